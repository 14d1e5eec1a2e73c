/*
 * Sends a doorbell quick-reply status to a device and reports the outcome as an int: 256 on
 * success, -257 when the exchange could not be completed, or the device's own code otherwise.
 * doorbellQuickReply picks between two raw-socket paths: a direct 256-byte request to the device's
 * IP, or a 412-byte request through the relay server connection. It tries the second path only
 * when the first returns exactly -257. doorbellQuickReplyFromMQ is a separate route: it waits for
 * the MQTT link, fills a fresh LoginHandle, and writes the status as a config value through
 * DeviceConfigSetting.
 */
package com.ralnoto.sdk.setting;

import android.text.TextUtils;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MqExchangeMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class DoorBellSetting {
    private static final String TAG = "DoorBellSetting";

    /**
     * Opens a TCP connection to the device (5000 passed as the connect timeout), writes one
     * fixed-size request with command 387 and reads one reply. It returns 256 when the reply
     * carries command 487 and value 1001. It returns the reply's third int when the command is 487
     * with any other value, and -257 in every other case.
     */
    public static int doorbellQuickReplyFromDevice(DeviceInfo deviceInfo, long lHandle, short status) {
        LogUtils.i(TAG, "doorbellQuickReplyFromDevice");
        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());
        // -257 is kept when the socket cannot be opened, the streams cannot be obtained, the write
        // fails, nothing is read, or the reply command is not 487; doorbellQuickReply treats
        // exactly this value as the cue to try the other path.
        int ret = -257;
        if (socket == null) {
            return ret;
        }
        boolean isConnected = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // If isConnected() is false, or getting a stream throws, no request is sent and both
            // stream references may still be null when closeSocket is reached.
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                isConnected = true;
            }
        } catch (IOException e) {
            // treated as not connected
        }
        if (isConnected) {
            int readSize = 0;
            byte[] writeBuffData = new byte[256];
            byte[] readBuffData = new byte[256];
            Arrays.fill(writeBuffData, (byte) 0);
            Arrays.fill(readBuffData, (byte) 0);
            // request: command, device id, flag, handle, reply id
            Functions.IntToBytes(387, writeBuffData, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), writeBuffData, 4);
            Functions.IntToBytes(1, writeBuffData, 8);
            Functions.IntToBytes(lHandle, writeBuffData, 9);
            Functions.ShortToBytes(status, writeBuffData, 13);
            try {
                // The whole 256-byte buffer is sent, so every byte not set above goes out as zero.
                outputStream.write(writeBuffData, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // This early return skips the shared close at the end, so the socket is closed
                // here.
                Functions.closeSocket(socket, inputStream, outputStream);
                return ret;
            }
            Arrays.fill(readBuffData, (byte) 0);
            // The reply buffer was zeroed just before, so a short reply still parses and any
            // missing trailing fields read as 0.
            readSize = Functions.readBuffer(inputStream, readBuffData, 0, 256, 4000);
            LogUtils.d(TAG, "doorbellQuickReplyFromDevice readSize = " + readSize);
            if (readSize > 0) {
                int resCmd;
                int resValue;
                int desc;
                resCmd = Functions.BytesToInt(readBuffData, 0);
                resValue = Functions.BytesToInt(readBuffData, 4);
                desc = Functions.BytesToInt(readBuffData, 8);
                LogUtils.d(TAG, "doorbellQuickReplyFromDevice resCmd = " + resCmd + ", resValue = " + resValue + ", desc = " + desc);
                // Example: a reply of 487/1001/x gives 256, and 487/5/3 gives 3. A reply of
                // 488/1001/0 leaves -257.
                if (resCmd == 487) {
                    if (resValue == 1001) {
                        ret = 256;
                    } else {
                        // If the device reports -257 here, the caller cannot tell it from a
                        // transport failure and will fall back to the other path.
                        ret = desc;
                    }
                }
            }
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return ret;
    }

    /**
     * Returns -257 without any network call when either argument is null. A LAN handle tries the
     * device first and then the server, and a non-LAN handle tries them in the reverse order. Only
     * a result of exactly -257 triggers the second attempt, so a device error code such as 3 is
     * returned as is.
     */
    public static int doorbellQuickReply(DeviceInfo deviceInfo, LoginHandle loginHandle, short status) {
        LogUtils.d(TAG, "doorbellQuickReply() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], responseId = [" + status + "]");
        int nResult = -257;
        if (deviceInfo == null || loginHandle == null) {
            return nResult;
        }
        boolean bInLan = loginHandle.isbInLan();
        if (bInLan) {
            nResult = doorbellQuickReplyFromDevice(deviceInfo, loginHandle.getlHandle(), status);
            if (nResult == -257) {
                nResult = doorbellQuickReplyFromServer(deviceInfo, status);
            }
        } else {
            nResult = doorbellQuickReplyFromServer(deviceInfo, status);
            if (nResult == -257) {
                nResult = doorbellQuickReplyFromDevice(deviceInfo, loginHandle.getlHandle(), status);
            }
        }
        return nResult;
    }

    /**
     * Works only when GlobalDefines.sAppMode is 1 and the device has an MQ position other than -1;
     * otherwise it returns -257. The result is whatever setConfigInfoNewPlatform reports for a
     * single write of the status to the alarm-event switch datapoint.
     */
    public static int doorbellQuickReplyFromMQ(DeviceInfo deviceInfo, int status) {
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setPver(deviceInfo.getPver());
        loginHandle.setnResult(-257);
        if (GlobalDefines.sAppMode != 1) {
            return -257;
        }
        // A position of -1 means no MQ connection slot is recorded for this device, so nothing can
        // be sent.
        int nIndex = MqttHelper.getInstance().getDeviceMqInfoMapItem(deviceInfo.getnDevID()).getPosition();
        if (nIndex == -1) {
            return -257;
        }
        // A new thread id is registered under "live" for this device before the wait below, so it
        // stays registered even if the wait times out.
        int iThreadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("live", iThreadId, deviceInfo.getnDevID());
        LogUtils.d(TAG, "loginForNewPlatformMqDevice() called with: 1" + MqttHelper.getInstance().isConnected(nIndex));
        int retryCount = 0;
        // Polls every 50 sleep units. The counter is checked after each sleep, so the timeout
        // fires on the sleep taken when retryCount is already 200, which is 201 sleeps in all. The
        // timeout then records an exchange time of -1 with code 9, reports a not-connected message
        // and returns -257.
        while (!MqttHelper.getInstance().isConnected(nIndex)) {
            try {
                Thread.sleep(50);

                if (retryCount >= 200) {
                    MqExchangeMap.setMqExchangeTimeInfo(deviceInfo.getnDevID(), -1L, 9);
                    MqExchangeMap.onMQResultCallBack("集群未连接");
                    return -257;
                }
                retryCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // LAN mode is chosen only when the online status is 101 and an IP is present. For example,
        // status 101 with an empty IP, or any other status, uses relay (MR) mode.
        boolean isMR = !(deviceInfo.getnOnLineStat() == 101 && !TextUtils.isEmpty(deviceInfo.getStrIP()));
        LogUtils.d(TAG, "loginForNewPlatformMqDevice isMR=" + isMR + "  " + deviceInfo.getnOnLineStat() + deviceInfo.getStrIP());
        KeyExchangeHttpsResult mResult = null;
        // PSK key exchange is requested only when the device ability object exists and does not
        // mark a low-power device.
        boolean isSupportPskKeyExchange = deviceInfo.getDevAbility() != null && !deviceInfo.getDevAbility().isLowPowerDevice();

        int mSid = 0;
        byte[] msKey = null;
        // If no key exchange result comes back, the login goes on with sid 0 and a null session
        // key.
        mResult = KeyExchangeHelper.getKeyExchangeHttpsResult(deviceInfo.getnDevID(), isSupportPskKeyExchange);
        if (mResult != null) {
            mSid = mResult.getSid();
            msKey = mResult.getsKey();
        }

        // The handle is marked successful and filled with fixed defaults (channel 1, port 8089,
        // zero handle and session), because no login exchange takes place on this route.
        loginHandle.setnResult(256);
        loginHandle.setGetStatusSuccess(false);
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
        loginHandle.setSid(mSid);
        loginHandle.setsKey(msKey);
        loginHandle.setChannelHandle(0);
        loginHandle.setChannelToken(null);
        loginHandle.setlHandle(0);
        loginHandle.setlTokenSession(0);
        if (!isMR) {
            loginHandle.setMRMode(false);//lan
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
        // Only one datapoint is written; the status int is passed through unchanged as its value.
        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
        jsonObjects.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_EVTLKG_ALARMEVENT_SW, status));
        return DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle, jsonObjects, null, null, null, false).getnResult();
    }

    /**
     * Connects through connectToMRServer rather than to the device's IP and sends a 412-byte
     * request with outer command 881. The request carries the phone type, the device domain, port
     * and username, an encrypted password, the device id, and the same inner command 387 with the
     * status. The reply is read and mapped to 256, the device's code or -257 by the same rules as
     * the direct path.
     */
    public static int doorbellQuickReplyFromServer(DeviceInfo deviceInfo, short status) {
        LogUtils.i(TAG, "doorbellQuickReplyFromServer");
        // The stored password is passed through changeDevPwd before it is encrypted.
        String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        int nTempUserID = deviceInfo.getnDevID();
        int nPort = 0;
        int[] realPort = new int[0];
        Socket socket = Functions.connectToMRServer(null, nPort, 5000, nTempUserID, realPort);
        int ret = -257;
        if (socket == null) {
            return ret;
        }
        boolean isConnected = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                isConnected = true;
            }
        } catch (IOException e) {
            // treated as not connected
        }
        if (isConnected) {
            int readSize = 0;
            byte[] writeBuffData = new byte[412];
            byte[] readBuffData = new byte[412];
            Arrays.fill(writeBuffData, (byte) 0);
            Arrays.fill(readBuffData, (byte) 0);
            Functions.IntToBytes(881, writeBuffData, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, writeBuffData, 4);
            String strDomain = deviceInfo.getStrDomain();
            if (strDomain != null) {
                // Domain and username bytes use the platform default charset and are copied raw at
                // offsets 8 and 62; fields written later overwrite the same buffer positions if
                // the two overlap.
                byte[] domainBytes = strDomain.getBytes();
                System.arraycopy(domainBytes, 0, writeBuffData, 8, domainBytes.length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), writeBuffData, 58);
            if (deviceInfo.getStrUsername() != null) {
                byte[] usernameBytes = deviceInfo.getStrUsername().getBytes();
                System.arraycopy(usernameBytes, 0, writeBuffData, 62, usernameBytes.length);
            }
            // temp starts as 112 zero bytes and is replaced only if encryption succeeds. With no
            // password, or when encryption throws, the zero-filled array is what gets copied into
            // the buffer.
            byte[] temp = new byte[112];
            Arrays.fill(temp, (byte) 0);
            if (strPassword != null) {
                // These four fixed bytes, the clear-text key and the encrypted password are
                // written only when a password is present.
                writeBuffData[94] = 127;
                writeBuffData[95] = 111;
                writeBuffData[96] = 95;
                writeBuffData[97] = 100;
                // The 16-character key from getCharAndNumr is placed in clear at offsets 98 to 113
                // and is also the key for the second encryption pass.
                String strKey = Functions.getCharAndNumr(16);
                byte[] strKeyBytes = strKey.getBytes();
                System.arraycopy(strKeyBytes, 0, writeBuffData, 98, strKeyBytes.length);
                try {
                    // The password is encrypted twice, first with LoginHelper.sRandomKey and then
                    // with the new key. The first 12 result bytes go to offsets 114 to 125.
                    temp = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes()), strKey.getBytes());
                    System.arraycopy(temp, 0, writeBuffData, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "doorbellQuickReplyFromServer exception: " + e.getCause());
                }
            }
            Functions.IntToBytes(deviceInfo.getnDevID(), writeBuffData, 126);
            // Offsets 130 to 136 repeat the direct request's command 387, the flag byte 1 and the
            // status.
            Functions.IntToBytes(387, writeBuffData, 130);
            writeBuffData[134] = (byte) 1;
            Functions.ShortToBytes(status, writeBuffData, 135);
            // remainder of the encrypted password after the first 12 bytes
            System.arraycopy(temp, 12, writeBuffData, 216, temp.length - 12);
            try {
                outputStream.write(writeBuffData, 0, 412);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(socket, inputStream, outputStream);
                return ret;
            }
            Arrays.fill(readBuffData, (byte) 0);
            // Reads up to 412 bytes, passing 4000 as the read timeout, into the zeroed buffer.
            readSize = Functions.readBuffer(inputStream, readBuffData, 0, 412, 4000);
            LogUtils.d(TAG, "doorbellQuickReplyFromServer readSize = " + readSize);
            if (readSize > 0) {
                int resCmd;
                int resValue;
                int desc;
                resCmd = Functions.BytesToInt(readBuffData, 0);
                resValue = Functions.BytesToInt(readBuffData, 4);
                desc = Functions.BytesToInt(readBuffData, 8);
                LogUtils.d(TAG, "doorbellQuickReplyFromServer resCmd = " + resCmd + ", resValue = " + resValue + ", desc = " + desc);
                // The explicit -257 assignments below leave the same value already set in ret;
                // they show that only command 487 counts as an answer.
                if (resCmd == 487) {
                    if (resValue == 1001) {
                        ret = 256;
                    } else {
                        ret = desc;
                    }
                } else {
                    ret = -257;
                }
            } else {
                ret = -257;
            }
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return ret;
    }

}
