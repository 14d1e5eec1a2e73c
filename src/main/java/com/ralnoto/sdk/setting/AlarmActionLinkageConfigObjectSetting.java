/*
 * Reads and writes per-object alarm linkage settings on a device through the V3 action call, using
 * the same protocol id for both directions. The getter sends a request with act 1 and the
 * detection object ids that the passed config marks as supported. If the result is 256, Gson turns
 * the output into a list of info objects. The setters build an act 2 payload from an info list,
 * keep only the requested object ids, and include only the field groups whose flags are set. They
 * send that payload and parse the reply into ObjectReslut. The five single-field setters each
 * delegate with exactly one flag true.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.AlarmActionLinkageConfigObjectJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.format.BuilderIntCharAppender;
import com.ralnoto.sdk.format.DeviceInfoHandleAppender;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and nested result types; the sole field is the log tag, so there is no
 * shared mutable state.
 */
public class AlarmActionLinkageConfigObjectSetting {
    private static final String TAG = "AlarmActionLinkageConfigObjectSetting";

    /**
     * v3报警获取
     */
    public static List<AlarmActionLinkageConfigObjectInfo> getAlarmActionLinkageConfigObjectInfoList(AlarmV3ConfigInfo v3ConfigInfo, DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.feedback().d(TAG, DeviceInfoHandleAppender.appendDeviceInfoAndHandle("getAlarmActionLinkageConfigObjectInfoList: device=", device, " loginHandle=", loginHandle, " alarmV3ConfigInfo=").append(v3ConfigInfo).toString());

        // If neither support flag is set, objs is sent as an empty array. A JSONException is only
        // logged, and the possibly partial object is still sent below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", 1);
            JSONArray jsonArray = new JSONArray();
            if (v3ConfigInfo.isSupportAnymousObject()) {
                jsonArray.put(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS);
            }
            if (v3ConfigInfo.isSupportHumanObject()) {
                jsonArray.put(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN);
            }
            jsonObject.put("objs", jsonArray);
        } catch (JSONException jsonException) {
            LogUtils.e(TAG, "run: " + jsonException);
        }

