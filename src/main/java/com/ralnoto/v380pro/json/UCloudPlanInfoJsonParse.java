/*
 * Wraps a single DataBean describing one plan entry, on top of whatever BaseJsonParse holds.
 * DataBean keeps two int ids, a begin and an end time as longs, a name and a bind count, and its
 * toString prints all six fields. The same DataBean type is the element type of the data list in
 * UCloudPlanInfoListJsonParse, so changing its fields changes both responses.
 */
package com.ralnoto.v380pro.json;

public class UCloudPlanInfoJsonParse extends BaseJsonParse
{
    /**
     * Stays null until setData is called, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public static class DataBean
    {
        private int disk_id;
        private int disk;
        /**
         * begin_time and end_time are long, unlike the int fields beside them, so values past the
         * int range still fit. Nothing here checks that end_time comes after begin_time.
         */
        private long begin_time;
        private long end_time;
        private String disk_name;
        /**
         * bind_sum is only stored; this class never compares it with anything, and it reads 0 when
         * it was never set.
         */
        private int bind_sum;

        public int getDisk_id()
        {
            return disk_id;
        }

        public void setDisk_id(int disk_id)
        {
            this.disk_id = disk_id;
        }

        public int getDisk()
        {
            return disk;
        }

        public void setDisk(int disk)
        {
            this.disk = disk;
        }

        public long getBegin_time()
        {
            return begin_time;
        }

        public void setBegin_time(long begin_time)
        {
            this.begin_time = begin_time;
        }

        public long getEnd_time()
        {
            return end_time;
        }

        public void setEnd_time(long end_time)
        {
            this.end_time = end_time;
        }

        public String getDisk_name()
        {
            return disk_name;
        }

        public void setDisk_name(String disk_name)
        {
            this.disk_name = disk_name;
        }

        public int getBind_sum()
        {
            return bind_sum;
        }

        public void setBind_sum(int bind_sum)
        {
            this.bind_sum = bind_sum;
        }

        @Override
        public String toString()
        {
            return "DataBean{" +
                    "disk_id=" + disk_id +
                    ", disk=" + disk +
                    ", begin_time=" + begin_time +
                    ", end_time=" + end_time +
                    ", disk_name='" + disk_name + '\'' +
                    ", bind_sum=" + bind_sum +
                    '}';
        }
    }
}
