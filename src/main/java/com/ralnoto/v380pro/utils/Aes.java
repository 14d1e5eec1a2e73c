/*
 * Static AES helpers on javax.crypto. The string methods use ECB with PKCS5 padding and NO_WRAP
 * Base64 text. The byte methods use CBC with a caller-supplied IV and the fixed CBC_KEY. The
 * string decode variants differ only in how key bytes are formed (UTF-8 of the key string, or its
 * MD5 digest), and all go through decodeWithKey. Failures are logged and returned as an empty
 * string or empty byte array rather than thrown.
 */
package com.ralnoto.v380pro.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（javax.crypto）。字符串形式的密文为 Base64。
 */
public class Aes {
    private static final String TAG = "Aes";
    // decode(String) 所用的密钥
    public static String keyBytes = "";
    // 蓝牙配网密码的 CBC 密钥
    private static final byte[] CBC_KEY = com.ralnoto.sdk.tools.HttpUtils.sEncryptionKey.getBytes(StandardCharsets.UTF_8);

    public static String encode(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Key bytes are the UTF-8 of the string, and AES accepts only 16, 24 or 32 bytes; any
            // other length throws in init and the method returns "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(TAG, "encode error: " + e);
            return "";
        }
    }

    public static String decode(String content, String key) {
        return decodeWithKey(content, key.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String content) {
        return decode(content, keyBytes);
    }

    /**
     * 密钥为 key 的 md5（16 字节）
     */
    public static String decode2(String content, String key) {
        // An MD5 digest is 16 bytes, so any key string yields an AES-128 key.
        return decodeWithKey(content, md5(key));
    }

    /**
     * 云录像缩略图列表：密钥为用户 uin 的 md5
     */
    public static String decodeUCloudRecImageList(String content, String userUin) {
        String result = decodeWithKey(content, md5(userUin));
        // Turns the empty-string failure result into null; a plaintext that really is empty also
        // becomes null.
        return result.isEmpty() ? null : result;
    }

    private static String decodeWithKey(String content, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // Invalid Base64 throws IllegalArgumentException, and a wrong key or padding throws
            // from doFinal; both end in the catch.
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(TAG, "decode error: " + e);
            return "";
        }
    }

    public static byte[] encodeCBC(byte[] content, byte[] iv) {
        return cbc(Cipher.ENCRYPT_MODE, content, iv);
    }

    public static byte[] decodeCBC(byte[] content, byte[] iv) {
        return cbc(Cipher.DECRYPT_MODE, content, iv);
    }

    private static byte[] cbc(int mode, byte[] content, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES/CBC needs a 16-byte IV, and decodeCBC must get the same IV used by encodeCBC; a
            // wrong length throws and yields an empty array.
            cipher.init(mode, new SecretKeySpec(CBC_KEY, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(content);
        } catch (Exception e) {
            LogUtil.e(TAG, "cbc error: " + e);
            return new byte[0];
        }
    }

    private static byte[] md5(String str) {
        try {
            return MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new byte[16];
        }
    }
}
