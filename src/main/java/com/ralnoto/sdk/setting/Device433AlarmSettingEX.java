/*
 * Builds fixed-layout binary requests that add, list, alter, delete and discover the alarm
 * sub-devices of a DeviceInfo. Each request goes over a new blocking socket, and the method then
 * polls for a fixed-size reply. Every operation exists in three wire forms: a connectToMRServer
 * route with a domain/port/username/password header, a direct connectToServer route with username
 * and password at offsets 4 and 36, and an EX route that sends a LoginHandle value instead of
 * credentials. Each call stores its id in the static operationId, uses the shared static ioBuffer
 * for both request and reply, and closes its streams and socket. It posts a Handler message only
 * when the reply code matched and operationId still equals that id. Listing refills
 * alarmDeviceList and discovery refills alarmDeviceListAdd, so callers read those lists after the
 * finish message; each call sleeps in a polling loop for seconds, so it blocks the thread that
 * runs it.
 */
package com.ralnoto.sdk.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.format.IntMapPutter;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.MapValueAppender;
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
import java.util.HashMap;

/**
 * All state is static, so concurrent calls share operationId, both result lists and ioBuffer. A
 * call started later with a different id overwrites operationId, which silences the finish message
 * of any call still running with the older id.
 */
public class Device433AlarmSettingEX {
    /**
     * Request code of the direct-route add; the direct list and delete codes are derived from it
     * as 0x84 - 2 = 0x82 (130) and 0x84 + 2 = 0x86 (134). The direct codes run 130 to 134, and the
     * EX codes 330 to 334 are each the direct code plus 200.
     */
    public static final int NV_IP_ALARM_DEVICE_ADD_REQUEST = 0x84;
    /**
     * Leading int that the MR and direct add calls wait for, 0xE8 (232); it is also the base of
     * 0xE8 - 1 = 0xE7 (231), matched by direct discovery, and 0xE8 + 2 = 0xEA (234), matched by
     * direct delete. Each direct reply code is its request code plus 100, and each EX reply code
     * (430 to 434) is its request code plus 100 as well.
     */
    public static final int NV_IP_ALARM_DEVICE_ADD_RESPONSE = 0xE8;
    /**
     * Token of the latest started operation: every public call writes its id here on entry and
     * compares it again just before posting. cancelOperation, resetOperation or a newer call with
     * a different id therefore suppresses the message, while the method still returns its code.
     */
    public static int operationId = 0;
    /**
     * Records built from discovery replies, one map per device, keyed by the names passed to
     * map.put and IntMapPutter (id, alarm_name, device_address, alarm_enable, alarm_type,
     * alarm_level, alarm_ptzxID, device_num). The three discovery calls clear it at their start
     * and append while parsing.
     */
    public static ArrayList<HashMap<String, Object>> alarmDeviceListAdd = new ArrayList<HashMap<String, Object>>();

    /**
     * Records built from list replies, with the same keys as alarmDeviceListAdd plus
     * alarm_presetPermission and alarm_presetNum, which copy the reply header bytes 5 and 6 into
     * every record. The three listing calls clear it before connecting.
     */
    public static ArrayList<HashMap<String, Object>> alarmDeviceList = new ArrayList<HashMap<String, Object>>();
    /**
     * Shared 412-byte scratch array: each call zero-fills it, builds its request in it, writes its
     * first 256 bytes, zero-fills it again and reads the reply into it. 412 is also the largest
     * reply read, and every record parser bounds its walk by this length.
     */
    public static final byte[] ioBuffer = new byte[412];
    /**
     * Increments operationId so that the id of a running call no longer matches. That call still
     * completes its exchange and returns its code, but posts no Handler message. Example: a call
     * started with id 7 finds operationId 8 at its end and stays silent.
     */
    public static void cancelOperation() {
        operationId++;
    }

