/*
 * Reply listing plans: two server address strings at the top level and one DataBean per plan.
 * DataBean is Parcelable, so a plan can be put in a Bundle or Intent. writeToParcel and the Parcel
 * constructor handle the same five fields in the same order, and Android rebuilds instances
 * through CREATOR.
 */
package com.ralnoto.v380pro.json;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class TimePackageListJsonParse extends BaseJsonParse {
    private String tlv_config_server;
    private String tlv_video_server;
    private List<DataBean> data;

    public String getTlv_config_server() {
        return tlv_config_server;
    }

    public String getTlv_video_server() {
        return tlv_video_server;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private int disk_life_id;
        private int device_id;
        /**
         * Stored in a parcel as one byte: 1 for true, 0 for false.
         */
        private boolean is4g;
        /**
         * Plan time span, in seconds.
         */
        private long begin_time;
        private long end_time;

        public int getDisk_life_id() {
            return disk_life_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public boolean isIs4g() {
            return is4g;
        }

        public long getBegin_time() {
            return begin_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so it is
         * written out to keep plain construction available.
         */
        public DataBean() {
        }

        /**
         * Reads must match writeToParcel exactly: int, int, byte, long, long. Reordering either
         * side shifts every later field; a long read where an int was written, for example, gives
         * a wrong value.
         */
        protected DataBean(Parcel in) {
            this.disk_life_id = in.readInt();
            this.device_id = in.readInt();
            // Any nonzero byte counts as true, which covers the 1 written for true.
            this.is4g = in.readByte() != 0;
            this.begin_time = in.readLong();
            this.end_time = in.readLong();
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.disk_life_id);
            dest.writeInt(this.device_id);
            dest.writeByte(this.is4g ? (byte) 1 : (byte) 0);
            dest.writeLong(this.begin_time);
            dest.writeLong(this.end_time);
        }

        /**
         * Android finds the creator by this exact public static field name, CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the given length for Android to fill.
                return new DataBean[size];
            }
        };
    }
}
