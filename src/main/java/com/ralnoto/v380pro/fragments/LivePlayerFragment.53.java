package com.ralnoto.v380pro.fragments;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.core.Controller;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.RecentRecPollingParams;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;
import java.util.Map;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private int mDevicePosition;

    private List<LottieAnimationView> mLavSpeakingList;
    private int mGetDeviceConfigureThreadID;
    private GetDevConfigureThread mGetDeviceConfigureThread;
    private NestedScrollView mNsvCloudServiceRec;
    private NestedScrollView mNsvCloudServicePromotion;
    private NestedScrollView mNsvCloudServiceExpired;
    private NestedScrollView mNsvCloudServiceBind;
    private NestedScrollView mNsvConvenientFunc;


    private Map<Integer, Boolean> mCloudServiceBindClosedMap;

    private boolean mIsClickReplayNeedWaitQueryCloudInfo;

    private Controller mGuideController;

    private boolean mIsCloudOneCent;

    private boolean mIsCloudDoubleTime;

    private boolean mIsCloudPreRecord;

    private int mGoPayCloudServiceDid;

    private boolean mIsNeedShowNewDoorbellIntercomGuide;
    private boolean mIsNeedShowGuide;
    private boolean mIsNeedShowGuideTemp;
    private boolean mIsNeedShowMoreFuncGuideDialog;

    private int mSelectedWindowIndex;


    private void refreshSpeakingViewLocationVisible() {
        // Every view is hidden and re-anchored into a 2x2 grid. Indices 0 and 1 end at the
        // horizontal guideline and 2 and 3 at the root's bottom. Even indices sit left of the
        // vertical guideline and odd ones right of it. Indices past 3 keep their old anchors.
        for (int i = 0; i < mLavSpeakingList.size(); i++) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLavSpeakingList.get(i).getLayoutParams();
            mLavSpeakingList.get(i).setVisibility(View.GONE);
            switch (i) {
                case 0:
                    layoutParams.startToStart = R.id.cl_preview_window_speaking_root;
                    layoutParams.endToEnd = R.id.gl_video_vertical_multi;
                    layoutParams.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 1:
                    layoutParams.startToStart = R.id.gl_video_vertical_multi;
                    layoutParams.endToEnd = R.id.cl_preview_window_speaking_root;
                    layoutParams.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 2:
                    layoutParams.startToStart = R.id.cl_preview_window_speaking_root;
                    layoutParams.endToEnd = R.id.gl_video_vertical_multi;
                    layoutParams.bottomToBottom = R.id.cl_preview_window_speaking_root;
                    break;
                case 3:
                    layoutParams.startToStart = R.id.gl_video_vertical_multi;
                    layoutParams.endToEnd = R.id.cl_preview_window_speaking_root;
                    layoutParams.bottomToBottom = R.id.cl_preview_window_speaking_root;
                    break;
                default:
                    break;
            }
            // Changed fields take effect only after the params are set back on the view.
            mLavSpeakingList.get(i).setLayoutParams(layoutParams);
        }
    }




    /**
     * 根据登录结果试图跳转到相关设置
     */
    private void gotoRemoteSetting(int type) {
        // Settings open only on login result 256. Every other result returns after logging.
        if (mDeviceInfo == null) {
            LogUtil.d("LivePlayerFragment", "gotoRemoteSetting mDeviceInfo is null");
            return;
        }
        if (mLoginHandle == null) {
            LogUtil.d("LivePlayerFragment", "gotoRemoteSetting mLoginHandle is null");
            return;
        }
        switch (mLoginHandle.getnResult()) {
            case 256:
                // An admin login with an empty password stops here unless the device is a shared
                // one.
                if ("admin".equals(mLoginHandle.getStrUsername()) && "".equals(mLoginHandle.getStrPassword())) {
                    int nSaveType = mDeviceInfo.getnSaveType();
                    // 分享设备不做此校验
                    if (nSaveType != Defines.SERVER_SAVE_TYPE_SHARE) {
                        LogUtil.d("LivePlayerFragment", "gotoRemoteSetting Username = admin,StrPassword = null, is master device");
                        return;
                    }
                }
                if (GlobalDefines.isSupportPrivateMode(mLoginHandle)) {
                    if (GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                        new CommonBottomDialog(mActivity)
                                .setContentText(R.string.private_mode_opening_tips)
                                .setCancelText(R.string.str_cancel)
                                .setConfirmText(R.string.str_confirm)
                                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onClickConfirm(CommonBottomDialog bottomDialog) {
                                        bottomDialog.dismiss();
                                        // Confirming only exits private mode and does not continue
                                        // on to the settings screen.
                                        exitPrivateMode(mSelectedWindowIndex, mDevicePosition, true);
                                    }
                                })
                                .show();
                        return;
                    }
                }
                break;
            default:
                LogUtil.d("LivePlayerFragment", "gotoRemoteSetting(mLoginHandle.getnResult() =" + mLoginHandle.getnResult());
                return;
        }
        goOrGetDevSetting(type);
    }



    private void goOrGetDevSetting(int type) {
        LogUtil.d("LivePlayerFragment", "goOrGetDevSetting type= " + type);
        // Versions below 3 skip the configuration query and open settings with type 0, not the
        // requested type. mLoginHandle is non-null here because gotoRemoteSetting checked it.
        if (mLoginHandle.getVersion() < 3) {
            LogUtil.d("LivePlayerFragment", "goOrGetDevSetting mLoginHandle.getVersion() < Functions.SETTING_VERSION_UP_ONE");
            gotoDeviceSettingActivity(mDeviceInfo, mDevicePosition, mLoginHandle, 0);
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the loading dialog stops the query thread.
                stopGetDeviceConfigureThread();
            }
        });
        startGetDeviceConfigureThread(mDeviceInfo, mLoginHandle, type);
    }


    private void startGetDeviceConfigureThread(DeviceInfo deviceInfo, LoginHandle loginHandle, int type) {
        if (deviceInfo != null && loginHandle != null) {
            mGetDeviceConfigureThreadID++;
            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;
            // The new thread gets the just-incremented ID, so its ID differs from any thread
            // started earlier. The global success flag is cleared before start so a result from an
            // earlier run is not read as this one's.
            mGetDeviceConfigureThread = new GetDevConfigureThread(mGetDeviceConfigureThreadID, deviceInfo, loginHandle, type);
            mGetDeviceConfigureThread.start();
        }
    }

    private void stopGetDeviceConfigureThread() {
        // The ID is bumped even when no thread exists, so a running thread's ID no longer equals
        // mGetDeviceConfigureThreadID after a cancel.
        mGetDeviceConfigureThreadID++;
        if (mGetDeviceConfigureThread != null) {
            mGetDeviceConfigureThread.interrupt();
        }
    }


    private void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int devicePosition, LoginHandle loginHandle, int type) {
        LogUtil.d("LivePlayerFragment", "gotoDeviceSettingActivity type=" + type);
        if (deviceInfo == null) {
            return;
        }
        // The LAN entry is used only for new-platform devices that are in LAN-pass mode or were
        // added by IoT LAN add or search.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                        deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
            DeviceConfigSettingActivity.actionStartForLan(mActivity, type, deviceInfo, loginHandle, devicePosition);
        } else {
            DeviceConfigSettingActivity.actionStart(mActivity, deviceInfo, devicePosition, type, loginHandle);
        }
    }



    public void queryCloudServiceInfo() {
        LogUtil.d("LivePlayerFragment", "queryCloudServiceInfo() called");
        // The pay marker is consumed on every call. It is restored only when the same did starts a
        // new query, which also shows the loading dialog that the finish callback dismisses.
        int tempDid = mGoPayCloudServiceDid;
        mGoPayCloudServiceDid = 0;
        int did;
        if (mDeviceInfo != null) {
            did = mDeviceInfo.getnDevID();
        } else {
            // Without device info there is nothing to query, so the convenient-function layout is
            // shown.
            showConvenientFuncLayout(1);
            return;
        }
        int version = 0;
        int deviceType;
        int nSaveType = mDeviceInfo.getnSaveType();
        deviceType = mDeviceInfo.getDeviceModel();
        // Login data replaces the stored model only after a successful login. Otherwise version
        // stays 0.
        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
            deviceType = mLoginHandle.getNewDeviceType();
            version = mLoginHandle.getVersion();
        }
        if (!mActivity.canGetDeviceUCloudInfo(did, nSaveType, deviceType, version)) {
            showConvenientFuncLayout(1);
            return;
        }
        DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(did);
        // A cached result of -2 counts as no answer and falls through to a new query. A result of
        // 1 uses the cached info, and any other result shows the convenient-function layout.
        if (deviceCloudServiceInfo != null && deviceCloudServiceInfo.getResult() != -2) {
            if (deviceCloudServiceInfo.getResult() == 1) {
                dealWhitCloudService(did, deviceCloudServiceInfo.getDeviceUCloudInfo());
                return;
            } else {
                showConvenientFuncLayout(1);
                return;
            }
        }
        // 正在查询中则不重复发起
        if (!Boolean.TRUE.equals(mActivity.mDevCloudServiceInfoGettingMap.get(did))) {
            if (did == tempDid) {
                mGoPayCloudServiceDid = did;
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        mGoPayCloudServiceDid = 0;
                    }
                });
            }
            mActivity.startGetDeviceUCloudInfo(did, nSaveType, deviceType, version, 0);
        }
    }

    public void doOnGetDevCloudServiceInfoFinish(int did, int queryResult, DeviceUCloudInfoParse deviceUCloudInfo) {
        LogUtil.d("LivePlayerFragment", "doOnGetDevCloudServiceInfoFinish() called with: did = [" + did + "], queryResult = [" + queryResult + "], deviceUCloudInfo = [" + deviceUCloudInfo + "]");
        // The loading dialog is shown only when the pay marker is set, so it is dismissed only
        // then. Every exit below resets the marker to 0.
        if (mGoPayCloudServiceDid != 0) {
            mActivity.dismissLoadingDialog();
        }
        if (binding == null) {
            mGoPayCloudServiceDid = 0;
            return;
        }
        // A result for a device other than the one now shown is dropped.
        if (mDeviceInfo == null || mDeviceInfo.getnDevID() != did) {
            mGoPayCloudServiceDid = 0;
            return;
        }
        if (queryResult == 1) {
            // The promotion flags are cleared only on success, before the new info can set them
            // again.
            mIsCloudOneCent = false;
            mIsCloudDoubleTime = false;
            mIsCloudPreRecord = false;
            dealWhitCloudService(did, deviceUCloudInfo);
        } else if (queryResult == -1) {
            showConvenientFuncLayout(1);
        } else {
            showConvenientFuncLayout(2);
        }
        mGoPayCloudServiceDid = 0;
        if (mIsClickReplayNeedWaitQueryCloudInfo) {
            mIsClickReplayNeedWaitQueryCloudInfo = false;
            mActivity.dismissLoadingDialog();
            // A pending replay click continues whatever the result. Only -2 replays with 5, and
            // all other results use 0.
            if (queryResult == -2) {
                clickReplay(5, null);
            } else {
                clickReplay(0, null);
            }
        }
    }

    private void dealWhitCloudService(int did, DeviceUCloudInfoParse deviceUCloudInfo) {
        LogUtil.d("LivePlayerFragment", "dealWhitCloudService() called with: did = [" + did + "], deviceUCloudInfo = [" + deviceUCloudInfo + "]");
        // A did of 0 or missing info falls back to the convenient-function layout.
        if (did == 0 || deviceUCloudInfo == null) {
            showConvenientFuncLayout(1);
            return;
        }
        int result = deviceUCloudInfo.getResult();
        int errorCode = deviceUCloudInfo.getError_code();

        if (result == 0 && errorCode == 0) {
            // Bind status is checked before leisure, leisure before status 30, and so on, so the
            // first matching branch decides the layout.
            if (deviceUCloudInfo.getBind_status() == 20 || deviceUCloudInfo.getBind_status() == 50 ||
                    deviceUCloudInfo.getBind_status() == 60) {
                String bucketListStr = null;
                if (deviceUCloudInfo.getBucket() != null) {
                    bucketListStr = deviceUCloudInfo.getBucket().getList();
                }
                refreshRecentRecordings(did,
                        new RecentRecPollingParams(did, bucketListStr, deviceUCloudInfo.getS3_url(), deviceUCloudInfo.getBuck_list()),
                        false);
            } else if (deviceUCloudInfo.getLeisure() == 20) {
                LogUtil.d("LivePlayerFragment", "有空闲套餐可绑定");
                if (deviceUCloudInfo.getMini() > 0) {
                    LogUtil.d("LivePlayerFragment", "有空闲的云存储预录小套餐，执行自动绑定");
                    // Auto-binding is skipped while any guide is pending or shown, so it never
                    // fires underneath a guide.
                    if (!mIsNeedShowNewDoorbellIntercomGuide && !mIsNeedShowGuide && !mIsNeedShowMoreFuncGuideDialog && mGuideController == null) {
                        // The activity's set limits auto-binding to once per did. The did is added
                        // right after binding, so later refreshes only log.
                        if (mActivity.hasAutoBindDeviceSet.contains(did)) {
                            LogUtil.d("LivePlayerFragment", "此设备已经自动绑定过了，不再执行自动绑定 did= " + did);
                        } else {
                            mActivity.bindCloudService(did);
                            mActivity.hasAutoBindDeviceSet.add(did);
                        }
                    } else {
                        LogUtil.d("LivePlayerFragment", "此次需要显示引导，不执行自动绑定");
                    }
                } else if (GlobalDefines.isBindPreRecordPlan3Day(deviceUCloudInfo.getNorm())) {
                    LogUtil.d("LivePlayerFragment", "有空闲的云存储3天免费套餐，执行自动绑定");
                    if (!mIsNeedShowNewDoorbellIntercomGuide && !mIsNeedShowGuide && !mIsNeedShowMoreFuncGuideDialog && mGuideController == null) {
                        if (mActivity.hasAutoBindDeviceSet.contains(did)) {
                            LogUtil.d("LivePlayerFragment", "此设备已经自动绑定过了，不再执行自动绑定 did= " + did);
                        } else {
                            mActivity.bindCloudService(did);
                            mActivity.hasAutoBindDeviceSet.add(did);
                        }
                    } else {
                        LogUtil.d("LivePlayerFragment", "此次需要显示引导，不执行自动绑定");
                    }
                }
                showCloudServiceBindLayout(did);

                // This runs before doOnGetDevCloudServiceInfoFinish resets mGoPayCloudServiceDid,
                // so the marker is still set here. On the cached path in queryCloudServiceInfo the
                // marker was already reset to 0, and did is never 0 here, so no extra bind
                // happens.
                if (did == mGoPayCloudServiceDid) {
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    mActivity.bindCloudService(did);
                }
            } else if (deviceUCloudInfo.getBind_status() == 30) {
                showConvenientFuncLayout(1);
            } else if (mDeviceInfo.getProductID() < 0) {

                showConvenientFuncLayout(1);
            } else if (deviceUCloudInfo.getFree() > 1000
                    && System.currentTimeMillis() / 1000L + 5 < deviceUCloudInfo.getFree()) { // 新的本地时间校验
                LogUtil.d("LivePlayerFragment", "live dealWhitCloudService set true 0.01");
                mActivity.mIsCloudServiceWelfare = true;
                showCloudServicePromotionLayout(did, deviceUCloudInfo.getFree(), false);
            } else if (deviceUCloudInfo.getFree() == 20) {
                LogUtil.d("LivePlayerFragment", "live dealWhitCloudService set true free");
                mActivity.mIsCloudServiceWelfare = true;
                showCloudServicePromotionLayout(did, 0, false);
            } else if (deviceUCloudInfo.getFree() == 40) {
                LogUtil.d("LivePlayerFragment", "live dealWhitCloudService set true double");
                mActivity.mIsCloudServiceWelfare = true;
                if (GlobalDefines.isSupportNewCloudStorage()) {
                    showCloudServicePromotionLayout(did, 0, true);
                } else {
                    showCloudServiceExpiredLayout(did, true);
                }
            } else if (deviceUCloudInfo.getFree() == 50) {
                LogUtil.d("LivePlayerFragment", "live dealWhitCloudService set true mini");
                mActivity.mIsCloudServiceWelfare = true;
                showPreRecordServicePromotionLayout(did, false);
            } else if (deviceUCloudInfo.getFree() == 60) {
                LogUtil.d("LivePlayerFragment", "live dealWhitCloudService set true 3Day");
                mActivity.mIsCloudServiceWelfare = true;
                showPreRecordServicePromotionLayout(did, true);
            } else if (deviceUCloudInfo.getPassivity() == 20) {
                showCloudServiceExpiredLayout(did, false);
            } else {
                showConvenientFuncLayout(2);
            }
        } else if (result == 10005 && errorCode == 23002 ||
                (result == 10028 && errorCode == 37003)) {
            showConvenientFuncLayout(1);
        } else {
            showConvenientFuncLayout(1);
        }
    }

    private void showCloudServiceBindLayout(int did) {
        if (mDeviceInfo == null || mDeviceInfo.getnDevID() != did) {
            return;
        }
        int nSaveType = mDeviceInfo.getnSaveType();
        int deviceType = mDeviceInfo.getDeviceModel();
        int version = 0;
        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
            deviceType = mLoginHandle.getNewDeviceType();
            version = mLoginHandle.getVersion();
        }
        if (!mActivity.canGetDeviceUCloudInfo(did, nSaveType, deviceType, version)) {
            showConvenientFuncLayout(1);
            return;
        }
        // A login result of -277 shows layout 2 instead of the bind panel.
        if (mLoginHandle != null && mLoginHandle.getnResult() == -277) {
            showConvenientFuncLayout(2);
            return;
        }
        // A device the user closed stays closed for this fragment instance, because the map is
        // only added to.
        if (mCloudServiceBindClosedMap.containsKey(did)) {
            showConvenientFuncLayout(2);
            return;
        }
        // Timers and polling are stopped before their panels are hidden, so nothing keeps updating
        // a view that is gone.
        stopCloudServicePromotionCountDown();
        mNsvCloudServicePromotion.setVisibility(View.GONE);
        stopPollingRecentRecording();
        stopCloudServiceRecOneDayFastTimer();
        mNsvCloudServiceRec.setVisibility(View.GONE);
        mNsvCloudServiceExpired.setVisibility(View.GONE);
        mNsvConvenientFunc.setVisibility(View.GONE);
        mNsvCloudServiceBind.setVisibility(View.VISIBLE);
        if (mLoginHandle != null) {
            // The key includes the login handle's device ID, so each device triggers the
            // first-bind click once.
            String SPCloudBindKeyTemp = "SP_KEY_NEW_CLOUD_LIVEPLAYER_FIRST_BIND" + mLoginHandle.getnDeviceID();
            SharedPreferences sp = getContext().getSharedPreferences("SP_KEY_NEW_CLOUD_LIVEPLAYER_FIRST_BIND", Context.MODE_PRIVATE);
            boolean isFirstBind = sp.getBoolean(SPCloudBindKeyTemp, true);

            // 首次显示时自动触发"立即绑定"
            if (GlobalDefines.isSupportNewCloudStorage() && isFirstBind && !GlobalDefines.sIsViewDeviceAfterAdd && !mIsNeedShowGuideTemp) {
                View bindBtn = getActivity().findViewById(R.id.tv_bind_now);
                bindBtn.callOnClick();
                // The flag is written only after the click, so a skipped first display leaves the
                // auto-click for a later one.
                sp.edit().putBoolean(SPCloudBindKeyTemp, false).apply();
            }
        }
    }

    // 云存储服务绑定关闭按钮点击事件
    private void clickCloudServiceBindClose() {
        showConvenientFuncLayout(2);

        // 记录设备主动关闭云存储推广
        int devId;
        if (mDeviceInfo != null) {
            devId = mDeviceInfo.getnDevID();
        } else {
            devId = 0;
        }
        // Without device info the close is recorded under 0.
        mCloudServiceBindClosedMap.put(devId, true);
    }


}
