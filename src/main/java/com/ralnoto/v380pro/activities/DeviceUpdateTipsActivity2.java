/*
 * Shows a device firmware upgrade as two steps, download then install, and polls the server for
 * its state. On create it reads the device id, platform flag, request timestamp and timeout from
 * the intent. It then starts a countdown that fills the progress bar and sends the first status
 * query. Each query callback posts MSG_WHAT_UPDATE_STATE to the handler, and handleMessage either
 * ends with updateResult or schedules the next query through mQueryRunnable. mIsFinished is shared
 * by the poll loop, the handler and the timer, and stops further work once a result is shown or
 * the page is destroyed.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.json.CheckOtaStateResponse;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityDeviceUpdateTips2Binding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 设备固件升级进度：第一步设备下载固件，第二步设备安装固件；每 5 秒向服务器查询一次升级状态，超时视为失败
 */
public class DeviceUpdateTipsActivity2 extends BaseActivity<ActivityDeviceUpdateTips2Binding> {
    private static final String TAG = "DeviceUpdateTipsActivity2";
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String KEY_IS_NEW_PLATFORM = "key_is_new_platform";
    private static final String KEY_REQUEST_TIMESTAMP = "key_request_timestamp";
    private static final String KEY_TIMEOUT = "key_timeout";
    /** 服务器未给出超时时间时的默认值（秒） */
    private static final int DEFAULT_TIMEOUT = 240;
    private static final int MSG_WHAT_UPDATE_STATE = 102;
    /**
     * Delay in milliseconds between handling one reply and sending the next query. Polling is
     * chained rather than fixed-rate, so a slow response pushes the next query back.
     */
    private static final long QUERY_INTERVAL = 5000;

    private int mDeviceId;
    private boolean mIsNewPlatform;
    private long mRequestUpdateTimestamp;
    private int mTimeout;
    /**
     * Last status the server reported, sent back with each query. It stays 0 until the first good
     * reply arrives.
     */
    private int mStatus = 0;
    /**
     * Set once a final result is shown or the activity is destroyed. Queries and handler messages
     * check it and stop, which ends the poll chain.
     */
    private boolean mIsFinished = false;
    private UpgradeTimer mUpgradeTimer;

