/*
 * Holds shared SDK constants and mutable static settings, plus stateless helpers for hashing,
 * device-name parsing, device-type bit tests and temperature conversion. The AP-name checks and
 * parsers read the non-final prefix fields each time they are called, so reassigning those fields
 * changes which names are recognised and how IDs are extracted. Names are parsed by prefix checks,
 * splitting on underscores and Integer.parseInt, and every parse failure is caught and turned into
 * 0 or false. The hash helpers wrap MessageDigest and return lowercase hex, raw digests or null
 * depending on the overload; md5_16 and changeDevPwd build on md5(String).
 */
package com.ralnoto.sdk.tools;

import android.text.TextUtils;
import android.util.Base64;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GlobalDefines {
    public static final String TAG = "TEST_log";
    /**
     * Mutable process-wide values that no method in this class reads or writes, so their contents
     * depend on callers.
     */
    public static String sAccessToken = "";
    public static String sTempAccountId = "";
    public final static int UPDATE_DOWNLOADING = 0;
    public final static int UPDATE_FINISH = 1;
    public final static int UPDATE_ERROR = 2;

    public static final String RECONNECT = "MR_RECONNECT";
    public static final String SMART_LINK = "SMARTLINK_TEST";
    public static int ISIPV6;

    public static final String DEVICE_AP_NAME_START_MV  = "MV";
    public static final String DEVICE_AP_NAME_START_XVV_= "XVV_";
    public static final String DEVICE_AP_NAME_START_SAFEV   = "safeV";
    /**
     * Non-final prefix that isOldPlatformDeviceAP, isOldPlatformLanDeviceAP and both parsers with
     * old-platform branches match against; it starts as "MV".
     */
    public static String DEVICE_AP_START_OLD_PLATFORM       = DEVICE_AP_NAME_START_MV;

    public static final String DEVICE_AP_NAME_START_HSC_    = "HSC_";
    public static final String DEVICE_AP_NAME_START_ERROR_HSC    = "ERRORHSC_";
    /**
     * Non-final prefix that isNewPlatformDeviceAP and parseDeviceIDFormAPName match against; it
     * starts as "HSC_", and the ID is expected after its single underscore.
     */
    public static String DEVICE_AP_START_NEW_PLATFORM = DEVICE_AP_NAME_START_HSC_;

    public static final String DEVICE_AP_NAME_START_HSBS_   = "HSBS_";
    public static final String DEVICE_AP_NAME_START_ERROR_HSBS   = "ERRORHSBS_";
    /**
     * Non-final prefix that isRepeaterWiFi and parseDeviceIDFormRepeaterAPName match against; it
     * starts as "HSBS_".
     */
    public static String DEVICE_AP_START_REPEATER     = DEVICE_AP_NAME_START_HSBS_;

    public static final String DEVICE_AP_NAME_START_TD      = "TD";
    public static final String DEVICE_AP_NAME_START_ICS_    = "ICS_";
    public static final String DEVICE_AP_NAME_START_XVBS_   = "XVBS_";
    public static final String DEVICE_AP_NAME_START_XVC_    = "XVC_";

    public static final String DEVICE_AP_NAME_UNSUPPORTED   = "UNSUPPORTED";

    /**
     * Suffix of a LAN-mode AP name; the old-platform parsers strip it before reading the digits.
     */
    public static final String DEVICE_AP_NAME_END_LAN       = "_lan";

    public static final String DEVICE_BLE_START_ICS         = "ICS";
    public static final String DEVICE_BLE_START_BXV_        = "BXV_";
    public static final String DEVICE_BLE_START_XVBC        = "XVBC";
    public static final String DEVICE_BLE_START_HSBC        = "HSBC";
    public static final String DEVICE_BLE_START_ERROR_HSBC        = "ERRORHSBC";

    /**
     * Non-final so callers can switch the BLE name prefix; nothing in this class reads it.
     */
    public static String DEVICE_BLE_START_NAME_NEW_PLATFORM =   DEVICE_BLE_START_HSBC;
    public static final String DEVICE_BLE_START_BMV         = "BMV";
    public static final String DEVICE_BLE_START_ERROR_BMV = "ERRORMV";
    public static String DEVICE_BLE_START_NAME_OLD_PLATFORM =   DEVICE_BLE_START_BMV;

    public static final String DEVICE_BLE_START_SAFEV       = "safeV";


    public static final String DEVICE_BLE_START_UNSUPPORTED = "UNSUPPORTED";

    public static String TEMPERATURE_UNIT_CELSIUS         = "℃";      //摄氏度，温度单位
    public static String TEMPERATURE_UNIT_FAHRENHEIT      = "℉";       //华氏度，温度单位

    /**
     * is4GDevice tests deviceType / 10 and isTripleChannelDevice the units digit, so
     * DEVICE_TYPE_TRI_SENSOR (6) and DEVICE_TYPE_4G (10) each pass their test.
     */
    public static final int DEVICE_TYPE_PTZ = 1;
    public static final int DEVICE_TYPE_MINI = 2;
    public static final int DEVICE_TYPE_NVR = 3;
    public static final int DEVICE_TYPE_OUTDOOR = 4;
    public static final int DEVICE_TYPE_DOORBELL = 5;
    public static final int DEVICE_TYPE_TRI_SENSOR = 6;

    public static final int DEVICE_TYPE_4G = 10;

    public static final int DEVICE_TYPE_LOWPOWER = 20;      // 低功耗设备
    public static final int DEVICE_TYPE_BABY_MONITOR = 40;       // 婴儿监护器
    public static final int DEVICE_TYPE_DOUBLE_SENSOR = 80;       // 双通道产品，如双目摄像机
    public static boolean sIsPanoDevice = false;    // 是否是全景设备
    public static boolean sIsTimeOut = false;       // 是否超时
    public static int sAppMode = 0;
    public static String sLogFileName; // 日志文件名

    /**
     * Digit-count bounds applied only by isNewPlatformDeviceAP; nine digits stay below
     * Integer.MAX_VALUE, so parseInt cannot overflow within them.
     */
    public static final int DEVICE_ID_MAX_LENGTH = 9;
    public static final int DEVICE_ID_MIN_LENGTH = 8;
    public static final String DEVICE_AP_NAME_START_ERROR_MV = "ERRORMV_";

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" for null or empty
     * input; both checked exceptions are rethrown unchecked because Java platforms must provide
     * MD5 and UTF-8.
     */
    public static String md5(String info) {
        if ((info == null) || ("".equals(info))) {
            return "";
        }
        else {
            byte[] bytes = null;
            try {
                bytes = MessageDigest.getInstance("MD5").digest(info.getBytes("UTF-8"));
            }
            catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("Huh, MD5 should be supported?", e);
            }
            catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Huh, UTF-8 should be supported?", e);
            }
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Pads bytes below 0x10 so that each byte yields two digits, e.g. 0x0A becomes
                // "0a" rather than "a"; the & 0xFF turns a negative byte such as -1 into 255
                // ("ff").
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        }
    }

    /**
     * Keeps hex characters 8 to 23 of the MD5, the middle 16 of 32; any other length, including
     * the "" returned for null or empty input, gives "".
     */
    public static String md5_16(String info) {
        String result = md5(info);
        if ((null != result) && (result.length() == 32)) {
            return result.substring(8, 24);
        }
        else {
            return "";
        }
    }

    /**
     * A password longer than 28 characters is replaced by the unwrapped Base64 of its 16-character
     * md5_16 hex, which encodes to 24 characters: five full 3-byte groups plus one byte padded
     * with "==". Null and shorter passwords come back unchanged.
     */
    public static String changeDevPwd(String devPwd) {
        String mDevPwd = devPwd;
        if (null != mDevPwd) {
            int length = mDevPwd.length();
            if (length > 28) {
                String mm = md5_16(mDevPwd);
                if (null != mm && mm.length() > 0) {
                    mDevPwd = Base64.encodeToString(mm.getBytes(), Base64.NO_WRAP);
                }
            }
        }
        return mDevPwd;
    }

    /**
     * Raw 16-byte MD5 of the bytes; returns null for null or empty input and, because every
     * exception is swallowed, also when MessageDigest fails.
     */
    public static byte[] md5(byte[] bytes) {
        if ((null == bytes) || (bytes.length == 0)) {
            return null;
        }
        else {
            MessageDigest messageDigest;
            byte[] digestBytes = null;
            try {
                messageDigest = java.security.MessageDigest.getInstance("MD5");
                digestBytes = messageDigest.digest(bytes);
            }
            catch (Exception e) {
            }
            return digestBytes;
        }
    }

    /**
     * Unlike md5(String), encodes with the platform default charset and returns the raw digest; a
     * null input throws NullPointerException from getBytes.
     */
    public static byte[] md5ToByteArray(String input) {
        try {
            // 创建 MD5 消息摘要实例
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算 MD5 散列
            byte[] md5Hash = md.digest(input.getBytes());
            return md5Hash;
        }
        catch (NoSuchAlgorithmException e) {
            // 如果 MD5 算法不可用，则抛出异常
            throw new RuntimeException("MD5 algorithm not found", e);
        }
    }

    /**
     * 判断是否是以旧平台命名的设备AP名称
     *
     * @param apName 设备AP名称
     * @return 是否
     */
    public static boolean isOldPlatformDeviceAP(String apName) {
        if ((null != apName) && !apName.isEmpty()) {

            // True only when a positive ID can be read. With the default prefix, "MV12345678_lan"
            // loses "_lan" and then "MV", leaving 12345678, so true; "MVabc" throws
            // NumberFormatException, caught as 0, so false.
            int deviceID = 0;
            try {
                if (apName.startsWith(DEVICE_AP_START_OLD_PLATFORM)) {
                    // Reached only when the name also starts with the current old-platform prefix;
                    // it needs exactly three underscore-separated parts, with the ID in the last.
                    if (apName.startsWith(DEVICE_AP_NAME_START_XVV_)) {
                        String[] strings = apName.split("_");
                        if (strings.length == 3) {
                            deviceID = Integer.parseInt(strings[2]);
                        }
                    }
                    else {
                        // replace removes every occurrence of the suffix and prefix, not just at
                        // the ends; values above Integer.MAX_VALUE make parseInt throw and land in
                        // the catch.
                        deviceID = Integer.parseInt(apName.replace(DEVICE_AP_NAME_END_LAN, "").replace(DEVICE_AP_START_OLD_PLATFORM, ""));
                    }
                }
                else {
                    deviceID = 0;
                }
            } catch (Exception e) {
                deviceID = 0;
            }

            return deviceID > 0;
        }
        else {
            return false;
        }
    }

    /**
     * 判断是否是设备局域网模式的AP名称
     *
     * @param apName 设备AP名称
     * @return 是否
     */
    public static boolean isLanDeviceAP(String apName) {
        if ((null != apName) && !apName.isEmpty()) {
            // Only the "_lan" ending is checked; any prefix is accepted.
            final String DEVICE_AP_NAME_END_LAN = "_lan";
            return apName.endsWith(DEVICE_AP_NAME_END_LAN);
        }
        else {
            return false;
        }
    }

    /**
     * 判断是否是以旧平台命名的设备AP名称(局域网)
     *
     * @param apName 设备AP名称
     * @return 是否
     */
    public static boolean isOldPlatformLanDeviceAP(String apName) {
        // Checks prefix and suffix only; unlike isOldPlatformDeviceAP it does not require digits
        // between them.
        return (null != apName) && !apName.isEmpty()
            && apName.startsWith(DEVICE_AP_START_OLD_PLATFORM)
            &&apName.endsWith(DEVICE_AP_NAME_END_LAN);
    }

    /**
     * 判断是否是设备AP名称
     *
     * @param apName 设备AP名称
     * @return 是否
     */
    public static boolean isNewPlatformDeviceAP(String apName) {
        if ((null != apName) && !apName.isEmpty()) {
            int deviceID = 0;
            try {
                if (apName.startsWith(DEVICE_AP_START_NEW_PLATFORM)) {
                    String strActualDeviceID = null;
                    // Reached only when the name starts with both the current new-platform prefix
                    // and "safeV"; every "safeV" occurrence is removed to leave the ID.
                    if (apName.startsWith(DEVICE_AP_NAME_START_SAFEV)) {
                        strActualDeviceID = apName.replace(DEVICE_AP_NAME_START_SAFEV, "");
                    }
                    else {
                        // split drops trailing empty strings, so "HSC_12345678" gives ["HSC",
                        // "12345678"] and passes, while "HSC_12345678_lan" gives three parts and
                        // is rejected.
                        String[] strings = apName.split("_");
                        if (strings.length == 2) {
                            strActualDeviceID = strings[1];
                        }
                    }
                    // A leading minus sign counts toward the 8–9 length but then fails the > 0
                    // test.
                    if (strActualDeviceID != null
                            && strActualDeviceID.length() >= DEVICE_ID_MIN_LENGTH
                            && strActualDeviceID.length() <= DEVICE_ID_MAX_LENGTH
                    ) {
                        deviceID = Integer.parseInt(strActualDeviceID);
                    }
                }
                else {
                    deviceID = 0;
                }
            } catch (Exception e) {
                deviceID = 0;
            }

            return deviceID > 0;
        }
        else {
            return false;
        }
    }

    /**
     * 判断是否是以新平台命名的WiFi中继器设备AP名称
     *
     * @param apName 设备AP名称
     * @return 是否
     */
    public static boolean isRepeaterWiFi(String apName) {
        if (TextUtils.isEmpty(apName)) {
            return false;
        }
        try {
            // Needs exactly three underscore-separated parts with a positive integer in the
            // middle; "HSBS_12345678_x" passes whatever the third part holds, while two parts or a
            // non-numeric middle give false.
            if (apName.startsWith(DEVICE_AP_START_REPEATER)) {
                String[] strings = apName.split("_");
                if (strings.length == 3) {      // DEVICE_AP_START_REPEATER == "HSBS_"
                    String strActualDeviceID = strings[1];
                    int deviceID = Integer.parseInt(strActualDeviceID);
                    return deviceID > 0;
                }
                return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns the ID from an old- or new-platform AP name, trying the old prefix first, or 0 when
     * the name is null, empty, unmatched or unparsable. Unlike isNewPlatformDeviceAP it applies no
     * 8–9 digit bounds, so zero or negative values can come back.
     */
    public static int parseDeviceIDFormAPName(String apName) {
        LogUtils.d(TAG, "parseDeviceIDFormAPName() called with: apName = [" + apName + "]");
        if ((null != apName) && (apName.length() != 0)) {
            int deviceID = 0;
            try {
                if (apName.startsWith(DEVICE_AP_START_OLD_PLATFORM)) {
                    if (apName.startsWith(DEVICE_AP_NAME_START_XVV_)) {
                        String[] strings = apName.split("_");
                        if (strings.length == 3) {      // DEVICE_AP_NAME_START_XVV_ == "XVV_"
                            deviceID = Integer.parseInt(strings[2]);
                        }
                    }
                    else {
                        deviceID = Integer.parseInt(apName.replace(DEVICE_AP_NAME_END_LAN, "").replace(DEVICE_AP_START_OLD_PLATFORM, ""));
                    }
                }
                else if (apName.startsWith(DEVICE_AP_START_NEW_PLATFORM)) {
                    if (apName.startsWith(DEVICE_AP_NAME_START_SAFEV)) {
                        deviceID = Integer.parseInt(apName.replace(DEVICE_AP_NAME_START_SAFEV, ""));
                    }
                    else {
                        String[] strings = apName.split("_");
                        if (strings.length == 2) {
                            deviceID = Integer.parseInt(strings[1]);
                        }
                    }
                }
            } catch (Exception e) {
                deviceID = 0;
            }
            LogUtils.d(TAG, "parseDeviceIDFormAPName() returned: " + deviceID);
            return deviceID;
        }
        return 0;
    }

    /**
     * Same parsing as the old-platform branch of parseDeviceIDFormAPName; names with any other
     * prefix give 0, and only the result is logged.
     */
    public static int parseDeviceIDFormOldPlatformAPName(String apName) {
        if ((null != apName) && (apName.length() != 0)) {
            int deviceID = 0;
            try {
                if (apName.startsWith(DEVICE_AP_START_OLD_PLATFORM)) {
                    if (apName.startsWith(DEVICE_AP_NAME_START_XVV_)) {
                        String[] strings = apName.split("_");
                        if (strings.length == 3) {      // DEVICE_AP_NAME_START_XVV_ == "XVV_"
                            deviceID = Integer.parseInt(strings[2]);
                        }
                    }
                    else {
                        deviceID = Integer.parseInt(apName.replace(DEVICE_AP_NAME_END_LAN, "").replace(DEVICE_AP_START_OLD_PLATFORM, ""));
                    }
                }
            } catch (Exception e) {
                deviceID = 0;
            }
            LogUtils.d(TAG, "parseDeviceIDFormOldPlatformAPName() returned: " + deviceID);
            return deviceID;
        }
        return 0;
    }

    /**
     * Same three-part rule as isRepeaterWiFi, returning the middle part, e.g. "HSBS_12345678_x"
     * gives 12345678; anything else gives 0.
     */
    public static int parseDeviceIDFormRepeaterAPName(String apName) {
        LogUtils.d(TAG, "parseDeviceIDFormRepeaterAPName() called with: apName = [" + apName + "]");
        if ((null != apName) && (apName.length() != 0)) {
            int deviceID = 0;
            try {
                if (apName.startsWith(DEVICE_AP_START_REPEATER)) {
                    String[] strings = apName.split("_");
                    if (strings.length == 3) {      // DEVICE_AP_START_REPEATER == "HSBS_"
                        deviceID = Integer.parseInt(strings[1]);
                    }
                }
            } catch (Exception e) {
                deviceID = 0;
            }
            LogUtils.d(TAG, "parseDeviceIDFormRepeaterAPName() returned: " + deviceID);
            return deviceID;
        }
        return 0;
    }

    /**
     * Lowercase hex with two digits per byte, the same format as md5(String); append(0) adds the
     * character '0' before single-digit values. A null array throws NullPointerException.
     */
    public static String byte2Hex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            int digital = bytes[i] & 0XFF;
            String hex = Integer.toHexString(digital);
            if (hex.length() == 1) {
                md5str.append(0);
            }
            md5str.append(hex);
        }
        return md5str.toString();
    }

    /**
     * <p>get the MD5 code</p>
     *
     * @param fileName source file's name
     * @return the fileName's MD5 code
     */
    public static String getFileMD5(String fileName) {
        if (TextUtils.isEmpty(fileName)) return null;
        File f = new File(fileName);
        if (!f.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(f);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        return byte2Hex(digest.digest());
    }

    /**
     * The second argument goes to update as the start offset and the third as the byte count, so
     * (data, 4, 16) hashes data[4..19]; a range outside the array makes update throw, which gives
     * null.
     */
    public static String getDataMD5(byte[] data, int length, int cnt) {
        if (data == null) return null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(data, length, cnt);
        } catch (Exception e) {
            return null;
        }
        return byte2Hex(digest.digest());
    }

    /**
     * Raw 32-byte SHA-256 digest, or null for null input or if the digest cannot be created.
     */
    public static byte[] sha256(byte[] orig){
        if(orig == null)return null;
        MessageDigest sha;
        byte[] buff=null;
        try {
            sha = MessageDigest.getInstance("SHA-256");
            buff=sha.digest(orig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buff;
    }

    /**
     * Raw 20-byte SHA-1 digest, or null for null input or on failure.
     */
    public static byte[] sha1(byte[] orig){
        if(orig == null)return null;
        MessageDigest sha;
        byte[] buff=null;
        try {
            sha = MessageDigest.getInstance("SHA1");
            buff=sha.digest(orig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buff;
    }
    /**
     * 40-character lowercase hex SHA-1 of the string's default-charset bytes, or null for null
     * input or on failure.
     */
    public static String sha1(String data) {
        if(data == null) return null;
        MessageDigest sha;
        byte[] buff;
        String hexString = null;
        try {
            sha = MessageDigest.getInstance("SHA1");
            buff = sha.digest(data.getBytes());
            hexString = byte2Hex(buff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * With bit 3 of ptzType set, channel 0 reads bits 0–1, channel 1 bits 4–5 and channel 2 bits
     * 6–7. For 0x9A, channel 0 gives 2, channel 1 gives (0x9A >> 4) & 3 = 1 and channel 2 gives
     * (0x9A >> 6) & 3 = 2. Without bit 3 every channel reads bits 0–1; with it, any other channel
     * index gives 0.
     */
    public static int getPtzTypeByChannel(int ptzType, int channelIndex) {
        int ptzTypeCurrent = ptzType;
        int multiCamIndex = channelIndex;

        int ptzTypeTemp = 0;
        boolean isSupportMultiBallType = isSupportMultiBallPtzType(ptzTypeCurrent);
        if (multiCamIndex == 0 || !isSupportMultiBallType) {
            ptzTypeTemp = (0x03 & ptzTypeCurrent);
        }
        else if (multiCamIndex == 1) {
            ptzTypeTemp = (0x03 & (ptzTypeCurrent >> 4));
        }
        else if (multiCamIndex == 2) {
            ptzTypeTemp = (0x03 & (ptzTypeCurrent >> 6));
        }
        return ptzTypeTemp;
    }

    public static boolean isSupportMultiBallPtzType(int ptzType) {
        // Tests bit 3 (value 8) only; other bits are ignored.
        return ((ptzType & (0x01 << 3)) == 8);
    }

    public static boolean is4GDevice(int deviceType) {
        // True when deviceType / 10 is odd: 10 gives 1, so true; 35 gives 3, so true; 20 gives 2,
        // so false.
        int tempDeviceType = deviceType / 10;
        return ((tempDeviceType & 0x01) == 1);
    }

    public static boolean isTripleChannelDevice(int deviceType) {
        // True when the remainder mod 10 is 6, e.g. 6 and 16; a negative value gives a negative
        // remainder and so false.
        return (deviceType % 10) == 6;
    }


    /**
     * Converts and then rounds half-up to one decimal, e.g. 36.6 °C gives 97.88 and then 97.9.
     * BigDecimal(double) takes the exact binary value, so a result printed with a trailing 5 may
     * lie just below it and round down.
     */
    public static double celsius2Fahrenheit2(double degreesCelsius) {        // 摄氏度转华氏度   华摄= 摄氏度*1.8+32
        BigDecimal b = new BigDecimal(GlobalDefines.celsius2Fahrenheit(degreesCelsius));
        b = b.setScale(1, BigDecimal.ROUND_HALF_UP);
        double tempValue = b.doubleValue();
        return tempValue;
    }
    /**
     * Example: 100 °F gives 68 / 1.8 = 37.77…, rounded to 37.8.
     */
    public static double fahrenheit2Celsius2(double degreesFahrenheit) {        // 华氏度转摄氏度，摄度=（华氏度-32）/1.8
        BigDecimal b = new BigDecimal(GlobalDefines.fahrenheit2Celsius(degreesFahrenheit));
        b = b.setScale(1, BigDecimal.ROUND_HALF_UP);
        double tempValue = b.doubleValue();
        return tempValue;
    }

    public static double celsius2Fahrenheit(double degreesCelsius) {        // 摄氏度转华氏度   华摄= 摄氏度*1.8+32
        return (degreesCelsius * 1.8 + 32);
    }
    public static double fahrenheit2Celsius(double degreesFahrenheit) {        // 华氏度转摄氏度，摄度=（华氏度-32）/1.8
        return ((degreesFahrenheit - 32) / 1.8);
    }

    /**
     * True only when GlobalConfiguration's compliance flag is on, the handle is non-null,
     * getCamType() returns 2 and getLightStatus() is non-zero; any other case, including a null
     * handle, gives false.
     */
    public static boolean isPanoLightDevice(LoginHandle loginHandle) {
        LogUtils.i(TAG, "isPanoLightDevice sIsSupportPanoLightDeviceComplianceProcessing = " + GlobalConfiguration.sIsSupportPanoLightDeviceComplianceProcessing);
        boolean result;
        if (GlobalConfiguration.sIsSupportPanoLightDeviceComplianceProcessing && null != loginHandle) {
            LogUtils.d(TAG, "isPanoLightDevice camType = " + loginHandle.getCamType() + "\nLightStatus = " + loginHandle.getLightStatus());
            result = (loginHandle.getCamType() == 2
                            && loginHandle.getLightStatus() != 0);
        }
        else {
            result = false;
        }
        LogUtils.d(TAG, "isPanoLightDevice result = " + result);
        return result;
    }
}
