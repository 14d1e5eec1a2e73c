package com.ralnoto.v380pro.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static boolean isPortrait = true;
    private boolean isTimeRulerMode = true;
    private boolean isUnfold;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter; // 事件聚合适配器
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private boolean mIsPlaying; // 是否播放中
    private HSMediaPlayer mPanoPlayer;
    private boolean isPlayCompleted; // 播放完毕
    private String mStrDate;
    private int mRecListPosition;
    private int mCameraMode;
    private int mVideoSplicing;
    private boolean isPlayFirstFrame;
    private LinearLayoutManager mEventAggregateRvLayoutManager;
    private boolean isSeekTime;
    private int mDeviceID;
    private boolean mIsSmallScreenForGunBall;

    //截图
    private void screenshot() {
        String path = null;
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionForSaveScreenshotsAndVideos()) return;

        try {
            String imageFilePath = GlobalDefines.getImageFilePath();
            if (imageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            Bitmap bitmap = mPanoPlayer.screenShot();
            if (mCameraMode == 1) {
                bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap, mPanoPlayer.screenShotDoubleChannel(1));
            } else if (mCameraMode == 3) {
                bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, mPanoPlayer.screenShotDoubleChannel(1), mPanoPlayer.screenShotDoubleChannel(2), mVideoSplicing);
            } else if (mCameraMode == 4) {
                Bitmap bmp1 = mPanoPlayer.screenShotDoubleChannel(0);
                Bitmap bmp2 = mPanoPlayer.screenShotDoubleChannel(1);
                Bitmap bmp3 = mPanoPlayer.screenShotDoubleChannel(2);
                bitmap = ScreenshotUtils.addRealThreeCamBitmapVertical(bmp2, bmp3, bmp1, mVideoSplicing, 0);
            }
            if (bitmap != null) {
                SimpleDateFormat dateFormatter = GlobalDefines.getFileNameSimpleDateFormat();
                File fileDir = new File(imageFilePath);
                if (!fileDir.exists()) fileDir.mkdirs();
                String fileName = GlobalDefines.getScreenshotFileName(dateFormatter.format(new Date()), mDeviceID);
                File images = new File(fileDir.getAbsolutePath() + File.separator + fileName);
                path = images.getAbsolutePath();
                String[] paths = new String[1];
                paths[0] = path;
                FileOutputStream fosImages = new FileOutputStream(images);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosImages);
                fosImages.flush();
                fosImages.close();
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                GlobalDefines.updateMediaStore(this, paths);
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(path);
        }
    }

    private void handleSaveFileFailed(String path) {
        try {
            if (path != null) {
                File errorFile = new File(path);
                if (errorFile.exists()) errorFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 切换时间轴模式
    private void changeTimeRulerMode() {
        if (isTimeRulerMode) {
            if (!mIsSmallScreenForGunBall)
                binding.ivFold.setVisibility(View.GONE);
            binding.rvPlaybackList2.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
            isTimeRulerMode = true;
            if (isUnfold) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                layoutParams.bottomMargin = 0;
                binding.viewAssistLine.setLayoutParams(layoutParams);
                binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                isUnfold = false;
            }
        } else {
            binding.ivFold.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
            isTimeRulerMode = false;
        }
    }

    /*
     * 折叠或展开
     * */
    private void foldOrUnfold() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
        if (isUnfold) { // 已展开
            layoutParams.bottomMargin = 0;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
            isUnfold = false;
        } else { // 已收缩
            layoutParams.bottomMargin = isTimeRulerMode ? binding.clCenterLayout.getHeight() / 4 : binding.clCenterLayout.getHeight() / 2;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_fold);
            isUnfold = true;

            if (binding.rvPlaybackList2 == null) return;
            if (mEventAggregateRvLayoutManager != null) {
                int startPos = mEventAggregateRvLayoutManager.findFirstVisibleItemPosition();
                int endPos = mEventAggregateRvLayoutManager.findLastVisibleItemPosition();
                if ((endPos + 2) < mRecInfoList.size()) {
                    endPos += 2;
                } else if ((endPos + 1) < mRecInfoList.size()) {
                    endPos += 1;
                }
                scrollToLoadRecThumbnail(startPos, endPos);

            }
        }
        binding.viewAssistLine.setLayoutParams(layoutParams);
    }

    private int getCurSeekBarPositionTime() {
        int progress = isPortrait ? binding.seekbarCloudRecPlayerVertiial.getProgress() : binding.seekbarCloudRecPlayerHorizontal.getProgress();
        if (mUCloudRecFileInfo == null) return 0;
        return progress * mUCloudRecFileInfo.getRec_time_length() / 100;
    }

    private void setSeekTimePlay(int aRecFileID, int aProgress) {
        if (mPanoPlayer == null || mUCloudRecFileInfo == null || !mIsPlaying)
            return;
        int duration = mUCloudRecFileInfo.getRec_time_length();
        LogUtil.i("UCloudRecNormalPlayerActivity", "setSeekTimePlay: seekTime = " + aProgress + " " + duration);
        if (duration == 0) return;
        boolean isPlay = (aProgress + 3) < duration;
        isSeekTime = true;
        this.isPlayCompleted = false;
        startLoadingUI();
        clearAudioCache();
        // 要加上录像起始的时间
        long curTimeStamp = mUCloudRecFileInfo.getServer_time() + aProgress;
        if (isPlay) {
            if (isMiniaturePlay(mUCloudRecFileInfo))
                startPlayUCloudRec(mUCloudRecFileInfo, aProgress);
            else
                mPanoPlayer.setSeekPlayUCloudRecFile(aRecFileID, curTimeStamp);
        } else {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
            this.isPlayCompleted = true;
            stopLoadingUI();
            if (isTimeRulerMode) {
                gotoNextUCloudRec();
            } else { // 事件聚合模式
                if (mIsPlaying) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 3");
                    stopPlayUCloudRec();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i("UCloudRecNormalPlayerActivity", "onProgressChanged progress = " + progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBar.getProgress());
        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBar.getProgress());
        if (mUCloudRecFileInfo != null) {
            if (mIsPlaying) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), getCurSeekBarPositionTime());
            } else {
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (binding.ivCloudRecPlayerPauseVideoVertical == null) return;
        if (msg.arg1 == 2) { // 显示进度条
            LogUtil.i("UCloudRecNormalPlayerActivity", "arg2:" + msg.arg2);
            binding.seekbarCloudRecPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == 1) {
            binding.btnPlaySpeed.setVisibility(View.GONE);
            binding.llMiniatureLayout.setVisibility(View.GONE);
            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            if (isTimeRulerMode) {
                binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                if (isPortrait) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
            } else { // 事件聚合
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
            }
            checkShouldShowCamTextView();
        } else if (msg.what == -1008) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 4");
            stopPlayUCloudRec();
            handleToken401();
        } else if (msg.what == 10306) {
            switch (msg.arg1) {
                case 10000: {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: 获取bucket index对应的Host成功");
                    Bundle bundle = msg.getData();
                    if (bundle != null)
                        handleGetTargetBucketIndexSuccessful(bundle);
                    break;
                }
                case -1: {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: 获取bucket index对应的Host失败");
                    int statusCode = msg.arg2;
                    if (statusCode == 401) {
                        handleToken401();
                    }
                    break;
                }
            }
        } else if (msg.what == 10314) {
            dismissLoadingDialog();
            if (msg.arg1 == 10000) {
                showToast(getResources().getString(R.string.
                        str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                refreshRecData();
            } else {
                showToast(getResources().getString(R.string.
                        str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == 10305) {
            dismissLoadingDialog();
            int ret = msg.arg1;
            if (ret == 10000) {
                mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
                LogUtil.i("UCloudRecNormalPlayerActivity", "handleMessage mRecInfoList size = " + mRecInfoList.size());
                if (mRecInfoList.size() > 0) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "handleMessage mRecListPosition = " + mRecListPosition);
                    if (mRecListPosition > 0)
                        mRecListPosition = mRecListPosition - 1;
                    mUCloudRecFileInfo = ((mRecInfoList != null) && (mRecListPosition < mRecInfoList.size()))
                            ? mRecInfoList.get(mRecListPosition).getDataBean() : null;
                    mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
                    if (mUCloudRecFileInfo != null) {
                        mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()));
                        binding.tvDate.setText(mStrDate);
                        binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(mUCloudRecFileInfo.getFile_name());
                    }
                    if (mRecEventAggregateAdapter != null) {
                        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
                        mRecEventAggregateAdapter.notifyDataSetChanged();
                    }
                    if (binding.rvPlaybackList2 != null) {
                        binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                        int startPos = mRecListPosition;
                        int endPos = startPos + 4;
                        if (endPos < mRecInfoList.size()) {

                        } else if ((endPos = startPos + 3) < mRecInfoList.size()) {

                        } else if ((endPos = startPos + 2) < mRecInfoList.size()) {

                        } else if ((endPos = startPos + 1) < mRecInfoList.size()) {

                        } else {
                            endPos = startPos;
                        }
                        scrollToLoadRecThumbnail(startPos, endPos);
                    }
                    initRecTimeRulersView();
                } else {
                    recFileEmptyAndFinish();
                }
            }
        } else if (msg.what == 6) { // 文件结束回调
            LogUtil.i("UCloudRecNormalPlayerActivity", "文件结束回调 -> msg.arg1 = " + msg.arg1 + " arg2=" + msg.arg2);
            if (msg.arg2 == 239) {
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                if (isTimeRulerMode) {
                    refreshCurrentUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopLoadingUI();
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 5");
                        stopPlayUCloudRec();
                    }
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.what == 1010) {
            if (msg.arg1 == 0) {
                if (!isPlayFirstFrame) {
                    isPlayFirstFrame = true;
                    checkShouldShowCamTextView();
                }
                stopLoadingUI();
                showOrHideProgressControl();
            }
        }
    }

    private void handleGetTargetBucketIndexSuccessful(Bundle bundle) {
        int type = bundle.getInt("TYPE");
        switch (type) {
            case 0: { // 播放云录像
                UCloudRecFileJsonParse.DataBean recFileInfo = bundle.getParcelable("REC_DATA");
                if (recFileInfo != null) {
                    int seekTime = bundle.getInt("SEEK_TIME");
                    startPlayUCloudRec(recFileInfo, seekTime);
                }
                break;
            }
            case 1: { // 下载录像
                mRecListPosition = bundle.getInt("DOWNLOAD_POSITION");
                downloadRecFile();
                break;
            }
            case 2: { // 加载缩略图
                scrollToLoadRecThumbnail(getCurrentFistPosition(), getCurrentLastPosition());
                break;
            }
            case 3: { // 继续下一个云录像
                continueNextUCloudRec(false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
