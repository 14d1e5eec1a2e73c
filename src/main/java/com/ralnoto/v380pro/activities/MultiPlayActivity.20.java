package com.ralnoto.v380pro.activities;
import android.os.Message;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;
import java.util.Locale;

/**
 * Windows are laid out four per page, so page n covers list entries (n-1)*4 through (n-1)*4+3.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer2Second;
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private HideViewCountDownTimer mHideViewCountDownTimer2Second;

    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    public HSMultiPlayer mMultiPlayer;

    private int mDevicePosition;
    LoginHandle mLoginHandle;
    int mSelectedWindowIndex;
    private boolean mIsMultiMode;
    private int mCurrentPage;
    private boolean mIsPortrait;
    private int mDoubleChannelModeType;

    /**
     * Shows the zoom factor only in single-window mode, and only while the selected window is
     * rendering. The device must also lack every zoom capability checked here and must not be
     * panoramic. In double mode, only mode type 3 qualifies.
     */
    private void prepareShowVideoZoomScale(long delay, boolean needShow, boolean isTouchMove) {
        if (!isFinishing()) {
            if (mLoginHandle != null && !mIsMultiMode && mMultiPlayer != null
                    && mMultiPlayer.isRender(mSelectedWindowIndex)
                    && !GlobalDefines.isSupportZoom(mLoginHandle) && !GlobalDefines.isSupportZoomMultiple(mLoginHandle)
                    && !GlobalDefines.isPanoramicDevice(mLoginHandle) && !GlobalDefines.isSupportFocusZoom(mLoginHandle)
                    && (!isDoubleMode() || mDoubleChannelModeType == 3)) {
                float progress = HSOpenGLESDisplayLibrary.GetZoom();
                LogUtil.i("MultiPlayActivity", "prepareShowVideoZoomScale: zoom " + progress);
                // GetZoom is clamped to [0.1, 1], where 1 is unzoomed and 0.1 is fully zoomed in.
                // This keeps the slider mapping below inside 0..total.
                if (progress < 0.1) {
                    progress = 0.1f;
                }
                if (progress > 1) {
                    progress = 1;
                }
                int total = mIsPortrait ? binding.sbPortraitVideoZoomScale.getMaxProgress() : binding.sbLandscapeVideoZoomScale.getMaxProgress();
                // Maps zoom 1..0.1 onto slider 0..total, rounded to the nearest step. For example,
                // with total 100 and zoom 0.55: (0.45 / 0.9) * 100 + 0.5 = 50.5, which truncates
                // to 50.
                int pro = (int) (((1 - progress) / 0.9f) * total + 0.5f);
                if (pro < 0) {
                    pro = 0;
                } else if (pro > total) {
                    pro = total;
                }
                // Snaps zoom back to the chosen step so the label matches the thumb position. With
                // pro 50 and total 100, this gives 1 - 0.45 = 0.55.
                progress = 1 - (0.9f * pro) / total;
                if (mIsPortrait) {
                    // The label runs from 1.0 to 10.0. Zoom 1 gives (1.1 - 1) * 10 = 1.0, zoom
                    // 0.55 gives 5.5, and zoom 0.1 gives 10.0.
                    binding.sbPortraitVideoZoomScale.setProgress(pro,
                            String.format(Locale.getDefault(), "%.1f", (1.1f - progress) * 10));
                    binding.tvVideoZoomScale.setText(binding.sbPortraitVideoZoomScale.getThumbText() + " X");
                    // Both hide timers are cancelled first, so at most one countdown runs for this
                    // orientation.
                    if (mHidePortraitViewCountDownTimer != null) {
                        mHidePortraitViewCountDownTimer.cancel();
                    }
                    if (mHidePortraitViewCountDownTimer2Second != null) {
                        mHidePortraitViewCountDownTimer2Second.cancel();
                    }
                    // Only delays of exactly 5000 or 2000 start a timer. Each timer is created
                    // once and restarted on later calls.
                    if (delay == 5000) {
                        if (mHidePortraitViewCountDownTimer == null) {
                            mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(this, 5000, 1000);
                        }
                        mHidePortraitViewCountDownTimer.start();
                    } else if (delay == 2000) {
                        if (mHidePortraitViewCountDownTimer2Second == null) {
                            mHidePortraitViewCountDownTimer2Second = new HidePortraitViewCountDownTimer(this, 2000, 1000);
                        }
                        mHidePortraitViewCountDownTimer2Second.start();
                    }
                } else {
                    binding.sbLandscapeVideoZoomScale.setProgress(pro,
                            String.format(Locale.getDefault(), "%.1f", (1.1f - progress) * 10));
                    binding.tvVideoZoomScale.setText(binding.sbLandscapeVideoZoomScale.getThumbText() + " X");
                    if (mHideViewCountDownTimer != null) {
                        mHideViewCountDownTimer.cancel();
                    }
                    if (mHideViewCountDownTimer2Second != null) {
                        mHideViewCountDownTimer2Second.cancel();
                    }
                    if (delay == 5000) {
                        if (mHideViewCountDownTimer == null) {
                            mHideViewCountDownTimer = new HideViewCountDownTimer(this, 5000, 1000);
                        }
                        mHideViewCountDownTimer.start();
                    } else if (delay == 2000) {
                        if (mHideViewCountDownTimer2Second == null) {
                            mHideViewCountDownTimer2Second = new HideViewCountDownTimer(this, 2000, 1000);
                        }
                        mHideViewCountDownTimer2Second.start();
                    }
                }
                // 3000002 hides the zoom scale, 3000001 shows it
                mBaseActivityHandler.removeMessages(3000002);

                if (needShow) {
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 3000001;
                    // The show handler receives isTouchMove as a boxed Boolean.
                    msg.obj = isTouchMove;
                    mBaseActivityHandler.sendMessage(msg);
                }
                // When needShow is false, the hide is sent with no delay.
                mBaseActivityHandler.sendEmptyMessageDelayed(3000002, needShow ? delay : 0);
            }
        }
    }

    /**
     * When GL is ready, this resumes or starts every window except index, and applies only the 4G
     * lock check to index itself. When GL is not ready, it stops every other playing window and
     * leaves index untouched.
     */
    private void loginOrPlayWhenGLChange(int index, boolean isGlReady, boolean needChangePicQuality) {
        LogUtil.d("MultiPlayActivity", "loginOrPlayWhenGLChange: " + index + " " + isGlReady + " " + needChangePicQuality);
        if (isGlReady) {
            for (int i = 0; i < 4; i++) {
                if (i != index) {
                    if (!mMultiPlayer.isPlaying(i)) {
                        int devicePosition = getNewDevicePosition(mDevicePosition, index, i);
                        // getNewDevicePosition can give a position outside the list. Such windows
                        // are skipped without any status change.
                        if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                            LoginHandle loginHandle = mDeviceInfoList.get(devicePosition).getLoginHandle();
                            DeviceInfoWithAlarmMessage deviceInfo = mDeviceInfoList.get(devicePosition).getDeviceInfo();
                            Device4GCardInfo mDevice4GCardInfo = mDeviceInfoList.get(devicePosition).getDevice4GCardInfo();
                            if (loginHandle != null) {
                                int result = loginHandle.getnResult();
                                // Only result 256 leads to playback. The codes -277, -261/-260 and
                                // any other value map to status views 3, 4 and 2.
                                if (result == -277) {
                                    changeDeviceStatusView(i, 3, true);
                                } else if (result == 256) {
                                    // The admin account with an empty password shows status 5
                                    // instead of playing, unless the device was saved as a share.
                                    if ("admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword())
                                            && mDeviceInfoList.get(devicePosition).getDeviceInfo().getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                        changeDeviceStatusView(i, 5, true);
                                    } else if (GlobalDefines.isSupportPrivateMode(loginHandle) && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                                        final int finalI = i;
                                        // This is posted rather than called directly, so the
                                        // private-mode view changes on the handler's thread after
                                        // this loop.
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                changePrivateModeVisible(finalI, true);
                                            }
                                        });
                                    } else {
                                        if (needChangePicQuality) {
                                            setTimeOsd(i, loginHandle);
                                        }
                                        // This position is page-based and is computed separately
                                        // from devicePosition. For example, page 2, window 1 gives
                                        // position 5.
                                        int position = (mCurrentPage - 1) * 4 + i;
                                        LogUtil.i("xdt_test_20211122", "position = " + position);
                                        // A locked 4G card (or tips time -1) stops playback; a locked card also gets a shade
                                        if (mDeviceInfoList != null && position >= 0 && position < mDeviceInfoList.size()
                                                && mDeviceInfoList.get(position) != null
                                                && mDeviceInfoList.get(position).getDevice4GCardInfo() != null
                                                && mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData() != null
                                                && (mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard() || mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsTime() == -1)) {
                                            LogUtil.i("xdt_test_20211122", "stopPlay(index) = true");
                                            stopPlay(i);
                                            if (mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard()) {
                                                show4gCardShade(i, true);
                                            }
                                        } else {
                                            LogUtil.i("xdt_test_20211122", "stopPlay(index) = false");
                                            startPlay(i, loginHandle, GlobalDefines.isPanoramicDevice(loginHandle),
                                                    mDeviceInfoList.get(devicePosition).getDeviceInfo().getnSaveType(), mDeviceInfoList.get(devicePosition).getDeviceInfo().getP2pIdx());
                                            show4gCardShade(i, false);
                                        }
                                    }
                                    // The 4G flow view is shown for every result-256 window,
                                    // including the admin and private-mode branches.
                                    if (mDevice4GCardInfo != null) {
                                        show4GFlowView(i, deviceInfo, mDevice4GCardInfo);
                                    }
                                } else if (result == -261 || result == -260) {
                                    changeDeviceStatusView(i, 4, true);
                                } else {
                                    changeDeviceStatusView(i, 2, true);
                                }
                            } else {
                                // A null login handle means the device has not logged in yet.
                                // Private mode is hidden, and login is started for this window.
                                changePrivateModeVisible(i, false);
                                loginDevice(i, devicePosition, mDeviceInfoList.get(devicePosition).getDeviceInfo());
                            }
                        }

                    }
                } else {
                    // The window at index is never started here. It is only stopped and shaded
                    // when its 4G card blocks it.
                    LogUtil.i("xdt_test_20211122", "position = " + ((mCurrentPage - 1) * 4 + index));
                    // A locked 4G card (or tips time -1) stops playback; a locked card also gets a shade
                    if (mDeviceInfoList != null && (mCurrentPage - 1) * 4 + index >= 0 && (mCurrentPage - 1) * 4 + index < mDeviceInfoList.size()
                            && mDeviceInfoList.get((mCurrentPage - 1) * 4 + index) != null
                            && mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo() != null
                            && mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo().getFirstData() != null
                            && (mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo().getFirstData().isLockCard() || mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo().getFirstData().getTipsTime() == -1)) {
                        LogUtil.i("xdt_test_20211122", "stopPlay(index) = true");
                        stopPlay(index);
                        if (mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo().getFirstData().isLockCard()) {
                            show4gCardShade(index, true);
                        }
                    }
                }
            }

        } else {
            // Without GL, windows other than index cannot render, so any that are still playing
            // are stopped.
            for (int i = 0; i < 4; i++) {
                if (i != index && mMultiPlayer.isPlaying(i)) {
                    mMultiPlayer.stopPlay(i);
                }
            }
        }
    }
}
