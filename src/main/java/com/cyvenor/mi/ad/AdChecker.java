/*
 * Three static boolean checks, each packing its own fixed integer code and its argument into an
 * Object array for NativeBridge.mz and returning that result.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.VASTChannelAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class AdChecker {
    public static boolean isChannelAd(VASTChannelAd ad) { return NativeBridge.mz(new Object[]{972, ad}); }
    public static boolean isEmptyList(List list) { return NativeBridge.mz(new Object[]{973, list}); }
    public static boolean isValidChannelAd(VASTChannelAd ad) { return NativeBridge.mz(new Object[]{974, ad}); }
}
