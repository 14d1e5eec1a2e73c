/*
 * Lets a signed-in user redeem a cloud-package coupon code and then shows the details of the
 * package it unlocked. The Next button checks the code, shows a loading dialog and starts
 * CouponExchangeThread, which posts a signed JSON request to the billing server's coupon/exchange
 * endpoint; the OkHttp callback passes the reply to handleMessage as message 821. When error_code
 * is 0, the returned service id starts GetUserServicePackageInfoThread, which posts to
 * service/info and comes back as message 807; its parsed data fills the detail panel and, through
 * getAge, the effective-period text. Each request kind has its own thread-id counter, and bumping
 * it on a new start, a dialog cancel or onDestroy makes older threads and callbacks drop their
 * results. Results also go into static fields of DeviceCloudActivity (sServiceID, mProductID,
 * sBind).
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudServicePageageInfoJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the setContentView and doInOnCreateMethod hooks, for
 * mBaseActivityHandler, whose messages arrive in handleMessage, and for the loading-dialog, toast
 * and handleToken401 helpers.
 */
public class CouponExchangeActivity extends BaseActivity {
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.rl_common_top_bar)
    RelativeLayout mRlCommonTopBar;
    @BindView(R.id.rl_coupon_exchange_layout)
    RelativeLayout mRlCouponExchangeLayout;
    @BindView(R.id.et_coupon_exchange_coupon_password)
    EditText mEtCouponPwd;
    @BindView(R.id.btn_coupon_exchange_next)
    Button mBtnNext;
    @BindView(R.id.rl_coupon_exchange_finish)
    RelativeLayout mRlExchangeFinish;
    @BindView(R.id.btn_coupon_exchange_return)
    Button mBtnReturn;
    @BindView(R.id.txt_service_order_package_name)
    TextView mTxtServiceOrderPackageName;
    @BindView(R.id.ll_service_order_package_info_layout)
    LinearLayout mLlServiceOrderPackageInfoLayout;
    @BindView(R.id.txt_service_order_package_effective_time)
    TextView mTxtServiceOrderPackageEffectiveTime;
    @BindView(R.id.txt_service_order_explain1)
    TextView mTxtServiceOrderExplain1;
    @BindView(R.id.txt_service_order_explain2)
    TextView mTxtServiceOrderExplain2;
    @BindView(R.id.txt_service_order_explain3)
    TextView mTxtServiceOrderExplain3;
    @BindView(R.id.txt_service_order_explain4)
    TextView mTxtServiceOrderExplain4;
    /**
     * Generation counter for package-info requests: a thread or callback whose captured id no
     * longer equals this value posts nothing.
     */
    private int mGetUserServiceInfoThreadID = 0;
    /**
     * Holds at most one entry, the latest package data; the 807 branch clears it before adding,
     * and showExchangeDetailPage reads index 0.
     */
    private ArrayList<CloudServicePageageInfoJsonParse.DataBean> mDataInfo=new ArrayList<>();
    /**
     * The brain and notice fields use 20 for a feature that is included and 10 for one that is
     * not; any other value leaves the explain3 and explain4 texts unchanged.
     */
    private final int SERVICE_HAS_THE_SERVICE=20;
    private final int SERVICE_HAS_NOT_THE_SERVICE=10;

    /**
     * Generation counter for exchange requests; it is incremented by both
     * startCouponExchangeThread and stopCouponExchangeThread.
     */
    private int mCouponExchangeThreadID = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_coupon_exchange);
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        mTvTextCommonTopBar.setText(getString(R.string.str_cloud_package_exchange));
    }

    @OnClick({R.id.btn_left_common_top_bar, R.id.btn_coupon_exchange_next, R.id.btn_coupon_exchange_return})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                // After a successful exchange (finish panel visible), Back sends the
                // "FinishActivity" broadcast as Return does; before that it only closes this
                // screen.
                if(mRlExchangeFinish.getVisibility()==View.VISIBLE) {
                    this.sendBroadcast(new Intent("FinishActivity"));
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.btn_coupon_exchange_next:
                // Only a code that passes the format check sends a request. Cancelling the dialog
                // bumps the counter so the reply is ignored, but the HTTP call itself is not
                // cancelled.
                if (checkExchangeCodeVlidity()) {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopCouponExchangeThread();
                        }
                    });
                    startCouponExchangeThread();
                }
                break;
            case R.id.btn_coupon_exchange_return:
                this.sendBroadcast(new Intent("FinishActivity"));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the exchange counter is bumped here, so a late exchange reply posts nothing.
        stopCouponExchangeThread();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Runs for every message, including 807, which arrives after the dialog was already
        // dismissed by 821.
        dismissLoadingDialog();
        if (msg.what == 821) {
            String strResult = msg.getData().getString("msgData");
            LogUtil.i("CouponExchange", "COUPON_EXCHANGE_CODE_THREAD_RESULT_CODE data = " + strResult);
            // "-1" is the marker that onFailure posts in place of a response body.
            if (strResult.equals("-1")) {
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(strResult);
                    int errorCode = jsonObject.getInt("error_code");
                    // On success the service id is stored and the package-info request starts, and
                    // the finished panel appears right away; the package details fill in when
                    // message 807 arrives.
                    if (0 == errorCode) {
                        int serviceId = jsonObject.getInt("service_id");
                        startGetUserServicePackageInfoThread(serviceId);
                        DeviceCloudActivity.sServiceID=serviceId;
                        LogUtil.i("sServiceIDT", "serviceId:"+serviceId);
                        showAfterCouponExchangeUI();
                    } else if(errorCode == 401){
                        handleToken401();
                    } else if (errorCode == 10019) {
                        showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.str_coupon_exchange_fail), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                }
            }
            //这个是获取数据的方法
        }else if (msg.what == 807) {
            LogUtil.i("myCloudInfoT", "run:handleMessage");
            String strResult = msg.getData().getString("msgData");
            if (strResult.equals("-1")) {
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            } else {
                // The parsed data is stored, shown and copied into DeviceCloudActivity (product
                // id, sBind set to true) before result is checked, so this happens whatever result
                // the server reports.
                CloudServicePageageInfoJsonParse cloudServicePageInfoJsonParse = new Gson().fromJson(strResult, CloudServicePageageInfoJsonParse.class);
                if(cloudServicePageInfoJsonParse!=null) {
                    mDataInfo.clear();
                    mDataInfo.add(cloudServicePageInfoJsonParse.getData());
                    DeviceCloudActivity.mProductID=cloudServicePageInfoJsonParse.getData().getProduct_id();
                    DeviceCloudActivity.sBind=true;
                    LogUtil.i("sServiceIDT", "productID=" + cloudServicePageInfoJsonParse.getData().getProduct_id());
                    if(mDataInfo!=null){
                        showExchangeDetailPage();
                    }
                    if (cloudServicePageInfoJsonParse.getResult() == 0){
                        DatetimeUtils.date2Timestamp(cloudServicePageInfoJsonParse.getData().getBegin_time(), "yyyy-MM-dd HH:mm:ss");
                        System.currentTimeMillis();
                    }else if(cloudServicePageInfoJsonParse.getResult() ==-1){
                        showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }else if (cloudServicePageInfoJsonParse.getResult() == 401) {
                        handleToken401();
                    } else if (cloudServicePageInfoJsonParse.getResult()== 500) {
                        showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                    } else if (cloudServicePageInfoJsonParse.getResult() == 10005&& cloudServicePageInfoJsonParse.getError_code()== 23001) {
                    } else {
                        showToast(getString(R.string.str_get_service_list_fail), Toast.LENGTH_SHORT);
                    }
                }

            }
        }
    }

    /**
     * 开启兑换的线程
     */
    private void startCouponExchangeThread() {

        // Incrementing before the thread is built gives the new thread the current id and makes
        // every earlier thread and callback stale.
        mCouponExchangeThreadID++;
        // The access token is captured here, so a token changed later does not affect this
        // request.
        new CouponExchangeThread(GlobalDefines.sAccessToken, mCouponExchangeThreadID, this).start();
    }

    /**
     * 关闭兑换的线程
     */
    private void stopCouponExchangeThread() {
        // Nothing is interrupted; the bump only makes the running thread and its callback fail
        // their id checks.
        mCouponExchangeThreadID++;
    }

    /**
     * do coupon exchange thread body
     */
    private class CouponExchangeThread extends Thread {
        private WeakReference<CouponExchangeActivity> mWeakReference = null;

        private String mAccessToken = "";
        private int mThreadID = 0;

        public CouponExchangeThread(String accessToken, int threadID, CouponExchangeActivity activity) {
            mAccessToken = accessToken;
            mThreadID = threadID;

            mWeakReference = new WeakReference<CouponExchangeActivity>(activity);
        }

        @Override
        public void run() {
            super.run();

            CouponExchangeActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }

            // A stop or restart that happens before run begins means no request is sent at all.
            if (mThreadID != mCouponExchangeThreadID) {
                return;
            }

            long currentTimestamp = System.currentTimeMillis();
            // The signed string lists the keys in alphabetical order (accesstoken, code,
            // timestamp), with the timestamp in whole seconds, and ends in a fixed suffix. For
            // example 1234567 ms becomes 1234. The JSON body carries the same values.
            String sign = GlobalDefines.md5("accesstoken=" + mAccessToken + "&code=" + mEtCouponPwd.getText().toString() + "&timestamp=" + currentTimestamp / 1000 + "SIGN_SALT_PLACEHOLDER");

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + currentTimestamp / 1000);
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("code", mEtCouponPwd.getText().toString());

                String strRequsetBody = jsonObject.toString();

                String strURL = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "coupon/exchange";

                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(mediaType, strRequsetBody);
                Request.Builder builder = new Request.Builder();
                Request request = builder.url(strURL).post(requestBody).build();

                // enqueue runs the call on OkHttp's own threads, so this thread ends right after.
                // The callbacks reach the UI only through messages posted to mBaseActivityHandler.
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The id is checked again at callback time, so a cancel made while the
                        // request was in flight still drops the failure.
                        if (mThreadID == mCouponExchangeThreadID) {
                            Bundle bundle = new Bundle();
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.what = 821;
                            bundle.putString("msgData", "-1");
                            message.setData(bundle);
                            mBaseActivityHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status posts no message, so handleMessage does not run for
                        // this attempt. An empty body is posted like any other.
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.i("CouponExchange", "CouponExchange strResponse = " + strResponse);

                            if (strResponse != null) {
                                // A call that was cancelled posts nothing, even when it has a
                                // body.
                                if (call.isCanceled()) {
                                } else if (mThreadID == mCouponExchangeThreadID) {
                                    Bundle bundle = new Bundle();
                                    Message message = mBaseActivityHandler.obtainMessage();
                                    message.what = 821;
                                    bundle.putString("msgData", strResponse);
                                    message.setData(bundle);
                                    mBaseActivityHandler.sendMessage(message);
                                }
                            }
                        } else {
                            // A failed status closes the response without reading the body.
                            response.close();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 绑定ButterKnife
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and wires the @OnClick handler; the layout must
        // already be set when this runs.
        ButterKnife.bind(this);
    }

    /**
     * 兑换服务后的效果
     */
    private void showAfterCouponExchangeUI(){
        // Swaps the code-entry panel for the finished panel; the Back button checks this
        // visibility to decide whether to broadcast.
        mRlExchangeFinish.setVisibility(View.VISIBLE);
        mRlCouponExchangeLayout.setVisibility(View.GONE);
    }

    /**
     * 检测兑换码格式
     */
    private boolean checkExchangeCodeVlidity(){
        // Accepts codes of 6 to 20 characters inclusive, so a 5-character code fails here.
        if(mEtCouponPwd.getText().toString().length()<6||mEtCouponPwd.getText().toString().length()>20){
            showToast(getString(R.string.str_cloud_package_code_length_error), Toast.LENGTH_SHORT);
            return false;
        }
        // Each loop stops at its first hit, so each one changes the count by at most one: plus one
        // for any ASCII digit (48–57), plus one for any uppercase letter (65–90), minus one for
        // any lowercase letter (97–122). So "AB12CD" scores 2 and passes, "ab12CD" scores 1 and
        // "123456" scores 1, and both of those fail.
        int numCombina=0;//组合的规则数
        for(int i=48;i<=57;i++){
            if(mEtCouponPwd.getText().toString().contains((char)i+"")){
                numCombina++;
                break;
            }
        }
        for(int i=65;i<=90;i++){
            if(mEtCouponPwd.getText().toString().contains((char)i+"")){
                numCombina++;
                break;
            }
        }
        for(int i=97;i<=122;i++){
            if(mEtCouponPwd.getText().toString().contains((char)i+"")){
                numCombina--;
                break;
            }
        }
        if(numCombina<2){
            showToast(getString(R.string.str_coupon_exchange_code_error), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 开启获取服务套餐详细信息的线程
     */
    private void startGetUserServicePackageInfoThread(int serviceID) {
        // Same generation scheme as the exchange counter, using a separate counter.
        mGetUserServiceInfoThreadID++;
        new GetUserServicePackageInfoThread(GlobalDefines.sAccessToken, serviceID, mGetUserServiceInfoThreadID, this).start();
    }

    /**
     * 获取购买的视频服务的详细信息
     */
    private class GetUserServicePackageInfoThread extends Thread {
        private WeakReference<CouponExchangeActivity> mWeakReference = null;

        private String mAccessToken = "";
        private int mThreadID = 0;
        private int mServiceID=0;

        public GetUserServicePackageInfoThread(String accessToken,int serviceID, int threadID, CouponExchangeActivity activity) {
            mAccessToken = accessToken;
            mServiceID=serviceID;
            mThreadID = threadID;
            mWeakReference = new WeakReference<CouponExchangeActivity>(activity);
        }

        @Override
        public void run() {
            super.run();
            CouponExchangeActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            // A newer package-info start, made before this thread runs, makes it return without
            // sending anything.
            if (mThreadID != mGetUserServiceInfoThreadID) {
                return;
            }
            LogUtil.i("myCloudInfoT", "run:Thread");
            long currentTimestamp = System.currentTimeMillis();
            // The sign and the body use the absolute value, for example -42 becomes 42.
            // handleMessage has already stored the raw value in DeviceCloudActivity.sServiceID.
            mServiceID=Math.abs(mServiceID);
            String strLanguage = GlobalDefines.getSystemLanguage(activity);
            // The keys are again in alphabetical order (accesstoken, language, serviceid,
            // timestamp), with the timestamp in seconds, followed by a fixed suffix. Here
            // serviceid goes into the body as a number, while timestamp is a string.
            String sign = GlobalDefines.md5("accesstoken=" + mAccessToken + "&language="+strLanguage+"&serviceid="+mServiceID+"&timestamp=" + currentTimestamp / 1000 + "SIGN_SALT_PLACEHOLDER");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + currentTimestamp / 1000);
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("serviceid", mServiceID);
                jsonObject.put("language", strLanguage);

                String strRequestBody = jsonObject.toString();
                String strURL = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/info";
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(mediaType, strRequestBody);
                Request.Builder builder = new Request.Builder();
                Request request = builder.url(strURL).post(requestBody).build();

                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (mThreadID == mGetUserServiceInfoThreadID) {
                            Bundle bundle = new Bundle();
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.what = 807;
                            bundle.putString("msgData", "-1");
                            message.setData(bundle);
                            mBaseActivityHandler.sendMessage(message);
                            LogUtil.i("myCloudInfoT", "run:fail");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.i("myCloudInfoT", "getPackageInfo strResponse = " + strResponse);
                            // Unlike the exchange callback, this one does not post an empty body.
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                } else if (mThreadID == mGetUserServiceInfoThreadID) {
                                    Bundle bundle = new Bundle();
                                    Message message = mBaseActivityHandler.obtainMessage();
                                    message.what = 807;
                                    bundle.putString("msgData", strResponse);
                                    message.setData(bundle);
                                    mBaseActivityHandler.sendMessage(message);
                                    LogUtil.i("myCloudInfoT", "run:succeed");

                                }
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 展示兑换之后服务的详细信息
     */
    private void showExchangeDetailPage(){
        // Index 0 is always present here, because handleMessage adds the entry just before calling
        // this method.
        mLlServiceOrderPackageInfoLayout.setVisibility(View.VISIBLE);
        String introduction=mDataInfo.get(0).getIntroduction();
        String beginTime=mDataInfo.get(0).getBegin_time();
        String endTime=mDataInfo.get(0).getEnd_time();
        int saveDay=mDataInfo.get(0).getRecord_save_day();
        mDataInfo.get(0).getRecord_resolution();
        mDataInfo.get(0).getDevice_id();
        mDataInfo.get(0).getBrain();
        mDataInfo.get(0).getNotice();
        mDataInfo.get(0).getBind_status();
        mDataInfo.get(0).getForeign_language();
        //展示
        mTxtServiceOrderPackageName.setText(getString(R.string.str_exchange_package_name)+introduction);
        // Sets the effective-period text itself, or leaves it unchanged when the period cannot be
        // shown.
        getAge(beginTime,endTime);
        mTxtServiceOrderExplain1.setText(getString(R.string.str_cloud_package_explain1,introduction));
        mTxtServiceOrderExplain2.setText(getString(R.string.str_exchange_save_day,saveDay));
        // Exactly one of the four brain/notice combinations sets both explain texts; if either
        // value is not 10 or 20, the layout's texts stay as they are.
        if(mDataInfo.get(0).getBrain()==SERVICE_HAS_THE_SERVICE&&mDataInfo.get(0).getNotice()==SERVICE_HAS_THE_SERVICE) {
            mTxtServiceOrderExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
            mTxtServiceOrderExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));
        }else if(mDataInfo.get(0).getBrain()==SERVICE_HAS_THE_SERVICE&&mDataInfo.get(0).getNotice()==SERVICE_HAS_NOT_THE_SERVICE){
            mTxtServiceOrderExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
            mTxtServiceOrderExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
        }else if(mDataInfo.get(0).getBrain()==SERVICE_HAS_NOT_THE_SERVICE&&mDataInfo.get(0).getNotice()==SERVICE_HAS_THE_SERVICE){
            mTxtServiceOrderExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
            mTxtServiceOrderExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));

        }else if(mDataInfo.get(0).getBrain()==SERVICE_HAS_NOT_THE_SERVICE&&mDataInfo.get(0).getNotice()==SERVICE_HAS_NOT_THE_SERVICE){
            mTxtServiceOrderExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
            mTxtServiceOrderExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
        }
    }
    /**
     * 计算服务的有效期，展示
     */
    private void getAge(String beginTime,String strEndTime)
    {
        // If parsing fails the catch leaves year, month and day at 0 and the method carries on
        // with those values.
        int y1=0;
        int m1=0;
        int d1=0;
        // The start is parsed with a date-only pattern. parse(String) reads only the leading part
        // of the text, so a trailing time is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(beginTime);
            Calendar cal=Calendar.getInstance();
            cal.setTime(date);
            y1 = cal.get(Calendar.YEAR);
            m1 = cal.get(Calendar.MONTH);
            d1 = cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int y2=0;
        int m2=0;
        int d2=0;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date2=null;
        // This calendar keeps the end date, because the borrow step below needs the length of the
        // month before it.
        Calendar calendar=Calendar.getInstance();
        try {
            date2 = sdf2.parse(strEndTime);
            calendar.setTime(date2);
            y2 = calendar.get(Calendar.YEAR);
            m2 = calendar.get(Calendar.MONTH);
            d2 = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the end date comes before the start date, the method returns without setting any
        // text.
        if (y1 > y2)
        {
            return;
        }
        else if (y1 == y2)
        {
            if (m1 > m2)
            {
                return;
            }
            else if (m1 == m2)
            {
                if (d1>d2)
                {
                    return;
                }
            }
        }
        int y3 = y2 - y1;
        int m3 = m2 - m1;
        int d3 = d2 - d1;
        // Borrow example: start on the 20th and end on the 5th two months later, which gives m3=2
        // and d3=-15. Borrowing makes m3=1, moves the calendar back one month and adds that
        // month's length; for 30 days, d3 becomes 15.
        if (d3 < 0)
        {
            m3 -= 1;
            calendar.add(Calendar.MONTH, -1);
            d3 += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Example: start in month 10 and end in month 1 of the next year, which gives y3=1 and
        // m3=-9. This becomes m3=3 and y3=0. A borrow when the months are equal gives m3=-1, which
        // becomes 11.
        if (m3 < 0)
        {
            m3 = (m3+12)%12;
            y3--;
        }
        // Only the largest non-zero unit is shown, so 1 year and 3 months displays as years. If
        // all three are 0 (same start and end day), the text is left unchanged.
        if (y3 > 0)
        {
            mTxtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_exchange_effect_time_year,y3));

        }
        else if (m3 > 0)
        {
            mTxtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_exchange_effect_tiem_month,m3));

        }
        else if (d3 > 0)
        {
            mTxtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_exchange_effect_time_day,d3));
        }
        LogUtil.i("nyr","year:"+y3+"month:"+m3+"day:"+d3);
    }
}
