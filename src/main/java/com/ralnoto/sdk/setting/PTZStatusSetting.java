/*
 * Fetches a pan-tilt status code for a device over a raw TCP socket, either straight from the
 * device or through a relay server. getPTZStatus picks the order: device first on LAN, server
 * first otherwise. It falls back to the other path only when the first returns -257, the shared
 * failure value. Each request method builds a zero-filled binary command, writes it in one go and
 * reads a reply. A reply is accepted only when its first int is 497 and its second is 10, 11, 12
 * or 13. Once a socket exists, every exit path passes it to closeSocket.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntPairConcat;
import com.ralnoto.sdk.format.StringIoExceptionConcat;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class PTZStatusSetting {
    /**
     * Asks the device itself over a direct socket to strSeverIP:nSeverPort with 5000 as the
     * connect timeout, passing lHandle inside the request. Returns the accepted status or -257.
     */
    public static int getPtzStatusFromDevice(int nDevID, String strSeverIP, int nSeverPort, long lHandle) {
        Socket socket = Functions.connectToServer(strSeverIP, nSeverPort, 5000, nDevID);
        // Stays at the failure value unless a reply passes the check below.
        int nRetPTZStatus = -257;
        if (socket == null) {
            LogUtils.e("PTZStatusSetting", "getPTZStatusFromDevice: socket is null.");
            return -257;
        }
        OutputStream oStreamWriter = null;
        InputStream iStreamReader = null;
        boolean bOk = false;
        try {
            // When the socket is not connected, the streams stay null and bOk stays false, so the
            // method goes straight to closeSocket and returns -257.
            if (socket.isConnected()) {
                oStreamWriter = socket.getOutputStream();
                iStreamReader = socket.getInputStream();
                bOk = true;
            }
        } catch (IOException e) {
            LogUtils.e("PTZStatusSetting", StringIoExceptionConcat.concatIoException("getPTZStatusFromDevice: e=", e));
        }
        if (bOk) {
            // Request layout in 256 zero-filled bytes: int 397 at byte 0, device id at 4, the
            // value 1 at 8, and the handle written from byte 9; all later bytes stay zero.
            byte[] cmdBuffer = new byte[256];
            Arrays.fill(cmdBuffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(397, cmdBuffer, offset);
            int offset2 = offset + 4;
            Functions.IntToBytes(nDevID, cmdBuffer, offset2);
            int offset3 = offset2 + 4;
            Functions.IntToBytes(1, cmdBuffer, offset3);
            Functions.IntToBytes(lHandle, cmdBuffer, offset3 + 1);
            try {
                oStreamWriter.write(cmdBuffer, 0, 256);
                oStreamWriter.flush();
            } catch (IOException e2) {
                LogUtils.e("PTZStatusSetting", StringIoExceptionConcat.concatIoException("getPTZStatusFromDevice: e=", e2));
                // A failed write still releases the socket and streams before returning.
                Functions.closeSocket(socket, iStreamReader, oStreamWriter);
                return -257;
            }
            // The same buffer receives the reply, so it is cleared first to keep request bytes
            // from being parsed as reply data.
            Arrays.fill(cmdBuffer, (byte) 0);
            // Reads at most 32 bytes with 4000 as the timeout; a result of 0 or less leaves the
            // status at -257.
            int nReadLen = Functions.readBuffer(iStreamReader, cmdBuffer, 0, 32, 4000);
            LogUtils.d("PTZStatusSetting", new Object[]{IntStringConcat.concatIntString(nReadLen, "getPTZStatusFromDevice: readSize = ")});
            boolean cmdMatches = true;
            if (nReadLen > 0) {
                int offset4 = 0 + 4;
                int nCMD = Functions.BytesToInt(cmdBuffer, 0);
                int nRet = Functions.BytesToInt(cmdBuffer, offset4);
                if (nCMD != 497) {
                    cmdMatches = false;
                }
                boolean bOK = cmdMatches;
                LogUtils.d("PTZStatusSetting", new Object[]{StringIntPairConcat.concatIntPair("getPTZStatusFromDevice: cmd=", nCMD, " ", nRet)});
                // Example: a reply of 497 then 12 returns 12, while 497 then 14, or 498 then 12,
                // returns -257.
                if (bOK && (nRet == 10 || nRet == 11 || nRet == 12 || nRet == 13)) {
                    nRetPTZStatus = nRet;
                }
            }
        }
        Functions.closeSocket(socket, iStreamReader, oStreamWriter);
        return nRetPTZStatus;
    }

    /**
     * Returns -257 for a null argument. Otherwise it tries one path and falls back to the other
     * only when the first yields -257; any status the first path accepts is returned without
     * trying the second.
     */
    public static int getPTZStatus(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtils.d("PTZStatusSetting", "getPTZStatus() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "]");
        if (deviceInfo == null || loginHandle == null) {
            return -257;
        }
        // On LAN the device is asked first: if it answers 11, the server is never contacted; if it
        // fails, the server request decides the result.
        if (loginHandle.isbInLan()) {
            int nRet = getPtzStatusFromDevice(deviceInfo.getnDevID(), deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle.getlHandle());
            if (nRet == -257) {
                return getPtzStatusFromServer(deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getStrDomain(), deviceInfo.getnDevID(), deviceInfo.getnPort());
            }
            return nRet;
        }
        // Off LAN the order flips, and the direct request becomes the fallback.
        int nRet = getPtzStatusFromServer(deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getStrDomain(), deviceInfo.getnDevID(), deviceInfo.getnPort());
        if (nRet == -257) {
            return getPtzStatusFromDevice(deviceInfo.getnDevID(), deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle.getlHandle());
        }
        return nRet;
    }

    /**
     * Asks a relay server for the status. The connection comes from connectToMRServer keyed by
     * nDevID, while strServerHttpAddress and nCameraIndex are only written into the request body.
     */
    public static int getPtzStatusFromServer(String strAdminName, String strAdminPassword, String strServerHttpAddress, int nDevID, int nCameraIndex) {
        int nRetPTZStatus;
        // The password is transformed by changeDevPwd before the encryption below; a null result
        // leaves the credential block empty.
        String strNewAdminPassword = GlobalDefines.changeDevPwd(strAdminPassword);
        int[] param = new int[0];
        InputStream iStreamReader = null;
        OutputStream oStreamWriter = null;
        Socket socket = Functions.connectToMRServer(null, 0, 5000, nDevID, param);
        if (socket == null) {
            LogUtils.e("PTZStatusSetting", "getPTZStatusFromServer: socket is null.");
            return -257;
        }
        boolean bOk = false;
        try {
            if (socket.isConnected()) {
                oStreamWriter = socket.getOutputStream();
                iStreamReader = socket.getInputStream();
                bOk = true;
            }
        } catch (IOException e) {
            LogUtils.e("PTZStatusSetting", StringIoExceptionConcat.concatIoException("getPTZStatusFromServer: e=", e));
        }
        if (bOk) {
            // Request layout in 412 bytes: int 881 at 0, phone OS type at 4, domain bytes from 8
            // in a 50-byte field, camera index at 58, and user name from 62 in a 32-byte field, so
            // offset6 is 94.
            byte[] cmdBuffer = new byte[412];
            Arrays.fill(cmdBuffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(881, cmdBuffer, offset);
            int offset2 = offset + 4;
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, cmdBuffer, offset2);
            int offset3 = offset2 + 4;
            if (strServerHttpAddress != null) {
                // getBytes uses the platform default charset and copies the full length, so the
                // domain must fit its 50 bytes or it runs into the camera index written next; the
                // same holds for the 32-byte name.
                System.arraycopy(strServerHttpAddress.getBytes(), 0, cmdBuffer, offset3, strServerHttpAddress.getBytes().length);
            }
            int offset4 = offset3 + 50;
            Functions.IntToBytes(nCameraIndex, cmdBuffer, offset4);
            int offset5 = offset4 + 4;
            if (strAdminName != null) {
                System.arraycopy(strAdminName.getBytes(), 0, cmdBuffer, offset5, strAdminName.getBytes().length);
            }
            int offset6 = offset5 + 32;
            // Default of 112 zero bytes: if the password is null or encryption throws, the tail
            // copy below sends 100 zero bytes instead of ciphertext.
            byte[] randomKey = new byte[112];
            Arrays.fill(randomKey, (byte) 0);
            if (strNewAdminPassword != null) {
                // 4-byte marker, then a 16-char random key, then the first 12 encrypted bytes
                cmdBuffer[offset6] = 127;
                cmdBuffer[offset6 + 1] = 111;
                cmdBuffer[offset6 + 2] = 95;
                cmdBuffer[offset6 + 3] = 'd';
                // A fresh 16-character string per call, copied as is into bytes 98 to 113 and then
                // used as the outer encryption key.
                String randomNum = Functions.getCharAndNumr(16);
                System.arraycopy(randomNum.getBytes(), 0, cmdBuffer, offset6 + 4, randomNum.getBytes().length);
                try {
                    // The password is encrypted with LoginHelper.sRandomKey first and the per-call
                    // string second; the first 12 result bytes land at bytes 114 to 125.
                    randomKey = Functions.encrypt(Functions.encrypt(strNewAdminPassword.getBytes(), LoginHelper.sRandomKey.getBytes()), randomNum.getBytes());
                    System.arraycopy(randomKey, 0, cmdBuffer, offset6 + 20, 12);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    LogUtils.d("PTZStatusSetting", new Object[]{"getPTZStatusFromServer: e = " + e2});
                }
            }
            // Device id goes at byte 126, and the same 397 command code used by the direct request
            // goes at 130.
            Functions.IntToBytes(nDevID, cmdBuffer, offset6 + 32);
            Functions.IntToBytes(397, cmdBuffer, offset6 + 36);
            // the rest of the encrypted password goes after the command header
            System.arraycopy(randomKey, 12, cmdBuffer, offset6 + 122, randomKey.length - 12);
            try {
                oStreamWriter.write(cmdBuffer, 0, 412);
                oStreamWriter.flush();
            } catch (IOException e3) {
                LogUtils.e("PTZStatusSetting", StringIoExceptionConcat.concatIoException("getPTZStatusFromServer: e=", e3));
                Functions.closeSocket(socket, iStreamReader, oStreamWriter);
                return -257;
            }
            Arrays.fill(cmdBuffer, (byte) 0);
            // The reply may fill the whole 412-byte buffer; only its first two ints are examined.
            int nReadLen = Functions.readBuffer(iStreamReader, cmdBuffer, 0, 412, 4000);
            LogUtils.d("PTZStatusSetting", new Object[]{IntStringConcat.concatIntString(nReadLen, "getPTZStatusFromServer: readSize = ")});
            if (nReadLen > 0) {
                int offset9 = 0 + 4;
                int nCMD = Functions.BytesToInt(cmdBuffer, 0);
                int nRet = Functions.BytesToInt(cmdBuffer, offset9);
                boolean bOK = nCMD == 497;
                LogUtils.d("PTZStatusSetting", new Object[]{StringIntPairConcat.concatIntPair("getPTZStatusFromServer: cmd=", nCMD, " ", nRet)});
                // Same acceptance rule as the direct request: command 497 and a status of 10 to
                // 13, with anything else mapped to -257.
                if (bOK && (nRet == 10 || nRet == 11 || nRet == 12 || nRet == 13)) {
                    nRetPTZStatus = nRet;
                } else {
                    nRetPTZStatus = -257;
                }
            } else {
                nRetPTZStatus = -257;
            }
        } else {
            nRetPTZStatus = -257;
        }
        Functions.closeSocket(socket, iStreamReader, oStreamWriter);
        return nRetPTZStatus;
    }
}
