/*
 * Callback tied to one MQTT client that was created for one auth request and one server position.
 * Each callback checks with the helper whether that client and request are still current, so
 * events from a replaced client are dropped. connectComplete marks the request's info as connected
 * under stateLock, then flushes pending subscribes and publishes. deliveryComplete reads the
 * token's topic and response topic to update MqExchangeMap records, notify the video-call
 * listener, or complete or time out a pending call by thread id. messageArrived pulls CID and UID
 * numbers out of incoming topics and posts JSON to ObserverHelper with numeric codes. disconnected
 * and mqttErrorOccurred reset the info state under stateLock and pass auth failures to
 * handleAuthFailure after the lock is released.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import com.google.gson.Gson;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttEventJsonParse;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttVideoCallFinish;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.client.MqttClient;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MessagePayloadTools;
import com.ralnoto.sdk.tools.MqExchangeMap;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;

class MqttHelper$4 implements MqttCallback {
    public final MqttHelper helper;
    public final MqttHelper.MqttAuthRequest request;
    /**
     * The client this callback was registered for; it is compared by identity with
     * request.info.mqttClient to tell whether the request has since moved to another client.
     */
    public final MqttClient client;
    /**
     * Index into the helper's mqttInfoList. It supplies the server URL for logs, and it is
     * compared with DeviceMqInfo.getPosition() so that device messages are only dispatched from
     * the matching server.
     */
    public final int position;

    public MqttHelper$4(MqttHelper mqttHelper, MqttHelper.MqttAuthRequest mqttAuthRequest, MqttClient mqttClient, int i) {
        this.helper = mqttHelper;
        this.request = mqttAuthRequest;
        this.client = mqttClient;
        this.position = i;
    }

    @Override
    public void authPacketArrived(int reasonCode, MqttProperties properties) {
        // Only the log line is gated here; the packet itself is not acted on.
        if (this.helper.isClientCurrent(this.client, this.request)) {
            LogUtils.feedback().i("MqttHelper", "authPacketArrived: " + reasonCode);
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        LogUtils.feedback().i("MqttHelper", "connectComplete: " + reconnect);
        // The check and the three flag writes are done together under stateLock, so flags never
        // change for a request that is no longer current or whose info points to another client.
        // In that stale case the method also returns before any pending work is flushed.
        synchronized (this.helper.stateLock) {
            if (!this.helper.isRequestCurrent(this.request) || this.request.info.mqttClient != this.client) {
                return;
            }
            this.request.info.isConnecting = false;
            this.request.info.isConnected = true;
            // A new connection always starts unauthenticated, including on automatic reconnect.
            this.request.info.authenticated = false;
        }
        // The pending queues for this position are flushed outside the lock, subscriptions first
        // and then publishes.
        this.helper.subscribePending(this.position);
        this.helper.publishPending(this.position);
    }

    @Override
    public void deliveryComplete(IMqttToken token) {
        if (!this.helper.isClientCurrent(this.client, this.request)) {
            return;
        }
        // The mid comes from the request properties and is null when absent; the trace then gets a
        // null call interface instead of a map lookup.
        Integer mid = MqttHelper.parseWakeUpMid(token.getRequestProperties());
        MqttHelper.traceMqttPublish(mid == null ? null : this.helper.mqttCallInterfaceMap.get(mid), token, null);
        // Arrays.toString wraps the topics in brackets and joins them with ", ", so a single topic
        // "CID12/wakeup" becomes "[CID12/wakeup]". That is why the checks below compare against
        // strings that include the bracket.
        String topicStr = Arrays.toString(token.getTopics());
        LogUtils.feedback().i("MqttHelper", "deliveryComplete: topic = " + topicStr + " " + token.getReasonCodes()[0]);
        // Only the first reason code is checked, and 0 is the MQTT v5 success code. Any other
        // value takes the failure branch at the bottom.
        if (token.getReasonCodes()[0] == 0) {
            if (topicStr.equals("[svr/request]")) {
                try {
                    String payload = new String(token.getRequestMessage().getPayload(), StandardCharsets.UTF_8);
                    // Reads the first "cid" in the payload text and takes what lies between the
                    // next ':' and the next ','. For the payload {"cid":42,"x":1}, payload1 is
                    // cid":42,"x":1} and the substring is "42". A missing "cid" or a space before
                    // the number throws, and the catch below logs it.
                    String payload1 = payload.substring(payload.indexOf("cid"));
                    int cid = Integer.parseInt(payload1.substring(payload1.indexOf(":") + 1, payload1.indexOf(",")));
                    // The status text and timestamp are recorded only when getMqDeviceOnce accepts
                    // the cid.
                    if (MqExchangeMap.getMqDeviceOnce(cid)) {
                        MqExchangeMap.getMqExchangeInfo(cid).setMqCode("发布成功");
                        MqExchangeMap.setMqExchangeTimeInfo(cid, System.currentTimeMillis(), 5);
                    }
                } catch (Exception e) {
                    LogUtils.d("MqttHelper", e);
                }
            } else if (topicStr.endsWith("wakeup]")) {
                // Takes the text between the leading '[' and the first '/'. For "[CID12/wakeup]"
                // indexOf gives 6, substring(1, 6) is "CID12", and removing the "CID" prefix
                // leaves 12.
                int indexOf = topicStr.indexOf("/");
                Object[] objArr = new Object[1];
                objArr[0] = topicStr.substring(1, indexOf);
                LogUtils.d("MqttHelper", objArr);
                int cid2 = Integer.parseInt(topicStr.substring(1, indexOf).substring("CID".length()));
                if (MqExchangeMap.getMqDeviceOnce(cid2)) {
                    MqExchangeMap.getMqExchangeInfo(cid2).setMqCode("发布成功");
                    MqExchangeMap.setMqExchangeTimeInfo(cid2, System.currentTimeMillis(), 5);
                }
            }
            // This check stands apart from the chain above, so any successful topic ending in
            // "call" reaches it.
            if (topicStr.endsWith("call]")) {
                LogUtils.d("MqttHelper", "complete " + topicStr);
                try {
                    int deviceId = 0;
                    // Splitting the bracketed string keeps '[' on the first segment, so only later
                    // segments can match. "[UID5/CID7/call]" yields deviceId 7, and if several
                    // segments match, the last one wins.
                    for (String o : topicStr.split("/")) {
                        if (o.startsWith("CID") && o.length() > "CID".length()) {
                            deviceId = Integer.parseInt(o.substring("CID".length()));
                        }
                    }
                    LogUtils.d("MqttHelper", "mqttVideoCallFinish =  " + token.getRequestProperties().getResponseTopic());
                    // A response topic for the video-call flow only notifies the static listener,
                    // when one is set. It schedules no wake-up timeout and completes no call.
                    if (token.getRequestProperties().getResponseTopic() != null && token.getRequestProperties().getResponseTopic().contains("response/topic/for/videoCall")) {
                        MqttVideoCallFinish videoCallFinish = MqttHelper.videoCallFinish;
                        if (videoCallFinish != null) {
                            videoCallFinish.publishSuccess();
                        }
                    } else {
                        LogUtils.d("MqttHelper", "deviceId " + deviceId + "reason " + token.getReasonCodes()[0]);
                        Integer mid2 = MqttHelper.parseWakeUpMid(token.getRequestProperties());
                        if (mid2 != null) {
                            // The timeout is keyed by this request's timestamp, the client id and
                            // the mid, and only when a mid was found.
                            this.helper.scheduleWakeUpTimeout(this.request.timestamp, this.client.getClientId(), mid2.intValue());
                        }
                        if (!MqttHelper.getInstance().getDeviceMqInfoMapItem(deviceId).isLan()) {
                            LogUtils.d("MqttHelper", "!isLan");
                            if (token.getRequestProperties().getResponseTopic() != null) {
                                LogUtils.d("MqttHelper", "token.getRequestProperties().getResponseTopic() " + token.getRequestProperties().getResponseTopic());
                                // Off the LAN, a successful publish completes the call at once
                                // with 0. The thread id is the text after the last '/' of the
                                // response topic, so "WakeUp/x/17" gives 17.
                                if (token.getRequestProperties().getResponseTopic().startsWith("WakeUp/")) {
                                    String responseTopic = token.getRequestProperties().getResponseTopic();
                                    int threadId = Integer.parseInt(token.getRequestProperties().getResponseTopic().substring(responseTopic.lastIndexOf("/") + 1));
                                    Object[] objArr = new Object[1];
                                    objArr[0] = "token threadId " + threadId;
                                    LogUtils.d("MqttHelper", objArr);
                                    this.helper.completeCall(threadId, 0);
                                }
                            }
                        } else {
                            LogUtils.d("MqttHelper", "isLan");
                            // On the LAN path, nothing further happens unless the response topic
                            // starts with "WakeUp/".
                            if (token.getRequestProperties().getResponseTopic() == null || !token.getRequestProperties().getResponseTopic().startsWith("WakeUp/")) {
                                return;
                            }
                            final String responseTopic2 = token.getRequestProperties().getResponseTopic();
                            // Completes the call with -1 if it is still pending after 8 seconds
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // If the sleep is interrupted, the error is logged and the
                                        // completion attempt runs straight away.
                                        Thread.sleep(8000L);
                                    } catch (Exception e) {
                                        LogUtils.e("MqttHelper", "Timeout thread sleep error:", e);
                                    }
                                    try {
                                        int threadId2 = Integer.parseInt(responseTopic2.substring(responseTopic2.lastIndexOf("/") + 1));
                                        // completeCall reports whether it acted, so the log line
                                        // appears only when this timer was the one that finished
                                        // the call.
                                        if (MqttHelper$4.this.helper.completeCall(threadId2, -1)) {
                                            LogUtils.d("MqttHelper", "Timeout thread executed for threadId: " + threadId2);
                                        }
                                    } catch (NumberFormatException e2) {
                                        LogUtils.e("MqttHelper", "Failed to parse threadId from response topic: " + responseTopic2, e2);
                                    }
                                }
                            }).start();
                        }
                    }
                } catch (Exception e2) {
                    LogUtils.d("MqttHelper", e2.toString());
                    e2.printStackTrace();
                }
            }
        } else {
            if (topicStr.endsWith("call]")) {
                try {
                    for (String o2 : topicStr.split("/")) {
                        if (o2.startsWith("CID") && o2.length() > "CID".length()) {
                            Integer.parseInt(o2.substring("CID".length()));
                        }
                    }
                    // When the publish fails and the response topic starts with "WakeUp/", the
                    // scheduled wake-up timeout for that thread id is cancelled first. The call is
                    // then completed with -1 instead of waiting for the timer.
                    if (token.getRequestProperties().getResponseTopic() != null && token.getRequestProperties().getResponseTopic().startsWith("WakeUp/")) {
                        String responseTopic3 = token.getRequestProperties().getResponseTopic();
                        int threadId2 = Integer.parseInt(token.getRequestProperties().getResponseTopic().substring(responseTopic3.lastIndexOf("/") + 1));
                        this.helper.cancelWakeUpTimeout(threadId2);
                        if (this.helper.completeCall(threadId2, -1)) {
                            LogUtils.d("MqttHelper", "threadId " + threadId2 + "reason " + token.getReasonCodes()[0]);
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            // Logged for every failed topic, whether or not it was a call.
            LogUtils.d("MqttHelper", "失败的topic=" + topicStr + "失败原因=" + token.getReasonCodes()[0]);
        }
    }

    @Override
    public void disconnected(MqttDisconnectResponse disconnectResponse) {
        if (!this.helper.isClientCurrent(this.client, this.request)) {
            return;
        }
        // From here on the client is known to be current, so each disconnect of a live client is
        // reported.
        LogUtils.feedback().e("MqttHelper", "disconnected: " + disconnectResponse.toString());
        // The MqExchangeMap result callback is sent before the info state is reset.
        MqExchangeMap.onMQResultCallBack("MQTT已断开" + disconnectResponse.toString());
        synchronized (this.helper.stateLock) {
            // Reset only when the request is still current and its info still refers to this
            // client, which matches the guard used in connectComplete.
            if (this.helper.isRequestCurrent(this.request) && this.request.info.mqttClient == this.client) {
                MqttHelper.resetInfoState(this.request.info);
            }
        }
        int code = disconnectResponse.getReturnCode();
        // 134 and 135 are the MQTT v5 reason codes for a bad user name or password and for not
        // authorized. These, or an exception that isAuthError accepts, make the helper
        // refresh credentials. This runs after stateLock is released.
        if (code == 134 || code == 135 || MqttHelper.isAuthError(disconnectResponse.getException())) {
            this.helper.handleAuthFailure(this.client, this.request);
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        if (!this.helper.isClientCurrent(this.client, this.request)) {
            return;
        }
        // System-broker, status and info topics get a verbose log line that includes the URL of
        // the server at this position and the retained flag.
        if (topic.startsWith("$SYS/brokers/") || topic.endsWith("/status") || topic.endsWith("/info")) {
            Object[] objArr = new Object[10];
            objArr[0] = "event=mq_message_arrived mqServer=";
            objArr[1] = ((MqttHelper.MqttHelperInfo) MqttHelper.instance.mqttInfoList.get(this.position)).getUrl();
            objArr[2] = " position=";
            objArr[3] = Integer.valueOf(this.position);
            objArr[4] = " topic=";
            objArr[5] = topic;
            objArr[6] = " retained=";
            objArr[7] = message.isRetained();
            objArr[8] = " payload=";
            objArr[9] = message.toString();
            LogUtils.dCheckStatusVerbose("MqttHelper", objArr);
        }
        try {
            // Topics that start with "CID" match no branch and are ignored. "UID" topics are
            // dispatched by suffix, and "$SYS/brokers/" topics by whether they end in disconnected
            // or connected.
            if (!topic.startsWith("CID")) {
                if (topic.startsWith("UID")) {
                    if (topic.endsWith("/p2pevt")) {
                        Object[] objArr3 = new Object[1];
                        // Every "UID" and "/p2pevt" is removed before parsing, so "UID88/p2pevt"
                        // gives 88. The payload is posted with suid added only when p2p_eid is 1,
                        // and optInt returns 0 when that key is missing.
                        int suid = Integer.parseInt(topic.replace("UID", "").replace("/p2pevt", ""));
                        objArr3[0] = "messageArrived: uid " + suid;
                        LogUtils.i("MqttHelper", objArr3);
                        JSONObject jsonObject = new JSONObject(message.toString());
                        jsonObject.put("suid", suid);
                        if (jsonObject.optInt("p2p_eid") == 1) {
                            ObserverHelper.getDefault().post(2, jsonObject.toString());
                        }
                    } else if (topic.endsWith("/wakeup")) {
                        LogUtils.d("MqttHelper", "wakeup message arrived");
                        String randKey = "";
                        // randKey comes from the device entry for the last CID segment and stays
                        // empty when the topic has no such segment.
                        for (String o : topic.split("/")) {
                            if (o.startsWith("CID")) {
                                randKey = MqttHelper.getInstance().getDeviceMqInfoMapItem(Integer.parseInt(o.substring("CID".length()))).getRandKey();
                            }
                        }
                        MessagePayloadTools.DecryptDeviceCipherText(message.getPayload(), topic, randKey);
                    } else if (topic.endsWith("/call")) {
                        int cid2 = 0;
                        String randKey2 = "";
                        // The cid and randKey are taken from the same segment, so for more than
                        // one CID segment both come from the last one.
                        for (String str : topic.split("/")) {
                            if (str.startsWith("CID") && str.length() > "CID".length()) {
                                cid2 = Integer.parseInt(str.substring("CID".length()));
                                randKey2 = MqttHelper.getInstance().getDeviceMqInfoMapItem(Integer.parseInt(str.substring("CID".length()))).getRandKey();
                            }
                        }
                        this.helper.getCallCtx(message, topic, randKey2, 0, cid2);
                    } else if (topic.endsWith("/status")) {
                        int did = 0;
                        for (String str2 : topic.split("/")) {
                            if (str2.startsWith("CID") && str2.length() > "CID".length()) {
                                did = Integer.parseInt(str2.substring("CID".length()));
                            }
                        }
                        int suid2 = 0;
                        for (String str3 : topic.split("/")) {
                            if (str3.startsWith("UID") && str3.length() > "UID".length()) {
                                suid2 = Integer.parseInt(str3.substring("UID".length()));
                            }
                        }
                        // The message is kept when the device is unknown, has a master uid of 0,
                        // or the topic's UID differs from accountUid. It is dropped only for a
                        // known device with a nonzero master uid on the account's own UID.
                        if (this.helper.deviceMqInfoMap.get(Integer.valueOf(did)) == null || ((MqttHelper.DeviceMqInfo) this.helper.deviceMqInfoMap.get(Integer.valueOf(did))).getMasterUid() == 0 || suid2 != this.helper.accountUid) {
                            JSONObject jsonObject2 = new JSONObject(message.toString());
                            jsonObject2.put("scid", did);
                            // It is posted only when the device is known and recorded at this
                            // client's position. For example, device 5 recorded at position 1 is
                            // not posted by the client at position 0, so an unknown device never
                            // reaches the post.
                            if (MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(did)) != null && ((MqttHelper.DeviceMqInfo) MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(did))).getPosition() == this.position) {
                                Object[] objArr4 = new Object[8];
                                objArr4[0] = "event=mq_status_dispatch did=";
                                objArr4[1] = Integer.valueOf(did);
                                objArr4[2] = " uid=";
                                objArr4[3] = Integer.valueOf(suid2);
                                objArr4[4] = " mqServer=";
                                objArr4[5] = ((MqttHelper.MqttHelperInfo) MqttHelper.instance.mqttInfoList.get(this.position)).getUrl();
                                objArr4[6] = " payload=";
                                objArr4[7] = jsonObject2;
                                LogUtils.dCheckStatusVerbose("MqttHelper", objArr4);
                                ObserverHelper.getDefault().post(1, jsonObject2.toString());
                            }
                        }
                    } else if (topic.endsWith("/info")) {
                        JSONObject jsonObject3 = new JSONObject(message.toString());
                        int did2 = 0;
                        for (String str4 : topic.split("/")) {
                            if (str4.startsWith("CID") && str4.length() > "CID".length()) {
                                did2 = Integer.parseInt(str4.substring("CID".length()));
                            }
                        }
                        int suid3 = 0;
                        for (String str5 : topic.split("/")) {
                            if (str5.startsWith("UID") && str5.length() > "UID".length()) {
                                suid3 = Integer.parseInt(str5.substring("UID".length()));
                            }
                        }
                        if (this.helper.deviceMqInfoMap.get(Integer.valueOf(did2)) == null || ((MqttHelper.DeviceMqInfo) this.helper.deviceMqInfoMap.get(Integer.valueOf(did2))).getMasterUid() == 0 || suid3 != this.helper.accountUid) {
                            // Info messages use the same UID and position filters as status, but
                            // the device id is added under "id" rather than "scid".
                            jsonObject3.put("id", did2);
                            if (MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(did2)) != null && ((MqttHelper.DeviceMqInfo) MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(did2))).getPosition() == this.position) {
                                ObserverHelper.getDefault().post(6, jsonObject3.toString());
                            }
                        }
                    } else if (topic.endsWith("/event")) {
                        String randKey3 = "";
                        int did3 = 0;
                        for (String str6 : topic.split("/")) {
                            if (str6.startsWith("CID") && str6.length() > "CID".length()) {
                                did3 = Integer.parseInt(str6.substring("CID".length()));
                                randKey3 = MqttHelper.getInstance().getDeviceMqInfoMapItem(Integer.parseInt(str6.substring("CID".length()))).getRandKey();
                            }
                        }
                        // The payload is decrypted into an event object with the device's randKey.
                        // It goes through Gson to JSON and back into a JSONObject so that suid
                        // (helper.uid) and scid can be added.
                        MqttEventJsonParse eventCtx = MqttEventJsonParse.getEventCtx(message.getPayload(), topic, randKey3);
                        String json = new Gson().toJson(eventCtx);
                        if (MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(did3)) != null && ((MqttHelper.DeviceMqInfo) MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(did3))).getPosition() == this.position) {
                            // Only events with eid 2 are posted; other events from a matching
                            // device are just logged with the server URL.
                            if (eventCtx.getEid() == 2) {
                                JSONObject jsonObject4 = new JSONObject(json);
                                jsonObject4.put("suid", this.helper.uid);
                                jsonObject4.put("scid", did3);
                                ObserverHelper.getDefault().post(8, jsonObject4.toString());
                            }
                            LogUtils.d("MqttHelper", "event position =" + this.position + " deviceId =" + did3 + " url =" + ((MqttHelper.MqttHelperInfo) MqttHelper.instance.getMqttInfoList().get(this.position)).getUrl());
                        }
                    }
                } else if (topic.startsWith("$SYS/brokers/") && topic.endsWith("/disconnected")) {
                    int cid3 = 0;
                    String connectNode = "";
                    for (String str7 : topic.split("/")) {
                        // The connect node is the last segment starting with "emqx" or "tcp". It
                        // is compared with the node stored for the device, which the connected
                        // branch below updates.
                        if (str7.startsWith("emqx") || str7.startsWith("tcp")) {
                            connectNode = str7;
                        }
                        if (str7.startsWith("CID") && str7.length() > "CID".length()) {
                            cid3 = Integer.parseInt(str7.substring("CID".length()));
                        }
                    }
                    // An offline event is posted only when it comes from the node the device was
                    // last recorded as connected through, so a disconnect from an older node is
                    // ignored. A cid with no DeviceMqInfo entry throws here and ends in the outer
                    // catch.
                    if (((MqttHelper.DeviceMqInfo) MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(cid3))).getConnectNode() != null && connectNode.equals(((MqttHelper.DeviceMqInfo) MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(cid3))).getConnectNode())) {
                        JSONObject jsonObject5 = new JSONObject(message.toString());
                        Object[] objArr5 = new Object[8];
                        objArr5[0] = "event=mq_offline_dispatch did=";
                        objArr5[1] = Integer.valueOf(cid3);
                        objArr5[2] = " mqServer=";
                        objArr5[3] = ((MqttHelper.MqttHelperInfo) MqttHelper.instance.mqttInfoList.get(this.position)).getUrl();
                        objArr5[4] = " connectNode=";
                        objArr5[5] = connectNode;
                        objArr5[6] = " payload=";
                        objArr5[7] = jsonObject5;
                        LogUtils.dCheckStatusVerbose("MqttHelper", objArr5);
                        ObserverHelper.getDefault().post(4, jsonObject5.toString());
                    }
                } else if (topic.startsWith("$SYS/brokers/") && topic.endsWith("/connected")) {
                    int cid4 = 0;
                    String connectNode2 = "";
                    for (String str8 : topic.split("/")) {
                        if (str8.startsWith("emqx") || str8.startsWith("tcp")) {
                            connectNode2 = str8;
                        }
                        if (str8.startsWith("CID") && str8.length() > "CID".length()) {
                            cid4 = Integer.parseInt(str8.substring("CID".length()));
                        }
                    }
                    // The stored node is replaced whenever it is null or different. The online
                    // event is then posted without any filter, unlike the offline branch.
                    if (((MqttHelper.DeviceMqInfo) MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(cid4))).getConnectNode() == null || !connectNode2.equals(((MqttHelper.DeviceMqInfo) MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(cid4))).getConnectNode())) {
                        ((MqttHelper.DeviceMqInfo) MqttHelper.instance.deviceMqInfoMap.get(Integer.valueOf(cid4))).setConnectNode(connectNode2);
                    }
                    JSONObject jsonObject6 = new JSONObject(message.toString());
                    Object[] objArr6 = new Object[8];
                    objArr6[0] = "event=mq_online_dispatch did=";
                    objArr6[1] = Integer.valueOf(cid4);
                    objArr6[2] = " mqServer=";
                    objArr6[3] = ((MqttHelper.MqttHelperInfo) MqttHelper.instance.mqttInfoList.get(this.position)).getUrl();
                    objArr6[4] = " connectNode=";
                    objArr6[5] = connectNode2;
                    objArr6[6] = " payload=";
                    objArr6[7] = jsonObject6;
                    LogUtils.dCheckStatusVerbose("MqttHelper", objArr6);
                    ObserverHelper.getDefault().post(3, jsonObject6.toString());
                }
            }
        } catch (Exception e) {
            // Any parse, JSON or lookup failure during dispatch is logged with the topic and
            // swallowed, so the callback always returns normally.
            LogUtils.feedback().e("MqttHelper", "ObserverHelper error " + topic + " " + e.toString());
        }
    }

    @Override
    public void mqttErrorOccurred(MqttException exception) {
        if (!this.helper.isClientCurrent(this.client, this.request)) {
            return;
        }
        LogUtils.feedback().e("MqttHelper", "mqttErrorOccurred: " + exception.toString());
        // Uses the same guarded reset as disconnected, so state is left alone if the request has
        // already switched clients.
        synchronized (this.helper.stateLock) {
            if (this.helper.isRequestCurrent(this.request) && this.request.info.mqttClient == this.client) {
                MqttHelper.resetInfoState(this.request.info);
            }
        }
        // Unlike disconnected, there is no reason code to check here, so only isAuthError decides
        // whether credentials are refreshed. The call happens after stateLock is released.
        if (MqttHelper.isAuthError(exception)) {
            this.helper.handleAuthFailure(this.client, this.request);
        }
    }
}
