/*
 * Pushes a PTZ cruise configuration, made of timed cruise entries and auto-cruise routes with
 * their points, to a device over one of three routes and returns a result code.
 * setPTZXCruiseConfig picks the route: new-platform logins go through DeviceConfigSetting with a
 * parameter list, and other logins use sendPTZXCruiseConfig (a 256-byte packet to the device's own
 * IP and port) or sendPTZXCruiseConfigToMR (a 412-byte packet that adds domain, username and
 * encrypted password), trying the other socket route when the first returns -257. Each socket
 * sender opens a connection, writes one fixed-size packet, reads one reply and closes the socket.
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

public class DevicePTZXCruiseSetting {
    public static final int ACTION_ADD_NO_COVER = 2;
    public static final int ACTION_CLEAN_ALL = -1;
    public static final int ACTION_COVER = 1;

    /**
     * Returns -257 for any null argument; on the new platform the result is getnResult() of the
     * returned DeviceConfigInfo, or -257 when none comes back.
     */
    public static int setPTZXCruiseConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        LogUtils.d("DevicePTZXCruiseSetting", new StringBuilder("setPTZXCruiseConfig() called with: deviceInfo = [").append(deviceInfo).append("], loginHandle = [").append(loginHandle).append("], ptzxCruiseConfigInfo = [").append(ptzxCruiseConfigInfo).append("]").toString());
        if (deviceInfo == null || loginHandle == null || ptzxCruiseConfigInfo == null) {
            return -257;
        }
        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            DeviceConfigInfo setDevCruiseConfigFromServer = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle, DeviceConfigSetting.createPTZXCruiseConfigPidList(ptzxCruiseConfigInfo));
            if (setDevCruiseConfigFromServer != null) {
                return setDevCruiseConfigFromServer.getnResult();
            }
            return -257;
        } else if (loginHandle.isbInLan()) {
            int sendPTZXCruiseConfig = sendPTZXCruiseConfig(deviceInfo, loginHandle.getlHandle(), ptzxCruiseConfigInfo);
            if (sendPTZXCruiseConfig == -257) {
                return sendPTZXCruiseConfigToMR(deviceInfo, ptzxCruiseConfigInfo);
            }
            return sendPTZXCruiseConfig;
        } else {
            // Off the LAN the order is reversed: sendPTZXCruiseConfigToMR first, and the direct
            // socket only when it returns -257.
            int sendPTZXCruiseConfigToMR = sendPTZXCruiseConfigToMR(deviceInfo, ptzxCruiseConfigInfo);
            if (sendPTZXCruiseConfigToMR == -257) {
                return sendPTZXCruiseConfig(deviceInfo, loginHandle.getlHandle(), ptzxCruiseConfigInfo);
            }
            return sendPTZXCruiseConfigToMR;
        }
    }

    /**
     * Builds a 256-byte packet from the config, sends it to the device's IP and port, and returns
     * 256 only when the reply carries command 474 with status 1001; null arguments, a failed
     * connect, a write error or any other reply give -257.
     */
    public static int sendPTZXCruiseConfig(DeviceInfo deviceInfo, long handle, PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        if (deviceInfo == null || ptzxCruiseConfigInfo == null) {
            return -257;
        }
        // Functions.connectToServer gets the device's IP, port and ID; a null socket ends the call
        // with -257 before any stream exists.
        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());
        if (socket == null) {
            return -257;
        }
        int result = -257;
        // Stays true only when the socket reports connected and both streams were obtained;
        // otherwise nothing is sent, but the socket is still closed at the end.
        boolean connected = true;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } else {
                connected = false;
            }
        } catch (IOException e) {
            connected = false;
        }
        if (connected) {
            // The packet is fixed at 256 zero-filled bytes, so unused tail bytes go out as zeros.
            byte[] buffer = new byte[256];
            Arrays.fill(buffer, (byte) 0);
            // Header: command 374 at 0, the device ID at 4, the value 1 at 8 and the login handle
            // at 9; the handle is written second, so it wins in any bytes the two writes share.
            Functions.IntToBytes(374, buffer, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, 4);
            Functions.IntToBytes(1, buffer, 8);
            Functions.IntToBytes(handle, buffer, 9);
            // Bytes 13 and 14 hold the action and action type, each cut to one byte by the cast.
            buffer[13] = (byte) ptzxCruiseConfigInfo.getAction();
            buffer[14] = (byte) ptzxCruiseConfigInfo.getActionType();
            // Enable flags are encoded as 1 for on and 10 for off, here for timer cruising at byte
            // 15.
            if (ptzxCruiseConfigInfo.isPTZXTimerEnable()) {
                buffer[15] = 1;
            } else {
                buffer[15] = 10;
            }
            // Byte 16 holds the timer count, and entries follow from byte 17 at seven bytes each:
            // id, then start and end hour, minute and second.
            buffer[16] = (byte) ptzxCruiseConfigInfo.getPTZXTimerCount();
            int timerIndex = 0;
            // Entries are fetched by index up to getPTZXTimerCount(), so that count must not
            // exceed the size of getTimerCruiseInfoList().
            while (timerIndex < ptzxCruiseConfigInfo.getPTZXTimerCount()) {
                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = (PTZXCruiseConfigInfo.TimerCruiseInfo) ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(timerIndex);
                int offset = timerIndex * 7;
                buffer[offset + 17] = (byte) timerCruiseInfo.getId();
                buffer[offset + 18] = (byte) timerCruiseInfo.getStartH();
                buffer[offset + 19] = (byte) timerCruiseInfo.getStartM();
                buffer[offset + 20] = (byte) timerCruiseInfo.getStartS();
                buffer[offset + 21] = (byte) timerCruiseInfo.getEndH();
                buffer[offset + 22] = (byte) timerCruiseInfo.getEndM();
                buffer[offset + 23] = (byte) timerCruiseInfo.getEndS();
                timerIndex++;
            }
            // The auto-cruise section starts right after the timers; with two timers filling
            // 17-30, the auto enable flag lands at 31 and the route count at 32.
            int autoOffset = timerIndex * 7;
            if (ptzxCruiseConfigInfo.isPTZXAutoEnable()) {
                buffer[autoOffset + 17] = 1;
            } else {
                buffer[autoOffset + 17] = 10;
            }
            int position = autoOffset + 18;
            try {
                buffer[position] = (byte) ptzxCruiseConfigInfo.getPTZXAutoCount();
                int autoIndex = 0;
                // Each route writes six time bytes after position, then advances seven so position
                // marks its point-count byte; each point adds an id byte and a four-byte stay
                // duration, advancing five. With no timers and one route of two points: times
                // 19-24, count 25, points 26-30 and 31-35, position ends at 35.
                while (autoIndex < ptzxCruiseConfigInfo.getPTZXAutoCount()) {
                    PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = (PTZXCruiseConfigInfo.AutoCruiseInfo) ptzxCruiseConfigInfo.getAutoCruiseInfoList().get(autoIndex);
                    buffer[position + 1] = (byte) autoCruiseInfo.getStartH();
                    buffer[position + 2] = (byte) autoCruiseInfo.getStartM();
                    buffer[position + 3] = (byte) autoCruiseInfo.getStartS();
                    buffer[position + 4] = (byte) autoCruiseInfo.getEndH();
                    buffer[position + 5] = (byte) autoCruiseInfo.getEndM();
                    buffer[position + 6] = (byte) autoCruiseInfo.getEndS();
                    position += 7;
                    // The stored count comes from getPTZXCount(), but the loop below writes one
                    // record per element of getDataBeanList(); the two are not compared.
                    buffer[position] = (byte) autoCruiseInfo.getPTZXCount();
                    for (int pointIndex = 0; pointIndex < autoCruiseInfo.getDataBeanList().size(); pointIndex++) {
                        PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = (PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean) autoCruiseInfo.getDataBeanList().get(pointIndex);
                        buffer[position + 1] = (byte) dataBean.getId();
                        Functions.IntToBytes(dataBean.getStayDuration(), buffer, position + 2);
                        position += 5;
                    }
                    autoIndex++;
                }
                // Counts large enough to push these writes past byte 255 throw
                // ArrayIndexOutOfBoundsException, which closes the socket and returns -257.
                buffer[position + 1] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckEnable();
                buffer[position + 2] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeH();
                buffer[position + 3] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeM();
                buffer[position + 4] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeS();
            } catch (IndexOutOfBoundsException e) {
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
            try {
                // The whole 256-byte buffer is sent whatever length the payload used.
                outputStream.write(buffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
            // Cleared before reuse, so a reply shorter than eight bytes reads zeros in the header
            // fields instead of stale request bytes and cannot match the success check.
            Arrays.fill(buffer, (byte) 0);
            // Only a positive read count is treated as a reply.
            int readSize = Functions.readBuffer(inputStream, buffer, 0, 256, 4000);
            LogUtils.d("DevicePTZXCruiseSetting", "setPTZXCruiseConfigFromServer: readSize = " + readSize);
            if (readSize > 0) {
                // reply header: command id, then result code
                int command = Functions.BytesToInt(buffer, 0);
                int status = Functions.BytesToInt(buffer, 4);
                LogUtils.d("DevicePTZXCruiseSetting", "setPTZXCruiseConfigFromServer: " + command + " " + status);
                // Only command 474 with status 1001 maps to 256; otherwise result keeps its
                // initial -257.
                if (command == 474 && status == 1001) {
                    result = 256;
                }
            }
        }
        // Closes the socket on every path past the connect except the early returns above, each of
        // which closes it itself.
        Functions.closeSocket(socket, inputStream, outputStream);
        return result;
    }

    /**
     * Sends the same cruise payload as sendPTZXCruiseConfig, wrapped in a 412-byte packet with the
     * device's domain, port, username and encrypted password, over the socket from
     * Functions.connectToMRServer; returns 256 on a 474/1001 reply and -257 on null arguments,
     * connect or write failure, a payload too long to fit, or any other reply.
     */
    public static int sendPTZXCruiseConfigToMR(DeviceInfo deviceInfo, PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        if (deviceInfo == null || ptzxCruiseConfigInfo == null) {
            return -257;
        }
        // A null result from changeDevPwd skips the encryption block, leaving bytes 94-125 zero.
        String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        int nDevID = deviceInfo.getnDevID();
        int[] outValues = new int[0];
        Socket socket = Functions.connectToMRServer(null, 0, 5000, nDevID, outValues);
        if (socket == null) {
            return -257;
        }
        int result = -257;
        boolean connected = true;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } else {
                connected = false;
            }
        } catch (IOException e) {
            connected = false;
        }
        if (connected) {
            // Layout: command 881 at 0, Defines.OS_PHONE_TYPE at 4, domain from 8, port at 58,
            // username from 62, four fixed bytes at 94-97, a generated string at 98, the first 12
            // ciphertext bytes at 114, device ID at 126, inner command 374 at 130, the cruise
            // payload from 134, and the ciphertext's remainder from 216.
            byte[] buffer = new byte[412];
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(881, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            String strDomain = deviceInfo.getStrDomain();
            if (strDomain != null) {
                // Strings are copied with their full default-charset byte length and no bound; the
                // port write at 58 comes afterwards, so domain bytes past offset 57 are
                // overwritten by it.
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), buffer, 58);
            if (deviceInfo.getStrUsername() != null) {
                // Username bytes from 62 run up to 94, where the fixed bytes are written
                // afterwards, but only when strDevPwd is non-null.
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buffer, 62, deviceInfo.getStrUsername().getBytes().length);
            }
            // Defaults to 112 zero bytes, which is what the tail copy at 216 uses when there is no
            // password or encryption throws.
            byte[] encrypted = new byte[112];
            Arrays.fill(encrypted, (byte) 0);
            if (strDevPwd != null) {
                buffer[94] = Byte.MAX_VALUE;
                buffer[95] = (byte) 111;
                buffer[96] = (byte) 95;
                buffer[97] = (byte) 100;
                // strDomain is reused for the string from Functions.getCharAndNumr(16), copied at
                // 98 and then passed as the second argument of the outer encrypt call.
                strDomain = Functions.getCharAndNumr(16);
                System.arraycopy(strDomain.getBytes(), 0, buffer, 98, strDomain.getBytes().length);
                try {
                    // The password is encrypted with LoginHelper.sRandomKey, and that result again
                    // with the string above; the first 12 bytes go to 114-125, and the remainder
                    // is copied at 216 after the payload.
                    encrypted = Functions.encrypt(Functions.encrypt(strDevPwd.getBytes(), LoginHelper.sRandomKey.getBytes()), strDomain.getBytes());
                    System.arraycopy(encrypted, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("DevicePTZXCruiseSetting", "setPTZXCruiseConfigFromServer: e = " + e.toString());
                }
            }
            // The device ID and the same inner command 374 as the direct packet come before the
            // payload.
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, 126);
            Functions.IntToBytes(374, buffer, 130);
            // From here the layout equals the direct packet shifted by 121 bytes: action 134, type
            // 135, timer flag 136, timer count 137, timer entries from 138.
            buffer[134] = (byte) ptzxCruiseConfigInfo.getAction();
            buffer[135] = (byte) ptzxCruiseConfigInfo.getActionType();
            if (ptzxCruiseConfigInfo.isPTZXTimerEnable()) {
                buffer[136] = 1;
            } else {
                buffer[136] = 10;
            }
            buffer[137] = (byte) ptzxCruiseConfigInfo.getPTZXTimerCount();
            int timerIndex = 0;
            while (timerIndex < ptzxCruiseConfigInfo.getPTZXTimerCount()) {
                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = (PTZXCruiseConfigInfo.TimerCruiseInfo) ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(timerIndex);
                int offset = timerIndex * 7;
                buffer[offset + 138] = (byte) timerCruiseInfo.getId();
                buffer[offset + 139] = (byte) timerCruiseInfo.getStartH();
                buffer[offset + 140] = (byte) timerCruiseInfo.getStartM();
                buffer[offset + 141] = (byte) timerCruiseInfo.getStartS();
                buffer[offset + 142] = (byte) timerCruiseInfo.getEndH();
                buffer[offset + 143] = (byte) timerCruiseInfo.getEndM();
                buffer[offset + 144] = (byte) timerCruiseInfo.getEndS();
                timerIndex++;
            }
            int autoOffset = timerIndex * 7;
            byte b;
            if (ptzxCruiseConfigInfo.isPTZXAutoEnable()) {
                b = (byte) 1;
            } else {
                b = (byte) 10;
            }
            buffer[autoOffset + 138] = b;
            // position marks the route-count byte at 139 plus seven per timer, and the loop below
            // advances it exactly as in sendPTZXCruiseConfig.
            int position = autoOffset + 139;
            try {
                buffer[position] = (byte) ptzxCruiseConfigInfo.getPTZXAutoCount();
                int autoIndex = 0;
                while (autoIndex < ptzxCruiseConfigInfo.getPTZXAutoCount()) {
                    PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = (PTZXCruiseConfigInfo.AutoCruiseInfo) ptzxCruiseConfigInfo.getAutoCruiseInfoList().get(autoIndex);
                    buffer[position + 1] = (byte) autoCruiseInfo.getStartH();
                    buffer[position + 2] = (byte) autoCruiseInfo.getStartM();
                    buffer[position + 3] = (byte) autoCruiseInfo.getStartS();
                    buffer[position + 4] = (byte) autoCruiseInfo.getEndH();
                    buffer[position + 5] = (byte) autoCruiseInfo.getEndM();
                    buffer[position + 6] = (byte) autoCruiseInfo.getEndS();
                    position += 7;
                    buffer[position] = (byte) autoCruiseInfo.getPTZXCount();
                    for (int pointIndex = 0; pointIndex < autoCruiseInfo.getDataBeanList().size(); pointIndex++) {
                        PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = (PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean) autoCruiseInfo.getDataBeanList().get(pointIndex);
                        buffer[position + 1] = (byte) dataBean.getId();
                        Functions.IntToBytes(dataBean.getStayDuration(), buffer, position + 2);
                        position += 5;
                    }
                    autoIndex++;
                }
                buffer[position + 1] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckEnable();
                buffer[position + 2] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeH();
                buffer[position + 3] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeM();
                buffer[position + 4] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeS();
            } catch (IndexOutOfBoundsException e) {
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
            // The last auto-check byte must sit below 216, where the ciphertext tail starts; zero
            // timers and one route of two points end at 160 and pass, while a longer payload
            // returns -257 before sending.
            if (position + 4 >= 216) {
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
            // Copied after the cruise payload, which the check above keeps below 216. The
            // ciphertext must be 12 to 208 bytes long to fit. The default
            // 112-byte array fills 216-315.
            System.arraycopy(encrypted, 12, buffer, 216, encrypted.length - 12);
            try {
                // All 412 bytes are sent regardless of how much of the buffer the fields fill.
                outputStream.write(buffer, 0, 412);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
            // Cleared before the read, so a reply under eight bytes cannot match the success
            // check.
            Arrays.fill(buffer, (byte) 0);
            int readSize = Functions.readBuffer(inputStream, buffer, 0, 412, 4000);
            LogUtils.d("DevicePTZXCruiseSetting", "setPTZXCruiseConfigFromServer: readSize = " + readSize);
            // Only command 474 with status 1001 maps to 256; a non-matching header or no reply
            // sets -257.
            if (readSize > 0) {
                // reply header: command id, then result code
                int command = Functions.BytesToInt(buffer, 0);
                int status = Functions.BytesToInt(buffer, 4);
                LogUtils.d("DevicePTZXCruiseSetting", "setPTZXCruiseConfigFromServer: " + command + " " + status);
                if (command == 474 && status == 1001) {
                    result = 256;
                } else {
                    result = -257;
                }
            } else {
                result = -257;
            }
        }
        // Closes the socket on every path past the connect that did not already return early.
        Functions.closeSocket(socket, inputStream, outputStream);
        return result;
    }
}
