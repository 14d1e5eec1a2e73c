/*
 * Asks a device to start zoom calibration over one of two raw TCP routes: a server connection
 * opened by device ID through Functions.connectToMRServer, or a direct connection to the device's
 * own IP and port. startCalibrateZoom uses the login handle's LAN flag to pick which route goes
 * first, and tries the other only when the first returns -257. Each route writes one fixed-size,
 * zero-filled request and reads the reply into the same buffer. It accepts the reply only if its
 * first int is 476. Once a socket exists, every failure closes it and returns -257.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DeviceCalibrateZoomSetting {

    /**
     * Null arguments give -257, the same code the routes use for failure, so callers see one value
     * for both cases.
     */
    public static int startCalibrateZoom(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtils.d("DeviceCalibrateZoomSetting", "startCalibrateZoom() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "]");
        if (null == deviceInfo || null == loginHandle) {
            return -257;
        }
        int result;
        // On the LAN the device is tried first and the server second, and off the LAN the order is
        // reversed. Any result other than -257, including a device error code, ends the attempt
        // without trying the other route.
        if (loginHandle.isbInLan()) {
            result = startCalibrateZoomFromDevice(deviceInfo, loginHandle.getlHandle());
            if (result == -257) {
                result = startCalibrateZoomFromServer(deviceInfo);
            }
        } else {
            result = startCalibrateZoomFromServer(deviceInfo);
            if (result == -257) {
                result = startCalibrateZoomFromDevice(deviceInfo, loginHandle.getlHandle());
            }
        }
        return result;
    }

    /**
     * Builds a 412-byte request with the int 881 and Defines.OS_PHONE_TYPE at 0 and 4. Domain,
     * port, user name and a password block follow, then the device ID at 126 and the command 376
     * at 130, with the tail of the encrypted password from 216 on.
     */
    public static int startCalibrateZoomFromServer(DeviceInfo deviceInfo) {
        if (null == deviceInfo)
            return -257;
        String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        int devId = deviceInfo.getnDevID();
        Socket socket = null;
        OutputStream os = null;
        InputStream is = null;
        // 412
        byte[] sendBytes;
        byte[] recvBytes = null;
        // Stays false when the socket reports it is not connected or opening a stream throws. In
        // that case the request is never built and the method closes the socket and returns -257.
        boolean ready = false;
        socket = Functions.connectToMRServer(null, 0, 5000, devId, new int[0]);
        if (null == socket) {
            LogUtils.e("DeviceCalibrateZoomSetting", "startCalibrateZoomFromServer: socket is null!");
            return -257;
        }
        try {
            if (socket.isConnected()) {
                os = socket.getOutputStream();
                is = socket.getInputStream();
                ready = true;
            }
        } catch (IOException e) {

        }
        if (ready) {
            sendBytes = new byte[412];
            Arrays.fill(sendBytes, (byte) 0);
            Functions.IntToBytes(881, sendBytes, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, sendBytes, 4);
            // Domain 8
            String strDomain = deviceInfo.getStrDomain();
            if (strDomain != null) {
                // The domain has the 50 bytes between offset 8 and the port at 58, and getBytes
                // uses the platform default charset.
                byte[] byteDomain = strDomain.getBytes();
                System.arraycopy(byteDomain, 0, sendBytes, 8, byteDomain.length);
            }
            // Port 58
            Functions.IntToBytes(deviceInfo.getnPort(), sendBytes, 58);
            // Username 62
            String strUserName = deviceInfo.getStrUsername();
            if (strUserName != null) {
                // The user name has the 32 bytes from 62 up to the fixed bytes at 94.
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, sendBytes, 62, deviceInfo.getStrUsername().getBytes().length);
            }

            // Starts as 112 zero bytes. When there is no password, or encryption throws, the 100
            // bytes copied to offset 216 are therefore zeros.
            byte[] encodePassword = new byte[112];
            Arrays.fill(encodePassword, (byte) 0); // 密码
            if (strPassword != null) {
                // Fixed bytes at 94 to 97 come before a 16-character random code at 98, and all of
                // them are written only when a password is present.
                sendBytes[94] = (byte) 127;
                sendBytes[95] = (byte) 111;
                sendBytes[96] = (byte) 95;
                sendBytes[97] = (byte) 100;
                String code = Functions.getCharAndNumr(16);
                System.arraycopy(code.getBytes(), 0, sendBytes, 98, code.getBytes().length);
                // The password from changeDevPwd is encrypted first with the shared
                // LoginHelper.sRandomKey and then with the fresh random code, which travels in
                // clear at 98 in the same request.
                String keys = LoginHelper.sRandomKey;
                try {
                    byte[] pwd = strPassword.getBytes();
                    pwd = Functions.encrypt(pwd, keys.getBytes());
                    encodePassword = Functions.encrypt(pwd, code.getBytes());
                    // Only the first 12 bytes of the result fit between 114 and the device ID at
                    // 126, and the remainder goes at 216 further down.
                    System.arraycopy(encodePassword, 0, sendBytes, 114, 12);

                } catch (Exception e) {
                    // An encryption failure is only logged, and the request still goes out with
                    // zeros in the encrypted-password areas.
                    e.printStackTrace();
                    LogUtils.e("DeviceCalibrateZoomSetting", "startCalibrateZoomFromServer: e=" + e.getMessage());
                }
            }

            // ID 126
            Functions.IntToBytes(deviceInfo.getnDevID(), sendBytes, 126);
            // CMD 130
            Functions.IntToBytes(376, sendBytes, 130);

            // 加密密码 216
            System.arraycopy(encodePassword, 12, sendBytes, 216, encodePassword.length - 12);

            try {
                os.write(sendBytes, 0, sendBytes.length);
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(socket, is, os);
                return -257;
            }
            // The send buffer is zeroed and reused for the reply, so any bytes that readBuffer
            // does not fill read as 0. Only the ints at 0 and 4 are examined.
            Arrays.fill(sendBytes, (byte) 0);
            recvBytes = sendBytes;
            int readSize = Functions.readBuffer(is, recvBytes, 0, 412, 4000);
            LogUtils.d("DeviceCalibrateZoomSetting", "startCalibrateZoomFromServer: readSize = " + readSize);
            if (readSize > 0) {
                int cmd = Functions.BytesToInt(recvBytes, 0);
                int res = Functions.BytesToInt(recvBytes, 4);
                LogUtils.d("DeviceCalibrateZoomSetting", "startCalibrateZoomFromServer: " + cmd + " " + res);
                if (cmd == 476) {
                    Functions.closeSocket(socket, is, os);
                    // For example, a reply of 476 with 1001 returns 256. A reply of 476 with any
                    // other code returns that code, which also stops the fallback unless the code
                    // is -257.
                    return (res == 1001 ? 256 : res);
                }
            }
        }
        Functions.closeSocket(socket, is, os);
        return -257;
    }

    /**
     * Sends a 256-byte request straight to the device's IP and port: command 376 at 0, device ID
     * at 4, the int 1 at 8 and the login handle written from offset 9.
     */
    public static int startCalibrateZoomFromDevice(DeviceInfo deviceInfo, long lHandle) {
        if (null == deviceInfo)
            return -257;
        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());
        if (null == socket) {
            LogUtils.e("DeviceCalibrateZoomSetting", "startCalibrateZoomFromDevice: socket is null!");
            return -257;
        }
        OutputStream os = null;
        // 256
        byte[] sendBytes;
        byte[] recvBytes = null;
        boolean ready = false;
        InputStream is = null;
        try {
            if (socket.isConnected()) {
                os = socket.getOutputStream();
                is = socket.getInputStream();
                ready = true;
            }
        } catch (IOException e) {

        }
        if (ready) {
            sendBytes = new byte[256];
            Arrays.fill(sendBytes, (byte) 0);
            Functions.IntToBytes(376, sendBytes, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), sendBytes, 4);
            Functions.IntToBytes(1, sendBytes, 8);
            Functions.IntToBytes(lHandle, sendBytes, 9);

            try {
                os.write(sendBytes, 0, sendBytes.length);
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(socket, is, os);
                return -257;
            }
            // Reply handling matches the server route: the zeroed send buffer is reused, up to 256
            // bytes are read, and only a first int of 476 counts as an answer.
            Arrays.fill(sendBytes, (byte) 0);
            recvBytes = sendBytes;
            int readSize = Functions.readBuffer(is, recvBytes, 0, 256, 4000);
            LogUtils.d("DeviceCalibrateZoomSetting", "startCalibrateZoomFromDevice: readSize = " + readSize);
            if (readSize > 0) {
                int cmd = Functions.BytesToInt(recvBytes, 0);
                int res = Functions.BytesToInt(recvBytes, 4);
                LogUtils.d("DeviceCalibrateZoomSetting", "startCalibrateZoomFromDevice: " + cmd + " " + res);
                if (cmd == 476) {
                    Functions.closeSocket(socket, is, os);
                    return (res == 1001 ? 256 : res);
                }
            }
        }
        Functions.closeSocket(socket, is, os);
        return -257;
    }

}
