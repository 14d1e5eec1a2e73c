/*
 * Models a cloud storage plan reply on top of BaseJsonParse. It holds a list of Data entries, each
 * with its own device_id, an optional BindInfo and a list of BuckListJsonParse. It also holds a
 * data_unbind list and reply-level brain and free fields. The public int constants form groups
 * that reuse 0x0A (10), 0x14 (20) and 0x1E (30), so a raw value means something only beside the
 * field it came from. The default 0 matches none of them.
 */
package com.ralnoto.v380pro.json;

import java.io.Serializable;
import java.util.List;

// 新云存数据
public class NewCloudStoragePlanInfoJsonParse extends BaseJsonParse {

    /**
     * result : 1
     * data : [{"nickname":"客厅","event_type":1,"begin_time":1587547140,"end_time":1587547259,
     * "bind_info":{"long_off":20,"miniature_off":20,"brain":10}}]
     */

    /**
     * 试看广告
     */
    public static final int FREE_AD = 0x0A;
    /**
     * 解锁广告
     */
    public static final int UNLOCK_FREE_AD = 0x14;


    /**
     * 事件录像
     */
    public static final int EVENT_TYPE_EVENT_RECORDING = 0x01;

    /**
     * 24小时录像
     */
    public static final int EVENT_TYPE_ALL_DAY_RECORDING = 0x02;

    /**
     * 24小时关闭、事件缩略图打开
     */
    public static final int LONG_OFF_CLOSE_ALL_DAY_BUT_OPEN_EVENT = 0x0A;

    /**
     * 24小时关闭、事件缩略图关闭
     */
    public static final int LONG_OFF_CLOSE_ALL_DAY_AND_CLOSE_EVENT = 0x14;

    /**
     * 24小时打开、事件缩略图关闭
     */
    public static final int LONG_OFF_OPEN_ALL_DAY_BUT_CLOSE_EVENT = 0x1E;

    /**
     * 24小时、事件缩略图打开
     */
    public static final int LONG_OFF_OPEN_ALL_DAY_AND_OPEN_EVENT = 0x28;

    /**
     * 不需要续费提醒
     */
    public static final int NOT_NEED_REMIND = 0x0A;
    /**
     * 需要续费提醒
     */
    public static final int NEED_REMIND = 0x14;

    /**
     * 普通设备
     */
    public static final int DEVICE_TYPE_NORMAL = 0x0A;
    /**
     * 4G低功耗
     */
    public static final int DEVICE_TYPE_4G_LOW_POWER = 0x14;
    /**
     * 4G低成本
     */
    public static final int DEVICE_TYPE_4G_LOW_COST = 0x1E;


    /**
     * 大脑无套餐
     */
    public static final int BRAIN_STATUS_OFF = 0X0A;

    /**
     * 大脑有套餐
     */
    public static final int BRAIN_STATUS_ON = 0X14;

    /**
     * 大脑不支持
     */
    public static final int BRAIN_STATUS_NO_SUPPORT = 0X1E;

    /**
     * 未绑定
     */
    public static final int BIND_STATUS_NO_BIND = 0X0F;

    /**
     * 已绑定
     */
    public static final int BIND_STATUS_BOUND = 0X14;

    /**
     * 无套餐
     */
    public static final int AI_STATUS_NO = 0X0A;
    /**
     * 有套餐
     */
    public static final int AI_STATUS_HAS = 0X14;

    /**
     * 录像分辨率（低）
     */
    public static final int RECORD_RESOLUTION_SD = 0X0A;

    /**
     * 录像分辨率（高）
     */
    public static final int RECORD_RESOLUTION_HD = 0X14;

    /**
     * brain_last_days, free_status and brain_type have getters whose names drop the underscores,
     * such as getBrainLastDays; the fields, not the getters, carry the response key spelling.
     */
    private int brain_last_days;
    private int free_status;

    /**
     * Stays null unless setData runs, so callers must check it before iterating.
     */
    private List<Data> data;
    private String question_link;
    private String s3_url;
    private int brain_type;

    /**
     * 设备解绑后，该类有值
     */
    private List<UnBindData> data_unbind;

    public int getBrainLastDays() {
        return brain_last_days;
    }

    public void setBrainLastDays(int brain_last_days) {
        this.brain_last_days = brain_last_days;
    }

    public int getFreeStatus() {
        return free_status;
    }

    public void setFreeStatus(int free_status) {
        this.free_status = free_status;
    }

    public int getBrainType() {
        return brain_type;
    }

    public void setBrainType(int brain_type) {
        this.brain_type = brain_type;
    }

    public String getQuestionLink() {
        return question_link;
    }

