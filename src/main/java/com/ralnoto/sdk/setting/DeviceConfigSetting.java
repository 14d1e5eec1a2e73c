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

public class DeviceConfigSetting {
    public static final String ALARMTAG = "TEST_alarm";
    /**
     * A read in getDeviceConfigure2 keeps going only while this equals the seq it was given.
     * Changing it makes an in-flight read stop at its next block, leaving the result at -257.
     */
    public static int requestSeq;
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
                return deviceConfigInfo;
            }
            out = sock.getOutputStream();
            in = sock.getInputStream();
            streamsOpened = true;
        } catch (IOException e) {
            streamsOpened = false;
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
            Object[] objArr = new Object[1];
            objArr[0] = StringIntJoiner.joinStringsAndInts("RECV:(", ", ", ", ", cmdCode, protCode)
                    .append(pktVersion).append(", ").append(commcount).append(")").toString();
            LogUtils.w("Test_4", objArr);
            // Recorded before validation, so the version is set even on a rejected reply.
            deviceConfigInfo.setnVersion(pktVersion);
            // A reply announcing zero or fewer blocks counts as a rejection, just like a wrong
            // command or protocol code.
            if (cmdCode != 465 || protCode != 1001 || commcount <= 0) {
                IOManager.closeOutStream(out);
                IOManager.closeInStream(in);
                IOManager.closeSocket(sock);
                if (cmdCode == 465 && protCode != 1001) {
                    Object[] objArr2 = new Object[1];
                    // On rejection, bytes 8-11 hold a result code instead of the version and
                    // count.
                    int resultDesc = Functions.BytesToInt(pkgInfo, 8);
                    objArr2[0] = IntStringConcat.concatIntString(resultDesc, "resultDesc=");
                    LogUtils.e("Test_4", objArr2);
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
                Object[] objArr3 = new Object[1];
                objArr3[0] = "PH:(" + phType + ", " + phSquence + ", " + phType2 + ", " + phLength + ")";
                LogUtils.w("Test_4", objArr3);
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
        Object[] objArr = new Object[1];
        CPEInfo objCPEInfo = new CPEInfo();
        objCPEInfo.setEnabled(pkgInfo[0] & 255);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("parseCPEInfo: ");
        stringBuilder.append(objCPEInfo.toString());
        objArr[0] = stringBuilder.toString();
        LogUtils.d("Test_4", objArr);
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
        for (int i2 = 0; i2 < 3; i2++) {
            if (alarmTimeInfoList == null) {
                alarmTimeInfoList = new ArrayList<>();
            }
            int i3 = i2 * 7;
            byte valid = pkgInfo[6 + i3];
            byte startHour = pkgInfo[i3 + 7];
            byte startMin = pkgInfo[i3 + 8];
            byte startSec = pkgInfo[i3 + 9];
            byte endHour = pkgInfo[i3 + 10];
            byte endMin = pkgInfo[i3 + 11];
            byte endSec = pkgInfo[i3 + 12];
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
        for (int i4 = 0; i4 < areaCount; i4++) {
            byte index = pkgInfo[29 + i4];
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
        int i = -257;
        InputStream in = null;
        OutputStream out = null;
        if (socket != null && socket.isConnected()) {
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
                DeviceConfigInfo deviceConfigInfo = setConfigInfoNewPlatform(deviceInfo, loginHandle, configJSONObjList, socket, in, out, true);
                if (deviceConfigInfo != null) {
                    Object[] objArr = new Object[1];
                    int configResult = deviceConfigInfo.getnResult();
                    objArr[0] = "configSettingV1AndActionV3NewPlatform: deviceConfigInfo result=" + configResult;
                    LogUtils.d("DeviceConfigSetting", objArr);
                    if (configResult == 256) {
                        ActionResult actionResult = startActionNewPlatformV3(deviceInfo, loginHandle, mode, jsonObj, hasConfigSetting, socket, in, out);
                        if (actionResult != null) {
                            Object[] objArr2 = new Object[1];
                            i = actionResult.getResult();
                            objArr2[0] = "configSettingV1AndActionV3NewPlatform: actionResult result=" + i;
                            LogUtils.d("DeviceConfigSetting", objArr2);
                        } else {
                            LogUtils.e("DeviceConfigSetting", "configSettingV1AndActionV3NewPlatform: actionResult is null");
                        }
                    } else {
                        i = configResult;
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
        return i;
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
}
