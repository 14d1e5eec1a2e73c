package com.ralnoto.v380pro.fragments;

import android.view.View;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplaySDCardAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.ArrayList;
import java.util.List;
import org.libpag.PAGFile;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private List<SDCardRecFileInfo> mAllRecInfoList;

    private int mStartPeriod;
    private int mEndPeriod;
    private boolean mIsNewDevice;

    private DeviceInfo mDeviceInfo;
    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;

    private boolean mIsViewEnable;
    private int mDeviceID;

    /**
     * Rebuilds the period list and the AI event list from mAllRecInfoList using the current
     * period, AI status and filter tag. When mAllRecInfoList is empty nothing is cleared, so both
     * lists keep their previous contents.
     */
    private void screenRecFileByPeriod() {
        if (!mAllRecInfoList.isEmpty()) {
            if (!mAiDetectionRecInfoList.isEmpty()) {
                mAiDetectionRecInfoList.clear();
            }

            if (!mPeriodRecInfoList.isEmpty()) {
                mPeriodRecInfoList.clear();
            }

            LogUtil.d("ReplaySDCardFragment", "screenRecFileByPeriod mStartPeriod = " + mStartPeriod + ", mEndPeriod = " + mEndPeriod);
            // A full 0 to 24 day outside AI mode 20 copies every file without checking periods.
            if ((mStartPeriod == 0 && mEndPeriod == 24) && mAiStatus != 20) {
                mPeriodRecInfoList.addAll(mAllRecInfoList);
            } else {
                for (SDCardRecFileInfo sdCardRecFileInfo : mAllRecInfoList) {
                    int recPeriod = sdCardRecFileInfo.getPeriod();
                    LogUtil.d("ReplaySDCardFragment", "screenRecFileByPeriod recPeriod = " + recPeriod);
                    // Half-open range: with start 6 and end 12, periods 6 to 11 are kept and 12 is
                    // not.
                    if (recPeriod >= mStartPeriod && recPeriod < mEndPeriod) {
                        if (mAiStatus == 20) {
                            // Filter tag 0 keeps every file in range along with all of its AI
                            // events.
                            if (mAiFilterTag == 0) {
                                mPeriodRecInfoList.add(sdCardRecFileInfo);
                                if (sdCardRecFileInfo.getAiTagInfoList() != null
                                        && !sdCardRecFileInfo.getAiTagInfoList().isEmpty()) {
                                    // New-platform devices attach AI events only for segments of
                                    // nType 3; other devices always attach them.
                                    if (mIsNewDevice) {
                                        if (sdCardRecFileInfo.getRecordVideoInfo().getRecSegment() != null
                                                && sdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 3) {
                                            // size() - 1 is the index of the file just added, so
                                            // this must follow the add directly.
                                            addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, sdCardRecFileInfo.getAiTagInfoList());
                                        }
                                    } else {
                                        addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, sdCardRecFileInfo.getAiTagInfoList());
                                    }
                                }
                            }
                            else if (sdCardRecFileInfo.getAiTag() != null && !sdCardRecFileInfo.getAiTag().isEmpty()) {
                                for (String tag : sdCardRecFileInfo.getAiTag()) {
                                    if (mAiFilterTag == mActivity.getFilterTagType(tag)) {
                                        //仅选择符合筛选条件的录像文件
                                        mPeriodRecInfoList.add(sdCardRecFileInfo);
                                        //并且仅添加事件Tag符合筛选条件的事件
                                        if (sdCardRecFileInfo.getAiTagInfoList() != null && !sdCardRecFileInfo.getAiTagInfoList().isEmpty()) {
                                            List<AiTagInfo> addAiTagList = new ArrayList<>();
                                            if (mIsNewDevice) {
                                                if (sdCardRecFileInfo.getRecordVideoInfo().getRecSegment() != null
                                                        && sdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 3) {
                                                    for (AiTagInfo aiTagInfo : sdCardRecFileInfo.getAiTagInfoList()) {
                                                        List<String> aiTagArr = aiTagInfo.getAiTag();
                                                        for (String aiTag : aiTagArr) {
                                                            if (mAiFilterTag == mActivity.getFilterTagType(aiTag)) {
                                                                addAiTagList.add(aiTagInfo);
                                                                LogUtil.i("ReplaySDCardFragment_AiTag", "screenRecFileByPeriod 查找该录像关联的检测事件部符合用户筛选类型 tag: " + aiTag);
                                                                // One matching tag is enough; the break keeps an
                                                                // event from being added twice.
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // Called even when no event matched, in which case
                                                    // the list is empty.
                                                    addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, addAiTagList);
                                                }
                                            } else {
                                                for (AiTagInfo aiTagInfo : sdCardRecFileInfo.getAiTagInfoList()) {
                                                    List<String> aiTagArr = aiTagInfo.getAiTag();
                                                    for (String aiTag : aiTagArr) {
                                                        if (mAiFilterTag == mActivity.getFilterTagType(aiTag)) {
                                                            addAiTagList.add(aiTagInfo);
                                                            LogUtil.i("ReplaySDCardFragment_AiTag", "screenRecFileByPeriod 查找该录像关联的检测事件部符合用户筛选类型 tag: " + aiTag);
                                                            break;
                                                        }
                                                    }
                                                }

                                                addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, addAiTagList);
                                            }
                                        } else {
                                            LogUtil.e("ReplaySDCardFragment_AiTag", "screenRecFileByPeriod 筛选到对应AI检测标签的录像文件 没有匹配到检测事件");
                                        }
                                        // Stops after the first matching tag so a file with
                                        // several matching tags is added only once.
                                        break;
                                    }
                                }
                            }
                        } else {
                            mPeriodRecInfoList.add(sdCardRecFileInfo);
                        }
                    }
                }

                // Sorting happens only after every file has added its events, so the order covers
                // the whole filtered set.
                if (mAiStatus == 20) {
                    if (!mAiDetectionRecInfoList.isEmpty()) {
                        sortAiTagInfoList(mAiDetectionRecInfoList);
                    }
                }

                // Beta-only check: logs each filter-matching tag time point that found no event
                // among the collected ones.
                if (GlobalConfiguration.sIsBetaMode) {
                    if (mAiFilterTag != 0) {
                        LogUtil.i("ReplaySDCardFragment_AiTag", "符合当前筛选条件的AI检测标签事件数 = " + mAiDetectionRecInfoList.size() + "\n"
                                + "符合当前筛选条件的录像数 = " + mPeriodRecInfoList.size());

                        // 列出没有匹配到任何录像的 AI 检测时间点
                        for (AITagPointInfo.AITagPointData aiTagPointData : mAiTagData) {
                            String aiTag = aiTagPointData.getTag();
                            if (mAiFilterTag == mActivity.getFilterTagType(aiTag)) {
                                List<Long> ptsList = aiTagPointData.getPts();
                                for (long pts : ptsList) {
                                    boolean isTagPointMatched = false;
                                    for (AiTagInfo aiTagInfo : mAiDetectionRecInfoList) {
                                        long aiTimeStamp = aiTagInfo.getAiTimestamp();
                                        if (aiTimeStamp == pts) {
                                            isTagPointMatched = true;
                                            break;
                                        }
                                    }

                                    if (!isTagPointMatched) {
                                        LogUtil.e("ReplaySDCardFragment_AiTag", "没有匹配到录像的AI检测标签: " + aiTag + ", AI检测时间点：" + pts
                                                        + "（" + DatetimeUtils.timeStampToDate(pts) + ")");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private int mRecListPosition;

    private ReplaySDCardAdapter mReplaySDCardAdapter;

    private ReplayAiTagAdapter mReplayAiTagAdapter;

    private boolean mIsRulerLock;

    private int mReplayPlayID;

    private long lRulerChangeTime;

    private void startLoadingUI() {
        // Replay mode 0 shows the PAG dialog and other modes show the Lottie progress bar. The
        // GONE check keeps a second call from restarting the animation and the timeout timer.
        int lastReplayMode = SPUtil.getLastCardReplayMode(mActivity, mDeviceID);
        if (lastReplayMode == 0) {
            if (binding.connectingDialogLayout == null) {
                return;
            }
            if (binding.connectingDialogLayout.getVisibility() == View.GONE) {
                if (binding.ivPlayCenter.getVisibility() == View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                binding.connectingDialogLayout.setVisibility(View.VISIBLE);
                PAGFile pagFile = PAGFile.Load(mActivity.getAssets(), "vid_loading_1_nor_64.pag");
                binding.pagLoadingWithoutCancel.setComposition(pagFile);
                binding.pagLoadingWithoutCancel.setRepeatCount(-1);
                binding.pagLoadingWithoutCancel.play();
                // Status 3 marks the current row as loading.
                refreshRecPlayStatus(3);
                startConnectTimeOutTimer();
            }
        } else {
            if (binding.lavRecPlayerProgressbar == null) {
                return;
            }
            if (binding.lavRecPlayerProgressbar.getVisibility() == View.GONE) {
                if (binding.ivPlayCenter.getVisibility() == View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                binding.lavRecPlayerProgressbar.setVisibility(View.VISIBLE);
                binding.lavRecPlayerProgressbar.setAnimation("loading.json");
                binding.lavRecPlayerProgressbar.playAnimation();
                refreshRecPlayStatus(3);
                startConnectTimeOutTimer();
            }
        }
    }

    private void stopLoadingUI() {
        // The timeout timer is cancelled first, even when no loading view is showing.
        cancelConnectTimeOutTimer();
        if (binding != null && binding.connectingDialogLayout != null) {
            if (binding.connectingDialogLayout.getVisibility() == View.VISIBLE) {
                binding.connectingDialogLayout.setVisibility(View.GONE);
                binding.pagLoadingWithoutCancel.pause();
                // Restores the row to 1 while replaying, otherwise 2.
                refreshRecPlayStatus(mIsReplaying ? 1 : 2);
            }
            if (binding != null && binding.lavRecPlayerProgressbar != null) {
                if (binding.lavRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
                    binding.lavRecPlayerProgressbar.setVisibility(View.GONE);
                    binding.lavRecPlayerProgressbar.pauseAnimation();
                    refreshRecPlayStatus(!mIsReplaying ? 2 : 1);
                }
            }
        }
    }

    private void changeViewEnable(boolean enable) {
        mIsViewEnable = enable;
        binding.ivPanoDeviceMode.setEnabled(enable);
        binding.ivPanoDevicePlayMode.setEnabled(enable);
        binding.ivPlaySpeed.setEnabled(enable);
        binding.tvSpeed1.setEnabled(enable);
        binding.tvSpeed2.setEnabled(enable);
        binding.tvSpeed4.setEnabled(enable);
        binding.tvSpeed8.setEnabled(enable);
        binding.tvSpeed16.setEnabled(enable);

        // The speed row is dimmed to half opacity when disabled.
        binding.llSpeedCtrl.setAlpha(enable ? 1f : 0.5f);

        binding.ivPlayMode0.setEnabled(enable);
        binding.ivPlayMode4.setEnabled(enable);
        binding.ivGunBallDisplayModeFull.setEnabled(enable);
        binding.ivPictureCtrlFull.setEnabled(enable);
        binding.ivSwitchFull.setEnabled(enable);
        binding.ivScreenshotHorizontal.setEnabled(enable);
        binding.ivFallBack.setEnabled(enable);

        // 旧平台设备仅在 1 倍速时可调节声音
        if (mDeviceInfo == null || mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                binding.ivVoiceSetting.setEnabled(enable && getReplaySpeed() == 1.0f);
            } else {
                binding.ivVoiceSetting.setEnabled(enable);
            }
        } else {
            binding.ivVoiceSetting.setEnabled(enable);
        }

        binding.tvScreenshot.setEnabled(enable);
        setSwitchScreenEnable(enable);

        // From here enable also requires 1x speed, so the recording controls work only at normal
        // speed.
        if (enable) {
            enable = getReplaySpeed() == 1.0f;
        }
        binding.tvRecording.setEnabled(enable);
        binding.llRecording.setEnabled(enable);
        if (enable) {
            binding.pagRecordingNor.setAlpha(1.0f);
            binding.pagRecordingFull.setAlpha(1.0f);
        } else {
            binding.pagRecordingNor.setAlpha(0.5f);
            binding.pagRecordingFull.setAlpha(0.5f);
        }
        binding.pagRecordingFull.setEnabled(enable);
    }

    private void setSwitchScreenEnable(boolean enable) {
        binding.tvSwitchScreen.setEnabled(enable);
        binding.screenNameView.setEnabled(enable);
    }

    private void updateReplayProgress(final long lTimestamp) {
        // Progress is tracked only for new-platform devices during replay with a positive
        // timestamp.
        if (lTimestamp <= 0 || !mIsReplaying || !mIsNewDevice) {
            return;
        }

        // Captures the play ID now so the posted Runnable can drop itself if a new playback
        // started before it ran.
        final int playId = mReplayPlayID;
        // The first timestamp, or one arriving with no file selected, only seeds the saved time.
        if (lLastSaveAxisTime == 0 || mSdCardRecFileInfo == null) {
            lLastSaveAxisTime = lTimestamp;
            return;
        }

        // After the ruler is moved, progress updates are ignored for 2 seconds so the ruler does
        // not jump back; the lock is only released by the next update that arrives after that
        // window.
        if (mIsRulerLock) {
            if (System.currentTimeMillis() - lRulerChangeTime < 2 * 1000) {
                return;
            } else {
                mIsRulerLock = false;
            }
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops updates from an earlier playback by comparing the captured ID, and drops
                // any that arrive after replay stopped.
                if (binding == null || playId != mReplayPlayID || !mIsReplaying) {
                    return;
                }
                if (binding.clConnectTimeoutPlayerLayout.getVisibility() == View.VISIBLE) {
                    binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);
                }

                stopLoadingUI();

                // Checked again because the file or saved time may have changed between posting
                // and running on the UI thread.
                if (lLastSaveAxisTime == 0 || mSdCardRecFileInfo == null) {
                    lLastSaveAxisTime = lTimestamp;
                    return;
                }

                // Throttles UI updates to one per 1000 of timestamp, but a timestamp earlier than
                // the last saved one always passes, so a backward seek shows at once. With a last
                // value of 10000, 10500 is skipped and 9000 is applied.
                if ((lTimestamp - lLastSaveAxisTime) < 1000 && lLastSaveAxisTime <= lTimestamp) {
                    return;
                }

                lLastSaveAxisTime = lTimestamp;
                LogUtil.d("ReplaySDCardFragment", "updateReplayProgress lLastSaveAxisTime = " + lLastSaveAxisTime);
                long lRecDuration = mSdCardRecFileInfo.getDuration();
                long lRecStartTime = mSdCardRecFileInfo.getStartTime();
                if (lRecDuration != 0) {
                    long playedTime = lTimestamp - lRecStartTime;
                    // Percentage of the current file already played. With start 1000000, duration
                    // 60000 and timestamp 1030000, playedTime is 30000 and progress is 50. The
                    // seekbar gets this value even when playedTime falls outside the file.
                    int seekbarProgress = (int) ((playedTime * 100) / lRecDuration);
                    mCurrentReplayPositionTime = playedTime;
                    if (binding.seekbarPlayer != null) {
                        binding.seekbarPlayer.setProgress(seekbarProgress);
                    }

                    // The text label only changes while the position lies inside the file, and
                    // gets playedTime divided by 1000.
                    if (playedTime > 0 && playedTime <= lRecDuration) {
                        String recPositionDuration = getRecPositionDuration(playedTime / 1000);
                        binding.tvSeekbarStartTime.setText(recPositionDuration);
                    }
                }

                // While the user drags the timeline, the ruler is not moved, so the drag wins.
                if (!mIsTimeBarMoving) {//防止时间轴拖动冲突
                    setTimeRulerViewCurrentTime(lTimestamp);
                    binding.timeRulerViewVertical.checkScrollBarSwitch();
                    binding.timeRulerViewHorizontal.checkScrollBarSwitch();
                }

            }
        });
    }

    private long lSelectedAiTagTimestamp;
    private void updateReplayFinish(int segmentID) {
        LogUtil.d("ReplaySDCardFragment", "updateReplayFinish segmentID = " + segmentID);

        final LockObj lockObj = new LockObj();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetSeekbarProgress();

                if (mIsTimeRulerMode && mSdCardRecFileInfo != null) {
                    int currentRecFileSegmentID = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                    LogUtil.d("ReplaySDCardFragment", "updateReplayFinish segmentID = " + segmentID + "\n"
                            + "currentRecFileSegmentID = " + currentRecFileSegmentID);

                    // A finish for the segment now playing moves on to the next file in ruler
                    // mode; a finish from any other segment is stale and stops replay instead.
                    if (segmentID == currentRecFileSegmentID) {
                        playNextRecFile(false);
                    } else {
                        stopReplay();
                    }

                } else {
                    stopReplay();
                }
                lockObj.notifyUnlock();
            }
        });
        // Blocks the calling thread until the UI step calls notifyUnlock, bounded by 100 so the
        // caller cannot hang if the Runnable never runs.
        lockObj.waitLock(100);
    }

    private SDCardRecFileInfo mSdCardRecFileInfo;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private List<AITagPointInfo.AITagPointData> mAiTagData;

    private int mAiStatus;

    private int mAiFilterTag;

    /**
     * Marks only the row at mRecListPosition with playStatus and resets every other row to 0. An
     * out-of-range position changes nothing and does not notify the adapter.
     */
    private void refreshRecPlayStatus(final int playStatus) {
        if (mPeriodRecInfoList == null || mReplaySDCardAdapter == null) {
            return;
        }
        if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {

            for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                if (i == mRecListPosition) {
                    LogUtil.d("ReplaySDCardFragment", "refreshRecPlayStatus playStatus = " + playStatus);
                    mPeriodRecInfoList.get(i).setPlayStatus(playStatus);
                } else {
                    mPeriodRecInfoList.get(i).setPlayStatus(0);
                }
            }

            if (mAiDetectionRecInfoList != null && !mAiDetectionRecInfoList.isEmpty() && mReplayAiTagAdapter != null) {
                for (AiTagInfo aiTagInfo : mAiDetectionRecInfoList) {
                    long lTimestamp = aiTagInfo.getAiTimestamp();
                    // With an AI event selected, the highlight follows its timestamp; otherwise
                    // the first event of the current file gets it.
                    if (lSelectedAiTagTimestamp > 0) {
                        if (lTimestamp == lSelectedAiTagTimestamp) {
                            aiTagInfo.setPlayStatus(playStatus);
                        } else {
                            aiTagInfo.setPlayStatus(0);
                        }
                    } else {
                        if (aiTagInfo.getPeriodListIndex() == mRecListPosition && aiTagInfo.getDetectionTimeIndex() == 0) {
                            aiTagInfo.setPlayStatus(playStatus);
                        } else {
                            aiTagInfo.setPlayStatus(0);
                        }
                    }
                }
            }

            notifyAdapter();
        }
    }

    private long mCurrentReplayPositionTime;

    private boolean mIsTimeBarMoving;

    private boolean mIsTimeRulerMode;

    private long lLastSaveAxisTime;

    private boolean mIsReplaying;
}
