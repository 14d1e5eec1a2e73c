/*
 * Fetches and stores a device's parameter block over raw TCP sockets, and uses a JSON
 * configuration path for devices on the newer platform. getDeviceParam sends command 347 straight
 * to the device's IP. If that ends with the -257 result, it repeats the command wrapped in an 880
 * request through Functions.connectToMRServer, and both 447 replies are decoded with the same
 * field layout one byte apart. setDeviceParam chooses between the new-platform config calls and
 * two socket writers, setDeviceParamServerEx (command 348) and setDeviceParamMRServer (881
 * wrapping 348), and tries the next route only when one returns -257. The remaining methods send
 * single PTZ or volume settings through DeviceConfigSetting.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static, and packetBuffer is the only state. The synchronized methods lock
 * DeviceParamSetting.class, so socket exchanges run one at a time. setDeviceParam, the PTZ setters
 * and the volume setter are not synchronized. Each fallback step inside setDeviceParam therefore
 * takes and releases the lock on its own.
 */
public class DeviceParamSetting {
    /**
     * Shared by every method in this class for both request and reply, so those methods are
     * synchronized on the class. Each method zero-fills it before building a request and again
     * before reading; 412 bytes is the largest reply read.
     */
    public static final byte[] packetBuffer = new byte[412];


