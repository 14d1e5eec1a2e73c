package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.AlarmAreaJsonParse;
import com.ralnoto.sdk.json.AlarmTimeSetJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.ExceptionAppender;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralnoto.sdk.json.IpInfoJsonParse;
import com.ralnoto.sdk.json.NewLowPowerJsonParse;
import com.ralnoto.sdk.json.PtzCruiseJsonParse;
import com.ralnoto.sdk.json.PtzTimerCheckJsonParse;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.sdk.json.LightTimerInfoJsonParse;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import java.util.UUID;
import org.json.JSONArray;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.IoTDevAbilityJsonParse;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.SocketCloser;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.IoExceptionLogger;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.IoTDevAbilityAndStatus;
import com.ralnoto.sdk.objects.ResponseHeader;
import java.io.ByteArrayOutputStream;
import android.content.Context;
import com.ralnoto.sdk.format.DeviceInfoHandleAppender;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.JsonExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionPrinter;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.ralnoto.sdk.json.ActionResultJsonParse;
import com.ralnoto.sdk.json.RepeaterStationDeviceListJsonParse;
import com.google.gson.internal.LinkedTreeMap;
import com.ralnoto.sdk.format.IntStringIntStringAppender;
import android.text.TextUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.MqExchangeMap;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.objects.PromptSoundListPropertiesInfo;
import java.util.LinkedList;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_binding_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_lowpower_mode_bmpc32;
import com.ralnoto.sdk.defines.Protocol.FileListFi;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.format.BuilderConcat;
import com.ralnoto.sdk.format.DeviceConfigConcat;
import com.ralnoto.sdk.format.StringBooleanConcat;
import com.ralnoto.sdk.json.SetConfigResultJsonParse;
import com.ralnoto.sdk.format.StringIntPairConcat;
import android.util.Base64;
import com.google.gson.reflect.TypeToken;
import com.ralnoto.sdk.json.ActiveAlarmJsonParse;
import com.ralnoto.sdk.json.AlarmTimeGetJsonParse;
import com.ralnoto.sdk.json.AovFrameModeJsonParse;
import com.ralnoto.sdk.json.PtzPresetUseJsonParse;
import com.ralnoto.sdk.json.RepeaterStationAccessPointJsonParse;
import com.ralnoto.sdk.json.RepeaterStationWanCutOffScheduleJsonParse;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class DeviceConfigSetting {
    public static final String ALARMTAG = "TEST_alarm";

    /**
     * This counter is shared by every createSocket call. Only the most recent call keeps its
     * socket open.
     */
    public static int requestSeq = 0;

    /**
     * One buffer is used for both the request and every reply block. Its 512-byte size is the
     * bound checked for each block length in getDeviceConfigure2.
     */
    public static final byte[] scratchBuffer = new byte[512];

    public static final List ptzLightDpIdList = Arrays.asList(new Long[]{
            Long.valueOf(Protocol.DPID_LIGHT_FLOODLIGHT_SW),
            Long.valueOf(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY),
            Long.valueOf(Protocol.DPID_PT_PRESETS_USED_NUM),
            Long.valueOf(Protocol.DPID_PT_OBJ_TRACKING_SW),
            Long.valueOf(Protocol.DPID_VIDEO_ISP_NIGHTVISION),
            Long.valueOf(Protocol.DPID_SD_STATUS)});

    /**
     * Sends command 365 and expects reply 465 with protocol code 1001, followed by commcount
     * blocks, each with a 5-byte header. Never returns null. nResult is 256 once the final block
     * arrives; 2001 or -276 when the device rejects the request; otherwise it stays -257 (connect,
     * I/O, timeout, bad length, or superseded by requestSeq).
     */
    public static DeviceConfigInfo getDeviceConfigure2(LoginHandle loginHandle, String ip, int port, int sessionId, int seq) {
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
        // Stays the result for every early return that does not set its own code.
        deviceConfigInfo.setnResult(-257);
        LogUtils.w("Test_4", "getDeviceConfigure to connect socket");
        // 2000 ms connect timeout; a null socket returns the -257 default.
        Socket sock = Functions.connectToServer(ip, port, 2000);
        if (sock == null) {
            return deviceConfigInfo;
        }
        LogUtils.w("Test_4", "getDeviceConfigure connect socket ok");
        InputStream in = null;
        OutputStream out = null;
        boolean streamsOpened;
        try {
            if (!sock.isConnected()) {
                IOManager.closeSocket(sock);
                return deviceConfigInfo;
            }
            out = sock.getOutputStream();
            in = sock.getInputStream();
            streamsOpened = true;
        } catch (IOException e) {
            streamsOpened = false;
            IOManager.closeSocket(sock);
        }
        if (streamsOpened) {
            byte[] pkgInfo = scratchBuffer;
            // The buffer is reused, so clearing it guarantees bytes 13..255 of the 256-byte
            // request are zero.
            Arrays.fill(pkgInfo, (byte) 0);
            // Request layout: bytes 0-3 command 365, 4-7 session id, byte 8 = 1, 9-12 login
            // handle.
            Functions.IntToBytes(365, pkgInfo, 0);
            Functions.IntToBytes(sessionId, pkgInfo, 4);
            pkgInfo[8] = (byte) 1;
            Functions.IntToBytes(loginHandle.getlHandle(), pkgInfo, 9);
            LogUtils.w("Test_4", "SEND:(" + sessionId + ", 365, " + loginHandle.getlHandle() + ")");
            try {
                out.write(pkgInfo, 0, 256);
                out.flush();
            } catch (IOException e) {
                IOManager.closeOutStream(out);
                IOManager.closeInStream(in);
                IOManager.closeSocket(sock);
                return deviceConfigInfo;
            }
            Arrays.fill(pkgInfo, (byte) 0);
            // Waits up to 6000 ms for at least 12 bytes. recvlen may be larger, and the surplus is
            // the start of the first block.
            int recvlen = IOManager.checkReadForDataSize(in, 12, 6000);
            if (recvlen < 12) {
                IOManager.closeOutStream(out);
                IOManager.closeInStream(in);
                IOManager.closeSocket(sock);
                return deviceConfigInfo;
            }
            try {
                in.read(pkgInfo, 0, 12);
            } catch (IOException e) {
                IOManager.closeOutStream(out);
                IOManager.closeInStream(in);
                IOManager.closeSocket(sock);
                return deviceConfigInfo;
            }
            // Bytes already known to be available beyond the 12-byte header. For example, recvlen
            // 40 leaves 28, so the first 5-byte block header needs no further wait.
            int remaining = recvlen - 12;
            // Reply header: 0-3 command, 4-7 protocol code, 8-9 version, 10-11 block count.
            int cmdCode = Functions.BytesToInt(pkgInfo, 0);
            int protCode = Functions.BytesToInt(pkgInfo, 4);
            int pktVersion = Functions.BytesToShort(pkgInfo, 8);
            int commcount = Functions.BytesToShort(pkgInfo, 10);
            Object[] recvLog = new Object[1];
            recvLog[0] = StringIntJoiner.joinStringsAndInts("RECV:(", ", ", ", ", cmdCode, protCode)
                    .append(pktVersion).append(", ").append(commcount).append(")").toString();
            LogUtils.w("Test_4", recvLog);
            // Recorded before validation, so the version is set even on a rejected reply.
            deviceConfigInfo.setnVersion(pktVersion);
            // A reply announcing zero or fewer blocks counts as a rejection, just like a wrong
            // command or protocol code.
            if (cmdCode != 465 || protCode != 1001 || commcount <= 0) {
                IOManager.closeOutStream(out);
                IOManager.closeInStream(in);
                IOManager.closeSocket(sock);
                if (cmdCode == 465 && protCode != 1001) {
                    Object[] resultDescLog = new Object[1];
                    // On rejection, bytes 8-11 hold a result code instead of the version and
                    // count.
                    int resultDesc = Functions.BytesToInt(pkgInfo, 8);
                    resultDescLog[0] = IntStringConcat.concatIntString(resultDesc, "resultDesc=");
                    LogUtils.e("Test_4", resultDescLog);
                    // Only -11 and -12 map to -276; any other rejection code maps to 2001.
                    if (resultDesc != -11 && resultDesc != -12) {
                        deviceConfigInfo.setnResult(2001);
                    } else {
                        deviceConfigInfo.setnResult(-276);
                    }
                } else {
                    deviceConfigInfo.setnResult(2001);
                }
                return deviceConfigInfo;
            }
            // Read config blocks until the last one arrives or a newer request supersedes this one
            while (requestSeq == seq) {
                // Waits only when the bytes already counted as available cannot cover the next
                // 5-byte header.
                if (remaining < 5) {
                    remaining = IOManager.checkReadForDataSize(in, 5, 6000);
                }
                if (remaining < 5) {
                    IOManager.closeOutStream(out);
                    IOManager.closeInStream(in);
                    IOManager.closeSocket(sock);
                    return deviceConfigInfo;
                }
                try {
                    // Parsers read fixed offsets, so clearing first means bytes past phLength read
                    // as zero rather than data from an earlier block.
                    Arrays.fill(pkgInfo, (byte) 0);
                    in.read(pkgInfo, 0, 5);
                } catch (IOException e) {
                    IOManager.closeOutStream(out);
                    IOManager.closeInStream(in);
                    IOManager.closeSocket(sock);
                    return deviceConfigInfo;
                }
                remaining -= 5;
                // Block header: byte 0 type, byte 1 zero-based sequence index, byte 2 content
                // type, bytes 3-4 payload length.
                Byte phType = Byte.valueOf(pkgInfo[0]);
                byte phSquence = pkgInfo[1];
                byte phType2 = pkgInfo[2];
                int phLength = Functions.BytesToShort(pkgInfo, 3);
                Object[] headerLog = new Object[1];
                headerLog[0] = "PH:(" + phType + ", " + phSquence + ", " + phType2 + ", " + phLength + ")";
                LogUtils.w("Test_4", headerLog);
                // The payload is read into the 512-byte scratch buffer, so lengths outside 0..512
                // end the read with -257.
                if (phLength < 0 || phLength > 512) {
                    IOManager.closeOutStream(out);
                    IOManager.closeInStream(in);
                    IOManager.closeSocket(sock);
                    return deviceConfigInfo;
                }
                if (remaining < phLength) {
                    remaining = IOManager.checkReadForDataSize(in, phLength, 6000);
                }
                if (remaining < phLength) {
                    IOManager.closeOutStream(out);
                    IOManager.closeInStream(in);
                    IOManager.closeSocket(sock);
                    return deviceConfigInfo;
                }
                try {
                    Arrays.fill(pkgInfo, (byte) 0);
                    in.read(pkgInfo, 0, phLength);
                } catch (IOException e) {
                    IOManager.closeOutStream(out);
                    IOManager.closeInStream(in);
                    IOManager.closeSocket(sock);
                    return deviceConfigInfo;
                }
                remaining -= phLength;
                // The payload is already consumed at this point, so unknown content types
                // (including 12 and 13) are skipped without losing framing.
                switch (phType2) {
                    case 1:
                        LogUtils.w("Test_4", "Type INFO_NETWORK");
                        deviceConfigInfo.setmNetworkInfo(parseNetworkConfig(pkgInfo, phLength));
                        break;
                    case 2:
                        LogUtils.w("Test_4", "Type INFO_RECORD");
                        deviceConfigInfo.setmRecordInfo(parseRecordInfo2(pkgInfo, phLength));
                        break;
                    case 3:
                        LogUtils.w("Test_4", "Type INFO_ALARM");
                        LogUtils.i(ALARMTAG, "局域网");
                        deviceConfigInfo.setAlarmInfo(parseAlarmInfo(pkgInfo, phLength, pktVersion));
                        break;
                    case 4:
                        LogUtils.w("Test_4", "Type INFO_VERSION");
                        deviceConfigInfo.setmVersionInfo(parseVersionConfigInfo(pkgInfo, phLength));
                        break;
                    case 5:
                        LogUtils.w("Test_4", "Type INFO_IP");
                        deviceConfigInfo.setmIPInfo(parseIPConfigInfo(pkgInfo, phLength));
                        break;
                    case 6:
                        LogUtils.w("Test_4", "Type INFO_DATETIME");
                        deviceConfigInfo.setmDateTimeInfo(parseDatetimeInfo(pkgInfo, phLength));
                        break;
                    case 7:
                        LogUtils.w("Test_4", "Type INFO_MOTION_SENSITIVITY");
                        deviceConfigInfo.setDeviceXParam(parseDeviceXParamInfo(pkgInfo, phLength));
                        break;
                    case 8:
                        LogUtils.w("Test_4", "Type INFO_THEMAL(LAN)");
                        deviceConfigInfo.setThermalInfo(parseThermalConfigInfo(pkgInfo, phLength));
                        break;
                    case 9:
                        LogUtils.w("Test_4", "Type INFO_PTZX_CRUISE(LAN)");
                        deviceConfigInfo.setPTZXCruiseConfigInfo(parsePTZXCruiseConfigInfo(pkgInfo, phLength));
                        break;
                    case 10:
                        LogUtils.w("Test_4", "Type INFO_WHITE_LIGHT(LAN)");
                        deviceConfigInfo.setWhiteLightInfo(parseWhiteLightInfo(pkgInfo, phLength));
                        break;
                    case 11:
                        LogUtils.w("Test_4", "Type INFO_PRIVATE_CONTROL(LAN)");
                        deviceConfigInfo.setPrivateModeInfo(parsePrivateControlInfo(pkgInfo, phLength));
                        break;
                    case 14: {
                        LogUtils.i("Test_4", "getDeviceConfigureFromDevice: Type INFO_AI_HUMAN_DETECT");
                        AIHumanDetectConfigInfo aiHumanDetectConfigInfo = parseAIHumanDetectConfig(pkgInfo, phLength);
                        // A human-detect block with enable 0 is dropped, leaving that field unset.
                        if (aiHumanDetectConfigInfo.getHumanDetectEnable() != 0) {
                            deviceConfigInfo.setAIHumanDetectConfigInfo(aiHumanDetectConfigInfo);
                        }
                        break;
                    }
                    case 15:
                        LogUtils.w("Test_4", "Type INFO_TIME_BACKTRACKING(LAN)");
                        deviceConfigInfo.setTimeBacktrackingConfigInfo(parseTimeBacktrackingConfigInfo(pkgInfo, phLength));
                        break;
                    case 16:
                        LogUtils.w("Test_4", "Type INFO_CPE(LAN)");
                        deviceConfigInfo.setCpeInfo(parseCPEInfo(pkgInfo, phLength));
                        break;
                    case 17:
                        LogUtils.d("Test_4", "Type INFO_CAR(LAN)");
                        deviceConfigInfo.setCarDetectConfigInfo(parseCarDetectInfo(pkgInfo, phLength));
                        break;
                    case 18:
                        LogUtils.d("Test_4", "Type INFO_PET(LAN)");
                        deviceConfigInfo.setPetDetectConfigInfo(parsePetDetectInfo(pkgInfo, phLength));
                        break;
                    case 19: {
                        LogUtils.w("Test_4", "Type INFO_PIR_WAKEUP(LAN)");
                        PirWakeUpConfigInfo pirWakeUpConfigInfo = parsePirWakeUpConfigInfo(pkgInfo, phLength);
                        // Marked 1001 because the block came from an accepted reply.
                        pirWakeUpConfigInfo.nResult = 1001;
                        deviceConfigInfo.setPirWakeUpConfigInfo(pirWakeUpConfigInfo);
                        break;
                    }
                    default:
                        break;
                }
                // Success is decided by the index alone: the loop ends with 256 as soon as index
                // commcount-1 arrives, whether or not earlier indices were seen.
                if (phSquence == commcount - 1) {
                    LogUtils.w("Test_4", "Recv OK");
                    deviceConfigInfo.setnResult(256);
                    break;
                }
            }
            // Reached either on success or when requestSeq no longer matches seq.
            IOManager.closeOutStream(out);
            IOManager.closeInStream(in);
            IOManager.closeSocket(sock);
        }
        LogUtils.w("Test_4", "**** End");
        return deviceConfigInfo;
    }

    /**
     * Returns null for an empty payload or one longer than the buffer. Only byte 0 is used, masked
     * to 0..255.
     */
    public static CPEInfo parseCPEInfo(byte[] pkgInfo, int payloadLen) {
        if (payloadLen <= 0 || pkgInfo.length < payloadLen) {
            return null;
        }
        LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(pkgInfo, new StringBuilder("parseCPEInfo: bufferHex=")));
        Object[] cpeLog = new Object[1];
        CPEInfo objCPEInfo = new CPEInfo();
        objCPEInfo.setEnabled(pkgInfo[0] & 255);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("parseCPEInfo: ");
        stringBuilder.append(objCPEInfo.toString());
        cpeLog[0] = stringBuilder.toString();
        LogUtils.d("Test_4", cpeLog);
        return objCPEInfo;
    }

    /**
     * Layout: 0-5 flags and count; 6-26 three 7-byte time slots; 27 rows; 28 columns; 29 onward
     * one area index per cell; 77 voice type; 78 light detection. Only payloadLen <= 0 returns
     * null; all other offsets are read whatever payloadLen is.
     */
    public static CarDetectConfigInfo parseCarDetectInfo(byte[] pkgInfo, int payloadLen) {
        if (payloadLen <= 0) {
            return null;
        }
        CarDetectConfigInfo objCarDetectConfigInfo = new CarDetectConfigInfo();
        byte carDetectEnable = pkgInfo[0];
        byte carFrameEnable = pkgInfo[1];
        byte carSensitivity = pkgInfo[2];
        byte soundNoticeEnable = pkgInfo[3];
        byte timeCtrlEnable = pkgInfo[4];
        byte timeSettingCount = pkgInfo[5];
        List<AlarmTimeInfo> alarmTimeInfoList = null;

        // All three slots are always built, regardless of timeSettingCount, so the list always has
        // exactly three entries. Slot i starts at 6 + 7*i; for example, slot 2 spans bytes 20-26.
        for (int slot = 0; slot < 3; slot++) {
            if (alarmTimeInfoList == null) {
                alarmTimeInfoList = new ArrayList<>();
            }
            int slotOffset = slot * 7;
            byte valid = pkgInfo[6 + slotOffset];
            byte startHour = pkgInfo[slotOffset + 7];
            byte startMin = pkgInfo[slotOffset + 8];
            byte startSec = pkgInfo[slotOffset + 9];
            byte endHour = pkgInfo[slotOffset + 10];
            byte endMin = pkgInfo[slotOffset + 11];
            byte endSec = pkgInfo[slotOffset + 12];
            AlarmTimeInfo objAlarmTimeInfo = new AlarmTimeInfo();
            // Valid only when the byte is exactly 1.
            objAlarmTimeInfo.setValid(valid == 1);
            objAlarmTimeInfo.setStartHour(startHour);
            objAlarmTimeInfo.setStartMin(startMin);
            objAlarmTimeInfo.setStartSec(startSec);
            objAlarmTimeInfo.setEndHour(endHour);
            objAlarmTimeInfo.setEndMin(endMin);
            objAlarmTimeInfo.setEndSec(endSec);
            alarmTimeInfoList.add(objAlarmTimeInfo);
        }
        byte areaRow = pkgInfo[27];
        byte areaColumn = pkgInfo[28];
        ArrayList<CarDetectConfigInfo.AlarmAreaIndex> alarmAreaList = new ArrayList<>();
        // Bytes are signed, so a negative product yields zero cells. Otherwise the count is capped
        // at the bytes remaining after offset 29; for example, 4 rows by 5 columns reads bytes
        // 29-48.
        int areaCount = Math.min(areaRow * areaColumn, pkgInfo.length - 29);
        for (int cell = 0; cell < areaCount; cell++) {
            byte index = pkgInfo[29 + cell];
            CarDetectConfigInfo.AlarmAreaIndex objAlarmAreaIndex = new CarDetectConfigInfo.AlarmAreaIndex();
            objAlarmAreaIndex.setIndex(index);
            alarmAreaList.add(objAlarmAreaIndex);
        }
        byte carVoiceType = pkgInfo[77];
        byte carLightDetection = pkgInfo[78];
        objCarDetectConfigInfo.setCarDetectEnable(carDetectEnable);
        objCarDetectConfigInfo.setCarFrameEnable(carFrameEnable);
        objCarDetectConfigInfo.setCarSensitivity(carSensitivity);
        objCarDetectConfigInfo.setSoundNoticeEnable(soundNoticeEnable);
        objCarDetectConfigInfo.setTimeCtrlEnable(timeCtrlEnable);
        objCarDetectConfigInfo.setTimeSettingCount(timeSettingCount);
        objCarDetectConfigInfo.setAlarmTimeInfoList(alarmTimeInfoList);
        objCarDetectConfigInfo.setAreaRow(areaRow);
        objCarDetectConfigInfo.setAreaColumn(areaColumn);
        objCarDetectConfigInfo.setAlarmAreaList(alarmAreaList);
        objCarDetectConfigInfo.setCarVoiceType(carVoiceType);
        objCarDetectConfigInfo.setCarLightDetection(carLightDetection);
        LogUtils.i("Test_4", "parseCarDetectInfo: " + objCarDetectConfigInfo.toString());
        return objCarDetectConfigInfo;
    }

    /**
     * Sends the config list and, only if that returns 256, runs the action on the same socket and
     * streams. Returns -257 when the socket is unusable, either step yields null, or an exception
     * is thrown. Any other config result is returned unchanged.
     */
    public static int configSettingV1AndActionV3NewPlatform(DeviceInfo deviceInfo, LoginHandle loginHandle, List<JSONObject> configJSONObjList, long mode, JSONObject jsonObj, boolean hasConfigSetting) {
        Socket socket = createSocket(deviceInfo, loginHandle);
        int result = -257;
        InputStream in = null;
        OutputStream out = null;
        if (socket != null && socket.isConnected()) {
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
                DeviceConfigInfo deviceConfigInfo = setConfigInfoNewPlatform(deviceInfo, loginHandle, configJSONObjList, socket, in, out, true);
                if (deviceConfigInfo != null) {
                    Object[] configResultLog = new Object[1];
                    int configResult = deviceConfigInfo.getnResult();
                    configResultLog[0] = "configSettingV1AndActionV3NewPlatform: deviceConfigInfo result=" + configResult;
                    LogUtils.d("DeviceConfigSetting", configResultLog);
                    if (configResult == 256) {
                        ActionResult actionResult = startActionNewPlatformV3(deviceInfo, loginHandle, mode, jsonObj, hasConfigSetting, socket, in, out);
                        if (actionResult != null) {
                            Object[] actionResultLog = new Object[1];
                            result = actionResult.getResult();
                            actionResultLog[0] = "configSettingV1AndActionV3NewPlatform: actionResult result=" + result;
                            LogUtils.d("DeviceConfigSetting", actionResultLog);
                        } else {
                            LogUtils.e("DeviceConfigSetting", "configSettingV1AndActionV3NewPlatform: actionResult is null");
                        }
                    } else {
                        result = configResult;
                    }
                } else {
                    LogUtils.e("DeviceConfigSetting", "configSettingV1AndActionV3NewPlatform: deviceConfigInfo is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (socket != null && socket.isConnected()) {
            // For protocol version 5 and above, the connected socket is handed to LoginHelper with
            // the session key and id instead of being closed.
            if (loginHandle != null && loginHandle.getPver() >= 5) {
                LoginHelper.setDeviceConfigSocket(socket, loginHandle.isMRMode(), loginHandle.getsKey(), loginHandle.getSid());
            } else {
                Functions.newCloseSocket(socket, in, out, loginHandle);
            }
        }
        return result;
    }

    public static JSONObject createActionJsonObj(long pid, JSONObject value) {
        // Shorthand with 0 and false for the second and third arguments.
        return createActionJsonObj(pid, 0, false, value);
    }

    /**
     * Returns null for null input. When the main switch is on, the area and timer entries come
     * first and the main switch entry last. When it is off, the main switch entry comes first.
     */
    public static List<JSONObject> createAlarmConfigPidList(AlarmConfigInfo alarmConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList() called with: alarmConfigInfo = [" + alarmConfigInfo + "]");
        if (alarmConfigInfo == null) {
            return null;
        }
        List<JSONObject> alarmConfigPidList = new ArrayList<>();
        int msensitivity = 0;
        if (alarmConfigInfo.isbMotionAlarmSwitch()) {
            // Every schedule slot gets this mode, or 0 when motion alarm is off.
            msensitivity = IoTDevAbilityDefines._abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION;
        }
        ArrayList<AlarmTimeSetJsonParse.DayBean.ScheBean> scheBeanList = new ArrayList<>();
        int scheRecnt = 1;
        // With no custom slots, or one slot whose three server switches are all 0, a single
        // enabled all-day slot 0:0:0 to 23:59:59 is sent.
        if (alarmConfigInfo.getCustomAlarmTimeNumber() == 0 || (alarmConfigInfo.getCustomAlarmTimeNumber() == 1 && alarmConfigInfo.getServerAlarmSwitch1() == 0 && alarmConfigInfo.getServerAlarmSwitch2() == 0 && alarmConfigInfo.getServerAlarmSwitch3() == 0)) {
            AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
            scheBean.setEnable(true);
            scheBean.setMode(msensitivity);
            scheBean.setS_time("0:0:0");
            scheBean.setE_time("23:59:59");
            scheBeanList.add(scheBean);
        } else {
            // At most three slots are built, one per numbered getter set.
            for (int i = 0; i < alarmConfigInfo.getCustomAlarmTimeNumber() && i < 3; i++) {
                if (i == 0) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean2 = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean2.setEnable(alarmConfigInfo.getServerAlarmSwitch1() == 1);
                    scheBean2.setMode(msensitivity);
                    // Fields are joined without padding; for example, 8, 5, 0 gives "8:5:0".
                    scheBean2.setS_time(alarmConfigInfo.getStarthour1() + ":" + alarmConfigInfo.getStartmin1() + ":" + alarmConfigInfo.getStartsec1());
                    scheBean2.setE_time(alarmConfigInfo.getEndhour1() + ":" + alarmConfigInfo.getEndmin1() + ":" + alarmConfigInfo.getEndsec1());
                    scheBeanList.add(scheBean2);
                } else if (i == 1) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean3 = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean3.setEnable(alarmConfigInfo.getServerAlarmSwitch2() == 1);
                    scheBean3.setMode(msensitivity);
                    scheBean3.setS_time(alarmConfigInfo.getStarthour2() + ":" + alarmConfigInfo.getStartmin2() + ":" + alarmConfigInfo.getStartsec2());
                    scheBean3.setE_time(alarmConfigInfo.getEndhour2() + ":" + alarmConfigInfo.getEndmin2() + ":" + alarmConfigInfo.getEndsec2());
                    scheBeanList.add(scheBean3);
                } else if (i == 2) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean4 = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean4.setEnable(alarmConfigInfo.getServerAlarmSwitch3() == 1);
                    scheBean4.setMode(msensitivity);
                    scheBean4.setS_time(alarmConfigInfo.getStarthour3() + ":" + alarmConfigInfo.getStartmin3() + ":" + alarmConfigInfo.getStartsec3());
                    scheBean4.setE_time(alarmConfigInfo.getEndhour3() + ":" + alarmConfigInfo.getEndmin3() + ":" + alarmConfigInfo.getEndsec3());
                    scheBeanList.add(scheBean4);
                }
            }
        }
        // A single DayBean instance is shared by all seven days, so every day serializes with the
        // same schedule.
        AlarmTimeSetJsonParse.DayBean weekBean = new AlarmTimeSetJsonParse.DayBean();
        if (alarmConfigInfo.getCustomAlarmTimeNumber() != 0) {
            // cnt is the custom slot count when nonzero; otherwise 1, matching the all-day slot.
            scheRecnt = alarmConfigInfo.getCustomAlarmTimeNumber();
        }
        weekBean.setCnt(scheRecnt);
        weekBean.setSche(scheBeanList);
        AlarmTimeSetJsonParse weekSwitchBean = new AlarmTimeSetJsonParse();
        weekSwitchBean.setMon(weekBean);
        weekSwitchBean.setTue(weekBean);
        weekSwitchBean.setWed(weekBean);
        weekSwitchBean.setThu(weekBean);
        weekSwitchBean.setFri(weekBean);
        weekSwitchBean.setSat(weekBean);
        weekSwitchBean.setSun(weekBean);
        JSONObject weekSwitchJsonObj = new JSONObject();
        try {
            // On a JSONException the empty object created above is what gets sent.
            weekSwitchJsonObj = new JSONObject(new Gson().toJson(weekSwitchBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlarmAreaJsonParse alarmAreaBean = new AlarmAreaJsonParse();
        alarmAreaBean.setAlarmAreaRowCnt(alarmConfigInfo.getAlarmrows());
        alarmAreaBean.setAlarmAreaLineCnt(alarmConfigInfo.getAlarmcolumns());
        alarmAreaBean.setAlarmArea(alarmConfigInfo.getAlarmAreaList());
        JSONObject alarmAreaJsonObj = new JSONObject();
        try {
            // On a JSONException the empty object created above is what gets sent.
            alarmAreaJsonObj = new JSONObject(new Gson().toJson(alarmAreaBean));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (alarmConfigInfo.isbMainAlarmSwitch()) {
            alarmConfigPidList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, alarmAreaJsonObj));
            alarmConfigPidList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, weekSwitchJsonObj));
            alarmConfigPidList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, alarmConfigInfo.isbMotionAlarmSwitch()));
            if (alarmConfigInfo.isHasVoicePromptsConfig()) {
                alarmConfigPidList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, alarmConfigInfo.isbAlarmVoiceSwitch()));
            }
            alarmConfigPidList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, alarmConfigInfo.isbMainAlarmSwitch()));
        } else {
            alarmConfigPidList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, alarmConfigInfo.isbMainAlarmSwitch()));
            alarmConfigPidList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, alarmConfigInfo.isbMotionAlarmSwitch()));
            if (alarmConfigInfo.isHasVoicePromptsConfig()) {
                alarmConfigPidList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, alarmConfigInfo.isbAlarmVoiceSwitch()));
            }
            alarmConfigPidList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, alarmAreaJsonObj));
            alarmConfigPidList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, weekSwitchJsonObj));
        }
        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList() returned: " + alarmConfigPidList);
        return alarmConfigPidList;
    }

    public static List<JSONObject> createAlarmConfigPidList1(AlarmConfigInfo alarmConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList1() called with: alarmConfigInfo = [" + alarmConfigInfo + "]");
        // Null input returns null, not an empty list.
        if (alarmConfigInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        boolean bMainSwitch = alarmConfigInfo.isbMainAlarmSwitch();

        dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, bMainSwitch));

        boolean bMTSw = alarmConfigInfo.isbMotionAlarmSwitch();

        dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, bMTSw));

        boolean vioceSW = alarmConfigInfo.isbAlarmVoiceSwitch();

        dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, vioceSW));


        AlarmTimeSetJsonParse alarmTimeSetJsonParse = alarmConfigInfo.getAlarmTimeSetJsonParse();

        // If conversion fails, the entry is still added, carrying an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            // Gson takes the JSON keys from the bean's field names. Renaming a field in
            // AlarmTimeSetJsonParse changes what is sent to the device.
            jsonObject = new JSONObject(new Gson().toJson(alarmTimeSetJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject));

        // Rows and columns go with the area list, so the device can lay out the area grid.
        AlarmAreaJsonParse alarmAreaJsonParse = new AlarmAreaJsonParse();
        alarmAreaJsonParse.setAlarmAreaRowCnt(alarmConfigInfo.getAlarmrows());
        alarmAreaJsonParse.setAlarmAreaLineCnt(alarmConfigInfo.getAlarmcolumns());
        alarmAreaJsonParse.setAlarmArea(alarmConfigInfo.getAlarmAreaList());


        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1 = new JSONObject(new Gson().toJson(alarmAreaJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, jsonObject1));

        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList1() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createAudioCodeConfigPidList(AudioCodeInfo audioCodeInfo) {
        LogUtils.d("DeviceConfigSetting", "createAudioCodeConfigPidList() called with: audioCodeInfo = [" + audioCodeInfo + "]");
        if (audioCodeInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        int nShortVideoDuration = audioCodeInfo.getNowUsedCode();

        // The audio code in use is sent as the only entry.
        dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_AUDIO_ENCODING_FORMAT, nShortVideoDuration));

        LogUtils.d("DeviceConfigSetting", "createAudioCodeConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    /**
     * Each single-value helper forwards to its three-argument overload, passing -1 as the third
     * argument.
     */
    public static JSONObject createBooleanValueJsonObj(long pid, boolean value) {
        return createBooleanValueJsonObj(pid, value, -1);
    }

    public static List<JSONObject> createDateTimeConfigPidList(DateTimeConfigInfo dateTimeConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createDateTimeConfigPidList() called with: dateTimeConfigInfo = [" + dateTimeConfigInfo + "]");
        if (dateTimeConfigInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        // Index and offset share one int: 8 and 30 give 830. Keep the offset within 0..99, or it
        // runs into the index part.
        int nTimeZone = dateTimeConfigInfo.getnTimeZoneIndex() * 100 + dateTimeConfigInfo.getnTimeOffset();

        dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_TIMEZONE, nTimeZone));

        dpJsonObjList.add(createStringValueJsonObj(Protocol.DPID_CUR_TIME, dateTimeConfigInfo.getStrTime()));

        LogUtils.d("DeviceConfigSetting", "createDateTimeConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createDeviceXParamConfigPidList(DeviceXParam deviceXParam) {
        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() called with: deviceXParam = [" + deviceXParam + "]");
        if (deviceXParam == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        // 0 means not set and sends nothing. 2 maps to 0, and every other nonzero value maps to 1.
        if (deviceXParam.getnRtspVideoType() != 0) {
            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ENCODING_FORMAT, deviceXParam.getnRtspVideoType() == 2 ? 0 : 1));
        }

        // Only 1, 2 and 3 are sent. Other nonzero values are dropped without an entry.
        if (deviceXParam.getnLightSensitivity() != 0) {
            int nLightSensitivity = 0;
            if (deviceXParam.getnLightSensitivity() == 1) {
                nLightSensitivity = 1;
            } else if (deviceXParam.getnLightSensitivity() == 2) {
                nLightSensitivity = 2;
            } else if (deviceXParam.getnLightSensitivity() == 3) {
                nLightSensitivity = 3;
            }

            if (nLightSensitivity != 0) {
                dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY, nLightSensitivity));
            }
        }

        // The mapping is 1→0, 10→1 and 11→2. Any other nonzero value still sends 0, the same as 1.
        if (deviceXParam.getVideoStandard() != 0) {
            int nVideoStandard = 0;
            if (deviceXParam.getVideoStandard() == 1) {
                nVideoStandard = 0;
            } else if (deviceXParam.getVideoStandard() == 10) {
                nVideoStandard = 1;
            } else if (deviceXParam.getVideoStandard() == 11) {
                nVideoStandard = 2;
            }

            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE, nVideoStandard));
        }

        // getnRtspEnable() packs two flags in decimal. The ONVIF flag is the value mod 100 and the
        // RTSP audio flag is the hundreds part, so 201 gives onvif 1 (true) and audio 2 (false). A
        // part equal to 0 sends no entry, 1 means on, and any other nonzero value means off.
        int nRtspflag_onvif = deviceXParam.getnRtspEnable() % 100;
        int nRtspflag_audio = deviceXParam.getnRtspEnable() / 100;

        if (nRtspflag_onvif != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_EXTPROT_ONVIF_SW, nRtspflag_onvif == 1));
        }

        if (nRtspflag_audio != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_EXTPROT_RTSP_AUDIO_SW, nRtspflag_audio == 1));
        }

        if (deviceXParam.getIndicatorLightEnable() != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_LIGHT_INDICATOR_SW, deviceXParam.getIndicatorLightEnable() == 1));
        }

        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static JSONObject createDoubleValueJsonObj(long pid, double value) {
        return createDoubleValueJsonObj(pid, value, -1);
    }

    public static JSONObject createFloatValueJsonObj(long pid, float value) {
        return createFloatValueJsonObj(pid, value, -1);
    }

    public static List<JSONObject> createIPConfigPidList(IPConfigInfo ipConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createIPConfigPidList() called with: ipConfigInfo = [" + ipConfigInfo + "]");
        if (ipConfigInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();


        IpInfoJsonParse ipInfoJsonParse = new IpInfoJsonParse();
        // The switch is filled from the DHCP-disabled flag, not from a DHCP-enabled one.
        ipInfoJsonParse.setNetwork_ip_sw(ipConfigInfo.isDisableDHCP());
        ipInfoJsonParse.setNetwork_ip(ipConfigInfo.getStrIP());
        ipInfoJsonParse.setNetwork_mask(ipConfigInfo.getStrMask());
        ipInfoJsonParse.setNetwork_gateway(ipConfigInfo.getStrGateway());
        ipInfoJsonParse.setNetwork_dns1(ipConfigInfo.getStrDNS1());
        ipInfoJsonParse.setNetwork_dns2(ipConfigInfo.getStrDNS2());

        // Unlike the alarm lists, this stays null when conversion fails, and the entry is still
        // added with that null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(ipInfoJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_NET_STATIC_IP, jsonObject));

        LogUtils.d("DeviceConfigSetting", "createIPConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static JSONObject createIntValueJsonObj(long pid, int value) {
        return createIntValueJsonObj(pid, value, -1);
    }

    public static JSONObject createJSONObjectValueJsonObj(long pid, JSONObject value) {
        return createJSONObjectValueJsonObj(pid, value, -1);
    }

    public static JSONObject createLongValueJsonObj(long pid, long value) {
        return createLongValueJsonObj(pid, value, -1);
    }

    /**
     * This repeats createDeviceXParamConfigPidList step for step, then adds the low-power and AOV
     * entries. Changes to the shared part must be made in both methods.
     */
    public static List<JSONObject> createMqDeviceXParamConfigPidList(DeviceXParam deviceXParam) {
        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() called with: deviceXParam = [" + deviceXParam + "]");
        if (deviceXParam == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        if (deviceXParam.getnRtspVideoType() != 0) {
            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ENCODING_FORMAT, deviceXParam.getnRtspVideoType() == 2 ? 0 : 1));
        }

        if (deviceXParam.getnLightSensitivity() != 0) {
            int nLightSensitivity = 0;
            if (deviceXParam.getnLightSensitivity() == 1) {
                nLightSensitivity = 1;
            } else if (deviceXParam.getnLightSensitivity() == 2) {
                nLightSensitivity = 2;
            } else if (deviceXParam.getnLightSensitivity() == 3) {
                nLightSensitivity = 3;
            }

            if (nLightSensitivity != 0) {
                dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY, nLightSensitivity));
            }
        }

        if (deviceXParam.getVideoStandard() != 0) {
            int nVideoStandard = 0;
            if (deviceXParam.getVideoStandard() == 1) {
                nVideoStandard = 0;
            } else if (deviceXParam.getVideoStandard() == 10) {
                nVideoStandard = 1;
            } else if (deviceXParam.getVideoStandard() == 11) {
                nVideoStandard = 2;
            }

            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE, nVideoStandard));
        }

        // Same decimal split as in createDeviceXParamConfigPidList: onvif is the value mod 100 and
        // audio is the value divided by 100. 0 skips the entry, 1 is true, and anything else is
        // false.
        int nRtspflag_onvif = deviceXParam.getnRtspEnable() % 100;
        int nRtspflag_audio = deviceXParam.getnRtspEnable() / 100;

        if (nRtspflag_onvif != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_EXTPROT_ONVIF_SW, nRtspflag_onvif == 1));
        }

        if (nRtspflag_audio != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_EXTPROT_RTSP_AUDIO_SW, nRtspflag_audio == 1));
        }

        if (deviceXParam.getIndicatorLightEnable() != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_LIGHT_INDICATOR_SW, deviceXParam.getIndicatorLightEnable() == 1));
        }

        if (deviceXParam.getPowerMode() != 0) {
            // The cast keeps only the low 16 bits of the power mode, so 0x01000002 is sent as 2.
            // The top byte is read separately below.
            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LOWPOWER_MODE, (short) deviceXParam.getPowerMode()));

            // Smart switching is reported only when getPowerModeList() is positive; otherwise the
            // state is 0.
            int nState = (deviceXParam.getPowerModeList() > 0) ? IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_SMART_SWITCHING : 0;
            NewLowPowerJsonParse newLowPowerJsonParse = new NewLowPowerJsonParse();
            // Only the top byte of the power mode picks the mode outside the schedule: 1 selects
            // power saving and anything else selects standby. For example 0x01000002 gives power
            // saving.
            newLowPowerJsonParse.setMode_outsche((deviceXParam.getPowerMode() >> 24 == 1) ? IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_POWER_SAVING : IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_STANBY);
            newLowPowerJsonParse.setSche(DeviceXParam.getScheList(deviceXParam));
            newLowPowerJsonParse.setState(nState);
            // The schedule maximum is always sent as 3, whatever the schedule list holds.
            newLowPowerJsonParse.setSche_max(3);

            Gson gson = new Gson();
            String s = gson.toJson(newLowPowerJsonParse);
            try {
                JSONObject jsonObject = new JSONObject(s);
                dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_LOWPOWER_SMART_ATTR, jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The entry is gated on getDetectionList(), but its bits are read from getDetection(). If
        // none of bits 1, 2, 16 or 32 is set, the entry is still sent with value 0. Other bits are
        // ignored.
        if (deviceXParam.getDetectionList() != 0) {
            int nState = 0;
            if ((deviceXParam.getDetection() & 1) == 1) {
                nState = nState | IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR;
            }
            if ((deviceXParam.getDetection() & 2) == 2) {
                nState = nState | IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET;
            }
            if ((deviceXParam.getDetection() & 16) == 16) {
                nState = nState | IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET;
            }
            if ((deviceXParam.getDetection() & 32) == 32) {
                nState = nState | IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR;
            }
            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LOWPOWER_AOV_INT_SOURCE, nState));
        }

        LogUtils.d("DeviceConfigSetting", "createMqDeviceXParamConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createNetworkConfigPidList(NetworkConfigInfo networkConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createNetworkConfigPidList() called with: networkConfigInfo = [" + networkConfigInfo + "]");
        if (networkConfigInfo == null) {
            return null;
        }

        // For non-null input this always returns an empty, non-null list.
        List<JSONObject> dpJsonObjList = new ArrayList<>();

        LogUtils.d("DeviceConfigSetting", "createNetworkConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createNewLowPowerConfigPidList(NewLowPowerInfo newlowPowerInfo) {
        LogUtils.d("DeviceConfigSetting", "createAudioCodeConfigPidList() called with: audioCodeInfo = [" + newlowPowerInfo + "]");
        if (newlowPowerInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        // The current low-power mode is sent as the only entry.
        int nShortVideoDuration = newlowPowerInfo.getNowUsedMode();

        dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LOWPOWER_MODE, nShortVideoDuration));

        LogUtils.d("DeviceConfigSetting", "createAudioCodeConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createPTZXCruiseConfigPidList(PTZXCruiseConfigInfo ptzCruiseConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createPTZXCruiseConfigPidList() called with: ptzxCruiseConfigInfo = [" + ptzCruiseConfigInfo + "]");
        if (ptzCruiseConfigInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();


        ArrayList<PtzCruiseJsonParse.PtzTimerScheduleBean> ptzTimerScheduleBeans = new ArrayList<>();
        // A null timer list yields an empty schedule array; the cruise entry is still sent.
        if (ptzCruiseConfigInfo.getTimerCruiseInfoList() != null) {
            for (PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo : ptzCruiseConfigInfo.getTimerCruiseInfoList()) {
                PtzCruiseJsonParse.PtzTimerScheduleBean ptzTimerScheduleBean = new PtzCruiseJsonParse.PtzTimerScheduleBean();
                ptzTimerScheduleBean.setId(timerCruiseInfo.getId());

                // Each part is padded only when below 10, so 9, 5, 0 gives "09:05:00". Parts are
                // expected to be non-negative and under 100, or the result is not two digits.
                String timeConfig = "";

                if (timerCruiseInfo.getStartH() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getStartH();
                timeConfig += ":";
                if (timerCruiseInfo.getStartM() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getStartM();
                timeConfig += ":";
                if (timerCruiseInfo.getStartS() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getStartS();

                ptzTimerScheduleBean.setS_time(timeConfig);

                timeConfig = "";

                if (timerCruiseInfo.getEndH() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getEndH();
                timeConfig += ":";
                if (timerCruiseInfo.getEndM() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getEndM();
                timeConfig += ":";
                if (timerCruiseInfo.getEndS() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getEndS();

                ptzTimerScheduleBean.setE_time(timeConfig);

                ptzTimerScheduleBeans.add(ptzTimerScheduleBean);
            }
        }

        ArrayList<PtzCruiseJsonParse.PtzAutoRouteInfoBean> ptzAutoRouteInfoBeans = new ArrayList<>();
        // A null route list yields an empty route array.
        if (ptzCruiseConfigInfo.getAutoCruiseInfoList() != null){
            for (PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo : ptzCruiseConfigInfo.getAutoCruiseInfoList()){
                PtzCruiseJsonParse.PtzAutoRouteInfoBean ptzAutoRouteInfoBean = new PtzCruiseJsonParse.PtzAutoRouteInfoBean();

                // Same HH:MM:SS padding as the timer schedule, for example 7, 30, 0 gives
                // "07:30:00".
                String timeConfig = "";

                if (autoCruiseInfo.getStartH() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getStartH();
                timeConfig += ":";
                if (autoCruiseInfo.getStartM() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getStartM();
                timeConfig += ":";
                if (autoCruiseInfo.getStartS() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getStartS();
                ptzAutoRouteInfoBean.setS_time(timeConfig);

                timeConfig = "";
                if (autoCruiseInfo.getEndH() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getEndH();
                timeConfig += ":";
                if (autoCruiseInfo.getEndM() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getEndM();
                timeConfig += ":";
                if (autoCruiseInfo.getEndS() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getEndS();
                ptzAutoRouteInfoBean.setE_time(timeConfig);

                // The position count comes from getPTZXCount() and is not checked against the size
                // of the data bean list.
                ptzAutoRouteInfoBean.setPos_cnt(autoCruiseInfo.getPTZXCount());

                ArrayList<PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean> autoPositionBeans = new ArrayList<>();
                // A null data list yields an empty auto_position array rather than leaving the
                // field out.
                if (autoCruiseInfo.getDataBeanList() != null){
                    for (PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean : autoCruiseInfo.getDataBeanList()){
                        PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean autoPositionBean = new PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean();
                        autoPositionBean.setId(dataBean.getId());
                        autoPositionBean.setStay_sec(dataBean.getStayDuration());
                        autoPositionBeans.add(autoPositionBean);
                    }

                }
                ptzAutoRouteInfoBean.setAuto_position(autoPositionBeans);


                ptzAutoRouteInfoBeans.add(ptzAutoRouteInfoBean);

            }
        }



        PtzCruiseJsonParse ptzCruiseJsonParse = new PtzCruiseJsonParse();

        // Position, route and per-route limits are sent back together with the user's choices in
        // one object.
        ptzCruiseJsonParse.setPtz_position_total_cnt(ptzCruiseConfigInfo.getPTZXUsableCount());
        ptzCruiseJsonParse.setPtz_cruise_route_total_cnt(ptzCruiseConfigInfo.getAutoMax());
        ptzCruiseJsonParse.setPtz_cruise_route_position_max(ptzCruiseConfigInfo.getPointOfAutoMax());
        ptzCruiseJsonParse.setMode_priority(ptzCruiseConfigInfo.getActionType());
        
        ptzCruiseJsonParse.setPtz_timer_enable(ptzCruiseConfigInfo.isPTZXTimerEnable());
        ptzCruiseJsonParse.setPtz_timer_cnt(ptzCruiseConfigInfo.getPTZXTimerCount());
        ptzCruiseJsonParse.setPtz_timer_schedule(ptzTimerScheduleBeans);
        
        ptzCruiseJsonParse.setPtz_auto_enable(ptzCruiseConfigInfo.isPTZXAutoEnable());
        ptzCruiseJsonParse.setPtz_auto_route_cnt(ptzCruiseConfigInfo.getPTZXAutoCount());
        ptzCruiseJsonParse.setPtz_auto_route_info(ptzAutoRouteInfoBeans);

        // Stays null when conversion fails; the cruise entry is still added.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(ptzCruiseJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_PT_CRUISE_INFO, jsonObject));

        // The daily recalibration time uses the same zero padding, for example 3, 0, 0 gives
        // "03:00:00".
        String timeConfig = "";

        if (ptzCruiseConfigInfo.getPtzAutoCheckTimeH() < 10){
            timeConfig += "0";
        }
        timeConfig += ptzCruiseConfigInfo.getPtzAutoCheckTimeH();
        timeConfig += ":";
        if (ptzCruiseConfigInfo.getPtzAutoCheckTimeM() < 10){
            timeConfig += "0";
        }
        timeConfig += ptzCruiseConfigInfo.getPtzAutoCheckTimeM();
        timeConfig += ":";
        if (ptzCruiseConfigInfo.getPtzAutoCheckTimeS() < 10){
            timeConfig += "0";
        }
        timeConfig += ptzCruiseConfigInfo.getPtzAutoCheckTimeS();

        PtzTimerCheckJsonParse ptzTimerCheckJsonParse = new PtzTimerCheckJsonParse();
        // Enabled only when the flag is exactly 1.
        ptzTimerCheckJsonParse.setEnable(ptzCruiseConfigInfo.getPtzAutoCheckEnable() == 1);
        ptzTimerCheckJsonParse.setTimespot(timeConfig);

        // Stays null when conversion fails; the recalibration entry is still added.
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject(new Gson().toJson(ptzTimerCheckJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_PT_AUTO_RECAL, jsonObject1));

        LogUtils.d("DeviceConfigSetting", "createPTZXCruiseConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createPromptConfigPidList(DevicePromptInfo devicePromptInfo) {
        LogUtils.d("DeviceConfigSetting", "createPromptConfigPidList() called with: devicePromptInfo = [" + devicePromptInfo + "]");
        if (devicePromptInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        boolean bMainSwitch = devicePromptInfo.isPromptVoiceMainSwitch();

        dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_AUDIO_TIPS_PROMPT_SW, bMainSwitch));


        // The language entry is sent only when the language setting is enabled; the prompt switch
        // is always sent.
        if (devicePromptInfo.isLanguageEnable()) {
            int a = 0;
            // Language 1000 is sent as 0, and any other language as 1.
            a = (devicePromptInfo.getLanguage() == 1000) ? 0 : 1;

            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_AUDIO_LANGUAGE_TYPE, a));
        }


        LogUtils.d("DeviceConfigSetting", "createPromptConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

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
            // since this one began, the socket is closed through Functions.newCloseSocket and null
            // is returned.
            if (socket != null) {
                Functions.newCloseSocket(socket, null, null, loginHandle);
                socket = null;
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
        deviceXParam.setnLightTime(nLightTime);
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
        deviceXParam.setFocalTime(nFocalTime);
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

    /**
     * Buffer layout: a 4-byte mode at offset 0, AP name of 64 bytes at 4, AP password of 32 at 68,
     * station name of 64 at 100, station password of 32 at 164, 196 bytes in all. Only nSize <= 0
     * is rejected, returning null.
     */
    public static NetworkConfigInfo parseNetworkConfig(byte[] buffer, int nSize) {
        if (nSize <= 0) {
            return null;
        }
        int nOffset = 0 + 4;
        int nMode = Functions.BytesToInt(buffer, 0);
        byte[] byTemp = new byte[64];
        Object[] apNameLenLog = new Object[1];
        int nApNameLen = Functions.getStringLenghtInBuffer(buffer, nOffset, 64);
        apNameLenLog[0] = IntStringConcat.concatIntString(nApNameLen, "Type INFO_NETWORK strAPName len = ");
        LogUtils.w("Test_4", apNameLenLog);
        String strWifiPassword = "";
        String strApName = "";
        if (nApNameLen > 0) {
            // byTemp is shared by all four fields, so it is cleared before each copy; its 64 bytes
            // fit the largest field.
            Arrays.fill(byTemp, (byte) 0);
            System.arraycopy(buffer, nOffset, byTemp, 0, nApNameLen);
            Object[] apNameLog = new Object[1];
            strApName = Functions.stringFormBuffer(byTemp, nApNameLen);
            apNameLog[0] = StringConcat.concatStrings("Type INFO_NETWORK strAPName = ", strApName);
            LogUtils.w("Test_4", apNameLog);
        }
        int nOffset2 = nOffset + 64;
        Object[] apPasswordLenLog = new Object[1];
        int nApPasswordLen = Functions.getStringLenghtInBuffer(buffer, nOffset2, 32);
        apPasswordLenLog[0] = IntStringConcat.concatIntString(nApPasswordLen, "Type INFO_NETWORK strAPPassword len = ");
        LogUtils.w("Test_4", apPasswordLenLog);
        String strApPassword = "";
        if (nApPasswordLen > 0) {
            Arrays.fill(byTemp, (byte) 0);
            System.arraycopy(buffer, nOffset2, byTemp, 0, nApPasswordLen);
            Object[] apPasswordLog = new Object[1];
            strApPassword = Functions.stringFormBuffer(byTemp, nApPasswordLen);
            // Passwords are logged as "***" so their values never reach the log.
            apPasswordLog[0] = StringConcat.concatStrings("Type INFO_NETWORK strAPPassword = ", "***");
            LogUtils.w("Test_4", apPasswordLog);
        }
        int nOffset3 = nOffset2 + 32;
        Object[] wifiNameLenLog = new Object[1];
        int nWifiNameLen = Functions.getStringLenghtInBuffer(buffer, nOffset3, 64);
        wifiNameLenLog[0] = IntStringConcat.concatIntString(nWifiNameLen, "Type INFO_NETWORK strStrationName len = ");
        LogUtils.w("Test_4", wifiNameLenLog);
        String strWifiName = "";
        if (nWifiNameLen > 0) {
            Arrays.fill(byTemp, (byte) 0);
            System.arraycopy(buffer, nOffset3, byTemp, 0, nWifiNameLen);
            Object[] wifiNameLog = new Object[1];
            // Only the station name is decoded as UTF-8.
            strWifiName = Functions.stringFormBufferUTF8(byTemp, nWifiNameLen);
            wifiNameLog[0] = StringConcat.concatStrings("Type INFO_NETWORK strStrationName = ", strWifiName);
            LogUtils.w("Test_4", wifiNameLog);
        }
        int nOffset4 = nOffset3 + 64;
        Object[] wifiPasswordLenLog = new Object[1];
        int nWifiPasswordLen = Functions.getStringLenghtInBuffer(buffer, nOffset4, 32);
        wifiPasswordLenLog[0] = IntStringConcat.concatIntString(nWifiPasswordLen, "Type INFO_NETWORK strStrationPassword len = ");
        LogUtils.w("Test_4", wifiPasswordLenLog);
        if (nWifiPasswordLen > 0) {
            Arrays.fill(byTemp, (byte) 0);
            System.arraycopy(buffer, nOffset4, byTemp, 0, nWifiPasswordLen);
            Object[] wifiPasswordLog = new Object[1];
            strWifiPassword = Functions.stringFormBuffer(byTemp, nWifiPasswordLen);
            wifiPasswordLog[0] = StringConcat.concatStrings("Type INFO_NETWORK strStrationPassword = ", "***");
            LogUtils.w("Test_4", wifiPasswordLog);
        }
        NetworkConfigInfo networkConfigInfo = new NetworkConfigInfo();
        networkConfigInfo.setnResult(256);
        networkConfigInfo.setnMode(nMode);
        networkConfigInfo.setStrApName(strApName);
        networkConfigInfo.setStrApPassword(strApPassword);
        networkConfigInfo.setStrWifiName(strWifiName);
        networkConfigInfo.setStrWifiPassword(strWifiPassword);
        networkConfigInfo.setnDeviceVersion(10);
        // bWifiSet is set only when a station name was present; an empty name leaves the default.
        if (strWifiName != null && strWifiName.length() > 0) {
            networkConfigInfo.setbWifiSet(true);
        }
        LogUtils.w("Test_4", "Network(" + networkConfigInfo.getnMode() + ", " + networkConfigInfo.getStrApName() + ", " + "***" + ", " + networkConfigInfo.getStrWifiName() + ", " + "***" + ")");
        return networkConfigInfo;
    }

    /**
     * Returns false for null and for anything that is not a Boolean.
     */
    public static boolean getBooleanValue(Object obj) {
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    /**
     * Reads up to nSize bytes in chunks of at most 8192. It stops early on a read of zero or less,
     * or on a short read, so the returned array may be shorter than nSize. nSize must be positive;
     * callers check dataSize > 0 first. Example: nSize 20000 is read as 8192, 8192 and 3616.
     */
    private static byte[] readPayload(InputStream in, int nSize, int nTimeout) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        byte[] chunk = new byte[Math.min(nSize, 8192)];
        int nTotal = 0;
        while (nTotal < nSize) {
            int nWant = Math.min(chunk.length, nSize - nTotal);
            int nRead = Functions.readBuffer(in, chunk, 0, nWant, nTimeout);
            if (nRead <= 0) {
                break;
            }
            int nUsed = Math.min(nRead, nWant);
            payload.write(chunk, 0, nUsed);
            nTotal += nUsed;
            // A short read is treated as the end of the data rather than waited on.
            if (nUsed < nWant) {
                break;
            }
        }
        return payload.toByteArray();
    }

    public static IoTDevAbilityAndStatus getDevAbilityAndStatus(LoginHandle loginHandle) {
        IoTDevAbilityAndStatus ioTDevAbilityAndStatus = new IoTDevAbilityAndStatus();
        // -257 is the failure value returned by every early exit. It becomes 256 only at the end
        // of a complete exchange.
        ioTDevAbilityAndStatus.setResult(-257);
        if (loginHandle == null) {
            LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: loginHandle is null!");
            return ioTDevAbilityAndStatus;
        }
        boolean mrMode = loginHandle.isMRMode();
        boolean directMode = loginHandle.isLanPassMode();
        String lanIP = loginHandle.getStrLanIP();
        String strTRSDomain = null;
        CallSignalHttpsResult mrServer = null;
        int trsPort = 8089;
        Socket socket = null;
        // Up to two attempts; a failed direct connection falls back to the relay server
        for (int i = 0; i < 2; i++) {
            if (mrMode) {
                mrServer = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 6, 30000);
                if (mrServer == null || mrServer.getResult() != 256) {
                    LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: call signal fail! result=" + (mrServer != null ? Integer.valueOf(mrServer.getResult()) : null));
                    continue;
                }
                strTRSDomain = mrServer.getDomain();
                // The TRS IP replaces the LAN address, so the fallback below connects to the relay
                // by IP rather than to the device.
                lanIP = mrServer.getTRSIP();
                trsPort = mrServer.getTRSPort();
            }
            if (strTRSDomain != null && strTRSDomain.length() != 0) {
                // If the connect by domain name fails, the same port is tried again on the IP
                // returned by signalling.
                socket = Functions.connectToServer(strTRSDomain, trsPort, 5000);
                if (socket == null) {
                    socket = Functions.connectToServer(lanIP, trsPort, 5000);
                }
            } else {
                socket = Functions.connectToServer(lanIP, trsPort, 5000);
            }
            // Leave the loop once a socket exists, or after one connect attempt if relay mode is
            // already on or the handle is in direct mode. Only a failed plain LAN attempt goes
            // round again, with relay mode switched on. In relay mode a repeat happens only when
            // the signalling call fails, so there are at most two signalling calls and one
            // connect.
            if (socket != null || mrMode || directMode) {
                break;
            }
            mrMode = true;
        }
        Object[] socketLog = new Object[1];
        socketLog[0] = SocketConcat.concatSocket("getDevAbilityAndStatus: socket=", socket);
        LogUtils.d("DeviceConfigSetting", socketLog);
        if (socket == null) {
            LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: socket is null!");
            return ioTDevAbilityAndStatus;
        }
        OutputStream out = null;
        InputStream in;
        boolean canUse = true;
        try {
            // If the socket is not connected or its streams cannot be opened, all requests are
            // skipped and the socket is closed with result -257.
            if (socket.isConnected()) {
                out = socket.getOutputStream();
                in = socket.getInputStream();
            } else {
                out = null;
                in = null;
                canUse = false;
            }
        } catch (IOException e) {
            in = null;
            canUse = false;
        }
        if (canUse) {
            if (mrMode) {
                // mrServer is non-null here: in relay mode the loop only reaches a connect after a
                // signalling call returned 256.
                byte[] byForwardReqBuf = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), mrServer.getChannelHandle(), mrServer.getChannelToken());
                if (byForwardReqBuf == null) {
                    Functions.closeSocket(socket, in, out);
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: createFrowardRequestBuffer is null!");
                    return ioTDevAbilityAndStatus;
                }
                try {
                    out.write(byForwardReqBuf, 0, byForwardReqBuf.length);
                    out.flush();
                } catch (IOException e2) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e2, SocketCloseBuilder.closeSocketToBuilder(socket, in, out, "getDevAbilityAndStatus: send forward req fail! e=")));
                    return ioTDevAbilityAndStatus;
                }
                byte[] byTemp3 = new byte[64];
                Arrays.fill(byTemp3, (byte) 0);
                // The forward reply is read into a fixed 64-byte buffer. Only cmd 1101 with result
                // 1000 lets the exchange continue through the relay.
                int nRecvLen = Functions.readBuffer(in, byTemp3, 0, 64, 5000);
                LogUtils.feedback().i("DeviceConfigSetting", "getDevAbilityAndStatus: read forward resp size=" + nRecvLen);
                ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(byTemp3);
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                if (forwardResponse == null || forwardResponse.cmd != 1101) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: forwardResp is error" + (forwardResponse != null ? Integer.valueOf(forwardResponse.cmd) : null));
                    Functions.closeSocket(socket, in, out);
                    return ioTDevAbilityAndStatus;
                }
                if (forwardResponse.result != 1000) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: forwardResp result is not RESULT_CODE_OK!");
                    Functions.closeSocket(socket, in, out);
                    return ioTDevAbilityAndStatus;
                }
            }
            IoTDevAbility ioTDevAbility = new IoTDevAbility();
            ioTDevAbility.setResult(-257);
            Object[] abilityParamLog = new Object[1];
            byte sid = (byte) loginHandle.getSid();
            // The same random id is used for the ability request and every config batch, and each
            // reply is checked against it.
            int nRandomId = Protocol.createRandomId();
            JSONObject abilityRequestJson = new JSONObject();
            byte[] sKey = loginHandle.getsKey();
            // The request is built for whichever mode the connection ended up in after the loop.
            byte[] byTemp4 = Protocol.createCommonJsonRequestBuffer(mrMode, 1, 939722776, 197386, (short) 1, (byte) 2, sid, (byte) 0, nRandomId, abilityRequestJson, sKey);
            abilityParamLog[0] = StringIntJoiner.joinStringsAndInts("getDevAbilityAndStatus: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, nRandomId).append(abilityRequestJson).toString();
            LogUtils.d("DeviceConfigSetting", abilityParamLog);
            if (byTemp4 == null) {
                SocketCloser.closeSocketAndLogError(socket, in, out, "DeviceConfigSetting", "getDevAbilityAndStatus: create send data buffer is null!");
                return ioTDevAbilityAndStatus;
            }
            try {
                out.write(byTemp4, 0, byTemp4.length);
                out.flush();
            } catch (IOException e3) {
                Functions.closeSocket(socket, in, out);
                LogUtils.feedback feedback1 = LogUtils.feedback();
                IoExceptionLogger.logIoException(e3, new StringBuilder("getDevAbilityAndStatus: send TR data fail! e="), feedback1, "DeviceConfigSetting");
                return ioTDevAbilityAndStatus;
            }
            Object[] abilityHeaderLog = new Object[1];
            // Every TR reply starts with a 16-byte header. Its cmd must echo the request command
            // 939722776, and its dataSize gives the payload length.
            byte[] byDataHeader = new byte[16];
            Arrays.fill(byDataHeader, (byte) 0);
            abilityHeaderLog[0] = IntStringConcat.concatIntString(Functions.readBuffer(in, byDataHeader, 0, 16, 8000), "getDevAbilityAndStatus: read TR header size=");
            LogUtils.d("DeviceConfigSetting", abilityHeaderLog);
            ResponseHeader recvRspCommHead = Protocol.parseResponseHeader(byDataHeader);
            LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader=" + (recvRspCommHead != null ? recvRspCommHead.toString() : null));
            if (recvRspCommHead == null || recvRspCommHead.cmd != 939722776) {
                SocketCloser.closeSocketAndLogError(socket, in, out, "DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader is error!");
                return ioTDevAbilityAndStatus;
            }
            int nRecvLen2 = recvRspCommHead.dataSize;
            // A zero dataSize skips the ability payload. The ability stays unset, but the config
            // requests still go out.
            if (nRecvLen2 > 0) {
                Object[] abilityDataLog = new Object[1];
                byte[] byTemp2 = readPayload(in, nRecvLen2, 8000);
                int nRecvLen3 = byTemp2.length;
                abilityDataLog[0] = ByteHexAppender.appendHex(byTemp2, StringIntStringBuilderFactory.newBuilderWithIntAndString("getDevAbilityAndStatus: read TR data size=", nRecvLen3, ", dataHex="));
                LogUtils.d("DeviceConfigSetting", abilityDataLog);
                int nDataSize = recvRspCommHead.dataSize;
                // readPayload may return fewer bytes than requested, so decrypting is only
                // attempted on a full payload.
                if (nRecvLen3 < nDataSize) {
                    LogUtils.feedback().e("DeviceConfigSetting", StringIntStringBuilderFactory.newBuilderWithIntAndString("getDevAbilityAndStatus: read TR data size error. (", nRecvLen3, ", ").append(recvRspCommHead.dataSize).append(")").toString());
                    Functions.closeSocket(socket, in, out);
                    return ioTDevAbilityAndStatus;
                }
                String jsonData = Protocol.decryptJsonData(byTemp2, nDataSize, recvRspCommHead.secureType, loginHandle.getsKey());
                LogUtils.feedback().d("DeviceConfigSetting", "getDevAbilityAndStatus: TR jsonData=" + jsonData);
                IoTDevAbilityJsonParse ioTDevAbilityJsonParse;
                try {
                    ioTDevAbilityJsonParse = new Gson().fromJson(jsonData, IoTDevAbilityJsonParse.class);
                } catch (Exception e4) {
                    LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: parse record json fail! e=" + e4.toString());
                    ioTDevAbilityJsonParse = null;
                }
                if (ioTDevAbilityJsonParse == null) {
                    LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: json parse is null!");
                    Functions.closeSocket(socket, in, out);
                    return ioTDevAbilityAndStatus;
                }
                // The reply is checked against version 1, the shared random id and code 197387,
                // one above the request code 197386.
                if (Protocol.isResultOk(ioTDevAbilityJsonParse, 1, nRandomId, recvRspCommHead, 197387)) {
                    if (ioTDevAbilityJsonParse.getResult().getCode() != 1000) {
                        ioTDevAbility.setResult(ioTDevAbilityJsonParse.getResult().getCode());
                    } else {
                        ioTDevAbility.setResult(256);
                        if (ioTDevAbilityJsonParse.getData() != null) {
                            ioTDevAbility.setVer(ioTDevAbilityJsonParse.getData().getVer());
                            ioTDevAbility.setStream(ioTDevAbilityJsonParse.getData().getStream());
                            ioTDevAbility.setImage(ioTDevAbilityJsonParse.getData().getImage());
                            ioTDevAbility.setCtrl(ioTDevAbilityJsonParse.getData().getCtrl());
                            ioTDevAbility.setLight(ioTDevAbilityJsonParse.getData().getLight());
                            ioTDevAbility.setNet(ioTDevAbilityJsonParse.getData().getNet());
                            ioTDevAbility.setAlert(ioTDevAbilityJsonParse.getData().getAlert());
                            ioTDevAbility.setDetect(ioTDevAbilityJsonParse.getData().getDetect());
                            ioTDevAbility.setMisc(ioTDevAbilityJsonParse.getData().getMisc());
                            ioTDevAbility.setSpec(ioTDevAbilityJsonParse.getData().getSpec());
                            ioTDevAbility.setLp(ioTDevAbilityJsonParse.getData().getLp());
                            ioTDevAbility.setMsc(IoTDevAbility.coverMsc(ioTDevAbilityJsonParse.getData().getMsc()));
                        }
                    }
                    ioTDevAbilityAndStatus.setAbility(ioTDevAbility);
                }
            }
            DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
            deviceConfigInfo.setnResult(-257);
            ArrayList dpIdList = new ArrayList(ptzLightDpIdList);
            // This queries ioTDevAbility whether or not the ability reply filled it. The sensor
            // event switch id is added only when it reports temperature, humidity, PIR or animal
            // PIR support.
            if (ioTDevAbility.isSupportTemperature() || ioTDevAbility.isSupportHumidity() || ioTDevAbility.isSupportPIR() || ioTDevAbility.isSupportAnimalPIR()) {
                dpIdList.add(Long.valueOf(Protocol.DPID_EVTLKG_SENAEVT_SW));
            }
            // Data points are requested in batches of at most 10
            int fullBatchCount = dpIdList.size() / 10;
            int remainder = dpIdList.size() % 10;
            // Example: 23 ids give fullBatchCount 2 and remainder 3, so batchCount is 3 batches of 10, 10 and 3. 20
            // ids give two full batches. An empty list sends no config request and leaves the
            // config info unset.
            int batchCount = remainder > 0 ? fullBatchCount + 1 : fullBatchCount;
            for (int batch = 0; batch < batchCount; batch++) {
                JSONArray dpBatch = new JSONArray();
                // Every batch except a partial last one takes exactly 10 ids.
                if (batch != batchCount - 1 || remainder <= 0) {
                    for (int j = 0; j < 10; j++) {
                        dpBatch.put(dpIdList.get((batch * 10) + j));
                    }
                } else {
                    for (int j = 0; j < remainder; j++) {
                        dpBatch.put(dpIdList.get((batch * 10) + j));
                    }
                }
                JSONObject requestJson = new JSONObject();
                try {
                    // If this put fails, the batch is still sent, without a dplist.
                    requestJson.put("dplist", dpBatch);
                } catch (JSONException e5) {
                    e5.printStackTrace();
                    LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: put TR data json fail! e=" + e5.toString());
                }
                byte[] sKey2 = loginHandle.getsKey();
                Object[] dpParamLog = new Object[1];
                byte[] byTemp5 = Protocol.createCommonJsonRequestBuffer(mrMode, 1, 939722776, 197376, (short) 1, (byte) 2, sid, (byte) 0, nRandomId, requestJson, sKey2);
                dpParamLog[0] = JsonObjectAppender.appendJsonObject(requestJson, StringIntJoiner.joinStringsAndInts("getDevAbilityAndStatus: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, nRandomId));
                LogUtils.d("DeviceConfigSetting", dpParamLog);
                if (byTemp5 == null) {
                    SocketCloser.closeSocketAndLogError(socket, in, out, "DeviceConfigSetting", "getDevAbilityAndStatus: create send data buffer is null!");
                    return ioTDevAbilityAndStatus;
                }
                try {
                    out.write(byTemp5, 0, byTemp5.length);
                    out.flush();
                } catch (IOException e6) {
                    Functions.closeSocket(socket, in, out);
                    LogUtils.feedback feedback2 = LogUtils.feedback();
                    IoExceptionLogger.logIoException(e6, new StringBuilder("getDevAbilityAndStatus: send TR data fail! e="), feedback2, "DeviceConfigSetting");
                    return ioTDevAbilityAndStatus;
                }
                Object[] dpHeaderLog = new Object[1];
                byte[] byDataHeader4 = new byte[16];
                Arrays.fill(byDataHeader4, (byte) 0);
                dpHeaderLog[0] = IntStringConcat.concatIntString(Functions.readBuffer(in, byDataHeader4, 0, 16, 8000), "getDevAbilityAndStatus: read TR header size=");
                LogUtils.d("DeviceConfigSetting", dpHeaderLog);
                ResponseHeader recvRspCommHead3 = Protocol.parseResponseHeader(byDataHeader4);
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader=" + (recvRspCommHead3 != null ? recvRspCommHead3.toString() : null));
                if (recvRspCommHead3 == null || recvRspCommHead3.cmd != 939722776) {
                    SocketCloser.closeSocketAndLogError(socket, in, out, "DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader is error!");
                    return ioTDevAbilityAndStatus;
                }
                int nRecvLen5 = recvRspCommHead3.dataSize;
                if (nRecvLen5 > 0) {
                    Object[] dpDataLog = new Object[1];
                    byte[] byTemp6 = readPayload(in, nRecvLen5, 8000);
                    int nRecvLen6 = byTemp6.length;
                    dpDataLog[0] = ByteHexAppender.appendHex(byTemp6, StringIntStringBuilderFactory.newBuilderWithIntAndString("getDevAbilityAndStatus: read TR data size=", nRecvLen6, ", dataHex="));
                    LogUtils.d("DeviceConfigSetting", dpDataLog);
                    int nDataSize2 = recvRspCommHead3.dataSize;
                    if (nRecvLen6 < nDataSize2) {
                        LogUtils.feedback().e("DeviceConfigSetting", StringIntStringBuilderFactory.newBuilderWithIntAndString("getDevAbilityAndStatus: read TR data size error. (", nRecvLen6, ", ").append(recvRspCommHead3.dataSize).append(")").toString());
                        Functions.closeSocket(socket, in, out);
                        return ioTDevAbilityAndStatus;
                    }
                    String strJson = Protocol.decryptJsonData(byTemp6, nDataSize2, recvRspCommHead3.secureType, loginHandle.getsKey());
                    LogUtils.feedback().d("DeviceConfigSetting", "getDevAbilityAndStatus: TR jsonData=" + strJson);
                    GetConfigResultJsonParse fromJson;
                    try {
                        fromJson = new Gson().fromJson(strJson, GetConfigResultJsonParse.class);
                    } catch (Exception e7) {
                        LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: parse record json fail! e=" + e7.toString());
                        fromJson = null;
                    }
                    if (fromJson == null) {
                        LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: json parse is null!");
                        Functions.closeSocket(socket, in, out);
                        return ioTDevAbilityAndStatus;
                    }
                    // Config reply code 197377 pairs with request code 197376.
                    if (Protocol.isResultOk(fromJson, 1, nRandomId, recvRspCommHead3, 197377)) {
                        if (fromJson.getResult().getCode() != 1000) {
                            deviceConfigInfo.setnResult(fromJson.getResult().getCode());
                        } else {
                            deviceConfigInfo.setnResult(256);
                            if (fromJson.getData() != null) {
                                // The current info is passed in and the returned object replaces
                                // it, so each batch's dplist_result is applied to the running
                                // result.
                                deviceConfigInfo = parseDeviceConfig(deviceConfigInfo, fromJson.getData().getDplist_result());
                            }
                        }
                        ioTDevAbilityAndStatus.setConfigInfo(deviceConfigInfo);
                    }
                }
            }
            // 256 here means every request was sent and answered with a valid header. Whether the
            // ability and config data are usable is carried by their own result codes, which stay
            // -257 when a reply was empty or rejected. Any early return leaves the overall result
            // at -257, even if the ability was already stored.
            ioTDevAbilityAndStatus.setResult(256);
        }
        // The shutdown message is sent only on this path; early returns close the socket directly.
        if (mrMode) {
            Protocol.sendShutDown(out, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, in, out);
        return ioTDevAbilityAndStatus;
    }

    /**
     * Sends one ability request, then the DP id list in batches, all over the same socket and in
     * that order. Each request is answered before the next one is sent. Any send, header or
     * payload failure returns at once with result -257.
     */
    public static IoTDevAbilityAndStatus getDevAbilityAndStatusFromMqSocket(Socket socket, LoginHandle loginHandle) {
        IoTDevAbilityAndStatus mqDeviceConfigInfo = new IoTDevAbilityAndStatus();
        // -257 stays the overall result unless every step up to the end of the socket block
        // completes.
        mqDeviceConfigInfo.setResult(-257);
        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: loginHandle is null!");
            return mqDeviceConfigInfo;
        }
        boolean bMRMode = loginHandle.isMRMode();
        LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: socket=" + socket);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: socket is null!");
            return mqDeviceConfigInfo;
        }
        boolean bSocketOk = true;
        OutputStream socketOutputStream = null;
        InputStream socketInputStream = null;
        try {
            // An unconnected socket is handled like an IOException, so no request is sent.
            if (socket.isConnected()) {
                socketOutputStream = socket.getOutputStream();
                socketInputStream = socket.getInputStream();
            } else {
                bSocketOk = false;
            }
        } catch (IOException e) {
            bSocketOk = false;
        }
        if (bSocketOk) {
            IoTDevAbility ioTDevAbility = new IoTDevAbility();
            ioTDevAbility.setResult(-257);
            int nVersion = 1;
            int nSecure = 2;
            // The session id is cut to a byte for the request header.
            byte nSessionId = (byte) loginHandle.getSid();
            int nRandID = Protocol.createRandomId();
            JSONObject jsonData = new JSONObject();
            // The same nRandID is used for the ability request and for every config batch, and
            // isResultOk checks each reply against it.
            byte[] sendData = Protocol.createCommonJsonRequestBuffer(bMRMode, nVersion, 939722776, 197386, (short) 1, (byte) nSecure, nSessionId, (byte) 0, nRandID, jsonData, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: param version=" + nVersion +
                    ", secure=" + nSecure + ", sid=" + nSessionId +
                    ", magic=" + 0 + ", randId=" + nRandID +
                    ", json=" + jsonData);
            if (sendData == null) {
                LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: create send data buffer is null!");
                return mqDeviceConfigInfo;
            }
            try {
                socketOutputStream.write(sendData, 0, sendData.length);
                socketOutputStream.flush();
            } catch (IOException e) {
                LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: send TR data fail! e=" + e);
                return mqDeviceConfigInfo;
            }
            byte[] byRecvHeadeBuffer = new byte[16];
            Arrays.fill(byRecvHeadeBuffer, (byte) 0);
            // The header is always 16 bytes. headerSize is only logged, so a short read shows up
            // as a header that fails to parse or has the wrong cmd.
            int headerSize = Functions.readBuffer(socketInputStream, byRecvHeadeBuffer, 0, byRecvHeadeBuffer.length, 8000);
            LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: read TR header size=" + headerSize);
            ResponseHeader responseHeader = Protocol.parseResponseHeader(byRecvHeadeBuffer);
            LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
            if (responseHeader == null || responseHeader.cmd != 939722776) {
                LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: TR respHeader is error!");
                return mqDeviceConfigInfo;
            }
            // With no payload, no ability is attached, but the config batches are still requested.
            if (responseHeader.dataSize > 0) {
                // The header buffer variable is reused to hold the payload.
                byRecvHeadeBuffer = readResponseData(socketInputStream, responseHeader.dataSize, 8000);
                int dataSize = byRecvHeadeBuffer.length;
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: read TR data size=" + dataSize + ", dataHex=" + Functions.byte2hex(byRecvHeadeBuffer));
                // A short payload read ends the whole call, including the config batches that have
                // not been sent yet.
                if (dataSize < responseHeader.dataSize) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: read TR data size error. (" + dataSize + ", " + responseHeader.dataSize + ")");
                    return mqDeviceConfigInfo;
                }
                String jsonString = Protocol.decryptJsonData(byRecvHeadeBuffer, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: TR jsonData=" + jsonString);
                Gson gson = new Gson();
                IoTDevAbilityJsonParse resultJson = null;
                try {
                    resultJson = gson.fromJson(jsonString, IoTDevAbilityJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: parse record json fail! e=" + e);
                }
                if (resultJson == null) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: json parse is null!");
                    return mqDeviceConfigInfo;
                }
                // Each reply code is the request code plus one. For example, 197386 is answered by
                // 197387, and 197376 by 197377.
                if (Protocol.isResultOk(resultJson, 1, nRandID, responseHeader, 197387)) {
                    // 1000 means success and is stored as 256. Any other code is stored as it is.
                    if (resultJson.getResult().getCode() != 1000) {
                        ioTDevAbility.setResult(resultJson.getResult().getCode());
                    } else {
                        ioTDevAbility.setResult(256);
                        if (resultJson.getData() != null) {
                            ioTDevAbility.setVer(resultJson.getData().getVer());
                            ioTDevAbility.setStream(resultJson.getData().getStream());
                            ioTDevAbility.setImage(resultJson.getData().getImage());
                            ioTDevAbility.setCtrl(resultJson.getData().getCtrl());
                            ioTDevAbility.setLight(resultJson.getData().getLight());
                            ioTDevAbility.setNet(resultJson.getData().getNet());
                            ioTDevAbility.setAlert(resultJson.getData().getAlert());
                            ioTDevAbility.setDetect(resultJson.getData().getDetect());
                            ioTDevAbility.setMisc(resultJson.getData().getMisc());
                            ioTDevAbility.setSpec(resultJson.getData().getSpec());
                            ioTDevAbility.setLp(resultJson.getData().getLp());
                            ioTDevAbility.setMsc(IoTDevAbility.coverMsc(resultJson.getData().getMsc()));
                        }
                    }
                    mqDeviceConfigInfo.setAbility(ioTDevAbility);
                }
            }
            // Stays -257 until a batch reply passes isResultOk.
            DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
            deviceConfigInfo.setnResult(-257);
            // the DP id list is requested in batches of 10
            int nCount = ptzLightDpIdList.size() / 10;
            int nRem = ptzLightDpIdList.size() % 10;
            if (nRem > 0) {
                nCount += 1;
            }
            for (int i = 0; i < nCount; i++) {
                JSONArray jArray = new JSONArray();
                // Only the last batch can be shorter than 10.
                if (i == nCount - 1 && nRem > 0) {
                    for (int j = 0; j < nRem; j++) {
                        jArray.put(ptzLightDpIdList.get(i * 10 + j));
                    }
                } else {
                    for (int j = 0; j < 10; j++)
                        jArray.put(ptzLightDpIdList.get(i * 10 + j));
                }
                jsonData = new JSONObject();
                try {
                    jsonData.put("dplist", jArray);
                } catch (JSONException e) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: put TR data json fail! e=" + e);
                }

                byte[] data = Protocol.createCommonJsonRequestBuffer(bMRMode, nVersion, 939722776, 197376, (short) 1, (byte) nSecure, nSessionId, (byte) 0, nRandID, jsonData, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: param version=" + nVersion +
                        ", secure=" + nSecure + ", sid=" + nSessionId +
                        ", magic=" + 0 + ", randId=" + nRandID +
                        ", json=" + jsonData);
                if (data == null) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: create send data buffer is null!");
                    return mqDeviceConfigInfo;
                }
                try {
                    socketOutputStream.write(data, 0, data.length);
                    socketOutputStream.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: send TR data fail! e=" + e);
                    return mqDeviceConfigInfo;
                }
                byRecvHeadeBuffer = new byte[16];
                Arrays.fill(byRecvHeadeBuffer, (byte) 0);
                headerSize = Functions.readBuffer(socketInputStream, byRecvHeadeBuffer, 0, byRecvHeadeBuffer.length, 8000);
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: read TR header size=" + headerSize);
                ResponseHeader responseHeader2 = Protocol.parseResponseHeader(byRecvHeadeBuffer);
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: TR respHeader=" + (responseHeader2 != null ? responseHeader2.toString() : null));
                if (responseHeader2 == null || responseHeader2.cmd != 939722776) {
                    LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: TR respHeader is error!");
                    return mqDeviceConfigInfo;
                }
                if (responseHeader2.dataSize > 0) {
                    byRecvHeadeBuffer = readResponseData(socketInputStream, responseHeader2.dataSize, 8000);
                    int dataSize = byRecvHeadeBuffer.length;
                    LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: read TR data size=" + dataSize + ", dataHex=" + Functions.byte2hex(byRecvHeadeBuffer));
                    if (dataSize < responseHeader2.dataSize) {
                        LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: read TR data size error. (" + dataSize + ", " + responseHeader2.dataSize + ")");
                        return mqDeviceConfigInfo;
                    }
                    String jsonString = Protocol.decryptJsonData(byRecvHeadeBuffer, responseHeader2.dataSize, responseHeader2.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: TR jsonData=" + jsonString);
                    Gson gson = new Gson();
                    GetConfigResultJsonParse resultJson = null;
                    try {
                        resultJson = gson.fromJson(jsonString, GetConfigResultJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: parse record json fail! e=" + e);
                    }
                    if (resultJson == null) {
                        LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: json parse is null!");
                        return mqDeviceConfigInfo;
                    }
                    if (Protocol.isResultOk(resultJson, 1, nRandID, responseHeader2, 197377)) {
                        // A failing batch does not stop the loop. A later successful batch sets
                        // the result back to 256.
                        if (resultJson.getResult().getCode() != 1000) {
                            deviceConfigInfo.setnResult(resultJson.getResult().getCode());
                        } else {
                            deviceConfigInfo.setnResult(256);
                            if (resultJson.getData() != null) {
                                // The object from earlier batches is passed in and replaced by the
                                // return value. Because of that, setConfigInfo below always
                                // receives the latest object.
                                deviceConfigInfo = parseDeviceConfig(deviceConfigInfo, resultJson.getData().getDplist_result());
                            }
                        }
                        mqDeviceConfigInfo.setConfigInfo(deviceConfigInfo);
                    }
                }
            }
            // Reached only when every sent request got a valid header and a full payload. The
            // ability and config info may still be unset if their replies failed isResultOk.
            mqDeviceConfigInfo.setResult(256);
        }
        return mqDeviceConfigInfo;
    }

    /**
     * Reads size bytes in chunks of at most 4096 and stops at the first short or failed read.
     * Example: size 10000 reads 4096, 4096 and then 1808. The result can be shorter than size, so
     * callers must compare its length.
     */
    private static byte[] readResponseData(InputStream in, int size, int timeout) {
        // size must be above 0. Otherwise the chunk is empty and nothing is read.
        byte[] chunk = new byte[Math.min(size, 4096)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = size;
        while (remaining > 0) {
            int want = Math.min(remaining, chunk.length);
            int n = Functions.readBuffer(in, chunk, 0, want, timeout);
            if (n > 0) {
                out.write(chunk, 0, n);
            }
            if (n < want) {
                break;
            }
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Uses the true variant of the flag passed on to the two-argument overload.
     */
    public static IoTDevAbility getDeviceAbilityFormDevice(LoginHandle devLoginHandle) {
        return getDeviceAbilityFormDevice(true, devLoginHandle);
    }

    public static IoTDevAbility getDeviceAbilityFormDeviceByAP() {
        /* WIFI配置 */
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setbInLan(true);
        loginHandle.setMRMode(false);

        String strWanIP = Defines.AP_MODE_IP;
        loginHandle.setStrIP(strWanIP);
        String strLanIP = Defines.AP_MODE_IP;
        loginHandle.setStrLanIP(strLanIP);
        int nPort = 8089;
        loginHandle.setnPort(nPort);
        int nSid = 0;
        loginHandle.setSid(nSid);
        byte[] byKey = null;
        loginHandle.setsKey(byKey);
        return getDeviceAbilityFormDevice(false, loginHandle);
    }

    /**
     * 获取设备端配置
     *
     * @param device      设备信息
     * @param loginHandle 登录Handle
     * @return 配置信息
     */
    public static DeviceConfigInfo getDeviceConfigure(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigure() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        // One sequence number is shared by all retries and all routes of this call.
        int nRequestSeq = ++requestSeq;
        DeviceConfigInfo configInfo = null;
        if (device != null && device.getnDevID() > 0 && device.getnPort() > 0) {
            // The converted password is used only for the MR server route.
            String devPwd = GlobalDefines.changeDevPwd(device.getStrPassword());
            String devUser = device.getStrUsername();
            if (devUser == null || devUser.length() <= 0) {
                LogUtils.d("DeviceConfigSetting", "getDeviceConfigure: username null return!");
                configInfo = new DeviceConfigInfo();
                configInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
                return configInfo;
            }
            // Up to 3 rounds, repeated only while the result is -257 or 2001.
            int nRetryCount = 3;
            // In LAN, the LAN address is tried first, then the device's own address, then the MR
            // server.
            if (loginHandle.isbInLan()) {
                LogUtils.d("DeviceConfigSetting", "getDeviceConfigure: WAN-LAN");
                do {
                    nRetryCount--;
                    configInfo = getDeviceConfigure2(loginHandle, loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getnDevID(), nRequestSeq);
                    LogUtils.d("DeviceConfigSetting", "getDeviceConfigure: WAN-LAN result1=" + configInfo);
                    if (configInfo.getnResult() == -257 && device.getStrIP() != null
                            && !(device.getStrIP().equals(loginHandle.getStrLanIP()) && device.getnPort() == loginHandle.getnPort())) {
                        configInfo = getDeviceConfigure2(loginHandle, device.getStrIP(), device.getnPort(), device.getnDevID(), nRequestSeq);
                        LogUtils.d("DeviceConfigSetting", "getDeviceConfigure: WAN-LAN result2=" + configInfo);
                    }
                    // Runs after the direct attempts have failed, and also when the second one was
                    // skipped.
                    if (configInfo.getnResult() == -257) {
                        configInfo = getDeviceConfigFromMRServer(device.getnPort(), device.getnDevID(), nRequestSeq, loginHandle, device.getStrDomain(), device.getStrUsername(), devPwd);
                        LogUtils.d("DeviceConfigSetting", "getDeviceConfigure: WAN-LAN result3=" + configInfo);
                    }
                } while (nRetryCount > 0 && (configInfo.getnResult() == -257 || configInfo.getnResult() == 2001));
            } else {
                LogUtils.d("DeviceConfigSetting", "getDeviceConfigure: LAN-WAN");
                do {
                    nRetryCount--;
                    configInfo = getDeviceConfigFromMRServer(device.getnPort(), device.getnDevID(), nRequestSeq, loginHandle, device.getStrDomain(), device.getStrUsername(), devPwd);
                    LogUtils.d("DeviceConfigSetting", "getDeviceConfigure: LAN-WAN result1=" + configInfo);
                    if (configInfo.getnResult() == -257) {
                        configInfo = getDeviceConfigure2(loginHandle, device.getStrIP(), device.getnPort(), device.getnDevID(), nRequestSeq);
                        LogUtils.d("DeviceConfigSetting", "getDeviceConfigure: LAN-WAN result2=" + configInfo);
                    }
                } while (nRetryCount > 0 && (configInfo.getnResult() == -257 || configInfo.getnResult() == 2001));
            }
        }
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigure() returned: " + configInfo);
        return configInfo;
    }

    public static DeviceConfigInfo getDeviceConfigureNewPlatform(DeviceInfo device, LoginHandle loginHandle, Context context) {
        // Passes false and true as the defaults for the two extra flags of the full overload.
        return getDeviceConfigureNewPlatform(device, loginHandle, context, false, true);
    }

    public static DeviceConfigInfo getDeviceConfigureNewPlatformFromMQ(DeviceInfo device, LoginHandle loginHandle, Socket socket) {
        // Passes true as the default for the extra flag of the full overload.
        return getDeviceConfigureNewPlatformFromMQ(device, loginHandle, socket, true);
    }

    private static final String TAG = "DeviceConfigSetting";
    public static int m_nIndex = 0;
    public static final byte SZTEMP[] = new byte[512];

	public static DeviceConfigInfo getDeviceSDCardInfo(LoginHandle loginHandle, DeviceConfigInfo tmpConfigInfo, DeviceInfo deviceInfo,final Context context) {
        LogUtils.d(TAG, "getDeviceSDCardInfo() called with: deviceInfo = [" + tmpConfigInfo + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigInfo getInfo;
        if (tmpConfigInfo== null || loginHandle == null) {
            return null;
        }
        m_nIndex ++;
        final int reqSeq = m_nIndex;
        getInfo = null;
        final LockObj lockObj = new LockObj();
        int tryCount = 3;
        int leftExchangeKey = 2;
        boolean p2pMode = false;
        while (tryCount > 0) {
            final boolean startP2P = MqttHelper.getInstance().isStartActiveP2P(deviceInfo.getnDevID()) || p2pMode;
            // P2P is used for this attempt only while the device is offline on MQ
            final boolean useP2p = startP2P && MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel());
            if(context != null) {
            	ObserverHelper.getDefault().post(1000, deviceInfo.getnDevID() + "     " + (useP2p ? "当前为P2P" : "当前为MQ"));
            }

            tryCount --;
            if (loginHandle.getPver() >= 5 && !useP2p) {
            	if(loginHandle.isMRMode()) {
            		getInfo = getSDCardConfigInfoFromMq(true, reqSeq, loginHandle, tmpConfigInfo);
            	} else {
            		getInfo = getSDCardConfigInfoFromMq(false, reqSeq, loginHandle, tmpConfigInfo);
            		if(getInfo.getnResult() == -257) {
            			getInfo = getSDCardConfigInfoFromMq(true, reqSeq, loginHandle, tmpConfigInfo);
            		}
            	}

            } else {
            	if(loginHandle.isMRMode()) {
            		getInfo = getSdCardConfigInfo(true, reqSeq, loginHandle, tmpConfigInfo);
            		if(getInfo.getnResult() == -257) {
            			getInfo = getSdCardConfigInfo(false, reqSeq, loginHandle, tmpConfigInfo);
            		}
            	} else {
            		getInfo = getSdCardConfigInfo(false, reqSeq, loginHandle, tmpConfigInfo);
            		if(getInfo.getnResult() == -257) {
            			getInfo = getSdCardConfigInfo(true, reqSeq, loginHandle, tmpConfigInfo);
            		}
            	}
            }

            if (getInfo.getnResult() == 256 && p2pMode) {
	        	MqttHelper.getInstance().setP2pStatus(loginHandle.getnDeviceID(), 1);
	        }

            if (getInfo.getnResult() == 1104 && leftExchangeKey > 0) {
                leftExchangeKey--;
                if(tryCount <= 0){
                    tryCount = 1;
                }
                if (loginHandle.isLanPassMode()) {
                    KeyExchangeLanResult tempLanResult = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(),
                            loginHandle.getnPort(), deviceInfo.getStrPassword());
                    if (tempLanResult != null && tempLanResult.getResult() == 256) {
                        loginHandle.setSid(tempLanResult.getSid());
                        loginHandle.setsKey(tempLanResult.getsKey());
                        loginHandle.setPermission(tempLanResult.getPerm());
                    }
                } else {
                    KeyExchangeHttpsResult tempResult;
                    if (loginHandle.getPver() >= 5) {
                    	tempResult = LoginHelper.keyExchangeFromMqSync(deviceInfo);
        			} else {
        				tempResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(),
                                1, deviceInfo.getpKey(), 30000);
        			}
                    if (tempResult.getResult() == 256) {
                        loginHandle.setSid(tempResult.getSid());
                        loginHandle.setsKey(tempResult.getsKey());
                    } else if (tempResult.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                //进行一次唤醒即可
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pkey != null) {
                                    if (lockObj.isUnlock()) {
                                        return;
                                    }
                                    deviceInfo.setpKey(pkey);
                                    KeyExchangeHttpsResult httpsResult;
                                    if (loginHandle.getPver() >= 5) {
                                    	httpsResult = LoginHelper.keyExchangeFromMqSync(deviceInfo);
                        			} else {
                        				httpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(),
                                                1, deviceInfo.getpKey(), 30000);
                        			}

                                    if (httpsResult.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(httpsResult.getSid());
                                            loginHandle.setsKey(httpsResult.getsKey());
                                        }
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        lockObj.waitLock(30000);
                    }
                }
            }
            if (getInfo.getnResult() != -257 && getInfo.getnResult() != 2001 && getInfo.getnResult() != 1104) {
                break;
            } else {
                if(loginHandle.getPver() >= 5 && getInfo.getnResult() == -257){
                    boolean tmp = MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel());
                    if(tmp){
                        p2pMode = p2pMode ? false : true;
                    }
                }
            }
        }
        LogUtils.d(TAG, "getDeviceStatusNewMQPlatform() returned: "  + getInfo);
        return getInfo;
    }

    public static DeviceConfigInfo getDeviceStatusFromMqSocket(
			Socket mqSocket, LoginHandle loginHandle) {
		LogUtils.d(TAG, "getDeviceStatusFromMqSocket() called with: socket = [" + mqSocket + "], loginHandle = [" + loginHandle + "]");
		if (mqSocket == null || loginHandle == null) {
			return null;
		}
		boolean isMrMode = loginHandle.isMRMode();
		List<Long> dpIdList = DeviceConfigSetting.ptzLightDpIdList;
		DeviceConfigInfo tmpConfigInfo = new DeviceConfigInfo();
		tmpConfigInfo.setnResult(-257);

        boolean isConnect = false;
        OutputStream outputStream = null;
   	    InputStream inputStream = null;

		//连接
		try {
			if(mqSocket.isConnected()) {
				outputStream = mqSocket.getOutputStream();
	   			inputStream = mqSocket.getInputStream();
	   			isConnect = true;
			}
		} catch (IOException e) {
			isConnect = false;
		}
		
		if(isConnect) {
			//以10为单位获取dpId的状态
			int count = dpIdList.size() / 10;
			int yushu = dpIdList.size() % 10;
			if(yushu > 0) {
				count  = count + 1;
			}
			for(int i = 0; i < count; i++) {
				JSONArray getDpList = new JSONArray();
				if(i == (count - 1)) {
					if(yushu > 0) {
						for(int j = 0; j < yushu; j++) {
							getDpList.put(dpIdList.get(i * 10 + j));
						}
					} else {
						for(int j = 0; j < 10; j++) {
							getDpList.put(dpIdList.get(i * 10 + j));
						}
					}
				} else {
					for(int j = 0; j < 10; j++) {
						getDpList.put(dpIdList.get(i * 10 + j));
					}
				}
				
				byte sId = (byte) loginHandle.getSid();
				int randId = Protocol.createRandomId();
				JSONObject getDpListJsonObject = new JSONObject();
		   		try {
					getDpListJsonObject.put("dplist", getDpList);
				} catch (JSONException e) {
					LogUtils.e(TAG, JsonExceptionPrinter.printJsonExceptionTrace(e, ExceptionAppender.appendException("getDeviceStatusFromMqSocket: put TR data json fail! e=", e)));
				}
				final byte[] getCmdBuffer = Protocol.createCommonJsonRequestBuffer(
						isMrMode,
						1,
						939722776,
						197376,
						(short) 1,
						(byte) 2,
						sId,
						(byte) 0,
						randId,
						getDpListJsonObject,
						loginHandle.getsKey());
				LogUtils.d(TAG, JsonObjectAppender.appendJsonObject(getDpListJsonObject,
						StringIntJoiner.joinStringsAndInts("getDeviceStatusFromMqSocket: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=",
								sId, randId)));

				if (getCmdBuffer == null) {
					LogUtils.e(TAG, "getDeviceStatusFromMqSocket: create send data buffer is null!");
					tmpConfigInfo.setnResult(-257);
					return tmpConfigInfo;
				}

				// 发送出去
				try {
					outputStream.write(getCmdBuffer, 0, getCmdBuffer.length);
					outputStream.flush();
				} catch (IOException e) {
					LogUtils.e(TAG, IoExceptionAppender.appendIoException(e, new StringBuilder("getDeviceStatusFromMqSocket: send TR data fail! e=")));
					tmpConfigInfo.setnResult(-257);
					return tmpConfigInfo;
				}

				final byte[] respBuffer = new byte[16];
				Arrays.fill(respBuffer, (byte) 0);
				int readCount = Functions.readBuffer(inputStream, respBuffer, 0, 16, 8000);
				LogUtils.d(TAG, IntStringConcat.concatIntString(readCount, "getDeviceStatusFromMqSocket: read TR header size="));
				ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
				LogUtils.d(TAG, "getDeviceStatusFromMqSocket: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null || respHeader.cmd != 939722776) {
					LogUtils.e(TAG, "getDeviceStatusFromMqSocket: TR respHeader is error!");
					tmpConfigInfo.setnResult(-257);
					return tmpConfigInfo;
				}

				if (respHeader.dataSize > 0) {
					final byte[] respExpendBuffer = new byte[respHeader.dataSize];
					Arrays.fill(respExpendBuffer, (byte) 0);
					int dataReadCount = Functions.readBuffer(inputStream, respExpendBuffer, 0, respHeader.dataSize, 8000);
					LogUtils.d(TAG, ByteHexAppender.appendHex(respExpendBuffer, StringIntStringBuilderFactory.newBuilderWithIntAndString("getDeviceStatusFromMqSocket: read TR data size=", dataReadCount, ", dataHex=")));
					if (dataReadCount < respHeader.dataSize) {
						LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("getDeviceStatusFromMqSocket: read TR data size error. (", dataReadCount, ", "), respHeader.dataSize, ")"));
						tmpConfigInfo.setnResult(-257);
						return tmpConfigInfo;
					}

					String jsonStr = Protocol.decryptJsonData(respExpendBuffer, respExpendBuffer.length, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d(TAG, StringConcat.concatStrings("getDeviceStatusFromMqSocket: TR jsonData=", jsonStr));
					GetConfigResultJsonParse resultObj = null;
					try {
						resultObj = new Gson().fromJson(jsonStr, GetConfigResultJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, ExceptionToBuilder.appendExceptionString(e, new StringBuilder("getDeviceStatusFromMqSocket: parse record json fail! e=")));
					}
					if (resultObj == null) {
						LogUtils.e(TAG, "getDeviceStatusFromMqSocket: json parse is null!");
						tmpConfigInfo.setnResult(-257);
						return tmpConfigInfo;
					}

					if (!Protocol.isResultOk(resultObj, 1, randId, respHeader, 197377)) {
						continue;
					}
					if (resultObj.getResult().getCode() != 1000) {
						tmpConfigInfo.setnResult(resultObj.getResult().getCode());
						continue;
					}
					if(resultObj.getData() != null) {
						tmpConfigInfo = parseDeviceConfig(tmpConfigInfo, resultObj.getData().getDplist_result());
					} else {
						continue;
					}
					
					tmpConfigInfo.setnResult(256);
				}
			}
		}
		
		LogUtils.d(TAG, "getDeviceStatusFromMqSocket() returned: " + tmpConfigInfo);
		return tmpConfigInfo;
	}

    public static DeviceConfigInfo getDeviceStatusNewPlatform(DeviceInfo device, LoginHandle loginHandle) {
    	LogUtils.d(TAG, "getDeviceStatusNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
    	if (device == null || loginHandle == null) {
    		return null;
    	}

    	DeviceConfigInfo tmpConfigInfo = null;
    	m_nIndex ++;
    	int reqSeq = m_nIndex;

    	List<Long> dpIdList = new ArrayList<>(DeviceConfigSetting.ptzLightDpIdList);
    	//将传感器MQTT数据添加到list中
    	if(loginHandle.getAlarmV3SensorSupport() != null) {
    		dpIdList.add(Long.valueOf(Protocol.DPID_EVTLKG_SENAEVT_SW));
    	}
		int tryCount = 3;
		while (tryCount > 0) {
			tryCount --;

			if(loginHandle.isMRMode()) {
				tmpConfigInfo = getConfigInfoFromNewPlatform2(true, reqSeq, loginHandle, dpIdList);
				if(tmpConfigInfo.getnResult() == -257) {
					tmpConfigInfo = getConfigInfoFromNewPlatform2(false, reqSeq, loginHandle, dpIdList);
				}
			} else {
				tmpConfigInfo = getConfigInfoFromNewPlatform2(false, reqSeq, loginHandle, dpIdList);
				if(tmpConfigInfo.getnResult() == -257) {
					tmpConfigInfo = getConfigInfoFromNewPlatform2(true, reqSeq, loginHandle, dpIdList);
				}
			}

			if (tmpConfigInfo.getnResult() != -257
					&& tmpConfigInfo.getnResult() != 2001) {
				break;
			}
		}

    	LogUtils.d(TAG, "getDeviceStatusNewPlatform() returned: " + tmpConfigInfo);
    	return tmpConfigInfo;
    }

	public static int getIntValue(Object udpJsonData) {
		int value = 0;
		if (udpJsonData instanceof Integer) {
			value = (Integer) udpJsonData;
		} else if (udpJsonData instanceof Float) {
			value = ((Float) udpJsonData).intValue();
		} else if (udpJsonData instanceof Double) {
			value = ((Double) udpJsonData).intValue();
		}
		return value;
	}

	public static long getLongValue(Object udpJsonData) {
		long value = 0;
		if (udpJsonData instanceof Integer) {
			value = ((Integer) udpJsonData).longValue();
		} else if (udpJsonData instanceof Long) {
			value = (Long) udpJsonData;
		} else if (udpJsonData instanceof Float) {
			value = ((Float) udpJsonData).longValue();
		} else if (udpJsonData instanceof Double) {
			value = ((Double) udpJsonData).longValue();
		}
		return value;
	}

	// 新平台获取配置信息
    public static DeviceConfigInfo getNewPlatformDeviceConfig(DeviceInfo device, LoginHandle loginHandle,
    		List<Long> dpIdList) {
    	LogUtils.d(TAG, DeviceInfoHandleAppender.appendDeviceInfoAndHandle("getNewPlatformDeviceConfig() called with: device = [", device, "], loginHandle = [", loginHandle, "], dpList = [").append(dpIdList).append("]").toString());
    	if (device == null || loginHandle == null) {
    		return null;
    	}

    	DeviceConfigInfo tmpConfigInfo = null;
    	m_nIndex ++;
    	int reqSeq = m_nIndex;

		int tryCount = 3;
		while (tryCount > 0) {
			tryCount --;
			if(loginHandle.isMRMode()) {
				tmpConfigInfo = getConfigInfoFromNewPlatform2(true, reqSeq, loginHandle, dpIdList);
				if(tmpConfigInfo.getnResult() == -257) {
					tmpConfigInfo = getConfigInfoFromNewPlatform2(false, reqSeq, loginHandle, dpIdList);
				}
			} else {
				tmpConfigInfo = getConfigInfoFromNewPlatform2(false, reqSeq, loginHandle, dpIdList);
				if(tmpConfigInfo.getnResult() == -257) {
					tmpConfigInfo = getConfigInfoFromNewPlatform2(true, reqSeq, loginHandle, dpIdList);
				}
			}
			if (tmpConfigInfo.getnResult() != -257
					&& tmpConfigInfo.getnResult() != 2001) {
				break;
			}
		}

    	LogUtils.d(TAG, "getNewPlatformDeviceConfig() returned: " + tmpConfigInfo);
    	return tmpConfigInfo;
    }

	public static RepeaterStationInfo getRepeaterStationAccessPointInfoAndDeviceList(LoginHandle loginHandle) {
		RepeaterStationInfo repeaterStationInfo = new RepeaterStationInfo();
		repeaterStationInfo.setResult(-257);
		if (loginHandle == null) {
			LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: loginHandle is null!");
			return repeaterStationInfo;
		}
		boolean isServerForward = loginHandle.isMRMode();
		boolean isLanMode = loginHandle.isLanPassMode();
		String trsIPStr = loginHandle.getStrLanIP();
		String trsDomain = null;
		int trsPort = 8089;
		Socket socket = null;
		CallSignalHttpsResult callSignalHttpsResult = null;
		for (int loopcount = 0; loopcount < 2; loopcount++) {
			if (isServerForward) { //需要中转
				callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken,
						loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 6, 30000);
				if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: call signal fail! result="
							+ (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
					continue;
				}
				trsDomain = callSignalHttpsResult.getDomain();
				trsIPStr = callSignalHttpsResult.getTRSIP();
				trsPort = callSignalHttpsResult.getTRSPort();
			}
			if (trsDomain != null && trsDomain.length() != 0) { //有域名时需要尝试域名和IP
				socket = Functions.connectToServer(trsDomain, trsPort, 5000);
				if (socket == null) {
					socket = Functions.connectToServer(trsIPStr, trsPort, 5000);
				}
			} else {
				socket = Functions.connectToServer(trsIPStr, trsPort, 5000);
			}
			if (socket != null || isServerForward || isLanMode) {
				break;
			}
			isServerForward = true; //公网IP连接失败，尝试通信服务器中转
		}
		LogUtils.d("DeviceConfigSetting",
				SocketConcat.concatSocket("getRepeaterStationAccessPointInfoAndDeviceList: socket=", socket));
		if (socket == null) {
			LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: socket is null!");
			return repeaterStationInfo;
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean bConnected = false;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				bConnected = true;
			}
		} catch (IOException e) {
		}
		if (bConnected) {
			int iReadCount;
			if (isServerForward) {
				byte[] conCmdBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
						callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
				if(conCmdBuffer == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: createFrowardRequestBuffer is null!");
					return repeaterStationInfo;
				}
				try {
					outputStream.write(conCmdBuffer, 0, conCmdBuffer.length);
					outputStream.flush();
				} catch (IOException e) {
					LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e,
							SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream,
									"getRepeaterStationAccessPointInfoAndDeviceList: send forward req fail! e=")));
					return repeaterStationInfo;
				}
				byte[] forwardRespBuffer = new byte[64];
				Arrays.fill(forwardRespBuffer, (byte) 0);
				iReadCount = Functions.readBuffer(inputStream, forwardRespBuffer, 0, 64, 5000);
				LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(iReadCount,
						"getRepeaterStationAccessPointInfoAndDeviceList: read forward resp size="));
				ForwardResponse pForwardResponse = Protocol.parseForwardResponseHeader(forwardRespBuffer);
				LogUtils.d("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: forwardResp="
						+ (pForwardResponse != null ? pForwardResponse.toString() : null));
				if (pForwardResponse == null || pForwardResponse.cmd != 1101) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return repeaterStationInfo;
				}
				if (pForwardResponse.result != 1000) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return repeaterStationInfo;
				}
			}

			int accessPointGetSeq = 1;
			byte[] sKey;
			byte sid;
			int randId;
			JSONObject contentObject;
			byte[] requestBuf;
			JSONArray dpListArray;
			RepeaterStationAccessPointInfo repeaterStationAccessPointInfo = new RepeaterStationAccessPointInfo();
			repeaterStationAccessPointInfo.setResult(-257);
			sid = (byte) loginHandle.getSid();
			randId = Protocol.createRandomId();
			contentObject = new JSONObject();

			dpListArray = new JSONArray();
			try {
				dpListArray.put(Protocol.DPID_BS_BASIC_ACCESS_POINT);
				contentObject.put("dplist", dpListArray);
			} catch (JSONException e) {
				LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e,
						"getRepeaterStationAccessPointInfoAndDeviceList: put TR data json fail! e=")));
			}
			sKey = loginHandle.getsKey();
			requestBuf = Protocol.createCommonJsonRequestBuffer(isServerForward, accessPointGetSeq, 939722776,
					197376, (short) 1, (byte) 2, sid, (byte) 0, randId, contentObject, sKey);
			LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJsonObject(contentObject,
					StringIntJoiner.joinStringsAndInts(
							"getRepeaterStationAccessPointInfoAndDeviceList: param version=1, secure=2, sid=",
							", magic=0, randId=", ", json=", sid, randId)));
			if (requestBuf == null) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: create send data buffer is null!");
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}

			try {
				outputStream.write(requestBuf, 0, requestBuf.length);
				outputStream.flush();
			} catch (IOException e) {
				LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(
						e,
						SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream,
								"getRepeaterStationAccessPointInfoAndDeviceList: send TR data fail! e=")));
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}

			byte[] headerBuffer = new byte[16];
			Arrays.fill(headerBuffer, (byte) 0);
			iReadCount = Functions.readBuffer(inputStream, headerBuffer, 0, 16, 8000);
			LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(iReadCount,
					"getRepeaterStationAccessPointInfoAndDeviceList: read TR header size="));

			ResponseHeader respHeader = Protocol.parseResponseHeader(headerBuffer);
			LogUtils.d("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader="
					+ (respHeader != null ? respHeader.toString() : null));
			if (respHeader == null || respHeader.cmd != 939722776) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader is error!");
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}
			if (respHeader.dataSize > 0) {
				byte[] byteBuffer = new byte[respHeader.dataSize];
				Arrays.fill(byteBuffer, (byte) 0);
				iReadCount = Functions.readBuffer(inputStream, byteBuffer, 0, respHeader.dataSize, 8000);
				LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(byteBuffer,
						StringIntStringBuilderFactory.newBuilderWithIntAndString("getRepeaterStationAccessPointInfoAndDeviceList: read TR data size=",
								iReadCount, ", dataHex=")));
				if (iReadCount < respHeader.dataSize) {
					LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(
							StringIntStringBuilderFactory.newBuilderWithIntAndString(
									"getRepeaterStationAccessPointInfoAndDeviceList: read TR data size error. (",
									iReadCount, ", "),
							respHeader.dataSize, ")"));
					Functions.closeSocket(socket, inputStream, outputStream);
					repeaterStationInfo.setResult(-257);
					return repeaterStationInfo;
				}
				String jsonData = Protocol.decryptJsonData(byteBuffer, respHeader.dataSize, respHeader.secureType,
						loginHandle.getsKey());
				LogUtils.d("DeviceConfigSetting",
						StringConcat.concatStrings("getRepeaterStationAccessPointInfoAndDeviceList: TR jsonData=", jsonData));

				GetConfigResultJsonParse parseResult = null;
				try {
					parseResult = new Gson().fromJson(jsonData, GetConfigResultJsonParse.class);
				} catch (Exception e) {
					LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e,
							new StringBuilder("getRepeaterStationAccessPointInfoAndDeviceList: parse record json fail! e=")));
				}
				if (parseResult == null) {
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: json parse is null!");
					Functions.closeSocket(socket, inputStream, outputStream);
					repeaterStationInfo.setResult(-257);
					return repeaterStationInfo;
				}
				if (Protocol.isResultOk(parseResult, accessPointGetSeq, randId, respHeader, 197377)) {
					if (parseResult.getResult().getCode() != 1000) {
						repeaterStationAccessPointInfo.setResult(parseResult.getResult().getCode());
					} else {
						if(parseResult.getData() != null) {
							DeviceConfigInfo deviceConfigInfo = parseDeviceConfig(new DeviceConfigInfo(), parseResult.getData().getDplist_result());
							if (deviceConfigInfo.getRepeaterStationInfo() != null) {
								if (deviceConfigInfo.getRepeaterStationInfo().getAccessPointInfo() != null) {
									repeaterStationAccessPointInfo = deviceConfigInfo.getRepeaterStationInfo().getAccessPointInfo();
								} else {
									repeaterStationAccessPointInfo.setResult(deviceConfigInfo.getRepeaterStationInfo().getResult());
								}
							} else {
								repeaterStationAccessPointInfo.setResult(deviceConfigInfo.getnResult());
							}
						}
					}
					repeaterStationInfo.setAccessPointInfo(repeaterStationAccessPointInfo);
				}
			}

			RepeaterStationDeviceListInfo repeaterStationDeviceListInfo;
			int deviceListGetSeq;
			repeaterStationDeviceListInfo = new RepeaterStationDeviceListInfo();
			repeaterStationDeviceListInfo.setResult(-257);
			List<RepeaterStationDeviceInfo> deviceList = new ArrayList<RepeaterStationDeviceInfo>();
			repeaterStationDeviceListInfo.setDeviceInfoList(deviceList);

			deviceListGetSeq = 1;
			int collectGetErrorCount = 0;
			int cpp = 1;
			int cpp_count = 1;
			Gson gson = new Gson();
			while (true) {
				collectGetErrorCount++;
				sid = (byte) loginHandle.getSid();
				randId = Protocol.createRandomId();
				JSONObject json = new JSONObject();
				JSONObject actionJson;
				try {
					json.put("cpp", 8);
					json.put("page", cpp);
					actionJson = createActionJsonObj(Protocol.DAID_BS_DEVMGM_DEVLIST, json);
				} catch (JSONException e) {
					LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e,
							"getRepeaterStationAccessPointInfoAndDeviceList: put TR data json fail! e=")));
					actionJson = null;
				}
				sKey = loginHandle.getsKey();
				requestBuf = Protocol.createCommonJsonRequestBuffer(isServerForward, deviceListGetSeq, 939722776,
						197384, (short) 1, (byte) 2, sid, (byte) 0, randId, actionJson, sKey);
				LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJsonObject(actionJson,
						StringIntJoiner.joinStringsAndInts(
								"getRepeaterStationAccessPointInfoAndDeviceList: param version=1, secure=2, sid=",
								", magic=0, randId=", ", json=", sid, randId)));
				if (requestBuf == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: create send data buffer is null!");
					return repeaterStationInfo;
				}

				try {
					outputStream.write(requestBuf, 0, requestBuf.length);
					outputStream.flush();
				} catch (IOException e) {
					LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(
							e,
							SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream,
									"getRepeaterStationAccessPointInfoAndDeviceList: send TR data fail! e=")));
					return repeaterStationInfo;
				}

				byte[] pageHeaderBuffer = new byte[16];
				Arrays.fill(pageHeaderBuffer, (byte) 0);
				iReadCount = Functions.readBuffer(inputStream, pageHeaderBuffer, 0, 16, 8000);
				LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(iReadCount,
						"getRepeaterStationAccessPointInfoAndDeviceList: read TR header size="));

				respHeader = Protocol.parseResponseHeader(pageHeaderBuffer);
				LogUtils.d("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader="
						+ (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null || respHeader.cmd != 939722776) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting",
							"getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader is error!");
					return repeaterStationInfo;
				}
				if (respHeader.dataSize > 0) {
					byte[] byteBuffer = new byte[respHeader.dataSize];
					Arrays.fill(byteBuffer, (byte) 0);
					iReadCount = Functions.readBuffer(inputStream, byteBuffer, 0, respHeader.dataSize, 8000);
					LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(byteBuffer,
							StringIntStringBuilderFactory.newBuilderWithIntAndString("getRepeaterStationAccessPointInfoAndDeviceList: read TR data size=",
									iReadCount, ", dataHex=")));
					if (iReadCount < respHeader.dataSize) {
						LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(
								StringIntStringBuilderFactory.newBuilderWithIntAndString(
										"getRepeaterStationAccessPointInfoAndDeviceList: read TR data size error. (",
										iReadCount, ", "),
								respHeader.dataSize, ")"));
						Functions.closeSocket(socket, inputStream, outputStream);
						return repeaterStationInfo;
					}
					String jsonData = Protocol.decryptJsonData(byteBuffer, respHeader.dataSize, respHeader.secureType,
							loginHandle.getsKey());
					LogUtils.d("DeviceConfigSetting",
							StringConcat.concatStrings("getRepeaterStationAccessPointInfoAndDeviceList: TR jsonData=", jsonData));

					ActionResultJsonParse actionResultJsonParse = null;
					try {
						actionResultJsonParse = new Gson().fromJson(jsonData, ActionResultJsonParse.class);
					} catch (Exception e) {
						LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e,
								new StringBuilder("getRepeaterStationAccessPointInfoAndDeviceList: parse record json fail! e=")));
					}

					if (actionResultJsonParse == null) {
						LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: json parse is null!");
						Functions.closeSocket(socket, inputStream, outputStream);
						return repeaterStationInfo;
					}
					if (Protocol.isResultOk(actionResultJsonParse, deviceListGetSeq, randId, respHeader, 197385)) {
						if (actionResultJsonParse.getResult().getCode() != 1000) {
							repeaterStationDeviceListInfo.setResult(actionResultJsonParse.getResult().getCode());
						} else {
							if (actionResultJsonParse.getData() != null && actionResultJsonParse.getData().getOut() != null) {
								String strOut = gson.toJson(actionResultJsonParse.getData().getOut());
								LogUtils.d("DeviceConfigSetting",
										StringConcat.concatStrings("getRepeaterStationAccessPointInfoAndDeviceList: strOut=",
												strOut));
								RepeaterStationDeviceListJsonParse repeaterStationDeviceListJsonParse = null;
								try {
									repeaterStationDeviceListJsonParse = gson.fromJson(strOut, RepeaterStationDeviceListJsonParse.class);
								} catch (Exception e) {
									LogUtils.e("DeviceConfigSetting",
											"getRepeaterStationAccessPointInfoAndDeviceList: repeater station device list info parse fail!");
								}
								if (repeaterStationDeviceListJsonParse != null) {
									collectGetErrorCount = 0;
									repeaterStationDeviceListInfo.setResult(256);
									cpp++;
									// col is the total device count, 8 devices per page
									cpp_count = repeaterStationDeviceListJsonParse.getCol() / 8;
									if (repeaterStationDeviceListJsonParse.getCol() % 8 > 0) {
										cpp_count++;
									}
									if (repeaterStationDeviceListJsonParse.getList() != null) {
										List<RepeaterStationDeviceListJsonParse.ListBean> tempList = repeaterStationDeviceListJsonParse.getList();
										for (int i = 0; i < tempList.size(); i++) {
											RepeaterStationDeviceInfo tempDevInfo = new RepeaterStationDeviceInfo();
											tempDevInfo.setDid(tempList.get(i).getDid());
											tempDevInfo.setPlat(tempList.get(i).getPlat());
											tempDevInfo.setSeri(tempList.get(i).getSeri());
											tempDevInfo.setFlags(tempList.get(i).getFlags());
											tempDevInfo.setMac(tempList.get(i).getMac());
											tempDevInfo.setHostname(tempList.get(i).getHn());
											deviceList.add(tempDevInfo);
										}
									}
								}
							}
						}
						repeaterStationInfo.setDeviceListInfo(repeaterStationDeviceListInfo);
					}
				}

				// keep paging until all pages are read or a page has failed three times in a row
				if (cpp <= cpp_count && collectGetErrorCount < 3) {
					continue;
				}
				repeaterStationInfo.setResult(256);
				break;
			}
		}
		if (isServerForward) {
			Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
		}
		Functions.closeSocket(socket, inputStream, outputStream);
		return repeaterStationInfo;
	}

	private static final int DATA_SIZE = 512;
	public static final byte[] data = new byte[DATA_SIZE];

	/**
	 * 获取TR基本接入点信息、设备列表和WAN口定时切断信息
	 * @param loginHandle
	 * @return RepeaterStationInfo
	 */
	public static RepeaterStationInfo getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff(LoginHandle loginHandle) {
		// -257 is the failure value used throughout; 256 marks success.
		RepeaterStationInfo repeaterStationInfo = new RepeaterStationInfo();
		repeaterStationInfo.setResult(-257);

		if (loginHandle == null) {
			LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: loginHandle is null!");
			return repeaterStationInfo;
		}
				
		boolean isMRMode = loginHandle.isMRMode();
		boolean isLanPassMode = loginHandle.isLanPassMode();
		String strServerIP = loginHandle.getStrLanIP();
		// The port used when no call signal overrides it.
		int nServerPort = 8089;
		String strDomain = null;

		CallSignalHttpsResult callSignalInfo = null;
		Socket socket = null;
		// At most two passes. A LAN pass that fails to connect switches to MR mode for the second
		// pass. In MR mode a failed call signal skips straight to the next pass, so the signal is
		// tried at most twice.
		for (int i = 0; i < 2; i++) {
			if (isMRMode) {
				callSignalInfo = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 6, 30000);
				if (callSignalInfo != null && callSignalInfo.getResult() == 256) {
					strDomain = callSignalInfo.getDomain();
					strServerIP = callSignalInfo.getTRSIP();
					nServerPort = callSignalInfo.getTRSPort();
				} else {
					LogUtils.e("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: call signal fail! result=" + (callSignalInfo != null ? Integer.valueOf(callSignalInfo.getResult()) : null));
					continue;
				}
			}
			// A domain is only ever set by a successful call signal. The domain is tried first and
			// the IP is used if it fails.
			if (strDomain != null && strDomain.length() != 0) {
				socket = Functions.connectToServer(strDomain, nServerPort, 5000);
				//域名连接失败则使用IP连接
				if (socket == null) {
					socket = Functions.connectToServer(strServerIP, nServerPort, 5000);
				}
			} else {
				socket = Functions.connectToServer(strServerIP, nServerPort, 5000);
			}

			// Stop after a connection, after any MR attempt, or in LAN pass mode, which never
			// falls back to MR. Only a failed plain LAN attempt reaches the switch below.
			if (socket != null || isMRMode || isLanPassMode) {
				break;
			}
			//LAN模式下也进行MR模式连接
			isMRMode = true;
		}

		LogUtils.d(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: socket=" + socket);
		if (socket == null) {
			LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: socket is null!");
			return repeaterStationInfo;
		}

		OutputStream outputStream = null;
		InputStream inputStream = null;
		boolean isSocketConnectSuccessful = false;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isSocketConnectSuccessful = true;
			}
		} catch (IOException e) {
			isSocketConnectSuccessful = false;
			inputStream = null;
		}
		if (isSocketConnectSuccessful) {
			// Reaching here in MR mode means this pass got a socket after a call signal with
			// result 256, so callSignalInfo holds that pass's channel handle and token.
			if (isMRMode) {
				//发送转发请求
				byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalInfo.getChannelHandle(), callSignalInfo.getChannelToken());
				if (buffer == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: createFrowardRequestBuffer is null!");
					return repeaterStationInfo;
				}
				try {
					outputStream.write(buffer, 0, buffer.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: send forward req fail! e=" + e);
					return repeaterStationInfo;
				}
				// 解析forward req返回
				byte[] forwardRespBuffer = new byte[64];
				Arrays.fill(forwardRespBuffer, (byte) 0);
				int nReadSize = Functions.readBuffer(inputStream, forwardRespBuffer, 0, 64, 5000);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read forward resp size=" + nReadSize);
				ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespBuffer);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
				// Both the forward reply command and its result must match before any request is
				// sent through the relay. Otherwise the socket is closed and -257 is returned.
				if (forwardResp == null || forwardResp.cmd != 1101) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return repeaterStationInfo;
				}
				if (forwardResp.result != 1000) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return repeaterStationInfo;
				}
			}

			RepeaterStationAccessPointInfo accessPointInfo = new RepeaterStationAccessPointInfo();
			accessPointInfo.setResult(-257);
			RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo = new RepeaterStationWanCutOffScheduleInfo();
			wanCutOffScheduleInfo.setResult(-257);

			short version = 1;
			byte sid = (byte) loginHandle.getSid();
			int sequence = Protocol.createRandomId();
			//组装json数据
			JSONObject jsonObject = new JSONObject();
			JSONArray dplist = new JSONArray();
			try {
				dplist.put(Protocol.DPID_BS_BASIC_ACCESS_POINT);
				dplist.put(Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE);
				jsonObject.put("dplist", dplist);
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: put TR data json fail! e=" + e.getMessage());
			}

			byte[] sKey = loginHandle.getsKey();
			// The reply is matched against command 939722776. isResultOk below expects code
			// 197377, one more than the 197376 sent here. The device-list request follows the same
			// pairing, 197384 with 197385.
			byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMRMode, 1, 939722776, 197376, version, (byte) 2, sid, (byte) 0, sequence, jsonObject, sKey);
			LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + sequence + ", json=" + jsonObject);
			if (buffer == null) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: create send data buffer is null!");
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}
			try {
				outputStream.write(buffer, 0, buffer.length);
				outputStream.flush();
			} catch (IOException e) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: send TR data fail! e=" + e);
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}
			byte[] headerBuffer = new byte[16];
			Arrays.fill(headerBuffer, (byte) 0);
			int nRead = Functions.readBuffer(inputStream, headerBuffer, 0, 16, 8000);
			LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR header size=" + nRead);
			ResponseHeader respHeader = Protocol.parseResponseHeader(headerBuffer);
			LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
			if (respHeader == null || respHeader.cmd != 939722776) {
				Functions.closeSocket(socket, inputStream, outputStream);
				LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR respHeader is error!");
				repeaterStationInfo.setResult(-257);
				return repeaterStationInfo;
			}

			// With a zero data size, access point and WAN info are never set on the result, but
			// the device-list requests still go out on the same socket.
			if (respHeader.dataSize > 0) {
				byte[] dataBuffer = readDataBuffer(inputStream, respHeader.dataSize, 8000);
				nRead = dataBuffer.length;
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR data size=" + nRead + ", dataHex=" + toHexString(dataBuffer));
				if (nRead < respHeader.dataSize) {
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR data size error. (" + nRead + ", " + respHeader.dataSize + ")");
					Functions.closeSocket(socket, inputStream, outputStream);
					repeaterStationInfo.setResult(-257);
					return repeaterStationInfo;
				}

				//解密json串
				String configJsonData = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR jsonData=" + configJsonData);
				GetConfigResultJsonParse jsonParse = null;
				try {
					Gson gson = new Gson();
					jsonParse = gson.fromJson(configJsonData, GetConfigResultJsonParse.class);
				} catch (Exception e) {
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: parse record json fail! e=" + e);
				}
				// Gson also yields null for a null or empty decrypted string, so this covers
				// decryption that produced nothing as well as malformed JSON.
				if (jsonParse == null) {
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: json parse is null!");
					Functions.closeSocket(socket, inputStream, outputStream);
					repeaterStationInfo.setResult(-257);
					return repeaterStationInfo;
				}
				// The sequence passed here is the random id of the request just sent, so a reply
				// must answer the latest request. Each page request draws a fresh id.
				boolean bIsOK = Protocol.isResultOk(jsonParse, 1, sequence, respHeader, 197377);
				if (bIsOK) {
					// A code other than 1000 is copied into both sub-results, so the caller sees
					// the device's error code instead of -257.
					if (jsonParse.getResult().getCode() != 1000) {
						accessPointInfo.setResult(jsonParse.getResult().getCode());
						wanCutOffScheduleInfo.setResult(jsonParse.getResult().getCode());
					} else {
						if (jsonParse.getData() != null) {
							DeviceConfigInfo deviceConfigInfo = parseDeviceConfig(new DeviceConfigInfo(), jsonParse.getData().getDplist_result());
							// When the parsed config has no repeater station part, both
							// sub-results take the overall parse result instead.
							if (deviceConfigInfo.getRepeaterStationInfo() != null) {
								if (deviceConfigInfo.getRepeaterStationInfo().getAccessPointInfo() != null) {
									accessPointInfo = deviceConfigInfo.getRepeaterStationInfo().getAccessPointInfo();
								} else {
									accessPointInfo.setResult(deviceConfigInfo.getRepeaterStationInfo().getResult());
								}
								//WAN口定时切断
								if (deviceConfigInfo.getRepeaterStationInfo() != null) {
									if (deviceConfigInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo() != null) {
										wanCutOffScheduleInfo = deviceConfigInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo();
									} else {
										wanCutOffScheduleInfo.setResult(deviceConfigInfo.getRepeaterStationInfo().getResult());
									}
								}
							} else {
								// Falls back to the top-level parse result for both access point
								// and WAN schedule.
								accessPointInfo.setResult(deviceConfigInfo.getnResult());
								wanCutOffScheduleInfo.setResult(deviceConfigInfo.getnResult());
							}
						}
					}

					repeaterStationInfo.setAccessPointInfo(accessPointInfo);
					repeaterStationInfo.setWanCutOffScheduleInfo(wanCutOffScheduleInfo);
				}
			}

			//控制发送3次获取列表
			boolean isDeviceListOK = false;
			int nCountSend = 0;
			int nCurPage = 1, nTotalPage = 1;
			RepeaterStationDeviceListInfo repeaterStationDeviceListInfo = new RepeaterStationDeviceListInfo();
			repeaterStationDeviceListInfo.setResult(-257);
			List<RepeaterStationDeviceInfo> repeaterStationDeviceInfoList = new ArrayList<>();
			repeaterStationDeviceListInfo.setDeviceInfoList(repeaterStationDeviceInfoList);
			Gson gson = new Gson();
			// Pages of 8 entries are requested from page 1. nCountSend counts sends since the last
			// page that parsed, and is reset to 0 on each success. So the loop ends after the last
			// page or after three sends in a row that yielded no list.
			while (true) {
				nCountSend += 1;		//控制循环次数
				// sid, sequence and key are read again for every page, so each request is built
				// from the handle's current values.
				version = 1;
				sid = (byte) loginHandle.getSid();
				sequence = Protocol.createRandomId();
				//组装json数据
				jsonObject = new JSONObject();
				JSONObject jsonData = null;
				try {
					jsonObject.put("cpp", 8);
					jsonObject.put("page", nCurPage);
					jsonData = createActionJsonObj(Protocol.DAID_BS_DEVMGM_DEVLIST, jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: put TR data json fail! e=" + e.getMessage());
				}

				sKey = loginHandle.getsKey();
				buffer = Protocol.createCommonJsonRequestBuffer(isMRMode, 1, 939722776, 197384, version, (byte) 2, sid, (byte) 0, sequence, jsonData, sKey);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + sequence + ", json=" + jsonData);
				if (buffer == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: create send data buffer is null!");
					return repeaterStationInfo;
				}
				try {
					outputStream.write(buffer, 0, buffer.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: send TR data fail! e=" + e);
					return repeaterStationInfo;
				}
				headerBuffer = new byte[16];
				Arrays.fill(headerBuffer, (byte) 0);
				nRead = Functions.readBuffer(inputStream, headerBuffer, 0, 16, 8000);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR header size=" + nRead);
				respHeader = Protocol.parseResponseHeader(headerBuffer);
				LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null || respHeader.cmd != 939722776) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR respHeader is error!");
					return repeaterStationInfo;
				}
				if (respHeader.dataSize > 0) {
					byte[] dataBuffer = readDataBuffer(inputStream, respHeader.dataSize, 8000);
					nRead = dataBuffer.length;
					LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR data size=" + nRead + ", dataHex=" + toHexString(dataBuffer));
					if (nRead < respHeader.dataSize) {
						LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: read TR data size error. (" + nRead + ", " + respHeader.dataSize + ")");
						Functions.closeSocket(socket, inputStream, outputStream);
						return repeaterStationInfo;
					}

					//解密json串
					String actionJsonData = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d( "DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: TR jsonData=" + actionJsonData);

					ActionResultJsonParse jsonParse = null;
					try {
						jsonParse = gson.fromJson(actionJsonData, ActionResultJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: parse record json fail! e=" + e);
					}
					if (jsonParse == null) {
						LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: json parse is null!");
						Functions.closeSocket(socket, inputStream, outputStream);
						return repeaterStationInfo;
					}
					//判断返回的json结果
					boolean bIsOK = Protocol.isResultOk(jsonParse, 1, sequence, respHeader, 197385);
					if (bIsOK) {
						//判断设备列表返回值的code是否是1000
						if (jsonParse.getResult().getCode() != 1000) {
							repeaterStationDeviceListInfo.setResult(jsonParse.getResult().getCode());
						} else {
							if (jsonParse.getData() != null && jsonParse.getData().getOut() != null) {
								//解析获取设备列表数据
								String strOut = gson.toJson(jsonParse.getData().getOut());
								LogUtils.d(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: strOut=" + strOut);
								RepeaterStationDeviceListJsonParse repeaterStationDeviceListJsonParse = null;
								try {
									repeaterStationDeviceListJsonParse = gson.fromJson(strOut, RepeaterStationDeviceListJsonParse.class);
								} catch (Exception e) {
									LogUtils.e(TAG, "getRepeaterStationAccessPointInfoAndDeviceListAndWanCutOff: repeater station device list info parse fail!");
								}
								if (repeaterStationDeviceListJsonParse != null) {
									// Success is recorded per page. A later failed page does not
									// undo 256 or drop entries already collected, because the list
									// object is shared across pages.
									repeaterStationDeviceListInfo.setResult(256);
									//发送次数对应页码
									nCurPage += 1;

									// Total pages is col divided by 8, rounded up. For example,
									// col 17 gives 2 plus 1 for the remainder, so 3 pages. col 0
									// gives 0 pages, so only page 1 is ever requested.
									nTotalPage = repeaterStationDeviceListJsonParse.getCol() / 8;
									if (repeaterStationDeviceListJsonParse.getCol() % 8 > 0) {
										++nTotalPage;
									}
									if (repeaterStationDeviceListJsonParse.getList() != null) {
										//存储接收到的信息
										List<RepeaterStationDeviceListJsonParse.ListBean> listBeanList = repeaterStationDeviceListJsonParse.getList();
										for (int i = 0; i < listBeanList.size(); i++) {
											RepeaterStationDeviceInfo repeaterStationDeviceInfo = new RepeaterStationDeviceInfo();
											repeaterStationDeviceInfo.setDid(listBeanList.get(i).getDid());
											repeaterStationDeviceInfo.setPlat(listBeanList.get(i).getPlat());
											repeaterStationDeviceInfo.setSeri(listBeanList.get(i).getSeri());
											repeaterStationDeviceInfo.setFlags(listBeanList.get(i).getFlags());
											repeaterStationDeviceInfo.setMac(listBeanList.get(i).getMac());
											repeaterStationDeviceInfo.setHostname(listBeanList.get(i).getHn());
											repeaterStationDeviceInfoList.add(repeaterStationDeviceInfo);
										}
									}
									//数据获取成功后，将循环次数置为0
									nCountSend = 0;
								}
							}
						}
						// The same list object is set again on each page, so entries accumulate
						// across pages in page order.
						repeaterStationInfo.setDeviceListInfo(repeaterStationDeviceListInfo);
					}
				}

				//当前页大于总页数 或发送次数达到3次
				if (nCurPage > nTotalPage || nCountSend >= 3) {
					// Both exit conditions set this, so a top-level result of 256 means the paging
					// loop finished, not that every page arrived. Any early return leaves the
					// result at -257, though sub-results set before it stay attached.
					isDeviceListOK = true;
					break;
				}
			}
			if (isDeviceListOK) {
				repeaterStationInfo.setResult(256);
			}
		}
		// Only the MR path sends a shutdown before closing. The early returns above close the
		// socket without it.
		if (isMRMode) {
			Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
		}
		Functions.closeSocket(socket, inputStream, outputStream);
		return repeaterStationInfo;
	}

	// 分块读取数据，缓冲区随实际收到的字节数增长
	private static byte[] readDataBuffer(InputStream inputStream, int size, int timeout) {
		// The initial capacity is capped at 512 and floored at 0, so a large or negative
		// advertised size is not preallocated. A negative size returns an empty array.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(0, Math.min(size, DATA_SIZE)));
		byte[] chunk = new byte[DATA_SIZE];
		int remaining = size;
		// Reads in chunks of up to 512 bytes. For example, size 1300 gives 512, 512 and 276.
		// Reading stops at the first read of zero or fewer bytes or at a short chunk, so the
		// result may be shorter than size; callers compare lengths.
		while (remaining > 0) {
			int nChunk = Math.min(remaining, DATA_SIZE);
			int n = Functions.readBuffer(inputStream, chunk, 0, nChunk, timeout);
			if (n <= 0) {
				break;
			}
			// Clamps the count so a reported value above the request cannot write past the bytes
			// the chunk was asked to hold.
			n = Math.min(n, nChunk);
			out.write(chunk, 0, n);
			remaining -= n;
			if (n < nChunk) {
				break;
			}
		}
		return out.toByteArray();
	}

	// 字节数组转十六进制字符串，用于日志输出
	private static String toHexString(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// Formatting a negative byte with %02X gives its unsigned value, so each byte always
			// yields exactly two characters.
			builder.append(String.format("%02X", b));
		}
		return builder.toString();
	}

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
                    configInfo = getConfigInfoFromNewMqPlatform(true, nCur, loginHandle, lSubCmdList, null);
                    if(configInfo.getnResult() == -257) {
                        configInfo = getConfigInfoFromNewMqPlatform(false, nCur, loginHandle, lSubCmdList, null);
                    }
                }
                else {
                    configInfo = getConfigInfoFromNewMqPlatform(false, nCur, loginHandle, lSubCmdList, null);
                    if(configInfo.getnResult() == -257) {
                        configInfo = getConfigInfoFromNewMqPlatform(true, nCur, loginHandle, lSubCmdList, null);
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

    public static RecordConfigInfo parseRecordInfo2(byte[] bytes, int i) {
        if (i <= 0) {
            return null;
        }
        byte recordingInfo = bytes[0];
        byte frameSize = bytes[1];
        int diskSize = Functions.BytesToInt(bytes, 2);
        int diskRemainSize = Functions.BytesToInt(bytes, 6);
            byte autoRecord = bytes[10];
            byte alarmRecord = bytes[11];
            int fullRecordOperation = Functions.BytesToInt(bytes, 12);
            byte by1080p = bytes[16];
            LogUtils.w("Test_5", IntStringConcat.concatIntString(by1080p, "by1080p = "));
            byte by720p = bytes[17];
            LogUtils.w("Test_5", IntStringConcat.concatIntString(by720p, "by720p = "));
            byte byD1 = bytes[18];
            byte byVGA = bytes[19];
            byte byCIF = bytes[20];
            byte byQVGA = bytes[21];
            byte byQCIF = bytes[22];
            byte byStreamCount = bytes[23];
            byte byAudio = bytes[24];
            byte isSupportFormat = bytes[25];
            byte retrenchRecordEnable = bytes[26];
            int retrenchTime = Functions.BytesToShort(bytes, 27);
            int minRetrenchTime = Functions.BytesToShort(bytes, 29);
            int maxRetrenchTime = Functions.BytesToShort(bytes, 31);
            byte frameRate = bytes[33];
            byte minFrameRate = bytes[34];
            byte maxFrameRate = bytes[35];
            RecordConfigInfo mRecordConfigInfo = new RecordConfigInfo();
            mRecordConfigInfo.setnResult(256);
            mRecordConfigInfo.setnDiskSize(diskSize);
            mRecordConfigInfo.setnDiskRemainSize(diskRemainSize);
            mRecordConfigInfo.setnFullRecordOP(fullRecordOperation);
            mRecordConfigInfo.setnRecordStat(recordingInfo);
            mRecordConfigInfo.setnFrameSize(frameSize + 1000);
            if (Functions.isValueTrue(by1080p)) {
                mRecordConfigInfo.setIs1080PEnable(true);
            } else {
                mRecordConfigInfo.setIs1080PEnable(false);
            }
            if (Functions.isValueTrue(by720p)) {
                mRecordConfigInfo.setIs720Enable(true);
            } else {
                mRecordConfigInfo.setIs720Enable(false);
            }
            if (Functions.isValueTrue(byD1)) {
                mRecordConfigInfo.setD1Enable(true);
            } else {
                mRecordConfigInfo.setD1Enable(false);
            }
            if (Functions.isValueTrue(byVGA)) {
                mRecordConfigInfo.setVGAEnable(true);
            } else {
                mRecordConfigInfo.setVGAEnable(false);
            }
            if (Functions.isValueTrue(byCIF)) {
                mRecordConfigInfo.setCIFEnable(true);
            } else {
                mRecordConfigInfo.setCIFEnable(false);
            }
            if (Functions.isValueTrue(byQVGA)) {
                mRecordConfigInfo.setQVGAEnable(true);
            } else {
                mRecordConfigInfo.setQVGAEnable(false);
            }
            if (Functions.isValueTrue(byQCIF)) {
                mRecordConfigInfo.setQCIFEnable(true);
            } else {
                mRecordConfigInfo.setQCIFEnable(false);
            }
            if (Functions.isValueTrue(autoRecord)) {
                LogUtils.w("Test_4", "byAutoRecord = true");
                mRecordConfigInfo.setbAutoRecord(true);
            } else {
                LogUtils.w("Test_4", "byAutoRecord = false");
                mRecordConfigInfo.setbAutoRecord(false);
            }
            if (Functions.isValueTrue(alarmRecord)) {
                LogUtils.w("Test_4", "byAlarmRecord = true");
                mRecordConfigInfo.setbAlarmRecord(true);
            } else {
                LogUtils.w("Test_4", "byAlarmRecord = false");
                mRecordConfigInfo.setbAlarmRecord(false);
            }
            if (Functions.isValueTrue(byAudio)) {
                mRecordConfigInfo.setAudioEnable(true);
                mRecordConfigInfo.setnAudioEnable(1000);
            } else {
                mRecordConfigInfo.setAudioEnable(false);
                mRecordConfigInfo.setnAudioEnable(1001);
            }
            if (Functions.isValueTrue(isSupportFormat)) {
                mRecordConfigInfo.setSDCardFormatting(true);
            } else {
                mRecordConfigInfo.setSDCardFormatting(false);
            }
            mRecordConfigInfo.setRetrenchRecordEnable(retrenchRecordEnable);
            mRecordConfigInfo.setRetrenchTime(retrenchTime);
            mRecordConfigInfo.setMinRetrenchTime(minRetrenchTime);
            mRecordConfigInfo.setMaxRetrenchTime(maxRetrenchTime);
            mRecordConfigInfo.setFrameRate(frameRate);
            mRecordConfigInfo.setMinFrameRate(minFrameRate);
            mRecordConfigInfo.setMaxFrameRate(maxFrameRate);
            LogUtils.d("DeviceConfigSetting", "parseRecordInfo() returned: " + mRecordConfigInfo);
            return mRecordConfigInfo;

    }

    public static PrivateModeInfo parsePrivateControlInfo(byte[] bytes, int nBuferLen) {
        if (nBuferLen >= 3) {
            if (bytes.length >= nBuferLen && 3 + (bytes[2] & 0xff) * 6 <= nBuferLen) {
                LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(bytes, new StringBuilder("parsePrivateControlInfo: bufferHex=")));
                PrivateModeInfo mPrivateModeInfo = new PrivateModeInfo();
                mPrivateModeInfo.setStatus((bytes[0] & 0xff) == 1 ? true : false);
                mPrivateModeInfo.setTimerEnable((bytes[1] & 0xff) == 1 ? true : false);
                mPrivateModeInfo.setTimerCount(bytes[2] & 0xff);
                ArrayList<PrivateModeInfo.TimerInfo> mTimerInfoArrayList = new ArrayList<>();
                for (int i = 0; i < mPrivateModeInfo.getTimerCount(); i++) {
                    PrivateModeInfo.TimerInfo mTimerInfo = new PrivateModeInfo.TimerInfo();
                    mTimerInfo.setStartH(bytes[3 + (i * 6)] & 0xff);
                    mTimerInfo.setStartM(bytes[4 + (i * 6)] & 0xff);
                    mTimerInfo.setStartS(bytes[5 + (i * 6)] & 0xff);
                    mTimerInfo.setEndH(bytes[6 + (i * 6)] & 0xff);
                    mTimerInfo.setEndM(bytes[7 + (i * 6)] & 0xff);
                    mTimerInfo.setEndS(bytes[8 + (i * 6)] & 0xff);
                    mTimerInfoArrayList.add(mTimerInfo);
                }
                mPrivateModeInfo.setTimerInfoList(mTimerInfoArrayList);
                LogUtils.d("Test_4", "parsePrivateControlInfo: " + mPrivateModeInfo.toString());
                return mPrivateModeInfo;
            }
        }
        return null;

    }

    public static ThermalConfigInfo parseThermalConfigInfo(byte[] bytes, int nBuferLen) {
        LogUtils.i("TEST_alarm", "run: parseThermalConfigInfo");
        if (nBuferLen <= 0) {
            return null;
        }
        boolean hasHeightTemperatureAlarmConfig = Functions.isValueTrue(bytes[0]);
        boolean heightTemperatureAlarmSwitch = Functions.isValueTrue(bytes[1]);
        int heightTemperatrueValues = Functions.BytesToShort(bytes, 2);
        boolean heightTemperatureAlarmSoundSwitch = Functions.isValueTrue(bytes[4]);
        boolean hasLowTemperatureAlarmConfig = Functions.isValueTrue(bytes[5]);
        boolean lowTemperatureAlarmSwitch = Functions.isValueTrue(bytes[6]);
        int lowTemperatureValues = Functions.BytesToShort(bytes, 7);
        boolean lowTemperatureAlarmSoundSwitch = Functions.isValueTrue(bytes[9]);
        boolean hasCryDetectionConfig = Functions.isValueTrue(bytes[10]);
        boolean cryDetectionSwitch = Functions.isValueTrue(bytes[11]);
        int temperatureDifference = Functions.BytesToShort(bytes, 12);
        byte bFTemperaturePri = bytes[14];
        boolean FTemperaturePri = Functions.isValueTrue(bFTemperaturePri);
        byte bFTemperatureEnable = bytes[15];
        boolean FTemperatureEnable = Functions.isValueTrue(bFTemperatureEnable);
        // Logs the raw byte values as received
        LogUtils.i("TEST_alarm", IntStringIntStringAppender.appendIntStringIntString(temperatureDifference, bFTemperaturePri, " ,\nFTemperaturePri = ", " ,\nFTemperatureEnable = ",
                IntStringIntStringAppender.appendIntStringIntString(heightTemperatrueValues, bytes[4], " ,\nheightTemperatureAlarmSoundSwitch =", " ,\nhasLowTemperatureAlarmConfig = ",
                new StringBuilder("run: parseThermalConfigInfo -> hasHeightTemperatureAlarmConfig = ").append(bytes[0])
                .append(" ,\nheightTemperatureAlarmSwitch = ").append(bytes[1]).append(" ,\nheightTemperatrueValues = "))
                .append(bytes[5]).append(" ,\nlowTemperatureAlarmSwitch = ").append(bytes[6]).append(" ,\nlowTemperatureValues = ")
                .append(lowTemperatureValues).append(" ,\nlowTemperatureAlarmSoundSwitch = ").append(bytes[9])
                .append(" ,\nhasCryDetectionConfig = ").append(bytes[10]).append(" ,\ncryDetectionSwitch = ").append(bytes[11])
                .append(" ,\ntemperatureDifference = ")).append(bFTemperatureEnable).toString());
        ThermalConfigInfo mThermalConfigInfo = new ThermalConfigInfo();
        mThermalConfigInfo.setHasHeightTemperatureConfig(hasHeightTemperatureAlarmConfig);
        mThermalConfigInfo.setHeightTemperatureAlarmSwitch(heightTemperatureAlarmSwitch);
        mThermalConfigInfo.setHeightTemperatureValue(heightTemperatrueValues);
        mThermalConfigInfo.setHightTemperatureAlarmSoundSwitch(heightTemperatureAlarmSoundSwitch);
        mThermalConfigInfo.setHasLowTemperatureConfig(hasLowTemperatureAlarmConfig);
        mThermalConfigInfo.setLowTemperatureAlarmSwitch(lowTemperatureAlarmSwitch);
        mThermalConfigInfo.setLowTemperatureValue(lowTemperatureValues);
        mThermalConfigInfo.setLowTemperatureAlarmSoundSwitch(lowTemperatureAlarmSoundSwitch);
        mThermalConfigInfo.setHasCryDetectionConfig(hasCryDetectionConfig);
        mThermalConfigInfo.setCryDetectionSwitch(cryDetectionSwitch);
        mThermalConfigInfo.setTemperatureDifferenceValue(temperatureDifference);
        mThermalConfigInfo.setFTemperaturePri(FTemperaturePri);
        mThermalConfigInfo.setFTemperatureEnable(FTemperatureEnable);
        return mThermalConfigInfo;

    }

    public static TimeBacktrackingConfigInfo parseTimeBacktrackingConfigInfo(byte[] bytes, int nBuferLen) {
        if (nBuferLen <= 0) {
            return null;
        }
        TimeBacktrackingConfigInfo mTimeBacktrackingConfigInfo;
        try {
            mTimeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            mTimeBacktrackingConfigInfo.setCount(bytes[0]);
            ArrayList<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> mInfoArrayList = new ArrayList<>();
            byte[] nameBuffer = new byte[32];
            int offset = 1;
            for (int i = 0; i < mTimeBacktrackingConfigInfo.getCount(); i++) {
                TimeBacktrackingConfigInfo.TimeBacktrackingInfo mInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();
                mInfo.setType(bytes[offset]);
                int nameOffset = offset + 1;
                int strLen = Functions.getStringLenghtInBuffer(bytes, nameOffset, 32);
                LogUtils.d("DeviceConfigSetting", "parseTimeBacktrackingConfigInfo: strLen=" + strLen);
                if (strLen > 0) {
                    Arrays.fill(nameBuffer, (byte) 0);
                    System.arraycopy(bytes, nameOffset, nameBuffer, 0, strLen);
                    mInfo.setName(Functions.stringFormBufferUTF8(nameBuffer, strLen));
                }
                mInfo.setStart(Functions.BytesToInt(bytes, offset + 33));
                mInfo.setStartReal(Functions.BytesToInt(bytes, offset + 41));
                mInfo.setEndOffSet(Functions.BytesToInt(bytes, offset + 49));
                mInfo.setTaskDuration(Functions.BytesToInt(bytes, offset + 53));
                mInfo.setTaskShotInterval(Functions.BytesToInt(bytes, offset + 57));
                mInfo.setNextTaskInterval(Functions.BytesToInt(bytes, offset + 61));
                // Each entry takes 65 bytes
                offset += 65;
                mInfoArrayList.add(mInfo);
            }
            mTimeBacktrackingConfigInfo.setTimeBacktrackingInfoList(mInfoArrayList);
        } catch (Exception e) {
            e.printStackTrace();
            mTimeBacktrackingConfigInfo = null;
        }
        LogUtils.d("Test_4", "parseTimeBacktrackingConfigInfo: "
                + (mTimeBacktrackingConfigInfo != null ? mTimeBacktrackingConfigInfo.toString() : null));
        return mTimeBacktrackingConfigInfo;
    }

    public static VersionConfigInfo parseVersionConfigInfo(byte[] bytes, int nBuferLen) {
        if (nBuferLen <= 0) {
            return null;
        }
        byte[] stringBuffer = new byte[32];
        String strAPPVersion = null;
        int strLen = Functions.getStringLenghtInBuffer(bytes, 0, 32);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 0, stringBuffer, 0, strLen);
            strAPPVersion = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strAPPVersionDate = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 32, 10);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 32, stringBuffer, 0, strLen);
            strAPPVersionDate = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strKelVersion = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 42, 32);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 42, stringBuffer, 0, strLen);
            strKelVersion = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strKelVersionDate = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 74, 10);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 74, stringBuffer, 0, strLen);
            strKelVersionDate = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strHWVersion = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 84, 32);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 84, stringBuffer, 0, strLen);
            strHWVersion = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        String strHWVersionDate = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 116, 10);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 116, stringBuffer, 0, strLen);
            strHWVersionDate = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        byte versionFlag = bytes[126];
        String strNewVersionName = null;
        strLen = Functions.getStringLenghtInBuffer(bytes, 127, 32);
        if (strLen > 0) {
            Arrays.fill(stringBuffer, (byte) 0);
            System.arraycopy(bytes, 127, stringBuffer, 0, strLen);
            strNewVersionName = Functions.stringFormBuffer(stringBuffer, strLen);
        }
        VersionConfigInfo mVersionConfigInfo = new VersionConfigInfo();
        mVersionConfigInfo.setnResult(256);
        mVersionConfigInfo.setStrAPPVersion(strAPPVersion);
        mVersionConfigInfo.setStrAPPVersionDate(strAPPVersionDate);
        mVersionConfigInfo.setStrHWVersion(strHWVersion);
        mVersionConfigInfo.setStrHWVersionDate(strHWVersionDate);
        mVersionConfigInfo.setStrKelVersion(strKelVersion);
        mVersionConfigInfo.setStrKelVersionDate(strKelVersionDate);
        mVersionConfigInfo.setStrDeviceNewVersionName(strNewVersionName);
        LogUtils.w("Test_4", "Version: " + mVersionConfigInfo.getStrAPPVersion() + ", " + mVersionConfigInfo.getStrAPPVersionDate() + ", "
                + mVersionConfigInfo.getStrHWVersion() + ", " + mVersionConfigInfo.getStrHWVersionDate() + ", " + mVersionConfigInfo.getStrKelVersion() + ", "
                + mVersionConfigInfo.getStrKelVersionDate() + ", " + versionFlag + ", " + mVersionConfigInfo.getStrNewVersionName());
        return mVersionConfigInfo;
    }

    public static WhiteLightConfigInfo parseWhiteLightInfo(byte[] bytes, int nBuferLen) {
        String strLog;
        LogUtils.i("TEST_alarm", "run: parseWhiteLightInfo");
        if (nBuferLen <= 0) {
            return null;
        }
        int i = 0;
        byte bTotal = bytes[0];
        byte bDefaultAction = bytes[1];
        byte[] bDefaultTaskEnableBytes = new byte[4];
        System.arraycopy(bytes, 2, bDefaultTaskEnableBytes, 0, 4);
        int nDefaultTaskEnable = Functions.BytesToInt(bDefaultTaskEnableBytes, 0);
        int nEntryCount = bTotal > 0 ? bTotal : 0;
        if (bytes.length < 12 + nEntryCount * 7) {
            return null;
        }
        ArrayList<WhiteLightConfigInfo.ActionData> mActionDataArrayList = new ArrayList<>();
        int offset = 0;
        while (i < bTotal) {
            WhiteLightConfigInfo.ActionData mActionData = new WhiteLightConfigInfo.ActionData();
            mActionData.setAction(bytes[offset + 6]);
            mActionData.setStartTimeHour(bytes[offset + 7]);
            mActionData.setStartTimeMinute(bytes[offset + 8]);
            mActionData.setStartTimeSecond(bytes[offset + 9]);
            mActionData.setEndTimeHour(bytes[offset + 10]);
            mActionData.setEndTimeMinute(bytes[offset + 11]);
            mActionData.setEndTimeSecond(bytes[offset + 12]);
            mActionDataArrayList.add(mActionData);
            offset += 7;
            i++;
        }
        int offset2 = 6;
        if (bTotal > 0) {
            offset2 = 6 + (bTotal * 7);
        }
        LogUtils.i("TEST_alarm", IntStringConcat.concatIntString(offset2, "parseWhiteLightInfo offset = "));
        byte bMainSwitch = bytes[offset2];
        int offset3 = offset2 + 1;
        byte bMotionDetectionSwitch = bytes[offset3];
        int offset4 = offset3 + 1;
        byte bHumanDetectionSwitch = bytes[offset4];
        int offset5 = offset4 + 1;
        byte bCarDetectionSwitch = bytes[offset5];
        int offset6 = offset5 + 1;
        byte bPetDetectionSwitch = bytes[offset6];
        int offset7 = offset6 + 1;
        byte bAlarmWarnSwitch = bytes[offset7];

        WhiteLightConfigInfo mWhiteLightConfigInfo = new WhiteLightConfigInfo();
        mWhiteLightConfigInfo.setTotal(bTotal);
        mWhiteLightConfigInfo.setCapability(nDefaultTaskEnable);
        mWhiteLightConfigInfo.setDefaultAction(bDefaultAction);
        mWhiteLightConfigInfo.setActionData(mActionDataArrayList);
        mWhiteLightConfigInfo.setMainSwitch(bMainSwitch);
        mWhiteLightConfigInfo.setMotionDetectionSwitch(bMotionDetectionSwitch);
        mWhiteLightConfigInfo.setHumanDetectionSwitch(bHumanDetectionSwitch);
        mWhiteLightConfigInfo.setCarDetectionSwitch(bCarDetectionSwitch);
        mWhiteLightConfigInfo.setPetDetectionSwitch(bPetDetectionSwitch);
        mWhiteLightConfigInfo.setAlarmWarnSwitch(bAlarmWarnSwitch);
        strLog = "parseWhiteLightInfo info: " + mWhiteLightConfigInfo.toString();
        LogUtils.i("TEST_alarm", strLog);
        return mWhiteLightConfigInfo;

    }

    /**
     * Returns 0 when the app mode is not 1 and on every connection or setup failure. If key
     * exchange fails it returns that result, otherwise the device's "state" value, or the action's
     * own result code when the action does not return 256.
     */
    public static int searchVideoCallAutoTestStatus(DeviceInfo deviceInfo) {
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setPver(deviceInfo.getPver());
        loginHandle.setnResult(-257);
        if (GlobalDefines.sAppMode != 1) {
            return 0;
        }
        MqttHelper mqttHelper = MqttHelper.getInstance();
        int position = mqttHelper.getDeviceMqInfoMapItem(deviceInfo.getnDevID()).getPosition();
        if (position == -1) {
            return 0;
        }
        int connectCount = 0;
        // Polls every 50 ms and gives up after 200 polls, about 10 s, if the cluster link for this
        // position never connects.
        while (!MqttHelper.getInstance().isConnected(position)) {
            try {
                Thread.sleep(50);
                if (connectCount >= 200) {
                    MqExchangeMap.onMQResultCallBack("\u96C6\u7FA4\u672A\u8FDE\u63A5");
                    return 0;
                }
                connectCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean bMRMode = true;
        // Only a device with online state 101 and a known IP is reached directly over the LAN;
        // everything else goes through the relay returned by the HTTPS call.
        if (deviceInfo.getnOnLineStat() == 101 && !TextUtils.isEmpty(deviceInfo.getStrIP())) {
            bMRMode = false;
        }
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        String callId;
        String app_trs_ip;
        String strAppTrsIP;
        int defaultTrsPort;
        if (bMRMode) {
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), deviceInfo.getIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                MqExchangeMap.onMQResultCallBack("create\u5931\u8D25");
                return 0;
            }
            // 256 is the success code here and in the key-exchange and action results below; any
            // other code is copied into the handle before returning.
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                MqExchangeMap.onMQResultCallBack("create\u5931\u8D25");
                return 0;
            }
            callId = callMqServiceHttpsResult.getUuid();
            app_trs_ip = callMqServiceHttpsResult.getApp_trs_ip();
            strAppTrsIP = callMqServiceHttpsResult.getApp_trs_ip();
            defaultTrsPort = callMqServiceHttpsResult.getApp_trs_port();
        } else {
            // Without the relay there is no server-issued call id, so a random one is used and the
            // device is contacted on port 8089.
            callId = UUID.randomUUID().toString();
            strAppTrsIP = deviceInfo.getStrIP();
            app_trs_ip = null;
            defaultTrsPort = 8089;
        }
        final Object lock = new Object();
        final LockObj waitMQResultLock = new LockObj();
        // mqResult holds 0 while pending, 1 when CallComplete reports 0, and 2 for any other code.
        int[] mqResult = new int[1];
        MqttCallInterface mqttCallInterface;
        mqResult[0] = 0;
        int nCallID = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", nCallID, deviceInfo.getnDevID());
        mqttCallInterface = new com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface() {
            @Override
            public void CallComplete(int ret) {
                synchronized (lock) {
                    //回调结果
                    if (ret != 0) {
                        mqResult[0] = 2;
                        waitMQResultLock.notifyAllUnlock();
                    } else {
                        mqResult[0] = 1;
                        waitMQResultLock.notifyAllUnlock();
                    }
                }
            }
        };
        com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface finalMqttCallInterface = mqttCallInterface;
        // The callback is registered before the publish thread starts, so an early completion
        // still finds it.
        MqttHelper.getInstance().putMqttCallInterfaceMap(finalMqttCallInterface, nCallID);
        MqttHelper.getInstance().mqExchangePublish(deviceInfo.getnDevID(), callId, callMqServiceHttpsResult, nCallID, "setting").start();
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: Start connect mqExchange socket");
        // The relay address wins when present. In LAN mode app_trs_ip is null, so the device IP is
        // used.
        Socket socket = Functions.connectToServer(TextUtils.isEmpty(app_trs_ip) ? strAppTrsIP : app_trs_ip, defaultTrsPort, 8000);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startVideoCalAutoTest: connect mqExchange socket error");
            MqExchangeMap.onMQResultCallBack("socket\u4E3A\u7A7A");
            return 0;
        }
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: finish connect mqExchange socket");
        OutputStream out = null;
        InputStream in = null;
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                out = socket.getOutputStream();
                in = socket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(socket, in, out, loginHandle);
            e.printStackTrace();
            MqExchangeMap.onMQResultCallBack("socket\u5DF2\u65AD\u5F00");
            return 0;
        }
        if (out == null || in == null) {
            Functions.newCloseSocket(socket, in, out, loginHandle);
            MqExchangeMap.onMQResultCallBack("socket\u5DF2\u65AD\u5F00");
            return 0;
        }
        if (bMRMode) {
            // In relay mode a forward request carrying the channel handle and token must be
            // accepted before key exchange. The reply must have cmd 1101 and result 1000.
            byte[] buffer = Protocol.createForwardRequestBuffer(deviceInfo.getnDevID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
            if (buffer == null) {
                Functions.newCloseSocket(socket, in, out, loginHandle);
                LogUtils.e("DeviceConfigSetting", "startVideoCalAutoTest: createFrowardRequestBuffer is null!");
                MqExchangeMap.onMQResultCallBack("\u54CD\u5E94buff\u4E3A\u7A7A");
                return 0;
            }
            try {
                //发送指令
                out.write(buffer, 0, buffer.length);
                out.flush();
            } catch (IOException e) {
                Functions.newCloseSocket(socket, in, out, loginHandle);
                LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("startVideoCalAutoTest: send forward req fail! e=")));
                MqExchangeMap.onMQResultCallBack("\u54CD\u5E94\u5934\u4E3A\u7A7A");
                return 0;
            }
            byte[] forwardRespHeader = new byte[64];//返回头
            // The zero fill means a short read leaves zeros in the unread bytes; recvLen is only
            // logged and the header is parsed regardless.
            Arrays.fill(forwardRespHeader, (byte) 0);
            int recvLen = Functions.readBuffer(in, forwardRespHeader, 0, forwardRespHeader.length, 5000);
            LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(recvLen, "startVideoCalAutoTest: read forward resp size="));
            //解析第一次返回头
            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespHeader);
            LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
            if (forwardResp == null || forwardResp.cmd != 1101) {
                LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp = null");
                Functions.newCloseSocket(socket, in, out, loginHandle);
                MqExchangeMap.onMQResultCallBack("\u54CD\u5E94\u7ED3\u679C\u5934\u4E3A\u7A7A");
                return 0;
            }
            if (forwardResp.result != 1000) {
                LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp result != 1000");
                Functions.newCloseSocket(socket, in, out, loginHandle);
                MqExchangeMap.onMQResultCallBack("\u54CD\u5E94\u7ED3\u679C\u5931\u8D25");
                return 0;
            }
        }
        int mqResultCallBack;
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: wait mq result start" + mqResult[0]);
        // Reading under the same lock as the callback means a result already delivered skips the
        // wait. Otherwise the wait lasts at most 10000 ms.
        synchronized (lock) {
            mqResultCallBack = mqResult[0];
        }
        if (mqResultCallBack == 0) {
            waitMQResultLock.waitLock(10000L);
        }
        // A timeout leaves 0 and a failed publish gives 2; both abort before key exchange.
        if (mqResult[0] != 1) {
            Functions.closeSocket(socket, in, out);
            MqExchangeMap.onMQResultCallBack("mq\u53D1\u5E03\u5931\u8D25");
            return 0;
        }
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: wait mq result finish.");
        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSocket(socket, bMRMode, deviceInfo, callId);
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: nResult =0");
        if (keyExchangeHttpsResult.getResult() != 256) {
            Functions.newCloseSocket(socket, in, out, loginHandle);
            return keyExchangeHttpsResult.getResult();
        }
        int nSid = keyExchangeHttpsResult.getSid();
        byte[] bysKey = keyExchangeHttpsResult.getsKey();
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: KeyExchangeHttpsResult finish.");
        //根据设备信息创建Handle信息
        loginHandle.setnResult(256);
        loginHandle.setnDeviceID(deviceInfo.getnDevID());
        loginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        loginHandle.setModel(deviceInfo.getModel());
        loginHandle.setVersion(40);
        loginHandle.setDeviceType(0);
        loginHandle.setNewDeviceType(deviceInfo.getDeviceModel());
        loginHandle.setCamType(0);
        loginHandle.setPanoX(0);
        loginHandle.setPanoY(0);
        loginHandle.setPanoRad(0);
        loginHandle.setChannelNum(1);
        loginHandle.setSid(nSid);
        loginHandle.setsKey(bysKey);
        loginHandle.setChannelHandle(0);
        loginHandle.setChannelToken(null);
        loginHandle.setlHandle(0L);
        loginHandle.setlTokenSession(0L);
        if (!bMRMode) {
            //局域网

            loginHandle.setMRMode(false);
            loginHandle.setbInLan(true);
        } else {
            //互联网

            loginHandle.setMRMode(true);
            loginHandle.setbInLan(false);
        }
        loginHandle.setStrIP(deviceInfo.getStrIP());
        loginHandle.setStrLanIP(deviceInfo.getStrIP());
        // Port 8089 matches the LAN default used above when no relay port is known.
        loginHandle.setnPort(8089);
        loginHandle.setStrMRServer(null);
        loginHandle.setnMRPort(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActionResult actionResult = startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_EVTLKG_TEST_STATUS, jsonObject);
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: jsonObject =" + actionResult.toString());
        int value = 0;
        // On success the result code is replaced by the device's "state". Missing data or a parse
        // error yields 0.
        if (actionResult.getResult() == 256) {
            try {
                if (actionResult.getData() != null) {
                    JSONObject result = new JSONObject(actionResult.getData().getOut().toString());
                    value = result.getInt("state");
                }
            } catch (Exception e) {
                LogUtils.d("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("startVideoCalAutoTest: error =")));
            }
            actionResult.setResult(value);
        }
        return actionResult.getResult();
    }

    public static DeviceConfigInfo setConfigInfoNewPlatform(final DeviceInfo device, final LoginHandle loginHandle, List<JSONObject> plist, Socket socket, InputStream in, OutputStream out, boolean isFromDeviceList) {
        LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        if (device == null || loginHandle == null
                || plist == null || plist.size() == 0) {
            return null;
        }

        LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoNewPlatform plist =" + plist + "isMr =" + loginHandle.isMRMode());

        DeviceConfigInfo deviceConfigInfo = null;
        // requestSeq is shared by all calls; every retry and fallback within this call reuses the
        // same requestID.
        int requestID = ++requestSeq;
        final LockObj keyLock = new LockObj();
        int retryCount = 3;
        int getKeyCount = 2;
        while (retryCount-- > 0) {
            // Protocol version 5 and above goes through the Mq variant; older versions use the
            // plain new-platform call.
            if (loginHandle.getPver() >= 5) {

                if (loginHandle.isMRMode()) {
                    //互联网
                    deviceConfigInfo = setConfigInfoFromNewMqPlatform2(true, requestID, loginHandle, plist, socket, in, out, isFromDeviceList);
                    // -257 triggers a second try over the other path, so the path matching
                    // isMRMode is always tried first and the opposite one only as a fallback.
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = setConfigInfoFromNewMqPlatform2(false, requestID, loginHandle, plist, socket, in, out, isFromDeviceList);
                    }
                } else {
                    //局域网
                    deviceConfigInfo = setConfigInfoFromNewMqPlatform2(false, requestID, loginHandle, plist, socket, in, out, isFromDeviceList);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = setConfigInfoFromNewMqPlatform2(true, requestID, loginHandle, plist, socket, in, out, isFromDeviceList);
                    }
                }
            } else {

                if (loginHandle.isMRMode()) {
                    //互联网
                    deviceConfigInfo = setConfigInfoFromNewPlatform2(true, requestID, loginHandle, plist, socket, in, out);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = setConfigInfoFromNewPlatform2(false, requestID, loginHandle, plist, socket, in, out);
                    }
                } else {
                    //局域网
                    deviceConfigInfo = setConfigInfoFromNewPlatform2(false, requestID, loginHandle, plist, socket, in, out);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = setConfigInfoFromNewPlatform2(true, requestID, loginHandle, plist, socket, in, out);
                    }
                }
            }
            // On a 1104 result with re-key budget left, a fresh sid and key are fetched and the
            // attempt is repeated. Raising retryCount back to 1 when it has reached 0 guarantees
            // that repeat still runs, so with getKeyCount at 2 the loop makes at most 3 + 2 = 5
            // attempts.
            if (deviceConfigInfo.getnResult() == 1104 && getKeyCount > 0) {
                getKeyCount--;
                //重新获取sid和skey
                if (retryCount <= 0) {
                    retryCount++;
                }
                // In LAN-pass mode the key comes from a direct exchange with the device password,
                // which also refreshes the permission. A null or failed result leaves the old sid
                // and key in place.
                if (!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    KeyExchangeHttpsResult brNewKeyExchange = null;
                    if (loginHandle.getPver() >= 5) {
                        brNewKeyExchange = LoginHelper.keyExchangeFromMqSync(device);
                    } else {
                        brNewKeyExchange = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), (byte) 1, device.getpKey(), 30000);
                    }
                    if (brNewKeyExchange.getResult() == 256) {
                        loginHandle.setSid(brNewKeyExchange.getSid());
                        loginHandle.setsKey(brNewKeyExchange.getsKey());
                    } else if (brNewKeyExchange.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                keyLock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // Once the lock has been released, the response is dropped
                                    // without touching the device key or the handle. This path
                                    // returns before notifyUnlock.
                                    if (keyLock.isUnlock()) {
                                        return;
                                    }
                                    device.setpKey(pKey);
                                    KeyExchangeHttpsResult newKeyExchange = null;
                                    if (loginHandle.getPver() >= 5) {
                                        newKeyExchange = LoginHelper.keyExchangeFromMqSync(device);
                                    } else {
                                        newKeyExchange = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), (byte) 1, device.getpKey(), 30000);
                                    }
                                    if (newKeyExchange.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(newKeyExchange.getSid());
                                            loginHandle.setsKey(newKeyExchange.getsKey());
                                        }
                                    }
                                }
                                keyLock.notifyUnlock();
                            }
                        });
                        // Blocks for up to 30000 ms until either callback releases the lock; the
                        // sid and key are applied inside the callback, not here.
                        keyLock.waitLock(30000L);
                    }
                } else {
                    KeyExchangeLanResult keyExchangeResult = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExchangeResult != null) {
                        if (keyExchangeResult.getResult() == 256) {
                            loginHandle.setSid(keyExchangeResult.getSid());
                            loginHandle.setsKey(keyExchangeResult.getsKey());
                            loginHandle.setPermission(keyExchangeResult.getPerm());
                        }
                    }
                }
            }
            // Only -257, 2001 and 1104 are retried; any other result, success included, leaves the
            // loop at once. A 1104 seen after the re-key budget is spent still retries while
            // retryCount lasts, but with the old key.
            if (deviceConfigInfo.getnResult() == -257
                    || deviceConfigInfo.getnResult() == 2001
                    || deviceConfigInfo.getnResult() == 1104) {
                continue;
            }
            break;
        }
        LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform() returned: " + deviceConfigInfo);
        return deviceConfigInfo;
    }

    public static final byte[] bTempStorage = new byte[512];

    /**
     * Sends an action and retries it. Codes -257, 2001 and 1104 cause another pass; any other code
     * ends the loop. It returns null when device or loginHandle is null, otherwise the result of
     * the last attempt, which can still be a failure code.
     */
    public static ActionResult startActionNewPlatform(DeviceInfo device, LoginHandle loginHandle, long wndHandle, int nAction_Flag, JSONObject jsonObjectSend) {
        LogUtils.d(TAG, "startActionNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], daid = [" + wndHandle + "], vsBmp = [" + nAction_Flag + "], in = [" + jsonObjectSend + "]");
        LogUtils.feedback().d(TAG, "startActionNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], daid = [" + wndHandle + "], vsBmp = [" + nAction_Flag + "], in = [" + jsonObjectSend + "]");
        ActionResult actionResult = null;
        if (device == null || loginHandle == null)
            return actionResult;
        // The sequence number is taken once, before the loop, so every resend of this action
        // carries the same value.
        int seq = ++requestSeq;
        final LockObj lockObj = new LockObj();
        // Passes are capped at 3, but a re-login can add one back. Worst case is 5 passes (3 plus
        // 2 re-logins), and each pass may send twice through the MR fallback, so up to 10 sends.
        int retry = 3;
        // Caps re-logins on 1104 at two per call.
        int mRetryLogin = 2;
        boolean isP2PBackUp = false;
        while (retry > 0) {

            // isP2PBackUp forces the P2P route on the pass after an MQ failure. P2P is still used
            // only while MQ is reported offline.
            boolean isStartActiveP2P = MqttHelper.getInstance().isStartActiveP2P(device.getnDevID()) || isP2PBackUp;
            boolean isMQOffLine = MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(),
                    device.getDeviceModel());
            boolean isP2PStart = false;
            if (isStartActiveP2P && isMQOffLine) {
                isP2PStart = true;
            }
            LogUtils.feedback().i(TAG, "startActionNewPlatform() isP2PStart = " + isP2PStart);
            retry--;
            //协议版本 >= 5 且未走 P2P 时经 MQ 平台发送
            if (loginHandle.getPver() >= 5 && !isP2PStart) {
                // In MR mode the MQ route has no fallback to non-MR. Only the non-MR branch below
                // retries with MR on -257.
                if (loginHandle.isMRMode()) {
                    actionResult = startActionFromNewMqPlatform2(true, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                } else {
                    actionResult = startActionFromNewMqPlatform2(false, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    // On -257 the same request is tried once more on the other mode before this
                    // pass is judged.
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewMqPlatform2(true, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    }
                }
            } else {
                // Off the MQ route the fallback works both ways: MR falls back to non-MR, and
                // non-MR falls back to MR.
                if (loginHandle.isMRMode()) {
                    actionResult = startActionFromNewPlatform2(true, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewPlatform2(false, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    }
                } else {
                    actionResult = startActionFromNewPlatform2(false, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewPlatform2(true, loginHandle, wndHandle, seq, nAction_Flag, jsonObjectSend);
                    }
                }
            }
            //重新登录
            if (actionResult.getResult() == 1104 && mRetryLogin > 0) {
                // 1104 means the session keys must be renewed before the next send.
                mRetryLogin--;
                // If this was the last pass, one pass is given back so the renewed keys are
                // actually used.
                if (retry <= 0) {
                    retry++;
                }
                KeyExchangeHttpsResult keyExchangeHttpsResult = null;
                // Outside LAN-pass mode the keys come from MQ (version 5 and above) or HTTPS.
                // Otherwise they come from a LAN exchange with the device password.
                if (!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    if (loginHandle.getPver() >= 5) {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(device);
                    } else {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                30000);
                    }
                    // 256 is the success code. Only then are the sid and session key replaced.
                    if (keyExchangeHttpsResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeHttpsResult.getSid());
                        loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                    } else if (keyExchangeHttpsResult.getResult() == 1103) {
                        // On 1103 the device pKey is fetched again and the exchange is repeated
                        // with it, in the callback.
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "startActionNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "startActionNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // If the lock already reports unlocked, the callback returns
                                    // without storing the pKey or renewing the keys.
                                    if (lockObj.isUnlock())
                                        return;
                                    device.setpKey(pKey);
                                    KeyExchangeHttpsResult keyExchangeHttpsResult1 = null;
                                    if (loginHandle.getPver() >= 5) {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromMqSync(device);
                                    } else {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                                30000);
                                    }
                                    if (keyExchangeHttpsResult1.getResult() == 256 && loginHandle != null) {
                                        loginHandle.setSid(keyExchangeHttpsResult1.getSid());
                                        loginHandle.setsKey(keyExchangeHttpsResult1.getsKey());
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        // Blocks this thread for up to 30 s until the callback unlocks. Failure
                        // and a null pKey both unlock without changing the keys, so the next pass
                        // uses the old ones.
                        lockObj.waitLock(30000L);
                    }
                } else {
                    // The result may be null. Keys and permission are updated only on 256.
                    KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(
                            loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExchangeLanResult != null
                            && keyExchangeLanResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeLanResult.getSid());
                        loginHandle.setsKey(keyExchangeLanResult.getsKey());
                        loginHandle.setPermission(keyExchangeLanResult.getPerm());
                    }
                }
            }

            LogUtils.d(TAG, "startActionNewPlatform() called with: actionResult = [" + actionResult + "]");

            //失败的时候
            if (actionResult.getResult() == -257) {
                LogUtils.d(TAG, new Object[]{"startActionNewPlatform() called with: = [" + device.getPver() + " " + isP2PBackUp + " " + device.getDeviceMQStatus() + " " + device.getnDevID()
                        + " " + device.getDeviceModel() + " " + MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel()) + "]"});
                // When MQ is offline, a -257 leads to one P2P pass. The continue uses up one of
                // the passes.
                if (loginHandle.getPver() >= 5 && !isP2PBackUp && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    isP2PBackUp = true;
                    //继续运行
                    continue;
                }
                LogUtils.d(TAG, "startActionNewPlatform() called with: isP2PBackUp = [" + isP2PBackUp + "]");
                // P2P was already tried and also failed. Clearing the flag sends the next pass
                // back to MQ.
                if (isP2PBackUp) {
                    isP2PBackUp = false;
                }
            }

            // A 1104 is resent even when no re-login budget is left, as long as passes remain.
            if (actionResult.getResult() == -257 || actionResult.getResult() == 2001 || actionResult.getResult() == 1104) {
                continue;
            } else {
                break;
            }
        }
        LogUtils.d(TAG, "startActionNewPlatform() returned: " + actionResult);
        return actionResult;
    }

    /**
     * Same retry scheme as startActionNewPlatform, passing noRsp and the caller's socket and
     * streams through to each send. A success that came over the P2P backup is recorded for the
     * device.
     */
    public static  ActionResult startActionNewPlatformV3(DeviceInfo device, LoginHandle loginHandle, long wndHandle, int nAction_Flag, JSONObject jsonObjectSend, boolean noRsp,
                                                  Socket socket, InputStream input, OutputStream output) {
        LogUtils.d(TAG, "startActionNewPlatformV3() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], daid = [" + wndHandle + "], in = [" + jsonObjectSend + "] , noRsp=[" + noRsp + "]");
        ActionResult actionResult = null;
        if (device == null || loginHandle == null)
            return actionResult;
        int seq = ++requestSeq;
        final LockObj lockObj = new LockObj();
        int retry = 3;
        int mRetryLogin = 2;
        boolean isP2PBackUp = false;
        while (retry > 0) {
            //重试
            retry--;
            // The pass count is decremented before routing here, so the budget and worst case
            // match the first method.
            boolean isStartActiveP2P = isP2PBackUp || MqttHelper.getInstance().isStartActiveP2P(device.getnDevID());

            boolean isMQOffLine = MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(),
                    device.getDeviceModel());
            boolean isP2PStart = false;
            if (isStartActiveP2P && isMQOffLine) {
                isP2PStart = true;
            }
            // Posts the chosen route for this device to observers with code 1000.
            ObserverHelper.getDefault().post(1000, device.getnDevID() + "     " + (isP2PStart ? "当前为P2P" : "当前为MQ"));
            //协议版本 >= 5 且未走 P2P 时经 MQ 平台发送
            if (device.getPver() >= 5 && !isP2PStart) {
                // The MQ route is chosen when the device's version, not the login handle's, is 5
                // or above and P2P is not active.
                if (loginHandle.isMRMode()) {
                    actionResult = startActionFromNewMqPlatformV32(true, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                } else {
                    actionResult = startActionFromNewMqPlatformV32(false, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewMqPlatformV32(true, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    }
                }
            } else {
                if (loginHandle.isMRMode()) {
                    actionResult = startActionFromNewPlatformV32(true, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewPlatformV32(false, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    }
                } else {
                    actionResult = startActionFromNewPlatformV32(false, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    if (actionResult.getResult() == -257) {
                        actionResult = startActionFromNewPlatformV32(true, seq, loginHandle, wndHandle, nAction_Flag, jsonObjectSend, noRsp, socket, input, output);
                    }
                }
            }
            //重新登录
            if (actionResult.getResult() == 1104 && mRetryLogin > 0) {
                mRetryLogin--;
                // Restores a pass on the last attempt so the renewed keys get one send.
                if (retry <= 0) {
                    retry++;
                }
                KeyExchangeHttpsResult keyExchangeHttpsResult = null;
                if (!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    if (loginHandle.getPver() >= 5) {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(device);
                    } else {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                30000);
                    }
                    if (keyExchangeHttpsResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeHttpsResult.getSid());
                        loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                    } else if (keyExchangeHttpsResult.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "startActionNewPlatformV3-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "startActionNewPlatformV3-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // If the lock already reports unlocked, the callback returns
                                    // without storing the pKey or renewing the keys.
                                    if (lockObj.isUnlock())
                                        return;
                                    device.setpKey(pKey);
                                    KeyExchangeHttpsResult keyExchangeHttpsResult1 = null;
                                    if (loginHandle.getPver() >= 5) {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromMqSync(device);
                                    } else {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                                30000);
                                    }
                                    if (keyExchangeHttpsResult1.getResult() == 256 && loginHandle != null) {
                                        loginHandle.setSid(keyExchangeHttpsResult1.getSid());
                                        loginHandle.setsKey(keyExchangeHttpsResult1.getsKey());
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        // Waits up to 30 s. On failure or a null pKey it continues with the old
                        // keys.
                        lockObj.waitLock(30000L);
                    }
                } else {
                    KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(
                            loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExchangeLanResult != null
                            && keyExchangeLanResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeLanResult.getSid());
                        loginHandle.setsKey(keyExchangeLanResult.getsKey());
                        loginHandle.setPermission(keyExchangeLanResult.getPerm());
                    }
                }
            }
            // Success is handled before the retry codes, so the P2P status is set only when the
            // P2P backup pass succeeded.
            if (actionResult.getResult() == 256) {
                if (isP2PBackUp) {
                    MqttHelper.getInstance().setP2pStatus(device.getnDevID(), 1);
                }
                break;
            }

            if (actionResult.getResult() == -257 || actionResult.getResult() == 2001 || actionResult.getResult() == 1104) {
                if (actionResult.getResult() == -257) {
                    // Unlike startActionNewPlatform, this switch to P2P does not check the
                    // protocol version, only whether MQ is offline.
                    if (!isP2PBackUp && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                        isP2PBackUp = true;
                        //继续运行
                        continue;
                    }
                    // A failed P2P pass clears the flag so the next pass goes back to the MQ
                    // route.
                    if (isP2PBackUp) {
                        isP2PBackUp = false;
                    }
                }
            } else {
                break;
            }
        }
        LogUtils.d(TAG, "startActionNewPlatformV3() returned: " + actionResult);
        return actionResult;
    }

    /**
     * Sends a list of record operations with the same pass and re-login limits as the other
     * methods, but only switches between MR and non-MR. It has no MQ or P2P routing. It returns
     * null when device or loginHandle is null.
     */
    public static ActionResult startActionRecOpt(DeviceInfo device, LoginHandle loginHandle, long daid, List<RecOpt> recOptList) {
        LogUtils.d(TAG, "startActionRecOpt() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], recOptList = [" + recOptList + "]");
        ActionResult actionResult = null;
        if (device == null || loginHandle == null)
            return actionResult;
        int seq = ++requestSeq;
        final LockObj lock = new LockObj();
        // Up to 3 passes, plus one per re-login when the last pass returns 1104. That gives at
        // most 5.
        int nCount = 3;
        int mRetryLogin = 2;
        while (nCount > 0) {
            nCount--;
            // On -257 the list is resent once on the other mode within the same pass.
            if (loginHandle.isMRMode()) {
                actionResult = sendRecOptList(true, seq, loginHandle, daid, recOptList);
                if (actionResult.getResult() == -257) {
                    actionResult = sendRecOptList(false, seq, loginHandle, daid, recOptList);
                }
            } else {
                actionResult = sendRecOptList(false, seq, loginHandle, daid, recOptList);
                if (actionResult.getResult() == -257) {
                    actionResult = sendRecOptList(true, seq, loginHandle, daid, recOptList);
                }
            }
            //重新登录
            if (actionResult.getResult() == 1104 && mRetryLogin > 0) {
                mRetryLogin--;
                // Gives back a pass so the renewed keys are used at least once.
                if (nCount <= 0) {
                    nCount++;
                }
                KeyExchangeHttpsResult keyExchangeHttpsResult = null;
                if (!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    if (loginHandle.getPver() >= 5) {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(device);
                    } else {
                        keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                30000);
                    }
                    if (keyExchangeHttpsResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeHttpsResult.getSid());
                        loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                    } else if (keyExchangeHttpsResult.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "startActionRecOpt-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "startActionRecOpt-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // If the lock already reports unlocked, the callback returns
                                    // without storing the pKey or renewing the keys.
                                    if (lock.isUnlock())
                                        return;
                                    device.setpKey(pKey);
                                    KeyExchangeHttpsResult keyExchangeHttpsResult1 = null;
                                    if (loginHandle.getPver() >= 5) {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromMqSync(device);
                                    } else {
                                        keyExchangeHttpsResult1 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(),
                                                30000);
                                    }
                                    if (keyExchangeHttpsResult1.getResult() == 256 && loginHandle != null) {
                                        loginHandle.setSid(keyExchangeHttpsResult1.getSid());
                                        loginHandle.setsKey(keyExchangeHttpsResult1.getsKey());
                                    }
                                }
                                lock.notifyUnlock();
                            }
                        });
                        // Waits up to 30 s for the pKey callback. A failure leaves the keys
                        // unchanged.
                        lock.waitLock(30000L);
                    }
                } else {
                    KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(
                            loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExchangeLanResult != null
                            && keyExchangeLanResult.getResult() == 256) {
                        loginHandle.setSid(keyExchangeLanResult.getSid());
                        loginHandle.setsKey(keyExchangeLanResult.getsKey());
                        loginHandle.setPermission(keyExchangeLanResult.getPerm());
                    }
                }
            }
            // Only -257, 2001 and 1104 lead to another pass. Every other code, success included,
            // is returned as is.
            if (actionResult.getResult() == -257 || actionResult.getResult() == 2001 || actionResult.getResult() == 1104) {
                continue;
            } else {
                break;
            }
        }
        LogUtils.d(TAG, "startActionRecOpt() returned: " + actionResult);
        return actionResult;
    }

    /**
     * Runs the call test over an MQ exchange session and returns the device's action result. Most
     * early failures return 0 and report a Chinese text through MqExchangeMap.onMQResultCallBack
     * instead. A failed key exchange returns its own result code.
     */
    public static int startVideoCallAutoTest(DeviceInfo deviceInfo, int loop, int internalStart, int internalEnd, int callStart, int actId) {
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setPver(deviceInfo.getPver());
        loginHandle.setnResult(-257);
        CallMqServiceHttpsResult callMqServiceHttpsResult;
        KeyExchangeHttpsResult keyExchangeHttpsResult;
        int mThreadId;
        Socket socket = null;
        boolean bRelay = true;
        int nResult = 0;

        InputStream inputStream = null;
        OutputStream outputStream = null;
        String uuid;
        String appTrsIp;
        String strIP;
        int appTrsPort;
        // Only app mode 1 runs the test; any other mode returns 0 at once.
        if (GlobalDefines.sAppMode != 1) {
            return nResult;
        }
        // A position of -1 means this device has no MQ exchange slot.
        int iMqExchangeIndex = MqttHelper.getInstance().getDeviceMqInfoMapItem(deviceInfo.getnDevID()).getPosition();
        if (iMqExchangeIndex == -1) {
            return nResult;
        }
        int timeCount = 0;
        // Polls every 50 ms and gives up after 200 checks, about 10 s, if the cluster link never
        // comes up.
        while (!MqttHelper.getInstance().isConnected(iMqExchangeIndex)) {
            try {
                Thread.sleep(50);
                if (timeCount >= 200) {
                    // 等待集群连接超时
                    String resultStr = "集群未连接";
                    MqExchangeMap.onMQResultCallBack(resultStr);
                    return nResult;
                }
                timeCount += 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A device is treated as online only with status 101 and a non-empty IP. It is then
        // reached directly on port 8089 with a locally made UUID, and no HTTPS call is made.
        Boolean isOnline = deviceInfo.getnOnLineStat() == 101 && !TextUtils.isEmpty(deviceInfo.getStrIP()); // 判断设备是否在线
        if (isOnline) {// 是否为中转模式
            bRelay = false;
        }
        if (bRelay) {
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), deviceInfo.getIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                String resultStr = "create失败";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            // Any result other than 256 aborts. The code is kept in loginHandle, but the method
            // still returns 0.
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                String resultStr = "create失败";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            uuid = callMqServiceHttpsResult.getUuid();
            appTrsIp = callMqServiceHttpsResult.getApp_trs_ip();
            strIP = callMqServiceHttpsResult.getApp_trs_ip();
            appTrsPort = callMqServiceHttpsResult.getApp_trs_port();
        } else {
            callMqServiceHttpsResult = null;
            appTrsIp = null;
            appTrsPort = 8089;
            uuid = UUID.randomUUID().toString();
            strIP = deviceInfo.getStrIP();
        }

        final Object resultLock = new Object();
        final int[] mqStatus = {0};
        final LockObj lockObj = new LockObj();
        MqttHelper.getInstance();
        mThreadId = MqttHelper.incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", mThreadId, deviceInfo.getnDevID());
        // The callback is registered under mThreadId before the publish thread starts, so an early
        // completion is not lost. Result 0 sets status 1, and any other result sets 2.
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
            @Override
            public void CallComplete(int result) {
                synchronized (resultLock) {
                    if (result != 0) {
                        mqStatus[0] = 2;
                        lockObj.notifyAllUnlock();
                    } else {
                        mqStatus[0] = 1;
                        lockObj.notifyAllUnlock();
                    }
                }
            }
        }, mThreadId);

        // The publish runs on its own thread while this method goes on to open the socket.
        MqttHelper.getInstance().mqExchangePublish(deviceInfo.getnDevID(), uuid, callMqServiceHttpsResult, mThreadId, "setting").start();
        //----------------------------create end-------------------------------------
        //---------------------------- connect to mqExchange socket -----------------
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: Start connect mqExchange socket");
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: callMqServiceHttpsResult = " + String.valueOf(callMqServiceHttpsResult));
        // In direct mode appTrsIp is null, so the device IP is used. In relay mode both names hold
        // the same transfer IP.
        socket = Functions.connectToServer(TextUtils.isEmpty(appTrsIp) ? strIP : appTrsIp, appTrsPort, 8000);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startVideoCalAutoTest: connect mqExchange socket error");
            String resultStr = "socket为空";
            MqExchangeMap.onMQResultCallBack(resultStr);
            return nResult;
        }
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: finish connect mqExchange socket");
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            // The streams may still be null here, and they are passed as they are.
            Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
            e.printStackTrace();
            String resultStr = "socket已断开";
            MqExchangeMap.onMQResultCallBack(resultStr);
            return nResult;
        }
        if (outputStream == null || inputStream == null) {
            Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
            String resultStr = "socket已断开";
            MqExchangeMap.onMQResultCallBack(resultStr);
            return nResult;
        }
        //---------------------------- wait start -----------------------------------
        if (bRelay) {
            // Relay only: the channel handle and token from the HTTPS result go to the transfer
            // server first. Its 64-byte reply must carry cmd 1101 and result 1000 before the MQ
            // wait starts.
            byte[] requestBuffer = Protocol.createForwardRequestBuffer(deviceInfo.getnDevID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
            if (requestBuffer == null) {
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                LogUtils.e("DeviceConfigSetting", "startVideoCalAutoTest: createFrowardRequestBuffer is null!");
                String resultStr = "响应buff为空";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            try {
                outputStream.write(requestBuffer, 0, requestBuffer.length);
                outputStream.flush();
            } catch (IOException e) {// 写入对端返回错误
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("startVideoCalAutoTest: send forward req fail! e=")));
                String resultStr = "响应头为空";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            byte[] forwardResponseBuffer = new byte[64];
            Arrays.fill(forwardResponseBuffer, (byte) 0x00);
            int readSize = Functions.readBuffer(inputStream, forwardResponseBuffer, 0, 64, 5000);
            LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: read forward resp size=" + readSize);
            ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardResponseBuffer);
            LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp=" + (forwardResponse == null ? null : forwardResponse.toString()));
            if (forwardResponse == null || forwardResponse.cmd != 1101) {
                LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp = null");
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                String resultStr = "响应结果头为空";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            if (forwardResponse.result != 1000) {
                LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp result != 1000");
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                String resultStr = "响应结果失败";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
        }

        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: wait mq result start" + mqStatus[0]);
        boolean threadFlag;
        // The status is checked under resultLock before waiting, so a callback that already fired
        // skips the wait. Otherwise the wait lasts at most 10000 ms.
        synchronized (resultLock) {
            threadFlag = mqStatus[0] == 0;
        }
        if (threadFlag) {
            lockObj.waitLock(10000L);
        }
        // A status still at 0 after the wait counts as a failure, just like status 2.
        if (mqStatus[0] != 1) {
            Functions.closeSocket(socket, inputStream, outputStream);
            String resultStr = "mq发布失败";
            MqExchangeMap.onMQResultCallBack(resultStr);
            return nResult;
        }
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: wait mq result finish.");
        // The key exchange reuses the same socket. 256 is the only success value; sid and sKey
        // then feed both the handle and the config socket.
        keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSocket(socket, bRelay, deviceInfo, uuid);
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: nResult =" + nResult);
        if (keyExchangeHttpsResult.getResult() != 256) {
            Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
            nResult = keyExchangeHttpsResult.getResult();
            return nResult;
        }
        int sid = keyExchangeHttpsResult.getSid();
        byte[] s_key = keyExchangeHttpsResult.getsKey();
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: KeyExchangeHttpsResult finish.");
        loginHandle.setnResult(256);
        loginHandle.setnDeviceID(deviceInfo.getnDevID());
        loginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        loginHandle.setModel(deviceInfo.getModel());
        loginHandle.setVersion(40);
        loginHandle.setDeviceType(0);
        loginHandle.setNewDeviceType(deviceInfo.getDeviceModel());
        loginHandle.setCamType(0);
        loginHandle.setPanoX(0);
        loginHandle.setPanoY(0);
        loginHandle.setPanoRad(0);
        loginHandle.setChannelNum(1);
        loginHandle.setSid(sid);
        loginHandle.setsKey(s_key);
        loginHandle.setChannelHandle(0);
        loginHandle.setChannelToken(null);
        loginHandle.setlHandle(0L);
        loginHandle.setlTokenSession(0L);
        // Relay mode marks the handle as MR and not LAN; direct mode is the reverse.
        if (!bRelay) {
            loginHandle.setMRMode(false);
            loginHandle.setbInLan(true);
        } else {
            loginHandle.setMRMode(true);
            loginHandle.setbInLan(false);
        }
        loginHandle.setStrIP(deviceInfo.getStrIP());
        loginHandle.setStrLanIP(deviceInfo.getStrIP());
        loginHandle.setnPort(8089);
        loginHandle.setStrMRServer(null);
        loginHandle.setnMRPort(0);
        LoginHelper.setDeviceConfigSocket(socket, bRelay, s_key, sid);
        JSONObject objSend = new JSONObject();
        // With loop=3, internalStart=5, internalEnd=10 and callStart=2, the body sent is
        // {"tid":1,"act":actId,"args":{"loop":3,"intv":[5,10],"call":[2,1]}}. The second call
        // entry is always 1.
        ArrayList intervalList = new ArrayList();
        intervalList.add(internalStart);
        intervalList.add(internalEnd);
        ArrayList arrayListCall = new ArrayList();
        arrayListCall.add(callStart);
        arrayListCall.add(1);
        try {
            objSend.put("tid", 1);
            objSend.put("act", actId);
            JSONObject objS = new JSONObject();
            objS.put("loop", loop);
            JSONArray jsonArr = new JSONArray(intervalList);
            objS.put("intv", jsonArr);
            JSONArray jsonArr1 = new JSONArray(arrayListCall);
            objS.put("call", jsonArr1);
            objSend.put("args", objS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long action = Protocol.DAID_EVTLKG_TEST_CONTROL;
        ActionResult response = startActionNewPlatform(deviceInfo, loginHandle, action, objSend);
        nResult = response.getResult();
        return nResult;
    }

    /**
     * Builds an "HH:MM:SS" text, zero-padding each value below 10. For example, 9, 5, 30 gives
     * "09:05:30". Values of 100 or more are written in full.
     */
    public String appendStrTime(int hour, int minute, int second) {
        String time = "";
        time = hour >= 10 ? time + hour : time + "0" + hour;
        time += ":";
        time = minute >= 10 ? time + minute : time + "0" + minute;
        time += ":";
        time = second >= 10 ? time + second : time + "0" + second;
        return time;
    }

    public static ActionResult startActionFromNewMqPlatform2(boolean isMR, LoginHandle loginHandle, long lnDeviceID, int nThreadID, int nSubID, JSONObject in) {
        LogUtils.d(TAG, "startActionFromNewMqPlatform() called with: isMR = [" + isMR + "], threadID = [" + nThreadID + "], loginHandle = [" + loginHandle + "], daid = [" + lnDeviceID + "], vsBmp = [" + nSubID + "], in = [" + in + "]");
        ActionResult actionResult = new ActionResult();
        actionResult.setResult(-257);
        LogUtils.feedback().i("MqSocketAlive", "startActionFromNewMqPlatform isMr =" + isMR);
        if (loginHandle == null) {
            LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform loginHandle == null");
            return actionResult;
        }
        int nPosition = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (nPosition == -1) {
            LogUtils.feedback().e("MqSocketAlive", "startActionFromNewMqPlatform mq == null");
            return actionResult;
        }
        int controlThreadID = MqttHelper.incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", controlThreadID, loginHandle.getnDeviceID());

        int j = 0;
        while (!MqttHelper.getInstance().isConnected(nPosition)) {
            try {
                Thread.sleep(50);
                if (j >= 200) {
                    return actionResult;
                }
                j++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final LockObj waitLock = new LockObj();
        final int[] mqttIsOk = {0};


        String mqUuid = null;
        String mqAppTrsIP = null;
        int mqAppTrsPort = 0;
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        if (isMR) { // 处理网络转发
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform callMqServiceHttpsResult == null");
                return actionResult;
            }
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                return actionResult;
            }
            mqUuid = callMqServiceHttpsResult.getUuid();
            mqAppTrsIP = callMqServiceHttpsResult.getApp_trs_ip();
            mqAppTrsPort = callMqServiceHttpsResult.getApp_trs_port();
            LogUtils.feedback().i(TAG, "startActionFromNewMqPlatform callMqServiceHttpsResult =uuid =" + mqUuid + "ip =" + mqAppTrsIP + "port =" + mqAppTrsPort);
        } else { // 处理局域网转发
            mqUuid = UUID.randomUUID().toString();
            mqAppTrsIP = loginHandle.getStrIP();
            mqAppTrsPort = 8089;
            LogUtils.feedback().i(TAG, "startActionFromNewMqPlatform Lan callMqServiceHttpsResult =uuid =" + mqUuid + "ip =" + mqAppTrsIP + "port =" + mqAppTrsPort);
        }
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {

            @Override
            public void CallComplete(int type) {
                mqttIsOk[0] = type == 0 ? 1 : 2;
                waitLock.notifyUnlock();
            }
        }, controlThreadID);
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), mqUuid, callMqServiceHttpsResult, controlThreadID, "setting").start();
        LogUtils.d(TAG, "startActionFromNewMqPlatform: Start connect mqExchange socket");
        Socket socket = Functions.connectToServer(mqAppTrsIP, mqAppTrsPort, 8000);
        if (socket == null) {
            LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform socket == null");
            return actionResult;
        }
        InputStream reader = null;
        OutputStream writer = null;
        LogUtils.d(TAG, "startActionFromNewMqPlatform: finish connect mqExchange socket");
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                writer = socket.getOutputStream();
                reader = socket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(socket, reader, writer, loginHandle);
            LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform socket error" + e.toString());
            e.printStackTrace();
            return actionResult;
        }
        if (writer != null && reader != null) {
            if (isMR) {
                byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
                        callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());

                if (buffer == null) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform buffer == null");
                    Functions.newCloseSocket(socket, reader, writer, loginHandle);
                    LogUtils.e(TAG, "startActionFromNewMqPlatform: createFrowardRequestBuffer is null!");
                    return actionResult;
                }

                try {
                    writer.write(buffer, 0, buffer.length);
                    writer.flush();
                } catch (IOException e) {
                    Functions.newCloseSocket(socket, reader, writer, loginHandle);
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform writer error" + e.toString());
                    LogUtils.e(TAG, IoExceptionAppender.appendIoException(e, new StringBuilder("startActionFromNewMqPlatform: send forward req fail! e=")));
                    return actionResult;
                }

                byte[] forwardResp = new byte[64];
                Arrays.fill(forwardResp, (byte) 0);
                int nValue = Functions.readBuffer(reader, forwardResp, 0, 64, 5000);
                LogUtils.d(TAG, IntStringConcat.concatIntString(nValue, "startActionFromNewMqPlatform: read forward resp size="));
                ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardResp);
                LogUtils.d(TAG, new StringBuilder().append("startActionFromNewMqPlatform: forwardResp=")
                        .append(forwardResponse != null ? forwardResponse.toString() : null).toString());
                if (forwardResponse == null || forwardResponse.cmd != 1101) {
                    LogUtils.feedback().e(TAG, forwardResponse == null ? "startActionFromNewMqPlatform forwardResponse is null" : "startActionFromNewMqPlatform forwardResponse cmd is error" + forwardResponse.toString());
                    Functions.newCloseSocket(socket, reader, writer, loginHandle);
                    return actionResult;
                }

                if (forwardResponse.result != 1000) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform forwardResponse result error" + forwardResponse.result);
                    Functions.newCloseSocket(socket, reader, writer, loginHandle);
                    return actionResult;
                }
            }

            if (mqttIsOk[0] == 0) {
                waitLock.waitLock(10000);
            } else if (mqttIsOk[0] == 2) {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform mq fail");
                return actionResult;
            }
            if (mqttIsOk[0] == 0) {
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform mq fail");
                return actionResult;
            }

            LogUtils.d(TAG, "startActionFromNewMqPlatform: wait mq result finish.");

            byte sid = (byte) loginHandle.getSid();
            int randomId = Protocol.createRandomId();
            // 构造开始动作json
            JSONObject jsonObject = createActionJsonObj(lnDeviceID, nSubID, false, in);

            byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, randomId, jsonObject, loginHandle.getsKey());
            LogUtils.d(TAG, JsonObjectAppender.appendJsonObject(jsonObject, StringIntJoiner.joinStringsAndInts("startActionFromNewMqPlatform: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, randomId)));
            if (buffer == null) {
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform buffer == null");
                Functions.closeSocket(socket, reader, writer);
                return actionResult;
            }

            // 发送开始动作请求
            try {
                writer.write(buffer, 0, buffer.length);
                writer.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket, reader, writer);
                IoExceptionLogger.logIoException(e, new StringBuilder("startActionFromNewMqPlatform writer error"), LogUtils.feedback(), TAG);
                return actionResult;
            }
            byte[] header = new byte[16];
            Arrays.fill(header, (byte) 0);
            int readCount = Functions.readBuffer(reader, header, 0, 16, 8000);
            LogUtils.d(TAG, IntStringConcat.concatIntString(readCount, "startActionFromNewMqPlatform: read TR header size="));
            ResponseHeader responseHeader = Protocol.parseResponseHeader(header);
            LogUtils.d(TAG, new StringBuilder().append("startActionFromNewMqPlatform: TR respHeader=")
                    .append(responseHeader != null ? responseHeader.toString() : null).toString());

            if (responseHeader == null || responseHeader.cmd != 939722776) {
                LogUtils.feedback().e(TAG, new StringBuilder().append("startActionFromNewMqPlatform")
                        .append(responseHeader == null ? "responseHeader == null" : ("cmd error" + responseHeader.cmd)).toString());
                Functions.closeSocket(socket, reader, writer);
                return actionResult;
            }

            if (responseHeader.dataSize > 0) {
                byte[] data = new byte[responseHeader.dataSize];
                Arrays.fill(data, (byte) 0);
                readCount = Functions.readBuffer(reader, data, 0, responseHeader.dataSize, 8000);
                LogUtils.d(TAG, ByteHexAppender.appendHex(data, StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionFromNewMqPlatform: read TR data size=", readCount, ", dataHex=")));
                if (readCount < responseHeader.dataSize) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform responseHeader size error");
                    LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(new StringBuilder("startActionFromNewMqPlatform: read TR data size error. (").append(readCount).append(", "), responseHeader.dataSize, ")"));
                    Functions.closeSocket(socket, reader, writer);
                    return actionResult;
                }

                String jsonData = Protocol.decryptJsonData(data, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, StringConcat.concatStrings("startActionFromNewMqPlatform: TR jsonData=", jsonData));
                ActionResultJsonParse actionResultJsonParse = null;
                try {
                    actionResultJsonParse = new Gson().fromJson(jsonData, ActionResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform jsonParse  error" + e.toString());
                }
                if (actionResultJsonParse == null) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform jsonParse == null");
                    Functions.closeSocket(socket, reader, writer);
                    return actionResult;
                }
                if (Protocol.isResultOk(actionResultJsonParse, 1, randomId, responseHeader, 197385)) {
                    LogUtils.feedback().i(TAG, "startActionFromNewMqPlatform actionResult =" + actionResult.toString());
                    int nAdResult = actionResultJsonParse.getResult().getCode();
                    switch (nAdResult) {
                        case 1000:
                            actionResult.setResult(256);
                            actionResult.setData(actionResultJsonParse.getData());
                            break;
                        case 1122:
                            actionResult.setResult(1022);
                            break;
                        default:
                            actionResult.setResult(actionResultJsonParse.getResult().getCode());
                            break;
                    }
                }
            }
            if (isMR) {
                Protocol.sendShutDown(writer, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(socket, reader, writer);
            return actionResult;


        } else {
            LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform writer == null or reader == null");
            Functions.newCloseSocket(socket, reader, writer, loginHandle);
            return actionResult;
        }

    }

    public static JSONObject createActionJsonObj(long daid, int vsbmp, boolean noRsp, JSONObject in) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("daid", daid);
            if (vsbmp > 0) {
                jsonObject.put("vsbmp", vsbmp);
            }
            if (noRsp) {
                jsonObject.put("no_rsp", noRsp);
            }
            if (in != null) {
                jsonObject.put("in", in);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createBooleanValueJsonObj(long dpid, boolean value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createDoubleValueJsonObj(long dpid, double value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createFloatValueJsonObj(long dpid, float value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createIntValueJsonObj(long dpid, int value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createJSONObjectValueJsonObj(long dpid, JSONObject value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createLongValueJsonObj(long dpid, long value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createStringValueJsonObj(long dpid, String value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static IoTDevAbility getDeviceAbilityFormDevice(boolean isUseSSL, LoginHandle handle) {
        OutputStream outputStream;
        ResponseHeader respHeader;
        IoTDevAbilityJsonParse jsonParse;
        IoTDevAbility param = new IoTDevAbility();
        param.setResult(-257);
        if (handle == null) {
            LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: loginHandle is null!");
            return param;
        }
        boolean isMRSDK = handle.isMRMode();
        boolean isFailOver = handle.isLanPassMode();
        String tmpIpString = handle.getStrLanIP();
        int tmpPort = 8089;
        String domain = null;
        Socket socket = null;
        CallSignalHttpsResult result = null;
        // A failed direct connection is tried once more through the relay server
        for (int index = 0; index < 2; index++) {
            if (isMRSDK) {
                result = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, handle.getnDeviceID(), handle.getModel(), (byte) 6, 30000);
                if (result == null || result.getResult() != 256) {
                    LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: call signal fail! result=" + (result != null ? Integer.valueOf(result.getResult()) : null));
                    continue;
                }
                domain = result.getDomain();
                tmpIpString = result.getTRSIP();
                tmpPort = result.getTRSPort();
            }
            if (domain == null || domain.length() == 0) {
                socket = Functions.connectToServer(tmpIpString, tmpPort, 5000);
            }
            else {
                socket = Functions.connectToServer(domain, tmpPort, 5000);
                if (socket == null) {
                    socket = Functions.connectToServer(tmpIpString, tmpPort, 5000);
                }
            }
            if (socket != null || isMRSDK || isFailOver) {
                break;
            }
            isMRSDK = true;
        }
        LogUtils.d("DeviceConfigSetting", SocketConcat.concatSocket("getDeviceAbilityFormDevice: socket=", socket));
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: socket is null!");
            return param;
        }
        InputStream inputStream = null;
        outputStream = null;
        boolean isMRSDKSocketOK = true;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }else {
                isMRSDKSocketOK = false;
            }
        } catch (IOException ignored) { isMRSDKSocketOK = false; }
        if (isMRSDKSocketOK) {
            int recvLen;
            if (isMRSDK) {
                byte[] sendData = Protocol.createForwardRequestBuffer(handle.getnDeviceID(), result.getChannelHandle(), result.getChannelToken());
                if (sendData == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: createFrowardRequestBuffer is null!");
                    return param;
                }
                try {
                    outputStream.write(sendData, 0, sendData.length);
                    outputStream.flush();
                } catch (IOException ex) {
                    LogUtils.e("DeviceConfigSetting",
                            IoExceptionAppender.appendIoException(ex, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "getDeviceAbilityFormDevice: send forward req fail! e=")));
                    return param;
                }
                byte[] recvData = new byte[64];
                Arrays.fill(recvData, (byte) 0);
                recvLen = Functions.readBuffer(inputStream, recvData, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(recvLen, "getDeviceAbilityFormDevice: read forward resp size="));
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(recvData);
                LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return param;
                }
                if (forwardResp.result != 1000) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return param;
                }
            }
            byte secure = isUseSSL ? (byte) 2 : 0;
            byte version = 1;
            byte magicNumber = 0;
            byte sid = (byte) handle.getSid();
            int randId = Protocol.createRandomId();
            JSONObject jsonObject = new JSONObject();
            byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMRSDK, version, 939722776,
                    197386, (short) 1, secure, sid, magicNumber, randId, jsonObject, handle.getsKey());
            LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: param version=" + version + ", secure=" + secure + ", sid=" + sid + ", magic=" + magicNumber + ", randId=" + randId + ", json=" + jsonObject);
            if (sendData == null) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: create send data buffer is null!");
                return param;
            }
            try {
                outputStream.write(sendData, 0, sendData.length);
                outputStream.flush();
            } catch (IOException ex) {
                LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(ex, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "getDeviceAbilityFormDevice: send TR data fail! e=")));
                return param;
            }
            byte[] headerBytes = new byte[16];
            Arrays.fill(headerBytes, (byte) 0);
            recvLen = Functions.readBuffer(inputStream, headerBytes, 0, 16, 8000);
            LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(recvLen, "getDeviceAbilityFormDevice: read TR header size="));
            respHeader = Protocol.parseResponseHeader(headerBytes);
            LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            if (respHeader == null || respHeader.cmd != 939722776) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: TR respHeader is error!");
                return param;
            }
            if (respHeader.dataSize > 0) {
                byte[] bytes = new byte[respHeader.dataSize];
                Arrays.fill(bytes, (byte) 0);
                recvLen = Functions.readBuffer(inputStream, bytes, 0, respHeader.dataSize,
                        8000);
                LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(bytes, StringIntStringBuilderFactory.newBuilderWithIntAndString("getDeviceAbilityFormDevice: read TR data size=", recvLen, ", dataHex=")));
                int expectSize = respHeader.dataSize;
                if (recvLen < expectSize) {
                    LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("getDeviceAbilityFormDevice: read TR data size error. (", recvLen, ", "), respHeader.dataSize, ")"));
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return param;
                }
                String jsonData = Protocol.decryptJsonData(bytes, expectSize, respHeader.secureType, handle.getsKey());
                LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("getDeviceAbilityFormDevice: TR jsonData=", jsonData));
                jsonParse = null;
                try {
                    jsonParse = new Gson().fromJson(jsonData, IoTDevAbilityJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("getDeviceAbilityFormDevice: parse record json fail! e=")));
                }
                if (jsonParse == null) {
                    LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return param;
                } else if (Protocol.isResultOk(jsonParse, version, randId, respHeader, 197387)) {
                    if (jsonParse.getResult().getCode() != 1000) {
                        param.setResult(jsonParse.getResult().getCode());
                    } else {
                        param.setResult(256);
                        if (jsonParse.getData() != null) {
                            param.setVer(jsonParse.getData().getVer());
                            param.setStream(jsonParse.getData().getStream());
                            param.setImage(jsonParse.getData().getImage());
                            param.setCtrl(jsonParse.getData().getCtrl());
                            param.setLight(jsonParse.getData().getLight());
                            param.setNet(jsonParse.getData().getNet());
                            param.setAlert(jsonParse.getData().getAlert());
                            param.setDetect(jsonParse.getData().getDetect());
                            param.setMisc(jsonParse.getData().getMisc());
                            param.setSpec(jsonParse.getData().getSpec());
                            param.setLp(jsonParse.getData().getLp());
                            param.setMsc(IoTDevAbility.coverMsc(jsonParse.getData().getMsc()));
                        }
                    }
                }
            }
        }
        if (isMRSDK) {
            Protocol.sendShutDown(outputStream, (byte) handle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return param;
    }

    /**
     * Each call takes the next value of this counter as its transaction id.
     */
    public static int nSeq;

    /**
     * Fetches the device configuration with retries, then merges locally known abilities into the
     * result. Returns null if the device or handle is null. Otherwise it returns the last
     * attempt's result, and only result 256 triggers the merge and handle update.
     */
    public static DeviceConfigInfo getDeviceConfigureNewPlatform(DeviceInfo device, LoginHandle loginHandle, Context context, boolean mqOnly, boolean isRetryOnce) {
        LogUtils.d(TAG, "getDeviceConfigureNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        if (device == null || loginHandle == null) {
            return null;
        }
        DeviceConfigInfo outInfo = null;
        // One transaction id is used for every pass and every mode fallback within this call.
        int transId = ++nSeq;
        // True allows up to three passes; false allows one. Key refreshes on 1104 can add more.
        int nRetryCount = isRetryOnce ? 3 : 1;
        final LockObj lock = new LockObj();
        // This list is built once and reused unchanged for every pass and every fallback query.
        List<Long> dpIdList = new ArrayList<Long>();
        dpIdList.add(Protocol.DPID_BASIC_DEV_VERSION_INFO);
        dpIdList.add(Protocol.DPID_BASIC_MODULE_VERSION_INFO);
        dpIdList.add(Protocol.DPID_BASIC_HW_VERSION_INFO);
        dpIdList.add(Protocol.DPID_BASIC_DEV_MODEL_NAME);
        dpIdList.add(Protocol.DPID_BASIC_LOG_PARAM);
        //SD卡
        dpIdList.add(Protocol.DPID_SD_STATUS);
        dpIdList.add(Protocol.DPID_SD_CAPACITY);
        dpIdList.add(Protocol.DPID_SD_FORMAT_STATE);
        //录像
        dpIdList.add(Protocol.DPID_RECORD_MODE);
        dpIdList.add(Protocol.DPID_RECORD_QUALITY);
        dpIdList.add(Protocol.DPID_RECORD_AUDIO);
        dpIdList.add(Protocol.DPID_RECORD_LOOP);

        //时间
        dpIdList.add(Protocol.DPID_TIMEZONE);
        dpIdList.add(Protocol.DPID_TIME_FORMAT);
        dpIdList.add(Protocol.DPID_CUR_TIME);
        dpIdList.add(Protocol.DPID_DST);

        //网络
        dpIdList.add(Protocol.DPID_NET_STATIC_IP);
        dpIdList.add(Protocol.DPID_NET_NETWORK_MODE);
        dpIdList.add(Protocol.DPID_NET_WIFI_AP_SSID);
        dpIdList.add(Protocol.DPID_NET_WIFI_STA_SSID);
        dpIdList.add(Protocol.DPID_NET_WIFI_AP_PWD);

        //灯光
        dpIdList.add(Protocol.DPID_LIGHT_FLOODLIGHT_SW);
        dpIdList.add(Protocol.DPID_LIGHT_FLOODLIGHT_STATUS);
        dpIdList.add(Protocol.DPID_LIGHT_FLOODLIGHT_LIGHTNESS);
        dpIdList.add(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY);
        dpIdList.add(Protocol.DPID_LIGHT_SCHEDULE);
        dpIdList.add(Protocol.DPID_LIGHT_INDICATOR_SW);

        //云台
        dpIdList.add(Protocol.DPID_PT_PRESETS_USED_NUM);
        dpIdList.add(Protocol.DPID_PT_CRUISE_INFO);
        dpIdList.add(Protocol.DPID_PT_AUTO_RECAL);
        dpIdList.add(Protocol.DPID_PT_SPEED_H);
        dpIdList.add(Protocol.DPID_PT_SPEED_V);
        dpIdList.add(Protocol.DPID_PT_OBJ_TRACKING_SW);
        dpIdList.add(Protocol.DPID_HYBRID_ZOOM_CALIBRATION);

        //音频
        dpIdList.add(Protocol.DPID_AUDIO_DEV_AI_VOLUME);
        dpIdList.add(Protocol.DPID_AUDIO_DEV_AO_VOLUME);
        dpIdList.add(Protocol.DPID_AUDIO_LANGUAGE_TYPE);
        dpIdList.add(Protocol.DPID_AUDIO_TIPS_PROMPT_SW);

        //视频
        dpIdList.add(Protocol.DPID_VIDEO_FLIP_MODE);
        dpIdList.add(Protocol.DPID_VIDEO_ISP_NIGHTVISION);
        dpIdList.add(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE);

        //报警
        dpIdList.add(Protocol.DPID_ALARM_MAIN_SW);
        dpIdList.add(Protocol.DPID_ALARM_SOUND_TYPE);
        dpIdList.add(Protocol.DPID_ALARM_SOUND_SW);
        dpIdList.add(Protocol.DPID_ALARM_MT_SW);
        dpIdList.add(Protocol.DPID_ALARM_TIMER_INFO);
        dpIdList.add(Protocol.DPID_ALARM_MT_AREA);
        dpIdList.add(Protocol.DPID_ALARM_FLIGHT_WARN_SW);
        dpIdList.add(Protocol.DPID_ALARM_PA_SW);
        dpIdList.add(Protocol.DPID_ALARM_PA_CUSTOM_ATTR);

        //视频编码格式
        dpIdList.add(Protocol.DPID_VIDEO_ENCODING_FORMAT);

        //onvif and rtsp
        if (device.getDevAbility().isSupportOnvifAndRTSP()) {
            dpIdList.add(Protocol.DPID_EXTPROT_ONVIF_SW);
            dpIdList.add(Protocol.DPID_EXTPROT_RTSP_AUDIO_SW);
        }

        //音频编码格式
        dpIdList.add(Protocol.DPID_AUDIO_ENCODING_FORMAT);

        //AI Setting，审图
        dpIdList.add(Protocol.DPID_DET_MOVIING_SENS);
        dpIdList.add(Protocol.DPID_DET_OBJECT_MARK);
        dpIdList.add(Protocol.DPID_DET_AREA);
        dpIdList.add(Protocol.DPID_DET_TEMPERATURE_UOM);
        dpIdList.add(Protocol.DPID_DET_OBJECT_CONFIDENCE);
        dpIdList.add(Protocol.DPID_DET_TRIGSENSOR_SENS);

        //事件记录
        dpIdList.add(Protocol.DPID_EVTLKG_ALARMEVENT_SW);
        dpIdList.add(Protocol.DPID_EVTLKG_OBJAEVT_SW);
        dpIdList.add(Protocol.DPID_EVTLKG_SNDAEVT_SW);
        dpIdList.add(Protocol.DPID_EVTLKG_SENAEVT_SW);

        //低功耗
        dpIdList.add(Protocol.DPID_LOWPOWER_MODE);
        dpIdList.add(Protocol.DPID_LOWPOWER_SMART_ATTR);
        dpIdList.add(Protocol.DPID_LOWPOWER_AOV_INT_SOURCE);
        dpIdList.add(Protocol.DPID_LOWPOWER_AOV_FRAME_MODE);
        // The animal-PIR wake-up interval and work time are requested only for devices with that
        // ability.
        if (device.getDevAbility().isSupportAnimalPIR()) {
            LogUtils.d(TAG, "isSupportAnimalPIR");
            dpIdList.add(Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL);
            dpIdList.add(Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME);
        }

        //电源类型
        dpIdList.add(Protocol.DPID_POWER_STATE);
        dpIdList.add(Protocol.DPID_BATTERY_SOC);

        // The contact list is requested only when both contact abilities are present.
        if (device.getDevAbility().isSupportContacts() && device.getDevAbility().isSupportUserContact()) {
            dpIdList.add(Protocol.DPID_CONTACTS_CONTACT_LIST);
        }
        int nGetPKeyRetry = 2;
        while (nRetryCount > 0) {
            // The route is re-decided on every pass only when a context is given. With a null
            // context, mqOnly keeps the caller's value or the value flipped at the end of the
            // previous pass.
            if (context != null) {
                boolean isPPCS = mqOnly || MqttHelper.getInstance().isStartActiveP2P(device.getnDevID());
                if (isPPCS
                        && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    mqOnly = true;
                } else {
                    mqOnly = false;
                }
            }
            // The pass is counted before the attempt, so a break or the retry check below sees the
            // remaining budget.
            nRetryCount--;
            // Protocol version 5 or later, off the MQ-only route, uses the MQ platform query;
            // everything else uses the other platform query. In both, -257 retries once in the
            // opposite MR mode within the same pass. The MQ path in MR mode has no fallback.
            if (loginHandle.getPver() >= 5 && !mqOnly) {
                if (loginHandle.isMRMode()) {
                    outInfo = getConfigInfoFromNewMqPlatform(true, transId, loginHandle, dpIdList, null);
                } else {
                    outInfo = getConfigInfoFromNewMqPlatform(false, transId, loginHandle, dpIdList, null);
                    // -257 triggers a second try in MR mode within the same pass.
                    if (outInfo.getnResult() == -257) {
                        //自动切换MR模式
                        outInfo = getConfigInfoFromNewMqPlatform(true, transId, loginHandle, dpIdList, null);
                    }
                }
            } else {
                if (loginHandle.isMRMode()) {
                    outInfo = getConfigInfoFromNewPlatform2(true, transId, loginHandle, dpIdList);
                    if (outInfo.getnResult() == -257) {
                        outInfo = getConfigInfoFromNewPlatform2(false, transId, loginHandle, dpIdList);
                    }
                } else {
                    outInfo = getConfigInfoFromNewPlatform2(false, transId, loginHandle, dpIdList);
                    if (outInfo.getnResult() == -257) {
                        //自动切换MR模式
                        outInfo = getConfigInfoFromNewPlatform2(true, transId, loginHandle, dpIdList);
                    }
                }
            }
            // 1104 starts a key refresh. This budget is separate from nRetryCount, so it can add
            // passes even after the normal attempts are used up. At most two refreshes happen, and
            // each forces at least one more pass so the new key gets tried.
            if (outInfo.getnResult() == 1104 && nGetPKeyRetry > 0) {
                nGetPKeyRetry--;
                if (nRetryCount <= 0) {
                    nRetryCount = 1;
                }

                // The LAN exchange authenticates with the device password. Only a non-null result
                // with 256 updates sid, sKey and permission.
                if (loginHandle.isLanPassMode()) {
                    KeyExchangeLanResult outExchangeResult =
                            LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (outExchangeResult != null && outExchangeResult.getResult() == 256) {
                        loginHandle.setSid(outExchangeResult.getSid());
                        loginHandle.setsKey(outExchangeResult.getsKey());
                        loginHandle.setPermission(outExchangeResult.getPerm());
                    }
                } else {
                    // The HTTPS exchange uses the stored pKey with a 30 second timeout. Only 256
                    // updates sid and sKey. 1103 means the pKey has to be fetched again before
                    // retrying.
                    KeyExchangeHttpsResult outExchangeResult =
                            LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(), 30000);
                    if (outExchangeResult.getResult() == 256) {
                        loginHandle.setSid(outExchangeResult.getSid());
                        loginHandle.setsKey(outExchangeResult.getsKey());
                    } else if (outExchangeResult.getResult() == 1103) {
                        // This callback runs off the calling thread. It releases the lock on
                        // failure and at the end of every response, so the wait below ends early
                        // once the fetch finishes.
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                //获取P Key
                                String strPKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (strPKey != null) {
                                    // If the lock is already released, the late response leaves
                                    // the device pKey and the handle keys unchanged.
                                    if (lock.isUnlock()) {
                                        return;
                                    }
                                    // The fetched pKey is stored on the device, so later exchanges
                                    // in this call use it.
                                    device.setpKey(strPKey);
                                    KeyExchangeHttpsResult keyExchangeResultHttps =
                                            LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                                    device.getnDevID(), 1, strPKey, 30000);
                                    if (keyExchangeResultHttps.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(keyExchangeResultHttps.getSid());
                                            loginHandle.setsKey(keyExchangeResultHttps.getsKey());
                                        }
                                    }
                                }
                                lock.notifyUnlock();
                            }
                        });
                        // The calling thread blocks here for up to 30 seconds. The callback's own
                        // key exchange also has a 30 second timeout, so a single pass can take
                        // well over a minute.
                        lock.waitLock(30000L);
                    }
                }
            }

            // only the result codes -257, 2001 and 1104 are retried
            if (outInfo.getnResult() == -257
                    || outInfo.getnResult() == 2001
                    || outInfo.getnResult() == 1104) {
                // This flip carries into the next pass only when context is null, because with a
                // non-null context the top of the loop recomputes mqOnly from the P2P and MQ
                // status. It applies only to -257 on protocol version 5 or later while MQ reports
                // offline, so the next pass tries the other route.
                if (loginHandle.getPver() >= 5 && outInfo.getnResult() == -257
                        && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    mqOnly = !mqOnly;
                }
            } else {
                // Any other result ends the loop, including 256 success and errors that are not
                // retried.
                break;
            }
        }

        // Everything below runs only on success. On failure the handle's cached state is left as
        // it was.
        if (outInfo != null && outInfo.getnResult() == 256) {
            // A success on the MQ-only route records P2P status 1 for this device, but only when a
            // context was given.
            if (mqOnly && context != null) {
                MqttHelper.getInstance().setP2pStatus(device.getnDevID(), 1);
            }
            //设置设备其他已知属性
            if (device.getDevAbility() != null) {
                if (outInfo.getDeviceXParam() == null) {
                    outInfo.setDeviceXParam(new DeviceXParam());
                }
                // 0x01 means reset is supported and 0x02 means restart is supported, so both
                // together give 3.
                int nResetEnable = 0;
                if (device.getDevAbility().isSupportReset()) {
                    nResetEnable |= 0x01;
                }
                if (device.getDevAbility().isSupportRestart()) {
                    nResetEnable |= 0x02;
                }
                outInfo.getDeviceXParam().setnResetEnable(nResetEnable);

                int nLowPowerModeList = device.getDevAbility().getNewLowPowerSupportList();
                outInfo.getDeviceXParam().setPowerModeList(nLowPowerModeList);

                // Binding info is filled in only when the model id is non-empty and both the
                // bind-way mask and the first-way mask are non-zero. Otherwise configList and
                // selected stay as the device reported them.
                if (outInfo.getDeviceXParam().getModelId() != null
                        && !outInfo.getDeviceXParam().getModelId().isEmpty()
                        && device.getDevAbility().getBindWayList() > 0
                        && device.getDevAbility().getBindFirstWay() > 0) {
                    outInfo.getDeviceXParam().setHasQRInfo(1);
                    int configList = 0;
                    int selectedWay = 0;
                    // Bit 0x01 requires pincode or WPS, plus either no bits in the upper 16 of the
                    // mask or the Wi-Fi tunnel bit. For example, pincode alone with the upper half
                    // zero gives 0x01. Pincode with an upper bit set but no tunnel bit gives
                    // nothing here.
                    if ((device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE
                            || (device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS) {
                        if ((device.getDevAbility().getBindWayList() & 0xFFFF0000) == 0
                                || (device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) {
                            configList |= 0x01;
                        }
                    }

                    if ((device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                        configList |= 0x02;
                    }
                    if ((device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        configList |= 0x08;
                    }
                    if (device.getDevAbility().isSupport5GNetFreq()) {
                        configList |= 0x10;
                    }
                    if (device.getDevAbility().isSupportConfigNetVerifyByWPS()) {
                        configList |= 0x20;
                    }
                    if ((device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) {
                        configList |= 0x40;
                    }
                    if (device.getDevAbility().isSupportConfigNetVerifyByPinCode()) {
                        configList |= 0x100;
                    }

                    // Only one value is chosen, by priority: QR (0x02), BLE (0x40), LTE (0x08),
                    // then pincode or WPS (0x01) under the same upper-16-bit rule. If none match,
                    // it stays 0.
                    if ((device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                        selectedWay = 0x02;
                    } else if ((device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) {
                        selectedWay = 0x40;
                    } else if ((device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        selectedWay = 0x08;
                    } else if ((device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE
                            || (device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS) {
                        if ((device.getDevAbility().getBindFirstWay() & 0xFFFF0000) == 0
                                || (device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) {
                            selectedWay = 0x01;
                        }
                    }
                    LogUtils.d(TAG, "getDeviceConfigureNewPlatform: configList=" + configList + ", selected=" + selectedWay);
                    outInfo.getDeviceXParam().setConfigList(configList);
                    outInfo.getDeviceXParam().setSelected(selectedWay);
                }

                // The AOV interrupt sources map to 0x01 PIR, 0x02 human, 0x10 move and 0x20 animal
                // PIR. Bits 0x04 and 0x08 are never set here. For example, PIR plus move gives
                // 0x11.
                int nDetectionList = 0;
                if ((device.getDevAbility().getAovIntSrc() & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) {
                    nDetectionList |= 0x01;
                }
                if ((device.getDevAbility().getAovIntSrc() & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) {
                    nDetectionList |= 0x02;
                }
                if ((device.getDevAbility().getAovIntSrc() & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) {
                    nDetectionList |= 0x10;
                }
                if ((device.getDevAbility().getAovIntSrc() & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR) {
                    nDetectionList |= 0x20;
                }
                outInfo.getDeviceXParam().setDetectionList(nDetectionList);

                /* 相机能力 */
                if (outInfo.getmRecordInfo() == null) {
                    outInfo.setmRecordInfo(new RecordConfigInfo());
                }
                outInfo.getmRecordInfo().setVGAEnable(device.getDevAbility().isSupportRecordSD());//1:VGA
                outInfo.getmRecordInfo().setIs720Enable(device.getDevAbility().isSupportRecordHD());//1:720P
                outInfo.getmRecordInfo().setIs1080PEnable(device.getDevAbility().isSupportRecordFHD());//1:1080P

                // When the device lists the AOV low-power mode, the value is forced to 10. A value
                // already at 1 is left alone.
                if (outInfo.getmRecordInfo().getRetrenchRecordEnable() != 1 && (nLowPowerModeList & IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) {
                    outInfo.getmRecordInfo().setRetrenchRecordEnable(10);
                }

                //音频编码能力
                if (outInfo.getAudioCodeInfo() == null) {
                    outInfo.setAudioCodeInfo(new AudioCodeInfo());
                }
                outInfo.getAudioCodeInfo().setSupport(device.getDevAbility().isSupportAudioCode());
                outInfo.getAudioCodeInfo().setSupportPCM(device.getDevAbility().isSupportAudioPCM());
                outInfo.getAudioCodeInfo().setSupportADPCM(device.getDevAbility().isSupportAudioADPCM());
                outInfo.getAudioCodeInfo().setSupportAACADTS(device.getDevAbility().isSupportAudioADTSAAC());
                outInfo.getAudioCodeInfo().setSupportG711A(device.getDevAbility().isSupportAudioG711A());
                outInfo.getAudioCodeInfo().setSupportG711U(device.getDevAbility().isSupportAudioG711U());

                //新审图能力
                if (outInfo.getAlarmV3ConfigInfo() == null && device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty()) {
                    outInfo.setAlarmV3ConfigInfo(new AlarmV3ConfigInfo());
                }
                LogUtils.d(TAG, "新侦测 ability=" + device.getDevAbility());
                if (outInfo.getAlarmV3ConfigInfo() != null && device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty()) {
                    outInfo.getAlarmV3ConfigInfo().setSupportAnymousObject(device.getDevAbility().isSupportAnymousObject());
                    outInfo.getAlarmV3ConfigInfo().setSupportHumanObject(device.getDevAbility().isSupportHumanObject());
                    outInfo.getAlarmV3ConfigInfo().setSupportCrySound(device.getDevAbility().isSupportCrySound());
                    outInfo.getAlarmV3ConfigInfo().setSupportTemperature(device.getDevAbility().isSupportTemperature());
                    outInfo.getAlarmV3ConfigInfo().setSupportHumidity(device.getDevAbility().isSupportHumidity());
                    outInfo.getAlarmV3ConfigInfo().setSupportPir(device.getDevAbility().isSupportPIR());
                    outInfo.getAlarmV3ConfigInfo().setSupportAnimalPir(device.getDevAbility().isSupportAnimalPIR());
                    outInfo.getAlarmV3ConfigInfo().setSupportActiveAlarm(device.getDevAbility().isSupportActiveAlarm());
                    outInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMovingSensitivity(device.getDevAbility().isSupportObjectDetectMovingSensitivity());
                    outInfo.getAlarmV3ConfigInfo().setSupportObjectDetectConfidence(device.getDevAbility().isSupportObjectDetectConfidence());
                    outInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMarkBox(device.getDevAbility().isSupportObjectDetectMarkBox());
                    outInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMarkTAG(device.getDevAbility().isSupportObjectDetectMarkTAG());
                    outInfo.getAlarmV3ConfigInfo().setSupportAreaXY(device.getDevAbility().isSupportAreaXY());
                    outInfo.getAlarmV3ConfigInfo().setSupportAreaRect(device.getDevAbility().isSupportAreaRect());
                    outInfo.getAlarmV3ConfigInfo().setSupportAreaLine(device.getDevAbility().isSupportAreaLine());
                    outInfo.getAlarmV3ConfigInfo().setSupportAreaMultiCoor(device.getDevAbility().isSupportAreaMultiCoor());
                    outInfo.getAlarmV3ConfigInfo().setSupportStatusStay(device.getDevAbility().isSupportStatusStay());
                    outInfo.getAlarmV3ConfigInfo().setSupportStatusEnter(device.getDevAbility().isSupportStatusEnter());
                    outInfo.getAlarmV3ConfigInfo().setSupportStatusExit(device.getDevAbility().isSupportStatusExit());
                    outInfo.getAlarmV3ConfigInfo().setSupportControllerTemperature(device.getDevAbility().isSupportControllerTemperature());
                    outInfo.getAlarmV3ConfigInfo().setSupportControllerHumidity(device.getDevAbility().isSupportControllerHumidity());

                    // query the custom prompt sound file list
                    if (device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty()
                            && device.getDevAbility().isSupportCustomPromptSounds()) {

                        // The flags ask the listing to include size, storage and type for each
                        // file.
                        int nParam = Protocol.FileListFi.FILE_SIZE.getValue()
                                | Protocol.FileListFi.FILE_STORAGE.getValue()
                                | Protocol.FileListFi.FILE_TYPE.getValue();

                        IoTFileListQueryRes fileListQueryRes = null;
                        // Result stays 0 when the query returns null, so the prompt sound list is
                        // skipped.
                        int result = 0;

                        // Protocol version 5 or later queries the custom prompt file list over MQ;
                        // older versions use the other query. Both follow the handle's MR mode.
                        if (loginHandle.getPver() >= 5) {
                            fileListQueryRes = DeviceFileSetting.fileListQueryByMq(loginHandle.isMRMode(), loginHandle,
                                    Protocol.DFID_AUDIO_CUSTOM_PROMPT, nParam, -1, null);
                            if (fileListQueryRes != null) {
                                result = fileListQueryRes.getResult();
                            }
                        } else {
                            fileListQueryRes = DeviceFileSetting.fileListQuery(loginHandle.isMRMode(), loginHandle,
                                    Protocol.DFID_AUDIO_CUSTOM_PROMPT, nParam, -1, null);
                            if (fileListQueryRes != null) {
                                result = fileListQueryRes.getResult();
                            }
                        }

                        if (result == 256) {
                            // Each successful query replaces the whole prompt sound object rather
                            // than appending to an earlier one.
                            outInfo.setPromptSoundsInfoNewPlatform(new PromptSoundsInfoNewPlatform());

                            if (outInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList == null) {
                                outInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList = new LinkedList<PromptSoundFileInfo>();
                            }

                            LogUtils.d(TAG, "fileListQueryRes= " + fileListQueryRes);
                            for (Object fileInfo : fileListQueryRes.getList()) {
                                PromptSoundFileInfo promptSoundFileInfo = new PromptSoundFileInfo(fileInfo);
                                outInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList.add(promptSoundFileInfo);
                            }

                            outInfo.getPromptSoundsInfoNewPlatform().promptSoundListPropertiesInfo
                                    = new PromptSoundListPropertiesInfo(fileListQueryRes.getAttr(), fileListQueryRes.getSpec());
                        }
                    }
                }
            }

            // Sections missing from the reply default to 0 or null, so the handle is overwritten
            // rather than keeping values from an earlier device.
            int nIspStatus = 0;
            int nMotionTracking = 0;
            List<PtzPresetInfo> ptzPresetInfoList = null;
            if (outInfo.getPlatformInfo() != null) {
                nIspStatus = outInfo.getPlatformInfo().getIspStatus();
                nMotionTracking = outInfo.getPlatformInfo().getMotionTracking();
                ptzPresetInfoList = outInfo.getPlatformInfo().getPtzPresetInfoList();
            }
            int nLightValue = 0;
            int nSensitivity = 0;
            if (outInfo.getDeviceXParam() != null) {
                nLightValue = outInfo.getDeviceXParam().getnLightValue();
                nSensitivity = outInfo.getDeviceXParam().getnLightSensitivity();
            }
            int nRecordStat = 0;
            if (outInfo.getmRecordInfo() != null) {
                nRecordStat = outInfo.getmRecordInfo().getnRecordStat();
            }
            loginHandle.setLightStatus(nLightValue);
            loginHandle.setSensitivityStatus(nSensitivity);
            loginHandle.setnStarLightStatus(nIspStatus);
            loginHandle.setMotionTrackStats(nMotionTracking);
            loginHandle.setSDCardState(nRecordStat);
            loginHandle.setPtzPresetInfoList(ptzPresetInfoList);
        }
        LogUtils.d(TAG, "getDeviceConfigureNewPlatform() returned: " + outInfo);
        return outInfo;
    }

    /**
     * 获取设备配置信息（新平台）
     */
    public static DeviceConfigInfo getDeviceConfigureNewPlatformFromMQ(final DeviceInfo device, LoginHandle loginHandle, Socket socket, boolean includingAdvancedPTZ) {
        // Queries the device's data points over the message platform, then fills fields derived
        // from its abilities. Returns null when device or loginHandle is null, or when no query is
        // made because the protocol version is below 5. Otherwise it returns the last reply, whose
        // result is 256 only on success.
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatformFromMQ() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        if (device == null || loginHandle == null) {
            return null;
        }
        int seq = ++requestSeq;
        // Callers that include advanced PTZ get three query passes, others get one. A key-exchange
        // retry can add one more pass.
        int nTryCnt = includingAdvancedPTZ ? 3 : 1;
        final LockObj lock = new LockObj();
        List list = new ArrayList();
        list.add(Protocol.DPID_BASIC_DEV_VERSION_INFO);
        list.add(Protocol.DPID_BASIC_MODULE_VERSION_INFO);
        list.add(Protocol.DPID_BASIC_HW_VERSION_INFO);
        list.add(Protocol.DPID_BASIC_DEV_MODEL_NAME);
        list.add(Protocol.DPID_BASIC_LOG_PARAM);

        list.add(Protocol.DPID_SD_STATUS);
        list.add(Protocol.DPID_SD_CAPACITY);
        list.add(Protocol.DPID_SD_FORMAT_STATE);

        list.add(Protocol.DPID_RECORD_MODE);
        list.add(Protocol.DPID_RECORD_QUALITY);
        list.add(Protocol.DPID_RECORD_AUDIO);
        list.add(Protocol.DPID_RECORD_LOOP);

        list.add(Protocol.DPID_TIMEZONE);
        list.add(Protocol.DPID_TIME_FORMAT);
        list.add(Protocol.DPID_CUR_TIME);
        list.add(Protocol.DPID_DST);

        list.add(Protocol.DPID_NET_STATIC_IP);
        list.add(Protocol.DPID_NET_NETWORK_MODE);
        list.add(Protocol.DPID_NET_WIFI_AP_SSID);
        list.add(Protocol.DPID_NET_WIFI_STA_SSID);
        list.add(Protocol.DPID_NET_WIFI_AP_PWD);

        list.add(Protocol.DPID_LIGHT_FLOODLIGHT_SW);
        list.add(Protocol.DPID_LIGHT_FLOODLIGHT_STATUS);
        list.add(Protocol.DPID_LIGHT_FLOODLIGHT_LIGHTNESS);
        list.add(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY);
        list.add(Protocol.DPID_LIGHT_SCHEDULE);
        list.add(Protocol.DPID_LIGHT_INDICATOR_SW);

        list.add(Protocol.DPID_PT_PRESETS_USED_NUM);
        list.add(Protocol.DPID_PT_CRUISE_INFO);
        list.add(Protocol.DPID_PT_AUTO_RECAL);
        list.add(Protocol.DPID_PT_SPEED_H);
        list.add(Protocol.DPID_PT_SPEED_V);
        list.add(Protocol.DPID_PT_OBJ_TRACKING_SW);

        list.add(Protocol.DPID_HYBRID_ZOOM_CALIBRATION);

        list.add(Protocol.DPID_AUDIO_DEV_AI_VOLUME);
        list.add(Protocol.DPID_AUDIO_DEV_AO_VOLUME);
        list.add(Protocol.DPID_AUDIO_LANGUAGE_TYPE);
        list.add(Protocol.DPID_AUDIO_TIPS_PROMPT_SW);
        list.add(Protocol.DPID_VIDEO_FLIP_MODE);
        list.add(Protocol.DPID_VIDEO_ISP_NIGHTVISION);
        list.add(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE);

        list.add(Protocol.DPID_ALARM_MAIN_SW);
        list.add(Protocol.DPID_ALARM_SOUND_TYPE);
        list.add(Protocol.DPID_ALARM_SOUND_SW);
        list.add(Protocol.DPID_ALARM_MT_SW);
        list.add(Protocol.DPID_ALARM_TIMER_INFO);
        list.add(Protocol.DPID_ALARM_MT_AREA);
        list.add(Protocol.DPID_ALARM_FLIGHT_WARN_SW);
        list.add(Protocol.DPID_ALARM_PA_SW);
        list.add(Protocol.DPID_ALARM_PA_CUSTOM_ATTR);

        list.add(Protocol.DPID_VIDEO_ENCODING_FORMAT);

        // Optional data points are requested only when the ability flags report them, so the list
        // length varies by device.
        if (device.getDevAbility().isSupportOnvifAndRTSP()) {
            list.add(Protocol.DPID_EXTPROT_ONVIF_SW);
            list.add(Protocol.DPID_EXTPROT_RTSP_AUDIO_SW);
        }
        list.add(Protocol.DPID_AUDIO_ENCODING_FORMAT);
        list.add(Protocol.DPID_DET_MOVIING_SENS);
        list.add(Protocol.DPID_DET_OBJECT_MARK);
        list.add(Protocol.DPID_DET_AREA);
        list.add(Protocol.DPID_DET_TEMPERATURE_UOM);
        list.add(Protocol.DPID_DET_OBJECT_CONFIDENCE);
        list.add(Protocol.DPID_DET_TRIGSENSOR_SENS);
        list.add(Protocol.DPID_EVTLKG_ALARMEVENT_SW);
        list.add(Protocol.DPID_EVTLKG_OBJAEVT_SW);
        list.add(Protocol.DPID_EVTLKG_SNDAEVT_SW);
        list.add(Protocol.DPID_EVTLKG_SENAEVT_SW);

        list.add(Protocol.DPID_LOWPOWER_MODE);
        list.add(Protocol.DPID_LOWPOWER_SMART_ATTR);
        list.add(Protocol.DPID_LOWPOWER_AOV_INT_SOURCE);
        list.add(Protocol.DPID_LOWPOWER_AOV_FRAME_MODE);
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatformFromMQ device.getDevAbility()= " + device.getDevAbility());
        if (device.getDevAbility().isSupportAnimalPIR()) {
            LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatformFromMQ isSupportAnimalPIR");
            list.add(Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL);
            list.add(Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME);
        }

        list.add(Protocol.DPID_POWER_STATE);

        if (device.getDevAbility().isSupportContacts() && device.getDevAbility().isSupportUserContact()) {
            list.add(Protocol.DPID_CONTACTS_CONTACT_LIST);
        }

        DeviceConfigInfo devInfo = null;
        // At most two key exchanges per call, independent of nTryCnt.
        int nRetryCnt = 2;
        while (nTryCnt > 0) {
            nTryCnt--;
            // Below version 5 nothing is sent. devInfo stays null and each pass just continues, so
            // the method returns null.
            if (loginHandle.getPver() >= 5) {
                if (loginHandle.isMRMode()) {
                    devInfo = DeviceConfigSetting.getConfigInfoFromNewMqPlatform(true, seq, loginHandle, list, socket);
                    devInfo.getnResult();
                } else {
                    // Outside MR mode the non-MR query is tried first. On -257 it is repeated once
                    // in MR mode within the same pass.
                    devInfo = DeviceConfigSetting.getConfigInfoFromNewMqPlatform(false, seq, loginHandle, list, socket);
                    if (devInfo.getnResult() == -257) {
                        devInfo = DeviceConfigSetting.getConfigInfoFromNewMqPlatform(true, seq, loginHandle, list, socket);
                    }
                }
            }
            // 1104 triggers a fresh key exchange. The query itself is repeated on the next pass
            // with the new session values.
            if (devInfo != null && devInfo.getnResult() == 1104 && nRetryCnt > 0) {
                // redo the key exchange, then query again
                nRetryCnt--;
                // Ensures the refreshed session is used at least once, even when this was the last
                // planned pass.
                if (nTryCnt <= 0) {
                    // keep one more pass for the retry
                    nTryCnt++;
                }
                // LAN pass mode exchanges keys directly with the device using its LAN address,
                // port and stored password, and also refreshes the permission. The MQ path below
                // updates only sid and key.
                if (loginHandle.isLanPassMode()) {
                    final KeyExchangeLanResult keyExcRes = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExcRes != null && keyExcRes.getResult() == 256) {
                        loginHandle.setSid(keyExcRes.getSid());
                        loginHandle.setsKey(keyExcRes.getsKey());
                        loginHandle.setPermission(keyExcRes.getPerm());
                    }
                } else {
                    KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromMqSync(device);
                    // Any result other than 256 or 1103 leaves the current sid and key in place.
                    if (result.getResult() == 256) {
                        loginHandle.setSid(result.getSid());
                        loginHandle.setsKey(result.getsKey());
                    } else if (result.getResult() == 1103) {
                        // fetch the device key again and repeat the key exchange
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");

                                lock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String key = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (key != null) {
                                    // If the lock is already released when the key arrives, the
                                    // key is neither stored nor used.
                                    if (lock.isUnlock()) {
                                        return;
                                    }
                                    device.setpKey(key);
                                    KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromMqSync(device);
                                    if (result.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(result.getSid());
                                            loginHandle.setsKey(result.getsKey());
                                        }
                                    }
                                }
                                lock.notifyUnlock();
                            }
                        });
                        // The key fetch is asynchronous. This pass blocks here for up to 30
                        // seconds, until either callback releases the lock. The same lock object
                        // is reused on every pass of the loop.
                        lock.waitLock(30 * 1000);
                    }
                }
            }
            // Only these results lead to another pass. Any other result, success or error, ends
            // the loop. When no passes are left, continue also ends it.
            if (devInfo == null || devInfo.getnResult() == -257 || devInfo.getnResult() == 2001 || devInfo.getnResult() == 1104) {
                continue;
            } else {
                break;
            }
        }
        // The fields below are filled only on success. A failed reply is returned as the device
        // sent it.
        if (devInfo != null && devInfo.getnResult() == 256) {
            if (device.getDevAbility() != null) {
                if (devInfo.getDeviceXParam() == null) {
                    devInfo.setDeviceXParam(new DeviceXParam());
                }
                // Bit 0 marks reset support and bit 1 restart, so both together give 3.
                int flag = 0;
                if (device.getDevAbility().isSupportReset()) {
                    flag |= 1;
                }
                if (device.getDevAbility().isSupportRestart()) {
                    flag |= 1 << 1;
                }
                devInfo.getDeviceXParam().setnResetEnable(flag);

                int powerModelList = device.getDevAbility().getNewLowPowerSupportList();
                devInfo.getDeviceXParam().setPowerModeList(powerModelList);
                // Binding info is filled only when the device reports a model id and both binding
                // masks are non-zero. Otherwise hasQRInfo and the binding lists keep their
                // defaults.
                if (devInfo.getDeviceXParam().getModelId() != null && devInfo.getDeviceXParam().getModelId().length() != 0 && device.getDevAbility().getBindWayList() > 0 && device.getDevAbility().getBindFirstWay() > 0) {
                    devInfo.getDeviceXParam().setHasQRInfo(1);
                    int config = 0;
                    // Pincode or WPS maps to config bit 1. If the way list sets any bit above the
                    // low 16, the WiFi tunnel bit is also required. With only low bits set,
                    // pincode or WPS alone is enough.
                    if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_PINCODE) == _abl_binding_bmpc32.ABL_BINDING_PINCODE || (device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_WPS) == _abl_binding_bmpc32.ABL_BINDING_WPS) {
                        //pincode wps ble二选一
                        if ((device.getDevAbility().getBindWayList() & ~0xFFFF) != 0) {
                            if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) {
                                config = 1;
                            }
                        } else {
                            config = 1;
                        }
                    }
                    // The remaining bits are 2 QR code, 8 LTE tunnel, 0x10 5G, 0x20 WPS
                    // verification, 0x40 BLE tunnel and 0x100 pincode verification. A device with
                    // QR code, LTE tunnel and 5G gives 0x1A.
                    if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_QRCODE) == _abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                        config |= 2;
                    }
                    if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        config |= 8;
                    }
                    if (device.getDevAbility().isSupport5GNetFreq()) {
                        config |= 0x10;
                    }
                    if (device.getDevAbility().isSupportConfigNetVerifyByWPS()) {
                        config |= 0x20;
                    }
                    if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) {
                        config |= 0x40;
                    }
                    if (device.getDevAbility().isSupportConfigNetVerifyByPinCode()) {
                        config |= 0x100;
                    }

                    // selected holds one way only, using the same values as config. Priority is QR
                    // code, then BLE tunnel, then LTE tunnel, then pincode/WPS. It stays 0 when
                    // none matches.
                    int selected = 0;
                    if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_QRCODE) == _abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                        selected = 2;
                    } else if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) {
                        selected = 64;
                    } else if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        selected = 8;
                    } else if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_PINCODE) == _abl_binding_bmpc32.ABL_BINDING_PINCODE || (device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_WPS) == _abl_binding_bmpc32.ABL_BINDING_WPS) {
                        //pincode/wps
                        if ((device.getDevAbility().getBindFirstWay() & ~0xFFFF) != 0) {
                            if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) {
                                selected = 1;
                            }
                        } else {
                            selected = 1;
                        }
                    }

                    LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatform: configList=" + config + ", selected=" + selected);
                    devInfo.getDeviceXParam().setConfigList(config);
                    devInfo.getDeviceXParam().setSelected(selected);
                }

                // AOV interrupt sources map to 1 PIR, 2 human, 0x10 motion and 0x20 animal PIR.
                // PIR plus motion gives 0x11.
                int detectionList = 0;
                if ((device.getDevAbility().getAovIntSrc() & _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) == _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) {
                    detectionList |= 1;
                }
                if ((device.getDevAbility().getAovIntSrc() & _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) == _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) {
                    detectionList |= 2;
                }
                if ((device.getDevAbility().getAovIntSrc() & _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) == _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) {
                    detectionList |= 0x10;
                }
                if ((device.getDevAbility().getAovIntSrc() & _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR) == _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR) {
                    detectionList |= 0x20;
                }
                devInfo.getDeviceXParam().setDetectionList(detectionList);

                if (devInfo.getmRecordInfo() == null) {
                    devInfo.setmRecordInfo(new RecordConfigInfo());
                }

                devInfo.getmRecordInfo().setVGAEnable(device.getDevAbility().isSupportRecordSD());
                devInfo.getmRecordInfo().setIs720Enable(device.getDevAbility().isSupportRecordHD());
                devInfo.getmRecordInfo().setIs1080PEnable(device.getDevAbility().isSupportRecordFHD());

                // A reported value of 1 is kept. Otherwise AOV-capable devices get 10, and others
                // keep the value the device sent.
                if (devInfo.getmRecordInfo().getRetrenchRecordEnable() != 1) {
                    if ((powerModelList & _abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) == _abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) {
                        devInfo.getmRecordInfo().setRetrenchRecordEnable(10);
                    }
                }
                if (devInfo.getAudioCodeInfo() == null) {
                    devInfo.setAudioCodeInfo(new AudioCodeInfo());
                }
                devInfo.getAudioCodeInfo().setSupport(device.getDevAbility().isSupportAudioCode());
                devInfo.getAudioCodeInfo().setSupportPCM(device.getDevAbility().isSupportAudioPCM());
                devInfo.getAudioCodeInfo().setSupportADPCM(device.getDevAbility().isSupportAudioADPCM());
                devInfo.getAudioCodeInfo().setSupportAACADTS(device.getDevAbility().isSupportAudioADTSAAC());
                devInfo.getAudioCodeInfo().setSupportG711A(device.getDevAbility().isSupportAudioG711A());
                devInfo.getAudioCodeInfo().setSupportG711U(device.getDevAbility().isSupportAudioG711U());

                // An alarm section sent by the device is always filled with the flags below. An
                // empty one is created only when the ability lists detection types.
                if (devInfo.getAlarmV3ConfigInfo() == null) {
                    if (device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty()) {
                        devInfo.setAlarmV3ConfigInfo(new AlarmV3ConfigInfo());
                    }
                }
                LogUtils.d("DeviceConfigSetting", "新侦测 ability=" + device.getDevAbility());
                if (devInfo.getAlarmV3ConfigInfo() != null) {
                    devInfo.getAlarmV3ConfigInfo().setSupportAnymousObject(device.getDevAbility().isSupportAnymousObject());
                    devInfo.getAlarmV3ConfigInfo().setSupportHumanObject(device.getDevAbility().isSupportHumanObject());
                    devInfo.getAlarmV3ConfigInfo().setSupportCrySound(device.getDevAbility().isSupportCrySound());
                    devInfo.getAlarmV3ConfigInfo().setSupportTemperature(device.getDevAbility().isSupportTemperature());
                    devInfo.getAlarmV3ConfigInfo().setSupportHumidity(device.getDevAbility().isSupportHumidity());
                    devInfo.getAlarmV3ConfigInfo().setSupportPir(device.getDevAbility().isSupportPIR());
                    devInfo.getAlarmV3ConfigInfo().setSupportAnimalPir(device.getDevAbility().isSupportAnimalPIR());
                    devInfo.getAlarmV3ConfigInfo().setSupportActiveAlarm(device.getDevAbility().isSupportActiveAlarm());
                    devInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMovingSensitivity(device.getDevAbility().isSupportObjectDetectMovingSensitivity());
                    devInfo.getAlarmV3ConfigInfo().setSupportObjectDetectConfidence(device.getDevAbility().isSupportObjectDetectConfidence());
                    devInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMarkBox(device.getDevAbility().isSupportObjectDetectMarkBox());
                    devInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMarkTAG(device.getDevAbility().isSupportObjectDetectMarkTAG());
                    devInfo.getAlarmV3ConfigInfo().setSupportAreaXY(device.getDevAbility().isSupportAreaXY());
                    devInfo.getAlarmV3ConfigInfo().setSupportAreaRect(device.getDevAbility().isSupportAreaRect());
                    devInfo.getAlarmV3ConfigInfo().setSupportAreaLine(device.getDevAbility().isSupportAreaLine());
                    devInfo.getAlarmV3ConfigInfo().setSupportAreaMultiCoor(device.getDevAbility().isSupportAreaMultiCoor());
                    devInfo.getAlarmV3ConfigInfo().setSupportStatusStay(device.getDevAbility().isSupportStatusStay());
                    devInfo.getAlarmV3ConfigInfo().setSupportStatusEnter(device.getDevAbility().isSupportStatusEnter());
                    devInfo.getAlarmV3ConfigInfo().setSupportStatusExit(device.getDevAbility().isSupportStatusExit());
                    devInfo.getAlarmV3ConfigInfo().setSupportControllerTemperature(device.getDevAbility().isSupportControllerTemperature());
                    devInfo.getAlarmV3ConfigInfo().setSupportControllerHumidity(device.getDevAbility().isSupportControllerHumidity());
                }

                // Custom prompt sounds are listed only for devices that have detection types and
                // custom prompt sound support. result stays 0 when the query returns nothing, so
                // this section is then skipped.
                if (device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty() && device.getDevAbility().isSupportCustomPromptSounds()) {
                    int result = 0;
                    int filter = FileListFi.FILE_TYPE.getValue() | FileListFi.FILE_SIZE.getValue() | FileListFi.FILE_STORAGE.getValue();
                    IoTFileListQueryRes fileListQueryRes = null;
                    if (loginHandle.getPver() >= 5) {
                        fileListQueryRes = DeviceFileSetting.fileListQueryByMq(loginHandle.isMRMode(), loginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT, filter, -1, null);
                        if (fileListQueryRes != null) {
                            result = fileListQueryRes.getResult();
                        }
                    } else {
                        fileListQueryRes = DeviceFileSetting.fileListQuery(loginHandle.isMRMode(), loginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT, filter, -1, null);
                        if (fileListQueryRes != null) {
                            result = fileListQueryRes.getResult();
                        }
                    }
                    if (result == 256) {
                        // Any prompt sound data already in devInfo is replaced by this list.
                        devInfo.setPromptSoundsInfoNewPlatform(new PromptSoundsInfoNewPlatform());
                        if (devInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList == null) {
                            devInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList = new LinkedList<>();
                        }
                        for (Object fileInfoObj : fileListQueryRes.getList()) {
                            PromptSoundFileInfo fileInfo = new PromptSoundFileInfo(fileInfoObj);
                            devInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList.add(fileInfo);
                        }
                        devInfo.getPromptSoundsInfoNewPlatform().promptSoundListPropertiesInfo = new PromptSoundListPropertiesInfo(fileListQueryRes.getAttr(), fileListQueryRes.getSpec());
                    }
                }
            }
            // Runs on every successful reply, even without an ability object. Missing sections
            // leave the handle with 0 values and a null preset list.
            int ispStatus = 0;
            int motionTrackStats = 0;
            List<PtzPresetInfo> presetInfoList = null;
            if (devInfo.getPlatformInfo() != null) {
                ispStatus = devInfo.getPlatformInfo().getIspStatus();
                motionTrackStats = devInfo.getPlatformInfo().getMotionTracking();
                presetInfoList = devInfo.getPlatformInfo().getPtzPresetInfoList();
            }
            int lightStatus = 0;
            int sensitivityStatus = 0;
            if (devInfo.getDeviceXParam() != null) {
                lightStatus = devInfo.getDeviceXParam().getnLightValue();
                sensitivityStatus = devInfo.getDeviceXParam().getnLightSensitivity();
            }
            int sdCardState = 0;
            if (devInfo.getmRecordInfo() != null) {
                sdCardState = devInfo.getmRecordInfo().getnRecordStat();
            }
            loginHandle.setLightStatus(lightStatus);
            loginHandle.setSensitivityStatus(sensitivityStatus);
            loginHandle.setnStarLightStatus(ispStatus);
            loginHandle.setMotionTrackStats(motionTrackStats);
            loginHandle.setSDCardState(sdCardState);
            loginHandle.setPtzPresetInfoList(presetInfoList);
        }
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatform() returned: " + devInfo);
        return devInfo;
    }

    private static final int TR_RWTIME_OUT = 8000;
    private static final int TCP_CONNECT_TIME_OUT = 5000;
    private static final int GET_SURVEILLANCE_SIMPLE_LIST_TIME_OUT = 30 * 1000;
    private static final int COMMON_REQUEST_PARAM_VERSION = 1;
    private static final int COMMON_REQUEST_PARAM_SECURE = 2;
    private static final int COMMON_REQUEST_PARAM_MAGIC = 0;
    private static final int DEVICE_CONFIG_DP_PAGE_SIZE = 10;
    public static final byte[] buffer = new byte[512];

    //new platform
    public static DeviceConfigInfo getSdCardConfigInfo(boolean isMR, int nThreadID, LoginHandle loginHandle,
                                                       DeviceConfigInfo deviceConfigInfo) {
        LogUtils.d(TAG, "getSDCardConfigInfoFromNewPlatform() called with: isMR = [" + isMR + "], threadID = ["
                + nThreadID + "], loginHandle = [" + loginHandle + "]");
        ArrayList<Long> dpidList = new ArrayList<>();
        dpidList.add(Protocol.DPID_SD_STATUS);
        dpidList.add(Protocol.DPID_SD_CAPACITY);
        dpidList.add(Protocol.DPID_SD_FORMAT_STATE);
        dpidList.add(Protocol.DPID_RECORD_MODE);
        dpidList.add(Protocol.DPID_RECORD_QUALITY);
        dpidList.add(Protocol.DPID_RECORD_AUDIO);
        dpidList.add(Protocol.DPID_RECORD_LOOP);

        deviceConfigInfo.setnResult(-257);
        if (loginHandle == null) {
            LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: loginHandle is null!");
            return deviceConfigInfo;
        }

        String serverIP = loginHandle.getStrLanIP();
        int serverPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;
        String serverDomain = null;

        if (isMR) {
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(),
                    loginHandle.getModel(), (byte) 6, GET_SURVEILLANCE_SIMPLE_LIST_TIME_OUT);
            if (callSignalHttpsResult != null && callSignalHttpsResult.getResult() == 256) {
                serverDomain = callSignalHttpsResult.getDomain();
                serverIP = callSignalHttpsResult.getTRSIP();
                serverPort = callSignalHttpsResult.getTRSPort();
            } else {
                LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: call signal fail! result=" +
                        (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return deviceConfigInfo;
            }
        }


        Socket socket;
        if (serverDomain != null && serverDomain.length() != 0) {
            socket = Functions.connectToServer(serverDomain, serverPort, TCP_CONNECT_TIME_OUT);
            if (socket == null) {
                socket = Functions.connectToServer(serverIP, serverPort, TCP_CONNECT_TIME_OUT);
            }
        } else {
            socket = Functions.connectToServer(serverIP, serverPort, TCP_CONNECT_TIME_OUT);
        }
        LogUtils.d(TAG, SocketConcat.concatSocket("getSDCardConfigInfoFromNewPlatform: socket=", socket));
        if (socket == null) {
            LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: socket is null!");
            return deviceConfigInfo;
        }

        boolean result = false;
        InputStream is = null;
        OutputStream os = null;

        try {
            if (socket.isConnected()) {
                os = socket.getOutputStream();
                is = socket.getInputStream();
                result = true;
            }

        } catch (IOException ignored) {
        }

        if (result) {
            if (isMR) {
                //FORWARD
                byte[] forwardReq = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
                        callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (forwardReq == null) {
                    Functions.closeSocket(socket, is, os);
                    LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: createFrowardRequestBuffer is null!");
                    return deviceConfigInfo;
                }

                try {
                    os.write(forwardReq, 0, forwardReq.length);
                    os.flush();
                } catch (IOException e) {
                    LogUtils.e(TAG, IoExceptionAppender.appendIoException(e,
                            SocketCloseBuilder.closeSocketToBuilder(socket, is, os,
                                    "getSDCardConfigInfoFromNewPlatform: send forward req fail! e=")));
                    return deviceConfigInfo;
                }

                byte[] recvData = new byte[64];
                Arrays.fill(recvData, (byte) 0);
                int recvLength = Functions.readBuffer(is, recvData, 0, recvData.length, TCP_CONNECT_TIME_OUT);
                LogUtils.d(TAG, IntStringConcat.concatIntString(recvLength, "getSDCardConfigInfoFromNewPlatform: read forward resp size="));

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(recvData);
                LogUtils.d(TAG, "getSDCardConfigInfoFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.closeSocket(socket, is, os);
                    return deviceConfigInfo;
                }

                if (forwardResp.result != 1000) {
                    Functions.closeSocket(socket, is, os);
                    return deviceConfigInfo;
                }
            }


            int dataSegment = dpidList.size() / DEVICE_CONFIG_DP_PAGE_SIZE;
            int segmentTemp = dpidList.size() % DEVICE_CONFIG_DP_PAGE_SIZE;
            if (segmentTemp > 0) {
                dataSegment++;
            }

            for (int i = 0; i < dataSegment; i++) {
                JSONArray dpIDList = new JSONArray();
                //last segment
                if (i == dataSegment - 1 && segmentTemp > 0) {
                    for (int j = 0; j < segmentTemp; j++) {
                        dpIDList.put(dpidList.get(i * DEVICE_CONFIG_DP_PAGE_SIZE + j));
                    }
                } else {
                    for (int j = 0; j < DEVICE_CONFIG_DP_PAGE_SIZE; j++) {
                        dpIDList.put(dpidList.get(i * DEVICE_CONFIG_DP_PAGE_SIZE + j));
                    }
                }

                byte secureType = (byte) loginHandle.getSid();
                int randId = Protocol.createRandomId();
                JSONObject json = new JSONObject();
                try {
                    json.put("dplist", dpIDList);
                } catch (JSONException e) {
                    LogUtils.e(TAG, JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "getSDCardConfigInfoFromNewPlatform: put TR data json fail! e=")));
                }

                byte[] sKey = loginHandle.getsKey();
                byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMR, COMMON_REQUEST_PARAM_VERSION, 939722776, 197376,
                        (short) 1, (byte) COMMON_REQUEST_PARAM_SECURE, secureType, (byte) COMMON_REQUEST_PARAM_MAGIC, randId, json, sKey);
                LogUtils.d(TAG, JsonObjectAppender.appendJsonObject(json, StringIntJoiner.joinStringsAndInts("getSDCardConfigInfoFromNewPlatform: param version=" + COMMON_REQUEST_PARAM_VERSION + ", secure=" + COMMON_REQUEST_PARAM_SECURE + ", sid=", ", magic=" + COMMON_REQUEST_PARAM_MAGIC + ", randId=", ", json=", secureType, randId)));

                if (sendData == null) {
                    Functions.closeSocket(socket, is, os);
                    LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: create send data buffer is null!");
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                try {
                    os.write(sendData, 0, sendData.length);
                    os.flush();

                } catch (IOException e) {
                    LogUtils.e(TAG, IoExceptionAppender.appendIoException(e,
                            SocketCloseBuilder.closeSocketToBuilder(socket, is, os,
                                    "getSDCardConfigInfoFromNewPlatform: send TR data fail! e=")));
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                byte[] respHeaderData = new byte[16];
                Arrays.fill(respHeaderData, (byte) 0);
                int recvLength = Functions.readBuffer(is, respHeaderData, 0, respHeaderData.length, TR_RWTIME_OUT);
                LogUtils.d(TAG, IntStringConcat.concatIntString(recvLength, "getSDCardConfigInfoFromNewPlatform: read TR header size="));

                ResponseHeader respHeader = Protocol.parseResponseHeader(respHeaderData);
                LogUtils.d(TAG, "getSDCardConfigInfoFromNewPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

                if (respHeader == null || respHeader.cmd != 939722776) {
                    //header error
                    Functions.closeSocket(socket, is, os);
                    LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: TR respHeader is error!");
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }


                if (respHeader.dataSize <= 0) {
                    continue;
                }

                //response data
                byte[] recvData2 = new byte[respHeader.dataSize];
                Arrays.fill(recvData2, (byte) 0);
                recvLength = Functions.readBuffer(is, recvData2, 0, respHeader.dataSize, TR_RWTIME_OUT);
                LogUtils.d(TAG, ByteHexAppender.appendHex(recvData2, StringIntStringBuilderFactory.newBuilderWithIntAndString("getSDCardConfigInfoFromNewPlatform: read TR data size=", recvLength, ", dataHex=")));

                //Data recv error
                if (recvLength < respHeader.dataSize) {
                    LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("getSDCardConfigInfoFromNewPlatform: read TR data size error. (", recvLength, ", "), respHeader.dataSize, ")"));
                    Functions.closeSocket(socket, is, os);
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                //get json
                String jsonData = Protocol.decryptJsonData(recvData2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, StringConcat.concatStrings("getSDCardConfigInfoFromNewPlatform: TR jsonData=", jsonData));

                //create json obj
                GetConfigResultJsonParse configResultJsonParse;
                try {
                    configResultJsonParse = new Gson().fromJson(jsonData, GetConfigResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e(TAG, ExceptionToBuilder.appendExceptionString(e,
                            new StringBuilder("getSDCardConfigInfoFromNewPlatform: parse record json fail! e=")));
                    configResultJsonParse = null;
                }

                if (configResultJsonParse == null) {
                    LogUtils.e(TAG, "getSDCardConfigInfoFromNewPlatform: json parse is null!");
                    Functions.closeSocket(socket, is, os);
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                if (Protocol.isResultOk(configResultJsonParse, COMMON_REQUEST_PARAM_VERSION, randId, respHeader, 197377)) {
                    if (configResultJsonParse.getResult().getCode() != 1000) {
                        deviceConfigInfo.setnResult(configResultJsonParse.getResult().getCode());
                    } else {
                        if (configResultJsonParse.getData() != null) {
                            deviceConfigInfo = parseDeviceConfig(deviceConfigInfo, configResultJsonParse.getData().getDplist_result());
                            deviceConfigInfo.setnResult(256);
                        }
                    }
                }

                if (deviceConfigInfo.getnResult() == 1104) {
                    break;
                }
            }
        }

        if (isMR) {
            Protocol.sendShutDown(os, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, is, os);
        return deviceConfigInfo;
    }

    /**
     * This method asks the forwarding server for a device's configuration and parses the typed
     * items in the reply. The result is -257 on connection or I/O failure, 2001 on an unexpected
     * reply header, and 256 once the last item arrives. On a failure partway through the items,
     * the items already parsed stay set on the returned object.
     */
    public static DeviceConfigInfo getDeviceConfigFromMRServer(final int port, final int nDeviceID, int nOPID, LoginHandle loginHandle, String strDomain, String strUsername, String strPassword) {
        DeviceConfigInfo deviceConfigure = new DeviceConfigInfo();
        // -257 is the default returned by every early exit that does not set a result of its own.
        deviceConfigure.setnResult(-257);
        LogUtils.w("Test_4", "getDeviceConfigureFromMRServer ：loginHandle.toString() = " + loginHandle.toString() + " strDomain = "
                + strDomain + " nPort = " + port + " strMRServerIP = null strUsername = " + strUsername + " strPassword = " + "***"
                + " nDeviceID = " + nDeviceID + " nOPID = " + nOPID);
        LogUtils.i("settingLoginTests", "(去转发获取设备配置信息)getDeviceConfigureFromMRServer ：loginHandle.toString() = " + loginHandle.toString() + " strDomain = "
                + strDomain + " nPort = " + port + " strMRServerIP = null strUsername = " + strUsername + " strPassword = " + "***"
                + " nDeviceID = " + nDeviceID + " nOPID = " + nOPID);

        Socket socket = Functions.connectToMRServer(null, 0, 8000, nDeviceID, new int[0]);
        LogUtils.i("Test_4s", SocketConcat.concatSocket("run : 去连接转发相关操作后返回socket = ", socket));
        if (socket == null) {
            LogUtils.i("Test_4s", "socket为空直接返回-257");
            return deviceConfigure;
        }

        Socket bAlive = socket;
        InputStream reader = null;
        OutputStream os = null;
        boolean isConnectOK;
        try {
            if (!bAlive.isConnected()) {
                LogUtils.i("Test_4s", "Socket没有Connected");
                IOManager.closeSocket(bAlive);
                return deviceConfigure;
            }
            os = bAlive.getOutputStream();
            reader = bAlive.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
            LogUtils.i("Test_4s", "catch Exception isConnectOK = false");
            IOManager.closeSocket(bAlive);
        }
        LogUtils.w("Test_4s", StringBooleanConcat.concatBoolean("getDeviceConfigureFromMRServer   isConnectOK = ", isConnectOK));
        if (isConnectOK) {
            byte bEnviron;
            // tmpBuffer is the same array as scratchBuffer. The handle and device ID written later
            // through scratchBuffer therefore land in this same request.
            byte tmpBuffer[] = scratchBuffer;
            // The buffer is zeroed first so that unused fields and the padding after strings go
            // out as zeros instead of bytes from an earlier reply.
            Arrays.fill(tmpBuffer, (byte) 0);
            Functions.IntToBytes(365, tmpBuffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, tmpBuffer, 4);
            if (strDomain != null) {
                bEnviron = 0x00;
                System.arraycopy(strDomain.getBytes(), 0, tmpBuffer, bEnviron + 8, strDomain.getBytes().length);
            }
            // The domain field runs from byte 8 to byte 57. The port is written after the domain,
            // so it overwrites any domain bytes past 50.
            Functions.IntToBytes(port, tmpBuffer, 58);
            if (strUsername != null) {
                // The username field runs from byte 62 up to the marker bytes at 94.
                System.arraycopy(strUsername.getBytes(), 0, tmpBuffer, 62, strUsername.getBytes().length);
            }
            Arrays.fill(new byte[112], (byte) 0);
            if (strPassword != null) {
                // four marker bytes, then the random key and the encrypted password
                bEnviron = 0x7F;
                tmpBuffer[94] = bEnviron;
                bEnviron = 0x6F;
                tmpBuffer[95] = bEnviron;
                bEnviron = 0x5F;
                tmpBuffer[96] = bEnviron;
                bEnviron = 0x64;
                tmpBuffer[97] = bEnviron;
                // A new 16-character key is generated for each request.
                String task = Functions.getCharAndNumr(16);
                System.arraycopy(task.getBytes(), 0, tmpBuffer, 98, task.getBytes().length);
                try {
                    // The password is encrypted twice: first with LoginHelper.sRandomKey, then
                    // with the 16-character per-request key. That key is also placed in the
                    // request at byte 98. The result starts at byte 114, and the handle field
                    // begins at byte 222.
                    byte result[] = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes()), task.getBytes());
                    int offset = 114;
                    System.arraycopy(result, 0, tmpBuffer, offset, result.length);
                } catch (Exception e10) {
                }
            }
            // The login handle and device ID sit at fixed offsets 222 and 226, after the password
            // area.
            Functions.IntToBytes(loginHandle.getlHandle(), scratchBuffer, 222);
            Functions.IntToBytes(nDeviceID, scratchBuffer, 226);
            try {
                // Only the first 256 bytes of the 512-byte buffer make up the request. Layout:
                // command at 0, OS type at 4, domain at 8, port at 58, username at 62, markers at
                // 94, key at 98, password at 114, handle at 222, device ID at 226.
                os.write(scratchBuffer, 0, 256);
                os.flush();
            } catch (IOException e) {
                //发送数据失败 退出
                IOManager.closeOutStream(os);
                IOManager.closeInStream(reader);
                LogUtils.i("Test_4s", "run: 2 - reader = null");
                IOManager.closeSocket(bAlive);
                LogUtils.i("Test_4s", "return last-9");
                return deviceConfigure;
            }

            // The buffer is cleared after sending because the same array then receives the reply.
            Arrays.fill(scratchBuffer, (byte) 0);
            int nCanReadSize;
            int nResultCmd = 0;
            int nResultValue = 0;
            int nVersion = 0;
            int nCount = 0;
            LogUtils.w("Test_4s", "getDeviceConfigureFromMRServer connect to recv");
            nCanReadSize = 0;
            // Replies whose command is 2000 are interim wait messages. They are skipped, and the
            // loop ends at the first header with any other command. The loop also ends as soon as
            // requestSeq no longer equals nOPID, which lets another caller abandon this request by
            // changing requestSeq.
            while (requestSeq == nOPID) {
                LogUtils.w("Test_4s", IntStringConcat.concatIntString(nCanReadSize, " 1 nCanReadSize = "));
                // nCanReadSize counts the bytes already known to be readable. The code waits for
                // data only when fewer than the 12 header bytes are known to be available.
                if (nCanReadSize < 12) {
                    nCanReadSize = IOManager.checkReadForDataSize(reader, 12, 6000);
                    LogUtils.w("Test_4s", IntStringConcat.concatIntString(nCanReadSize, " 2 nCanReadSize = "));

                    if (nCanReadSize < 12) {
                        IOManager.closeOutStream(os);
                        IOManager.closeInStream(reader);
                        LogUtils.i("Test_4s", "run: 3 reader = null");
                        IOManager.closeSocket(bAlive);
                        LogUtils.i("Test_4s", "return last-8");
                        return deviceConfigure;
                    }
                }
                LogUtils.w("Test_4s", IntStringConcat.concatIntString(nCanReadSize, "getDeviceConfigureFromMRServer can recv:"));
                // 12-byte reply header: command, result, version, item count
                try {
                    reader.read(scratchBuffer, 0, 12);
                } catch (IOException e) {
                    IOManager.closeOutStream(os);
                    IOManager.closeInStream(reader);
                    LogUtils.i("Test_4s", "run: 4 reader = null");
                    IOManager.closeSocket(bAlive);
                    LogUtils.i("Test_4s", "return last-7");
                    return deviceConfigure;
                }
                nCanReadSize -= 12;
                // The reply header holds a 4-byte command, a 4-byte result, a 2-byte version and a
                // 2-byte item count.
                nResultCmd = Functions.BytesToInt(scratchBuffer, 0);
                nResultValue = Functions.BytesToInt(scratchBuffer, 4);
                nVersion = Functions.BytesToShort(scratchBuffer, 8);
                nCount = Functions.BytesToShort(scratchBuffer, 10);
                LogUtils.w("Test_4", StringIntJoiner.joinStringsAndInts("RECVResult:  (", ", ", ", ", nResultCmd, nResultValue).append(nVersion).append(", ").append(nCount).append(")").toString());
                // Every header, including wait replies, overwrites the stored version. The version
                // of the final header is kept and is also passed to parseAlarmInfo.
                deviceConfigure.setnVersion(nVersion);
                if (nResultCmd != 2000) {
                    break;
                }
                LogUtils.w("Test_4", BuilderIntStringAppender.appendIntAndString(StringIntJoiner.joinStringsAndInts("RECV: wait(", ", 2000, ", ", ", nResultCmd, nVersion), nCount, ")"));
            }
            LogUtils.w("Test_4s", StringIntJoiner.joinStringsAndInts("RECV: nResultCmd = ", ", nResultValue = ", ", nVersion = ", nResultCmd, nResultValue).append(nVersion).append(", nCount = ").append(nCount).toString());
            nCanReadSize -= 12;
            // The only reply accepted is command 465 with result 1001 and at least one item.
            // Anything else returns 2001. This includes the case where the header loop never ran,
            // because requestSeq had already changed and nResultCmd is still 0.
            if (nResultCmd != 465 || nResultValue != 1001 || nCount <= 0) {
                IOManager.closeOutStream(os);
                IOManager.closeInStream(reader);
                IOManager.closeSocket(bAlive);
                deviceConfigure.setnResult(2001);
                LogUtils.i("Test_4s", "return last-6");
                return deviceConfigure;
            }
            while (requestSeq == nOPID) {
                // Each item starts with a 5-byte header. The code waits only when fewer than 5
                // bytes are known to be readable.
                if (nCanReadSize < 5) {
                    nCanReadSize = IOManager.checkReadForDataSize(reader, 5, 6000);
                }
                if (nCanReadSize < 5) {
                    IOManager.closeOutStream(os);
                    IOManager.closeInStream(reader);
                    IOManager.closeSocket(bAlive);
                    LogUtils.i("Test_4s", "return last-5");
                    return deviceConfigure;
                }
                // 5-byte item header: flag, item index, item type, payload size
                try {
                    // The buffer is cleared before every item. A parser reading past uSize then
                    // sees zeros rather than bytes left over from the previous item.
                    Arrays.fill(scratchBuffer, (byte) 0);
                    reader.read(scratchBuffer, 0, 5);
                } catch (IOException e) {
                    IOManager.closeOutStream(os);
                    IOManager.closeInStream(reader);
                    IOManager.closeSocket(bAlive);
                    LogUtils.i("Test_4s", "return last-4");
                    return deviceConfigure;
                }
                nCanReadSize -= 5;
                int i;
                byte byFlag = scratchBuffer[0];
                byte byNum = scratchBuffer[1];
                byte byType = scratchBuffer[2];
                // Item header: byte 0 is a flag, byte 1 the item number, byte 2 the type, and
                // bytes 3 and 4 the payload size.
                int uSize = Functions.BytesToShort(scratchBuffer, 3);
                LogUtils.w("Test_4s", StringIntJoiner.joinStringsAndInts("PH:(byFlag = ", ", byNum = ", ", byType = ", byFlag, byNum).append(byType).append(", uSize = ").append(uSize).append(")").toString());
                // uSize is bounded by the buffer length, so one payload never overruns
                // scratchBuffer. A 5-byte header that claims more than 512 bytes ends the request
                // with -257.
                if (uSize < 0 || uSize > scratchBuffer.length) {
                    IOManager.closeOutStream(os);
                    IOManager.closeInStream(reader);
                    IOManager.closeSocket(bAlive);
                    LogUtils.i("Test_4s", "return last-3");
                    return deviceConfigure;
                }
                // This is the same pattern for the payload: it waits only when the known readable
                // count is below uSize.
                if (nCanReadSize < uSize) {
                    nCanReadSize = IOManager.checkReadForDataSize(reader, uSize, 6000);
                }
                if (nCanReadSize < uSize) {
                    IOManager.closeOutStream(os);
                    IOManager.closeInStream(reader);
                    IOManager.closeSocket(bAlive);
                    LogUtils.i("Test_4s", "return last-2");
                    return deviceConfigure;
                }
                try {
                    Arrays.fill(scratchBuffer, (byte) 0);
                    reader.read(scratchBuffer, 0, uSize);
                } catch (IOException e) {
                    IOManager.closeOutStream(os);
                    IOManager.closeInStream(reader);
                    IOManager.closeSocket(bAlive);
                    LogUtils.i("Test_4s", "return last-1");
                    return deviceConfigure;
                }
                nCanReadSize -= uSize;
                // The payload is consumed before the type is examined. An unknown type, which
                // falls to default, is skipped without losing alignment with the next item header.
                switch (byType) {
                    case (byte) 1:
                        LogUtils.w("Test_4s", "Type INFO_NETWORK");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        NetworkConfigInfo networkInfo = parseNetworkConfig(scratchBuffer, uSize);
                        deviceConfigure.setmNetworkInfo(networkInfo);
                        break;
                    case (byte) 2:
                        LogUtils.w("Test_4s", "Type INFO_RECORD");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        RecordConfigInfo recordInfo = parseRecordInfo2(scratchBuffer, uSize);
                        deviceConfigure.setmRecordInfo(recordInfo);
                        break;
                    case (byte) 3:
                        LogUtils.w("Test_4s", "Type INFO_ALARM");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        LogUtils.i("TEST_alarm", "互联网");
                        AlarmConfigInfo alarmInfo = parseAlarmInfo(scratchBuffer, uSize, nVersion);
                        deviceConfigure.setAlarmInfo(alarmInfo);
                        break;
                    case (byte) 4:
                        LogUtils.w("Test_4s", "Type INFO_VERSION");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        VersionConfigInfo versionInfo = parseVersionConfigInfo(scratchBuffer, uSize);
                        deviceConfigure.setmVersionInfo(versionInfo);
                        break;
                    case (byte) 5:
                        LogUtils.w("Test_4s", "Type INFO_IP");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        IPConfigInfo ipInfo = parseIPConfigInfo(scratchBuffer, uSize);
                        deviceConfigure.setmIPInfo(ipInfo);
                        break;
                    case (byte) 6:
                        LogUtils.w("Test_4s", "Type INFO_DATETIME");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        DateTimeConfigInfo datetimeInfo = parseDatetimeInfo(scratchBuffer, uSize);
                        deviceConfigure.setmDateTimeInfo(datetimeInfo);
                        break;
                    case (byte) 7:
                        LogUtils.w("Test_4s", "Type INFO_MOTION_SENSITIVITY");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        DeviceXParam deviceXParamInfo = parseDeviceXParamInfo(scratchBuffer, uSize);
                        deviceConfigure.setDeviceXParam(deviceXParamInfo);
                        break;
                    case (byte) 8:
                        LogUtils.w("Test_4", "Type INFO_THEMAL(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        ThermalConfigInfo thermalConfigInfo = parseThermalConfigInfo(scratchBuffer, uSize);
                        deviceConfigure.setThermalInfo(thermalConfigInfo);
                        break;
                    case (byte) 9:
                        LogUtils.w("Test_4s", "Type INFO_PTZX_CRUISE(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        PTZXCruiseConfigInfo ptzxCruiseConfigInfo = parsePTZXCruiseConfigInfo(scratchBuffer, uSize);
                        deviceConfigure.setPTZXCruiseConfigInfo(ptzxCruiseConfigInfo);
                        break;
                    case (byte) 10:
                        LogUtils.w("Test_4s", "Type INFO_WHITE_LIGHT(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        WhiteLightConfigInfo whiteLightInfo = parseWhiteLightInfo(scratchBuffer, uSize);
                        deviceConfigure.setWhiteLightInfo(whiteLightInfo);
                        break;
                    case (byte) 11:
                        LogUtils.w("Test_4", "Type INFO_PRIVATE_CONTROL(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        PrivateModeInfo privateModeInfo = parsePrivateControlInfo(scratchBuffer, uSize);
                        deviceConfigure.setPrivateModeInfo(privateModeInfo);
                        break;
                    case (byte) 14:
                        LogUtils.i("Test_4s", " Type INFO_AI_HUMAN_DETECT");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        AIHumanDetectConfigInfo aiHumanDetectConfigInfo = parseAIHumanDetectConfig(scratchBuffer, uSize);
                        // The AI human-detect settings are stored only when detection is enabled.
                        // When it is disabled, deviceConfigure keeps whatever value it had for
                        // that field.
                        if (aiHumanDetectConfigInfo.getHumanDetectEnable() != 0) {
                            deviceConfigure.setAIHumanDetectConfigInfo(aiHumanDetectConfigInfo);
                        }
                        break;
                    case (byte) 15:
                        LogUtils.w("Test_4s", "Type INFO_TIME_BACKTRACKING(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = parseTimeBacktrackingConfigInfo(scratchBuffer, uSize);
                        deviceConfigure.setTimeBacktrackingConfigInfo(timeBacktrackingConfigInfo);
                        break;
                    case (byte) 16:
                        LogUtils.w("Test_4", "Type INFO_CPE(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        CPEInfo cpePIFO = parseCPEInfo(scratchBuffer, uSize);
                        deviceConfigure.setCpeInfo(cpePIFO);
                        break;
                    case (byte) 17:
                        LogUtils.d("Test_4", "Type INFO_CAR(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        CarDetectConfigInfo carDetectConfigInfo = parseCarDetectInfo(scratchBuffer, uSize);
                        deviceConfigure.setCarDetectConfigInfo(carDetectConfigInfo);
                        break;
                    case (byte) 18:
                        LogUtils.d("Test_4", "Type INFO_PET(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        PetDetectConfigInfo petDetectConfigInfo = parsePetDetectInfo(scratchBuffer, uSize);
                        deviceConfigure.setPetDetectConfigInfo(petDetectConfigInfo);
                        break;
                    case (byte) 19:
                        LogUtils.w("Test_4", "Type INFO_PIR_WAKEUP(WAN)");
                        stringBuilder = new StringBuilder();
                        for (i = 0; i < uSize; i++) {
                            stringBuilder.append(String.format("%02X ", new Object[]{Byte.valueOf(scratchBuffer[i])}));
                        }
                        LogUtils.d("Test_4", BuilderConcat.appendBuilder(stringBuilder, new StringBuilder("buffer(hex): ")));
                        PirWakeUpConfigInfo pirWakeUpInfo = parsePirWakeUpConfigInfo(scratchBuffer, uSize);
                        // The PIR wake-up info is always marked 1001 once its item is parsed,
                        // whatever the payload held.
                        pirWakeUpInfo.nResult = 1001;
                        deviceConfigure.setPirWakeUpConfigInfo(pirWakeUpInfo);
                        break;
                    default:
                        LogUtils.w("Test_4s", "Type ERROR");
                        break;
                }
                // Items are numbered from zero, so the reply is complete when the item numbered
                // nCount - 1 arrives. For example, with nCount 3 it finishes after item 2. Only
                // this path sets result 256. If that item never comes, the loop keeps reading
                // until a wait or read fails or requestSeq changes, and the result stays -257.
                if (byNum == nCount - 1) {
                    LogUtils.w("Test_4s", "Recv OK");
                    deviceConfigure.setnResult(256);
                    break;
                }
            }
            // The streams and socket are closed on every path that leaves the item loop normally,
            // whether it completed or was abandoned through requestSeq.
            IOManager.closeOutStream(os);
            IOManager.closeInStream(reader);
            IOManager.closeSocket(bAlive);
        }
        LogUtils.i("Test_4s", DeviceConfigConcat.concatDeviceConfig("run: getDeviceConfigureFromMRServer 最后返回的 deviceConfigure = ", deviceConfigure));
        return deviceConfigure;
    }

    public static final byte[] BUFFER = new byte[512];

    public static AlarmConfigInfo parseAlarmInfo(byte[] buffer, int buffer_len, int verison) {
        if(buffer_len <= 0){return null;}
        byte nHasVoicePromptsConfig = buffer[0] ;
        byte nVoicePromptsMainSwitch = buffer[1] ;
        byte nAlarmVoiceSwitch = buffer[2];
        LogUtils.w("Test_5", "nVLanguage := " + buffer[3]);
        byte nHasExIOConfig = buffer[4];
        byte nIOMode = buffer[5];
        byte nHasAlarmConfig = buffer[6];
        byte nMainAlarmSwitch = buffer[7];
        LogUtils.w("Test_5", "nMotionAlarmSwitch = "+buffer[8]);
        byte nMotionAlarmSwitch = buffer[8];
        byte nPirAlarmSwitch = buffer[9];
        byte nSmokeAlarmSwitch = buffer[10];
        byte nCanSetTimeAndArea = buffer[11];
        byte customAlarmTimeNumber = buffer[12];
        byte nServerAlarmSwitch1 = buffer[13];
        LogUtils.w("Test_5", "starthour1 := " + buffer[14]);
        byte nStartHour1 = buffer[14];
        LogUtils.w("Test_5", "startmin1 := " + buffer[15]);
        byte nStartMin1 = buffer[15];
        byte nStartSec1 = buffer[16];
        LogUtils.w("Test_5", "endhour1 := " + buffer[17]);
        byte nEndHour1 = buffer[17];
        LogUtils.w("Test_5", "endmin1 := " + buffer[18]);
        byte nEndMin1 = buffer[18];
        byte nEndSec1 = buffer[19];
        byte nServerAlarmSwitch2 = buffer[20];
        byte nStartHour2 = buffer[21];
        byte nStartMin2 = buffer[22];
        byte nStartSec2 = buffer[23];
        byte nEndHour2 = buffer[24];
        byte nEndMin2 = buffer[25];
        byte nEndSec2 = buffer[26];
        byte nServerAlarmSwitch3 = buffer[27];
        byte nStartHour3 = buffer[28];
        byte nStartMin3 = buffer[29];
        byte nStartSec3 = buffer[30];
        byte nEndHour3 = buffer[31];
        byte nEndMin3 = buffer[32];
        byte nEndSec3 = buffer[33];
        byte nAlarmrows = buffer[34];
        byte nAlarmcolumns = buffer[35];
        LogUtils.w("Test_5", "alarmrows := " + nAlarmrows);
        LogUtils.w("Test_5", "alarmcolumns := " + nAlarmcolumns);
        ArrayList<Integer> nAlarmAreaList= new ArrayList<Integer>();
        int nAlarmAreaEnd = Math.min(36 + nAlarmrows * nAlarmcolumns, Math.min(buffer_len, buffer.length));
        for (int i = 36; i < nAlarmAreaEnd; i++) {
            nAlarmAreaList.add(i-36, (int)buffer[i]);
        }
        LogUtils.w("Test_5", "alarmarea := "+nAlarmAreaList);
        LogUtils.w("Test_5", "nHasVoicePromptsConfig := " + nHasVoicePromptsConfig);
        byte aiEnable = buffer[100];
        byte aiSwitch = buffer[101];
        LogUtils.w("Test_5", "aiEnable = " + aiEnable + ",aiSwitch = " + aiSwitch);
        DeviceAlarmSetting.ServerAlarmAreaList = nAlarmAreaList;
        AlarmConfigInfo alarmInfo = new AlarmConfigInfo();
        LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> verison: " + verison);
        if(verison < 2){
            byte nHasHeightTemperature = buffer[102];
            byte nHeightTemperatureAlarmSwitch = buffer[103];
            int nHeightTemperatureValues = Functions.BytesToShort(buffer, 104);
            byte nHeigthTemperatureAlarmSoundSwitch = buffer[106];
            byte nHasLowTemperatureConfig = buffer[107];
            byte nLowTemperatureAlarmSwitch = buffer[108];
            int nLowTemperatureValues = Functions.BytesToShort(buffer, 109);
            byte nLowTemperatureAlarmSoundSwitch = buffer[111];
            byte nHasCryDetectionConfig = buffer[112];
            byte nCryDetectionSwitch = buffer[113];
            LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> hasHeightTemperatureAlarmConfig = " + nHasHeightTemperature + " ,\n" +
                    "heightTemperatureAlarmSwitch = " + nHeightTemperatureAlarmSwitch + " ,\n" +
                    "heightTemperatrueValues = " + nHeightTemperatureValues + " ,\n" +
                    "heightTemperatureAlarmSoundSwitch =" + nHeigthTemperatureAlarmSoundSwitch + " ,\n" +
                    "hasLowTemperatureAlarmConfig = " + nHasLowTemperatureConfig + " ,\n" +
                    "lowTemperatureAlarmSwitch = " + nLowTemperatureAlarmSwitch + " ,\n" +
                    "lowTemperatureValues = " + nLowTemperatureValues + " ,\n" +
                    "lowTemperatureAlarmSoundSwitch = " + nLowTemperatureAlarmSoundSwitch + " ,\n" +
                    "hasCryDetectionConfig = " + nHasCryDetectionConfig + " ,\n" +
                    "cryDetectionSwitch = " + nCryDetectionSwitch);
            alarmInfo.setHasHeightTemperatureConfig(Functions.isValueTrue(nHasHeightTemperature));
            alarmInfo.setHeightTemperatureAlarmSwitch(Functions.isValueTrue(nHeightTemperatureAlarmSwitch));
            alarmInfo.setHeightTemperatureValue(nHeightTemperatureValues);
            alarmInfo.setHightTemperatureAlarmSoundSwitch(Functions.isValueTrue(nHeigthTemperatureAlarmSoundSwitch));
            alarmInfo.setHasLowTemperatureConfig(Functions.isValueTrue(nHasLowTemperatureConfig));
            alarmInfo.setLowTemperatureAlarmSwitch(Functions.isValueTrue(nLowTemperatureAlarmSwitch));
            alarmInfo.setLowTemperatureValue(nLowTemperatureValues);
            alarmInfo.setLowTemperatureAlarmSoundSwitch(Functions.isValueTrue(nLowTemperatureAlarmSoundSwitch));
            alarmInfo.setHasCryDetectionConfig(Functions.isValueTrue(nHasCryDetectionConfig));
            alarmInfo.setCryDetectionSwitch(Functions.isValueTrue(nCryDetectionSwitch));
        }
        byte nMotionAlarmFrame = buffer[114];
        LogUtils.i("DeviceConfigSetting", "motionAlarmFrame: " + nMotionAlarmFrame);
        alarmInfo.setMotionAlarmFrame(nMotionAlarmFrame);
        byte motionLightDetection = buffer[115];
        LogUtils.i("DeviceConfigSetting", "motionLightDetection = " + motionLightDetection);
        int supportLanguage = Functions.BytesToInt(buffer, 116);
        byte nCustomSpeechFlag = buffer[120];
        LogUtils.i("DeviceConfigSetting", "supportLanguage:" + supportLanguage + ", customSpeechFlag = " + nCustomSpeechFlag);
        alarmInfo.setCustomAlarmTimeNumber(customAlarmTimeNumber);
        alarmInfo.setnResult(256);
        alarmInfo.setCanSetTimeAndArea(nCanSetTimeAndArea);
        alarmInfo.setAlarmcolumns(nAlarmcolumns);
        alarmInfo.setAlarmrows(nAlarmrows);
        alarmInfo.setServerAlarmSwitch1(nServerAlarmSwitch1);
        alarmInfo.setServerAlarmSwitch2(nServerAlarmSwitch2);
        alarmInfo.setServerAlarmSwitch3(nServerAlarmSwitch3);
        alarmInfo.setStarthour1(nStartHour1);
        alarmInfo.setStarthour2(nStartHour2);
        alarmInfo.setStarthour3(nStartHour3);
        alarmInfo.setStartmin1(nStartMin1);
        alarmInfo.setStartmin2(nStartMin2);
        alarmInfo.setStartmin3(nStartMin3);
        alarmInfo.setStartsec1(nStartSec1);
        alarmInfo.setStartsec2(nStartSec2);
        alarmInfo.setStartsec3(nStartSec3);
        alarmInfo.setEndhour1(nEndHour1);
        alarmInfo.setEndhour2(nEndHour2);
        alarmInfo.setEndhour3(nEndHour3);
        alarmInfo.setEndmin1(nEndMin1);
        alarmInfo.setEndmin2(nEndMin2);
        alarmInfo.setEndmin3(nEndMin3);
        alarmInfo.setEndsec1(nEndSec1);
        alarmInfo.setEndsec2(nEndSec2);
        alarmInfo.setEndsec3(nEndSec3);
        alarmInfo.setHasVoicePromptsConfig(Functions.isValueTrue(nHasVoicePromptsConfig));
        alarmInfo.setbVoicePromptsMainSwitch(Functions.isValueTrue(nVoicePromptsMainSwitch));
        alarmInfo.setbAlarmVoiceSwitch(Functions.isValueTrue(nAlarmVoiceSwitch));
        alarmInfo.setHasExIOConfig(Functions.isValueTrue(nHasExIOConfig));
        alarmInfo.setnLanguage( buffer[3]);
        alarmInfo.setnIOMode(nIOMode);
        alarmInfo.setHasAlarmConfig(Functions.isValueTrue(nHasAlarmConfig));
        alarmInfo.setbMainAlarmSwitch(Functions.isValueTrue(nMainAlarmSwitch));
        alarmInfo.setHasMotionAlarmConfig(Functions.isValueSupport(nMotionAlarmSwitch));
        alarmInfo.setbMotionAlarmSwitch(Functions.isValueTrue(nMotionAlarmSwitch));
        alarmInfo.setbPIRAlarmSwitch(Functions.isValueTrue(nPirAlarmSwitch));
        alarmInfo.setbSmokeAlarmSwitch(Functions.isValueTrue(nSmokeAlarmSwitch));
        alarmInfo.setAlarmAreaList(nAlarmAreaList);
        alarmInfo.setAiEnable(aiEnable);
        alarmInfo.setAiSwitch(aiSwitch);
        alarmInfo.setMotionLightDetection(motionLightDetection);
        alarmInfo.setSupportLanguage(supportLanguage);
        alarmInfo.setCustomSpeechFlag(nCustomSpeechFlag);
        return alarmInfo;
    }

	public static ActionResult startActionFromNewPlatform2(boolean isMR, LoginHandle loginHandle, long daid,
			int threadID, int vsBmp, JSONObject in) {
		LogUtils.feedback().d("DeviceConfigSetting", "startActionFromNewPlatform() called with: " +
				"isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle
				+ "], daid = [" + daid + "], vsBmp = [" + vsBmp + "], in = [" + in + "]");
		
		ActionResult execResult = new ActionResult();
		execResult.setResult(-257);
		if (loginHandle == null) {
			LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: loginHandle is null!");
			return execResult;
		}
		
		String domain = null, ip = loginHandle.getStrLanIP();
		int port = 8089;
		CallSignalHttpsResult callResult = null;
		
		if (isMR) {
			callResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(),
					loginHandle.getModel(), (byte) 10, 30000);
			
			if (callResult == null || callResult.getResult() != 256) {
				LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: call signal fail! result=" + (callResult != null ? callResult.getResult() : null));
				
				return execResult;
			}
			
			domain = callResult.getDomain();
			ip = callResult.getTRSIP();
			port = callResult.getTRSPort();
			
			LogUtils.feedback().d("DeviceConfigSetting", "startActionFromNewPlatform: domain=" + domain + " ip=" + ip + " port=" + port);
		}
		
		// 先域名再IP 域名连接失败就IP连接
		Socket socket = null;
		if (domain == null || domain.length() == 0) {
			socket = Functions.connectToServer(ip, port, 5000);
		} else {
			socket = Functions.connectToServer(domain, port, 5000);
			if (socket == null) {
				socket = Functions.connectToServer(ip, port, 5000);
			}
		}
		
		LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: socket=" + socket);
		if (socket == null) {
			LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: socket is null!");
			return execResult;
		}
		
		OutputStream out = null;
		InputStream in1 = null;
		boolean isConnected = true;
		
		try {
			if (socket.isConnected()) {
				out = socket.getOutputStream();
				in1 = socket.getInputStream();
				isConnected = true;
			}
			else {
				isConnected = false;
			}
		} catch (IOException e) {
			LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: connect to server fail! e=" + e);
			isConnected = false;
		}
		
		if (isConnected) {
			// 魔方 转发请求
			if (isMR) {
				byte[] forwardBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
						callResult.getChannelHandle(), callResult.getChannelToken());
				if (forwardBuffer == null) {
					Functions.closeSocket(socket, in1, out);
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: createFrowardRequestBuffer is null!");
					return execResult;
				}
				
				try {
					out.write(forwardBuffer, 0, forwardBuffer.length);
					out.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, in1, out);
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: send forward req fail! e=" + e);
					return execResult;
				}
				
				byte[] forwardHeaderBuffer = new byte[64];
				Arrays.fill(forwardHeaderBuffer, (byte) 0);
				int len = Functions.readBuffer(in1, forwardHeaderBuffer, 0, forwardHeaderBuffer.length, 5000);
				LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read forward resp size=" + len);
				
				ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardHeaderBuffer);
				LogUtils.feedback().i("DeviceConfigSetting", "startActionFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
				
				if (forwardResp == null || forwardResp.cmd != 1101) {
					Functions.closeSocket(socket, in1, out);
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: forwardResp is error" + (forwardResp != null ? forwardResp.cmd : null));
					return execResult;
				}
				
				if (forwardResp.result != 1000) {
					Functions.closeSocket(socket, in1, out);
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: forwardResp result is error" + forwardResp.result);
					return execResult;
				}
			}
			
			byte sid = (byte) loginHandle.getSid();
			int randomID = Protocol.createRandomId();
			JSONObject jo = createActionJsonObj(daid, vsBmp, false, in);
			byte secureType = 2;
			byte [] sendBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 0x00030308, (short) 1, secureType, sid, (byte)0, randomID, jo, loginHandle.getsKey());
			LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: param" + " version=1"
					+ ", secure=" + secureType + ", sid=" + sid + ", magic=0" + ", randId=" + randomID + ", json=" + jo);
			
			if (sendBuffer == null) {
				Functions.closeSocket(socket, in1, out);
				LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: create send data buffer is null!");
				return execResult;
			}
			
			try {
				out.write(sendBuffer, 0, sendBuffer.length);
				out.flush();
			} catch (IOException e) {
				Functions.closeSocket(socket, in1, out);
				LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: send TR data fail! e=" + e);
				return execResult;
			}
			
			byte[] headBuffer = new byte[16];
			Arrays.fill(headBuffer, (byte) 0);
			int len = Functions.readBuffer(in1, headBuffer, 0, headBuffer.length, 8000);
			LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read TR header size=" + len);
			
			ResponseHeader respHeader = Protocol.parseResponseHeader(headBuffer);
			LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
			
			if (respHeader == null || respHeader.cmd != 939722776) {
				Functions.closeSocket(socket, in1, out);
				LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: TR respHeader is error!");
				return execResult;
			}
			
			if (respHeader.dataSize > 0) {
				ByteArrayOutputStream received = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int total = 0;
				while (total < respHeader.dataSize) {
					int want = Math.min(chunk.length, respHeader.dataSize - total);
					int n = Functions.readBuffer(in1, chunk, 0, want, 8000);
					if (n <= 0) {
						break;
					}
					received.write(chunk, 0, n);
					total += n;
					if (n < want) {
						break;
					}
				}
				byte[] dataBuffer = received.toByteArray();
				len = total;
				// hex dump of the received data for the debug log
				StringBuilder dataHex = new StringBuilder();
				for (byte value : dataBuffer) {
					dataHex.append(String.format("%02x", value));
				}
				LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size=" + len + ", dataHex=" + dataHex);
				
				if (len < respHeader.dataSize) {
					LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size error. (" +
							len + ", " + respHeader.dataSize + ")");
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size error. (" +
							len + ", " + respHeader.dataSize + ")");
					Functions.closeSocket(socket, in1, out);
					return execResult;
				}
				
				String json = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
				LogUtils.feedback().i("DeviceConfigSetting", "startActionFromNewPlatform: TR jsonData=" + json);
				
				ActionResultJsonParse jsonParse = null;
				try {
					Gson gson = new Gson();
					jsonParse = gson.fromJson(json, ActionResultJsonParse.class);
				} catch (Exception e) {
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: parse record json fail! e=" + e.toString());
				}
				
				if (jsonParse == null) {
					LogUtils.feedback().e("DeviceConfigSetting", "startActionFromNewPlatform: json parse is null!");
					Functions.closeSocket(socket, in1, out);
					return execResult;
				}
				
				if (Protocol.isResultOk(jsonParse, 1, randomID, respHeader, 197385)) {
					if(jsonParse.getResult().getCode() == 1000) {
						execResult.setResult(256);
					}else {
						execResult.setResult(jsonParse.getResult().getCode());
					}
				}
			}
		}
		
		// 魔方关闭tcp连接
		if (isMR) {
			Protocol.sendShutDown(out, (byte)loginHandle.getSid());
		}
		
		Functions.closeSocket(socket, in1, out);
		LogUtils.feedback().i("DeviceConfigSetting", "startActionFromNewPlatform: TR response=" + execResult);
		return execResult;
	}

    /**
     * 获取指定登录句柄的中继设备数据列表
     * @param isMR                  是否属于中继数据
     * @param threadID              监听线程ID
     * @param loginHandle           登录句柄
     */
    public static RepeaterStationDeviceListInfo getRepeaterStationDeviceList(boolean isMR, int threadID, LoginHandle loginHandle){
        LogUtils.d("DeviceConfigSetting", "startActionGetRepeaterStationDevList() called with: isMR = ["
                + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "]");
        RepeaterStationDeviceListInfo listInfo = new RepeaterStationDeviceListInfo();
        listInfo.setResult(-257);
        ArrayList<RepeaterStationDeviceInfo> list = new ArrayList<>();
        listInfo.setDeviceInfoList(list);

        if(null == loginHandle){
            LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: loginHandle is null!");
            return listInfo;
        }

        String TRSAddr = loginHandle.getStrLanIP();
        int tRSPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;
        String domain = null;

        if(isMR){
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
            if((null == callSignalHttpsResult) || (256 != callSignalHttpsResult.getResult())){
                LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return listInfo;
            }

            domain = callSignalHttpsResult.getDomain();
            TRSAddr = callSignalHttpsResult.getTRSIP();
            tRSPort = callSignalHttpsResult.getTRSPort();
        }

        Socket socket = null;
        if(null != domain && domain.length() != 0){
            socket = Functions.connectToServer(domain, tRSPort, 5000);
            if(null == socket){
                socket = Functions.connectToServer(TRSAddr, tRSPort, 5000);
            }
        }else{
            socket = Functions.connectToServer(TRSAddr, tRSPort, 5000);
        }

        LogUtils.d("DeviceConfigSetting", new Object[]{SocketConcat.concatSocket("startActionGetRepeaterStationDevList: socket=", socket)});
        if(null == socket){
            LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: socket is null!");
            return listInfo;
        }

        boolean flag = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            flag = socket.isConnected();
            if(flag){
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        }catch (IOException e){
            flag = false;
        }

        if(flag){
            if(isMR){
                byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if(null == buffer){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: createFrowardRequestBuffer is null!");
                    return listInfo;
                }

                try {
                    outputStream.write(buffer, 0, buffer.length);
                    outputStream.flush();
                }catch (IOException e){
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startActionForRecOpt: send forward req fail! e=")));
                    return listInfo;
                }

                byte[] readBuffer = new byte[64];
                Arrays.fill(readBuffer, (byte) 0);
                int readSize = Functions.readBuffer(inputStream, readBuffer, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", new Object[]{IntStringConcat.concatIntString(readSize, "startActionForRecOpt: read forward resp size=")});

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(readBuffer);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: forwardResp=" + (null != forwardResp ? forwardResp.toString() : null));
                if(null == forwardResp || forwardResp.cmd != 1101){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return listInfo;
                }
                if(forwardResp.result != 1000){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return listInfo;
                }
            }

            Gson gson = new Gson();
            int times = 0;
            int page = 1;
            int count = 1;

            // Request page by page; stop after three attempts without a parsed page
            do {
                times++;
                byte sid = (byte) loginHandle.getSid();
                int threadId = Protocol.createRandomId();

                JSONObject jsonObj = new JSONObject();
                JSONObject jsonObject;
                try {
                    jsonObj.put("cpp", 8);
                    jsonObj.put("page", page);
                    jsonObject = createActionJsonObj(Protocol.DAID_BS_DEVMGM_DEVLIST, jsonObj);
                } catch (JSONException e) {
                    LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "startActionGetRepeaterStationDevList: put TR data json fail! e=")));
                    jsonObject = null;
                }

                byte[] sendBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, threadId, jsonObject, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", new Object[]{JsonObjectAppender.appendJsonObject(jsonObject, StringIntJoiner.joinStringsAndInts("startActionGetRepeaterStationDevList: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, threadId))});

                if (null == sendBuffer) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: create send data buffer is null!");
                    return listInfo;
                }

                try {
                    outputStream.write(sendBuffer, 0, sendBuffer.length);
                    outputStream.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startActionGetRepeaterStationDevList: send TR data fail! e=")));
                    return listInfo;
                }

                byte[] readHeader = new byte[16];
                Arrays.fill(readHeader, (byte) 0);
                int readSize1 = Functions.readBuffer(inputStream, readHeader, 0, 16, 8000);
                LogUtils.d("DeviceConfigSetting", new Object[]{IntStringConcat.concatIntString(readSize1, "startActionGetRepeaterStationDevList: read TR header size=")});

                ResponseHeader header = Protocol.parseResponseHeader(readHeader);
                LogUtils.d("DeviceConfigSetting", "startActionGetRepeaterStationDevList: TR respHeader=" + (null != header ? header.toString() : null));
                if((null == header) || (939722776 != header.cmd)){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: TR respHeader is error!");
                    return listInfo;
                }

                if(header.dataSize > 0){
                    byte[] data = new byte[header.dataSize];
                    Arrays.fill(data, (byte) 0);
                    readSize1 = Functions.readBuffer(inputStream, data, 0, header.dataSize, 8000);
                    LogUtils.d("DeviceConfigSetting", new Object[]{ByteHexAppender.appendHex(data, StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionGetRepeaterStationDevList: read TR data size=", readSize1, ", dataHex="))});

                    if(readSize1 < header.dataSize ){
                        LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionGetRepeaterStationDevList: read TR data size error. (", readSize1, ", "), header.dataSize, ")"));
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return listInfo;
                    }

                    String jsonData = Protocol.decryptJsonData(data, header.dataSize, header.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", new Object[]{StringConcat.concatStrings("startActionGetRepeaterStationDevList: TR jsonData=", jsonData)});

                    ActionResultJsonParse actionResultJsonParse = null;
                    try {
                        Gson gson1 = new Gson();
                        actionResultJsonParse = gson1.fromJson(jsonData, ActionResultJsonParse.class);
                    }catch (Exception e){
                        LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("startActionGetRepeaterStationDevList: parse record json fail! e=")));
                        actionResultJsonParse = null;
                    }

                    if(null == actionResultJsonParse){
                        LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return listInfo;
                    }

                    if(!Protocol.isResultOk(actionResultJsonParse, 1, threadId, header, 197385)){
                        continue;
                    }

                    if(actionResultJsonParse.getResult().getCode() != 1000){
                        listInfo.setResult(actionResultJsonParse.getResult().getCode());
                        continue;
                    }else{
                        if((null == actionResultJsonParse.getData()) || (null == actionResultJsonParse.getData().getOut())){
                            continue;
                        }

                        Object out = actionResultJsonParse.getData().getOut();
                        String outJson = gson.toJson(out);
                        LogUtils.d("DeviceConfigSetting", new Object[]{StringConcat.concatStrings("startActionGetRepeaterStationDevList: strOut=", outJson)});

                        RepeaterStationDeviceListJsonParse repeaterStationDeviceListJsonParse = null;
                        try{
                            repeaterStationDeviceListJsonParse = gson.fromJson(outJson, RepeaterStationDeviceListJsonParse.class);
                        }catch (Exception e){
                            LogUtils.e("DeviceConfigSetting", "startActionGetRepeaterStationDevList: repeater station device list info parse fail!");
                            repeaterStationDeviceListJsonParse = null;
                        }

                        if(null == repeaterStationDeviceListJsonParse){
                            continue;
                        }else{
                            listInfo.setResult(256);
                            page++;
                            count = repeaterStationDeviceListJsonParse.getCol() / 8;
                            if ((repeaterStationDeviceListJsonParse.getCol() % 8) > 0){
                                count = count + 1;
                            }
                            if(repeaterStationDeviceListJsonParse.getList() != null){
                                List<RepeaterStationDeviceListJsonParse.ListBean> tempList = repeaterStationDeviceListJsonParse.getList();
                                for (int i = 0; i < tempList.size(); i++) {
                                    RepeaterStationDeviceInfo info = new RepeaterStationDeviceInfo();
                                    info.setDid(tempList.get(i).getDid());
                                    info.setPlat(tempList.get(i).getPlat());
                                    info.setSeri(tempList.get(i).getSeri());
                                    info.setFlags(tempList.get(i).getFlags());
                                    info.setMac(tempList.get(i).getMac());
                                    info.setHostname(tempList.get(i).getHn());
                                    list.add(info);
                                }
                            }
                            times = 0;
                        }
                    }
                }
            }while (page <= count && times < 3);
        }

        if(isMR){
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return listInfo;
    }

    /**
     * 发送录像计划表
     * @param isMR                  是否属于中继数据
     * @param threadID              监听线程ID
     * @param loginHandle           登录句柄
     * @param deviceDaId            daid
     * @param recOptList            录像计划表
     */
    public static ActionResult sendRecOptList(boolean isMR, int threadID, LoginHandle loginHandle, long deviceDaId, List recOptList){
        LogUtils.d("DeviceConfigSetting", "startActionForRecOpt() called with: isMR = ["
                + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + deviceDaId + "], recOptList = [" + recOptList + "]");
        ActionResult result = new ActionResult();
        result.setResult(-257);

        if(null == recOptList || recOptList.size() == 0){
            return result;
        }

        if(null == loginHandle){
            LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: loginHandle is null!");
            return result;
        }

        String TRSAddr = loginHandle.getStrLanIP();
        int tRSPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;
        String domain = null;

        if(isMR){
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
            if((null == callSignalHttpsResult) || (256 != callSignalHttpsResult.getResult())){
                LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return result;
            }

            domain = callSignalHttpsResult.getDomain();
            TRSAddr = callSignalHttpsResult.getTRSIP();
            tRSPort = callSignalHttpsResult.getTRSPort();
        }

        Socket socket = null;
        if(null != domain && domain.length() != 0){
            socket = Functions.connectToServer(domain, tRSPort, 5000);
            if(null == socket){
                socket = Functions.connectToServer(TRSAddr, tRSPort, 5000);
            }
        }else{
            socket = Functions.connectToServer(TRSAddr, tRSPort, 5000);
        }

        LogUtils.d("DeviceConfigSetting", new Object[]{SocketConcat.concatSocket("startActionForRecOpt: socket=", socket)});
        if(null == socket){
            LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: socket is null!");
            return result;
        }

        boolean flag = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            flag = socket.isConnected();
            if(flag){
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        }catch (IOException e){
            flag = false;
        }

        if(flag){
            if(isMR){
                byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if(null == buffer){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: createFrowardRequestBuffer is null!");
                    return result;
                }

                try {
                    outputStream.write(buffer, 0, buffer.length);
                    outputStream.flush();
                }catch (IOException e){
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startActionForRecOpt: send forward req fail! e=")));
                    return result;
                }

                byte[] readBuffer = new byte[64];
                Arrays.fill(readBuffer, (byte) 0);
                int readSize = Functions.readBuffer(inputStream, readBuffer, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", new Object[]{IntStringConcat.concatIntString(readSize, "startActionForRecOpt: read forward resp size=")});

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(readBuffer);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: forwardResp=" + (null != forwardResp ? forwardResp.toString() : null));
                if(null == forwardResp || forwardResp.cmd != 1101){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return result;
                }
                if(forwardResp.result != 1000){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return result;
                }
            }

            // Send the list in batches of ten entries
            int count = 10;
            int noFullTen = recOptList.size() % count;
            int size = recOptList.size() / count;
            if (noFullTen > 0) {
                size++;
            }

            Gson gson = new Gson();
            for (int i = 0;i < size; i++){
                JSONArray listArray = new JSONArray();

                if(i == (size - 1) && noFullTen > 0){
                    for (int j = 0; j < noFullTen; j++) {
                        try {
                            listArray.put(new JSONObject(gson.toJson(recOptList.get(i * count + j))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    for (int j = 0; j < count; j++) {
                        try {
                            listArray.put(new JSONObject(gson.toJson(recOptList.get(i * count + j))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                byte sid = (byte) loginHandle.getSid();
                int threadId = Protocol.createRandomId();

                JSONObject jsonObj = new JSONObject();
                JSONObject jsonObject;
                try {
                    jsonObj.put("list", listArray);
                    jsonObject = createActionJsonObj(deviceDaId, jsonObj);
                } catch (JSONException e) {
                    LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "startActionForRecOpt: put TR data json fail! e=")));
                    jsonObject = null;
                }

                byte[] sendBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, threadId, jsonObject, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", new Object[]{JsonObjectAppender.appendJsonObject(jsonObject, StringIntJoiner.joinStringsAndInts("startActionForRecOpt: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, threadId))});

                if (null == sendBuffer) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: create send data buffer is null!");
                    return result;
                }

                try {
                    outputStream.write(sendBuffer, 0, sendBuffer.length);
                    outputStream.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startActionForRecOpt: send TR data fail! e=")));
                    return result;
                }

                byte[] readHeader = new byte[16];
                Arrays.fill(readHeader, (byte) 0);
                int readSize1 = Functions.readBuffer(inputStream, readHeader, 0, 16, 8000);
                LogUtils.d("DeviceConfigSetting", new Object[]{IntStringConcat.concatIntString(readSize1, "startActionForRecOpt: read TR header size=")});

                ResponseHeader header = Protocol.parseResponseHeader(readHeader);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: TR respHeader=" + (null != header ? header.toString() : null));
                if((null == header) || (939722776 != header.cmd)){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: TR respHeader is error!");
                    return result;
                }

                if(header.dataSize > 0){
                    byte[] data = new byte[header.dataSize];
                    Arrays.fill(data, (byte) 0);
                    readSize1 = Functions.readBuffer(inputStream, data, 0, header.dataSize, 8000);
                    LogUtils.d("DeviceConfigSetting", new Object[]{ByteHexAppender.appendHex(data, StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionForRecOpt: read TR data size=", readSize1, ", dataHex="))});

                    if(readSize1 < header.dataSize ){
                        LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionForRecOpt: read TR data size error. (", readSize1, ", "), header.dataSize, ")"));
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return result;
                    }

                    String jsonData = Protocol.decryptJsonData(data, header.dataSize, header.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", new Object[]{StringConcat.concatStrings("startActionForRecOpt: TR jsonData=", jsonData)});

                    ActionResultJsonParse actionResultJsonParse = null;
                    try {
                        Gson gson2 = new Gson();
                        actionResultJsonParse = gson2.fromJson(jsonData, ActionResultJsonParse.class);
                    }catch (Exception e){
                        LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("startActionForRecOpt: parse record json fail! e=")));
                        actionResultJsonParse = null;
                    }

                    if(null == actionResultJsonParse){
                        LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return result;
                    }

                    if(!Protocol.isResultOk(actionResultJsonParse, 1, threadId, header, 197385)){
                        continue;
                    }

                    if(actionResultJsonParse.getResult().getCode() != 1000){
                        result.setResult(actionResultJsonParse.getResult().getCode());
                        continue;
                    }else{
                        result.setResult(256);
                    }

                    if((null == actionResultJsonParse.getData()) || (null == actionResultJsonParse.getData().getOut())){
                        continue;
                    }

                    Object out = actionResultJsonParse.getData().getOut();
                    String outJson = gson.toJson(out);
                    LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("startActionForRecOpt: strOut=", outJson));
                }
            }
        }

        if(isMR){
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return result;
    }

    public static DeviceConfigInfo getConfigInfoFromNewPlatform2(boolean direct, int reqSeq, LoginHandle loginHandle, List names) {
        Socket socket;
        LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform() called with: isMR = [" + direct + "], threadID = [" + reqSeq + "], loginHandle = [" + loginHandle + "], plist = [" + names + "]");
        CallSignalHttpsResult signalHttpsResult = null;
        DeviceConfigInfo info = new DeviceConfigInfo();
        info.setnResult(-257);
        if (names == null || names.size() <= 0) {
            return info;
        }
        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: loginHandle is null!");
            return info;
        }
        String domain = null;
        String lanIp = loginHandle.getStrLanIP();
        int port = 8089;
        if (direct) {
            signalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 6, 30000);
            if (signalHttpsResult == null || signalHttpsResult.getResult() != 256) {
                LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: call signal fail! result=" + (signalHttpsResult != null ? Integer.valueOf(signalHttpsResult.getResult()) : null));
                return info;
            }
            domain = signalHttpsResult.getDomain();
            lanIp = signalHttpsResult.getTRSIP();
            port = signalHttpsResult.getTRSPort();
        }
        if (domain == null || domain.length() == 0) {
            socket = Functions.connectToServer(lanIp, port, 5000);
        } else {
            socket = Functions.connectToServer(domain, port, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(lanIp, port, 5000);
            }
        }
        LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: socket=" + socket);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: socket is null!");
            return info;
        }
        int ret = 0;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                ret = 1;
            }
        } catch (IOException e) {
            // ret stays 0: streams are unusable
        }
        if (ret != 0) {
            if (direct) {
                byte[] forwardBuff = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), signalHttpsResult.getChannelHandle(), signalHttpsResult.getChannelToken());
                if (forwardBuff == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: createFrowardRequestBuffer is null!");
                    return info;
                }
                try {
                    outputStream.write(forwardBuff, 0, forwardBuff.length);
                    outputStream.flush();
                } catch (IOException e2) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: send forward req fail! e=" + e2);
                    return info;
                }
                byte[] recvHeaderBuff = new byte[64];
                Arrays.fill(recvHeaderBuff, (byte) 0);
                LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: read forward resp size=" + Functions.readBuffer(inputStream, recvHeaderBuff, 0, 64, 5000));
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(recvHeaderBuff);
                LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                } else if (forwardResp.result != 1000) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }
            }
            // request the parameters in groups of at most 10 names
            int size = names.size();
            int group = size / 10;
            int exceed = size % 10;
            if (exceed > 0) {
                group++;
            }
            for (int g = 0; g < group; g++) {
                JSONArray jsonArray = new JSONArray();
                if (g == group - 1 && exceed > 0) {
                    for (int j = 0; j < exceed; j++) {
                        jsonArray.put(names.get((g * 10) + j));
                    }
                } else {
                    for (int j = 0; j < 10; j++) {
                        jsonArray.put(names.get((g * 10) + j));
                    }
                }
                byte ver = 1;
                byte secure = 2;
                byte sid = (byte) loginHandle.getSid();
                byte bMagic = 0;
                int randomId = Protocol.createRandomId();
                JSONObject sendJson = new JSONObject();
                try {
                    sendJson.put("dplist", jsonArray);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: put TR data json fail! e=" + e3);
                }
                byte[] sendBuff = Protocol.createCommonJsonRequestBuffer(direct, ver, 939722776, 197376, (short) 1, secure, sid, bMagic, randomId, sendJson, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: param version=" + ver + ", secure=" + secure + ", sid=" + sid + ", magic=" + bMagic + ", randId=" + randomId + ", json=" + sendJson);
                if (sendBuff == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: create send data buffer is null!");
                    info.setnResult(-257);
                    return info;
                }
                try {
                    outputStream.write(sendBuff, 0, sendBuff.length);
                    outputStream.flush();
                    byte[] recvHeaderBuff2 = new byte[16];
                    Arrays.fill(recvHeaderBuff2, (byte) 0);
                    LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: read TR header size=" + Functions.readBuffer(inputStream, recvHeaderBuff2, 0, 16, 8000));
                    ResponseHeader respHeader = Protocol.parseResponseHeader(recvHeaderBuff2);
                    LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
                    if (respHeader == null || respHeader.cmd != 939722776) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: TR respHeader is error!");
                        info.setnResult(-257);
                        return info;
                    }
                    int dataSize = respHeader.dataSize;
                    byte[] dataBuff = null;
                    if (dataSize > 0) {
                        dataBuff = new byte[dataSize];
                        Arrays.fill(dataBuff, (byte) 0);
                        int read = Functions.readBuffer(inputStream, dataBuff, 0, respHeader.dataSize, 8000);
                        byte[] dataBuff2 = dataBuff;
                        StringBuilder dataHex = new StringBuilder();
                        for (byte b : dataBuff) {
                            dataHex.append(String.format("%02X", b));
                        }
                        LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: read TR data size=" + read + ", dataHex=" + dataHex);
                        if (read < respHeader.dataSize) {
                            LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: read TR data size error. (" + read + ", " + respHeader.dataSize + ")");
                            Functions.closeSocket(socket, inputStream, outputStream);
                            info.setnResult(-257);
                            return info;
                        }
                        String jsonStr = Protocol.decryptJsonData(dataBuff2, dataSize, respHeader.secureType, loginHandle.getsKey());
                        LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: TR jsonData=" + jsonStr);
                        GetConfigResultJsonParse getConfigResultJsonParse = null;
                        try {
                            getConfigResultJsonParse = new Gson().fromJson(jsonStr, GetConfigResultJsonParse.class);
                        } catch (Exception e4) {
                            LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: parse record json fail! e=" + e4);
                        }
                        if (getConfigResultJsonParse == null) {
                            LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: json parse is null!");
                            Functions.closeSocket(socket, inputStream, outputStream);
                            info.setnResult(-257);
                            return info;
                        } else if (Protocol.isResultOk(getConfigResultJsonParse, 1, randomId, respHeader, 197377)) {
                            if (getConfigResultJsonParse.getResult().getCode() != 1000) {
                                info.setnResult(getConfigResultJsonParse.getResult().getCode());
                            } else if (getConfigResultJsonParse.getData() != null) {
                                info = parseDeviceConfig(info, getConfigResultJsonParse.getData().getDplist_result());
                                info.setnResult(256);
                            }
                            if (info.getnResult() == 1104) {
                                break;
                            }
                        } else {
                            continue;
                        }
                    }
                } catch (IOException e5) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: send TR data fail! e=" + e5);
                    info.setnResult(-257);
                    return info;
                }
            }
        }
        if (direct) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return info;
    }

    public static DeviceConfigInfo setConfigInfoFromNewPlatform2(boolean isMR, int threadID, LoginHandle loginHandle, List<JSONObject> plist, Socket socket, InputStream in, OutputStream out) {
        LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewPlatform() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");

        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
        deviceConfigInfo.setnResult(-257);

        if (loginHandle == null) {
            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: loginHandle is null!");
            return deviceConfigInfo;
        }

        boolean shouldSetState = false;

        if (socket == null || !socket.isConnected()) {
            shouldSetState = true;
        }

        String strIp = loginHandle.getStrLanIP();
        int nPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;
        if (socket == null) {
            LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewPlatform : sockt is null");
            if (isMR) {
                callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 7, 30000);
                if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                    return deviceConfigInfo;
                }

                LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewPlatform : callSignalHttpsResult=" + callSignalHttpsResult);
                String domain = callSignalHttpsResult.getDomain();
                strIp = callSignalHttpsResult.getTRSIP();
                nPort = callSignalHttpsResult.getTRSPort();
                if (domain != null && domain.length() != 0) {
                    socket = Functions.connectToServer(domain, nPort, 5000);
                    if (socket == null) {
                        socket = Functions.connectToServer(strIp, nPort, 5000);
                    }
                } else {
                    socket = Functions.connectToServer(strIp, nPort, 5000);
                }
            } else {
                socket = Functions.connectToServer(strIp, nPort, 5000);
            }
            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: soceket=" + socket);
        }

        if (socket != null) {
            boolean bFunResult = false;
            boolean bWriteSuccessful = false;
            if (socket.isConnected()) {
                bFunResult = true;
                if (out == null) {
                    try {
                        out = socket.getOutputStream();
                        bWriteSuccessful = true;
                    } catch (IOException e) {
                        bWriteSuccessful = false;
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: connect socket fail! e=" + e.toString());
                    }
                } else {
                    bWriteSuccessful = true;
                }

                boolean bReadSuccessful = true;

                if (bWriteSuccessful && in == null) {
                    try {
                        in = socket.getInputStream();
                        bReadSuccessful = true;
                    } catch (IOException e) {
                        bReadSuccessful = false;
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: connect socket fail! e=" + e.toString());
                    }
                }

                bFunResult = bWriteSuccessful && bReadSuccessful;
            }

            if (bFunResult) {
                byte[] forwardReqData;
                // Only a socket opened here is forwarded; one the caller passes in is used as it is.
                if (isMR && callSignalHttpsResult != null) {
                    forwardReqData = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                    if (forwardReqData != null) {
                        boolean bRequestSuccessful = true;
                        try {
                            out.write(forwardReqData, 0, forwardReqData.length);
                            out.flush();
                        } catch (IOException e) {
                            bRequestSuccessful = false;
                            Functions.closeSocket(socket, in, out);
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: send forward req fail! e=" + e.toString());
                        }

                        if (bRequestSuccessful) {
                            byte[] respBuffer = new byte[64];
                            Arrays.fill(respBuffer, (byte) 0);
                            int respSize = Functions.readBuffer(in, respBuffer, 0, 64, 5000);
                            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read forward resp size=" + respSize);
                            ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(respBuffer);
                            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                            if (forwardResponse == null || forwardResponse.cmd != 1101) {
                                bRequestSuccessful = false;
                                Functions.closeSocket(socket, in, out);
                                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: forward is error" + (forwardResponse != null ? forwardResponse.cmd : null));
                            } else if (forwardResponse.result != 1000) {
                                bRequestSuccessful = false;
                                Functions.closeSocket(socket, in, out);
                                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: forward is error" + forwardResponse.result);
                            }

                            if (!bRequestSuccessful) {
                                return deviceConfigInfo;
                            }
                        } else {
                            return deviceConfigInfo;
                        }
                    } else {
                        Functions.closeSocket(socket, in, out);
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: createFrowardRequestBuffer is null!");
                        return deviceConfigInfo;
                    }
                }

                byte sid = (byte) loginHandle.getSid();
                int randomKey = Protocol.createRandomId();
                boolean bSendBufferSuccess = false;

                JSONArray jsonArray1 = new JSONArray();
                for (JSONObject jsonObject : plist) {
                    jsonArray1.put(jsonObject);
                }
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("dplist", jsonArray1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: put TR data json fail! e=" + e.toString());
                }

                // version 1, secure type 2, magic 0
                byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197378, (short) 1, (byte) 2, sid, (byte) 0, randomKey, jsonObject2, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + randomKey + ", json=" + jsonObject2);

                if (sendData != null) {
                    try {
                        out.write(sendData, 0, sendData.length);
                        out.flush();
                        bSendBufferSuccess = true;
                    } catch (IOException e) {
                        bSendBufferSuccess = false;
                        Functions.closeSocket(socket, in, out);
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: send TR data fail! e=" + e.toString());
                    }

                    if (bSendBufferSuccess) {
                        byte[] buffer = new byte[16];
                        Arrays.fill(buffer, (byte) 0);
                        int nResult = Functions.readBuffer(in, buffer, 0, 16, 8000);
                        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR header size=" + nResult);
                        ResponseHeader responseHeader = Protocol.parseResponseHeader(buffer);
                        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
                        if (responseHeader == null || responseHeader.cmd != 939722776) {
                            Functions.closeSocket(socket, in, out);
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR responseHeader is error" + (responseHeader != null ? responseHeader.cmd : null));
                            return deviceConfigInfo;
                        } else if (responseHeader.dataSize > 0) {
                            byte[] bodyBuffer = new byte[responseHeader.dataSize];
                            Arrays.fill(bodyBuffer, (byte) 0);
                            nResult = Functions.readBuffer(in, bodyBuffer, 0, responseHeader.dataSize, 8000);
                            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR data size=" + nResult + ", dataHex=" + Functions.byte2hex(bodyBuffer));
                            if (nResult >= responseHeader.dataSize) {
                                String str = Protocol.decryptJsonData(bodyBuffer, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                                LogUtils.feedback().d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR jsonData=" + str);
                                SetConfigResultJsonParse setConfigResultJsonParse;
                                try {
                                    setConfigResultJsonParse = new Gson().fromJson(str, SetConfigResultJsonParse.class);
                                } catch (Exception e) {
                                    setConfigResultJsonParse = null;
                                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: parse record json fail! e=" + e.toString());
                                }

                                if (setConfigResultJsonParse != null) {
                                    if (Protocol.isResultOk(setConfigResultJsonParse, 1, randomKey, responseHeader, 197379)) {
                                        boolean bResultOK = false;
                                        if (setConfigResultJsonParse.getResult().getCode() != 1000) {
                                            deviceConfigInfo.setnResult(setConfigResultJsonParse.getResult().getCode());
                                        } else {
                                            int newResult = 2001;
                                            if (setConfigResultJsonParse.getData() != null && setConfigResultJsonParse.getData().getDplist_result() != null && setConfigResultJsonParse.getData().getDplist_result().size() > 0) {
                                                // successful only if every entry reports 1000
                                                bResultOK = true;
                                                for (SetConfigResultJsonParse.Data.PObject pObject : setConfigResultJsonParse.getData().getDplist_result()) {
                                                    if (pObject.getCode() != 1000) {
                                                        bResultOK = false;
                                                        newResult = pObject.getCode();
                                                        break;
                                                    }
                                                }
                                            }
                                            LogUtils.feedback().d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: result=" + bResultOK);
                                            if (bResultOK) {
                                                deviceConfigInfo.setnResult(256);
                                            } else {
                                                deviceConfigInfo.setnResult(newResult);
                                            }
                                        }
                                    }
                                } else {
                                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: json parse is null!");
                                    Functions.closeSocket(socket, in, out);
                                    return deviceConfigInfo;
                                }
                            } else {
                                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR data size error. (" + nResult + ", " + responseHeader.dataSize + ")");
                                Functions.closeSocket(socket, in, out);
                                return deviceConfigInfo;
                            }
                        }
                    } else {
                        return deviceConfigInfo;
                    }
                } else {
                    Functions.closeSocket(socket, in, out);
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: create send data buffer is null!");
                    return deviceConfigInfo;
                }
            }
        } else {
            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: socket is null!");
            return deviceConfigInfo;
        }

        if (shouldSetState) {
            if (isMR) {
                Protocol.sendShutDown(out, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(socket, in, out);
        }

        return deviceConfigInfo;
    }

    public static ActionResult startActionFromNewPlatformV32(boolean isMR, int threadID, LoginHandle loginHandle, long daid, int vsBmp, JSONObject in, boolean isContinuousOutput, Socket socket, InputStream inputStream, OutputStream outputStream) {
        OutputStream out;
        InputStream inputStream1;
        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], vsBmp = [" + vsBmp + "], in = [" + in + "], noRsp=[" + isContinuousOutput + "]");
        ActionResult actionResult = new ActionResult();
        actionResult.setResult(-257);

        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: loginHandle is null!");
            return actionResult;
        }

        boolean shouldSetState = false;

        if (socket == null || !socket.isConnected()) {
            shouldSetState = true;
        }

        String strIp = loginHandle.getStrLanIP();
        int nPort = 8089;
        CallSignalHttpsResult callSignalHttpsResult = null;

        if (socket == null) {
            if (isMR) {
                callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
                if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatformV3: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                    return actionResult;
                }
                String domain = callSignalHttpsResult.getDomain();
                strIp = callSignalHttpsResult.getTRSIP();
                nPort = callSignalHttpsResult.getTRSPort();
                if ((domain == null || domain.length() == 0)) {
                    socket = Functions.connectToServer(strIp, nPort, 5000);
                } else {
                    socket = Functions.connectToServer(domain, nPort, 5000);
                    if (socket == null) {
                        socket = Functions.connectToServer(strIp, nPort, 5000);
                    }
                }
            } else {
                socket = Functions.connectToServer(strIp, nPort, 5000);
            }
        }

        //连接
        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: socket=" + socket);
        boolean bFunResult = false;
        if (socket != null) {
            boolean bWriteSuccessful = false;
            if (socket.isConnected()) {
                bFunResult = true;
                if (outputStream == null) {
                    try {
                        out = socket.getOutputStream();
                        bWriteSuccessful = true;
                    } catch (IOException e) {
                        out = outputStream;
                    }
                } else {
                    out = outputStream;
                    bWriteSuccessful = true;
                }

                boolean bReadSuccessful = true;
                if (bWriteSuccessful && inputStream == null) {
                    try {
                        inputStream1 = socket.getInputStream();
                    } catch (IOException e) {
                        inputStream1 = inputStream;
                        bReadSuccessful = false;
                    }
                } else {
                    inputStream1 = inputStream;
                }

                bFunResult = bWriteSuccessful && bReadSuccessful;
            } else {
                out = outputStream;
                inputStream1 = inputStream;
            }
        } else {
            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: socket is null!");
            return actionResult;
        }

        //转发
        if (bFunResult) {
            byte[] forwardReqData;
            boolean bRequestSuccessful;
            // Only a socket opened here is forwarded; one the caller passes in is used as it is.
            if (isMR && callSignalHttpsResult != null) {
                forwardReqData = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (forwardReqData != null) {
                    try {
                        out.write(forwardReqData, 0, forwardReqData.length);
                        out.flush();
                        bRequestSuccessful = true;
                    } catch (IOException e) {
                        bRequestSuccessful = false;
                        Functions.closeSocket(socket, inputStream1, out);
                        LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: send forward req fail! e=" + e.toString());
                    }

                    if (bRequestSuccessful) {
                        byte[] respBuffer = new byte[64];
                        Arrays.fill(respBuffer, (byte) 0);
                        int respSize = Functions.readBuffer(inputStream1, respBuffer, 0, 64, 5000);
                        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: read forward resp size=" + respSize);
                        ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(respBuffer);
                        Object[] logArgs = new Object[1];
                        logArgs[0] = "startActionFromNewPlatformV3: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null);
                        LogUtils.d("DeviceConfigSetting", logArgs);
                        if (forwardResponse == null || forwardResponse.cmd != 1101) {
                            bRequestSuccessful = false;
                            Functions.closeSocket(socket, inputStream1, out);
                        } else if (forwardResponse.result != 1000) {
                            bRequestSuccessful = false;
                            Functions.closeSocket(socket, inputStream1, out);
                        }

                        if (!bRequestSuccessful) {
                            return actionResult;
                        }
                    } else {
                        return actionResult;
                    }
                } else {
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: createFrowardRequestBuffer is null!");
                    Functions.closeSocket(socket, inputStream1, out);
                    return actionResult;
                }
            }

            byte sid = (byte) loginHandle.getSid();
            int randomKey = Protocol.createRandomId();
            JSONObject jsonObject2 = createActionJsonObj(daid, vsBmp, isContinuousOutput, in);
            // version 1, secure type 2, magic 0
            byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, randomKey, jsonObject2, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + randomKey + ", json=" + jsonObject2);

            if (sendData != null) {
                boolean bSendBufferSuccess = false;
                try {
                    out.write(sendData, 0, sendData.length);
                    out.flush();
                    bSendBufferSuccess = true;
                } catch (IOException e) {
                    bSendBufferSuccess = false;
                    Functions.closeSocket(socket, inputStream1, out);
                    Object[] logArgs = new Object[1];
                    logArgs[0] = "startActionFromNewPlatformV3: send TR data fail! e=" + e;
                    LogUtils.e("DeviceConfigSetting", logArgs);
                }

                if (bSendBufferSuccess) {
                    byte[] buffer = new byte[16];
                    Arrays.fill(buffer, (byte) 0);
                    int nResult = Functions.readBuffer(inputStream1, buffer, 0, 16, 8000);
                    LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: read TR header size=" + nResult);
                    ResponseHeader responseHeader = Protocol.parseResponseHeader(buffer);
                    LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));

                    if (responseHeader == null || responseHeader.cmd != 939722776) {
                        Functions.closeSocket(socket, inputStream1, out);
                        LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: TR respHeader is error!");
                        return actionResult;
                    } else if (responseHeader.dataSize > 0) {
                        byte[] bodyBuffer = new byte[responseHeader.dataSize];
                        Arrays.fill(bodyBuffer, (byte) 0);
                        nResult = Functions.readBuffer(inputStream1, bodyBuffer, 0, responseHeader.dataSize, 8000);
                        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: read TR data size=" + nResult + ", dataHex=" + Functions.byte2hex(bodyBuffer));
                        if (nResult >= responseHeader.dataSize) {
                            String jsonResString = Protocol.decryptJsonData(bodyBuffer, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatformV3: TR jsonData=" + jsonResString);
                            ActionResultJsonParse actionResultJsonParse;
                            try {
                                actionResultJsonParse = new Gson().fromJson(jsonResString, ActionResultJsonParse.class);
                            } catch (Exception e) {
                                actionResultJsonParse = null;
                                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: parse record json fail! e=" + e.toString());
                            }

                            if (actionResultJsonParse == null) {
                                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: json parse is null!");
                                Functions.closeSocket(socket, inputStream1, out);
                                return actionResult;
                            }
                            if (Protocol.isResultOk(actionResultJsonParse, 1, randomKey, responseHeader, 197385)) {
                                int resultCode = actionResultJsonParse.getResult().getCode();
                                if (resultCode != 1000) {
                                    actionResult.setResult(resultCode);
                                } else {
                                    actionResult.setResult(256);
                                    actionResult.setData(actionResultJsonParse.getData());
                                }
                            }
                        } else {
                            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: read TR data size error. (" + nResult + ", " + responseHeader.dataSize + ")");
                            Functions.closeSocket(socket, inputStream1, out);
                            return actionResult;
                        }
                    }
                } else {
                    return actionResult;
                }
            } else {
                Functions.closeSocket(socket, inputStream1, out);
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatformV3: create send data buffer is null!");
                return actionResult;
            }
        }

        if (shouldSetState) {
            if (isMR) {
                Protocol.sendShutDown(out, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(socket, inputStream1, out);
        }

        return actionResult;
    }

	public static DeviceConfigInfo getSDCardConfigInfoFromMq(boolean isMR, int threadID, LoginHandle loginHandle, DeviceConfigInfo deviceconfigInfo) {
		LogUtils.feedback().i(TAG, "getSDCardConfigInfoFromMq() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "]");
		Socket socket = null;
		InputStream reader = null;
		OutputStream writer = null;
		List<Long> dpidList = new ArrayList<>();

		long tmpDpid = Protocol.DPID_SD_STATUS;
		LogUtils.d(TAG, "getSDCardConfigInfoFromMq" + tmpDpid);
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_SD_CAPACITY;
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_SD_FORMAT_STATE;
		dpidList.add(tmpDpid);

		tmpDpid = Protocol.DPID_RECORD_MODE;
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_RECORD_QUALITY;
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_RECORD_AUDIO;
		dpidList.add(tmpDpid);
		tmpDpid = Protocol.DPID_RECORD_LOOP;
		dpidList.add(tmpDpid);
		// Failure is preset, so every early return reports -257. Only a parsed reply with code
		// 1000 and non-null data sets 256.
		deviceconfigInfo.setnResult(-257);

		if (loginHandle == null) {
			LogUtils.e(TAG, "getSDCardConfigInfoFromMq: loginHandle is null!");
			return deviceconfigInfo;
		}
		// A cached config socket is reused when present. Only when it is absent is a new one
		// opened through the MQ exchange.
		socket = LoginHelper.getDeviceConfigSocket();
		LogUtils.d(TAG, SocketConcat.concatSocket("getSDCardConfigInfoFromMq: socket=", socket));

		if (socket == null) {
			LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: socket is null!");
			// region 通过MQ通道通讯
			// MQ交换相关参数
			String mmtsFuncString = "setting";

			int timeOut;
			MqttHelper.getInstance();
			threadID = MqttHelper.incrementAndGetmThreadId();
			// 增加线程和设备的映射关系
			MqttHelper.getInstance().putControlThreadMap(mmtsFuncString, threadID, loginHandle.getnDeviceID());
			int index = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
			// The device has no MQ position, so there is no channel to use.
			if (index == -1) {
				return deviceconfigInfo;
			}

			timeOut = 0;
			// Polls every 50 ms; after 200 polls (about 10 s) without an MQ connection it returns
			// with the preset failure.
			while (MqttHelper.getInstance().isConnected(index) == false) {
				try {
					Thread.sleep(50);
					if (timeOut >= 200)
						return deviceconfigInfo;
					timeOut++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 连接设备
			System.currentTimeMillis();

			CallMqServiceHttpsResult callMqServiceHttpsResult = null;
			String tmpSession = null;
			String tmpip = null;
			int tmpport = 0;
			// In MR mode the session, relay address and port come from the HTTPS service call, and
			// only a result of 256 continues. A failure code is stored on loginHandle, not on the
			// returned info. Otherwise a fresh random session is used with the device IP on port
			// 8089.
			if (isMR == true) {

				callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10 * 1000);
				if (callMqServiceHttpsResult == null) {
					LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: callMqServiceHttpsResult is null!");
					return deviceconfigInfo;
				}
				if (callMqServiceHttpsResult.getResult() != 256) {
					LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: callMqServiceHttpsResult.getResult() error =" + callMqServiceHttpsResult.getResult());
					loginHandle.setnResult(callMqServiceHttpsResult.getResult());
					return deviceconfigInfo;
				}
				tmpSession = callMqServiceHttpsResult.getUuid();
				tmpip = callMqServiceHttpsResult.getApp_trs_ip();
				tmpport = callMqServiceHttpsResult.getApp_trs_port();
				LogUtils.feedback().i(TAG, "getSDCardConfigInfoFromMq: callMqServiceHttpsResult=" + callMqServiceHttpsResult);
			} else {
				tmpSession = UUID.randomUUID().toString();
				tmpip = loginHandle.getStrIP();
				tmpport = 8089;
				LogUtils.feedback().i(TAG, "getSDCardConfigInfoFromMq: ip=" + tmpip + ", port=" + tmpport);
			}

			final LockObj lock = new LockObj();
			// A one-element array lets the callback write the state: 0 is no reply yet, 1 is
			// a completed exchange, 2 a failed one. It is written under lock before notifyUnlock.
			final int mqTempType[] = { 0, };
			MqttCallInterface mqttCallInterface = new MqttCallInterface() {

				@Override
				public void CallComplete(int type) {
					synchronized (lock) {
						mqTempType[0] = type == 0 ? 1 : 2;
						lock.notifyUnlock();
					}
				}

			};
			// The callback is registered before the exchange publish thread starts, so a dev_on or
			// dev_off that comes back quickly is not missed.
			MqttHelper.getInstance().putMqttCallInterfaceMap(mqttCallInterface, threadID);

			// 启动打开MQ交换线程
			long mqDeviceTime2 = System.currentTimeMillis();
			MqExchangeMap.setMqExchangeTimeInfo(loginHandle.getnDeviceID(), mqDeviceTime2, 6);
			MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), tmpSession, callMqServiceHttpsResult, threadID, mmtsFuncString).start();

			LogUtils.d(TAG, "getSDCardConfigInfoFromMq: Start connect mqExchange socket");

			System.currentTimeMillis();
			socket = Functions.connectToServer(tmpip, tmpport, 8000);
			if (socket == null) {
				LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: connect mqExchange socket null");
				return deviceconfigInfo;
			}

			LogUtils.d(TAG, "getSDCardConfigInfoFromMq: finish connect mqExchange socket");
			socket.isConnected();
			try {
				if (socket.isConnected() == true && socket.isClosed() == false) {
					writer = socket.getOutputStream();
					reader = socket.getInputStream();
				}
			} catch (IOException ex) {
				Functions.newCloseSocket(socket, null, writer, loginHandle);
				LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: connect mqExchange socket error");
				ex.printStackTrace();
				return deviceconfigInfo;
			}

			if (writer == null || reader == null) {
				Functions.newCloseSocket(socket, reader, writer, loginHandle);
				LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: connect mqExchange writer or reader null");
				return deviceconfigInfo;
			}

			// 需要发送Mq主动请求
			if (isMR == true) {

				// region 发送Mq主动请求
				byte[] forwardRequestBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
				if (forwardRequestBuffer == null) {
					Functions.newCloseSocket(socket, reader, writer, loginHandle);
					LogUtils.e(TAG, "getSDCardConfigInfoFromMq: createFrowardRequestBuffer is null!");
					return deviceconfigInfo;
				}
				try {
					writer.write(forwardRequestBuffer, 0, forwardRequestBuffer.length);
					writer.flush();
				} catch (IOException e) {
					Functions.newCloseSocket(socket, reader, writer, loginHandle);
					LogUtils.feedback feedbackLogger = LogUtils.feedback();
					IoExceptionLogger.logIoException(e, new StringBuilder("getSDCardConfigInfoFromMq: send forward req fail! e="), feedbackLogger, TAG);
					return deviceconfigInfo;
				}

				byte[] forwardRespBuffer = new byte[64];
				Arrays.fill(forwardRespBuffer, (byte) 0);
				int fowardRespSize = Functions.readBuffer(reader, forwardRespBuffer, 0, 64, 5000);
				LogUtils.d(TAG, IntStringConcat.concatIntString(fowardRespSize, "getSDCardConfigInfoFromMq: read forward resp size="));
				ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardRespBuffer);
				LogUtils.feedback().d(TAG, new StringBuilder("getSDCardConfigInfoFromMq: forwardResp=").append(forwardResponse != null ? forwardResponse.toString() : null).toString());

				if (forwardResponse == null || forwardResponse.cmd != 1101) {
					Functions.newCloseSocket(socket, reader, writer, loginHandle);
					return deviceconfigInfo;
				}
				if (forwardResponse.result != 1000) {
					Functions.newCloseSocket(socket, reader, writer, loginHandle);
					return deviceconfigInfo;
				}

			}
			// endregion

			if (mqTempType[0] == 0) {
				// Waits up to 10 s for the device's dev_on or dev_off reply. If a reply arrived
				// before this point, no wait happens; dev_off closes the socket and gives up.
				lock.waitLock(1000 * 10);
			} else if (mqTempType[0] == 2) {
				try {
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return deviceconfigInfo;
			}

			if (mqTempType[0] == 0) {
				return deviceconfigInfo;
			}
			LogUtils.d(TAG, "getSDCardConfigInfoFromMq: wait mq result finish.");
		}

		// Streams are fetched again here so the cached-socket path and the MQ path share the
		// request loop. A disconnected socket leaves both null, which skips all requests.
		try {
			if (socket.isConnected() == true) {
				writer = socket.getOutputStream();
				reader = socket.getInputStream();
			} else {
				writer = null;
				reader = null;
			}
		} catch (IOException e2) {
			writer = null;
			reader = null;
		}

		if (writer != null && reader != null) {
			int totalSize = dpidList.size();
			// Requests go out at most 10 dpids per page. The 7 dpids here make pageCount 1 and
			// pageMod 7; 25 dpids would make 3 pages, with 5 on the last.
			int pageCount = totalSize / 10;
			int pageMod = totalSize % 10;
			if (pageMod > 0) {
				pageCount++;
			}

			for (int index = 0; index < pageCount; index++) {
				JSONArray dataArray = new JSONArray();
				if (index == (pageCount - 1) && pageMod > 0) {
					for (int i = 0; i < pageMod; i++) {
						dataArray.put(dpidList.get(index * 10 + i));
					}
				} else {
					for (int j = 0; j < 10; j++) {
						dataArray.put(dpidList.get(index * 10 + j));
					}
				}

				byte version = 1;
				byte secure = 2;
				int cmdType = 939722776;
				int device_subtype = 0x030300;
				short api_ver = 1;
				// The sid is narrowed to a byte, keeping only its low 8 bits.
				byte sessionLen = (byte) loginHandle.getSid();
				byte magicNum = 0;
				int randID = Protocol.createRandomId();

				JSONObject jsonObject = new JSONObject();
				// If the put fails, the request still goes out with an empty JSON object.
				try {
					jsonObject.put("dplist", dataArray);
				} catch (JSONException e1) {
					e1.printStackTrace();
					LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: put TR data json fail! e=" + e1.toString());
				}

				byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, version, cmdType, device_subtype, api_ver, secure, sessionLen, magicNum, randID, jsonObject, loginHandle.getsKey());
				LogUtils.feedback().d(TAG, StringIntJoiner.joinStringsAndInts("getSDCardConfigInfoFromMq: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sessionLen, randID).append(jsonObject.toString()).toString());
				if (buffer == null) {
					LoginHelper.closeDeviceConfigSocket(isMR);
					LogUtils.feedback().e(TAG, "getSDCardConfigInfoFromMq: create send data buffer is null!");
					deviceconfigInfo.setnResult(-257);
					return deviceconfigInfo;
				}

				try {
					writer.write(buffer, 0, buffer.length);
					writer.flush();
				} catch (IOException e) {
					LoginHelper.closeDeviceConfigSocket(isMR);
					LogUtils.feedback feedbackLogger = LogUtils.feedback();
					IoExceptionLogger.logIoException(e, new StringBuilder("getSDCardConfigInfoFromMq: send TR data fail! e="), feedbackLogger, TAG);
					deviceconfigInfo.setnResult(-257);
					return deviceconfigInfo;
				}

				int dataSize = 0;
				byte[] respBuffer = new byte[16];
				Arrays.fill(respBuffer, (byte) 0);
				dataSize = Functions.readBuffer(reader, respBuffer, 0, 16, 8000);
				LogUtils.d(TAG, IntStringConcat.concatIntString(dataSize, "getSDCardConfigInfoFromMq: read TR header size="));
				ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
				LogUtils.feedback().d(TAG, new StringBuilder("getSDCardConfigInfoFromMq: TR respHeader=").append(respHeader != null ? respHeader.toString() : null).toString());

				// The reply header is a fixed 16 bytes, and its cmd must echo the request's
				// cmdType. Anything else drops the cached socket.
				if (respHeader == null || respHeader.cmd != 939722776) {
					LoginHelper.closeDeviceConfigSocket(isMR);
					LogUtils.e(TAG, "getSDCardConfigInfoFromMq: TR respHeader is error!");
					deviceconfigInfo.setnResult(-257);
					return deviceconfigInfo;
				}

				if (respHeader.dataSize > 0) {
					byte[] dataBuffer = readResponseData(reader, respHeader.dataSize, 8000);
					dataSize = dataBuffer.length;
					LogUtils.d(TAG, ByteHexAppender.appendHex(dataBuffer, StringIntStringBuilderFactory.newBuilderWithIntAndString("getSDCardConfigInfoFromMq: read TR data size=", dataSize, ", dataHex=")));

					// A short body means the stream is out of step, so the cached socket is closed
					// rather than reused.
					if (dataSize < respHeader.dataSize) {
						LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("getSDCardConfigInfoFromMq: read TR data size error. (", dataSize, ", "), respHeader.dataSize, ")"));
						LoginHelper.closeDeviceConfigSocket(isMR);
						deviceconfigInfo.setnResult(-257);
						return deviceconfigInfo;
					}

					String strJson = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d(TAG, StringConcat.concatStrings("getSDCardConfigInfoFromMq: TR jsonData=", strJson));
					Gson gson = new Gson();
					GetConfigResultJsonParse data = null;
					try {
						data = gson.fromJson(strJson, GetConfigResultJsonParse.class);
					} catch (Exception e2) {
						LogUtils.e(TAG, ExceptionToBuilder.appendExceptionString(e2, new StringBuilder("getSDCardConfigInfoFromMq: parse record json fail! e=")));
						data = null;
					}
					if (data == null) {
						LogUtils.e(TAG, "getSDCardConfigInfoFromMq: json parse is null!");
						LoginHelper.closeDeviceConfigSocket(isMR);
						deviceconfigInfo.setnResult(-257);
						return deviceconfigInfo;
					}

					// 继续解析json包
					if (Protocol.isResultOk(data, version, randID, respHeader, 197377)) {
						if (data.getResult().getCode() != 1000) {
							deviceconfigInfo.setnResult(data.getResult().getCode());
						} else {
							if (data.getData() != null) {
								deviceconfigInfo = parseDeviceConfig(deviceconfigInfo, data.getData().getDplist_result());
								deviceconfigInfo.setnResult(256);
							}
						}
					}
				}
			}
		}

		// On success the socket is cached, together with the session key and sid, for the next
		// config call. Error paths inside the loop close it instead.
		LoginHelper.setDeviceConfigSocket(socket, isMR, loginHandle.getsKey(), loginHandle.getSid());

		return deviceconfigInfo;
	}

    /*
     * Sends a configuration set request over the MQ platform: sets up or reuses the socket,
     * performs the forward handshake when needed and parses the result.
     */
    public static DeviceConfigInfo setConfigInfoFromNewMqPlatform2(boolean isMR, int controlSocketSessionId, LoginHandle loginHandle, List<JSONObject> plist,
                                                                   Socket socket, InputStream is, OutputStream os,boolean isKeepLive) {

        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform() called with: isMR = [" + isMR + "], threadID = [" + controlSocketSessionId + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        Socket s = socket;
        InputStream reader = is;
        OutputStream writer = os;
        boolean isNoVariable = false;
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
        deviceConfigInfo.setnResult(-257);
        if (loginHandle == null) {
            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform loginhandle is null");
            return deviceConfigInfo;
        }

        if (GlobalDefines.sAppMode != 1) {
            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform 未登录");
            return deviceConfigInfo;
        }

        boolean needCloseSocket = true;
        //socket 没有存活
        if (s == null || !s.isConnected()) {
            needCloseSocket = true;
        } else {
            LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform socket isAlive");
            needCloseSocket = false;
        }

        if (s == null) {
            MqttHelper.getInstance();
            controlSocketSessionId = MqttHelper.incrementAndGetmThreadId();
            MqttHelper.getInstance().putControlThreadMap("setting", controlSocketSessionId, loginHandle.getnDeviceID());

            if(LoginHelper.getDeviceConfigSocket() != null){
                LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform socket isAlive");
                s = LoginHelper.getDeviceConfigSocket();

            }else {

                LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform socket isnot Alive");
                int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
                if (position == -1) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform mq is null");
                    return deviceConfigInfo;

                }
                int waitCount = 0;
                do {
                    if (MqttHelper.getInstance().isConnected(position)) {
                        break;
                    }
                    try {
                        Thread.sleep(50L);
                        if (waitCount >= 20) {
                            return deviceConfigInfo;
                        }
                        ++waitCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                while (true);
                String strIP;
                int nPort;
                System.currentTimeMillis();
                String uuid;
                CallMqServiceHttpsResult callMqServiceHttpsResult = null;
                if (isMR) {
                    //1、发送https消息
                    /** 1.Send HTTPS message */
                    callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10 * 1000);
                    //有结果不为null 但是结果不正确
                    if (callMqServiceHttpsResult != null) {
                        if (callMqServiceHttpsResult.getResult() == 256) {
                            uuid = callMqServiceHttpsResult.getUuid();
                            strIP = callMqServiceHttpsResult.getApp_trs_ip();
                            nPort = callMqServiceHttpsResult.getApp_trs_port();
                            LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform callMqServiceHttpsResult =" + uuid + " " + strIP + " " + nPort);
                        } else {
                            //HTTPS的汇报错误码
                            loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform callMqServiceHttpsResult fail" + callMqServiceHttpsResult.getResult());
                            return  deviceConfigInfo;

                        }
                    } else {
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform callMqServiceHttpsResult == null");
                        return deviceConfigInfo;
                    }
                } else {
                    uuid = UUID.randomUUID().toString();
                    strIP = loginHandle.getStrIP();
                    nPort = 8089;
                    LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform isLan =" + uuid + " " + strIP + " " + nPort);
                }

                //mq消息结果
                LockObj lockObj = new LockObj();
                int[] mqResult = new int[1];
                mqResult[0] = 0;
                MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {

                    @Override
                    public void CallComplete(int type) {
                        mqResult[0] = type == 0 ? 1 : 2;
                        lockObj.notifyUnlock();
                    }
                }, controlSocketSessionId);

                MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid,
                        callMqServiceHttpsResult, controlSocketSessionId, "setting").start();

                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: Start connect mqExchange socket");

                //2、根据https得到的ip和端口，连接socket
                /** 2.Connect socket according to IP and port */
                s = Functions.connectToServer(strIP, nPort, 8000);
                if (s == null) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform socket null");
                    return deviceConfigInfo;
                } else {
                    LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: finish connect mqExchange socket");
                }

                s.isConnected();
                try {
                    if (s.isConnected() && !s.isClosed()) {
                        writer = s.getOutputStream();
                        reader = s.getInputStream();
                    }
                } catch (IOException e) {
                    Functions.newCloseSocket(s, is, writer, loginHandle);
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform socket error" + e.toString());
                    e.printStackTrace();
                    return deviceConfigInfo;
                }
                if(writer == null || reader == null){
                    Functions.newCloseSocket(s, reader, writer, loginHandle);
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform writer or reader null");
                    return deviceConfigInfo;

                }

                if (isMR) {
                    //3.发送转发请求
                    byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(),
                            callMqServiceHttpsResult.getChannel_token());
                    if (buffer != null) {
                        try {
                            writer.write(buffer, 0, buffer.length);
                            writer.flush();
                        } catch (IOException e) {
                            Functions.newCloseSocket(s, reader, writer, loginHandle);
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform writer error" + e.toString());
                            LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("setConfigInfoFromNewMqPlatform: send forward req fail! e=")));
                            return deviceConfigInfo;
                        }
                    } else {
                        Functions.newCloseSocket(s, reader, writer, loginHandle);
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform buffer null");
                        LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: createFrowardRequestBuffer is null!");
                        return deviceConfigInfo;
                    }
                    //4.接收转发返回
                    /** 4.Receive the forwarding response */
                    byte[] forwardBuffer = new byte[64];
                    Arrays.fill(forwardBuffer, (byte) 0);
                    int readLen = Functions.readBuffer(reader, forwardBuffer, 0, 64, 5000);
                    LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(readLen, "setConfigInfoFromNewMqPlatform: read forward resp size="));
                    ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardBuffer);
                    LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                    if (forwardResponse != null && forwardResponse.cmd == 1101) {
                        if (forwardResponse.result != 1000) {
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform forwardResponse error" + forwardResponse.result);
                            Functions.newCloseSocket(s, reader, writer, loginHandle);
                            return deviceConfigInfo;
                        }
                    } else {
                        Functions.newCloseSocket(s, reader, writer, loginHandle);
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform" + ((forwardResponse == null) ? "forwardResponse == null" : "cmd error" + forwardResponse.cmd));
                        return deviceConfigInfo;
                    }
                }

                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: wait mq result start.");
                switch (mqResult[0]) {
                    case 0: {
                        lockObj.waitLock(10 * 1000L);
                        break;
                    }
                    case 2: {
                        try {
                            s.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return deviceConfigInfo;
                    }

                }

                if (mqResult[0] == 0) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform mq fail");
                    return deviceConfigInfo;

                }
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: wait mq result finish.");
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: soceket=" + s);
            }
        }else {
            reader = is;
            writer = os;
        }


        if (s == null) {
            return deviceConfigInfo;
        }

        try {
            //isConnected 小坑
            if (s.isConnected()) {
                if (writer == null) {
                    writer = s.getOutputStream();
                }
                if (reader == null) {
                    reader = s.getInputStream();
                }
                isNoVariable = true;
            }
        } catch (IOException e) {
            isNoVariable = false;
        }

        if (isNoVariable) {

            byte secureType = (byte) loginHandle.getSid();
            int magicNum = Protocol.createRandomId();
            JSONArray jsonArray = new JSONArray();
            for (JSONObject pObject : plist) {
                jsonArray.put(pObject);
            }

            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put("dplist", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform TR error" + e.toString());

            }

            byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197378, (short) 1, (byte) 2, secureType, (byte) 0, magicNum, paramObj, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJsonObject(paramObj, StringIntJoiner.joinStringsAndInts("setConfigInfoFromNewMqPlatform: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", secureType, magicNum)));
            if (buffer == null) {
                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform buffer == null");
                LoginHelper.closeDeviceConfigSocket(isMR);
                return deviceConfigInfo;
            }
            try {
                writer.write(buffer, 0, buffer.length);
                writer.flush();
            } catch (IOException e) {
                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform send tr error" + e.toString());

                LoginHelper.closeDeviceConfigSocket(isMR);
                return deviceConfigInfo;
            }


            byte[] headerBuffer = new byte[16];
            Arrays.fill(headerBuffer, (byte) 0);
            int readLen = Functions.readBuffer(reader, headerBuffer, 0, 16, 8000);
            LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(readLen, "setConfigInfoFromNewMqPlatform: read TR header size="));

            ResponseHeader respHeader = Protocol.parseResponseHeader(headerBuffer);
            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            if (respHeader == null || respHeader.cmd != 939722776) {
                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform" + ((respHeader == null) ? "responseHeader == null" : "cmd error" + respHeader.cmd));
                LoginHelper.closeDeviceConfigSocket(isMR);
                return deviceConfigInfo;
            }

            int jsondataSize = respHeader.dataSize;
            if (jsondataSize > 0) {
                byte[] jsonBuffer = new byte[jsondataSize];
                Arrays.fill(jsonBuffer, (byte) 0);
                readLen = Functions.readBuffer(reader, jsonBuffer, 0, respHeader.dataSize, 8000);
                LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(jsonBuffer, StringIntStringBuilderFactory.newBuilderWithIntAndString("setConfigInfoFromNewMqPlatform: read TR data size=", readLen, ", dataHex=")));
                if (readLen < respHeader.dataSize) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform responseHeader.dataSize error");
                    LoginHelper.closeDeviceConfigSocket(isMR);
                    return deviceConfigInfo;
                }
                String jsonData = Protocol.decryptJsonData(jsonBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("setConfigInfoFromNewMqPlatform: TR jsonData=", jsonData));
                SetConfigResultJsonParse setConfigResultJsonParse = null;
                try {
                    setConfigResultJsonParse = new Gson().fromJson(jsonData, SetConfigResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform jsonParse error" + e.toString());

                }
                if (setConfigResultJsonParse == null) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform jsonParse == null");
                    LoginHelper.closeDeviceConfigSocket(isMR);
                    return deviceConfigInfo;
                }
                LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform json =" + setConfigResultJsonParse);
                if (Protocol.isResultOk(setConfigResultJsonParse, 1, magicNum, respHeader, 197379)) {
                    if (setConfigResultJsonParse.getResult().getCode() != 1000) {
                        //服务器请求失败
                        deviceConfigInfo.setnResult(setConfigResultJsonParse.getResult().getCode());
                    }else {

                        boolean result = false;
                        if (setConfigResultJsonParse.getData() != null && setConfigResultJsonParse.getData().getDplist_result() != null && setConfigResultJsonParse.getData().getDplist_result().size()>0) {
                            List<SetConfigResultJsonParse.Data.PObject> plist_result1 = setConfigResultJsonParse.getData().getDplist_result();
                            result = true;
                            for (SetConfigResultJsonParse.Data.PObject pobject : plist_result1) {
                                //存在修改不成功
                                if (pobject.getCode() != 1000) {
                                    result = false;
                                    break;
                                }
                            }

                        }
                        LogUtils.d("DeviceConfigSetting", StringBooleanConcat.concatBoolean("setConfigInfoFromNewMqPlatform: result=", result));
                        if (result) {
                            deviceConfigInfo.setnResult(256);
                        }else {
                            deviceConfigInfo.setnResult(2001);
                        }
                    }

                }
            }
        }

        if (needCloseSocket) {
            if(!isKeepLive){
                if (isMR){
                    Protocol.sendShutDown(writer, (byte) loginHandle.getSid());
                }
                Functions.closeSocket(s, reader, writer);
                LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform clos socket alive");

            }else {
                LoginHelper.setDeviceConfigSocket(s,isMR,loginHandle.getsKey(),loginHandle.getSid());
                LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform set socket Alive");

            }
        }
        return deviceConfigInfo;
    }

    public static ActionResult startActionFromNewMqPlatformV32(boolean isMR, int threadID, LoginHandle loginHandle, long did, int cmdb, JSONObject in, boolean checkAliveToClose, Socket deviceConfigSocket, InputStream deviceConfigSocketIn, OutputStream deviceConfigSocketOut) {
        LogUtils.d(TAG, "startActionFromNewMqPlatformV3() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + did + "], vsBmp = [" + cmdb + "], in = [" + in + "]");
        Socket sendDataSocket = deviceConfigSocket;
        InputStream sendDataInStream = deviceConfigSocketIn;
        OutputStream sendDataOutStream = deviceConfigSocketOut;
        ActionResult result = new ActionResult();
        result.setResult(-257);
        if (loginHandle == null) {
            LogUtils.e(TAG, "startActionFromNewMqPlatformV3: loginHandle is null!");
            return result;
        }
        // A socket that was not handed in connected is stored for reuse at the end
        boolean keepSocketAlive = sendDataSocket == null || !sendDataSocket.isConnected();
        if (sendDataSocket == null) {
            int currentThreadID = MqttHelper.getInstance().incrementAndGetmThreadId();
            MqttHelper.getInstance().putControlThreadMap("setting", currentThreadID, loginHandle.getnDeviceID());
            if (LoginHelper.getDeviceConfigSocket() != null) {
                LogUtils.feedback().i("MQSocketAlive", "start v3");
                sendDataSocket = LoginHelper.getDeviceConfigSocket();
            } else {
                LogUtils.feedback().i("MQSocketAlive", "lose v3");
                int nMQIndexInList = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
                if (nMQIndexInList == -1) {
                    return result;
                }
                // Wait up to about one second for the MQ connection
                int t = 0;
                while (!MqttHelper.getInstance().isConnected(nMQIndexInList)) {
                    try {
                        Thread.sleep(50);
                        if (t >= 20) {
                            return result;
                        }
                        t++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String strUUID = "";
                String strNeedConnIP = "";
                int nNeedConnPort = 0;
                CallMqServiceHttpsResult mqServiceHttpsResult = null;
                if (isMR) {
                    mqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
                    if (mqServiceHttpsResult == null) {
                        return result;
                    }
                    if (mqServiceHttpsResult.getResult() != 256) {
                        loginHandle.setnResult(mqServiceHttpsResult.getResult());
                        return result;
                    }
                    strUUID = mqServiceHttpsResult.getUuid();
                    strNeedConnIP = mqServiceHttpsResult.getApp_trs_ip();
                    nNeedConnPort = mqServiceHttpsResult.getApp_trs_port();
                } else {
                    strUUID = UUID.randomUUID().toString();
                    strNeedConnIP = loginHandle.getStrIP();
                    nNeedConnPort = 8089;
                }
                LockObj createConnLockMQExchangeServer = new LockObj();
                // 0 = pending, 1 = connected, 2 = failed
                final int[] createconnStatus = {0};
                MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
                    @Override
                    public void CallComplete(int type) {
                        if (type == 0) {
                            createconnStatus[0] = 1;
                        } else {
                            createconnStatus[0] = 2;
                        }
                        createConnLockMQExchangeServer.notifyUnlock();
                    }
                }, currentThreadID);
                MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), strUUID, mqServiceHttpsResult, currentThreadID, "setting").start();
                Socket socket2 = Functions.connectToServer(strNeedConnIP, nNeedConnPort, 8000);
                if (socket2 == null) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: connect mqExchange socket error");
                    return result;
                }
                LogUtils.d(TAG, "startActionFromNewMqPlatformV3: finish connect mqExchange socket");
                OutputStream outTemp = sendDataOutStream;
                InputStream inTemp = sendDataInStream;
                if (socket2.isConnected()) {
                    try {
                        if (!socket2.isClosed()) {
                            outTemp = socket2.getOutputStream();
                            inTemp = socket2.getInputStream();
                        }
                    } catch (IOException e) {
                        Functions.newCloseSocket(socket2, sendDataInStream, outTemp, loginHandle);
                        LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: socket error = " + e.toString());
                        e.printStackTrace();
                        return result;
                    }
                }
                sendDataOutStream = outTemp;
                sendDataInStream = inTemp;
                if (sendDataOutStream == null || sendDataInStream == null) {
                    Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: writer or reader is null");
                    return result;
                }
                if (isMR) {
                    // Forward handshake with the relay server
                    byte[] sendDataBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), mqServiceHttpsResult.getChannel_handle(), mqServiceHttpsResult.getChannel_token());
                    if (sendDataBuffer == null) {
                        Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                        LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: createFrowardRequestBuffer is null!");
                        return result;
                    }
                    try {
                        sendDataOutStream.write(sendDataBuffer, 0, sendDataBuffer.length);
                        sendDataOutStream.flush();
                    } catch (IOException e) {
                        Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                        LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: write error" + e.toString());
                        LogUtils.e(TAG, IoExceptionAppender.appendIoException(e, new StringBuilder("startActionFromNewMqPlatformV3: send forward req fail! e=")));
                        return result;
                    }
                    byte[] recvDataBuffer = new byte[64];
                    Arrays.fill(recvDataBuffer, (byte) 0);
                    int rRet = Functions.readBuffer(sendDataInStream, recvDataBuffer, 0, 64, 5000);
                    LogUtils.d(TAG, IntStringConcat.concatIntString(rRet, "startActionFromNewMqPlatformV3: read forward resp size="));
                    ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(recvDataBuffer);
                    LogUtils.d(TAG, "startActionFromNewMqPlatformV3: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                    if (forwardResponse == null || forwardResponse.cmd != 1101) {
                        Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                        LogUtils.feedback().e(TAG, forwardResponse == null ? "startActionFromNewMqPlatformV3: forwardResponse is null" : "v3 forwardResponse cmd is error" + forwardResponse.toString());
                        return result;
                    } else if (forwardResponse.result != 1000) {
                        Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                        LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: forwardResponse result is error" + forwardResponse.result);
                        return result;
                    }
                }
                LogUtils.d(TAG, "startActionFromNewMqPlatformV3: wait mq result start.");
                if (createconnStatus[0] == 0) {
                    createConnLockMQExchangeServer.waitLock(10000);
                } else if (createconnStatus[0] == 2) {
                    try {
                        socket2.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: mq fail");
                    return result;
                }
                // Still pending after the wait: timed out
                if (createconnStatus[0] == 0) {
                    return result;
                }
                LogUtils.d(TAG, "startActionFromNewMqPlatformV3: wait mq result finish.");
                LogUtils.d(TAG, "startActionFromNewMqPlatformV3: soceket=" + socket2);
                sendDataSocket = socket2;
            }
        }
        if (sendDataSocket == null) {
            return result;
        }
        boolean isConnect;
        try {
            if (sendDataSocket.isConnected()) {
                if (sendDataOutStream == null) {
                    sendDataOutStream = sendDataSocket.getOutputStream();
                }
                if (sendDataInStream == null) {
                    sendDataInStream = sendDataSocket.getInputStream();
                }
                isConnect = true;
            } else {
                isConnect = false;
            }
        } catch (IOException e) {
            isConnect = false;
        }
        LogUtils.feedback().i("MQSocketAlive", "isConnect" + isConnect);
        if (isConnect) {
            byte sid = (byte) loginHandle.getSid();
            int nRandomId = Protocol.createRandomId();
            JSONObject jsonReq = createActionJsonObj(did, cmdb, checkAliveToClose, in);
            byte[] sendDataBuffer2 = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, nRandomId, jsonReq, loginHandle.getsKey());
            LogUtils.d(TAG, JsonObjectAppender.appendJsonObject(jsonReq, StringIntJoiner.joinStringsAndInts("startActionFromNewMqPlatformV3: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, nRandomId)));
            if (sendDataBuffer2 == null) {
                LoginHelper.closeDeviceConfigSocket(isMR);
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: create send data buffer is null!");
                return result;
            }
            try {
                sendDataOutStream.write(sendDataBuffer2, 0, sendDataBuffer2.length);
                sendDataOutStream.flush();
            } catch (IOException e) {
                LoginHelper.closeDeviceConfigSocket(isMR);
                LogUtils.feedback feedback1 = LogUtils.feedback();
                IoExceptionLogger.logIoException(e, new StringBuilder("startActionFromNewMqPlatformV3: send TR data fail! e="), feedback1, TAG);
                return result;
            }
            byte[] recvDataBuffer3 = new byte[16];
            Arrays.fill(recvDataBuffer3, (byte) 0);
            LogUtils.d(TAG, IntStringConcat.concatIntString(Functions.readBuffer(sendDataInStream, recvDataBuffer3, 0, 16, 8000), "startActionFromNewMqPlatformV3: read TR header size="));
            ResponseHeader respHeader = Protocol.parseResponseHeader(recvDataBuffer3);
            LogUtils.d(TAG, "startActionFromNewMqPlatformV3: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            if (respHeader == null || respHeader.cmd != 939722776) {
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: " + (respHeader == null ? "responseHeader == null" : "cmd error" + respHeader.cmd));
                LoginHelper.closeDeviceConfigSocket(isMR);
                return result;
            } else if (respHeader.dataSize > 0) {
                byte[] recvDataBuffer4 = new byte[respHeader.dataSize];
                Arrays.fill(recvDataBuffer4, (byte) 0);
                int rRet2 = Functions.readBuffer(sendDataInStream, recvDataBuffer4, 0, respHeader.dataSize, 8000);
                LogUtils.d(TAG, ByteHexAppender.appendHex(recvDataBuffer4, StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionFromNewMqPlatformV3: read TR data size=", rRet2, ", dataHex=")));
                if (rRet2 < respHeader.dataSize) {
                    LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionFromNewMqPlatformV3: read TR data size error. (", rRet2, ", "), respHeader.dataSize, ")"));
                    LoginHelper.closeDeviceConfigSocket(isMR);
                    return result;
                }
                String jsonStr = Protocol.decryptJsonData(recvDataBuffer4, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, StringConcat.concatStrings("startActionFromNewMqPlatformV3: TR jsonData=", jsonStr));
                ActionResultJsonParse arJsonParse = null;
                try {
                    arJsonParse = new Gson().fromJson(jsonStr, ActionResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: parse record json fail! e=" + e.toString());
                }
                if (arJsonParse == null) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: json parse is null!");
                    LoginHelper.closeDeviceConfigSocket(isMR);
                    return result;
                }
                if (Protocol.isResultOk(arJsonParse, 1, nRandomId, respHeader, 197385)) {
                    if (arJsonParse.getResult().getCode() != 1000) {
                        result.setResult(arJsonParse.getResult().getCode());
                        LogUtils.feedback().i(TAG, "startActionFromNewMqPlatformV3:失败" + result.getResult());
                    } else {
                        result.setResult(256);
                        result.setData(arJsonParse.getData());
                        LogUtils.feedback().i(TAG, "startActionFromNewMqPlatformV3:成功" + result.toString());
                    }
                }
            }
        }
        if (keepSocketAlive) {
            LogUtils.feedback().i("MQSocketAlive", "startActionFromNewMqPlatformV3: socket alive");
            LoginHelper.setDeviceConfigSocket(sendDataSocket, isMR, loginHandle.getsKey(), loginHandle.getSid());
        }
        return result;
    }

    public static final byte[] scratch_buf = new byte[512];

    /**
     * Fetches config entries for the items in plist from the device and returns them in a
     * DeviceConfigInfo. nResult is 256 on success, the device's code when the device rejects the
     * request, and -257 on any local failure. If socket is null, a new one is opened through the
     * MQ exchange first. Otherwise the caller's socket is used as is.
     */
    public static DeviceConfigInfo getConfigInfoFromNewMqPlatform(boolean isMR, int nId, LoginHandle loginHandle, List plist, Socket socket) {
        LogUtils.d(TAG, "getConfigInfoFromNewMqPlatform() called with: isMR = [" + isMR + "], threadID = [" + nId + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
        // Every early return below relies on this failure value already being set.
        deviceConfigInfo.setnResult(-257);
        if (plist == null || plist.size() <= 0) {
            return deviceConfigInfo;
        }
        if (loginHandle == null) {
            LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: loginHandle is null!");
            return deviceConfigInfo;
        }
        LogUtils.d(TAG, SocketConcat.concatSocket("getConfigInfoFromNewMqPlatform: socket=", socket));
        InputStream inputStream = null;
        OutputStream outputStream = null;
        if (socket == null) {
            LogUtils.feedback().e("MQsocket alive", "getConfigInfoFromNewMqPlatform: socket is null!");

            MqttHelper.getInstance();
            // This id keys both the control-thread entry and the callback map, which ties the MQ
            // reply to this call.
            int incrementAndGetMQTopicIndex = MqttHelper.incrementAndGetmThreadId();
            MqttHelper.getInstance().putControlThreadMap("setting",
                    incrementAndGetMQTopicIndex,
                    loginHandle.getnDeviceID());
            int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
            // A position of -1 ends the attempt before any connection wait.
            if (position == -1) {
                return deviceConfigInfo;
            }

            int i = 0;
            // Polls every 50 ms and gives up after 200 polls, which is roughly 10 seconds.
            while (!MqttHelper.getInstance().isConnected(position)) {
                try {
                    Thread.sleep(50);
                    if (i >= 200) {
                        return deviceConfigInfo;
                    }
                    i++;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            System.currentTimeMillis();

            LogUtils.feedback().d(TAG, "getConfigInfoFromNewMqPlatform: isMr =" + isMR);
            String uuid = "";
            int iport = 0;
            String ip = "";
            CallMqServiceHttpsResult callMqServiceHttpsResult = null;
            if (isMR) {
                callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
                if (callMqServiceHttpsResult == null) {
                    LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: callMqServiceFromHttpsSync null");
                    return deviceConfigInfo;
                }
                // Any result other than 256 is copied into loginHandle so the caller can read the
                // reason.
                if (callMqServiceHttpsResult.getResult() != 256) {
                    loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                    LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: callMqServiceFromHttpsSync result error =" + callMqServiceHttpsResult.getResult());
                    return deviceConfigInfo;
                }
                uuid = callMqServiceHttpsResult.getUuid();
                ip = callMqServiceHttpsResult.getApp_trs_ip();
                iport = callMqServiceHttpsResult.getApp_trs_port();

                LogUtils.feedback().i(TAG, "getConfigInfoFromNewMqPlatform: callMqServiceFromHttpsSync: " + callMqServiceHttpsResult);
            } else {
                // On the LAN path the device is reached directly at its IP on port 8089, with a
                // fresh random uuid. callMqServiceHttpsResult stays null here.
                uuid = UUID.randomUUID().toString();
                ip = loginHandle.getStrIP();

                LogUtils.feedback().i(TAG, "getConfigInfoFromNewMqPlatform: lan: " + uuid + " " + ip + " " + "8089");

                iport = 8089;
            }

            // 建立等待网络消息机制
            final LockObj lock = new LockObj();
            // One-element array so the anonymous callback can write to it. 0 means no reply yet
            // and 1 means the callback fired. Reading 2 before the wait closes the socket and ends
            // the attempt.
            final int[] isWaitResultTimeOut = new int[1];
            isWaitResultTimeOut[0] = 0;
            // The callback is registered under the thread id before the publish thread starts, so
            // a fast reply still finds it.
            MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
                @Override
                public void CallComplete(int type) {
                    isWaitResultTimeOut[0] = type == 0 ? 1 : 2;
                    lock.notifyUnlock();
                }
            }, incrementAndGetMQTopicIndex);
            // The publish runs on its own thread while the exchange socket connects. Its reply is
            // only awaited after the connection and forward steps.
            MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid, callMqServiceHttpsResult, incrementAndGetMQTopicIndex, "setting").start();

            LogUtils.d(TAG, "getConfigInfoFromNewMqPlatform: Start connect mqExchange socket");
            socket = Functions.connectToServer(ip, iport, 8000);
            if (socket == null) {
                LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: connect mqExchange socket null");
                return deviceConfigInfo;
            }

            LogUtils.d(TAG, "getConfigInfoFromNewMqPlatform: finish connect mqExchange socket");
            socket.isConnected();
            try {
                if (socket.isConnected() && !socket.isClosed()) {
                    outputStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                }
            } catch (IOException e5) {
                Functions.newCloseSocket(socket, null, outputStream, loginHandle);
                LogUtils.e(TAG, IoExceptionAppender.appendIoException(e5, new StringBuilder("getConfigInfoFromNewMqPlatform: connect mqExchange socket error")));
                e5.printStackTrace();
                return deviceConfigInfo;
            }
            if (outputStream == null || inputStream == null) {
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                LogUtils.e(TAG, "getConfigInfoFromNewMqPlatform: connect mqExchange writer or reader null ");
                return deviceConfigInfo;
            }

            // The forward handshake happens only on the MR path. A reply is accepted only when it
            // has cmd 1101 and result 1000.
            if (isMR) {
                byte[] forwardData = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
                if (forwardData == null) {
                    Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                    LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: createFrowardRequestBuffer is null!");
                    return deviceConfigInfo;
                }
                try {
                    outputStream.write(forwardData, 0, forwardData.length);
                    outputStream.flush();
                } catch (IOException e5) {
                    Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                    LogUtils.feedback feedback = LogUtils.feedback();
                    IoExceptionLogger.logIoException(e5, new StringBuilder("getConfigInfoFromNewMqPlatform: send forward req fail! e="), feedback, TAG);
                    return deviceConfigInfo;
                }

                byte[] tmpHeadBuf = new byte[64];
                Arrays.fill(tmpHeadBuf, (byte) 0);
                int recvSize = Functions.readBuffer(inputStream, tmpHeadBuf, 0, tmpHeadBuf.length, 5000);
                LogUtils.d(TAG, new Object[]{IntStringConcat.concatIntString(recvSize, "getConfigInfoFromNewMqPlatform: read forward resp size=")});

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(tmpHeadBuf);
                LogUtils.feedback().d(TAG, "getConfigInfoFromNewMqPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));

                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                    return deviceConfigInfo;
                }

                if (forwardResp.result != 1000) {
                    Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                    return deviceConfigInfo;
                }
            }

            // 阻塞等待publish结果
            int waitState = isWaitResultTimeOut[0];
            // A reply may already have arrived while the socket was connecting. In that case the
            // wait is skipped.
            if (waitState == 0) {
                lock.waitLock(10000);
            } else if (waitState == 2) {
                try {
                    socket.close();
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
                return deviceConfigInfo;
            }

            // Still 0 after waiting means the callback never fired within the wait.
            if (isWaitResultTimeOut[0] == 0) {
                LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: wait mq result timeout.");
                return deviceConfigInfo;
            }
            LogUtils.d(TAG, "getConfigInfoFromNewMqPlatform: wait mq result finish.");
        }

        // This point is reached with either the caller's socket or the one opened above. The
        // streams are fetched again in both cases.
        boolean connectResult = false;
        try {
            if (socket.isConnected()) {
                connectResult = true;
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } else {
                connectResult = false;
            }
        } catch (IOException e5) {
            connectResult = false;
        }
        if (connectResult) {
            // Sends plist in batches of at most 10 over the same socket. For example, 23 entries
            // give forCount 3, sent as batches of 10, 10 and 3. With 20 entries the remainder is
            // 0, so there are two full batches.
            int maxCount = 10;
            int forCount = plist.size() / maxCount;
            int remainder = plist.size() % maxCount;
            if (remainder > 0) {
                forCount = forCount + 1;
            }
            for (int i = 0; i < forCount; i++) {
                JSONArray dplist = new JSONArray();
                if (i == forCount - 1 && remainder > 0) {
                    for (int j = 0; j < remainder; j++) {
                        dplist.put(plist.get((i * maxCount) + j));
                    }
                } else {
                    for (int j = 0; j < maxCount; j++) {
                        dplist.put(plist.get((i * maxCount) + j));
                    }
                }
                int version = 1;
                byte secureType = (byte) 2;
                // The response header must carry this same cmd or the whole call fails.
                int cmd = 939722776;
                int requestCode = 197376;
                short protocolOption = 1;
                byte sid = (byte) loginHandle.getSid();
                byte magic = 0;
                // A fresh id is made for each batch. It is passed with version and the expected
                // response code to isResultOk for checking the reply.
                int randId = Protocol.createRandomId();
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("dplist", dplist);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: put TR data json fail! e=" + e2.toString());
                }
                byte[] sendBuf = Protocol.createCommonJsonRequestBuffer(isMR, version, cmd, requestCode, protocolOption, secureType, sid, magic, randId, requestJson, loginHandle.getsKey());

                LogUtils.feedback().d(TAG, StringIntJoiner.joinStringsAndInts("getConfigInfoFromNewMqPlatform: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, randId).append(requestJson.toString()).toString());
                if (sendBuf == null) {
                    SocketCloser.closeSocketAndLogError(socket, inputStream, outputStream, TAG, "getConfigInfoFromNewMqPlatform: create send data buffer is null!");
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }
                try {
                    outputStream.write(sendBuf, 0, sendBuf.length);
                    outputStream.flush();
                } catch (IOException e5) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.feedback feedback = LogUtils.feedback();
                    IoExceptionLogger.logIoException(e5, new StringBuilder("getConfigInfoFromNewMqPlatform: send TR data fail! e="), feedback, TAG);
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                byte[] respHeaderBuf = new byte[16];
                Arrays.fill(respHeaderBuf, (byte) 0);
                int readHeadSize = Functions.readBuffer(inputStream, respHeaderBuf, 0, 16, 8000);
                LogUtils.d(TAG, new Object[]{IntStringConcat.concatIntString(readHeadSize, "getConfigInfoFromNewMqPlatform: read TR header size=")});
                ResponseHeader respHeader = Protocol.parseResponseHeader(respHeaderBuf);
                LogUtils.feedback().d(TAG, "getConfigInfoFromNewMqPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
                if (respHeader == null || respHeader.cmd != 939722776) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e(TAG, "getConfigInfoFromNewMqPlatform: TR respHeader is error!");
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }
                // A header with dataSize 0 yields nothing for this batch, and the loop moves on to
                // the next one.
                if (respHeader.dataSize > 0) {
                    byte[] buf = readPayload(inputStream, respHeader.dataSize, 8000);
                    int readSize = buf.length;
                    LogUtils.d(TAG, new Object[]{ByteHexAppender.appendHex(buf, StringIntStringBuilderFactory.newBuilderWithIntAndString("getConfigInfoFromNewMqPlatform: read TR data size=", readSize, ", dataHex="))});
                    // A short buffer means the stream ended or a read returned nothing before
                    // dataSize bytes arrived.
                    if (readSize < respHeader.dataSize) {
                        LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("getConfigInfoFromNewMqPlatform: read TR data size error. (", readSize, ", "), respHeader.dataSize, ")"));
                        Functions.closeSocket(socket, inputStream, outputStream);
                        deviceConfigInfo.setnResult(-257);
                        return deviceConfigInfo;
                    }
                    String jsonStr = Protocol.decryptJsonData(buf, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                    LogUtils.feedback().d(TAG, "getConfigInfoFromNewMqPlatform: TR jsonData=" + jsonStr);
                    GetConfigResultJsonParse resultParse = null;
                    try {
                        resultParse = new Gson().fromJson(jsonStr, GetConfigResultJsonParse.class);
                    } catch (Exception e6) {
                        LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: parse record json fail! e=" + e6.toString());
                    }
                    if (resultParse == null) {
                        LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        deviceConfigInfo.setnResult(-257);
                        return deviceConfigInfo;
                    }
                    // 197377 is one more than the request code 197376.
                    if (Protocol.isResultOk(resultParse, version, randId, respHeader, 197377)) {
                        // nResult is overwritten by each batch. The returned value reflects the
                        // last batch whose reply passed isResultOk.
                        if (resultParse.getResult().getCode() != 1000) {
                            deviceConfigInfo.setnResult(resultParse.getResult().getCode());
                        } else if (resultParse.getData() != null) {
                            // The config object is replaced with the parsed result of each batch
                            // that reports code 1000 and has data.
                            deviceConfigInfo = parseDeviceConfig(deviceConfigInfo, resultParse.getData().getDplist_result());
                            deviceConfigInfo.setnResult(256);
                        }
                    }
                }
            }
        }
        // The socket is handed on for later use on every path that reaches here. This includes
        // paths where connectResult was false or a batch passed no check.
        LoginHelper.setDeviceConfigSocket(socket, isMR, loginHandle.getsKey(), loginHandle.getSid());
        return deviceConfigInfo;
    }

    public static DeviceConfigInfo getRepeaterStationConfig2(boolean bIsMR, int nThreadID, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "startGetRepeaterStationConfig() called with: isMR = [" + bIsMR + "], threadID = ["
                       + nThreadID + "], loginHandle = [" + loginHandle+"]");
        String strTRSIP;
        int    nTRSPort = 8089;
        DeviceConfigInfo deviceConfig3Info = new DeviceConfigInfo();
        deviceConfig3Info.setnResult(-257);
        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: loginHandle is null!");
            return deviceConfig3Info;
        }
        strTRSIP = loginHandle.getStrLanIP();
        CallSignalHttpsResult signalHttpsResult = null;
        String strTRSDomain = null;
        if (bIsMR) {
            signalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
            if (null == signalHttpsResult || signalHttpsResult.getResult() != 256) {
                LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: call signal fail! result=" + (null == signalHttpsResult ? null : signalHttpsResult.getResult()));
                return deviceConfig3Info;
            }
            strTRSDomain = signalHttpsResult.getDomain();
            strTRSIP = signalHttpsResult.getTRSIP();
            nTRSPort = signalHttpsResult.getTRSPort();
        }

        Socket socket;
        if (null == strTRSDomain || strTRSDomain.length() == 0) {
            socket = Functions.connectToServer(strTRSIP, nTRSPort, 5000);
        } else {
            socket = Functions.connectToServer(strTRSDomain, nTRSPort, 5000);
            if (null == socket) {
                socket = Functions.connectToServer(strTRSIP, nTRSPort, 5000);
            }
        }

        LogUtils.d("DeviceConfigSetting", SocketConcat.concatSocket("startGetRepeaterStationConfig: socket=", socket));
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: socket is null!");
            return deviceConfig3Info;
        }

        boolean connected = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                connected = true;
            }
        } catch (IOException e) {
            // Do nothing.
        }

        if (connected) {
            if (bIsMR) {
                byte[] bytesFowardReq = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), signalHttpsResult.getChannelHandle(), signalHttpsResult.getChannelToken());
                if (null == bytesFowardReq) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: createFrowardRequestBuffer is null!");
                    return deviceConfig3Info;
                }
                try {
                    outputStream.write(bytesFowardReq, 0, bytesFowardReq.length);
                    outputStream.flush();
                } catch (IOException e2) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e2, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startGetRepeaterStationConfig: send forward req fail! e=")));
                    return deviceConfig3Info;
                }

                byte[] bytesForwardResponse = new byte[64];
                Arrays.fill(bytesForwardResponse, (byte) 0);
                int nReadLength = Functions.readBuffer(inputStream, bytesForwardResponse, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(nReadLength, "startGetRepeaterStationConfig: read forward resp size="));
                ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(bytesForwardResponse);
                LogUtils.d("DeviceConfigSetting", "startGetRepeaterStationConfig: forwardResp=" + (null != forwardResponse ? forwardResponse.toString() : null));
                if (forwardResponse == null || forwardResponse.cmd != 1101) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    // fail.
                    return deviceConfig3Info;
                }
                if (forwardResponse.result != 1000) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    // forward failed.
                    return deviceConfig3Info;
                }
            }

            RepeaterStationAccessPointInfo repeaterStationAccessPointInfo = new RepeaterStationAccessPointInfo();
            repeaterStationAccessPointInfo.setResult(-257);

            int nCmd, nOperationCode, nSequence, nRandomID;
            byte nSID   = (byte) loginHandle.getSid();
            nCmd        = 939722776;
            nOperationCode = 197376;
            nSequence = 1;
            nRandomID = Protocol.createRandomId();

            JSONObject JSONObjectPut = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(Protocol.DPID_NET_NETWORK_MODE);
                jsonArray.put(Protocol.DPID_BS_BASIC_ACCESS_POINT);
                jsonArray.put(Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE);
                jsonArray.put(Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_STATE);
                JSONObjectPut.put("dplist", jsonArray);
            } catch (JSONException jsonException) {
                LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(jsonException, JsonExceptionPrinter.printJsonExceptionTrace(jsonException, "startGetRepeaterStationConfig: put TR data json fail! e=")));
            }

            byte[] bSendData = Protocol.createCommonJsonRequestBuffer(bIsMR, 1, nCmd,
                    nOperationCode, (short) nSequence, (byte) 2, nSID, (byte) 0, nRandomID,
                    JSONObjectPut, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJsonObject(JSONObjectPut, StringIntJoiner.joinStringsAndInts("startGetRepeaterStationConfig: param version=1, secure=2, sid=",
                    ", magic=0, randId=", ", json=", nSID, nRandomID)));
            if (bSendData == null) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: create send data buffer is null!");
                deviceConfig3Info.setnResult(-257);
                return deviceConfig3Info;
            }
            try {
                outputStream.write(bSendData, 0, bSendData.length);
                outputStream.flush();
            } catch (IOException e3) {
                LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e3, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startGetRepeaterStationConfig: send TR data fail! e=")));
                deviceConfig3Info.setnResult(-257);
                return deviceConfig3Info;
            }
            byte[] bytesResponse = new byte[16];
            Arrays.fill(bytesResponse, (byte) 0);

            int nReadLength = Functions.readBuffer(inputStream, bytesResponse, 0, 16, 8000);
            LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(nReadLength, "startGetRepeaterStationConfig: read TR header size="));
            ResponseHeader respHeader = Protocol.parseResponseHeader(bytesResponse);
            LogUtils.d("DeviceConfigSetting", "startGetRepeaterStationConfig: TR respHeader=" + (null != respHeader ? respHeader.toString() : null));
            if (null == respHeader || respHeader.cmd != 939722776) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: TR respHeader is error!");
                deviceConfig3Info.setnResult(-257);
                return deviceConfig3Info;
            }

            int nDataSize = respHeader.dataSize;
            String strResultJson;
            if (nDataSize > 0) {
                byte[] bytesData = new byte[nDataSize];
                Arrays.fill(bytesData, (byte) 0);
                nReadLength    = Functions.readBuffer(inputStream, bytesData, 0, respHeader.dataSize, 8000);
                LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(bytesData, StringIntStringBuilderFactory.newBuilderWithIntAndString("startGetRepeaterStationConfig: read TR data size=",nReadLength, ", dataHex=")));

                if (nReadLength < respHeader.dataSize) {
                    // fail.
                    LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("startGetRepeaterStationConfig: read TR data size error. (", nReadLength, ", "), respHeader.dataSize, ")"));
                    Functions.closeSocket(socket, inputStream, outputStream);
                    deviceConfig3Info.setnResult(-257);
                    return deviceConfig3Info;
                }

                strResultJson = Protocol.decryptJsonData(bytesData, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("startGetRepeaterStationConfig: TR jsonData=", strResultJson));

                GetConfigResultJsonParse getConfigResultJsonParse = null;
                try {
                    Gson gson = new Gson();
                    getConfigResultJsonParse = gson.fromJson(strResultJson, GetConfigResultJsonParse.class);
                } catch (Exception e4) {
                    LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e4, new StringBuilder("startGetRepeaterStationConfig: parse record json fail! e=")));
                }

                if (getConfigResultJsonParse != null) {
                    if (Protocol.isResultOk(getConfigResultJsonParse, 1, nRandomID, respHeader, 197377)) {
                        if (getConfigResultJsonParse.getResult().getCode() != 1000) {
                            if (deviceConfig3Info.getRepeaterStationInfo() == null) {
                                deviceConfig3Info.setRepeaterStationInfo(new RepeaterStationInfo());
                            }
                            if (deviceConfig3Info.getRepeaterStationInfo().getAccessPointInfo() == null) {
                                deviceConfig3Info.getRepeaterStationInfo().setAccessPointInfo(new RepeaterStationAccessPointInfo());
                            }
                            deviceConfig3Info.getRepeaterStationInfo().getAccessPointInfo().setResult(getConfigResultJsonParse.getResult().getCode());
                        } else if (getConfigResultJsonParse.getData() != null) {
                            // Success.
                            deviceConfig3Info = parseDeviceConfig(deviceConfig3Info, getConfigResultJsonParse.getData().getDplist_result());
                        }
                    }
                } else {
                    // fail.
                    LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    deviceConfig3Info.setnResult(-257);
                    return deviceConfig3Info;
                }
            }

            // 准备获取设备所在保修站设备列表
            RepeaterStationDeviceListInfo deviceListInfo = new RepeaterStationDeviceListInfo();
            deviceListInfo.setResult(-257);
            ArrayList<RepeaterStationDeviceInfo> deviceInfoList = new ArrayList<>();
            deviceListInfo.setDeviceInfoList(deviceInfoList);
            Gson gson = new Gson();
            int nPageSize = 8; // 一页8个
            int nPageIndex = 1; // 第一页
            int nPageCount = 1; // 总页数
            int nFailCount = 0;

            while (true) {
                nFailCount++;
                JSONObject DplistValue;
                nSID = (byte) loginHandle.getSid();
                nCmd = 939722776;
                nOperationCode = 197384;
                nSequence = 1;
                nRandomID = Protocol.createRandomId();

                JSONObject JSONObjectInput = new JSONObject();
                try {
                    JSONObjectInput.put("cpp", nPageSize);
                    JSONObjectInput.put("page", nPageIndex);
                    DplistValue = createActionJsonObj(Protocol.DAID_BS_DEVMGM_DEVLIST, JSONObjectInput);
                } catch (JSONException jsonException) {
                    DplistValue = null;
                    LogUtils.e("DeviceConfigSetting", JsonExceptionAppender.appendJsonException(jsonException, JsonExceptionPrinter.printJsonExceptionTrace(jsonException, "startGetRepeaterStationConfig: put TR data json fail! e=")));
                }
                byte[] sendData = Protocol.createCommonJsonRequestBuffer(bIsMR, 1, nCmd, nOperationCode, (short) nSequence, (byte) 2, nSID,
                        (byte) 0, nRandomID, DplistValue, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", JsonObjectAppender.appendJsonObject(DplistValue, StringIntJoiner.joinStringsAndInts("getRepeaterStationAccessPointInfoAndDeviceList: param version=1, secure=2, sid=",
                        ", magic=0, randId=", ", json=", nSID, nRandomID)));
                if (sendData == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: create send data buffer is null!");
                    return deviceConfig3Info;
                }
                try {
                    outputStream.write(sendData, 0, sendData.length);
                    outputStream.flush();
                } catch (IOException e5) {
                    LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e5, SocketCloseBuilder.closeSocketToBuilder(socket, inputStream, outputStream, "startGetRepeaterStationConfig: send TR data fail! e=")));
                    return deviceConfig3Info;
                }

                byte[] respHeadercBuf = new byte[16];
                Arrays.fill(respHeadercBuf, (byte) 0);

                nReadLength = Functions.readBuffer(inputStream, respHeadercBuf, 0, 16, 8000);
                LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(nReadLength, "startGetRepeaterStationConfig: read TR header size="));
                respHeader = Protocol.parseResponseHeader(respHeadercBuf);
                LogUtils.d("DeviceConfigSetting", "getRepeaterStationAccessPointInfoAndDeviceList: TR respHeader=" + (null != respHeader ? respHeader.toString() : null));
                if (null == respHeader || respHeader.cmd != 939722776) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: TR respHeader is error!");
                    return deviceConfig3Info;
                }

                int nRespDataSize2 = respHeader.dataSize;
                if (nRespDataSize2 > 0) {
                    byte[] bytesData2 = new byte[nRespDataSize2];
                    Arrays.fill(bytesData2, (byte) 0);

                    nReadLength = Functions.readBuffer(inputStream, bytesData2, 0, respHeader.dataSize, 8000);
                    LogUtils.d("DeviceConfigSetting", ByteHexAppender.appendHex(bytesData2, StringIntStringBuilderFactory.newBuilderWithIntAndString("startGetRepeaterStationConfig: read TR data size=",nReadLength, ", dataHex=")));

                    if (nReadLength < respHeader.dataSize) {
                        // fail.
                        LogUtils.e("DeviceConfigSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("startGetRepeaterStationConfig: read TR data size error. (", nReadLength, ", "), respHeader.dataSize, ")"));
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return deviceConfig3Info;
                    }
                    strResultJson = Protocol.decryptJsonData(bytesData2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("startGetRepeaterStationConfig: TR jsonData=", strResultJson));

                    ActionResultJsonParse actionResultJsonParse = null;
                    try {
                        actionResultJsonParse = gson.fromJson(strResultJson, ActionResultJsonParse.class);
                    } catch (Exception e4) {
                        LogUtils.e("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e4, new StringBuilder("startGetRepeaterStationConfig: parse record json fail! e=")));
                    }

                    if (actionResultJsonParse == null) {
                        // fail.
                        LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return deviceConfig3Info;
                    }

                    if (Protocol.isResultOk(actionResultJsonParse, 1, nRandomID, respHeader, 197385)) {
                        if (actionResultJsonParse.getResult().getCode() != 1000) {
                            deviceListInfo.setResult(actionResultJsonParse.getResult().getCode());
                        } else if (actionResultJsonParse.getData() != null && actionResultJsonParse.getData().getOut() != null) {
                            // Device list info.
                            String strOut = gson.toJson(actionResultJsonParse.getData().getOut());
                            LogUtils.d("DeviceConfigSetting", StringConcat.concatStrings("startGetRepeaterStationConfig: strOut=", strOut));
                            RepeaterStationDeviceListJsonParse repeaterStationDeviceListJsonParse = null;
                            try {
                                repeaterStationDeviceListJsonParse = gson.fromJson(strOut, RepeaterStationDeviceListJsonParse.class);
                            } catch (Exception e6) {
                                LogUtils.e("DeviceConfigSetting", "startGetRepeaterStationConfig: repeater station device list info parse fail!");
                            }
                            if (repeaterStationDeviceListJsonParse != null) {
                                deviceListInfo.setResult(256);
                                nFailCount = 0;
                                nPageIndex++;
                                nPageCount = repeaterStationDeviceListJsonParse.getCol() / 8;
                                if (repeaterStationDeviceListJsonParse.getCol() % 8 > 0) {
                                    nPageCount++;
                                }

                                if (repeaterStationDeviceListJsonParse.getList() != null) {
                                    List<RepeaterStationDeviceListJsonParse.ListBean> listBeans = repeaterStationDeviceListJsonParse.getList();
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        RepeaterStationDeviceInfo deviceInfo = new RepeaterStationDeviceInfo();
                                        deviceInfo.setDid(listBeans.get(i).getDid());
                                        deviceInfo.setPlat(listBeans.get(i).getPlat());
                                        deviceInfo.setSeri(listBeans.get(i).getSeri());
                                        deviceInfo.setFlags(listBeans.get(i).getFlags());
                                        deviceInfo.setMac(listBeans.get(i).getMac());
                                        deviceInfo.setHostname(listBeans.get(i).getHn());
                                        deviceInfoList.add(deviceInfo);
                                    }
                                }
                            }
                        }
                        if (deviceConfig3Info.getRepeaterStationInfo() == null) {
                            deviceConfig3Info.setRepeaterStationInfo(new RepeaterStationInfo());
                        }
                        deviceConfig3Info.getRepeaterStationInfo().setDeviceListInfo(deviceListInfo);
                    }
                }

                if (nPageIndex > nPageCount || nFailCount >= 3) {
                    break;
                }
            }
            deviceConfig3Info.setnResult(256);
        }
        // Not connected, or all pages read.
        if (bIsMR) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return deviceConfig3Info;
    }

    public static ActionResult startActionNewPlatformV3(final DeviceInfo deviceInfo, final LoginHandle loginHandle, final long accessToken, final int nThreadID, final JSONObject inputParamStr, final boolean isMR) {
        return startActionNewPlatformV3(deviceInfo, loginHandle, accessToken, nThreadID, inputParamStr, isMR, null, null, null);
    }

    public static ActionResult startActionNewPlatformV3(final DeviceInfo deviceInfo, final LoginHandle loginHandle, final long accessToken, final JSONObject inputParamStr, final boolean isMR) {
        return startActionNewPlatformV3(deviceInfo, loginHandle, accessToken, 0, inputParamStr, isMR, null, null, null);
    }

    public static ActionResult startActionNewPlatformV3(final DeviceInfo deviceInfo, final LoginHandle loginHandle, final long accessToken, final JSONObject inputParamStr, final boolean isMR, final Socket socket, final InputStream inputStream, final OutputStream outputStream) {
        return startActionNewPlatformV3(deviceInfo, loginHandle, accessToken, 0, inputParamStr, isMR, socket, inputStream, outputStream);
    }

    public static AIHumanDetectConfigInfo parseAIHumanDetectConfig(byte[] bDataBuffer, int nBufferLength) {
        List<AlarmTimeInfo> alarmTimeList = null;
        ArrayList<AIHumanDetectConfigInfo.AlarmAreaIndex> alarmAreaList;
        byte bAreaRow;

        if (nBufferLength <= 0) {
            return null;
        }

        AIHumanDetectConfigInfo aiHumanDetectConfigInfo = new AIHumanDetectConfigInfo();
        int offset = 0;

        /*
         byte iCfgAiDownIsEnable;
         byte iCfgAiDownIsIndex;
         byte iCfgAiDownAiSensitive;
         byte iCfgAiDownIsSoundEnable;
         byte iCfgAiDownIsTimer;
         byte iCfgAiDownIsTimeNum;
         sDAAIDownTimerCfg_Index sTimerList[3];
         sDAAIDownTimerCfg_AreaSet sDaAIDownAreaSet;
         byte iAIVoiceType;
         */
        byte iCfgAiDownIsEnable = bDataBuffer[offset++];
        byte iCfgAiDownIsIndex = bDataBuffer[offset++];
        byte iCfgAiDownAiSensitive = bDataBuffer[offset++];
        byte iCfgAiDownIsSoundEnable = bDataBuffer[offset++];
        byte iCfgAiDownIsTimer = bDataBuffer[offset++];
        byte iCfgAiDownIsTimeNum = bDataBuffer[offset++];

        for (int i = 0; i < 3; i++) {
            if (null == alarmTimeList) {
                alarmTimeList = new ArrayList<>();
            }
            int off = 7 * i;
            final byte bisOpen = bDataBuffer[offset + off];
            final byte startHour = bDataBuffer[offset + 1 + off];
            final byte startMin = bDataBuffer[offset + 2 + off];
            final byte startSec = bDataBuffer[offset + 3 + off];
            final byte endHour = bDataBuffer[offset + 4 + off];
            final byte endMin = bDataBuffer[offset + 5 + off];
            final byte endSec = bDataBuffer[offset + 6 + off];
            AlarmTimeInfo alarmTimeInfoTmp = new AlarmTimeInfo();
            alarmTimeInfoTmp.setValid(bisOpen==1);
            alarmTimeInfoTmp.setStartHour(startHour);
            alarmTimeInfoTmp.setStartMin(startMin);
            alarmTimeInfoTmp.setStartSec(startSec);
            alarmTimeInfoTmp.setEndHour(endHour);
            alarmTimeInfoTmp.setEndMin(endMin);
            alarmTimeInfoTmp.setEndSec(endSec);
            alarmTimeList.add(alarmTimeInfoTmp);
        }
        offset += 3 * 7;

        final byte bAreaColumn = bDataBuffer[offset + 1];
        bAreaRow = bDataBuffer[offset];
        alarmAreaList = new ArrayList<>();
        final int nAreaNum = bAreaColumn * bAreaRow;
        for (int i = 0; i < nAreaNum; i++) {
            final byte index = bDataBuffer[offset + 2 + i];
            AIHumanDetectConfigInfo.AlarmAreaIndex alarmAreaIndex = new AIHumanDetectConfigInfo.AlarmAreaIndex();
            alarmAreaIndex.setIndex(index);
            alarmAreaList.add(alarmAreaIndex);
        }
        // The area block has a fixed size, whatever the row and column count.
        offset += 2 + 48;

        final byte aiVoiceType = bDataBuffer[offset++];

        LogUtils.i("DeviceConfigSetting", "offset = "+offset);
        byte AILightDetection = bDataBuffer[offset++];
        LogUtils.d("DeviceConfigSetting", StringIntPairConcat.concatIntPair("lightDetection = ", AILightDetection, ", humanSensitivity = ", iCfgAiDownAiSensitive));

        aiHumanDetectConfigInfo.setHumanDetectEnable(iCfgAiDownIsEnable);
        aiHumanDetectConfigInfo.setHumanFrameEnable(iCfgAiDownIsIndex);
        aiHumanDetectConfigInfo.setHumanSensitivity(iCfgAiDownAiSensitive);
        aiHumanDetectConfigInfo.setSoundNoticeEnable(iCfgAiDownIsSoundEnable);
        aiHumanDetectConfigInfo.setTimeCtrlEnable(iCfgAiDownIsTimer);
        aiHumanDetectConfigInfo.setTimeSettingCount(iCfgAiDownIsTimeNum);
        aiHumanDetectConfigInfo.setAlarmTimeInfoList(alarmTimeList);
        aiHumanDetectConfigInfo.setAreaRow(bAreaRow);
        aiHumanDetectConfigInfo.setAreaColumn(bAreaColumn);
        aiHumanDetectConfigInfo.setAlarmAreaList(alarmAreaList);
        aiHumanDetectConfigInfo.setAIVoiceType(aiVoiceType);
        aiHumanDetectConfigInfo.setAILightDetection(AILightDetection);
        LogUtils.i("DeviceConfigSetting", "parseAIHumanDetectInfo: " + aiHumanDetectConfigInfo.toString());
        return aiHumanDetectConfigInfo;
    }

	/**
	 * Fills configInfo from the device's data points and returns the same instance. configInfo
	 * must be non-null whenever the list is non-empty. Entries are handled in list order, and
	 * later entries for the same field overwrite earlier ones. In most branches, code 1000 is the
	 * only code whose value is read.
	 */
	public static DeviceConfigInfo parseDeviceConfig(DeviceConfigInfo configInfo, List<GetConfigResultJsonParse.Data.PObject> pObjectList) {
		LogUtils.d(TAG, "parseDeviceConfig() called with: configInfo = [" + configInfo + "], pObjectList = [" + pObjectList + "]");
		// A null or empty list returns configInfo untouched, including its nResult.
		if (pObjectList == null || pObjectList.size() == 0) {
			return configInfo;
		}
		// Set before the loop and replaced by 256 only after the loop finishes. If an exception
		// escapes the loop, configInfo keeps -257 and none of the locals below are written back.
		configInfo.setnResult(-257);

		// Works on local copies of each sub-object. Missing ones are created lazily per dpid and
		// attached to configInfo only at the end, so a null stays null unless a matching dpid
		// arrives with a usable value.
		AccountConfigInfo accountConfigInfo = configInfo.getmAccountInfo();
		DateTimeConfigInfo dateTimeConfigInfo = configInfo.getmDateTimeInfo();
		NetworkConfigInfo networkConfigInfo = configInfo.getmNetworkInfo();
		RecordConfigInfo recordConfigInfo = configInfo.getmRecordInfo();
		VersionConfigInfo versionConfigInfo = configInfo.getmVersionInfo();
		IPConfigInfo ipConfigInfo = configInfo.getmIPInfo();
		DeviceXParam deviceXParam = configInfo.getDeviceXParam();
		ThermalConfigInfo thermalConfigInfo = configInfo.getThermalInfo();
		PTZXCruiseConfigInfo ptzxCruiseConfigInfo = configInfo.getPTZXCruiseConfigInfo();
		WhiteLightConfigInfo whiteLightConfigInfo = configInfo.getWhiteLightInfo();
		AlarmConfigInfo alarmConfigInfo = configInfo.getAlarmInfo();
		PlatformInfo platformInfo = configInfo.getPlatformInfo();
		ActiveAlarmInfo activeAlarmInfo = configInfo.getActiveAlarmInfo();
		AudioCodeInfo audioCodeInfo = configInfo.getAudioCodeInfo();
		RepeaterStationInfo repeaterStationInfo = configInfo.getRepeaterStationInfo();

		AlarmV3ConfigInfo alarmV3ConfigInfo = configInfo.getAlarmV3ConfigInfo();
		MultiZoomCalibrateInfo multiZoomCalibrateInfo = configInfo.getMultiZoomCalibrateInfo();
		configInfo.getContactsConfigInfo();
		PirWakeUpConfigInfo pirWakeUpConfigInfo = configInfo.getPirWakeUpConfigInfo();

		// One Gson instance is reused for every entry in the list.
		Gson gson = new Gson();
		for (GetConfigResultJsonParse.Data.PObject pObject : pObjectList) {
			LogUtils.d(TAG, new StringBuilder("parseDeviceConfig: pObject=[").append(pObject).append("], valueType=").append(getValueType(pObject.getValue())).append("(").append((pObject.getValue() != null) ? pObject.getValue().getClass().getSimpleName() : null).append(")").toString());
			if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_VERSION_INFO || pObject.getDpid() == Protocol.DPID_BASIC_MODULE_VERSION_INFO || pObject.getDpid() == Protocol.DPID_BASIC_HW_VERSION_INFO) {
				if (pObject.getCode() == 1000) {
					if (versionConfigInfo == null) {
						versionConfigInfo = new VersionConfigInfo();
					}
					if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_VERSION_INFO) {
						versionConfigInfo.setStrAPPVersion(getStringValue(pObject.getValue()));
						// Only the version strings are reported, so each matching date is reset to
						// an empty string.
						versionConfigInfo.setStrAPPVersionDate("");
					} else if (pObject.getDpid() == Protocol.DPID_BASIC_MODULE_VERSION_INFO) {
						versionConfigInfo.setStrKelVersion(getStringValue(pObject.getValue()));
						versionConfigInfo.setStrKelVersionDate("");
					} else if (pObject.getDpid() == Protocol.DPID_BASIC_HW_VERSION_INFO) {
						versionConfigInfo.setStrHWVersion(getStringValue(pObject.getValue()));
						versionConfigInfo.setStrHWVersionDate("");
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_MODEL_NAME) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					deviceXParam.setModelId(getStringValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_BASIC_LOG_PARAM) {
				if (pObject.getCode() == 1000) {
					// The log parameters are kept as their JSON text and not parsed further.
					configInfo.setDevLogConfig(gson.toJson(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_NET_STATIC_IP || pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE || pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_SSID || pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID || pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_PWD) {
				if (pObject.getCode() == 1000) {
					if (pObject.getDpid() == Protocol.DPID_NET_STATIC_IP) {
						if (ipConfigInfo == null) {
							ipConfigInfo = new IPConfigInfo();
							// Only a newly created object is marked 256. An existing one keeps its
							// own result.
							ipConfigInfo.setnResult(256);
						}
						IpInfoJsonParse ipInfoJsonParse;
						try {
							// The value is serialized back to JSON and parsed into the typed
							// class, which turns Gson's generic maps into fields.
							ipInfoJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), IpInfoJsonParse.class);
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: ipInfo parse fail!");
							// Nulling the local means the write-back removes any IP info
							// configInfo already had.
							ipConfigInfo = null;
							continue;
						}
						if (ipInfoJsonParse != null) {
							ipConfigInfo.setDisableDHCP(ipInfoJsonParse.isNetwork_ip_sw());
							ipConfigInfo.setStrIP(ipInfoJsonParse.getNetwork_ip());
							ipConfigInfo.setStrMask(ipInfoJsonParse.getNetwork_mask());
							ipConfigInfo.setStrGateway(ipInfoJsonParse.getNetwork_gateway());
							ipConfigInfo.setStrDNS1(ipInfoJsonParse.getNetwork_dns1());
							ipConfigInfo.setStrDNS2(ipInfoJsonParse.getNetwork_dns2());
						}
					}
					if (pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE || pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_SSID || pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID || pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_PWD) {
						if (networkConfigInfo == null) {
							networkConfigInfo = new NetworkConfigInfo();
						}
						if (pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE) {
							networkConfigInfo.setlDpid_net_network_mode(getLongValue(pObject.getValue()));
						} else if (pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_SSID) {
							networkConfigInfo.setStrApName(getStringValue(pObject.getValue()));
						} else if (pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID) {
							networkConfigInfo.setStrWifiName(getStringValue(pObject.getValue()));
						} else if (pObject.getDpid() == Protocol.DPID_NET_WIFI_AP_PWD) {
							networkConfigInfo.setStrApPassword(getStringValue(pObject.getValue()));
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_TIMEZONE || pObject.getDpid() == Protocol.DPID_TIME_FORMAT || pObject.getDpid() == Protocol.DPID_CUR_TIME || pObject.getDpid() == Protocol.DPID_DST) {
				if (pObject.getDpid() == Protocol.DPID_TIMEZONE) {
					if (dateTimeConfigInfo == null) {
						dateTimeConfigInfo = new DateTimeConfigInfo();
					}
					// The result codes for time zone and DST are recorded even when the code is
					// not 1000, so the caller can tell a failed point from a missing one.
					dateTimeConfigInfo.setTimeZoneResultCode(pObject.getCode());
				} else if (pObject.getDpid() == Protocol.DPID_DST) {
					if (dateTimeConfigInfo == null) {
						dateTimeConfigInfo = new DateTimeConfigInfo();
					}
					dateTimeConfigInfo.setDstResultCode(pObject.getCode());
				}
				if (pObject.getCode() == 1000) {
					if (dateTimeConfigInfo == null) {
						dateTimeConfigInfo = new DateTimeConfigInfo();
					}
					// Every successful time-related dpid, including the time format, sets these
					// shared flags. The time format value itself is not read.
					dateTimeConfigInfo.setnResult(256);
					dateTimeConfigInfo.setnTimeType(2);
					dateTimeConfigInfo.setTimeZoneEnable(true);
					if (pObject.getDpid() == Protocol.DPID_TIMEZONE) {
						int timeZone = getIntValue(pObject.getValue());
						// The value packs hours and minutes as hhmm. Integer division and
						// remainder keep the sign on both parts: 545 gives 5 h and 45 min, and
						// -530 gives -5 h and -30 min.
						int timeZoneIndex = timeZone / 100;
						int timeOffset = timeZone % 100;
						dateTimeConfigInfo.setnTimeZoneIndex(timeZoneIndex);
						dateTimeConfigInfo.setnTimeOffset(timeOffset);
						if (dateTimeConfigInfo.getTimestamp() != 0) {
							String timeStr = "";
							try {
								// Shifts the stored UTC seconds by the zone and converts to
								// milliseconds. For example, with zone 545 the shift is 5*3600 +
								// 45*60 = 20700 s. The string is rebuilt here only if a time entry
								// was parsed earlier, so either arrival order ends with a local
								// time string.
								timeStr = DatetimeUtils.timestampToDate(((dateTimeConfigInfo.getTimestamp() + (((long) dateTimeConfigInfo.getnTimeZoneIndex()) * 3600)) + (((long) dateTimeConfigInfo.getnTimeOffset()) * 60)) * 1000);
							} catch (Exception ignored) {
							}
							dateTimeConfigInfo.setStrTime(timeStr);
						}
					} else if (pObject.getDpid() != Protocol.DPID_TIME_FORMAT) {
						if (pObject.getDpid() == Protocol.DPID_CUR_TIME) {
							String timeStr;
							try {
								long timestamp = getLongValue(pObject.getValue());
								dateTimeConfigInfo.setTimestamp(timestamp);
								// Uses whatever zone has been parsed so far. If the time-zone
								// entry comes later, it recomputes this string.
								timeStr = DatetimeUtils.timestampToDate(((timestamp + (((long) dateTimeConfigInfo.getnTimeZoneIndex()) * 3600)) + (((long) dateTimeConfigInfo.getnTimeOffset()) * 60)) * 1000);
							} catch (Exception e) {
								timeStr = "";
							}
							dateTimeConfigInfo.setStrTime(timeStr);
						} else if (pObject.getDpid() == Protocol.DPID_DST) {
							int dst = getIntValue(pObject.getValue());
							dateTimeConfigInfo.setDst(dst);
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_SD_STATUS || pObject.getDpid() == Protocol.DPID_SD_CAPACITY || pObject.getDpid() == Protocol.DPID_SD_FORMAT_STATE || pObject.getDpid() == Protocol.DPID_RECORD_MODE || pObject.getDpid() == Protocol.DPID_RECORD_QUALITY || pObject.getDpid() == Protocol.DPID_RECORD_AUDIO || pObject.getDpid() == Protocol.DPID_RECORD_LOOP) {
				if (pObject.getCode() == 1000) {
					if (recordConfigInfo == null) {
						recordConfigInfo = new RecordConfigInfo();
						recordConfigInfo.setnResult(256);
					}
					if (pObject.getDpid() == Protocol.DPID_SD_STATUS) {
						int recordStat = getIntValue(pObject.getValue());
						// Status 1 and unknown codes are kept as they are, 2 becomes -12, and 5
						// becomes -11.
						if (recordStat == 1) {
							recordConfigInfo.setnRecordStat(recordStat);
						} else if (recordStat == 2) {
							recordConfigInfo.setnRecordStat(-12);
						} else if (recordStat == 5) {
							recordConfigInfo.setnRecordStat(-11);
						} else {
							recordConfigInfo.setnRecordStat(recordStat);
						}
					} else if (pObject.getDpid() == Protocol.DPID_SD_CAPACITY) {
						String dstValue = getStringValue(pObject.getValue());
						try {
							// The value is "total|remaining|x", for example "29000|12000|0". The
							// pipe is escaped because split takes a regex. All three parts must
							// parse as int, or neither size is stored.
							String[] strings = dstValue.split("\\|");
							int diskSize = Integer.parseInt(strings[0]);
							int diskRemaSize = Integer.parseInt(strings[1]);
							Integer.parseInt(strings[2]);
							recordConfigInfo.setnDiskSize(diskSize);
							recordConfigInfo.setnDiskRemainSize(diskRemaSize);
						} catch (Exception ignored) {
						}
					} else if (pObject.getDpid() == Protocol.DPID_SD_FORMAT_STATE) {
						// the format state is not parsed
					} else if (pObject.getDpid() == Protocol.DPID_RECORD_MODE) {
						int recordMode = getIntValue(pObject.getValue());
						// The value is a bit set: bit 0 is auto record, bit 1 is alarm record, and
						// bit 3 turns on retrench recording. For example, 11 (0b1011) sets all
						// three. Bit 3 can only turn retrench on. It is never cleared here.
						recordConfigInfo.setbAutoRecord((recordMode & 1) == 1);
						recordConfigInfo.setbAlarmRecord((recordMode & 2) == 2);
						if ((recordMode & 8) == 8) {
							recordConfigInfo.setRetrenchRecordEnable(1);
						}
					} else if (pObject.getDpid() == Protocol.DPID_RECORD_QUALITY) {
						int nQuality = getIntValue(pObject.getValue());
						// Quality 1, 2 and 3 map to frame sizes 1003, 1001 and 1000. Any other
						// value leaves the frame size unchanged.
						if (nQuality == 1) {
							recordConfigInfo.setnFrameSize(1003);
						} else if (nQuality == 2) {
							recordConfigInfo.setnFrameSize(1001);
						} else if (nQuality == 3) {
							recordConfigInfo.setnFrameSize(1000);
						}
					} else if (pObject.getDpid() == Protocol.DPID_RECORD_AUDIO) {
						recordConfigInfo.setAudioEnable(getBooleanValue(pObject.getValue()));
						// The same boolean is stored twice: once as a flag, and once as 1000 for
						// on or 1001 for off.
						recordConfigInfo.setnAudioEnable(getBooleanValue(pObject.getValue()) ? 1000 : 1001);
					} else if (pObject.getDpid() == Protocol.DPID_RECORD_LOOP) {
						// 1300 when loop recording is on, 1400 when it is off.
						recordConfigInfo.setnFullRecordOP(getBooleanValue(pObject.getValue()) ? 1300 : 1400);
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SW || pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SW) {
						int floodlightSW = getIntValue(pObject.getValue());
						// 0, 1 and 2 map to 1003, 1001 and 1002. Other values are stored
						// unchanged.
						deviceXParam.setnLightValue(floodlightSW == 0 ? 1003 : floodlightSW == 1 ? 1001 : floodlightSW == 2 ? 1002 : floodlightSW);
					} else if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY) {
						int sensitivity = getIntValue(pObject.getValue());
						deviceXParam.setnLightSensitivity(sensitivity == 1 ? 1 : sensitivity == 2 ? 2 : sensitivity == 3 ? 3 : sensitivity);
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LIGHT_SCHEDULE) {
				if (pObject.getCode() == 1000) {
					if (whiteLightConfigInfo == null) {
						whiteLightConfigInfo = new WhiteLightConfigInfo();
					}
					LightTimerInfoJsonParse lightTimerInfoJsonParse;
					try {
						lightTimerInfoJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), LightTimerInfoJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: LightTimerInfo parse fail!");
						// As with the IP info, a parse failure drops the white-light info from
						// configInfo at write-back.
						whiteLightConfigInfo = null;
						continue;
					}
					if (lightTimerInfoJsonParse != null) {
						whiteLightConfigInfo.setDefaultAction(lightTimerInfoJsonParse.getDefaultAction());
						whiteLightConfigInfo.setCapability(lightTimerInfoJsonParse.getCapability());
						whiteLightConfigInfo.setTotal(lightTimerInfoJsonParse.getTotal());
						if (lightTimerInfoJsonParse.getTime_schedule() != null && lightTimerInfoJsonParse.getTime_schedule().size() > 0) {
							ArrayList<WhiteLightConfigInfo.ActionData> actionDataList = new ArrayList<>();
							for (LightTimerInfoJsonParse.TimeSchedule timeSchedule : lightTimerInfoJsonParse.getTime_schedule()) {
								try {
									WhiteLightConfigInfo.ActionData actionData = new WhiteLightConfigInfo.ActionData();
									// Only enable == 1 maps to action 1. Every other value,
									// including a missing one, maps to action 2.
									actionData.setAction(timeSchedule.getEnable() == 1 ? 1 : 2);
									actionData.setStartTime(timeSchedule.getS_time());
									actionData.setEndTime(timeSchedule.getE_time());
									actionDataList.add(actionData);
								} catch (Exception ignored) {
								}
							}
							whiteLightConfigInfo.setActionData(actionDataList);
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LIGHT_INDICATOR_SW) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					// 1 means on, 10 means off.
					deviceXParam.setIndicatorLightEnable(getBooleanValue(pObject.getValue()) ? 1 : 10);
				}
			} else if (pObject.getDpid() == Protocol.DPID_ALARM_MAIN_SW || pObject.getDpid() == Protocol.DPID_ALARM_SOUND_TYPE || pObject.getDpid() == Protocol.DPID_ALARM_SOUND_SW || pObject.getDpid() == Protocol.DPID_ALARM_MT_SW || pObject.getDpid() == Protocol.DPID_ALARM_TIMER_INFO || pObject.getDpid() == Protocol.DPID_ALARM_MT_AREA) {
				if (pObject.getCode() == 1000) {
					if (alarmConfigInfo == null) {
						alarmConfigInfo = new AlarmConfigInfo();
					}
					// Any successful alarm dpid marks the alarm config as present, including the
					// sound type, which is written to deviceXParam instead.
					alarmConfigInfo.setHasAlarmConfig(true);
					if (pObject.getDpid() == Protocol.DPID_ALARM_MAIN_SW) {
						alarmConfigInfo.setbMainAlarmSwitch(getBooleanValue(pObject.getValue()));
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_SOUND_TYPE) {
						if (deviceXParam == null) {
							deviceXParam = new DeviceXParam();
						}
						int soundType = getIntValue(pObject.getValue());
						// Sound type 0 maps to 1, and any other value maps to 2.
						deviceXParam.setnSpeechPlayerType(soundType == 0 ? 1 : 2);
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_SOUND_SW) {
						alarmConfigInfo.setbAlarmVoiceSwitch(getBooleanValue(pObject.getValue()));
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_MT_SW) {
						alarmConfigInfo.setHasMotionAlarmConfig(true);
						alarmConfigInfo.setbMotionAlarmSwitch(getBooleanValue(pObject.getValue()));
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_TIMER_INFO) {
						// Marked as settable before parsing, so the flag stays set even when the
						// schedule below fails to parse.
						alarmConfigInfo.setCanSetTimeAndArea(1);
						AlarmTimeGetJsonParse alarmTimeGetJsonParse;
						try {
							alarmTimeGetJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), AlarmTimeGetJsonParse.class);
							// Stored before the null check, so a null parse result replaces any
							// earlier stored schedule.
							alarmConfigInfo.setAlarmTimeGetJsonParse(alarmTimeGetJsonParse);
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: alarm time info parse fail!");
							continue;
						}
						if (alarmTimeGetJsonParse != null && alarmTimeGetJsonParse.getMon() != null) {
							alarmConfigInfo.setCustomAlarmTimeNumber(alarmTimeGetJsonParse.getMon().getCnt());
							if (alarmTimeGetJsonParse.getMon().getSche() != null) {
								// Only the first three schedule entries are mapped. An entry whose
								// times do not split into three integer parts is skipped, but it
								// still uses up its slot index.
								for (int i = 0; i < alarmTimeGetJsonParse.getMon().getSche().size(); i++) {
									AlarmTimeGetJsonParse.DayBean.ScheBean scheBean = alarmTimeGetJsonParse.getMon().getSche().get(i);
									int startH;
									int startM;
									int startS;
									int endH;
									int endM;
									int endS;
									try {
										// Times are "HH:MM:SS". A missing part or a non-number
										// throws and is caught above the slot assignment.
										String[] sTimeSplits = scheBean.getS_time().split(":");
										startH = Integer.parseInt(sTimeSplits[0]);
										startM = Integer.parseInt(sTimeSplits[1]);
										startS = Integer.parseInt(sTimeSplits[2]);

										String[] eTimeSplits = scheBean.getE_time().split(":");
										endH = Integer.parseInt(eTimeSplits[0]);
										endM = Integer.parseInt(eTimeSplits[1]);
										endS = Integer.parseInt(eTimeSplits[2]);
									} catch (Exception e) {
										continue;
									}
									try {
										if (i == 0) {
											alarmConfigInfo.setServerAlarmSwitch1(scheBean.isEnable() ? 1 : 0);
											alarmConfigInfo.setCustomAlarmStartTime1(startH, startM, startS);
											alarmConfigInfo.setCustomAlarmEndTime1(endH, endM, endS);
										} else if (i == 1) {
											alarmConfigInfo.setServerAlarmSwitch2(scheBean.isEnable() ? 1 : 0);
											alarmConfigInfo.setCustomAlarmStartTime2(startH, startM, startS);
											alarmConfigInfo.setCustomAlarmEndTime2(endH, endM, endS);
										} else if (i == 2) {
											alarmConfigInfo.setServerAlarmSwitch3(scheBean.isEnable() ? 1 : 0);
											alarmConfigInfo.setCustomAlarmStartTime3(startH, startM, startS);
											alarmConfigInfo.setCustomAlarmEndTime3(endH, endM, endS);
										}
									} catch (Exception ignored) {
									}
								}
							}
						}
					} else if (pObject.getDpid() == Protocol.DPID_ALARM_MT_AREA) {
						AlarmAreaJsonParse alarmAreaJsonParse;
						try {
							alarmAreaJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), AlarmAreaJsonParse.class);
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: alarm area info parse fail!");
							continue;
						}
						if (alarmAreaJsonParse != null && alarmAreaJsonParse.getAlarmArea() != null) {
							alarmConfigInfo.setAlarmrows(alarmAreaJsonParse.getAlarmAreaRowCnt());
							alarmConfigInfo.setAlarmcolumns(alarmAreaJsonParse.getAlarmAreaLineCnt());
							alarmConfigInfo.setAlarmAreaList(new ArrayList<>(alarmAreaJsonParse.getAlarmArea()));
							// Also replaces the static DeviceAlarmSetting.ServerAlarmAreaList,
							// which is shared by everything reading it, with a separate copy of
							// the same areas.
							DeviceAlarmSetting.ServerAlarmAreaList = new ArrayList<>(alarmAreaJsonParse.getAlarmArea());
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_VIDEO_FLIP_MODE) {
				if (pObject.getCode() == 1000) {
					if (platformInfo == null) {
						platformInfo = new PlatformInfo();
					}
					platformInfo.setFlipMode(getIntValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_VIDEO_ISP_NIGHTVISION) {
				if (pObject.getCode() == 1000) {
					if (platformInfo == null) {
						platformInfo = new PlatformInfo();
					}
					int ispSW = getIntValue(pObject.getValue());
					// 0, 1 and 2 map to 3, 2 and 1. Any other value maps to 0.
					platformInfo.setIspStatus(ispSW == 0 ? 3 : ispSW == 1 ? 2 : ispSW == 2 ? 1 : 0);
				}
			} else if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AI_VOLUME || pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AO_VOLUME) {
				if (pObject.getCode() == 1000) {
					if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AI_VOLUME) {
						getIntValue(pObject.getValue());
					} else if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AO_VOLUME) {
						if (deviceXParam == null) {
							deviceXParam = new DeviceXParam();
						}
						deviceXParam.setSpeakerVol(getIntValue(pObject.getValue()));
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_AUDIO_LANGUAGE_TYPE || pObject.getDpid() == Protocol.DPID_AUDIO_TIPS_PROMPT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmConfigInfo == null) {
						alarmConfigInfo = new AlarmConfigInfo();
					}
					if (pObject.getDpid() == Protocol.DPID_AUDIO_LANGUAGE_TYPE) {
						// Language 0 maps to 1000, and any other value maps to 1100.
						if (getIntValue(pObject.getValue()) == 0) {
							alarmConfigInfo.setnLanguage(1000);
						} else {
							alarmConfigInfo.setnLanguage(1100);
						}
					} else if (pObject.getDpid() == Protocol.DPID_AUDIO_TIPS_PROMPT_SW) {
						alarmConfigInfo.setHasVoicePromptsConfig(true);
						alarmConfigInfo.setbVoicePromptsMainSwitch(getBooleanValue(pObject.getValue()));
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_VIDEO_ENCODING_FORMAT) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					int encodingType = getIntValue(pObject.getValue());
					// Encoding 0 maps to 2, 1 maps to 1, and anything else maps to 0.
					deviceXParam.setnRtspVideoType(encodingType == 0 ? 2 : encodingType == 1 ? 1 : 0);
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_PRESETS_USED_NUM) {
				if (pObject.getCode() == 1000) {
					if (platformInfo == null) {
						platformInfo = new PlatformInfo();
					}
					if (pObject.getDpid() == Protocol.DPID_PT_PRESETS_USED_NUM) {
						PtzPresetUseJsonParse ptzPresetUseJsonParse;
						try {
							ptzPresetUseJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), PtzPresetUseJsonParse.class);
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: ptz preset use info parse fail!");
							continue;
						}
						List<PtzPresetInfo> ptzPresetInfoList = null;
						if (ptzPresetUseJsonParse != null) {
							ptzPresetInfoList = new ArrayList<>();
							PtzPresetInfo ptzPresetInfo = new PtzPresetInfo();
							// The main entry carries its own vs. Each mscex entry below adds one
							// more channel, and entries that fail to parse or parse to null are
							// skipped.
							ptzPresetInfo.setVs(pObject.getVs());
							ptzPresetInfo.setPtzPresetUsedNum(ptzPresetUseJsonParse.getPos_mark_cnt());
							ptzPresetInfo.setPtzPresetUseList(ptzPresetUseJsonParse.getPos_mark_details());
							ptzPresetInfoList.add(ptzPresetInfo);
						}
						if (pObject.getMscex() != null && !pObject.getMscex().isEmpty()) {
							if (ptzPresetInfoList == null) {
								ptzPresetInfoList = new ArrayList<>();
							}
							for (GetConfigResultJsonParse.Data.PObject.MscExBean mscExBean : pObject.getMscex()) {
								PtzPresetUseJsonParse ptzPresetUseJsonParseTemp;
								try {
									ptzPresetUseJsonParseTemp = gson.fromJson(gson.toJson(mscExBean.getValue()), PtzPresetUseJsonParse.class);
								} catch (Exception e) {
									LogUtils.e(TAG, "parseDeviceConfig: ptz preset use info parse fail!");
									continue;
								}
								if (ptzPresetUseJsonParseTemp == null) {
									continue;
								}
								PtzPresetInfo ptzPresetInfo = new PtzPresetInfo();
								ptzPresetInfo.setVs(mscExBean.getVs());
								ptzPresetInfo.setPtzPresetUsedNum(ptzPresetUseJsonParseTemp.getPos_mark_cnt());
								ptzPresetInfo.setPtzPresetUseList(ptzPresetUseJsonParseTemp.getPos_mark_details());
								ptzPresetInfoList.add(ptzPresetInfo);
							}
						}
						// If neither the main value nor any mscex entry parsed, this sets the list
						// to null and replaces any earlier preset list.
						platformInfo.setPtzPresetInfoList(ptzPresetInfoList);
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_SPEED_H || pObject.getDpid() == Protocol.DPID_PT_SPEED_V) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					if (pObject.getDpid() == Protocol.DPID_PT_SPEED_H) {
						// vs -1 means a single-channel device with one scalar value. Any other vs
						// fills the per-channel list from the main value and every mscex entry.
						if (pObject.getVs() != -1) {
							deviceXParam.addPtzHSensitivityList(pObject.getVs(), getIntValue(pObject.getValue()));
							if (pObject.getMscex() != null) {
								for (int i = 0; i < pObject.getMscex().size(); i++) {
									deviceXParam.addPtzHSensitivityList(pObject.getMscex().get(i).getVs(),
											getIntValue(pObject.getMscex().get(i).getValue()));
								}
							}
							// Skips the rest of this entry. The scalar setter is not used when
							// per-channel data is present.
							continue;
						} else {
							deviceXParam.setPtzHSensitivity(getIntValue(pObject.getValue()));
						}
					} else if (pObject.getDpid() == Protocol.DPID_PT_SPEED_V) {
						if (pObject.getVs() != -1) {
							deviceXParam.addPtzVSensitivityList(pObject.getVs(), getIntValue(pObject.getValue()));
							if (pObject.getMscex() != null) {
								for (int i = 0; i < pObject.getMscex().size(); i++) {
									deviceXParam.addPtzVSensitivityList(pObject.getMscex().get(i).getVs(),
											getIntValue(pObject.getMscex().get(i).getValue()));
								}
							}
							continue;
						} else {
							deviceXParam.setPtzVSensitivity(getIntValue(pObject.getValue()));
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_CRUISE_INFO) {
				if (pObject.getCode() == 1000) {
					if (ptzxCruiseConfigInfo == null) {
						ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
					}
					PtzCruiseJsonParse ptzCruiseJsonParse;
					try {
						ptzCruiseJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), PtzCruiseJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: ptz cruise info parse fail!");
						continue;
					}
					if (ptzCruiseJsonParse == null) {
						continue;
					}
					List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = new ArrayList<>();
					if (ptzCruiseJsonParse.getPtz_timer_schedule() != null) {
						for (PtzCruiseJsonParse.PtzTimerScheduleBean ptzTimerScheduleBean : ptzCruiseJsonParse.getPtz_timer_schedule()) {
							PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
							timerCruiseInfo.setId(ptzTimerScheduleBean.getId());
							try {
								// A malformed time leaves that half of the entry at its defaults,
								// but the entry is still added to the list.
								String[] split = ptzTimerScheduleBean.getS_time().split(":");
								final int startH = Integer.parseInt(split[0]);
								final int startM = Integer.parseInt(split[1]);
								final int startS = Integer.parseInt(split[2]);
								timerCruiseInfo.setStartH(startH);
								timerCruiseInfo.setStartM(startM);
								timerCruiseInfo.setStartS(startS);
							} catch (Exception ignored) {
							}
							try {
								String[] split = ptzTimerScheduleBean.getE_time().split(":");
								final int endH = Integer.parseInt(split[0]);
								final int endM = Integer.parseInt(split[1]);
								final int endS = Integer.parseInt(split[2]);
								timerCruiseInfo.setEndH(endH);
								timerCruiseInfo.setEndM(endM);
								timerCruiseInfo.setEndS(endS);
							} catch (Exception ignored) {
							}
							timerCruiseInfoList.add(timerCruiseInfo);
						}
					}
					List<PTZXCruiseConfigInfo.AutoCruiseInfo> autoCruiseInfoList = new ArrayList<>();
					if (ptzCruiseJsonParse.getPtz_auto_route_info() != null) {
						for (PtzCruiseJsonParse.PtzAutoRouteInfoBean ptzAutoRouteInfoBean : ptzCruiseJsonParse.getPtz_auto_route_info()) {
							PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = new PTZXCruiseConfigInfo.AutoCruiseInfo();
							try {
								String[] split = ptzAutoRouteInfoBean.getS_time().split(":");
								final int startH = Integer.parseInt(split[0]);
								final int startM = Integer.parseInt(split[1]);
								final int startS = Integer.parseInt(split[2]);
								autoCruiseInfo.setStartH(startH);
								autoCruiseInfo.setStartM(startM);
								autoCruiseInfo.setStartS(startS);
							} catch (Exception ignored) {
							}
							try {
								String[] split = ptzAutoRouteInfoBean.getE_time().split(":");
								final int endH = Integer.parseInt(split[0]);
								final int endM = Integer.parseInt(split[1]);
								final int endS = Integer.parseInt(split[2]);
								autoCruiseInfo.setEndH(endH);
								autoCruiseInfo.setEndM(endM);
								autoCruiseInfo.setEndS(endS);
							} catch (Exception ignored) {
							}
							autoCruiseInfo.setPTZXCount(ptzAutoRouteInfoBean.getPos_cnt());
							List<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean> autoCruiseInfoDataBeanList = new ArrayList<>();
							if (ptzAutoRouteInfoBean.getAuto_position() != null) {
								for (PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean autoPositionBean : ptzAutoRouteInfoBean.getAuto_position()) {
									PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean autoCruiseInfoDataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
									autoCruiseInfoDataBean.setId(autoPositionBean.getId());
									autoCruiseInfoDataBean.setStayDuration(autoPositionBean.getStay_sec());
									autoCruiseInfoDataBeanList.add(autoCruiseInfoDataBean);
								}
							}
							autoCruiseInfo.setDataBeanList(autoCruiseInfoDataBeanList);
							autoCruiseInfoList.add(autoCruiseInfo);
						}
					}
					ptzxCruiseConfigInfo.setPTZXUsableCount(ptzCruiseJsonParse.getPtz_position_total_cnt());
					ptzxCruiseConfigInfo.setAutoMax(ptzCruiseJsonParse.getPtz_cruise_route_total_cnt());
					ptzxCruiseConfigInfo.setPointOfAutoMax(ptzCruiseJsonParse.getPtz_cruise_route_position_max());
					ptzxCruiseConfigInfo.setActionType(ptzCruiseJsonParse.getMode_priority());

					ptzxCruiseConfigInfo.setPTZXTimerEnable(ptzCruiseJsonParse.isPtz_timer_enable());
					ptzxCruiseConfigInfo.setPTZXTimerCount(ptzCruiseJsonParse.getPtz_timer_cnt());
					ptzxCruiseConfigInfo.setTimerCruiseInfoList(timerCruiseInfoList);
					ptzxCruiseConfigInfo.setPTZXAutoEnable(ptzCruiseJsonParse.isPtz_auto_enable());
					ptzxCruiseConfigInfo.setPTZXAutoCount(ptzCruiseJsonParse.getPtz_auto_route_cnt());
					ptzxCruiseConfigInfo.setAutoCruiseInfoList(autoCruiseInfoList);
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_AUTO_RECAL) {
				if (pObject.getCode() == 1000) {
					if (ptzxCruiseConfigInfo == null) {
						ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
					}
					PtzTimerCheckJsonParse ptzTimerCheckJsonParse;
					try {
						ptzTimerCheckJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), PtzTimerCheckJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: ptz timer check info parse fail!");
						continue;
					}
					if (ptzTimerCheckJsonParse == null) {
						continue;
					}
					// 1 means enabled, 10 means disabled.
					ptzxCruiseConfigInfo.setPtzAutoCheckEnable(ptzTimerCheckJsonParse.isEnable() ? 1 : 10);
					try {
						// The check time is "HH:MM:SS". If it is malformed, the enable flag is
						// kept and the time fields stay unchanged.
						String[] split = ptzTimerCheckJsonParse.getTimespot().split(":");
						final int h = Integer.parseInt(split[0]);
						final int m = Integer.parseInt(split[1]);
						final int s = Integer.parseInt(split[2]);
						ptzxCruiseConfigInfo.setPtzAutoCheckTimeH(h);
						ptzxCruiseConfigInfo.setPtzAutoCheckTimeM(m);
						ptzxCruiseConfigInfo.setPtzAutoCheckTimeS(s);
					} catch (Exception ignored) {
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_PT_OBJ_TRACKING_SW) {
				if (pObject.getCode() == 1000) {
					if (platformInfo == null) {
						platformInfo = new PlatformInfo();
					}
					// 1 means tracking on, 2 means off.
					platformInfo.setMotionTracking(getBooleanValue(pObject.getValue()) ? 1 : 2);
				}
			} else if (pObject.getDpid() == Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					int ispSW = getIntValue(pObject.getValue());
					// 0, 1 and 2 map to 1, 10 and 11. Any other value maps to 0.
					deviceXParam.setVideoStandard(ispSW == 0 ? 1 : ispSW == 1 ? 10 : ispSW == 2 ? 11 : 0);
				}
			} else if (pObject.getDpid() == Protocol.DPID_ALARM_PA_SW) {
				if (pObject.getCode() == 1000) {
					if (activeAlarmInfo == null) {
						activeAlarmInfo = new ActiveAlarmInfo();
					}
					activeAlarmInfo.setEnabled(getBooleanValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_ALARM_PA_CUSTOM_ATTR) {
				if (pObject.getCode() == 1000) {
					if (activeAlarmInfo == null) {
						activeAlarmInfo = new ActiveAlarmInfo();
					}
					try {
						ActiveAlarmJsonParse parse = gson.fromJson(gson.toJson(pObject.getValue()), ActiveAlarmJsonParse.class);
						// msg_content is Base64 text holding UTF-8 bytes. A null parse result
						// throws inside the try, and the fields keep their previous values.
						activeAlarmInfo.setMsgContent(parse.getMsg_content() != null ? new String(Base64.decode(parse.getMsg_content(), Base64.NO_WRAP), StandardCharsets.UTF_8) : null);
						activeAlarmInfo.setEncoding(parse.getChar_encode());
						activeAlarmInfo.setMsgMaxLen(parse.getMsg_maxlen());
					} catch (Exception ignored) {
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EXTPROT_ONVIF_SW || pObject.getDpid() == Protocol.DPID_EXTPROT_RTSP_AUDIO_SW) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					// hundreds hold the RTSP audio switch, the rest holds the ONVIF switch
					int nonvifSW = deviceXParam.getnRtspEnable();
					if (pObject.getDpid() == Protocol.DPID_EXTPROT_ONVIF_SW) {
						// Keeps the hundreds and replaces the low part: 1 means ONVIF on, 10 means
						// off. For example, 201 with ONVIF on stays 201, and 201 with ONVIF off
						// becomes 210.
						nonvifSW = nonvifSW / 100 * 100 + (getBooleanValue(pObject.getValue()) ? 1 : 10);
					} else if (pObject.getDpid() == Protocol.DPID_EXTPROT_RTSP_AUDIO_SW) {
						// Keeps the low two digits and replaces the hundreds: 100 means RTSP audio
						// on, 200 means off. For example, 210 with audio on becomes 110. The
						// result depends on the order in which the two dpids arrive only through
						// the value they share.
						nonvifSW = nonvifSW % 100 + (!getBooleanValue(pObject.getValue()) ? 200 : 100);
					}
					deviceXParam.setnRtspEnable(nonvifSW);
				}
			} else if (pObject.getDpid() == Protocol.DPID_AUDIO_ENCODING_FORMAT) {
				if (pObject.getCode() == 1000) {
					if (audioCodeInfo == null) {
						audioCodeInfo = new AudioCodeInfo();
					}
					// The result is marked as 1000 whenever an encoding value arrives.
					audioCodeInfo.setResult(1000);
					audioCodeInfo.setNowUsedCode(getIntValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_OBJECT_SW) {
				LogUtils.d(TAG, "pObject.getDpid() == Protocol.DPID_DET_OBJECT_SW");
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						// The raw value is re-read as JSON text. Gson gives numbers as Double in
						// Map<String, Object>, and JSONObject.optInt converts them to int. The
						// keys are ability ids written as decimal strings.
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS))) {
							alarmV3ConfigInfo.setAnymousObjectSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN))) {
							alarmV3ConfigInfo.setHumanObjectSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_SOUND_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						// optInt returns 0 when the key is absent, so this switch is overwritten
						// with 0 unless the cry key is present. The other detection branches check
						// has() first.
						alarmV3ConfigInfo.setCrySoundSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sound_id.ABL_DETECT_SOUND_CRY)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_SENSOR_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE))) {
							alarmV3ConfigInfo.setTemperatureSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY))) {
							alarmV3ConfigInfo.setHumiditySwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR))) {
							alarmV3ConfigInfo.setPirSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR))) {
							alarmV3ConfigInfo.setAnimalPirSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_MOVIING_SENS) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						JSONObject jsonObject = new JSONObject(pObject.getValue().toString());
						// A missing key yields 0 through optInt. It does not throw.
						int maxRange = jsonObject.optInt("max");
						int sensitivity = jsonObject.optInt("set");
						alarmV3ConfigInfo.setMaxSensitivityLevel(maxRange);
						alarmV3ConfigInfo.setCurSensitivityLevel(sensitivity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_OBJECT_CONFIDENCE) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<Integer, AlarmV3ConfigInfo.TrigsensorSens>>() {
						}.getType();
						Map<Integer, AlarmV3ConfigInfo.TrigsensorSens> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						alarmV3ConfigInfo.setVisualObjectSensMap(hashMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_OBJECT_MARK) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS))) {
							alarmV3ConfigInfo.setAnymousObjectMark(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN))) {
							alarmV3ConfigInfo.setHumanObjectMark(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_AREA) {
				if (pObject.getCode() == 1000) {
					AlarmV3ConfigInfo.NewAlarmAreaJsonParse newAlarmAreaJsonParse;
					LogUtils.d(TAG, "alarm area pObject.getValue() = " + pObject.getValue().toString());
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					// Unlike its neighbours, this parse is not inside a try. A malformed value
					// throws out of parseDeviceConfig, which skips the write-back and leaves
					// nResult at -257.
					newAlarmAreaJsonParse = gson.fromJson(pObject.getValue().toString(), AlarmV3ConfigInfo.NewAlarmAreaJsonParse.class);
					LogUtils.d(TAG, "alarm area pObject.getValue() = " + pObject.getValue().toString());
					if (newAlarmAreaJsonParse != null) {
						if (newAlarmAreaJsonParse.getMatrix() != null) {
							alarmV3ConfigInfo.setMatrix(newAlarmAreaJsonParse.getMatrix());
						}
						if (newAlarmAreaJsonParse.getCoor() != null) {
							alarmV3ConfigInfo.setCoor(newAlarmAreaJsonParse.getCoor());
						}
						LogUtils.d(TAG, "alarm area newAlarmAreaJsonParse = " + (new Gson()).toJson(newAlarmAreaJsonParse));
					} else {
						LogUtils.e(TAG, "alarm area newAlarmAreaJsonParse is null");
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_TEMPERATURE_UOM) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						JSONObject jsonObject = new JSONObject(pObject.getValue().toString());
						// "set" is the selected unit, and "sup" is a bitmap of the supported
						// units.
						int temperatureUnit = jsonObject.optInt("set");
						int temperatureUnitBitmap = jsonObject.optInt("sup");
						alarmV3ConfigInfo.setTemperatureUnit(temperatureUnit);
						alarmV3ConfigInfo.setTemperatureUnitBitmap(temperatureUnitBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_DET_TRIGSENSOR_SENS) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<Integer, AlarmV3ConfigInfo.TrigsensorSens>>() {
						}.getType();
						Map<Integer, AlarmV3ConfigInfo.TrigsensorSens> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						alarmV3ConfigInfo.setTrigsensorSensMap(hashMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EVTLKG_ALARMEVENT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						int switchStatus = getIntValue(pObject.getValue());
						alarmV3ConfigInfo.setAlarmEventSwitch(switchStatus);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EVTLKG_OBJAEVT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						LogUtils.d(TAG, "jsonObject=" + jsonObject);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS))) {
							alarmV3ConfigInfo.setAlarmEventAnymousObjectSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN))) {
							alarmV3ConfigInfo.setAlarmEventHumanObjectSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EVTLKG_SNDAEVT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sound_id.ABL_DETECT_SOUND_CRY))) {
							alarmV3ConfigInfo.setAlarmEventCrySoundSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sound_id.ABL_DETECT_SOUND_CRY)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_EVTLKG_SENAEVT_SW) {
				if (pObject.getCode() == 1000) {
					if (alarmV3ConfigInfo == null) {
						alarmV3ConfigInfo = new AlarmV3ConfigInfo();
					}
					try {
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> hashMap = gson.fromJson(pObject.getValue().toString(), type);
						JSONObject jsonObject = new JSONObject(hashMap);
						LogUtils.d(TAG, "jsonObject=" + jsonObject);
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE))) {
							alarmV3ConfigInfo.setAlarmEventTemperatureSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY))) {
							alarmV3ConfigInfo.setAlarmEventHumidSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR))) {
							alarmV3ConfigInfo.setAlarmEventPirSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR)));
						}
						if (jsonObject.has(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR))) {
							alarmV3ConfigInfo.setAlarmEventAnimalPirSwitch(jsonObject.optInt(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_BS_BASIC_ACCESS_POINT) {
				if (repeaterStationInfo == null) {
					repeaterStationInfo = new RepeaterStationInfo();
					repeaterStationInfo.setResult(256);
				}
				if (repeaterStationInfo.getAccessPointInfo() == null) {
					repeaterStationInfo.setAccessPointInfo(new RepeaterStationAccessPointInfo());
				}
				// A failed access-point query still creates the container and records the device's
				// code on it, so the caller can tell a failure from absence.
				if (pObject.getCode() != 1000) {
					repeaterStationInfo.getAccessPointInfo().setResult(pObject.getCode());
					continue;
				}
				RepeaterStationAccessPointJsonParse accessPointJsonParse;
				try {
					accessPointJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), RepeaterStationAccessPointJsonParse.class);
				} catch (Exception e) {
					LogUtils.e(TAG, "parseDeviceConfig: repeater station access point info parse fail!");
					continue;
				}
				if (accessPointJsonParse == null) {
					continue;
				}

				// 256 marks the access point as read successfully. The fields below overwrite any
				// earlier values one by one.
				repeaterStationInfo.getAccessPointInfo().setResult(256);
				RepeaterStationAccessPointInfo accessPointInfo = repeaterStationInfo.getAccessPointInfo();
				if (accessPointInfo == null) {
					accessPointInfo = new RepeaterStationAccessPointInfo();
					repeaterStationInfo.setAccessPointInfo(accessPointInfo);
					accessPointInfo.setResult(256);
				}
				accessPointInfo.setNetif(accessPointJsonParse.getNetif());
				accessPointInfo.setSsid(accessPointJsonParse.getSsid());
				accessPointInfo.setPwd(accessPointJsonParse.getPwd());
				accessPointInfo.setBssid(accessPointJsonParse.getBssid());
				accessPointInfo.setShow(accessPointJsonParse.isShow());
				accessPointInfo.setProto(accessPointJsonParse.getProto());
			} else if (pObject.getDpid() == Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_STATE) {
				if (pObject.getCode() == 1000) {
					if (repeaterStationInfo == null) {
						repeaterStationInfo = new RepeaterStationInfo();
						repeaterStationInfo.setResult(256);
					}
					repeaterStationInfo.setWanCutoffState(getIntValue(pObject.getValue()));
				}
			} else if (pObject.getDpid() == Protocol.DPID_BS_DEVSCR_WAN_CUTOFF_SCHEDULE) {
				if (repeaterStationInfo == null) {
					repeaterStationInfo = new RepeaterStationInfo();
					repeaterStationInfo.setResult(256);
				}
				if (repeaterStationInfo.getWanCutOffScheduleInfo() == null) {
					repeaterStationInfo.setWanCutOffScheduleInfo(new RepeaterStationWanCutOffScheduleInfo());
				}
				// The same rule as the access point: a failing code is kept on the schedule info,
				// and the entry is skipped.
				if (pObject.getCode() != 1000) {
					repeaterStationInfo.getWanCutOffScheduleInfo().setResult(pObject.getCode());
					continue;
				}
				RepeaterStationWanCutOffScheduleJsonParse wanCutOffScheduleJsonParse;
				try {
					wanCutOffScheduleJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), RepeaterStationWanCutOffScheduleJsonParse.class);
				} catch (Exception e) {
					LogUtils.e(TAG, "parseDeviceConfig: repeater station wan cut off schedule info parse fail!");
					continue;
				}
				if (wanCutOffScheduleJsonParse == null) {
					continue;
				}

				repeaterStationInfo.getWanCutOffScheduleInfo().setResult(256);
				repeaterStationInfo.getWanCutOffScheduleInfo().setMaxPerDay(wanCutOffScheduleJsonParse.getMpd());
				repeaterStationInfo.getWanCutOffScheduleInfo().setMode(wanCutOffScheduleJsonParse.getMode());

				// Each weekday is converted on its own by convertDayBean.
				repeaterStationInfo.getWanCutOffScheduleInfo().setMon(convertDayBean(wanCutOffScheduleJsonParse.getMon()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setTue(convertDayBean(wanCutOffScheduleJsonParse.getTue()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setWed(convertDayBean(wanCutOffScheduleJsonParse.getWed()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setThu(convertDayBean(wanCutOffScheduleJsonParse.getThu()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setFri(convertDayBean(wanCutOffScheduleJsonParse.getFri()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setSat(convertDayBean(wanCutOffScheduleJsonParse.getSat()));
				repeaterStationInfo.getWanCutOffScheduleInfo().setSun(convertDayBean(wanCutOffScheduleJsonParse.getSun()));
			} else if (pObject.getDpid() == Protocol.DPID_LOWPOWER_MODE || pObject.getDpid() == Protocol.DPID_LOWPOWER_SMART_ATTR || pObject.getDpid() == Protocol.DPID_LOWPOWER_AOV_INT_SOURCE) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_MODE) {
						int powerMode = getIntValue(pObject.getValue());
						// Adds to the current power mode rather than replacing it, so the result
						// depends on what deviceXParam already held and on the smart-attribute
						// entry, which adds its own high bits.
						deviceXParam.setPowerMode(deviceXParam.getPowerMode() + powerMode);
						// The AOV power mode also turns on retrench recording, which creates the
						// record info if no record dpid arrived.
						if (powerMode == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) {
							if (recordConfigInfo == null) {
								recordConfigInfo = new RecordConfigInfo();
							}
							recordConfigInfo.setRetrenchRecordEnable(1);
						}
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_SMART_ATTR) {
						// Not inside a try, and getSche() is used without a null check. Either a
						// parse failure or a missing "sche" throws out of parseDeviceConfig.
						NewLowPowerJsonParse newLowPowerJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), NewLowPowerJsonParse.class);
						deviceXParam.setTimerCount(newLowPowerJsonParse.getSche().size());
						deviceXParam.setSche_max(newLowPowerJsonParse.getSche_max());
						if (newLowPowerJsonParse.getMode_outsche() == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_POWER_SAVING) {
							// 16777216 is 1 << 24, added when the out-of-schedule mode is power
							// saving.
							deviceXParam.setPowerMode(deviceXParam.getPowerMode() + 16777216);
						} else if (newLowPowerJsonParse.getMode_outsche() == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_STANBY) {
							// 33554432 is 1 << 25, added when the out-of-schedule mode is standby.
							deviceXParam.setPowerMode(deviceXParam.getPowerMode() + 33554432);
						}
						List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = new ArrayList<>();
						for (NewLowPowerJsonParse.Sche sche : newLowPowerJsonParse.getSche()) {
							powerModeTimerInfoList.add(DeviceXParam.NewGetPowerModeTimerInfo(sche.getFromto()));
						}
						// The enable flag follows sche_max, not the number of schedule entries
						// actually returned.
						deviceXParam.setPowerTimerEnable(newLowPowerJsonParse.getSche_max() > 0 ? 1 : 0);
						deviceXParam.setPowerModeTimerInfoList(powerModeTimerInfoList);
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_AOV_INT_SOURCE) {
						int interruptSource = getIntValue(pObject.getValue());
						// Maps interrupt-source bits onto detection bits: PIR to 0x1, human to
						// 0x2, movement to 0x10, and animal PIR to 0x20. Bits are only added,
						// never cleared, so earlier detection bits survive.
						if ((interruptSource & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR && (deviceXParam.getDetection() & 1) != 1) {
							deviceXParam.setDetection(deviceXParam.getDetection() | 1);
						}
						if ((interruptSource & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET && (deviceXParam.getDetection() & 2) != 2) {
							deviceXParam.setDetection(deviceXParam.getDetection() | 2);
						}
						if ((interruptSource & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET && (deviceXParam.getDetection() & 0x10) != 0x10) {
							deviceXParam.setDetection(deviceXParam.getDetection() | 0x10);
						}
						if ((interruptSource & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR)
								== IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR
								&& (deviceXParam.getDetection() & 0x20) != 0x20) {
							deviceXParam.setDetection(deviceXParam.getDetection() | 0x20);
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL
					|| pObject.getDpid() == Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME) {
				if (pObject.getCode() == 1000) {
					if (pirWakeUpConfigInfo == null) {
						pirWakeUpConfigInfo = new PirWakeUpConfigInfo();
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL) {
						int val, min, max;
						double step;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(pObject.getValue().toString());
							// The value is {"val": v, "rng": [min, max, step]}. Any missing part
							// throws, and the catch marks the whole PIR config as failed.
							val = jsonObject.getInt("val");
							min = jsonObject.getJSONArray("rng").getInt(0);
							max = jsonObject.getJSONArray("rng").getInt(1);
							step = jsonObject.getJSONArray("rng").getDouble(2);
							LogUtils.d(TAG, "parseDeviceConfig DPID_LOWPOWER_WAKEUP_PIR_INTERVAL " +
									"val=" + val + "  min=" + min + "  max=" + max + "  step=" + step);
							// Narrowed to short, so values outside -32768..32767 wrap around. For
							// example, 40000 becomes -25536.
							pirWakeUpConfigInfo.pirWakeUpInterval = (short) val;
							pirWakeUpConfigInfo.pirWakeUpIntervalMax = (short) max;
							pirWakeUpConfigInfo.pirWakeUpIntervalMin = (short) min;
							pirWakeUpConfigInfo.pirWakeUpIntervalStep = step;
							if (pirWakeUpConfigInfo.platform != Defines.DEVICE_PLATFORM_TYPE_NEW) {
								pirWakeUpConfigInfo.platform = Defines.DEVICE_PLATFORM_TYPE_NEW;
								// 2001 is sticky: once either PIR entry has failed, a later
								// success does not reset the result to 1001.
								if (pirWakeUpConfigInfo.nResult != 2001) {
									pirWakeUpConfigInfo.nResult = 1001;
								}
							}
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: lowpower wakeup pir interval info parse fail.");
							pirWakeUpConfigInfo.nResult = 2001;
							continue;
						}
					}
					if (pObject.getDpid() == Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME) {
						int val, min, max, mode;
						double step;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(pObject.getValue().toString());
							min = jsonObject.getJSONArray("rng").getInt(0);
							max = jsonObject.getJSONArray("rng").getInt(1);
							step = jsonObject.getJSONArray("rng").getDouble(2);
							// Here "sets" holds [mode, value], while "rng" holds [min, max, step]
							// as for the interval.
							mode = jsonObject.getJSONArray("sets").getInt(0);
							val = jsonObject.getJSONArray("sets").getInt(1);
							LogUtils.d(TAG, "parseDeviceConfig DPID_LOWPOWER_WAKEUP_PIR_WORKTIME " +
									"val=" + val + "  min=" + min + "  max=" + max + "  step=" + step + "  mode=" + mode);
							pirWakeUpConfigInfo.pirWakeUpTime = (short) val;
							pirWakeUpConfigInfo.pirWakeUpTimeMax = (short) max;
							pirWakeUpConfigInfo.pirWakeUpTimeMin = (short) min;
							pirWakeUpConfigInfo.pirWakeUpTimeStep = step;
							pirWakeUpConfigInfo.pirWakeUpTimeMode = (short) mode;
							if (pirWakeUpConfigInfo.platform != Defines.DEVICE_PLATFORM_TYPE_NEW) {
								pirWakeUpConfigInfo.platform = Defines.DEVICE_PLATFORM_TYPE_NEW;
								if (pirWakeUpConfigInfo.nResult != 2001) {
									pirWakeUpConfigInfo.nResult = 1001;
								}
							}
						} catch (Exception e) {
							LogUtils.e(TAG, "parseDeviceConfig: lowpower wakeup pir worktime info parse fail.");
							pirWakeUpConfigInfo.nResult = 2001;
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_LOWPOWER_AOV_FRAME_MODE) {
				if (pObject.getCode() == 1000) {
					if (recordConfigInfo == null) {
						recordConfigInfo = new RecordConfigInfo();
					}
					AovFrameModeJsonParse aovFrameModeJsonParse;
					try {
						aovFrameModeJsonParse = gson.fromJson(gson.toJson(pObject.getValue()), AovFrameModeJsonParse.class);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: aov frame mode parse fail!");
						continue;
					}
					if (aovFrameModeJsonParse != null && aovFrameModeJsonParse.getMax() != null) {
						if (aovFrameModeJsonParse.getMax().getSpf() != null && aovFrameModeJsonParse.getMax().getSpf().size() >= 2) {
							// "spf" and "fps" hold [min, max]. The current value starts at the
							// minimum, and "sets" below can override it.
							recordConfigInfo.setRetrenchTime(aovFrameModeJsonParse.getMax().getSpf().get(0));
							recordConfigInfo.setMinRetrenchTime(aovFrameModeJsonParse.getMax().getSpf().get(0));
							recordConfigInfo.setMaxRetrenchTime(aovFrameModeJsonParse.getMax().getSpf().get(1));
						}
						if (aovFrameModeJsonParse.getMax().getFps() != null && aovFrameModeJsonParse.getMax().getFps().size() >= 2) {
							recordConfigInfo.setFrameRate(aovFrameModeJsonParse.getMax().getFps().get(0));
							recordConfigInfo.setMinFrameRate(aovFrameModeJsonParse.getMax().getFps().get(0));
							recordConfigInfo.setMaxFrameRate(aovFrameModeJsonParse.getMax().getFps().get(1));
						}
						if (aovFrameModeJsonParse.getSets() != null && aovFrameModeJsonParse.getSets().size() >= 2) {
							// sets[0] selects FPS or SPF mode and sets[1] is its current value.
							// The mode is stored as the enum ordinal, so reordering
							// AovFrameModeEnum changes the stored value.
							if (aovFrameModeJsonParse.getSets().get(0) == IoTDevAbilityDefines._abl_lowpower_aov_frame_mode_bmpc32.ABL_LP_AOV_FRAME_MODE_FPS) {
								recordConfigInfo.setAovFrameMode(AovFrameModeEnum.FPS.ordinal());
								recordConfigInfo.setFrameRate(aovFrameModeJsonParse.getSets().get(1));
							} else if (aovFrameModeJsonParse.getSets().get(0) == IoTDevAbilityDefines._abl_lowpower_aov_frame_mode_bmpc32.ABL_LP_AOV_FRAME_MODE_SPF) {
								recordConfigInfo.setAovFrameMode(AovFrameModeEnum.SPF.ordinal());
								recordConfigInfo.setRetrenchTime(aovFrameModeJsonParse.getSets().get(1));
							}
						}
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_POWER_STATE) {
				if (pObject.getCode() == 1000) {
					if (deviceXParam == null) {
						deviceXParam = new DeviceXParam();
					}
					if (pObject.getDpid() == Protocol.DPID_POWER_STATE) {
						deviceXParam.setDevicePowerStatus(getIntValue(pObject.getValue()));
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_HYBRID_ZOOM_CALIBRATION) {
				if (pObject.getCode() == 1000) {
					if (multiZoomCalibrateInfo == null) {
						multiZoomCalibrateInfo = new MultiZoomCalibrateInfo();
					}
					try {
						JSONObject jsonObject = new JSONObject(pObject.getValue().toString());

						boolean enable = jsonObject.optInt("en") == 1;
						int scale = jsonObject.optInt("scale");
						// A missing "lenctr" gives null. The loop then throws and is caught, so
						// none of the three fields are set.
						JSONArray lenctrJSONArray = jsonObject.optJSONArray("lenctr");

						List<MultiZoomCalibrateInfo.LenCtrItem> lenCtr = new ArrayList<>();
						for (int i = 0; i < lenctrJSONArray.length(); i++) {
							JSONArray jsonArray = lenctrJSONArray.optJSONArray(i);
							// Pairs with fewer than two numbers are skipped, and numbers past the
							// second are ignored.
							if (jsonArray.length() > 1) {
								MultiZoomCalibrateInfo.LenCtrItem lenCtrItem = new MultiZoomCalibrateInfo.LenCtrItem();
								lenCtrItem.setX(jsonArray.optInt(0));
								lenCtrItem.setY(jsonArray.optInt(1));
								lenCtr.add(lenCtrItem);
							}
						}

						multiZoomCalibrateInfo.setEnable(enable);
						multiZoomCalibrateInfo.setScale(scale);
						multiZoomCalibrateInfo.setLenCtr(lenCtr);
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: zoom calibration info parse fail.");
					}
				}
			} else if (pObject.getDpid() == Protocol.DPID_CONTACTS_CONTACT_LIST) {
				if (pObject.getCode() == 1000) {
					// The contact list is only logged. Nothing from it is stored on configInfo.
					try {
						LogUtils.d(TAG, "带屏设备通讯录信息json=  " + pObject.getValue().toString());
						LogUtils.d(TAG, "带屏设备通讯录信息解析结果=  " + gson.fromJson(pObject.getValue().toString(), ContactsConfigInfo.class));
					} catch (Exception e) {
						LogUtils.e(TAG, "parseDeviceConfig: contacts info parse fail.");
					}
				}
			}
		}
		configInfo.setnResult(256);


		// Every local is written back even if it is unchanged, so a local set to null above (for
		// example after an IP or light-schedule parse failure) clears that part of configInfo.
		// Objects created during the loop reach configInfo only through this write-back.
		configInfo.setmAccountInfo(accountConfigInfo);
		configInfo.setmDateTimeInfo(dateTimeConfigInfo);
		configInfo.setmNetworkInfo(networkConfigInfo);
		configInfo.setmRecordInfo(recordConfigInfo);
		configInfo.setmVersionInfo(versionConfigInfo);
		configInfo.setmIPInfo(ipConfigInfo);
		configInfo.setDeviceXParam(deviceXParam);
		configInfo.setThermalInfo(thermalConfigInfo);
		configInfo.setPTZXCruiseConfigInfo(ptzxCruiseConfigInfo);
		configInfo.setWhiteLightInfo(whiteLightConfigInfo);
		configInfo.setAlarmInfo(alarmConfigInfo);
		configInfo.setPlatformInfo(platformInfo);
		configInfo.setActiveAlarmInfo(activeAlarmInfo);
		configInfo.setAudioCodeInfo(audioCodeInfo);
		configInfo.setAlarmV3ConfigInfo(alarmV3ConfigInfo);
		configInfo.setRepeaterStationInfo(repeaterStationInfo);
		configInfo.setMultiZoomCalibrateInfo(multiZoomCalibrateInfo);
		configInfo.setPirWakeUpConfigInfo(pirWakeUpConfigInfo);

		LogUtils.d(TAG, "parseDeviceConfig() returned: " + configInfo);
		return configInfo;
	}

    public static final byte[] bLock = new byte[512];
    public static int sSeq = 0;

    /**
     * Fetches the listed data points over the MQ or the direct platform path, retrying for results
     * -257, 2001 and 1104. Returns null when device or loginHandle is null.
     */
    public static DeviceConfigInfo getNewPlatformDeviceConfig(DeviceInfo device, LoginHandle loginHandle, List<Long> dpList, Context context, boolean isForceUseMqtt, boolean isRetry) {
        LogUtils.d(TAG, "getNewPlatformDeviceConfig() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], dpList = [" + dpList + "]");
        if (device == null || loginHandle == null) {
            return null;
        }
        // Every attempt in this call reuses one sequence number taken from the shared counter.
        int seq = ++sSeq;
        // isRetry allows three attempts; otherwise only one.
        int retryCount = isRetry ? 3 : 1;
        LockObj lockObj = new LockObj();
        DeviceConfigInfo deviceConfigInfo = null;
        // Caps key refreshes triggered by result 1104 at two per call.
        int retryGetPkey = 2;
        while (retryCount > 0) {
            // With a context, the MQTT choice is recomputed on every pass: forced or active P2P,
            // and MQ offline. Without one, the passed flag or the toggle below carries over.
            if (context != null) {
                if ((isForceUseMqtt || MqttHelper.getInstance().isStartActiveP2P(device.getnDevID()))
                        && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    isForceUseMqtt = true;
                } else {
                    isForceUseMqtt = false;
                }
            }
            retryCount--;
            // On -257, the other isMRMode value is tried once within the same pass. In MR mode on
            // the MQ path there is no fallback.
            if (loginHandle.getPver() >= 5 && !isForceUseMqtt) {
                if (loginHandle.isMRMode()) {
                    deviceConfigInfo = getConfigInfoFromNewMqPlatform(true, seq, loginHandle, dpList, null);
                } else {
                    deviceConfigInfo = getConfigInfoFromNewMqPlatform(false, seq, loginHandle, dpList, null);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = getConfigInfoFromNewMqPlatform(true, seq, loginHandle, dpList, null);
                    }
                }
            } else {
                if (loginHandle.isMRMode()) {
                    deviceConfigInfo = getConfigInfoFromNewPlatform2(true, seq, loginHandle, dpList);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = getConfigInfoFromNewPlatform2(false, seq, loginHandle, dpList);
                    }
                } else {
                    deviceConfigInfo = getConfigInfoFromNewPlatform2(false, seq, loginHandle, dpList);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = getConfigInfoFromNewPlatform2(true, seq, loginHandle, dpList);
                    }
                }
            }
            // The key is refreshed and retryCount is raised to at least 1, so a fresh attempt
            // always follows with the new sid and key.
            if (deviceConfigInfo.getnResult() == 1104 && retryGetPkey > 0) {
                retryGetPkey--;
                if (retryCount <= 0) {
                    retryCount = 1;
                }
                if (loginHandle.isLanPassMode()) {
                    KeyExchangeLanResult res = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    // Only result 256 replaces the sid, key and permission; any other result keeps
                    // the old values.
                    if (res != null && res.getResult() == 256) {
                        loginHandle.setSid(res.getSid());
                        loginHandle.setsKey(res.getsKey());
                        loginHandle.setPermission(res.getPerm());
                    }
                } else {
                    KeyExchangeHttpsResult httpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(), 30 * 1000);
                    if (httpsResult.getResult() == 256) {
                        loginHandle.setSid(httpsResult.getSid());
                        loginHandle.setsKey(httpsResult.getsKey());
                    } else if (httpsResult.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String strPkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (strPkey != null) {
                                    // Once the lock reports unlocked, the device pKey and the
                                    // handle are left unchanged.
                                    if (lockObj.isUnlock()) {
                                        return;
                                    }
                                    device.setpKey(strPkey);
                                    KeyExchangeHttpsResult httpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, strPkey, 30 * 1000);
                                    if (httpsResult.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(httpsResult.getSid());
                                            loginHandle.setsKey(httpsResult.getsKey());
                                        }
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        // Blocks the calling thread for up to 30 000 ms until a callback releases
                        // the lock.
                        lockObj.waitLock(30 * 1000L);
                    }
                }
            }
            // Any other result, including success, ends the loop with that result.
            if (deviceConfigInfo.getnResult() == -257 || deviceConfigInfo.getnResult() == 2001 || deviceConfigInfo.getnResult() == 1104) {
                // 结果为-257且设备MQ离线时，切换通信方式重试
                if (loginHandle.getPver() >= 5 && deviceConfigInfo.getnResult() == -257 && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    isForceUseMqtt = !isForceUseMqtt;
                }
            } else {
                break;
            }
        }
        // Marks P2P status 1 only after a success over MQTT, and only when a context was given.
        if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
            if (isForceUseMqtt) {
                if (context != null) {
                    MqttHelper.getInstance().setP2pStatus(device.getnDevID(), 1);
                }
            }
        }
        LogUtils.d(TAG, "getNewPlatformDeviceConfig() returned: " + deviceConfigInfo);
        return deviceConfigInfo;
    }

    /**
     * 设置新平台设备配置
     * @param device 要设置的设备
     * @param loginHandle 当前设备登录句柄
     * @param listParam 新平台设备配置参数列表
     */
    public static DeviceConfigInfo setConfigInfoNewPlatform(DeviceInfo device, LoginHandle loginHandle,
                                                            List<JSONObject> listParam) {
        // Defaults to forcing MQ.
        return setConfigInfoNewPlatform(device, loginHandle, listParam, null, null, null,true);
    }

    /**
     * 设置新平台设备配置
     */
    public static DeviceConfigInfo setConfigInfoNewPlatform(DeviceInfo device, LoginHandle loginHandle,
                                                            List<JSONObject> listParam, boolean isForceUseMQ) {
        // No result callback or extra arguments are passed.
        return setConfigInfoNewPlatform(device, loginHandle, listParam, null, null, null,isForceUseMQ);
    }

    public static ActionResult startActionNewPlatform(DeviceInfo deviceToOperate, LoginHandle loginHandle, long lnDeviceActionID, JSONObject j) {
        return startActionNewPlatform(deviceToOperate, loginHandle, lnDeviceActionID, 0, j);
    }

    public static DeviceConfigInfo getNewPlatformDeviceConfig(DeviceInfo device, LoginHandle loginHandle, List<Long> dpList, Context context) {
        // Defaults to not forcing MQTT and to three attempts.
        return getNewPlatformDeviceConfig(device, loginHandle, dpList, context, false, true);
    }

    /**
     * Converts one day's schedule. A null day gives null. A null schedule list gives a day whose
     * list was never set.
     */
    public static RepeaterStationWanCutOffScheduleInfo.DayBean convertDayBean(RepeaterStationWanCutOffScheduleJsonParse.DayBean dayBean) {
        if (dayBean == null) {
            return null;
        }
        RepeaterStationWanCutOffScheduleInfo.DayBean day = new RepeaterStationWanCutOffScheduleInfo.DayBean();
        if (dayBean.getSche() == null) {
            return day;
        }
        List<RepeaterStationWanCutOffScheduleInfo.ScheBean> listSche = new ArrayList<>();
        day.setSche(listSche);
        for (int i = 0; i < dayBean.getSche().size(); i++) {
            RepeaterStationWanCutOffScheduleInfo.ScheBean scheBean = new RepeaterStationWanCutOffScheduleInfo.ScheBean();
            RepeaterStationWanCutOffScheduleJsonParse.DayBean.ScheBean s = (RepeaterStationWanCutOffScheduleJsonParse.DayBean.ScheBean) dayBean.getSche().get(i);
            try {
                // Times are "H:M:S". For example, "08:30:00" becomes 8, 30, 0. An entry with fewer
                // than three fields, a non-number or a null time throws and is dropped without
                // notice.
                String[] split = s.getSdt().split(":");
                int sHour = Integer.parseInt(split[0]);
                int sMinute = Integer.parseInt(split[1]);
                int sSecond = Integer.parseInt(split[2]);
                String[] split1 = s.getEdt().split(":");
                int eHour = Integer.parseInt(split1[0]);
                int eMinute = Integer.parseInt(split1[1]);
                int eSecond = Integer.parseInt(split1[2]);
                scheBean.setEnable(s.isEn());
                scheBean.setSdt(new RepeaterStationWanCutOffScheduleInfo.DatetimeBean(sHour, sMinute, sSecond));
                scheBean.setEdt(new RepeaterStationWanCutOffScheduleInfo.DatetimeBean(eHour, eMinute, eSecond));
                day.getSche().add(scheBean);
            } catch (Exception e) {
                //ignore
            }
        }
        return day;
    }
}
