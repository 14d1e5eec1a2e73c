/*
 * Sends lens-calibration settings to multi-lens zoom cameras and pulls per-lens calibration images
 * back from them. New-platform devices get the settings as one JSON datapoint through
 * DeviceConfigSetting. Older devices get a fixed-layout binary command, sent either straight to
 * the device over LAN or relayed through a server, and the other route is tried when the first
 * returns -257. Image retrieval on older devices is one socket exchange: it asks for the lens
 * count, then streams each lens picture in acknowledged chunks; newer devices use
 * DeviceFileSetting downloads with retries and key re-exchange. The static activeRequestId links
 * the socket image flow to stopGetLenImage: each new request or stop call advances it, and a
 * running loop that sees a changed id gives up.
 */
package com.ralnoto.sdk.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCalibrateMultiZoomSetting {

    /**
     * Id of the socket image request that may keep running. nextRequestId increments it under the
     * class lock, and startGetLenImage compares its own id against it before and after each
     * blocking step, so a newer request or stopGetLenImage ends an older one at its next check.
     * Volatile so those unsynchronized reads see an increment made on another thread.
     */
    public static volatile int activeRequestId = 0;

    /**
     * 开始调节镜头
     *
     * @param deviceInfo          {@link DeviceInfo}
     * @param loginHandle         {@link LoginHandle}
     * @param lenCalibrateInfo    {@link LenCalibrateInfo}
     * @return 执行结果
     */
    public static int startLenCalibrate(DeviceInfo deviceInfo, LoginHandle loginHandle, LenCalibrateInfo lenCalibrateInfo) {
        LogUtils.d("DeviceCalibrateMultiZoomSetting", "startLenCalibrate() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], lenCalibrateInfo = [" + lenCalibrateInfo + "]");
        // -257 is returned when any argument is null and stays the result when no route produces a
        // usable answer; the old-platform branch below uses this same value to decide whether to
        // try the other route.
        int nResult = -257;
        if (null == deviceInfo || null == loginHandle || null == lenCalibrateInfo) {
            return nResult;
        }
        // Platform types at or above DEVICE_PLATFORM_TYPE_NEW take the JSON config path; every
        // lower type falls to the binary socket commands in the else branch.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            JSONObject lenctr = new JSONObject();
            try {
                // Action 4 sends only the on/off flag; any other action also sends the scale and
                // the list of offset pairs. For example, two entries with offsets (3,-1) and (0,2)
                // become lenctr [[3,-1],[0,2]]. Only offsets go into the JSON, in list order;
                // camera ids are not sent on this path.
                if (lenCalibrateInfo.getAction() == 4) {
                    lenctr.put("en", lenCalibrateInfo.isOffsetSwitch() ? 1 : 0);
                } else {
                    JSONArray ctrArr = new JSONArray();
                    // A null list yields an empty lenctr array rather than an error, so the switch
                    // and scale are still sent.
                    if (lenCalibrateInfo.getCalibrateInfoList() != null) {
                        for (int i = 0; i < lenCalibrateInfo.getCalibrateInfoList().size(); i++) {
                            JSONArray ctr = new JSONArray();
                            ctr.put(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetX());
                            ctr.put(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetY());
                            ctrArr.put(ctr);
                        }
                    }
                    lenctr.put("en", lenCalibrateInfo.isOffsetSwitch() ? 1 : 0);
                    lenctr.put("scale", lenCalibrateInfo.getScale());
                    lenctr.put("lenctr", ctrArr);
                }
            } catch (JSONException e) {
                // -274 reports a failure while building the JSON, kept apart from the -257 default
                // so callers can tell the two cases apart.
                return -274;
            }
            ArrayList<JSONObject> nameValues = new ArrayList<>();
            // The object becomes the value of the DPID_HYBRID_ZOOM_CALIBRATION datapoint and is
            // sent as a one-element list in a single call.
            JSONObject nameValueObj = DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_HYBRID_ZOOM_CALIBRATION, lenctr);
            nameValues.add(nameValueObj);
            DeviceConfigInfo info = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle, nameValues);
            // A null reply from setConfigInfoNewPlatform leaves nResult at -257.
            if (null != info) {
                nResult = info.getnResult();
            }
        } else {
            // Old platform: the route matching the current connection goes first. Both helpers
            // return only -257 or 256, so the fallback runs exactly when the first attempt did not
            // succeed, and a 256 from either is returned as is.
            if (loginHandle.isbInLan()) { // currently lan
                nResult = startLenCalibrateFromDevice(deviceInfo, loginHandle.getlHandle(), lenCalibrateInfo);
                if (nResult == -257) { // try wan when lan failed
                    nResult = startLenCalibrateFromServer(deviceInfo, lenCalibrateInfo);
                }
            } else { // currently wan
                nResult = startLenCalibrateFromServer(deviceInfo, lenCalibrateInfo);
                if (nResult == -257) { // try lan when wan failed
                    nResult = startLenCalibrateFromDevice(deviceInfo, loginHandle.getlHandle(), lenCalibrateInfo);
                }
            }
        }
        return nResult;
    }

    /**
     * Sends the calibration command straight to the device at its stored IP and port and waits for
     * one reply. The 256-byte request holds command 393 at 0, the device id at 4, a flag byte 1 at
     * 8, the login handle from 9, the switch byte at 13 (1 when on, 10 when off), the action at
     * 14, the entry count at 15 and then 9 bytes per entry: camera id, offset X, offset Y. Returns
     * 256 only when the reply header reads 493 and 1001, otherwise -257.
     */
    public static int startLenCalibrateFromDevice(DeviceInfo deviceInfo, long lHandle, LenCalibrateInfo lenCalibrateInfo) {
        // 返回值 结果信息
        int nResult = -257;
        Socket socket = null;
        // 5 s to connect; the reply read further down uses its own 4 s timeout.
        int nTimeout = 5000;
        socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), nTimeout, deviceInfo.getnDevID());
        if (socket == null) {
            LogUtils.e("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromDevice: socket is null.");
            return nResult;
        }
        boolean bFlag = false;
        InputStream is = null;
        OutputStream os = null;
        // 获取输入输出流成功标识
        try {
            // Streams are fetched only from a connected socket; otherwise bFlag stays false,
            // nothing is sent, and the socket is just closed at the end.
            if (socket.isConnected()) {
                bFlag = true;
                os = socket.getOutputStream();
                is = socket.getInputStream();
            }
        } catch (IOException e) {
            bFlag = false;
            LogUtils.e("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromDevice: e=" + e);
        }
        if (bFlag) {
            // Zero-filled so every unused byte, including the tail after the last entry, goes out
            // as zero.
            byte[] dataBuf = new byte[256];
            Arrays.fill(dataBuf, (byte) 0);
            Functions.IntToBytes(393, dataBuf, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), dataBuf, 4);
            Functions.IntToBytes(1, dataBuf, 8);
            // The handle fills bytes 9 to 12, straight after the single flag byte at 8, so from
            // here on the fields are not 4-byte aligned.
            Functions.IntToBytes(lHandle, dataBuf, 9);
            dataBuf[13] = (byte) (lenCalibrateInfo.isOffsetSwitch() ? 1 : 10);
            dataBuf[14] = (byte) lenCalibrateInfo.getAction();
            // The count is cast to one byte. Each entry takes 9 bytes from offset 16: with two
            // entries the list fills bytes 16 to 33 and pivot ends at 34. The 256-byte buffer has
            // room for at most 26 entries ((256 - 16) / 9).
            int len = lenCalibrateInfo.getCalibrateInfoList() != null ? lenCalibrateInfo.getCalibrateInfoList().size() : 0;
            dataBuf[15] = (byte) len;
            int pivot = 16;
            for (int i = 0; i < len; i++) {
                dataBuf[pivot] = (byte) lenCalibrateInfo.getCalibrateInfoList().get(i).getCameraId();
                Functions.IntToBytes(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetX(), dataBuf, pivot + 1);
                Functions.IntToBytes(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetY(), dataBuf, pivot + 5);
                pivot += 9;
            }
            boolean bResult = true;
            try {
                // The full 256 bytes are written whatever the number of entries filled.
                os.write(dataBuf, 0, dataBuf.length);
                os.flush();
            } catch (IOException e) {
                bResult = false;
                LogUtils.e("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromDevice: e=" + e);
            }
            if (bResult) {
                nTimeout = 4000;
                Arrays.fill(dataBuf, (byte) 0);
                // The buffer is cleared and reused for the reply; at most 32 bytes are read, and
                // only the first two ints, command and result, are checked.
                int nReadData = Functions.readBuffer(is, dataBuf, 0, 32, nTimeout);
                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromDevice: readSize = " + nReadData);
                if (nReadData > 0) {
                    int cmd = Functions.BytesToInt(dataBuf, 0);
                    int nResponse = Functions.BytesToInt(dataBuf, 4);
                    LogUtils.d("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromDevice: " + cmd + " " + nResponse);
                    // Any other pair, or a read of zero or fewer bytes, leaves -257 so the caller
                    // tries the other route.
                    if (cmd == 493 && nResponse == 1001) {
                        nResult = 256;
                    }
                }
            }
        }
        // Reached on every path once the socket exists, including a failed stream fetch or write.
        Functions.closeSocket(socket, is, os);
        return nResult;
    }

    /**
     * Relays the same calibration command through the server that connectToMRServer picks, so it
     * works without LAN access. The 412-byte request starts with command 881, the phone type, the
     * device domain at 8, the port at 58, the user name at 62 and the credentials; from 126 follow
     * the device id, command 393 and the same switch, action, count and entry layout as the direct
     * path. Returns 256 on a 493/1001 reply, otherwise -257.
     */
    public static int startLenCalibrateFromServer(DeviceInfo deviceInfo, LenCalibrateInfo lenCalibrateInfo) {
        String strPass = deviceInfo.getStrPassword();
        // 变形密码
        strPass = GlobalDefines.changeDevPwd(strPass);
        int nDevID = deviceInfo.getnDevID();
        int[] nResult = new int[0];
        // 返回值 结果信息
        int nRe = -257;
        Socket socket = null;
        int nTimeout = 5000;
        socket = Functions.connectToMRServer(null, 0, nTimeout, nDevID, nResult);
        if (socket == null) {
            LogUtils.e("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromServer: socket is null.");
            return nRe;
        }
        boolean bFlag = false;
        InputStream is = null;
        OutputStream os = null;
        // 获取输入输出流成功标识
        try {
            if (socket.isConnected()) {
                bFlag = true;
                os = socket.getOutputStream();
                is = socket.getInputStream();
            }
        } catch (IOException e) {
            bFlag = false;
            LogUtils.e("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromServer: e=" + e);
        }
        if (bFlag) {
            // 412 bytes: the header and entries, plus the remaining encrypted password bytes
            // placed from offset 216.
            byte[] dataBuf = new byte[184 + 228];
            Arrays.fill(dataBuf, (byte) 0);
            Functions.IntToBytes(881, dataBuf, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, dataBuf, 4);
            String strDomain = deviceInfo.getStrDomain();
            if (strDomain != null) {
                // String bytes are copied at full length with no cut-off, so the domain has to fit
                // the 50 bytes before the port at 58.
                System.arraycopy(strDomain.getBytes(), 0, dataBuf, 8, strDomain.getBytes().length);
            }
            // 格式化端口
            Functions.IntToBytes(deviceInfo.getnPort(), dataBuf, 58);
            String strUser = deviceInfo.getStrUsername();
            if (strUser != null) {
                // The user name sits between the port (58 to 61) and the fixed bytes at 94, a
                // 32-byte slot, again copied without a length check.
                System.arraycopy(strUser.getBytes(), 0, dataBuf, 62, strUser.getBytes().length);
            }
            // 密码加密处理
            byte[] bytePass = new byte[112];
            Arrays.fill(bytePass, (byte) 0);
            // With no password the fixed bytes, random string and password slots stay zero, and
            // the zero-filled bytePass is what gets copied at 216.
            if (strPass != null) {
                // Four fixed bytes precede the 16-character random string at 98; the same string
                // is used as the key of the outer encryption layer below.
                dataBuf[94] = 0x7f;
                dataBuf[95] = 0x6f;
                dataBuf[96] = 0x5f;
                dataBuf[97] = 0x64;
                String sRandomString = Functions.getCharAndNumr(16);
                System.arraycopy(sRandomString.getBytes(), 0, dataBuf, 98, sRandomString.getBytes().length);
                try {
                    // The password is encrypted twice, first with LoginHelper.sRandomKey and then
                    // with the random string. The first 12 bytes of the result go at 114 to 125,
                    // just before the device id; the rest is placed from 216, after the entries.
                    // If encryption throws, bytePass keeps its 112 zero bytes.
                    bytePass = Functions.encrypt(Functions.encrypt(strPass.getBytes(), LoginHelper.sRandomKey.getBytes()), sRandomString.getBytes());
                    System.arraycopy(bytePass, 0, dataBuf, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromServer: e = " + e);
                }
            }
            Functions.IntToBytes(nDevID, dataBuf, 126);
            Functions.IntToBytes(393, dataBuf, 130);
            dataBuf[134] = (byte) (lenCalibrateInfo.isOffsetSwitch() ? 1 : 10);
            dataBuf[135] = (byte) lenCalibrateInfo.getAction();
            int len = lenCalibrateInfo.getCalibrateInfoList() != null ? lenCalibrateInfo.getCalibrateInfoList().size() : 0;
            dataBuf[136] = (byte) len;
            // Entries start at 137. Eight 9-byte entries end at offset 208, below the password
            // tail at 216, while a ninth would reach 217 and overlap it.
            int pivot = 137;
            for (int i = 0; i < len; i++) {
                dataBuf[pivot] = (byte) lenCalibrateInfo.getCalibrateInfoList().get(i).getCameraId();
                Functions.IntToBytes(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetX(), dataBuf, pivot + 1);
                Functions.IntToBytes(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetY(), dataBuf, pivot + 5);
                pivot += 9;
            }
            // Copies bytePass from its 13th byte on; with the 112-byte zero array that is 100
            // bytes, filling 216 to 315.
            System.arraycopy(bytePass, 12, dataBuf, 216, bytePass.length - 12);
            boolean bResult = true;
            try {
                os.write(dataBuf, 0, dataBuf.length);
                os.flush();
            } catch (IOException e) {
                bResult = false;
                LogUtils.e("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromServer: e=" + e);
            }
            // 2.读取服务器返回结果
            if (bResult) {
                nTimeout = 4000;
                Arrays.fill(dataBuf, (byte) 0);
                // Unlike the direct path this reads up to the whole 412-byte buffer, but again
                // only the first two ints are checked.
                int nReadData = Functions.readBuffer(is, dataBuf, 0, dataBuf.length, nTimeout);
                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromServer: readSize = " + nReadData);
                if (nReadData > 0) {
                    int cmd = Functions.BytesToInt(dataBuf, 0);
                    int nResponse = Functions.BytesToInt(dataBuf, 4);
                    LogUtils.d("DeviceCalibrateMultiZoomSetting", "startLenCalibrateFromServer: " + cmd + " " + nResponse);
                    if (cmd == 493 && nResponse == 1001) {
                        nRe = 256;
                    }
                }
            }
        }
        Functions.closeSocket(socket, is, os);
        return nRe;
    }

    /**
     * 开始执行获取镜头影像的动作
     *
     * @param deviceInfo   设备信息
     * @param loginHandle  登录句柄
     * @param getType      获取类型 bit0: 获取镜头数量 bit1: 获取镜头影像
     * @param reqLenCount  请求多少个镜头
     * @param getImgCallback 目标对象
     * @return 执行结果
     */
    public static int startGetLenImage(DeviceInfo deviceInfo, LoginHandle loginHandle, int getType, int reqLenCount,
                                       GetLenImageCallback getImgCallback) {
        // Old-platform flow on one socket: an optional relay handshake in MR mode, then the lens
        // count when bit 0 of getType is set, then the images when bit 1 is set. Returns 256 when
        // the requested steps succeeded, 0 otherwise, and -274 only for null arguments. Both
        // callbacks are called on the calling thread, which blocks for the whole exchange.
        LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], getType = ["
                + getType + "], reqLenCount = [" + reqLenCount + "], callback = [" + getImgCallback + "]");
        if (null == deviceInfo || null == loginHandle || null == getImgCallback) {
            return -274;
        }
        // Taking a fresh id here cancels any earlier call still running; this call in turn stops
        // when another call or stopGetLenImage moves the id on.
        int startNo = nextRequestId();
        String strIP = loginHandle.getStrIP();
        String strLanIp = loginHandle.getStrLanIP();
        int nPort = loginHandle.getnPort();
        boolean bModeMR = loginHandle.isMRMode();
        String mrAddress = loginHandle.getStrMRServer();
        int mrPort = loginHandle.getnMRPort();
        String strDomain = loginHandle.getStrDomain();
        int nDeviceID = loginHandle.getnDeviceID();
        long lHandle = loginHandle.getlHandle();
        long lTokenSession = loginHandle.getlTokenSession();
        int phoneType = Defines.PHONE_TYPE_ANDROID;
        String strUser = loginHandle.getStrUsername();
        // The token sent in MR mode is the login password after changeDevPwd, the same transform
        // used by startLenCalibrateFromServer.
        String strToken = GlobalDefines.changeDevPwd(loginHandle.getStrPassword());
        int nTimeout;
        // 定义套接字
        Socket socket = null;
        OutputStream os = null;
        InputStream is = null;
        // 返回值 结果信息
        int nResult = 0;
        try {
            // MR mode connects through the relay server with an 8 s timeout; otherwise it connects
            // directly to the login IP and port with 2 s.
            if (bModeMR) {
                // 创建socket连接
                nTimeout = 8000;
                socket = Functions.connectToMRServer(null, 0, nTimeout, nDeviceID);
            } else {
                // 创建socket连接
                nTimeout = 2000;
                socket = Functions.connectToServer(strIP, nPort, nTimeout);
            }
            if (null == socket) {
                LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: socket is null.");
                // Early failures return nResult, still 0 at this point.
                return nResult;
            }

            int nConnectTimes = 0;
            int nMaxConnect = 3;
            // 检测socket是否建立链接
            boolean bConnect = false;
            // Up to 3 checks, each followed by a 50 ms sleep when not yet connected, so at most
            // 150 ms of waiting.
            while (nConnectTimes < nMaxConnect) {
                if (socket.isConnected()) {
                    bConnect = true;
                    break;
                }
                Thread.sleep(50);
                nConnectTimes += 1;
            }
            // Checked after the wait so a cancelled request stops before anything is sent.
            if (startNo != activeRequestId) {
                return nResult;
            }
            if (!bConnect) {
                LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: connect fail.");
                return nResult;
            }
            os = socket.getOutputStream();
            is = socket.getInputStream();
            // 获取输入输出流成功标识
            if (os != null && is != null) {
                byte[] sendBuf = new byte[256];
                // In MR mode the relay has to accept a 161 handshake before any device command
                // goes over the same socket.
                if (bModeMR) {
                    // build MR get lens info:161
                    {
                        Arrays.fill(sendBuf, (byte) 0);
                        // The type, domain, port and user fields mirror the header in
                        // startLenCalibrateFromServer, but here the 16-character random key sits
                        // at 94 and the whole doubly encrypted token is copied from 110, with no
                        // fixed bytes.
                        Functions.IntToBytes(161, sendBuf, 0);
                        Functions.IntToBytes(phoneType, sendBuf, 4);
                        if (strDomain != null) {
                            System.arraycopy(strDomain.getBytes(), 0, sendBuf, 8, strDomain.getBytes().length);
                        }
                        Functions.IntToBytes(nPort, sendBuf, 58);
                        if (strUser != null) {
                            System.arraycopy(strUser.getBytes(), 0, sendBuf, 62, strUser.getBytes().length);
                        }
                        String randomKey = Functions.getCharAndNumr(16);
                        System.arraycopy(randomKey.getBytes(), 0, sendBuf, 94, randomKey.getBytes().length);
                        try {
                            byte[] temp1 = LoginHelper.sRandomKey.getBytes();
                            byte[] temp2 = Functions.encrypt(strToken.getBytes(), temp1);
                            temp1 = Functions.encrypt(temp2, randomKey.getBytes());
                            System.arraycopy(temp1, 0, sendBuf, 110, temp1.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // send CMD get lens
                    int nLeft = 0;
                    // Up to 3 sends; after each, up to 3 waits of 2000 ms through
                    // checkReadForDataSize. The send loop ends early when its reported value
                    // reaches the buffer length (256), or on cancellation.
                    for (int nSendTimes = 0; nSendTimes < 3; nSendTimes++) {
                        if (startNo != activeRequestId) {
                            break;
                        }
                        os.write(sendBuf, 0, sendBuf.length);
                        os.flush();
                        int unlimitedLoop = 3;
                        while (startNo == activeRequestId && unlimitedLoop > 0) {
                            nLeft = IOManager.checkReadForDataSize(is, 16, 2000);
                            if (nLeft >= sendBuf.length) {
                                break;
                            }
                            LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: checkReadForDataSize=" + nLeft);
                            unlimitedLoop--;
                        }
                        if (nLeft >= sendBuf.length) {
                            break;
                        }
                    }
                    if (startNo != activeRequestId) {
                        return nResult;
                    }
                    nTimeout = 4000;
                    // The reply is read whether or not the waits above saw enough data; this 4 s
                    // read decides, and a negative count ends the call.
                    int nReadData = Functions.readBuffer(is, sendBuf, 0, sendBuf.length, nTimeout);
                    if (nReadData < 0) {
                        LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: mr readSize= " + nReadData);
                        return nResult;
                    }
                    int cmd = Functions.BytesToInt(sendBuf, 0);
                    int nResponse = Functions.BytesToInt(sendBuf, 4);
                    LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: mr recv cmd=" + cmd + ", result=" + nResponse);
                    // Only a 161 reply carrying 1001 continues; anything else returns with nResult
                    // still 0.
                    if (cmd != 161 || nResponse != 1001) {
                        return nResult;
                    }
                }
                // Stays 0 unless a count reply arrives; it only replaces the caller's reqLenCount
                // when getType is not exactly 2.
                int nReqLenCount = 0;
                if ((getType & 1) == 1) { // CMD:0x188
                    // send CMD get len-count
                    {
                        Arrays.fill(sendBuf, (byte) 0);
                        // Command 392 with the device id and flag 1; the handle is written at 9
                        // only when logged in over LAN, otherwise those bytes stay zero.
                        Functions.IntToBytes(392, sendBuf, 0);
                        Functions.IntToBytes(deviceInfo.getnDevID(), sendBuf, 4);
                        sendBuf[8] = 0x01;
                        if (loginHandle.isbInLan()) {
                            Functions.IntToBytes(loginHandle.getlHandle(), sendBuf, 9);
                        }
                        try {
                            os.write(sendBuf, 0, sendBuf.length);
                            os.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getCount e=" + e.toString());
                            Functions.closeSocket(socket, is, os);
                            socket = null;
                            is = null;
                            os = null;
                            // Returns 0 directly; the finally block still runs, and its null
                            // checks skip the streams already closed here.
                            return 0;
                        }
                    }
                    // recv lens count
                    {
                        if (startNo != activeRequestId) {
                            return 0;
                        }
                        // Polls up to 500 times every 20 ms, about 10 s, reading whatever is
                        // available; packets with any command other than 492 are ignored and
                        // polling goes on.
                        int nLoop = 500;
                        int nSleepTime = 20;
                        for (int i = 0; i < nLoop; i++) {
                            Thread.sleep(nSleepTime);
                            Arrays.fill(sendBuf, (byte) 0);
                            int nAvailable = is.available();
                            LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getCount recv loop=" + i + ", available = " + nAvailable);
                            if (nAvailable <= 0) {
                                continue;
                            }
                            int nReadData = is.read(sendBuf);
                            LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getCount recv readSize = " + nReadData);
                            if (nReadData <= 0) {
                                continue;
                            }
                            int cmd = Functions.BytesToInt(sendBuf, 0);
                            int nResponse = Functions.BytesToInt(sendBuf, 4);
                            LogUtils.i("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getCount recv cmd = " + cmd + " " + nResponse);
                            if (cmd == 492) {
                                if (nResponse == 1001) {
                                    // Byte 8 is the lens count and byte 9 the offset switch; both
                                    // are signed Java bytes, so values above 127 come out
                                    // negative.
                                    nReqLenCount = sendBuf[8];
                                    int nOffsetSwitch = sendBuf[9];
                                    LogUtils.i("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getCount recv lenCount=" + nReqLenCount + ", offsetSwitch=" + nOffsetSwitch);
                                    // The caller gets the count before any image is fetched, and
                                    // nResult 256 lets the image step run.
                                    getImgCallback.onRecvLenCount(nReqLenCount, nOffsetSwitch == 1);
                                    nResult = 256;
                                    break;
                                } else {
                                    // A 492 reply with any other result stops polling with count
                                    // 0, which also blocks the image step.
                                    nResult = 0;
                                    nReqLenCount = 0;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (startNo != activeRequestId) {
                    return 0;
                }
                // getType exactly 2 skips the count step and trusts the caller's reqLenCount;
                // otherwise the count received above replaces it, so getType 3 fetches as many
                // images as the device reported.
                if (getType == 2) {
                    nResult = 256;
                } else {
                    reqLenCount = nReqLenCount;
                }
                if ((getType & 2) == 2) { // CMD:0x18a
                    final int retLenCount = reqLenCount;
                    // get lens raw image
                    if (nResult == 256 && retLenCount > 0 && retLenCount < 8) {
                        // cacheBuf assembles one whole image; tmpBuf receives each 24-byte packet
                        // header.
                        byte[] cacheBuf = new byte[Defines.MAX_FRAME_SIZE];
                        int offset = 0;
                        byte[] tmpBuf = new byte[4096];
                        int nImgNum = 0;
                        // nMaxRetry is taken at the start of each lens and set back to 1 only
                        // after an image is delivered, so the first lens that yields no image ends
                        // the outer loop.
                        int nMaxRetry = 1;
                        // From here nResult is 0 until every requested lens has delivered an
                        // image.
                        nResult = 0;
                        for (int i = 0; i < retLenCount && nMaxRetry > 0; i++) {
                            if (startNo != activeRequestId) {
                                break;
                            }
                            --nMaxRetry;
                            {
                                Arrays.fill(sendBuf, (byte) 0);
                                // Request 394 carries the lens count, the lens index and 1, and
                                // only the first 16 bytes of the buffer are sent (256 - 240).
                                Functions.IntToBytes(394, sendBuf, 0);
                                sendBuf[4] = (byte) retLenCount;
                                sendBuf[5] = (byte) i;
                                sendBuf[6] = (byte) 1;
                                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage req cmd=394, " + retLenCount + ", " + i + ", 1, hex=" + Functions.byte2hex(sendBuf));
                            }
                            try {
                                os.write(sendBuf, 0, sendBuf.length - 240);
                                os.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage e=" + e.toString());
                                Functions.closeSocket(socket, is, os);
                                socket = null;
                                is = null;
                                os = null;
                                return nResult;
                            }
                            if (startNo != activeRequestId) {
                                break;
                            }
                            // Each lens starts with an empty image buffer and offset 0.
                            Arrays.fill(cacheBuf, (byte) 0);
                            offset = 0;
                            int offsetFlag = 0;
                            // offsetFlag counts failed waits and keep-alives for this lens and is
                            // shared by the header and data loops; after 100 of them the lens is
                            // given up.
                            int mMaxRetry = 100;
                            int checkLoop = 50;
                            int nAvailable = 0;
                            recvLoop:
                            while (offsetFlag < mMaxRetry) {
                                if (startNo != activeRequestId) {
                                    break;
                                }
                                // Waits up to 50 × 10 ms for a full 24-byte header to become
                                // available.
                                for (int loop = 0; loop < checkLoop; loop++) {
                                    nAvailable = is.available();
                                    if (nAvailable >= 24) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage recv header available = " + nAvailable);
                                if (nAvailable >= 24) {
                                    Arrays.fill(tmpBuf, (byte) 0);
                                    int nLeft = is.read(tmpBuf, 0, 24);
                                    LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage recv readSize = " + nLeft);
                                    // Header layout: command at 0, result at 4, camera id at 8,
                                    // frame type at 9, width at 10, height at 14 and total image
                                    // size at 20.
                                    if (nLeft >= 24) {
                                        int cmd = Functions.BytesToInt(tmpBuf, 0);
                                        int nResponse = Functions.BytesToInt(tmpBuf, 4);
                                        LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage recv cmd=" + cmd + ", nResponse=" + nResponse);
                                        // A 494 with any other result, or any command other than
                                        // 494 and 188, abandons this lens; a 188 packet falls
                                        // through to the keep-alive at the end of the loop.
                                        if (cmd == 494) {
                                            if (nResponse != 1001) {
                                                break;
                                            }
                                            byte cameraId = tmpBuf[8];
                                            byte nFrameType = tmpBuf[9];
                                            int nWidth = Functions.BytesToInt(tmpBuf, 10);
                                            int nHeight = Functions.BytesToInt(tmpBuf, 14);
                                            int nDataSize = Functions.BytesToInt(tmpBuf, 20);
                                            LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: cameraId=" + (int) cameraId + ", frameType=" + nFrameType + ", width=" + nWidth + ", height=" + nHeight + ", dataSize=" + nDataSize);
                                            // Rejects sizes that cannot fit cacheBuf and the case
                                            // where offset already covers the announced size.
                                            if (nDataSize <= 0 || nDataSize > cacheBuf.length || offset >= nDataSize) {
                                                LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: invalid dataSize=" + nDataSize + ", offset=" + offset);
                                                break;
                                            }
                                            int nSleepTimeoutMS = 10;
                                            int nCheckTimeoutLoop = 50;
                                            // each packet carries a 24 byte header and at most the rest of the buffer as data
                                            int nTmpLeft = Math.min(nDataSize - offset, tmpBuf.length - 24);
                                            // Example for nDataSize 10000: chunks of 4072, 4072
                                            // and 1856 bytes, each arriving after its own header.
                                            while (offsetFlag < mMaxRetry && startNo == activeRequestId) {
                                                for (int loop = 0; loop < nCheckTimeoutLoop; loop++) {
                                                    nAvailable = is.available();
                                                    // Waits up to 50 × 10 ms for the whole chunk; a
                                                    // shortfall counts a failure and sends a 0xf1
                                                    // keep-alive.
                                                    if (nAvailable >= nTmpLeft) {
                                                        break;
                                                    }
                                                    try {
                                                        Thread.sleep(nSleepTimeoutMS);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage recv data available = " + nAvailable + ", needReadSize=" + nTmpLeft);
                                                if (nAvailable < nTmpLeft) {
                                                    // not enough data yet, send keep-alive
                                                    offsetFlag++;
                                                    Arrays.fill(sendBuf, (byte) 0);
                                                    Functions.IntToBytes(188, sendBuf, 0);
                                                    // internal keep alive
                                                    sendBuf[4] = (byte) 0xf1;
                                                    LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage send alive.");
                                                    os.write(sendBuf, 0, sendBuf.length - 240);
                                                    os.flush();
                                                    continue;
                                                }
                                                // offset advances by the count read actually
                                                // returns, which the loop below compares with
                                                // nDataSize.
                                                int nReadData = is.read(cacheBuf, offset, nTmpLeft);
                                                offset += nReadData;
                                                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage recv data readSize=" + nReadData + ", readTotalSize=" + offset);
                                                Arrays.fill(sendBuf, (byte) 0);
                                                Functions.IntToBytes(188, sendBuf, 0);
                                                // send alive and flag
                                                sendBuf[4] = (byte) 0xf7;
                                                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage send ack flag.");
                                                os.write(sendBuf, 0, sendBuf.length - 240);
                                                os.flush();
                                                if (offset < nDataSize) {
                                                    // the next packet comes with its own header
                                                    break;
                                                }
                                                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage recv data success. cameraId=" + (int) cameraId);
                                                // Decodes exactly nDataSize bytes, ignoring any
                                                // zeros left in the rest of cacheBuf.
                                                Bitmap bitmap = BitmapFactory.decodeByteArray(cacheBuf, 0, nDataSize);
                                                // Crops by device type. If newDeviceType / 10 has
                                                // bit 3 set (84 gives 8), splicing 0, 1 or 7 keeps
                                                // the lower half and 3 or 8 the upper half.
                                                // Otherwise, if newDeviceType % 10 has bits 1 and 2
                                                // set (16 gives 6), splicing 9, 10, 13 or 14 keeps
                                                // the bottom third and 11, 12, 15 or 16 the top
                                                // third. Any other value passes the full bitmap.
                                                int ty = loginHandle.getNewDeviceType() / 10;
                                                if ((ty & 0x08) == 8) {
                                                    if (loginHandle.getVideoSplicing() == 1 || loginHandle.getVideoSplicing() == 0 || loginHandle.getVideoSplicing() == 7) {
                                                        // For a 1080-high bitmap the half crop starts at row
                                                        // 540 and is 540 high; the bottom-third crop below
                                                        // starts at 720 and is 360 high.
                                                        bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2);
                                                    } else if (loginHandle.getVideoSplicing() == 3 || loginHandle.getVideoSplicing() == 8) {
                                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
                                                    }
                                                } else if ((loginHandle.getNewDeviceType() % 10 & 0x06) == 6) {
                                                    if (loginHandle.getVideoSplicing() == 9 || loginHandle.getVideoSplicing() == 10 || loginHandle.getVideoSplicing() == 13 || loginHandle.getVideoSplicing() == 14) {
                                                        bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() * 2 / 3, bitmap.getWidth(), bitmap.getHeight() / 3);
                                                    } else if (loginHandle.getVideoSplicing() == 11 || loginHandle.getVideoSplicing() == 12 || loginHandle.getVideoSplicing() == 15 || loginHandle.getVideoSplicing() == 16) {
                                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 3);
                                                    }
                                                }
                                                // cameraId comes from header byte 8, widened to int
                                                // for the callback.
                                                getImgCallback.onRecvLenImage(cameraId, bitmap);
                                                nImgNum++;
                                                nMaxRetry = 1;
                                                // Leaves both receive loops for this lens; nMaxRetry
                                                // was reset to 1, so the outer loop moves on to the
                                                // next index.
                                                break recvLoop;
                                            }
                                            // After a partial chunk this goes back to wait for the
                                            // next header without counting a failure.
                                            continue;
                                        } else if (cmd != 188) {
                                            break;
                                        }
                                    }
                                }
                                // Reached when the header wait timed out, the header read came up
                                // short, or a 188 packet arrived; each counts a failure and sends
                                // a 0xf1 keep-alive.
                                offsetFlag++;
                                Arrays.fill(sendBuf, (byte) 0);
                                Functions.IntToBytes(188, sendBuf, 0);
                                // internal keep alive
                                sendBuf[4] = (byte) 0xf1;
                                LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: getImage send alive.");
                                os.write(sendBuf, 0, sendBuf.length - 240);
                                os.flush();
                            }
                            // Checked after each lens, so nResult flips to 256 only when the last
                            // requested lens has produced an image.
                            if (nImgNum == retLenCount) {
                                nResult = 256;
                            }
                        }
                    }
                }
            } else {
                LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: get stream fail.");
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep in the connect or count loops, ends up
            // here and the current nResult is returned.
            e.printStackTrace();
            LogUtils.e("DeviceCalibrateMultiZoomSetting", "startGetLenImage: e=" + e.toString());
        } finally {
            // Closes the streams and the socket on every return path from inside the try.
            LogUtils.d("DeviceCalibrateMultiZoomSetting", "startGetLenImage: finally");
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            IOManager.closeSocket(socket);
        }
        return nResult;
    }

    public static int startGetLenImageForNewPlatformDevice(DeviceInfo deviceInfo, LoginHandle loginHandle, int getType, int reqLenCount,
                                                           Context context, GetLenImageCallback getImgCallback) {
        // Defaults to three retry rounds (isOpenTcp true) with no forced P2P.
        return startGetLenImageForNewPlatformDevice(deviceInfo, loginHandle, getType, reqLenCount, true, false, context, getImgCallback);
    }

    /**
     * Fetches images as file downloads of DFID_HYBRID_ZOOM_CAL_CAPTURE, one file per lens with ids
     * 1 to reqLenCount, and only when bit 1 of getType is set; otherwise returns 0. Each round
     * chooses MQ or socket, direct or relay, and certain results lead to another round, optionally
     * after a key exchange. Unlike startGetLenImage this path never reads activeRequestId, so
     * stopGetLenImage does not stop it.
     */
    public static int startGetLenImageForNewPlatformDevice(DeviceInfo deviceInfo, LoginHandle loginHandle, int getType, int reqLenCount, boolean isOpenTcp,
                                                           boolean p2pOpenFlag, Context context, GetLenImageCallback getImgCallback) {
        int nResult = 0;
        if ((getType & 2) == 2) {
            DeviceFileSetting.DownloadFileCallback downloadFileCallback = new DeviceFileSetting.DownloadFileCallback() {
                // The buffer and offset belong to the one callback shared by every file in the
                // list, so files have to arrive one after another; offset returns to 0 after each
                // completed image.
                public final byte[] cacheBuf = new byte[Defines.MAX_FRAME_SIZE];
                public int offset = 0;

                @Override
                public String onRecvData(int totalSize, long currentSize, byte[] data, int dataOffset, int dataLen) {
                    String md5 = null;
                    System.arraycopy(data, dataOffset, cacheBuf, offset, dataLen);
                    offset += dataLen;
                    // currentSize is taken as the full size of the current file. Once the
                    // accumulated bytes reach it, the data is hashed, decoded and passed on, and
                    // the MD5 string is returned; partial chunks return null.
                    if (offset >= currentSize) {
                        // md5
                        md5 = GlobalDefines.getDataMD5(cacheBuf, 0, offset);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(cacheBuf, 0, offset);
                        // For frames that join several cameras, the frame is cut into camCount
                        // equal horizontal bands and the band of the first camera supporting zoom
                        // control is kept. Example: height 1440 with 3 cameras, camera 1 the first
                        // with zoom, keeps rows 480 to 959.
                        if (deviceInfo != null && deviceInfo.getDevAbility() != null && !deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                            int cameraCount = deviceInfo.getDevAbility().getCamCount();
                            for (int i = 0; i < cameraCount; i++) {
                                if (deviceInfo.getDevAbility().isSupportZoomCtrl(i)) {
                                    bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() * i) / cameraCount, bitmap.getWidth(),
                                            (bitmap.getHeight() / cameraCount));
                                    break;
                                }
                            }
                        }
                        // totalSize is passed in the cameraId slot of the callback.
                        getImgCallback.onRecvLenImage(totalSize, bitmap);
                        offset = 0;
                    }
                    return md5;
                }
            };
            ArrayList<DeviceFileSetting.DownloadFileParams> fileList = new ArrayList<DeviceFileSetting.DownloadFileParams>();
            // A reqLenCount of 0 or less gives an empty file list.
            for (int i = 0; i < reqLenCount; i++) {
                JSONObject jsonObject = null;
                try {
                    // The extra info id matches fid and is 1-based, so lens index 0 asks for file
                    // 1.
                    jsonObject = new JSONObject().put("id", (i + 1));
                } catch (JSONException e) {

                }
                DeviceFileSetting.DownloadFileParams model = new DeviceFileSetting.DownloadFileParams();
                model.fid = i+1;
                model.dfid = Protocol.DFID_HYBRID_ZOOM_CAL_CAPTURE;
                model.vFp = null;
                model.fOff = 0;
                model.exTi = jsonObject;
                model.filePath = null;
                model.callback = downloadFileCallback;
                fileList.add(model);
            }
            // isOpenTcp gives 3 rounds, otherwise 1; a 1104 result can add at most 2 more through
            // reOpenChance.
            int nMaxRetry = 1;
            if (isOpenTcp) {
                nMaxRetry = 3;
            }
            LockObj lockObj = new LockObj();
            // bat, when true, sends a round down the socket branch even at pver 5 or above. With a
            // context it is recomputed each round: true only when P2P was requested, by this value
            // or MqttHelper's active-P2P state, and MQ reports the device offline.
            boolean bat = p2pOpenFlag;
            int reOpenChance = 2;
            int nResultTemp = 0;
            while (nMaxRetry > 0) {
                if (context != null) {
                    if ((bat || MqttHelper.getInstance().isStartActiveP2P(deviceInfo.getnDevID())) && MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel())) {
                        bat = true;
                    } else {
                        bat = false;
                    }
                }
                nMaxRetry--;
                // pver 5 or above without bat uses MQ downloads, with the first argument following
                // isMRMode; outside MR mode the relay is tried after a -257. The socket branch
                // tries the login's own mode first and the other one on -257.
                if (loginHandle.getPver() >= 5 && !bat) { // mq
                    if (loginHandle.isMRMode()) {
                        nResultTemp = DeviceFileSetting.downloadFileFromMQ2(true, loginHandle, fileList);
                    } else {
                        nResultTemp = DeviceFileSetting.downloadFileFromMQ2(false, loginHandle, fileList);
                        if (nResultTemp == -257) {
                            nResultTemp = DeviceFileSetting.downloadFileFromMQ2(true, loginHandle, fileList);
                        }
                    }
                } else { // socket
                    if (loginHandle.isMRMode()) {
                        nResultTemp = DeviceFileSetting.downloadFile2(true, loginHandle, fileList);
                        if (nResultTemp == -257) {
                            nResultTemp = DeviceFileSetting.downloadFile2(false, loginHandle, fileList);
                        }
                    } else {
                        nResultTemp = DeviceFileSetting.downloadFile2(false, loginHandle, fileList);
                        if (nResultTemp == -257) {
                            nResultTemp = DeviceFileSetting.downloadFile2(true, loginHandle, fileList);
                        }
                    }
                }
                // 1104 triggers a key exchange before another round, at most twice. In LAN pass
                // mode keys are exchanged with the device over LAN; otherwise over MQ (pver 5 or
                // above) or HTTPS with the stored pKey, and a 256 result stores the new sid and
                // sKey on the login handle.
                if (nResultTemp == 1104 && reOpenChance > 0) {
                    reOpenChance--;
                    if (nMaxRetry <= 0) {
                        nMaxRetry = 1;
                    }
                    // add: key-exchange
                    if (deviceInfo.isLanPassMode() || loginHandle.isLanPassMode()) {
                        KeyExchangeLanResult tmpResult = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), deviceInfo.getStrPassword());
                        if (tmpResult != null) {
                            if (tmpResult.getResult() == 256) {
                                loginHandle.setSid(tmpResult.getSid());
                                loginHandle.setsKey(tmpResult.getsKey());
                                loginHandle.setPermission(tmpResult.getPerm());
                            }
                        }
                    } else {
                        KeyExchangeHttpsResult result = null;
                        if (loginHandle.getPver() >= 5) {
                            result = LoginHelper.keyExchangeFromMqSync(deviceInfo);
                        } else {
                            result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30 * 1000);
                        }
                        if (result.getResult() == 256) {
                            loginHandle.setSid(result.getSid());
                            loginHandle.setsKey(result.getsKey());
                        } else {
                            // A 1103 exchange result fetches a fresh device pKey over HTTP and
                            // repeats the exchange inside the response callback; this thread waits
                            // up to 30 s on lockObj until either callback unlocks it.
                            if (result.getResult() == 1103) {
                                // try exchange
                                boolean tmpOpenFlag = bat;
                                OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtils.d("DeviceCalibrateMultiZoomSetting", "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtils.d("DeviceCalibrateMultiZoomSetting", "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String devPKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (devPKey != null) {
                                            // Returns without changes when lockObj already reports
                                            // unlocked.
                                            if (lockObj.isUnlock()) return;
                                            deviceInfo.setpKey(devPKey);
                                            KeyExchangeHttpsResult tmpResult;
                                            // tmpOpenFlag is a copy of bat because the anonymous
                                            // class can only capture an effectively final local.
                                            if (loginHandle.getPver() >= 5 && !tmpOpenFlag) {
                                                tmpResult = LoginHelper.keyExchangeFromMqSync(deviceInfo);
                                            } else {
                                                tmpResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30 * 1000);
                                            }
                                            if (tmpResult.getResult() == 256) {
                                                if (loginHandle != null) {
                                                    loginHandle.setSid(tmpResult.getSid());
                                                    loginHandle.setsKey(tmpResult.getsKey());
                                                }
                                            }
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                lockObj.waitLock(30000);
                            }
                        }
                    }
                }
                nResult = nResultTemp;
                // A successful round taken with bat set, when a context is given, records P2P
                // status 1 for the device.
                if (nResultTemp == 256 && bat) {
                    if (context != null) {
                        MqttHelper.getInstance().setP2pStatus(deviceInfo.getnDevID(), 1);
                    }
                }
                // Only -257, 2001 and 1104 lead to another round; any other result, success or
                // not, is returned at once.
                if (nResultTemp != -257 && nResultTemp != 2001 && nResultTemp != 1104) {
                    return nResult;
                }
                // A -257 while MQ reports the device offline flips bat before the next round; with
                // a context the top of the loop re-evaluates it, where a true value still counts
                // as a P2P request.
                if (loginHandle.getPver() >= 5 && nResultTemp == -257
                        && MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel())) { // mq
                    bat = !bat;
                }
            }
        }
        // Reached when getType lacks bit 1, giving 0, or when the rounds run out, giving the last
        // round's result.
        return nResult;
    }

    /**
     * 停止获取镜头影像
     */
    public static void stopGetLenImage() {
        // Only advances the id; the running startGetLenImage notices at its next check, and its
        // finally block closes the socket.
        nextRequestId();
    }

    /**
     * synchronized so two callers never get the same id, since ++ on a volatile field alone is not
     * atomic.
     */
    private static synchronized int nextRequestId() {
        return ++activeRequestId;
    }

    /**
     * Image接收回调
     *
     */
    public interface GetLenImageCallback {
        /**
         * 在{@link #startGetLenImage(DeviceInfo, LoginHandle, int, int, GetLenImageCallback)}
         * 方法之后会收到此回调
         *
         * @param lenCount     镜头数量
         * @param offsetSwitch 是否启用镜头偏移值矫正(照片下发的目标帧标记）
         */
        void onRecvLenCount(int lenCount, boolean offsetSwitch);

        /**
         * 在{@link #startGetLenImage(DeviceInfo, LoginHandle, int, int, GetLenImageCallback)}
         * 方法之后会在此接收到下发的所有镜头的Image
         *
         * @param cameraId 镜头Id
         * @param image    画面
         */
        void onRecvLenImage(int cameraId, Bitmap image);
    }


}
