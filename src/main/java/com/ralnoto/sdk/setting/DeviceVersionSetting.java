/*
 * Reads a device's firmware version details, checks whether newer firmware is offered, and asks
 * the device to start an upgrade, each over a short-lived TCP socket carrying fixed-size binary
 * frames. Three dispatchers (getVersionInfo, getVersionUpdate, setVersionUpdate) validate the
 * DeviceInfo and then choose a worker by LoginHandle version. Newer logins first contact the
 * device IP with the session handle in a 256-byte frame, while older ones send username and
 * password in a 412-byte frame. Both fall back to a relay socket from Functions.connectToMRServer
 * when the direct try is skipped or still holds -257. Every worker starts at -257, keeps it on any
 * connect, write or read failure, and changes it only after a full reply is read. Frames are built
 * and parsed in the two static arrays, which all workers share and zero before each use.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and no state survives between calls except the two frame buffers, so
 * callers need no instance and no setup order. Each worker opens, uses and closes its own socket
 * within one call.
 */
public class DeviceVersionSetting {
    /**
     * Log tag passed to every LogUtils call in this class; it does not match the class name, so
     * log filters must use this exact string.
     */
    private static final String TAG = "DeviceVersionInfoAndUpdateEX";
    /**
     * Frame buffer for the three session-handle workers (request commands 0x013F, 0x0147 and
     * 0x0148). Its 256 bytes match the largest frame those workers write or wait for. Each of them
     * zero-fills it before composing a request and again before receiving the reply.
     */
    public static final byte[] shortBuffer = new byte[256];
    /**
     * Frame buffer for every credential-based worker, direct or relay; 412 bytes is the largest
     * frame any of them writes or waits for. Relay requests for version info and update checks
     * send only its first 256 bytes. After a call returns it still holds that call's reply bytes.
     */
    public static final byte[] longBuffer = new byte[412];

