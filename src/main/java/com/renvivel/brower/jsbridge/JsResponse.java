package com.renvivel.brower.jsbridge;

/**
 * The answer channel of one JS call to the ad web view.
 */
public interface JsResponse {
}