    /**
     * @param isNewPlatform    设备是否新平台
     * @param requestTimestamp 发起升级的时间（秒），查询状态时带上
     * @param timeout          升级超时时间（秒）
     */
    public static void actionStart(Context context, int deviceId, boolean isNewPlatform, long requestTimestamp, int timeout) {
        Intent intent = new Intent(context, DeviceUpdateTipsActivity2.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_IS_NEW_PLATFORM, isNewPlatform);
        intent.putExtra(KEY_REQUEST_TIMESTAMP, requestTimestamp);
        intent.putExtra(KEY_TIMEOUT, timeout);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        mDeviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        mIsNewPlatform = intent.getBooleanExtra(KEY_IS_NEW_PLATFORM, false);
        // Falls back to the current time in seconds when the caller passed no timestamp.
        mRequestUpdateTimestamp = intent.getLongExtra(KEY_REQUEST_TIMESTAMP, System.currentTimeMillis() / 1000);
        int timeout = intent.getIntExtra(KEY_TIMEOUT, 0);
        // A missing or non-positive timeout becomes DEFAULT_TIMEOUT, so an extra of 0 gives 240
        // seconds.
        mTimeout = timeout > 0 ? timeout : DEFAULT_TIMEOUT;

        binding.commonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_check_hardware_version));
        // Rounds the timeout up to whole minutes for the hint: 240 s gives (240 + 59) / 60 = 4,
        // and 241 s gives 5.
        binding.tvUpdateTimeTips.setText(getString(R.string.device_update_time_tips, (mTimeout + 59) / 60));
        binding.svOtaResultTest.setVisibility(GlobalConfiguration.sIsShowOTAResult ? View.VISIBLE : View.GONE);
        // Shows step one as in progress before the first reply arrives.
        showStep(CheckOtaStateResponse.DataBean.OTA_DOWNLOADING);

        // Timer length in milliseconds. If no final status arrives within it, its onFinish reports
        // failure.
        mUpgradeTimer = new UpgradeTimer(mTimeout * 1000L);
        mUpgradeTimer.start();
        // The first query goes out at once; every later one is scheduled from handleMessage.
        queryUpdateState();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_bottom_btn};
    }

    @Override
    protected void onClicked(View view) {
        int clickedId = view.getId();
        if (clickedId == R.id.btn_left_common_top_bar || clickedId == R.id.tv_bottom_btn) {
            onBackPressed();
        }
    }

    /**
     * 升级中设备会重启，离开本页回到首页
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The home page is started after the default back handling, and this page is finished so
        // it does not stay in the back stack.
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Set first so that any callback or handler message already in flight is ignored.
        mIsFinished = true;
        mBaseActivityHandler.removeCallbacks(mQueryRunnable);
        // Cancels the status request through OkHttpUtil; a cancelled call's onFailure sends no
        // message.
        OkHttpUtil.cancel("getFirmwareUpdateStatus");
        if (mUpgradeTimer != null) {
            mUpgradeTimer.cancel();
            mUpgradeTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Kept in a field so that the same instance can be posted and later removed with
     * removeCallbacks.
     */
    private final Runnable mQueryRunnable = this::queryUpdateState;

    private void queryUpdateState() {
        if (mIsFinished) {
            return;
        }
        // Each query carries the last known status and the timestamp at which the upgrade was
        // requested.
        OkHttpUtil.getFirmwareUpdateStatus(mIsNewPlatform, mDeviceId, mStatus, mRequestUpdateTimestamp, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getFirmwareUpdateStatus onFailure: " + e);
                // A cancelled call, as from onDestroy, reports nothing. Any other failure sends
                // arg1 10001, so the handler simply retries after the interval.
                if (!call.isCanceled()) {
                    sendMsg(MSG_WHAT_UPDATE_STATE, 10001, 0, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResponse = response.body() != null ? response.body().string() : "";
                LogUtil.i(TAG, "getFirmwareUpdateStatus strResponse = " + strResponse);
                // -1 marks an unusable reply: a code other than 200, no data, or JSON that fails
                // to parse.
                int status = -1;
                try {
                    CheckOtaStateResponse stateResponse = new Gson().fromJson(strResponse, CheckOtaStateResponse.class);
                    if (stateResponse != null && stateResponse.getCode() == 200 && stateResponse.getData() != null) {
                        status = stateResponse.getData().getStatus();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getFirmwareUpdateStatus onResponse e=" + e);
                }
                // OkHttp calls back off the main thread, so the result goes through the handler.
                // arg1 is 10000 with the status in arg2, or 10001; obj carries the raw body for
                // the debug log.
                sendMsg(MSG_WHAT_UPDATE_STATE, status >= 0 ? 10000 : 10001, status, strResponse);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != MSG_WHAT_UPDATE_STATE || mIsFinished) {
            return;
        }
        if (msg.obj != null && GlobalConfiguration.sIsShowOTAResult) {
            // The raw reply is logged on screen only when the OTA result area is enabled.
            binding.tvOtaResultTest.append(msg.obj + "\n");
        }
        // Only a 10000 reply changes mStatus. On 10001 the previous status is kept and the same
        // query is repeated.
        if (msg.arg1 == 10000) {
            mStatus = msg.arg2;
            switch (mStatus) {
                case CheckOtaStateResponse.DataBean.OTA_SUCCESS:
                    updateResult(true);
                    return;
                case CheckOtaStateResponse.DataBean.OTA_DOWNLOAD_FAIL:
                case CheckOtaStateResponse.DataBean.OTA_FLASH_FAIL:
                    updateResult(false);
                    return;
                default:
                    // Any other status, such as downloading or downloaded, updates the step
                    // display and polling goes on.
                    showStep(mStatus);
                    break;
            }
        }
        // Reached for failed queries and in-progress states only; success and failure return
        // earlier, which stops polling.
        mBaseActivityHandler.postDelayed(mQueryRunnable, QUERY_INTERVAL);
    }

    /**
     * 10 下载中；20 下载完成、安装中
     */
    private void showStep(int status) {
        // Only OTA_DOWNLOAD_SUCCESS moves the display to step two; every other status shows step
        // one as still running.
        boolean downloaded = status == CheckOtaStateResponse.DataBean.OTA_DOWNLOAD_SUCCESS;
        binding.lvStepOne.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        binding.ivStepOne.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        binding.lvStepTow.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        // The step-two done mark stays hidden until updateResult(true).
        binding.ivStepTow.setVisibility(View.GONE);
        binding.tvTips.setText(R.string.str_upgrading);
    }

    private void updateResult(boolean success) {
        LogUtil.i(TAG, "updateResult success=" + success);
        // Stops polling and the timer so that the result is applied once. The timer's onFinish
        // also calls this method.
        mIsFinished = true;
        mBaseActivityHandler.removeCallbacks(mQueryRunnable);
        if (mUpgradeTimer != null) {
            mUpgradeTimer.cancel();
            mUpgradeTimer = null;
        }
        binding.lvStepOne.setVisibility(View.GONE);
        binding.lvStepTow.setVisibility(View.GONE);
        // On failure neither step shows its done mark.
        binding.ivStepOne.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.ivStepTow.setVisibility(success ? View.VISIBLE : View.GONE);
        if (success) {
            // The bar jumps to 100 only on success; on failure it keeps the timer's last value.
            binding.pbDownloadProgress.setProgress(100);
        }
        binding.tvTips.setText(success ? R.string.str_update_success : R.string.str_update_fail);
        binding.tvBottomBtn.setText(R.string.str_ota_finished);
    }

    /**
     * 按已用时间占超时时间的比例显示进度，最多 95%，时间用完视为升级失败
     */
    private class UpgradeTimer extends CountDownTimer {
        /**
         * Total length is kept here because CountDownTimer gives no getter for it, and onTick
         * needs it to compute the elapsed share.
         */
        private final long mMillisInFuture;

        UpgradeTimer(long millisInFuture) {
            super(millisInFuture, 1000);
            mMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed share in percent. For example, 240000 ms in total with 120000 ms left gives
            // round(120000 * 100 / 240000) = 50. The cap of 95 keeps the bar from looking finished
            // before the server reports success.
            int progress = Math.round((float) ((mMillisInFuture - millisUntilFinished) * 100) / mMillisInFuture);
            binding.pbDownloadProgress.setProgress(Math.min(progress, 95));
        }

        @Override
        public void onFinish() {
            // Running out of time without a final status counts as a failed upgrade.
            updateResult(false);
        }
    }
}
