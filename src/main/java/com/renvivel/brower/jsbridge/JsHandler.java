package com.renvivel.brower.jsbridge;

/**
 * Handles one named JS call of the ad web view, answering through the JsResponse.
 */
public interface JsHandler {
    void handle(String data, JsResponse response);
}
