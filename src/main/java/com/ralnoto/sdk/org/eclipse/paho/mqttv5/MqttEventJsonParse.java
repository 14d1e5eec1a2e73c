/*
 * Decrypts an MQTT event payload and binds it with Gson to an event id (JSON key "p2p_eid"), a
 * free-form args object and a list of user ids. getEventCtx returns the bound object, or null when
 * the decrypted text binds to nothing. getEventTest builds a sample event JSONObject by hand and
 * does not use the parser.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MessagePayloadTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MqttEventJsonParse {
    /**
     * 门铃
     */
    public static final int MVS_MQTT_EVENT_DOORBELL = 2;

    private static final String TAG = "MqttEventJsonParse";

    @SerializedName("p2p_eid")
    private int p2p_eid;
    /**
     * Typed Object, so Gson stores a JSON object here as a map and callers must read it by key.
     */
    @SerializedName("args")
    private Object args;
    @SerializedName("uids")
    private ArrayList<Integer> uids;

    /**
     * Decrypts with the topic and key, logs the plain text, and binds it. Gson gives null for null
     * or empty text, and that null is returned as is.
     */
    public static MqttEventJsonParse getEventCtx(byte[] message, String topic, String key) {
        String decryptedText = MessagePayloadTools.DecryptDeviceCipherText(message, topic, key);
        LogUtils.d(TAG, decryptedText);
        MqttEventJsonParse mqttEventJsonParse = (new Gson()).fromJson(decryptedText,
                MqttEventJsonParse.class);
        if (mqttEventJsonParse == null) {
            // 解密内容为空时无事件可解析
            return null;
        }
        LogUtils.d(TAG, "mqttEventJsonParse type =" + mqttEventJsonParse.getEid());

        return mqttEventJsonParse;
    }

    /**
     * 构造测试Mqtt事件 Json对象
     */
    public static JSONObject getEventTest() {

        // The args block gets "tms" from System.currentTimeMillis(), so two calls never return
        // identical JSON.
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("eid",1);
            jsonObject.put("scid",111516426);
            ArrayList<Integer> uids = new ArrayList<>();
            uids.add(63246600);
            jsonObject.put("uids",new JSONArray(uids));

            JSONObject argsObj = new JSONObject();
            argsObj.put("act",1);
            argsObj.put("callid",1);
            argsObj.put("tms",System.currentTimeMillis());

            ArrayList<Integer> dbQrly = new ArrayList<>();
            dbQrly.add(1);
            dbQrly.add(2);

            argsObj.put("db_qrly",new JSONArray(dbQrly));

            jsonObject.put("args",argsObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public Object getArgs() {
        return args;
    }

    /**
     * The JSON key is "p2p_eid", but the accessors call it eid.
     */
    public int getEid() {
        return p2p_eid;
    }

    public ArrayList<Integer> getUids() {
        return uids;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public void setEid(int eid) {
        this.p2p_eid = eid;
    }

    public void setUids(ArrayList<Integer> uids) {
        this.uids = uids;
    }

    @Override
    public String toString() {
        return "MqttEventJsonParse{" +
                "eid=" + p2p_eid +
                ", args=" + args +
                ", uids=" + uids +
                '}';
    }
}
