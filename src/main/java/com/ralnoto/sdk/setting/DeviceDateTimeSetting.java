/*
 * Reads and writes a device's date, time and time-zone settings by exchanging fixed-layout binary
 * packets over TCP sockets that live for a single exchange. Each of the three public entry points
 * checks the DeviceInfo and compares handle.getVersion() with Functions.SETTING_VERSION to choose
 * a login-handle or a username-and-password packet form. It then tries the device IP directly when
 * that IP is a valid address, and falls back to a socket from Functions.connectToMRServer when the
 * direct attempt is skipped or still reports -257. Every private helper opens its own socket,
 * fills the 256-byte or the 412-byte static buffer with a request, writes it, polls up to five
 * times one second apart for a fixed-length reply, parses that reply into a new DateTimeConfigInfo
 * and closes everything. Both buffers are shared by all helpers and all calls, and the public
 * methods are static synchronized, so calls through them use the buffers one at a time.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.format.IntStringConcat;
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
 * 设置设备日期时间
 */
public class DeviceDateTimeSetting {

    /**
     * 小数据包缓冲区（256字节）
     */
    public static final byte[] smallPacketBuffer = new byte[256];

    /**
     * 大数据包缓冲区（412字节）
     */
    public static final byte[] largePacketBuffer = new byte[412];

