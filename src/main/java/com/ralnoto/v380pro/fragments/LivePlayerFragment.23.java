package com.ralnoto.v380pro.fragments;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;

    private HSMultiPlayer mMultiPlayer;
    private int mSelectedWindowIndex;
    private boolean mIsMultiMode;
    private boolean mIsRecording;
    private boolean mIsAllViewEnable;
    private DeviceInfo mDeviceInfo;
    private int mDoubleChannelMainWindowChn;
    private LoginHandle mLoginHandle;

    /**
     * Captures the selected window's current frame, one bitmap per channel where the play mode
     * splits the picture, and saves each one as a JPEG. In merged modes only one file is written,
     * and in split modes one file per channel. The first saved bitmap is passed on to the result
     * dialog.
     */
    private void clickScreenshot(boolean useBottomMenu) {
        LogUtil.d("LivePlayerFragment", "clickScreenshot: ");
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex) && mMultiPlayer.isRender(mSelectedWindowIndex)) {
            // If the permission check fails, nothing happens here: no toast, and the button is not
            // touched.
            if (mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
                List<String> screenShotFiles = new ArrayList<>();
                try {
                    String screenshotFolderPath = GlobalDefines.getImageFilePath();
                    if (screenshotFolderPath != null) {
                        if (useBottomMenu) {
                            binding.clBottomMenuScreenshot.setEnabled(false);
                        } else {
                            binding.ibtScreenshotFull.setEnabled(false);
                        }
                        if (useBottomMenu) {
                            binding.ivBottomMenuScreenshot.setVisibility(View.INVISIBLE);
                            binding.lavBottomMenuScreenshot.setVisibility(View.VISIBLE);
                            binding.lavBottomMenuScreenshot.playAnimation();
                        }
                        Bitmap[] screenShotBitmaps = new Bitmap[4];
                        int hdVsNumRealThreeCam = 0;
                        int videoSplicingRealThreeCam = 0;
                        boolean isNoDoubleChannelDevice = false;
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            isNoDoubleChannelDevice = mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                            hdVsNumRealThreeCam = mDeviceInfo.getDevAbility().getHDVsNum();
                            videoSplicingRealThreeCam = mDeviceInfo.getDevAbility().getVsPos();
                        }
                        int[] screenShotChn = null;
                        if (isDoubleCamPlayMode()) {
                            if (isNoDoubleChannelDevice) {
                                // When the device reports exactly one HD view and the window is on
                                // stream 1, only the main-window channel is captured. Otherwise
                                // every view is captured separately.
                                if (hdVsNumRealThreeCam != 1 || mMultiPlayer.getStream(mSelectedWindowIndex) != 1) {
                                    screenShotChn = new int[2];
                                    for (int i = 0; i < 2; i++) {
                                        // This maps view index i to a channel slot. Slots outside
                                        // 0..1 are dropped, and that entry of screenShotChn keeps
                                        // its default of 0.
                                        int chn = HSDisplayUtils.getVsChn(videoSplicingRealThreeCam, i);
                                        if (chn >= 0 && chn < 2) {
                                            screenShotBitmaps[chn] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                                            screenShotChn[i] = chn;
                                        }
                                    }
                                } else {
                                    int chn = HSDisplayUtils.getVsChn(videoSplicingRealThreeCam, mDoubleChannelMainWindowChn);
                                    if (chn >= 0 && chn < 2) {
                                        screenShotBitmaps[chn] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, mDoubleChannelMainWindowChn);
                                    }
                                }
                            } else {
                                screenShotBitmaps[0] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                                screenShotBitmaps[1] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                            }
                        } else if (isThreeCamPlayMode()) {
                            screenShotBitmaps[0] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                            screenShotBitmaps[1] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                            screenShotBitmaps[2] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 2);
                        } else if (isRealThreeCamPlayMode()) {
                            if (isNoDoubleChannelDevice) {
                                if (hdVsNumRealThreeCam != 1 || mMultiPlayer.getStream(mSelectedWindowIndex) != 1) {
                                    List<Pair<Integer, Integer>> streamListWithId = new ArrayList<>();
                                    streamListWithId.add(new Pair<>(0, ScreenNicknameUtils.getScreenPos(videoSplicingRealThreeCam, 0)));
                                    streamListWithId.add(new Pair<>(1, ScreenNicknameUtils.getScreenPos(videoSplicingRealThreeCam, 1)));
                                    streamListWithId.add(new Pair<>(2, ScreenNicknameUtils.getScreenPos(videoSplicingRealThreeCam, 2)));
                                    // Sorting by screen position makes screenShotChn list channels
                                    // in on-screen order. That order decides the save order and
                                    // which bitmap becomes firstChn.
                                    streamListWithId.sort((o1, o2) -> o1.second - o2.second);

                                    screenShotChn = new int[3];

                                    for (int i = 0; i < streamListWithId.size(); i++) {
                                        Pair<Integer, Integer> pair = streamListWithId.get(i);
                                        int chn = pair.first;
                                        // The window id comes from the channel, not the loop
                                        // index, because the list was reordered by screen position
                                        // above.
                                        int screenId = HSDisplayUtils.getViewerWnd(videoSplicingRealThreeCam, chn);
                                        if (chn >= 0 && chn < 3) {
                                            screenShotBitmaps[chn] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, screenId);
                                            screenShotChn[i] = chn;
                                        }
                                    }
                                } else {
                                    int chn = HSDisplayUtils.getVsChn(videoSplicingRealThreeCam, mDoubleChannelMainWindowChn);
                                    if (chn >= 0 && chn < 3) {
                                        screenShotBitmaps[chn] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, mDoubleChannelMainWindowChn);
                                    }
                                }
                            } else {
                                screenShotBitmaps[0] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                                screenShotBitmaps[1] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                                screenShotBitmaps[2] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 2);
                            }
                        } else if (isFourCamPlayMode()) {
                            // first channel that supports zoom control, 0 if none
                            int zoomCtrlChn = 0;
                            if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                                // Only channels 0 to 2 are probed for zoom control. If none
                                // reports it, zoomCtrlChn stays 0.
                                for (int i = 0; i < 3; i++) {
                                    boolean isZoom = mDeviceInfo.getDevAbility().isSupportZoomCtrl(i);
                                    if (isZoom) {
                                        zoomCtrlChn = i;
                                        break;
                                    }
                                }
                            }
                            screenShotChn = new int[4];
                            for (int i = 0; i < 4; i++) {
                                int chn = HSDisplayUtils.getVsChn(videoSplicingRealThreeCam, 0, i, true, zoomCtrlChn);
                                // The cropped zoom scene is always stored in slot 3, whatever
                                // getVsChn returned for it.
                                if (HSDisplayUtils.isThreeZoomFourScenesZoomCrop(videoSplicingRealThreeCam, zoomCtrlChn, i)) {
                                    chn = 3;
                                }
                                if (chn >= 0 && chn < 4) {
                                    screenShotBitmaps[chn] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                                    screenShotChn[i] = chn;
                                }
                            }
                        } else if (isRealFourCamPlayMode()) {
                            // In this mode the splicing value comes from the login handle instead
                            // of the device ability read earlier. With no handle it is 0.
                            videoSplicingRealThreeCam = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                            if (mMultiPlayer.getStream(mSelectedWindowIndex) != 1) {
                                screenShotChn = new int[4];
                                for (int i = 0; i < 4; i++) {
                                    int chn = HSDisplayUtils.getVsChn(videoSplicingRealThreeCam, i);
                                    if (chn >= 0 && chn < 4) {
                                        screenShotBitmaps[chn] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                                        screenShotChn[i] = chn;
                                    }
                                }
                            } else {
                                int chn = HSDisplayUtils.getVsChn(videoSplicingRealThreeCam, mDoubleChannelMainWindowChn);
                                if (chn >= 0 && chn < 4) {
                                    screenShotBitmaps[chn] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, mDoubleChannelMainWindowChn);
                                }
                            }
                        } else {
                            screenShotBitmaps[0] = mMultiPlayer.screenShot(mSelectedWindowIndex);
                        }
                        // Resizing and optimizing apply only when the window is on stream 1. Other
                        // streams keep the raw captured frames.
                        if (mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {
                            LogUtil.d("LivePlayerFragment", "resolutionSp:" + mLoginHandle.getResolutionSp());
                            if (mLoginHandle.getResolutionSp() != 0) {
                                // The ratio is taken before bitmap 0 is rescaled, so the three-cam
                                // side frames follow the original shape. For example, a 1920x1080
                                // frame gives 1.777.
                                float noDoubleChannelDevicePicRatio = (float) screenShotBitmaps[0].getWidth() / screenShotBitmaps[0].getHeight();
                                screenShotBitmaps[0] = ScreenshotUtils.screenShotOptimizeCustom(screenShotBitmaps[0], mLoginHandle.getResolutionSp());
                                if (isDoubleCamPlayMode()) {
                                    screenShotBitmaps[1] = ScreenshotUtils.screenShotOptimizeCustom(screenShotBitmaps[1], mLoginHandle.getResolutionSp());
                                } else if (isThreeCamPlayMode()) {
                                    screenShotBitmaps[1] = ScreenshotUtils.screenShotOptimizeCustom2(screenShotBitmaps[1], mLoginHandle.getResolutionSp(), noDoubleChannelDevicePicRatio);
                                    screenShotBitmaps[2] = ScreenshotUtils.screenShotOptimizeCustom2(screenShotBitmaps[2], mLoginHandle.getResolutionSp(), noDoubleChannelDevicePicRatio);
                                } else if (isRealThreeCamPlayMode()) {
                                    screenShotBitmaps[1] = ScreenshotUtils.screenShotOptimizeCustom(screenShotBitmaps[1], mLoginHandle.getResolutionSp());
                                    screenShotBitmaps[2] = ScreenshotUtils.screenShotOptimizeCustom(screenShotBitmaps[2], mLoginHandle.getResolutionSp());
                                }
                            } else {
                                // Double- and triple-channel devices (or matching splicing values)
                                // deliberately get no optimization on stream 1 when resolutionSp
                                // is 0.
                                if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType()) || Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(videoSplicingRealThreeCam)) {

                                } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType()) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mLoginHandle.getVideoSplicing())) {

                                } else {
                                    if (mLoginHandle != null && GlobalDefines.isLowPowerDevice(mLoginHandle.getNewDeviceType(), mActivity.mLoginHandle.getDeviceModelType())) {
                                        screenShotBitmaps[0] = ScreenshotUtils.screenShotOptimizeLowPower(screenShotBitmaps[0]);
                                    } else if (mMultiPlayer.getCamType(mSelectedWindowIndex) == 0) {
                                        screenShotBitmaps[0] = ScreenshotUtils.screenShotOptimizeNew(screenShotBitmaps[0]);
                                    }
                                }
                            }
                        }

                        // Merged modes combine the extra channels into bitmap 0, so only slot 0
                        // carries the final picture from here on.
                        if (isDoubleCamPlayMode()) {
                            if (!isNoDoubleChannelDevice) {
                                screenShotBitmaps[0] = ScreenshotUtils.addBitmapHorizontalSplitLine(screenShotBitmaps[0], screenShotBitmaps[1]);
                            }
                        } else if (isThreeCamPlayMode()) {
                            screenShotBitmaps[0] = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(screenShotBitmaps[0], screenShotBitmaps[1], screenShotBitmaps[2], mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
                        } else if (isRealThreeCamPlayMode()) {
                            if (!isNoDoubleChannelDevice) {
                                // The argument order is 1, 2, 0. The helper takes the side frames
                                // first and the main frame last.
                                screenShotBitmaps[0] = ScreenshotUtils.addRealThreeCamBitmapVertical(screenShotBitmaps[1], screenShotBitmaps[2], screenShotBitmaps[0], mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, mDeviceInfo != null ? (mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0) : 0);
                            }
                        } else if (isRealFourCamPlayMode()) {

                        } else if (isFourCamPlayMode()) {

                        } else {
                            // In single-window play, a multi-screen view of a double-channel
                            // device is still split into its parts inside the one captured frame.
                            if (mIsMultiMode) {
                                if (mLoginHandle != null && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                                    if (!isNoDoubleChannelDevice) {
                                        if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                                            screenShotBitmaps[0] = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(screenShotBitmaps[0], mLoginHandle.getVideoSplicing());
                                        } else {
                                            screenShotBitmaps[0] = ScreenshotUtils.addBitmapHorizontalSplitLine(screenShotBitmaps[0]);
                                        }
                                    }
                                }
                            }
                        }
                        // In merged modes slots 1 to 3 were already folded into slot 0, so they
                        // are recycled now. In the split modes listed here, each slot is saved as
                        // its own file and must stay alive.
                        if (isRealFourCamPlayMode() || isFourCamPlayMode() || isNoDoubleChannelDevice) {
                            //实时四画面不回收
                        } else {
                            for (int i = 1; i < 4; i++) {
                                Bitmap bitmap = screenShotBitmaps[i];
                                if (bitmap != null) {
                                    bitmap.recycle();
                                    bitmap = null;
                                    screenShotBitmaps[i] = bitmap;
                                }
                            }
                        }
                        // The save goes ahead if at least one slot holds a bitmap. Otherwise a
                        // failure toast is shown and nothing is written.
                        boolean isOK = false;
                        for (int i = 0; i < 4; i++) {
                            if (screenShotBitmaps[i] != null) {
                                isOK = true;
                            }
                        }
                        if (isOK) {
                            File saveFileFolder = new File(screenshotFolderPath);
                            if (!saveFileFolder.exists()) {
                                saveFileFolder.mkdirs();
                            }
                            // All files from one capture share this timestamp. Split captures
                            // differ only by the channel part of the name.
                            String timeSpamp = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                            // With a channel list, slots are visited in that list's order. Without
                            // one, all four slots are scanned in index order.
                            int bitmapCount = (screenShotChn != null ? screenShotChn.length : 4);
                            int firstChn = -1;
                            for (int i = 0; i < bitmapCount; i++) {
                                if (screenShotChn != null) {
                                    int chn = screenShotChn[i];
                                    if (screenShotBitmaps[chn] != null) {
                                        if (firstChn == -1) {
                                            firstChn = chn;
                                        }
                                        // A channel number goes into the file name only in the
                                        // split modes. Merged captures pass -1.
                                        int chnOfSave = isRealFourCamPlayMode() || (isRealThreeCamPlayMode() && isNoDoubleChannelDevice) || isFourCamPlayMode() || (isDoubleCamPlayMode() && isNoDoubleChannelDevice) ? chn : -1;
                                        String filePath = GlobalDefines.getScreenshotFileName(timeSpamp, mDeviceInfo.getnDevID(), chnOfSave);
                                        File saveFile = new File(saveFileFolder.getAbsolutePath() + File.separator + filePath);
                                        // The path is recorded before the stream is opened. If
                                        // writing fails, the catch block can then delete this file
                                        // along with the ones already saved.
                                        screenShotFiles.add(saveFile.getAbsolutePath());
                                        FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
                                        screenShotBitmaps[chn].compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                    }
                                } else {
                                    if (screenShotBitmaps[i] != null) {
                                        if (firstChn == -1) {
                                            firstChn = i;
                                        }
                                        // This uses the same naming rule as the channel-list
                                        // branch, but the slot index serves as the channel.
                                        int chnOfSave = isRealFourCamPlayMode() || (isRealThreeCamPlayMode() && isNoDoubleChannelDevice) || isFourCamPlayMode() || (isDoubleCamPlayMode() && isNoDoubleChannelDevice) ? i : -1;
                                        String filePath = GlobalDefines.getScreenshotFileName(timeSpamp, mDeviceInfo.getnDevID(), chnOfSave);
                                        File saveFile = new File(saveFileFolder.getAbsolutePath() + File.separator + filePath);
                                        screenShotFiles.add(saveFile.getAbsolutePath());
                                        FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
                                        screenShotBitmaps[i].compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                    }
                                }
                            }
                            String[] screenShotFilesArray = new String[screenShotFiles.size()];
                            // New files are registered with the media store only after every file
                            // has been written.
                            GlobalDefines.updateMediaStore(mActivity, screenShotFiles.toArray(screenShotFilesArray));
                            // The firstChn bitmap is handed to the dialog. That is why the loop
                            // below recycles every slot except that one.
                            showScreenshotDialog(screenShotFiles, false, screenShotBitmaps[firstChn]);
                            for (int i = 0; i < 4; i++) {
                                try {
                                    if (i != firstChn) {
                                        Bitmap bitmap = screenShotBitmaps[i];
                                        if (bitmap != null) {
                                            bitmap.recycle();
                                            bitmap = null;
                                            screenShotBitmaps[i] = bitmap;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // One recycle failure stops the loop. The remaining bitmaps
                                    // are left as they are.
                                    break;
                                }
                            }
                        } else {
                            mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    // Files written before the exception are deleted, so no partial set of
                    // screenshots stays behind.
                    handleSaveFileFailed(screenShotFiles);
                } finally {
                    // The button that started the capture is restored to the shared enable state,
                    // not simply set to true. It stays disabled if the whole view is disabled.
                    if (useBottomMenu) {
                        binding.clBottomMenuScreenshot.setEnabled(mIsAllViewEnable);
                    } else {
                        binding.ibtScreenshotFull.setEnabled(mIsAllViewEnable);
                    }
                }
            }
        } else {
            mActivity.showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Deletes each listed file that exists. A null list is ignored, and a failure on one file does
     * not stop the others.
     */
    private void handleSaveFileFailed(List<String> termFileList) {
        if (termFileList != null) {
            for (int i = 0; i < termFileList.size(); i++) {
                try {
                    File file = new File(termFileList.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Toggles recording for the selected window. It is refused in multi-window mode, and it is
     * refused when the window is not both playing and rendering.
     */
    private void clickRecording(boolean useBottomMenu) {
        LogUtil.d("LivePlayerFragment", "clickRecording: " + mIsRecording);
        if (mIsMultiMode) {
            mActivity.showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex) && mMultiPlayer.isRender(mSelectedWindowIndex)) {
            if (mIsRecording) {
                // Passing true means the recording is stopped on the user's request.
                stopRecord(true);
            } else {
                startRecord(useBottomMenu);
            }
        } else {
            mActivity.showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
        }
    }
}
