/*
 * Sends a car-detection configuration to a device over a raw socket and turns the device's reply
 * into a result code stored on a new CarDetectConfigInfo. setConfig checks its inputs and first
 * tries saveConfig on the local network when the device's IP is an address. It repeats the call
 * through Functions.connectToMRServer when that attempt ends with -257. saveConfig connects,
 * writes a header that depends on the path, places the settings body after it, sends the request,
 * polls for a 32-byte reply header and then closes the streams and the socket.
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
import java.util.List;

public class CarDetectSetting {

    private static final String TAG = "CarDetectSetting";
    /**
     * The request buffer's size. The server path sends all 412 bytes, while the LAN path sends
     * only the first 256.
     */
    private static final int PACKET_LEN_EX = 412;
    /**
     * Not used by saveConfig, which builds each request and reads each reply in a buffer of its
     * own; that buffer is zeroed before the request is built and again before the reply is read
     * into it.
     */
    public static final byte[] packetBuffer = new byte[PACKET_LEN_EX];

    /**
     * 保存配置信息
     */
    public static CarDetectConfigInfo saveConfig(DeviceInfo deviceInfo, CarDetectConfigInfo carDetectConfigInfo, LoginHandle loginHandle, boolean bLan) {
        // The result starts at -257, so every exit without an 801 reply gives that value: no
        // socket, no streams, no reply, or a reply with another command. setConfig uses -257 as
        // its cue to retry over the server path.
        LogUtils.i(TAG, "saveConfig: isLan = " + bLan);
        CarDetectConfigInfo configInfo = new CarDetectConfigInfo();
        configInfo.setResultVal(-257);
        Socket mClient = null;
        // The LAN path connects to the device's own IP and port with 2000 as the last argument.
        // The server path passes no host, port 0, 8000 and the device ID.
        if (bLan) {
            mClient = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
        } else {
            mClient = Functions.connectToMRServer(null, 0, 8000, deviceInfo.getnDevID());
        }
        if (mClient == null) {
            return configInfo;
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // If the socket is not connected, both streams stay null, nothing is sent and only the
            // socket is closed.
            if (mClient.isConnected()) {
                outputStream = mClient.getOutputStream();
                inputStream = mClient.getInputStream();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (outputStream != null && inputStream != null) {
            int packetLast;
            // This local buffer hides the public static packetBuffer, so concurrent calls each
            // build their request in their own array.
            byte[] packetBuffer = new byte[PACKET_LEN_EX];
            byte[] encryptedDataEx = null;
            Arrays.fill(packetBuffer, (byte) 0);
            // The LAN header is 13 bytes: command 701 at byte 0, the device ID at 4, a 1 at byte 8
            // and the login handle at 9. The settings body therefore starts at 13.
            if (bLan) {
                Functions.IntToBytes(701, packetBuffer, 0);
                Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 4);
                packetBuffer[8] = 1;
                Functions.IntToBytes(loginHandle.getlHandle(), packetBuffer, 9);
                packetLast = 13;
            } else {
                // The server header holds command 881, the phone OS type, the domain from byte 8
                // up to the port at 58, and the user name in the 32 bytes from 62. The password
                // section therefore begins at 94.
                Functions.IntToBytes(881, packetBuffer, 0);
                Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);

                if (deviceInfo.getStrDomain() != null) {
                    System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, packetBuffer, 8,
                            deviceInfo.getStrDomain().getBytes().length);
                }
                Functions.IntToBytes(deviceInfo.getnPort(), packetBuffer, 58);

                int packetIndex = 62;
                if (deviceInfo.getStrUsername() != null) {
                    System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, packetIndex,
                            deviceInfo.getStrUsername().getBytes().length);
                }
                // 计算加密密码并保存到相应位置
                String strPasswordEnc = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                // The user-name field is a fixed 32 bytes, so the index jumps past it whatever the
                // name's length.
                packetIndex += 32;
                String strRandomKey = "";
                // With an encrypted password, 4 fixed bytes, a fresh 16-character random string
                // and the first 12 encrypted bytes fill bytes 94–125, and packetLast ends at 134.
                // Without one the section is skipped, the device ID lands at 94, and packetLast is
                // 102.
                if (strPasswordEnc != null) {
                    byte[] headerBuffer = new byte[4];

                    headerBuffer[0] = (byte) 0x7F;
                    headerBuffer[1] = (byte) 0x6F;
                    headerBuffer[2] = (byte) 0x5F;
                    headerBuffer[3] = (byte) 0x64;

                    System.arraycopy(headerBuffer, 0, packetBuffer, packetIndex, headerBuffer.length);
                    packetIndex += headerBuffer.length;

                    strRandomKey = Functions.getCharAndNumr(16);
                    System.arraycopy(strRandomKey.getBytes(), 0, packetBuffer, packetIndex,
                            strRandomKey.getBytes().length);
                    packetIndex += 16;

                    byte[] encryptedData;
                    try {
                        // The password is encrypted twice: first with LoginHelper.sRandomKey, then
                        // with the random string just placed in the packet.
                        encryptedData = Functions.encrypt(strPasswordEnc.getBytes(), LoginHelper.sRandomKey.getBytes());
                        encryptedDataEx = Functions.encrypt(encryptedData, strRandomKey.getBytes());
                        System.arraycopy(encryptedDataEx, 0, packetBuffer, packetIndex, 12);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // The index advances by 12 even when encryption threw, so those bytes stay
                    // zero and the layout after them does not shift.
                    packetIndex += 12;
                }
                // The device ID and command 701 follow; 701 is the same command the LAN header
                // carries at byte 0.
                Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, packetIndex);
                packetIndex += 4;
                Functions.IntToBytes(701, packetBuffer, packetIndex);
                packetIndex += 4;
                packetLast = packetIndex;
            }
            // The settings body has the same layout on both paths and starts at packetLast: 13 on
            // LAN, or 134 on the server path with a password. Six single-byte fields come first,
            // then the time slots at packetLast + 6.
            packetBuffer[packetLast] = (byte) carDetectConfigInfo.getCarDetectEnable();
            packetBuffer[packetLast + 1] = (byte) carDetectConfigInfo.getCarFrameEnable();
            packetBuffer[packetLast + 2] = (byte) carDetectConfigInfo.getCarSensitivity();
            packetBuffer[packetLast + 3] = (byte) carDetectConfigInfo.getSoundNoticeEnable();
            packetBuffer[packetLast + 4] = (byte) carDetectConfigInfo.getTimeCtrlEnable();
            packetBuffer[packetLast + 5] = (byte) carDetectConfigInfo.getTimeSettingCount();
            int timeSettingOffset = packetLast + 6;
            // 每个时间段占 7 字节
            for (int i = 0; carDetectConfigInfo.getAlarmTimeInfoList() != null && i < carDetectConfigInfo.getAlarmTimeInfoList().size(); ++i) {
                AlarmTimeInfo alarmTimeInfo = carDetectConfigInfo.getAlarmTimeInfoList().get(i);
                packetBuffer[timeSettingOffset + i * 7] = (byte) (alarmTimeInfo.isValid() ? 1 : 0);
                packetBuffer[timeSettingOffset + i * 7 + 1] = (byte) alarmTimeInfo.getStartHour();
                packetBuffer[timeSettingOffset + i * 7 + 2] = (byte) alarmTimeInfo.getStartMin();
                packetBuffer[timeSettingOffset + i * 7 + 3] = (byte) alarmTimeInfo.getStartSec();
                packetBuffer[timeSettingOffset + i * 7 + 4] = (byte) alarmTimeInfo.getEndHour();
                packetBuffer[timeSettingOffset + i * 7 + 5] = (byte) alarmTimeInfo.getEndMin();
                packetBuffer[timeSettingOffset + i * 7 + 6] = (byte) alarmTimeInfo.getEndSec();
            }
            // 固定预留 3 个时间段
            int areaIndexOffset = timeSettingOffset + 3 * 7;
            // The area grid always starts 21 bytes after the first slot, however many slots were
            // given. On LAN the row count is at 40, the column count at 41 and the cells from 42.
            packetBuffer[areaIndexOffset++] = (byte) carDetectConfigInfo.getAreaRow();
            packetBuffer[areaIndexOffset++] = (byte) carDetectConfigInfo.getAreaColumn();
            ;
            // 区域固定占 48 字节
            int voiceTypeOffset = areaIndexOffset + 48;
            LogUtils.i(TAG, "saveConfig voiceOffset = " + voiceTypeOffset);
            // Cells are written one byte each from the already-incremented areaIndexOffset.
            // voiceTypeOffset was fixed 48 bytes past that start: 90 on LAN and 211 on the server
            // path with a password.
            for (int i = 0; carDetectConfigInfo.getAlarmAreaList() != null && i < carDetectConfigInfo.getAlarmAreaList().size(); ++i) {
                CarDetectConfigInfo.AlarmAreaIndex areaIndex = carDetectConfigInfo.getAlarmAreaList().get(i);
                packetBuffer[areaIndexOffset + i] = (byte) areaIndex.getIndex();
            }
            // Writes a zero for each grid cell beyond the list's length; for a 6×8 grid with 20
            // entries that is 28 bytes. If the list fills the grid, nothing runs.
            if (carDetectConfigInfo.getAlarmAreaList() != null) {
                for (int i = 0; i < carDetectConfigInfo.getAreaRow() * carDetectConfigInfo.getAreaColumn() - carDetectConfigInfo.getAlarmAreaList().size(); ++i) {
                    packetBuffer[areaIndexOffset + carDetectConfigInfo.getAlarmAreaList().size() + i] = 0;
                }
            }
            // Voice type and light detection close the body, at bytes 90 and 91 on LAN.
            packetBuffer[voiceTypeOffset] = (byte) carDetectConfigInfo.getCarVoiceType();
            packetBuffer[voiceTypeOffset + 1] = (byte) carDetectConfigInfo.getCarLightDetection();
            ;
            // Only reached on the server path after both encryptions succeeded. The encrypted
            // bytes after the first 12 go in from byte 216, past the end of the settings body.
            if (encryptedDataEx != null) {
                System.arraycopy(encryptedDataEx, 12, packetBuffer, 216, encryptedDataEx.length - 12);
            }
            try {
                // The LAN path sends 256 bytes and the server path all 412.
                outputStream.write(packetBuffer, 0, bLan ? 256 : PACKET_LEN_EX);
                outputStream.flush();
                // The same buffer receives the reply once the request is out.
                Arrays.fill(packetBuffer, (byte) 0);
                int nRecvSize = 0;
                // Polls up to five times, one second apart, until at least 32 bytes are available
                // and a single read returns 32. Otherwise nRecvSize ends below 32 and the result
                // stays -257. The sleep also runs after the last failed try, so giving up takes
                // about five seconds.
                for (int j = 0; j < 5; j++) {
                    if ((nRecvSize = inputStream.available()) >= 32) {
                        nRecvSize = inputStream.read(packetBuffer, 0, 32);
                        if (nRecvSize >= 32) {
                            break;
                        } else {
                            LogUtils.i(TAG, "saveConfigServerEx: read header size error " + nRecvSize);
                        }
                    } else {
                        LogUtils.i(TAG, "saveConfigServerEx: available header size error " + nRecvSize);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (nRecvSize >= 32) {
                    LogUtils.i(TAG, "saveConfigServerEx: read header size succeed " + nRecvSize);
                    // The reply header holds the command, result and reason as ints at bytes 0, 4
                    // and 8.
                    int rspCmd = Functions.BytesToInt(packetBuffer, 0);
                    int resultVal = Functions.BytesToInt(packetBuffer, 4);
                    int resultReason = Functions.BytesToInt(packetBuffer, 8);
                    LogUtils.i(TAG, "saveConfigServerEx: result cmd " + rspCmd + " code " + resultVal + " desc " + resultReason);
                    // Only command 801 changes the result. Result 1001 maps to 256; otherwise
                    // reasons 1011, 1012 and 1013 map to -260, -261 and -259, and any other reason
                    // maps to -258.
                    if (rspCmd == 801) {
                        if (resultVal == 1001) {
                            configInfo.setResultVal(256);
                        } else {
                            switch (resultReason) {
                                case 1011:
                                    configInfo.setResultVal(-260);
                                    break;
                                case 1012:
                                    configInfo.setResultVal(-261);
                                    break;
                                case 1013:
                                    configInfo.setResultVal(-259);
                                    break;
                                default:
                                    configInfo.setResultVal(-258);
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The streams and socket are closed after every attempt that connected, so setConfig's
        // retry opens a fresh connection.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            mClient.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configInfo;
    }

    /**
     * 保存车辆侦测配置
     * @param deviceInfo 待配置设备
     * @param carDetectConfigInfo 车辆侦测信息
     * @param loginHandle 登录句柄
     * @return 返回车辆侦测状态
     */
    public static CarDetectConfigInfo setConfig(DeviceInfo deviceInfo, CarDetectConfigInfo carDetectConfigInfo, LoginHandle loginHandle) {
        LogUtils.d(TAG, "setConfig() called with: deviceInfo = [" + deviceInfo + "], configInfo = [" + carDetectConfigInfo + "], loginHandle = [" + loginHandle + "]");
        LogUtils.i(TAG, "setConfig: start");
        // Stays null when deviceInfo is missing or its ID or port is not positive, so callers must
        // handle a null result. A missing or empty user name gives -273, and a missing config or
        // login handle gives -274.
        CarDetectConfigInfo configInfo = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            if (deviceInfo == null) {
                LogUtils.i(TAG, "setConfig: error deviceInfo = null");
            } else {
                LogUtils.i(TAG, "setConfig: error deviceInfo = " + deviceInfo.getnDevID() + " " + deviceInfo.getnPort());
            }
        } else if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            LogUtils.i(TAG, "setConfig: user name error");
            configInfo = new CarDetectConfigInfo();
            configInfo.setResultVal(-273);
        } else if (carDetectConfigInfo == null || loginHandle == null) {
            LogUtils.i(TAG, "setConfig: object error");
            configInfo = new CarDetectConfigInfo();
            configInfo.setResultVal(-274);
        } else {
            // Tries the LAN path only when the stored IP is an address. Otherwise configInfo is
            // still null and the server path runs directly.
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                LogUtils.i(TAG, "setConfig: lan");
                configInfo = saveConfig(deviceInfo, carDetectConfigInfo, loginHandle, true);
            }
            // Falls back to the server path only on -257. A device answer such as -258 from the
            // LAN attempt is returned as it is.
            if (configInfo == null || configInfo.getResultVal() == -257) {
                LogUtils.i(TAG, "setConfig: net");
                configInfo = saveConfig(deviceInfo, carDetectConfigInfo, loginHandle, false);
            }
        }
        return configInfo;
    }

}
