/*
 * Turns the text of a scanned device QR code into one object holding the parsed device fields. The
 * constructor picks a parser from the text's leading tag, and each tag only counts if its
 * GlobalConfiguration flag is on. An old-platform tag leads to a '^'-separated positional parse. A
 * new-platform or repeater tag leads to a JSON parse of everything after the first '^'. Both
 * parsers write the same instance fields, which the getters, the model checks and the configList
 * bit-mask checks then read. Static helpers classify raw text without building an instance and map
 * model ids to model strings in both directions.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every instance field is a primitive or a String, so default serialization carries the whole
 * parsed state; the static prefix and id fields are not part of it.
 */
public class DeviceQR implements Serializable {
    /**
     * Most tags end in '^', the separator both parsers split on; startsWith is case-sensitive, so
     * each tag must match exactly.
     */
    public static final String DEVICE_QR_CONTENT_START_HSC = "HSC^";
    public static final String DEVICE_QR_CONTENT_START_HSBS = "HSBS^";
    public static final String DEVICE_QR_CONTENT_START_XVV = "XVV^";
    public static final String DEVICE_QR_CONTENT_START_XVC = "XVC^";
    public static final String DEVICE_QR_CONTENT_START_XVBS = "XVBS^";
    public static final String DEVICE_QR_CONTENT_START_V380 = "V380^";
    public static final String DEVICE_QR_CONTENT_START_SVC = "SVC^";
    public static final String DEVICE_QR_CONTENT_START_ICS = "ICS^";
    public static final String DEVICE_QR_CONTENT_START_XVS = "XVS^";
    public static final String DEVICE_QR_CONTENT_START_HSS = "HSS^";
    public static final String DEVICE_QR_CONTENT_START_UNSUPPORTED = "UNSUPPORTED";
    public static final String DEVICE_QR_CONTENT_START_share_ = "share_";
    /**
     * These two tags span two '^'-separated segments; isDeviceQR accepts them, but the constructor
     * has no branch for them, so such content stays PRODUCT_TYPE_UNKNOWN.
     */
    public static final String DEVICE_QR_CONTENT_START_111 = "QRRESULT^111^";
    public static final String DEVICE_QR_CONTENT_START_112 = "QRRESULT^112^";
    public static final String DEVICE_QR_CONTENT_START_ERROR_HSBS = "ERRORHSBS^";
    public static final String DEVICE_QR_CONTENT_START_ERROR_V380 = "ERRORV380^";
    public static final String DEVICE_QR_CONTENT_START_ERROR_HSS = "ERRORHSS^";
    public static final String DEVICE_QR_CONTENT_START_ERROR_HSC = "ERRORHSC^";
    public static final String DEVICE_QR_CONTENT_START_V380_CONVERT_PREFIX = "v380^";

    /**
     * These prefixes are not final, so the constructor and isDeviceQR match against whatever value
     * they hold at call time; by default they hold the same text as the matching
     * DEVICE_QR_CONTENT_START_ constants.
     */
    public static String DEVICE_QR_START_REPEATER = "HSBS^";
    public static String DEVICE_QR_START_OLD_PLATFORM = "V380^";
    public static String DEVICE_QR_START_NEW_PLATFORM = "HSC^";
    public static String DEVICE_QR_START_SHARE = "HSS^";
    public static String DEVICE_QR_START_SHARE_NEW_PLATFORM = "share_";

    /**
     * Zero is the productType left after empty input or an unmatched tag.
     */
    public static final int PRODUCT_TYPE_UNKNOWN = 0;

    public static final int PRODUCT_TYPE_V380 = 1;
    public static final int PRODUCT_TYPE_V380_NEW = 2;
    public static final int PRODUCT_TYPE_V380_ERROR = 999;
    public static final int PRODUCT_TYPE_V380_NEW_ERROR = 1000;

