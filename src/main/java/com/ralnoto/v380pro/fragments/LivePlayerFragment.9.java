package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import java.util.ArrayList;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private DeviceInfo mDeviceInfo;
    private int mEnterDid;
    private LoginHandle mLoginHandle;
    private Device4GCardInfo mDevice4GCardInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private int mDevicePosition;
    private PreviewRecentRecordingsAdapter mRecentRecordingsAdapter;
    private boolean mIsRecording = false;
    private boolean mIsIntercom = false;
    // 切换到回放界面标志
    private boolean mIsGoToReplay;
    // 切换到管家助手界面标志
    private boolean mIsGoToHousekeepingAssistant;
    // 切换到云相册播放视频界面标志
    private boolean mIsGoToAlbumPlayVideo;
    // 切换到视频通话界面标志
    private boolean mIsGoToVideoCall;
    private boolean mIsUseMarkStream;
    // 界面是否执行了onPause
    private boolean mIsOnPaused;
    // 网络是否发生变化
    private boolean mIsNetworkChange;
    private MediaPlayerActivity mActivity;
    private HSMultiPlayer mMultiPlayer;
    private boolean mIsClickReplayNeedWaitQueryCloudInfo;

    /**
     * Returns true when the tap was handled: either it moved to replay or it is waiting on a
     * cloud-info query. It returns false when playback is leaving, paused, recording, in intercom,
     * or has no device.
     */
    public boolean clickReplay(int time, PreviewRecentRecordingsAdapter.ItemInfo itemInfo) {
        LogUtil.d("LivePlayerFragment", "clickReplay() called with: action = [" + time + "], itemInfo = [" + itemInfo + "]");
        if (mIsOnPaused || mIsGoToHousekeepingAssistant || mIsGoToAlbumPlayVideo || mIsGoToVideoCall) {
            return false;
        }
        if (mIsRecording) {
            showAlterRecordingDialog();
            return false;
        } else if (mIsIntercom) {
            return false;
        }
        if (mDeviceInfo == null) {
            return false;
        }
        int nDevID = mDeviceInfo.getnDevID();
        int nSaveType = mDeviceInfo.getnSaveType();
        int deviceModel = mDeviceInfo.getDeviceModel();
        int version = 0;
        // The login handle's device type and version replace the stored model only when its result
        // equals 256. Otherwise the stored model is used with version 0.
        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
            handlePanoBulb(mDeviceInfo, mLoginHandle);
            deviceModel = mLoginHandle.getNewDeviceType();
            version = mLoginHandle.getVersion();
        }

        // Action 5 is the fallback. It is used when time is 5, when cloud info cannot be fetched,
        // or when the cloud reply gives no usable bind status.
        int action = 5;
        if (time != 5 && mActivity.canGetDeviceUCloudInfo(nDevID, nSaveType, deviceModel, version)) {
            // Times 2, 3, 4 and 10 skip the cloud lookup and are passed to the replay screen
            // unchanged.
            boolean checkCloudInfo = time != 2
                    && time != 3
                    && time != 4
                    && time != 10;
            if (checkCloudInfo) {
                DeviceCloudServiceInfo cloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(nDevID);
                // Cloud info is missing or has result -2. Show a loading dialog and return without
                // navigating. Cancelling the dialog clears the wait flag, so the query result can
                // tell whether replay is still wanted.
                if (cloudServiceInfo == null || cloudServiceInfo.getResult() == -2) {
                    mIsClickReplayNeedWaitQueryCloudInfo = true;
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mIsClickReplayNeedWaitQueryCloudInfo = false;
                        }
                    });
                    Boolean isGetting = mActivity.mDevCloudServiceInfoGettingMap.get(nDevID);
                    // Start a query only if none is already running for this device, so repeated
                    // taps do not send duplicate requests.
                    if (!Boolean.TRUE.equals(isGetting)) {
                        mActivity.startGetDeviceUCloudInfo(nDevID, nSaveType, deviceModel, version, time);
                    }
                    return true;
                } else if (cloudServiceInfo.getResult() == 1) {
                    DeviceUCloudInfoParse deviceUCloudInfo = cloudServiceInfo.getDeviceUCloudInfo();
                    if (deviceUCloudInfo != null) {
                        int ucResult = deviceUCloudInfo.getResult();
                        int errorCode = deviceUCloudInfo.getError_code();
                        LogUtil.d("LivePlayerFragment", "clickReplay result = " + ucResult + ", errorCode = " + errorCode);
                        if (ucResult == 0 && errorCode == 0) {
                            int bindStatus = deviceUCloudInfo.getBind_status();
                            // Bind status 10 or 40 gives 8 when leisure is 20, and 7 otherwise.
                            // Statuses 20, 50 and 60 give 6. Any other status keeps 5.
                            switch (bindStatus) {
                                case 10:
                                    int leisure = deviceUCloudInfo.getLeisure();
                                    if (leisure == 20) {
                                        action = 8;
                                    } else {
                                        action = 7;
                                    }
                                    break;
                                case 20:
                                    action = 6;
                                    break;
                                case 40:
                                    leisure = deviceUCloudInfo.getLeisure();
                                    if (leisure == 20) {
                                        action = 8;
                                    } else {
                                        action = 7;
                                    }
                                    break;
                                case 50:
                                    action = 6;
                                    break;
                                case 60:
                                    action = 6;
                                    break;
                            }
                        }
                    }
                }
                time = action;
            }
        } else {
            time = action;
        }

        LogUtil.d("LivePlayerFragment", "clickReplay action = " + time);
        // Pause live playback before the fisheye view and players are torn down, then hand over to
        // the replay screen.
        doOnPause();
        mIsGoToReplay = true;
        mIsUseMarkStream = true;
        //--------------------------------- 停止鱼眼及播放 -------------------------------------
        if (mMultiPlayer != null) {
            if (mMultiPlayer.getGLFisheyeView() != null) {
                // Clear and detach the fisheye view before the players reset, so no listener gets
                // frames from a player being reset.
                mMultiPlayer.getGLFisheyeView().clearSurface();
                mMultiPlayer.getGLFisheyeView().removeAllListener();
                mMultiPlayer.getGLFisheyeView().resetZoomView();
            }
            // Player IDs 0 to 3 are reset here, not released, so the same multi-player can be
            // reused after replay.
            for (int playerID = 0; playerID < 4; playerID++) {
                mMultiPlayer.removeAllListener(playerID);
                mMultiPlayer.resetPlayer(playerID);
            }
        }
        removeGLFisheyeView();
        HSDisplayViewContext.setFullScreen(false, 0);
        SystemStatusBar.setNavigationBarColor(mActivity, getResources().getColor(R.color.ColorForeground));

        mActivity.goReplayFragment(time, itemInfo);
        return true;
    }

    private void clickHousekeepingAssistant() {
        LogUtil.d("LivePlayerFragment", "clickHousekeepingAssistant() called");
        doOnPause();
        mIsGoToHousekeepingAssistant = true;
        mIsUseMarkStream = true;
        removeGLFisheyeView();
        // Unlike replay, leaving for the alarm-message screen releases the whole multi-player.
        mActivity.releaseMultiPlayer();
        DeviceAlarmMessageActivity.actionStart(mActivity, mDevicePosition, mDeviceInfo);
    }

    // 网络监听
    public void onNetworkChangeReceiver(Context context, Intent intent) {
        LogUtil.d("LivePlayerFragment", "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        // The first callback only sets the flag and returns. Later callbacks continue only while
        // the live tab is selected.
        if (!mIsNetworkChange) {
            mIsNetworkChange = true;
            return;
        }
        if (!mActivity.isLiveTabSelected()) {
            return;
        }
    }

    private void initDeviceInfoList() {
        mDeviceInfoList = new ArrayList<>();
        // A non-empty repeater set takes priority. The position is forced to 0, and the current
        // device becomes the first repeater.
        if (mActivity.mRepeaterSets != null && !mActivity.mRepeaterSets.isEmpty()) {
            for (DeviceInfo deviceInfo : mActivity.mRepeaterSets) {
                mDeviceInfoList.add(new MultiDeviceInfo(new DeviceInfoWithAlarmMessage(deviceInfo, null), null, null
                        , getOnRecentRecordItemUpdateListener()));
            }
            mDevicePosition = 0;
            mActivity.mDevicePosition = mDevicePosition;
            mDeviceInfo = mActivity.mRepeaterSets.get(0);
            mActivity.mDeviceInfo = mDeviceInfo;
        } else if (mDevicePosition == -1) {
            LogUtil.i("LivePlayerFragment", "initDeviceInfoList: mDevicePosition == -1");
            if (DeviceManager.getInstance().isDeviceListEmpty()) {
                LogUtil.e("LivePlayerFragment", "initDeviceInfoList: Device List is Empty!!");
                DeviceManager.getInstance().loadAllDevicesFromDB();
            }
            for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
                DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = (DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getDeviceList().get(i);
                if (deviceInfoWithAlarmMessage != null && mDeviceInfo != null && deviceInfoWithAlarmMessage.getnDevID() == mDeviceInfo.getnDevID()) {
                    mDevicePosition = i;
                    mActivity.mDevicePosition = mDevicePosition;
                }
                mDeviceInfoList.add(new MultiDeviceInfo(deviceInfoWithAlarmMessage, null, null, getOnRecentRecordItemUpdateListener()));
            }
        } else {
            LogUtil.d("LivePlayerFragment", "initDeviceInfoList: size1=" + DeviceManager.getInstance().getGroupDeviceList().size());
            for (int i = 0; i < DeviceManager.getInstance().getGroupDeviceList().size(); i++) {
                // The group-list branch needs mDeviceInfo to be non-null whenever an entry matches
                // mEnterDid, because its ability is copied onto that entry.
                if (((DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getGroupDeviceList().get(i)).getnDevID() == this.mEnterDid) {
                    ((DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getGroupDeviceList().get(i)).setDevAbility(mDeviceInfo.getDevAbility());
                }
                mDeviceInfoList.add(new MultiDeviceInfo((DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getGroupDeviceList().get(i), null, null, getOnRecentRecordItemUpdateListener()));
            }
        }
        LogUtil.d("LivePlayerFragment", "initDeviceInfoList: size2=" + mDeviceInfoList.size());

        if (mDeviceInfo != null && mDevicePosition >= 0 && mDevicePosition < mDeviceInfoList.size()) {
            // Only one entry should carry the live login handle and 4G info. If the stored
            // position points to another device, search by device ID instead. If nothing matches,
            // nothing is attached.
            if (mDeviceInfoList.get(mDevicePosition).getDeviceInfo().getnDevID() == mDeviceInfo.getnDevID()) {
                mDeviceInfoList.get(mDevicePosition).setLoginHandle(mLoginHandle);
                mDeviceInfoList.get(mDevicePosition).setDevice4GCardInfo(mDevice4GCardInfo);
            } else {
                for (int i = 0; i < mDeviceInfoList.size(); i++) {
                    if (mDeviceInfoList.get(i).getDeviceInfo().getnDevID() == mDeviceInfo.getnDevID()) {
                        mDevicePosition = i;
                        mActivity.mDevicePosition = i;
                        mDeviceInfoList.get(mDevicePosition).setLoginHandle(mLoginHandle);
                        mDeviceInfoList.get(mDevicePosition).setDevice4GCardInfo(mDevice4GCardInfo);
                    }
                }
            }
        }
    }

    MultiDeviceInfo.OnRecentRecordItemUpdateListener getOnRecentRecordItemUpdateListener() {
        return new MultiDeviceInfo.OnRecentRecordItemUpdateListener() {

            @Override
            public void onUpdate(MultiDeviceInfo infoWithAlarmMessage) {
                // Posted to the fragment handler so the adapter is refreshed there. The identity
                // check means only updates for the device currently shown refresh the
                // recent-recordings list.
                mBaseFragmentHandler.post(() -> {
                    if (mDeviceInfoList.get(mDevicePosition) == infoWithAlarmMessage) {
                        if (mRecentRecordingsAdapter != null) {
                            LogUtil.d("LivePlayerFragment", "OnRecentRecordItemUpdateListener info:" + infoWithAlarmMessage);
                            mRecentRecordingsAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
    }

    private int getDeviceListSize() {
        // Returns 0 before initDeviceInfoList has built the list.
        if (mDeviceInfoList != null) {
            return mDeviceInfoList.size();
        }
        return 0;
    }
}
