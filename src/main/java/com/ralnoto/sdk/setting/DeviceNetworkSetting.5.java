package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wi-Fi scan over the device's setting port, with fallbacks to domain-based and older-protocol
 * lookups.
 */
public class DeviceNetworkSetting {

    /**
     * SDK 协议定义
     */
    private static final int NV_IPC_WIFI_SEARCH_REQUEST_EX = 310;//请求搜索wifi
    private static final int NV_IPC_WIFI_SEARCH_RESPONSE_EX = 410;//返回wifi
    private static final int NV_IPC_WIFI_SEARCH_NODATA_EX = 510;//返回没有数据

    public static final byte[] packetBuffer = new byte[412];
    /**
     * Holds the outgoing request and then each 256-byte response. It is static, so every search
     * reuses the same bytes.
     */
    public static final byte[] packetBuffer2 = new byte[256];//发送和接收的包
    /**
     * Cleared from outside to stop a search. Every retry, poll and read loop below checks it.
     */
    public static boolean running;//搜索是否正在运行

    /**
     * Returns null when devId is null, the device ID or port is not positive, or run is false.
     * Otherwise it returns whatever list the first successful path produces.
     */
    public static List<WifiInfo> getVisibleWifiListFormDevice(LoginHandle nLoginHandle, DeviceInfo devId, boolean run)
    {
        running = run;
        List wifilist = null;

        if (devId != null)
        {
            if (devId.getnDevID()>0 && devId.getnPort()>0 && running)
            {
                String pwd = GlobalDefines.changeDevPwd(devId.getStrPassword());
                // Newer firmware takes the direct 256-byte request below. Older firmware goes to
                // getWifiList and getWifiListByDomain.
                if (nLoginHandle.getVersion() >= Functions.SETTING_VERSION) {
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
                        // Up to 55 full connect, request and read rounds. The flag is cleared once
                        // the last entry has arrived.
                        int nQuestCount = 55;
                        while (nQuestCount>0 && flag && running)
                        {
                            nQuestCount--;
                            LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: nQuestCount = "+(55-nQuestCount));
                            try{
                                sockets = Functions.connectToServer(ip, port,2000);
                                if (sockets == null) {
                                    LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: sSocket == null --> "+ip+" "+port);
                                    // In MR mode one failed connect ends all rounds. Otherwise the
                                    // next round starts at once, without the 150 ms pause.
                                    if (nLoginHandle.isMRMode()) {
                                        // 读写对象在 finally 中关闭
                                        break;
                                    }
                                    continue;
                                }
                                int tryConnect = 0;
                                // Checks the socket up to 3 times, 50 ms apart, so about 150 ms,
                                // before giving up on this round.
                                while (tryConnect<3) {
                                    if (sockets!=null && sockets.isConnected()){
                                        writer = sockets.getOutputStream();
                                        reader = sockets.getInputStream();
                                        break;
                                    }
                                    Thread.sleep(50);
                                    tryConnect++;
                                }
                                if (writer!=null && reader!=null) {
                                    // Request layout: command at 0, device ID at 4, a 1 byte at 8,
                                    // login handle at 9. The rest stays zero and the whole 256
                                    // bytes are sent.
                                    Arrays.fill(packetBuffer2,(byte)0);
                                    int nCmd = NV_IPC_WIFI_SEARCH_REQUEST_EX;
                                    Functions.IntToBytes(nCmd,packetBuffer2, 0);
                                    Functions.IntToBytes(nDevID, packetBuffer2, 4);
                                    packetBuffer2[8] = 1;
                                    Functions.IntToBytes(nLoginHandle.getlHandle(), packetBuffer2, 9);
                                    LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: write NV_IPC_WIFI_SEARCH_REQUEST_EX cmd = "+nCmd);
                                    writer.write(packetBuffer2, 0, packetBuffer2.length);
                                    writer.flush();
                                    Arrays.fill(packetBuffer2,(byte)0);
                                    final int nCountMax = 40;
                                    int nCount = nCountMax;
                                    int error_count =0;
                                    while (running) {
                                        int readSize = 0;
                                        // A read starts only once a full 256-byte packet is
                                        // buffered. With polls every 200 ms and 40 polls, an idle
                                        // link ends the round after about 8 s. Each packet resets
                                        // that budget.
                                        while (running && nCount > 0 && error_count <20) {
                                            int available = reader.available();
                                            LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: reader available = "+available);
                                            if (available < packetBuffer2.length) {
                                                Thread.sleep(200);
                                                nCount--;
                                            } else {
                                                readSize = reader.read(packetBuffer2, 0, packetBuffer2.length);
                                                LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: reader readSize = "+readSize);
                                                nCount = nCountMax;
                                                break;
                                            }
                                        }
                                        if (readSize>0) {
                                            cmd = Functions.BytesToInt(packetBuffer2, 0);
                                            count = Functions.BytesToInt(packetBuffer2, 4);
                                            LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: read header cmd = "+cmd+" count = "+count);
                                            // Each "no data" reply counts toward the limit of 20
                                            // and reads again. At 20 the read loop stops with
                                            // readSize 0, which ends the round.
                                            if (cmd == NV_IPC_WIFI_SEARCH_NODATA_EX) {
                                                error_count++;
                                                continue;
                                            }
                                            // Response layout: count at 4 and a 0-based entry
                                            // index at 8, so index 4 gives nGetWifiCount 5. An
                                            // encoded SSID of up to 20 bytes starts at 12.
                                            // Strength, security and state are at 32, 36 and 40.
                                            // The SSID of up to 64 bytes starts at 44, and the
                                            // password of up to 128 bytes starts at 108.
                                            if ((count > 0 && cmd == NV_IPC_WIFI_SEARCH_RESPONSE_EX)) {
                                                nGetWifiCount = Functions.BytesToInt(packetBuffer2, 8) + 1;
                                                LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: nGetWifiCount = "+nGetWifiCount);
                                                int i = 0;
                                                while (i < 20 && (char) packetBuffer2[12 + i] != '\0') {
                                                    i++;
                                                }
                                                byte[] strWifiSSID = new byte[i];
                                                Arrays.fill(strWifiSSID, (byte) 0);
                                                System.arraycopy(packetBuffer2, 12, strWifiSSID, 0, i);
                                                int wifiStrength = Functions.BytesToInt(packetBuffer2, 32);
                                                int security = Functions.BytesToInt(packetBuffer2, 36);
                                                int state = Functions.BytesToInt(packetBuffer2, 40);
                                                i = 0;
                                                while (i < 64 && (char)packetBuffer2[i+12+32] != '\0') {
                                                    i++;
                                                }
                                                byte[] strSSID = new byte[i];
                                                Arrays.fill(strSSID, (byte) 0);
                                                System.arraycopy(packetBuffer2, 12+32, strSSID, 0, i);
                                                String wifiPwd = null;
                                                // The password field is read only when state is 1.
                                                // Otherwise wifiPwd stays null.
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
                                                String strEncrySSID = new String(strWifiSSID);
                                                String strSSID_utf_8 = null;
                                                try {
                                                    // The plain SSID is decoded as UTF-8. The encoded
                                                    // SSID and the password use the platform default
                                                    // charset.
                                                    strSSID_utf_8 = new String(strSSID, "UTF-8");
                                                    LogUtils.i("getWifiList-->getNetwordWifiServerEXV2", "strSSID_utf_8 = " + strSSID_utf_8);
                                                } catch (UnsupportedEncodingException e) {
                                                    LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: UnsupportedEncodingException = " + e.toString());
                                                    strSSID_utf_8 = new String(strSSID);
                                                }
                                                // Entries with an empty SSID are dropped. They still
                                                // advance the index, so they do not delay the end
                                                // check below.
                                                if(strSSID_utf_8.equals("")){
                                                    LogUtils.i("DeviceNetworkSettingEX", "getWifiList-->getNetwordWifiServerEXV2\u3002strSSID_utf_8:\u7a7a\u4e86");
                                                }else {
                                                    WifiInfo wifi;
                                                    wifi = new WifiInfo(strEncrySSID, wifiStrength, security, state, strSSID_utf_8, wifiPwd);
                                                    wifiList.add(wifi);
                                                    LogUtils.i("DeviceNetworkSettingEX", "getNetwordWifiServerEXV2: add = "+wifi.toString());
                                                }
                                                // The search stops once the entry carrying the last
                                                // index arrives, for example index 9 when count is
                                                // 10, or after 30 entries. Clearing the flag also
                                                // ends the outer rounds.
                                                if (count == nGetWifiCount || nGetWifiCount >= 30) {
                                                    flag = false;
                                                    break;
                                                }
                                            } else {
                                                // Any other command, or a count of 0, ends this
                                                // round. The request is then sent again on a new
                                                // connection.
                                                break;
                                            }
                                        }else {
                                            break;
                                        }
                                    }
                                }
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
                                    // A short pause before the next round, taken only while
                                    // nothing has been collected yet.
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
                                // Also runs when an exception skips the closing above. Nulling the
                                // streams keeps the next round from closing them again.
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
                        if (!wifiList.isEmpty()) {
                            wifilist = wifiList;
                        }
                    }
                    // The domain lookup runs when the IP is not a plain address or the direct scan
                    // found nothing.
                    if (wifilist == null || wifilist.size()<=0) {
                        LogUtils.i("switchAPTest", "run: getNetworkWifiList 2");
                        wifilist = DeviceNetworkSetting.getWifiListByDomainEX(devId.getStrDomain(),
                                devId.getStrUsername(),
                                pwd,
                                devId.getnPort(),
                                devId.getnDevID());
                    }
                } else {
                    if (Functions.isIpAddress(devId.getStrIP())) {
                        LogUtils.i("switchAPTest", "run: getNetworkWifiList 3");
                        wifilist = getWifiList(devId.getStrIP(),devId.getnPort(),devId.getStrUsername(),pwd);
                    }
                    if (wifilist == null || wifilist.size()<=0) {
                        LogUtils.i("switchAPTest", "run: getNetworkWifiList 4");
                        wifilist = DeviceNetworkSetting.getWifiListByDomain(devId.getStrDomain(),
                                devId.getStrUsername(),
                                pwd,
                                devId.getnPort(),
                                devId.getnDevID());
                    }
                }
            }
        }

        return wifilist;
    }

}
