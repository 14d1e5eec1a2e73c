/*
 * Reads and writes a device's PIR wake-up settings, six short values giving the minimum, maximum
 * and current wake-up time and wake-up interval, over one of two TCP routes. One route is a direct
 * socket to the device's IP and port. The other is a socket that Functions.connectToMRServer opens
 * for the device ID, carrying a framed request with a check code. Each route builds a fixed-size
 * request, writes it, waits for a reply and turns the reply's command and status words into a
 * result code. 1001 means success, and -257 is the generic failure that makes callers try the
 * other route. setPirWakeUpConfigInfo picks which set route goes first from the login handle,
 * while getPirWakeUpConfigInfo always tries the direct route first when the IP is usable.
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

/**
 * Has only static members; the only state kept between calls is sharedBuffer.
 */
public class PirWakeUpConfigSetting {

    private static final String TAG = "PirWakeUpConfigSetting";
    /**
     * Passed as the connect timeout by both set routes; the get path passes its own literal
     * timeouts instead.
     */
    private static final int TIME_OUT_CONN = 5000;

    /**
     * Sized at 412 bytes for the largest reply frame. getPirWakeUpConfigInfo uses this one array
     * as both its request and reply buffer on both routes, clearing it before each use. Being
     * public and static, it is the same array for every call.
     */
    public static final byte[] sharedBuffer = new byte[412];

    /**
     * Returns -257 at once if any argument is null. Otherwise it tries the preferred route, then
     * the other one only if the first returned exactly -257. A device-reported status is returned
     * without any fallback, because the route methods pass that status through. For example, a LAN
     * reply of 805 with status 1012 returns 1012 directly.
     */
    public static int setPirWakeUpConfigInfo(DeviceInfo deviceInfo, LoginHandle loginHandle, PirWakeUpConfigInfo pirWakeUpConfigInfo) {
        LogUtils.d(TAG, "setPirWakeUpConfigInfo() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], pirWakeUpConfigInfo = [" + pirWakeUpConfigInfo + "]");
        // Starts at -257 so the null-argument exit reports the same failure code the routes use.
        int jniAnswer = -257;
        if (null == deviceInfo || null == loginHandle || null == pirWakeUpConfigInfo) {
            return jniAnswer;
        }
        // isbInLan decides the order: direct socket first when true, server route first when
        // false.
        boolean canUseLan = loginHandle.isbInLan();
        if (canUseLan) {// 局域网
            jniAnswer = setPirWakeUpConfigLan(deviceInfo, loginHandle, pirWakeUpConfigInfo);
            // Only the exact value -257 (no socket, send failure, empty reply or wrong reply
            // command) triggers the second attempt.
            if (jniAnswer == -257)// 局域网设置失败，通过广域网方式再次设置
            {

                jniAnswer = setPirWakeUpConfigWan(deviceInfo, loginHandle, pirWakeUpConfigInfo);

            }
        } else// 外网
        {
            jniAnswer = setPirWakeUpConfigWan(deviceInfo, loginHandle, pirWakeUpConfigInfo);

            // Same rule in the other direction: the LAN route is tried only when the server route
            // gave exactly -257.
            if (jniAnswer == -257)// 外网设置失败，通过局域网方式再次设置
            {
                jniAnswer = setPirWakeUpConfigLan(deviceInfo, loginHandle, pirWakeUpConfigInfo);

            }

        }
        // Holds whichever route answered last, so after a fallback the first route's result is
        // lost.
        return jniAnswer;
    }


