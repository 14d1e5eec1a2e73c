/*
 * Turns an encrypted MQTT call payload into a CallData record. getCallCtx decrypts the bytes,
 * binds the top-level call, mid and ctx keys with Gson, and switches on call. The switch
 * re-serializes ctx and binds it to the matching nested class, then sets a result code.
 * getVideoCallCtx runs the same dispatch on a JSON literal held in the method, and in its video
 * branch also posts the ctx to ObserverHelper. The nested classes share no state; each parse
 * builds its own Gson and objects.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MessagePayloadTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every CALLIN constant is odd and its CALLOUT partner is the next even number: wakeup 1/2,
 * service 3/4, IOTC 5/6, event 7/8. Only 2, 6 and 7 are handled by the switches below.
 */
public class MqttCallJsonParse {

    /**
     * 点对点振铃
     */
    public static final int MVS_MQTT_IO_CALLIN_IOTC = 5;
    /**
     * 点对点音视频呼叫
     */
    public static final int MVS_MQTT_IO_CALLIN_EVT = 7;


    /**
     * 点对点振铃结果
     */
    public static final int MVS_MQTT_IO_CALLOUT_IOTC = 6;
    /**
     * 点对点音视频呼叫
     */
    public static final int MVS_MQTT_IO_CALLOUT_EVT = 8;

    /**
     * error
     */
    public static final int MVS_MQTT_IO_CALLIN_ERROR = -1;

    /**
     * 服务呼叫
     */
    public static final int MVS_MQTT_IO_CALLIN_SERVICE = 3;
    /**
     * 服务呼叫结果
     */
    public static final int MVS_MQTT_IO_CALLOUT_SERVICE = 4;

    /**
     * 远程唤醒
     */
    public static final int MVS_MQTT_IO_CALLIN_WAKEUP = 1;
    /**
     * 远程唤醒结果
     */
    public static final int MVS_MQTT_IO_CALLOUT_WAKEUP = 2;

    /**
     * Only the event branch of the switch always sets one of these two codes. The IOTC and wakeup
     * branches pass on the code from the payload's result object, and use RESULT_CODE_FAIL only
     * when that object is absent.
     */
    public static final int RESULT_CODE_SUCCESS = 1000;
    public static final int RESULT_CODE_FAIL = -1000;

    private static String TAG = "MqttCallJsonParse";

    /**
     * Gson fills these from the top-level keys "call", "ctx" and "mid". ctx is typed Object, so
     * Gson binds a JSON object there as a map, and each branch turns it back into JSON text before
     * binding it to a concrete class.
     */
    private int call;
    private Object ctx;
    private long mid;

    /**
     * Result handed back by the parsers: the call type, the parsed ctx object, the message id as
     * both long and int, and a result code that stays 0 until setResult is called.
     */
    public static class CallData {
        public int messageType;
        public Object jsonContentClass;
        public long messageId;
        public int mid;
        public int result;

        public CallData(int messageType, Object jsonContentClass, long messageId) {
            this.jsonContentClass = jsonContentClass;
            this.messageType = messageType;
            this.messageId = messageId;
            // The cast keeps only the low 32 bits. 93950627 fits in an int and is unchanged, but
            // 4294967297 (2^32 + 1) becomes 1.
            this.mid = (int) this.messageId;
        }

        public Object getJsonContentClass() {
            return jsonContentClass;
        }

        public long getMessageId() {
            return messageId;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getMid() {
            return mid;
        }

        public int getResult() {
            return result;
        }

        public void setJsonContentClass(Object jsonContentClass) {
            this.jsonContentClass = jsonContentClass;
        }

        public void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }


