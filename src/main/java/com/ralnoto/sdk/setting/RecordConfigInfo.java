/*
 * A mutable bean for a camera's recording settings: record switches, a full-card policy, frame
 * size, audio, storage card sizes and status, per-resolution support flags, and a low frame-rate
 * recording block with current, minimum and maximum values. It moves between Android components
 * through Parcelable and can be duplicated with copy. writeToParcel, the Parcel constructor and
 * copy each handle all 28 fields in declaration order, so a new field must be added to all three
 * and to toString. No setter checks a value against another field, so ranges and consistency rest
 * with the caller.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录像配置：定时/报警录像开关、录像策略、帧频、存储卡容量与状态、支持的分辨率，以及低功耗（AOV）录像参数。
 * nResult 为读取或设置的结果码（256 表示成功）。
 */
public class RecordConfigInfo implements Parcelable {
    /**
     * Holds -1 from the no-argument constructor; copy and the Parcel constructor overwrite it with
     * the source value.
     */
    private int nResult = -1;// 结果码
    private boolean bAutoRecord;// 定时录像开关
    private boolean bAlarmRecord;// 报警录像开关
    /**
     * Stored as a plain int code, with no check against any set of known values.
     */
    private int nFullRecordOP;// 存储卡满时的录像策略
    /**
     * Stored as a plain int code; nothing here maps it to a width and height or keeps it
     * consistent with the eight resolution flags.
     */
    private int nFrameSize;// 帧频（分辨率）
    /**
     * An int switch kept apart from audioEnable below; setting one leaves the other unchanged, so
     * callers must keep them in step.
     */
    private int nAudioEnable;// 音频设置：1000 开，其它为关
    private boolean audioEnable;// 录像是否带音频
    /**
     * Neither size is checked against the other, so nDiskRemainSize may exceed nDiskSize if a
     * caller stores it that way.
     */
    private int nDiskSize;// 存储卡总容量
    private int nDiskRemainSize;// 存储卡剩余容量
    private int nRecordStat;// 存储卡/录像状态
    /**
     * The eight resolution flags are independent booleans; any number of them, from none to all,
     * may be true at once.
     */
    private boolean is1080PEnable;
    private boolean is960PEnable;
    private boolean is720Enable;
    private boolean D1Enable;
    private boolean VGAEnable;
    private boolean CIFEnable;
    private boolean QVGAEnable;
    private boolean QCIFEnable;
    private boolean SDCardFormatting;// 是否支持格式化存储卡
    /**
     * Has a setter but no getter; its value leaves the object only through copy, the parcel and
     * toString.
     */
    private boolean newVersion;// 新版本协议
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored unchanged.
     */
    private int retrenchRecordEnable;// 极低帧模式录像开关，开为1 关为0
    private int aovFrameMode;// 极低帧模式
    private int retrenchTime;// 极低帧录像时长
    /**
     * These are stored bounds only; setRetrenchTime does not clamp, so with maxRetrenchTime 60,
     * setRetrenchTime(90) keeps 90.
     */
    private int minRetrenchTime;
    private int maxRetrenchTime;
    private int frameRate;// 帧率
    /**
     * Same for frame rate: with maxFrameRate 25, setFrameRate(30) stores 30, and nothing checks
     * that minFrameRate is below maxFrameRate.
     */
    private int minFrameRate;
    private int maxFrameRate;

