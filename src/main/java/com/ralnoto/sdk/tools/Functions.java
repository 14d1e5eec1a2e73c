/*
 * Collects static helpers for the SDK. It packs and unpacks little-endian protocol buffers and
 * parses binary and caret-separated LAN search replies. It also connects, reads and closes sockets
 * and keeps per-device MR server state. That state lives in synchronized maps keyed by device ID:
 * onDeviceListChanged refills the server and port maps, and connectToMRServer reads them through
 * getSaveMRServerForID and getSaveMRPortForID, falling back to the Defines defaults.
 * settingLoginFromMq chains a setting login, an MQ socket and a configuration read. The remaining
 * helpers wrap Android network, media, bitmap and share APIs.
 */
package com.ralnoto.sdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.LanSearchResult;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK 公共函数：协议字节序转换（小端）、缓冲区字符串读取、socket 连接与关闭、MR 服务器参数、
 * 密码加解密（AES），以及网络、图片、分享等工具方法。
 */
public class Functions {
    private static final String TAG = "Functions";

    /** 支持新版设置协议的设备版本 */
    public static final int SETTING_VERSION = 2;
    /** 新版设置协议的上一级版本 */
    public static final int SETTING_VERSION_UP_ONE = 3;

    /** 当前全景设备使用的 MR 端口 */
    public static int _nCurrentPanoMRPort = Defines._MRPort;

    /**
     * The 62-character alphabet that getCharAndNumr draws from.
     */
    private static final String CHAR_AND_NUMBER = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * Shared by getCharAndNumr, so generated names and passwords come from a cryptographic random
     * source.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Written only by setZoneIndex and read only by getZoneIndex in this class.
     */
    private static int sZoneIndex = 0;// 区域索引，0 为自动选择
    /** 设备 ID 与是否通过 MR 服务器通信 */
    private static final Map<Integer, Boolean> sMRModeMap = Collections.synchronizedMap(new HashMap<>());
    /** 设备 ID 与为其保存的 MR 服务器地址、端口（来自设备列表） */
    private static final Map<Integer, String> sMRServerMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * onDeviceListChanged writes a port entry together with each server entry, so a device has
     * both entries or neither.
     */
    private static final Map<Integer, Integer> sMRPortMap = Collections.synchronizedMap(new HashMap<>());

    // -------------------------------------- 字节序转换（小端） --------------------------------------

