/*
 * Reads and writes a device's alarm settings by packing them into fixed-offset binary packets and
 * decoding fixed-offset replies. The settings cover the alarm and motion switches, voice prompts,
 * external IO mode, up to three alarm time slots, an alarm area grid and, on the extended paths,
 * AI and temperature fields. getAlarmConfig, setAlarmConfig and the three-argument
 * setOneKeyAlarmSetting first try a direct socket to the device's IP when it is an address, then
 * fall back to a relay connection from Functions.connectToMRServer while the result is still the
 * preset -257. Handles that report the new platform skip the packets and send data-point lists
 * through DeviceConfigSetting. Each exchange zeroes and reuses one of the two static buffers for
 * both request and reply, and each successful read replaces ServerAlarmAreaList.
 */
package com.ralnoto.sdk.setting;

import android.text.TextUtils;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MqExchangeMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated. The only state kept between calls is the
 * public area list and the two byte buffers, which every method zeroes before building a request
 * and again before reading a reply.
 */
public class DeviceAlarmSetting {
    /**
     * Replaced, not copied, by the area list decoded from each successful read reply. It therefore
     * refers to the same list object as the AlarmConfigInfo that read returned. A later read
     * assigns a new list instead of clearing the old one, so a caller still holding the previous
     * reference keeps the old values.
     */
    public static ArrayList<Integer> ServerAlarmAreaList = new ArrayList<>();
    // Shared request/response buffer for the MR server and the legacy LAN protocol
    public static final byte[] packetBuffer = new byte[412];
    // Shared request/response buffer for the extended LAN protocol
    public static final byte[] commandBuffer = new byte[256];