    /**
     * 获取设备日期时间配置
     * @param device 设备信息
     * @param handle 登录句柄
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    public static synchronized DateTimeConfigInfo getDateTimeConfig(DeviceInfo device, LoginHandle handle) {
        // A null device, or a device ID or port that is not positive, returns null rather than a
        // result object, so callers must handle both null and failure codes. The handle is not
        // checked here but is dereferenced below, so callers must pass a non-null one.
        if (device == null || device.getnDevID() <= 0 || device.getnPort() <= 0) {
            return null;
        }

        // 转换设备密码
        String devicePassword = GlobalDefines.changeDevPwd(device.getStrPassword());

        // 检查用户名是否有效
        if (device.getStrUsername() == null || device.getStrUsername().length() <= 0) {
            // A null or empty username returns a fresh result carrying RESULT_CODE_FAIL_USER_NULL
            // and opens no socket. The password conversion above has already run by this point.
            DateTimeConfigInfo invalidInfo = new DateTimeConfigInfo();
            invalidInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return invalidInfo;
        }

        // 根据版本选择不同的获取方式
        if (handle.getVersion() >= Functions.SETTING_VERSION) {
            // 新版本使用登录句柄获取
            DateTimeConfigInfo dateTimeInfo = null;
            
            // 首先尝试直接连接设备IP
            if (Functions.isIpAddress(device.getStrIP())) {
                // The direct attempt with the login handle is made only when the stored IP passes
                // Functions.isIpAddress. Otherwise dateTimeInfo stays null and control goes
                // straight to the relay attempt.
                dateTimeInfo = getDateTimeInfo(device.getStrIP(), device.getnPort(), handle.getlHandle(),
                                device.getnDevID());
            }
            
            // 如果IP连接失败，尝试通过域名和MR服务器连接
            if (dateTimeInfo == null || dateTimeInfo.getnResult() == -257) {
                // The fallback runs when the direct attempt was skipped (null) or left its
                // starting value -257. That covers no socket, a failed write, a five-second
                // timeout and a reply of an unexpected type. A mapped error such as -260 is
                // returned without trying the relay. This branch passes true, so the relay request
                // carries the encrypted password form.
                dateTimeInfo = getDateTimeInfo(device.getStrDomain(), device.getnPort(), devicePassword, 
                                device.getnDevID(), device.getStrUsername(), true);
            }
            // This is never null on this path, because every helper returns the object it created,
            // even after a failed connection.
            return dateTimeInfo;
        } else {
            // 旧版本使用用户名和密码获取
            DateTimeConfigInfo dateTimeInfo = null;
            
            // 首先尝试直接连接设备IP
            if (Functions.isIpAddress(device.getStrIP())) {
                // Devices below SETTING_VERSION get the username and the converted password inside
                // the packet instead of a login handle.
                dateTimeInfo = getDateTimeInfo(device.getStrIP(), device.getnPort(), device.getStrUsername(),
                                devicePassword, device.getnDevID());
            }
            
            // 如果IP连接失败，尝试通过域名和MR服务器连接
            if (dateTimeInfo == null || dateTimeInfo.getnResult() == -257) {
                // This relay fallback has encryption off, so the converted password bytes are
                // placed in the packet unchanged.
                dateTimeInfo = getDateTimeInfo(device.getStrDomain(), device.getnPort(), devicePassword,
                                device.getnDevID(), device.getStrUsername(), false);
            }
            return dateTimeInfo;
        }
    }

    /**
     * 设置设备日期时间配置
     * @param device 设备信息
     * @param strTime 时间字符串
     * @param nTimeType 时间类型
     * @param isTimeZoneEnable 是否启用时区
     * @param nTimeZoneIndex 时区索引
     * @param handle 登录句柄
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    public static synchronized DateTimeConfigInfo setDateTimeConfig(DeviceInfo device, String strTime, int nTimeType,
                                                     boolean isTimeZoneEnable, int nTimeZoneIndex, LoginHandle handle) {
        // Every argument is logged before validation, including the DeviceInfo through its
        // toString.
        LogUtils.d("DeviceDateTimeSetting", "setDateTimeConfig() called with: device = [" + device + "], strTime = [" + strTime + "], nTimeType = [" + nTimeType + "], isTimeZoneEnable = [" + isTimeZoneEnable + "], nTimeZoneIndex = [" + nTimeZoneIndex + "], loginHandle = [" + handle + "]");
        
        // These are the same device checks as in the getter. They return null before strTime is
        // touched, so a null strTime with an invalid device does not throw.
        if (device == null || device.getnDevID() <= 0 || device.getnPort() <= 0) {
            return null;
        }

        // 转换设备密码
        String devicePassword = GlobalDefines.changeDevPwd(device.getStrPassword());
        
        // 处理时间格式：确保月份和日期为两位数格式
        String[] timeString = strTime.split(" ");
        // strTime must look like a date and a time separated by a space, with a date of three
        // '-'-separated parts. A null string, a missing space, missing date parts or non-numeric
        // month or day throw NullPointerException, ArrayIndexOutOfBoundsException or
        // NumberFormatException out of this method, because nothing here catches them. This
        // parsing happens before the username check.
        String[] dateString = timeString[0].split("-");
        // parseInt reads "3" and "03" alike as 3, so both spellings reach the padding check below.
        // The year part is never parsed and passes through as written.
        int monthValue = Integer.parseInt(dateString[1]);
        int dayValue = Integer.parseInt(dateString[2]);
        
        // Only values below 10 are rebuilt through IntStringConcat.concatIntString. A month of 12
        // keeps its original text, so "2024-12-5 08:00:00" has only its day part changed.
        if (monthValue < 10) {
            dateString[1] = IntStringConcat.concatIntString(monthValue, "0");
        }
        
        // The day follows the same rule. A day written "05" is parsed to 5 and rebuilt, while "25"
        // is left exactly as given.
        if (dayValue < 10) {
            dateString[2] = IntStringConcat.concatIntString(dayValue, "0");
        }
        
        // Only the first two space-separated parts survive. Anything after a second space, and any
        // date part past the third, is dropped from the string that is sent.
        strTime = dateString[0] + "-" + dateString[1] + "-" + dateString[2] + " " + timeString[1];

        // 检查用户名是否有效
        if (device.getStrUsername() == null || device.getStrUsername().length() <= 0) {
            // This check comes after the time reformat, so a malformed time throws even when the
            // username is empty.
            DateTimeConfigInfo invalidInfo = new DateTimeConfigInfo();
            invalidInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return invalidInfo;
        }

        // 根据版本选择不同的设置方式
        if (handle.getVersion() >= Functions.SETTING_VERSION) {
            // 新版本使用登录句柄设置
            DateTimeConfigInfo dateTimeInfo = null;
            
            // 首先尝试直接连接设备IP
            if (Functions.isIpAddress(device.getStrIP())) {
                // This is the handle-based direct set. Its overload takes strTime before nTimeType
                // and deviceID last, while the relay overload puts deviceID before nTimeType and
                // ends with a boolean. Java picks among them purely by parameter types, so
                // arguments of the same type placed in the wrong order still compile.
                dateTimeInfo = setDateTimeInfo(device.getStrIP(), device.getnPort(), handle.getlHandle(),
                        strTime, nTimeType, isTimeZoneEnable, nTimeZoneIndex, device.getnDevID());
            }
            
            // 如果IP连接失败，尝试通过域名和MR服务器连接
            if (dateTimeInfo == null || dateTimeInfo.getnResult() == -257) {
                // The relay fallback follows the same null-or--257 rule as the getter, with
                // encryption on for handle versions at or above SETTING_VERSION.
                dateTimeInfo = setDateTimeInfo(device.getStrDomain(), device.getnPort(), device.getStrUsername(),
                        devicePassword, device.getnDevID(), nTimeType, isTimeZoneEnable, nTimeZoneIndex, strTime,
                        true);
            }
            return dateTimeInfo;
        } else {
            // 旧版本使用用户名和密码设置
            DateTimeConfigInfo dateTimeInfo = null;
            
            // 首先尝试直接连接设备IP
            if (Functions.isIpAddress(device.getStrIP())) {
                // This is the older direct set, with username and password in the packet. In this
                // overload nTimeType comes before deviceID, the reverse of the relay overload.
                dateTimeInfo = setDateTimeInfo(device.getStrIP(), device.getnPort(), device.getStrUsername(),
                        devicePassword, nTimeType, isTimeZoneEnable, nTimeZoneIndex, device.getnDevID(),
                        strTime);
            }
            
            // 如果IP连接失败，尝试通过域名和MR服务器连接
            if (dateTimeInfo == null || dateTimeInfo.getnResult() == -257) {
                // The relay fallback here has encryption off, so the converted password bytes are
                // copied into the packet as they are.
                dateTimeInfo = setDateTimeInfo(device.getStrDomain(), device.getnPort(), device.getStrUsername(),
                        devicePassword, device.getnDevID(), nTimeType, isTimeZoneEnable, nTimeZoneIndex, strTime,
                        false);
            }
            return dateTimeInfo;
        }
    }

    /**
     * 设置设备日期时间配置（带时区偏移）
     * @param device 设备信息
     * @param strTime 时间字符串
     * @param nTimeType 时间类型
     * @param isTimeZoneEnable 是否启用时区
     * @param nTimeZoneIndex 时区索引
     * @param handle 登录句柄
     * @param nTimeOffset 时区偏移
     * @param timeFormat 时间格式
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    public static synchronized DateTimeConfigInfo setDateTimeConfigWithOffset(DeviceInfo device, String strTime, int nTimeType,
                                                               boolean isTimeZoneEnable, int nTimeZoneIndex,
                                                               LoginHandle handle, int nTimeOffset, int timeFormat) {
        // Every argument is logged before validation, including the offset and format values.
        LogUtils.d("DeviceDateTimeSetting", "setDateTimeConfigWithOffset() called with: device = [" + device + "], strTime = [" + strTime + "], nTimeType = [" + nTimeType + "], isTimeZoneEnable = [" + isTimeZoneEnable + "], nTimeZoneIndex = [" + nTimeZoneIndex + "], loginHandle = [" + handle + "], nTimeOffset = [" + nTimeOffset + "], timeFormat = [" + timeFormat + "]");
        
        // Unlike setDateTimeConfig, this method neither splits nor pads strTime, so the string is
        // forwarded exactly as the caller built it.
        if (device == null || device.getnDevID() <= 0 || device.getnPort() <= 0) {
            return null;
        }

        String devicePassword = GlobalDefines.changeDevPwd(device.getStrPassword());
        
        // 检查用户名是否有效
        if (device.getStrUsername() == null || device.getStrUsername().length() <= 0) {
            // This returns the username failure code without touching the network, just as the
            // other two entry points do.
            DateTimeConfigInfo invalidInfo = new DateTimeConfigInfo();
            invalidInfo.setnResult(ResultCode.RESULT_CODE_FAIL_USER_NULL);
            return invalidInfo;
        }
        
        // 根据版本选择不同的设置方式
        if (handle.getVersion() >= Functions.SETTING_VERSION) {
            // 新版本使用登录句柄设置
            DateTimeConfigInfo dateTimeInfo = null;
            
            // 首先尝试直接连接设备IP
            if (Functions.isIpAddress(device.getStrIP())) {
                // This handle-based direct set also carries nTimeOffset and timeFormat. The two
                // trailing ints select the ten-parameter overload over the eight-parameter one.
                dateTimeInfo = setDateTimeInfo(device.getStrIP(), device.getnPort(), handle.getlHandle(),
                        strTime, nTimeType, isTimeZoneEnable, nTimeZoneIndex, device.getnDevID(),
                        nTimeOffset, timeFormat);
            }
            
            // 如果IP连接失败，尝试通过域名和MR服务器连接
            if (dateTimeInfo == null || dateTimeInfo.getnResult() == -257) {
                // This relay fallback carries offset and format with encryption on. It runs only
                // on null or -257 from the direct attempt.
                dateTimeInfo = setDateTimeInfo(device.getStrDomain(), device.getnPort(), device.getStrUsername(),
                        devicePassword, device.getnDevID(), nTimeType, isTimeZoneEnable, nTimeZoneIndex, strTime,
                        nTimeOffset, timeFormat, true);
            }
            return dateTimeInfo;
        } else {
            // 旧版本使用用户名和密码设置
            DateTimeConfigInfo dateTimeInfo = null;
            
            // 首先尝试直接连接设备IP
            if (Functions.isIpAddress(device.getStrIP())) {
                // This older direct set includes the offset. Its eleven parameters distinguish it
                // from the nine-parameter overload that has no offset.
                dateTimeInfo = setDateTimeInfo(device.getStrIP(), device.getnPort(), device.getStrUsername(),
                        devicePassword, nTimeType, isTimeZoneEnable, nTimeZoneIndex, device.getnDevID(),
                        strTime, nTimeOffset, timeFormat);
            }
            
            // 如果IP连接失败，尝试通过域名和MR服务器连接
            if (dateTimeInfo == null || dateTimeInfo.getnResult() == -257) {
                // This relay fallback has encryption off. In this mode offset and format land at
                // different packet positions than with encryption on.
                dateTimeInfo = setDateTimeInfo(device.getStrDomain(), device.getnPort(), device.getStrUsername(),
                        devicePassword, device.getnDevID(), nTimeType, isTimeZoneEnable, nTimeZoneIndex, strTime,
                        nTimeOffset, timeFormat, false);
            }
            return dateTimeInfo;
        }
    }

    /**
     * 通过IP和端口获取设备日期时间信息（使用登录句柄）
     * @param deviceIP 设备IP
     * @param port 端口
     * @param loginHandle 登录句柄
     * @param deviceID 设备ID
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo getDateTimeInfo(String deviceIP, int port, long loginHandle, int deviceID) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        // The result starts at -257, and only a parsed reply changes it. Every early return,
        // timeout or unexpected reply type therefore reports -257, which is the value the public
        // methods test before trying the relay.
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        dateTimeInfo.setnResult(-257);

        // 连接到设备
        socket = Functions.connectToServer(deviceIP, port, 2000);
        // A null socket from connectToServer (timeout argument 2000) ends the attempt at once with
        // -257, and the caller then moves on to the relay.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid;
        try {
            // If isConnected is false or an IOException occurs while getting the streams,
            // streamsValid stays false. The method then skips the whole exchange and returns -257.
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造请求数据包
            Arrays.fill(smallPacketBuffer, (byte) 0);
            // The request is built in the 256-byte buffer: command 315 at 0, device ID at 4, a
            // fixed 1 at byte 8 and the login handle from 9, with zeros elsewhere. The zero fill
            // matters because the buffer is static and shared, so bytes left by an earlier packet
            // would otherwise be sent.
            Functions.IntToBytes(315, smallPacketBuffer, 0); // 命令类型
            Functions.IntToBytes(deviceID, smallPacketBuffer, 4); // 设备ID
            smallPacketBuffer[8] = 1;
            // The long overload of IntToBytes writes the handle starting at offset 9, right after
            // the fixed byte at 8.
            Functions.IntToBytes(loginHandle, smallPacketBuffer, 9); // 登录句柄

            // 发送请求
            boolean writeFailed = false;
            try {
                // The full 256 bytes are sent, zero padding included, so the peer always receives
                // a packet of the same length.
                outputStream.write(smallPacketBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, each stream and the socket is closed in its own try, so one
            // failing close cannot skip the others. The method then returns -257 so the public
            // caller falls back to the relay.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收响应
            Arrays.fill(smallPacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                // Each pass checks available(). With fewer than 256 bytes ready it sleeps one
                // second, so the method waits about five seconds at most. A reply that becomes
                // ready after 2.5 seconds is found on the fourth check, at about 3 seconds. A
                // reply that never arrives leaves -257 after five checks.
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 256) {
                        // One read of 256 bytes goes into the cleared buffer. The loop ends after
                        // this read whatever the message type turns out to be.
                        inputStream.read(smallPacketBuffer, 0, 256); // 读取数据

                        // 解析响应数据
                        int messageType = Functions.BytesToInt(smallPacketBuffer, 0); // 消息类型
                        // Despite its label, this offset-4 value is compared with 1001 below to
                        // choose between the success branch and the error branch.
                        int deviceIDFromResponse = Functions.BytesToInt(smallPacketBuffer, 4); // 设备ID

                        // Only type 415 is parsed. Any other type leaves -257, so the public
                        // method falls back to the relay.
                        if (messageType == 415) { // 获取日期时间回复
                            // changeMRParam(deviceID, false) runs for every 415 reply, success or
                            // error, before the status is tested.
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                // 256 is the success result, the value the direct and relay
                                // helpers all set on a good reply.
                                dateTimeInfo.setnResult(256);
                                // In this reply the time type sits at offset 9 and the time string
                                // at 13, one byte later than in the 412-byte replies.
                                dateTimeInfo.setnTimeType(Functions.BytesToInt(smallPacketBuffer, 9)); // 时间类型

                                // 解析时间字符串
                                int timeStringLength = 0;
                                // The time string is at most 32 bytes and ends at the first zero
                                // byte. "2024-01-05 10:20:30" counts 19 bytes, and a field with no
                                // zero byte yields all 32.
                                for (int j = 0; j < 32; j++) {
                                    if ((char) smallPacketBuffer[j + 13] != '\0') {
                                        timeStringLength++;
                                    } else {
                                        break;
                                    }
                                }

                                byte[] timeBytes = new byte[timeStringLength];
                                Arrays.fill(timeBytes, (byte) 0);
                                // Only the counted bytes are copied, so no trailing zeros reach
                                // the String. The bytes are decoded with the platform default
                                // charset.
                                System.arraycopy(smallPacketBuffer, 13, timeBytes, 0, timeStringLength);
                                dateTimeInfo.setStrTime(new String(timeBytes)); // 时间字符串

                                // 解析时区信息
                                dateTimeInfo.setnTimeZoneIndex(Functions.BytesToInt(smallPacketBuffer, 45)); // 时区索引
                                // Only a byte of exactly 1 means enabled. 0 and every other value
                                // read as disabled.
                                if (smallPacketBuffer[49] == 1) {
                                    dateTimeInfo.setTimeZoneEnable(true); // 时区启用
                                } else {
                                    dateTimeInfo.setTimeZoneEnable(false); // 时区禁用
                                }
                                // The offset is one signed byte widened to int, so it ranges from
                                // -128 to 127. A raw 0xF8 becomes -8.
                                dateTimeInfo.setnTimeOffset(smallPacketBuffer[50]); // 时区偏移
                            } else {
                                // 处理错误码
                                int errorCode = Functions.BytesToInt(smallPacketBuffer, 8);
                                // Error codes are read from offset 8: -11 and -12 both give -276,
                                // 1011 gives -260, 1012 gives -261 and 1013 gives -259. Any other
                                // code keeps -257, which makes the public method retry through the
                                // relay even though the device did answer.
                                switch (errorCode) {
                                    case -12:
                                    case -11:
                                        dateTimeInfo.setnResult(-276);
                                        break;
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any full-size read ends the polling, whether or not the type matched.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            // An interrupt stops the polling and sets the thread's interrupt flag
                            // again, so code further up can still see it. The result is still
                            // -257, because no reply has been read yet.
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from available() or read() ends the polling and leaves the
                    // result as it was.
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                // Closing runs after the loop whatever its outcome. An IOException here is only
                // printed, and the result built so far is still returned.
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is also reached when streamsValid was false, returning -257 with no bytes
        // exchanged.
        return dateTimeInfo;
    }

    /**
     * 通过域名和MR服务器获取设备日期时间信息
     * @param domainName 域名
     * @param port 端口
     * @param devicePassword 设备密码
     * @param deviceID 设备ID
     * @param deviceUsername 设备用户名
     * @param encryptPassword 是否加密发送密码
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo getDateTimeInfo(String domainName, int port, String devicePassword,
                                                     int deviceID, String deviceUsername, boolean encryptPassword) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        // The result starts at -257 here as well. Because this helper is the last attempt, a -257
        // left here is what the application finally receives.
        dateTimeInfo.setnResult(-257);

        // 连接到MR服务器
        socket = Functions.connectToMRServer(null, 0, 5000, deviceID);
        // The relay socket is obtained from deviceID alone, with a null host, port 0 and timeout
        // argument 5000. The device's domain and port travel inside the request packet instead.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid;
        try {
            // As in the direct helpers, a disconnected socket or a failure while getting the
            // streams skips the exchange and returns -257.
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造请求数据包
            Arrays.fill(largePacketBuffer, (byte) 0);
            // The request uses the first 256 bytes of the 412-byte buffer: command 115 at 0,
            // OS_PHONE_TYPE at 4, domain from 8, port at 58, username from 62, password area from
            // 94 and device ID at 126.
            Functions.IntToBytes(115, largePacketBuffer, 0); // 命令类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, largePacketBuffer, 4); // 操作系统类型

            // 设置域名
            if (domainName != null) {
                // The domain has the 50 bytes from 8 to 57 before the port field. Its bytes come
                // from String.getBytes in the platform charset, and a null domain leaves the area
                // zero.
                System.arraycopy(domainName.getBytes(), 0, largePacketBuffer, 8, domainName.getBytes().length);
            }

            // 设置端口
            Functions.IntToBytes(port, largePacketBuffer, 58);

            // 设置用户名
            if (deviceUsername != null) {
                // The username fills bytes 62 to 93, the 32 bytes before the password area at 94.
                // A null username leaves them zero.
                System.arraycopy(deviceUsername.getBytes(), 0, largePacketBuffer, 62, deviceUsername.getBytes().length);
            }

            // The encrypted form places a four-byte marker at 94, a 16-character random string at
            // 98 and the first 12 bytes of the two-stage cipher output at 114. The device ID goes
            // at 126 and the rest of the cipher output from 130, so the device ID sits at 126 in
            // both forms.
            if (encryptPassword) {
                // 设置密码
                byte[] encryptedPassword = new byte[112];
                Arrays.fill(encryptedPassword, (byte) 0);
                // With a null password no marker, random string or cipher bytes are written.
                // encryptedPassword then stays 112 zero bytes, and 100 zero bytes are copied from
                // 130.
                if (devicePassword != null) {
                    // 加密标识
                    largePacketBuffer[94] = (byte) 0x7F;
                    largePacketBuffer[95] = (byte) 0x6F;
                    largePacketBuffer[96] = (byte) 0x5F;
                    largePacketBuffer[97] = (byte) 0x64;

                    // 生成随机字符串
                    String randomString = Functions.getCharAndNumr(16);
                    // Functions.getCharAndNumr(16) supplies the string. It is written at 98 and is
                    // also the key of the second encryption stage, so both uses must come from
                    // this one call.
                    System.arraycopy(randomString.getBytes(), 0, largePacketBuffer, 98, randomString.getBytes().length);

                    // 加密密码
                    try {
                        // The password is first encrypted with LoginHelper.sRandomKey, and that
                        // output is encrypted again with the random string. Only the first 12
                        // bytes go to 114 here; the rest are placed after the device ID.
                        byte[] encryptedStep1 = Functions.encrypt(devicePassword.getBytes(),
                                LoginHelper.sRandomKey.getBytes());
                        encryptedPassword = Functions.encrypt(encryptedStep1, randomString.getBytes());
                        System.arraycopy(encryptedPassword, 0, largePacketBuffer, 114, 12);
                    } catch (Exception e) {
                        // If either encrypt call throws, encryptedPassword keeps its 112 zero
                        // bytes, while the marker and the random string are already in the packet.
                        e.printStackTrace();
                    }
                }

                // 设置设备ID
                Functions.IntToBytes((long) deviceID, largePacketBuffer, 126);

                // 设置加密后的密码
                System.arraycopy(encryptedPassword, 12, largePacketBuffer, 130, encryptedPassword.length - 12);
            } else {
                // 设置密码
                if (devicePassword != null) {
                    // The plain form copies the converted password bytes as they are from 94. The
                    // device ID follows at 126, which leaves 32 bytes for the password.
                    System.arraycopy(devicePassword.getBytes(), 0, largePacketBuffer, 94, devicePassword.getBytes().length);
                }

                // 设置设备ID
                Functions.IntToBytes(deviceID, largePacketBuffer, 126);
            }

            // 发送请求
            boolean writeFailed = false;
            try {
                // Only the first 256 bytes of the 412-byte buffer are written. With a 112-byte
                // cipher output the last request field ends at byte 229, inside that range.
                outputStream.write(largePacketBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, each stream and the socket is closed separately and -257 is
            // returned, which becomes the final result for the public caller.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收响应
            Arrays.fill(largePacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 412) {
                        // Replies on this path are 412 bytes long, so the polling waits until that
                        // many bytes are available.
                        inputStream.read(largePacketBuffer, 0, 412); // 读取数据

                        // 解析响应数据
                        int messageType = Functions.BytesToInt(largePacketBuffer, 0); // 消息类型
                        int deviceIDFromResponse = Functions.BytesToInt(largePacketBuffer, 4); // 设备ID

                        // Only type 215 is parsed. changeMRParam runs for every such reply before
                        // the status at offset 4 is tested against 1001.
                        if (messageType == 215) { // 获取日期时间回复
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                dateTimeInfo.setnResult(256);
                                // The time type is at 8 and the time string starts at 12, one byte
                                // earlier than in the 256-byte handle reply.
                                dateTimeInfo.setnTimeType(Functions.BytesToInt(largePacketBuffer, 8)); // 时间类型

                                // 解析时间字符串
                                int timeStringLength = 0;
                                // This is the same zero-terminated scan, capped at 32 bytes, as in
                                // the handle reply, here starting at 12.
                                for (int j = 0; j < 32; j++) {
                                    if ((char) largePacketBuffer[j + 12] != '\0') {
                                        timeStringLength++;
                                    } else {
                                        break;
                                    }
                                }

                                byte[] timeBytes = new byte[timeStringLength];
                                Arrays.fill(timeBytes, (byte) 0);
                                System.arraycopy(largePacketBuffer, 12, timeBytes, 0, timeStringLength);
                                dateTimeInfo.setStrTime(new String(timeBytes)); // 时间字符串

                                // 解析时区信息
                                dateTimeInfo.setnTimeZoneIndex(Functions.BytesToInt(largePacketBuffer, 44)); // 时区索引
                                // In this layout the enable byte is at 48 and the signed offset
                                // byte at 49. Only a value of exactly 1 counts as enabled.
                                if (largePacketBuffer[48] == 1) {
                                    dateTimeInfo.setTimeZoneEnable(true); // 时区启用
                                } else {
                                    dateTimeInfo.setTimeZoneEnable(false); // 时区禁用
                                }
                                dateTimeInfo.setnTimeOffset(largePacketBuffer[49]); // 时区偏移
                            } else {
                                // 处理错误码
                                int errorCode = Functions.BytesToInt(largePacketBuffer, 8);
                                // This reply maps only 1011, 1012 and 1013. The codes -11 and -12
                                // are not handled and keep -257 like any other code.
                                switch (errorCode) {
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any 412-byte read ends the polling, whether or not the type was 215.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            // The interrupt flag is set again and polling stops, with the result
                            // still -257.
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException ends the polling with the result left as it was.
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                // The streams and the socket are closed whatever the outcome, and close errors are
                // only printed.
                inputStream.close();
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dateTimeInfo;
    }

    /**
     * 通过IP和端口获取设备日期时间信息（使用用户名和密码）
     * @param deviceIP 设备IP
     * @param port 端口
     * @param deviceUsername 设备用户名
     * @param devicePassword 设备密码
     * @param deviceID 设备ID
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo getDateTimeInfo(String deviceIP, int port, String deviceUsername,
                                                     String devicePassword, int deviceID) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        // The result starts at -257. If it is still -257 on return, the public method goes on to
        // the relay attempt.
        dateTimeInfo.setnResult(-257);

        // 连接到设备
        socket = Functions.connectToServer(deviceIP, port, 2000);
        // A null socket from connectToServer (timeout argument 2000) returns -257 at once.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid;
        try {
            // A disconnected socket or a failure while getting the streams skips the exchange and
            // returns -257.
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造请求数据包
            Arrays.fill(largePacketBuffer, (byte) 0);
            // The request is command 115 at 0, username from 4 (32 bytes to 35), password from 36
            // (32 bytes to 67) and device ID at 68, with zeros elsewhere from the fill.
            Functions.IntToBytes(115, largePacketBuffer, 0); // 命令类型
            // Username and password are dereferenced without null checks. The public method has
            // already rejected a null or empty username before calling here.
            System.arraycopy(deviceUsername.getBytes(), 0, largePacketBuffer, 4, deviceUsername.getBytes().length); // 设置用户名
            System.arraycopy(devicePassword.getBytes(), 0, largePacketBuffer, 36, devicePassword.getBytes().length); // 设置密码
            Functions.IntToBytes(deviceID, largePacketBuffer, 68); // 设备ID

            // 发送请求
            boolean writeFailed = false;
            try {
                // All 412 bytes are sent, whereas the relay request sends only 256 of them.
                outputStream.write(largePacketBuffer, 0, 412);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, everything is closed separately and -257 is returned, so the
            // caller tries the relay next.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收响应
            Arrays.fill(largePacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 412) {
                        // The reply layout matches the relay reply: type 215, status at 4, time
                        // type at 8, time string from 12, time-zone index at 44, enable byte at 48
                        // and offset byte at 49.
                        inputStream.read(largePacketBuffer, 0, 412); // 读取数据

                        // 解析响应数据
                        int messageType = Functions.BytesToInt(largePacketBuffer, 0); // 消息类型
                        int deviceIDFromResponse = Functions.BytesToInt(largePacketBuffer, 4); // 设备ID

                        // Only type 215 is parsed. Any other type leaves -257, which sends the
                        // caller on to the relay.
                        if (messageType == 215) { // 获取日期时间回复
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                dateTimeInfo.setnResult(256);
                                dateTimeInfo.setnTimeType(Functions.BytesToInt(largePacketBuffer, 8)); // 时间类型

                                // 解析时间字符串
                                int timeStringLength = 0;
                                for (int j = 0; j < 32; j++) {
                                    if ((char) largePacketBuffer[j + 12] != '\0') {
                                        timeStringLength++;
                                    } else {
                                        break;
                                    }
                                }

                                byte[] timeBytes = new byte[timeStringLength];
                                Arrays.fill(timeBytes, (byte) 0);
                                System.arraycopy(largePacketBuffer, 12, timeBytes, 0, timeStringLength);
                                // The time string is decoded from at most 32 bytes, stopping at
                                // the first zero, in the platform default charset.
                                dateTimeInfo.setStrTime(new String(timeBytes)); // 时间字符串

                                // 解析时区信息
                                dateTimeInfo.setnTimeZoneIndex(Functions.BytesToInt(largePacketBuffer, 44)); // 时区索引
                                if (largePacketBuffer[48] == 1) {
                                    dateTimeInfo.setTimeZoneEnable(true); // 时区启用
                                } else {
                                    dateTimeInfo.setTimeZoneEnable(false); // 时区禁用
                                }
                                // The offset is a single signed byte, so it ranges from -128 to
                                // 127.
                                dateTimeInfo.setnTimeOffset(largePacketBuffer[49]); // 时区偏移
                            } else {
                                // 处理错误码
                                int errorCode = Functions.BytesToInt(largePacketBuffer, 8);
                                // Only 1011, 1012 and 1013 are mapped. Any other error code keeps
                                // -257 and triggers the relay fallback.
                                switch (errorCode) {
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any full-size read ends the polling, matching or not.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            // The interrupt flag is set again and polling stops with -257.
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                // The streams and the socket are closed once the polling ends, and close errors
                // are only printed.
                inputStream.close();
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dateTimeInfo;
    }

    /**
     * 通过域名和MR服务器设置设备日期时间
     * @param domainName 域名
     * @param port 端口
     * @param deviceUsername 设备用户名
     * @param devicePassword 设备密码
     * @param deviceID 设备ID
     * @param nTimeType 时间类型
     * @param isTimeZoneEnable 是否启用时区
     * @param nTimeZoneIndex 时区索引
     * @param strTime 时间字符串
     * @param encryptPassword 是否加密发送密码
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo setDateTimeInfo(String domainName, int port, String deviceUsername,
                                                    String devicePassword, int deviceID, int nTimeType,
                                                    boolean isTimeZoneEnable, int nTimeZoneIndex, String strTime,
                                                    boolean encryptPassword) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        // The result starts at -257. Because this is the fallback, a -257 left here is the final
        // answer to the application.
        dateTimeInfo.setnResult(-257);

        // 连接到MR服务器
        socket = Functions.connectToMRServer(null, 0, 8000, deviceID);
        // The relay set uses timeout argument 8000, compared with 5000 for the relay get. A null
        // socket returns -257.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid = false;
        try {
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造设置数据包
            Arrays.fill(largePacketBuffer, (byte) 0);
            // The first 256 bytes carry command 116 at 0, OS_PHONE_TYPE at 4, domain from 8, port
            // at 58, username from 62 and password area from 94. They also carry time type at 126,
            // time string from 130 to 161, device ID at 162, time-zone index at 166, enable byte
            // at 170 and, in encrypted form, the cipher tail from 171.
            Functions.IntToBytes(116, largePacketBuffer, 0); // 命令类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, largePacketBuffer, 4); // 操作系统类型

            // 设置域名
            if (domainName != null) {
                // A null domain leaves bytes 8 to 57 zero. Otherwise the platform-charset bytes
                // are copied in.
                System.arraycopy(domainName.getBytes(), 0, largePacketBuffer, 8, domainName.getBytes().length);
            }

            // 设置端口
            Functions.IntToBytes(port, largePacketBuffer, 58);

            // 设置用户名
            if (deviceUsername != null) {
                System.arraycopy(deviceUsername.getBytes(), 0, largePacketBuffer, 62, deviceUsername.getBytes().length);
            }

            // 设置密码
            byte[] encryptedPassword = new byte[112];
            // The array is declared before the branch so the tail copy after the time-zone fields
            // can reach it. With encryption off it is never copied.
            Arrays.fill(encryptedPassword, (byte) 0);
            // The encrypted form writes the marker, the random string and the first 12 cipher
            // bytes exactly as the relay getter does. The time type at 126 is written in both
            // branches.
            if (encryptPassword) {
                if (devicePassword != null) {
                    // 加密标识
                    largePacketBuffer[94] = (byte) 0x7F;
                    largePacketBuffer[95] = (byte) 0x6F;
                    largePacketBuffer[96] = (byte) 0x5F;
                    largePacketBuffer[97] = (byte) 0x64;

                    // 生成随机字符串
                    String randomString = Functions.getCharAndNumr(16);
                    System.arraycopy(randomString.getBytes(), 0, largePacketBuffer, 98, randomString.getBytes().length);

                    // 加密密码
                    try {
                        byte[] encryptedStep1 = Functions.encrypt(devicePassword.getBytes(),
                                LoginHelper.sRandomKey.getBytes());
                        // The password is encrypted with LoginHelper.sRandomKey, then again with
                        // the random string sent at 98. If either call throws, the array keeps its
                        // 112 zero bytes.
                        encryptedPassword = Functions.encrypt(encryptedStep1, randomString.getBytes());
                        System.arraycopy(encryptedPassword, 0, largePacketBuffer, 114, 12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 设置时间类型
                Functions.IntToBytes((long) nTimeType, largePacketBuffer, 126);
            } else {
                if (devicePassword != null) {
                    // The plain form copies the converted password bytes as they are from 94,
                    // before the time type at 126.
                    System.arraycopy(devicePassword.getBytes(), 0, largePacketBuffer, 94, devicePassword.getBytes().length);
                }

                // 设置时间类型
                Functions.IntToBytes(nTimeType, largePacketBuffer, 126);
            }

            // 设置时间字符串
            System.arraycopy(strTime.getBytes(), 0, largePacketBuffer, 130, strTime.getBytes().length);

            // 设置设备ID
            Functions.IntToBytes(deviceID, largePacketBuffer, 162);

            // 设置时区信息
            if (isTimeZoneEnable) {
                // With isTimeZoneEnable false the index is never written and stays zero from the
                // fill, whatever nTimeZoneIndex holds.
                Functions.IntToBytes(nTimeZoneIndex, largePacketBuffer, 166); // 时区索引
                largePacketBuffer[170] = 1; // 时区启用
            } else {
                largePacketBuffer[170] = 0; // 时区禁用
            }

            // The cipher tail is copied last, from 171, after the enable byte at 170. The time
            // string above must fit the 32 bytes from 130 to 161, before the device ID at 162.
            if (encryptPassword) {
                // 设置加密密码
                System.arraycopy(encryptedPassword, 12, largePacketBuffer, 171, encryptedPassword.length - 12);
            }

            // 发送设置请求
            boolean writeFailed = false;
            try {
                // Only the first 256 bytes of the buffer are written.
                outputStream.write(largePacketBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, each resource is closed in its own try and -257 is returned.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收设置响应
            Arrays.fill(largePacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 412) {
                        // The reply is 412 bytes and is read only once that many bytes are
                        // available.
                        inputStream.read(largePacketBuffer, 0, 412); // 读取数据

                        int messageType = Functions.BytesToInt(largePacketBuffer, 0); // 消息类型
                        int deviceIDFromResponse = Functions.BytesToInt(largePacketBuffer, 4); // 设备ID
                        // The error code is read before the type test, but it is used only when
                        // the type is 216 and the status is not 1001.
                        int errorCode = Functions.BytesToInt(largePacketBuffer, 8); // 错误码

                        // Only type 216 is accepted. changeMRParam runs first, and then a status
                        // of 1001 at offset 4 gives 256.
                        if (messageType == 216) { // 设置日期时间回复
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                dateTimeInfo.setnResult(256);
                            } else {
                                // 处理错误码
                                switch (errorCode) {
                                    // These are the same three mappings as in the getters. Any
                                    // other code leaves -257.
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any 412-byte read ends the polling, whatever its type.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // The interrupt flag is set again and polling stops with -257.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                // The streams and the socket are closed after the polling, and close errors are
                // only printed.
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
        return dateTimeInfo;
    }

    /**
     * 通过IP和端口设置设备日期时间（使用用户名和密码）
     * @param deviceIP 设备IP
     * @param port 端口
     * @param deviceUsername 设备用户名
     * @param devicePassword 设备密码
     * @param nTimeType 时间类型
     * @param isTimeZoneEnable 是否启用时区
     * @param nTimeZoneIndex 时区索引
     * @param deviceID 设备ID
     * @param strTime 时间字符串
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo setDateTimeInfo(String deviceIP, int port, String deviceUsername,
                                                    String devicePassword, int nTimeType, boolean isTimeZoneEnable,
                                                    int nTimeZoneIndex, int deviceID, String strTime) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        // The result starts at -257, and the public method tries the relay when it comes back
        // unchanged.
        dateTimeInfo.setnResult(-257);

        // 连接到设备
        socket = Functions.connectToServer(deviceIP, port, 2000);
        // A null socket from connectToServer (timeout argument 2000) returns -257.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid = false;
        try {
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造设置数据包
            Arrays.fill(largePacketBuffer, (byte) 0);
            // All 412 bytes carry command 116 at 0, username from 4, password from 36, time type
            // at 68, time string from 72 to 103, device ID at 104, time-zone index at 108 and
            // enable byte at 112.
            Functions.IntToBytes(116, largePacketBuffer, 0); // 命令类型
            // Username and password are dereferenced without null checks. The public method has
            // already rejected a null or empty username.
            System.arraycopy(deviceUsername.getBytes(), 0, largePacketBuffer, 4, deviceUsername.getBytes().length); // 设置用户名
            System.arraycopy(devicePassword.getBytes(), 0, largePacketBuffer, 36, devicePassword.getBytes().length); // 设置密码

            // 设置时间类型
            Functions.IntToBytes(nTimeType, largePacketBuffer, 68);

            // 设置时间字符串
            System.arraycopy(strTime.getBytes(), 0, largePacketBuffer, 72, strTime.getBytes().length);

            // 设置设备ID
            Functions.IntToBytes(deviceID, largePacketBuffer, 104);

            // 设置时区信息
            if (isTimeZoneEnable) {
                Functions.IntToBytes(nTimeZoneIndex, largePacketBuffer, 108); // 时区索引
                largePacketBuffer[112] = 1; // 时区启用
            } else {
                // A disabled time zone leaves the index bytes from 108 zero from the fill.
                largePacketBuffer[112] = 0; // 时区禁用
            }

            // 发送设置请求
            boolean writeFailed = false;
            try {
                // The whole 412-byte buffer is written, zero padding included.
                outputStream.write(largePacketBuffer, 0, 412);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, everything is closed and -257 is returned so the caller falls
            // back to the relay.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收设置响应
            Arrays.fill(largePacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 412) {
                        // The reply is 412 bytes and must have type 216 to be parsed.
                        inputStream.read(largePacketBuffer, 0, 412); // 读取数据

                        int messageType = Functions.BytesToInt(largePacketBuffer, 0); // 消息类型
                        int deviceIDFromResponse = Functions.BytesToInt(largePacketBuffer, 4); // 设备ID
                        // The error code is read here but used only when the type is 216 and the
                        // status is not 1001.
                        int errorCode = Functions.BytesToInt(largePacketBuffer, 8); // 错误码

                        if (messageType == 216) { // 设置日期时间回复
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                dateTimeInfo.setnResult(256);
                            } else {
                                // 处理错误码
                                switch (errorCode) {
                                    // Only 1011, 1012 and 1013 are mapped. Any other code keeps
                                    // -257 and triggers the relay.
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any full-size read ends the polling.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // The interrupt flag is set again and polling stops with the result
                            // still -257.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                // The streams and the socket are closed after the polling, and close errors are
                // only printed.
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
        return dateTimeInfo;
    }

    /**
     * 通过IP和端口设置设备日期时间（使用登录句柄）
     * @param deviceIP 设备IP
     * @param port 端口
     * @param loginHandle 登录句柄
     * @param strTime 时间字符串
     * @param nTimeType 时间类型
     * @param isTimeZoneEnable 是否启用时区
     * @param nTimeZoneIndex 时区索引
     * @param deviceID 设备ID
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo setDateTimeInfo(String deviceIP, int port, long loginHandle, String strTime,
                                                    int nTimeType, boolean isTimeZoneEnable, int nTimeZoneIndex,
                                                    int deviceID) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        // The result starts at -257, the value that makes the public method try the relay.
        dateTimeInfo.setnResult(-257);

        // 连接到设备
        socket = Functions.connectToServer(deviceIP, port, 2000);
        // A null socket from connectToServer (timeout argument 2000) returns -257 immediately.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid;
        try {
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造设置数据包
            Arrays.fill(smallPacketBuffer, (byte) 0);
            // The 256-byte buffer carries command 316 at 0, device ID at 4, a fixed 1 at byte 8,
            // the login handle from 9, time type at 13, time string from 17 to 48, time-zone index
            // at 49 and enable byte at 53.
            Functions.IntToBytes(316, smallPacketBuffer, 0); // 命令类型
            Functions.IntToBytes(deviceID, smallPacketBuffer, 4); // 设备ID
            smallPacketBuffer[8] = 1;
            Functions.IntToBytes(loginHandle, smallPacketBuffer, 9); // 登录句柄

            // 设置时间类型
            Functions.IntToBytes(nTimeType, smallPacketBuffer, 13);

            // 设置时间字符串
            System.arraycopy(strTime.getBytes(), 0, smallPacketBuffer, 17, strTime.getBytes().length);

            // 设置时区信息
            if (isTimeZoneEnable) {
                Functions.IntToBytes(nTimeZoneIndex, smallPacketBuffer, 49); // 时区索引
                smallPacketBuffer[53] = 1; // 时区启用
            } else {
                // A disabled time zone leaves the index bytes from 49 zero from the fill.
                smallPacketBuffer[53] = 0; // 时区禁用
            }

            // 发送设置请求
            boolean writeFailed = false;
            try {
                // The whole 256-byte buffer is written.
                outputStream.write(smallPacketBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, each resource is closed separately and -257 is returned.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收设置响应
            Arrays.fill(smallPacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 32) {
                        // This reply is only 32 bytes, so polling needs just 32 available bytes.
                        // The rest of the buffer stays zero from the fill.
                        inputStream.read(smallPacketBuffer, 0, 32); // 读取数据

                        int messageType = Functions.BytesToInt(smallPacketBuffer, 0); // 消息类型
                        int deviceIDFromResponse = Functions.BytesToInt(smallPacketBuffer, 4); // 设备ID
                        int errorCode = Functions.BytesToInt(smallPacketBuffer, 8); // 错误码

                        // Only type 416 is accepted. changeMRParam runs for any such reply before
                        // the status at 4 is tested against 1001.
                        if (messageType == 416) { // 设置日期时间回复
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                dateTimeInfo.setnResult(256);
                            } else {
                                // 处理错误码
                                switch (errorCode) {
                                    // Unlike the replies of type 216, -11 and -12 map to -276
                                    // here. Codes that are not listed keep -257.
                                    case -12:
                                    case -11:
                                        dateTimeInfo.setnResult(-276);
                                        break;
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any 32-byte read ends the polling, whatever its type.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            // The interrupt flag is set again and polling stops with -257.
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                // The streams and the socket are closed once the polling ends, and close errors
                // are only printed.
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
        return dateTimeInfo;
    }

    /**
     * 通过域名和MR服务器设置设备日期时间（带时区偏移）
     * @param domainName 域名
     * @param port 端口
     * @param deviceUsername 设备用户名
     * @param devicePassword 设备密码
     * @param deviceID 设备ID
     * @param nTimeType 时间类型
     * @param isTimeZoneEnable 是否启用时区
     * @param nTimeZoneIndex 时区索引
     * @param strTime 时间字符串
     * @param nTimeOffset 时区偏移
     * @param timeFormat 时间格式
     * @param encryptPassword 是否加密发送密码
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo setDateTimeInfo(String domainName, int port, String deviceUsername,
                                                    String devicePassword, int deviceID, int nTimeType,
                                                    boolean isTimeZoneEnable, int nTimeZoneIndex, String strTime,
                                                    int nTimeOffset, int timeFormat, boolean encryptPassword) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        // The result starts at -257. As the fallback, this value reaches the application unchanged
        // when nothing is parsed.
        dateTimeInfo.setnResult(-257);

        // 连接到MR服务器
        socket = Functions.connectToMRServer(null, 0, 8000, deviceID);
        // This uses the same relay socket request as the set without offset, with timeout argument
        // 8000. A null socket returns -257.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid = false;
        try {
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造设置数据包
            Arrays.fill(largePacketBuffer, (byte) 0);
            // The layout matches the relay set without offset up to the enable byte at 170. The
            // only difference is where nTimeOffset and timeFormat go, which depends on the
            // encryption mode.
            Functions.IntToBytes(116, largePacketBuffer, 0); // 命令类型
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, largePacketBuffer, 4); // 操作系统类型

            // 设置域名
            if (domainName != null) {
                System.arraycopy(domainName.getBytes(), 0, largePacketBuffer, 8, domainName.getBytes().length);
            }

            // 设置端口
            Functions.IntToBytes(port, largePacketBuffer, 58);

            // 设置用户名
            if (deviceUsername != null) {
                System.arraycopy(deviceUsername.getBytes(), 0, largePacketBuffer, 62, deviceUsername.getBytes().length);
            }

            // 设置密码
            byte[] encryptedPassword = new byte[112];
            // The zeroed array stays in use if the password is null or encryption throws, so zeros
            // are copied as the cipher tail.
            Arrays.fill(encryptedPassword, (byte) 0);
            // The encrypted form writes the marker at 94, the random string at 98 and the first 12
            // cipher bytes at 114. The time type goes at 126 in both branches.
            if (encryptPassword) {
                if (devicePassword != null) {
                    // 加密标识
                    largePacketBuffer[94] = (byte) 0x7F;
                    largePacketBuffer[95] = (byte) 0x6F;
                    largePacketBuffer[96] = (byte) 0x5F;
                    largePacketBuffer[97] = (byte) 0x64;

                    // 生成随机字符串
                    String randomString = Functions.getCharAndNumr(16);
                    System.arraycopy(randomString.getBytes(), 0, largePacketBuffer, 98, randomString.getBytes().length);

                    // 加密密码
                    try {
                        byte[] encryptedStep1 = Functions.encrypt(devicePassword.getBytes(),
                                LoginHelper.sRandomKey.getBytes());
                        // The second stage uses the random string written at 98 as its key, so the
                        // string and the cipher output must come from the same call.
                        encryptedPassword = Functions.encrypt(encryptedStep1, randomString.getBytes());
                        System.arraycopy(encryptedPassword, 0, largePacketBuffer, 114, 12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 设置时间类型
                Functions.IntToBytes((long) nTimeType, largePacketBuffer, 126);
            } else {
                if (devicePassword != null) {
                    // The plain form copies the converted password bytes as they are from 94.
                    System.arraycopy(devicePassword.getBytes(), 0, largePacketBuffer, 94, devicePassword.getBytes().length);
                }

                // 设置时间类型
                Functions.IntToBytes(nTimeType, largePacketBuffer, 126);
            }

            // 设置时间字符串
            System.arraycopy(strTime.getBytes(), 0, largePacketBuffer, 130, strTime.getBytes().length);

            // 设置设备ID
            Functions.IntToBytes(deviceID, largePacketBuffer, 162);

            // 设置时区信息
            if (isTimeZoneEnable) {
                // The index is written only when enabled. Otherwise bytes from 166 stay zero from
                // the fill.
                Functions.IntToBytes(nTimeZoneIndex, largePacketBuffer, 166); // 时区索引
                largePacketBuffer[170] = 1; // 时区启用
            } else {
                largePacketBuffer[170] = 0; // 时区禁用
            }

            // The encrypted form puts the cipher tail at 171, so the offset and format move to 250
            // and 251. The plain form has nothing at 171 and puts them at 171 and 172, right after
            // the enable byte.
            if (encryptPassword) {
                // 设置加密密码
                System.arraycopy(encryptedPassword, 12, largePacketBuffer, 171, encryptedPassword.length - 12);

                // 设置时区偏移
                Functions.IntToBytes(nTimeOffset, largePacketBuffer, 250);

                // 设置时间格式
                Functions.IntToBytes(timeFormat, largePacketBuffer, 251);
            } else {
                // 设置时区偏移
                Functions.IntToBytes(nTimeOffset, largePacketBuffer, 171);

                // 设置时间格式
                Functions.IntToBytes(timeFormat, largePacketBuffer, 172);
            }

            // 发送设置请求
            boolean writeFailed = false;
            try {
                // Only the first 256 bytes are written, a range that includes the offset and
                // format positions in either mode.
                outputStream.write(largePacketBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, each resource is closed separately and -257 is returned as the
            // final answer.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收设置响应
            Arrays.fill(largePacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 412) {
                        // The reply is 412 bytes and is read once that many bytes are available.
                        inputStream.read(largePacketBuffer, 0, 412); // 读取数据

                        int messageType = Functions.BytesToInt(largePacketBuffer, 0); // 消息类型
                        int deviceIDFromResponse = Functions.BytesToInt(largePacketBuffer, 4); // 设备ID
                        int errorCode = Functions.BytesToInt(largePacketBuffer, 8); // 错误码

                        // Only type 216 is accepted. changeMRParam runs for any such reply before
                        // the status is tested against 1001.
                        if (messageType == 216) { // 设置日期时间回复
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                dateTimeInfo.setnResult(256);
                            } else {
                                // 处理错误码
                                switch (errorCode) {
                                    // Only 1011, 1012 and 1013 are mapped. Any other code leaves
                                    // -257.
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any full-size read ends the polling.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            // The interrupt flag is set again and polling stops with -257.
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                // The streams and the socket are closed after the polling, and close errors are
                // only printed.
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
        return dateTimeInfo;
    }

    /**
     * 通过IP和端口设置设备日期时间（使用用户名和密码，带时区偏移）
     * @param deviceIP 设备IP
     * @param port 端口
     * @param deviceUsername 设备用户名
     * @param devicePassword 设备密码
     * @param nTimeType 时间类型
     * @param isTimeZoneEnable 是否启用时区
     * @param nTimeZoneIndex 时区索引
     * @param deviceID 设备ID
     * @param strTime 时间字符串
     * @param nTimeOffset 时区偏移
     * @param timeFormat 时间格式
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo setDateTimeInfo(String deviceIP, int port, String deviceUsername,
                                                    String devicePassword, int nTimeType, boolean isTimeZoneEnable,
                                                    int nTimeZoneIndex, int deviceID, String strTime,
                                                    int nTimeOffset, int timeFormat) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        // The result starts at -257, and the public method tries the relay when it comes back
        // unchanged.
        dateTimeInfo.setnResult(-257);

        // 连接到设备
        socket = Functions.connectToServer(deviceIP, port, 2000);
        // A null socket from connectToServer (timeout argument 2000) returns -257.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid = false;
        try {
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造设置数据包
            Arrays.fill(largePacketBuffer, (byte) 0);
            // The layout is the same as the plain direct set, with all 412 bytes sent, plus
            // nTimeOffset at 113 and timeFormat at 114 right after the enable byte at 112.
            Functions.IntToBytes(116, largePacketBuffer, 0); // 命令类型
            // Username and password are dereferenced without null checks. The public method has
            // already rejected a null or empty username.
            System.arraycopy(deviceUsername.getBytes(), 0, largePacketBuffer, 4, deviceUsername.getBytes().length); // 设置用户名
            System.arraycopy(devicePassword.getBytes(), 0, largePacketBuffer, 36, devicePassword.getBytes().length); // 设置密码

            // 设置时间类型
            Functions.IntToBytes(nTimeType, largePacketBuffer, 68);

            // 设置时间字符串
            System.arraycopy(strTime.getBytes(), 0, largePacketBuffer, 72, strTime.getBytes().length);

            // 设置设备ID
            Functions.IntToBytes(deviceID, largePacketBuffer, 104);

            // 设置时区信息
            if (isTimeZoneEnable) {
                Functions.IntToBytes(nTimeZoneIndex, largePacketBuffer, 108); // 时区索引
                largePacketBuffer[112] = 1; // 时区启用
            } else {
                // A disabled time zone leaves the index bytes from 108 zero from the fill.
                largePacketBuffer[112] = 0; // 时区禁用
            }

            // 设置时区偏移
            Functions.IntToBytes(nTimeOffset, largePacketBuffer, 113);

            // 设置时间格式
            Functions.IntToBytes(timeFormat, largePacketBuffer, 114);

            // 发送设置请求
            boolean writeFailed = false;
            try {
                // The whole 412-byte buffer is written.
                outputStream.write(largePacketBuffer, 0, 412);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, each resource is closed separately and -257 is returned so the
            // relay is tried next.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收设置响应
            Arrays.fill(largePacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 412) {
                        // The reply is 412 bytes, and only type 216 is parsed.
                        inputStream.read(largePacketBuffer, 0, 412); // 读取数据

                        int messageType = Functions.BytesToInt(largePacketBuffer, 0); // 消息类型
                        int deviceIDFromResponse = Functions.BytesToInt(largePacketBuffer, 4); // 设备ID
                        int errorCode = Functions.BytesToInt(largePacketBuffer, 8); // 错误码

                        // changeMRParam runs for any 216 reply, and then a status of 1001 at
                        // offset 4 gives 256.
                        if (messageType == 216) { // 设置日期时间回复
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                dateTimeInfo.setnResult(256);
                            } else {
                                // 处理错误码
                                switch (errorCode) {
                                    // Only 1011, 1012 and 1013 are mapped. Any other code keeps
                                    // -257 and triggers the relay.
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any full-size read ends the polling.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            // The interrupt flag is set again and polling stops with -257.
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                // The streams and the socket are closed after the polling, and close errors are
                // only printed.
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
        return dateTimeInfo;
    }

    /**
     * 通过IP和端口设置设备日期时间（使用登录句柄，带时区偏移）
     * @param deviceIP 设备IP
     * @param port 端口
     * @param loginHandle 登录句柄
     * @param strTime 时间字符串
     * @param nTimeType 时间类型
     * @param isTimeZoneEnable 是否启用时区
     * @param nTimeZoneIndex 时区索引
     * @param deviceID 设备ID
     * @param nTimeOffset 时区偏移
     * @param timeFormat 时间格式
     * @return DateTimeConfigInfo 日期时间配置信息
     */
    private static DateTimeConfigInfo setDateTimeInfo(String deviceIP, int port, long loginHandle, String strTime,
                                                    int nTimeType, boolean isTimeZoneEnable, int nTimeZoneIndex,
                                                    int deviceID, int nTimeOffset, int timeFormat) {
        Socket socket = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        DateTimeConfigInfo dateTimeInfo = new DateTimeConfigInfo();
        // The result starts at -257, the value the public method tests before trying the relay.
        dateTimeInfo.setnResult(-257);

        // 连接到设备
        socket = Functions.connectToServer(deviceIP, port, 2000);
        // A null socket from connectToServer (timeout argument 2000) returns -257 at once.
        if (socket == null) {
            return dateTimeInfo;
        }

        // 获取输入输出流
        boolean streamsValid;
        try {
            streamsValid = socket.isConnected();
            if (streamsValid) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }
        } catch (IOException e) {
            streamsValid = false;
        }

