package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import android.view.View;
import com.app.hubert.guide.core.Controller;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.FirstSetFourEyesDisplayModeDialog;
import com.ralnoto.v380pro.ui.FirstSetThreeEyesDisplayModeDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-view fragment. It holds the selected device and its login handle, the "more functions" list
 * and adapter, and the first-time display-mode dialogs for three- and four-channel devices.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private final List<PreviewMoreFunctionAdapter.ItemInfo> mMoreFuncDataList;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    private DeviceInfo mDeviceInfo;
    /**
     * Window index passed to mMultiPlayer.setLightParam when a pano bulb is detected.
     */
    private int mSelectedWindowIndex = 0;
    private LoginHandle mLoginHandle;
    private Controller mGuideController;
    private boolean mIsMultiMode;
    private HSMultiPlayer mMultiPlayer;
    private FirstSetFourEyesDisplayModeDialog mFirstSetFourEyesDisplayModeDialog;
    private FirstSetThreeEyesDisplayModeDialog mFirstSetThreeEyesDisplayModeDialog;

    private boolean mIsPortrait;
    private boolean mIsNeedShowNewDoorbellIntercomGuide;
    private boolean mIsNeedShowGuide;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    /**
     * Runs only for domestic builds on a platform older than DEVICE_PLATFORM_TYPE_NEW, when the
     * device is flagged as a pano bulb or its login handle reports a pano light. All list, view
     * and player work is posted to mBaseFragmentHandler, so with no handler nothing changes.
     */
    private void handlePanoBulb(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtil.d("LivePlayerFragment", "handlePanoBulb info=" + deviceInfo + ",handle=" + loginHandle);
        if (GlobalConfiguration.sIsOversea
                ||
                deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                ||
                (!deviceInfo.isPanoBulb() && !com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle))
                || mBaseFragmentHandler == null) {
            return;
        }
        mBaseFragmentHandler.post(() -> {
            // The flag is set on both the local DeviceInfo and the DeviceManager entry so later
            // lookups by device ID agree.
            deviceInfo.setPanoBulb(true);
            DeviceManager.getInstance().setPanoBulb(deviceInfo.getnDevID(), true);
            for (int i = 0; i < mMoreFuncDataList.size(); i++) {
                if (mMoreFuncDataList.get(i).getViewType() ==
                        PreviewMoreFunctionAdapter.VIEW_TYPE.LIGHT_CTRL) {
                    // Removes only the first LIGHT_CTRL entry. The break stops the loop before the
                    // shifted indices after remove() are visited.
                    mMoreFuncDataList.remove(i);
                    break;
                }
            }
            if (mMoreFuncAdapter != null) {
                mMoreFuncAdapter.notifyDataSetChanged();
            }
            binding.ibtLightControlFull.setVisibility(View.GONE);

            mActivity.startSetPanoThread(mBaseFragmentHandler, deviceInfo, loginHandle, null, null);
            LogUtil.d("LivePlayerFragment", "handlePanoBulb mMultiPlayer=" + mMultiPlayer + ",mSelectedWindowIndex=" + mSelectedWindowIndex);
            // Uses the fragment's mLoginHandle and mSelectedWindowIndex, not the loginHandle
            // argument. The call is skipped when the status is already 1003.
            if (mMultiPlayer != null && mLoginHandle != null && 1003 != mLoginHandle.getLightStatus()) {
                boolean b = mMultiPlayer.setLightParam(mSelectedWindowIndex, 1003, 0, true);
                LogUtil.d("LivePlayerFragment", "handlePanoBulb result=" + b);
                // The cached status changes only when setLightParam returns true, so a failed call
                // is attempted again on the next detection.
                if (b && mLoginHandle != null) {
                    mLoginHandle.setLightStatus(1003);
                }
            }
        });
    }

    /**
     * Confirm shows a cancelable loading dialog before the format thread starts, so cancelling it
     * can stop that thread. Cancel does nothing.
     */
    private void showSDCardFormatTipDialog(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.tf_card_unavailable)
                .setContentText(R.string.tf_card_unavailable_format_tip)
                .setCancelText(R.string.str_cancel)
                .setConfirmText(R.string.str_format_sd_card_comfirm)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                stopSDCardFormatThread();
                            }
                        });
                        startSDCardFormatThread(deviceInfo, loginHandle);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                })
                .show();
    }

    private void showFirstSetThreeEyeDisplayModeDialog() {
        LogUtil.d("LivePlayerFragment", "showFirstSetThreeEyeDisplayModeDialog");
        // Never shown while another guide is pending or active, in landscape, in multi-window
        // mode, or without a login handle.
        if (mIsNeedShowNewDoorbellIntercomGuide || mIsNeedShowGuide
                || mGuideController != null || mLoginHandle == null || !mIsPortrait || mIsMultiMode) {
            return;
        }
        boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);

        // Shown only for triple-channel devices that are not three-zoom-four-scenes devices, and
        // only while no choice is stored for the current device ID.
        if (!GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())
                || isThreeZoomFourScenesDevice
                || SPUtil.isSetThreeEyeDisplayMode(mActivity, getCurrentPlayDeviceID())) {
            return;
        }
        // The dialog and its listener are built once and reused. The device ID is read at click
        // time, so a reused dialog writes to the device playing at that moment.
        if (mFirstSetThreeEyesDisplayModeDialog == null) {
            mFirstSetThreeEyesDisplayModeDialog = new FirstSetThreeEyesDisplayModeDialog(mActivity,
                    new FirstSetThreeEyesDisplayModeDialog.OnBtnClickListener() {
                        @Override
                        public void onClickConfirm(FirstSetThreeEyesDisplayModeDialog dialog, int displayMode) {
                            int currentPlayDeviceID = getCurrentPlayDeviceID();
                            // Display mode 1 stores true and shows adapter status 1. Any other
                            // mode stores false and shows status 2.
                            if (displayMode == 1) {
                                SPUtil.setThreeEyeDisplayMode(mActivity, currentPlayDeviceID, true);
                                mRealThreeEyePlayContext.switchPinAndVerticalThreeState(true);
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.THREE_EYE_DISPLAY_MODE,
                                            1, true);
                                }
                            } else {
                                SPUtil.setThreeEyeDisplayMode(mActivity, currentPlayDeviceID, false);
                                mRealThreeEyePlayContext.switchPinAndVerticalThreeState(false);
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.THREE_EYE_DISPLAY_MODE,
                                            2, true);
                                }
                            }
                            dialog.dismiss();
                        }


                        @Override
                        public void onClickCancel(FirstSetThreeEyesDisplayModeDialog dialog, int defDisplayMode) {
                            int currentPlayDeviceID = getCurrentPlayDeviceID();
                            // Cancel stores the same value as choosing mode 1 but does not switch
                            // the play state or the adapter item.
                            SPUtil.setThreeEyeDisplayMode(mActivity, currentPlayDeviceID, true);
                        }
                    });
        }
        // The preselected mode is reset to 2 on every show, whatever was picked last time.
        mFirstSetThreeEyesDisplayModeDialog.setDisplayMode(2);
        mFirstSetThreeEyesDisplayModeDialog.show();
    }

    private void showFirstSetFourEyeDisplayModeDialog() {
        LogUtil.d("LivePlayerFragment", "showFirstSetFourEyeDisplayModeDialog");
        if (mIsNeedShowNewDoorbellIntercomGuide || mIsNeedShowGuide
                || mGuideController != null || mLoginHandle == null || !mIsPortrait || mIsMultiMode) {
            return;
        }
        boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);

        // Devices without ability data never get this dialog.
        if (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null) {
            return;
        }

        // Applies to four-channel devices and three-zoom-four-scenes devices, once per device ID.
        if (mDeviceInfo.getDevAbility().isFourChannelDevice() || isThreeZoomFourScenesDevice) {
            boolean isSetFourEyeDisplayMode = SPUtil.isSetFourEyeDisplayMode(mActivity, getCurrentPlayDeviceID());
            LogUtil.d("LivePlayerFragment", "showFirstSetFourEyeDisplayModeDialog isSetFourEyeDisplayMode=" + isSetFourEyeDisplayMode);
            if (isSetFourEyeDisplayMode) {
                return;
            }
        } else {
            return;
        }
        if (mFirstSetFourEyesDisplayModeDialog == null) {
            mFirstSetFourEyesDisplayModeDialog = new FirstSetFourEyesDisplayModeDialog(mActivity,
                    new FirstSetFourEyesDisplayModeDialog.OnBtnClickListener() {
                        @Override
                        public void onClickConfirm(FirstSetFourEyesDisplayModeDialog dialog, int displayMode) {
                            int currentPlayDeviceID = getCurrentPlayDeviceID();
                            // Mode 1 stores true and shows adapter status 3. Any other mode stores
                            // false and shows status 2.
                            if (displayMode == 1) {
                                SPUtil.setFourEyeDisplayMode(mActivity, currentPlayDeviceID, true);
                                mRealFourEyePlayContext.switchGridAndVerticalFourState(true);
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.FOUR_EYE_DISPLAY_MODE,
                                            3, true);
                                }
                            } else {
                                SPUtil.setFourEyeDisplayMode(mActivity, currentPlayDeviceID, false);
                                mRealFourEyePlayContext.switchGridAndVerticalFourState(false);
                                if (mMoreFuncAdapter != null) {
                                    mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.FOUR_EYE_DISPLAY_MODE,
                                            2, true);
                                }
                            }
                            dialog.dismiss();
                        }


                        @Override
                        public void onClickCancel(FirstSetFourEyesDisplayModeDialog dialog, int defDisplayMode) {
                            int currentPlayDeviceID = getCurrentPlayDeviceID();
                            // As with the three-eye dialog, cancelling stores true without
                            // changing the view.
                            SPUtil.setFourEyeDisplayMode(mActivity, currentPlayDeviceID, true);
                        }
                    });
        }
        mFirstSetFourEyesDisplayModeDialog.setDisplayMode(2);
        mFirstSetFourEyesDisplayModeDialog.show();
    }

    /**
     * Opens the AI alarm summary page. First a report token is fetched, then a pay link is
     * requested with it.
     */
    private void clickAiAlarm() {
        if (mDeviceInfo == null) {
            LogUtil.e("LivePlayerFragment", "clickAiAlarm: device is null.");
            return;
        }
        // Set before any request, so it stays set even if the token request fails.
        GlobalDefines.sFromEnter = 22;

        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setDid(mDeviceInfo.getnDevID());
        h5PayInfo.setNickName(mDeviceInfo.getStrName());
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setType("summary");
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(mActivity));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(mActivity));
        h5PayInfo.setIsShareDevice(mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);
        // The second argument is 0 for devices older than DEVICE_PLATFORM_TYPE_NEW and 1
        // otherwise.
        OkHttpUtil.getAiReportToken(mDeviceInfo.getnDevID(),
                mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW ? 0 : 1,
                mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("LivePlayerFragment", "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        // Failure codes in this callback: -1 transport or HTTP error, -2 empty
                        // body, -3 body is not JSON, -4 code 2003, -5 code 2004.
                        doOnFail(call, -1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            LogUtil.e("LivePlayerFragment", "getAiReportToken onResponse: not successful.");
                            doOnFail(call, -1);
                            return;
                        }
                        String strBody = response.body() != null ? response.body().string() : null;
                        // the body carries the report token, so only its length is logged
                        LogUtil.d("LivePlayerFragment", "getAiReportToken onResponse: strBody length="
                                + (strBody == null ? 0 : strBody.length()));
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("LivePlayerFragment", "getAiReportToken onResponse: body is empty.");
                            doOnFail(call, -2);
                            return;
                        }
                        JSONObject bodyJsonObject = null;
                        try {
                            bodyJsonObject = new JSONObject(strBody);
                        } catch (JSONException e) {
                            LogUtil.e("LivePlayerFragment", "getAiReportToken  转json异常");
                        }
                        if (bodyJsonObject == null) {
                            doOnFail(call, -3);
                            return;
                        }
                        // A missing "code" reads as -1, which is not treated as an error here.
                        int code = bodyJsonObject.optInt("code", -1);
                        if (code == 2004 || code == 2003) {
                            if (code == 2004) {
                                doOnFail(call, -5);
                            } else {
                                doOnFail(call, -4);
                            }
                            return;
                        }
                        JSONObject dataObject = bodyJsonObject.optJSONObject("data");
                        // With no "data" object the flow stops here and no message is shown.
                        if (dataObject == null) {
                            return;
                        }

                        // A missing token is sent on as an empty string.
                        h5PayInfo.setReportToken(dataObject.optString("token", ""));
                        // Overseas builds check Google Play Billing first. The result only sets
                        // iapVer: 1 if available, 0 otherwise.
                        if (GlobalConfiguration.sIsOversea) {
                            mActivity.showLoadingDialog(false, "", null);
                            mActivity.checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
                                @Override
                                public void onAvailableCallback(boolean available, int responseCode) {
                                    LogUtil.i("LivePlayerFragment-GooglePlayPayActivityTEST", "clickAiAlarm onResultCallBack available = " + available
                                            + ", responseCode = " + responseCode);
                                    if (mBaseFragmentHandler == null || binding == null) {
                                        return;
                                    }
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The fragment or activity may be gone by the time the
                                            // billing check answers.
                                            if (mActivity == null || mActivity.isFinishing() || binding == null) {
                                                return;
                                            }
                                            // The billing-check loading dialog is dismissed before
                                            // getH5PayLinkAi shows its own.
                                            mActivity.dismissLoadingDialog();
                                            h5PayInfo.setIapVer(available ? 1 : 0);
                                            getH5PayLinkAi(h5PayInfo);
                                        }
                                    });
                                }
                            });
                        } else {
                            h5PayInfo.setIapVer(0);
                            getH5PayLinkAi(h5PayInfo);
                        }
                    }

                    // OkHttp delivers Callback results off the main thread, so dialogs and toasts
                    // are posted to the fragment handler. A cancelled call shows nothing.
                    private void doOnFail(Call call, final int errCode) {
                        if (call != null && call.isCanceled()) {
                            return;
                        }
                        if (mBaseFragmentHandler == null) {
                            return;
                        }
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity.isFinishing()) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                // Only code 2004 (-5) gets the credentials message. Every other
                                // failure shows the generic network error.
                                if (errCode == -5) {
                                    showToast(R.string.str_alarm_message_user_pwd_error, new int[]{0});
                                } else {
                                    showToast(getResources().getString(R.string.str_network_error), 0);
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Shows a cancelable loading dialog. Cancelling it cancels the request, and the isCanceled
     * checks below keep a cancelled request from opening the page or showing an error.
     */
    private void getH5PayLinkAi(final H5PayInfo h5PayInfo) {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLinkAi();
            }
        });
        OkHttpUtil.getH5PayLinkAi(h5PayInfo,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("LivePlayerFragment", "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        doOnFail(call, -1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d("LivePlayerFragment", "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (!response.isSuccessful()) {
                            LogUtil.e("LivePlayerFragment", "getH5PayLinkAi onResponse: not successful.");
                            doOnFail(call, -1);
                            return;
                        }
                        String strBody = response.body() != null ? response.body().string() : null;
                        LogUtil.d("LivePlayerFragment", "getH5PayLinkAi onResponse: strBody=" + strBody);
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("LivePlayerFragment", "getH5PayLinkAi onResponse: body is empty.");
                            doOnFail(call, -2);
                            return;
                        }
                        JSONObject bodyJsonObject = null;
                        try {
                            bodyJsonObject = new JSONObject(strBody);
                        } catch (JSONException ignored) {
                        }
                        if (bodyJsonObject == null) {
                            doOnFail(call, -3);
                            return;
                        }
                        // Both fields default to -1 when absent, so a body without them counts as
                        // a failure.
                        int result = bodyJsonObject.optInt("result", -1);
                        int error_code = bodyJsonObject.optInt("error_code", -1);
                        String link = bodyJsonObject.optString("link", null);
                        if (result != 0 || error_code != 0) {
                            // The server's error_code is passed through, but doOnFail shows the
                            // same network error toast for every code.
                            doOnFail(call, error_code);
                            return;
                        }
                        // Success codes with an empty or missing link are reported as -4.
                        if (TextUtils.isEmpty(link)) {
                            doOnFail(call, -4);
                            return;
                        }

                        // The user may have cancelled the loading dialog while the body was being
                        // read.
                        if (call.isCanceled()) {
                            return;
                        }
                        if (mBaseFragmentHandler == null) {
                            return;
                        }
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity == null || mActivity.isFinishing() || binding == null) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                // Opens the pay page with the returned link, request code 14 and
                                // the device ID from h5PayInfo.
                                H5PayActivity.actionStart(mActivity, link, 14, h5PayInfo.getDid());
                            }
                        });
                    }

                    private void doOnFail(Call call, final int errCode) {
                        if (call != null && call.isCanceled()) {
                            return;
                        }
                        if (mBaseFragmentHandler == null) {
                            return;
                        }
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity == null || mActivity.isFinishing() || binding == null) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getResources().getString(R.string.str_network_error), 0);
                            }
                        });
                    }

                }
        );
    }
}
