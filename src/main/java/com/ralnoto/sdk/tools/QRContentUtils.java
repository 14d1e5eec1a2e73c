/*
 * Builds the text for a network-setup QR code as "c=…&b=…&s=…&p=…&t=…". The control string and
 * password are XORed with a fixed key through ED25519Utils.xor and then Base64-encoded without
 * line wraps; the SSID is only Base64-encoded. A null or empty input leaves its field empty, e.g.
 * no password gives "&p=&t=…".
 */
package com.ralnoto.sdk.tools;

import android.text.TextUtils;
import android.util.Base64;

public class QRContentUtils {


    private static final String TAG = "QRContentUtils";

    /**
     * 构造配网二维码内容
     */
    public static String generateConfigNetQRContent(int configID, String ssid, String password, String controlStr) {
        // The password and control string are masked in this log.
        LogUtils.d(TAG, "createConfigNetQRContent() called with: configID = [" + configID + "], ssid = [" + ssid + "], password = [***], bindToken = [***]");
        String key1 = "XOR_KEY_PLACEHOLDER";

        String bindToken = "";
        if (!TextUtils.isEmpty(controlStr)) {
            String bindTokenEncrypt = new String(ED25519Utils.xor(controlStr.getBytes(), key1.getBytes()));
            bindToken = Base64.encodeToString(bindTokenEncrypt.getBytes(), Base64.NO_WRAP);
        }

        String ssidStr = "";
        if (!TextUtils.isEmpty(ssid)) {
            ssidStr = Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP);
        }

        String passwordStr = "";
        if (!TextUtils.isEmpty(password)) {
            String passwordEncrypt = new String(ED25519Utils.xor(password.getBytes(), key1.getBytes()));
            passwordStr = Base64.encodeToString(passwordEncrypt.getBytes(), Base64.NO_WRAP);
        }

        // configID is written in decimal; t comes from DatetimeUtils.getCustomTimeZone().
        String result = "c=" + configID + "&b=" + bindToken + "&s=" + ssidStr + "&p=" + passwordStr + "&t=" + DatetimeUtils.getCustomTimeZone();
        LogUtils.i(TAG, "createConfigNetQRContent: result=" + result);
        return result;
    }
}
