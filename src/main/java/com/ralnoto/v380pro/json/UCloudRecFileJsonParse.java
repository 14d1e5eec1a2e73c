package com.ralnoto.v380pro.json;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class UCloudRecFileJsonParse {
    private int result;
    private String key;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public String getKey() {
        return key;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable, Comparable<DataBean> {
        private int id;
        private int user_id;
        private int device_id;
        private int channel;
        private int date;
        private int time;
        private int rec_type;
        private int rec_time_length;
        private long rec_time;
        private long server_time;
        private int bucket_index;
        private int cam_type;
        private int pano_center_x;
        private int pano_center_y;
        private int pano_radius;
        private String file_name;
        private String image_link;
        private String share_key;
        private String rand_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getRec_type() {
            return rec_type;
        }

        public void setRec_type(int rec_type) {
            this.rec_type = rec_type;
        }

        public int getRec_time_length() {
            return rec_time_length;
        }

        public void setRec_time_length(int rec_time_length) {
            this.rec_time_length = rec_time_length;
        }

        public long getRec_time() {
            return rec_time;
        }

        public void setRec_time(long rec_time) {
            this.rec_time = rec_time;
        }

        public long getServer_time() {
            return server_time;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        public int getCam_type() {
            return cam_type;
        }

        public void setCam_type(int cam_type) {
            this.cam_type = cam_type;
        }

        public int getPano_center_x() {
            return pano_center_x;
        }

        public void setPano_center_x(int pano_center_x) {
            this.pano_center_x = pano_center_x;
        }

        public int getPano_center_y() {
            return pano_center_y;
        }

        public void setPano_center_y(int pano_center_y) {
            this.pano_center_y = pano_center_y;
        }

        public int getPano_radius() {
            return pano_radius;
        }

        public void setPano_radius(int pano_radius) {
            this.pano_radius = pano_radius;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getImage_link() {
            return image_link;
        }

        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }

        public String getShare_key() {
            return share_key;
        }

        public String getRand_num() {
            return rand_num;
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.user_id = in.readInt();
            this.device_id = in.readInt();
            this.channel = in.readInt();
            this.date = in.readInt();
            this.time = in.readInt();
            this.rec_type = in.readInt();
            this.rec_time_length = in.readInt();
            this.rec_time = in.readLong();
            this.server_time = in.readLong();
            this.bucket_index = in.readInt();
            this.cam_type = in.readInt();
            this.pano_center_x = in.readInt();
            this.pano_center_y = in.readInt();
            this.pano_radius = in.readInt();
            this.file_name = in.readString();
            this.image_link = in.readString();
            this.share_key = in.readString();
            this.rand_num = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.user_id);
            dest.writeInt(this.device_id);
            dest.writeInt(this.channel);
            dest.writeInt(this.date);
            dest.writeInt(this.time);
            dest.writeInt(this.rec_type);
            dest.writeInt(this.rec_time_length);
            dest.writeLong(this.rec_time);
            dest.writeLong(this.server_time);
            dest.writeInt(this.bucket_index);
            dest.writeInt(this.cam_type);
            dest.writeInt(this.pano_center_x);
            dest.writeInt(this.pano_center_y);
            dest.writeInt(this.pano_radius);
            dest.writeString(this.file_name);
            dest.writeString(this.image_link);
            dest.writeString(this.share_key);
            dest.writeString(this.rand_num);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Newest rec_time first.
         */
        @Override
        public int compareTo(DataBean o) {
            return Long.compare(o.rec_time, rec_time);
        }
    }
}
