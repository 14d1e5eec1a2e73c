package com.ralnoto.sdk.setting;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.IoTDevAbilityJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.IoTDevAbilityAndStatus;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.ByteHexHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    public static int requestSeq;

    public static final byte[] scratchBuffer = new byte[512];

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
                LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: read TR data size=" + dataSize + ", dataHex=" + ByteHexHelper.bytesToHexStringLittle(byRecvHeadeBuffer));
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
                    LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatusFromMqSocket: read TR data size=" + dataSize + ", dataHex=" + ByteHexHelper.bytesToHexStringLittle(byRecvHeadeBuffer));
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
                                deviceConfigInfo = parseDeviceConfig2(deviceConfigInfo, resultJson.getData().getDplist_result());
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

        String strWanIP = "192.168.1.1";
        loginHandle.setStrIP(strWanIP);
        String strLanIP = "192.168.1.1";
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
                configInfo.setnResult(-273);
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
}
