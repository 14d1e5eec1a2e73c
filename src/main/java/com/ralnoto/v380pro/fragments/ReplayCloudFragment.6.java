package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.CloudRecFileBucketInfo;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.ui.calendar.CalendarView;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fragment for cloud-recording replay. Its lists are built lazily and cleared in place on re-init,
 * so the same instances are kept for the life of the fragment.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;
    private DeviceS3Info mDeviceS3Info;
    private List<CalendarView.DateInfo> mDateList;
    // for cloud storage
    private Map<String, List<S3TokenJsonParse.BucketConfig>> mDateBucketConfigMap;
    private List<Integer> mCloudRecFileBucketIndexList;
    private List<CloudRecFileBucketInfo> mCloudRecFileBucketInfoList;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private List<UCloudRecFileInfo> mRecDownloadList;
    private List<Integer> mRecDownloadUpdateList;
    private boolean mIsPanoDevice;
    private boolean mIsPortrait;
    private boolean mIsReplaying;
    private boolean mIsNeedRefreshEventList;
    private boolean mIsSupportShareUCloudRec;
    private boolean mIsLockFileSelected;
    private boolean mIsTouchSeekbar;
    private int mCurrentBottomExpandLayoutHeight;
    private int mOverlayTimeRulerTopLayoutHeight;
    private int mOverlayTimeRulerBottomLayoutHeight;
    private int mOverlayEventGroupFirstRowLayoutHeight;
    private int mRecListPosition;
    private List<UCloudRecFileInfo> mAllRecInfoList;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private List<AIDetectionTagInfo> mAiTagInfoList;
    private long lSelectedAiTagTimestamp;

    private List<UCloudRecFileInfo> mSelectedRecFileList;
    private UCloudRecFileInfo mUCloudRecFileInfo;

    private ReplayTimeContext mReplayTimeContext;
    private Date mDate;
    private int mCurrentScrollState;
    private ReplayCloudAdapter mReplayCloudAdapter;
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private List<TextView> mTvMultiCamLabelList;

    /**
     * Both S3 fields are reset to null first. Without device info they stay null and do not keep
     * the previous device's values. Both maps are looked up by the same device ID.
     */
    private void initDeviceInfo() {
        setDeviceInfo(mActivity.mDeviceInfo);
        setLoginHandle(mActivity.mLoginHandle);
        getDeviceInfo();
        mDeviceS3Info = null;
        mDateBucketConfigMap = null;
        if (mActivity.mDeviceInfo != null) {
            mDeviceS3Info = mActivity.mDeviceS3InfoMap.get(mActivity.mDeviceInfo.getnDevID());
            mDateBucketConfigMap = mActivity.mDeviceS3DateBucketConfigMap.get(mActivity.mDeviceInfo.getnDevID());
        }
    }

    private void initPlayerLayout() {
        binding.tvPlayerOsd.setVisibility(mIsPanoDevice ? View.VISIBLE : View.GONE);
        // Default container ratio: 1:1 for panoramic devices, 16:18 in double mode, otherwise 4:3.
        // Treble, four and three-four modes override it below.
        int defPlayerContainerWidth = mIsPanoDevice ? 1 : (isDoubleMode() ? 16 : 4);
        int defPlayerContainerHeight = mIsPanoDevice ? 1 : (isDoubleMode() ? 18 : 3);
        int playerContainerWidth = defPlayerContainerWidth;
        int playerContainerHeight = defPlayerContainerHeight;
        if (isTrebleMode()) {
            Pair<Double, Double> portraitPinPlayerSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
            // intValue() truncates each dimension, so a fractional size such as 1.5 becomes 1 and
            // the ratio can shift.
            playerContainerWidth = portraitPinPlayerSize.first.intValue();
            playerContainerHeight = portraitPinPlayerSize.second.intValue();
        } else if (isFourMode() || isThreeFourMode()) {
            // multi-camera modes always use a 4:3 container
            playerContainerWidth = 4;
            playerContainerHeight = 3;
        }
        setPlayerContainerDimensionRatio(true, playerContainerWidth, playerContainerHeight);
    }

    /**
     * Nothing happens without arguments. Missing keys read as 0 (the ints) or null (the item), and
     * startAction receives them as is. The player is refreshed before the action starts.
     */
    private void getArgumentsData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            int bindStatus = bundle.getInt("BIND_STATUS");
            int action = bundle.getInt("ACTION");
            PreviewRecentRecordingsAdapter.ItemInfo itemInfo = bundle.getParcelable("ITEM_INFO");
            refreshPlayer();
            startAction(bindStatus, action, itemInfo);
        }
    }

    private void initNewCloudStorageView() {
        if (GlobalDefines.isSupportNewCloudStorage()) {
            binding.tvTabTitle.setText(mActivity.getResources().getString(R.string.str_cloud_storage));
            binding.tvCloudServiceTitle.setText(mActivity.getResources().getString(R.string.str_cloud_storage));
            binding.tvCloudServiceTitleNoBind.setText(mActivity.getResources().getString(R.string.str_cloud_storage));
            binding.tvNotYetOpenedTips.setText(getResources().getString(R.string.replay_not_yet_opened_new_cloud_storage_tips));
            binding.tvBindTips.setText(getResources().getString(R.string.replay_bind_new_cloud_storage_tips));
        } else {
            binding.tvTabTitle.setText(mActivity.getResources().getString(R.string.str_fragment_ucloud));
            binding.tvCloudServiceTitle.setText(mActivity.getResources().getString(R.string.str_fragment_ucloud));
            binding.tvCloudServiceTitleNoBind.setText(mActivity.getResources().getString(R.string.str_fragment_ucloud));
            binding.tvNotYetOpenedTips.setText(getResources().getString(R.string.replay_not_yet_opened_tips));
            binding.tvBindTips.setText(getResources().getString(R.string.replay_bind_cloud_record_tips));
        }
    }

    /**
     * Fixed overlay thresholds, converted from dp to pixels for the current screen density.
     * mCurrentBottomExpandLayoutHeight is only logged here, not set.
     */
    private void initOverlayHeight() {
        mOverlayTimeRulerBottomLayoutHeight = GlobalDefines.dp2px(mActivity, 270.0f);
        mOverlayTimeRulerTopLayoutHeight = GlobalDefines.dp2px(mActivity, 210.0f);
        mOverlayEventGroupFirstRowLayoutHeight = GlobalDefines.dp2px(mActivity, 255.0f);
        LogUtil.d("ReplayCloudFragment", "mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerTopLayoutHeight = " + mOverlayTimeRulerTopLayoutHeight
                + "\nmOverlayTimeRulerBottomLayoutHeight = " + mOverlayTimeRulerBottomLayoutHeight
                + "\nmOverlayEventGroupFirstRowLayoutHeight = " + mOverlayEventGroupFirstRowLayoutHeight);
    }

    /**
     * Existing lists are cleared rather than replaced. Anything already holding one of these
     * instances, such as the adapter built from mPeriodRecInfoList, keeps seeing the same list.
     */
    private void initList() {
        if (mAllRecInfoList == null) {
            mAllRecInfoList = new ArrayList<>();
        } else {
            mAllRecInfoList.clear();
        }
        if (mPeriodRecInfoList == null) {
            mPeriodRecInfoList = new ArrayList<>();
        } else {
            mPeriodRecInfoList.clear();
        }
        if (mAiDetectionRecInfoList == null) {
            mAiDetectionRecInfoList = new ArrayList<>();
        } else {
            mAiDetectionRecInfoList.clear();
        }
        if (mAiTagData == null) {
            mAiTagData = new ArrayList<>();
        } else {
            mAiTagData.clear();
        }
        // mAiTagInfoList is only created here, never cleared, so its contents survive a re-init.
        if (mAiTagInfoList == null) {
            mAiTagInfoList = new ArrayList<>();
        }
        if (mSelectedRecFileList == null) {
            mSelectedRecFileList = new ArrayList<>();
        } else {
            mSelectedRecFileList.clear();
        }
        if (mRecDownloadList == null) {
            mRecDownloadList = new ArrayList<>();
        } else {
            mRecDownloadList.clear();
        }
        if (mRecDownloadUpdateList == null) {
            mRecDownloadUpdateList = new ArrayList<>();
        } else {
            mRecDownloadUpdateList.clear();
        }
        if (mDateList == null) {
            mDateList = new ArrayList<>();
        } else {
            mDateList.clear();
        }
        if (mCloudRecFileBucketIndexList == null) {
            mCloudRecFileBucketIndexList = new ArrayList<>();
        } else {
            mCloudRecFileBucketIndexList.clear();
        }
        if (mCloudRecFileBucketInfoList == null) {
            mCloudRecFileBucketInfoList = new ArrayList<>();
        } else {
            mCloudRecFileBucketInfoList.clear();
        }
    }

    private void initSharePreferences() {
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
    }

    private void initEventGroup() {
        LogUtil.d("ReplayCloudFragment", "initEventGroup");
        // The adapter and its click listener are created once. Later calls only re-attach the
        // existing adapter to the grid.
        if (mReplayCloudAdapter == null) {
            mReplayCloudAdapter = new ReplayCloudAdapter(mActivity, mPeriodRecInfoList, new ReplayCloudAdapter.RecFileClickListener() {
                @Override
                public void onRecFileClicked(boolean isEditMode, int position) {
                    LogUtil.d("ReplayCloudFragment", "onRecFileClicked isEditMode = " + isEditMode + ", position = " + position);
                    // A position outside the current list (for example after the list was cleared)
                    // is ignored.
                    if (position < 0 || position >= mPeriodRecInfoList.size()) {
                        return;
                    }
                    if (isEditMode) {
                        // Status 1 toggles to 2 and is reported as deselected. Any other status, 2
                        // included, becomes 1 and is reported as selected.
                        if (mPeriodRecInfoList.get(position).getSelectStatus() == 1) {
                            mPeriodRecInfoList.get(position).setSelectStatus(2);
                            recFileSelection(false, mPeriodRecInfoList.get(position));
                        } else {
                            mPeriodRecInfoList.get(position).setSelectStatus(1);
                            recFileSelection(true, mPeriodRecInfoList.get(position));
                        }
                        LogUtil.d("ReplayCloudFragment", "notifyAdapter 00");
                        notifyAdapter();
                        refreshDeleteBtnStatus();
                    } else {
                        mIsLockFileSelected = false;
                        binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                        // Tapping the item that is already replaying does nothing. A different
                        // item, or the same one when not replaying, restarts playback.
                        if (mRecListPosition == position && mIsReplaying) {
                            return;
                        }
                        UCloudRecFileInfo info = mPeriodRecInfoList.get(position);
                        if (info != null) {
                            // The AI tag timestamp and seekbar are reset so the new file starts
                            // from offset 0 rather than a previous tag position.
                            lSelectedAiTagTimestamp = 0;
                            resetSeekbarProgress();
                            LogUtil.d("ReplayCloudFragment_AiTag", "startReplay 00, lSelectedAiTagTimestamp = " + lSelectedAiTagTimestamp);
                            startReplay(position, info, 0);
                            // In double mode the operation bar is not shown on file selection.
                            if (!isDoubleMode()) {
                                showOrHidePlayerOperationBar(true);
                            }
                        }
                    }
                }

                @Override
                public void onRecFileLongClicked(int position) { // 长按事件触发
                    LogUtil.d("ReplayCloudFragment", "onRecFileLongClicked position = " + position);
                    editMode();
                }

                @Override
                public void onRecFileUnlockClicked(int position) {
                    LogUtil.d("ReplayCloudFragment_AiTag", "onRecFileUnlockClicked position = " + position);
                    if (position < 0 || position >= mPeriodRecInfoList.size()) {
                        return;
                    }
                    // Playback is stopped and the operation bar hidden before the unlock layout is
                    // shown over the player.
                    stopReplay();
                    binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips3);
                    binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
                    setCurrentReplayLockInfo(position, 4, mPeriodRecInfoList.get(position));
                    goToUnlockVideo();
                }
            });
        }
        binding.tgvRec.setAdapter(mReplayCloudAdapter);
        binding.tgvRec.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.d("ReplayCloudFragment", "onScrollStateChanged scrollState = " + scrollState);
                mCurrentScrollState = scrollState;
                // Event-list refreshes requested during scrolling are applied only once scrolling
                // has stopped.
                if (mCurrentScrollState == SCROLL_STATE_IDLE) {
                    if (mIsNeedRefreshEventList) {
                        updateRecFileDownloadProgress(0, null);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("ReplayCloudFragment", "onScroll firstVisibleItem = " + firstVisibleItem
                        + "\nvisibleItemCount = " + visibleItemCount
                        + "\ntotalItemCount = " + totalItemCount);
                // Runs on every scroll callback, so the bottom bar follows the first visible item
                // continuously.
                showOrHideBottomOperationBar(firstVisibleItem);
            }
        });
    }

    private void initPlayerBackSeekBar() {
        binding.seekbarPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the pending message 10315 is removed so it cannot fire mid-drag.
                mIsTouchSeekbar = true;
                mBaseFragmentHandler.removeMessages(10315);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only on release, not in onProgressChanged. The progress passed
                // is on the 0..100 scale set below.
                seekToReplay(mUCloudRecFileInfo, seekBar.getProgress());
                mIsTouchSeekbar = false;
                extendedShowPlayerOperationBar();
            }
        });
        // Progress is a percentage of the file: 0 is the start and 100 the end.
        binding.seekbarPlayer.setMax(100);
        binding.seekbarPlayer.setProgress(0);
    }

    private void initCalendarWithPeriodDialog(Date date) {
        mDate = date;
        // The initial search covers the whole day, periods 0 to 24. The dialog callback later
        // narrows it.
        setSearchRecFileDate(mDate, 0, 24);
        mCalendarWithPeriodDialog = new CommonCalendarWithPeriodDialog(mActivity, mDate, mReplayTimeContext.getTimeZone(), new CommonCalendarWithPeriodDialog.OnDateChangeListener() {
            @Override
            public void onDateChange(Date date, int startPeriod, int endPeriod) {
                changeDate(date, startPeriod, endPeriod);
            }
        });
        mCalendarWithPeriodDialog.setTimezoneLabel(getReplayTimezoneLabel());
    }

    private void initShareRecFunction() {
        // Sharing requires the global flag, a domestic account, and no S3 info for this device.
        // Devices with S3 info never show the share buttons.
        mIsSupportShareUCloudRec = GlobalConfiguration.sIsSupportShareUCloudRec
                && GlobalDefines.isDomesticAccount()
                && mDeviceS3Info == null;
        binding.tvShare.setVisibility(mIsSupportShareUCloudRec ? View.VISIBLE : View.GONE);
        // The horizontal share icon is shown only in landscape.
        binding.ivShareRecHorizontal.setVisibility(mIsSupportShareUCloudRec
                && !mIsPortrait ? View.VISIBLE : View.GONE);
    }

    private void initMultiCamLabel() {
        View rootView = binding.getRoot();
        mTvMultiCamLabelList = new ArrayList<>();
        // The list index matches the channel number 0..3, so labels can be addressed by channel
        // index.
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel0));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel1));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel2));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel3));
        mLayoutMultiCamLabelRoot = rootView.findViewById(R.id.cl_multi_eye_cam_label_root);
    }

}