    /**
     * Closes the socket and returns 0; the request builders return its result when a required map
     * value is missing, so the caller gets 0 and no message. A failure to close is only printed,
     * and 0 is returned anyway.
     */
    private static int closeAndReturnZero(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Parses a decimal int from a map value. On NumberFormatException it closes the socket first
     * and then rethrows, so the exception reaches the caller of the public method with the
     * connection already closed. Example: "12" gives 12, while "12a" closes the socket and throws.
     */
    private static int parseOrClose(String value, Socket socket) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            closeAndReturnZero(socket);
            throw e;
        }
    }


    /**
     * Sends an add request for one alarm sub-device through the connectToMRServer route and waits
     * for a 412-byte reply starting with 0xE8. Returns -257 when there is no socket or stream, or
     * when the write failed and nothing matched; 0 when a required map value is missing or no
     * match came after a good write; 1001 when the reply code matched. The device's own result,
     * 1001 or 2001, goes only into arg1 of ADD_ALARM_DEVICE_FINISH, and any other value gives arg1
     * 0.
     */
    public static int getAddAlarmDeviceInfoFromMRServer(final DeviceInfo deviceInfo, final int id, final Handler handler, final HashMap<String, Object> map, final int ptzxID, final int device_num) {
        // Set before connecting, so a cancel during the connect, send or poll phase is caught by
        // the id check at the end.
        operationId = id;
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        final int[] mrServer = new int[0];
        Socket socket = Functions.connectToMRServer(null, 0, 5000, deviceInfo.getnDevID(), mrServer);
        // A null socket ends the call at once with -257, before any stream exists and without any
        // message.
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            // A socket that exists but reports not connected sets nRet to -257, which skips the
            // whole request block and goes straight to cleanup.
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            // If getting either stream throws, whatever was opened is closed and socket is set to
            // null, so the final cleanup finds nothing left to close on this path.
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            // String fields are copied at their own byte length with no terminator, so the zeros
            // left by this fill pad every slot a value does not fill.
            Arrays.fill(buf, (byte) 0);
            // Header of the MR route: leading int at 0, OS_PHONE_TYPE at 4, domain bytes from 8,
            // port at 0x3A (58), username from 0x3E (62), password from 0x5E (94), device id at
            // 0x7E (126) and sub-command at 130. That gives the domain 50 bytes and the username
            // and password 32 bytes each.
            Functions.IntToBytes(881, buf, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buf, 4);
            // Domain, username and password are each skipped when null, which leaves their slots
            // zero; the password copied is the result of changeDevPwd, not the raw getStrPassword
            // value.
            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buf, 8, deviceInfo.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), buf, 0x3A);
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 0x3E, deviceInfo.getStrUsername().getBytes().length);
            }
            if (strPwd != null) {
                System.arraycopy(strPwd.getBytes(), 0, buf, 0x5E, strPwd.getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x7e);
            // The sub-command slot at 130 holds NV_IP_ALARM_DEVICE_ADD_REQUEST (132) here; listing
            // writes 0x82, alter 0x85, delete 0x86 and discovery 0x64 in the same slot.
            Functions.IntToBytes(NV_IP_ALARM_DEVICE_ADD_REQUEST, buf, 130);

            // Payload from 134: id at 134, GBK name from 135 to 150, device address from 151 to
            // 154, then ptzxID at 155, alarm_type at 156, alarm_level at 157 and device_num at
            // 158. Each value from 134 on and from 155 on has one byte of room before the next
            // field starts.
            String alarmIdStr = MapValueAppender.appendMapValue(map, "id", new StringBuilder(), "");
            // The id is required: a null or empty value closes the socket and returns 0 before
            // anything is sent, and no message follows.
            if (alarmIdStr == null || alarmIdStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            // The parsed int is narrowed to short, so values outside -32768..32767 wrap; for
            // example, 70000 becomes 70000 - 65536 = 4464.
            short alarmId = (short) parseOrClose(alarmIdStr, socket);
            Functions.ShortToBytesOne(alarmId, buf, 134);

            String alarmNameStr = MapValueAppender.appendMapValue(map, "alarm_name", new StringBuilder(), "");
            // The name is optional; when it is absent, the 16 name bytes stay zero. It is encoded
            // as GBK, where a Chinese character takes two bytes, so eight such characters fill the
            // 16-byte slot.
            if (alarmNameStr != null && alarmNameStr.length() > 0){
                try {
                    byte[] temp = alarmNameStr.getBytes("GBK");
                    System.arraycopy(temp, 0, buf, 135, temp.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            String deviceAddressStr = MapValueAppender.appendMapValue(map, "device_address", new StringBuilder(), "");
            if (deviceAddressStr == null || deviceAddressStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            // The device address is required and kept as a full int, unlike id, type and level,
            // which are narrowed to short; it is widened to long for the IntToBytes call and
            // placed at 151.
            Functions.IntToBytes((long) parseOrClose(deviceAddressStr, socket), buf, 151);
            // ptzxID comes from the method argument, not from the map, and is narrowed with a
            // short cast like the map values.
            Functions.ShortToBytesOne((short) ptzxID, buf, 155);

            // alarm_type and alarm_level follow the same rule as id: a missing value returns 0
            // with nothing sent, and a non-numeric one throws after the socket is closed.
            String dev_typeStr = MapValueAppender.appendMapValue(map, "alarm_type", new StringBuilder(), "");
            if (dev_typeStr == null || dev_typeStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short dev_type = (short) parseOrClose(dev_typeStr, socket);
            Functions.ShortToBytesOne(dev_type, buf, 156);

            String IRCutStr = MapValueAppender.appendMapValue(map, "alarm_level", new StringBuilder(), "");
            if (IRCutStr == null || IRCutStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short IRCut = (short) parseOrClose(IRCutStr, socket);
            Functions.ShortToBytesOne(IRCut, buf, 157);

            // device_num also comes from the argument; no map key supplies it.
            Functions.ShortToBytesOne((short) device_num, buf, 158);

            // nWriteRet stays -257 unless both the write and the flush succeed. It becomes the
            // return value when no matching reply is found, so it separates a failed send (-257)
            // from a silent device (0).
            int nWriteRet = -257;
            try {
                // Only the first 256 of the 412 buffer bytes are sent; every field above ends by
                // offset 158.
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // Clearing before the read means a timed-out poll leaves zeros, whose leading int
            // cannot equal 0xE8, so a timeout ends on nWriteRet.
            Arrays.fill(ioBuffer, (byte) 0);
            for (int i = 0; i < 500; i++) {
                try {
                    // The reply is read only when at least 412 bytes are buffered, so a shorter
                    // reply never counts. Up to 500 checks 20 ms apart give about 10 s of waiting.
                    if (ips.available() >= 412) {
                        ips.read(ioBuffer, 0, 412);
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    // An IOException from available or read ends polling early; the leading-int
                    // check below then decides the result from what the buffer holds.
                    e.printStackTrace();
                    break;
                }
            }
            // Only the reply's leading int is compared with 0xE8 (232). A match sets nRet to 1001
            // whatever the device reports, and the int at offset 4 feeds nResultCode.
            if( Functions.BytesToInt(ioBuffer, 0)  == (NV_IP_ALARM_DEVICE_ADD_RESPONSE)) {
                // changeMRParam receives true after a match on this route; the direct and EX
                // routes pass false after their match.
                Functions.changeMRParam(deviceInfo.getnDevID(), true);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);
                // Only 1001 and 2001 are passed on. Any other result value leaves nResultCode at
                // 0, so the Handler sees arg1 0 even though the method returns 1001.
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                nRet = 1001;
            } else {
                // No match: nRet becomes 0 when the write succeeded, or -257 when it failed.
                nRet = nWriteRet;
            }
        }
        // Cleanup runs on every path that reaches this point, including timeouts and failed
        // writes; the early returns for missing map values skip it and rely on closeAndReturnZero
        // alone.
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The message is posted only after a matched reply and only while no newer id or cancel
        // has replaced operationId; handler must be non-null in that case.
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ADD_ALARM_DEVICE_FINISH;
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }
        return nRet;
    }



    /**
     * Same add exchange as the MR-route version, but over connectToServer(strIP, nPort, 2000) with
     * a shorter header: NV_IP_ALARM_DEVICE_ADD_REQUEST at 0, username from 4, password from 36,
     * device id at 0x44 (68), then the payload from 0x48. It waits for the same 412-byte 0xE8
     * reply and returns -257, 0 or 1001 under the same rules.
     */
    public static int getAddAlarmDeviceInfoFromServer(final DeviceInfo deviceInfo, final int id, final Handler handler, final HashMap<String, Object> map,  final int ptzxID, final int device_num) {
        operationId = id;
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        // The IP and port come from deviceInfo itself, so this route needs a reachable address
        // rather than the device id lookup used by the MR route.
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        // Connect failure: -257 with no message, and operationId already holds this call's id.
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // The command sits in the leading int itself here, where the MR route keeps a separate
            // header code and puts the operation code in a sub-command slot.
            Functions.IntToBytes(NV_IP_ALARM_DEVICE_ADD_REQUEST, buf, 0);
            // Username and password are copied without the null checks of the MR route, so a null
            // value throws here. Each has 32 bytes (4 to 35 and 36 to 67) before the device id at
            // 68.
            System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 4, deviceInfo.getStrUsername().getBytes().length);
            System.arraycopy(strPwd.getBytes(), 0, buf, 36, strPwd.getBytes().length);
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x44);

            // Payload offsets on this route: id at 0x48 (72), name from 0x49 (73) to 88, address
            // from 0x59 (89) to 92, ptzxID at 0x5D (93), type at 0x5E, level at 0x5F and
            // device_num at 0x60 (96). These are the MR offsets shifted down by 62 bytes; for
            // example, 134 - 62 = 72.
            String alarmIdStr = MapValueAppender.appendMapValue(map, "id", new StringBuilder(), "");
            if (alarmIdStr == null || alarmIdStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            // Narrowed to short as on the MR route; a non-numeric id throws NumberFormatException
            // out of this method after the socket is closed.
            short alarmId = (short) parseOrClose(alarmIdStr, socket);
            Functions.ShortToBytesOne(alarmId, buf, 0x48);


            String alarmNameStr = MapValueAppender.appendMapValue(map, "alarm_name", new StringBuilder(), "");
            // A missing name leaves bytes 73 to 88 zero, and the request is still sent.
            if (alarmNameStr != null && alarmNameStr.length() > 0){
                try {
                    byte[] temp = alarmNameStr.getBytes("GBK");
                    System.arraycopy(temp, 0, buf, 0x49, temp.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            String deviceAddressStr = MapValueAppender.appendMapValue(map, "device_address", new StringBuilder(), "");
            if (deviceAddressStr == null || deviceAddressStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            // Required address, stored as a full int in the four bytes from 89.
            Functions.IntToBytes((long) parseOrClose(deviceAddressStr, socket), buf, 0x59);
            Functions.ShortToBytesOne((short) ptzxID, buf, 0x5d);



            String dev_typeStr = MapValueAppender.appendMapValue(map, "alarm_type", new StringBuilder(), "");
            if (dev_typeStr == null || dev_typeStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short dev_type = (short) parseOrClose(dev_typeStr, socket);
            Functions.ShortToBytesOne(dev_type, buf, 0x5e);



            String IRCutStr = MapValueAppender.appendMapValue(map, "alarm_level", new StringBuilder(), "");
            if (IRCutStr == null || IRCutStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short IRCut = (short) parseOrClose(IRCutStr, socket);
            Functions.ShortToBytesOne(IRCut, buf, 0x5f);

            // device_num at 96 is the last field written; the rest of the 256 sent bytes stay
            // zero.
            Functions.ShortToBytesOne((short) device_num, buf, 0x60);


            int nWriteRet = -257;
            try {
                // Same 256-byte send as the MR route; a failure keeps nWriteRet at -257.
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);
            // Same budget as the MR add: 500 checks, 20 ms apart, for a full 412-byte reply.
            for (int i = 0; i < 500; i++) {
                try {
                    if (ips.available() >= 412) {
                        ips.read(ioBuffer, 0, 412);
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // The reply code is the same 0xE8 the MR route expects, so only changeMRParam's flag
            // tells the two routes apart after a match.
            if( Functions.BytesToInt(ioBuffer, 0)  == (NV_IP_ALARM_DEVICE_ADD_RESPONSE)) {
                Functions.changeMRParam(deviceInfo.getnDevID(), false);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                // 1001 here means only that the reply code matched; the device result travels
                // separately in nResultCode.
                nRet = 1001;
            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Same posting rule as the other add methods, with ADD_ALARM_DEVICE_FINISH and the device
        // result as arg1.
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ADD_ALARM_DEVICE_FINISH;
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }
        return nRet;
    }

    /**
     * Add request on the EX route: instead of username and password it sends the value from
     * loginInfo.getlHandle(), so loginInfo must be non-null. The command is 332, the reply is read
     * as only 32 bytes and must start with 432, and the return values and message follow the other
     * add methods.
     */
    public static int getAddAlarmDeviceInfoFromServerEX(final DeviceInfo deviceInfo, final int id, final Handler handler, final HashMap<String, Object> map,  final int ptzxID, final int device_num, final LoginHandle loginInfo) {
        operationId = id;
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        // EX calls connect the same way as the direct route, to deviceInfo's IP and port with 2000
        // passed as the last argument.
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // EX header: 332 at 0, device id at 4, a byte 1 at 8, and the login handle in the four
            // bytes from 9 to 12. No password is derived or sent on this route.
            Functions.IntToBytes(332, buf, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x4);
            buf[0x8] = 1;
            // loginInfo is dereferenced here without a check, so a null loginInfo throws before
            // anything is written.
            Functions.IntToBytes(loginInfo.getlHandle(), buf, 0x9);

            // EX payload offsets: id at 0xD (13), name from 14 to 29, address from 0x1E (30) to
            // 33, ptzxID at 0x22 (34), type at 35, level at 36 and device_num at 37. These are the
            // direct offsets shifted down by 59.
            String alarmIdStr = MapValueAppender.appendMapValue(map, "id", new StringBuilder(), "");
            if (alarmIdStr == null || alarmIdStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short alarmId = (short) parseOrClose(alarmIdStr, socket);
            // Missing or non-numeric id behaves as on the other routes: 0 returned, or an
            // exception after closing.
            Functions.ShortToBytesOne(alarmId, buf, 0xd);


            String alarmNameStr = MapValueAppender.appendMapValue(map, "alarm_name", new StringBuilder(), "");
            if (alarmNameStr != null && alarmNameStr.length() > 0){
                try {
                    byte[] temp = alarmNameStr.getBytes("GBK");
                    // The GBK name starts at 14 and has 16 bytes before the address at 30.
                    System.arraycopy(temp, 0, buf, 0xe, temp.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            String deviceAddressStr = MapValueAppender.appendMapValue(map, "device_address", new StringBuilder(), "");
            if (deviceAddressStr == null || deviceAddressStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            // The address goes into bytes 30 to 33 as a full int.
            Functions.IntToBytes((long) parseOrClose(deviceAddressStr, socket), buf, 0x1e);
            Functions.ShortToBytesOne((short) ptzxID, buf, 0x22);



            String dev_typeStr = MapValueAppender.appendMapValue(map, "alarm_type", new StringBuilder(), "");
            if (dev_typeStr == null || dev_typeStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short dev_type = (short) parseOrClose(dev_typeStr, socket);
            Functions.ShortToBytesOne(dev_type, buf, 0x23);



            String IRCutStr = MapValueAppender.appendMapValue(map, "alarm_level", new StringBuilder(), "");
            if (IRCutStr == null || IRCutStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short IRCut = (short) parseOrClose(IRCutStr, socket);
            Functions.ShortToBytesOne(IRCut, buf, 0x24);

            // device_num at 37 ends the EX add payload.
            Functions.ShortToBytesOne((short) device_num, buf, 0x25);


            int nWriteRet = -257;
            try {
                // The request block is still 256 bytes even though the EX payload ends at byte 37.
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);
            for (int i = 0; i < 500; i++) {
                try {
                    // EX replies are taken at 32 bytes rather than 412; the same 500 × 20 ms
                    // budget applies.
                    if (ips.available() >= 32) {
                        ips.read(ioBuffer, 0, 32);
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // The EX add reply code is 432, request 332 plus 100; the result value is still read
            // from offset 4.
            if( Functions.BytesToInt(ioBuffer, 0)  == 432) {
                // Like the direct route, the EX route passes false to changeMRParam.
                Functions.changeMRParam(deviceInfo.getnDevID(), false);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                nRet = 1001;
            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posting follows the same id and 1001 test; arg1 is the device result 1001, 2001 or 0.
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ADD_ALARM_DEVICE_FINISH;
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }
        return nRet;
    }


    /**
     * Requests the list of configured alarm sub-devices through the connectToMRServer route and
     * rebuilds alarmDeviceList from the reply. The request is the MR header with leading int 880
     * and 0x82 in the sub-command slot, and the reply must start with 0xE6 (230). Returns 1001 on
     * a matched reply even when it lists no device and then posts ALARM_DEVICE_SELECT_FINISH;
     * otherwise it returns -257 for connect or write failure and 0 for a silent device.
     */
    public static int getAlarmDeviceSelectInfoFromMRServer(final DeviceInfo deviceInfo, final int id, final Handler handler, final Context mContext) {
        operationId = id;
        // The list is cleared before connecting, so a failed or cancelled call leaves it empty
        // rather than holding the previous result.
        if (alarmDeviceList != null  && alarmDeviceList.size() > 0) {
            alarmDeviceList.clear();
        }
        // The changed password is only used if it is non-null; a null result leaves the password
        // slot zero.
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        // This uses the four-argument connectToMRServer, while add, alter and delete on this route
        // also pass an int array.
        Socket socket = Functions.connectToMRServer(null, 0, 5000, deviceInfo.getnDevID());
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {

                }
            }
            try {
                socket.close();
            } catch (IOException e1) {

            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 880 leads the request here and in the MR delete, while add and alter lead with 881.
            Functions.IntToBytes(880, buf, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buf, 4);
            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buf, 8, deviceInfo.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), buf, 0x3A);
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 0x3E, deviceInfo.getStrUsername().getBytes().length);
            }
            if (strPwd != null) {
                System.arraycopy(strPwd.getBytes(), 0, buf, 0x5E, strPwd.getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x7e);
            // The value 0x82 (130) goes into the sub-command slot, which also starts at 0x82; the
            // direct listing sends the same 130 as its command.
            Functions.IntToBytes(0x82, buf, 0x82);

            int nWriteRet = -257;
            try {
                // No map is read, so nothing can return 0 before the send; a 0 return means the
                // device stayed silent.
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);
            // Listing waits longer than add: up to 360 checks 200 ms apart, about 72 s, for a
            // 412-byte reply.
            for (int i = 0; i < 360; i++) {
                try {
                    if (ips.available() >= 412) {
                        ips.read(ioBuffer, 0, 412);
                        break;
                    } else {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // The leading int is kept in cmd and compared once; only 0xE6 counts as a list reply.
            int cmd = Functions.BytesToInt(ioBuffer, 0);

            // Reply layout: 0xE6 at 0, device count at byte 4, PTZXCount at 5, PTZXID at 6, and
            // 25-byte records from byte 7.
            if (cmd == (0xe6 )) {
                Functions.changeMRParam(deviceInfo.getnDevID(), true);
                int startIndex = 0;
                // acount is a signed byte, so a count byte of 128 or more reads as negative; the
                // acount > 0 test then skips parsing while nRet still becomes 1001.
                byte acount = ioBuffer[4 + 0];
                byte PTZXCount =  ioBuffer[4 + 1];
                byte PTZXID =  ioBuffer[4 + 2];
                // Skips the 4-byte code and the three header bytes, so the first record starts at
                // 7.
                startIndex+=7;

                if (acount > 0) {
                    // Each record is 25 bytes: id 1, name 16, address 4, enable 1, type 1, level
                    // 1, ptzxID 1. The startIndex + 25 <= 412 guard stops after 16 records,
                    // because record 16 would start at 7 + 16 × 25 = 407. Example: acount 2 reads
                    // records at 7 and 32 and leaves startIndex at 57.
                    for (int i = 0; i < acount + 1 && startIndex + 25 <= ioBuffer.length; i++){
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        if (i < acount){
                            byte somatosensory_id = ioBuffer[startIndex];
                            startIndex+=1;
                            int strAlarmNamelength = 0;
                            // Name length is the number of bytes before the first zero, at most
                            // 16. The cast to char turns a negative byte such as 0xC4 into a
                            // non-zero char, so GBK lead bytes do not end the scan. Example: bytes
                            // 41 42 00 give length 2.
                            for (strAlarmNamelength = 0; strAlarmNamelength < 16 && (char)ioBuffer[startIndex+strAlarmNamelength] != '\0'; strAlarmNamelength++){}
                            byte[] strNameTemp = new byte[strAlarmNamelength];
                            Arrays.fill(strNameTemp, (byte)0);
                            System.arraycopy(ioBuffer, startIndex, strNameTemp, 0, strAlarmNamelength);
                            String strAlarmName = null;
                            try {
                                // If GBK decoding is unavailable, the name stays null and null is
                                // stored under alarm_name.
                                strAlarmName = new String(strNameTemp, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The cursor always moves the full 16 bytes whatever the name length,
                            // which keeps the 25-byte record size fixed.
                            startIndex+=16;
                            // The address is taken from the four bytes after the name slot, the
                            // same field the add request sends as device_address.
                            int device_address = Functions.BytesToInt(ioBuffer, startIndex);
                            startIndex+=4;
                            byte enable = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_type = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_level = ioBuffer[startIndex];
                            startIndex+=1;
                            byte ptzxID = ioBuffer[startIndex];
                            startIndex+=1;
                            // The id is widened from a signed byte, so a byte 0xFF is stored as
                            // -1.
                            map.put("id", (int) somatosensory_id);
                            map.put("alarm_name", strAlarmName);
                            // PTZXCount and PTZXID come from the reply header, so every record of
                            // one reply carries the same two values.
                            IntMapPutter.addToHashMap_Int_Int(PTZXCount, map, "alarm_presetPermission", PTZXID, "alarm_presetNum");
                            IntMapPutter.addToHashMap_Int_Int(device_address, map, "device_address", enable, "alarm_enable");
                            IntMapPutter.addToHashMap_Int_Int(somatosensory_type, map, "alarm_type", somatosensory_level, "alarm_level");
                            // device_num receives acount, the reply's total count, rather than a
                            // per-record value.
                            IntMapPutter.addToHashMap_Int_Int(ptzxID, map, "alarm_ptzxID", acount, "device_num");
                            alarmDeviceList.add(map);
                        }
                    }
                }
                // Any matched reply gives 1001, including a count of zero, so the caller can see a
                // success code with an empty alarmDeviceList.
                nRet = 1001;
            } else {
                // A reply with another leading int is treated like silence: 0 after a good write,
                // -257 after a failed one.
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ALARM_DEVICE_SELECT_FINISH;
            // For listing, arg1 carries nRet, which is always 1001 when this runs, not a device
            // result.
            msg.arg1 = nRet;
            handler.sendMessage(msg);
        }
        return nRet;
    }


    /**
     * Lists alarm sub-devices over the direct route: command 0x84 - 2 = 0x82 (130) with username,
     * password and device id, then up to 20 checks 500 ms apart (about 10 s) for a 0x19C (412)
     * byte reply starting with 0xE6. Parsing matches the MR listing, except that counts of 100 or
     * more are ignored; results go to alarmDeviceList and ALARM_DEVICE_SELECT_FINISH.
     */
    public static int getAlarmDeviceSelectInfoFromServer(final DeviceInfo deviceInfo, final int id, final Handler handler, final Context mContext) {
        operationId = id;
        // Cleared up front, as in the MR listing, so a failed call leaves an empty list.
        if (alarmDeviceList != null  && alarmDeviceList.size() > 0) {
            alarmDeviceList.clear();
        }
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        // Connects directly to deviceInfo's IP and port; a null socket returns -257 before any
        // request is built.
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte [] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // Only credentials and device id follow the command; a null username or changed
            // password throws here, since neither is checked.
            Functions.IntToBytes(NV_IP_ALARM_DEVICE_ADD_REQUEST - 2, buf, 0);
            System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0 , buf, 4, deviceInfo.getStrUsername().getBytes().length);
            System.arraycopy(strPwd.getBytes(), 0 , buf, 36, strPwd.getBytes().length);
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x44);
            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);
            // Fewer but longer waits than the MR listing: 20 × 500 ms, about 10 s instead of 72 s.
            for (int i = 0; i < 20; i++) {
                try {
                    // 0x19C is 412, the full buffer size.
                    if (ips.available() >= 0x19c) {
                        ips.read(ioBuffer, 0, 0x19c);
                        break;
                    } else {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // Same reply code 0xE6 as the MR listing, but changeMRParam gets false on this route.
            if (Functions.BytesToInt(ioBuffer, 0) == (0xe6)) {
                Functions.changeMRParam(deviceInfo.getnDevID(), false);
                int startIndex = 0;
                byte acount = ioBuffer[4 +0];
                byte PTZXCount =  ioBuffer[4 +1];
                byte PTZXID =  ioBuffer[4 +2];
                startIndex+=7;

                // Besides the positive test, a count of 100 or more skips parsing; since the byte
                // is signed, the accepted range is 1 to 99.
                if (acount > 0 && acount < 100) {
                    // Same 25-byte record walk from offset 7, with at most 16 records within 412
                    // bytes.
                    for (int i = 0; i < acount + 1 && startIndex + 25 <= ioBuffer.length; i++){
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        if (i < acount){
                            byte somatosensory_id = ioBuffer[startIndex];
                            startIndex+=1;
                            int strAlarmNamelength = 0;
                            for (strAlarmNamelength = 0; strAlarmNamelength < 16 && (char)ioBuffer[startIndex+strAlarmNamelength] != '\0'; strAlarmNamelength++){}
                            byte[] strNameTemp = new byte[strAlarmNamelength];
                            Arrays.fill(strNameTemp, (byte)0);
                            System.arraycopy(ioBuffer, startIndex, strNameTemp, 0, strAlarmNamelength);
                            String strAlarmName = null;
                            try {
                                // Names are decoded without trimming on this route; only the EX
                                // listing trims.
                                strAlarmName = new String(strNameTemp, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            startIndex+=16;
                            int device_address = Functions.BytesToInt(ioBuffer, startIndex);
                            startIndex+=4;
                            byte enable = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_type = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_level = ioBuffer[startIndex];
                            startIndex+=1;
                            byte ptzxID = ioBuffer[startIndex];
                            startIndex+=1;
                            map.put("id", (int) somatosensory_id);
                            map.put("alarm_name", strAlarmName);
                            IntMapPutter.addToHashMap_Int_Int(PTZXCount, map, "alarm_presetPermission", PTZXID, "alarm_presetNum");
                            IntMapPutter.addToHashMap_Int_Int(device_address, map, "device_address", enable, "alarm_enable");
                            IntMapPutter.addToHashMap_Int_Int(somatosensory_type, map, "alarm_type", somatosensory_level, "alarm_level");
                            // Each record also carries acount as device_num and the header's
                            // preset bytes.
                            IntMapPutter.addToHashMap_Int_Int(ptzxID, map, "alarm_ptzxID", acount, "device_num");
                            alarmDeviceList.add(map);
                        }
                    }
                }

                // Success is reported even if the count byte fell outside 1 to 99 and nothing was
                // parsed.
                nRet = 1001;
            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ALARM_DEVICE_SELECT_FINISH;
            // arg1 is 1001 here as in the MR listing.
            msg.arg1 = nRet;
            handler.sendMessage(msg);
        }
        return nRet;
    }


    /**
     * EX-route listing: command 330 with device id, a byte 1 at 8 and the login handle at 9,
     * answered by a 256-byte reply starting with 430. Record parsing follows the other listings
     * with counts 1 to 99, and only this variant trims the decoded names. Return values and the
     * ALARM_DEVICE_SELECT_FINISH message follow the direct listing.
     */
    public static int getAlarmDeviceSelectInfoFromServerEX(final DeviceInfo deviceInfo, final int id, final Handler handler, final LoginHandle loginInfo, final Context mContext) {
        operationId = id;
        if (alarmDeviceList != null  && alarmDeviceList.size() > 0) {
            alarmDeviceList.clear();
        }
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        // As on the other EX calls, the connection goes straight to deviceInfo's IP and port.
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte [] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 330 is the direct listing code 130 plus 200, in line with the other EX requests.
            Functions.IntToBytes(330, buf, 0);

            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x4);

            // The byte at 8 is always 1 in every EX request of this class.
            buf[0x8] = 1;

            // The request ends with the handle at bytes 9 to 12; loginInfo must be non-null.
            Functions.IntToBytes(loginInfo.getlHandle(), buf, 0x9);

            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);
            // Same 20 × 500 ms budget as the direct listing.
            for (int i = 0; i < 20; i++) {
                try {
                    // Only 256 bytes are read here; the rest of ioBuffer stays zero from the fill
                    // above.
                    if (ips.available() >= 0x100) {
                        ips.read(ioBuffer, 0, 0x100);
                        break;
                    } else {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // The EX list reply code is 430, request 330 plus 100.
            if (Functions.BytesToInt(ioBuffer, 0) == 430) {
                Functions.changeMRParam(deviceInfo.getnDevID(), false);
                // startIndex begins at 4 and moves past the three header bytes to 7, the same
                // record start as the other listings.
                int startIndex = 4;
                byte acount = ioBuffer[4 +0];
                byte PTZXCount =  ioBuffer[4 +1];
                byte PTZXID =  ioBuffer[4 +2];
                startIndex+=3;

                // Counts are accepted only in the range 1 to 99, as on the direct route.
                if (acount > 0 && acount < 100) {
                    for (int i = 0; i < acount + 1 && startIndex + 25 <= ioBuffer.length; i++){
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        if (i < acount){
                            byte somatosensory_id = ioBuffer[startIndex];
                            startIndex+=1;
                            int strAlarmNamelength = 0;
                            for (strAlarmNamelength = 0; strAlarmNamelength < 16 && (char)ioBuffer[startIndex+strAlarmNamelength] != '\0'; strAlarmNamelength++){}
                            byte[] strNameTemp = new byte[strAlarmNamelength];
                            Arrays.fill(strNameTemp, (byte)0);
                            System.arraycopy(ioBuffer, startIndex, strNameTemp, 0, strAlarmNamelength);
                            String strAlarmName = null;
                            try {
                                // trim() removes leading and trailing characters up to U+0020, so
                                // names padded with spaces come back without them.
                                strAlarmName = new String(strNameTemp, "GBK").trim();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            startIndex+=16;
                            int device_address = Functions.BytesToInt(ioBuffer, startIndex);
                            startIndex+=4;
                            byte enable = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_type = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_level = ioBuffer[startIndex];
                            startIndex+=1;
                            byte ptzxID = ioBuffer[startIndex];
                            startIndex+=1;
                            map.put("id", (int) somatosensory_id);
                            map.put("alarm_name", strAlarmName);
                            IntMapPutter.addToHashMap_Int_Int(PTZXCount, map, "alarm_presetPermission", PTZXID, "alarm_presetNum");
                            IntMapPutter.addToHashMap_Int_Int(device_address, map, "device_address", enable, "alarm_enable");
                            IntMapPutter.addToHashMap_Int_Int(somatosensory_type, map, "alarm_type", somatosensory_level, "alarm_level");
                            // device_num again holds the reply's total count, the same value in
                            // every record.
                            IntMapPutter.addToHashMap_Int_Int(ptzxID, map, "alarm_ptzxID", acount, "device_num");
                            alarmDeviceList.add(map);
                        }
                    }
                }

                // 1001 on any 430 reply, even with no records parsed.
                nRet = 1001;
            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ALARM_DEVICE_SELECT_FINISH;
            msg.arg1 = nRet;
            handler.sendMessage(msg);
        }
        return nRet;
    }


    /**
     * Changes an existing alarm sub-device through the connectToMRServer route. The request reuses
     * the MR add layout with leading int 881 but puts 0x85 in the sub-command slot, and the reply
     * must start with 0xE9 (233). It logs the reply code, the result value and the posted result
     * with the label 433_test. Return values and the ALTER_ALARM_DEVICE_FINISH message follow the
     * MR add.
     */
    public static int getAlterAlarmDeviceInfoFromMRServer(final DeviceInfo deviceInfo, final int id, final Handler handler, final HashMap<String, Object> map,  final int ptzxID, final int device_num) {
        operationId = id;
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        final int[] mrServer = new int[0];
        // The same five-argument connectToMRServer form as the MR add; a null socket returns -257.
        Socket socket = Functions.connectToMRServer(null, 0, 5000, deviceInfo.getnDevID(), mrServer);

        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {

                }
            }
            try {
                socket.close();
            } catch (IOException e1) {

            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 881 leads as in the add request; only the sub-command at 130 and the expected reply
            // code differ.
            Functions.IntToBytes(881, buf, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buf, 4);
            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buf, 8, deviceInfo.getStrDomain().getBytes().length);
            }

            Functions.IntToBytes(deviceInfo.getnPort(), buf, 0x3A);

            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 0x3E, deviceInfo.getStrUsername().getBytes().length);
            }

            if (strPwd != null) {
                System.arraycopy(strPwd.getBytes(), 0, buf, 0x5E, strPwd.getBytes().length);
            }


            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x7e);
            // 0x85 is 133, the same number the direct alter sends as its command.
            Functions.IntToBytes(0x85, buf, 0x82);

            // The payload offsets from 134 to 158 match the MR add exactly, so the map needs the
            // same keys, and the same missing-value and parse rules apply.
            String alarmIdStr = MapValueAppender.appendMapValue(map, "id", new StringBuilder(), "");
            if (alarmIdStr == null || alarmIdStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short alarmId = (short) parseOrClose(alarmIdStr, socket);
            Functions.ShortToBytesOne(alarmId, buf, 134);

            String alarmNameStr = MapValueAppender.appendMapValue(map, "alarm_name", new StringBuilder(), "");
            if (alarmNameStr != null && alarmNameStr.length() > 0){
                try {
                    byte[] temp = alarmNameStr.getBytes("GBK");
                    System.arraycopy(temp, 0, buf, 135, temp.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            String deviceAddressStr = MapValueAppender.appendMapValue(map, "device_address", new StringBuilder(), "");
            if (deviceAddressStr == null || deviceAddressStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            // The address is required for an alter too; leaving it out returns 0 with nothing
            // sent.
            Functions.IntToBytes((long) parseOrClose(deviceAddressStr, socket), buf, 151);
            Functions.ShortToBytesOne((short) ptzxID, buf, 155);

            String dev_typeStr = MapValueAppender.appendMapValue(map, "alarm_type", new StringBuilder(), "");
            if (dev_typeStr == null || dev_typeStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short dev_type = (short) parseOrClose(dev_typeStr, socket);
            Functions.ShortToBytesOne(dev_type, buf, 156);

            String IRCutStr = MapValueAppender.appendMapValue(map, "alarm_level", new StringBuilder(), "");
            if (IRCutStr == null || IRCutStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short IRCut = (short) parseOrClose(IRCutStr, socket);
            Functions.ShortToBytesOne(IRCut, buf, 157);

            // device_num at 158 again comes from the argument.
            Functions.ShortToBytesOne((short) device_num, buf, 158);

            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            Arrays.fill(ioBuffer, (byte) 0);
            // Same 500 × 20 ms poll for a 412-byte reply as the add.
            for (int i = 0; i < 500; i++) {
                try {
                    if (ips.available() >= 412) {
                        ips.read(ioBuffer, 0, 412);
                        // Logs the leading int of the fresh reply before it is checked, so a
                        // mismatched code still appears in the log.
                        LogUtils.i("433_test", new Object[]{IntStringConcat.concatIntString(Functions.BytesToInt(ioBuffer, 0), "getAlterAlarmDeviceInfoFromMRServer_nResultCmd = ")});
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // Kept in nResultCode's sibling nResultCmd so that the value already logged is the one
            // compared.
            int nResultCmd = Functions.BytesToInt(ioBuffer, 0);
            // 0xE9 is 233, the same number the direct alter checks in decimal.
            if( nResultCmd  == (0xE9)) {
                Functions.changeMRParam(deviceInfo.getnDevID(), true);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);
                // The raw result value is logged even when it is neither 1001 nor 2001 and arg1
                // will be 0.
                LogUtils.i("433_test", new Object[]{IntStringConcat.concatIntString(nResultValue, "getAlterAlarmDeviceInfoFromMRServer_nResultValue = ")});
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                nRet = 1001;
            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ALTER_ALARM_DEVICE_FINISH;
            // Logs the arg1 about to be posted; nothing is logged when the message is suppressed.
            LogUtils.i("433_test", IntStringConcat.concatIntString(nResultCode, "getAlterAlarmDeviceInfoFromMRServer_nResultValues="));
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }

        return nRet;
    }

    /**
     * Direct-route alter: command 133 with username, password and device id, the payload at the
     * same offsets as the direct add (72 to 96), and a 412-byte reply that must start with 233.
     * Return values and the ALTER_ALARM_DEVICE_FINISH message follow the add methods.
     */
    public static int getAlterAlarmDeviceInfoFromServer(final DeviceInfo deviceInfo, final int id, final Handler handler, final HashMap<String, Object> map,  final int ptzxID, final int device_num) {
        operationId = id;
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        // Connects to deviceInfo's IP and port; a null socket returns -257 with no message.
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 133 equals the 0x85 the MR alter writes in its sub-command slot.
            Functions.IntToBytes(133, buf, 0);
            // Username and password must be non-null here, since they are copied unchecked.
            System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 4, deviceInfo.getStrUsername().getBytes().length);
            System.arraycopy(strPwd.getBytes(), 0, buf, 36, strPwd.getBytes().length);
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x44);

            // The payload starts at 0x48 with the id, exactly as in the direct add.
            String alarmIdStr = MapValueAppender.appendMapValue(map, "id", new StringBuilder(), "");
            if (alarmIdStr == null || alarmIdStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short alarmId = (short) parseOrClose(alarmIdStr, socket);
            // The id gets one byte of room at 72 before the name starts at 73.
            Functions.ShortToBytesOne(alarmId, buf, 0x48);


            String alarmNameStr = MapValueAppender.appendMapValue(map, "alarm_name", new StringBuilder(), "");
            if (alarmNameStr != null && alarmNameStr.length() > 0){
                try {
                    byte[] temp = alarmNameStr.getBytes("GBK");
                    // The GBK name fills from 73; a missing name is allowed and leaves zeros.
                    System.arraycopy(temp, 0, buf, 0x49, temp.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            String deviceAddressStr = MapValueAppender.appendMapValue(map, "device_address", new StringBuilder(), "");
            if (deviceAddressStr == null || deviceAddressStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            // Required address, four bytes from 89.
            Functions.IntToBytes((long) parseOrClose(deviceAddressStr, socket), buf, 0x59);
            Functions.ShortToBytesOne((short) ptzxID, buf, 0x5d);



            String dev_typeStr = MapValueAppender.appendMapValue(map, "alarm_type", new StringBuilder(), "");
            if (dev_typeStr == null || dev_typeStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short dev_type = (short) parseOrClose(dev_typeStr, socket);
            Functions.ShortToBytesOne(dev_type, buf, 0x5e);



            String IRCutStr = MapValueAppender.appendMapValue(map, "alarm_level", new StringBuilder(), "");
            if (IRCutStr == null || IRCutStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short IRCut = (short) parseOrClose(IRCutStr, socket);
            Functions.ShortToBytesOne(IRCut, buf, 0x5f);

            // device_num at 96 from the argument closes the payload.
            Functions.ShortToBytesOne((short) device_num, buf, 0x60);


            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            Arrays.fill(ioBuffer, (byte) 0);
            // Poll budget of 500 × 20 ms for a full 412-byte reply.
            for (int i = 0; i < 500; i++) {
                try {
                    if (ips.available() >= 412) {
                        ips.read(ioBuffer, 0, 412);
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // 233 is 0xE9, the MR alter reply code, and equals request 133 plus 100.
            if( Functions.BytesToInt(ioBuffer, 0)  == 233) {
                // false marks a match on a direct route, as in the other direct calls.
                Functions.changeMRParam(deviceInfo.getnDevID(), false);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                nRet = 1001;
            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The device result is posted as arg1; the return value stays 1001 even for a result of
        // 2001.
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ALTER_ALARM_DEVICE_FINISH;
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }

        return nRet;
    }

    /**
     * EX-route alter with command 333, the EX add payload offsets (13 to 37), and a 32-byte reply
     * starting with 433. It logs the result when the message is posted; return values follow the
     * other alter methods.
     */
    public static int getAlterAlarmDeviceInfoFromServerEX(final DeviceInfo deviceInfo, final int id, final Handler handler, final HashMap<String, Object> map,  final int ptzxID, final int device_num, final LoginHandle loginInfo) {
        operationId = id;
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        // Same direct connection to deviceInfo's IP and port as the other EX calls.
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 333 is the direct alter code 133 plus 200.
            Functions.IntToBytes(333, buf, 0);

            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x4);

            // The constant byte 1 at 8 precedes the handle, as in every EX request here.
            buf[0x8] = 1;

            // The handle from loginInfo takes bytes 9 to 12 in place of credentials.
            Functions.IntToBytes(loginInfo.getlHandle(), buf, 0x9);

            // From here the map fields follow the EX add layout: id at 13, name 14 to 29, address
            // 30 to 33.
            String alarmIdStr = MapValueAppender.appendMapValue(map, "id", new StringBuilder(), "");
            if (alarmIdStr == null || alarmIdStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short alarmId = (short) parseOrClose(alarmIdStr, socket);
            // The narrowed id goes into byte 13.
            Functions.ShortToBytesOne(alarmId, buf, 0xd);


            String alarmNameStr = MapValueAppender.appendMapValue(map, "alarm_name", new StringBuilder(), "");
            if (alarmNameStr != null && alarmNameStr.length() > 0){
                try {
                    byte[] temp = alarmNameStr.getBytes("GBK");
                    System.arraycopy(temp, 0, buf, 0xe, temp.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            String deviceAddressStr = MapValueAppender.appendMapValue(map, "device_address", new StringBuilder(), "");
            if (deviceAddressStr == null || deviceAddressStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            // The address is required; a missing value returns 0 before sending.
            Functions.IntToBytes((long) parseOrClose(deviceAddressStr, socket), buf, 0x1e);
            Functions.ShortToBytesOne((short) ptzxID, buf, 0x22);



            String dev_typeStr = MapValueAppender.appendMapValue(map, "alarm_type", new StringBuilder(), "");
            if (dev_typeStr == null || dev_typeStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short dev_type = (short) parseOrClose(dev_typeStr, socket);
            Functions.ShortToBytesOne(dev_type, buf, 0x23);



            String IRCutStr = MapValueAppender.appendMapValue(map, "alarm_level", new StringBuilder(), "");
            if (IRCutStr == null || IRCutStr.length() <= 0){
                return closeAndReturnZero(socket);
            }
            short IRCut = (short) parseOrClose(IRCutStr, socket);
            Functions.ShortToBytesOne(IRCut, buf, 0x24);

            // device_num at 37 is the last field of the EX alter payload.
            Functions.ShortToBytesOne((short) device_num, buf, 0x25);


            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            Arrays.fill(ioBuffer, (byte) 0);
            for (int i = 0; i < 500; i++) {
                try {
                    // EX replies are read at 32 bytes, within the same 500 × 20 ms budget.
                    if (ips.available() >= 32) {
                        ips.read(ioBuffer, 0, 32);
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }



            // 433 is request 333 plus 100; any other leading int falls back to nWriteRet.
            if( Functions.BytesToInt(ioBuffer, 0)  == 433) {
                Functions.changeMRParam(deviceInfo.getnDevID(), false);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                nRet = 1001;
            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.ALTER_ALARM_DEVICE_FINISH;
            // Logs the posted result only when the message actually goes out.
            LogUtils.i("433_test", IntStringConcat.concatIntString(nResultCode, "getAlterAlarmDeviceInfoFromServerEX_nResultValues="));
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }

        return nRet;
    }

    /**
     * Deletes one alarm sub-device through the connectToMRServer route. The header uses leading
     * int 880 with sub-command 0x86, then device_id at 0x86 (134) and DeviceType at 0x87 (135). No
     * map is read, so a 0 return only means silence after a good write. A reply starting with 0xEA
     * (234) gives 1001 and DELETE_ALARM_DEVICE_FINISH with the device's 1001 or 2001 result.
     */
    public static int getDeleteAlarmDeviceInfoFromMRServer(final DeviceInfo deviceInfo, final int id, final int device_id, final int DeviceType, final Handler handler) {
        operationId = id;
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        final int[] mrServer = new int[0];
        // Uses the five-argument connectToMRServer, like add and alter on this route.
        Socket socket = Functions.connectToMRServer(null, 0, 5000, deviceInfo.getnDevID(), mrServer);

        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {

                }
            }
            try {
                socket.close();
            } catch (IOException e1) {

            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 880 leads as in the MR listing; the sub-command and the two trailing fields make it
            // a delete.
            Functions.IntToBytes(880, buf, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buf, 4);
            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buf, 8, deviceInfo.getStrDomain().getBytes().length);
            }

            Functions.IntToBytes(deviceInfo.getnPort(), buf, 0x3A);

            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 0x3E, deviceInfo.getStrUsername().getBytes().length);
            }

            if (strPwd != null) {
                System.arraycopy(strPwd.getBytes(), 0, buf, 0x5E, strPwd.getBytes().length);
            }

            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x7e);
            // 0x86 is 134, the same number the direct delete sends as its command.
            Functions.IntToBytes(0x86, buf, 0x82);
            // The sub-device is chosen by the caller's device_id, narrowed to short, rather than
            // by a map.
            Functions.ShortToBytes((short) device_id, buf, 0x86);

            // DeviceType is written as an int starting at 135.
            Functions.IntToBytes(DeviceType, buf, 0x87);
            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);
            for (int i = 0; i < 500; i++) {
                try {
                    // 500 checks 20 ms apart for a full 412-byte reply, as in add and alter.
                    if (ips.available() >= 412) {
                        ips.read(ioBuffer, 0, 412);

                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // 0xEA is 234, request sub-command 134 plus 100.
            if( Functions.BytesToInt(ioBuffer, 0)  == (0xEA)) {
                Functions.changeMRParam(deviceInfo.getnDevID(), true);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);

                // Only 1001 or 2001 reach arg1; other result values give arg1 0 while the method
                // returns 1001.
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                nRet = 1001;

            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted only for a matched reply while operationId still equals id.
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.DELETE_ALARM_DEVICE_FINISH;
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }

        return nRet;
    }

    /**
     * Direct-route delete: command 0x84 + 2 = 0x86 (134), credentials and device id, device_id at
     * 0x48 (72) and DeviceType from 0x49 (73), then a 412-byte reply that must start with 0xE8 + 2
     * = 0xEA (234). Return values and DELETE_ALARM_DEVICE_FINISH follow the MR delete.
     */
    public static int getDeleteAlarmDeviceInfoFromServer(final DeviceInfo deviceInfo, final int id, final int device_id, final int DeviceType, final Handler handler) {
        operationId = id;
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // Derived from the add request code, so changing NV_IP_ALARM_DEVICE_ADD_REQUEST also
            // moves this command and the direct listing command.
            Functions.IntToBytes(NV_IP_ALARM_DEVICE_ADD_REQUEST + 2, buf, 0);
            System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 4, deviceInfo.getStrUsername().getBytes().length);
            System.arraycopy(strPwd.getBytes(), 0, buf, 36, strPwd.getBytes().length);
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x44);

            // device_id takes the single byte at 72, the slot where add and alter put the id.
            Functions.ShortToBytesOne((short) device_id, buf, 0x48);

            // DeviceType is written as an int starting at 73.
            Functions.IntToBytes(DeviceType, buf, 0x49);

            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);
            for (int i = 0; i < 500; i++) {
                try {
                    // Same 500 × 20 ms budget for a 412-byte reply.
                    if (ips.available() >= 412) {
                        ips.read(ioBuffer, 0, 412);
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // Also derived from the add reply constant: 0xE8 + 2 = 234.
            if( Functions.BytesToInt(ioBuffer, 0)  == (NV_IP_ALARM_DEVICE_ADD_RESPONSE + 2)) {
                Functions.changeMRParam(deviceInfo.getnDevID(), false);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                nRet = 1001;

            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The device result travels in arg1; the return value is 1001 for any matched reply.
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.DELETE_ALARM_DEVICE_FINISH;
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }
        return nRet;
    }

    /**
     * EX-route delete: command 334, device id at 4, byte 1 at 8, the login handle at 9, device_id
     * at 0xD (13) and DeviceType from 0xE (14). The 32-byte reply must start with 434; returns and
     * the message follow the other delete methods.
     */
    public static int getDeleteAlarmDeviceInfoFromServerEX(final DeviceInfo deviceInfo, final int id, final int device_id, final int DeviceType, final Handler handler, final LoginHandle loginInfo) {
        operationId = id;
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        int nResultCode = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 334 is the direct delete code 134 plus 200.
            Functions.IntToBytes(334, buf, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x4);

            // Constant byte 1 at 8, then the handle at 9 to 12; loginInfo must be non-null.
            buf[0x8] = 1;
            Functions.IntToBytes(loginInfo.getlHandle(), buf, 0x9);
            // device_id goes into the byte at 13, right after the handle.
            Functions.ShortToBytesOne((short)device_id, buf, 0xd);
            // DeviceType is written as an int starting at 14.
            Functions.IntToBytes(DeviceType, buf, 0xe);

            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);
            for (int i = 0; i < 500; i++) {
                try {
                    // EX replies are read at 32 bytes with the usual 500 × 20 ms budget.
                    if (ips.available() >= 32) {
                        ips.read(ioBuffer, 0, 32);
                        break;
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // 434 is request 334 plus 100; any other value falls back to nWriteRet.
            if( Functions.BytesToInt(ioBuffer, 0)  == 434) {
                Functions.changeMRParam(deviceInfo.getnDevID(), false);
                int nResultValue = Functions.BytesToInt(ioBuffer, 0x4);
                if (nResultValue == 1001) {
                    nResultCode = 1001;
                }  else if (nResultValue == 2001) {
                    nResultCode = 2001;
                }
                nRet = 1001;

            } else {
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.DELETE_ALARM_DEVICE_FINISH;
            msg.arg1 = nResultCode;
            handler.sendMessage(msg);
        }
        return nRet;
    }


    /**
     * Discovers new alarm sub-devices through the connectToMRServer route and fills
     * alarmDeviceListAdd from the first reply whose leading int is 0xE7 (231). Unlike the other
     * methods, it discards non-matching 412-byte packets and keeps listening. Returns 1001 on a
     * match, 0 on a timeout after a good write and -257 on connect or write failure, and posts
     * FIND_ALARM_DEVICE_FINISH with arg1 1001.
     */
    public static int getFindAlarmDeviceInfoFromMRServer(final DeviceInfo deviceInfo, final int id, final Handler handler) {
        operationId = id;
        // The discovery list is cleared before connecting, so a failed call leaves it empty.
        if (alarmDeviceListAdd!= null  && alarmDeviceListAdd.size() > 0){
            alarmDeviceListAdd.clear();
        }
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        // Uses the four-argument connectToMRServer, like the MR listing.
        Socket socket = Functions.connectToMRServer(null, 0, 5000, deviceInfo.getnDevID());
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        try {
            if (socket != null && socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                    ops.flush();

                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 0x83 (131) leads and 0x64 (100) goes into the sub-command slot at 0x82; the direct
            // discovery sends the same two values as 131 at 0 and 100 at 0x48.
            Functions.IntToBytes(0x83, buf, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buf, 4);
            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buf, 8, deviceInfo.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), buf, 0x3A);
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 0x3E, deviceInfo.getStrUsername().getBytes().length);
            }
            if (strPwd != null) {
                System.arraycopy(strPwd.getBytes(), 0, buf, 0x5E, strPwd.getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x7e);
            // The rest of the MR header matches the other MR requests: domain, port, username,
            // password and device id.
            Functions.IntToBytes(0x64, buf, 0x82);
            int nWriteRet = -257;
            try {
                ops.write(buf, 0, 256);
                ops.flush();
                nWriteRet = nRet;
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Arrays.fill(ioBuffer, (byte) 0);

            // gives up after 50 polls in a row without any packet; a foreign packet restarts the count
            boolean nReceive = false;
            int nLoop = 0;
            int index = 0;
            // With 200 ms per quiet poll, the limit on index means about 10 s of silence. The
            // 960-pass cap on nLoop matters only when foreign packets keep resetting index.
            while (nLoop < 60 * 16) {
                index++;
                if (index > 50) {
                    break;
                }
                try {
                    if (ips.available() >= 412) {
                        // Each full 412-byte packet is consumed whether or not it matches, so
                        // unrelated packets are drained from the stream.
                        ips.read(ioBuffer, 0, 412);
                        int cmd = Functions.BytesToInt(ioBuffer, 0);
                        // Only a leading int of 0xE7 ends the wait; a match leaves the packet in
                        // ioBuffer for parsing.
                        if (cmd == (0xe7)){
                            nReceive = true;
                            break;
                        } else {
                            // A foreign packet is wiped so its bytes cannot be mistaken for a
                            // reply later.
                            Arrays.fill(ioBuffer, (byte) 0);
                            index = 0;
                        }
                    } else {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                nLoop++;
            }
            // The request is sent once only on this route; no resend happens while waiting.
            if (nReceive) {
                Functions.changeMRParam(deviceInfo.getnDevID(), true);
                // The discovery reply has no preset bytes: the count is at byte 4 and 25-byte
                // records start at 5, so the 412-byte guard allows 16 records, the last starting
                // at 5 + 15 × 25 = 380.
                byte ucDevNums = ioBuffer[4];
                // A count byte of 128 or more is negative as a signed byte and yields no records,
                // yet nRet still becomes 1001.
                if (ucDevNums > 0) {
                    int startIndex = 5;
                    // Unlike the listings, this loop runs exactly ucDevNums times and has no upper
                    // limit of 99 on the count.
                    for (int i = 0; i < ucDevNums && startIndex + 25 <= ioBuffer.length; i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        byte somatosensory_id = ioBuffer[startIndex];
                        startIndex+=1;
                        int strAlarmNamelength = 0;
                        // Same zero-terminated scan of at most 16 bytes as the listings; non-ASCII
                        // GBK bytes are negative and do not stop it.
                        for (strAlarmNamelength = 0; strAlarmNamelength < 16 && (char)ioBuffer[startIndex+strAlarmNamelength] != '\0'; strAlarmNamelength++){}
                        byte[] strNameTemp = new byte[strAlarmNamelength];
                        Arrays.fill(strNameTemp, (byte)0);
                        System.arraycopy(ioBuffer, startIndex, strNameTemp, 0, strAlarmNamelength);
                        String strAlarmName = null;
                        try {
                            strAlarmName = new String(strNameTemp, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        startIndex+=16;
                        int device_address = Functions.BytesToInt(ioBuffer, startIndex);
                        startIndex+=4;
                        byte enable = ioBuffer[startIndex];
                        startIndex+=1;
                        byte somatosensory_type = ioBuffer[startIndex];
                        startIndex+=1;
                        byte somatosensory_level = ioBuffer[startIndex];
                        startIndex+=1;
                        byte ptzxID = ioBuffer[startIndex];
                        startIndex+=1;
                        map.put("id", (int) somatosensory_id);
                        map.put("alarm_name", strAlarmName);
                        IntMapPutter.addToHashMap_Int_Int(device_address, map, "device_address", enable, "alarm_enable");
                        IntMapPutter.addToHashMap_Int_Int(somatosensory_type, map, "alarm_type", somatosensory_level, "alarm_level");
                        // device_num holds ucDevNums, the total count, and no preset keys are
                        // stored for discovered devices.
                        IntMapPutter.addToHashMap_Int_Int(ptzxID, map, "alarm_ptzxID", ucDevNums, "device_num");
                        alarmDeviceListAdd.add(map);
                    }
                }
                // 1001 for any 0xE7 reply, even one with zero devices.
                nRet = 1001;
            } else {
                // A timeout returns 0 when the request was written, or -257 when the write failed.
                nRet = nWriteRet;
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.FIND_ALARM_DEVICE_FINISH;
            // arg1 is nRet, so a discovery message always carries 1001.
            msg.arg1 = nRet;
            handler.sendMessage(msg);
        }

        return nRet;

    }

    /**
     * Direct-route discovery: sends command 131 with credentials, device id and 100 at 0x48, then
     * polls up to 960 times 200 ms apart (about 192 s) for a 412-byte packet starting with 0xE8 -
     * 1 = 0xE7 (231), resending the request every 50 passes. Non-matching packets are zeroed and
     * ignored. On timeout nRet stays 0, or -257 if a write failed, and the buffer is written once
     * more.
     */
    public static int getFindAlarmDeviceInfoFromServer(final DeviceInfo deviceInfo, final int id, final Handler handler) {
        operationId = id;
        // Cleared first, so a failed call leaves alarmDeviceListAdd empty.
        if (alarmDeviceListAdd!= null  && alarmDeviceListAdd.size() > 0){
            alarmDeviceListAdd.clear();
        }
        final String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);
            // 131 at 0 mirrors the 0x83 the MR discovery puts in its leading int.
            Functions.IntToBytes(131, buf, 0);
            System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 4, deviceInfo.getStrUsername().getBytes().length);
            System.arraycopy(strPwd.getBytes(), 0, buf, 36, strPwd.getBytes().length);
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x44);
            // 100 at 0x48 mirrors the 0x64 the MR discovery puts in its sub-command slot.
            Functions.IntToBytes(100, buf, 0x48);
            try {
                // Sent without a flush; a failure closes both streams and marks nRet -257.
                ops.write(buf, 0, 256);
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // The poll still runs after a failed write; if a matching reply is parsed
                // afterwards, nRet is overwritten with 1001.
                nRet = -257;
            }
            Arrays.fill(ioBuffer, (byte) 0);
            boolean nReceive = false;
            int nTimeout = 60 * 16;
            int index = 0;
            // The loop ends on the first matching packet, since nReceive is part of its condition,
            // or after 960 passes, or on an IOException.
            for (int i = 0; i < nTimeout && !nReceive; i++) {
                index +=  1;
                // index starts at 1 on the first pass, so resends happen on passes 50, 100, 150
                // and so on, about every 10 s when the line is quiet.
                if (index % 50 == 0) {
                    // request is sent again every 50 polls
                    Arrays.fill(buf, (byte) 0);
                    Functions.IntToBytes(131, buf, 0);
                    System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buf, 4, deviceInfo.getStrUsername().getBytes().length);
                    System.arraycopy(strPwd.getBytes(), 0, buf, 36, strPwd.getBytes().length);
                    Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x44);
                    Functions.IntToBytes(100, buf, 0x48);
                    try {
                        ops.write(buf, 0, 256);
                    } catch (IOException e) {
                        try {
                            ops.close();
                            ips.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        nRet = -257;
                    }
                }
                try {
                    // Packets are taken whole at 412 bytes; fewer buffered bytes mean a 200 ms
                    // sleep.
                    if (ips.available() >= 412) {
                        ips.read(ioBuffer, 0, 412);

                        // A match sets nReceive, and the loop condition then stops polling with
                        // the packet still in ioBuffer.
                        if (Functions.BytesToInt(ioBuffer, 0) == (NV_IP_ALARM_DEVICE_ADD_RESPONSE-1)) {
                            nReceive = true;
                        } else {
                            // Foreign packets are zeroed so the check after the loop sees only a
                            // real match.
                            Arrays.fill(ioBuffer, (byte) 0x0);
                        }
                    } else {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // nReceive is set only together with a matching leading int, so the parse below runs
            // only on a 0xE7 packet.
            if( nReceive ) {
                if (Functions.BytesToInt(ioBuffer, 0) == (NV_IP_ALARM_DEVICE_ADD_RESPONSE - 1)) {
                    Functions.changeMRParam(deviceInfo.getnDevID(), false);
                    // Count at byte 4, records from 5, the same layout as the MR discovery.
                    byte ucDevNums = ioBuffer[4];

                    if (ucDevNums > 0) {
                        // At most 16 records fit, the last one starting at 380.
                        int startIndex = 5;
                        for (int i = 0; i < ucDevNums && startIndex + 25 <= ioBuffer.length; i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            byte somatosensory_id = ioBuffer[startIndex];
                            startIndex+=1;
                            int strAlarmNamelength = 0;
                            for (strAlarmNamelength = 0; strAlarmNamelength < 16 && (char)ioBuffer[startIndex+strAlarmNamelength] != '\0'; strAlarmNamelength++){}
                            byte[] strNameTemp = new byte[strAlarmNamelength];
                            Arrays.fill(strNameTemp, (byte)0);
                            System.arraycopy(ioBuffer, startIndex, strNameTemp, 0, strAlarmNamelength);
                            String strAlarmName = null;
                            try {
                                strAlarmName = new String(strNameTemp, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            startIndex+=16;
                            int device_address = Functions.BytesToInt(ioBuffer, startIndex);
                            startIndex+=4;
                            byte enable = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_type = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_level = ioBuffer[startIndex];
                            startIndex+=1;
                            byte ptzxID = ioBuffer[startIndex];
                            startIndex+=1;

                            map.put("id", (int) somatosensory_id);
                            map.put("alarm_name", strAlarmName);
                            IntMapPutter.addToHashMap_Int_Int(device_address, map, "device_address", enable, "alarm_enable");
                            IntMapPutter.addToHashMap_Int_Int(somatosensory_type, map, "alarm_type", somatosensory_level, "alarm_level");
                            // device_num is the total count again, the same in every record of one
                            // reply.
                            IntMapPutter.addToHashMap_Int_Int(ptzxID, map, "alarm_ptzxID", ucDevNums, "device_num");
                            alarmDeviceListAdd.add(map);
                        }
                    }

                    // nRet turns 1001 only here, on a parsed match.
                    nRet = 1001;
                }
            } else {
                // nothing received: the current buffer is written out once more
                try {
                    // buf is the same array as ioBuffer, so after a full 960-pass timeout the
                    // resend on pass 950 has left the request bytes in it, unless a later foreign
                    // packet was zeroed; this write then repeats the request. Success leaves nRet
                    // at 0.
                    ops.write(ioBuffer, 0, 256);
                    ops.flush();
                } catch (IOException e) {
                    try {
                        ops.flush();
                        ops.close();
                        ips.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // A failure of this last write makes the return value -257.
                    nRet = -257;
                }
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.FIND_ALARM_DEVICE_FINISH;
            // arg1 carries nRet, always 1001 when the message is posted.
            msg.arg1 = nRet;
            handler.sendMessage(msg);
        }
        return nRet;

    }

    /**
     * EX-route discovery: command 331 with device id, byte 1 at 8, the login handle at 9 and 100
     * at 0xD, resent every 50 passes. It polls 256-byte packets up to 960 times 200 ms apart until
     * one starts with 431. Parsing matches the other discovery methods, and return values follow
     * the direct variant.
     */
    public static int getFindAlarmDeviceInfoFromServerEX(final DeviceInfo deviceInfo, final int id, final Handler handler, final LoginHandle loginInfo) {
        operationId = id;
        if (alarmDeviceListAdd!= null  && alarmDeviceListAdd.size() > 0){
            alarmDeviceListAdd.clear();
        }
        final String strIP = deviceInfo.getStrIP();
        final int nPort = deviceInfo.getnPort();
        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return -257;
        }
        OutputStream ops = null;
        InputStream ips = null;
        int nRet = 0;
        try {
            if (socket.isConnected()) {
                ops = socket.getOutputStream();
                ips = socket.getInputStream();
                nRet = 0;
            } else {
                nRet = -257;
            }
        } catch (IOException e) {
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e1) {
                }
            }
            try {
                socket.close();
            } catch (IOException e1) {
            }
            socket = null;
            nRet = -257;
        }
        if (nRet == 0) {
            final byte[] buf = ioBuffer;
            Arrays.fill(buf, (byte) 0);

            // 331 is the direct discovery code 131 plus 200.
            Functions.IntToBytes(331, buf, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x4);
            // Constant byte 1 at 8, then the handle at 9 to 12; loginInfo must be non-null.
            buf[0x8] = 1;
            Functions.IntToBytes(loginInfo.getlHandle(), buf, 0x9);

            // The 100 that the direct route puts at 0x48 sits here at 0xD, right after the handle.
            Functions.IntToBytes(100, buf, 0xd);

            try {
                // Sent without a flush; a failure marks nRet -257 but polling continues.
                ops.write(buf, 0, 256);
            } catch (IOException e) {
                try {
                    ops.close();
                    ips.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                nRet = -257;
            }
            Arrays.fill(ioBuffer, (byte) 0);
            boolean nReceive = false;
            // 960 passes of up to 200 ms each, about 192 s at most.
            int nTimeout = 60 * 16;

            int index = 0;
            // Ends on the first 431 packet, after 960 passes or on an IOException.
            for (int i = 0; i < nTimeout && !nReceive; i++) {
                index +=  1;
                // The request is rebuilt from scratch on each resend because buf and ioBuffer are
                // one array and reads overwrite it.
                if (index % 50 == 0) {
                    // request is sent again every 50 polls
                    Arrays.fill(buf, (byte) 0);

                    Functions.IntToBytes(331, buf, 0);
                    Functions.IntToBytes(deviceInfo.getnDevID(), buf, 0x4);
                    buf[0x8] = 1;
                    Functions.IntToBytes(loginInfo.getlHandle(), buf, 0x9);

                    Functions.IntToBytes(100, buf, 0xd);
                    try {
                        ops.write(buf, 0, 256);
                    } catch (IOException e) {
                        try {
                            ops.close();
                            ips.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        nRet = -257;
                    }
                }
                try {
                    // Packets are taken 256 bytes at a time on this route, not 412; bytes 256 to
                    // 411 of ioBuffer stay zero.
                    if (ips.available() >= 256) {
                        ips.read(ioBuffer, 0, 256);

                        // 431 is request 331 plus 100; other packets are zeroed and ignored.
                        if (Functions.BytesToInt(ioBuffer, 0) == 431) {
                            nReceive = true;
                        } else {
                            Arrays.fill(ioBuffer, (byte) 0x0);
                        }
                    } else {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            if( nReceive ) {
                if (Functions.BytesToInt(ioBuffer, 0) == 431) {
                    Functions.changeMRParam(deviceInfo.getnDevID(), false);
                    // Count at byte 4 and records from 5, as in the other discovery replies.
                    byte ucDevNums = ioBuffer[4];

                    if (ucDevNums > 0) {
                        // The record guard uses the full 412-byte length, so with a 256-byte read
                        // the later records may read zeros from bytes 256 to 411.
                        int startIndex = 5;
                        for (int i = 0; i < ucDevNums && startIndex + 25 <= ioBuffer.length; i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            byte somatosensory_id = ioBuffer[startIndex];
                            startIndex+=1;
                            int strAlarmNamelength = 0;
                            for (strAlarmNamelength = 0; strAlarmNamelength < 16 && (char)ioBuffer[startIndex+strAlarmNamelength] != '\0'; strAlarmNamelength++){}
                            byte[] strNameTemp = new byte[strAlarmNamelength];
                            Arrays.fill(strNameTemp, (byte)0);
                            System.arraycopy(ioBuffer, startIndex, strNameTemp, 0, strAlarmNamelength);
                            String strAlarmName = null;
                            try {
                                strAlarmName = new String(strNameTemp, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            startIndex+=16;
                            int device_address = Functions.BytesToInt(ioBuffer, startIndex);
                            startIndex+=4;
                            byte enable = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_type = ioBuffer[startIndex];
                            startIndex+=1;
                            byte somatosensory_level = ioBuffer[startIndex];
                            startIndex+=1;
                            byte ptzxID = ioBuffer[startIndex];
                            startIndex+=1;

                            map.put("id", (int) somatosensory_id);
                            map.put("alarm_name", strAlarmName);
                            IntMapPutter.addToHashMap_Int_Int(device_address, map, "device_address", enable, "alarm_enable");
                            IntMapPutter.addToHashMap_Int_Int(somatosensory_type, map, "alarm_type", somatosensory_level, "alarm_level");
                            // No preset keys are stored; device_num is the reply's total count.
                            IntMapPutter.addToHashMap_Int_Int(ptzxID, map, "alarm_ptzxID", ucDevNums, "device_num");
                            alarmDeviceListAdd.add(map);
                        }
                    }

                    nRet = 1001;
                }
            } else {
                // nothing received: the current buffer is written out once more
                try {
                    // As in the direct variant, after a full timeout this writes whatever the last
                    // resend left in the shared array, normally the request built on pass 950.
                    ops.write(ioBuffer, 0, 256);
                    ops.flush();
                } catch (IOException e) {
                    try {
                        ops.flush();
                        ops.close();
                        ips.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // A failed final write turns a 0 return into -257.
                    nRet = -257;
                }
            }
        }
        try {
            if (ops != null) {
                ops.close();
            }
            if (ips != null) {
                ips.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (operationId == id && nRet == 1001) {
            Message msg = handler.obtainMessage();
            msg.what = Defines.FIND_ALARM_DEVICE_FINISH;
            msg.arg1 = nRet;
            // arg1 is 1001 whenever this message is posted.
            handler.sendMessage(msg);
        }
        return nRet;

    }


    /**
     * Sets operationId to 0, so a call running with a non-zero id then posts no message, while a
     * call started with id 0 still would.
     */
    public static void resetOperation() {
        operationId = 0;
    }

}