    /**
     * Returns null when device is null or its ID or port is not positive. Returns a result
     * carrying RESULT_CODE_FAIL_USER_NULL when the username is null or empty. Otherwise nResult is
     * 256 after a decoded reply, a mapped error code, or -257 when neither route answered.
     * loginHandle must be non-null once a username is present, because its version is logged
     * before any connection. The direct result is kept only if it moved away from -257; otherwise
     * a fresh object from the MR route replaces it.
     */
    public static synchronized DeviceXParam getDeviceParam(DeviceInfo device, LoginHandle loginHandle) {
        DeviceXParam deviceXParam = null;
        if (device != null && device.getnDevID() > 0 && device.getnPort() > 0) {
            // The converted password is used only by the MR route, where it is encrypted into the
            // request; the direct route sends the login handle value instead.
            String devPassWord = GlobalDefines.changeDevPwd(device.getStrPassword());
            if (device.getStrUsername() != null && device.getStrUsername().length() > 0) {
                LogUtils.d("DeviceParam", " version" + loginHandle.getVersion());
                // Only a literal IP address enables the direct route; anything else goes straight
                // to the MR route.
                if (Functions.isIpAddress(device.getStrIP())) {
                    String devIp = device.getStrIP();
                    int devPort = device.getnPort();
                    int devID = device.getnDevID();
                    deviceXParam = new DeviceXParam();
                    // -257 is the starting state and also the sentinel checked after this block.
                    // It stays unless a reply is decoded or an error code is mapped, and while it
                    // stays the MR route runs.
                    deviceXParam.setnResult(-257);
                    LogUtils.d("DeviceXParam", "DeviceXParam: to connect");
                    // A null socket means no connection, which leaves the result at -257 and leads
                    // to the MR route.
                    Socket socket = Functions.connectToServer(devIp, devPort, 2000);
                    if (socket != null) {
                        OutputStream oStream = null;
                        InputStream iStream = null;

                        boolean bConnected = false;
                        try {
                            // If fetching either stream throws, bConnected stays false and the
                            // method moves on without sending anything.
                            if (socket.isConnected()) {
                                oStream = socket.getOutputStream();
                                iStream = socket.getInputStream();
                                bConnected = true;
                            }
                        } catch (IOException e2) {
                        }

                        if (bConnected) {
                            LogUtils.d("DeviceXParam", "DeviceXParam:  connect ok");
                            // The read request is 256 bytes: command 347 at 0, device ID at 4, the
                            // byte 1 at 8 and the login handle at 9. Everything else is zero from
                            // the fill.
                            Arrays.fill(packetBuffer, (byte) 0);
                            Functions.IntToBytes(347, packetBuffer, 0);
                            Functions.IntToBytes(devID, packetBuffer, 4);
                            //参数
                            packetBuffer[8] = 1;
                            Functions.IntToBytes(loginHandle.getlHandle(), packetBuffer, 9);

                            try {
                                // On a write failure the streams and socket are closed and nulled,
                                // so the read loop below stops at once and bReadOK stays false.
                                oStream.write(packetBuffer, 0, 256);
                                oStream.flush();
                            } catch (IOException e21) {
                                if (oStream != null) {
                                    try {
                                        oStream.close();
                                    } catch (IOException e3) {
                                    }
                                }
                                if (iStream != null) {
                                    try {
                                        iStream.close();
                                    } catch (IOException e3) {
                                    }
                                }
                                if (socket != null) {
                                    try {
                                        socket.close();
                                    } catch (IOException e3) {
                                    }
                                }

                                oStream = null;
                                iStream = null;
                                socket = null;

                            }

                            LogUtils.d("DeviceXParam", "getDeviceParamServerEX to read");
                            // Cleared again so no request bytes remain where reply fields are
                            // parsed.
                            Arrays.fill(packetBuffer, (byte) 0);
                            boolean bReadOK = false;

                            int retry = 0;
                            // Polls available() every 100 ms, up to 50 times, which is about 5
                            // seconds of sleeping. It reads only once 256 bytes are reported
                            // waiting. An IOException stops polling with bReadOK false. An
                            // interrupted sleep is printed and polling goes on.
                            do{
                                // the streams are gone when the write failed
                                if (iStream == null) {
                                    break;
                                }
                                try {
                                    if (iStream.available() >= 256) {
                                        iStream.read(packetBuffer, 0, 256);
                                        bReadOK = true;
                                        break;
                                    }else{
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                retry++;
                            }while (retry < 50);

                            LogUtils.d("DeviceXParam", "DeviceXParam: recv ok ? = " + bReadOK);
                            if (bReadOK) {
                                // Each reply starts with its command at 0 and a status value at 4.
                                // When the status is not 1001, an error code sits at 8.
                                int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                                int nResultValue = Functions.BytesToInt(packetBuffer, 4);
                                LogUtils.d("DeviceXParam", "DeviceXParam: recv ok nResultCmd = " + nResultCmd);
                                LogUtils.d("DeviceXParam", "DeviceXParam: recv ok nResultValue = " + nResultValue);

                                // Only command 447 is decoded, and -100 maps to -275. Any other
                                // command leaves -257, so the MR route is tried next.
                                if (nResultCmd == 447) {

                                    // changeMRParam is called for every 447 reply, before the
                                    // status value is checked.
                                    Functions.changeMRParam(devID, false);
                                    if (nResultValue == 1001) {
                                        // Direct-reply fields start at byte 9: PIR 9, light value
                                        // 10, light time 11-12, then single bytes 13 to 27, focal
                                        // time 28-29, speaker volume 30, QR flag 31, configList
                                        // 32-35, selected 36-39, model ID 40-71. After those come
                                        // the power mode low byte at 72, timer enable at 73, timer
                                        // count at 74, and timers from 75.
                                        int index = 9;
                                        byte pirSensitivity = packetBuffer[index++];
                                        byte sensitivity = packetBuffer[index++];
                                        int lightTime = Functions.BytesToShort(packetBuffer, index);
                                        index += 2;
                                        byte sensitivityLight = packetBuffer[index++];
                                        byte brightness = packetBuffer[index++];
                                        byte speechPlayerType = packetBuffer[index++];
                                        byte resetEnable = packetBuffer[index++];
                                        byte rtspEnable = packetBuffer[index++];
                                        byte smokeSensitivity = packetBuffer[index++];
                                        byte rtspVideoType = packetBuffer[index++];
                                        byte osdEnable = packetBuffer[index++];
                                        byte indicatorLightEnable = packetBuffer[index++];
                                        byte ledEnable = packetBuffer[index++];
                                        byte ptzVSensitivity = packetBuffer[index++];
                                        byte ptzHSensitivity = packetBuffer[index++];
                                        byte videoStandard = packetBuffer[index++];
                                        byte powerSource = packetBuffer[index++];
                                        byte focalEnable = packetBuffer[index++];
                                        int focaltime = Functions.BytesToShort(packetBuffer, index);
                                        index += 2;
                                        byte speakerVol = packetBuffer[index++];
                                        byte hasQRInfo = packetBuffer[index++];
                                        int configList = Functions.BytesToInt(packetBuffer, index);
                                        index += 4;
                                        int selected = Functions.BytesToInt(packetBuffer, index);
                                        index += 4;
                                        String modeID = null;
                                        byte[] buf = new byte[32];
                                        // The model ID takes a fixed 32-byte slot, and
                                        // getStringLenghtInBuffer is given a limit of 32. A zero
                                        // length leaves modeID null. index moves past the whole
                                        // slot either way, so later offsets do not depend on the
                                        // string.
                                        int strLen = Functions.getStringLenghtInBuffer(packetBuffer, index, 32);
                                        if (strLen > 0) {
                                            Arrays.fill(buf, (byte) 0);
                                            System.arraycopy(packetBuffer, index, buf, 0, strLen);
                                            modeID = Functions.stringFormBuffer(buf, strLen);
                                        }
                                        index += 32;

                                        //powerMode low bits
                                        int powerMode = packetBuffer[index++];
                                        //enable
                                        byte power_time_enable = packetBuffer[index++];
                                        //count
                                        byte power_time_count = packetBuffer[index++];
                                        int position;
                                        ArrayList<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfos = new ArrayList<>();
                                        // Each timer takes six bytes: start hour, minute and
                                        // second, then end hour, minute and second. The loop stops
                                        // when a timer would end past byte 256. With timers
                                        // starting at 75 that allows 30, the last in bytes
                                        // 249-254. The count is a signed byte, so a value above
                                        // 127 reads as negative and no timer is parsed.
                                        // setTimerCount still stores the raw byte.
                                        for (int i = 0; i < power_time_count; i++) {
                                            position = index + 6;
                                            if (position <= 256) {
                                                DeviceXParam.PowerModeTimerInfo timerInfo = new DeviceXParam.PowerModeTimerInfo();
                                                timerInfo.setStartH(packetBuffer[index++]);
                                                timerInfo.setStartM(packetBuffer[index++]);
                                                timerInfo.setStartS(packetBuffer[index++]);
                                                timerInfo.setEndH(packetBuffer[index++]);
                                                timerInfo.setEndM(packetBuffer[index++]);
                                                timerInfo.setEndS(packetBuffer[index++]);
                                                powerModeTimerInfos.add(timerInfo);
                                            } else {
                                                break;
                                            }
                                        }
                                        int powerModeList = 0;
                                        byte logUpload = 0;
                                        int powerModeEx = 0;
                                        int powerModeListEx = 0;
                                        byte hdr = 0;
                                        // The five-byte tail is read only if it fits within the
                                        // 256 bytes read; otherwise all five stay 0. Its order is
                                        // powerModeList, logUpload, powerModeEx, powerModeListEx,
                                        // then hdr. With no timers it sits at bytes 75-79.
                                        if (index + 5 <= 256) {
                                            powerModeList = packetBuffer[index++];
                                            logUpload = packetBuffer[index++];
                                            powerModeEx = packetBuffer[index++];
                                            powerModeListEx = packetBuffer[index++];
                                            hdr = packetBuffer[index++];
                                        }

                                        // Two bytes rebuild one int. The low five bits of
                                        // powerMode go to bits 0-4 and the low five of powerModeEx
                                        // to bits 5-9. The top three of powerMode go to bits 24-26
                                        // and the top three of powerModeEx to bits 27-29. The
                                        // masks also drop the sign extension added by byte-to-int
                                        // widening. Example: powerMode 0x23 and powerModeEx 0x41
                                        // give 0x03 | 0x20 | 0x1000000 | 0x10000000 = 0x11000023.
                                        powerMode = (powerMode & 0x1f) | ((powerModeEx & 0x1f) << 5) | ((powerMode & 0xe0) << 19) | ((powerModeEx & 0xe0) << 22);
                                        // The list value uses the same packing from powerModeList
                                        // and powerModeListEx. When the tail did not fit, both are
                                        // 0 and so is the result.
                                        powerModeList = ((powerModeListEx & 0x1f) << 5) | ((powerModeList & 0xe0) << 19) | ((powerModeListEx & 0xe0) << 22) | (powerModeList & 0x1f);

                                        // 256 marks a decoded reply; because it differs from -257,
                                        // the MR fallback below is skipped.
                                        deviceXParam.setnResult(256);
                                        deviceXParam.setnPIRSensitivity(pirSensitivity);
                                        deviceXParam.setnLightValue(sensitivity);
                                        deviceXParam.setnLightTime(lightTime);
                                        deviceXParam.setnPhotoSensitivity(sensitivityLight);
                                        deviceXParam.setnLightSensitivity(brightness);
                                        deviceXParam.setnSpeechPlayerType(speechPlayerType);
                                        deviceXParam.setnResetEnable(resetEnable);
                                        deviceXParam.setnRtspEnable(rtspEnable);
                                        deviceXParam.setnSmokeSensitivity(smokeSensitivity);
                                        deviceXParam.setnRtspVideoType(rtspVideoType);
                                        deviceXParam.setOsdEnable(osdEnable);
                                        deviceXParam.setIndicatorLightEnable(indicatorLightEnable);
                                        deviceXParam.setLedEnable(ledEnable);
                                        deviceXParam.setPtzVSensitivity(ptzVSensitivity);
                                        deviceXParam.setPtzHSensitivity(ptzHSensitivity);
                                        deviceXParam.setVideoStandard(videoStandard);
                                        deviceXParam.setPowerSource(powerSource);
                                        deviceXParam.setFocalEnable(focalEnable);
                                        deviceXParam.setFocalTime(focaltime);
                                        deviceXParam.setSpeakerVol(speakerVol);
                                        deviceXParam.setHasQRInfo(hasQRInfo);
                                        deviceXParam.setConfigList(configList);
                                        deviceXParam.setSelected(selected);
                                        deviceXParam.setModelId(modeID);
                                        deviceXParam.setPowerMode(powerMode);
                                        deviceXParam.setPowerTimerEnable(power_time_enable);
                                        deviceXParam.setTimerCount(power_time_count);
                                        deviceXParam.setPowerModeTimerInfoList(powerModeTimerInfos);
                                        deviceXParam.setPowerModeList(powerModeList);
                                        deviceXParam.setLogUpload(logUpload);
                                        deviceXParam.setHdr(hdr);

                                        LogUtils.d("DeviceParamSetting", "getDeviceParamServerEX: DeviceXParam=" + deviceXParam.toString());
                                    } else {
                                        // Error codes map as follows: -11 and -12 give -276, 1011
                                        // gives -260, 1012 gives -261 and 1013 gives -259. Any
                                        // other code leaves -257, which means the MR route is
                                        // tried next.
                                        int nErrorCode = Functions.BytesToInt(packetBuffer, 8);
                                        switch (nErrorCode) {
                                            case -12:
                                            case -11:
                                                deviceXParam.setnResult(-276);
                                                break;
                                            case 1011:
                                                deviceXParam.setnResult(-260);
                                                break;
                                            case 1012:
                                                deviceXParam.setnResult(-261);
                                                break;
                                            case 1013:
                                                deviceXParam.setnResult(-259);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (nResultCmd == -100) {
                                    deviceXParam.setnResult(-275);
                                    LogUtils.d("DeviceXParam", "DeviceXParam: RESULE_CODE_FAIL_CMD_NO_SUPORT");
                                }

                                // Close errors are only printed and do not change the decoded
                                // result.
                                try {
                                    if (oStream != null) {
                                        oStream.close();
                                    }
                                    if (iStream != null) {
                                        iStream.close();
                                    }
                                    if (socket != null) {
                                        socket.close();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }

                } else {
                    // A non-IP address skips the direct route. The null result then fails the
                    // check below, and the MR route runs.
                    deviceXParam = null;
                }

                // Any result other than -257 is final, including the mapped errors and -275. A
                // device that answers directly is therefore not asked again through the MR route.
                if (deviceXParam != null && deviceXParam.getnResult() != -257) {
                    return deviceXParam;
                }

                // The MR request identifies the device by domain, port, username, password and ID;
                // the IP is not used on this route.
                String devDNS = device.getStrDomain();
                int devPort = device.getnPort();
                String devUseName = device.getStrUsername();
                int devID = device.getnDevID();

                LogUtils.d("DeviceXParam", "DeviceXParam MR: to connect");
                deviceXParam = new DeviceXParam();
                deviceXParam.setnResult(-257);

                // Passes null and 0 as the first two arguments, along with 8000 and the device ID.
                // setDeviceParamMRServer passes the device's own MR server and port in those
                // places instead.
                Socket socket = Functions.connectToMRServer(null, 0, 8000, devID);
                LogUtils.d("DeviceXParam", "DeviceXParam MR:   connect ok");
                // A null socket skips everything below and returns the new object still holding
                // -257.
                if (socket != null) {
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    boolean bConnected = false;
                    try {
                        if (socket.isConnected()) {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                            bConnected = true;
                        }
                    } catch (IOException e2) {
                    }

                    if (bConnected) {
                        // The MR read request places 880 at 0, OS_PHONE_TYPE at 4, domain bytes
                        // from 8, port at 58 and username bytes from 62. When a password exists,
                        // four fixed bytes go at 94-97, 16 random characters from 98 and the first
                        // 12 key bytes at 114. The device ID goes at 126, the inner command 347 at
                        // 130 and the rest of the key from 134.
                        Arrays.fill(packetBuffer, (byte) 0);
                        Functions.IntToBytes(880, packetBuffer, 0);
                        Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
                        if (devDNS != null) {
                            System.arraycopy(devDNS.getBytes(), 0, packetBuffer, 8, devDNS.getBytes().length);
                        }
                        Functions.IntToBytes(devPort, packetBuffer, 58);
                        if (devUseName != null) {
                            System.arraycopy(devUseName.getBytes(), 0, packetBuffer, 62, devUseName.getBytes().length);
                        }
                        //密码
                        byte[] key = new byte[112];
                        // key keeps its 112 zero bytes when the password is null or encryption
                        // throws. The request then carries zeros in both key slots: 12 bytes at
                        // 114 and 100 at 134.
                        Arrays.fill(key, (byte) 0);
                        if (devPassWord != null) {
                            // These four constant bytes and the random string are written only
                            // when a password is present; without one, bytes 94-113 stay zero.
                            packetBuffer[94] = 127;
                            packetBuffer[95] = 111;
                            packetBuffer[96] = 95;
                            packetBuffer[97] = 100;
                            // The 16 random characters go into the request as plain bytes at 98
                            // and also serve as the key of the outer encryption.
                            String randomPwr = Functions.getCharAndNumr(16);
                            System.arraycopy(randomPwr.getBytes(), 0, packetBuffer, 98, randomPwr.getBytes().length);
                            try {
                                // The password bytes are encrypted with LoginHelper.sRandomKey,
                                // and that output is encrypted again with the random string. The
                                // first 12 bytes of the result go to 114-125. The rest is placed
                                // only after the device ID and inner command.
                                key = Functions.encrypt(Functions.encrypt(devPassWord.getBytes(), LoginHelper.sRandomKey.getBytes()), randomPwr.getBytes());
                                System.arraycopy(key, 0, packetBuffer, 114, 12);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Device ID at 126 and inner command 347 at 130 give the MR server the
                        // same command the direct route sends as its header.
                        Functions.IntToBytes((long) devID, packetBuffer, 126);
                        Functions.IntToBytes(347, packetBuffer, 130);
                        // Copies key.length - 12 bytes from 134; with the 112-byte default that is
                        // 100 bytes, ending at 233.
                        System.arraycopy(key, 12, packetBuffer, 134, key.length - 12);

                        try {
                            LogUtils.d("DeviceXParam", "DeviceXParam MR: to write");
                            // Write-failure cleanup matches the direct route: everything is closed
                            // and nulled, so the read loop exits at once and the result stays
                            // -257.
                            outputStream.write(packetBuffer, 0, 256);
                            outputStream.flush();
                        } catch (IOException e22) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e3) {
                                }
                            }
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e3) {
                                }
                            }
                            if (socket != null) {
                                try {
                                    socket.close();
                                } catch (IOException e3) {
                                }
                            }

                            outputStream = null;
                            inputStream = null;
                            socket = null;
                        }

                        LogUtils.d("DeviceXParam", "DeviceXParam MR: to read");
                        Arrays.fill(packetBuffer, (byte) 0);
                        boolean bReadOK = false;

                        // Same polling as the direct route, but it waits for 412 bytes, the whole
                        // buffer.
                        int retry = 0;
                        do{
                            // the streams are gone when the write failed
                            if (inputStream == null) {
                                break;
                            }
                            try {
                                if (inputStream.available() >= 412) {
                                    inputStream.read(packetBuffer, 0, 412);
                                    bReadOK = true;
                                    break;
                                }else{
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (IOException e) {
                                LogUtils.d("DeviceXParam", "DeviceXParam MR: ERR ?= " + e.getMessage());
                                break;
                            }
                            retry++;
                        }while (retry < 50);

                        LogUtils.d("DeviceXParam", "DeviceXParam MR: bReadOK ?= " + bReadOK);

                        // If no reply arrived within the polling window, the object keeps -257 and
                        // is returned as is.
                        if (bReadOK) {
                            // The header is read as on the direct route: command at 0, status at
                            // 4, and error code at 8 on failure.
                            int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                            int nResultValue = Functions.BytesToInt(packetBuffer, 4);
                            // Decoded as on the direct route, but fields start at 8, one byte
                            // lower. The model ID sits at 39-70, the power mode low byte at 71,
                            // timer enable at 72, timer count at 73 and timers from 74. Bounds are
                            // checked against 412 instead of 256.
                            if (nResultCmd == 447) {
                                // As on the direct route, changeMRParam runs for any 447 reply
                                // before the status check.
                                Functions.changeMRParam(devID, false);
                                if (nResultValue == 1001) {
                                    int index = 8;
                                    byte pirSensitivity = packetBuffer[index++];
                                    byte sensitivity = packetBuffer[index++];
                                    int lightTime = Functions.BytesToShort(packetBuffer, index);
                                    index += 2;
                                    byte sensitivityLight = packetBuffer[index++];
                                    byte brightness = packetBuffer[index++];
                                    byte speechPlayerType = packetBuffer[index++];
                                    byte resetEnable = packetBuffer[index++];
                                    byte rtspEnable = packetBuffer[index++];
                                    byte smokeSensitivity = packetBuffer[index++];
                                    byte rtspVideoType = packetBuffer[index++];
                                    byte osdEnable = packetBuffer[index++];
                                    byte indicatorLightEnable = packetBuffer[index++];
                                    byte ledEnable = packetBuffer[index++];
                                    byte ptzVSensitivity = packetBuffer[index++];
                                    byte ptzHSensitivity = packetBuffer[index++];
                                    byte videoStandard = packetBuffer[index++];
                                    byte powerSource = packetBuffer[index++];
                                    byte focalEnable = packetBuffer[index++];
                                    int focaltime = Functions.BytesToShort(packetBuffer, index);
                                    index += 2;
                                    byte speakerVol = packetBuffer[index++];
                                    byte hasQRInfo = packetBuffer[index++];
                                    int configList = Functions.BytesToInt(packetBuffer, index);
                                    index += 4;
                                    int selected = Functions.BytesToInt(packetBuffer, index);
                                    index += 4;
                                    String modeID = null;
                                    byte[] buf = new byte[32];
                                    int strLen = Functions.getStringLenghtInBuffer(packetBuffer, index, 32);
                                    if (strLen > 0) {
                                        Arrays.fill(buf, (byte) 0);
                                        System.arraycopy(packetBuffer, index, buf, 0, strLen);
                                        modeID = Functions.stringFormBuffer(buf, strLen);
                                    }
                                    index += 32;

                                    //powerMode low bits
                                    int powerMode = packetBuffer[index++];
                                    //enable
                                    byte power_time_enable = packetBuffer[index++];
                                    //count
                                    byte power_time_count = packetBuffer[index++];
                                    int position;
                                    ArrayList<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfos = new ArrayList<>();
                                    // With timers from 74 and the 412 limit, at most 56 timers are
                                    // parsed, the last in bytes 404-409.
                                    for (int i = 0; i < power_time_count; i++) {
                                        position = index + 6;
                                        if (position <= 412) {
                                            DeviceXParam.PowerModeTimerInfo timerInfo = new DeviceXParam.PowerModeTimerInfo();
                                            timerInfo.setStartH(packetBuffer[index++]);
                                            timerInfo.setStartM(packetBuffer[index++]);
                                            timerInfo.setStartS(packetBuffer[index++]);
                                            timerInfo.setEndH(packetBuffer[index++]);
                                            timerInfo.setEndM(packetBuffer[index++]);
                                            timerInfo.setEndS(packetBuffer[index++]);
                                            powerModeTimerInfos.add(timerInfo);
                                        } else {
                                            break;
                                        }
                                    }

                                    int powerModeList = 0;
                                    byte logUpload = 0;
                                    int powerModeEx = 0;
                                    int powerModeListEx = 0;
                                    byte hdr = 0;
                                    // With no timers the tail sits at bytes 74-78.
                                    if (index + 5 <= 412) {
                                        powerModeList = packetBuffer[index++];
                                        logUpload = packetBuffer[index++];
                                        powerModeEx = packetBuffer[index++];
                                        powerModeListEx = packetBuffer[index++];
                                        hdr = packetBuffer[index++];
                                    }
                                    // Same bit packing as the direct route; bytes 0x23 and 0x41
                                    // again give 0x11000023.
                                    powerMode = (powerMode & 0x1f) | ((powerModeEx & 0x1f) << 5) | ((powerMode & 0xe0) << 19) | ((powerModeEx & 0xe0) << 22);
                                    powerModeList = ((powerModeListEx & 0x1f) << 5) | ((powerModeList & 0xe0) << 19) | ((powerModeListEx & 0xe0) << 22) | (powerModeList & 0x1f);

                                    // 256 is the final result here, because no route follows this
                                    // one.
                                    deviceXParam.setnResult(256);
                                    deviceXParam.setnPIRSensitivity(pirSensitivity);
                                    deviceXParam.setnLightValue(sensitivity);
                                    deviceXParam.setnLightTime(lightTime);
                                    deviceXParam.setnPhotoSensitivity(sensitivityLight);
                                    deviceXParam.setnLightSensitivity(brightness);
                                    deviceXParam.setnSpeechPlayerType(speechPlayerType);
                                    deviceXParam.setnResetEnable(resetEnable);
                                    deviceXParam.setnRtspEnable(rtspEnable);
                                    deviceXParam.setnSmokeSensitivity(smokeSensitivity);
                                    deviceXParam.setnRtspVideoType(rtspVideoType);
                                    deviceXParam.setOsdEnable(osdEnable);
                                    deviceXParam.setIndicatorLightEnable(indicatorLightEnable);
                                    deviceXParam.setLedEnable(ledEnable);
                                    deviceXParam.setPtzVSensitivity(ptzVSensitivity);
                                    deviceXParam.setPtzHSensitivity(ptzHSensitivity);
                                    deviceXParam.setVideoStandard(videoStandard);
                                    deviceXParam.setPowerSource(powerSource);
                                    deviceXParam.setFocalEnable(focalEnable);
                                    deviceXParam.setFocalTime(focaltime);
                                    deviceXParam.setSpeakerVol(speakerVol);
                                    deviceXParam.setHasQRInfo(hasQRInfo);
                                    deviceXParam.setConfigList(configList);
                                    deviceXParam.setSelected(selected);
                                    deviceXParam.setModelId(modeID);
                                    deviceXParam.setPowerMode(powerMode);
                                    deviceXParam.setPowerTimerEnable(power_time_enable);
                                    deviceXParam.setTimerCount(power_time_count);
                                    deviceXParam.setPowerModeTimerInfoList(powerModeTimerInfos);
                                    deviceXParam.setPowerModeList(powerModeList);
                                    deviceXParam.setLogUpload(logUpload);
                                    deviceXParam.setHdr(hdr);

                                    LogUtils.d("DeviceParamSetting", "getDeviceParamMRServerEX: DeviceXParam=" + deviceXParam.toString());
                                } else {
                                    // Unlike the direct route, -11 and -12 are not mapped here.
                                    // They and any other unlisted code leave -257, which is
                                    // returned because no route follows.
                                    int nErrorCode = Functions.BytesToInt(packetBuffer, 8);
                                    switch (nErrorCode) {
                                        case 1011:
                                            deviceXParam.setnResult(-260);
                                            break;
                                        case 1012:
                                            deviceXParam.setnResult(-261);
                                            break;
                                        case 1013:
                                            deviceXParam.setnResult(-259);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else if (nResultCmd == -100) {
                                // -100 maps to -275, as on the direct route.
                                deviceXParam.setnResult(-275);
                            }


                            // Close errors are only printed.
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (socket != null) {
                                    socket.close();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            } else {
                deviceXParam = new DeviceXParam();
                deviceXParam.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            }
        }

        // Null only when the device check at the top fails; every other path returns an object.
        return deviceXParam;
    }


    /**
     * Keeps isSetPowerMode false, so both socket writers send 0 in the power mode bytes. The
     * new-platform path ignores the flag.
     */
    public static int setDeviceParam(DeviceInfo device, DeviceXParam deviceXParam, LoginHandle loginHandle, boolean bRestartOrReset) {
        LogUtils.d("DeviceParamSetting", "setDeviceParam() called with: device = [" + device + "], deviceXParam = [" + deviceXParam + "], loginHandle = [" + loginHandle + "], isRestartOrReset = [" + bRestartOrReset + "]");
        return setDeviceParam(device,deviceXParam,loginHandle,bRestartOrReset,false);
    }


    /**
     * Returns 0 without doing anything when device is null or its ID or port is not positive. The
     * login handle decides the platform: at or above DEVICE_PLATFORM_TYPE_NEW the config API is
     * used. Otherwise, including when the handle is null, the socket writers run.
     */
    public static int setDeviceParam(DeviceInfo device, DeviceXParam deviceXParam, LoginHandle loginHandle, boolean bRestartOrReset, boolean isSetPowerMode) {
        LogUtils.feedback().d("DeviceParamSetting", "setDeviceParam() called with: device = [" + device + "], deviceXParam = [" + deviceXParam + "], loginHandle = [" + loginHandle + "], isRestartOrReset = [" + bRestartOrReset + "], isSetPowerMode = [" + isSetPowerMode + "]");
        // 0 is returned for an invalid device and by any branch that sends nothing.
        int nResult = 0;

        if (device == null || device.getnDevID() <= 0 || device.getnPort() <= 0) {
            return nResult;
        }

        // The platform type comes from the login handle here, while the PTZ and volume setters
        // read it from the device.
        if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (!bRestartOrReset) {
                // Sends the whole parameter set as the config list built by
                // createMqDeviceXParamConfigPidList; a null configInfo leaves 0.
                DeviceConfigInfo configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(device, loginHandle, DeviceConfigSetting.createMqDeviceXParamConfigPidList(deviceXParam));
                LogUtils.feedback().d("DeviceParamSetting", "setDeviceParam() called with: configInfo = [" + (configInfo != null ? configInfo.toString() : "null") + "]");
                if (configInfo != null) {
                    nResult = configInfo.getnResult();
                }
            } else {
                ActionResult actionResult = null;
                // On a restart or reset call, nResetEnable chooses the action: 1 sends
                // DAID_BASIC_RESTORE and 2 sends DAID_BASIC_REBOOT. Any other value sends nothing
                // and returns 0.
                if (deviceXParam.getnResetEnable() == 1) {
                    actionResult = DeviceConfigSetting.startActionNewPlatform(device, loginHandle, Protocol.DAID_BASIC_RESTORE, null);
                } else if (deviceXParam.getnResetEnable() == 2) {
                    actionResult = DeviceConfigSetting.startActionNewPlatform(device, loginHandle, Protocol.DAID_BASIC_REBOOT, null);
                }
                if (actionResult != null) {
                    nResult = actionResult.getResult();
                }
            }
        } else {
            // The old-platform path needs a non-empty username, a parameter object and a login
            // handle. Without any of them it returns 0 without connecting.
            if (device.getStrUsername() != null && device.getStrUsername().length() > 0) {
                if (deviceXParam == null) {
                    return 0;
                } else if (loginHandle == null){
                    return 0;
                }
                // In the LAN the order is the LAN IP with the handle's port, then the device IP
                // with its own port, then the MR route. Each later step runs only when nResult is
                // -257. Because nResult starts at 0, a LAN address that fails isIpAddress leaves
                // 0, and neither later step runs.
                if (loginHandle.isbInLan()) {
                    if (Functions.isIpAddress(loginHandle.getStrLanIP())) {
                        nResult = setDeviceParamServerEx(device.getnDevID(), loginHandle.getStrLanIP(),
                                loginHandle.getnPort(), loginHandle.getlHandle(), deviceXParam,bRestartOrReset,isSetPowerMode);
                    }
                    if (nResult == -257 && Functions.isIpAddress(device.getStrIP())) {
                        nResult = setDeviceParamServerEx(device.getnDevID(), device.getStrIP(),
                                device.getnPort(), loginHandle.getlHandle(), deviceXParam,bRestartOrReset,isSetPowerMode);
                    }

                    if (nResult == -257) {
                        nResult = setDeviceParamMRServer(device, deviceXParam, bRestartOrReset,isSetPowerMode);
                    }

                } else {
                    // Outside the LAN the MR route goes first, and the device IP is tried only
                    // when it returns -257.
                    nResult = setDeviceParamMRServer(device, deviceXParam, bRestartOrReset,isSetPowerMode);
                    if (nResult == -257 && Functions.isIpAddress(device.getStrIP())) {
                        nResult = setDeviceParamServerEx(device.getnDevID(), device.getStrIP(),
                                device.getnPort(), loginHandle.getlHandle(), deviceXParam,bRestartOrReset,isSetPowerMode);
                    }
                }
            }

        }


        return nResult;
    }


    /**
     * Returns 256 on success. Returns -257 when there is no connection, no reply or an unexpected
     * command, and a mapped error code otherwise. The login handle value is sent in place of
     * credentials, as in the direct read.
     */
    public static synchronized int setDeviceParamServerEx(int devID, String devIp, int devPort, long lHandle, DeviceXParam deviceXParam, boolean bRestartOrReset, boolean isSetPowerMode) {
        LogUtils.d("DeviceXParam", "setDeviceParamServerEX");
        LogUtils.d("DeviceXParam", "setDeviceParamServerEX to connect");
        Socket socket = Functions.connectToServer(devIp, devPort, 2000);
        LogUtils.d("DeviceXParam", "setDeviceParamServerEX connect ok");
        if (socket == null) {
            return -257;
        }
        OutputStream oStream = null;
        InputStream iStream = null;

        boolean bConnected = false;
        try {
            if (!socket.isConnected()) {
                return -257;
            } else {
                oStream = socket.getOutputStream();
                iStream = socket.getInputStream();
                bConnected = true;
            }
        } catch (IOException e2) {
        }

        if (!bConnected) {
            return -257;
        }

        // The header mirrors the direct read request but with command 348: device ID at 4, byte 1
        // at 8 and handle at 9. The parameter body starts at 13.
        Arrays.fill(packetBuffer, (byte) 0);
        Functions.IntToBytes(348, packetBuffer, 0);
        Functions.IntToBytes(devID, packetBuffer, 4);
        packetBuffer[8] = 1;
        Functions.IntToBytes(lHandle, packetBuffer, 9);

        //参数
        int powerMode = 0;
        int powerModeEx = 0;
        // Splits the packed int back into two bytes, the inverse of the read-side packing. Bits
        // 0-4 and 24-26 form powerMode; bits 5-9 and 27-29 form powerModeEx. Example: 0x11000023
        // gives powerMode 0x03 | 0x20 = 0x23 and powerModeEx 0x01 | 0x40 = 0x41. Without
        // isSetPowerMode both are sent as 0.
        if (isSetPowerMode) {
            powerMode = (deviceXParam.getPowerMode() & 0x1f) | ((deviceXParam.getPowerMode() & 0x7000000) >> 19);
            powerModeEx = ((deviceXParam.getPowerMode() & 0x3e0) >> 5) | ((deviceXParam.getPowerMode() & 0x38000000) >> 22);
        }

        // The first body offsets are four above the direct reply's: PIR 13, light value 14, light
        // time 15-16, photo 17, light sensitivity 18. Byte 19 stays zero, so speech player type is
        // not sent. Bytes 31-33 also stay zero, where the reply holds the focal fields; speaker
        // volume follows at 34 and power mode at 35. The casts keep the low byte, or the low 16
        // bits for light time.
        packetBuffer[13] = (byte) deviceXParam.getnPIRSensitivity();
        packetBuffer[14] = (byte) deviceXParam.getnLightValue();
        Functions.ShortToBytes((short) deviceXParam.getnLightTime(), packetBuffer, 15);
        packetBuffer[17] = (byte) deviceXParam.getnPhotoSensitivity();
        packetBuffer[18] = (byte) deviceXParam.getnLightSensitivity();
        // The reset byte carries nResetEnable only on a restart or reset call; a plain parameter
        // write puts 0 at byte 20 whatever the object holds.
        packetBuffer[20] = (byte) deviceXParam.getnResetEnable();
        if (!bRestartOrReset) {
            packetBuffer[20] = (byte) 0;
        }
        packetBuffer[21] = (byte) deviceXParam.getnRtspEnable();
        packetBuffer[22] = (byte) deviceXParam.getnSmokeSensitivity();
        packetBuffer[23] = (byte) deviceXParam.getnRtspVideoType();
        packetBuffer[24] = (byte) deviceXParam.getOsdEnable();
        packetBuffer[25] = (byte) deviceXParam.getIndicatorLightEnable();
        packetBuffer[26] = (byte) deviceXParam.getLedEnable();
        packetBuffer[27] = (byte) deviceXParam.getPtzVSensitivity();
        packetBuffer[28] = (byte) deviceXParam.getPtzHSensitivity();
        packetBuffer[29] = (byte) deviceXParam.getVideoStandard();
        packetBuffer[30] = (byte) deviceXParam.getPowerSource();
        packetBuffer[34] = (byte) deviceXParam.getSpeakerVol();
        packetBuffer[35] = (byte) powerMode;

        // timer count, then 6 bytes per timer
        int index = 36;
        // Byte 36 takes getTimerCount, while the timers are written from the list, one six-byte
        // group per entry from 37. The offsets below follow the list size, not this byte.
        packetBuffer[index] = (byte) deviceXParam.getTimerCount();
        List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfos = deviceXParam.getPowerModeTimerInfoList();
        if (powerModeTimerInfos != null) {
            for (int i = 0; i < powerModeTimerInfos.size(); i++) {
                packetBuffer[37 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getStartH();
                packetBuffer[38 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getStartM();
                packetBuffer[39 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getStartS();
                packetBuffer[40 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getEndH();
                packetBuffer[41 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getEndM();
                packetBuffer[42 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getEndS();
                index += 6;
            }
        }

        // After n timers index is 36 + 6n, which is the last timer byte, or the count byte when n
        // is 0. Adding 2 skips 37 + 6n, left zero where the reply holds powerModeList. Log upload
        // then goes to 38 + 6n and powerModeEx to 39 + 6n. Byte 40 + 6n is skipped, HDR goes to 41
        // + 6n, 42 + 6n is skipped, and detection goes to 43 + 6n. With no timers: 38, 39, 41, 43.
        index += 2;
        packetBuffer[index++] = (byte) deviceXParam.getLogUpload();
        packetBuffer[index++] = (byte) powerModeEx;
        index += 1;
        packetBuffer[index++] = (byte) deviceXParam.getHdr();
        LogUtils.d("DeviceParamSetting", "setDeviceParamServerEX detection = " + deviceXParam.getDetection());
        index += 1;
        packetBuffer[index] = (byte) deviceXParam.getDetection();

        try {
            // A failed write closes and nulls the streams and socket, so the read loop exits at
            // once and -257 is returned.
            oStream.write(packetBuffer, 0, 256);
            oStream.flush();
        } catch (IOException e21) {
            if (oStream != null) {
                try {
                    oStream.close();
                } catch (IOException e3) {
                }
            }
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e3) {
                }
            }
            try {
                socket.close();
            } catch (IOException e3) {
            }

            oStream = null;
            iStream = null;
            socket = null;
        }

        // Cleared before reading so only fresh reply bytes are checked.
        Arrays.fill(packetBuffer, (byte) 0);
        boolean bReadOK = false;

        int retry = 0;
        // Polls as in the read methods but waits for only 32 bytes, which cover the command,
        // status and error code.
        do{
            // the streams are gone when the write failed
            if (iStream == null) {
                break;
            }
            try {
                if (iStream.available() >= 32) {
                    iStream.read(packetBuffer, 0, 32);
                    bReadOK = true;
                    break;
                }else{
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            retry++;
        }while (retry < 50);

        LogUtils.d("DeviceXParam", "setDeviceParamServerEX ok ?= " + bReadOK);

        // Starts at 256, so a 448 reply with status 1001 needs no assignment.
        int nResult = 256;
        if (bReadOK) {
            int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
            int nResultValue = Functions.BytesToInt(packetBuffer, 4);
            // The error code is read from every reply but used only when the command is 448 and
            // the status is not 1001.
            int nErrorCode = Functions.BytesToInt(packetBuffer, 8);
            LogUtils.d("DeviceXParam", "setDeviceParamServerEX nResultCmd = " + nResultCmd);
            if (nResultCmd == 448) {
                LogUtils.d("DeviceXParam", "setDeviceParamServerEX nResultValue = " + nResultValue);
                if (nResultValue != 1001) {
                    // Failure codes map as follows: -11 and -12 give -276, 1011 gives -260, 1012
                    // gives -261 and 1013 gives -259. 1030 is returned unchanged as a positive
                    // value, and anything else gives -274.
                    switch (nErrorCode) {
                        case -12:
                        case -11:
                            nResult = -276;
                            break;
                        case 1030:
                            nResult = 1030;
                            break;
                        case 1011:
                            nResult = -260;
                            break;
                        case 1012:
                            nResult = -261;
                            break;
                        case 1013:
                            nResult = -259;
                            break;
                        default:
                            nResult = -274;
                            break;
                    }
                }
            } else {
                // Any command other than 448 gives -257, which setDeviceParam reads as the cue to
                // try the next route.
                nResult = -257;
            }
        } else {
            nResult = -257;
        }

        // After a failed write the references are already null, so this cleanup closes nothing
        // twice.
        try {
            if (oStream != null) {
                oStream.close();
            }
            if (iStream != null) {
                iStream.close();
            }
            if (socket != null) {
                socket.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return nResult;
    }


    /**
     * device must be non-null, because its password is read first. Uses the device's own MR server
     * and port. Returns -257 unless a 448 reply arrives, then 256 on status 1001 or a mapped error
     * otherwise.
     */
    public static synchronized int setDeviceParamMRServer(DeviceInfo device, DeviceXParam deviceXParam, boolean bRestartOrReset, boolean isSetPowerMode) {
        LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: to connect");
        // changeDevPwd runs before connecting; a null result skips the whole credential block
        // below.
        String devPassword = GlobalDefines.changeDevPwd(device.getStrPassword());
        Socket socket = Functions.connectToMRServer(device.getStrMRServer(), device.getnMRPort(), 8000, device.getnDevID());
        int nResult = -257;
        if (socket != null) {
            OutputStream outputStream = null;
            InputStream inputStream = null;

            boolean bConnected = false;
            try {
                if (!socket.isConnected()) {
                    return -257;
                } else {
                    outputStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                    bConnected = true;
                }
            } catch (IOException e2) {
            }

            if (bConnected) {
                LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: connect ok");
                Arrays.fill(packetBuffer, (byte) 0);
                // The 881 request shares the credential block of the 880 read request:
                // OS_PHONE_TYPE at 4, domain from 8, port at 58 and username from 62. When a
                // password exists, the four fixed bytes, the random string and the first 12 key
                // bytes follow. Device ID at 126 and inner command 348 at 130 come after.
                Functions.IntToBytes(881, packetBuffer, 0);
                Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
                if (device.getStrDomain() != null) {
                    System.arraycopy(device.getStrDomain().getBytes(), 0, packetBuffer, 8, device.getStrDomain().getBytes().length);
                }
                Functions.IntToBytes(device.getnPort(), packetBuffer, 58);
                if (device.getStrUsername() != null) {
                    System.arraycopy(device.getStrUsername().getBytes(), 0, packetBuffer, 62, device.getStrUsername().getBytes().length);
                }

                //密码
                byte[] key = new byte[112];
                Arrays.fill(key, (byte) 0);
                if (devPassword != null) {
                    packetBuffer[94] = 127;
                    packetBuffer[95] = 111;
                    packetBuffer[96] = 95;
                    packetBuffer[97] = 100;
                    String randomPwr = Functions.getCharAndNumr(16);
                    System.arraycopy(randomPwr.getBytes(), 0, packetBuffer, 98, randomPwr.getBytes().length);
                    try {
                        key = Functions.encrypt(Functions.encrypt(devPassword.getBytes(), LoginHelper.sRandomKey.getBytes()), randomPwr.getBytes());
                        System.arraycopy(key, 0, packetBuffer, 114, 12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Functions.IntToBytes((long) device.getnDevID(), packetBuffer, 126);
                Functions.IntToBytes(348, packetBuffer, 130);

                //参数
                int powerMode = 0;
                int powerModeEx = 0;
                // Same split as in setDeviceParamServerEx, so 0x11000023 becomes 0x23 and 0x41.
                if (isSetPowerMode) {
                    powerMode = (deviceXParam.getPowerMode() & 0x1f) | ((deviceXParam.getPowerMode() & 0x7000000) >> 19);
                    powerModeEx = ((deviceXParam.getPowerMode() & 0x3e0) >> 5) | ((deviceXParam.getPowerMode() & 0x38000000) >> 22);
                }

                // The body is the direct writer's body moved up by 121 bytes: PIR 134, light value
                // 135, light time 136-137, photo 138 and light sensitivity 139. Byte 140 stays
                // zero, reset goes at 141, and the single bytes run on to power source at 151.
                // Bytes 152-154 stay zero, then come speaker volume 155, power mode 156 and timer
                // count 157.
                packetBuffer[134] = (byte) deviceXParam.getnPIRSensitivity();
                packetBuffer[135] = (byte) deviceXParam.getnLightValue();
                Functions.ShortToBytes((short) deviceXParam.getnLightTime(), packetBuffer, 136);
                packetBuffer[138] = (byte) deviceXParam.getnPhotoSensitivity();
                packetBuffer[139] = (byte) deviceXParam.getnLightSensitivity();
                packetBuffer[141] = (byte) deviceXParam.getnResetEnable();
                // As in the direct writer, byte 141 carries nResetEnable only on a restart or
                // reset call.
                if (!bRestartOrReset) {
                    packetBuffer[141] = (byte) 0;
                }
                packetBuffer[142] = (byte) deviceXParam.getnRtspEnable();
                packetBuffer[143] = (byte) deviceXParam.getnSmokeSensitivity();
                packetBuffer[144] = (byte) deviceXParam.getnRtspVideoType();
                packetBuffer[145] = (byte) deviceXParam.getOsdEnable();
                packetBuffer[146] = (byte) deviceXParam.getIndicatorLightEnable();
                packetBuffer[147] = (byte) deviceXParam.getLedEnable();
                packetBuffer[148] = (byte) deviceXParam.getPtzVSensitivity();
                packetBuffer[149] = (byte) deviceXParam.getPtzHSensitivity();
                packetBuffer[150] = (byte) deviceXParam.getVideoStandard();
                packetBuffer[151] = (byte) deviceXParam.getPowerSource();

                packetBuffer[155] = (byte) deviceXParam.getSpeakerVol();
                packetBuffer[156] = (byte) powerMode;
                // timer count, then 6 bytes per timer
                int index = 157;
                packetBuffer[index] = (byte) deviceXParam.getTimerCount();
                List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfos = deviceXParam.getPowerModeTimerInfoList();
                if (powerModeTimerInfos != null) {
                    for (int i = 0; i < powerModeTimerInfos.size(); i++) {
                        packetBuffer[158 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getStartH();
                        packetBuffer[159 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getStartM();
                        packetBuffer[160 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getStartS();
                        packetBuffer[161 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getEndH();
                        packetBuffer[162 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getEndM();
                        packetBuffer[163 + (6 * i)] = (byte) powerModeTimerInfos.get(i).getEndS();
                        index += 6;
                    }
                }

                // After n timers index is 157 + 6n. Log upload lands at 159 + 6n, powerModeEx at
                // 160 + 6n, HDR at 162 + 6n and detection at 164 + 6n, leaving index at 165 + 6n
                // for the log line. With no timers the positions are 159, 160, 162 and 164, and
                // index ends at 165.
                index += 2;
                packetBuffer[index++] = (byte) deviceXParam.getLogUpload();
                packetBuffer[index++] = (byte) powerModeEx;
                index+=1;
                packetBuffer[index++] = (byte) deviceXParam.getHdr();
                //检测类型
                LogUtils.d("DeviceParamSetting", "setDeviceParamServerEX detection = " + deviceXParam.getDetection());
                index += 1;
                packetBuffer[index++] = (byte) deviceXParam.getDetection();
                LogUtils.d("DeviceParamSetting", "setDeviceParamMRServerEX: offset=" + index + ", powerMode=" + powerMode + ", powerModeEx=" + powerModeEx);

                // The rest of the key starts at 216 here rather than 134, because the parameter
                // body occupies 134 onwards in this request.
                System.arraycopy(key, 12, packetBuffer, 216, key.length - 12);

                try {
                    LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: to write");
                    outputStream.write(packetBuffer, 0, 256);
                    outputStream.flush();
                } catch (IOException e22) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e3) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e3) {
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e3) {
                        }
                    }

                    socket = null;
                    outputStream = null;
                    inputStream = null;
                }

                LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: to read");
                // Cleared so no request bytes are read back as reply fields.
                Arrays.fill(packetBuffer, (byte) 0);
                boolean bReadOK = false;

                // Unlike the direct writer, this waits for a full 412-byte reply before reading,
                // though only its first 12 bytes are examined.
                int retry = 0;
                do{
                    // the streams are gone when the write failed
                    if (inputStream == null) {
                        break;
                    }
                    try {
                        if (inputStream.available() >= 412) {
                            inputStream.read(packetBuffer, 0, 412);
                            bReadOK = true;
                            break;
                        }else{
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    retry++;
                }while (retry < 50);

                LogUtils.d("DeviceXParam", "setDeviceParamServerEX  bReadOK = ? " + bReadOK);

                if (bReadOK) {
                    int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                    int nResultValue = Functions.BytesToInt(packetBuffer, 4);
                    LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: nResultCmd = " + nResultCmd);
                    if (nResultCmd == 448) {
                        LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: nResultValue = " + nResultValue);
                        // Status 1001 gives 256.
                        if (nResultValue == 1001) {
                            LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: to write");
                            nResult = 256;
                        } else {
                            // Failure codes here map as follows: 1011 gives -260, 1012 gives -261
                            // and 1013 gives -259. 1030 is returned unchanged, and anything else
                            // gives -274. That includes -11 and -12, which the direct writer maps
                            // to -276.
                            int codeError = Functions.BytesToInt(packetBuffer, 8);
                            switch (codeError) {
                                case 1011:
                                    nResult = -260;
                                    break;
                                case 1012:
                                    nResult = -261;
                                    break;
                                case 1013:
                                    nResult = -259;
                                    break;
                                case 1030:
                                    nResult = 1030;
                                    break;
                                default:
                                    nResult = -274;
                                    break;
                            }
                        }
                    } else {
                        nResult = -257;
                    }
                } else {
                    nResult = -257;
                }


                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // A null socket keeps the default -257.
            nResult = -257;
        }
        return nResult;
    }

    /**
     * Sends per-vos PTZ speeds through the config API, on the new platform only; other devices get
     * 0 and nothing is sent. Returns -274 when device or handle is null or the ID is not positive.
     */
    public static int setDevicePTZSensitivity(DeviceInfo device, LoginHandle handle, List<DeviceXParam.PtzSpeedInfo> newInfo, List<DeviceXParam.PtzSpeedInfo> oldInfo) {
        if (device == null || handle == null || device.getnDevID() <= 0) {
            return -274;
        }

        int nResult = 0;
        if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // Collects one JSON entry per changed axis per vos for a single config call.
            ArrayList<JSONObject> configPidList = new ArrayList<>();

            for (int i = 0;i < newInfo.size();i++) {
                DeviceXParam.PtzSpeedInfo  newInfo1 = newInfo.get(i);
                DeviceXParam.PtzSpeedInfo  oldInfo1 = null;
                // Old entries are matched on getVos(). The first match wins, and no match counts
                // as changed.
                for (int j = 0;j < oldInfo.size();j++) {
                    if (oldInfo.get(j).getVos() == newInfo1.getVos()) {
                        oldInfo1 = oldInfo.get(j);
                        break;
                    }
                }
                // An axis is sent only when its new value is non-zero and either has no old
                // counterpart or differs from it. Example: new (vos 1, H 5, V 0) against old (vos
                // 1, H 5, V 3) adds nothing, because H is unchanged and V is zero. A new H of 7
                // would add one DPID_PT_SPEED_H entry tagged with vos 1.
                if (newInfo1.getPtxH() != 0&&(oldInfo1 == null || newInfo1.getPtxH()!=oldInfo1.getPtxH())) {
                    configPidList.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_PT_SPEED_H, newInfo1.getPtxH(),newInfo1.getVos()));
                }
                if (newInfo1.getPtxV() != 0&&(oldInfo1 == null || newInfo1.getPtxV()!=oldInfo1.getPtxV())) {
                    configPidList.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_PT_SPEED_V, newInfo1.getPtxV(),newInfo1.getVos()));
                }

            }
            // The call goes out even when no entry was added; a null info leaves 0.
            DeviceConfigInfo info = DeviceConfigSetting.setConfigInfoNewPlatform(device, handle, configPidList);
            if (info != null) {
                nResult = info.getnResult();
            }

        }
        return nResult;
    }


    /**
     * Sets the speaker volume through a single DPID_AUDIO_DEV_AO_VOLUME entry, on the new platform
     * only; otherwise it returns 0 without sending. Unlike the per-vos PTZ call, no vos value is
     * attached. Same -274 guard as the PTZ setters.
     */
    public static int setDeviceSpeakerVol(DeviceInfo device, LoginHandle handle, int speakerVol) {
        if (device == null || handle == null || device.getnDevID() <= 0) {
            return -274;
        }

        int nResult = 0;
        if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            ArrayList<JSONObject> configPidList = new ArrayList<>();
            configPidList.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_AUDIO_DEV_AO_VOLUME, speakerVol));
            DeviceConfigInfo info = DeviceConfigSetting.setConfigInfoNewPlatform(device, handle, configPidList);
            if (info != null) {
                nResult = info.getnResult();
            }

        }
        return nResult;
    }


    /**
     * In this scalar variant, zero means leave that axis alone. Non-zero values are sent without
     * comparing them to any current setting, and no vos value is attached. The -274 guard and the
     * platform rule match the list version.
     */
    public static int setDevicePTZSensitivity(DeviceInfo device, LoginHandle handle, int ptzSensitivityH, int ptzSensitivityV) {
        if (device == null || handle == null || device.getnDevID() <= 0) {
            return -274;
        }

        int nResult = 0;
        if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            ArrayList<JSONObject> configPidList = new ArrayList<>();
            if (ptzSensitivityH != 0) {
                configPidList.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_PT_SPEED_H, ptzSensitivityH));
            }
            if (ptzSensitivityV != 0) {
                configPidList.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_PT_SPEED_V, ptzSensitivityV));
            }
            DeviceConfigInfo info = DeviceConfigSetting.setConfigInfoNewPlatform(device, handle, configPidList);
            if (info != null) {
                nResult = info.getnResult();
            }

        }
        return nResult;
    }

}