    public static void IntToBytes(long value, byte[] buffer, int offset) {
        // The parameter is a long, but only its low 32 bits are written, lowest byte first. For
        // example, 0x12345678 becomes 78 56 34 12.
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    public static int BytesToInt(byte[] buffer, int offset) {
        // Masking each byte with 0xff stops sign extension before shifting. The result is a signed
        // int, so FF FF FF FF reads back as -1.
        return (buffer[offset] & 0xff)
                | ((buffer[offset + 1] & 0xff) << 8)
                | ((buffer[offset + 2] & 0xff) << 16)
                | ((buffer[offset + 3] & 0xff) << 24);
    }

    public static void ShortToBytes(short value, byte[] buffer, int offset) {
        // Low byte first, matching BytesToShort.
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }

    /**
     * 只写一个字节（低 8 位）。
     */
    public static void ShortToBytesOne(short value, byte[] buffer, int offset) {
        buffer[offset] = (byte) value;
    }

    /**
     * 两个字节，按有符号 short 扩展为 int；需要无符号值时调用方再与 0xFFFF。
     */
    public static int BytesToShort(byte[] buffer, int offset) {
        // The cast to short sign-extends the value. For example, FF 7F gives 32767 and 00 80 gives
        // -32768.
        return (short) ((buffer[offset] & 0xff) | ((buffer[offset + 1] & 0xff) << 8));
    }

    public static void LongToBytes(long value, byte[] buffer, int offset) {
        for (int i = 0; i < 8; i++) {
            // Writes the lowest byte first; BytesToLong undoes this.
            buffer[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static long BytesToLong(byte[] buffer, int offset) {
        long value = 0;
        // Walks from the highest offset down, so the byte at offset+7 ends up in the top bits.
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (buffer[offset + i] & 0xff);
        }
        return value;
    }

    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // toHexString drops leading zeros, so a single digit is padded. For example, 0x0A
            // gives "a", then "0a", then "0A" after upper-casing.
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * bytes 中从 offset 起 len 个字节的十六进制文本。
     */
    public static String byte2hex(byte[] bytes, int offset, int len) {
        // Clamps the range to the array end. For a 10-byte array with offset 8 and len 4, end is
        // 10 and only 2 bytes are converted.
        int end = Math.min(bytes.length, offset + len);
        byte[] part = new byte[Math.max(0, end - offset)];
        System.arraycopy(bytes, offset, part, 0, part.length);
        return byte2hex(part);
    }

    // -------------------------------------- 缓冲区字符串 --------------------------------------

    /**
     * 从 offset 开始数到第一个 0 字节为止的长度，最多 maxLen。
     */
    public static int getStringLenghtInBuffer(byte[] buffer, int offset, int maxLen) {
        int len = 0;
        // Stops at the first zero byte, at maxLen, or at the end of the buffer, whichever comes
        // first. For example, "abc\0..." gives 3.
        while (len < maxLen && offset + len < buffer.length && buffer[offset + len] != 0) {
            len++;
        }
        return len;
    }

    public static String stringFormBuffer(byte[] buffer, int len) {
        // Decodes with the platform default charset, unlike stringFormBufferUTF8. len is clamped
        // to the buffer length.
        return new String(buffer, 0, Math.min(len, buffer.length));
    }

    public static String stringFormBufferUTF8(byte[] buffer, int len) {
        return new String(buffer, 0, Math.min(len, buffer.length), StandardCharsets.UTF_8);
    }

    /**
     * 设备协议中的开关值：1 为开。
     */
    public static boolean isValueTrue(int value) {
        return value == 1;
    }

    /**
     * 设备协议中的开关值：0（关）或 1（开）表示设备支持该项，其它值表示不支持。
     */
    public static boolean isValueSupport(int value) {
        return value == 0 || value == 1;
    }

    public static boolean isIpAddress(String address) {
        return address != null && IPV4_PATTERN.matcher(address).matches();
    }

    /**
     * 由大小写字母和数字组成的随机字符串。
     */
    public static String getCharAndNumr(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62-character alphabet.
            sb.append(CHAR_AND_NUMBER.charAt(RANDOM.nextInt(CHAR_AND_NUMBER.length())));
        }
        return sb.toString();
    }

    public static String generateAutoUserName() {
        // Always returns the fixed name "admin". The search parsers below use the same default
        // user.
        return "admin";
    }

    /**
     * 设备激活时自动生成的密码，低功耗设备为 8 位，其它为 16 位。
     */
    public static String generateAutoPwd(boolean isLowPowerDevice) {
        return getCharAndNumr(isLowPowerDevice ? 8 : 16);
    }

    // -------------------------------------- 加解密（AES/ECB/PKCS5Padding） --------------------------------------

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // The key must be 16, 24 or 32 bytes, or init throws; any exception goes to the caller.
        // PKCS5 padding rounds the output up to whole 16-byte blocks, so 20 input bytes encrypt to
        // 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    // -------------------------------------- socket --------------------------------------

    /**
     * 连接失败返回 null。
     */
    public static Socket connectToServer(String host, int port, int timeout) {
        // Rejects a null or empty host and a non-positive port before any socket is created.
        if (host == null || host.length() == 0 || port <= 0) {
            return null;
        }
        Socket socket = new Socket();
        try {
            // timeout is in milliseconds; 0 means wait indefinitely, as Socket.connect defines it.
            socket.connect(new InetSocketAddress(host, port), timeout);
            return socket;
        } catch (Exception e) {
            LogUtils.e(TAG, "connectToServer: " + host + ":" + port + " fail, e=" + e);
            try {
                // Closes the unconnected socket on failure so its descriptor is released before
                // returning null.
                socket.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    public static Socket connectToServer(String host, int port, int timeout, int deviceID) {
        // deviceID is only logged; the connection itself is the same as the three-argument
        // overload.
        LogUtils.d(TAG, "connectToServer: deviceID=" + deviceID);
        return connectToServer(host, port, timeout);
    }

    /**
     * 连接 MR 服务器。地址为空时用为该设备保存的 MR 服务器，端口不大于 0 时用保存的端口。
     */
    public static Socket connectToMRServer(String server, int port, int timeout, int deviceID) {
        // Falls back step by step. With server "" and port 0 for a device that has nothing saved,
        // it connects to Defines._MRServer:Defines._MRPort.
        String host = (server == null || server.length() == 0) ? getSaveMRServerForID(deviceID) : server;
        int nPort = port > 0 ? port : getSaveMRPortForID(deviceID);
        return connectToServer(host, nPort, timeout);
    }

    /**
     * 同上；outValues 有空间时，[0] 存放结果：1 连接成功，0 失败。
     */
    public static Socket connectToMRServer(String server, int port, int timeout, int deviceID, int[] outValues) {
        Socket socket = connectToMRServer(server, port, timeout, deviceID);
        if (outValues != null && outValues.length > 0) {
            // Sets the status before returning. Callers holding only the array can still see
            // whether the connection succeeded.
            outValues[0] = socket != null ? 1 : 0;
        }
        return socket;
    }

    /**
     * 在 timeout 毫秒内读满 len 字节，返回实际读到的字节数。
     */
    public static int readBuffer(InputStream in, byte[] buffer, int offset, int len, int timeout) {
        // A null stream or buffer reads nothing and returns 0.
        if (in == null || buffer == null) {
            return 0;
        }
        int total = 0;
        long end = System.currentTimeMillis() + timeout;
        try {
            // Polls available() and sleeps 5 ms between checks instead of blocking in read, so the
            // deadline is honored even if no data arrives. With len 100 and timeout 3000, it
            // returns fewer than 100 if less arrived in 3 s, so callers must compare the result
            // with len.
            while (total < len && System.currentTimeMillis() < end) {
                if (in.available() > 0) {
                    int n = in.read(buffer, offset + total, len - total);
                    // A negative count means end of stream. The loop stops and returns what was
                    // already read.
                    if (n < 0) {
                        break;
                    }
                    total += n;
                } else {
                    Thread.sleep(5);
                }
            }
        } catch (IOException | InterruptedException e) {
            LogUtils.e(TAG, "readBuffer: e=" + e);
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that Thread.sleep cleared, so the calling thread
                // still sees the interrupt.
                Thread.currentThread().interrupt();
            }
        }
        return total;
    }

    public static void closeSocket(Socket socket, InputStream in, OutputStream out) {
        // Closes the output, then the input, then the socket, each in its own try, so a failure in
        // one does not skip the others.
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 新平台连接：先向设备发送断开命令，再关闭。
     */
    public static void newCloseSocket(Socket socket, InputStream in, OutputStream out, LoginHandle loginHandle) {
        if (loginHandle != null) {
            OutputStream os = out;
            // When no output stream is passed, it takes one from the socket, but only while the
            // socket is still connected and open.
            if (os == null && socket != null && socket.isConnected() && !socket.isClosed()) {
                try {
                    os = socket.getOutputStream();
                } catch (IOException ignored) {
                }
            }
            // Only the low 8 bits of the session ID are sent. The shutdown command goes out before
            // the streams are closed.
            Protocol.sendShutDown(os, (byte) loginHandle.getSid());
        }
        closeSocket(socket, in, out);
    }

    // -------------------------------------- MR 服务器参数 --------------------------------------

    /**
     * 记录设备最近一次是否通过 MR 服务器通信。
     */
    public static void changeMRParam(int deviceID, boolean isMRMode) {
        // Overwrites any earlier value, so only the most recent mode per device is kept.
        sMRModeMap.put(deviceID, isMRMode);
    }

    public static boolean isMRMode(int deviceID) {
        Boolean isMR = sMRModeMap.get(deviceID);
        // A device with no recorded mode counts as not using MR.
        return isMR != null && isMR;
    }

    public static String getSaveMRServerForID(int deviceID) {
        String server = sMRServerMap.get(deviceID);
        // A missing or empty entry falls back to Defines._MRServer.
        return (server != null && server.length() > 0) ? server : Defines._MRServer;
    }

    public static int getSaveMRPortForID(int deviceID) {
        Integer port = sMRPortMap.get(deviceID);
        // A missing or non-positive port falls back to Defines._MRPort.
        return (port != null && port > 0) ? port : Defines._MRPort;
    }

    /**
     * 清除保存的设备 MR 服务器，之后一律使用默认 MR 服务器。
     */
    public static boolean clearDispatchResult() {
        sMRServerMap.clear();
        sMRPortMap.clear();
        // Reports true once both maps are empty after clearing.
        return sMRServerMap.isEmpty() && sMRPortMap.isEmpty();
    }

    public static List<DeviceInfo> getDeviceListTypeV60(List<? extends DeviceInfo> deviceList) {
        // Returns a new list, so later changes to it do not touch the caller's list; null becomes
        // an empty list.
        return deviceList == null ? new ArrayList<>() : new ArrayList<DeviceInfo>(deviceList);
    }

    /**
     * 设备列表变化时保存各设备的 MR 服务器地址和端口。
     */
    public static void onDeviceListChanged(List<DeviceInfo> deviceList) {
        // Clears first, so devices dropped from the list lose their saved server. Only devices
        // with a non-empty server get entries; a non-positive port stored here is replaced by the
        // default when read.
        sMRServerMap.clear();
        sMRPortMap.clear();
        for (DeviceInfo info : deviceList) {
            if (info.getStrMRServer() != null && info.getStrMRServer().length() > 0) {
                sMRServerMap.put(info.getnDevID(), info.getStrMRServer());
                sMRPortMap.put(info.getnDevID(), info.getnMRPort());
            }
        }
    }

    public static void setZoneIndex(int zoneIndex) {
        sZoneIndex = zoneIndex;
    }

    public static int getZoneIndex() {
        return sZoneIndex;
    }

    // -------------------------------------- 设置登录 --------------------------------------

    public static LoginHandle SettingLogin(DeviceInfo deviceInfo, Context context) throws IOException {
        // Delegates to settingLogin with the arguments in the other order.
        return settingLogin(context, deviceInfo);
    }

    public static LoginHandle settingLogin(Context context, DeviceInfo deviceInfo) {
        // Differs from settingByP2PLogin only in the login-purpose constant passed to LoginHelper.
        return LoginHelper.login(context, deviceInfo, Defines.LOGIN_FOR_SETTING);
    }

    public static LoginHandle settingByP2PLogin(Context context, DeviceInfo deviceInfo) {
        return LoginHelper.login(context, deviceInfo, Defines.LOGIN_FOR_P2P_SETTING);
    }

    /**
     * 设置登录后经 MQ 建立配置通道，并通过该通道读取设备配置；通道保存在 LoginHelper 中供后续设置使用。
     */
    public static LoginHelper.DeviceConfigInfoAndLoginHandle settingLoginFromMq(Context context, DeviceInfo deviceInfo) {
        LoginHandle loginHandle = settingLogin(context, deviceInfo);
        DeviceConfigInfo configInfo = null;
        // Continues only when the login result is 256. Otherwise configInfo stays null, and the
        // returned pair carries the handle, which may itself be null.
        if (loginHandle != null && loginHandle.getnResult() == 256) {
            Socket socket = DeviceConfigSetting.createSocketFromMQ(deviceInfo, loginHandle, loginHandle.isMRMode());
            if (socket != null) {
                // The socket is stored in LoginHelper before the configuration read, so later
                // setting calls reuse this channel.
                LoginHelper.setDeviceConfigSocket(socket, loginHandle.isMRMode(), loginHandle.getsKey(), loginHandle.getSid());
                configInfo = DeviceConfigSetting.getDeviceConfigureNewPlatformFromMQ(deviceInfo, loginHandle, socket);
            }
        }
        return new LoginHelper.DeviceConfigInfoAndLoginHandle(configInfo, loginHandle);
    }

    // -------------------------------------- 局域网搜索结果 --------------------------------------

    /**
     * 二进制搜索应答（命令 0x0500）：[4]设备类型 [8]设备ID [12]报警状态 [16]配置ID [20]IP(16字节)
     * [36]端口 [40]子设备数 [44]起每 4 字节一个子设备ID。
     */
    public static LanSearchResult parseResult(byte[] data) {
        LanSearchResult result = new LanSearchResult();
        // The four bytes at offset 0 are not read. Each field is a little-endian int at the offset
        // given in the method's comment.
        result.setnDeviceType(BytesToInt(data, 4));
        result.setnDeviceID(BytesToInt(data, 8));
        result.setnAlarmStat(BytesToInt(data, 12));
        result.setnConfigID(BytesToInt(data, 16));
        // The IP is up to 16 bytes of text, ending at the first zero byte.
        result.setStrIP(stringFormBuffer(copyOf(data, 20, 16), getStringLenghtInBuffer(data, 20, 16)));
        result.setnPort(BytesToInt(data, 36));
        // The sub-device count is limited by the header value, by 100, and by the bytes actually
        // present, and is never below 0. For example, a 52-byte reply holds (52-44)/4=2 IDs, so a
        // header count of 5 becomes 2.
        int count = Math.max(0, Math.min(BytesToInt(data, 40), Math.min(100, (data.length - 44) / 4)));
        result.setnSubDeviceCount(count);
        for (int i = 0; i < count; i++) {
            result.addSubDeviceID(BytesToInt(data, 44 + i * 4), i);
        }
        return result;
    }

    /**
     * 文本搜索应答：头^版本^设备ID^配置ID^名称^IP^端口^MAC^报警开关，以 ^ 分隔。
     */
    public static DeviceAsSearch ParseDevice(String str) {
        String[] fields = splitResult(str, 9);
        if (fields == null) {
            return null;
        }
        try {
            int devID = Integer.parseInt(fields[2]);
            // The device gets user "admin" and an empty password, with the search save type.
            DeviceAsSearch device = new DeviceAsSearch(0, devID, Integer.parseInt(fields[3]), fields[4], fields[5],
                    Integer.parseInt(fields[6]), "admin", "", fields[7], "",
                    Defines.SERVER_SAVE_TYPE_SEARCH, Integer.parseInt(fields[8]));
            // A device ID of 0 or less yields null. Any non-numeric numeric field throws
            // NumberFormatException, which is also turned into null.
            return devID > 0 ? device : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 套装搜索应答：头^版本^设备ID^配置ID^名称^IP^MAC^设备类型^父设备ID^父设备类型^报警状态。
     */
    public static DeviceAsSearch ParseGroupDevice(String str) {
        // Needs 11 fields. This reply has no port field, so field 6 is the MAC and fields 7–10 are
        // the type, parent ID, parent type and alarm state.
        String[] fields = splitResult(str, 11);
        if (fields == null) {
            return null;
        }
        try {
            int devID = Integer.parseInt(fields[2]);
            DeviceAsSearch device = new DeviceAsSearch(0, devID, Integer.parseInt(fields[3]), fields[4], fields[5],
                    "admin", "", fields[6], "", Defines.SERVER_SAVE_TYPE_SEARCH,
                    Integer.parseInt(fields[7]), fields[8], Integer.parseInt(fields[9]), Integer.parseInt(fields[10]));
            return devID > 0 ? device : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 中继搜索应答，从 "NVGROUPRESULT^" 开始：NVGROUPRESULT^版本^设备ID^配置ID^名称^IP^端口^MAC。
     */
    public static DeviceAsSearch ParseRepeater(String str) {
        // Discards any text before the marker. If the marker is missing, the whole string is split
        // as-is.
        int start = str.indexOf("NVGROUPRESULT^");
        String[] fields = splitResult(start >= 0 ? str.substring(start) : str, 8);
        if (fields == null) {
            return null;
        }
        try {
            int devID = Integer.parseInt(fields[2]);
            DeviceAsSearch device = new DeviceAsSearch(0, devID, Integer.parseInt(fields[3]), fields[4], fields[5],
                    Integer.parseInt(fields[6]), "admin", "", fields[7], "",
                    Defines.SERVER_SAVE_TYPE_SEARCH);
            return devID > 0 ? device : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String[] splitResult(String str, int minFields) {
        if (str == null) {
            return null;
        }
        // trim removes surrounding whitespace such as a trailing newline. A limit of -1 keeps
        // trailing empty fields, so "a^b^" splits into 3 fields and still counts toward minFields.
        String[] fields = str.trim().split("\\^", -1);
        return fields.length >= minFields ? fields : null;
    }

    private static byte[] copyOf(byte[] data, int offset, int len) {
        byte[] out = new byte[len];
        // Copies what is available; if data ends before offset+len, the rest of the result stays
        // zero, which acts as a string terminator.
        System.arraycopy(data, offset, out, 0, Math.min(len, data.length - offset));
        return out;
    }

    // -------------------------------------- 网络 --------------------------------------

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // True for any connected active network, whatever its type.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Checks only the type of the active network, not whether it is connected; isWifiConnected
        // checks both.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 以 WifiManager 判断：WiFi 已打开且已连接到某个网络。
     */
    public static boolean isWifiConnected2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A network ID of -1 means Wi-Fi is on but not associated with any network.
        return wifiManager != null && wifiManager.isWifiEnabled()
                && wifiManager.getConnectionInfo() != null && wifiManager.getConnectionInfo().getNetworkId() != -1;
    }

    public static boolean pingNetwork() {
        return PingNetworkAvailable.getInstance().checkNetAvailable();
    }

    public static ConnectNetworkInfo getConnectNetworkInfo(Context context) {
        ConnectNetworkInfo connectNetworkInfo = new ConnectNetworkInfo();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Values are set only for a connected active network. Otherwise networkType stays -1 and
        // getNetworkDetail reports NONE.
        if (info != null && info.isConnected()) {
            connectNetworkInfo.setNetworkType(info.getType());
            connectNetworkInfo.setSubType(info.getSubtype());
        }
        return connectNetworkInfo;
    }

    /**
     * WLAN 网卡的 MAC 地址，形如 AA:BB:CC:DD:EE:FF；取不到时返回 null。
     */
    public static String getNewMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is considered. If it has no hardware address,
                // null is returned even when other interfaces have one.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X on a Byte prints its unsigned value, so (byte)-1 becomes "FF" and 5
                    // becomes "05".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getNewMac: e=" + e);
        }
        return null;
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAppPackageInstall(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which
            // becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // -------------------------------------- 文件与图片 --------------------------------------

    /**
     * 外部存储已挂载时返回其根目录，否则返回 null。
     */
    public static String GetSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    public static long getVideoMediaID(Context context, String filePath) {
        long id = -1;
        // Matches the exact stored file path and takes the first row only. It returns -1 when
        // nothing matches or the query returns null.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{filePath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Scales each axis on its own, so the aspect ratio changes when the two ratios differ. For
        // example, 1920x1080 to 640x360 scales both axes by 1/3.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap ScaleImage(Bitmap bitmap, float width, float height) {
        // The float sizes are rounded to the nearest int, so 100.5 becomes 101.
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
    }

    public static Bitmap decodeStringtoBitmap(String base64) {
        byte[] data = decodeStringtoByteArray(base64);
        // Returns null for invalid Base64, and also when the bytes are not a decodable image.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 解码后缩放到 width x height；宽或高不大于 0 时保持原尺寸。
     */
    public static Bitmap decodeStringtoBitmap(String base64, int width, int height) {
        Bitmap bitmap = decodeStringtoBitmap(base64);
        // Returns the decoded bitmap unchanged when scaling would do nothing or the size is not
        // positive.
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return zoomBitmap(bitmap, width, height);
    }

    public static byte[] decodeStringtoByteArray(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encodeBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel. Base64.DEFAULT wraps lines, which
        // decodeStringtoByteArray accepts on the way back.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    // -------------------------------------- 分享 --------------------------------------

    public static void shareVideo(List<String> filePaths, Activity activity) {
        share(filePaths, activity, "video/*", false);
    }

    /**
     * @param bNewTask 是否在新任务中打开分享界面
     */
    public static void sharePhoto(List<String> filePaths, Activity activity, boolean bNewTask) {
        share(filePaths, activity, "image/*", bNewTask);
    }

    private static void share(List<String> filePaths, Activity activity, String mimeType, boolean bNewTask) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : filePaths) {
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared by the app. getUriForFile throws for paths the provider does not cover.
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        }
        // An empty path list starts nothing.
        if (uris.isEmpty()) {
            return;
        }
        Intent intent;
        // One file uses ACTION_SEND with a single stream, while several use ACTION_SEND_MULTIPLE
        // with a URI list.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(mimeType);
        // Grants read access so the app picked in the chooser can open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        if (bNewTask) {
            // The flag is put on the chooser intent, the one actually started.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(chooser);
    }
}
