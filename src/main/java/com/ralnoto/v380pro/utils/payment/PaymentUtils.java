/*
 * Starts a payment from an encoded string and reports the outcome to the shared listeners. pay
 * picks the platform. For WeChat, the Base64 string is decoded into a JSON array, its payload is
 * decrypted with the cipher the array names, and the resulting order fields are signed and sent to
 * the WeChat app through its SDK. Results that arrive on mHandler as SDK_PAY_FLAG messages are
 * forwarded to PaymentListenerManager. All state is static, and getInstance must run first because
 * it sets the Context that every later step uses.
 */
package com.ralnoto.v380pro.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.alipay.PayResult;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.DES3;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信、支付宝支付逻辑
 */
public class PaymentUtils {
    private static PaymentUtils mPaymentUtils;
    private static final String mAesDecode = "0";//区分是A还是D，0为A解密，其他为D解密

    private static IWXAPI mWXApi;
    private static PayReq mWXReq;
    /**
     * Receives the signing string and the signature as each WeChat request is built; it is
     * replaced with a new buffer on every order.
     */
    private static StringBuffer mStringBuffer;
    /**
     * A single Toast reused by showToast, so a new message updates the same Toast.
     */
    private static Toast mToast;
    /**
     * Overwritten on every getInstance call; the WeChat API, resources and Toast all use the
     * latest value.
     */
    private static Context mContext;
    private static Activity mActivity;

    static final int SDK_PAY_FLAG = 1001;

    private static final String ALIPAY_SUCCESSFUL = "9000";

    /**
     * Created during class initialisation, so it binds to the Looper of the thread that first
     * loads PaymentUtils, and that thread must have a Looper. Only SDK_PAY_FLAG is handled, and
     * msg.obj must be the Map<String, String> of result fields.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, ALIPAY_SUCCESSFUL)) {
                        PaymentListenerManager.getInstance(mContext).addSuccess();
                    } else {
                        // Any other status, including a null one, is reported as an error; this
                        // handler never reports a cancel.
                        PaymentListenerManager.getInstance(mContext).addError();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private PaymentUtils() {
    }

    /**
     * context must be an Activity, otherwise the cast below throws ClassCastException. The stored
     * Context is replaced on each call, even when the instance already exists.
     */
    public static PaymentUtils getInstance(Context context) {
        if (mPaymentUtils == null)
            mPaymentUtils = new PaymentUtils();

        mContext = context;
        mActivity = (Activity) context;

        return mPaymentUtils;
    }

    /**
     * Platform 0 goes to WeChat and 1 to AliPayPlatform; any other value does nothing and notifies
     * no listener.
     */
    public static void pay(int platform, String data){
        switch (platform) {
            case 0:
                WechatPayPlatform(data);
                break;
            case 1:
                AliPayPlatform(data);
                break;
            default:
                break;
        }
    }

    private static void WechatPayPlatform(final String data) {
        decodeWeChatPayParma(data);
    }

    //微信支付参数解码
    private static void decodeWeChatPayParma(String data) {
        // Expects Base64 of a JSON array whose first three elements are objects holding "type",
        // "key" and "str". For example, a type of "0" decrypts str with Aes under key, while any
        // other type uses DES3. The decoded bytes become text in the platform default charset.
        byte[] buffer = Base64.decode(data.getBytes(), Base64.DEFAULT);
        String res = new String(buffer);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(res);
            JSONObject jsonObject0 = (JSONObject) jsonArray.get(0);
            JSONObject jsonObject1 = (JSONObject) jsonArray.get(1);
            JSONObject jsonObject2 = (JSONObject) jsonArray.get(2);

            String type = jsonObject0.getString("type");
            String key = jsonObject1.getString("key");
            String str = jsonObject2.getString("str");

            String output = "";
            if (type.equals(mAesDecode)) {//A
                // The key goes into a static field of the cipher class before decode runs, so
                // these two steps must stay in this order.
                Aes.keyBytes = key;
                output = Aes.decode(str);
            } else {//D
                DES3.secretKey = key;
                output = DES3.decode(str);
            }
            initWeChatPayPlatform(output);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //微信支付下单
    private static void initWeChatPayPlatform(String data) {
        // A fresh API object, request and buffer are built for every order, and the app id is
        // registered before any request is sent.
        mWXApi = WXAPIFactory.createWXAPI(mContext, null);
        mWXApi.registerApp(GlobalDefines.WECHAT_APP_ID);
        mWXReq = new PayReq();
        mStringBuffer = new StringBuffer();
        // Without the WeChat app installed, only a Toast is shown and no listener is notified.
        if (mWXApi.isWXAppInstalled()) {
            getWeChatPayReq(data);

            mWXApi.sendReq(mWXReq);

        } else {
            showToast(mContext, mContext.getResources().getString(R.string.str_please_intall_wechat), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills mWXReq from the decrypted order JSON. getString stops at the first missing key, so
     * fields read before it keep their values, the rest stay null, and the request is still built
     * and signed with those nulls.
     */
    private static void getWeChatPayReq(String json) {

        String appId = null;
        String partnerId = null;
        String nonceStr = null;
        String prepayId = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            appId = jsonObject.getString("appid");
            partnerId = jsonObject.getString("mch_id");
            nonceStr = jsonObject.getString("nonce_str");
            prepayId = jsonObject.getString("prepay_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The pairs are in ascending name order, and genAppSign joins them in list order, so the
        // signed text follows this order exactly. The timestamp is whole seconds: 5999 ms gives
        // "5".
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", appId));
        signParams.add(new BasicNameValuePair("noncestr", nonceStr));
        signParams.add(new BasicNameValuePair("package", "Sign=WXPay"));
        signParams.add(new BasicNameValuePair("partnerid", partnerId));
        signParams.add(new BasicNameValuePair("prepayid", prepayId));
        signParams.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));

        mWXReq.appId = appId;
        mWXReq.nonceStr = nonceStr;
        mWXReq.packageValue = "Sign=WXPay";
        mWXReq.partnerId = partnerId;
        mWXReq.prepayId = prepayId;
        mWXReq.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        mWXReq.sign = genAppSign(signParams);
        mWXReq.extData = "12345";
        mStringBuffer.append("sign\n" + mWXReq.sign + "\n\n");
    }

    /**
     * Appends name=value& for each pair in list order, then "key=" and the constant, and returns
     * GlobalDefines.getMessageDigest of the string's bytes. For pairs appid=a and noncestr=n, the
     * text is appid=a&noncestr=n&key= followed by the constant. A null value is appended as the
     * text null.
     */
    private static String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_PAY_KEY");
        mStringBuffer.append("sign str\n" + sb.toString() + "\n\n");

        return GlobalDefines.getMessageDigest(sb.toString().getBytes());
    }

    //Alipay Sdk
    private static void AliPayPlatform(final String data) {
    }

    //显示Toast
    public static void showToast(Context context, String text, int duration) {
        // The Toast and its view are created once, from the Context of the first call, and reused
        // after that; only the duration and text change. The toast_view layout's root must be a
        // TextView, since the view is cast to one. Any exception is logged and the Toast is not
        // shown.
        try {
            if (mToast == null) {
                mToast = new Toast(context);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                LayoutInflater inflater = LayoutInflater.from(context);
                TextView tv = (TextView) inflater.inflate(R.layout.toast_view, null);
                mToast.setView(tv);
            }
            mToast.setDuration(duration);
            ((TextView) mToast.getView()).setText(text);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
