package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.FileNotifyJsonParse;
import com.ralnoto.sdk.json.IoTFileUploadResJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.IoExceptionLogger;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.SocketCloser;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntPairConcat;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFileSetting {

    /**
     * Reads up to dataSize bytes in chunks of at most 4096. For example, 10000 bytes arrive as
     * 4096, 4096 and 1808. It can return fewer bytes, so callers must compare the length with
     * dataSize. Callers pass only positive sizes, because a negative size makes the
     * ByteArrayOutputStream constructor throw.
     */
    private static byte[] readResponseData(InputStream inputStream, int dataSize, int timeout) {
        int chunkSize = Math.min(dataSize, 1024 * 4);
        ByteArrayOutputStream received = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        while (received.size() < dataSize) {
            int len = Math.min(chunk.length, dataSize - received.size());
            int n = Functions.readBuffer(inputStream, chunk, 0, len, timeout);
            if (n <= 0) {
                break;
            }
            // Capping at len keeps the output at dataSize even if readBuffer reports more than was
            // asked for.
            received.write(chunk, 0, Math.min(n, len));
            // A short read ends the loop instead of waiting again, so a stalled peer costs one
            // timeout, not one per remaining chunk.
            if (n < len) {
                break;
            }
        }
        return received.toByteArray();
    }

    public static IoTFileUploadRes uploadFile(boolean isMR,
                                              LoginHandle loginHandle,
                                              int vfid,
                                              long dfid,
                                              String vfp,
                                              Protocol.FileListFt ftype,
                                              JSONObject exti,
                                              String filePath) {
        IoTFileUploadRes iotFileUploadRes = new IoTFileUploadRes();
        // -257 is the result on every early exit. It is replaced only by a code from the device,
        // or by 256 on success.
        iotFileUploadRes.setResult(-257);
        LogUtils.feedback().d("DeviceFileSetting", "uploadFile() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], fid = [" + vfid + "], dfid = [" + dfid + "], vFp = [" + vfp + "], fType = [" + ftype + "], exTi = [" + exti + "], filePath = [" + filePath + "]");
        // A target is needed: either a nonzero dfid or a non-empty vfp.
        if (dfid == 0 && (null == vfp || "".equals(vfp))) {
            // error file id
            LogUtils.feedback().d("DeviceFileSetting", "uploadFile() dfid == 0 && (null == vFp || \"\".equals(vFp))");
            return iotFileUploadRes;
        }
        if (null == filePath || "".equals(filePath)) {
            // error file path
            LogUtils.feedback().d("DeviceFileSetting", "uploadFile() null == filePath || \"\".equals(filePath)");
            return iotFileUploadRes;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            // error file path
            LogUtils.feedback().d("DeviceFileSetting", "uploadFile  !file.exists() || !file.isFile()");
            return iotFileUploadRes;
        }
        if (null == loginHandle) {
            LogUtils.feedback().e("DeviceFileSetting", "uploadFile: loginHandle is null!");
            return iotFileUploadRes;
        }
        String mediaServerLanIP = loginHandle.getStrLanIP();
        int mediaServerDataPort = loginHandle.getnPort();
        CallSignalHttpsResult callSignalHttpsResult = null;
        String mediaServerDataCID = null;
        // In MR mode the call signal must return 256. Its domain, TRS address and TRS port then
        // replace the LAN address and port from the login handle.
        if (isMR) {
            // 外网,而且是mr的,需要发送触发信令
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 8, 30000);
            if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return iotFileUploadRes;
            }
            mediaServerDataCID = callSignalHttpsResult.getDomain();
            mediaServerLanIP = callSignalHttpsResult.getTRSIP();
            mediaServerDataPort = callSignalHttpsResult.getTRSPort();
        }
        Socket socket_connect = null;
        // socket连接
        if (mediaServerDataCID == null || mediaServerDataCID.length() == 0) {
            socket_connect = Functions.connectToServer(mediaServerLanIP, mediaServerDataPort, 5000);
        } else {
            socket_connect = Functions.connectToServer(mediaServerDataCID, mediaServerDataPort, 5000);
            if (socket_connect == null) {
                // 如果域名不通，再用内网IP直连一次
                socket_connect = Functions.connectToServer(mediaServerLanIP, mediaServerDataPort, 8000);
            }
        }
        LogUtils.d("DeviceFileSetting", SocketConcat.concatSocket("uploadFile: socket=", socket_connect));
        if (null == socket_connect) {
            LogUtils.feedback().e("DeviceFileSetting", "uploadFile: socket is null!");
            return iotFileUploadRes;
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isSocketConnected = false;
        try {
            // If the socket is not connected, no streams are taken and the upload is skipped. The
            // method goes straight to the final close and returns -257.
            if (socket_connect.isConnected()) {
                outputStream = socket_connect.getOutputStream();
                inputStream = socket_connect.getInputStream();
                isSocketConnected = true;
            }
        } catch (IOException e) {
            LogUtils.feedback().e("DeviceFileSetting", "uploadFile: socket connect fail");
        }
        if (isSocketConnected) {
            // An MR connection must be bound to the device by a forward request before any request
            // is sent. Only a 1101 reply with result 1000 lets the upload go on.
            if (isMR) {
                // 公网需要发送转发包到mr
                byte[] sendBuffer_SocketForward = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (null == sendBuffer_SocketForward) {
                    SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: createFrowardRequestBuffer is null!");
                    return iotFileUploadRes;
                }
                try {
                    outputStream.write(sendBuffer_SocketForward, 0, sendBuffer_SocketForward.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    LogUtils.feedback feedbackLogger = LogUtils.feedback();
                    IoExceptionLogger.logIoException(e, new StringBuilder("uploadFile: send forward req fail! e="), feedbackLogger, "DeviceFileSetting");
                    return iotFileUploadRes;
                }

                byte[] recvBuffer_ForwardResponseHeader = new byte[64];
                // The buffer is zero-filled so that a short read is parsed as zeros.
                Arrays.fill(recvBuffer_ForwardResponseHeader, (byte) 0);
                int receivedDataSize = Functions.readBuffer(inputStream, recvBuffer_ForwardResponseHeader, 0,
                        64, 5000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(receivedDataSize, "uploadFile: read forward resp size="));

                // 解析头部
                ForwardResponse forwardResponse = Protocol
                        .parseForwardResponseHeader(recvBuffer_ForwardResponseHeader);
                LogUtils.d("DeviceFileSetting", "uploadFile: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                // 判断回包
                if (null == forwardResponse || forwardResponse.cmd != 1101) {
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFile: forwardResponse == null || forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE");
                    return iotFileUploadRes;
                }

                if (forwardResponse.result != 1000) {
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFile: forwardResponse.result != Protocol.RESULT_CODE_OK");
                    return iotFileUploadRes;
                }
            }
            // 发送TR请求
            final byte assignId_SendChannel = (byte) loginHandle.getSid();
            final short protocolVersion_0 = 1;
            final byte secure_Dat = 2;
            final byte magic_0 = 0;
            // One random id is used for both the upload request and the finish message. isResultOk
            // checks the reply against it.
            int randId = Protocol.createRandomId();
            // The slot is normalised before use. Values up to 0 become 1, values above 25 wrap
            // modulo 25, and then 200 is added, so the sent value is always between 200 and 225.
            // For example, 0 becomes 201, 30 becomes 205, 50 becomes 200 and 25 becomes 225. The
            // same adjusted value goes into the request, every cipher call, the finish message and
            // the final reply check.
            if (vfid <= 0) {
                vfid = 1;
            } else if (vfid > 25) {
                vfid %= 25;
            }
            vfid += 200;
            // The size and MD5 are taken once here and announced to the device. The loop below
            // stops at this size even if the file grows.
            long totalFileSize = file.length();
            String md5 = GlobalDefines.getFileMD5(filePath);
            JSONObject jsonObj_TR = new JSONObject();

            try {
                jsonObj_TR.put("vfid", vfid);
                jsonObj_TR.put("dfid", dfid);
                jsonObj_TR.put("vfp", vfp);
                jsonObj_TR.put("ftype", ftype.getValue());
                // The upload always starts at offset 0. There is no resume.
                jsonObj_TR.put("off", 0L);
                jsonObj_TR.put("size", totalFileSize);
                jsonObj_TR.put("md5", md5);
                if (exti != null) {
                    jsonObj_TR.put("exti", exti);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: put TR data json fail! e=" + e.toString());
            }

            byte[] sendBuffer_TR = Protocol.createCommonJsonRequestBuffer(isMR,
                    protocolVersion_0, 939722776, 197186, (short) 1, secure_Dat,
                    assignId_SendChannel, magic_0, randId, jsonObj_TR, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObj_TR, StringIntJoiner.joinStringsAndInts("uploadFile: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", assignId_SendChannel, randId)));
            if (null == sendBuffer_TR) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: create send data buffer is null!");
                return iotFileUploadRes;
            }
            try {
                outputStream.write(sendBuffer_TR, 0, sendBuffer_TR.length);
                outputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket_connect, inputStream, outputStream);
                LogUtils.feedback feedbackLogger = LogUtils.feedback();
                IoExceptionLogger.logIoException(e, new StringBuilder("uploadFile: send TR data fail! e="), feedbackLogger, "DeviceFileSetting");
                return iotFileUploadRes;
            }
            //  读取回包头
            byte[] recvBuffer_TRBuf = new byte[16];
            Arrays.fill(recvBuffer_TRBuf, (byte) 0);
            int respHeaderSize = Functions.readBuffer(inputStream, recvBuffer_TRBuf, 0, recvBuffer_TRBuf.length, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(respHeaderSize, "uploadFile: read TR header size="));
            // 解析头部
            ResponseHeader respHeader = Protocol.parseResponseHeader(recvBuffer_TRBuf);
            LogUtils.d("DeviceFileSetting", "uploadFile: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            // 判断回包
            if (null == respHeader || respHeader.cmd != 939722776) {
                Functions.closeSocket(socket_connect, inputStream, outputStream);
                LogUtils.e("DeviceFileSetting", "uploadFile: TR respHeader is error!");
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: TR respHeader is error!");
                return iotFileUploadRes;
            }
            // The header's data size is the body length, and an empty body is treated as failure.
            // This also keeps readResponseData from getting a size of zero or less.
            int respCode = respHeader.dataSize;
            if (respCode <= 0) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: respCode != Protocol.RESULT_CODE_OK");
                return iotFileUploadRes;
            }
            // 读取包体json
            byte[] recvBuffer_TRData = readResponseData(inputStream, respHeader.dataSize, 8000);
            int receivedDataSize = recvBuffer_TRData.length;
            LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(recvBuffer_TRData, StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size=", receivedDataSize, ", dataHex=")));
            if (receivedDataSize < respHeader.dataSize) {
                LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size error. (", receivedDataSize, ", "), respHeader.dataSize, ")"));
                Functions.closeSocket(socket_connect, inputStream, outputStream);
                LogUtils.feedback().e("DeviceFileSetting", StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size error. (", receivedDataSize, ", ").append(respHeader.dataSize).append(")").toString());
                return iotFileUploadRes;
            } else {
                String jsonData = Protocol.decryptJsonData(recvBuffer_TRData,
                        respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("uploadFile: TR jsonData=", jsonData));

                /** 解析包体json **/
                IoTFileUploadResJsonParse objIoTFileUploadResJsonParse = null;
                try {
                    Gson gson = new Gson();
                    objIoTFileUploadResJsonParse = gson.fromJson(jsonData, IoTFileUploadResJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: parse json fail! e=" + e.toString());
                }
                if (null == objIoTFileUploadResJsonParse) {
                    // json isNull
                    SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: json parse is null!");
                    return iotFileUploadRes;
                }

                // The reply must match the protocol version, the random id sent and method 197187.
                // Otherwise the upload stops before any file data is sent.
                if (!Protocol.isResultOk(objIoTFileUploadResJsonParse, protocolVersion_0, randId, respHeader, 197187)) {
                    SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: respCode != Protocol.RESULT_CODE_OK");
                    return iotFileUploadRes;
                }
                // 处理返回
                int json_result = objIoTFileUploadResJsonParse.getResult().getCode();
                // A device error code replaces -257, so the caller sees why the device refused.
                if (json_result != 1000) {
                    iotFileUploadRes.setResult(json_result);
                    SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: respCode != Protocol.RESULT_CODE_OK");
                    return iotFileUploadRes;
                }
                iotFileUploadRes.setExTi(objIoTFileUploadResJsonParse.getData() != null ? objIoTFileUploadResJsonParse.getData().getExti() : null);

            }
            // Each buffer is 100 bytes larger than the one before, for the cipher output and then
            // the frame around it.
            byte[] fileDataBuffer = new byte[1024 * 4];
            byte[] encryptedDataBuffer = new byte[1024 * 4 + 100];
            byte[] sendFileBuffer = new byte[1024 * 4 + 100 + 100];

            final byte fileId_1 = 1;
            // The session key is split: bytes 0 to 15 and bytes 16 to 31 go to the cipher as two
            // keys. getsKey() must hold at least 32 bytes, or arraycopy throws.
            byte[] encryptKey_15 = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 0, encryptKey_15, 0, 16);

            byte[] encryptFixKey = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 16, encryptFixKey, 0, 16);

            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
            }
            if (null == fileInputStream) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: inputStream is null!");
                return iotFileUploadRes;
            }
            // 发送文件内容
            long totalSendSize = 0;
            // Chunk numbers start at 1 and rise by one per read, even after a failed write. Each
            // chunk is ciphered with its own number.
            int position = 0;
            while (totalSendSize < totalFileSize) {
                position++;
                int readFileSize = 0;
                // The buffer is cleared every round, and only readFileSize bytes are passed to the
                // cipher.
                Arrays.fill(fileDataBuffer, (byte) 0);
                try {
                    // On a read error readFileSize stays 0, so the loop ends below and the finish
                    // message reports 2001.
                    readFileSize = fileInputStream.read(fileDataBuffer);
                } catch (IOException e) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: inputStream.read(dataBuffer) IOException=" + e);
                }

                LogUtils.d("DeviceFileSetting", StringIntPairConcat.concatIntPair("uploadFile: seq=", position, ", readFileSize=", readFileSize));

                if (readFileSize <= 0) {
                    break;
                }

                Arrays.fill(encryptedDataBuffer, (byte) 0);
                int cipherFileSize = HSMediaLibrary.cipherFileData(1, secure_Dat, fileDataBuffer, readFileSize,
                        encryptedDataBuffer, encryptKey_15, encryptFixKey, vfid, fileId_1, position);
                // A failed cipher or framing call ends the loop early, so the shortfall is
                // reported as 2001.
                if (cipherFileSize < 0) {
                    // 加密失败
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: cipherFileSize error!");
                    break;
                }

                Arrays.fill(sendFileBuffer, (byte) 0);
                int sendSize = Protocol.initCommonDataSendBuffer(isMR, sendFileBuffer,
                        939722784, fileId_1, secure_Dat, assignId_SendChannel,
                        magic_0, encryptedDataBuffer, cipherFileSize);
                if (sendSize < 0) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: sendSize error!");
                    break;
                }

                try {
                    outputStream.write(sendFileBuffer, 0, sendSize);
                    outputStream.flush();
                    // Only plaintext bytes that were written are counted. A failed write is logged
                    // and the loop goes on with the next chunk, so that chunk is never resent and
                    // the total stays short.
                    totalSendSize += readFileSize;
                } catch (IOException e) {
                    LogUtils.feedback feedbackLogger = LogUtils.feedback();
                    IoExceptionLogger.logIoException(e, new StringBuilder("uploadFile: write file error="), feedbackLogger, "DeviceFileSetting");
                }
                try {
                    // There is a 10 ms pause after each chunk of up to 4 KiB. A 1 MiB file (256
                    // chunks) therefore spends at least 2.56 s sleeping.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: inputStream.close(); IOException=" + e);
            }
            // 1000 is reported only when every byte of the file length taken at the start was
            // written. Any early break or failed write gives 2001 instead.
            int finalResultCode = 1000;
            if (totalSendSize < totalFileSize) {
                finalResultCode = 2001;
            }
            // The device always gets the finish message, even after a partial upload, with the
            // vfid and the 1000 or 2001 code.
            JSONObject jsonObject_UploadFinish = new JSONObject();
            try {
                jsonObject_UploadFinish.put("vfid", vfid);
                jsonObject_UploadFinish.put("result", finalResultCode);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFile: put TR data json fail2! e=" + e.toString());
            }

            byte[] sendBuffer_TR_uploadFinishJson = Protocol.createCommonJsonRequestBuffer(isMR,
                    protocolVersion_0, 939722786, 197188, (short) 1,
                    secure_Dat, assignId_SendChannel, magic_0, randId, jsonObject_UploadFinish,
                    loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(jsonObject_UploadFinish, StringIntJoiner.joinStringsAndInts("uploadFile: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", assignId_SendChannel, randId)));
            if (null == sendBuffer_TR_uploadFinishJson) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: create send data buffer is null2!");
                return iotFileUploadRes;
            }

            try {
                outputStream.write(sendBuffer_TR_uploadFinishJson, 0, sendBuffer_TR_uploadFinishJson.length);
                outputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket_connect, inputStream, outputStream);
                LogUtils.feedback feedbackLogger = LogUtils.feedback();
                IoExceptionLogger.logIoException(e, new StringBuilder("uploadFile: send TR data fail2! e="), feedbackLogger, "DeviceFileSetting");
                return iotFileUploadRes;
            }
            //  读取回包头
            recvBuffer_TRBuf = new byte[16];
            Arrays.fill(recvBuffer_TRBuf, (byte) 0);
            respHeaderSize = Functions.readBuffer(inputStream, recvBuffer_TRBuf, 0, recvBuffer_TRBuf.length, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(respHeaderSize, "uploadFile: read TR header size="));
            // 解析头部
            respHeader = Protocol.parseResponseHeader(recvBuffer_TRBuf);
            LogUtils.d("DeviceFileSetting", "uploadFile: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            // 判断回包
            if (null == respHeader || respHeader.cmd != 939722786) {
                SocketCloser.closeSocketAndLogError(socket_connect, inputStream, outputStream, "DeviceFileSetting", "uploadFile: TR respHeader is error2!");
                return iotFileUploadRes;
            }
            // The finish reply body is optional. With no body, the result stays -257 even though
            // the file was sent.
            if (respHeader.dataSize > 0) {
                // 读取包体json
                byte[] recvBuffer_TRData2 = readResponseData(inputStream, respHeader.dataSize, 8000);
                receivedDataSize = recvBuffer_TRData2.length;
                LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(recvBuffer_TRData2, StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size=", receivedDataSize, ", dataHex=")));
                if (receivedDataSize < respHeader.dataSize) {
                    // 读取头文件包体异常
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    LogUtils.feedback().e("DeviceFileSetting", StringIntStringBuilderFactory.newBuilderWithIntAndString("uploadFile: read TR data size error2. (", receivedDataSize, ", ").append(respHeader.dataSize).append(")").toString());
                    return iotFileUploadRes;
                }
                String jsonData = Protocol.decryptJsonData(recvBuffer_TRData2, respHeader.dataSize,
                        respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("uploadFile: TR jsonData=", jsonData));

                /** 解析包体json **/
                FileNotifyJsonParse jsonParse = null;
                try {
                    Gson gson = new Gson();
                    jsonParse = gson.fromJson(jsonData, FileNotifyJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: parse json fail2! e=" + e.toString());
                }
                if (null == jsonParse) {
                    // json isNull
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFile: json parse is null2!");
                    Functions.closeSocket(socket_connect, inputStream, outputStream);
                    return iotFileUploadRes;
                }
                LogUtils.d("DeviceFileSetting", "uploadFile: jsonParse=" + jsonParse.toString());
                // A reply with a nonzero secure type, a nonzero channel and a method other than
                // 197188 is ignored. Otherwise the result is copied only when the reply's vfid
                // matches the one sent.
                if (respHeader.secureType != 0 && jsonParse.getChn() != 0 && jsonParse.getMethodId() != 197188) {
                    // 参数错误
                } else if (null != jsonParse.getParams() && jsonParse.getParams().getVfid() == vfid) {
                    if (jsonParse.getParams().getResult() != 1000) {
                        iotFileUploadRes.setResult(jsonParse.getParams().getResult());
                    } else {
                        // Device code 1000 is turned into 256, the success value callers see. Any
                        // other device code is passed through unchanged.
                        iotFileUploadRes.setResult(256);
                    }
                }
            }
        }
        // An MR connection is shut down with the session id before the socket is closed.
        if (isMR) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket_connect, inputStream, outputStream);
        LogUtils.feedback().d("DeviceFileSetting", "uploadFile() returned: " + iotFileUploadRes);
        return iotFileUploadRes;
    }
}
