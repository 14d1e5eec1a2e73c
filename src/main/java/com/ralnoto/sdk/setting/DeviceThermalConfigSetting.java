/*
 * Sends a thermal alarm configuration to a device and reports the outcome in a ThermalConfigInfo
 * whose result code callers check. After input checks, setThermalConfig first tries a direct TCP
 * connection to the device's IP with a 256-byte command packet built in serverPacketBuffer. If
 * that path was skipped or its result is still -257, it retries through the MR server with a
 * 412-byte packet in mrPacketBuffer that also carries the username and encrypted password. Both
 * paths encode the same config flags and values and poll for a reply for about five seconds. Only
 * a reply with command 473 and value 1001 sets the result to 256.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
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

public class DeviceThermalConfigSetting
{
    /**
     * Outgoing and reply buffer for the MR-server path: 412 bytes are written, and the reply is
     * read only once 412 bytes are available. It is static and shared by every call, which is why
     * setThermalConfig is synchronized on the class.
     */
    public static final byte[] mrPacketBuffer = new byte[412];
    /**
     * Outgoing buffer for the direct path: all 256 bytes are sent, and the first 32 bytes of the
     * reply are later read back into the same array.
     */
    public static final byte[] serverPacketBuffer = new byte[256];

    public DeviceThermalConfigSetting()
    {
    }

    /**
     * Returns null when deviceInfo is null or its device ID or port is not positive. Otherwise it
     * returns a ThermalConfigInfo whose result is the empty-username failure code, -274 for a null
     * config or login handle, 256 for an accepted reply, or -257 when neither path got one. Only
     * the result code is set on the returned object; the config values are not copied into it.
     */
    public static synchronized ThermalConfigInfo setThermalConfig(int nChannelNum, DeviceInfo deviceInfo, LoginHandle loginHandle, ThermalConfigInfo config)
    {
        ThermalConfigInfo deviceParams = null;
        if(deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0)
            return deviceParams;
        if(deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            deviceParams = new ThermalConfigInfo();
            deviceParams.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return deviceParams;
        }
        if(config == null || loginHandle == null){
            deviceParams = new ThermalConfigInfo();
            deviceParams.setnResult(-274);
            return deviceParams;
        }
        // The direct path runs only when the stored address parses as an IP address. Otherwise
        // deviceParams stays null here, and control falls straight through to the MR-server path
        // below.
        if(Functions.isIpAddress(deviceInfo.getStrIP())) {
            LogUtils.i("DeviceThermalConfigSetting", (new StringBuilder()).append("run: setThermalConfigServer(\u5C40\u57DF\u7F51)").toString());
            deviceParams = new ThermalConfigInfo();
            // Preset to -257 so that any failure to connect, write or read leaves exactly the
            // value that triggers the MR-server fallback further down.
            deviceParams.setnResult(-257);
            Socket socketServer = null;
            // A two-second connect timeout keeps the direct attempt short before the fallback is
            // tried.
            socketServer = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
            if(socketServer != null && socketServer.isConnected()) {
                boolean isConnectOK = false;
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    outputStream = socketServer.getOutputStream();
                    inputStream = socketServer.getInputStream();
                    isConnectOK = true;
                } catch (IOException e) {

                }
                LogUtils.i("DeviceThermalConfigSetting", (new StringBuilder()).append("run: setThermalConfigServer(\u5C40\u57DF\u7F51) -> isConnectOK = ")
                        .append(isConnectOK).toString());
                if(isConnectOK) {
                    boolean isReadOK = false;
                    // Zeroing first keeps bytes from an earlier call out of unused slots, since
                    // the whole 256-byte buffer is sent.
                    Arrays.fill(serverPacketBuffer, (byte) 0);
                    // The header holds command 373 at offset 0, then the device ID at 4, the
                    // channel at 8 and the login handle at 9. The config fields follow from offset
                    // 13.
                    Functions.IntToBytes(373, serverPacketBuffer, 0);
                    Functions.IntToBytes(deviceInfo.getnDevID(), serverPacketBuffer, 4);
                    Functions.IntToBytes(nChannelNum, serverPacketBuffer, 8);
                    Functions.IntToBytes(loginHandle.getlHandle(), serverPacketBuffer, 9);

                    LogUtils.i("DeviceThermalConfigSetting", new StringBuilder().
                            append("run: setThermalConfigMRServer(\u5C40\u57DF\u7F51) -> heightEnable = ").
                            append(config.isHasHeightTemperatureConfig()).append("\n").
                            append(" heightSwitch = ").append(config.isHeightTemperatureAlarmSwitch()).append("\n").
                            append(" heightValue = ").append(config.getHeightTemperatureValue()).append("\n").
                            append(" lowEnable = ").append(config.isHasLowTemperatureConfig()).append("\n").
                            append(" lowSwitch = ").append(config.isLowTemperatureAlarmSwitch()).append("\n").
                            append(" lowValue = ").append(config.getLowTemperatureValue()).append("\n").
                            append(" cryEnable = ").append(config.isHasCryDetectionConfig()).append("\n").
                            append(" crySwicth = ").append(config.isCryDetectionSwitch()).append("\n").
                            append(" tempdiff = ").append(config.getTemperatureDifferenceValue()).
                            toString());
                    // Each boolean becomes one byte, 1 or 0, at a fixed offset. The high-limit
                    // group uses presence at 13, alarm switch at 14, value from 15 and sound
                    // switch at 17. The low-limit group repeats this pattern at 18, 19, 20 and 22.
                    if(config.isHasHeightTemperatureConfig())
                        serverPacketBuffer[13] = 1;
                    else
                        serverPacketBuffer[13] = 0;
                    if(config.isHeightTemperatureAlarmSwitch())
                        serverPacketBuffer[14] = 1;
                    else
                        serverPacketBuffer[14] = 0;
                    Functions.IntToBytes(config.getHeightTemperatureValue(), serverPacketBuffer, 15);
                    if(config.isHightTemperatureAlarmSoundSwitch())
                        serverPacketBuffer[17] = 1;
                    else
                        serverPacketBuffer[17] = 0;

                    if(config.isHasLowTemperatureConfig())
                        serverPacketBuffer[18] = 1;
                    else
                        serverPacketBuffer[18] = 0;
                    if(config.isLowTemperatureAlarmSwitch())
                        serverPacketBuffer[19] = 1;
                    else
                        serverPacketBuffer[19] = 0;
                    Functions.IntToBytes(config.getLowTemperatureValue(), serverPacketBuffer, 20);
                    if(config.isLowTemperatureAlarmSoundSwitch())
                        serverPacketBuffer[22] = 1;
                    else
                        serverPacketBuffer[22] = 0;
                    // Cry-detection presence and switch go to 23 and 24, the temperature
                    // difference starts at 25, and the two F-temperature flags go to 27 and 28.
                    if(config.isHasCryDetectionConfig())
                        serverPacketBuffer[23] = 1;
                    else
                        serverPacketBuffer[23] = 0;
                    if(config.isCryDetectionSwitch())
                        serverPacketBuffer[24] = 1;
                    else
                        serverPacketBuffer[24] = 0;
                    Functions.IntToBytes(config.getTemperatureDifferenceValue(), serverPacketBuffer, 25);
                    serverPacketBuffer[27] = (byte) (config.isFTemperaturePri() ? 1 : 0);
                    serverPacketBuffer[28] = (byte) (config.isFTemperatureEnable() ? 1 : 0);
                    try {
                        outputStream.write(serverPacketBuffer, 0, 256);
                        outputStream.flush();
                    } catch (IOException e) {
                        // On a write failure the streams and socket are closed and set to null.
                        // The read loop below is then skipped, and the result stays -257.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e1) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e1) {
                            }
                        }
                        try {
                            socketServer.close();
                        } catch (IOException e1) {
                        }
                        outputStream = null;
                        inputStream = null;
                        socketServer = null;
                    }
                    // The buffer is cleared again so the reply is read into a zeroed buffer,
                    // reusing the same static array.
                    Arrays.fill(serverPacketBuffer, (byte) 0);
                    try{
                        // Polls up to five times, sleeping one second whenever fewer than 32 bytes
                        // are waiting. For example, with 20 bytes available on the first two polls
                        // and 32 on the third, the read happens after about two seconds. If 32
                        // bytes never arrive, isReadOK stays false.
                        for (int i = 0; i < 5 && inputStream != null; i++) {
                            if (inputStream.available() < 32) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                // Of the bytes read here, only the first eight are used
                                // afterwards: the reply command and the reply value.
                                inputStream.read(serverPacketBuffer, 0, 32);
                                isReadOK = true;
                                break;
                            }
                        }
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        isReadOK = false;
                    }
                    LogUtils.i("DeviceThermalConfigSetting", (new StringBuilder()).append("run: setThermalConfigServer(\u5C40\u57DF\u7F51) -> isReadOK = ")
                            .append(isReadOK).toString());

                    if (isReadOK) {
                        int nResultCmd = Functions.BytesToInt(serverPacketBuffer, 0);
                        int nResultValue = Functions.BytesToInt(serverPacketBuffer, 4);
                        LogUtils.i("DeviceThermalConfigSetting", (new StringBuilder()).append("(\u5C40\u57DF\u7F51)nResultCmd: ").append(nResultCmd).append(", nResultValue: ").append(nResultValue).toString());
                        // Reply command 473 calls changeMRParam with false for the device whatever
                        // the value is. Only value 1001 turns the result into 256. Any other value
                        // leaves -257, which still sends control to the MR-server path.
                        if (nResultCmd == 473) {
                            Functions.changeMRParam(deviceInfo.getnDevID(), false);
                            if(nResultValue == 1001)
                                deviceParams.setnResult(256);
                        }
                    }
                    // Closes whatever is still open; references set to null in the write-failure
                    // branch are skipped.
                    try {
                        if (outputStream != null)
                            outputStream.close();
                        if (inputStream != null)
                            inputStream.close();
                        if (socketServer != null)
                            socketServer.close();
                    } catch (IOException e4) {

                        e4.printStackTrace();
                    }
                }
            }
        }
        if(deviceParams == null){
            LogUtils.i("DeviceThermalConfigSetting", "deviceParams == null");
        }else{
            LogUtils.i("DeviceThermalConfigSetting", "deviceParams.getnResult() = " + deviceParams.getnResult());
        }
        // The fallback runs when the direct path was not tried (null) or ended without an accepted
        // reply (-257). A 256 from the direct path skips this block and is returned unchanged.
        if(deviceParams == null || deviceParams.getnResult() == -257) {
            LogUtils.i("DeviceThermalConfigSetting", "run: setThermalConfigMRServer(\u4E92\u8054\u7F51)");
            deviceParams = new ThermalConfigInfo();
            deviceParams.setnResult(-257);
            boolean isConnectOK = false;
            // The stored password is first passed through GlobalDefines.changeDevPwd, and that
            // result is what gets encrypted further below.
            String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
            // Connects to the device's MR server with an eight-second timeout, also passing the
            // device ID.
            Socket socketMR = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000, deviceInfo.getnDevID());
            if(socketMR != null && socketMR.isConnected()) {
                OutputStream outputStream = null;
                InputStream inputStream = null;

                try {
                    outputStream = socketMR.getOutputStream();
                    inputStream = socketMR.getInputStream();
                    isConnectOK = true;
                }
                catch (IOException e5) {
                    inputStream = null;
                    outputStream = null;
                }
                LogUtils.i("DeviceThermalConfigSetting", (new StringBuilder()).append("run: setThermalConfigMRServer(\u4E92\u8054\u7F51) -> isConnectOK = ").append(isConnectOK).toString());
                if (isConnectOK) {
                    boolean bReadOK = false;
                    // The MR packet layout is command 881 at 0, phone OS type at 4, domain string
                    // from 8, device port at 58, username from 62, then a password block from 94.
                    Arrays.fill(mrPacketBuffer, (byte) 0);
                    Functions.IntToBytes(881, mrPacketBuffer, 0);
                    Functions.IntToBytes(Defines.OS_PHONE_TYPE, mrPacketBuffer, 4);
                    String strMRIP = deviceInfo.getStrDomain();
                    if (strMRIP != null)
                        System.arraycopy(strMRIP.getBytes(), 0, mrPacketBuffer, 8, strMRIP.getBytes().length);

                    Functions.IntToBytes(deviceInfo.getnPort(), mrPacketBuffer, 58);
                    if (deviceInfo.getStrUsername() != null)
                        System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, mrPacketBuffer, 62, deviceInfo.getStrUsername().getBytes().length);
                    byte[] aBufferEncrypted = new byte[112];
                    Arrays.fill(aBufferEncrypted, (byte) 0);

                    // When a password is present, the block holds four fixed bytes at 94 to 97 and
                    // a fresh 16-character random string at 98 to 113. The password is encrypted
                    // twice, first keyed with LoginHelper.sRandomKey and then with that random
                    // string. The first 12 encrypted bytes go to 114 and the rest to 216 further
                    // down.
                    if (strDevPwd != null) {
                        mrPacketBuffer[94] = 127;
                        mrPacketBuffer[95] = 111;
                        mrPacketBuffer[96] = 95;
                        mrPacketBuffer[97] = 100;
                        String strRanChar = Functions.getCharAndNumr(16);
                        System.arraycopy(strRanChar.getBytes(), 0, mrPacketBuffer, 98, strRanChar.getBytes().length);

                        try {
                            byte aBufferTemp[] = Functions.encrypt(strDevPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                            aBufferEncrypted = Functions.encrypt(aBufferTemp, strRanChar.getBytes());
                            System.arraycopy(aBufferEncrypted, 0, mrPacketBuffer, 114, 12);
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    }

                    // The device ID goes at 126 and the inner command 373 at 130; this is the same
                    // command the direct path puts at offset 0.
                    Functions.IntToBytes((long) deviceInfo.getnDevID(), mrPacketBuffer, 126);
                    Functions.IntToBytes(373, mrPacketBuffer, 130);

                    LogUtils.i("DeviceThermalConfigSetting", new StringBuilder().
                            append("run: setThermalConfigMRServer(\u4E92\u8054\u7F51) -> heightEnable = ").
                            append(config.isHasHeightTemperatureConfig()).append("\n").
                            append(" heightSwitch = ").append(config.isHeightTemperatureAlarmSwitch()).append("\n").
                            append(" heightValue = ").append(config.getHeightTemperatureValue()).append("\n").
                            append(" lowEnable = ").append(config.isHasLowTemperatureConfig()).append("\n").
                            append(" lowSwitch = ").append(config.isLowTemperatureAlarmSwitch()).append("\n").
                            append(" lowValue = ").append(config.getLowTemperatureValue()).append("\n").
                            append(" cryEnable = ").append(config.isHasCryDetectionConfig()).append("\n").
                            append(" crySwicth = ").append(config.isCryDetectionSwitch()).append("\n").
                            append(" tempdiff = ").append(config.getTemperatureDifferenceValue()).
                            toString());
                    // The config fields keep the direct packet's relative layout, shifted from 13
                    // to 134. For example, the high alarm switch is at 14 there and 135 here, and
                    // the temperature difference is at 25 there and 146 here.
                    if (config.isHasHeightTemperatureConfig())
                        mrPacketBuffer[134] = 1;
                    else
                        mrPacketBuffer[134] = 0;

                    if (config.isHeightTemperatureAlarmSwitch())
                        mrPacketBuffer[135] = 1;
                    else
                        mrPacketBuffer[135] = 0;

                    Functions.IntToBytes(config.getHeightTemperatureValue(), mrPacketBuffer, 136);
                    if (config.isHightTemperatureAlarmSoundSwitch()) {
                        mrPacketBuffer[138] = 1;
                    } else {
                        mrPacketBuffer[138] = 0;
                    }

                    if (config.isHasLowTemperatureConfig()) {
                        mrPacketBuffer[139] = 1;
                    } else {
                        mrPacketBuffer[139] = 0;
                    }

                    if (config.isLowTemperatureAlarmSwitch()) {
                        mrPacketBuffer[140] = 1;
                    } else {
                        mrPacketBuffer[140] = 0;
                    }
                    Functions.IntToBytes(config.getLowTemperatureValue(), mrPacketBuffer, 141);
                    if (config.isLowTemperatureAlarmSoundSwitch()) {
                        mrPacketBuffer[143] = 1;
                    } else {
                        mrPacketBuffer[143] = 0;
                    }
                    if (config.isHasCryDetectionConfig()) {
                        mrPacketBuffer[144] = 1;
                    } else {
                        mrPacketBuffer[144] = 0;
                    }
                    if (config.isCryDetectionSwitch()) {
                        mrPacketBuffer[145] = 1;
                    } else {
                        mrPacketBuffer[145] = 0;
                    }
                    Functions.IntToBytes(config.getTemperatureDifferenceValue(), mrPacketBuffer, 146);
                    mrPacketBuffer[148] = (byte) (config.isFTemperaturePri() ? 1 : 0);
                    mrPacketBuffer[149] = (byte) (config.isFTemperatureEnable() ? 1 : 0);

                    // Copies the encrypted bytes after the first 12 to offset 216. With a 112-byte
                    // array that is 100 bytes, filling 216 through 315.
                    System.arraycopy(aBufferEncrypted, 12, mrPacketBuffer, 216, aBufferEncrypted.length - 12);
                    try {
                        outputStream.write(mrPacketBuffer, 0, 412);
                        outputStream.flush();
                    } catch (IOException e10) {
                        // As on the direct path, a write failure closes everything and sets it to
                        // null. The read loop is then skipped, and the result stays -257.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e1) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e1) {
                            }
                        }
                        try {
                            socketMR.close();
                        } catch (IOException e1) {
                        }
                        outputStream = null;
                        inputStream = null;
                        socketMR = null;
                    }
                    // Cleared so the reply lands in a zeroed buffer.
                    Arrays.fill(mrPacketBuffer, (byte) 0);

                    try{
                        // Uses the same five-poll, one-second loop as the direct path, but waits
                        // until a whole 412-byte reply is available. A shorter reply is never
                        // read, and bReadOK stays false.
                        for (int i = 0; i < 5 && inputStream != null; i++) {
                            if (inputStream.available() < 412) {
                                try {
                                    Thread.sleep(1000L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {

                                inputStream.read(mrPacketBuffer, 0, 412);
                                bReadOK = true;
                                break;
                            }
                        }
                    }catch (IOException e7) {
                        e7.printStackTrace();
                        bReadOK = false;
                    }
                    LogUtils.i("DeviceThermalConfigSetting", (new StringBuilder()).append("run: setThermalConfigMRServer(\u4E92\u8054\u7F51) -> bReadOK = ").append(bReadOK)
                            .toString());

                    if (bReadOK) {
                        int nResultCmd = Functions.BytesToInt(mrPacketBuffer, 0);
                        int nResultValue = Functions.BytesToInt(mrPacketBuffer, 4);
                        LogUtils.i("DeviceThermalConfigSetting", (new StringBuilder()).append("(\u4E92\u8054\u7F51)nResultCmd: ").append(nResultCmd).append(", nResultValue: ")
                                .append(nResultValue).toString());
                        // Applies the same acceptance rule as the direct path. Any other outcome
                        // returns -257, because there is no further fallback after this one.
                        if (nResultCmd == 473) {
                            Functions.changeMRParam(deviceInfo.getnDevID(), false);
                            if(nResultValue == 1001)
                                deviceParams.setnResult(256);
                        }
                    }
                    try {
                        if (outputStream != null)
                            outputStream.close();
                        if (inputStream != null)
                            inputStream.close();
                        if (socketMR != null)
                            socketMR.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                }
            }
        }
        // At this point deviceParams is never null: a null left by a skipped direct path was
        // replaced at the fallback. A null return comes only from the first check.
        return deviceParams;
    }
}
