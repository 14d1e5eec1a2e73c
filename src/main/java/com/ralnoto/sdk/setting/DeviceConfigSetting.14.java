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
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {
    private static final String TAG = "DeviceConfigSetting";
    public static final byte[] scratchBuffer = new byte[512];

    public static ActionResult startActionFromNewMqPlatform2(boolean isMR, LoginHandle loginHandle, long lnDeviceID, int nThreadID, int nSubID, JSONObject in) {
        LogUtils.d(TAG, "startActionFromNewMqPlatform() called with: isMR = [" + isMR + "], threadID = [" + nThreadID + "], loginHandle = [" + loginHandle + "], daid = [" + lnDeviceID + "], vsBmp = [" + nSubID + "], in = [" + in + "]");
        ActionResult actionResult = new ActionResult();
        actionResult.setResult(-257);
        LogUtils.feedback().i("MqSocketAlive", "startActionFromNewMqPlatform isMr =" + isMR);
        if (loginHandle == null) {
            LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform loginHandle == null");
            return actionResult;
        }
        int nPosition = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
        if (nPosition == -1) {
            LogUtils.feedback().e("MqSocketAlive", "startActionFromNewMqPlatform mq == null");
            return actionResult;
        }
        int controlThreadID = MqttHelper.incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", controlThreadID, loginHandle.getnDeviceID());

        int j = 0;
        while (!MqttHelper.getInstance().isConnected(nPosition)) {
            try {
                Thread.sleep(50);
                if (j >= 200) {
                    return actionResult;
                }
                j++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final LockObj waitLock = new LockObj();
        final int[] mqttIsOk = {0};


        String mqUuid = null;
        String mqAppTrsIP = null;
        int mqAppTrsPort = 0;
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        if (isMR) { // 处理网络转发
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform callMqServiceHttpsResult == null");
                return actionResult;
            }
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                return actionResult;
            }
            mqUuid = callMqServiceHttpsResult.getUuid();
            mqAppTrsIP = callMqServiceHttpsResult.getApp_trs_ip();
            mqAppTrsPort = callMqServiceHttpsResult.getApp_trs_port();
            LogUtils.feedback().i(TAG, "startActionFromNewMqPlatform callMqServiceHttpsResult =uuid =" + mqUuid + "ip =" + mqAppTrsIP + "port =" + mqAppTrsPort);
        } else { // 处理局域网转发
            mqUuid = UUID.randomUUID().toString();
            mqAppTrsIP = loginHandle.getStrIP();
            mqAppTrsPort = 8089;
            LogUtils.feedback().i(TAG, "startActionFromNewMqPlatform Lan callMqServiceHttpsResult =uuid =" + mqUuid + "ip =" + mqAppTrsIP + "port =" + mqAppTrsPort);
        }
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {

            @Override
            public void onReceiver(boolean isOk, int threadID, String result) {
                mqttIsOk[0] = isOk ? 1 : 2;
                waitLock.wake();
            }
        }, controlThreadID);
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), mqUuid, callMqServiceHttpsResult, controlThreadID, "setting").start();
        LogUtils.d(TAG, "startActionFromNewMqPlatform: Start connect mqExchange socket");
        Socket socket = Functions.connectToServer(mqAppTrsIP, mqAppTrsPort, 8000);
        if (socket == null) {
            LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform socket == null");
            return actionResult;
        }
        InputStream reader = null;
        OutputStream writer = null;
        LogUtils.d(TAG, "startActionFromNewMqPlatform: finish connect mqExchange socket");
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                writer = socket.getOutputStream();
                reader = socket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(socket, reader, writer, loginHandle);
            LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform socket error" + e.toString());
            e.printStackTrace();
            return actionResult;
        }
        if (writer != null && reader != null) {
            if (isMR) {
                byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(),
                        callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());

                if (buffer == null) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform buffer == null");
                    Functions.newCloseSocket(socket, reader, writer, loginHandle);
                    LogUtils.e(TAG, "startActionFromNewMqPlatform: createFrowardRequestBuffer is null!");
                    return actionResult;
                }

                try {
                    writer.write(buffer, 0, buffer.length);
                    writer.flush();
                } catch (IOException e) {
                    Functions.newCloseSocket(socket, reader, writer, loginHandle);
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform writer error" + e.toString());
                    LogUtils.e(TAG, IoExceptionAppender.appendIoException(e, new StringBuilder("startActionFromNewMqPlatform: send forward req fail! e=")));
                    return actionResult;
                }

                byte[] forwardResp = new byte[64];
                Arrays.fill(forwardResp, (byte) 0);
                int nValue = Functions.readBuffer(reader, forwardResp, 0, 64, 5000);
                LogUtils.d(TAG, IntStringConcat.concatIntString(nValue, "startActionFromNewMqPlatform: read forward resp size="));
                ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardResp);
                LogUtils.d(TAG, new StringBuilder().append("startActionFromNewMqPlatform: forwardResp=")
                        .append(forwardResponse != null ? forwardResponse.toString() : null).toString());
                if (forwardResponse == null || forwardResponse.cmd != 1101) {
                    LogUtils.feedback().e(TAG, forwardResponse == null ? "startActionFromNewMqPlatform forwardResponse is null" : "startActionFromNewMqPlatform forwardResponse cmd is error" + forwardResponse.toString());
                    Functions.newCloseSocket(socket, reader, writer, loginHandle);
                    return actionResult;
                }

                if (forwardResponse.result != 1000) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform forwardResponse result error" + forwardResponse.result);
                    Functions.newCloseSocket(socket, reader, writer, loginHandle);
                    return actionResult;
                }
            }

            if (mqttIsOk[0] == 0) {
                waitLock.waitLock(10000);
            } else if (mqttIsOk[0] == 2) {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform mq fail");
                return actionResult;
            }
            if (mqttIsOk[0] == 0) {
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform mq fail");
                return actionResult;
            }

            LogUtils.d(TAG, "startActionFromNewMqPlatform: wait mq result finish.");

            byte sid = (byte) loginHandle.getSid();
            int randomId = Protocol.createRandomId();
            // 构造开始动作json
            JSONObject jsonObject = createActionJsonObj(lnDeviceID, nSubID, false, in);

            byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, 939722776, 197384, (short) 1, (byte) 2, sid, (byte) 0, randomId, jsonObject, loginHandle.getsKey());
            LogUtils.d(TAG, JsonObjectAppender.appendJsonObject(jsonObject, StringIntJoiner.joinStringsAndInts("startActionFromNewMqPlatform: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, randomId)));
            if (buffer == null) {
                LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform buffer == null");
                Functions.closeSocket(socket, reader, writer);
                return actionResult;
            }

            // 发送开始动作请求
            try {
                writer.write(buffer, 0, buffer.length);
                writer.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket, reader, writer);
                IoExceptionLogger.logIoException(e, new StringBuilder("startActionFromNewMqPlatform writer error"), LogUtils.feedback(), TAG);
                return actionResult;
            }
            byte[] header = new byte[16];
            Arrays.fill(header, (byte) 0);
            int readCount = Functions.readBuffer(reader, header, 0, 16, 8000);
            LogUtils.d(TAG, IntStringConcat.concatIntString(readCount, "startActionFromNewMqPlatform: read TR header size="));
            ResponseHeader responseHeader = Protocol.parseResponseHeader(header);
            LogUtils.d(TAG, new StringBuilder().append("startActionFromNewMqPlatform: TR respHeader=")
                    .append(responseHeader != null ? responseHeader.toString() : null).toString());

            if (responseHeader == null || responseHeader.cmd != 939722776) {
                LogUtils.feedback().e(TAG, new StringBuilder().append("startActionFromNewMqPlatform")
                        .append(responseHeader == null ? "responseHeader == null" : ("cmd error" + responseHeader.cmd)).toString());
                Functions.closeSocket(socket, reader, writer);
                return actionResult;
            }

            if (responseHeader.dataSize > 0) {
                byte[] data = new byte[responseHeader.dataSize];
                Arrays.fill(data, (byte) 0);
                readCount = Functions.readBuffer(reader, data, 0, responseHeader.dataSize, 8000);
                LogUtils.d(TAG, ByteHexAppender.appendHex(data, StringIntStringBuilderFactory.newBuilder("startActionFromNewMqPlatform: read TR data size=", readCount, ", dataHex=")));
                if (readCount < responseHeader.dataSize) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform responseHeader size error");
                    LogUtils.e(TAG, BuilderIntStringAppender.appendIntAndString(new StringBuilder("startActionFromNewMqPlatform: read TR data size error. (").append(readCount).append(", "), responseHeader.dataSize, ")"));
                    Functions.closeSocket(socket, reader, writer);
                    return actionResult;
                }

                String jsonData = Protocol.decryptJsonData(data, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, StringConcat.concatStrings("startActionFromNewMqPlatform: TR jsonData=", jsonData));
                ActionResultJsonParse actionResultJsonParse = null;
                try {
                    actionResultJsonParse = new Gson().fromJson(jsonData, ActionResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform jsonParse  error" + e.toString());
                }
                if (actionResultJsonParse == null) {
                    LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform jsonParse == null");
                    Functions.closeSocket(socket, reader, writer);
                    return actionResult;
                }
                if (Protocol.isResultOk(actionResultJsonParse, 1, randomId, responseHeader, 197385)) {
                    LogUtils.feedback().i(TAG, "startActionFromNewMqPlatform actionResult =" + actionResult.toString());
                    int nAdResult = actionResultJsonParse.getResult().getCode();
                    switch (nAdResult) {
                        case 1000:
                            actionResult.setResult(256);
                            actionResult.setData(actionResultJsonParse.getData());
                            break;
                        case 1122:
                            actionResult.setResult(1022);
                            break;
                        default:
                            actionResult.setResult(actionResultJsonParse.getResult().getCode());
                            break;
                    }
                }
            }
            if (isMR) {
                Protocol.sendShutDown(writer, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(socket, reader, writer);
            return actionResult;


        } else {
            LogUtils.feedback().e(TAG, "startActionFromNewMqPlatform writer == null or reader == null");
            Functions.newCloseSocket(socket, reader, writer, loginHandle);
            return actionResult;
        }

    }

    public static JSONObject createActionJsonObj(long daid, int vsbmp, boolean noRsp, JSONObject in) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("daid", daid);
            if (vsbmp > 0) {
                jsonObject.put("vsbmp", vsbmp);
            }
            if (noRsp) {
                jsonObject.put("no_rsp", noRsp);
            }
            if (in != null) {
                jsonObject.put("in", in);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createBooleanValueJsonObj(long dpid, boolean value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createDoubleValueJsonObj(long dpid, double value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createFloatValueJsonObj(long dpid, float value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createIntValueJsonObj(long dpid, int value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createJSONObjectValueJsonObj(long dpid, JSONObject value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createLongValueJsonObj(long dpid, long value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject createStringValueJsonObj(long dpid, String value, int vs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
            if (vs >= 0) {
                jsonObject.put("vs", vs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
