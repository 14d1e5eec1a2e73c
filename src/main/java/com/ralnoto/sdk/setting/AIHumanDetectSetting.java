/*
 * Sends a human-detection configuration to a device over a raw TCP socket and turns the device's
 * reply into a result code carried on a new AIHumanDetectConfigInfo. setConfig checks its input,
 * then tries a direct LAN connection when the device address is an IP, and falls back to a
 * relay-server connection when LAN was not tried or ended at -257. saveConfig builds one
 * fixed-layout packet in the shared static packetBuffer, writes 256 bytes on LAN or 412 through
 * the relay, then polls for a 32-byte reply header. Because the buffer is shared, saveConfig is
 * synchronized on the class, and it clears the buffer before packing.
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

public class AIHumanDetectSetting {
    /**
     * Scratch buffer sized for the larger relay packet of 412 bytes, then reused to receive the
     * 32-byte reply; it is public and static, so saveConfig's class lock is what keeps its
     * concurrent calls from overwriting each other's packets.
     */
    public static final byte[] packetBuffer = new byte[412];

    /**
     * Returns a new instance whose only meaningful field is resultVal; the caller's configInfo is
     * only read. -257 stays when no socket or streams could be had, no full reply header arrived,
     * or the reply carried another command, and setConfig tests for exactly that value to decide
     * on a relay retry.
     */
    public static synchronized AIHumanDetectConfigInfo saveConfig(DeviceInfo deviceInfo, AIHumanDetectConfigInfo configInfo,
                                                     LoginHandle loginHandle, boolean bLan) {
        LogUtils.i("AIHumanDetectSetting", "saveConfig: isLan = " + bLan);

        AIHumanDetectConfigInfo retConfigInfo = new AIHumanDetectConfigInfo();
        retConfigInfo.setResultVal(-257);

        Socket socket = null;
        if (bLan) {
            // LAN dials the device's own IP and port with a 2000 wait argument; the relay path
            // passes no host and finds the device by its ID with 8000.
            socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
        } else {
            socket = Functions.connectToMRServer(null, 0, 8000, deviceInfo.getnDevID());
        }
        if (socket == null)
            return retConfigInfo;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the socket was not connected or getting a stream threw, nothing is sent, and the
        // cleanup below still closes the socket.
        if (outputStream != null && inputStream != null) {
            // Zeroing first matters because fields sit at fixed offsets and any unused part of a
            // string field must read as zero padding.
            Arrays.fill(packetBuffer, (byte) 0);
            int i = 0;
            byte[] password = null;
            // LAN header: command 391, device ID, a channel byte of 1 and the login handle, 4 + 4
            // + 1 + 4 = 13 bytes, so the settings bytes start at offset 13.
            if (bLan) {
                Functions.IntToBytes(391L, packetBuffer, i);
                i += 4;
                Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, i);
                i += 4;
                packetBuffer[i] = 1; // channel Id
                i++;
                Functions.IntToBytes(loginHandle.getlHandle(), packetBuffer, i);
                i += 4;
            } else {
                // Relay header: command 881, phone type, a 50-byte domain field, port, a 32-byte
                // user field, then the optional password block, device ID and the inner command
                // 391. Without a password that is 4+4+50+4+32+4+4 = 102 bytes; the password block
                // adds 4+16+12 = 32 more, giving 134.
                Functions.IntToBytes(881L, packetBuffer, i);
                i += 4;
                Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, i);
                i += 4;

                String strDomain = deviceInfo.getStrDomain();
                if (strDomain != null) {
                    // The string is copied in the platform charset with no length check, then i
                    // advances by the full field width, so later offsets do not depend on the
                    // string's length.
                    System.arraycopy(strDomain.getBytes(), 0, packetBuffer, i, strDomain.getBytes().length);
                }
                i += 50;
                Functions.IntToBytes(deviceInfo.getnPort(), packetBuffer, i);
                i += 4;

                String strUser = deviceInfo.getStrUsername();
                if (strUser != null) {
                    System.arraycopy(strUser.getBytes(), 0, packetBuffer, i, strUser.getBytes().length);
                }
                i += 32;

                // Password block: four fixed marker bytes, a fresh 16-character random string,
                // then the first 12 bytes of the password encrypted twice, first with
                // LoginHelper.sRandomKey and then with that random string. If encryption throws,
                // those 12 bytes stay zero, but i still advances so the layout holds.
                String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                if (strPassword != null) {
                    packetBuffer[i] = 0x7f;
                    i++;
                    packetBuffer[i] = 'o';
                    i++;
                    packetBuffer[i] = '_';
                    i++;
                    packetBuffer[i] = 'd';
                    i++;
                    String strRandom = Functions.getCharAndNumr(16);
                    System.arraycopy(strRandom.getBytes(), 0, packetBuffer, i, strRandom.getBytes().length);
                    i += 16;
                    try {
                        password = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes()), strRandom.getBytes());
                        System.arraycopy(password, 0, packetBuffer, i, 12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i += 12;
                }
                Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, i);
                i += 4;
                Functions.IntToBytes(391L, packetBuffer, i);
                i += 4;
            }

            // Only the low 8 bits of each int are sent; the six switch and count bytes begin right
            // after the header.
            packetBuffer[i++] = (byte) configInfo.getHumanDetectEnable();
            packetBuffer[i++] = (byte) configInfo.getHumanFrameEnable();
            packetBuffer[i++] = (byte) configInfo.getHumanSensitivity();
            packetBuffer[i++] = (byte) configInfo.getSoundNoticeEnable();
            packetBuffer[i++] = (byte) configInfo.getTimeCtrlEnable();
            packetBuffer[i++] = (byte) configInfo.getTimeSettingCount();
            // Slot j takes 7 bytes from i + 7*j: the valid flag, start hour, minute and second,
            // then end hour, minute and second. The list must hold at most three slots, because i
            // advances a fixed 21 bytes whatever the list size; missing slots stay zero.
            List<AlarmTimeInfo> timeInfoList = configInfo.getAlarmTimeInfoList();
            for (int j = 0; timeInfoList != null && j < timeInfoList.size(); j++) {
                AlarmTimeInfo alarmTimeInfo = timeInfoList.get(j);
                packetBuffer[i + 0 + j * 7] = (byte) (alarmTimeInfo.isValid() ? 1 : 0);
                packetBuffer[i + 1 + j * 7] = (byte) alarmTimeInfo.getStartHour();
                packetBuffer[i + 2 + j * 7] = (byte) alarmTimeInfo.getStartMin();
                packetBuffer[i + 3 + j * 7] = (byte) alarmTimeInfo.getStartSec();
                packetBuffer[i + 4 + j * 7] = (byte) alarmTimeInfo.getEndHour();
                packetBuffer[i + 5 + j * 7] = (byte) alarmTimeInfo.getEndMin();
                packetBuffer[i + 6 + j * 7] = (byte) alarmTimeInfo.getEndSec();
            }
            // three time slots of 7 bytes each
            i += (7 * 3);

            packetBuffer[i++] = (byte) configInfo.getAreaRow();
            packetBuffer[i++] = (byte) configInfo.getAreaColumn();

            LogUtils.i("AIHumanDetectSetting", "saveConfig voiceOffset = " + (i + 48));
            List<AIHumanDetectConfigInfo.AlarmAreaIndex> alarmList = configInfo.getAlarmAreaList();
            for (int j = 0; alarmList != null && j < alarmList.size(); j++) {
                AIHumanDetectConfigInfo.AlarmAreaIndex alarmAreaIndex = alarmList.get(j);
                packetBuffer[i + j] = (byte) alarmAreaIndex.getIndex();
            }
            // Zero-fills grid cells beyond the list, up to rows × columns; for example a 6 by 8
            // grid with 20 listed cells zeroes cells 20 to 47.
            if (alarmList != null) {
                for (int j = 0; j < configInfo.getAreaRow() * configInfo.getAreaColumn() - alarmList.size(); j++) {
                    packetBuffer[i + alarmList.size() + j] = 0;
                }
            }

            // Voice type and light flag sit at fixed offsets 48 and 49 past the first area cell,
            // so the area block is 48 bytes whatever the grid size. On LAN the cells start at 13 +
            // 6 + 21 + 2 = 42, putting voice type at offset 90.
            packetBuffer[i + 48] = (byte) configInfo.getAIVoiceType();
            packetBuffer[i + 48 + 1] = (byte) configInfo.getAILightDetection();

            // The encrypted password's bytes beyond the first 12 go to fixed offset 216, and only
            // when encryption produced a result.
            if (password != null)
                System.arraycopy(password, 12, packetBuffer, 216, password.length - 12);

            try {
                // LAN sends the first 256 bytes; the relay sends the whole 412-byte buffer.
                outputStream.write(packetBuffer, 0, bLan ? 256 : 412);
                outputStream.flush();
                // Cleared again because the same buffer now receives the reply.
                Arrays.fill(packetBuffer, (byte) 0);

                int availableByteCount = 0;
                int readByteCount = 0;
                // Polls up to five times, one second apart, until at least 32 bytes are available
                // and a single read returns all 32; if that never happens, readByteCount stays
                // below 32 and the result stays -257.
                for (i = 0; i < 5; i++) {
                    if ((availableByteCount = inputStream.available()) >= 32) {
                        readByteCount = inputStream.read(packetBuffer, 0, 32);
                        if (readByteCount < 32) {
                            LogUtils.i("AIHumanDetectSetting", "saveConfigServerEx: read header size error " + readByteCount);
                        } else
                            break;
                    } else {
                        LogUtils.i("AIHumanDetectSetting", "saveConfigServerEx: available header size error " + availableByteCount);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (readByteCount >= 32) {
                    LogUtils.i("AIHumanDetectSetting", "saveConfigServerEx: read header size succeed " + readByteCount);
                    i = 0;
                    // The reply header is read as three ints at offsets 0, 4 and 8: command, code
                    // and a detail value; only reply command 491 changes the result.
                    int result_cmd = Functions.BytesToInt(packetBuffer, i);
                    i += 4;
                    int result_code = Functions.BytesToInt(packetBuffer, i);
                    i += 4;
                    int result_count = Functions.BytesToInt(packetBuffer, i);
                    LogUtils.i("AIHumanDetectSetting", "saveConfigServerEx: result cmd " + result_cmd +
                            " code " + result_code +
                            " desc " + result_count);
                    if (result_cmd == 491) {
                        // Code 1001 gives 256. Any other code maps the detail value instead: 1011
                        // to -260, 1012 to -261, 1013 to -259, anything else to -258.
                        if (result_code == 1001) {
                            retConfigInfo.setResultVal(256);
                        } else {
                            switch (result_count) {
                                case 1011:
                                    retConfigInfo.setResultVal(-260);
                                    break;
                                case 1012:
                                    retConfigInfo.setResultVal(-261);
                                    break;
                                case 1013:
                                    retConfigInfo.setResultVal(-259);
                                    break;
                                default:
                                    retConfigInfo.setResultVal(-258);
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each stream and the socket is closed in its own try, so a failure closing one does not
        // skip the rest; this runs on every path that got a socket.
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
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return retConfigInfo;
    }

    /**
     * Returns null when deviceInfo is missing or its ID or port is not positive, -273 when the
     * username is null or empty, and -274 when configInfo or loginHandle is null; these checks all
     * run before any network use.
     */
    public static AIHumanDetectConfigInfo setConfig(DeviceInfo deviceInfo, AIHumanDetectConfigInfo configInfo, LoginHandle loginHandle) {
        LogUtils.d("AIHumanDetectSetting", "setConfig() called with: deviceInfo = [" + deviceInfo + "], configInfo = [" + configInfo + "], loginHandle = [" + loginHandle + "]");
        LogUtils.i("AIHumanDetectSetting", "setConfig: start");

        AIHumanDetectConfigInfo retConfigInfo = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            if (deviceInfo == null) {
                LogUtils.i("AIHumanDetectSetting", "setConfig: error deviceInfo = null");
            } else {
                LogUtils.i("AIHumanDetectSetting", "setConfig: error deviceInfo = " + deviceInfo.getnDevID() + " " + deviceInfo.getnPort());
            }
            return retConfigInfo;
        }
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            LogUtils.i("AIHumanDetectSetting", "setConfig: user name error");
            retConfigInfo = new AIHumanDetectConfigInfo();
            retConfigInfo.setResultVal(-273);
            return retConfigInfo;
        }
        if (configInfo == null || loginHandle == null) {
            LogUtils.i("AIHumanDetectSetting", "setConfig: object error");
            retConfigInfo = new AIHumanDetectConfigInfo();
            retConfigInfo.setResultVal(-274);
            return retConfigInfo;
        }

        // LAN is tried only when the stored address parses as an IP. The relay runs if LAN was
        // skipped (result still null) or ended at -257; any other LAN result, including
        // device-reported errors, is returned without a relay attempt.
        if (Functions.isIpAddress(deviceInfo.getStrIP())) {
            LogUtils.i("AIHumanDetectSetting", "setConfig: lan");
            retConfigInfo = saveConfig(deviceInfo, configInfo, loginHandle, true);
        }
        if (retConfigInfo == null || retConfigInfo.getResultVal() == -257) {
            LogUtils.i("AIHumanDetectSetting", "setConfig: net");
            retConfigInfo = saveConfig(deviceInfo, configInfo, loginHandle, false);
        }

        return retConfigInfo;
    }
}
