// Stand-in for the native "ed25519" library behind ED25519Utils: its two curve25519 calls are
// X25519 (RFC 7748) scalar multiplications, handed on to java.security's "X25519" KeyAgreement.
package com.ralnoto.sdk.shadows;


import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;

import javax.crypto.KeyAgreement;

@Implements(className = "com.ralnoto.sdk.tools.ED25519Utils")
public class ShadowED25519Utils {
    /** u-coordinate of the curve25519 base point */
    static final byte[] BASE_POINT = new byte[32];

    static {
        BASE_POINT[0] = 9;
    }

    /**
     * publicKey = X25519(seed, 9).
     */
    @Implementation
    protected static void curve25519_CalculatePublicKey(byte[] publicKey, byte[] seed) {
        byte[] out = x25519(seed, BASE_POINT);
        if (out != null) {
            System.arraycopy(out, 0, publicKey, 0, 32);
        }
    }

    /**
     * sharedKey = X25519(seed, remotePublicKey).
     */
    @Implementation
    protected static void curve25519_CreateSharedKey(byte[] sharedKey, byte[] seed, byte[] remotePublicKey) {
        byte[] out = x25519(seed, remotePublicKey);
        if (out != null) {
            System.arraycopy(out, 0, sharedKey, 0, 32);
        }
    }

    /**
     * Returns null when the key agreement fails (for example a small-order remote point); the
     * caller's zero-filled output then stays as it is.
     */
    static byte[] x25519(byte[] scalar, byte[] uBytes) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("X25519");
            PrivateKey privateKey = keyFactory.generatePrivate(
                    new XECPrivateKeySpec(NamedParameterSpec.X25519, java.util.Arrays.copyOf(scalar, 32)));
            // u is sent little-endian; the top bit of the last byte is ignored (RFC 7748, 5).
            byte[] be = new byte[32];
            for (int i = 0; i < 32; i++) {
                be[i] = uBytes[31 - i];
            }
            be[0] &= 0x7f;
            PublicKey publicKey = keyFactory.generatePublic(
                    new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(1, be)));
            KeyAgreement agreement = KeyAgreement.getInstance("X25519");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            return agreement.generateSecret();
        } catch (Exception e) {
            return null;
        }
    }
}
