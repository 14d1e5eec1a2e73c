/*
 * Tests the MQTT helper singleton in four areas: replies fed to the broker callback MqttHelper$4,
 * the payload cipher of MessagePayloadTools, the credential store MqttAuthStore, and a round trip
 * through a broker on the mqtt.port port. connectAccount sets up account 456, registers device
 * 81234567 with its random key, and adds a broker entry to the shared mqttInfoList under
 * stateLock; disconnect removes that entry again. Calls waiting for a reply are keyed by a mid
 * from incrementAndGetmThreadId, and a reply completes its call once. The broker test waits with
 * within, since the broker and the clients answer on their own threads.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnoto.sdk.tools.MessagePayloadTools;

import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** MQTT helper: device replies reaching the waiting call, the payload cipher, the stored broker credentials, and the real broker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttTest {
    private static final int DEVICE_ID = 81234567;
    private static final String RAND_KEY = "rk-81234567";
    /**
     * The topic order the device uses for its replies: user first, then device.
     */
    private static final String REPLY_TOPIC = "UID456/CID" + DEVICE_ID + "/call";

    private MqttHelper helper;
    private MqttHelper.MqttHelperInfo info;
    private MqttHelper$4 broker;

    @Before
    public void connectAccount() {
        helper = MqttHelper.getInstance();
        // getInstance returns the same helper to every test, so anything added to it here outlives
        // the test unless removed.
        helper.createMqtt(456, "token", RuntimeEnvironment.getApplication());
        // RAND_KEY is the key the device encrypts with, and the helper decrypts this device's
        // replies with it.
        helper.addDeviceMqInfoMapItem(DEVICE_ID, new MqttHelper.DeviceMqInfo(5, RAND_KEY, 0, 0));
        info = new MqttHelper.MqttHelperInfo(new ArrayList<>(), "ssl://broker.test:8883");
        synchronized (helper.stateLock) {
            helper.mqttInfoList.add(info);
        }
        // the callback the helper binds to a broker connection
        broker = new MqttHelper$4(helper, new MqttHelper.MqttAuthRequest(info, helper.authCache.getGeneration()), null,
                helper.mqttInfoList.indexOf(info));
    }

    @After
    public void disconnect() {
        synchronized (helper.stateLock) {
            // The list is shared through the singleton, so the entry has to be removed or it stays
            // in the list for the next test.
            helper.mqttInfoList.remove(info);
        }
    }

    /** A wake-up reply as the device sends it on REPLY_TOPIC, encrypted with key. */
    private static MqttMessage wakeUpReply(int mid, int code, String key) throws Exception {
        String text = "{\"call\":2,\"mid\":" + mid + ",\"ctx\":{\"id\":" + mid + ",\"result\":{\"code\":" + code + "}}}";
        // Built with the user ID first and the device ID second, matching REPLY_TOPIC; the helper
        // can read it only when key matches the device's key.
        return new MqttMessage(MessagePayloadTools.newMessageLoad("UID456", "CID" + DEVICE_ID, key, (byte) 0, (byte) 0, 0, 0, text));
    }

    @Test
    public void wakeUpReplyCompletesTheWaitingCallOnce() throws Exception {
        // A fresh mid for each test keeps one test's waiting call from catching another test's
        // reply.
        int mid = MqttHelper.incrementAndGetmThreadId();
        List<Integer> results = new ArrayList<>();
        helper.putMqttCallInterfaceMap(results::add, mid);

        broker.messageArrived(REPLY_TOPIC, wakeUpReply(mid, 1000, RAND_KEY));
        // The same reply arrives twice: the first completes the call and the second has no effect,
        // so the list holds a single 0.
        broker.messageArrived(REPLY_TOPIC, wakeUpReply(mid, 1000, RAND_KEY));

        // Device code 1000 reaches the caller as 0.
        assertEquals(Collections.singletonList(0), results);
    }

    /** A camera may number its wake-up reply with the time in milliseconds, past an int. */
    @Test
    public void wakeUpReplyNumberedByTheClockCompletesTheCall() throws Exception {
        int mid = MqttHelper.incrementAndGetmThreadId();
        List<Integer> results = new ArrayList<>();
        helper.putMqttCallInterfaceMap(results::add, mid);
        // ctx.id 1583978570161 does not fit in an int, yet the reply must still complete the call
        // whose mid it carries.
        String text = "{\"call\":2,\"mid\":" + mid + ",\"ctx\":{\"id\":1583978570161,\"result\":{\"code\":1000}}}";

        broker.messageArrived(REPLY_TOPIC, new MqttMessage(MessagePayloadTools.newMessageLoad("UID456", "CID" + DEVICE_ID, RAND_KEY, (byte) 0, (byte) 0, 0, 0, text)));

        assertEquals(Collections.singletonList(0), results);
    }

    @Test
    public void refusedOrForeignRepliesDoNotSucceed() throws Exception {
        int refused = MqttHelper.incrementAndGetmThreadId();
        int foreign = MqttHelper.incrementAndGetmThreadId();
        List<Integer> results = new ArrayList<>();
        helper.putMqttCallInterfaceMap(results::add, refused);
        helper.putMqttCallInterfaceMap(results::add, foreign);

        broker.messageArrived(REPLY_TOPIC, wakeUpReply(refused, 1107, RAND_KEY));
        // encrypted with another device's key: unreadable, the call keeps waiting
        broker.messageArrived(REPLY_TOPIC, wakeUpReply(foreign, 1000, "rk-other"));

        // Code 1107 reaches the caller as -1, and the unreadable reply calls nothing.
        assertEquals(Collections.singletonList(-1), results);
        // The call for the foreign reply stays registered, still waiting.
        assertTrue(helper.getMqttCallInterfaceMap().containsKey(foreign));
    }

    @Test
    public void payloadOpensOnlyWithDeviceKeyInTopicOrder() throws Exception {
        String text = "{\"call\":5,\"mid\":9}";
        byte[] payload = MessagePayloadTools.newMessageLoad("CID" + DEVICE_ID, "UID456", RAND_KEY, (byte) 0, (byte) 0, 0, 0, text);
        // The first byte of the payload names the cipher used.
        assertEquals(MessagePayloadTools.AES128_CBC_PCKS7, payload[0]);
        assertEquals(text, MessagePayloadTools.DecryptDeviceCipherText(payload, "CID/CID" + DEVICE_ID + "/UID/UID456/call", RAND_KEY));
        assertNotEquals(text, MessagePayloadTools.DecryptDeviceCipherText(payload, "CID/CID" + DEVICE_ID + "/UID/UID456/call", "rk-other"));
        // Decryption depends on the topic as well as the key, so the right key still fails when
        // the topic lists user and device the other way round.
        assertNotEquals(text, MessagePayloadTools.DecryptDeviceCipherText(payload, "UID456/CID" + DEVICE_ID + "/call", RAND_KEY));
    }

    @Test
    public void storedCredentialsLastUntilExpiryAndOnlyForTheirAccount() {
        MqttAuthStore store = new MqttAuthStore(RuntimeEnvironment.getApplication());
        HashMap<String, MqttAuthCache.Entry> entries = new HashMap<>();
        entries.put("wake-a", new MqttAuthCache.Entry("ssl://a.test:8883", "c1", "u", "p", 150));
        entries.put("wake-b", new MqttAuthCache.Entry("ssl://b.test:8883", "c2", "u", "p", 200));
        store.saveEntries(5, entries, 100);

        // Saved at second 100 and read at second 150: wake-a, which expires at 150, is dropped,
        // and wake-b, which expires at 200, is kept.
        HashMap<String, MqttAuthCache.Entry> loaded = store.loadEntries(5, 150);
        // an entry is expired at its own second
        assertEquals(Collections.singleton("wake-b"), loaded.keySet());
        assertEquals("ssl://b.test:8883", loaded.get("wake-b").brokerUrl);
        // another account's read wipes the store
        assertTrue(store.loadEntries(6, 150).isEmpty());
        // The read for account 6 wiped the store, so account 5 now finds nothing.
        assertTrue(store.loadEntries(5, 150).isEmpty());
    }

    @Test
    public void damagedStoreIsDiscardedWhole() {
        MqttAuthStore store = new MqttAuthStore(RuntimeEnvironment.getApplication());
        // The second entry has only an endpoint and none of the other fields, which makes the
        // saved session damaged.
        store.preferences.edit().putString("session_v2", "{\"version\":2,\"account_uid\":5,\"entries\":["
                + "{\"endpoint\":\"w1\",\"broker_url\":\"ssl://a.test\",\"client_id\":\"c\",\"user\":\"u\",\"pass\":\"p\",\"expired_seconds\":900},"
                + "{\"endpoint\":\"w2\"}]}").commit();
        // The one bad entry discards the valid first entry as well, and the key is removed from
        // the preferences.
        assertTrue(store.loadEntries(5, 100).isEmpty());
        assertFalse(store.preferences.contains("session_v2"));
    }

    /** Polls up to 10 s (the broker and the clients answer on their own threads). */
    private static void within(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails with the name of the awaited condition once 10 s have passed.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    @Test
    public void realBrokerCarriesCameraStateToObserverAndHangUpToCamera() throws Exception {
        // The port comes from the mqtt.port system property, 18883 by default; a broker must be
        // listening there.
        String brokerUrl = "tcp://127.0.0.1:" + System.getProperty("mqtt.port", "18883");
        MqttHelper.MqttHelperInfo node = new MqttHelper.MqttHelperInfo(new ArrayList<>(Collections.singletonList("CID" + DEVICE_ID)), "mq-login.test:8443");
        int position;
        synchronized (helper.stateLock) {
            helper.mqttInfoList.add(node);
            position = helper.mqttInfoList.indexOf(node);
        }
        // Puts the device at the node's position so its topics go through this connection.
        helper.addDeviceMqInfoMapItem(DEVICE_ID, new MqttHelper.DeviceMqInfo(5, RAND_KEY, position, 0));
        // credentials the MQ login handed out before, still valid: no login call
        helper.authCache.putEntry(456, node.url, helper.authCache.getGeneration(),
                new MqttAuthCache.Entry(brokerUrl, "UID456", "u", "p", System.currentTimeMillis() / 1000 + 600), System.currentTimeMillis() / 1000);
        // Synchronized because the observer runs on the client's thread while this thread reads
        // the list.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        ObserverHelper.Observer observer = (id, o) -> events.add(id + " " + o);
        ObserverHelper.getDefault().register(observer);
        // the camera's side of the broker
        org.eclipse.paho.mqttv5.client.MqttClient camera = new org.eclipse.paho.mqttv5.client.MqttClient(brokerUrl, "CID" + DEVICE_ID,
                new org.eclipse.paho.mqttv5.client.persist.MemoryPersistence());
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        try {
            camera.connect();
            // The camera listens on the topic the app sends calls on and decrypts each message
            // with the device key.
            camera.subscribe(new org.eclipse.paho.mqttv5.common.MqttSubscription[]{new org.eclipse.paho.mqttv5.common.MqttSubscription(
                    "CID/CID" + DEVICE_ID + "/UID/UID456/call", 1)}, new org.eclipse.paho.mqttv5.client.IMqttMessageListener[]{
                    (topic, message) -> heard.add(MessagePayloadTools.DecryptDeviceCipherText(message.getPayload(), topic, RAND_KEY))});
            helper.subscribeDeviceStatus(position).connect(position);
            // Waits until the helper is connected and the wildcard status subscription has been
            // sent.
            within("the status topic subscribed", () -> helper.isConnected(position)
                    && node.getSubTopicFilters().get("UID/UID456/CID/+/status").sent);

            // kept by the broker, as a camera's state is
            camera.publish("UID/UID456/CID/CID" + DEVICE_ID + "/status", "{\"online\":0}".getBytes(), 1, true);
            // The observer receives the state with scid, the device ID, added to it.
            within("the state posted", () -> events.contains(ObserverHelper.ID_DEVICE_STATUS + " {\"online\":0,\"scid\":" + DEVICE_ID + "}"));

            // Sends a hang-up for call 77; the camera must hear it decrypted with act 2 and callid
            // 77.
            helper.publishNewCallHangup(DEVICE_ID, 77, 456, MqttHelper.incrementAndGetmThreadId(), position).connect(position);
            within("the hang-up heard", () -> !heard.isEmpty());
            assertTrue(heard.get(0), heard.get(0).contains("\"act\":2,\"callid\":77"));
        } finally {
            ObserverHelper.getDefault().unregister(observer);
            // An empty retained publish clears the kept state on the broker, so later runs do not
            // receive it.
            camera.publish("UID/UID456/CID/CID" + DEVICE_ID + "/status", new byte[0], 1, true);
            camera.disconnect();
            camera.close();
            // Closes the helper's connection at this position before the node is taken out of the
            // shared list.
            helper.close(position, false);
            synchronized (helper.stateLock) {
                helper.mqttInfoList.remove(node);
            }
        }
    }
}