    public static final int PRODUCT_TYPE_XVV = 3;
    public static final int PRODUCT_TYPE_XVV_NEW = 4;
    public static final int PRODUCT_TYPE_SAFEV_NEW = 6;
    public static final int PRODUCT_TYPE_ICS_NEW = 8;
    /**
     * These non-final codes are the values the constructor stores in productType: 1 for an
     * old-platform tag and 2 for a new-platform or repeater tag.
     */
    public static int PRODUCT_TYPE_OLD_PLATFORM = 1;
    public static int PRODUCT_TYPE_NEW_PLATFORM = 2;
    public static final int PRODUCT_LINE_ID_ERROR = 999;

    public static final int PRODUCT_LINE_ID_HSC = 1;
    public static final int PRODUCT_LINE_ID_XVC = 2;
    public static final int PRODUCT_LINE_ID_XVBS = 3;
    public static final int PRODUCT_LINE_ID_HSBS = 4;
    public static final int PRODUCT_LINE_ID_SVC = 5;
    public static final int PRODUCT_LINE_ID_ICS = 6;
    /**
     * Starts out equal to PRODUCT_LINE_ID_HSBS (4), but it can be reassigned because it is not
     * final.
     */
    public static int PRODUCT_LINE_ID_REPEATER = PRODUCT_LINE_ID_HSBS;
    public static int PRODUCT_LINE_ID = PRODUCT_LINE_ID_HSC;

    /**
     * The model checks below compare these codes with equals, so case matters; getDevModelId
     * ignores case only for the Q6 Pro code.
     */
    public static final String DEVICE_MODEL_NEW_PLATFORM_SCREEN_4G = "HsXMPlCD";
    public static final String DEVICE_MODEL_DOORBELL = "DgYw93M8";// 可视门铃
    public static final String DEVICE_MODEL_DOORBELL_2 = "DgYw93V6";// 可视门铃 2.0
    public static final String DEVICE_MODEL_GUN_BALL_WIFI = "GzHsQQWG";//枪球wifi
    public static final String DEVICE_MODEL_BP3 = "HsAkQQWG";//枪球bp3-wifi
    public static final String DEVICE_MODEL_BP5 = "HsAkQQNH";//枪球wifi bp5
    public static final String DEVICE_MODEL_BP1 = "HsAkQQFG";//枪球4g bp1
    public static final String DEVICE_MODEL_BP5_4G = "HsAkQQFH";//枪球4g bp5
    public static final String DEVICE_MODEL_B10 = "GzHsBtqj";
    public static final String DEVICE_MODEL_C1 = "GzHsCoKp";
    public static final String DEVICE_MODEL_GUN_DEVICE = "HsJZBTLp";
    public static final String DEVICE_MODEL_WIFI_LOW_POWER = "HsJZPFLp";//wifi低功耗设备
    public static final String DEVICE_MODEL_BP3_4G = "GzHsQQFG";//枪球BP3-4g
    public static final String DEVICE_MODEL_BP8 = "HsAKQQCE";//三目枪球BP8
    public static final String DEVICE_MODEL_Q2_BM = "GzHsBMCW"; // Q2 BM
    public static final String DEVICE_MODEL_C3_L_4G = "HsRKHTDW"; // C3_L
    public static final String DEVICE_MODEL_HUNT = "HsRKHTDW";
    public static final String DEVICE_MODEL_REPEATER_J3 = "ugKW6dgr"; // 中继器J3
    public static final String DEVICE_MODEL_REPEATER_J4 = "HsAK4GJ4"; // 中继器J4
    /**
     * getDevModel and getDevModelId map these two ids to the J3 and J4 code strings and back.
     */
    public static final int DEVICE_MODEL_ID_REPEATER_J3 = 173; // 中继器模块ID
    public static final int DEVICE_MODEL_ID_REPEATER_J4 = 208; // 中继器模块ID
    /**
     * isRepeaterStation compares against this value, so a parsed modelId of 173 (J3) does not
     * count as a repeater station.
     */
    public static final int DEVICE_MODEL_ID_REPEATER = DEVICE_MODEL_ID_REPEATER_J4; // 中继器模块ID
    public static final String DEVICE_MODEL_Q23 = "HsXMPlCD";
    public static final String DEVICE_MODEL_P6 = "GzHsPsWF"; // P6
    public static final String DEVICE_MODEL_Q6_PRO = "A2L11Q6P"; // Q6 Pro

