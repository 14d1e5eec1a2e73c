/*
 * A mutable bean for a device's network setup: a mode number, a device version number, access
 * point and router WiFi credentials, a flag saying whether router WiFi is set, a long mode value,
 * and a result code. writeToParcel emits nine values, and the protected Parcel constructor reads
 * them back in the same sequence, with CREATOR as the platform's way in. Nothing here ties nMode,
 * bWifiSet and lDpid_net_network_mode together; each is stored independently.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备网络配置：工作模式（1001 AP、1002 连接路由器）、AP 名称与密码、路由器 WiFi 名称与密码。nResult 为结果码。
 */
public class NetworkConfigInfo implements Parcelable {
    /**
     * Holds -1 until a setter or the Parcel constructor stores another value.
     */
    private int nResult = -1;// 结果码
    private int nMode;// 网络模式
    private int nDeviceVersion;// 设备协议版本
    private String strApName;
    private String strApPassword;
    /**
     * Nothing here clears strWifiName or strWifiPassword when this is false; they keep whatever
     * was last set.
     */
    private boolean bWifiSet;// 是否已配置路由器 WiFi
    private String strWifiName;
    private String strWifiPassword;
    /**
     * A 64-bit value, written with writeLong and read with readLong; changing its type means
     * changing both calls.
     */
    private long lDpid_net_network_mode;// 新平台 dpid 网络模式

    public NetworkConfigInfo() {
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnMode() {
        return nMode;
    }

    public void setnMode(int nMode) {
        this.nMode = nMode;
    }

    public int getnDeviceVersion() {
        return nDeviceVersion;
    }

    public void setnDeviceVersion(int nDeviceVersion) {
        this.nDeviceVersion = nDeviceVersion;
    }

    public String getStrApName() {
        return strApName;
    }

    public void setStrApName(String strApName) {
        this.strApName = strApName;
    }

    public String getStrApPassword() {
        return strApPassword;
    }

    public void setStrApPassword(String strApPassword) {
        this.strApPassword = strApPassword;
    }

    public boolean isbWifiSet() {
        return bWifiSet;
    }

    public void setbWifiSet(boolean bWifiSet) {
        this.bWifiSet = bWifiSet;
    }

    public String getStrWifiName() {
        return strWifiName;
    }

    public void setStrWifiName(String strWifiName) {
        this.strWifiName = strWifiName;
    }

    public String getStrWifiPassword() {
        return strWifiPassword;
    }

    public void setStrWifiPassword(String strWifiPassword) {
        this.strWifiPassword = strWifiPassword;
    }

    public long getlDpid_net_network_mode() {
        return lDpid_net_network_mode;
    }

    public void setlDpid_net_network_mode(long lDpid_net_network_mode) {
        this.lDpid_net_network_mode = lDpid_net_network_mode;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, the same order the parcel uses.
        return "NetworkConfigInfo{"
                + "nResult=" + nResult
                + ", nMode=" + nMode
                + ", nDeviceVersion=" + nDeviceVersion
                + ", strApName='" + strApName + '\''
                + ", strApPassword='" + strApPassword + '\''
                + ", bWifiSet=" + bWifiSet
                + ", strWifiName='" + strWifiName + '\''
                + ", strWifiPassword='" + strWifiPassword + '\''
                + ", lDpid_net_network_mode=" + lDpid_net_network_mode
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below.
        dest.writeInt(nResult);
        dest.writeInt(nMode);
        dest.writeInt(nDeviceVersion);
        dest.writeString(strApName);
        dest.writeString(strApPassword);
        // bWifiSet sits between the AP password and the WiFi name in the stream; the constructor
        // reads the byte at the same point and treats only 1 as true.
        dest.writeByte((byte) (bWifiSet ? 1 : 0));
        dest.writeString(strWifiName);
        dest.writeString(strWifiPassword);
        dest.writeLong(lDpid_net_network_mode);
    }

    /**
     * CREATOR must stay public, static and under this name, because Android's Parcel looks it up
     * by reflection to rebuild the object; newArray returns an array whose slots are all null.
     */
    public static final Creator<NetworkConfigInfo> CREATOR = new Creator<NetworkConfigInfo>() {
        @Override
        public NetworkConfigInfo createFromParcel(Parcel source) {
            return new NetworkConfigInfo(source);
        }

        @Override
        public NetworkConfigInfo[] newArray(int size) {
            return new NetworkConfigInfo[size];
        }
    };

    /**
     * Reads ints, strings, one byte and a trailing long; any parcel given to this constructor must
     * follow the same nine-value layout that writeToParcel produces.
     */
    protected NetworkConfigInfo(Parcel in) {
        nResult = in.readInt();
        nMode = in.readInt();
        nDeviceVersion = in.readInt();
        strApName = in.readString();
        strApPassword = in.readString();
        bWifiSet = in.readByte() == 1;
        strWifiName = in.readString();
        strWifiPassword = in.readString();
        lDpid_net_network_mode = in.readLong();
    }
}
