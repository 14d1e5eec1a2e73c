package com.teltenix.ssp;

/**
 * Inner listener that NativeExpressAD keeps for its requests.
 */
public interface NativeInnerListener {
}
