/*
 * Carries an alarm short-video listing, made of a result code, a list of ServerBean entries with
 * video and download addresses, and a list of ListBean records, and moves it between Android
 * components as a Parcelable. Each of the three classes writes its fields in writeToParcel and
 * reads them back in its protected Parcel constructor in the same order. The outer class hands its
 * two lists to the nested classes' CREATOR objects. Adding or reordering a field means changing
 * the write side and the read side of that class together.
 */
package com.ralnoto.v380pro.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlarmShortVideoJsonParse implements Parcelable {

    private int result;
    private List<ServerBean> server;
    private List<ListBean> list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<ServerBean> getServer() {
        return server;
    }

    public void setServer(List<ServerBean> server) {
        this.server = server;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order result, server, list must match the reads in the Parcel constructor exactly; a
        // mismatch shifts every later value.
        dest.writeInt(this.result);
        // writeTypedList records a null list with a marker that createTypedArrayList turns back
        // into null, so a null list comes back as null and not as an empty list.
        dest.writeTypedList(this.server);
        dest.writeTypedList(this.list);
    }

    /**
     * Needed alongside the Parcel constructor for plain creation; result then reads 0 and both
     * lists stay null.
     */
    public AlarmShortVideoJsonParse() {
    }

    protected AlarmShortVideoJsonParse(Parcel in) {
        this.result = in.readInt();
        // Each element is rebuilt through ServerBean.CREATOR, and the result is a new ArrayList,
        // not the instance that was written.
        this.server = in.createTypedArrayList(ServerBean.CREATOR);
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Android looks for a public static final field named CREATOR when unparcelling, so renaming
     * or removing it breaks reading this type from a Parcel.
     */
    public static final Parcelable.Creator<AlarmShortVideoJsonParse> CREATOR = new Parcelable.Creator<AlarmShortVideoJsonParse>() {
        @Override
        public AlarmShortVideoJsonParse createFromParcel(Parcel source) {
            return new AlarmShortVideoJsonParse(source);
        }

        @Override
        public AlarmShortVideoJsonParse[] newArray(int size) {
            return new AlarmShortVideoJsonParse[size];
        }
    };

    /**
     * One server entry with separate video and download host and port pairs plus a bucket_index;
     * ListBean also has a bucket_index field.
     */
    public static class ServerBean implements Parcelable {

        private String video_ip;
        private int video_port;
        private String download_ip;
        private int download_port;
        private int bucket_index;

        public String getVideo_ip() {
            return video_ip;
        }

        public void setVideo_ip(String video_ip) {
            this.video_ip = video_ip;
        }

        public int getVideo_port() {
            return video_port;
        }

        public void setVideo_port(int video_port) {
            this.video_port = video_port;
        }

        public String getDownload_ip() {
            return download_ip;
        }

        public void setDownload_ip(String download_ip) {
            this.download_ip = download_ip;
        }

        public int getDownload_port() {
            return download_port;
        }

        public void setDownload_port(int download_port) {
            this.download_port = download_port;
        }

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five values in the order video_ip, video_port, download_ip, download_port,
            // bucket_index; the constructor below must read them in the same order. A null string
            // round-trips as null.
            dest.writeString(this.video_ip);
            dest.writeInt(this.video_port);
            dest.writeString(this.download_ip);
            dest.writeInt(this.download_port);
            dest.writeInt(this.bucket_index);
        }

        public ServerBean() {
        }

        /**
         * Mirrors writeToParcel field by field; reading a String where an int was written would
         * corrupt every value after it.
         */
        protected ServerBean(Parcel in) {
            this.video_ip = in.readString();
            this.video_port = in.readInt();
            this.download_ip = in.readString();
            this.download_port = in.readInt();
            this.bucket_index = in.readInt();
        }

        public static final Parcelable.Creator<ServerBean> CREATOR = new Parcelable.Creator<ServerBean>() {
            @Override
            public ServerBean createFromParcel(Parcel source) {
                return new ServerBean(source);
            }

            @Override
            public ServerBean[] newArray(int size) {
                return new ServerBean[size];
            }
        };
    }

    /**
     * One clip record made of nine int fields. date and time are stored as raw ints, with no
     * formatting or conversion here.
     */
    public static class ListBean implements Parcelable {

        private int id;
        private int date;
        private int time;
        private int bucket_index;
        private int rec_time_length;
        private int rec_size;
        private int channel;
        private int user_id;
        private int modify_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        public int getRec_time_length() {
            return rec_time_length;
        }

        public void setRec_time_length(int rec_time_length) {
            this.rec_time_length = rec_time_length;
        }

        public int getRec_size() {
            return rec_size;
        }

        public void setRec_size(int rec_size) {
            this.rec_size = rec_size;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getModify_time() {
            return modify_time;
        }

        public void setModify_time(int modify_time) {
            this.modify_time = modify_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine ints in fixed order; the Parcel constructor must read exactly these, in this
            // order.
            dest.writeInt(this.id);
            dest.writeInt(this.date);
            dest.writeInt(this.time);
            dest.writeInt(this.bucket_index);
            dest.writeInt(this.rec_time_length);
            dest.writeInt(this.rec_size);
            dest.writeInt(this.channel);
            dest.writeInt(this.user_id);
            dest.writeInt(this.modify_time);
        }

        public ListBean() {
        }

        /**
         * Follows the write order above. Since all nine values are ints, a swapped pair would not
         * fail and would only assign values to the wrong fields.
         */
        protected ListBean(Parcel in) {
            this.id = in.readInt();
            this.date = in.readInt();
            this.time = in.readInt();
            this.bucket_index = in.readInt();
            this.rec_time_length = in.readInt();
            this.rec_size = in.readInt();
            this.channel = in.readInt();
            this.user_id = in.readInt();
            this.modify_time = in.readInt();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each element of list.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
