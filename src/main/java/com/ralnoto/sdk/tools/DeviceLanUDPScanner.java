package com.ralnoto.sdk.tools;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.LanSearchResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 局域网搜索
 */
public class DeviceLanUDPScanner
{
    /**
     * Single shared scanner, created on first use by getScanner or by one of the static start
     * methods; every static query and stop method works through this reference.
     */
    public static DeviceLanUDPScanner instance = null;
    public static String LAN_TAG = "LAN_SEARCH_TAG";
    public static int NET_TYPE_AP = 10;
    public static int NET_TYPE_STATION = 11;

    /**
     * Only passed to the DatagramPacket constructors; each packet's setData call then swaps in the
     * command bytes, so the bytes actually sent are the command and never this array.
     */
    public final byte[] packetBuffer = new byte[128];
    /**
     * Values accepted as nSearchType by startSearching(int, int...); any other value still sets
     * searching and advances the search ID, but starts no threads.
     */
    public static final int TYPE_SINGLE_DEVICE = 0;         //单个设备
    public static final int TYPE_GROUP_DEVICE = 1;          //自组局域网
    public static final int TYPE_ALL_DEVICE = 2;            //所有设备

    public static final int TYPE_REPEATER = 3;
    /**
     * Search generation counter. Each start hands the new value to its threads and each stop
     * increments it again, so a thread whose stored searchId no longer equals this field leaves
     * its loop. It is volatile so worker threads see increments made on the calling thread.
     */
    public volatile int m_nSearchID  = 0;

    /**
     * Used as groupType by BroadcastReceiverThreadGroupDevice together with TYPE_GROUP_REPEATER:
     * 100 keeps replies whose device type is not 5, 101 keeps only replies whose device type is 5.
     */
    public static final int TYPE_GROUP_SUIT = 100;

    public static final int TYPE_GROUP_REPEATER = 101;
    /**
     * Search results, keyed by the device ID as a String, with DeviceAsSearch values. Receiver
     * threads write it and the getDevicesList methods read it; it is cleared when a search starts
     * but not when one stops, so the last results stay readable after a stop.
     */
    public Hashtable devicesTable = new Hashtable<>();

    /**
     * True from a start until stopSearching; the static starters use it to join a running search
     * instead of restarting it.
     */
    public boolean searching = false;

    /**
     * Shared sending socket, bound to local port 10008 with address reuse. Whichever sender thread
     * creates it owns it, and that thread closes it and sets the field to null when it exits; a
     * newer sender waits for that null before creating its own.
     */
    public DatagramSocket broadcastSocket = null; //发送
    /**
     * Shared receiving socket, bound to port 10009 (10019 for the repeater receiver). It is handed
     * between receiver threads the same way as broadcastSocket.
     */
    public DatagramSocket receiveSocket = null; //接收

    /**
     * These protocol strings are static and changeDevLanSearchProtocol replaces them as a set. A
     * sender reads searchCommand or groupSearchPrefix once when it starts, while receivers compare
     * each reply against the current headers, so a change reaches running receivers at once but
     * senders only at the next start.
     */
    public static String searchCommand = "NVDEVSEARCH^100";                 //搜索设备
    public static String deviceResultHeader100 = "NVDEVRESULT^100";         //单设备结果
    public static String deviceResultHeader200 = "NVDEVRESULT^200";         //装置结果
    public static String deviceResultHeader300 = "NVDEVRESULT^300";         //单品设备结果
    public static String groupSearchPrefix = "NVGROUPSEARCH^100^";          //局域网搜索
    public static String searchResultPrefix200 = "NVSEARCHRESULT^200";      //局域网数据

    /**
     * Count of callers sharing the current search; it is changed only inside blocks locked on the
     * class, in startSearchingDevices, startRepeaterNetwrokConfig and stopSearchingDevices.
     */
    public static Integer searchStartCount = 0;

    /**
     * Returns the shared scanner, creating it first if needed; it does not start a search.
     */
    public static DeviceLanUDPScanner getScanner()
    {
        if (instance == null)
        {
            instance = new DeviceLanUDPScanner();
        }
        return instance;
    }

    /**
     * Starts a single-device search if none is running, otherwise joins the running one; either
     * way the start count grows by one. Example: two callers each call this, so the count becomes
     * 2; the search keeps running until both have called stopSearchingDevices.
     */
    public static boolean startSearchingDevices()
    {
        synchronized(DeviceLanUDPScanner.class)
        {
            if (instance == null)
            {
                instance = new DeviceLanUDPScanner();
            }

            boolean bResult = false;

            if (instance != null)
            {
                bResult = true;
                if (!instance.searching)
                    instance.startSearching();

                // Incremented even when the search was already running, so every successful call
                // needs exactly one matching stopSearchingDevices.
                searchStartCount = searchStartCount + 1;
            }

            LogUtils.i("searchLanTest","startSearchingDevices -> bResult = "+bResult);
            return bResult;
        }
    }

    /**
     * Starts repeater configuration for the given group if nothing is running. When any search is
     * already running, the arguments are ignored, that search continues, and only the start count
     * rises.
     */
    public static boolean startRepeaterNetwrokConfig(int groupConfigId, int groupSubId, String groupName)
    {
        boolean bResult = false;
        synchronized(DeviceLanUDPScanner.class)
        {
            if (instance == null)
            {
                instance = new DeviceLanUDPScanner();
            }

            if (instance != null)
            {
                bResult = true;
                if (!instance.searching)
                    instance.startSearchingRepeater(groupConfigId, groupSubId, groupName);

                searchStartCount = searchStartCount + 1;
            }
        }

        LogUtils.i("searchLanTest","startRepeaterNetwrokConfig -> bResult = "+bResult);
        return bResult;
    }

    /**
     * Drops one reference to the shared search and stops it only when the last reference goes.
     * Example: count 2 becomes 1 and the search keeps running; a second call makes it 0 and calls
     * stopSearching. With no instance or a count of 0 it changes nothing, and it returns true in
     * every case.
     */
    public static boolean stopSearchingDevices()
    {
        LogUtils.i("searchLanTest","stopSearchingDevices->");
        synchronized(DeviceLanUDPScanner.class)
        {
            if (instance != null && searchStartCount > 0)
            {
                searchStartCount--;
                if (searchStartCount == 0)
                    instance.stopSearching();
            }
        }

        return true;
    }

    /**
     * 检测搜索状态
     * @return -1=搜索停止；-2=搜索列表为空；0-n=搜索到的设备数量
     */
    public int checkSearchStat()
    {
        // After stopSearching this returns -1 even though devicesTable still holds the results of
        // the last run.
        if (!searching)
            return -1;

        if (devicesTable == null)
            return -2;

        return devicesTable.size();
    }

    /**
     * Switches every protocol string to the set for the given type; a type with no branch here
     * leaves the current strings as they are. Call it before starting a search, because a running
     * sender keeps the command bytes it built at start.
     */
    public static void changeDevLanSearchProtocol(GlobalConfiguration.DeviceProtocolType protocolType)
    {
        if(protocolType == GlobalConfiguration.DeviceProtocolType.V380)
        {
            searchCommand = "NVDEVSEARCH^100";                 //搜索设备
            deviceResultHeader100 = "NVDEVRESULT^100";         //单设备结果
            deviceResultHeader200 = "NVDEVRESULT^200";         //装置结果
            deviceResultHeader300 = "NVDEVRESULT^300";         //单品设备结果
            groupSearchPrefix = "NVGROUPSEARCH^100^";          //局域网搜索
            searchResultPrefix200 = "NVSEARCHRESULT^200";      //局域网数据
        }
        else if(protocolType == GlobalConfiguration.DeviceProtocolType.XVV)
        {
            searchCommand = "XVVSEARCH^100";                 //搜索设备
            deviceResultHeader100 = "XVVRESULT^100";         //单设备结果
            deviceResultHeader200 = "XVVRESULT^200";         //装置结果
            deviceResultHeader300 = "XVVRESULT^300";         //单品设备结果
            groupSearchPrefix = "XVVGROUPSEARCH^100^";          //局域网搜索
            searchResultPrefix200 = "XVVSEARCHRESULT^200";      //局域网数据
        }
        else if(protocolType == GlobalConfiguration.DeviceProtocolType.SFV)
        {
            searchCommand = "SFVSEARCH^100";                 //搜索设备
            deviceResultHeader100 = "SFVRESULT^100";         //单设备结果
            deviceResultHeader200 = "SFVRESULT^200";         //装置结果
            deviceResultHeader300 = "SFVRESULT^300";         //单品设备结果
            groupSearchPrefix = "SFVGROUPSEARCH^100^";          //局域网搜索
            searchResultPrefix200 = "SFVSEARCHRESULT^200";      //局域网数据
        }
        else if(protocolType == GlobalConfiguration.DeviceProtocolType.ICS)
        {
            searchCommand = "ICSSEARCH^100";                 //搜索设备
            deviceResultHeader100 = "ICSRESULT^100";         //单设备结果
            deviceResultHeader200 = "ICSRESULT^200";         //装置结果
            deviceResultHeader300 = "ICSRESULT^300";         //单品设备结果
            groupSearchPrefix = "ICSSGROUPSEARCH^100^";      //局域网搜索
            searchResultPrefix200 = "ICSSGROUPSEARCH^200";   //局域网数据
        }
    }

