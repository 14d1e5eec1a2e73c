/*
 * Static entry points that store SDK-wide settings in the static fields of GlobalConfiguration,
 * GlobalDefines and Defines, or pass them on to helper singletons and native code. Apart from
 * getVersion, each method is a setter with no return value. None of them checks its arguments or
 * the order in which it is called. A value therefore applies to whatever reads those static fields
 * afterwards.
 */
package com.ralnoto.sdk;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.DeviceLanUDPScanner;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.SaveLogToDisk;

public class SDKHelper {
    /**
     * 获取SDK版本号
     *
     * @return String
     **/
    public static String getVersion() {
        return "2.0.0";
    }

    /**
     * 设置SDK录像存储路径
     *
     * @param sRecordFileDir 需要存储的路径
     **/
    public static void setRecordFileDir(String sRecordFileDir) {
        GlobalConfiguration.sRecordFileDir = sRecordFileDir;
    }

    /**
     * 切换设备协议(登录和局域网搜索),XVV协议时默认音频采样率为16000,否则为8000
     *
     * @param deviceProtocolType 设备协议类型
     **/
    public static void changeDevProtocol(GlobalConfiguration.DeviceProtocolType deviceProtocolType) {
        LoginHelper.changeDevLoginProtocol(deviceProtocolType);
        DeviceLanUDPScanner.changeDevLanSearchProtocol(deviceProtocolType);
        // Only the XVV type selects 16000 Hz. Every other protocol type sets 8000 Hz, replacing
        // any value set earlier.
        GlobalConfiguration.sDefaultAudioFrequency = (deviceProtocolType == GlobalConfiguration.DeviceProtocolType.XVV) ? 16000 : 8000;
    }

    /**
     * 初始化HTTP工具类
     **/
    public static void initHttpUtils() {
        HttpUtils.initialize();
        OkHttpUtils.initOkHttp3();
    }

    /**
     * Java层SDK日志功能初始化
     *
     * @param sIsOutputSDKLog 是否输出SDK日志参数[输出至Logcat]
     * @param sIsSaveSDKLog   是否保存SDK日志参数[存放到本地]
     * @param logDir          Java层保存SDK日志的目录
     **/
    public static void initJavaLog(boolean sIsOutputSDKLog, boolean sIsSaveSDKLog, String logDir) {
        GlobalConfiguration.sIsOutputSDKLog = sIsOutputSDKLog;
        GlobalConfiguration.sIsSaveSDKLog = sIsSaveSDKLog;
        SaveLogToDisk.getInstance().setLogDir(logDir);
    }

    /**
     * JNI层日志初始化
     *
     * @param saveLog 表示是否保存日志到本地
     * @param saveDir 保存日志的位置
     **/
    public static void initJniLog(boolean bIsOutputLog, boolean saveLog, String saveDir) {
        HSMediaLibrary.initLogFile(bIsOutputLog, saveLog, saveDir);
    }

    /**
     * 初始化APP token参数
     *
     * @param iAppMode    APP模式,为1时sAccountStr为AccessToken,否则为临时账号
     * @param sAccountStr 传入AccessToken或临时账号
     **/
    public static void initAppToken(int iAppMode, String sAccountStr) {
        GlobalDefines.sAppMode = iAppMode;
        // Only mode 1 stores the string as the access token. Any other mode, including 0 or a
        // negative value, stores it as the temporary account id, and the field that is not written
        // keeps its old value.
        if (iAppMode == 1) {
            GlobalDefines.sAccessToken = sAccountStr;
        } else {
            GlobalDefines.sTempAccountId = sAccountStr;
        }
        // The cache is cleared on every call, whichever of the two fields was written.
        KeyExchangeHelper.clearCache();
    }

    /**
     * 初始化PhoneType ,只是一个赋值操作
     **/
    public static void initPhoneType(int sPhoneType) {
        // Both fields receive the same value.
        Defines.PHONE_TYPE_ANDROID = sPhoneType;
        Defines.OS_PHONE_TYPE = sPhoneType;
    }

    /**
     * 自动化测试时配置Log日志输出
     *
     * @param saveDir 配置日志存储路径
     **/
    public static void initAutoTestLog(String saveDir) {
        SaveLogToDisk.getInstance().setAutoTestDir(saveDir);
    }
}
