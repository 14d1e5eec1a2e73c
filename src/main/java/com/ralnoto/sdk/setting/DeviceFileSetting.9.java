package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.FileNotifyJsonParse;
import com.ralnoto.sdk.json.IoTFileUploadResJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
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
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备文件设置相关命令类
 */
public class DeviceFileSetting {

    /**
     * 通过MQ通道向设备上传文件; 该接口为同步式调用，注意规避ANR问题
     *
     * @return 返回执行结果
     */
    public static IoTFileUploadRes uploadFileFromMQ(boolean isMR, LoginHandle loginHandle, int vfid,
                                                    long dfid, final String vFp,
                                                    Protocol.FileListFt fType, JSONObject exTi,
                                                    final String filePath) {
        // -257 is the result for every early exit; only the final notification can replace it with
        // 256 or a device code. The method blocks for several seconds, so it must not be called on
        // the UI thread.
        IoTFileUploadRes returnResult = new IoTFileUploadRes();
        returnResult.setResult(-257);
        LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], fid = [" + vfid + "], dfid = [" + dfid + "], vFp = [" + vFp + "], fType = [" + fType + "], exTi = [" + exTi + "], filePath = [" + filePath + "]");
        // At least one target is required: a nonzero dfid or a non-empty vFp.
        if (0 == dfid && (null == vFp || "".equals(vFp))) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ() dfid == 0 && (null == vFp || \"\".equals(vFp))");
            return returnResult;
        }
        if (null == filePath || "".equals(filePath)) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ() null == filePath || \"\".equals(filePath)");
            return returnResult;
        }
        File file = new File(filePath);
        if ((!file.exists()) || (!file.isFile())) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ  !file.exists() || !file.isFile()");
            return returnResult;
        }

        int mMqPosition = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (mMqPosition == -1) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ position == -1");
            return returnResult;
        }

        // The thread id keys both the control-thread entry and the publish callback below, so both
        // must use the same id.
        int mThreadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", mThreadId, loginHandle.getnDeviceID());
        int time = 0;
        // Polls every 50 ms for at most 200 rounds, about 10 s, before giving up.
        while (!MqttHelper.getInstance().isConnected(mMqPosition)) {
            try {
                Thread.sleep(50);
                if (time >= 200) {
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ time >= 200");
                    return returnResult;
                }
                time++;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ Exception=" + e);
            }
        }

        String strNoticeUUID = null;
        String app_trs_ip = null;
        int app_trs_port = 0;

        long beginTime = System.currentTimeMillis();
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        // On the MR path the UUID and relay address come from the HTTPS call, and any code other
        // than 256 is stored on the login handle. Otherwise a random UUID, the device IP and port
        // 8089 are used, and callMqServiceHttpsResult stays null when passed to the publish.
        if (isMR) {
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ returnResult");
                return returnResult;
            }
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ callMqServiceHttpsResult.getResult() != ResultCode.RESULT_CODE_SUCCESS");
                return returnResult;
            }

            strNoticeUUID = callMqServiceHttpsResult.getUuid();
            app_trs_ip = callMqServiceHttpsResult.getApp_trs_ip();
            app_trs_port = callMqServiceHttpsResult.getApp_trs_port();
        } else {
            strNoticeUUID = UUID.randomUUID().toString();
            app_trs_ip = loginHandle.getStrIP();
            app_trs_port = 8089;

        }


        final LockObj lockObj = new LockObj();
        final int[] publishComplete = {0};
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {

            @Override
            public void CallComplete(int callResult) {
                if (callResult == 0) {
                    if (!lockObj.isUnlock())
                        lockObj.notifyUnlock();
                    publishComplete[0] = 1;
                } else {
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                    publishComplete[0] = 2;
                }
            }
        }, mThreadId);

        // The publish runs on its own thread while the socket connects here. Its outcome reaches
        // this thread only through publishComplete and lockObj.
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), strNoticeUUID, callMqServiceHttpsResult, mThreadId, "setting").start();

        OutputStream output = null;
        InputStream input = null;
        LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: Start connect mqExchange socket");
        final Socket exchangeSocket = Functions.connectToServer(app_trs_ip, app_trs_port, 8000);
        if (exchangeSocket == null) {
            LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: connect mqExchange socket error");
            return returnResult;
        }
        LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: finish connect mqExchange socket");
        try {
            if (exchangeSocket.isConnected() && !exchangeSocket.isClosed()) {
                output = exchangeSocket.getOutputStream();
                input = exchangeSocket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(exchangeSocket, null, output, loginHandle);
            e.printStackTrace();
            LogUtils.e("DeviceFileSetting", "uploadFileFromMQ: IOException= " + e);
            return returnResult;
        }

        if (output == null || input == null) {
            Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
            LogUtils.e("DeviceFileSetting", "uploadFileFromMQ: writer == null || reader == null");
            return returnResult;
        }

        if (isMR) {
            // Only on the MR path must the relay accept the forward request, with cmd 1101 and
            // result 1000, before any device data is sent.
            byte[] forwardRequestBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
            if (forwardRequestBuffer != null) {
                // 向手机服务器即时通讯服务器发送链路建立请求消息
                try {
                    output.write(forwardRequestBuffer, 0, forwardRequestBuffer.length);
                    output.flush();
                } catch (IOException e) {
                    Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: send forward req fail! e=" + e.getMessage());
                    return returnResult;
                }

                // 接收手机服务器即时通讯服务器返回的链路建立响应消息
                byte[] recvDataBuffer = new byte[64];
                Arrays.fill(recvDataBuffer, (byte) 0);
                // Zeroed first so that a short read leaves the rest of the header buffer as zeros
                // for the parser.
                int readSize = Functions.readBuffer(input, recvDataBuffer, 0, 64, 5000);
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read forward resp size=" + readSize);

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(recvDataBuffer);
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: forwardResponse == null || forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE");
                    return returnResult;
                }

                if (forwardResp.result != 1000) {
                    Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
                    LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: forwardResponse.result != Protocol.RESULT_CODE_OK");
                    return returnResult;
                }
            } else {
                Functions.newCloseSocket(exchangeSocket, input, output, loginHandle);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: createFrowardRequestBuffer is null!");
                return returnResult;
            }
        }

        // publishComplete is 0 while the MQ publish is pending, 1 on success and 2 on failure.
        // Wait at most 5 s only if it is still pending. If it is still 0 after the wait, the whole
        // transfer is skipped and the initial result is returned.
        if (publishComplete[0] == 0) {
            lockObj.waitLock(5000L);
        } else if (publishComplete[0] == 2) {
            try {
                exchangeSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: publishComplete[0] == 2");
            return returnResult;
        }

        if (publishComplete[0] == 0) {
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: publishComplete[0] == 0");
        } else {
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: wait mq result finish.");
            // The sid is cast to a byte, so only its low 8 bits go into each frame header.
            byte sid = (byte) loginHandle.getSid();
            int randId = Protocol.createRandomId();
            // vfid 映射到 200~225 范围
            final int iPrintId = vfid > 0 ? (vfid > 25 ? vfid % 25 : vfid) : 1;
            vfid = iPrintId + 200;
            // The size and MD5 are taken once before streaming. They describe the bytes sent, so
            // the file must not change during the upload; fileSize also bounds the send loop.
            final long fileSize = file.length();
            final String fileMD5 = GlobalDefines.getFileMD5(filePath);

            // begin 步骤
            JSONObject jsonObjectBegin = new JSONObject();
            try {
                jsonObjectBegin.put("vfid", vfid);
                jsonObjectBegin.put("dfid", dfid);
                jsonObjectBegin.put("vfp", vFp);
                jsonObjectBegin.put("ftype", fType.getValue());
                jsonObjectBegin.put("off", 0L);
                jsonObjectBegin.put("size", fileSize);
                jsonObjectBegin.put("md5", fileMD5);
                if (null != exTi) {
                    jsonObjectBegin.put("exti", exTi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: put TR data json fail! e=" + e.toString());
            }

            byte[] sKey = loginHandle.getsKey();
            // Begin request: method 197186, with the same randId that the final request reuses.
            byte[] sendDataBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197186, (short) 1, (byte) 2, sid, (byte) 0, randId, jsonObjectBegin, sKey);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + randId + ", json=" + jsonObjectBegin);

            if (sendDataBuffer == null) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: create send data buffer is null!");
                return returnResult;
            }

            // 发送json请求
            try {
                output.write(sendDataBuffer, 0, sendDataBuffer.length);
                output.flush();
            } catch (IOException e) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: send TR data fail! e=" + e.getMessage());
                return returnResult;
            }

            // 接收服务器返回的TR数据
            byte[] recvDataBuffer = new byte[16];
            Arrays.fill(recvDataBuffer, (byte) 0);
            // Every reply starts with a 16-byte header; the 8 s limit applies to this read.
            int readSize = Functions.readBuffer(input, recvDataBuffer, 0, 16, 8000);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read TR header size=" + readSize);

            ResponseHeader respHeader = Protocol.parseResponseHeader(recvDataBuffer);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

            if (respHeader == null || respHeader.cmd != 939722776) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: TR respHeader is error!");
                return returnResult;

            }

            int dataSize = respHeader.dataSize;
            // The begin reply must carry a payload; an empty one is treated as failure.
            if (dataSize <= 0) {
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: respCode != Protocol.RESULT_CODE_OK");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;
            }
            // 解析服务器返回的数据，
            recvDataBuffer = readPayload(input, dataSize, 8000);
            readSize = recvDataBuffer.length;
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read TR data size=" + readSize + ", dataHex=" + GlobalDefines.bytesToHexFun2(recvDataBuffer));

            if (readSize < respHeader.dataSize) {
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;
            }

            String jsonDataStr = Protocol.decryptJsonData(recvDataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: TR jsonData=" + jsonDataStr);
            IoTFileUploadResJsonParse jsonParse = null;
            try {
                jsonParse = new Gson().fromJson(jsonDataStr, IoTFileUploadResJsonParse.class);
            } catch (Exception e) {
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: parse json fail! e=" + e.toString());
                jsonParse = null;
            }

            if (jsonParse == null) {
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: json parse is null!");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;
            }
            // Checks the reply against the request version, randId and header, with 197187 as the
            // reply method for the 197186 request.
            boolean isResultOk = Protocol.isResultOk(jsonParse, 1, randId, respHeader, 197187);
            if (!isResultOk) {
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: respCode != Protocol.RESULT_CODE_OK");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;
            }

            // A device code other than 1000 is handed back to the caller as the result, so callers
            // can tell device refusals apart from -257.
            if (jsonParse.getResult().getCode() != 1000) {
                returnResult.setResult(jsonParse.getResult().getCode());
                LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQ: respCode != Protocol.RESULT_CODE_OK");
                Functions.closeSocket(exchangeSocket, input, output);
                return returnResult;

            }
            returnResult.setExTi(null != jsonParse.getData() ? jsonParse.getData().getExti() : null);

            // The plain chunk is 4096 bytes, the cipher buffer is 100 bytes larger and the send
            // frame another 100 bytes larger. cipherFileData and initCommonDataSendBuffer must
            // stay within these lengths.
            byte[] fileBuffer = new byte[4096];
            byte[] cipherFileBuffer = new byte[4196];

            byte[] sendBuffer = new byte[4296];
            byte[] mKey1 = new byte[16];
            // The session key must be at least 32 bytes. The first 16 bytes become mKey1 and the
            // next 16 become mKey2, and both are passed to cipherFileData for every chunk.
            System.arraycopy(loginHandle.getsKey(), 0, mKey1, 0, 16);
            byte[] mKey2 = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 16, mKey2, 0, 16);
            long fileOffset = 0;

            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {

            }
            if (inputStream != null) {
                int seq = 0;
                while (fileOffset < fileSize) {
                    seq++;
                    Arrays.fill(fileBuffer, (byte) 0);
                    int readFileSize = 0;
                    try {
                        readFileSize = inputStream.read(fileBuffer);
                    } catch (IOException e) {
                        LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: IOException2=" + e);
                        readFileSize = 0;
                    }
                    LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: seq=" + seq + ", readFileSize=" + readFileSize);

                    // A read of zero or less, either end of file or an I/O error, ends the loop.
                    // Any bytes still unsent are then reported through the 2001 result.
                    if (readFileSize <= 0) {
                        break;
                    }

                    Arrays.fill(cipherFileBuffer, (byte) 0);
                    // seq starts at 1 and increases once per chunk, so each chunk is ciphered with
                    // its own sequence number. A negative size stops the loop, and the shortfall
                    // is then reported as 2001.
                    int cipherFileSize = HSMediaLibrary.cipherFileData(1, 2, fileBuffer, readFileSize, cipherFileBuffer, mKey1, mKey2, vfid, 1, seq);

                    if (cipherFileSize < 0) {
                        LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: cipherFileSize error!");
                        break;
                    }

                    Arrays.fill(sendBuffer, (byte) 0);
                    int sendSize = Protocol.initCommonDataSendBuffer(isMR, sendBuffer, 939722784, (short) 1, (byte) 2, sid, (byte) 0, cipherFileBuffer, cipherFileSize);
                    if (sendSize < 0) {
                        LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: sendSize error!");
                        break;
                    }
                    try {
                        output.write(sendBuffer, 0, sendSize);
                        output.flush();
                        // The offset advances only after a chunk is written. A chunk whose write
                        // throws is not counted, so the comparison with fileSize after the loop
                        // reports 2001 instead of 1000.
                        fileOffset += readFileSize;
                    } catch (IOException e) {
                        LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: write file error=" + e.getMessage());
                    }
                    try {
                        // A 10 ms pause between chunks sets the pace of the stream.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: inputStream is null!");
                return returnResult;
            }

            int iFinalResult;
            if (fileOffset < fileSize) {
                iFinalResult = 2001;
            } else {
                iFinalResult = 1000;
            }

            // 步骤3
            JSONObject json = new JSONObject();
            try {
                json.put("vfid", vfid);
                json.put("result", iFinalResult);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: put TR data json fail2! e=" + e.toString());
            }

            // Final request with method 197188, carrying 1000 when every byte was written and 2001
            // otherwise.
            sendDataBuffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722786, 197188, (short) 1, (byte) 2, sid, (byte) 0, randId, json, loginHandle.getsKey());

            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: param version=1, secure=2, sid=" + sid + ", magic=0, randId=" + randId + ", json=" + json);

            if (sendDataBuffer == null) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: create send data buffer is null2!");
                return returnResult;
            }

            // 发送json请求
            try {
                output.write(sendDataBuffer, 0, sendDataBuffer.length);
                output.flush();
            } catch (IOException e) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: send TR data fail2! e=" + e.getMessage());
                return returnResult;
            }

            // 接收服务器返回的TR数据
            recvDataBuffer = new byte[16];
            Arrays.fill(recvDataBuffer, (byte) 0);
            readSize = Functions.readBuffer(input, recvDataBuffer, 0, 16, 8000);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read TR header size=" + readSize);

            respHeader = Protocol.parseResponseHeader(recvDataBuffer);
            LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

            if (respHeader == null || respHeader.cmd != 939722786) {
                Functions.closeSocket(exchangeSocket, input, output);
                LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: TR respHeader is error2!");
                return returnResult;
            }

            // 解析服务器返回的数据，
            dataSize = respHeader.dataSize;
            if (dataSize > 0) {
                recvDataBuffer = readPayload(input, dataSize, 8000);
                readSize = recvDataBuffer.length;
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: read TR data size=" + readSize + ", dataHex=" + GlobalDefines.bytesToHexFun2(recvDataBuffer));

                if (readSize < respHeader.dataSize) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: read TR data size error2. (" + readSize + ", " + respHeader.dataSize + ")");
                    Functions.closeSocket(exchangeSocket, input, output);
                    return returnResult;
                }

                String notifyJsonStr = Protocol.decryptJsonData(recvDataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: TR jsonData=" + notifyJsonStr);
                FileNotifyJsonParse notifyParse = null;
                try {
                    notifyParse = new Gson().fromJson(notifyJsonStr, FileNotifyJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: parse json fail2! e=" + e.toString());
                    notifyParse = null;
                }

                if (notifyParse == null) {
                    LogUtils.feedback().e("DeviceFileSetting", "uploadFileFromMQ: json parse is null2!");
                    Functions.closeSocket(exchangeSocket, input, output);
                    return returnResult;
                }
                LogUtils.d("DeviceFileSetting", "uploadFileFromMQ: jsonParse=" + notifyParse.toString());

                // The outcome is taken only when vfid in the parameters equals the mapped vfid
                // sent earlier. Otherwise, or when the payload is empty, the result stays at -257.
                if (respHeader.secureType == 0 || notifyParse.getChn() == 0 || notifyParse.getMethodId() == 197188) {
                    if (null != notifyParse.getParams() && notifyParse.getParams().getVfid() == vfid) {
                        if (notifyParse.getParams().getResult() != 1000) {
                            returnResult.setResult(notifyParse.getParams().getResult());
                        } else {
                            returnResult.setResult(256);
                        }
                    }
                }
            }
            if (isMR) {
                // Only the MR path sends a shutdown frame before the socket is closed.
                Protocol.sendShutDown(output, (byte) loginHandle.getSid());
            }

            Functions.closeSocket(exchangeSocket, input, output);
            LogUtils.feedback().d("DeviceFileSetting", "uploadFileFromMQFromMQ returned: " + returnResult);
            return returnResult;
        }
        return returnResult;
    }

    /**
     * Reads up to size bytes in 4096-byte pieces and stops early on a read of zero or less, or on
     * a short read. The result can be shorter than size, so callers must compare its length with
     * dataSize.
     */
    private static byte[] readPayload(InputStream input, int size, int timeout) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 4096));
        byte[] chunk = new byte[4096];
        int remaining = size;
        while (remaining > 0) {
            int len = Math.min(remaining, chunk.length);
            int n = Functions.readBuffer(input, chunk, 0, len, timeout);
            if (n <= 0) {
                break;
            }
            // Math.min guards against readBuffer reporting more bytes than were requested for this
            // piece.
            out.write(chunk, 0, Math.min(n, len));
            remaining -= Math.min(n, len);
            if (n < len) {
                break;
            }
        }
        return out.toByteArray();
    }

}
