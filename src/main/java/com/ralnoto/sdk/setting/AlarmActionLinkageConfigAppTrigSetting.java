/*
 * Builds app-trigger linkage requests for a device, sends them and turns the replies into objects.
 * getAlarmActionLinkageConfigAppTrigInfoList sends an "act" 1 request listing the app trigger ids
 * that the given AlarmV3ConfigInfo supports. It maps each returned "apps" entry to an
 * AlarmActionLinkageConfigAppTrigInfo. On the write side, setSound and setSw call
 * setAlarmActionLinkageConfigAppTrigInfo, which uses getAlarmActionLinkageConfigAppTrigInfoParams
 * to build an "act" 2 request for the selected ids and maps the reply into AppResult. Both sides
 * go through DeviceConfigSetting.startActionNewPlatformV3 with the same protocol id and use the
 * reply only when its result code is 256.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.AlarmActionLinkageConfigAppTrigJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmActionLinkageConfigAppTrigSetting {
    private static final String TAG = "AlarmActionLinkageConfigAppTrigSetting";

    /**
     * Reads the app-trigger settings and returns one info object per "apps" entry in the reply.
     * Returns null when the action result is null, its code is not 256, or Gson cannot parse the
     * output. Returns an empty list when the reply's "apps" array is empty.
     */
    public static List<AlarmActionLinkageConfigAppTrigInfo> getAlarmActionLinkageConfigAppTrigInfoList(AlarmV3ConfigInfo alarmV3ConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtils.d(TAG, "getAlarmActionLinkageConfigAppTrigInfoList: device=" + deviceInfo + " loginHandle=" + loginHandle + " alarmV3ConfigInfo=" + alarmV3ConfigInfo);
        AlarmActionLinkageConfigAppTrigJsonParse jsonParse = null;
        ActionResult actionResult = null;
        List<AlarmActionLinkageConfigAppTrigInfo> alarmActionLinkageConfigAppTrigInfoList = null;
        // The request has the form {"act":1,"apps":[...]}. When isSupportActiveAlarm is false,
        // "apps" is sent as an empty array.
        JSONObject jsonObjectConf = new JSONObject();
        try {
            jsonObjectConf.put("act", 1);
            JSONArray jsonArray = new JSONArray();
            if (alarmV3ConfigInfo.isSupportActiveAlarm()) {
                jsonArray.put(IoTDevAbilityDefines._abl_detect_app_trig_id.ABL_DETECT_APP_TRIG_MANUAL_ALARM);
            }
            jsonObjectConf.put("apps", jsonArray);

        } catch (JSONException e) {
            // The exception is only logged; the request is still sent with whatever keys were put
            // before the failure.
            LogUtils.e(TAG, "run: " + e);
        }
        // Reads and writes share this protocol id and differ only by the "act" value in the body.
        actionResult = DeviceConfigSetting.startActionNewPlatformV3(deviceInfo, loginHandle, Protocol.DAID_EVTLKG_APPTRIG_AEVTCFG, jsonObjectConf, false);
        LogUtils.d(TAG, "action result= " + (actionResult != null ? actionResult.getResult() : null));
        // A null result or any code other than 256 skips parsing, so the method returns the list
        // while it is still null.
        if (actionResult != null && actionResult.getResult() == 256) {
            try {
                Gson gson = new Gson();
                // The output is turned back into a JSON string so Gson can bind it to
                // AlarmActionLinkageConfigAppTrigJsonParse. Malformed text raises
                // JsonSyntaxException, which is caught below and leaves jsonParse null.
                jsonParse = gson.fromJson(actionResult.getData().getOut().toString(), AlarmActionLinkageConfigAppTrigJsonParse.class);
                if (jsonParse != null) {
                    LogUtils.d(TAG, "jsonParse = " + jsonParse);
                } else
                {
                    LogUtils.e(TAG, " jsonParse == null");
                }

            } catch (JsonSyntaxException e) {
                LogUtils.e(TAG, "exception: " + e);
            }
            // This covers both a Gson failure and empty JSON input, which Gson maps to null.
            if (jsonParse == null) {
                return null;
            }
            alarmActionLinkageConfigAppTrigInfoList = new ArrayList<>();
            // Entries keep the reply's order, so index i of the result matches index i of the
            // reply's "apps" array.
            for (int i = 0; i < jsonParse.getApps().size(); i++) {
                AlarmActionLinkageConfigAppTrigJsonParse.AlarmActionLinkageConfigAppTrig alarmActionLinkageConfigAppTrig = jsonParse.getApps().get(i);
                alarmActionLinkageConfigAppTrigInfoList.add(new AlarmActionLinkageConfigAppTrigInfo(alarmActionLinkageConfigAppTrig));
            }

            LogUtils.d(TAG, "alarmActionLinkageConfigAppTrigInfoList.size=  " + alarmActionLinkageConfigAppTrigInfoList.size());
        }
        return alarmActionLinkageConfigAppTrigInfoList;

    }

    /**
     * @param alarmActionLinkageConfigAppTrigInfolist 要设置的目标列表
     */
    public static JSONObject getAlarmActionLinkageConfigAppTrigInfoParams(List<AlarmActionLinkageConfigAppTrigInfo> alarmActionLinkageConfigAppTrigInfolist, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectsId, boolean setSound, boolean setSw) {
        // Builds {"act":2,"apps":[...]} with an entry only for list items whose id is in
        // objectsId. An empty or non-matching objectsId gives an empty "apps" array. Returns null
        // if any JSON put fails, and setAlarmActionLinkageConfigAppTrigInfo then skips the device
        // call.
        JSONObject jsonObjectConf = null;
        jsonObjectConf = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObjectConf.put("act", 2);
            for (AlarmActionLinkageConfigAppTrigInfo appTrigInfo : alarmActionLinkageConfigAppTrigInfolist) {
                if (objectsId.contains(appTrigInfo.getId())) {
                    JSONObject jsonObjectID = new JSONObject();
                    jsonObjectID.put("id", appTrigInfo.getId());
                    // With setSound, "asnd" is a two-element array: the sound type, then the sound
                    // id, e.g. [1, 3].
                    if (setSound) {
                        JSONArray jsonArray1 = new JSONArray();
                        jsonArray1.put(appTrigInfo.getSoundType());
                        jsonArray1.put(appTrigInfo.getSoundId());
                        jsonObjectID.put("asnd", jsonArray1);
                    }
                    if (setSw) {
                        // A null sw array leaves "sw" out of the entry even when setSw is true.
                        if (appTrigInfo.getSw() != null) {
                            // pack the switch flags into a bit field
                            int swValue = 0;
                            // Index i becomes bit i. For example, {true, false, true, false,
                            // false} gives 1 | 4 = 5. This is the same bit layout that
                            // AlarmActionLinkageConfigObjectInfo decodes from its sw value.
                            for (int i = 0; i < appTrigInfo.getSw().length; i++) {
                                if (appTrigInfo.getSw()[i]) {
                                    swValue |= (1 << i);
                                }
                            }
                            jsonObjectID.put("sw", swValue);

                        }
                    }

                    jsonArray.put(jsonObjectID);
                }
            }
            jsonObjectConf.put("apps", jsonArray);

        } catch (JSONException e) {
            LogUtils.e(TAG, "getAlarmActionLinkageConfigAppTrigInfoParams: " + e);
            jsonObjectConf = null;
        }
        return jsonObjectConf;
    }

    /**
     * Gson gives Double for numbers in untyped maps, so a value of 7.0 yields 7. A missing key or
     * a non-number returns Integer.MIN_VALUE.
     */
    private static int getIntFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Works like getIntFromMap but keeps the long range, returning Long.MIN_VALUE for a missing
     * key or a non-number.
     */
    private static long getLongFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Returns the value only when it is a String; a number or a missing key gives an empty string.
     */
    private static String getStringFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return "";
    }

    /**
     * Writes the chosen fields for the ids in objectsId and returns the device's reply. Returns
     * null when the params could not be built, the action result is null, or its code is not 256.
     */
    public static AlarmActionLinkageConfigAppTrigSetting.AppResult setAlarmActionLinkageConfigAppTrigInfo(List<AlarmActionLinkageConfigAppTrigInfo> alarmActionLinkageConfigAppTrigInfos, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectsId, boolean setSound, boolean setSw) {
        LogUtils.d(TAG, "setAlarmActionLinkageConfigAppTrigInfo: apps=" + alarmActionLinkageConfigAppTrigInfos + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectsId);
        ActionResult actionResult = null;
        AlarmActionLinkageConfigAppTrigSetting.AppResult appResult = null;
        JSONObject jsonObjectConf = null;
        jsonObjectConf = getAlarmActionLinkageConfigAppTrigInfoParams(alarmActionLinkageConfigAppTrigInfos, deviceInfo, loginHandle, objectsId, setSound, setSw);
        LogUtils.d(TAG, "setAlarmActionLinkageConfigAppTrigInfo: jsonObjectConf: " + jsonObjectConf);
        if (jsonObjectConf != null) {
            actionResult = DeviceConfigSetting.startActionNewPlatformV3(deviceInfo, loginHandle, Protocol.DAID_EVTLKG_APPTRIG_AEVTCFG, jsonObjectConf, false);
            LogUtils.d(TAG, "actionResult: " + actionResult);
            if (actionResult != null && actionResult.getResult() == 256) {
                Gson gson = new Gson();
                // The output is serialized with Gson and read back as AppResult, so its "apps" key
                // fills AppResult.apps.
                appResult = gson.fromJson(gson.toJson(actionResult.getData().getOut()), AlarmActionLinkageConfigAppTrigSetting.AppResult.class);
                // When the first element is an untyped Map, refreshList replaces the whole list
                // with one Objs built from that element, so any further entries are dropped.
                if (appResult != null && appResult.apps != null && !appResult.apps.isEmpty() && appResult.apps.get(0) instanceof Map) {
                    appResult.refreshList(appResult.apps.get(0));
                }
                // The result is returned even when apps is null or empty, so callers must check
                // getApps().
                return appResult;

            }
        }
        return null;
    }

    /**
     * Sends only the "asnd" pair for the ids in objectsId, with no "sw" key.
     */
    public static AlarmActionLinkageConfigAppTrigSetting.AppResult setSound(List<AlarmActionLinkageConfigAppTrigInfo> alarmActionLinkageConfigAppTrigInfoList, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectsId) {
        LogUtils.d(TAG, "setSound: apps=" + alarmActionLinkageConfigAppTrigInfoList + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectsId);
        return setAlarmActionLinkageConfigAppTrigInfo(alarmActionLinkageConfigAppTrigInfoList, deviceInfo, loginHandle, objectsId, true, false);
    }

    /**
     * Sends only the packed "sw" value for the ids in objectsId; an entry whose sw array is null
     * goes out with just its id.
     */
    public static AlarmActionLinkageConfigAppTrigSetting.AppResult setSw(List<AlarmActionLinkageConfigAppTrigInfo> alarmActionLinkageConfigAppTrigInfoList, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectsId) {
        LogUtils.d(TAG, "setSw: apps=" + alarmActionLinkageConfigAppTrigInfoList + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectsId);
        return setAlarmActionLinkageConfigAppTrigInfo(alarmActionLinkageConfigAppTrigInfoList, deviceInfo, loginHandle, objectsId, false, true);

    }


    /**
     * Holds the reply to an "act" 2 request as Objs entries with an id and a code. Gson fills it,
     * and refreshList may rebuild it.
     */
    public static class AppResult {
        public AppResult() {

        }

        public List<Objs> getApps() {
            return apps;
        }

        /**
         * A non-null argument that is not a Map throws ClassCastException. A missing or
         * non-numeric "code" or "id" becomes Integer.MIN_VALUE. The list is replaced, not appended
         * to.
         */
        public void refreshList(Object obj) {
            Map map = (Map) obj;
            Objs objs = new Objs();
            objs.setCode(getIntFromMap(map, "code"));
            objs.setId(getIntFromMap(map, "id"));
            List<Objs> list = new ArrayList<>();
            list.add(objs);
            apps = new ArrayList<>(list);

        }

        private List<Objs> apps;

        public void setApps(List<Objs> apps) {
            this.apps = apps;
        }

        @Override
        public String toString() {
            return "ObjectReslut{" +
                    "apps=" + apps +
                    '}';
        }


        /**
         * Holds one id and code pair from the reply. Both fields stay 0 unless Gson or refreshList
         * sets them.
         */
        public static class Objs {
            public int getCode() {
                return code;
            }

            public int getId() {
                return id;
            }

            private int code;
            private int id;

            public void setCode(int code) {
                this.code = code;
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public String toString() {
                return "Obj{" +
                        "id=" + id +
                        ", code=" + code +
                        '}';
            }
        }
    }


}
