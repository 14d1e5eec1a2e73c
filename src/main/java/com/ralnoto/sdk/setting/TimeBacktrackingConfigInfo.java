package com.ralnoto.sdk.setting;

import java.util.List;

/**
 * 时间回溯配置信息类
 */
public class TimeBacktrackingConfigInfo {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * result is public, so it can be written directly as well as through setResult; both reach the
     * same field.
     */
    public int result; // 结果
    private int flag; // 标志
    private int uid;
    /**
     * count is kept separately from the list. setCount and setTimeBacktrackingInfoList do not
     * update each other, so count can differ from the list size, and the list can be null while
     * count is non-zero.
     */
    private int count; // 时间回溯任务个数
    private List<TimeBacktrackingInfo> timeBacktrackingInfoList; // 时间回溯任务列表

    /**
     * 获取时间回溯任务个数
     * @return 时间回溯任务个数
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取标志
     * @return 标志
     */
    public int getFlag() {
        return flag;
    }

    /**
     * 获取结果
     * @return 结果
     */
    public int getResult() {
        return result;
    }

    /**
     * 获取时间回溯任务列表
     * @return 时间回溯任务列表
     */
    public List<TimeBacktrackingInfo> getTimeBacktrackingInfoList() {
        // Returns the stored list itself, so changes made through it show in this object.
        return timeBacktrackingInfoList;
    }

    /**
     * 获取uid
     * @return uid
     */
    public int getUid() {
        return uid;
    }

    /**
     * 设置时间回溯任务个数
     * @param count 时间回溯任务个数
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置标志
     * @param flag 标志
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 设置结果
     * @param result 结果
     */
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * 设置时间回溯任务列表
     * @param timeBacktrackingInfoList 时间回溯任务列表
     */
    public void setTimeBacktrackingInfoList(List<TimeBacktrackingInfo> timeBacktrackingInfoList) {
        this.timeBacktrackingInfoList = timeBacktrackingInfoList;
    }

    /**
     * 设置uid
     * @param uid uid
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "TimeBacktrackingConfigInfo{" +
                "result=" + result +
                ", flag=" + flag +
                ", uid=" + uid +
                ", count=" + count +
                ", timeBacktrackingInfoList=" + timeBacktrackingInfoList +
                '}';
    }

    /**
     * One task entry. Every setter stores its value without checks.
     */
    public static class TimeBacktrackingInfo {
        /**
         * setType stores any int; nothing in these classes checks type against TYPE_IMAGE or
         * TYPE_VIDEO.
         */
        private int type; // 类型
        private String name; // 名称
        private long start; // 开始时间
        /**
         * Only setStartReal sets this field; both constructors leave it at 0.
         */
        private long startReal; // 实时开始时间
        private int endOffSet; // 结束偏移量
        private int taskDuration; // 任务时长
        private int taskShotInterval; // 任务截取间隔
        private int nextTaskInterval; // 下一次任务间隔

        /**
         * 默认构造函数
         */
        public TimeBacktrackingInfo() {
            // Fields keep Java defaults: numbers are zero and name is null.
            super();
        }

        /**
         * 构造函数
         * @param type 类型
         * @param name 名称
         * @param start 开始时间
         * @param endOffSet 结束偏移量
         * @param taskDuration 任务时长
         * @param taskShotInterval 任务截取间隔
         * @param nextTaskInterval 下一次任务间隔
         */
        public TimeBacktrackingInfo(int type, String name, long start, int endOffSet,
                                    int taskDuration, int taskShotInterval, int nextTaskInterval) {
            // Sets every field except startReal.
            this.type = type;
            this.name = name;
            this.start = start;
            this.endOffSet = endOffSet;
            this.taskDuration = taskDuration;
            this.taskShotInterval = taskShotInterval;
            this.nextTaskInterval = nextTaskInterval;
        }

        /**
         * 获取结束偏移量
         * @return 结束偏移量
         */
        public int getEndOffSet() {
            return endOffSet;
        }

        /**
         * 获取名称
         * @return 名称
         */
        public String getName() {
            return name;
        }

        /**
         * 获取下一次任务间隔
         * @return 下一次任务间隔
         */
        public int getNextTaskInterval() {
            return nextTaskInterval;
        }

        /**
         * 获取开始时间
         * @return 开始时间
         */
        public long getStart() {
            return start;
        }

        /**
         * 获取实时开始时间
         * @return 实时开始时间
         */
        public long getStartReal() {
            return startReal;
        }

        /**
         * 获取任务时长
         * @return 任务时长
         */
        public int getTaskDuration() {
            return taskDuration;
        }

        /**
         * 获取任务截取间隔
         * @return 任务截取间隔
         */
        public int getTaskShotInterval() {
            return taskShotInterval;
        }

        /**
         * 获取类型
         * @return 类型
         */
        public int getType() {
            return type;
        }

        /**
         * 设置结束偏移量
         * @param endOffSet 结束偏移量
         */
        public void setEndOffSet(int endOffSet) {
            this.endOffSet = endOffSet;
        }

        /**
         * 设置名称
         * @param name 名称
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 设置下一次任务间隔
         * @param nextTaskInterval 下一次任务间隔
         */
        public void setNextTaskInterval(int nextTaskInterval) {
            this.nextTaskInterval = nextTaskInterval;
        }

        /**
         * 设置开始时间
         * @param start 开始时间
         */
        public void setStart(long start) {
            this.start = start;
        }

        /**
         * 设置实时开始时间
         * @param startReal 实时开始时间
         */
        public void setStartReal(long startReal) {
            this.startReal = startReal;
        }

        /**
         * 设置任务时长
         * @param taskDuration 任务时长
         */
        public void setTaskDuration(int taskDuration) {
            this.taskDuration = taskDuration;
        }

        /**
         * 设置任务截取间隔
         * @param taskShotInterval 任务截取间隔
         */
        public void setTaskShotInterval(int taskShotInterval) {
            this.taskShotInterval = taskShotInterval;
        }

        /**
         * 设置类型
         * @param type 类型
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * 获取该时间回溯信息的字符串表示
         * @return 字符串表示
         */
        @Override
        public String toString() {
            // A null name prints as 'null' inside the quotes.
            return "TimeBacktrackingInfo{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", start=" + start +
                    ", startReal=" + startReal +
                    ", endOffSet=" + endOffSet +
                    ", taskDuration=" + taskDuration +
                    ", taskShotInterval=" + taskShotInterval +
                    ", nextTaskInterval=" + nextTaskInterval +
                    '}';
        }
    }
}
