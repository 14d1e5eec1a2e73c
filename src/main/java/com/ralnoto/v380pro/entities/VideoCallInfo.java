/*
 * Carries the state of one incoming video call push: the device id, plus a call id and action
 * mapped from JSON keys through Gson annotations. It also keeps local flags for whether the call
 * is being handled or must be hung up, and the timestamp of the processed push message. Instances
 * move between Android components as Parcelables, and writeToParcel and the Parcel constructor
 * must agree on field order.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoCallInfo implements Parcelable {
    private boolean isHandling;                 //是否在处理中
    private boolean isNeedHangUp;               //是否需要挂断
    private long timeStamp;                     //已处理的推送消息时间戳
    private String did;                         //设备ID
    /**
     * Gson maps the JSON key "callid" onto this field, and "act" onto action below.
     */
    @SerializedName("callid")
    private long callId;                        //通话ID
    @SerializedName("act")
    private int action;                         //动作(actions)
    private long tms;
    private ArrayList<Integer> db_qrly;

    @Override
    public String toString() {
        return "VideoCallInfo{" +
                "isHandling=" + isHandling +
                ", isNeedHangUp=" + isNeedHangUp +
                ", timeStamp=" + timeStamp +
                ", did=" + did +
                ", callId=" + callId +
                ", action=" + action +
                ", tms=" + tms +
                ", db_qrly=" + db_qrly +
                '}';
    }

    public boolean isHandling() {
        return isHandling;
    }

    public void setHandling(boolean handling) {
        isHandling = handling;
    }

    public boolean isNeedHangUp() {
        return isNeedHangUp;
    }

    public void setNeedHangUp(boolean needHangUp) {
        isNeedHangUp = needHangUp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void settms(long tms) {
        this.tms = tms;
    }

    public long gettms() {
        return tms;
    }

    public ArrayList<Integer> getDb_qrly() {
        return db_qrly;
    }

    public void setDb_qrly(ArrayList<Integer> db_qrly) {
        this.db_qrly = db_qrly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order timeStamp, callId, action, isNeedHangUp, isHandling, did, tms,
        // db_qrly, which differs from declaration order. The Parcel constructor reads in this same
        // order, so a change to one must be mirrored in the other.
        dest.writeLong(this.timeStamp);
        dest.writeLong(this.callId);
        dest.writeInt(this.action);
        // Booleans go in as single bytes, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.isNeedHangUp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHandling ? (byte) 1 : (byte) 0);
        dest.writeString(this.did);
        dest.writeLong(this.tms);
        dest.writeList(this.db_qrly);
    }

    protected VideoCallInfo(Parcel in) {
        this.timeStamp = in.readLong();
        this.callId = in.readLong();
        this.action = in.readInt();
        this.isNeedHangUp = in.readByte() != 0;
        this.isHandling = in.readByte() != 0;
        this.did = in.readString();
        this.tms = in.readLong();
        // A fresh list is created before reading, so an instance built from a Parcel always has a
        // non-null db_qrly.
        this.db_qrly = new ArrayList<>();
        in.readList(this.db_qrly, Integer.class.getClassLoader());
    }

    /**
     * Rebuilds instances through the protected Parcel constructor and creates typed arrays of the
     * requested size for the platform.
     */
    public static final Creator<VideoCallInfo> CREATOR = new Creator<VideoCallInfo>() {
        @Override
        public VideoCallInfo createFromParcel(Parcel source) {
            return new VideoCallInfo(source);
        }

        @Override
        public VideoCallInfo[] newArray(int size) {
            return new VideoCallInfo[size];
        }
    };
}
