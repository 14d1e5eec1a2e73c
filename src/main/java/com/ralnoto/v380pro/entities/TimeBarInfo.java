/*
 * Models one period of a day between two Joda LocalTime values, with a bit mask of event types,
 * and edits a day's list of such periods. convertToAllDayTimeBarInfo drops zero-length periods,
 * splits ones that wrap past midnight, sorts, and fills gaps with state-0 periods so the list
 * spans 00:00 to 23:59:59.999. getRangeTimeBarInfo and coverTimeBarInfo work on that full-day
 * form, and coverTimeBarInfo then merges equal neighbours and strips state-0 periods again.
 * tryCoverTimeBarInfo keeps that result only when it has at most five periods. The two
 * SparseIntArray maps translate between state bits and the alarm-event bits of a period's mode.
 */
package com.ralnoto.v380pro.entities;

import android.util.SparseIntArray;

import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_event_bmcp32;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.joda.time.LocalTime;

public class TimeBarInfo {
    public static final String TAG = "TimeBarInfo";
    private LocalTime beginTime;
    private LocalTime endTime;
    /**
     * Bit mask built from the STATE_ masks; 0 marks a period with no event type, which
     * deleteDisableTimeBarInfo removes.
     */
    private int state;

    /**
     * 一天中的00:00:00.000
     */
    public final static LocalTime firstTimeInDay = new LocalTime(0, 0, 0, 0);

    /**
     * 一天中的23:59:59.999
     */
    public final static LocalTime lastTimeInDay = new LocalTime(23, 59, 59, 999);

    // 定义一个静态的 SparseIntArray 对象
    // A period's mode carries the alarm event bits, as DeviceConfigSetting.createAlarmConfigPidList
    // writes it. The STATE_ masks below are not set yet when these maps are filled, so the time bar
    // bits are spelled out with stateBit.
    static SparseIntArray _abl_detect_cfg_bmpc_TimeBarMaskMap = new SparseIntArray() {
        {
            put(_abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION, stateBit(1)); // STATE_MOVE_MASK
            put(_abl_alert_event_bmcp32.ABL_ALERT_DETECT_BABYCRY, stateBit(5)); // STATE_CRY_MASK
            put(_abl_alert_event_bmcp32.ABL_ALERT_DETECT_EFENCE, stateBit(7)); // STATE_ENCLOSURE_MASK
            put(_abl_alert_event_bmcp32.ABL_ALERT_DETECT_LINE_CROSSING, stateBit(8)); // STATE_BOUNDER_MASK
        }
    };

    // 定义一个静态的 SparseIntArray 对象
    static SparseIntArray timeBarMask_abl_detect_cfg_bmpcMap = new SparseIntArray() {
        {
            put(stateBit(1), _abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION); // STATE_MOVE_MASK
            put(stateBit(5), _abl_alert_event_bmcp32.ABL_ALERT_DETECT_BABYCRY); // STATE_CRY_MASK
            put(stateBit(7), _abl_alert_event_bmcp32.ABL_ALERT_DETECT_EFENCE); // STATE_ENCLOSURE_MASK
            put(stateBit(8), _abl_alert_event_bmcp32.ABL_ALERT_DETECT_LINE_CROSSING); // STATE_BOUNDER_MASK
        }
    };

    /**
     * stateBit numbers bits from 1, so these masks are 1, 2, 4, 8, 16, 64 and 128; bit 6 (value
     * 32) has no mask.
     */
    public final static int STATE_MOVE_MASK = stateBit(1);
    public final static int STATE_PIR_MASK = stateBit(2);
    public final static int STATE_HUMAN_MASK = stateBit(3);
    public final static int STATE_DOOR_BELL_MASK = stateBit(4);
    public final static int STATE_CRY_MASK = stateBit(5);
    public final static int STATE_ENCLOSURE_MASK = stateBit(7);
    public final static int STATE_BOUNDER_MASK = stateBit(8);

