/*
 * Encrypts log lines with AES-GCM. deriveKey turns a 16-byte string into an AES-128 key, and
 * encryptWithKey uses that key to produce single-line Base64 text made of the IV followed by the
 * ciphertext and tag. Both methods return null instead of throwing on bad input or failure.
 */
package com.ralnoto.sdk.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 日志加密：AES-GCM，每条随机 12 字节 IV，输出 Base64(IV + 密文)，单行。
 */
public class AESUtils {
    /**
     * GCM's usual 12-byte nonce. A reader must take the first 12 decoded bytes as the IV and the
     * rest as ciphertext plus tag.
     */
    private static final int IV_LEN = 12;
    /**
     * doFinal appends a 128-bit (16-byte) authentication tag, so the ciphertext is 16 bytes longer
     * than the plaintext.
     */
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 以 16 个字符的密钥材料（如 md5_16 的结果）作为 AES-128 密钥；材料长度不对时返回 null。
     */
    public static SecretKey deriveKey(String keyMaterial) {
        if (keyMaterial == null) {
            return null;
        }
        byte[] key = keyMaterial.getBytes(StandardCharsets.UTF_8);
        // The length check counts UTF-8 bytes, not characters. Sixteen ASCII characters pass,
        // while a string containing non-ASCII characters needs fewer characters to reach 16 bytes,
        // or it fails.
        if (key.length != 16) {
            return null;
        }
        return new SecretKeySpec(key, "AES");
    }

    /**
     * 加密失败返回 null。
     */
    public static String encryptWithKey(SecretKey secretKey, String plainText) {
        if (secretKey == null || plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LEN];
            // A new random IV on every call, because GCM must never reuse an IV under the same
            // key.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LEN + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LEN);
            System.arraycopy(encrypted, 0, out, IV_LEN, encrypted.length);
            // NO_WRAP keeps the output on one line. For example, a 10-byte message becomes
            // 12+10+16=38 bytes, which is 52 Base64 characters.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("AESUtils", "encryptWithKey: e=" + e);
            return null;
        }
    }
}
