package com.ralnoto.sdk.setting;
import com.google.gson.internal.LinkedTreeMap;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Static helpers that query device configuration with transport fallback and session key refresh,
 * and that parse binary config payloads into info objects.
 */
public class DeviceConfigSetting {

    /**
     * Fetches the repeater station config, retrying on transport fallback and key refresh. Returns
     * null when device or loginHandle is null. Otherwise it returns the result of the last request
     * made, including a failing one.
     */
    public static DeviceConfigInfo getRepeaterStationConfig(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "getRepeaterStationConfig() called with: " + "device = [" + device + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigInfo info = null;
        if (device != null && loginHandle != null) {
            // The same sequence number is reused for every retry and both transports within this
            // call. It changes only between calls.
            int nCur = ++requestSeq;
            final LockObj lock = new LockObj();
            // Up to three attempts. Each attempt first tries the transport matching the handle's
            // MR mode. On -257 it repeats once on the other transport, and that second result is
            // the one judged.
            for (int i = 0, iKeyRetry = 2; i < 3; i++) {
                if (loginHandle.isMRMode()) {
                    info = getRepeaterStationConfig2(true, nCur, loginHandle);
                    if (info.getnResult() == -257) {
                        info = getRepeaterStationConfig2(false, nCur, loginHandle);
                    }
                } else {
                    info = getRepeaterStationConfig2(false, nCur, loginHandle);
                    if (info.getnResult() == -257) {
                        info = getRepeaterStationConfig2(true, nCur, loginHandle);
                    }
                }
                // A 1104 result triggers a key refresh at most twice per call. Once iKeyRetry
                // reaches zero, 1104 falls to the else branch, where it still does not break, so
                // the remaining attempts run without refreshing.
                if(info.getnResult() == 1104 && iKeyRetry > 0) {
                    iKeyRetry--;
                    // a key refresh on the last attempt keeps one more attempt
                    if (i == 2) {
                        // Stepping i back means a refresh on the third attempt is followed by a
                        // fourth request. With two refreshes, the loop can run up to five
                        // requests.
                        i--;
                    }
                    if(!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                        KeyExchangeHttpsResult result;
                        // Protocol version 5 and above exchanges keys over MQ, while older handles
                        // use HTTPS with a 30-second timeout. The pKey callback below chooses the
                        // same way.
                        if(loginHandle.getPver() >= 5) {
                            result = LoginHelper.keyExchangeFromMqSync(device);
                        }
                        else {
                            result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(), 30 * 1000);
                        }
                        if (result.getResult() == 256) {
                            loginHandle.setSid(result.getSid());
                            loginHandle.setsKey(result.getsKey());
                        } else if (result.getResult() == 1103) {
                            OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtils.d("DeviceConfigSetting", "getRepeaterStationConfig-getDevicePKey-onFailure() called with: " + "call = [" + call + "], e = [" + e + "]");
                                    lock.notifyUnlock();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtils.d("DeviceConfigSetting", "getRepeaterStationConfig-getDevicePKey-onResponse() called with: " + "call = [" + call + "], response = [" + response + "]");
                                    String sPKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    if(sPKey != null) {
                                        // If the lock has already been released, the new pKey is
                                        // not stored and no exchange runs here.
                                        if(lock.isUnlock()) {
                                            return;
                                        }
                                        device.setpKey(sPKey);
                                        KeyExchangeHttpsResult result;
                                        if(loginHandle.getPver() >= 5) {
                                            result = LoginHelper.keyExchangeFromMqSync(device);
                                        }
                                        else {
                                            result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(), 30 * 1000);
                                        }
                                        if (result.getResult() == 256 && loginHandle != null) {
                                            loginHandle.setSid(result.getSid());
                                            loginHandle.setsKey(result.getsKey());
                                        }
                                    }
                                    lock.notifyUnlock();
                                }
                            });
                            // Blocks until the callback releases the lock or 30 seconds pass. The
                            // loop then retries with whatever sid and key the handle holds.
                            lock.waitLock(30 * 1000);
                        }
                    }
                    else {
                        // In LAN pass mode the exchange goes straight to the device's LAN address
                        // and port using the device password. Unlike the server path, this also
                        // updates the permission.
                        KeyExchangeLanResult result = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                        if (result != null && result.getResult() == 256) {
                            loginHandle.setSid(result.getSid());
                            loginHandle.setsKey(result.getsKey());
                            loginHandle.setPermission(result.getPerm());
                        }
                    }

                }
                else {
                    // Only -257, 2001 and 1104 are retried. Any other result, success or failure,
                    // ends the loop and is returned as is.
                    if (info.getnResult() != -257 && info.getnResult() != 2001 && info.getnResult() != 1104) {
                        break;
                    }
                }
            }
            LogUtils.d("DeviceConfigSetting", "getRepeaterStationConfig() returned: " + info);
            return info;
        }
        return info;
    }

    /**
     * Same retry and key-refresh sequence as getRepeaterStationConfig, applied to the repeater
     * station's device list. Returns null when either argument is null.
     */
    public static RepeaterStationDeviceListInfo getRepeaterStationDevList(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "getRepeaterStationDevList() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        RepeaterStationDeviceListInfo info = null;
        if (device != null && loginHandle != null) {
            int nCur = ++requestSeq;
            final LockObj lock = new LockObj();
            for (int i = 0, iKeyRetry = 2; i < 3; i++) {
                if (loginHandle.isMRMode()) {
                    info = getRepeaterStationDeviceList(true, nCur, loginHandle);
                    if (info.getResult() == -257) {
                        info = getRepeaterStationDeviceList(false, nCur, loginHandle);
                    }
                } else {
                    info = getRepeaterStationDeviceList(false, nCur, loginHandle);
                    if (info.getResult() == -257) {
                        info = getRepeaterStationDeviceList(true, nCur, loginHandle);
                    }
                }
                if (info.getResult() == 1104 && iKeyRetry > 0) {
                    iKeyRetry--;
                    // a key refresh on the last attempt keeps one more attempt
                    if (i == 2) {
                        i--;
                    }
                    if(!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                        KeyExchangeHttpsResult result;
                        if(loginHandle.getPver() >= 5) {
                            result = LoginHelper.keyExchangeFromMqSync(device);
                        }
                        else {
                            result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(), 30 * 1000);
                        }
                        if (result.getResult() == 256) {
                            loginHandle.setSid(result.getSid());
                            loginHandle.setsKey(result.getsKey());
                        } else if (result.getResult() == 1103) {
                            OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtils.d("DeviceConfigSetting", "getRepeaterStationDevList-getDevicePKey-onFailure() called with: " + "call = [" + call + "], e = [" + e + "]");
                                    lock.notifyUnlock();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtils.d("DeviceConfigSetting", "getRepeaterStationDevList-getDevicePKey-onResponse() called with: " + "call = [" + call + "], response = [" + response + "]");
                                    String sPKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    if(sPKey != null) {
                                        if(lock.isUnlock()) {
                                            return;
                                        }
                                        device.setpKey(sPKey);
                                        KeyExchangeHttpsResult result;
                                        if(loginHandle.getPver() >= 5) {
                                            result = LoginHelper.keyExchangeFromMqSync(device);
                                        }
                                        else {
                                            result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(), 30 * 1000);
                                        }
                                        if (result.getResult() == 256 && loginHandle != null) {
                                            loginHandle.setSid(result.getSid());
                                            loginHandle.setsKey(result.getsKey());
                                        }
                                    }
                                    lock.notifyUnlock();
                                }
                            });
                            lock.waitLock(30 * 1000);
                        }
                    }
                    else {
                        KeyExchangeLanResult result = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                        if (result != null && result.getResult() == 256) {
                            loginHandle.setSid(result.getSid());
                            loginHandle.setsKey(result.getsKey());
                            loginHandle.setPermission(result.getPerm());
                        }
                    }

                } else {
                    if (info.getResult() != -257 && info.getResult() != 2001 && info.getResult() != 1104) {
                        break;
                    }
                }
            }
            LogUtils.d("DeviceConfigSetting", "getRepeaterStationDevList() returned: " + info);
            return info;
        }
        return info;
    }

    /**
     * 获取 String 数据。
     */
    public static String getStringValue(Object pValue) {
        // Returns null for null and for any non-String value; there is no conversion.
        if (pValue instanceof String) {
            return (String)pValue;
        }

        return null;
    }

    /**
     * 判断数据类型。
     */
    public static int getValueType(Object pValue) {
        // Codes: 1 Integer, 2 Long, 3 Float, 4 Double, 5 Boolean, 6 String, 7 JSONObject, 8
        // LinkedTreeMap. Anything else, including null, gives 0.
        if (pValue instanceof Integer) {
            return 1;
        } else if (pValue instanceof Long) {
            return 2;
        } else if (pValue instanceof Float) {
            return 3;
        } else if (pValue instanceof Double) {
            return 4;
        } else if (pValue instanceof Boolean) {
            return 5;
        } else if (pValue instanceof String) {
            return 6;
        } else if (pValue instanceof JSONObject) {
            return 7;
        } else if (pValue instanceof LinkedTreeMap) {
            return 8;
        } else {
            return 0;
        }
    }

    /**
     * Requests the device, module and hardware version data points in one query. Returns null only
     * when an argument is null. Otherwise the result always carries the last request's result
     * code, even when no version data came back.
     */
    public static VersionConfigInfo getVersionConfigInfoNewPlatform(DeviceInfo object, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting" ,"getVersionConfigInfoNewPlatform() called with: device = [" + object + "], loginHandle = [" + loginHandle + "]");
        VersionConfigInfo versionConfigInfo = null;
        if(object == null || loginHandle == null ) {
            return null;
        }

        int nCur = ++requestSeq;
        final LockObj lock = new LockObj();
        DeviceConfigInfo configInfo = null;
        List<Long> lSubCmdList = new ArrayList<>();
        lSubCmdList.add(Long.valueOf(Protocol.DPID_BASIC_DEV_VERSION_INFO));
        lSubCmdList.add(Long.valueOf(Protocol.DPID_BASIC_MODULE_VERSION_INFO));
        lSubCmdList.add(Long.valueOf(Protocol.DPID_BASIC_HW_VERSION_INFO));

        for(int i = 0, iKeyRetry = 2; i < 3; ++i) {
            // Version 5 and above queries through the MQ platform, and older handles use the HTTPS
            // platform. Both paths use the same -257 fallback to the other transport.
            if (loginHandle.getPver() >= 5) {
                if(loginHandle.isMRMode()) {
                    configInfo = getConfigInfoFromNewMqPlatform2(true, nCur, loginHandle, lSubCmdList, null);
                    if(configInfo.getnResult() == -257) {
                        configInfo = getConfigInfoFromNewMqPlatform2(false, nCur, loginHandle, lSubCmdList, null);
                    }
                }
                else {
                    configInfo = getConfigInfoFromNewMqPlatform2(false, nCur, loginHandle, lSubCmdList, null);
                    if(configInfo.getnResult() == -257) {
                        configInfo = getConfigInfoFromNewMqPlatform2(true, nCur, loginHandle, lSubCmdList, null);
                    }
                }
            }
            else {
                if (loginHandle.isMRMode()) {
                    configInfo = getConfigInfoFromNewPlatform2(true, nCur, loginHandle, lSubCmdList);
                    if(configInfo.getnResult() == -257) {
                        configInfo = getConfigInfoFromNewPlatform2(false, nCur, loginHandle, lSubCmdList);
                    }
                }
                else {
                    configInfo = getConfigInfoFromNewPlatform2(false, nCur, loginHandle, lSubCmdList);
                    if(configInfo.getnResult() == -257) {
                        configInfo = getConfigInfoFromNewPlatform2(true, nCur, loginHandle, lSubCmdList);
                    }
                }
            }
            if(configInfo.getnResult() == 1104 && iKeyRetry > 0) {
                iKeyRetry--;
                // a key refresh on the last attempt keeps one more attempt
                if (i == 2) {
                    i--;
                }
                if(!object.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    KeyExchangeHttpsResult result;
                    if(loginHandle.getPver() >= 5) {
                        result = LoginHelper.keyExchangeFromMqSync(object);
                    }
                    else {
                        result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, object.getnDevID(), 1, object.getpKey(), 30 * 1000);
                    }
                    if (result.getResult() == 256) {
                        loginHandle.setSid(result.getSid());
                        loginHandle.setsKey(result.getsKey());
                    } else if (result.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(object.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: "
                                        + "call = [" + call + "], e = [" + e + "]");
                                lock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: "
                                        + "call = [" + call + "], response = [" + response + "]");
                                String sPKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if(sPKey != null) {
                                    if(lock.isUnlock()) {
                                        return;
                                    }
                                    object.setpKey(sPKey);
                                    KeyExchangeHttpsResult result;
                                    if(loginHandle.getPver() >= 5) {
                                        result = LoginHelper.keyExchangeFromMqSync(object);
                                    }
                                    else {
                                        result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, object.getnDevID(), 1, object.getpKey(), 30 * 1000);
                                    }
                                    if (result.getResult() == 256 && loginHandle != null) {
                                        loginHandle.setSid(result.getSid());
                                        loginHandle.setsKey(result.getsKey());
                                    }
                                }
                                lock.notifyUnlock();
                            }
                        });
                        lock.waitLock(30 * 1000);
                    }

                }
                else {
                    KeyExchangeLanResult result = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), object.getStrPassword());
                    if (result != null && result.getResult() == 256) {
                        loginHandle.setSid(result.getSid());
                        loginHandle.setsKey(result.getsKey());
                        loginHandle.setPermission(result.getPerm());
                    }
                }
            }
            else {
                if(configInfo.getnResult() != -257 &&
                        configInfo.getnResult() != 2001 &&
                        configInfo.getnResult() != 1104) {
                    break;
                }
            }
        }

        LogUtils.d("DeviceConfigSetting" ,"getDeviceConfigureNewPlatform() returned: " + configInfo);
        versionConfigInfo = new VersionConfigInfo();

        // The version info taken from configInfo is returned itself, so setting the result code
        // also changes the object held by configInfo.
        if(configInfo != null) {
            if(configInfo.getmVersionInfo() != null) {
                versionConfigInfo = configInfo.getmVersionInfo();
            }
            versionConfigInfo.setnResult(configInfo.getnResult());
        }

        return versionConfigInfo;
    }

    /**
     * Shared across all requests in this class. Each top-level call takes the next value before
     * sending.
     */
    public static int requestSeq;

    public static final byte[] scratchBuffer = new byte[512];

    /**
     * Parses the cruise config. Layout: 6 header bytes, 7 bytes per timer entry, auto enable, auto
     * count, and for each auto group 7 bytes plus 5 bytes per point (id and a 4-byte stay). Four
     * check bytes close it. Example: 2 timers and 1 auto group of 3 points gives 6 + 14 + 2 + 22 +
     * 4 = 48 bytes. nLen is only checked to be positive, so an array too short throws inside the
     * try and the method returns null.
     */
    public static PTZXCruiseConfigInfo parsePTZXCruiseConfigInfo(byte[] pData, int nLen) {
        if (nLen <= 0) {
            return null;
        }

        PTZXCruiseConfigInfo info = null;

        try {
            PTZXCruiseConfigInfo parsed = new PTZXCruiseConfigInfo();
            int offset = 0;
            //可用通道数
            parsed.setPTZXUsableCount(pData[offset++]);
            parsed.setAutoMax(pData[offset++]);
            parsed.setPointOfAutoMax(pData[offset++]);
            //操作规则类型
            parsed.setActionType(pData[offset++]);
            //定时巡航总开关
            parsed.setPTZXTimerEnable(pData[offset++] == 1);
            //时间巡航组数
            parsed.setPTZXTimerCount(pData[offset++]);
            //定时巡航
            parsed.setTimerCruiseInfoList(new ArrayList<>());
            // The loop bound is re-read from byte 5, the timer count just stored. A value above
            // 127 reads as negative, so no timer entries are parsed.
            for (int i = 0; i < pData[5]; i++) {
                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
                //组 ID
                timerCruiseInfo.setId(pData[offset++]);
                //开始时间h
                timerCruiseInfo.setStartH(pData[offset++]);
                //开始时间分
                timerCruiseInfo.setStartM(pData[offset++]);
                //开始时间秒
                timerCruiseInfo.setStartS(pData[offset++]);
                //结束时间h
                timerCruiseInfo.setEndH(pData[offset++]);
                //结束时间分
                timerCruiseInfo.setEndM(pData[offset++]);
                //结束时间秒
                timerCruiseInfo.setEndS(pData[offset++]);
                parsed.getTimerCruiseInfoList().add(timerCruiseInfo);
            }
            //轨迹巡航总开关
            parsed.setPTZXAutoEnable(pData[offset++] == 1);
            //需要规划的组数
            parsed.setPTZXAutoCount(pData[offset++]);
            //轨迹巡航
            parsed.setAutoCruiseInfoList(new ArrayList<>());
            for (int i = 0; i < parsed.getPTZXAutoCount(); i++) {
                PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = new PTZXCruiseConfigInfo.AutoCruiseInfo();
                //开始时间h
                autoCruiseInfo.setStartH(pData[offset++]);
                //开始时间分
                autoCruiseInfo.setStartM(pData[offset++]);
                //开始时间秒
                autoCruiseInfo.setStartS(pData[offset++]);
                //结束时间h
                autoCruiseInfo.setEndH(pData[offset++]);
                //结束时间分
                autoCruiseInfo.setEndM(pData[offset++]);
                //结束时间秒
                autoCruiseInfo.setEndS(pData[offset++]);
                //该组点数
                autoCruiseInfo.setPTZXCount(pData[offset++]);
                //包含信息
                autoCruiseInfo.setDataBeanList(new ArrayList<>());
                for (int j = 0; j < autoCruiseInfo.getPTZXCount(); j++) {
                    PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
                    //点ID
                    dataBean.setId(pData[offset++]);
                    //停顿时间
                    dataBean.setStayDuration(Functions.BytesToInt(pData, offset));
                    // The stay duration is 4 bytes, so the cursor moves past it here rather than
                    // through the read.
                    offset += 4;
                    autoCruiseInfo.getDataBeanList().add(dataBean);
                }
                parsed.getAutoCruiseInfoList().add(autoCruiseInfo);
            }
            parsed.setPtzAutoCheckEnable(pData[offset++]);
            parsed.setPtzAutoCheckTimeH(pData[offset++]);
            parsed.setPtzAutoCheckTimeM(pData[offset++]);
            // This is the last byte read, so offset is not advanced.
            parsed.setPtzAutoCheckTimeS(pData[offset]);
            info = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        // This runs after parsing, outside the try. When fewer than six timer entries were read,
        // the usable count is reported as 5 whatever byte 0 held.
        if (info.getTimerCruiseInfoList() != null && info.getTimerCruiseInfoList().size() < 6) {
            info.setPTZXUsableCount(5);
        }
        LogUtils.d("Test_4", "parsePTZXCruiseConfigInfo: " + info.toString());
        return info;

    }

    /**
     * Needs at least 79 usable bytes, because bytes 77 and 78 are read at the end. available is
     * the smaller of nLen and the array length.
     */
    public static PetDetectConfigInfo parsePetDetectInfo(byte[] pData, int nLen) {
        if (nLen <= 0) {
            return null;
        }
        if (pData == null) {
            return null;
        }
        // Reads below are bounded by this value, not by nLen alone.
        int available = Math.min(nLen, pData.length);
        if (available < 79) {
            return null;
        }
        PetDetectConfigInfo info = new PetDetectConfigInfo();
        byte petDetectEnable = pData[0];
        byte petFrameEnable = pData[1];
        byte petSensitivity = pData[2];
        byte soundNoticeEnable = pData[3];
        byte timeCtrlEnable = pData[4];
        byte timeSettingCount = pData[5];
        List<AlarmTimeInfo> alarmTimeInfoList = null;
        // All three 7-byte time slots at bytes 6 to 26 are always read, whatever timeSettingCount
        // says. For example, slot 2 starts at 6 + 2 * 7 = 20.
        for (int i = 0; i < 3; i++) {
            AlarmTimeInfo alarmTimeInfo;
            if (alarmTimeInfoList == null) {
                alarmTimeInfoList = new ArrayList<>();
            }
            byte valid = pData[6 + i * 7];
            byte startHour = pData[6 + i * 7 + 1];
            byte startMin = pData[6 + i * 7 + 2];
            byte startSec = pData[6 + i * 7 + 3];
            byte endHour = pData[6 + i * 7 + 4];
            byte endMin = pData[6 + i * 7 + 5];
            byte endSec = pData[6 + i * 7 + 6];
            alarmTimeInfo = new AlarmTimeInfo();
            alarmTimeInfo.setValid(valid == 1);
            alarmTimeInfo.setStartHour(startHour);
            alarmTimeInfo.setStartMin(startMin);
            alarmTimeInfo.setStartSec(startSec);
            alarmTimeInfo.setEndHour(endHour);
            alarmTimeInfo.setEndMin(endMin);
            alarmTimeInfo.setEndSec(endSec);
            alarmTimeInfoList.add(alarmTimeInfo);
        }
        byte areaRow = pData[27];
        byte areaColumn = pData[28];
        ArrayList<PetDetectConfigInfo.AlarmAreaIndex> alarmAreaList = new ArrayList<>();
        // The area cell count is rows times columns from bytes 27 and 28. Reading stops at the end
        // of the available data, so a large grid cannot run past the array. A product of zero or
        // below gives an empty list.
        for (int i = 0; i < (areaRow * areaColumn) && 29 + i < available; i++) {
            byte anArea = pData[29 + i];
            PetDetectConfigInfo.AlarmAreaIndex alarmAreaIndex = new PetDetectConfigInfo.AlarmAreaIndex();
            alarmAreaIndex.setIndex(anArea);
            alarmAreaList.add(alarmAreaIndex);
        }
        byte petVoiceType = pData[77];
        byte petLightDetection = pData[78];
        info.setPetDetectEnable(petDetectEnable);
        info.setPetFrameEnable(petFrameEnable);
        info.setPetSensitivity(petSensitivity);
        info.setSoundNoticeEnable(soundNoticeEnable);
        info.setTimeCtrlEnable(timeCtrlEnable);
        info.setTimeSettingCount(timeSettingCount);
        info.setAlarmTimeInfoList(alarmTimeInfoList);
        info.setAreaRow(areaRow);
        info.setAreaColumn(areaColumn);
        info.setAlarmAreaList(alarmAreaList);
        info.setPetVoiceType(petVoiceType);
        info.setPetLightDetection(petLightDetection);
        LogUtils.i("Test_4", "parsePetDetectInfo: " + info.toString());
        return info;
    }

    /**
     * Parses six 2-byte values at offsets 0, 2, 4, 6, 8 and 10, which is why 12 bytes are
     * required. The byte order is whatever Functions.BytesToShort uses.
     */
    public static PirWakeUpConfigInfo parsePirWakeUpConfigInfo(byte[] pData, int nLength) {
        if (nLength <= 0) {
            return null;
        }
        if (pData == null || Math.min(nLength, pData.length) < 12) {
            return null;
        }
        PirWakeUpConfigInfo info = new PirWakeUpConfigInfo();
        int offset = 0;
        // 可设置最小时间
        info.pirWakeUpTimeMin = (short) Functions.BytesToShort(pData, offset);
        offset += 2;
        // 可设置最大时间
        info.pirWakeUpTimeMax = (short) Functions.BytesToShort(pData, offset);
        offset += 2;
        // PIR 唤醒时间
        info.pirWakeUpTime = (short) Functions.BytesToShort(pData, offset);
        offset += 2;
        // 可设置最小时间间隔
        info.pirWakeUpIntervalMin = (short) Functions.BytesToShort(pData, offset);
        offset += 2;
        // 可设置最大时间间隔
        info.pirWakeUpIntervalMax = (short) Functions.BytesToShort(pData, offset);
        offset += 2;
        // PIR 唤醒时间间隔
        info.pirWakeUpInterval = (short) Functions.BytesToShort(pData, offset);
        // Always set to 1 by this parser, whatever the payload holds.
        info.platform = 1;
        LogUtils.i("Test_4", "parsePirWakeUpConfigInfo: " + info);
        return info;
    }

}