    /**
     * OR of the seven masks: 1+2+4+8+16+64+128 = 223.
     */
    public final static int STATE_FULL = STATE_MOVE_MASK | STATE_HUMAN_MASK
            | STATE_BOUNDER_MASK | STATE_CRY_MASK | STATE_DOOR_BELL_MASK | STATE_ENCLOSURE_MASK | STATE_PIR_MASK;


    /**
     * LocalTime is immutable, so sharing the two time objects is enough for deepCopy to get
     * independent entries; state is copied separately because the delegated constructor leaves it
     * 0.
     */
    public TimeBarInfo(TimeBarInfo timeBarInfo) {
        this(timeBarInfo.getBeginTime(), timeBarInfo.getEndTime());
        state = timeBarInfo.state;
    }


    /**
     * Hours only; an end of 24 or more becomes 23:59:59.999 because LocalTime cannot hold 24:00,
     * and a begin outside 0–23 makes Joda throw.
     */
    public TimeBarInfo(int beginTime, int endTime) {
        this.beginTime = new LocalTime(beginTime, 0);
        if (endTime >= 24)
            this.endTime = lastTimeInDay;
        else
            this.endTime = new LocalTime(endTime, 0);
    }

    public TimeBarInfo(int beginTime, int endTime, int state) {
        this.beginTime = new LocalTime(beginTime, 0);
        if (endTime >= 24)
            this.endTime = lastTimeInDay;
        else
            this.endTime = new LocalTime(endTime, 0);
        this.state = state;
    }

    public TimeBarInfo(LocalTime beginTime, LocalTime endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public TimeBarInfo(LocalTime beginTime, LocalTime endTime, int state) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.state = state;
    }


    public LocalTime getBeginTime() {
        return beginTime;
    }

    public LocalTime getEndTime() {
        return endTime;
    }

