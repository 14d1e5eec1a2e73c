/*
 * Holds one device's version report and online-upgrade details as a mutable bean with one getter
 * and setter per field, and carries it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same eighteen fields in the same order. Each position
 * must also use the same kind of call, int or string, on both sides. CREATOR is the hook Parcel
 * uses to call that constructor. Fields stay at their Java defaults until a setter runs, except
 * nResult, which starts at -1.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备版本信息与在线升级信息：应用、内核、硬件版本及日期，升级状态，新旧版本号、名称与更新时间。
 * nResult 为结果码。
 */
public class VersionConfigInfo implements Parcelable {
    /**
     * Starts at -1, so an object that no setter or parcel has filled reports -1 rather than 0. It
     * travels through the parcel as a plain int.
     */
    private int nResult = -1;// 结果码
    /**
     * Every String field is null until set. Parcel.writeString accepts null and readString returns
     * it, so a null value survives the round trip unchanged.
     */
    private String strAPPVersion;
    private String strAPPVersionDate;
    private String strKelVersion;
    private String strKelVersionDate;
    private String strHWVersion;
    private String strHWVersionDate;
    /**
     * The int fields other than nResult default to 0. An object that was never filled cannot be
     * told apart from one where the device sent 0.
     */
    private int nDeviceVersionUpdate;// 升级状态
    private int nDeviceVersionUpdateInformation;// 是否有新版本
    private String strDeviceNewVersionName;
    private String strUpdateContent;
    /**
     * The old and new version numbers are stored as given. Nothing in this class compares them or
     * checks them against the name and time strings.
     */
    private int nOldVersionNum;// 旧版本号
    private String strOldVersionName;
    private String strOldVersionUpdateTime;
    private int nNewVersionNum;// 新版本号
    private String strNewVersionName;
    private String strNewVersionUpdateTime;
    private String strNewVersionFunction;// 新版本功能说明

