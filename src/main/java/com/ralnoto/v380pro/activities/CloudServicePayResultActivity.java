/*
 * Shows the outcome of a cloud-service payment, taken from a boolean extra, beside package details
 * read from static fields in GlobalDefines. When the network may be used and an order id is set, a
 * background thread posts a signed JSON request to the billing "service/find-id" endpoint. The
 * result goes back to the UI thread as message 810 on the base activity's handler, which stores
 * the service id and product id. Either back button then opens DeviceCloudActivity with the
 * payment flag and the service id. A generation counter lets onDestroy make outstanding callbacks
 * drop their results.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.CloudServiceGetServiceIDJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CloudServicePayResultActivity extends BaseActivity {
  /**
   * Extra key for the service id handed to DeviceCloudActivity; IS_PAY_SUCCESSFUL is used both for
   * this activity's intent and for the one it starts.
   */
  public static final String SERVICE_ID = "service_id";
  public static final String IS_PAY_SUCCESSFUL = "IsPaySuccessful";
  @BindView(R.id.rl_service_order_pay_result_layout)
  RelativeLayout mRlPayResultLayout;
  @BindView(R.id.iv_service_order_pay_result_icon)
  ImageView mIvPayResultIcon;
  @BindView(R.id.rl_cloud_service_top_bar)
  RelativeLayout mRlCommonTopBar;
  @BindView(R.id.btn_left_common_top_bar)
  Button mBtnLeftCommonTopBar;
  @BindView(R.id.tv_text_common_top_bar)
  TextView mTvTextCommonTopBar;
  @BindView(R.id.txt_service_order_pay_result)
  TextView mTxtPayResult;
  @BindView(R.id.txt_service_order_package_name)
  TextView mTxtPackName;
  @BindView(R.id.txt_service_order_package_price)
  TextView mTxtPackagePrice;
  @BindView(R.id.txt_service_order_package_effective_time)
  TextView mTxtEffectiveTime;
  @BindView(R.id.txt_service_order_explain1)
  TextView mTxtOrderExplain1;
  @BindView(R.id.txt_service_order_explain2)
  TextView mTxtOrderExplain2;
  @BindView(R.id.txt_service_order_explain3)
  TextView mTxtOrderExplain3;
  @BindView(R.id.txt_service_order_explain4)
  TextView mTxtOrderExplain4;
  @BindView(R.id.txt_service_order_explain5)
  TextView mTxtOrderExplain5;
  @BindView(R.id.btn_service_order_back)
  Button mBtnBack;

  /**
   * Stays false when the intent is null or lacks the extra, so the screen then shows the failure
   * state.
   */
  private boolean mIsPaySuccessful = false;
  /**
   * Read once when the activity is constructed; later changes to the global token are not seen by
   * this screen.
   */
  private String mAccessToken = GlobalDefines.sAccessToken;
  /**
   * Stays 0 until a lookup succeeds, and 0 is what gets passed on if the user leaves before the
   * reply arrives.
   */
  private int mServiceID = 0;
  /**
   * Generation counter: a thread or callback acts only while its own id still equals this value.
   */
  private int mGetServiceIDThreadID = 0;

  @Override
  public void setContentView() {
    super.setContentView(R.layout.activity_cloud_service_pay_result);
  }

  @Override
  public void doInOnCreateMethod(@Nullable Bundle savedInstanceState,
      @Nullable Intent intent) {
    // The flag is read before initView, which picks the icon and text from it.
    if (intent != null) {
      this.mIsPaySuccessful = intent.getBooleanExtra(IS_PAY_SUCCESSFUL, false);
    }
    initTitleBar();
    initView();
    if (GlobalDefines.canRequestDataFromNetwork(this)) {
      // With no positive order id, no request is made and mServiceID stays 0.
      if (GlobalDefines.sOrderID > 0) {
        startGetServiceIDThread();
      }
    } else {
      showToast(getString(R.string.str_network_error),
          Toast.LENGTH_SHORT);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Bumping the generation makes any thread or HTTP callback still in flight skip posting to the
    // handler.
    stopGetServiceIDThread();
  }

  /**
   * Only the payment flag is passed; the order and package data come from GlobalDefines statics
   * set elsewhere.
   */
  public static void actionStart(Context context,
      boolean isPaySuccessful) {
    Intent intent = new Intent(context, CloudServicePayResultActivity.class);
    intent.putExtra(IS_PAY_SUCCESSFUL, isPaySuccessful);
    context.startActivity(intent);
  }

  public void initView() {
    initOrderView();
    // On success, the "FinishActivity" broadcast is sent before the success icon and text are
    // shown.
    mRlPayResultLayout.setVisibility(View.VISIBLE);
    if (mIsPaySuccessful) {
      sendBroadcast(new Intent("FinishActivity"));
      mIvPayResultIcon.setImageResource(R.drawable.ic_pay_success);
      mTxtPayResult.setText(getString(R.string.str_pay_successful));
    } else {
      mIvPayResultIcon.setImageResource(R.drawable.ic_pay_failure);
      mTxtPayResult.setText(getString(R.string.str_wechatpay_failed));
    }
  }

  private void initTitleBar() {
    mTvTextCommonTopBar.setText(getString(R.string.str_order_pay));
  }

  @OnClick({R.id.btn_left_common_top_bar, R.id.btn_service_order_back})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_left_common_top_bar:
      case R.id.btn_service_order_back:
        finish();
        Intent intent = new Intent(this, DeviceCloudActivity.class);
        intent.putExtra(IS_PAY_SUCCESSFUL, mIsPaySuccessful);
        intent.putExtra(SERVICE_ID, mServiceID);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  @Override
  protected void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      // 810 is the code that the request callbacks put on their messages; the reply text is
      // carried under "msgData".
      case 810:
        String msgData = msg.getData().getString("msgData");
        Gson gson = new Gson();
        CloudServiceGetServiceIDJsonParse cloudServiceGetServiceIDJsonParse;
        try {
          // The failure path posts "-1", which is a JSON number rather than an object, so Gson
          // throws JsonSyntaxException and the user sees the network error toast.
          cloudServiceGetServiceIDJsonParse = gson.fromJson(msgData, CloudServiceGetServiceIDJsonParse.class);
        } catch (JsonSyntaxException ex) {
          LogUtil.i("Test_dev", "JsonSyntaxException = " + ex.toString());
          showToast(getString(R.string.str_network_error),
              Toast.LENGTH_SHORT);
          return;
        }
        LogUtil.i("Pay_Test", "GET_SERVICE_ID_BY_ORDER_ID_THREAD_RESULT_CODE " + msgData);
        if (cloudServiceGetServiceIDJsonParse != null) {
          int errorCode = cloudServiceGetServiceIDJsonParse.getError_code();
          // Only codes 0, 401 and 500 are handled; any other code leaves the state unchanged and
          // shows nothing.
          switch (errorCode) {
            case 0: {
              CloudServiceGetServiceIDJsonParse.DataBean dataBean = cloudServiceGetServiceIDJsonParse.getData();
              mServiceID = dataBean.getService_id();
              // The product id is written to a static field on DeviceCloudActivity, where that
              // screen can read it when the back button opens it.
              DeviceCloudActivity.mProductID = dataBean.getProduct_id();
              LogUtil.i("Pay_Test", "GET_SERVICE_ID_BY_ORDER_ID_THREAD_RESULT_CODE"
                  + " mServiceID = " + mServiceID);
              break;
            }
            case 401: {
              handleToken401();
              break;
            }
            case 500: {
              showToast(getString(R.string.str_server_error),
                  Toast.LENGTH_SHORT);
              break;
            }
          }
        }
        break;
      default:
        break;
    }
  }

  private void startGetServiceIDThread() {
    // Increments before passing the value, so this thread's id is the newest generation and every
    // older thread becomes stale.
    mGetServiceIDThreadID++;
    GetServiceIDThread getServiceIDThread = new GetServiceIDThread(mAccessToken, GlobalDefines.sOrderID, mGetServiceIDThreadID, this);
    getServiceIDThread.start();
  }

  private void stopGetServiceIDThread() {
    // Starts nothing and only advances the generation, so running threads and callbacks fail their
    // id check.
    mGetServiceIDThreadID++;
  }

  private class GetServiceIDThread extends Thread {
    private WeakReference<CloudServicePayResultActivity> mWeakReference;
    private int mThreadID;
    private String mAccessToken;
    private int mOrderID;

    public GetServiceIDThread(String accessToken, int OrderID, int threadID, CloudServicePayResultActivity cloudServicePayResultActivity) {
      this.mAccessToken = accessToken;
      this.mOrderID = OrderID;
      this.mThreadID = threadID;
      this.mWeakReference = new WeakReference<>(cloudServicePayResultActivity);
    }

    @Override
    public void run() {
      super.run();
      CloudServicePayResultActivity cloudServicePayResultActivity = mWeakReference.get();
      // A stop between start() and run() means the request is never sent.
      if (mThreadID == mGetServiceIDThreadID) {
        long timeStamp = System.currentTimeMillis();
        String language = GlobalDefines.getSystemLanguage(cloudServicePayResultActivity);
        // The signed string lists the parameters in alphabetical key order and uses seconds; for
        // example, 12345 ms becomes 12. The same timeStamp / 1000 value is placed in the body, so
        // the signed timestamp and the sent timestamp match.
        String sign = GlobalDefines.md5("accesstoken=" + mAccessToken + "&language=" + language + "&orderid=" + mOrderID + "&timestamp=" + (timeStamp / 1000) + "SIGN_KEY_PLACEHOLDER");
        try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("sign", sign);
          jsonObject.put("timestamp", timeStamp / 1000);
          jsonObject.put("accesstoken", mAccessToken);
          // The order id is sent as a JSON string, not a number, while the signature uses the same
          // decimal digits.
          jsonObject.put("orderid", "" + mOrderID);
          jsonObject.put("language", language);
          String jsonParam = jsonObject.toString();
          String url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/find-id";
          MediaType json = MediaType.parse("application/json; charset=utf-8");
          RequestBody body = RequestBody.create(json, jsonParam);
          Request request = new Request.Builder().url(url).post(body).build();
          okhttp3.Call call = HttpUtils.getInstance().newCall(request);
          // enqueue returns at once and the callbacks run on OkHttp's threads, so this thread ends
          // before the reply arrives.
          call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              // The generation is checked again here because the activity may have been destroyed
              // while the call was in flight.
              if (mThreadID == mGetServiceIDThreadID) {
                Bundle bundle = new Bundle();
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 810;
                // "-1" marks a transport failure and is routed into the JSON parse error path in
                // handleMessage.
                bundle.putString("msgData", "-1");
                message.setData(bundle);
                mBaseActivityHandler.sendMessage(message);
              }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
              if (response.isSuccessful()) {
                String msgData = response.body().string();
                // Empty bodies, canceled calls and stale generations are dropped without any
                // message or toast.
                if (msgData != null && msgData.length() > 0 && !call.isCanceled() && mThreadID == mGetServiceIDThreadID) {
                  Bundle bundle = new Bundle();
                  Message message = mBaseActivityHandler.obtainMessage();
                  message.what = 810;
                  bundle.putString("msgData", msgData);
                  message.setData(bundle);
                  mBaseActivityHandler.sendMessage(message);
                }
              } else {
                // A non-2xx status closes the response and posts nothing, so the user gets no
                // feedback in that case.
                response.close();
              }
            }
          });
        } catch (Exception ignored) {

        }
      }
    }
  }

  private void initOrderView() {
    // All values come from GlobalDefines statics that must be set before this screen opens.
    this.mTxtPackName.setText(getString(R.string.str_cloud_package_purchase_package, GlobalDefines.sPackageName));
    this.mTxtPackagePrice.setText(getString(R.string.str_cloud_package_price, GlobalDefines.sPackagePrice));
    this.mTxtOrderExplain1.setText(getString(R.string.str_cloud_package_explain1, GlobalDefines.sPackageName));
    // Package type 1, 2 or 3 selects year, month or day wording, with the recording-time text
    // placed first. Any other type leaves the effective time and explain2 as the layout defines
    // them.
    switch (GlobalDefines.sPackageType) {
      case 1: {
        this.mTxtEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_year, GlobalDefines.sPackageEfftiveTime));
        this.mTxtOrderExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_year, GlobalDefines.sPackageEfftiveTime));
        break;
      }
      case 2: {
        this.mTxtEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_month, GlobalDefines.sPackageEfftiveTime));
        this.mTxtOrderExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_mouth, GlobalDefines.sPackageEfftiveTime));
        break;
      }
      case 3: {
        this.mTxtEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_day, GlobalDefines.sPackageEfftiveTime));
        this.mTxtOrderExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_day, GlobalDefines.sPackageEfftiveTime));
        break;
      }
      default:
        break;
    }
    // Explain3 and explain4 are copied as ready-made text, while explain5 is not set here.
    this.mTxtOrderExplain3.setText(GlobalDefines.sTxtOrderExplain3);
    this.mTxtOrderExplain4.setText(GlobalDefines.sTxtOrderExplain4);
  }
}
