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
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.CipherHeader;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFileSetting {

    /**
     * 下载视频文件
     * @param isMR 是否为mr设备,若是mr设备，则为true
     * @param loginHandle    登录handle
     * @param resolution     要下载的视频文件所在的分辨率
     * @param dfid           文件id
     * @param videoFilePath  要下载的文件路径
     * @param fOff           下载起始偏移
     * @param exTi 下载附加数据信息 字典值
     * @param filePath 保存下载文件的绝对路径
     * @return 下载成功则返回256，否则返回错误码
     */
    public static int downloadFile(boolean isMR, LoginHandle loginHandle, int resolution, long dfid, String videoFilePath, long fOff, JSONObject exTi, String filePath) {
        LogUtils.d("DeviceFileSetting", "downloadFile() called with: " + "isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], " +
                "fid = [" + resolution + "], dfid = [" + dfid + "], vFp = [" + videoFilePath + "], fOff = [" + fOff + "], exTi = [" + exTi + "], filePath = [" + filePath + "]");
        if ((dfid == 0 && (videoFilePath == null || "".equals(videoFilePath))) ||
                (filePath == null || "".equals(filePath))) {
            return -257;
        }
        File file = new File(filePath);

        int result = -257;
        if (resolution <= 0)
            resolution = 1;
        else if (resolution > 25)
            resolution %= 25;
        int method = resolution + 0xE1;
        if (fOff < 0)
            fOff = 0;

        if (loginHandle == null) {
            LogUtils.e("DeviceFileSetting", "downloadFile: loginHandle is null!");
            return -257;
        }

        String sTrsIp = loginHandle.getStrLanIP();
        int nTrsPort = loginHandle.getnPort();
        String CLIENT_IP = null;
        CallSignalHttpsResult signalRet = null;

        int sid = loginHandle.getSid();

        if (isMR) {
            signalRet = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 9, 30000);
            if (signalRet == null || signalRet.getResult() != 256) {
                LogUtils.e("DeviceFileSetting", "downloadFile: call signal fail! result=" + (signalRet != null ? signalRet.getResult() : null));
                return -257;
            }

            sTrsIp = signalRet.getTRSIP();
            nTrsPort = signalRet.getTRSPort();
            CLIENT_IP = signalRet.getDomain();
        }

        // Try the domain first and fall back to the IP
        Socket socket = null;
        if (CLIENT_IP == null || CLIENT_IP.length() == 0) {
            socket = Functions.connectToServer(sTrsIp, nTrsPort, 5000);
        } else {
            socket = Functions.connectToServer(CLIENT_IP, nTrsPort, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(sTrsIp, nTrsPort, 5000);
            }
        }
        LogUtils.d("DeviceFileSetting", SocketConcat.concatSocket("downloadFile: socket=", socket));
        if (socket == null) {
            LogUtils.e("DeviceFileSetting", "downloadFile: socket is null!");
            return -257;
        }

        boolean isReady = true;
        OutputStream out = null;
        InputStream in = null;

        try {
            if (!socket.isConnected()) {
                isReady = false;
            } else {
                out = socket.getOutputStream();
                in = socket.getInputStream();
            }
        } catch (IOException e) {
            isReady = false;
            in = null;
        }

        if (isReady) {
            if (isMR) {
                byte[] dataFloward = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), signalRet.getChannelHandle(), signalRet.getChannelToken());
                if (dataFloward == null) {
                    Functions.closeSocket(socket, in, out);
                    LogUtils.e("DeviceFileSetting", "downloadFile: createFrowardRequestBuffer is null!");
                    return -257;
                }

                // Send request to TRS
                try {
                    out.write(dataFloward, 0, dataFloward.length);
                    out.flush();
                } catch (IOException e) {
                    LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, in, out, "downloadFile: send forward req fail! e=")));
                    return -257;
                }

                // HEAD FOR RESPONSE
                byte[] headRes = new byte[64];
                Arrays.fill(headRes, (byte) 0);
                int pktSize = Functions.readBuffer(in, headRes, 0, 64, 5000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(pktSize, "downloadFile: read forward resp size="));
                ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(headRes);
                LogUtils.d("DeviceFileSetting", "downloadFile: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                if (forwardResponse == null) {
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }

                if (forwardResponse.cmd != 1101) {
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }

                if (forwardResponse.result != 1000) {
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }
            }

            byte magic = 0;
            byte secureType = 2;
            int version = 1;
            int randId = Protocol.createRandomId();
            byte[] dataBuffer = null;

            JSONObject json = null;
            json = new JSONObject();
            try {
                json.put("vfid", method);
                json.put("dfid", dfid);
                json.put("vfp", videoFilePath);
                json.put("off", fOff);
                if (exTi != null) {
                    json.put("exti", exTi);
                }
            } catch (JSONException e) {
                LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "downloadFile: put TR data json fail! e=")));
            }
            byte[] key = loginHandle.getsKey();

            // Download request
            dataBuffer = Protocol.createCommonJsonRequestBuffer(isMR, version, 939722776, 197184, (short) 1, secureType, (byte) sid, magic, randId, json, key);
            LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(json, StringIntJoiner.joinStringsAndInts("downloadFile: req param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", (byte) sid, randId)));
            if (dataBuffer == null) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: create send data buffer is null!");
                return -257;
            }

            // Send request to TRS
            try {
                out.write(dataBuffer, 0, dataBuffer.length);
                out.flush();
            } catch (IOException e) {
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, SocketCloseBuilder.closeSocketToBuilder(socket, in, out, "downloadFile: send TR data fail! e=")));
                return -257;
            }

            // HEAD FOR RESPONSE
            byte[] headBuffer = new byte[16];
            Arrays.fill(headBuffer, (byte) 0);
            int pktSize = Functions.readBuffer(in, headBuffer, 0, 16, 8000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(pktSize, "downloadFile: read TR header size="));
            ResponseHeader responseHeader = Protocol.parseResponseHeader(headBuffer);
            LogUtils.d("DeviceFileSetting", "downloadFile: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
            if (responseHeader == null) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: TR respHeader is error!");
                return -257;
            }

            if (responseHeader.cmd != 939722776) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: TR respHeader is error!");
                return -257;
            }

            int pItlvBufferSize = responseHeader.dataSize;
            long tSize = 0;
            String tMD5 = null;
            int tResult = 0;

            // Read body bytes
            if (pItlvBufferSize > 0) {
                byte[] bodyBuffer = new byte[pItlvBufferSize];
                Arrays.fill(bodyBuffer, (byte) 0);
                int rc = Functions.readBuffer(in, bodyBuffer, 0, responseHeader.dataSize, 8000);
                LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(bodyBuffer, StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFile: read TR data size=", rc, ", dataHex=")));
                if (rc < responseHeader.dataSize) {
                    LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("downloadFile: read TR data size error. (", rc, ", "), responseHeader.dataSize, ")"));
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }

                String jsonStr = Protocol.decryptJsonData(bodyBuffer, pItlvBufferSize, responseHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFile: TR jsonData=", jsonStr));

                DownloadFileRespJsonParse jsonParse = null;
                try {
                    jsonParse = new Gson().fromJson(jsonStr, DownloadFileRespJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFile: parse record json fail! e=")));
                }
                if (jsonParse == null) {
                    LogUtils.e("DeviceFileSetting", "downloadFile: json parse is null!");
                    Functions.closeSocket(socket, in, out);
                    return -257;
                }

                if (Protocol.isResultOk(jsonParse, version, randId, responseHeader, 197185)) {
                    if (jsonParse.getResult().getCode() == 1000) {
                        if (jsonParse.getData() != null) {
                            tSize = jsonParse.getData().getSize();
                            tMD5 = jsonParse.getData().getMd5();
                            tResult = 1000;
                        }
                    } else {
                        result = jsonParse.getResult().getCode();
                    }
                }
            }

            if (tResult != 1000) {
                Functions.closeSocket(socket, in, out);
                return result;
            }

            if (tSize <= 0) {
                Functions.closeSocket(socket, in, out);
                return result;
            }

            FileOutputStream outFile = null;
            byte[] subBuffer = new byte[24576];
            byte[] cipherData = new byte[24676];
            CipherHeader cipherHeader = new CipherHeader();
            byte[] cipherKey = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 0, cipherKey, 0, 16);
            byte[] sessionKey = new byte[16];
            System.arraycopy(loginHandle.getsKey(), 16, sessionKey, 0, 16);

            try {
                outFile = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
            }

            if (outFile == null) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: inputStream is null!");
                return result;
            }

            long totalRecvSize = 0;
            boolean isEnd = false;
            while (true) {
                if (totalRecvSize >= tSize && isEnd) {
                    break;
                }
                Arrays.fill(subBuffer, (byte) 0);
                pktSize = Functions.readBuffer(in, subBuffer, 0, 16, 8000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(pktSize, "downloadFile: read TR header size="));
                responseHeader = Protocol.parseResponseHeader(subBuffer);
                LogUtils.d("DeviceFileSetting", "downloadFile: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
                if (responseHeader == null) {
                    break;
                }

                // Only media data and file notify packets with a body are accepted
                if ((responseHeader.cmd != 939722784 && responseHeader.cmd != 939722786) || responseHeader.dataSize <= 0
                        || responseHeader.dataSize > subBuffer.length) {
                    break;
                }

                Arrays.fill(subBuffer, (byte) 0);
                pktSize = Functions.readBuffer(in, subBuffer, 0, responseHeader.dataSize, 8000);
                LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(pktSize, "downloadFile: read TR data size="));

                if (pktSize != responseHeader.dataSize) {
                    break;
                }

                if (responseHeader.cmd == 939722784) {
                    // Media data
                    int offsetTmp = 0;
                    pktSize = HSMediaLibrary.cipherFileData(offsetTmp, responseHeader.secureType, subBuffer, pktSize, cipherData, cipherKey, sessionKey, 0, 0, 0);
                    if (pktSize < 0) {
                        LogUtils.e("DeviceFileSetting", "downloadFile: cipherFileData error!");
                        break;
                    }
                    cipherHeader.parseCipherHeader(cipherData, offsetTmp);
                    LogUtils.d("DeviceFileSetting", "downloadFile: cipherHeader=" + cipherHeader);
                    if (cipherHeader.quality_id != method) {
                        LogUtils.e("DeviceFileSetting", "downloadFile: vFid error! " + cipherHeader.quality_id + ", " + method);
                        break;
                    }

                    try {
                        outFile.write(cipherData, 32, pktSize);
                        outFile.flush();

                        totalRecvSize += pktSize;
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("downloadFile: write file error=")));
                        break;
                    }
                } else {
                    // File notify
                    String jsonStr = Protocol.decryptJsonData(subBuffer, pktSize, responseHeader.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("downloadFile: TR jsonData=", jsonStr));

                    FileNotifyJsonParse jsonParse = null;
                    try {
                        jsonParse = new Gson().fromJson(jsonStr, FileNotifyJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceFileSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("downloadFile: parse json fail! e=")));
                    }
                    if (jsonParse == null) {
                        LogUtils.e("DeviceFileSetting", "downloadFile: json parse is null!");
                        break;
                    }
                    LogUtils.d("DeviceFileSetting", "downloadFile: jsonParse=" + jsonParse.toString());

                    if ((responseHeader.secureType == 0 || jsonParse.getChn() == 0 || jsonParse.getMethodId() == 197188)
                            && jsonParse.getParams() != null && jsonParse.getParams().getVfid() == method) {
                        if (jsonParse.getParams().getResult() != 1000) {
                        }

                        break;
                    }

                    isEnd = true;
                }
            }

            try {
                outFile.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            LogUtils.d("DeviceFileSetting", "downloadFile: size=" + totalRecvSize + ", " + tSize + ", md5=" + tMD5 + ", " + GlobalDefines.getFileMD5(filePath));
            int recvResult;
            if (totalRecvSize == tSize && tMD5 != null && tMD5.equalsIgnoreCase(GlobalDefines.getFileMD5(filePath))) {
                recvResult = 1000;
            } else {
                recvResult = 1119;
            }

            json = new JSONObject();
            try {
                json.put("vfid", method);
                json.put("result", recvResult);
            } catch (JSONException e) {
                LogUtils.e("DeviceFileSetting", JsonExceptionAppender.appendJsonException(e, JsonExceptionPrinter.printJsonExceptionTrace(e, "downloadFile: put TR data json fail! e=")));
            }

            // Receive status report
            dataBuffer = Protocol.createCommonJsonRequestBuffer(isMR, version, 939722786, 197188, (short) 1, secureType, (byte) sid, magic, randId, json, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", JsonObjectAppender.appendJsonObject(json, StringIntJoiner.joinStringsAndInts("downloadFile: res param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", (byte) sid, randId)));
            if (dataBuffer == null) {
                Functions.closeSocket(socket, in, out);
                LogUtils.e("DeviceFileSetting", "downloadFile: create send data buffer is null!");
                return result;
            }

            // Send request to TRS
            try {
                out.write(dataBuffer, 0, dataBuffer.length);
                out.flush();
            } catch (IOException e1) {
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e1, SocketCloseBuilder.closeSocketToBuilder(socket, in, out, "downloadFile: send TR data fail! e=")));
                return result;
            }

            if (recvResult == 1000) {
                result = 256;
            }
        }
        if (isMR) {
            Protocol.sendShutDown(out, (byte) sid);
        }

        Functions.closeSocket(socket, in, out);
        LogUtils.d("DeviceFileSetting", "downloadFile() returned: " + result);
        return result;
    }

}
