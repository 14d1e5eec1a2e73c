package com.renvivel.brower.jsbridge;

/**
 * The answer channel that an H5 ad's bridge handler gets with a message.
 */
public interface BridgeCallback {
}