    public class BroadcastSenderThread extends Thread
    {
        /**
         * Search generation this thread belongs to; compared with m_nSearchID on every pass.
         */
        public final int searchId;

        public BroadcastSenderThread(int nSearchID)
        {
            this.searchId = nSearchID;
        }

        @Override
        public void run()
        {
            LogUtils.i("searchLanTest","run: BroadcastSenderThread -> run 0");
            DatagramPacket stationBroadcastPacket = null;
            DatagramPacket stationAppBroadcastPacket = null;
            byte[] btSearchCommand = null;
            // Packets are built once, before the loop, and resent unchanged each cycle; the
            // command bytes come from String.getBytes in the platform default charset.
            try
            {
                // set the destination
                btSearchCommand = searchCommand.getBytes();
                //如果有可以使用的热点ip使用热点ip，否则使用默认ip
                LogUtils.d(LAN_TAG,"BroadcastSenderThread call getRouteBroadcastIp");
                String RouteBroadcastIp = getRouteBroadcastIp();
                LogUtils.d("searchLanTest","BroadcastSenderThread-run: RouteBroadcastIp="+RouteBroadcastIp);
                if (!TextUtils.isEmpty(RouteBroadcastIp)) {
                    stationAppBroadcastPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                    stationAppBroadcastPacket.setData(btSearchCommand);
                    stationAppBroadcastPacket.setLength(btSearchCommand.length);
                    stationAppBroadcastPacket.setPort(10008);
                    stationAppBroadcastPacket.setAddress(InetAddress.getByName(RouteBroadcastIp));
                }
                stationBroadcastPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                stationBroadcastPacket.setData(btSearchCommand);
                stationBroadcastPacket.setLength(btSearchCommand.length);
                stationBroadcastPacket.setPort(10008);
                stationBroadcastPacket.setAddress(InetAddress.getByName("255.255.255.255"));
            } catch (UnknownHostException e)
            {
                // A bad address ends the thread before any socket is made; any other throwable
                // from getRouteBroadcastIp also propagates out of run and ends the thread.
                return;
            }

            // true once this thread has created the shared socket itself
            boolean bHasSearcher = false;
            // Lets the waiting message be logged once per wait instead of on every pass through
            // the check below.
            boolean bLogWaiting = true;
            while (this.searchId == m_nSearchID)
            {
                // another search still holds the socket: wait until it is released
                if (broadcastSocket != null && !bHasSearcher)
                {
                    if (bLogWaiting)
                    {
                        LogUtils.i("searchLanTest","BroadcastSenderThread: stationUDPBroadcastSocket != null");
                        bLogWaiting = false;
                    }
                    // Re-checks at once without sleeping, so the wait ends as soon as the older
                    // thread sets the field to null or this thread's search ID is retired.
                    continue;
                }
                bLogWaiting = true;
                try
                {
                    if (broadcastSocket == null)
                    {
                        // Created unbound so that setReuseAddress takes effect before bind; the
                        // option has to be set before binding to let the port be bound again while
                        // an old socket on it is still closing.
                        broadcastSocket = new DatagramSocket(null);
                        broadcastSocket.setReuseAddress(true);
                        broadcastSocket.bind(new InetSocketAddress(10008));
                        // Set only here and never cleared, so after an error resets the field this
                        // thread creates a new socket on its next pass instead of waiting as if
                        // another search held it.
                        bHasSearcher = true;
                    }

                    if (broadcastSocket != null)
                    {
                        if (stationAppBroadcastPacket != null) {
                            try {
                                broadcastSocket.send(stationAppBroadcastPacket);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                LogUtils.e("SEND_EXCEPTION", "run: BroadcastSenderThread -> exception: " + e.toString());
                            }
                        }

                        // About 10 ms between the two sends and 100 ms after them, so one cycle
                        // takes roughly 110 ms plus send time, or about nine cycles per second.
                        Thread.sleep(10);

                        if (broadcastSocket != null && stationBroadcastPacket != null)
                        {
                            broadcastSocket.send(stationBroadcastPacket);
                        }
                    }
                    Thread.sleep(100); // 0.1 second
                } catch (SocketException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThread: error SocketException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (UnknownHostException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThread: error UnknownHostException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (IOException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThread: error IOException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                // Releases the socket and sets the field to null, which is what a waiting newer
                // sender is polling for.
                if (broadcastSocket != null)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThread: stationUDPBroadcastSocket.close");
                    broadcastSocket.close();
                    broadcastSocket = null;
                }
            } catch (Exception err)
            {

            }
        }
    }

    /**
     * Single-device receiver: waits for replies on port 10009 and stores devices from binary
     * sub-device lists and from text replies that start with the result headers.
     */
    public class BroadcastReceiverThread extends Thread
    {
        public final int searchId;

        public BroadcastReceiverThread(int nSearchID)
        {
            this.searchId = nSearchID;
        }

        @Override
        public void run()
        {
            // Recreated here if something set the table to null, so the puts below always have a
            // target.
            if (devicesTable == null)
            {
                devicesTable = new Hashtable();
            }
            // One buffer reused for every datagram; a reply longer than 4096 bytes is truncated to
            // the buffer size by DatagramSocket.receive.
            byte[] receiveData = new byte[4096];
            LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> run 0");
            // true once this thread has created the shared socket itself
            boolean bHasSearcher = false;
            boolean bLogWaiting = true;
            while (this.searchId == m_nSearchID)
            {
                // another search still holds the socket: wait until it is released
                if (receiveSocket != null && !bHasSearcher)
                {
                    if (bLogWaiting)
                    {
                        LogUtils.i("searchLanTest", "BroadcastReceiverThread: stationUDPReceiveSocket != null");
                        bLogWaiting = false;
                    }
                    continue;
                }
                bLogWaiting = true;
                LogUtils.i("searchLanTest","run: BroadcastReceiverThread -> run -> while");

                // Zeroing before each receive makes the text scan below stop at the end of this
                // datagram. Example: after a 60-byte reply and then a 20-byte one, without
                // zeroing, bytes 20 to 59 of the first reply would be read as part of the second.
                Arrays.fill(receiveData, (byte)0);
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                try
                {
                    if (receiveSocket == null)
                    {
                        receiveSocket = new DatagramSocket(null);
                        receiveSocket.setReuseAddress(true);
                        receiveSocket.bind(new InetSocketAddress(10009));
                        receiveSocket.setReceiveBufferSize(16 * 1024); // 16k recv buffer.
                        // The 200 ms receive timeout makes receive return regularly, so the loop
                        // can notice a retired search ID even when no replies arrive.
                        receiveSocket.setSoTimeout(200);
                        bHasSearcher = true;
                    }

                    if (receiveSocket != null)
                    {
                        receiveSocket.receive(receivePacket);
                    }
                    LogUtils.i("searchLanTest","run: BroadcastReceiverThread -> receive " + receivePacket.getData().length);
                } catch (SocketTimeoutException err)
                {
                    // After a timeout the thread sleeps 100 ms and loops, so a stop is noticed
                    // within about 300 ms plus processing time.
                    try
                    {
                        Thread.sleep(100);
                    } catch (InterruptedException e1)
                    {
                        LogUtils.i("searchLanTest","run: revice2 -> exception = " + err);
                    }
                    continue;
                } catch (IOException e)
                {
                    // Any other IOException, such as the socket being closed, ends the loop and
                    // goes to the cleanup below.
                    break;
                } catch (NullPointerException e)
                {
                    // Only printed; processing goes on with the zeroed buffer, which gives nCMD 0
                    // and an empty string, so nothing is stored.
                    e.printStackTrace();
                }
                StringBuilder stringBuilder = new StringBuilder();
                LogUtils.i("searchLanTest","run: BroadcastReceiverThread -> Search Recv: size = "+receivePacket.getData().length);
                // getData returns the whole 4096-byte backing array, not just the received bytes,
                // so data.length here is the buffer size.
                byte[] data = receivePacket.getData();
                if (data.length >= 512)
                {
                    int nCMD = Functions.BytesToInt(data, 0);
                    LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> nCMD = " +nCMD);
                    if(GlobalConfiguration.sIsSupportOldPlatform) {
                        if (nCMD == 1280)   // 0x0500
                        {
                            // The binary reply is parsed only when the old platform is supported
                            // and the leading int read by Functions.BytesToInt matches; one reply
                            // can list several sub-devices.
                            LanSearchResult result = Functions.parseResult(data);
                            LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> result = " + result+"subDevicCount = "+(result != null ? result.getnSubDeviceCount() : 0));
                            if (result != null && result.getnSubDeviceCount() > 0)
                            {
                                // Walks the sub-device IDs from last to first; all of them get the
                                // reply's config ID, IP and port.
                                for (int j = result.getnSubDeviceCount() - 1; j >= 0; j--)
                                {
                                    int nDeviceID = result.getSubDeviceID(j);
                                    LogUtils.i("searchLanTest", "nDeviceID: "+nDeviceID);
                                    // Sub-device IDs of zero or below are skipped.
                                    if (nDeviceID <= 0 || nDeviceID >= 99999999999L)
                                        continue;
                                    int nDeviceConfig = result.getnConfigID();
                                    String strDeviceIP = result.getStrIP();
                                    int nPort = result.getnPort();
                                    int nDeviceType = 0;
                                    int nSaveType = Defines.SERVER_SAVE_TYPE_SEARCH;
                                    // The serial is formed from the device ID plus a fixed suffix;
                                    // type, user, password and MAC fields get fixed placeholder
                                    // values.
                                    String DevSN = nDeviceID + ".nvdvr.net";
                                    DeviceAsSearch device = new DeviceAsSearch(nDeviceType, nDeviceID, nDeviceConfig, "", strDeviceIP, nPort, "admin", "", "A:B:C:D:E",DevSN, nSaveType);
                                    LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> device = " + device);
                                    // Every stored device is marked with TYPE_GROUP_REPEATER as
                                    // its online state and the current time as the time of that
                                    // change.
                                    device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                                    device.setlOnLineStatChaneTime(System.currentTimeMillis());
                                    // The first reply for an ID wins; later replies for the same
                                    // ID are logged but never replace the stored entry.
                                    if (!devicesTable.containsKey("" + device.getnDevID()))
                                    {
                                        LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThread -> device: " + device.getnDevID());
                                        // Checked again just before storing, so a reply parsed
                                        // after a stop or restart cannot land in the table that
                                        // the next search has just cleared.
                                        if (searchId == m_nSearchID)
                                            devicesTable.put("" + device.getnDevID(), device);
                                    }
                                }
                            }
                        }
                    }
                }
                // Builds the reply text up to the first zero byte; each byte becomes one char, so
                // only ASCII content comes through unchanged.
                for (int j = 0; j < receiveData.length; j++)
                {
                    if (receiveData[j] == 0)
                    {
                        LogUtils.i("searchLanTest", "BroadcastReceiverThread: break. j=" + String.valueOf(j));
                        break;
                    }
                    stringBuilder.append((char) (receiveData[j]));
                }
                if(GlobalConfiguration.sIsSupportOldPlatform) {
                    // indexOf == 0 means the text starts with the header. Both header-100 and
                    // header-200 replies are parsed only when the old platform is enabled.
                    if (stringBuilder.indexOf(deviceResultHeader100) == 0 || stringBuilder.indexOf(deviceResultHeader200) == 0)
                    {
                        LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> data: " + stringBuilder);
                        DeviceAsSearch device = Functions.ParseDevice(stringBuilder.toString());
                        if (device != null)
                        {
                            device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                            device.setlOnLineStatChaneTime(System.currentTimeMillis());
                            // Old-platform replies get platform type 1; header-300 replies below
                            // get Defines.DEVICE_PLATFORM_TYPE_NEW.
                            device.setPlatformType(1);
                            LogUtils.i("searchLanTest","receive device1 = "+ device.getnDevID());
                            LogUtils.i("searchLanTest","run: BroadcastReceiverThread -> 局域网搜索到的 deviceID = "+ device.getnDevID());
                            if (!devicesTable.containsKey("" + device.getnDevID()))
                            {
                                LogUtils.i("searchLanTest","receive device2 = "+ device.getnDevID());
                                if (searchId == m_nSearchID)
                                    devicesTable.put("" + device.getnDevID(), device);
                            }
                        }
                    }
                }
                // Checked independently of the old-platform block, so with both kinds of flag on,
                // both header families are accepted.
                if(GlobalConfiguration.sIsSupportNewPlatform || GlobalConfiguration.sIsSupportNewPlatformRepeater) {
                    if (stringBuilder.indexOf(deviceResultHeader300) == 0)
                    {
                        LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> data: " + stringBuilder);
                        DeviceAsSearch device = Functions.ParseDevice(stringBuilder.toString());
                        if (device != null)
                        {
                            // A header-300 reply that leaves the port at 0 gets port 8089.
                            if(device.getnPort() == 0)
                                device.setnPort(8089);
                            device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                            device.setlOnLineStatChaneTime(System.currentTimeMillis());
                            device.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                            LogUtils.i("searchLanTest","receive device1 = "+ device.getnDevID());
                            LogUtils.i("searchLanTest","run: BroadcastReceiverThread -> 局域网搜索到的 deviceID = "+ device.getnDevID());
                            if (!devicesTable.containsKey("" + device.getnDevID()))
                            {
                                LogUtils.i("searchLanTest","receive device2 = "+ device.getnDevID());
                                if (searchId == m_nSearchID)
                                    devicesTable.put("" + device.getnDevID(), device);
                            }
                        }
                    }
                }
            }

            try
            {
                // Releasing the socket and setting the field to null lets the next receiver thread
                // create and bind its own.
                if (receiveSocket != null)
                {
                    LogUtils.i("searchLanTest","run: revicer -> close socket");
                    LogUtils.i("searchLanTest","BroadcastReceiverThread: stationUDPReceiveSocket.close");
                    receiveSocket.close();
                    receiveSocket = null;
                }
            } catch (Exception err)
            {

            }
        }
    }

    /**
     * Starts a single-device search, ending any running one first. Example: with m_nSearchID at 4
     * and a search running, stopSearching makes it 5 and the increment here makes it 6; the old
     * threads (ID 4) leave their loops and release the sockets, and the new threads (ID 6) wait
     * for that before binding.
     */
    public boolean startSearching()
    {
        LogUtils.i("searchLanTest","run: startSearching");
        if (searching)
            stopSearching();

        if (devicesTable == null)
        {
            devicesTable = new Hashtable<>();
        }
        LogUtils.i("SEARCH_PUT","run: startSearching -> table clear " );
        // Cleared before the new threads start, so the table holds only replies from this search.
        devicesTable.clear();

        searching = true;
        this.m_nSearchID++;
        (new BroadcastSenderThread(this.m_nSearchID)).start();
        (new BroadcastReceiverThread(this.m_nSearchID)).start();

        return true;
    }

    /**
     * Same sequence as startSearching(), but with the repeater sender and receiver, which carry
     * the group name, config ID and sub ID out and listen on port 10019.
     */
    public boolean startSearchingRepeater(int groupConfigId, int groupSubId, String groupName)
    {
        LogUtils.i("REPEATER_TEST","run: startSearchingRepeater");
        if (searching)
            stopSearching();

        if (devicesTable == null)
        {
            devicesTable = new Hashtable<>();
        }
        LogUtils.i("SEARCH_PUT","run: startSearchingRepeater -> table clear " );
        devicesTable.clear();

        searching = true;
        this.m_nSearchID++;
        (new BroadcastSenderThreadRepeater(this.m_nSearchID, groupConfigId, groupSubId, groupName)).start();
        (new BroadcastReceiverThreadRepeater(this.m_nSearchID)).start();

        return true;
    }

    /**
     * Starts the sender/receiver pair that matches nSearchType; the stop, clear and ID steps are
     * the same as in startSearching().
     */
    public boolean startSearching(int nSearchType, int... nGroupCount)
    {
        LogUtils.i("searchLanTest","run: startSearching");
        if (searching)
            stopSearching();

        if (devicesTable == null)
        {
            devicesTable = new Hashtable<>();
        }
        LogUtils.i("SEARCH_PUT","run: startSearching type -> table clear " );
        devicesTable.clear();

        searching = true;
        this.m_nSearchID++;
        switch (nSearchType)
        {
            case TYPE_SINGLE_DEVICE: {
                BroadcastSenderThread senderThread = new BroadcastSenderThread(this.m_nSearchID);
                senderThread.start();
                BroadcastReceiverThread receiverThread = new BroadcastReceiverThread(this.m_nSearchID);
                receiverThread.start();
            }
            break;
            case TYPE_GROUP_DEVICE: {
                LogUtils.i("searchLanTest","run: 自组网局域网搜索");
                BroadcastSenderThreadGroupDevice senderThreadGroupDevice = new BroadcastSenderThreadGroupDevice(this.m_nSearchID);
                senderThreadGroupDevice.start();
                // For TYPE_GROUP_DEVICE the caller has to pass at least one nGroupCount value, or
                // this index throws ArrayIndexOutOfBoundsException; the value becomes the
                // receiver's groupType.
                BroadcastReceiverThreadGroupDevice receiverThreadGroupDevice = new BroadcastReceiverThreadGroupDevice(this.m_nSearchID,nGroupCount[0]);
                receiverThreadGroupDevice.start();
            }
            break;
            // Sends both the single-device and the group commands, and accepts binary, group and
            // single-device replies.
            case TYPE_ALL_DEVICE: {
                BroadcastSenderThreadAllDevice senderThreadAllDevice = new BroadcastSenderThreadAllDevice(this.m_nSearchID);
                senderThreadAllDevice.start();
                BroadcastReceiverThreadAllDevice receiverThreadAllDevice = new BroadcastReceiverThreadAllDevice(this.m_nSearchID);
                receiverThreadAllDevice.start();
                break;
            }
        }

        return true;
    }

    /**
     * Only retires the current search ID and clears the flag. Threads finish on their own within a
     * few hundred milliseconds, and the sockets are closed by those threads, not here;
     * devicesTable is kept.
     */
    public boolean stopSearching()
    {
        LogUtils.w("searchLanTest","run: stopSearching");
        this.m_nSearchID++;
        this.searching = false;

        return true;
    }

    public Hashtable<String,DeviceInfo> getDeviceList()
    {
        return null;
    }

    /**
     * Group sender: same send loop as BroadcastSenderThread, but the command is the group search
     * prefix followed by a random digit picked once per thread.
     */
    public class BroadcastSenderThreadGroupDevice extends Thread
    {
        public final int searchId;

        public BroadcastSenderThreadGroupDevice(int nSearchID)
        {
            this.searchId = nSearchID;
        }

        @Override
        public void run()
        {
            LogUtils.i("searchLanTest","run: BroadcastSenderThreadGroupDevice -> run 0");
            DatagramPacket stationBroadcastPacket = null;
            DatagramPacket stationAppBroadcastPacket = null;
            byte[] btSearchCommand = null;
            try
            {
                int max = 9;
                int min = 1;
                // set the destination
                btSearchCommand = (groupSearchPrefix + (int) (Math.random() * max + min)).getBytes();
                //如果有可以使用的热点ip使用热点ip，否则使用默认ip
                LogUtils.d(LAN_TAG,"BroadcastSenderThreadGroupDevice call getRouteBroadcastIp");
                String RouteBroadcastIp = getRouteBroadcastIp();
                LogUtils.d("searchLanTest","BroadcastSenderThreadGroupDevice-run: RouteBroadcastIp="+RouteBroadcastIp);
                if (!TextUtils.isEmpty(RouteBroadcastIp)) {
                    stationAppBroadcastPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                    stationAppBroadcastPacket.setData(btSearchCommand);
                    stationAppBroadcastPacket.setLength(btSearchCommand.length);
                    stationAppBroadcastPacket.setPort(10008);
                    stationAppBroadcastPacket.setAddress(InetAddress.getByName(RouteBroadcastIp));
                }
                stationBroadcastPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                stationBroadcastPacket.setData(btSearchCommand);
                stationBroadcastPacket.setLength(btSearchCommand.length);
                // Sends to port 10008, the same as the single-device sender; only the command
                // differs.
                stationBroadcastPacket.setPort(10008);
                stationBroadcastPacket.setAddress(InetAddress.getByName("255.255.255.255"));
            } catch (UnknownHostException e)
            {
                return;
            }

            // true once this thread has created the shared socket itself
            boolean bHasSearcher = false;
            boolean bLogWaiting = true;
            while (this.searchId == m_nSearchID)
            {
                // another search still holds the socket: wait until it is released
                if (broadcastSocket != null && !bHasSearcher)
                {
                    if (bLogWaiting)
                    {
                        LogUtils.i("searchLanTest","BroadcastSenderThreadGroupDevice: stationUDPBroadcastSocket != null");
                        bLogWaiting = false;
                    }
                    continue;
                }
                bLogWaiting = true;
                try
                {
                    // Socket creation, ownership and error handling follow BroadcastSenderThread.
                    if (broadcastSocket == null)
                    {
                        broadcastSocket = new DatagramSocket(null);
                        broadcastSocket.setReuseAddress(true);
                        broadcastSocket.bind(new InetSocketAddress(10008));
                        bHasSearcher = true;
                    }

                    if (broadcastSocket != null)
                    {
                        if (stationAppBroadcastPacket != null) {
                            try {
                                broadcastSocket.send(stationAppBroadcastPacket);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                LogUtils.e("SEND_EXCEPTION", "run: BroadcastSenderThreadGroupDevice -> exception: " + e.toString());
                            }
                        }

                        Thread.sleep(10);

                        if (broadcastSocket != null && stationBroadcastPacket != null)
                        {
                            broadcastSocket.send(stationBroadcastPacket);
                        }
                    }
                    Thread.sleep(100); // 0.1 second
                } catch (SocketException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThreadGroupDevice: error SocketException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (UnknownHostException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThreadGroupDevice: error UnknownHostException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (IOException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThreadGroupDevice: error IOException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                if (broadcastSocket != null)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThreadGroupDevice: stationUDPBroadcastSocket.close");
                    broadcastSocket.close();
                    broadcastSocket = null;
                }
            } catch (Exception err)
            {

            }
        }
    }

    /**
     * Group receiver: listens on port 10009 and stores only replies that start with
     * searchResultPrefix200, filtered by groupType.
     */
    public class BroadcastReceiverThreadGroupDevice extends Thread
    {
        public final int searchId;
        public final int groupType;

        /**
         * Keeps groupType at 0, which selects the default branch below and keeps every parsed
         * group device.
         */
        public BroadcastReceiverThreadGroupDevice(int nSearchID)
        {
            this.groupType = 0;
            this.searchId = nSearchID;
        }

        public BroadcastReceiverThreadGroupDevice(int nSearchID,int groupType)
        {
            this.searchId = nSearchID;
            this.groupType = groupType;
        }

        @Override
        public void run()
        {
            if (devicesTable == null)
            {
                devicesTable = new Hashtable();
            }
            // Same buffer, zeroing, timeout and socket handover rules as BroadcastReceiverThread;
            // unlike that thread, this one has no binary-reply path.
            byte[] receiveData = new byte[4096];
            LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadGroupDevice -> run 0");
            // true once this thread has created the shared socket itself
            boolean bHasSearcher = false;
            boolean bLogWaiting = true;
            while (this.searchId == m_nSearchID)
            {
                // another search still holds the socket: wait until it is released
                if (receiveSocket != null && !bHasSearcher)
                {
                    if (bLogWaiting)
                    {
                        LogUtils.i("searchLanTest", "BroadcastReceiverThreadGroupDevice: stationUDPReceiveSocket != null");
                        bLogWaiting = false;
                    }
                    continue;
                }
                bLogWaiting = true;
                LogUtils.i("searchLanTest","run: BroadcastReceiverThreadGroupDevice -> run -> while");

                Arrays.fill(receiveData, (byte)0);
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                try
                {
                    if (receiveSocket == null)
                    {
                        receiveSocket = new DatagramSocket(null);
                        receiveSocket.setReuseAddress(true);
                        receiveSocket.bind(new InetSocketAddress(10009));
                        receiveSocket.setReceiveBufferSize(16 * 1024); // 16k recv buffer.
                        receiveSocket.setSoTimeout(200);
                        bHasSearcher = true;
                    }

                    if (receiveSocket != null)
                    {
                        receiveSocket.receive(receivePacket);
                    }
                    LogUtils.i("searchLanTest","run: BroadcastReceiverThreadGroupDevice -> receive " + receivePacket.getData().length);
                } catch (SocketTimeoutException err)
                {
                    try
                    {
                        Thread.sleep(100);
                    } catch (InterruptedException e1)
                    {
                        LogUtils.i("searchLanTest","run: revice2 -> exception = " + err);
                    }
                    continue;
                } catch (IOException e)
                {
                    break;
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                StringBuilder stringBuilder = new StringBuilder();
                LogUtils.i("searchLanTest","run: BroadcastReceiverThreadGroupDevice -> Search Recv: size = "+receivePacket.getData().length);
                // Reply text ends at the first zero byte of the zero-filled buffer.
                for (int j = 0; j < receiveData.length; j++)
                {
                    if (receiveData[j] == 0)
                    {
                        LogUtils.i("searchLanTest", "BroadcastReceiverThread: break");
                        break;
                    }
                    stringBuilder.append((char) (receiveData[j]));
                }
                if(GlobalConfiguration.sIsSupportOldPlatform) {
                    // Group replies are accepted only when the old platform is enabled; parsing
                    // goes through Functions.ParseGroupDevice.
                    if (stringBuilder.indexOf(searchResultPrefix200) == 0) {
                        DeviceAsSearch device = Functions.ParseGroupDevice(stringBuilder.toString());
                        if (device != null) {
                            LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadGroupDevice -> receive -> groupType = " + groupType + ", device:  " + device.getnDevID());
                            // Example: with groupType 100 a device of type 5 is dropped, with 101
                            // only type 5 is kept, and with 0 or any other value every parsed
                            // device is kept.
                            switch (groupType) {
                                case 100:       //套装
                                    if (device.getnDeviceType() != 5) {
                                        device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                                        device.setlOnLineStatChaneTime(System.currentTimeMillis());
                                        LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadGroupDevice -> 套装设备 receive put device to table: " + device.getnDevID());
                                        if (!devicesTable.containsKey("" + device.getnDevID())) {
                                            LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadGroupDevice -> 添加套装设备 device: " + device.getnDevID());
                                            // Generation check before storing, as in the other
                                            // receivers.
                                            if (searchId == m_nSearchID)
                                                devicesTable.put("" + device.getnDevID(), device);
                                        }
                                    }
                                    break;
                                case 101:       //单品
                                    if (device.getnDeviceType() == 5) {
                                        device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                                        device.setlOnLineStatChaneTime(System.currentTimeMillis());
                                        LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadGroupDevice -> 单品中继设备 receive put device to table: " + device.getnDevID());
                                        if (!devicesTable.containsKey("" + device.getnDevID())) {
                                            LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadGroupDevice -> 添加单品中继设备 device: " + device.getnDevID());
                                            if (searchId == m_nSearchID)
                                                devicesTable.put("" + device.getnDevID(), device);
                                        }
                                    }
                                    break;
                                default:
                                    device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                                    device.setlOnLineStatChaneTime(System.currentTimeMillis());
                                    LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadGroupDevice -> receive put device to table: " + device.getnDevID());
                                    if (!devicesTable.containsKey("" + device.getnDevID())) {
                                        LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadGroupDevice -> device: " + device.getnDevID());
                                        if (searchId == m_nSearchID)
                                            devicesTable.put("" + device.getnDevID(), device);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

            try
            {
                if (receiveSocket != null)
                {
                    LogUtils.i("searchLanTest","run: revicer -> close socket");
                    LogUtils.i("searchLanTest","BroadcastReceiverThread: stationUDPReceiveSocket.close");
                    receiveSocket.close();
                    receiveSocket = null;
                }
            } catch (Exception err)
            {

            }
        }
    }

    /**
     * All-device sender: each cycle sends up to four packets about 10 ms apart, in this order:
     * route single, route group, limited-broadcast single, limited-broadcast group. The two route
     * packets are skipped when no route broadcast address is known.
     */
    public class BroadcastSenderThreadAllDevice extends Thread
    {
        public final int searchId;

        public BroadcastSenderThreadAllDevice(int nSearchID)
        {
            this.searchId = nSearchID;
        }

        @Override
        public void run()
        {
            LogUtils.i("searchLanTest","run: BroadcastSenderThreadAllDevice -> run 0");
            DatagramPacket stationBroadcastPacket = null;
            DatagramPacket stationAppBroadcastPacket = null;
            DatagramPacket stationBroadcastPacket_Group = null;
            DatagramPacket stationAppBroadcastPacket_Group = null;
            byte[] btSearchCommand = null;
            byte[] btSearchCommand_Group = null;
            try
            {
                // set the destination
                btSearchCommand = searchCommand.getBytes();
                int max = 9;
                int min = 1;
                // The group command gets a digit from 1 to 9 chosen once for this thread, as in
                // BroadcastSenderThreadGroupDevice.
                btSearchCommand_Group = (groupSearchPrefix + (int) (Math.random() * max + min)).getBytes();
                //如果有可以使用的热点ip使用热点ip，否则使用默认ip
                LogUtils.d(LAN_TAG,"BroadcastSenderThreadAllDevice call getRouteBroadcastIp");
                String RouteBroadcastIp = getRouteBroadcastIp();
                LogUtils.d("searchLanTest","BroadcastSenderThreadAllDevice-run: RouteBroadcastIp="+RouteBroadcastIp);
                if (!TextUtils.isEmpty(RouteBroadcastIp)) {
                    stationAppBroadcastPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                    stationAppBroadcastPacket.setData(btSearchCommand);
                    stationAppBroadcastPacket.setLength(btSearchCommand.length);
                    stationAppBroadcastPacket.setPort(10008);
                    stationAppBroadcastPacket.setAddress(InetAddress.getByName(RouteBroadcastIp));

                    stationAppBroadcastPacket_Group = new DatagramPacket(packetBuffer, packetBuffer.length);
                    stationAppBroadcastPacket_Group.setData(btSearchCommand_Group);
                    stationAppBroadcastPacket_Group.setLength(btSearchCommand_Group.length);
                    stationAppBroadcastPacket_Group.setPort(10008);
                    stationAppBroadcastPacket_Group.setAddress(InetAddress.getByName(RouteBroadcastIp));
                }
                stationBroadcastPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                stationBroadcastPacket.setData(btSearchCommand);
                stationBroadcastPacket.setLength(btSearchCommand.length);
                stationBroadcastPacket.setPort(10008);
                stationBroadcastPacket.setAddress(InetAddress.getByName("255.255.255.255"));

                stationBroadcastPacket_Group = new DatagramPacket(packetBuffer, packetBuffer.length);
                stationBroadcastPacket_Group.setData(btSearchCommand_Group);
                stationBroadcastPacket_Group.setLength(btSearchCommand_Group.length);
                stationBroadcastPacket_Group.setPort(10008);
                stationBroadcastPacket_Group.setAddress(InetAddress.getByName("255.255.255.255"));
            } catch (UnknownHostException e)
            {
                return;
            }

            // true once this thread has created the shared socket itself
            boolean bHasSearcher = false;
            boolean bLogWaiting = true;
            while (this.searchId == m_nSearchID)
            {
                // another search still holds the socket: wait until it is released
                if (broadcastSocket != null && !bHasSearcher)
                {
                    if (bLogWaiting)
                    {
                        LogUtils.i("searchLanTest","BroadcastSenderThreadAllDevice: stationUDPBroadcastSocket != null");
                        bLogWaiting = false;
                    }
                    continue;
                }
                bLogWaiting = true;
                try
                {
                    if (broadcastSocket == null)
                    {
                        broadcastSocket = new DatagramSocket(null);
                        broadcastSocket.setReuseAddress(true);
                        broadcastSocket.bind(new InetSocketAddress(10008));
                        bHasSearcher = true;
                    }

                    if (broadcastSocket != null)
                    {
                        if (stationAppBroadcastPacket != null) {
                            try {
                                broadcastSocket.send(stationAppBroadcastPacket);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                LogUtils.e("SEND_EXCEPTION", "run: BroadcastSenderThreadAllDevice -> exception: " + e.toString());
                            }
                        }

                        Thread.sleep(10);

                        try {
                            if (broadcastSocket != null && stationAppBroadcastPacket_Group != null) {
                                broadcastSocket.send(stationAppBroadcastPacket_Group);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            LogUtils.e("SEND_EXCEPTION", "run: BroadcastSenderThreadAllDevice group -> exception: " + e.toString());
                        }

                        Thread.sleep(10);

                        // Errors on the two limited-broadcast sends go to the outer catches, which
                        // close the socket, set the field to null and skip the rest of the cycle.
                        if (broadcastSocket != null && stationBroadcastPacket != null)
                        {
                            broadcastSocket.send(stationBroadcastPacket);
                        }

                        Thread.sleep(10);

                        if (broadcastSocket != null && stationBroadcastPacket_Group != null)
                        {
                            broadcastSocket.send(stationBroadcastPacket_Group);
                        }

                        LogUtils.i("searchLanTest","BroadcastSenderThreadAllDevice: send success.");
                    }
                    // One full cycle is three 10 ms gaps plus this 100 ms pause, about 130 ms plus
                    // send time.
                    Thread.sleep(100); // 0.1 second
                } catch (SocketException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThreadAllDevice: error SocketException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (UnknownHostException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThreadAllDevice: error UnknownHostException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (IOException e)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThreadAllDevice: error IOException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                if (broadcastSocket != null)
                {
                    LogUtils.i("searchLanTest","BroadcastSenderThreadAllDevice: stationUDPBroadcastSocket.close");
                    broadcastSocket.close();
                    broadcastSocket = null;
                }
            } catch (Exception err)
            {

            }
        }
    }

    /**
     * All-device receiver: combines the binary sub-device path of BroadcastReceiverThread, the
     * group replies and the single-device text headers.
     */
    public class BroadcastReceiverThreadAllDevice extends Thread
    {
        public final int searchId;

        public BroadcastReceiverThreadAllDevice(int nSearchID)
        {
            this.searchId = nSearchID;
        }

        @Override
        public void run()
        {
            if (devicesTable == null)
            {
                devicesTable = new Hashtable();
            }
            // Buffer handling, receive timeout, socket handover and exit rules match
            // BroadcastReceiverThread.
            byte[] receiveData = new byte[4096];
            LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> run 0");
            // true once this thread has created the shared socket itself
            boolean bHasSearcher = false;
            boolean bLogWaiting = true;
            while (this.searchId == m_nSearchID)
            {
                // another search still holds the socket: wait until it is released
                if (receiveSocket != null && !bHasSearcher)
                {
                    if (bLogWaiting)
                    {
                        LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice: stationUDPReceiveSocket != null");
                        bLogWaiting = false;
                    }
                    continue;
                }
                bLogWaiting = true;
                LogUtils.i("searchLanTest","run: BroadcastReceiverThreadAllDevice -> run -> while");

                Arrays.fill(receiveData, (byte)0);
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                try
                {
                    if (receiveSocket == null)
                    {
                        receiveSocket = new DatagramSocket(null);
                        receiveSocket.setReuseAddress(true);
                        receiveSocket.bind(new InetSocketAddress(10009));
                        receiveSocket.setReceiveBufferSize(16 * 1024); // 16k recv buffer.
                        receiveSocket.setSoTimeout(200);
                        bHasSearcher = true;
                    }

                    if (receiveSocket != null)
                    {
                        receiveSocket.receive(receivePacket);
                    }
                    LogUtils.i("searchLanTest","run: BroadcastReceiverThreadAllDevice -> receive " + receivePacket.getData().length);
                } catch (SocketTimeoutException err)
                {
                    try
                    {
                        Thread.sleep(100);
                    } catch (InterruptedException e1)
                    {
                        LogUtils.i("searchLanTest","run: BroadcastReceiverThreadAllDevice -> revice2 -> exception = " + err);
                    }
                    continue;
                } catch (IOException e)
                {
                    break;
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                StringBuilder stringBuilder = new StringBuilder();
                LogUtils.i("searchLanTest","run: BroadcastReceiverThreadAllDevice -> Search Recv: size = "+receivePacket.getData().length);
                byte[] data = receivePacket.getData();
                // As in BroadcastReceiverThread, data.length is the 4096-byte buffer size, not the
                // size of the datagram.
                if (data.length >= 512)
                {
                    int nCMD = Functions.BytesToInt(data, 0);
                    LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> nCMD = " +nCMD);
                    if(GlobalConfiguration.sIsSupportOldPlatform) {
                        if (nCMD == 1280)   // 0x0500
                        {
                            LanSearchResult result = Functions.parseResult(data);
                            LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> result = " + result);
                            if (result != null && result.getnSubDeviceCount() > 0) {
                                for (int j = result.getnSubDeviceCount() - 1; j >= 0; j--) {
                                    int nDeviceID = result.getSubDeviceID(j);
                                    // Sub-device IDs of zero or below are skipped.
                                    if (nDeviceID <= 0 || nDeviceID >= 99999999999L)
                                        continue;
                                    int nDeviceConfig = result.getnConfigID();
                                    String strDeviceIP = result.getStrIP();
                                    int nPort = result.getnPort();
                                    int nDeviceType = 0;
                                    int nSaveType = Defines.SERVER_SAVE_TYPE_SEARCH;
                                    String DevSN = nDeviceID + ".nvdvr.net";
                                    DeviceAsSearch device = new DeviceAsSearch(nDeviceType, nDeviceID, nDeviceConfig, "", strDeviceIP, nPort, "admin", "", "A:B:C:D:E", DevSN, nSaveType);
                                    device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                                    device.setlOnLineStatChaneTime(System.currentTimeMillis());
                                    LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> device = " + device);
                                    if (!devicesTable.containsKey("" + device.getnDevID())) {
                                        // The generation check keeps late replies out of a newer
                                        // search's table.
                                        if (searchId == m_nSearchID)
                                            devicesTable.put("" + device.getnDevID(), device);
                                    }
                                }
                            }
                        }
                    }
                }
                for (int j = 0; j < receiveData.length; j++)
                {
                    if (receiveData[j] == 0)
                    {
                        LogUtils.i("searchLanTest", "BroadcastReceiverThreadAllDevice: break. j=" + String.valueOf(j));
                        break;
                    }
                    stringBuilder.append((char) (receiveData[j]));
                }
                if(GlobalConfiguration.sIsSupportOldPlatform) {
                    // Group replies are tried first; the single-device headers are checked only
                    // when the text does not start with searchResultPrefix200.
                    if (stringBuilder.indexOf(searchResultPrefix200) == 0)   //自组网设备
                    {
                        LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice ->（自组网设备) data: " + stringBuilder);
                        DeviceAsSearch device = Functions.ParseGroupDevice(stringBuilder.toString());
                        if (device != null) {
                            device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                            device.setlOnLineStatChaneTime(System.currentTimeMillis());
                            LogUtils.i("searchLanTest", "receive device:  " + device.getnDevID());
                            if (!devicesTable.containsKey("" + device.getnDevID())) {
                                LogUtils.i("searchLanTest", "receive put device to table: " + device.getnDevID());
                                LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadAllDevice -> device: " + device.getnDevID());
                                if (searchId == m_nSearchID)
                                    devicesTable.put("" + device.getnDevID(), device);
                            }
                        }
                    } else if (GlobalConfiguration.sIsSupportOldPlatform && (stringBuilder.indexOf(deviceResultHeader100) == 0 || stringBuilder.indexOf(deviceResultHeader200) == 0)) {
                        //单品设备
                        LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice ->(单品设备) data: " + stringBuilder);
                        DeviceAsSearch device = Functions.ParseDevice(stringBuilder.toString());
                        if (device != null) {
                            device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                            device.setlOnLineStatChaneTime(System.currentTimeMillis());
                            // Same marking as in BroadcastReceiverThread: online state, time of
                            // change, and platform type 1.
                            device.setPlatformType(1);
                            LogUtils.i("searchLanTest","receive device1 = "+ device.getnDevID());
                            LogUtils.i("searchLanTest","run: BroadcastReceiverThreadAllDevice -> 局域网搜索到的 deviceID = "+ device.getnDevID());
                            if (!devicesTable.containsKey("" + device.getnDevID())) {
                                LogUtils.i("searchLanTest","receive device2 = "+ device.getnDevID());
                                LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadAllDevice 2 -> device: " + device.getnDevID());
                                if (searchId == m_nSearchID)
                                    devicesTable.put("" + device.getnDevID(), device);
                            }
                        }
                    }
                }
                if(GlobalConfiguration.sIsSupportNewPlatform || GlobalConfiguration.sIsSupportNewPlatformRepeater) {
                    // Header-300 replies are accepted under either new-platform flag, independent
                    // of the old-platform block above.
                    if (stringBuilder.indexOf(deviceResultHeader300) == 0) {
                        //单品设备
                        LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice ->(单品设备) data: " + stringBuilder);
                        DeviceAsSearch device = Functions.ParseDevice(stringBuilder.toString());
                        if (device != null) {
                            // A port of 0 becomes 8089, as in BroadcastReceiverThread.
                            if(device.getnPort() == 0)
                                device.setnPort(8089);
                            device.setnOnLineStat(DeviceLanUDPScanner.TYPE_GROUP_REPEATER);
                            device.setlOnLineStatChaneTime(System.currentTimeMillis());
                            device.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                            LogUtils.i("searchLanTest","receive device1 = "+ device.getnDevID());
                            LogUtils.i("searchLanTest","run: BroadcastReceiverThreadAllDevice -> 局域网搜索到的 deviceID = "+ device.getnDevID());
                            if (!devicesTable.containsKey("" + device.getnDevID())) {
                                LogUtils.i("searchLanTest", "receive device2 = " + device.getnDevID());
                                LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadAllDevice 2 -> device: " + device.getnDevID());
                                if (searchId == m_nSearchID)
                                    devicesTable.put("" + device.getnDevID(), device);
                            }
                        }
                    }
                }
            }

            try
            {
                // Releases the receive socket so that the next search's receiver can bind port
                // 10009.
                if (receiveSocket != null)
                {
                    LogUtils.i("searchLanTest","run: revicer -> close socket");
                    LogUtils.i("searchLanTest","BroadcastReceiverThread: stationUDPReceiveSocket.close");
                    receiveSocket.close();
                    receiveSocket = null;
                }
            } catch (Exception err)
            {

            }
        }
    }

    /**
     * Returns null when there is no scanner or no table, and an empty list when the search found
     * nothing; callers have to handle both.
     */
    public static ArrayList<DeviceInfo> getDevicesList()
    {
        ArrayList<DeviceInfo> devList = null;

        if (instance != null && instance.devicesTable != null)
        {
            devList = new ArrayList<>();
            Object[] objList = instance.devicesTable.values().toArray();
            // Builds the list in reverse of the values() array; Hashtable iteration order is
            // unspecified, so the list has no defined order.
            for (int i = objList.length - 1; i >= 0; i--)
            {
                devList.add((DeviceInfo) objList[i]);
            }
        }

        return devList;
    }

    /**
     * Same as getDevicesList(), but the entries are typed as DeviceAsSearch.
     */
    public static ArrayList<DeviceAsSearch> getDevicesList2()
    {
        ArrayList<DeviceAsSearch> devList = null;

        if (instance != null && instance.devicesTable != null)
        {
            devList = new ArrayList<>();
            Object[] objList = instance.devicesTable.values().toArray();
            for (int i = objList.length - 1; i >= 0; i--)
            {
                devList.add((DeviceAsSearch) objList[i]);
            }
        }

        return devList;
    }

    /**
     * Keeps only devices whose config ID equals nType. Example: with entries of config IDs 2, 3
     * and 2 and nType 2, two devices are returned; with no match the list is empty, not null.
     */
    public static ArrayList<DeviceInfo> getDevicesList(int nType)
    {
        ArrayList<DeviceInfo> devList = null;

        if (instance != null && instance.devicesTable != null)
        {
            devList = new ArrayList<>();
            Object[] objList = instance.devicesTable.values().toArray();
            for (int i = objList.length - 1; i >= 0; i--)
            {
                DeviceAsSearch device = (DeviceAsSearch) objList[i];
                if (device != null && device.getnConfigId() == nType)
                    devList.add((DeviceInfo) objList[i]);
            }
        }

        return devList;
    }
    /**
     * Returns 0 when no scanner exists yet, otherwise the -1, -2 or device-count result of
     * checkSearchStat().
     */
    public static int checkSearchList()
    {
        if (instance != null)
            return instance.checkSearchStat();
        return 0; //still not start search
    }

    /**
     * Returns 0 when no scanner exists yet, otherwise the result of checkSearchStat(int).
     */
    public static int checkSearchList(int nType)
    {
        if (instance != null)
        {
            int bResult = instance.checkSearchStat(nType);
            return bResult;
        }
        return 0; //still not start search
    }

    /**
     * Unlike checkSearchStat(), which returns a count, this reports presence: -1 when not
     * searching, -2 with no table, 1 as soon as one device has config ID nType, otherwise 0. An
     * empty table also gives 0.
     */
    public int checkSearchStat(int nType)
    {
        if (!searching)
            return -1;

        if (devicesTable == null)
            return -2;
        if (devicesTable.size() > 0)
        {
            Object[] objList = devicesTable.values().toArray();
            for (int i = objList.length - 1; i >= 0; i--)
            {
                DeviceAsSearch device = (DeviceAsSearch) objList[i];
                if (device != null && device.getnConfigId() == nType)
                {
                    return 1; //some device in list
                }
            }
        }
        return 0; //no matching device
    }

    /**
     * Typed variant of startSearchingDevices(). When a search is already running, nSearchType and
     * nGroupCount are ignored, the running search continues, and only the start count rises.
     */
    public static boolean startSearchingDevices(int nSearchType, int... nGroupCount)
    {
        synchronized(DeviceLanUDPScanner.class)
        {
            if (instance == null)
            {
                instance = new DeviceLanUDPScanner();
            }

            boolean bResult = false;

            if (instance != null)
            {
                bResult = true;
                if (!instance.searching)
                    instance.startSearching(nSearchType, nGroupCount);

                searchStartCount = searchStartCount + 1;
            }

            LogUtils.i("searchLanTest","startSearchingDevices -> bResult = "+bResult);
            return bResult;
        }
    }

    /**
     * Retires the current search ID so every running thread leaves its loop, but leaves searching
     * true and the start count as they are. The shared scanner has to exist before this is called.
     */
    public static void reset()
    {
        instance.m_nSearchID++;
    }

    /**
     * Repeater sender: sends the group name, config ID and sub ID as one command to port 10018
     * from the socket bound to local port 10008.
     */
    public class BroadcastSenderThreadRepeater extends Thread
    {
        public final int searchId;
        public final int groupConfigId;
        public final int groupSubId;
        public final String groupName;

        public BroadcastSenderThreadRepeater(int nSearchID,int groupConfigId,int groupSubId, String groupName)
        {
            this.searchId = nSearchID;
            this.groupConfigId = groupConfigId;
            this.groupSubId =groupSubId;
            this.groupName = groupName;
        }

        @Override
        public void run()
        {
            LogUtils.i("REPEATER_TEST","run: BroadcastSenderThreadRepeater -> run 0");
            DatagramPacket stationBroadcastPacket = null;
            DatagramPacket stationAppBroadcastPacket = null;
            byte[] btSearchCommand = null;
            try
            {
                // set the destination
                String broadcastCMD = "NVGROUP" + "^" + groupName + "^" + groupConfigId + "^" + groupSubId;
                LogUtils.e("REPEATER_TEST", "run: BroadcastSenderThreadRepeater -> broadcastCMD: " + broadcastCMD);
                btSearchCommand = broadcastCMD.getBytes();
                //如果有可以使用的热点ip使用热点ip，否则使用默认ip
                LogUtils.d(LAN_TAG,"BroadcastSenderThreadRepeater call getRouteBroadcastIp");
                String RouteBroadcastIp = getRouteBroadcastIp();
                LogUtils.d("searchLanTest","BroadcastSenderThreadRepeater-run: RouteBroadcastIp="+RouteBroadcastIp);
                if (!TextUtils.isEmpty(RouteBroadcastIp)) {
                    stationAppBroadcastPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                    stationAppBroadcastPacket.setData(btSearchCommand);
                    stationAppBroadcastPacket.setLength(btSearchCommand.length);
                    // Destination port 10018, not the 10008 used by the search senders; replies
                    // are expected on port 10019.
                    stationAppBroadcastPacket.setPort(10018);
                    stationAppBroadcastPacket.setAddress(InetAddress.getByName(RouteBroadcastIp));
                }
                stationBroadcastPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                stationBroadcastPacket.setData(btSearchCommand);
                stationBroadcastPacket.setLength(btSearchCommand.length);
                stationBroadcastPacket.setPort(10018);
                stationBroadcastPacket.setAddress(InetAddress.getByName("255.255.255.255"));
            } catch (UnknownHostException e)
            {
                return;
            }

            // true once this thread has created the shared socket itself
            boolean bHasSearcher = false;
            boolean bLogWaiting = true;
            while (this.searchId == m_nSearchID)
            {
                // another search still holds the socket: wait until it is released
                if (broadcastSocket != null && !bHasSearcher)
                {
                    if (bLogWaiting)
                    {
                        LogUtils.i("REPEATER_TEST","run: BroadcastSenderThreadRepeater -> stationUDPBroadcastSocket != null");
                        bLogWaiting = false;
                    }
                    continue;
                }
                bLogWaiting = true;
                try
                {
                    if (broadcastSocket == null)
                    {
                        broadcastSocket = new DatagramSocket(null);
                        broadcastSocket.setReuseAddress(true);
                        broadcastSocket.bind(new InetSocketAddress(10008));
                        bHasSearcher = true;
                    }

                    if (broadcastSocket != null)
                    {
                        if (stationAppBroadcastPacket != null) {
                            // Only IOException is caught here; any other exception from this send
                            // goes to the outer catches below.
                            try {
                                broadcastSocket.send(stationAppBroadcastPacket);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        Thread.sleep(10);

                        if (broadcastSocket != null && stationBroadcastPacket != null)
                        {
                            broadcastSocket.send(stationBroadcastPacket);
                        }
                    }
                    Thread.sleep(100); // 0.1 second
                } catch (SocketException e)
                {
                    LogUtils.i("REPEATER_TEST","run: BroadcastSenderThreadRepeater -> error SocketException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (UnknownHostException e)
                {
                    LogUtils.i("REPEATER_TEST","run: BroadcastSenderThreadRepeater -> error UnknownHostException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (IOException e)
                {
                    LogUtils.i("REPEATER_TEST","run: BroadcastSenderThreadRepeater -> error IOException " + e.toString());
                    try
                    {
                        if (broadcastSocket != null)
                            broadcastSocket.close();
                    } catch (Exception err)
                    {

                    }
                    broadcastSocket = null;
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                if (broadcastSocket != null)
                {
                    LogUtils.i("REPEATER_TEST","run: BroadcastSenderThreadRepeater -> stationUDPBroadcastSocket.close");
                    broadcastSocket.close();
                    broadcastSocket = null;
                }
            } catch (Exception err)
            {

            }
        }
    }

    /**
     * Repeater receiver: listens on port 10019 and stores devices from replies that contain
     * "NVGROUPRESULT^".
     */
    public class BroadcastReceiverThreadRepeater extends Thread
    {
        public final int searchId;

        public BroadcastReceiverThreadRepeater(int nSearchID)
        {
            this.searchId = nSearchID;
        }

        @Override
        public void run()
        {
            if (devicesTable == null)
            {
                devicesTable = new Hashtable();
            }
            // Same buffer zeroing, 200 ms timeout and socket handover rules as the other
            // receivers, on its own port.
            byte[] receiveData = new byte[4096];
            LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> run 0");
            // true once this thread has created the shared socket itself
            boolean bHasSearcher = false;
            boolean bLogWaiting = true;
            while (this.searchId == m_nSearchID)
            {
                // another search still holds the socket: wait until it is released
                if (receiveSocket != null && !bHasSearcher)
                {
                    if (bLogWaiting)
                    {
                        LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> stationUDPReceiveSocket != null");
                        bLogWaiting = false;
                    }
                    continue;
                }
                bLogWaiting = true;
                LogUtils.i("REPEATER_TEST","run: BroadcastReceiverThreadRepeater -> run -> while");

                Arrays.fill(receiveData, (byte)0);
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                try
                {
                    if (receiveSocket == null)
                    {
                        receiveSocket = new DatagramSocket(null);
                        receiveSocket.setReuseAddress(true);
                        // Port 10019 is the reply port for the repeater command sent to 10018.
                        receiveSocket.bind(new InetSocketAddress(10019));
                        receiveSocket.setReceiveBufferSize(16 * 1024); // 16k recv buffer.
                        receiveSocket.setSoTimeout(200);
                        bHasSearcher = true;
                    }

                    if (receiveSocket != null)
                    {
                        receiveSocket.receive(receivePacket);
                    }
                    LogUtils.i("REPEATER_TEST","run: BroadcastReceiverThreadRepeater -> receive " + receivePacket.getData().length);
                } catch (SocketTimeoutException err)
                {
                    try
                    {
                        Thread.sleep(100);
                    } catch (InterruptedException e1)
                    {
                        LogUtils.i("REPEATER_TEST","run: BroadcastReceiverThreadRepeater -> revice2 -> exception = " + err);
                    }
                    continue;
                } catch (IOException e)
                {
                    break;
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                }

                StringBuilder stringBuilder = new StringBuilder();
                LogUtils.i("REPEATER_TEST","run: BroadcastReceiverThreadRepeater -> Search Recv: size = "+receivePacket.getData().length);
                byte[] data = receivePacket.getData();
                LogUtils.e("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> receiveData: " + data.toString());
                // Reply text ends at the first zero byte, one char per byte.
                for (int j = 0; j < receiveData.length; j++)
                {
                    if (receiveData[j] == 0)
                    {
                        LogUtils.i("REPEATER_TEST", "BroadcastReceiverThread: break");
                        break;
                    }
                    stringBuilder.append((char) (receiveData[j]));
                }

                LogUtils.e("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> str: " + stringBuilder);
                String str = stringBuilder.toString();
                // Uses contains rather than a prefix test, so the marker may appear anywhere in
                // the reply; no platform flag is checked on this path.
                if (str.contains("NVGROUPRESULT^"))
                {
                    DeviceAsSearch device = Functions.ParseRepeater(stringBuilder.toString());
                    if (device != null)
                    {
                        LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> receive device:  " +device.getnDevID());
                        if (!devicesTable.containsKey("" + device.getnDevID()))
                        {
                            LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> receive put device to table: " + device.getnDevID());
                            // A reply that arrives after the search ID has moved on is logged and
                            // dropped.
                            if (this.searchId == m_nSearchID)
                            {
                                LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadRepeater -> nSearchID == m_nReceiverThreadID -> device: " + device.getnDevID());
                                devicesTable.put("" + device.getnDevID(), device);
                            } else
                            {
                                LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadRepeater -> nSearchID != m_nReceiverThreadID not put!!! -> device: " + device.getnDevID());
                            }
                        }
                    }
                }
            }

            try
            {
                // Releasing the socket lets a later repeater or search receiver bind its port.
                if (receiveSocket != null)
                {
                    LogUtils.i("REPEATER_TEST","run: BroadcastReceiverThreadRepeater -> stationUDPReceiveSocket.close");
                    receiveSocket.close();
                    receiveSocket = null;
                }
            } catch (Exception err)
            {

            }
        }
    }

    public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException
    {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if(dhcpInfo == null)
        {
            return InetAddress.getByName("255.255.255.255");
        } else
        {
            int broadcast = dhcpInfo.ipAddress & dhcpInfo.netmask | ~dhcpInfo.netmask;
            byte[] quads = new byte[4];

            // DhcpInfo ints hold the first octet in the lowest byte, so shifting by 8·k for k =
            // 0..3 gives the octets in address order. Example: the int 0xFF01A8C0 gives C0, A8,
            // 01, FF, which is 192.168.1.255.
            for(int k = 0; k < 4; ++k)
                quads[k] = (byte)(broadcast >> 8 * k & 255);

            return InetAddress.getByAddress(quads);
        }
    }

    /**
     * Cache for getRouteBroadcastIp: while the flag is false, the last found address in ip is
     * reused without scanning the interfaces.
     */
    public static boolean sIsNeedGetIPInfo = true;
    public static String ip = "";
    //设置是否需要重新获取网络设置
    public static void setNeedGetIPInfo(){
        // Only sets the flag; the interface scan runs lazily on the next getRouteBroadcastIp call,
        // which happens when a sender thread starts.
        sIsNeedGetIPInfo = true;
    }
    /**
     * 获取sdk网络设置信息
     */
    public static String getRouteBroadcastIp() {
        try {
            LogUtils.i(LAN_TAG,"getRouteBroadcastIp sIsNeedGetIPInfo = "+sIsNeedGetIPInfo);
            if(sIsNeedGetIPInfo) {
                // Cleared before the scan, so an exception during the scan is not retried until
                // setNeedGetIPInfo is called again; later calls return whatever ip held before.
                sIsNeedGetIPInfo = false;
                LogUtils.i(LAN_TAG,"getRouteBroadcastIp get ip info!!!");
                String temp = "";
                // Sets a JVM-wide system property, so it affects every later socket the process
                // creates, not just this scan.
                System.setProperty("java.net.preferIPv4Stack", "true");
                Enumeration<NetworkInterface> enume = NetworkInterface.getNetworkInterfaces();
                while (enume != null && enume.hasMoreElements()) {
                    //依次取出网卡
                    NetworkInterface nif = enume.nextElement();
                    if (nif.isLoopback()) {
                        continue;// 跳过回环地址
                    }
                    // Every non-loopback interface address with a broadcast address overwrites ip,
                    // so the last one in enumeration order wins. When none has one, ip keeps its
                    // previous value, which starts as "".
                    for(InterfaceAddress interfaceAddress : nif.getInterfaceAddresses()){
                        if(interfaceAddress.getBroadcast() != null){
                            temp = interfaceAddress.getBroadcast().toString().substring(1);
                            ip = temp;
                        }
                    }
                }
            }
            LogUtils.i(LAN_TAG,"getRouteBroadcastIp ip: "+ip);
        }
        catch (Throwable e)
        {
            // Rethrows any throwable unchanged, including checked ones, through sneakyThrow; the
            // throw keyword here only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
        return ip ;
    }

    // rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as is;
        // because T is inferred as RuntimeException at the call site, callers need no throws
        // clause for checked exceptions.
        throw (T) thrown;
    }

}
