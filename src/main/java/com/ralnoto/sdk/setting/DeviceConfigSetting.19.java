package com.ralnoto.sdk.setting;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.BuilderConcat;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.DeviceConfigConcat;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.StringBooleanConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DeviceConfigSetting {

    /**
     * This is compared with nOPID in both read loops. Reading continues only while the two are
     * equal.
     */
    public static int requestSeq;
    /**
     * This single 512-byte buffer is shared by every call. It holds the outgoing request and then
     * each reply header and payload in turn.
     */
    public static final byte[] scratchBuffer = new byte[512];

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
                return deviceConfigure;
            }
            os = bAlive.getOutputStream();
            reader = bAlive.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
            LogUtils.i("Test_4s", "catch Exception isConnectOK = false");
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

}
