package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    public static final byte[] scratchBuffer = new byte[512];

    public static DeviceConfigInfo getConfigInfoFromNewPlatform2(boolean direct, int sid, LoginHandle pterodactylHandle, List names) {
        Socket socket;
        int logSid = sid;
        LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform() called with: isMR = [" + direct + "], threadID = [" + logSid + "], loginHandle = [" + pterodactylHandle + "], plist = [" + names + "]");
        CallSignalHttpsResult signalHttpsResult = null;
        DeviceConfigInfo info = new DeviceConfigInfo();
        info.setnResult(-257);
        if (names == null || names.size() <= 0) {
            return info;
        }
        if (pterodactylHandle == null) {
            LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: loginHandle is null!");
            return info;
        }
        String domain = null;
        String lanIp = pterodactylHandle.getStrLanIP();
        int port = 8089;
        if (direct) {
            signalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, pterodactylHandle.getnDeviceID(), pterodactylHandle.getModel(), (byte) 6, 30000);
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
                byte[] forwardBuff = Protocol.createForwardRequestBuffer(pterodactylHandle.getnDeviceID(), signalHttpsResult.getChannelHandle(), signalHttpsResult.getChannelToken());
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
                    for (int j2 = 0; j2 < 10; j2++) {
                        jsonArray.put(names.get((g * 10) + j2));
                    }
                }
                byte ver = 1;
                byte secure = 2;
                byte sid2 = (byte) pterodactylHandle.getSid();
                byte bMagic = 0;
                int randomId = Protocol.createRandomId();
                JSONObject sendJson = new JSONObject();
                try {
                    sendJson.put("dplist", jsonArray);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: put TR data json fail! e=" + e3);
                }
                byte[] sendBuff = Protocol.createCommonJsonRequestBuffer(direct, ver, 939722776, 197376, (short) 1, secure, sid2, bMagic, randomId, sendJson, pterodactylHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform: param version=" + ver + ", secure=" + secure + ", sid=" + sid2 + ", magic=" + bMagic + ", randId=" + randomId + ", json=" + sendJson);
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
                        String jsonStr = Protocol.decryptJsonData(dataBuff2, dataSize, respHeader.secureType, pterodactylHandle.getsKey());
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
                                info = parseDeviceConfig2(info, getConfigResultJsonParse.getData().getDplist_result());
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
            Protocol.sendShutDown(outputStream, (byte) pterodactylHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return info;
    }
}
