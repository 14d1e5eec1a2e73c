/*
 * Exercises the SDK's setting classes against peers that answer as cameras. A DevicePeer takes
 * JSON requests over the settings channel that LoginHelper keeps open (new platform). A PacketPeer
 * answers binary packets, either sent directly or through a media-server address. A shadow Camera
 * keeps old-platform state from one request to the next. New-platform tests open their channel
 * with session(), and closeChannel closes it and resets sAppMode after every test. Binary tests
 * check the result and fixed offsets of the captured request, including a password sealed first
 * with the shared random key and then with a per-request key.
 */
package com.ralnoto.sdk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoto.sdk.DevicePeer;
import com.ralnoto.sdk.PacketPeer;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Device settings on a new-platform camera: reading data points, their encodings, and writing them back; and
 * on an old-platform camera (the stand-in on the shelf) over its settings port, by password or by login handle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {
    /**
     * One 32-byte key is given to the handle, to the config socket and to the DevicePeer, so the
     * SDK and the peer work with the same key on the channel.
     */
    private static final byte[] SESSION_KEY = "0123456789abcdef0123456789ABCDEF".getBytes();

    @After
    public void closeChannel() {
        // Closing the channel here means each test's session() registers a fresh connection.
        // sAppMode is reset because one write test sets it to 1.
        LoginHelper.closeDeviceConfigSocket(false);
        GlobalDefines.sAppMode = 0;
    }

    /**
     * The handle's sid 3 and key match the last two arguments given to setDeviceConfigSocket, and
     * its device id is the one device() uses.
     */
    private static LoginHandle session(DevicePeer device) throws Exception {
        LoginHandle handle = new LoginHandle();
        handle.setnDeviceID(81234567);
        handle.setPver(5);
        handle.setSid(3);
        handle.setsKey(SESSION_KEY);
        // the setting login leaves this channel open for later requests
        LoginHelper.setDeviceConfigSocket(device.connect(), false, SESSION_KEY, 3);
        return handle;
    }

    private static DeviceInfo device() {
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(81234567);
        device.setDevAbility(new IoTDevAbility());
        return device;
    }

    /** Answers each point of a request with its value, or 1114 (not supported) when the camera has none; code is the reply's result. */
    private static Function<JSONObject, List<JSONObject>> camera(Map<Long, Object> values, int code) {
        // A read request lists bare ids, while a write request lists objects with a dpid. Only
        // reads of a known point get a value back; writes get just the dpid and the per-point
        // code.
        return request -> {
            try {
                JSONArray asked = request.getJSONObject("params").getJSONArray("dplist");
                JSONArray results = new JSONArray();
                for (int i = 0; i < asked.length(); i++) {
                    Object point = asked.get(i);
                    long dpid = point instanceof JSONObject ? ((JSONObject) point).getLong("dpid") : ((Number) point).longValue();
                    Object value = values.get(dpid);
                    JSONObject result = new JSONObject().put("dpid", dpid).put("code", value != null ? 1000 : 1114);
                    results.put(value != null && !(point instanceof JSONObject) ? result.put("value", value) : result);
                }
                // code is the result of the whole reply, separate from the per-point codes 1000
                // and 1114.
                return Collections.singletonList(DevicePeer.reply(request, code, new JSONObject().put("dplist_result", results)));
            } catch (Exception e) {
                // Function cannot throw checked exceptions, so JSON errors are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        };
    }

    @Test
    public void readingSettingsFillsConfigFromDevicePoints() throws Exception {
        // Only the version and the SSID are known; every other point asked for comes back 1114.
        try (DevicePeer camera = new DevicePeer(SESSION_KEY, camera(Map.of(
                Protocol.DPID_BASIC_DEV_VERSION_INFO, "V5.1.2",
                Protocol.DPID_NET_WIFI_STA_SSID, "home"), 1000))) {
            LoginHandle handle = session(camera);
            DeviceConfigInfo info = DeviceConfigSetting.getDeviceConfigureNewPlatformFromMQ(device(), handle, LoginHelper.getDeviceConfigSocket());

            // Most points were refused, yet the read is 256, so a refused point alone does not
            // fail the read.
            assertEquals(256, info.getnResult());
            assertEquals("V5.1.2", info.getmVersionInfo().getStrAPPVersion());
            assertEquals("home", info.getmNetworkInfo().getStrWifiName());
            // points go out at most ten a request, each one once
            Set<Long> asked = new HashSet<>();
            int total = 0;
            for (JSONObject request : camera.requests) {
                JSONArray dplist = request.getJSONObject("params").getJSONArray("dplist");
                assertTrue(dplist.length() <= 10);
                for (int i = 0; i < dplist.length(); i++) {
                    // A read sends bare ids, so getLong reads each entry directly.
                    asked.add(dplist.getLong(i));
                }
                total += dplist.length();
            }
            // DST is asked for even though this camera does not know it.
            assertTrue(asked.contains(Protocol.DPID_DST));
            // If any id had gone out twice, or in two requests, total would exceed the set's size.
            assertEquals(asked.size(), total);
        }
    }

    @Test
    public void devicePointsFollowTheirEncodings() {
        // Six points: one refused (1114), one with code 1116, the rest 1000. The values are what
        // the camera would send: hhmm time zone, SD status, a capacity string and a record-mode
        // bit field.
        String points = "[{\"dpid\":" + Protocol.DPID_TIMEZONE + ",\"code\":1000,\"value\":-530},"
                + "{\"dpid\":" + Protocol.DPID_DST + ",\"code\":1114,\"value\":1},"
                + "{\"dpid\":" + Protocol.DPID_SD_STATUS + ",\"code\":1000,\"value\":2},"
                + "{\"dpid\":" + Protocol.DPID_SD_CAPACITY + ",\"code\":1000,\"value\":\"29000|12000|0\"},"
                + "{\"dpid\":" + Protocol.DPID_RECORD_MODE + ",\"code\":1000,\"value\":11},"
                + "{\"dpid\":" + Protocol.DPID_NET_WIFI_STA_SSID + ",\"code\":1116,\"value\":\"x\"}]";
        List<GetConfigResultJsonParse.Data.PObject> list = new Gson().fromJson(points,
                new TypeToken<List<GetConfigResultJsonParse.Data.PObject>>() { }.getType());
        // parseDeviceConfig works on the list alone, so no channel is needed here.
        DeviceConfigInfo info = DeviceConfigSetting.parseDeviceConfig(new DeviceConfigInfo(), list);

        assertEquals(256, info.getnResult());
        DateTimeConfigInfo time = info.getmDateTimeInfo();
        // hhmm keeps the sign on both parts
        assertEquals(-5, time.getnTimeZoneIndex());
        // -530 read as hhmm gives -5 and -30, the same as Java's -530 / 100 and -530 % 100.
        assertEquals(-30, time.getnTimeOffset());
        // a refused point records its code and leaves its value as it was
        assertEquals(1114, time.getDstResultCode());
        assertEquals(new DateTimeConfigInfo().getDst(), time.getDst());
        RecordConfigInfo record = info.getmRecordInfo();
        // SD status 2 shows up as nRecordStat -12.
        assertEquals(-12, record.getnRecordStat());
        // The capacity string splits on '|': the first part, 29000, is the disk size and the
        // second, 12000, is the space remaining.
        assertEquals(29000, record.getnDiskSize());
        assertEquals(12000, record.getnDiskRemainSize());
        // Record mode 11 is binary 1011: bit 0 gives auto record, bit 1 alarm record, and bit 3
        // retrench recording, read back as 1.
        assertTrue(record.isbAutoRecord() && record.isbAlarmRecord());
        assertEquals(1, record.getRetrenchRecordEnable());
        // The only network point came back with code 1116, and no network info is built.
        assertNull(info.getmNetworkInfo());
    }

    @Test
    public void readIsRejectedOnRefusalOrMismatchedReply() throws Exception {
        List<Long> points = new ArrayList<>(Collections.singletonList(Protocol.DPID_TIMEZONE));
        // Every point is unknown, and the reply as a whole carries 1104, which is returned
        // unchanged as the result.
        try (DevicePeer camera = new DevicePeer(SESSION_KEY, camera(Map.of(), 1104))) {
            LoginHandle handle = session(camera);
            assertEquals(1104, DeviceConfigSetting.getConfigInfoFromNewMqPlatform(false, 1, handle, points, LoginHelper.getDeviceConfigSocket()).getnResult());
        }
        // a reply to another request id is not taken as the answer
        Function<JSONObject, List<JSONObject>> answer = camera(Map.of(Protocol.DPID_TIMEZONE, 800), 1000);
        // The answer is built as usual, and then its id is raised by one, so it no longer matches
        // the request.
        try (DevicePeer camera = new DevicePeer(SESSION_KEY, request -> {
            JSONObject reply = answer.apply(request).get(0);
            try {
                return Collections.singletonList(reply.put("id", request.getInt("id") + 1));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        })) {
            LoginHandle handle = session(camera);
            DeviceConfigInfo info = DeviceConfigSetting.getConfigInfoFromNewMqPlatform(false, 1, handle, points, LoginHelper.getDeviceConfigSocket());
            // The time-zone value 800 in the unmatched reply is never parsed, so no date-time info
            // appears.
            assertEquals(-257, info.getnResult());
            assertNull(info.getmDateTimeInfo());
        }
    }

    @Test
    public void writingRecordSettingsSendsEncodedPoints() throws Exception {
        // Closing the channel after the test sets sAppMode back to 0.
        GlobalDefines.sAppMode = 1;
        RecordConfigInfo record = new RecordConfigInfo();
        record.setbAutoRecord(true);
        record.setRetrenchRecordEnable(1);
        record.setnFrameSize(1001);
        record.setnFullRecordOP(1300);
        // The record becomes write points, which are objects holding a dpid and the value to set.
        List<JSONObject> points = DeviceConfigSetting.createRecordConfigPidList(record);
        // All four record points are known, so each is answered 1000.
        Map<Long, Object> all = Map.of(Protocol.DPID_RECORD_MODE, 1, Protocol.DPID_RECORD_QUALITY, 1,
                Protocol.DPID_RECORD_AUDIO, 1, Protocol.DPID_RECORD_LOOP, 1);
        try (DevicePeer camera = new DevicePeer(SESSION_KEY, camera(all, 1000))) {
            assertEquals(256, DeviceConfigSetting.setConfigInfoNewPlatform(device(), session(camera), points).getnResult());

            // Only the first request is read; with every point accepted, no second one is
            // expected.
            JSONArray sent = camera.requests.get(0).getJSONObject("params").getJSONArray("dplist");
            Map<Long, Object> values = new java.util.HashMap<>();
            for (int i = 0; i < sent.length(); i++) {
                values.put(sent.getJSONObject(i).getLong("dpid"), sent.getJSONObject(i).get("value"));
            }
            // auto record (bit 0) and retrench recording (bit 3); frame size 1001 is quality 2
            assertEquals(9, values.get(Protocol.DPID_RECORD_MODE));
            assertEquals(2, values.get(Protocol.DPID_RECORD_QUALITY));
            // Audio was never enabled on the record, so it goes out false.
            assertEquals(false, values.get(Protocol.DPID_RECORD_AUDIO));
            assertEquals(true, values.get(Protocol.DPID_RECORD_LOOP));
        }
        // one refused point fails the write as partial, which is tried three times
        try (DevicePeer camera = new DevicePeer(SESSION_KEY, camera(Map.of(Protocol.DPID_RECORD_MODE, 1), 1000))) {
            // Three of the four points come back 1114. Each try gets the same answer, so after
            // three requests the result is 2001.
            assertEquals(2001, DeviceConfigSetting.setConfigInfoNewPlatform(device(), session(camera), points).getnResult());
            assertEquals(3, camera.requests.size());
        }
    }

    /** Answers each action with result code 1000 and the given output. */
    private static Function<JSONObject, List<JSONObject>> action(JSONObject out) {
        // The output goes under out, next to code 1000, in the reply to any action.
        return request -> {
            try {
                return Collections.singletonList(DevicePeer.reply(request, 1000, new JSONObject().put("out", out)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static DeviceInfo linkageDevice() {
        DeviceInfo device = device();
        // The linkage calls get pver 5 from the device, alongside the session handle's pver 5.
        device.setPver(5);
        return device;
    }

    @Test
    public void linkageObjectWithoutScheduleOrAreaIsRead() throws Exception {
        // motion detection with neither a schedule nor linkage areas: the camera leaves both blocks out
        JSONObject motion = new JSONObject().put("id", 1).put("pintv", 60)
                .put("asnd", new JSONArray().put(0).put(0)).put("sw", new JSONArray().put(1).put(31));
        AlarmV3ConfigInfo abilities = new AlarmV3ConfigInfo();
        // Anonymous objects are marked supported in the abilities passed in.
        abilities.setSupportAnymousObject(true);
        try (DevicePeer camera = new DevicePeer(SESSION_KEY, action(new JSONObject().put("objs", new JSONArray().put(motion))))) {
            List<AlarmActionLinkageConfigObjectInfo> objects = AlarmActionLinkageConfigObjectSetting
                    .getAlarmActionLinkageConfigObjectInfoList(abilities, linkageDevice(), session(camera));
            assertEquals(1, objects.size());
            // The push interval is read from pintv.
            assertEquals(60, objects.get(0).getPushInterval());
            // 0: no limit reported, so the time-period page keeps its own
            assertEquals(0, objects.get(0).getMaxPeriod());
        }
    }

    @Test
    public void promptSoundForNoDetectionIsAnswered() throws Exception {
        // a prompt sound whose target is none of the ids goes out with an empty id list, and the camera answers none
        try (DevicePeer camera = new DevicePeer(SESSION_KEY, action(new JSONObject().put("objs", new JSONArray())))) {
            // A single default object and an empty id list go out; the reply's empty objs must
            // give an empty result, not fail.
            AlarmActionLinkageConfigObjectSetting.ObjectReslut objects = AlarmActionLinkageConfigObjectSetting.setSound(
                    Collections.singletonList(new AlarmActionLinkageConfigObjectInfo()), linkageDevice(), session(camera), new ArrayList<>());
            assertTrue(objects.getObj().isEmpty());
        }
        // The app-trigger variant follows the same path, with apps in place of objs.
        try (DevicePeer camera = new DevicePeer(SESSION_KEY, action(new JSONObject().put("apps", new JSONArray())))) {
            AlarmActionLinkageConfigAppTrigSetting.AppResult apps = AlarmActionLinkageConfigAppTrigSetting.setSound(
                    Collections.singletonList(new AlarmActionLinkageConfigAppTrigInfo()), linkageDevice(), session(camera), new ArrayList<>());
            assertTrue(apps.getApps().isEmpty());
        }
    }

    /** The device and handle as an old-platform setting login leaves them: the camera's LAN address and settings port. */
    private static DeviceInfo lanDevice(Camera camera, String password) {
        // The camera's id, the loopback address and its settings port, with the user admin and
        // whichever password the test is trying.
        return new DeviceInfo(0, camera.id, "cam", "127.0.0.1", camera.settings.port(), "admin", password, "", Defines.SERVER_SAVE_TYPE_ADD);
    }

    /**
     * A handle as a successful old-platform login leaves it: result 256, the camera's id, the
     * setting version and the handle number, in the LAN. In these tests version 1 goes by password
     * and version 3 by handle.
     */
    private static LoginHandle lanLogin(Camera camera, int version, int handle) {
        LoginHandle login = new LoginHandle();
        login.setnResult(256);
        login.setnDeviceID(camera.id);
        login.setVersion(version);
        login.setlHandle(handle);
        login.setbInLan(true);
        login.setStrLanIP("127.0.0.1");
        login.setnPort(camera.settings.port());
        return login;
    }

    /** A setting login through the SDK, as the app makes it: the camera gives the handle and its settings port. */
    private static LoginHandle settingLogin(Camera camera, String password) {
        // The login goes to the shadow Camera, which hands out the handle that later handle-based
        // calls must carry.
        LoginHandle login = LoginHelper.login(RuntimeEnvironment.getApplication(), lanDevice(camera, password), Defines.LOGIN_FOR_SETTING);
        assertEquals(256, login.getnResult());
        return login;
    }

    @Test
    public void oldPlatformCameraChecksPasswordAndHandle() {
        // Registers the camera under its id with the password right; its state lasts across the
        // calls below.
        Camera camera = Camera.put(81234001, "right");
        // by password (setting version 1): a wrong one is refused with its reason
        assertEquals(-261, DeviceDateTimeSetting.getDateTimeConfig(lanDevice(camera, "wrong"), lanLogin(camera, 1, 0)).getnResult());
        assertEquals(256, DeviceDateTimeSetting.getDateTimeConfig(lanDevice(camera, "right"), lanLogin(camera, 1, 0)).getnResult());
        // by handle: one the camera did not hand out at a login asks for a new login
        LoginHandle login = settingLogin(camera, "right");
        // One past the issued handle, with version 3, is a handle this camera never gave.
        LoginHandle stale = lanLogin(camera, 3, (int) login.getlHandle() + 1);
        // Both the alarm read and the whole-configuration read answer -276 to the unknown handle.
        assertEquals(-276, DeviceAlarmSetting.getAlarmConfig(lanDevice(camera, "right"), stale).getnResult());
        assertEquals(-276, DeviceConfigSetting.getDeviceConfigure(lanDevice(camera, "right"), stale).getnResult());
        // a new password set through the handle replaces the old one
        assertEquals(256, DeviceAccountSetting.setAccountConfig(lanDevice(camera, "right"), "admin", "n3w", 0, login).getnResult());
        // After the change, the old password is refused again with -261, and the new one is
        // accepted.
        assertEquals(-261, DeviceDateTimeSetting.getDateTimeConfig(lanDevice(camera, "right"), lanLogin(camera, 1, 0)).getnResult());
        assertEquals(256, DeviceDateTimeSetting.getDateTimeConfig(lanDevice(camera, "n3w"), lanLogin(camera, 1, 0)).getnResult());
    }

    @Test
    public void oldPlatformSettingsAreReadBackAsSet() {
        Camera camera = Camera.put(81234002, "pw");
        DeviceInfo device = lanDevice(camera, "pw");
        LoginHandle login = settingLogin(camera, "pw");
        AlarmConfigInfo alarm = new AlarmConfigInfo();
        alarm.setHasAlarmConfig(true);
        alarm.setbMainAlarmSwitch(true);
        alarm.setbMotionAlarmSwitch(false);
        // An empty area list still makes a valid alarm write.
        alarm.setAlarmAreaList(new ArrayList<>());
        assertEquals(256, DeviceAlarmSetting.setAlarmConfig(device, alarm, login).getnResult());
        AlarmConfigInfo read = DeviceAlarmSetting.getAlarmConfig(device, login);
        assertTrue(read.isbMainAlarmSwitch());
        assertFalse(read.isbMotionAlarmSwitch());

        // set by password, read back by handle in the whole configuration
        assertEquals(256, DeviceDateTimeSetting.setDateTimeConfig(device, "2025-7-4 09:30:00", 0, true, -5, lanLogin(camera, 1, 0)).getnResult());
        DeviceConfigInfo config = DeviceConfigSetting.getDeviceConfigure(device, login);
        assertEquals(256, config.getnResult());
        // The camera pads the month and day. The time is compared only to the tens of minutes, so
        // the clock moving on between write and read does not fail the check.
        assertTrue(config.getmDateTimeInfo().getStrTime().startsWith("2025-07-04 09:3"));
        assertEquals(-5, config.getmDateTimeInfo().getnTimeZoneIndex());
        // The alarm switch set earlier shows up again in the whole configuration.
        assertTrue(config.getAlarmInfo().isbMainAlarmSwitch());

        // record (alarm recording only, without sound) and the extra parameters come back the same way
        assertEquals(256, DeviceRecordSetting.setRecordConfig(device, false, true, 0, 1002, 1001, login).getnResult());
        // The parameters come from the configuration just read. Only the volume and PIR
        // sensitivity change, so every other field is written back as the camera already has it.
        DeviceXParam param = config.getDeviceXParam();
        param.setSpeakerVol(35);
        param.setnPIRSensitivity(2);
        // setDeviceParam returns the result code itself rather than an info object.
        assertEquals(256, DeviceParamSetting.setDeviceParam(device, param, login, false));
        // The configuration is read again; config above still holds the values from before these
        // writes.
        config = DeviceConfigSetting.getDeviceConfigure(device, login);
        assertFalse(config.getmRecordInfo().isbAutoRecord());
        assertTrue(config.getmRecordInfo().isbAlarmRecord());
        assertEquals(1002, config.getmRecordInfo().getnFrameSize());
        assertFalse(config.getmRecordInfo().isAudioEnable());
        assertEquals(35, config.getDeviceXParam().getSpeakerVol());
        assertEquals(2, config.getDeviceXParam().getnPIRSensitivity());
    }

    /** A camera with no LAN address, reached only through its media server (a peer that answers 244, done). */
    private static com.ralnoto.sdk.custom.DeviceInfo serverOnlyDevice(PacketPeer server) {
        // An empty LAN address with the media-server address and the peer's port. The calls below
        // then have only the server route.
        return new com.ralnoto.sdk.custom.DeviceInfo(0, 81234003, "cam", "", 8800, "admin", "pw", "",
                Defines.SERVER_SAVE_TYPE_ADD, "127.0.0.1", server.port());
    }

    /**
     * A 412-byte answer: 244 in its first int and 1001 at offset 4; the rest is zero.
     */
    private static byte[] oneKeyAlarmDone(byte[] request) {
        byte[] answer = new byte[412];
        Functions.IntToBytes(244, answer, 0);
        Functions.IntToBytes(1001, answer, 4);
        return answer;
    }

    @Test
    public void oneKeyAlarmWithoutLanAddressGoesThroughTheServer() throws Exception {
        // The handle carries only the setting version, with no handle number and no LAN address.
        LoginHandle login = new LoginHandle();
        login.setVersion(Functions.SETTING_VERSION);
        try (PacketPeer server = new PacketPeer(256, SettingsTest::oneKeyAlarmDone)) {
            assertEquals(256, DeviceAlarmSetting.setOneKeyAlarmSetting(serverOnlyDevice(server), true, login));
            // Both classes put 144 at offset 130 of the packet they send through the server.
            assertEquals(144, Functions.BytesToInt(server.request, 130));
        }
        try (PacketPeer server = new PacketPeer(256, SettingsTest::oneKeyAlarmDone)) {
            assertEquals(256, DeviceAlarmAndPromptSettingEX.setOneKeyAlarmSetting(serverOnlyDevice(server), true, login));
            assertEquals(144, Functions.BytesToInt(server.request, 130));
        }
    }

    /** A camera's answer to the AP and Wi-Fi request (312): done only for its own id and a handle it gave at login. */
    private static byte[] networkApAnswer(byte[] request) {
        // The answer is 1001 with reason 0 only for device 81234004, byte 1 at offset 8 and handle
        // 5678 at offset 9; anything else gets 1000 with -11.
        byte[] answer = new byte[412];
        Functions.IntToBytes(412, answer, 0);
        boolean known = Functions.BytesToInt(request, 4) == 81234004 && request[8] == 1
                && Functions.BytesToInt(request, 9) == 5678;
        Functions.IntToBytes(known ? 1001 : 1000, answer, 4);
        Functions.IntToBytes(known ? 0 : -11, answer, 8);
        return answer;
    }

    @Test
    public void networkApRequestCarriesTheDeviceAndHandle() throws Exception {
        LoginHandle login = new LoginHandle();
        login.setVersion(Functions.SETTING_VERSION);
        login.setlHandle(5678);
        try (PacketPeer camera = new PacketPeer(412, SettingsTest::networkApAnswer)) {
            DeviceInfo device = new DeviceInfo(0, 81234004, "cam", "127.0.0.1", camera.port(), "admin", "pw", "", Defines.SERVER_SAVE_TYPE_ADD);
            // Returns 256 only if the request carried this device's id, the flag byte and handle
            // 5678, as networkApAnswer checks.
            assertEquals(256, DeviceNetworkSetting.setNetworkAP(device, true, "HS81234004", "12345678", false, "", "", login).getnResult());
        }
        try (PacketPeer camera = new PacketPeer(412, SettingsTest::networkApAnswer)) {
            DeviceInfo device = new DeviceInfo(0, 81234004, "cam", "127.0.0.1", camera.port(), "admin", "pw", "", Defines.SERVER_SAVE_TYPE_ADD);
            NetworkConfigInfo result = DeviceNetworkSettingEX.setNetwordAP(device, true, "HSC_cam", "12345678", false, null, null, login);
            assertEquals(256, result.getnResult());
            // The EX class also writes 1001 at offset 13, and then the 7 bytes of HSC_cam from
            // offset 17.
            assertEquals(1001, Functions.BytesToInt(camera.request, 13));
            assertEquals("HSC_cam", new String(camera.request, 17, 7));
        }
    }

    private static byte[] ipConfigDone(byte[] request) {
        // A 412-byte answer: 243 in its first int and 1001 at offset 4.
        byte[] answer = new byte[412];
        Functions.IntToBytes(243, answer, 0);
        Functions.IntToBytes(1001, answer, 4);
        return answer;
    }

    @Test
    public void staticIpWithoutLanAddressGoesThroughTheServer() throws Exception {
        LoginHandle login = new LoginHandle();
        login.setVersion(Functions.SETTING_VERSION);
        IPConfigInfo ip = new IPConfigInfo();
        ip.setDisableDHCP(true);
        ip.setStrIP("192.168.1.20");
        try (PacketPeer server = new PacketPeer(256, SettingsTest::ipConfigDone)) {
            assertEquals(256, DeviceNetworkSettingEX.setIPConfig(serverOnlyDevice(server), ip, login));
            assertEquals(143, Functions.BytesToInt(server.request, 130));
            assertEquals(1, server.request[134]);
            assertEquals("192.168.1.20", new String(server.request, 135, 12));
        }
    }

    @Test
    public void dhcpThroughTheServerCarriesTheWholePassword() throws Exception {
        LoginHandle login = new LoginHandle();
        login.setVersion(Functions.SETTING_VERSION);
        IPConfigInfo ip = new IPConfigInfo();
        ip.setDisableDHCP(false);
        try (PacketPeer server = new PacketPeer(256, SettingsTest::ipConfigDone)) {
            assertEquals(256, DeviceNetworkSettingEX.setIPConfig(serverOnlyDevice(server), ip, login));
            byte[] q = server.request;
            assertEquals(0, q[134]);
            // the sealed password: its first 12 bytes at 114, the rest after the address fields, at 215
            byte[] sealed = new byte[32];
            System.arraycopy(q, 114, sealed, 0, 12);
            System.arraycopy(q, 215, sealed, 12, 20);
            // The 16 bytes at 98 to 114 are the per-request key. Opening with it and then with the
            // shared key gives back pw.
            byte[] wrapped = Functions.decrypt(sealed, Arrays.copyOfRange(q, 98, 114));
            assertEquals("pw", new String(Functions.decrypt(wrapped, LoginHelperEX.sRandomKey.getBytes())));
        }
        try (PacketPeer server = new PacketPeer(256, SettingsTest::ipConfigDone)) {
            assertEquals(256, DeviceNetworkSetting.setIPConfig(serverOnlyDevice(server), ip, login));
            byte[] q = server.request;
            byte[] sealed = new byte[32];
            System.arraycopy(q, 114, sealed, 0, 12);
            // DeviceNetworkSetting puts the rest of the password at 216, one byte later than the
            // EX class's 215.
            System.arraycopy(q, 216, sealed, 12, 20);
            byte[] wrapped = Functions.decrypt(sealed, Arrays.copyOfRange(q, 98, 114));
            // This class's second key is LoginHelper.sRandomKey, while the EX class's is
            // LoginHelperEX.sRandomKey.
            assertEquals("pw", new String(Functions.decrypt(wrapped, LoginHelper.sRandomKey.getBytes())));
        }
    }

    private static byte[] dateTimeDone(byte[] request) {
        // A 412-byte answer: 216 in its first int and 1001 at offset 4.
        byte[] answer = new byte[412];
        Functions.IntToBytes(216, answer, 0);
        Functions.IntToBytes(1001, answer, 4);
        return answer;
    }

    @Test
    public void dateTimeThroughTheServerKeepsTheZoneFlagAndThePassword() throws Exception {
        LoginHandle login = new LoginHandle();
        login.setVersion(Functions.SETTING_VERSION);
        try (PacketPeer server = new PacketPeer(256, SettingsTest::dateTimeDone)) {
            com.ralnoto.sdk.custom.DeviceInfo device = serverOnlyDevice(server);
            // The call runs with this device in the shared device list. The finally block empties
            // the list even when the assert fails, so other tests start without it.
            Functions.onDeviceListChanged(Collections.singletonList(device));
            try {
                assertEquals(256, DeviceDateTimeSetting.setDateTimeConfig(device, "2025-7-4 09:30:00", 0, true, -5, login).getnResult());
            } finally {
                Functions.onDeviceListChanged(new ArrayList<>());
            }
            byte[] q = server.request;
            // The time zone -5 sits as an int at 166, and the zone flag passed as true is the byte
            // 1 at 170.
            assertEquals(-5, Functions.BytesToInt(q, 166));
            assertEquals(1, q[170]);
            // the sealed password: its first 12 bytes at 114, the rest after the time-zone flag, at 171
            byte[] sealed = new byte[32];
            System.arraycopy(q, 114, sealed, 0, 12);
            System.arraycopy(q, 171, sealed, 12, 20);
            byte[] wrapped = Functions.decrypt(sealed, Arrays.copyOfRange(q, 98, 114));
            assertEquals("pw", new String(Functions.decrypt(wrapped, LoginHelper.sRandomKey.getBytes())));
        }
    }

    /** A cruise as the PTZ cruise page builds it: timers, then routes of points (one id each, five minutes' stay). */
    private static PTZXCruiseConfigInfo cruise(int timers, int routes, int points) {
        // Timers get ids from 1 and one-hour ranges from 8:00. Routes run one hour from 12:00,
        // each with points numbered from 1 that stay 300 s. Every count field is set to match the
        // size of its list.
        PTZXCruiseConfigInfo cruise = new PTZXCruiseConfigInfo();
        cruise.setAction(1);
        cruise.setPTZXTimerEnable(true);
        List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerList = new ArrayList<>();
        for (int i = 0; i < timers; i++) {
            PTZXCruiseConfigInfo.TimerCruiseInfo timer = new PTZXCruiseConfigInfo.TimerCruiseInfo();
            timer.setId(i + 1);
            timer.setStartH(8 + i);
            timer.setEndH(9 + i);
            timerList.add(timer);
        }
        cruise.setPTZXTimerCount(timers);
        cruise.setTimerCruiseInfoList(timerList);
        cruise.setPTZXAutoEnable(true);
        List<PTZXCruiseConfigInfo.AutoCruiseInfo> routeList = new ArrayList<>();
        for (int i = 0; i < routes; i++) {
            PTZXCruiseConfigInfo.AutoCruiseInfo route = new PTZXCruiseConfigInfo.AutoCruiseInfo();
            route.setStartH(12 + i);
            route.setEndH(13 + i);
            List<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean> pointList = new ArrayList<>();
            for (int j = 0; j < points; j++) {
                PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean point = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
                point.setId(j + 1);
                point.setStayDuration(300);
                pointList.add(point);
            }
            route.setPTZXCount(points);
            route.setDataBeanList(pointList);
            routeList.add(route);
        }
        cruise.setPTZXAutoCount(routes);
        cruise.setAutoCruiseInfoList(routeList);
        cruise.setPtzAutoCheckEnable(1);
        cruise.setPtzAutoCheckTimeH(3);
        return cruise;
    }

    private static byte[] cruiseDone(byte[] request) {
        // A 412-byte answer: 474 in its first int and 1001 at offset 4.
        byte[] answer = new byte[412];
        Functions.IntToBytes(474, answer, 0);
        Functions.IntToBytes(1001, answer, 4);
        return answer;
    }

    @Test
    public void cruiseLongerThanItsPacketIsNotSent() throws Exception {
        // through the media server the cruise has up to byte 215, where the password's rest begins: two timers and
        // two routes of five points end past it, and would reach the camera with their last bytes overwritten
        try (PacketPeer server = new PacketPeer(412, SettingsTest::cruiseDone)) {
            com.ralnoto.sdk.custom.DeviceInfo device = serverOnlyDevice(server);
            Functions.onDeviceListChanged(Collections.singletonList(device));
            try {
                assertEquals(-257, DevicePTZXCruiseSetting.sendPTZXCruiseConfigToMR(device, cruise(2, 2, 5)));
                // and routes past its 412 bytes are refused too, not thrown out of the call
                assertEquals(-257, DevicePTZXCruiseSetting.sendPTZXCruiseConfigToMR(device, cruise(0, 4, 14)));
            } finally {
                Functions.onDeviceListChanged(new ArrayList<>());
            }
            // A null request means neither cruise was sent to the server at all.
            assertNull(server.request);
        }
        // on the LAN, four routes of twelve points are past the 256 bytes of the camera's packet
        Camera camera = Camera.put(81234004, "pw");
        // The LAN route goes by handle (version 3, handle 1) to a shadow camera with no peer
        // behind it, and the too-long cruise is still refused with -257.
        assertEquals(-257, DevicePTZXCruiseSetting.setPTZXCruiseConfig(lanDevice(camera, "pw"), lanLogin(camera, 3, 1), cruise(0, 4, 12)));
    }

    /**
     * Monday's enabled ranges each last one hour from a start hour, in timer mode; the other days
     * are left as a new schedule has them.
     */
    private static RepeaterStationWanCutOffScheduleInfo homeBaseMonday(int... startHours) {
        List<RepeaterStationWanCutOffScheduleInfo.ScheBean> ranges = new ArrayList<>();
        for (int hour : startHours) {
            ranges.add(new RepeaterStationWanCutOffScheduleInfo.ScheBean(true,
                    new RepeaterStationWanCutOffScheduleInfo.DatetimeBean(hour, 0, 0), new RepeaterStationWanCutOffScheduleInfo.DatetimeBean(hour + 1, 0, 0)));
        }
        RepeaterStationWanCutOffScheduleInfo.DayBean monday = new RepeaterStationWanCutOffScheduleInfo.DayBean();
        monday.setSche(ranges);
        RepeaterStationWanCutOffScheduleInfo schedule = new RepeaterStationWanCutOffScheduleInfo();
        schedule.setMode(RepeaterStationWanCutOffScheduleInfo.MODE_TIMER);
        schedule.setMon(monday);
        return schedule;
    }

    @Test
    public void homeBaseScheduleWithARangeSwappedIsChanged() {
        // 8, 8, 20 and 8, 20, 20 contain the same distinct hours but not the same counts, so the
        // comparison has to count repeats, not just check membership.
        RepeaterStationWanCutOffScheduleInfo kept = homeBaseMonday(8, 8, 20);
        // one of the two 8:00 ranges moved to 20:00 is a change the page offers to save
        assertFalse(kept.equals(homeBaseMonday(8, 20, 20)));
        // the same ranges in another order are the same schedule, with the same hash
        assertEquals(kept, homeBaseMonday(20, 8, 8));
        assertEquals(kept.hashCode(), homeBaseMonday(20, 8, 8).hashCode());
    }
}
