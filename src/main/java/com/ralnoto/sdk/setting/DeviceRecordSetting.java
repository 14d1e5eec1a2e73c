/*
 * Reads and writes a camera's recording configuration by exchanging fixed-size binary frames over
 * a socket or, for devices on the newer platform type, by passing a parameter list to
 * DeviceConfigSetting. A request first goes over a direct connection to the device's IP and port.
 * If the IP is not a literal address, or no usable reply arrives, the result stays -257 and the
 * request is rebuilt for a connection opened by Functions.connectToMRServer. The login version
 * picks one of two frame layouts. Both working methods fill and parse the two shared static
 * buffers, so they are synchronized on the class.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * 录像设置相关类
 */
public class DeviceRecordSetting {
    /**
     * Shared 412-byte frame used to build requests and to receive replies on the connectToMRServer
     * paths and on the old-version direct path. It is cleared with Arrays.fill before each request
     * is built and again before each read, so bytes from an earlier call do not reach a new frame.
     * Because it is a public static array, its contents stay consistent only while a caller holds
     * the class lock taken by the synchronized methods below.
     */
    public static final byte[] nSettingMRCommand = new byte[412];
    /**
     * Shared 256-byte frame for the new-version direct path in both directions: the get request
     * and reply are 256 bytes, and the set reply reads only its first 32 bytes. Like the 412-byte
     * buffer, it is cleared before each use and relies on the class lock of the synchronized
     * methods to keep two calls from interleaving writes into it.
     */
    public static final byte[] nSettingServerCommand = new byte[256];

