package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.LightTimerInfoJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    public static final byte[] scratchBuffer = new byte[512];
    /**
     * This counter is shared by every createSocket call. Only the most recent call keeps its
     * socket open.
     */
    public static int requestSeq = 0;

    /**
     * 创建录像配置项列表
     *
     * @param recordConfigInfo 录像配置信息
     * @return 录像配置项列表
     */
    public static List<JSONObject> createRecordConfigPidList(RecordConfigInfo recordConfigInfo) {
        LogUtils.d(DeviceConfigSetting.class.getSimpleName(), "createRecordConfigPidList() called with: recordConfigInfo = [" + recordConfigInfo + "]");
        if (recordConfigInfo == null) {
            return null;
        }
        final List<JSONObject> pidList = new ArrayList<>();
        // Record mode bit flags: 0x01 auto record, 0x02 alarm record, 0x08 retrench recording.
        // This method never sets 0x04.
        int value = 0;
        value = (recordConfigInfo.isbAutoRecord() ? 0x01 : 0x00) | value;
        value = (recordConfigInfo.isbAlarmRecord() ? 0x02 : 0x00) | value;

        if (recordConfigInfo.getRetrenchRecordEnable() == 1  ){
            value = 0x08 | value;
        }
        // Frame sizes 1002-1005 map to quality 1, 1001 and 1007 to 2, and 1000 to 3. Any other
        // size, such as 1006, sends 0.
        int quality=0;
        if (recordConfigInfo.getnFrameSize() == 1002 || recordConfigInfo.getnFrameSize() == 1003 || recordConfigInfo.getnFrameSize() == 1004 || recordConfigInfo.getnFrameSize() == 1005){
            quality=1;
        } else if (recordConfigInfo.getnFrameSize() == 1001||recordConfigInfo.getnFrameSize() == 1007){
            quality=2;
        }else if (recordConfigInfo.getnFrameSize() == 1000){
            quality=3;
        }

        pidList.add(createIntValueJsonObj(Protocol.DPID_RECORD_MODE, value));

        pidList.add(createIntValueJsonObj(Protocol.DPID_RECORD_QUALITY, quality));
        pidList.add(createBooleanValueJsonObj(Protocol.DPID_RECORD_AUDIO, recordConfigInfo.isAudioEnable()));
        // Loop recording is on only when nFullRecordOP is exactly 1300.
        pidList.add(createBooleanValueJsonObj(Protocol.DPID_RECORD_LOOP, recordConfigInfo.getnFullRecordOP()==1300));

        // The SPF and FPS branches cannot both match, so at most one AOV frame-mode entry is
        // added. Its "sets" array is [mode, value]. If building it throws JSONException, the entry
        // is left out without notice.
        if (recordConfigInfo.getAovFrameMode() == AovFrameModeEnum.SPF.ordinal() && recordConfigInfo.getRetrenchTime() > 0){
            JSONObject jsonObject = new JSONObject();
            JSONArray sets = new JSONArray();
            try {
                sets.put(IoTDevAbilityDefines._abl_lowpower_aov_frame_mode_bmpc32.ABL_LP_AOV_FRAME_MODE_SPF);
                sets.put(recordConfigInfo.getRetrenchTime());
                jsonObject.put("sets",sets);
                pidList.add(createJSONObjectValueJsonObj(Protocol.DPID_LOWPOWER_AOV_FRAME_MODE, jsonObject));
            } catch (JSONException e) {

            }
        }

        if (recordConfigInfo.getAovFrameMode() == AovFrameModeEnum.FPS.ordinal() && recordConfigInfo.getFrameRate() > 0){
            JSONObject jsonObject = new JSONObject();
            JSONArray sets = new JSONArray();
            try {
                sets.put(IoTDevAbilityDefines._abl_lowpower_aov_frame_mode_bmpc32.ABL_LP_AOV_FRAME_MODE_FPS);
                sets.put(recordConfigInfo.getFrameRate());
                jsonObject.put("sets",sets);
                pidList.add(createJSONObjectValueJsonObj(Protocol.DPID_LOWPOWER_AOV_FRAME_MODE, jsonObject));
            } catch (JSONException e) {

            }
        }

        LogUtils.d(DeviceConfigSetting.class.getSimpleName(), "createRecordConfigPidList() returned: " + pidList);
        return pidList;
    }

    /**
     * 创建通信用socket
     *
     * @param deviceInfo  设备信息
     * @param loginHandle 登录句柄
     * @return 通信用socket
     */
    public static Socket createSocket(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        Socket socket = null;
        requestSeq++;
        final int localSeq = requestSeq;
        if (deviceInfo != null && loginHandle != null) {
            boolean bIsMRMode = loginHandle.isMRMode();
            int retryCount = 3;
            // 等待次数在所有重试之间共用
            int waitCount = 3;
            while (retryCount-- > 0) {
                int pver = loginHandle.getPver();
                if (pver >= 5) {
                    // 优先尝试MQ连接方式
                    socket = createSocketFromMQ(deviceInfo, loginHandle, bIsMRMode);
                    // If the preferred mode (MR or direct) fails, the opposite mode is tried
                    // before the next retry.
                    if (socket == null) {
                        socket = createSocketFromMQ(deviceInfo, loginHandle, !bIsMRMode);
                    }
                } else {
                    // 优先尝试普通连接方式
                    socket = createSocketFromCommon(deviceInfo, loginHandle, bIsMRMode);
                    if (socket == null) {
                        socket = createSocketFromCommon(deviceInfo, loginHandle, !bIsMRMode);
                    }
                }
                // Waiting for the socket to report connected lasts at most 3 × 200 ms = 600 ms
                // across all retries. After that budget runs out, later retries do not wait.
                if (socket != null) {
                    while (waitCount-- > 0) {

                        if (socket.isConnected()) {
                            break;
                        }
                        try {
                            Thread.sleep(200);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
            // A socket that never reached the connected state is closed and null is returned, so
            // callers never get a half-open socket.
            if (socket != null && !socket.isConnected()) {
                try {
                    socket.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                socket = null;
            }
        }

        // 期间已有新的请求开始时，关闭此socket
        if (localSeq != requestSeq) {
            // Each call takes a new sequence number. If another createSocket call has started
            // since this one began, the socket is closed through Functions.newCloseSocket.
            if (socket != null) {
                Functions.newCloseSocket(socket, null, null, loginHandle);
            }
        }

        return socket;
    }

    /**
     * 从普通连接方式，创建通信用socket
     *
     * @param deviceInfo  设备信息
     * @param loginHandle 登录句柄
     * @param bIsMRMode   是否MR模式
     * @return 通信用socket
     */
    public static Socket createSocketFromCommon(DeviceInfo deviceInfo, LoginHandle loginHandle, boolean bIsMRMode) {
        Socket socket = null;
        CallSignalHttpsResult httpsResult = null;
        String ipAddressTemp = loginHandle.getStrLanIP();
        // Without MR mode the socket connects straight to the device LAN IP on port 8089.
        int portTemp = 8089;
        if (bIsMRMode) {
            // MR mode asks the signal service for a relay address (type 7, 30 s timeout). Only
            // result 256 counts as success, and any other result ends this attempt with null.
            httpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 7, 30000);
            if (httpsResult != null && httpsResult.getResult() == 256) {
                ipAddressTemp = httpsResult.getTRSIP();
                portTemp = httpsResult.getTRSPort();
            } else {
                LogUtils.e(DeviceConfigSetting.class.getSimpleName(), "createSocketFromCommon: call signal fail! result=" + (httpsResult != null ? httpsResult.getResult() : null));
                return null;
            }
        }
        // A domain can only come from the signal result, so it exists only in MR mode. It is tried
        // first, with the IP as fallback. Each attempt uses a 5 s timeout.
        String domain = (httpsResult != null ? httpsResult.getDomain() : null);
        if (domain != null && domain.length() != 0) {
            socket = Functions.connectToServer(domain, portTemp, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(ipAddressTemp, portTemp, 5000);
            }
        } else {
            socket = Functions.connectToServer(ipAddressTemp, portTemp, 5000);
        }
        return socket;
    }

    /**
     * 从MQ连接方式，创建通信用socket
     *
     * @param deviceInfo  设备信息
     * @param loginHandle 登录句柄
     * @param bIsMRMode   是否MR模式
     * @return 通信用socket
     */
    public static Socket createSocketFromMQ(DeviceInfo deviceInfo, LoginHandle loginHandle, boolean bIsMRMode) {
        Socket tmpSocket = null;
        if (loginHandle.getPver() >= 5) {
            // An existing device-config socket from LoginHelper is returned as is. No new exchange
            // is published and no connection is made.
            if (LoginHelper.getDeviceConfigSocket() != null) {
                tmpSocket = LoginHelper.getDeviceConfigSocket();
            } else {
                // A position of -1 means the device has no usable MQ entry, so no socket is
                // attempted.
                final int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
                if (position == -1) {
                    return null;
                }
                int count = 0;
                // Polls the MQ connection every 50 ms and gives up after the 21st sleep, about 1
                // s.
                while (MqttHelper.getInstance().isConnected(position) == false) {
                    try {
                        Thread.sleep(50);
                        if (count >= 20) {
                            return null;
                        }
                        count++;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                long startTime = System.currentTimeMillis();
                CallMqServiceHttpsResult httpsAckResult = null;
                String ipAddressTemp = null;
                int portTemp = 0;
                String uuid = null;
                // In MR mode the service supplies the uuid and the relay address. A result other
                // than 256 is stored on loginHandle so the caller can read why it failed.
                if (bIsMRMode) {
                    httpsAckResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
                    if (httpsAckResult == null) {
                        return null;
                    }
                    if (httpsAckResult.getResult() != 256) {
                        loginHandle.setnResult(httpsAckResult.getResult());
                        return null;
                    }
                    uuid = httpsAckResult.getUuid();
                    ipAddressTemp = httpsAckResult.getApp_trs_ip();
                    portTemp = httpsAckResult.getApp_trs_port();
                } else {
                    // In direct mode a random uuid is used, with the device IP on port 8089.
                    // httpsAckResult stays null and is passed to the publish as null.
                    uuid = UUID.randomUUID().toString();
                    ipAddressTemp = loginHandle.getStrIP();
                    portTemp = 8089;
                }

                startTime = System.currentTimeMillis();
                final LockObj lockObj = new LockObj();
                final int[] item = {0};
                final int threadId = MqttHelper.incrementAndGetmThreadId();
                MqttHelper.getInstance().putControlThreadMap("setting", threadId, loginHandle.getnDeviceID());

                // The completion callback is registered under threadId before the publish thread
                // starts, so an early completion cannot arrive for an unregistered id.
                MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
                    @Override
                    public void CallComplete(int nResult) {
                        if (nResult == 0) {
                            if (!lockObj.isUnlock()) {
                                lockObj.notifyUnlock();
                            }
                            item[0] = 1;
                        } else {
                            if (!lockObj.isUnlock()) {
                                lockObj.notifyUnlock();
                            }
                            item[0] = 2;

                        }
                    }
                }, threadId);

                MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid, httpsAckResult, threadId, "setting").start();
                LogUtils.d("DeviceConfigSetting", "createSocketFromMQ: Start connect mqExchange socket");
                startTime = System.currentTimeMillis();
                // The TCP connection to the exchange address is made right after the publish
                // starts, with an 8 s timeout.
                tmpSocket = Functions.connectToServer(ipAddressTemp, portTemp, 8000);
                if (tmpSocket == null) {
                    LogUtils.e("DeviceConfigSetting", "createSocketFromMQ: connect mqExchange socket error");
                    return null;
                }
                LogUtils.d("DeviceConfigSetting", "createSocketFromMQ: finish connect mqExchange socket");
            }
        }
        return tmpSocket;
    }

    /**
     * 创建字符串数值JSON对象
     *
     * @param pid   项目ID
     * @param value 数值
     * @return 字符串数值JSON对象
     */
    public static JSONObject createStringValueJsonObj(long pid, String value) {
        return createStringValueJsonObj(pid, value, -1);
    }

    /**
     * 创建热成像配置项列表
     *
     * @param thermalConfigInfo 热成像配置信息
     * @return 热成像配置项列表
     */
    public static List<JSONObject> createThermalConfigPidList(ThermalConfigInfo thermalConfigInfo) {
        LogUtils.d(DeviceConfigSetting.class.getSimpleName(), "createThermalConfigPidList() called with: thermalConfigInfo = [" + thermalConfigInfo + "]");
        if (thermalConfigInfo == null) {
            return null;
        }

        // A non-null input always yields an empty list. Only a null input yields null.
        final List<JSONObject> pidList = new ArrayList<>();

        LogUtils.d(DeviceConfigSetting.class.getSimpleName(), "createThermalConfigPidList() returned: " + pidList);
        return pidList;
    }

    /**
     * 创建白光配置项列表
     *
     * @param whiteLightConfigInfo 白光配置信息
     * @return 白光配置项列表
     */
    public static List<JSONObject> createWhiteLightConfigPidList(WhiteLightConfigInfo whiteLightConfigInfo) {

        LogUtils.d(DeviceConfigSetting.class.getSimpleName(), "createWhiteLightConfigPidList() called with: whiteLightConfigInfo = [" + whiteLightConfigInfo + "]");
        if (whiteLightConfigInfo == null) {
            return null;
        }

        final List<JSONObject> pidList = new ArrayList<>();

        LightTimerInfoJsonParse jsonParse = new LightTimerInfoJsonParse();
        jsonParse.setDefaultAction(whiteLightConfigInfo.getDefaultAction());
        jsonParse.setCapability(whiteLightConfigInfo.getCapability());
        jsonParse.setTotal(whiteLightConfigInfo.getTotal());

        // A null or empty action list leaves time_schedule unset in the JSON.
        if(whiteLightConfigInfo.getActionData() != null && whiteLightConfigInfo.getActionData().size() > 0) {
            ArrayList<LightTimerInfoJsonParse.TimeSchedule> timeScheduleArrayList = new ArrayList<>();
            for (WhiteLightConfigInfo.ActionData data : whiteLightConfigInfo.getActionData()) {
                LightTimerInfoJsonParse.TimeSchedule timeSchedule = new LightTimerInfoJsonParse.TimeSchedule();
                // Only action 1 enables a slot. Every other action value becomes 0.
                timeSchedule.setEnable(data.getAction() == 1 ? 1 : 0);
                timeSchedule.setS_time(data.getStartTime() + ":00");
                timeSchedule.setE_time(data.getEndTime() + ":00");
                timeScheduleArrayList.add(timeSchedule);
            }
            jsonParse.setTime_schedule(timeScheduleArrayList);
        }

        // The Gson result is re-parsed into an org.json object. If that throws, the schedule entry
        // is still added, but with a null value.
        JSONObject jsonObject = null;
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(jsonParse);
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pidList.add(createJSONObjectValueJsonObj(Protocol.DPID_LIGHT_SCHEDULE, jsonObject));
        LogUtils.d(DeviceConfigSetting.class.getSimpleName(), "createWhiteLightConfigPidList() returned: " + pidList);
        return pidList;
    }


    /**
     * @param bytes 数据
     * @param len   数据长度
     * @return 解析回来的日期时间信息
     */
    public static DateTimeConfigInfo parseDatetimeInfo(byte[] bytes, int len) {
        // The 38-byte layout is: time type at 0, time-zone flag at 1, a 2-byte zone index at 2-3,
        // a 32-byte time string at 4-35, the offset at 36 and the format at 37. Bounds come from
        // bytes.length, while len only has to be positive.
        if (len <= 0 || bytes == null || bytes.length < 4 + 32 + 2) {
            return null;
        }
        int pos = 0;

        byte nTimeType = bytes[pos++];
        byte bTimeZoneEnable = bytes[pos++];
        int nTimeZoneIndex = Functions.BytesToShort(bytes, pos);
        pos += 2;

        byte[] buff = new byte[32];
        int stringLen = Functions.getStringLenghtInBuffer(bytes, pos, 32);
        String strTime = null;
        // An empty time field leaves strTime null, not "".
        if (stringLen > 0) {
            Arrays.fill(buff, (byte) 0);
            System.arraycopy(bytes, pos, buff, 0, stringLen);
            strTime = Functions.stringFormBuffer(buff, stringLen);
        }
        LogUtils.i("DeviceTimeZoneTest", "run: DeviceConfigureManger -> parseDatetimeInfo -> strTime = " + strTime);

        pos = pos + 32;

        // The offset is a signed byte, so 0xFF is stored as -1.
        byte nTimeOffset = bytes[pos++];
        byte nTimeFormat = bytes[pos];

        DateTimeConfigInfo datetimeConfigInfo = new DateTimeConfigInfo();
        datetimeConfigInfo.setnResult(256);
        datetimeConfigInfo.setnTimeType(nTimeType);
        datetimeConfigInfo.setTimeZoneEnable(Functions.isValueTrue(bTimeZoneEnable));
        datetimeConfigInfo.setnTimeZoneIndex(nTimeZoneIndex);
        datetimeConfigInfo.setStrTime(strTime);
        datetimeConfigInfo.setnTimeOffset((int) nTimeOffset);
        datetimeConfigInfo.setnTimeFormat((int) nTimeFormat);
        return datetimeConfigInfo;
    }


    /**
     * @param bytes 数据
     * @param len   数据长度
     * @return 解析设备扩展参数
     */
    public static DeviceXParam parseDeviceXParamInfo(byte[] bytes, int len) {
        // The 66-byte minimum covers the fixed header up to timerCount: 31 bytes of fields up to
        // offset 30, the 32-byte modelId at 31-62, then powerMode, nPowerTimerEnable and
        // timerCount at 63-65. The timer entries and the seven trailing bytes are checked later.
        if (len <= 0 || bytes == null || bytes.length < 31 + 32 + 3) {
            return null;
        }
        int pos = 0;

        byte nPIRSensitivity = bytes[pos++];
        byte nLightValue = bytes[pos++];
        int nLightTime = Functions.BytesToShort(bytes, pos);
        pos = pos + 2;

        byte nPhotoSensitivity = bytes[pos++];
        byte nLightSensitivity = bytes[pos++];
        byte nSpeechPlayerType = bytes[pos++];
        byte nResetEnable = bytes[pos++];
        byte nRtspEnable = bytes[pos++];
        byte nSmokeSensitivity = bytes[pos++];
        byte nRtspVideoType = bytes[pos++];
        byte nOsdEnable = bytes[pos++];
        byte nIndicatorLightEnable = bytes[pos++];
        byte nLedEnable = bytes[pos++];
        byte nPtzVSensitivity = bytes[pos++];
        byte nPtzHSensitivity = bytes[pos++];
        byte nVideoStandard = bytes[pos++];
        byte nPowerSource = bytes[pos++];
        byte nFocalEnable = bytes[pos++];
        int nFocalTime = Functions.BytesToShort(bytes, pos);
        pos = pos + 2;

        byte nSpeakerVol = bytes[pos++];
        byte nHasQRInfo = bytes[pos++];

        // configList and selected are 4-byte ints at offsets 23 and 27, and the model ID string
        // starts at offset 31.
        int configList = Functions.BytesToInt(bytes, pos);

        pos = pos + 4;
        int selected = Functions.BytesToInt(bytes, pos);

        pos = pos + 4;
        byte[] buff = new byte[32];
        int stringLen = Functions.getStringLenghtInBuffer(bytes, pos, 32);
        String modelId = null;
        if (stringLen > 0) {
            Arrays.fill(buff, (byte) 0);
            System.arraycopy(bytes, pos, buff, 0, stringLen);
            modelId = Functions.stringFormBuffer(buff, stringLen);
        }

        pos = pos + 32;
        byte powerMode = bytes[pos++];

        byte nPowerTimerEnable = bytes[pos++];
        byte timerCount = bytes[pos++];
        List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = new ArrayList<>();
        // timerCount is a signed byte, so a value of 0x80 or above reads as negative and this loop
        // adds no entries. Each entry is six bytes: start H/M/S, then end H/M/S.
        for (int i = 0 ; i < timerCount ; i ++) {
            // Parsing stops at the first entry that would pass len or the array end. The list can
            // then be shorter than the timerCount that is stored.
            if (pos + 6 > len || pos + 6 > bytes.length) {
                break;
            }
            DeviceXParam.PowerModeTimerInfo timerInfo = new DeviceXParam.PowerModeTimerInfo();
            timerInfo.setStartH(bytes[pos++]);
            timerInfo.setStartM(bytes[pos++]);
            timerInfo.setStartS(bytes[pos++]);
            timerInfo.setEndH(bytes[pos++]);
            timerInfo.setEndM(bytes[pos++]);
            timerInfo.setEndS(bytes[pos++]);
            powerModeTimerInfoList.add(timerInfo);
        }
        // Seven bytes must follow the timer entries, or the whole parse returns null even though
        // the header was read.
        if (pos + 7 > bytes.length) {
            return null;
        }
        byte powerModeListLow =  bytes[pos++];
        byte logUpload =  bytes[pos++];
        byte powerModeHigh =  bytes[pos++];
        byte powerModeListHigh =  bytes[pos++];
        byte hdr =  bytes[pos++];
        byte detectionList =  bytes[pos++];
        byte detection =  bytes[pos++];
        LogUtils.d("Test_4", "parseDeviceXParamInfo powerMode = " + powerMode
                + ", powerModeList = " + powerModeListLow + ", detectionList = " + detectionList
                +", detection = " + detection);
         // powerMode and powerModeHigh are merged into one int: the low five bits of powerMode
         // become bits 0-4 and those of powerModeHigh bits 5-9, while the top three bits of
         // powerMode go to bits 24-26 and those of powerModeHigh to bits 27-29. Bits 10-23 are
         // always zero. Masking with 0xE0 or 0x1F removes the sign extension of the byte. For
         // example, powerMode 0x23 and powerModeHigh 0x41 give 0x23 | 0x01000000 | 0x10000000 =
         // 0x11000023.
         int high = (powerModeHigh & 0xE0) << 22;
        int middle = (powerMode & 0xE0) << 19;
         int last = (powerMode & 0x1F) | ((powerModeHigh & 0x1F) << 5);
        int nPowerMode = high|middle|last;


        // This uses the same bit layout as nPowerMode, with powerModeListLow in the place of
        // powerMode and powerModeListHigh in the place of powerModeHigh.
        int high1 = (powerModeListHigh & 0xE0) << 22;
        int middle1 = (powerModeListLow & 0xE0) << 19;
        int last1 = (powerModeListLow & 0x1F) | ((powerModeListHigh & 0x1F) << 5);
        int nPowerModeList = high1|middle1|last1;

        DeviceXParam deviceXParam = new DeviceXParam();
        deviceXParam.setnPIRSensitivity((int) nPIRSensitivity);
        deviceXParam.setnLightValue((int) nLightValue);
        deviceXParam.setnLightTime((int) nLightTime);
        deviceXParam.setnPhotoSensitivity((int) nPhotoSensitivity);
        deviceXParam.setnLightSensitivity((int) nLightSensitivity);
        deviceXParam.setnSpeechPlayerType((int) nSpeechPlayerType);
        deviceXParam.setnResetEnable((int) nResetEnable);
        deviceXParam.setnRtspEnable((int) nRtspEnable);
        deviceXParam.setnSmokeSensitivity((int) nSmokeSensitivity);
        deviceXParam.setnRtspVideoType((int) nRtspVideoType);
        deviceXParam.setOsdEnable((int) nOsdEnable);
        deviceXParam.setIndicatorLightEnable((int) nIndicatorLightEnable);
        deviceXParam.setLedEnable((int) nLedEnable);
        deviceXParam.setPtzVSensitivity((int) nPtzVSensitivity);
        deviceXParam.setPtzHSensitivity((int) nPtzHSensitivity);
        deviceXParam.setVideoStandard((int) nVideoStandard);
        deviceXParam.setPowerSource((int) nPowerSource);
        deviceXParam.setFocalEnable((int) nFocalEnable);
        deviceXParam.setFocalTime((int) nFocalTime);
        deviceXParam.setSpeakerVol((int) nSpeakerVol);
        deviceXParam.setHasQRInfo((int) nHasQRInfo);
        deviceXParam.setConfigList(configList);
        deviceXParam.setSelected(selected);
        deviceXParam.setModelId(modelId);
        deviceXParam.setPowerMode(nPowerMode);
        deviceXParam.setPowerModeList(nPowerModeList);
        deviceXParam.setPowerTimerEnable(nPowerTimerEnable);
        deviceXParam.setTimerCount(timerCount);
        deviceXParam.setPowerModeTimerInfoList(powerModeTimerInfoList);
        deviceXParam.setLogUpload(logUpload);
        deviceXParam.setHdr(hdr);
        deviceXParam.setDetectionList(detectionList);
        deviceXParam.setDetection(detection);
        LogUtils.w("Test_4", "parseDeviceXParamInfo -> " + deviceXParam.toString());
        return deviceXParam;
    }

    /**
     * @param bytes 数据
     * @param len   数据长度
     * @return 解析回来的IP配置信息
     */
    public static IPConfigInfo parseIPConfigInfo(byte[] bytes, int len) {
        // The 81-byte layout is the DHCP flag followed by five 16-byte strings: IP, mask, gateway,
        // DNS1, DNS2. An empty field stays null.
        if (len <= 0 || bytes == null || bytes.length < 1 + 16 * 5) {
            return null;
        }
        int pos = 0;

        byte bDisableDHCP = bytes[pos++];

        // One scratch buffer serves all five fields and is zero-filled before each copy, so a
        // shorter string never keeps bytes from the previous one.
        byte[] buff = new byte[16];
        int stringLen = Functions.getStringLenghtInBuffer(bytes, pos, 16);
        String strIP = null;
        if (stringLen > 0) {
            Arrays.fill(buff, (byte) 0);
            System.arraycopy(bytes, pos, buff, 0, stringLen);
            strIP = Functions.stringFormBuffer(buff, stringLen);
        }

        pos = pos + 16;

        stringLen = Functions.getStringLenghtInBuffer(bytes, pos, 16);
        String strMask = null;
        if (stringLen > 0) {
            Arrays.fill(buff, (byte) 0);
            System.arraycopy(bytes, pos, buff, 0, stringLen);
            strMask = Functions.stringFormBuffer(buff, stringLen);
        }

        pos = pos + 16;

        stringLen = Functions.getStringLenghtInBuffer(bytes, pos, 16);
        String strGateway = null;
        if (stringLen > 0) {
            Arrays.fill(buff, (byte) 0);
            System.arraycopy(bytes, pos, buff, 0, stringLen);
            strGateway = Functions.stringFormBuffer(buff, stringLen);
        }

        pos = pos + 16;

        stringLen = Functions.getStringLenghtInBuffer(bytes, pos, 16);
        String strDNS1 = null;
        if (stringLen > 0) {
            Arrays.fill(buff, (byte) 0);
            System.arraycopy(bytes, pos, buff, 0, stringLen);
            strDNS1 = Functions.stringFormBuffer(buff, stringLen);
        }

        pos = pos + 16;

        stringLen = Functions.getStringLenghtInBuffer(bytes, pos, 16);
        String strDNS2 = null;
        if (stringLen > 0) {
            Arrays.fill(buff, (byte) 0);
            System.arraycopy(bytes, pos, buff, 0, stringLen);
            strDNS2 = Functions.stringFormBuffer(buff, stringLen);
        }

        IPConfigInfo ipConfigInfo = new IPConfigInfo();
        // 256 is the success code, the same value the signal and MQ service results are checked
        // against.
        ipConfigInfo.setnResult(256);
        ipConfigInfo.setDisableDHCP(Functions.isValueTrue(bDisableDHCP));
        ipConfigInfo.setStrIP(strIP);
        ipConfigInfo.setStrMask(strMask);
        ipConfigInfo.setStrGateway(strGateway);
        ipConfigInfo.setStrDNS1(strDNS1);
        ipConfigInfo.setStrDNS2(strDNS2);
        LogUtils.w("Test_4", "IP: " + ipConfigInfo.isDisableDHCP() + ", " + ipConfigInfo.getStrIP() + ", " + ipConfigInfo.getStrMask()
                + ", " + ipConfigInfo.getStrGateway()+ ", " + ipConfigInfo.getStrDNS1() + ", " + ipConfigInfo.getStrDNS2());
        return ipConfigInfo;
    }

}
