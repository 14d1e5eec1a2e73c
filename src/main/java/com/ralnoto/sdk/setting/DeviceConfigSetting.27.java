package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.SocketCloser;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.StringIntStringBuilderFactory;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.format.SocketConcat;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.IoExceptionLogger;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.ByteArrayOutputStream;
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
    private final static String TAG = "DeviceConfigSetting";

    public static final byte[] scratch_buf = new byte[512];

    /**
     * Fetches config entries for the items in plist from the device and returns them in a
     * DeviceConfigInfo. nResult is 256 on success, the device's code when the device rejects the
     * request, and -257 on any local failure. If socket is null, a new one is opened through the
     * MQ exchange first. Otherwise the caller's socket is used as is.
     */
    public static DeviceConfigInfo getConfigInfoFromNewMqPlatform(boolean isMR, int nId, LoginHandle loginHandle, List plist, Socket socket) {
        LogUtils.d(TAG, "getConfigInfoFromNewMqPlatform() called with: isMR = [" + isMR + "], threadID = [" + nId + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
        // Every early return below relies on this failure value already being set.
        deviceConfigInfo.setnResult(-257);
        if (plist == null || plist.size() <= 0) {
            return deviceConfigInfo;
        }
        if (loginHandle == null) {
            LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: loginHandle is null!");
            return deviceConfigInfo;
        }
        LogUtils.d(TAG, SocketConcat.concat("getConfigInfoFromNewMqPlatform: socket=", socket));
        InputStream inputStream = null;
        OutputStream outputStream = null;
        if (socket == null) {
            LogUtils.feedback().e("MQsocket alive", "getConfigInfoFromNewMqPlatform: socket is null!");

            MqttHelper.getInstance();
            // This id keys both the control-thread entry and the callback map, which ties the MQ
            // reply to this call.
            int incrementAndGetMQTopicIndex = MqttHelper.incrementAndGetmThreadId();
            MqttHelper.getInstance().putControlThreadMap("setting",
                    incrementAndGetMQTopicIndex,
                    loginHandle.getnDeviceID());
            int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(loginHandle.getnDeviceID()).getPosition();
            // A position of -1 ends the attempt before any connection wait.
            if (position == -1) {
                return deviceConfigInfo;
            }

            int i = 0;
            // Polls every 50 ms and gives up after 200 polls, which is roughly 10 seconds.
            while (!MqttHelper.getInstance().isConnected(position)) {
                try {
                    Thread.sleep(50);
                    if (i >= 200) {
                        return deviceConfigInfo;
                    }
                    i++;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            System.currentTimeMillis();

            LogUtils.feedback().d(TAG, "getConfigInfoFromNewMqPlatform: isMr =" + isMR);
            String uuid = "";
            int iport = 0;
            String ip = "";
            CallMqServiceHttpsResult callMqServiceHttpsResult = null;
            if (isMR) {
                callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), 10000);
                if (callMqServiceHttpsResult == null) {
                    LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: callMqServiceFromHttpsSync null");
                    return deviceConfigInfo;
                }
                // Any result other than 256 is copied into loginHandle so the caller can read the
                // reason.
                if (callMqServiceHttpsResult.getResult() != 256) {
                    loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                    LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: callMqServiceFromHttpsSync result error =" + callMqServiceHttpsResult.getResult());
                    return deviceConfigInfo;
                }
                uuid = callMqServiceHttpsResult.getUuid();
                ip = callMqServiceHttpsResult.getApp_trs_ip();
                iport = callMqServiceHttpsResult.getApp_trs_port();

                LogUtils.feedback().i(TAG, "getConfigInfoFromNewMqPlatform: callMqServiceFromHttpsSync: " + callMqServiceHttpsResult);
            } else {
                // On the LAN path the device is reached directly at its IP on port 8089, with a
                // fresh random uuid. callMqServiceHttpsResult stays null here.
                uuid = UUID.randomUUID().toString();
                ip = loginHandle.getStrIP();

                LogUtils.feedback().i(TAG, "getConfigInfoFromNewMqPlatform: lan: " + uuid + " " + ip + " " + "8089");

                iport = 8089;
            }

            // 建立等待网络消息机制
            final LockObj lock = new LockObj();
            // One-element array so the anonymous callback can write to it. 0 means no reply yet
            // and 1 means the callback fired. Reading 2 before the wait closes the socket and ends
            // the attempt.
            final int[] isWaitResultTimeOut = new int[1];
            isWaitResultTimeOut[0] = 0;
            // The callback is registered under the thread id before the publish thread starts, so
            // a fast reply still finds it.
            MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
                @Override
                public void onCallBack(String recvStr) {
                    isWaitResultTimeOut[0] = 1;
                    lock.unLock();
                }
            }, incrementAndGetMQTopicIndex);
            // The publish runs on its own thread while the exchange socket connects. Its reply is
            // only awaited after the connection and forward steps.
            MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), uuid, callMqServiceHttpsResult, incrementAndGetMQTopicIndex, "setting").start();

            LogUtils.d(TAG, "getConfigInfoFromNewMqPlatform: Start connect mqExchange socket");
            socket = Functions.connectToServer(ip, iport, 8000);
            if (socket == null) {
                LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: connect mqExchange socket null");
                return deviceConfigInfo;
            }

            LogUtils.d(TAG, "getConfigInfoFromNewMqPlatform: finish connect mqExchange socket");
            socket.isConnected();
            try {
                if (socket.isConnected() && !socket.isClosed()) {
                    outputStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                }
            } catch (IOException e5) {
                Functions.newCloseSocket(socket, null, outputStream, loginHandle);
                LogUtils.e(TAG, IoExceptionAppender.append(e5, new StringBuilder("getConfigInfoFromNewMqPlatform: connect mqExchange socket error")));
                e5.printStackTrace();
                return deviceConfigInfo;
            }
            if (outputStream == null || inputStream == null) {
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                LogUtils.e(TAG, "getConfigInfoFromNewMqPlatform: connect mqExchange writer or reader null ");
                return deviceConfigInfo;
            }

            // The forward handshake happens only on the MR path. A reply is accepted only when it
            // has cmd 1101 and result 1000.
            if (isMR) {
                byte[] forwardData = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
                if (forwardData == null) {
                    Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                    LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: createFrowardRequestBuffer is null!");
                    return deviceConfigInfo;
                }
                try {
                    outputStream.write(forwardData, 0, forwardData.length);
                    outputStream.flush();
                } catch (IOException e5) {
                    Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                    LogUtils.feedback feedback = LogUtils.feedback();
                    IoExceptionLogger.log(e5, new StringBuilder("getConfigInfoFromNewMqPlatform: send forward req fail! e="), feedback, TAG);
                    return deviceConfigInfo;
                }

                byte[] tmpHeadBuf = new byte[64];
                Arrays.fill(tmpHeadBuf, (byte) 0);
                int recvSize = Functions.readBuffer(inputStream, tmpHeadBuf, 0, tmpHeadBuf.length, 5000);
                LogUtils.d(TAG, new Object[]{IntStringConcat.concat(recvSize, "getConfigInfoFromNewMqPlatform: read forward resp size=")});

                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(tmpHeadBuf);
                LogUtils.feedback().d(TAG, "getConfigInfoFromNewMqPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));

                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                    return deviceConfigInfo;
                }

                if (forwardResp.result != 1000) {
                    Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                    return deviceConfigInfo;
                }
            }

            // 阻塞等待publish结果
            int waitState = isWaitResultTimeOut[0];
            // A reply may already have arrived while the socket was connecting. In that case the
            // wait is skipped.
            if (waitState == 0) {
                lock.waitLock(10000);
            } else if (waitState == 2) {
                try {
                    socket.close();
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
                return deviceConfigInfo;
            }

            // Still 0 after waiting means the callback never fired within the wait.
            if (isWaitResultTimeOut[0] == 0) {
                LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: wait mq result timeout.");
                return deviceConfigInfo;
            }
            LogUtils.d(TAG, "getConfigInfoFromNewMqPlatform: wait mq result finish.");
        }

        // This point is reached with either the caller's socket or the one opened above. The
        // streams are fetched again in both cases.
        boolean connectResult = false;
        try {
            if (socket.isConnected()) {
                connectResult = true;
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } else {
                connectResult = false;
            }
        } catch (IOException e5) {
            connectResult = false;
        }
        if (connectResult) {
            // Sends plist in batches of at most 10 over the same socket. For example, 23 entries
            // give forCount 3, sent as batches of 10, 10 and 3. With 20 entries the remainder is
            // 0, so there are two full batches.
            int maxCount = 10;
            int forCount = plist.size() / maxCount;
            int remainder = plist.size() % maxCount;
            if (remainder > 0) {
                forCount = forCount + 1;
            }
            for (int i = 0; i < forCount; i++) {
                JSONArray dplist = new JSONArray();
                if (i == forCount - 1 && remainder > 0) {
                    for (int j = 0; j < remainder; j++) {
                        dplist.put(plist.get((i * maxCount) + j));
                    }
                } else {
                    for (int j = 0; j < maxCount; j++) {
                        dplist.put(plist.get((i * maxCount) + j));
                    }
                }
                int version = 1;
                byte secureType = (byte) 2;
                // The response header must carry this same cmd or the whole call fails.
                int cmd = 939722776;
                int requestCode = 197376;
                short protocolOption = 1;
                byte sid = (byte) loginHandle.getSid();
                byte magic = 0;
                // A fresh id is made for each batch. It is passed with version and the expected
                // response code to isResultOk for checking the reply.
                int randId = Protocol.createRandomId();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("dplist", dplist);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: put TR data json fail! e=" + e2.toString());
                }
                byte[] sendBuf = Protocol.createCommonJsonRequestBuffer(isMR, version, cmd, requestCode, protocolOption, secureType, sid, magic, randId, jSONObject, loginHandle.getsKey());

                LogUtils.feedback().d(TAG, StringIntJoiner.join("getConfigInfoFromNewMqPlatform: param version=1, secure=2, sid=", ", magic=0, randId=", ", json=", sid, randId).append(jSONObject.toString()).toString());
                if (sendBuf == null) {
                    SocketCloser.close(socket, inputStream, outputStream, TAG, "getConfigInfoFromNewMqPlatform: create send data buffer is null!");
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }
                try {
                    outputStream.write(sendBuf, 0, sendBuf.length);
                    outputStream.flush();
                } catch (IOException e5) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.feedback feedback = LogUtils.feedback();
                    IoExceptionLogger.log(e5, new StringBuilder("getConfigInfoFromNewMqPlatform: send TR data fail! e="), feedback, TAG);
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }

                byte[] respHeaderBuf = new byte[16];
                Arrays.fill(respHeaderBuf, (byte) 0);
                int readHeadSize = Functions.readBuffer(inputStream, respHeaderBuf, 0, 16, 8000);
                LogUtils.d(TAG, new Object[]{IntStringConcat.concat(readHeadSize, "getConfigInfoFromNewMqPlatform: read TR header size=")});
                ResponseHeader respHeader = Protocol.parseResponseHeader(respHeaderBuf);
                LogUtils.feedback().d(TAG, "getConfigInfoFromNewMqPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
                if (respHeader == null || respHeader.cmd != 939722776) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e(TAG, "getConfigInfoFromNewMqPlatform: TR respHeader is error!");
                    deviceConfigInfo.setnResult(-257);
                    return deviceConfigInfo;
                }
                // A header with dataSize 0 yields nothing for this batch, and the loop moves on to
                // the next one.
                if (respHeader.dataSize > 0) {
                    byte[] buf = readPayload(inputStream, respHeader.dataSize, 8000);
                    int readSize = buf.length;
                    LogUtils.d(TAG, new Object[]{ByteHexAppender.append(buf, StringIntStringBuilderFactory.create("getConfigInfoFromNewMqPlatform: read TR data size=", readSize, ", dataHex="))});
                    // A short buffer means the stream ended or a read returned nothing before
                    // dataSize bytes arrived.
                    if (readSize < respHeader.dataSize) {
                        LogUtils.e(TAG, BuilderIntStringAppender.append(StringIntStringBuilderFactory.create("getConfigInfoFromNewMqPlatform: read TR data size error. (", readSize, ", "), respHeader.dataSize, ")"));
                        Functions.closeSocket(socket, inputStream, outputStream);
                        deviceConfigInfo.setnResult(-257);
                        return deviceConfigInfo;
                    }
                    String jsonStr = Protocol.decryptJsonData(buf, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                    LogUtils.feedback().d(TAG, "getConfigInfoFromNewMqPlatform: TR jsonData=" + jsonStr);
                    GetConfigResultJsonParse resultParse = null;
                    try {
                        resultParse = new Gson().fromJson(jsonStr, GetConfigResultJsonParse.class);
                    } catch (Exception e6) {
                        LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: parse record json fail! e=" + e6.toString());
                    }
                    if (resultParse == null) {
                        LogUtils.feedback().e(TAG, "getConfigInfoFromNewMqPlatform: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        deviceConfigInfo.setnResult(-257);
                        return deviceConfigInfo;
                    }
                    // 197377 is one more than the request code 197376.
                    if (Protocol.isResultOk(resultParse, version, randId, respHeader, 197377)) {
                        // nResult is overwritten by each batch. The returned value reflects the
                        // last batch whose reply passed isResultOk.
                        if (resultParse.getResult().getCode() != 1000) {
                            deviceConfigInfo.setnResult(resultParse.getResult().getCode());
                        } else if (resultParse.getData() != null) {
                            // The config object is replaced with the parsed result of each batch
                            // that reports code 1000 and has data.
                            deviceConfigInfo = parseDeviceConfig(deviceConfigInfo, resultParse.getData().getDplist_result());
                            deviceConfigInfo.setnResult(256);
                        }
                    }
                }
            }
        }
        // The socket is handed on for later use on every path that reaches here. This includes
        // paths where connectResult was false or a batch passed no check.
        LoginHelper.setDeviceConfigSocket(socket, isMR, loginHandle.getsKey(), loginHandle.getSid());
        return deviceConfigInfo;
    }

    /**
     * Reads up to size bytes in chunks of at most 4096 and stops early when a read returns 0 or
     * less. The caller detects a short read by comparing the returned length with size. For
     * example, size 10000 is read as 4096, 4096 and 1808 bytes.
     */
    private static byte[] readPayload(InputStream inputStream, int size, int timeout) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // The chunk is sized to the payload when it is smaller than 4096, so small replies do not
        // allocate a full chunk.
        byte[] chunk = new byte[Math.min(size, 4096)];
        int remaining = size;
        while (remaining > 0) {
            int n = Functions.readBuffer(inputStream, chunk, 0, Math.min(remaining, chunk.length), timeout);
            if (n <= 0) {
                break;
            }
            payload.write(chunk, 0, n);
            remaining -= n;
        }
        return payload.toByteArray();
    }

}
