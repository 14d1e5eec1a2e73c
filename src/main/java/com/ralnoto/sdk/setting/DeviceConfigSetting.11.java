package com.ralnoto.sdk.setting;
import android.text.TextUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MqExchangeMap;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONObject;

public class DeviceConfigSetting {

    public static int requestSeq;

    public static final byte[] scratchBuffer = new byte[512];

    /**
     * Returns 0 when the app mode is not 1 and on every connection or setup failure. If key
     * exchange fails it returns that result, otherwise the device's "state" value, or the action's
     * own result code when the action does not return 256.
     */
    public static int searchVideoCallAutoTestStatus(DeviceInfo deviceInfo) {
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setPver(deviceInfo.getPver());
        loginHandle.setnResult(-257);
        if (GlobalDefines.sAppMode != 1) {
            return 0;
        }
        MqttHelper mqttHelper = MqttHelper.getInstance();
        int position = mqttHelper.getDeviceMqInfoMapItem(deviceInfo.getnDevID()).getPosition();
        if (position == -1) {
            return 0;
        }
        int connectCount = 0;
        // Polls every 50 ms and gives up after 200 polls, about 10 s, if the cluster link for this
        // position never connects.
        while (!MqttHelper.getInstance().isConnected(position)) {
            try {
                Thread.sleep(50);
                if (connectCount >= 200) {
                    MqExchangeMap.onMQResultCallBack("\u96C6\u7FA4\u672A\u8FDE\u63A5");
                    return 0;
                }
                connectCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean bMRMode = true;
        // Only a device with online state 101 and a known IP is reached directly over the LAN;
        // everything else goes through the relay returned by the HTTPS call.
        if (deviceInfo.getnOnLineStat() == 101 && !TextUtils.isEmpty(deviceInfo.getStrIP())) {
            bMRMode = false;
        }
        CallMqServiceHttpsResult callMqServiceHttpsResult = null;
        String callId;
        String app_trs_ip;
        String strAppTrsIP;
        int defaultTrsPort;
        if (bMRMode) {
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), deviceInfo.getIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                MqExchangeMap.onMQResultCallBack("create\u5931\u8D25");
                return 0;
            }
            // 256 is the success code here and in the key-exchange and action results below; any
            // other code is copied into the handle before returning.
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                MqExchangeMap.onMQResultCallBack("create\u5931\u8D25");
                return 0;
            }
            callId = callMqServiceHttpsResult.getUuid();
            app_trs_ip = callMqServiceHttpsResult.getApp_trs_ip();
            strAppTrsIP = callMqServiceHttpsResult.getApp_trs_ip();
            defaultTrsPort = callMqServiceHttpsResult.getApp_trs_port();
        } else {
            // Without the relay there is no server-issued call id, so a random one is used and the
            // device is contacted on port 8089.
            callId = UUID.randomUUID().toString();
            strAppTrsIP = deviceInfo.getStrIP();
            app_trs_ip = null;
            defaultTrsPort = 8089;
        }
        final Object lock = new Object();
        final LockObj waitMQResultLock = new LockObj();
        // mqResult holds 0 while pending, 1 when CallComplete reports 0, and 2 for any other code.
        int[] mqResult = new int[1];
        MqttCallInterface mqttCallInterface;
        mqResult[0] = 0;
        int nCallID = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", nCallID, deviceInfo.getnDevID());
        mqttCallInterface = new com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface() {
            @Override
            public void CallComplete(int ret) {
                synchronized (lock) {
                    //回调结果
                    if (ret != 0) {
                        mqResult[0] = 2;
                        waitMQResultLock.notifyAllUnlock();
                    } else {
                        mqResult[0] = 1;
                        waitMQResultLock.notifyAllUnlock();
                    }
                }
            }
        };
        com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface finalMqttCallInterface = mqttCallInterface;
        // The callback is registered before the publish thread starts, so an early completion
        // still finds it.
        MqttHelper.getInstance().putMqttCallInterfaceMap(finalMqttCallInterface, nCallID);
        MqttHelper.getInstance().mqExchangePublish(deviceInfo.getnDevID(), callId, callMqServiceHttpsResult, nCallID, "setting").start();
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: Start connect mqExchange socket");
        // The relay address wins when present. In LAN mode app_trs_ip is null, so the device IP is
        // used.
        Socket socket = Functions.connectToServer(TextUtils.isEmpty(app_trs_ip) ? strAppTrsIP : app_trs_ip, defaultTrsPort, 8000);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startVideoCalAutoTest: connect mqExchange socket error");
            MqExchangeMap.onMQResultCallBack("socket\u4E3A\u7A7A");
            return 0;
        }
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: finish connect mqExchange socket");
        OutputStream out = null;
        InputStream in = null;
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                out = socket.getOutputStream();
                in = socket.getInputStream();
            }
        } catch (IOException e) {
            Functions.newCloseSocket(socket, in, out, loginHandle);
            e.printStackTrace();
            MqExchangeMap.onMQResultCallBack("socket\u5DF2\u65AD\u5F00");
            return 0;
        }
        if (out == null || in == null) {
            Functions.newCloseSocket(socket, in, out, loginHandle);
            MqExchangeMap.onMQResultCallBack("socket\u5DF2\u65AD\u5F00");
            return 0;
        }
        if (bMRMode) {
            // In relay mode a forward request carrying the channel handle and token must be
            // accepted before key exchange. The reply must have cmd 1101 and result 1000.
            byte[] buffer = Protocol.createForwardRequestBuffer(deviceInfo.getnDevID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
            if (buffer == null) {
                Functions.newCloseSocket(socket, in, out, loginHandle);
                LogUtils.e("DeviceConfigSetting", "startVideoCalAutoTest: createFrowardRequestBuffer is null!");
                MqExchangeMap.onMQResultCallBack("\u54CD\u5E94buff\u4E3A\u7A7A");
                return 0;
            }
            try {
                //发送指令
                out.write(buffer, 0, buffer.length);
                out.flush();
            } catch (IOException e) {
                Functions.newCloseSocket(socket, in, out, loginHandle);
                LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("startVideoCalAutoTest: send forward req fail! e=")));
                MqExchangeMap.onMQResultCallBack("\u54CD\u5E94\u5934\u4E3A\u7A7A");
                return 0;
            }
            byte[] forwardRespHeader = new byte[64];//返回头
            // The zero fill means a short read leaves zeros in the unread bytes; recvLen is only
            // logged and the header is parsed regardless.
            Arrays.fill(forwardRespHeader, (byte) 0);
            int recvLen = Functions.readBuffer(in, forwardRespHeader, 0, forwardRespHeader.length, 5000);
            LogUtils.d("DeviceConfigSetting", IntStringConcat.concatIntString(recvLen, "startVideoCalAutoTest: read forward resp size="));
            //解析第一次返回头
            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespHeader);
            LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
            if (forwardResp == null || forwardResp.cmd != 1101) {
                LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp = null");
                Functions.newCloseSocket(socket, in, out, loginHandle);
                MqExchangeMap.onMQResultCallBack("\u54CD\u5E94\u7ED3\u679C\u5934\u4E3A\u7A7A");
                return 0;
            }
            if (forwardResp.result != 1000) {
                LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp result != 1000");
                Functions.newCloseSocket(socket, in, out, loginHandle);
                MqExchangeMap.onMQResultCallBack("\u54CD\u5E94\u7ED3\u679C\u5931\u8D25");
                return 0;
            }
        }
        int mqResultCallBack;
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: wait mq result start" + mqResult[0]);
        // Reading under the same lock as the callback means a result already delivered skips the
        // wait. Otherwise the wait lasts at most 10000 ms.
        synchronized (lock) {
            mqResultCallBack = mqResult[0];
        }
        if (mqResultCallBack == 0) {
            waitMQResultLock.waitLock(10000L);
        }
        // A timeout leaves 0 and a failed publish gives 2; both abort before key exchange.
        if (mqResult[0] != 1) {
            Functions.closeSocket(socket, in, out);
            MqExchangeMap.onMQResultCallBack("mq\u53D1\u5E03\u5931\u8D25");
            return 0;
        }
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: wait mq result finish.");
        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSocket(socket, bMRMode, deviceInfo, callId);
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: nResult =0");
        if (keyExchangeHttpsResult.getResult() != 256) {
            Functions.newCloseSocket(socket, in, out, loginHandle);
            return keyExchangeHttpsResult.getResult();
        }
        int nSid = keyExchangeHttpsResult.getSid();
        byte[] bysKey = keyExchangeHttpsResult.getsKey();
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: KeyExchangeHttpsResult finish.");
        //根据设备信息创建Handle信息
        loginHandle.setnResult(256);
        loginHandle.setnDeviceID(deviceInfo.getnDevID());
        loginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        loginHandle.setModel(deviceInfo.getModel());
        loginHandle.setVersion(40);
        loginHandle.setDeviceType(0);
        loginHandle.setNewDeviceType(deviceInfo.getDeviceModel());
        loginHandle.setCamType(0);
        loginHandle.setPanoX(0);
        loginHandle.setPanoY(0);
        loginHandle.setPanoRad(0);
        loginHandle.setChannelNum(1);
        loginHandle.setSid(nSid);
        loginHandle.setsKey(bysKey);
        loginHandle.setChannelHandle(0);
        loginHandle.setChannelToken(null);
        loginHandle.setlHandle(0L);
        loginHandle.setlTokenSession(0L);
        if (!bMRMode) {
            //局域网

            loginHandle.setMRMode(false);
            loginHandle.setbInLan(true);
        } else {
            //互联网

            loginHandle.setMRMode(true);
            loginHandle.setbInLan(false);
        }
        loginHandle.setStrIP(deviceInfo.getStrIP());
        loginHandle.setStrLanIP(deviceInfo.getStrIP());
        // Port 8089 matches the LAN default used above when no relay port is known.
        loginHandle.setnPort(8089);
        loginHandle.setStrMRServer(null);
        loginHandle.setnMRPort(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActionResult actionResult = startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_EVTLKG_TEST_STATUS, jsonObject);
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: jsonObject =" + actionResult.toString());
        int value = 0;
        // On success the result code is replaced by the device's "state". Missing data or a parse
        // error yields 0.
        if (actionResult.getResult() == 256) {
            try {
                if (actionResult.getData() != null) {
                    JSONObject result = new JSONObject(actionResult.getData().getOut().toString());
                    value = result.getInt("state");
                }
            } catch (Exception e) {
                LogUtils.d("DeviceConfigSetting", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("startVideoCalAutoTest: error =")));
            }
            actionResult.setResult(value);
        }
        return actionResult.getResult();
    }

    public static DeviceConfigInfo setConfigInfoNewPlatform(final DeviceInfo device, final LoginHandle loginHandle, List<JSONObject> plist, Socket socket, InputStream in, OutputStream out, boolean isFromDeviceList) {
        LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        if (device == null || loginHandle == null
                || plist == null || plist.size() == 0) {
            return null;
        }

        LogUtils.feedback().i("DeviceConfigSetting", "setConfigInfoNewPlatform plist =" + plist + "isMr =" + loginHandle.isMRMode());

        DeviceConfigInfo deviceConfigInfo = null;
        // requestSeq is shared by all calls; every retry and fallback within this call reuses the
        // same requestID.
        int requestID = ++requestSeq;
        final LockObj keyLock = new LockObj();
        int retryCount = 3;
        int getKeyCount = 2;
        while (retryCount-- > 0) {
            // Protocol version 5 and above goes through the Mq variant; older versions use the
            // plain new-platform call.
            if (loginHandle.getPver() >= 5) {

                if (loginHandle.isMRMode()) {
                    //互联网
                    deviceConfigInfo = setConfigInfoFromNewMqPlatform2(true, requestID, loginHandle, plist, socket, in, out, isFromDeviceList);
                    // -257 triggers a second try over the other path, so the path matching
                    // isMRMode is always tried first and the opposite one only as a fallback.
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = setConfigInfoFromNewMqPlatform2(false, requestID, loginHandle, plist, socket, in, out, isFromDeviceList);
                    }
                } else {
                    //局域网
                    deviceConfigInfo = setConfigInfoFromNewMqPlatform2(false, requestID, loginHandle, plist, socket, in, out, isFromDeviceList);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = setConfigInfoFromNewMqPlatform2(true, requestID, loginHandle, plist, socket, in, out, isFromDeviceList);
                    }
                }
            } else {

                if (loginHandle.isMRMode()) {
                    //互联网
                    deviceConfigInfo = setConfigInfoFromNewPlatform2(true, requestID, loginHandle, plist, socket, in, out);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = setConfigInfoFromNewPlatform2(false, requestID, loginHandle, plist, socket, in, out);
                    }
                } else {
                    //局域网
                    deviceConfigInfo = setConfigInfoFromNewPlatform2(false, requestID, loginHandle, plist, socket, in, out);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = setConfigInfoFromNewPlatform2(true, requestID, loginHandle, plist, socket, in, out);
                    }
                }
            }
            // On a 1104 result with re-key budget left, a fresh sid and key are fetched and the
            // attempt is repeated. Raising retryCount back to 1 when it has reached 0 guarantees
            // that repeat still runs, so with getKeyCount at 2 the loop makes at most 3 + 2 = 5
            // attempts.
            if (deviceConfigInfo.getnResult() == 1104 && getKeyCount > 0) {
                getKeyCount--;
                //重新获取sid和skey
                if (retryCount <= 0) {
                    retryCount++;
                }
                // In LAN-pass mode the key comes from a direct exchange with the device password,
                // which also refreshes the permission. A null or failed result leaves the old sid
                // and key in place.
                if (!device.isLanPassMode() && !loginHandle.isLanPassMode()) {
                    KeyExchangeHttpsResult brNewKeyExchange = null;
                    if (loginHandle.getPver() >= 5) {
                        brNewKeyExchange = LoginHelper.keyExchangeFromMqSync(device);
                    } else {
                        brNewKeyExchange = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), (byte) 1, device.getpKey(), 30000);
                    }
                    if (brNewKeyExchange.getResult() == 256) {
                        loginHandle.setSid(brNewKeyExchange.getSid());
                        loginHandle.setsKey(brNewKeyExchange.getsKey());
                    } else if (brNewKeyExchange.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                keyLock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // Once the lock has been released, the response is dropped
                                    // without touching the device key or the handle. This path
                                    // returns before notifyUnlock.
                                    if (keyLock.isUnlock()) {
                                        return;
                                    }
                                    device.setpKey(pKey);
                                    KeyExchangeHttpsResult newKeyExchange = null;
                                    if (loginHandle.getPver() >= 5) {
                                        newKeyExchange = LoginHelper.keyExchangeFromMqSync(device);
                                    } else {
                                        newKeyExchange = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), (byte) 1, device.getpKey(), 30000);
                                    }
                                    if (newKeyExchange.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(newKeyExchange.getSid());
                                            loginHandle.setsKey(newKeyExchange.getsKey());
                                        }
                                    }
                                }
                                keyLock.notifyUnlock();
                            }
                        });
                        // Blocks for up to 30000 ms until either callback releases the lock; the
                        // sid and key are applied inside the callback, not here.
                        keyLock.waitLock(30000L);
                    }
                } else {
                    KeyExchangeLanResult keyExchangeResult = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExchangeResult != null) {
                        if (keyExchangeResult.getResult() == 256) {
                            loginHandle.setSid(keyExchangeResult.getSid());
                            loginHandle.setsKey(keyExchangeResult.getsKey());
                            loginHandle.setPermission(keyExchangeResult.getPerm());
                        }
                    }
                }
            }
            // Only -257, 2001 and 1104 are retried; any other result, success included, leaves the
            // loop at once. A 1104 seen after the re-key budget is spent still retries while
            // retryCount lasts, but with the old key.
            if (deviceConfigInfo.getnResult() == -257
                    || deviceConfigInfo.getnResult() == 2001
                    || deviceConfigInfo.getnResult() == 1104) {
                continue;
            }
            break;
        }
        LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform() returned: " + deviceConfigInfo);
        return deviceConfigInfo;
    }

}
