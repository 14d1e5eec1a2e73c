/*
 * Runs blocking device searches on the local network by starting DeviceLanUDPScanner, polling it
 * until it reports results, a tick limit passes or the search is superseded, and then stopping it.
 * The shared volatile searchId acts as a generation counter: each search pre-increments it and
 * loops only while it still matches, so stopRepeaterNetworkConfigByLan and reset end a running
 * loop by incrementing it. Those two are not synchronized, so they can run while a synchronized
 * search holds the class lock. cancelConfig marks a repeater configuration in progress.
 * startSmartConnection encodes Wi-Fi credentials into the two shared 128-byte buffers and hands
 * them to the native smart-connection code.
 */
package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.smartlink.IoTManagerNative;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public class DeviceScanner {
    /**
     * Generation counter; a loop exits at its next check once any other caller increments it.
     */
    public static volatile int searchId;

    //重复使用被清空
    public static final byte[] ssidBytes = new byte[128];
    /**
     * Holds the company ID followed by the password, GBK-encoded; both buffers are zero-filled
     * before each copy so a shorter value leaves no bytes from the previous call.
     */
    public static final byte[] passwordBytes = new byte[128];
    /**
     * True only while repeaterNetworkConfigByLan runs; it blocks reset, and clearing it suppresses
     * that method's listener callback.
     */
    public static boolean cancelConfig;

    /**
     * Polls every 200 ms for up to 120 ticks and returns the first non-empty snapshot; on timeout,
     * interruption or a changed searchId it returns the empty list.
     */
    public static synchronized ArrayList<DeviceInfo> getDeviceListFromLan() {
        ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();

        // The new value is captured locally, so any later increment elsewhere ends this loop.
        int nSearchID = ++searchId;
        int nCount = 0;
        DeviceLanUDPScanner.startSearchingDevices();
        while (nSearchID == searchId) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller, then leaves the loop so the scan is
                // still stopped below.
                Thread.currentThread().interrupt();
                break;
            }
            if (DeviceLanUDPScanner.checkSearchList()>0) {
                list = DeviceLanUDPScanner.getDevicesList();
                break;
            }
            nCount++;
            if (nCount >= 120) {  //scan 24 seconds
                break;
            }
        }
        // Reached on every exit path, so the scanner never stays running after return.
        DeviceLanUDPScanner.stopSearchingDevices();
        LogUtils.i("searchLanTest", "run: getDeviceListFromLan -> list = "+list);
        return list;
    }

    /**
     * Same polling as getDeviceListFromLan, but the scan is started with a type filter.
     */
    public static synchronized ArrayList<DeviceInfo> getDeviceListFromLanByType(int type) {
        ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
        int nSearchID = ++searchId;
        int nCount = 0;
        DeviceLanUDPScanner.startSearchingDevices(type);

        while (nSearchID == searchId) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            if (DeviceLanUDPScanner.checkSearchList()>0) {
                list = DeviceLanUDPScanner.getDevicesList();
                break;
            }
            nCount++;
            if (nCount >= 120) {
                break;
            }
        }
        DeviceLanUDPScanner.stopSearchingDevices();
        LogUtils.i("searchLanTest", "run: getDeviceListFromLan -> list = " + list );
        return list;
    }

    /**
     * Here an interrupted sleep is ignored and polling continues until results, the tick limit or
     * a searchId change.
     */
    public static synchronized ArrayList<DeviceInfo> getDeviceListFromLanByType(int type, int second) {
        ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
        int nSearchID = ++searchId;
        int nCount = 0;
        DeviceLanUDPScanner.startSearchingDevices(type);

        // Ticks of 200 ms, e.g. second=5 gives 25 ticks, about 5 s; second=0 gives 0, so the loop
        // ends after a single poll.
        int nMaxCount = second*1000/200;
        while (nSearchID == searchId) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            if (DeviceLanUDPScanner.checkSearchList()>0) {
                list = DeviceLanUDPScanner.getDevicesList();
                break;
            }
            nCount++;
            if (nCount >= nMaxCount) {
                break;
            }
        }
        DeviceLanUDPScanner.stopSearchingDevices();
        LogUtils.i("searchLanTest", "run: getDeviceListFromLan -> list = " + list );
        return list;
    }

    /**
     * No polling loop: the duration goes to the scanner itself, and this method waits 500 ms once,
     * reads the list once, then stops the scan.
     */
    public static synchronized ArrayList<DeviceInfo> getDeviceListFromLanByType2(int type, int second) {
        ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
        int nSearchID = ++searchId;
        DeviceLanUDPScanner.startSearchingDevices(type, second);

        // False only if another thread incremented searchId since the increment above.
        if (nSearchID == searchId) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            if (DeviceLanUDPScanner.checkSearchList()>0) {
                list = DeviceLanUDPScanner.getDevicesList();
            }
        }
        DeviceLanUDPScanner.stopSearchingDevices();
        LogUtils.i("searchLanTest", "run: getDeviceListFromLan -> list = " + list );
        return list;
    }

    /**
     * Same as the timed type search, but returns DeviceAsSearch entries from getDevicesList2.
     */
    public static synchronized ArrayList<DeviceAsSearch> getDeviceListFromLanByType3(int type, int second) {
        ArrayList<DeviceAsSearch> list = new ArrayList<DeviceAsSearch>();
        int nSearchID = ++searchId;
        int nCount = 0;
        DeviceLanUDPScanner.startSearchingDevices(type);

        int nMaxCount = second*1000/200;
        while (nSearchID == searchId) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            if (DeviceLanUDPScanner.checkSearchList()>0) {
                list = DeviceLanUDPScanner.getDevicesList2();
                break;
            }
            nCount++;
            if (nCount >= nMaxCount) {
                break;
            }
        }
        DeviceLanUDPScanner.stopSearchingDevices();
        LogUtils.i("searchLanTest", "run: getDeviceListFromLan -> list = " + list );
        return list;
    }

    /**
     * Polls once per second until a returned device's ID equals deviceId parsed as an int, ending
     * after 61 failed polls (nCount > 60) or when searchId changes. parseInt runs only when the
     * list is non-empty and throws if deviceId is not numeric.
     */
    public static synchronized void repeaterNetworkConfigByLan(int ntype, int nconfigId, final String deviceId, final RepeaterNetworkConfigListener repeaterNetworkConfigListener) {
        LogUtils.e("REPEATER_TEST", "run: repeaterNetworkConfigByLan -> configID: " + nconfigId + " ,deviceID: " + deviceId);
        boolean isSuccessed = false;
        ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
        int nSearchID = ++searchId;
        int nCount = 0;
        // Set before starting so a concurrent reset cannot end this loop.
        cancelConfig = true;
        DeviceLanUDPScanner.startRepeaterNetwrokConfig(ntype, nconfigId, deviceId);

        while (nSearchID == searchId) {
            LogUtils.e("REPEATER_TEST", "run: repeaterNetworkConfigByLan -> while (nSearchID == _nSearchID)");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            if (DeviceLanUDPScanner.checkSearchList()>0) {
                list = DeviceLanUDPScanner.getDevicesList(nconfigId);
                // The inner break leaves only the for loop; the isSuccessed check below leaves the
                // while loop.
                for (int i = 0; i < list.size(); i++) {
                    LogUtils.i("REPEATER_TEST", "run: repeaterNetworkConfigByLan -> 设备" + (i+1) + ":" + list.get(i).getnDevID());
                    if (list.get(i).getnDevID() == Integer.parseInt(deviceId)) {
                        isSuccessed = true;
                        LogUtils.e("REPEATER_TEST", "run: break 1");
                        break;
                    }
                }
            }
            if (isSuccessed) {
                LogUtils.e("REPEATER_TEST", "run: break 2");
                break;
            }
            nCount++;
            LogUtils.e("REPEATER_TEST", IntStringConcat.concatIntString(nCount, "run: repeaterNetworkConfigByLan -> nCount = "));
            if (nCount > 60) {
                LogUtils.e("REPEATER_TEST", "run: break 3");
                break;
            }
        }
        DeviceLanUDPScanner.stopSearchingDevices();
        LogUtils.i("REPEATER_TEST", "run: openRepeaterByLan -> isSuccessed = " + isSuccessed + " ,isCancelConfig = " + cancelConfig );
        // stopRepeaterNetworkConfigByLan clears cancelConfig, so a cancelled run does not call the
        // listener.
        if ((null != repeaterNetworkConfigListener) && cancelConfig){
            repeaterNetworkConfigListener.onNetworkConfigStatus(isSuccessed);
        }
        // Cleared so that reset can end searches again.
        cancelConfig = false;
    }

    /**
     * Incrementing searchId ends the repeater loop within about one second, and clearing
     * cancelConfig suppresses its callback.
     */
    public static void stopRepeaterNetworkConfigByLan(){
        LogUtils.e("REPEATER_TEST", "run: stopRepeaterNetworkConfigByLan" );
        searchId++;
        cancelConfig = false;
    }

    public interface RepeaterNetworkConfigListener{
        void onNetworkConfigStatus(boolean isSuccessed);
    }

    /**
     * Ends any running search loop, except while a repeater configuration is in progress.
     */
    public static void reset() {
        if (cancelConfig){
            return;
        }
        searchId++;
    }

    /**
     * Returns -1 for an empty or null SSID, -2 if either encoding fails, -3 if either encoded
     * value exceeds 128 bytes, otherwise the native start result.
     */
    public static int startSmartConnection(int nCompanyID, String ssid, String password) {
        LogUtils.i("SMARTLINK_TEST", "run: startSmartConnection");
        if (ssid == null || ssid.length() <= 0) {
            return -1;
        }

        // Company ID in decimal is prefixed to the password, e.g. ID 12 and "abc" give "12abc".
        String password0 = nCompanyID + "";
        if (password != null && password.length() > 0) {
            password0 += password;
        }

        byte[] ssidBytesFromJNI = null;
        byte[] passwordBytesFromJNI = null;
        try {
            ssidBytesFromJNI = ssid.getBytes("UTF-8");  //SSID 使用UTF-8
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ssidBytesFromJNI == null) {
            return -2;
        }

        try {
            passwordBytesFromJNI = password0.getBytes("GBK"); //密码使用GBK
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (passwordBytesFromJNI == null) {
            return -2;
        }

        // Lengths passed to native code are character counts times two, not encoded byte counts:
        // SSID "home" gives 8, "12abc" gives 10.
        int nSSIDLen = ssid.length() * 2;
        // password0 is never null here, so the first branch is always taken.
        int nPasswordLen = (password0 != null) ? (password0.length() * 2) : 0;

        if (ssidBytesFromJNI.length > 128 || passwordBytesFromJNI.length > 128) {
            return -3;
        }

        Arrays.fill(ssidBytes, (byte) 0);
        Arrays.fill(passwordBytes, (byte) 0);
        System.arraycopy(ssidBytesFromJNI, 0, ssidBytes, 0, ssidBytesFromJNI.length);
        System.arraycopy(passwordBytesFromJNI, 0, passwordBytes, 0, passwordBytesFromJNI.length);

        // 如果上次智能连接还没停止运行，那么先停止上次的智能连接
        IoTManagerNative.StopSmartConnection();

        int ret = 0;
        int index = 0;
        // Any SSID character outside printable ASCII 0x20–0x7E starts the connection with a null
        // SSID buffer; the break leaves index short of the length, so only one start call runs.
        for(index = 0; index < ssid.length(); index++) {
            char b = ssid.charAt(index);
            if (b < 0x20 || b > 0x7E) {
                LogUtils.i("SMARTLINK_TEST", "run: 非法的SSID");
                ret = IoTManagerNative.StartSmartConnection(null, nSSIDLen, passwordBytes, nPasswordLen, (byte)0);
                break;
            }
        }
        if(index == ssid.length()) {
            LogUtils.i("SMARTLINK_TEST", "run: 合法的SSID");
            ret = IoTManagerNative.StartSmartConnection(ssidBytes, nSSIDLen, passwordBytes, nPasswordLen, (byte)0);
        }

        return ret;
    }

    public static int stopSmartConnection() {
        return IoTManagerNative.StopSmartConnection();
    }

    /**
     * Unlike the other searches, the list is fetched after the loop whatever ended it, using
     * serverId for both check and fetch.
     */
    @Deprecated
    public synchronized static ArrayList<DeviceInfo> getDeviceListFromLan(int serverId) {
        ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
        int nSearchID = ++searchId;
        int nCount = 0;

        DeviceLanUDPScanner.startSearchingDevices();
        while (nSearchID == searchId) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            if (DeviceLanUDPScanner.checkSearchList(serverId) > 0) {
                break;
            }
            nCount++;
            if (nCount >= 120) {  //scan 24 seconds
                break;
            }
        }

        list = DeviceLanUDPScanner.getDevicesList(serverId);
        DeviceLanUDPScanner.stopSearchingDevices();
        return list;
    }
}