    /**
     * Returns null when the decrypted text binds to nothing or when call is not 2, 6 or 7.
     * Otherwise it returns a CallData whose result comes from the matching branch.
     */
    public static MqttCallJsonParse.CallData getCallCtx(byte[] message, String topic, String key) {
        // The decrypt helper takes the topic and key along with the raw bytes, so the caller must
        // pass the same pair the payload was encrypted for.
        String decryptedText = MessagePayloadTools.DecryptDeviceCipherText(message, topic, key);
        LogUtils.d(TAG, decryptedText);
        Gson gson = new Gson();
        // Gson returns null for null or empty input rather than throwing, which is why the next
        // check is needed before anything is dereferenced.
        MqttCallJsonParse mqttCallJsonParse = gson.fromJson(decryptedText,
                MqttCallJsonParse.class);
        if (null == mqttCallJsonParse) {
            LogUtils.e(TAG, "getCallCtx: decrypted payload is empty, topic=" + topic);
            return null;
        }

        LogUtils.d(TAG, "mqttCallJsonParse type =" + mqttCallJsonParse.getCall());
        // Round-trips the map that Gson built for ctx back to JSON text, so it can be bound again
        // to a branch-specific class.
        String jsonContext = gson.toJson(mqttCallJsonParse.ctx);

        // Types 1, 3, 4, 5, 8 and any other value match no case and fall through to return null.
        switch (mqttCallJsonParse.call) {
            case MVS_MQTT_IO_CALLOUT_IOTC:
                //收到点对点结果
                IotcCallJsonParse iotcCallJsonParse = gson.fromJson(jsonContext,
                        IotcCallJsonParse.class);
                // CallData carries the typed IotcCallJsonParse object, and its result is copied
                // from result.code when present.
                CallData iotcCallData = new CallData(mqttCallJsonParse.call,
                        iotcCallJsonParse, mqttCallJsonParse.getMid());
                // A missing "result" key leaves the field null, so both the object and its result
                // are checked before getCode is called.
                if (iotcCallJsonParse != null && iotcCallJsonParse.getResult() != null) {
                    iotcCallData.setResult(iotcCallJsonParse.getResult().getCode());
                } else {
                    LogUtils.e(TAG, "getCallCtx: IOTC response has no result, topic="
                            + topic + ", mid=" + mqttCallJsonParse.getMid());
                    iotcCallData.setResult(RESULT_CODE_FAIL);
                }
                return iotcCallData;

            case MVS_MQTT_IO_CALLIN_EVT:
                //收到音视频请求和回复
                LogUtils.d(TAG,"MVS_MQTT_IO_CALLIN_EVT  "+jsonContext);
                VideoCallJsonParse videoCallJsonParse = gson.fromJson(jsonContext,
                        VideoCallJsonParse.class);
                LogUtils.d(TAG,"videoCallJsonParse  "+videoCallJsonParse);
                // Unlike the other branches, this stores the raw ctx map, not the bound
                // VideoCallJsonParse. Callers of getJsonContentClass get a map here.
                CallData videoCallData = new CallData(mqttCallJsonParse.call,
                        mqttCallJsonParse.ctx, mqttCallJsonParse.getMid());

                // act 1 or 2 gives 1000. Any other act, a missing args object or a ctx that does
                // not bind gives -1000. For example, {"args":{"act":3}} yields RESULT_CODE_FAIL.
                if (null != videoCallJsonParse && null != videoCallJsonParse.getArgs() &&
                        (videoCallJsonParse.getArgs().getAct() == 1 ||
                        videoCallJsonParse.getArgs().getAct() == 2)
                ) {
                    videoCallData.setResult(RESULT_CODE_SUCCESS);
                } else {
                    videoCallData.setResult(RESULT_CODE_FAIL);
                }
                LogUtils.d(TAG,"MVS_MQTT_IO_CALLIN_EVT 2");
                return videoCallData;
            // The wakeup result is built like the IOTC result: code from result.code, or
            // RESULT_CODE_FAIL when result is missing.
            case MVS_MQTT_IO_CALLOUT_WAKEUP:
                // 远程唤醒结果
                LogUtils.d(TAG,jsonContext);
                WakeUpCallJsonParse wakeUpCall = gson.fromJson(jsonContext,
                        WakeUpCallJsonParse.class);
                CallData wakeupCallRet = new CallData(mqttCallJsonParse.call,
                        wakeUpCall, mqttCallJsonParse.getMid());
                if (wakeUpCall != null && wakeUpCall.getResult() != null) {
                    wakeupCallRet.setResult(wakeUpCall.getResult().getCode());
                } else {
                    LogUtils.e(TAG, "getCallCtx: wakeup response has no result, topic="
                            + topic + ", mid=" + mqttCallJsonParse.getMid());
                    wakeupCallRet.setResult(RESULT_CODE_FAIL);
                }

                wakeupCallRet.setMid((int) mqttCallJsonParse.getMid());
                return wakeupCallRet;
        }

        return null;
    }

