/*
 * Carries an update offer for one device: a version number for comparison, a display name,
 * description text, an update type, a timeout and a release time. It passes between Android
 * components as a Parcelable. The only constructor reads from a Parcel, so instances come from
 * CREATOR or that constructor, and the setters adjust them afterwards.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OTA信息类
 */
public class OtaInfo implements Parcelable {

    /***
     * OTA更新方式-普通
     */
    public static final int UPDATE_WAY_NORMAL = 10;
    /**
     * OTA更新方式-必须
     */
    public static final int UPDATE_WAY_MUST = 20;

    /**
     * 设备ID
     */
    private int dev_id;

    /**
     * 升级版本号 用于版本比较
     */
    private int version;

    /**
     * 升级版本名称 用于显示
     */
    private String versionName;

    /**
     * 升级内容的描述
     */
    private String popup;

    /**
     * 升级类型
     * 10普通升级
     * 20安全性必须升级/强制升级
     */
    private int upgrade;

    /**
     * 升级超时时间
     */
    private int timeout;

    /**
     * 升级发布时间
     */
    private String release_time;

    public int getDev_id() {
        return dev_id;
    }

    public String getPopup() {
        return popup;
    }

    public String getRelease_time() {
        return release_time;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * The field's doc lists 10 and 20, which match UPDATE_WAY_NORMAL and UPDATE_WAY_MUST; the
     * setter accepts any int without checking it.
     */
    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "OtaInfo{" +
                "dev_id=" + dev_id +
                ", version=" + version +
                ", versionName='" + versionName + '\'' +
                ", popup='" + popup + '\'' +
                ", upgrade=" + upgrade +
                ", timeout=" + timeout +
                ", release_time='" + release_time + '\'' +
                '}';
    }

    //Parcelable接口实现===============================
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild an OtaInfo from a Parcel, and
     * newArray only allocates an array of nulls.
     */
    public static final Creator<OtaInfo> CREATOR = new Creator<OtaInfo>() {
        @Override
        public OtaInfo createFromParcel(Parcel parcel) {
            return new OtaInfo(parcel);
        }

        @Override
        public OtaInfo[] newArray(int size) {
            return new OtaInfo[size];
        }
    };

    /**
     * Writes the seven fields in a fixed order that the Parcel constructor reads back one for one.
     * A new field must be added at the same position in both methods, or every later value is read
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(dev_id);
        dest.writeInt(version);
        dest.writeString(versionName);
        dest.writeString(popup);
        dest.writeInt(upgrade);
        dest.writeInt(timeout);
        dest.writeString(release_time);
    }

    /**
     * Because this is the only constructor declared, Java provides no default constructor, so new
     * OtaInfo() does not compile.
     */
    public OtaInfo(Parcel in) {
        dev_id = in.readInt();
        version = in.readInt();
        versionName = in.readString();
        popup = in.readString();
        upgrade = in.readInt();
        timeout = in.readInt();
        release_time = in.readString();
    }
}
