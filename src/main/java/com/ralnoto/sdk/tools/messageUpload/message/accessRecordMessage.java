/*
 * Holds one access record (device id, type, user id and time) and turns it into the JSON request
 * body that the message upload utility asks for through getRequestJsonInterface. Equality and
 * hashing compare all four fields, but the JSON payload carries only deviceid, type and time.
 */
package com.ralnoto.sdk.tools.messageUpload.message;

import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.messageUpload.MessageUploadUtils;

import java.util.Objects;

import org.json.JSONObject;

public class accessRecordMessage implements MessageUploadUtils.getRequestJsonInterface {

    public static final String TAG = "accessRecordMessage";
    public int deviceId;
    public String type;
    public int user_id;
    public long time;

    public accessRecordMessage(int deviceId, String type, int user_id, long time) {
        this.deviceId = deviceId;
        this.type = type;
        this.user_id = user_id;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        accessRecordMessage that = (accessRecordMessage) o;
        // Primitive fields are compared with ==, and type goes through Objects.equals, so two
        // records that both have a null type still count as equal.
        return deviceId == that.deviceId && user_id == that.user_id && time == that.time && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, type, user_id, time);
    }

    @Override
    public JSONObject getRequestJSONObject() {
        // Returns null when any put throws, so callers have to handle a null body as well as a
        // filled one.
        JSONObject js = null;
        try {
            js = new JSONObject();
            js.put("deviceid", deviceId);
            js.put("type", type);
            // time is written as a long under the key "time", with no change of unit or format.
            js.put("time", time);
        } catch (Exception e) {
            LogUtils.e(TAG, "getRequestJson: JSONObject put error   e=" + e);
            js = null;
        }
        return js;
    }
}
