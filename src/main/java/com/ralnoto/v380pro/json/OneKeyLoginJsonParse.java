/*
 * Holds a login reply and carries it between Android components as a Parcelable. The top level has
 * result, error_code, register_time, first_login and user_position, plus a nested Parcelable
 * DataBean with account fields and two ip/port pairs. Each class writes its fields in one fixed
 * order in writeToParcel and reads them back in the same order in its protected Parcel
 * constructor, which its CREATOR calls. The outer class writes DataBean with writeParcelable and
 * reads it back using DataBean's class loader.
 */
package com.ralnoto.v380pro.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报文不全 例如:
 * {"result":1,"error_code":0}
 */
public class OneKeyLoginJsonParse implements Parcelable {


    /**
     * result : 1
     * error_code : 0
     * data : {"username":"example_user","access_token":"<ACCESS_TOKEN>",
     * "user_id":1000,"is_open_service":1}
     */

    private int result;
    private int error_code;
    private int register_time;
    /**
     * Stored in the parcel as byte 1 for true and 0 for false; on reading, any non-zero byte
     * becomes true.
     */
    private boolean first_login;
    private String user_position;
    /**
     * Null until set. It travels as a nested Parcelable, so DataBean must keep its CREATOR for
     * readParcelable to rebuild it.
     */
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getRegisterTime() {
        return register_time;
    }

    public void setRegisterTime(int register_time) {
        this.register_time = register_time;
    }

    public boolean isFirst_login() {
        return first_login;
    }

    public void setFirst_login(boolean first_login) {
        this.first_login = first_login;
    }

    public String getUser_position() {
        return user_position;
    }

    public void setUser_position(String user_position) {
        this.user_position = user_position;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two server addresses are kept as separate fields, ecs_ip with ecs_port and ecs_ip2 with
     * ecs_port2, with no object pairing them.
     */
    public static class DataBean implements Parcelable {

        /**
         * readParcelable relies on this to rebuild a DataBean. createFromParcel delegates to the
         * protected Parcel constructor, and newArray only allocates an array of nulls of the given
         * size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * username : example_user
         * access_token : <ACCESS_TOKEN>
         * user_id : 1000
         * is_open_service : 1
         */

        private String username;
        private String access_token;
        private int user_id;
        private int is_open_service;
        private String ecs_ip;
        private int ecs_port;
        private String ecs_ip2;
        private int ecs_port2;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getIs_open_service() {
            return is_open_service;
        }

        public void setIs_open_service(int is_open_service) {
            this.is_open_service = is_open_service;
        }

        public String getEcs_ip() {
            return ecs_ip;
        }

        public void setEcs_ip(String ecs_ip) {
            this.ecs_ip = ecs_ip;
        }

        public int getEcs_port() {
            return ecs_port;
        }

        public void setEcs_port(int ecs_port) {
            this.ecs_port = ecs_port;
        }

        public String getEcs_ip2() {
            return ecs_ip2;
        }

        public void setEcs_ip2(String ecs_ip2) {
            this.ecs_ip2 = ecs_ip2;
        }

        public int getEcs_port2() {
            return ecs_port2;
        }

        public void setEcs_port2(int ecs_port2) {
            this.ecs_port2 = ecs_port2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The eight writes set the parcel order: username, access_token, user_id, is_open_service,
         * ecs_ip, ecs_port, ecs_ip2, ecs_port2. If the Parcel constructor reads in any other
         * order, later values shift into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.username);
            dest.writeString(this.access_token);
            dest.writeInt(this.user_id);
            dest.writeInt(this.is_open_service);
            dest.writeString(this.ecs_ip);
            dest.writeInt(this.ecs_port);
            dest.writeString(this.ecs_ip2);
            dest.writeInt(this.ecs_port2);
        }

        public DataBean() {
        }

        /**
         * Mirrors writeToParcel read for read. A new field must be added at the same position in
         * both methods.
         */
        protected DataBean(Parcel in) {
            this.username = in.readString();
            this.access_token = in.readString();
            this.user_id = in.readInt();
            this.is_open_service = in.readInt();
            this.ecs_ip = in.readString();
            this.ecs_port = in.readInt();
            this.ecs_ip2 = in.readString();
            this.ecs_port2 = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five scalar fields first and data last. Any field added here needs its matching
     * read at the same place in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeInt(this.error_code);
        dest.writeInt(this.register_time);
        dest.writeByte(this.first_login ? (byte) 1 : (byte) 0);
        dest.writeString(this.user_position);
        // flags is passed through so the nested DataBean.writeToParcel gets the same flags;
        // writeParcelable also records the class so the reader can find its CREATOR.
        dest.writeParcelable(this.data, flags);
    }

    public OneKeyLoginJsonParse() {
    }

    /**
     * Reads result, error_code, register_time, first_login, user_position, then data, in the order writeToParcel
     * writes them.
     */
    protected OneKeyLoginJsonParse(Parcel in) {
        this.result = in.readInt();
        this.error_code = in.readInt();
        this.register_time = in.readInt();
        this.first_login = in.readByte() != 0;
        this.user_position = in.readString();
        // The class loader lets readParcelable resolve DataBean from the class recorded by
        // writeParcelable.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Rebuilds an OneKeyLoginJsonParse through the protected Parcel constructor; newArray returns
     * an array of nulls of the given size.
     */
    public static final Creator<OneKeyLoginJsonParse> CREATOR = new Creator<OneKeyLoginJsonParse>() {
        @Override
        public OneKeyLoginJsonParse createFromParcel(Parcel source) {
            return new OneKeyLoginJsonParse(source);
        }

        @Override
        public OneKeyLoginJsonParse[] newArray(int size) {
            return new OneKeyLoginJsonParse[size];
        }
    };
}
