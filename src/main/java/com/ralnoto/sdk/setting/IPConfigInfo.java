/*
 * A mutable bean for a device's static IP settings and a result code, which Android can flatten
 * into a Parcel and rebuild. writeToParcel emits seven values, and the protected Parcel
 * constructor consumes them in the same sequence. CREATOR is the entry point the platform calls to
 * reach that constructor. Nothing here validates addresses, so any string, including null, is
 * stored and carried as is.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备的 IP 配置：是否关闭 DHCP，以及静态 IP、子网掩码、网关与两个 DNS。nResult 为结果码。
 */
public class IPConfigInfo implements Parcelable {
    /**
     * Starts at -1 for objects made with the no-argument constructor, so a caller can tell that no
     * result was stored; the Parcel constructor replaces it with whatever was written.
     */
    private int nResult = -1;// 结果码
    private boolean disableDHCP;// true 为使用静态 IP
    private String strIP;
    private String strMask;
    private String strGateway;
    private String strDNS1;
    private String strDNS2;

    public IPConfigInfo() {
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public boolean isDisableDHCP() {
        return disableDHCP;
    }

    public void setDisableDHCP(boolean disableDHCP) {
        this.disableDHCP = disableDHCP;
    }

    public String getStrIP() {
        return strIP;
    }

    public void setStrIP(String strIP) {
        this.strIP = strIP;
    }

    public String getStrMask() {
        return strMask;
    }

    public void setStrMask(String strMask) {
        this.strMask = strMask;
    }

    public String getStrGateway() {
        return strGateway;
    }

    public void setStrGateway(String strGateway) {
        this.strGateway = strGateway;
    }

    public String getStrDNS1() {
        return strDNS1;
    }

    public void setStrDNS1(String strDNS1) {
        this.strDNS1 = strDNS1;
    }

    public String getStrDNS2() {
        return strDNS2;
    }

    public void setStrDNS2(String strDNS2) {
        this.strDNS2 = strDNS2;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes, so strIP='null' can mean either a null
        // field or that literal text.
        return "IPConfigInfo{"
                + "nResult=" + nResult
                + ", disableDHCP=" + disableDHCP
                + ", strIP='" + strIP + '\''
                + ", strMask='" + strMask + '\''
                + ", strGateway='" + strGateway + '\''
                + ", strDNS1='" + strDNS1 + '\''
                + ", strDNS2='" + strDNS2 + '\''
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
        // Stored as byte 1 or 0; the reader tests for exactly 1.
        dest.writeByte((byte) (disableDHCP ? 1 : 0));
        dest.writeString(strIP);
        dest.writeString(strMask);
        dest.writeString(strGateway);
        dest.writeString(strDNS1);
        dest.writeString(strDNS2);
    }

    public static final Creator<IPConfigInfo> CREATOR = new Creator<IPConfigInfo>() {
        @Override
        public IPConfigInfo createFromParcel(Parcel source) {
            return new IPConfigInfo(source);
        }

        @Override
        public IPConfigInfo[] newArray(int size) {
            return new IPConfigInfo[size];
        }
    };

    /**
     * Any change to field order or types must be made here and in writeToParcel together, or every
     * value after the change is read from the wrong position.
     */
    protected IPConfigInfo(Parcel in) {
        nResult = in.readInt();
        disableDHCP = in.readByte() == 1;
        strIP = in.readString();
        strMask = in.readString();
        strGateway = in.readString();
        strDNS1 = in.readString();
        strDNS2 = in.readString();
    }
}
