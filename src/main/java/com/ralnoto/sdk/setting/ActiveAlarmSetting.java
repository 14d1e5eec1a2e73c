/*
 * Builds the requests that switch a device's active alarm and set its message, in two forms.
 * createActiveAlarmConfigPidList turns an ActiveAlarmInfo into JSON command objects.
 * setActiveCallFromDevice packs an ActiveAlarmInfoOld into a fixed binary frame, sends it to the
 * device or through a relay server, and reads one reply. That path returns 256 on a matching
 * reply, -274 when the message cannot be packed, and -257 for every connection, write or reply
 * failure.
 */
package com.ralnoto.sdk.setting;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.ActiveAlarmJsonParse;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主动上报配置
 */
public class ActiveAlarmSetting {

    /**
     * Returns null for null input. Otherwise the list always starts with the switch command. The
     * custom-attribute command follows only when the setting is enabled, its encoding is not -1
     * and its message is non-null. For example, a disabled setting yields a one-entry list even if
     * it has a message.
     */
    public static List<JSONObject> createActiveAlarmConfigPidList(ActiveAlarmInfo activeAlarmInfo) {
        LogUtils.d("ActiveCallSetting",
                "createActiveCallConfigPidList() called with: activeAlarmInfo = [" + activeAlarmInfo + "]");
        if (activeAlarmInfo == null) {
            return null;
        }
        List<JSONObject> pidList = new ArrayList<>();

        // 添加指令 开启主动上报
        final JSONObject boolCommandJsonObj = DeviceConfigSetting.createBooleanValueJsonObj
                (Protocol.DPID_ALARM_PA_SW, activeAlarmInfo.isEnabled());
        pidList.add(boolCommandJsonObj);

        // 添加指令 设置主动上报
        String message = activeAlarmInfo.getMsgContent();
        if (activeAlarmInfo.isEnabled() && activeAlarmInfo.getEncoding() != -1 && message != null) {
            JSONObject alarmSettingJsonObj = null;
            try {
                // Sends the text as Base64 of its UTF-8 bytes with NO_WRAP, so no line breaks end
                // up inside the JSON value.
                String encodeMessage =
                        Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                // Serialises only the fields of ActiveAlarmJsonParse marked with Gson's Expose
                // annotation, then reparses the string into a JSONObject so it can be nested in
                // the command.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String json = gson.toJson(new ActiveAlarmJsonParse(activeAlarmInfo.getEncoding(), encodeMessage));
                alarmSettingJsonObj = new JSONObject(json);
            } catch (JSONException ignored) {
            }
            // When parsing failed, the exception was swallowed and the list holds only the switch
            // command.
            if (alarmSettingJsonObj != null) {
                final JSONObject stringCommandJsonObj = DeviceConfigSetting.createJSONObjectValueJsonObj
                        (Protocol.DPID_ALARM_PA_CUSTOM_ATTR, alarmSettingJsonObj);
                pidList.add(stringCommandJsonObj);
            }
        }
        return pidList;
    }

