/*
 * Shows a list of cloud service packages for a device, fetched from a billing server, and opens an
 * order screen for the chosen package. On create it reads the DeviceInfo extra, shows a
 * cancellable loading dialog, registers a receiver that finishes the activity, and starts a worker
 * thread. That thread enqueues a signed JSON POST with OkHttp, and the callback sends a message
 * with what 805 to the base activity handler, carrying the response body or "-1". handleMessage
 * parses the message with Gson and, on error code 0, refills the list and shows the package
 * layout. A counter of request ids lets a cancel or a newer request make older results be dropped.
 */
package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.CloudServiceMallPackageListAdapter;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudServiceMallListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：商城
 */
public class CloudServiceMallActivity extends BaseActivity {

    /**
     * Filled from the layout by CloudServiceMallActivity_ViewBinding, which assigns these fields
     * directly, so they must not be private.
     */
    @BindView(R.id.rl_cloud_service_top_bar)
    RelativeLayout mRlCommonTopBar;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.lv_cloud_service_package_list)
    RecyclerView mListViewPackage;
    @BindView(R.id.constraint_mall_package_layout)
    RelativeLayout mClMallPackageLayout;
    private BaseReceiver mBaseReceiver;

    private CloudServiceMallPackageListAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * built on it sees the new items.
     */
    private ArrayList<CloudServiceMallListJsonParse.DataBean> mServiceList = new ArrayList<>();
    /**
     * Copies the global token once, when the activity instance is created, so later changes to
     * GlobalDefines.sAccessToken are not seen here.
     */
    private String mAccessToken = GlobalDefines.sAccessToken;
    private String mSystemLanguage = "cn";
    private int mProductID = 0;
    public static final String RECEIVER_FINISH_ACTIVITY = "FinishActivity";
    private DeviceInfo mDeviceInfo;
    public static final String DEVICE_INFO = "DEVICE_INFO";
    /**
     * Id of the current list request. Each start or cancel increments it, and a thread or callback
     * whose own id no longer matches drops its result. For example, a start sets it to 1 and a
     * cancel sets it to 2, so the callback of thread 1 sees 1 != 2 and posts nothing.
     */
    private int mCloudServiceListThreadID = 0;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mall_cloud_service);
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        if (intent != null) {
            // This device is passed on to the order screen when a package is picked. It stays null
            // if the extra was not put, whereas actionStart does put it.
            mDeviceInfo = intent.getParcelableExtra(DEVICE_INFO);
            LogUtil.i("gobuy", "2.CloudServiceMallActivity:doin**mDeviceInfo:" + mDeviceInfo);
        }
        // View setup runs first so the loading dialog is already showing before the request can
        // answer.
        initView();
        startCloudServiceListThread();
    }

    public void initView() {
        // Cancelling the dialog only bumps the request id. The HTTP call itself still runs, but
        // its result is dropped.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopCloudServiceListThread();
            }
        });
        initReceiver();
        initTitleBar();
    }

    private void initTitleBar() {
        mTvTextCommonTopBar.setText(getString(R.string.str_cloud_service_title_text));
    }

    /**
     * Runs on every successful list result. It sets the layout manager and adds a divider, creates
     * the adapter over mServiceList the first time, and on later calls notifies and reattaches the
     * same adapter.
     */
    private void initAndRefreashAdapter() {
        LogUtil.i("gobuy", "initAndRefreashAdapter");
        mListViewPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mListViewPackage.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        if (mAdapter == null) {
            LogUtil.i("gobuy", "mListViewPackage.getAdapter() == null ,mServiceList.size = " + mServiceList.size());
            mAdapter = new CloudServiceMallPackageListAdapter(this, mServiceList);
            mListViewPackage.setAdapter(mAdapter);

        } else {
            LogUtil.i("gobuy", "mListViewPackage.getAdapter() != null");
            mAdapter.notifyDataSetChanged();
            mListViewPackage.setAdapter(mAdapter);
        }
    }

    private void initReceiver() {
        mBaseReceiver = new BaseReceiver();
        // Any broadcast with action "FinishActivity" closes this screen through BaseReceiver.
        registerReceiver(mBaseReceiver, new IntentFilter(RECEIVER_FINISH_ACTIVITY));
    }

    private void showMallPackageLayout() {
        mClMallPackageLayout.setVisibility(View.VISIBLE);
        // In the success path initAndRefreashAdapter runs just before this, so mAdapter is set
        // here.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * position indexes mServiceList, so it must lie within the list the adapter shows. The
     * package's product id and the device are passed to the order screen.
     */
    public void gotoPurchaseActivity(int position) {
        CloudStorageOrderActivity.actionStart(this, 0, mServiceList.get(position).getProduct_id(), mDeviceInfo, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initView through initReceiver.
        unregisterReceiver(mBaseReceiver);
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.btn_left_common_top_bar, R.id.btn_cloud_service_use_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.btn_cloud_service_use_coupon:
                startActivity(new Intent(this, CouponExchangeActivity.class));
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message reaching this method dismisses the loading dialog first, whatever its
        // code.
        dismissLoadingDialog();
        int resultCode = msg.what;
        switch (resultCode) {
            // result of the cloud service package list request
            case 805:
                LogUtil.i("gobuy", "4-1.GET_MALL_CLOUD_SERVICE_LIST_THREAD_RESULT_CODE");
                // Holds the raw response body, or "-1" when the request failed or returned a
                // non-success status.
                String data = msg.getData().getString("msgData");
                LogUtil.i("gobuy", "4-2.GET_MALL_CLOUD_SERVICE_LIST_THREAD_RESULT_CODE data = " + data);
                Gson gson = new Gson();
                CloudServiceMallListJsonParse jsonParse;
                try {
                    // "-1" is not a JSON object, so Gson throws JsonSyntaxException for it and the
                    // catch below shows the network error toast.
                    jsonParse = gson.fromJson(data, CloudServiceMallListJsonParse.class);
                } catch (JsonSyntaxException e) {
                    LogUtil.i("gobuy", "4-3.JsonSyntaxException = " + e.toString());
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                // Gson returns null for null or empty input, and in that case nothing is shown.
                if (jsonParse == null) {
                    return;
                }
                LogUtil.i("Test_xhm", "jsonParse.getError_code() = " + jsonParse.getError_code());
                // Error codes other than 0, 401 and 500 fall through with no message to the user.
                switch (jsonParse.getError_code()) {
                    case 0:
                        LogUtil.i("Test_xhm", "jsonParse.getData() = " + jsonParse.getData());
                        // Clearing before adding makes a repeated result replace the list rather
                        // than append duplicates.
                        mServiceList.clear();
                        mServiceList.addAll(jsonParse.getData());
                        LogUtil.i("Test_xhm", "mServiceList = " + mServiceList + " size = " + mServiceList.size());
                        initAndRefreashAdapter();
                        showMallPackageLayout();
                        break;
                    case 401:
                        handleToken401();
                        break;
                    case 500:
                        showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                        break;
                }
                break;
        }
    }

    private void startCloudServiceListThread() {
        // The increment comes before the start, so the new thread's id is the only current one and
        // callbacks of earlier threads are ignored.
        mCloudServiceListThreadID++;
        LogUtil.i("gobuy", "3.CloudServiceMallActivity:startCloudServiceListThread");
        new CloudServiceListThread(mAccessToken, mSystemLanguage, mCloudServiceListThreadID, this).start();
    }

    /**
     * Runs off the main thread only to build and enqueue the request. The response arrives later
     * on an OkHttp callback thread, and results reach the UI only through mBaseActivityHandler.
     */
    private class CloudServiceListThread extends Thread {
        private String mAccessToken;
        private String mLanguage;
        private int mThreadID;
        /**
         * Held weakly so the thread does not keep a finished activity alive. It is used only to
         * read the system language.
         */
        private WeakReference<CloudServiceMallActivity> mWeakReference;

        public CloudServiceListThread(String token, String language, int threadID, CloudServiceMallActivity activity) {
            mAccessToken = token;
            mLanguage = language;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            CloudServiceMallActivity activity = mWeakReference.get();
            // Skips the request entirely when a cancel or a newer start has moved the id on before
            // this thread runs.
            if (mThreadID == mCloudServiceListThreadID) {
                long timestamp = System.currentTimeMillis();
                String languageType = GlobalDefines.getSystemLanguage(activity);
                LogUtil.i("languageType", "product/list**languageType:" + languageType);
                // The sign is an MD5 over token, language and timestamp in seconds, in that fixed
                // order, with a constant appended. The body below sends the same values, so the
                // two must stay in step. For example, 1234567890123 ms becomes "1234567890" in
                // both places.
                String sign = GlobalDefines.md5("accesstoken=" + mAccessToken + "&language=" + languageType + "&timestamp=" + timestamp / 1000 + "SIGN_SALT_PLACEHOLDER");
                // Any exception while building or enqueueing the request is caught and ignored, so
                // no message is posted and the dialog stays up.
                try {
                    JSONObject mainObject = new JSONObject();
                    mainObject.put("sign", sign);
                    mainObject.put("timestamp", "" + timestamp / 1000);
                    mainObject.put("accesstoken", mAccessToken);
                    mainObject.put("language", languageType);
                    String mainData = mainObject.toString();
                    String url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "product/list";
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mainData);
                    Request request = new Request.Builder().url(url).post(body).build();
                    // enqueue returns at once, so this thread ends before the response arrives.
                    HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failure of an old request is dropped, so it cannot dismiss the
                            // newer request's dialog or post a stale error.
                            if (mThreadID != mCloudServiceListThreadID) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.what = 805;
                            bundle.putString("msgData", "-1");
                            message.setData(bundle);
                            mBaseActivityHandler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only a successful, non-empty, uncancelled and still-current response
                            // posts its data with 805. A non-success status that is still current
                            // posts "-1" with 805, as onFailure does.
                            if (response.isSuccessful()) {
                                // ResponseBody.string() reads the whole body and closes it.
                                String data = response.body().string();
                                // An empty body posts nothing, so the loading dialog stays up.
                                if (data == null || data.length() <= 0) {
                                    return;
                                }
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mCloudServiceListThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 805;
                                bundle.putString("msgData", data);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            } else {
                                // Releases the unread body of the non-success response before
                                // returning.
                                response.close();
                                if (mThreadID != mCloudServiceListThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 805;
                                bundle.putString("msgData", "-1");
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }

    private void stopCloudServiceListThread() {
        // Cancels only by invalidating the current id, and any request in flight finishes
        // unobserved.
        mCloudServiceListThreadID++;
    }

    /**
     * Finishes the activity on any broadcast it receives. It is registered only for
     * RECEIVER_FINISH_ACTIVITY.
     */
    private class BaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private void back() {
        finish();
    }

    /**
     * Starts this activity with the device as a parcelable extra under DEVICE_INFO, which
     * doInOnCreateMethod reads back.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, CloudServiceMallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DEVICE_INFO, deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