    /**
     * Reads the APP, KEL and hardware version strings of one device plus its update flags. Returns
     * null when deviceInfo is null or its id or port is not positive, and an object holding
     * RESULT_CODE_FAIL_USER_NULL when the username is null or empty. Otherwise it returns the
     * object from whichever worker ran last. loginHandle is used without a null check once
     * validation passes, so callers must supply one.
     */
    public static VersionConfigInfo getVersionInfo(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        VersionConfigInfo configInfo = null;
        // Device id and port must both be at least 1; zero or negative values return null here,
        // before any password decoding or socket work.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return null;
        }
        // The stored password goes through GlobalDefines.changeDevPwd first; the result is used
        // only by the credential-based workers, because the new-version direct worker sends the
        // login handle instead of a password.
        String decodedPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        // Checked after the null and range test, so a device with a valid id and port but no
        // username gets a non-null result object rather than null; length() <= 0 matches only the
        // empty string.
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            VersionConfigInfo emptyInfo = new VersionConfigInfo();
            emptyInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return emptyInfo;
        }
        // Logs the handle version because that number alone decides which protocol family the
        // branch below uses.
        LogUtils.i(TAG, "getVersionInfo -> loginVersion = " + loginHandle.getVersion());
        // Versions at or above Functions.SETTING_VERSION use the handle-based direct frame and the
        // encrypted relay credentials. Lower versions send the plain username and password in both
        // the direct and the relay frame.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            // [SDK NEW VER]
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // The direct attempt runs only when the stored IP string parses as an address;
                // otherwise configInfo stays null and the relay call below always runs.
                configInfo = getVersionInfoServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getnDevID(), loginHandle);
            }
            // Relay fallback happens only when the direct call was skipped or still shows -257,
            // which covers no socket, a failed write, no full reply, a different reply command or
            // an unmapped error description. Mapped errors such as -259 are returned as they are,
            // without retrying through the relay.
            if (configInfo == null || configInfo.getnResult() == -257) {
                // Passes the domain rather than the IP, plus the decoded password, which
                // getVersionInfoFromMRServerEX salts and encrypts before it is written to the
                // frame.
                configInfo = getVersionInfoFromMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnPort(), deviceInfo.getnDevID());
            }
        } else {
            // [SDK OLD VER]
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // Old-version direct path: username and decoded password travel as plain bytes
                // inside a 412-byte frame sent to the device IP.
                configInfo = getVersionInfoServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnDevID());
            }
            if (configInfo == null || configInfo.getnResult() == -257) {
                // Old-version relay path: the decoded password is placed unencrypted in the relay
                // frame.
                configInfo = getVersionInfoFromMRServer(deviceInfo.getStrDomain(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnPort(), deviceInfo.getnDevID());
            }
        }
        // Never null here: each relay worker always returns an object, so a caller sees null only
        // from the first validation.
        return configInfo;
    }

    /**
     * Asks the device directly, on its IP and port, for version details using request command 119
     * and plain credentials. The result becomes 256 with all version fields filled when reply
     * command 219 carries value 1001. It becomes -259, -260 or -261 for the three known error
     * descriptions, and stays -257 in every other case.
     */
    private static VersionConfigInfo getVersionInfoServer(String sConnectIP, int nConnectPort, String strUsername, String password, int nDevID) {
        // Passed to Functions.connectToServer as the third argument; it is smaller than the 5000
        // and 8000 that the relay workers pass to connectToMRServer.
        int connectTimeout = 2000;
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        // -257 is the default that getVersionInfo tests to decide on relay fallback; every early
        // return below hands back this value unchanged.
        versionInfo.setnResult(-257);
        // A null socket means no connection; the method returns the -257 object without touching
        // the shared buffer.
        Socket sSocket = Functions.connectToServer(sConnectIP, nConnectPort, connectTimeout);
        if (sSocket == null) {
            LogUtils.i(TAG, "getVersionInfoServer -> sSocket == null");
            return versionInfo;
        }
        InputStream sInputStream = null;
        OutputStream sOutputStream = null;
        boolean isSocketOK = true;
        try {
            // A socket that reports itself not connected also returns the -257 default before any
            // stream is requested.
            if (!sSocket.isConnected()) {
                LogUtils.i(TAG, "getVersionInfoServer -> !sSocket.isConnected()");
                return versionInfo;
            }
            sOutputStream = sSocket.getOutputStream();
            sInputStream = sSocket.getInputStream();
        } catch (IOException e1) {
            // If either stream cannot be obtained, the whole exchange is skipped and the result
            // stays -257.
            isSocketOK = false;
        }
        if (isSocketOK) {
            // Zeroes all 412 bytes first, because each string is copied only for its own length
            // and the rest of its slot must be zero padding.
            Arrays.fill(longBuffer, (byte) 0);
            // Frame header: command 119 as a 4-byte int at offset 0, encoded by
            // Functions.IntToBytes; the reply accepted below must carry 219, the request plus 100.
            Functions.IntToBytes(119, longBuffer, 0); // CMD
            // Username bytes, in the platform default charset, start at 4; the password slot
            // begins at 36, leaving 32 bytes for the name.
            System.arraycopy(strUsername.getBytes(), 0, longBuffer, 4, strUsername.getBytes().length); //Username
            // Password slot spans 36 to 67, and the device id follows directly at 68.
            System.arraycopy(password.getBytes(), 0, longBuffer, 36, password.getBytes().length); //Password
            // Device id fills 68 to 71; bytes 72 to 411 stay zero.
            Functions.IntToBytes(nDevID, longBuffer, 68); // dev id
            try {
                // Sends the full 412-byte buffer, although only the first 72 bytes carry data.
                sOutputStream.write(longBuffer, 0, 412);
                sOutputStream.flush();
            } catch (IOException e) {
                // On a failed write each stream and the socket are closed in their own try, so one
                // failing close does not stop the next; the -257 default is then returned.
                if (sOutputStream != null) {
                    try {
                        sOutputStream.close();
                    } catch (IOException ex) {
                    }
                }
                if (sInputStream != null) {
                    try {
                        sInputStream.close();
                    } catch (IOException ex) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException ex) {
                }
                return versionInfo;
            }
            // Cleared again so that bytes left over from the request cannot be parsed as part of
            // the reply.
            Arrays.fill(longBuffer, (byte) 0);
            boolean bReadOK = false;
            int nReadTimeCount = 0;
            // Polls at most 5 times, sleeping 1000 ms whenever less than a full frame is buffered,
            // so the method waits roughly 5 seconds for the reply before returning -257.
            while (nReadTimeCount < 5) {
                final int nSingleCMDLength = 412;
                try {
                    // Reads only after all 412 reply bytes are available, so a partial frame is
                    // never parsed; a reply arriving after the fifth check is ignored.
                    if (sInputStream.available() < nSingleCMDLength) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupted sleep is only logged and still counts as one of the 5
                            // attempts.
                            e.printStackTrace();
                        }
                        nReadTimeCount++;
                    } else {
                        // One read of up to 412 bytes into the cleared buffer; bReadOK then allows
                        // parsing.
                        sInputStream.read(longBuffer, 0, nSingleCMDLength);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    // An I/O error ends polling with bReadOK false, leaving -257 so getVersionInfo
                    // can fall back to the relay.
                    e.printStackTrace();
                    break;
                }
            }
            if (bReadOK) {
                // Reply header: command word at 0 and result value at 4, both decoded by
                // Functions.BytesToInt.
                int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                int nResultValue = Functions.BytesToInt(longBuffer, 4);
                // Only reply command 219 is handled; any other command leaves the result at -257.
                if (nResultCmd == 219) {
                    // Called with false here and on the other direct paths, and with true on every
                    // relay path, once a reply with the expected command has arrived.
                    Functions.changeMRParam(nDevID, false);
                    LogUtils.i(TAG, "getVersionInfoServer -> resultCmd = " + nResultCmd + " resultValue = " + nResultValue);
                    // Value 1001 means a version block follows; any other value is treated as an
                    // error whose description sits at offset 8.
                    if (nResultValue == 1001) { // 固件获取成功
                        versionInfo.setnResult(256); //获取固件版本成功
                        // APP版本
                        int nSingleStringLength = 0;
                        // Every text field is a zero-terminated byte run inside a fixed slot:
                        // bytes are counted from the slot start until the first 0 or the slot
                        // width. For bytes '2', '.', '1', 0 at offset 8 the count is 3 and the
                        // string becomes "2.1"; a slot with no 0 gives all 64 bytes. The APP
                        // version slot spans 8 to 71.
                        for (int i=0; i<64; i++) {
                            // Casting a byte to char keeps negative bytes non-zero, so only a real
                            // 0 byte ends the count.
                            char temp = (char) longBuffer[8 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        // A zero-length array is valid here, so an empty slot yields an empty
                        // string rather than null.
                        byte[] singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 8, singleStringBuf, 0, nSingleStringLength);
                        // Decoded with the platform default charset, the same charset used when
                        // encoding the request strings.
                        versionInfo.setStrAPPVersion(new String(singleStringBuf));
                        // APP更新时间
                        nSingleStringLength = 0;
                        // APP date slot: 10 bytes at 72 to 81, right after the 64-byte APP version
                        // slot.
                        for (int i=0; i<10; i++) {
                            char temp = (char) longBuffer[72 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 72, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrAPPVersionDate(new String(singleStringBuf));
                        // KEL版本
                        nSingleStringLength = 0;
                        // KEL version slot: 64 bytes at 82 to 145.
                        for (int i=0; i<64; i++) {
                            char temp = (char) longBuffer[82 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 82, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrKelVersion(new String(singleStringBuf));
                        // KEL更新时间
                        nSingleStringLength = 0;
                        // KEL date slot: 10 bytes at 146 to 155.
                        for (int i=0; i<10; i++) {
                            char temp = (char) longBuffer[146 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 146, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrKelVersionDate(new String(singleStringBuf));
                        // 硬件版本
                        nSingleStringLength = 0;
                        // Hardware version slot: 64 bytes at 156 to 219.
                        for (int i=0; i<64; i++) {
                            char temp = (char) longBuffer[156 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 156, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrHWVersion(new String(singleStringBuf));
                        // 硬件更新时间
                        nSingleStringLength = 0;
                        // Hardware date slot: 10 bytes at 220 to 229.
                        for (int i=0; i<10; i++) {
                            char temp = (char) longBuffer[220 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 220, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrHWVersionDate(new String(singleStringBuf));
                        // 固件更新信息
                        versionInfo.setnDeviceVersionUpdateInformation(longBuffer[230]); //是否有新固件更新
                        // Reads a 4-byte int at 231 to 234, right after the single update byte at
                        // 230, so this int does not start on a multiple of 4.
                        versionInfo.setnDeviceVersionUpdate(Functions.BytesToInt(longBuffer, 231)); // 前端是否提示更新
                        nSingleStringLength = 0;
                        // New version name: up to 32 bytes at 235 to 266; reply bytes 267 to 411
                        // are not read.
                        for (int i=0; i<32; i++) {
                            char temp = (char) longBuffer[235 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 235, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrDeviceNewVersionName(new String(singleStringBuf));
                    }
                    else {
                        // Error description is the int at 8 to 11, the same bytes that begin the
                        // APP version text on success.
                        int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                        LogUtils.i(TAG, "getVersionInfoServer -> resultDesc = " + nResultDesc);
                        // Only descriptions 1011, 1012 and 1013 are translated; any other value
                        // falls through, the result stays -257, and getVersionInfo then retries
                        // through the relay.
                        switch (nResultDesc) {
                            case 1012: //用户不在线
                                versionInfo.setnResult(-261);
                                break;
                            case 1011: //用户没有ADMIN权限
                                versionInfo.setnResult(-260);
                                break;
                            case 1013: //用户名或密码错误
                                versionInfo.setnResult(-259);
                                break;
                        }
                    }
                }
            }
            // Normal-path cleanup closes output, input and socket in that order and only logs an
            // exception.
            try {
                sOutputStream.close();
                sInputStream.close();
                sSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Logs the final code, which is still -257 whenever no branch above replaced it.
        LogUtils.i(TAG, "getVersionInfoServer -> return result = " + versionInfo.getnResult());
        return versionInfo;
    }

    /**
     * Public relay variant of the version query for old-version logins. It sends command 119 with
     * OS type, domain, port, plain credentials and device id in a 256-byte frame and waits up to 5
     * seconds for a 412-byte reply. Reply offsets and result codes match getVersionInfoServer,
     * except that changeMRParam receives true.
     */
    public static VersionConfigInfo getVersionInfoFromMRServer(String sDomain, String strUsername, String password, int nPort, int nDevID) {
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        // Same -257 default as the direct worker. getVersionInfo does not retry after this relay
        // call, so a -257 from here reaches the caller as the final result.
        versionInfo.setnResult(-257);
        // Passes null and 0 as the first two arguments along with 8000 and the device id; unlike
        // the direct workers, the device IP is never used.
        Socket sSocket = Functions.connectToMRServer(null, 0, 8000, nDevID);
        if (sSocket == null) {
            LogUtils.i(TAG, "getVersionInfoMRServer -> sSocket == null");
            return versionInfo;
        }
        InputStream sInputStream = null;
        OutputStream sOutputStream = null;
        boolean isSocketOK = true;
        try {
            if (!sSocket.isConnected()) {
                LogUtils.i(TAG, "getVersionInfoMRServer -> !sSocket.isConnected()");
                return versionInfo;
            }
            sOutputStream = sSocket.getOutputStream();
            sInputStream = sSocket.getInputStream();
        } catch (IOException e1) {
            isSocketOK = false;
        }
        if (isSocketOK) {
            Arrays.fill(longBuffer, (byte) 0);
            // Relay frame layout: command at 0, Defines.OS_PHONE_TYPE at 4, domain from 8, port at
            // 58, username from 62, password from 94, device id at 126.
            Functions.IntToBytes(119, longBuffer, 0); //CMD
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4); // OS_Type
            // Domain, username and password are each copied only when non-null; a null leaves that
            // slot as zeros.
            if (sDomain != null) {
                // Domain slot spans 8 to 57, 50 bytes in front of the port int at 58.
                System.arraycopy(sDomain.getBytes(), 0, longBuffer, 8, sDomain.getBytes().length); //Domain
            }
            // Port fills 58 to 61, so the username slot begins at 62.
            Functions.IntToBytes(nPort, longBuffer, 58); // nPort
            if (strUsername != null) {
                // Username slot spans 62 to 93, 32 bytes.
                System.arraycopy(strUsername.getBytes(), 0, longBuffer, 62, strUsername.getBytes().length); //Username
            }
            if (password != null) {
                // Plain password slot spans 94 to 125, 32 bytes; the EX relay workers put a
                // marker, salt and ciphertext into this same region instead.
                System.arraycopy(password.getBytes(), 0, longBuffer, 94, password.getBytes().length); //Password
            }
            // Device id at 126 to 129 is the last field; the rest of the first 256 bytes stays
            // zero.
            Functions.IntToBytes(nDevID, longBuffer, 126); // dev id
            try {
                // Sends only the first 256 bytes of longBuffer, yet the poll below waits for a
                // full 412-byte reply.
                sOutputStream.write(longBuffer, 0, 256);
                sOutputStream.flush();
            } catch (IOException e) {
                if (sOutputStream != null) {
                    try {
                        sOutputStream.close();
                    } catch (IOException ex) {
                    }
                }
                if (sInputStream != null) {
                    try {
                        sInputStream.close();
                    } catch (IOException ex) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException ex) {
                }
                return versionInfo;
            }
            Arrays.fill(longBuffer, (byte) 0);
            boolean bReadOK = false;
            int nReadTimeCount = 0;
            // Same 5 polls of 1000 ms as the direct worker, each needing 412 buffered bytes before
            // reading.
            while (nReadTimeCount < 5) {
                try {
                    if (sInputStream.available() < 412) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimeCount++;
                    }
                    else {
                        sInputStream.read(longBuffer, 0, 412);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if (bReadOK) {
                // Header parsing matches getVersionInfoServer: command word at 0, value at 4.
                int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                int nResultValue = Functions.BytesToInt(longBuffer, 4);
                LogUtils.i(TAG, "getVersionInfoMRServer -> resultCmd = " + nResultCmd + " resultValue = " + nResultValue);
                // Only reply command 219 is handled; anything else keeps -257.
                if (nResultCmd == 219) {
                    // true here, where the direct workers pass false at the same point.
                    Functions.changeMRParam(nDevID, true);
                    // On 1001 the version block uses the same offsets as the direct reply: APP
                    // version 8, APP date 72, KEL version 82, KEL date 146, hardware version 156,
                    // hardware date 220, update byte 230, update int 231, new version name 235.
                    if (nResultValue == 1001) { // 固件获取成功
                        versionInfo.setnResult(256); //获取固件版本成功
                        // APP版本
                        int nSingleStringLength = 0;
                        // Same zero-terminated scan as the direct worker: count bytes until the
                        // first 0 or the end of the 64-byte slot.
                        for (int i=0; i<64; i++) {
                            char temp = (char) longBuffer[8 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        byte[] singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 8, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrAPPVersion(new String(singleStringBuf));
                        // APP更新时间
                        nSingleStringLength = 0;
                        for (int i=0; i<10; i++) {
                            char temp = (char) longBuffer[72 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 72, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrAPPVersionDate(new String(singleStringBuf));
                        // KEL版本
                        nSingleStringLength = 0;
                        for (int i=0; i<64; i++) {
                            char temp = (char) longBuffer[82 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 82, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrKelVersion(new String(singleStringBuf));
                        // KEL更新时间
                        nSingleStringLength = 0;
                        for (int i=0; i<10; i++) {
                            char temp = (char) longBuffer[146 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 146, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrKelVersionDate(new String(singleStringBuf));
                        // 硬件版本
                        nSingleStringLength = 0;
                        for (int i=0; i<64; i++) {
                            char temp = (char) longBuffer[156 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 156, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrHWVersion(new String(singleStringBuf));
                        // 硬件更新时间
                        nSingleStringLength = 0;
                        for (int i=0; i<10; i++) {
                            char temp = (char) longBuffer[220 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 220, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrHWVersionDate(new String(singleStringBuf));
                        // 固件更新信息
                        versionInfo.setnDeviceVersionUpdateInformation(longBuffer[230]); //是否有新固件更新
                        // Update int is read from 231 to 234, right after the single byte at 230,
                        // not on a 4-byte boundary.
                        versionInfo.setnDeviceVersionUpdate(Functions.BytesToInt(longBuffer, 231)); // 前端是否提示更新
                        nSingleStringLength = 0;
                        for (int i=0; i<32; i++) {
                            char temp = (char) longBuffer[235 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 235, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrDeviceNewVersionName(new String(singleStringBuf));
                    }
                    else {
                        // Error description is the int at offset 8; only 1011, 1012 and 1013 are
                        // translated.
                        int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                        LogUtils.i(TAG, "getVersionInfoMRServer -> resultDesc = " + nResultDesc);
                        // Unlisted descriptions keep -257, and since getVersionInfo makes no
                        // further attempt after the relay, that value reaches the caller.
                        switch (nResultDesc) {
                            case 1012: //用户不在线
                                versionInfo.setnResult(-261);
                                break;
                            case 1011: //用户没有ADMIN权限
                                versionInfo.setnResult(-260);
                                break;
                            case 1013: //用户名或密码错误
                                versionInfo.setnResult(-259);
                                break;
                        }
                    }
                }
            }
            // Closes output, input and socket in order; an exception is only logged.
            try {
                sOutputStream.close();
                sInputStream.close();
                sSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i(TAG, "getVersionInfoMRServer -> return result = " + versionInfo.getnResult());
        return versionInfo;
    }


    /**
     * Relay version query for new-version logins. The 256-byte frame follows the plain relay
     * layout except for the password region: a four-byte marker, a fresh 16-character salt, and
     * the password encrypted first with LoginHelper.sRandomKey and then with the salt. It waits up
     * to 10 seconds for a 412-byte reply and parses it like getVersionInfoFromMRServer.
     */
    private static VersionConfigInfo getVersionInfoFromMRServerEX(String sDomain, String strUsername, String password, int nPort, int nDevID) {
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        // -257 default; getVersionInfo returns whatever this call produces.
        versionInfo.setnResult(-257);
        final int[] nNeedUpdate = new int[0];
        // Uses the five-argument connectToMRServer overload with the same first four values as the
        // plain relay query.
        Socket sSocket = Functions.connectToMRServer(null, 0, 8000, nDevID, nNeedUpdate);
        if (sSocket == null) {
            LogUtils.i(TAG, "getVersionInfoMRServerEX -> sSocket == null");
            return versionInfo;
        }
        InputStream sInputStream = null;
        OutputStream sOutputStream = null;
        boolean isSocketOK = true;
        try {
            if (!sSocket.isConnected()) {
                LogUtils.i(TAG, "getVersionInfoMRServerEX -> !sSocket.isConnected()");
                return versionInfo;
            }
            sOutputStream = sSocket.getOutputStream();
            sInputStream = sSocket.getInputStream();
        } catch (IOException e1) {
            isSocketOK = false;
        }
        if (isSocketOK) {
            // Cleared so that every slot not written below, including the space after the
            // ciphertext tail, is zero.
            Arrays.fill(longBuffer, (byte) 0);
            Functions.IntToBytes(119, longBuffer, 0); //CMD
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4); // OS_Type
            // Domain copied from 8 only when non-null, as in the plain relay frame.
            if (sDomain != null) {
                System.arraycopy(sDomain.getBytes(), 0, longBuffer, 8, sDomain.getBytes().length); //Domain
            }
            // Port int at 58 to 61, username from 62 when non-null.
            Functions.IntToBytes(nPort, longBuffer, 58); // nPort
            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, longBuffer, 62, strUsername.getBytes().length); //Username
            }
            // Holds the ciphertext and starts as 112 zero bytes, so if the password is null or
            // encryption throws, 100 zero bytes are still copied into the frame at 130.
            byte[] temp = new byte[112];
            Arrays.fill(temp, (byte) 0);
            // Marker, salt and ciphertext are written only for a non-null password; otherwise
            // bytes 94 to 125 stay zero.
            if (password != null) {
                // 密文标记
                longBuffer[94] = 0x7f;
                longBuffer[95] = 0x6f;
                longBuffer[96] = 0x5f;
                longBuffer[97] = 0x64;
                // A new salt is generated on every call, so two requests with the same password
                // carry different ciphertext.
                final int nSaltLength = 16;
                String sSalt = Functions.getCharAndNumr(nSaltLength); // 密码盐值，长度16
                // The salt goes in clear from 98; 16 single-byte characters fill 98 to 113, ending
                // where the ciphertext begins at 114.
                System.arraycopy(sSalt.getBytes(), 0, longBuffer, 98, sSalt.getBytes().length); //盐值
                try {
                    // Inner call encrypts the password bytes with LoginHelper.sRandomKey; the
                    // outer call encrypts that result with the salt bytes.
                    temp = Functions.encrypt(Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes()), sSalt.getBytes());
                    // The ciphertext is split around the device id: its first 12 bytes fill 114 to
                    // 125, and the rest continues from 130, after the id at 126.
                    System.arraycopy(temp, 0, longBuffer, 114, 12); //密码的前12个字节
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Device id is written at 126 through the long overload of IntToBytes, after the first
            // ciphertext part and before the tail is copied at 130.
            Functions.IntToBytes((long) nDevID, longBuffer, 126); // dev id
            // Copies ciphertext bytes 12 onward to offset 130; a 48-byte ciphertext, for example,
            // puts 36 bytes at 130 to 165, inside the 256 bytes sent.
            System.arraycopy(temp, 12, longBuffer, 130, temp.length - 12);
            try {
                // Sends the first 256 bytes, which contain every field written above.
                sOutputStream.write(longBuffer, 0, 256);
                sOutputStream.flush();
            } catch (IOException e) {
                if (sOutputStream != null) {
                    try {
                        sOutputStream.close();
                    } catch (IOException ex) {
                    }
                }
                if (sInputStream != null) {
                    try {
                        sInputStream.close();
                    } catch (IOException ex) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException ex) {
                }
                return versionInfo;
            }
            Arrays.fill(longBuffer, (byte) 0);
            boolean bReadOK = false;
            int nReadTimeCount = 0;
            // Waits up to 10 polls of 1000 ms, twice as long as the plain relay query, for a full
            // 412-byte reply.
            while (nReadTimeCount < 10) {
                try {
                    if (sInputStream.available() < 412) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimeCount++;
                    }
                    else {
                        sInputStream.read(longBuffer, 0, 412);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if (bReadOK) {
                // Header parsing and the accepted command 219 are the same as in
                // getVersionInfoFromMRServer.
                int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                int nResultValue = Functions.BytesToInt(longBuffer, 4);
                LogUtils.i(TAG, "getVersionInfoMRServerEX -> resultCmd = " + nResultCmd + " resultValue = " + nResultValue);
                if (nResultCmd == 219) {
                    // true, marking this as a relay reply in the same way as the plain relay
                    // query.
                    Functions.changeMRParam(nDevID, true);
                    if (nResultValue == 1001) { // 固件获取成功
                        versionInfo.setnResult(256); //获取固件版本成功
                        // APP版本
                        int nSingleStringLength = 0;
                        // Same slot scan as the other 412-byte workers; the loop variable is temp1
                        // because temp already names the ciphertext array in this method.
                        for (int i=0; i<64; i++) {
                            char temp1 = (char) longBuffer[8 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        byte[] singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 8, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrAPPVersion(new String(singleStringBuf));
                        // APP更新时间
                        nSingleStringLength = 0;
                        for (int i=0; i<10; i++) {
                            char temp1 = (char) longBuffer[72 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 72, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrAPPVersionDate(new String(singleStringBuf));
                        // KEL版本
                        nSingleStringLength = 0;
                        for (int i=0; i<64; i++) {
                            char temp1 = (char) longBuffer[82 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 82, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrKelVersion(new String(singleStringBuf));
                        // KEL更新时间
                        nSingleStringLength = 0;
                        for (int i=0; i<10; i++) {
                            char temp1 = (char) longBuffer[146 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 146, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrKelVersionDate(new String(singleStringBuf));
                        // 硬件版本
                        nSingleStringLength = 0;
                        for (int i=0; i<64; i++) {
                            char temp1 = (char) longBuffer[156 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 156, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrHWVersion(new String(singleStringBuf));
                        // 硬件更新时间
                        nSingleStringLength = 0;
                        for (int i=0; i<10; i++) {
                            char temp1 = (char) longBuffer[220 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 220, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrHWVersionDate(new String(singleStringBuf));
                        // 固件更新信息
                        versionInfo.setnDeviceVersionUpdateInformation(longBuffer[230]); //是否有新固件更新
                        // Update int read from 231 to 234, after the single update byte at 230.
                        versionInfo.setnDeviceVersionUpdate(Functions.BytesToInt(longBuffer, 231)); // 前端是否提示更新
                        nSingleStringLength = 0;
                        for (int i=0; i<32; i++) {
                            char temp1 = (char) longBuffer[235 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 235, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrDeviceNewVersionName(new String(singleStringBuf));
                    }
                    else {
                        // Error description at offset 8; only 1011, 1012 and 1013 change the
                        // result.
                        int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                        LogUtils.i(TAG, "getVersionInfoMRServerEX -> resultDesc = " + nResultDesc);
                        // Unlisted descriptions leave -257, which getVersionInfo returns unchanged
                        // because this is its final attempt.
                        switch (nResultDesc) {
                            case 1012: //用户不在线
                                versionInfo.setnResult(-261);
                                break;
                            case 1011: //用户没有ADMIN权限
                                versionInfo.setnResult(-260);
                                break;
                            case 1013: //用户名或密码错误
                                versionInfo.setnResult(-259);
                                break;
                        }
                    }
                }
            }
            // Closes output, input and socket in order; an exception is only logged.
            try {
                sOutputStream.close();
                sInputStream.close();
                sSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i(TAG, "getVersionInfoMRServerEX -> return result = " + versionInfo.getnResult());
        return versionInfo;
    }

    /**
     * Direct version query for new-version logins. Instead of credentials it sends device id, an
     * admin flag and the session handle in a 256-byte frame with command 0x013F, then waits up to
     * 10 seconds for a 256-byte reply with command 0x01a3. Reply text starts one byte later than
     * in the 412-byte format and the version slots are 32 bytes rather than 64. Descriptions -11
     * and -12 map to -276.
     */
    private static VersionConfigInfo getVersionInfoServerEX(String sConnectIP, int nConnectPort, int nDevID, LoginHandle loginHandle) {
        int connectTimeout = 2000;
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        // -257 default, which makes getVersionInfo try the encrypted relay.
        versionInfo.setnResult(-257);
        // Same 2000 connect argument as the other direct workers.
        Socket sSocket = Functions.connectToServer(sConnectIP, nConnectPort, connectTimeout);
        if (sSocket == null) {
            LogUtils.i(TAG, "getVersionInfoServerEX -> sSocket == null");
            return versionInfo;
        }
        InputStream sInputStream = null;
        OutputStream sOutputStream = null;
        boolean isSocketOK = true;
        try {
            if (!sSocket.isConnected()) {
                LogUtils.i(TAG, "getVersionInfoServerEX -> !sSocket.isConnected()");
                return versionInfo;
            }
            sOutputStream = sSocket.getOutputStream();
            sInputStream = sSocket.getInputStream();
        } catch (IOException e1) {
            isSocketOK = false;
        }
        if (isSocketOK) {
            Arrays.fill(shortBuffer, (byte) 0);
            // Command 0x013F is 319 in decimal, and the accepted reply 0x01a3 is 419, keeping the
            // request-plus-100 pattern of the credential-based commands.
            Functions.IntToBytes(0x013F, shortBuffer, 0); // CMD
            // Device id at 4 to 7.
            Functions.IntToBytes(nDevID, shortBuffer, 4); // Dev id
            // Byte 8 is a one-byte flag set to 1, which puts the next int at offset 9, off the
            // 4-byte boundary.
            shortBuffer[8] = 0x01; // AdminFlag
            // Session handle from loginHandle at 9 to 12; no username or password is sent on this
            // path.
            Functions.IntToBytes(loginHandle.getlHandle(), shortBuffer, 9); // Server handle
            try {
                // Sends the whole 256-byte buffer.
                sOutputStream.write(shortBuffer, 0, 256);
                sOutputStream.flush();
            } catch (IOException e) {
                if (sOutputStream != null) {
                    try {
                        sOutputStream.close();
                    } catch (IOException ex) {
                    }
                }
                if (sInputStream != null) {
                    try {
                        sInputStream.close();
                    } catch (IOException ex) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException ex) {
                }
                return versionInfo;
            }
            Arrays.fill(shortBuffer, (byte) 0);
            boolean bReadOK = false;
            int nReadTimeCount = 0;
            // Up to 10 polls one second apart, logging the buffered count each time, until 256
            // bytes are available.
            while (nReadTimeCount < 10) {
                final int nSingleCMDLength = 256;
                try {
                    int nAvailable = sInputStream.available();
                    LogUtils.i(TAG, "getVersionInfoServerEX: available size = " + nAvailable);
                    if (nAvailable < nSingleCMDLength) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimeCount++;
                    } else {
                        // The read count goes only to the log; any byte not filled by the read
                        // stays 0 from the clear above and parses as 0.
                        LogUtils.i(TAG, "getVersionInfoServerEX: read size = " + sInputStream.read(shortBuffer, 0, nSingleCMDLength));
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Logs whether a frame was read; false here always leaves -257.
            LogUtils.i(TAG, "getVersionInfoServerEX: reader finish " + bReadOK);
            if (bReadOK) {
                int nResultCmd = Functions.BytesToInt(shortBuffer, 0);
                int nResultValue = Functions.BytesToInt(shortBuffer, 4);
                LogUtils.i(TAG, "getVersionInfoServerEX -> resultCmd = " + nResultCmd + " resultValue = " + nResultValue);
                // Only 0x01a3 is handled; any other reply command keeps -257, so getVersionInfo
                // falls back to the relay.
                if (nResultCmd == 0x01a3) {
                    // false, as on the other direct paths.
                    Functions.changeMRParam(nDevID, false);
                    if (nResultValue == 1001) { // 固件获取成功
                        versionInfo.setnResult(256); //获取固件版本成功
                        // APP版本
                        int nSingleStringLength = 0;
                        // APP version slot is 32 bytes at 9 to 40; byte 8 is not read on success.
                        for (int i = 0; i < 32; i++) {
                            char temp = (char) shortBuffer[9 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            } else {
                                break;
                            }
                        }
                        byte[] singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(shortBuffer, 9, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrAPPVersion(new String(singleStringBuf));
                        // APP更新时间
                        nSingleStringLength = 0;
                        // APP date: 10 bytes at 41 to 50.
                        for (int i = 0; i < 10; i++) {
                            char temp = (char) shortBuffer[41 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            } else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(shortBuffer, 41, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrAPPVersionDate(new String(singleStringBuf));
                        // KEL版本
                        nSingleStringLength = 0;
                        // KEL version: 32 bytes at 51 to 82.
                        for (int i = 0; i < 32; i++) {
                            char temp = (char) shortBuffer[51 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            } else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(shortBuffer, 51, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrKelVersion(new String(singleStringBuf));
                        // KEL更新时间
                        nSingleStringLength = 0;
                        // KEL date: 10 bytes at 83 to 92.
                        for (int i = 0; i < 10; i++) {
                            char temp = (char) shortBuffer[83 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            } else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(shortBuffer, 83, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrKelVersionDate(new String(singleStringBuf));
                        // 硬件版本
                        nSingleStringLength = 0;
                        // Hardware version: 32 bytes at 93 to 124.
                        for (int i = 0; i < 32; i++) {
                            char temp = (char) shortBuffer[93 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            } else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(shortBuffer, 93, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrHWVersion(new String(singleStringBuf));
                        // 硬件更新时间
                        nSingleStringLength = 0;
                        // Hardware date: 10 bytes at 125 to 134.
                        for (int i = 0; i < 10; i++) {
                            char temp = (char) shortBuffer[125 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            } else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(shortBuffer, 125, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrHWVersionDate(new String(singleStringBuf));
                        // 固件更新信息
                        versionInfo.setnDeviceVersionUpdateInformation(shortBuffer[135]); //是否有新固件更新
                        // The update byte sits at 135 and the update int spans 136 to 139, which
                        // here lies on a 4-byte boundary.
                        versionInfo.setnDeviceVersionUpdate(Functions.BytesToInt(shortBuffer, 136)); // 前端是否提示更新
                        nSingleStringLength = 0;
                        // New version name: 32 bytes at 140 to 171; nothing after 171 is used.
                        for (int i = 0; i < 32; i++) {
                            char temp = (char) shortBuffer[140 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            } else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(shortBuffer, 140, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrDeviceNewVersionName(new String(singleStringBuf));
                    } else {
                        // Error description is the int at 8 to 11, overlapping the start of the
                        // text block used on success.
                        int nResultDesc = Functions.BytesToInt(shortBuffer, 8);
                        LogUtils.i(TAG, "getVersionInfoServerEX -> resultDesc = " + nResultDesc);
                        // Descriptions -11 and -12 both become -276 in addition to the three
                        // credential errors; any other value keeps -257 and triggers the relay
                        // fallback.
                        switch (nResultDesc) {
                            case -12: //设备不在线或不存在
                            case -11: //设备不存在
                                versionInfo.setnResult(-276);
                                break;
                            case 1012: //用户不在线
                                versionInfo.setnResult(-261);
                                break;
                            case 1011: //用户没有ADMIN权限
                                versionInfo.setnResult(-260);
                                break;
                            case 1013: //用户名或密码错误
                                versionInfo.setnResult(-259);
                                break;
                        }
                    }
                }
            }
            try {
                sOutputStream.close();
                // Both streams are non-null inside this block, because isSocketOK stays true only
                // when both getters returned.
                if (sInputStream != null) {
                    sInputStream.close();
                }
                sSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i(TAG, "getVersionInfoServerEX -> return result = " + versionInfo.getnResult());
        return versionInfo;
    }


    /**
     * Asks whether newer firmware is available, with the same validation and the same
     * direct-then-relay selection as getVersionInfo, but through the command 127 workers. Possible
     * results are 1019 or 1020 copied from the reply value, 256, one of the mapped error codes, or
     * -257. Which reply values give 256 differs between workers.
     */
    public static VersionConfigInfo getVersionUpdate(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        VersionConfigInfo configInfo = null;
        // Id and port must be positive; otherwise null is returned before any work.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return null;
        }
        // Decoded once and passed to every credential-based worker below.
        String decodedPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        // A null or empty username yields a non-null object with RESULT_CODE_FAIL_USER_NULL and no
        // network traffic.
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            VersionConfigInfo emptyInfo = new VersionConfigInfo();
            emptyInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return emptyInfo;
        }
        // Same version threshold as getVersionInfo picks the handle-based or the credential-based
        // family.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            // [SDK NEW VER]
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // Handle-based direct check, tried only when the stored IP parses as an address.
                configInfo = getVersionUpdateServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getnDevID(), loginHandle);
            }
            // Retries through the relay only on null or -257, so 1019, 1020, 256 and mapped errors
            // from the direct worker are final.
            if (configInfo == null || configInfo.getnResult() == -257) {
                // Encrypted relay check with domain, username and decoded password.
                configInfo = getVersionUpdateMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnPort(), deviceInfo.getnDevID());
            }
        } else {
            // [SDK OLD VER]
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // Old-version direct check with plain credentials in a 412-byte frame.
                configInfo = getVersionUpdateServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnDevID());
            }
            if (configInfo == null || configInfo.getnResult() == -257) {
                // Old-version relay check with plain credentials.
                configInfo = getVersionUpdateInfoFromMRServer(deviceInfo.getStrDomain(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnPort(), deviceInfo.getnDevID());
            }
        }
        // Non-null whenever validation passed, because both relay workers always return an object.
        return configInfo;
    }

    /**
     * Public relay update check for old-version logins. It sends command 127 in the plain 256-byte
     * relay layout and waits up to 5 seconds for a 412-byte reply with command 227. When the
     * command matches, any value other than 1019 or 1020 yields 256, and the old and new version
     * fields are parsed whatever the value.
     */
    public static VersionConfigInfo getVersionUpdateInfoFromMRServer(String sDomain, String strUsername, String password, int nPort, int nDevID) {
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        // -257 default, also what getVersionUpdate returns when this final relay attempt gets no
        // usable reply.
        versionInfo.setnResult(-257);
        Socket sSocket = null;
        final int[] nNeedUpdate = new int[0];
        // Five-argument overload with 5000 as the third argument, lower than the 8000 used by the
        // version-query relay.
        sSocket = Functions.connectToMRServer(null, 0, 5000, nDevID, nNeedUpdate);
        if (sSocket == null) {
            return versionInfo;
        }
        InputStream sInputStream = null;
        OutputStream sOutputStream = null;
        boolean isSocketOK = true;
        try {
            if (!sSocket.isConnected()) {
                return versionInfo;
            }
            sOutputStream = sSocket.getOutputStream();
            sInputStream = sSocket.getInputStream();
        } catch (IOException e1) {
            isSocketOK = false;
        }
        if (isSocketOK) {
            Arrays.fill(longBuffer, (byte) 0);
            // Command 127 at 0, followed by the same relay fields and offsets as
            // getVersionInfoFromMRServer: OS type 4, domain 8, port 58, username 62, password 94,
            // device id 126.
            Functions.IntToBytes(127, longBuffer, 0); //CMD
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4); // OS_Type
            if (sDomain != null) {
                System.arraycopy(sDomain.getBytes(), 0, longBuffer, 8, sDomain.getBytes().length); //Domain
            }
            Functions.IntToBytes(nPort, longBuffer, 58); // nPort
            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, longBuffer, 62, strUsername.getBytes().length); //Username
            }
            if (password != null) {
                System.arraycopy(password.getBytes(), 0, longBuffer, 94, password.getBytes().length); //Password
            }
            Functions.IntToBytes(nDevID, longBuffer, 126); // dev id
            try {
                // Sends the first 256 bytes of the 412-byte buffer.
                sOutputStream.write(longBuffer, 0, 256);
                sOutputStream.flush();
            } catch (IOException e) {
                if (sOutputStream != null) {
                    try {
                        sOutputStream.close();
                    } catch (IOException ex) {
                    }
                }
                if (sInputStream != null) {
                    try {
                        sInputStream.close();
                    } catch (IOException ex) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException ex) {
                }
                sOutputStream = null;
                sInputStream = null;
                sSocket = null;
                return versionInfo;
            }
            Arrays.fill(longBuffer, (byte) 0);
            boolean bReadOK = false;
            int nReadTimeCount = 0;
            // Five polls of 1000 ms, each requiring all 412 reply bytes before reading.
            while (nReadTimeCount < 5) {
                try {
                    if (sInputStream.available() < 412) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimeCount++;
                    }
                    else {
                        sInputStream.read(longBuffer, 0, 412);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if (bReadOK) {
                int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                int nResultValue = Functions.BytesToInt(longBuffer, 4);
                // Reply command 227 is request 127 plus 100. Unlike the info workers, a mismatched
                // command is what sends control to the error-description branch.
                if (nResultCmd == 227) {
                    // true, as on every relay path.
                    Functions.changeMRParam(nDevID, true);
                    // 1019 and 1020 are stored as received; every other value, not only 1001,
                    // becomes 256.
                    if (nResultValue == 1019) { //设备是最新版本
                        versionInfo.setnResult(1019);
                    }
                    else if (nResultValue == 1020) { //设备版本头信息异常
                        versionInfo.setnResult(1020);
                    }
                    else {
                        versionInfo.setnResult(256);
                    }
                    // Old version number is the int at 8 to 11; the text fields follow from 12.
                    versionInfo.setnOldVersionNum(Functions.BytesToInt(longBuffer, 8)); // 旧版本号
                    // 旧版本信息
                    int nSingleStringLength = 0;
                    // Old version name: 32 bytes at 12 to 43, counted up to the first 0.
                    for (int i=0; i<32; i++) {
                        char temp = (char) longBuffer[12 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    byte[] singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(longBuffer, 12, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrOldVersionName(new String(singleStringBuf));
                    // 旧版本时间
                    nSingleStringLength = 0;
                    // Old version time: 20 bytes at 44 to 63.
                    for (int i=0; i<20; i++) {
                        char temp = (char) longBuffer[44 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(longBuffer, 44, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrOldVersionUpdateTime(new String(singleStringBuf));
                    // New version number is the int at 64 to 67.
                    versionInfo.setnNewVersionNum(Functions.BytesToInt(longBuffer, 64)); // 新版本号
                    //新版本信息
                    nSingleStringLength = 0;
                    // New version name: 32 bytes at 68 to 99.
                    for (int i=0; i<32; i++) {
                        char temp = (char) longBuffer[68 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(longBuffer, 68, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrNewVersionName(new String(singleStringBuf));
                    //新版本时间
                    nSingleStringLength = 0;
                    // New version time: 20 bytes at 100 to 119.
                    for (int i=0; i<20; i++) {
                        char temp = (char) longBuffer[100 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(longBuffer, 100, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrNewVersionUpdateTime(new String(singleStringBuf));
                    //新版本描述
                    nSingleStringLength = 0;
                    // New version description: 64 bytes at 120 to 183; the rest of the 412-byte
                    // reply is not read.
                    for (int i=0; i<64; i++) {
                        char temp = (char) longBuffer[120 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(longBuffer, 120, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrNewVersionFunction(new String(singleStringBuf));
                }
                else {
                    // Reached when the reply command is not 227; the int at 8 is mapped to -259,
                    // -260 or -261, and any other value keeps -257.
                    int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                    switch (nResultDesc) {
                        case 1012: //用户不在线
                            versionInfo.setnResult(-261);
                            break;
                        case 1011: //用户没有ADMIN权限
                            versionInfo.setnResult(-260);
                            break;
                        case 1013: //用户名或密码错误
                            versionInfo.setnResult(-259);
                            break;
                    }
                }
            }
            // Closes output, input and socket in that order; an exception is only logged.
            try {
                if (sOutputStream != null) {
                    sOutputStream.close();
                }
                if (sInputStream != null) {
                    sInputStream.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionInfo;
    }


    /**
     * Relay update check for new-version logins. If Functions.pingNetwork returns false it returns
     * -257 without opening a socket. Otherwise it sends command 127 with the encrypted password
     * region in a 256-byte frame and waits up to 5 seconds for a 412-byte reply. Only values 1019,
     * 1020 and 1001 set the result, so a command-227 reply with another value keeps -257 although
     * its fields are still parsed.
     */
    private static VersionConfigInfo getVersionUpdateMRServerEX(String sDomain, String strUsername, String password, int nPort, int nDevID) {
        LogUtils.i(TAG, "getVersionUpdateMRServerEX: start");
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        versionInfo.setnResult(-257);
        // The network check comes first and, when it fails, skips the socket entirely.
        if (Functions.pingNetwork() == false) {
            LogUtils.i(TAG, "getVersionUpdateMRServerEX: net invalid");
        }
        else {
            // Four-argument connectToMRServer with 5000 and the device id.
            Socket sSocket = Functions.connectToMRServer(null, 0, 5000, nDevID);
            if (sSocket == null) {
                LogUtils.i(TAG, "getVersionUpdateMRServerEX: sSocket == null");
            }
            else {
                LogUtils.i(TAG, "getVersionUpdateMRServerEX: sSocket succeed");
                InputStream sInputStream = null;
                OutputStream sOutputStream = null;
                boolean isSocketOK = true;
                try {
                    // Returning here leaves the -257 default.
                    if (!sSocket.isConnected()) {
                        return versionInfo;
                    }
                    sOutputStream = sSocket.getOutputStream();
                    sInputStream = sSocket.getInputStream();
                } catch (IOException e1) {
                    isSocketOK = false;
                }
                if (isSocketOK) {
                    // Bytes 0 to 93 follow the plain relay layout; only the password region from
                    // 94 differs.
                    Arrays.fill(longBuffer, (byte) 0);
                    Functions.IntToBytes(127, longBuffer, 0); //CMD
                    Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4); // OS_Type
                    if (sDomain != null) {
                        System.arraycopy(sDomain.getBytes(), 0, longBuffer, 8, sDomain.getBytes().length); //Domain
                    }
                    Functions.IntToBytes(nPort, longBuffer, 58); // nPort
                    if (strUsername != null) {
                        System.arraycopy(strUsername.getBytes(), 0, longBuffer, 62, strUsername.getBytes().length); //Username
                    }
                    // 112 zero bytes; when the password is null or encryption throws, the copy at
                    // 130 still sends 100 zero bytes.
                    byte[] temp = new byte[112];
                    Arrays.fill(temp, (byte) 0);
                    // Marker, salt and ciphertext are written only for a non-null password.
                    if (password != null) {
                        // 密文标记
                        longBuffer[94] = 0x7f;
                        longBuffer[95] = 0x6f;
                        longBuffer[96] = 0x5f;
                        longBuffer[97] = 0x64;
                        // A fresh 16-character salt for every call, sent in clear from 98.
                        final int nSaltLength = 16;
                        String sSalt = Functions.getCharAndNumr(nSaltLength); // 密码盐值，长度16
                        System.arraycopy(sSalt.getBytes(), 0, longBuffer, 98, sSalt.getBytes().length); //盐值
                        try {
                            // Password encrypted with LoginHelper.sRandomKey, then the result
                            // encrypted with the salt.
                            temp = Functions.encrypt(Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes()), sSalt.getBytes());
                            // First 12 ciphertext bytes occupy 114 to 125, right after the salt.
                            System.arraycopy(temp, 0, longBuffer, 114, 12); //密码的前12个字节
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Device id at 126 separates the two parts of the ciphertext.
                    Functions.IntToBytes((long) nDevID, longBuffer, 126); // dev id
                    // Remaining ciphertext from its byte 12 is copied to 130 onward.
                    System.arraycopy(temp, 12, longBuffer, 130, temp.length - 12);
                    try {
                        // Sends the first 256 bytes of the buffer.
                        sOutputStream.write(longBuffer, 0, 256);
                        sOutputStream.flush();
                    } catch (IOException e) {
                        // Each close has its own try so a failure in one does not stop the others;
                        // -257 is returned afterwards.
                        try {
                            if (sOutputStream != null) {
                                sOutputStream.close();
                            }
                        } catch (IOException ex) {
                        }
                        try {
                            if (sInputStream != null) {
                                sInputStream.close();
                            }
                        } catch (IOException ex) {
                        }
                        try {
                            sSocket.close();
                        } catch (IOException ex) {
                        }
                        sInputStream = null;
                        sOutputStream = null;
                        sSocket = null;
                        return versionInfo;
                    }
                    Arrays.fill(longBuffer, (byte) 0);
                    boolean bReadOK = false;
                    int nReadTimeCount = 0;
                    // Five polls of 1000 ms for a full 412-byte reply.
                    while (nReadTimeCount < 5) {
                        try {
                            if (sInputStream.available() < 412) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nReadTimeCount++;
                            }
                            else {
                                sInputStream.read(longBuffer, 0, 412);
                                bReadOK = true;
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    if (bReadOK) {
                        int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                        int nResultValue = Functions.BytesToInt(longBuffer, 4);
                        // Debug log of the header command and value.
                        LogUtils.d(TAG, "getVersionUpdateMRServerEX: " + nResultCmd + " " + nResultValue);
                        // Accepts reply command 227; any other command leads to the
                        // error-description branch.
                        if (nResultCmd == 227) {
                            Functions.changeMRParam(nDevID, true);
                            // 1019 and 1020 are copied, 1001 becomes 256, and any other value
                            // leaves -257.
                            if (nResultValue == 1019) { //设备是最新版本
                                versionInfo.setnResult(1019);
                            }
                            else if (nResultValue == 1020) { //设备版本头信息异常
                                versionInfo.setnResult(1020);
                            }
                            else if (nResultValue == 1001) { // 有新版本需要更新
                                versionInfo.setnResult(256); //有新版本需要更新
                            }
                            // Field offsets match getVersionUpdateInfoFromMRServer: old number at
                            // 8, old name 12 to 43, old time 44 to 63, new number 64, new name 68
                            // to 99, new time 100 to 119, description 120 to 183.
                            versionInfo.setnOldVersionNum(Functions.BytesToInt(longBuffer, 8)); // 旧版本号
                            // 旧版本信息
                            int nSingleStringLength = 0;
                            // Same zero-terminated count as elsewhere, capped at the 32-byte
                            // old-name slot.
                            for (int i=0; i<32; i++) {
                                char temp1 = (char) longBuffer[12 + i];
                                if (temp1 != '\0') {
                                    nSingleStringLength++;
                                }
                                else {
                                    break;
                                }
                            }
                            byte[] singleStringBuf = new byte[nSingleStringLength];
                            Arrays.fill(singleStringBuf, (byte) 0);
                            System.arraycopy(longBuffer, 12, singleStringBuf, 0, nSingleStringLength);
                            versionInfo.setStrOldVersionName(new String(singleStringBuf));
                            // 旧版本时间
                            nSingleStringLength = 0;
                            for (int i=0; i<20; i++) {
                                char temp1 = (char) longBuffer[44 + i];
                                if (temp1 != '\0') {
                                    nSingleStringLength++;
                                }
                                else {
                                    break;
                                }
                            }
                            singleStringBuf = new byte[nSingleStringLength];
                            Arrays.fill(singleStringBuf, (byte) 0);
                            System.arraycopy(longBuffer, 44, singleStringBuf, 0, nSingleStringLength);
                            versionInfo.setStrOldVersionUpdateTime(new String(singleStringBuf));
                            versionInfo.setnNewVersionNum(Functions.BytesToInt(longBuffer, 64)); // 新版本号
                            //新版本信息
                            nSingleStringLength = 0;
                            for (int i=0; i<32; i++) {
                                char temp1 = (char) longBuffer[68 + i];
                                if (temp1 != '\0') {
                                    nSingleStringLength++;
                                }
                                else {
                                    break;
                                }
                            }
                            singleStringBuf = new byte[nSingleStringLength];
                            Arrays.fill(singleStringBuf, (byte) 0);
                            System.arraycopy(longBuffer, 68, singleStringBuf, 0, nSingleStringLength);
                            versionInfo.setStrNewVersionName(new String(singleStringBuf));
                            //新版本时间
                            nSingleStringLength = 0;
                            for (int i=0; i<20; i++) {
                                char temp1 = (char) longBuffer[100 + i];
                                if (temp1 != '\0') {
                                    nSingleStringLength++;
                                }
                                else {
                                    break;
                                }
                            }
                            singleStringBuf = new byte[nSingleStringLength];
                            Arrays.fill(singleStringBuf, (byte) 0);
                            System.arraycopy(longBuffer, 100, singleStringBuf, 0, nSingleStringLength);
                            versionInfo.setStrNewVersionUpdateTime(new String(singleStringBuf));
                            //新版本描述
                            nSingleStringLength = 0;
                            for (int i=0; i<64; i++) {
                                char temp1 = (char) longBuffer[120 + i];
                                if (temp1 != '\0') {
                                    nSingleStringLength++;
                                }
                                else {
                                    break;
                                }
                            }
                            singleStringBuf = new byte[nSingleStringLength];
                            Arrays.fill(singleStringBuf, (byte) 0);
                            System.arraycopy(longBuffer, 120, singleStringBuf, 0, nSingleStringLength);
                            versionInfo.setStrNewVersionFunction(new String(singleStringBuf));
                        }
                        else {
                            // Error description at 8; only 1011, 1012 and 1013 are mapped, others
                            // keep -257.
                            int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                            switch (nResultDesc) {
                                case 1012: //用户不在线
                                    versionInfo.setnResult(-261);
                                    break;
                                case 1011: //用户没有ADMIN权限
                                    versionInfo.setnResult(-260);
                                    break;
                                case 1013: //用户名或密码错误
                                    versionInfo.setnResult(-259);
                                    break;
                            }
                        }
                    }
                    // Closes output, input and socket in order; an exception is only logged.
                    try {
                        if (sOutputStream != null) {
                            sOutputStream.close();
                        }
                        if (sInputStream != null) {
                            sInputStream.close();
                        }
                        if (sSocket != null) {
                            sSocket.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return versionInfo;
    }


    /**
     * Direct update check for new-version logins. It sends command 0x0147 with device id, admin
     * flag and session handle in a 256-byte frame and polls up to 5 times for a 256-byte reply
     * with command 427. Reply fields start one byte later than in the 412-byte update reply, and
     * descriptions -11 and -12 map to -276.
     */
    private static VersionConfigInfo getVersionUpdateServerEX(String sConnectIP, int nConnectPort, int nDevID, LoginHandle loginHandle) {
        LogUtils.i(TAG, "getVersionUpdateServerEX: start " + sConnectIP + " " + nConnectPort);
        int connectTimeout = 2000;
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        // -257 default, which makes getVersionUpdate fall back to the encrypted relay.
        versionInfo.setnResult(-257);
        Socket sSocket = Functions.connectToServer(sConnectIP, nConnectPort, connectTimeout);
        if (sSocket == null) {
            LogUtils.i(TAG, "getVersionUpdateServerEX: sSocket == null");
            return versionInfo;
        }
        InputStream sInputStream = null;
        OutputStream sOutputStream = null;
        boolean isSocketOK = true;
        try {
            if (!sSocket.isConnected()) {
                return versionInfo;
            }
            sOutputStream = sSocket.getOutputStream();
            sInputStream = sSocket.getInputStream();
        } catch (IOException e1) {
            isSocketOK = false;
        }
        if (isSocketOK) {
            Arrays.fill(shortBuffer, (byte) 0);
            // 0x0147 is 327 in decimal, so the expected reply 427 follows the request-plus-100
            // pattern although it is written in decimal below.
            Functions.IntToBytes(0x0147, shortBuffer, 0); // CMD
            // Device id at 4 to 7.
            Functions.IntToBytes(nDevID, shortBuffer, 4); // Dev id
            // One-byte flag at 8, which puts the handle at the unaligned offset 9.
            shortBuffer[8] = 0x01; // AdminFlag
            // Session handle at 9 to 12 stands in for credentials on this path.
            Functions.IntToBytes(loginHandle.getlHandle(), shortBuffer, 9); // Server handle
            try {
                LogUtils.i(TAG, "getVersionUpdateServerEX: write cmd = " + 0x0147);
                // Sends all 256 bytes.
                sOutputStream.write(shortBuffer, 0, 256);
                sOutputStream.flush();
            } catch (IOException e) {
                if (sOutputStream != null) {
                    try {
                        sOutputStream.close();
                    } catch (IOException ex) {
                    }
                }
                if (sInputStream != null) {
                    try {
                        sInputStream.close();
                    } catch (IOException ex) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException ex) {
                }
                sSocket = null;
                sOutputStream = null;
                sInputStream = null;
                return versionInfo;
            }
            Arrays.fill(shortBuffer, (byte) 0);
            boolean bReadOK = false;
            int nReadTimeCount = 0;
            // Five polls of 1000 ms, logging the buffered count each time, until 256 bytes are
            // available.
            while (nReadTimeCount < 5) {
                try {
                    int nAvailable = sInputStream.available();
                    LogUtils.i(TAG, "getVersionUpdateServerEX; reader size = " + nAvailable);
                    if (nAvailable < 256) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimeCount++;
                    }
                    else {
                        sInputStream.read(shortBuffer, 0, 256);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if (bReadOK) {
                int nResultCmd = Functions.BytesToInt(shortBuffer, 0);
                int nResultValue = Functions.BytesToInt(shortBuffer, 4);
                LogUtils.i(TAG, "getVersionUpdateServerEX: read ok nResultCmd = " + nResultCmd + " nResultValue = " + nResultValue);
                // Accepts reply 427; any other command leads to the error-description branch.
                if (nResultCmd == 427) {
                    // false, as on the other direct paths.
                    Functions.changeMRParam(nDevID, false);
                    // 1019 and 1020 are copied, 1001 becomes 256, and other values keep -257 while
                    // the fields below are still parsed.
                    if (nResultValue == 1019) { //设备是最新版本
                        versionInfo.setnResult(1019);
                    }
                    else if (nResultValue == 1020) { //设备版本头信息异常
                        versionInfo.setnResult(1020);
                    }
                    else if (nResultValue == 1001) { // 有新版本需要更新
                        versionInfo.setnResult(256); //有新版本需要更新
                    }
                    // Old version number is read from 9 to 12, one byte later than the offset 8
                    // used in the 412-byte reply.
                    versionInfo.setnOldVersionNum(Functions.BytesToInt(shortBuffer, 9)); // 旧版本号
                    // 旧版本信息
                    int nSingleStringLength = 0;
                    // Old version name: 32 bytes at 13 to 44.
                    for (int i=0; i<32; i++) {
                        char temp = (char) shortBuffer[13 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    byte[] singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(shortBuffer, 13, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrOldVersionName(new String(singleStringBuf));
                    // 旧版本时间
                    nSingleStringLength = 0;
                    // Old version time: 20 bytes at 45 to 64.
                    for (int i=0; i<20; i++) {
                        char temp = (char) shortBuffer[45 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(shortBuffer, 45, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrOldVersionUpdateTime(new String(singleStringBuf));
                    // New version number is the int at 65 to 68.
                    versionInfo.setnNewVersionNum(Functions.BytesToInt(shortBuffer, 65)); // 新版本号
                    //新版本信息
                    nSingleStringLength = 0;
                    // New version name: 32 bytes at 69 to 100.
                    for (int i=0; i<32; i++) {
                        char temp = (char) shortBuffer[69 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(shortBuffer, 69, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrNewVersionName(new String(singleStringBuf));
                    //新版本时间
                    nSingleStringLength = 0;
                    // New version time: 20 bytes at 101 to 120.
                    for (int i=0; i<20; i++) {
                        char temp = (char) shortBuffer[101 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(shortBuffer, 101, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrNewVersionUpdateTime(new String(singleStringBuf));
                    //新版本描述
                    nSingleStringLength = 0;
                    // Description: 64 bytes at 121 to 184.
                    for (int i=0; i<64; i++) {
                        char temp = (char) shortBuffer[121 + i];
                        if (temp != '\0') {
                            nSingleStringLength++;
                        }
                        else {
                            break;
                        }
                    }
                    singleStringBuf = new byte[nSingleStringLength];
                    Arrays.fill(singleStringBuf, (byte) 0);
                    System.arraycopy(shortBuffer, 121, singleStringBuf, 0, nSingleStringLength);
                    versionInfo.setStrNewVersionFunction(new String(singleStringBuf));
                }
                else {
                    // Error description is the int at 8 to 11.
                    int nResultDesc = Functions.BytesToInt(shortBuffer, 8);
                    LogUtils.i(TAG, "getVersionUpdateServerEX: read failed nResultDesc = " + nResultDesc);
                    // -11 and -12 become -276, the three credential codes map as elsewhere, and
                    // other values keep -257.
                    switch (nResultDesc) {
                        case -12: //设备不在线或不存在
                        case -11: //设备不存在
                            versionInfo.setnResult(-276);
                            break;
                        case 1012: //用户不在线
                            versionInfo.setnResult(-261);
                            break;
                        case 1011: //用户没有ADMIN权限
                            versionInfo.setnResult(-260);
                            break;
                        case 1013: //用户名或密码错误
                            versionInfo.setnResult(-259);
                            break;
                    }
                }
            }
            // Closes output, input and socket in order; an exception is only logged.
            try {
                if (sOutputStream != null) {
                    sOutputStream.close();
                }
                if (sInputStream != null) {
                    sInputStream.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionInfo;
    }

    /**
     * Direct update check for old-version logins. It sends command 127 with username at 4,
     * password at 36 and device id at 68 as a full 412-byte frame, then parses a 412-byte reply
     * using the relay update offsets. A null socket goes straight to returning -257.
     */
    private static VersionConfigInfo getVersionUpdateServer(String sConnectIP, int nConnectPort, String strUsername, String password, int nDevID) {
        LogUtils.i(TAG, "getVersionUpdateServer: " + sConnectIP + " " + nConnectPort);
        int connectTimeout = 2000;
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        versionInfo.setnResult(-257);
        // Same 2000 connect argument as the other direct workers.
        Socket sSocket = Functions.connectToServer(sConnectIP, nConnectPort, connectTimeout);
        if (sSocket == null) {
            LogUtils.i(TAG, "getVersionUpdateServer: sSocket == nul");
        }
        else {
            InputStream sInputStream = null;
            OutputStream sOutputStream = null;
            boolean isSocketOK = true;
            try {
                if (!sSocket.isConnected()) {
                    return versionInfo;
                }
                sOutputStream = sSocket.getOutputStream();
                sInputStream = sSocket.getInputStream();
            } catch (IOException e1) {
                isSocketOK = false;
            }
            if (isSocketOK) {
                Arrays.fill(longBuffer, (byte) 0);
                Functions.IntToBytes(127, longBuffer, 0); //CMD
                // getVersionUpdate has already rejected a null or empty username before this runs.
                System.arraycopy(strUsername.getBytes(), 0, longBuffer, 4, strUsername.getBytes().length); //Username
                System.arraycopy(password.getBytes(), 0, longBuffer, 36, password.getBytes().length); //Password
                Functions.IntToBytes(nDevID, longBuffer, 68); // dev id
                try {
                    LogUtils.i(TAG, "getVersionUpdateServer: write cmd = 127");
                    // Both the request and the awaited reply are 412 bytes on this path.
                    sOutputStream.write(longBuffer, 0, 412);
                    sOutputStream.flush();
                } catch (IOException e) {
                    if (sOutputStream != null) {
                        try {
                            sOutputStream.close();
                        } catch (IOException ex) {
                        }
                    }
                    if (sInputStream != null) {
                        try {
                            sInputStream.close();
                        } catch (IOException ex) {
                        }
                    }
                    try {
                        sSocket.close();
                    } catch (IOException ex) {
                    }
                    sInputStream = null;
                    sSocket = null;
                    sOutputStream = null;
                    return versionInfo;
                }
                Arrays.fill(longBuffer, (byte) 0);
                final int nReadyCMDLength = 412;
                boolean bReadOK = false;
                int nReadTimeCount = 0;
                // Five polls of 1000 ms, logging the buffered count each time.
                while (nReadTimeCount < 5) {
                    // 等待读取命令头的数据
                    try {
                        int nAvailable = sInputStream.available();
                        LogUtils.i(TAG, "getVersionUpdateServer: reader size = " + nAvailable);
                        if (nAvailable < nReadyCMDLength) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            nReadTimeCount++;
                        }
                        else {
                            sInputStream.read(longBuffer, 0, nReadyCMDLength);
                            bReadOK = true;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                if (bReadOK) {
                    int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                    int nResultValue = Functions.BytesToInt(longBuffer, 4);
                    LogUtils.i(TAG, "getVersionUpdateServer: read ok nResultCmd = " + nResultCmd + " nResultValue = " + nResultValue);
                    // Accepts reply 227; any other command leads to the error-description branch.
                    if (nResultCmd == 227) {
                        // false, since this reply came on the direct socket.
                        Functions.changeMRParam(nDevID, false);
                        // As in the plain relay check, every value other than 1019 or 1020 becomes
                        // 256.
                        if (nResultValue == 1019) { //设备是最新版本
                            versionInfo.setnResult(1019);
                        }
                        else if (nResultValue == 1020) { //设备版本头信息异常
                            versionInfo.setnResult(1020);
                        }
                        else {
                            versionInfo.setnResult(256);
                        }
                        // Offsets match getVersionUpdateInfoFromMRServer: old number 8, old name
                        // 12, old time 44, new number 64, new name 68, new time 100, description
                        // 120.
                        versionInfo.setnOldVersionNum(Functions.BytesToInt(longBuffer, 8)); // 旧版本号
                        // 旧版本信息
                        int nSingleStringLength = 0;
                        for (int i=0; i<32; i++) {
                            char temp1 = (char) longBuffer[12 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        byte[] singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 12, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrOldVersionName(new String(singleStringBuf));
                        // 旧版本时间
                        nSingleStringLength = 0;
                        for (int i=0; i<20; i++) {
                            char temp1 = (char) longBuffer[44 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 44, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrOldVersionUpdateTime(new String(singleStringBuf));
                        versionInfo.setnNewVersionNum(Functions.BytesToInt(longBuffer, 64)); // 新版本号
                        //新版本信息
                        nSingleStringLength = 0;
                        for (int i=0; i<32; i++) {
                            char temp1 = (char) longBuffer[68 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 68, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrNewVersionName(new String(singleStringBuf));
                        //新版本时间
                        nSingleStringLength = 0;
                        for (int i=0; i<20; i++) {
                            char temp1 = (char) longBuffer[100 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 100, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrNewVersionUpdateTime(new String(singleStringBuf));
                        //新版本描述
                        nSingleStringLength = 0;
                        for (int i=0; i<64; i++) {
                            char temp1 = (char) longBuffer[120 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 120, singleStringBuf, 0, nSingleStringLength);
                        versionInfo.setStrNewVersionFunction(new String(singleStringBuf));
                    }
                    else {
                        // Reached on a reply command other than 227; only 1011, 1012 and 1013
                        // change the result.
                        int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                        LogUtils.i(TAG, "getVersionUpdateServer: read failed nResultDesc = " + nResultDesc);
                        switch (nResultDesc) {
                            case 1012: //用户不在线
                                versionInfo.setnResult(-261);
                                break;
                            case 1011: //用户没有ADMIN权限
                                versionInfo.setnResult(-260);
                                break;
                            case 1013: //用户名或密码错误
                                versionInfo.setnResult(-259);
                                break;
                        }
                    }
                }
                // Closes output, input and socket in order; an exception is only logged.
                try {
                    if (sOutputStream != null) {
                        sOutputStream.close();
                    }
                    if (sInputStream != null) {
                        sInputStream.close();
                    }
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionInfo;
    }


    /**
     * Asks a device to start a firmware upgrade. For platform types at or above
     * Defines.DEVICE_PLATFORM_TYPE_NEW it calls DeviceConfigSetting.startActionNewPlatform with
     * Protocol.DAID_BASIC_OTA and a JSON body holding nVersionId as update_id. Older platforms use
     * the command 128 direct and relay workers. Returns null only when deviceInfo is null or its
     * id or port is not positive.
     */
    public static VersionConfigInfo setVersionUpdate(DeviceInfo deviceInfo, LoginHandle loginHandle, long nVersionId) {
        VersionConfigInfo configInfo = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return null;
        }
        // Only this branch checks loginHandle for null; a null handle falls through to the legacy
        // code below, which calls loginHandle.getVersion() and so needs a non-null handle.
        if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            configInfo = new VersionConfigInfo();
            configInfo.setnResult(-257);
            // The JSON body carries only update_id, taken from nVersionId.
            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("update_id", nVersionId);
            } catch (JSONException e) {
                // A JSONException is only logged; the action still starts with whatever the object
                // holds.
                e.printStackTrace();
            }
            // Hands the device, handle, action id and body to the shared new-platform action call.
            ActionResult actionResult = DeviceConfigSetting.startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_BASIC_OTA, deviceObject);
            if (actionResult != null) {
                // The action's result code replaces -257; a null ActionResult keeps -257.
                configInfo.setnResult(actionResult.getResult());
            }
            // Returns before the username check, so new-platform devices need no stored username.
            return configInfo;
        }
        // Decoded only on the legacy path, because the new-platform branch has already returned.
        String decodedPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        // Legacy paths require a username; null or empty yields RESULT_CODE_FAIL_USER_NULL.
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            VersionConfigInfo emptyInfo = new VersionConfigInfo();
            emptyInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return emptyInfo;
        }
        // Same version threshold as the other dispatchers chooses between the handle-based and the
        // credential-based workers.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            // [SDK NEW VER]
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // Handle-based direct request, tried only for an IP-address string.
                configInfo = setVersionUpdateServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getnDevID(), loginHandle);
            }
            // Falls back to the encrypted relay only on null or -257.
            if (configInfo == null || configInfo.getnResult() == -257) {
                configInfo = setVersionUpdateMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnPort(), deviceInfo.getnDevID());
            }
        }
        else {
            // [SDK OLD VER]
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // Old-version direct request with plain credentials.
                configInfo = setVersionUpdateServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnDevID());
            }
            if (configInfo == null || configInfo.getnResult() == -257) {
                // Old-version relay request with plain credentials.
                configInfo = sendVersionUpdateToMRServer(deviceInfo.getStrDomain(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnPort(), deviceInfo.getnDevID());
            }
        }
        // Last resort when the chosen path still yields -257: both relay variants are tried in
        // turn, the plain one first with its result discarded, then the encrypted one, whose
        // result is returned. configInfo cannot be null here because every relay worker returns an
        // object. A new-version login whose direct and encrypted relay calls both time out
        // therefore makes the encrypted relay call twice.
        if (configInfo.getnResult() == -257) {
            sendVersionUpdateToMRServer(deviceInfo.getStrDomain(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnPort(), deviceInfo.getnDevID());
            configInfo = setVersionUpdateMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getStrUsername(), decodedPassword, deviceInfo.getnPort(), deviceInfo.getnDevID());
        }
        return configInfo;
    }

    /**
     * Direct upgrade request for old-version logins. It sends command 128 with username at 4,
     * password at 36 and device id at 68 in a 412-byte frame and polls up to 5 times for a
     * 412-byte reply. Reply command 228 with value 1001 yields 1021, and other values map the
     * description at 8 to -259, -260 or -261. A different command or no reply keeps -257.
     */
    private static VersionConfigInfo setVersionUpdateServer(String sConnectIP, int nConnectPort, String strUsername, String password, int nDevID) {
        int connectTimeout = 2000;
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        versionInfo.setnResult(-257);
        Socket sSocket = Functions.connectToServer(sConnectIP, nConnectPort, connectTimeout);
        // Everything below runs only for a non-null socket; otherwise -257 is returned at the end.
        if (sSocket != null) {
            InputStream sInputStream = null;
            OutputStream sOutputStream = null;
            boolean isSocketOK = true;
            try {
                if (!sSocket.isConnected()) {
                    return versionInfo;
                }
                sOutputStream = sSocket.getOutputStream();
                sInputStream = sSocket.getInputStream();
            } catch (IOException e1) {
                isSocketOK = false;
            }
            if (isSocketOK) {
                Arrays.fill(longBuffer, (byte) 0);
                // Command 128, answered by 228 when handled.
                Functions.IntToBytes(128, longBuffer, 0); //CMD
                System.arraycopy(strUsername.getBytes(), 0, longBuffer, 4, strUsername.getBytes().length); //Username
                System.arraycopy(password.getBytes(), 0, longBuffer, 36, password.getBytes().length); //Password
                // Device id at 68 to 71, the same position as in the other old-version direct
                // frames.
                Functions.IntToBytes(nDevID, longBuffer, 68);
                try {
                    // Full 412-byte frame.
                    sOutputStream.write(longBuffer, 0, 412);
                    sOutputStream.flush();
                } catch (IOException e) {
                    if (sOutputStream != null) {
                        try {
                            sOutputStream.close();
                        } catch (IOException ex) {
                        }
                    }
                    if (sInputStream != null) {
                        try {
                            sInputStream.close();
                        } catch (IOException ex) {
                        }
                    }
                    try {
                        sSocket.close();
                    } catch (IOException ex) {
                    }
                    sOutputStream = null;
                    sInputStream = null;
                    sSocket = null;
                    return versionInfo;
                }
                Arrays.fill(longBuffer, (byte) 0);
                boolean bReadOK = false;
                int nReadTimeCount = 0;
                // Five polls of 1000 ms for a full 412-byte reply.
                while (nReadTimeCount < 5) {
                    try {
                        if (sInputStream.available() < 412) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            nReadTimeCount++;
                        } else {
                            sInputStream.read(longBuffer, 0, 412);
                            bReadOK = true;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                if (bReadOK) {
                    int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                    int nResultValue = Functions.BytesToInt(longBuffer, 4);
                    // Only reply 228 is handled; any other command keeps -257.
                    if (nResultCmd == 228) {
                        // false for the direct path.
                        Functions.changeMRParam(nDevID, false);
                        // 1001 is the only success value, and the result becomes 1021, not the 256
                        // used by the query workers.
                        if (nResultValue == 1001) {
                            versionInfo.setnResult(1021);
                            int nSingleStringLength = 0;
                            for (int i = 0; i < 4; i++) {
                                char temp = (char) longBuffer[8 + i];
                                if (temp != '\0') {
                                    nSingleStringLength++;
                                } else {
                                    break;
                                }
                            }
                            byte[] singleStringBuf = new byte[nSingleStringLength];
                            Arrays.fill(singleStringBuf, (byte) 0);
                            System.arraycopy(longBuffer, 8, singleStringBuf, 0, nSingleStringLength);
                            String CMD_STR = new String(singleStringBuf);
                        } else {
                            // Error description at 8; three credential codes are mapped, others
                            // keep -257.
                            int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                            switch (nResultDesc) {
                                case 1012: //用户不在线
                                    versionInfo.setnResult(-261);
                                    break;
                                case 1011: //用户没有ADMIN权限
                                    versionInfo.setnResult(-260);
                                    break;
                                case 1013: //用户名或密码错误
                                    versionInfo.setnResult(-259);
                                    break;
                            }
                        }
                    }
                }
                // Closes output, input and socket in order; an exception is only logged.
                try {
                    if (sOutputStream != null) {
                        sOutputStream.close();
                    }
                    if (sInputStream != null) {
                        sInputStream.close();
                    }
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionInfo;
    }

    /**
     * Public relay upgrade request with plain credentials. It puts command 128 in the relay layout
     * (OS type 4, domain 8, port 58, username 62, password 94, device id 126) and, unlike the
     * relay query workers, sends all 412 bytes. Reply handling matches setVersionUpdateServer
     * except that changeMRParam receives true. setVersionUpdate also calls it as the first half of
     * its last-resort retry and ignores its result.
     */
    public static VersionConfigInfo sendVersionUpdateToMRServer(String sDomain, String strUsername, String password, int nPort, int nDevID) {
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        versionInfo.setnResult(-257);
        Socket sSocket = null;
        final int[] nNeedUpdate = new int[0];
        // Five-argument overload with 8000 and the device id.
        sSocket = Functions.connectToMRServer(null, 0, 8000, nDevID, nNeedUpdate);
        if (sSocket == null) {
            return versionInfo;
        }
        InputStream sInputStream = null;
        OutputStream sOutputStream = null;
        boolean isSocketOK = true;
        try {
            if (!sSocket.isConnected()) {
                return versionInfo;
            }
            sOutputStream = sSocket.getOutputStream();
            sInputStream = sSocket.getInputStream();
        } catch (IOException e1) {
            isSocketOK = false;
        }
        if (isSocketOK) {
            Arrays.fill(longBuffer, (byte) 0);
            // Command 128 at 0; the relay fields follow at the usual offsets.
            Functions.IntToBytes(128, longBuffer, 0); //CMD
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4); // OS_Type
            // Each of domain, username and password is copied only when non-null.
            if (sDomain != null) {
                System.arraycopy(sDomain.getBytes(), 0, longBuffer, 8, sDomain.getBytes().length); //Domain
            }
            Functions.IntToBytes(nPort, longBuffer, 58); // nPort
            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, longBuffer, 62, strUsername.getBytes().length); //Username
            }
            if (password != null) {
                System.arraycopy(password.getBytes(), 0, longBuffer, 94, password.getBytes().length); //Password
            }
            Functions.IntToBytes(nDevID, longBuffer, 126); // dev id
            try {
                // All 412 bytes are sent on this path.
                sOutputStream.write(longBuffer, 0, 412);
                sOutputStream.flush();
            } catch (IOException e) {
                if (sOutputStream != null) {
                    try {
                        sOutputStream.close();
                    } catch (IOException ex) {
                    }
                }
                if (sInputStream != null) {
                    try {
                        sInputStream.close();
                    } catch (IOException ex) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException ex) {
                }
                sOutputStream = null;
                sInputStream = null;
                sSocket = null;
                return versionInfo;
            }
            Arrays.fill(longBuffer, (byte) 0);
            boolean bReadOK = false;
            int nReadTimeCount = 0;
            // Five polls of 1000 ms for a full 412-byte reply.
            while (nReadTimeCount < 5) {
                // 等待读取命令头的数据
                try {
                    if (sInputStream.available() < 412) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimeCount++;
                    } else {
                        sInputStream.read(longBuffer, 0, 412);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if (bReadOK) {
                int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                int nResultValue = Functions.BytesToInt(longBuffer, 4);
                // Only reply 228 is handled; other commands keep -257.
                if (nResultCmd == 228) {
                    // true, as on every relay path.
                    Functions.changeMRParam(nDevID, true);
                    // 1001 sets 1021; any other value goes to the description mapping.
                    if (nResultValue == 1001) {
                        versionInfo.setnResult(1021);
                        int nSingleStringLength = 0;
                        for (int i=0; i<4; i++) {
                            char temp = (char) longBuffer[8 + i];
                            if (temp != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        byte[] singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 8, singleStringBuf, 0, nSingleStringLength);
                        String CMD_STR = new String(singleStringBuf); //CMD
                    }
                    else {
                        // Only 1011, 1012 and 1013 change the result.
                        int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                        switch (nResultDesc) {
                            case 1012: //用户不在线
                                versionInfo.setnResult(-261);
                                break;
                            case 1011: //用户没有ADMIN权限
                                versionInfo.setnResult(-260);
                                break;
                            case 1013: //用户名或密码错误
                                versionInfo.setnResult(-259);
                                break;
                        }
                    }
                }
            }
            // Closes output, input and socket in order; an exception is only logged.
            try {
                if (sOutputStream != null) {
                    sOutputStream.close();
                }
                if (sInputStream != null) {
                    sInputStream.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionInfo;
    }

    /**
     * Public relay upgrade request with encrypted credentials. It builds command 128 with the
     * marker, salt and ciphertext password region, sends the full 412-byte frame and polls up to 5
     * times for a 412-byte reply. Besides the three credential errors it passes descriptions 1022
     * and 1030 through as result codes. It is the final call of setVersionUpdate's last-resort
     * retry, so its result is what that caller returns.
     */
    public static VersionConfigInfo setVersionUpdateMRServerEX(String sDomain, String strUsername, String password, int nPort, int nDevID) {
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        versionInfo.setnResult(-257);
        // Four-argument overload with 8000 and the device id.
        Socket sSocket = Functions.connectToMRServer(null, 0, 8000, nDevID);
        if (sSocket == null) {
            return versionInfo;
        }
        InputStream sInputStream = null;
        OutputStream sOutputStream = null;
        boolean isSocketOK = true;
        try {
            if (!sSocket.isConnected()) {
                return versionInfo;
            }
            sOutputStream = sSocket.getOutputStream();
            sInputStream = sSocket.getInputStream();
        } catch (IOException e1) {
            isSocketOK = false;
        }
        if (isSocketOK) {
            // Bytes 0 to 93 follow the plain relay layout; only the password region from 94
            // differs.
            Arrays.fill(longBuffer, (byte) 0);
            Functions.IntToBytes(128, longBuffer, 0); //CMD
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, longBuffer, 4); // OS_Type
            if (sDomain != null) {
                System.arraycopy(sDomain.getBytes(), 0, longBuffer, 8, sDomain.getBytes().length); //Domain
            }
            Functions.IntToBytes(nPort, longBuffer, 58); // nPort
            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, longBuffer, 62, strUsername.getBytes().length); //Username
            }
            // Ciphertext holder that starts as 112 zero bytes, so a null password or an encryption
            // exception still sends 100 zero bytes at 130.
            byte[] temp = null;
            temp = new byte[112];
            Arrays.fill(temp, (byte) 0);
            // Marker at 94 to 97, salt from 98 and ciphertext from 114 are written only for a
            // non-null password.
            if (password != null) {
                // 密文标记
                longBuffer[94] = 0x7f;
                longBuffer[95] = 0x6f;
                longBuffer[96] = 0x5f;
                longBuffer[97] = 0x64;
                final int nSaltLength = 16;
                // A fresh 16-character salt for each call, sent in clear.
                String sSalt = Functions.getCharAndNumr(nSaltLength); // 密码盐值，长度16
                System.arraycopy(sSalt.getBytes(), 0, longBuffer, 98, sSalt.getBytes().length); //盐值
                try {
                    // Password encrypted with LoginHelper.sRandomKey, then with the salt.
                    temp = Functions.encrypt(Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes()), sSalt.getBytes());
                    // First 12 ciphertext bytes fill 114 to 125.
                    System.arraycopy(temp, 0, longBuffer, 114, 12); //密码的前12个字节
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Device id at 126, between the two ciphertext parts.
            Functions.IntToBytes((long) nDevID, longBuffer, 126); // dev id
            // Remaining ciphertext from its byte 12 goes to 130 onward.
            System.arraycopy(temp, 12, longBuffer, 130, temp.length - 12);
            try {
                // Sends all 412 bytes, like the plain relay upgrade request.
                sOutputStream.write(longBuffer, 0, 412);
                sOutputStream.flush();
            } catch (IOException e) {
                // Each close has its own try so one failure does not stop the rest; -257 is then
                // returned.
                try {
                    if (sOutputStream != null) {
                        sOutputStream.close();
                    }
                } catch (IOException ex) {
                }
                try {
                    if (sInputStream != null) {
                        sInputStream.close();
                    }
                } catch (IOException ex) {
                }
                try {
                    sSocket.close();
                } catch (IOException ex) {
                }
                sSocket = null;
                sInputStream = null;
                sOutputStream = null;
                return versionInfo;
            }
            Arrays.fill(longBuffer, (byte) 0);
            boolean bReadOK = false;
            int nReadTimeCount = 0;
            // Five polls of 1000 ms for a full 412-byte reply.
            while (nReadTimeCount < 5) {
                // 等待读取命令头的数据
                try {
                    if (sInputStream.available() < 412) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimeCount++;
                    } else {
                        sInputStream.read(longBuffer, 0, 412);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if (bReadOK) {
                int nResultCmd = Functions.BytesToInt(longBuffer, 0);
                int nResultValue = Functions.BytesToInt(longBuffer, 4);
                // The description is decoded before the command check so the debug log shows all
                // three header ints, even on success.
                int nResultDesc = Functions.BytesToInt(longBuffer, 8);
                LogUtils.d(TAG, "setVersionUpdateMRServerEX: " + "cmd=" + nResultCmd + ", " + nResultValue + ", " + nResultDesc);
                // Only reply 228 is handled; other commands keep -257.
                if (nResultCmd == 228) {
                    // true, as on every relay path.
                    Functions.changeMRParam(nDevID, true);
                    // 1001 sets 1021; any other value goes to the description switch.
                    if (nResultValue == 1001) {
                        versionInfo.setnResult(1021);
                        int nSingleStringLength = 0;
                        for (int i=0; i<4; i++) {
                            char temp1 = (char) longBuffer[8 + i];
                            if (temp1 != '\0') {
                                nSingleStringLength++;
                            }
                            else {
                                break;
                            }
                        }
                        byte[] singleStringBuf = new byte[nSingleStringLength];
                        Arrays.fill(singleStringBuf, (byte) 0);
                        System.arraycopy(longBuffer, 8, singleStringBuf, 0, nSingleStringLength);
                        String CMD_STR = new String(singleStringBuf); //CMD
                    }
                    else {
                        // 1022 and 1030 pass through unchanged next to the three credential codes;
                        // any other description keeps -257.
                        switch (nResultDesc) {
                            case 1012: //用户不在线
                                versionInfo.setnResult(-261);
                                break;
                            case 1011: //用户没有ADMIN权限
                                versionInfo.setnResult(-260);
                                break;
                            case 1013: //用户名或密码错误
                                versionInfo.setnResult(-259);
                                break;
                            case 1022: // 摄像机硬件条件不符合
                                versionInfo.setnResult(1022);
                                break;
                            case 1030: // 摄像机版本头信息异常
                                versionInfo.setnResult(1030);
                                break;
                        }
                    }
                }
            }
            // Closes output, input and socket in order; an exception is only logged.
            try {
                if (sOutputStream != null) {
                    sOutputStream.close();
                }
                if (sInputStream != null) {
                    sInputStream.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionInfo;
    }

    /**
     * Direct upgrade request for new-version logins. It sends command 0x0148 with device id, admin
     * flag and session handle in a 256-byte frame, then waits for just 32 buffered bytes, which
     * cover the three header ints it parses at 0, 4 and 8. Reply command 0x01ac with value 1001
     * yields 1021; otherwise the description maps to -276, -259, -260, -261, 1022 or 1030.
     */
    private static VersionConfigInfo setVersionUpdateServerEX(String sConnectIP, int nConnectPort, int nDevID, LoginHandle loginHandle) {
        int connectTimeout = 2000;
        VersionConfigInfo versionInfo = new VersionConfigInfo();
        // -257 default, which makes setVersionUpdate fall back to the encrypted relay.
        versionInfo.setnResult(-257);
        Socket sSocket = Functions.connectToServer(sConnectIP, nConnectPort, connectTimeout);
        if (sSocket != null) {
            InputStream sInputStream = null;
            OutputStream sOutputStream = null;
            boolean isSocketOK = true;
            try {
                if (!sSocket.isConnected()) {
                    return versionInfo;
                }
                sOutputStream = sSocket.getOutputStream();
                sInputStream = sSocket.getInputStream();
            } catch (IOException e1) {
                isSocketOK = false;
            }
            if (isSocketOK) {
                Arrays.fill(shortBuffer, (byte) 0);
                // 0x0148 is 328 in decimal and the accepted reply 0x01ac is 428, the same
                // request-plus-100 pattern.
                Functions.IntToBytes(0x0148, shortBuffer, 0); // CMD
                // Device id at 4 to 7.
                Functions.IntToBytes(nDevID, shortBuffer, 4); // Dev id
                // One-byte flag at 8, placing the handle at offset 9.
                shortBuffer[8] = 0x01; // AdminFlag
                // Session handle at 9 to 12 instead of credentials.
                Functions.IntToBytes(loginHandle.getlHandle(), shortBuffer, 9); // Server handle
                try {
                    // Sends the full 256-byte buffer.
                    sOutputStream.write(shortBuffer, 0, 256);
                    sOutputStream.flush();
                } catch (IOException e) {
                    if (sOutputStream != null) {
                        try {
                            sOutputStream.close();
                        } catch (IOException ex) {
                        }
                    }
                    if (sInputStream != null) {
                        try {
                            sInputStream.close();
                        } catch (IOException ex) {
                        }
                    }
                    try {
                        sSocket.close();
                    } catch (IOException ex) {
                    }
                    sSocket = null;
                    sInputStream = null;
                    sOutputStream = null;
                    return versionInfo;
                }
                Arrays.fill(shortBuffer, (byte) 0);
                boolean bReadOK = false;
                int nReadTimeCount = 0;
                // Five polls of 1000 ms, needing only 32 buffered bytes rather than a full frame.
                while (nReadTimeCount < 5) {
                    try {
                        if (sInputStream.available() < 32) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            nReadTimeCount++;
                        } else {
                            // Reads 32 bytes; the rest of shortBuffer stays zero from the clear
                            // above.
                            sInputStream.read(shortBuffer, 0, 32);
                            bReadOK = true;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                if (bReadOK) {
                    int nResultCmd = Functions.BytesToInt(shortBuffer, 0);
                    int nResultValue = Functions.BytesToInt(shortBuffer, 4);
                    // Description decoded before the command check so the debug log shows all
                    // three header ints.
                    int nResultDesc = Functions.BytesToInt(shortBuffer, 8);
                    LogUtils.d(TAG, "setVerionUpdateServerEX: " + "cmd=" + nResultCmd + ", " + nResultValue + ", " + nResultDesc);
                    // Only 0x01ac is handled; any other command keeps -257.
                    if (nResultCmd == 0x01ac) {
                        // false for the direct path.
                        Functions.changeMRParam(nDevID, false);
                        // 1001 sets 1021; other values go to the description switch.
                        if (nResultValue == 1001) {
                            versionInfo.setnResult(1021);
                            int nSingleStringLength = 0;
                            for (int i = 0; i < 4; i++) {
                                char temp = (char) shortBuffer[8 + i];
                                if (temp != '\0') {
                                    nSingleStringLength++;
                                } else {
                                    break;
                                }
                            }
                            byte[] singleStringBuf = new byte[nSingleStringLength];
                            Arrays.fill(singleStringBuf, (byte) 0);
                            System.arraycopy(shortBuffer, 8, singleStringBuf, 0, nSingleStringLength);
                            String CMD_STR = new String(singleStringBuf);
                        }
                        else {
                            // -11 and -12 become -276, 1022 and 1030 pass through, the three
                            // credential codes map as elsewhere, and anything else keeps -257.
                            switch (nResultDesc) {
                                case -12: //设备不在线或不存在
                                case -11: //设备不存在
                                    versionInfo.setnResult(-276);
                                    break;
                                case 1012: //用户不在线
                                    versionInfo.setnResult(-261);
                                    break;
                                case 1011: //用户没有ADMIN权限
                                    versionInfo.setnResult(-260);
                                    break;
                                case 1013: //用户名或密码错误
                                    versionInfo.setnResult(-259);
                                    break;
                                case 1022: // 摄像机硬件条件不符合
                                    versionInfo.setnResult(1022);
                                    break;
                                case 1030: // 摄像机版本头信息异常
                                    versionInfo.setnResult(1030);
                                    break;
                            }
                        }
                    }
                }
                // Closes output, input and socket in order; an exception is only logged.
                try {
                    if (sOutputStream != null) {
                        sOutputStream.close();
                    }
                    if (sInputStream != null) {
                        sInputStream.close();
                    }
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Still -257 when no socket was opened, nothing was read, or no branch above set a value.
        return versionInfo;
    }
}