        if (streamsValid) {
            // 构造设置数据包
            Arrays.fill(smallPacketBuffer, (byte) 0);
            // The layout is the same as the handle set, plus nTimeOffset at 54 and timeFormat at
            // 55 after the enable byte at 53. The 256-byte buffer is sent whole.
            Functions.IntToBytes(316, smallPacketBuffer, 0); // 命令类型
            Functions.IntToBytes(deviceID, smallPacketBuffer, 4); // 设备ID
            smallPacketBuffer[8] = 1;
            Functions.IntToBytes(loginHandle, smallPacketBuffer, 9); // 登录句柄

            // 设置时间类型
            Functions.IntToBytes(nTimeType, smallPacketBuffer, 13);

            // 设置时间字符串
            System.arraycopy(strTime.getBytes(), 0, smallPacketBuffer, 17, strTime.getBytes().length);

            // 设置时区信息
            if (isTimeZoneEnable) {
                Functions.IntToBytes(nTimeZoneIndex, smallPacketBuffer, 49); // 时区索引
                smallPacketBuffer[53] = 1; // 时区启用
            } else {
                // A disabled time zone leaves the index bytes from 49 zero from the fill.
                smallPacketBuffer[53] = 0; // 时区禁用
            }
            // 设置时区偏移
            Functions.IntToBytes(nTimeOffset, smallPacketBuffer, 54);
            // 设置时间格式
            Functions.IntToBytes(timeFormat, smallPacketBuffer, 55);

            // 发送设置请求
            boolean writeFailed = false;
            try {
                // The whole 256-byte buffer is written.
                outputStream.write(smallPacketBuffer, 0, 256);
                outputStream.flush();
            } catch (IOException e) {
                writeFailed = true;
            }
            // On a failed write, each resource is closed separately and -257 is returned.
            if (writeFailed) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }

