/*
 * Decrypts Base64 text with Triple DES (DESede, ECB mode, PKCS5 padding) using the static
 * secretKey, read as UTF-8 bytes, and returns the plaintext as UTF-8. Any exception, such as
 * malformed Base64 or a padding failure, is logged and returns an empty string, so callers cannot
 * tell a failure from empty plaintext.
 */
package com.ralnoto.v380pro.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）解密，密文为 Base64
 */
public class DES3 {
    // decode 所用的密钥（24 字节）
    public static String secretKey = "";

    public static String decode(String content) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESedeKeySpec(secretKey.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("DES3", "decode error: " + e);
            return "";
        }
    }
}
