/*
 * Holds one alarm message as a serializable value. The constructor fills every field it takes in
 * one positional call; image, selection and thumbnail state can change later through setters,
 * while the processed image, AI-report mark, bucket settings, key prefix and slice list are set
 * only through setters. Both bitmaps and the slice list are transient, so a serialization round
 * trip keeps the text and numeric fields but brings those back null. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and changing the fields can make
 * previously serialized messages fail to deserialize.
 */
package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;

import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;

import java.io.Serializable;
import java.util.List;

/**
 * 一条报警消息，由AlarmMsgResponse.DataBean转换而来。
 */
public class ObjectAlarmMessage implements Serializable {
    private int nID;
    /** 消息ID */
    private long nSaveID;
    private long nAlarmID;
    private int nDevID;
    /** 报警类型 */
    private int nAlarmType;
    /** 消息版本，20为新版 */
    private int nAlarmLevel;
    private String strAlarmMsg;
    private String strAlarmTime;
    /** 报警时间（毫秒） */
    private long lSaveTime;
    /** 本地报警图片路径 */
    private String strAlarmImage;
    /**
     * Bitmap is not Serializable, hence transient; it is dropped on serialization and is null in a
     * deserialized copy until setImage is called.
     */
    private transient Bitmap image;
    /** 图片服务器 */
    private String strImageIp;
    /** 是否带AI位置信息 */
    private boolean bHasPosition;
    /** 列表中是否选中 */
    private boolean select;
    /** 图片状态：0无、1缩略图、2大图 */
    private int isThumbnail;
    private int nOssId;
    private int nCamType;
    private int nCx;
    private int nCy;
    private int nCr;
    private int nVideoType;
    private long lVideoID;
    private long lVideoTimestamp;
    private int nBidx;
    private int nChannel;
    private String strDomain;
    private int nVrand;
    private int userId;
    private int platform;
    private int event;
    private int obj;
    private String area;
    private int service;
    /** 图片格式 */
    private int aFormat;
    private int videoCodec;
    private int width;
    private int height;
    private boolean hasAudio;
    private int audioCodec;
    private int audioRate;
    private int audioBits;
    private int audioChannel;
    private int videoSplice;
    private int customMsgEncoding;
    private String customMsgContent;
    private int customExtExtiVal;
    private int customExtExtiScale;
    private int customExtExtiUom;
    /**
     * Not transient, so serializing a message whose aiDetect is non-null needs AiDetectJsonParse
     * to be Serializable, or ObjectOutputStream.writeObject throws NotSerializableException.
     */
    private AlarmMsgResponse.AiDetectJsonParse aiDetect;
    private int vsPos;
    private int vsId;
    private int dateTs;
    private int dateTz;
    private int dateDst;
    private int customSpaf;
    /**
     * Transient like image and never set by the constructor, so it starts null and is null again
     * after deserialization.
     */
    private transient Bitmap processedImage;
    /** AI识别评价：0未评价、1准确、2不准确 */
    private int aiDetectReport;
    /**
     * Also not transient: a non-null BucketConfig is written with the message and must itself be
     * Serializable; it and keyPrefix start null because the constructor leaves them unset.
     */
    private S3TokenJsonParse.BucketConfig bucketConfig;
    private String keyPrefix;
    /** 切片信息不可序列化，不随消息序列化 */
    private transient List<S3RecListJsonParse.SliceInf> sliceInfoList;

    /**
     * Arguments bind purely by position and many neighbours share a type, for example nCx, nCy and
     * nCr are consecutive ints, so swapped arguments compile without error; aiDetectReport is not
     * a parameter and starts at 0, the not-rated value.
     */
    public ObjectAlarmMessage(int nID,
            long nSaveID,
            long nAlarmID,
            int nDevID,
            int nAlarmType,
            int nAlarmLevel,
            String strAlarmMsg,
            String strAlarmTime,
            long lSaveTime,
            String strAlarmImage,
            Bitmap image,
            String strImageIp,
            boolean bHasPosition,
            boolean select,
            int isThumbnail,
            int nOssId,
            int nCamType,
            int nCx,
            int nCy,
            int nCr,
            int nVideoType,
            long lVideoID,
            long lVideoTimestamp,
            int nBidx,
            int nChannel,
            String strDomain,
            int nVrand,
            int userId,
            int platform,
            int event,
            int obj,
            String area,
            int service,
            int aFormat,
            int videoCodec,
            int width,
            int height,
            boolean hasAudio,
            int audioCodec,
            int audioRate,
            int audioBits,
            int audioChannel,
            int videoSplice,
            int customMsgEncoding,
            String customMsgContent,
            int customExtExtiVal,
            int customExtExtiScale,
            int customExtExtiUom,
            AlarmMsgResponse.AiDetectJsonParse aiDetect,
            int vsPos,
            int vsId,
            int dateTs,
            int dateTz,
            int dateDst,
            int customSpaf) {
        this.nID = nID;
        this.nSaveID = nSaveID;
        this.nAlarmID = nAlarmID;
        this.nDevID = nDevID;
        this.nAlarmType = nAlarmType;
        this.nAlarmLevel = nAlarmLevel;
        this.strAlarmMsg = strAlarmMsg;
        this.strAlarmTime = strAlarmTime;
        this.lSaveTime = lSaveTime;
        this.strAlarmImage = strAlarmImage;
        // The Bitmap reference is stored as given; null is accepted and simply leaves the message
        // with no in-memory image.
        this.image = image;
        this.strImageIp = strImageIp;
        this.bHasPosition = bHasPosition;
        // Starts from the constructor argument and is flipped by setSelect; being non-transient,
        // the selection survives serialization.
        this.select = select;
        this.isThumbnail = isThumbnail;
        this.nOssId = nOssId;
        this.nCamType = nCamType;
        this.nCx = nCx;
        this.nCy = nCy;
        this.nCr = nCr;
        this.nVideoType = nVideoType;
        this.lVideoID = lVideoID;
        this.lVideoTimestamp = lVideoTimestamp;
        this.nBidx = nBidx;
        this.nChannel = nChannel;
        this.strDomain = strDomain;
        this.nVrand = nVrand;
        this.userId = userId;
        this.platform = platform;
        this.event = event;
        this.obj = obj;
        this.area = area;
        this.service = service;
        this.aFormat = aFormat;
        this.videoCodec = videoCodec;
        this.width = width;
        this.height = height;
        this.hasAudio = hasAudio;
        this.audioCodec = audioCodec;
        this.audioRate = audioRate;
        this.audioBits = audioBits;
        this.audioChannel = audioChannel;
        this.videoSplice = videoSplice;
        this.customMsgEncoding = customMsgEncoding;
        this.customMsgContent = customMsgContent;
        this.customExtExtiVal = customExtExtiVal;
        this.customExtExtiScale = customExtExtiScale;
        this.customExtExtiUom = customExtExtiUom;
        this.aiDetect = aiDetect;
        this.vsPos = vsPos;
        this.vsId = vsId;
        this.dateTs = dateTs;
        this.dateTz = dateTz;
        this.dateDst = dateDst;
        this.customSpaf = customSpaf;
    }

