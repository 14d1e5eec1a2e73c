package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.IoTDevAbilityJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import org.json.JSONObject;

public class DeviceConfigSetting {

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

}
