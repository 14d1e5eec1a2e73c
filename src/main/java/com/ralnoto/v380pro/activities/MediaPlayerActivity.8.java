package com.ralnoto.v380pro.activities;
import android.text.TextUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.fragments.ReplaySDCardFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.json.DeviceBindingStatus2Parse;
import com.ralnoto.v380pro.ui.AiServiceActiveDialog;
import com.ralnoto.v380pro.ui.AiServiceRenewDialog;
import com.ralnoto.v380pro.ui.ReceiveFreeAiAlertDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for device playback that hosts the cloud and SD-card replay fragments and the AI service
 * promotion dialogs. A pay page is reached in two steps: fetch a report token, then fetch the H5
 * pay link.
 */
public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    public DeviceInfo mDeviceInfo;

    private int mDeviceID;

    private ReplayCloudFragment mReplayCloudFragment;
    private ReplaySDCardFragment mReplaySDCardFragment;
    private ReceiveFreeAiAlertDialog mReceiveFreeAiAlertDialog;
    private AiServiceActiveDialog mAiServiceActiveDialog;
    private AiServiceRenewDialog mAiServiceRenewDialog;

    /**
     * 展示激活AI服务的二次确认弹窗
     */
    private void showReceiveFreeAiAlertDialog(final int deviceId) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showReceiveFreeAiAlertDialog deviceId = " + deviceId);
        // A dialog that is already visible is left as is, so repeated calls never stack a second
        // one.
        if (mReceiveFreeAiAlertDialog != null && mReceiveFreeAiAlertDialog.isShowing()) {
            return;
        }

        // The dialog and its listener are built only on the first call, so activation keeps using
        // the deviceId passed that time. Later calls only show the existing instance again.
        if (mReceiveFreeAiAlertDialog == null) {
            mReceiveFreeAiAlertDialog = new ReceiveFreeAiAlertDialog(this, new ReceiveFreeAiAlertDialog.OnBtnClickListener() {
                @Override
                public void onClickActivation(ReceiveFreeAiAlertDialog receiveFreeAiAlertDialog) {
                    receiveFreeAiAlertDialog.dismiss();
                    startGetFreeAiEvent(deviceId);
                }

                @Override
                public void onClickBuy(ReceiveFreeAiAlertDialog receiveFreeAiAlertDialog) {
                    receiveFreeAiAlertDialog.dismiss();
                    // Buying uses the mDeviceInfo field, not the deviceId argument.
                    startGetH5PayLinkAi(mDeviceInfo);
                }
            });
        }

        mReceiveFreeAiAlertDialog.show();
    }

    public boolean isReceiveFreeAiAlertDialogShowing() {
        if (mReceiveFreeAiAlertDialog != null) {
            return mReceiveFreeAiAlertDialog.isShowing();
        }

        return false;
    }

    /**
     * 展示折扣或续费弹窗
     */
    public void showPennyDialog(final int deviceID, final AiObject aiObject,
                                final int fromEnter, final boolean isLimitShow) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showPennyDialog deviceID = " + deviceID
                + ", fromEnter = " + fromEnter + ", isLimitShow = " + isLimitShow);

        // Only a discount offer (penny == 20) with renew set goes on. Renew 10 opens the
        // activation dialog and 20 opens the renewal dialog. Any other renew value, including -1,
        // shows nothing.
        if (aiObject == null) {
            return;
        }

        if (aiObject.getPenny() != 20) {
            // 非折扣,不展示弹窗
            return;
        }

        if (aiObject.getRenew() == -1) {
            return;
        }

        switch (aiObject.getRenew()) {
            case 10:
                showAiAlertServicePennyActiveDialog(deviceID, aiObject, fromEnter, isLimitShow);
                break;
            case 20:
                showAiAlertServicePennyRenewDialog(deviceID, aiObject, fromEnter, isLimitShow);
            default:
                break;
        }
    }

    /**
     * 展示激活折扣弹窗
     */
    private void showAiAlertServicePennyActiveDialog(final int deviceID,
                                                     AiObject aiObject,
                                                     final int fromEnter, boolean isLimitShow) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyActiveDialog deviceID = " + deviceID
                + ", fromEnter = " + fromEnter + ", isLimitShow = " + isLimitShow);
        boolean showDialog = true;
        // With isLimitShow, showing is throttled per device under the "_REPLAY_" key. The
        // timestamp is stored only when the dialog will show, so suppressed calls do not restart
        // the wait. Example: last shown at T with the 259200000 ms (3 day) interval. A call at
        // exactly T+259200000 is suppressed, and one a millisecond later shows.
        if (isLimitShow) {
            long currentTimestamp = System.currentTimeMillis();
            long lastShowTimestamp = SPUtil.getLastShowAiAlertServicePennyActiveTipsTimestamp(
                    this, "_REPLAY_", deviceID);
            // 默认间隔3天
            long dialogShowInterval = 259200000L;
            // The interval is replaced only when both the beta flag and the custom-interval flag
            // are set.
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval) {
                dialogShowInterval = GlobalConfiguration.sCustomizedShowAiAlertActiveDialogIntervalValue;
            }
            LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyActiveDialog  deviceID = " + deviceID
                    + ", showDialog = " + showDialog
                    + ", currentTimestamp = " + currentTimestamp
                    + ", lastShowTimestamp = " + lastShowTimestamp
                    + ", dialogShowInterval = " + dialogShowInterval);
            // If the clock is set back, the difference is negative and also falls at or under the
            // interval, so the dialog stays hidden until the clock passes the stored time plus the
            // interval.
            if (currentTimestamp - lastShowTimestamp <= dialogShowInterval) {
                showDialog = false;
            } else {
                SPUtil.setLastShowAiAlertServicePennyActiveTipsTimestamp(this,
                        "_REPLAY_", deviceID, currentTimestamp);
            }
        }
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyActiveDialog  deviceID = " + deviceID + ", showDialog = " + showDialog);
        if (showDialog && aiObject != null) {
            // A visible older dialog is dismissed and a new one is built with the current prices,
            // so the field always refers to the latest dialog.
            if (mAiServiceActiveDialog != null && mAiServiceActiveDialog.isShowing()) {
                mAiServiceActiveDialog.dismiss();
            }
            mAiServiceActiveDialog = new AiServiceActiveDialog(MediaPlayerActivity.this, 1,
                    aiObject.getPrice(), aiObject.getOriginalPrice(), new AiServiceActiveDialog.OnActiveBtnClickListener() {

                @Override
                public void onActiveBtnClick() {
                    // Before leaving for payment, the replay fragment of the selected tab is told
                    // the stop was user-initiated.
                    if (isReplayTabSelected()) {
                        if (isReplaySDCardTabSelected()) {
                            mReplaySDCardFragment.setIsClickStop(true);
                        } else {
                            mReplayCloudFragment.setIsClickStop(true);
                        }
                    }
                    // The entry point is stored in a global before the pay-link request starts.
                    GlobalDefines.sFromEnter = fromEnter;
                    startGetH5PayLinkAi(mDeviceInfo);
                }
            });

            mAiServiceActiveDialog.show();
        }
    }

    public boolean isAiAlertServicePennyActiveDialogShowing() {
        if (mAiServiceActiveDialog != null) {
            return mAiServiceActiveDialog.isShowing();
        }

        return false;
    }

    /**
     * 展示续费弹窗
     */
    private void showAiAlertServicePennyRenewDialog(final int deviceID, final AiObject aiObject,
                                                    final int fromEnter, boolean isLimitShow) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyRenewDialog deviceID = " + deviceID
                + ", fromEnter = " + fromEnter + ", isLimitShow = " + isLimitShow);
        boolean showDialog = true;
        if (isLimitShow) {
            long currentTimestamp = System.currentTimeMillis();
            long lastShowTimestamp = SPUtil.getLastShowAiAlertServicePennyRenewTipsTimestamp(
                    this, "_REPLAY_", deviceID);
            // 默认间隔1天
            long dialogShowInterval = 86400000L;
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval) {
                dialogShowInterval = GlobalConfiguration.sCustomizedShowAiAlertRenewDialogIntervalValue;
            }
            LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyRenewDialog  deviceID = " + deviceID
                    + ", showDialog = " + showDialog
                    + ", currentTimestamp = " + currentTimestamp
                    + ", lastShowTimestamp = " + lastShowTimestamp
                    + ", dialogShowInterval = " + dialogShowInterval);

            if (currentTimestamp - lastShowTimestamp <= dialogShowInterval) {
                showDialog = false;
            } else {
                SPUtil.setLastShowAiAlertServicePennyRenewTipsTimestamp(this,
                        "_REPLAY_", deviceID, currentTimestamp);
            }
        }
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyRenewDialog deviceID = " + deviceID + ", showDialog = " + showDialog);
        // Same replace-then-show rule as the activation dialog, keyed to the renewal timestamp.
        if (showDialog && aiObject != null) {
            if (mAiServiceRenewDialog != null && mAiServiceRenewDialog.isShowing()) {
                mAiServiceRenewDialog.dismiss();
            }
            mAiServiceRenewDialog = new AiServiceRenewDialog(this, aiObject.getPrice(), aiObject.getOriginalPrice(), new AiServiceRenewDialog.OnPaymentBtnClickListener() {
                @Override
                public void onPaymentBtnClick() {
                    if (isReplayTabSelected()) {
                        if (isReplaySDCardTabSelected()) {
                            mReplaySDCardFragment.setIsClickStop(true);
                        } else {
                            mReplayCloudFragment.setIsClickStop(true);
                        }
                    }
                    GlobalDefines.sFromEnter = fromEnter;
                    startGetH5PayLinkAi(mDeviceInfo);
                }
            });

            mAiServiceRenewDialog.show();
        }
    }

    public boolean isAiAlertServicePennyRenewDialogShowing() {
        if (mAiServiceRenewDialog != null) {
            return mAiServiceRenewDialog.isShowing();
        }

        return false;
    }

    /**
     * 获取AI服务优惠类型
     */
    public int getAiDiscountType(DeviceBindingStatus2Parse deviceBindingStatus2Parse) {
        // Result: 0 means no offer or a null argument. 1 means free AI (freeAiDevice == 20), which
        // takes priority over any discount. 2 means an activation discount (penny 20, renew 10). 3
        // means a renewal discount (penny 20, renew 20).
        int discountType = 0;
        if (deviceBindingStatus2Parse != null) {
            if (deviceBindingStatus2Parse.getFreeAiDevice() == 20) {
                // 免费AI服务
                discountType = 1;
            } else {
                if (deviceBindingStatus2Parse.getAiObj() != null) {
                    if (deviceBindingStatus2Parse.getAiObj() != null) {
                        if (deviceBindingStatus2Parse.getAiObj().getPenny() == 20) {
                            // 折扣
                            switch (deviceBindingStatus2Parse.getAiObj().getRenew()) {
                                case 10:
                                    // 激活折扣
                                    discountType = 2;
                                    break;
                                case 20:
                                    // 续费折扣
                                    discountType = 3;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

        LogUtil.d("MediaPlayerActivity_AiTag", "getAiDiscountType  deviceID = " + mDeviceID + ", discountType = " + discountType);
        return discountType;
    }

    private String getAiDiscountPrice(AiObject aiObject) {
        // Returns "" unless penny is 20 and renew is not -1. Unlike showPennyDialog, renew values
        // other than 10 and 20 still yield the price here.
        String discountPrice = "";
        if (aiObject != null) {
            if (aiObject.getPenny() == 20) {
                // 折扣
                if (aiObject.getRenew() != -1) {
                    discountPrice = aiObject.getPrice();
                }
            }
        }

        return discountPrice;
    }

    /**
     * 拉取AI服务H5支付链接
     */
    public void startGetH5PayLinkAi(DeviceInfo deviceInfo) {
        // A null device only logs. No toast or dialog appears.
        if (deviceInfo == null) {
            LogUtil.e("MediaPlayerActivity", "startGetH5PayLinkAi: device is null.");
            return;
        }
        final H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setDid(deviceInfo.getnDevID());
        h5PayInfo.setNickName(deviceInfo.getStrName());
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setType("summary");
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(getApplicationContext()));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(getApplicationContext()));
        // Share devices send 1, others 0. The token request uses 0 for platforms below
        // DEVICE_PLATFORM_TYPE_NEW and 1 otherwise.
        h5PayInfo.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);
        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(),
                deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW ? 0 : 1, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("MediaPlayerActivity", "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        doOnFail(call, -1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // OkHttp runs this callback off the main thread, so every UI change below
                        // is posted to mBaseActivityHandler.
                        if (!response.isSuccessful()) {
                            LogUtil.e("MediaPlayerActivity", "getAiReportToken onResponse: not successful.");
                            doOnFail(call, -1);
                            return;
                        }
                        // The body can be read only once. The string is kept and reused.
                        String strBody = null;
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }

                        // 响应中含有token,不输出响应内容
                        LogUtil.d("MediaPlayerActivity", "getAiReportToken onResponse: strBody length="
                                + (strBody == null ? 0 : strBody.length()));
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("MediaPlayerActivity", "getAiReportToken onResponse: body is empty.");
                            doOnFail(call, -2);
                            return;
                        }

                        JSONObject jsonObjectBody = null;
                        try {
                            jsonObjectBody = new JSONObject(strBody);
                        } catch (JSONException e) {
                            LogUtil.e("MediaPlayerActivity", "getAiReportToken  转json异常");
                        }

                        if (jsonObjectBody == null) {
                            doOnFail(call, -3);
                            return;
                        }
                        // Code 2000 means success. 2003 and 2004 map to -5, which shows the
                        // user/password toast. Anything else maps to -4, the network-error toast.
                        // A 2000 reply without a data object ends here silently.
                        int result = jsonObjectBody.optInt("code", -1);
                        switch (result) {
                            case 2000:
                                // 请求成功,正常返回
                                JSONObject dataObject = jsonObjectBody.optJSONObject("data");
                                if (dataObject != null) {
                                    h5PayInfo.setReportToken(dataObject.optString("token", ""));

                                    // On overseas builds the Google Play Billing check decides
                                    // iapVer: 1 when available, otherwise 0. A loading dialog
                                    // covers the check on the replay tab only. It is dismissed
                                    // before getH5PayLinkAi shows its own.
                                    if (GlobalConfiguration.sIsOversea) {
                                        if (isReplayTabSelected()) {
                                            if (SPUtil.getLastCloudReplayMode(MediaPlayerActivity.this, mDeviceID) == 0) {
                                                showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", null);
                                            } else {
                                                showLoadingDialog(false, "", null);
                                            }
                                        }

                                        checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                                            @Override
                                            public void onAvailableCallback(boolean available, int responseCode) {
                                                LogUtil.i("MediaPlayerActivity-GooglePlayPayActivityTEST", "startGetH5PayLinkAi onResultCallBack available = " + available
                                                        + ", responseCode = " + responseCode);

                                                // Without a handler, or once the activity is
                                                // finishing, the result is dropped.
                                                if (mBaseActivityHandler == null) {
                                                    return;
                                                }
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isFinishing()) {
                                                            return;
                                                        }
                                                        dismissLoadingDialog();

                                                        h5PayInfo.setIapVer(available ? 1 : 0);
                                                        getH5PayLinkAi(h5PayInfo);
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // Non-overseas builds always request the link with iapVer
                                        // 0.
                                        h5PayInfo.setIapVer(0);
                                        getH5PayLinkAi(h5PayInfo);
                                    }
                                }
                                break;
                            case 2003:
                            case 2004:
                                doOnFail(call, -5);
                                break;
                            default:
                                doOnFail(call, -4);
                                break;
                        }
                    }

                    private void doOnFail(Call call, int errorCode) {
                        // A cancelled call shows nothing, since cancelling came from the user.
                        if (call != null && call.isCanceled()) {
                            return;
                        }

                        if (mBaseActivityHandler == null) {
                            return;
                        }

                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }

                                dismissLoadingDialog();
                                // Only -5 gets the credential message. All other codes show the
                                // generic network error.
                                if (errorCode == -5) {
                                    showToast(R.string.str_alarm_message_user_pwd_error, 0);
                                } else {
                                    String strMsg = getResources().getString(R.string.str_network_error);
                                    showToast(strMsg, 0);
                                }
                            }
                        });
                    }
                });
    }

    private void getH5PayLinkAi(final H5PayInfo h5PayInfo) {
        // The loading dialog appears only on the replay tab, with the PAG animation when the
        // stored cloud replay mode is 0. Cancelling it cancels the link request, and the
        // isCanceled checks below then keep the callbacks silent.
        if (isReplayTabSelected()) {
            if (SPUtil.getLastCloudReplayMode(MediaPlayerActivity.this, mDeviceID) == 0) {
                showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelGetH5PayLinkAi();
                    }
                });
            } else {
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelGetH5PayLinkAi();
                    }
                });
            }
        }
        OkHttpUtil.getH5PayLinkAi(h5PayInfo, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("MediaPlayerActivity", "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("MediaPlayerActivity", "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    LogUtil.e("MediaPlayerActivity", "getH5PayLinkAi onResponse: not successful.");
                    doOnFail(call, -1);
                    return;
                }

                String strBody = null;
                if (response.body() != null) {
                    // The body is read once, as in the token request.
                    strBody = response.body().string();
                }

                LogUtil.d("MediaPlayerActivity", "getH5PayLinkAi onResponse: strBody=" + strBody);
                if (TextUtils.isEmpty(strBody)) {
                    LogUtil.e("MediaPlayerActivity", "getH5PayLinkAi onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }

                JSONObject jsonObjectBody = null;
                try {
                    jsonObjectBody = new JSONObject(strBody);
                } catch (JSONException e) {

                }

                if (jsonObjectBody == null) {
                    doOnFail(call, -3);
                    return;
                }
                // Success needs both result and error_code to be 0. A missing field defaults to -1
                // and counts as failure.
                int result = jsonObjectBody.optInt("result", -1);
                int errorCode = jsonObjectBody.optInt("error_code", -1);
                if (result == 0 && errorCode == 0) {
                    // 请求成功,正常返回
                    final String link = jsonObjectBody.optString("link", null);
                    if (!TextUtils.isEmpty(link)) {
                        // A request cancelled after a good reply still must not open the pay page.
                        if (call.isCanceled()) {
                            return;
                        }

                        if (mBaseActivityHandler == null) {
                            return;
                        }

                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The page opens only while the activity is alive and its binding
                                // exists.
                                if (!isFinishing() && binding != null) {
                                    dismissLoadingDialog();
                                    H5PayActivity.actionStart(activity(), link, 14, h5PayInfo.getDid());
                                }
                            }
                        });
                    } else {
                        doOnFail(call, -4);
                    }
                } else {
                    doOnFail(call, errorCode);
                }
            }

            // Every failure in this request shows the same network-error toast, whatever errorCode
            // is.
            private void doOnFail(Call call, int errorCode) {
                if (call != null && call.isCanceled()) {
                    return;
                }

                if (mBaseActivityHandler == null) {
                    return;
                }

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        dismissLoadingDialog();
                        String strMsg = getResources().getString(R.string.str_network_error);
                        showToast(strMsg, 0);
                    }
                });
            }
        });
    }

}
