package com.ralnoto.v380pro.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.ui.PTZCalibrateCtrlDialog;
import com.ralnoto.v380pro.ui.PreviewDisplayModeDialog;
import com.ralnoto.v380pro.ui.PreviewDisplayModeFullDialog;
import com.ralnoto.v380pro.ui.PreviewInstallModeDialog;
import com.ralnoto.v380pro.ui.PreviewMoreFuncFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private HSMultiPlayer mMultiPlayer;
    private int mSelectedWindowIndex;
    private int mDoubleChannelMainWindowChn;
    private PreviewInstallModeDialog mPreviewInstallModeDialog;
    private PreviewDisplayModeDialog mPreviewDisplayModeDialog;
    private PreviewDisplayModeFullDialog mPreviewDisplayModeFullDialog;
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog;
    private boolean mIsMultiMode;
    private boolean mFocusSwitchStatus;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    private PTZCalibrateCtrlDialog mPTZCalibrateCtrlDialog;
    private int mPTZCalibrateThreadID;

    private Bitmap getPTZXImage(int ptzxChn, boolean isRealThreeEyes) {
        // Returns null unless a player exists and the selected window is playing.
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            Bitmap bitmap;
            if (isDoubleCamPlayMode()) {
                if (mLoginHandle != null && (mLoginHandle.getVideoSplicing() == 1 || mLoginHandle.getVideoSplicing() == 0)) {
                    // Splicing 0 and 1 capture channel 1, splicing 5 captures the channel the
                    // caller asked for, and any other value captures channel 0.
                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, ptzxChn);
                } else {
                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                }
            } else if (isThreeCamPlayMode()) {
                bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
            } else if (isRealThreeCamPlayMode()) {
                int ptzx_chn;
                if (isRealThreeEyes) {
                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, ptzxChn);
                } else {
                    // Falls back to channel 0 unless the device is on the new platform or is a
                    // three-ball device.
                    ptzx_chn = 0;

                    if ((mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) ||
                            (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) {
                        // On the new platform, the window comes from the splicing position and the
                        // control channel. When no ability data exists, position 0 is used.
                        ptzx_chn = HSDisplayUtils.getViewerWnd(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ?
                                mDeviceInfo.getDevAbility().getVsPos() : 0, getControlChannel());

                    } else if (isThreeBallDevice(mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing())) {
                        // Older three-ball devices capture whichever channel is shown in the main
                        // window.
                        ptzx_chn = mDoubleChannelMainWindowChn;
                    }

                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, ptzx_chn);
                }
            } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, ptzxChn);
            } else {
                bitmap = mMultiPlayer.screenShot(mSelectedWindowIndex);
                if (mLoginHandle != null && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                    if (mLoginHandle.getVideoSplicing() == 1 || mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 7) {
                        // A double-channel frame holds the two views stacked. Splicing 0, 1 and 7
                        // keep the bottom half, 3 and 8 the top half, and 5 picks a half by
                        // ptzxChn. For example, a 1920x2160 frame under splicing 1 is cropped from
                        // y=1080 with height 1080.
                        bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2);
                    } else if (mLoginHandle.getVideoSplicing() == 3 || mLoginHandle.getVideoSplicing() == 8) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
                    } else if (mLoginHandle.getVideoSplicing() == 5) {
                        if (ptzxChn == 0) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
                        } else {
                            bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2);
                        }
                    }
                } else if (mLoginHandle != null && GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                    if (bitmap != null) {
                        int screenHeight = bitmap.getHeight();

                        int channel;
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mDeviceInfo.getDevAbility().getVsPos())) {
                            // Devices that report no splicing are not cropped, because each
                            // channel already arrives as its own frame.
                            if (!mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                                // Motion tracking reads a different channel than manual control.
                                // isRealThreeEyes picks which one is cropped.
                                channel = isRealThreeEyes ? getMotionTrackChannel() : getControlChannel();
                                if (channel == 0) {
                                    // Triple-eye IoT frames hold three bands stacked. Channel 0 is
                                    // the top third, 1 the middle and 2 the bottom. With height
                                    // 1080, each band is 360 rows, and channel 2 starts at y=720.
                                    // Integer division drops any leftover rows. Any other channel
                                    // value leaves the frame uncropped.
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), screenHeight / 3);
                                } else if (channel == 1) {
                                    bitmap = Bitmap.createBitmap(bitmap, 0, screenHeight / 3, bitmap.getWidth(), screenHeight / 3);
                                } else if (channel == 2) {
                                    bitmap = Bitmap.createBitmap(bitmap, 0, screenHeight / 3 * 2, bitmap.getWidth(), screenHeight / 3);
                                }

                            }
                        } else {
                            // Triple-channel devices that are not triple-eye IoT always use the
                            // bottom third.
                            bitmap = Bitmap.createBitmap(bitmap, 0, screenHeight / 3 * 2, bitmap.getWidth(), screenHeight / 3);
                        }
                    }
                }
            }

            if (bitmap == null) {
                return null;
            }

            // Scales the crop to the fixed Defines._PTZXWidth by Defines._PTZXHeight size,
            // whatever size the crop had.
            float scaleWidth = Defines._PTZXWidth / bitmap.getWidth();
            float scaleHeight = Defines._PTZXHeight / bitmap.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled only after the scaled copy exists. The caller owns only the
            // returned bitmap.
            bitmap.recycle();
            return tempBitmap;
        }
        return null;
    }

    private void clickPTZCalibrate() {
        LogUtil.d("LivePlayerFragment", "clickPTZCalibrate: ");
        if (showFuncImpose()) {
            return;
        }

        if (mMultiPlayer != null) {
            int videoSplicing = mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing();
            // Multi-ball and four-eye devices get a choice dialog. All other devices calibrate the
            // current control channel right away.
            if (isThreeBallDevice(videoSplicing) || mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && isSupportMultiBallPtzType() || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
                if (mPTZCalibrateCtrlDialog == null) {
                    mPTZCalibrateCtrlDialog = new PTZCalibrateCtrlDialog(mActivity);
                    // The dialog and this listener are created once. The listener reads the fields
                    // when it is clicked, so it always acts on the currently selected window.
                    mPTZCalibrateCtrlDialog.setOnPosClickListener(new PTZCalibrateCtrlDialog.OnPosClickListener() {
                        @Override
                        public void onClick(int position) {
                            LogUtil.d("LivePlayerFragment", "PTZCalibrateCtrlDialog->onClick: position=" + position);
                            mPTZCalibrateCtrlDialog.dismiss();
                            if (position == 0) {
                                // 0xFF is passed as the channel instead of a single channel
                                // number.
                                boolean isSuccessful = mMultiPlayer.callPTZCalibrate(mSelectedWindowIndex, 0xFF, 0);
                                LogUtil.d("LivePlayerFragment", "PTZCalibrateCtrlDialog->callPTZCalibrate: result = " + isSuccessful);

                                if (isSuccessful) {
                                    mActivity.showToast(getString(R.string.ptz_calibrating), 0);
                                }
                            } else if (position == 1) {
                                // The menu entry is disabled before the thread starts, which stops
                                // a second tap from starting another run.
                                mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.PTZ_CALIBRATION, false, true);
                                startPTZCalibrateThread();
                            }
                        }
                    });
                }

                mPTZCalibrateCtrlDialog.show();
                // Option 1 stays enabled only if the control channel supports calibration. New
                // platforms check the ability data, and multi-ball devices check for a nonzero PTZ
                // type.
                if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    int channel = getControlChannel();
                    mPTZCalibrateCtrlDialog.changeBtnEnable(1, mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isSupportPtzCalibrate(channel));
                } else if (isSupportMultiBallPtzType()) {
                    mPTZCalibrateCtrlDialog.changeBtnEnable(1, getPtzTypeByChannel(getControlChannel()) != 0);
                }
            } else {
                boolean multiPlayer_result;
                int channel = getControlChannel();
                LogUtil.d("LivePlayerFragment", "clickPTZCalibrate: channel = " + channel);
                multiPlayer_result = mMultiPlayer.callPTZCalibrate(mSelectedWindowIndex, channel, 0);
                LogUtil.d("LivePlayerFragment", "clickPTZCalibrate: result = " + multiPlayer_result);

                if (multiPlayer_result) {
                    mActivity.showToast(getString(R.string.ptz_calibrating), 0);
                }
            }
        }
    }

    private void startPTZCalibrateThread() {
        // Every start gets a new ID. A thread started earlier still holds its old ID, which no
        // longer matches this field.
        mPTZCalibrateThreadID++;
        int channel = getControlChannel();
        LogUtil.d("LivePlayerFragment", "startPTZCalibrateThread: channel = " + channel);
        PTZCalibrateThread ptzCalibrateThread = new PTZCalibrateThread(mPTZCalibrateThreadID, this,
                channel, mDoubleChannelMainWindowChn, 0, mLoginHandle, mDeviceInfo);
        ptzCalibrateThread.start();
    }

    private void stopPTZCalibrateThread() {
        // Stopping only bumps the ID, so a running thread is left holding an ID that differs from
        // the field.
        mPTZCalibrateThreadID++;
    }

    private void clickTemperatureMeasure() {
        LogUtil.d("LivePlayerFragment", "clickTemperatureMeasure ");
        showTemperatureHumidityMeasureDialog(11);

    }

    private void clickHumidityMeasure() {
        LogUtil.d("LivePlayerFragment", "clickHumidityMeasure ");
        showTemperatureHumidityMeasureDialog(12);
    }

    private void clickInstallMode() {
        LogUtil.d("LivePlayerFragment", "clickInstallMode: ");
        // Install and display modes apply to one window only, so they are refused in multi-window
        // mode.
        if (mIsMultiMode) {
            mActivity.showToast(getString(R.string.str_switch_single_screen_to_use_function), 0);
            return;
        }

        final SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);

        // The dialog is built even when no player exists, but it is shown only when one does.
        if (mPreviewInstallModeDialog == null) {
            mPreviewInstallModeDialog = new PreviewInstallModeDialog(mActivity);
            mPreviewInstallModeDialog.setListener(new PreviewInstallModeDialog.Listener() {
                @Override
                public void onCheckedChanged(int position) {
                    // -1 means nothing is selected and is ignored.
                    if (mMultiPlayer != null && position != -1) {
                        mMultiPlayer.setFixType(mSelectedWindowIndex, position);
                        // Changing the install mode always resets the display mode to 0. The
                        // player, login handle and preferences are all updated so they stay in
                        // step.
                        mMultiPlayer.setMode(mSelectedWindowIndex, 0);
                        mPreviewInstallModeDialog.dismiss();

                        if (mLoginHandle != null) {
                            mLoginHandle.setFixType(position);
                            mLoginHandle.setDisplayMode(0);
                            // Settings are stored per device. For device ID 12345 the key is
                            // "KEY_INSTALL_MODE_12345".
                            sp.edit().putInt("KEY_INSTALL_MODE_" + mLoginHandle.getnDeviceID(), position).apply();
                            sp.edit().putInt("KEY_DISPLAY_MODE_" + mLoginHandle.getnDeviceID(), 0).apply();
                        }

                        // The adapter is refreshed only while the more-functions panel is visible.
                        if (binding.clMoreLayout.getVisibility() == View.VISIBLE && mMoreFuncAdapter != null) {
                            mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.INSTALL_MODE, position, false);
                            mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.DISPLAY_MODE, 0, true);
                        }
                    }
                }
            });
        }

        if (mMultiPlayer == null) {
            return;
        }

        mPreviewInstallModeDialog.setInstallMode(mMultiPlayer.getFixType(mSelectedWindowIndex)).show();
    }

    private void clickInstallModeFull() {
        if (mIsMultiMode) {
            mActivity.showToast(getString(R.string.str_switch_single_screen_to_use_function), 0);
            return;
        }

        final SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
        // Toggles the fix type: 0 becomes 1, and any other value becomes 0, so 2 becomes 0. Both
        // mMultiPlayer and mLoginHandle must already be set.
        int position = mMultiPlayer.getFixType(mSelectedWindowIndex) == 0 ? 1 : 0;
        mMultiPlayer.setFixType(mSelectedWindowIndex, position);
        mLoginHandle.setFixType(position);
        sp.edit().putInt("KEY_INSTALL_MODE_" + mLoginHandle.getnDeviceID(), position).apply();
        // As in the portrait path, switching the install mode resets the display mode to 0.
        mMultiPlayer.setMode(mSelectedWindowIndex, 0);
        mLoginHandle.setDisplayMode(0);
        sp.edit().putInt("KEY_DISPLAY_MODE_" + mLoginHandle.getnDeviceID(), 0).apply();

        if (mPreviewMoreFuncFullDialog != null) {
            mPreviewMoreFuncFullDialog.setPanoMode(true, position, 0, mLoginHandle.getPlatformType());
        }
    }

    private void clickDisplayMode() {
        LogUtil.d("LivePlayerFragment", "clickDisplayMode: ");
        if (mIsMultiMode) {
            mActivity.showToast(getString(R.string.str_switch_single_screen_to_use_function), 0);
            return;
        }

        final SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);

        if (mPreviewDisplayModeDialog == null) {
            mPreviewDisplayModeDialog = new PreviewDisplayModeDialog(mActivity);
            mPreviewDisplayModeDialog.setListener(new PreviewDisplayModeDialog.Listener() {
                @Override
                public void onCheckedChanged(int position) {
                    if (mMultiPlayer != null && position != -1) {
                        mMultiPlayer.setMode(mSelectedWindowIndex, position);
                        mPreviewDisplayModeDialog.dismiss();

                        if (mLoginHandle != null) {
                            mLoginHandle.setDisplayMode(position);
                            sp.edit().putInt("KEY_DISPLAY_MODE_" + mLoginHandle.getnDeviceID(), position).apply();
                        }

                        if (binding.clMoreLayout.getVisibility() == View.VISIBLE && mMoreFuncAdapter != null) {
                            mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.DISPLAY_MODE, position, true);
                        }
                    }
                }
            });
        }
        // The current mode is read from the fisheye view, so the dialog is not shown without one.
        if (mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) {
            return;
        }
        mPreviewDisplayModeDialog.initDisplayMode(mMultiPlayer.getFixType(mSelectedWindowIndex),
                mMultiPlayer.getGLFisheyeView().getMode()).show();
    }

    private void clickDisplayModeFull() {
        LogUtil.d("LivePlayerFragment", "clickDisplayModeFull: ");
        if (mIsMultiMode) {
            mActivity.showToast(getString(R.string.str_switch_single_screen_to_use_function), 0);
            return;
        }

        final SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);

        // The more-functions dialog is closed first so only one landscape dialog is on screen.
        if (mPreviewMoreFuncFullDialog != null) {
            mPreviewMoreFuncFullDialog.dismiss();
        }

        if (mPreviewDisplayModeFullDialog == null) {
            mPreviewDisplayModeFullDialog = new PreviewDisplayModeFullDialog(mActivity);
            mPreviewDisplayModeFullDialog.setListener(new PreviewDisplayModeFullDialog.Listener() {
                @Override
                public void onCheckedChanged(int position) {
                    if (mMultiPlayer != null && position != -1) {
                        mMultiPlayer.setMode(mSelectedWindowIndex, position);

                        if (mLoginHandle != null) {
                            mLoginHandle.setDisplayMode(position);
                            sp.edit().putInt("KEY_DISPLAY_MODE_" + mLoginHandle.getnDeviceID(), position).apply();
                        }
                    }
                }
            });
            mPreviewDisplayModeFullDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The zoom label is moved while this dialog covers the screen and restored on
                    // dismiss.
                    changeTvZoomViewLocation(80);
                }
            });
            mPreviewDisplayModeFullDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    changeTvZoomViewLocation(45);
                    doOnLandscapeFunctionDialogDismiss();
                }
            });
        }
        if (mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) {
            return;
        }

        mPreviewDisplayModeFullDialog.setDisplayMode(mMultiPlayer.getFixType(mSelectedWindowIndex),
                mMultiPlayer.getGLFisheyeView().getMode()).show();
    }

    private void clickFocusSwitch() {
        LogUtil.d("LivePlayerFragment", "clickFocusSwitch: ");
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            // The previous status is sent along with the new one.
            boolean lastStatus = mFocusSwitchStatus;
            mFocusSwitchStatus = !lastStatus;
            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, mFocusSwitchStatus, lastStatus, 1);
        }
    }
}
