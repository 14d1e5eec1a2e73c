/*
 * Reads and writes a device's voice-prompt, alarm and alarm-schedule settings, and sets one alarm
 * flag, by sending fixed-size binary requests over TCP sockets and parsing replies at fixed
 * offsets. Each of the three public entry points first checks the DeviceInfo. It then picks the
 * newer request layouts when the LoginHandle version reaches Functions.SETTING_VERSION, tries the
 * device's LAN address first, and falls back to the media-server route when the LAN step is
 * skipped or leaves -257. The private workers all connect, fill a class-wide array from zero,
 * write it, poll up to five times one second apart for a full reply, map the reply's status and
 * error fields to a result code, then close the streams and socket. The two request arrays, and
 * ServerAlarmAreaList (the areas parsed from the latest decoded reply), are static state shared by
 * every call.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.defines.ResultCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DeviceAlarmAndPromptSettingEX {

    /**
     * Length of the class-wide buffer and of every older LAN request. The media-server layouts
     * reuse this same 412-byte array but send only a prefix of it, 256 or 320 bytes.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
    /**
     * Reply length that the 412-byte-reply readers and writers wait for. Polling continues until
     * available() reports at least this many bytes, so a shorter reply is never read and the
     * result keeps its -257 starting value.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE = COMMUNICATIONS_BUFFER_SIZE;
    /**
     * Length of buffer_EX and of each newer LAN request. The newer LAN getter and the newer
     * one-key setter also wait for a reply of this full length.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    /**
     * Reply length the newer LAN settings writer waits for. Only its first 12 bytes (command,
     * status and error words) are decoded.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;
    /**
     * Number of bytes of buffer sent by both media-server getters, both media-server one-key
     * setters and setAlarmAndPromptMRServer.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;
    /**
     * Number of bytes sent by setAlarmAndPromptMRServerEX, whose request places part of the
     * ciphertext from byte 261 on.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE_EX = 320;
    /**
     * Class-wide request and reply array for the older LAN exchanges and all media-server
     * exchanges. Every method that uses it zero-fills it before building a request and again
     * before reading, so nothing from an earlier call shows up in fields a request leaves unset.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
    /**
     * Class-wide request and reply array for the newer LAN exchanges, cleared the same way before
     * each request and each read.
     */
    private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
    /**
     * Alarm-area values from the most recent getter reply that carried status 1001. Each such
     * reply replaces the list with a freshly built one rather than appending to it. Replies that
     * fail or never arrive leave the previous list in place.
     */
    public static ArrayList<Integer> ServerAlarmAreaList = new ArrayList<Integer>();

    /**
     * 获取设备的语音提示与告警AlarmAndPromptInfo
     */
    public static AlarmConfigInfo getAlarmAndPropmt(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // 若没有获取到设备的信息，则直接返回空的信息给UI层
        AlarmConfigInfo alarmAndPromptInfo = null;
        // 检查设备的基本信息
        if (deviceInfo != null && deviceInfo.getnDevID() > 0 && deviceInfo.getnPort() > 0) {
            // A null deviceInfo, or a device ID or port of zero or below, skips every branch and
            // the method returns null. A valid device with a null or empty username returns an
            // info carrying only RESULT_CODE_FAIL_USER_NULL, and no socket is opened.
            if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
                alarmAndPromptInfo = new AlarmConfigInfo();
                alarmAndPromptInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
                return alarmAndPromptInfo;
            }
            // loginHandle is dereferenced here without a check, so it must be non-null whenever
            // the device passes the checks above. Devices at or above SETTING_VERSION get the LAN
            // request that carries the session handle. Older ones get requests with the username
            // and password in them.
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                // 优先局域网获取
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    // LAN is tried only when the stored IP parses as an address; otherwise the
                    // info stays null and the next test goes straight to the media server. A LAN
                    // reply that maps to a device error such as -260 is kept and returned, because
                    // only null or -257 triggers a fallback.
                    alarmAndPromptInfo = getAlarmAndPropmtServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle,
                            deviceInfo.getnDevID());
                }
                // 若局域网获取失败则请求媒体服的修改
                if (alarmAndPromptInfo == null || alarmAndPromptInfo.getnResult() == -257) {
                    // The media-server workers receive a null server and port 0 for the
                    // connection, with the device ID passed alongside. The device's domain and
                    // port travel inside the request body instead.
                    alarmAndPromptInfo = getAlarmAndPromptMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                            deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
                }
            } else
            // 老的设备走老的设置逻辑
            {
                // 优先局域网获取
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    // Older devices send the stored username and password in the LAN request. Both
                    // must be non-null here, since the worker calls getBytes() on them without a
                    // check.
                    alarmAndPromptInfo = getAlarmAndPropmtServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                            deviceInfo.getStrPassword(), deviceInfo.getnDevID());
                }
                // 若局域网获取失败则请求媒体服的修改
                if (alarmAndPromptInfo == null || alarmAndPromptInfo.getnResult() == -257) {
                    // Same fallback rule as the newer branch: null or -257 sends the older
                    // media-server request.
                    alarmAndPromptInfo = getAlarmAndPromptMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                            deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
                }
            }
            // 若内网获取失败则请求媒体服的修改
            if (alarmAndPromptInfo == null || alarmAndPromptInfo.getnResult() == -257) {
                // This last fallback runs after either branch. Trace for an older device whose LAN
                // and media-server steps both leave -257: getAlarmAndPromptMRServer is called a
                // second time with the same arguments, so the worst case spans three
                // connect-and-poll cycles. For a newer device it gives the older media-server
                // request a turn after the EX one.
                alarmAndPromptInfo = getAlarmAndPromptMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                        deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
            }
        }
        // Returns null only when the device checks fail. Otherwise nResult is 256 after a 1001
        // status, a mapped negative error code, or -257 when no step got a usable reply.
        return alarmAndPromptInfo;
    }

    /**
     * 设置高级报警
     */
    public static int setOneKeyAlarmSetting(DeviceInfo deviceInfo, boolean ifSpecialAlarm, LoginHandle loginHandle) {
        // Starts at 0 rather than -257 so that a rejected device and a missing username both
        // return 0. It also lets a skipped LAN step (no IP address) satisfy the fallback test
        // below.
        int nResult = 0;
        // 检查设备的基本信息
        if (deviceInfo != null && deviceInfo.getnDevID() > 0 && deviceInfo.getnPort() > 0) {
            // A null or empty username returns 0 with no network traffic, unlike the other two
            // entry points, which return an info with a coded result.
            if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
                return nResult;
            }
            // loginHandle must be non-null for any device that passes the checks above, because
            // its version decides between the two request families.
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                // 优先局域网设置
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    // Newer devices send the session handle from loginHandle over LAN instead of
                    // credentials.
                    nResult = setOneKeyAlarmSetServerEX(deviceInfo, ifSpecialAlarm, loginHandle);
                }
                // 若局域网设置失败则请求媒体服的设置
                if (nResult == 0 || nResult == -257) {
                    // The fallback fires on 0 (LAN step skipped) or -257 (no usable LAN reply).
                    // Device error codes from a LAN reply are returned as they are. Unlike the
                    // settings getter and setter, no further retry follows.
                    nResult = setOneKeyAlarmSetMRServerEX(deviceInfo, ifSpecialAlarm);
                }
            } else
            // 老的设备走老的设置逻辑
            {
                // 优先局域网设置
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    // Older devices put the stored username and password in the LAN request,
                    // skipping either one when it is null.
                    nResult = setOneKeyAlarmSetServer(deviceInfo, ifSpecialAlarm);
                }
                // 若局域网设置失败则请求媒体服的设置
                if (nResult == 0 || nResult == -257) {
                    // Same fallback rule as the newer branch. The media-server request here
                    // carries the password in plain form; the newer one encrypts it.
                    nResult = setOneKeyAlarmSetMRServer(deviceInfo, ifSpecialAlarm);
                }
            }
        }
        // Possible values: 256 for status 1001; -260, -261, -259 or -258 mapped from the error
        // word; -276 from the newer LAN path; -257 when nothing usable came back; and 0 when the
        // device was rejected or had no username.
        return nResult;
    }

    /**
     * 设置设备的语音提示与告警
     */
    public static AlarmConfigInfo setAlarmAndPropmt(DeviceInfo deviceInfo, boolean HasAlarmConfig, boolean bMainAlarmSwitch,
                                                       boolean HasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int language,
                                                       boolean HasExIOConfig, int ExIOMode, boolean bMotionAlarmSwitch, int bPIRAlarmSwitch, int AlarmColumns, int AlarmRows,
                                                       int server2, int server3, ArrayList<HashMap<String, Integer>> alarmTime, List mALarmArea, LoginHandle loginHandle) {
        // 若没有获取到设备的信息，则直接返回空的信息给UI层
        AlarmConfigInfo alarmAndPromptInfo = null;
        // 检查设备的基本信息
        if (deviceInfo != null && deviceInfo.getnDevID() > 0 && deviceInfo.getnPort() > 0) {
            // Same device checks as getAlarmAndPropmt. An invalid device returns null, and a
            // missing username returns an info holding only RESULT_CODE_FAIL_USER_NULL before any
            // connection is made.
            if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
                alarmAndPromptInfo = new AlarmConfigInfo();
                alarmAndPromptInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
                return alarmAndPromptInfo;
            }
            // The settings pass unchanged to whichever worker runs. mALarmArea is not checked
            // here, and every worker calls size() on it, so it must be non-null whenever a worker
            // is reached.
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                // 优先局域网设置
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    // The newer LAN writer sends the session handle and device ID. Its reply is 32
                    // bytes, and device errors -11 and -12 come back as -276.
                    alarmAndPromptInfo = setAlarmAndPromptServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle, deviceInfo.getnDevID(),
                            HasAlarmConfig, bMainAlarmSwitch, HasVoicePromptsConfig, bAlarmVoiceSwitch, bVoicePromptsMainSwitch, language,
                            HasExIOConfig, ExIOMode, bMotionAlarmSwitch, bPIRAlarmSwitch, AlarmColumns, AlarmRows, server2, server3, alarmTime, mALarmArea);
                }
                // 若局域网设置失败则请求媒体服的设置
                if (alarmAndPromptInfo == null || alarmAndPromptInfo.getnResult() == -257) {
                    // Fallback on null or -257 through the media server. That request carries the
                    // encrypted password block and sends 320 bytes.
                    alarmAndPromptInfo = setAlarmAndPromptMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(),
                            deviceInfo.getStrPassword(), deviceInfo.getnDevID(), HasAlarmConfig, bMainAlarmSwitch, HasVoicePromptsConfig, bAlarmVoiceSwitch,
                            bVoicePromptsMainSwitch, language, HasExIOConfig, ExIOMode, bMotionAlarmSwitch, bPIRAlarmSwitch, AlarmColumns, AlarmRows,
                            server2, server3, alarmTime, mALarmArea);
                }
            } else
            // 老的设备走老的设置逻辑
            {
                // 优先局域网设置
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    // Older devices send credentials in the 412-byte LAN request. The username and
                    // password must be non-null, since they are copied without a check.
                    alarmAndPromptInfo = setAlarmAndPromptServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                            deviceInfo.getStrPassword(), deviceInfo.getnDevID(), HasAlarmConfig, bMainAlarmSwitch, HasVoicePromptsConfig, bAlarmVoiceSwitch,
                            bVoicePromptsMainSwitch, language, HasExIOConfig, ExIOMode, bMotionAlarmSwitch, bPIRAlarmSwitch, AlarmColumns, AlarmRows, server2,
                            server3, alarmTime, mALarmArea);
                }
                // 若局域网设置失败则请求媒体服的设置
                if (alarmAndPromptInfo == null || alarmAndPromptInfo.getnResult() == -257) {
                    // The older media-server writer sends the password in plain form inside a
                    // 256-byte request.
                    alarmAndPromptInfo = setAlarmAndPromptMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(),
                            deviceInfo.getStrPassword(), deviceInfo.getnDevID(), HasAlarmConfig, bMainAlarmSwitch, HasVoicePromptsConfig, bAlarmVoiceSwitch,
                            bVoicePromptsMainSwitch, language, HasExIOConfig, ExIOMode, bMotionAlarmSwitch, bPIRAlarmSwitch, AlarmColumns, AlarmRows, server2,
                            server3, alarmTime, mALarmArea);
                }
            }
            // 若内网设置失败则请求媒体服的设置
            if (alarmAndPromptInfo == null || alarmAndPromptInfo.getnResult() == -257) {
                // Mirrors the getter's last fallback: a result still null or -257 sends the older
                // media-server request. For an older device this repeats the call made just above.
                alarmAndPromptInfo = setAlarmAndPromptMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID(), HasAlarmConfig, bMainAlarmSwitch, HasVoicePromptsConfig, bAlarmVoiceSwitch,
                        bVoicePromptsMainSwitch, language, HasExIOConfig, ExIOMode, bMotionAlarmSwitch, bPIRAlarmSwitch, AlarmColumns, AlarmRows, server2,
                        server3, alarmTime, mALarmArea);
            }
        }
        // The result has the same meaning as in getAlarmAndPropmt. The returned info carries only
        // nResult; none of the setting fields are filled in.
        return alarmAndPromptInfo;
    }

    /**
     * Writes every setting to the device over LAN with the older request: command 122 plus
     * credentials, 412 bytes in all. It expects a 412-byte reply whose command is 222, and returns
     * an info whose nResult stays -257 unless that reply arrives.
     */
    private static AlarmConfigInfo setAlarmAndPromptServer(String strServer, int nPort, String strUserName, String strPwd, int nDevID,
                                                              boolean HasAlarmConfig, boolean bMainAlarmSwitch, boolean HasVoicePromptsConfig, boolean bAlarmVoiceSwitch,
                                                              boolean bVoicePromptsMainSwitch, int language, boolean HasExIOConfig, int ExIOMode, boolean bMotionAlarmSwitch,
                                                              int bPIRAlarmSwitch, int AlarmColumns, int AlarmRows, int server2, int server3, ArrayList<HashMap<String, Integer>> alarmTime,
                                                              List mALarmArea) {
        // The three alarm time windows default to 00:00, so windows that alarmTime does not supply
        // are still sent as zero bytes.
        int mStartHour1 = 0x00, mEndNour1 = 0x00, mStartMin1 = 0x00, mEndMin1 = 0x00;
        int mStartHour2 = 0x00, mEndNour2 = 0x00, mStartMin2 = 0x00, mEndMin2 = 0x00;
        int mStartHour3 = 0x00, mEndNour3 = 0x00, mStartMin3 = 0x00, mEndMin3 = 0x00;
        // alarmTime may be null or empty, and entries past index 2 are ignored. Each supplied map
        // must hold all four keys, since unboxing a missing entry throws NullPointerException
        // before any socket is opened.
        if (alarmTime != null && alarmTime.size() > 0) {
            for (int i = 0; i < alarmTime.size(); i++) {
                HashMap<String, Integer> itemMap = alarmTime.get(i);
                if (i == 0) {
                    mStartHour1 = itemMap.get("alarmStratHour");
                    mStartMin1 = itemMap.get("alarmStratMin");
                    mEndNour1 = itemMap.get("alarmEndHour");
                    mEndMin1 = itemMap.get("alarmEndMin");
                } else if (i == 1) {
                    mStartHour2 = itemMap.get("alarmStratHour");
                    mStartMin2 = itemMap.get("alarmStratMin");
                    mEndNour2 = itemMap.get("alarmEndHour");
                    mEndMin2 = itemMap.get("alarmEndMin");
                } else if (i == 2) {
                    mStartHour3 = itemMap.get("alarmStratHour");
                    mStartMin3 = itemMap.get("alarmStratMin");
                    mEndNour3 = itemMap.get("alarmEndHour");
                    mEndMin3 = itemMap.get("alarmEndMin");
                }
            }
        }
        // -257 is the "no usable reply" value. The entry points test for it to decide on the
        // media-server fallback, so every early return below keeps it.
        AlarmConfigInfo alarmAndPromptInfo = new AlarmConfigInfo();
        alarmAndPromptInfo.setnResult(-257);
        // A null socket from connectToServer ends the call with -257, which sends the entry point
        // on to the media server.
        Socket socket = Functions.connectToServer(strServer, nPort, 2000);
        if (socket == null) {
            return alarmAndPromptInfo;
        }
        // bConnected turns false if fetching either stream throws. The method then skips the whole
        // exchange and returns -257.
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return alarmAndPromptInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Byte layout written below: 0-3 command, 4-35 username, 36-67 password, 68-83 voice
            // block, 84-91 ExIO block, 92-99 alarm block, 100-111 motion flag. Then 112-115 device
            // ID, 116 a fixed 1, 117 columns, 118 rows, 119-138 the three windows, and the area
            // bytes from 139 on.
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(122, buffer, offset);
            offset += 4;
            // Username and password are copied at their full getBytes() length into 32-byte slots.
            // Each must encode to at most 32 bytes to stay inside its slot. Unused slot bytes
            // remain zero from the fill above.
            System.arraycopy(strUserName.getBytes(), 0, buffer, offset, strUserName.getBytes().length);
            offset += 32;
            System.arraycopy(strPwd.getBytes(), 0, buffer, offset, strPwd.getBytes().length);
            offset += 32;
            // Flags use 1000 for true and 1001 for false, matching the getters, which decode only
            // 1000 as true. When the voice block is absent, only its first word is set to 1001 and
            // the three words after it stay zero. The offset still advances by the full 16 bytes,
            // so later fields keep fixed positions.
            if (HasVoicePromptsConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                if (bVoicePromptsMainSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 4);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 4);
                }
                if (bAlarmVoiceSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 8);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 8);
                }
                Functions.IntToBytes(language, buffer, offset + 0x0C);

            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            offset += 16;// [068~083]
            // The ExIO block is always 8 bytes: a presence word, then the mode. The mode stays
            // zero when the block is marked absent.
            if (HasExIOConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                Functions.IntToBytes(ExIOMode, buffer, offset + 4);
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }

            offset += 8;// [084~091]
            // With HasAlarmConfig false, only the presence word is written as 1001 and the
            // main-switch word stays zero.
            if (HasAlarmConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                if (bMainAlarmSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 0x04);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 0x04);
                }
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            offset += 8;// [092~099]
            // In this LAN layout the motion flag is written whether or not HasAlarmConfig is set.
            // The 12-byte step that follows leaves eight zero bytes after it.
            if (bMotionAlarmSwitch) {
                Functions.IntToBytes(1000L, buffer, offset);
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            offset += 12;// [100~111]
            // The device ID sits after the settings blocks in this layout. The newer LAN layout
            // puts it at bytes 4-7 instead.
            Functions.IntToBytes(nDevID, buffer, offset);
            offset += 4;// [112~115]

            // The first window's switch byte is always 1; windows two and three take theirs from
            // server2 and server3. Each window is start hour, minute, second, then end hour,
            // minute, second, with seconds fixed at zero. Example: a first window of 08:30-17:45
            // puts 8, 30, 0, 17, 45, 0 at bytes 119-124.
            buffer[offset] = 1;
            offset++;
            // The (byte) casts keep only the low 8 bits, so a column or row count above 255 wraps;
            // 260, for example, is sent as 4.
            buffer[offset] = (byte) AlarmColumns;
            offset++;
            buffer[offset] = (byte) AlarmRows;
            offset++;

            buffer[offset] = (byte) mStartHour1; // 第一组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin1; // 第一组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour1; // 第一组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin1; // 第一组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) server2;
            offset++;
            buffer[offset] = (byte) mStartHour2; // 第二组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin2; // 第二组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour2; // 第二组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin2; // 第二组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) server3;
            offset++;
            buffer[offset] = (byte) mStartHour3; // 第三组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin3; // 第三组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour3; // 第三组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin3; // 第三组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            // Each area entry becomes one byte from 139 on. The list must be non-null and hold
            // Integers. The 412-byte array holds at most 273 entries before an
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < mALarmArea.size(); i++) {
                int ss = (Integer) mALarmArea.get(i);
                buffer[offset + i] = (byte) ss;
            }

            try {
                // The whole 412-byte array is sent, with zeros after the last area byte. On a
                // write failure the streams and socket are closed and set to null, so the read
                // loop below is skipped and the result stays -257.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }

            // Polls up to five times, sleeping one second whenever fewer than 412 bytes are
            // available, so a silent device costs about five seconds. A single read() then takes
            // the reply. InterruptedException is printed and the loop carries on counting.
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            // The reply is read into the same array, cleared first so that no request bytes can be
            // taken for reply bytes.
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reply header: command at 0, status at 4, error at 8. A reply whose command isn't 222
            // is ignored and the result stays -257. When it is 222, changeMRParam is called with
            // false before the status is examined.
            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                int nError = Functions.BytesToInt(buffer, 8);
                if (cmd == 222) {
                    Functions.changeMRParam(nDevID, false);
                    // Status 1001 gives 256. Any other status maps the error word: 1011 to -260,
                    // 1012 to -261, 1013 to -259, and anything else to -258.
                    if (nRet == 1001) {
                        alarmAndPromptInfo.setnResult(256);
                    } else {
                        switch (nError) {
                            case 1011:
                                alarmAndPromptInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmAndPromptInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmAndPromptInfo.setnResult(-259);
                                break;
                            default:
                                alarmAndPromptInfo.setnResult(-258);
                                break;
                        }
                    }
                }
            }
            // References already set to null after a write failure are skipped here, so nothing is
            // closed twice.
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return alarmAndPromptInfo;
    }

    /**
     * Newer LAN settings writer. It sends a 256-byte request, command 322, that carries the device
     * ID and the session handle from loginHandle instead of credentials, then waits for a 32-byte
     * reply whose command is 422. Window extraction, flag encoding and result mapping follow
     * setAlarmAndPromptServer, with one extra error case.
     */
    private static AlarmConfigInfo setAlarmAndPromptServerEX(String strServer, int nPort, LoginHandle loginHandle, int nDevID, boolean HasAlarmConfig,
                                                                boolean bMainAlarmSwitch, boolean HasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch,
                                                                int language, boolean HasExIOConfig, int ExIOMode, boolean bMotionAlarmSwitch, int bPIRAlarmSwitch,
                                                                int AlarmColumns, int AlarmRows, int server2, int server3, ArrayList<HashMap<String, Integer>> alarmTime,
                                                                List mALarmArea) {
        int mStartHour1 = 0x00, mEndNour1 = 0x00, mStartMin1 = 0x00, mEndMin1 = 0x00;
        int mStartHour2 = 0x00, mEndNour2 = 0x00, mStartMin2 = 0x00, mEndMin2 = 0x00;
        int mStartHour3 = 0x00, mEndNour3 = 0x00, mStartMin3 = 0x00, mEndMin3 = 0x00;
        // Same window extraction as setAlarmAndPromptServer: windows that are not supplied stay
        // zero, and each supplied map needs all four keys.
        if (alarmTime != null && alarmTime.size() > 0) {
            for (int i = 0; i < alarmTime.size(); i++) {
                HashMap<String, Integer> itemMap = alarmTime.get(i);
                if (i == 0) {
                    mStartHour1 = itemMap.get("alarmStratHour");
                    mStartMin1 = itemMap.get("alarmStratMin");
                    mEndNour1 = itemMap.get("alarmEndHour");
                    mEndMin1 = itemMap.get("alarmEndMin");
                } else if (i == 1) {
                    mStartHour2 = itemMap.get("alarmStratHour");
                    mStartMin2 = itemMap.get("alarmStratMin");
                    mEndNour2 = itemMap.get("alarmEndHour");
                    mEndMin2 = itemMap.get("alarmEndMin");
                } else if (i == 2) {
                    mStartHour3 = itemMap.get("alarmStratHour");
                    mStartMin3 = itemMap.get("alarmStratMin");
                    mEndNour3 = itemMap.get("alarmEndHour");
                    mEndMin3 = itemMap.get("alarmEndMin");
                }
            }
        }
        AlarmConfigInfo alarmAndPromptInfo = new AlarmConfigInfo();
        alarmAndPromptInfo.setnResult(-257);
        // Connection failure, a socket that isn't connected, or a stream error all return -257
        // before any bytes are written.
        Socket socket = Functions.connectToServer(strServer, nPort, 2000);
        if (socket == null) {
            return alarmAndPromptInfo;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return alarmAndPromptInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Byte layout: 0-3 command, 4-7 device ID, 8 a fixed 1, 9-12 login handle, 13-28 voice
            // block, 29-36 ExIO block, 37-44 alarm block, 45-56 motion flag. Then 57 the
            // window-one switch (fixed 1), 58 columns, 59 rows, 60-79 windows, and area bytes from
            // 80 on.
            Arrays.fill(buffer_EX, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(322, buffer_EX, offset);
            offset += 4;
            Functions.IntToBytes(nDevID, buffer_EX, offset);
            offset += 4;

            buffer_EX[offset] = 1;// 是否有权限配置
            offset++;
            // The session handle fills bytes 9-12. No username or password is sent on this path.
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, offset);
            offset += 4;
            if (HasVoicePromptsConfig) {
                Functions.IntToBytes(1000L, buffer_EX, offset);
                if (bVoicePromptsMainSwitch) {
                    Functions.IntToBytes(1000L, buffer_EX, offset + 4);
                } else {
                    Functions.IntToBytes(1001L, buffer_EX, offset + 4);
                }
                if (bAlarmVoiceSwitch) {
                    Functions.IntToBytes(1000L, buffer_EX, offset + 8);
                } else {
                    Functions.IntToBytes(1001L, buffer_EX, offset + 8);
                }
                Functions.IntToBytes(language, buffer_EX, offset + 12);

            } else {
                Functions.IntToBytes(1001L, buffer_EX, offset);
            }
            // The blocks are the same sizes as in the older layout and use the same 1000/1001
            // encoding. They simply start 55 bytes earlier, at 13 instead of 68.
            offset += 16;// [13~28]
            if (HasExIOConfig) {
                Functions.IntToBytes(1000L, buffer_EX, offset);
                Functions.IntToBytes(ExIOMode, buffer_EX, offset + 4);
            } else {
                Functions.IntToBytes(1001L, buffer_EX, offset);
            }
            offset += 8;// [29~36]
            if (HasAlarmConfig) {
                Functions.IntToBytes(1000L, buffer_EX, offset);
                if (bMainAlarmSwitch) {
                    Functions.IntToBytes(1000L, buffer_EX, offset + 4);
                } else {
                    Functions.IntToBytes(1001L, buffer_EX, offset + 4);
                }
            } else {
                Functions.IntToBytes(1001L, buffer_EX, offset);
            }
            offset += 8;// [37~44]
            if (bMotionAlarmSwitch) {
                Functions.IntToBytes(1000L, buffer_EX, offset);
            } else {
                Functions.IntToBytes(1001L, buffer_EX, offset);
            }
            // No device-ID word follows the motion block here, because the ID was already written
            // at bytes 4-7.
            offset += 12;// [45~56]

            // The first window's switch byte is fixed at 1, as in the older layout.
            buffer_EX[offset] = 1;
            offset++;

            buffer_EX[offset] = (byte) AlarmColumns;
            offset++;
            buffer_EX[offset] = (byte) AlarmRows;
            offset++;

            buffer_EX[offset] = (byte) mStartHour1; // 第一组开始时间
            offset++;
            buffer_EX[offset] = (byte) mStartMin1; // 第一组开始分钟
            offset++;
            buffer_EX[offset] = 0x00; // 秒
            offset++;

            buffer_EX[offset] = (byte) mEndNour1; // 第一组结束时间
            offset++;
            buffer_EX[offset] = (byte) mEndMin1; // 第一组结束分钟
            offset++;
            buffer_EX[offset] = 0x00; // 秒
            offset++;

            buffer_EX[offset] = (byte) server2;
            offset++;
            buffer_EX[offset] = (byte) mStartHour2; // 第二组开始时间
            offset++;
            buffer_EX[offset] = (byte) mStartMin2; // 第二组开始分钟
            offset++;
            buffer_EX[offset] = 0x00; // 秒
            offset++;

            buffer_EX[offset] = (byte) mEndNour2; // 第二组结束时间
            offset++;
            buffer_EX[offset] = (byte) mEndMin2; // 第二组结束分钟
            offset++;
            buffer_EX[offset] = 0x00; // 秒
            offset++;

            buffer_EX[offset] = (byte) server3;
            offset++;
            buffer_EX[offset] = (byte) mStartHour3; // 第三组开始时间
            offset++;
            buffer_EX[offset] = (byte) mStartMin3; // 第三组开始分钟
            offset++;
            buffer_EX[offset] = 0x00; // 秒
            offset++;

            buffer_EX[offset] = (byte) mEndNour3; // 第三组结束时间
            offset++;
            buffer_EX[offset] = (byte) mEndMin3; // 第三组结束分钟
            offset++;
            buffer_EX[offset] = 0x00; // 秒
            offset++;

            // Area bytes start at 80, so the 256-byte array leaves room for 176 entries before
            // indexing past its end.
            for (int i = 0; i < mALarmArea.size(); i++) {
                int gg = (Integer) mALarmArea.get(i);
                buffer_EX[offset + i] = (byte) gg;
            }

            try {
                // The full 256-byte array is sent. Bytes after the last area entry are zero.
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }

            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer_EX, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    // This writer waits for only 32 bytes. The reply holds nothing beyond the
                    // command, status and error words that are decoded.
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer_EX, 0);
                int nRet = Functions.BytesToInt(buffer_EX, 4);
                int nError = Functions.BytesToInt(buffer_EX, 8);
                // When the command is 422, changeMRParam is called with false, as on the older LAN
                // path. Errors -11 and -12 both map to -276 here; the older layouts have no such
                // case and send them to -258.
                if (cmd == 422) {
                    Functions.changeMRParam(nDevID, false);
                    if (nRet == 1001) {
                        alarmAndPromptInfo.setnResult(256);
                    } else {
                        switch (nError) {
                            case -12:
                            case -11:
                                alarmAndPromptInfo.setnResult(-276);
                                break;
                            case 1011:
                                alarmAndPromptInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmAndPromptInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmAndPromptInfo.setnResult(-259);
                                break;
                            default:
                                alarmAndPromptInfo.setnResult(-258);
                                break;
                        }
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return alarmAndPromptInfo;
    }

    /**
     * Settings writer through the media server. It connects with connectToMRServer and wraps the
     * device's domain, port and plain credentials in a request with command 122 and 1002 in the
     * second word. It sends 256 bytes and expects a 412-byte reply whose command is 222.
     */
    private static AlarmConfigInfo setAlarmAndPromptMRServer(String strDomain, int nPort, String strMRServer, int nMRPort, String strUserName,
                                                                String strPwd, int nDevID, boolean HasAlarmConfig, boolean bMainAlarmSwitch, boolean HasVoicePromptsConfig,
                                                                boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int language, boolean HasExIOConfig, int ExIOMode,
                                                                boolean bMotionAlarmSwitch, int bPIRAlarmSwitch, int AlarmColumns, int AlarmRows, int server2, int server3,
                                                                ArrayList<HashMap<String, Integer>> alarmTime, List mALarmArea) {

        // Same window extraction as the LAN writers; the maps must carry all four keys.
        int mStartHour1 = 0x00, mEndNour1 = 0x00, mStartMin1 = 0x00, mEndMin1 = 0x00;
        int mStartHour2 = 0x00, mEndNour2 = 0x00, mStartMin2 = 0x00, mEndMin2 = 0x00;
        int mStartHour3 = 0x00, mEndNour3 = 0x00, mStartMin3 = 0x00, mEndMin3 = 0x00;
        if (alarmTime != null && alarmTime.size() > 0) {
            for (int i = 0; i < alarmTime.size(); i++) {
                HashMap<String, Integer> itemMap = alarmTime.get(i);
                if (i == 0) {
                    mStartHour1 = itemMap.get("alarmStratHour");
                    mStartMin1 = itemMap.get("alarmStratMin");
                    mEndNour1 = itemMap.get("alarmEndHour");
                    mEndMin1 = itemMap.get("alarmEndMin");
                } else if (i == 1) {
                    mStartHour2 = itemMap.get("alarmStratHour");
                    mStartMin2 = itemMap.get("alarmStratMin");
                    mEndNour2 = itemMap.get("alarmEndHour");
                    mEndMin2 = itemMap.get("alarmEndMin");
                } else if (i == 2) {
                    mStartHour3 = itemMap.get("alarmStratHour");
                    mStartMin3 = itemMap.get("alarmStratMin");
                    mEndNour3 = itemMap.get("alarmEndHour");
                    mEndMin3 = itemMap.get("alarmEndMin");
                }
            }
        }
        AlarmConfigInfo alarmAndPromptInfo = new AlarmConfigInfo();
        alarmAndPromptInfo.setnResult(-257);
        // The connection call receives the server and port passed in (null and 0 from the entry
        // point) together with the device ID.
        Socket socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (socket == null) {
            return alarmAndPromptInfo;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return alarmAndPromptInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Byte layout: 0-3 command, 4-7 the word 1002, 8-57 domain, 58-61 device port, 62-93
            // username, 94-125 password, 126-141 voice block, 142-149 ExIO block, 150-169 alarm
            // block. Then 170-173 device ID, 174 a fixed 1, 175 columns, 176 rows, 177-196
            // windows, and area bytes from 197 on.
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(122, buffer, offset);
            offset += 4;
            Functions.IntToBytes(1002L, buffer, offset);
            offset += 4;

            // Domain, username and password are each skipped when null, which leaves their slots
            // zero. The domain slot is 50 bytes and the other two are 32.
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, offset, strDomain.getBytes().length);
            }
            offset += 50;// [08~57]
            Functions.IntToBytes(nPort, buffer, offset);
            offset += 4;// [58~61]
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, offset, strUserName.getBytes().length);
            }
            offset += 32;// [62~93]
            if (strPwd != null) {
                System.arraycopy(strPwd.getBytes(), 0, buffer, offset, strPwd.getBytes().length);
            }
            offset += 32;// [94~125]

            if (HasVoicePromptsConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                if (bVoicePromptsMainSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 4);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 4);
                }
                if (bAlarmVoiceSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 8);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 8);
                }
                Functions.IntToBytes(language, buffer, offset + 12);

            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            offset += 16;// [126~141]
            if (HasExIOConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                Functions.IntToBytes(ExIOMode, buffer, offset + 4);
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            offset += 8;// [142~149]
            // Here the motion flag sits inside the alarm block as its third word, so it is sent
            // only when HasAlarmConfig is true. The LAN layouts give it a block of its own.
            if (HasAlarmConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                if (bMainAlarmSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 4);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 4);
                }
                if (bMotionAlarmSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 8);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 8);
                }
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            // The 20-byte step leaves eight zero bytes after the motion word before the device ID.
            offset += 20;// [150~169]

            Functions.IntToBytes(nDevID, buffer, offset);
            offset += 4;// [170~173]

            // The window block mirrors the LAN layouts, shifted to start at 174.
            buffer[offset] = 1;
            offset++;
            buffer[offset] = (byte) AlarmColumns;
            offset++;
            buffer[offset] = (byte) AlarmRows;
            offset++;

            buffer[offset] = (byte) mStartHour1; // 第一组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin1; // 第一组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour1; // 第一组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin1; // 第一组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) server2;
            offset++;
            buffer[offset] = (byte) mStartHour2; // 第二组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin2; // 第二组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour2; // 第二组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin2; // 第二组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) server3;
            offset++;
            buffer[offset] = (byte) mStartHour3; // 第三组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin3; // 第三组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour3; // 第三组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin3; // 第三组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            // Area bytes start at 197. Only 256 bytes are written to the socket, so entries from
            // the 60th on land in the array but are not sent. Past 215 entries the 412-byte array
            // overflows.
            for (int i = 0; i < mALarmArea.size(); i++) {
                int ss = (Integer) mALarmArea.get(i);
                buffer[offset + i] = (byte) ss;
            }

            try {
                // The write length is 256, while the reply this method waits for is 412 bytes.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                int nError = Functions.BytesToInt(buffer, 8);
                // A 222 reply calls changeMRParam with true here, whereas the LAN writers pass
                // false.
                if (cmd == 222) {
                    Functions.changeMRParam(nDevID, true);
                    if (nRet == 1001) {
                        alarmAndPromptInfo.setnResult(256);
                    } else {
                        switch (nError) {
                            case 1011:
                                alarmAndPromptInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmAndPromptInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmAndPromptInfo.setnResult(-259);
                                break;
                            default:
                                alarmAndPromptInfo.setnResult(-258);
                                break;
                        }
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return alarmAndPromptInfo;
    }

    /**
     * Same media-server settings request as setAlarmAndPromptMRServer, including command 122 and
     * every field offset, except for the password slot. That slot holds a marker, a random
     * 16-character string and the start of the encrypted password, with more ciphertext placed
     * near the end of the request. 320 bytes are sent.
     */
    private static AlarmConfigInfo setAlarmAndPromptMRServerEX(String strDomain, int nPort, String strMRServer, int nMRPort,
                                                                  String strUserName, String strPwd, int nDevID, boolean HasAlarmConfig, boolean bMainAlarmSwitch, boolean HasVoicePromptsConfig,
                                                                  boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int language, boolean HasExIOConfig, int ExIOMode,
                                                                  boolean bMotionAlarmSwitch, int bPIRAlarmSwitch, int AlarmColumns, int AlarmRows, int server2, int server3,
                                                                  ArrayList<HashMap<String, Integer>> alarmTime, List mALarmArea) {

        int mStartHour1 = 0x00, mEndNour1 = 0x00, mStartMin1 = 0x00, mEndMin1 = 0x00;
        int mStartHour2 = 0x00, mEndNour2 = 0x00, mStartMin2 = 0x00, mEndMin2 = 0x00;
        int mStartHour3 = 0x00, mEndNour3 = 0x00, mStartMin3 = 0x00, mEndMin3 = 0x00;
        if (alarmTime != null && alarmTime.size() > 0) {
            for (int i = 0; i < alarmTime.size(); i++) {
                HashMap<String, Integer> itemMap = alarmTime.get(i);
                if (i == 0) {
                    mStartHour1 = itemMap.get("alarmStratHour");
                    mStartMin1 = itemMap.get("alarmStratMin");
                    mEndNour1 = itemMap.get("alarmEndHour");
                    mEndMin1 = itemMap.get("alarmEndMin");
                } else if (i == 1) {
                    mStartHour2 = itemMap.get("alarmStratHour");
                    mStartMin2 = itemMap.get("alarmStratMin");
                    mEndNour2 = itemMap.get("alarmEndHour");
                    mEndMin2 = itemMap.get("alarmEndMin");
                } else if (i == 2) {
                    mStartHour3 = itemMap.get("alarmStratHour");
                    mStartMin3 = itemMap.get("alarmStratMin");
                    mEndNour3 = itemMap.get("alarmEndHour");
                    mEndMin3 = itemMap.get("alarmEndMin");
                }
            }
        }
        AlarmConfigInfo alarmAndPromptInfo = new AlarmConfigInfo();
        alarmAndPromptInfo.setnResult(-257);
        // Connection failure returns -257 before the random string is generated or any encryption
        // runs.
        Socket socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (socket == null) {
            return alarmAndPromptInfo;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return alarmAndPromptInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(122, buffer, offset);
            offset += 4;
            Functions.IntToBytes(1002L, buffer, offset);
            offset += 4;
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, offset, strDomain.getBytes().length);
            }
            offset += 50;// [08~57]
            Functions.IntToBytes(nPort, buffer, offset);
            offset += 4;// [58~61]
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, offset, strUserName.getBytes().length);
            }
            offset += 32;// [62~93]
            // fixByte starts as 112 zeros. If the password is null or encryption throws, it stays
            // that way, and the copy before sending then places 100 zero bytes.
            byte fixByte[] = new byte[112];
            Arrays.fill(fixByte, (byte) 0);

            // 密码标记、随机密钥及二次加密后的密码
            if (strPwd != null) {
                // Password slot 94-125: four marker bytes at 94-97, the random string at 98-113,
                // and the first 12 ciphertext bytes at 114-125. With a null password the whole
                // slot stays zero.
                buffer[offset] = (byte) 0x7F;
                buffer[offset + 1] = (byte) 0x6F;
                buffer[offset + 2] = (byte) 0x5F;
                buffer[offset + 3] = (byte) 0x64;
                String sRandomString = Functions.getCharAndNumr(16);
                System.arraycopy(sRandomString.getBytes(), 0, buffer, offset + 4, sRandomString.getBytes().length);// [98~113]
                try {
                    // Encryption runs twice. The password is encrypted with
                    // LoginHelperEX.sRandomKey, and that result is encrypted again with this
                    // request's random string. Any exception is printed, and the slot keeps the
                    // marker and random string with zeros after them.
                    byte[] byAesTmp = Functions.encrypt(strPwd.getBytes(), LoginHelperEX.sRandomKey.getBytes());
                    fixByte = Functions.encrypt(byAesTmp, sRandomString.getBytes());
                    System.arraycopy(fixByte, 0, buffer, offset + 20, 1 * 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The offset advances by the full 32 bytes whether or not the password block was
            // filled, so the settings blocks stay at 126 on.
            offset += 32;// [94~125]

            if (HasVoicePromptsConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                if (bVoicePromptsMainSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 4);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 4);
                }
                if (bAlarmVoiceSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 8);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 8);
                }
                Functions.IntToBytes(language, buffer, offset + 12);

            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            offset += 16;// [126~141]
            if (HasExIOConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                Functions.IntToBytes(ExIOMode, buffer, offset + 4);
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            offset += 8;// [142~149]
            // As in the plain media-server layout, the motion flag is the alarm block's third word
            // and is written only when HasAlarmConfig is true.
            if (HasAlarmConfig) {
                Functions.IntToBytes(1000L, buffer, offset);
                if (bMainAlarmSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 4);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 4);
                }
                if (bMotionAlarmSwitch) {
                    Functions.IntToBytes(1000L, buffer, offset + 8);
                } else {
                    Functions.IntToBytes(1001L, buffer, offset + 8);
                }
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
            }
            offset += 20;// [150~169]

            Functions.IntToBytes(nDevID, buffer, offset);
            offset += 4;// [170~173]

            buffer[offset] = 1;
            offset++;
            buffer[offset] = (byte) AlarmColumns;
            offset++;
            buffer[offset] = (byte) AlarmRows;
            offset++;

            buffer[offset] = (byte) mStartHour1; // 第一组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin1; // 第一组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour1; // 第一组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin1; // 第一组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) server2;
            offset++;
            buffer[offset] = (byte) mStartHour2; // 第二组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin2; // 第二组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour2; // 第二组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin2; // 第二组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) server3;
            offset++;
            buffer[offset] = (byte) mStartHour3; // 第三组开始时间
            offset++;
            buffer[offset] = (byte) mStartMin3; // 第三组开始分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            buffer[offset] = (byte) mEndNour3; // 第三组结束时间
            offset++;
            buffer[offset] = (byte) mEndMin3; // 第三组结束分钟
            offset++;
            buffer[offset] = 0x00; // 秒
            offset++;

            // Area bytes start at 197, as in the plain layout.
            for (int i = 0; i < mALarmArea.size(); i++) {
                int ss = (Integer) mALarmArea.get(i);
                buffer[offset + i] = (byte) ss;
            }

            // Places the ciphertext beyond its first 12 bytes from byte 261. It runs after the
            // area loop, so where the two overlap the ciphertext bytes win. With 112 ciphertext
            // bytes the copied tail is 100 bytes long.
            System.arraycopy(fixByte, 12, buffer, 261, fixByte.length - 12);
            try {
                // Sends 320 bytes, 64 more than setAlarmAndPromptMRServer.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    // The reply length waited for is 412 bytes, the same as the plain media-server
                    // writer.
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                int nError = Functions.BytesToInt(buffer, 8);
                // Same reply handling as the plain media-server writer: command 222, changeMRParam
                // with true, and the same four-way error mapping.
                if (cmd == 222) {
                    Functions.changeMRParam(nDevID, true);
                    if (nRet == 1001) {
                        alarmAndPromptInfo.setnResult(256);
                    } else {
                        switch (nError) {
                            case 1011:
                                alarmAndPromptInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmAndPromptInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmAndPromptInfo.setnResult(-259);
                                break;
                            default:
                                alarmAndPromptInfo.setnResult(-258);
                                break;
                        }
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return alarmAndPromptInfo;
    }

    /**
     * Reads settings from the device over LAN with the older credential request, command 121, 412
     * bytes. It decodes a 412-byte reply whose command must be 221. On status 1001 it fills the
     * info's flags, language, IO mode, schedule windows and grid size, and replaces
     * ServerAlarmAreaList.
     */
    private static AlarmConfigInfo getAlarmAndPropmtServer(String strServer, int nPort, String userName, String password, int nDevID) {
        // Collects the area bytes. The list is published to ServerAlarmAreaList only after a
        // decoded 1001 reply.
        ArrayList<Integer> allArea = new ArrayList<Integer>();
        AlarmConfigInfo alarmAndPromptInfo = new AlarmConfigInfo();
        alarmAndPromptInfo.setnResult(-257);
        // Any failure to connect or get streams returns -257, which the entry point turns into a
        // media-server attempt.
        Socket socket = Functions.connectToServer(strServer, nPort, 2000);
        if (socket == null) {
            return alarmAndPromptInfo;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return alarmAndPromptInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Request: command at 0-3, username at 4-35, password at 36-67, device ID at 68-71.
            // The remaining bytes up to 412 are zero.
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(121, buffer, offset);
            offset += 4;
            // userName and password are copied without a null check, so both must be non-null and
            // at most 32 bytes when encoded.
            System.arraycopy(userName.getBytes(), 0, buffer, offset, userName.getBytes().length);
            offset += 32;
            System.arraycopy(password.getBytes(), 0, buffer, offset, password.getBytes().length);
            offset += 32;
            Functions.IntToBytes(nDevID, buffer, offset);
            offset += 4;
            try {
                // On a write failure the streams are nulled, so the read loop is skipped and -257
                // is returned.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    // Waits for the full 412-byte reply, polling five times at one-second
                    // intervals.
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the command and status are read first. The error word at 8 is read only when
            // the status isn't 1001, because on 1001 those same bytes hold the voice-prompt
            // presence flag.
            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                if (cmd == 221) {
                    Functions.changeMRParam(nDevID, false);
                    if (nRet == 1001) {
                        alarmAndPromptInfo.setnResult(256);
                        // Reply body on status 1001: eleven 4-byte words from 0x08 to 0x33. In
                        // order they are voice presence, voice main switch, alarm voice, language,
                        // ExIO presence, ExIO mode, alarm presence, main alarm, motion, PIR and
                        // smoke. The time-and-area byte follows at 0x34.
                        int HasVoicePromptsConfiga = Functions.BytesToInt(buffer, 8);
                        int bVoicePromptsMainSwitcha = Functions.BytesToInt(buffer, 0xC);
                        int bAlarmVoiceSwitcha = Functions.BytesToInt(buffer, 0x10);
                        int languagea = Functions.BytesToInt(buffer, 0x14);
                        int HasExIOConfiga = Functions.BytesToInt(buffer, 0x18);
                        int ExIOModea = Functions.BytesToInt(buffer, 0x1C);
                        int HasAlarmConfiga = Functions.BytesToInt(buffer, 0x20);
                        int bMainAlarmSwitcha = Functions.BytesToInt(buffer, 0x24);
                        int bMotionAlarmSwitcha = Functions.BytesToInt(buffer, 0x28);
                        int bPIRAlarmSwitcha = Functions.BytesToInt(buffer, 0x2C);
                        int bSmokeAlarmSwitcha = Functions.BytesToInt(buffer, 0x30);
                        // Byte 0x35 is not read; the window data starts at 0x36.
                        byte CanSetTimeAndAreaa = buffer[0x34];

                        // Three 7-byte windows follow from 0x36: a switch byte, start hour, minute
                        // and second, then end hour, minute and second. Bytes stay signed, so a
                        // stored 0xC8 is passed on as -56.
                        byte AlarmServer1Switch = buffer[0x36];
                        byte AlarmTime1StartHour = buffer[0x37];
                        byte AlarmTime1StartMin = buffer[0x38];
                        byte AlarmTime1StartSec = buffer[0x39];
                        byte AlarmTime1EndHour = buffer[0x3A];
                        byte AlarmTime1EndMin = buffer[0x3B];
                        byte AlarmTime1EndSec = buffer[0x3C];

                        byte AlarmServer2Switch = buffer[0x3D];
                        byte AlarmTime2StartHour = buffer[0x3E];
                        byte AlarmTime2StartMin = buffer[0x3F];
                        byte AlarmTime2StartSec = buffer[0x40];
                        byte AlarmTime2EndHour = buffer[0x41];
                        byte AlarmTime2EndMin = buffer[0x42];
                        byte AlarmTime2EndSec = buffer[0x43];

                        byte AlarmServer3Switch = buffer[0x44];
                        byte AlarmTime3StartHour = buffer[0x45];
                        byte AlarmTime3StartMin = buffer[0x46];
                        byte AlarmTime3StartSec = buffer[0x47];
                        byte AlarmTime3EndHour = buffer[0x48];
                        byte AlarmTime3EndMin = buffer[0x49];
                        byte AlarmTime3EndSec = buffer[0x4A];

                        // Rows come before columns in the reply, the reverse of the
                        // column-then-row order the writers send.
                        byte rows = buffer[0x4B];
                        byte columns = buffer[0x4C];

                        // Reads rows*columns area bytes from 0x4D (77), capped at the buffer end,
                        // which allows at most 335. Example: rows 4 and columns 8 read bytes
                        // 77-108 into 32 entries. A product of zero or below reads none. Each
                        // entry is the signed byte widened to int.
                        for (int i1 = 0x4D; i1 < rows * columns + 0x4D && i1 < buffer.length; i1++) {
                            allArea.add(i1 - 0x4D, (int) buffer[i1]);

                        }

                        // Swaps in this call's list, so code still holding the old list keeps its
                        // old contents.
                        ServerAlarmAreaList = allArea;
                        alarmAndPromptInfo.setCanSetTimeAndArea(CanSetTimeAndAreaa);
                        alarmAndPromptInfo.setAlarmcolumns(columns);
                        alarmAndPromptInfo.setAlarmrows(rows);

                        alarmAndPromptInfo.setServerAlarmSwitch1(AlarmServer1Switch);
                        alarmAndPromptInfo.setServerAlarmSwitch2(AlarmServer2Switch);
                        alarmAndPromptInfo.setServerAlarmSwitch3(AlarmServer3Switch);
                        alarmAndPromptInfo.setStarthour1(AlarmTime1StartHour);
                        alarmAndPromptInfo.setStarthour2(AlarmTime2StartHour);
                        alarmAndPromptInfo.setStarthour3(AlarmTime3StartHour);
                        alarmAndPromptInfo.setStartmin1(AlarmTime1StartMin);
                        alarmAndPromptInfo.setStartmin2(AlarmTime2StartMin);
                        alarmAndPromptInfo.setStartmin3(AlarmTime3StartMin);
                        alarmAndPromptInfo.setStartsec1(AlarmTime1StartSec);
                        alarmAndPromptInfo.setStartsec2(AlarmTime2StartSec);
                        alarmAndPromptInfo.setStartsec3(AlarmTime3StartSec);
                        alarmAndPromptInfo.setEndhour1(AlarmTime1EndHour);
                        alarmAndPromptInfo.setEndhour2(AlarmTime2EndHour);
                        alarmAndPromptInfo.setEndhour3(AlarmTime3EndHour);
                        alarmAndPromptInfo.setEndmin1(AlarmTime1EndMin);
                        alarmAndPromptInfo.setEndmin2(AlarmTime2EndMin);
                        alarmAndPromptInfo.setEndmin3(AlarmTime3EndMin);
                        alarmAndPromptInfo.setEndsec1(AlarmTime1EndSec);
                        alarmAndPromptInfo.setEndsec2(AlarmTime2EndSec);
                        alarmAndPromptInfo.setEndsec3(AlarmTime3EndSec);

                        // Each flag decodes as true only for exactly 1000. 1001, zero or any other
                        // value gives false.
                        if (HasVoicePromptsConfiga == 1000) {
                            alarmAndPromptInfo.setHasVoicePromptsConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasVoicePromptsConfig(false);
                        }
                        if (bVoicePromptsMainSwitcha == 1000) {
                            alarmAndPromptInfo.setbVoicePromptsMainSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbVoicePromptsMainSwitch(false);
                        }
                        if (bAlarmVoiceSwitcha == 1000) {
                            alarmAndPromptInfo.setbAlarmVoiceSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbAlarmVoiceSwitch(false);
                        }
                        if (HasExIOConfiga == 1000) {
                            alarmAndPromptInfo.setHasExIOConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasExIOConfig(false);
                        }
                        // Language and IO mode are passed on as raw integers, without any range
                        // check.
                        alarmAndPromptInfo.setnLanguage(languagea);
                        alarmAndPromptInfo.setnIOMode(ExIOModea);
                        if (HasAlarmConfiga == 1000) {
                            alarmAndPromptInfo.setHasAlarmConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasAlarmConfig(false);
                        }
                        if (bMainAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbMainAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbMainAlarmSwitch(false);
                        }
                        if (bMotionAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbMotionAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbMotionAlarmSwitch(false);
                        }
                        if (bPIRAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbPIRAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbPIRAlarmSwitch(false);
                        }
                        if (bSmokeAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbSmokeAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbSmokeAlarmSwitch(false);
                        }

                    } else {
                        // Error mapping on a non-1001 status matches the writers: 1011 gives -260,
                        // 1012 gives -261, 1013 gives -259, and anything else -258.
                        int nError = Functions.BytesToInt(buffer, 8);
                        switch (nError) {
                            case 1011:
                                alarmAndPromptInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmAndPromptInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmAndPromptInfo.setnResult(-259);
                                break;
                            default:
                                alarmAndPromptInfo.setnResult(-258);
                                break;
                        }
                    }
                }

            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return alarmAndPromptInfo;
    }

    /**
     * Newer LAN settings reader. It sends command 321 with the device ID and session handle in a
     * 256-byte request, then decodes a 256-byte reply whose command must be 421. The reply body
     * sits one byte later than in the older layout because of an extra leading byte.
     */
    private static AlarmConfigInfo getAlarmAndPropmtServerEX(String strServer, int nPort, LoginHandle loginHandle, int nDevID) {
        ArrayList<Integer> allArea = new ArrayList<Integer>();
        AlarmConfigInfo alarmAndPromptInfo = new AlarmConfigInfo();
        alarmAndPromptInfo.setnResult(-257);
        Socket socket = Functions.connectToServer(strServer, nPort, 2000);
        if (socket == null) {
            return alarmAndPromptInfo;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return alarmAndPromptInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Request: 0-3 command, 4-7 device ID, 8 a fixed 1, 9-12 login handle. The rest of the
            // 256 bytes are zero.
            Arrays.fill(buffer_EX, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(321, buffer_EX, offset);
            offset += 4;
            Functions.IntToBytes(nDevID, buffer_EX, offset);
            offset += 4;
            buffer_EX[offset] = 1;
            offset++;
            // The handle is taken from loginHandle, which must be non-null; no credentials are
            // sent.
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, offset);
            offset += 4;
            try {
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer_EX, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    // setAlarmAndPromptServerEX waits for 32 bytes, but this reader waits for a
                    // full 256-byte reply before reading.
                    if (inputStream.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A reply with a command other than 421, or none at all, leaves -257 and the previous
            // ServerAlarmAreaList.
            if (bHasRead) {
                int nCmd = Functions.BytesToInt(buffer_EX, 0);
                int nRet = Functions.BytesToInt(buffer_EX, 4);
                if (nCmd == 421) {
                    Functions.changeMRParam(nDevID, false);
                    if (nRet == 1001) {
                        alarmAndPromptInfo.setnResult(256);
                        // The body starts at 8 with a one-byte field. The eleven flag words follow
                        // at 9-52, in the same order as the older reply, and the time-and-area
                        // byte is at 53.
                        offset = 8;
                        byte modifyPWDAuthority = buffer_EX[offset];
                        offset++;
                        int HasVoicePromptsConfiga = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int bVoicePromptsMainSwitcha = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int bAlarmVoiceSwitcha = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int languagea = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int HasExIOConfiga = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int ExIOModea = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int HasAlarmConfiga = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int bMainAlarmSwitcha = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int bMotionAlarmSwitcha = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int bPIRAlarmSwitcha = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        int bSmokeAlarmSwitcha = Functions.BytesToInt(buffer_EX, offset);
                        offset += 4;
                        byte CanSetTimeAndAreaa = buffer_EX[offset];
                        offset++;

                        // offset is 54 here, and the windows are read from offset+1, so byte 54 is
                        // skipped. The windows occupy 55-75, rows sit at 76 and columns at 77.
                        byte AlarmServer1Switch = buffer_EX[offset + 1];
                        byte AlarmTime1StartHour = buffer_EX[offset + 2];
                        byte AlarmTime1StartMin = buffer_EX[offset + 3];
                        byte AlarmTime1StartSec = buffer_EX[offset + 4];
                        byte AlarmTime1EndHour = buffer_EX[offset + 5];
                        byte AlarmTime1EndMin = buffer_EX[offset + 6];
                        byte AlarmTime1EndSec = buffer_EX[offset + 7];

                        byte AlarmServer2Switch = buffer_EX[offset + 8];
                        byte AlarmTime2StartHour = buffer_EX[offset + 9];
                        byte AlarmTime2StartMin = buffer_EX[offset + 10];
                        byte AlarmTime2StartSec = buffer_EX[offset + 11];
                        byte AlarmTime2EndHour = buffer_EX[offset + 12];
                        byte AlarmTime2EndMin = buffer_EX[offset + 13];
                        byte AlarmTime2EndSec = buffer_EX[offset + 14];

                        byte AlarmServer3Switch = buffer_EX[offset + 15];
                        byte AlarmTime3StartHour = buffer_EX[offset + 16];
                        byte AlarmTime3StartMin = buffer_EX[offset + 17];
                        byte AlarmTime3StartSec = buffer_EX[offset + 18];
                        byte AlarmTime3EndHour = buffer_EX[offset + 19];
                        byte AlarmTime3EndMin = buffer_EX[offset + 20];
                        byte AlarmTime3EndSec = buffer_EX[offset + 21];

                        byte rows = buffer_EX[offset + 22];
                        byte columns = buffer_EX[offset + 23];

                        // Area bytes start at 78, with at most 178 before the 256-byte end.
                        // Example: rows 3 and columns 5 read bytes 78-92 into 15 entries.
                        for (int i1 = offset + 24; i1 < rows * columns + (offset + 24) && i1 < buffer_EX.length; i1++) {
                            allArea.add(i1 - (offset + 24), (int) buffer_EX[i1]);

                        }
                        // Replaces the shared list only on this decoded path, the same rule as the
                        // older reader.
                        ServerAlarmAreaList = allArea;
                        alarmAndPromptInfo.setCanSetTimeAndArea(CanSetTimeAndAreaa);
                        alarmAndPromptInfo.setAlarmcolumns(columns);
                        alarmAndPromptInfo.setAlarmrows(rows);

                        alarmAndPromptInfo.setServerAlarmSwitch1(AlarmServer1Switch);
                        alarmAndPromptInfo.setServerAlarmSwitch2(AlarmServer2Switch);
                        alarmAndPromptInfo.setServerAlarmSwitch3(AlarmServer3Switch);
                        alarmAndPromptInfo.setStarthour1(AlarmTime1StartHour);
                        alarmAndPromptInfo.setStarthour2(AlarmTime2StartHour);
                        alarmAndPromptInfo.setStarthour3(AlarmTime3StartHour);
                        alarmAndPromptInfo.setStartmin1(AlarmTime1StartMin);
                        alarmAndPromptInfo.setStartmin2(AlarmTime2StartMin);
                        alarmAndPromptInfo.setStartmin3(AlarmTime3StartMin);
                        alarmAndPromptInfo.setStartsec1(AlarmTime1StartSec);
                        alarmAndPromptInfo.setStartsec2(AlarmTime2StartSec);
                        alarmAndPromptInfo.setStartsec3(AlarmTime3StartSec);
                        alarmAndPromptInfo.setEndhour1(AlarmTime1EndHour);
                        alarmAndPromptInfo.setEndhour2(AlarmTime2EndHour);
                        alarmAndPromptInfo.setEndhour3(AlarmTime3EndHour);
                        alarmAndPromptInfo.setEndmin1(AlarmTime1EndMin);
                        alarmAndPromptInfo.setEndmin2(AlarmTime2EndMin);
                        alarmAndPromptInfo.setEndmin3(AlarmTime3EndMin);
                        alarmAndPromptInfo.setEndsec1(AlarmTime1EndSec);
                        alarmAndPromptInfo.setEndsec2(AlarmTime2EndSec);
                        alarmAndPromptInfo.setEndsec3(AlarmTime3EndSec);

                        if (HasVoicePromptsConfiga == 1000) {
                            alarmAndPromptInfo.setHasVoicePromptsConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasVoicePromptsConfig(false);
                        }
                        if (bVoicePromptsMainSwitcha == 1000) {
                            alarmAndPromptInfo.setbVoicePromptsMainSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbVoicePromptsMainSwitch(false);
                        }
                        if (bAlarmVoiceSwitcha == 1000) {
                            alarmAndPromptInfo.setbAlarmVoiceSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbAlarmVoiceSwitch(false);
                        }
                        if (HasExIOConfiga == 1000) {
                            alarmAndPromptInfo.setHasExIOConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasExIOConfig(false);
                        }
                        alarmAndPromptInfo.setnLanguage(languagea);
                        alarmAndPromptInfo.setnIOMode(ExIOModea);
                        if (HasAlarmConfiga == 1000) {
                            alarmAndPromptInfo.setHasAlarmConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasAlarmConfig(false);
                        }
                        if (bMainAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbMainAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbMainAlarmSwitch(false);
                        }
                        if (bMotionAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbMotionAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbMotionAlarmSwitch(false);
                        }
                        if (bPIRAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbPIRAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbPIRAlarmSwitch(false);
                        }
                        if (bSmokeAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbSmokeAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbSmokeAlarmSwitch(false);
                        }

                    } else {
                        // On failure the error word is read at 8, the same position as the older
                        // layout. -11 or -12 map to -276.
                        int nError = Functions.BytesToInt(buffer_EX, 8);
                        switch (nError) {
                            case -12:
                            case -11:
                                alarmAndPromptInfo.setnResult(-276);
                                break;
                            case 1011:
                                alarmAndPromptInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmAndPromptInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmAndPromptInfo.setnResult(-259);
                                break;
                            default:
                                alarmAndPromptInfo.setnResult(-258);
                                break;
                        }
                    }
                }

            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return alarmAndPromptInfo;
    }

    /**
     * Settings reader through the media server. It sends command 121 with 1002 in the second word,
     * the device's domain, port and username, the encrypted password block and the device ID, 256
     * bytes in all. The 412-byte reply is decoded with the same offsets as
     * getAlarmAndPropmtServer.
     */
    private static AlarmConfigInfo getAlarmAndPromptMRServer(String strDomain, int nPort, String strMRServer, int nMRPort,
                                                                String strUserName, String strPwd, int nDevID) {
        ArrayList<Integer> allArea = new ArrayList<Integer>();
        AlarmConfigInfo alarmAndPromptInfo = new AlarmConfigInfo();
        alarmAndPromptInfo.setnResult(-257);
        // The server and port come from the caller (null and 0 from the entry point), with the
        // device ID passed alongside.
        Socket socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (socket == null) {
            return alarmAndPromptInfo;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return alarmAndPromptInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Byte layout: 0-3 command, 4-7 the word 1002, 8-57 domain, 58-61 device port, 62-93
            // username, 94-125 password block, 126-129 device ID, and the ciphertext tail from 130
            // on.
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(121, buffer, offset);
            offset += 4;
            Functions.IntToBytes(1002L, buffer, offset);
            offset += 4;

            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, offset, strDomain.getBytes().length);
            }
            offset += 50;// [08~57]
            Functions.IntToBytes(nPort, buffer, offset);
            offset += 4;// [58~61]
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, offset, strUserName.getBytes().length);
            }
            offset += 32;// [62~93]
            // fixByte stays 112 zeros when the password is null or encryption throws, so the later
            // copy then writes 100 zero bytes.
            byte[] fixByte = new byte[112];
            Arrays.fill(fixByte, (byte) 0);
            // 密码标记、随机密钥及二次加密后的密码
            if (strPwd != null) {
                // Same password block as the encrypting writer: marker at 94-97, random string at
                // 98-113, first 12 ciphertext bytes at 114-125.
                buffer[offset] = (byte) 0x7F;
                buffer[offset + 1] = (byte) 0x6F;
                buffer[offset + 2] = (byte) 0x5F;
                buffer[offset + 3] = (byte) 0x64;
                String sRandomString = Functions.getCharAndNumr(16);
                System.arraycopy(sRandomString.getBytes(), 0, buffer, offset + 4, sRandomString.getBytes().length);// [98~113]

                try {
                    // Two encryption passes: first with LoginHelperEX.sRandomKey, then with this
                    // request's random string. A failure is printed and leaves the zeros after the
                    // random string.
                    byte[] byAesTmp = Functions.encrypt(strPwd.getBytes(), LoginHelperEX.sRandomKey.getBytes());
                    fixByte = Functions.encrypt(byAesTmp, sRandomString.getBytes());
                    System.arraycopy(fixByte, 0, buffer, offset + 20, 1 * 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            offset += 32;// [94~125]

            // Here the device ID directly follows the password block, because a read request
            // carries no settings blocks.
            Functions.IntToBytes(nDevID, buffer, offset);// [126~129]
            offset += 4;
            // Copies the ciphertext beyond its first 12 bytes to 130 on. With a 112-byte
            // ciphertext that fills bytes 130-229, within the 256 bytes sent.
            System.arraycopy(fixByte, 12, buffer, 130, fixByte.length - 12);
            try {
                // Sends 256 bytes and then waits for a 412-byte reply.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    // Polls for the full 412 bytes, up to five one-second waits.
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                // Unlike the media-server writers, a 221 reply calls changeMRParam with false
                // here, the same as the LAN readers.
                if (cmd == 221) {
                    Functions.changeMRParam(nDevID, false);
                    if (nRet == 1001) {
                        alarmAndPromptInfo.setnResult(256);
                        int HasVoicePromptsConfiga = Functions.BytesToInt(buffer, 8);
                        int bVoicePromptsMainSwitcha = Functions.BytesToInt(buffer, 0xC);
                        int bAlarmVoiceSwitcha = Functions.BytesToInt(buffer, 0x10);
                        int languagea = Functions.BytesToInt(buffer, 0x14);
                        int HasExIOConfiga = Functions.BytesToInt(buffer, 0x18);
                        int ExIOModea = Functions.BytesToInt(buffer, 0x1C);
                        int HasAlarmConfiga = Functions.BytesToInt(buffer, 0x20);
                        int bMainAlarmSwitcha = Functions.BytesToInt(buffer, 0x24);
                        int bMotionAlarmSwitcha = Functions.BytesToInt(buffer, 0x28);
                        int bPIRAlarmSwitcha = Functions.BytesToInt(buffer, 0x2C);
                        int bSmokeAlarmSwitcha = Functions.BytesToInt(buffer, 0x30);
                        byte CanSetTimeAndAreaa = buffer[0x34];

                        byte AlarmServer1Switch = buffer[0x36];
                        byte AlarmTime1StartHour = buffer[0x37];
                        byte AlarmTime1StartMin = buffer[0x38];
                        byte AlarmTime1StartSec = buffer[0x39];
                        byte AlarmTime1EndHour = buffer[0x3A];
                        byte AlarmTime1EndMin = buffer[0x3B];
                        byte AlarmTime1EndSec = buffer[0x3C];

                        byte AlarmServer2Switch = buffer[0x3D];
                        byte AlarmTime2StartHour = buffer[0x3E];
                        byte AlarmTime2StartMin = buffer[0x3F];
                        byte AlarmTime2StartSec = buffer[0x40];
                        byte AlarmTime2EndHour = buffer[0x41];
                        byte AlarmTime2EndMin = buffer[0x42];
                        byte AlarmTime2EndSec = buffer[0x43];

                        byte AlarmServer3Switch = buffer[0x44];
                        byte AlarmTime3StartHour = buffer[0x45];
                        byte AlarmTime3StartMin = buffer[0x46];
                        byte AlarmTime3StartSec = buffer[0x47];
                        byte AlarmTime3EndHour = buffer[0x48];
                        byte AlarmTime3EndMin = buffer[0x49];
                        byte AlarmTime3EndSec = buffer[0x4A];

                        // Rows are at 0x4B and columns at 0x4C, the same reply layout as the older
                        // LAN reader.
                        byte rows = buffer[0x4B];
                        byte columns = buffer[0x4C];

                        // Area bytes from 77, count rows*columns, capped at 412. A product of zero
                        // or below yields an empty list.
                        for (int i1 = 0x4D; i1 < rows * columns + 0x4D && i1 < buffer.length; i1++) {
                            allArea.add(i1 - 0x4D, (int) buffer[i1]);

                        }
                        // The shared area list is replaced only after a 221 reply with status
                        // 1001.
                        ServerAlarmAreaList = allArea;
                        alarmAndPromptInfo.setCanSetTimeAndArea(CanSetTimeAndAreaa);
                        alarmAndPromptInfo.setAlarmcolumns(columns);
                        alarmAndPromptInfo.setAlarmrows(rows);

                        alarmAndPromptInfo.setServerAlarmSwitch1(AlarmServer1Switch);
                        alarmAndPromptInfo.setServerAlarmSwitch2(AlarmServer2Switch);
                        alarmAndPromptInfo.setServerAlarmSwitch3(AlarmServer3Switch);
                        alarmAndPromptInfo.setStarthour1(AlarmTime1StartHour);
                        alarmAndPromptInfo.setStarthour2(AlarmTime2StartHour);
                        alarmAndPromptInfo.setStarthour3(AlarmTime3StartHour);
                        alarmAndPromptInfo.setStartmin1(AlarmTime1StartMin);
                        alarmAndPromptInfo.setStartmin2(AlarmTime2StartMin);
                        alarmAndPromptInfo.setStartmin3(AlarmTime3StartMin);
                        alarmAndPromptInfo.setStartsec1(AlarmTime1StartSec);
                        alarmAndPromptInfo.setStartsec2(AlarmTime2StartSec);
                        alarmAndPromptInfo.setStartsec3(AlarmTime3StartSec);
                        alarmAndPromptInfo.setEndhour1(AlarmTime1EndHour);
                        alarmAndPromptInfo.setEndhour2(AlarmTime2EndHour);
                        alarmAndPromptInfo.setEndhour3(AlarmTime3EndHour);
                        alarmAndPromptInfo.setEndmin1(AlarmTime1EndMin);
                        alarmAndPromptInfo.setEndmin2(AlarmTime2EndMin);
                        alarmAndPromptInfo.setEndmin3(AlarmTime3EndMin);
                        alarmAndPromptInfo.setEndsec1(AlarmTime1EndSec);
                        alarmAndPromptInfo.setEndsec2(AlarmTime2EndSec);
                        alarmAndPromptInfo.setEndsec3(AlarmTime3EndSec);

                        if (HasVoicePromptsConfiga == 1000) {
                            alarmAndPromptInfo.setHasVoicePromptsConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasVoicePromptsConfig(false);
                        }
                        if (bVoicePromptsMainSwitcha == 1000) {
                            alarmAndPromptInfo.setbVoicePromptsMainSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbVoicePromptsMainSwitch(false);
                        }
                        if (bAlarmVoiceSwitcha == 1000) {
                            alarmAndPromptInfo.setbAlarmVoiceSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbAlarmVoiceSwitch(false);
                        }
                        if (HasExIOConfiga == 1000) {
                            alarmAndPromptInfo.setHasExIOConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasExIOConfig(false);
                        }
                        alarmAndPromptInfo.setnLanguage(languagea);
                        alarmAndPromptInfo.setnIOMode(ExIOModea);
                        if (HasAlarmConfiga == 1000) {
                            alarmAndPromptInfo.setHasAlarmConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasAlarmConfig(false);
                        }
                        if (bMainAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbMainAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbMainAlarmSwitch(false);
                        }
                        if (bMotionAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbMotionAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbMotionAlarmSwitch(false);
                        }
                        if (bPIRAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbPIRAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbPIRAlarmSwitch(false);
                        }
                        if (bSmokeAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbSmokeAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbSmokeAlarmSwitch(false);
                        }

                    } else {
                        // The error word is read only when the status isn't 1001. On 1001, bytes
                        // 8-11 carry the voice presence flag instead.
                        int nError = Functions.BytesToInt(buffer, 8);
                        switch (nError) {
                            case 1011:
                                alarmAndPromptInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmAndPromptInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmAndPromptInfo.setnResult(-259);
                                break;
                            default:
                                alarmAndPromptInfo.setnResult(-258);
                                break;
                        }
                    }
                }

            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return alarmAndPromptInfo;
    }

    /**
     * Builds the same request and decodes the same reply as getAlarmAndPromptMRServer. The entry
     * point calls it for devices at or above SETTING_VERSION, and if it leaves -257 there,
     * getAlarmAndPromptMRServer runs next.
     */
    private static AlarmConfigInfo getAlarmAndPromptMRServerEX(String strDomain, int nPort, String strMRServer, int nMRPort,
                                                                  String strUserName, String strPwd, int nDevID) {
        ArrayList<Integer> allArea = new ArrayList<Integer>();
        AlarmConfigInfo alarmAndPromptInfo = new AlarmConfigInfo();
        alarmAndPromptInfo.setnResult(-257);
        Socket socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (socket == null) {
            return alarmAndPromptInfo;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return alarmAndPromptInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Same layout as getAlarmAndPromptMRServer: command 121, word 1002, domain, port,
            // username, password block, device ID, ciphertext tail.
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(121, buffer, offset);
            offset += 4;
            Functions.IntToBytes(1002L, buffer, offset);
            offset += 4;

            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, offset, strDomain.getBytes().length);
            }
            offset += 50;// [08~57]
            Functions.IntToBytes(nPort, buffer, offset);
            offset += 4;// [58~61]
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, offset, strUserName.getBytes().length);
            }
            offset += 32;// [62~93]
            byte[] fixByte = new byte[112];
            Arrays.fill(fixByte, (byte) 0);
            // 密码标记、随机密钥及二次加密后的密码
            if (strPwd != null) {
                // Marker bytes, then the random string at 98-113 and the first 12 ciphertext bytes
                // at 114-125. A null password leaves the whole slot zero.
                buffer[offset] = (byte) 0x7F;
                buffer[offset + 1] = (byte) 0x6F;
                buffer[offset + 2] = (byte) 0x5F;
                buffer[offset + 3] = (byte) 0x64;
                String sRandomString = Functions.getCharAndNumr(16);
                System.arraycopy(sRandomString.getBytes(), 0, buffer, offset + 4, sRandomString.getBytes().length);// [98~113]

                try {
                    byte[] byAesTmp = Functions.encrypt(strPwd.getBytes(), LoginHelperEX.sRandomKey.getBytes());
                    fixByte = Functions.encrypt(byAesTmp, sRandomString.getBytes());
                    System.arraycopy(fixByte, 0, buffer, offset + 20, 1 * 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            offset += 32;// [94~125]

            Functions.IntToBytes(nDevID, buffer, offset);// [126~129]
            offset += 4;
            // Ciphertext tail from byte 130 on; zeros if encryption was skipped or failed.
            System.arraycopy(fixByte, 12, buffer, 130, fixByte.length - 12);
            try {
                // The request is 256 bytes, and the reply waited for is 412 bytes.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                // Command 221 is expected, and changeMRParam receives false, as in the other
                // readers.
                if (cmd == 221) {
                    Functions.changeMRParam(nDevID, false);
                    if (nRet == 1001) {
                        alarmAndPromptInfo.setnResult(256);
                        int HasVoicePromptsConfiga = Functions.BytesToInt(buffer, 8);
                        int bVoicePromptsMainSwitcha = Functions.BytesToInt(buffer, 0xC);
                        int bAlarmVoiceSwitcha = Functions.BytesToInt(buffer, 0x10);
                        int languagea = Functions.BytesToInt(buffer, 0x14);
                        int HasExIOConfiga = Functions.BytesToInt(buffer, 0x18);
                        int ExIOModea = Functions.BytesToInt(buffer, 0x1C);
                        int HasAlarmConfiga = Functions.BytesToInt(buffer, 0x20);
                        int bMainAlarmSwitcha = Functions.BytesToInt(buffer, 0x24);
                        int bMotionAlarmSwitcha = Functions.BytesToInt(buffer, 0x28);
                        int bPIRAlarmSwitcha = Functions.BytesToInt(buffer, 0x2C);
                        int bSmokeAlarmSwitcha = Functions.BytesToInt(buffer, 0x30);
                        byte CanSetTimeAndAreaa = buffer[0x34];

                        byte AlarmServer1Switch = buffer[0x36];
                        byte AlarmTime1StartHour = buffer[0x37];
                        byte AlarmTime1StartMin = buffer[0x38];
                        byte AlarmTime1StartSec = buffer[0x39];
                        byte AlarmTime1EndHour = buffer[0x3A];
                        byte AlarmTime1EndMin = buffer[0x3B];
                        byte AlarmTime1EndSec = buffer[0x3C];

                        byte AlarmServer2Switch = buffer[0x3D];
                        byte AlarmTime2StartHour = buffer[0x3E];
                        byte AlarmTime2StartMin = buffer[0x3F];
                        byte AlarmTime2StartSec = buffer[0x40];
                        byte AlarmTime2EndHour = buffer[0x41];
                        byte AlarmTime2EndMin = buffer[0x42];
                        byte AlarmTime2EndSec = buffer[0x43];

                        byte AlarmServer3Switch = buffer[0x44];
                        byte AlarmTime3StartHour = buffer[0x45];
                        byte AlarmTime3StartMin = buffer[0x46];
                        byte AlarmTime3StartSec = buffer[0x47];
                        byte AlarmTime3EndHour = buffer[0x48];
                        byte AlarmTime3EndMin = buffer[0x49];
                        byte AlarmTime3EndSec = buffer[0x4A];

                        byte rows = buffer[0x4B];
                        byte columns = buffer[0x4C];

                        // Area decoding matches the other 412-byte readers: rows*columns signed
                        // bytes from 77 on, capped at the buffer end.
                        for (int i1 = 0x4D; i1 < rows * columns + 0x4D && i1 < buffer.length; i1++) {
                            allArea.add(i1 - 0x4D, (int) buffer[i1]);

                        }
                        // Replaces ServerAlarmAreaList only on this decoded path.
                        ServerAlarmAreaList = allArea;
                        alarmAndPromptInfo.setCanSetTimeAndArea(CanSetTimeAndAreaa);
                        alarmAndPromptInfo.setAlarmcolumns(columns);
                        alarmAndPromptInfo.setAlarmrows(rows);

                        alarmAndPromptInfo.setServerAlarmSwitch1(AlarmServer1Switch);
                        alarmAndPromptInfo.setServerAlarmSwitch2(AlarmServer2Switch);
                        alarmAndPromptInfo.setServerAlarmSwitch3(AlarmServer3Switch);
                        alarmAndPromptInfo.setStarthour1(AlarmTime1StartHour);
                        alarmAndPromptInfo.setStarthour2(AlarmTime2StartHour);
                        alarmAndPromptInfo.setStarthour3(AlarmTime3StartHour);
                        alarmAndPromptInfo.setStartmin1(AlarmTime1StartMin);
                        alarmAndPromptInfo.setStartmin2(AlarmTime2StartMin);
                        alarmAndPromptInfo.setStartmin3(AlarmTime3StartMin);
                        alarmAndPromptInfo.setStartsec1(AlarmTime1StartSec);
                        alarmAndPromptInfo.setStartsec2(AlarmTime2StartSec);
                        alarmAndPromptInfo.setStartsec3(AlarmTime3StartSec);
                        alarmAndPromptInfo.setEndhour1(AlarmTime1EndHour);
                        alarmAndPromptInfo.setEndhour2(AlarmTime2EndHour);
                        alarmAndPromptInfo.setEndhour3(AlarmTime3EndHour);
                        alarmAndPromptInfo.setEndmin1(AlarmTime1EndMin);
                        alarmAndPromptInfo.setEndmin2(AlarmTime2EndMin);
                        alarmAndPromptInfo.setEndmin3(AlarmTime3EndMin);
                        alarmAndPromptInfo.setEndsec1(AlarmTime1EndSec);
                        alarmAndPromptInfo.setEndsec2(AlarmTime2EndSec);
                        alarmAndPromptInfo.setEndsec3(AlarmTime3EndSec);

                        if (HasVoicePromptsConfiga == 1000) {
                            alarmAndPromptInfo.setHasVoicePromptsConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasVoicePromptsConfig(false);
                        }
                        if (bVoicePromptsMainSwitcha == 1000) {
                            alarmAndPromptInfo.setbVoicePromptsMainSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbVoicePromptsMainSwitch(false);
                        }
                        if (bAlarmVoiceSwitcha == 1000) {
                            alarmAndPromptInfo.setbAlarmVoiceSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbAlarmVoiceSwitch(false);
                        }
                        if (HasExIOConfiga == 1000) {
                            alarmAndPromptInfo.setHasExIOConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasExIOConfig(false);
                        }
                        alarmAndPromptInfo.setnLanguage(languagea);
                        alarmAndPromptInfo.setnIOMode(ExIOModea);
                        if (HasAlarmConfiga == 1000) {
                            alarmAndPromptInfo.setHasAlarmConfig(true);
                        } else {
                            alarmAndPromptInfo.setHasAlarmConfig(false);
                        }
                        if (bMainAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbMainAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbMainAlarmSwitch(false);
                        }
                        if (bMotionAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbMotionAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbMotionAlarmSwitch(false);
                        }
                        if (bPIRAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbPIRAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbPIRAlarmSwitch(false);
                        }
                        if (bSmokeAlarmSwitcha == 1000) {
                            alarmAndPromptInfo.setbSmokeAlarmSwitch(true);
                        } else {
                            alarmAndPromptInfo.setbSmokeAlarmSwitch(false);
                        }

                    } else {
                        int nError = Functions.BytesToInt(buffer, 8);
                        switch (nError) {
                            case 1011:
                                alarmAndPromptInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmAndPromptInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmAndPromptInfo.setnResult(-259);
                                break;
                            default:
                                alarmAndPromptInfo.setnResult(-258);
                                break;
                        }
                    }
                }

            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return alarmAndPromptInfo;
    }

    /**
     * Sets the one-key alarm flag over LAN with the older request: command 144, credentials,
     * device ID and a 1000/1001 flag, 412 bytes in all. The reply command must be 244. Returns an
     * int code rather than an info.
     */
    private static int setOneKeyAlarmSetServer(DeviceInfo deviceInfo, boolean SpecialAlarmSet) {
        int nResult = -257;
        // The IP and port come straight from deviceInfo. A failed connection returns -257, which
        // sends the entry point on to the media server.
        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
        if (socket == null) {
            return nResult;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return nResult;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Byte layout: 0-3 command, 4-35 username, 36-67 password, 68-71 device ID, 72-75
            // flag, zeros after that.
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(144, buffer, offset);
            offset += 4;
            // Unlike the older settings writer, username and password are null-checked here, and a
            // null value leaves its 32-byte slot zero.
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buffer, offset,
                        deviceInfo.getStrUsername().getBytes().length);
            }
            offset += 32;
            if (deviceInfo.getStrPassword() != null) {
                System.arraycopy(deviceInfo.getStrPassword().getBytes(), 0, buffer, offset,
                        deviceInfo.getStrPassword().getBytes().length);
            }
            offset += 32;
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, offset);
            offset += 4;
            // true is sent as 1000 and false as 1001, the same encoding the settings flags use.
            if (SpecialAlarmSet) {
                Functions.IntToBytes(1000L, buffer, offset);
                offset += 4;
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
                offset += 4;
            }
            try {
                // Sends all 412 bytes. A write failure nulls the streams, so -257 is returned.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    // Waits for a full 412-byte reply, up to five one-second polls.
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // No changeMRParam call is made on the one-key paths; only the command, status and
            // error words are read.
            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                int nError = Functions.BytesToInt(buffer, 8);
                // Any command other than 244 leaves -257. Status 1001 gives 256, and otherwise the
                // error word is mapped to -260, -261, -259 or -258.
                if (cmd == 244) {
                    if (nRet == 1001) {
                        nResult = 256;
                    } else {
                        switch (nError) {
                            case 1011:
                                nResult = -260;
                                break;
                            case 1012:
                                nResult = -261;
                                break;
                            case 1013:
                                nResult = -259;
                                break;
                            default:
                                nResult = -258;
                                break;
                        }
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Newer LAN one-key setter. It sends command 344 with the device ID, session handle and flag
     * in 256 bytes, waits for a full 256-byte reply and expects command 444.
     */
    private static int setOneKeyAlarmSetServerEX(DeviceInfo deviceInfo, boolean SpecialAlarmSet, LoginHandle loginHandle) {
        int nResult = -257;
        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
        if (socket == null) {
            return nResult;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return nResult;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Byte layout: 0-3 command, 4-7 device ID, 8 a fixed 1, 9-12 login handle, 13-16 flag.
            Arrays.fill(buffer_EX, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(344, buffer_EX, offset);
            offset += 4;
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer_EX, offset);
            offset += 4;
            // The same fixed 1 appears at byte 8 in every newer LAN request.
            buffer_EX[offset] = 1;// 是否有权限配置
            offset++;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, offset);
            offset += 4;
            // The flag uses the same 1000/1001 encoding as the older request, four bytes at 13-16.
            if (SpecialAlarmSet) {
                Functions.IntToBytes(1000L, buffer_EX, offset);
                offset += 4;
            } else {
                Functions.IntToBytes(1001L, buffer_EX, offset);
                offset += 4;
            }
            try {
                // Sends all 256 bytes of buffer_EX; bytes from 17 on are zero.
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer_EX, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    // Waits for 256 bytes, not the 32 that the newer settings writer waits for.
                    if (inputStream.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer_EX, 0);
                int nRet = Functions.BytesToInt(buffer_EX, 4);
                int nError = Functions.BytesToInt(buffer_EX, 8);
                // Command 444 is required. Errors -11 and -12 map to -276, as on the other newer
                // LAN paths.
                if (cmd == 444) {
                    if (nRet == 1001) {
                        nResult = 256;
                    } else {
                        switch (nError) {
                            case -12:
                            case -11:
                                nResult = -276;
                                break;
                            case 1011:
                                nResult = -260;
                                break;
                            case 1012:
                                nResult = -261;
                                break;
                            case 1013:
                                nResult = -259;
                                break;
                            default:
                                nResult = -258;
                                break;
                        }
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Older one-key setter through the media server. It sends command 881 carrying the device's
     * domain, port, plain credentials and device ID, followed by the LAN command 144 and the flag.
     * 256 bytes are sent, and the reply command must be 244.
     */
    private static int setOneKeyAlarmSetMRServer(DeviceInfo deviceInfo, boolean SpecialAlarmSet) {
        int nResult = -257;
        // Connects using the media-server address and port stored in deviceInfo, unlike the
        // settings workers, which receive null and 0 from their entry points.
        Socket socket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000,
                deviceInfo.getnDevID());
        if (socket == null) {
            return nResult;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return nResult;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            // Byte layout: 0-3 command 881, 4-7 the word 1002, 8-57 domain, 58-61 device port,
            // 62-93 username, 94-125 password, 126-129 device ID, 130-133 command 144, 134-137
            // flag.
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(881, buffer, offset);
            offset += 4;
            Functions.IntToBytes(1002L, buffer, offset);
            offset += 4;
            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buffer, offset, deviceInfo.getStrDomain().getBytes().length);
            }
            offset += 50;// [08~57]
            Functions.IntToBytes(deviceInfo.getnPort(), buffer, offset);
            offset += 4;// [58~61]
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buffer, offset,
                        deviceInfo.getStrUsername().getBytes().length);
            }
            offset += 32;// [62~93]
            if (deviceInfo.getStrPassword() != null) {
                System.arraycopy(deviceInfo.getStrPassword().getBytes(), 0, buffer, offset,
                        deviceInfo.getStrPassword().getBytes().length);
            }
            // The password is sent unencrypted in this older media-server request; a null password
            // leaves the slot zero.
            offset += 32;// [94~125]
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, offset);// [126~129]
            offset += 4;
            // The inner command 144 is the same code the LAN one-key request starts with, followed
            // by that request's flag word.
            Functions.IntToBytes(144, buffer, offset);// [130~133]
            offset += 4;
            if (SpecialAlarmSet) {
                Functions.IntToBytes(1000L, buffer, offset);
                offset += 4;
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
                offset += 4;
            }
            try {
                // 256 bytes are written, and the reply waited for is 412 bytes.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }
            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                int nError = Functions.BytesToInt(buffer, 8);

                // The reply command is checked against 244, the same reply code the LAN one-key
                // path expects.
                if (cmd == 244) {
                    if (nRet == 1001) {
                        nResult = 256;
                    } else {
                        switch (nError) {
                            case 1011:
                                nResult = -260;
                                break;
                            case 1012:
                                nResult = -261;
                                break;
                            case 1013:
                                nResult = -259;
                                break;
                            default:
                                nResult = -258;
                                break;
                        }
                    }
                }

            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Newer one-key setter through the media server. It uses the same 881/144 request as
     * setOneKeyAlarmSetMRServer, with the password slot replaced by the marker, random string and
     * ciphertext head, and the ciphertext tail placed from byte 216. 256 bytes are sent.
     */
    private static int setOneKeyAlarmSetMRServerEX(DeviceInfo deviceInfo, boolean SpecialAlarmSet) {
        int nResult = -257;
        // The media-server address and port come from deviceInfo, as in the older one-key
        // media-server setter.
        Socket socket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000,
                deviceInfo.getnDevID());
        if (socket == null) {
            return nResult;
        }
        boolean bConnected = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                bConnected = false;
                return nResult;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            bConnected = false;
        }
        if (bConnected) {
            Arrays.fill(buffer, (byte) 0);
            int offset = 0;
            Functions.IntToBytes(881, buffer, offset);
            offset += 4;
            Functions.IntToBytes(1002L, buffer, offset);
            offset += 4;

            if (deviceInfo.getStrDomain() != null) {
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buffer, offset, deviceInfo.getStrDomain().getBytes().length);
            }
            offset += 50;// [08~57]
            Functions.IntToBytes(deviceInfo.getnPort(), buffer, offset);

            offset += 4;// [58~61]
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buffer, offset,
                        deviceInfo.getStrUsername().getBytes().length);
            }
            offset += 32;// [62~93]

            // fixByte stays 112 zeros if the password is null or encryption throws, so the later
            // copy writes zeros.
            byte[] fixByte = new byte[112];
            Arrays.fill(fixByte, (byte) 0);

            // 密码标记、随机密钥及二次加密后的密码
            if (deviceInfo.getStrPassword() != null) {
                // Password slot 94-125: marker at 94-97, random string at 98-113, first 12
                // ciphertext bytes at 114-125.
                buffer[offset] = (byte) 0x7F;
                buffer[offset + 1] = (byte) 0x6F;
                buffer[offset + 2] = (byte) 0x5F;
                buffer[offset + 3] = (byte) 0x64;
                String sRandomString = Functions.getCharAndNumr(16);
                System.arraycopy(sRandomString.getBytes(), 0, buffer, offset + 4, sRandomString.getBytes().length);// [98~113]
                try {
                    // The stored password is encrypted first with LoginHelperEX.sRandomKey, then
                    // with the random string. Exceptions are printed and leave zeros after the
                    // random string.
                    byte[] byAesTmp = Functions.encrypt(deviceInfo.getStrPassword().getBytes(), LoginHelperEX.sRandomKey.getBytes());
                    fixByte = Functions.encrypt(byAesTmp, sRandomString.getBytes());
                    System.arraycopy(fixByte, 0, buffer, offset + 20, 1 * 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            offset += 32;// [94~125]

            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, offset);// [126~129]
            offset += 4;
            // The inner LAN command 144 and the flag keep the same positions as in the older
            // media-server request, 130-137.
            Functions.IntToBytes(144, buffer, offset);// [130~133]
            offset += 4;
            if (SpecialAlarmSet) {
                Functions.IntToBytes(1000L, buffer, offset);
                offset += 4;
            } else {
                Functions.IntToBytes(1001L, buffer, offset);
                offset += 4;
            }

            // Places the ciphertext beyond its first 12 bytes from 216 on, after the flag at
            // 134-137.
            System.arraycopy(fixByte, 12, buffer, 216, fixByte.length - 12);
            try {
                // Writes 256 bytes and then waits for a 412-byte reply.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (IOException e1) {

                }
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {

                }
            }

            int times = 0;
            int DEADLINE = 5;
            boolean bHasRead = false;
            Arrays.fill(buffer, (byte) 0);
            try {
                while (inputStream != null && times < DEADLINE) {
                    if (inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bHasRead = true;
                        break;
                    }
                    times++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bHasRead) {
                int cmd = Functions.BytesToInt(buffer, 0);
                int nRet = Functions.BytesToInt(buffer, 4);
                int nError = Functions.BytesToInt(buffer, 8);
                // Command 244 is required; status 1001 gives 256, and other statuses map the error
                // word.
                if (cmd == 244) {
                    if (nRet == 1001) {
                        nResult = 256;
                    } else {
                        switch (nError) {
                            case 1011:
                                nResult = -260;
                                break;
                            case 1012:
                                nResult = -261;
                                break;
                            case 1013:
                                nResult = -259;
                                break;
                            default:
                                nResult = -258;
                                break;
                        }
                    }
                } else {
                    // Both else branches set -257, the value nResult already held. A mismatched or
                    // missing reply therefore returns the same code as a failed connection, and
                    // the entry point treats both the same way.
                    nResult = -257;
                }
            } else {
                // No reply within the five polls also yields -257.
                nResult = -257;
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // The entry point falls back on -257 only when this method was the LAN step. Here, as the
        // media-server step, the code is returned to the caller unchanged.
        return nResult;
    }

}
