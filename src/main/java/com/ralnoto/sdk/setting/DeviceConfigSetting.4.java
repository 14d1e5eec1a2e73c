package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.IoTDevAbilityJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.SocketCloser;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IoExceptionLogger;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.IoTDevAbilityAndStatus;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备配置类
 */
public class DeviceConfigSetting {

    public static final byte[] scratchBuffer = new byte[512];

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
        Object[] objArr = new Object[1];
        int nTemp = Functions.getStringLenghtInBuffer(buffer, nOffset, 64);
        objArr[0] = IntStringConcat.concat(nTemp, "Type INFO_NETWORK strAPName len = ");
        LogUtils.w("Test_4", objArr);
        String strWifiPassword = "";
        String strApName = "";
        if (nTemp > 0) {
            // byTemp is shared by all four fields, so it is cleared before each copy; its 64 bytes
            // fit the largest field.
            Arrays.fill(byTemp, (byte) 0);
            System.arraycopy(buffer, nOffset, byTemp, 0, nTemp);
            Object[] objArr1 = new Object[1];
            strApName = Functions.stringFormBuffer(byTemp, nTemp);
            objArr1[0] = StringConcat.concat("Type INFO_NETWORK strAPName = ", strApName);
            LogUtils.w("Test_4", objArr1);
        }
        int nOffset2 = nOffset + 64;
        Object[] objArr2 = new Object[1];
        int nTemp2 = Functions.getStringLenghtInBuffer(buffer, nOffset2, 32);
        objArr2[0] = IntStringConcat.concat(nTemp2, "Type INFO_NETWORK strAPPassword len = ");
        LogUtils.w("Test_4", objArr2);
        String strApPassword = "";
        if (nTemp2 > 0) {
            Arrays.fill(byTemp, (byte) 0);
            System.arraycopy(buffer, nOffset2, byTemp, 0, nTemp2);
            Object[] objArr3 = new Object[1];
            strApPassword = Functions.stringFormBuffer(byTemp, nTemp2);
            // Passwords are logged as "***" so their values never reach the log.
            objArr3[0] = StringConcat.concat("Type INFO_NETWORK strAPPassword = ", "***");
            LogUtils.w("Test_4", objArr3);
        }
        int nOffset3 = nOffset2 + 32;
        Object[] objArr4 = new Object[1];
        int nTemp3 = Functions.getStringLenghtInBuffer(buffer, nOffset3, 64);
        objArr4[0] = IntStringConcat.concat(nTemp3, "Type INFO_NETWORK strStrationName len = ");
        LogUtils.w("Test_4", objArr4);
        String strWifiName = "";
        if (nTemp3 > 0) {
            Arrays.fill(byTemp, (byte) 0);
            System.arraycopy(buffer, nOffset3, byTemp, 0, nTemp3);
            Object[] objArr5 = new Object[1];
            // Only the station name is decoded as UTF-8.
            strWifiName = Functions.stringFormBufferUTF8(byTemp, nTemp3);
            objArr5[0] = StringConcat.concat("Type INFO_NETWORK strStrationName = ", strWifiName);
            LogUtils.w("Test_4", objArr5);
        }
        int nOffset4 = nOffset3 + 64;
        Object[] objArr6 = new Object[1];
        int nTemp4 = Functions.getStringLenghtInBuffer(buffer, nOffset4, 32);
        objArr6[0] = IntStringConcat.concat(nTemp4, "Type INFO_NETWORK strStrationPassword len = ");
        LogUtils.w("Test_4", objArr6);
        if (nTemp4 > 0) {
            Arrays.fill(byTemp, (byte) 0);
            System.arraycopy(buffer, nOffset4, byTemp, 0, nTemp4);
            Object[] objArr7 = new Object[1];
            strWifiPassword = Functions.stringFormBuffer(byTemp, nTemp4);
            objArr7[0] = StringConcat.concat("Type INFO_NETWORK strStrationPassword = ", "***");
            LogUtils.w("Test_4", objArr7);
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
        Object[] objArr = new Object[1];
        objArr[0] = SocketConcat.concat("getDevAbilityAndStatus: socket=", socket);
        LogUtils.d("DeviceConfigSetting", objArr);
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
            Object[] objArr1 = new Object[1];
            byte sid = (byte) loginHandle.getSid();
            // The same random id is used for the ability request and every config batch, and each
            // reply is checked against it.
            int nRandomId = Protocol.createRandomId();
            JSONObject jSONObject = new JSONObject();
            byte[] sKey = loginHandle.getsKey();
            // The request is built for whichever mode the connection ended up in after the loop.
            byte[] byTemp4 = Protocol.createCommonJsonRequestBuffer(mrMode, 1, 939722776, 197386, (short) 1, (byte) 2, sid, (byte) 0, nRandomId, jSONObject, sKey);
            objArr1[0] = StringIntJoiner.join("getDevAbilityAndStatus: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, nRandomId).append(jSONObject).toString();
            LogUtils.d("DeviceConfigSetting", objArr1);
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
            Object[] objArr2 = new Object[1];
            // Every TR reply starts with a 16-byte header. Its cmd must echo the request command
            // 939722776, and its dataSize gives the payload length.
            byte[] byDataHeader = new byte[16];
            Arrays.fill(byDataHeader, (byte) 0);
            objArr2[0] = IntStringConcat.concat(Functions.readBuffer(in, byDataHeader, 0, 16, 8000), "getDevAbilityAndStatus: read TR header size=");
            LogUtils.d("DeviceConfigSetting", objArr2);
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
                Object[] objArr3 = new Object[1];
                byte[] byTemp2 = readPayload(in, nRecvLen2, 8000);
                int nRecvLen3 = byTemp2.length;
                objArr3[0] = ByteHexAppender.appendHex(byTemp2, StringIntStringBuilderFactory.create("getDevAbilityAndStatus: read TR data size=", nRecvLen3, ", dataHex="));
                LogUtils.d("DeviceConfigSetting", objArr3);
                int nDataSize = recvRspCommHead.dataSize;
                // readPayload may return fewer bytes than requested, so decrypting is only
                // attempted on a full payload.
                if (nRecvLen3 < nDataSize) {
                    LogUtils.feedback().e("DeviceConfigSetting", StringIntStringBuilderFactory.create("getDevAbilityAndStatus: read TR data size error. (", nRecvLen3, ", ").append(recvRspCommHead.dataSize).append(")").toString());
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
            ArrayList arrayList = new ArrayList(ptzLightDpIdList);
            // This queries ioTDevAbility whether or not the ability reply filled it. The sensor
            // event switch id is added only when it reports temperature, humidity, PIR or animal
            // PIR support.
            if (ioTDevAbility.isSupportTemperature() || ioTDevAbility.isSupportHumidity() || ioTDevAbility.isSupportPIR() || ioTDevAbility.isSupportAnimalPIR()) {
                arrayList.add(Long.valueOf(Protocol.DPID_EVTLKG_SENAEVT_SW));
            }
            // Data points are requested in batches of at most 10
            int size = arrayList.size() / 10;
            int size2 = arrayList.size() % 10;
            // Example: 23 ids give size 2 and size2 3, so size3 is 3 batches of 10, 10 and 3. 20
            // ids give two full batches. An empty list sends no config request and leaves the
            // config info unset.
            int size3 = size2 > 0 ? size + 1 : size;
            for (int i2 = 0; i2 < size3; i2++) {
                JSONArray jSONArray = new JSONArray();
                // Every batch except a partial last one takes exactly 10 ids.
                if (i2 != size3 - 1 || size2 <= 0) {
                    for (int i3 = 0; i3 < 10; i3++) {
                        jSONArray.put(arrayList.get((i2 * 10) + i3));
                    }
                } else {
                    for (int i4 = 0; i4 < size2; i4++) {
                        jSONArray.put(arrayList.get((i2 * 10) + i4));
                    }
                }
                JSONObject jSONObject2 = new JSONObject();
                try {
                    // If this put fails, the batch is still sent, without a dplist.
                    jSONObject2.put("dplist", jSONArray);
                } catch (JSONException e5) {
                    e5.printStackTrace();
                    LogUtils.feedback().e("DeviceConfigSetting", "getDevAbilityAndStatus: put TR data json fail! e=" + e5.toString());
                }
                byte[] sKey2 = loginHandle.getsKey();
                Object[] objArr4 = new Object[1];
                byte[] byTemp5 = Protocol.createCommonJsonRequestBuffer(mrMode, 1, 939722776, 197376, (short) 1, (byte) 2, sid, (byte) 0, nRandomId, jSONObject2, sKey2);
                objArr4[0] = JsonObjectAppender.append(jSONObject2, StringIntJoiner.join("getDevAbilityAndStatus: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, nRandomId));
                LogUtils.d("DeviceConfigSetting", objArr4);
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
                Object[] objArr5 = new Object[1];
                byte[] byDataHeader4 = new byte[16];
                Arrays.fill(byDataHeader4, (byte) 0);
                objArr5[0] = IntStringConcat.concat(Functions.readBuffer(in, byDataHeader4, 0, 16, 8000), "getDevAbilityAndStatus: read TR header size=");
                LogUtils.d("DeviceConfigSetting", objArr5);
                ResponseHeader recvRspCommHead3 = Protocol.parseResponseHeader(byDataHeader4);
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader=" + (recvRspCommHead3 != null ? recvRspCommHead3.toString() : null));
                if (recvRspCommHead3 == null || recvRspCommHead3.cmd != 939722776) {
                    SocketCloser.closeSocketAndLogError(socket, in, out, "DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader is error!");
                    return ioTDevAbilityAndStatus;
                }
                int nRecvLen5 = recvRspCommHead3.dataSize;
                if (nRecvLen5 > 0) {
                    Object[] objArr6 = new Object[1];
                    byte[] byTemp6 = readPayload(in, nRecvLen5, 8000);
                    int nRecvLen6 = byTemp6.length;
                    objArr6[0] = ByteHexAppender.appendHex(byTemp6, StringIntStringBuilderFactory.create("getDevAbilityAndStatus: read TR data size=", nRecvLen6, ", dataHex="));
                    LogUtils.d("DeviceConfigSetting", objArr6);
                    int nDataSize2 = recvRspCommHead3.dataSize;
                    if (nRecvLen6 < nDataSize2) {
                        LogUtils.feedback().e("DeviceConfigSetting", StringIntStringBuilderFactory.create("getDevAbilityAndStatus: read TR data size error. (", nRecvLen6, ", ").append(recvRspCommHead3.dataSize).append(")").toString());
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
                                deviceConfigInfo = parseDeviceConfig2(deviceConfigInfo, fromJson.getData().getDplist_result());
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
}
