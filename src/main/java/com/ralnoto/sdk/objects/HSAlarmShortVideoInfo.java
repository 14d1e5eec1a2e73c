/*
 * Alarm short-video variant of HSRecFileInfo. The constructor tags nFileSource as
 * FS_ALARM_SHORT_VIDEO, and createFrom copies the video, audio and splice parameters from an
 * ObjectAlarmMessage. HSRecFileInfo.createFrom(ObjectAlarmMessage) forwards here.
 */
package com.ralnoto.sdk.objects;

/**
 * 云平台报警短视频文件
 */
public class HSAlarmShortVideoInfo extends HSRecFileInfo {
    public int nVideoCodec;
    public int nWidth;
    public int nHeight;
    /* 音频参数 */
    public boolean bHasAudio;
    public int nAudioCodec;
    public int nAudioRate;
    public int nAudioBits;
    public int nAudioChannel;
    /* 时间参数 */
    public int nVideoSplice;

    public HSAlarmShortVideoInfo() {
        this.nFileSource = FS_ALARM_SHORT_VIDEO;
    }

    /**
     * Null input yields null. Only codec, size, audio and splice values are copied, so the date
     * and time fields inherited from HSRecFileInfo keep their constructor defaults.
     */
    public static HSAlarmShortVideoInfo createFrom(ObjectAlarmMessage info) {
        if (info == null) {
            return null;
        }

        HSAlarmShortVideoInfo result = new HSAlarmShortVideoInfo();
        result.nVideoCodec = info.getVideoCodec();
        result.nWidth = info.getWidth();
        result.nHeight = info.getHeight();
        result.bHasAudio = info.isHasAudio();
        result.nAudioCodec = info.getAudioCodec();
        result.nAudioRate = info.getAudioRate();
        result.nAudioBits = info.getAudioBits();
        result.nAudioChannel = info.getAudioChannel();
        result.nVideoSplice = info.getVideoSplice();

        return result;
    }
}
