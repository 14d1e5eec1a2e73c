package com.teltenix.ssp;

/**
 * Result of MGTVAdFactory.init.
 */
public interface MgmiSdkInitListener {
    void onInitResult(int resultCode, String errMsg);
}
