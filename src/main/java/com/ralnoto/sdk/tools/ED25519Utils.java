/*
 * Wraps two native key routines loaded from the "ed25519" library. getPKeyByte() creates a
 * process-wide 32-byte seed once and caches the public key derived from it.
 * getSKeyByte(remotePublicKey) combines that seed with a peer's public key into a 32-byte shared
 * key, so it returns null until getPKeyByte() has run. The overloads taking a seed do the same
 * without touching the cached state, and xor applies a repeating key to a byte array.
 */
package com.ralnoto.sdk.tools;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Arrays;

public class ED25519Utils {
    static {
        // Exceptions thrown while loading are logged rather than rethrown.
        try {
            System.loadLibrary("ed25519");
        }catch (Exception e){
            Log.e("ED25519Utils", "static initializer: e=" +e.toString() );
        }
    }
    /**
     * Seed behind the cached public key; null until getPKeyByte() first runs, and read by
     * getSKeyByte(byte[]).
     */
    public static byte[] seed = null;
    public static byte[] publicKey = null;

    private static final String SEED_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom SEED_RANDOM = new SecureRandom();

    private static native void curve25519_CreateSharedKey(byte[] byte2, byte[] byte3, byte[] byte4);
    private static native void curve25519_CalculatePublicKey(byte[] byte2, byte[] byte3);


    /**
     * Each of the 32 bytes is an ASCII letter or digit drawn uniformly from SEED_CHARS with
     * SecureRandom.
     */
    public static byte[] createSeedByte() {
        byte[] seedBytes = new byte[32];
        for (int i = 0; i < seedBytes.length; i++) {
            seedBytes[i] = (byte) SEED_CHARS.charAt(SEED_RANDOM.nextInt(SEED_CHARS.length()));
        }
        return seedBytes;
    }

    /**
     * Synchronized so concurrent first calls create only one seed and key pair; publicKey is
     * assigned after the native call, so no caller sees an unfilled array.
     */
    public static synchronized byte[] getPKeyByte() {
        if (publicKey == null) {
            byte[] newKey = new byte[32];
            Arrays.fill(newKey, (byte) 0);
            seed = createSeedByte();
            curve25519_CalculatePublicKey(newKey, seed);
            publicKey = newKey;
        }

        return publicKey;
    }

    public static byte[] getSKeyByte(byte[] remotePublicKey){
        if (seed==null||remotePublicKey==null)
            return null;
        byte[] sKey = new byte[32];
        Arrays.fill(sKey, (byte) 0);
        curve25519_CreateSharedKey(sKey,seed,remotePublicKey);
        return sKey;
    }
    public static byte[] getSeedByte(){
        return seed;
    }
    /**
     * Repeats cryptoKey across data: with a 2-byte key, data bytes 0 to 4 use key bytes 0, 1, 0,
     * 1, 0. An empty key returns data itself, not a copy.
     */
    public static byte[] xor(byte[] data,byte[] cryptoKey) {
        if (data == null||cryptoKey==null)
            return null;
        if (cryptoKey.length==0)
            return data;
        byte[] res = new byte[data.length];
        for (int i = 0; i < data.length;i++) {
            res[i] = (byte) (data[i] ^ cryptoKey[i % cryptoKey.length]);
        }
        return res;
    }

    /**
     * Same as getSKeyByte(byte[]) but with a caller-supplied seed, leaving the cached seed and key
     * alone.
     */
    public static byte[] getSKeyByte(byte[] seed, byte[] remotePublicKey){
        if (seed==null||remotePublicKey==null)
            return null;
        byte[] sKey = new byte[32];
        Arrays.fill(sKey, (byte) 0);
        curve25519_CreateSharedKey(sKey,seed,remotePublicKey);
        return sKey;
    }

    public static byte[] getPKeyByte(byte[] seed) {
        if (seed==null)
            return null;
        byte[] publicKey = new byte[32];
        Arrays.fill(publicKey, (byte) 0);
        curve25519_CalculatePublicKey(publicKey, seed);
        return publicKey;
    }
}