    public static final int DEVICE_MODEL_ID_Q6_PRO = 1; // Q6 Pro

    /**
     * Each flag is a distinct power of two, so a configList combines them with OR. For example, 11
     * = 1 + 2 + 8 means AP, QR and 4G.
     */
    public static final int CONFIG_TYPE_AP = 1;
    public static final int CONFIG_TYPE_QR = 2;
    public static final int CONFIG_TYPE_SMART_LINK = 4;
    public static final int CONFIG_TYPE_4G = 8;
    public static final int CONFIG_TYPE_5G_WIFI = 16;
    public static final int CONFIG_TYPE_WPS = 32;
    public static final int CONFIG_TYPE_BLUETOOTH = 64;
    public static final int CONFIG_TYPE_TONE = 128;
    public static final int CONFIG_TYPE_PIN_CODE = 256;
    public static final int CONFIG_TYPE_TONE_APN = 512;
    public static final int CONFIG_TYPE_ETH = 1024;


    /**
     * Stays UNKNOWN when the content is empty or matches no enabled tag.
     */
    int productType = PRODUCT_TYPE_UNKNOWN;
    /**
     * These ints stay 0 when a field is absent or its text cannot be parsed.
     */
    int deviceId;
    int configList;
    int firstConfig;
    String content;

    /**
     * For new-platform content the string fields are derived from the parsed ints; for
     * old-platform content they hold the raw segments, and the ints are parsed from them.
     */
    String strDeviceId = null;
    String strModel = null;
    String strConfigList = null;
    String strFirstConfig = null;
    String strFactoryId = null;
    String strDate = null;
    int productLineId = 0;
    int modelId = 0;
    int subProductId = 0;
    /**
     * Only setSplicingCreate sets this; neither parser touches it.
     */
    private boolean isSplicingCreate = false;
    String strFastPin = null;
    String strPwd = null;
    /**
     * Set to 1 for old-platform content and to Defines.DEVICE_PLATFORM_TYPE_NEW for new-platform
     * or repeater content; it stays 0 otherwise.
     */
    int platformType = 0;


    /**
     * content is stored before validation, so getContent returns the input even when it is null,
     * empty or unrecognised.
     */
    public DeviceQR(String strContent) {
        this.content = strContent;
        if (strContent == null || strContent.length() == 0) {
            this.productType = PRODUCT_TYPE_UNKNOWN;
            return;
        }

        // The old-platform tag is tested first; the literal 1 equals PRODUCT_TYPE_OLD_PLATFORM's
        // default value.
        if (GlobalConfiguration.sIsSupportOldPlatform && strContent.startsWith(DEVICE_QR_START_OLD_PLATFORM)) { // 旧平台
            productType = PRODUCT_TYPE_OLD_PLATFORM;
            this.platformType = 1;
            parseOldPlatformNewQRContent(strContent);
        }
        else if ((GlobalConfiguration.sIsSupportNewPlatform && strContent.startsWith(DEVICE_QR_START_NEW_PLATFORM)) || (GlobalConfiguration.sIsSupportNewPlatformRepeater && strContent.startsWith(DEVICE_QR_START_REPEATER))) {
            // Either the new-platform tag or the repeater tag, each gated by its own flag, reaches
            // the same JSON parser.
            productType = PRODUCT_TYPE_NEW_PLATFORM;
            this.platformType = Defines.DEVICE_PLATFORM_TYPE_NEW;
            parseNewPlatformQRContent(strContent);
        }
        else {
            // No parser runs here, so every parsed field keeps its default.
            productType = PRODUCT_TYPE_UNKNOWN;
        }
    }

    /**
     * Only ids 1, 208 and 173 have a code string; any other id, including the -1 set when JSON key
     * "3" is missing, gives "".
     */
    public static String getDevModel(int model) {
        if (model == DEVICE_MODEL_ID_Q6_PRO) {
            return DEVICE_MODEL_Q6_PRO;
        } else if (model == DeviceQR.DEVICE_MODEL_ID_REPEATER_J4) {
            return DEVICE_MODEL_REPEATER_J4;
        } else if (model == DEVICE_MODEL_ID_REPEATER_J3) {
            return DEVICE_MODEL_REPEATER_J3;
        }
        return "";
    }

