/*
 * Sends linkage-calibration commands to a device and fetches one lens image from it over raw
 * sockets. Each command can go out two ways. One is a direct socket to the device's IP and port
 * carrying a 256-byte packet. The other is a connection made by Functions.connectToMRServer,
 * carrying a 412-byte packet that wraps the same command word together with the domain, user name
 * and encrypted password. The public entry points choose which way to try first from
 * loginHandle.isbInLan(), and use the other way only when the first returns -257.
 * startGetLensImage runs a blocking request/receive loop on the calling thread, and
 * stopGetLensImage ends it by bumping the shared volatile lensImageSession counter.
 */
package com.ralnoto.sdk.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DeviceLinkageCalibrateSetting {
    private static final String TAG = "DeviceLinkageCalibrateSetting";
    // 每次开始或停止获取镜头图片时递增，用于中断正在进行的获取
    public static volatile int lensImageSession;

    /**
     * 进入或退出联动调整模式
     */
    public static int enterOrExitLinkageCalibrate(DeviceInfo deviceInfo, LoginHandle loginHandle, boolean enter, int reserved) {
        // -257 is the failure value shared with the transport methods, which only ever return -257
        // or 256, so null inputs look the same to callers as a failed send.
        int result = -257;
        if (deviceInfo == null || loginHandle == null) {
            return result;
        }
        if (loginHandle.isbInLan()) { // 局域网连接，先尝试局域网命令
            result = enterLinkageCalibrateFromDevice(deviceInfo, loginHandle.getlHandle(), enter, reserved);
            // Both transport methods return only 256 or -257, so the fallback runs on every
            // failure of the first attempt and never after a success.
            if (result == -257) { // 局域网命令失败，再尝试穿透命令
                result = enterLinkageCalibrateFromServer(deviceInfo, enter, reserved);
            }
        } else { // 穿透连接，先尝试穿透命令
            result = enterLinkageCalibrateFromServer(deviceInfo, enter, reserved);
            if (result == -257) { // 穿透命令失败，再尝试局域网命令
                result = enterLinkageCalibrateFromDevice(deviceInfo, loginHandle.getlHandle(), enter, reserved);
            }
        }
        return result;
    }

    /**
     * 启动联动调整
     */
    public static int startLinkageCalibrate(DeviceInfo deviceInfo, LoginHandle loginHandle, LinkageCalibrateInfo linkageCalibrateInfo) {
        int result = -257;
        LogUtils.d(TAG, "startLinkCalibrate() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], linkCalibrateInfo = [" + linkageCalibrateInfo + "]");
        // A null argument returns -257 before any socket is opened, so neither transport is tried.
        if (deviceInfo == null || loginHandle == null || linkageCalibrateInfo == null) {
            return result;
        }
        if (loginHandle.isbInLan()) { // 局域网连接，先尝试局域网命令
            result = startLinkCalibrateFromDevice(deviceInfo, loginHandle.getlHandle(), linkageCalibrateInfo);
            if (result == -257) { // 局域网命令失败，再尝试穿透命令
                result = startLinkCalibrateFromServer(deviceInfo, linkageCalibrateInfo);
            }
        } else { // 穿透连接，先尝试穿透命令
            // Same ordering and fallback rule as enterOrExitLinkageCalibrate, using the
            // offset-carrying command instead of the enter/exit one.
            result = startLinkCalibrateFromServer(deviceInfo, linkageCalibrateInfo);
            if (result == -257) { // 穿透命令失败，再尝试局域网命令
                result = startLinkCalibrateFromDevice(deviceInfo, loginHandle.getlHandle(), linkageCalibrateInfo);
            }
        }

        return result;
    }


    /**
     * Called on the thread running startGetLensImage, once per half image, so a single decoded
     * frame produces two calls with consecutive lens ids.
     */
    public interface GetLensImageCallback {
        void onRecvLensImage(int lensId, Bitmap image);
    }

    /**
     * Returns 256 only when a frame was received and passed the spliced-device test, 0 for every
     * other outcome, and -274 for null arguments. The call blocks until the single-frame exchange
     * finishes or is cancelled.
     */
    public static int startGetLensImage(DeviceInfo deviceInfo, LoginHandle loginHandle, GetLensImageCallback getLensImageCallback) {
        LogUtils.d(TAG, "startGetLensImage() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], callback = [" + getLensImageCallback + "]");
        String mediaIP = null;
        int mediaPort = 0;
        int service = 8000;
        int nResult = 0;
        Socket socket = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        if (deviceInfo == null || loginHandle == null || getLensImageCallback == null) {
            return -274;
        }

        String strIP = loginHandle.getStrIP();
        loginHandle.getStrLanIP();
        int nLanPort = loginHandle.getnPort();
        boolean bMRMode = loginHandle.isMRMode();
        loginHandle.getStrMRServer();
        loginHandle.getnMRPort();
        String strDomain = loginHandle.getStrDomain();
        int nDeviceID = loginHandle.getnDeviceID();
        loginHandle.getlHandle();
        loginHandle.getlTokenSession();
        int type = Defines.PHONE_TYPE_ANDROID;
        String strUsername = loginHandle.getStrUsername();
        // The password is passed through changeDevPwd before it is encrypted into the MR login
        // header.
        String strPassword = GlobalDefines.changeDevPwd(loginHandle.getStrPassword());

        // Capturing a fresh session here cancels any earlier fetch still running, because that
        // run's captured value no longer equals lensImageSession. Every later session comparison
        // in this method is such an exit point.
        int session = nextLensImageSession();

        try {
            // MR mode connects through connectToMRServer with service 8000; otherwise it connects
            // directly to the login IP and port with a 2000 timeout.
            if (bMRMode) {
                socket = Functions.connectToMRServer(mediaIP, mediaPort, service, nDeviceID);
            } else {
                socket = Functions.connectToServer(strIP, nLanPort, 2000);
            }
            // Early returns inside the try still reach the finally block, which closes whatever
            // was opened.
            if (socket == null) {
                LogUtils.e(TAG, "startGetLensImage: socket is null.");
                return 0;
            }
            boolean bconnected = false;
            // Polls isConnected at most three times with 50 ms sleeps between checks, so the wait
            // is about 150 ms at most.
            for (int i = 0; i < 3; i++) {
                if (socket.isConnected()) {
                    bconnected = true;
                    break;
                }
                Thread.sleep(50);
            }

            if (session != lensImageSession) {
                return 0;
            }
            if (bconnected) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } else {
                LogUtils.e(TAG, "startGetLensImage: connect fail.");
                return 0;
            }
            if (outputStream == null || inputStream == null) {
                LogUtils.e(TAG, "startGetLensImage: get stream fail.");
                return 0;
            }
            // This 256-byte buffer is reused below for the image request and for the 16-byte
            // keepalive and ack packets.
            byte[] headData = new byte[256];
            // MR login header layout: 161 at offset 0, client type at 4, domain from 8, port at
            // 58, user name from 62, a 16-character random string at 94, and the encrypted
            // password from 110.
            if (bMRMode) {
                String inputPwd = strPassword;
                Arrays.fill(headData, (byte) 0);
                // 命令
                Functions.IntToBytes(161, headData, 0);
                // 客户端设备类型 - 4
                Functions.IntToBytes(type, headData, 4);
                // 穿透域名
                if (strDomain != null) {
                    System.arraycopy(strDomain.getBytes(), 0, headData, 8, strDomain.getBytes().length);
                }
                // 端口－ 4
                Functions.IntToBytes(nLanPort, headData, 58);
                // 用户名 - 32
                if (strUsername != null) {
                    System.arraycopy(strUsername.getBytes(), 0, headData, 62, strUsername.getBytes().length);
                }
                // 随机码 - 16
                String randonStr = Functions.getCharAndNumr(16);
                System.arraycopy(randonStr.getBytes(), 0, headData, 94, randonStr.getBytes().length);

                // 加密密码
                try {
                    // The password is encrypted with LoginHelper.sRandomKey and the result is
                    // encrypted again with the random string. If this throws, the error is only
                    // printed and the header is still sent with zeros in the password field.
                    byte[] pwdEncry = Functions.encrypt(Functions.encrypt(inputPwd.getBytes(), LoginHelper.sRandomKey.getBytes()), randonStr.getBytes());
                    System.arraycopy(pwdEncry, 0, headData, 110, pwdEncry.length);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                // Up to three sends of the header, each followed by up to three
                // checkReadForDataSize polls, stopping as soon as one reports at least 256 bytes;
                // that gives nine polls at most.
                int availableLenth = 0;
                for (int i = 0; i < 3; ++i) {
                    if (session != lensImageSession) {
                        break;
                    }
                    outputStream.write(headData, 0, 256);
                    outputStream.flush();
                    int tryCount = 3;
                    while (session == lensImageSession && tryCount > 0) {
                        availableLenth = IOManager.checkReadForDataSize(inputStream, 16, 2000);
                        if (availableLenth >= 256) {
                            break;
                        }
                        LogUtils.e(TAG, "startGetLensImage: checkReadForDataSize=" + availableLenth);
                        tryCount--;
                    }
                    if (availableLenth >= 256) {
                        break;
                    }
                }
                if (session != lensImageSession) {
                    return 0;
                }
                // This read happens even when no poll reported 256 bytes, so readBuffer's 4000
                // timeout decides the outcome in that case.
                int readSize = Functions.readBuffer(inputStream, headData, 0, 256, 4000);
                if (readSize < 0) {
                    LogUtils.e(TAG, "startGetLensImage: mr readSize= " + readSize);
                    return 0;
                }
                int nCmd = Functions.BytesToInt(headData, 0);
                int nResponse = Functions.BytesToInt(headData, 4);
                LogUtils.d(TAG, "startGetLensImage: mr recv cmd=" + nCmd + ", result=" + nResponse);
                // Only a reply carrying 161 and 1001 in its first two ints lets the image request
                // proceed.
                if (nCmd != 161 || nResponse != 1001) {
                    return 0;
                }
            }

            if (session != lensImageSession) {
                return nResult;
            }

            // Holds the image bytes gathered across packets; a header announcing more than this
            // length is rejected below.
            byte[] tmpData = new byte[Defines.MAX_FRAME_SIZE];
            // Only the first 24 bytes are read into this buffer for each packet header.
            byte[] headerData = new byte[4096];
            nResult = 0;
            int frameCount = 0; // 已接收图片数
            int getImageTimeOut = 0; // 请求次数
            int canReadSize = 0;
            frameLoop:
            while (frameCount < 1 && getImageTimeOut < 1) {  // 只接一帧图片数据
                if (session != lensImageSession) {
                    break;
                }
                getImageTimeOut++;
                Arrays.fill(headData, (byte) 0);
                // Request layout: 394 at offset 0, then bytes 4, 5 and 6 set to 1, frameCount
                // (always 0 here) and 1.
                Functions.IntToBytes(394, headData, 0);
                headData[4] = 1;
                headData[5] = (byte) frameCount;
                headData[6] = 1;
                LogUtils.d(TAG, "startGetLensImage: getImage req cmd=394, 1, " + frameCount + ", 1, hex=" + Functions.byte2hex(headData));

                try {
                    outputStream.write(headData, 0, 256);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "startGetLensImage: getImage e=" + e.toString());
                    // The streams and socket are nulled after closing so the finally block does
                    // not close them a second time.
                    Functions.closeSocket(socket, inputStream, outputStream);
                    // 已关闭，finally 中不再重复关闭
                    outputStream = null;
                    inputStream = null;
                    socket = null;
                    return nResult;
                }
                if (session != lensImageSession) {
                    return nResult;
                }
                Arrays.fill(tmpData, (byte) 0);
                // Accumulates image bytes across every packet of the same frame and is the write
                // offset into tmpData.
                int readTotalSize = 0;
                // One counter serves both the header wait and the data wait, so 100 keepalives in
                // total end the attempt.
                int aliveCount = 0; // 发送保活次数
                while (aliveCount < 100) {
                    if (session != lensImageSession) {
                        break;
                    }
                    // Waits up to 50 × 10 ms, about 500 ms, for a full 24-byte header to be
                    // readable.
                    for (int i1 = 0; i1 < 50; i1++) {
                        canReadSize = inputStream.available();
                        if (canReadSize >= 24)
                            break;
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils.d(TAG, "startGetLensImage: getImage recv header available = " + canReadSize);
                    if (canReadSize >= 24) {
                        Arrays.fill(headerData, (byte) 0);
                        // If read returns fewer than 24 bytes, the header is ignored and the code
                        // falls through to send a keepalive.
                        int readCount = inputStream.read(headerData, 0, 24);
                        LogUtils.d(TAG, "startGetLensImage: getImage recv readSize = " + readCount);
                        // Header layout: cmd at 0, response at 4, camera id byte at 8, frame type
                        // byte at 9, width at 10, height at 14, data size at 20.
                        if (readCount >= 24) {
                            int nCmd = Functions.BytesToInt(headerData, 0);
                            int nResponse = Functions.BytesToInt(headerData, 4);
                            LogUtils.d(TAG, "startGetLensImage: getImage recv cmd=" + nCmd + ", nResponse=" + nResponse);
                            if (nCmd == 494) {
                                if (nResponse != 1001) {
                                    break;
                                }
                                int mCameraId = headerData[8];
                                int mFrameType = headerData[9];
                                int mWidth = Functions.BytesToInt(headerData, 10);
                                int mHeigh = Functions.BytesToInt(headerData, 14);
                                int mDataSize = Functions.BytesToInt(headerData, 20);
                                LogUtils.d(TAG, "startGetLensImage: cameraId=" + mCameraId + ", frameType=" + mFrameType + ", width=" + mWidth + ", height=" + mHeigh + ", dataSize=" + mDataSize);
                                // The total size must exceed what has already been read and must
                                // fit tmpData. For example, a second header announcing 10000 after
                                // 4072 bytes have arrived passes this check.
                                if (mDataSize <= readTotalSize || mDataSize > tmpData.length) {
                                    LogUtils.e(TAG, "startGetLensImage: invalid dataSize=" + mDataSize + ", readTotalSize=" + readTotalSize);
                                    break;
                                }

                                // Each packet carries at most 4072 bytes, which together with the
                                // 24-byte header makes 4096. A 10000-byte image arrives as 4072,
                                // 4072 and 1856.
                                int mNeedReadSize = Math.min(mDataSize - readTotalSize, 4072);  // 单个图片包剩余未接收大小
                                while (aliveCount < 100) {
                                    if (session != lensImageSession) {
                                        break;
                                    }
                                    // Waits up to about 500 ms for the whole packet payload to be
                                    // readable.
                                    for (int tryTimes = 0; tryTimes < 50; tryTimes++) {
                                        canReadSize = inputStream.available();
                                        if (canReadSize >= mNeedReadSize) {
                                            break;
                                        }
                                        try {
                                            Thread.sleep(10);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    LogUtils.d(TAG, "startGetLensImage: getImage recv data available = " + canReadSize + ", needReadSize=" + mNeedReadSize);

                                    // When the payload has not fully arrived, a 16-byte keepalive
                                    // (188 at 0, byte 4 set to 241) is sent and the wait repeats.
                                    // Each such round counts toward the shared 100 limit.
                                    if (canReadSize < mNeedReadSize) {
                                        aliveCount++;
                                        Arrays.fill(headData, (byte) 0);
                                        Functions.IntToBytes(188L, headData, 0);
                                        headData[4] = (byte) 241;
                                        LogUtils.d(TAG, "startGetLensImage: getImage send alive.");
                                        outputStream.write(headData, 0, 16);
                                        outputStream.flush();
                                        continue;
                                    }
                                    // A single read of the packet size; whatever count it returns
                                    // is added to readTotalSize.
                                    int readTmpSize = inputStream.read(tmpData, readTotalSize, mNeedReadSize);
                                    // End of stream leaves the whole frame loop, so the method
                                    // returns with nResult still 0.
                                    if (readTmpSize < 0) {
                                        LogUtils.e(TAG, "startGetLensImage: getImage recv data end of stream.");
                                        break frameLoop;
                                    }
                                    readTotalSize += readTmpSize;
                                    LogUtils.d(TAG, "startGetLensImage: getImage recv data readSize=" + readTmpSize + ", readTotalSize=" + readTotalSize);

                                    // Every received packet is acknowledged with 188 at offset 0
                                    // and byte 4 set to 247, including the last one.
                                    Arrays.fill(headData, (byte) 0);
                                    Functions.IntToBytes(188, headData, 0);
                                    headData[4] = (byte) 247;
                                    LogUtils.d(TAG, "startGetLensImage: getImage send ack flag.");
                                    outputStream.write(headData, 0, 16);
                                    outputStream.flush();

                                    // When more bytes are due, control goes back to the header
                                    // loop, whose continue waits for the next packet header
                                    // without sending a keepalive.
                                    if (readTotalSize < mDataSize) {
                                        break;
                                    }
                                    LogUtils.d(TAG, "startGetLensImage: getImage recv data success. cameraId=" + mCameraId);

                                    // Only the first mDataSize bytes are decoded; the rest of
                                    // tmpData may hold zeros from the earlier fill.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(tmpData, 0, mDataSize);
                                    // Division binds before &, so a type of 80 gives 8 & 8 = 8 and
                                    // passes, while 70 gives 7 & 8 = 0 and skips the callbacks,
                                    // leaving nResult at 0.
                                    if ((loginHandle.getNewDeviceType() / 10 & 8) == 8) {//拼接
                                        // Splicing 0 or 1 gives the top half mCameraId and the
                                        // bottom half mCameraId + 1, and 3 reverses that order.
                                        // Any other value makes no callback, yet nResult still
                                        // becomes 256.
                                        if (loginHandle.getVideoSplicing() == 1 || loginHandle.getVideoSplicing() == 0) {
                                            // The height is halved with integer division, so for a
                                            // height of 1081 each half is 540 rows and the last
                                            // row is left out.
                                            getLensImageCallback.onRecvLensImage(mCameraId, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2));
                                            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2);
                                            getLensImageCallback.onRecvLensImage(++mCameraId, bitmap2);
                                        } else if (loginHandle.getVideoSplicing() == 3) {
                                            getLensImageCallback.onRecvLensImage(mCameraId, Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2));
                                            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
                                            getLensImageCallback.onRecvLensImage(++mCameraId, bitmap2);
                                        }
                                        nResult = 256;
                                    }
                                    // Setting frameCount to 1 makes the labelled continue re-test
                                    // the loop condition, which then fails and ends the fetch.
                                    frameCount++;
                                    getImageTimeOut = 0;
                                    continue frameLoop;
                                }
                                continue;
                            } else if (nCmd != 188) {
                                break;
                            }
                        }
                    }
                    // Reached when no complete header arrived or a 188 reply came in; it sends the
                    // same 16-byte keepalive and counts toward the 100 limit.
                    aliveCount++;
                    Arrays.fill(headData, (byte) 0);
                    Functions.IntToBytes(188, headData, 0);
                    headData[4] = (byte) 241;
                    LogUtils.d(TAG, "startGetLensImage: getImage send alive.");
                    outputStream.write(headData, 0, 16);
                    outputStream.flush();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "startGetLensImage: e=" + e.toString());
        } finally {
            LogUtils.d(TAG, "startGetLensImage: finally");

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // The socket is closed through IOManager here even on paths where it is still null.
            IOManager.closeSocket(socket);
        }
        return nResult;
    }

    /**
     * Only bumps the counter, so the running fetch stops at its next session check. That check can
     * come after a wait of up to about 500 ms or a blocking read.
     */
    public static void stopGetLensImage() {
        nextLensImageSession();
    }

    /**
     * Synchronized so that concurrent starts and stops each get a distinct number; the field is
     * volatile so the fetch loop sees the change.
     */
    private static synchronized int nextLensImageSession() {
        return ++lensImageSession;
    }


    /**
     * 发送进入或退出联动调整模式命令给设备
     *
     * @param deviceInfo         设备信息
     * @param handle             登录句柄
     * @param bEnableCalibration 是否开启联动调整模式
     * @return 256 成功, -257 失败
     */
    public static int enterLinkageCalibrateFromDevice(DeviceInfo deviceInfo, long handle, boolean bEnableCalibration, int lensCount) {

        int nResult = -257;
        // Connects straight to the device IP and port with a 5000 timeout, passing the device ID
        // as well.
        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());
        if (socket == null) {
            LogUtils.e(TAG, "enterOrExitLinkageCalibrateFromDevice: socket is null.");
            return nResult;
        }
        int nCmd = 0;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean bconnected = false;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bconnected = true;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "enterOrExitLinkageCalibrateFromDevice: e=" + e);
        }

        if (bconnected) {
            // Packet layout: 396 at 0, device ID at 4, 1 at 8, handle written from offset 9, the
            // enter/exit flag at 13 and lensCount at 14.
            byte[] data = new byte[256];
            Arrays.fill(data, (byte) 0);
            //命令字
            Functions.IntToBytes(396, data, 0);
            //设备ID
            Functions.IntToBytes(deviceInfo.getnDevID(), data, 4);
            Functions.IntToBytes(1, data, 8);
            //句柄
            Functions.IntToBytes(handle, data, 9);
            //进入退出标志
            data[13] = bEnableCalibration ? (byte) 1 : (byte) 10;
            Functions.IntToBytes(lensCount, data, 14);
            try {
                outputStream.write(data, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                LogUtils.e(TAG, "enterOrExitLinkageCalibrateFromDevice: e=" + e);
                Functions.closeSocket(socket, inputStream, outputStream);
                return nResult;
            }

            Arrays.fill(data, (byte) 0);
            // Reads up to 32 bytes with a 4000 timeout. Success needs 496 in the first int and
            // 1001 in the second; any other reply, or a non-positive read size, leaves -257.
            int readSize = Functions.readBuffer(inputStream, data, 0, 32, 4000);
            LogUtils.d(TAG, "enterOrExitLinkageCalibrateFromDevice: readSize = " + readSize);
            if (readSize > 0) {
                nCmd = Functions.BytesToInt(data, 0);
                int result = Functions.BytesToInt(data, 4);
                LogUtils.d(TAG, "enterOrExitLinkageCalibrateFromDevice: " + nCmd + " " + result);
                if (nCmd == 496 && result == 1001) {
                    nResult = 256;
                }
            }
        }

        // Reached on every path after a socket was obtained, except the early write-failure
        // return, which closes the socket itself.
        Functions.closeSocket(socket, inputStream, outputStream);
        return nResult;
    }

    /**
     * Sends the same enter/exit request as the direct variant, wrapped in a 412-byte packet with
     * 881 as the outer command. It returns 256 only when the reply carries 496 and 1001.
     */
    public static int enterLinkageCalibrateFromServer(DeviceInfo deviceInfo, boolean bEnableCalibration, int lensCount) {
        // 返回结果
        int nResult = -257;

        // The converted password decides whether the marker bytes, random string and encrypted
        // password are written into the packet.
        String inputPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        int port = deviceInfo.getnDevID();
        int[] data = new int[0];
        String mediaIP = null;
        int mediaPort = 0;
        int service = 5000;

        Socket socket = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        socket = Functions.connectToMRServer(mediaIP, mediaPort, service, port, data);

        if (socket == null) {
            LogUtils.e(TAG, "enterOrExitLinkageCalibrateFromServer: socket is null.");
            return -257;
        }

        boolean bconnected;
        try {
            bconnected = false;
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bconnected = true;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "enterOrExitLinkageCalibrateFromServer: e=" + e);
            bconnected = false;
        }
        if (bconnected) {
            int type = Defines.OS_PHONE_TYPE; //客户端类型

            // The outer fields use the same offsets as the lens-image login header up to the user
            // name. After that come marker bytes at 94 to 97, the random string at 98, the device
            // ID at 126, and the inner command from 130.
            byte[] headData = new byte[412];

            try {
                Arrays.fill(headData, (byte) 0);
                // 命令
                Functions.IntToBytes(881, headData, 0);
                // 客户端设备类型 - 4
                Functions.IntToBytes(type, headData, 4);
                // 穿透域名
                String strDomain = deviceInfo.getStrDomain();
                if (strDomain != null) {
                    System.arraycopy(strDomain.getBytes(), 0, headData, 8, strDomain.getBytes().length);
                }
                // 端口－ 4
                Functions.IntToBytes(deviceInfo.getnPort(), headData, 58);
                // 用户名 - 32
                String strUsername = deviceInfo.getStrUsername();
                if (strUsername != null) {
                    System.arraycopy(strUsername.getBytes(), 0, headData, 62, strUsername.getBytes().length);
                }

                // Pre-filled with 112 zero bytes so the tail copy below has data when the password
                // is null or encryption throws; in that case 100 zero bytes land at offset 216.
                byte[] pwdEncry = new byte[112];
                Arrays.fill(pwdEncry, (byte) 0);
                if (inputPwd != null) {
                    headData[94] = 0x7f;
                    headData[95] = 0x6f;
                    headData[96] = 0x5f;
                    headData[97] = 0x64;
                    // 随机码 - 16
                    String randonStr = Functions.getCharAndNumr(16);
                    System.arraycopy(randonStr.getBytes(), 0, headData, 98, randonStr.getBytes().length);

                    // 加密密码
                    try {
                        pwdEncry = Functions.encrypt(Functions.encrypt(inputPwd.getBytes(), LoginHelper.sRandomKey.getBytes()), randonStr.getBytes());
                        // The encrypted password is split: its first 12 bytes go to offset 114 and
                        // the remaining bytes go from offset 216.
                        System.arraycopy(pwdEncry, 0, headData, 114, 12);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        LogUtils.d(TAG, "enterOrExitLinkageCalibrateFromServer: e = " + e2);
                    }
                }

                Functions.IntToBytes(deviceInfo.getnDevID(), headData, 126);

                //命令字
                Functions.IntToBytes(396, headData, 130);
                //进入退出标志
                headData[134] = (byte) (bEnableCalibration ? 1 : 10);
                // lensCount follows the one-byte flag at 134, so it starts at 135.
                Functions.IntToBytes(lensCount, headData, 135);

                // Copies pwdEncry.length - 12 bytes, so the size of the encrypt result decides how
                // far past 216 the packet is filled.
                System.arraycopy(pwdEncry, 12, headData, 216, pwdEncry.length - 12);

                outputStream.write(headData, 0, 412);
                outputStream.flush();

            } catch (IOException e) {
                LogUtils.e(TAG, "enterOrExitLinkageCalibrateFromServer: e=" + e);
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
            Arrays.fill(headData, (byte) 0);
            // Reads up to 412 bytes with a 4000 timeout; only the first two ints of the reply are
            // checked.
            int readSize = Functions.readBuffer(inputStream, headData, 0, 412, 4000);
            LogUtils.d(TAG, "enterOrExitLinkageCalibrateFromServer: readSize = " + readSize);
            if (readSize > 0) {
                int nCmd = Functions.BytesToInt(headData, 0);
                int result = Functions.BytesToInt(headData, 4);
                LogUtils.d(TAG, "enterOrExitLinkageCalibrateFromServer: " + nCmd + " " + result);
                if (nCmd == 496 && result == 1001) {
                    nResult = 256;
                }
            }
        }

        Functions.closeSocket(socket, inputStream, outputStream);
        return nResult;
    }


    /**
     * Direct-socket variant of the offset command. The packet layout matches the enter/exit packet
     * except for command 395, offsetX at 13 and offsetY at 17, and the expected reply command is
     * 495.
     */
    public static int startLinkCalibrateFromDevice(DeviceInfo deviceInfo, long handle, LinkageCalibrateInfo linkageCalibrateInfo) {
        int nResult = -257;
        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());
        if (socket == null) {
            LogUtils.e(TAG, "startLinkCalibrateFromDevice: socket is null.");
            return nResult;
        }
        int nCmd = 0;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean bconnected = false;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bconnected = true;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "startLinkCalibrateFromDevice: e=" + e);
        }

        if (bconnected) {
            byte[] data = new byte[256];
            Arrays.fill(data, (byte) 0);
            //命令字
            Functions.IntToBytes(395, data, 0);
            //设备ID
            Functions.IntToBytes(deviceInfo.getnDevID(), data, 4);
            Functions.IntToBytes(1, data, 8);
            //句柄
            Functions.IntToBytes(handle, data, 9);
            //水平调整值
            Functions.IntToBytes(linkageCalibrateInfo.getOffsetX(), data, 13);
            //俯仰调整值
            Functions.IntToBytes(linkageCalibrateInfo.getOffsetY(), data, 17);

            try {
                outputStream.write(data, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                LogUtils.e(TAG, "startLinkCalibrateFromDevice: e=" + e);
                Functions.closeSocket(socket, inputStream, outputStream);
                return nResult;
            }

            Arrays.fill(data, (byte) 0);
            // Success needs 495 and 1001 in the first two ints of a reply read with a 32-byte
            // limit and a 4000 timeout.
            int readSize = Functions.readBuffer(inputStream, data, 0, 32, 4000);
            LogUtils.d(TAG, "startLinkCalibrateFromDevice: readSize = " + readSize);
            if (readSize > 0) {
                nCmd = Functions.BytesToInt(data, 0);
                int result = Functions.BytesToInt(data, 4);
                LogUtils.d(TAG, "startLinkCalibrateFromDevice: " + nCmd + " " + result);
                if (nCmd == 495 && result == 1001) {
                    nResult = 256;
                }
            }
        }

        Functions.closeSocket(socket, inputStream, outputStream);
        return nResult;
    }

    /**
     * Server variant of the offset command. It builds the same 412-byte wrapper as
     * enterLinkageCalibrateFromServer, with 395 at 130, offsetX at 134 and offsetY at 138, and it
     * expects 495 and 1001 back.
     */
    public static int startLinkCalibrateFromServer(DeviceInfo deviceInfo, LinkageCalibrateInfo linkageCalibrateInfo) {
        // 返回结果
        int nResult = -257;

        String inputPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        int port = deviceInfo.getnDevID();
        int[] data = new int[0];
        String mediaIP = null;
        int mediaPort = 0;
        int service = 5000;

        Socket socket = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        socket = Functions.connectToMRServer(mediaIP, mediaPort, service, port, data);

        if (socket == null) {
            LogUtils.e(TAG, "startLinkCalibrateFromServer: socket is null.");
            return -257;
        }

        boolean bconnected;
        try {
            bconnected = false;
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bconnected = true;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "startLinkCalibrateFromServer: e=" + e);
            bconnected = false;
        }
        if (bconnected) {
            int type = Defines.OS_PHONE_TYPE; //客户端类型

            byte[] headData = new byte[412];

            try {
                Arrays.fill(headData, (byte) 0);
                // 命令
                Functions.IntToBytes(881, headData, 0);
                // 客户端设备类型 - 4
                Functions.IntToBytes(type, headData, 4);
                // 穿透域名
                String strDomain = deviceInfo.getStrDomain();
                if (strDomain != null) {
                    System.arraycopy(strDomain.getBytes(), 0, headData, 8, strDomain.getBytes().length);
                }

                // 端口－ 4
                Functions.IntToBytes(deviceInfo.getnPort(), headData, 58);
                // 用户名 - 32
                String strUsername = deviceInfo.getStrUsername();
                if (strUsername != null) {
                    System.arraycopy(strUsername.getBytes(), 0, headData, 62, strUsername.getBytes().length);
                }

                byte[] pwdEncry = new byte[112];
                Arrays.fill(pwdEncry, (byte) 0);
                if (inputPwd != null) {
                    headData[94] = 0x7f;
                    headData[95] = 0x6f;
                    headData[96] = 0x5f;
                    headData[97] = 0x64;
                    // 随机码 - 16
                    String randonStr = Functions.getCharAndNumr(16);
                    System.arraycopy(randonStr.getBytes(), 0, headData, 98, randonStr.getBytes().length);

                    // 加密密码
                    try {
                        pwdEncry = Functions.encrypt(Functions.encrypt(inputPwd.getBytes(), LoginHelper.sRandomKey.getBytes()), randonStr.getBytes());
                        System.arraycopy(pwdEncry, 0, headData, 114, 12);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        LogUtils.d(TAG, "startLinkCalibrateFromServer: e = " + e2);
                    }
                }

                Functions.IntToBytes(deviceInfo.getnDevID(), headData, 126);

                //命令字
                Functions.IntToBytes(395, headData, 130);
                //水平调整值
                Functions.IntToBytes(linkageCalibrateInfo.getOffsetX(), headData, 134);
                //俯仰调整值
                Functions.IntToBytes(linkageCalibrateInfo.getOffsetY(), headData, 138);

                // As in the enter/exit variant, the bytes of the encrypted password beyond the
                // first 12 are placed from offset 216, or zeros are placed there when no password
                // was encrypted.
                System.arraycopy(pwdEncry, 12, headData, 216, pwdEncry.length - 12);

                outputStream.write(headData, 0, 412);
                outputStream.flush();

            } catch (IOException e) {
                LogUtils.e(TAG, "startLinkCalibrateFromServer: e=" + e);
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
            Arrays.fill(headData, (byte) 0);
            int readSize = Functions.readBuffer(inputStream, headData, 0, 412, 4000);
            LogUtils.d(TAG, "startLinkCalibrateFromServer: readSize = " + readSize);
            if (readSize > 0) {
                int nCmd = Functions.BytesToInt(headData, 0);
                int result = Functions.BytesToInt(headData, 4);
                LogUtils.d(TAG, "startLinkCalibrateFromServer: " + nCmd + " " + result);
                // Any reply other than 495 and 1001, or a non-positive read size, leaves -257,
                // which lets the caller fall back to the direct transport.
                if (nCmd == 495 && result == 1001) {
                    nResult = 256;
                }
            }
        }

        Functions.closeSocket(socket, inputStream, outputStream);
        return nResult;
    }
}