    public void setBeginTime(LocalTime beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(LocalTime endTime) {
        this.endTime = endTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 添加事件类型
     *
     * @param mask stateMask
     */
    public void addState(int mask) {
        this.state |= mask;
    }

    /**
     * 移除事件类型
     *
     * @param mask stateMask
     */
    public void removeState(int mask) {
        // Clears only the bits in mask: state 65 with mask 1 leaves 64.
        this.state = ~mask & this.state;
    }

    public int getState() {
        return this.state;
    }

    /**
     * 将dayBeanMode转换为TimeBarInfo的state
     *
     * @param dayBeanMode dayBeanMode
     * @return value
     */
    public static int dayBeanModeToTimeBarInfo(int dayBeanMode) {
        // A mode key counts only when all its bits are present, and event bits with no map entry
        // are dropped, so the result holds at most the masks 1, 16, 64 and 128; motion plus fence
        // gives 1 | 64 = 65.
        int state = 0;
        for (int i = 0; i < _abl_detect_cfg_bmpc_TimeBarMaskMap.size(); i++) {
            int key = _abl_detect_cfg_bmpc_TimeBarMaskMap.keyAt(i);
            int value = _abl_detect_cfg_bmpc_TimeBarMaskMap.valueAt(i);
            boolean haveState = (dayBeanMode & key) == key;
            if (haveState) {
                state |= value;
            }
        }
        return state;
    }

    public static int timeBarInfoToDayBeanMode(int timeBarState) {
        // Inverse of dayBeanModeToTimeBarInfo; the PIR, human and door bell masks have no entry,
        // so STATE_FULL (223) comes back as just the motion, baby cry, fence and line crossing
        // bits.
        int dayBeanMode = 0;
        for (int i = 0; i < timeBarMask_abl_detect_cfg_bmpcMap.size(); i++) {
            int mask = timeBarMask_abl_detect_cfg_bmpcMap.keyAt(i);
            int dayBeanMask = timeBarMask_abl_detect_cfg_bmpcMap.valueAt(i);
            boolean have = (mask & timeBarState) == mask;
            if (have) {
                dayBeanMode |= dayBeanMask;
            }
        }
        return dayBeanMode;
    }

    /**
     * 按开始时间排序
     */
    public static void sort(ArrayList<TimeBarInfo> timeBarInfoArrayList) {

        // Orders by begin time alone; Collections.sort is stable, so entries with equal begins
        // keep their relative order.
        Collections.sort(timeBarInfoArrayList, new Comparator<TimeBarInfo>() {
            @Override
            public int compare(TimeBarInfo obj1, TimeBarInfo obj2) {
                if (obj1.getBeginTime().isBefore(obj2.getBeginTime())) {
                    return -1;
                } else if (obj1.getBeginTime().isEqual(obj2.getBeginTime())) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }


    /**
     * 去除没有实际作用的时间段
     * 开始时间和结束时间相同的
     */
    public static ArrayList<TimeBarInfo> deleteRepeatInfo(ArrayList<TimeBarInfo> timeBarInfoArrayList) {
        // Walks from the end so a removal never shifts an entry not yet visited; the list is
        // changed in place and returned.
        for (int i = timeBarInfoArrayList.size() - 1; i >= 0; i--) {
            TimeBarInfo timeBarInfo = timeBarInfoArrayList.get(i);
            if (timeBarInfo.beginTime.isEqual(timeBarInfo.endTime)) {//如果开始时间和结束时间相同
                timeBarInfoArrayList.remove(i);
            }
        }
        return timeBarInfoArrayList;
    }

    /**
     * 将输入的时间有跨天的分割成不跨天的时间。
     */
    public static void splitTimeBarInfo(ArrayList<TimeBarInfo> timeBarInfoArrayList) {
        // A begin after its end means the period wraps past midnight: 22:00–06:00 becomes
        // 00:00–06:00 at i and 22:00–23:59:59.999 at i+1, and ++i keeps the loop from visiting the
        // second half. The pieces are left out of order, so callers sort afterwards.
        for (int i = 0; i < timeBarInfoArrayList.size(); i++) {
            TimeBarInfo timeBarInfo = timeBarInfoArrayList.get(i);
            if (timeBarInfo.getBeginTime().isAfter(timeBarInfo.getEndTime())) {
                TimeBarInfo newTimeBarInfo1 = new TimeBarInfo(TimeBarInfo.firstTimeInDay
                        , timeBarInfo.getEndTime(), timeBarInfo.getState());
                TimeBarInfo newTimeBarInfo2 = new TimeBarInfo(timeBarInfo.getBeginTime()
                        , TimeBarInfo.lastTimeInDay, timeBarInfo.getState());
                timeBarInfoArrayList.remove(timeBarInfo);
                timeBarInfoArrayList.add(i, newTimeBarInfo1);
                timeBarInfoArrayList.add(++i, newTimeBarInfo2);
            }
        }
    }

    /**
     * 对原始的timeBar列表进行处理 变为全天24小时的表示列表
     */
    public static ArrayList<TimeBarInfo> convertToAllDayTimeBarInfo(ArrayList<TimeBarInfo> list) {
        // Copies only the list; the entries are the caller's objects, which is why callers that
        // later change entries pass in a deepCopy.
        ArrayList<TimeBarInfo> timeBarInfoList = new ArrayList<>(list);
        deleteRepeatInfo(timeBarInfoList);
        splitTimeBarInfo(timeBarInfoList);
        sort(timeBarInfoList);

        ArrayList<TimeBarInfo> allDayTimeBarInfoList = new ArrayList<>();

        // lastTime marks where covered time stops. Input 08:00–12:00 with state 1 gives
        // 00:00–08:00 (0), 08:00–12:00 (1), 12:00–23:59:59.999 (0); an empty input gives one
        // state-0 period for the whole day; a begin before lastTime adds no gap, so overlaps stay
        // as they are.
        LocalTime lastTime = new LocalTime(firstTimeInDay);
        //beginTime 的判断条件
        for (int i = 0; i < timeBarInfoList.size(); i++) {
            TimeBarInfo timeBarInfo = timeBarInfoList.get(i);
            if (timeBarInfo.getBeginTime().isAfter(lastTime)) {
                TimeBarInfo newDisableTimeBarInfo = new TimeBarInfo(lastTime, timeBarInfo.getBeginTime(), 0);
                allDayTimeBarInfoList.add(newDisableTimeBarInfo);
            }
            allDayTimeBarInfoList.add(timeBarInfo);
            lastTime = timeBarInfo.getEndTime();
        }
        if (!lastTime.isEqual(lastTimeInDay)) {
            TimeBarInfo newDisableTimeBarInfo = new TimeBarInfo(lastTime, lastTimeInDay, 0);
            allDayTimeBarInfoList.add(newDisableTimeBarInfo);
        }
        return allDayTimeBarInfoList;
    }

    /**
     * 删除所有state为0的条目
     */
    public static void deleteDisableTimeBarInfo(ArrayList<TimeBarInfo> allDayTimeBarInfoList) {
        // Backward walk for the same reason as deleteRepeatInfo.
        for (int i = allDayTimeBarInfoList.size() - 1; i >= 0; i--) {
            TimeBarInfo timeBarInfo = allDayTimeBarInfoList.get(i);
            if (timeBarInfo.getState() == 0) {
                allDayTimeBarInfoList.remove(i);
            }
        }
    }

    /**
     * 对输入的列表合并相邻的时间段
     * 合并条件：endTime等于下一个的beginTime且state相同
     */
    public static void concatNearByTimeBarInfo(ArrayList<TimeBarInfo> timeBarInfoList) {
        // Sorting makes time-adjacent entries list-adjacent. After a merge, i-- compares the
        // merged entry again, so 08–10, 10–12 and 12–14 with equal state end as one 08–14 entry.
        sort(timeBarInfoList);
        for (int i = 0; i < timeBarInfoList.size() - 1; i++) {
            TimeBarInfo current = timeBarInfoList.get(i);
            TimeBarInfo next = timeBarInfoList.get(i + 1);
            if (current.getEndTime().isEqual(next.getBeginTime()) && current.getState() == next.getState()) {
                timeBarInfoList.remove(current);
                timeBarInfoList.remove(next);
                TimeBarInfo newTimeBarInfo = new TimeBarInfo(current.getBeginTime(), next.getEndTime()
                        , current.getState());
                timeBarInfoList.add(i, newTimeBarInfo);
                // 刷新索引，确保能继续与后续的时间段进行比较
                i--;
            }
        }
    }

    /**
     * 首先将输入的时间段列表变为all day timeBar 表列表,
     * 找到子时间段的开始时间和结束时间处于哪一个index
     * 返回范围的时间段
     * 返回的结果可能是一个元素
     */
    public static ArrayList<TimeBarInfo> getRangeTimeBarInfo(ArrayList<TimeBarInfo> timeBarInfoList, TimeBarInfo subTimeBarInfo) {
        ArrayList<TimeBarInfo> allDataTimeBarList = deepCopy(timeBarInfoList);
        ArrayList<TimeBarInfo> newInfoList = convertToAllDayTimeBarInfo(allDataTimeBarList);

        int beginIndex = -1; // 时间段对应开始时间所在的索引
        int endIndex = -1; // 时间段对应结束时间所在的索引

        // Begin index is the last full-day entry whose [begin, end) holds the sub begin, end index
        // the last whose (begin, end] holds the sub end. With 00–08 (0), 08–12 (1), 12–end (0) and
        // sub 10–14, the indices are 1 and 2, giving 10–12 (1) and 12–14 (0). The sub period must
        // not wrap midnight; an index left at -1 makes get throw.
        for (int i = 0; i < newInfoList.size(); i++) {
            TimeBarInfo info = newInfoList.get(i);
            // 子时间段的开始时间处于 TimeBarInfo 实例的开始时间和结束时间之间
            if (!subTimeBarInfo.getBeginTime().isBefore(info.getBeginTime()) && subTimeBarInfo.getBeginTime().isBefore(info.getEndTime())) {
                beginIndex = i;
            }

            // 子时间段的结束时间处于 TimeBarInfo 实例的开始时间和结束时间之间
            if (subTimeBarInfo.getEndTime().isAfter(info.getBeginTime()) && !subTimeBarInfo.getEndTime().isAfter(info.getEndTime())) {
                endIndex = i;
            }
        }

        ArrayList<TimeBarInfo> rangeTimeBarInfoList = new ArrayList<>();
        // Both ends in one entry: the result is the sub period carrying that entry's state.
        if (beginIndex == endIndex) {
            TimeBarInfo newInfo = new TimeBarInfo(subTimeBarInfo.beginTime, subTimeBarInfo.endTime, newInfoList.get(beginIndex).getState());
            rangeTimeBarInfoList.add(newInfo);
        } else {
            TimeBarInfo firstRange = newInfoList.get(beginIndex);
            TimeBarInfo firstInfo = new TimeBarInfo(subTimeBarInfo.beginTime, firstRange.getEndTime(), firstRange.getState());
            rangeTimeBarInfoList.add(firstInfo);
            // Entries strictly between the two ends go in unchanged, as objects from the deep
            // copy.
            for (int i = ++beginIndex; i < endIndex; i++) {
                TimeBarInfo curRangeInfo = newInfoList.get(i);
                rangeTimeBarInfoList.add(curRangeInfo);
            }
            TimeBarInfo lastRange = newInfoList.get(endIndex);
            TimeBarInfo lastInfo = new TimeBarInfo(lastRange.beginTime, subTimeBarInfo.endTime, lastRange.getState());
            rangeTimeBarInfoList.add(lastInfo);
        }
        return rangeTimeBarInfoList;
    }

    /**
     * 深拷贝
     */
    public static ArrayList<TimeBarInfo> deepCopy(ArrayList<TimeBarInfo> list) {
        ArrayList<TimeBarInfo> newList = new ArrayList<>();
        for (TimeBarInfo info : list) {
            newList.add(new TimeBarInfo(info));
        }
        return newList;
    }

    /**
     * Writes subTimeBarInfo, state included, over its range of the full-day list. With 00–08 (0),
     * 08–12 (1), 12–end (0) and sub 09–10 of state 2, both ends fall in index 1, which is cut to
     * 08–09 and followed by the sub and a new 10–12 (1); after cleanup the result is 08–09 (1),
     * 09–10 (2), 10–12 (1).
     */
    public static ArrayList<TimeBarInfo> coverTimeBarInfo(ArrayList<TimeBarInfo> timeBarInfoList, TimeBarInfo subTimeBarInfo) {
        ArrayList<TimeBarInfo> allDataTimeBarList = deepCopy(timeBarInfoList);
        ArrayList<TimeBarInfo> newInfoList = convertToAllDayTimeBarInfo(allDataTimeBarList);
        int timeRange[] = getTimeRange(newInfoList, subTimeBarInfo);
        int beginIndex = timeRange[0];
        int endIndex = timeRange[1];

        if (beginIndex == endIndex) {
            TimeBarInfo originalInfo = newInfoList.get(beginIndex);
            TimeBarInfo originalInfo2 = new TimeBarInfo(subTimeBarInfo.endTime, originalInfo.endTime, originalInfo.getState());
            // Edits an entry of the deep copy, so the caller's entries stay untouched.
            originalInfo.endTime = subTimeBarInfo.beginTime;
            newInfoList.add(subTimeBarInfo);
            newInfoList.add(originalInfo2);
        } else {
            TimeBarInfo originalBeginInfo = newInfoList.get(beginIndex);
            originalBeginInfo.endTime = subTimeBarInfo.beginTime;
            TimeBarInfo originalEndInfo = newInfoList.get(endIndex);
            originalEndInfo.beginTime = subTimeBarInfo.endTime;
            if (endIndex > beginIndex + 1) {
                // subList is a view, so clearing it removes the fully covered entries from
                // newInfoList itself.
                List<TimeBarInfo> originalInfoList = newInfoList.subList(beginIndex + 1, endIndex);
                originalInfoList.clear();
            }
            // The sub is appended out of order, as the caller's own object;
            // concatNearByTimeBarInfo sorts before merging.
            newInfoList.add(subTimeBarInfo);
        }
        // Zero-length leftovers, such as when the sub begins exactly at an entry's begin, go first
        // so they cannot sit between two equal-state neighbours and block their merge; state-0
        // periods go last, leaving only periods with some event type.
        deleteRepeatInfo(newInfoList);
        concatNearByTimeBarInfo(newInfoList);
        deleteDisableTimeBarInfo(newInfoList);
        return newInfoList;
    }

    /**
     * 返回false说明写入失败
     */
    public static boolean tryCoverTimeBarInfo(ArrayList<TimeBarInfo> timeBarInfoList, TimeBarInfo subTimeBarInfo) {
        ArrayList<TimeBarInfo> coverTimeBarInfo = coverTimeBarInfo(timeBarInfoList, subTimeBarInfo);
        // The caller's list is replaced only on success and left unchanged on failure.
        if (coverTimeBarInfo.size() <= 5) {//全天时间段最多5条
            timeBarInfoList.clear();
            timeBarInfoList.addAll(coverTimeBarInfo);
            return true;
        } else {
            LogUtil.i(TAG, "tryCoverTimeBarInfo = false" + " size=" + coverTimeBarInfo.size() + coverTimeBarInfo);
            return false;
        }

    }

    /**
     * 移除列表中所有条目的事件类型
     */
    public static void removeStateInList(ArrayList<TimeBarInfo> timeBarInfoList, int mask) {
        // Changes entries in place, so every list sharing these objects sees the new state.
        for (TimeBarInfo info : timeBarInfoList) {
            info.setState(info.state & ~mask);
        }
    }

    /**
     * 为列表中所有条目添加事件类型
     */
    public static void addStateInList(ArrayList<TimeBarInfo> timeBarInfoList, int mask) {
        for (TimeBarInfo info : timeBarInfoList) {
            info.setState(info.state | mask);
        }
    }

    /**
     * 找到子时间段开始时间和结束时间所在的index
     * 这里return的是一个array【beginIndex，endIndex】 从timeBarInfoList 中的index
     */
    public static int[] getTimeRange(ArrayList<TimeBarInfo> timeBarInfoList, TimeBarInfo subTimeBarInfo) {
        // Same search as getRangeTimeBarInfo except the loop stops at the first entry holding the
        // sub end; in a sorted full-day list the begin entry is at or before it. Either index
        // stays -1 when nothing matches.
        int beginIndex = -1; // 时间段对应开始时间所在的索引
        int endIndex = -1; // 时间段对应结束时间所在的索引
        for (int i = 0; i < timeBarInfoList.size(); i++) {
            TimeBarInfo info = timeBarInfoList.get(i);
            // 子时间段的开始时间处于 TimeBarInfo 实例的开始时间和结束时间之间
            if (!subTimeBarInfo.beginTime.isBefore(info.beginTime)
                    && subTimeBarInfo.beginTime.isBefore(info.endTime)) {
                beginIndex = i;
            }
            // 子时间段的结束时间处于 TimeBarInfo 实例的开始时间和结束时间之间
            if (subTimeBarInfo.endTime.isAfter(info.beginTime) && !subTimeBarInfo.endTime.isAfter(info.endTime)) {
                endIndex = i;
                break;
            }
        }
        return new int[]{beginIndex, endIndex};
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeBarInfo that = (TimeBarInfo) o;
        return state == that.state &&
                beginTime.isEqual(that.beginTime) &&
                endTime.isEqual(that.endTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(beginTime, endTime, state);
    }

    @Override
    public String toString() {
        return "\nTimeBarInfo{" +
                "beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", state=" + state +
                '}';
    }

    /**
     * Turns a 1-based bit number into its mask: stateBit(1) = 1, stateBit(8) = 1 << 7 = 128.
     */
    private static int stateBit(int value) {
        return 1 << (value - 1);
    }
}
