package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Arrays;
import com.ralnoto.sdk.tools.IOManager;
import java.util.ArrayList;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import java.util.List;
import com.ralnoto.sdk.format.IntStringConcat;
import android.util.Base64;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.objects.ActionResult;
import org.json.JSONObject;
import com.ralnoto.sdk.format.DeviceInfoHandleAppender;

public class DeviceNetworkSetting {
    /**
     * Stop flag for the Wi-Fi scan loops in queryWifiList, queryWifiListEXV2, getWifiList and
     * getVisibleWifiListFormDevice, which test it on each pass. getVisibleWifiListFormDevice
     * stores its run argument here before it scans, so calling it with false makes it return null
     * and makes the other scan loops skip their reading.
     */
    public static boolean running;

    /**
     * 0x19c is 412 bytes. This array holds relay requests, legacy-layout requests and the 412-byte
     * replies. Many requests are built in it but write only its first 256 bytes. Every method that
     * uses it refills it, so its contents are only meaningful inside one call.
     */
    public static final byte[] packetBuffer = new byte[0x19c];

    /**
     * 256-byte array for the direct requests of newer firmware (commands 320, 342, 311, 343 and
     * the 310 Wi-Fi search) and for their 32- or 256-byte replies. getIPConfig and
     * getNetworkConfig reach it through local aliases, so writing to the alias changes this array
     * too.
     */
    public static final byte[] packetBuffer2 = new byte[0x100];

