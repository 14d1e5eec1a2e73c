package com.ralnoto.v380pro.fragments;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private HSMediaPlayer mHSMediaPlayer;
    private ScreenshotPopWindow mScreenshotPopWindow;
    private boolean mIsReplaying;
    private DeviceInfo mDeviceInfo;
    private boolean mIsRecording;
    private List<String> mRecordingFilePathList;
    private long mRecordDuration;
    private CommonBottomDialog mStopPlayBottomDialog;
    private CommonBottomDialog mStopDownloadBottomDialog;
    private List<UCloudRecFileInfo> mRecDownloadList;
    private MediaPlayerActivity mActivity;
    private int mDeviceID;
    private boolean mIsDevSpliceDoubleChannel;
    private boolean mIsViewEnable;

    private int mVsPos;
    private int mCameraMode;
    private int mVideoSplicing;


    /**
     * Captures the current replay frame for each visible window and saves each one as a JPEG. It
     * does nothing but show a toast unless a player exists and replay is active.
     */
    private void screenshot() {
        if (mHSMediaPlayer != null && mIsReplaying) {
            if (mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
                List<String> filePathList = new ArrayList<>();
                try {
                    String path = GlobalDefines.getImageFilePath();
                    if (path != null) {
                        binding.tvScreenshot.setEnabled(false);
                        binding.ivScreenshotHorizontal.setEnabled(false);
                        boolean isSplice;
                        int[] screenOutPos = null;
                        // Slots are indexed by output position, with at most four windows in modes
                        // 5 and 6. Unused slots stay null.
                        Bitmap[] bitmaps = new Bitmap[4];
                        if (mCameraMode == 1) {
                            isSplice = mIsDevSpliceDoubleChannel;
                            if (!isSplice) {
                                screenOutPos = new int[2];
                                for (int i = 0; i < 2; i++) {
                                    // Channels outside 0..1 are ignored, so a window with no
                                    // mapping contributes no bitmap.
                                    int chNo = HSDisplayUtils.getVsChn(mVsPos, i);
                                    if (chNo >= 0 && chNo < 2) {
                                        bitmaps[chNo] = mHSMediaPlayer.screenShotDoubleChannel(i);
                                        screenOutPos[i] = chNo;
                                    }
                                }
                            } else {
                                bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(0);
                                bitmaps[1] = mHSMediaPlayer.screenShotDoubleChannel(1);
                                bitmaps[0] = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmaps[0], bitmaps[1]);
                            }
                        } else if (mCameraMode == 3) {
                            bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(0);
                            bitmaps[1] = mHSMediaPlayer.screenShotDoubleChannel(1);
                            bitmaps[2] = mHSMediaPlayer.screenShotDoubleChannel(2);
                            bitmaps[0] = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmaps[0], bitmaps[1], bitmaps[2], mVideoSplicing);
                        } else if (mCameraMode == 4) {
                            isSplice = mIsDevSpliceDoubleChannel;
                            if (!isSplice) {
                                List<Pair<Integer, Integer>> list = new ArrayList<>();
                                list.add(new Pair<>(Integer.valueOf(0), ScreenNicknameUtils.getScreenPos(mVsPos, 0)));
                                list.add(new Pair<>(Integer.valueOf(1), ScreenNicknameUtils.getScreenPos(mVsPos, 1)));
                                list.add(new Pair<>(Integer.valueOf(2), ScreenNicknameUtils.getScreenPos(mVsPos, 2)));
                                // Sorting by screen position makes files get written in on-screen
                                // order, left to right, rather than channel order.
                                list.sort((left, right) -> left.second - right.second);
                                screenOutPos = new int[3];
                                for (int i = 0; i < list.size(); i++) {
                                    int index = list.get(i).first;
                                    int chNo = HSDisplayUtils.getViewerWnd(mVsPos, index);
                                    if (index >= 0 && index < 3) {
                                        // The capture uses the viewer window from getViewerWnd,
                                        // but the bitmap is stored under the channel index, and
                                        // screenOutPos follows the sorted screen order.
                                        bitmaps[index] = mHSMediaPlayer.screenShotDoubleChannel(chNo);
                                        screenOutPos[i] = index;
                                    }
                                }
                            } else {
                                bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(0);
                                bitmaps[1] = mHSMediaPlayer.screenShotDoubleChannel(1);
                                bitmaps[2] = mHSMediaPlayer.screenShotDoubleChannel(2);
                                // The argument order is 1, 2, 0; the first channel is passed last
                                // to the vertical composer.
                                bitmaps[0] = ScreenshotUtils.addRealThreeCamBitmapVertical(bitmaps[1], bitmaps[2], bitmaps[0], mVideoSplicing, mVsPos);
                            }
                        } else if (mCameraMode == 6) {
                            IoTDevAbility devAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
                            // first channel that supports zoom control, 0 if none
                            int zoomChannel = 0;
                            if (devAbility != null) {
                                for (int index = 0; index < 3; index++) {
                                    if (devAbility.isSupportZoomCtrl(index)) {
                                        zoomChannel = index;
                                        break;
                                    }
                                }
                            }

                            screenOutPos = new int[4];
                            for (int i = 0; i < 4; i++) {
                                int chNo = HSDisplayUtils.getVsChn(mVsPos, mVideoSplicing, i, true, zoomChannel);
                                // The zoom crop window is always stored in slot 3, whatever
                                // getVsChn returned.
                                if (HSDisplayUtils.isThreeZoomFourScenesZoomCrop(mVsPos, zoomChannel, i)) {
                                    chNo = 3;
                                }
                                if (chNo >= 0 && chNo < 4) {
                                    bitmaps[chNo] = mHSMediaPlayer.screenShotDoubleChannel(i);
                                    screenOutPos[i] = chNo;
                                }
                            }
                        } else if (mCameraMode == 5) {
                            screenOutPos = new int[4];
                            for (int i = 0; i < 4; i++) {
                                int chNo = HSDisplayUtils.getVsChn(mVsPos, i);
                                if (chNo >= 0 && chNo < 4) {
                                    bitmaps[chNo] = mHSMediaPlayer.screenShotDoubleChannel(i);
                                    screenOutPos[i] = chNo;
                                }
                            }
                        } else {
                            bitmaps[0] = mHSMediaPlayer.screenShot();
                        }

                        // Spliced double-channel devices keep only the combined first image
                        if (mCameraMode != 5 && mCameraMode != 6 && mIsDevSpliceDoubleChannel) {
                            for (int i = 1; i < 4; i++) {
                                if (bitmaps[i] != null) {
                                    bitmaps[i].recycle();
                                    bitmaps[i] = null;
                                }
                            }
                        }
                        // Saving requires slot 0; if it is null the whole screenshot counts as
                        // failed, even when other slots hold images.
                        if (bitmaps[0] != null) {
                            File targetFile = new File(path);
                            if (!targetFile.exists()) {
                                targetFile.mkdirs();
                            }
                            // 在同一次截图中，不同窗口图片使用相同时间与设备ID
                            String dateStr = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                            // show records the first slot actually written, and that bitmap is
                            // handed to the dialog.
                            int show = -1;
                            // Without screenOutPos only slot 0 is written, so the combined image
                            // of spliced, three-camera and single modes becomes one file.
                            int count = screenOutPos != null ? screenOutPos.length : 1;
                            for (int i = 0; i < count; i++) {
                                int pos = screenOutPos != null ? screenOutPos[i] : i;
                                if (bitmaps[pos] != null) {
                                    if (show == -1) {
                                        show = pos;
                                    }
                                    // The window index is kept in the file name in four-window
                                    // modes, in modes 1 and 4 when not spliced, and when
                                    // isThreeFourMode holds; every other case passes -1 so a
                                    // single combined image gets one name.
                                    int finalPos = isFourMode() ? pos :
                                            ((mCameraMode == 4 && !mIsDevSpliceDoubleChannel) || (mCameraMode == 1 && !mIsDevSpliceDoubleChannel) || isThreeFourMode()) ? pos : -1;
                                    String fileName = GlobalDefines.getScreenshotFileName(dateStr, mDeviceID, finalPos);
                                    File file = new File(targetFile.getAbsolutePath() + File.separator + fileName);
                                    // The path is recorded before writing, so a failed write still
                                    // reaches handleSaveFileFailed and the partial file can be
                                    // cleaned up.
                                    filePathList.add(file.getAbsolutePath());
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    // JPEG at quality 100, one file per window, all sharing
                                    // dateStr and the device ID.
                                    bitmaps[pos].compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                }
                            }
                            String[] updatePaths = new String[filePathList.size()];
                            // Registering the new files with the media store lets the gallery list
                            // them.
                            GlobalDefines.updateMediaStore(mActivity, filePathList.toArray(updatePaths));
                            // The preview gets bitmaps[show], so the loop below must skip that
                            // slot; recycling it here would leave the dialog drawing a recycled
                            // bitmap.
                            showScreenshotDialog(filePathList, "", false, bitmaps[show]);
                            for (int i = 0; i < 4; i++) {
                                if (i != show) {
                                    //在showScreenshotDialog调用完了才可以刷新Bitmap
                                    try {
                                        if (bitmaps[i] != null) {
                                            bitmaps[i].recycle();
                                            bitmaps[i] = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // After one recycle failure the rest are left as they are
                                        // rather than retried.
                                        break;
                                    }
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
                    LogUtil.e("ReplayCloudFragment", "screenshot catch exception: " + e.toString());
                    mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    handleSaveFileFailed(filePathList);
                } finally {
                    // Buttons return to mIsViewEnable rather than simply being enabled, so a
                    // screenshot taken while the view is disabled does not re-enable them.
                    binding.tvScreenshot.setEnabled(mIsViewEnable);
                    binding.ivScreenshotHorizontal.setEnabled(mIsViewEnable);
                }
            }
        } else {
            mActivity.showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null or empty list shows nothing. The pop window is created once and reused; its listener
     * routes clicks to clickedScreenshotDialog.
     */
    private void showScreenshotDialog(List<String> filePathList, String dateStr, boolean withVideo, Bitmap bitmap) {
        if (filePathList == null) {
            return;
        }
        if (!filePathList.isEmpty()) {
            if (mScreenshotPopWindow == null) {
                mScreenshotPopWindow = new ScreenshotPopWindow(mActivity, 2000L);
                mScreenshotPopWindow.setListener(this::clickedScreenshotDialog);
            }
            View anchorView = binding.viewAnchor;
            if (withVideo) {
                mScreenshotPopWindow.showVideo(anchorView, filePathList, dateStr, null, false);
                // Video entries are marked as finished straight away because the recording files
                // are already written locally.
                mScreenshotPopWindow.downloadSucceed();
            } else {
                mScreenshotPopWindow.showPic(anchorView, filePathList, false, bitmap);
            }
        }
    }

    /**
     * Before opening the album, any running download and then the running replay must be stopped.
     * Each confirm calls this method again so the next condition is checked; cancel leaves
     * everything as it was.
     */
    private void clickedScreenshotDialog(boolean withVideo, List<String> filePathList, List<String> aboutToDeletePathList) {
        boolean isDownloading = HttpDownloader.getInstance().isDownloading();
        if (isDownloading) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            HttpDownloader.getInstance().cancelAll();
                            // The pending list is cleared and progress reset so the UI shows no
                            // active download after cancelAll.
                            mRecDownloadList.clear();
                            updateRecFileDownloadProgress(0, null);
                            mStopDownloadBottomDialog.dismiss();
                            clickedScreenshotDialog(withVideo, filePathList, aboutToDeletePathList);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopDownloadBottomDialog.show();
        } else if (mIsReplaying) {
            mStopPlayBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(true)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            stopReplay();
                            mStopPlayBottomDialog.dismiss();
                            clickedScreenshotDialog(withVideo, filePathList, aboutToDeletePathList);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopPlayBottomDialog.show();
        } else {
            goToAlbum(withVideo, filePathList, aboutToDeletePathList);
        }
    }

    private void clickRecording() {
        // Recording is allowed only while the player is both playing and rendering frames.
        if (mHSMediaPlayer != null && mHSMediaPlayer.isPlaying() && mHSMediaPlayer.isRender()) {
            if (mIsRecording) {
                stopRecord(true);
            } else {
                startRecord();
            }
        } else {
            mActivity.showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds screenOutPos and filePathList in step: the i-th path belongs to the i-th window, and
     * all files share one timestamp. A second call while recording does nothing.
     */
    private void startRecord() {
        if (mHSMediaPlayer == null || mDeviceInfo == null) {
            LogUtil.e("ReplayCloudFragment", "startRecord: params is null, " + mHSMediaPlayer + ", " + mDeviceInfo);
            return;
        }
        if (mIsRecording) {
            return;
        }
        if (mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            List<String> filePathList = null;
            try {
                String path = GlobalDefines.getVideoFilePath();
                if (path != null) {
                    File targetFile = new File(path);
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    // 在同一次录像中，不同窗口图片使用相同时间与设备ID
                    String dateStr = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());

                    List<Integer> screenOutPos = null;
                    int vsPos = mVsPos;
                    if (isFourMode()) {
                        for (int i = 0; i < 4; i++) {
                            int chNo = HSDisplayUtils.getVsChn(vsPos, i);
                            if (chNo >= 0 && chNo < 4) {
                                String fileName = GlobalDefines.getRecordFileName(dateStr, mDeviceInfo.getnDevID(), chNo);
                                String filePath = path + File.separator + fileName;
                                if (screenOutPos == null) {
                                    screenOutPos = new ArrayList<>(4);
                                }
                                screenOutPos.add(chNo);
                                if (filePathList == null) {
                                    filePathList = new ArrayList<>(4);
                                }
                                filePathList.add(filePath);
                            }
                        }
                    } else if (isTrebleMode() && !mIsDevSpliceDoubleChannel) {
                        List<Pair<Integer, Integer>> list = new ArrayList<>();
                        list.add(new Pair<>(Integer.valueOf(0), ScreenNicknameUtils.getScreenPos(vsPos, 0)));
                        list.add(new Pair<>(Integer.valueOf(1), ScreenNicknameUtils.getScreenPos(vsPos, 1)));
                        list.add(new Pair<>(Integer.valueOf(2), ScreenNicknameUtils.getScreenPos(vsPos, 2)));
                        // Same screen-order sort as in screenshot, so recording files line up with
                        // the screenshot naming.
                        list.sort((left, right) -> left.second - right.second);
                        for (int i = 0; i < 3; i++) {
                            int index = list.get(i).first;
                            if (index >= 0 && index < 3) {
                                String fileName = GlobalDefines.getRecordFileName(dateStr, mDeviceInfo.getnDevID(), index);
                                String filePath = path + File.separator + fileName;
                                if (screenOutPos == null) {
                                    screenOutPos = new ArrayList<>(3);
                                }
                                screenOutPos.add(index);
                                if (filePathList == null) {
                                    filePathList = new ArrayList<>(3);
                                }
                                filePathList.add(filePath);
                            }
                        }
                    } else if (mCameraMode != 1 || mIsDevSpliceDoubleChannel) {
                        String fileName = GlobalDefines.getRecordFileName(dateStr, mDeviceInfo.getnDevID());
                        String filePath = path + File.separator + fileName;
                        screenOutPos = new ArrayList<>(1);
                        screenOutPos.add(0);
                        filePathList = new ArrayList<>(1);
                        filePathList.add(filePath);
                    } else {
                        // Unspliced mode 1 records each of the two channels to its own file.
                        for (int i = 0; i < 2; i++) {
                            int chNo = HSDisplayUtils.getVsChn(vsPos, i);
                            if (chNo >= 0 && chNo < 2) {
                                String fileName = GlobalDefines.getRecordFileName(dateStr, mDeviceInfo.getnDevID(), chNo);
                                String filePath = path + File.separator + fileName;
                                if (screenOutPos == null) {
                                    screenOutPos = new ArrayList<>(2);
                                }
                                screenOutPos.add(chNo);
                                if (filePathList == null) {
                                    filePathList = new ArrayList<>(2);
                                }
                                filePathList.add(filePath);
                            }
                        }
                    }
                    // Kept so stopRecord can register these files with the media store and list
                    // them in the dialog.
                    mRecordingFilePathList = filePathList;
                    mHSMediaPlayer.startRecord2(screenOutPos, filePathList, true);
                    mIsRecording = true;
                    changeRecordingView(true);
                } else {
                    mActivity.showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
                // filePathList is still null if the failure happened before any path was built.
                handleSaveFileFailed(filePathList);
                mIsRecording = false;
                changeRecordingView(false);
            }
        }
    }

    /**
     * With withVideo true, a stop while mRecordDuration is under 4000 is refused with a toast and
     * recording continues. With false the minimum is skipped.
     */
    private void stopRecord(boolean withVideo) {
        if (!mIsRecording) {
            return;
        }
        if (mHSMediaPlayer == null) {
            // With no player the stop cannot be flushed, so the state is cleared and the recording
            // is reported as failed.
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            binding.tvRecording.setSelected(false);
            return;
        }
        if (withVideo && mRecordDuration < 4000) {
            mActivity.showToast(getString(R.string.str_record_least_duration), Toast.LENGTH_SHORT);
            return;
        }
        try {
            mHSMediaPlayer.stopRecord(true);
            if (mRecordingFilePathList != null && !mRecordingFilePathList.isEmpty()) {
                String[] updatePaths = new String[mRecordingFilePathList.size()];
                GlobalDefines.updateMediaStore(mActivity, mRecordingFilePathList.toArray(updatePaths));
            }
            mIsRecording = false;
            changeRecordingView(false);
            // The same path list is shown as video entries; a null list shows nothing.
            showScreenshotDialog(mRecordingFilePathList, "", true, null);
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            // Recording state is cleared even on failure so the UI does not stay in recording
            // mode.
            mIsRecording = false;
            changeRecordingView(false);
        }
    }
}
