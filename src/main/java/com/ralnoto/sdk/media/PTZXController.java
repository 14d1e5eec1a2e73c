/*
 * Sends preset-point commands for one device channel and returns an int status. The possible
 * values are 256 when a socket reply confirms, the result of a JSON action on new-platform
 * devices, 0 when a packet was sent without confirmation or the call was superseded, -257 on a
 * connect or write failure, and -274 on bad input. delPTZXPoint removes a list of ids in one JSON
 * action and does nothing for older platforms. setPTZXPoint chooses a route by platform type, then
 * by protocol version: a JSON action, or a direct LAN socket followed by a relay through the MR
 * server. Both methods bump the static opSequence. The socket routes compare it with snapshots and
 * skip sending, or return early, once another call has bumped it, so a newer request supersedes an
 * older one.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云台定位点配置操作类
 */
public class PTZXController {
    /**
     * Shared by every caller and incremented at the start of both methods. Only setPTZXPoint's
     * socket routes read it back, comparing it with local snapshots before each connection's send.
     */
    public static int opSequence;
    /**
     * 0x19C is 412 bytes, the length of the largest packet setPTZXPoint writes.
     */
    public static final byte[] packetBuffer = new byte[0x19C];

    /**
     * Deletes the presets in ptzxIdList on one channel with a single JSON action using ctrl_flag
     * 3, the flag setPTZXPoint sends for action 101. Returns -274 for a null argument or a JSON
     * error, and otherwise the action's result code. Returns 0 on an older platform or when no
     * ActionResult comes back. An empty list still sends an action, with a count of 0.
     */
    public static int delPTZXPoint(DeviceInfo deviceInfo, LoginHandle loginHandle, int nChannelStatus, List<Integer> ptzxIdList) {
        LogUtils.d("PTZXController", "delPTZXPoint() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], channel = [" + nChannelStatus + "], ptzxIdList = [" + ptzxIdList + "]");
        // Incremented before the arguments are checked, so even a rejected call makes an in-flight
        // setPTZXPoint give up at its next sequence check.
        ++opSequence;
        int result = 0;

        if (deviceInfo == null || loginHandle == null || ptzxIdList == null) {
            return -274;
        }

        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // 转换为通道位掩码
            if (255 != nChannelStatus) {
                // Turns a channel index into a one-bit mask; for example, channel 2 becomes 1 << 2
                // = 4. 255 passes through untouched and a negative index becomes 0.
                nChannelStatus = nChannelStatus >= 0 ? (1 << nChannelStatus) : 0;
            }
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            try {
                // Ids go out in list order and duplicates are kept; pos_mark_id_cnt below is taken
                // from the same list size, so the two always agree.
                for (int i = 0; i < ptzxIdList.size(); i++) {
                    jsonArray.put(ptzxIdList.get(i));
                }

                jsonObject.put("ctrl_flag", 3);
                jsonObject.put("pos_mark_id_cnt", ptzxIdList.size());
                jsonObject.put("pos_mark_id", jsonArray);

            } catch (JSONException e) {
                // A JSONException aborts with -274 before anything is sent to the device.
                return -274;
            }

            ActionResult actionResult = DeviceConfigSetting.startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_PT_PRESETS_CTRL, nChannelStatus, jsonObject);

