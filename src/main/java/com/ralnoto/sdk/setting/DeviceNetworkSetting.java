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

/**
 * Static helpers that configure a device's network over one short TCP exchange: build a
 * fixed-layout request, send 256 bytes, poll for a reply and map its codes to a NetworkConfigInfo
 * result.
 */
public class DeviceNetworkSetting {

    public static boolean running;
    /**
     * Shared by both MR methods for request and reply, so calls into this class must not overlap.
     * It is 412 bytes, yet only the first 256 are sent.
     */
    public static final byte[] packetBuffer = new byte[0x19c];
    /**
     * Used only by setNetworkServer; requests are 256 bytes and replies are read as 32.
     */
    public static final byte[] packetBuffer2 = new byte[0x100];

    /**
     * Sends command nCmd to the device at sStrServerIP:nServerPort. The result stays -257 unless a
     * reply arrives whose codes are listed below; 256 marks reply value 1001.
     */
    public static NetworkConfigInfo setNetworkServer(int nServerPort, int nCmd, int nMode, LoginHandle loginHandle,
                                                     String sStrServerIP, String strApName, String strApPassword) {

        LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordServerEX");
        NetworkConfigInfo info = new NetworkConfigInfo();
        // -257 is what the caller sees for connect failure, send failure, no reply, or reply codes
        // not mapped below.
        info.setnResult(-257);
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
        // Clearing matters because the name and password fields are written only up to their
        // length; the remaining bytes must be zero to end the text.
        Arrays.fill(packetBuffer2, (byte) 0);
        // Request layout: 0-3 = 320, 4-7 = nCmd, 8 = 1, 9-12 = login handle, 13-16 = mode, 17-80 =
        // AP name, 81 onward = AP password.
        Functions.IntToBytes(320, packetBuffer2, 0);
        Functions.IntToBytes(nCmd, packetBuffer2, 4);
        packetBuffer2[8] = 1;
        Functions.IntToBytes(loginHandle.getlHandle(), packetBuffer2, 9);
        Functions.IntToBytes(nMode, packetBuffer2, 13);

        // The AP name is sent as UTF-8 and falls back to the platform charset only if UTF-8 is
        // unsupported.
        if (strApName != null) {
            try {
                apNameBuffer = strApName.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e2) {
                apNameBuffer = strApName.getBytes();
            }
        }
        if (apNameBuffer != null) {
            // The name field spans bytes 17 to 80, so 64 bytes are available before the password
            // field at 81.
            System.arraycopy(apNameBuffer, 0, packetBuffer2, 17, apNameBuffer.length);
        }

        // The AP password is sent as GBK, unlike the name.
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

        try {
            // Exactly 256 bytes are sent whatever the field lengths are.
            os.write(packetBuffer2, 0, 256);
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
        // Clear the buffer so bytes from the request cannot be read back as reply codes.
        Arrays.fill(packetBuffer2, (byte) 0);
        int idRead = 0;
        // Polls up to 12 times with a 600 ms sleep when fewer than 32 bytes are waiting, which
        // gives the device about 7.2 s to answer.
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
            // Reply: 0-3 = command, 4-7 = value, 8-11 = descriptor.
            int nResultCmd = Functions.BytesToInt(packetBuffer2, 0);
            int nResultValue = Functions.BytesToInt(packetBuffer2, 4);
            int nResultDesc = Functions.BytesToInt(packetBuffer2, 8);
            LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordServerEX -> nResultCmd = " + nResultCmd
                    + "\nnResultValue = " + nResultValue + "\nnResultDesc = " + nResultDesc);
            // Only reply command 420 checks the value. For any other command the descriptor alone
            // sets the result, and it can never be 256.
            switch (nResultCmd) {
                case 420:
                    switch (nResultValue) {
                        case 1001:
                            info.setnResult(256);
                            break;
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
                default:
                    // This branch alone maps -11 and -12 to -276; the same codes under command 420
                    // leave -257.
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
     * MR-server version of setNetworkServer. It connects through connectToMRServer using
     * nTerminalID, sends command 120, and treats reply command 220 with value 1001 as success
     * (256).
     */
    public static NetworkConfigInfo setNetworkMRServer(int nUID, int nTerminalID, int nMode, String strAccount,
                                                       String strAesPassword, String strMrPassword,
                                                       String strApName, String strApPassword) {
        LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX");
        NetworkConfigInfo info = new NetworkConfigInfo();
        info.setnResult(-257);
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
        // This stays 112 zero bytes when there is no MR password or encryption throws. Its bytes
        // 12..111 are still copied to offset 230.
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
        // Request layout: 0-3 = 120, 4-7 = phone type, 8-57 = account, 58-61 = UID, 62-93 = AES
        // password, 94-125 = MR password block, 126-129 = mode, 130-193 = AP name, 194-225 = AP
        // password, 226-229 = terminal ID, 230 onward = tail of result.
        Arrays.fill(packetBuffer, (byte) 0);
        Functions.IntToBytes(120, packetBuffer, 0);
        int nPhoneType = Defines.OS_PHONE_TYPE;
        Functions.IntToBytes(nPhoneType, packetBuffer, 4);

        if (strAccount != null) {
            // The account field spans bytes 8 to 57, which is 50 bytes before the UID at 58.
            System.arraycopy(strAccount.getBytes(), 0, packetBuffer, 8,
                    strAccount.getBytes().length);
        }
        Functions.IntToBytes(nUID, packetBuffer, 58);

        if (strAesPassword != null) {
            // The AES password field spans bytes 62 to 93, which is 32 bytes.
            System.arraycopy(strAesPassword.getBytes(), 0, packetBuffer, 62,
                    strAesPassword.getBytes().length);
        }

        if (strMrPassword != null) {
            // These four fixed bytes start the MR password block only when a password is given;
            // without one, bytes 94-125 stay zero.
            packetBuffer[94] = (byte) 0x7F;
            packetBuffer[95] = (byte) 0x6F;
            packetBuffer[96] = (byte) 0x5F;
            packetBuffer[97] = (byte) 0x64;
            // The fresh 16-character key is sent in clear at 98-113. It is also the second key
            // used on the password below.
            String sKey = Functions.getCharAndNumr(16);
            System.arraycopy(sKey.getBytes(), 0, packetBuffer, 98, sKey.getBytes().length);
            try {
                // Encrypted twice: first with LoginHelper.sRandomKey, then with the key from the
                // line above.
                result = Functions.encrypt(Functions.encrypt(strMrPassword.getBytes(),
                        LoginHelper.sRandomKey.getBytes()), sKey.getBytes());
                // Only the first 12 encrypted bytes fit here (114-125). The rest go to offset 230
                // further down.
                System.arraycopy(result, 0, packetBuffer, 114, 12);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        Functions.IntToBytes(nMode, packetBuffer, 126);

        if (strApName != null) {
            try {
                apNameBuffer = strApName.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e2) {
                apNameBuffer = strApName.getBytes();
            }
        }
        if (apNameBuffer != null) {
            // AP name is UTF-8 and spans bytes 130 to 193 (64 bytes); the AP password at 194 is
            // GBK and spans 194 to 225 (32 bytes).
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

        Functions.IntToBytes((long) nTerminalID, packetBuffer, 226);
        // With a 112-byte result this copies 100 bytes to 230-329. Only 230-255 are sent, because
        // the write stops at 256.
        System.arraycopy(result, 12, packetBuffer, 230, result.length - 12);
        try {
            LogUtils.i("DeviceNetworkSettingEX", "run: setNetwordMRServerEX -> writer");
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
        // Clear the buffer so request bytes cannot be read back as reply codes.
        Arrays.fill(packetBuffer, (byte) 0);
        int idRead = 0;
        while (idRead < 12) {
            try {
                // The reply is read only once all 412 buffer bytes are available. This means up to
                // 12 polls of 600 ms, about 7.2 s.
                if (is.available() < packetBuffer.length) {
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    idRead++;
                    continue;
                }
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
            // Same mapping as setNetworkServer, except the success command is 220 and -11/-12 are
            // not mapped.
            switch (nResultCmd) {
                case 220:
                    switch (nResultValue) {
                        case 1001:
                            info.setnResult(256);
                            break;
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
     * Asks the MR server for a device's current network settings with command 111. On reply 211
     * with value 1001, the result is 256 and mode, AP and Wi-Fi fields are filled in.
     */
    public static NetworkConfigInfo queryNetworkConfig(String strAccount, String strAesPassword,
                                          String strMrPassword, int nUID, int handle) {
        NetworkConfigInfo info = new NetworkConfigInfo();
        info.setnResult(-257);
        Socket sSocket;
        // An empty array is passed to connectToMRServer as errorCode.
        int[] errorCode = new int[0];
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
        if (isConnectOK) {
            Arrays.fill(packetBuffer, (byte) 0);
            // Same layout as the MR set request up to byte 129, but here the MR password is copied
            // in plain at 94 and the handle goes to 126.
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

            if (strMrPassword != null) {
                System.arraycopy(strMrPassword.getBytes(), 0, packetBuffer, 94,
                        strMrPassword.getBytes().length);
            }

            Functions.IntToBytes(handle, packetBuffer, 126);
            try {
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
            Arrays.fill(packetBuffer, (byte) 0);
            int idRead = 0;
            // Polls up to 5 times with 1 s sleeps, about 5 s in all. A read exception returns -257
            // straight away.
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
                    is.read(packetBuffer, 0, packetBuffer.length);
                    bReadOk = true;
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    return info;
                }
            }
            if (bReadOk) {
                int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                int nResultValue = Functions.BytesToInt(packetBuffer, 4);
                int nTerminalID = handle;
                switch (nResultCmd) {
                    case 211:
                        // Called for every 211 reply, whether it succeeds or not.
                        Functions.changeMRParam(nTerminalID, false);
                        switch (nResultValue) {
                            case 1001: {
                                info.setnResult(256);
                                // Reply on success: 8-11 = mode, 12-75 = AP name, 76-107 = AP
                                // password, 108-111 = Wi-Fi flag, 112-175 = Wi-Fi name, 176-207 =
                                // Wi-Fi password, 208 = version byte.
                                int nMode = Functions.BytesToInt(packetBuffer, 8);
                                info.setnMode(nMode);
                                // each text field ends at the first NUL or at its full width
                                int nApNameLen;
                                for (nApNameLen = 0; nApNameLen < 64 && packetBuffer[nApNameLen + 12] != 0;
                                     nApNameLen++) {
                                }
                                byte[] str1 = new byte[nApNameLen];
                                Arrays.fill(str1, (byte) 0);
                                System.arraycopy(packetBuffer, 12, str1, 0, nApNameLen);
                                try {
                                    // Text fields in this reply are decoded as GBK.
                                    info.setStrApName(new String(str1, "GBK"));
                                } catch (UnsupportedEncodingException e) {
                                    info.setStrApName(new String(str1));
                                }
                                int nApPasswordLen;
                                for (nApPasswordLen = 0; nApPasswordLen < 32
                                        && packetBuffer[nApPasswordLen + 76] != 0; nApPasswordLen++) {
                                }

                                byte[] str2 = new byte[nApPasswordLen];
                                Arrays.fill(str2, (byte) 0);
                                System.arraycopy(packetBuffer, 76, str2, 0, nApPasswordLen);
                                try {
                                    info.setStrApPassword(new String(str2, "GBK"));
                                } catch (UnsupportedEncodingException e) {
                                    info.setStrApPassword(new String(str2));
                                }

                                // The Wi-Fi name and password are parsed only when this flag is
                                // 1001. Otherwise they are left as NetworkConfigInfo holds them.
                                int nWifiSet = Functions.BytesToInt(packetBuffer, 108);
                                if (nWifiSet == 1001) {
                                    info.setbWifiSet(true);
                                }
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

                                // Byte 208 is sign-extended, so values above 127 come out
                                // negative.
                                int nNetType = packetBuffer[208];
                                info.setnDeviceVersion(nNetType);

                            }
                                break;
                            default: {
                                // On failure, only reasons 1011-1013 are mapped. Any other reason
                                // leaves -257.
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

            try {
                if (os != null)
                    os.close();
                is.close();
                if (sSocket != null)
                    sSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

}
