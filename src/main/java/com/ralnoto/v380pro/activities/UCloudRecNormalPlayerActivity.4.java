package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.google.gson.Gson;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    // 云录播放
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private ArrayList<UCloudRecFileInfo> mRecInfoList; // 录播文件列表，用于时光轴
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList; // 分组排序后的录播文件列表，用于云录事件聚合适配器
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private int mRecListPosition; // 正在播放的录播在列表中的位置

    /**
     * Requests thumbnails for each hour group touched by mRecInfoList[start..end], with start and
     * end inclusive. Each group is requested at most once while its alreadyRequestImage flag stays
     * set. Group i in GlobalDefines.sUCloudRecGroupList must line up with
     * mUCloudGroupRecItemList.get(i), and group titles must begin with the two-character hour.
     */
    private void checkEveryPosition(int start, int end) {
        String currentHourStr = getHourStr(mRecInfoList.get(start).getDataBean().getTime());
        for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
            if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(currentHourStr)) {
                if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                    GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                    sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), currentHourStr, i);
                }
                break;
            }
        }
        // Only a change of hour between neighbouring entries triggers a lookup, so entries of one
        // hour are expected to be adjacent. A hour seen again is still skipped by the flag.
        for (int i = start + 1; i <= end; i++) {
            if (!currentHourStr.equals(getHourStr(mRecInfoList.get(i).getDataBean().getTime()))) {
                currentHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
                for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2).equals(currentHourStr)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(j), currentHourStr, j);
                        }
                        break;
                    }
                }
            }
        }
    }

    private void getRecThumbnailList(String userUin, String start, String end, int groupPosition) {
        // Callbacks run on an OkHttp worker thread, and only the adapter refresh is posted to the
        // UI thread. Success leaves alreadyRequestImage true, so the group is not fetched again.
        OkHttpUtil.getUCloudRecThumbnailList(userUin, start, end, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure path clears the flag so a later checkEveryPosition pass can retry
                // this group. The bound check covers a group list that has fewer entries by the
                // time the callback runs.
                if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                    GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String responseStr = response.body() != null ? response.body().string() : null;
                if (responseStr == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                UCloudPlaybackFileImageListJsonParse jsonParse1 = null;
                try {
                    jsonParse1 = gson.fromJson(responseStr, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonParse1 == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                int result1 = jsonParse1.getResult();
                // The outer envelope carries a result code and an encrypted payload. The payload
                // is decrypted with userUin and parsed again as the image list.
                String encryptedData = jsonParse1.getData();
                if (result1 != 200) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (encryptedData == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String decryptedData = Aes.decodeUCloudRecImageList(encryptedData, userUin);
                if (decryptedData == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                UCloudPlaybackFileImageJsonParse jsonParse = null;
                try {
                    jsonParse = gson.fromJson(decryptedData, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonParse == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                LogUtil.i("UCloudRecNormalPlayerActivity", jsonParse.getResult() + " " + jsonParse.getCount());
                if (jsonParse.getResult() != 200) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // A count of zero still passes; only a negative count or a null list aborts.
                if (jsonParse.getCount() < 0) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (jsonParse.getData() == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // Thumbnail URLs are written into the shared clip entries by id on the worker
                // thread, before the UI refresh. Ids absent from mRecInfoList are ignored, and the
                // first matching entry wins.
                List<UCloudRecFileInfo> mUCloudRecFileInfo = UCloudRecNormalPlayerActivity.this.mRecInfoList;
                for (int i = 0; i < jsonParse.getData().size(); i++) {
                    for (int j = 0; j < mUCloudRecFileInfo.size(); j++) {
                        if (mUCloudRecFileInfo.get(j).getDataBean().getId() == jsonParse.getData().get(i).getId()) {
                            mUCloudRecFileInfo.get(j).getDataBean().setImage_link(jsonParse.getData().get(i).getUrl());
                            break;
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecEventAggregateAdapter != null) {
                            mRecEventAggregateAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void initRecTimeRulersView() {
        if (mRecInfoList == null) {
            return;
        }

        List<TimeSlot> timeSlots = new ArrayList<>();
        if (mRecInfoList != null) {
            for (int i = 0; i < mRecInfoList.size(); i++) {
                UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(i).getDataBean();
                // 开始时间
                long startTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                // Each slot ends one second past the clip length: a 10 s clip starting at t covers
                // t to t + 11000 ms. The hit test in onTimeRulerMoveFinish uses the length without
                // this extra second.
                long end = startTime + dataBean.getRec_time_length() * 1000 + 1000;
                long startOfToday = DateUtils.getTodayStart(startTime);
                Object[] msgs = new Object[1];
                msgs[0] = dataBean.getRec_time() + " " + dataBean.getRec_time_length() + " " + startOfToday + " " + startTime + " " + end + " " + dataBean.getRec_type();
                LogUtil.i("UCloudRecNormalPlayerActivity", msgs);
                timeSlots.add(new TimeSlot(startOfToday, startTime, end, dataBean.getRec_type()));
            }
        }

        // The ruler is positioned on the selected clip only when the index is in range. Slots are
        // set either way.
        if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
            UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
            long startTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(startTime);
            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(startTime);
        }
        binding.timerulerviewNormalPlayerVertical.setVideoTimeSlot(timeSlots);
        binding.timerulerviewNormalPlayerHorizontal.setVedioTimeSlot(timeSlots);
        setTimeRulerListener();
    }

    private void setTimeRulerListener() {
        // One listener instance serves both rulers, so isLeftMoving carries over between them.
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long currentTimeMillis) {
                isLeftMoving = isLeftDrag;
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long currentTimeMillis) {
                // Zeroing the saved axis time makes the next frame update only re-seed it, instead
                // of moving the ruler under the finger.
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                if (isFinishing()) {
                    return;
                }
                onTimeRulerMoveFinish(currentTimeMillis, isLeftMoving);
            }

            @Override
            public void onMoveExceedStartTime() {
                // Dragging past the earliest slot plays the last entry, and past the latest plays
                // entry 0, matching the newest-first order.
                if (mRecInfoList == null) {
                    return;
                }
                if (mRecInfoList.size() == 0) {
                    return;
                }
                mRecListPosition = mRecInfoList.size() - 1;
                UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
                startPlayUCloudRec(mUCloudRecFileInfo, 0);
            }

            @Override
            public void onMoveExceedEndTime() {
                if (mRecInfoList == null) {
                    return;
                }
                // mRecListPosition is reset to 0 even when the list is empty.
                mRecListPosition = 0;
                if (mRecInfoList.size() > 0) {
                    UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
                    startPlayUCloudRec(mUCloudRecFileInfo, 0);
                }
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }
        };
        binding.timerulerviewNormalPlayerVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timerulerviewNormalPlayerHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    private void onTimeRulerMoveFinish(long currentTimeMillis, boolean isLeftMoving) {
        LogUtil.d("UCloudRecNormalPlayerActivity", "onTimeRulerMoveFinish() called with: currentTime = [" + currentTimeMillis + "], isLeftMoving = [" + isLeftMoving + "]");
        // Fast path: a drop inside the clip already playing only seeks. A clip starting at
        // 10:00:00 dropped at 10:00:25 seeks to offset 25 seconds.
        if (mUCloudRecFileInfo != null && mIsPlaying) { // 当前正在播放的录播时间段内
            long startTime = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            long endTime = startTime + mUCloudRecFileInfo.getRec_time_length() * 1000;
            if (currentTimeMillis >= startTime && currentTimeMillis < endTime) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), (int) ((currentTimeMillis - startTime) / 1000));
                return;
            }
        }

        // This local shadows the field. The field still describes the clip that is playing, while
        // the chosen clip goes to startDelayPlayTimer.
        UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo = null;
        boolean isInRecSlot = false; // 时间是否处于录播时间段
        int nearPosition = mRecListPosition; // 最近的时间点在列表中的索引

        int i = 0;
        // The scan assumes mRecInfoList runs newest first. Clips that start after the dropped time
        // are skipped, and the loop stops at the first clip that contains the time or ends before
        // it. If every clip starts later, i ends at size and the last, oldest clip stays selected.
        for (; i < mRecInfoList.size(); i++) {
            mUCloudRecFileInfo = mRecInfoList.get(i).getDataBean(); // 录播文件信息
            long startTime = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            long endTime = startTime + mUCloudRecFileInfo.getRec_time_length() * 1000;
            if (currentTimeMillis >= startTime && currentTimeMillis < endTime) {
                isInRecSlot = true;
            } else if (currentTimeMillis <= endTime) {
                nearPosition = i;
                continue;
            }
            nearPosition = i;
            break;
        }

        // On a right drag that lands in a gap, take the newer neighbour at i - 1 instead of the
        // older clip at i, so playback goes on from the clip just after the dropped time.
        if (!isInRecSlot && !isLeftMoving && i > 0) { // 时光轴向右滑动
            i--;
            if (i < mRecInfoList.size()) {
                mUCloudRecFileInfo = mRecInfoList.get(i).getDataBean();
                nearPosition = i;
            }
        }
        // Null only when mRecInfoList is empty.
        if (mUCloudRecFileInfo == null) {
            return;
        }
        // A clip under 3 seconds is passed over for the next newer entry. At index 0 the short
        // clip is kept.
        if (mUCloudRecFileInfo.getRec_time_length() < 3) { // 如果当前录播 少于 3秒
            if (--i >= 0) {
                if (i < mRecInfoList.size()) {
                    mUCloudRecFileInfo = mRecInfoList.get(i).getDataBean();
                    nearPosition = i;
                }
            }
        }
        if (mUCloudRecFileInfo == null) {
            return;
        }
        mRecListPosition = nearPosition;
        // Outside any clip, snap to the start of the chosen clip, so the offset passed below is 0.
        if (!isInRecSlot) { // 不在录播时间段
            currentTimeMillis = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
        }
        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(currentTimeMillis);
        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(currentTimeMillis);
        startDelayPlayTimer(mUCloudRecFileInfo, (int) ((currentTimeMillis - DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime())) / 1000));
    }

    private boolean isDelayPlay;
    private boolean isSeekTime;

    private SimpleDateFormat mDateFormatPlayer;
    private long lRecStartTimestamp; // 开始播放录播文件时的时间戳
    private boolean mIsPlaying; // 是否在播放云录
    /**
     * 0 means not yet seeded; the next frame time is stored instead of drawn.
     */
    private long lLastSaveAxisTime = 0; // 上次保存轴的时间
    private String mStrDate;
    /**
     * Non-null means ruler updates from frames are suspended.
     */
    private Timer disTimestampTimer;

    /**
     * Posts to the UI thread, so it may be called from any thread. Order: seed, skip during
     * delayed play, seek handling, timer suppression, then ruler and progress updates.
     */
    private void updateUCloudRecRuleViewUI(long currentFramePlayTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lLastSaveAxisTime == 0 || mUCloudRecFileInfo == null) {
                    lLastSaveAxisTime = currentFramePlayTime;
                    return;
                }
                if (isDelayPlay) {
                    return;
                }
                // The first frame after a seek starts disTimestampTimer. While that timer is
                // non-null, ruler and progress updates are skipped.
                if (isSeekTime) {
                    isSeekTime = false;
                    startDisTimestampTimer();
                }
                if (disTimestampTimer != null) {
                    return;
                }
                stopLoadingUI();
                // Updates at most once per second of frame time, or at once when frame time goes
                // backwards, as after a seek to an earlier point.
                if ((currentFramePlayTime - lLastSaveAxisTime >= 1 * 1000L) || (lLastSaveAxisTime > currentFramePlayTime)) {
                    lLastSaveAxisTime = currentFramePlayTime;
                    // Frames past the end of the mStrDate day pin the ruler at that day's end.
                    // Frames from an earlier day leave the ruler where it is.
                    if (mStrDate.equals(DatetimeUtils.timestampToDate("yyyy-MM-dd", currentFramePlayTime))) {
                        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(currentFramePlayTime);
                        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(currentFramePlayTime);
                    } else {
                        long todayEnd = DateUtils.getTodayEnd(DatetimeUtils.dateToTimestamp("yyyy-MM-dd", mStrDate));
                        if (currentFramePlayTime > todayEnd) {
                            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(todayEnd);
                            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(todayEnd);
                        }
                    }
                    binding.timerulerviewNormalPlayerVertical.checkScrollBarSwitch();
                    binding.timerulerviewNormalPlayerHorizontal.checkScrollBarSwitch();

                    // Clip length in milliseconds; a zero length would break the progress division
                    // below.
                    long totalSeconds = mUCloudRecFileInfo.getRec_time_length() * 1000;
                    if (totalSeconds == 0) {
                        return;
                    }
                    long currentPlayFrameTime = currentFramePlayTime - lRecStartTimestamp;
                    // Elapsed time must lie in (0, length]. Frames stamped before
                    // lRecStartTimestamp do occur and are dropped.
                    if (currentPlayFrameTime <= 0 || currentPlayFrameTime > totalSeconds) { // 存在起始时间>currentFramePlayTime的情况
                        return;
                    }
                    String curPlayTimeStr = mDateFormatPlayer.format(new Date(currentPlayFrameTime));

                    binding.txtCloudRecPlayerVertiialStartTime.setText(curPlayTimeStr);
                    binding.txtCloudRecPlayerHorizontalStartTime.setText(curPlayTimeStr);
                    // Percent of the clip in whole seconds: 30000 ms into a 120 s clip gives 30 *
                    // 100 / 120 = 25.
                    currentPlayFrameTime = (currentPlayFrameTime / 1000 * 100) / (totalSeconds / 1000);
                    binding.seekbarCloudRecPlayerVertiial.setProgress((int) currentPlayFrameTime);
                    binding.seekbarCloudRecPlayerHorizontal.setProgress((int) currentPlayFrameTime);
                }
            }
        });
    }

    private ScreenSwitchUtils mScreenSwitchUtils; // 显示屏自动旋转工具类

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        // start and stop do nothing until initScreenSwitch has run.
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

}
