/*
 * Packs a device's share credentials into a QR string and unpacks them again. generateQrStr
 * base64-encodes the username and password, joins them with '#', encrypts that with an AES key
 * made of a fixed prefix plus Functions.getCharAndNumr(8), then puts the base64 key, the
 * ciphertext, the device id, account id and exp into a Gson JSON object that is base64-encoded
 * after DeviceQR.DEVICE_QR_START_SHARE. The string constructor walks the same steps backwards, so
 * the two must change together. The key travels in the akey field, which is how the constructor
 * can decrypt msg with no other input.
 */
package com.ralnoto.v380pro.entities;

import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.LogUtil;

public class ShareDeviceQrInfo {
    private final String TAG = "ShareDeviceQrInfo";


    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000); nothing in this class applies it, and
     * exp is encoded and decoded as given without being checked against the clock.
     */
    public static final int DEFAULT_EXP_MS = 10 * 60 * 1000; // 10分钟

    /**
     * AES密钥前缀
     */
    private final String AES_KEY_PREFIX = "MacroVSH";

    /**
     * 账号ID
     */
    private String accountId;
    /**
     * 设备id
     */
    private int deviceId;
    /**
     * 设备账号
     */
    private String username;
    /**
     * 设备密码
     */
    private String password;
    /**
     * 过期时间
     */
    private long exp;


    /********************************* Getter Setter ***************************************************************************/
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String deviceAccount) {
        this.username = deviceAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String devicePassword) {
        this.password = devicePassword;
    }

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }
    /********************************* Getter Setter ***************************************************************************/


    /**
     * 解析二维码字符串，生成分享设备信息
     */
    public ShareDeviceQrInfo(final String qrCodeContent) {
        // Any Exception or Error, such as a null argument or bad base64, JSON or ciphertext, is
        // caught and logged, so construction does not throw for these; fields not yet reached keep
        // their defaults (null strings, 0 for deviceId and exp).
        try {
            // Input without the share prefix is ignored, leaving every field at its default.
            if (qrCodeContent.startsWith(DeviceQR.DEVICE_QR_START_SHARE)) {
                // The payload is the second '^'-separated field; the standard base64 alphabet has
                // no '^', so the encoded JSON itself is never split.
                String[] parts = qrCodeContent.split("\\^");
                if (parts.length >= 2) {
                    String temp = parts[1]; // base64编码的json字符串
                    String shareDeviceQrJson = new String(Base64.decode(temp, Base64.NO_WRAP));
                    ShareDeviceQrContentJsonParse contentJson = new Gson().fromJson(shareDeviceQrJson, ShareDeviceQrContentJsonParse.class);
                    // Gson matches JSON keys to field names; a key missing from the JSON leaves
                    // that field at its default.
                    deviceId = contentJson.did;
                    accountId = contentJson.accout;
                    exp = contentJson.exp;
                    String key = new String(Base64.decode(contentJson.akey, Base64.NO_WRAP));
                    // 解密出 user# pass字段
                    String encodeFields = Aes.decode(contentJson.msg, key);
                    String[] split1 = encodeFields.split("#");
                    // Base64 text has no '#', so a well-formed message splits into exactly two
                    // parts; any other count leaves username and password null while deviceId,
                    // accountId and exp are already set.
                    if (split1.length == 2) {
                        String username = split1[0];
                        String password = split1[1];
                        // 再次base64反解后 明码
                        this.username = new String(Base64.decode(username, Base64.NO_WRAP));
                        this.password = new String(Base64.decode(password, Base64.NO_WRAP));
                    }
                }
            }
        } catch (Exception | Error e) {
            LogUtil.e(TAG, "ShareDeviceQrInfo construction：" + e);
        }
    }

    public ShareDeviceQrInfo(String accountId, int deviceId, String username, String password, long exp) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
        this.exp = exp;
    }

    /**
     * 生成 二维码字符串
     */
    public String generateQrStr() {
        // Stays empty if an Error is thrown below; username and password must be non-null for the
        // getBytes calls.
        String base64Qr = "";

        try {
            // 设备账号密码的 base64编码
            String userEncode = new String(Base64.encode(username.getBytes(), Base64.NO_WRAP));
            String passEncode = new String(Base64.encode(password.getBytes(), Base64.NO_WRAP));
            // 生成随机aes Key
            String aesKey = AES_KEY_PREFIX + Functions.getCharAndNumr(8);
            // 使用aesKey对设备user#pass进行aes加密
            String userPassEncode = Aes.encode(userEncode + "#" + passEncode, aesKey);
            // 对aesKey进行base64编码
            String aesKeyEncode = new String(Base64.encode(aesKey.getBytes(), Base64.NO_WRAP));

            ShareDeviceQrContentJsonParse contentJson = new ShareDeviceQrContentJsonParse(deviceId, accountId, aesKeyEncode, userPassEncode, exp);
            Gson gson = new Gson();
            String qrJson = gson.toJson(contentJson);
            String encodeQrCode = new String(Base64.encode(qrJson.getBytes(), Base64.NO_WRAP)); // 编码二维码json
            base64Qr = DeviceQR.DEVICE_QR_START_SHARE + encodeQrCode;

        } catch (Error e) {
            LogUtil.e(TAG, "ShareDeviceQrInfo generateQrStr：" + e);
        }

        return base64Qr;
    }

    /**
     * json转换类
     */
    class ShareDeviceQrContentJsonParse {
        /**
         * These field names are the JSON keys in both directions; renaming one changes the QR
         * format and stops codes written with the old name from parsing.
         */
        private int did;
        private String accout;
        private String akey;
        private String msg;
        private long exp;

        public ShareDeviceQrContentJsonParse(int did, String accout, String akey, String msg, long exp) {
            this.did = did;
            this.accout = accout;
            this.akey = akey;
            this.msg = msg;
            this.exp = exp;
        }
    }

    @Override
    public String toString() {
        return "ShareDeviceQrInfo{" +
                "accountId='" + accountId + '\'' +
                ", deviceId=" + deviceId +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", exp=" + exp +
                '}';
    }
}