            // A null ActionResult leaves the return value at 0.
            if (actionResult != null) {
                result = actionResult.getResult();
            }
        }
        return result;
    }

    /**
     * Performs action nPTZXAction on preset nPTZXID for a channel of device nDeviceId.
     * New-platform handles get a JSON action; code 104 means recalibration, and other codes map to
     * a ctrl_flag. Other handles send a binary packet, first straight to the device's LAN address
     * and then through the MR server, and each branch decides when the relay is tried.
     * nChannelStatus becomes a bit mask only on the new platform; the version branch puts its raw
     * low byte into its packets, and the oldest branch sends no channel.
     */
    public static int setPTZXPoint(LoginHandle loginHandle, int nChannelStatus, int nPTZXID, int nPTZXAction, int nDeviceId) {
        LogUtils.d("PTZXController", "setPTZXPoint() called with: lhandle = [" + loginHandle + "], channel = [" + nChannelStatus + "], nPTZXID = [" + nPTZXID + "], nPTZXAction = [" + nPTZXAction + "], nDeviceId = [" + nDeviceId + "]");
        ++opSequence;
        // Each call builds and reads its packets in its own buffer, so a concurrent call, which
        // bumps opSequence to make this one give up, never overwrites them.
        final byte[] packetBuffer = new byte[0x19C];

        int result = 0;

        // Checked only after opSequence was bumped, so a call rejected here still supersedes one
        // in progress.
        if (loginHandle == null) {
            return -274;
        }

        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // The JSON route needs a DeviceInfo, and none is passed in, so one is built from
            // nDeviceId and the handle's platform type.
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setnDevID(nDeviceId);
            deviceInfo.setPlatformType(loginHandle.getPlatformType());

            // 转换为通道位掩码
            if (255 != nChannelStatus) {
                nChannelStatus = nChannelStatus >= 0 ? (1 << nChannelStatus) : 0;
            }
            ActionResult actionResult;

            // Action 104 sends the recalibration action with a null payload, so nPTZXID is not
            // used.
            if (nPTZXAction == 104) {
                actionResult = DeviceConfigSetting.startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_PT_RECAL, nChannelStatus, null);

            } else {
                // 设置/调用 标识
                int ctrlFlag;
                // Maps the action code to ctrl_flag: 100 and 102 give 1, 103 gives 2 and 101 gives
                // 3. Any other code gives 0 rather than an error.
                switch (nPTZXAction) {
                    case 100:
                    case 102:
                        ctrlFlag = 1;
                        break;
                    case 103:
                        ctrlFlag = 2;
                        break;
                    case 101:
                        ctrlFlag = 3;
                        break;
                    default:
                        ctrlFlag = 0;
                        break;
                }

                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                try {
                    jsonArray.put(nPTZXID);

                    jsonObject.put("ctrl_flag", ctrlFlag);
                    // Always exactly one id here, whereas delPTZXPoint can send many in one
                    // action.
                    jsonObject.put("pos_mark_id_cnt", 1);
                    jsonObject.put("pos_mark_id", jsonArray);

                } catch (JSONException e) {
                    return -274;
                }

                actionResult = DeviceConfigSetting.startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_PT_PRESETS_CTRL, nChannelStatus, jsonObject);
            }
            if (actionResult != null) {
                result = actionResult.getResult();
            }
        } else if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            // 操作序号，用于判断是否已有新的请求
            int sequence1 = opSequence;
            Object[] socketLog = new Object[1];
            // Handles below the new platform but at least SETTING_VERSION try the device directly
            // first. Unless that returns 256, they always go on to the MR server, so a failed
            // connect, an unconfirmed reply or a superseded call all fall through. 2000 is the
            // timeout handed to connectToServer.
            Socket socketServer = Functions.connectToServer(loginHandle.getStrLanIP(), loginHandle.getnPort(), 2000);
            socketLog[0] = "setPTZXConfigFromServerEX: socket=" + socketServer;
            LogUtils.d("PTZXController", socketLog);
            OutputStream outputStream = null;
            InputStream inputStream = null;

            // A null socket skips the whole direct exchange, including its cleanup, and the method
            // moves straight to the relay attempt.
            if (null == socketServer) {
                result = -257;

            } else {
                try {
                    // An unconnected socket is not closed here; the shared cleanup after the send
                    // block closes it, because result -257 skips the send.
                    if (socketServer.isConnected()) {
                        outputStream = socketServer.getOutputStream();
                        inputStream = socketServer.getInputStream();
                        result = 0;

                    } else {
                        result = -257;
                    }

                } catch (IOException e) {
                    // If fetching a stream throws, whatever was opened is closed and every
                    // reference is nulled, so the null-checked cleanup below leaves them alone.
                    if (outputStream != null) {
                        try {
                            outputStream.close();

                        } catch (IOException ignored) {
                        }
                    }

                    try {
                        socketServer.close();

                    } catch (IOException ignored) {
                    }

                    outputStream = null;
                    inputStream = null;
                    socketServer = null;
                    result = -257;
                }

                boolean isVersion1 = false;

                // Sends only when no newer call has started and both streams were obtained;
                // otherwise the socket is just closed.
                if (sequence1 == opSequence && 0 == result) {
                    Arrays.fill(packetBuffer, (byte) 0);
                    // Builds the 256-byte direct packet. It holds command 329 at 0, the handle's
                    // device id at 4, a byte 1 at 8, the login handle at 9, the action at 13, the
                    // preset id at 17, and the raw channel's low 8 bits at 21 (0x15), so 255 goes
                    // out as 0xFF.
                    Functions.IntToBytes(329, packetBuffer, 0);
                    Functions.IntToBytes(loginHandle.getnDeviceID(), packetBuffer, 0x04);
                    packetBuffer[0x08] = (byte) 1;
                    Functions.IntToBytes(loginHandle.getlHandle(), packetBuffer, 0x09);
                    Functions.IntToBytes(nPTZXAction, packetBuffer, 0x0d);
                    Functions.IntToBytes(nPTZXID, packetBuffer, 0x11);
                    packetBuffer[0x15] = (byte) nChannelStatus;

                    try {
                        outputStream.write(packetBuffer, 0, 256);
                        outputStream.flush();

                    } catch (IOException e) {
                        try {
                            outputStream.close();
                            inputStream.close();

                        } catch (IOException ignored) {
                            ignored.printStackTrace();
                        }

                        result = -257;
                    }

                    // 读数据
                    int timeout1 = 5;
                    boolean bReadOK = false;
                    // Cleared so the reply is read into a zeroed buffer rather than over the
                    // packet just sent.
                    Arrays.fill(packetBuffer, (byte) 0);

                    // Polls up to 5 times, sleeping 1000 ms between checks, so the direct route
                    // waits about 5 seconds at most for its reply.
                    for (int j = 0; j < timeout1; j++) {
                        try {
                            // Reads only once 32 bytes are already available, so a reply shorter
                            // than 32 bytes is never parsed.
                            if (inputStream.available() >= 32) {
                                inputStream.read(packetBuffer, 0, 32);
                                bReadOK = true;
                                break;
                            } else {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    // An interrupt restores the thread's flag and stops waiting,
                                    // which counts as no reply.
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }

                        } catch (IOException e) {
                            // An IOException while polling also ends the wait with bReadOK still
                            // false.
                            e.printStackTrace();
                            break;
                        }
                    }

                    Object[] readOkLog = new Object[1];
                    readOkLog[0] = "setPTZXConfigFromServerEX: bReadOK = " + bReadOK;
                    LogUtils.d("PTZXController", readOkLog);

                    if (bReadOK) {
                        int cmd = Functions.BytesToInt(packetBuffer, 0);
                        // The reply's first two 4-byte fields are read with BytesToInt as a
                        // command and a status code.
                        int ret = Functions.BytesToInt(packetBuffer, 4);

                        Object[] replyLog = new Object[1];
                        replyLog[0] = "setPTZXConfigFromServerEX: " + cmd + " " + ret;
                        LogUtils.d("PTZXController", replyLog);

                        // Only command 429 with status 1001 confirms. Any other reply, like no
                        // reply, leads on to the MR server.
                        if (cmd == 429 && ret == 1001) {
                            isVersion1 = true;
                        }
                    }
                }

                // Runs whether or not the send happened. Each reference is null-checked because
                // the stream-failure path above nulls them.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (socketServer != null) {
                        socketServer.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Returns only after the sockets are closed; every other outcome continues to the
                // relay attempt.
                if (isVersion1) {
                    return 256;
                }
            }

            // Fresh snapshot for the relay. Only a call arriving between here and the check after
            // the password conversion makes this one return 0; a call that arrived during the
            // direct attempt does not stop the relay.
            int sequence2 = opSequence;
            // 设备密码
            String strDevPwd = GlobalDefines.changeDevPwd(loginHandle.getStrPassword());


            if (opSequence != sequence2) {
                return 0;
            }

            Object[] mrSocketLog = new Object[1];
            Socket socketMRServer = Functions.connectToMRServer(null, 0, 8000, nDeviceId);
            mrSocketLog[0] = "setPTZXConfigFromMRServerEX: socket=" + socketMRServer;
            LogUtils.d("PTZXController", mrSocketLog);
            outputStream = null;
            inputStream = null;

            // A null relay socket leaves result at -257, which is what the method then returns.
            if (null == socketMRServer) {
                result = -257;

            } else {
                try {
                    if (socketMRServer.isConnected()) {
                        outputStream = socketMRServer.getOutputStream();
                        inputStream = socketMRServer.getInputStream();
                        result = 0;

                    } else {
                        result = -257;
                    }

                } catch (IOException e) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();

                        } catch (IOException ignored) {
                        }
                    }

                    try {
                        socketMRServer.close();

                    } catch (IOException ignored) {
                    }

                    outputStream = null;
                    inputStream = null;
                    socketMRServer = null;
                    result = -257;
                }

                boolean isUpdataNewVerSion = false;

                // A superseded call skips the send and keeps result 0 from the connect, so it
                // returns 0.
                if (sequence2 == opSequence && 0 == result) {
                    boolean bReadOK = false;
                    Arrays.fill(packetBuffer, (byte) 0);
                    // Starts the 412-byte relay packet. It holds command 129 at 0 and the phone OS
                    // type at 4. The domain goes at 8, with 50 bytes of room before the port at
                    // 0x3a, and the username at 0x3e, with 32 bytes before 0x5e.
                    Functions.IntToBytes(129, packetBuffer, 0);
                    Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
                    if (null != loginHandle.getStrDomain()) {
                        System.arraycopy(loginHandle.getStrDomain().getBytes(), 0, packetBuffer, 8, loginHandle.getStrDomain().getBytes().length);
                    }
                    Functions.IntToBytes(loginHandle.getnPort(), packetBuffer, 0x3a);
                    if (null != loginHandle.getStrUsername()) {
                        System.arraycopy(loginHandle.getStrUsername().getBytes(), 0, packetBuffer, 0x3e, loginHandle.getStrUsername().getBytes().length);
                    }
                    // Starts as 112 zero bytes, so with no password, or a failed encryption, the
                    // tail copied at 0x8a is 112 - 12 = 100 zero bytes.
                    byte[] encryptedPasswordLength = new byte[112];
                    Arrays.fill(encryptedPasswordLength, (byte) 0);
                    // With a password, four fixed bytes go at 0x5e..0x61 and 16 random characters
                    // at 0x62..0x71, ending where the ciphertext starts at 0x72. Without one, that
                    // whole area stays zero.
                    if (null != strDevPwd) {
                        packetBuffer[0x5e] = 0x7F;
                        packetBuffer[0x5f] = 0x6f;
                        packetBuffer[0x60] = 0x5F;
                        packetBuffer[0x61] = 0x64;
                        String randomChars = Functions.getCharAndNumr(16);
                        System.arraycopy(randomChars.getBytes(), 0, packetBuffer, 0x62, randomChars.getBytes().length);
                        try {
                            // The password is encrypted twice: first with LoginHelper.sRandomKey,
                            // then with the random characters just placed in the packet. If either
                            // step throws, the ciphertext area keeps its zeros and the zero array
                            // remains.
                            byte[] encryptResult = Functions.encrypt(strDevPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                            encryptResult = Functions.encrypt(encryptResult, randomChars.getBytes());
                            encryptedPasswordLength = encryptResult;
                            // The ciphertext is split, which needs at least 12 bytes of it. Its
                            // first 12 bytes fill 0x72..0x7d, up to the action field at 0x7e. The
                            // rest goes at 0x8a, after the device id. With 112 bytes of ciphertext
                            // the tail is 100 bytes, 0x8a..0xed.
                            System.arraycopy(encryptResult, 0, packetBuffer, 0x72, 12);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    long nPTZXAction1 = nPTZXAction;
                    Functions.IntToBytes(nPTZXAction1, packetBuffer, 0x7e);
                    Functions.IntToBytes(nPTZXID, packetBuffer, 0x82);
                    Functions.IntToBytes(loginHandle.getnDeviceID(), packetBuffer, 0x86);
                    System.arraycopy(encryptedPasswordLength, 12, packetBuffer, 0x8a, encryptedPasswordLength.length - 12);
                    // The channel byte goes in last, at 0xee, directly after a 100-byte password
                    // tail.
                    packetBuffer[0xee] = (byte) nChannelStatus;

                    try {
                        // All 412 bytes are sent even when fields are short; unused space stays
                        // zero from the fill.
                        outputStream.write(packetBuffer, 0, 412);
                        outputStream.flush();

                    } catch (IOException e) {
                        try {
                            outputStream.close();
                            inputStream.close();

                        } catch (IOException ignored) {
                            ignored.printStackTrace();
                        }

                        result = -257;
                    }

                    // 读数据
                    int timeout2 = 5;
                    Arrays.fill(packetBuffer, (byte) 0);

                    for (int k = 0; k < timeout2; k++) {
                        try {
                            // Relay replies are polled for 64 bytes, with the same 5 tries 1000 ms
                            // apart as the direct route.
                            if (inputStream.available() >= 64) {
                                inputStream.read(packetBuffer, 0, 64);
                                bReadOK = true;
                                break;
                            } else {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                    }

                    if (bReadOK) {
                        int cmd = Functions.BytesToInt(packetBuffer, 0);
                        int ret = Functions.BytesToInt(packetBuffer, 4);
                        Object[] mrReplyLog = new Object[1];
                        mrReplyLog[0] = "setPTZXConfigFromMRServerEX: cmd=" + cmd + ", " + ret;
                        LogUtils.d("PTZXController", mrReplyLog);
                        // Command 229 with status 1001 returns 256 after cleanup. Otherwise the
                        // method returns result: 0 after a successful send, or -257 after a write
                        // failure.
                        if (cmd == 229 && ret == 1001) {
                            isUpdataNewVerSion = true;
                        }
                    }
                }

                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (socketMRServer != null) {
                        socketMRServer.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (isUpdataNewVerSion) {
                    return 256;
                }
            }

        } else {
            // Handles below SETTING_VERSION also try the device first, but only a connect or write
            // failure moves on to the MR server. A sent packet without a confirming reply returns
            // 0 at once.
            int sequence3 = opSequence;
            final String encryptPass3 = GlobalDefines.changeDevPwd(loginHandle.getStrPassword());
            // 直连设备的结果，-257 时改用MR服务器
            int serverResult;

            // A call superseded during the password conversion ends with serverResult 0, so the
            // check below returns 0 without any network traffic.
            if (opSequence != sequence3) {
                serverResult = 0;
                result = -257;

            } else {
                // 创建连接
                Socket socketClient = Functions.connectToServer(loginHandle.getStrLanIP(), loginHandle.getnPort(), 2000);

                OutputStream outputStream = null;
                InputStream inputStream = null;

                if (null == socketClient) {
                    result = -257;
                    serverResult = -257;

                } else {
                    try {
                        if (socketClient.isConnected()) {
                            outputStream = socketClient.getOutputStream();
                            inputStream = socketClient.getInputStream();
                            serverResult = 0;

                        } else {
                            serverResult = -257;
                        }

                    } catch (IOException e) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();

                            } catch (IOException ignored) {
                            }
                        }

                        try {
                            socketClient.close();

                        } catch (IOException ignored) {
                        }

                        outputStream = null;
                        socketClient = null;
                        inputStream = null;
                        serverResult = -257;
                    }

                    // A call superseded after connecting skips the send with serverResult still 0,
                    // which is returned below.
                    if (sequence3 == opSequence && 0 == serverResult) {
                        boolean bReadOK = false;
                        Arrays.fill(packetBuffer, (byte) 0);
                        // Builds the 256-byte direct packet. It holds command 129 at 0 and the
                        // username at 4, with 32 bytes of room before 0x24. The converted password
                        // follows as plain bytes at 0x24, with 32 bytes before 0x44. Then come the
                        // action, preset id and device id at 0x44, 0x48 and 0x4c. No channel byte
                        // is written.
                        Functions.IntToBytes(129, packetBuffer, 0);

                        if (null != loginHandle.getStrUsername()) {
                            System.arraycopy(loginHandle.getStrUsername().getBytes(), 0, packetBuffer, 4, loginHandle.getStrUsername().getBytes().length);
                        }

                        if (null != encryptPass3) {
                            System.arraycopy(encryptPass3.getBytes(), 0, packetBuffer, 0x24, encryptPass3.getBytes().length);
                        }

                        Functions.IntToBytes(nPTZXAction, packetBuffer, 0x44);
                        Functions.IntToBytes(nPTZXID, packetBuffer, 0x48);
                        Functions.IntToBytes(loginHandle.getnDeviceID(), packetBuffer, 0x4c);

                        try {
                            outputStream.write(packetBuffer, 0, 256);
                            outputStream.flush();

                        } catch (IOException e) {
                            try {
                                outputStream.close();
                                inputStream.close();

                            } catch (IOException ignored) {
                                ignored.printStackTrace();
                            }

                            serverResult = -257;
                        }

                        // 读数据
                        int timeout2 = 5;
                        Arrays.fill(packetBuffer, (byte) 0);

                        for (int i = 0; i < timeout2; i++) {
                            try {
                                // Waits up to 5 tries, 1000 ms apart, for a 64-byte reply.
                                if (inputStream.available() >= 64) {
                                    inputStream.read(packetBuffer, 0, 64);
                                    bReadOK = true;
                                    break;
                                } else {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException ignored) {
                                        Thread.currentThread().interrupt();
                                        break;
                                    }
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                break;
                            }
                        }

                        if (bReadOK) {
                            int cmd = Functions.BytesToInt(packetBuffer, 0);
                            int ret = Functions.BytesToInt(packetBuffer, 4);

                            LogUtils.d("PTZXController", "setPTZXConfigFromServer: cmd=" + cmd + ", " + ret);

                            // A confirmed reply makes serverResult 256. An unconfirmed one leaves
                            // 0, and both are returned without contacting the MR server.
                            if (cmd == 229 && ret == 1001) {
                                serverResult = 256;
                            }
                        }
                    }

                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }

                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (socketClient != null) {
                            socketClient.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    result = -257;
                }
            }

            // Only -257, meaning a missing or unconnected socket, a stream failure or a write
            // failure, falls through to the relay.
            if (serverResult != -257) {
                return serverResult;
            }

            // As in the version branch, a call arriving during the password conversion ends this
            // one with 0 before the relay connects.
            int sequence4 = opSequence;
            final String encryptPass4 = GlobalDefines.changeDevPwd(loginHandle.getStrPassword());
            if (opSequence != sequence4) {
                return 0;
            }

            int[] timeouts = new int[0];
            // 连接MR服务器
            Socket socketMR = Functions.connectToMRServer(null, 0, 8000, nDeviceId, timeouts);
            OutputStream outputStream = null;
            InputStream inputStream = null;

            if (null == socketMR) {
                result = -257;

            } else {
                try {
                    if (socketMR.isConnected()) {
                        outputStream = socketMR.getOutputStream();
                        inputStream = socketMR.getInputStream();
                        result = 0;

                    } else {
                        result = -257;
                    }

                } catch (IOException e) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();

                        } catch (IOException ignored) {
                        }
                    }

                    try {
                        socketMR.close();

                    } catch (IOException ignored) {
                    }

                    outputStream = null;
                    inputStream = null;
                    socketMR = null;
                    result = -257;
                }

                boolean isNewVersion = false;

                if (sequence4 == opSequence && 0 == result) {
                    boolean bReadOK = false;
                    Arrays.fill(packetBuffer, (byte) 0);
                    // Uses the same 412-byte relay layout as the version branch, except that the
                    // converted password is copied plainly at 0x5e, with 32 bytes before the
                    // action at 0x7e, and no channel byte is set.
                    Functions.IntToBytes(129, packetBuffer, 0);
                    Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);

                    if ((null != loginHandle.getStrDomain())) {
                        System.arraycopy(loginHandle.getStrDomain().getBytes(), 0, packetBuffer, 8, loginHandle.getStrDomain().getBytes().length);
                    }

                    Functions.IntToBytes(loginHandle.getnPort(), packetBuffer, 0x3a);

                    if (null != loginHandle.getStrUsername()) {
                        System.arraycopy(loginHandle.getStrUsername().getBytes(), 0, packetBuffer, 0x3e, loginHandle.getStrUsername().getBytes().length);
                    }

                    if (null != encryptPass4) {
                        System.arraycopy(encryptPass4.getBytes(), 0, packetBuffer, 0x5e, encryptPass4.getBytes().length);
                    }

                    Functions.IntToBytes(nPTZXAction, packetBuffer, 0x7e);
                    Functions.IntToBytes(nPTZXID, packetBuffer, 0x82);
                    Functions.IntToBytes(loginHandle.getnDeviceID(), packetBuffer, 0x86);

                    try {
                        outputStream.write(packetBuffer, 0, 412);
                        outputStream.flush();

                    } catch (IOException e) {
                        try {
                            outputStream.close();
                            inputStream.close();

                        } catch (IOException ignored) {
                            ignored.printStackTrace();
                        }

                        result = -257;
                    }

                    // 读数据
                    int timeout2 = 5;
                    Arrays.fill(packetBuffer, (byte) 0);

                    for (int i = 0; i < timeout2; i++) {
                        try {
                            // Polls for a 64-byte reply, up to 5 tries 1000 ms apart.
                            if (inputStream.available() >= 64) {
                                inputStream.read(packetBuffer, 0, 64);
                                bReadOK = true;
                                break;

                            } else {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                    }

                    if (bReadOK) {
                        int cmd = Functions.BytesToInt(packetBuffer, 0);
                        int ret = Functions.BytesToInt(packetBuffer, 4);

                        LogUtils.d("PTZXController", "setPTZXConfigFromMRServer: cmd=" + cmd + ", " + ret);

                        // Command 229 with status 1001 returns 256. Otherwise result is returned:
                        // 0 after a successful send, -257 after a connect or write failure.
                        if (cmd == 229 && ret == 1001) {
                            isNewVersion = true;
                        }
                    }
                }

                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (socketMR != null) {
                        socketMR.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (isNewVersion) {
                    return 256;
                }
            }
        }
        // Reached by new-platform calls with their action result, and by relay attempts that ended
        // without a confirming reply.
        return result;
    }

}