    public int getnID() {
        return nID;
    }

    public long getnSaveID() {
        return nSaveID;
    }

    public long getnAlarmID() {
        return nAlarmID;
    }

    public int getnDevID() {
        return nDevID;
    }

    public int getnAlarmType() {
        return nAlarmType;
    }

    public int getnAlarmLevel() {
        return nAlarmLevel;
    }

    public String getStrAlarmTime() {
        return strAlarmTime;
    }

    public long getLSaveTime() {
        return lSaveTime;
    }

    public String getStrAlarmImage() {
        return strAlarmImage;
    }

    /**
     * Updates only the path; image is left as it is, so the two can disagree until setImage is
     * also called.
     */
    public void setStrAlarmImage(String strAlarmImage) {
        this.strAlarmImage = strAlarmImage;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Any change made here is lost on serialization because image is transient.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getStrImageIp() {
        return strImageIp;
    }

    public boolean getbHasPosition() {
        return bHasPosition;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getIsThumbnail() {
        return isThumbnail;
    }

    /**
     * No range check: values outside the 0, 1 and 2 named in the field comment are stored
     * unchanged.
     */
    public void setIsThumbnail(int isThumbnail) {
        this.isThumbnail = isThumbnail;
    }

    public int getnOssId() {
        return nOssId;
    }

    public int getnCamType() {
        return nCamType;
    }

    public int getnCx() {
        return nCx;
    }

    public int getnCy() {
        return nCy;
    }

    public int getnCr() {
        return nCr;
    }

    public int getnVideoType() {
        return nVideoType;
    }

    public long getlVideoID() {
        return lVideoID;
    }

    public long getlVideoTimestamp() {
        return lVideoTimestamp;
    }

    public int getnChannel() {
        return nChannel;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public int getUserId() {
        return userId;
    }

    public int getPlatform() {
        return platform;
    }

    public int getaFormat() {
        return aFormat;
    }

    public int getVideoCodec() {
        return videoCodec;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public int getAudioRate() {
        return audioRate;
    }

    public int getAudioBits() {
        return audioBits;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public int getVideoSplice() {
        return videoSplice;
    }

    public AlarmMsgResponse.AiDetectJsonParse getAiDetect() {
        return aiDetect;
    }

    public int getVsPos() {
        return vsPos;
    }

    public int getVsId() {
        return vsId;
    }

    public int getDateTz() {
        return dateTz;
    }

    public int getDateDst() {
        return dateDst;
    }

    public Bitmap getProcessedImage() {
        return processedImage;
    }

    public void setProcessedImage(Bitmap processedImage) {
        this.processedImage = processedImage;
    }

    public int getAiDetectReport() {
        return aiDetectReport;
    }

    /**
     * Stored without validation, like isThumbnail; values other than 0, 1 and 2 are kept as given.
     */
    public void setAiDetectReport(int aiDetectReport) {
        this.aiDetectReport = aiDetectReport;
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

    /**
     * Returns the stored list itself, which is null until setSliceInfoList is called and again
     * after deserialization.
     */
    public List<S3RecListJsonParse.SliceInf> getSliceInfoList() {
        return sliceInfoList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are seen through
     * getSliceInfoList.
     */
    public void setSliceInfoList(List<S3RecListJsonParse.SliceInf> sliceInfoList) {
        this.sliceInfoList = sliceInfoList;
    }

    @Override
    public String toString() {
        // Prints only the listed identity, time, server and video fields; bitmaps, AI data,
        // message text, audio and video format fields are left out.
        return "ObjectAlarmMessage{" +
                "nSaveID=" + nSaveID +
                ", nDevID=" + nDevID +
                ", nAlarmType=" + nAlarmType +
                ", nAlarmLevel=" + nAlarmLevel +
                ", strAlarmTime='" + strAlarmTime + '\'' +
                ", lSaveTime=" + lSaveTime +
                ", strImageIp='" + strImageIp + '\'' +
                ", strDomain='" + strDomain + '\'' +
                ", nVideoType=" + nVideoType +
                ", lVideoID=" + lVideoID +
                '}';
    }
}
