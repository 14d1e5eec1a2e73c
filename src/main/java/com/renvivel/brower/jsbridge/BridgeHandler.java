package com.renvivel.brower.jsbridge;

/**
 * Handles one named message from the page. The web view's own handlers answer through a CallBackFunction,
 * the H5 ad's handlers through a BridgeCallback; each handler takes the form it is registered for.
 */
public interface BridgeHandler {
    default void handle(String data, CallBackFunction function) {
    }

    default void handle(String data, BridgeCallback function) {
    }
}
