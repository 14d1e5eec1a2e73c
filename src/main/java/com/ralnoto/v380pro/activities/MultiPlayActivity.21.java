package com.ralnoto.v380pro.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.ILoginDeviceCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.LoginParam;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;
import java.util.Map;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    LoginHandle mLoginHandle;

    public HSMultiPlayer mMultiPlayer;

    int mSelectedWindowIndex;

    private List<TextView> mTv4GFlowList;

    private List<TextView> mTvCruisingList;
    private List<TextView> mTvTimeOsdList;
    private boolean mIsPortrait;
    /**
     * Volatile so login callbacks see the current list reference.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private boolean mIsMultiMode;
    private boolean mIsScaleON;
    private boolean mIsScaleONForGunBall;
    private int mCameraMode; /* mCameraMode: 0:单摄像头;1:双目合一摄像头(或双目合二拼接机);3:三目合一摄像头; */
    private boolean mIsDevSpliceDoubleChannel; /* 双目合二拼接机*/
    private boolean mIsOpenPicInPic;
    /**
     * Channel shown in the main window. It is set to 1 only for non-three-camera devices whose
     * splicing is 3.
     */
    private int mDoubleChannelMainWindowChn;

    /**
     * Starts an asynchronous login for one window. finalDevicePosition indexes mDeviceInfoList,
     * and retries call this method again with a new or updated DeviceInfo.
     */
    private void loginDevice(final int finalWindowIndex, final int finalDevicePosition, DeviceInfo deviceInfo) {
        LogUtil.d("MultiPlayActivity", "loginDevice: " + finalWindowIndex + " " + finalDevicePosition + " " + deviceInfo);
        final LoginParam loginParam = new LoginParam();
        loginParam.setConnectType(0);
        loginParam.setDeviceInfo(deviceInfo);
        // Marks the window with state 1 before logging in. Failure paths report 2, 3, 4 or 5
        // through the same message.
        sendMsg(10113, finalWindowIndex, 1, true);
        final int threadID = getLoginThreadID(finalWindowIndex, true);
        // 0 when deviceInfo is null. This id keys the password-failure map and the pKey fetch.
        int nDeviceID = deviceInfo != null ? deviceInfo.getnDevID() : 0;

        LoginHelper.loginMultiDevice(MultiPlayActivity.this, loginParam, new ILoginDeviceCallback() {
            @Override
            public void onLogin(LoginHandle loginHandle) {
                LogUtil.d("MultiPlayActivity", "loginDevice -> onLogin: " + threadID + " " + getLoginThreadID(finalWindowIndex, false) + " " + finalWindowIndex + " " + loginHandle);
                // Drops callbacks from superseded attempts. Every call and retry takes a fresh id
                // with true, so only the newest login for a window is read back with false.
                if (threadID != getLoginThreadID(finalWindowIndex, false)) {
                    return;
                }
                if (loginHandle == null) {
                    sendMsg(10113, finalWindowIndex, 2, true);
                    return;
                }
                LogUtil.d("MultiPlayActivity", "loginDevice -> onLogin: " + finalWindowIndex + " " + loginHandle.getnResult());
                // Stored for every window before the selected-window check, so each window keeps
                // its own handle in multi mode.
                mDeviceInfoList.get(finalDevicePosition).setLoginHandle(loginHandle);
                // Only the selected window sets mLoginHandle, the camera mode and the layout.
                if (finalWindowIndex == mSelectedWindowIndex) {
                    mLoginHandle = loginHandle;
                    if (!mIsMultiMode) {
                        if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) { /* 双镜头 */
                            if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                                mCameraMode = 3; /* 三镜头 */
                            } else {
                                mCameraMode = 1; /* 双镜头 */
                            }
                        } else {
                            mCameraMode = 0; /* 单镜头 */
                        }
                        mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
                        // Channel 2 is cleaned only on three-camera devices. The clean calls sit
                        // between clearData(true) and clearData(false).
                        if (isDoubleMode() && mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                            mMultiPlayer.getGLFisheyeView().clearData(true);
                            mMultiPlayer.getGLFisheyeView().clean(0);
                            mMultiPlayer.getGLFisheyeView().clean(1);
                            if (isThreeCam(mLoginHandle.getVideoSplicing())) { /*三镜头设备*/
                                mMultiPlayer.getGLFisheyeView().clean(2);
                            }
                            mMultiPlayer.getGLFisheyeView().clearData(false);
                        }
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mIsOpenPicInPic = false;
                            // mLoginHandle is re-read and null-checked here because it can change
                            // before this runnable runs. Three-camera devices always use channel
                            // 0; otherwise splicing 3 selects channel 1.
                            if (isThreeCam((mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0))) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                            }
                            changeViewByDeviceType();
                            if (!mIsMultiMode) {
                                if (mIsPortrait) {
                                    // Portrait stretches the image only for three-camera devices.
                                    // Landscape reapplies the saved scale flag, with a separate
                                    // flag for double mode.
                                    HSDisplayViewContext.setDisplayImageStretch(isThreeCam((mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)));
                                } else {
                                    if (isDoubleMode()) {
                                        setScaleON(mIsScaleONForGunBall, true);
                                    } else {
                                        setScaleON(mIsScaleON, true);
                                    }
                                }
                            }
                        }
                    });
                }
                int loginResult = loginHandle.getnResult();
                if (loginResult == -261 || loginResult == -260) {
                    DeviceInfo deviceInfo1;
                    // Credential fallback: a non-empty password other than the default retries as
                    // admin with an empty password, and an empty one on V380Pro retries as admin
                    // with "123456". Any other case reports state 4. The chain always ends, e.g.
                    // on V380Pro a stored "abc" retries with "", then "123456", then reports state
                    // 4.
                    if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getStrPassword()) || (GlobalConfiguration.sIsV380Pro && "123456".equals(deviceInfo.getStrPassword()))) {
                        if (deviceInfo != null && GlobalConfiguration.sIsV380Pro && TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                            deviceInfo1 = deviceInfo.copyDeviceInfoWithoutImage();
                            deviceInfo1.setStrUsername("admin");
                            deviceInfo1.setStrPassword("123456");
                            loginDevice(finalWindowIndex, finalDevicePosition, deviceInfo1);
                        } else {
                            sendMsg(10113, finalWindowIndex, 4, true);
                            Map<Integer, Integer> integerIntegerMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                            if (integerIntegerMap.containsKey(nDeviceID)) {
                                int failAmount = integerIntegerMap.get(nDeviceID);
                                // At exactly 5 failures, the last-error time is refreshed only
                                // when it is over 180 s old. Integer division truncates: 180999 ms
                                // gives 180 and no refresh, 181000 ms gives 181 and a refresh.
                                if (failAmount == 5) {
                                    long now = System.currentTimeMillis();
                                    long lastErrTs = DeviceManager.getInstance().getLastPwdErrTimeByDeviceId(nDeviceID);
                                    long deltaInSec = (now - lastErrTs) / 1000;
                                    if (deltaInSec > (3 * 60)) {
                                        DeviceManager.getInstance().setLastPwdErrTimeByDeviceId(nDeviceID, System.currentTimeMillis());
                                    }
                                }
                            }
                        }
                    } else {
                        deviceInfo1 = deviceInfo.copyDeviceInfoWithoutImage();
                        deviceInfo1.setStrUsername("admin");
                        deviceInfo1.setStrPassword("");
                        loginDevice(finalWindowIndex, finalDevicePosition, deviceInfo1);
                    }
                } else if (loginResult == -277) {
                    sendMsg(10113, finalWindowIndex, 3, true);
                } else if (loginResult == 1103) {
                    // getDevicePKeySync blocks this callback for up to the 30000 it is given, so
                    // the key is fetched only while this attempt is still current.
                    if (threadID == getLoginThreadID(finalWindowIndex, false)) {
                        String devicePKeySync = OkHttpUtils.getDevicePKeySync(nDeviceID, 30000);
                        if (devicePKeySync != null) {
                            LogUtil.d("MultiPlayActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(nDeviceID, devicePKeySync));
                            // The new pKey goes into both the list entry and the DeviceInfo being
                            // retried, which may be a copy rather than the list's own object.
                            if (mDeviceInfoList != null && mDeviceInfoList.get(finalDevicePosition) != null && mDeviceInfoList.get(finalDevicePosition).getDeviceInfo() != null) {
                                mDeviceInfoList.get(finalDevicePosition).getDeviceInfo().setpKey(devicePKeySync);
                            }
                            if (deviceInfo != null) {
                                deviceInfo.setpKey(devicePKeySync);
                            }
                            // Re-checked after the blocking key fetch, because a newer login for
                            // this window may have started during the wait.
                            if (threadID == getLoginThreadID(finalWindowIndex, false)) {
                                loginDevice(finalWindowIndex, finalDevicePosition, deviceInfo);
                            }
                        } else {
                            sendMsg(10113, finalWindowIndex, 2, true);
                        }
                    }
                } else if (loginResult != 256) {
                    sendMsg(10113, finalWindowIndex, 2, true);
                }

                if (loginHandle.getnResult() == 256) {
                    int loginDeviceId = loginHandle.getnDeviceID();
                    Map<Integer, Integer> integerIntegerMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                    // Success clears the failure count. It is keyed by the id in the handle, not
                    // by nDeviceID.
                    if (integerIntegerMap.containsKey(loginDeviceId)) {
                        integerIntegerMap.remove(loginDeviceId);
                    }
                    // Admin with an empty password on a non-shared device reports state 5 and does
                    // not play.
                    if ("admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword()) && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        sendMsg(10113, finalWindowIndex, 5, true);
                    } else {
                        LogUtil.d("MultiPlayActivity", "loginDevice -> onLogin: success " + mIsMultiMode + " " + finalWindowIndex + " " + mSelectedWindowIndex);
                        // In single mode only the selected window starts play; other windows
                        // report state 1 with false.
                        if (mIsMultiMode || finalWindowIndex == mSelectedWindowIndex) {
                            // Private mode shows the overlay instead of starting play.
                            if (GlobalDefines.isSupportPrivateMode(loginHandle) && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changePrivateModeVisible(finalWindowIndex, true);
                                    }
                                });
                            } else {
                                initSomeBeforePlay(finalWindowIndex, loginHandle, finalWindowIndex == mSelectedWindowIndex, true);
                                startPlay(finalWindowIndex, loginHandle,
                                        GlobalDefines.isPanoramicDevice(loginHandle), deviceInfo != null ? deviceInfo.getnSaveType() : 0,
                                        deviceInfo != null ? deviceInfo.getP2pIdx() : 0);
                            }
                        } else {
                            sendMsg(10113, finalWindowIndex, 1, false);
                        }

                        /* 检查设备固件升级 */
                        if (isNeedCheckDeviceUpdate(loginHandle.getnDeviceID(), deviceInfo != null ? deviceInfo.getnSaveType() : 0)) {
                            checkDeviceUpdate(finalWindowIndex, loginHandle, deviceInfo);
                        }
                    }
                    LogUtil.d("MultiPlayActivity", "onLogin: deviceType = " + deviceInfo.getRealDeviceModel() + " " + loginHandle.getNewDeviceType());
                    // If the device reports a different type, the list entry, the database and the
                    // stored DeviceInfo are all updated.
                    if (deviceInfo.getRealDeviceModel() != loginHandle.getNewDeviceType()) {
                        mDeviceInfoList.get(finalDevicePosition).getDeviceInfo().setDeviceModel(loginHandle.getNewDeviceType());
                        LogUtil.d("MultiPlayActivity", "onLogin: updateDeviceType res = " + DatabaseManager.updateDeviceType(loginHandle.getnDeviceID(), loginHandle.getNewDeviceType()));
                        updateDeviceInfo(deviceInfo);
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Flow is queried for 4G device types and for the "HsXMPlCD" model.
                            if (GlobalDefines.is4GDevice(loginHandle.getNewDeviceType()) || "HsXMPlCD".equals(loginHandle.getModel())) {
                                query4GFlow(finalWindowIndex, finalDevicePosition, deviceInfo);
                            }
                            initWeatherBallView(finalWindowIndex);
                        }
                    });
                } else {
                    if (loginHandle.getnResult() != -260 || loginHandle.getnResult() != -261) {
                        // On failure there is no usable handle data, so the 4G check reads the
                        // model from deviceInfo.
                        if (deviceInfo != null && (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()))) {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    query4GFlow(finalWindowIndex, finalDevicePosition, deviceInfo);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Constraints are computed on the calling thread and applied on the UI thread. In multi mode,
     * indexes 0 to 3 put the selected time OSD at the top-end of its quadrant, and larger indexes
     * keep their old constraints. Text is 8 in multi mode and 12 otherwise.
     */
    private void changeTimeOsdViewLocation(int currentSelectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("MultiPlayActivity", "changeTimeOsdViewLocation: " + currentSelectedWindowIndex + " " + isMultiMode);
        for (int i = 0; i < mTvTimeOsdList.size(); ++i) {
            if (i == currentSelectedWindowIndex) {
                final ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) mTvTimeOsdList.get(i).getLayoutParams();
                if(isMultiMode)
                {
                    switch (i) {
                        case 0:
                            clLp.topToTop = R.id.cl_preview_window_right_top_area_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 1:
                            clLp.topToTop = R.id.cl_preview_window_right_top_area_root;
                            clLp.endToEnd = R.id.cl_preview_window_right_top_area_root;
                            break;
                        case 2:
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 3:
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_window_right_top_area_root;
                            break;
                        default:
                            break;
                    }
                }else
                {
                    clLp.topToTop = R.id.cl_preview_window_right_top_area_root;
                    clLp.endToEnd = R.id.cl_preview_window_right_top_area_root;
                }
                final int finalI = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTimeOsdList.get(finalI).setLayoutParams(clLp);
                        mTvTimeOsdList.get(finalI).setTextSize(isMultiMode ? 8f : 12f);
                        mTvTimeOsdList.get(finalI).setVisibility(View.VISIBLE);
                    }
                });
            }  else {
                final int finalI1 = i;
                MultiPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-selected time labels stay visible only in multi mode.
                        mTvTimeOsdList.get(finalI1).setVisibility(isMultiMode ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Places the selected cruising label at the bottom-end of its quadrant with margin 30, or of
     * the whole root with margin 135 in single mode. This method never changes its visibility.
     */
    private void changeCruisingViewLocation(int currentSelectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("MultiPlayActivity", "changeCruisingViewLocation: " + currentSelectedWindowIndex + " " + isMultiMode);
        for (int i = 0; i < mTvCruisingList.size(); ++i) {
            if (i == currentSelectedWindowIndex) {
                final ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) mTvCruisingList.get(i).getLayoutParams();
                if(isMultiMode)
                {
                    switch (i) {
                        case 0:
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 1:
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_window_cruising_root;
                            break;
                        case 2:
                            clLp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 3:
                            clLp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                            clLp.endToEnd = R.id.cl_preview_window_cruising_root;
                            break;
                        default:
                            break;
                    }
                    clLp.bottomMargin = 30;
                }else
                {
                    clLp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                    clLp.endToEnd = R.id.cl_preview_window_cruising_root;
                    clLp.bottomMargin = 135;
                }
                final int finalI = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("MultiPlayActivity", "changeCruisingViewLocation: runOnUiThread() " + finalI);
                        mTvCruisingList.get(finalI).setLayoutParams(clLp);
                        mTvCruisingList.get(finalI).setTextSize(isMultiMode ? 9f : 12f);
                    }
                });
            } else {
                final int finalI = i;
                MultiPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("MultiPlayActivity", "changeCruisingViewLocation: runOnUiThread() " + finalI);
                        // Non-selected cruising labels are hidden in both modes, unlike the time
                        // and 4G labels.
                        mTvCruisingList.get(finalI).setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * The 4G labels are never moved, only resized and shown or hidden. Non-selected ones stay
     * visible only in multi mode.
     */
    private void change4GFlowViewLocation(int currentSelectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("MultiPlayActivity", "change4GFlowViewLocation: " + currentSelectedWindowIndex + " " + isMultiMode);
        for (int i = 0; i < mTv4GFlowList.size(); ++i) {
            if (i == currentSelectedWindowIndex) {
                final int finalI = i;
                MultiPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTv4GFlowList.get(finalI).setTextSize(isMultiMode ? 8f : 12f);
                        mTv4GFlowList.get(finalI).setVisibility(View.VISIBLE);
                    }
                });
            } else {
                final int finalI = i;
                MultiPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTv4GFlowList.get(finalI).setVisibility(isMultiMode ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }
}
