/*
 * Sets a device's privacy mode (close, open or timer-driven) by sending a fixed-size binary
 * request either straight to the device or through a server reached with connectToMRServer.
 * setPrivateControlConfig picks which route goes first from two global flags and whether the login
 * handle is on the LAN, and tries the other route when the first returns -257. Both routes pack
 * the action, the timer count and six bytes per timer into a zeroed buffer, write it, and read a
 * reply into the same buffer. A call returns 256 only when the reply's first int is 479 and its
 * second is 1001; each route opens and closes its own socket.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.ByteHexAppender;
import com.ralnoto.sdk.format.DeviceInfoHandleAppender;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntPairConcat;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DevicePrivateControlSetting {

    /**
     * Values for the single action byte of the request; the timer count and entries are written
     * whatever the action is.
     */
    public static final int PRIVATE_MODE_ACTION_CLOSE = 0;
    public static final int PRIVATE_MODE_ACTION_OPEN = 1;
    public static final int PRIVATE_MODE_ACTION_TIMER = 2;

    /**
     * Set privacy mode to open, close or follow timers.
     * @param deviceInfo The device information that needs privacy mode settings (used in supporting encrypted devices).
     * @param loginHandle The handle for remote logins to the device.
     * @param privateModeInfo All settings data for the privacy mode.
     * @return After successful settings are made, 256 is returned. Otherwise, -257 is returned.
     */
    public static int setPrivateControlConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, PrivateModeInfo privateModeInfo) {
        LogUtils.d(TAG, DeviceInfoHandleAppender.appendDeviceInfoAndHandle("setPrivateControlConfig() called with: deviceInfo = [", deviceInfo, "], loginHandle = [", loginHandle,
                "], privateControlInfo = [").append(privateModeInfo).append("]").toString());
        // Invalid arguments give the same -257 as a failed transfer, so the caller cannot tell the
        // two apart.
        if(deviceInfo == null || loginHandle == null || privateModeInfo == null) {
            return -257;
        }

        int nResult = -257;
        // Only when both flags are true is the server route used alone, with no device fallback.
        if(GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsMandatoryUseWAN) {
            nResult = setPrivateControlConfigFromServer(deviceInfo, privateModeInfo);
        } else {
            // On the LAN the device is tried first and the server second; otherwise the order is
            // reversed. Both routes return only 256 or -257, so any failure of the first leads to
            // the second attempt.
            if(loginHandle.isbInLan()) {
                nResult = setPrivateControlConfigFromDevice(deviceInfo, loginHandle, privateModeInfo);
                if(nResult == -257) {
                    nResult = setPrivateControlConfigFromServer(deviceInfo, privateModeInfo);
                }
            } else {
                nResult = setPrivateControlConfigFromServer(deviceInfo, privateModeInfo);
                if(nResult == -257) {
                    nResult = setPrivateControlConfigFromDevice(deviceInfo, loginHandle, privateModeInfo);
                }
            }
        }
        return nResult;
    }

    /**
     * Connect directly to the device and configure privacy mode settings.
     */
    public static int setPrivateControlConfigFromDevice(DeviceInfo deviceInfo, LoginHandle loginHandle, PrivateModeInfo privateModeInfo) {
        int nResult = -257;
        if(deviceInfo == null || privateModeInfo == null || loginHandle == null) {
            return nResult;
        }

        // Connects to the IP, port and device id held by the login handle; a null socket ends the
        // call with -257 and nothing to close.
        Socket socket = Functions.connectToServer(loginHandle.getStrIP(), loginHandle.getnPort(), 5000, loginHandle.getnDeviceID());
        if(socket == null) {
            return nResult;
        }

        OutputStream socketOutputStream = null;
        InputStream socketInputStream = null;
        // Stays false when the socket is not connected or a stream getter throws; the request is
        // then skipped and the socket is closed at the end.
        boolean bConnect = false;
        try {
            if (socket.isConnected()) {
                socketOutputStream = socket.getOutputStream();
                socketInputStream = socket.getInputStream();
                bConnect = true;
            }
        } catch (IOException e) {
            bConnect = false;
        }
        if (bConnect) {
            // A fixed 256-byte frame; zeroing keeps unused timer slots and padding at zero.
            byte[] requestBuffer = new byte[256];
            Arrays.fill(requestBuffer, (byte) 0);
            // Header: command 379 at offset 0, the device id at 4, then the value 1 at 8 and the
            // login handle at 9.
            Functions.IntToBytes(379, requestBuffer, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), requestBuffer, 4);
            Functions.IntToBytes(1, requestBuffer, 8);
            Functions.IntToBytes(loginHandle.getlHandle(), requestBuffer, 9);
            // The (byte) casts keep only the low 8 bits, so for example a count of 300 is sent as
            // 44.
            requestBuffer[13] = (byte) privateModeInfo.getAction();
            requestBuffer[14] = (byte) privateModeInfo.getTimerCount();

            // Timer i fills six bytes at 15 + 6i, start hour/minute/second then end
            // hour/minute/second; for i = 1 that is bytes 21 to 26. The timer list must hold at
            // least getTimerCount entries.
            for(int i = 0; i < privateModeInfo.getTimerCount(); i++){
                PrivateModeInfo.TimerInfo timerInfo = privateModeInfo.getTimerInfoList().get(i);
                requestBuffer[15 + (i * 6) + 0] = (byte) timerInfo.getStartH();
                requestBuffer[15 + (i * 6) + 1] = (byte) timerInfo.getStartM();
                requestBuffer[15 + (i * 6) + 2] = (byte) timerInfo.getStartS();
                requestBuffer[15 + (i * 6) + 3] = (byte) timerInfo.getEndH();
                requestBuffer[15 + (i * 6) + 4] = (byte) timerInfo.getEndM();
                requestBuffer[15 + (i * 6) + 5] = (byte) timerInfo.getEndS();
            }
            LogUtils.d(TAG, ByteHexAppender.appendHex(requestBuffer, new StringBuilder("setPrivateControlConfigFromDevice: bufferHex=")));

            try {
                // All 256 bytes are written whatever the timer count; a write failure closes the
                // socket and returns -257.
                socketOutputStream.write(requestBuffer, 0, 256);
                socketOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(socket, socketInputStream, socketOutputStream);
                return nResult;
            }
            // The request buffer is cleared and reused for the reply, so bytes that do not arrive
            // read as zero rather than as leftover request data.
            Arrays.fill(requestBuffer, (byte) 0);
            int readSize = Functions.readBuffer(
                socketInputStream, requestBuffer, 0, 256, 6000);
            LogUtils.d(TAG, IntStringConcat.concatIntString(readSize, "setPrivateControlConfigFromDevice: readSize = "));
            // A read size of zero or less leaves -257.
            if (readSize > 0) {
                int nCmdID = Functions.BytesToInt(requestBuffer, 0);
                int nErrorCode = Functions.BytesToInt(requestBuffer, 4);
                LogUtils.d(TAG, StringIntPairConcat.concatIntPair("setPrivateControlConfigFromDevice: ", nCmdID, " ", nErrorCode));
                if(nCmdID == 479 &&
                        nErrorCode == 1001) {
                    nResult = 256;
                }
            }
        }

        // Shared close point for success, a failed read and a socket that never connected.
        Functions.closeSocket(socket, socketInputStream, socketOutputStream);
        return nResult;
    }

    /**
     * Set privacy mode from the server.
     */
    public static int setPrivateControlConfigFromServer(DeviceInfo deviceInfo, PrivateModeInfo privateModeInfo) {
        int nResult = -257;
        if(deviceInfo == null || privateModeInfo == null) {
            return nResult;
        }

        // The password is transformed by changeDevPwd; a null result skips the whole key block.
        String target_devpws = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        int nDeviceID = deviceInfo.getnDevID();

        int[] nServerPort = new int[0];
        // The server is chosen by device id alone; the host is null and the port 0.
        Socket socket = Functions.connectToMRServer(null, 0, 5000, nDeviceID, nServerPort);
        if(socket == null) {
            return nResult;
        }
        OutputStream socketOutputStream = null;
        InputStream socketInputStream = null;
        boolean bConnect = false;
        try {
            if (socket.isConnected()) {
                socketOutputStream = socket.getOutputStream();
                socketInputStream = socket.getInputStream();
                bConnect = true;
            }
        } catch (IOException e) {
            bConnect = false;
        }

        // Unlike the device route, a failed stream setup closes and returns here.
        if (bConnect == false) {
            Functions.closeSocket(socket, socketInputStream, socketOutputStream);
            return nResult;
        }

        // Layout: 881 at 0, phone type at 4, domain from 8, port at 58, username from 62, four
        // marker bytes at 94, key string at 98, 12 encrypted bytes at 114, device id at 126, 379
        // at 130, action at 134, count at 135, timers from 136, and encrypted_param from index 12
        // on copied to 216.
        byte[] requestBuffer = new byte[412];
        Arrays.fill(requestBuffer, (byte) 0);
        /* Set cmd id. */
        Functions.IntToBytes(881, requestBuffer, 0);
        /* Set phone type. */
        Functions.IntToBytes(Defines.OS_PHONE_TYPE, requestBuffer, 4);
        /* Server domain. */
        String server_domain = deviceInfo.getStrDomain();
        if(server_domain != null) {
            // The domain bytes are copied raw at 8; the port written at 58 follows 50 bytes later.
            System.arraycopy(server_domain.getBytes(), 0, requestBuffer, 8, server_domain.getBytes().length);
        }
        /* Server Port. */
        Functions.IntToBytes(deviceInfo.getnPort(), requestBuffer, 58);
        /* User name. */
        if(deviceInfo.getStrUsername() != null) {
            // The username starts at 62 and the marker bytes follow 32 bytes later at 94.
            System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, requestBuffer, 62, deviceInfo.getStrUsername().getBytes().length);
        }
        // 98 is just past the 32-byte username field and the four marker bytes.
        int nEndBaseCmd = 62 + 32 + 4;
        /* Encrypted key. */
        byte[] encrypted_param = new byte[112];
        Arrays.fill(encrypted_param, (byte) 0);
        // The marker bytes and key block are written only when a transformed password exists;
        // otherwise offsets 94 to 125 stay zero.
        if(target_devpws != null) {
            requestBuffer[62 + 32 + 0] = (byte) 0x7f;
            requestBuffer[62 + 32 + 1] = (byte) 0x6f;
            requestBuffer[62 + 32 + 2] = (byte) 0x5f;
            requestBuffer[62 + 32 + 3] = (byte) 0x64;
            /* The second layer encryption key. */
            String sEnString = Functions.getCharAndNumr(16);
            // The getCharAndNumr(16) string is sent as-is at 98 and also serves as the key for the
            // second encryption.
            System.arraycopy(sEnString.getBytes(), 0, requestBuffer, nEndBaseCmd, sEnString.getBytes().length);
            try {
                /* Double encryption. */
                byte[] md5Key = Functions.encrypt(target_devpws.getBytes(), LoginHelper.sRandomKey.getBytes());
                encrypted_param = Functions.encrypt(md5Key, sEnString.getBytes());
                System.arraycopy(encrypted_param, 0, requestBuffer, nEndBaseCmd + 16, 12);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, ExceptionToBuilder.appendExceptionString(e, new StringBuilder("setPrivateControlConfigFromServer: e = ")));
            }
        }

        // Device id at 126 and the same 379 that heads the device-route request at 130, with
        // action and count at 134 and 135.
        Functions.IntToBytes(deviceInfo.getnDevID(), requestBuffer, 126);
        int nOptCmdID = 379;
        Functions.IntToBytes(nOptCmdID, requestBuffer, 126 + 4);
        requestBuffer[126 + 8] = (byte) privateModeInfo.getAction();
        requestBuffer[126 + 9] = (byte) privateModeInfo.getTimerCount();

        // Timer i fills six bytes at 136 + 6i; for i = 2 that is bytes 148 to 153.
        for(int i = 0; i < privateModeInfo.getTimerCount(); i++){
            PrivateModeInfo.TimerInfo timerInfo = privateModeInfo.getTimerInfoList().get(i);
            requestBuffer[126 + 10 + (i * 6) + 0] = (byte) timerInfo.getStartH();
            requestBuffer[126 + 10 + (i * 6) + 1] = (byte) timerInfo.getStartM();
            requestBuffer[126 + 10 + (i * 6) + 2] = (byte) timerInfo.getStartS();
            requestBuffer[126 + 10 + (i * 6) + 3] = (byte) timerInfo.getEndH();
            requestBuffer[126 + 10 + (i * 6) + 4] = (byte) timerInfo.getEndM();
            requestBuffer[126 + 10 + (i * 6) + 5] = (byte) timerInfo.getEndS();
        }

        /* Copy the encrypted data to the buffer. */
        System.arraycopy(encrypted_param, 12,
                requestBuffer, 216,
                (encrypted_param.length - 12));
        LogUtils.d(TAG, ByteHexAppender.appendHex(requestBuffer, new StringBuilder("setPrivateControlConfigFromServer: bufferHex=")));

        try {
            // All 412 bytes are sent; a write failure closes the socket and returns -257.
            socketOutputStream.write(requestBuffer, 0, 412);
            socketOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Functions.closeSocket(socket, socketInputStream, socketOutputStream);
            return nResult;
        }
        Arrays.fill(requestBuffer, (byte) 0);
        // The reply may be up to 412 bytes and is read with 8000 as the last argument, against 256
        // and 6000 on the device route.
        int readSize = Functions.readBuffer(socketInputStream, requestBuffer, 0, 412, 8000);
        LogUtils.d(TAG, IntStringConcat.concatIntString(readSize, "setPrivateControlConfigFromServer: readSize = "));
        // The same 479 and 1001 test as the device route decides success.
        if (readSize > 0) {
            int nCmdID = Functions.BytesToInt(requestBuffer, 0);
            int nErrorCode = Functions.BytesToInt(requestBuffer, 4);
            LogUtils.d(TAG, StringIntPairConcat.concatIntPair("setPrivateControlConfigFromServer: ", nCmdID, " ", nErrorCode));
            if(nCmdID == 479 &&
                nErrorCode == 1001) {
                nResult = 256;
            }
        }
        Functions.closeSocket(socket, socketInputStream, socketOutputStream);
        return nResult;
    }

    /**
     * Tag used by every log line in this class.
     */
    private static final String TAG = "DevicePrivateControlSetting";
}
