/*
 * Reads and writes a device's time-backtracking configuration by exchanging fixed-size binary
 * frames over TCP, either directly with the device or through a relay server.
 * getTimeBacktrackingConfig picks the order of the two read routes from the login's LAN flag, and
 * falls back to the other route only while the result is still -257. Both read routes send one
 * request, read one fixed-size reply and parse the same 65-byte entry layout starting at offset 9.
 * setTimeBacktrackingConfig runs on the caller's thread: an optional relay handshake, then the
 * config frame, then polling for a reply while sending keep-alive frames. The static cancelToken
 * links a set call to stopSetTimeBacktrackingConfigThreadFunc and to any later set call.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has only static members, so there is no per-instance state; cancelToken is the only state shared
 * between calls.
 */
public class DeviceTimeBacktrackingSetting {

    /**
     * Generation counter for set calls. Each set call takes a new value and aborts at its
     * checkpoints once the counter has moved on, so either a stop call or a newer set call cancels
     * it. It is written under the class monitor, and volatile lets the waiting loops see changes
     * without locking.
     */
    public static volatile int cancelToken;

    /**
     * Queries the device at ip:port with a 256-byte request and parses the 256-byte reply. The
     * result stays -257 on a connect, stream, write or short-read failure, or on a reply command
     * other than 488; getTimeBacktrackingConfig uses exactly that value to try the server. Status
     * 1001 gives 256 with the parsed list, and any other status gives the code found at offset 8.
     */
    public static TimeBacktrackingConfigInfo getTimeBacktrackingConfigFromDevice(final int devId, String ip, int port, final long mLoginHandle){
        TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
        timeBacktrackingConfigInfo.setResult(-257);
        Socket socket = Functions.connectToServer(ip, port, 2000);
        if (socket == null) {
            LogUtils.e("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromDevice: socket is null.");
            return timeBacktrackingConfigInfo;
        }
        OutputStream mmOutStream = null;
        InputStream mmInStream = null;
        // Stays false if the socket reports not connected or a stream getter throws; the method
        // then skips to the shared close and returns -257.
        boolean manageIoOK = false;
        try {
            if (socket.isConnected()) {
                mmOutStream = socket.getOutputStream();
                mmInStream = socket.getInputStream();
                manageIoOK = true;
            }
        } catch (IOException e) {
            LogUtils.e("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromDevice: e=" + e.toString());
        }
        if (manageIoOK) {
            int nRet = 0;
            // send cmd
            byte[] arrSendBuf = new byte[256];
            byte[] arrRecvBuf = new byte[256];

            Arrays.fill(arrSendBuf, (byte) 0);
            // Request layout: command 388 at offset 0, device id at 4, the constant byte 1 at 8
            // and the login handle from offset 9. Every other byte stays zero because of the fill
            // above.
            Functions.IntToBytes(388, arrSendBuf, 0);
            Functions.IntToBytes(devId, arrSendBuf, 4);
            arrSendBuf[8] = (byte) 1;
            Functions.IntToBytes(mLoginHandle, arrSendBuf, 9);

            try {
                mmOutStream.write(arrSendBuf, 0, 256);
                mmOutStream.flush();
            } catch (IOException e) {
                LogUtils.e("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromDevice: e=" + e.toString());
                // Closes here because this early return skips the shared close at the end of the
                // method.
                Functions.closeSocket(socket, mmInStream, mmOutStream);
                return timeBacktrackingConfigInfo;
            }
            Arrays.fill(arrRecvBuf, (byte) 0);
            // Reads with a 4000 timeout argument; anything under a full 256 bytes counts as no
            // reply and leaves the result at -257.
            nRet = Functions.readBuffer(mmInStream, arrRecvBuf, 0, 256, 4000);
            LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromDevice: recv size=" + nRet);
            if (nRet >= 256) {
                int cmd = Functions.BytesToInt(arrRecvBuf, 0);
                int state = Functions.BytesToInt(arrRecvBuf, 4);
                LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromDevice: recv cmd=" + cmd + " " + state);
                if (cmd == 488) {
                    if (state == 1001) {
                        timeBacktrackingConfigInfo.setResult(256);
                        // The count is the signed byte at offset 8. A zero or negative byte gives
                        // an empty list, because the loop condition fails at once.
                        timeBacktrackingConfigInfo.setCount(arrRecvBuf[8]);
                        ArrayList<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> list = new ArrayList<>();
                        byte[] arrString = new byte[32];
                        // type(1Byte) + name(32Byte) + start(8Byte) + startReal(8Byte)  + endOffset(4Byte) + ...
                        // ... taskDuration(4Byte) + taskShotInterval(4Byte) + nextTaskInterval(4Byte)
                        int index = 9;
                        // Each entry takes 65 bytes, and the guard stops before an entry would run
                        // past the buffer. A 256-byte reply therefore yields at most three
                        // entries, starting at 9, 74 and 139; a fourth at 204 would need 269
                        // bytes. A larger count is kept in getCount even though the list is
                        // shorter.
                        for (int i=0; i<timeBacktrackingConfigInfo.getCount() && index + 65 <= arrRecvBuf.length; i++){
                            TimeBacktrackingConfigInfo.TimeBacktrackingInfo timeBacktrackingInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();
                            timeBacktrackingInfo.setType(arrRecvBuf[index]);
                            index += 1;
                            // When the returned length is zero or less, no name is set, and the
                            // entry keeps whatever default TimeBacktrackingInfo gives it.
                            int nType = Functions.getStringLenghtInBuffer(arrRecvBuf, index, 32);
                            if (nType > 0) {
                                Arrays.fill(arrString, (byte) 0);
                                System.arraycopy(arrRecvBuf, index, arrString, 0, nType);
                                timeBacktrackingInfo.setName(Functions.stringFormBufferUTF8(arrString, nType));
                            }
                            // Offsets are relative to the name field. For the first entry, whose
                            // name starts at 10, start is read at 42, startReal at 50, endOffset
                            // at 58, taskDuration at 62, shot interval at 66 and next-task
                            // interval at 70.
                            timeBacktrackingInfo.setStart(Functions.BytesToInt(arrRecvBuf, index+32));
                            timeBacktrackingInfo.setStartReal(Functions.BytesToInt(arrRecvBuf, index+40));
                            timeBacktrackingInfo.setEndOffSet(Functions.BytesToInt(arrRecvBuf, index+48));
                            timeBacktrackingInfo.setTaskDuration(Functions.BytesToInt(arrRecvBuf, index+52));
                            timeBacktrackingInfo.setTaskShotInterval(Functions.BytesToInt(arrRecvBuf, index+56));
                            timeBacktrackingInfo.setNextTaskInterval(Functions.BytesToInt(arrRecvBuf, index+60));
                            // Skips the 32-byte name and the 32 bytes of numbers, so the first
                            // entry's 9 + 1 + 64 puts the next entry at 74.
                            index += 64;
                            list.add(timeBacktrackingInfo);
                        }
                        timeBacktrackingConfigInfo.setTimeBacktrackingInfoList(list);
                    } else {
                        // For any status other than 1001, the code at offset 8 becomes the result.
                        // Unless that code is itself -257, this prevents the caller from falling
                        // back to the server route.
                        state = Functions.BytesToInt(arrRecvBuf, 8);
                        LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromDevice: recv desc=" + state);
                        timeBacktrackingConfigInfo.setResult(state);
                    }
                }
            }
        }
        Functions.closeSocket(socket, mmInStream, mmOutStream);
        return timeBacktrackingConfigInfo;
    }

