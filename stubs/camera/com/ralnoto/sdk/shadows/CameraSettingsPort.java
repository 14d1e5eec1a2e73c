// Stand-in for a camera's settings port: the binary protocol that DeviceConfigSetting and the other
// settings calls speak over plain sockets, answered on 127.0.0.1 from the camera's own settings.
// Requests are fixed packets with little-endian ints (Functions.IntToBytes): commands 1xx carry the
// user name and password (412 bytes), commands 3xx a handle the camera gave at login (256 bytes); the answer
// is the command plus 100 with result 1001, or another result and a reason (1012 wrong password,
// -11 handle not known, which makes the app log in again). Command 365 answers 465 with the settings
// in numbered blocks (network, record, alarm, version, date and time, extra parameters); 115/116 and
// 315/316 read and set the date and time, 321/322 the alarm, 314 the record, 348 the extra
// parameters (PIR, PTZ speed, speaker, power mode), 318 the account's password.
package com.ralnoto.sdk.shadows;

import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;

public final class CameraSettingsPort {
    private final Camera camera;

    // alarm and prompts (detection: motion, AI human shape)
    public volatile boolean alarm;
    public volatile boolean motionAlarm = true;
    public volatile boolean voicePrompts = true;
    public volatile boolean alarmVoice;
    /** The prompt language as the camera reports it: 1 Mandarin, 2 English, 3 to 32 the others. */
    public volatile int language = 1;
    /** AI human-shape detection (the camera has it): 0 off, 1 on. */
    public volatile int humanDetect = 1;
    public volatile int motionFrame;
    public volatile int motionLight;
    /** Up to three alarm periods, 7 bytes each: switch, start h/m/s, end h/m/s. */
    public final byte[] schedule = new byte[21];
    public volatile int scheduleCount;
    // date and time: the camera's clock runs from what was set
    private volatile long clockOffset;
    public volatile int timeType;
    public volatile boolean timeZoneEnable = true;
    public volatile int timeZone = 8;
    public volatile int timeOffset;
    public volatile int timeFormat = 24;
    // record and SD card (MB)
    public volatile boolean autoRecord = true;
    public volatile boolean alarmRecord = true;
    public volatile boolean recordAudio = true;
    public volatile int frameSize = 1001;
    public volatile int diskSize = 29000;
    public volatile int diskFree = 12000;
    // network
    public volatile int networkMode = 1;
    public volatile String wifi = "home";
    public volatile String wifiPassword = "";
    // version, model and extra parameters (PTZ speed, power, PIR, speaker)
    public volatile String version = "V9.1.3";
    public volatile String model = "HsCam";
    public volatile int ptzSpeedV = 5;
    public volatile int ptzSpeedH = 5;
    public volatile int powerMode;
    public volatile int pirSensitivity;
    public volatile int speakerVolume = 60;

    private ServerSocket server;

    CameraSettingsPort(Camera camera) {
        this.camera = camera;
    }