    /**
     * Returns null only for a null device, or a device ID or port of zero or less. An empty
     * username gives an object with nResult -273 and no network traffic. Otherwise the LAN request
     * runs when the IP is a valid address, and the server route runs if the LAN step was skipped
     * or left nResult at -257. Past the username check, loginHandle must be non-null because its
     * version and handle are read.
     */
    public static PirWakeUpConfigInfo getPirWakeUpConfigInfo(DeviceInfo deviceInfo, LoginHandle loginHandle) {

        if (null == deviceInfo
                || deviceInfo.getnDevID() <= 0
                || deviceInfo.getnPort() <= 0) {
            return null;
        }
        // Computed up front but used only by the server route, where it is encrypted into the
        // check code.
        String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        // A null or zero-length username short-circuits here, before any socket is opened.
        if (null == deviceInfo.getStrUsername() || deviceInfo.getStrUsername().length() <= 0) {
            PirWakeUpConfigInfo pirWakeUpConfigInfo = new PirWakeUpConfigInfo();
            pirWakeUpConfigInfo.nResult = -273;
            return pirWakeUpConfigInfo;
        }
        LogUtils.d(TAG, "version " + loginHandle.getVersion());

        // Stays null when the IP check fails, which makes the server block below run.
        PirWakeUpConfigInfo pirWakeUpConfigInfo = null;

        //局域网接口
        if (Functions.isIpAddress(deviceInfo.getStrIP())) {
            String strIP = deviceInfo.getStrIP();
            int nDevicePort = deviceInfo.getnPort();
            int ndwClientSession = deviceInfo.getnDevID();
            LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX : to connect");
            pirWakeUpConfigInfo = new PirWakeUpConfigInfo();
            // Preset to -257 so that every failure below (no socket, no reply, unmapped error)
            // leaves it flagged for the server-route fallback.
            pirWakeUpConfigInfo.nResult = -257;

            // socket to read & write
            Socket socketLan = Functions.connectToServer(strIP, nDevicePort, 2000);
            // 根据局域网地址连接设备的 socket
            if (null != socketLan) {
                // read & write stream
                OutputStream os = null;
                InputStream is = null;
                //
                boolean bConnectOK = false;

                try {
                    // If the socket reports not connected, the streams stay null and bConnectOK
                    // stays false, so nothing is sent.
                    if (socketLan.isConnected()) {
                        os = socketLan.getOutputStream();
                        is = socketLan.getInputStream();
                        bConnectOK = true;
                    }
                } catch (IOException e) {
                    // catch
                    bConnectOK = false;
                }

                if (bConnectOK) {
                    LogUtils.d(TAG, "socket  connect ok");
                    // The request is built in sharedBuffer: int 704 at offset 0, device ID at 4,
                    // the byte 0x01 at 8, and the login handle at 9 to 12. All later bytes stay
                    // zero.
                    byte[] sendParamPacket = sharedBuffer;
                    Arrays.fill(sendParamPacket, (byte) 0);
                    Functions.IntToBytes(704, sendParamPacket, 0);
                    Functions.IntToBytes(ndwClientSession, sendParamPacket, 4);
                    sendParamPacket[8] = 0x01;
                    // 登录的时候分配获取的 handle
                    Functions.IntToBytes(loginHandle.getlHandle(), sendParamPacket, 9);
                    try {
                        // Only the first 256 bytes of the 412-byte buffer form the LAN request.
                        os.write(sendParamPacket, 0, 256);
                        os.flush();

                    } catch (IOException e) {
                        // On a write failure, the streams and socket are closed and set to null. A
                        // null input stream makes the read loop stop on its first pass with
                        // bReadOK false, and the final close block skips the nulled references.
                        if (null != os)
                            try {
                                os.close();
                            } catch (IOException e1) {
                                // no use
                            }
                        if (null != is)
                            try {
                                is.close();
                            } catch (IOException e1) {
                                // no use
                            }

                        // close the socket
                        try {
                            socketLan.close();
                        } catch (IOException e1) {
                            // no use
                        }

                        os = null;
                        is = null;
                        socketLan = null;
                    }


                    // 接收服务器返回的数据
                    LogUtils.d(TAG, "getDeviceParamServerEX to read");
                    // Cleared again before it is reused as the reply buffer, so request bytes
                    // cannot be parsed as reply fields.
                    Arrays.fill(sharedBuffer, (byte) 0);

                    int readTimes = 0;
                    boolean bReadOK;

                    // Polls up to 50 times with a 100 ms sleep between checks, roughly 5 seconds
                    // in total, and reads only once available() reports at least 256 bytes. If
                    // just 200 bytes ever arrive, the loop runs out after 50 sleeps and fails.
                    while (true) {
                        try {
                            if (readTimes >= 50 || null == is) {
                                bReadOK = false;
                                break;
                            }
                            // 检查是否收到 256个字节
                            if (is.available() >= 256) {
                                // 读一次
                                is.read(sharedBuffer, 0, 256);
                                // 已经收到了。
                                bReadOK = true;
                                break;
                            } else {
                                // 休眠 0.1s , 然后再 读一次
                                try {
                                    Thread.sleep(100);
                                } catch (
                                        InterruptedException e2) {
                                    // no use
                                    e2.printStackTrace();
                                }
                                ++readTimes;
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            bReadOK = false;
                            break;
                        }
                    }

                    LogUtils.d(TAG, "getDeviceParamServerEX: recv ok ? = " + bReadOK);
                    if (bReadOK) {
                        // Every reply starts with a command int at offset 0 and a status int at
                        // offset 4.
                        int nResultCmd = Functions.BytesToInt(sharedBuffer, 0);// resultCode
                        int nResultValue = Functions.BytesToInt(sharedBuffer, 4);// resultError
                        LogUtils.d(TAG, " recv ok nResultCmd = " + nResultCmd);
                        LogUtils.d(TAG, " recv ok nResultValue = " + nResultValue);
                        // Only reply command 804 is parsed as the answer to the 704 request. -100
                        // is handled below, and any other command leaves nResult at -257.
                        if (nResultCmd == 804)
                        {
                            // Runs for every 804 reply, whether or not the status is a success.
                            Functions.changeMRParam(ndwClientSession, false);// 改变同步状态
                            //
                            if (nResultValue == 1001) {
                                byte version = sharedBuffer[8];
                                pirWakeUpConfigInfo.pirWakeUpTimeMin = (short) Functions.BytesToShort(sharedBuffer, 9);
                                pirWakeUpConfigInfo.pirWakeUpTimeMax = (short) Functions.BytesToShort(sharedBuffer, 11);
                                pirWakeUpConfigInfo.pirWakeUpTime = (short) Functions.BytesToShort(sharedBuffer, 13);
                                pirWakeUpConfigInfo.pirWakeUpIntervalMin = (short) Functions.BytesToShort(sharedBuffer, 15);
                                pirWakeUpConfigInfo.pirWakeUpIntervalMax = (short) Functions.BytesToShort(sharedBuffer, 17);
                                pirWakeUpConfigInfo.pirWakeUpInterval = (short) Functions.BytesToShort(sharedBuffer, 19);
                                pirWakeUpConfigInfo.nResult = 1001;
                                pirWakeUpConfigInfo.platform = 1;
                                LogUtils.d(TAG, "getPirWakeUpConfigInfoServerEX: version=" + version + " pirWakeUpConfigInfo=" + pirWakeUpConfigInfo);

                            } else {
                                // On a failure status, the int at offset 8 is mapped: -12 or -11
                                // to -276, 1011 to -260, 1012 to -261, 1013 to -259. Any other
                                // value keeps -257, so the server route is still tried.
                                int isUserOfflineValue = Functions.BytesToInt(sharedBuffer, 8);
                                if (isUserOfflineValue == -12 || isUserOfflineValue == -11) {
                                    pirWakeUpConfigInfo.nResult = -276;
                                } else {
                                    switch (isUserOfflineValue) {
                                        case 1011:
                                            pirWakeUpConfigInfo.nResult = -260;
                                            break;
                                        case 1012:
                                            pirWakeUpConfigInfo.nResult = -261;
                                            break;
                                        case 1013:
                                            pirWakeUpConfigInfo.nResult = -259;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        } else if (nResultCmd == -100) {
                            // Reply command -100 yields -275, which stops the server-route
                            // fallback because it is not -257.
                            pirWakeUpConfigInfo.nResult = -275;
                            LogUtils.d(TAG, "getPirWakeUpConfigInfoServerEX: RESULE_CODE_FAIL_CMD_NO_SUPORT");
                        }
                    }
                }
                // All three close calls share one try block. The null checks cover the references
                // cleared by the write-failure path.
                try {
                    // close streams
                    if (null != os)
                        os.close();
                    if (null != is)
                        is.close();
                    if (null != socketLan)
                        socketLan.close();
                } catch (IOException e) {
                    // no use
                    e.printStackTrace();
                }
            }
        }

        // 手机接口
        if (pirWakeUpConfigInfo == null || pirWakeUpConfigInfo.nResult == -257) {
            String strDeviceID = deviceInfo.getStrDomain();
            int nDevicePort = deviceInfo.getnPort();
            String strDeviceUserName = deviceInfo.getStrUsername();
            int ndwClientSession = deviceInfo.getnDevID();
            LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX MR: to connect");
            // A fresh object replaces the LAN one, so nothing from the LAN attempt carries over.
            pirWakeUpConfigInfo = new PirWakeUpConfigInfo();
            pirWakeUpConfigInfo.nResult = -257;


            // 与设备的外网ID的相连接的 socket
            Socket socketWlan = null;
            //
            socketWlan = Functions.connectToMRServer(null, 0, 8000, ndwClientSession);

            LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX MR:   connect ok");
            // A null socket skips the whole block, and the method returns this object with nResult
            // -257.
            if (null != socketWlan) {

                OutputStream os = null;
                InputStream is = null;
                boolean bConnectOK = false;
                //
                try {
                    if (socketWlan.isConnected()) {

                        os = socketWlan.getOutputStream();
                        is = socketWlan.getInputStream();
                        bConnectOK = true;
                    }
                } catch (IOException e) {
                    bConnectOK = false;
                }
                if (bConnectOK) {
                    // Layout of the server request: int 880 at 0, OS_PHONE_TYPE at 4, domain bytes
                    // from 8, port at 58, username bytes from 62, marker bytes at 94 to 97, seed
                    // at 98 to 113, check code at 114 to 125, device ID at 126, inner command 704
                    // at 130, and the rest of the encrypted data from 134.
                    Arrays.fill(sharedBuffer, (byte) 0);
                    Functions.IntToBytes(880, sharedBuffer, 0);
                    Functions.IntToBytes(Defines.OS_PHONE_TYPE, sharedBuffer, 4);
                    if (null != strDeviceID) {
                        // The domain bytes are copied at their full length, so a domain has to fit
                        // the 50 bytes before the port field at 58.
                        System.arraycopy(strDeviceID.getBytes(), 0, sharedBuffer, 8,
                                strDeviceID.getBytes().length);
                    }
                    // 摄像头的外网端口
                    Functions.IntToBytes(nDevicePort, sharedBuffer, 58);

                    // usr 用户名
                    if (null != strDeviceUserName) {
                        // The username is copied at its full length and must fit the 32 bytes
                        // before the marker at 94.
                        System.arraycopy(strDeviceUserName.getBytes(), 0, sharedBuffer, 62,
                                strDeviceUserName.getBytes().length);
                    }
                    // 校验码
                    byte[] szData = new byte[112];
                    Arrays.fill(szData, (byte) 0);
                    if (strPwd != null) {
                        // 固定的协议标记
                        sharedBuffer[94] = 0x7F;
                        sharedBuffer[95] = 0x6F;
                        sharedBuffer[96] = 0x5F;
                        sharedBuffer[97] = 0x64;
                        // A 16-character seed; its bytes fill offsets 98 to 113 when each
                        // character encodes as one byte.
                        String tmpSeed = Functions.getCharAndNumr(16);
                        // 随机种子 16 个字节
                        System.arraycopy(tmpSeed.getBytes(), 0, sharedBuffer, 98,
                                tmpSeed.getBytes().length);
                        try {
                            // The password is encrypted with LoginHelper.sRandomKey, and that
                            // result is encrypted again with the seed. The first 12 bytes go at
                            // 114, and the remainder is copied at 134 further down.
                            szData = Functions.encrypt(
                                    Functions.encrypt(strPwd.getBytes(), LoginHelper.sRandomKey.getBytes()),
                                    tmpSeed.getBytes());
                            System.arraycopy(szData, 0, sharedBuffer, 114,
                                    12);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // The device ID is placed at 126 through the long overload of IntToBytes.
                    Functions.IntToBytes((long) ndwClientSession, sharedBuffer, 126);

                    // The inner command 704 at 130 is the same command word the LAN path sends at
                    // offset 0.
                    Functions.IntToBytes(704,
                            sharedBuffer, 130);

                    // Copies everything after the first 12 encrypted bytes. With a 112-byte
                    // szData, that is 100 bytes at offsets 134 to 233, inside the 256 bytes sent.
                    System.arraycopy(
                            szData,
                            12,
                            sharedBuffer,
                            134,
                            szData.length - 12);

                    try {
                        LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX MR: to write");
                        // As on the LAN path, only 256 bytes are written, even though the reply is
                        // 412 bytes.
                        os.write(sharedBuffer, 0, 256);
                        os.flush();
                    } catch (IOException e) {
                        if (null != os)
                            try {
                                os.close();
                            } catch (IOException e1) {
                                // no use
                            }
                        if (null != is)
                            try {
                                is.close();
                            } catch (IOException e1) {
                                // no use
                            }
                        try {
                            socketWlan.close();
                        } catch (IOException e1) {
                            // no use
                        }
                        os = null;
                        is = null;
                        socketWlan = null;
                    }

                    // 接收服务器返回的数据
                    LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX MR: to read");
                    // An alias of sharedBuffer, cleared so the 412-byte reply overwrites the
                    // request.
                    byte[] recvParam = sharedBuffer;
                    Arrays.fill(recvParam, (byte) 0);

                    int readTimes = 0;
                    boolean bReadOK;

                    // Same 50-try, 100 ms polling as the LAN loop, but it waits for 412 available
                    // bytes.
                    while (true) {
                        try {
                            if (readTimes >= 50 || null == is) {
                                bReadOK = false;
                                break;
                            }
                            // 检查是否收到 412个字节
                            if (is.available() >= 412) {
                                //
                                is.read(recvParam, 0, 412);
                                // 已经收到了。
                                bReadOK = true;
                                break;
                            } else {
                                // 休眠 0.1s , 然后再 读一次
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e2) {
                                    e2.printStackTrace();
                                }
                                ++readTimes;
                            }
                        } catch (IOException e) {
                            LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX MR: ERR ?= " + e.getMessage());
                            bReadOK = false;
                            break;
                        }
                    }
                    LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX MR: bReadOK ?= " + bReadOK);


                    if (bReadOK) {
                        // Unlike the LAN path, the command word is only logged. Any full reply
                        // updates the sync state and has its status checked.
                        int nResultCmd = Functions.BytesToInt(recvParam, 0);// resultCode
                        int nResultValue = Functions.BytesToInt(recvParam, 4);// resultError
                        LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX MR: nResultCmd = " + nResultCmd + "  nResultValue=" + nResultValue);

                        Functions.changeMRParam(ndwClientSession, false);// 改变同步状态
                        //
                        if (nResultValue == 1001) {

                            pirWakeUpConfigInfo.pirWakeUpTimeMin = (short) Functions.BytesToShort(recvParam, 8);
                            pirWakeUpConfigInfo.pirWakeUpTimeMax = (short) Functions.BytesToShort(recvParam, 10);
                            pirWakeUpConfigInfo.pirWakeUpTime = (short) Functions.BytesToShort(recvParam, 12);
                            pirWakeUpConfigInfo.pirWakeUpIntervalMin = (short) Functions.BytesToShort(recvParam, 14);
                            pirWakeUpConfigInfo.pirWakeUpIntervalMax = (short) Functions.BytesToShort(recvParam, 16);
                            pirWakeUpConfigInfo.pirWakeUpInterval = (short) Functions.BytesToShort(recvParam, 18);
                            pirWakeUpConfigInfo.nResult = 1001;
                            pirWakeUpConfigInfo.platform = 1;
                            LogUtils.d(TAG, "pirWakeUpConfigInfo.pirWakeUpTimeMin= " + pirWakeUpConfigInfo.pirWakeUpTimeMin);
                            LogUtils.d(TAG, "pirWakeUpConfigInfo.pirWakeUpTimeMax= " + pirWakeUpConfigInfo.pirWakeUpTimeMax);
                            LogUtils.d(TAG, "pirWakeUpConfigInfo.pirWakeUpTime= " + pirWakeUpConfigInfo.pirWakeUpTime);
                            LogUtils.d(TAG, "pirWakeUpConfigInfo.pirWakeUpIntervalMin= " + pirWakeUpConfigInfo.pirWakeUpIntervalMin);
                            LogUtils.d(TAG, "pirWakeUpConfigInfo.pirWakeUpIntervalMax= " + pirWakeUpConfigInfo.pirWakeUpIntervalMax);
                            LogUtils.d(TAG, "pirWakeUpConfigInfo.pirWakeUpInterval= " + pirWakeUpConfigInfo.pirWakeUpInterval);
                            LogUtils.d(TAG, "getPirWakeUpConfigInfoMRServerEX: pirWakeUpConfigInfo=" + pirWakeUpConfigInfo);
                        } else {
                            // Only 1011, 1012 and 1013 are mapped here; -11 and -12 are not. Any
                            // other value is returned as -257, since no further route follows.
                            int isUserOfflineValue = Functions.BytesToInt(recvParam, 8);
                            switch (isUserOfflineValue) {
                                case 1011:
                                    pirWakeUpConfigInfo.nResult = -260;
                                    break;
                                case 1012:
                                    pirWakeUpConfigInfo.nResult = -261;
                                    break;
                                case 1013:
                                    pirWakeUpConfigInfo.nResult = -259;
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                }
                // Closes whatever the write-failure path left non-null, all inside one try block.
                try {
                    // close streams
                    if (null != os) {
                        os.close();
                    }
                    if (null != is)
                        is.close();
                    if (null != socketWlan)
                        socketWlan.close();
                } catch (IOException e) {
                    // no use
                    e.printStackTrace();
                }
            }
        }
        // Non-null on every path except the early return for an invalid device.
        return pirWakeUpConfigInfo;
    }


    /**
     * Sends a 412-byte request through connectToMRServer and reads the reply with
     * Functions.readBuffer. The result is 1001 on success, or the device's status value when the
     * reply command is 805. Every connection, send, read or command mismatch gives -257, which is
     * what the caller's fallback checks.
     */
    public static int setPirWakeUpConfigWan(DeviceInfo deviceInfo, LoginHandle loginHandle, PirWakeUpConfigInfo pirWakeUpConfigInfo) {
        LogUtils.d(TAG, "setPirWakeUpConfigInfoWan() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], pirTimeConfigInfo = [" + pirWakeUpConfigInfo + "]");
        if (null == deviceInfo || null == loginHandle || null == pirWakeUpConfigInfo) {
            return -257;
        }
        int nResult = -257;
        // strUsername holds the value changeDevPwd returns for the stored password. It feeds the
        // check code exactly as strPwd does in the get path.
        String strUsername = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());

        int ndwClientSession = deviceInfo.getnDevID();

        // A zero-length array passed to the connect helper; this method never reads it afterwards.
        int[] nResultError = new int[0];
        // socket to server
        Socket socketWlan = null;
        socketWlan = Functions.connectToMRServer(null, 0, TIME_OUT_CONN,
                ndwClientSession, nResultError);

        // No socket means no streams to close, so the method returns -257 directly.
        if (null == socketWlan) {
            return -257;
        }

        boolean bConnectOK;
        // OutputStream
        OutputStream os = null;
        InputStream is = null;
        try {
            if (socketWlan.isConnected()) {
                os = socketWlan.getOutputStream();
                is = socketWlan.getInputStream();
                bConnectOK = true;
            } else {
                bConnectOK = false;
            }
        } catch (IOException e) {
            bConnectOK = false;
        }

        if (bConnectOK) {
            // A private 412-byte array, so this path does not touch sharedBuffer.
            byte[] sendParamPacket = new byte[412];
            Arrays.fill(sendParamPacket, (byte) 0);
            Functions.IntToBytes(881,
                    sendParamPacket, 0);
            // 类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, sendParamPacket, 4);
            // Despite its name, usernameStr holds the domain, which goes at offset 8 as in the get
            // request.
            String usernameStr = deviceInfo.getStrDomain();
            if (null != usernameStr) {
                System.arraycopy(usernameStr.getBytes(), 0, sendParamPacket, 8,
                        usernameStr.getBytes().length);
            }

            // 摄像头的外网端口
            Functions.IntToBytes(deviceInfo.getnPort(), sendParamPacket, 58);

            // usr 用户名
            String strDevUserName = deviceInfo.getStrUsername();
            if (null != strDevUserName) {
                System.arraycopy(strDevUserName.getBytes(), 0, sendParamPacket, 62,
                        strDevUserName.getBytes().length);
            }

            // 校验码
            byte[] szData = new byte[112];
            Arrays.fill(szData, (byte) 0);
            // Builds the same marker, seed and two-stage encrypted check code as the server get
            // path, at offsets 94 to 125.
            if (null != strUsername) {
                // 固定的协议标记
                sendParamPacket[94] = 0x7F;
                sendParamPacket[95] = 0x6F;
                sendParamPacket[96] = 0x5F;
                sendParamPacket[97] = 0x64;
                String tmpSeed = Functions.getCharAndNumr(16);
                // 随机种子 16 个字节
                System.arraycopy(tmpSeed.getBytes(), 0, sendParamPacket, 98,
                        tmpSeed.getBytes().length);
                try {
                    szData = Functions.encrypt(
                            Functions.encrypt(strUsername.getBytes(), LoginHelper.sRandomKey.getBytes()),
                            tmpSeed.getBytes());
                    System.arraycopy(szData, 0, sendParamPacket, 114,
                            12);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtils.d(TAG, "setPirWakeUpConfigInfoWan: e = " + e1.getMessage());
                }
            }

            // Device ID at 126, with inner command 705 at 130 and the new values after it.
            Functions.IntToBytes(deviceInfo.getnDevID(), sendParamPacket, 126);

            // 主命令
            Functions.IntToBytes(705,
                    sendParamPacket, 130);

            // The six values go as shorts at 134 to 145, in the same order the get path reads
            // them.
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpTimeMin, sendParamPacket, 134);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpTimeMax, sendParamPacket, 136);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpTime, sendParamPacket, 138);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpIntervalMin, sendParamPacket, 140);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpIntervalMax, sendParamPacket, 142);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpInterval, sendParamPacket, 144);

            // The encrypted tail starts at 216 instead of 134, because 134 onward now holds the
            // values. A 112-byte szData puts 100 bytes at 216 to 315.
            System.arraycopy(
                    szData,
                    12,
                    sendParamPacket,
                    216,
                    szData.length - 12);

            // send
            boolean bSendOK;
            try {
                // The whole 412-byte array is sent, unlike the 256 bytes of the get requests.
                os.write(sendParamPacket, 0, sendParamPacket.length);
                os.flush();
                bSendOK = true;
            } catch (IOException e) {
                e.printStackTrace();
                bSendOK = false;
            }
            // error occur
            if (false == bSendOK) {
                // close
                Functions.closeSocket(socketWlan, is, os);
                return -257;
            }

            Arrays.fill(sendParamPacket, (byte) 0);
            // Reuses the request array for the reply, waiting with 4000 passed as the timeout.
            // Only a positive size is checked before the header is parsed.
            int reciveSize = Functions.readBuffer(is, sendParamPacket, 0, 412, 4000);

            LogUtils.d(TAG, "setPirWakeUpConfigInfoWan: readSize = " + reciveSize);
            if (reciveSize > 0) {
                // ok
                int nResultCmd = Functions.BytesToInt(sendParamPacket, 0);
                int nResultValue = Functions.BytesToInt(sendParamPacket, 4);
                LogUtils.d(TAG, "setPirWakeUpConfigInfoWan: resCmd= " + nResultCmd + "   resValue= " + nResultValue);
                // 805 is the expected answer to 705. A non-1001 status is returned as is, so it
                // normally stops the caller's fallback.
                if (nResultCmd == 805) {
                    if (nResultValue == 1001) {// 操作成功
                        nResult = 1001;
                    } else {
                        nResult = nResultValue;
                    }
                } else {
                    nResult = -257;
                }
            } else {
                nResult = -257;
            }
        }

        // 关闭流和 socket
        Functions.closeSocket(socketWlan, is, os);
        // Reached also when the socket was not connected, in which case nResult is still -257.
        return nResult;

    }

    /**
     * Connects straight to the device's IP and port, sends a 256-byte frame and reads up to 256
     * bytes back. It returns 1001, the device status for an 805 reply, or -257 for any other
     * outcome. Unlike the get path, the IP is not checked with isIpAddress first.
     */
    public static int setPirWakeUpConfigLan(DeviceInfo deviceInfo, LoginHandle loginHandle, PirWakeUpConfigInfo pirWakeUpConfigInfo) {
        LogUtils.d(TAG, "setPirWakeUpConfigInfoLan() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], pirWakeUpConfigInfo = [" + pirWakeUpConfigInfo + "]");
        if (null == deviceInfo
                || null == loginHandle
                || null == pirWakeUpConfigInfo) {
            return -257;
        }
        // Stays -257 unless an 805 reply arrives, so a wrong reply command also triggers the
        // caller's fallback.
        int nResult = -257;

        String strIP = deviceInfo.getStrIP();
        int ndwServerPort = deviceInfo.getnPort();
        int ndwClientSession = deviceInfo.getnDevID();

        // socket connect
        Socket socketLan = Functions.connectToServer(strIP,
                ndwServerPort, TIME_OUT_CONN, ndwClientSession);

        // if error happen
        if (null == socketLan) {
            // A null socket returns -257 before any streams exist.
            return -257;
        }

        // OutputStream
        OutputStream os = null;
        InputStream is = null;

        boolean bConnectOK;

        try {
            if (socketLan.isConnected()) {
                os = socketLan.getOutputStream();
                is = socketLan.getInputStream();
                bConnectOK = true;
            } else {
                bConnectOK = false;
            }
        } catch (IOException e) {
            bConnectOK = false;
        }

        if (bConnectOK)
        {
            // Frame layout: int 705 at 0, device ID at 4, byte 0x01 at 8, login handle at 9 to 12,
            // then the six shorts at 13 to 24.
            byte[] send = new byte[256];
            // clear
            Arrays.fill(send, (byte) 0);
            Functions.IntToBytes(705, send, 0);

            Functions.IntToBytes(deviceInfo.getnDevID(), send, 4);
            // Same flag byte as the LAN get request, which puts its handle at offset 9 too.
            send[8] = 0x01;

            // 设备句柄
            Functions.IntToBytes(loginHandle.getlHandle(), send, 9);

            // The values are written in the same order and at the same offsets the LAN get reply
            // uses for them.
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpTimeMin, send, 13);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpTimeMax, send, 15);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpTime, send, 17);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpIntervalMin, send, 19);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpIntervalMax, send, 21);
            Functions.ShortToBytes(pirWakeUpConfigInfo.pirWakeUpInterval, send, 23);

            // send
            boolean bSendOk;
            //
            try {
                os.write(send, 0, 256);
                os.flush();
                bSendOk = true;
            } catch (IOException e1) {
                bSendOk = false;
                e1.printStackTrace();
            }
            // On a send failure, the socket and streams are closed and the method returns -257.
            if (false == bSendOk)// 发送失败
            {
                Functions.closeSocket(socketLan, is, os);
                return -257;// 返回 socket 失败
            }
            // 接收数据
            Arrays.fill(send, (byte) 0);
            // The request array is cleared and reused for the reply, with 4000 passed as the
            // timeout. A size of zero or less leaves nResult at -257.
            int recvSize = Functions.readBuffer(is, send, 0, 256, 4000);
            LogUtils.d(TAG, "setPirWakeUpConfigInfoLan: readSize = " + recvSize);
            // have read some data ?
            //
            if (recvSize > 0) {
                // 转换为 int
                int nResultCmd = Functions.BytesToInt(send, 0);// resultCode
                int nResultValue = Functions.BytesToInt(send, 4);// resultError
                LogUtils.d(TAG, "setPirWakeUpConfigInfoLan: resCmd = " + nResultCmd + " resValue = " + nResultValue);
                // Only 805 is accepted; its status is returned, with 1001 meaning success.
                if (nResultCmd == 805) {
                    if (nResultValue == 1001) {// 操作成功
                        nResult = 1001;
                    } else {
                        // 执行操作失败
                        nResult = nResultValue;
                    }
                }
            }

        }

        // 关闭所有的 OutputStream , InputStream , socket
        Functions.closeSocket(socketLan, is, os);

        // Returns -257, 1001 or the device's status value.
        return nResult;
    }


}