    /**
     * 获取设备录像设置参数
     *
     * @param device      设备信息
     * @param loginHandle 登录句柄
     * @return 录像设置参数对象，传参有空判断为null，设备登录用户名为空时返回值为-273
     */
    public static synchronized RecordConfigInfo getRecordConfig(DeviceInfo device, LoginHandle loginHandle) {
        // Any missing input, or a non-positive device id or port, returns null rather than a
        // result object. Callers therefore have to treat null separately from a RecordConfigInfo
        // that carries an error code. This is the only way this method returns null, because every
        // later branch ends with a non-null info.
        if (device == null || device.getnDevID() <= 0 || device.getnPort() <= 0 || loginHandle == null) {
            return null;
        }
        RecordConfigInfo info = null;
        // The password is converted once, before any branch, and reused by every path that sends
        // it. The new-version MR path encrypts it, while the old-version paths copy its bytes into
        // the frame as they are.
        String strPwd = GlobalDefines.changeDevPwd(device.getStrPassword());
        // This check runs before any socket is opened, so a missing or empty username costs no
        // network round trip. An empty string is rejected the same way as null, and that is why
        // the old-version direct path can later call getBytes on the username without a null
        // check.
        if (device.getStrUsername() == null || device.getStrUsername().length() <= 0) {
            info = new RecordConfigInfo();
            info.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return info;
        }
        // The version selects the wire format. At or above Functions.SETTING_VERSION, the direct
        // request is 313 with the login handle and the reply must be 413; the MR request is 113
        // with an encrypted password and the reply must be 213. Below it, both connections send
        // 113 with the credentials as plain bytes and expect 213.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {    //新版本
            // A direct connection is tried only when the stored IP is a literal address. Otherwise
            // info is set to null, which forces the connectToMRServer path below.
            if (Functions.isIpAddress(device.getStrIP())) {
                String strIP = device.getStrIP();
                int nPort = device.getnPort();
                int nDevID = device.getnDevID();
                info = new RecordConfigInfo();
                // -257 marks "no usable reply parsed yet". Every failure before a reply is
                // accepted leaves this value in place: connect failure, stream failure, write
                // failure, timeout, wrong reply code or unmapped failure reason. The fallback test
                // after this block looks for exactly this value.
                info.setnResult(-257);
                System.out.println("get server IP:" + strIP + " Port: " + nPort);
                // A null socket skips the whole direct exchange, leaving -257 so the fallback
                // runs.
                Socket socket = Functions.connectToServer(strIP, nPort, 2000);
                if (socket != null) {
                    boolean bSuccess = true;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    try {
                        // Streams are fetched only from a connected socket. Any problem here
                        // clears bSuccess, so nothing is written and the result remains -257.
                        if (!socket.isConnected()) {
                            bSuccess = false;
                        } else {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                        }
                    } catch (IOException e) {
                        bSuccess = false;
                    }
                    if (bSuccess) {
                        byte[] cmd = nSettingServerCommand;
                        // Clearing first means every byte after the login handle (offset 13
                        // onward) goes out as zero, whatever an earlier call left in the shared
                        // buffer.
                        Arrays.fill(cmd, (byte) 0x00);
                        // Request layout: the int 313 at offset 0, the device id at 4, one
                        // device-type byte at 8 and the login handle at 9. The type byte sits
                        // between the two ints, which shifts the handle to an odd offset.
                        Functions.IntToBytes(313, cmd, 0);
                        Functions.IntToBytes(nDevID, cmd, 4);
                        cmd[8] = 1;//设备类型：摄像机
                        Functions.IntToBytes(loginHandle.getlHandle(), cmd, 9);
                        try {
                            // The full 256-byte buffer is sent, including the zeroed tail.
                            outputStream.write(cmd, 0, 256);
                            outputStream.flush();
                        } catch (IOException e) {
                            bSuccess = false;
                        }
                        // After a failed write, all three resources are closed and no read is
                        // attempted. The result stays -257, so the same query is then retried over
                        // connectToMRServer.
                        if (!bSuccess) {
                            if (outputStream != null)
                                try {
                                    outputStream.close();
                                } catch (IOException ignored) {
                                }
                            if (inputStream != null)
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (bSuccess) {
                            // The buffer is cleared again before reading, so any byte the reply
                            // does not fill reads as zero instead of holding part of the request
                            // just sent.
                            Arrays.fill(cmd, (byte) 0x00);
                            // The loop polls available() up to five times and sleeps one second
                            // after each check that finds fewer than 256 bytes. It reads only once
                            // a whole frame is buffered. For example, if the reply lands 2.5
                            // seconds in, the checks at 0, 1 and 2 seconds fail and the read
                            // happens at the fourth check. If nothing arrives, the loop ends after
                            // about five seconds with -257 unchanged.
                            for (int i = 0; i < 5; i++) {
                                try {
                                    int nAvailableCount = inputStream.available();
                                    if (nAvailableCount < 256) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        continue;
                                    }
                                    cmd = nSettingServerCommand;
                                    // Reads one 256-byte frame into the shared buffer, after
                                    // available() has reported at least that many bytes.
                                    inputStream.read(cmd, 0, 256);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                // Every reply starts with a reply code at offset 0 and an outcome
                                // code at offset 4. Both are decoded before the reply code is
                                // checked.
                                int nRtn = Functions.BytesToInt(cmd, 0);
                                int nResultSuccess = Functions.BytesToInt(cmd, 4);
                                // Only a 413 reply is parsed. Any other code leaves -257, so a
                                // reply that was read but not recognised still sends the query
                                // down the connectToMRServer path.
                                if (nRtn == 413) {
                                    // On this direct path the code passes false to changeMRParam.
                                    // The MR fallback of this method passes true after its own 213
                                    // reply, so the flag recorded depends on which connection
                                    // answered.
                                    Functions.changeMRParam(nDevID, false);
                                    if (nResultSuccess == 1001) {
                                        info.setnResult(256);
                                        // The direct 413 reply puts its five ints at offsets 9,
                                        // 13, 17, 21 and 25. That is one byte later than the 213
                                        // reply layout, which starts its ints at 8, so offsets
                                        // cannot be shared between the two parsers.
                                        int nOpAuto = Functions.BytesToInt(cmd, 9);
                                        int nOpAlarm = Functions.BytesToInt(cmd, 13);
                                        int nFullRecordOP = Functions.BytesToInt(cmd, 17);
                                        int nDiskSize = Functions.BytesToInt(cmd, 21);
                                        int nDiskRemainSize = Functions.BytesToInt(cmd, 25);
                                        // Disk sizes and the full-record policy are stored as raw
                                        // ints, with no unit conversion.
                                        info.setnFullRecordOP(nFullRecordOP);
                                        info.setnDiskSize(nDiskSize);
                                        info.setnDiskRemainSize(nDiskRemainSize);

                                        // Bytes 29 to 35 are seven resolution flags. A byte equal
                                        // to exactly 1 means true, and any other value, including
                                        // 2, means false.
                                        if (cmd[29] == 1)
                                            info.setIs1080PEnable(true);
                                        else
                                            info.setIs1080PEnable(false);
                                        if (cmd[30] == 1)
                                            info.setIs720Enable(true);
                                        else
                                            info.setIs720Enable(false);
                                        if (cmd[31] == 1)
                                            info.setD1Enable(true);
                                        else
                                            info.setD1Enable(false);
                                        if (cmd[32] == 1)
                                            info.setVGAEnable(true);
                                        else
                                            info.setVGAEnable(false);
                                        if (cmd[33] == 1)
                                            info.setCIFEnable(true);
                                        else
                                            info.setCIFEnable(false);
                                        if (cmd[34] == 1)
                                            info.setQVGAEnable(true);
                                        else
                                            info.setQVGAEnable(false);
                                        if (cmd[35] == 1)
                                            info.setQCIFEnable(true);
                                        else
                                            info.setQCIFEnable(false);
                                        // Three shorts follow at 37, 39 and 41, two bytes apart,
                                        // after the flag block. Byte 36 is not read.
                                        info.setnFrameSize(Functions.BytesToShort(cmd, 37));
                                        info.setnAudioEnable(Functions.BytesToShort(cmd, 39));
                                        info.setnRecordStat(Functions.BytesToShort(cmd, 41));

                                        // Byte 43 holds the SD-card formatting flag, decoded with
                                        // the same equals-one rule as the resolution flags.
                                        if (cmd[43] == 1)
                                            info.setSDCardFormatting(true);
                                        else
                                            info.setSDCardFormatting(false);

                                        // 1100 表示开启
                                        if (nOpAuto == 1100)
                                            info.setbAutoRecord(true);
                                        else
                                            info.setbAutoRecord(false);
                                        // The alarm switch uses the same 1100 test as the timed
                                        // switch. The set paths write 1200 for off, so a value
                                        // written by setRecordConfig reads back as false here.
                                        if (nOpAlarm == 1100)
                                            info.setbAlarmRecord(true);
                                        else
                                            info.setbAlarmRecord(false);

                                        // The boolean is derived from the raw short stored two
                                        // steps earlier, so setnAudioEnable has to run before this
                                        // check. 1000 gives true; 1200 or any other value gives
                                        // false while the raw value stays available.
                                        if (info.getnAudioEnable() == 1000)
                                            info.setAudioEnable(true);
                                        else
                                            info.setAudioEnable(false);
                                    } else {
                                        // The failure reason is read from offset 8 only when the
                                        // outcome is not 1001. Values -12 and -11 both map to
                                        // -276, and 1011, 1012 and 1013 map to -260, -261 and
                                        // -259. Any other reason leaves -257, which triggers the
                                        // fallback query.
                                        int nFailReason = Functions.BytesToInt(cmd, 8);
                                        switch (nFailReason) {
                                            case -12:
                                            case -11:
                                                info.setnResult(-276);
                                                break;
                                            case 1011:
                                                info.setnResult(-260);
                                                break;
                                            case 1012:
                                                info.setnResult(-261);
                                                break;
                                            case 1013:
                                                info.setnResult(-259);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                // Once a frame has been read, whether or not it was accepted,
                                // streams and socket are closed and the loop exits. So at most one
                                // reply is parsed per connection.
                                try {
                                    outputStream.close();
                                    inputStream.close();
                                    socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // This close runs after the loop in every case. After a timeout it is
                            // the only close, and closing a Socket also closes its streams. After
                            // the break above it is a repeat close, which a java.net.Socket
                            // ignores.
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            } else {
                // A non-literal IP skips the direct attempt. The null here is what the fallback
                // test below picks up.
                info = null;
            }
            // Fallback runs when the direct path was skipped or ended without an accepted result.
            // For example, a 413 reply with reason 1011 yields -260 and no fallback, while a 413
            // reply with reason 5 keeps -257 and the query is sent again through
            // connectToMRServer.
            if (info == null || info.getnResult() == -257) {
                String strDomain = device.getStrDomain();
                int nPort = device.getnPort();
                String strUserName = device.getStrUsername();
                int nDevID = device.getnDevID();
                System.out.println("MR set server IP EX:Port: ");
                // A fresh info replaces the direct attempt's object, so nothing parsed from a
                // rejected direct reply leaks into the fallback result.
                info = new RecordConfigInfo();
                info.setnResult(-257);
                // connectToMRServer receives a null host, port 0, an 8000 timeout argument and the
                // device id, rather than the device's own address.
                Socket socket = Functions.connectToMRServer(null, 0, 8000, nDevID);
                if (socket != null) {
                    boolean bSuccess = true;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    try {
                        if (!socket.isConnected()) {
                            bSuccess = false;
                        } else {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                        }
                    } catch (IOException e) {
                        bSuccess = false;
                    }
                    if (bSuccess) {
                        byte[] cmd = nSettingMRCommand;
                        Arrays.fill(cmd, (byte) 0x00);
                        // MR request layout: 113 at offset 0, Defines.OS_PHONE_TYPE at 4, domain
                        // bytes from 8, the device port at 58, username bytes from 62 and the
                        // password area from 94. The domain region spans the 50 bytes before the
                        // port, and the username region the 32 bytes before 94.
                        Functions.IntToBytes(113, cmd, 0);
                        Functions.IntToBytes(Defines.OS_PHONE_TYPE, cmd, 4);
                        if (strDomain != null) {
                            // String.getBytes uses the platform default charset, so the byte count
                            // depends on the characters in the domain rather than on its length in
                            // chars.
                            System.arraycopy(strDomain.getBytes(), 0, cmd, 8, strDomain.getBytes().length);
                        }
                        Functions.IntToBytes(nPort, cmd, 58);
                        if (strUserName != null) {
                            System.arraycopy(strUserName.getBytes(), 0, cmd, 62, strUserName.getBytes().length);
                        }
                        byte[] md5 = new byte[112];
                        Arrays.fill(md5, (byte) 0x00);
                        if (strPwd != null) {
                            // When a password exists, four fixed bytes open the password area at
                            // 94 to 97. A 16-character string from getCharAndNumr follows from 98;
                            // with single-byte characters it ends at 113, just before the
                            // encrypted block at 114.
                            cmd[94] = 0x7f;
                            cmd[95] = 0x6f;
                            cmd[96] = 0x5f;
                            cmd[97] = 0x64;
                            String strRandom = Functions.getCharAndNumr(16);
                            System.arraycopy(strRandom.getBytes(), 0, cmd, 98, strRandom.getBytes().length);
                            try {
                                // The password is encrypted twice: first keyed with
                                // LoginHelper.sRandomKey, then with the random string sent in the
                                // frame. Its first 12 bytes go to 114 to 125. If encryption
                                // throws, md5 keeps its 112 zero bytes, and the frame still goes
                                // out with the fixed bytes and random string but zeros where the
                                // encrypted data would be.
                                md5 = Functions.encrypt(Functions.encrypt(strPwd.getBytes(),
                                        LoginHelper.sRandomKey.getBytes()), strRandom.getBytes());
                                System.arraycopy(md5, 0, cmd, 114, 12);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The device id sits at 126, between the first 12 encrypted bytes and the
                        // rest. nSettingMRCommand is the same array as cmd, so writing through
                        // either name fills one frame.
                        Functions.IntToBytes(nDevID, nSettingMRCommand, 126);
                        // Everything in md5 after its first 12 bytes is copied from offset 130.
                        // With the untouched 112-byte zero array that is 100 bytes ending at 229,
                        // inside the 256 bytes that are sent.
                        System.arraycopy(md5, 12, nSettingMRCommand, 130, md5.length - 12);
                        try {
                            // Only the first 256 bytes of the 412-byte buffer are sent, but the
                            // reply loop below waits for a full 412 bytes.
                            outputStream.write(nSettingMRCommand, 0, 256);
                            outputStream.flush();
                        } catch (IOException e) {
                            bSuccess = false;
                        }
                        if (!bSuccess) {
                            if (outputStream != null)
                                try {
                                    outputStream.close();
                                } catch (IOException ignored) {
                                }
                            if (inputStream != null)
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (bSuccess) {
                            // The buffer is cleared before reading so bytes the reply does not
                            // fill stay zero.
                            Arrays.fill(nSettingMRCommand, (byte) 0x00);
                            // This is the same five-check, one-second polling as the direct path,
                            // but with a threshold of 412 bytes, the size of the 213 reply frame.
                            for (int k = 0; k < 5; k++) {
                                try {
                                    int n = inputStream.available();
                                    if (n < 412) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        continue;
                                    }
                                    inputStream.read(nSettingMRCommand, 0, 412);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                int n = Functions.BytesToInt(nSettingMRCommand, 0);
                                int nResult = Functions.BytesToInt(nSettingMRCommand, 4);
                                // Only a 213 reply is parsed. changeMRParam receives true here,
                                // the reverse of the direct branch.
                                if (n == 213) {
                                    Functions.changeMRParam(nDevID, true);
                                    if (nResult == 1001) {
                                        info.setnResult(256);
                                        // The 213 reply layout puts ints at 8, 12, 16, 20 and 24,
                                        // flags at 28 to 34, shorts at 36, 38 and 40, and the
                                        // SD-card byte at 42.
                                        int nOpAuto = Functions.BytesToInt(nSettingMRCommand, 8);
                                        int nOpAlarm = Functions.BytesToInt(nSettingMRCommand, 12);
                                        int nFullRecordOP = Functions.BytesToInt(nSettingMRCommand, 16);
                                        int nDiskSize = Functions.BytesToInt(nSettingMRCommand, 20);
                                        int nDiskRemainSize = Functions.BytesToInt(nSettingMRCommand, 24);
                                        info.setnFullRecordOP(nFullRecordOP);
                                        info.setnDiskSize(nDiskSize);
                                        info.setnDiskRemainSize(nDiskRemainSize);
                                        if (nSettingMRCommand[28] == 1)
                                            info.setIs1080PEnable(true);
                                        else
                                            info.setIs1080PEnable(false);

                                        if (nSettingMRCommand[29] == 1)
                                            info.setIs720Enable(true);
                                        else
                                            info.setIs720Enable(false);
                                        if (nSettingMRCommand[30] == 1)
                                            info.setD1Enable(true);
                                        else
                                            info.setD1Enable(false);
                                        if (nSettingMRCommand[31] == 1)
                                            info.setVGAEnable(true);
                                        else
                                            info.setVGAEnable(false);
                                        if (nSettingMRCommand[32] == 1)
                                            info.setCIFEnable(true);
                                        else
                                            info.setCIFEnable(false);
                                        if (nSettingMRCommand[33] == 1)
                                            info.setQVGAEnable(true);
                                        else
                                            info.setQVGAEnable(false);
                                        if (nSettingMRCommand[34] == 1)
                                            info.setQCIFEnable(true);
                                        else
                                            info.setQCIFEnable(false);
                                        info.setnFrameSize(Functions.BytesToShort(nSettingMRCommand, 36));
                                        info.setnAudioEnable(Functions.BytesToShort(nSettingMRCommand, 38));
                                        info.setnRecordStat(Functions.BytesToShort(nSettingMRCommand, 40));

                                        if (nSettingMRCommand[42] == 1)
                                            info.setSDCardFormatting(true);
                                        else
                                            info.setSDCardFormatting(false);
                                        if (nOpAuto == 1100)
                                            info.setbAutoRecord(true);
                                        else
                                            info.setbAutoRecord(false);
                                        if (nOpAlarm == 1100)
                                            info.setbAlarmRecord(true);
                                        else
                                            info.setbAlarmRecord(false);

                                        if (info.getnAudioEnable() == 1000)
                                            info.setAudioEnable(true);
                                        else
                                            info.setAudioEnable(false);
                                    } else {
                                        // This mapping has no case for -11 or -12. Those reasons
                                        // leave -257, and since no further path follows, -257 is
                                        // what the caller receives.
                                        int nFailReason = Functions.BytesToInt(nSettingMRCommand, 8);
                                        switch (nFailReason) {
                                            case 1011:
                                                info.setnResult(-260);
                                                break;
                                            case 1012:
                                                info.setnResult(-261);
                                                break;
                                            case 1013:
                                                info.setnResult(-259);
                                                break;
                                            default:
                                                break;
                                        }

                                    }
                                }
                                // Closes everything after one read and stops looping. The close
                                // after the loop then only matters when all five checks timed out.
                                try {
                                    outputStream.close();
                                    inputStream.close();
                                    socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        } else {          //老版本，通过mr远程查找server从而接入
            // The old-version direct path sends request 113 with the username and password as
            // plain bytes and no login handle, and accepts a 213 reply in the same 412-byte layout
            // as the MR reply.
            if (Functions.isIpAddress(device.getStrIP())) {
                String strIP = device.getStrIP();
                int nPort = device.getnPort();
                String strUserName = device.getStrUsername();
                int nDevID = device.getnDevID();
                byte[] cmd = nSettingMRCommand;
                info = new RecordConfigInfo();
                // -257 again marks no accepted reply and is what the fallback test below looks
                // for.
                info.setnResult(-257);
                Socket socket = Functions.connectToServer(strIP, nPort, 2000);
                if (socket != null) {
                    boolean bSuccess = true;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    try {
                        if (!socket.isConnected()) {
                            bSuccess = false;
                        } else {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                        }
                    } catch (IOException e) {
                        bSuccess = false;
                    }
                    if (bSuccess) {
                        Arrays.fill(cmd, (byte) 0x00);
                        Functions.IntToBytes(113, cmd, 0);

                        // Username bytes start at 4 and password bytes at 36, so each has a
                        // 32-byte region before the next field. The device id follows at 68. The
                        // username was already checked to be non-null and non-empty.
                        System.arraycopy(strUserName.getBytes(), 0, cmd, 4, strUserName.getBytes().length);
                        System.arraycopy(strPwd.getBytes(), 0, cmd, 36, strPwd.getBytes().length);
                        Functions.IntToBytes(nDevID, cmd, 68);
                        try {
                            // This is the one get request that sends the whole 412-byte buffer
                            // rather than 256 bytes.
                            outputStream.write(cmd, 0, 412);
                            outputStream.flush();
                        } catch (IOException e) {
                            bSuccess = false;
                        }
                        if (!bSuccess) {
                            if (outputStream != null)
                                try {
                                    outputStream.close();
                                } catch (IOException ignored) {
                                }
                            if (inputStream != null)
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }

                        }
                        if (bSuccess) {
                            Arrays.fill(cmd, (byte) 0x00);
                            // Same polling as the other paths: five checks one second apart,
                            // reading only once 412 bytes are available.
                            for (int i = 0; i < 5; i++) {
                                try {
                                    int nAvailableCount = inputStream.available();
                                    if (nAvailableCount < 412) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        continue;
                                    }
                                    cmd = nSettingMRCommand;
                                    inputStream.read(cmd, 0, 412);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                int nRtn = Functions.BytesToInt(cmd, 0);
                                int nResultSuccess = Functions.BytesToInt(cmd, 4);
                                // An accepted 213 reply here still passes false to changeMRParam,
                                // because this is the direct connection.
                                if (nRtn == 213) {
                                    Functions.changeMRParam(nDevID, false);
                                    if (nResultSuccess == 1001) {
                                        info.setnResult(256);
                                        // The field offsets match the MR reply parser exactly,
                                        // because both old-version connections answer with the
                                        // same 213 frame.
                                        int nOpAuto = Functions.BytesToInt(cmd, 8);
                                        int nOpAlarm = Functions.BytesToInt(cmd, 12);
                                        int nFullRecordOP = Functions.BytesToInt(cmd, 16);
                                        int nDiskSize = Functions.BytesToInt(cmd, 20);
                                        int nDiskRemainSize = Functions.BytesToInt(cmd, 24);
                                        info.setnFullRecordOP(nFullRecordOP);
                                        info.setnDiskSize(nDiskSize);
                                        info.setnDiskRemainSize(nDiskRemainSize);

                                        if (cmd[28] == 1)
                                            info.setIs1080PEnable(true);
                                        else
                                            info.setIs1080PEnable(false);
                                        if (cmd[29] == 1)
                                            info.setIs720Enable(true);
                                        else
                                            info.setIs720Enable(false);
                                        if (cmd[30] == 1)
                                            info.setD1Enable(true);
                                        else
                                            info.setD1Enable(false);
                                        if (cmd[31] == 1)
                                            info.setVGAEnable(true);
                                        else
                                            info.setVGAEnable(false);
                                        if (cmd[32] == 1)
                                            info.setCIFEnable(true);
                                        else
                                            info.setCIFEnable(false);
                                        if (cmd[33] == 1)
                                            info.setQVGAEnable(true);
                                        else
                                            info.setQVGAEnable(false);
                                        if (cmd[34] == 1)
                                            info.setQCIFEnable(true);
                                        else
                                            info.setQCIFEnable(false);
                                        info.setnFrameSize(Functions.BytesToShort(cmd, 36));
                                        info.setnAudioEnable(Functions.BytesToShort(cmd, 38));
                                        info.setnRecordStat(Functions.BytesToShort(cmd, 40));

                                        if (cmd[42] == 1)
                                            info.setSDCardFormatting(true);
                                        else
                                            info.setSDCardFormatting(false);

                                        if (nOpAuto == 1100)
                                            info.setbAutoRecord(true);
                                        else
                                            info.setbAutoRecord(false);
                                        if (nOpAlarm == 1100)
                                            info.setbAlarmRecord(true);
                                        else
                                            info.setbAlarmRecord(false);

                                        if (info.getnAudioEnable() == 1000)
                                            info.setAudioEnable(true);
                                        else
                                            info.setAudioEnable(false);
                                    } else {
                                        // Unmapped reasons, including -11 and -12, keep -257 and
                                        // so hand the query to the old-version MR fallback.
                                        int nFailReason = Functions.BytesToInt(cmd, 8);
                                        switch (nFailReason) {
                                            case 1011:
                                                info.setnResult(-260);
                                                break;
                                            case 1012:
                                                info.setnResult(-261);
                                                break;
                                            case 1013:
                                                info.setnResult(-259);
                                                break;
                                            default:
                                                break;
                                        }

                                    }
                                }
                                try {
                                    outputStream.close();
                                    inputStream.close();
                                    socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Only one reply is read before the connection is closed and the
                                // loop exits.
                                break;
                            }
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            } else {
                info = null;
            }
            // The old-version fallback builds the same header as the new-version MR request, but
            // the password goes in as plain bytes at 94, with no fixed bytes, random string or
            // encrypted tail.
            if (info == null || info.getnResult() == -257) {
                String strDomain = device.getStrDomain();
                int nPort = device.getnPort();
                String strUserName = device.getStrUsername();
                int nDevID = device.getnDevID();
                info = new RecordConfigInfo();
                info.setnResult(-257);
                System.out.println("MR get server IP:null Port: 0");
                // Uses the same connectToMRServer arguments as the new-version fallback: null
                // host, port 0, 8000 and the device id.
                Socket socket = Functions.connectToMRServer(null, 0, 8000, nDevID);
                if (socket != null) {
                    boolean bSuccess = true;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    try {
                        if (!socket.isConnected()) {
                            bSuccess = false;
                        } else {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                        }
                    } catch (IOException e) {
                        bSuccess = false;
                    }
                    if (bSuccess) {
                        byte[] cmd = nSettingMRCommand;
                        Arrays.fill(cmd, (byte) 0x00);
                        Functions.IntToBytes(113, cmd, 0);
                        Functions.IntToBytes(Defines.OS_PHONE_TYPE, cmd, 4);
                        if (strDomain != null) {
                            System.arraycopy(strDomain.getBytes(), 0, cmd, 8, strDomain.getBytes().length);
                        }
                        Functions.IntToBytes(nPort, cmd, 58);
                        if (strUserName != null) {
                            System.arraycopy(strUserName.getBytes(), 0, cmd, 62, strUserName.getBytes().length);
                        }
                        // The converted password is copied as is into the area from 94, which the
                        // username region ends just before. A null password leaves that area zero.
                        if (strPwd != null)
                            System.arraycopy(strPwd.getBytes(), 0, cmd, 94, strPwd.getBytes().length);
                        // The device id at 126 is the last field written, and the frame sent is
                        // the first 256 bytes.
                        Functions.IntToBytes(nDevID, nSettingMRCommand, 126);
                        try {
                            outputStream.write(nSettingMRCommand, 0, 256);
                            outputStream.flush();
                        } catch (IOException e) {
                            bSuccess = false;
                        }
                        if (!bSuccess) {
                            if (outputStream != null)
                                try {
                                    outputStream.close();
                                } catch (IOException ignored) {
                                }
                            if (inputStream != null)
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }

                        }
                        if (bSuccess) {
                            // Cleared before the read so unfilled reply bytes read as zero.
                            Arrays.fill(nSettingMRCommand, (byte) 0x00);
                            for (int k = 0; k < 5; k++) {
                                try {
                                    int n = inputStream.available();
                                    if (n < 412) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        continue;
                                    }
                                    inputStream.read(nSettingMRCommand, 0, 412);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                int n = Functions.BytesToInt(nSettingMRCommand, 0);
                                int nResult = Functions.BytesToInt(nSettingMRCommand, 4);
                                if (n == 213) {
                                    // Like the new-version fallback, an accepted 213 reply over
                                    // connectToMRServer passes true to changeMRParam.
                                    Functions.changeMRParam(nDevID, true);
                                    if (nResult == 1001) {
                                        info.setnResult(256);
                                        int nOpAuto = Functions.BytesToInt(nSettingMRCommand, 8);
                                        int nOpAlarm = Functions.BytesToInt(nSettingMRCommand, 12);
                                        int nFullRecordOP = Functions.BytesToInt(nSettingMRCommand, 16);
                                        int nDiskSize = Functions.BytesToInt(nSettingMRCommand, 20);
                                        int nDiskRemainSize = Functions.BytesToInt(nSettingMRCommand, 24);
                                        info.setnFullRecordOP(nFullRecordOP);
                                        info.setnDiskSize(nDiskSize);
                                        info.setnDiskRemainSize(nDiskRemainSize);
                                        if (nSettingMRCommand[28] == 1)
                                            info.setIs1080PEnable(true);
                                        else
                                            info.setIs1080PEnable(false);

                                        if (nSettingMRCommand[29] == 1)
                                            info.setIs720Enable(true);
                                        else
                                            info.setIs720Enable(false);
                                        if (nSettingMRCommand[30] == 1)
                                            info.setD1Enable(true);
                                        else
                                            info.setD1Enable(false);
                                        if (nSettingMRCommand[31] == 1)
                                            info.setVGAEnable(true);
                                        else
                                            info.setVGAEnable(false);
                                        if (nSettingMRCommand[32] == 1)
                                            info.setCIFEnable(true);
                                        else
                                            info.setCIFEnable(false);
                                        if (nSettingMRCommand[33] == 1)
                                            info.setQVGAEnable(true);
                                        else
                                            info.setQVGAEnable(false);
                                        if (nSettingMRCommand[34] == 1)
                                            info.setQCIFEnable(true);
                                        else
                                            info.setQCIFEnable(false);
                                        info.setnFrameSize(Functions.BytesToShort(nSettingMRCommand, 36));
                                        info.setnAudioEnable(Functions.BytesToShort(nSettingMRCommand, 38));
                                        info.setnRecordStat(Functions.BytesToShort(nSettingMRCommand, 40));

                                        if (nSettingMRCommand[42] == 1)
                                            info.setSDCardFormatting(true);
                                        else
                                            info.setSDCardFormatting(false);

                                        if (nOpAuto == 1100)
                                            info.setbAutoRecord(true);
                                        else
                                            info.setbAutoRecord(false);
                                        if (nOpAlarm == 1100)
                                            info.setbAlarmRecord(true);
                                        else
                                            info.setbAlarmRecord(false);

                                        if (info.getnAudioEnable() == 1000)
                                            info.setAudioEnable(true);
                                        else
                                            info.setAudioEnable(false);
                                    } else {
                                        // Reasons other than 1011, 1012 and 1013 leave -257 in the
                                        // returned object, because no later path retries.
                                        int nFailReason = Functions.BytesToInt(nSettingMRCommand, 8);
                                        switch (nFailReason) {
                                            case 1011:
                                                info.setnResult(-260);
                                                break;
                                            case 1012:
                                                info.setnResult(-261);
                                                break;
                                            case 1013:
                                                info.setnResult(-259);
                                                break;
                                            default:
                                                break;
                                        }

                                    }
                                }
                                try {
                                    outputStream.close();
                                    inputStream.close();
                                    socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }

        // info cannot be null here: every branch that sets it to null is followed by a fallback
        // block that replaces it. So the only null result comes from the first guard.
        return info;
    }

    /**
     * 设置设备录像配置
     *
     * @param device      设备信息
     * @param bAutoRecord 定时录像开关（true为开）
     * @param bAlarmRecord 报警录像开关（true为开）
     * @param nFullRecordOP 录像策略
     * @param nFrameSize 帧频
     * @param nAudioEnable 该参数用来保存音频设置参数,值为1000和1200
     * @param loginHandle 登录句柄
     * @return 录像设置参数对象，传参有空判断为null，设备登录用户名为空时返回值为-273
     */
    public static RecordConfigInfo setRecordConfig(DeviceInfo device, boolean bAutoRecord,
                                                   boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudioEnable,
                                                   LoginHandle loginHandle) {
        // Delegates with zero for the four low-frame and frame-rate arguments. Those zeros are
        // still written into the new-version frames (offset 29, 30 and 32 direct; 246, 247 and 249
        // via MR) and stored on the new-platform result. The old-version frames do not carry these
        // fields.
        return setRecordConfig(device, bAutoRecord, bAlarmRecord, nFullRecordOP, nFrameSize, nAudioEnable, loginHandle, 0, 0, 0, 0);
    }


    /**
     * 设置设备录像配置
     *
     * @param device         设备信息
     * @param bAutoRecord    定时录像开关（true为开）
     * @param bAlarmRecord   报警录像开关（true为开）
     * @param nFullRecordOP  录像策略
     * @param nFrameSize     帧频
     * @param nAudioEnable   该参数用来保存音频设置参数,值为1000和1200
     * @param loginHandle    登录句柄
     * @param retrenchRecordEnable  是否打开极低帧模式录像开关，开为1 关为0
     * @param aovFrameMode   是否打开极低帧模式，开为1 关为0
     * @param retrenchTime   极低帧录像时，录像时长
     * @param frameRate      帧率
     * @return 录像设置参数对象，传参有空判断为null，设备登录用户名为空时返回值为-273
     */
    public static synchronized RecordConfigInfo setRecordConfig(DeviceInfo device, boolean bAutoRecord,
                                                   boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudioEnable,
                                                   LoginHandle loginHandle,
                                                   int retrenchRecordEnable, int aovFrameMode, int retrenchTime, int frameRate) {

        // Logs every argument before validation, so rejected calls are also recorded.
        LogUtils.d("DeviceRecordSettingEX", "setRecordConfig() called with: device = [" + device + "], m_bAutoRecord = [" + bAutoRecord
                + "], m_bAlarmRecord = [" + bAlarmRecord + "], nFullRecordOP = [" + nFullRecordOP + "], nFrameSize = ["
                + nFrameSize + "], m_isAudioEnable = [" + nAudioEnable + "], loginHandle = [" + loginHandle
                + "], retrenchRecordEnable = [" + retrenchRecordEnable + "], aovFrameMode = [" + aovFrameMode
                + "], retrenchTime = [" + retrenchTime + "], frameRate = [" + frameRate + "]");

        // Unlike getRecordConfig, this guard allows a null loginHandle. A null handle fails the
        // platform test below and is rejected there with null.
        if (device == null || device.getnDevID() <= 0 || device.getnPort() <= 0) {
            return null;
        }

        // For devices on the newer platform type, no socket is opened here. The requested values
        // are packed into info, turned into a parameter list by
        // DeviceConfigSetting.createRecordConfigPidList and sent with setConfigInfoNewPlatform.
        // The username check below does not apply to this path.
        if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            RecordConfigInfo info = new RecordConfigInfo();
            info.setnResult(-257);

            info.setnFullRecordOP(nFullRecordOP);
            info.setbAutoRecord(bAutoRecord);
            info.setbAlarmRecord(bAlarmRecord);
            info.setnFrameSize(nFrameSize);
            info.setnAudioEnable(nAudioEnable);
            // The boolean follows the 1000 rule used when replies are parsed. For example, 1000
            // gives true and 1200 gives false, while the raw value is stored beside it.
            info.setAudioEnable(nAudioEnable == 1000);
            info.setAovFrameMode(aovFrameMode);
            info.setRetrenchRecordEnable(retrenchRecordEnable);
            info.setRetrenchTime(retrenchTime);
            info.setFrameRate(frameRate);

            // info is filled before this call because the parameter list is built from it. On
            // return, only the result code is copied back; the stored settings stay the ones
            // requested.
            DeviceConfigInfo infoReturn = DeviceConfigSetting.setConfigInfoNewPlatform(device, loginHandle,
                    DeviceConfigSetting.createRecordConfigPidList(info));
            // A null return from the new-platform call leaves -257 in the returned object.
            if (infoReturn != null) {
                info.setnResult(infoReturn.getnResult());
            }
            return info;
        } else {
            if (loginHandle == null) {
                return null;
            }
            // The password is converted once and reused by every frame built below.
            String strPwd = GlobalDefines.changeDevPwd(device.getStrPassword());
            RecordConfigInfo info = null;
            if (device.getStrUsername() == null || device.getStrUsername().length() <= 0) {
                info = new RecordConfigInfo();
                info.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
                return info;
            }
            // Same version split as getRecordConfig: direct request 314 expecting 414 and MR
            // request 114 expecting 214, with the login handle and encrypted password in the new
            // format, and plain credentials in the old one.
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {  //新版本
                if (Functions.isIpAddress(device.getStrIP())) {
                    String strIP = device.getStrIP();
                    int nPort = device.getnPort();
                    int nDevID = device.getnDevID();
                    byte[] cmd = nSettingServerCommand;
                    info = new RecordConfigInfo();
                    info.setnResult(-257);
                    Socket socket = Functions.connectToServer(strIP, nPort, 2000);
                    if (socket != null) {
                        boolean bSuccess = true;
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        try {
                            if (!socket.isConnected()) {
                                bSuccess = false;
                            } else {
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();
                            }
                        } catch (IOException e) {
                            bSuccess = false;
                        }
                        if (bSuccess) {
                            Arrays.fill(cmd, (byte) 0x00);
                            // Direct set frame: 314 at 0, device id at 4, type byte at 8, login
                            // handle at 9, the timed and alarm switches at 13 and 17, the
                            // full-record policy at 21, frame size and audio shorts at 25 and 27,
                            // the low-frame switch byte at 29, its duration short at 30 and the
                            // frame rate as an int at 32.
                            Functions.IntToBytes(314, cmd, 0);
                            Functions.IntToBytes(nDevID, cmd, 4);
                            cmd[8] = 1; //设备类型，默认摄像机
                            Functions.IntToBytes(loginHandle.getlHandle(), cmd, 9);
                            // 1100 开启，1200 关闭
                            if (bAutoRecord)
                                Functions.IntToBytes(1100L, cmd, 13);
                            else
                                Functions.IntToBytes(1200L, cmd, 13);
                            if (bAlarmRecord)
                                Functions.IntToBytes(1100L, cmd, 17);
                            else
                                Functions.IntToBytes(1200L, cmd, 17);
                            Functions.IntToBytes(nFullRecordOP, cmd, 21);

                            // The casts keep only the low 16 bits. For example, 25 is sent
                            // unchanged, while 70000 becomes 4464 (70000 minus 65536).
                            Functions.ShortToBytes((short) nFrameSize, cmd, 25);
                            Functions.ShortToBytes((short) nAudioEnable, cmd, 27);

                            // The byte cast keeps the low 8 bits, so 0 and 1 pass unchanged.
                            cmd[29] = (byte) retrenchRecordEnable;
                            Functions.ShortToBytes((short) retrenchTime, cmd, 30);

                            Functions.IntToBytes(frameRate, cmd, 32);

                            try {
                                // The 256-byte frame is sent whole, with zeros after offset 36.
                                outputStream.write(cmd, 0, 256);
                                outputStream.flush();
                            } catch (IOException e) {
                                bSuccess = false;
                            }
                            // After a failed write, the streams and socket are closed and the
                            // result stays -257, so the same settings are then sent through
                            // connectToMRServer.
                            if (!bSuccess) {
                                if (outputStream != null)
                                    try {
                                        outputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                try {
                                    socket.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (bSuccess) {
                                Arrays.fill(cmd, (byte) 0x00);
                                boolean bReadOK = false;
                                // The set reply needs only 32 bytes. Unlike the get loops, the
                                // loop exits after the first check that finds data, whether the
                                // read succeeds or throws, and bReadOK records which happened.
                                // Only a short buffer leads to another one-second wait, up to five
                                // checks.
                                for (int i = 0; i < 5; i++) {
                                    try {
                                        int nAvailableCount = inputStream.available();
                                        if (nAvailableCount < 32) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            continue;
                                        }
                                        inputStream.read(nSettingServerCommand, 0, 32);
                                        bReadOK = true;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        bReadOK = false;
                                    }
                                    break;
                                }
                                LogUtils.d("DeviceRecordSettingEX", "setRecordSettingServerEX: bReadOK=" + bReadOK);
                                // Decoding happens only after a completed read. A timeout or read
                                // error leaves -257 and sends the settings again through the
                                // fallback.
                                if (bReadOK) {
                                    cmd = nSettingServerCommand;
                                    int nRtn = Functions.BytesToInt(cmd, 0);
                                    int nResultSuccess = Functions.BytesToInt(cmd, 4);
                                    int nFailReason = Functions.BytesToInt(cmd, 8);
                                    LogUtils.d("DeviceRecordSettingEX", "setRecordSettingServerEX: cmd=" + nRtn + ", "
                                            + nResultSuccess + ", " + nFailReason);
                                    // On a 414 reply with outcome 1001, the result object echoes
                                    // the requested values rather than values read back from the
                                    // device.
                                    if (nRtn == 414) {
                                        Functions.changeMRParam(nDevID, false);
                                        if (nResultSuccess == 1001) {
                                            info.setnResult(256);
                                            info.setnFullRecordOP(nFullRecordOP);
                                            info.setbAutoRecord(bAutoRecord);
                                            info.setbAlarmRecord(bAlarmRecord);
                                            info.setnFrameSize(nFrameSize);
                                            info.setnAudioEnable(nAudioEnable);
                                            info.setAudioEnable(nAudioEnable == 1000);
                                            info.setRetrenchRecordEnable(retrenchRecordEnable);
                                            info.setRetrenchTime(retrenchTime);
                                            info.setFrameRate(frameRate);
                                        } else {
                                            // Same reason mapping as the direct get path,
                                            // including -11 and -12 to -276. Unmapped reasons keep
                                            // -257 and trigger the fallback.
                                            switch (nFailReason) {
                                                case -12:
                                                case -11:
                                                    info.setnResult(-276);
                                                    break;
                                                case 1011:
                                                    info.setnResult(-260);
                                                    break;
                                                case 1012:
                                                    info.setnResult(-261);
                                                    break;
                                                case 1013:
                                                    info.setnResult(-259);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                                // Runs whether or not a reply was read, so the socket is closed
                                // after a timeout as well.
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
                    info = null;
                }
                // A timeout, an unrecognised reply or an unmapped failure reason on the direct
                // path leaves -257. In that case the same settings are sent a second time over the
                // other connection, with a fresh result object.
                if (info == null || info.getnResult() == -257) {
                    String strDomain = device.getStrDomain();
                    int nPort = device.getnPort();
                    String strUserName = device.getStrUsername();
                    int nDevID = device.getnDevID();
                    System.out.println("MR set server IP EX:Port: ");
                    info = new RecordConfigInfo();
                    info.setnResult(-257);
                    Socket socket = Functions.connectToMRServer(null, 0, 8000, nDevID);
                    if (socket != null) {
                        boolean bSuccess = true;
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        try {
                            if (!socket.isConnected()) {
                                bSuccess = false;
                            } else {
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();
                            }
                        } catch (IOException e) {
                            bSuccess = false;
                        }
                        if (bSuccess) {
                            byte[] cmd = nSettingMRCommand;
                            Arrays.fill(cmd, (byte) 0x00);
                            // The 114 frame reuses the header and credential layout of the get MR
                            // request: OS type at 4, domain from 8, port at 58, username from 62,
                            // then the fixed bytes, random string and first encrypted bytes from
                            // 94 to 125.
                            Functions.IntToBytes(114, cmd, 0);
                            Functions.IntToBytes(Defines.OS_PHONE_TYPE, cmd, 4);
                            if (strDomain != null) {
                                System.arraycopy(strDomain.getBytes(), 0, cmd, 8, strDomain.getBytes().length);
                            }
                            Functions.IntToBytes(nPort, cmd, 58);
                            if (strUserName != null) {
                                System.arraycopy(strUserName.getBytes(), 0, cmd, 62, strUserName.getBytes().length);
                            }
                            byte[] md5 = new byte[112];
                            Arrays.fill(md5, (byte) 0x00);
                            Arrays.fill(md5, (byte) 0x00);
                            if (strPwd != null) {
                                cmd[94] = 0x7f;
                                cmd[95] = 0x6f;
                                cmd[96] = 0x5f;
                                cmd[97] = 0x64;
                                String strRandom = Functions.getCharAndNumr(16);
                                System.arraycopy(strRandom.getBytes(), 0, cmd, 98, strRandom.getBytes().length);
                                try {
                                    // The double encryption is the same as in getRecordConfig:
                                    // first with LoginHelper.sRandomKey, then with the random
                                    // string. If it throws, md5 stays a 112-byte zero array.
                                    md5 = Functions.encrypt(Functions.encrypt(strPwd.getBytes(),
                                            LoginHelper.sRandomKey.getBytes()), strRandom.getBytes());
                                    System.arraycopy(md5, 0, cmd, 114, 12);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The settings start at 126, where the get request puts the device id.
                            // Here the switches are at 126 and 130, the policy at 134, the device
                            // id at 138 and the frame size and audio shorts at 142 and 144.
                            if (bAutoRecord)
                                Functions.IntToBytes(1100L, nSettingMRCommand, 126);
                            else
                                Functions.IntToBytes(1200L, nSettingMRCommand, 126);
                            if (bAlarmRecord)
                                Functions.IntToBytes(1100L, nSettingMRCommand, 130);
                            else
                                Functions.IntToBytes(1200L, nSettingMRCommand, 130);
                            Functions.IntToBytes(nFullRecordOP, nSettingMRCommand, 134);
                            Functions.IntToBytes(nDevID, nSettingMRCommand, 138);
                            Functions.ShortToBytes((short) nFrameSize, nSettingMRCommand, 142);
                            Functions.ShortToBytes((short) nAudioEnable, nSettingMRCommand, 144);
                            // The encrypted tail starts at 146. With the 112-byte zero array it is
                            // 100 bytes, filling 146 to 245, which ends just before the low-frame
                            // byte at 246.
                            System.arraycopy(md5, 12, nSettingMRCommand, 146, md5.length - 12);

                            // The low-frame switch is at 246 and its duration short at 247 to 248.
                            // The frame rate is sent as a single byte at 249, while the direct
                            // frame uses a four-byte int, so 25 arrives unchanged but 300 arrives
                            // as 44.
                            nSettingMRCommand[246] = (byte) retrenchRecordEnable;
                            Functions.ShortToBytes((short) retrenchTime, nSettingMRCommand, 247);
                            LogUtils.d("DeviceRecordSettingEX", "setRecordSettingMRServerEX frameRate = " + frameRate);
                            nSettingMRCommand[249] = (byte) frameRate;
                            try {
                                // 256 bytes are sent, which covers every field up to offset 249.
                                outputStream.write(nSettingMRCommand, 0, 256);
                                outputStream.flush();
                            } catch (IOException e) {
                                bSuccess = false;
                            }
                            if (!bSuccess) {
                                if (outputStream != null)
                                    try {
                                        outputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                try {
                                    socket.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (bSuccess) {
                                Arrays.fill(nSettingMRCommand, (byte) 0x00);
                                boolean bReadOK = false;
                                // The loop waits for a 412-byte reply even though the request was
                                // 256 bytes. It exits after the first check that finds data, and
                                // bReadOK records whether that read completed.
                                for (int k = 0; k < 5; k++) {
                                    try {
                                        int n = inputStream.available();
                                        if (n < 412) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            continue;
                                        }
                                        inputStream.read(nSettingMRCommand, 0, 412);
                                        bReadOK = true;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        bReadOK = false;
                                    }
                                    break;
                                }
                                LogUtils.d("DeviceRecordSettingEX", "setRecordSettingMRServerEX: bReadOK=" + bReadOK);
                                if (bReadOK) {
                                    int n = Functions.BytesToInt(nSettingMRCommand, 0);
                                    int nResult = Functions.BytesToInt(nSettingMRCommand, 4);
                                    int nFailReason = Functions.BytesToInt(nSettingMRCommand, 8);
                                    LogUtils.d("DeviceRecordSettingEX", "setRecordSettingMRServerEX: cmd=" + n + ", " + nResult + ", " + nFailReason);
                                    // Only a 214 reply is accepted. Unlike getRecordConfig's MR
                                    // path, false is passed to changeMRParam here.
                                    if (n == 214) {
                                        Functions.changeMRParam(nDevID, false);
                                        if (nResult == 1001) {
                                            info.setnResult(256);
                                            info.setnFullRecordOP(nFullRecordOP);
                                            info.setbAutoRecord(bAutoRecord);
                                            info.setbAlarmRecord(bAlarmRecord);
                                            info.setnFrameSize(nFrameSize);
                                            info.setnAudioEnable(nAudioEnable);
                                            info.setAudioEnable(nAudioEnable == 1000);
                                            info.setRetrenchRecordEnable(retrenchRecordEnable);
                                            info.setRetrenchTime(retrenchTime);
                                            info.setFrameRate(frameRate);
                                        } else {
                                            // No case for -11 or -12 here, so those reasons are
                                            // returned as -257.
                                            switch (nFailReason) {
                                                case 1011:
                                                    info.setnResult(-260);
                                                    break;
                                                case 1012:
                                                    info.setnResult(-261);
                                                    break;
                                                case 1013:
                                                    info.setnResult(-259);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                                // Closes resources after the read attempt or the five timed-out
                                // checks.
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
                }
            } else {            //老版本，通过mr远程查找server从而接入
                // The old-version direct set sends request 114 with plain credentials and expects
                // 214. It does not carry the low-frame or frame-rate values.
                if (Functions.isIpAddress(device.getStrIP())) {
                    String strIP = device.getStrIP();
                    int nPort = device.getnPort();
                    String strUserName = device.getStrUsername();
                    int nDevID = device.getnDevID();
                    byte[] cmd = nSettingMRCommand;
                    info = new RecordConfigInfo();
                    info.setnResult(-257);
                    Socket socket = Functions.connectToServer(strIP, nPort, 2000);
                    if (socket != null) {
                        boolean bSuccess = true;
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        try {
                            if (!socket.isConnected()) {
                                bSuccess = false;
                            } else {
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();
                            }
                        } catch (IOException e) {
                            bSuccess = false;
                        }
                        if (bSuccess) {
                            Arrays.fill(cmd, (byte) 0x00);
                            Functions.IntToBytes(114, cmd, 0);

                            // Same credential regions as the old get request: username from 4 and
                            // password from 36, 32 bytes each. The settings follow from 68: the
                            // timed and alarm switches at 68 and 72, the policy at 76, the device
                            // id at 80 and the frame size and audio shorts at 84 and 86.
                            System.arraycopy(strUserName.getBytes(), 0, cmd, 4, strUserName.getBytes().length);
                            System.arraycopy(strPwd.getBytes(), 0, cmd, 36, strPwd.getBytes().length);
                            if (bAutoRecord)
                                Functions.IntToBytes(1100L, cmd, 68);
                            else
                                Functions.IntToBytes(1200L, cmd, 68);
                            if (bAlarmRecord)
                                Functions.IntToBytes(1100L, cmd, 72);
                            else
                                Functions.IntToBytes(1200L, cmd, 72);
                            Functions.IntToBytes(nFullRecordOP, cmd, 76);
                            Functions.IntToBytes(nDevID, cmd, 80);
                            Functions.ShortToBytes((short) nFrameSize, cmd, 84);
                            Functions.ShortToBytes((short) nAudioEnable, cmd, 86);
                            try {
                                // The full 412 bytes are sent, as in the old get request.
                                outputStream.write(cmd, 0, 412);
                                outputStream.flush();
                            } catch (IOException e) {
                                bSuccess = false;
                            }
                            if (!bSuccess) {
                                if (outputStream != null)
                                    try {
                                        outputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                if (inputStream != null)
                                    try {
                                        inputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                try {
                                    socket.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (bSuccess) {
                                Arrays.fill(cmd, (byte) 0x00);
                                for (int i = 0; i < 5; i++) {
                                    try {
                                        int nAvailableCount = inputStream.available();
                                        if (nAvailableCount < 412) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            continue;
                                        }
                                        // Decoding happens inside the try, so an IOException from
                                        // read skips parsing and leaves -257, which triggers the
                                        // MR fallback below.
                                        cmd = nSettingMRCommand;
                                        inputStream.read(cmd, 0, 412);
                                        int nRtn = Functions.BytesToInt(cmd, 0);
                                        int nResultSuccess = Functions.BytesToInt(cmd, 4);
                                        int nFailReason = Functions.BytesToInt(cmd, 8);
                                        if (nRtn == 214) {
                                            Functions.changeMRParam(nDevID, false);
                                            if (nResultSuccess == 1001) {
                                                // The old-version result echoes only the six basic
                                                // settings; the low-frame and frame-rate fields of
                                                // info are left unset.
                                                info.setnResult(256);
                                                info.setnFullRecordOP(nFullRecordOP);
                                                info.setbAutoRecord(bAutoRecord);
                                                info.setbAlarmRecord(bAlarmRecord);
                                                info.setnFrameSize(nFrameSize);
                                                info.setnAudioEnable(nAudioEnable);
                                                info.setAudioEnable(nAudioEnable == 1000);
                                            } else {
                                                switch (nFailReason) {
                                                    case 1011:
                                                        info.setnResult(-260);
                                                        break;
                                                    case 1012:
                                                        info.setnResult(-261);
                                                        break;
                                                    case 1013:
                                                        info.setnResult(-259);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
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
                    info = null;
                }
                // The old-version fallback sends the same settings over connectToMRServer, using
                // the plain password format.
                if (info == null || info.getnResult() == -257) {
                    String strDomain = device.getStrDomain();
                    int nPort = device.getnPort();
                    String strUserName = device.getStrUsername();
                    int nDevID = device.getnDevID();

                    info = new RecordConfigInfo();
                    info.setnResult(-257);
                    int[] nOutParams = new int[0];
                    // This call uses the five-argument form of connectToMRServer, passing an empty
                    // int array after the device id.
                    Socket socket = Functions.connectToMRServer(null, 0, 8000, nDevID, nOutParams);
                    if (socket != null) {
                        boolean bSuccess = true;
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        try {
                            if (!socket.isConnected()) {
                                bSuccess = false;
                            } else {
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();
                            }
                        } catch (IOException e) {
                            bSuccess = false;
                        }
                        if (bSuccess) {
                            byte[] cmd = nSettingMRCommand;
                            Arrays.fill(cmd, (byte) 0x00);
                            Functions.IntToBytes(114, cmd, 0);
                            Functions.IntToBytes(Defines.OS_PHONE_TYPE, cmd, 4);
                            if (strDomain != null) {
                                System.arraycopy(strDomain.getBytes(), 0, cmd, 8, strDomain.getBytes().length);
                            }
                            Functions.IntToBytes(nPort, cmd, 58);
                            if (strUserName != null) {
                                System.arraycopy(strUserName.getBytes(), 0, cmd, 62, strUserName.getBytes().length);
                            }
                            // The password goes into the area from 94 as plain bytes. The setting
                            // fields then use the same offsets as the new-version MR set frame
                            // (126 to 145), without an encrypted tail or low-frame fields.
                            if (strPwd != null)
                                System.arraycopy(strPwd.getBytes(), 0, cmd, 94, strPwd.getBytes().length);
                            if (bAutoRecord)
                                Functions.IntToBytes(1100L, cmd, 126);
                            else
                                Functions.IntToBytes(1200L, cmd, 126);
                            if (bAlarmRecord)
                                Functions.IntToBytes(1100L, cmd, 130);
                            else
                                Functions.IntToBytes(1200L, cmd, 130);
                            Functions.IntToBytes(nFullRecordOP, cmd, 134);
                            Functions.IntToBytes(nDevID, cmd, 138);
                            Functions.ShortToBytes((short) nFrameSize, cmd, 142);
                            Functions.ShortToBytes((short) nAudioEnable, cmd, 144);
                            try {
                                outputStream.write(cmd, 0, 256);
                                outputStream.flush();
                            } catch (IOException e) {
                                bSuccess = false;
                            }
                            if (!bSuccess) {
                                if (outputStream != null)
                                    try {
                                        outputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                if (inputStream != null)
                                    try {
                                        inputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                try {
                                    socket.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (bSuccess) {
                                Arrays.fill(cmd, (byte) 0x00);
                                // Same single-reply polling as the old direct set: up to five
                                // one-second waits for 412 bytes, then one read, parsed inside the
                                // try.
                                for (int i = 0; i < 5; i++) {
                                    try {
                                        int nAvailableCount = inputStream.available();
                                        if (nAvailableCount < 412) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            continue;
                                        }
                                        cmd = nSettingMRCommand;
                                        inputStream.read(cmd, 0, 412);
                                        int nRtn = Functions.BytesToInt(cmd, 0);
                                        int nResultSuccess = Functions.BytesToInt(cmd, 4);
                                        int nFailReason = Functions.BytesToInt(cmd, 8);
                                        if (nRtn == 214) {
                                            // Every set path that accepts a 214 reply passes false
                                            // to changeMRParam, including this one over
                                            // connectToMRServer.
                                            Functions.changeMRParam(nDevID, false);
                                            if (nResultSuccess == 1001) {
                                                info.setnResult(256);
                                                info.setnFullRecordOP(nFullRecordOP);
                                                info.setbAutoRecord(bAutoRecord);
                                                info.setbAlarmRecord(bAlarmRecord);
                                                info.setnFrameSize(nFrameSize);
                                                info.setnAudioEnable(nAudioEnable);
                                                info.setAudioEnable(nAudioEnable == 1000);
                                            } else {
                                                switch (nFailReason) {
                                                    case 1011:
                                                        info.setnResult(-260);
                                                        break;
                                                    case 1012:
                                                        info.setnResult(-261);
                                                        break;
                                                    case 1013:
                                                        info.setnResult(-259);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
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


                }

            }
            // The old-socket branch reaches this return with a non-null info. Nulls from this
            // branch come only from the guard for a missing loginHandle; the newer-platform branch
            // has already returned.
            return info;
        }
    }
}