    /**
     * The Q6 Pro code matches ignoring case, while the repeater codes must match exactly; a null
     * or unknown model gives 0.
     */
    public static int getDevModelId(String model) {
        if (DeviceQR.DEVICE_MODEL_Q6_PRO.equalsIgnoreCase(model)) {
            return DEVICE_MODEL_ID_Q6_PRO;
        } else if (DeviceQR.DEVICE_MODEL_REPEATER_J4.equals(model)) {
            return DEVICE_MODEL_ID_REPEATER_J4;
        } else if (DeviceQR.DEVICE_MODEL_REPEATER_J3.equals(model)) {
            return DEVICE_MODEL_ID_REPEATER_J3;
        }
        return 0;
    }

    /**
     * Accepts more tags than the constructor parses. For example, "XVV^..." passes this check but
     * yields PRODUCT_TYPE_UNKNOWN when constructed. The check ignores the GlobalConfiguration
     * flags.
     */
    public static boolean isDeviceQR(String strContent) {
        return strContent != null && !strContent.isEmpty()
                && (strContent.startsWith(DEVICE_QR_CONTENT_START_111)
                || strContent.startsWith(DEVICE_QR_CONTENT_START_112)
                || strContent.startsWith(DEVICE_QR_START_OLD_PLATFORM)
                || strContent.startsWith(DEVICE_QR_CONTENT_START_HSC)
                || strContent.startsWith(DEVICE_QR_CONTENT_START_HSBS)
                || strContent.startsWith(DEVICE_QR_CONTENT_START_XVV)
                || strContent.startsWith(DEVICE_QR_CONTENT_START_XVC)
                || strContent.startsWith(DEVICE_QR_START_REPEATER)
                || strContent.startsWith(DEVICE_QR_CONTENT_START_SVC));
    }

    /**
     * Only the HSS^ and XVS^ tags are tested here; the constructor parses neither.
     */
    public static boolean isShareDeviceQR(String strContent) {
        return strContent != null && !strContent.isEmpty()
                && (strContent.startsWith(DEVICE_QR_CONTENT_START_HSS)
                || strContent.startsWith(DEVICE_QR_CONTENT_START_XVS));
    }

    public int getConfigList() {
        return configList;
    }