        // A null result returns null at once. Of the non-null results, only code 256 produces a
        // list; any other code falls through the default and returns null.
        ActionResult actionResult = DeviceConfigSetting.startActionNewPlatformV3(device, loginHandle, Protocol.DAID_EVTLKG_OBJECT_AEVTCFG, jsonObject, false);
        if (actionResult == null) {
            return null;
        }
        LogUtils.feedback().d(TAG, "action result= " + actionResult.getResult());
        AlarmActionLinkageConfigObjectJsonParse jsonParse = null;
        switch (actionResult.getResult()) {
            case 256:
                try {
                    Gson gson = new Gson();
                    // The output is turned into text and parsed by Gson. A syntax error is logged
                    // and leaves jsonParse null, so the method returns null rather than an empty
                    // list.
                    jsonParse = gson.fromJson(actionResult.getData().getOut().toString(), AlarmActionLinkageConfigObjectJsonParse.class);
                    if (jsonParse != null) {
                        LogUtils.d(TAG, "jsonParse = " + jsonParse);
                    } else {
                        LogUtils.e(TAG, " jsonParse == null");
                    }
                } catch (JsonSyntaxException e) {
                    LogUtils.e(TAG, "exception: " + e);
                }
                if (jsonParse == null) {
                    return null;
                }
                List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfos = new ArrayList<>();
                // Each parsed object becomes one info object, in the order the device sent them;
                // an empty objs array yields an empty list, not null.
                for (int i = 0; i < jsonParse.getObjs().size(); i++) {
                    AlarmActionLinkageConfigObjectJsonParse.AlarmActionLinkageConfigObject obj = jsonParse.getObjs().get(i);
                    AlarmActionLinkageConfigObjectInfo alarmActionLinkageConfigObjectInfo = new AlarmActionLinkageConfigObjectInfo(obj);
                    alarmActionLinkageConfigObjectInfos.add(alarmActionLinkageConfigObjectInfo);
                }
                LogUtils.feedback().i(TAG, "V3报警获取成功" + alarmActionLinkageConfigObjectInfos.toString());
                return alarmActionLinkageConfigObjectInfos;

            default:
                break;
        }
        return null;
    }

    /**
     * Builds the act 2 payload. Every info whose id is in objectIdArr becomes one object holding
     * its id plus the groups whose flags are true. If any JSONException occurs, the whole result
     * becomes null, and the setter then returns null without sending.
     */
    public static JSONObject getAlarmActionLinkageConfigObjectInfoParams(List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoArrayList, DeviceInfo device, LoginHandle loginHandle, List<Integer> objectIdArr, boolean bTimePeriod, boolean bLinkageArea, boolean bPushInterval, boolean bSound, boolean bSw) {
        JSONObject jsonObject = new JSONObject();
        JSONArray objArr = new JSONArray();
        try {
            jsonObject.put("act", 2);
            for (AlarmActionLinkageConfigObjectInfo info : alarmActionLinkageConfigObjectInfoArrayList) {
                if (objectIdArr.contains(info.getId())) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", info.getId());
                    if (bTimePeriod) {
                        JSONObject schedule = new JSONObject();
                        JSONArray durs = new JSONArray();
                        // Each period becomes [start, end, weekMask]. Times must be "H:M:S"
                        // strings and are packed as decimal digits, e.g. "08:30:15" gives 8*10000
                        // + 30*100 + 15 = 83015. A malformed string throws a parse or index
                        // exception, which this method's JSONException catch does not handle.
                        for (timePeriod item : info.getTimePeriods()) {
                            JSONArray dur = new JSONArray();
                            String[] startTimePeriod = item.getStartTime().split(":");
                            int startTime = Integer.parseInt(startTimePeriod[0]) * 10000 + Integer.parseInt(startTimePeriod[1]) * 100 + Integer.parseInt(startTimePeriod[2]);

                            dur.put(startTime);
                            String[] endTimePeriod = item.getEndTime().split(":");
                            int endTime = Integer.parseInt(endTimePeriod[0]) * 10000 + Integer.parseInt(endTimePeriod[1]) * 100 + Integer.parseInt(endTimePeriod[2]);
                            dur.put(endTime);

                            // Bit i is set when week[i] is true. For example, {true, false, true}
                            // gives 1 | 4 = 5, and an all-false array gives 0.
                            int weekValue = 0;
                            for (int i = 0; i < item.getWeek().length; i++) {
                                if (item.getWeek()[i]) { // 检查第i天的值是否为true
                                    weekValue |= 1 << i; // 如果是true，设置weekValue中相应的位为1
                                }
                            }
                            dur.put(weekValue);
                            durs.put(dur);
                        }
                        schedule.put("durs", durs);
                        obj.put("sche", schedule);
                    }
                    if (bLinkageArea) {
                        JSONObject areaRef = new JSONObject();
                        JSONArray as = new JSONArray();
                        // A null area list still sends aref, but with an empty as array.
                        if (info.getAreaProperties() != null) {
                            for (AlarmActionLinkageConfigObjectInfo.areaProperty item : info.getAreaProperties()) {
                                JSONArray areaProperty = new JSONArray();
                                areaProperty.put(item.getId());
                                // Negative values are left out, so entries vary in length. For
                                // example, status -1 and time 30 gives [id, 30], the same shape as
                                // [id, status].
                                if (item.getStatus() >= 0) {
                                    areaProperty.put(item.getStatus());
                                }
                                if (item.getTime() >= 0) {
                                    areaProperty.put(item.getTime());
                                }
                                as.put(areaProperty);
                            }
                        }
                        areaRef.put("as", as);
                        obj.put("aref", areaRef);
                    }
                    if (bPushInterval) {
                        obj.put("pintv", info.getPushInterval());
                    }
                    // The sound is sent as the pair [soundType, soundId], in that order.
                    if (bSound) {
                        JSONArray snd = new JSONArray();
                        snd.put(info.getSoundType());
                        snd.put(info.getSoundId());
                        obj.put("asnd", snd);
                    }
                    // Uses the same bit packing as the week mask, e.g. {false, true} gives 2. A
                    // null sw array leaves out the sw key even when bSw is true.
                    if (bSw && info.getSw() != null) {
                        int sw = 0;
                        for (int i = 0; i < info.getSw().length; i++) {
                            if (info.getSw()[i]) {
                                sw |= 1 << i;
                            }
                        }
                        obj.put("sw", sw);
                    }
                    objArr.put(obj);
                }
            }
            jsonObject.put("objs", objArr);
        } catch (JSONException jsonException) {
            LogUtils.e(TAG, "getAlarmActionLinkageConfigObjectInfoParams: " + jsonException);
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Returns "" both when the key is missing and when the value is not a String, so callers
     * cannot tell those cases apart.
     */
    private static String getStringFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return "";
    }

    /**
     * Gson places untyped JSON numbers in a Map as Double, so intValue truncates, e.g. 3.0 gives
     * 3. A missing key or a non-numeric value gives Integer.MIN_VALUE as a sentinel.
     */
    private static int getIntFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Uses the same rules as getIntFromMap but with long, and Long.MIN_VALUE is the sentinel.
     */
    private static long getLongFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Reply to a set call: a list of id and code pairs taken from the output's objs array.
     */
    public static class ObjectReslut {
        /**
         * objs : [{"id": 0,"code": 0}]
         */

        private List<Objs> objs;

        public List<Objs> getObj() {
            return objs;
        }

        public void setObj(List<Objs> objs) {
            this.objs = objs;
        }

        /**
         * Replaces the whole list with one entry built from the given map, so any further elements
         * are dropped. An id or code that is absent becomes Integer.MIN_VALUE.
         */
        public void refreshList(Object obj) {
            // Unchecked cast: a non-Map argument throws ClassCastException here.
            Map<String, Object> data = (Map<String, Object>) obj;
            Objs objs = new Objs();
            objs.setCode(AlarmActionLinkageConfigObjectSetting.getIntFromMap(data, "code"));
            objs.setId(AlarmActionLinkageConfigObjectSetting.getIntFromMap(data, "id"));
            List<Objs> objsList = new ArrayList<>();
            objsList.add(objs);
            this.objs = new ArrayList<>(objsList);
        }

        @Override
        public String toString() {
            return "ObjectReslut{" +
                    "objs=" + objs +
                    '}';
        }

        public static class Objs {
            private int id;
            private int code;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            @Override
            public String toString() {
                return BuilderIntCharAppender.appendIntAndChar(new StringBuilder("Obj{id=").append(id).append(", code="), code, '}');
            }
        }
    }

    /**
     * Returns null when the payload could not be built, when there is no reply, or when the result
     * is not 256. Otherwise it returns the parsed reply, which can itself be null.
     */
    public static ObjectReslut setAlarmActionLinkageConfigObjectInfo(List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoArrayList, DeviceInfo device, LoginHandle loginHandle, List<Integer> objectIdArr, boolean bTimePeriod, boolean bLinkageArea, boolean bPushInterval, boolean bSound, boolean bSw) {
        LogUtils.d(TAG, "setAlarmActionLinkageConfigObjectInfo: objs=" + alarmActionLinkageConfigObjectInfoArrayList + " device=" + device + " loginHandle=" + loginHandle + " objectIds=" + objectIdArr);

        JSONObject jsonObjectConf = getAlarmActionLinkageConfigObjectInfoParams(alarmActionLinkageConfigObjectInfoArrayList, device, loginHandle, objectIdArr, bTimePeriod, bLinkageArea, bPushInterval, bSound, bSw);

        LogUtils.feedback().d(TAG, "setAlarmActionLinkageConfigObjectInfo: jsonObjectConf: " + jsonObjectConf);
        if (jsonObjectConf != null) {
            ActionResult actionResult = DeviceConfigSetting.startActionNewPlatformV3(device, loginHandle, Protocol.DAID_EVTLKG_OBJECT_AEVTCFG, jsonObjectConf, false);
            LogUtils.feedback().i(TAG, "v3设置actionResult = " + (actionResult != null ? actionResult.toString() : "null"));
            if (actionResult != null && actionResult.getResult() == 256) {
                Gson gson = new Gson();
                // The output is serialized back to JSON and read into ObjectReslut, so its objs
                // field is filled by Gson's field reflection.
                ObjectReslut objectReslut = gson.fromJson(gson.toJson(actionResult.getData().getOut()), ObjectReslut.class);

                // The rebuild runs only when the first element is actually a Map at runtime;
                // otherwise the Objs list parsed by Gson is returned unchanged.
                if (objectReslut != null && objectReslut.objs != null && !objectReslut.objs.isEmpty() && objectReslut.objs.get(0) instanceof Map) {
                    objectReslut.refreshList(objectReslut.objs.get(0));
                }
                return objectReslut;
            }
        }
        return null;
    }

    /**
     * Sends only the schedule group (sche) for the selected ids; all other groups are left out of
     * the payload.
     */
    public static ObjectReslut setTimePeriod(List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoArrayList, DeviceInfo device, LoginHandle loginHandle, List<Integer> objectIdArr) {
        LogUtils.d(TAG, "setTimePeriod: objs=" + alarmActionLinkageConfigObjectInfoArrayList + " device=" + device + " loginHandle=" + loginHandle + " objectIds=" + objectIdArr);

        return setAlarmActionLinkageConfigObjectInfo(alarmActionLinkageConfigObjectInfoArrayList, device, loginHandle, objectIdArr, true, false, false, false, false);
    }

    /**
     * Sends only the area reference group (aref) for the selected ids.
     */
    public static ObjectReslut setLinkageArea(List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoArrayList, DeviceInfo device, LoginHandle loginHandle, List<Integer> objectIdArr) {
        LogUtils.d(TAG, "setLinkageArea: objs=" + alarmActionLinkageConfigObjectInfoArrayList + "device=" + device + " loginHandle=" + loginHandle + " objectIds=" + objectIdArr);

        return setAlarmActionLinkageConfigObjectInfo(alarmActionLinkageConfigObjectInfoArrayList, device, loginHandle, objectIdArr, false, true, false, false, false);
    }

    /**
     * Sends only pintv for the selected ids.
     */
    public static ObjectReslut setPushInterval(List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoArrayList, DeviceInfo device, LoginHandle loginHandle, List<Integer> objectIdArr) {
        LogUtils.d(TAG, "setPushInterval: objs=" + alarmActionLinkageConfigObjectInfoArrayList + " device=" + device + " loginHandle=" + loginHandle + " objectIds=" + objectIdArr);

        return setAlarmActionLinkageConfigObjectInfo(alarmActionLinkageConfigObjectInfoArrayList, device, loginHandle, objectIdArr, false, false, true, false, false);
    }

    /**
     * Sends only the asnd pair for the selected ids.
     */
    public static ObjectReslut setSound(List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoArrayList, DeviceInfo device, LoginHandle loginHandle, List<Integer> objectIdArr) {
        LogUtils.d(TAG, "setSound: objs=" + alarmActionLinkageConfigObjectInfoArrayList + " device=" + device + " loginHandle=" + loginHandle + " objectIds=" + objectIdArr);

        return setAlarmActionLinkageConfigObjectInfo(alarmActionLinkageConfigObjectInfoArrayList, device, loginHandle, objectIdArr, false, false, false, true, false);
    }

    /**
     * Sends only the packed sw mask for the selected ids. An object whose sw array is null is
     * still sent, carrying just its id.
     */
    public static ObjectReslut setSw(List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoArrayList, DeviceInfo device, LoginHandle loginHandle, List<Integer> objectIdArr) {
        LogUtils.d(TAG, "setSw: objs=" + alarmActionLinkageConfigObjectInfoArrayList + " device=" + device + " loginHandle=" + loginHandle + " objectIds=" + objectIdArr);

        return setAlarmActionLinkageConfigObjectInfo(alarmActionLinkageConfigObjectInfoArrayList, device, loginHandle, objectIdArr, false, false, false, false, true);
    }
}
