package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.Arrays;

public class DeviceNetworkSetting {
    /**
     * Shared by every call and zero-filled before each use. Calls must therefore not overlap, or
     * they would write into the same bytes. 412 is the size of the older-protocol request and of
     * both 412-byte replies. The relay request uses only its first 256 bytes.
     */
    public static final byte[] packetBuffer = new byte[412];
    /**
     * Request buffer for the newer-protocol direct route: a 256-byte request followed by a 32-byte
     * reply.
     */
    public static final byte[] packetBuffer2 = new byte[256];

    // Sends the IP settings to the device. A result of -257 means the device could not be
    // reached on that route, so the next route (relay server or configureDeviceNetwork) is tried.
    public static int setIPConfig(DeviceInfo deviceInfo, IPConfigInfo ipConfig, LoginHandle loginHandle) {
        int code = 0;
        // Missing device info, or a non-positive ID or port, returns 0 with nothing sent.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return 0;
        }
        // New-platform devices go through DeviceConfigSetting. A null answer leaves 0.
        if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle,
                    DeviceConfigSetting.createIPConfigPidList(ipConfig));
            if (deviceConfigInfo != null) {
                code = deviceConfigInfo.getnResult();
            }
        } else if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            return 0;
        } else {
            OutputStream out = null;
            InputStream in = null;
            // This branch is reached only on platforms older than DEVICE_PLATFORM_TYPE_NEW with a
            // non-empty username.
            LogUtils.i("XYZ","loginHandle.getVersion() = "+ loginHandle.getVersion());
            // Devices at or above SETTING_VERSION take the 256-byte request and the relay
            // fallback. Older ones take the 412-byte request and configureDeviceNetwork.
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION){
                LogUtils.i("XYZ","新协议设备");
                // A host that is not a literal IP address gives 0, not -257. That means neither
                // the direct socket nor the relay fallback below is tried.
                if(!Functions.isIpAddress(deviceInfo.getStrIP())){
                    code = 0;
                }else {
                    // 2000 is passed as the connect timeout. A null socket is treated as
                    // unreachable (-257).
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
                        // A socket that is not connected, or whose streams throw, is treated like
                        // no socket at all: -257.
                        if (!connected) {
                            code = -257;
                        } else {
                            // Layout of the 256-byte request: command word 343 at 0, device ID at
                            // 4, a 1 at byte 8, and the login handle as an int at 9..12. The DHCP
                            // flag goes at 13 and five 16-byte text slots start at 14.
                            Arrays.fill(packetBuffer2, (byte) 0);
                            Functions.IntToBytes(343,packetBuffer2, 0);
                            Functions.IntToBytes(deviceInfo.getnDevID(),packetBuffer2, 4);
                            packetBuffer2[8] = 1;
                            Functions.IntToBytes(loginHandle.getlHandle(),packetBuffer2, 9);
                            if(ipConfig.isDisableDHCP()){
                                packetBuffer2[13] = 1;
                                byte[] bytes = null;
                                if (ipConfig.getStrIP() != null) {
                                    try {
                                        // GBK is asked for first. If the runtime lacks it, the
                                        // platform default charset is used instead.
                                        bytes = ipConfig.getStrIP().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes = ipConfig.getStrIP().getBytes();
                                    }
                                }
                                byte[] bytes2 = null;
                                if (bytes != null) {
                                    System.arraycopy(bytes, 0, packetBuffer2, 14, bytes.length);
                                }
                                if (ipConfig.getStrMask() != null) {
                                    try {
                                        bytes2 = ipConfig.getStrMask().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes2 = ipConfig.getStrMask().getBytes();
                                    }
                                }
                                if (bytes2 != null) {
                                    System.arraycopy(bytes2, 0, packetBuffer2, 30, bytes2.length);
                                }
                                byte[] bytes3 = null;
                                if (ipConfig.getStrGateway() != null) {
                                    try {
                                        bytes3 = ipConfig.getStrGateway().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes3 = ipConfig.getStrGateway().getBytes();
                                    }
                                }
                                if (bytes3 != null) {
                                    System.arraycopy(bytes3, 0, packetBuffer2, 46, bytes3.length);
                                }
                                byte[] bytes4 = null;
                                if (ipConfig.getStrDNS1() != null) {
                                    try {
                                        bytes4 = ipConfig.getStrDNS1().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes4 = ipConfig.getStrDNS1().getBytes();
                                    }
                                }
                                if (bytes4 != null) {
                                    System.arraycopy(bytes4, 0, packetBuffer2, 62, bytes4.length);
                                }
                                byte[] bytes5 = null;
                                if (ipConfig.getStrDNS2() != null) {
                                    try {
                                        bytes5 = ipConfig.getStrDNS2().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes5 = ipConfig.getStrDNS2().getBytes();
                                    }
                                }
                                if (bytes5 != null) {
                                    System.arraycopy(bytes5, 0, packetBuffer2, 78, bytes5.length);
                                }
                            }else{
                                // With DHCP on, only the flag is sent, and every address slot
                                // stays zero.
                                packetBuffer2[13] = 0;
                            }

                            try {
                                // The full 256 bytes are always sent, including the zero padding,
                                // so the device sees fixed-size fields.
                                out.write(packetBuffer2, 0, 256);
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
                            // The same buffer is reused for the reply, so it is cleared to keep
                            // request bytes from being read as reply fields.
                            Arrays.fill(packetBuffer2, (byte) 0);
                            int nIndex = 0;
                            // The loop polls at most 5 times with a 1000 ms sleep between empty
                            // polls, so it waits about five seconds for a reply. A reply counts
                            // only once 32 bytes are buffered. It is then taken with a single read
                            // into offset 0.
                            while (true) {
                                if (nIndex < 5) {
                                    try {
                                        if (in.available() >= 32) {
                                            in.read(packetBuffer2, 0, 32);
                                            // The reply carries three ints: command at 0, value at
                                            // 4, description at 8.
                                            int nResultCmd = Functions.BytesToInt(packetBuffer2, 0);
                                            int nResultValue = Functions.BytesToInt(packetBuffer2, 4);
                                            int nResultDesc = Functions.BytesToInt(packetBuffer2, 8);
                                            LogUtils.i("XYZ", new Object[]{IntStringConcat.concat(nResultCmd, "setIPConfigServerEX : nResultCmd =")});
                                            // 443 is the reply command this request waits for.
                                            if (nResultCmd == 443) {
                                                LogUtils.i("XYZ", IntStringConcat.concat(nResultValue, "setIPConfigServerEX : nResultValue ="));
                                                // 1001 in the value word means success and maps to
                                                // 256. Desc -12 or -11 is checked before the switch
                                                // so it wins over the mapping below, giving -276.
                                                if (nResultValue == 1001) {
                                                    code = 256;
                                                    break;
                                                }else if (nResultDesc == -12 ||nResultDesc == -11 ) {
                                                    code = -276;
                                                    break;
                                                }
                                                switch (nResultDesc) {
                                                    case 1011:
                                                        code = -260;
                                                        break;
                                                    case 1012:
                                                        code = -261;
                                                        break;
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
                                // Any way out of the poll other than a matched reply ends here as
                                // -257. That covers five empty polls, a read error, and a first
                                // 32-byte reply whose command word is not 443. The -257 is what
                                // later sends the request through the relay server.
                                code = -257;
                                break;
                            }
                            // Closed on every exit of the poll, whether it succeeded or not.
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


                // Every direct-route failure sets -257, so the relay is tried only then. A 0 from
                // a non-IP address or a device answer such as -260 is returned as it is.
                if (code == -257) {
                    String strTemp = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                    // The relay route gets an 8000 timeout, against 2000 for the direct socket,
                    // and is addressed by device ID on the MR server.
                    Socket sSocket2 = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000, deviceInfo.getnDevID());
                    if (sSocket2 == null) {
                        LogUtils.i("XYZ", "setIPConfigMRServerEX : sSocket == null =");
                        code = -257;
                    }else{
                        boolean connected2 = false;
                        out = null;
                        try {
                            LogUtils.i("XYZ","setIPConfigMRServerEX : sSocket.isConnected() = " + sSocket2.isConnected());
                            if (sSocket2.isConnected()) {
                                out = sSocket2.getOutputStream();
                                in = sSocket2.getInputStream();
                                connected2 = true;
                            }
                        } catch (IOException e) {
                            in = null;
                        }
                        if (!connected2) {
                            code = -257;
                        } else {
                            // Starts at 256, so a 1001 reply breaks out with success already in
                            // place. Every other exit overwrites it.
                            int result = 256;
                            // Layout of the relay request: command 881 at 0, phone OS type at 4,
                            // domain from 8 and port at 58. The username goes from 62. Then come
                            // bytes 94..125 for the password material and the device ID at 126.
                            // The inner command 143 sits at 130, the same value the older direct
                            // request uses at offset 0. The DHCP flag is at 134 and five 16-byte
                            // address slots start at 135.
                            Arrays.fill(packetBuffer, (byte) 0);
                            Functions.IntToBytes(881, packetBuffer, 0);
                            Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
                            if (deviceInfo.getStrDomain() != null) {
                                // The domain has 50 bytes (8..57) before the port field at 58. The
                                // platform default charset is used here, not GBK.
                                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, packetBuffer, 8, deviceInfo.getStrDomain().getBytes().length);
                            }
                            Functions.IntToBytes(deviceInfo.getnPort(), packetBuffer, 58);
                            if (deviceInfo.getStrUsername() != null) {
                                // The username has 32 bytes (62..93) before byte 94.
                                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 62, deviceInfo.getStrUsername().getBytes().length);
                            }
                            byte[] buffer11 = new byte[112];
                            Arrays.fill(buffer11, (byte) 0);
                            if (strTemp != null) {
                                // These four fixed bytes and the fields after them are written
                                // only when a password string exists. Otherwise 94..125 stay zero.
                                packetBuffer[94] = 127;
                                packetBuffer[95] = 111;
                                packetBuffer[96] = 95;
                                packetBuffer[97] = 100;
                                // A fresh 16-character string per call fills bytes 98..113.
                                String strTmp = Functions.getCharAndNumr(16);
                                System.arraycopy(strTmp.getBytes(), 0, packetBuffer, 98, strTmp.getBytes().length);
                                try {
                                    // The password is encrypted twice: first with
                                    // LoginHelper.sRandomKey, then with the random string just
                                    // written at 98. Any exception leaves buffer11 and bytes
                                    // 114..125 as they were.
                                    byte[] buffer2 = Functions.encrypt(strTemp.getBytes(), LoginHelper.sRandomKey.getBytes());
                                    byte[] encrypt = Functions.encrypt(buffer2, strTmp.getBytes());
                                    buffer11 = encrypt;
                                    System.arraycopy(encrypt, 0, packetBuffer, 114, 12);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 126);
                            Functions.IntToBytes(143, packetBuffer, 130);
                            LogUtils.i("XYZ", "setIPConfigMRServerEX : ipConfig.isDisableDHCP() = " + ipConfig.isDisableDHCP());
                            if (ipConfig.isDisableDHCP()) {
                                packetBuffer[134] = 1;
                                byte[] bytes6 = null;
                                if (ipConfig.getStrIP() != null) {
                                    try {
                                        bytes6 = ipConfig.getStrIP().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes6 = ipConfig.getStrIP().getBytes();
                                    }
                                }
                                if (bytes6 != null) {
                                    // Same 16-byte slots as the direct request, shifted to start
                                    // at 135: 135, 151, 167, 183, 199.
                                    System.arraycopy(bytes6, 0, packetBuffer, 135, bytes6.length);
                                }
                                byte[] bytes7 = null;
                                if (ipConfig.getStrMask() != null) {
                                    try {
                                        bytes7 = ipConfig.getStrMask().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes7 = ipConfig.getStrMask().getBytes();
                                    }
                                }
                                if (bytes7 != null) {
                                    System.arraycopy(bytes7, 0, packetBuffer, 151, bytes7.length);
                                }
                                byte[] bytes8 = null;
                                if (ipConfig.getStrGateway() != null) {
                                    try {
                                        bytes8 = ipConfig.getStrGateway().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes8 = ipConfig.getStrGateway().getBytes();
                                    }
                                }
                                if (bytes8 != null) {
                                    System.arraycopy(bytes8, 0, packetBuffer, 167, bytes8.length);
                                }
                                byte[] bytes9 = null;
                                if (ipConfig.getStrDNS1() != null) {
                                    try {
                                        bytes9 = ipConfig.getStrDNS1().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes9 = ipConfig.getStrDNS1().getBytes();
                                    }
                                }
                                if (bytes9 != null) {
                                    System.arraycopy(bytes9, 0, packetBuffer, 183, bytes9.length);
                                }
                                byte[] bytes10 = null;
                                if (ipConfig.getStrDNS2() != null) {
                                    try {
                                        bytes10 = ipConfig.getStrDNS2().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes10 = ipConfig.getStrDNS2().getBytes();
                                    }
                                }
                                if (bytes10 != null) {
                                    System.arraycopy(bytes10, 0, packetBuffer, 199, bytes10.length);
                                }
                                // The bytes of buffer11 from index 12 onward go at 216. The first
                                // 12 were already placed at 114. If no password was given or
                                // encryption threw, buffer11 is still the 112 zero bytes made
                                // above. This copy happens only when DHCP is disabled.
                                System.arraycopy(buffer11, 12, packetBuffer, 216, buffer11.length - 12);
                            } else {
                                packetBuffer[134] = 0;
                            }
                            try {
                                // Only the first 256 bytes of the 412-byte buffer are sent, which
                                // includes everything up to offset 255.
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
                                if (sSocket2 != null) {
                                    try {
                                        sSocket2.close();
                                    } catch (IOException e1) {
                                    }
                                }
                                out = null;
                                sSocket2 = null;
                                in = null;
                            }
                            Object[] objArr = new Object[1];
                            // Logged before the buffer is cleared for the reply. It reads back the
                            // 143 written at 130.
                            objArr[0] = "setIPConfigMRServerEX : Functions.BytesToInt(buffer,130) = " + Functions.BytesToInt(packetBuffer, 130);
                            LogUtils.i("XYZ", objArr);
                            Arrays.fill(packetBuffer, (byte) 0);
                            int nIndex2 = 0;
                            while (true) {
                                if (nIndex2 < 5) {
                                    try {
                                        if (in.available() >= 412) {
                                            in.read(packetBuffer, 0, 412);
                                            int nResultCmd2 = Functions.BytesToInt(packetBuffer, 0);
                                            int nResultValue2 = Functions.BytesToInt(packetBuffer, 4);
                                            int nResultDesc2 = Functions.BytesToInt(packetBuffer, 8);
                                            LogUtils.i("XYZ", new Object[]{IntStringConcat.concat(nResultCmd2, "setIPConfigMRServerEX : nResultCmd = ")});
                                            LogUtils.i("XYZ", new Object[]{"setIPConfigMRServerEX : nResultValue = " + nResultValue2});
                                            LogUtils.i("XYZ", new Object[]{"setIPConfigMRServerEX : nResultDesc = " + nResultDesc2});
                                            // Relay replies answer with 243, not 443. They are
                                            // read as a full 412-byte block, so a shorter reply is
                                            // never consumed and the poll times out.
                                            if (nResultCmd2 == 243) {
                                                LogUtils.i("XYZ", IntStringConcat.concat(nResultValue2, "setIPConfigMRServerEX : nResultValue = "));
                                                if (nResultValue2 == 1001) {
                                                    break;
                                                }
                                                // Unlike the direct newer-protocol route, desc 1013
                                                // has its own result, -259. Desc -11 and -12 get no
                                                // special case here and become -274.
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
                                if (sSocket2 != null) {
                                    sSocket2.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The relay result is returned directly. A relay failure is never
                            // passed on to configureDeviceNetwork.
                            return result;
                        }
                    }
                }
            }else {
                LogUtils.i("XYZ","旧协议设备");
                // As on the newer path, a non-IP host leaves code at 0. Because that is not -257,
                // configureDeviceNetwork is not reached either.
                if(Functions.isIpAddress(deviceInfo.getStrIP())){
                    // The older request carries the converted password in its own 32-byte slot at
                    // 36, not the encrypted form the relay uses.
                    String strTemp2 = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                    Socket sSocket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
                    if (sSocket == null) {
                        code = -257;
                        LogUtils.i("XYZ","setIPConfigServer : sSocket == null");
                    } else {
                        boolean connected3 = false;
                        try {
                            LogUtils.i("XYZ","setIPConfigServer : sSocket.isConnected() =" + sSocket.isConnected());
                            if (sSocket.isConnected()) {
                                out = sSocket.getOutputStream();
                                in = sSocket.getInputStream();
                                connected3 = true;
                            }
                        } catch (IOException e) {
                            in = null;
                        }
                        if (!connected3) {
                            code = -257;
                        } else {
                            int result = 256;
                            Arrays.fill(packetBuffer, (byte) 0);
                            // Layout of the 412-byte older request: command 143 at 0, username in
                            // 4..35, password in 36..67, device ID at 68 and the DHCP flag at 72.
                            // Five 16-byte address slots follow at 73, 89, 105, 121 and 137.
                            Functions.IntToBytes(143, packetBuffer, 0);
                            if (deviceInfo.getStrUsername() != null) {
                                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 4, deviceInfo.getStrUsername().getBytes().length);
                            }
                            if (strTemp2 != null) {
                                System.arraycopy(strTemp2.getBytes(), 0, packetBuffer, 36, strTemp2.getBytes().length);
                            }
                            Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 68);
                            if (ipConfig.isDisableDHCP()) {
                                packetBuffer[72] = 1;
                                byte[] bytes11 = null;
                                if (ipConfig.getStrIP() != null) {
                                    try {
                                        bytes11 = ipConfig.getStrIP().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes11 = ipConfig.getStrIP().getBytes();
                                    }
                                }
                                if (bytes11 != null) {
                                    System.arraycopy(bytes11, 0, packetBuffer, 73, bytes11.length);
                                }
                                byte[] bytes12 = null;
                                if (ipConfig.getStrMask() != null) {
                                    try {
                                        bytes12 = ipConfig.getStrMask().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes12 = ipConfig.getStrMask().getBytes();
                                    }
                                }
                                if (bytes12 != null) {
                                    System.arraycopy(bytes12, 0, packetBuffer, 89, bytes12.length);
                                }
                                byte[] buffer5 = null;
                                if (ipConfig.getStrGateway() != null) {
                                    try {
                                        buffer5 = ipConfig.getStrGateway().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        buffer5 = ipConfig.getStrGateway().getBytes();
                                    }
                                }
                                if (buffer5 != null) {
                                    System.arraycopy(buffer5, 0, packetBuffer, 105, buffer5.length);
                                }
                                byte[] bytes13 = null;
                                if (ipConfig.getStrDNS1() != null) {
                                    try {
                                        bytes13 = ipConfig.getStrDNS1().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        bytes13 = ipConfig.getStrDNS1().getBytes();
                                    }
                                }
                                if (bytes13 != null) {
                                    System.arraycopy(bytes13, 0, packetBuffer, 121, bytes13.length);
                                }
                                byte[] buffer6 = null;
                                if (ipConfig.getStrDNS2() != null) {
                                    try {
                                        buffer6 = ipConfig.getStrDNS2().getBytes("GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        buffer6 = ipConfig.getStrDNS2().getBytes();
                                    }
                                }
                                if (buffer6 != null) {
                                    System.arraycopy(buffer6, 0, packetBuffer, 137, buffer6.length);
                                }
                            } else {
                                packetBuffer[72] = 0;
                            }
                            try {
                                // The whole 412-byte buffer is sent, unlike the 256 bytes of the
                                // other two routes.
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
                            Arrays.fill(packetBuffer, (byte) 0);
                            int nIndex3 = 0;
                            while (true) {
                                if (nIndex3 < 5) {
                                    try {
                                        if (in.available() >= 412) {
                                            in.read(packetBuffer, 0, 412);
                                            int nResultCmd3 = Functions.BytesToInt(packetBuffer, 0);
                                            int nResultValue3 = Functions.BytesToInt(packetBuffer, 4);
                                            int nResultDesc3 = Functions.BytesToInt(packetBuffer, 8);
                                            LogUtils.i("XYZ", new Object[]{IntStringConcat.concat(nResultCmd3, "setIPConfigServer : nResultCmd =")});
                                            // The older route also expects 243 in a 412-byte
                                            // reply. Its desc mapping has no 1013 case.
                                            if (nResultCmd3 == 243) {
                                                LogUtils.i("XYZ", IntStringConcat.concat(nResultValue3, "setIPConfigServer : nResultValue ="));
                                                if (nResultValue3 == 1001) {
                                                    break;
                                                }
                                                switch (nResultDesc3) {
                                                    case 1011:
                                                        result = -260;
                                                        break;
                                                    case 1012:
                                                        result = -261;
                                                        break;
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
                            // The result is copied into code so the -257 check below can pick it
                            // up.
                            code = result;
                        }
                    }
                }

                // On the older protocol, -257 hands over to configureDeviceNetwork instead of the
                // relay server. Its result becomes the return value.
                if (code == -257) {
                    code = configureDeviceNetwork(deviceInfo, ipConfig);
                }
            }
        }
        return code;
    }
}
