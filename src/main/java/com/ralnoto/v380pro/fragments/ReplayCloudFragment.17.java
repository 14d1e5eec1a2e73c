package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    private MediaPlayerActivity mActivity;

    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mHSMediaPlayer;

    /**
     * 是否为时间刻度模式
     */
    private boolean mIsTimeRulerMode;
    /**
     * 当前选中的日期
     */
    private String mCurrentSelectedDate;
    /**
     * 标记编辑模式
     */
    private boolean mIsEditMode;

    private ReplayCloudAdapter mReplayCloudAdapter;
    private ReplayAiTagAdapter mReplayAiTagAdapter;

    private boolean mIsPlaySound;
    private boolean mIsPlayVoice;
    /**
     * 是否正在录像
     */
    private boolean mIsRecording;
    /**
     * 屏显拼接方式
     */
    private int mVideoSplicing;
    /**
     * 播放回放状态
     */
    private boolean mIsReplaying;
    /**
     * 播放完成
     */
    private boolean mIsPlayCompleted;
    /**
     * 播放速度
     */
    private float mPlaySpeed;
    /**
     * 是否为双通道分割设备
     */
    private boolean mIsDevSpliceDoubleChannel = false;
    /**
     * 当前选中录像的position
     */
    private int mRecListPosition;
    /**
     * 当前的回放时间
     */
    private int mCurrentReplayPositionTime;
    /**
     * 最后一次保存的时间轴时间
     */
    private long lLastSaveAxisTime;
    /**
     * 当前选中的回放录像信息
     */
    private UCloudRecFileInfo mUCloudRecFileInfo;
    /**
     * 当前录像日期的录像列表信息
     */
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    /**
     * 跳转操作类型
     */
    private int mAction;
    /**
     * 跳转操作对应的录像信息
     */
    private PreviewRecentRecordingsAdapter.ItemInfo mActionInfo;
    /**
     * 当前回放录像的类型
     */
    private int mCurPlayType;
    /**
     * 迷你套餐绑定状态
     */
    private int mMiniPlanStatus;
    /**
     * 是否选中了加锁录像
     */
    private boolean mIsLockFileSelected;
    /**
     * 时间刻度相关工具类
     */
    private ReplayTimeContext mReplayTimeContext;
    private int mStartPeriod;
    private int mEndPeriod;

    private SimpleDateFormat mDateFormatPlayer;

    private String mEcsIP;
    private int mEcsPort;

    private int mAiStatus;
    /**
     * AI标签列表中当前播放的索引
     */
    private int mAiTagRecListPosition;
    /**
     * 是否查询今天的录像
     */
    private boolean mIsSearchTodayRec;
    private Date mDate;
    /**
     * AI检测录像列表
     */
    private List<AiTagInfo> mAiDetectionRecInfoList;
    /**
     * AI标签筛选类型
     */
    private int mAiFilterTag;

    /**
     * Ignores a null date. Otherwise it records the date and period range, then refreshes the date
     * label and next-day button. Both "today" and the selected day are formatted through the same
     * UTC formatter, so they compare on the same calendar.
     */
    private void setSearchRecFileDate(Date date, int startPeriod, int endPeriod) {
        if (date == null) {
            return;
        }
        mDate = date;
        mCurrentSelectedDate = mReplayTimeContext.formatUtc("yyyy-MM-dd", date.getTime());
        mStartPeriod = startPeriod;
        mEndPeriod = endPeriod;
        long currentTimeMillis = System.currentTimeMillis();
        String todayDate = mReplayTimeContext.formatUtc("yyyy-MM-dd", currentTimeMillis);
        LogUtil.d("ReplayCloudFragment", "setSearchRecFileDate "
                + "mCurrentSelectedDate: "
                + mCurrentSelectedDate
                + "\ntodayDate: "
                + todayDate
                + "\nmStartPeriod = " + mStartPeriod + "\nmEndPeriod = " + mEndPeriod);

        // Compares the "yyyy-MM-dd" strings, so any time on the current day counts as today.
        if (mCurrentSelectedDate.equals(todayDate)) {
            mIsSearchTodayRec = true;

            ((FragmentReplayCloudBinding) binding).ivNextDayRec.setEnabled(false);
            ((FragmentReplayCloudBinding) binding).tvCurrentSelectedDate.setText(mActivity.getResources().getString(R.string.replay_today_rec));
        } else {
            mIsSearchTodayRec = false;
            ((FragmentReplayCloudBinding) binding).ivNextDayRec.setEnabled(!mReplayTimeContext.isFutureDay(mDate, currentTimeMillis));
            String dateStr = mReplayTimeContext.formatUtc("MM-dd", mDate.getTime());
            ((FragmentReplayCloudBinding) binding).tvCurrentSelectedDate.setText(dateStr);
            // The refresh countdown only applies to today's list, so it is cancelled whenever
            // another day is selected.
            cancelRefreshCountDownTimer();
        }
    }

    /**
     * 根据当前录像刷新录像列表
     *
     * @param isPlayNow 是否立即播放
     */
    private void getLatestRecFile(boolean isPlayNow) {
        // Expects mPeriodRecInfoList to be non-null, because isEmpty is called on it directly. The
        // pending jump action is consumed once and then cleared.
        LogUtil.d("ReplayCloudFragment_AiTag", "getLatestRecFile isPlayNow = " + isPlayNow + ", mMiniPlanStatus = " + mMiniPlanStatus);
        if (!mPeriodRecInfoList.isEmpty()) {
            showWithRecFileLayout();
            // 根据跳转操作确定从哪个position录像开始播放
            int position = 0;
            boolean needBindMiniPlan = false;
            switch (mAction) {
                case 4:
                case 10:
                    if (mActionInfo != null) {
                        mPlaySpeed = 1.0f;
                        updatePlaySpeedUI();
                        int recID = mActionInfo.getId();
                        // getRecFilePositionByID returns 0 when the ID is missing, so an unknown
                        // ID falls back to the first entry.
                        position = getRecFilePositionByID(recID);
                        // With a mini plan bound, only list positions 0 to 2 are playable. A jump
                        // target past index 2 is shown locked instead of played.
                        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && position > 2) {
                            needBindMiniPlan = true;
                        }
                    }
                    resetActionData();
                    break;
                // Action 2 plays at 4x speed from the last entry. For example, with 7 entries it
                // starts at index 6.
                case 2:
                    // 播放速度为 4.0 从最后一个位置开始播
                    mPlaySpeed = 4.0f;
                    updatePlaySpeedUI();
                    position = mPeriodRecInfoList.size() - 1;
                    resetActionData();
                    break;
                default:
                    break;
            }
            // Keeps the index inside the list before get() is called.
            if (position < 0 || position >= mPeriodRecInfoList.size()) {
                position = 0;
            }
            // Clears every entry's status so that only the chosen entry ends up marked.
            for (UCloudRecFileInfo info : mPeriodRecInfoList) {
                info.setPlayStatus(0);
            }
            UCloudRecFileInfo recFileInfo = mPeriodRecInfoList.get(position);
            if (recFileInfo != null) {
                // Locks the entry if either the jump flagged it or the entry's own getPosition()
                // is past 2. The own-position check also covers the no-action case.
                if (needBindMiniPlan || (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && recFileInfo.getPosition() > 2)) {
                    setCurrentReplayLockInfo(position, 4, recFileInfo);
                    switchToEventGroupMode();
                    ((FragmentReplayCloudBinding) binding).tvUnlockTips.setText(
                            mIsTimeRulerMode ? R.string.str_unlock_the_official_plan_tips1 : R.string.str_unlock_the_official_plan_tips3);
                    ((FragmentReplayCloudBinding) binding).clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
                } else {
                    // When playback is not immediate, or is restricted on 4G, the entry is only
                    // selected (status 2) and the player is not started.
                    if (isPlayNow && !isReplayRestrict4G()) {
                        ((FragmentReplayCloudBinding) binding).clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                        LogUtil.d("ReplayCloudFragment", "startReplay 04");
                        startReplay(position, recFileInfo, 0);
                    } else {
                        ((FragmentReplayCloudBinding) binding).clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                        recFileInfo.setPlayStatus(2);
                        setCurrentRePlayInfo(position, recFileInfo);
                    }
                }
            }
            if (mIsEditMode) {
                editMode();
            }
        } else {
            LogUtil.e("ReplayCloudFragment", "getLatestRecFile no rec file");
            showNoRecFileLayout(-2);
        }
        // The time ruler and adapters are rebuilt on both the empty and non-empty paths.
        refreshTimerRulerAndEventGroupView();
    }

    /**
     * 刷新录像列表后恢复当前选中的录像
     *
     * @param action 触发刷新的操作类型
     */
    private void refreshRecData(int action) {
        LogUtil.d("ReplayCloudFragment", "refreshRecData");
        if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
            showWithRecFileLayout();
            if (mUCloudRecFileInfo == null) {
                for (UCloudRecFileInfo recFileInfo : mPeriodRecInfoList) {
                    recFileInfo.setPlayStatus(0);
                }
                // 如果没有选择的录像，则默认选择第一条录像选中
                UCloudRecFileInfo item = mPeriodRecInfoList.get(0);
                item.setPlayStatus(2);
                setCurrentRePlayInfo(0, item);
            } else {
                int recFileID = mUCloudRecFileInfo.getDataBean().getId();
                int playStatus = mUCloudRecFileInfo.getPlayStatus();
                int newPosition = mRecListPosition;
                boolean sameFile = false;
                for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                    UCloudRecFileInfo info = mPeriodRecInfoList.get(i);
                    if (info != null) {
                        if (recFileID == info.getDataBean().getId()) {
                            info.setPlayStatus(playStatus);
                            newPosition = i;
                            sameFile = true;
                        } else {
                            info.setPlayStatus(0);
                        }
                    }
                }
                // In AI status 20, the AI tag list mirrors the same play status, matched on record
                // ID.
                if (mAiStatus == 20 && !mAiDetectionRecInfoList.isEmpty()) {
                    for (AiTagInfo info : mAiDetectionRecInfoList) {
                        if (recFileID == info.getRecID()) {
                            info.setPlayStatus(playStatus);
                        } else {
                            info.setPlayStatus(0);
                        }
                    }
                }
                // Action 4 keeps the re-found entry in the locked state (type 4) instead of the
                // normal selection.
                if (sameFile) {
                    if (action == 4) {
                        setCurrentReplayLockInfo(newPosition, 4, mPeriodRecInfoList.get(newPosition));
                    } else {
                        setCurrentRePlayInfo(newPosition, mPeriodRecInfoList.get(newPosition));
                    }
                } else {
                    // If the old record is gone on action 3 and the first entry starts later than
                    // it, the list is scanned from the end. The entry chosen is the
                    // highest-indexed one that starts after the old record. If no such entry
                    // exists, index 0 is chosen.
                    if (action == 3) {
                        long currentRecTime = mUCloudRecFileInfo.getStartTime();
                        UCloudRecFileInfo firstItem = mPeriodRecInfoList.get(0);
                        boolean findSameFile = false;
                        if (firstItem.getStartTime() > currentRecTime) {
                            int size = mPeriodRecInfoList.size();
                            for (int i = size - 1; i >= 0; i--) {
                                UCloudRecFileInfo info = mPeriodRecInfoList.get(i);
                                if (info != null && info.getStartTime() > currentRecTime) {
                                    info.setPlayStatus(2);
                                    setCurrentRePlayInfo(i, info);
                                    findSameFile = true;
                                    break;
                                }
                            }
                        }
                        if (!findSameFile) {
                            firstItem.setPlayStatus(2);
                            setCurrentRePlayInfo(0, firstItem);
                        }
                    } else {
                        // 找不到原来的录像，则默认选择第一条录像选中
                        UCloudRecFileInfo item = mPeriodRecInfoList.get(0);
                        item.setPlayStatus(2);
                        setCurrentRePlayInfo(0, item);
                    }
                }
            }
            // Edit mode is re-applied only after an action-3 refresh.
            if (action == 3 && mIsEditMode) {
                editMode();
            }
        } else {
            showNoRecFileLayout(-2);
        }
        refreshTimerRulerAndEventGroupView();
    }

    private void refreshTimerRulerAndEventGroupView() {
        LogUtil.i("ReplayCloudFragment", "refreshTimerRulerAndEventGroupView notify");
        initRecTimeRulersView();
        LogUtil.d("ReplayCloudFragment", "notifyAdapter 06");
        notifyAdapter();
    }

    /**
     * Returns 0 both when the list is null and when no ID matches. Callers cannot tell either case
     * apart from a real match at index 0.
     */
    private int getRecFilePositionByID(int id) {
        int position = 0;
        if (mPeriodRecInfoList != null) {
            for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                UCloudRecFileInfo info = mPeriodRecInfoList.get(i);
                if (info != null && info.getDataBean().getId() == id) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    private void notifyAdapter() {
        if (mReplayCloudAdapter != null) {
            LogUtil.d("ReplayCloudFragment", "notifyAdapter");
            mReplayCloudAdapter.setNotifyEnable(true);
            mReplayCloudAdapter.notifyDataSetChanged();
        }
        if (GlobalConfiguration.sIsSupportAiAlertService && mReplayAiTagAdapter != null) {
            mReplayAiTagAdapter.notifyDataSetChanged();
        }
    }

    private void notifyAdapterInEventGroup() {
        if (!mIsTimeRulerMode && mReplayCloudAdapter != null) {
            LogUtil.d("ReplayCloudFragment", "notifyAdapterInEventGroup");
            mReplayCloudAdapter.setNotifyEnable(true);
            // Limits this notify pass to download-status changes. The flag is reset right after,
            // so later full refreshes rebind normally.
            mReplayCloudAdapter.setOnlyRefreshDownloadStatus(true);
            mReplayCloudAdapter.notifyDataSetChanged();
            mReplayCloudAdapter.setOnlyRefreshDownloadStatus(false);
        }
    }

    /**
     * 重置回放进度条
     */
    private void resetSeekbarProgress() {
        mCurrentReplayPositionTime = 0;
        ((FragmentReplayCloudBinding) binding).seekbarPlayer.setProgress(0);
        ((FragmentReplayCloudBinding) binding).tvSeekbarStartTime.setText("00:00");
    }

    /**
     * 设置当前播放的录像信息
     */
    private void setCurrentRePlayInfo(int position,
                                      UCloudRecFileInfo recFileInfo) {
        // Clearing the saved axis time lets the new file start its own axis tracking. An active
        // local recording belongs to the previous file, so it is stopped.
        lLastSaveAxisTime = 0;
        mRecListPosition = position;
        mUCloudRecFileInfo = recFileInfo;
        refreshDownloadBtn();

        //更改播放数据后更新时间刻度模式当前播放数据
        if (mIsTimeRulerMode) {
            // On the time ruler, the entry is marked 1 while replaying and 2 when it is only
            // selected.
            int selectedPlayStatus = mIsReplaying ? 1 : 2;
            refreshRecPlayStatus(selectedPlayStatus);
        }
        //切换录像重置录像状态
        if (mIsRecording) {
            stopRecord(false);
        }
    }

    /**
     * 设置当前播放的加锁录像信息
     */
    private void setCurrentReplayLockInfo(int position,
                                          int recType,
                                          UCloudRecFileInfo recFileInfo) {
        // Unlike setCurrentRePlayInfo, this always applies the given recType and sets the
        // lock-selected flag.
        mIsLockFileSelected = true;
        lLastSaveAxisTime = 0;
        mRecListPosition = position;
        mUCloudRecFileInfo = recFileInfo;
        refreshDownloadBtn();
        refreshRecPlayStatus(recType);
        //切换录像重置录像状态
        if (mIsRecording) {
            stopRecord(false);
        }
    }

    /**
     * 开始播放指定的云录像，seekTime 为相对录像起点的偏移
     */
    private void startReplay(int position,
                             UCloudRecFileInfo recFileInfo,
                             int seekTime) {
        // seekTime is an offset from the record's start. With 0, the seekbar is reset to 00:00.
        // With any other value, the seekbar keeps its position.
        LogUtil.d("ReplayCloudFragment_AiTag", "startReplay position = " + position);
        // Selection is updated before stopReplay runs. stopReplay then resets the status to 2
        // until the new stream is started.
        setCurrentRePlayInfo(position, recFileInfo);
        if (mHSMediaPlayer != null
                && mUCloudRecFileInfo != null) {
            LogUtil.d("ReplayCloudFragment", "startReplay seekTime = " + seekTime + "\nrecInfo: " + mUCloudRecFileInfo.toString());
            // 恢复播放控制器初始状态
            stopReplay();
            // 显示loading UI在播放界面
            startLoadingUI();

            UCloudRecFileJsonParse.DataBean dataBean = mUCloudRecFileInfo.getDataBean();
            if (dataBean != null) {
                LogUtil.i("ReplayCloudFragment", "startReplay rec file date: " + DatetimeUtils.timestampToDate(mUCloudRecFileInfo.getStartTime()));
                long duration = dataBean.getRec_time_length();
                // Duration is in seconds and is shown as an elapsed time. For example, 125 s
                // becomes 125000 ms, which is 2 min 5 s.
                Date date = new Date(duration * 1000L);
                String time = mDateFormatPlayer.format(date);
                ((FragmentReplayCloudBinding) binding).tvSeekbarEndTime.setText(time);
                // 如果不是seek 回放，则初始化seekbar，否则不初始化
                if (seekTime == 0) {
                    resetSeekbarProgress();
                }
                // 查找对应的IP和端口，如果找不到则需要重新发起IP查询
                if (recFileInfo.getSliceInfoList() == null) {
                    int bucketIndex = dataBean.getBucket_index();
                    // Host selection uses isPlayMiniature(), while the play and display type below
                    // use isMiniaturePlay(dataBean).
                    if (isPlayMiniature()) {
                        //缩影录像
                        mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucketIndex);
                        mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucketIndex);
                        LogUtil.d("ReplayCloudFragment", "startReplay 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
                    } else {
                        //普通录像
                        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
                        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
                        LogUtil.d("ReplayCloudFragment", "startReplay 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
                    }
                    if (TextUtils.isEmpty(mEcsIP) || mEcsPort == 0) {
                        LogUtil.e("ReplayCloudFragment", "startReplay 获取不到bucket index对应的Host，重新请求获取");
                        getTargetBucketIndexHostList(0, dataBean,
                                dataBean.getBucket_index(), seekTime, 0);
                        return;
                    }
                }

                lLastSaveAxisTime = 0;
                mIsPlayCompleted = false;
                // The shared capture size is zeroed so that the new stream sets its own
                // dimensions.
                Defines._capWidth = 0;
                Defines._capHeight = 0;
                Player.setPlaying(Player.CurrentSelPlayer(), true);
                mHSMediaPlayer.EnableRender();

                // 三目变焦设备取第一个支持变焦控制的通道
                boolean isThreeZoom = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                int channelIndex = 0;
                if (isThreeZoom && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    // Checks channels 0 to 2 and uses the first one that supports zoom control. If
                    // none does, it stays on channel 0.
                    for (int i = 0; i < 3; i++) {
                        if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(i)) {
                            channelIndex = i;
                            break;
                        }
                    }
                }

                UCloudPlayInfo playInfo = new UCloudPlayInfo();
                // 播放通道
                playInfo.setPlayWnd(0);
                playInfo.setAccountId(dataBean.getUser_id());
                playInfo.setAccessToken(GlobalDefines.sAccessToken);
                playInfo.setDeviceId(dataBean.getDevice_id());
                playInfo.setChannel(dataBean.getChannel());
                playInfo.setIp(mEcsIP);
                playInfo.setPort(mEcsPort);
                playInfo.setFileId(dataBean.getId());
                // The start point is the record's server time plus the offset. For example, 1000 +
                // 30 gives 1030.
                playInfo.setPlayTimestamp(dataBean.getServer_time() + seekTime);
                playInfo.setAudio(mIsPlaySound);
                playInfo.setCamType(dataBean.getCam_type());
                playInfo.setPanoX(dataBean.getPano_center_x());
                playInfo.setPanoY(dataBean.getPano_center_y());
                playInfo.setPanoR(dataBean.getPano_radius());
                playInfo.setSpeed(mPlaySpeed);
                playInfo.setVsSpec(255);
                playInfo.setVideoSplicing(mVideoSplicing);
                // Splicing is disabled unless the device is a double-channel split device.
                playInfo.setNoSplice(!mIsDevSpliceDoubleChannel);
                playInfo.setThreeZoom(isThreeZoom);
                playInfo.setZoomChn(channelIndex);
                if (isMiniaturePlay(dataBean)) {
                    playInfo.setPlayType(3);
                } else {
                    playInfo.setPlayType(1);
                }
                // The share key is Base64 without line wrapping. Base64.decode throws
                // IllegalArgumentException on malformed input.
                if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                    playInfo.setsKey(Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP));
                    LogUtil.d("ReplayCloudFragment", "startReplay sKey is set");
                }
                playInfo.setS3Url(GlobalDefines.sS3Url);
                playInfo.setBucketConfig(recFileInfo.getBucketConfig());
                playInfo.setTimeZoneOffset(recFileInfo.getTimeZoneOffset());
                playInfo.setDst(recFileInfo.getDst());
                playInfo.setKeyPrefix(recFileInfo.getKeyPrefix());
                playInfo.setSliceInfoList(recFileInfo.getSliceInfoList());
                // 有存储桶配置时设置本地缓存目录
                if (recFileInfo.getBucketConfig() != null) {
                    playInfo.setLocalDir(CloudStorageCacheManager.getCacheDir(mActivity,
                            recFileInfo.getBucketConfig().getHost(),
                            recFileInfo.getBucketConfig().getName()));
                }
                // 区分普通云录像和缩影录像的显示类型
                int playType = isMiniaturePlay(dataBean) ? 3 : 1;
                mCurPlayType = playType;
                mHSMediaPlayer.setDisplayType(playType);
                mHSMediaPlayer.startPlayUCloudRecFile(playInfo);
                // Audio output is enabled only after the stream has started, and it follows
                // mIsPlayVoice rather than mIsPlaySound.
                mHSMediaPlayer.enableAudio(mIsPlayVoice);
                if (mIsPlayVoice) {
                    mHSMediaPlayer.playAudio();
                }

                mIsReplaying = true;
                // 隐藏seekbar上播放按钮，显示暂停按钮
                ((FragmentReplayCloudBinding) binding).ivPlayCenter.setSelected(false);
                ((FragmentReplayCloudBinding) binding).ivPlay.setSelected(false);
            }
        }
        // 需要查找实际的 mRecListPosition 与播放的 position 对应
        if (mAiStatus == 20 && !mAiDetectionRecInfoList.isEmpty()) {
            LogUtil.i("ReplayCloudFragment_AiTag", "startReplay find position: " + position);
            if (mAiFilterTag == 0) {
                for (int i = 0; i < mAiDetectionRecInfoList.size(); i++) {
                    if (mAiDetectionRecInfoList.get(i).getPeriodListIndex() == position) {
                        mAiTagRecListPosition = i;
                        LogUtil.i("ReplayCloudFragment_AiTag", "find mAiTagRecListPosition = " + mAiTagRecListPosition);
                        break;
                    }
                }
            } else {
                mAiTagRecListPosition = position;
            }
            scrollToAiTagRecListCurrentPosition();
        }
    }

    /**
     * 停止云录像回放
     */
    private void stopReplay() {
        // Does nothing unless the player is currently replaying. Recording is stopped first, then
        // the timers, so none of them act on a stream that has already stopped.
        if (mHSMediaPlayer != null && mIsReplaying) {
            //停止所有回放文件时重置录像状态
            if (mIsRecording) {
                stopRecord(false);
            }
            stopDelayPlayTimer();
            stopDisTimestampTimer();
            mHSMediaPlayer.stopPlayUCloudRecFile();
            clearAudioCache();
            mIsReplaying = false;

            // 在seekbar上显示播放按钮，并显示中间的播放按钮
            ((FragmentReplayCloudBinding) binding).ivPlay.setSelected(true);
            ((FragmentReplayCloudBinding) binding).ivPlayCenter.setSelected(true);
            ((FragmentReplayCloudBinding) binding).ivPlayCenter.setVisibility(View.VISIBLE);

            stopLoadingUI();
            // 刷新录像播放状态显示
            refreshRecPlayStatus(2);
            changeViewEnable(false);
        }
    }
}
