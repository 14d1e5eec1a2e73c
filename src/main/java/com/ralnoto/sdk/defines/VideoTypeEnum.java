/*
 * Integer codes for where a video comes from: 0 means no source, and 1 to 3 each name one source.
 */
package com.ralnoto.sdk.defines;

public class VideoTypeEnum {
    public static final int VIDEO_SOURCE_TYPE_NONE = 0;   //默认没有视频源
    public static final int VIDEO_SOURCE_TYPE_U_CLOUD = 1;   //U云视频源
    public static final int VIDEO_SOURCE_TYPE_CLOUD = 2;                        //sd卡云存储
    public static final int VIDEO_SOURCE_TYPE_S3 = 3;   //云视频s3视频源
}
