package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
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
import java.util.ArrayList;
import java.util.Arrays;

public class DeviceNetworkSetting {
    public static boolean running;
    public static final byte[] packetBuffer = new byte[412];

    public static ArrayList getWifiList(String strDomain, int nPort, String strDeviceId, String strPassword) {
        ArrayList arrayList = new ArrayList();
        Socket sSocket = Functions.connectToServer(strDomain, nPort, 2000);
        if (sSocket == null) {
            return null;
        }
        boolean bNetwordWifiServer;
        OutputStream outputStream = null;
        InputStream inputStream;
        try {
            if (!sSocket.isConnected()) {
                return null;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            bNetwordWifiServer = true;
        } catch (IOException e) {
            bNetwordWifiServer = false;
            inputStream = null;
            arrayList = null;
        }
        if (bNetwordWifiServer) {
            Arrays.fill(packetBuffer, (byte) 0);
            Functions.IntToBytes(110, packetBuffer, 0);
            System.arraycopy(strDeviceId.getBytes(), 0, packetBuffer, 4, strDeviceId.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, packetBuffer, 36, strPassword.getBytes().length);
            try {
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
                outputStream = null;
                sSocket = null;
                inputStream = null;
            }
            int i = 0;
            while (running && sSocket != null && i < 50 && !sSocket.isClosed() && !sSocket.isInputShutdown() && !sSocket.isOutputShutdown()) {
                boolean bDoIt = false;
                Arrays.fill(packetBuffer, (byte) 0);
                // poll until a whole packet is available or waiting has to stop
                while (true) {
                    try {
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
                        i++;
                        if (i >= 50 || sSocket.isClosed() || sSocket.isInputShutdown() || sSocket.isOutputShutdown() || !running) {
                            break;
                        }
                    } catch (IOException e5) {
                        break;
                    }
                }
                if (bDoIt) {
                    int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                    int nValue = Functions.BytesToInt(packetBuffer, 4);
                    if (nResultCmd != 310) {
                        if (nResultCmd == 210 && nValue > 0 && nValue <= 20) {
                            int nIndex = Functions.BytesToInt(packetBuffer, 8);
                            String str = null;
                            int nMode = Functions.BytesToInt(packetBuffer, 32);
                            int nChannel = Functions.BytesToInt(packetBuffer, 36);
                            int nSecurity = Functions.BytesToInt(packetBuffer, 40);
                            int nCnt = 0;
                            while (nCnt < 20 && (packetBuffer[nCnt + 12] & 255) != 0) {
                                nCnt++;
                            }
                            byte[] strSSID2 = new byte[nCnt];
                            Arrays.fill(strSSID2, (byte) 0);
                            System.arraycopy(packetBuffer, 12, strSSID2, 0, strSSID2.length);
                            int nCnt2 = 0;
                            while (nCnt2 < 64 && (packetBuffer[nCnt2 + 44] & 255) != 0) {
                                nCnt2++;
                            }
                            byte[] strBSSID2 = new byte[nCnt2];
                            Arrays.fill(strBSSID2, (byte) 0);
                            System.arraycopy(packetBuffer, 44, strBSSID2, 0, strBSSID2.length);
                            if (nSecurity == 1) {
                                int nCnt3 = 0;
                                while (nCnt3 < 128 && (packetBuffer[nCnt3 + 108] & 255) != 0) {
                                    nCnt3++;
                                }
                                byte[] strSSID3 = new byte[nCnt3];
                                Arrays.fill(strSSID3, (byte) 0);
                                System.arraycopy(packetBuffer, 108, strSSID3, 0, strSSID3.length);
                                str = new String(strSSID3);
                            }
                            String strSSID4 = new String(strSSID2);
                            String strBSSID3;
                            try {
                                strBSSID3 = new String(strBSSID2, "UTF-8");
                                LogUtils.i("getWifiList-->getNetwordWifiServer", new Object[]{"strSSID_utf_8 = " + strBSSID3});
                            } catch (UnsupportedEncodingException e6) {
                                strBSSID3 = new String(strBSSID2);
                            }
                            if (strBSSID3.equals("")) {
                                LogUtils.i("DeviceNetworkSettingEX", "getWifiList-->getNetwordWifiServer。strSSID_utf_8:空了");
                            } else {
                                WifiInfo addWifi = new WifiInfo(strSSID4, nMode, nChannel, nSecurity, strBSSID3, str);
                                arrayList.add(addWifi);
                                LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServer: add = " + addWifi.toString());
                            }
                            if (nValue == nIndex + 1) {
                                break;
                            }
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
            if (sSocket != null) {
                sSocket.close();
            }
        } catch (IOException e7) {
            e7.printStackTrace();
        }
        return arrayList;
    }

    public static int configureDeviceNetwork(DeviceInfo deviceInfo, IPConfigInfo ipConfigInfo) {
        boolean bSuccess;
        String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        Socket sSocket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000, deviceInfo.getnDevID());
        int nResult = -257;
        if (sSocket == null) {
            LogUtils.i("LYQ", "sSocket == null");
            return -257;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            LogUtils.i("LYQ", "sSocket.isConnected() =" + sSocket.isConnected());
            if (!sSocket.isConnected()) {
                return -257;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            bSuccess = true;
        } catch (IOException e2) {
            bSuccess = false;
        }
        if (bSuccess) {
            Arrays.fill(packetBuffer, (byte) 0);
            Functions.IntToBytes(881, packetBuffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, packetBuffer, 8, deviceInfo.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), packetBuffer, 58);
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 62, deviceInfo.getStrUsername().getBytes().length);
            }
            if (strPassword != null) {
                System.arraycopy(strPassword.getBytes(), 0, packetBuffer, 94, strPassword.getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 126);
            Functions.IntToBytes(143, packetBuffer, 130);
            if (ipConfigInfo.isDisableDHCP()) {
                packetBuffer[134] = 1;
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
                outputStream = null;
                sSocket = null;
                inputStream = null;
            }
            Arrays.fill(packetBuffer, (byte) 0);
            int nTimeOut = 0;
            boolean bReceive = false;
            while (inputStream != null) {
                if (nTimeOut >= 5) {
                    break;
                }
                try {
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
                nTimeOut++;
            }
            if (bReceive) {
                int nResultCmd = Functions.BytesToInt(packetBuffer, 0);
                int nResultValue = Functions.BytesToInt(packetBuffer, 4);
                int nError = Functions.BytesToInt(packetBuffer, 8);
                LogUtils.i("LYQ", new Object[]{IntStringConcat.concat(nResultCmd, "nResultCmd = ")});
                if (nResultCmd == 243) {
                    LogUtils.i("LYQ", IntStringConcat.concat(nResultValue, "nResultValue = "));
                    if (nResultValue == 1001) {
                        nResult = 256;
                    } else {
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
                            default:
                                nResult = -274;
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
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e12) {
                e12.printStackTrace();
            }
        }
        return nResult;
    }
}
