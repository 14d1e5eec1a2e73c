/*
 * Holds the reply to a single-device OTA check: an integer code and one OtaInfo. The UPDATE_WAY
 * constants name 10 for a normal update and 20 for a required one. The RESULT_CODE constants use
 * the same values as the batch reply, 200 and -1001 to -1006. Nothing in this class compares
 * against them, and it has no toString.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.objects.OtaInfo;

/**
 *
 * 检测设备OTA升级信息
 */
public class CheckDevOTAJsonParse {
    public static final int UPDATE_WAY_NORMAL = 10;
    public static final int UPDATE_WAY_MUST = 20;

    public static final int RESULT_CODE_HAS_UPDATE = 200;
    public static final int RESULT_CODE_DATA_ERROR = -1001;
    public static final int RESULT_CODE_DEV_NOT_NEED_UPDATE = -1002;
    public static final int RESULT_CODE_NOT_NEED_UPDATE = -1003;
    public static final int RESULT_CODE_GRAYSCALE_NOT_NEED_UPDATE = -1004;
    public static final int RESULT_CODE_GRAYSCALE_TIMEOUT = -1005;
    public static final int RESULT_CODE_SIGN_ERROR = -1006;

    private int code;
    private OtaInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OtaInfo getData() {
        return data;
    }

    public void setData(OtaInfo data) {
        this.data = data;
    }


}
