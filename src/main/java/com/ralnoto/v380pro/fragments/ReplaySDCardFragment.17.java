package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplaySDCardAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.Date;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private MediaPlayerActivity mActivity;
    private int mRecListPosition;
    private SDCardRecFileInfo mSdCardRecFileInfo;

    private boolean mIsOnlySupportSDCardReplay;
    private boolean mIsNewDevice;

    private ReplaySDCardAdapter mReplaySDCardAdapter;

    private boolean mIsTimeRulerMode;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private int mStartPeriod;
    private int mEndPeriod;
    private Date mDate;

    private int mAiStatus;
    private int mAiFilterTag;
    private ReplayAiTagAdapter mReplayAiTagAdapter;

    private UpdateDownloadProgressThread mUpdateDownloadProgressThread;
    /**
     * Starts at 0 and is incremented on every start and stop.
     */
    private int mUpdateDownloadProgressThreadID = 0;

    /**
     * Re-marks the play status on a freshly loaded record list so the current selection survives a
     * reload. If nothing is selected yet, or the selected record is gone, the first entry gets
     * status 2 and becomes current. An empty or null list shows the "no record" layout instead.
     */
    private void refreshRecData() {
        LogUtil.d("ReplaySDCardFragment", "refreshRecData");
        if (null != mPeriodRecInfoList && mPeriodRecInfoList.size() > 0) {
            // 有录像模式
            showWithRecFileLayout();
            if (null == mSdCardRecFileInfo) {
                // 默认为第一条,播放器中为第一条
                for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                    mPeriodRecInfoList.get(i).setPlayStatus(0);
                }
                SDCardRecFileInfo firstRecFileInfo = mPeriodRecInfoList.get(0);
                firstRecFileInfo.setPlayStatus(2);
                setCurrentRePlayInfo(0, firstRecFileInfo);
            } else {
                // 生成当前 ID
                int currentRecID;
                int currentRecType;
                long currentRecEndTime;
                if (mIsNewDevice) {
                    currentRecID = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                    currentRecType = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                    if (mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtEndTime() != null) {
                        currentRecEndTime = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime();
                    } else {
                        // A missing end time becomes -1 so that two segments that both lack an end
                        // time still compare equal.
                        currentRecEndTime = -1L;
                    }
                } else {
                    currentRecID = mSdCardRecFileInfo.getRecordVideoInfo().getnFileID();
                    currentRecType = -1;
                    currentRecEndTime = -1L;
                }
                int currentPlayStatus = mSdCardRecFileInfo.getPlayStatus();
                boolean isExist = false;
                // This value is only passed on when a match is found. Otherwise position 0 is
                // used.
                int recListFoundPos = mRecListPosition;
                for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                    SDCardRecFileInfo baseRecFileInfo = mPeriodRecInfoList.get(i);
                    // Null entries are skipped and keep whatever play status they had.
                    if (null != baseRecFileInfo) {
                        int recID;
                        int recType;
                        long recEndTime;
                        if (mIsNewDevice) {
                            recID = baseRecFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                            recType = baseRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                            if (baseRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtEndTime() != null) {
                                recEndTime = baseRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime();
                            } else {
                                recEndTime = -1L;
                            }
                        } else {
                            recID = baseRecFileInfo.getRecordVideoInfo().getnFileID();
                            recType = -1;
                            recEndTime = -1L;
                        }
                        LogUtil.d("ReplaySDCardFragment", "refreshRecData currentRecID = " + currentRecID + " recID = " + recID + ", currentRecType=" + currentRecType + " recType=" + recType + ", currentRecEndTime=" + currentRecEndTime + " recEndTime=" + recEndTime);
                        // An entry is only treated as a match when its ID is not -1, so entries
                        // without an ID never match, even when the current ID is also -1. On older
                        // devices the type and end time are both -1 on each side, so the file ID
                        // alone decides. If several entries match, each keeps the play status and
                        // the last one becomes current.
                        if (recID != -1 && currentRecID == recID && currentRecType == recType && currentRecEndTime == recEndTime) {
                            isExist = true;
                            // The matched entry keeps the current play status rather than being
                            // forced to 2.
                            baseRecFileInfo.setPlayStatus(currentPlayStatus);
                            recListFoundPos = i;
                        } else {
                            // Every entry that does not match is cleared to 0, so at most the
                            // matching entries carry a non-zero status.
                            baseRecFileInfo.setPlayStatus(0);
                        }
                    }
                }
                // AI tags are matched by record ID only, without type or end time. When mAiStatus
                // is 20, mAiDetectionRecInfoList must be non-null, because isEmpty is called
                // without a null check.
                if (mAiStatus == 20 && !mAiDetectionRecInfoList.isEmpty()) {
                    for (AiTagInfo aiDetectionRecInfo : mAiDetectionRecInfoList) {
                        int recID = aiDetectionRecInfo.getRecID();
                        LogUtil.d("ReplaySDCardFragment", "refreshRecData currentRecID = " + currentRecID + "\nrecID = " + recID);
                        if (recID != -1 && currentRecID == recID) {
                            aiDetectionRecInfo.setPlayStatus(currentPlayStatus);
                        } else {
                            aiDetectionRecInfo.setPlayStatus(0);
                        }
                    }
                }
                LogUtil.d("ReplaySDCardFragment", "refreshRecData isExist = " + isExist);
                if (isExist) {
                    setCurrentRePlayInfo(recListFoundPos, mPeriodRecInfoList.get(recListFoundPos));
                } else {
                    SDCardRecFileInfo firstRecFileInfo = mPeriodRecInfoList.get(0);
                    firstRecFileInfo.setPlayStatus(2);
                    setCurrentRePlayInfo(0, firstRecFileInfo);
                }
            }
        } else {
            // -2 selects the "no record" tips and hides the refresh action.
            showNoRecFileLayout(-2);
        }

        // This runs on every path, including the empty one, so the ruler and lists are redrawn
        // from the current data.
        refreshTimerRulerAndEventGroupView();
    }

    private void refreshTimerRulerAndEventGroupView() {
        LogUtil.i("ReplaySDCardFragment", "refreshTimerRulerAndEventGroupView notify");
        initRecTimeRulersView();
        notifyAdapter();
    }

    private void notifyAdapter() {
        if (null != mReplaySDCardAdapter) {
            mReplaySDCardAdapter.setNotifyEnable(true);
            mReplaySDCardAdapter.notifyDataSetChanged();
        }
        // The AI tag adapter is only refreshed when the global AI alert flag is set.
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            if (null != mReplayAiTagAdapter) {
                mReplayAiTagAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides every other state layout and shows only the private-mode pair. The SD card tab stays
     * usable in this state.
     */
    private void showPrivateModeLayout() {
        binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);

        binding.clNoSdCardBottomLayout.setVisibility(View.GONE);
        binding.clWithCardBottomLayout.setVisibility(View.GONE);

        binding.cvRecOperationBarLayout.setVisibility(View.GONE);

        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);

        binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);

        binding.clPrivateModePlayerLayout.setVisibility(View.VISIBLE);
        binding.clPrivateModeBottomLayout.setVisibility(View.VISIBLE);
        binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);

        //私密模式取消SD卡Tab禁用
        binding.ivSdCardTab.setEnabled(true);
        binding.tvSdCardTab.setEnabled(true);
    }

    private void showNormalModeLayoutAndSearchRecData() {
        showWithSDCardLayout();
        showWithRecFileLayout();

        startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
    }

    /**
     * The offline tips depend on whether the device has cloud replay. The SD card tab stays
     * enabled, as in private mode.
     */
    private void showDeviceOfflineLayout() {
        binding.llDeviceOfflineOnlyCardReplayTipsLayout.setVisibility(mIsOnlySupportSDCardReplay ? View.VISIBLE : View.GONE);
        binding.llDeviceOfflineSupportCloudReplayTipsLayout.setVisibility(mIsOnlySupportSDCardReplay ? View.GONE : View.VISIBLE);

        binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);

        binding.clNoSdCardBottomLayout.setVisibility(View.GONE);
        binding.clWithCardBottomLayout.setVisibility(View.GONE);

        binding.cvRecOperationBarLayout.setVisibility(View.GONE);

        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);

        binding.clDeviceOfflinePlayerLayout.setVisibility(View.VISIBLE);
        binding.clDeviceOfflineBottomLayout.setVisibility(View.VISIBLE);
        binding.clPrivateModePlayerLayout.setVisibility(View.GONE);
        binding.clPrivateModeBottomLayout.setVisibility(View.GONE);
        binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);

        binding.ivSdCardTab.setEnabled(true);
        binding.tvSdCardTab.setEnabled(true);
    }

    private void showWithSDCardLayout() {
        binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);

        binding.clNoSdCardBottomLayout.setVisibility(View.GONE);
        binding.clWithCardBottomLayout.setVisibility(View.VISIBLE);

        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);

        binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);
        binding.clPrivateModePlayerLayout.setVisibility(View.GONE);
        binding.clPrivateModeBottomLayout.setVisibility(View.GONE);
        binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);

        //有SD卡
        binding.ivSdCardTab.setEnabled(true);
        binding.tvSdCardTab.setEnabled(true);
    }

    /**
     * The SD card tab is disabled only for devices that replay from the card alone, since they
     * have no other source to switch to. The private-mode and connect-timeout layouts are left as
     * they are.
     */
    private void showNoSDCardLayout() {
        if (mIsOnlySupportSDCardReplay) {
            // 设备只支持本地回放
            binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
            binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.VISIBLE);

            binding.llNoSdCardSupportCloudBottomLayout.setVisibility(View.GONE);
            binding.llNoCardOnlyCardReplayBottomLayout.setVisibility(View.VISIBLE);

            //无SD卡
            binding.ivSdCardTab.setEnabled(false);
            binding.tvSdCardTab.setEnabled(false);
        } else {
            // 设备支持云回放
            binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.VISIBLE);
            binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);

            binding.llNoSdCardSupportCloudBottomLayout.setVisibility(View.VISIBLE);
            binding.llNoCardOnlyCardReplayBottomLayout.setVisibility(View.GONE);

            binding.ivSdCardTab.setEnabled(true);
            binding.tvSdCardTab.setEnabled(true);
        }

        binding.clNoSdCardBottomLayout.setVisibility(View.VISIBLE);
        binding.clWithCardBottomLayout.setVisibility(View.GONE);

        binding.cvRecOperationBarLayout.setVisibility(View.GONE);

        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);

        binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);
    }

    /**
     * The time ruler and the event group list are mutually exclusive. mIsTimeRulerMode decides
     * which one is shown.
     */
    private void showWithRecFileLayout() {
        hideLayoutBeforeShowWithRecFile();
        if (mIsTimeRulerMode) {
            binding.llTimeRulerViewModeLayout.setVisibility(View.VISIBLE);
            binding.clEventGroupModeLayout.setVisibility(View.GONE);
        } else {
            binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
            binding.clEventGroupModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only views that are currently VISIBLE are changed, so INVISIBLE views stay as they are. The
     * with-card bottom layout is not touched here.
     */
    private void hideLayoutBeforeShowWithRecFile() {
        if (binding.clNoSdCardSupportCloudPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clNoSdCardOnlyCardReplayPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clNoRecFilePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        }


        if (binding.clDeviceOfflinePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clDeviceOfflineBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);
        }
        if (binding.clPrivateModePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clPrivateModePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clPrivateModeBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clPrivateModeBottomLayout.setVisibility(View.GONE);
        }
        if (binding.clConnectTimeoutPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Any recState other than -2 shows the "no searched file" text together with a refresh action.
     * The bottom area switches to the AI variant only when mAiStatus is 20 and an AI filter tag is
     * set.
     */
    private void showNoRecFileLayout(int recState) {
        binding.clWithCardBottomLayout.setVisibility(View.VISIBLE);
        binding.clNoRecFilePlayerLayout.setVisibility(View.VISIBLE);
        binding.clNoRecFileBottomLayout.setVisibility(View.VISIBLE);
        if (mAiStatus == 20 && mAiFilterTag != 0) {
            binding.llNoRecFileBottomAllTypeLayout.setVisibility(View.GONE);
            binding.llNoRecFileBottomAiTypeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llNoRecFileBottomAllTypeLayout.setVisibility(View.VISIBLE);
            binding.llNoRecFileBottomAiTypeLayout.setVisibility(View.GONE);
        }
        // This runs after the no-record views are made visible and hides the two mode layouts and
        // the operation bar, so no record list shows alongside the empty state.
        hideLayoutBeforeShowNoRecFile();
        if (recState == -2) {
            binding.tvNoRecFileTips.setText(getResources().getString(R.string.replay_no_rec_file_tips));
            binding.tvRefreshRecFile.setVisibility(View.GONE);
            binding.tvPlayerNoRecFileTips.setText(getResources().getString(R.string.replay_no_rec_file_tips));
        } else {
            binding.tvNoRecFileTips.setText(getResources().getString(R.string.replay_no_searched_rec_file_tips));
            binding.tvRefreshRecFile.setVisibility(View.VISIBLE);
            binding.tvPlayerNoRecFileTips.setText(getResources().getString(R.string.replay_no_searched_rec_file_tips));
        }
    }

    private void hideLayoutBeforeShowNoRecFile() {
         if (binding.clNoSdCardSupportCloudPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clNoSdCardOnlyCardReplayPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clNoSdCardBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardBottomLayout.setVisibility(View.GONE);
        }
        if (binding.clDeviceOfflinePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clDeviceOfflineBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);
        }

        if (binding.llTimeRulerViewModeLayout.getVisibility() == View.VISIBLE) {
            binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
        }

        if (binding.clEventGroupModeLayout.getVisibility() == View.VISIBLE) {
            binding.clEventGroupModeLayout.setVisibility(View.GONE);
        }
        if (binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE) {
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        }
    }

    private void showTimeRulerDownloadProgressLayout() {
        // The guard stops the slide-in animation from replaying when the panel is already shown.
        if (binding.clDownloadProgressLayout.getVisibility() != View.VISIBLE) {
            binding.clDownloadProgressLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.clDownloadProgressLayout.setVisibility(View.VISIBLE);

        }
    }

    private void hideTimeRulerRecDownloadProgressLayout() {
        // The slide-out animation only plays when the panel is actually visible.
        if (binding.clDownloadProgressLayout.getVisibility() == View.VISIBLE) {
            binding.clDownloadProgressLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.clDownloadProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each new thread gets the next value of the counter, starting at 1, so no two threads share
     * an ID. A thread that is already running is not stopped here.
     */
    private void startUpdateDownloadProgress() {
        LogUtil.d("ReplaySDCardFragment", "startUpdateDownloadProgress");
        mUpdateDownloadProgressThreadID++;
        mUpdateDownloadProgressThread = new UpdateDownloadProgressThread(mUpdateDownloadProgressThreadID, this);
        mUpdateDownloadProgressThread.start();
    }

    private void stopUpdateDownloadProgress() {
        // The counter is bumped even when no thread exists, so the next thread started still gets
        // a fresh ID. The reference is cleared after interrupt, so calling this again does nothing
        // to the old thread.
        mUpdateDownloadProgressThreadID++;
        if(null != mUpdateDownloadProgressThread){
            mUpdateDownloadProgressThread.interrupt();
            mUpdateDownloadProgressThread = null;
        }
    }
}