    public void setQuestionLink(String question_link) {
        this.question_link = question_link;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<UnBindData> getDataUnBind() {
        return data_unbind;
    }

    /**
     * The parameter is named data but fills data_unbind, not the data list above.
     */
    public void setDataUnBind(List<UnBindData> data) {
        this.data_unbind = data;
    }

    public String getS3_url() {
        return s3_url;
    }

    public void setS3_url(String s3_url) {
        this.s3_url = s3_url;
    }

    /**
     * Each entry holds device_id, nickname and expire; the sample shows expire 0. Only the getter
     * names such as getDeviceID differ from the field keys.
     */
    public static class UnBindData {

        /**
         * device_id : 1000
         * nickname : 阿达打的
         * expire : 0
         */

        private int device_id;
        private String nickname;
        private int expire;

        public int getDeviceID() {
            return device_id;
        }

        public void setDeviceID(int device_id) {
            this.device_id = device_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }
    }

    /**
     * The sample shows only nickname, event_type, begin_time, end_time and bind_info. The
     * remaining fields keep their defaults of 0 or null unless set.
     */
    public static class Data {

        /**
         * nickname : 客厅
         * event_type : 1
         * begin_time : 1587547140
         * end_time : 1587547259
         * bind_info : {"long_off":20,"miniature_off":20,"brain":10}
         */

        private int disk_id;
        private int device_id;
        private int save_time;
        private int need_renew;
        private String name;
        /**
         * The sample value 1 equals EVENT_TYPE_EVENT_RECORDING (0x01);
         * EVENT_TYPE_ALL_DAY_RECORDING is 0x02.
         */
        private int event_type;
        /**
         * begin_time and end_time are int, so they cannot hold values above 2147483647. In the
         * sample, end_time minus begin_time is 1587547259 - 1587547140 = 119.
         */
        private int begin_time;
        private int end_time;
        /**
         * BIND_STATUS_NO_BIND is 0x0F (15), not 0x0A like the other off codes, while
         * BIND_STATUS_BOUND is 0x14 (20).
         */
        private int bind_status;
        private BindInfo bind_info;
        private String nickname;
        /**
         * Stored as given with no copying or filtering; it stays null unless setBuck_list runs.
         */
        private List<BuckListJsonParse> buck_list;
        /**
         * AI_STATUS_NO is 0x0A (10) and AI_STATUS_HAS is 0x14 (20).
         */
        private int ai_status;

        public int getDiskID() {
            return disk_id;
        }

        public void setDiskID(int disk_id) {
            this.disk_id = disk_id;
        }

        public int getDeviceID() {
            return device_id;
        }

        public void setDeviceID(int device_id) {
            this.device_id = device_id;
        }

        public int getSaveTime() {
            return save_time;
        }

        public void setSaveTime(int save_time) {
            this.save_time = save_time;
        }

        public int getNeedRenew() {
            return need_renew;
        }

        public void setNeedRenew(int need_renew) {
            this.need_renew = need_renew;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getEventType() {
            return event_type;
        }

        public void setEventType(int event_type) {
            this.event_type = event_type;
        }

        public int getBeginTime() {
            return begin_time;
        }

        public void setBeginTime(int begin_time) {
            this.begin_time = begin_time;
        }

        public int getEndTime() {
            return end_time;
        }

        public void setEndTime(int end_time) {
            this.end_time = end_time;
        }

        public int getBindStatus() {
            return bind_status;
        }

        public void setBindStatus(int bind_status) {
            this.bind_status = bind_status;
        }

        public BindInfo getBindInfo() {
            return bind_info;
        }

        public void setBindInfo(BindInfo bind_info) {
            this.bind_info = bind_info;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public List<BuckListJsonParse> getBuck_list() {
            return buck_list;
        }

        public void setBuck_list(List<BuckListJsonParse> buck_list) {
            this.buck_list = buck_list;
        }

        public int getAi_status() {
            return ai_status;
        }

        public void setAi_status(int ai_status) {
            this.ai_status = ai_status;
        }

        /**
         * BindInfo is the only Serializable type in this file, so it can go through Java
         * serialization on its own while the enclosing Data cannot. The LONG_OFF codes step by
         * ten, from 10 to 40. In the sample, long_off 20 equals 0x14
         * (LONG_OFF_CLOSE_ALL_DAY_AND_CLOSE_EVENT) and brain 10 equals 0x0A (BRAIN_STATUS_OFF).
         */
        public static class BindInfo implements Serializable {
            /**
             * long_off : 20
             * miniature_off : 20
             * brain : 10
             */

            private int long_off;
            private int miniature_off;
            /**
             * BRAIN_STATUS_OFF is 10, BRAIN_STATUS_ON is 20 and BRAIN_STATUS_NO_SUPPORT is 30.
             */
            private int brain;
            /**
             * DEVICE_TYPE_NORMAL is 10, DEVICE_TYPE_4G_LOW_POWER is 20 and DEVICE_TYPE_4G_LOW_COST
             * is 30.
             */
            private int device_type;
            /**
             * RECORD_RESOLUTION_SD is 10 and RECORD_RESOLUTION_HD is 20; the default 0 matches
             * neither.
             */
            private int record_resolution;

            public int getRecordResolution() {
                return record_resolution;
            }

            public void setRecordResolution(int recordResolution) {
                this.record_resolution = recordResolution;
            }

            public int getLongOff() {
                return long_off;
            }

            public void setLongOff(int long_off) {
                this.long_off = long_off;
            }

            public int getMiniatureOff() {
                return miniature_off;
            }

            public void setMiniatureOff(int miniature_off) {
                this.miniature_off = miniature_off;
            }

            public int getBrain() {
                return brain;
            }

            public void setBrain(int brain) {
                this.brain = brain;
            }

            public int getDeviceType() {
                return device_type;
            }

            public void setDeviceType(int deviceType) {
                this.device_type = deviceType;
            }
        }
    }
}