                try {
                    socket.close();
                } catch (IOException e) {
                }

                return dateTimeInfo;
            }

            // 接收设置响应
            Arrays.fill(smallPacketBuffer, (byte) 0);

            // 尝试读取响应数据（最多5次）
            for (int i = 0; i < 5; i++) {
                try {
                    // 检查是否有足够的数据可读
                    if (inputStream.available() >= 32) {
                        // This reply is 32 bytes long, so polling needs only 32 available bytes.
                        inputStream.read(smallPacketBuffer, 0, 32); // 读取数据

                        int messageType = Functions.BytesToInt(smallPacketBuffer, 0); // 消息类型
                        int deviceIDFromResponse = Functions.BytesToInt(smallPacketBuffer, 4); // 设备ID
                        int errorCode = Functions.BytesToInt(smallPacketBuffer, 8); // 错误码

                        // Only type 416 is accepted. changeMRParam runs before the status at
                        // offset 4 is compared with 1001.
                        if (messageType == 416) { // 设置日期时间回复
                            Functions.changeMRParam(deviceID, false);

                            if (deviceIDFromResponse == 1001) {
                                dateTimeInfo.setnResult(256);
                            } else {
                                // 处理错误码
                                switch (errorCode) {
                                    // As in the other handle reply, -11 and -12 both map to -276.
                                    // Codes that are not listed keep -257 and make the public
                                    // method try the relay.
                                    case -12:
                                    case -11:
                                        dateTimeInfo.setnResult(-276);
                                        break;
                                    case 1011:
                                        dateTimeInfo.setnResult(-260);
                                        break;
                                    case 1012:
                                        dateTimeInfo.setnResult(-261);
                                        break;
                                    case 1013:
                                        dateTimeInfo.setnResult(-259);
                                        break;
                                }
                            }
                        }
                        // Any 32-byte read ends the polling, whatever its type.
                        break; // 收到响应，退出循环
                    } else {
                        try {
                            Thread.sleep(1000); // 等待1秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            // The interrupt flag is set again and polling stops with the result
                            // still -257.
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break; // 发生IO异常，退出循环
                }
            }

            // 关闭连接
            try {
                // The streams and the socket are closed once the polling ends, and close errors
                // are only printed.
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
        // This returns 256, a mapped error or -257. The public caller falls back to the relay only
        // on -257.
        return dateTimeInfo;
    }
}
