/*
 * Defines numeric error codes grouped by thousands (2xxx ad logic, 3xxx network, 4xxx SDK usage,
 * 5xxx display) and carries one code together with a message. The constructor stores both fields
 * directly. The getters and setters pass through NativeBridge and never touch the fields in Java.
 */
package com.teltenix.ssp;

import com.cyvenor.nativebridge.NativeBridge;

public class AdError {

    /*****************************广告逻辑错误 2000~2999*************************/

    // C2S 无广告返回
    public static final int ERROR_REASON_NOAD_C2S_ERROR = 2001;

    /**
     * 2002 has no note of its own; it sits in the 2000 to 2999 ad-logic band.
     */
    public static final int ERROR_REASON_NOAD_ERROR = 2002;

    // vip 用户无广告
    public static final int ERROR_REASON_NOAD_VIP_ERROR = 2003;




    /*****************************网络请求相关 3xxx*****************************/


    // 无网络
    public static final int ERROR_REASON_NO_NET_ERROR = 3001;

    // 网络请求错误
    public static final int ERROR_REASON_NET_ERROR = 3002;

    /**广告数据异常**/

    public static final int ERROR_REASON_DATA_ERROR = 3003;


    /***************************广告SDK逻辑/使用异常 4xxx*************************/

    // 广告PID配置不正确
    public static final int ERROR_REASON_PID_ERROR = 4003;

    // pid与广告样式不一致
    public static final int ERROR_REASON_PID_STYLE_ERROR = 4004;

    // 曝光时没有广告
    public static final int ERROR_REASON_NO_EXPOSE_ERROR = 4006;

    // 获取广告超时
    public static final int  ERROR_REASON_TIME_OUT = 4011;

    // Android SDK 不支持类型
    public static final int ERROR_REASON_ANDROID_SDK_NOT_SUPPORT = 4013;


    /**
     * The 4xxx codes skip numbers, so a value such as 4005 matches none of the constants here.
     */
    public static final int ERROR_REASON_NATIVE_PERMISION = 4018;




    /******************************广告展示时错误 5xxx*************************/

    // 下载视频素材 ：失败
    public static final int ERROR_REASON_DOWNLOAD_VIDEO_ERROR = 5002;

    // 广告播放失败： 播放视频素材失败
    public static final int ERROR_REASON_PLAY_VIDEO_ERROR = 5003;

    // 禁止重试
    public static final int ERROR_REASON_RETRY_FORBIDE = 5004;

    // 外部广告不请求广告
    public static final int ERROR_REASON_OUT_AD_REQUEST = 5005;

    // 包名校验错误
    public static final int ERROR_REASON_PACKAGE_ERROR = 5006;

    // pid 黑名单
    public static final int ERROR_REASON_PID_BLACKLIST = 5007;

    // 媒体 黑名单
    public static final int ERROR_REASON_MID_BLACKLIST = 5008;


    private int errorCode;
    private String errorMsg;

    /**
     * Accepts any int and any String, including null, without checking that the code is one of the
     * constants above.
     */
    public AdError(int errorCode, String errorMsg){
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return NativeBridge.mi(new Object[]{809, this});
    }

    public String getErrorMsg() {
        return (String) NativeBridge.mo(new Object[]{810, this});
    }

    public void setErrorCode(int errorCode) {
        // These setters return void, so calls on an AdError cannot be chained the way BidInfo
        // setters can.
        NativeBridge.mv(new Object[]{811, this, errorCode});
    }

    public void setErrorMsg(String errorMsg) {
        NativeBridge.mv(new Object[]{812, this, errorMsg});
    }
}
