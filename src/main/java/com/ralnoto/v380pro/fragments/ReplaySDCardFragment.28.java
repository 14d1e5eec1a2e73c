package com.ralnoto.v380pro.fragments;
import android.view.View;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.AIDetectionTagAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.json.DeviceBindingStatus2Parse;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.ui.SwitchScreenDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.Comparator;
import java.util.List;

/**
 * 回放Fragment
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    // 提示内容类型常量
    // 回放已绑定的4G设备, 4G流量已用尽 或 套餐已到期
    private static final int VIEW_TYPE_TRAFFIC_EXHAUSTED = 7;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private boolean mIsNewDevice;
    private boolean mIsPortrait;
    private MediaPlayerActivity mActivity;
    private HSMediaPlayer mHSMediaPlayer;
    private HSFileDownloader mRecFileDownloader;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private int mAiStatus;
    private int mAiDiscountType;
    private AiObject mAiObject;
    // 回放视图类型
    private int mViewType;
    private long mAwaitingAiStatusGeneration;
    private long mTimezoneSearchGeneration;
    private boolean mIsReplaying;
    private boolean mIsRecording;
    private int mRecListPosition;
    private int mAiTagRecListPosition;
    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private LoginHandle mLoginHandle;
    private int mAiFilterTag;
    private AIDetectionTagAdapter mAIDetectionTagAdapter;
    private boolean mIsTimeRulerMode;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private List<AIDetectionTagInfo> mAiTagInfoList;
    private ReplayTimeContext mReplayTimeContext;
    private long lSelectedAiTagTimestamp;
    private SwitchScreenDialog mSwitchScreenDialog;
    private int mFourEyeViewerWnd; // 切换至四目窗口时使用
    private int mThreeEyeScreenPos;
    private int mDoubleEyeViewerWnd;

    /**
     * Each field below 10 gets a leading zero, so month 4 becomes "04" and second 3 becomes "03";
     * the year is not padded. The resulting wall-clock string is parsed and then converted to UTC
     * through the replay time context.
     */
    private long getOldDeviceRecTimestamp(int year, int month, int day, int hour, int minute, int second) {
        String strYear = String.valueOf(year);
        String strMonth = String.valueOf(month);
        if (month < 10) {
            strMonth = "0" + strMonth;
        }
        String strDay = String.valueOf(day);
        if (day < 10) {
            strDay = "0" + strDay;
        }
        String strHour = String.valueOf(hour);
        if (hour < 10) {
            strHour = "0" + strHour;
        }
        String strMinute = String.valueOf(minute);
        if (minute < 10) {
            strMinute = "0" + strMinute;
        }
        String strSecond = String.valueOf(second);
        if (second < 10) {
            strSecond = "0" + strSecond;
        }
        // 拼装时间格式 -> yyyy-MM-dd HH:mm:ss
        String timeStr = strYear + "-" + strMonth + "-" + strDay + " " + strHour + ":" + strMinute + ":" + strSecond;
        // 获取指定时区的时间戳
        long timestamp = mReplayTimeContext.toUtcTime(DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", timeStr));
        LogUtil.i("ReplaySDCardFragment_AiTag", "getOldDeviceRecTimestamp time: " + timeStr + ", timestamp = " + timestamp);
        return timestamp;
    }

    /**
     * 处理 AI 标签查询逻辑
     * 根据选中的 AI 标签，过滤并展示相应的录像文件，刷新界面状态
     *
     * @param tagInfo 当前选中的 AI 标签
     */
    private void dealWithAiTagSearch(AIDetectionTagInfo tagInfo) {
        if (tagInfo == null) {
            LogUtil.e("ReplaySDCardFragment_AiTag", "dealWithAiTagSearch tagInfo is null!!!");
            return;
        }
        // Clicking the tag that is already active does nothing, so the search and toast are not
        // repeated.
        if (tagInfo.isSelected()) {
            LogUtil.i("ReplaySDCardFragment_AiTag", "dealWithAiTagSearch tagInfo is isSelected!!!");
            return;
        }
        // The filter cannot change while a file is downloading; the user only gets the downloading
        // tip.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            LogUtil.i("ReplaySDCardFragment_AiTag", "dealWithAiTagSearch isDownloading!!!");
            showDownloadingTips();
            return;
        }
        // 停止回放、重置进度条
        stopReplay();
        resetSeekbarProgress();
        // 重置变量
        lSelectedAiTagTimestamp = 0;
        // 显示加载动画
        binding.pagAiSearching.play();
        binding.clAiSearching.setVisibility(View.VISIBLE);

        // 刷新 AI 标签状态
        refreshAiDetectionTAGStatus(tagInfo);
        // 过滤时间段内的录像文件
        screenRecFileByPeriod();
        // Both lists are dereferenced here, so they must be non-null when a tag is searched.
        LogUtil.d("ReplaySDCardFragment_AiTag", "mAIDetectionRecInfoList size = " + mAiDetectionRecInfoList.size() + ", mPeriodRecInfoList size = " + mPeriodRecInfoList.size());

        // 显示 AI 标签提示
        showAiTagToast(mAiFilterTag);

        // 加载最新的录像文件
        getLatestRecFile(true);

        // 停止动画，隐藏加载动画
        binding.pagAiSearching.pause();
        binding.clAiSearching.setVisibility(View.GONE);
    }

    /**
     * 根据 AI 标签类型显示对应的提示信息
     *
     * @param tagType 标签类型（1 = 人物，2 = 宠物，...）
     */
    private void showAiTagToast(int tagType) {
        // 0 means no filter and shows nothing. Values outside 1–7 also show nothing, because the
        // switch has no default.
        if (tagType == 0) {
            return;
        }
        LogUtil.d("ReplaySDCardFragment", "showAiTagToast() tagType = " + tagType);
        switch (tagType) {
            case 1:
                showToast(R.string.str_ai_tag_tips_person, 0);
                break;
            case 2:
                showToast(R.string.str_ai_tag_tips_pet, 0);
                break;
            case 3:
                showToast(R.string.str_ai_tag_tips_vehicle, 0);
                break;
            case 4:
                showToast(R.string.str_ai_tag_tips_package, 0);
                break;
            case 5:
                showToast(R.string.str_ai_tag_tips_fire, 0);
                break;
            case 6:
                showToast(R.string.str_ai_tag_tips_smoke, 0);
                break;
            case 7:
                showToast(R.string.str_ai_tag_tips_license, 0);
                break;
        }
    }


    /**
     * 根据设备绑定状态更新AI检测相关的UI显示
     * <p>
     * 此方法负责处理AI检测功能的UI状态更新，根据设备的绑定状态决定是否显示AI检测标签列表，
     * 并根据检测到的状态提供相应的用户提示。特别处理了共享设备的情况。
     *
     * @param action               操作类型，为 1 时关闭加载框并可能弹出AI服务提示
     * @param deviceBindingStatus2 设备绑定状态详细信息，包含AI相关配置
     */
    private void refreshAiDetectionTagLayout(int action, DeviceBindingStatus2Parse deviceBindingStatus2) {
        // 更新AI状态和配置
        mAiStatus = deviceBindingStatus2.getAi();
        mAiObject = deviceBindingStatus2.getAiObj();
        mAiDiscountType = mActivity.getAiDiscountType(deviceBindingStatus2);
        LogUtil.d("ReplaySDCardFragment_AiTag", "refreshAiDetectionTagLayout action = " + action + ", mAiStatus = " + mAiStatus + ", mAiDiscountType = " + mAiDiscountType);
        // 共享设备只有在AI状态为 20 时才显示AI检测标签
        if (mDeviceInfo != null && mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            if (mAiStatus != 20) {
                binding.rvAiTag.setVisibility(View.GONE);
                return;
            }
        }
        binding.rvAiTag.setVisibility(View.VISIBLE);
        // The list is cleared and refilled in place, so this field keeps the same instance.
        mAiTagInfoList.clear();
        // 根据 AI 配置获取要显示的 AI 标签列表
        mAiTagInfoList.addAll(mActivity.getAiDetectionTagList(mAiFilterTag, mAiStatus, mAiDiscountType, deviceBindingStatus2.getAiType(), deviceBindingStatus2.getAiLabel(), mAiObject));
        LogUtil.d("ReplaySDCardFragment_AiTag", "refreshAiDetectionTagLayout mAiTagInfoList size = " + mAiTagInfoList.size());
        // The fields above are updated even when the activity is finishing; only the UI work below
        // is skipped.
        if (!mActivity.isFinishing()) {
            LogUtil.d("ReplaySDCardFragment_AiTag", "refreshAiDetectionTagLayout is not finishing");
            if (mAIDetectionTagAdapter != null) {
                mAIDetectionTagAdapter.notifyDataSetChanged();
            }
            if (action == 1) {
                mActivity.dismissLoadingDialog();
            }
            // The service tips dialog appears only after an explicit check (action 1) whose status
            // is not 20, and never for shared devices.
            if (action == 1 && mAiStatus != 20 && (mDeviceInfo == null || mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE)) {
                mActivity.showAiAlarmServiceTipsDialog(mDeviceID, mAiDiscountType, 25, mAiObject, false);
            }
        }
    }

    /**
     * 刷新 AI 检测标签的状态
     * <p>
     * 主要作用：
     * 1. 将 `mAiTagInfoList` 中的每个标签的选中状态更新，选中的标签变为 `true`，其余标签为 `false`
     * 2. 通知适配器数据发生变化，以便刷新 UI 界面
     * 3. 更新 `mAiFilterTag` 变量，用于后续录像文件过滤
     *
     * @param tagInfo 被点击的 AI 标签（如果为 null 则不执行任何操作）
     */
    private void refreshAiDetectionTAGStatus(AIDetectionTagInfo tagInfo) {
        if (tagInfo == null) {
            return;
        }

        // 遍历 AI 标签列表，更新选中状态
        for (AIDetectionTagInfo aiDetectionTagItemInfo : mAiTagInfoList) {
            // Single selection by tag type: only entries whose type matches are selected, and
            // every other entry is cleared.
            aiDetectionTagItemInfo.setSelected(aiDetectionTagItemInfo.getTagType() == tagInfo.getTagType());
        }

        // 通知适配器更新 UI
        if (mAIDetectionTagAdapter != null) {
            mAIDetectionTagAdapter.notifyDataSetChanged();
        }

        // 更新当前 AI 标签的过滤条件
        mAiFilterTag = tagInfo.getTagType();
    }

    /**
     * 处理AI检测状态检查结果
     * <p>
     * 主要功能：
     * 1. 验证设备ID和当前选中的页面，确保只在正确的页面处理
     * 2. action == 0 时校验状态生成号，防止过期回调的处理
     * 3. 更新AI检测标签布局和显示状态
     * 4. action == 0 时开始获取录像数据；action == 1 且AI状态为 -1 时提示失败
     *
     * @param deviceId    设备ID，防止处理错误设备的结果
     * @param action      操作类型
     * @param refreshType 刷新类型，传给录像数据获取
     */
    public void handleCheckAiDetectionStatus(int deviceId, int action, int refreshType) {
        // Returns when the view is gone, when the result is for another device, or when the SD
        // card replay tab is not the one showing.
        if (binding == null) return;
        if (deviceId != mDeviceID) {
            return;
        }

        if (!mActivity.isReplaySDCardTabSelected()) {
            return;
        }

        if (action == 0) {
            // 验证状态生成号是否有效
            if (mAwaitingAiStatusGeneration != mTimezoneSearchGeneration) {
                return;
            }
            // 重置状态生成号，标记状态更新已处理
            mAwaitingAiStatusGeneration = -1;
        }

        // If no binding status is cached for this device, the layout is left as it was and the
        // switch below uses the previous mAiStatus.
        DeviceAiAlarmServiceInfo serviceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
        if (serviceInfo != null && serviceInfo.getDeviceBindingStatus() != null) {
            refreshAiDetectionTagLayout(action, serviceInfo.getDeviceBindingStatus());
        }
        LogUtil.i("ReplaySDCardFragment_AiTag", "handleCheckAiDetectionStatus action = " + action + ", refreshType = " + refreshType + ", mAiStatus = " + mAiStatus);
        switch (action) {
            case 0:
                startGetRecDataWithTimezone(refreshType);
                break;
            case 1:
                // 检查失败时的UI处理
                if (mAiStatus == -1) {
                    mActivity.showToast(R.string.net_err_check_service_fail_pls_try_again);
                }
                break;
        }
    }

    /**
     * Newest first. Long.compare avoids the overflow that subtracting timestamps could cause.
     */
    private void sortAiTagInfoList(List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        aiTagInfoList.sort(new Comparator<AiTagInfo>() {
            @Override
            public int compare(AiTagInfo o1, AiTagInfo o2) {
                return Long.compare(o2.getAiTimestamp(), o1.getAiTimestamp());
            }
        });
    }

    /**
     * Oldest first, using the same overflow-free comparison.
     */
    private void sortAiTagInfoListAscendingOrder(List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        aiTagInfoList.sort(new Comparator<AiTagInfo>() {
            @Override
            public int compare(AiTagInfo o1, AiTagInfo o2) {
                return Long.compare(o1.getAiTimestamp(), o2.getAiTimestamp());
            }
        });
    }

    /**
     * Scrolling happens only in time-ruler mode with status 20, and only when the stored position
     * is inside the list.
     */
    private void scrollToAiTagRecListCurrentPosition() {
        if (mAiStatus != 20) {
            return;
        }
        if (!mIsTimeRulerMode) {
            return;
        }
        if (binding.tgvAiDetection == null) {
            return;
        }
        if (mAiDetectionRecInfoList == null || mAiDetectionRecInfoList.isEmpty()) {
            return;
        }
        if (mAiTagRecListPosition >= mAiDetectionRecInfoList.size()) {
            return;
        }
        int firstVisiblePosition = binding.tgvAiDetection.getFirstVisiblePosition();
        int lastVisiblePosition = binding.tgvAiDetection.getLastVisiblePosition();
        int realPosition = binding.tgvAiDetection.getRealPosition(mAiTagRecListPosition);
        int scrollPosition;
        // A real position of -1 falls back to the raw list index.
        if (realPosition == -1) {
            scrollPosition = mAiTagRecListPosition;
        } else {
            scrollPosition = realPosition;
        }
        LogUtil.d("ReplaySDCardFragment_AiTag", "scrollToAiTagRecListCurrentPosition \n" + "mAiTagRecListPosition = " + mAiTagRecListPosition + "\n" + "firstVisiblePosition = " + firstVisiblePosition + "\n" + "lastVisiblePosition = " + lastVisiblePosition + "\n" + "realPosition = " + realPosition + "\nscrollPosition = " + scrollPosition);
        // Selection is posted so it runs after the current layout pass. Any failure is logged
        // instead of thrown.
        binding.tgvAiDetection.post(new Runnable() {
            @Override
            public void run() {
                try {
                    binding.tgvAiDetection.setSelection(scrollPosition);
                } catch (Exception e) {
                    LogUtil.e("ReplaySDCardFragment_AiTag", "scrollToAiTagRecListCurrentPosition catch exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Appends to mAiDetectionRecInfoList without clearing it, and sorts the caller's list in
     * place.
     */
    private void addAiDetectionTagInfo(int recPeriodIndex, List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        // 对AI标签列表按时间戳升序排序，确保AI检测结果按时间顺序显示
        // 这样可以保证时间轴上的AI标签按时间顺序正确展示
        if (aiTagInfoList.size() > 1) {
            sortAiTagInfoListAscendingOrder(aiTagInfoList);
        }
        for (int i = 0; i < aiTagInfoList.size(); i++) {
            AiTagInfo aiTagInfo = aiTagInfoList.get(i);
            // The detection index follows the sorted order, so index 0 is the earliest tag in this
            // period.
            aiTagInfo.setDetectionTimeIndex(i);
            aiTagInfo.setPeriodListIndex(recPeriodIndex);
            String dateTime = mReplayTimeContext.formatUtc("HH", aiTagInfo.getAiTimestamp());
            // The period index is the hour in the replay time zone, 0–23. For example, "09" gives
            // 9, the title is built from "09:00", and the displayed time is in the form "09:05".
            aiTagInfo.setPeriodIndex(Integer.parseInt(dateTime));
            aiTagInfo.setPeriodTitle(timezonePeriodTitle(dateTime + ":00"));
            aiTagInfo.setAiTime(mReplayTimeContext.formatUtc("HH:mm", aiTagInfo.getAiTimestamp()));
            mAiDetectionRecInfoList.add(aiTagInfo);
        }
    }

    private void seekToReplay(SDCardRecFileInfo recFileInfo, int nValue) {
        LogUtil.d("ReplaySDCardFragment", "seekToReplay");
        if (mIsNewDevice) {
            if (recFileInfo == null) {
                return;
            }
            // A seek value of 99 or more restarts the file from its segment start instead of
            // seeking to a point near the end.
            if (nValue >= 99) {
                startReplay(mRecListPosition, recFileInfo, recFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime());
                return;
            }
            if (mLoginHandle == null) {
                return;
            }
            long duration = recFileInfo.getDuration();
            // Converts the 0–100 seek value into a point inside the file. The multiply happens
            // before the divide, in long arithmetic, and the result truncates. For example, start
            // 1000, duration 600 and nValue 50 give 1000 + 50 * 600 / 100 = 1300, in the units of
            // getStartTime.
            long playTime = recFileInfo.getStartTime() + (nValue * duration / 100);
            LogUtil.d("ReplaySDCardFragment", "seekToReplay playTime = " + playTime);
            NVTime time;
            // Newer platforms build the target time through playbackTime without stopping first.
            // Older platforms stop the current replay before startReplay is given a plain NVTime.
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                time = playbackTime(playTime);
            } else {
                stopReplay();
                time = new NVTime(playTime, false);
            }
            LogUtil.d("ReplaySDCardFragment", "startReplay 01");
            startReplay(mRecListPosition, recFileInfo, time);
        } else {
            if (recFileInfo == null) {
                return;
            }
            LogUtil.d("ReplaySDCardFragment", "seekToReplay nValue = " + nValue);
            if (nValue >= 99) {
                resetSeekbarProgress();
                LogUtil.d("ReplaySDCardFragment", "startReplay 02");
                startReplay(mRecListPosition, recFileInfo, null);
            } else {
                // On old devices a progress value is applied only to a running replay. When
                // nothing is playing, the file restarts from the beginning and nValue is ignored.
                if (mIsReplaying) {
                    mHSMediaPlayer.setPlayBackProgress(nValue);
                } else {
                    LogUtil.d("ReplaySDCardFragment", "startReplay 03");
                    startReplay(mRecListPosition, recFileInfo, null);
                }
            }
        }
    }

    private void startPlayAiTagVideo(SDCardRecFileInfo recFileInfo, AiTagInfo aiTagInfo) {
        if (recFileInfo == null || aiTagInfo == null) {
            return;
        }
        // Stores the chosen tag's time before seeking, so it is already set when replay starts.
        lSelectedAiTagTimestamp = aiTagInfo.getAiTimestamp();
        long duration = recFileInfo.getDuration();
        long startTime = segmentUtcTime(recFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime());
        // Offset of the tag from the start of its segment, both in UTC. For example, a tag 330
        // units after the segment start gives seekTime 330. The value derived from it goes through
        // seekToReplay, so a result of 99 or more replays from the segment start.
        long seekTime = aiTagInfo.getAiTimestamp() - startTime;
        int seekValue = mActivity.getSeekToReplayValues(seekTime, duration);
        LogUtil.i("ReplaySDCardFragment_AiTag", "startPlayAiTagVideo seek to replay AI tag timestamp = " + aiTagInfo.getAiTimestamp() + "\n" + "duration = " + duration + "\n" + "startTime = " + startTime + "\n" + "seekTime = " + seekTime + "\n" + "seekValue = " + seekValue);
        seekToReplay(recFileInfo, seekValue);
    }

    private void switchFourEyeScreen() {
        // Screen switching is blocked while recording.
        if (mIsRecording) {
            return;
        }
        int vsPos;
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            vsPos = mDeviceInfo.getDevAbility().getVsPos();
        } else {
            // Without ability info, vsPos falls back to 0.
            vsPos = 0;
        }
        // Any open dialog is dismissed first, so only one switch dialog is ever shown.
        if (mSwitchScreenDialog != null && mSwitchScreenDialog.isShowing()) {
            mSwitchScreenDialog.dismiss();
        }
        int viewerWnd;
        if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
            viewerWnd = mDoubleEyeViewerWnd;
        } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
            // For triple-eye devices, the initial window is derived from the stored screen
            // position rather than being stored directly.
            int threeEyeChnPos = ScreenNicknameUtils.getVsChn(vsPos, mThreeEyeScreenPos);
            viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, threeEyeChnPos);
        } else {
            viewerWnd = mFourEyeViewerWnd;
        }
        mSwitchScreenDialog = new SwitchScreenDialog(mActivity, mDeviceID, vsPos, viewerWnd);
        mSwitchScreenDialog.setListener(new SwitchScreenDialog.SelectListener() {
            @Override
            public void onScreenSelected(int viewerWnd, int vsChn) {
                // Log记录日志
                LogUtil.d("ReplaySDCardFragment", "onScreenSelected() called with: viewerWnd = [" + viewerWnd + "], vsChn = [" + vsChn + "]");
                mSwitchScreenDialog.dismiss();
                if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
                    if (mIsPortrait) {
                        mRealDoubleEyePlayContext.portraitSwitchSingleScreen(viewerWnd);
                    } else {
                        mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(viewerWnd);
                    }
                } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                    if (mIsPortrait) {
                        mRealThreeEyePlayContext.portraitSwitchSingleScreen(viewerWnd);
                    } else {
                        mRealThreeEyePlayContext.landscapeSwitchSingleScreen(viewerWnd);
                    }
                } else {
                    // Four-eye switching uses the portrait call in both orientations.
                    mRealFourEyePlayContext.portraitSwitchScreen(viewerWnd);
                }
            }
        });
        mSwitchScreenDialog.show();
    }

    /**
     * mDeviceInfo is dereferenced without a check, so it must be non-null here. Replay is
     * restricted only when 4G data is known and its preview flag is 0; missing data means no
     * restriction.
     */
    private boolean isReplayRestrict4G() {
        // 判断该设备是否为4G设备
        if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
            if (mDevice4GDataBean != null && mDevice4GDataBean.getIsAllowPreview() == 0) {
                LogUtil.d("ReplaySDCardFragment", "replayRestrict4G return true");
                return true;
            }
        }
        LogUtil.d("ReplaySDCardFragment", "replayRestrict4G return false");
        return false;
    }

    private void changeDeviceStatusView(int viewType, boolean isShow) {
        LogUtil.d("ReplaySDCardFragment", "changeDeviceStatusView viewType:" + viewType + ", isShow:" + isShow);
        mViewType = viewType;
        // Every view type except traffic-exhausted hides the 4G restriction view, even when isShow
        // is true.
        if (viewType != VIEW_TYPE_TRAFFIC_EXHAUSTED) {
            binding.viewRestrict4g.setVisibility(View.GONE);
        }
        if (isShow) {
            binding.clDeviceStatus.setVisibility(View.VISIBLE);
            // Only the traffic-exhausted type fills in content; any other type just shows the
            // container.
            switch (viewType) {
                case VIEW_TYPE_TRAFFIC_EXHAUSTED:
                    stopReplay();
                    binding.tvTip.setText(R.string.no_traffic);
                    if (mDeviceInfo != null) {
                        Device4GCardInfo.DataBean dataBean = Device4GCacheManager.getInstance().getDevice4GData(mDeviceInfo.getnDevID());
                        // The default no-traffic text is replaced only when cached 4G data has a
                        // preview flag other than 1. Online status 100, -1 or 0 selects one expiry
                        // text, and any other status selects the second one.
                        if (dataBean != null && dataBean.getIsAllowPreview() != 1) {
                            int onlineStatus = mDeviceInfo.getnOnLineStat();
                            if (onlineStatus != 100 && onlineStatus != -1 && onlineStatus != 0) {
                                binding.tvTip.setText(R.string.str_4g_data_plan_expired_2);
                            } else {
                                binding.tvTip.setText(R.string.str_4g_data_plan_expired);
                            }
                        }
                    }
                    binding.tvTip.setVisibility(View.VISIBLE);
                    binding.tvOperate.setText(R.string.str_to_recharge);
                    binding.tvOperate.setVisibility(View.VISIBLE);
                    binding.viewRestrict4g.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            binding.clDeviceStatus.setVisibility(View.GONE);
        }
    }

}
