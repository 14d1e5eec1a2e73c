// Stand-in for the AES part of the native "hsMediaLibrary"/"aes" libraries behind HSMediaLibrary:
// cipherJsonData and cipherFileData are handed on to javax.crypto. Every other native method of
// the class keeps Robolectric's default (0, null or false) through instrumentation.
package com.ralnoto.sdk.shadows;


import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@Implements(className = "com.ralnoto.sdk.media.HSMediaLibrary")
public class ShadowHSMediaLibrary {

    /**
     * mode 1 encrypts, 0 decrypts; secure type 1 is AES-128-ECB, 2 is AES-128-CBC with iv, both
     * with PKCS#5 padding. Returns the output length, or -1 on failure.
     */
    @Implementation
    protected static int cipherJsonData(int mode, int type, byte[] input, int inputLength, byte[] output, byte[] key, byte[] iv) {
        return aes(mode, type, input, inputLength, output, key, iv);
    }

    /**
     * Same transform as cipherJsonData for one file chunk; the file offset, block size and flags
     * arguments are not part of it.
     */
    @Implementation
    protected static int cipherFileData(int mode, int type, byte[] input, int inputLength, byte[] output, byte[] key, byte[] iv,
                                        int offset, int blockSize, int flags) {
        return aes(mode, type, input, inputLength, output, key, iv);
    }

    private static int aes(int mode, int type, byte[] input, int inputLength, byte[] output, byte[] key, byte[] iv) {
        try {
            Cipher cipher;
            int opMode = mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (type == 2) {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(opMode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv, 0, 16));
            } else if (type == 1) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(opMode, new SecretKeySpec(key, 0, 16, "AES"));
            } else {
                return -1;
            }
            byte[] result = cipher.doFinal(input, 0, inputLength);
            if (result.length > output.length) {
                return -1;
            }
            System.arraycopy(result, 0, output, 0, result.length);
            return result.length;
        } catch (Exception e) {
            return -1;
        }
    }
}