    /**
     * The no-argument constructor leaves all strings null and all ints 0, except nResult, which is
     * -1. Callers fill the object through the setters.
     */
    public VersionConfigInfo() {
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public String getStrAPPVersion() {
        return strAPPVersion;
    }

    public void setStrAPPVersion(String strAPPVersion) {
        this.strAPPVersion = strAPPVersion;
    }

    public String getStrAPPVersionDate() {
        return strAPPVersionDate;
    }

    public void setStrAPPVersionDate(String strAPPVersionDate) {
        this.strAPPVersionDate = strAPPVersionDate;
    }

    public String getStrKelVersion() {
        return strKelVersion;
    }

    public void setStrKelVersion(String strKelVersion) {
        this.strKelVersion = strKelVersion;
    }

    public String getStrKelVersionDate() {
        return strKelVersionDate;
    }

    public void setStrKelVersionDate(String strKelVersionDate) {
        this.strKelVersionDate = strKelVersionDate;
    }

    public String getStrHWVersion() {
        return strHWVersion;
    }

    public void setStrHWVersion(String strHWVersion) {
        this.strHWVersion = strHWVersion;
    }

    public String getStrHWVersionDate() {
        return strHWVersionDate;
    }

    public void setStrHWVersionDate(String strHWVersionDate) {
        this.strHWVersionDate = strHWVersionDate;
    }

    public int getnDeviceVersionUpdate() {
        return nDeviceVersionUpdate;
    }

    public void setnDeviceVersionUpdate(int nDeviceVersionUpdate) {
        this.nDeviceVersionUpdate = nDeviceVersionUpdate;
    }

    public int getnDeviceVersionUpdateInformation() {
        return nDeviceVersionUpdateInformation;
    }

    public void setnDeviceVersionUpdateInformation(int nDeviceVersionUpdateInformation) {
        this.nDeviceVersionUpdateInformation = nDeviceVersionUpdateInformation;
    }

    public String getStrDeviceNewVersionName() {
        return strDeviceNewVersionName;
    }

    public void setStrDeviceNewVersionName(String strDeviceNewVersionName) {
        this.strDeviceNewVersionName = strDeviceNewVersionName;
    }

    public String getStrUpdateContent() {
        return strUpdateContent;
    }

    public void setStrUpdateContent(String strUpdateContent) {
        this.strUpdateContent = strUpdateContent;
    }

    public int getnOldVersionNum() {
        return nOldVersionNum;
    }

    public void setnOldVersionNum(int nOldVersionNum) {
        this.nOldVersionNum = nOldVersionNum;
    }

    public String getStrOldVersionName() {
        return strOldVersionName;
    }

    public void setStrOldVersionName(String strOldVersionName) {
        this.strOldVersionName = strOldVersionName;
    }

    public String getStrOldVersionUpdateTime() {
        return strOldVersionUpdateTime;
    }

    public void setStrOldVersionUpdateTime(String strOldVersionUpdateTime) {
        this.strOldVersionUpdateTime = strOldVersionUpdateTime;
    }

    public int getnNewVersionNum() {
        return nNewVersionNum;
    }

    public void setnNewVersionNum(int nNewVersionNum) {
        this.nNewVersionNum = nNewVersionNum;
    }

    public String getStrNewVersionName() {
        return strNewVersionName;
    }

    public void setStrNewVersionName(String strNewVersionName) {
        this.strNewVersionName = strNewVersionName;
    }

    public String getStrNewVersionUpdateTime() {
        return strNewVersionUpdateTime;
    }

    public void setStrNewVersionUpdateTime(String strNewVersionUpdateTime) {
        this.strNewVersionUpdateTime = strNewVersionUpdateTime;
    }

    public String getStrNewVersionFunction() {
        return strNewVersionFunction;
    }

    public void setStrNewVersionFunction(String strNewVersionFunction) {
        this.strNewVersionFunction = strNewVersionFunction;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. String values appear in single quotes and a
        // null string prints as 'null', which lets logs tell an unset name from an empty one.
        return "VersionConfigInfo{"
                + "nResult=" + nResult
                + ", strAPPVersion='" + strAPPVersion + '\''
                + ", strAPPVersionDate='" + strAPPVersionDate + '\''
                + ", strKelVersion='" + strKelVersion + '\''
                + ", strKelVersionDate='" + strKelVersionDate + '\''
                + ", strHWVersion='" + strHWVersion + '\''
                + ", strHWVersionDate='" + strHWVersionDate + '\''
                + ", nDeviceVersionUpdate=" + nDeviceVersionUpdate
                + ", nDeviceVersionUpdateInformation=" + nDeviceVersionUpdateInformation
                + ", strDeviceNewVersionName='" + strDeviceNewVersionName + '\''
                + ", strUpdateContent='" + strUpdateContent + '\''
                + ", nOldVersionNum=" + nOldVersionNum
                + ", strOldVersionName='" + strOldVersionName + '\''
                + ", strOldVersionUpdateTime='" + strOldVersionUpdateTime + '\''
                + ", nNewVersionNum=" + nNewVersionNum
                + ", strNewVersionName='" + strNewVersionName + '\''
                + ", strNewVersionUpdateTime='" + strNewVersionUpdateTime + '\''
                + ", strNewVersionFunction='" + strNewVersionFunction + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only ints and strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below.
        dest.writeInt(nResult);
        // The ints and strings are interleaved, so each readInt/readString in the constructor must
        // fall at the same position. For example, the eighth value is the int
        // nDeviceVersionUpdate; reading it as a string would shift every later field.
        dest.writeString(strAPPVersion);
        dest.writeString(strAPPVersionDate);
        dest.writeString(strKelVersion);
        dest.writeString(strKelVersionDate);
        dest.writeString(strHWVersion);
        dest.writeString(strHWVersionDate);
        // These two ints sit back to back between string runs. Inserting a new field here means
        // inserting it at the same spot in the constructor.
        dest.writeInt(nDeviceVersionUpdate);
        dest.writeInt(nDeviceVersionUpdateInformation);
        dest.writeString(strDeviceNewVersionName);
        dest.writeString(strUpdateContent);
        dest.writeInt(nOldVersionNum);
        dest.writeString(strOldVersionName);
        dest.writeString(strOldVersionUpdateTime);
        dest.writeInt(nNewVersionNum);
        dest.writeString(strNewVersionName);
        dest.writeString(strNewVersionUpdateTime);
        dest.writeString(strNewVersionFunction);
    }

    /**
     * Parcel looks up a public static final field with exactly this name to rebuild objects.
     * Renaming or removing it breaks unmarshalling.
     */
    public static final Creator<VersionConfigInfo> CREATOR = new Creator<VersionConfigInfo>() {
        @Override
        public VersionConfigInfo createFromParcel(Parcel source) {
            return new VersionConfigInfo(source);
        }

        @Override
        public VersionConfigInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill.
            return new VersionConfigInfo[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them. Any field added to one method must
     * be added at the same position and with the same type in the other.
     */
    protected VersionConfigInfo(Parcel in) {
        nResult = in.readInt();
        strAPPVersion = in.readString();
        strAPPVersionDate = in.readString();
        strKelVersion = in.readString();
        strKelVersionDate = in.readString();
        strHWVersion = in.readString();
        strHWVersionDate = in.readString();
        nDeviceVersionUpdate = in.readInt();
        nDeviceVersionUpdateInformation = in.readInt();
        strDeviceNewVersionName = in.readString();
        strUpdateContent = in.readString();
        nOldVersionNum = in.readInt();
        strOldVersionName = in.readString();
        strOldVersionUpdateTime = in.readString();
        nNewVersionNum = in.readInt();
        strNewVersionName = in.readString();
        strNewVersionUpdateTime = in.readString();
        strNewVersionFunction = in.readString();
    }
}
