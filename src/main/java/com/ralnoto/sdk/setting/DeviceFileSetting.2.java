package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.DownloadFileRespJsonParse;
import com.ralnoto.sdk.json.FileNotifyJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.HexStringAppender;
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
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFileSetting {

    /*文件下载*/
    public static class DownloadFileParams {
        public int fid = 0; //fid值(1~25)
        public long dfid = 0; //文件id
        public String vFp = null; //文件路径
        public long fOff = 0; //文件偏移
        public JSONObject exTi = null; //额外信息
        public String filePath = null; //文件路径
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
        /*文件下载接收到数据块回调
          @param         index 在参数列表中的序号
          @param         totalSize 要下载的文件总长度
          @param         dataBuff 接收实际文件数据
          @param         offset 文件数据在dataBuff中的起始位置
          @param         dataLen 接收实际文件数据长度
          @return        String 已接收文件的md5值
        */
        String onRecvData(int index, long totalSize, byte[] dataBuff, int offset, int dataLen);
    }

    /*下载文件，isMR为true时先请求信令，再经转发服务器连接设备*/
    public static int downloadFile2(boolean isMR, LoginHandle loginHandle, List<DownloadFileParams> paramsList) {
        LogUtils.d("DeviceFileSetting", "downloadFile2() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], paramsList = [" + paramsList + "]");

        if (loginHandle == null || paramsList == null || paramsList.isEmpty()) {
            LogUtils.e("DeviceFileSetting", "downloadFile2: params is err.");
            return -274; //参数错误
        }

        String strDomainName = null;
        String strLanIP = loginHandle.getStrLanIP();
        int nPort = loginHandle.getnPort();
        CallSignalHttpsResult callSignalResult = null;
        int result;

        //请求信令,获取连接需要的域名或者IP和端口
        if (isMR) {
            callSignalResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 9, 0x7530);
            if (callSignalResult == null || callSignalResult.getResult() != 256) {
                LogUtils.e("DeviceFileSetting", "downloadFile: call signal fail! result=" + (callSignalResult != null ? callSignalResult.getResult() : null));
                return -257;
            }
            strDomainName = callSignalResult.getDomain();
            strLanIP = callSignalResult.getTRSIP();
            nPort = callSignalResult.getTRSPort();
        }

        Socket socket = null;
        if (strDomainName != null && strDomainName.length() != 0) {
            socket = Functions.connectToServer(strDomainName, nPort, 5000); //连接超时5s
            if (socket == null) {
                socket = Functions.connectToServer(strLanIP, nPort, 5000); //连接超时5s
            }

        } else {
            socket = Functions.connectToServer(strLanIP, nPort, 5000); //连接超时5s
        }
        LogUtils.d("DeviceFileSetting", "downloadFile2: socket=" + socket);
        if (socket == null) {
            LogUtils.e("DeviceFileSetting", "downloadFile2: socket is null!");
            return -257;
        }

        boolean isOk = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } else {
                isOk = false;
            }
        } catch (IOException e2) {
            isOk = false;
        }
        if (isOk) {
            if (isMR) {
                byte[] request = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalResult.getChannelHandle(), callSignalResult.getChannelToken());
                if (request == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceFileSetting", "downloadFile2: createFrowardRequestBuffer is null!");
                    return -257;
                }
                try {
                    outputStream.write(request, 0, request.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceFileSetting", "downloadFile2: send forward req fail! e=" + e);
                    return -257;
                }

                //读取响应头
                byte[] tmpRecvBuff = new byte[64];
                Arrays.fill(tmpRecvBuff, (byte) 0);
                int recvSize = Functions.readBuffer(inputStream, tmpRecvBuff, 0, 64, 5000);
                LogUtils.d("DeviceFileSetting", "downloadFile2: read forward resp size=" + recvSize);

                //解析接收到的帧头内容，判断得到的请求应答内容
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(tmpRecvBuff);
                LogUtils.d("DeviceFileSetting", "downloadFile2: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != 1101 || forwardResp.result != 1000) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return -257;
                }
            }

            byte sessionId = (byte)loginHandle.getSid();
            byte chn = 0;

            result = -257;
            for(int i = 0; i < paramsList.size(); i++) {
                int fid = paramsList.get(i).fid;
                long dfid = paramsList.get(i).dfid;
                String videoFilePath = paramsList.get(i).vFp;
                long vfOff = paramsList.get(i).fOff;
                JSONObject extraInfo = paramsList.get(i).exTi;
                String filePath = paramsList.get(i).filePath;
                DownloadFileCallback callback = paramsList.get(i).callback;
                if ((0 != dfid || (videoFilePath != null && !"".equals(videoFilePath)))
                        && ((filePath != null && !"".equals(filePath))|| callback != null))
                {
                    int randId = Protocol.createRandomId();
                    if (fid <= 0) {
                        fid = 1;
                    }
                    if (fid > 0x19) {
                        fid %= 0x19;
                    }
                    fid += 0xE1;
                    if (vfOff < 0) {
                        vfOff = 0;
                    }
                    JSONObject trDataJson = new JSONObject();
                    try {
                        trDataJson.put("vfid", fid);
                        trDataJson.put("dfid", dfid);
                        trDataJson.put("vfp", videoFilePath);
                        trDataJson.put("off", vfOff);
                        if(extraInfo != null) {
                            trDataJson.put("exti", extraInfo);
                        }
                    } catch (JSONException e3) {
                        LogUtils.e("DeviceFileSetting", "downloadFile2: put TR data json fail! e=" + e3);
                    }
                    byte[] senssionKey = loginHandle.getsKey();
                    byte[] trRequest = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197184,
                            (short) 1, (byte) 2, sessionId, chn, randId, trDataJson, senssionKey);
                    LogUtils.d("DeviceFileSetting", "downloadFile2: req param version=1, secure=2, sid=" + sessionId + ", magic=0, randId="
                            + randId + ", json=" + (trDataJson != null ? trDataJson.toString() : null));
                    if (trRequest == null) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: create send data buffer is null!");
                        return -257; //发送失败
                    }
                    try {
                        outputStream.write(trRequest, 0, trRequest.length);
                        outputStream.flush();
                    } catch (IOException e) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: send TR data fail! e=" + e);
                        return -257; //发送失败
                    }

                    //读取响应头
                    byte[] tmpRecvBuff = new byte[16];
                    Arrays.fill(tmpRecvBuff, (byte) 0);
                    int recvSize = Functions.readBuffer(inputStream, tmpRecvBuff, 0, 16, 8000);
                    LogUtils.d("DeviceFileSetting", "downloadFile2: read TR header size=" + recvSize);

                    //解析接收到的帧头内容，判断得到的请求应答内容
                    ResponseHeader respHeader = Protocol.parseResponseHeader(tmpRecvBuff);
                    LogUtils.d("DeviceFileSetting", "downloadFile2: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
                    if (respHeader == null || respHeader.cmd != 939722776) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: TR respHeader is error!");
                        return -257;
                    }

                    int code = 0;
                    long fileDataSize = 0;
                    String fileMd5 = null;
                    result = -257;
                    if(respHeader.dataSize > 0) {
                        byte[] tmpData = new byte[respHeader.dataSize];
                        Arrays.fill(tmpData , (byte) 0);
                        int realCount = Functions.readBuffer(inputStream, tmpData, 0, respHeader.dataSize, 8000); //一次接收所有的数据,超时8s
                        LogUtils.d("DeviceFileSetting", HexStringAppender.appendHex(tmpData,
                                new StringBuilder("downloadFile2: read TR data size=").append(realCount).append(", dataHex=")));
                        if (realCount < respHeader.dataSize) {
                            LogUtils.e("DeviceFileSetting", "downloadFile2: read TR data size error. (" + realCount + ", " + respHeader.dataSize + ")");
                            Functions.closeSocket(socket, inputStream, outputStream);
                            return -257;
                        } else {
                            String jsonData = Protocol.decryptJsonData(tmpData, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                            LogUtils.d("DeviceFileSetting", "downloadFile2: TR jsonData=" + jsonData);
                            DownloadFileRespJsonParse jsonParse = null;
                            try {
                                jsonParse = new Gson().fromJson(jsonData, DownloadFileRespJsonParse.class);
                            } catch (Exception e) {
                                LogUtils.e("DeviceFileSetting", "downloadFile2: parse record json fail! e=" + e);
                            }
                            if (jsonParse == null) {
                                LogUtils.e("DeviceFileSetting", "downloadFile2: json parse is null!");
                                Functions.closeSocket(socket, inputStream, outputStream);
                                return -257;
                            }

                            //校验应答和回显校验
                            if(Protocol.isResultOk(jsonParse, 1, randId, respHeader, 197185)) {
                                if (jsonParse.getResult().getCode() == 1000) {
                                    code = 1000;
                                    if(jsonParse.getData() != null) {
                                        fileDataSize = jsonParse.getData().getSize();
                                        fileMd5 = jsonParse.getData().getMd5();
                                    }
                                } else {
                                    result = jsonParse.getResult().getCode();
                                }
                            }
                        }
                    }

                    if(code != 1000) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return result;
                    }
                    if (fileDataSize <= 0) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return result;
                    }

                    long getLength = 0;
                    byte[] dataRec = new byte[24576];
                    byte[] outBuff = new byte[24676];
                    CipherHeader cipherHeader = new CipherHeader();

                    byte[] ndrKey = new byte[16];
                    System.arraycopy(loginHandle.getsKey(), 0, ndrKey, 0, 16);
                    byte[] tencentKey = new byte[16];
                    System.arraycopy(loginHandle.getsKey(), 16, tencentKey, 0, 16);

                    FileOutputStream fileOutputStream = null;
                    boolean isFileComplete = false;
                    String localMd5 = null;
                    if(filePath != null && !filePath.isEmpty()) {
                        File file = new File(filePath);
                        try {
                            fileOutputStream = new FileOutputStream(file);
                        } catch (FileNotFoundException e3) {
                            fileOutputStream = null;
                        }
                        if (null == fileOutputStream) {
                            Functions.closeSocket(socket, inputStream, outputStream);
                            LogUtils.e("DeviceFileSetting", "downloadFile2: inputStream is null!");
                            return result;
                        }
                    }

                    while (getLength < fileDataSize || !isFileComplete) {
                        Arrays.fill(dataRec , (byte) 0);
                        LogUtils.d("DeviceFileSetting", "downloadFile2: read TR header size=" + Functions.readBuffer(inputStream, dataRec, 0, 16, 8000));

                        //解析接收到的帧头内容，判断得到的请求应答内容
                        ResponseHeader outRespHeader = Protocol.parseResponseHeader(dataRec);
                        LogUtils.d("DeviceFileSetting", "downloadFile2: TR respHeader=" + (outRespHeader != null ? outRespHeader.toString() : null));
                        if (outRespHeader == null
                                || (outRespHeader.cmd != 939722784
                                && outRespHeader.cmd != 939722786)) {
                            break;
                        }
                        if (outRespHeader != null && outRespHeader.dataSize > 0 && outRespHeader.dataSize <= dataRec.length) {
                            Arrays.fill(dataRec , (byte) 0);
                            int realCount = Functions.readBuffer(inputStream, dataRec, 0, outRespHeader.dataSize, 8000); //一次接收所有的数据,超时8s
                            LogUtils.d("DeviceFileSetting", "downloadFile2: read TR data size=" + realCount);
                            if(realCount == outRespHeader.dataSize) {
                                if(outRespHeader.cmd == 939722784) {
                                    int dataLen = HSMediaLibrary.cipherFileData(0, outRespHeader.secureType, dataRec, outRespHeader.dataSize,
                                            outBuff, ndrKey, tencentKey, 0, 0, 0);
                                    if (dataLen < 0 || dataLen > outBuff.length - 32) {
                                        LogUtils.e("DeviceFileSetting", "downloadFile2: cipherFileData error!");
                                        break;
                                    }
                                    cipherHeader.parseCipherHeader(outBuff, 0);
                                    LogUtils.d("DeviceFileSetting", "downloadFile2: cipherHeader=" + cipherHeader);
                                    if(cipherHeader.quality_id != fid) {
                                        LogUtils.e("DeviceFileSetting", "downloadFile2: vFid error! " + cipherHeader.quality_id + ", " + fid);
                                        break;
                                    }

                                    if(null != fileOutputStream) {
                                        try {
                                            fileOutputStream.write(outBuff, 32, dataLen);
                                            fileOutputStream.flush();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            LogUtils.e("DeviceFileSetting", "downloadFile2: write file error=" + e);
                                            break;
                                        }
                                    }

                                    if(null != callback) {
                                        //文件下载接收到数据块回调
                                        localMd5 = callback.onRecvData(i, fileDataSize, outBuff, 32, dataLen);
                                    }
                                    getLength += dataLen;
                                } else if(outRespHeader.cmd == 939722786) {
                                    String jsonData = Protocol.decryptJsonData(dataRec, outRespHeader.dataSize, outRespHeader.secureType, loginHandle.getsKey());
                                    LogUtils.d("DeviceFileSetting", "downloadFile2: TR jsonData=" + jsonData);
                                    FileNotifyJsonParse jsonParse = null;
                                    try {
                                        jsonParse = new Gson().fromJson(jsonData, FileNotifyJsonParse.class);
                                    } catch (Exception e) {
                                        LogUtils.e("DeviceFileSetting", "downloadFile2: parse json fail! e=" + e);
                                    }
                                    if (jsonParse == null) {
                                        LogUtils.e("DeviceFileSetting", "downloadFile2: json parse is null!");
                                        break;
                                    }
                                    LogUtils.d("DeviceFileSetting", "downloadFile2: jsonParse=" + jsonParse.toString());

                                    //非加密情况，chn和methodId可能为0，其他就要校验了
                                    if(((outRespHeader.secureType == 0
                                            || jsonParse.getChn() == 0
                                            || 197188 == jsonParse.getMethodId())
                                    && jsonParse.getParams() != null && jsonParse.getParams().getVfid() == fid)) {
                                        if(jsonParse.getParams().getResult() != 1000) {
                                            jsonParse.getParams().getResult();
                                        }
                                        break;
                                    }

                                    isFileComplete = true;
                                }
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    //写入数据完成，回复服务器，收到数据结果
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }

                    if(filePath != null && !filePath.isEmpty()) {
                        localMd5 = GlobalDefines.getFileMD5(filePath);
                    }

                    LogUtils.d("DeviceFileSetting", "downloadFile2: size=" + getLength + ", " + fileDataSize + ", md5=" + fileMd5 + ", " + localMd5);
                    int downloadResult;
                    if (getLength != fileDataSize || fileMd5 == null || !fileMd5.equalsIgnoreCase(localMd5)) {
                        downloadResult = 1119; //文件下载失败
                    } else {
                        downloadResult = 1000; //文件下载完成
                    }

                    trDataJson = new JSONObject();
                    try {
                        trDataJson.put("vfid", fid);
                        trDataJson.put("result", downloadResult); //结果
                    } catch (JSONException e) {
                        LogUtils.e("DeviceFileSetting", "downloadFile2: put TR data json fail! e=" + e);
                    }

                    senssionKey = loginHandle.getsKey();
                    trRequest = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722786, 197188,
                            (short) 1, (byte) 2, sessionId, chn, randId, trDataJson, senssionKey);
                    LogUtils.d("DeviceFileSetting", "downloadFile2: res param version=1, secure=2, sid=" + sessionId + ", magic=0, randId="
                            + randId + ", json=" + (trDataJson != null ? trDataJson.toString() : null));
                    if (trRequest == null) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: create send data buffer is null!");
                        return result; //发送失败
                    }
                    try {
                        outputStream.write(trRequest, 0, trRequest.length);
                        outputStream.flush();
                    } catch (IOException e) {
                        Functions.closeSocket(socket, inputStream, outputStream);
                        LogUtils.e("DeviceFileSetting", "downloadFile2: send TR data fail! e=" + e);
                        return result; //发送失败
                    }

                    if (downloadResult == 1000) {
                        result = 256;
                    }
                } else {
                    result = -257;
                }
            }
        } else {
            result = -257;
        }

        if (isMR) {
            Protocol.sendShutDown(outputStream, (byte)loginHandle.getSid());
        }

        Functions.closeSocket(socket, inputStream, outputStream);
        LogUtils.d("DeviceFileSetting", "downloadFile2() returned: " + result);
        return result;
    }

}
