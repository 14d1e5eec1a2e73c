/*
 * Sends a white-light schedule and detection-switch configuration to a camera device, and reports
 * the outcome as a WhiteLightConfigInfo whose nResult holds a result code. New-platform logins
 * hand the work to DeviceConfigSetting. Other logins first try a direct TCP exchange with the
 * device's LAN address, and if that leaves the result at -257 they retry through the server given
 * by the device's MR server and port. Both paths pack a fixed 256-byte request into a static
 * buffer, write it, poll for a reply for up to five tries one second apart, and read a command and
 * a value from the reply's first eight bytes. The two static buffers are shared by every call in
 * the process and are zero-filled before each request and each reply.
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
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds only static state and one static entry point, so callers use it without creating an
 * instance.
 */
public class DeviceWhiteLightConfigSetting {
    /**
     * Request and reply buffer for the server path. Because it is static, every call writes into
     * the same array, so each use starts by zero-filling it.
     */
    public static final byte[] mrCommandBuffer = new byte[256];
    /**
     * Request and reply buffer for the direct LAN path. The request is sent as all 256 bytes, but
     * only the first 32 bytes of the reply are read back into it.
     */
    public static final byte[] lanCommandBuffer = new byte[256];

    /**
     * Returns null when the device info is missing or its ID or port is zero or less. New-platform
     * handles get the delegated result, or -257 if that result is null. An empty username gives
     * RESULT_CODE_FAIL_USER_NULL, and a null argument or handle gives -274. Otherwise nResult
     * starts at -257 and becomes 256 only when a reply carries command 475 with value 1001.
     */
    public static WhiteLightConfigInfo setWhiteLightConfig(int nChannel, DeviceInfo deviceStatusInfo, LoginHandle loginHandle, WhiteLightConfigInfo whiteLightConfigInfoArg) {
        Socket socket = null;
        InputStream inputStream = null;
        boolean isConnectOK = false;

        // This check runs before the platform test, so even new-platform callers get null rather
        // than a result object when the ID or port is not positive.
        if (deviceStatusInfo == null || deviceStatusInfo.getnDevID() <= 0 || deviceStatusInfo.getnPort() <= 0) {
            return null;
        }

        WhiteLightConfigInfo deviceParams = null;

        // New-platform logins skip the username check and all socket code. The result stays -257
        // unless setConfigInfoNewPlatform returns an object, in which case that object's nResult
        // is copied unchanged.
        if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            deviceParams = new WhiteLightConfigInfo();
            deviceParams.setnResult(-257);
            DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceStatusInfo
                    , loginHandle, DeviceConfigSetting.createWhiteLightConfigPidList(whiteLightConfigInfoArg));
            if (deviceConfigInfo != null) {
                deviceParams.setnResult(deviceConfigInfo.getnResult());
            }
            return deviceParams;
        }

        // Only reached on older platforms. A null or empty username ends the call in the else
        // branch at the bottom, before any connection is opened.
        if ((null != deviceStatusInfo.getStrUsername()) && (deviceStatusInfo.getStrUsername().length() > 0)) {

            // Every packed field comes from whiteLightConfigInfoArg, and the LAN header needs
            // loginHandle.getlHandle(), so if either is null the method returns -274 without
            // opening a socket.
            if (whiteLightConfigInfoArg == null || loginHandle == null) {
                WhiteLightConfigInfo whiteLightConfigInfo = new WhiteLightConfigInfo();
                whiteLightConfigInfo.setnResult(-274);
                return whiteLightConfigInfo;
            } else {

                /************************************************
                 通过局域网向设备发送白光灯配置
                 ************************************************/
                if (Functions.isIpAddress(deviceStatusInfo.getStrIP())) {
                    LogUtils.i("DeviceWhiteLightConfigSetting", "run: setWhiteLightConfigServer(局域网)");
                    deviceParams = new WhiteLightConfigInfo();
                    // -257 means no confirmed reply yet. It is the exact value the internet
                    // fallback checks for, so any failure on this path leaves it in place and
                    // causes the retry.
                    deviceParams.setnResult(-257);
                    // Connects to the device's LAN IP and its own port, with 2000 as the last
                    // argument. A null or unconnected socket skips the whole LAN exchange, and the
                    // method falls through to the fallback with -257.
                    socket = Functions.connectToServer(deviceStatusInfo.getStrIP(), deviceStatusInfo.getnPort(), 2000);
                    OutputStream outputStream = null;
                    if (socket != null && socket.isConnected()) {
                        // If either stream getter throws, isConnectOK becomes false and nothing is
                        // sent, so deviceParams keeps -257 and the internet path runs next.
                        try {
                            isConnectOK = true;
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                        } catch (IOException ex) {
                            isConnectOK = false;
                            inputStream = null;
                        }

                        LogUtils.i("DeviceWhiteLightConfigSetting", "run: setWhiteLightConfigServer(局域网) -> isConnectOK = " + isConnectOK);

                        /**************************************************
                         发送白光灯配置命令
                         **************************************************/
                        if (isConnectOK) {
                            // 清空请求命令数据缓冲区
                            Arrays.fill(lanCommandBuffer, (byte) 0);
                            /***********************************************
                             命令头
                             ***********************************************/
                            int nSequ = 375;
                            // 指令号
                            Functions.IntToBytes(nSequ, lanCommandBuffer, 0);
                            // 设备ID
                            Functions.IntToBytes(deviceStatusInfo.getnDevID(), lanCommandBuffer, 4);
                            // 通道号
                            Functions.IntToBytes(nChannel, lanCommandBuffer, 8);
                            // sid
                            Functions.IntToBytes(loginHandle.getlHandle(), lanCommandBuffer, 9);

                            /*************************************************************
                             白光灯配置信息，从偏移13开始
                             *************************************************************/
                            LogUtils.i("DeviceWhiteLightConfigSetting", "run: setWhiteLightConfigServer(局域网) -> " +
                                    "whiteLightConfigInfo = " + whiteLightConfigInfoArg.toString());

                            // 执行动作总数
                            Functions.IntToBytes(whiteLightConfigInfoArg.getTotal(), lanCommandBuffer, 13);
                            // 默认动作
                            Functions.IntToBytes(whiteLightConfigInfoArg.getDefaultAction(), lanCommandBuffer, 14);
                            // 时段执行动作：每个动作占7字节：动作、开始时间（时、分、秒）、结束时间（时、分、秒）
                            ArrayList<WhiteLightConfigInfo.ActionData> actionDataList = whiteLightConfigInfoArg.getActionData();
                            // Each action fills seven consecutive offsets in the order action,
                            // start hour, start minute, start second, end hour, end minute, end
                            // second. For example, the second action (i = 1) begins at 15 + 7 = 22
                            // and ends at 28.
                            if (actionDataList != null && !actionDataList.isEmpty()) {
                                int size = actionDataList.size();
                                WhiteLightConfigInfo.ActionData actionData = null;

                                for (int i = 0; i < size; i++) {
                                    actionData = actionDataList.get(i);

                                    // 执行动作数据
                                    Functions.IntToBytes(actionData.getAction(), lanCommandBuffer, 15 + i * 7);
                                    Functions.IntToBytes(actionData.getStartTimeHour(), lanCommandBuffer,
                                            16 + i * 7);
                                    Functions.IntToBytes(actionData.getStartTimeMinute(), lanCommandBuffer,
                                            17 + i * 7);
                                    Functions.IntToBytes(actionData.getStartTimeSecond(), lanCommandBuffer,
                                            18 + i * 7);
                                    Functions.IntToBytes(actionData.getEndTimeHour(), lanCommandBuffer,
                                            19 + i * 7);
                                    Functions.IntToBytes(actionData.getEndTimeMinute(), lanCommandBuffer,
                                            20 + i * 7);
                                    Functions.IntToBytes(actionData.getEndTimeSecond(), lanCommandBuffer,
                                            21 + i * 7);
                                }
                            }

                            // 需要写入报警设置项的起始位置
                            int nStartIndex = 15;

                            // The switch block follows the last action. With two actions,
                            // nStartIndex = 15 + 2 * 7 = 29, so the six switch values go to
                            // offsets 29 through 34. With a null or empty list they start at 15.
                            if (actionDataList != null && actionDataList.size() > 0) {
                                nStartIndex = nStartIndex + actionDataList.size() * 7;
                            }
                            LogUtils.i("DeviceWhiteLightConfigSetting", "setWhiteLightConfigServer offset = "
                                    + nStartIndex + ", mainSwitch = " + whiteLightConfigInfoArg.getMainSwitch()
                                    + ", motionDetectionSwitch = "
                                    + whiteLightConfigInfoArg.getMotionDetectionSwitch()
                                    + ", humanDetectionSwitch = "
                                    + whiteLightConfigInfoArg.getHumanDetectionSwitch());


                            // 主开关
                            Functions.IntToBytes(whiteLightConfigInfoArg.getMainSwitch(), lanCommandBuffer, nStartIndex);

                            // 移动侦测
                            Functions.IntToBytes(whiteLightConfigInfoArg.getMotionDetectionSwitch(),
                                    lanCommandBuffer, nStartIndex + 1);

                            // 人形侦测
                            Functions.IntToBytes(whiteLightConfigInfoArg.getHumanDetectionSwitch(),
                                    lanCommandBuffer, nStartIndex + 2);

                            // 车辆侦测
                            Functions.IntToBytes(whiteLightConfigInfoArg.getCarDetectionSwitch(),
                                    lanCommandBuffer, nStartIndex + 3);

                            // 宠物侦测
                            Functions.IntToBytes(whiteLightConfigInfoArg.getPetDetectionSwitch(),
                                    lanCommandBuffer, nStartIndex + 4);

                            // 报警提示
                            Functions.IntToBytes(whiteLightConfigInfoArg.getAlarmWarnSwitch(),
                                    lanCommandBuffer, nStartIndex + 5);

                            // All 256 bytes are sent no matter how many offsets were filled. Bytes
                            // that were not written are zero from the fill at the start of the
                            // request.
                            try {
                                outputStream.write(lanCommandBuffer, 0, 256);
                                outputStream.flush();
                            } catch (IOException ex) {
                                // On a write failure, both streams and the socket are closed and
                                // the references are set to null. The read loop below therefore
                                // does not run, isReadOK stays false and the result stays -257 for
                                // the fallback.
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException iOException) {
                                    }
                                }

                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException iOException) {
                                    }
                                }

                                try {
                                    socket.close();
                                } catch (IOException iOException) {
                                }
                                socket = null;
                                outputStream = null;
                                inputStream = null;
                            }

                            // The reply is read into lanCommandBuffer, which is zeroed again
                            // first, so the request bytes are no longer available after this
                            // point.
                            boolean isReadOK = false;
                            /****************************
                             接收服务器返回的执行结果
                             ****************************/
                            // 清空接收命令数据缓冲区
                            Arrays.fill(lanCommandBuffer, (byte) 0);
                            // Polls at most five times and sleeps one second after each try that
                            // finds fewer than 32 bytes available. A null inputStream from a
                            // failed write skips the loop entirely, and an IOException ends
                            // polling with isReadOK false.
                            for (int i = 0; inputStream != null && i < 5; i++) {
                                try {
                                    if (inputStream.available() >= 32) {
                                        /***************************************************************
                                         读取设置结果
                                         ***************************************************************/
                                        inputStream.read(lanCommandBuffer, 0, 32);
                                        // isReadOK records that 32 bytes were available when read
                                        // was called. The parse below then takes the command and
                                        // value from the first eight bytes.
                                        isReadOK = true;
                                        break;
                                    } else {
                                        // 流数据不完整
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    isReadOK = false;
                                    break;
                                }
                            }

                            LogUtils.i("DeviceWhiteLightConfigSetting", "run: setThermalConfigServer(局域网) -> "
                                    + "isReadOK = " + isReadOK);
                            // 读取成功，解析返回结果
                            if (isReadOK) {
                                // Reply layout is the command at offset 0 and the value at offset
                                // 4, read with the same Functions helpers that packed the request.
                                int nResultCmd = Functions.BytesToInt(lanCommandBuffer, 0);
                                int nResultValue = Functions.BytesToInt(lanCommandBuffer, 4);
                                LogUtils.i("DeviceWhiteLightConfigSetting", "(局域网)nResultCmd: " + nResultCmd
                                        + ", nResultValue: " + nResultValue);
                                // 返回的命令为白光灯设置响应
                                if (nResultCmd == 475) {
                                    // changeMRParam runs for any reply carrying 475, whatever its
                                    // value. Only the value 1001 replaces -257 with 256, so a 475
                                    // reply with any other value still leads to the internet retry
                                    // below.
                                    Functions.changeMRParam(deviceStatusInfo.getnDevID(), false);
                                    if (nResultValue == 1001)
                                        deviceParams.setnResult(256);
                                }
                            }

                            // Cleanup after a completed write and read. On the write-failure
                            // branch these references are already null, so each close here is
                            // skipped.
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                    outputStream = null;
                                }

                                if (inputStream != null) {
                                    inputStream.close();
                                    inputStream = null;
                                }

                                if (socket != null) {
                                    socket.close();
                                    socket = null;
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }

            if (deviceParams == null) {
                LogUtils.i("DeviceWhiteLightConfigSetting", "deviceParams == null");
            } else {
                LogUtils.i("DeviceWhiteLightConfigSetting", "deviceParams.getnResult() = " + deviceParams.getnResult());
            }

            // deviceParams is null here when the IP check failed. It is -257 when the connection,
            // write, read or reply check did not succeed. In both cases a new object replaces it,
            // so any LAN outcome other than 256 is discarded.
            if (deviceParams == null || deviceParams.getnResult() == -257) {
                LogUtils.i("DeviceWhiteLightConfigSetting", "run: setThermalConfigMRServer(互联网)");
                deviceParams = new WhiteLightConfigInfo();
                deviceParams.setnResult(-257);

                // The stored password passes through GlobalDefines.changeDevPwd before encryption.
                // If that yields null, the marker bytes, the random string and the encrypted head
                // are not written, and the tail copy later uses only zeros.
                String strPassWD = GlobalDefines.changeDevPwd(deviceStatusInfo.getStrPassword());

                /************************************************************************
                 通过互联网转发服务器向设备发送白光灯配置
                 ************************************************************************/
                socket = Functions.connectToMRServer(deviceStatusInfo.getStrMRServer(),
                        deviceStatusInfo.getnMRPort(), 8000,
                        deviceStatusInfo.getnDevID());
                OutputStream outputStream = null;
                // connectToMRServer receives the MR server, the MR port, 8000 and the device ID.
                // As on the LAN path, a missing socket or a stream failure leaves -257 as the
                // returned result.
                if (socket != null && socket.isConnected()) {
                    try {
                        isConnectOK = true;
                        outputStream = socket.getOutputStream();
                        inputStream = socket.getInputStream();
                    } catch (IOException ex) {
                        isConnectOK = false;
                        inputStream = null;
                    }

                    LogUtils.i("DeviceWhiteLightConfigSetting", "run: setThermalConfigMRServer(互联网) -> isConnectOK = "
                            + isConnectOK);

                    /***********************************************************************
                     发送白光灯配置命令
                     ***********************************************************************/
                    if (isConnectOK) {
                        // 清空请求命令数据缓冲区
                        Arrays.fill(mrCommandBuffer, (byte) 0);
                        // 881 is the command for the server itself. The command meant for the
                        // device travels separately at offset 130, and it is the same 375 that the
                        // LAN path puts at offset 0.
                        int nSequ = 881;
                        // 指令号
                        Functions.IntToBytes(nSequ, mrCommandBuffer, 0);
                        // 手机类型
                        int nType = Defines.OS_PHONE_TYPE;
                        // nType comes from the constant Defines.OS_PHONE_TYPE, so every request
                        // from this method carries the same value at offset 4.
                        Functions.IntToBytes(nType, mrCommandBuffer, 4);
                        // 主机
                        String strServer = deviceStatusInfo.getStrDomain();
                        if (strServer != null) {
                            // The domain bytes start at offset 8 and the port follows at 58, which
                            // leaves 50 bytes for the host name. The username likewise starts at
                            // 62, and the password area begins at 94.
                            System.arraycopy(strServer.getBytes(), 0, mrCommandBuffer, 8,
                                    strServer.getBytes().length);
                        }
                        // 端口
                        Functions.IntToBytes(deviceStatusInfo.getnPort(), mrCommandBuffer, 58);
                        // 用户名
                        if (deviceStatusInfo.getStrUsername() != null) {
                            System.arraycopy(deviceStatusInfo.getStrUsername().getBytes(), 0, mrCommandBuffer, 62,
                                    deviceStatusInfo.getStrUsername().getBytes().length);
                        }
                        // 密码
                        byte[] bytEncrypt = new byte[112];
                        Arrays.fill(bytEncrypt, (byte) 0);
                        if (strPassWD != null) {
                            // The four marker bytes at offsets 94 to 97 are written only when a
                            // password exists. They are followed by the random string at 98 and
                            // the first encrypted bytes at 114.
                            mrCommandBuffer[94] = 127;
                            mrCommandBuffer[95] = 'o';
                            mrCommandBuffer[96] = '_';
                            mrCommandBuffer[97] = 'd';
                            // A new random string is generated on every call. It is copied into
                            // the request as plain bytes at 98 and is also the key for the second
                            // encryption pass.
                            String strRandomPassword = Functions.getCharAndNumr(16);
                            System.arraycopy(strRandomPassword.getBytes(), 0, mrCommandBuffer, 98,
                                    strRandomPassword.getBytes().length);
                            try {
                                // Encrypts twice: first the password bytes with
                                // LoginHelper.sRandomKey, then that result with the random string.
                                // If either pass throws, bytEncrypt keeps the 112 zero bytes
                                // allocated above, and only the stack trace is printed.
                                bytEncrypt = Functions.encrypt(Functions.encrypt(strPassWD.getBytes(),
                                        LoginHelper.sRandomKey.getBytes()), strRandomPassword.getBytes());
                                // Only the first 12 encrypted bytes fit before the device ID at
                                // 126, filling offsets 114 to 125. The remainder is copied later
                                // to offset 216, capped at 256 - 216 = 40 bytes. With the zero
                                // fallback array, that tail is min(112 - 12, 40) = 40 zero bytes.
                                System.arraycopy(bytEncrypt, 0, mrCommandBuffer, 114, 12);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // 设备ID
                        Functions.IntToBytes(deviceStatusInfo.getnDevID(), mrCommandBuffer, 126);
                        // 转发给设备的指令号
                        Functions.IntToBytes(375, mrCommandBuffer, 130);

                        /*************************************************************
                         白光灯配置信息，从偏移134开始
                         *************************************************************/
                        LogUtils.i("DeviceWhiteLightConfigSetting", "run: setThermalConfigMRServer(互联网) -> " +
                                "whiteLightConfigInfo = " + whiteLightConfigInfoArg.toString());

                        // 执行动作总数
                        Functions.IntToBytes(whiteLightConfigInfoArg.getTotal(), mrCommandBuffer, 134);
                        // 默认动作
                        Functions.IntToBytes(whiteLightConfigInfoArg.getDefaultAction(), mrCommandBuffer, 135);
                        // 时段执行动作
                        ArrayList<WhiteLightConfigInfo.ActionData> actionDataList = whiteLightConfigInfoArg.getActionData();
                        // Uses the same seven-byte action layout as the LAN path, shifted to start
                        // at 136. The first action uses offsets 136 to 142 and the second uses 143
                        // to 149.
                        if (actionDataList != null && !actionDataList.isEmpty()) {
                            int size = actionDataList.size();
                            WhiteLightConfigInfo.ActionData actionData = null;
                            for (int i = 0; i < size; i++) {
                                actionData = actionDataList.get(i);

                                // 执行动作数据
                                Functions.IntToBytes(actionData.getAction(), mrCommandBuffer, 136 + i * 7);
                                Functions.IntToBytes(actionData.getStartTimeHour(), mrCommandBuffer,
                                        137 + i * 7);
                                Functions.IntToBytes(actionData.getStartTimeMinute(), mrCommandBuffer,
                                        138 + i * 7);
                                Functions.IntToBytes(actionData.getStartTimeSecond(), mrCommandBuffer,
                                        139 + i * 7);
                                Functions.IntToBytes(actionData.getEndTimeHour(), mrCommandBuffer,
                                        140 + i * 7);
                                Functions.IntToBytes(actionData.getEndTimeMinute(), mrCommandBuffer,
                                        141 + i * 7);
                                Functions.IntToBytes(actionData.getEndTimeSecond(), mrCommandBuffer,
                                        142 + i * 7);
                            }
                        }

                        // 需要写入报警设置项的起始位置
                        int nStartIndex = 136;

                        // The switches follow the actions. With two actions they start at 136 + 14
                        // = 150 and end at 155. With ten actions they end at 136 + 70 + 5 = 211,
                        // still ahead of the password tail written at 216 afterwards.
                        if (actionDataList != null && actionDataList.size() > 0) {
                            nStartIndex = nStartIndex + actionDataList.size() * 7;
                        }
                        LogUtils.i("DeviceWhiteLightConfigSetting", "setWhiteLightConfigMRServer offset = "
                                + nStartIndex + ", mainSwitch = " + whiteLightConfigInfoArg.getMainSwitch()
                                + ", motionDetectionSwitch = "
                                + whiteLightConfigInfoArg.getMotionDetectionSwitch()
                                + ", humanDetectionSwitch = "
                                + whiteLightConfigInfoArg.getHumanDetectionSwitch());


                        // 主开关
                        Functions.IntToBytes(whiteLightConfigInfoArg.getMainSwitch(), mrCommandBuffer, nStartIndex);

                        // 移动侦测
                        Functions.IntToBytes(whiteLightConfigInfoArg.getMotionDetectionSwitch(), mrCommandBuffer,
                                nStartIndex + 1);

                        // 人形侦测
                        Functions.IntToBytes(whiteLightConfigInfoArg.getHumanDetectionSwitch(), mrCommandBuffer,
                                nStartIndex + 2);

                        // 车辆侦测
                        Functions.IntToBytes(whiteLightConfigInfoArg.getCarDetectionSwitch(), mrCommandBuffer,
                                nStartIndex + 3);

                        // 宠物侦测
                        Functions.IntToBytes(whiteLightConfigInfoArg.getPetDetectionSwitch(), mrCommandBuffer,
                                nStartIndex + 4);

                        // 报警提示
                        Functions.IntToBytes(whiteLightConfigInfoArg.getAlarmWarnSwitch(), mrCommandBuffer,
                                nStartIndex + 5);

                        // 加密密码的其余部分
                        System.arraycopy(bytEncrypt, 12, mrCommandBuffer, 216,
                                Math.min(bytEncrypt.length - 12, mrCommandBuffer.length - 216));

                        // As on the LAN path, all 256 bytes are sent. On failure the streams and
                        // socket are closed and set to null, so the read loop is skipped and -257
                        // is returned.
                        try {
                            outputStream.write(mrCommandBuffer, 0, 256);
                            outputStream.flush();
                        } catch (IOException ex) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException iOException) {
                                }
                            }

                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException iOException) {
                                }
                            }

                            try {
                                socket.close();
                            } catch (IOException iOException) {
                            }
                            outputStream = null;
                            inputStream = null;
                            socket = null;
                        }

                        boolean bReadOK = false;
                        /****************************
                         接收服务器返回的执行结果
                         ****************************/
                        // 清空接收命令数据缓冲区
                        Arrays.fill(mrCommandBuffer, (byte) 0);
                        // Unlike the LAN path, the server reply is read only once a full 256 bytes
                        // are available. Five tries one second apart bound the wait, and an
                        // IOException stops polling with bReadOK false.
                        for (int i = 0; inputStream != null && i < 5; i++) {
                            try {
                                if (inputStream.available() >= 256) {
                                    /****************************************
                                     读取设置结果
                                     ****************************************/

                                    inputStream.read(mrCommandBuffer, 0, 256);
                                    bReadOK = true;
                                    break;
                                } else {
                                    /****************************************
                                     流数据不完整，暂时延时等待，待流数据完整时再行读取
                                     ****************************************/
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                bReadOK = false;
                                break;
                            }
                        }

                        LogUtils.i("DeviceWhiteLightConfigSetting", "run: setThermalConfigMRServer(互联网) -> "
                                + "bReadOK = " + bReadOK);

                        // 读取成功，解析返回结果
                        if (bReadOK) {
                            // Parsed the same way as the LAN reply: the command comes from offset
                            // 0 and the value from offset 4 of the freshly zeroed buffer.
                            int nResultCmd = Functions.BytesToInt(mrCommandBuffer, 0);
                            int nResultValue = Functions.BytesToInt(mrCommandBuffer, 4);

                            LogUtils.i("DeviceWhiteLightConfigSetting", "(互联网)nResultCmd: " + nResultCmd
                                    + ", nResultValue: " + nResultValue);

                            // 返回的命令为白光灯设置响应
                            if (nResultCmd == 475) {
                                // Same rule as the LAN path: 475 triggers changeMRParam for this
                                // device ID, and only the value 1001 sets 256. There is no further
                                // fallback after this path, so any other outcome returns -257.
                                Functions.changeMRParam(deviceStatusInfo.getnDevID(), false);
                                if (nResultValue == 1001)
                                    deviceParams.setnResult(256);
                            }
                        }

                        // Closes whatever is still open after a completed exchange. References
                        // already nulled by the write-failure branch are skipped.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                                outputStream = null;
                            }

                            if (inputStream != null) {
                                inputStream.close();
                                inputStream = null;
                            }

                            if (socket != null) {
                                socket.close();
                                socket = null;
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // A missing or empty username returns RESULT_CODE_FAIL_USER_NULL without touching the
            // network or reading whiteLightConfigInfoArg.
            WhiteLightConfigInfo whiteLightConfigInfo = new WhiteLightConfigInfo();
            whiteLightConfigInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return whiteLightConfigInfo;
        }
        // Reached after either a LAN reply that set 256 or the server attempt, which always
        // assigns a new object. The value returned from here is therefore never null, and its
        // nResult is either 256 or -257.
        return deviceParams;
    }
}
