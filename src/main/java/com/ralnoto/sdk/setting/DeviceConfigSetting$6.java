/*
 * Gson type token that keeps Map<Integer, AlarmV3ConfigInfo.TrigsensorSens> for generic
 * deserialization.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DeviceConfigSetting$6 extends TypeToken<Map<Integer, AlarmV3ConfigInfo.TrigsensorSens>> {
    public DeviceConfigSetting$6() {
    }
}
