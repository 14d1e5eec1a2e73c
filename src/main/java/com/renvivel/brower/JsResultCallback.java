/*
 * Single-method callback that hands back a data string together with a description string.
 */
package com.renvivel.brower;

public interface JsResultCallback
{
    void onResult(String data, String description);
}
