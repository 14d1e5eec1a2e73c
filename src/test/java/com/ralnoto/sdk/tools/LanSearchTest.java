package com.ralnoto.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.LanSearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** LAN search: the scanner's receiver turns the devices' text replies into search results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanSearchTest {

    @Test
    public void receiverListsDevicesThatAnswer() throws Exception {
        DeviceLanUDPScanner scanner = DeviceLanUDPScanner.getScanner();
        synchronized (DeviceScanner.class) {
            // the app's own searches (the device list's, which a test on Wi-Fi leaves running) take turns on the scanner
            // through DeviceScanner: this one waits for its turn and for their sockets to close
            scanner.stopSearching();
            while (scanner.receiveSocket != null) {
                Thread.yield();
            }
            CountDownLatch stored = new CountDownLatch(2);
            scanner.devicesTable = new Hashtable<Object, Object>() {
                @Override
                public synchronized Object put(Object key, Object value) {
                    Object old = super.put(key, value);
                    stored.countDown();
                    return old;
                }
            };
            scanner.searching = true;
            // only the receiving half runs: the replies below are the devices' answers
            scanner.new BroadcastReceiverThread(++scanner.m_nSearchID).start();
            try (DatagramSocket device = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
                long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
                while ((scanner.receiveSocket == null || !scanner.receiveSocket.isBound()) && System.nanoTime() < deadline) {
                    Thread.yield();
                }
                for (String reply : new String[]{
                        "NVDEVRESULT^100^12345678^7^Cam^192.168.1.9^8800^AA:BB:CC:DD:EE:01^1",
                        // a second answer from the same device: the first one stays
                        "NVDEVRESULT^100^12345678^7^Cam^192.168.1.99^8800^AA:BB:CC:DD:EE:01^1",
                        "NVDEVRESULT^300^81234567^9^New^192.168.1.10^0^AA:BB:CC:DD:EE:02^0"}) {
                    byte[] data = reply.getBytes();
                    device.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 10009));
                }
                assertTrue(stored.await(10, TimeUnit.SECONDS));
            } finally {
                scanner.stopSearching();
            }
        }
        Map<Integer, DeviceAsSearch> found = new HashMap<>();
        for (DeviceAsSearch device : DeviceLanUDPScanner.getDevicesList2()) {
            found.put(device.getnDevID(), device);
        }
        DeviceAsSearch oldDevice = found.get(12345678);
        assertEquals("192.168.1.9", oldDevice.getStrIP());
        assertEquals(8800, oldDevice.getnPort());
        assertEquals(1, oldDevice.getPlatformType());
        DeviceAsSearch newDevice = found.get(81234567);
        // new-platform replies may give port 0: the device's default port is used
        assertEquals(8089, newDevice.getnPort());
        assertEquals(Defines.DEVICE_PLATFORM_TYPE_NEW, newDevice.getPlatformType());
    }

    @Test
    public void searchEndsWhenItsThreadIsInterrupted() throws Exception {
        // the BLE way ends its LAN search by interrupting the thread once the cloud has found the camera:
        // the search ends then and its thread is still marked interrupted, not scanning on for 24 s
        long[] ended = new long[1];
        boolean[] interrupted = new boolean[1];
        Thread search = new Thread(() -> {
            DeviceScanner.getDeviceListFromLan();
            interrupted[0] = Thread.currentThread().isInterrupted();
            ended[0] = System.nanoTime();
        });
        synchronized (DeviceScanner.class) {
            // a search of the app's own still running ends first: they take turns
            search.start();
        }
        Thread.sleep(500);
        long asked = System.nanoTime();
        search.interrupt();
        search.join(TimeUnit.SECONDS.toMillis(30));
        assertTrue(interrupted[0]);
        assertTrue(ended[0] - asked < TimeUnit.SECONDS.toNanos(5));
    }

    @Test
    public void malformedRepliesAreDropped() {
        assertNull(Functions.ParseDevice("NVDEVRESULT^100^12345678^7^Cam^192.168.1.9^8800^AA:BB"));
        assertNull(Functions.ParseDevice("NVDEVRESULT^100^12345x78^7^Cam^192.168.1.9^8800^AA:BB^1"));
        assertNull(Functions.ParseDevice("NVDEVRESULT^100^0^7^Cam^192.168.1.9^8800^AA:BB^1"));
        assertNull(Functions.ParseGroupDevice("NVDEVRESULT^200^5^7^Cam^192.168.1.9^AA:BB^1^9^x^0"));
        DeviceAsSearch repeater = Functions.ParseRepeater("\u0001\u0002NVGROUPRESULT^100^345^2^Hub^10.0.0.2^8800^AA:BB");
        assertNotNull(repeater);
        assertEquals(345, repeater.getnDevID());
    }

    @Test
    public void binaryReplyReadsLittleEndianAndOnlyTheSubDevicesItHolds() {
        byte[] data = new byte[52];
        Functions.IntToBytes(0x0500, data, 0);
        Functions.IntToBytes(0x01020304, data, 8);
        System.arraycopy("10.0.0.7".getBytes(), 0, data, 20, 8);
        Functions.IntToBytes(8800, data, 36);
        Functions.IntToBytes(5, data, 40);
        Functions.IntToBytes(111, data, 44);
        Functions.IntToBytes(222, data, 48);
        LanSearchResult result = Functions.parseResult(data);
        assertEquals(0x01020304, result.getnDeviceID());
        assertEquals(0x04, data[8]);
        assertEquals("10.0.0.7", result.getStrIP());
        assertEquals(8800, result.getnPort());
        assertEquals(2, result.getnSubDeviceCount());
        assertEquals(222, result.getSubDeviceID(1));
    }
}