    /**
     * Runs the same dispatch as getCallCtx, but on a JSON literal instead of a decrypted payload.
     * In the event branch it also posts the ctx JSON, with two extra keys, to ObserverHelper.
     */
    public static MqttCallJsonParse.CallData getVideoCallCtx() {
        // The literal has call 7 and act 1, so only the MVS_MQTT_IO_CALLIN_EVT branch runs. The
        // result is 1000, with messageType 7 and mid 93950627.
        String test = "{\"call\":7,\"mid\":93950627,\"ctx\":{\"p2p_eid\":1,\"args\":{\"act\":1," +
                "\"callid\":1006,\"myname\":\"dGVzdA==\",\"toname\":\"QVBQ\"}}}";
        LogUtils.d(TAG,test);
        Gson gson = new Gson();
        MqttCallJsonParse mqttCallJsonParse = gson.fromJson(test,
                MqttCallJsonParse.class);
        LogUtils.d(TAG, "mqttCallJsonParse type =" + mqttCallJsonParse.getCall());
        String jsonContext = gson.toJson(mqttCallJsonParse.ctx);

        switch (mqttCallJsonParse.call) {
            case MVS_MQTT_IO_CALLOUT_IOTC:
                //收到点对点结果
                IotcCallJsonParse iotcCallJsonParse = gson.fromJson(jsonContext,
                        IotcCallJsonParse.class);
                CallData iotcCallData = new CallData(mqttCallJsonParse.call,
                        iotcCallJsonParse, mqttCallJsonParse.getMid());
                iotcCallData.setResult(iotcCallJsonParse.getResult().getCode());

                return iotcCallData;

            case MVS_MQTT_IO_CALLIN_EVT:
                //收到音视频请求和回复
                LogUtils.d(TAG,"MVS_MQTT_IO_CALLIN_EVT  "+jsonContext);
                VideoCallJsonParse videoCallJsonParse = gson.fromJson(jsonContext,
                        VideoCallJsonParse.class);
                LogUtils.d(TAG,"videoCallJsonParse  "+videoCallJsonParse.toString());
                CallData videoCallData = new CallData(mqttCallJsonParse.call,
                        mqttCallJsonParse.ctx, mqttCallJsonParse.getMid());

                // Only act 1 counts as success here, whereas getCallCtx also accepts act 2.
                if (videoCallJsonParse.getArgs().getAct() == 1) {
                    videoCallData.setResult(RESULT_CODE_SUCCESS);
                } else {
                    videoCallData.setResult(RESULT_CODE_FAIL);
                }
                LogUtils.d(TAG,"MVS_MQTT_IO_CALLIN_EVT 2");

                // Builds a JSONObject from the ctx text, adds "suid" 123 and "scid" 1234, and
                // posts the string with the value 2. Any exception is caught and ignored, so
                // videoCallData is still returned.
                try {
                    JSONObject jsonObject = new JSONObject(jsonContext);
                    jsonObject.put("suid",123);
                    jsonObject.put("scid",1234);
                    ObserverHelper.getDefault().post(2, jsonObject.toString());
                }catch (Exception e){

                }

                return videoCallData;
            case MVS_MQTT_IO_CALLOUT_WAKEUP:
                // 远程唤醒结果
                LogUtils.d(TAG,jsonContext);
                WakeUpCallJsonParse wakeUpCall = gson.fromJson(jsonContext,
                        WakeUpCallJsonParse.class);
                CallData wakeupCallRet = new CallData(mqttCallJsonParse.call,
                        wakeUpCall, mqttCallJsonParse.getMid());
                wakeupCallRet.setResult(wakeUpCall.getResult().getCode());
                return wakeupCallRet;
        }

        return null;
    }

    public int getCall() {
        return call;
    }

    public void setCall(int call) {
        this.call = call;
    }

    public Object getCtx() {
        return ctx;
    }

