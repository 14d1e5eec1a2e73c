/*
 * Gson type token that keeps Map<String, Integer> for generic deserialization.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DeviceConfigSetting$7 extends TypeToken<Map<String, Integer>> {
    public DeviceConfigSetting$7() {
    }
}
