package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.DownloadFileRespJsonParse;
import com.ralnoto.sdk.json.FileNotifyJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionAppender;
import com.ralnoto.sdk.format.JsonExceptionPrinter;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.SocketCloseBuilder;
import com.ralnoto.sdk.format.ByteHexAppender;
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
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFileSetting {

    public static int downloadFileFromMQ(boolean isMR, LoginHandle loginHandle, int channel, long vFid,
                                         String vFp, long fOff, JSONObject exTi, String filePath) {
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], fid = [" + channel + "], dfid = [" + vFid + "], vFp = [" + vFp + "], fOff = [" + fOff + "], exTi = [" + exTi + "], filePath = [" + filePath + "]");
        int ret = -257;
        if(vFid == 0 && (vFp == null || "".equals(vFp))){
            return ret;
        }
        if (filePath == null || "".equals(filePath)) {
            return ret;
        }
        File f = new File(filePath);
        int posm = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (posm == -1) {
            return ret;
        }
        int threadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("download", threadId, loginHandle.getnDeviceID());
        int i = 0;
        while (!MqttHelper.getInstance().isConnected(posm)) {
            try {
                Thread.sleep(50);
                if(i >= 200){
                    return ret;
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Socket mqExchangeSocket;
        OutputStream outStream = null;
        InputStream inStream = null;
        long tBefore = System.currentTimeMillis();
        CallMqServiceHttpsResult httpsResult = null;
        String appTrsIp = "";
        int appTrsPort = 0;
        String connectId = "";
        if(isMR){
            httpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken,
                    loginHandle.getnDeviceID(),
                    loginHandle.getDeviceIp(),
                    10000);
            if (httpsResult == null) {
                return ret;
            }
            if (httpsResult.getResult() != 256) {
                loginHandle.setnResult(httpsResult.getResult());
                return ret;
            }
            appTrsIp = httpsResult.getApp_trs_ip();
            appTrsPort = httpsResult.getApp_trs_port();
            connectId = httpsResult.getUuid();
        }
        else{
            connectId = UUID.randomUUID().toString();
            appTrsIp = loginHandle.getStrIP();
            appTrsPort = loginHandle.getnPort();
        }
        final LockObj unlockObj = new LockObj();
        final int[] iCallComplete = {0};
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
            @Override
            public void CallComplete(int result) {
                if (result != 0) {
                    if (!unlockObj.isUnlock()) {
                        unlockObj.notifyUnlock();
                    }
                    iCallComplete[0] = 2;
                } else {
                    if (!unlockObj.isUnlock()) {
                        unlockObj.notifyUnlock();
                    }
                    iCallComplete[0] = 1;
                }
            }

        }, threadId);
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), connectId, httpsResult, threadId, "download").start();
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: Start connect mqExchange socket");
        mqExchangeSocket = Functions.connectToServer(appTrsIp, appTrsPort, 8000);
        if (mqExchangeSocket == null) {
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: connect mqExchange socket error2");
            return ret;
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: finish connect mqExchange socket");
        OutputStream os = null;
        InputStream is = null;
        try {
            if (mqExchangeSocket.isConnected()
                    && !mqExchangeSocket.isClosed()) {
                os = mqExchangeSocket.getOutputStream();
                is = mqExchangeSocket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
            e.printStackTrace();
            return ret;
        }
        if (os == null || is == null) {
            Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
            return ret;
        }
        outStream = os;
        inStream = is;
        if (isMR) {
            byte[] forwardReqBuf = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), httpsResult.getChannel_handle(), httpsResult.getChannel_token());
            if (forwardReqBuf == null) {
                Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
                LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: createFrowardRequestBuffer is null!");
                return ret;
            }

            try {
                outStream.write(forwardReqBuf, 0, forwardReqBuf.length);
                outStream.flush();
            } catch (IOException e) {
                Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFileFromMQ: send forward req fail2! e=")));
                return ret;
            }

            byte[] forwardRespBuf = new byte[64];
            Arrays.fill(forwardRespBuf, (byte) 0);
            int readLen = Functions.readBuffer(inStream, forwardRespBuf, 0, 64, 5000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(readLen, "downloadFileFromMQ: read forward resp size="));
            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespBuf);
            LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: forwardResp=" + (forwardResp == null ? null : forwardResp.toString()));
            if (forwardResp == null || forwardResp.cmd != 1101) {
                Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
                return ret;
            }

            if (forwardResp.result != 1000) {
                Functions.newCloseSocket(mqExchangeSocket, is, os, loginHandle);
                return ret;
            }
        }
        if (iCallComplete[0] == 0){
            unlockObj.waitLock(5000);
        }
        else if(iCallComplete[0] == 2){
            try {
                mqExchangeSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
        if (iCallComplete[0] == 0) {
            return ret;
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: wait mq result finish.");
        byte sid = (byte) loginHandle.getSid();
        int randId = Protocol.createRandomId();
        // virtual file id sent with the request and expected back in every frame
        if(channel <= 0){
            channel = 1;
        }
        else if(channel > 25){
            channel = channel % 25;
        }
        channel = 225 + channel;
        if(fOff < 0){
            fOff = 0;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vfid", channel);
            jsonObject.put("dfid", vFid);
            jsonObject.put("vfp", vFp);
            jsonObject.put("off", fOff);
            if(exTi != null){
                jsonObject.put("exti", exTi);
            }
        } catch (JSONException e1) {
            LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e1, JsonExceptionPrinter.printJsonExceptionTrace(e1, "downloadFileFromMQ: put TR data json fail3! e=")));
        }
        byte[] request = Protocol.createCommonJsonRequestBuffer(isMR,
                1,
                939722776,
                197184,
                (short)1,
                (byte) 2,
                sid, (byte) 0, randId, jsonObject, loginHandle.getsKey());

        LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObject, StringIntJoiner.joinStringsAndInts("downloadFileFromMQ: req param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, randId)));
        if (request == null) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: create send data buffer is null3!");
            return ret;
        }

        try {
            outStream.write(request, 0, request.length);
            outStream.flush();
        } catch (IOException e) {
            LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(mqExchangeSocket, inStream, outStream, "downloadFileFromMQ: send TR data fail! e=")));
            return ret;
        }

        byte[] respHdrBuf = new byte[16];
        Arrays.fill(respHdrBuf, (byte) 0);
        LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(Functions.readBuffer(inStream, respHdrBuf, 0, 16, 8000), "downloadFileFromMQ: read TR header size="));
        ResponseHeader respHeaderTR = Protocol.parseResponseHeader(respHdrBuf);
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: TR respHeader=" + (respHeaderTR == null ? null : respHeaderTR.toString()));
        if (respHeaderTR == null || respHeaderTR.cmd != 939722776) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: TR respHeader is error3!");
            return ret;
        }

        int ok = 1;
        int pathCode = 1;
        String fileMd5 = null;
        long fileSize = 0;
        if(respHeaderTR.dataSize > 0) {
            byte[] jsonReadBuf = new byte[respHeaderTR.dataSize];
            Arrays.fill(jsonReadBuf, (byte) 0);
            int readJsonDataLen = Functions.readBuffer(inStream, jsonReadBuf, 0, respHeaderTR.dataSize, 8000);
            LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(jsonReadBuf, StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFileFromMQ: read TR data size=", readJsonDataLen, ", dataHex=")));
            if (readJsonDataLen < respHeaderTR.dataSize) {
                LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendInt(StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFileFromMQ: read TR data size error3. (", readJsonDataLen, ", "), respHeaderTR.dataSize, ")"));
                Functions.closeSocket(mqExchangeSocket, inStream, outStream);
                return ret;
            }
            String originalDecryptedData = Protocol.decryptJsonData(jsonReadBuf, respHeaderTR.dataSize, respHeaderTR.secureType, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFileFromMQ: TR jsonData=", originalDecryptedData));
            DownloadFileRespJsonParse jsonParse = null;
            try {
                Gson gson = new Gson();
                jsonParse = gson.fromJson(originalDecryptedData, DownloadFileRespJsonParse.class);
            } catch (Exception e) {
                LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFileFromMQ: parse record json fail! e=")));
            }

            if (jsonParse == null) {
                LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: json parse is null!");
                Functions.closeSocket(mqExchangeSocket, inStream, outStream);
                return ret;
            }

            if (Protocol.isResultOk(jsonParse,
                    1,
                    randId,
                    respHeaderTR,
                    197185)) {
                if(jsonParse.getResult().getCode() == 1000) {
                    ok = 1000;
                    if(jsonParse.getData() != null) {
                        fileSize = jsonParse.getData().getSize();
                        fileMd5 = jsonParse.getData().getMd5();
                    }
                }
                else{
                    ret = jsonParse.getResult().getCode();
                }
            }
        }
        if(ok != 1000){
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            return ret;
        }
        if(fileSize <= 0){
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            return ret;
        }
        byte[] bytes = new byte[24576];
        byte[] bytesCypher = new byte[24676];
        CipherHeader cipher_header = new CipherHeader();
        byte[] key1 = new byte[16];
        System.arraycopy(loginHandle.getsKey(), 0, key1, 0, 16);
        byte[] key2 = new byte[16];
        System.arraycopy(loginHandle.getsKey(), 16, key2, 0, 16);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException ignored) {

        }
        if (fos == null) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: inputStream is null2!");
            return ret;
        }
        long length = 0;
        boolean isFileRespFrame = false;
        do {
            // read header
            Arrays.fill(bytes, (byte) 0);
            int readHdrLen = Functions.readBuffer(inStream, bytes, 0, 16, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(readHdrLen, "downloadFileFromMQ: read TR header size="));
            ResponseHeader currentResponseHeader = Protocol.parseResponseHeader(bytes);
            LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: TR respHeader=" + (currentResponseHeader == null ? null : currentResponseHeader.toString()));
            if (currentResponseHeader == null) {
                break;
            }

            if (currentResponseHeader.cmd != 939722784
                    && currentResponseHeader.cmd != 939722786
                    || currentResponseHeader.dataSize <= 0
                    || currentResponseHeader.dataSize > bytes.length) {
                break;
            }

            Arrays.fill(bytes, (byte) 0);
            int readDataLen = Functions.readBuffer(inStream, bytes, 0, currentResponseHeader.dataSize, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(readDataLen, "downloadFileFromMQ: read TR data size="));
            if (readDataLen != currentResponseHeader.dataSize) {
                break;
            }

            if (currentResponseHeader.cmd == 939722784) {
                int len = HSMediaLibrary.cipherFileData(0, currentResponseHeader.secureType, bytes, readDataLen, bytesCypher, key1, key2, 0, 0, 0);
                if (len < 0) {
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: cipherFileData error!");
                    break;
                }
                cipher_header.parseCipherHeader(bytesCypher, 0);
                LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: cipherHeader=" + cipher_header);
                if(cipher_header.quality_id != channel){
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: vFid error! " + cipher_header.quality_id + ", " + channel);
                    break;
                }
                try {
                    fos.write(bytesCypher, 32, len);
                    fos.flush();
                    length += len;
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFileFromMQ: write file error2=")));
                    break;
                }
            } else {
                int readJsonDataLen = readDataLen;
                String originalDecryptedData = Protocol.decryptJsonData(bytes, readJsonDataLen, currentResponseHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFileFromMQ: TR jsonData=", originalDecryptedData));
                FileNotifyJsonParse jsonParse = null;
                try {
                    Gson gson = new Gson();
                    jsonParse = gson.fromJson(originalDecryptedData, FileNotifyJsonParse.class);

                } catch (Exception e) {
                    LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFileFromMQ: parse json fail! e=")));
                }
                if (jsonParse == null) {
                    LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: json parse is null!");
                    break;
                }
                LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: jsonParse=" + jsonParse.toString());
                // a notify for this virtual file ends the transfer
                if((currentResponseHeader.secureType == 0 || jsonParse.getChn() == 0 || jsonParse.getMethodId() == 197188)
                        && jsonParse.getParams() != null
                        && jsonParse.getParams().getVfid() == channel){
                    if (jsonParse.getParams().getResult() != 1000) {
                        jsonParse.getParams().getResult();
                    }
                    break;
                }
                isFileRespFrame = true;
            }
        }
        while (length < fileSize || !isFileRespFrame);
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ: size=" + length + ", " + fileSize + ", md5=" + fileMd5 + ", " + GlobalDefines.getFileMD5(filePath));
        if (length == fileSize && fileMd5 != null && fileMd5.equalsIgnoreCase(GlobalDefines.getFileMD5(filePath))) {
            pathCode = 1000;
        } else {
            pathCode = 1119;
        }
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("vfid", channel);
            jsonObject2.put("result", pathCode);
        } catch (JSONException e1) {
            LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e1, JsonExceptionPrinter.printJsonExceptionTrace(e1, "downloadFileFromMQ: put TR data json fail4! e=")));
        }
        request = Protocol.createCommonJsonRequestBuffer(isMR,
                1,
                939722786,
                197188,
                (short)1,
                (byte) 2,
                sid, (byte) 0, randId, jsonObject2, loginHandle.getsKey());

        LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObject2, StringIntJoiner.joinStringsAndInts("downloadFileFromMQ: res param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, randId)));
        if (request == null) {
            Functions.closeSocket(mqExchangeSocket, inStream, outStream);
            LogUtils.e("DeviceFileSetting", "downloadFileFromMQ: create send data buffer is null4!");
            return ret;
        }

        try {
            outStream.write(request, 0, request.length);
            outStream.flush();
        } catch (IOException e) {
            LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(mqExchangeSocket, inStream, outStream, "downloadFileFromMQ: send TR data fail! e=")));
            return ret;
        }
        if(pathCode == 1000){
            ret = 256;
        }
        if(isMR) {
            Protocol.sendShutDown(outStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(mqExchangeSocket, inStream, outStream);
        LogUtils.d("DeviceFileSetting", "downloadFileFromMQ() returned: " + ret);
        return ret;
    }

}
