package com.ralnoto.sdk.setting;

import android.text.TextUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MqExchangeMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceConfigSetting {

    /**
     * Runs the call test over an MQ exchange session and returns the device's action result. Most
     * early failures return 0 and report a Chinese text through MqExchangeMap.onMQResultCallBack
     * instead. A failed key exchange returns its own result code.
     */
    public static int startVideoCallAutoTest(DeviceInfo deviceInfo, int loop, int internalStart, int internalEnd, int callStart, int actId) {
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setPver(deviceInfo.getPver());
        loginHandle.setnResult(-257);
        CallMqServiceHttpsResult callMqServiceHttpsResult;
        KeyExchangeHttpsResult keyExchangeHttpsResult;
        int mThreadId;
        Socket socket = null;
        boolean bRelay = true;
        int nResult = 0;

        InputStream inputStream = null;
        OutputStream outputStream = null;
        String uuid;
        String appTrsIp;
        String strIP;
        int appTrsPort;
        // Only app mode 1 runs the test; any other mode returns 0 at once.
        if (GlobalDefines.sAppMode != 1) {
            return nResult;
        }
        // A position of -1 means this device has no MQ exchange slot.
        int iMqExchangeIndex = MqttHelper.getInstance().getDeviceMqInfoMapItem(deviceInfo.getnDevID()).getPosition();
        if (iMqExchangeIndex == -1) {
            return nResult;
        }
        int timeCount = 0;
        // Polls every 50 ms and gives up after 200 checks, about 10 s, if the cluster link never
        // comes up.
        while (!MqttHelper.getInstance().isConnected(iMqExchangeIndex)) {
            try {
                Thread.sleep(50);
                if (timeCount >= 200) {
                    // 等待集群连接超时
                    String resultStr = "集群未连接";
                    MqExchangeMap.onMQResultCallBack(resultStr);
                    return nResult;
                }
                timeCount += 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A device is treated as online only with status 101 and a non-empty IP. It is then
        // reached directly on port 8089 with a locally made UUID, and no HTTPS call is made.
        Boolean isOnline = deviceInfo.getnOnLineStat() == 101 && !TextUtils.isEmpty(deviceInfo.getStrIP()); // 判断设备是否在线
        if (isOnline) {// 是否为中转模式
            bRelay = false;
        }
        if (bRelay) {
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), deviceInfo.getIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                String resultStr = "create失败";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            // Any result other than 256 aborts. The code is kept in loginHandle, but the method
            // still returns 0.
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                String resultStr = "create失败";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            uuid = callMqServiceHttpsResult.getUuid();
            appTrsIp = callMqServiceHttpsResult.getApp_trs_ip();
            strIP = callMqServiceHttpsResult.getApp_trs_ip();
            appTrsPort = callMqServiceHttpsResult.getApp_trs_port();
        } else {
            callMqServiceHttpsResult = null;
            appTrsIp = null;
            appTrsPort = 8089;
            uuid = UUID.randomUUID().toString();
            strIP = deviceInfo.getStrIP();
        }

        final Object resultLock = new Object();
        final int[] mqStatus = {0};
        final LockObj lockObj = new LockObj();
        MqttHelper.getInstance();
        mThreadId = MqttHelper.incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", mThreadId, deviceInfo.getnDevID());
        // The callback is registered under mThreadId before the publish thread starts, so an early
        // completion is not lost. Result 0 sets status 1, and any other result sets 2.
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
            @Override
            public void CallComplete(int result) {
                synchronized (resultLock) {
                    if (result != 0) {
                        mqStatus[0] = 2;
                        lockObj.notifyAllUnlock();
                    } else {
                        mqStatus[0] = 1;
                        lockObj.notifyAllUnlock();
                    }
                }
            }
        }, mThreadId);

        // The publish runs on its own thread while this method goes on to open the socket.
        MqttHelper.getInstance().mqExchangePublish(deviceInfo.getnDevID(), uuid, callMqServiceHttpsResult, mThreadId, "setting").start();
        //----------------------------create end-------------------------------------
        //---------------------------- connect to mqExchange socket -----------------
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: Start connect mqExchange socket");
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: callMqServiceHttpsResult = " + String.valueOf(callMqServiceHttpsResult));
        // In direct mode appTrsIp is null, so the device IP is used. In relay mode both names hold
        // the same transfer IP.
        socket = Functions.connectToServer(TextUtils.isEmpty(appTrsIp) ? strIP : appTrsIp, appTrsPort, 8000);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startVideoCalAutoTest: connect mqExchange socket error");
            String resultStr = "socket为空";
            MqExchangeMap.onMQResultCallBack(resultStr);
            return nResult;
        }
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: finish connect mqExchange socket");
        try {
            if (socket.isConnected() && !socket.isClosed()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            // The streams may still be null here, and they are passed as they are.
            Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
            e.printStackTrace();
            String resultStr = "socket已断开";
            MqExchangeMap.onMQResultCallBack(resultStr);
            return nResult;
        }
        if (outputStream == null || inputStream == null) {
            Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
            String resultStr = "socket已断开";
            MqExchangeMap.onMQResultCallBack(resultStr);
            return nResult;
        }
        //---------------------------- wait start -----------------------------------
        if (bRelay) {
            // Relay only: the channel handle and token from the HTTPS result go to the transfer
            // server first. Its 64-byte reply must carry cmd 1101 and result 1000 before the MQ
            // wait starts.
            byte[] requestBuffer = Protocol.createForwardRequestBuffer(deviceInfo.getnDevID(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
            if (requestBuffer == null) {
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                LogUtils.e("DeviceConfigSetting", "startVideoCalAutoTest: createFrowardRequestBuffer is null!");
                String resultStr = "响应buff为空";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            try {
                outputStream.write(requestBuffer, 0, requestBuffer.length);
                outputStream.flush();
            } catch (IOException e) {// 写入对端返回错误
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                LogUtils.e("DeviceConfigSetting", IoExceptionAppender.appendIoException(e, new StringBuilder("startVideoCalAutoTest: send forward req fail! e=")));
                String resultStr = "响应头为空";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            byte[] forwardResponseBuffer = new byte[64];
            Arrays.fill(forwardResponseBuffer, (byte) 0x00);
            int readSize = Functions.readBuffer(inputStream, forwardResponseBuffer, 0, 64, 5000);
            LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: read forward resp size=" + readSize);
            ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(forwardResponseBuffer);
            LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp=" + (forwardResponse == null ? null : forwardResponse.toString()));
            if (forwardResponse == null || forwardResponse.cmd != 1101) {
                LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp = null");
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                String resultStr = "响应结果头为空";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
            if (forwardResponse.result != 1000) {
                LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: forwardResp result != 1000");
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                String resultStr = "响应结果失败";
                MqExchangeMap.onMQResultCallBack(resultStr);
                return nResult;
            }
        }

        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: wait mq result start" + mqStatus[0]);
        boolean threadFlag;
        // The status is checked under resultLock before waiting, so a callback that already fired
        // skips the wait. Otherwise the wait lasts at most 10000 ms.
        synchronized (resultLock) {
            threadFlag = mqStatus[0] == 0;
        }
        if (threadFlag) {
            lockObj.waitLock(10000L);
        }
        // A status still at 0 after the wait counts as a failure, just like status 2.
        if (mqStatus[0] != 1) {
            Functions.closeSocket(socket, inputStream, outputStream);
            String resultStr = "mq发布失败";
            MqExchangeMap.onMQResultCallBack(resultStr);
            return nResult;
        }
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: wait mq result finish.");
        // The key exchange reuses the same socket. 256 is the only success value; sid and sKey
        // then feed both the handle and the config socket.
        keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSocket(socket, bRelay, deviceInfo, uuid);
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: nResult =" + nResult);
        if (keyExchangeHttpsResult.getResult() != 256) {
            Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
            nResult = keyExchangeHttpsResult.getResult();
            return nResult;
        }
        int sid = keyExchangeHttpsResult.getSid();
        byte[] s_key = keyExchangeHttpsResult.getsKey();
        LogUtils.d("DeviceConfigSetting", "startVideoCalAutoTest: KeyExchangeHttpsResult finish.");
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
        loginHandle.setSid(sid);
        loginHandle.setsKey(s_key);
        loginHandle.setChannelHandle(0);
        loginHandle.setChannelToken(null);
        loginHandle.setlHandle(0L);
        loginHandle.setlTokenSession(0L);
        // Relay mode marks the handle as MR and not LAN; direct mode is the reverse.
        if (!bRelay) {
            loginHandle.setMRMode(false);
            loginHandle.setbInLan(true);
        } else {
            loginHandle.setMRMode(true);
            loginHandle.setbInLan(false);
        }
        loginHandle.setStrIP(deviceInfo.getStrIP());
        loginHandle.setStrLanIP(deviceInfo.getStrIP());
        loginHandle.setnPort(8089);
        loginHandle.setStrMRServer(null);
        loginHandle.setnMRPort(0);
        LoginHelper.setDeviceConfigSocket(socket, bRelay, s_key, sid);
        JSONObject objSend = new JSONObject();
        // With loop=3, internalStart=5, internalEnd=10 and callStart=2, the body sent is
        // {"tid":1,"act":actId,"args":{"loop":3,"intv":[5,10],"call":[2,1]}}. The second call
        // entry is always 1.
        ArrayList arrayList = new ArrayList();
        arrayList.add(internalStart);
        arrayList.add(internalEnd);
        ArrayList arrayListCall = new ArrayList();
        arrayListCall.add(callStart);
        arrayListCall.add(1);
        try {
            objSend.put("tid", 1);
            objSend.put("act", actId);
            JSONObject objS = new JSONObject();
            objS.put("loop", loop);
            JSONArray jsonArr = new JSONArray(arrayList);
            objS.put("intv", jsonArr);
            JSONArray jsonArr1 = new JSONArray(arrayListCall);
            objS.put("call", jsonArr1);
            objSend.put("args", objS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long action = Protocol.DAID_EVTLKG_TEST_CONTROL;
        ActionResult response = startActionNewPlatform(deviceInfo, loginHandle, action, objSend);
        nResult = response.getResult();
        return nResult;
    }

    /**
     * Builds an "HH:MM:SS" text, zero-padding each value below 10. For example, 9, 5, 30 gives
     * "09:05:30". Values of 100 or more are written in full.
     */
    public String appendStrTime(int hour, int minute, int second) {
        String time = "";
        time = hour >= 10 ? time + hour : time + "0" + hour;
        time += ":";
        time = minute >= 10 ? time + minute : time + "0" + minute;
        time += ":";
        time = second >= 10 ? time + second : time + "0" + second;
        return time;
    }
}
