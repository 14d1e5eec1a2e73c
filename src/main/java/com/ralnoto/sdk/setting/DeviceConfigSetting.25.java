package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.SetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.JsonObjectAppender;
import com.ralnoto.sdk.format.StringBooleanConcat;
import com.ralnoto.sdk.format.StringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttCallInterfaceHelper;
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
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {

    public static final byte[] scratchBuffer = new byte[512];

    /*
     * Sends a configuration set request over the MQ platform: sets up or reuses the socket,
     * performs the forward handshake when needed and parses the result.
     */
    public static DeviceConfigInfo setConfigInfoFromNewMqPlatform2(boolean isMR, int controlSocketSessionId, LoginHandle loginHandle, List<JSONObject> plist,
                                                                   Socket socket, InputStream is, OutputStream os,boolean isKeepLive) {

        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform() called with: isMR = [" + isMR + "], threadID = [" + controlSocketSessionId + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        Socket s = socket;
        InputStream reader = is;
        OutputStream writer = os;
        boolean isNoVariable = false;
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
        deviceConfigInfo.setnResult(-257);
        if (loginHandle == null) {
            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform loginhandle is null");
            return deviceConfigInfo;
        }

        if (GlobalDefines.sAppMode != 1) {
            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform 未登录");
            return deviceConfigInfo;
        }

        boolean needCloseSocket = true;
        //socket 没有存活
        if (s == null || !s.isConnected()) {
            needCloseSocket = true;
        } else {
            LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform socket isAlive");
            needCloseSocket = false;
        }

        if (s == null) {
            MqttHelper.getInstance();
            controlSocketSessionId = MqttHelper.incrementAndGetmThreadId();
            MqttHelper.getInstance().putControlThreadMap("setting", controlSocketSessionId, loginHandle.getnDeviceID());

            if(LoginHelper.getDeviceConfigSocket() != null){
                LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform socket isAlive");
                s = LoginHelper.getDeviceConfigSocket();

            }else {

                LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform socket isnot Alive");
                int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
                if (position == -1) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform mq is null");
                    return deviceConfigInfo;

                }
                int waitCount = 0;
                do {
                    if (MqttHelper.getInstance().isConnected(position)) {
                        break;
                    }
                    try {
                        Thread.sleep(50L);
                        if (waitCount >= 20) {
                            return deviceConfigInfo;
                        }
                        ++waitCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                while (true);
                String strIP;
                int nPort;
                System.currentTimeMillis();
                String uuid;
                CallMqServiceHttpsResult callMqServiceHttpsResult = null;
                if (isMR) {
                    //1、发送https消息
                    /** 1.Send HTTPS message */
                    callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10 * 1000);
                    //有结果不为null 但是结果不正确
                    if (callMqServiceHttpsResult != null) {
                        if (callMqServiceHttpsResult.getResult() == 256) {
                            uuid = callMqServiceHttpsResult.getUuid();
                            strIP = callMqServiceHttpsResult.getApp_trs_ip();
                            nPort = callMqServiceHttpsResult.getApp_trs_port();
                            LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform callMqServiceHttpsResult =" + uuid + " " + strIP + " " + nPort);
                        } else {
                            //HTTPS的汇报错误码
                            loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform callMqServiceHttpsResult fail" + callMqServiceHttpsResult.getResult());
                            return  deviceConfigInfo;

                        }
                    } else {
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform callMqServiceHttpsResult == null");
                        return deviceConfigInfo;
                    }
                } else {
                    uuid = UUID.randomUUID().toString();
                    strIP = loginHandle.getStrIP();
                    nPort = 8089;
                    LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform isLan =" + uuid + " " + strIP + " " + nPort);
                }

                //mq消息结果
                LockObj lockObj = new LockObj();
                int[] mqResult = new int[1];
                mqResult[0] = 0;
                MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterfaceHelper() {

                    public void downMqMessage(int result) {
                        mqResult[0] = result;
                        lockObj.wake();
                    }
                }, controlSocketSessionId);

                MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid,
                        callMqServiceHttpsResult, controlSocketSessionId, "setting").start();

                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: Start connect mqExchange socket");

                //2、根据https得到的ip和端口，连接socket
                /** 2.Connect socket according to IP and port */
                s = Functions.connectToServer(strIP, nPort, 8000);
                if (s == null) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform socket null");
                    return deviceConfigInfo;
                } else {
                    LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: finish connect mqExchange socket");
                }

                s.isConnected();
                try {
                    if (s.isConnected() && !s.isClosed()) {
                        writer = s.getOutputStream();
                        reader = s.getInputStream();
                    }
                } catch (IOException e) {
                    Functions.newCloseSocket(s, is, writer, loginHandle);
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform socket error" + e.toString());
                    e.printStackTrace();
                    return deviceConfigInfo;
                }
                if(writer == null || reader == null){
                    Functions.newCloseSocket(s, reader, writer, loginHandle);
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform writer or reader null");
                    return deviceConfigInfo;

                }

                if (isMR) {
                    //3.发送转发请求
                    byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(),
                            callMqServiceHttpsResult.getChannel_token());
                    if (buffer != null) {
                        try {
                            writer.write(buffer, 0, buffer.length);
                            writer.flush();
                        } catch (IOException e) {
                            Functions.newCloseSocket(s, reader, writer, loginHandle);
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform writer error" + e.toString());
                            LogUtils.e("DeviceConfigSetting", IoExceptionAppender.append(e, new StringBuilder("setConfigInfoFromNewMqPlatform: send forward req fail! e=")));
                            return deviceConfigInfo;
                        }
                    } else {
                        Functions.newCloseSocket(s, reader, writer, loginHandle);
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform buffer null");
                        LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: createFrowardRequestBuffer is null!");
                        return deviceConfigInfo;
                    }
                    //4.接收转发返回
                    /** 4.Receive the forwarding response */
                    byte[] forwardBuffer = new byte[64];
                    Arrays.fill(forwardBuffer, (byte) 0);
                    int readLen = Functions.readBuffer(reader, forwardBuffer, 0, 64, 5000);
                    LogUtils.d("DeviceConfigSetting", IntStringConcat.concat(readLen, "setConfigInfoFromNewMqPlatform: read forward resp size="));
                    ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardBuffer);
                    LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
                    if (forwardResponse != null && forwardResponse.cmd == 1101) {
                        if (forwardResponse.result != 1000) {
                            LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform forwardResponse error" + forwardResponse.result);
                            Functions.newCloseSocket(s, reader, writer, loginHandle);
                            return deviceConfigInfo;
                        }
                    } else {
                        Functions.newCloseSocket(s, reader, writer, loginHandle);
                        LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform" + ((forwardResponse == null) ? "forwardResponse == null" : "cmd error" + forwardResponse.cmd));
                        return deviceConfigInfo;
                    }
                }

                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: wait mq result start.");
                switch (mqResult[0]) {
                    case 0: {
                        lockObj.waitLock(10 * 1000L);
                        break;
                    }
                    case 2: {
                        try {
                            s.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return deviceConfigInfo;
                    }

                }

                if (mqResult[0] == 0) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform mq fail");
                    return deviceConfigInfo;

                }
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: wait mq result finish.");
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: soceket=" + s);
            }
        }else {
            reader = is;
            writer = os;
        }


        if (s == null) {
            return deviceConfigInfo;
        }

        try {
            //isConnected 小坑
            if (s.isConnected()) {
                if (writer == null) {
                    writer = s.getOutputStream();
                }
                if (reader == null) {
                    reader = s.getInputStream();
                }
                isNoVariable = true;
            }
        } catch (IOException e) {
            isNoVariable = false;
        }

        if (isNoVariable) {

            byte secureType = (byte) loginHandle.getSid();
            int magicNum = Protocol.createRandomId();
            JSONArray jsonArray = new JSONArray();
            for (JSONObject pObject : plist) {
                jsonArray.put(pObject);
            }

            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put("dplist", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform TR error" + e.toString());

            }

            byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197378, (short) 1, (byte) 2, secureType, (byte) 0, magicNum, paramObj, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", JsonObjectAppender.append(paramObj, StringIntJoiner.join("setConfigInfoFromNewMqPlatform: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", secureType, magicNum)));
            if (buffer == null) {
                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform buffer == null");
                LoginHelper.closeDeviceConfigSocket(isMR);
                return deviceConfigInfo;
            }
            try {
                writer.write(buffer, 0, buffer.length);
                writer.flush();
            } catch (IOException e) {
                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform send tr error" + e.toString());

                LoginHelper.closeDeviceConfigSocket(isMR);
                return deviceConfigInfo;
            }


            byte[] headerBuffer = new byte[16];
            Arrays.fill(headerBuffer, (byte) 0);
            int readLen = Functions.readBuffer(reader, headerBuffer, 0, 16, 8000);
            LogUtils.d("DeviceConfigSetting", IntStringConcat.concat(readLen, "setConfigInfoFromNewMqPlatform: read TR header size="));

            ResponseHeader respHeader = Protocol.parseResponseHeader(headerBuffer);
            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            if (respHeader == null || respHeader.cmd != 939722776) {
                LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform" + ((respHeader == null) ? "responseHeader == null" : "cmd error" + respHeader.cmd));
                LoginHelper.closeDeviceConfigSocket(isMR);
                return deviceConfigInfo;
            }

            int jsondataSize = respHeader.dataSize;
            if (jsondataSize > 0) {
                byte[] jsonBuffer = new byte[jsondataSize];
                Arrays.fill(jsonBuffer, (byte) 0);
                readLen = Functions.readBuffer(reader, jsonBuffer, 0, respHeader.dataSize, 8000);
                LogUtils.d("DeviceConfigSetting", ByteHexAppender.append(jsonBuffer, StringIntStringBuilderFactory.create("setConfigInfoFromNewMqPlatform: read TR data size=", readLen, ", dataHex=")));
                if (readLen < respHeader.dataSize) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform responseHeader.dataSize error");
                    LoginHelper.closeDeviceConfigSocket(isMR);
                    return deviceConfigInfo;
                }
                String jsonData = Protocol.decryptJsonData(jsonBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", StringConcat.concat("setConfigInfoFromNewMqPlatform: TR jsonData=", jsonData));
                SetConfigResultJsonParse setConfigResultJsonParse = null;
                try {
                    setConfigResultJsonParse = new Gson().fromJson(jsonData, SetConfigResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform jsonParse error" + e.toString());

                }
                if (setConfigResultJsonParse == null) {
                    LogUtils.feedback().e("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform jsonParse == null");
                    LoginHelper.closeDeviceConfigSocket(isMR);
                    return deviceConfigInfo;
                }
                LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoFromNewMqPlatform json =" + setConfigResultJsonParse);
                if (Protocol.isResultOk(setConfigResultJsonParse, 1, magicNum, respHeader, 197379)) {
                    if (setConfigResultJsonParse.getResult().getCode() != 1000) {
                        //服务器请求失败
                        deviceConfigInfo.setnResult(setConfigResultJsonParse.getResult().getCode());
                    }else {

                        boolean result = false;
                        if (setConfigResultJsonParse.getData() != null && setConfigResultJsonParse.getData().getDplist_result() != null && setConfigResultJsonParse.getData().getDplist_result().size()>0) {
                            List<SetConfigResultJsonParse.Data.PObject> plist_result1 = setConfigResultJsonParse.getData().getDplist_result();
                            result = true;
                            for (SetConfigResultJsonParse.Data.PObject pobject : plist_result1) {
                                //存在修改不成功
                                if (pobject.getCode() != 1000) {
                                    result = false;
                                    break;
                                }
                            }

                        }
                        LogUtils.d("DeviceConfigSetting", StringBooleanConcat.concat("setConfigInfoFromNewMqPlatform: result=", result));
                        if (result) {
                            deviceConfigInfo.setnResult(256);
                        }else {
                            deviceConfigInfo.setnResult(2001);
                        }
                    }

                }
            }
        }

        if (needCloseSocket) {
            if(!isKeepLive){
                if (isMR){
                    Protocol.sendShutDown(writer, (byte) loginHandle.getSid());
                }
                Functions.closeSocket(s, reader, writer);
                LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform clos socket alive");

            }else {
                LoginHelper.setDeviceConfigSocket(s,isMR,loginHandle.getsKey(),loginHandle.getSid());
                LogUtils.feedback().i("MqSocketAlive", "setConfigInfoFromNewMqPlatform set socket Alive");

            }
        }
        return deviceConfigInfo;
    }

}
