/*
 * Holds which audio codecs a device reports support for (PCM, ADPCM, AAC ADTS, G711A and G711U),
 * the code currently in use, an overall support flag and a result code. It carries these across
 * Android components as a Parcelable. Every field is a plain mutable value set through its own
 * setter, with no validation and no link between nowUsedCode and the codec flags.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioCodeInfo implements Parcelable {
    /**
     * Parcel uses this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<AudioCodeInfo> CREATOR = new Parcelable.Creator<AudioCodeInfo>() {
        @Override
        public AudioCodeInfo createFromParcel(Parcel in) {
            return new AudioCodeInfo(in);
        }

        @Override
        public AudioCodeInfo[] newArray(int size) {
            return new AudioCodeInfo[size];
        }
    };
    private boolean isSupport;
    private boolean isSupportAACADTS;
    private boolean isSupportADPCM;
    private boolean isSupportG711A;
    private boolean isSupportG711U;
    private boolean isSupportPCM;
    /**
     * Both ints are stored exactly as set; this class gives them no range or meaning beyond being
     * carried along.
     */
    private int nowUsedCode;
    private int result;

    public AudioCodeInfo() {
    }

    public int getResult() {
        return this.result;
    }

    public int getNowUsedCode() {
        return this.nowUsedCode;
    }

    public void setNowUsedCode(int nowUsedCode) {
        this.nowUsedCode = nowUsedCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isSupportPCM() {
        return this.isSupportPCM;
    }

    public void setSupportPCM(boolean supportPCM) {
        this.isSupportPCM = supportPCM;
    }

    public boolean isSupportADPCM() {
        return this.isSupportADPCM;
    }

    public void setSupportADPCM(boolean supportADPCM) {
        this.isSupportADPCM = supportADPCM;
    }

    public boolean isSupportAACADTS() {
        return this.isSupportAACADTS;
    }

    public void setSupportAACADTS(boolean supportAACADTS) {
        this.isSupportAACADTS = supportAACADTS;
    }

    public boolean isSupportG711A() {
        return this.isSupportG711A;
    }

    public void setSupportG711A(boolean supportG711A) {
        this.isSupportG711A = supportG711A;
    }

    public boolean isSupportG711U() {
        return this.isSupportG711U;
    }

    public void setSupportG711U(boolean supportG711U) {
        this.isSupportG711U = supportG711U;
    }

    public boolean isSupport() {
        return this.isSupport;
    }

    public void setSupport(boolean support) {
        this.isSupport = support;
    }

    /**
     * The text lists the used code and the five codec flags, but not isSupport or result.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceConfigInfo{");
        sb.append("used code = ").append(this.nowUsedCode);
        sb.append(", support PCM = ").append(this.isSupportPCM);
        sb.append(", support ADPCM  = ").append(this.isSupportADPCM);
        sb.append(", support AAC_ADTS = ").append(this.isSupportAACADTS);
        sb.append(", support G711A = ").append(this.isSupportG711A);
        sb.append(", support G711U = ").append(this.isSupportG711U);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte, 1 or 0. nowUsedCode sits between the codec
        // flags and isSupport, and result comes last.
        dest.writeByte(this.isSupportPCM ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportADPCM ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportAACADTS ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportG711A ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportG711U ? (byte) 1 : (byte) 0);
        dest.writeInt(this.nowUsedCode);
        dest.writeByte(this.isSupport ? (byte) 1 : (byte) 0);
        dest.writeInt(this.result);
    }

    /**
     * The fields must be read in exactly the write order: five codec bytes, nowUsedCode, the
     * isSupport byte, then result. Any nonzero byte is read as true.
     */
    public AudioCodeInfo(Parcel in) {
        this.isSupportPCM = in.readByte() != 0;
        this.isSupportADPCM = in.readByte() != 0;
        this.isSupportAACADTS = in.readByte() != 0;
        this.isSupportG711A = in.readByte() != 0;
        this.isSupportG711U = in.readByte() != 0;
        this.nowUsedCode = in.readInt();
        this.isSupport = in.readByte() != 0;
        this.result = in.readInt();
    }
}
