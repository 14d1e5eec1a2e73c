/*
 * Holds a plan summary response: global counters, a SetBean of two record settings, and two lists.
 * data holds UCloudPlanInfoJsonParse.DataBean plan entries and data2 holds Data2Bean per-device
 * states. The static constants are the numeric codes these int fields are compared against; most
 * groups use 10, 20, 30 or 40, while the long-off and record-mode groups use 0 to 3. Nothing here
 * checks that a stored value belongs to a group; each field keeps whatever was set. toString
 * prints all fields and prints the two lists through their elements' own toString.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class UCloudPlanInfoListJsonParse extends BaseJsonParse
{
    /**
     * Values repeat across groups: NONE_LONGOFF and ONLY_SD are both 0, and ONLY_AUTO and
     * BOTH_SD_HD are both 1. A value alone cannot tell which group it came from, so compare a
     * field only against the group meant for it.
     */
    public static final int NONE_LONGOFF = 0;
    public static final int ONLY_SD = 0;
    public static final int ONLY_AUTO = 1;
    public static final int ONLY_ALARM = 2;
    public static final int BOTH_AUTO_ALARM = 3;
    public static final int BOTH_SD_HD = 1;
    // 脑;
    public static final int RECORD_BRAIN_OFF = 10;
    public static final int RECORD_BRAIN_ON = 20;
    public static final int RECORD_BRAIN_NO_SUPPORT = 30;
    // 绑定状态;
    public static final int bind_status_not_bind = 10;
    public static final int bind_status_bind = 20;
    public static final int bind_status_not_activate = 15;
    // 设备缩略图;
    public static final int record_miniature_off = 10;
    public static final int record_miniature_on = 20;
    public static final int record_miniature_unknown = 30;
    // 分辨率;
    public static final int record_resolution_SD = 10;
    public static final int record_resolution_HD = 20;
    /**
     * These four record-status codes run from 10 to 40 and share no value with ONLY_AUTO,
     * ONLY_ALARM or BOTH_AUTO_ALARM (1 to 3). A status from one group never matches a constant
     * from the other.
     */
    public static final int record_status_close_auto_but_open_alarm = 10;
    public static final int record_status_close_auto_and_alarm = 20;
    public static final int record_status_open_auto_but_close_alarm = 30;
    public static final int record_status_open_auto_and_alarm = 40;
    /**
     * An int field that was never set reads 0, which matches neither NEED_RENEW_CLOSE (10) nor
     * NEED_RENEW_OPEN (20), so code should not assume one of the two.
     */
    public static final int NEED_RENEW_CLOSE = 10;
    public static final int NEED_RENEW_OPEN = 20;
    //设备类型
    public static final int DEVICE_TYPE_NORMAL = 10;
    public static final int DEVICE_TYPE_4G_LOW_POWER = 20;
    public static final int DEVICE_TYPE_4G_LOW_POWER_CHEAP = 30;
    /**
     * need_renew : 10
     * set : {"longoff":0,"recordresolution":20}
     * brain_last_days : 30
     * brain_type : 20
     * percent : 0
     * sum : 1
     * use : 1
     * sum_disk : 4
     * protocol : wwcc
     */

    private int need_renew;
    /**
     * Stays null until setSet is called; getSet().getLongoff() on an unset response throws a
     * NullPointerException.
     */
    private SetBean set;
    private int brain_last_days;
    private int brain_type;
    /**
     * percent, sum, use and sum_disk are stored separately. In the sample, use 1 and sum 1 sit
     * beside percent 0, and the class computes none of them from the others.
     */
    private int percent;
    private int sum;
    private int use;
    private int sum_disk;
    /**
     * The sample value is a plain string; nothing here checks or parses it.
     */
    private String protocol;
    /**
     * Shares its element type with UCloudPlanInfoJsonParse, so each entry has the same six fields.
     * It stays null until set, and in toString a null list prints as null while an empty list
     * prints as [].
     */
    private List<UCloudPlanInfoJsonParse.DataBean> data;
    /**
     * One Data2Bean per device. It is independent of data: no code here links the two lists by
     * index or id.
     */
    private List<Data2Bean> data2;

    public int getNeed_renew()
    {
        return need_renew;
    }

    public void setNeed_renew(int need_renew)
    {
        this.need_renew = need_renew;
    }

    public SetBean getSet()
    {
        return set;
    }

    public void setSet(SetBean set)
    {
        this.set = set;
    }

    public int getBrain_last_days()
    {
        return brain_last_days;
    }

    public void setBrain_last_days(int brain_last_days)
    {
        this.brain_last_days = brain_last_days;
    }

    public int getBrain_type()
    {
        return brain_type;
    }

    public void setBrain_type(int brain_type)
    {
        this.brain_type = brain_type;
    }

    public int getPercent()
    {
        return percent;
    }

    public void setPercent(int percent)
    {
        this.percent = percent;
    }

    public int getSum()
    {
        return sum;
    }

    public void setSum(int sum)
    {
        this.sum = sum;
    }

    public int getUse()
    {
        return use;
    }

    public void setUse(int use)
    {
        this.use = use;
    }

    public int getSum_disk()
    {
        return sum_disk;
    }

    public void setSum_disk(int sum_disk)
    {
        this.sum_disk = sum_disk;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public List<UCloudPlanInfoJsonParse.DataBean> getData()
    {
        return data;
    }

    public void setData(List<UCloudPlanInfoJsonParse.DataBean> data)
    {
        this.data = data;
    }

    public List<Data2Bean> getData2()
    {
        return data2;
    }

    public void setData2(List<Data2Bean> data2)
    {
        this.data2 = data2;
    }

    @Override
    public String toString()
    {
        // need_renew is printed after protocol rather than in field order. A null set or list
        // prints as null instead of failing.
        return "UCloudPlanInfoListJsonParse{" +
                "set=" + set +
                ", brain_last_days=" + brain_last_days +
                ", brain_type=" + brain_type +
                ", percent=" + percent +
                ", sum=" + sum +
                ", use=" + use +
                ", sum_disk=" + sum_disk +
                ", protocol='" + protocol + '\'' +
                ", need_renew=" + need_renew +
                ", data=" + data +
                ", data2=" + data2 +
                '}';
    }

    /**
     * Two record settings shared by the summary, with the sample showing longoff 0 and
     * recordresolution 20. Both are ints that default to 0 when unset.
     */
    public static class SetBean
    {
        /**
         * longoff : 0
         * recordresolution : 20
         */

        private int longoff;
        private int recordresolution;

        public int getLongoff()
        {
            return longoff;
        }

        public void setLongoff(int longoff)
        {
            this.longoff = longoff;
        }

        public int getRecordresolution()
        {
            return recordresolution;
        }

        public void setRecordresolution(int recordresolution)
        {
            this.recordresolution = recordresolution;
        }

        @Override
        public String toString()
        {
            return "SetBean{" +
                    "longoff=" + longoff +
                    ", recordresolution=" + recordresolution +
                    '}';
        }
    }

    /**
     * Per-device state. The sample shows -1 for record_resolution and long_off, a value no
     * constant in this class names, so code reading these fields must handle values outside the
     * listed groups.
     */
    public static class Data2Bean
    {
        /**
         * device_id : 31623
         * record_resolution : -1
         * long_off : -1
         * brain : 20
         * exclusive_off : 10
         * bind_status : 20
         * updated_at : 1592987701
         * miniature_off : 30
         * device_type : 10
         */

        private int device_id;
        private int record_resolution;
        private int long_off;
        private int brain;
        /**
         * The sample value is 10, but no constant group in this class is named for exclusive_off.
         */
        private int exclusive_off;
        private int bind_status;
        /**
         * Stored as an int exactly as given, and only printed by toString; nothing here converts
         * it.
         */
        private int updated_at;
        private int miniature_off;
        private int device_type;

        public int getDevice_id()
        {
            return device_id;
        }

        public void setDevice_id(int device_id)
        {
            this.device_id = device_id;
        }

        public int getRecord_resolution()
        {
            return record_resolution;
        }

        public void setRecord_resolution(int record_resolution)
        {
            this.record_resolution = record_resolution;
        }

        public int getLong_off()
        {
            return long_off;
        }

        public void setLong_off(int long_off)
        {
            this.long_off = long_off;
        }

        public int getBrain()
        {
            return brain;
        }

        public void setBrain(int brain)
        {
            this.brain = brain;
        }

        public int getExclusive_off()
        {
            return exclusive_off;
        }

        public void setExclusive_off(int exclusive_off)
        {
            this.exclusive_off = exclusive_off;
        }

        public int getBind_status()
        {
            return bind_status;
        }

        public void setBind_status(int bind_status)
        {
            this.bind_status = bind_status;
        }

        public int getUpdated_at()
        {
            return updated_at;
        }

        public void setUpdated_at(int updated_at)
        {
            this.updated_at = updated_at;
        }

        public int getMiniature_off()
        {
            return miniature_off;
        }

        public void setMiniature_off(int miniature_off)
        {
            this.miniature_off = miniature_off;
        }

        public int getDevice_type()
        {
            return device_type;
        }

        public void setDevice_type(int device_type)
        {
            this.device_type = device_type;
        }

        @Override
        public String toString()
        {
            // Prints all nine device fields in declaration order, and the outer toString relies on
            // it for each data2 element.
            return "Data2Bean{" +
                    "device_id=" + device_id +
                    ", record_resolution=" + record_resolution +
                    ", long_off=" + long_off +
                    ", brain=" + brain +
                    ", exclusive_off=" + exclusive_off +
                    ", bind_status=" + bind_status +
                    ", updated_at=" + updated_at +
                    ", miniature_off=" + miniature_off +
                    ", device_type=" + device_type +
                    '}';
        }
    }
}