    /**
     * Sends set request 122 through the relay and reports only a result code in an otherwise empty
     * AlarmConfigInfo. The password is copied into the packet as given, while
     * setAlarmConfigMRServerExt encrypts it, and only the first 256 bytes of packetBuffer are
     * written. alarmTimeList must hold HashMaps keyed as setAlarmConfig builds them, and
     * alarmAreaList must hold Integers. The result is -257 with no socket, no connection or no
     * matching reply, 256 when the reply's result is 1001, and otherwise a code chosen from the
     * reply's desc field.
     */
    public static AlarmConfigInfo setAlarmConfigMRServer(String strDomain, int nPort, String strUsername,
            String strPassword, int nDevID, boolean hasAlarmConfig, boolean bMainAlarmSwitch,
            boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage,
            boolean hasExIOConfig, int nIOMode, boolean bMotionAlarmSwitch, int customAlarmTimeNumber,
            int serverAlarmSwitch1, int serverAlarmSwitch2, int serverAlarmSwitch3, ArrayList alarmTimeList,
            ArrayList alarmAreaList) {
        // Slots missing from alarmTimeList stay 0, so a one-entry list sends zeros for slots two
        // and three, and entries after the third are ignored. A map that lacks one of the four
        // keys returns null, and unboxing that null into an int throws NullPointerException.
        int startHour1 = 0;
        int startMin1 = 0;
        int endHour1 = 0;
        int endMin1 = 0;
        int startHour2 = 0;
        int startMin2 = 0;
        int endHour2 = 0;
        int endMin2 = 0;
        int startHour3 = 0;
        int startMin3 = 0;
        int endHour3 = 0;
        int endMin3 = 0;
        // The index picks the slot: 0 fills the first start/end pair, 1 the second and 2 the
        // third. The keys must be spelled exactly as setAlarmConfig stores them, including
        // "Strat", or the lookup returns null.
        for (int i = 0; i < alarmTimeList.size(); i++) {
            HashMap timeMap = (HashMap) alarmTimeList.get(i);
            if (i == 0) {
                startHour1 = (Integer) timeMap.get("alarmStratHour");
                startMin1 = (Integer) timeMap.get("alarmStratMin");
                endHour1 = (Integer) timeMap.get("alarmEndHour");
                endMin1 = (Integer) timeMap.get("alarmEndMin");
            } else if (i == 1) {
                startHour2 = (Integer) timeMap.get("alarmStratHour");
                startMin2 = (Integer) timeMap.get("alarmStratMin");
                endHour2 = (Integer) timeMap.get("alarmEndHour");
                endMin2 = (Integer) timeMap.get("alarmEndMin");
            } else if (i == 2) {
                startHour3 = (Integer) timeMap.get("alarmStratHour");
                startMin3 = (Integer) timeMap.get("alarmStratMin");
                endHour3 = (Integer) timeMap.get("alarmEndHour");
                endMin3 = (Integer) timeMap.get("alarmEndMin");
            }
        }
        AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
        // This preset survives every early return and every reply whose command is not 222.
        // Callers in setAlarmConfig test for it to decide whether to make another attempt.
        alarmConfigInfo.setnResult(-257);
        // The relay host and port arguments are null and 0, so only the device ID selects the
        // connection. A null socket returns the -257 result at once.
        Socket socket = Functions.connectToMRServer(null, 0, 8000, nDevID);
        if (socket == null) {
            return alarmConfigInfo;
        }
        OutputStream outputStream = null;
        InputStream inputStream;
        boolean streamsReady;
        try {
            // A socket that reports it is not connected returns -257 before the buffer is touched.
            if (!socket.isConnected()) {
                return alarmConfigInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            streamsReady = true;
        } catch (IOException e) {
            inputStream = null;
            streamsReady = false;
        }
        if (streamsReady) {
            // Zeroing first is needed because the packet is sparse: string padding, the unused
            // parts of disabled blocks and the zero seconds all go out as zeros. Field widths
            // follow from the offsets: 50 bytes of domain before the port at 58, 32 bytes of
            // username before 94 and 32 of password before 126. A longer string runs into the
            // following field.
            Arrays.fill(packetBuffer, (byte) 0);
            // Header: command 122 at 0 and Defines.OS_PHONE_TYPE at 4. The matching reply carries
            // command 222. The relay get request elsewhere in this class uses 121 with reply 221.
            Functions.IntToBytes(122, packetBuffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
            // Null strings are skipped, which leaves their fields zero. getBytes uses the platform
            // default charset, so the byte count, not the character count, must fit the field.
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, packetBuffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nPort, packetBuffer, 58);
            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, packetBuffer, 62, strUsername.getBytes().length);
            }
            if (strPassword != null) {
                System.arraycopy(strPassword.getBytes(), 0, packetBuffer, 94, strPassword.getBytes().length);
            }
            // Booleans travel as 4-byte values, 1000 for true and 1001 for false. With voice
            // prompts off, only the flag at 126 is written (1001) and 130, 134 and 138 stay zero.
            // Example: prompts on, main switch on, alarm voice off and language 2 write 1000,
            // 1000, 1001 and 2 at 126, 130, 134 and 138.
            if (hasVoicePromptsConfig) {
                Functions.IntToBytes(1000L, packetBuffer, 126);
                if (bVoicePromptsMainSwitch) {
                    Functions.IntToBytes(1000L, packetBuffer, 130);
                } else {
                    Functions.IntToBytes(1001L, packetBuffer, 130);
                }
                if (bAlarmVoiceSwitch) {
                    Functions.IntToBytes(1000L, packetBuffer, 134);
                } else {
                    Functions.IntToBytes(1001L, packetBuffer, 134);
                }
                Functions.IntToBytes(nLanguage, packetBuffer, 138);
            } else {
                Functions.IntToBytes(1001L, packetBuffer, 126);
            }
            // External IO block: flag at 142 and mode at 146. The mode is written only together
            // with flag 1000; otherwise 146 stays zero.
            if (hasExIOConfig) {
                Functions.IntToBytes(1000L, packetBuffer, 142);
                Functions.IntToBytes(nIOMode, packetBuffer, 146);
            } else {
                Functions.IntToBytes(1001L, packetBuffer, 142);
            }
            // Alarm block: flag at 150, main switch at 154 and motion switch at 158. In this relay
            // packet the motion switch goes out only when hasAlarmConfig is true, while both LAN
            // set packets always carry it.
            if (hasAlarmConfig) {
                Functions.IntToBytes(1000L, packetBuffer, 150);
                if (bMainAlarmSwitch) {
                    Functions.IntToBytes(1000L, packetBuffer, 154);
                } else {
                    Functions.IntToBytes(1001L, packetBuffer, 154);
                }
                if (bMotionAlarmSwitch) {
                    Functions.IntToBytes(1000L, packetBuffer, 158);
                } else {
                    Functions.IntToBytes(1001L, packetBuffer, 158);
                }
            } else {
                Functions.IntToBytes(1001L, packetBuffer, 150);
            }
            // Device ID at 170, the byte 1 at 174 and the custom slot count at 175. The count is
            // narrowed to a byte, so only its low 8 bits are kept.
            Functions.IntToBytes(nDevID, packetBuffer, 170);
            packetBuffer[174] = 1;
            packetBuffer[175] = (byte) customAlarmTimeNumber;
            // Each slot takes seven bytes: switch, start hour, start minute, a zero second, end
            // hour, end minute and a zero second. Slot one spans 176–182, slot two 183–189 and
            // slot three 190–196. Example: switch 1 with 08:30–18:00 gives 1, 8, 30, 0, 18, 0, 0
            // at 176–182.
            packetBuffer[176] = (byte) serverAlarmSwitch1;
            packetBuffer[177] = (byte) startHour1;
            packetBuffer[178] = (byte) startMin1;
            packetBuffer[179] = 0;
            packetBuffer[180] = (byte) endHour1;
            packetBuffer[181] = (byte) endMin1;
            packetBuffer[182] = 0;
            packetBuffer[183] = (byte) serverAlarmSwitch2;
            packetBuffer[184] = (byte) startHour2;
            packetBuffer[185] = (byte) startMin2;
            packetBuffer[186] = 0;
            packetBuffer[187] = (byte) endHour2;
            packetBuffer[188] = (byte) endMin2;
            packetBuffer[189] = 0;
            packetBuffer[190] = (byte) serverAlarmSwitch3;
            packetBuffer[191] = (byte) startHour3;
            packetBuffer[192] = (byte) startMin3;
            packetBuffer[193] = 0;
            packetBuffer[194] = (byte) endHour3;
            packetBuffer[195] = (byte) endMin3;
            packetBuffer[196] = 0;
            // Area cells go one byte each from 197 and stop at the end of the 412-byte buffer.
            // Because only bytes 0–255 are written, cells after the 59th stay in memory and are
            // not sent. Each Integer keeps its low 8 bits, so 300 becomes 44, and a non-Integer
            // element throws ClassCastException.
            for (int i = 0; i < alarmAreaList.size(); i++) {
                int areaValue = (Integer) alarmAreaList.get(i);
                int index = i + 197;
                if (index == packetBuffer.length) {
                    break;
                }
                packetBuffer[index] = (byte) areaValue;
            }
            try {
                // The request is 256 bytes, although the reply is read as 412.
                outputStream.write(packetBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                try {
                    socket.close();
                } catch (IOException closeError) {
                }
                outputStream = null;
                inputStream = null;
                socket = null;
            }
            // Zeroing before the read makes reply bytes the read does not fill decode as zero
            // instead of as remains of the request just sent.
            Arrays.fill(packetBuffer, (byte) 0);
            int retry = 0;
            // Polls at most five times, one second apart, until available() reports a full
            // 412-byte reply. After about five seconds without one, the loop ends with the result
            // still -257. An IOException ends the loop the same way.
            while (retry < 5 && inputStream != null) {
                try {
                    if (inputStream.available() < 412) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        retry++;
                        continue;
                    }
                    inputStream.read(packetBuffer, 0, 412);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                // Reply header: command at 0, result at 4 and desc at 8, integers four bytes apart
                // decoded by Functions.BytesToInt.
                int cmd = Functions.BytesToInt(packetBuffer, 0);
                int result = Functions.BytesToInt(packetBuffer, 4);
                int desc = Functions.BytesToInt(packetBuffer, 8);
                // Only a reply with command 222 sets the result. On this set path changeMRParam is
                // called with true, while every get path passes false.
                if (cmd == 222) {
                    Functions.changeMRParam(nDevID, true);
                    // Result 1001 becomes 256. Otherwise desc decides: 1011 gives -260, 1012 gives
                    // -261, 1013 gives -259 and any other value gives -258. For example, result
                    // 1002 with desc 1012 ends as -261.
                    if (result == 1001) {
                        alarmConfigInfo.setnResult(256);
                    } else {
                        switch (desc) {
                            case 1011:
                                alarmConfigInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmConfigInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmConfigInfo.setnResult(-259);
                                break;
                            default:
                                alarmConfigInfo.setnResult(-258);
                                break;
                        }
                    }
                }
                // One reply is processed and the loop ends, whatever command the reply carried.
                break;
            }
            // The null checks cover the write-failure path, where the references were already
            // closed and cleared. A close error is printed and the result collected so far is
            // still returned.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
                return alarmConfigInfo;
            } catch (IOException e) {
                e.printStackTrace();
                return alarmConfigInfo;
            }
        }
        // Reached only when stream setup threw, so the result is still -257.
        return alarmConfigInfo;
    }

    /**
     * Reads the alarm settings by trying transports in turn until the result is no longer -257.
     * Devices whose login version is at least Functions.SETTING_VERSION use the extended LAN
     * request 321, then a relay request built inline. Older devices use the legacy LAN request
     * 121, then getAlarmConfigMRServer. Both branches end with one more getAlarmConfigMRServer
     * attempt if the result is still -257. Returns null when deviceInfo is null or its ID or port
     * is not positive. loginHandle must not be null, since its version is read directly.
     */
    public static AlarmConfigInfo getAlarmConfig(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        AlarmConfigInfo alarmConfigInfo;
        if (deviceInfo != null && deviceInfo.getnDevID() > 0 && deviceInfo.getnPort() > 0) {
            // The password transformed by GlobalDefines.changeDevPwd is computed once and reused
            // by the legacy LAN request and every relay attempt below.
            String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
            // A null or empty username ends the call with RESULT_CODE_FAIL_USER_NULL before any
            // socket is opened.
            if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
                AlarmConfigInfo errorInfo = new AlarmConfigInfo();
                errorInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
                return errorInfo;
            }
            // The login handle's version picks the packet family. At or above SETTING_VERSION it
            // is the extended layout in commandBuffer, authenticated by lHandle. Below it, it is
            // the legacy layout in packetBuffer with plain username and password.
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                // The direct attempt runs only when the stored IP parses as an address. Otherwise
                // alarmConfigInfo becomes null, which the check after this block treats the same
                // as -257.
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    String strIP = deviceInfo.getStrIP();
                    int nPort = deviceInfo.getnPort();
                    int nDevID = deviceInfo.getnDevID();
                    LogUtils.d("DeviceAlarmSetting", "getAlarmAndPropmtServerEX() called with: strIP = [" + strIP
                            + "], nPort = [" + nPort + "], loginHandle = [" + loginHandle + "], nDeviceID = ["
                            + nDevID + "]");
                    // A fresh list for each attempt; it becomes the shared static list only when a
                    // success reply is decoded.
                    ArrayList<Integer> areaList = new ArrayList<>();
                    alarmConfigInfo = new AlarmConfigInfo();
                    alarmConfigInfo.setnResult(-257);
                    // A null socket leaves the result at -257, which sends the call on to the
                    // relay attempt below.
                    Socket socket = Functions.connectToServer(strIP, nPort, 2000);
                    if (socket != null) {
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        boolean streamsReady = false;
                        try {
                            if (socket.isConnected()) {
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();
                                streamsReady = true;
                            }
                        } catch (IOException e) {
                            // An IOException from either getter leaves streamsReady false, so the
                            // exchange is skipped and the result stays -257.
                            inputStream = null;
                        }
                        if (streamsReady) {
                            // Extended get request: command 321 at 0, device ID at 4, the byte 1
                            // at 8 and the login handle's lHandle from 9. The rest of the 256
                            // bytes stay zero.
                            Arrays.fill(commandBuffer, (byte) 0);
                            Functions.IntToBytes(321, commandBuffer, 0);
                            Functions.IntToBytes(nDevID, commandBuffer, 4);
                            commandBuffer[8] = 1;
                            Functions.IntToBytes(loginHandle.getlHandle(), commandBuffer, 9);
                            try {
                                outputStream.write(commandBuffer, 0, 256);
                                outputStream.flush();
                            } catch (IOException e) {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                                try {
                                    socket.close();
                                } catch (IOException closeError) {
                                }
                                socket = null;
                                outputStream = null;
                                inputStream = null;
                            }
                            // The buffer is cleared again so that a short reply decodes its
                            // missing bytes as zero.
                            Arrays.fill(commandBuffer, (byte) 0);
                            int retry = 0;
                            boolean readOk = false;
                            // Waits up to five one-second polls for 256 buffered bytes. Any pass
                            // that attempts a read leaves the loop, including one that throws.
                            // readOk records only whether the read call returned normally.
                            while (retry < 5 && inputStream != null) {
                                try {
                                    if (inputStream.available() < 256) {
                                        try {
                                            Thread.sleep(1000L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        retry++;
                                        continue;
                                    }
                                    inputStream.read(commandBuffer, 0, 256);
                                    readOk = true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            LogUtils.d("DeviceAlarmSetting", "getAlarmAndPropmtServerEX: bReadOK=" + readOk);
                            // Nothing is decoded unless a read happened. The reply must carry
                            // command 421; any other command leaves -257, which triggers the relay
                            // attempt.
                            if (readOk) {
                                int cmd = Functions.BytesToInt(commandBuffer, 0);
                                int result = Functions.BytesToInt(commandBuffer, 4);
                                LogUtils.d("DeviceAlarmSetting",
                                        "getAlarmAndPropmtServerEX: cmd=" + cmd + ",result=" + result);
                                if (cmd == 421) {
                                    // changeMRParam is called with false as soon as a 421 reply
                                    // arrives, before the result is examined, so it runs for
                                    // failure replies as well.
                                    Functions.changeMRParam(nDevID, false);
                                    if (result == 1001) {
                                        alarmConfigInfo.setnResult(256);
                                        // Success layout of the extended reply: 4-byte fields from
                                        // 9 in steps of four (voice flag, voice main switch, alarm
                                        // voice, language, IO flag, IO mode, alarm flag, main
                                        // switch, motion, PIR, and smoke at 49). Then come single
                                        // bytes: 53 capability, 54 slot count, slots at 55, 62 and
                                        // 69, rows at 76, columns at 77 and the grid from 78.
                                        // Every field sits one byte later than in the 221 reply.
                                        int hasVoicePromptsConfig = Functions.BytesToInt(commandBuffer, 9);
                                        int voicePromptsMainSwitch = Functions.BytesToInt(commandBuffer, 13);
                                        int alarmVoiceSwitch = Functions.BytesToInt(commandBuffer, 17);
                                        int language = Functions.BytesToInt(commandBuffer, 21);
                                        int hasExIOConfig = Functions.BytesToInt(commandBuffer, 25);
                                        int ioMode = Functions.BytesToInt(commandBuffer, 29);
                                        int hasAlarmConfig = Functions.BytesToInt(commandBuffer, 33);
                                        int mainAlarmSwitch = Functions.BytesToInt(commandBuffer, 37);
                                        int motionAlarmSwitch = Functions.BytesToInt(commandBuffer, 41);
                                        int pirAlarmSwitch = Functions.BytesToInt(commandBuffer, 45);
                                        int smokeAlarmSwitch = Functions.BytesToInt(commandBuffer, 49);
                                        // The time-and-area capability byte and the slot count at
                                        // 54 are stored as raw bytes; the code does not interpret
                                        // them.
                                        byte canSetTimeAndArea = commandBuffer[53];
                                        byte serverAlarmSwitch1 = commandBuffer[55];
                                        byte startHour1 = commandBuffer[56];
                                        byte startMin1 = commandBuffer[57];
                                        byte startSec1 = commandBuffer[58];
                                        byte endHour1 = commandBuffer[59];
                                        byte endMin1 = commandBuffer[60];
                                        byte endSec1 = commandBuffer[61];
                                        byte serverAlarmSwitch2 = commandBuffer[62];
                                        byte startHour2 = commandBuffer[63];
                                        byte startMin2 = commandBuffer[64];
                                        byte startSec2 = commandBuffer[65];
                                        byte endHour2 = commandBuffer[66];
                                        byte endMin2 = commandBuffer[67];
                                        byte endSec2 = commandBuffer[68];
                                        byte serverAlarmSwitch3 = commandBuffer[69];
                                        byte startHour3 = commandBuffer[70];
                                        byte startMin3 = commandBuffer[71];
                                        byte startSec3 = commandBuffer[72];
                                        byte endHour3 = commandBuffer[73];
                                        byte endMin3 = commandBuffer[74];
                                        byte endSec3 = commandBuffer[75];
                                        byte alarmRows = commandBuffer[76];
                                        byte alarmColumns = commandBuffer[77];
                                        // aiEnable and aiSwitch come from bytes 49 and 50, inside
                                        // the four bytes the smoke switch was decoded from. Both
                                        // readings of those bytes are stored in the result.
                                        byte aiEnable = commandBuffer[49];
                                        byte aiSwitch = commandBuffer[50];
                                        // Copies rows times columns signed bytes from 78, capped
                                        // at the buffer end. Example: 3 rows and 4 columns copy
                                        // bytes 78–89 as 12 entries. A zero or negative dimension
                                        // copies nothing, and a byte 0xFF is stored as -1 because
                                        // the byte is sign-extended before boxing.
                                        for (int index = 78; index < alarmRows * alarmColumns + 78
                                                && index < commandBuffer.length; index++) {
                                            areaList.add(index - 78, Integer.valueOf(commandBuffer[index]));
                                        }
                                        // The shared static list becomes this same list object
                                        // before the rest of the result is filled in.
                                        ServerAlarmAreaList = areaList;
                                        // The slot count and slot fields are copied as raw signed
                                        // bytes. The seconds are reported here, while every set
                                        // request in this class sends 0 for them.
                                        alarmConfigInfo.setCustomAlarmTimeNumber(commandBuffer[54]);
                                        alarmConfigInfo.setAiEnable(aiEnable);
                                        alarmConfigInfo.setAiSwitch(aiSwitch);
                                        alarmConfigInfo.setAlarmAreaList(areaList);
                                        alarmConfigInfo.setCanSetTimeAndArea(canSetTimeAndArea);
                                        alarmConfigInfo.setAlarmcolumns(alarmColumns);
                                        alarmConfigInfo.setAlarmrows(alarmRows);
                                        alarmConfigInfo.setServerAlarmSwitch1(serverAlarmSwitch1);
                                        alarmConfigInfo.setServerAlarmSwitch2(serverAlarmSwitch2);
                                        alarmConfigInfo.setServerAlarmSwitch3(serverAlarmSwitch3);
                                        alarmConfigInfo.setStarthour1(startHour1);
                                        alarmConfigInfo.setStarthour2(startHour2);
                                        alarmConfigInfo.setStarthour3(startHour3);
                                        alarmConfigInfo.setStartmin1(startMin1);
                                        alarmConfigInfo.setStartmin2(startMin2);
                                        alarmConfigInfo.setStartmin3(startMin3);
                                        alarmConfigInfo.setStartsec1(startSec1);
                                        alarmConfigInfo.setStartsec2(startSec2);
                                        alarmConfigInfo.setStartsec3(startSec3);
                                        alarmConfigInfo.setEndhour1(endHour1);
                                        alarmConfigInfo.setEndhour2(endHour2);
                                        alarmConfigInfo.setEndhour3(endHour3);
                                        alarmConfigInfo.setEndmin1(endMin1);
                                        alarmConfigInfo.setEndmin2(endMin2);
                                        alarmConfigInfo.setEndmin3(endMin3);
                                        alarmConfigInfo.setEndsec1(endSec1);
                                        alarmConfigInfo.setEndsec2(endSec2);
                                        alarmConfigInfo.setEndsec3(endSec3);
                                        // A 4-byte flag reads true only when it equals 1000. The
                                        // values 1001, 0 and any other number read as false, so a
                                        // zeroed reply decodes as all switches off.
                                        if (hasVoicePromptsConfig == 1000) {
                                            alarmConfigInfo.setHasVoicePromptsConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasVoicePromptsConfig(false);
                                        }
                                        if (voicePromptsMainSwitch == 1000) {
                                            alarmConfigInfo.setbVoicePromptsMainSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbVoicePromptsMainSwitch(false);
                                        }
                                        if (alarmVoiceSwitch == 1000) {
                                            alarmConfigInfo.setbAlarmVoiceSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbAlarmVoiceSwitch(false);
                                        }
                                        if (hasExIOConfig == 1000) {
                                            alarmConfigInfo.setHasExIOConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasExIOConfig(false);
                                        }
                                        // Language and IO mode are stored as raw integers without
                                        // range checks.
                                        alarmConfigInfo.setnLanguage(language);
                                        alarmConfigInfo.setnIOMode(ioMode);
                                        if (hasAlarmConfig == 1000) {
                                            alarmConfigInfo.setHasAlarmConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasAlarmConfig(false);
                                        }
                                        if (mainAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbMainAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbMainAlarmSwitch(false);
                                        }
                                        if (motionAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbMotionAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbMotionAlarmSwitch(false);
                                        }
                                        if (pirAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbPIRAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbPIRAlarmSwitch(false);
                                        }
                                        if (smokeAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbSmokeAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbSmokeAlarmSwitch(false);
                                        }
                                    } else {
                                        // desc is read at 8, an offset the success layout does not
                                        // use, because only one of the two layouts applies to a
                                        // given result.
                                        int desc = Functions.BytesToInt(commandBuffer, 8);
                                        LogUtils.d("DeviceAlarmSetting", "getAlarmAndPropmtServerEX: desc=" + desc);
                                        // The values -11 and -12 both give -276 and are checked
                                        // before the 1011, 1012 and 1013 mapping. Example: desc
                                        // -11 gives -276, while desc 1013 gives -259.
                                        if (desc != -12 && desc != -11) {
                                            switch (desc) {
                                                case 1011:
                                                    alarmConfigInfo.setnResult(-260);
                                                    break;
                                                case 1012:
                                                    alarmConfigInfo.setnResult(-261);
                                                    break;
                                                case 1013:
                                                    alarmConfigInfo.setnResult(-259);
                                                    break;
                                                default:
                                                    alarmConfigInfo.setnResult(-258);
                                                    break;
                                            }
                                        } else {
                                            alarmConfigInfo.setnResult(-276);
                                        }
                                    }
                                }
                            }
                            // Closes only the references that are still set. After a write failure
                            // they are null, so nothing is closed twice.
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (socket != null) {
                                    socket.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Null instead of -257 marks that no direct attempt was made because the IP is
                    // not an address.
                    alarmConfigInfo = null;
                }
                // Relay fallback for devices at or above SETTING_VERSION. It is entered when there
                // was no direct attempt or that attempt ended at -257. It starts from a new
                // AlarmConfigInfo and a new area list, so nothing from the LAN attempt carries
                // over.
                if (alarmConfigInfo == null || alarmConfigInfo.getnResult() == -257) {
                    String strDomain = deviceInfo.getStrDomain();
                    int nPort = deviceInfo.getnPort();
                    String strUsername = deviceInfo.getStrUsername();
                    int nDevID = deviceInfo.getnDevID();
                    LogUtils.d("DeviceAlarmSetting", "getAlarmAndPromptMRServerEX() called with: strDomain = ["
                            + strDomain + "], nPort = [" + nPort
                            + "], strMRServerIP = [null], nMRPort = [0], strUsername = [" + strUsername
                            + "], strPassword = [***], nDeviceID = [" + nDevID + "]");
                    ArrayList<Integer> areaList = new ArrayList<>();
                    alarmConfigInfo = new AlarmConfigInfo();
                    alarmConfigInfo.setnResult(-257);
                    // As in the other alarm-config relay calls, only the device ID is passed to
                    // connectToMRServer.
                    Socket socket = Functions.connectToMRServer(null, 0, 8000, nDevID);
                    if (socket != null) {
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        boolean streamsReady = false;
                        try {
                            if (socket.isConnected()) {
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();
                                streamsReady = true;
                            }
                        } catch (IOException e) {
                            inputStream = null;
                        }
                        if (streamsReady) {
                            Arrays.fill(packetBuffer, (byte) 0);
                            // Relay get request 121 with the same header as the set request: OS
                            // type at 4, domain at 8, device port at 58 and username at 62,
                            // followed by the password block.
                            Functions.IntToBytes(121, packetBuffer, 0);
                            Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
                            if (strDomain != null) {
                                System.arraycopy(strDomain.getBytes(), 0, packetBuffer, 8, strDomain.getBytes().length);
                            }
                            Functions.IntToBytes(nPort, packetBuffer, 58);
                            if (strUsername != null) {
                                System.arraycopy(strUsername.getBytes(), 0, packetBuffer, 62,
                                        strUsername.getBytes().length);
                            }
                            // Defaults to 112 zero bytes. When the password is null or encryption
                            // throws, the 100 bytes copied from 130 are therefore zeros.
                            byte[] encryptedPwd = new byte[112];
                            Arrays.fill(encryptedPwd, (byte) 0);
                            if (strDevPwd != null) {
                                // Password marker, random key and the doubly encrypted password
                                packetBuffer[94] = 127;
                                packetBuffer[95] = 111;
                                packetBuffer[96] = 95;
                                packetBuffer[97] = 100;
                                // A new 16-character string from getCharAndNumr is stored at
                                // 98–113 and used as the outer key. The password is first
                                // encrypted with LoginHelper.sRandomKey, and that output is
                                // encrypted again with this string.
                                String sRandomString = Functions.getCharAndNumr(16);
                                System.arraycopy(sRandomString.getBytes(), 0, packetBuffer, 98,
                                        sRandomString.getBytes().length);
                                try {
                                    encryptedPwd = Functions.encrypt(Functions.encrypt(strDevPwd.getBytes(),
                                            LoginHelper.sRandomKey.getBytes()), sRandomString.getBytes());
                                    // The first 12 encrypted bytes fill 114–125, the last bytes
                                    // before the device ID at 126. The remainder is copied after
                                    // the ID.
                                    System.arraycopy(encryptedPwd, 0, packetBuffer, 114, 12);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Device ID at 126, then the encrypted remainder from 130. With the
                            // default 112-byte array this is 100 bytes, 130–229, which lies inside
                            // the 256 bytes sent.
                            Functions.IntToBytes((long) nDevID, packetBuffer, 126);
                            System.arraycopy(encryptedPwd, 12, packetBuffer, 130, encryptedPwd.length - 12);
                            try {
                                outputStream.write(packetBuffer, 0, 256);
                                outputStream.flush();
                            } catch (IOException e) {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                                try {
                                    socket.close();
                                } catch (IOException closeError) {
                                }
                                inputStream = null;
                                socket = null;
                                outputStream = null;
                            }
                            // Cleared again so that the 412-byte relay reply overwrites a zeroed
                            // buffer, not the request.
                            Arrays.fill(packetBuffer, (byte) 0);
                            int retry = 0;
                            boolean readOk = false;
                            // Polls five times, one second apart, for the 412-byte relay reply. As
                            // in the extended loop, readOk is true only when the read call
                            // returned, and any read attempt ends the loop.
                            while (retry < 5 && inputStream != null) {
                                try {
                                    if (inputStream.available() < 412) {
                                        try {
                                            Thread.sleep(1000L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        retry++;
                                        continue;
                                    }
                                    inputStream.read(packetBuffer, 0, 412);
                                    readOk = true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            LogUtils.d("DeviceAlarmSetting", "getAlarmAndPromptMRServerEX: bReadOK=" + readOk);
                            if (readOk) {
                                int cmd = Functions.BytesToInt(packetBuffer, 0);
                                int result = Functions.BytesToInt(packetBuffer, 4);
                                LogUtils.d("DeviceAlarmSetting",
                                        "getAlarmAndPromptMRServerEX: cmd=" + cmd + ",result=" + result);
                                // Only command 221 is accepted. Relay reply fields start one byte
                                // earlier than in the extended layout: 4-byte fields at 8–48,
                                // capability at 52, slot count at 53, slots at 54, 61 and 68, rows
                                // at 75, columns at 76 and the area grid from 77.
                                if (cmd == 221) {
                                    Functions.changeMRParam(nDevID, false);
                                    if (result == 1001) {
                                        alarmConfigInfo.setnResult(256);
                                        int hasVoicePromptsConfig = Functions.BytesToInt(packetBuffer, 8);
                                        int voicePromptsMainSwitch = Functions.BytesToInt(packetBuffer, 12);
                                        int alarmVoiceSwitch = Functions.BytesToInt(packetBuffer, 16);
                                        int language = Functions.BytesToInt(packetBuffer, 20);
                                        int hasExIOConfig = Functions.BytesToInt(packetBuffer, 24);
                                        int ioMode = Functions.BytesToInt(packetBuffer, 28);
                                        int hasAlarmConfig = Functions.BytesToInt(packetBuffer, 32);
                                        int mainAlarmSwitch = Functions.BytesToInt(packetBuffer, 36);
                                        int motionAlarmSwitch = Functions.BytesToInt(packetBuffer, 40);
                                        int pirAlarmSwitch = Functions.BytesToInt(packetBuffer, 44);
                                        int smokeAlarmSwitch = Functions.BytesToInt(packetBuffer, 48);
                                        byte canSetTimeAndArea = packetBuffer[52];
                                        byte serverAlarmSwitch1 = packetBuffer[54];
                                        byte startHour1 = packetBuffer[55];
                                        byte startMin1 = packetBuffer[56];
                                        byte startSec1 = packetBuffer[57];
                                        byte endHour1 = packetBuffer[58];
                                        byte endMin1 = packetBuffer[59];
                                        byte endSec1 = packetBuffer[60];
                                        byte serverAlarmSwitch2 = packetBuffer[61];
                                        byte startHour2 = packetBuffer[62];
                                        byte startMin2 = packetBuffer[63];
                                        byte startSec2 = packetBuffer[64];
                                        byte endHour2 = packetBuffer[65];
                                        byte endMin2 = packetBuffer[66];
                                        byte endSec2 = packetBuffer[67];
                                        byte serverAlarmSwitch3 = packetBuffer[68];
                                        byte startHour3 = packetBuffer[69];
                                        byte startMin3 = packetBuffer[70];
                                        byte startSec3 = packetBuffer[71];
                                        byte endHour3 = packetBuffer[72];
                                        byte endMin3 = packetBuffer[73];
                                        byte endSec3 = packetBuffer[74];
                                        byte alarmRows = packetBuffer[75];
                                        byte alarmColumns = packetBuffer[76];
                                        // aiEnable and aiSwitch come from bytes 48 and 49, the
                                        // first two bytes of the smoke field decoded just above.
                                        byte aiEnable = packetBuffer[48];
                                        byte aiSwitch = packetBuffer[49];
                                        // Area grid from 77: rows times columns bytes, capped at
                                        // 412. Example: 2 rows and 8 columns copy bytes 77–92 into
                                        // 16 entries.
                                        for (int index = 77; index < alarmRows * alarmColumns + 77
                                                && index < packetBuffer.length; index++) {
                                            areaList.add(index - 77, Integer.valueOf(packetBuffer[index]));
                                        }
                                        ServerAlarmAreaList = areaList;
                                        alarmConfigInfo.setCustomAlarmTimeNumber(packetBuffer[53]);
                                        alarmConfigInfo.setAiEnable(aiEnable);
                                        alarmConfigInfo.setAiSwitch(aiSwitch);
                                        alarmConfigInfo.setAlarmAreaList(areaList);
                                        alarmConfigInfo.setCanSetTimeAndArea(canSetTimeAndArea);
                                        alarmConfigInfo.setAlarmcolumns(alarmColumns);
                                        alarmConfigInfo.setAlarmrows(alarmRows);
                                        alarmConfigInfo.setServerAlarmSwitch1(serverAlarmSwitch1);
                                        alarmConfigInfo.setServerAlarmSwitch2(serverAlarmSwitch2);
                                        alarmConfigInfo.setServerAlarmSwitch3(serverAlarmSwitch3);
                                        alarmConfigInfo.setStarthour1(startHour1);
                                        alarmConfigInfo.setStarthour2(startHour2);
                                        alarmConfigInfo.setStarthour3(startHour3);
                                        alarmConfigInfo.setStartmin1(startMin1);
                                        alarmConfigInfo.setStartmin2(startMin2);
                                        alarmConfigInfo.setStartmin3(startMin3);
                                        alarmConfigInfo.setStartsec1(startSec1);
                                        alarmConfigInfo.setStartsec2(startSec2);
                                        alarmConfigInfo.setStartsec3(startSec3);
                                        alarmConfigInfo.setEndhour1(endHour1);
                                        alarmConfigInfo.setEndhour2(endHour2);
                                        alarmConfigInfo.setEndhour3(endHour3);
                                        alarmConfigInfo.setEndmin1(endMin1);
                                        alarmConfigInfo.setEndmin2(endMin2);
                                        alarmConfigInfo.setEndmin3(endMin3);
                                        alarmConfigInfo.setEndsec1(endSec1);
                                        alarmConfigInfo.setEndsec2(endSec2);
                                        alarmConfigInfo.setEndsec3(endSec3);
                                        if (hasVoicePromptsConfig == 1000) {
                                            alarmConfigInfo.setHasVoicePromptsConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasVoicePromptsConfig(false);
                                        }
                                        if (voicePromptsMainSwitch == 1000) {
                                            alarmConfigInfo.setbVoicePromptsMainSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbVoicePromptsMainSwitch(false);
                                        }
                                        if (alarmVoiceSwitch == 1000) {
                                            alarmConfigInfo.setbAlarmVoiceSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbAlarmVoiceSwitch(false);
                                        }
                                        if (hasExIOConfig == 1000) {
                                            alarmConfigInfo.setHasExIOConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasExIOConfig(false);
                                        }
                                        alarmConfigInfo.setnLanguage(language);
                                        alarmConfigInfo.setnIOMode(ioMode);
                                        if (hasAlarmConfig == 1000) {
                                            alarmConfigInfo.setHasAlarmConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasAlarmConfig(false);
                                        }
                                        if (mainAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbMainAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbMainAlarmSwitch(false);
                                        }
                                        if (motionAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbMotionAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbMotionAlarmSwitch(false);
                                        }
                                        if (pirAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbPIRAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbPIRAlarmSwitch(false);
                                        }
                                        if (smokeAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbSmokeAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbSmokeAlarmSwitch(false);
                                        }
                                    } else {
                                        // In the relay reply, desc values -11 and -12 have no
                                        // special case and fall into -258.
                                        int desc = Functions.BytesToInt(packetBuffer, 8);
                                        LogUtils.d("DeviceAlarmSetting", "getAlarmAndPromptMRServerEX: desc=" + desc);
                                        switch (desc) {
                                            case 1011:
                                                alarmConfigInfo.setnResult(-260);
                                                break;
                                            case 1012:
                                                alarmConfigInfo.setnResult(-261);
                                                break;
                                            case 1013:
                                                alarmConfigInfo.setnResult(-259);
                                                break;
                                            default:
                                                alarmConfigInfo.setnResult(-258);
                                                break;
                                        }
                                    }
                                }
                            }
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (socket != null) {
                                    socket.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Legacy LAN path for devices below SETTING_VERSION. It reuses packetBuffer in the
                // plain layout and expects reply 221, the same as the relay get.
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    String strIP = deviceInfo.getStrIP();
                    int nPort = deviceInfo.getnPort();
                    String strUsername = deviceInfo.getStrUsername();
                    int nDevID = deviceInfo.getnDevID();
                    ArrayList<Integer> areaList = new ArrayList<>();
                    alarmConfigInfo = new AlarmConfigInfo();
                    alarmConfigInfo.setnResult(-257);
                    Socket socket = Functions.connectToServer(strIP, nPort, 2000);
                    if (socket != null) {
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        boolean streamsReady = false;
                        try {
                            if (socket.isConnected()) {
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();
                                streamsReady = true;
                            }
                        } catch (IOException e) {
                            inputStream = null;
                        }
                        if (streamsReady) {
                            Arrays.fill(packetBuffer, (byte) 0);
                            // Legacy get request: command 121, username at 4 (32 bytes before 36),
                            // password at 36 and device ID at 68, with all 412 bytes written. Both
                            // strings are dereferenced directly, so this path needs a non-empty
                            // username, which was checked above, and a non-null result from
                            // changeDevPwd.
                            Functions.IntToBytes(121, packetBuffer, 0);
                            System.arraycopy(strUsername.getBytes(), 0, packetBuffer, 4, strUsername.getBytes().length);
                            System.arraycopy(strDevPwd.getBytes(), 0, packetBuffer, 36,
                                    strDevPwd.getBytes().length);
                            Functions.IntToBytes(nDevID, packetBuffer, 68);
                            try {
                                outputStream.write(packetBuffer, 0, 412);
                                outputStream.flush();
                            } catch (IOException e) {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                                try {
                                    socket.close();
                                } catch (IOException closeError) {
                                }
                                inputStream = null;
                                outputStream = null;
                                socket = null;
                            }
                            // Zeroed again before the 412-byte legacy reply is read.
                            Arrays.fill(packetBuffer, (byte) 0);
                            int retry = 0;
                            // Legacy read loop: five one-second polls for 412 bytes. An
                            // IOException breaks out, and the first reply read is decoded once
                            // before the loop ends.
                            while (retry < 5 && inputStream != null) {
                                try {
                                    if (inputStream.available() < 412) {
                                        try {
                                            Thread.sleep(1000L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        retry++;
                                        continue;
                                    }
                                    inputStream.read(packetBuffer, 0, 412);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                int cmd = Functions.BytesToInt(packetBuffer, 0);
                                int result = Functions.BytesToInt(packetBuffer, 4);
                                // Same command 221 and field offsets as the relay reply decoded
                                // above, including the AI bytes at 48 and 49.
                                if (cmd == 221) {
                                    Functions.changeMRParam(nDevID, false);
                                    if (result == 1001) {
                                        alarmConfigInfo.setnResult(256);
                                        int hasVoicePromptsConfig = Functions.BytesToInt(packetBuffer, 8);
                                        int voicePromptsMainSwitch = Functions.BytesToInt(packetBuffer, 12);
                                        int alarmVoiceSwitch = Functions.BytesToInt(packetBuffer, 16);
                                        int language = Functions.BytesToInt(packetBuffer, 20);
                                        int hasExIOConfig = Functions.BytesToInt(packetBuffer, 24);
                                        int ioMode = Functions.BytesToInt(packetBuffer, 28);
                                        int hasAlarmConfig = Functions.BytesToInt(packetBuffer, 32);
                                        int mainAlarmSwitch = Functions.BytesToInt(packetBuffer, 36);
                                        int motionAlarmSwitch = Functions.BytesToInt(packetBuffer, 40);
                                        int pirAlarmSwitch = Functions.BytesToInt(packetBuffer, 44);
                                        int smokeAlarmSwitch = Functions.BytesToInt(packetBuffer, 48);
                                        byte canSetTimeAndArea = packetBuffer[52];
                                        byte serverAlarmSwitch1 = packetBuffer[54];
                                        byte startHour1 = packetBuffer[55];
                                        byte startMin1 = packetBuffer[56];
                                        byte startSec1 = packetBuffer[57];
                                        byte endHour1 = packetBuffer[58];
                                        byte endMin1 = packetBuffer[59];
                                        byte endSec1 = packetBuffer[60];
                                        byte serverAlarmSwitch2 = packetBuffer[61];
                                        byte startHour2 = packetBuffer[62];
                                        byte startMin2 = packetBuffer[63];
                                        byte startSec2 = packetBuffer[64];
                                        byte endHour2 = packetBuffer[65];
                                        byte endMin2 = packetBuffer[66];
                                        byte endSec2 = packetBuffer[67];
                                        byte serverAlarmSwitch3 = packetBuffer[68];
                                        byte startHour3 = packetBuffer[69];
                                        byte startMin3 = packetBuffer[70];
                                        byte startSec3 = packetBuffer[71];
                                        byte endHour3 = packetBuffer[72];
                                        byte endMin3 = packetBuffer[73];
                                        byte endSec3 = packetBuffer[74];
                                        byte alarmRows = packetBuffer[75];
                                        byte alarmColumns = packetBuffer[76];
                                        byte aiEnable = packetBuffer[48];
                                        byte aiSwitch = packetBuffer[49];
                                        for (int index = 77; index < alarmRows * alarmColumns + 77
                                                && index < packetBuffer.length; index++) {
                                            areaList.add(index - 77, Integer.valueOf(packetBuffer[index]));
                                        }
                                        ServerAlarmAreaList = areaList;
                                        alarmConfigInfo.setCustomAlarmTimeNumber(packetBuffer[53]);
                                        alarmConfigInfo.setAiEnable(aiEnable);
                                        alarmConfigInfo.setAiSwitch(aiSwitch);
                                        alarmConfigInfo.setAlarmAreaList(areaList);
                                        alarmConfigInfo.setCanSetTimeAndArea(canSetTimeAndArea);
                                        alarmConfigInfo.setAlarmcolumns(alarmColumns);
                                        alarmConfigInfo.setAlarmrows(alarmRows);
                                        alarmConfigInfo.setServerAlarmSwitch1(serverAlarmSwitch1);
                                        alarmConfigInfo.setServerAlarmSwitch2(serverAlarmSwitch2);
                                        alarmConfigInfo.setServerAlarmSwitch3(serverAlarmSwitch3);
                                        alarmConfigInfo.setStarthour1(startHour1);
                                        alarmConfigInfo.setStarthour2(startHour2);
                                        alarmConfigInfo.setStarthour3(startHour3);
                                        alarmConfigInfo.setStartmin1(startMin1);
                                        alarmConfigInfo.setStartmin2(startMin2);
                                        alarmConfigInfo.setStartmin3(startMin3);
                                        alarmConfigInfo.setStartsec1(startSec1);
                                        alarmConfigInfo.setStartsec2(startSec2);
                                        alarmConfigInfo.setStartsec3(startSec3);
                                        alarmConfigInfo.setEndhour1(endHour1);
                                        alarmConfigInfo.setEndhour2(endHour2);
                                        alarmConfigInfo.setEndhour3(endHour3);
                                        alarmConfigInfo.setEndmin1(endMin1);
                                        alarmConfigInfo.setEndmin2(endMin2);
                                        alarmConfigInfo.setEndmin3(endMin3);
                                        alarmConfigInfo.setEndsec1(endSec1);
                                        alarmConfigInfo.setEndsec2(endSec2);
                                        alarmConfigInfo.setEndsec3(endSec3);
                                        if (hasVoicePromptsConfig == 1000) {
                                            alarmConfigInfo.setHasVoicePromptsConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasVoicePromptsConfig(false);
                                        }
                                        if (voicePromptsMainSwitch == 1000) {
                                            alarmConfigInfo.setbVoicePromptsMainSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbVoicePromptsMainSwitch(false);
                                        }
                                        if (alarmVoiceSwitch == 1000) {
                                            alarmConfigInfo.setbAlarmVoiceSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbAlarmVoiceSwitch(false);
                                        }
                                        if (hasExIOConfig == 1000) {
                                            alarmConfigInfo.setHasExIOConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasExIOConfig(false);
                                        }
                                        alarmConfigInfo.setnLanguage(language);
                                        alarmConfigInfo.setnIOMode(ioMode);
                                        if (hasAlarmConfig == 1000) {
                                            alarmConfigInfo.setHasAlarmConfig(true);
                                        } else {
                                            alarmConfigInfo.setHasAlarmConfig(false);
                                        }
                                        if (mainAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbMainAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbMainAlarmSwitch(false);
                                        }
                                        if (motionAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbMotionAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbMotionAlarmSwitch(false);
                                        }
                                        if (pirAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbPIRAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbPIRAlarmSwitch(false);
                                        }
                                        if (smokeAlarmSwitch == 1000) {
                                            alarmConfigInfo.setbSmokeAlarmSwitch(true);
                                        } else {
                                            alarmConfigInfo.setbSmokeAlarmSwitch(false);
                                        }
                                    } else {
                                        // desc at 8 maps as in the relay get, with no special case
                                        // for -11 or -12.
                                        switch (Functions.BytesToInt(packetBuffer, 8)) {
                                            case 1011:
                                                alarmConfigInfo.setnResult(-260);
                                                break;
                                            case 1012:
                                                alarmConfigInfo.setnResult(-261);
                                                break;
                                            case 1013:
                                                alarmConfigInfo.setnResult(-259);
                                                break;
                                            default:
                                                alarmConfigInfo.setnResult(-258);
                                                break;
                                        }
                                    }
                                }
                                break;
                            }
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (socket != null) {
                                    socket.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Null marks that no direct attempt was made, the same as in the new-version
                    // branch.
                    alarmConfigInfo = null;
                }
                // Fallback for older devices: getAlarmConfigMRServer replaces the result when
                // there was no direct attempt or that attempt ended at -257.
                if (alarmConfigInfo == null || alarmConfigInfo.getnResult() == -257) {
                    String strDomain = deviceInfo.getStrDomain();
                    int nPort = deviceInfo.getnPort();
                    alarmConfigInfo = getAlarmConfigMRServer(strDomain, deviceInfo.getStrUsername(), strDevPwd,
                            nPort, deviceInfo.getnDevID());
                }
            }
            // Last attempt for both version branches: a result still at -257 triggers
            // getAlarmConfigMRServer. For older devices this is a second relay try. For newer ones
            // it repeats the relay get through the standalone method. alarmConfigInfo cannot be
            // null here, since each branch replaces null with a new object.
            if (alarmConfigInfo.getnResult() == -257) {
                String strDomain = deviceInfo.getStrDomain();
                int nPort = deviceInfo.getnPort();
                alarmConfigInfo = getAlarmConfigMRServer(strDomain, deviceInfo.getStrUsername(), strDevPwd, nPort,
                        deviceInfo.getnDevID());
            }
        } else {
            // Invalid deviceInfo returns null instead of an AlarmConfigInfo with an error code.
            alarmConfigInfo = null;
        }
        return alarmConfigInfo;
    }

    /**
     * Writes alarmConfigInfo to the device and returns an AlarmConfigInfo that carries only the
     * result code. New-platform handles convert the settings into a data-point list for
     * DeviceConfigSetting. Others try LAN set 322 or legacy LAN set 122 depending on login
     * version, fall back to setAlarmConfigMRServerExt or setAlarmConfigMRServer, and make one
     * final setAlarmConfigMRServer attempt if the result is still -257. Returns null for invalid
     * deviceInfo.
     */
    public static AlarmConfigInfo setAlarmConfig(DeviceInfo deviceInfo, AlarmConfigInfo alarmConfigInfo,
            LoginHandle loginHandle) {
        LogUtils.d("DeviceAlarmSetting", "setAlarmConfig() called with: device = [" + deviceInfo
                + "], alarmConfigInfo = [" + alarmConfigInfo + "], loginHandle = [" + loginHandle + "]");
        AlarmConfigInfo resultInfo;
        if (deviceInfo != null && deviceInfo.getnDevID() > 0 && deviceInfo.getnPort() > 0) {
            // A null loginHandle skips this branch and is rejected below with -274, after the
            // username check.
            if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                resultInfo = new AlarmConfigInfo();
                // The result stays -257 when setConfigInfoNewPlatform returns null; otherwise its
                // code is copied.
                resultInfo.setnResult(-257);
                DeviceConfigInfo configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle,
                        DeviceConfigSetting.createAlarmConfigPidList(alarmConfigInfo));
                if (configInfo != null) {
                    resultInfo.setnResult(configInfo.getnResult());
                }
            } else {
                // The transformed password is shared by both LAN set packets and every relay
                // fallback.
                String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
                    AlarmConfigInfo errorInfo = new AlarmConfigInfo();
                    errorInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
                    return errorInfo;
                }
                // Because this check comes after the username check, an empty username takes
                // precedence over a missing config or handle.
                if (alarmConfigInfo == null || loginHandle == null) {
                    AlarmConfigInfo errorInfo = new AlarmConfigInfo();
                    errorInfo.setnResult(-274);
                    return errorInfo;
                }
                // The three slots are repacked into HashMaps with the exact keys the relay set
                // methods read, "Strat" spelling included, so this list can be passed straight to
                // setAlarmConfigMRServer or setAlarmConfigMRServerExt. The list always holds three
                // maps, so all three slots are sent even if fewer are in use.
                ArrayList timeList = new ArrayList<>();
                HashMap timeMap1 = new HashMap<>();
                timeMap1.put("alarmStratHour", alarmConfigInfo.getStarthour1());
                timeMap1.put("alarmStratMin", alarmConfigInfo.getStartmin1());
                timeMap1.put("alarmEndHour", alarmConfigInfo.getEndhour1());
                timeMap1.put("alarmEndMin", alarmConfigInfo.getEndmin1());
                timeList.add(timeMap1);
                HashMap timeMap2 = new HashMap<>();
                timeMap2.put("alarmStratHour", alarmConfigInfo.getStarthour2());
                timeMap2.put("alarmStratMin", alarmConfigInfo.getStartmin2());
                timeMap2.put("alarmEndHour", alarmConfigInfo.getEndhour2());
                timeMap2.put("alarmEndMin", alarmConfigInfo.getEndmin2());
                timeList.add(timeMap2);
                HashMap timeMap3 = new HashMap<>();
                timeMap3.put("alarmStratHour", alarmConfigInfo.getStarthour3());
                timeMap3.put("alarmStratMin", alarmConfigInfo.getStartmin3());
                timeMap3.put("alarmEndHour", alarmConfigInfo.getEndhour3());
                timeMap3.put("alarmEndMin", alarmConfigInfo.getEndmin3());
                timeList.add(timeMap3);
                LogUtils.i("sdk_test", "alarmInteger ");
                // Logging every area entry requires getAlarmAreaList to return a non-null list of
                // Integers. Otherwise the call throws here, before any socket is opened.
                Iterator iterator = alarmConfigInfo.getAlarmAreaList().iterator();
                while (iterator.hasNext()) {
                    LogUtils.i("sdk_test", "alarmInteger = " + (Integer) iterator.next());
                }
                // Same version split as in getAlarmConfig: the extended layout with lHandle from
                // SETTING_VERSION on, and the legacy plain-credential layout below it.
                if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                    if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                        String strIP = deviceInfo.getStrIP();
                        int nPort = deviceInfo.getnPort();
                        // All values are read from alarmConfigInfo up front. The temperature and
                        // cry-detection values reach the packet only when temperatureSetting is
                        // true.
                        boolean temperatureSetting = alarmConfigInfo.isTemperatureSetting();
                        boolean hasHeightTemperatureConfig = alarmConfigInfo.isHasHeightTemperatureConfig();
                        boolean heightTemperatureAlarmSwitch = alarmConfigInfo.isHeightTemperatureAlarmSwitch();
                        int heightTemperatureValue = alarmConfigInfo.getHeightTemperatureValue();
                        boolean hightTemperatureAlarmSoundSwitch = alarmConfigInfo.isHightTemperatureAlarmSoundSwitch();
                        boolean hasLowTemperatureConfig = alarmConfigInfo.isHasLowTemperatureConfig();
                        boolean lowTemperatureAlarmSwitch = alarmConfigInfo.isLowTemperatureAlarmSwitch();
                        int lowTemperatureValue = alarmConfigInfo.getLowTemperatureValue();
                        boolean lowTemperatureAlarmSoundSwitch = alarmConfigInfo.isLowTemperatureAlarmSoundSwitch();
                        boolean hasCryDetectionConfig = alarmConfigInfo.isHasCryDetectionConfig();
                        boolean cryDetectionSwitch = alarmConfigInfo.isCryDetectionSwitch();
                        int nDevID = deviceInfo.getnDevID();
                        int aiEnable = alarmConfigInfo.getAiEnable();
                        int aiSwitch = alarmConfigInfo.getAiSwitch();
                        boolean hasAlarmConfig = alarmConfigInfo.isHasAlarmConfig();
                        boolean bMainAlarmSwitch = alarmConfigInfo.isbMainAlarmSwitch();
                        boolean hasVoicePromptsConfig = alarmConfigInfo.isHasVoicePromptsConfig();
                        boolean bAlarmVoiceSwitch = alarmConfigInfo.isbAlarmVoiceSwitch();
                        boolean bVoicePromptsMainSwitch = alarmConfigInfo.isbVoicePromptsMainSwitch();
                        int nLanguage = alarmConfigInfo.getnLanguage();
                        boolean hasExIOConfig = alarmConfigInfo.isHasExIOConfig();
                        int nIOMode = alarmConfigInfo.getnIOMode();
                        boolean bMotionAlarmSwitch = alarmConfigInfo.isbMotionAlarmSwitch();
                        alarmConfigInfo.getCanSetTimeAndArea();
                        int customAlarmTimeNumber = alarmConfigInfo.getCustomAlarmTimeNumber();
                        int serverAlarmSwitch1 = alarmConfigInfo.getServerAlarmSwitch1();
                        int serverAlarmSwitch2 = alarmConfigInfo.getServerAlarmSwitch2();
                        int serverAlarmSwitch3 = alarmConfigInfo.getServerAlarmSwitch3();
                        List alarmAreaList = alarmConfigInfo.getAlarmAreaList();
                        int motionAlarmFrame = alarmConfigInfo.getMotionAlarmFrame();
                        int motionLightDetection = alarmConfigInfo.getMotionLightDetection();
                        int startHour1 = 0;
                        int startMin1 = 0;
                        int endHour1 = 0;
                        int endMin1 = 0;
                        int startHour2 = 0;
                        int startMin2 = 0;
                        int endHour2 = 0;
                        int endMin2 = 0;
                        int startHour3 = 0;
                        int startMin3 = 0;
                        int endHour3 = 0;
                        int endMin3 = 0;
                        // Unpacks the time list built above back into twelve ints. The list always
                        // has three maps, so every slot variable is assigned.
                        for (int i = 0; i < timeList.size(); i++) {
                            HashMap timeMap = (HashMap) timeList.get(i);
                            if (i == 0) {
                                startHour1 = (Integer) timeMap.get("alarmStratHour");
                                startMin1 = (Integer) timeMap.get("alarmStratMin");
                                endHour1 = (Integer) timeMap.get("alarmEndHour");
                                endMin1 = (Integer) timeMap.get("alarmEndMin");
                            } else if (i == 1) {
                                startHour2 = (Integer) timeMap.get("alarmStratHour");
                                startMin2 = (Integer) timeMap.get("alarmStratMin");
                                endHour2 = (Integer) timeMap.get("alarmEndHour");
                                endMin2 = (Integer) timeMap.get("alarmEndMin");
                            } else if (i == 2) {
                                startHour3 = (Integer) timeMap.get("alarmStratHour");
                                startMin3 = (Integer) timeMap.get("alarmStratMin");
                                endHour3 = (Integer) timeMap.get("alarmEndHour");
                                endMin3 = (Integer) timeMap.get("alarmEndMin");
                            }
                        }
                        // Preset -257, so a missing socket, a stream failure or an unmatched reply
                        // leads to the relay fallback below.
                        resultInfo = new AlarmConfigInfo();
                        resultInfo.setnResult(-257);
                        // A null socket skips the exchange and leaves -257.
                        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
                        if (socket != null) {
                            OutputStream outputStream = null;
                            InputStream inputStream = null;
                            boolean streamsReady = false;
                            try {
                                if (socket.isConnected()) {
                                    outputStream = socket.getOutputStream();
                                    inputStream = socket.getInputStream();
                                    streamsReady = true;
                                }
                            } catch (IOException e) {
                                inputStream = null;
                            }
                            if (streamsReady) {
                                Arrays.fill(commandBuffer, (byte) 0);
                                // Extended set request: command 322, device ID at 4, byte 1 at 8,
                                // lHandle from 9, then 4-byte flag blocks from 13 in the 1000/1001
                                // encoding. Compared with setAlarmConfigMRServerExt, the flag
                                // blocks and AI bytes here sit 113 bytes earlier, and everything
                                // from the marker at 57 on sits 117 bytes earlier.
                                Functions.IntToBytes(322, commandBuffer, 0);
                                Functions.IntToBytes(nDevID, commandBuffer, 4);
                                commandBuffer[8] = 1;
                                Functions.IntToBytes(loginHandle.getlHandle(), commandBuffer, 9);
                                // Voice block at 13–28: flag, main switch, alarm voice and
                                // language. With the flag off, only 13 is written, as 1001.
                                if (hasVoicePromptsConfig) {
                                    Functions.IntToBytes(1000L, commandBuffer, 13);
                                    if (bVoicePromptsMainSwitch) {
                                        Functions.IntToBytes(1000L, commandBuffer, 17);
                                    } else {
                                        Functions.IntToBytes(1001L, commandBuffer, 17);
                                    }
                                    if (bAlarmVoiceSwitch) {
                                        Functions.IntToBytes(1000L, commandBuffer, 21);
                                    } else {
                                        Functions.IntToBytes(1001L, commandBuffer, 21);
                                    }
                                    Functions.IntToBytes(nLanguage, commandBuffer, 25);
                                } else {
                                    Functions.IntToBytes(1001L, commandBuffer, 13);
                                }
                                // IO block at 29 and 33, alarm block at 37 and 41.
                                if (hasExIOConfig) {
                                    Functions.IntToBytes(1000L, commandBuffer, 29);
                                    Functions.IntToBytes(nIOMode, commandBuffer, 33);
                                } else {
                                    Functions.IntToBytes(1001L, commandBuffer, 29);
                                }
                                if (hasAlarmConfig) {
                                    Functions.IntToBytes(1000L, commandBuffer, 37);
                                    if (bMainAlarmSwitch) {
                                        Functions.IntToBytes(1000L, commandBuffer, 41);
                                    } else {
                                        Functions.IntToBytes(1001L, commandBuffer, 41);
                                    }
                                } else {
                                    Functions.IntToBytes(1001L, commandBuffer, 37);
                                }
                                // The motion switch at 45 is written whether or not the alarm flag
                                // is set.
                                if (bMotionAlarmSwitch) {
                                    Functions.IntToBytes(1000L, commandBuffer, 45);
                                } else {
                                    Functions.IntToBytes(1001L, commandBuffer, 45);
                                }
                                // Byte 57 is set to 1, 58 holds the slot count, and the three
                                // 7-byte slots fill 59–79 with zero seconds. Example: slot two
                                // with switch 1 and 22:00–06:15 becomes 1, 22, 0, 0, 6, 15, 0 at
                                // 66–72.
                                commandBuffer[57] = 1;
                                commandBuffer[58] = (byte) customAlarmTimeNumber;
                                commandBuffer[59] = (byte) serverAlarmSwitch1;
                                commandBuffer[60] = (byte) startHour1;
                                commandBuffer[61] = (byte) startMin1;
                                commandBuffer[62] = 0;
                                commandBuffer[63] = (byte) endHour1;
                                commandBuffer[64] = (byte) endMin1;
                                commandBuffer[65] = 0;
                                commandBuffer[66] = (byte) serverAlarmSwitch2;
                                commandBuffer[67] = (byte) startHour2;
                                commandBuffer[68] = (byte) startMin2;
                                commandBuffer[69] = 0;
                                commandBuffer[70] = (byte) endHour2;
                                commandBuffer[71] = (byte) endMin2;
                                commandBuffer[72] = 0;
                                commandBuffer[73] = (byte) serverAlarmSwitch3;
                                commandBuffer[74] = (byte) startHour3;
                                commandBuffer[75] = (byte) startMin3;
                                commandBuffer[76] = 0;
                                commandBuffer[77] = (byte) endHour3;
                                commandBuffer[78] = (byte) endMin3;
                                commandBuffer[79] = 0;
                                // AI enable and AI switch at 53 and 54, just before the mode byte
                                // at 55. That byte tells whether the bytes from 80 hold the area
                                // grid (0) or the temperature block (1).
                                commandBuffer[53] = (byte) aiEnable;
                                commandBuffer[54] = (byte) aiSwitch;
                                LogUtils.e("Test_5", "aiEnable = " + aiEnable + ",aiSwitch = " + aiSwitch
                                        + " ,alarmArea.size(): " + alarmAreaList.size());
                                // Area mode: one byte per cell from 80 up to the end of the
                                // 256-byte buffer. Bytes 128 and 129 are written after this loop,
                                // so cells from the 49th on are replaced by the light-detection
                                // byte and, when it is positive, the motion frame.
                                if (!temperatureSetting) {
                                    commandBuffer[55] = 0;
                                    for (int i = 0; i < alarmAreaList.size(); i++) {
                                        int areaValue = (Integer) alarmAreaList.get(i);
                                        int index = i + 80;
                                        if (index >= commandBuffer.length) {
                                            break;
                                        }
                                        commandBuffer[index] = (byte) areaValue;
                                    }
                                } else {
                                    // Temperature mode sends no area grid. Bytes 80–91 hold the
                                    // high-temperature config, switch, value and sound switch, the
                                    // same four for low temperature, and the cry-detection pair,
                                    // with each flag as 1 or 0.
                                    commandBuffer[55] = 1;
                                    LogUtils.i("TEST_alarm", "run: \u5c40\u57df\u7f51 \u6e29\u5ea6\u8bbe\u7f6e -> hasHeighTemperatureAlarmConfig = "
                                            + hasHeightTemperatureConfig + " ,heighTemperatureAlarmSwitch = "
                                            + heightTemperatureAlarmSwitch + " ,heightTemperatureValues = "
                                            + heightTemperatureValue + " ,heightTemperatureAlarmSoundSwitch = "
                                            + hightTemperatureAlarmSoundSwitch + " ,hasLowTemperatureAlarmConfig = "
                                            + hasLowTemperatureConfig + " ,lowTemperatureAlarmSwitch = "
                                            + lowTemperatureAlarmSwitch + " ,lowTemperatureValues = "
                                            + lowTemperatureValue + " ,lowTemperatureAlarmSoundSwitch = "
                                            + lowTemperatureAlarmSoundSwitch + " ,hasCryDetectionConfig = "
                                            + hasCryDetectionConfig + " ,cryDetectionSwitch = " + cryDetectionSwitch);
                                    if (hasHeightTemperatureConfig) {
                                        commandBuffer[80] = 1;
                                    } else {
                                        commandBuffer[80] = 0;
                                    }
                                    if (heightTemperatureAlarmSwitch) {
                                        commandBuffer[81] = 1;
                                    } else {
                                        commandBuffer[81] = 0;
                                    }
                                    // The value starts at 82 and the sound switch follows at 84,
                                    // so the value has the two bytes 82–83. Any extra bytes
                                    // IntToBytes writes are replaced by the later writes to 84 and
                                    // 85, so this write must stay before them.
                                    Functions.IntToBytes(heightTemperatureValue, commandBuffer, 82);
                                    if (hightTemperatureAlarmSoundSwitch) {
                                        commandBuffer[84] = 1;
                                    } else {
                                        commandBuffer[84] = 0;
                                    }
                                    if (hasLowTemperatureConfig) {
                                        commandBuffer[85] = 1;
                                    } else {
                                        commandBuffer[85] = 0;
                                    }
                                    if (lowTemperatureAlarmSwitch) {
                                        commandBuffer[86] = 1;
                                    } else {
                                        commandBuffer[86] = 0;
                                    }
                                    // The low value at 87 keeps 87–88, because the sound switch at
                                    // 89 and the cry flag at 90 are written afterward.
                                    Functions.IntToBytes(lowTemperatureValue, commandBuffer, 87);
                                    if (lowTemperatureAlarmSoundSwitch) {
                                        commandBuffer[89] = 1;
                                    } else {
                                        commandBuffer[89] = 0;
                                    }
                                    if (hasCryDetectionConfig) {
                                        commandBuffer[90] = 1;
                                    } else {
                                        commandBuffer[90] = 0;
                                    }
                                    if (cryDetectionSwitch) {
                                        commandBuffer[91] = 1;
                                    } else {
                                        commandBuffer[91] = 0;
                                    }
                                }
                                // A zero or negative motion frame leaves byte 128 as it was: zero
                                // in temperature mode, or the area cell in area mode. Light
                                // detection at 129 is always written.
                                if (motionAlarmFrame > 0) {
                                    commandBuffer[128] = (byte) motionAlarmFrame;
                                }
                                commandBuffer[129] = (byte) motionLightDetection;
                                try {
                                    // All 256 bytes of commandBuffer are sent, while the expected
                                    // reply is only 32 bytes.
                                    outputStream.write(commandBuffer, 0, 256);
                                    outputStream.flush();
                                } catch (IOException e) {
                                    // A failed write closes and nulls everything, which skips the
                                    // read loop and leaves -257 for the relay fallback.
                                    if (outputStream != null) {
                                        try {
                                            outputStream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }
                                    try {
                                        socket.close();
                                    } catch (IOException closeError) {
                                    }
                                    inputStream = null;
                                    outputStream = null;
                                    socket = null;
                                }
                                // Cleared before the reply so the 32 bytes read overwrite a zeroed
                                // buffer.
                                Arrays.fill(commandBuffer, (byte) 0);
                                int retry = 0;
                                // Waits for 32 buffered bytes, up to five one-second polls, then
                                // reads exactly 32. The reply is decoded once and the loop ends.
                                while (retry < 5 && inputStream != null) {
                                    try {
                                        if (inputStream.available() < 32) {
                                            try {
                                                Thread.sleep(1000L);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            retry++;
                                            continue;
                                        }
                                        inputStream.read(commandBuffer, 0, 32);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                    int cmd = Functions.BytesToInt(commandBuffer, 0);
                                    int result = Functions.BytesToInt(commandBuffer, 4);
                                    int desc = Functions.BytesToInt(commandBuffer, 8);
                                    // Reply 422: result 1001 gives 256, desc -11 or -12 gives
                                    // -276, and other desc values map to -260, -261, -259 or -258.
                                    // Any other command leaves -257.
                                    if (cmd == 422) {
                                        Functions.changeMRParam(nDevID, false);
                                        if (result == 1001) {
                                            resultInfo.setnResult(256);
                                        } else if (desc != -12 && desc != -11) {
                                            switch (desc) {
                                                case 1011:
                                                    resultInfo.setnResult(-260);
                                                    break;
                                                case 1012:
                                                    resultInfo.setnResult(-261);
                                                    break;
                                                case 1013:
                                                    resultInfo.setnResult(-259);
                                                    break;
                                                default:
                                                    resultInfo.setnResult(-258);
                                                    break;
                                            }
                                        } else {
                                            resultInfo.setnResult(-276);
                                        }
                                    }
                                    break;
                                }
                                // Only the references still set are closed; a close error is
                                // printed and the result is kept.
                                try {
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    if (socket != null) {
                                        socket.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // No direct attempt is made when the IP is not an address, and the relay
                        // fallback below runs.
                        resultInfo = null;
                    }
                    // Extended relay fallback. The settings are re-read from alarmConfigInfo and
                    // passed with the time list to setAlarmConfigMRServerExt, which carries the
                    // AI, temperature, motion-frame and light-detection fields and encrypts the
                    // password.
                    if (resultInfo == null || resultInfo.getnResult() == -257) {
                        int aiEnable = alarmConfigInfo.getAiEnable();
                        int aiSwitch = alarmConfigInfo.getAiSwitch();
                        boolean temperatureSetting = alarmConfigInfo.isTemperatureSetting();
                        boolean hasHeightTemperatureConfig = alarmConfigInfo.isHasHeightTemperatureConfig();
                        boolean heightTemperatureAlarmSwitch = alarmConfigInfo.isHeightTemperatureAlarmSwitch();
                        int heightTemperatureValue = alarmConfigInfo.getHeightTemperatureValue();
                        boolean hightTemperatureAlarmSoundSwitch = alarmConfigInfo.isHightTemperatureAlarmSoundSwitch();
                        boolean hasLowTemperatureConfig = alarmConfigInfo.isHasLowTemperatureConfig();
                        boolean lowTemperatureAlarmSwitch = alarmConfigInfo.isLowTemperatureAlarmSwitch();
                        int lowTemperatureValue = alarmConfigInfo.getLowTemperatureValue();
                        boolean lowTemperatureAlarmSoundSwitch = alarmConfigInfo.isLowTemperatureAlarmSoundSwitch();
                        boolean hasCryDetectionConfig = alarmConfigInfo.isHasCryDetectionConfig();
                        boolean cryDetectionSwitch = alarmConfigInfo.isCryDetectionSwitch();
                        String strDomain = deviceInfo.getStrDomain();
                        int nPort = deviceInfo.getnPort();
                        String strUsername = deviceInfo.getStrUsername();
                        int nDevID = deviceInfo.getnDevID();
                        boolean hasAlarmConfig = alarmConfigInfo.isHasAlarmConfig();
                        boolean bMainAlarmSwitch = alarmConfigInfo.isbMainAlarmSwitch();
                        boolean hasVoicePromptsConfig = alarmConfigInfo.isHasVoicePromptsConfig();
                        boolean bAlarmVoiceSwitch = alarmConfigInfo.isbAlarmVoiceSwitch();
                        boolean bVoicePromptsMainSwitch = alarmConfigInfo.isbVoicePromptsMainSwitch();
                        int nLanguage = alarmConfigInfo.getnLanguage();
                        boolean hasExIOConfig = alarmConfigInfo.isHasExIOConfig();
                        int nIOMode = alarmConfigInfo.getnIOMode();
                        boolean bMotionAlarmSwitch = alarmConfigInfo.isbMotionAlarmSwitch();
                        alarmConfigInfo.getCanSetTimeAndArea();
                        resultInfo = setAlarmConfigMRServerExt(aiEnable, aiSwitch, temperatureSetting,
                                hasHeightTemperatureConfig, heightTemperatureAlarmSwitch, heightTemperatureValue,
                                hightTemperatureAlarmSoundSwitch, hasLowTemperatureConfig, lowTemperatureAlarmSwitch,
                                lowTemperatureValue, lowTemperatureAlarmSoundSwitch, hasCryDetectionConfig,
                                cryDetectionSwitch, strDomain, nPort, strUsername, strDevPwd, nDevID,
                                hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig, bAlarmVoiceSwitch,
                                bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode, bMotionAlarmSwitch,
                                alarmConfigInfo.getCustomAlarmTimeNumber(), alarmConfigInfo.getServerAlarmSwitch1(),
                                alarmConfigInfo.getServerAlarmSwitch2(), alarmConfigInfo.getServerAlarmSwitch3(),
                                timeList, alarmConfigInfo.getAlarmAreaList(), alarmConfigInfo.getMotionAlarmFrame(),
                                alarmConfigInfo.getMotionLightDetection());
                    }
                } else {
                    // Legacy LAN set path for devices below SETTING_VERSION, using packetBuffer
                    // and plain credentials.
                    if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                        String strIP = deviceInfo.getStrIP();
                        int nPort = deviceInfo.getnPort();
                        String strUsername = deviceInfo.getStrUsername();
                        int nDevID = deviceInfo.getnDevID();
                        boolean hasAlarmConfig = alarmConfigInfo.isHasAlarmConfig();
                        boolean bMainAlarmSwitch = alarmConfigInfo.isbMainAlarmSwitch();
                        boolean hasVoicePromptsConfig = alarmConfigInfo.isHasVoicePromptsConfig();
                        boolean bAlarmVoiceSwitch = alarmConfigInfo.isbAlarmVoiceSwitch();
                        boolean bVoicePromptsMainSwitch = alarmConfigInfo.isbVoicePromptsMainSwitch();
                        int nLanguage = alarmConfigInfo.getnLanguage();
                        boolean hasExIOConfig = alarmConfigInfo.isHasExIOConfig();
                        int nIOMode = alarmConfigInfo.getnIOMode();
                        boolean bMotionAlarmSwitch = alarmConfigInfo.isbMotionAlarmSwitch();
                        alarmConfigInfo.getCanSetTimeAndArea();
                        int customAlarmTimeNumber = alarmConfigInfo.getCustomAlarmTimeNumber();
                        int serverAlarmSwitch1 = alarmConfigInfo.getServerAlarmSwitch1();
                        int serverAlarmSwitch2 = alarmConfigInfo.getServerAlarmSwitch2();
                        int serverAlarmSwitch3 = alarmConfigInfo.getServerAlarmSwitch3();
                        List alarmAreaList = alarmConfigInfo.getAlarmAreaList();
                        int startHour1 = 0;
                        int startMin1 = 0;
                        int endHour1 = 0;
                        int endMin1 = 0;
                        int startHour2 = 0;
                        int startMin2 = 0;
                        int endHour2 = 0;
                        int endMin2 = 0;
                        int startHour3 = 0;
                        int startMin3 = 0;
                        int endHour3 = 0;
                        int endMin3 = 0;
                        for (int i = 0; i < timeList.size(); i++) {
                            HashMap timeMap = (HashMap) timeList.get(i);
                            if (i == 0) {
                                startHour1 = (Integer) timeMap.get("alarmStratHour");
                                startMin1 = (Integer) timeMap.get("alarmStratMin");
                                endHour1 = (Integer) timeMap.get("alarmEndHour");
                                endMin1 = (Integer) timeMap.get("alarmEndMin");
                            } else if (i == 1) {
                                startHour2 = (Integer) timeMap.get("alarmStratHour");
                                startMin2 = (Integer) timeMap.get("alarmStratMin");
                                endHour2 = (Integer) timeMap.get("alarmEndHour");
                                endMin2 = (Integer) timeMap.get("alarmEndMin");
                            } else if (i == 2) {
                                startHour3 = (Integer) timeMap.get("alarmStratHour");
                                startMin3 = (Integer) timeMap.get("alarmStratMin");
                                endHour3 = (Integer) timeMap.get("alarmEndHour");
                                endMin3 = (Integer) timeMap.get("alarmEndMin");
                            }
                        }
                        // Preset -257 so that any failure before a 222 reply reaches the relay
                        // fallback.
                        resultInfo = new AlarmConfigInfo();
                        resultInfo.setnResult(-257);
                        // A null socket leaves -257 and skips straight to the fallback.
                        Socket socket = Functions.connectToServer(strIP, nPort, 2000);
                        if (socket != null) {
                            OutputStream outputStream = null;
                            InputStream inputStream = null;
                            boolean streamsReady = false;
                            try {
                                if (socket.isConnected()) {
                                    outputStream = socket.getOutputStream();
                                    inputStream = socket.getInputStream();
                                    streamsReady = true;
                                }
                            } catch (IOException e) {
                                inputStream = null;
                            }
                            if (streamsReady) {
                                Arrays.fill(packetBuffer, (byte) 0);
                                // Legacy set request 122: username at 4, password at 36, then the
                                // payload from 68. The relay set request carries the same payload
                                // 58 bytes later, from 126, so device ID 112 corresponds to 170
                                // and slots 118 to 176.
                                Functions.IntToBytes(122, packetBuffer, 0);
                                System.arraycopy(strUsername.getBytes(), 0, packetBuffer, 4,
                                        strUsername.getBytes().length);
                                System.arraycopy(strDevPwd.getBytes(), 0, packetBuffer, 36,
                                        strDevPwd.getBytes().length);
                                // Voice block at 68, 72, 76 and 80 in the 1000/1001 encoding; with
                                // the flag off, only 68 is written.
                                if (hasVoicePromptsConfig) {
                                    Functions.IntToBytes(1000L, packetBuffer, 68);
                                    if (bVoicePromptsMainSwitch) {
                                        Functions.IntToBytes(1000L, packetBuffer, 72);
                                    } else {
                                        Functions.IntToBytes(1001L, packetBuffer, 72);
                                    }
                                    if (bAlarmVoiceSwitch) {
                                        Functions.IntToBytes(1000L, packetBuffer, 76);
                                    } else {
                                        Functions.IntToBytes(1001L, packetBuffer, 76);
                                    }
                                    Functions.IntToBytes(nLanguage, packetBuffer, 80);
                                } else {
                                    Functions.IntToBytes(1001L, packetBuffer, 68);
                                }
                                // IO block at 84 and 88, alarm block at 92 and 96.
                                if (hasExIOConfig) {
                                    Functions.IntToBytes(1000L, packetBuffer, 84);
                                    Functions.IntToBytes(nIOMode, packetBuffer, 88);
                                } else {
                                    Functions.IntToBytes(1001L, packetBuffer, 84);
                                }
                                if (hasAlarmConfig) {
                                    Functions.IntToBytes(1000L, packetBuffer, 92);
                                    if (bMainAlarmSwitch) {
                                        Functions.IntToBytes(1000L, packetBuffer, 96);
                                    } else {
                                        Functions.IntToBytes(1001L, packetBuffer, 96);
                                    }
                                } else {
                                    Functions.IntToBytes(1001L, packetBuffer, 92);
                                }
                                // As in the extended packet, the motion switch at 100 is sent
                                // whatever the alarm flag is.
                                if (bMotionAlarmSwitch) {
                                    Functions.IntToBytes(1000L, packetBuffer, 100);
                                } else {
                                    Functions.IntToBytes(1001L, packetBuffer, 100);
                                }
                                // Device ID at 112, byte 1 at 116, slot count at 117 and three
                                // 7-byte slots at 118–138 with zero seconds.
                                Functions.IntToBytes(nDevID, packetBuffer, 112);
                                packetBuffer[116] = 1;
                                packetBuffer[117] = (byte) customAlarmTimeNumber;
                                packetBuffer[118] = (byte) serverAlarmSwitch1;
                                packetBuffer[119] = (byte) startHour1;
                                packetBuffer[120] = (byte) startMin1;
                                packetBuffer[121] = 0;
                                packetBuffer[122] = (byte) endHour1;
                                packetBuffer[123] = (byte) endMin1;
                                packetBuffer[124] = 0;
                                packetBuffer[125] = (byte) serverAlarmSwitch2;
                                packetBuffer[126] = (byte) startHour2;
                                packetBuffer[127] = (byte) startMin2;
                                packetBuffer[128] = 0;
                                packetBuffer[129] = (byte) endHour2;
                                packetBuffer[130] = (byte) endMin2;
                                packetBuffer[131] = 0;
                                packetBuffer[132] = (byte) serverAlarmSwitch3;
                                packetBuffer[133] = (byte) startHour3;
                                packetBuffer[134] = (byte) startMin3;
                                packetBuffer[135] = 0;
                                packetBuffer[136] = (byte) endHour3;
                                packetBuffer[137] = (byte) endMin3;
                                packetBuffer[138] = 0;
                                // Area cells go from 139. Indices past 411 are skipped instead of
                                // ending the loop, so up to 273 cells fit, and all of them are
                                // inside the 412 bytes written.
                                for (int i = 0; i < alarmAreaList.size(); i++) {
                                    int areaValue = (Integer) alarmAreaList.get(i);
                                    int index = i + 139;
                                    if (index < packetBuffer.length) {
                                        packetBuffer[index] = (byte) areaValue;
                                    }
                                }
                                try {
                                    // The whole 412-byte buffer is sent, unlike the 256-byte relay
                                    // requests.
                                    outputStream.write(packetBuffer, 0, 412);
                                    outputStream.flush();
                                } catch (IOException e) {
                                    if (outputStream != null) {
                                        try {
                                            outputStream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }
                                    try {
                                        socket.close();
                                    } catch (IOException closeError) {
                                    }
                                    inputStream = null;
                                    outputStream = null;
                                    socket = null;
                                }
                                // Cleared before reading the 412-byte reply.
                                Arrays.fill(packetBuffer, (byte) 0);
                                int retry = 0;
                                // Five one-second polls; the first 412-byte reply read is decoded
                                // once and ends the loop.
                                while (retry < 5 && inputStream != null) {
                                    try {
                                        if (inputStream.available() < 412) {
                                            try {
                                                Thread.sleep(1000L);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            retry++;
                                            continue;
                                        }
                                        inputStream.read(packetBuffer, 0, 412);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                    int cmd = Functions.BytesToInt(packetBuffer, 0);
                                    int result = Functions.BytesToInt(packetBuffer, 4);
                                    int desc = Functions.BytesToInt(packetBuffer, 8);
                                    // Reply 222: result 1001 gives 256; otherwise desc maps to
                                    // -260, -261, -259 or -258, with no -276 case.
                                    if (cmd == 222) {
                                        Functions.changeMRParam(nDevID, false);
                                        if (result == 1001) {
                                            resultInfo.setnResult(256);
                                        } else {
                                            switch (desc) {
                                                case 1011:
                                                    resultInfo.setnResult(-260);
                                                    break;
                                                case 1012:
                                                    resultInfo.setnResult(-261);
                                                    break;
                                                case 1013:
                                                    resultInfo.setnResult(-259);
                                                    break;
                                                default:
                                                    resultInfo.setnResult(-258);
                                                    break;
                                            }
                                        }
                                    }
                                    break;
                                }
                                try {
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    if (socket != null) {
                                        socket.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Null marks that no direct attempt was made, which sends the call to the
                        // relay fallback.
                        resultInfo = null;
                    }
                    // Legacy relay fallback through setAlarmConfigMRServer, which carries no AI,
                    // temperature, motion-frame or light-detection fields and sends the password
                    // unencrypted.
                    if (resultInfo == null || resultInfo.getnResult() == -257) {
                        String strDomain = deviceInfo.getStrDomain();
                        int nPort = deviceInfo.getnPort();
                        String strUsername = deviceInfo.getStrUsername();
                        int nDevID = deviceInfo.getnDevID();
                        boolean hasAlarmConfig = alarmConfigInfo.isHasAlarmConfig();
                        boolean bMainAlarmSwitch = alarmConfigInfo.isbMainAlarmSwitch();
                        boolean hasVoicePromptsConfig = alarmConfigInfo.isHasVoicePromptsConfig();
                        boolean bAlarmVoiceSwitch = alarmConfigInfo.isbAlarmVoiceSwitch();
                        boolean bVoicePromptsMainSwitch = alarmConfigInfo.isbVoicePromptsMainSwitch();
                        int nLanguage = alarmConfigInfo.getnLanguage();
                        boolean hasExIOConfig = alarmConfigInfo.isHasExIOConfig();
                        int nIOMode = alarmConfigInfo.getnIOMode();
                        boolean bMotionAlarmSwitch = alarmConfigInfo.isbMotionAlarmSwitch();
                        alarmConfigInfo.getCanSetTimeAndArea();
                        resultInfo = setAlarmConfigMRServer(strDomain, nPort, strUsername, strDevPwd, nDevID,
                                hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig, bAlarmVoiceSwitch,
                                bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode, bMotionAlarmSwitch,
                                alarmConfigInfo.getCustomAlarmTimeNumber(), alarmConfigInfo.getServerAlarmSwitch1(),
                                alarmConfigInfo.getServerAlarmSwitch2(), alarmConfigInfo.getServerAlarmSwitch3(),
                                timeList, alarmConfigInfo.getAlarmAreaList());
                    }
                }
                // Final attempt for both version branches, always through setAlarmConfigMRServer.
                // For newer devices this resends without the extended fields; for older ones it
                // repeats the relay set. resultInfo is non-null here because each null case was
                // replaced above.
                if (resultInfo.getnResult() == -257) {
                    String strDomain = deviceInfo.getStrDomain();
                    int nPort = deviceInfo.getnPort();
                    String strUsername = deviceInfo.getStrUsername();
                    int nDevID = deviceInfo.getnDevID();
                    boolean hasAlarmConfig = alarmConfigInfo.isHasAlarmConfig();
                    boolean bMainAlarmSwitch = alarmConfigInfo.isbMainAlarmSwitch();
                    boolean hasVoicePromptsConfig = alarmConfigInfo.isHasVoicePromptsConfig();
                    boolean bAlarmVoiceSwitch = alarmConfigInfo.isbAlarmVoiceSwitch();
                    boolean bVoicePromptsMainSwitch = alarmConfigInfo.isbVoicePromptsMainSwitch();
                    int nLanguage = alarmConfigInfo.getnLanguage();
                    boolean hasExIOConfig = alarmConfigInfo.isHasExIOConfig();
                    int nIOMode = alarmConfigInfo.getnIOMode();
                    boolean bMotionAlarmSwitch = alarmConfigInfo.isbMotionAlarmSwitch();
                    alarmConfigInfo.getCanSetTimeAndArea();
                    resultInfo = setAlarmConfigMRServer(strDomain, nPort, strUsername, strDevPwd, nDevID,
                            hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig, bAlarmVoiceSwitch,
                            bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode, bMotionAlarmSwitch,
                            alarmConfigInfo.getCustomAlarmTimeNumber(), alarmConfigInfo.getServerAlarmSwitch1(),
                            alarmConfigInfo.getServerAlarmSwitch2(), alarmConfigInfo.getServerAlarmSwitch3(),
                            timeList, alarmConfigInfo.getAlarmAreaList());
                }
            }
        } else {
            // Invalid deviceInfo returns null.
            resultInfo = null;
        }
        return resultInfo;
    }

    /**
     * Turns the device's alarm on or off and returns a result code. The code is 0 when deviceInfo
     * is invalid, when loginHandle is null, when the username is empty on the binary path, or when
     * the new-platform call returns null. Otherwise it is 256, a negative code from a reply, or
     * -257 when no path got a matching reply. Binary handles try a LAN request first, then relay
     * request 881.
     */
    public static int setOneKeyAlarmSetting(DeviceInfo deviceInfo, boolean isAlarm, LoginHandle loginHandle) {
        int result = 0;
        if (deviceInfo != null && deviceInfo.getnDevID() > 0 && deviceInfo.getnPort() > 0) {
            if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                ArrayList<JSONObject> list = new ArrayList<>();
                // V3 alarm devices take the switch as the integer data point
                // DPID_EVTLKG_ALARMEVENT_SW, 1 or 0. Other devices take the boolean
                // DPID_ALARM_MAIN_SW.
                if (loginHandle.isV3AlarmDevice()) {
                    list.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_EVTLKG_ALARMEVENT_SW,
                            isAlarm ? 1 : 0));
                } else {
                    list.add(DeviceConfigSetting.createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, isAlarm));
                }
                // The trailing false is passed on to setConfigInfoNewPlatform. The result stays 0
                // when that call returns null.
                DeviceConfigInfo configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle,
                        list, false);
                if (configInfo != null) {
                    result = configInfo.getnResult();
                }
            } else if (loginHandle != null && deviceInfo.getStrUsername() != null
                    && deviceInfo.getStrUsername().length() > 0) {
                // From SETTING_VERSION on, the extended LAN request 344 is used, with relay
                // fallback. The branch always returns before the legacy code below.
                if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                    if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                        // -257 is preset so that any failure before a matching reply leads to the
                        // relay attempt below.
                        result = -257;
                        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetServerEX() called with: device = ["
                                + deviceInfo + "], isAlarm = [" + isAlarm + "], loginHandle = [" + loginHandle + "]");
                        // A null socket leaves -257 and skips to the relay attempt.
                        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
                        if (socket != null) {
                            OutputStream outputStream = null;
                            InputStream inputStream = null;
                            boolean streamsReady = false;
                            try {
                                if (socket.isConnected()) {
                                    outputStream = socket.getOutputStream();
                                    inputStream = socket.getInputStream();
                                    streamsReady = true;
                                }
                            } catch (IOException e) {
                                inputStream = null;
                            }
                            if (streamsReady) {
                                Arrays.fill(commandBuffer, (byte) 0);
                                // Extended one-key request: command 344, device ID at 4, byte 1 at
                                // 8, lHandle from 9 and the switch at 13.
                                Functions.IntToBytes(344, commandBuffer, 0);
                                Functions.IntToBytes(deviceInfo.getnDevID(), commandBuffer, 4);
                                commandBuffer[8] = 1;
                                Functions.IntToBytes(loginHandle.getlHandle(), commandBuffer, 9);
                                // isAlarm true is sent as 1000 and false as 1001, the same
                                // encoding as the other switches in this class.
                                if (isAlarm) {
                                    Functions.IntToBytes(1000L, commandBuffer, 13);
                                } else {
                                    Functions.IntToBytes(1001L, commandBuffer, 13);
                                }
                                // Instead of nulling the references, a failed write clears
                                // writeOk, which skips the read and the close, keeps -257 and lets
                                // the relay attempt run.
                                boolean writeOk = true;
                                try {
                                    outputStream.write(commandBuffer, 0, 256);
                                    outputStream.flush();
                                } catch (IOException e) {
                                    if (outputStream != null) {
                                        try {
                                            outputStream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }
                                    try {
                                        socket.close();
                                    } catch (IOException closeError) {
                                    }
                                    writeOk = false;
                                }
                                if (writeOk) {
                                    // Cleared before the reply is read.
                                    Arrays.fill(commandBuffer, (byte) 0);
                                    int retry = 0;
                                    boolean readOk = false;
                                    // No null guard is needed, because writeOk proves the streams
                                    // exist. The loop waits for only 32 buffered bytes but reads
                                    // up to 256 in one call, and readOk is set once that call
                                    // returns.
                                    while (retry < 5) {
                                        try {
                                            if (inputStream.available() < 32) {
                                                try {
                                                    Thread.sleep(1000L);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                retry++;
                                                continue;
                                            }
                                            inputStream.read(commandBuffer, 0, 256);
                                            readOk = true;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                    LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetServerEX: bReadOK=" + readOk);
                                    // Without a read the result is -257, which leads to the relay
                                    // attempt.
                                    if (readOk) {
                                        int cmd = Functions.BytesToInt(commandBuffer, 0);
                                        int response = Functions.BytesToInt(commandBuffer, 4);
                                        int desc = Functions.BytesToInt(commandBuffer, 8);
                                        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetServerEX: cmd=" + cmd
                                                + ",result=" + response + ",desc=" + desc);
                                        // Reply 444: result 1001 gives 256, desc -11 or -12 gives
                                        // -276, and other desc values use the usual mapping. Any
                                        // other command gives -257.
                                        if (cmd == 444) {
                                            if (response == 1001) {
                                                result = 256;
                                            } else if (desc != -12 && desc != -11) {
                                                switch (desc) {
                                                    case 1011:
                                                        result = -260;
                                                        break;
                                                    case 1012:
                                                        result = -261;
                                                        break;
                                                    case 1013:
                                                        result = -259;
                                                        break;
                                                    default:
                                                        result = -258;
                                                        break;
                                                }
                                            } else {
                                                result = -276;
                                            }
                                        } else {
                                            result = -257;
                                        }
                                    } else {
                                        result = -257;
                                    }
                                    // outputStream is closed without a null check; it is non-null
                                    // whenever writeOk holds.
                                    try {
                                        outputStream.close();
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                        socket.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        result = -257;
                    }
                    // Relay fallback when the LAN attempt did not settle the result. Unlike the
                    // alarm-config relay calls, it passes the stored relay server and port to
                    // connectToMRServer.
                    if (result == -257) {
                        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetMRServerEX() called with: device = ["
                                + deviceInfo + "], isAlarm = [" + isAlarm + "]");
                        // The transformed password is the input to the double encryption below.
                        String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                        Socket socket = Functions.connectToMRServer(deviceInfo.getStrMRServer(),
                                deviceInfo.getnMRPort(), 8000, deviceInfo.getnDevID());
                        if (socket != null) {
                            OutputStream outputStream = null;
                            InputStream inputStream = null;
                            boolean streamsReady = false;
                            try {
                                if (socket.isConnected()) {
                                    outputStream = socket.getOutputStream();
                                    inputStream = socket.getInputStream();
                                    streamsReady = true;
                                }
                            } catch (IOException e) {
                                inputStream = null;
                            }
                            if (streamsReady) {
                                Arrays.fill(packetBuffer, (byte) 0);
                                // Relay one-key request: outer command 881 with OS type, domain,
                                // port, username and the password block as in the relay get. Then
                                // come the device ID at 126, inner command 144 at 130, the switch
                                // at 134 and the encrypted remainder from 216.
                                Functions.IntToBytes(881, packetBuffer, 0);
                                Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
                                if (deviceInfo.getStrDomain() != null) {
                                    System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, packetBuffer, 8,
                                            deviceInfo.getStrDomain().getBytes().length);
                                }
                                Functions.IntToBytes(deviceInfo.getnPort(), packetBuffer, 58);
                                if (deviceInfo.getStrUsername() != null) {
                                    System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 62,
                                            deviceInfo.getStrUsername().getBytes().length);
                                }
                                // A zero-filled 112-byte default, so a null password or a failed
                                // encryption still leaves a defined array for the remainder copy.
                                byte[] encryptedPwd = new byte[112];
                                Arrays.fill(encryptedPwd, (byte) 0);
                                if (strDevPwd != null) {
                                    // Password marker, random key and the doubly encrypted password
                                    packetBuffer[94] = 127;
                                    packetBuffer[95] = 111;
                                    packetBuffer[96] = 95;
                                    packetBuffer[97] = 100;
                                    // A new 16-character outer key is created for each request and
                                    // sent at 98–113.
                                    String sRandomString = Functions.getCharAndNumr(16);
                                    System.arraycopy(sRandomString.getBytes(), 0, packetBuffer, 98,
                                            sRandomString.getBytes().length);
                                    try {
                                        encryptedPwd = Functions.encrypt(Functions.encrypt(strDevPwd.getBytes(),
                                                LoginHelper.sRandomKey.getBytes()), sRandomString.getBytes());
                                        System.arraycopy(encryptedPwd, 0, packetBuffer, 114, 12);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Functions.IntToBytes((long) deviceInfo.getnDevID(), packetBuffer, 126);
                                // The inner command 144 is the same command the legacy LAN one-key
                                // request puts at offset 0.
                                Functions.IntToBytes(144, packetBuffer, 130);
                                if (isAlarm) {
                                    Functions.IntToBytes(1000L, packetBuffer, 134);
                                } else {
                                    Functions.IntToBytes(1001L, packetBuffer, 134);
                                }
                                System.arraycopy(encryptedPwd, 12, packetBuffer, 216, encryptedPwd.length - 12);
                                boolean writeOk = true;
                                try {
                                    outputStream.write(packetBuffer, 0, 256);
                                    outputStream.flush();
                                } catch (IOException e) {
                                    if (outputStream != null) {
                                        try {
                                            outputStream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }
                                    try {
                                        socket.close();
                                    } catch (IOException closeError) {
                                    }
                                    writeOk = false;
                                }
                                if (writeOk) {
                                    // Cleared before the 412-byte relay reply is read.
                                    Arrays.fill(packetBuffer, (byte) 0);
                                    int retry = 0;
                                    boolean readOk = false;
                                    // Waits up to five one-second polls for a full 412-byte reply.
                                    // The reply must carry 244, the same command the legacy LAN
                                    // one-key reply uses.
                                    while (retry < 5) {
                                        try {
                                            if (inputStream.available() < 412) {
                                                try {
                                                    Thread.sleep(1000L);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                retry++;
                                                continue;
                                            }
                                            inputStream.read(packetBuffer, 0, 412);
                                            readOk = true;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                    LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetMRServerEX: bReadOk=" + readOk);
                                    if (readOk) {
                                        int cmd = Functions.BytesToInt(packetBuffer, 0);
                                        int response = Functions.BytesToInt(packetBuffer, 4);
                                        int desc = Functions.BytesToInt(packetBuffer, 8);
                                        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetMRServerEX: cmd=" + cmd
                                                + ",result=" + response + ",desc=" + desc);
                                        // No -276 case here: desc values outside 1011–1013 give
                                        // -258, and a command other than 244 gives -257.
                                        if (cmd == 244) {
                                            if (response == 1001) {
                                                result = 256;
                                            } else {
                                                switch (desc) {
                                                    case 1011:
                                                        result = -260;
                                                        break;
                                                    case 1012:
                                                        result = -261;
                                                        break;
                                                    case 1013:
                                                        result = -259;
                                                        break;
                                                    default:
                                                        result = -258;
                                                        break;
                                                }
                                            }
                                        } else {
                                            result = -257;
                                        }
                                    } else {
                                        result = -257;
                                    }
                                    // The result is returned whether or not closing succeeds.
                                    try {
                                        outputStream.close();
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                        socket.close();
                                        return result;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return result;
                                    }
                                }
                            }
                        }
                        // Reached only when the relay exchange never got to reading: no socket,
                        // failed stream setup or failed write.
                        result = -257;
                    }
                    // The extended branch always returns here, so the code below runs only for
                    // versions below SETTING_VERSION.
                    return result;
                }
                // Legacy LAN one-key for older versions, tried only when the stored IP parses as
                // an address.
                if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                    result = -257;
                    // The transformed password goes into the packet as plain bytes in this LAN
                    // request.
                    String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                    Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
                    if (socket != null) {
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        boolean streamsReady = false;
                        try {
                            if (socket.isConnected()) {
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();
                                streamsReady = true;
                            }
                        } catch (IOException e) {
                            inputStream = null;
                        }
                        if (streamsReady) {
                            Arrays.fill(packetBuffer, (byte) 0);
                            // Legacy one-key request: command 144, username at 4, password at 36,
                            // device ID at 68 and the switch at 72 as 1000 or 1001. All 412 bytes
                            // are sent.
                            Functions.IntToBytes(144, packetBuffer, 0);
                            if (deviceInfo.getStrUsername() != null) {
                                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 4,
                                        deviceInfo.getStrUsername().getBytes().length);
                            }
                            if (strDevPwd != null) {
                                System.arraycopy(strDevPwd.getBytes(), 0, packetBuffer, 36,
                                        strDevPwd.getBytes().length);
                            }
                            Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 68);
                            if (isAlarm) {
                                Functions.IntToBytes(1000L, packetBuffer, 72);
                            } else {
                                Functions.IntToBytes(1001L, packetBuffer, 72);
                            }
                            // A failed write clears writeOk, which skips reading and closing and
                            // keeps -257 for the relay attempt.
                            boolean writeOk = true;
                            try {
                                outputStream.write(packetBuffer, 0, 412);
                                outputStream.flush();
                            } catch (IOException e) {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException closeError) {
                                    }
                                }
                                try {
                                    socket.close();
                                } catch (IOException closeError) {
                                }
                                writeOk = false;
                            }
                            if (writeOk) {
                                // Cleared before the 412-byte reply is read.
                                Arrays.fill(packetBuffer, (byte) 0);
                                int retry = 0;
                                // Five one-second polls. The first reply read is decoded once, and
                                // only command 244 changes the result, so any other command leaves
                                // -257 and leads to the relay attempt.
                                while (retry < 5) {
                                    try {
                                        if (inputStream.available() < 412) {
                                            try {
                                                Thread.sleep(1000L);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            retry++;
                                            continue;
                                        }
                                        inputStream.read(packetBuffer, 0, 412);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                    int cmd = Functions.BytesToInt(packetBuffer, 0);
                                    int response = Functions.BytesToInt(packetBuffer, 4);
                                    int desc = Functions.BytesToInt(packetBuffer, 8);
                                    if (cmd == 244) {
                                        if (response == 1001) {
                                            result = 256;
                                        } else {
                                            switch (desc) {
                                                case 1011:
                                                    result = -260;
                                                    break;
                                                case 1012:
                                                    result = -261;
                                                    break;
                                                case 1013:
                                                    result = -259;
                                                    break;
                                                default:
                                                    result = -258;
                                                    break;
                                            }
                                        }
                                    }
                                    break;
                                }
                                // outputStream is non-null here because writeOk held; a close
                                // error is printed and the result kept.
                                try {
                                    outputStream.close();
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // A non-address IP skips the LAN attempt with -257.
                    result = -257;
                }
                // A settled LAN result is returned. -257, including the non-address case, falls
                // through to the relay request.
                if (result != -257) {
                    return result;
                }
                // Same relay request 881 as the fallback in the extended branch, sent to the
                // stored relay server and port.
                String strDevPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                Socket socket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000,
                        deviceInfo.getnDevID());
                if (socket != null) {
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    boolean streamsReady = false;
                    try {
                        if (socket.isConnected()) {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                            streamsReady = true;
                        }
                    } catch (IOException e) {
                        // streamsReady false skips everything and ends at the -257 assignment
                        // below.
                        streamsReady = false;
                    }
                    if (streamsReady) {
                        Arrays.fill(packetBuffer, (byte) 0);
                        // Outer command 881 with the relay header, the password block at 94–125,
                        // device ID at 126, inner command 144 at 130 and the switch at 134.
                        Functions.IntToBytes(881, packetBuffer, 0);
                        Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
                        if (deviceInfo.getStrDomain() != null) {
                            System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, packetBuffer, 8,
                                    deviceInfo.getStrDomain().getBytes().length);
                        }
                        Functions.IntToBytes(deviceInfo.getnPort(), packetBuffer, 58);
                        if (deviceInfo.getStrUsername() != null) {
                            System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, packetBuffer, 62,
                                    deviceInfo.getStrUsername().getBytes().length);
                        }
                        byte[] encryptedPwd = new byte[112];
                        Arrays.fill(encryptedPwd, (byte) 0);
                        if (strDevPwd != null) {
                            // Password marker, random key and the doubly encrypted password
                            packetBuffer[94] = 127;
                            packetBuffer[95] = 111;
                            packetBuffer[96] = 95;
                            packetBuffer[97] = 100;
                            // A new 16-character outer key per request, stored at 98 beside the
                            // encrypted bytes.
                            String sRandomString = Functions.getCharAndNumr(16);
                            System.arraycopy(sRandomString.getBytes(), 0, packetBuffer, 98,
                                    sRandomString.getBytes().length);
                            try {
                                encryptedPwd = Functions.encrypt(Functions.encrypt(strDevPwd.getBytes(),
                                        LoginHelper.sRandomKey.getBytes()), sRandomString.getBytes());
                                System.arraycopy(encryptedPwd, 0, packetBuffer, 114, 12);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Functions.IntToBytes(deviceInfo.getnDevID(), packetBuffer, 126);
                        Functions.IntToBytes(144, packetBuffer, 130);
                        if (isAlarm) {
                            Functions.IntToBytes(1000L, packetBuffer, 134);
                        } else {
                            Functions.IntToBytes(1001L, packetBuffer, 134);
                        }
                        System.arraycopy(encryptedPwd, 12, packetBuffer, 216, encryptedPwd.length - 12);
                        boolean writeOk = true;
                        try {
                            outputStream.write(packetBuffer, 0, 256);
                            outputStream.flush();
                        } catch (IOException e) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException closeError) {
                                }
                            }
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException closeError) {
                                }
                            }
                            try {
                                socket.close();
                            } catch (IOException closeError) {
                            }
                            writeOk = false;
                        }
                        if (writeOk) {
                            Arrays.fill(packetBuffer, (byte) 0);
                            // The result is reset to -257 before reading, so only a 244 reply
                            // changes it.
                            result = -257;
                            int retry = 0;
                            // Five one-second polls for a 412-byte reply; the first reply read
                            // ends the loop.
                            while (retry < 5) {
                                try {
                                    if (inputStream.available() < 412) {
                                        try {
                                            Thread.sleep(1000L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        retry++;
                                        continue;
                                    }
                                    inputStream.read(packetBuffer, 0, 412);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                int cmd = Functions.BytesToInt(packetBuffer, 0);
                                int response = Functions.BytesToInt(packetBuffer, 4);
                                int desc = Functions.BytesToInt(packetBuffer, 8);
                                // Result 1001 gives 256; otherwise desc maps to -260, -261, -259
                                // or -258.
                                if (cmd == 244) {
                                    if (response == 1001) {
                                        result = 256;
                                    } else {
                                        switch (desc) {
                                            case 1011:
                                                result = -260;
                                                break;
                                            case 1012:
                                                result = -261;
                                                break;
                                            case 1013:
                                                result = -259;
                                                break;
                                            default:
                                                result = -258;
                                                break;
                                        }
                                    }
                                }
                                break;
                            }
                            // Returns the result from inside the close block whether or not
                            // closing succeeds.
                            try {
                                outputStream.close();
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                socket.close();
                                return result;
                            } catch (IOException e) {
                                e.printStackTrace();
                                return result;
                            }
                        }
                    }
                }
                // Reached when the relay socket, its streams or the write failed.
                result = -257;
            }
        }
        // 0 here means deviceInfo was invalid, or on the binary path the handle or username was
        // missing; the new-platform branch also returns its code here.
        return result;
    }

    /**
     * Relay set request 122 with the extended fields. The password is double-encrypted as in the
     * relay get, and the packet adds AI enable and switch, a mode byte that chooses the area grid
     * or the temperature block, the motion frame and light detection; 320 bytes are sent. Timing,
     * reply handling and result codes match setAlarmConfigMRServer, including changeMRParam with
     * true on a 222 reply.
     */
    public static AlarmConfigInfo setAlarmConfigMRServerExt(int aiEnable, int aiSwitch, boolean temperatureSetting,
            boolean hasHeightTemperatureConfig, boolean heightTemperatureAlarmSwitch, int heightTemperatureValue,
            boolean hightTemperatureAlarmSoundSwitch, boolean hasLowTemperatureConfig,
            boolean lowTemperatureAlarmSwitch, int lowTemperatureValue, boolean lowTemperatureAlarmSoundSwitch,
            boolean hasCryDetectionConfig, boolean cryDetectionSwitch, String strDomain, int nPort,
            String strUsername, String strPassword, int nDevID, boolean hasAlarmConfig, boolean bMainAlarmSwitch,
            boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage,
            boolean hasExIOConfig, int nIOMode, boolean bMotionAlarmSwitch, int customAlarmTimeNumber,
            int serverAlarmSwitch1, int serverAlarmSwitch2, int serverAlarmSwitch3, ArrayList alarmTimeList,
            ArrayList alarmAreaList, int motionAlarmFrame, int motionLightDetection) {
        int startHour1 = 0;
        int startMin1 = 0;
        int endHour1 = 0;
        int endMin1 = 0;
        int startHour2 = 0;
        int startMin2 = 0;
        int endHour2 = 0;
        int endMin2 = 0;
        int startHour3 = 0;
        int startMin3 = 0;
        int endHour3 = 0;
        int endMin3 = 0;
        // Same three-slot unpacking as setAlarmConfigMRServer; a missing key throws
        // NullPointerException when unboxed, and entries after the third are ignored.
        for (int i = 0; i < alarmTimeList.size(); i++) {
            HashMap timeMap = (HashMap) alarmTimeList.get(i);
            if (i == 0) {
                startHour1 = (Integer) timeMap.get("alarmStratHour");
                startMin1 = (Integer) timeMap.get("alarmStratMin");
                endHour1 = (Integer) timeMap.get("alarmEndHour");
                endMin1 = (Integer) timeMap.get("alarmEndMin");
            } else if (i == 1) {
                startHour2 = (Integer) timeMap.get("alarmStratHour");
                startMin2 = (Integer) timeMap.get("alarmStratMin");
                endHour2 = (Integer) timeMap.get("alarmEndHour");
                endMin2 = (Integer) timeMap.get("alarmEndMin");
            } else if (i == 2) {
                startHour3 = (Integer) timeMap.get("alarmStratHour");
                startMin3 = (Integer) timeMap.get("alarmStratMin");
                endHour3 = (Integer) timeMap.get("alarmEndHour");
                endMin3 = (Integer) timeMap.get("alarmEndMin");
            }
        }
        // Preset -257, kept on every early return and every reply other than 222.
        AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
        alarmConfigInfo.setnResult(-257);
        // Only the device ID reaches connectToMRServer; a null socket returns -257.
        Socket socket = Functions.connectToMRServer(null, 0, 8000, nDevID);
        if (socket == null) {
            return alarmConfigInfo;
        }
        OutputStream outputStream = null;
        InputStream inputStream;
        boolean streamsReady;
        try {
            if (!socket.isConnected()) {
                return alarmConfigInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            streamsReady = true;
        } catch (IOException e) {
            inputStream = null;
            streamsReady = false;
        }
        if (streamsReady) {
            Arrays.fill(packetBuffer, (byte) 0);
            // Header and identity fields use the same offsets as the other relay requests: command
            // 122 at 0, OS type at 4, domain at 8, port at 58 and username at 62.
            Functions.IntToBytes(122, packetBuffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, packetBuffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nPort, packetBuffer, 58);
            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, packetBuffer, 62, strUsername.getBytes().length);
            }
            // A zero-filled 112-byte default, so a null password or a failed encryption still
            // gives the remainder copy below a defined source.
            byte[] encryptedPwd = new byte[112];
            Arrays.fill(encryptedPwd, (byte) 0);
            if (strPassword != null) {
                // Password marker, random key and the doubly encrypted password
                packetBuffer[94] = 127;
                packetBuffer[95] = 111;
                packetBuffer[96] = 95;
                packetBuffer[97] = 100;
                // A new random 16-character string is written at 98–113 and used as the outer key
                // over an inner encryption with LoginHelper.sRandomKey.
                String sRandomString = Functions.getCharAndNumr(16);
                System.arraycopy(sRandomString.getBytes(), 0, packetBuffer, 98, sRandomString.getBytes().length);
                try {
                    encryptedPwd = Functions.encrypt(Functions.encrypt(strPassword.getBytes(),
                            LoginHelper.sRandomKey.getBytes()), sRandomString.getBytes());
                    // Encrypted bytes 0–11 go to 114–125, just before the voice block at 126. The
                    // rest is copied to 261 after all other fields are written.
                    System.arraycopy(encryptedPwd, 0, packetBuffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Flag blocks at 126–161 match setAlarmConfigMRServer byte for byte, including the
            // motion switch at 158 being sent only with hasAlarmConfig.
            if (hasVoicePromptsConfig) {
                Functions.IntToBytes(1000L, packetBuffer, 126);
                if (bVoicePromptsMainSwitch) {
                    Functions.IntToBytes(1000L, packetBuffer, 130);
                } else {
                    Functions.IntToBytes(1001L, packetBuffer, 130);
                }
                if (bAlarmVoiceSwitch) {
                    Functions.IntToBytes(1000L, packetBuffer, 134);
                } else {
                    Functions.IntToBytes(1001L, packetBuffer, 134);
                }
                Functions.IntToBytes(nLanguage, packetBuffer, 138);
            } else {
                Functions.IntToBytes(1001L, packetBuffer, 126);
            }
            if (hasExIOConfig) {
                Functions.IntToBytes(1000L, packetBuffer, 142);
                Functions.IntToBytes(nIOMode, packetBuffer, 146);
            } else {
                Functions.IntToBytes(1001L, packetBuffer, 142);
            }
            if (hasAlarmConfig) {
                Functions.IntToBytes(1000L, packetBuffer, 150);
                if (bMainAlarmSwitch) {
                    Functions.IntToBytes(1000L, packetBuffer, 154);
                } else {
                    Functions.IntToBytes(1001L, packetBuffer, 154);
                }
                if (bMotionAlarmSwitch) {
                    Functions.IntToBytes(1000L, packetBuffer, 158);
                } else {
                    Functions.IntToBytes(1001L, packetBuffer, 158);
                }
            } else {
                Functions.IntToBytes(1001L, packetBuffer, 150);
            }
            // Device ID at 170, byte 1 at 174, slot count at 175 and three 7-byte slots at
            // 176–196, identical to setAlarmConfigMRServer.
            Functions.IntToBytes((long) nDevID, packetBuffer, 170);
            packetBuffer[174] = 1;
            packetBuffer[175] = (byte) customAlarmTimeNumber;
            packetBuffer[176] = (byte) serverAlarmSwitch1;
            packetBuffer[177] = (byte) startHour1;
            packetBuffer[178] = (byte) startMin1;
            packetBuffer[179] = 0;
            packetBuffer[180] = (byte) endHour1;
            packetBuffer[181] = (byte) endMin1;
            packetBuffer[182] = 0;
            packetBuffer[183] = (byte) serverAlarmSwitch2;
            packetBuffer[184] = (byte) startHour2;
            packetBuffer[185] = (byte) startMin2;
            packetBuffer[186] = 0;
            packetBuffer[187] = (byte) endHour2;
            packetBuffer[188] = (byte) endMin2;
            packetBuffer[189] = 0;
            packetBuffer[190] = (byte) serverAlarmSwitch3;
            packetBuffer[191] = (byte) startHour3;
            packetBuffer[192] = (byte) startMin3;
            packetBuffer[193] = 0;
            packetBuffer[194] = (byte) endHour3;
            packetBuffer[195] = (byte) endMin3;
            packetBuffer[196] = 0;
            // AI enable at 166 and AI switch at 167, then the mode byte at 168: 0 for an area grid
            // from 197, 1 for the temperature block there.
            packetBuffer[166] = (byte) aiEnable;
            packetBuffer[167] = (byte) aiSwitch;
            LogUtils.e("Test_5", "aiEnable = " + aiEnable + ",aiSwitch = " + aiSwitch);
            // Area mode: cells go from 197 toward the buffer end. Bytes 245 and 246 and the
            // password remainder from 261 are written afterward, so only the first 48 cells are
            // sure to keep their values.
            if (!temperatureSetting) {
                LogUtils.i("TEST_alarm",
                        "run \u4e92\u8054\u7f51 -> \u5e03\u64a4\u9632\u8bbe\u7f6e alarm area size " + alarmAreaList.size());
                packetBuffer[168] = 0;
                for (int i = 0; i < alarmAreaList.size(); i++) {
                    int areaValue = (Integer) alarmAreaList.get(i);
                    int index = i + 197;
                    if (index >= packetBuffer.length) {
                        break;
                    }
                    packetBuffer[index] = (byte) areaValue;
                }
            } else {
                // Temperature mode fills 197–208 like the LAN block at 80–91: flags as 1 or 0, the
                // high value at 199 followed by its sound switch at 201, and the low value at 204
                // followed by its sound switch at 206, then cry detection at 207 and 208.
                packetBuffer[168] = 1;
                LogUtils.i("TEST_alarm",
                        "run: \u4e92\u8054\u7f51 -> \u6e29\u5ea6\u8bbe\u7f6e -> hasHeighTemperatureAlarmConfig = "
                        + hasHeightTemperatureConfig + " ,heighTemperatureAlarmSwitch = " + heightTemperatureAlarmSwitch
                        + " ,heightTemperatureValues = " + heightTemperatureValue
                        + " ,heightTemperatureAlarmSoundSwitch = " + hightTemperatureAlarmSoundSwitch
                        + " ,hasLowTemperatureAlarmConfig = " + hasLowTemperatureConfig
                        + " ,lowTemperatureAlarmSwitch = " + lowTemperatureAlarmSwitch + " ,lowTemperatureValues = "
                        + lowTemperatureValue + " ,lowTemperatureAlarmSoundSwitch = " + lowTemperatureAlarmSoundSwitch
                        + " ,hasCryDetectionConfig = " + hasCryDetectionConfig + ", cryDetectionSwitch = "
                        + cryDetectionSwitch);
                if (hasHeightTemperatureConfig) {
                    packetBuffer[197] = 1;
                } else {
                    packetBuffer[197] = 0;
                }
                if (heightTemperatureAlarmSwitch) {
                    packetBuffer[198] = 1;
                } else {
                    packetBuffer[198] = 0;
                }
                // The sound switch at 201 and the flag at 202 are written after this value, so it
                // keeps only bytes 199–200; the order of these writes must stay as it is.
                Functions.IntToBytes(heightTemperatureValue, packetBuffer, 199);
                if (hightTemperatureAlarmSoundSwitch) {
                    packetBuffer[201] = 1;
                } else {
                    packetBuffer[201] = 0;
                }
                if (hasLowTemperatureConfig) {
                    packetBuffer[202] = 1;
                } else {
                    packetBuffer[202] = 0;
                }
                if (lowTemperatureAlarmSwitch) {
                    packetBuffer[203] = 1;
                } else {
                    packetBuffer[203] = 0;
                }
                // The value keeps bytes 204–205, because 206 and 207 are written afterward.
                Functions.IntToBytes(lowTemperatureValue, packetBuffer, 204);
                if (lowTemperatureAlarmSoundSwitch) {
                    packetBuffer[206] = 1;
                } else {
                    packetBuffer[206] = 0;
                }
                if (hasCryDetectionConfig) {
                    packetBuffer[207] = 1;
                } else {
                    packetBuffer[207] = 0;
                }
                if (cryDetectionSwitch) {
                    packetBuffer[208] = 1;
                } else {
                    packetBuffer[208] = 0;
                }
            }
            // Motion frame at 245 only when positive; light detection at 246 is always written.
            if (motionAlarmFrame > 0) {
                packetBuffer[245] = (byte) motionAlarmFrame;
            }
            packetBuffer[246] = (byte) motionLightDetection;
            System.arraycopy(encryptedPwd, 12, packetBuffer, 261, encryptedPwd.length - 12);
            try {
                // Writes 320 of the 412 bytes; the reply is still read as 412.
                outputStream.write(packetBuffer, 0, 320);
                outputStream.flush();
            } catch (IOException e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                try {
                    socket.close();
                } catch (IOException closeError) {
                }
                outputStream = null;
                inputStream = null;
                socket = null;
            }
            // Cleared before the 412-byte reply is read.
            Arrays.fill(packetBuffer, (byte) 0);
            int retry = 0;
            // Five one-second polls; the first reply read is decoded once and ends the loop.
            while (retry < 5 && inputStream != null) {
                try {
                    if (inputStream.available() < 412) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        retry++;
                        continue;
                    }
                    inputStream.read(packetBuffer, 0, 412);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                int cmd = Functions.BytesToInt(packetBuffer, 0);
                int result = Functions.BytesToInt(packetBuffer, 4);
                int desc = Functions.BytesToInt(packetBuffer, 8);
                // A 222 reply calls changeMRParam with true, as the plain relay set does, and
                // result codes map the same way: 256 for 1001, otherwise by desc.
                if (cmd == 222) {
                    Functions.changeMRParam(nDevID, true);
                    if (result == 1001) {
                        alarmConfigInfo.setnResult(256);
                    } else {
                        switch (desc) {
                            case 1011:
                                alarmConfigInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmConfigInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmConfigInfo.setnResult(-259);
                                break;
                            default:
                                alarmConfigInfo.setnResult(-258);
                                break;
                        }
                    }
                }
                break;
            }
            // Every path after successful stream setup returns from this block, even when a close
            // throws.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
                return alarmConfigInfo;
            } catch (IOException e) {
                e.printStackTrace();
                return alarmConfigInfo;
            }
        }
        // Reached only when stream setup threw, with the result still -257.
        return alarmConfigInfo;
    }

    /**
     * Reads the alarm settings through the relay with get request 121 and the double-encrypted
     * password, and decodes a 221 reply into a full AlarmConfigInfo. It sends the same bytes as
     * the relay get built inline in getAlarmConfig. The result is -257 with no connection or no
     * matching reply, 256 on success, or a desc-based code otherwise.
     */
    public static AlarmConfigInfo getAlarmConfigMRServer(String strDomain, String strUsername, String strPassword,
            int nPort, int nDevID) {
        // Filled only by a success reply, then shared with ServerAlarmAreaList and the result.
        ArrayList<Integer> areaList = new ArrayList<>();
        AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
        alarmConfigInfo.setnResult(-257);
        // Only the device ID is passed; a null or unconnected socket returns -257 at once.
        Socket socket = Functions.connectToMRServer(null, 0, 8000, nDevID);
        if (socket == null) {
            return alarmConfigInfo;
        }
        OutputStream outputStream = null;
        InputStream inputStream;
        boolean streamsReady;
        try {
            if (!socket.isConnected()) {
                return alarmConfigInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            streamsReady = true;
        } catch (IOException e) {
            streamsReady = false;
            inputStream = null;
        }
        if (streamsReady) {
            Arrays.fill(packetBuffer, (byte) 0);
            // Request bytes: 121 at 0, OS type at 4, domain at 8, port at 58, username at 62, the
            // password block at 94–125, device ID at 126 and the encrypted remainder from 130. 256
            // bytes are sent.
            Functions.IntToBytes(121, packetBuffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, packetBuffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, packetBuffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nPort, packetBuffer, 58);
            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, packetBuffer, 62, strUsername.getBytes().length);
            }
            // With the 112-byte zero default, a null password or failed encryption sends 100 zero
            // bytes from 130.
            byte[] encryptedPwd = new byte[112];
            Arrays.fill(encryptedPwd, (byte) 0);
            if (strPassword != null) {
                // Password marker, random key and the doubly encrypted password
                packetBuffer[94] = 127;
                packetBuffer[95] = 111;
                packetBuffer[96] = 95;
                packetBuffer[97] = 100;
                // The outer key is a new 16-character random string on each call, stored at 98 so
                // it travels with the packet.
                String sRandomString = Functions.getCharAndNumr(16);
                System.arraycopy(sRandomString.getBytes(), 0, packetBuffer, 98, sRandomString.getBytes().length);
                try {
                    encryptedPwd = Functions.encrypt(Functions.encrypt(strPassword.getBytes(),
                            LoginHelper.sRandomKey.getBytes()), sRandomString.getBytes());
                    System.arraycopy(encryptedPwd, 0, packetBuffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Device ID at 126, right after the 12 encrypted bytes at 114–125, with the remainder
            // following from 130.
            Functions.IntToBytes((long) nDevID, packetBuffer, 126);
            System.arraycopy(encryptedPwd, 12, packetBuffer, 130, encryptedPwd.length - 12);
            try {
                // A failed write closes and nulls everything, so the read loop is skipped and -257
                // is returned.
                outputStream.write(packetBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                try {
                    socket.close();
                } catch (IOException closeError) {
                }
                socket = null;
                inputStream = null;
                outputStream = null;
            }
            Arrays.fill(packetBuffer, (byte) 0);
            int retry = 0;
            // Five one-second polls for a 412-byte reply; the first reply read ends the loop.
            while (retry < 5 && inputStream != null) {
                try {
                    if (inputStream.available() < 412) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        retry++;
                        continue;
                    }
                    inputStream.read(packetBuffer, 0, 412);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                int cmd = Functions.BytesToInt(packetBuffer, 0);
                int result = Functions.BytesToInt(packetBuffer, 4);
                // Success decoding uses the relay layout: flags from 8, capability at 52, slot
                // count at 53, slots at 54, 61 and 68, rows at 75, columns at 76 and the area grid
                // from 77.
                if (cmd == 221) {
                    Functions.changeMRParam(nDevID, false);
                    if (result == 1001) {
                        alarmConfigInfo.setnResult(256);
                        int hasVoicePromptsConfig = Functions.BytesToInt(packetBuffer, 8);
                        int voicePromptsMainSwitch = Functions.BytesToInt(packetBuffer, 12);
                        int alarmVoiceSwitch = Functions.BytesToInt(packetBuffer, 16);
                        int language = Functions.BytesToInt(packetBuffer, 20);
                        int hasExIOConfig = Functions.BytesToInt(packetBuffer, 24);
                        int ioMode = Functions.BytesToInt(packetBuffer, 28);
                        int hasAlarmConfig = Functions.BytesToInt(packetBuffer, 32);
                        int mainAlarmSwitch = Functions.BytesToInt(packetBuffer, 36);
                        int motionAlarmSwitch = Functions.BytesToInt(packetBuffer, 40);
                        int pirAlarmSwitch = Functions.BytesToInt(packetBuffer, 44);
                        int smokeAlarmSwitch = Functions.BytesToInt(packetBuffer, 48);
                        byte canSetTimeAndArea = packetBuffer[52];
                        byte serverAlarmSwitch1 = packetBuffer[54];
                        byte startHour1 = packetBuffer[55];
                        byte startMin1 = packetBuffer[56];
                        byte startSec1 = packetBuffer[57];
                        byte endHour1 = packetBuffer[58];
                        byte endMin1 = packetBuffer[59];
                        byte endSec1 = packetBuffer[60];
                        byte serverAlarmSwitch2 = packetBuffer[61];
                        byte startHour2 = packetBuffer[62];
                        byte startMin2 = packetBuffer[63];
                        byte startSec2 = packetBuffer[64];
                        byte endHour2 = packetBuffer[65];
                        byte endMin2 = packetBuffer[66];
                        byte endSec2 = packetBuffer[67];
                        byte serverAlarmSwitch3 = packetBuffer[68];
                        byte startHour3 = packetBuffer[69];
                        byte startMin3 = packetBuffer[70];
                        byte startSec3 = packetBuffer[71];
                        byte endHour3 = packetBuffer[72];
                        byte endMin3 = packetBuffer[73];
                        byte endSec3 = packetBuffer[74];
                        byte alarmRows = packetBuffer[75];
                        byte alarmColumns = packetBuffer[76];
                        // AI bytes at 48 and 49 overlap the smoke field decoded above.
                        byte aiEnable = packetBuffer[48];
                        byte aiSwitch = packetBuffer[49];
                        // Copies rows times columns cells from 77, bounded by the buffer. Example:
                        // 4 rows and 6 columns give 24 entries from bytes 77–100, sign-extended.
                        for (int index = 77; index < alarmRows * alarmColumns + 77
                                && index < packetBuffer.length; index++) {
                            areaList.add(index - 77, Integer.valueOf(packetBuffer[index]));
                        }
                        // The shared static list becomes this same object.
                        ServerAlarmAreaList = areaList;
                        alarmConfigInfo.setCustomAlarmTimeNumber(packetBuffer[53]);
                        alarmConfigInfo.setAiEnable(aiEnable);
                        alarmConfigInfo.setAiSwitch(aiSwitch);
                        alarmConfigInfo.setAlarmAreaList(areaList);
                        alarmConfigInfo.setCanSetTimeAndArea(canSetTimeAndArea);
                        alarmConfigInfo.setAlarmcolumns(alarmColumns);
                        alarmConfigInfo.setAlarmrows(alarmRows);
                        alarmConfigInfo.setServerAlarmSwitch1(serverAlarmSwitch1);
                        alarmConfigInfo.setServerAlarmSwitch2(serverAlarmSwitch2);
                        alarmConfigInfo.setServerAlarmSwitch3(serverAlarmSwitch3);
                        alarmConfigInfo.setStarthour1(startHour1);
                        alarmConfigInfo.setStarthour2(startHour2);
                        alarmConfigInfo.setStarthour3(startHour3);
                        alarmConfigInfo.setStartmin1(startMin1);
                        alarmConfigInfo.setStartmin2(startMin2);
                        alarmConfigInfo.setStartmin3(startMin3);
                        alarmConfigInfo.setStartsec1(startSec1);
                        alarmConfigInfo.setStartsec2(startSec2);
                        alarmConfigInfo.setStartsec3(startSec3);
                        alarmConfigInfo.setEndhour1(endHour1);
                        alarmConfigInfo.setEndhour2(endHour2);
                        alarmConfigInfo.setEndhour3(endHour3);
                        alarmConfigInfo.setEndmin1(endMin1);
                        alarmConfigInfo.setEndmin2(endMin2);
                        alarmConfigInfo.setEndmin3(endMin3);
                        alarmConfigInfo.setEndsec1(endSec1);
                        alarmConfigInfo.setEndsec2(endSec2);
                        alarmConfigInfo.setEndsec3(endSec3);
                        // A flag reads true only when it is exactly 1000; a zeroed field reads
                        // false.
                        if (hasVoicePromptsConfig == 1000) {
                            alarmConfigInfo.setHasVoicePromptsConfig(true);
                        } else {
                            alarmConfigInfo.setHasVoicePromptsConfig(false);
                        }
                        if (voicePromptsMainSwitch == 1000) {
                            alarmConfigInfo.setbVoicePromptsMainSwitch(true);
                        } else {
                            alarmConfigInfo.setbVoicePromptsMainSwitch(false);
                        }
                        if (alarmVoiceSwitch == 1000) {
                            alarmConfigInfo.setbAlarmVoiceSwitch(true);
                        } else {
                            alarmConfigInfo.setbAlarmVoiceSwitch(false);
                        }
                        if (hasExIOConfig == 1000) {
                            alarmConfigInfo.setHasExIOConfig(true);
                        } else {
                            alarmConfigInfo.setHasExIOConfig(false);
                        }
                        // Language and IO mode are copied as raw integers.
                        alarmConfigInfo.setnLanguage(language);
                        alarmConfigInfo.setnIOMode(ioMode);
                        if (hasAlarmConfig == 1000) {
                            alarmConfigInfo.setHasAlarmConfig(true);
                        } else {
                            alarmConfigInfo.setHasAlarmConfig(false);
                        }
                        if (mainAlarmSwitch == 1000) {
                            alarmConfigInfo.setbMainAlarmSwitch(true);
                        } else {
                            alarmConfigInfo.setbMainAlarmSwitch(false);
                        }
                        if (motionAlarmSwitch == 1000) {
                            alarmConfigInfo.setbMotionAlarmSwitch(true);
                        } else {
                            alarmConfigInfo.setbMotionAlarmSwitch(false);
                        }
                        if (pirAlarmSwitch == 1000) {
                            alarmConfigInfo.setbPIRAlarmSwitch(true);
                        } else {
                            alarmConfigInfo.setbPIRAlarmSwitch(false);
                        }
                        if (smokeAlarmSwitch == 1000) {
                            alarmConfigInfo.setbSmokeAlarmSwitch(true);
                        } else {
                            alarmConfigInfo.setbSmokeAlarmSwitch(false);
                        }
                    } else {
                        // Error codes: 1011 gives -260, 1012 gives -261, 1013 gives -259 and
                        // anything else gives -258.
                        switch (Functions.BytesToInt(packetBuffer, 8)) {
                            case 1011:
                                alarmConfigInfo.setnResult(-260);
                                break;
                            case 1012:
                                alarmConfigInfo.setnResult(-261);
                                break;
                            case 1013:
                                alarmConfigInfo.setnResult(-259);
                                break;
                            default:
                                alarmConfigInfo.setnResult(-258);
                                break;
                        }
                    }
                }
                break;
            }
            // Returns the result even if a close throws.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
                return alarmConfigInfo;
            } catch (IOException e) {
                e.printStackTrace();
                return alarmConfigInfo;
            }
        }
        // Reached only when stream setup threw.
        return alarmConfigInfo;
    }

    /**
     * Sets the alarm switch by building a new-platform session itself. It requires app mode 1 and
     * an MQTT connection for the device, may ask the HTTPS service for a transfer server,
     * publishes an exchange message while it connects a socket, waits for the publish callback,
     * runs a key exchange on that socket and then sends DPID_EVTLKG_ALARMEVENT_SW. Returns 0 on
     * most failures, the key-exchange code when that step fails, or the config call's result.
     */
    public static int setOneKeyAlarmSetting(DeviceInfo deviceInfo, boolean isAlarm) {
        // The local handle starts at -257 and is filled in only after a successful key exchange.
        // It is passed to newCloseSocket on the failure paths.
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setPver(deviceInfo.getPver());
        loginHandle.setnResult(-257);
        int appMode = GlobalDefines.sAppMode;
        // Any app mode other than 1 returns 0 without touching MQTT.
        if (appMode != 1) {
            return 0;
        }
        // A new thread ID from incrementAndGetmThreadId keys both the control-thread entry and,
        // later, the completion callback.
        int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(deviceInfo.getnDevID()).getPosition();
        MqttHelper.getInstance();
        int threadId = MqttHelper.incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", threadId, deviceInfo.getnDevID());
        // A position of -1 returns 0.
        if (position == -1) {
            return 0;
        }
        int waitCount = 0;
        // Polls every 50 ms. After 200 checks, about ten seconds, it reports a failure text
        // through MqExchangeMap.onMQResultCallBack and returns 0. An exception during the sleep is
        // printed, and the loop continues without counting that pass.
        while (!MqttHelper.getInstance().isConnected(position)) {
            try {
                Thread.sleep(50L);
                if (waitCount >= 200) {
                    MqExchangeMap.onMQResultCallBack("集群未连接");
                    return 0;
                }
                waitCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Devices online in the LAN are reached directly, all others through the transfer server
        boolean viaServer;
        if (deviceInfo.getnOnLineStat() == 101 && !TextUtils.isEmpty(deviceInfo.getStrIP())) {
            viaServer = false;
        } else {
            viaServer = true;
        }
        // These values are filled differently per route: from the HTTPS service when going through
        // the server, or locally for the direct case.
        CallMqServiceHttpsResult callMqServiceHttpsResult;
        String uuid;
        String trsIp;
        String fallbackIp;
        int trsPort;
        if (viaServer) {
            // The HTTPS call takes the global access token, the device ID, the device IP and 10000
            // as its last argument. A null result, or any result other than 256, reports a failure
            // and returns 0; a non-256 result is first copied into the local handle.
            callMqServiceHttpsResult = LoginHelper.callMqServiceFromHttpsSync(GlobalDefines.sAccessToken,
                    deviceInfo.getnDevID(), deviceInfo.getIp(), 10000);
            if (callMqServiceHttpsResult == null) {
                MqExchangeMap.onMQResultCallBack("create失败");
                return 0;
            }
            if (callMqServiceHttpsResult.getResult() != 256) {
                loginHandle.setnResult(callMqServiceHttpsResult.getResult());
                MqExchangeMap.onMQResultCallBack("create失败");
                return 0;
            }
            // The same uuid is later passed to mqExchangePublish and keyExchangeFromMqSocket.
            // trsIp and fallbackIp both come from the service's transfer IP, so the socket target
            // does not depend on which one is chosen.
            uuid = callMqServiceHttpsResult.getUuid();
            trsIp = callMqServiceHttpsResult.getApp_trs_ip();
            fallbackIp = callMqServiceHttpsResult.getApp_trs_ip();
            trsPort = callMqServiceHttpsResult.getApp_trs_port();
        } else {
            // Direct case: a random UUID, the device's own IP and port 8089.
            // callMqServiceHttpsResult stays null and is passed that way to mqExchangePublish.
            uuid = UUID.randomUUID().toString();
            fallbackIp = deviceInfo.getStrIP();
            trsPort = 8089;
            callMqServiceHttpsResult = null;
            trsIp = null;
        }
        // stateLock guards callState: 0 while pending, 1 after a completion with code 0, and 2
        // after any other code. lockObj wakes the waiting thread.
        final Object stateLock = new Object();
        final LockObj lockObj = new LockObj();
        final int[] callState = {0};
        // The callback is registered under the thread ID before publishing starts, so a completion
        // cannot arrive before its handler exists.
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
            @Override
            public void CallComplete(int code) {
                synchronized (stateLock) {
                    if (code != 0) {
                        callState[0] = 2;
                        lockObj.notifyAllUnlock();
                    } else {
                        callState[0] = 1;
                        lockObj.notifyAllUnlock();
                    }
                }
            }
        }, threadId);
        // The object returned by mqExchangePublish is started and runs alongside the socket setup
        // below.
        MqttHelper.getInstance().mqExchangePublish(deviceInfo.getnDevID(), uuid, callMqServiceHttpsResult, threadId,
                "setting").start();
        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: Start connect mqExchange socket");
        // Connects to trsIp when it is non-empty, otherwise to fallbackIp, on trsPort. A null
        // socket reports failure and returns 0.
        Socket socket = Functions.connectToServer(!TextUtils.isEmpty(trsIp) ? trsIp : fallbackIp, trsPort,
                8000);
        if (socket == null) {
            LogUtils.e("DeviceAlarmSetting", "setOneKeyAlarmSetting: connect mqExchange socket error");
            MqExchangeMap.onMQResultCallBack("socket为空");
            return 0;
        }
        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: finish connect mqExchange socket");
        OutputStream outputStream = null;
        InputStream inputStream;
        try {
            // A socket that is not connected, or is already closed, leaves both streams null and
            // is handled by the check below.
            if (!socket.isConnected() || socket.isClosed()) {
                outputStream = null;
                inputStream = null;
            } else {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e2) {
            // An IOException from a getter closes through newCloseSocket without an input stream,
            // reports the failure and returns 0.
            Functions.newCloseSocket(socket, null, outputStream, loginHandle);
            e2.printStackTrace();
            MqExchangeMap.onMQResultCallBack("socket已断开");
            return 0;
        }
        // Either stream missing closes the socket and returns 0.
        if (outputStream == null || inputStream == null) {
            Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
            MqExchangeMap.onMQResultCallBack("socket已断开");
            return 0;
        }
        if (viaServer) {
            // Through the transfer server, the socket is first bound to the device: a forward
            // request built from the device ID, channel handle and channel token is sent, and a
            // null buffer ends the call with 0.
            byte[] forwardRequest = Protocol.createForwardRequestBuffer(deviceInfo.getnDevID(),
                    callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token());
            if (forwardRequest == null) {
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                LogUtils.e("DeviceAlarmSetting", "setOneKeyAlarmSetting: createFrowardRequestBuffer is null!");
                MqExchangeMap.onMQResultCallBack("响应buff为空");
                return 0;
            }
            try {
                outputStream.write(forwardRequest, 0, forwardRequest.length);
                outputStream.flush();
            } catch (IOException e3) {
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                LogUtils.e("DeviceAlarmSetting", "setOneKeyAlarmSetting: send forward req fail! e=" + e3);
                MqExchangeMap.onMQResultCallBack("响应头为空");
                return 0;
            }
            // A zeroed 64-byte header buffer is filled through Functions.readBuffer, and the
            // number of bytes read is only logged.
            byte[] forwardRespHeader = new byte[64];
            Arrays.fill(forwardRespHeader, (byte) 0);
            LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: read forward resp size="
                    + Functions.readBuffer(inputStream, forwardRespHeader, 0, 64, 5000));
            // The header must parse and carry command 1101; otherwise the socket is closed and 0
            // is returned.
            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespHeader);
            LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: forwardResp="
                    + (forwardResp != null ? forwardResp.toString() : null));
            if (forwardResp == null || forwardResp.cmd != 1101) {
                LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: forwardResp = null");
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                MqExchangeMap.onMQResultCallBack("响应结果头为空");
                return 0;
            }
            // A forward result other than 1000 also closes the socket and returns 0.
            if (forwardResp.result != 1000) {
                LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: forwardResp result != 1000");
                Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
                MqExchangeMap.onMQResultCallBack("响应结果失败");
                return 0;
            }
        }
        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: wait mq result start" + callState[0]);
        boolean needWait;
        // The state is read under stateLock, and the wait is skipped when the callback has already
        // set it.
        synchronized (stateLock) {
            needWait = callState[0] == 0;
        }
        if (needWait) {
            lockObj.waitLock(10000L);
        }
        // Only state 1 continues. A state still pending after the wait, or a non-zero completion
        // code, closes the socket and returns 0.
        if (callState[0] != 1) {
            Functions.closeSocket(socket, inputStream, outputStream);
            MqExchangeMap.onMQResultCallBack("mq发布失败");
            return 0;
        }
        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: wait mq result finish.");
        // A key exchange over the same socket gives a session ID and key. A result other than 256
        // closes the socket and returns that result instead of 0.
        KeyExchangeHttpsResult keyExchangeResult = LoginHelper.keyExchangeFromMqSocket(socket,
                viaServer, deviceInfo, uuid);
        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: nResult =0");
        if (keyExchangeResult.getResult() != 256) {
            Functions.newCloseSocket(socket, inputStream, outputStream, loginHandle);
            return keyExchangeResult.getResult();
        }
        // sid and sKey from the key exchange are the only credentials the new session carries.
        int sid = keyExchangeResult.getSid();
        byte[] sessionKey = keyExchangeResult.getsKey();
        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: KeyExchangeHttpsResult finish.");
        // The handle is filled as a new-platform session: platform type NEW, version 40, one
        // channel, the negotiated sid and sKey, and zero for the legacy handle and token fields.
        loginHandle.setnResult(256);
        loginHandle.setnDeviceID(deviceInfo.getnDevID());
        loginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        loginHandle.setModel(deviceInfo.getModel());
        loginHandle.setVersion(40);
        loginHandle.setDeviceType(0);
        loginHandle.setNewDeviceType(deviceInfo.getDeviceModel());
        loginHandle.setCamType(0);
        loginHandle.setPanoX(0);
        loginHandle.setPanoY(0);
        loginHandle.setPanoRad(0);
        loginHandle.setChannelNum(1);
        loginHandle.setSid(sid);
        loginHandle.setsKey(sessionKey);
        loginHandle.setChannelHandle(0);
        loginHandle.setChannelToken(null);
        loginHandle.setlHandle(0L);
        loginHandle.setlTokenSession(0L);
        // Direct sessions are marked as in the LAN, transfer-server sessions as MR mode.
        if (!viaServer) {
            loginHandle.setMRMode(false);
            loginHandle.setbInLan(true);
        } else {
            loginHandle.setMRMode(true);
            loginHandle.setbInLan(false);
        }
        // Both IP fields take the device IP and the port is 8089 on either route, while the relay
        // server is cleared.
        loginHandle.setStrIP(deviceInfo.getStrIP());
        loginHandle.setStrLanIP(deviceInfo.getStrIP());
        loginHandle.setnPort(8089);
        loginHandle.setStrMRServer(null);
        loginHandle.setnMRPort(0);
        // The socket is handed to LoginHelper with the session key and ID and is not closed by
        // this method on the success path.
        LoginHelper.setDeviceConfigSocket(socket, viaServer, sessionKey, sid);
        ArrayList<JSONObject> dpList = new ArrayList<>();
        // Only the integer DPID_EVTLKG_ALARMEVENT_SW is sent, 1 for isAlarm and 0 otherwise, with
        // no V3 check as in the three-argument overload.
        dpList.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_EVTLKG_ALARMEVENT_SW, isAlarm ? 1 : 0));
        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: setConfigInfoNewPlatform start.");
        DeviceConfigInfo configResult = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle,
                dpList, false);
        LogUtils.d("DeviceAlarmSetting", "setOneKeyAlarmSetting: setConfigInfoNewPlatform finish.");
        // A null config result is reported as 0, the same value as the early failures.
        return configResult != null ? configResult.getnResult() : 0;
    }
}
