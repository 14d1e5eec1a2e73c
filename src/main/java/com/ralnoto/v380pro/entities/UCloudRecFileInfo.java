/*
 * Describes one cloud recording entry in a list by pairing the parsed DataBean from
 * UCloudRecFileJsonParse with per-item UI state: selection mode, playback state, download status
 * and progress, and ready-made display strings. It also holds values from the S3 token and
 * record-list parsers, namely the bucket config, key prefix, thumbnail and m3u8 keys and slice
 * list, together with a time zone offset and dst. Instances cross Android component boundaries as
 * Parcelables, and only part of the state travels that way. Natural ordering comes from compareTo,
 * which puts entries with a later DataBean rec_time first.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;

import java.util.List;

public class UCloudRecFileInfo implements Parcelable, Comparable<UCloudRecFileInfo> {
    /**
     * Values for selectStatus, which starts at 0 and so equals SELECT_STATUS_DEFAULT; nothing in
     * this class checks that a stored value is one of these four.
     */
    public static final int SELECT_STATUS_DEFAULT = 0;
    public static final int SELECT_STATUS_SELECT = 1;
    public static final int SELECT_STATUS_UNSELECT = 2;
    public static final int SELECT_STATUS_IS_EDIT = 3;


    /**
     * 未播放、未选中
     */
    public static final int PLAY_STATUS_DEFAULT = 0;
    /**
     * 云录像文件播放中
     */
    public static final int PLAY_STATUS_PLAYING = 1;
    /**
     * 云录像文件播放暂停
     */
    public static final int PLAY_STATUS_PAUSE = 2;
    /**
     * 云录像文件播放加载
     */
    public static final int PLAY_STATUS_LOADING = 3;
    /**
     * A fifth playStatus value alongside the documented ones; playStatus starts at 0, which equals
     * PLAY_STATUS_DEFAULT.
     */
    public static final int PLAY_STATUS_LOCK_FILE_SELECTED = 4;


    /**
     * Rebuilds instances through the private Parcel constructor, so reading must consume values in
     * exactly the order writeToParcel produces them.
     */
    public static final Creator<UCloudRecFileInfo> CREATOR = new Creator<UCloudRecFileInfo>() {
        @Override
        public UCloudRecFileInfo createFromParcel(Parcel in) {
            return new UCloudRecFileInfo(in);
        }

        @Override
        public UCloudRecFileInfo[] newArray(int size) {
            return new UCloudRecFileInfo[size];
        }
    };

    /**
     * Parsed server record for this file. compareTo dereferences it on both sides, so every
     * instance that gets sorted must have it set or a NullPointerException follows.
     */
    private UCloudRecFileJsonParse.DataBean dataBean;
    /**
     * 录像下载状态
     */
    private int downloadStatus = 2;
    /**
     * 下载进度
     */
    private int downloadProgress = 0;
    /**
     * 该录像预览的序号
     */
    private int position;
    /**
     * 录像当前选择模式
     */
    private int selectStatus = 0;
    /**
     * 云录像文件播放状态（未播放、播放暂停、播放中）
     */
    private int playStatus = 0;
    /**
     * 录像跳转到后台生成视频的时间区间('开始时间<-->结束时间')
     */
    private long startTime;
    /**
     * Like startTime, this value is not written by writeToParcel, so it reads back as 0 on a copy
     * made from a Parcel.
     */
    private long endTime;

    /**
     * 云录像文件播放时长
     */
    private int period;

    //持续时长
    private String durationTitle;
    //时长
    private String periodTitle;
    //时间信息
    private String timeTitle;
    //录像下载信息：已下载、下载中、下载失败
    private String downloadTitle;

    private int mDeviceModel;

    private int mPlatformType;

    //云录像预览窗口
    private int mVsPos;

    /**
     * Several fields are set only through setters and are not written to a Parcel: the AI tag
     * lists, bucket config, key prefix, time zone offset, dst, thumbnail key, m3u8 key and slice
     * list. A copy made by CREATOR therefore holds null or 0 for each of them.
     */
    private List<String> aiTag;
    private List<AiTagInfo> aiTagInfoList;
    private S3TokenJsonParse.BucketConfig bucketConfig;
    private String keyPrefix;
    private int timeZoneOffset;
    private int dst;
    /**
     * Both keys stay null until their setters run.
     */
    private String thumbKey = null;
    private String m3u8Key = null;
    private List<S3RecListJsonParse.SliceInf> sliceInfoList;

    /**
     * Leaves every field at its declared default: downloadStatus 2, downloadProgress, selectStatus
     * and playStatus 0, and all references null. Callers then fill the object through setters.
     */
    public UCloudRecFileInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: the DataBean first, then six ints,
     * four strings and three ints. Adding or reordering a field here needs the same change in
     * writeToParcel, or every later value is read from the wrong slot.
     */
    private UCloudRecFileInfo(Parcel in) {
        // Passing the DataBean class loader lets the Parcel find that class when it recreates the
        // nested parcelable.
        dataBean = in.readParcelable(UCloudRecFileJsonParse.DataBean.class.getClassLoader());
        downloadStatus = in.readInt();
        downloadProgress = in.readInt();
        position = in.readInt();
        selectStatus = in.readInt();
        playStatus = in.readInt();
        period = in.readInt();
        durationTitle = in.readString();
        periodTitle = in.readString();
        timeTitle = in.readString();
        downloadTitle = in.readString();
        mDeviceModel = in.readInt();
        mPlatformType = in.readInt();
        mVsPos = in.readInt();
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public UCloudRecFileJsonParse.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(UCloudRecFileJsonParse.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getDurationTitle() {
        return durationTitle;
    }

    public void setDurationTitle(String durationTitle) {
        this.durationTitle = durationTitle;
    }

    public String getPeriodTitle() {
        return periodTitle;
    }

    public void setPeriodTitle(String periodTitle) {
        this.periodTitle = periodTitle;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public void setDownloadTitle(String downloadTitle) {
        this.downloadTitle = downloadTitle;
    }

    public int getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(int mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    public int getmPlatformType() {
        return mPlatformType;
    }

    public void setmPlatformType(int mPlatformType) {
        this.mPlatformType = mPlatformType;
    }

    public int getmVsPos() {
        return mVsPos;
    }

    public void setmVsPos(int mVsPos) {
        this.mVsPos = mVsPos;
    }


    public List<String> getAiTag() {
        return aiTag;
    }

    public void setAiTag(List<String> aiTag) {
        this.aiTag = aiTag;
    }

    public List<AiTagInfo> getAiTagInfoList() {
        return aiTagInfoList;
    }

    public void setAiTagInfoList(List<AiTagInfo> aiTagInfoList) {
        this.aiTagInfoList = aiTagInfoList;
    }

    public S3TokenJsonParse.BucketConfig getBucketConfig() {
        return bucketConfig;
    }

    public void setBucketConfig(S3TokenJsonParse.BucketConfig bucketConfig) {
        this.bucketConfig = bucketConfig;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public int getDst() {
        return dst;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }

    public List<S3RecListJsonParse.SliceInf> getSliceInfoList() {
        return sliceInfoList;
    }

    public void setSliceInfoList(List<S3RecListJsonParse.SliceInf> sliceInfoList) {
        this.sliceInfoList = sliceInfoList;
    }

    public String getThumbKey() {
        return thumbKey;
    }

    public void setThumbKey(String thumbKey) {
        this.thumbKey = thumbKey;
    }

    public String getM3u8Key() {
        return m3u8Key;
    }

    public void setM3u8Key(String m3u8Key) {
        this.m3u8Key = m3u8Key;
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no special objects such as file descriptors in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not forwarded; the nested DataBean is always written with flags 0.
        dest.writeParcelable(dataBean, 0);
        dest.writeInt(downloadStatus);
        dest.writeInt(downloadProgress);
        dest.writeInt(position);
        dest.writeInt(selectStatus);
        dest.writeInt(playStatus);
        dest.writeInt(period);
        dest.writeString(durationTitle);
        dest.writeString(periodTitle);
        dest.writeString(timeTitle);
        dest.writeString(downloadTitle);
        dest.writeInt(mDeviceModel);
        dest.writeInt(mPlatformType);
        dest.writeInt(mVsPos);
    }

    @Override
    public int compareTo(UCloudRecFileInfo o) {
        // Subtracts this entry's rec_time from the other's, so the result is positive when the
        // other entry is newer and this one sorts after it. For example, with this at 100 and o at
        // 200 the result is 100, placing o first. Equal times compare as 0.
        return (int) (o.getDataBean().getRec_time() - this.getDataBean().getRec_time());
    }

    @Override
    public String toString() {
        // Lists every field for logging, including the ones left out of the Parcel.
        return "UCloudRecFileInfo{" +
                "dataBean=" + dataBean +
                ", downloadStatus=" + downloadStatus +
                ", downloadProgress=" + downloadProgress +
                ", position=" + position +
                ", selectStatus=" + selectStatus +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", playStatus=" + playStatus +
                ", period=" + period +
                ", durationTitle='" + durationTitle + '\'' +
                ", periodTitle='" + periodTitle + '\'' +
                ", timeTitle='" + timeTitle + '\'' +
                ", downloadTitle='" + downloadTitle + '\'' +
                ", mDeviceModel=" + mDeviceModel +
                ", mPlatformType=" + mPlatformType +
                ", mVsPos=" + mVsPos +
                ", aiTag=" + aiTag +
                ", aiTagInfoList=" + aiTagInfoList +
                ", bucketConfig=" + bucketConfig +
                ", keyPrefix='" + keyPrefix + '\'' +
                ", timeZoneOffset=" + timeZoneOffset +
                ", dst=" + dst +
                ", thumbKey='" + thumbKey + '\'' +
                ", m3u8Key='" + m3u8Key + '\'' +
                ", sliceInfoList=" + sliceInfoList +
                '}';
    }

}
