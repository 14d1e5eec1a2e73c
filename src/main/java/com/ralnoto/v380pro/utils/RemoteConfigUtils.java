/*
 * Uploads an alarm prompt audio file to a camera device and reports the outcome on the Android
 * main thread through OnResponseCallBack. Each of the two socket variants runs on a new thread. It
 * checks the file, connects through socketConnect and logs in when the handle is in MR mode. It
 * then sends a data-verification request describing the audio and streams the file in 4096-byte
 * slices, each sent and acknowledged through socketWriteRead, and the whole exchange is retried on
 * failure. The new-platform variant hands the file to DeviceFileSetting instead. All three share
 * the volatile counter sThreadId: each upload takes a new value through nextThreadId, and any
 * later upload or StopSendCustomAlarmAudio bumps it, which makes older loops stop and report -99.
 */
package com.ralnoto.v380pro.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.internal.LinkedTreeMap;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.setting.DeviceFileSetting;
import com.ralnoto.sdk.setting.IoTFileUploadRes;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.IOManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigUtils {

    private static final String TAG = "RemoteConfigUtils";

    /**
     * Bound to the main looper so that onCallBackCode delivers every result on the UI thread,
     * whichever worker thread produced it.
     */
    private final static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Detection kinds for StartSendAICustomAlarmAudio; the chosen value is written as an int at
     * offset 55 of its data-verification request and is not checked against this list.
     */
    public static final int DETECTION_TYPE_AI = 0;
    public static final int DETECTION_TYPE_CAR = 1;
    public static final int DETECTION_TYPE_PET = 2;

    /**
     * Audio type codes, cast to short and written at offset 12 of the data-verification request.
     * Only Audio_Type_Default (1) is handled specially: it is the one type allowed without a
     * non-empty file, and once verified it ends the upload without streaming any data.
     */
    public static final int Audio_Type_Default = 0x01;
    public static final int Audio_Type_Custom = 0x02;
    public static final int Audio_Type_ADPCM = 0x03;
    public static final int Audio_Type_AAC_Stream = 0x04;
    public static final int Audio_Type_MP3 = 0x05;
    public static final int Audio_Type_AAC_File = 0x06;

    /**
     * Upload generation counter. Workers copy its value when they start and keep going only while
     * it is unchanged, so incrementing it through nextThreadId cancels every upload already
     * running; volatile makes the change visible to those threads without locking.
     */
    private static volatile int sThreadId = 0;

    /**
     * Receives the final outcome on the main thread. The socket uploads pass 0,0 on success and -1
     * with a code otherwise: -95 missing file, -100 empty file or no connection, -101 no MD5, -104
     * stream setup, -105 and -106 failed login or verify exchange, -107 verify status, -108 slice
     * not acknowledged, -200 slice exception, -201 other exception, -99 cancelled, and 1 when the
     * device answered status 2003.
     */
    public interface OnResponseCallBack {
        void onResponse(int result, int errorCode);
    }

    /**
     * Sends a prompt audio with command 350 on a background thread and returns at once; the result
     * arrives only through callBack. Each connection attempt runs the optional MR login, the data
     * verification and, for non-default types, the slice transfer from the start of the file.
     */
    public static void StartSendCustomAlarmAudio(final LoginHandle loginHandle, final int type,
                                                 final String filePath, final OnResponseCallBack callBack) {
        LogUtil.i(TAG, "StartSendCustomAlarmAudio type = " + type + "\nfilePath: " + filePath);
        // Everything below, including the blocking socket calls and their timeouts, runs on this
        // new thread, so the caller is never blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                String fileMd5 = null;
                int audioExist = 0;
                long fileSize = 0;

                // An empty path is allowed and means no file: audioExist stays 0, no MD5 is sent
                // and fileSize stays 0, which passes the next check only for Audio_Type_Default.
                if (!TextUtils.isEmpty(filePath)) {
                    file = new File(filePath);
                    if (!file.exists()) {
                        onCallBackCode(callBack, -1, -95);
                        return;
                    }
                    fileMd5 = GlobalDefines.getFileMD5(filePath);
                    audioExist = 1;
                }
                if (file != null) {
                    fileSize = file.length();
                }
                // Any type other than the default needs bytes to stream, so a missing path or a
                // zero-length file ends here with -100 before any connection is made.
                if (type != Audio_Type_Default && fileSize <= 0 && fileSize <= 0) {
                    onCallBackCode(callBack, -1, -100);
                    return;
                }
                if (fileMd5 == null && audioExist != 0) {
                    LogUtil.i(TAG, "fileMd5 == null");
                    onCallBackCode(callBack, -1, -101);
                    return;
                }

                // Taken after validation, so a request rejected above does not cancel an upload
                // that is already running; from here on, a later call to nextThreadId ends this
                // one.
                int threadId = nextThreadId();
                LogUtil.i(TAG, "StartSendCustomAlarmAudio: type " + type + " path " + filePath);
                int errCode = -1;
                try {
                    String strIp = loginHandle.getStrIP();
                    int port = loginHandle.getnPort();
                    boolean isMRMode = loginHandle.isMRMode();
                    String strDomain = loginHandle.getStrDomain();
                    int deviceId = loginHandle.getnDeviceID();
                    // The login handle is cast to int to fit its 4-byte field at offset 8 of the
                    // data-verification request.
                    int handle = (int) loginHandle.getlHandle();
                    int phoneType = Defines.PHONE_TYPE_ANDROID;
                    String userName = loginHandle.getStrUsername();
                    String password = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(loginHandle.getStrPassword());
                    short sAudioType = (short) type;
                    // The default sampling frequency is narrowed to short for its 2-byte field at
                    // offset 49.
                    short sSamplingFrequency = (short) GlobalConfiguration.sDefaultAudioFrequency;
                    int tryTimes = 3;
                    Socket socket = null;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    FileInputStream fileInputStream = null;
                    byte[] sendBuffer = null;
                    byte[] recvBuffer = null;
                    // tryTimes is post-decremented, so starting from 3 the test passes for 3, 2, 1
                    // and 0: up to four attempts, and the logged count reads 2, 1, 0 and -1. The
                    // loop also stops once errCode is no longer negative (0 on success, 1 for
                    // status 2003) or the generation changes.
                    while (errCode < 0 && threadId == sThreadId && tryTimes-- >= 0) {
                        LogUtil.i(TAG, "connect socket retry count " + tryTimes);
                        // isMRMode is inverted into socketConnect's isDomain flag, so MR handles
                        // connect through connectToMRServer by device id and all others go
                        // directly to the handle's IP and port.
                        socket = socketConnect(strIp, port, deviceId, !isMRMode);
                        if (socket == null) {
                            errCode = -100;
                            LogUtil.i(TAG, "socketConnect failed");
                            continue;
                        }
                        try {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                            if (file != null) {
                                fileInputStream = new FileInputStream(file);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i(TAG, "crate stream exception " + e.toString());
                            errCode = -104;
                        }
                        // The exchange runs only with both socket streams and, when there is data,
                        // an open file stream; otherwise control falls through to the stream
                        // cleanup and the next attempt.
                        if (outputStream != null && inputStream != null && (fileSize <= 0 || fileInputStream != null)) {
                            boolean networkVerifySuccess = true;
                            boolean dataVerifySuccess = false;
                            boolean hasAudio = false;
                            // Buffers are made once and reused across attempts: 8192 bytes leaves
                            // room for a 4096-byte slice plus its 32-byte header, and 1024 covers
                            // the largest reply read, which is 256 bytes.
                            if (sendBuffer == null) {
                                sendBuffer = new byte[8192];
                            }
                            if (recvBuffer == null) {
                                recvBuffer = new byte[1024];
                            }
                            // In MR mode a 256-byte login request goes first: command 161 at 0,
                            // phone type at 4, domain bytes from 8, port at 58, user name from 62,
                            // a fresh 16-character random string at 94 and the password from 110.
                            // The domain has 50 bytes and the user name 32 before the next field
                            // starts.
                            if (isMRMode) {
                                Arrays.fill(sendBuffer, (byte) 0);
                                Functions.IntToBytes(161, sendBuffer, 0);
                                Functions.IntToBytes(phoneType, sendBuffer, 4);
                                if (strDomain != null) {
                                    System.arraycopy(strDomain.getBytes(), 0, sendBuffer, 8, strDomain.getBytes().length);
                                }
                                Functions.IntToBytes(port, sendBuffer, 58);
                                if (userName != null) {
                                    System.arraycopy(userName.getBytes(), 0, sendBuffer, 62, userName.getBytes().length);
                                }
                                String ran = Functions.getCharAndNumr(16);
                                System.arraycopy(ran.getBytes(), 0, sendBuffer, 94, ran.getBytes().length);
                                // The password is encrypted with LoginHelper.sRandomKey and that
                                // result again with this request's random string; an exception
                                // here is only printed, so the request still goes out with zeros
                                // from offset 110.
                                try {
                                    byte[] m2 = Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes());
                                    byte[] m3 = Functions.encrypt(m2, ran.getBytes());
                                    System.arraycopy(m3, 0, sendBuffer, 110, m3.length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.i(TAG, "network verify quest");
                                Arrays.fill(recvBuffer, (byte) 0);
                                // The login reply must be 256 bytes within 12000 ms and start with
                                // command 161 and status 1001. An I/O failure sets -105; a wrong
                                // command or status clears networkVerifySuccess but leaves errCode
                                // as it was.
                                boolean networkVerifyResult = socketWriteRead(outputStream, sendBuffer, 256,
                                        inputStream, recvBuffer, 256, 12000);
                                LogUtil.i(TAG, "network verify socketWriteRead " + networkVerifyResult);
                                if (!networkVerifyResult) {
                                    errCode = -105;
                                    networkVerifySuccess = false;
                                } else {
                                    int netVerifyCmd = Functions.BytesToInt(recvBuffer, 0);
                                    int netVerifyResponse = Functions.BytesToInt(recvBuffer, 4);
                                    LogUtil.i(TAG, "network verify result cmd " + netVerifyCmd + " response " + netVerifyResponse);
                                    if (netVerifyCmd != 161 || netVerifyResponse != 1001) {
                                        networkVerifySuccess = false;
                                    }
                                }
                            }
                            // Without MR mode networkVerifySuccess keeps its initial true, so the
                            // data-verification request is the first thing sent.
                            if (networkVerifySuccess) {
                                // Data-verification request of 256 bytes: command 350, device id,
                                // login handle, audio type as a short at 12, a short 1 at 14, the
                                // audioExist byte at 16, the 32-byte MD5 string at 17, then shorts
                                // for the sampling frequency (49), 1 (51) and 16 (53).
                                Arrays.fill(sendBuffer, (byte) 0);
                                Functions.IntToBytes(350, sendBuffer, 0);
                                Functions.IntToBytes(deviceId, sendBuffer, 4);
                                Functions.IntToBytes(handle, sendBuffer, 8);
                                Functions.ShortToBytes(sAudioType, sendBuffer, 12);
                                Functions.ShortToBytes((short) 1, sendBuffer, 14);
                                sendBuffer[16] = (byte) audioExist;
                                if (fileMd5 != null) {
                                    // Exactly 32 bytes are copied, so the string from
                                    // GlobalDefines.getFileMD5 must be at least 32 bytes long or
                                    // arraycopy throws, which the outer catch turns into -201.
                                    System.arraycopy(fileMd5.getBytes(), 0, sendBuffer, 17, 32);
                                }
                                Functions.ShortToBytes(sSamplingFrequency, sendBuffer, 49);
                                Functions.ShortToBytes((short) 1, sendBuffer, 51);
                                Functions.ShortToBytes((short) 16, sendBuffer, 53);
                                LogUtil.i(TAG, "data verify quest");
                                Arrays.fill(recvBuffer, (byte) 0);
                                // The 16-byte reply counts only with command 450. Status 1001 lets
                                // the upload go on, 2003 sets errCode to 1 and stops, and any
                                // other status sets -107. A reply with another command changes
                                // nothing, so the attempt is closed and retried.
                                boolean dataVerifyResult = socketWriteRead(outputStream, sendBuffer, 256,
                                        inputStream, recvBuffer, 16, 12000);
                                LogUtil.i(TAG, "data verify socketWriteRead " + dataVerifyResult);
                                if (!dataVerifyResult) {
                                    errCode = -106;
                                } else {
                                    int dataVerifyCmd = Functions.BytesToInt(recvBuffer, 0);
                                    int dataVerifyResponse = Functions.BytesToInt(recvBuffer, 4);
                                    LogUtil.i(TAG, "data verify result cmd " + dataVerifyCmd + " response " + dataVerifyResponse);
                                    if (dataVerifyCmd == 450) {
                                        if (dataVerifyResponse == 1001) {
                                            dataVerifySuccess = true;
                                        } else if (dataVerifyResponse == 2003) {
                                            hasAudio = true;
                                            errCode = 1;
                                        } else {
                                            errCode = -107;
                                        }
                                    }
                                }
                                // Status 2003 ends all attempts at once; errCode 1 then reaches
                                // the callback as result -1 with code 1, since only 0 is reported
                                // as success.
                                if (hasAudio) {
                                    LogUtil.i(TAG, "data verify audio no exist");
                                    break;
                                }
                                if (!dataVerifySuccess) {
                                    LogUtil.i(TAG, "data verify failed");
                                } else if (sAudioType == 1) {
                                    errCode = 0;
                                    break;
                                } else {
                                    short sentSize = 0;
                                    boolean isFinish = false;
                                    int sliceSize = 4096;
                                    byte[] sendData = new byte[sliceSize];
                                    // Slice count for 4096-byte slices, rounded up: a 10000-byte
                                    // file gives 2 full slices and a remainder of 1808, so
                                    // npackets is 3. Both values pass through a short cast.
                                    int npackets = (short) (fileSize / sliceSize);
                                    int remainder = (short) (fileSize % sliceSize);
                                    if (remainder != 0) {
                                        npackets = (short) (npackets + 1);
                                    }
                                    long sentData = 0L;
                                    long lastTime = System.currentTimeMillis();
                                    // Each pass reads one slice, wraps it in a 32-byte header and
                                    // waits for its acknowledgement before reading the next, so at
                                    // most one slice is unacknowledged at a time. A generation
                                    // change also stops the loop, and the final check then reports
                                    // -99.
                                    while (!isFinish && threadId == sThreadId) {
                                        try {
                                            long nowTime = System.currentTimeMillis();
                                            // A 16-byte packet with command 188 goes out before
                                            // the next slice whenever 3000 ms or more have passed
                                            // since the transfer began or since the last such
                                            // packet; no reply is read for it.
                                            if (nowTime - lastTime >= 3000L) {
                                                lastTime = System.currentTimeMillis();
                                                // keep-alive packet
                                                Arrays.fill(sendBuffer, (byte) 0);
                                                Functions.IntToBytes(188, sendBuffer, 0);
                                                outputStream.write(sendBuffer, 0, 16);
                                                outputStream.flush();
                                                LogUtil.i(TAG, "send live packet");
                                            }
                                            Arrays.fill(sendData, (byte) 0);
                                            int realSliceSize = fileInputStream.read(sendData);
                                            // read returns -1 only at end of file, which ends the
                                            // transfer with errCode still holding the value set by
                                            // the last acknowledgement, 0 when the previous slice
                                            // was accepted.
                                            if (realSliceSize < 0) {
                                                break;
                                            }
                                            ++sentSize;
                                            sentData += realSliceSize;
                                            // Slice header: command 181 at 0, total slice count at
                                            // 4, this slice's 1-based index at 6, slice length
                                            // plus 16 at 8, zero at 10, an end flag at 16, zero at
                                            // 17 and the slice length at 28, with the payload from
                                            // 32. For the 10000-byte example the three packets are
                                            // 4128, 4128 and 1840 bytes.
                                            Arrays.fill(sendBuffer, (byte) 0);
                                            Functions.IntToBytes(181, sendBuffer, 0);
                                            Functions.ShortToBytes((short) (npackets), sendBuffer, 4);
                                            Functions.ShortToBytes(sentSize, sendBuffer, 6);
                                            Functions.ShortToBytes((short) (realSliceSize + 8 + 8), sendBuffer, 8);
                                            Functions.IntToBytes(0, sendBuffer, 10);
                                            // The end flag is 0xfb only once the bytes read reach
                                            // the file size; in the example that is the third
                                            // slice, at 10000 bytes, and the first two carry 0xaf.
                                            boolean endFlag = sentData >= fileSize;
                                            int endFlagValue = endFlag ? 0xfb : 0xaf;
                                            sendBuffer[16] = (byte) (endFlagValue & 0xff);
                                            Functions.IntToBytes(0L, sendBuffer, 17);
                                            Functions.IntToBytes((long) realSliceSize, sendBuffer, 28);
                                            System.arraycopy(sendData, 0, sendBuffer, 32, realSliceSize);
                                            int sendDataSize = realSliceSize + 32;
                                            LogUtil.i(TAG, "data packet send quest " + sendDataSize + " " + realSliceSize + " " + sentData + " " + fileSize
                                                    + " " + endFlagValue + " " + sentSize + " " + npackets);
                                            Arrays.fill(recvBuffer, (byte) 0);
                                            // Each slice waits up to 16000 ms for a 32-byte reply,
                                            // and its index at offset 6 grows by one per slice, 1,
                                            // 2 and 3 in the example.
                                            boolean dataPacketResult = socketWriteRead(outputStream, sendBuffer, sendDataSize, inputStream, recvBuffer, 32, 16000);
                                            LogUtil.i(TAG, "data packet socketWriteRead result " + dataPacketResult);
                                            if (dataPacketResult) {
                                                int packetSendCmd = Functions.BytesToInt(recvBuffer, 0);
                                                int packetSendResult = Functions.BytesToInt(recvBuffer, 4);
                                                LogUtil.i(TAG, "data packet result cmd " + packetSendCmd + " response " + packetSendResult);
                                                // Each slice must be acknowledged with command 281
                                                // and status 1001. Any other reply fails the slice
                                                // with -108.
                                                if (packetSendCmd == 281 && packetSendResult == 1001) {
                                                    // The transfer finishes when the acknowledged total
                                                    // equals the file size exactly; a smaller total
                                                    // keeps errCode 0 and reads the next slice.
                                                    if (sentData == fileSize) {
                                                        isFinish = true;
                                                        errCode = 0;
                                                    } else {
                                                        isFinish = false;
                                                        errCode = 0;
                                                    }
                                                } else {
                                                    errCode = -108;
                                                    break;
                                                }
                                            } else {
                                                errCode = -108;
                                                break;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            LogUtil.i(TAG, "data packet send exception " + e.toString());
                                            errCode = -200;
                                            break;
                                        }
                                    }
                                    // A transfer that ended with errCode 0 ends all attempts. A
                                    // negative code falls through to the stream cleanup below, and
                                    // the next attempt restarts from the login with the file
                                    // reopened at offset 0.
                                    if (errCode >= 0) {
                                        break;
                                    }
                                }
                            }
                            // A failed login or data verification closes this connection and goes
                            // to the next connection attempt.
                            if (!networkVerifySuccess || !dataVerifySuccess) {
                                LogUtil.i(TAG, "network verify failed");
                                closeUpload(socket, fileInputStream);
                                continue;
                            }
                        }
                        // Reached after a failed transfer or when the stream check above failed;
                        // this attempt's streams and socket are closed before the loop tries
                        // again.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                        IOManager.closeSocket(socket);
                    }
                    // Closes whatever the last attempt left open. After a successful break this is
                    // the only cleanup the socket and file stream get, because the break skips the
                    // block above.
                    closeUpload(socket, fileInputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "other exception " + e.toString());
                    errCode = -201;
                }
                // A generation change takes priority over any code except a success seen while
                // still current: a cancelled upload reports -99 even if it had already failed, and
                // 0,0 is reported only when no newer upload or stop happened in the meantime.
                if (errCode == 0 && threadId == sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end succeed");
                    onCallBackCode(callBack, 0, 0);
                } else if (threadId != sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end cancel");
                    onCallBackCode(callBack, -1, -99);
                } else {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end failed result " + errCode);
                    onCallBackCode(callBack, -1, errCode);
                }
            }
        }).start();
    }

    /**
     * Same flow as StartSendCustomAlarmAudio, but the data-verification request uses command 352,
     * carries detectionType as an int at offset 55, and is accepted only on reply command 452.
     */
    public static void StartSendAICustomAlarmAudio(final LoginHandle loginHandle, final int detectionType, final int type,
                                                   final String filePath, final OnResponseCallBack callBack) {
        LogUtil.i(TAG, "StartSendAICustomAlarmAudio type = " + type + "\ndetectionType = " + detectionType + "\nfilePath: " + filePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                String fileMd5 = null;
                int audioExist = 0;
                long fileSize = 0;

                if (!TextUtils.isEmpty(filePath)) {
                    file = new File(filePath);
                    if (!file.exists()) {
                        onCallBackCode(callBack, -1, -95);
                        return;
                    }
                    fileMd5 = GlobalDefines.getFileMD5(filePath);
                    audioExist = 1;
                }
                if (file != null) {
                    fileSize = file.length();
                }
                if (type != Audio_Type_Default && fileSize <= 0 && fileSize <= 0) {
                    onCallBackCode(callBack, -1, -100);
                    return;
                }
                if (fileMd5 == null && audioExist != 0) {
                    LogUtil.i(TAG, "fileMd5 == null");
                    onCallBackCode(callBack, -1, -101);
                    return;
                }

                // As in the other variant, the generation is taken only after the file checks
                // pass, so a rejected request leaves a running upload alone.
                int threadId = nextThreadId();
                LogUtil.i(TAG, "StartSendAICustomAlarmAudio: type " + type + " path " + filePath);
                int errCode = -1;
                try {
                    String strIp = loginHandle.getStrIP();
                    int port = loginHandle.getnPort();
                    boolean isMRMode = loginHandle.isMRMode();
                    String strDomain = loginHandle.getStrDomain();
                    int deviceId = loginHandle.getnDeviceID();
                    int handle = (int) loginHandle.getlHandle();
                    int phoneType = Defines.PHONE_TYPE_ANDROID;
                    String userName = loginHandle.getStrUsername();
                    String password = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(loginHandle.getStrPassword());
                    short sAudioType = (short) type;
                    short sSamplingFrequency = (short) GlobalConfiguration.sDefaultAudioFrequency;
                    int tryTimes = 3;
                    Socket socket = null;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    FileInputStream fileInputStream = null;
                    byte[] sendBuffer = null;
                    byte[] recvBuffer = null;
                    LogUtil.i(TAG, "StartSendAICustomAlarmAudio strIp: " + strIp + "\nport: " + port + "\nisMRMode = " + isMRMode
                            + "\nstrDomain: " + strDomain + "\ndeviceId: " + deviceId);
                    // Up to four attempts, ended early by a non-negative errCode or a generation
                    // change, exactly as in the command-350 variant.
                    while (errCode < 0 && threadId == sThreadId && tryTimes-- >= 0) {
                        LogUtil.i(TAG, "StartSendAICustomAlarmAudio connect socket retry count " + tryTimes);
                        socket = socketConnect(strIp, port, deviceId, !isMRMode);
                        if (socket == null) {
                            errCode = -100;
                            LogUtil.i(TAG, "socketConnect failed");
                            continue;
                        }
                        try {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                            if (file != null) {
                                fileInputStream = new FileInputStream(file);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i(TAG, "crate stream exception " + e.toString());
                            errCode = -104;
                        }
                        if (outputStream != null && inputStream != null && (fileSize <= 0 || fileInputStream != null)) {
                            boolean networkVerifySuccess = true;
                            boolean dataVerifySuccess = false;
                            boolean hasAudio = false;
                            if (sendBuffer == null) {
                                sendBuffer = new byte[8192];
                            }
                            if (recvBuffer == null) {
                                recvBuffer = new byte[1024];
                            }
                            if (isMRMode) {
                                Arrays.fill(sendBuffer, (byte) 0);
                                Functions.IntToBytes(161, sendBuffer, 0);
                                Functions.IntToBytes(phoneType, sendBuffer, 4);
                                if (strDomain != null) {
                                    System.arraycopy(strDomain.getBytes(), 0, sendBuffer, 8, strDomain.getBytes().length);
                                }
                                Functions.IntToBytes(port, sendBuffer, 58);
                                if (userName != null) {
                                    System.arraycopy(userName.getBytes(), 0, sendBuffer, 62, userName.getBytes().length);
                                }
                                String ran = Functions.getCharAndNumr(16);
                                System.arraycopy(ran.getBytes(), 0, sendBuffer, 94, ran.getBytes().length);
                                try {
                                    byte[] m2 = Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes());
                                    byte[] m3 = Functions.encrypt(m2, ran.getBytes());
                                    System.arraycopy(m3, 0, sendBuffer, 110, m3.length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.i(TAG, "network verify quest");
                                Arrays.fill(recvBuffer, (byte) 0);
                                boolean networkVerifyResult = socketWriteRead(outputStream, sendBuffer, 256,
                                        inputStream, recvBuffer, 256, 12000);
                                LogUtil.i(TAG, "network verify socketWriteRead " + networkVerifyResult);
                                if (!networkVerifyResult) {
                                    errCode = -105;
                                    networkVerifySuccess = false;
                                } else {
                                    int netVerifyCmd = Functions.BytesToInt(recvBuffer, 0);
                                    int netVerifyResponse = Functions.BytesToInt(recvBuffer, 4);
                                    LogUtil.i(TAG, "network verify result cmd " + netVerifyCmd + " response " + netVerifyResponse);
                                    if (netVerifyCmd != 161 || netVerifyResponse != 1001) {
                                        networkVerifySuccess = false;
                                    }
                                }
                            }
                            if (networkVerifySuccess) {
                                Arrays.fill(sendBuffer, (byte) 0);
                                // Same field layout as the command-350 request, with detectionType
                                // added at offset 55, still inside the 256 bytes sent.
                                Functions.IntToBytes(352, sendBuffer, 0);
                                Functions.IntToBytes(deviceId, sendBuffer, 4);
                                Functions.IntToBytes(handle, sendBuffer, 8);
                                Functions.ShortToBytes(sAudioType, sendBuffer, 12);
                                Functions.ShortToBytes((short) 1, sendBuffer, 14);
                                sendBuffer[16] = (byte) audioExist;
                                if (fileMd5 != null) {
                                    System.arraycopy(fileMd5.getBytes(), 0, sendBuffer, 17, 32);
                                }
                                Functions.ShortToBytes(sSamplingFrequency, sendBuffer, 49);
                                Functions.ShortToBytes((short) 1, sendBuffer, 51);
                                Functions.ShortToBytes((short) 16, sendBuffer, 53);
                                Functions.IntToBytes(detectionType, sendBuffer, 55);
                                LogUtil.i(TAG, "data verify quest");
                                Arrays.fill(recvBuffer, (byte) 0);
                                boolean dataVerifyResult = socketWriteRead(outputStream, sendBuffer, 256,
                                        inputStream, recvBuffer, 16, 12000);
                                LogUtil.i(TAG, "data verify socketWriteRead " + dataVerifyResult);
                                if (!dataVerifyResult) {
                                    errCode = -106;
                                } else {
                                    int dataVerifyCmd = Functions.BytesToInt(recvBuffer, 0);
                                    int dataVerifyResponse = Functions.BytesToInt(recvBuffer, 4);
                                    LogUtil.i(TAG, "data verify result cmd " + dataVerifyCmd + " response " + dataVerifyResponse);
                                    // Any reply command other than 452 leaves dataVerifySuccess
                                    // false and errCode unchanged, so this attempt is closed and
                                    // retried.
                                    if (dataVerifyCmd == 452) {
                                        if (dataVerifyResponse == 1001) {
                                            dataVerifySuccess = true;
                                        } else if (dataVerifyResponse == 2003) {
                                            hasAudio = true;
                                            errCode = 1;
                                        } else {
                                            errCode = -107;
                                        }
                                    }
                                }
                                if (hasAudio) {
                                    LogUtil.i(TAG, "data verify audio no exist");
                                    break;
                                }
                                if (!dataVerifySuccess) {
                                    LogUtil.i(TAG, "data verify failed");
                                } else if (sAudioType == 1) {
                                    errCode = 0;
                                    break;
                                } else {
                                    short sentSize = 0;
                                    boolean isFinish = false;
                                    int sliceSize = 4096;
                                    byte[] sendData = new byte[sliceSize];
                                    int npackets = (short) (fileSize / sliceSize);
                                    int remainder = (short) (fileSize % sliceSize);
                                    if (remainder != 0) {
                                        npackets = (short) (npackets + 1);
                                    }
                                    long sentData = 0L;
                                    long lastTime = System.currentTimeMillis();
                                    while (!isFinish && threadId == sThreadId) {
                                        try {
                                            long nowTime = System.currentTimeMillis();
                                            if (nowTime - lastTime >= 3000L) {
                                                lastTime = System.currentTimeMillis();
                                                // keep-alive packet
                                                Arrays.fill(sendBuffer, (byte) 0);
                                                Functions.IntToBytes(188, sendBuffer, 0);
                                                outputStream.write(sendBuffer, 0, 16);
                                                outputStream.flush();
                                                LogUtil.i(TAG, "send live packet");
                                            }
                                            Arrays.fill(sendData, (byte) 0);
                                            int realSliceSize = fileInputStream.read(sendData);
                                            if (realSliceSize < 0) {
                                                break;
                                            }
                                            ++sentSize;
                                            sentData += realSliceSize;
                                            Arrays.fill(sendBuffer, (byte) 0);
                                            // Same header layout as the command-181 packets of the
                                            // other variant, written here partly through the long
                                            // overloads of IntToBytes.
                                            Functions.IntToBytes(181L, sendBuffer, 0);
                                            Functions.ShortToBytes((short) (npackets), sendBuffer, 4);
                                            Functions.ShortToBytes(sentSize, sendBuffer, 6);
                                            Functions.ShortToBytes((short) (realSliceSize + 8 + 8), sendBuffer, 8);
                                            Functions.IntToBytes(0L, sendBuffer, 10);
                                            boolean endFlag = sentData >= fileSize;
                                            int endFlagValue = endFlag ? 0xfb : 0xaf;
                                            sendBuffer[16] = (byte) (endFlagValue & 0xff);
                                            Functions.IntToBytes(0L, sendBuffer, 17);
                                            Functions.IntToBytes((long) realSliceSize, sendBuffer, 28);
                                            System.arraycopy(sendData, 0, sendBuffer, 32, realSliceSize);
                                            int sendDataSize = realSliceSize + 32;
                                            LogUtil.i(TAG, "data packet send quest " + sendDataSize + " " + realSliceSize + " " + sentData + " " + fileSize
                                                    + " " + endFlagValue + " " + sentSize + " " + npackets);
                                            Arrays.fill(recvBuffer, (byte) 0);
                                            boolean dataPacketResult = socketWriteRead(outputStream, sendBuffer, sendDataSize, inputStream, recvBuffer, 32, 16000);
                                            LogUtil.i(TAG, "data packet socketWriteRead result " + dataPacketResult);
                                            if (dataPacketResult) {
                                                int packetSendCmd = Functions.BytesToInt(recvBuffer, 0);
                                                int packetSendResult = Functions.BytesToInt(recvBuffer, 4);
                                                LogUtil.i(TAG, "data packet result cmd " + packetSendCmd + " response " + packetSendResult);
                                                if (packetSendCmd == 281 && packetSendResult == 1001) {
                                                    if (sentData == fileSize) {
                                                        isFinish = true;
                                                        errCode = 0;
                                                    } else {
                                                        isFinish = false;
                                                        errCode = 0;
                                                    }
                                                } else {
                                                    errCode = -108;
                                                    break;
                                                }
                                            } else {
                                                errCode = -108;
                                                break;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            LogUtil.i(TAG, "data packet send exception " + e.toString());
                                            errCode = -200;
                                            break;
                                        }
                                    }
                                    if (errCode >= 0) {
                                        break;
                                    }
                                }
                            }
                            // After a failed login or data verification the socket and file are
                            // closed here and the outer loop tries again, so the stream cleanup
                            // below is skipped on that path.
                            if (!networkVerifySuccess || !dataVerifySuccess) {
                                LogUtil.i(TAG, "network verify failed");
                                closeUpload(socket, fileInputStream);
                                continue;
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                        IOManager.closeSocket(socket);
                    }
                    closeUpload(socket, fileInputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "other exception " + e.toString());
                    errCode = -201;
                }
                if (errCode == 0 && threadId == sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end succeed");
                    onCallBackCode(callBack, 0, 0);
                } else if (threadId != sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end cancel");
                    onCallBackCode(callBack, -1, -99);
                } else {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudio: end failed result " + errCode);
                    onCallBackCode(callBack, -1, errCode);
                }
            }
        }).start();
    }

    /**
     * Opens the upload socket or returns null. With isDomain set it connects to strIp and port,
     * passing 2000; otherwise it goes through Functions.connectToMRServer with the device id and
     * 8000. The result is then checked with isConnected, and a socket that never reports connected
     * is closed before null is returned.
     */
    private static Socket socketConnect(String strIp, int port, int deviceId, boolean isDomain) {
        Socket socket = null;
        boolean isSuccessful = false;
        try {
            if (isDomain) {
                socket = Functions.connectToServer(strIp, port, 2000);
            } else {
                socket = Functions.connectToMRServer(null, 0, 8000, deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "connect socket exception " + e.toString());
        }
        if (socket != null) {
            // Up to three checks; each false result sleeps 50 ms, so a socket that never reports
            // connected costs about 150 ms here. An exception stops the checks with isSuccessful
            // still false.
            for (int index = 0; index < 3; ++index) {
                try {
                    isSuccessful = socket.isConnected();
                    if (!isSuccessful) {
                        Thread.sleep(50);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "check socket status exception " + e.toString());
                    break;
                }
            }
        }
        if (!isSuccessful) {
            LogUtil.i(TAG, "check socket status failed");
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            socket = null;
        }
        return socket;

    }

    /**
     * Sends sendSize bytes and waits for a reply of recvSize bytes in recvData, returning true
     * only when one read returns at least recvSize bytes. The generation is captured on entry, so
     * a later nextThreadId makes it give up and return false. Exceptions are logged and also give
     * false.
     */
    private static boolean socketWriteRead(OutputStream output, byte[] sendData, int sendSize, InputStream input,
                                           byte[] recvData, int recvSize, int timeout) {
        int threadId = sThreadId;
        boolean isSuccessful = false;
        try {
            long pastTime = System.currentTimeMillis();
            int readSize = 0;
            // Each cycle writes the whole request again, so a reply that is not complete in time
            // leads to the same packet being resent while time remains. The timeout is checked
            // only after a full cycle, so the call can run past it by up to one cycle.
            while (threadId == sThreadId && !isSuccessful) {
                output.write(sendData, 0, sendSize);
                output.flush();
                // Up to six polls of IOManager.checkReadForDataSize, each given 2000 as its wait
                // argument, stopping early once recvSize bytes are reported available or the
                // generation changes.
                for (int i = 0; i < 6; ++i) {
                    if (threadId != sThreadId) {
                        break;
                    }
                    readSize = IOManager.checkReadForDataSize(input, recvSize, 2000);
                    LogUtil.i(TAG, "socketWriteRead check size " + readSize);
                    if (readSize >= recvSize) {
                        break;
                    }
                }
                if (readSize >= recvSize) {
                    // A single read call must deliver the full recvSize bytes. A shorter read is
                    // retried after 200 ms, up to six times, and since each read starts at offset
                    // 0, the next read overwrites the bytes of the short one.
                    for (int i = 0; i < 6; ++i) {
                        readSize = input.read(recvData, 0, recvSize);
                        LogUtil.i(TAG, "socketWriteRead read size " + readSize);
                        if (readSize >= recvSize) {
                            isSuccessful = true;
                            break;
                        }
                        Thread.sleep(200);
                    }
                }
                long nowTime = System.currentTimeMillis();
                if (nowTime - pastTime > timeout) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "socketWriteRead: exception " + e.toString());
        }
        return isSuccessful;

    }

    /**
     * 发送提示音到新平台设备
     *
     * @param loginHandle 设备
     * @param name        名称
     * @param path        音频路径
     */
    public static void StartSendCustomAlarmAudioNewPlatform(final LoginHandle loginHandle, final String name, final Protocol.FileListStorage storage,
                                                            final String path, final OnResponseCallBack callBack) {
        LogUtil.feedback().d(TAG, "StartSendCustomAlarmAudioNewPlatform 发送提示音到设备 loginHandle= " + loginHandle + ", name= " + name + ", storage= " + storage.name()
                + ", path= " + path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the socket variants, the generation is taken before the file checks, so
                // even a rejected request cancels any upload in progress.
                int threadId = nextThreadId();
                String fileMd5 = null;
                int audioExist = 0;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (!file.exists()) {
                        onCallBackCode(callBack, -1, -95);
                        return;
                    }
                    fileMd5 = GlobalDefines.getFileMD5(path);
                    audioExist = 1;
                }
                if (fileMd5 == null && audioExist != 0) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudioNewPlatform: fileMd5 == null");
                    onCallBackCode(callBack, -1, -101);
                    return;
                }

                // retryCount starts at 1, so the loop body runs at most once; errorCode stays -100
                // if the upload call returns null.
                int retryCount = 1;
                int errorCode = -100;
                Protocol.FileListFt ft = Protocol.FileListFt.MP3;
                IoTFileUploadRes fileUploadRes = null;
                // Extra info sent with the upload: the prompt name Base64-encoded without line
                // breaks under n64 and the storage value under stor. A JSON error is only logged,
                // and the upload proceeds with whatever was put.
                JSONObject exTi = new JSONObject();
                try {
                    exTi.put("n64", Base64.encodeToString(name.getBytes(), Base64.NO_WRAP));
                    exTi.put("stor", storage.getValue());
                } catch (JSONException e) {
                    LogUtil.feedback().e(TAG, "StartSendCustomAlarmAudioNewPlatform e=" + e);
                }

                while (threadId == sThreadId && retryCount > 0) {
                    retryCount--;
                    // Handles whose getPver() is 5 or more upload through uploadFileFromMQ and
                    // older ones through uploadFile; both calls get the same arguments, including
                    // the MP3 file type and the extra info above.
                    if (loginHandle.getPver() >= 5) {
                        fileUploadRes = DeviceFileSetting.uploadFileFromMQ(loginHandle.isMRMode(), loginHandle, 1,
                                Protocol.DFID_AUDIO_CUSTOM_PROMPT, "", ft, exTi, path);
                        if (fileUploadRes != null) {
                            errorCode = fileUploadRes.getResult();
                        }
                    } else {
                        fileUploadRes = DeviceFileSetting.uploadFile(loginHandle.isMRMode(), loginHandle, 1,
                                Protocol.DFID_AUDIO_CUSTOM_PROMPT, "", ft, exTi, path);
                        if (fileUploadRes != null) {
                            errorCode = fileUploadRes.getResult();
                        }
                    }
                    // 0x100 is the only result treated as success, both for leaving the loop and
                    // for the final report.
                    if (errorCode == 0x100) {
                        break;
                    }
                }
                LogUtil.feedback().d(TAG, "StartSendCustomAlarmAudioNewPlatform  fileUploadRes= " + fileUploadRes);
                if (errorCode == 0x100 && threadId == sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudioNewPlatform: end succeed");
                    // On success the callback's result is the id from the reply's extra info,
                    // which Gson decodes into a LinkedTreeMap with numbers as Double, hence the
                    // cast before intValue; errorCode is then 0.
                    if (fileUploadRes.getExTi() instanceof LinkedTreeMap) {
                        LinkedTreeMap fileUploadResLinkedTreeMap = (LinkedTreeMap) fileUploadRes.getExTi();
                        onCallBackCode(callBack, ((Double) fileUploadResLinkedTreeMap.get("id")).intValue(), 0);
                    }
                } else if (threadId != sThreadId) {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudioNewPlatform: end cancel");
                    onCallBackCode(callBack, -1, -99);
                } else {
                    LogUtil.i(TAG, "StartSendCustomAlarmAudioNewPlatform: end failed");
                    onCallBackCode(callBack, -1, errorCode);
                }
            }
        }).start();
    }

    /**
     * Cancels by advancing the generation: running uploads notice it at their next check, stop and
     * report -99; nothing is closed here directly.
     */
    public static void StopSendCustomAlarmAudio() {
        nextThreadId();
    }

    /**
     * synchronized makes the read, increment and write one step, so two callers never get the same
     * value; readers rely on the field being volatile.
     */
    private static synchronized int nextThreadId() {
        return ++sThreadId;
    }

    /**
     * Closes the file stream first, then the socket. Callers pass a null file stream when no path
     * was given, and a null socket when the last connection attempt failed.
     */
    private static void closeUpload(Socket socket, FileInputStream fileInputStream) {
        IOManager.closeInStream(fileInputStream);
        IOManager.closeSocket(socket);
    }

    /**
     * Posts the result to the main thread through sHandler rather than calling it directly; a null
     * callBack drops the result.
     */
    private static void onCallBackCode(final OnResponseCallBack callBack,
                                       final int result, final int errorCode) {
        if (callBack != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResponse(result, errorCode);
                }
            });
        }
    }
}
