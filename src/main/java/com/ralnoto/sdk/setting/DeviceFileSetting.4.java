package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.DownloadFileRespJsonParse;
import com.ralnoto.sdk.json.FileNotifyJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionPrinter;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.StringPairAppender;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.CipherHeader;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFileSetting {

    public static class DownloadFileParams {
        public int fid = 0;
        public long dfid = 0L;
        public String vFp = null;
        public long fOff = 0L;
        public JSONObject exTi = null;
        public String filePath = null;
        public DownloadFileCallback callback = null;

        @Override
        public String toString() {
            return "DownloadFileParams{" +
                    "fid=" + fid +
                    ", dfid=" + dfid +
                    ", vFp='" + vFp + '\'' +
                    ", fOff=" + fOff +
                    ", exTi=" + exTi +
                    ", filePath='" + filePath + '\'' +
                    ", callback=" + callback +
                    '}';
        }
    }

    public interface DownloadFileCallback {
        String onRecvData(int fileIndex, long totalSize, byte[] buffer, int index, int len);
    }

    public static int downloadFileFromMQ2(boolean isMQ, LoginHandle loginHandle, List<DownloadFileParams> paramsList) {
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2() called with: isMR = [" + isMQ + "], loginHandle = [" + loginHandle + "], paramsList = [" + paramsList + "]");
        if (loginHandle == null || (paramsList == null || paramsList.isEmpty())) {
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: params is err.");
            return -274;
        }
        Socket socket = null;
        OutputStream optStream = null;
        InputStream inStream = null;
        int ret = -257;

        int index = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (index == -1) {
            return ret;
        }
        // 1. 确保MQTT认证通过
        int i = 0;
        while (!MqttHelper.getInstance().isConnected(index)) {
            try {
                Thread.sleep(50);
                if (i < 200) {
                    i++;
                    continue;
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 2. 获取交换中转服务器地址
        String uuid = null;
        String app_trs_ip = null;
        int app_trs_port = -1;
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        if (isMQ) { // 通过HTTPS获取中转服务器信息
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                return ret;
            }
            int result = callMqServiceHttpsResult.getResult();
            if (result != 256) {
                loginHandle.setnResult(result);
                return ret;
            }
            uuid = callMqServiceHttpsResult.getUuid();
            app_trs_ip = callMqServiceHttpsResult.getApp_trs_ip();
            app_trs_port = callMqServiceHttpsResult.getApp_trs_port();
        } else {// 直接连接设备地址
            uuid = UUID.randomUUID().toString();
            app_trs_ip = loginHandle.getStrIP();
            app_trs_port = loginHandle.getnPort();
        }
        // 通过MQ启动"交换通知线程"
        LockObj lock = new LockObj();
        int[] result = {0};
        int threadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("download", threadId, loginHandle.getnDeviceID());
        MqttCallInterface mqttMapItem = new MqttCallInterface() {
            @Override
            public void CallComplete(int result_t) {
                if (result_t != 0) {
                    if (!lock.isUnlock()) {
                        lock.notifyUnlock();
                    }
                    result[0] = 2;
                } else {
                    if (!lock.isUnlock()) {
                        lock.notifyUnlock();
                    }
                    result[0] = 1;
                }
            }
        };
        MqttHelper.getInstance().putMqttCallInterfaceMap(mqttMapItem, threadId);
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid, callMqServiceHttpsResult, threadId, "download").start();
        // 连接服务器
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: Start connect mqExchange socket");
        socket = Functions.connectToServer(app_trs_ip, app_trs_port, 8000);
        if (socket == null) {
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: connect mqExchange socket error");
            return ret;
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: finish connect mqExchange socket");
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                optStream = socket.getOutputStream();
                inStream = socket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
            e.printStackTrace();
            return ret;
        }
        if (optStream == null || inStream == null) {
            Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
            return ret;
        }

        byte[] createFrowardRequestBuffer = null;
        if (isMQ) {
            // 3. 发送中转请求，并接收中转应答packet，检查是否成功
            createFrowardRequestBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());

            if (createFrowardRequestBuffer == null) {
                Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
                LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: createFrowardRequestBuffer is null!");
                return ret;
            }

            try {
                optStream.write(createFrowardRequestBuffer, 0, createFrowardRequestBuffer.length);
                optStream.flush();
            } catch (IOException e) {
                Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFileFromMQ2: send forward req fail! e=")));
                return ret;
            }
            byte[] readData = new byte[64];
            Arrays.fill(readData, (byte) 0);
            int read = Functions.readBuffer(inStream, readData, 0, readData.length, 5000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(read, "downloadFileFromMQ2: read forward resp size="));
            ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(readData);
            LogUtils.d("DeviceFileSetting", new StringBuilder("downloadFileFromMQ2: forwardResp=").append(forwardResponse == null ? null : forwardResponse.toString()).toString());
            if (forwardResponse == null || forwardResponse.cmd != 1101) {
                Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
                return ret;
            }
            if (forwardResponse.result != 1000) {
                Functions.newCloseSocket(socket, inStream, optStream, loginHandle);
                return ret;
            }
        }

        if (result[0] == 0) {
            lock.waitLock(5000);
        } else if (result[0] == 2) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        if (result[0] == 0) {
            return ret;
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: wait mq result finish.");
        ret = -257;
        for (int j = 0; j < paramsList.size(); j++) {
            // 每个文件的结果单独计算
            ret = -257;
            int fid = paramsList.get(j).fid;
            long dfid = paramsList.get(j).dfid;
            String videoFilePath = paramsList.get(j).vFp;
            long fOff = paramsList.get(j).fOff;
            JSONObject extraInfo = paramsList.get(j).exTi;
            String filePath = paramsList.get(j).filePath;
            DownloadFileCallback callback = paramsList.get(j).callback;
            if ((dfid != 0 || (videoFilePath != null && !"".equals(videoFilePath)))
                    && ((filePath != null && !"".equals(filePath)) || callback != null)) {
                int result1 = -257;
                byte sid = (byte) loginHandle.getSid();
                int randId = Protocol.createRandomId();
                if (fid <= 0) {
                    fid = 1;
                } else if (fid > 25) {
                    fid %= 25;
                }
                int vfid = fid + 225;
                if (fOff < 0) {
                    fOff = 0;
                }
                // 请求下载文件数据包
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("vfid", vfid);
                    jsonObject.put("dfid", dfid);
                    jsonObject.put("vfp", videoFilePath);
                    jsonObject.put("off", fOff);
                    if (extraInfo != null) {
                        jsonObject.put("exti", extraInfo);
                    }
                } catch (JSONException e) {
                    LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e,
                            JsonExceptionPrinter.printJsonExceptionTrace(e, "downloadFileFromMQ2: put TR data json fail! e=")));
                }
                byte[] sKey = loginHandle.getsKey();
                byte[] createCommonJsonRequestBuffer = Protocol.createCommonJsonRequestBuffer(isMQ, 1, 939722776, 197184,
                        (short) 1, (byte) 2, sid, (byte) 0,
                        randId, jsonObject, sKey);

                LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObject,
                        StringIntJoiner.joinStringsAndInts("downloadFileFromMQ2: req param version=1, secure=2, sid=",
                                ", magic=0, randId=", ", json=", sid, randId)));
                if (createCommonJsonRequestBuffer == null) {
                    Functions.closeSocket(socket, inStream, optStream);
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: create send data buffer is null!");
                    return ret;
                }
                try {
                    optStream.write(createCommonJsonRequestBuffer, 0, createCommonJsonRequestBuffer.length);
                    optStream.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, inStream, optStream,
                            "downloadFileFromMQ2: send TR data fail! e=")));
                    return ret;
                }
                byte[] readData = new byte[16];
                Arrays.fill(readData, (byte) 0);
                int read = Functions.readBuffer(inStream, readData, 0, readData.length, 8000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(read, "downloadFileFromMQ2: read TR header size="));
                ResponseHeader responseHeader = Protocol.parseResponseHeader(readData);
                LogUtils.d("DeviceFileSetting", new StringBuilder("downloadFileFromMQ2: TR respHeader=").append(responseHeader == null ? null : responseHeader.toString()).toString());
                if (responseHeader != null && responseHeader.cmd == 939722776) {
                    long sessionToken = 0;
                    String fileMd5 = null;
                    String decryptDataJsonMd5 = null;
                    if (responseHeader.dataSize > 0) {
                        byte[] readDataA = new byte[responseHeader.dataSize];
                        Arrays.fill(readDataA, (byte) 0);
                        read = Functions.readBuffer(inStream, readDataA, 0, responseHeader.dataSize, 8000);
                        LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(readDataA,
                                StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFileFromMQ2: read TR data size=", read, ", dataHex=")));
                        if (read < responseHeader.dataSize) {
                            LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(
                                    StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFileFromMQ2: read TR data size error. (", read, ", "),
                                    responseHeader.dataSize, ")"));
                            Functions.closeSocket(socket, inStream, optStream);
                            return ret;
                        }
                        String jsonData = Protocol.decryptJsonData(readDataA, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                        LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFileFromMQ2: TR jsonData=", jsonData));
                        DownloadFileRespJsonParse jsonParse = null;
                        try {
                            jsonParse = new Gson().fromJson(jsonData, DownloadFileRespJsonParse.class);
                        } catch (Exception e) {
                            LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e,
                                    new StringBuilder("downloadFileFromMQ2: parse record json fail! e=")));
                        }
                        if (jsonParse == null) {
                            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: json parse is null!");
                            Functions.closeSocket(socket, inStream, optStream);
                            return ret;
                        }
                        if (Protocol.isResultOk(jsonParse, 1, randId, responseHeader, 197185)) {
                            if (jsonParse.getResult().getCode() == 1000) {
                                result1 = jsonParse.getResult().getCode();
                                if (jsonParse.getData() != null) {
                                    sessionToken = jsonParse.getData().getSize();
                                    fileMd5 = jsonParse.getData().getMd5();
                                }
                            } else {
                                ret = jsonParse.getResult().getCode();
                            }
                        }
                    }

                    if (result1 != 1000) {
                        Functions.closeSocket(socket, inStream, optStream);
                        return ret;
                    }
                    if (sessionToken <= 0) {
                        Functions.closeSocket(socket, inStream, optStream);
                        return ret;
                    }
                    byte[] dataChk = new byte[0x6000];
                    byte[] dataRet = new byte[0x6064];
                    CipherHeader cipherHeader = new CipherHeader();
                    byte[] key1 = new byte[16];
                    System.arraycopy(loginHandle.getsKey(),
                            0, key1, 0, 16);
                    byte[] key2 = new byte[16];
                    System.arraycopy(loginHandle.getsKey(), 16, key2, 0, 16);
                    long fileSize = 0;
                    // 打开文件
                    boolean bKIll = false;
                    File file = null;
                    FileOutputStream fileOutputStream = null;
                    if (filePath != null && !filePath.isEmpty()) {
                        file = new File(filePath);
                        try {
                            fileOutputStream = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {

                        }
                        if (fileOutputStream == null) {
                            Functions.closeSocket(socket, inStream, optStream);
                            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: inputStream is null!");
                            return ret;
                        }
                    }
                    while (fileSize < sessionToken || !bKIll) {
                        Arrays.fill(dataChk, (byte) 0);
                        read = Functions.readBuffer(inStream, dataChk, 0, 16, 8000);
                        LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(read, "downloadFileFromMQ2: read TR header size="));
                        responseHeader = Protocol.parseResponseHeader(dataChk);
                        LogUtils.d("DeviceFileSetting", new StringBuilder("downloadFileFromMQ2: TR respHeader=")
                                .append(responseHeader == null ? null : responseHeader.toString()).toString());
                        if (responseHeader == null) {
                            break;
                        }
                        if (responseHeader.cmd == 939722784 || responseHeader.cmd == 939722786) {
                            if (responseHeader.dataSize > 0 && responseHeader.dataSize <= dataChk.length) {
                                Arrays.fill(dataChk, (byte) 0);
                                read = Functions.readBuffer(inStream, dataChk, 0, responseHeader.dataSize, 8000);
                                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(read, "downloadFileFromMQ2: read TR data size="));
                                if (read == responseHeader.dataSize) {
                                    if (responseHeader.cmd == 939722784) {
                                        // 解码数据
                                        int cipherData = HSMediaLibrary.cipherFileData(0, responseHeader.secureType, dataChk, responseHeader.dataSize,
                                                dataRet, key1, key2, 0, 0, 0);
                                        if (cipherData < 0) {
                                            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: cipherFileData error!");
                                            break;
                                        }
                                        cipherHeader.parseCipherHeader(dataRet, 0);
                                        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: cipherHeader=" + cipherHeader);
                                        if (cipherHeader.quality_id == vfid) {
                                            if (fileOutputStream != null) {
                                                try {
                                                    fileOutputStream.write(dataRet, 32, cipherData);
                                                    fileOutputStream.flush();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFileFromMQ2: write file error=")));
                                                    break;
                                                }
                                            }
                                            if (callback != null) {
                                                decryptDataJsonMd5 = callback.onRecvData(j,
                                                        sessionToken, dataRet, 32, cipherData);
                                            }
                                            fileSize += cipherData;
                                        } else {
                                            LogUtils.e("DeviceFileSetting",
                                                    "downloadFileFromMQ2: vFid error! " + cipherHeader.quality_id + ", " + vfid);
                                            break;
                                        }
                                    } else {
                                        String jsonData = Protocol.decryptJsonData(dataChk, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                                        LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFileFromMQ2: TR jsonData=", jsonData));
                                        FileNotifyJsonParse jsonParse = null;
                                        try {
                                            jsonParse = new Gson().fromJson(jsonData, FileNotifyJsonParse.class);
                                        } catch (Exception e) {
                                            LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFileFromMQ2: parse json fail! e=")));
                                        }
                                        if (jsonParse == null) {
                                            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: json parse is null!");
                                            break;
                                        } else {
                                            LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2: jsonParse=" + jsonParse.toString());
                                            if (responseHeader.secureType != 0 && jsonParse.getChn() != 0
                                                    && jsonParse.getMethodId() != 197188 || jsonParse.getParams() == null
                                                    || jsonParse.getParams().getVfid() != vfid) {
                                                bKIll = true;
                                                continue;
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (filePath != null && !filePath.isEmpty()) {
                        decryptDataJsonMd5 = GlobalDefines.getFileMD5(filePath);
                    }
                    LogUtils.d("DeviceFileSetting", StringPairAppender.appendStrings(
                            new StringBuilder("downloadFileFromMQ2: size=").append(
                                    fileSize).append(", ").append(sessionToken).append(", md5=").append(fileMd5)
                            , ", ", decryptDataJsonMd5));
                    if (fileSize != sessionToken
                            || fileMd5 == null || !fileMd5.equalsIgnoreCase(decryptDataJsonMd5)) {
                        result1 = 1119;
                    } else {
                        result1 = 1000;
                    }

                    // 发送发送文件数据回应（文件接收结果）
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("vfid", vfid);
                        jsonObject.put("result", result1);
                    } catch (JSONException e) {
                        LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e,
                                JsonExceptionPrinter.printJsonExceptionTrace(e, "downloadFileFromMQ2: put TR data json fail! e=")));
                    }
                    sKey = loginHandle.getsKey();
                    createCommonJsonRequestBuffer = Protocol.createCommonJsonRequestBuffer(isMQ, 1, 939722786, 197188,
                            (short) 1, (byte) 2, sid, (byte) 0,
                            randId, jsonObject, sKey);
                    LogUtils.d("DeviceFileSetting",
                            JsonObjectAppender.appendJsonObject(jsonObject, StringIntJoiner.joinStringsAndInts(
                                    "downloadFileFromMQ2: res param version=1, secure=2, sid=",
                                    ", magic=0, randId=", ", json=", sid, randId)));
                    if (createCommonJsonRequestBuffer == null) {
                        Functions.closeSocket(socket, inStream, optStream);
                        LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: create send data buffer is null!");
                        return ret;
                    }
                    try {
                        optStream.write(createCommonJsonRequestBuffer, 0, createCommonJsonRequestBuffer.length);
                        optStream.flush();
                    } catch (IOException e) {
                        LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, inStream, optStream,
                                "downloadFileFromMQ2: send TR data fail! e=")));
                        return ret;
                    }
                    if (result1 == 1000) {
                        ret = 256;
                    }
                } else {
                    Functions.closeSocket(socket, inStream, optStream);
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ2: TR respHeader is error!");
                    return ret;
                }
            }
        }
        if (isMQ) {
            Protocol.sendShutDown(optStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inStream, optStream);
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ2() returned: " + ret);
        return ret;
    }

}
