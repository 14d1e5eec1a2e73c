// Stand-in for a camera (a device: not rebuilt). The shelf holds the cameras that a run or test puts
// there, each with its own id, password and state; the shadows of the media library answer the app
// from it, and CameraSettingsPort answers the settings screens from its settings. A new-platform
// camera also answers the SDK's common JSON frames (16-byte little-endian header, then the JSON, plain
// or AES-128 with the session key) on jsonPort(): the LAN password login and the record list. Its public
// key (publicKey()) is what the cloud keeps for it; the cloud's key exchange hands it the app's key, which it
// fetches by session id (camera/key-exchange on the cloud stand-in, -Dcloud.port) to agree the session key;
// a camera woken on the message service (pver 5) agrees it with the key of the wake-up it heard.
// The phone's broadcasts (build/loopback.sh routes them to loopback) reach the cameras on the network the
// phone's Wi-Fi is joined to: one on that Wi-Fi (wifi) answers the LAN search with its address and settings
// port; one that has joined none yet keeps its hotspot (HSC_<id>) up, and there answers the AP way's bind
// request: it joins the Wi-Fi named in the bind info and comes online at the cloud with the bind token and
// the user's id it was given (camera/bind), which binds it to that account. There it also answers the JSON
// frames sent over TCP to its hotspot address (Defines.AP_MODE_IP, which a run points at 127.0.0.1), port
// 8089: the ability query, whose binding ability is the PIN-code way (the bind request above).
package com.ralnoto.sdk.shadows;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.tools.ED25519Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Camera {
    private static final Map<Integer, Camera> SHELF = new ConcurrentHashMap<>();
    private static final int CMD_COMMON_IOT = 939722776;
    private static final int METHOD_LANPASS = 196870;
    private static final int METHOD_REC_FILE_LIST = 197152;
    private static final int METHOD_BIND_ACK = 196864;
    private static final int METHOD_ABILITY = 197386;
    /** The ports the phone broadcasts to: the LAN search (answered to 10009) and the AP way's bind request. */
    private static final int LAN_SEARCH_PORT = 10008;
    private static final int AP_BIND_PORT = 8089;
    private static DatagramSocket answers;

    public final int id;
    public volatile String password;
    /** A stopped camera answers nothing: the app finds it offline. */
    public volatile boolean online = true;
    /** The Wi-Fi network it has joined; null: none yet, its hotspot HSC_<id> is up. */
    public volatile String wifi;
    /** The settings side: the binary protocol of the settings screens, on 127.0.0.1. */
    public final CameraSettingsPort settings;
    /** Its protocol version, reported at login (3: records searched by segment, the newer settings pages). */
    public volatile int version = 3;
    /** Abilities reported at login: PTZ type (0 none, 1 full pad), talk, SD card. */
    public volatile int ptzType = 1;
    public volatile boolean talk = true;
    public volatile boolean sdCard = true;
    /** The records on its SD card, in the order stored. */
    public final List<Record> records = Collections.synchronizedList(new ArrayList<>());
    /**
     * What the camera was asked to do, in order ("login", "play", "ptz L", "talk start", ...). Its threads add to it:
     * a loop or stream over it takes a copy or holds its lock.
     */
    public final List<String> taken = Collections.synchronizedList(new ArrayList<>());
    /** Login handles given out, one a login; 0 means none. */
    volatile int handle;
    private final byte[] seed = new byte[32];
    /** The session keys of the new platform's logins, by session id. */
    private final Map<Integer, byte[]> sessions = new ConcurrentHashMap<>();
    /** The session keys agreed through the cloud's key exchange, by session id. */
    private final Map<Integer, byte[]> exchanged = new ConcurrentHashMap<>();
    private ServerSocket jsonServer;

    public static final class Record {
        public final long start;
        public final int seconds;
        /** 1 plain recording, 2 an event (alarm) recording */
        public final int type;

        Record(long start, int seconds, int type) {
            this.start = start;
            this.seconds = seconds;
            this.type = type;
        }
    }

    private Camera(int id, String password) {
        this.id = id;
        this.password = password;
        this.settings = new CameraSettingsPort(this);
        new SecureRandom().nextBytes(seed);
    }

    /** Puts a camera on the shelf (replacing one with the same id). */
    public static Camera put(int id, String password) {
        Camera camera = new Camera(id, password);
        Camera old = SHELF.put(id, camera);
        hear();
        if (old != null) {
            old.close();
        }
        return camera;
    }

    /** The camera with that id, or null when none is on the shelf. */
    public static Camera get(int id) {
        return SHELF.get(id);
    }

    /** The camera with that id when it is on the shelf and running, else null (an unreachable one). */
    static Camera reachable(int id) {
        Camera camera = SHELF.get(id);
        return camera != null && camera.online ? camera : null;
    }

    /** Starts, once, hearing the phone's broadcasts on loopback, for the cameras on the shelf. */
    private static synchronized void hear() {
        if (answers != null) {
            return;
        }
        try {
            answers = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            for (int port : new int[]{LAN_SEARCH_PORT, AP_BIND_PORT}) {
                DatagramSocket socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(InetAddress.getByName("255.255.255.255"), port));
                Thread thread = new Thread(() -> hear(socket), "Camera-broadcast-" + port);
                thread.setDaemon(true);
                thread.start();
            }
            ServerSocket hotspot = new ServerSocket(AP_BIND_PORT, 8, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(() -> hotspot(hotspot), "Camera-hotspot");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers each broadcast from this machine by the cameras on the phone's network. */
    private static void hear(DatagramSocket socket) {
        byte[] buffer = new byte[4096];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                if (!packet.getAddress().isLoopbackAddress()) {
                    continue;
                }
                String network = network();
                for (Camera camera : SHELF.values()) {
                    byte[] answer = !camera.online ? null : socket.getLocalPort() == LAN_SEARCH_PORT
                            ? camera.lanSearch(network, new String(buffer, 0, packet.getLength()))
                            : camera.apBind(network, Arrays.copyOf(buffer, packet.getLength()));
                    if (answer != null) {
                        answers.send(new DatagramPacket(answer, answer.length, packet.getAddress(),
                                socket.getLocalPort() == LAN_SEARCH_PORT ? LAN_SEARCH_PORT + 1 : packet.getPort()));
                    }
                }
            } catch (Exception e) {
                // a request it can't read goes unanswered
            }
        }
    }

    /** The Wi-Fi network the phone is joined to ("" when none). */
    private static String network() {
        WifiInfo info = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).getConnectionInfo();
        return info == null ? "" : info.getSSID().replace("\"", "");
    }

    /** Hands each connection to the hotspot's address to the camera whose hotspot the phone is on; none: closed. */
    private static void hotspot(ServerSocket server) {
        while (true) {
            try {
                Socket socket = server.accept();
                Camera camera = SHELF.values().stream().filter(c -> c.wifi == null && network().equals("HSC_" + c.id))
                        .findFirst().orElse(null);
                if (camera == null) {
                    socket.close();
                    continue;
                }
                Thread thread = new Thread(() -> camera.serveJson(socket), "Camera-" + camera.id + "-hotspot");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The answer to the LAN search ("NVDEVSEARCH^100") of a phone on its Wi-Fi: id, name, address, port, MAC. */
    private byte[] lanSearch(String network, String request) {
        return network.equals(wifi) && request.startsWith("NVDEVSEARCH^") ? String.format(
                "NVDEVRESULT^100^%d^0^%d^127.0.0.1^%d^02:00:%02X:%02X:%02X:%02X^1", id, id, settings.port(),
                id >>> 24, id >> 16 & 255, id >> 8 & 255, id & 255).getBytes() : null;
    }

    /**
     * The bind ack (forward header, common header, JSON) to a bind request of a phone on its hotspot. Bind info
     * ("c=..&b=..&s=..": the token sealed as QRContentUtils seals it, the Wi-Fi's name) makes it join that Wi-Fi and
     * come online at the cloud with the token and the user's id (clicode).
     */
    private byte[] apBind(String network, byte[] request) throws Exception {
        JSONObject json = new JSONObject(new String(request, 80, request.length - 80));
        if (wifi != null || !network.equals("HSC_" + id) || json.getInt("method_id") != METHOD_BIND_ACK) {
            return null;
        }
        JSONObject params = json.getJSONObject("params");
        for (String field : params.optString("bindinfo").split("&")) {
            if (field.startsWith("s=")) {
                wifi = new String(Base64.getDecoder().decode(field.substring(2)), "UTF-8");
            } else if (field.startsWith("b=") && field.length() > 2) {
                String token = new String(ED25519Utils.xor(Base64.getDecoder().decode(field.substring(2)), "XOR_KEY_PLACEHOLDER".getBytes()));
                cloud("camera/bind?device_id=" + id + "&bind_token=" + URLEncoder.encode(token, "UTF-8") + "&user_id="
                        + params.optLong("clicode") + "&password=" + URLEncoder.encode(password, "UTF-8")
                        + "&public_key=" + URLEncoder.encode(publicKey(), "UTF-8"));
            }
        }
        byte[] common = commonFrame((byte) 0, reply(json, 1000, null).toString().getBytes());
        return ByteBuffer.allocate(64 + common.length).order(ByteOrder.LITTLE_ENDIAN).putInt(1200).putInt(common.length)
                .position(64).put(common).array();
    }

    /** A common JSON frame: its 16-byte header (command, version, secure type, data length), then the data. */
    private static byte[] commonFrame(byte secureType, byte[] data) {
        ByteBuffer frame = ByteBuffer.allocate(16 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(CMD_COMMON_IOT).put((byte) 1).put(secureType).putShort((short) 0).putInt(0).putInt(data.length).put(data);
        return frame.array();
    }

    /** Stores a record (its start in ms since the epoch) on the SD card. */
    public Record record(long start, int seconds, int type) {
        Record record = new Record(start, seconds, type);
        records.add(record);
        return record;
    }

    /**
     * The records starting within [from, to] (ms), with their index as id; wallTime: their start as the
     * camera's clock shows it (read as UTC, as old-platform cameras report it), else the instant.
     */
    JSONArray recordsBetween(long from, long to, boolean wallTime) throws Exception {
        JSONArray list = new JSONArray();
        synchronized (records) {
            for (int i = 0; i < records.size(); i++) {
                Record r = records.get(i);
                if (r.start >= from && r.start <= to) {
                    long start = wallTime ? r.start + TimeZone.getDefault().getOffset(r.start) : r.start;
                    list.put(new JSONObject().put("s", start / 1000).put("d", r.seconds).put("t", r.type).put("x", i + 1)
                            .put("r", r.seconds * 64000L));
                }
            }
        }
        return list;
    }

    /** Whether the camera gave this handle at a login (the media calls and the settings port take only those). */
    boolean gave(long handle) {
        return handle > 0 && handle <= this.handle;
    }

    /** Its X25519 public key (Base64), as the cloud keeps it for a new-platform camera ("public_key"). */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(ShadowED25519Utils.x25519(seed, ShadowED25519Utils.BASE_POINT));
    }

    /**
     * Whether key is the session key of sid that this camera agreed: at a LAN login, or with the app key that
     * the cloud's key exchange opened the session with.
     */
    boolean agreed(int sid, byte[] key) {
        byte[] agreed = sessions.containsKey(sid) ? sessions.get(sid) : exchanged.computeIfAbsent(sid, this::exchange);
        return key != null && agreed != null && java.util.Arrays.equals(agreed, key);
    }

    /** The session key of a key exchange the cloud opened with this camera, or null when it opened none. */
    private byte[] exchange(int sid) {
        JSONObject answer = cloud("camera/key-exchange?device_id=" + id + "&sid=" + sid);
        return answer == null ? null : ShadowED25519Utils.x25519(seed, Base64.getDecoder().decode(answer.optString("pubkA")));
    }

    /**
     * Whether the app woke this camera on the message service for the channel uuid with the public key of appSeed
     * (the cloud keeps the key of each wake-up the camera heard), so that both sides agree the same key. The app
     * starts the stream once the broker has taken its wake-up, which reaches the camera a moment later: the camera
     * joins the channel when it hears it (within 3 s).
     */
    boolean wokenBy(String uuid, byte[] appSeed) {
        JSONObject woken = null;
        long until = System.currentTimeMillis() + 3000;
        while (uuid != null && appSeed != null && (woken = cloud("camera/key-exchange?device_id=" + id + "&uuid=" + uuid)) == null
                && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return woken != null && java.util.Arrays.equals(
                ShadowED25519Utils.x25519(seed, Base64.getDecoder().decode(woken.optString("pubkA"))),
                ShadowED25519Utils.x25519(appSeed, Base64.getDecoder().decode(publicKey())));
    }

    /** The cloud stand-in's answer to the camera's request (-Dcloud.port), or null when it has none. */
    private JSONObject cloud(String request) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("cloud.port", "18080")
                    + "/" + request).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                JSONObject answer = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                return answer.optInt("error_code", -1) == 0 ? answer : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    void take(String what) {
        taken.add(what);
    }

    /** How often the camera took exactly this. */
    public int count(String what) {
        synchronized (taken) {
            return (int) taken.stream().filter(what::equals).count();
        }
    }

    /** The port on 127.0.0.1 where the camera answers the new platform's JSON frames. */
    public synchronized int jsonPort() throws IOException {
        if (jsonServer == null) {
            jsonServer = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(this::acceptJson, "Camera-" + id);
            thread.setDaemon(true);
            thread.start();
        }
        return jsonServer.getLocalPort();
    }

    private void acceptJson() {
        while (!jsonServer.isClosed()) {
            try {
                Socket socket = jsonServer.accept();
                Thread thread = new Thread(() -> serveJson(socket), "Camera-" + id + "-session");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** One connection: frames of a session (its id in the header) are ciphered with its key. */
    private void serveJson(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[16];
                in.readFully(head);
                byte secureType = head[5];
                byte[] key = sessions.get(head[6] & 0xff);
                byte[] body = new byte[ByteBuffer.wrap(head, 12, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(body);
                JSONObject request = new JSONObject(new String(cipher(Cipher.DECRYPT_MODE, secureType, key, body)));
                JSONObject params = request.optJSONObject("params");
                int method = request.getInt("method_id");
                List<JSONObject> replies = new ArrayList<>();
                if (!online) {
                    return;
                }
                if (method == METHOD_LANPASS) {
                    take("login");
                    if (!md5(password).equals(params.optString("pwd"))) {
                        replies.add(reply(request, 1119, null));
                    } else {
                        byte[] appKey = Base64.getDecoder().decode(params.getString("pubkA"));
                        String dK = Base64.getEncoder().encodeToString(ShadowED25519Utils.x25519(seed, ShadowED25519Utils.BASE_POINT));
                        int sid = ++handle & 0xff;
                        sessions.put(sid, ShadowED25519Utils.x25519(seed, appKey));
                        replies.add(reply(request, 1000, new JSONObject().put("verify", new JSONObject()
                                .put("sid", sid).put("perm", 3).put("origin", 0).put("dK", dK))));
                    }
                } else if (method == METHOD_REC_FILE_LIST && key != null) {
                    take("search " + params.getLong("st") + "-" + params.getLong("et"));
                    JSONArray list = recordsBetween(params.getLong("st") * 1000, params.getLong("et") * 1000, false);
                    replies.add(reply(request, list.length() > 0 ? 1000 : 1111,
                            new JSONObject().put("flag", 0).put("list", list)));
                } else if (method == METHOD_ABILITY) {
                    take("ability");
                    replies.add(reply(request, 1000, new JSONObject().put("misc",
                            new JSONArray().put(IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE))));
                } else {
                    replies.add(reply(request, 1102, null));
                }
                for (JSONObject reply : replies) {
                    out.write(commonFrame(secureType, cipher(Cipher.ENCRYPT_MODE, secureType, key, reply.toString().getBytes())));
                    out.flush();
                }
            }
        } catch (Exception closed) {
            // the app closed the connection
        }
    }

    /** A reply that answers request: same id, method_id + 1, the given result code and data. */
    public static JSONObject reply(JSONObject request, int code, JSONObject data) throws Exception {
        JSONObject reply = new JSONObject().put("id", request.getInt("id")).put("method_id", request.getInt("method_id") + 1)
                .put("chn", request.optInt("chn")).put("result", new JSONObject().put("code", code));
        return data != null ? reply.put("data", data) : reply;
    }

    /** The frame body's AES as the SDK seals it: secure type 1 ECB, 2 CBC with the key's second half as iv, 0 none. */
    public static byte[] cipher(int mode, byte secureType, byte[] key, byte[] data) throws Exception {
        if (secureType == 0) {
            return data;
        }
        Cipher cipher = Cipher.getInstance(secureType == 2 ? "AES/CBC/PKCS5Padding" : "AES/ECB/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(key, 0, 16, "AES");
        if (secureType == 2) {
            cipher.init(mode, keySpec, new IvParameterSpec(key, 16, 16));
        } else {
            cipher.init(mode, keySpec);
        }
        return cipher.doFinal(data);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        if (text == null || text.isEmpty()) {
            return "";
        }
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private synchronized void close() {
        settings.close();
        if (jsonServer != null) {
            try {
                jsonServer.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
