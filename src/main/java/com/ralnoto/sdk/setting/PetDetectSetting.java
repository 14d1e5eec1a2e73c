/*
 * Sends a pet-detection configuration to a device and turns the device's reply into a result code.
 * setConfig validates its input and tries a direct connection when the device's IP string is an IP
 * address. It then uses the server connection when the direct attempt was not made, returned null
 * or still carries -257. saveConfig does one attempt: it connects, packs a header and the settings
 * into the static packetBuffer, writes it, polls for a 32-byte reply header and maps it to
 * resultVal on a new PetDetectConfigInfo. Because packetBuffer is one array shared by all calls,
 * saveConfig is synchronized on the class and zero-fills it before use.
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

public class PetDetectSetting {
    /**
     * Shared by the outgoing packet and the incoming reply header; 412 bytes is the server packet
     * size, and the local packet uses the first 256. Use it only inside saveConfig's class lock.
     */
    public static final byte[] packetBuffer = new byte[412];

    /**
     * Makes one save attempt over a direct (isLocal) or server connection and returns a new
     * PetDetectConfigInfo that carries only a result code. Success is 256; -257 means no
     * connection, no reply or an unmatched reply; -258 to -261 are failures the device reported.
     */
    public static synchronized PetDetectConfigInfo saveConfig(DeviceInfo deviceInfo, PetDetectConfigInfo configInfo, LoginHandle loginHandle, boolean isLocal) {
        int settingsOffset;
        byte[] sendPwdBytes = null;
        InputStream inputStream = null;
        LogUtils.i("PetDetectSetting", "saveConfig: isLan = " + isLocal);
        PetDetectConfigInfo petDetectConfigInfo = new PetDetectConfigInfo();
        // Stays -257 unless a reply with command 803 is parsed; setConfig checks for this value to
        // decide whether to try the server path.
        petDetectConfigInfo.setResultVal(-257);
        // Local mode connects to the device's IP and port with 2000 as the timeout argument;
        // otherwise connectToMRServer gets 8000 and the device ID.
        Socket socket = isLocal ? Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000) : Functions.connectToMRServer(null, 0, 8000, deviceInfo.getnDevID());
        if (socket == null) {
            return petDetectConfigInfo;
        }
        OutputStream outputStream = null;
        try {
            // If either stream cannot be obtained, nothing is sent and the result stays -257.
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (outputStream != null && inputStream != null) {
            byte[] buffer = packetBuffer;
            // Clears leftovers from an earlier packet or reply header, so unset fields and string
            // padding are zero.
            Arrays.fill(buffer, (byte) 0);
            int i = 0;
            // Local header: command 703 at byte 0, device ID at 4, byte 8 set to 1 and the login
            // handle at 9, so settings start at byte 13.
            if (isLocal) {
                Functions.IntToBytes(703L, buffer, 0);
                Functions.IntToBytes(deviceInfo.getnDevID(), buffer, 4);
                buffer[8] = 1;
                Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
                settingsOffset = 13;
            } else {
                // Server header: command 881 at byte 0, phone OS type at 4, domain from 8, port at
                // 58 and user name from 62. An optional password block follows, then the device ID
                // and the inner command 703.
                Functions.IntToBytes(881L, buffer, 0);
                Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
                // Strings are copied without a terminator; the zero fill ends them while the text
                // is shorter than its field (domain 8 to 57, user name 62 to 93).
                String domain = deviceInfo.getStrDomain();
                if (domain != null) {
                    System.arraycopy(domain.getBytes(), 0, buffer, 8, domain.getBytes().length);
                }
                Functions.IntToBytes(deviceInfo.getnPort(), buffer, 58);
                String username = deviceInfo.getStrUsername();
                if (username != null) {
                    System.arraycopy(username.getBytes(), 0, buffer, 62, username.getBytes().length);
                }
                String password = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                int devIdOffset = 94;
                // With a password, bytes 94 to 97 get a fixed marker and 98 to 113 a 16-character
                // random string. Bytes 114 to 125 get the first 12 bytes of the password encoded
                // twice, first with LoginHelper.sRandomKey and then with that random string, and
                // the device ID moves from 94 to 126.
                if (password != null) {
                    buffer[94] = Byte.MAX_VALUE;
                    buffer[95] = 111;
                    buffer[96] = 95;
                    buffer[97] = 100;
                    String sRandomString = Functions.getCharAndNumr(16);
                    System.arraycopy(sRandomString.getBytes(), 0, buffer, 98, sRandomString.getBytes().length);
                    try {
                        sendPwdBytes = Functions.encrypt(Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes()), sRandomString.getBytes());
                        // If encoding throws, sendPwdBytes stays null, so the 12-byte field and
                        // the tail at 216 stay zero, while the marker and random string are still
                        // sent.
                        System.arraycopy(sendPwdBytes, 0, buffer, 114, 12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    devIdOffset = 126;
                }
                Functions.IntToBytes(deviceInfo.getnDevID(), buffer, devIdOffset);
                Functions.IntToBytes(703L, buffer, devIdOffset + 4);
                // Settings start 8 bytes after the device ID: byte 102 without a password, 134
                // with one.
                settingsOffset = devIdOffset + 8;
            }
            // Six one-byte settings follow in this order; each int is cast to byte, keeping only
            // its low 8 bits.
            buffer[settingsOffset] = (byte) configInfo.getPetDetectEnable();
            int frameOffset = settingsOffset + 1;
            buffer[frameOffset] = (byte) configInfo.getPetFrameEnable();
            int sensitivityOffset = settingsOffset + 2;
            buffer[sensitivityOffset] = (byte) configInfo.getPetSensitivity();
            buffer[settingsOffset + 3] = (byte) configInfo.getSoundNoticeEnable();
            buffer[settingsOffset + 4] = (byte) configInfo.getTimeCtrlEnable();
            buffer[settingsOffset + 5] = (byte) configInfo.getTimeSettingCount();
            // Three 7-byte time slots fill timeOffset to timeOffset + 20: valid flag, start hour,
            // minute and second, then end hour, minute and second. The loop writes every list
            // entry, so the list must hold at most three, or later slots land on the grid bytes.
            int timeOffset = settingsOffset + 6;

            List<AlarmTimeInfo> alarmTimeInfoList = configInfo.getAlarmTimeInfoList(); // 下面是 三个 提醒时间段
            for (int slot = i; alarmTimeInfoList != null && slot < alarmTimeInfoList.size(); slot++) {
                AlarmTimeInfo alarmTimeInfo = alarmTimeInfoList.get(slot);
                int slotOffset = (slot * 7) + timeOffset;
                byte[] timeBuffer = packetBuffer;
                timeBuffer[slotOffset] = (byte) (alarmTimeInfo.isValid() ? 1 : 0);
                timeBuffer[slotOffset + 1] = (byte) alarmTimeInfo.getStartHour();
                timeBuffer[slotOffset + 2] = (byte) alarmTimeInfo.getStartMin();
                timeBuffer[slotOffset + 3] = (byte) alarmTimeInfo.getStartSec();
                timeBuffer[slotOffset + 4] = (byte) alarmTimeInfo.getEndHour();
                timeBuffer[slotOffset + 5] = (byte) alarmTimeInfo.getEndMin();
                timeBuffer[slotOffset + 6] = (byte) alarmTimeInfo.getEndSec();
            }
            byte[] areaBuffer = packetBuffer;
            areaBuffer[timeOffset + 21] = (byte) configInfo.getAreaRow();    //行
            areaBuffer[timeOffset + 22] = (byte) configInfo.getAreaColumn();   //列
            // Grid cells run from timeOffset + 23 up to voiceOffset, 48 bytes, enough for a 6 by 8
            // grid. Local example: settings at 13, timeOffset 19, rows at 40, columns at 41, cells
            // 42 to 89, voice type at 90 and light detection at 91.
            int areaOffset = timeOffset + 23;
            byte[] sendBuffer = packetBuffer;
            int voiceOffset = timeOffset + 71;
            LogUtils.i("PetDetectSetting", "saveConfig voiceOffset = " + voiceOffset);
            List<PetDetectConfigInfo.AlarmAreaIndex> alarmAreaList = configInfo.getAlarmAreaList();
            for (int index = 0; alarmAreaList != null && index < alarmAreaList.size(); index++) {
                packetBuffer[areaOffset] = (byte) alarmAreaList.get(index).getIndex();
                areaOffset++;
            }

            // The padding count is rows times columns minus the list size; if the list already
            // covers the grid or more, the count is zero or negative and nothing is written.
            if (alarmAreaList != null) {
                // pad the remaining grid cells with zeros
                for (int pad = 0; pad < (configInfo.getAreaRow() * configInfo.getAreaColumn()) - alarmAreaList.size(); pad++) {
                    packetBuffer[areaOffset] = 0;
                    areaOffset++;
                }
            }
            sendBuffer[voiceOffset] = (byte) configInfo.getPetVoiceType();
            sendBuffer[voiceOffset + 1] = (byte) configInfo.getPetLightDetection();
            // The encoded password beyond its first 12 bytes goes at fixed byte 216, inside the
            // 412 bytes sent on the server path; sendPwdBytes is only set on that path.
            if (sendPwdBytes != null) {
                int length = sendPwdBytes.length - 12;
                System.arraycopy(sendPwdBytes, 12, sendBuffer, 216, length);
            }
            try {
                // Local packets are 256 bytes and server packets 412.
                outputStream.write(sendBuffer, 0, isLocal ? 256 : 412);

                outputStream.flush();
                // Clears the buffer, which is then reused for the 32-byte reply header.
                Arrays.fill(sendBuffer, (byte) 0);
                int readLen = 0;
                int retry = 0;
                // Polls up to five times, one second apart, until at least 32 bytes are available
                // and a 32-byte read returns them all. Otherwise it gives up after about five
                // seconds with the result still -257.
                while (true) {
                    if (retry >= 5) {
                        break;
                    }
                    readLen = inputStream.available();
                    if (readLen < 32) {
                        LogUtils.i("PetDetectSetting", "saveConfigServerEx: available header size error " + readLen);
                    } else {
                        readLen = inputStream.read(packetBuffer, 0, 32);
                        if (readLen < 32) {
                            LogUtils.i("PetDetectSetting", "saveConfigServerEx: read header size error " + readLen);
                        } else {
                            break;
                        }
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    retry++;
                }
                if (readLen >= 32) {
                    LogUtils.i("PetDetectSetting", "saveConfigServerEx: read header size succeed " + readLen);
                    byte[] headerBytes = packetBuffer;
                    // Reply header: command at byte 0, code at 4, description at 8.
                    int intCmd = Functions.BytesToInt(headerBytes, 0);
                    int intCode = Functions.BytesToInt(headerBytes, 4);
                    int intDescription = Functions.BytesToInt(headerBytes, 8);
                    LogUtils.i("PetDetectSetting", "saveConfigServerEx: result cmd " + intCmd + " code " + intCode + " desc " + intDescription);
                    // Only reply command 803 sets a result: code 1001 gives 256. Otherwise
                    // description 1011, 1012 and 1013 give -260, -261 and -259, and any other
                    // value gives -258. Other commands leave -257.
                    if (intCmd == 803) {
                        if (intCode == 1001) {
                            petDetectConfigInfo.setResultVal(256);
                        } else if (intDescription == 1011) {
                            petDetectConfigInfo.setResultVal(-260);
                        } else if (intDescription == 1012) {
                            petDetectConfigInfo.setResultVal(-261);
                        } else if (intDescription == 1013) {
                            petDetectConfigInfo.setResultVal(-259);
                        } else {
                            petDetectConfigInfo.setResultVal(-258);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleanup runs on every path once a socket was obtained, including when sending or reading
        // threw.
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
        return petDetectConfigInfo;
    }

    /**
     * Returns null when the device is missing or its device ID or port is not positive, -273 for a
     * null or empty user name, and -274 for a null config or login handle. Otherwise it returns
     * the saveConfig result.
     */
    public static PetDetectConfigInfo setConfig(DeviceInfo deviceInfo, PetDetectConfigInfo configInfo, LoginHandle loginHandle) {
        PetDetectConfigInfo petDetectConfigInfo;
        StringBuilder sb = new StringBuilder();
        sb.append("setConfig() called with: deviceInfo = [");
        sb.append(deviceInfo);
        sb.append("], configInfo = [");
        sb.append(configInfo);
        sb.append("], loginHandle = [");
        sb.append(loginHandle);
        sb.append("]");
        LogUtils.d("PetDetectSetting", sb.toString());
        LogUtils.i("PetDetectSetting", "setConfig: start");
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            if (deviceInfo == null) {
                LogUtils.i("PetDetectSetting", "setConfig: error deviceInfo = null");
            } else {
                LogUtils.i("PetDetectSetting", "setConfig: error deviceInfo = " + deviceInfo.getnDevID() + " " + deviceInfo.getnPort());
            }
            petDetectConfigInfo = null;
        } else if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            LogUtils.i("PetDetectSetting", "setConfig: user name error");
            PetDetectConfigInfo petDetectConfigInfo2 = new PetDetectConfigInfo();
            petDetectConfigInfo2.setResultVal(-273);
            return petDetectConfigInfo2;
        } else if (configInfo == null || loginHandle == null) {
            LogUtils.i("PetDetectSetting", "setConfig: object error");
            PetDetectConfigInfo petDetectConfigInfo3 = new PetDetectConfigInfo();
            petDetectConfigInfo3.setResultVal(-274);
            return petDetectConfigInfo3;
        } else {
            petDetectConfigInfo = null;
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                LogUtils.i("PetDetectSetting", "setConfig: lan");
                petDetectConfigInfo = saveConfig(deviceInfo, configInfo, loginHandle, true);
            }
            // Also runs when no direct attempt was made, since petDetectConfigInfo is still null
            // then. A direct attempt with any other code, failures included, is returned as is.
            if (petDetectConfigInfo == null || petDetectConfigInfo.getResultVal() == -257) {
                LogUtils.i("PetDetectSetting", "setConfig: net");
                petDetectConfigInfo = saveConfig(deviceInfo, configInfo, loginHandle, false);
            }

        }
        return petDetectConfigInfo;
    }
}
