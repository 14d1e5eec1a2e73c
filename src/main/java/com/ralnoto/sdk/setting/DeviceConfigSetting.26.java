package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.ActionResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.IoExceptionLogger;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttCallIntterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.UUID;
import org.json.JSONObject;

public class DeviceConfigSetting {
    private static final String TAG = "DeviceConfigSetting";
    public static final byte[] scratchBuffer = new byte[512];

    public static ActionResult startActionFromNewMqPlatformV32(boolean isMR, int threadID, LoginHandle loginHandle, long did, int cmdb, JSONObject in, boolean checkAliveToClose, Socket deviceConfigSocket, InputStream deviceConfigSocketIn, OutputStream deviceConfigSocketOut) {
        LogUtils.d(TAG, "startActionFromNewMqPlatformV3() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + did + "], vsBmp = [" + cmdb + "], in = [" + in + "]");
        Socket sendDataSocket = deviceConfigSocket;
        InputStream sendDataInStream = deviceConfigSocketIn;
        OutputStream sendDataOutStream = deviceConfigSocketOut;
        ActionResult result = new ActionResult();
        result.setResult(-257);
        if (loginHandle == null) {
            LogUtils.e(TAG, "startActionFromNewMqPlatformV3: loginHandle is null!");
            return result;
        }
        // A socket that was not handed in connected is stored for reuse at the end
        boolean keepSocketAlive = sendDataSocket == null || !sendDataSocket.isConnected();
        if (sendDataSocket == null) {
            int currentThreadID = MqttHelper.getInstance().incrementAndGetmThreadId();
            MqttHelper.getInstance().putControlThreadMap("setting", currentThreadID, loginHandle.getnDeviceID());
            if (LoginHelper.getDeviceConfigSocket() != null) {
                LogUtils.feedback().i("MQSocketAlive", "start v3");
                sendDataSocket = LoginHelper.getDeviceConfigSocket();
            } else {
                LogUtils.feedback().i("MQSocketAlive", "lose v3");
                int nMQIndexInList = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
                if (nMQIndexInList == -1) {
                    return result;
                }
                // Wait up to about one second for the MQ connection
                int t = 0;
                while (!MqttHelper.getInstance().isConnected(nMQIndexInList)) {
                    try {
                        Thread.sleep(50);
                        if (t >= 20) {
                            return result;
                        }
                        t++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String strUUID = "";
                String strNeedConnIP = "";
                int nNeedConnPort = 0;
                CallMqServiceHttpsResult mqServiceHttpsResult = null;
                if (isMR) {
                    mqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
                    if (mqServiceHttpsResult == null) {
                        return result;
                    }
                    if (mqServiceHttpsResult.getResult() != 256) {
                        loginHandle.setnResult(mqServiceHttpsResult.getResult());
                        return result;
                    }
                    strUUID = mqServiceHttpsResult.getUuid();
                    strNeedConnIP = mqServiceHttpsResult.getApp_trs_ip();
                    nNeedConnPort = mqServiceHttpsResult.getApp_trs_port();
                } else {
                    strUUID = UUID.randomUUID().toString();
                    strNeedConnIP = loginHandle.getStrIP();
                    nNeedConnPort = 8089;
                }
                LockObj createConnLockMQExchangeServer = new LockObj();
                // 0 = pending, 1 = connected, 2 = failed
                final int[] createconnStatus = {0};
                MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallIntterface() {
                    public void callMqService(boolean isConnected, int status, String message, int threadID, long param, String appTrsIp, int appTrsPort) {
                        if (isConnected) {
                            createconnStatus[0] = 1;
                        } else {
                            createconnStatus[0] = 2;
                        }
                        createConnLockMQExchangeServer.release();
                    }

                    public void callMqPrompt(int status, String message, int eid, String appId, int threadID, long param, String appTrsIp, int appTrsPort) {
                    }
                }, currentThreadID);
                MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), strUUID, mqServiceHttpsResult, currentThreadID, "setting").start();
                Socket socket2 = Functions.connectToServer(strNeedConnIP, nNeedConnPort, 8000);
                if (socket2 == null) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: connect mqExchange socket error");
                    return result;
                }
                LogUtils.d(TAG, "startActionFromNewMqPlatformV3: finish connect mqExchange socket");
                OutputStream outTemp = sendDataOutStream;
                InputStream inTemp = sendDataInStream;
                if (socket2.isConnected()) {
                    try {
                        if (!socket2.isClosed()) {
                            outTemp = socket2.getOutputStream();
                            inTemp = socket2.getInputStream();
                        }
                    } catch (IOException e) {
                        Functions.newCloseSocket(socket2, sendDataInStream, outTemp, loginHandle);
                        LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: socket error = " + e.toString());
                        e.printStackTrace();
                        return result;
                    }
                }
                sendDataOutStream = outTemp;
                sendDataInStream = inTemp;
                if (sendDataOutStream == null || sendDataInStream == null) {
                    Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: writer or reader is null");
                    return result;
                }
                if (isMR) {
                    // Forward handshake with the relay server
                    byte[] sendDataBuffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), mqServiceHttpsResult.getChannel_handle(), mqServiceHttpsResult.getChannel_token());
                    if (sendDataBuffer == null) {
                        Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                        LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: createFrowardRequestBuffer is null!");
                        return result;
                    }
                    try {
                        sendDataOutStream.write(sendDataBuffer, 0, sendDataBuffer.length);
                        sendDataOutStream.flush();
                    } catch (IOException e) {
                        Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                        LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: write error" + e.toString());
                        LogUtils.e(TAG, IoExceptionAppender.appendIoException(e, new StringBuilder("startActionFromNewMqPlatformV3: send forward req fail! e=")));
                        return result;
                    }
                    byte[] recvDataBuffer = new byte[64];
                    Arrays.fill(recvDataBuffer, (byte) 0);
                    int rRet = Functions.readBuffer(sendDataInStream, recvDataBuffer, 0, 64, 5000);
                    LogUtils.d(TAG, IntStringConcat.concatIntString(rRet, "startActionFromNewMqPlatformV3: read forward resp size="));
                    ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(recvDataBuffer);
                    LogUtils.d(TAG, "startActionFromNewMqPlatformV3: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                    if (forwardResponse == null || forwardResponse.cmd != 1101) {
                        Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                        LogUtils.feedback().e(TAG, forwardResponse == null ? "startActionFromNewMqPlatformV3: forwardResponse is null" : "v3 forwardResponse cmd is error" + forwardResponse.toString());
                        return result;
                    } else if (forwardResponse.result != 1000) {
                        Functions.newCloseSocket(socket2, sendDataInStream, sendDataOutStream, loginHandle);
                        LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: forwardResponse result is error" + forwardResponse.result);
                        return result;
                    }
                }
                LogUtils.d(TAG, "startActionFromNewMqPlatformV3: wait mq result start.");
                if (createconnStatus[0] == 0) {
                    createConnLockMQExchangeServer.waitLock(10000);
                } else if (createconnStatus[0] == 2) {
                    try {
                        socket2.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: mq fail");
                    return result;
                }
                // Still pending after the wait: timed out
                if (createconnStatus[0] == 0) {
                    return result;
                }
                LogUtils.d(TAG, "startActionFromNewMqPlatformV3: wait mq result finish.");
                LogUtils.d(TAG, "startActionFromNewMqPlatformV3: soceket=" + socket2);
                sendDataSocket = socket2;
            }
        }
        if (sendDataSocket == null) {
            return result;
        }
        boolean isConnect;
        try {
            if (sendDataSocket.isConnected()) {
                if (sendDataOutStream == null) {
                    sendDataOutStream = sendDataSocket.getOutputStream();
                }
                if (sendDataInStream == null) {
                    sendDataInStream = sendDataSocket.getInputStream();
                }
                isConnect = true;
            } else {
                isConnect = false;
            }
        } catch (IOException e) {
            isConnect = false;
        }
        LogUtils.feedback().i("MQSocketAlive", "isConnect" + isConnect);
        if (isConnect) {
            byte sid = (byte) loginHandle.getSid();
            int nRandomId = Protocol.createRandomId();
            JSONObject jsonReq = createActionJsonObj(did, cmdb, checkAliveToClose, in);
            byte[] sendDataBuffer2 = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, nRandomId, jsonReq, loginHandle.getsKey());
            LogUtils.d(TAG, JsonObjectAppender.appendJsonObject(jsonReq, StringIntJoiner.joinStringsAndInts("startActionFromNewMqPlatformV3: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, nRandomId)));
            if (sendDataBuffer2 == null) {
                LoginHelper.closeDeviceConfigSocket(isMR);
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: create send data buffer is null!");
                return result;
            }
            try {
                sendDataOutStream.write(sendDataBuffer2, 0, sendDataBuffer2.length);
                sendDataOutStream.flush();
            } catch (IOException e) {
                LoginHelper.closeDeviceConfigSocket(isMR);
                LogUtils.feedback feedback1 = LogUtils.feedback();
                IoExceptionLogger.logIoException(e, new StringBuilder("startActionFromNewMqPlatformV3: send TR data fail! e="), feedback1, TAG);
                return result;
            }
            byte[] recvDataBuffer3 = new byte[16];
            Arrays.fill(recvDataBuffer3, (byte) 0);
            LogUtils.d(TAG, IntStringConcat.concatIntString(Functions.readBuffer(sendDataInStream, recvDataBuffer3, 0, 16, 8000), "startActionFromNewMqPlatformV3: read TR header size="));
            ResponseHeader respHeader = Protocol.parseResponseHeader(recvDataBuffer3);
            LogUtils.d(TAG, "startActionFromNewMqPlatformV3: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            if (respHeader == null || respHeader.cmd != 939722776) {
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: " + (respHeader == null ? "responseHeader == null" : "cmd error" + respHeader.cmd));
                LoginHelper.closeDeviceConfigSocket(isMR);
                return result;
            } else if (respHeader.dataSize > 0) {
                byte[] recvDataBuffer4 = new byte[respHeader.dataSize];
                Arrays.fill(recvDataBuffer4, (byte) 0);
                int rRet2 = Functions.readBuffer(sendDataInStream, recvDataBuffer4, 0, respHeader.dataSize, 8000);
                LogUtils.d(TAG, ByteHexAppender.appendHex(recvDataBuffer4, StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionFromNewMqPlatformV3: read TR data size=", rRet2, ", dataHex=")));
                if (rRet2 < respHeader.dataSize) {
                    LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(StringIntStringBuilderFactory.newBuilderWithIntAndString("startActionFromNewMqPlatformV3: read TR data size error. (", rRet2, ", "), respHeader.dataSize, ")"));
                    LoginHelper.closeDeviceConfigSocket(isMR);
                    return result;
                }
                String jsonStr = Protocol.decryptJsonData(recvDataBuffer4, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, StringConcat.concatStrings("startActionFromNewMqPlatformV3: TR jsonData=", jsonStr));
                ActionResultJsonParse arJsonParse = null;
                try {
                    arJsonParse = new Gson().fromJson(jsonStr, ActionResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: parse record json fail! e=" + e.toString());
                }
                if (arJsonParse == null) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatformV3: json parse is null!");
                    LoginHelper.closeDeviceConfigSocket(isMR);
                    return result;
                }
                if (Protocol.isResultOk(arJsonParse, 1, nRandomId, respHeader, 197385)) {
                    if (arJsonParse.getResult().getCode() != 1000) {
                        result.setResult(arJsonParse.getResult().getCode());
                        LogUtils.feedback().i(TAG, "startActionFromNewMqPlatformV3:失败" + result.getResult());
                    } else {
                        result.setResult(256);
                        result.setData(arJsonParse.getData());
                        LogUtils.feedback().i(TAG, "startActionFromNewMqPlatformV3:成功" + result.toString());
                    }
                }
            }
        }
        if (keepSocketAlive) {
            LogUtils.feedback().i("MQSocketAlive", "startActionFromNewMqPlatformV3: socket alive");
            LoginHelper.setDeviceConfigSocket(sendDataSocket, isMR, loginHandle.getsKey(), loginHandle.getSid());
        }
        return result;
    }
}