    public static int setActiveCallFromDevice(
            DeviceInfo deviceInfo,
            LoginHandle loginHandle,
            ActiveAlarmInfoOld data,
            boolean isDirectConnect) {
        // 响应命令：0x1F1
        byte[] buffer;
        // The direct frame is 412 bytes: request code at 0, device id at 4, channel at 8, login
        // handle at 9..12, switch at 13, encoding at 14, length byte at 15 and message from 16. A
        // 114-byte message ends at offset 130.
        if (isDirectConnect) {
            buffer = new byte[412];
            // 封装数据
            Functions.IntToBytes(397L, buffer, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, 4);
            // 通道
            buffer[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(),
                    buffer, 9);
            buffer[13] = (byte) data.getEnabled();
            buffer[14] = (byte) data.getEncode();
            byte[] bytes = data.getMessage();
            int bytesIndex = 16;
            // A null or oversized message nulls the buffer, so the method returns -274 without
            // opening a socket.
            if (bytes == null) {
                LogUtils.e("ActiveCallSetting", "主动呼叫_Device，message == null");
                buffer = null;
            } else if (bytes.length <= ActiveAlarmInfoOld.MAX_MESSAGE_BYTE_LENGTH) {
                buffer[bytesIndex - 1] = (byte) bytes.length;
                System.arraycopy(bytes, 0, buffer, bytesIndex, bytes.length);
            } else {
                LogUtils.e("ActiveCallSetting",
                        "主动呼叫_Device，message过长" + bytes.length +
                                " Max_length=" + ActiveAlarmInfoOld.MAX_MESSAGE_BYTE_LENGTH);
                buffer = null;
            }
        } else {
            // The relay frame is 256 bytes. Its header holds the code, the phone OS type, the
            // device domain at 8, the port at 58, the login handle at 62 and the username at 66.
            // The request body follows without the handle.
            buffer = new byte[256];
            // 包头
            Functions.IntToBytes(881L, buffer, 0);

            // 填充用户名与密码
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            String hostname = deviceInfo.getStrDomain();
            if (hostname != null) {
                System.arraycopy(hostname.getBytes(), 0, buffer, 8, hostname.getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), buffer, 58);
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 62);
            String username = deviceInfo.getStrUsername();
            if (username != null) {
                System.arraycopy(username.getBytes(), 0, buffer, 66,
                        username.getBytes().length);
            }

            String password = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
            // 请求体起始位置，带加密密码时后移
            int bodyIndex = 98;
            // With a password, the header gains a four-byte marker at 98..101, the subkey bytes
            // from 102 and the first 12 encrypted password bytes at 118..129. The body then moves
            // from 98 to 130.
            if (password != null) {
                buffer[98] = 127;
                buffer[99] = 111;
                buffer[100] = 95;
                buffer[101] = 100;
                String subKey = Functions.getCharAndNumr(16);
                System.arraycopy(subKey.getBytes(), 0, buffer, 102,
                        subKey.getBytes().length);
                try {
                    // Encrypts first with LoginHelper.sRandomKey, then with the subkey. If either
                    // step throws, the trace is printed, the 12-byte slot stays zero and the body
                    // still starts at 130.
                    byte[] pwdBytes =
                            Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes());
                    pwdBytes = Functions.encrypt(pwdBytes, subKey.getBytes());
                    System.arraycopy(pwdBytes, 0, buffer, 118, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bodyIndex = 130;
            }

            Functions.IntToBytes(397L, buffer, bodyIndex);
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, bodyIndex + 4);
            // 通道
            buffer[bodyIndex + 8] = 1;
            buffer[bodyIndex + 9] = (byte) data.getEnabled();
            buffer[bodyIndex + 10] = (byte) data.getEncode();
            // Body offsets from bodyIndex are: code +0, device id +4, channel +8, switch +9,
            // encoding +10, length +11, message from +12. With a password and a 114-byte message,
            // the message ends at 130+12+114 = 256, exactly the buffer's end.
            int msgSizePos = bodyIndex + 11;
            byte[] msg = data.getMessage();
            if (msg == null) {
                LogUtils.e("ActiveCallSetting", "主动呼叫_Server，message == null");
                buffer = null;
            } else if (msg.length <= ActiveAlarmInfoOld.MAX_MESSAGE_BYTE_LENGTH) {
                buffer[msgSizePos] = (byte) msg.length;
                System.arraycopy(msg, 0, buffer, bodyIndex + 12, msg.length);
            } else {
                LogUtils.e("ActiveCallSetting",
                        "主动呼叫_Server，message过长" + msg.length +
                                " Max_length=" + ActiveAlarmInfoOld.MAX_MESSAGE_BYTE_LENGTH);
                buffer = null;
            }
        }
        if (buffer != null) {
            int returnValue = -257;
            Socket socket;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            // Direct mode dials the device's own IP and port, while relay mode passes a null host
            // and port 0. Both use 5000 and the device id.
            if (isDirectConnect) {
                socket = Functions.connectToServer(deviceInfo.getStrIP(),
                        deviceInfo.getnPort(), 5000,
                        deviceInfo.getnDevID());
            } else {
                socket = Functions.connectToMRServer(null, 0,
                        5000,
                        deviceInfo.getnDevID());
            }
            if (socket == null) {
                LogUtils.e("ActiveCallSetting", "setActiveCallFromDevice: socket is null.");
                return -257;
            }
            boolean result = true;
            try {
                // If the socket is unconnected or its streams throw, result becomes false. Nothing
                // is sent, and the socket is closed before returning -257.
                if (socket.isConnected()) {
                    outputStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                } else {
                    result = false;
                }
            } catch (IOException e1) {
                LogUtils.e("ActiveCallSetting", "setActiveCallFromDevice: e=" + e1);
                result = false;
            }
            if (result) {
                try {
                    outputStream.write(buffer, 0, buffer.length);
                    outputStream.flush();
                } catch (IOException e) {
                    LogUtils.e("ActiveCallSetting", "setActiveCallFromDevice: e=" + e);
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return -257;
                }
                // 处理响应命令
                Arrays.fill(buffer, (byte) 0);
                int readSize = Functions.readBuffer(inputStream, buffer, 0, 32,
                        4000);
                LogUtils.d("ActiveCallSetting", "setActiveCallFromDevice: readSize = " + readSize);
                if (readSize > 0) {
                    int head = Functions.BytesToInt(buffer, 0);
                    int type = Functions.BytesToInt(buffer, 4);
                    LogUtils.d("ActiveCallSetting", "setActiveCallFromDevice: " + head + " " + type);
                    // Success needs the first int to be 0x1f1 and the second 1001. Any other
                    // reply, or none, keeps -257.
                    if (head == 0x1f1 && type == 1001) {
                        returnValue = 256;
                    }
                }
            }
            Functions.closeSocket(socket, inputStream, outputStream);
            return returnValue;
        } else {
            LogUtils.e("ActiveCallSetting", "setActiveCallFromDevice: buffer is null");
            return -274;
        }
    }

}
