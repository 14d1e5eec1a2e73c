package com.ralnoto.v380pro.fragments;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private MediaPlayerActivity mActivity;
    private HSMediaPlayer mHSMediaPlayer;
    private HSFileDownloader mRecFileDownloader;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private int mDeviceID;
    private boolean mIsReplaying;
    private boolean mIsViewEnable;
    private boolean mIsTimeRulerMode;
    private boolean mIsRecording;
    private boolean mIsPortrait;
    private CommonBottomDialog mStopPlayBottomDialog;
    private CommonBottomDialog mStopDownloadBottomDialog;
    private boolean mIsDevSpliceDoubleChannel;
    private int mDoubleChannelMainWindowChn;
    private int mCameraMode;
    private ScreenshotPopWindow mScreenshotPopWindow;

    // 隐藏或显示底部操作栏
    private void refreshOperationBarLayout() {
        LogUtil.d("ReplaySDCardFragment", "refreshOperationBarLayout mIsPortrait = " + mIsPortrait);
        // The bar is adjusted only in portrait. In landscape this method leaves it untouched.
        if (mIsPortrait) {
            // Hide when the record list covers the first row of the ruler or event groups. Show
            // only when it no longer covers it.
            if (binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE) {
                if (mIsTimeRulerMode) {//录像列表覆盖时间标尺首行需要隐藏底部操作栏
                    if (isCoverTimeRulerTop()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                } else {//录像列表覆盖时间分组提示文字需要隐藏底部操作栏
                    if (isCoverEventGroupFirstRow()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                // With no records the bar is never shown again.
                if (mPeriodRecInfoList.size() > 0) {
                    if (mIsTimeRulerMode) {//录像列表未覆盖时间标尺首行需要显示底部操作栏
                        if (!isCoverTimeRulerTop()) {
                            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                        }
                    } else {//录像列表未覆盖时间分组提示文字需要显示底部操作栏
                        if (!isCoverEventGroupFirstRow()) {
                            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    // 隐藏或显示底部操作栏
    private void refreshBottomOperationBarLayout(boolean isShow) {
        if (isShow) {
            // Showing happens only in portrait, but hiding happens in any orientation.
            if (mIsPortrait && binding.cvRecOperationBarLayout.getVisibility() != View.VISIBLE) {
                // The visibility checks keep the slide animation from replaying on a bar already
                // in the target state.
                binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.cvRecOperationBarLayout.getVisibility() != View.GONE) {
                binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            }
        }
    }

    // 截屏
    private void screenshot() {
        // Capture needs both a player and active replay; otherwise the limit toast is shown and
        // nothing is disabled or written.
        if (mHSMediaPlayer == null || !mIsReplaying) {
            mActivity.showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }
        List<String> cellList = new ArrayList<>();
        try {
            String strPicturePath = GlobalDefines.getImageFilePath();
            if (strPicturePath != null) {
                // Both screenshot buttons stay disabled until the finally block. There they are
                // restored to mIsViewEnable rather than to true, so a view disabled elsewhere
                // stays disabled.
                binding.tvScreenshot.setEnabled(false); // 截图过程中禁用点击
                binding.ivScreenshotHorizontal.setEnabled(false);
                // There are four slots, one per possible channel. chnLoc, when set, lists which
                // slots to save and in what order. When it stays null, only slot 0 is saved.
                Bitmap[] bitmaps = new Bitmap[4];
                int[] chnLoc = null;
                int vsPos = 0;
                int hdVsNum = 0;
                if (mCameraMode == 1) {     // 双目
                    if (mIsDevSpliceDoubleChannel) {    // 大广角
                        for (int i = 0; i < 2; i++) {
                            bitmaps[i] = mHSMediaPlayer.screenShotDoubleChannel(i);
                        }
                        bitmaps[0] = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmaps[0], bitmaps[1]);
                    } else {// 普通双目
                        // 判断是否是单画面
                        hdVsNum = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getHDVsNum() : 0;
                        // A missing device info or ability gives hdVsNum 0, which takes the
                        // multi-view branch.
                        if (hdVsNum != 1) {    // 双画面
                            // 获取画面合成方式
                            vsPos = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0;
                            chnLoc = new int[2];
                            for (int i = 0; i < 2; i++) {
                                int chn = HSDisplayUtils.getVsChn(vsPos, i);
                                // An out-of-range mapped channel is skipped. Its chnLoc entry then
                                // keeps the default 0, so slot 0 may be visited twice.
                                if (chn >= 0 && chn < 2) {
                                    bitmaps[chn] = mHSMediaPlayer.screenShotDoubleChannel(i);
                                    chnLoc[i] = chn;
                                }
                            }
                        } else {
                            // 单画面
                            bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(mDoubleChannelMainWindowChn);
                        }
                    }
                } else if (mCameraMode == 3) {
                    bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(0);
                    bitmaps[1] = mHSMediaPlayer.screenShotDoubleChannel(1);
                    bitmaps[2] = mHSMediaPlayer.screenShotDoubleChannel(2);
                    // The three channels are merged into slot 0. A null login handle gives
                    // splicing value 0.
                    bitmaps[0] = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmaps[0], bitmaps[1], bitmaps[2], mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
                } else if (mCameraMode == 4) {   // 三目
                    if (mIsDevSpliceDoubleChannel) {    // 大广角
                        for (int i = 0; i < 3; i++) {
                            bitmaps[i] = mHSMediaPlayer.screenShotDoubleChannel(i);
                        }
                        // Channels 1 and 2 are passed before channel 0. The merged result replaces
                        // slot 0.
                        bitmaps[0] = ScreenshotUtils.addRealThreeCamBitmapVertical(bitmaps[1], bitmaps[2], bitmaps[0], mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0);
                    } else { // 普通三目
                        vsPos = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0;
                        // 判断是否是单画面
                        hdVsNum = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getHDVsNum() : 0;
                        if (hdVsNum != 1) {    // 三画面
                            List<Pair<Integer, Integer>> screenList = new ArrayList<>();
                            for (int i = 0; i < 3; i++) {
                                int screenPos = ScreenNicknameUtils.getScreenPos(vsPos, i);
                                Pair<Integer, Integer> screenPair = new Pair<>(i, screenPos);
                                screenList.add(screenPair);
                            }
                            // 按画面位置升序排列
                            Comparator<Pair<Integer, Integer>> comparator = (p1, p2) -> p1.second - p2.second;
                            screenList.sort(comparator);

                            chnLoc = new int[3];
                            for (int j = 0; j < screenList.size(); j++) {
                                // i is the lens index from the sorted pair. The window captured is
                                // the one the layout maps it to, but the bitmap is stored under i.
                                int i = screenList.get(j).first;
                                int mappedChn = HSDisplayUtils.getViewerWnd(vsPos, i);
                                if (i >= 0 && i < 3) {
                                    bitmaps[i] = mHSMediaPlayer.screenShotDoubleChannel(mappedChn);
                                    chnLoc[j] = i;
                                }
                            }
                        } else {    // 单画面
                            bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(mDoubleChannelMainWindowChn);
                        }
                    }
                } else if (mCameraMode == 6) {
                    IoTDevAbility devAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
                    vsPos = devAbility != null ? devAbility.getVsPos() : 0;
                    int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                    // 第一个支持变焦的镜头序号,都不支持时为0
                    boolean isSupportZoom = false;
                    int supportZoomNum = 0;
                    if (devAbility != null) {
                        for (int zoom = 0; zoom < 3; zoom++) {
                            isSupportZoom = devAbility.isSupportZoomCtrl(zoom);
                            if (isSupportZoom) {
                                supportZoomNum = zoom;
                                break;
                            }
                        }
                    }
                    chnLoc = new int[4];
                    for (int i = 0; i < 4; i++) {
                        // The first zoom-capable lens index feeds the mapping. It is 0 both when
                        // lens 0 supports zoom and when none does.
                        int chn = HSDisplayUtils.getVsChn(vsPos, videoSplicing, i, true, supportZoomNum);
                        // In this crop case the capture goes to slot 3 whatever getVsChn returned.
                        if (HSDisplayUtils.isThreeZoomFourScenesZoomCrop(vsPos, supportZoomNum, i)) {
                            chn = 3;
                        }
                        if (chn >= 0 && chn < 4) {
                            // The window index i is captured into slot chn. chnLoc[i] records that
                            // slot so saving follows window order.
                            bitmaps[chn] = mHSMediaPlayer.screenShotDoubleChannel(i);
                            chnLoc[i] = chn;
                        }
                    }

                } else {
                    if (mCameraMode == 5) {
                        bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(mDoubleChannelMainWindowChn);
                    } else {
                        bitmaps[0] = mHSMediaPlayer.screenShot();
                    }
                }

                // In spliced modes slot 0 already holds the merged image, so the separate lens
                // bitmaps are released. Modes 5 and 6 keep theirs.
                if (mCameraMode != 5 && mCameraMode != 6 && mIsDevSpliceDoubleChannel) {    // 大广角只保留合成后的图
                    for (int i = 1; i < 4; ++i) {
                        if (bitmaps[i] != null) {
                            bitmaps[i].recycle();
                            bitmaps[i] = null;
                        }
                    }
                }
                if (bitmaps[0] != null) {
                    FileOutputStream fos;
                    File fileFolder = new File(strPicturePath);
                    if (!fileFolder.exists()) {
                        fileFolder.mkdirs();
                    }
                    // One timestamp is shared by every file of this capture. Only the channel
                    // suffix tells the files apart.
                    String strTime = GlobalDefines.getFileNameSimpleDateFormat().format(new Date()); // 截图文件名时间
                    // Example: with chnLoc {1, 0}, slot 1 is written first, then slot 0. With no
                    // chnLoc, only slot 0 is written.
                    int length = chnLoc != null ? chnLoc.length : 1;
                    int chn = -1;
                    for (int j = 0; j < length; j++) {
                        int i = 0;
                        if (chnLoc != null) {
                            i = chnLoc[j];
                        } else {
                            i = j;
                        }
                        if (bitmaps[i] != null) {
                            // chn ends up as the first slot actually saved. That bitmap is the
                            // preview and is the one not recycled below.
                            if (chn == -1) {
                                chn = i;
                            }
                            // A channel suffix is added only in per-lens modes. Spliced and
                            // single-lens modes pass -1 and get one plain name.
                            String strJPEGFileName = GlobalDefines.getScreenshotFileName(strTime, mDeviceID, (mCameraMode == 5 || (mCameraMode == 4 && !mIsDevSpliceDoubleChannel) || (mCameraMode == 1 && !mIsDevSpliceDoubleChannel) || isThreeFourMode()) ? i : -1);
                            File f = new File(fileFolder.getAbsolutePath() + File.separator + strJPEGFileName);
                            // The path is recorded before the file is written. If compress or
                            // close throws, the catch hands this partial list to
                            // handleSaveFileFailed.
                            cellList.add(f.getAbsolutePath());
                            fos = new FileOutputStream(f);
                            bitmaps[i].compress(Bitmap.CompressFormat.JPEG, 100, fos); // 质量0-100,把100赋值的bm写入文件
                            fos.flush();
                            fos.close();
                        }
                    }
                    String[] strAryConcat = new String[cellList.size()];
                    // The media store is updated once, after every file in this capture is
                    // written.
                    GlobalDefines.updateMediaStore(mActivity, cellList.toArray(strAryConcat));

                    showScreenshotDialog(cellList, "", false, bitmaps[chn]);


                    // Every slot except the preview one is released here. The preview bitmap is
                    // left for the pop window to use.
                    for (int i = 0; i < 4; i++) {
                        if (i != chn) {
                            try {
                                if (bitmaps[i] != null) {
                                    bitmaps[i].recycle();
                                    bitmaps[i] = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The first failure stops recycling, so later slots are left as
                                // they are.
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
            LogUtil.e("ReplaySDCardFragment", "screenshot catch exception: " + e.toString());
            mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(cellList);
        } finally {
            binding.tvScreenshot.setEnabled(mIsViewEnable); // 截图完成后启用点击
            binding.ivScreenshotHorizontal.setEnabled(mIsViewEnable); // 截图完成后启用点击
        }
    }

    // 显示截图相册弹窗
    private void showScreenshotDialog(List<String> pathList, String coverPath, boolean isVideo, Bitmap bitmap) {
        // A null or empty path list shows no pop window.
        if (pathList == null) {
            return;
        }
        if (pathList.isEmpty()) {
            return;
        }
        // The pop window and its listener are created once and reused for later captures.
        if (mScreenshotPopWindow == null) {
            mScreenshotPopWindow = new ScreenshotPopWindow(mActivity, 2000L);
            mScreenshotPopWindow.setListener(new ScreenshotPopWindow.ClickListener() {
                @Override
                public void onClick(boolean isVideo, List<String> nameList, List<String> pathList) {
                    clickedScreenshotDialog(isVideo, nameList, pathList);
                }
            });
        }
        View viewAnchor = binding.viewAnchor;
        if (isVideo) {
            mScreenshotPopWindow.showVideo(viewAnchor, pathList, coverPath, null, false);
            // A video is shown as already finished downloading.
            mScreenshotPopWindow.downloadSucceed();
        } else {
            mScreenshotPopWindow.showPic(viewAnchor, pathList, false, bitmap);
        }
    }

    // 点击截图相册弹窗
    private void clickedScreenshotDialog(boolean isVideo, List<String> nameList, List<String> pathList) {
        // An active download is handled before replay. Confirming cancels it and re-enters this
        // method, so the replay check runs next. The album opens only when neither is active.
        // Cancel leaves everything as is.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            cancelDownloadRecFile();
                            mStopDownloadBottomDialog.dismiss();
                            clickedScreenshotDialog(isVideo, nameList, pathList);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopDownloadBottomDialog.show();
        } else if (mIsReplaying) {
            mStopPlayBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // Replay must stop before the album opens. Re-entering then reaches
                            // goToAlbum.
                            stopReplay();
                            mStopPlayBottomDialog.dismiss();
                            clickedScreenshotDialog(isVideo, nameList, pathList);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopPlayBottomDialog.show();
        } else {
            goToAlbum(isVideo, nameList, pathList);
        }
    }

    // 点击录制
    private void clickRecording() {
        // Recording needs playback that is both playing and rendering. The same click then toggles
        // between start and stop.
        if (mHSMediaPlayer == null || !mHSMediaPlayer.isPlaying() || !mHSMediaPlayer.isRender()) {
            mActivity.showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsRecording) {
            stopRecord(true);
        } else {
            startRecord();
        }
    }
}