    /**
     * Sends command 320 straight to sStrServerIP:nServerPort to set the network mode and the AP
     * name and password, then decodes the 32-byte reply. The result stays -257 unless a reply with
     * a mapped code arrives, and callers read -257 as "try the next route". setNetworkConfig
     * passes the device ID as nCmd, so that value lands at offset 4.
     */
    public static NetworkConfigInfo setNetworkServer(int nServerPort, int nCmd, int nMode, LoginHandle loginHandle,
                                                     String sStrServerIP, String strApName, String strApPassword) {

        LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordServerEX");
        NetworkConfigInfo info = new NetworkConfigInfo();
        // -257 is the value every early return carries: no socket, no streams, a failed write or
        // no reply within the polling window.
        info.setnResult(-257);
        // A null socket means the connection could not be made within the 2000 timeout passed
        // here, and the method returns -257 at once.
        Socket sSocket = Functions.connectToServer(sStrServerIP, nServerPort, 2000);
        if (sSocket == null) {
            LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordServerEX -> sSocket == null");
            return info;
        }
        byte[] apNameBuffer = null;
        boolean isConnectOK = false;
        boolean bReadOk = false;
        OutputStream os = null;
        InputStream is = null;
        byte[] apPasswordBuffer = null;
        try {
            // The streams are fetched only from a connected socket. An IOException while getting
            // them leaves isConnectOK false, which returns -257 below.
            if (!sSocket.isConnected())
                return info;
            os = sSocket.getOutputStream();
            is = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }
        LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordServerEX -> isConnectOK = " + isConnectOK);
        if (!isConnectOK) {
            return info;
        }
        // Request layout: 0 command 320, 4 nCmd, 8 a fixed byte 1, 9 login handle, 13 mode, 17 AP
        // name in the 64 bytes up to 81, 81 AP password. Zero-filling first means unused bytes and
        // the end of each text go out as NUL.
        Arrays.fill(packetBuffer2, (byte) 0);
        Functions.IntToBytes(320, packetBuffer2, 0);
        Functions.IntToBytes(nCmd, packetBuffer2, 4);
        packetBuffer2[8] = 1;
        // The login handle ties this direct request to the session the caller already opened. The
        // same 0/4/8/9 header is used by the other direct commands of newer firmware in this
        // class.
        Functions.IntToBytes(loginHandle.getlHandle(), packetBuffer2, 9);
        Functions.IntToBytes(nMode, packetBuffer2, 13);

        // The AP name is encoded as UTF-8 while the password below is encoded as GBK. Either one
        // falls back to the platform default charset when the named charset is missing, and a null
        // string leaves its field zero.
        if (strApName != null) {
            try {
                apNameBuffer = strApName.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e2) {
                apNameBuffer = strApName.getBytes();
            }
        }
        // The name gets the 64 bytes from 17 to 80; a longer name runs on into the password field
        // at 81, which is written afterwards.
        if (apNameBuffer != null) {
            System.arraycopy(apNameBuffer, 0, packetBuffer2, 17, apNameBuffer.length);
        }

        // The password goes to 81 onward. Because it is written after the name, it wins wherever
        // the two overlap.
        if (strApPassword != null) {
            try {
                apPasswordBuffer = strApPassword.getBytes("GBK");
            } catch (UnsupportedEncodingException e2) {
                apPasswordBuffer = strApPassword.getBytes();
            }
        }

        if (apPasswordBuffer != null) {
            System.arraycopy(apPasswordBuffer, 0, packetBuffer2, 81, apPasswordBuffer.length);
        }

        // The whole 256-byte array is sent. If the write fails, both streams and the socket are
        // closed with their own errors ignored, and -257 is returned.
        try {
            os.write(packetBuffer2, 0, 256);
            os.flush();
        } catch (IOException e1) {
            // Each close sits in its own try so that one failing close does not stop the others.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // ignore this
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore this
                }
            }
            try {
                sSocket.close();
            } catch (IOException e) {
                // ignore this
            }
            return info;
        }
        // Clearing the array before reading means that a short read leaves zeros rather than
        // request bytes where the reply fields are decoded.
        Arrays.fill(packetBuffer2, (byte) 0);
        int idRead = 0;
        // Polls up to 12 times, 600 ms apart, so it waits about 7.2 seconds for the 32-byte reply.
        // An IOException ends the wait with bReadOk false. An interrupt during the sleep is
        // printed and still counts as one poll.
        while (idRead < 12) {
            try {
                if (is.available() < 32) {
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    idRead++;
                    continue;
                }
                // The read's return value is not checked; the reply is decoded from whatever
                // landed in the first 32 bytes.
                is.read(packetBuffer2, 0, 32);
                bReadOk = true;
                break;
            } catch (IOException e) {
                e.printStackTrace();
                bReadOk = false;
                break;
            }
        }
        LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordServerEX -> bReadOK = " + bReadOk);
        if (bReadOk) {
            // The reply holds three ints: the reply command at 0, the result value at 4 and a
            // detail code at 8.
            int nResultCmd = Functions.BytesToInt(packetBuffer2, 0);
            int nResultValue = Functions.BytesToInt(packetBuffer2, 4);
            int nResultDesc = Functions.BytesToInt(packetBuffer2, 8);
            LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordServerEX -> nResultCmd = " + nResultCmd
                    + "\nnResultValue = " + nResultValue + "\nnResultDesc = " + nResultDesc);
            // 420 is the request command 320 plus 100. Result value 1001 becomes 256; anything
            // else is mapped from the detail code.
            switch (nResultCmd) {
                // With a 420 reply whose value is not 1001 and whose detail is not listed, such as
                // 1014, the result stays -257. setNetworkConfig then tries its next route.
                case 420:
                    switch (nResultValue) {
                        case 1001:
                            info.setnResult(256);
                            break;
                        // The codes 1011, 1012, 1013, 1015, 1016 and 1017 map to -260, -261, -259,
                        // -264, -265 and -263 in the same way in the other set-network methods of
                        // this class.
                        default: {
                            switch (nResultDesc) {
                                case 1011:
                                    info.setnResult(-260);
                                    break;
                                case 1012:
                                    info.setnResult(-261);
                                    break;
                                case 1013:
                                    info.setnResult(-259);
                                    break;
                                case 1015:
                                    info.setnResult(-264);
                                    break;
                                case 1016:
                                    info.setnResult(-265);
                                    break;
                                case 1017:
                                    info.setnResult(-263);
                                    break;
                            }
                        }
                    }
                    break;
                // A reply with another command is still decoded by its detail code. Only this
                // branch maps -12 and -11 to -276; the 420 branch does not check them.
                default:
                    switch (nResultDesc) {
                        case -12:
                        case -11:
                            info.setnResult(-276);
                            break;
                        case 1011:
                            info.setnResult(-260);
                            break;
                        case 1012:
                            info.setnResult(-261);
                            break;
                        case 1013:
                            info.setnResult(-259);
                            break;
                        case 1015:
                            info.setnResult(-264);
                            break;
                        case 1016:
                            info.setnResult(-265);
                            break;
                        case 1017:
                            info.setnResult(-263);
                            break;
                    }
            }
        }
        // Closes output, input, then the socket. One IOException skips the remaining closes, and
        // the result is returned either way.
        try {
            if (os != null)
                os.close();
            if (is != null)
                is.close();
            if (sSocket != null)
                sSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Sends command 120 through the relay socket chosen by nTerminalID to set the network mode and
     * AP credentials, with the password encrypted twice. setNetworkConfig and setNetworkWithBSSID
     * pass the device domain, port, user name and converted password in the strAccount, nUID,
     * strAesPassword and strMrPassword slots. The packet therefore carries the domain at 8, the
     * port at 58 and the user at 62, the same relay layout getNetworkConfig builds.
     */
    public static NetworkConfigInfo setNetworkMRServer(int nUID, int nTerminalID, int nMode, String strAccount,
                                                       String strAesPassword, String strMrPassword,
                                                       String strApName, String strApPassword) {
        LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX");
        NetworkConfigInfo info = new NetworkConfigInfo();
        // -257 stays as the result for every failure before a mapped reply, so callers can move on
        // to another route.
        info.setnResult(-257);
        // The relay socket is picked by connectToMRServer from the terminal ID (null host, port
        // 0), with the longer 8000 timeout that every relay call in this class uses.
        Socket sSocket = Functions.connectToMRServer(null, 0, 8000, nTerminalID);
        if (sSocket == null) {
            LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX -> sSocket == null");
            return info;
        }
        byte[] apNameBuffer = null;
        boolean isConnectOK = false;
        boolean bReadOk = false;
        OutputStream os = null;
        InputStream is = null;
        // Starts as 112 zero bytes. If no MR password is given or encryption throws, these zeros
        // are what the tail copy at 308 puts at offset 230.
        byte[] result = new byte[112];
        Arrays.fill(result, (byte) 0);
        byte[] apPasswordBuffer = null;
        try {
            if (!sSocket.isConnected())
                return info;
            os = sSocket.getOutputStream();
            is = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX -> exception: " + e);
            isConnectOK = false;
        }
        LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX -> isConnectOK = " + isConnectOK);
        if (!isConnectOK) {
            return info;
        }
        // Clearing first guarantees NUL endings and zeros in every field that is not set below.
        Arrays.fill(packetBuffer, (byte) 0);
        // Layout: 0 command 120, 4 phone type, 8 account (50 bytes to 58), 58 nUID, 62 AES
        // password (32 bytes), 94..97 marker bytes, 98 per-request key, 114 first 12 encrypted
        // bytes, 126 mode, 130 AP name (64), 194 AP password (32), 226 terminal ID, 230 the rest
        // of the encrypted password.
        Functions.IntToBytes(120, packetBuffer, 0);
        int nPhoneType = Defines.OS_PHONE_TYPE;
        Functions.IntToBytes(nPhoneType, packetBuffer, 4);

        // The account and the AES password are copied with the platform default charset and no
        // width limit, unlike the AP fields below.
        if (strAccount != null) {
            System.arraycopy(strAccount.getBytes(), 0, packetBuffer, 8,
                    strAccount.getBytes().length);
        }
        // nUID sits at 58, right after the 50-byte account field that begins at 8.
        Functions.IntToBytes(nUID, packetBuffer, 58);

        if (strAesPassword != null) {
            System.arraycopy(strAesPassword.getBytes(), 0, packetBuffer, 62,
                    strAesPassword.getBytes().length);
        }

        // The four fixed bytes and the key at 98 are written only when a password is given;
        // without one, 94..125 stay zero.
        if (strMrPassword != null) {
            packetBuffer[94] = (byte) 0x7F;
            packetBuffer[95] = (byte) 0x6F;
            packetBuffer[96] = (byte) 0x5F;
            packetBuffer[97] = (byte) 0x64;
            // The key from getCharAndNumr(16) fills 98..113 when it is 16 bytes long. It is also
            // the second encryption key, so the packet carries the key used in the outer layer.
            String sKey = Functions.getCharAndNumr(16);
            System.arraycopy(sKey.getBytes(), 0, packetBuffer, 98, sKey.getBytes().length);
            try {
                // The password is encrypted first with LoginHelper.sRandomKey and then with the
                // per-request key. Any exception leaves result as the zero array and 114..125
                // untouched.
                result = Functions.encrypt(Functions.encrypt(strMrPassword.getBytes(),
                        LoginHelper.sRandomKey.getBytes()), sKey.getBytes());
                // Exactly 12 bytes fill 114..125, ending where the mode starts at 126; the
                // remaining encrypted bytes are placed at 230 further down.
                System.arraycopy(result, 0, packetBuffer, 114, 12);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The mode goes at 126, the slot that queryNetworkConfig uses for the handle and the
        // IP-config requests use for the device ID.
        Functions.IntToBytes(nMode, packetBuffer, 126);

        // As in setNetworkServer, the AP name is UTF-8 and the AP password below is GBK, each with
        // a default-charset fallback.
        if (strApName != null) {
            try {
                apNameBuffer = strApName.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e2) {
                apNameBuffer = strApName.getBytes();
            }
        }
        if (apNameBuffer != null) {
            System.arraycopy(apNameBuffer, 0, packetBuffer, 130, apNameBuffer.length);
        }

        if (strApPassword != null) {
            try {
                apPasswordBuffer = strApPassword.getBytes("GBK");
            } catch (UnsupportedEncodingException e2) {
                apPasswordBuffer = strApPassword.getBytes();
            }
        }
        if (apPasswordBuffer != null) {
            System.arraycopy(apPasswordBuffer, 0, packetBuffer, 194, apPasswordBuffer.length);
        }

        // The terminal ID is written at 226, so the relay gets it both here and through the
        // connectToMRServer choice above.
        Functions.IntToBytes((long) nTerminalID, packetBuffer, 226);
        // Copies everything after the first 12 encrypted bytes. A 112-byte result puts 100 bytes
        // at 230..329, and the zero array also gives 100 zero bytes.
        System.arraycopy(result, 12, packetBuffer, 230, result.length - 12);
        try {
            LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX -> writer");
            // Only the first 256 bytes of the 412-byte array are sent.
            os.write(packetBuffer, 0, 256);
            os.flush();
        } catch (IOException e1) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // ignore this
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore this
                }
            }
            try {
                sSocket.close();
            } catch (IOException e) {
                // ignore this
            }
            return info;
        }
        // The reply is read into the same array that held the request, so it is cleared first.
        Arrays.fill(packetBuffer, (byte) 0);
        int idRead = 0;
        // Same 12 polls, 600 ms apart, but this time it waits until the full 412 bytes are
        // available.
        while (idRead < 12) {
            try {
                // Fewer than 412 available bytes counts as not ready even if a shorter reply has
                // already arrived.
                if (is.available() < packetBuffer.length) {
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    idRead++;
                    continue;
                }
                // The read return value is unchecked, as in setNetworkServer.
                is.read(packetBuffer, 0, packetBuffer.length);
                bReadOk = true;
                break;
            } catch (IOException e) {
                e.printStackTrace();
                bReadOk = false;
                break;
            }
        }
        LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX -> bReadOK = " + bReadOk);
        if (bReadOk) {
            int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
            int nResultValue = Functions.BytesToInt(packetBuffer, 4);
            int nResultDesc = Functions.BytesToInt(packetBuffer, 8);
            LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX -> nResultCmd = "
                    + nResultCmd + "\nnResultValue = " + nResultValue + "\nnResultDesc = "
                    + nResultDesc);
            // 220 is the request command 120 plus 100. Value 1001 becomes 256; otherwise the
            // detail at 8 is mapped.
            switch (nResultCmd) {
                case 220:
                    switch (nResultValue) {
                        case 1001:
                            info.setnResult(256);
                            break;
                        // An unlisted detail keeps -257, which callers treat as no answer.
                        default: {
                            switch (nResultDesc) {
                                case 1011:
                                    info.setnResult(-260);
                                    break;
                                case 1012:
                                    info.setnResult(-261);
                                    break;
                                case 1013:
                                    info.setnResult(-259);
                                    break;
                                case 1015:
                                    info.setnResult(-264);
                                    break;
                                case 1016:
                                    info.setnResult(-265);
                                    break;
                                case 1017:
                                    info.setnResult(-263);
                                    break;
                            }
                        }
                    }
                    break;
                // For a non-220 reply only the six listed detail codes are mapped; -11 and -12 are
                // not checked on this relay route.
                default:
                    switch (nResultDesc) {
                        case 1011:
                            info.setnResult(-260);
                            break;
                        case 1012:
                            info.setnResult(-261);
                            break;
                        case 1013:
                            info.setnResult(-259);
                            break;
                        case 1015:
                            info.setnResult(-264);
                            break;
                        case 1016:
                            info.setnResult(-265);
                            break;
                        case 1017:
                            info.setnResult(-263);
                            break;
                    }
            }
        }
        // Closing errors are only printed; the decoded result is returned regardless.
        try {
            if (os != null)
                os.close();
            if (is != null)
                is.close();
            if (sSocket != null)
                sSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads the network settings through the relay with command 111 and decodes a 211 reply into
     * mode, AP credentials, optional Wi-Fi credentials and a version byte. getNetworkConfig calls
     * it for older firmware with domain, user name, converted password, port and device ID. Those
     * land at 8, 62, 94, 58 and 126, and the device ID also picks the relay.
     */
    public static NetworkConfigInfo queryNetworkConfig(String strAccount, String strAesPassword,
                                          String strMrPassword, int nUID, int handle) {
        NetworkConfigInfo info = new NetworkConfigInfo();
        info.setnResult(-257);
        Socket sSocket;
        int[] errorCode = new int[0];
        // The handle argument doubles as the relay selector and, below, as the ID passed to
        // changeMRParam.
        sSocket = Functions.connectToMRServer(null, 0, 8000, handle, errorCode);
        if (sSocket == null) {
            return info;
        }
        boolean isConnectOK = false;
        boolean bReadOk = false;
        OutputStream os = null;
        InputStream is = null;
        try {
            if (!sSocket.isConnected()) {
                return info;
            }
            os = sSocket.getOutputStream();
            is = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }
        // Everything happens inside this block, so a failed stream fetch returns the -257 result
        // without writing anything.
        if (isConnectOK) {
            Arrays.fill(packetBuffer, (byte) 0);
            // Layout: 0 command 111, 4 phone type, 8 account, 58 nUID, 62 AES password, 94 MR
            // password in plain text, 126 handle. Unlike setNetworkMRServer, nothing here is
            // encrypted.
            Functions.IntToBytes(111, packetBuffer, 0);
            int nPhoneType = Defines.OS_PHONE_TYPE;
            Functions.IntToBytes(nPhoneType, packetBuffer, 4);

            if (strAccount != null) {
                System.arraycopy(strAccount.getBytes(), 0, packetBuffer, 8,
                        strAccount.getBytes().length);
            }
            Functions.IntToBytes(nUID, packetBuffer, 58);

            if (strAesPassword != null) {
                System.arraycopy(strAesPassword.getBytes(), 0, packetBuffer, 62,
                        strAesPassword.getBytes().length);
            }

            // The MR password is copied as is, with no marker bytes and no key.
            if (strMrPassword != null) {
                System.arraycopy(strMrPassword.getBytes(), 0, packetBuffer, 94,
                        strMrPassword.getBytes().length);
            }

            // The handle goes at 126, the same offset the set requests use for mode or device ID.
            Functions.IntToBytes(handle, packetBuffer, 126);
            try {
                // Only 256 bytes are sent; the 412-byte reply is read into the same array
                // afterwards.
                os.write(packetBuffer, 0, 256);
                os.flush();
            } catch (IOException e1) {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        // ignore this
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // ignore this
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException e) {
                    // ignore this
                }
                return info;
            }
            // Clearing the request first means that fields a short reply does not fill decode as
            // empty.
            Arrays.fill(packetBuffer, (byte) 0);
            int idRead = 0;
            // Up to 5 polls, one second apart, for 412 available bytes. An IOException ends the
            // wait without a result.
            while (idRead < 5) {
                try {
                    if (is.available() < packetBuffer.length) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        idRead++;
                        continue;
                    }
                    // One full read is decoded; there is no retry after a bad reply.
                    is.read(packetBuffer, 0, packetBuffer.length);
                    bReadOk = true;
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // With no full reply the result stays -257 and the streams are still closed below.
            if (bReadOk) {
                int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                int nResultValue = Functions.BytesToInt(packetBuffer, 4);
                // The handle argument is used as the terminal ID for changeMRParam.
                int nTerminalID = handle;
                // Only a 211 reply (111 plus 100) is decoded; any other command leaves -257.
                switch (nResultCmd) {
                    case 211:
                        // changeMRParam(id, false) is called whenever a 211 reply arrives, whether
                        // or not it reports success.
                        Functions.changeMRParam(nTerminalID, false);
                        switch (nResultValue) {
                            // Reply layout on success: 8 mode, 12 AP name (64), 76 AP password
                            // (32), 108 Wi-Fi flag, 112 Wi-Fi name (64), 176 Wi-Fi password (32),
                            // 208 one version byte.
                            case 1001: {
                                info.setnResult(256);
                                // The mode sits at 8 in this relay reply. The direct 411 reply in
                                // getNetworkConfig has an extra byte at 8, so its fields start one
                                // byte later.
                                int nMode = Functions.BytesToInt(packetBuffer, 8);
                                info.setnMode(nMode);
                                // each text field ends at the first NUL or at its full width
                                int nApNameLen;
                                for (nApNameLen = 0; nApNameLen < 64 && packetBuffer[nApNameLen + 12] != 0;
                                     nApNameLen++) {
                                }
                                // The scan found nApNameLen bytes before a NUL; for example, a
                                // name of three letters followed by 0 at offset 15 gives 3, and a
                                // field with no NUL gives the full 64.
                                byte[] strApName = new byte[nApNameLen];
                                Arrays.fill(strApName, (byte) 0);
                                System.arraycopy(packetBuffer, 12, strApName, 0, nApNameLen);
                                try {
                                    info.setStrApName(new String(strApName, "GBK"));
                                } catch (UnsupportedEncodingException e) {
                                    info.setStrApName(new String(strApName));
                                }
                                int nApPasswordLen;
                                for (nApPasswordLen = 0; nApPasswordLen < 32
                                        && packetBuffer[nApPasswordLen + 76] != 0; nApPasswordLen++) {
                                }

                                byte[] strApPassword = new byte[nApPasswordLen];
                                Arrays.fill(strApPassword, (byte) 0);
                                System.arraycopy(packetBuffer, 76, strApPassword, 0, nApPasswordLen);
                                try {
                                    info.setStrApPassword(new String(strApPassword, "GBK"));
                                } catch (UnsupportedEncodingException e) {
                                    info.setStrApPassword(new String(strApPassword));
                                }

                                // Wi-Fi name and password are decoded only when the int at 108 is
                                // 1001; otherwise they keep NetworkConfigInfo's defaults.
                                int nWifiSet = Functions.BytesToInt(packetBuffer, 108);
                                if (nWifiSet == 1001) {
                                    info.setbWifiSet(true);
                                }
                                // isbWifiSet is read back so that the decoding depends on the same
                                // flag that was just stored.
                                if (info.isbWifiSet()) {
                                    int nWifiNameLen;
                                    for (nWifiNameLen = 0; nWifiNameLen < 64
                                            && packetBuffer[nWifiNameLen + 112] != 0; nWifiNameLen++) {
                                    }
                                    byte[] strWifiName = new byte[nWifiNameLen];
                                    Arrays.fill(strWifiName, (byte) 0);
                                    System.arraycopy(packetBuffer, 112, strWifiName, 0, nWifiNameLen);
                                    try {
                                        info.setStrWifiName(new String(strWifiName, "GBK"));
                                    } catch (UnsupportedEncodingException e) {
                                        info.setStrWifiName(new String(strWifiName));
                                    }
                                    int nWifiPasswordLen;
                                    for (nWifiPasswordLen = 0; nWifiPasswordLen < 32
                                            && packetBuffer[nWifiPasswordLen + 176] != 0; nWifiPasswordLen++) {
                                    }
                                    byte[] strWifiPassword = new byte[nWifiPasswordLen];
                                    Arrays.fill(strWifiPassword, (byte) 0);
                                    System.arraycopy(packetBuffer, 176, strWifiPassword, 0,
                                            nWifiPasswordLen);
                                    try {
                                        info.setStrWifiPassword(new String(strWifiPassword, "GBK"));
                                    } catch (UnsupportedEncodingException e) {
                                        info.setStrWifiPassword(new String(strWifiPassword));
                                    }
                                }

                                // The byte is sign-extended into an int, so a stored value above
                                // 127 comes back negative.
                                int nNetType = packetBuffer[208];
                                info.setnDeviceVersion(nNetType);

                            }
                                break;
                            // On failure the detail at 8 is mapped; only 1011, 1012 and 1013 are
                            // handled here, and any other value keeps -257.
                            default: {
                                // Offset 8 holds the failure detail here, the same offset that
                                // holds the mode on success.
                                int nResultReason = Functions.BytesToInt(packetBuffer, 8);
                                switch (nResultReason) {
                                    case 1011:
                                        info.setnResult(-260);
                                        break;
                                    case 1012:
                                        info.setnResult(-261);
                                        break;
                                    case 1013:
                                        info.setnResult(-259);
                                        break;
                                }
                            }
                                break;
                        }
                        break;
                }
            }

            // Closing happens after any outcome inside the connected branch.
            try {
                if (os != null)
                    os.close();
                // is needs no null check here because isConnectOK was set only after both streams
                // were obtained.
                is.close();
                if (sSocket != null)
                    sSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Scans for Wi-Fi networks through the relay with command 110 and collects 210 replies into a
     * list. It returns null when the relay socket cannot be made or is not connected, and
     * otherwise a list that may be empty. The serverType argument picks the relay and is written
     * at 126; getVisibleWifiListFormDevice passes the device ID there and the device port as
     * channel.
     */
    public static ArrayList<WifiInfo> queryWifiList(String deviceId,
	    String deviceUser, String devicePwd, int channel, int serverType) {
	ArrayList<WifiInfo> wifiInfoList = new ArrayList<WifiInfo>();

	// 5000 is a shorter timeout than the 8000 the other relay calls pass.
	Socket socket = Functions.connectToMRServer(null, 0,
		5000, serverType);
	// A missing socket returns null rather than an empty list, so callers can tell this case apart
	// from "no networks found".
	if (socket == null) {
	    return null;
	}

	OutputStream outputStream = null;
	InputStream inputStream = null;
	// succeed first marks that the streams were obtained; it is then reused as the per-packet read
	// flag.
	boolean succeed = false;

	try {
	    if (!socket.isConnected()) {
		return null;
	    }
	    outputStream = socket.getOutputStream();
	    inputStream = socket.getInputStream();
	    succeed = true;
	} catch (IOException e) {
	    succeed = false;
	    inputStream = null;
	}

	// If the stream fetch failed, the method skips straight to closing and returns the empty list.
	if (succeed) {
	    succeed = false;
	    // The buffer is cleared before the user name and password are written at 4 and 36.
	    Arrays.fill(packetBuffer, (byte) 0);

	    // cmd
	    long cmd = 110;
	    Functions.IntToBytes(cmd, packetBuffer, 0);

	    // user name
	    System.arraycopy(deviceUser.getBytes(), 0, packetBuffer, 4,
		    deviceUser.getBytes().length);

	    // user password
	    System.arraycopy(devicePwd.getBytes(), 0, packetBuffer, 36,
		    devicePwd.getBytes().length);

	    // cmd
	    Arrays.fill(packetBuffer, (byte) 0);
	    // This fill clears the user and password written at 4 and 36, so the request sent holds
	    // only the fields set from here on: 0 command 110, 4 phone type, 8 device ID text, 58
	    // channel, 62 user, 94 password in plain text, 126 serverType.
	    Functions.IntToBytes(cmd, packetBuffer, 0);

	    // device type
	    int deviceType = Defines.OS_PHONE_TYPE;
	    // The phone type at 4 matches the other relay requests in this class.
	    Functions.IntToBytes(deviceType, packetBuffer, 4);

	    // device id
	    if (deviceId != null) {
		// deviceId is copied only when non-null. deviceUser and devicePwd are copied without a
		// null check.
		System.arraycopy(deviceId.getBytes(), 0, packetBuffer, 8,
			deviceId.getBytes().length);
	    }

	    // channel id
	    Functions.IntToBytes(channel, packetBuffer, 58);

	    // device user
	    System.arraycopy(deviceUser.getBytes(), 0, packetBuffer, 62,
		    deviceUser.getBytes().length);

	    // device user password
	    System.arraycopy(devicePwd.getBytes(), 0, packetBuffer, 94,
		    devicePwd.getBytes().length);

	    // connect type
	    Functions.IntToBytes(serverType, packetBuffer, 126);

	    // Only 256 bytes are sent. On a write failure the socket and streams are closed and set to
	    // null, which makes the read loop below skip so the empty list is returned.
	    try {
		// The request is the first 256 bytes of the 412-byte array.
		outputStream.write(packetBuffer, 0, 256);
		outputStream.flush();
	    } catch (IOException e) {
		// Each close swallows its own IOException, so a partly broken socket is still released.
		if (outputStream != null) {
		    try {
			outputStream.close();
		    } catch (IOException ee) {
		    }
		}
		if (inputStream != null) {
		    try {
			inputStream.close();
		    } catch (IOException ee) {
		    }
		}
		try {
		    socket.close();
		} catch (IOException ee) {
		}
		// Setting the socket to null is what keeps the while loop below from running and stops the
		// final close from touching it again.
		socket = null;
		outputStream = null;
		inputStream = null;
	    }

	    // index counts idle polls across the whole scan; packets that arrive do not reset or
	    // advance it.
	    int index = 0;
	    // Loops while running is set, the socket is open in both directions and fewer than 50 idle
	    // polls of 200 ms (10 seconds in all) have passed.
	    while (running && socket != null && index < 50 && !socket.isClosed()
		    && !socket.isInputShutdown() && !socket.isOutputShutdown()) {
		// The buffer is cleared before each poll so that a reply is never decoded over the
		// previous one.
		Arrays.fill(packetBuffer, (byte) 0);
		succeed = false;
		try {
		    // A reply is taken only when a whole 412-byte packet is available.
		    if (inputStream.available() >= packetBuffer.length) {
			inputStream.read(packetBuffer, 0, packetBuffer.length);
			succeed = true;
		    } else {
			try {
			    // Between polls the thread sleeps 200 ms; an interrupt is printed and the poll is
			    // still counted.
			    Thread.sleep(200);
			} catch (InterruptedException e) {
			    e.printStackTrace();
			}
			// The limit and the socket state are checked again here so the loop ends without a
			// further sleep.
			index = index + 1;
			// Leaving by this break ends the scan with whatever entries were already collected.
			if (index >= 50 || socket.isClosed()
				|| socket.isInputShutdown()
				|| socket.isOutputShutdown() || !running) {
			    succeed = false;
			    break;
			}
			continue;
		    }
		} catch (IOException e) {
		    break;
		}

		// Reply header: command at 0 and, for 210 replies, the total number of networks at 4.
		int nCmd = Functions.BytesToInt(packetBuffer, 0);
		// nResult holds the total count of networks for 210 replies; it is compared with the entry
		// index below to find the last one.
		int nResult = Functions.BytesToInt(packetBuffer, 4);
		// a password error or an unexpected reply is skipped; waiting goes on until the timeout
		if (nCmd == 310) {
		    continue;
		} else if (nCmd == 210) {
		    // Only totals from 1 to 20 are decoded; a 210 reply outside that range is skipped
		    // without counting as an idle poll.
		    if (nResult > 0 && nResult <= 20) {
			// Offset 8 holds the zero-based index of this entry within the total.
			int nResultIndex = Functions.BytesToInt(packetBuffer, 8);
			// Entry layout: 12 a 20-byte name, 32 quality, 36 channel number, 40 encryption type,
			// 44 SSID (64 bytes), 108 password (128 bytes, read only when the type is 1).
			int strQuality = Functions.BytesToInt(packetBuffer, 12 + 20);
			int strChannelNo = Functions.BytesToInt(packetBuffer, 12 + 24);
			int strEncType = Functions.BytesToInt(packetBuffer, 12 + 28);
			String strSSID, strWifiPW;
			byte[] strEssBuf;
			int essLen = 0;
			// Counts bytes up to the first NUL or the 20-byte field width, so an unterminated
			// field yields 20.
			for (int i = 0; i < 20; i++) {
			    if ((char) packetBuffer[12 + i] == '\0') {
				break;
			    }
			    essLen++;
			}
			strEssBuf = new byte[essLen];
			Arrays.fill(strEssBuf, (byte) 0);
			System.arraycopy(packetBuffer, 12, strEssBuf, 0,
				strEssBuf.length);

			// The SSID field is scanned the same way with a 64-byte limit starting at 44.
			int ssidLen = 0;
			for (int i = 0; i < 64; i++) {
			    if ((char) packetBuffer[44 + i] == '\0') {
				break;
			    }
			    ssidLen++;
			}
			byte[] strSSIDBuf = new byte[ssidLen];
			Arrays.fill(strSSIDBuf, (byte) 0);
			System.arraycopy(packetBuffer, 44, strSSIDBuf, 0,
				strSSIDBuf.length);

			// Only encryption type 1 carries a password; for other types strWifiPW is null.
			if (strEncType == 1) {
			    int pwLen = 0;
			    for (int i = 0; i < 128; i++) {
				if ((char) packetBuffer[108 + i] == '\0') {
				    break;
				}
				pwLen++;
			    }
			    byte[] strPWBuf = new byte[pwLen];
			    Arrays.fill(strPWBuf, (byte) 0);
			    System.arraycopy(packetBuffer, 108, strPWBuf, 0,
				    strPWBuf.length);
			    strWifiPW = new String(strPWBuf);
			} else {
			    strWifiPW = null;
			}

			// The 20-byte name is decoded with the platform charset and the SSID at 44 as UTF-8;
			// both are stored in the WifiInfo.
			strSSID = new String(strEssBuf);
			// The empty-string default only remains if neither decoding runs; both paths below
			// assign it.
			String strSSID_utf_8 = "";
			try {
				strSSID_utf_8 = new String(strSSIDBuf, "UTF-8");
				LogUtils.i("getWifiList-->getNetwordWifiMRServer", "strSSID_utf_8 = " + strSSID_utf_8);
			} catch (UnsupportedEncodingException e) {
				strSSID_utf_8 = new String(strSSIDBuf);
			}

			// An entry with an empty UTF-8 SSID is dropped, but the termination check below still
			// uses its index.
			if ("".equals(strSSID_utf_8)) {
				LogUtils.i("DeviceNetworkSettingEX",
						"getWifiList-->getNetwordWifiMRServer。strSSID_utf_8:空了");
			} else {
			    // The constructor gets the 20-byte name, quality, channel, encryption type, UTF-8
			    // SSID and password in that order.
			    WifiInfo itemWifiInfo = new WifiInfo(strSSID,
					    strQuality, strChannelNo, strEncType, strSSID_utf_8,
					    strWifiPW);
				wifiInfoList.add(itemWifiInfo);
				LogUtils.i("DeviceNetworkSettingEX",
						"getNetwordWifiMRServer: add = " + itemWifiInfo.toString());
			}

			// The total at 4 equals index plus one on the last entry; for example, total 8 with
			// index 7 ends the loop, while index 3 goes on waiting.
			if (nResult == nResultIndex + 1) {
			    break;
			}
			continue;
		    } else {
			continue;
		    }
		}
	    }
	}
	// Closing errors are printed and the list is returned regardless.
	try {
	    if (outputStream != null) {
		outputStream.close();
	    }
	    if (inputStream != null) {
		inputStream.close();
	    }
	    if (socket != null) {
		socket.close();
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}

	// Can be an empty list when nothing arrived in time or running was cleared.
	return wifiInfoList;
    }

	/**
	 * Relay Wi-Fi scan that retries the whole exchange up to six times and sends the device
	 * password doubly encrypted. It returns null when nothing was collected. Entries are decoded
	 * as in queryWifiList, but without the 1 to 20 bound and with a 30-entry cap.
	 * getVisibleWifiListFormDevice calls it for newer firmware after its direct scan fails,
	 * passing the device ID as serverType and the port as channel.
	 */
	public static ArrayList<WifiInfo> queryWifiListEXV2(String deviceId,
														String deviceUser, String devicePwd, int channel, int serverType){
		// Log tags name this class as DeviceNetworkSettingEX; they are only text and do not affect
		// behaviour.
		LogUtils.i("DeviceNetworkSettingEX","getNetwordWifiMRServerEXV2: start");
		// The list is not cleared between attempts, so entries from an attempt that ended early
		// stay, and a later attempt adds its entries after them.
		ArrayList<WifiInfo> wifiInfoList = new ArrayList<WifiInfo>();

		Socket socket = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		boolean succeed = false;
		// Six attempts in all; each takes a fresh relay connection.
		int nQuestCount = 6;
		// Stops at the first attempt that reaches the last entry or the cap, after six attempts,
		// or when running is cleared.
		while (nQuestCount > 0 && !succeed && running) {
			try {
				// The counter is lowered before connecting, so a null socket still uses up an
				// attempt.
				nQuestCount--;
				LogUtils.i("DeviceNetworkSettingEX","getNetwordWifiMRServerEXV2: nQuestCount = " + (6 - nQuestCount));
				// 5000 is passed as the connect timeout, the same as queryWifiList.
				socket = Functions.connectToMRServer(null, 0,
						5000, serverType);

				// A null socket goes straight to the next attempt; the finally block below has
				// nothing to close.
				if (socket == null) {
					LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: sSocket == null --> " + null + " " + channel);
					continue;
				}

				// Checks isConnected up to three times, 50 ms apart, before taking the streams.
				for (int i = 0; i < 3; i++) {
					if (socket.isConnected()) {
						outputStream = socket.getOutputStream();
						inputStream = socket.getInputStream();
						break;
					} else {
						Thread.sleep(50);
					}
				}
				// If the socket never reported connected, nothing is sent and this attempt ends
				// with the close steps.
				if (outputStream != null && inputStream != null) {
					// The user and password written at 4 and 36 are cleared again by the fill at
					// the "cmd" comment below, as in queryWifiList.
					Arrays.fill(packetBuffer, (byte) 0);

					// cmd
					long cmd = 110;
					// Command 110 is the same relay scan request that queryWifiList sends.
					Functions.IntToBytes(cmd, packetBuffer, 0);

					// device user
					System.arraycopy(deviceUser.getBytes(), 0, packetBuffer, 4,
							deviceUser.getBytes().length);

					// device user password
					System.arraycopy(devicePwd.getBytes(), 0, packetBuffer, 36,
							devicePwd.getBytes().length);

					// cmd
					Arrays.fill(packetBuffer, (byte)0);
					// Layout sent: 0 command 110, 4 phone type, 8 device ID text, 58 channel, 62
					// user, 94..97 marker bytes, 98 per-request key, 114 first 12 encrypted
					// password bytes, 126 serverType, 130 the remaining encrypted bytes.
					Functions.IntToBytes(cmd, packetBuffer, 0);

					// device type
					int deviceType = Defines.OS_PHONE_TYPE;
					// Phone type at 4 as in every relay request here.
					Functions.IntToBytes(deviceType, packetBuffer, 4);

					// device id
					if (deviceId != null) {
						// deviceId is null-checked, but deviceUser and devicePwd are not; a null
						// there throws and is caught as a failed attempt.
						System.arraycopy(deviceId.getBytes(), 0, packetBuffer, 8,
								deviceId.getBytes().length);
					}

					// channel id
					Functions.IntToBytes(channel, packetBuffer, 58);

					// device user
					System.arraycopy(deviceUser.getBytes(), 0, packetBuffer, 62,
							deviceUser.getBytes().length);

					// device user password, sent encrypted
					byte[] send_bytes = new byte[112];
					// This zero array is not used afterwards; the encrypted password comes from
					// passwordEntry.
					Arrays.fill(send_bytes, (byte)0);
					// The same four fixed bytes precede the key in every encrypted-password
					// request of this class.
					packetBuffer[94] = 0x7F;
					packetBuffer[95] = 0x6F;
					packetBuffer[96] = 0x5F;
					packetBuffer[97] = 0x64;
					// The key from getCharAndNumr(16) goes at 98 and is the key of the outer
					// encryption below.
					String strRandomString = Functions.getCharAndNumr(16);
					System.arraycopy(strRandomString.getBytes(), 0, packetBuffer, 98, strRandomString.getBytes().length);
					// Two encryption passes: first with LoginHelper.sRandomKey, then with the
					// per-request key. Any exception here reaches the outer catch and ends this
					// attempt.
					byte [] passwordEntry = Functions.encrypt(devicePwd.getBytes(), LoginHelper.sRandomKey.getBytes());
					// The outer pass uses the key just written at 98, so the two always match
					// within a request.
					passwordEntry = Functions.encrypt(passwordEntry, strRandomString.getBytes());

					// The first 12 encrypted bytes fill 114..125.
					System.arraycopy(passwordEntry , 0, packetBuffer, 114, 12);

					// connect type
					Functions.IntToBytes(serverType, packetBuffer, 126);

					// The remaining encrypted bytes start at 130, right after the serverType at
					// 126; a 112-byte result puts 100 bytes at 130..229.
					System.arraycopy(passwordEntry , 12,  packetBuffer, 130, passwordEntry.length - 12);
					LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: write NV_IPC_WIFI_SEARCH_REQUEST cmd = " + cmd);
					// Only the first 256 bytes are sent.
					outputStream.write(packetBuffer, 0, 256);
					outputStream.flush();
					// Cleared before the first read so a short reply never mixes with request
					// bytes.
					Arrays.fill(packetBuffer, (byte)0);
					// recvTimeoutCount allows 60 idle polls of 200 ms (12 seconds) between packets
					// and is reset after each packet; wifiTimeoutCount allows 20 replies with
					// command 310.
					int recvTimeoutCount = 60;
					int wifiTimeoutCount = 20;
					// A cleared running flag ends reading at once; the collected entries are kept.
					while(running && recvTimeoutCount > 0 && wifiTimeoutCount > 0) {
						// available() is logged on every poll, so slow devices produce many log
						// lines.
						int readSize = inputStream.available();
						LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: reader available = " + readSize);
						// A reply is taken only when all 412 bytes are available.
						if (readSize < packetBuffer.length) {
							Thread.sleep(200);
							recvTimeoutCount--;
							continue;
						} else {
							// The read count is logged but not checked.
							int readCount = inputStream.read(packetBuffer, 0, packetBuffer.length);
							LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: reader readSize = " + readCount);
							// Receiving any full packet restores the 60-poll idle budget.
							recvTimeoutCount = 60;
						}

						// Same header as queryWifiList: command at 0, total count at 4.
						int nCmd = Functions.BytesToInt(packetBuffer, 0);
						int nResult = Functions.BytesToInt(packetBuffer, 4);
						LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: read header cmd = " + nCmd + " count = " + nResult);
						// Here 310 counts against wifiTimeoutCount instead of being skipped for
						// free; after 20 of them the attempt ends.
						if (nCmd == 310) {
							wifiTimeoutCount--;
							continue;
						} else if (nCmd == 210) {
							// A 210 reply with a total of zero or less ends this attempt without
							// setting succeed, so the next attempt starts.
							if (nResult > 0) {
								// The entry index at 8 is zero-based; nGetWifiCount below turns it
								// into a count.
								int nResultIndex = Functions.BytesToInt(packetBuffer, 8);
								// Entry 0 makes nGetWifiCount 1, entry 29 makes it 30.
								int nGetWifiCount = nResultIndex + 1;
								LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: nGetWifiCount = " + nGetWifiCount);
								// Entry fields use the same offsets as queryWifiList: 32 quality,
								// 36 channel, 40 encryption type.
								int strQuality = Functions.BytesToInt(packetBuffer, 12+20);
								int strChannelNo = Functions.BytesToInt(packetBuffer, 12+24);
								int strEncType = Functions.BytesToInt(packetBuffer, 12+28);
								String strSSID, strWifiPW;
								byte[] strEssBuf;

								int essLen = 0;
								for (int i = 0; i < 20; i++) {
									if ((char) packetBuffer[12 + i] == '\0') {
										break;
									}
									essLen++;
								}

								strEssBuf = new byte[essLen];
								Arrays.fill(strEssBuf, (byte) 0);
								System.arraycopy(packetBuffer, 12, strEssBuf, 0,
										strEssBuf.length);

								int ssidLen = 0;
								for (int i = 0; i < 64; i++) {
									if ((char) packetBuffer[44 + i] == '\0') {
										break;
									}
									ssidLen++;
								}
								byte[] strSSIDBuf = new byte[ssidLen];
								Arrays.fill(strSSIDBuf, (byte) 0);
								System.arraycopy(packetBuffer, 44, strSSIDBuf, 0,
										strSSIDBuf.length);

								// pwLen is declared outside the branch but used only when the type
								// is 1.
								int pwLen = 0;
								// Encryption type 1 is the only case that decodes the 128-byte
								// password at 108.
								if (strEncType == 1) {

									for (int i = 0; i < 128; i++) {
										if ((char) packetBuffer[108 + i] == '\0') {
											break;
										}
										pwLen++;
									}
									byte[] strPWBuf = new byte[pwLen];
									Arrays.fill(strPWBuf, (byte) 0);
									System.arraycopy(packetBuffer, 108, strPWBuf, 0,
											strPWBuf.length);
									strWifiPW = new String(strPWBuf);
								} else {
									strWifiPW = null;
								}

								// The 20-byte name uses the platform charset; the SSID is decoded
								// as UTF-8 below.
								strSSID = new String(strEssBuf);
								String strSSID_utf_8 = "";
								try {
									strSSID_utf_8 = new String(strSSIDBuf, "UTF-8");
									LogUtils.i("getWifiList-->getNetwordWifiMRServerEXV2", "strSSID_utf_8 = " + strSSID_utf_8);
								} catch (UnsupportedEncodingException e) {
									LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: UnsupportedEncodingException = " + e.toString());
									strSSID_utf_8 = new String(strSSIDBuf);
								}

								// Entries with an empty SSID are logged and dropped, and the
								// termination check still runs.
								if ("".equals(strSSID_utf_8)) {
									LogUtils.i("DeviceNetworkSettingEX",
											"getWifiList-->getNetwordWifiMRServerEXV2。strSSID_utf_8:空了");
								} else {

									WifiInfo itemWifiInfo = new WifiInfo(strSSID,
											strQuality, strChannelNo, strEncType, strSSID_utf_8,
													strWifiPW);
									wifiInfoList.add(itemWifiInfo);
									LogUtils.i("DeviceNetworkSettingEX",
											"getNetwordWifiMRServerEXV2: add = " + itemWifiInfo.toString());
								}
								// For example, a total of 12 ends at index 11.
								if (nResult == nResultIndex + 1) {
									// 获取数量=总数量-1（nResultIndex）,也就是结束的下标
									succeed = true;
									LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: get wifi list succeed");
									break;
								} else if (nGetWifiCount >= 30) {
									succeed = true;
									LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiMRServerEXV2: get wifi list succeed");
									break;
								}
							} else {
								// A 210 reply with a total of zero or less ends this connection.
								break;
							}
						} else {
							// Any reply other than 310 or 210 ends this connection; succeed stays
							// false, so another attempt follows if any remain.
							break;
						}
					}
				}

				// Resources are closed here and again in finally; closing an already closed socket
				// or stream a second time is what the finally does on this path.
				IOManager.closeSocket(socket);
				if (outputStream != null) {
					outputStream.close();
					outputStream = null;
				}
				if (inputStream != null) {
					inputStream.close();
					inputStream = null;
				}
				// The 150 ms pause before retrying happens only when nothing has been collected
				// yet.
				if (wifiInfoList.isEmpty()) {
					Thread.sleep(150);
				}

			} catch (Exception e) {
				// Any exception, including an interrupted sleep or a null user or password, ends
				// the current attempt and the loop moves on.
				e.printStackTrace();
			} finally {
				// The finally block closes whatever the try left open, so an exception
				// mid-exchange still releases the socket.
				try {
					if (socket != null) {
						IOManager.closeSocket(socket);
					}
					if (outputStream != null) {
						outputStream.close();
						outputStream = null;
					}
					if (inputStream != null) {
						inputStream.close();
						inputStream = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Returns null rather than an empty list; getVisibleWifiListFormDevice then returns null
		// as well.
		if (wifiInfoList.isEmpty()) {
			return null;
		} else {
			return wifiInfoList;
		}
	}

	// then through the domain-based queries when that connection fails.
	public static IPConfigInfo getIPConfig(DeviceInfo devInfo, LoginHandle login)
	{
		// Reads the device's IP settings (DHCP flag, IP, mask, gateway and two DNS servers). Newer
		// firmware first gets a direct command 342 and then setIPConfigEncrypted. Older firmware
		// first gets a direct command 142 and then setIPConfig2. If the result is still -257 after
		// that, setIPConfig2 and then setIPConfigEncrypted are tried. It returns null for an
		// invalid device and a RESULT_CODE_FAIL_USER_NULL result when the user name is empty.
		int nResult;
		int nDevID = 0;
		int nPort = 0;
		String strUsername = null, strPassword = null, strIP = null;
		IPConfigInfo ipConfig = null;

		// A missing device, a non-positive ID or a non-positive port returns null before any
		// network work.
		if (devInfo == null || devInfo.getnDevID() <= 0 || devInfo.getnPort() <= 0)
		{
			return null;
		}
		// changeDevPwd turns the stored password into the form sent to the device; every route
		// below uses the converted value.
		strPassword = GlobalDefines.changeDevPwd(devInfo.getStrPassword());
		strIP = devInfo.getStrIP();
		nPort = devInfo.getnPort();
		nDevID = devInfo.getnDevID();

		// devInfo is already known to be non-null here; the check that matters is the non-empty
		// user name.
		if (devInfo != null && devInfo.getStrUsername() != null && devInfo.getStrUsername().length() > 0)
		{
			strUsername = devInfo.getStrUsername();
		}
		else
		{
			ipConfig = new IPConfigInfo();
			ipConfig.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
			return ipConfig;
		}
		// Devices at or above SETTING_VERSION use the 256-byte direct layout with the login
		// handle; older ones use the 412-byte layout with user name and password.
		if (login.getVersion() >= Functions.SETTING_VERSION)
		{
			// 需要根据不同版本使用不同设置方式

			if (Functions.isIpAddress(strIP))
			{
				Socket socket = null;

				ipConfig = null;

				// 尝试IP的直接连接
				nResult = -257;

				// The result starts as -257 so that any failure below triggers the relay fallback
				// at the end of this branch.
				ipConfig = new IPConfigInfo();
				ipConfig.setnResult(nResult);
				// 去连接服务器
				socket = Functions.connectToServer(strIP, nPort, 2 * 1000);// 2秒超时

				// A literal IP is tried directly; a host name leaves ipConfig null, which goes
				// straight to the relay fallback.
				if (socket != null)
				{
					InputStream is = null;
					OutputStream os = null;
					boolean bIoFlag = true;
					// The streams are taken only from a connected socket; otherwise bIoFlag stays
					// false and nothing is sent.
					try
					{
						if (socket.isConnected())
						{
							os = socket.getOutputStream();
							is = socket.getInputStream();
						}
						else
						{
							bIoFlag = false;
						}
					}
					catch (IOException e2)
					{
						bIoFlag = false;
					}
					// With no streams, the method falls through to the fallback with -257.
					if (bIoFlag)
					{
						// buffer is packetBuffer2 itself, so the decoding below can read
						// packetBuffer2 and see the reply.
						byte[] buffer = packetBuffer2;
						int nLength = 256;
						int nItemp = 0;
						int nItemp1 = 0;

						// Layout: 0 command 342, 4 device ID, 8 a fixed byte 1, 9 login handle;
						// the rest of the 256 bytes is zero.
						Arrays.fill(buffer, (byte) 0);
						// nOpType
						nItemp = 342;
						// nItemp is only scratch space; it is reused below for the DHCP byte and
						// single characters.
						Functions.IntToBytes(nItemp, buffer, 0);
						// lCameraID
						Functions.IntToBytes(nDevID, buffer, 4);
						// deviceIndex
						buffer[8] = 1;
						// The same header as setNetworkServer's 320 request, minus the mode and AP
						// fields.
						Functions.IntToBytes(login.getlHandle(), buffer, 9);
						try
						{
							// The full 256 bytes are sent; on failure is becomes null, so the read
							// loop below does not run.
							os.write(buffer, 0, nLength);
							os.flush();
						}
						catch (IOException e)
						{
							if (os != null)
							{
								try
								{
									os.close();
								}
								catch (IOException e1)
								{
								}
							}
							if (is != null)
							{
								try
								{
									is.close();
								}
								catch (IOException e1)
								{
								}
							}
							if (socket != null)
							{
								try
								{
									socket.close();
								}
								catch (IOException e1)
								{
								}
								// socket is set to null twice on this path; the second assignment
								// below also covers the case where it was already null.
								socket = null;
							}
							os = null;
							is = null;
							socket = null;
						}
						// Cleared before reading so short replies decode as empty fields.
						Arrays.fill(buffer, (byte) 0);
						// Up to 5 polls, one second apart, for a 256-byte reply. The first full
						// reply is decoded and then the loop always breaks.
						for (int time = 0; time < 5 && is != null; time++)
						{
							try
							{
								// Fewer than 256 available bytes counts as not ready, even if a
								// shorter reply is already waiting.
								if (is.available() >= nLength)
								{
									is.read(buffer, 0, nLength);
								}
								else
								{
									try
									{
										Thread.sleep(1000);
									}
									catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									continue;
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
								break;
							}
							// Reply header: command at 0 and result value at 4.
							int tOpType = Functions.BytesToInt(buffer, 0);
							int tRet = Functions.BytesToInt(buffer, 4);
							// 442 is the request command 342 plus 100; changeMRParam(nDevID,
							// false) runs for any 442 reply.
							if (tOpType == 442)
							{
								// This call happens before the result value is checked, so it also
								// runs for a failure reply.
								Functions.changeMRParam(nDevID, false);
								// Only value 1001 is decoded into IP settings; anything else goes
								// to the detail mapping below.
								if (tRet == 1001)
								{
									// Reply layout: byte 9 is the DHCP flag; when it is 1, IP,
									// mask, gateway, DNS1 and DNS2 follow at 10, 26, 42, 58 and
									// 74, 16 bytes each, NUL-terminated.
									nItemp1 = 9;
									ipConfig.setnResult(256);
									// 解码
									nItemp = buffer[nItemp1];
									// A flag of 1 means DHCP is off and static values follow; any
									// other value clears them all below.
									if (nItemp == 1)
									{
										ipConfig.setDisableDHCP(true);
										// Moves past the flag byte to the first 16-byte field at
										// 10.
										nItemp1 += 1;
										// /IP
										int len = 0;
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strIPtemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strIPtemp, 0, len);
										try
										{
											strIP = new String(strIPtemp, "GBK");
											ipConfig.setStrIP(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strIPtemp);
											ipConfig.setStrIP(strIP);
										}
										// The offset advances by the field width of 16 whatever
										// the string length was.
										nItemp1 += 16;
										// /Mask
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strMasktemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strMasktemp, 0, len);
										try
										{
											strIP = new String(strMasktemp, "GBK");
											ipConfig.setStrMask(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strMasktemp);
											ipConfig.setStrMask(strIP);
										}
										nItemp1 += 16;
										// /Gateway
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strGatewaytemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strGatewaytemp, 0, len);
										try
										{
											strIP = new String(strGatewaytemp, "GBK");
											ipConfig.setStrGateway(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strGatewaytemp);
											ipConfig.setStrGateway(strIP);
										}
										nItemp1 += 16;

										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strDNS1temp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strDNS1temp, 0, len);
										try
										{
											strIP = new String(strDNS1temp, "GBK");
											ipConfig.setStrDNS1(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strDNS1temp);
											ipConfig.setStrDNS1(strIP);
										}
										nItemp1 += 16;

										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer2[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strDNS2temp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer2, nItemp1, strDNS2temp, 0, len);
										try
										{
											strIP = new String(strDNS2temp, "GBK");
											ipConfig.setStrDNS2(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strDNS2temp);
											ipConfig.setStrDNS2(strIP);
										}
									}
									else
									{
										// With DHCP on, all five address strings are set to null
										// rather than left with stale values.
										ipConfig.setDisableDHCP(false);
										ipConfig.setStrDNS1(null);
										ipConfig.setStrDNS2(null);
										ipConfig.setStrIP(null);
										ipConfig.setStrGateway(null);
										ipConfig.setStrMask(null);
									}
								}
								else
								{
									// On failure the detail at 8 is mapped: -12 or -11 to -276,
									// 1012 to -261, 1013 to -259, 1011 to -260; anything else
									// keeps 256's absence, that is -257.
									nItemp1 = 8;
									nItemp = Functions.BytesToInt(buffer, nItemp1);
									// Unlisted detail codes leave -257, which sends the method on
									// to the relay fallbacks.
									switch (nItemp)
									{
										case -12:
										case -11:
											ipConfig.setnResult(-276);
											break;
										case 1012:
											// -261R
											ipConfig.setnResult(-261);
											break;
										case 1013:
											// -259R
											ipConfig.setnResult(-259);
											break;
										case 1011:
											// -260R
											ipConfig.setnResult(-260);
										break;
									}
								}
							}
							else
							{
								// A reply command of -100 maps to -275, the same value
								// setIPConfigEncrypted gives for 0xFFFFFF9C.
								if (tOpType == -100)
								{
									ipConfig.setnResult(-275);
								}
							}
							// Streams and socket are closed right after the first decoded reply.
							try
							{
								if (os != null)
								{
									os.close();
								}
								if (is != null)
								{
									is.close();
								}
								if (socket != null)
								{
									socket.close();
									socket = null;
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							// Breaking after the first full reply means a non-442 reply is not
							// waited past.
							break;
						}
						// Also covers the paths where no reply was decoded, such as a timeout.
						Functions.closeSocket(socket, is, os);
					}
				}
			}

			// Relay fallback for newer firmware. It passes the domain, user name, converted
			// password, port and device ID, which setIPConfigEncrypted writes at 8, 62, 94
			// (encrypted), 58 and 126.
			if (ipConfig == null || ipConfig.getnResult() == -257)
			{
				ipConfig = setIPConfigEncrypted(devInfo.getStrDomain(), devInfo.getStrUsername(), strPassword, devInfo.getnPort(), devInfo.getnDevID());
			}
		}
		else
		{
			// Older firmware follows the same direct-then-relay pattern with the 412-byte layout.
			if (Functions.isIpAddress(strIP))
			{
				Socket socket = null;

				ipConfig = null;
				// 尝试IP的直接连接
				nResult = -257;

				ipConfig = new IPConfigInfo();
				ipConfig.setnResult(nResult);
				// 去连接服务器
				socket = Functions.connectToServer(strIP, nPort, 2 * 1000);// 2秒超时

				if (socket != null)
				{
					InputStream is = null;
					OutputStream os = null;
					boolean bIoFlag = true;
					try
					{
						if (socket.isConnected())
						{
							os = socket.getOutputStream();
							is = socket.getInputStream();
						}
						else
						{
							bIoFlag = false;
						}
					}
					catch (IOException e2)
					{
						bIoFlag = false;
					}
					if (bIoFlag)
					{
						// The legacy request and reply use the 412-byte packetBuffer.
						byte[] buffer = packetBuffer;
						// Both the write and the expected reply are 412 bytes long.
						int nLength = 412;
						int nItemp = 0;
						int nItemp1 = 0, len = 0;

						// Layout: 0 command 142, 4 user name (32 bytes), 36 password (32 bytes),
						// 68 device ID.
						Arrays.fill(buffer, (byte) 0);
						// nCMD
						nItemp = 142;
						// 142 is the value that the relay helpers also write at offset 130.
						Functions.IntToBytes(nItemp, buffer, 0);
						// usrName
						System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
						// psw
						System.arraycopy(strPassword.getBytes(), 0, buffer, 32 + 4, strPassword.getBytes().length);
						// The device ID follows the password field, at 68.
						Functions.IntToBytes(nDevID, buffer, 68);
						try
						{
							os.write(buffer, 0, nLength);
							os.flush();
						}
						catch (IOException e)
						{
							if (os != null)
							{
								try
								{
									os.close();
								}
								catch (IOException e1)
								{
								}
							}
							if (is != null)
							{
								try
								{
									is.close();
								}
								catch (IOException e1)
								{
								}
							}
							if (socket != null)
							{
								try
								{
									socket.close();
								}
								catch (IOException e1)
								{
								}
								socket = null;
							}
							os = null;
							is = null;
							socket = null;
						}
						Arrays.fill(buffer, (byte) 0);
						// Up to 5 one-second polls for the 412-byte reply; the first full reply
						// ends the loop.
						for (int time = 0; time < 5 && is != null; time++)
						{
							try
							{
								if (is.available() >= nLength)
								{
									is.read(buffer, 0, nLength);
								}
								else
								{
									try
									{
										Thread.sleep(1000);
									}
									catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									continue;
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
								break;
							}
							int tOpType = Functions.BytesToInt(buffer, 0);
							int tRet = Functions.BytesToInt(buffer, 4);
							// 242 is 142 plus 100; the relay helpers look for the same value
							// written as 0xF2.
							if (tOpType == 242)
							{
								Functions.changeMRParam(nDevID, false);
								if (tRet == 1001)
								{
									// Unlike the 442 reply, the DHCP flag is at 8 and the fields
									// start at 9, 25, 41, 57 and 73, the same offsets the relay
									// helpers decode.
									nItemp1 = 8;
									ipConfig.setnResult(256);
									// 解码
									nItemp = buffer[nItemp1];
									// The offset moves past the flag before the flag value is
									// tested.
									nItemp1 += 1;
									// Flag value 1 decodes the five 16-byte address fields; any
									// other value clears them.
									if (nItemp == 1)
									{
										ipConfig.setDisableDHCP(true);
										// /IP
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strIPtemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strIPtemp, 0, len);
										try
										{
											strIP = new String(strIPtemp, "GBK");
											ipConfig.setStrIP(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strIPtemp);
											ipConfig.setStrIP(strIP);
										}
										nItemp1 += 16;
										// /Mask
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strMasktemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strMasktemp, 0, len);
										try
										{
											strIP = new String(strMasktemp, "GBK");
											ipConfig.setStrMask(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strMasktemp);
											ipConfig.setStrMask(strIP);
										}
										nItemp1 += 16;
										// /Gateway
										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strGatewaytemp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strGatewaytemp, 0, len);
										try
										{
											strIP = new String(strGatewaytemp, "GBK");
											ipConfig.setStrGateway(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strGatewaytemp);
											ipConfig.setStrGateway(strIP);
										}
										nItemp1 += 16;

										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strDNS1temp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strDNS1temp, 0, len);
										try
										{
											strIP = new String(strDNS1temp, "GBK");
											ipConfig.setStrDNS1(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strDNS1temp);
											ipConfig.setStrDNS1(strIP);
										}
										nItemp1 += 16;

										for (len = 0; len < 16; len++)
										{
											nItemp = (char) packetBuffer[len + nItemp1];
											if (nItemp == '\0')
											{
												break;
											}
										}
										byte[] strDNS2temp = new byte[len];
										Arrays.fill(strIPtemp, (byte) 0);
										System.arraycopy(packetBuffer, nItemp1, strDNS2temp, 0, len);
										try
										{
											strIP = new String(strDNS2temp, "GBK");
											ipConfig.setStrDNS2(strIP);
										}
										catch (UnsupportedEncodingException e1)
										{
											strIP = new String(strDNS2temp);
											ipConfig.setStrDNS2(strIP);
										}
									}
									else
									{
										ipConfig.setDisableDHCP(false);
										ipConfig.setStrDNS1(null);
										ipConfig.setStrDNS2(null);
										ipConfig.setStrIP(null);
										ipConfig.setStrGateway(null);
										ipConfig.setStrMask(null);
									}
								}
								else
								{
									// Only 1011, 1012 and 1013 are mapped on this legacy route;
									// -11 and -12 are not checked.
									nItemp1 = 8;
									nItemp = Functions.BytesToInt(buffer, nItemp1);
									switch (nItemp)
									{
										case 1012:
											// -261R
											ipConfig.setnResult(-261);
											break;
										case 1013:
											// -259R
											ipConfig.setnResult(-259);
											break;
										case 1011:
											// -260R
											ipConfig.setnResult(-260);
										break;
									}

								}
							}
							else
							{
								// -100 in the command field maps to -275 on this route too.
								if (tOpType == -100)
								{
									ipConfig.setnResult(-275);
								}
							}
							try
							{
								if (os != null)
								{
									os.close();
								}
								if (is != null)
								{
									is.close();
								}
								if (socket != null)
								{
									socket.close();
									socket = null;
								}
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
							break;
						}
						// Releases the socket on paths where the loop ended without a decoded
						// reply.
						Functions.closeSocket(socket, is, os);
					}
				}
			}

			// Relay fallback for older firmware, with the same five values as the newer branch
			// passes to setIPConfigEncrypted.
			if (ipConfig == null || ipConfig.getnResult() == -257)
			{
				ipConfig = setIPConfig2(devInfo.getStrDomain(), devInfo.getStrUsername(), strPassword, devInfo.getnPort(), devInfo.getnDevID());
			}
		}
		// ipConfig cannot be null here: both relay helpers return a new object. If it is still
		// -257, setIPConfig2 and then setIPConfigEncrypted run again. On older firmware this calls
		// setIPConfig2 a second time in a row.
		if (ipConfig.getnResult() == -257)
		{
			LogUtils.i("DeviceNetworkSettingEX.getIPConfig", "ipConfig == null || ipConfig.getnResult() == ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL");
			// Second relay attempt: setIPConfig2 sends the password in plain text,
			// setIPConfigEncrypted sends it encrypted.
			ipConfig = setIPConfig2(devInfo.getStrDomain(), devInfo.getStrUsername(), strPassword, devInfo.getnPort(), devInfo.getnDevID());
			if (ipConfig.getnResult() == -257)
			{
				// Last resort; its result is returned even if it is still -257.
				ipConfig = setIPConfigEncrypted(devInfo.getStrDomain(), devInfo.getStrUsername(), strPassword, devInfo.getnPort(), devInfo.getnDevID());
			}
		}
		else
		{
			LogUtils.i("DeviceNetworkSettingEX.getIPConfig", "ipConfig != null || ipConfig.getnResult() != ResultCode.RESULT_CODE_FAIL_SERVER_CONNECT_FAIL");
		}
		return ipConfig;
	}

	/**
	 * 获取设备网络状况
	 * @param devInfo	设备信息
	 * @param loginHandle	登录信息
	 * @return	网络参数
	 */
	public static NetworkConfigInfo getNetworkConfig(DeviceInfo devInfo, LoginHandle loginHandle) {
		// Reads the network mode, AP name and password, optional Wi-Fi credentials and a version
		// value. Newer firmware first gets a direct command 311 and then a relay command 111 with
		// an encrypted password. Older firmware first gets a direct legacy 111 and then
		// queryNetworkConfig. It returns null for an invalid device and a
		// RESULT_CODE_FAIL_USER_NULL result when the user name is empty.
		if (devInfo == null || devInfo.getnDevID() <= 0 || devInfo.getnPort() <= 0) {
			return null;
		}
		
		NetworkConfigInfo result = null;
		// The converted password feeds the relay encryption and the legacy direct packet.
		String strSettingPassword = GlobalDefines.changeDevPwd(devInfo.getStrPassword());
		// The user name is checked before any socket is opened.
		if (devInfo.getStrUsername() == null || devInfo.getStrUsername().length() <= 0) {
			result = new NetworkConfigInfo();
			result.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
			return result;
		}
		// SETTING_VERSION decides between the 256-byte handle-based layout and the 412-byte legacy
		// one.
		if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
			
			// A host name skips the direct try and leaves result null, which leads straight to the
			// relay block.
			if (Functions.isIpAddress(devInfo.getStrIP()))
			{
				String strIP = devInfo.getStrIP();
				int nPort = devInfo.getnPort();
				int nDevID = devInfo.getnDevID();
				// headBuffer is packetBuffer2 itself, not a copy.
				byte[] headBuffer = packetBuffer2;

				result = new NetworkConfigInfo();
				result.setnResult(-257);
				// Printed to standard output, not to LogUtils.
				System.out.println("get server IP:" + strIP + "Port: " + nPort);
				Socket socket = Functions.connectToServer(strIP, nPort, 2000);
				if (socket != null) {
					InputStream is = null;
					OutputStream os = null;
					boolean flag = true;
					try {
						if (socket.isConnected()) {
							os = socket.getOutputStream();
							is = socket.getInputStream();
						} else {
							flag = false;
						}
					} catch (IOException e1) {
						flag = false;
					}
					// Without streams nothing is sent and result stays -257, so the relay block
					// runs.
					if (flag) {
						// 先发命令过去
						Arrays.fill(headBuffer, (byte) 0);
						// 协议号
						Functions.IntToBytes(311, headBuffer, 0);
						// 设备ID
						Functions.IntToBytes(nDevID, headBuffer, 4);
						// Header: 0 command 311, 4 device ID, 8 a fixed byte 1, 9 login handle.
						headBuffer[8] = 1;
						// 登录句柄
						Functions.IntToBytes(loginHandle.getlHandle(), headBuffer, 9);
						
						// On a write failure is becomes null, which skips the read loop.
						try {
							os.write(headBuffer, 0, 256);
							os.flush();
						} catch (IOException e) {
							try {
								if (os != null) {
									os.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (is != null) {
									is.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (socket != null) {
									socket.close();
								}
							} catch (IOException e2) {
							}
							// Setting the references to null makes the read loop and closeSocket
							// below skip the closed objects.
							os = null;
							is = null;
							socket = null;
						}
						// 结束发命令
						Arrays.fill(headBuffer, (byte) 0);
						// Counts idle polls only; the first full reply ends the loop.
						int nReadTryCount = 0;
						
						// Up to 5 one-second polls for 256 bytes.
						while (is != null && nReadTryCount < 5) 
						{
							try {
								// Fewer than 256 available bytes counts as not ready.
								if (is.available() < 256)
								{
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nReadTryCount++;
									continue;
								}
								// The read return value is unchecked.
								is.read(headBuffer, 0, 256);
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}

							// Reply header: command at 0, result value at 4.
							int nCMD = Functions.BytesToInt(headBuffer, 0);
							int nResult = Functions.BytesToInt(headBuffer, 4);
							// 411 is 311 plus 100; other commands leave the result at -257 and
							// still close the socket.
							if (nCMD == 411)
							{
								// changeMRParam(nDevID, false) runs for any 411 reply, whatever
								// its result.
								Functions.changeMRParam(nDevID, false);
								// Value 1001 is decoded; anything else is mapped from the detail
								// at 8.
								if (nResult == 1001) {
									result.setnResult(256);
									int nTransMode = 0;
									// Byte 8 is stored as the device version at the end. In the
									// relay 211 reply that slot holds the mode, and the version
									// byte is at 208.
									nTransMode = headBuffer[8];
									// Direct reply layout: 9 mode, 13 AP name (64), 77 AP password
									// (32), 109 Wi-Fi flag, 113 Wi-Fi name (64), 177 Wi-Fi
									// password (32); each offset is one past the relay 211 layout.
									result.setnMode(Functions.BytesToInt(headBuffer, 9));
									int nNameLength;
									// The empty loop body only counts bytes up to the first NUL or
									// 64.
									for (nNameLength = 0; nNameLength < 64 && (char) headBuffer[nNameLength + 13] != '\0'; nNameLength++) {
									}
									byte[] nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(headBuffer, 13, nameBuffer, 0, nNameLength);
									try {
										result.setStrApName(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApName(new String(nameBuffer));
									}
									// nNameLength and nameBuffer are reused for each field.
									for (nNameLength = 0; nNameLength < 32 && (char) headBuffer[nNameLength + 77] != '\0'; nNameLength++) {
									}
									nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(headBuffer, 77, nameBuffer, 0, nNameLength);
									try {
										result.setStrApPassword(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApPassword(new String(nameBuffer));
									}
									// Only the value 1001 marks the Wi-Fi fields as present.
									int nIfWifiSetted = Functions.BytesToInt(headBuffer, 109);
									if (nIfWifiSetted == 1001)
									{
										result.setbWifiSet(true);
									}
									if (result.isbWifiSet())
									{
										for (nNameLength = 0; nNameLength < 64 && (char) headBuffer[nNameLength + 113] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(headBuffer, 113, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiName(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiName(new String(nameBuffer));
										}
										for (nNameLength = 0; nNameLength < 32 && (char) headBuffer[nNameLength + 177] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(headBuffer, 177, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiPassword(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiPassword(new String(nameBuffer));
										}
										
									}
									// nTransMode comes from byte 8 and is sign-extended, as are
									// the other single-byte reads here.
									result.setnDeviceVersion(nTransMode);
								} else {
									// On failure the detail at 8 is mapped, including -12 and -11
									// to -276; an unlisted value keeps -257.
									nResult = Functions.BytesToInt(headBuffer, 8);
									switch (nResult) {
									case -12:
									case -11:
										result.setnResult(-276);
										break;
									case 1011:
										result.setnResult(-260);
										break;
									case 1012:
										result.setnResult(-261);
										break;
									case 1013:
										result.setnResult(-259);
										break;
									default:
									}
								}
							}
							// The first full reply closes everything and ends the loop, whatever
							// its command.
							try {
								if (os != null) {
									os.close();
								}
								// is needs no null check here because the loop only runs while it
								// is non-null.
								is.close();
								if (socket != null) {
									socket.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Only one reply is ever decoded per connection.
							break;
						}
						// Reached whether or not a reply was decoded.
						Functions.closeSocket(socket, is, os);
					}
				}
			}
		
			// The relay fallback runs when the direct route was skipped or still reports -257.
			if (null == result || result.getnResult() == -257) {
				String strServerDomain = devInfo.getStrDomain();
				int nPort = devInfo.getnPort();
				String strUsername = devInfo.getStrUsername();
				int nDevID = devInfo.getnDevID();
				// sendBuffer is the 412-byte packetBuffer.
				byte[] sendBuffer = packetBuffer;

				result = new NetworkConfigInfo();
				result.setnResult(-257);
				// The device ID picks the relay, with the 8000 timeout of the other relay calls.
				Socket mrSocket = Functions.connectToMRServer(null, 0, 8000, nDevID);
				if (mrSocket != null) {
					InputStream is = null;
					OutputStream os = null;
					boolean flag = true;
					try {
						if (mrSocket.isConnected()) {
							os = mrSocket.getOutputStream();
							is = mrSocket.getInputStream();
						} else {
							flag = false;
						}
					} catch (IOException e1) {
						flag = false;
					}
					// Without streams, result stays -257 and is returned.
					if (flag) {
						// 先发命令过去
						Arrays.fill(sendBuffer, (byte) 0);
						// 协议号
						Functions.IntToBytes(111, sendBuffer, 0);
						// 源
						Functions.IntToBytes(Defines.OS_PHONE_TYPE, sendBuffer, 4);
						// Layout: 0 command 111, 4 phone type, 8 domain, 58 port, 62 user name,
						// 94..97 marker bytes, 98 key, 114 first 12 encrypted password bytes, 126
						// device ID, 130 remaining encrypted bytes.
						if (strServerDomain != null) {
							// 域名
							System.arraycopy(strServerDomain.getBytes(), 0, sendBuffer, 8, strServerDomain.getBytes().length);
						}
						// 端口
						Functions.IntToBytes(nPort, sendBuffer, 58);
						// The user name is null-checked here even though it was checked above.
						if (strUsername != null) {
							System.arraycopy(strUsername.getBytes(), 0, sendBuffer, 62, strUsername.getBytes().length);
						}
						// Stays 112 zero bytes if encryption throws, so 100 zero bytes go to 130.
						byte[] tempResult = new byte[112];
						Arrays.fill(tempResult, (byte) 0);
						// changeDevPwd's result is used only if non-null; otherwise 94..125 stay
						// zero.
						if (strSettingPassword != null) {
							// The same four fixed bytes as the other encrypted requests, written
							// here as decimal values.
							sendBuffer[94] = 127;
							sendBuffer[95] = 111;
							sendBuffer[96] = 95;
							sendBuffer[97] = 100;
							// 16字节随机密钥
							String sRandomKey = Functions.getCharAndNumr(16);
							// The key from getCharAndNumr(16) fills 98..113.
							System.arraycopy(sRandomKey.getBytes(), 0, sendBuffer, 98, sRandomKey.getBytes().length);
							try {
								// The first pass uses LoginHelper.sRandomKey and the second the
								// key written at 98.
								tempResult = Functions
										.encrypt(Functions.encrypt(strSettingPassword.getBytes(), LoginHelper.sRandomKey.getBytes()),
												sRandomKey.getBytes());
								// Fills 114..125; the tail goes after the device ID at 130.
								System.arraycopy(tempResult, 0, sendBuffer, 114, 12);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 设备ID
						Functions.IntToBytes((long) nDevID, sendBuffer, 126);

						// Copies everything after the first 12 bytes to 130; a 112-byte result
						// fills 130..229.
						System.arraycopy(tempResult, 12, sendBuffer, 130, tempResult.length - 12);

						// Only the first 256 bytes are sent.
						try {
							os.write(sendBuffer, 0, 256);
							os.flush();
						} catch (IOException e) {
							try {
								if (os != null) {
									os.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (is != null) {
									is.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (mrSocket != null) {
									mrSocket.close();
								}
							} catch (IOException e2) {
							}
							os = null;
							is = null;
							mrSocket = null;
						}
						// 结束发命令
						Arrays.fill(sendBuffer, (byte) 0);
						// Idle polls only; the first full reply ends the loop.
						int nReadTryCount = 0;
						// Up to 5 one-second polls for a 412-byte reply.
						while (is != null && nReadTryCount < 5) {
							try {
								// The whole 412 bytes must be available.
								if (is.available() < 412)
								{
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nReadTryCount++;
									continue;
								}
								is.read(sendBuffer, 0, 412);
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}

							int nCMD = Functions.BytesToInt(sendBuffer, 0);
							int nResult = Functions.BytesToInt(sendBuffer, 4);
							// 211 is 111 plus 100 and uses the relay reply layout decoded in
							// queryNetworkConfig.
							if (nCMD == 211) {
								Functions.changeMRParam(nDevID, false);
								if (nResult == 1001) {
									result.setnResult(256);
									// Mode at 8, AP name at 12, AP password at 76, Wi-Fi flag at
									// 108, Wi-Fi name at 112, Wi-Fi password at 176, version byte
									// at 208.
									result.setnMode(Functions.BytesToInt(sendBuffer, 8));
									int nNameLength;
									for (nNameLength = 0; nNameLength < 64 && (char) sendBuffer[nNameLength + 12] != '\0'; nNameLength++) {
									}
									byte[] nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(sendBuffer, 12, nameBuffer, 0, nNameLength);
									try {
										result.setStrApName(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApName(new String(nameBuffer));
									}
									for (nNameLength = 0; nNameLength < 32 && (char) sendBuffer[nNameLength + 76] != '\0'; nNameLength++) {
									}
									nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(sendBuffer, 76, nameBuffer, 0, nNameLength);
									try {
										result.setStrApPassword(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApPassword(new String(nameBuffer));
									}
									// The Wi-Fi fields are read only when the int at 108 is 1001.
									if (Functions.BytesToInt(sendBuffer, 108) == 1001) {
										result.setbWifiSet(true);
									}
									if (result.isbWifiSet()) {
										for (nNameLength = 0; nNameLength < 64 && (char) sendBuffer[nNameLength + 112] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(sendBuffer, 112, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiName(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiName(new String(nameBuffer));
										}
										for (nNameLength = 0; nNameLength < 32 && (char) sendBuffer[nNameLength + 176] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(sendBuffer, 176, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiPassword(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiPassword(new String(nameBuffer));
										}
									}
									// Byte 208 is sign-extended when passed as an int.
									result.setnDeviceVersion(sendBuffer[208]);
								} else {
									// Only 1011, 1012 and 1013 are mapped; -11 and -12 are not
									// checked on this relay route.
									switch (Functions.BytesToInt(sendBuffer, 8)) {
									case 1011:
										result.setnResult(-260);
										break;
									case 1012:
										result.setnResult(-261);
										break;
									case 1013:
										result.setnResult(-259);
										break;
									default:
									}
								}
							}
							try {
								if (os != null) {
									os.close();
								}
								is.close();
								if (mrSocket != null) {
									mrSocket.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							break;
						}
						// Releases the relay socket on the paths that produced no decoded reply.
						Functions.closeSocket(mrSocket, is, os);
					}
				}
			}
		} else {
		    // Older firmware with a literal IP gets the 412-byte legacy request directly;
		    // otherwise result stays null and queryNetworkConfig runs.
		    if (Functions.isIpAddress(devInfo.getStrIP()))
            {
				String strIP = devInfo.getStrIP();
				int nPort = devInfo.getnPort();
				String strUsername = devInfo.getStrUsername();
				int nDevID = devInfo.getnDevID();
				// The legacy direct request uses the 412-byte packetBuffer.
				byte[] sendBuffer = packetBuffer;

				result = new NetworkConfigInfo();
				result.setnResult(-257);
				System.out.println("get server IP:" + strIP + "Port: " + nPort);
				Socket socket = Functions.connectToServer(strIP, nPort, 2000);
				if (socket != null) {
					InputStream is = null;
					OutputStream os = null;
					boolean flag = true;
					try {
						if (socket.isConnected()) {
							os = socket.getOutputStream();
							is = socket.getInputStream();
						} else {
							flag = false;
						}
					} catch (IOException e1) {
						flag = false;
					}
					// Without streams nothing is sent and the fallback below runs.
					if (flag) {
						// 先发命令过去
						Arrays.fill(sendBuffer, (byte) 0);
						// 协议号
						Functions.IntToBytes(111, sendBuffer, 0);
						// Layout: 0 command 111, 4 user name, 36 password, 68 device ID; both
						// strings are copied with no width limit.
						System.arraycopy(strUsername.getBytes(), 0, sendBuffer, 4, strUsername.getBytes().length);
						// The converted password is copied in plain text.
						System.arraycopy(strSettingPassword.getBytes(), 0, sendBuffer, 36, strSettingPassword.getBytes().length);
						// 设备ID
						Functions.IntToBytes(nDevID, sendBuffer, 68);
						try {
							// The full 412 bytes are sent on this route.
							os.write(sendBuffer, 0, 412);
							os.flush();
						} catch (IOException e) {
							try {
								if (os != null) {
									os.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (is != null) {
									is.close();
								}
							} catch (IOException e2) {
							}
							try {
								if (socket != null) {
									socket.close();
								}
							} catch (IOException e2) {
							}
							os = null;
							is = null;
							socket = null;
						}
						// 结束发命令
						Arrays.fill(sendBuffer, (byte) 0);
						int nReadTryCount = 0;
						// Up to 5 one-second polls for 412 bytes; the reply uses the same 211
						// layout as the relay route.
						while (is != null && nReadTryCount < 5) {
							try {
								if (is.available() < 412)
								{
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nReadTryCount++;
									continue;
								}
								is.read(sendBuffer, 0, 412);
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}

							int nCMD = Functions.BytesToInt(sendBuffer, 0);
							int nResult = Functions.BytesToInt(sendBuffer, 4);
							// Same decoding as the relay 211 reply above, including the version
							// byte at 208.
							if (nCMD == 211) {
								Functions.changeMRParam(nDevID, false);
								if (nResult == 1001) {
									result.setnResult(256);
									result.setnMode(Functions.BytesToInt(sendBuffer, 8));
									int nNameLength;
									for (nNameLength = 0; nNameLength < 64 && (char) sendBuffer[nNameLength + 12] != '\0'; nNameLength++) {
									}
									byte[] nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(sendBuffer, 12, nameBuffer, 0, nNameLength);
									try {
										result.setStrApName(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApName(new String(nameBuffer));
									}
									for (nNameLength = 0; nNameLength < 32 && (char) sendBuffer[nNameLength + 76] != '\0'; nNameLength++) {
									}
									nameBuffer = new byte[nNameLength];
									Arrays.fill(nameBuffer, (byte) 0);
									System.arraycopy(sendBuffer, 76, nameBuffer, 0, nNameLength);
									try {
										result.setStrApPassword(new String(nameBuffer, "GBK"));
									} catch (UnsupportedEncodingException e) {
										result.setStrApPassword(new String(nameBuffer));
									}
									if (Functions.BytesToInt(sendBuffer, 108) == 1001) {
										result.setbWifiSet(true);
									}
									if (result.isbWifiSet()) {
										for (nNameLength = 0; nNameLength < 64 && (char) sendBuffer[nNameLength + 112] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(sendBuffer, 112, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiName(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiName(new String(nameBuffer));
										}
										for (nNameLength = 0; nNameLength < 32 && (char) sendBuffer[nNameLength + 176] != '\0'; nNameLength++) {
										}
										nameBuffer = new byte[nNameLength];
										Arrays.fill(nameBuffer, (byte) 0);
										System.arraycopy(sendBuffer, 176, nameBuffer, 0, nNameLength);
										try {
											result.setStrWifiPassword(new String(nameBuffer, "GBK"));
										} catch (UnsupportedEncodingException e) {
											result.setStrWifiPassword(new String(nameBuffer));
										}
									}
									result.setnDeviceVersion(sendBuffer[208]);
								} else {
									switch (Functions.BytesToInt(sendBuffer, 8)) {
									case 1011:
										result.setnResult(-260);
										break;
									case 1012:
										result.setnResult(-261);
										break;
									case 1013:
										result.setnResult(-259);
										break;
									default:
									}
								}
							}
							try {
								if (os != null) {
									os.close();
								}
								is.close();
								if (socket != null) {
									socket.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							break;
						}
						Functions.closeSocket(socket, is, os);
					}
				}
            }
			// Fallback to queryNetworkConfig. It receives domain, user name, converted password,
			// port and device ID, which land at 8, 62, 94 (plain), 58 and 126.
			if (null == result || result.getnResult() == -257) {
				result = queryNetworkConfig(devInfo.getStrDomain(), devInfo.getStrUsername(),
						strSettingPassword, devInfo.getnPort(), devInfo.getnDevID());
			}
		}
		
		return result;
	}

    /**
     * Command written at offset 0 of the direct Wi-Fi search request; the same number is a skipped
     * reply in the relay scans.
     */
    private static final int NV_IPC_WIFI_SEARCH_REQUEST_EX = 310;
    /**
     * The reply command that carries one network entry, 310 plus 100.
     */
    private static final int NV_IPC_WIFI_SEARCH_RESPONSE_EX = 410;
    /**
     * Reply command counted against error_count; 20 of them end a connection.
     */
    private static final int NV_IPC_WIFI_SEARCH_NODATA_EX = 510;

    /**
     * Lists Wi-Fi networks the device can see. For newer firmware it retries a direct 310 request
     * up to 55 times and then falls back to queryWifiListEXV2. For older firmware it uses
     * getWifiList and then queryWifiList. The run argument is stored in the static running flag,
     * so false also stops scans in the other methods. It returns null when the device is invalid
     * or nothing was found.
     */
    public static List<WifiInfo> getVisibleWifiListFormDevice(LoginHandle nLoginHandle, DeviceInfo devId, boolean run)
    {
        // Written before any check, so a call with run false also makes the other scan loops stop.
        running = run;
        List wifilist = null;

        if (devId != null)
        {
            // A non-positive ID or port, or run false, returns null without any network work.
            if (devId.getnDevID()>0 && devId.getnPort()>0 && running)
            {
                // The converted password is used only by the fallback scans; the direct request
                // carries the login handle instead.
                String pwd = GlobalDefines.changeDevPwd(devId.getStrPassword());
                // Newer firmware takes the direct 256-byte request below. Older firmware goes to
                // getWifiList and queryWifiList.
                if (nLoginHandle.getVersion() >= Functions.SETTING_VERSION) {
                    // A host name skips the direct loop and leaves wifilist null, so the relay
                    // scan runs.
                    if (Functions.isIpAddress(devId.getStrIP())) {
                        String ip = devId.getStrIP();
                        int port = devId.getnPort();
                        int nDevID = devId.getnDevID();
                        LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: start "+ip+" "+port);
                        ArrayList wifiList = new ArrayList();
                        int cmd;
                        int count;
                        int nGetWifiCount = 0;
                        InputStream reader = null;
                        OutputStream writer = null;
                        Socket sockets=null;
                        boolean flag = true;
                        // Up to 55 direct attempts, each with its own connection and a connect
                        // timeout of 2000.
                        int nQuestCount = 55;
                        // flag turns false only after the last entry or the 30-entry cap.
                        while (nQuestCount>0 && flag && running)
                        {
                            nQuestCount--;
                            LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: nQuestCount = "+(55-nQuestCount));
                            try{
                                // Each attempt opens a new connection.
                                sockets = Functions.connectToServer(ip, port,2000);
                                if (sockets == null) {
                                    LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: sSocket == null --> "+ip+" "+port);
                                    // In relay mode a failed direct connect stops the attempts at
                                    // once; otherwise the next attempt starts right away.
                                    if (nLoginHandle.isMRMode()) {
                                        // 读写对象在 finally 中关闭
                                        break;
                                    }
                                    continue;
                                }
                                // Up to three isConnected checks, 50 ms apart.
                                int tryConnect = 0;
                                while (tryConnect<3) {
                                    if (sockets!=null && sockets.isConnected()){
                                        writer = sockets.getOutputStream();
                                        reader = sockets.getInputStream();
                                        break;
                                    }
                                    Thread.sleep(50);
                                    tryConnect++;
                                }
                                // Nothing is sent if the streams were never taken; the attempt
                                // then just closes and pauses.
                                if (writer!=null && reader!=null) {
                                    // Layout: 0 command 310, 4 device ID, 8 a fixed byte 1, 9
                                    // login handle.
                                    Arrays.fill(packetBuffer2,(byte)0);
                                    int nCmd = NV_IPC_WIFI_SEARCH_REQUEST_EX;
                                    Functions.IntToBytes(nCmd,packetBuffer2, 0);
                                    Functions.IntToBytes(nDevID, packetBuffer2, 4);
                                    packetBuffer2[8] = 1;
                                    Functions.IntToBytes(nLoginHandle.getlHandle(), packetBuffer2, 9);
                                    LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: write NV_IPC_WIFI_SEARCH_REQUEST_EX cmd = "+nCmd);
                                    // The whole 256-byte array is sent.
                                    writer.write(packetBuffer2, 0, packetBuffer2.length);
                                    writer.flush();
                                    Arrays.fill(packetBuffer2,(byte)0);
                                    // nCount allows 40 idle polls of 200 ms (8 seconds) between
                                    // packets and is reset after each packet.
                                    final int nCountMax = 40;
                                    // nCount is shared by the poll loop and restored after each
                                    // read.
                                    int nCount = nCountMax;
                                    // error_count counts 510 replies for the whole connection, not
                                    // per wait.
                                    int error_count =0;
                                    // Keeps reading entries until a break; a cleared running flag
                                    // also ends it.
                                    while (running) {
                                        int readSize = 0;
                                        // Polls until a full 256-byte packet arrives, the idle
                                        // budget runs out, 20 no-data replies were seen, or
                                        // running is cleared.
                                        while (running && nCount > 0 && error_count <20) {
                                            int available = reader.available();
                                            LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: reader available = "+available);
                                            // A packet is read only once all 256 bytes are
                                            // available.
                                            if (available < packetBuffer2.length) {
                                                Thread.sleep(200);
                                                nCount--;
                                            } else {
                                                // readSize stays 0 when the poll gave up, which ends
                                                // this connection below.
                                                readSize = reader.read(packetBuffer2, 0, packetBuffer2.length);
                                                LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: reader readSize = "+readSize);
                                                // Each full packet restores the idle budget.
                                                nCount = nCountMax;
                                                break;
                                            }
                                        }
                                        // A read of 0 bytes ends the attempt the same way as no
                                        // read at all.
                                        if (readSize>0) {
                                            cmd = Functions.BytesToInt(packetBuffer2, 0);
                                            count = Functions.BytesToInt(packetBuffer2, 4);
                                            LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: read header cmd = "+cmd+" count = "+count);
                                            // 510 replies are counted and reading goes on.
                                            if (cmd == NV_IPC_WIFI_SEARCH_NODATA_EX) {
                                                error_count++;
                                                continue;
                                            }
                                            // Entries use the same offsets as the relay scans: 12
                                            // name (20), 32, 36, 40 ints, 44 SSID (64), 108
                                            // password (128).
                                            if ((count > 0 && cmd == NV_IPC_WIFI_SEARCH_RESPONSE_EX)) {
                                                // The zero-based index at 8 plus one gives the
                                                // number of entries received so far.
                                                nGetWifiCount = Functions.BytesToInt(packetBuffer2, 8) + 1;
                                                LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: nGetWifiCount = "+nGetWifiCount);
                                                int i = 0;
                                                // Counts up to the first NUL within the 20-byte name
                                                // field.
                                                while (i < 20 && (char) packetBuffer2[12 + i] != '\0') {
                                                    i++;
                                                }
                                                byte[] strWifiSSID = new byte[i];
                                                Arrays.fill(strWifiSSID, (byte) 0);
                                                System.arraycopy(packetBuffer2, 12, strWifiSSID, 0, i);
                                                // The ints at 32, 36 and 40 are passed to WifiInfo
                                                // in that order.
                                                int wifiStrength = Functions.BytesToInt(packetBuffer2, 32);
                                                int security = Functions.BytesToInt(packetBuffer2, 36);
                                                int state = Functions.BytesToInt(packetBuffer2, 40);
                                                i = 0;
                                                // 12+32 is offset 44, the 64-byte SSID field.
                                                while (i < 64 && (char)packetBuffer2[i+12+32] != '\0') {
                                                    i++;
                                                }
                                                byte[] strSSID = new byte[i];
                                                Arrays.fill(strSSID, (byte) 0);
                                                System.arraycopy(packetBuffer2, 12+32, strSSID, 0, i);
                                                String wifiPwd = null;
                                                // The int at 40 decides whether the password at 108
                                                // (12+32+64) is read; 1 means yes.
                                                if (state == 1) {
                                                    i = 0;
                                                    while (i < 128 && (char)packetBuffer2[i+12+32+64] != '\0') {
                                                        i++;
                                                    }
                                                    byte[] password = new byte[i];
                                                    Arrays.fill(password, (byte) 0);
                                                    System.arraycopy(packetBuffer2, 12+32+64, password, 0, i);
                                                    wifiPwd = new String(password);
                                                }
                                                // The 20-byte name uses the platform charset and the
                                                // SSID UTF-8, as in the relay scans.
                                                String strEncrySSID = new String(strWifiSSID);
                                                String strSSID_utf_8 = null;
                                                try {
                                                    strSSID_utf_8 = new String(strSSID, "UTF-8");
                                                    LogUtils.i("getWifiList-->getNetwordWifiServerEXV2", "strSSID_utf_8 = " + strSSID_utf_8);
                                                } catch (UnsupportedEncodingException e) {
                                                    LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: UnsupportedEncodingException = " + e.toString());
                                                    strSSID_utf_8 = new String(strSSID);
                                                }
                                                // An empty SSID is logged and dropped; the end check
                                                // below still runs.
                                                if(strSSID_utf_8.equals("")){
                                                    LogUtils.i("DeviceNetworkSettingEX", "getWifiList-->getNetwordWifiServerEXV2\u3002strSSID_utf_8:\u7a7a\u4e86");
                                                }else {
                                                    WifiInfo wifi;
                                                    wifi = new WifiInfo(strEncrySSID, wifiStrength, security, state, strSSID_utf_8, wifiPwd);
                                                    wifiList.add(wifi);
                                                    LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: add = "+wifi.toString());
                                                }
                                                // Ends all attempts when the total at 4 equals the
                                                // entry count, or at 30 entries; for example, a
                                                // total of 6 ends at index 5.
                                                if (count == nGetWifiCount || nGetWifiCount >= 30) {
                                                    flag = false;
                                                    break;
                                                }
                                            } else {
                                                // A reply that is not 410, or a 410 with a zero
                                                // total, ends this connection; flag stays true, so
                                                // another attempt starts.
                                                break;
                                            }
                                        }else {
                                            // No packet arrived in time, so this connection is
                                            // dropped and the outer loop retries.
                                            break;
                                        }
                                    }
                                }
                                // Closes after each attempt; the finally below closes again
                                // whatever is left.
                                try {
                                    IOManager.closeSocket(sockets);
                                    if (writer != null) {
                                        writer.close();
                                        writer = null;
                                    }
                                    if (reader != null) {
                                        reader.close();//关闭读写对象
                                        reader = null;
                                    }
                                    // The 150 ms pause before the next attempt happens only while
                                    // nothing is collected. Entries from earlier attempts are kept
                                    // and new ones are added after them.
                                    if (wifiList.isEmpty())
                                    {
                                        Thread.sleep(150);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs after every attempt, including those that threw.
                                try {
                                    if (sockets != null) {
                                        IOManager.closeSocket(sockets);
                                    }
                                    if (writer != null) {
                                        writer.close();
                                        writer = null;
                                    }
                                    if (reader != null) {
                                        reader.close();//关闭读写对象
                                        reader = null;
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        // An empty result leaves wifilist null, which triggers the relay scan.
                        if (!wifiList.isEmpty()) {
                            wifilist = wifiList;
                        }
                    }
                    // Relay fallback: domain, user name, converted password, port and device ID go
                    // to queryWifiListEXV2's deviceId, deviceUser, devicePwd, channel and
                    // serverType.
                    if (wifilist == null || wifilist.size()<=0) {
                        LogUtils.i("switchAPTest", "run: getNetworkWifiList 2");
                        wifilist = DeviceNetworkSetting.queryWifiListEXV2(devId.getStrDomain(),
                                devId.getStrUsername(),
                                pwd,
                                devId.getnPort(),
                                devId.getnDevID());
                    }
                } else {
                    // Older firmware tries getWifiList directly when the address is a literal IP,
                    // with user name and password in the request.
                    if (Functions.isIpAddress(devId.getStrIP())) {
                        LogUtils.i("switchAPTest", "run: getNetworkWifiList 3");
                        wifilist = getWifiList(devId.getStrIP(),devId.getnPort(),devId.getStrUsername(),pwd);
                    }
                    // queryWifiList receives the same five values as queryWifiListEXV2, and its
                    // result can be an empty list rather than null.
                    if (wifilist == null || wifilist.size()<=0) {
                        LogUtils.i("switchAPTest", "run: getNetworkWifiList 4");
                        wifilist = DeviceNetworkSetting.queryWifiList(devId.getStrDomain(),
                                devId.getStrUsername(),
                                pwd,
                                devId.getnPort(),
                                devId.getnDevID());
                    }
                }
            }
        }

        // null when the device is invalid, run is false, or the last scan returned null.
        return wifilist;
    }

    // reached on that route, so the next route (relay server or configureDeviceNetwork) is tried.
    public static int setIPConfig(DeviceInfo deviceInfo, IPConfigInfo ipConfig, LoginHandle loginHandle) {
        // Writes IP settings and returns an int code: 0 for an invalid device or a missing user
        // name on the older platform, 256 for success, negative codes for failures. The new
        // platform goes through DeviceConfigSetting. Newer firmware tries a direct command 343 and
        // then a relay command 881. Older firmware tries a direct command 143 and then
        // configureDeviceNetwork.
        int code = 0;
        // An invalid device returns 0, not a negative code.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return 0;
        }
        // The new platform sends the settings through DeviceConfigSetting; code stays 0 if that
        // returns null.
        if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle,
                    DeviceConfigSetting.createIPConfigPidList(ipConfig));
            // The platform result is returned as is.
            if (deviceConfigInfo != null) {
                code = deviceConfigInfo.getnResult();
            }
        } else if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            return 0;
        } else {
            OutputStream out = null;
            InputStream in = null;
            LogUtils.i("XYZ","loginHandle.getVersion() = "+ loginHandle.getVersion());
            // At or above SETTING_VERSION the handle-based 343 request is used.
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION){
                LogUtils.i("XYZ","新协议设备");
                // A host that is not a literal IP address skips the direct socket and, like
                // an unreachable one, goes to the relay fallback below.
                if(!Functions.isIpAddress(deviceInfo.getStrIP())){
                    code = -257;
                }else {
                    // The result of the connect is the only thing that decides whether -257 is set
                    // here.
                    Socket sSocket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
                    if (sSocket == null) {
                        LogUtils.i("XYZ","setIPConfigServerEX : sSocket == null");
                        code = -257;
                    } else {
                        boolean connected = false;
                        try {
                            LogUtils.i("XYZ","setIPConfigServerEX : sSocket.isConnected() =" + sSocket.isConnected());
                            if (sSocket.isConnected()) {
                                out = sSocket.getOutputStream();
                                in = sSocket.getInputStream();
                                connected = true;
                            }
                        } catch (IOException e) {
                            in = null;
                        }
                        // Missing streams set -257, which leads to the relay block below.
                        if (!connected) {
                            code = -257;
                        } else {
                            // Layout: 0 command 343, 4 device ID, 8 a fixed byte 1, 9 login
                            // handle, 13 DHCP flag.
                            Arrays.fill(packetBuffer2, (byte) 0);
                            Functions.IntToBytes(343,packetBuffer2, 0);
                            Functions.IntToBytes(deviceInfo.getnDevID(),packetBuffer2, 4);
                            // The same header as the other direct commands of newer firmware.
                            packetBuffer2[8] = 1;
                            Functions.IntToBytes(loginHandle.getlHandle(),packetBuffer2, 9);
                            // Flag 1 means static settings: IP, mask, gateway, DNS1 and DNS2 go at
                            // 14, 30, 46, 62 and 78, 16 bytes each, GBK-encoded. Flag 0 sends no
                            // address fields.
                            if(ipConfig.isDisableDHCP()){
                                packetBuffer2[13] = 1;
                                byte[] ipBytes = null;
                                if (ipConfig.getStrIP() != null) {
                                    try {
                                        ipBytes = ipConfig.getStrIP().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        ipBytes = ipConfig.getStrIP().getBytes();
                                    }
                                }
                                byte[] maskBytes = null;
                                if (ipBytes != null) {
                                    // Null strings leave their 16-byte fields zero.
                                    System.arraycopy(ipBytes, 0, packetBuffer2, 14, ipBytes.length);
                                }
                                if (ipConfig.getStrMask() != null) {
                                    try {
                                        maskBytes = ipConfig.getStrMask().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        maskBytes = ipConfig.getStrMask().getBytes();
                                    }
                                }
                                if (maskBytes != null) {
                                    System.arraycopy(maskBytes, 0, packetBuffer2, 30, maskBytes.length);
                                }
                                byte[] gatewayBytes = null;
                                if (ipConfig.getStrGateway() != null) {
                                    try {
                                        gatewayBytes = ipConfig.getStrGateway().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        gatewayBytes = ipConfig.getStrGateway().getBytes();
                                    }
                                }
                                if (gatewayBytes != null) {
                                    System.arraycopy(gatewayBytes, 0, packetBuffer2, 46, gatewayBytes.length);
                                }
                                byte[] dns1Bytes = null;
                                if (ipConfig.getStrDNS1() != null) {
                                    try {
                                        dns1Bytes = ipConfig.getStrDNS1().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        dns1Bytes = ipConfig.getStrDNS1().getBytes();
                                    }
                                }
                                if (dns1Bytes != null) {
                                    System.arraycopy(dns1Bytes, 0, packetBuffer2, 62, dns1Bytes.length);
                                }
                                byte[] dns2Bytes = null;
                                if (ipConfig.getStrDNS2() != null) {
                                    try {
                                        dns2Bytes = ipConfig.getStrDNS2().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        dns2Bytes = ipConfig.getStrDNS2().getBytes();
                                    }
                                }
                                if (dns2Bytes != null) {
                                    System.arraycopy(dns2Bytes, 0, packetBuffer2, 78, dns2Bytes.length);
                                }
                            }else{
                                // With DHCP on, only the flag is set and the address fields stay
                                // zero.
                                packetBuffer2[13] = 0;
                            }

                            try {
                                // Only 256 bytes are sent.
                                out.write(packetBuffer2, 0, 256);
                                out.flush();
                            } catch (IOException e) {
                                // A failed write nulls in, so the loop below ends at once with
                                // -257.
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                if (sSocket != null) {
                                    try {
                                        sSocket.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                out = null;
                                sSocket = null;
                                in = null;
                            }
                            // Cleared so the 32-byte reply is not mixed with request bytes.
                            Arrays.fill(packetBuffer2, (byte) 0);
                            int nIndex = 0;
                            // The loop body runs once per poll. The first 32-byte reply decides
                            // the result; a reply that is not 443, an IOException, a null stream
                            // or five empty polls all end with -257.
                            while (true) {
                                // Five polls, one second apart.
                                if (nIndex < 5 && in != null) {
                                    try {
                                        // Only 32 bytes are needed for this direct reply.
                                        if (in.available() >= 32) {
                                            in.read(packetBuffer2, 0, 32);
                                            int nResultCmd = Functions.BytesToInt(packetBuffer2, 0);
                                            int nResultValue = Functions.BytesToInt(packetBuffer2, 4);
                                            int nResultDesc = Functions.BytesToInt(packetBuffer2, 8);
                                            LogUtils.i("XYZ", new Object[]{IntStringConcat.concatIntString(nResultCmd, "setIPConfigServerEX : nResultCmd =")});
                                            // 443 is 343 plus 100.
                                            if (nResultCmd == 443) {
                                                LogUtils.i("XYZ", IntStringConcat.concatIntString(nResultValue, "setIPConfigServerEX : nResultValue ="));
                                                // 1001 gives 256.
                                                if (nResultValue == 1001) {
                                                    code = 256;
                                                    break;
                                                }else if (nResultDesc == -12 ||nResultDesc == -11 ) {
                                                    code = -276;
                                                    break;
                                                }
                                                // Unlisted details give -274 instead of -257, so
                                                // such a reply does not start the relay fallback.
                                                switch (nResultDesc) {
                                                    case 1011:
                                                        code = -260;
                                                        break;
                                                    case 1012:
                                                        code = -261;
                                                        break;
                                                    // -274 means a reply arrived but its detail was not
                                                    // one of the mapped ones.
                                                    default:
                                                        code = -274;
                                                        break;
                                                }
                                                break;
                                            }
                                        } else {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            nIndex++;
                                            continue;
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached when the polling gave up or the packet was not a 443
                                // reply.
                                code = -257;
                                break;
                            }
                            // Closes the direct socket before any relay attempt.
                            try {
                                if (out != null) {
                                    out.close();
                                }
                                if (in != null) {
                                    in.close();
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


                // Every direct-route failure and a non-IP address set -257, so the relay is tried
                // only then. A device answer such as -260 is returned as it is.
                if (code == -257) {
                    String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                    // Unlike the other relay calls, this one passes the device's own relay host
                    // and port.
                    Socket sSocket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000, deviceInfo.getnDevID());
                    if (sSocket == null) {
                        LogUtils.i("XYZ", "setIPConfigMRServerEX : sSocket == null =");
                        code = -257;
                    }else{
                        boolean connected = false;
                        out = null;
                        try {
                            LogUtils.i("XYZ","setIPConfigMRServerEX : sSocket.isConnected() = " + sSocket.isConnected());
                            if (sSocket.isConnected()) {
                                out = sSocket.getOutputStream();
                                in = sSocket.getInputStream();
                                connected = true;
                            }
                        } catch (IOException e) {
                            in = null;
                        }
                        if (!connected) {
                            code = -257;
                        } else {
                            // The relay result starts at 256 and is changed only by a failure
                            // reply or a timeout.
                            int result = 256;
                            Arrays.fill(packetBuffer, (byte) 0);
                            // Layout: 0 command 881, 4 phone type, 8 domain, 58 port, 62 user
                            // name, 94..97 marker bytes, 98 key, 114 first 12 encrypted bytes, 126
                            // device ID, 130 value 143, 134 DHCP flag, address fields from 135,
                            // 216 remaining encrypted bytes.
                            Functions.IntToBytes(881, packetBuffer, 0);
                            Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
                            // Domain and user name are copied without a width limit.
                            if (deviceInfo.getStrDomain() != null) {
                                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, packetBuffer, 8, deviceInfo.getStrDomain().getBytes().length);
                            }
                            // The port sits at 58.
                            Functions.IntToBytes(deviceInfo.getnPort(), packetBuffer, 58);
                            if (deviceInfo.getStrUsername() != null) {
                                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 62, deviceInfo.getStrUsername().getBytes().length);
                            }
                            // Stays 112 zero bytes when no password is given or encryption fails.
                            byte[] encryptedPwd = new byte[112];
                            Arrays.fill(encryptedPwd, (byte) 0);
                            // A null converted password leaves 94..125 zero.
                            if (strDevPwd != null) {
                                packetBuffer[94] = 127;
                                packetBuffer[95] = 111;
                                packetBuffer[96] = 95;
                                packetBuffer[97] = 100;
                                String sRandomString = Functions.getCharAndNumr(16);
                                System.arraycopy(sRandomString.getBytes(), 0, packetBuffer, 98, sRandomString.getBytes().length);
                                try {
                                    // The password is encrypted twice: first with
                                    // LoginHelper.sRandomKey, then with the random string just
                                    // written at 98. Any exception leaves encryptedPwd and bytes
                                    // 114..125 as they were.
                                    byte[] buffer2 = Functions.encrypt(strDevPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                                    byte[] encrypted = Functions.encrypt(buffer2, sRandomString.getBytes());
                                    encryptedPwd = encrypted;
                                    System.arraycopy(encrypted, 0, packetBuffer, 114, 12);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The device ID is at 126 and also picks the relay above.
                            Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 126);
                            // 143 is the legacy IP-setting command; it appears here as a field at
                            // 130 of the relay request.
                            Functions.IntToBytes(143, packetBuffer, 130);
                            LogUtils.i("XYZ", "setIPConfigMRServerEX : ipConfig.isDisableDHCP() = " + ipConfig.isDisableDHCP());
                            // The five address fields sit at 135, 151, 167, 183 and 199, 16 bytes
                            // each, GBK-encoded; flag 0 leaves them zero.
                            if (ipConfig.isDisableDHCP()) {
                                packetBuffer[134] = 1;
                                byte[] ipBytes = null;
                                if (ipConfig.getStrIP() != null) {
                                    try {
                                        ipBytes = ipConfig.getStrIP().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        ipBytes = ipConfig.getStrIP().getBytes();
                                    }
                                }
                                // Each field is copied only when its string is non-null.
                                if (ipBytes != null) {
                                    System.arraycopy(ipBytes, 0, packetBuffer, 135, ipBytes.length);
                                }
                                byte[] maskBytes = null;
                                if (ipConfig.getStrMask() != null) {
                                    try {
                                        maskBytes = ipConfig.getStrMask().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        maskBytes = ipConfig.getStrMask().getBytes();
                                    }
                                }
                                if (maskBytes != null) {
                                    System.arraycopy(maskBytes, 0, packetBuffer, 151, maskBytes.length);
                                }
                                byte[] gatewayBytes = null;
                                if (ipConfig.getStrGateway() != null) {
                                    try {
                                        gatewayBytes = ipConfig.getStrGateway().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        gatewayBytes = ipConfig.getStrGateway().getBytes();
                                    }
                                }
                                if (gatewayBytes != null) {
                                    System.arraycopy(gatewayBytes, 0, packetBuffer, 167, gatewayBytes.length);
                                }
                                byte[] dns1Bytes = null;
                                if (ipConfig.getStrDNS1() != null) {
                                    try {
                                        dns1Bytes = ipConfig.getStrDNS1().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        dns1Bytes = ipConfig.getStrDNS1().getBytes();
                                    }
                                }
                                if (dns1Bytes != null) {
                                    System.arraycopy(dns1Bytes, 0, packetBuffer, 183, dns1Bytes.length);
                                }
                                byte[] dns2Bytes = null;
                                if (ipConfig.getStrDNS2() != null) {
                                    try {
                                        dns2Bytes = ipConfig.getStrDNS2().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        dns2Bytes = ipConfig.getStrDNS2().getBytes();
                                    }
                                }
                                if (dns2Bytes != null) {
                                    System.arraycopy(dns2Bytes, 0, packetBuffer, 199, dns2Bytes.length);
                                }
                            } else {
                                // Flag 0 sends the request without address fields.
                                packetBuffer[134] = 0;
                            }
                            // The bytes of encryptedPwd from index 12 onward go at 216. The first
                            // 12 were already placed at 114. If no password was given or
                            // encryption threw, encryptedPwd is still the 112 zero bytes made
                            // above.
                            System.arraycopy(encryptedPwd, 12, packetBuffer, 216, encryptedPwd.length - 12);
                            try {
                                out.write(packetBuffer, 0, 256);
                                out.flush();
                            } catch (IOException e) {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                if (sSocket != null) {
                                    try {
                                        sSocket.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                out = null;
                                sSocket = null;
                                in = null;
                            }
                            // Logs the int at 130 (the 143 just written) before the array is
                            // cleared.
                            Object[] cmdReadBackLog = new Object[1];
                            cmdReadBackLog[0] = "setIPConfigMRServerEX : Functions.BytesToInt(buffer,130) = " + Functions.BytesToInt(packetBuffer, 130);
                            LogUtils.i("XYZ", cmdReadBackLog);
                            Arrays.fill(packetBuffer, (byte) 0);
                            int nIndex2 = 0;
                            // Five one-second polls for a 412-byte reply; a reply that is not 243,
                            // an IOException or a timeout gives -257.
                            while (true) {
                                if (nIndex2 < 5 && in != null) {
                                    try {
                                        // The relay reply is 412 bytes.
                                        if (in.available() >= 412) {
                                            in.read(packetBuffer, 0, 412);
                                            int nResultCmd2 = Functions.BytesToInt(packetBuffer, 0);
                                            int nResultValue2 = Functions.BytesToInt(packetBuffer, 4);
                                            int nResultDesc2 = Functions.BytesToInt(packetBuffer, 8);
                                            LogUtils.i("XYZ", new Object[]{IntStringConcat.concatIntString(nResultCmd2, "setIPConfigMRServerEX : nResultCmd = ")});
                                            LogUtils.i("XYZ", new Object[]{"setIPConfigMRServerEX : nResultValue = " + nResultValue2});
                                            LogUtils.i("XYZ", new Object[]{"setIPConfigMRServerEX : nResultDesc = " + nResultDesc2});
                                            // 243 is the reply checked here and in
                                            // configureDeviceNetwork.
                                            if (nResultCmd2 == 243) {
                                                LogUtils.i("XYZ", IntStringConcat.concatIntString(nResultValue2, "setIPConfigMRServerEX : nResultValue = "));
                                                // 1001 leaves result at 256.
                                                if (nResultValue2 == 1001) {
                                                    break;
                                                }
                                                // 1011, 1012 and 1013 map to -260, -261 and -259;
                                                // others to -274.
                                                switch (nResultDesc2) {
                                                    case 1011:
                                                        result = -260;
                                                        break;
                                                    case 1012:
                                                        result = -261;
                                                        break;
                                                    case 1013:
                                                        result = -259;
                                                        break;
                                                    // -274 marks an unmapped failure detail.
                                                    default:
                                                        result = -274;
                                                        break;
                                                }
                                                break;
                                            }
                                        } else {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            nIndex2++;
                                            continue;
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached when no 243 reply was read.
                                result = -257;
                                break;
                            }
                            try {
                                if (out != null) {
                                    out.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                                if (sSocket != null) {
                                    sSocket.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The relay result is returned directly; the trailing return is used
                            // only when the relay socket or streams were missing.
                            return result;
                        }
                    }
                }
            }else {
                // Older firmware uses the legacy 143 request and then configureDeviceNetwork.
                LogUtils.i("XYZ","旧协议设备");
                // As on the newer path, a non-IP host goes to configureDeviceNetwork below.
                if(Functions.isIpAddress(deviceInfo.getStrIP())){
                    // The converted password is sent in plain text on this route.
                    String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                    Socket sSocket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
                    if (sSocket == null) {
                        code = -257;
                        LogUtils.i("XYZ","setIPConfigServer : sSocket == null");
                    } else {
                        boolean connected = false;
                        try {
                            LogUtils.i("XYZ","setIPConfigServer : sSocket.isConnected() =" + sSocket.isConnected());
                            if (sSocket.isConnected()) {
                                out = sSocket.getOutputStream();
                                in = sSocket.getInputStream();
                                connected = true;
                            }
                        } catch (IOException e) {
                            in = null;
                        }
                        if (!connected) {
                            code = -257;
                        } else {
                            // result starts at 256, as in the relay branch.
                            int result = 256;
                            Arrays.fill(packetBuffer, (byte) 0);
                            // Layout: 0 command 143, 4 user name, 36 password, 68 device ID, 72
                            // DHCP flag, address fields at 73, 89, 105, 121 and 137.
                            Functions.IntToBytes(143, packetBuffer, 0);
                            if (deviceInfo.getStrUsername() != null) {
                                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 4, deviceInfo.getStrUsername().getBytes().length);
                            }
                            if (strDevPwd != null) {
                                System.arraycopy(strDevPwd.getBytes(), 0, packetBuffer, 36, strDevPwd.getBytes().length);
                            }
                            // The device ID follows the 32-byte password field.
                            Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 68);
                            // The flag and address fields follow the same pattern as the direct
                            // 343 request, shifted to start at 72.
                            if (ipConfig.isDisableDHCP()) {
                                packetBuffer[72] = 1;
                                byte[] ipBytes = null;
                                if (ipConfig.getStrIP() != null) {
                                    try {
                                        ipBytes = ipConfig.getStrIP().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        ipBytes = ipConfig.getStrIP().getBytes();
                                    }
                                }
                                if (ipBytes != null) {
                                    System.arraycopy(ipBytes, 0, packetBuffer, 73, ipBytes.length);
                                }
                                byte[] maskBytes = null;
                                if (ipConfig.getStrMask() != null) {
                                    try {
                                        maskBytes = ipConfig.getStrMask().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        maskBytes = ipConfig.getStrMask().getBytes();
                                    }
                                }
                                if (maskBytes != null) {
                                    System.arraycopy(maskBytes, 0, packetBuffer, 89, maskBytes.length);
                                }
                                byte[] gatewayBytes = null;
                                if (ipConfig.getStrGateway() != null) {
                                    try {
                                        gatewayBytes = ipConfig.getStrGateway().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        gatewayBytes = ipConfig.getStrGateway().getBytes();
                                    }
                                }
                                if (gatewayBytes != null) {
                                    System.arraycopy(gatewayBytes, 0, packetBuffer, 105, gatewayBytes.length);
                                }
                                byte[] dns1Bytes = null;
                                if (ipConfig.getStrDNS1() != null) {
                                    try {
                                        dns1Bytes = ipConfig.getStrDNS1().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        dns1Bytes = ipConfig.getStrDNS1().getBytes();
                                    }
                                }
                                if (dns1Bytes != null) {
                                    System.arraycopy(dns1Bytes, 0, packetBuffer, 121, dns1Bytes.length);
                                }
                                byte[] dns2Bytes = null;
                                if (ipConfig.getStrDNS2() != null) {
                                    try {
                                        dns2Bytes = ipConfig.getStrDNS2().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        dns2Bytes = ipConfig.getStrDNS2().getBytes();
                                    }
                                }
                                if (dns2Bytes != null) {
                                    System.arraycopy(dns2Bytes, 0, packetBuffer, 137, dns2Bytes.length);
                                }
                            } else {
                                packetBuffer[72] = 0;
                            }
                            try {
                                // The full 412 bytes are sent on the legacy route.
                                out.write(packetBuffer, 0, 412);
                                out.flush();
                            } catch (IOException e) {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                if (sSocket != null) {
                                    try {
                                        sSocket.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                out = null;
                                sSocket = null;
                                in = null;
                            }
                            // Cleared before the 412-byte reply is read into the same array.
                            Arrays.fill(packetBuffer, (byte) 0);
                            int nIndex3 = 0;
                            // Same pattern as the direct 343 read: one reply decides, otherwise
                            // -257.
                            while (true) {
                                if (nIndex3 < 5 && in != null) {
                                    try {
                                        // Waits for a full 412-byte reply.
                                        if (in.available() >= 412) {
                                            in.read(packetBuffer, 0, 412);
                                            int nResultCmd3 = Functions.BytesToInt(packetBuffer, 0);
                                            int nResultValue3 = Functions.BytesToInt(packetBuffer, 4);
                                            int nResultDesc3 = Functions.BytesToInt(packetBuffer, 8);
                                            LogUtils.i("XYZ", new Object[]{IntStringConcat.concatIntString(nResultCmd3, "setIPConfigServer : nResultCmd =")});
                                            // 243 is 143 plus 100.
                                            if (nResultCmd3 == 243) {
                                                LogUtils.i("XYZ", IntStringConcat.concatIntString(nResultValue3, "setIPConfigServer : nResultValue ="));
                                                if (nResultValue3 == 1001) {
                                                    break;
                                                }
                                                // Only 1011 and 1012 are mapped here; every other
                                                // detail gives -274.
                                                switch (nResultDesc3) {
                                                    case 1011:
                                                        result = -260;
                                                        break;
                                                    case 1012:
                                                        result = -261;
                                                        break;
                                                    // Unmapped details give -274, which does not trigger
                                                    // configureDeviceNetwork.
                                                    default:
                                                        result = -274;
                                                        break;
                                                }
                                                break;
                                            }
                                        } else {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            nIndex3++;
                                            continue;
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached when polling gave up or the reply was not 243.
                                result = -257;
                                break;
                            }
                            try {
                                if (out != null) {
                                    out.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                                if (sSocket != null) {
                                    sSocket.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The legacy result becomes the return value unless it is -257.
                            code = result;
                        }
                    }
                }

                // configureDeviceNetwork runs for a non-IP host or a direct -257.
                if (!Functions.isIpAddress(deviceInfo.getStrIP()) || code == -257) {
                    code = configureDeviceNetwork(deviceInfo, ipConfig);
                }
            }
        }
        // 0 when the new platform returned null or the device was invalid.
        return code;
    }

	// -------------------------------------- AP设置接口 ------------------------------------------------
	public static NetworkConfigInfo setNetworkAP(DeviceInfo deviceInfo,
			boolean bUseWireless, String strWirelessSSID,
			String strWirelessPwd, boolean bUseWired, String strWiredSSID,
			String strWiredPwd, LoginHandle loginHandle) {
		// Sends wireless and wired AP settings straight to the device IP: command 312 for newer
		// firmware, legacy command 112 otherwise. It returns null for an invalid device, a
		// RESULT_CODE_FAIL_USER_NULL result for an empty user name, and -257 when no usable reply
		// arrives. There is no relay fallback here.
		NetworkConfigInfo networkConfigRet = null;
		// Invalid devices skip everything and return null.
		if (deviceInfo != null && deviceInfo.getnDevID() > 0
				&& deviceInfo.getnPort() > 0) {
			// The converted password is used only by the legacy request.
			String strPwd = GlobalDefines.changeDevPwd(deviceInfo
					.getStrPassword());
			String strDeviceUsername = deviceInfo.getStrUsername();
			// The user name is required even for the handle-based request.
			if (strDeviceUsername == null || strDeviceUsername.length() <= 0) {
				NetworkConfigInfo userNameErrorRet = new NetworkConfigInfo();
				userNameErrorRet.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
				return userNameErrorRet;
			}

			// Newer firmware uses the handle-based layout; the device IP is used even when it is
			// not a literal address.
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				String strDeviceIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				int nDevID = deviceInfo.getnDevID();
				networkConfigRet = new NetworkConfigInfo();
				networkConfigRet.setnResult(-257);

				// The connect timeout is 2000, as for the other direct requests.
				Socket socket = Functions.connectToServer(strDeviceIP,
						nPort, 2000);

				// A socket that is null or not connected leaves the -257 result.
				if (socket != null && socket.isConnected()) {
					OutputStream outputStream = null;
					InputStream inputStream = null;
					boolean bConnectSuccess = false;
					try {
						outputStream = socket.getOutputStream();
						inputStream = socket.getInputStream();
						bConnectSuccess = true;
					} catch (IOException e) {
						bConnectSuccess = false;
					}
					if (bConnectSuccess) {
						// bCanOperate turns false on a write failure so the read is skipped.
						boolean bCanOperate = true;
						byte[] buffer = null;
						Arrays.fill(packetBuffer, (byte) 0);
						// Layout: 0 command 312, 4 device ID, 8 a fixed byte 1, 9 login handle, 13
						// wireless flag, 17 wireless SSID, 81 wireless password, 168 wired flag,
						// 172 wired SSID, 236 wired password, 268 device ID.
						Functions.IntToBytes(312, packetBuffer, 0);
						Functions.IntToBytes(nDevID, packetBuffer, 4);
						packetBuffer[8] = 1;
						Functions.IntToBytes(loginHandle.getlHandle(),
								packetBuffer, 9);
						// 1001 marks a section as used and 1000 as unused; the strings are copied
						// only for a used section.
						if (bUseWireless) {
							Functions.IntToBytes(1001, packetBuffer, 13);
							buffer = strWirelessSSID.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 17,
									buffer.length);
							buffer = strWirelessPwd.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 81,
									buffer.length);
						} else {
							// An unused wireless section leaves 17..167 zero.
							Functions.IntToBytes(1000, packetBuffer, 13);
						}

						// The wired section has the same offsets in both layouts.
						if (bUseWired) {
							Functions.IntToBytes(1001, packetBuffer, 168);
							buffer = strWiredSSID.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 172,
									buffer.length);
							buffer = strWiredPwd.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 236,
									buffer.length);
						} else {
							Functions.IntToBytes(1000, packetBuffer, 168);
						}

						// The device ID is written again at 268, after the wired password.
						Functions.IntToBytes(nDevID, packetBuffer, 268);
						try {
							// The full 412 bytes are sent.
							outputStream.write(packetBuffer, 0,
									packetBuffer.length);
							outputStream.flush();
						} catch (IOException e) {
							// Closing on failure and nulling the references keeps the final close
							// block from touching them again.
							bCanOperate = false;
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
								socket.close();
							} catch (IOException e1) {
							}
							inputStream = null;
							outputStream = null;
							socket = null;
						}

						// Cleared so the reply is decoded from zeros where it is short.
						Arrays.fill(packetBuffer, (byte) 0);
						if (bCanOperate) {
							boolean bReadSuccess = false;
							// Up to 5 one-second polls for a 412-byte reply.
							int nRepeatCount = 5;
							for (int i = 0; i < nRepeatCount; i++) {
								try {
									// Only a full 412-byte reply is read.
									if (inputStream.available() >= packetBuffer.length) {
										inputStream.read(packetBuffer, 0,
												packetBuffer.length);
										bReadSuccess = true;
										break;
									} else {
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								} catch (IOException e) {
									e.printStackTrace();
									break;
								}
							}
							// Reply ints: 0 reply command, 4 result value, 8 detail code.
							if (bReadSuccess) {
								int nReadByteCount = Functions.BytesToInt(
										packetBuffer, 0);
								int nBufValue = Functions.BytesToInt(
										packetBuffer, 4);
								int nErrorCode = Functions.BytesToInt(
										packetBuffer, 8);
								// The first int must be 412, the request command 312 plus 100;
								// otherwise the result stays -257.
								if (nReadByteCount == 412) {
									if (nBufValue == 1001) {
										networkConfigRet.setnResult(256);
									} else {
										// The same six detail codes as setNetworkServer; others
										// keep -257.
										switch (nErrorCode) {
										case 1011:
											networkConfigRet.setnResult(-260);
											break;
										case 1012:
											networkConfigRet.setnResult(-261);
											break;
										case 1013:
											networkConfigRet.setnResult(-259);
											break;
										case 1015:
											networkConfigRet.setnResult(-264);
											break;
										case 1016:
											networkConfigRet.setnResult(-265);
											break;
										case 1017:
											networkConfigRet.setnResult(-263);
											break;
										// An unlisted detail leaves -257.
										default:
											break;
										}
									}
								}
							}
						}
						// Closes after any outcome.
						try {
							if (outputStream != null) {
								outputStream.close();
							}
							if (inputStream != null) {
								inputStream.close();
							}
							if (socket != null) {
								socket.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// legacy packet layout with user name and password
				String strDeviceIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				String strUsername = deviceInfo.getStrUsername();
				int nDevID = deviceInfo.getnDevID();
				networkConfigRet = new NetworkConfigInfo();
				networkConfigRet.setnResult(-257);

				// Connected directly with the same timeout as the newer branch.
				Socket socket = Functions.connectToServer(strDeviceIP,
						nPort, 2000);
				if (socket != null && socket.isConnected()) {
					OutputStream outputStream = null;
					InputStream inputStream = null;
					boolean bConnectSuccess = false;
					try {
						outputStream = socket.getOutputStream();
						inputStream = socket.getInputStream();
						bConnectSuccess = true;
					} catch (IOException e) {
						bConnectSuccess = false;
					}
					if (bConnectSuccess) {
						boolean bCanOperate = true;
						byte[] buffer = null;
						Arrays.fill(packetBuffer, (byte) 0);
						// Legacy layout: 0 command 112, 4 user name, 36 password, 68 wireless
						// flag, 72 wireless SSID, 136 wireless password, then the wired section
						// and the device ID as in the newer layout.
						Functions.IntToBytes(112, packetBuffer, 0);
						buffer = strUsername.getBytes();
						System.arraycopy(buffer, 0, packetBuffer, 4,
								buffer.length);
						buffer = strPwd.getBytes();
						System.arraycopy(buffer, 0, packetBuffer, 36,
								buffer.length);
						// 1001 and 1000 again mark a section as used or unused.
						if (bUseWireless) {
							Functions.IntToBytes(1001, packetBuffer, 68);
							buffer = strWirelessSSID.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 72,
									buffer.length);
							buffer = strWirelessPwd.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 136,
									buffer.length);
						} else {
							Functions.IntToBytes(1000, packetBuffer, 68);
						}

						// The wired offsets match the newer layout.
						if (bUseWired) {
							Functions.IntToBytes(1001, packetBuffer, 168);
							buffer = strWiredSSID.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 172,
									buffer.length);
							buffer = strWiredPwd.getBytes();
							System.arraycopy(buffer, 0, packetBuffer, 236,
									buffer.length);
						} else {
							Functions.IntToBytes(1000, packetBuffer, 168);
						}
						// The device ID goes at 268 on both layouts.
						Functions.IntToBytes(nDevID, packetBuffer, 268);

						try {
							// The full 412 bytes are sent.
							outputStream.write(packetBuffer, 0,
									packetBuffer.length);
							outputStream.flush();
						} catch (IOException e) {
							bCanOperate = false;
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
								socket.close();
							} catch (IOException e1) {
							}
							socket = null;
							inputStream = null;
							outputStream = null;
						}

						Arrays.fill(packetBuffer, (byte) 0);
						if (bCanOperate) {
							boolean bReadSuccess = false;
							int nRepeatCount = 5;
							for (int i = 0; i < nRepeatCount; i++) {
								try {
									// Waits for the whole 412-byte reply.
									if (inputStream.available() >= packetBuffer.length) {
										inputStream.read(packetBuffer, 0,
												packetBuffer.length);
										bReadSuccess = true;
										break;
									} else {
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								} catch (IOException e) {
									e.printStackTrace();
									break;
								}
							}
							if (bReadSuccess) {
								int nReadByteCount = Functions.BytesToInt(
										packetBuffer, 0);
								int nBufValue = Functions.BytesToInt(
										packetBuffer, 4);
								int nErrorCode = Functions.BytesToInt(
										packetBuffer, 8);
								// 212 is the legacy command 112 plus 100.
								if (nReadByteCount == 212) {
									if (nBufValue == 1001) {
										networkConfigRet.setnResult(256);
									} else {
										switch (nErrorCode) {
										case 1011:
											networkConfigRet.setnResult(-260);
											break;
										case 1012:
											networkConfigRet.setnResult(-261);
											break;
										case 1013:
											networkConfigRet.setnResult(-259);
											break;
										case 1015:
											networkConfigRet.setnResult(-264);
											break;
										case 1016:
											networkConfigRet.setnResult(-265);
											break;
										case 1017:
											networkConfigRet.setnResult(-263);
											break;
										default:
											break;
										}
									}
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
							if (socket != null) {
								socket.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return networkConfigRet;
	}

	/**
	 * Sets the device's network mode and Wi-Fi credentials. The new platform sends a JSON action.
	 * Newer firmware tries setNetworkServer on the LAN IP, then on the device IP, then
	 * setNetworkMRServer, or the relay first when not on the LAN. Older firmware sends a direct
	 * legacy 120 request and then falls back to DeviceNetworkSettingEX.setNetwordMRServer. It
	 * returns null for an invalid device.
	 */
	public static NetworkConfigInfo setNetworkConfig(LoginHandle loginHandle,
			DeviceInfo deviceInfo, int nMode, String strSSID, String strSSIDPwd) {
		// null is returned only when the device fails the check below.
		NetworkConfigInfo networkConfigRet = null;
		// An invalid device leaves the result null.
		if (deviceInfo != null && deviceInfo.getnDevID() > 0
				&& deviceInfo.getnPort() > 0) {
			// The new platform is picked before the user name is checked, so it does not need one.
			if (loginHandle != null
					&& loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				networkConfigRet = new NetworkConfigInfo();
				networkConfigRet.setnResult(-257);
				// JSON keys: mode 2, and the SSID and password Base64-encoded without line breaks,
				// from the platform charset bytes.
				JSONObject jsonParams = new JSONObject();
				try {
					// setWiFiAPConfig sends mode 1 with the same keys.
					jsonParams.put("mode", 2);
					jsonParams.put("ssid", Base64.encodeToString(
							strSSID.getBytes(), Base64.NO_WRAP));
					jsonParams.put("pwd", Base64.encodeToString(
							strSSIDPwd.getBytes(), Base64.NO_WRAP));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The action goes through DeviceConfigSetting with Protocol.DAID_NET_CONFIG.
				ActionResult actionResult = DeviceConfigSetting
						.startActionNewPlatform(deviceInfo, loginHandle,
								Protocol.DAID_NET_CONFIG, jsonParams);
				// A null action result keeps -257.
				if (actionResult != null) {
					networkConfigRet.setnResult(actionResult.getResult());
				}
			} else {
				// The converted password is used by the relay and legacy routes.
				String strPwd = GlobalDefines.changeDevPwd(deviceInfo
						.getStrPassword());
				// Off the new platform an empty user name gives RESULT_CODE_FAIL_USER_NULL.
				if (deviceInfo.getStrUsername() != null
						&& deviceInfo.getStrUsername().length() > 0) {
					// Newer firmware uses the login handle and picks the route order from whether
					// the session is on the LAN.
					if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
						// On the LAN the direct routes come first; elsewhere the relay is tried
						// first.
						if (loginHandle.isbInLan()) {
							// The LAN IP is paired with the handle's port, not the device port.
							if (Functions.isIpAddress(loginHandle.getStrLanIP())) {
								String strLanIP = loginHandle.getStrLanIP();
								networkConfigRet = setNetworkServer(
										loginHandle.getnPort(),
										deviceInfo.getnDevID(), nMode,
										loginHandle, strLanIP, strSSID,
										strSSIDPwd);
							}
							// If the LAN try did not answer, the device's own IP is tried with the
							// device port.
							if ((networkConfigRet == null || networkConfigRet
									.getnResult() == -257)
									&& Functions.isIpAddress(deviceInfo
											.getStrIP())) {
								String strIP = deviceInfo.getStrIP();
								networkConfigRet = setNetworkServer(
										deviceInfo.getnPort(),
										deviceInfo.getnDevID(), nMode,
										loginHandle, strIP, strSSID,
										strSSIDPwd);
							}
							// The relay is the last route on the LAN path.
							if (networkConfigRet == null
									|| networkConfigRet.getnResult() == -257) {
								String strDomain = deviceInfo.getStrDomain();
								int nPort = deviceInfo.getnPort();
								String strUsername = deviceInfo
										.getStrUsername();
								// Domain, port, user name and converted password go to the
								// strAccount, nUID, strAesPassword and strMrPassword slots of
								// setNetworkMRServer, so the relay packet carries them at 8, 58,
								// 62 and 94 onward.
								networkConfigRet = setNetworkMRServer(
										nPort, deviceInfo.getnDevID(), nMode,
										strDomain, strUsername, strPwd,
										strSSID, strSSIDPwd);
							}
						} else {
							// Off the LAN the relay is tried first.
							String strDomain = deviceInfo.getStrDomain();
							int nPort = deviceInfo.getnPort();
							String strUsername = deviceInfo.getStrUsername();
							// setNetworkMRServer always returns an object, so the result check
							// below is safe from null.
							networkConfigRet = setNetworkMRServer(
									nPort, deviceInfo.getnDevID(), nMode,
									strDomain, strUsername, strPwd, strSSID,
									strSSIDPwd);
							// Only a -257 relay result falls back to the device IP.
							if (networkConfigRet.getnResult() == -257
									&& Functions.isIpAddress(deviceInfo
											.getStrIP())) {
								String strIP = deviceInfo.getStrIP();
								networkConfigRet = setNetworkServer(
										deviceInfo.getnPort(),
										deviceInfo.getnDevID(), nMode,
										loginHandle, strIP, strSSID,
										strSSIDPwd);
							}
						}
					} else {
						// Older firmware tries the direct legacy request only with a literal IP.
						if (Functions.isIpAddress(deviceInfo.getStrIP())) {
							// legacy packet layout sent directly to the device IP
							String strDeviceIP = deviceInfo.getStrIP();
							int nPort = deviceInfo.getnPort();
							String strUsername = deviceInfo.getStrUsername();
							int nDevID = deviceInfo.getnDevID();
							// -257 starts the result so any failure leads to the fallback below.
							networkConfigRet = new NetworkConfigInfo();
							networkConfigRet.setnResult(-257);
							// Connects with the same 2000 timeout as the other direct calls.
							Socket socket = Functions.connectToServer(
									strDeviceIP, nPort, 2000);
							if (socket != null && socket.isConnected()) {
								OutputStream outputStream = null;
								InputStream inputStream = null;
								boolean bConnectSuccess = false;
								try {
									outputStream = socket.getOutputStream();
									inputStream = socket.getInputStream();
									bConnectSuccess = true;
								} catch (IOException e) {
									bConnectSuccess = false;
								}
								if (bConnectSuccess) {
									boolean bCanOperate = true;
									byte[] buffer = null;
									Arrays.fill(packetBuffer, (byte) 0);
									// Layout: 0 command 120, 4 user name, 36 password, 68 mode, 72
									// SSID (UTF-8), 136 SSID password (GBK), 168 device ID.
									Functions.IntToBytes(120, packetBuffer, 0);
									buffer = strUsername.getBytes();
									System.arraycopy(buffer, 0, packetBuffer,
											4, buffer.length);
									buffer = strPwd.getBytes();
									System.arraycopy(buffer, 0, packetBuffer,
											36, buffer.length);
									// The mode sits at 68 in the legacy layout, against 13 in the
									// handle-based one.
									Functions.IntToBytes(nMode, packetBuffer, 68);
									byte[] ssidBytes;
									// A null SSID or password leaves its field zero.
									if (strSSID != null) {
										try {
											ssidBytes = strSSID
													.getBytes("UTF-8");
										} catch (UnsupportedEncodingException e) {
											ssidBytes = strSSID.getBytes();
										}
									} else {
										ssidBytes = null;
									}
									if (ssidBytes != null) {
										System.arraycopy(ssidBytes, 0,
												packetBuffer, 72,
												ssidBytes.length);
									}
									byte[] ssidPwdBytes;
									// The password is GBK-encoded, with the default charset as
									// fallback.
									if (strSSIDPwd != null) {
										try {
											ssidPwdBytes = strSSIDPwd
													.getBytes("GBK");
										} catch (UnsupportedEncodingException e) {
											ssidPwdBytes = strSSIDPwd
													.getBytes();
										}
									} else {
										ssidPwdBytes = null;
									}
									if (ssidPwdBytes != null) {
										System.arraycopy(ssidPwdBytes, 0,
												packetBuffer, 136,
												ssidPwdBytes.length);
									}
									// The device ID follows the SSID password field.
									Functions.IntToBytes(nDevID, packetBuffer,
											168);
									try {
										// The full 412 bytes are sent.
										outputStream.write(packetBuffer, 0,
												packetBuffer.length);
										outputStream.flush();
									} catch (IOException e) {
										bCanOperate = false;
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
											socket.close();
										} catch (IOException e1) {
										}
										socket = null;
										outputStream = null;
										inputStream = null;
									}

									Arrays.fill(packetBuffer, (byte) 0);
									if (bCanOperate) {
										boolean bReadSuccess = false;
										int nRepeatCount = 5;
										// Up to 5 one-second polls for a 412-byte reply.
										for (int i = 0; i < nRepeatCount; i++) {
											try {
												if (inputStream.available() >= packetBuffer.length) {
													inputStream.read(
															packetBuffer, 0,
															packetBuffer.length);
													bReadSuccess = true;
													break;
												} else {
													try {
														Thread.sleep(1000);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
												}
											} catch (IOException e) {
												e.printStackTrace();
												break;
											}
										}
										if (bReadSuccess) {
											int nReadByteCount = Functions
													.BytesToInt(packetBuffer, 0);
											int nBufValue = Functions
													.BytesToInt(packetBuffer, 4);
											int nErrorCode = Functions
													.BytesToInt(packetBuffer, 8);
											// 220 is 120 plus 100; a different reply command is
											// still decoded by its detail code below.
											if (nReadByteCount == 220) {
												if (nBufValue == 1001) {
													networkConfigRet
															.setnResult(256);
												} else {
													switch (nErrorCode) {
													case 1011:
														networkConfigRet
																.setnResult(-260);
														break;
													case 1012:
														networkConfigRet
																.setnResult(-261);
														break;
													case 1013:
														networkConfigRet
																.setnResult(-259);
														break;
													case 1015:
														networkConfigRet
																.setnResult(-264);
														break;
													case 1016:
														networkConfigRet
																.setnResult(-265);
														break;
													case 1017:
														networkConfigRet
																.setnResult(-263);
														break;
													default:
														break;
													}
												}
											} else {
												// A non-220 reply maps the same six detail codes;
												// unlisted ones keep -257.
												switch (nErrorCode) {
												case 1011:
													networkConfigRet
															.setnResult(-260);
													break;
												case 1012:
													networkConfigRet
															.setnResult(-261);
													break;
												case 1013:
													networkConfigRet
															.setnResult(-259);
													break;
												case 1015:
													networkConfigRet
															.setnResult(-264);
													break;
												case 1016:
													networkConfigRet
															.setnResult(-265);
													break;
												case 1017:
													networkConfigRet
															.setnResult(-263);
													break;
												default:
													break;
												}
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
										if (socket != null) {
											socket.close();
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
						// Runs when the direct route was skipped or still reports -257.
						if (networkConfigRet == null
								|| networkConfigRet.getnResult() == -257) {
							String strDomain = deviceInfo.getStrDomain();
							int nPort = deviceInfo.getnPort();
							String strUsername = deviceInfo.getStrUsername();
							// Falls back to DeviceNetworkSettingEX.setNetwordMRServer, with null
							// and 0 in the third and fourth arguments and the device ID and mode
							// after the user name and password.
							networkConfigRet = DeviceNetworkSettingEX.setNetwordMRServer(strDomain, nPort, null, 0,
									strUsername, strPwd, deviceInfo.getnDevID(), nMode, strSSID, strSSIDPwd);
						}
					}
				} else {
					// Reached only off the new platform when the user name is empty.
					networkConfigRet = new NetworkConfigInfo();
					networkConfigRet.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
				}
			}
		}
		// null only for an invalid device.
		return networkConfigRet;
	}

	/**
	 * <pre class="prettyprint">
	 * 该接口可以通过指定的DeviceInfo对象设置设备网络类型，在进行此设置之前请确保已经获取过了LoginHandle句柄
	 * </pre>
	 *
	 * @param deviceInfo
	 *            设备信息，在此函数内必须包含用户名、密码、IP、端口和设备ID信息
	 * @param netType
	 *            要设置的网络类型
	 * @param ssid
	 *            WIFI名称
	 * @param wifiPriKey
	 *            WIFI密码
	 * @param macAddress
	 *            不是必填，可传空值null
	 * @param loginHandle
	 *            登录句柄
	 * @return 返回NetworkConfigInfo对象，nResult为具体错误码；参数无效时返回null
	 */
	public static NetworkConfigInfo setNetworkWithBSSID(final DeviceInfo deviceInfo, final int netType, final String ssid, final String wifiPriKey, final String macAddress, final LoginHandle loginHandle) {
		// Sets the network type, SSID and Wi-Fi key, with an optional MAC address. Newer firmware
		// gets a direct 320 request and then setNetworkMRServer; older firmware gets a direct
		// legacy 120 request and then setNetworkConfig2.
		Socket socketSetNetwork = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		// Shared by both branches: five one-second polls for the reply.
		int nTryTime = 5;
		NetworkConfigInfo networkConfigInfoRet = null;
		byte[] acThirdParam = null;

		// An invalid device returns null before the user check.
		if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
			return null;
		}
		// The converted password is used by the legacy direct request and both fallbacks.
		String strPass = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
		if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
			networkConfigInfoRet = new NetworkConfigInfo();
			networkConfigInfoRet.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
			return networkConfigInfoRet;
		}
		// Newer firmware uses the handle-based 320 layout.
		if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
			// A host name skips the direct try and goes to setNetworkMRServer.
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				int nResult = -257;
				String strServerIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				int nDevID = deviceInfo.getnDevID();
				networkConfigInfoRet = new NetworkConfigInfo();
				networkConfigInfoRet.setnResult(nResult);
				// -257 is kept if this socket cannot be made.
				socketSetNetwork = Functions.connectToServer(strServerIP, nPort, 2000);
				if (socketSetNetwork != null) {
					boolean bIsRead = true;
					try {
						if (!socketSetNetwork.isConnected()) {
							bIsRead = false;
						}
						else {
							outputStream = socketSetNetwork.getOutputStream();
							inputStream = socketSetNetwork.getInputStream();
						}
					} catch (IOException e) {
						bIsRead = false;
					}
					if (bIsRead) {
						// Layout: 0 command 320, 4 device ID, 8 a fixed byte 1, 9 login handle, 13
						// netType, 17 SSID, 81 Wi-Fi key, 117 MAC flag, 118 MAC text.
						Arrays.fill(packetBuffer2, (byte) 0);
						Functions.IntToBytes(320, packetBuffer2, 0);
						Functions.IntToBytes(nDevID, packetBuffer2, 4);
						packetBuffer2[8] = 0x1;
						Functions.IntToBytes(loginHandle.getlHandle(), packetBuffer2, 9);
						// netType takes the slot that setNetworkServer uses for its mode.
						Functions.IntToBytes(netType, packetBuffer2, 13);
						byte[] acSSID = null;
						// Both SSID and key are GBK-encoded here, whereas setNetworkServer encodes
						// the AP name as UTF-8.
						if(ssid != null){
							try {
								acSSID = ssid.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								acSSID = ssid.getBytes();
							}
						}
						byte[] acWiFiPass = null;
						if (wifiPriKey != null) {
							try {
								acWiFiPass = wifiPriKey.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								acWiFiPass = wifiPriKey.getBytes();
							}
						} 
						// The SSID gets 17..80, and the key follows at 81 (17 + 64).
						if (acSSID != null) {
							System.arraycopy(acSSID, 0, packetBuffer2, 17, acSSID.length);
						}
						if (acWiFiPass != null) {
							System.arraycopy(acWiFiPass, 0, packetBuffer2, 17 + 64, acWiFiPass.length);
						}
						// bIsRead is already true inside this block, so only the MAC decides
						// between the two branches.
						if (bIsRead && macAddress != null && macAddress.length() > 0) {
							// The flag int is written at 117 and the MAC text is copied from 118
							// onward.
							Functions.IntToBytes(1L, packetBuffer2, 117);
							System.arraycopy(macAddress.getBytes(), 0, packetBuffer2, 118, macAddress.getBytes().length);
						}
						else {
							Functions.IntToBytes(0L, packetBuffer2, 117);
						}
						try {
							// Only 256 bytes are sent.
							outputStream.write(packetBuffer2, 0, 256);
							outputStream.flush();
						} catch (IOException ex) {
							if ( null != outputStream)
								try{
									outputStream.close();
							}
							catch(IOException ioe)
							{}
							if ( null != inputStream)
								try{
									inputStream.close();
							}
							catch(IOException ioe)
							{}
							if ( null != socketSetNetwork)
								try{
									socketSetNetwork.close();
							}
							catch(IOException ioe)
							{}
							socketSetNetwork = null;
							inputStream = null;
							outputStream = null;
						}
						// Cleared so the 32-byte reply is decoded cleanly.
						Arrays.fill(packetBuffer2, (byte) 0);
						// A failed write nulls inputStream, which skips this loop.
						while (nTryTime > 0 && inputStream != null) {
							try {
								// Only 32 bytes are needed for the reply.
								if (inputStream.available() >= 32) {
									inputStream.read(packetBuffer2, 0, 32);
									int nRead = Functions.BytesToInt(packetBuffer2, 0);
									int nType = Functions.BytesToInt(packetBuffer2, 4);
									int result = Functions.BytesToInt(packetBuffer2, 8);
									// 420 is 320 plus 100; 1001 gives 256, otherwise the detail is
									// mapped.
									if (nRead == 420) {
										if (nType == 1001) {
											networkConfigInfoRet.setnResult(256);
										}
										else {
											switch (result) {
												case 1011:
													networkConfigInfoRet.setnResult(-260);
													break;
												case 1012:
													networkConfigInfoRet.setnResult(-261);
													break;
												case 1013:
													networkConfigInfoRet.setnResult(-259);
													break;
												case 1015:
													networkConfigInfoRet.setnResult(-264);
													break;
												case 1016:
													networkConfigInfoRet.setnResult(-265);
													break;
												case 1017:
													networkConfigInfoRet.setnResult(-263);
													break;
											}
										}
									}
									else {
										// For non-420 replies, -12 and -11 map to -276 before the
										// other codes.
										if (result == -12) {
											networkConfigInfoRet.setnResult(-276);
										}
										else if (result == -11) {
											networkConfigInfoRet.setnResult(-276);
										}
										else {
											switch (result) {
												case 1011:
													networkConfigInfoRet.setnResult(-260);
													break;
												case 1012:
													networkConfigInfoRet.setnResult(-261);
													break;
												case 1013:
													networkConfigInfoRet.setnResult(-259);
													break;
												case 1015:
													networkConfigInfoRet.setnResult(-264);
													break;
												case 1016:
													networkConfigInfoRet.setnResult(-265);
													break;
												case 1017:
													networkConfigInfoRet.setnResult(-263);
													break;
											}
										}
									}
									// One reply decides the result; the loop ends after it.
									break;
								}
								else {
									// 等待1秒钟
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nTryTime--;
								}
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}
						}
						// Closes after any outcome and clears the references.
						try
						{
							if ( null != outputStream)
								outputStream.close();
							if ( null != inputStream)
								inputStream.close();
							if (  null != socketSetNetwork)
								socketSetNetwork.close();
							socketSetNetwork = null;
							inputStream = null;
							outputStream = null;
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			// Relay fallback via setNetworkMRServer, with port, device ID, netType, domain, user
			// name, converted password, SSID and key; the MAC address is not passed on.
			if (networkConfigInfoRet == null || networkConfigInfoRet.getnResult() == -257) {
				String strServerIP = deviceInfo.getStrDomain();
				int nPort = deviceInfo.getnPort();
				String strDevName = deviceInfo.getStrUsername();
				int nDevID = deviceInfo.getnDevID();
				// setNetworkMRServer always returns an object.
				networkConfigInfoRet = setNetworkMRServer(nPort, nDevID, netType, strServerIP, strDevName, strPass, ssid, wifiPriKey);
			}
		}
		else {
			// Older firmware tries the legacy direct request only with a literal IP.
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				int nResult = -257;
				String strServerIP = deviceInfo.getStrIP();
				int nPort = deviceInfo.getnPort();
				String strDevName = deviceInfo.getStrUsername();
				int nDevID = deviceInfo.getnDevID();
				networkConfigInfoRet = new NetworkConfigInfo();
				networkConfigInfoRet.setnResult(nResult);
				socketSetNetwork = Functions.connectToServer(strServerIP, nPort, 2000);
				if (socketSetNetwork != null) {
					boolean bIsRead = true;
					try {
						if (!socketSetNetwork.isConnected()) {
							bIsRead = false;
						}
						else {
							outputStream = socketSetNetwork.getOutputStream();
							inputStream = socketSetNetwork.getInputStream();
						}
					} catch (IOException e) {
						bIsRead = false;
					}
					if (bIsRead) {
						// Layout: 0 command 120, 4 user name, 36 password, 68 netType, 72 SSID,
						// 136 key, 168 device ID, 172 MAC flag, 173 MAC text.
						Arrays.fill(packetBuffer, (byte) 0);
						Functions.IntToBytes(120, packetBuffer, 0);
						// The user name and password are copied without null checks or width
						// limits.
						System.arraycopy(strDevName.getBytes(), 0, packetBuffer, 4, strDevName.getBytes().length);
						System.arraycopy(strPass.getBytes(), 0, packetBuffer, 36, strPass.getBytes().length);
						// netType sits at 68, the mode slot of setNetworkConfig's legacy request.
						Functions.IntToBytes(netType, packetBuffer, 68);
						acThirdParam = null;
						if (ssid != null) {
							try {
								acThirdParam = ssid.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								acThirdParam = ssid.getBytes();
							}
						}
						byte[] acForthParam = null;
						if (wifiPriKey != null) {
							try {
								acForthParam = wifiPriKey.getBytes("GBK");
							} catch (UnsupportedEncodingException e) {
								acForthParam = wifiPriKey.getBytes();
							}
						}
						if (acThirdParam != null) {
							System.arraycopy(acThirdParam, 0, packetBuffer, 72, acThirdParam.length);
						}
						if (acForthParam != null) {
							System.arraycopy(acForthParam, 0, packetBuffer, 136, acForthParam.length);
						}
						// The device ID sits at 168, as in setNetworkConfig's legacy request.
						Functions.IntToBytes((long) nDevID, packetBuffer, 168);
						// The MAC block follows the device ID.
						if (bIsRead && macAddress != null && macAddress.length() > 0) {
							Functions.IntToBytes(1L, packetBuffer, 172);
							System.arraycopy(macAddress.getBytes(), 0, packetBuffer, 173, macAddress.getBytes().length);
						}
						else {
							Functions.IntToBytes(0L, packetBuffer, 172);
						}
						try {
							// The full 412 bytes are sent.
							outputStream.write(packetBuffer, 0, 412);
							outputStream.flush();
						} catch (IOException ex) {
							if ( null != outputStream)
								try{
									outputStream.close();
								}
								catch(IOException ioe)
								{}
							if ( null != inputStream)
								try{
									inputStream.close();
								}
								catch(IOException ioe)
								{}
							if ( null != socketSetNetwork)
								try{
									socketSetNetwork.close();
								}
								catch(IOException ioe)
								{}
							socketSetNetwork = null;
							inputStream = null;
							outputStream = null;
						}
						Arrays.fill(packetBuffer, (byte) 0);
						// Five one-second polls for a 412-byte reply.
						while (nTryTime > 0 && inputStream != null) {
							try {
								if (inputStream.available() >= 412) {
									inputStream.read(packetBuffer, 0, 412);
									int nRead = Functions.BytesToInt(packetBuffer, 0);
									int nType = Functions.BytesToInt(packetBuffer, 4);
									int result = Functions.BytesToInt(packetBuffer, 8);
									// 220 is 120 plus 100.
									if (nRead == 220) {
										if (nType == 1001) {
											networkConfigInfoRet.setnResult(256);
										}
										else {
											switch (result) {
												case 1011:
													networkConfigInfoRet.setnResult(-260);
													break;
												case 1012:
													networkConfigInfoRet.setnResult(-261);
													break;
												case 1013:
													networkConfigInfoRet.setnResult(-259);
													break;
												case 1015:
													networkConfigInfoRet.setnResult(-264);
													break;
												case 1016:
													networkConfigInfoRet.setnResult(-265);
													break;
												case 1017:
													networkConfigInfoRet.setnResult(-263);
													break;
											}
										}
									}
									else {
										// A non-220 reply is still mapped by detail code, without
										// the -11 and -12 cases.
										switch (result) {
											case 1011:
												networkConfigInfoRet.setnResult(-260);
												break;
											case 1012:
												networkConfigInfoRet.setnResult(-261);
												break;
											case 1013:
												networkConfigInfoRet.setnResult(-259);
												break;
											case 1015:
												networkConfigInfoRet.setnResult(-264);
												break;
											case 1016:
												networkConfigInfoRet.setnResult(-265);
												break;
											case 1017:
												networkConfigInfoRet.setnResult(-263);
												break;
										}
									}
									break;
								}
								else {
									// 等待1秒钟
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									nTryTime--;
								}
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}
						}
						try
						{
							if ( null != outputStream)
								outputStream.close();
							if ( null != inputStream)
								inputStream.close();
							if (  null != socketSetNetwork)
								socketSetNetwork.close();
							socketSetNetwork = null;
							inputStream = null;
							outputStream = null;
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			// Relay fallback through setNetworkConfig2, which sends the password in plain text.
			if (networkConfigInfoRet == null || networkConfigInfoRet.getnResult() == -257) {
				String strServerIP = deviceInfo.getStrDomain();
				int nPort = deviceInfo.getnPort();
				String strDevName = deviceInfo.getStrUsername();
				int nDevID = deviceInfo.getnDevID();
				// Arguments land in setNetworkConfig2 as port at 58, device ID at 226, netType at
				// 126, domain at 8, user at 62, password at 94, SSID at 130 and key at 194.
				networkConfigInfoRet = setNetworkConfig2(nPort, nDevID, netType, strServerIP, strDevName, strPass, ssid, wifiPriKey);
			}
		}
		// -257 when every route failed, or the last route's mapped code.
		return networkConfigInfoRet;

	}

	/**
	 * <pre class="prettyprint">
	 * 此方法用于设置设备所连接的WIFI
	 * </pre>
	 *
	 * @param deviceInfo
	 *            设备信息
	 * @param loginHandle
	 *            登录设备后的loginHandle
	 * @param ssid
	 *            wifi名称
	 * @param wifiKey
	 *            wifi密码
	 * @return 小于0表示错误，旧平台直接返回0，否则返回设备的处理结果
	 */
	@SuppressWarnings("unused")
	public static int setWiFiAPConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, String ssid, String wifiKey){
		// Logs the call with the password replaced by *** so the Wi-Fi key never reaches the log.
		LogUtils.d("DeviceNetworkSettingEX", DeviceInfoHandleAppender.appendDeviceInfoAndHandle("setWiFiAPConfig() called with: deviceInfo = [", deviceInfo, "], loginHandle = [", loginHandle, "], ssid = [").append(ssid).append("], password = [").append(wifiKey == null ? null : "***").append("]").toString());
		// Any null argument returns -274 before the platform check.
		if (deviceInfo == null || loginHandle == null || ssid == null || wifiKey == null) {
			return -274;
		}
		// Only the new platform does anything; older platforms return 0 without network work.
		if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Mode 1 here, against mode 2 in setNetworkConfig; both Base64-encode SSID and
				// password.
				jsonObject.put("mode", 1);
				String ssidBase64 = "";
				// Base64 NO_WRAP keeps the value on one line; the bytes come from the platform
				// default charset.
				ssidBase64 = Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP);
				jsonObject.put("ssid", ssidBase64);
				String wifiKeyBase64 = "";
				wifiKeyBase64 = Base64.encodeToString(wifiKey.getBytes(), Base64.NO_WRAP);
				jsonObject.put("pwd", wifiKeyBase64);
			} catch (Exception e) {
				return -274;
			}
			// Uses the same DAID_NET_CONFIG action as setNetworkConfig.
			ActionResult actionResult = DeviceConfigSetting.startActionNewPlatform(deviceInfo, loginHandle, Protocol.DAID_NET_CONFIG, jsonObject);
			// A null action result gives -257.
			return actionResult!=null?actionResult.getResult():-257;
		} else {
			// 0 tells the caller nothing was sent.
			return 0;
		}
	}

	/**
	 * Equals packetBuffer's 412-byte length; the relay helpers below write offsets as BYTE_LEN
	 * minus a constant.
	 */
	private static final int BYTE_LEN = 412;
	/**
	 * The number of bytes the relay helpers send.
	 */
	private static final int BUFFER_LEN = 256;

	/**
	 * Copies into packetBuffer, cutting src to fieldLen so one field cannot spill into the next;
	 * for example a 60-byte name sent to the 50-byte field at 8 fills 8..57 and stops before 58.
	 */
	private static void copyField(byte[] src, int destPos, int fieldLen) {
		// A src shorter than the field leaves the rest of the field untouched, zero after the
		// usual fill.
		System.arraycopy(src, 0, packetBuffer, destPos, Math.min(src.length, fieldLen));
	}

	/**
	 * Reads IP settings through the relay with command 880, a 142 at 130 and the new password
	 * doubly encrypted, and decodes a reply that starts with 0xF2 (242). getIPConfig passes
	 * domain, user name, converted password, port and device ID, which go to 8, 62, 94 onward, 58
	 * and 126. It is synchronized on the class, like setNetworkConfig2 and setIPConfig2.
	 */
	public static synchronized IPConfigInfo setIPConfigEncrypted(String strUserName, String strUserPwd, String strNewUserPwd,
			int AllowIP, int nCamID) {
		// -257 is returned for every path that gets no usable reply.
		IPConfigInfo mIPConfigInfo = new IPConfigInfo();
		mIPConfigInfo.setnResult(-257);
		// The device ID picks the relay.
		Socket socket = Functions.connectToMRServer(null, 0, 8000, nCamID);
		
		if (socket == null) {
			return mIPConfigInfo;
		}

		OutputStream os = null;
		InputStream is = null;
		// needSendSocket is set only after both streams were obtained.
		boolean needSendSocket = false;

		try {
			if (!socket.isConnected()) {
				return mIPConfigInfo;
			}
			os = socket.getOutputStream();
			is = socket.getInputStream();
			needSendSocket = true;
		} catch (IOException e2) {
			// streams unavailable: nothing is sent
		}
		
		// Without streams the method returns -257 without sending.
		if (needSendSocket) {
			// Layout: 0 command 880, 4 phone type, 8 user name (50), 58 AllowIP, 62 first password
			// (32), 94..97 marker bytes, 98 key (16), 114 first 12 encrypted bytes, 126 nCamID,
			// 130 value 142, 134 remaining encrypted bytes.
			Arrays.fill(packetBuffer, (byte) 0);
			// 880 is the relay command that setIPConfig2 also sends.
			Functions.IntToBytes(880, packetBuffer, 0);
			Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
			if (strUserName != null) {
				// copyField caps the name at 50 bytes so it cannot reach AllowIP at 58.
				copyField(strUserName.getBytes(), 8, 50);
			}
			// AllowIP sits at 58, the slot other relay requests use for port or channel.
			Functions.IntToBytes(AllowIP, packetBuffer, 58);
			if (strUserPwd != null) {
				// The first password is capped at 32 bytes, 62..93.
				copyField(strUserPwd.getBytes(), 62, 32);
			}
			// Stays zero when no new password is given or encryption fails; its tail then sends
			// zeros.
			byte[] bEncryptedPwd = new byte[112];
			Arrays.fill(bEncryptedPwd, (byte) 0);
			// The marker, key and encrypted bytes are written only when a new password is given.
			if (strNewUserPwd != null) {
				// 256 - 162 through 256 - 159 are offsets 94 to 97.
				packetBuffer[256 - 162] = (byte) 0x7F;
				packetBuffer[256 - 161] = (byte) 0x6F;
				packetBuffer[256 - 160] = (byte) 0x5F;
				packetBuffer[256 - 159] = (byte) 0x64;
				// The key is capped at 16 bytes at 98 (256 - 158) and is the outer encryption key.
				String strRandomKey = Functions.getCharAndNumr(16);
				copyField(strRandomKey.getBytes(), 256 - 158, 16);
				try {
					// First pass with LoginHelper.sRandomKey, second with the key just written.
					byte[] temp = Functions.encrypt(strNewUserPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
					bEncryptedPwd = Functions.encrypt(temp, strRandomKey.getBytes());
					// 256 - 142 is 114; at most 12 bytes are copied, so a shorter result fits too.
					System.arraycopy(bEncryptedPwd, 0, packetBuffer, 256 - 142, Math.min(bEncryptedPwd.length, 12));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Widened to long for this IntToBytes call.
			long prefix = nCamID;
			// 412 - 286 is 126, the device ID slot.
			Functions.IntToBytes(prefix, packetBuffer, BYTE_LEN - 286);
			// 412 - 282 is 130.
			Functions.IntToBytes(142, packetBuffer, BYTE_LEN - 282);
			// the rest of the encrypted password follows the length field
			if (bEncryptedPwd.length > 12) {
				// Starts at 134 and caps the copy at 256 - 134 = 122 bytes; a 112-byte result
				// copies its last 100 bytes to 134..233.
				System.arraycopy(bEncryptedPwd, 12, packetBuffer, BYTE_LEN - 282 + 4,
						Math.min(bEncryptedPwd.length - 12, 256 - (BYTE_LEN - 282 + 4)));
			}
			try {
				// Only the first 256 bytes are sent.
				os.write(packetBuffer, 0, 256);
				os.flush();
			} catch (IOException e) {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e1) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e1) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				// Clearing references before returning keeps nothing half-closed in reach.
				socket = null;
				os = null;
				is = null;
				return mIPConfigInfo;
			}

			// Cleared so that, with no reply, the start flag decodes as 0 and the result stays
			// -257.
			Arrays.fill(packetBuffer, (byte) 0);
			int nCount = 0;
			// Five one-second polls for 412 bytes; an IOException also ends the wait.
			while (true) {
				try {
					// Only a whole 412-byte reply is read.
					if (is.available() >= BYTE_LEN) {
						is.read(packetBuffer, 0, 412);
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					nCount++;
					// After 5 empty polls the zero buffer is decoded, which matches neither branch
					// below.
					if (nCount >= 5) {
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
			// The start flag is the first int and the result value the second.
			int nStartFlag = Functions.BytesToInt(packetBuffer, 0);
			int nCmd = Functions.BytesToInt(packetBuffer, 4);
			// 0xF2 is 242, the same reply command getIPConfig checks for its legacy 142 request.
			if (nStartFlag == 0xF2) {
				// changeMRParam(nCamID, false) runs for any 0xF2 reply.
				Functions.changeMRParam(nCamID, false);
				// 1001 gives 256 and the settings are decoded; anything else maps the detail at 8.
				if (nCmd == 1001) {
					mIPConfigInfo.setnResult(256);
					// Byte 8 is the DHCP flag; 1 means static fields at 9, 25, 41, 57 and 73, 16
					// bytes each.
					if (packetBuffer[8] == 1) {
						mIPConfigInfo.setDisableDHCP(true);
						// each field runs up to the first NUL, at most 16 bytes
						int nIPLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[9 + i]) == '\0') {
								nIPLen = i;
								break;
							}
						}
						// nIPLen is the count up to the first NUL, or 16 when there is none.
						byte[] szIP = new byte[nIPLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 9, szIP, 0, nIPLen);
						try {
							mIPConfigInfo.setStrIP(new String(szIP, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrIP(new String(szIP));
						}

						// Each later field starts 16 bytes after the previous one, whatever its
						// length.
						int nMaskLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[25 + i]) == '\0') {
								nMaskLen = i;
								break;
							}
						}
						byte[] szMask = new byte[nMaskLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 25, szMask, 0, nMaskLen);
						try {
							mIPConfigInfo.setStrMask(new String(szMask, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrMask(new String(szMask));
						}

						int nGatewayLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[41 + i]) == '\0') {
								nGatewayLen = i;
								break;
							}
						}
						byte[] szGateway = new byte[nGatewayLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 41, szGateway, 0, nGatewayLen);
						try {
							mIPConfigInfo.setStrGateway(new String(szGateway, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrGateway(new String(szGateway));
						}

						int nDNS1Len = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[57 + i]) == '\0') {
								nDNS1Len = i;
								break;
							}
						}
						byte[] szDNS1 = new byte[nDNS1Len];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 57, szDNS1, 0, nDNS1Len);
						try {
							mIPConfigInfo.setStrDNS1(new String(szDNS1, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrDNS1(new String(szDNS1));
						}

						int nDNS2Len = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[73 + i]) == '\0') {
								nDNS2Len = i;
								break;
							}
						}
						byte[] szDNS2 = new byte[nDNS2Len];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 73, szDNS2, 0, nDNS2Len);
						try {
							mIPConfigInfo.setStrDNS2(new String(szDNS2, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrDNS2(new String(szDNS2));
						}
					} else {
						// Any flag other than 1 clears the five address strings.
						mIPConfigInfo.setDisableDHCP(false);
						mIPConfigInfo.setStrDNS1(null);
						mIPConfigInfo.setStrDNS2(null);
						mIPConfigInfo.setStrIP(null);
						mIPConfigInfo.setStrGateway(null);
						mIPConfigInfo.setStrMask(null);
					}
				} else {
					// Only 1011, 1012 and 1013 are mapped; other details keep -257.
					nCmd = Functions.BytesToInt(packetBuffer, 8);
					switch (nCmd) {
					case 1011:
						mIPConfigInfo.setnResult(-260);
						break;
					case 1012:
						mIPConfigInfo.setnResult(-261);
						break;
					case 1013:
						mIPConfigInfo.setnResult(-259);
						break;
					default:
						break;
					}
				}
			} else if (nStartFlag == 0xFFFFFF9C) {
				// 0xFFFFFF9C read as an int is -100, which maps to -275 as in getIPConfig.
				mIPConfigInfo.setnResult(-275);
			}
			// The success path returns from inside this try; the return after the block is reached
			// only when a close throws.
			try {
				if (os != null) {
					os.close();
				}
				// is needs no null check here because needSendSocket was set only after it was
				// obtained.
				is.close();
				if (socket != null) {
					socket.close();
				}
				return mIPConfigInfo;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Also the result when no streams were available.
		return mIPConfigInfo;
	}

	/**
	 * Sets the network mode and Wi-Fi credentials through the relay with command 120, with the
	 * password in plain text, and decodes a reply that starts with 0xDC (220). setNetworkWithBSSID
	 * passes port, device ID, netType, domain, user, password, SSID and key, which go to 58, 226
	 * and the relay choice, 126, 8, 62, 94, 130 and 194.
	 */
	public static synchronized NetworkConfigInfo setNetworkConfig2(int nChannelID, int nCamID, int nUseDhcp, String strUserName, String strNewUserPwd,
			String strDevID, String strIP, String strMask) {
		// Stays -257 unless a mapped reply arrives.
		NetworkConfigInfo mNetworkConfigInfo = new NetworkConfigInfo();
		mNetworkConfigInfo.setnResult(-257);
		Socket socket = null;
		
		int[] ipsNum = new int[0];
		// The five-argument connectToMRServer form is used with an empty int array.
		socket = Functions.connectToMRServer(null, 0, 8000, nCamID, ipsNum);
		
		
		if (socket == null) {
			return mNetworkConfigInfo;
		}

		OutputStream os = null;
		InputStream is = null;
		boolean needSendSocket = false;

		try {
			if (!socket.isConnected()) {
				return mNetworkConfigInfo;
			}
			os = socket.getOutputStream();
			is = socket.getInputStream();
			needSendSocket = true;
		} catch (IOException e2) {
			// streams unavailable: nothing is sent
		}
		if (needSendSocket) {
			// The layout matches setNetworkMRServer's, except that the password at 94 is plain
			// text and there are no key or encrypted fields.
			Arrays.fill(packetBuffer, (byte) 0);
			// 120 is the same command setNetworkMRServer sends.
			Functions.IntToBytes(120, packetBuffer, 0);
			Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
			if (strUserName != null) {
				// The name is capped at 50 bytes, 8..57.
				copyField(strUserName.getBytes(), 8, 50);
			}
			// 412 - 354 is 58.
			Functions.IntToBytes(nChannelID, packetBuffer, BYTE_LEN - 354);
			if (strNewUserPwd != null) {
				// 412 - 350 is 62; capped at 32 bytes.
				copyField(strNewUserPwd.getBytes(), BYTE_LEN - 350, 32);
			}
			if (strDevID != null) {
				// 412 - 318 is 94; this third string is sent in plain text, capped at 32 bytes.
				copyField(strDevID.getBytes(), BYTE_LEN - 318, 32);
			}
			// 412 - 286 is 126, the mode slot of setNetworkMRServer.
			Functions.IntToBytes(nUseDhcp, packetBuffer, BYTE_LEN - 286);
			byte[] temp = null;
			// strIP is UTF-8-encoded and capped at 64 bytes at 130 (412 - 282), like the AP name
			// there.
			if (strIP != null) {
				try {
					temp = strIP.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					temp = strIP.getBytes();
				}
			}
			if (temp != null) {
				// copyField's cap keeps it from reaching the mask field at 194.
				copyField(temp, BYTE_LEN - 282, 64);
			}
			temp = null;
			// strMask is GBK-encoded and capped at 32 bytes at 194 (412 - 218).
			if (strMask != null) {
				try {
					temp = strMask.getBytes("GBK");
				} catch (UnsupportedEncodingException e) {
					temp = strMask.getBytes();
				}
			}
			if (temp != null) {
				// Fills at most 194..225, stopping before the device ID at 226.
				copyField(temp, BYTE_LEN - 218, 32);
			}
			long prefix = nCamID;
			// 412 - 186 is 226, the terminal ID slot of setNetworkMRServer.
			Functions.IntToBytes(prefix, packetBuffer, BYTE_LEN - 186);
			try {
				// Sends BUFFER_LEN, that is 256, bytes.
				os.write(packetBuffer, 0, BUFFER_LEN);
				os.flush();
			} catch (IOException e) {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e1) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e1) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				socket = null;
				os = null;
				is = null;
				return mNetworkConfigInfo;
			}

			// Cleared so that with no reply every field decodes as 0.
			Arrays.fill(packetBuffer, (byte) 0);
			int nCount = 0;
			// Five one-second polls for 412 bytes.
			while (true) {
				try {
					if (is.available() >= BYTE_LEN) {
						is.read(packetBuffer, 0, 412);
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					nCount++;
					if (nCount >= 5) {
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
			// With no reply the buffer is all zeros, so the else branch switches on 0 and the
			// result stays -257.
			int nStartFlag = Functions.BytesToInt(packetBuffer, 0);
			int nCmd = Functions.BytesToInt(packetBuffer, 4);
			int nNetworkConfigResult = Functions.BytesToInt(packetBuffer, 8);
			// 0xDC is 220, the same reply command that setNetworkConfig's legacy request expects.
			if (nStartFlag == 0xDC) {
				if (nCmd == 1001) {
					mNetworkConfigInfo.setnResult(256);
				} else {
					switch (nNetworkConfigResult) {
					case 1011:
						mNetworkConfigInfo.setnResult(-260);
						break;
					case 1012:
						mNetworkConfigInfo.setnResult(-261);
						break;
					case 1013:
						mNetworkConfigInfo.setnResult(-259);
						break;
					case 1015:
						mNetworkConfigInfo.setnResult(-264);
						break;
					case 1016:
						mNetworkConfigInfo.setnResult(-265);
						break;
					case 1017:
						mNetworkConfigInfo.setnResult(-263);
						break;
					default:
						break;
					}
				}
			} else {
				// A reply with another start value is still mapped by its detail code.
				switch (nNetworkConfigResult) {
				case 1011:
					mNetworkConfigInfo.setnResult(-260);
					break;
				case 1012:
					mNetworkConfigInfo.setnResult(-261);
					break;
				case 1013:
					mNetworkConfigInfo.setnResult(-259);
					break;
				case 1015:
					mNetworkConfigInfo.setnResult(-264);
					break;
				case 1016:
					mNetworkConfigInfo.setnResult(-265);
					break;
				case 1017:
					mNetworkConfigInfo.setnResult(-263);
					break;
				default:
					break;
				}
			}

			// As in setIPConfigEncrypted, the success path returns from inside the try.
			try {
				if (os != null)
					os.close();
				if (is != null) {
					is.close();
				}
				if (socket != null) {
					socket.close();
				}
				return mNetworkConfigInfo;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when streams were missing or a close threw.
		return mNetworkConfigInfo;
	}

	/**
	 * Reads IP settings through the relay with command 880 and a 142 at 130, sending both
	 * passwords in plain text, and decodes the reply exactly like setIPConfigEncrypted.
	 * getIPConfig calls it with domain, user name, converted password, port and device ID.
	 */
	public static synchronized IPConfigInfo setIPConfig2(String strUserName, String strNewUserPwd,
											String strNewUserPWD2, int nChannelID, int nCamID) {
		IPConfigInfo mIPConfigInfo = new IPConfigInfo();
		mIPConfigInfo.setnResult(-257);
		// The device ID picks the relay.
		Socket socket = Functions.connectToMRServer(null, 0, 8000, nCamID);
		
		if (socket == null) {
			return mIPConfigInfo;
		}

		OutputStream os = null;
		InputStream is = null;
		boolean needSendSocket = false;

		try {
			if (!socket.isConnected()) {
				return mIPConfigInfo;
			}
			os = socket.getOutputStream();
			is = socket.getInputStream();
			needSendSocket = true;
		} catch (IOException e2) {
			// streams unavailable: nothing is sent
		}
		if (needSendSocket) {
			// Layout: 0 command 880, 4 phone type, 8 name (50), 58 nChannelID, 62 first password
			// (32), 94 second password (32), 126 nCamID, 130 value 142.
			Arrays.fill(packetBuffer, (byte) 0);
			// 880 is the relay command that setIPConfigEncrypted also sends.
			Functions.IntToBytes(880, packetBuffer, 0);
			Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);

			if (strUserName != null) {
				copyField(strUserName.getBytes(), 8, 50);
			}
			// nChannelID sits at 58, where getIPConfig's port value lands.
			Functions.IntToBytes(nChannelID, packetBuffer, 58);
			if (strNewUserPwd != null) {
				copyField(strNewUserPwd.getBytes(), 62, 32);
			}
			
			if (strNewUserPWD2 != null) {
				// The second password goes at 94 in plain text, capped at 32 bytes.
				copyField(strNewUserPWD2.getBytes(), 94, 32);
			}
			// The device ID is at 126, as in the other relay IP requests.
			Functions.IntToBytes(nCamID, packetBuffer, 126);
			
			// 142 is the legacy IP-read command, carried here as a field.
			Functions.IntToBytes(142, packetBuffer, 130);
			
			try {
				// 256 bytes are sent.
				os.write(packetBuffer, 0, 256);
				os.flush();
			} catch (IOException e) {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e1) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e1) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				socket = null;
				os = null;
				is = null;
				return mIPConfigInfo;
			}

			// A zero buffer, when no reply arrives, leaves -257.
			Arrays.fill(packetBuffer, (byte) 0);
			int nCount = 0;
			while (true) {
				try {
					if (is.available() >= BYTE_LEN) {
						is.read(packetBuffer, 0, 412);
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					nCount++;
					if (nCount >= 5) {
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
			int nStartFlag = Functions.BytesToInt(packetBuffer, 0);
			int nCmd = Functions.BytesToInt(packetBuffer, 4);
			// 0xF2 is 242, the reply expected for the 142 at offset 130.
			if (nStartFlag == 0xF2) {
				Functions.changeMRParam(nCamID, false);
				if (nCmd == 1001) {
					mIPConfigInfo.setnResult(256);
					// DHCP flag at 8, fields at 9, 25, 41, 57 and 73, as in setIPConfigEncrypted.
					if (packetBuffer[8] == 1) {
						mIPConfigInfo.setDisableDHCP(true);
						// each field runs up to the first NUL, at most 16 bytes
						int nIPLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[9 + i]) == '\0') {
								nIPLen = i;
								break;
							}
						}
						byte[] szIP = new byte[nIPLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 9, szIP, 0, nIPLen);
						try {
							mIPConfigInfo.setStrIP(new String(szIP, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrIP(new String(szIP));
						}

						int nMaskLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[25 + i]) == '\0') {
								nMaskLen = i;
								break;
							}
						}
						byte[] szMask = new byte[nMaskLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 25, szMask, 0, nMaskLen);
						try {
							mIPConfigInfo.setStrMask(new String(szMask, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrMask(new String(szMask));
						}

						int nGatewayLen = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[41 + i]) == '\0') {
								nGatewayLen = i;
								break;
							}
						}
						byte[] szGateway = new byte[nGatewayLen];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 41, szGateway, 0, nGatewayLen);
						try {
							mIPConfigInfo.setStrGateway(new String(szGateway, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrGateway(new String(szGateway));
						}

						int nDNS1Len = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[57 + i]) == '\0') {
								nDNS1Len = i;
								break;
							}
						}
						byte[] szDNS1 = new byte[nDNS1Len];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 57, szDNS1, 0, nDNS1Len);
						try {
							mIPConfigInfo.setStrDNS1(new String(szDNS1, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrDNS1(new String(szDNS1));
						}

						int nDNS2Len = 16;
						for (int i = 0; i < 16; i++) {
							if (((char) packetBuffer[73 + i]) == '\0') {
								nDNS2Len = i;
								break;
							}
						}
						byte[] szDNS2 = new byte[nDNS2Len];
						Arrays.fill(szIP, (byte) 0);
						System.arraycopy(packetBuffer, 73, szDNS2, 0, nDNS2Len);
						try {
							mIPConfigInfo.setStrDNS2(new String(szDNS2, "GBK"));
						} catch (UnsupportedEncodingException e) {
							mIPConfigInfo.setStrDNS2(new String(szDNS2));
						}
					} else {
						mIPConfigInfo.setDisableDHCP(false);
						mIPConfigInfo.setStrDNS1(null);
						mIPConfigInfo.setStrDNS2(null);
						mIPConfigInfo.setStrIP(null);
						mIPConfigInfo.setStrGateway(null);
						mIPConfigInfo.setStrMask(null);
					}
				} else {
					nCmd = Functions.BytesToInt(packetBuffer, 8);
					switch (nCmd) {
					case 1011:
						mIPConfigInfo.setnResult(-260);
						break;
					case 1012:
						mIPConfigInfo.setnResult(-261);
						break;
					case 1013:
						mIPConfigInfo.setnResult(-259);
						break;
					default:
						break;
					}
				}
			} else if (nStartFlag == 0xFFFFFF9C) {
				// -100 in the first int maps to -275.
				mIPConfigInfo.setnResult(-275);
			}
			// The success path returns from inside this try.
			try {
				if (os != null) {
					os.close();
				}
				// is is non-null because needSendSocket was set only after it was obtained.
				is.close();
				if (socket != null) {
					socket.close();
				}
				return mIPConfigInfo;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mIPConfigInfo;
	}

    /**
     * Legacy direct Wi-Fi scan with command 110 and user name and password, collecting 210
     * replies. It returns null when the socket or streams are missing, and otherwise a list that
     * may be empty. getVisibleWifiListFormDevice passes the device IP and port with the user name
     * as strDeviceId and the converted password.
     */
    public static ArrayList getWifiList(String strDomain, int nPort, String strDeviceId, String strPassword) {
        ArrayList wifiList = new ArrayList();
        // A null socket returns null.
        Socket sSocket = Functions.connectToServer(strDomain, nPort, 2000);
        if (sSocket == null) {
            return null;
        }
        boolean bNetwordWifiServer;
        OutputStream outputStream = null;
        InputStream inputStream;
        try {
            // An unconnected socket returns null without sending.
            if (!sSocket.isConnected()) {
                return null;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            bNetwordWifiServer = true;
        } catch (IOException e) {
            // Stream failure sets wifiList to null, which is what the method returns.
            bNetwordWifiServer = false;
            inputStream = null;
            wifiList = null;
        }
        // The scan runs only with both streams.
        if (bNetwordWifiServer) {
            // Cleared so unused fields go out as zero.
            Arrays.fill(packetBuffer, (byte) 0);
            // Layout: 0 command 110, 4 strDeviceId (the user name from the caller), 36 password.
            Functions.IntToBytes(110, packetBuffer, 0);
            // Both strings are copied without null checks or width limits.
            System.arraycopy(strDeviceId.getBytes(), 0, packetBuffer, 4, strDeviceId.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, packetBuffer, 36, strPassword.getBytes().length);
            try {
                // The full 412 bytes are sent; on failure the socket is nulled so the loop is
                // skipped.
                outputStream.write(packetBuffer, 0, 412);
                outputStream.flush();
            } catch (IOException e2) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e3) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException e3) {
                }
                // Nulling the socket keeps the while loop from running and the final close from
                // touching it again.
                outputStream = null;
                sSocket = null;
                inputStream = null;
            }
            // i counts idle polls across the whole scan, shared by every packet wait.
            int i = 0;
            // Loops while running is set, the socket is open both ways and fewer than 50 idle
            // polls of 200 ms (10 seconds in all) have passed.
            while (running && sSocket != null && i < 50 && !sSocket.isClosed() && !sSocket.isInputShutdown() && !sSocket.isOutputShutdown()) {
                // bDoIt marks that a full packet was read in this pass.
                boolean bDoIt = false;
                Arrays.fill(packetBuffer, (byte) 0);
                // poll until a whole packet is available or waiting has to stop
                while (true) {
                    try {
                        // A packet is taken only when all 412 bytes are available.
                        if (inputStream.available() >= 412) {
                            inputStream.read(packetBuffer, 0, 412);
                            bDoIt = true;
                            break;
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e4) {
                            e4.printStackTrace();
                        }
                        // Each empty poll uses up one of the 50.
                        i++;
                        // Ends the wait when the budget is gone, the socket closed or running was
                        // cleared; the outer loop then ends as well.
                        if (i >= 50 || sSocket.isClosed() || sSocket.isInputShutdown() || sSocket.isOutputShutdown() || !running) {
                            break;
                        }
                    } catch (IOException e5) {
                        // An IOException sets i to 50, so the outer loop ends too.
                        i = 50;
                        break;
                    }
                }
                // Without a packet, the outer loop checks its conditions again.
                if (bDoIt) {
                    int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                    int nValue = Functions.BytesToInt(packetBuffer, 4);
                    // 310 replies are skipped; a 210 reply is decoded only with a total from 1 to
                    // 20.
                    if (nResultCmd != 310) {
                        // A 210 reply outside that range, or any other command, is skipped without
                        // counting as an idle poll.
                        if (nResultCmd == 210 && nValue > 0 && nValue <= 20) {
                            int nIndex = Functions.BytesToInt(packetBuffer, 8);
                            String strWifiPassword = null;
                            // Offsets 32, 36 and 40 are read as in the relay scans and passed to
                            // WifiInfo in the same order.
                            int nMode = Functions.BytesToInt(packetBuffer, 32);
                            int nChannel = Functions.BytesToInt(packetBuffer, 36);
                            int nSecurity = Functions.BytesToInt(packetBuffer, 40);
                            int nRawSsidLen = 0;
                            // Masking with 255 makes the NUL test independent of sign; the raw
                            // name field holds up to 20 bytes from 12.
                            while (nRawSsidLen < 20 && (packetBuffer[nRawSsidLen + 12] & 255) != 0) {
                                nRawSsidLen++;
                            }
                            byte[] rawSsidBytes = new byte[nRawSsidLen];
                            Arrays.fill(rawSsidBytes, (byte) 0);
                            System.arraycopy(packetBuffer, 12, rawSsidBytes, 0, rawSsidBytes.length);
                            int nSsidLen = 0;
                            while (nSsidLen < 64 && (packetBuffer[nSsidLen + 44] & 255) != 0) {
                                nSsidLen++;
                            }
                            byte[] ssidBytes = new byte[nSsidLen];
                            Arrays.fill(ssidBytes, (byte) 0);
                            System.arraycopy(packetBuffer, 44, ssidBytes, 0, ssidBytes.length);
                            // The 128-byte password at 108 is read only when the int at 40 is 1.
                            if (nSecurity == 1) {
                                int nPasswordLen = 0;
                                while (nPasswordLen < 128 && (packetBuffer[nPasswordLen + 108] & 255) != 0) {
                                    nPasswordLen++;
                                }
                                byte[] passwordBytes = new byte[nPasswordLen];
                                Arrays.fill(passwordBytes, (byte) 0);
                                System.arraycopy(packetBuffer, 108, passwordBytes, 0, passwordBytes.length);
                                strWifiPassword = new String(passwordBytes);
                            }
                            // The raw name uses the platform charset; the SSID at 44 is decoded as
                            // UTF-8.
                            String strRawSsid = new String(rawSsidBytes);
                            String strSsid;
                            try {
                                strSsid = new String(ssidBytes, "UTF-8");
                                LogUtils.i("getWifiList-->getNetwordWifiServer", new Object[]{"strSSID_utf_8 = " + strSsid});
                            } catch (UnsupportedEncodingException e6) {
                                strSsid = new String(ssidBytes);
                            }
                            // An empty SSID is dropped, but the end check still runs.
                            if (strSsid.equals("")) {
                                LogUtils.i("DeviceNetworkSettingEX", "getWifiList-->getNetwordWifiServer。strSSID_utf_8:空了");
                            } else {
                                WifiInfo addWifi = new WifiInfo(strRawSsid, nMode, nChannel, nSecurity, strSsid, strWifiPassword);
                                wifiList.add(addWifi);
                                LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServer: add = " + addWifi.toString());
                            }
                            // The last entry, where the total equals index plus one, ends the
                            // outer loop through this break.
                            if (nValue == nIndex + 1) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Closing errors are printed and the list is still returned.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (sSocket != null) {
                sSocket.close();
            }
        } catch (IOException e7) {
            e7.printStackTrace();
        }
        // null only when the streams could not be obtained; otherwise possibly empty.
        return wifiList;
    }

    /**
     * Writes IP settings through the device's relay with command 881, sending the password in
     * plain text. It returns 256 on success, a mapped negative code for a 243 failure reply, or
     * -257 when nothing usable arrives. setIPConfig calls it for older firmware when the direct
     * legacy request could not be used.
     */
    public static int configureDeviceNetwork(DeviceInfo deviceInfo, IPConfigInfo ipConfigInfo) {
        boolean bSuccess;
        // The stored password is converted before being written at 94.
        String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        // Uses the device's own relay host and port, like setIPConfig's relay branch.
        Socket sSocket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000, deviceInfo.getnDevID());
        // -257 stays unless a 243 reply arrives.
        int nResult = -257;
        if (sSocket == null) {
            LogUtils.i("LYQ", "sSocket == null");
            return -257;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            LogUtils.i("LYQ", "sSocket.isConnected() =" + sSocket.isConnected());
            // An unconnected socket returns -257 without sending.
            if (!sSocket.isConnected()) {
                return -257;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            bSuccess = true;
        } catch (IOException e2) {
            bSuccess = false;
        }
        // Without streams the method skips to returning -257.
        if (bSuccess) {
            Arrays.fill(packetBuffer, (byte) 0);
            // Layout: 0 command 881, 4 phone type, 8 domain, 58 port, 62 user name, 94 password,
            // 126 device ID, 130 value 143, 134 DHCP flag, address fields at 135, 151, 167, 183
            // and 199.
            Functions.IntToBytes(881, packetBuffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, packetBuffer, 8, deviceInfo.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), packetBuffer, 58);
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 62, deviceInfo.getStrUsername().getBytes().length);
            }
            // Unlike setIPConfig's relay request, the password goes here in plain text with no
            // marker bytes or key.
            if (strPassword != null) {
                System.arraycopy(strPassword.getBytes(), 0, packetBuffer, 94, strPassword.getBytes().length);
            }
            // The device ID at 126 matches the relay selector.
            Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 126);
            // 143 is the legacy IP-setting command, carried here as a field.
            Functions.IntToBytes(143, packetBuffer, 130);
            // Flag 1 sends the five GBK-encoded 16-byte fields; flag 0 leaves them zero.
            if (ipConfigInfo.isDisableDHCP()) {
                packetBuffer[134] = 1;
                // tmpBytes is reused for each field and reset to null when its string is null, so
                // an earlier value is not copied twice.
                byte[] tmpBytes = null;
                String charset = "GBK";
                if (ipConfigInfo.getStrIP() != null) {
                    try {
                        tmpBytes = ipConfigInfo.getStrIP().getBytes(charset);
                    } catch (UnsupportedEncodingException e3) {
                        tmpBytes = ipConfigInfo.getStrIP().getBytes();
                    }
                }
                if (tmpBytes != null) {
                    System.arraycopy(tmpBytes, 0, packetBuffer, 135, tmpBytes.length);
                }
                if (ipConfigInfo.getStrMask() != null) {
                    try {
                        tmpBytes = ipConfigInfo.getStrMask().getBytes(charset);
                    } catch (UnsupportedEncodingException e4) {
                        tmpBytes = ipConfigInfo.getStrMask().getBytes();
                    }
                } else {
                    // Clearing tmpBytes keeps the IP bytes from being copied into the mask field.
                    tmpBytes = null;
                }
                if (tmpBytes != null) {
                    System.arraycopy(tmpBytes, 0, packetBuffer, 151, tmpBytes.length);
                }
                if (ipConfigInfo.getStrGateway() != null) {
                    try {
                        tmpBytes = ipConfigInfo.getStrGateway().getBytes(charset);
                    } catch (UnsupportedEncodingException e5) {
                        tmpBytes = ipConfigInfo.getStrGateway().getBytes();
                    }
                } else {
                    tmpBytes = null;
                }
                if (tmpBytes != null) {
                    System.arraycopy(tmpBytes, 0, packetBuffer, 167, tmpBytes.length);
                }
                if (ipConfigInfo.getStrDNS1() != null) {
                    try {
                        tmpBytes = ipConfigInfo.getStrDNS1().getBytes(charset);
                    } catch (UnsupportedEncodingException e6) {
                        tmpBytes = ipConfigInfo.getStrDNS1().getBytes();
                    }
                } else {
                    tmpBytes = null;
                }
                if (tmpBytes != null) {
                    System.arraycopy(tmpBytes, 0, packetBuffer, 183, tmpBytes.length);
                }
                if (ipConfigInfo.getStrDNS2() != null) {
                    try {
                        tmpBytes = ipConfigInfo.getStrDNS2().getBytes(charset);
                    } catch (UnsupportedEncodingException e7) {
                        tmpBytes = ipConfigInfo.getStrDNS2().getBytes();
                    }
                } else {
                    tmpBytes = null;
                }
                if (tmpBytes != null) {
                    System.arraycopy(tmpBytes, 0, packetBuffer, 199, tmpBytes.length);
                }
            } else {
                packetBuffer[134] = 0;
            }
            // 256 bytes are sent; a failure nulls the input stream, which skips the read loop.
            try {
                outputStream.write(packetBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e8) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e9) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e9) {
                    }
                }
                try {
                    sSocket.close();
                } catch (IOException e9) {
                }
                // Clearing the references makes the wait loop exit at once and the final close
                // skip them.
                outputStream = null;
                sSocket = null;
                inputStream = null;
            }
            // Cleared so the reply is decoded from zeros where it is short.
            Arrays.fill(packetBuffer, (byte) 0);
            int nTimeOut = 0;
            boolean bReceive = false;
            // Five one-second polls for a 412-byte reply.
            while (inputStream != null) {
                // The timeout check comes first, so the fifth empty poll ends the loop on the next
                // pass.
                if (nTimeOut >= 5) {
                    break;
                }
                try {
                    // Only a full 412-byte reply is read.
                    if (inputStream.available() >= 412) {
                        inputStream.read(packetBuffer, 0, 412);
                        bReceive = true;
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e10) {
                        e10.printStackTrace();
                    }
                } catch (IOException e11) {
                    e11.printStackTrace();
                    break;
                }
                // Counted after each empty poll; a read or an IOException leaves the loop before
                // this.
                nTimeOut++;
            }
            // Without a reply the result stays -257.
            if (bReceive) {
                int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                int nResultValue = Functions.BytesToInt(packetBuffer, 4);
                int nError = Functions.BytesToInt(packetBuffer, 8);
                LogUtils.i("LYQ", new Object[]{IntStringConcat.concatIntString(nResultCmd, "nResultCmd = ")});
                // 243 is 143 plus 100; other reply commands keep -257.
                if (nResultCmd == 243) {
                    LogUtils.i("LYQ", IntStringConcat.concatIntString(nResultValue, "nResultValue = "));
                    // 1001 gives 256.
                    if (nResultValue == 1001) {
                        nResult = 256;
                    } else {
                        // 1011, 1012 and 1013 map to -260, -261 and -259.
                        switch (nError) {
                            case 1011:
                                nResult = -260;
                                break;
                            case 1012:
                                nResult = -261;
                                break;
                            case 1013:
                                nResult = -259;
                                break;
                            // Unmapped details give -274.
                            default:
                                nResult = -274;
                                break;
                        }
                    }
                }
            }
            // Closes after any outcome; closing errors are only printed.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e12) {
                e12.printStackTrace();
            }
        }
        // setIPConfig returns this value as is.
        return nResult;
    }
}