    public RecordConfigInfo() {
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public boolean isbAutoRecord() {
        return bAutoRecord;
    }

    public void setbAutoRecord(boolean bAutoRecord) {
        this.bAutoRecord = bAutoRecord;
    }

    public boolean isbAlarmRecord() {
        return bAlarmRecord;
    }

    public void setbAlarmRecord(boolean bAlarmRecord) {
        this.bAlarmRecord = bAlarmRecord;
    }

    public int getnFullRecordOP() {
        return nFullRecordOP;
    }

    public void setnFullRecordOP(int nFullRecordOP) {
        this.nFullRecordOP = nFullRecordOP;
    }

    public int getnFrameSize() {
        return nFrameSize;
    }

    public void setnFrameSize(int nFrameSize) {
        this.nFrameSize = nFrameSize;
    }

    public int getnAudioEnable() {
        return nAudioEnable;
    }

    public void setnAudioEnable(int nAudioEnable) {
        this.nAudioEnable = nAudioEnable;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public int getnDiskSize() {
        return nDiskSize;
    }

    public void setnDiskSize(int nDiskSize) {
        this.nDiskSize = nDiskSize;
    }

    public int getnDiskRemainSize() {
        return nDiskRemainSize;
    }

    public void setnDiskRemainSize(int nDiskRemainSize) {
        this.nDiskRemainSize = nDiskRemainSize;
    }

    public int getnRecordStat() {
        return nRecordStat;
    }

    public void setnRecordStat(int nRecordStat) {
        this.nRecordStat = nRecordStat;
    }

    public boolean isIs1080PEnable() {
        return is1080PEnable;
    }

    public void setIs1080PEnable(boolean is1080PEnable) {
        this.is1080PEnable = is1080PEnable;
    }

    public boolean isIs960PEnable() {
        return is960PEnable;
    }

    public void setIs960PEnable(boolean is960PEnable) {
        this.is960PEnable = is960PEnable;
    }

    public boolean isIs720Enable() {
        return is720Enable;
    }

    public void setIs720Enable(boolean is720Enable) {
        this.is720Enable = is720Enable;
    }

    public boolean isD1Enable() {
        return D1Enable;
    }

    public void setD1Enable(boolean D1Enable) {
        this.D1Enable = D1Enable;
    }

    public boolean isVGAEnable() {
        return VGAEnable;
    }

    public void setVGAEnable(boolean VGAEnable) {
        this.VGAEnable = VGAEnable;
    }

    public boolean isCIFEnable() {
        return CIFEnable;
    }

    public void setCIFEnable(boolean CIFEnable) {
        this.CIFEnable = CIFEnable;
    }

    public boolean isQVGAEnable() {
        return QVGAEnable;
    }

    public void setQVGAEnable(boolean QVGAEnable) {
        this.QVGAEnable = QVGAEnable;
    }

    public boolean isQCIFEnable() {
        return QCIFEnable;
    }

    public void setQCIFEnable(boolean QCIFEnable) {
        this.QCIFEnable = QCIFEnable;
    }

    public boolean isSDCardFormatting() {
        return SDCardFormatting;
    }

    public void setSDCardFormatting(boolean SDCardFormatting) {
        this.SDCardFormatting = SDCardFormatting;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public int getRetrenchRecordEnable() {
        return retrenchRecordEnable;
    }

    public void setRetrenchRecordEnable(int retrenchRecordEnable) {
        this.retrenchRecordEnable = retrenchRecordEnable;
    }

    public int getAovFrameMode() {
        return aovFrameMode;
    }

    public void setAovFrameMode(int aovFrameMode) {
        this.aovFrameMode = aovFrameMode;
    }

    public int getRetrenchTime() {
        return retrenchTime;
    }

    public void setRetrenchTime(int retrenchTime) {
        this.retrenchTime = retrenchTime;
    }

    public int getMinRetrenchTime() {
        return minRetrenchTime;
    }

    public void setMinRetrenchTime(int minRetrenchTime) {
        this.minRetrenchTime = minRetrenchTime;
    }

    public int getMaxRetrenchTime() {
        return maxRetrenchTime;
    }

    public void setMaxRetrenchTime(int maxRetrenchTime) {
        this.maxRetrenchTime = maxRetrenchTime;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public void setMinFrameRate(int minFrameRate) {
        this.minFrameRate = minFrameRate;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
    }

    /**
     * A field-by-field copy, so edits to the copy leave this object as it is.
     */
    public RecordConfigInfo copy() {
        // Starts from the no-argument constructor and then overwrites all 28 fields, so the -1
        // default of nResult never survives into the copy.
        RecordConfigInfo info = new RecordConfigInfo();
        // Every field is a primitive, so plain assignment is enough; a reference-typed field would
        // need its own duplication here to keep copies independent.
        info.nResult = nResult;
        info.bAutoRecord = bAutoRecord;
        info.bAlarmRecord = bAlarmRecord;
        info.nFullRecordOP = nFullRecordOP;
        info.nFrameSize = nFrameSize;
        info.nAudioEnable = nAudioEnable;
        info.audioEnable = audioEnable;
        info.nDiskSize = nDiskSize;
        info.nDiskRemainSize = nDiskRemainSize;
        info.nRecordStat = nRecordStat;
        info.is1080PEnable = is1080PEnable;
        info.is960PEnable = is960PEnable;
        info.is720Enable = is720Enable;
        info.D1Enable = D1Enable;
        info.VGAEnable = VGAEnable;
        info.CIFEnable = CIFEnable;
        info.QVGAEnable = QVGAEnable;
        info.QCIFEnable = QCIFEnable;
        info.SDCardFormatting = SDCardFormatting;
        info.newVersion = newVersion;
        info.retrenchRecordEnable = retrenchRecordEnable;
        info.aovFrameMode = aovFrameMode;
        info.retrenchTime = retrenchTime;
        info.minRetrenchTime = minRetrenchTime;
        info.maxRetrenchTime = maxRetrenchTime;
        info.frameRate = frameRate;
        info.minFrameRate = minFrameRate;
        info.maxFrameRate = maxFrameRate;
        return info;
    }

    @Override
    public String toString() {
        // Lists all 28 fields in declaration order; booleans print as true or false, and nResult
        // prints -1 when it was never set.
        return "RecordConfigInfo{"
                + "nResult=" + nResult
                + ", bAutoRecord=" + bAutoRecord
                + ", bAlarmRecord=" + bAlarmRecord
                + ", nFullRecordOP=" + nFullRecordOP
                + ", nFrameSize=" + nFrameSize
                + ", nAudioEnable=" + nAudioEnable
                + ", audioEnable=" + audioEnable
                + ", nDiskSize=" + nDiskSize
                + ", nDiskRemainSize=" + nDiskRemainSize
                + ", nRecordStat=" + nRecordStat
                + ", is1080PEnable=" + is1080PEnable
                + ", is960PEnable=" + is960PEnable
                + ", is720Enable=" + is720Enable
                + ", D1Enable=" + D1Enable
                + ", VGAEnable=" + VGAEnable
                + ", CIFEnable=" + CIFEnable
                + ", QVGAEnable=" + QVGAEnable
                + ", QCIFEnable=" + QCIFEnable
                + ", SDCardFormatting=" + SDCardFormatting
                + ", newVersion=" + newVersion
                + ", retrenchRecordEnable=" + retrenchRecordEnable
                + ", aovFrameMode=" + aovFrameMode
                + ", retrenchTime=" + retrenchTime
                + ", minRetrenchTime=" + minRetrenchTime
                + ", maxRetrenchTime=" + maxRetrenchTime
                + ", frameRate=" + frameRate
                + ", minFrameRate=" + minFrameRate
                + ", maxFrameRate=" + maxFrameRate
                + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parcel holds no file descriptors; every field here is a
        // primitive.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below.
        dest.writeInt(nResult);
        // Each of the thirteen booleans is written as byte 1 or 0 at its declaration position,
        // mixed in with the ints, so the stream is not grouped by type.
        dest.writeByte((byte) (bAutoRecord ? 1 : 0));
        dest.writeByte((byte) (bAlarmRecord ? 1 : 0));
        dest.writeInt(nFullRecordOP);
        dest.writeInt(nFrameSize);
        dest.writeInt(nAudioEnable);
        dest.writeByte((byte) (audioEnable ? 1 : 0));
        dest.writeInt(nDiskSize);
        dest.writeInt(nDiskRemainSize);
        dest.writeInt(nRecordStat);
        dest.writeByte((byte) (is1080PEnable ? 1 : 0));
        dest.writeByte((byte) (is960PEnable ? 1 : 0));
        dest.writeByte((byte) (is720Enable ? 1 : 0));
        dest.writeByte((byte) (D1Enable ? 1 : 0));
        dest.writeByte((byte) (VGAEnable ? 1 : 0));
        dest.writeByte((byte) (CIFEnable ? 1 : 0));
        dest.writeByte((byte) (QVGAEnable ? 1 : 0));
        dest.writeByte((byte) (QCIFEnable ? 1 : 0));
        dest.writeByte((byte) (SDCardFormatting ? 1 : 0));
        // newVersion is the last byte; from here to the end all eight values are ints, in the same
        // order as their fields.
        dest.writeByte((byte) (newVersion ? 1 : 0));
        dest.writeInt(retrenchRecordEnable);
        dest.writeInt(aovFrameMode);
        dest.writeInt(retrenchTime);
        dest.writeInt(minRetrenchTime);
        dest.writeInt(maxRetrenchTime);
        dest.writeInt(frameRate);
        dest.writeInt(minFrameRate);
        dest.writeInt(maxFrameRate);
    }

    /**
     * Android rebuilds instances through this field; newArray returns a sized array of null slots
     * for the platform to fill.
     */
    public static final Creator<RecordConfigInfo> CREATOR = new Creator<RecordConfigInfo>() {
        @Override
        public RecordConfigInfo createFromParcel(Parcel source) {
            return new RecordConfigInfo(source);
        }

        @Override
        public RecordConfigInfo[] newArray(int size) {
            return new RecordConfigInfo[size];
        }
    };

    /**
     * Reads 15 ints and 13 bytes in writeToParcel's order; a byte is true only when it equals 1,
     * so any other value reads as false.
     */
    protected RecordConfigInfo(Parcel in) {
        nResult = in.readInt();
        bAutoRecord = in.readByte() == 1;
        bAlarmRecord = in.readByte() == 1;
        nFullRecordOP = in.readInt();
        nFrameSize = in.readInt();
        nAudioEnable = in.readInt();
        audioEnable = in.readByte() == 1;
        nDiskSize = in.readInt();
        nDiskRemainSize = in.readInt();
        nRecordStat = in.readInt();
        is1080PEnable = in.readByte() == 1;
        is960PEnable = in.readByte() == 1;
        is720Enable = in.readByte() == 1;
        D1Enable = in.readByte() == 1;
        VGAEnable = in.readByte() == 1;
        CIFEnable = in.readByte() == 1;
        QVGAEnable = in.readByte() == 1;
        QCIFEnable = in.readByte() == 1;
        SDCardFormatting = in.readByte() == 1;
        newVersion = in.readByte() == 1;
        // If a read is removed or reordered, later fields shift: without this line, aovFrameMode
        // would receive the retrenchRecordEnable value, and each later field would get the value
        // meant for the one before it.
        retrenchRecordEnable = in.readInt();
        aovFrameMode = in.readInt();
        retrenchTime = in.readInt();
        minRetrenchTime = in.readInt();
        maxRetrenchTime = in.readInt();
        frameRate = in.readInt();
        minFrameRate = in.readInt();
        maxFrameRate = in.readInt();
    }
}