    /** The port on 127.0.0.1 where the settings calls reach this camera (opened on first use). */
    public synchronized int port() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread thread = new Thread(this::serve, "CameraSettingsPort-" + camera.id);
            thread.setDaemon(true);
            thread.start();
        }
        return server.getLocalPort();
    }

    public synchronized void close() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closed already
        }
    }

    private static SimpleDateFormat clockFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The camera's clock, as it reports it. */
    public String time() {
        return clockFormat().format(System.currentTimeMillis() + clockOffset);
    }

    /** Sets the camera's clock ("yyyy-MM-dd HH:mm:ss"); false when the text is no time. */
    public boolean setTime(String time) {
        try {
            clockOffset = clockFormat().parse(time).getTime() - System.currentTimeMillis();
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> answer(socket), "CameraSettingsPort-" + camera.id + "-call");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One call: one request packet, one answer, then the app closes. A stopped camera answers nothing. */
    private void answer(Socket socket) {
        try (Socket s = socket) {
            if (!camera.online) {
                return;
            }
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] request = new byte[412];
            in.readFully(request, 0, 4);
            int command = Functions.BytesToInt(request, 0);
            in.readFully(request, 4, (command < 300 ? 412 : 256) - 4);
            s.getOutputStream().write(reply(command, request));
            s.getOutputStream().flush();
            s.shutdownOutput();
            s.setSoTimeout(10000);
            InputStream rest = s.getInputStream();
            while (rest.read() >= 0) {
                // until the app closes
            }
        } catch (IOException ignored) {
            // the app went away
        }
    }

    private byte[] reply(int command, byte[] q) {
        byte[] a = new byte[command < 300 ? 412 : 256];
        Functions.IntToBytes(command + 100, a, 0);
        if (command < 300 ? !string(q, 36, 32).equals(GlobalDefines.changeDevPwd(camera.password))
                : !camera.gave(Functions.BytesToInt(q, 9))) {
            return refuse(a, command < 300 ? 1012 : -11);
        }
        Functions.IntToBytes(1001, a, 4);
        switch (command) {
            case 365:
                return configuration();
            case 115: // date and time, by password
                Functions.IntToBytes(timeType, a, 8);
                put(a, 12, time());
                Functions.IntToBytes(timeZone, a, 44);
                a[48] = (byte) (timeZoneEnable ? 1 : 0);
                a[49] = (byte) timeOffset;
                return a;
            case 315: // date and time, by handle
                Functions.IntToBytes(timeType, a, 9);
                put(a, 13, time());
                Functions.IntToBytes(timeZone, a, 45);
                a[49] = (byte) (timeZoneEnable ? 1 : 0);
                a[50] = (byte) timeOffset;
                return a;
            case 116:
                return setTime(a, q, 68, 72, 108, 112, 113, 114);
            case 316:
                return setTime(a, q, 13, 17, 49, 53, 54, 55);
            case 321:
                return alarm(a);
            case 322:
                return setAlarm(a, q);
            case 314: // record
                autoRecord = Functions.BytesToInt(q, 13) == 1100;
                alarmRecord = Functions.BytesToInt(q, 17) == 1100;
                frameSize = Functions.BytesToShort(q, 25);
                recordAudio = Functions.BytesToShort(q, 27) == 1000;
                return a;
            case 348: // extra parameters: PIR, PTZ speed, speaker, power mode
                pirSensitivity = q[13];
                ptzSpeedV = q[27];
                ptzSpeedH = q[28];
                speakerVolume = q[34];
                powerMode = q[35];
                return a;
            case 318: // account: the new password comes wrapped in the key beside it, then in the shared key (its
                // field is 112 bytes, filled with zeros after the last block)
                try {
                    int end = 61 + 112;
                    while (end > 61 && q[end - 1] == 0) {
                        end--;
                    }
                    byte[] wrapped = Functions.decrypt(Arrays.copyOfRange(q, 61, 61 + (end - 61 + 15) / 16 * 16), Arrays.copyOfRange(q, 45, 61));
                    camera.password = new String(Functions.decrypt(wrapped, LoginHelper.sRandomKey.getBytes()));
                    return a;
                } catch (Exception e) {
                    return refuse(a, 1014);
                }
            default:
                return refuse(a, 1002);
        }
    }

    private static byte[] refuse(byte[] a, int reason) {
        Functions.IntToBytes(1000, a, 4);
        Functions.IntToBytes(reason, a, 8);
        return a;
    }

    private byte[] setTime(byte[] a, byte[] q, int type, int time, int zone, int zoneEnable, int offset, int format) {
        if (!setTime(string(q, time, 32))) {
            return refuse(a, 1014);
        }
        timeType = Functions.BytesToInt(q, type);
        timeZoneEnable = q[zoneEnable] == 1;
        if (timeZoneEnable) {
            timeZone = Functions.BytesToInt(q, zone);
        }
        timeOffset = q[offset];
        if (q[format] != 0) {
            timeFormat = q[format];
        }
        return a;
    }

    /** 421: switches as ints (1000 on, 1001 off), then the alarm periods. */
    private byte[] alarm(byte[] a) {
        Functions.IntToBytes(1000, a, 9);
        Functions.IntToBytes(voicePrompts ? 1000 : 1001, a, 13);
        Functions.IntToBytes(alarmVoice ? 1000 : 1001, a, 17);
        Functions.IntToBytes(language, a, 21);
        Functions.IntToBytes(1001, a, 25);
        Functions.IntToBytes(1000, a, 33);
        Functions.IntToBytes(alarm ? 1000 : 1001, a, 37);
        Functions.IntToBytes(motionAlarm ? 1000 : 1001, a, 41);
        Functions.IntToBytes(1001, a, 45);
        a[49] = 1;
        a[50] = (byte) humanDetect;
        a[53] = 1;
        a[54] = (byte) scheduleCount;
        System.arraycopy(schedule, 0, a, 55, 21);
        return a;
    }

    /** 322: what the app sends is kept; parts it marks as not configured (1001) stay as they were. */
    private byte[] setAlarm(byte[] a, byte[] q) {
        if (Functions.BytesToInt(q, 13) == 1000) {
            voicePrompts = Functions.BytesToInt(q, 17) == 1000;
            alarmVoice = Functions.BytesToInt(q, 21) == 1000;
            language = reportedLanguage(Functions.BytesToInt(q, 25));
        }
        if (Functions.BytesToInt(q, 37) == 1000) {
            alarm = Functions.BytesToInt(q, 41) == 1000;
        }
        motionAlarm = Functions.BytesToInt(q, 45) == 1000;
        if (q[53] != 0) {
            humanDetect = q[54];
        }
        scheduleCount = q[58];
        System.arraycopy(q, 59, schedule, 0, 21);
        if (q[128] > 0) {
            motionFrame = q[128];
        }
        motionLight = q[129];
        return a;
    }

    /** The app sets the language by its list code (1000 Mandarin, 1100 English, 1101 to 1130 the others). */
    private static int reportedLanguage(int code) {
        if (code == 1000) {
            return 1;
        }
        return code >= 1100 ? code - 1098 : code;
    }

    /** 465: header (command, 1001, version, block count), then blocks of type, index, content type, length. */
    private byte[] configuration() {
        byte[][] blocks = {network(), record(), alarmBlock(), versionBlock(), dateTime(), extraParameters()};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = new byte[12];
        Functions.IntToBytes(465, head, 0);
        Functions.IntToBytes(1001, head, 4);
        Functions.ShortToBytes((short) 2, head, 8);
        Functions.ShortToBytes((short) blocks.length, head, 10);
        out.write(head, 0, 12);
        int[] types = {1, 2, 3, 4, 6, 7};
        for (int i = 0; i < blocks.length; i++) {
            byte[] block = new byte[5];
            block[0] = 1;
            block[1] = (byte) i;
            block[2] = (byte) types[i];
            Functions.ShortToBytes((short) blocks[i].length, block, 3);
            out.write(block, 0, 5);
            out.write(blocks[i], 0, blocks[i].length);
        }
        return out.toByteArray();
    }

    private byte[] network() {
        byte[] b = new byte[196];
        Functions.IntToBytes(networkMode, b, 0);
        put(b, 4, "HS" + camera.id);
        put(b, 100, wifi);
        put(b, 164, wifiPassword);
        return b;
    }

    private byte[] record() {
        byte[] b = new byte[36];
        b[0] = (byte) (diskSize > 0 ? 1 : 0);
        b[1] = (byte) (frameSize - 1000);
        Functions.IntToBytes(diskSize, b, 2);
        Functions.IntToBytes(diskFree, b, 6);
        b[10] = (byte) (autoRecord ? 1 : 0);
        b[11] = (byte) (alarmRecord ? 1 : 0);
        b[16] = 1;
        b[17] = 1;
        b[23] = 2;
        b[24] = (byte) (recordAudio ? 1 : 0);
        b[25] = 1;
        return b;
    }

    private byte[] alarmBlock() {
        byte[] b = new byte[121];
        b[0] = 1;
        b[1] = (byte) (voicePrompts ? 1 : 0);
        b[2] = (byte) (alarmVoice ? 1 : 0);
        b[3] = (byte) language;
        b[6] = 1;
        b[7] = (byte) (alarm ? 1 : 0);
        b[8] = (byte) (motionAlarm ? 1 : 0);
        b[9] = 2;
        b[10] = 2;
        b[11] = 1;
        b[12] = (byte) scheduleCount;
        System.arraycopy(schedule, 0, b, 13, 21);
        b[100] = 1;
        b[101] = (byte) humanDetect;
        b[114] = (byte) motionFrame;
        b[115] = (byte) motionLight;
        return b;
    }

    private byte[] versionBlock() {
        byte[] b = new byte[159];
        put(b, 0, version);
        put(b, 84, model);
        return b;
    }

    private byte[] dateTime() {
        byte[] b = new byte[38];
        b[0] = (byte) timeType;
        b[1] = (byte) (timeZoneEnable ? 1 : 0);
        Functions.ShortToBytes((short) timeZone, b, 2);
        put(b, 4, time());
        b[36] = (byte) timeOffset;
        b[37] = (byte) timeFormat;
        return b;
    }

    private byte[] extraParameters() {
        byte[] b = new byte[73];
        b[0] = (byte) pirSensitivity;
        b[7] = 1;
        b[14] = (byte) ptzSpeedV;
        b[15] = (byte) ptzSpeedH;
        b[21] = (byte) speakerVolume;
        put(b, 31, model);
        b[63] = (byte) powerMode;
        return b;
    }

    private static void put(byte[] buffer, int offset, String text) {
        byte[] bytes = text.getBytes();
        System.arraycopy(bytes, 0, buffer, offset, bytes.length);
    }

    private static String string(byte[] buffer, int offset, int size) {
        int length = 0;
        while (length < size && buffer[offset + length] != 0) {
            length++;
        }
        return new String(buffer, offset, length);
    }
}
