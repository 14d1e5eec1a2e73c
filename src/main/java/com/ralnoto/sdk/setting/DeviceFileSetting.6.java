package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.IoTFileListCtrlResJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.SocketCloser;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IoExceptionLogger;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceFileSetting {
    public static IoTFileListCtrlRes fileListCtrlByMq(boolean isMR, final LoginHandle loginHandle, long dfid,
            Protocol.FileListCtrl ctrl, JSONArray list) {
        IoTFileListCtrlRes fileListCtrlRes = new IoTFileListCtrlRes();
        fileListCtrlRes.setResult(-257);

        LogUtils.feedback().d("DeviceFileSetting", "fileListCtrlByMq() called with: isMR = [" + isMR
                + "], loginHandle = [" + loginHandle + "], dfid = [" + dfid + "], ctrl = [" + ctrl + "], list = [" + list + "]");

        // 参数检查
        if (loginHandle == null) {
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: loginHandle is null!");
            LogUtils.e("DeviceFileSetting", "fileListCtrlByMq: loginHandle is null!");
            return fileListCtrlRes;
        }

        // 通过deviceID获取设备MQ信息中的position
        int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        // 找不到该设备对应的position
        if (-1 == position) {
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: position == -1");
            return fileListCtrlRes;
        }

        // 获取本次请求的线程控制ID
        int threadControlID = MqttHelper.getInstance().incrementAndGetmThreadId();
        // 记录这个控制ID和调用这个MQTT的业务类型
        String module = "search";
        MqttHelper.getInstance().putControlThreadMap(module, threadControlID, loginHandle.getnDeviceID());

        // 等待连接建立，默认等待最大时长为10秒，超过时长跳出
        int extSum = 0;
        while (!MqttHelper.getInstance().isConnected(position)) {
            try {
                Thread.sleep(50);
                if (extSum >= 200) {
                    return fileListCtrlRes;
                }
                extSum++;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: Exception=" + e);
            }
        }

        System.currentTimeMillis();

        // 获取转发服务器信息
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        String uuid = null;
        String serverIp = null;
        int serverPort = 0;
        // 从服务器获取数据，失败就跳出
        if (isMR) {
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
            if(null == callMqServiceHttpsResult){
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: callMqServiceHttpsResult == null");
                return fileListCtrlRes;
            }
            if(callMqServiceHttpsResult.getResult() != 256){
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: callMqServiceHttpsResult result not success");
                return fileListCtrlRes;
            }
            uuid = callMqServiceHttpsResult.getUuid();
            serverIp = callMqServiceHttpsResult.getApp_trs_ip();
            serverPort = callMqServiceHttpsResult.getApp_trs_port();
        }else{
            uuid = UUID.randomUUID().toString();
            serverIp = loginHandle.getStrIP();
            serverPort = loginHandle.getnPort();
        }

        // 设置回调，记录publish的结果(publishComplete)并解锁等待
        final LockObj lockObj = new LockObj();
        final int[] publishComplete = {0};
        MqttCallInterface mqttCallInterface = new MqttCallInterface() {
            @Override
            public void CallComplete(int result) {
                if (0 != result) {
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                    publishComplete[0] = 2;
                } else {
                    if (!lockObj.isUnlock()) {
                        lockObj.notifyUnlock();
                    }
                    publishComplete[0] = 1;
                }
            }

        };

        // 设置完成函数，控制ID为已经设置好的控制值
        MqttHelper.getInstance().putMqttCallInterfaceMap(mqttCallInterface, threadControlID);

        // 启动线程发布MQ交换消息
        Thread thread = MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid, callMqServiceHttpsResult, threadControlID, module);
        thread.start();

        // 连接服务器的socket
        LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: Start connect mqExchange socket");
        System.currentTimeMillis();
        // 连接服务器
        Socket socket = Functions.connectToServer(serverIp, serverPort, 8000);
        if (socket == null) {
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: connect mqExchange socket error");
            return fileListCtrlRes;
        }
        LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: finish connect mqExchange socket");

        socket.isConnected();

        OutputStream writer = null;
        InputStream reader = null;
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                writer = socket.getOutputStream();
                reader = socket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(socket, null, writer, loginHandle);
            e.printStackTrace();
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: IOException =" + e);
            return fileListCtrlRes;
        }
        if (writer == null || reader == null) {
            Functions.newCloseSocket(socket, reader, writer, loginHandle);
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: writer == " + writer + ", reader == " + reader);
            return fileListCtrlRes;
        }

        // 发送pipe转发包，等待其完成转发
        if (isMR) {
            byte[] forwardReq = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(),
                    callMqServiceHttpsResult.getChannel_token());
            if (forwardReq == null) {
                Functions.newCloseSocket(socket, reader, writer, loginHandle);
                LogUtils.e("DeviceFileSetting", "fileListCtrlByMq: createFrowardRequestBuffer is null!");
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: createFrowardRequestBuffer is null!");
                return fileListCtrlRes;
            }

            try {
                writer.write(forwardReq, 0, forwardReq.length);
                writer.flush();
            } catch (IOException e) {
                Functions.newCloseSocket(socket, reader, writer, loginHandle);
                String logInfo = "fileListCtrlByMq: send forward req fail! e=";
                LogUtils.e("DeviceFileSetting", IoExceptionAppender.appendIoException(e, new StringBuilder(logInfo)));
                IoExceptionLogger.logIoException(e, new StringBuilder(logInfo), LogUtils.feedback(), "DeviceFileSetting");
                return fileListCtrlRes;
            }

            //读转发返回
            byte[] forwardRespBuf = new byte[64];
            Arrays.fill(forwardRespBuf, (byte) 0);
            int forwardRespSize = Functions.readBuffer(reader, forwardRespBuf, 0, forwardRespBuf.length, 5000);
            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(forwardRespSize, "fileListCtrlByMq: read forward resp size="));

            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespBuf);
            LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
            if (null == forwardResp || forwardResp.cmd != 1101) {
                Functions.newCloseSocket(socket, reader, writer, loginHandle);
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: forwardResponse == null || forwardResponse.cmd != " +
                        "Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE");
                return fileListCtrlRes;
            }
            if (forwardResp.result != 1000) {
                Functions.newCloseSocket(socket, reader, writer, loginHandle);
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: forwardResponse.result != Protocol.RESULT_CODE_OK");
                return fileListCtrlRes;
            }
        }

        // 等待MQ发布结果，最多等待10秒
        if (0 == publishComplete[0]) {
            lockObj.waitLock(10000);
        } else if (2 == publishComplete[0]) {
            // 发布失败，关闭socket后返回
            try {
                socket.close();
            } catch (Exception interruptedException) {
                interruptedException.printStackTrace();
            }
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: publishComplete[0] == 2");
            return fileListCtrlRes;
        }

        if (0 == publishComplete[0]) {
            // 等待超时仍未收到发布结果
            LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: publishComplete[0] == 0");
            return fileListCtrlRes;
        } else {
            // publishComplete[0] = 1 表示发布成功
            LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: wait mq result finish.");
        }

        byte sid = (byte) loginHandle.getSid();
        int randId = Protocol.createRandomId();
        JSONObject json = Protocol.createCommonFileListCtrlJsonHeader(dfid, ctrl, list);
        byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197192, (short) 1,
                (byte) 2, sid, (byte) 0, randId, json, loginHandle.getsKey());
        LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: param version=1, secure=2"
                + ", sid=" + sid + ", magic=0, randId=" + randId + ", json=" + json.toString() + ", bufferHex=" + (buffer != null ? Functions.byte2hex(buffer) : null));
        if (buffer == null) {
            SocketCloser.closeSocketAndLogError(socket, reader, writer, "DeviceFileSetting", "fileListCtrlByMq: create send data buffer is null!");
            return fileListCtrlRes;
        }

        try {
            writer.write(buffer, 0, buffer.length);
            writer.flush();
        } catch (IOException e) {
            Functions.closeSocket(socket, reader, writer);
            IoExceptionLogger.logIoException(e, new StringBuilder("fileListCtrlByMq: send TR data fail! e="), LogUtils.feedback(), "DeviceFileSetting");
            return fileListCtrlRes;
        }

        int lastSlice = 0;
        ResponseHeader responseHeader = null;
        while (true) {
            //读取返回包头
            byte[] responseHeaderBuf = new byte[16];
            Arrays.fill(responseHeaderBuf, (byte) 0);
            int responseHeaderSize = Functions.readBuffer(reader, responseHeaderBuf, 0, responseHeaderBuf.length, 8000);

            LogUtils.d("DeviceFileSetting", IntStringConcat.concatIntString(responseHeaderSize, "fileListCtrlByMq: read TR header size="));
            responseHeader = Protocol.parseResponseHeader(responseHeaderBuf);
            LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
            if (responseHeader == null || responseHeader.cmd != 939722776) {
                SocketCloser.closeSocketAndLogError(socket, reader, writer, "DeviceFileSetting",
                        "fileListCtrlByMq: responseHeader == null || responseHeader.cmd != Protocol.CMD_COMMON_IOT");
                socket = null;
                writer = null;
                reader = null;
                break;
            }

            if (responseHeader.dataSize <= 0) {
                break;
            }
            byte[] dataBuf = new byte[responseHeader.dataSize];
            Arrays.fill(dataBuf, (byte) 0);
            int fileListSize = Functions.readBuffer(reader, dataBuf, 0, responseHeader.dataSize, 8000);
            LogUtils.d("DeviceFileSetting", ByteHexAppender.appendHex(dataBuf,
                    StringIntStringBuilderFactory.newBuilderWithIntAndString("fileListCtrlByMq: read TR data size=", fileListSize, ", " + "dataHex=")));

            if (fileListSize < responseHeader.dataSize) {
                LogUtils.e("DeviceFileSetting", BuilderIntStringAppender.appendIntAndString(
                        StringIntStringBuilderFactory.newBuilderWithIntAndString("fileListCtrlByMq: read TR data size error. (", fileListSize, ", "),
                        responseHeader.dataSize, ")"));
                break;
            }
            // 解析数据
            String jsonData = Protocol.decryptJsonData(dataBuf, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
            LogUtils.d("DeviceFileSetting", StringConcat.concatStrings("fileListCtrlByMq: TR jsonData=", jsonData));
            IoTFileListCtrlResJsonParse fileListCtrlResJsonParse = null;
            try {
                Gson gson = new Gson();
                fileListCtrlResJsonParse = gson.fromJson(jsonData, IoTFileListCtrlResJsonParse.class);
            } catch (Exception e) {
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: parse record json fail! e=" + e.toString());
            }

            // 判断是否执行成功
            if (fileListCtrlResJsonParse == null) {
                LogUtils.feedback().e("DeviceFileSetting", "fileListCtrlByMq: json parse is null!");
                break;
            }

            // 判断错误码
            if (!Protocol.isResultOk(fileListCtrlResJsonParse, 1, randId, responseHeader, 197193)) {
                break;
            }
            if (fileListCtrlResJsonParse.getResult().getCode() != 1000) {
                fileListCtrlRes.setResult(fileListCtrlResJsonParse.getResult().getCode());
                break;
            }
            fileListCtrlRes.setResult(256);

            if (fileListCtrlResJsonParse.getData() == null) {
                break;
            }

            // 保存返回的错误列表
            if (fileListCtrlResJsonParse.getData().getErrs() != null) {
                if (fileListCtrlRes.getErrs() == null) {
                    fileListCtrlRes.setErrs(new ArrayList<>());
                }
                fileListCtrlRes.getErrs().addAll(fileListCtrlResJsonParse.getData().getErrs());
            }

            // 判断是否接完所有包
            if (fileListCtrlResJsonParse.getData().getSlice() != (lastSlice + 1)) {
                LogUtils.e("DeviceFileSetting", StringIntStringBuilderFactory.newBuilderWithIntAndString(
                        "fileListQueryByMq: lost slice ", lastSlice, ", ").append(fileListCtrlResJsonParse.getData().getSlice()).toString());
                fileListCtrlRes.setResult(-257);
                break;
            } else {
                lastSlice = fileListCtrlResJsonParse.getData().getSlice();
                if (fileListCtrlResJsonParse.getData().getFlag() == Protocol.FileListFlag.END.getValue()) {
                    LogUtils.d("DeviceFileSetting", "fileListCtrlByMq: recv finish. size="
                            + (fileListCtrlRes.getErrs() != null ? fileListCtrlRes.getErrs().size() : "null"));
                    break;
                }
            }
        }

        if (isMR) {
            Protocol.sendShutDown(writer, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, reader, writer);

        LogUtils.feedback().d("DeviceFileSetting", "fileListCtrlByMq: fileListCtrlRes=" + fileListCtrlRes);
        return fileListCtrlRes;
    }
}