    public String getContent() {
        return content;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFirstConfig() {
        return firstConfig;
    }

    public int getModelId() {
        return modelId;
    }

    public int getPlatformType() {
        return platformType;
    }

    public int getProductLineId() {
        return productLineId;
    }

    public int getProductType() {
        return productType;
    }

    public String getStrConfigList() {
        return strConfigList;
    }

    public String getStrDate() {
        return strDate;
    }

    public String getStrDeviceId() {
        return strDeviceId;
    }

    public String getStrFactoryId() {
        return strFactoryId;
    }

    public String getStrFastPin() {
        return strFastPin;
    }

    public String getStrFirstConfig() {
        return strFirstConfig;
    }

    public String getStrModel() {
        return strModel;
    }

    public String getStrPwd() {
        return strPwd;
    }

    public int getSubProductId() {
        return subProductId;
    }

    /**
     * 是否门铃设备
     */
    public boolean isDoorBell() {
        // For new-platform content, strModel comes from getDevModel, which yields only the Q6 Pro
        // or repeater codes or "". These model checks can therefore be true only for old-platform
        // content or after setStrModel. A null strModel gives false.
        return DEVICE_MODEL_DOORBELL.equals(strModel) || DEVICE_MODEL_DOORBELL_2.equals(strModel);

    }

    /**
     * 是否枪球 4G 设备
     */
    public boolean isGunBallDevice4G() {
        return DEVICE_MODEL_BP1.equals(strModel) || DEVICE_MODEL_BP5_4G.equals(strModel);
    }

    /**
     * 是否枪球 WiFi 设备
     */
    public boolean isGunBallDeviceWiFi() {
        return DEVICE_MODEL_BP3.equals(strModel) || DEVICE_MODEL_BP5.equals(strModel);
    }


    /**
     * 是否三目枪球设备
     */
    public boolean isGunBallDeviceThreeCam() {
        return DEVICE_MODEL_BP8.equals(strModel);
    }

    /**
     * 是否枪机设备
     */
    public boolean isGunDevice() {
        return DEVICE_MODEL_GUN_DEVICE.equals(strModel);
    }

    /**
     * 是否 wifi 低功耗设备
     */
    public boolean isWiFiLowPower() {
        return DEVICE_MODEL_WIFI_LOW_POWER.equals(strModel);
    }

    /**
     * True only for modelId 208, which comes from JSON key "3" or from setModelId.
     */
    public boolean isRepeaterStation() {
        return modelId == DEVICE_MODEL_ID_REPEATER;
    }

    public boolean isSplicingCreate() {
        return isSplicingCreate;
    }

    /**
     * Each isSupport check masks configList with one flag. For example, configList 24 (8 + 16)
     * passes this check and isSupport5gConfig but fails isSupportAPConfig.
     */
    public boolean isSupport4gConfig() {
        return (configList & CONFIG_TYPE_4G) == CONFIG_TYPE_4G;
    }

    public boolean isSupport5gConfig() {
        return (configList & CONFIG_TYPE_5G_WIFI) == CONFIG_TYPE_5G_WIFI;
    }

    public boolean isSupportAPConfig() {
        return (configList & CONFIG_TYPE_AP) == CONFIG_TYPE_AP;
    }

    public boolean isSupportPinCodeConfig() {
        return (configList & CONFIG_TYPE_PIN_CODE) == CONFIG_TYPE_PIN_CODE;
    }

    public boolean isSupportQRConfig() {
        return (configList & CONFIG_TYPE_QR) == CONFIG_TYPE_QR;
    }

    public boolean isSupportSmartLinkConfig() {
        return (configList & CONFIG_TYPE_SMART_LINK) == CONFIG_TYPE_SMART_LINK;
    }

    public boolean isSupportToneConfig() {
        return (configList & CONFIG_TYPE_TONE) == CONFIG_TYPE_TONE;
    }

    public boolean isSupportToneConfigAPN() {
        return (configList & CONFIG_TYPE_TONE_APN) == CONFIG_TYPE_TONE_APN;
    }

    public boolean isSupportWPSConfig() {
        return (configList & CONFIG_TYPE_WPS) == CONFIG_TYPE_WPS;
    }

    // "HSC^" + JSON：{id, productLineID(int), modelID(int), productID(int),
    // configList(int, 1-AP, 2-QR, 4-SmartLink, 8-4G, 16-5G),
    // firstConfig(int, 1-AP, 2-QR, 4-SmartLink, 8-4G, 16-5G),
    // fastPin(string),
    // pwd(string)}
    public void parseNewPlatformQRContent(String strContent) {
        if (strContent == null) {
            return;
        }
        // split takes a regex, hence the escaped '^'. The limit of 2 splits only at the first '^',
        // so segments[1] keeps any '^' inside the JSON. A bare "HSC^" gives an empty second
        // segment, which fails to parse, and nothing is set.
        String[] segments = strContent.split("\\^", 2);
        if (segments.length > 1) {
            String jsonContent = segments[1];
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonContent);
                // The JSON keys are the digits "1" to "8", in the order of the field list above.
                // optInt yields 0 for a key that is missing or not numeric, and optString yields
                // "" for a missing key.
                deviceId = jsonObj.optInt("1");
                productLineId = jsonObj.optInt("2");
                // The has check lets a missing model key give -1 instead of 0, which tells
                // "absent" apart from an explicit 0; getDevModel(-1) returns "".
                modelId = jsonObj.has("3") ? jsonObj.optInt("3") : -1;
                subProductId = jsonObj.optInt("4");
                configList = jsonObj.optInt("5");
                firstConfig = jsonObj.optInt("6");
                strFastPin = jsonObj.optString("7");
                strPwd = jsonObj.optString("8");
                // The string fields are derived after the ints, so a missing id still gives
                // strDeviceId "0".
                strDeviceId = String.valueOf(deviceId);
                strModel = DeviceQR.getDevModel(modelId);
                strConfigList = String.valueOf(configList);
                strFirstConfig = String.valueOf(firstConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fields are positional after the tag. For example, "V380^12345^M1^7^1^F^D" gives deviceId
     * 12345, strModel "M1", configList 7 (AP, QR, SmartLink), firstConfig 1, strFactoryId "F" and
     * strDate "D". Missing trailing segments leave their fields untouched.
     */
    public void parseOldPlatformNewQRContent(String strContent) {
        if (strContent == null) {
            return;
        }
        // With no limit, split drops trailing empty segments but keeps inner ones. So "V380^1^^7"
        // gives strModel "" and still reads configList 7 from index 3.
        String[] segments = strContent.split("\\^");
        if (segments != null) {
            if (segments.length > 1) {
                strDeviceId = segments[1];
                try {
                    // Non-digit text or a value beyond int range leaves deviceId at 0, while
                    // strDeviceId keeps the raw text; the same holds for configList and
                    // firstConfig below.
                    deviceId = Integer.parseInt(strDeviceId);
                } catch (Exception e) {
                }
            }

            if (segments.length > 2) {
                strModel = segments[2];
            }

            if (segments.length > 3) {
                strConfigList = segments[3];
                try {
                    configList = Integer.parseInt(strConfigList);
                } catch (Exception e) {
                }
            }

            if (segments.length > 4) {
                strFirstConfig = segments[4];
                try {
                    firstConfig = Integer.parseInt(strFirstConfig);
                } catch (Exception e) {
                }
            }

            if (segments.length > 5) {
                strFactoryId = segments[5];
            }

            if (segments.length > 6) {
                strDate = segments[6];
            }
        }
    }

    /**
     * The isSupport checks read this int directly; strConfigList is not updated, so the two can
     * differ after this call.
     */
    public void setConfigList(int configList) {
        this.configList = configList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only the int changes; strDeviceId keeps its earlier value.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFirstConfig(int firstConfig) {
        this.firstConfig = firstConfig;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setProductLineId(int productLineId) {
        this.productLineId = productLineId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * This setter is the only way to make isSplicingCreate return true.
     */
    public void setSplicingCreate(boolean splicingCreate) {
        isSplicingCreate = splicingCreate;
    }

    public void setStrConfigList(String strConfigList) {
        this.strConfigList = strConfigList;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public void setStrDeviceId(String strDeviceId) {
        this.strDeviceId = strDeviceId;
    }

    public void setStrFactoryId(String strFactoryId) {
        this.strFactoryId = strFactoryId;
    }

    public void setStrFastPin(String strFastPin) {
        this.strFastPin = strFastPin;
    }

    public void setStrFirstConfig(String strFirstConfig) {
        this.strFirstConfig = strFirstConfig;
    }

    public void setStrModel(String strModel) {
        this.strModel = strModel;
    }

    public void setStrPwd(String strPwd) {
        this.strPwd = strPwd;
    }

    public void setSubProductId(int subProductId) {
        this.subProductId = subProductId;
    }

    /**
     * Lists every field, including the raw content and the parsed fastPin and pwd values.
     */
    @Override
    public String toString() {
        return "DeviceQR{" +
                "productType=" + productType +
                ", deviceId=" + deviceId +
                ", configList=" + configList +
                ", firstConfig=" + firstConfig +
                ", content='" + content + '\'' +
                ", strDeviceId='" + strDeviceId + '\'' +
                ", strModel='" + strModel + '\'' +
                ", strConfigList='" + strConfigList + '\'' +
                ", strFirstConfig='" + strFirstConfig + '\'' +
                ", strFactoryId='" + strFactoryId + '\'' +
                ", strDate='" + strDate + '\'' +
                ", productLineId=" + productLineId +
                ", modelId=" + modelId +
                ", subProductId=" + subProductId +
                ", strFastPin='" + strFastPin + '\'' +
                ", strPwd='" + strPwd + '\'' +
                ", platformType='" + platformType + '\'' +
                '}';
    }
}