    public void setCtx(Object ctx) {
        this.ctx = ctx;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    /**
     * Gson binding for the ctx of an event call: p2p_eid plus an args object. getCallCtx reads
     * args.act from it to decide success.
     */
    public static class VideoCallJsonParse {

        /**
         * p2p_eid : 1
         * args : {"act":1,"callid":1000,"myname":"SAAz","toname":"QVBQ"}
         */

        @SerializedName("p2p_eid")
        private int p2p_eid;
        @SerializedName("args")
        private args args;

        public int getP2p_eid() {
            return p2p_eid;
        }

        public void setP2p_eid(int p2p_eid) {
            this.p2p_eid = p2p_eid;
        }

        public VideoCallJsonParse.args getArgs() {
            return args;
        }

        public void setArgs(VideoCallJsonParse.args args) {
            this.args = args;
        }


        @Override
        public String toString() {
            return "VideoCallJsonParse{" +
                    "args=" + args +
                    ", p2p_eid=" + p2p_eid +
                    '}';
        }

        /**
         * The class name is lower-case "args", the same as the field in the enclosing class, so
         * the field's type is written as VideoCallJsonParse.args in the accessors.
         */
        public static class args {

            /**
             * act : 1
             * callid : 1000
             * myname : SAAz
             * toname : QVBQ
             * db_qrly : [32]
             */

            @SerializedName("act")
            private int act;
            @SerializedName("callid")
            private long  callid;
            @SerializedName("myname")
            private String myname;
            @SerializedName("toname")
            private String toname;
            /**
             * Starts as an empty list, so getDb_qrly returns a non-null list when the JSON has no
             * db_qrly key.
             */
            @SerializedName("db_qrly")
            private List<Integer> db_qrly = new ArrayList<>();

            public int getAct() {
                return act;
            }

            public void setAct(int act) {
                this.act = act;
            }

            public long getCallid() {
                return callid;
            }

            public void setCallid(long callid) {
                this.callid = callid;
            }

            public String getMyname() {
                return myname;
            }

            public void setMyname(String myname) {
                this.myname = myname;
            }

            public String getToname() {
                return toname;
            }

            public void setToname(String toname) {
                this.toname = toname;
            }

            public List<Integer> getDb_qrly() {
                return db_qrly;
            }

            public void setDb_qrly(List<Integer> db_qrly) {
                this.db_qrly = db_qrly;
            }

            @Override
            public String toString() {
                return "args{" +
                        "act=" + act +
                        ", callid=" + callid +
                        ", myname='" + myname + '\'' +
                        ", toname='" + toname + '\'' +
                        ", db_qrly=" + db_qrly +
                        '}';
            }
        }
    }

    /**
     * Gson binding for the ctx of an IOTC call result. Only result is read by the parser; the
     * other fields are carried along in CallData.
     */
    public class IotcCallJsonParse {

        private int method_id;
        private short chn;
        private long ts;
        private Object data;
        /**
         * Stays null when the payload has no "result" key, which getCallCtx turns into
         * RESULT_CODE_FAIL.
         */
        private Result result;
        private int id;

        public int getMethod_id() {
            return method_id;
        }

        public void setMethod_id(int method_id) {
            this.method_id = method_id;
        }

        public short getChn() {
            return chn;
        }

        public void setChn(short chn) {
            this.chn = chn;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public class Result {
            /**
             * code : 200
             * desc : ""
             */

            int code;
            String desc;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }

    /**
     * Gson binding for the ctx of a remote wakeup result. getCallCtx reads result.code from it.
     */
    public static class WakeUpCallJsonParse {

        /**
         * id : 1583978570161
         * result : {"code":1001}
         */

        private long id;
        private Result result;

        /**
         * Returns only the low 32 bits of the stored long. The documented id 1583978570161 comes
         * back as -864362063, because 1583978570161 minus 368 × 2^32 is 3430605233, which is past
         * the int maximum.
         */
        public int getId() {
            return (int) id;
        }

        /**
         * The int argument is widened to long, so an id stored through this setter fits in 32
         * bits.
         */
        public void setId(int id) {
            this.id = id;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public static class Result {
            /**
             * code : 1001
             */

            private int code;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }
        }
    }


}