    /**
     * Checks the inputs, then orders the device and server routes by the login's LAN flag. It
     * returns -274 for a null argument or a device id of zero or below, and the empty-user code
     * when the username is null or empty. It returns null when the port is zero or less or the
     * login version is below Functions.SETTING_VERSION, so callers must handle a null result.
     */
    public static TimeBacktrackingConfigInfo getTimeBacktrackingConfig(DeviceInfo deviceInfo, LoginHandle loginHandle){
        LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfig() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "]");
        if (deviceInfo == null || loginHandle == null || deviceInfo.getnDevID() <= 0) {
            TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            timeBacktrackingConfigInfo.setResult(-274);
            return timeBacktrackingConfigInfo;
        }
        TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = null;
        if (deviceInfo.getnPort() > 0) {
            if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
                timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
                timeBacktrackingConfigInfo.setResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
                return timeBacktrackingConfigInfo;
            }
            // Only the server route receives the password, after GlobalDefines.changeDevPwd
            // transforms it; the device route sends just the login handle.
            String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                if (loginHandle.isbInLan()) {
                    // 局域网登录，先尝试设备，再尝试服务器
                    timeBacktrackingConfigInfo = getTimeBacktrackingConfigFromDevice(deviceInfo.getnDevID(),
                            deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle.getlHandle());
                    // Only the exact value -257 triggers the fallback; an error code reported by
                    // the device is returned as it is.
                    if (timeBacktrackingConfigInfo.getResult() == -257) {
                        timeBacktrackingConfigInfo = getTimeBacktrackingConfigFromServer(deviceInfo.getStrDomain(),
                                deviceInfo.getStrUsername(), strPwd, deviceInfo.getnDevID(), deviceInfo.getnPort());
                    }
                } else {
                    // 外网登录，先尝试服务器，再尝试设备
                    timeBacktrackingConfigInfo = getTimeBacktrackingConfigFromServer(deviceInfo.getStrDomain(),
                            deviceInfo.getStrUsername(), strPwd, deviceInfo.getnDevID(), deviceInfo.getnPort());
                    // Same rule in the other direction: only -257 from the server route leads to
                    // the direct device query.
                    if (timeBacktrackingConfigInfo.getResult() == -257) {
                        timeBacktrackingConfigInfo = getTimeBacktrackingConfigFromDevice(deviceInfo.getnDevID(),
                                deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle.getlHandle());
                    }
                }
            }
        }
        LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfig() returned: " + timeBacktrackingConfigInfo);
        return timeBacktrackingConfigInfo;
    }

    /**
     * Returns -257 for any null argument. Otherwise it runs the whole set exchange on the calling
     * thread and returns its code, so the call can block through the handshake waits and roughly
     * 20 seconds of reply polling.
     */
    public static int setTimeBacktrackingConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        if (deviceInfo == null || loginHandle == null || timeBacktrackingConfigInfo == null) {
            return -257;
        }
        return startSetTimeBacktrackingConfigThreadFunc(deviceInfo, loginHandle, timeBacktrackingConfigInfo);
    }

    /**
     * Sends the configuration and waits for the answer. A reply with command 489 gives 256 on
     * status 1001, or the code at offset 8 for any other status. If no 489 reply arrives within 40
     * polls, it returns 259. Connect failure, handshake failure, cancellation or a write error
     * gives -257. An exception gives -257 before the polling stage and 259 once polling has begun.
     */
    public static int startSetTimeBacktrackingConfigThreadFunc(DeviceInfo deviceInfo, LoginHandle loginHandle, TimeBacktrackingConfigInfo mTimeBacktrackingConfigInfo) {
        LogUtils.d("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], timeBacktrackingConfigInfo = [" + mTimeBacktrackingConfigInfo + "]");
        int nRet = -257;
        String mStrDevDomain = loginHandle.getStrIP();
        String mLANIP = loginHandle.getStrLanIP();
        int mNDevPort = loginHandle.getnPort();
        // This flag comes from isMRMode and decides both how the socket is opened and whether the
        // 161 handshake runs before the config frame.
        boolean mLANStatus = loginHandle.isMRMode();
        String mStrMRServer = loginHandle.getStrMRServer();
        int mNMRPort = loginHandle.getnMRPort();
        String mStrDevDomainName = loginHandle.getStrDomain();
        int mNDevID = loginHandle.getnDeviceID();
        long mLoginHandle = loginHandle.getlHandle();
        long mTokenSession = loginHandle.getlTokenSession();
        // The handshake frame always reports the Android phone type, whereas the server read route
        // writes Defines.OS_PHONE_TYPE.
        int mCameraOSType = Defines.PHONE_TYPE_ANDROID;
        String mStrDevUser = loginHandle.getStrUsername();
        String mStrDevPwd = GlobalDefines.changeDevPwd(loginHandle.getStrPassword());

        Socket socket = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        final int nToken;
        synchronized (DeviceTimeBacktrackingSetting.class) {
            // Taking a fresh token invalidates any set call already running, because that call's
            // saved token no longer matches. stopSetTimeBacktrackingConfigThreadFunc locks the
            // same class monitor.
            nToken = ++cancelToken;
        }
        try {
            boolean manageIoOK = false;
            if (mLANStatus) {
                // The domain and port are not given to the relay connect call here; they travel
                // inside the handshake frame built below.
                socket = Functions.connectToMRServer(null, 0, 8000, mNDevID);
            } else {
                socket = Functions.connectToServer(mStrDevDomain, mNDevPort, 2000);
            }
            if (socket == null) {
                LogUtils.e("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: socket is null.");
                return -257;
            }
            // Allows up to three connected checks, with a 50 ms sleep after each failed one, so at
            // most 150 ms of waiting.
            for (int i=0; i<3; i++) {
                if (socket.isConnected()) {
                    manageIoOK = true;
                    break;
                }
                Thread.sleep(50);
            }
            // First cancellation checkpoint: a stop or a newer set call during connect ends the
            // call with -257, and finally closes the socket.
            if (nToken != cancelToken) {
                return -257;
            }
            if (!manageIoOK) {
                LogUtils.e("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: connect fail.");
                return -257;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            if (outputStream == null || inputStream == null) {
                LogUtils.e("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: get stream fail.");
                return -257;
            }
            byte[] arrSend = new byte[256];
            if (mLANStatus) {
                Arrays.fill(arrSend, (byte) 0);
                // Handshake frame: command 161 at 0, phone type at 4, domain bytes from 8, port at
                // 58, username from 62, and a 16-character random code at 94. The password follows
                // from 110, encrypted twice: first with LoginHelper.sRandomKey, then with the
                // random code.
                Functions.IntToBytes(161, arrSend, 0);
                Functions.IntToBytes(mCameraOSType, arrSend, 4);
                if (mStrDevDomainName != null) {
                    System.arraycopy(mStrDevDomainName.getBytes(), 0, arrSend, 8, mStrDevDomainName.getBytes().length);
                }
                Functions.IntToBytes(mNDevPort, arrSend, 58);
                if (mStrDevUser != null) {
                    System.arraycopy(mStrDevUser.getBytes(), 0, arrSend, 62, mStrDevUser.getBytes().length);
                }
                String randCode = Functions.getCharAndNumr(16);
                System.arraycopy(randCode.getBytes(), 0, arrSend, 94, randCode.getBytes().length);
                try {
                    byte[] arrTmpPwd = Functions.encrypt(mStrDevPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    arrTmpPwd = Functions.encrypt(arrTmpPwd, randCode.getBytes());
                    System.arraycopy(arrTmpPwd, 0, arrSend, 110, arrTmpPwd.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int ok = 0;
                // Sends the handshake up to three times. After each send it waits up to three
                // times, with a 2000 timeout argument, for at least 256 readable bytes, so the
                // worst case is nine waits. A cancel exits both loops, and the check below then
                // returns -257.
                for (int i = 0; i < 3; i++) {
                    if (nToken != cancelToken){
                        break;
                    }
                    outputStream.write(arrSend, 0, 256);
                    outputStream.flush();
                    int cnt = 3;
                    while (nToken == cancelToken && cnt > 0) {
                        ok = IOManager.checkReadForDataSize(inputStream, 16, 2000);
                        if (ok >= 256) {
                            break;
                        }
                        LogUtils.e("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: checkReadForDataSize=" + ok);
                        cnt--;
                    }
                    if (ok >= 256) {
                        break;
                    }
                }

                if (nToken != cancelToken){
                    return -257;
                }

                // The handshake reply is read into the send buffer, which is cleared again before
                // the config frame is built. A short read still reaches the header check below,
                // where a zeroed command fails the match.
                int readSize = Functions.readBuffer(inputStream, arrSend, 0, 256, 4000);
                if (readSize < 0) {
                    LogUtils.e("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: mr readSize= " + readSize);
                    return -257;
                }
                int cmd = Functions.BytesToInt(arrSend, 0);
                int state = Functions.BytesToInt(arrSend, 4);
                LogUtils.d("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: mr recv cmd=" + cmd + ", result=" + state);
                // Any reply other than command 161 with status 1001 ends the call with -257 before
                // the configuration is sent.
                if (cmd != 161 || state != 1001) {
                    return -257;
                }
            }

            Arrays.fill(arrSend, (byte) 0);
            // Config frame: command 389 at 0, device id at 4 and the byte 1 at 8. The login handle
            // follows at 9 only for LAN logins, then flag, uid and a one-byte entry count. The
            // count therefore sits at 21 with the handle, or at 17 without it.
            Functions.IntToBytes(389, arrSend, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), arrSend, 4);
            arrSend[8] = (byte) 1;
            int index = 9;
            if (loginHandle.isbInLan()) {
                Functions.IntToBytes(loginHandle.getlHandle(), arrSend, index);
                index += 4;
            }
            Functions.IntToBytes(mTimeBacktrackingConfigInfo.getFlag(), arrSend, index);
            index += 4;
            Functions.IntToBytes(mTimeBacktrackingConfigInfo.getUid(), arrSend, index);
            index += 4;
            List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = mTimeBacktrackingConfigInfo.getTimeBacktrackingInfoList();
            // A null list is sent as count zero with no entries after it.
            int count = timeBacktrackingInfoList != null ? timeBacktrackingInfoList.size() : 0;
            arrSend[index] = (byte) count;
            index += 1;

            if (timeBacktrackingInfoList != null) {
                // Entries use the same 65-byte layout the read routes parse, with start and
                // startReal written as 8-byte longs. With the handle, entries begin at 22, so
                // three end at 217 inside the 256-byte frame; without the handle they begin at 18.
                for (int i=0; i<timeBacktrackingInfoList.size(); i++) {
                    // type(1Byte) + name(32Byte) + start(8Byte) + startReal(8Byte)  + endOffset(4Byte) + ...
                    // ... taskDuration(4Byte) + taskShotInterval(4Byte) + nextTaskInterval(4Byte)
                    arrSend[index] = (byte) timeBacktrackingInfoList.get(i).getType();
                    index += 1;
                    // The name is encoded with the platform default charset. The index always
                    // advances by 32 whatever the name's length, so the later fields keep fixed
                    // offsets.
                    System.arraycopy(timeBacktrackingInfoList.get(i).getName().getBytes(), 0, arrSend, index, timeBacktrackingInfoList.get(i).getName().getBytes().length);
                    index += 32;
                    Functions.LongToBytes(timeBacktrackingInfoList.get(i).getStart(), arrSend, index);
                    index += 8;
                    Functions.LongToBytes(timeBacktrackingInfoList.get(i).getStartReal(), arrSend, index);
                    index += 8;
                    Functions.IntToBytes(timeBacktrackingInfoList.get(i).getEndOffSet(), arrSend, index);
                    index += 4;
                    Functions.IntToBytes(timeBacktrackingInfoList.get(i).getTaskDuration(), arrSend, index);
                    index += 4;
                    Functions.IntToBytes(timeBacktrackingInfoList.get(i).getTaskShotInterval(), arrSend, index);
                    index += 4;
                    Functions.IntToBytes(timeBacktrackingInfoList.get(i).getNextTaskInterval(), arrSend, index);
                    index += 4;
                }
            }
            try {
                outputStream.write(arrSend, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: e=" + e.toString());
                Functions.closeSocket(socket, inputStream, outputStream);
                // 已关闭，finally 中不再重复关闭
                socket = null;
                inputStream = null;
                outputStream = null;
                return -257;
            }

            // Second checkpoint, after the frame is sent. Cancellation is not checked inside the
            // polling loop below, so a stop call after this point does not shorten the wait.
            if (nToken != cancelToken) {
                return -257;
            }
            // 未收到回复时的返回值
            nRet = 259;
            // Polls every 500 ms for up to 40 rounds, about 20 seconds, reading whatever bytes are
            // available. Each read is judged only by its first 12 bytes, and frames whose command
            // is not 489 are ignored.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(500);
                Arrays.fill(arrSend, (byte) 0);
                int iLength = inputStream.available();
                LogUtils.d("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: recv loop=" + i + ", available = " + iLength);
                if (iLength > 0) {
                    int readLength = inputStream.read(arrSend);
                    LogUtils.d("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: recv readSize = " + readLength);
                    if (readLength > 0) {
                        int cmd1 = Functions.BytesToInt(arrSend, 0);
                        int result1 = Functions.BytesToInt(arrSend, 4);
                        int state1 = Functions.BytesToInt(arrSend, 8);
                        LogUtils.i("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: recv cmd = " + cmd1 + " " + result1 + " " + state1);
                        if (cmd1 == 489) {
                            if (result1 == 1001) {
                                nRet = 256;
                            } else {
                                nRet = state1;
                            }
                            return nRet;
                        }
                    }
                }
                // Each round that does not return sends a 256-byte frame with command 188 at
                // offset 0 before the next sleep.
                Functions.IntToBytes(188, arrSend, 0);
                LogUtils.d("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: send alive.");
                outputStream.write(arrSend, 0, 256);
                outputStream.flush();
            }
            return nRet;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: e=" + e.toString());
        } finally {
            LogUtils.d("DeviceTimeBacktrackingSetting", "startSetTimeBacktrackingConfigThreadFunc: finally");
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            IOManager.closeSocket(socket);
        }
        return nRet;
    }

    /**
     * Bumps the shared token under the same class monitor as the set call. Any running set call
     * then ends with -257 at its next checkpoint: after connect, inside the handshake loops, or
     * after the config send.
     */
    public static synchronized void stopSetTimeBacktrackingConfigThreadFunc() {
        cancelToken += 1;
    }

    /**
     * Asks the relay server for the configuration with a 412-byte request that carries the login
     * credentials and wraps command 388 for the device. Results follow the device route: -257 on a
     * connect, write or short-read failure; 256 with entries on reply command 488 and status 1001;
     * otherwise the code at offset 8.
     */
    public static TimeBacktrackingConfigInfo getTimeBacktrackingConfigFromServer(String strDomain, String userName, String pwd, int devId, int port){
        int nRet = 0;
        int nState = -257;
        TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
        timeBacktrackingConfigInfo.setResult(nState);
        int[] arrTmp = new int[0];
        Socket socket = Functions.connectToMRServer(null, 0, 8000, devId, arrTmp);
        if (socket == null) {
            LogUtils.e("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromServer: socket is null.");
            return timeBacktrackingConfigInfo;
        }
        OutputStream mmOutStream = null;
        InputStream mmInStream = null;
        boolean manageIoOK = false;
        try {
            if (socket.isConnected()) {
                mmOutStream = socket.getOutputStream();
                mmInStream = socket.getInputStream();
                manageIoOK = true;
            }
        } catch (IOException e) {
            LogUtils.e("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromServer: e=" + e.toString());
        }
        if (manageIoOK) {
            // send cmd
            byte[] arrSendBuf = new byte[412];
            byte[] arrRecvBuf = new byte[412];
            Arrays.fill(arrSendBuf, (byte) 0);
            // Header: command 880 at 0, phone type at 4, domain from 8, port at 58 and username
            // from 62. These are the same positions the set path's handshake frame uses.
            Functions.IntToBytes(880, arrSendBuf, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, arrSendBuf, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, arrSendBuf, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(port, arrSendBuf, 58);
            if (userName != null) {
                System.arraycopy(userName.getBytes(), 0, arrSendBuf, 62, userName.getBytes().length);
            }
            // 对密码进行加密
            byte[] arrTmpPwd = new byte[112];
            Arrays.fill(arrTmpPwd, (byte) 0);
            if (pwd != null) {
                // 四个固定字节
                arrSendBuf[94] = (byte) 127;
                arrSendBuf[95] = (byte) 111;
                arrSendBuf[96] = (byte) 95;
                arrSendBuf[97] = (byte) 100;
                // The random code goes to 98, four bytes later than in the set handshake, because
                // the fixed bytes occupy 94 to 97.
                String randCode = Functions.getCharAndNumr(16);
                System.arraycopy(randCode.getBytes(), 0, arrSendBuf, 98, randCode.getBytes().length);
                try {
                    arrTmpPwd = Functions.encrypt(pwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    arrTmpPwd = Functions.encrypt(arrTmpPwd, randCode.getBytes());
                    // The encrypted password is split. Its first 12 bytes go to 114, and the rest
                    // resumes at 134, after the device id at 126 and the inner command 388 at 130.
                    System.arraycopy(arrTmpPwd, 0, arrSendBuf, 114, 12);
                } catch (Exception e) {
                    LogUtils.e("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromServer: e-" + e);
                }
            }
            Functions.IntToBytes(devId, arrSendBuf, 126);
            Functions.IntToBytes(388, arrSendBuf, 130);
            System.arraycopy(arrTmpPwd, 12, arrSendBuf, 134, arrTmpPwd.length - 12);
            try {
                mmOutStream.write(arrSendBuf, 0, 412);
                mmOutStream.flush();

            } catch (IOException e) {
                LogUtils.e("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromServer: e=" + e.toString());
                Functions.closeSocket(socket, mmInStream, mmOutStream);
                return timeBacktrackingConfigInfo;
            }
            Arrays.fill(arrRecvBuf, (byte) 0);
            // Reads with an 8000 timeout argument; anything under a full 412-byte reply leaves the
            // result at -257.
            nRet = Functions.readBuffer(mmInStream, arrRecvBuf, 0, 412, 8000);
            LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromServer: readSize=" + nRet);
            if (nRet >= 412) {
                int cmd = Functions.BytesToInt(arrRecvBuf, 0);
                int state = Functions.BytesToInt(arrRecvBuf, 4);
                LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromServer: recv cmd=" + cmd + " " + state);
                if (cmd == 488) {
                    if (state == 1001) {
                        timeBacktrackingConfigInfo.setResult(256);
                        timeBacktrackingConfigInfo.setCount(arrRecvBuf[8]);
                        LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromServer: count=" + arrRecvBuf[8]);

//                         type(1Byte) + name(32Byte) + start(8Byte) + startReal(8Byte)  + endOffset(4Byte) + ...
//                         ... taskDuration(4Byte) + taskShotInterval(4Byte) + nextTaskInterval(4Byte)
                        byte[] arrString = new byte[32];
                        ArrayList<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> list = new ArrayList<>();
                        int index = 9;
                        // Same 65-byte entries as the device reply, but the 412-byte buffer admits
                        // up to six. The sixth starts at 334 and ends at 399, while a seventh
                        // would end at 464.
                        for (int i=0; i<timeBacktrackingConfigInfo.getCount() && index + 65 <= arrRecvBuf.length; i++){
                            TimeBacktrackingConfigInfo.TimeBacktrackingInfo timeBacktrackingInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();
                            timeBacktrackingInfo.setType(arrRecvBuf[index]);
                            index += 1;
                            int nType = Functions.getStringLenghtInBuffer(arrRecvBuf, index, 32);
                            if (nType > 0) {
                                Arrays.fill(arrString, (byte) 0);
                                System.arraycopy(arrRecvBuf, index, arrString, 0, nType);
                                timeBacktrackingInfo.setName(Functions.stringFormBufferUTF8(arrString, nType));
                            }
                            timeBacktrackingInfo.setStart(Functions.BytesToInt(arrRecvBuf, index+32));
                            timeBacktrackingInfo.setStartReal(Functions.BytesToInt(arrRecvBuf, index+40));
                            timeBacktrackingInfo.setEndOffSet(Functions.BytesToInt(arrRecvBuf, index+48));
                            timeBacktrackingInfo.setTaskDuration(Functions.BytesToInt(arrRecvBuf, index+52));
                            timeBacktrackingInfo.setTaskShotInterval(Functions.BytesToInt(arrRecvBuf, index+56));
                            timeBacktrackingInfo.setNextTaskInterval(Functions.BytesToInt(arrRecvBuf, index+60));
                            index += 64;
                            list.add(timeBacktrackingInfo);
                        }
                        timeBacktrackingConfigInfo.setTimeBacktrackingInfoList(list);
                    } else {
                        // As on the device route, a non-1001 status puts the code from offset 8
                        // into the result. Unless that code is -257, this stops the caller from
                        // falling back to the device.
                        state = Functions.BytesToInt(arrRecvBuf, 8);
                        LogUtils.d("DeviceTimeBacktrackingSetting", "getTimeBacktrackingConfigFromServer: recv desc=" + state);
                        timeBacktrackingConfigInfo.setResult(state);
                    }
                }
            }
        }
        // Single close point for every path after the connect succeeds, except the write failure,
        // which closes the socket itself and returns early.
        Functions.closeSocket(socket, mmInStream, mmOutStream);
        return timeBacktrackingConfigInfo;
    }
}
