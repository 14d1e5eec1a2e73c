/*
 * Reads and writes per-sensor alarm-linkage configuration on a device through
 * DeviceConfigSetting.startActionNewPlatformV3. The getter builds a query with act 1 that lists
 * the sensor kinds AlarmV3ConfigInfo reports support for, then maps the reply with Gson into
 * AlarmActionLinkageConfigSensorInfo objects. The setter takes such a list back, keeps only the
 * entries whose id is in objectIds, and serializes only the sections whose flag is true. Each
 * named setter turns on exactly one flag. Every action call yields null when its result is missing
 * or not 256.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.AlarmActionLinkageConfigSensorJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmActionLinkageConfigSensorSetting {
    private static final String TAG = "AlarmActionLinkageConfigSensorSetting";

    /**
     * Queries the configuration of each supported sensor kind. Returns null when the action fails
     * or the reply cannot be parsed. Otherwise it returns one info object per entry of the parsed
     * sens list, in reply order. alarmV3ConfigInfo must be non-null, since its support flags are
     * read before anything else.
     */
    public static List<AlarmActionLinkageConfigSensorInfo> getAlarmActionLinkageConfigSensorInfoList(AlarmV3ConfigInfo alarmV3ConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtils.d(TAG, "getAlarmActionLinkageConfigSensorInfoList: alarmV3ConfigInfo=" + alarmV3ConfigInfo + " device=" + deviceInfo + " loginHandle=" + loginHandle);
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged, so the request is still sent with whatever fields
        // were added before it.
        try {
            jsonObject.put("act", 1);
            JSONArray sensArray = new JSONArray();
            // Sensor ids are appended in a fixed order: temperature, humidity, PIR, animal PIR. If
            // none is supported, the sens array is sent empty.
            if (alarmV3ConfigInfo.isSupportTemperature()) {
                sensArray.put(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE);
            }
            if (alarmV3ConfigInfo.isSupportHumidity()) {
                sensArray.put(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY);
            }
            if (alarmV3ConfigInfo.isSupportPir()) {
                sensArray.put(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR);
            }
            if (alarmV3ConfigInfo.isSupportAnimalPir()) {
                sensArray.put(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR);
            }
            jsonObject.put("sens", sensArray);
        } catch (JSONException e) {
            LogUtils.e(TAG, "run: " + e);
        }
        ActionResult actionResult = DeviceConfigSetting.startActionNewPlatformV3(deviceInfo, loginHandle, Protocol.DAID_EVTLKG_SENSOR_AEVTCFG, jsonObject, false);
        Object[] logArgs = new Object[1];
        logArgs[0] = "action result= " + (actionResult == null ? null : actionResult.getResult());
        LogUtils.d(TAG, logArgs);
        AlarmActionLinkageConfigSensorJsonParse jsonParse = null;
        // Result 256 is the only value treated as success. A null result or any other code returns
        // null before any parsing.
        if (actionResult == null || actionResult.getResult() != 256) {
            return null;
        }
        try {
            // The out payload is turned back into a JSON string and mapped by Gson. Malformed JSON
            // is caught and logged, which leaves jsonParse null, so the method returns null just
            // below.
            jsonParse = new Gson().fromJson(actionResult.getData().getOut().toString(), AlarmActionLinkageConfigSensorJsonParse.class);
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
        ArrayList<AlarmActionLinkageConfigSensorInfo> sensorInfoList = new ArrayList<>();
        // Each parsed entry is cast to the nested AlarmActionLinkageConfigSensor type and wrapped.
        // The result therefore has as many elements as the reply's sens list, possibly zero.
        for (int i = 0; i < jsonParse.getSens().size(); i++) {
            sensorInfoList.add(new AlarmActionLinkageConfigSensorInfo((AlarmActionLinkageConfigSensorJsonParse.AlarmActionLinkageConfigSensor) jsonParse.getSens().get(i)));
        }
        LogUtils.d(TAG, "AlarmActionLinkageConfigSensorInfoList = null ? " + false);
        return sensorInfoList;
    }

    /**
     * Sends one sensor id under sensid with the DAID_EVTLKG_SENABNL_TEMP_SETPASS action. Returns
     * the raw out data on result 256, otherwise null.
     */
    public static Object setAbnormalEventPass(DeviceInfo deviceInfo, LoginHandle loginHandle, int i) {
        LogUtils.d(TAG, "setAbnormalPass: device=" + deviceInfo + " loginHandle=" + loginHandle + " id=" + i);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sensid", i);
        } catch (JSONException e) {
            LogUtils.e(TAG, "setAbnormalPass: " + e);
        }
        ActionResult actionResult = DeviceConfigSetting.startActionNewPlatformV3(deviceInfo, loginHandle, Protocol.DAID_EVTLKG_SENABNL_TEMP_SETPASS, jsonObject, false);
        Object[] logArgs = new Object[1];
        logArgs[0] = "actionResult: " + actionResult;
        LogUtils.d(TAG, logArgs);
        if (actionResult == null || actionResult.getResult() != 256) {
            return null;
        }
        return actionResult.getData().getOut();
    }

    /**
     * Writes back configuration, with act 2, for the sensors in sens whose id appears in
     * objectIds. Each boolean enables one section of every selected sensor's JSON: sche, vdet,
     * tdet, ctrl, pintv, asnd or sw. Sections whose flag is false are left out of the request
     * entirely. Returns the raw out data on result 256, otherwise null.
     */
    public static Object setAlarmActionLinkageConfigSensorInfo(List<AlarmActionLinkageConfigSensorInfo> sens, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectIds, boolean isScheOperate, boolean isValueTypeOperate, boolean isTriggerTypeOperate, boolean isCtrlOperate, boolean isPushIntervalOperate, boolean isSoundOperate, boolean isSwOperate) {
        LogUtils.d(TAG, "setAlarmActionLinkageConfigSensorInfo: sens=" + sens + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectIds);
        JSONObject jsonObject = new JSONObject();
        JSONArray sensArray = new JSONArray();
        try {
            jsonObject.put("act", 2);
            for (AlarmActionLinkageConfigSensorInfo sensorInfo : sens) {
                // Ids are matched with List.contains, so only sensors listed in objectIds are
                // sent. If none match, an empty sens array is still sent.
                if (objectIds.contains(sensorInfo.getId())) {
                    JSONObject sensorJson = new JSONObject();
                    sensorJson.put("id", sensorInfo.getId());
                    if (isScheOperate) {
                        JSONObject scheJson = new JSONObject();
                        JSONArray dursArray = new JSONArray();
                        for (timePeriod timeperiod : sensorInfo.getTimePeriods()) {
                            JSONArray durArray = new JSONArray();
                            // Times are split on colons and packed as hour*10000 + minute*100 +
                            // second, so 08:30:15 becomes 83015 and 23:59:59 becomes 235959. Fewer
                            // than three parts, or non-numeric text, throws an exception that is
                            // not caught in this method.
                            String[] startParts = timeperiod.getStartTime().split(":");
                            durArray.put((Integer.parseInt(startParts[0]) * 10000) + (Integer.parseInt(startParts[1]) * 100) + Integer.parseInt(startParts[2]));
                            String[] endParts = timeperiod.getEndTime().split(":");
                            durArray.put((Integer.parseInt(endParts[0]) * 10000) + (Integer.parseInt(endParts[1]) * 100) + Integer.parseInt(endParts[2]));
                            // Bit i of the mask is set when week[i] is true, so true, false, true
                            // in the first three entries gives 1 + 4 = 5. Each duration is sent as
                            // the triple start, end, mask.
                            int weekMask = 0;
                            for (int i = 0; i < timeperiod.getWeek().length; i++) {
                                if (timeperiod.getWeek()[i]) {
                                    weekMask |= 1 << i;
                                }
                            }
                            durArray.put(weekMask);
                            dursArray.put(durArray);
                        }
                        scheJson.put("durs", dursArray);
                        sensorJson.put("sche", scheJson);
                    }
                    // This section goes only to sensors reporting isValueTypeSensor. Each
                    // threshold is sent as an enable, value, time triple under h or l, and only
                    // when its parameter object is non-null.
                    if (isValueTypeOperate && sensorInfo.isValueTypeSensor()) {
                        JSONObject vdetJson = new JSONObject();
                        vdetJson.put("uom", sensorInfo.getValueTypeThresholdUnit());
                        if (sensorInfo.getValueTypeHighThresholdParam() != null) {
                            JSONArray highArray = new JSONArray();
                            highArray.put(sensorInfo.getValueTypeHighThresholdParam().getEnable());
                            highArray.put(sensorInfo.getValueTypeHighThresholdParam().getValue());
                            highArray.put(sensorInfo.getValueTypeHighThresholdParam().getTime());
                            vdetJson.put("h", highArray);
                        }
                        if (sensorInfo.getValueTypeLowThresholdParam() != null) {
                            JSONArray lowArray = new JSONArray();
                            lowArray.put(sensorInfo.getValueTypeLowThresholdParam().getEnable());
                            lowArray.put(sensorInfo.getValueTypeLowThresholdParam().getValue());
                            lowArray.put(sensorInfo.getValueTypeLowThresholdParam().getTime());
                            vdetJson.put("l", lowArray);
                        }
                        sensorJson.put("vdet", vdetJson);
                    }
                    // Sensors that are not value-type get the same high and low triples under
                    // tdet, without a unit field. With both flags set, a sensor still receives
                    // only one of vdet and tdet.
                    if (isTriggerTypeOperate && !sensorInfo.isValueTypeSensor()) {
                        JSONObject tdetJson = new JSONObject();
                        if (sensorInfo.getValueTypeHighThresholdParam() != null) {
                            JSONArray highArray = new JSONArray();
                            highArray.put(sensorInfo.getValueTypeHighThresholdParam().getEnable());
                            highArray.put(sensorInfo.getValueTypeHighThresholdParam().getValue());
                            highArray.put(sensorInfo.getValueTypeHighThresholdParam().getTime());
                            tdetJson.put("h", highArray);
                        }
                        if (sensorInfo.getValueTypeLowThresholdParam() != null) {
                            JSONArray lowArray = new JSONArray();
                            lowArray.put(sensorInfo.getValueTypeLowThresholdParam().getEnable());
                            lowArray.put(sensorInfo.getValueTypeLowThresholdParam().getValue());
                            lowArray.put(sensorInfo.getValueTypeLowThresholdParam().getTime());
                            tdetJson.put("l", lowArray);
                        }
                        sensorJson.put("tdet", tdetJson);
                    }
                    if (isCtrlOperate) {
                        JSONObject ctrlJson = new JSONObject();
                        ctrlJson.put("uom", sensorInfo.getCtrlUnit());
                        JSONArray rcvArray = new JSONArray();
                        // The recovery setting is sent as a two-element array: the enable flag,
                        // then the value.
                        rcvArray.put(sensorInfo.getRecoverEnable());
                        rcvArray.put(sensorInfo.getRecoverValue());
                        ctrlJson.put("rcv", rcvArray);
                        sensorJson.put("ctrl", ctrlJson);
                    }
                    if (isPushIntervalOperate) {
                        sensorJson.put("pintv", sensorInfo.getPushInterval());
                    }
                    if (isSoundOperate) {
                        // asnd is ordered as sound type followed by sound id.
                        JSONArray soundArray = new JSONArray();
                        soundArray.put(sensorInfo.getSoundType());
                        soundArray.put(sensorInfo.getSoundId());
                        sensorJson.put("asnd", soundArray);
                    }
                    if (isSwOperate) {
                        // Switch flags are packed the same way as the week mask: true at indexes 0
                        // and 2 gives 5.
                        int swMask = 0;
                        for (int i = 0; i < sensorInfo.getSw().length; i++) {
                            if (sensorInfo.getSw()[i]) {
                                swMask |= 1 << i;
                            }
                        }
                        sensorJson.put("sw", swMask);
                    }
                    sensArray.put(sensorJson);
                }
            }
            // If an earlier put threw, this line is skipped and the body goes out without a sens
            // array.
            jsonObject.put("sens", sensArray);
        } catch (JSONException e) {
            LogUtils.e(TAG, "setAlarmActionLinkageConfigSensorInfo: " + e);
        }
        LogUtils.d(TAG, "jsonObjectConf: " + jsonObject);
        ActionResult actionResult = DeviceConfigSetting.startActionNewPlatformV3(deviceInfo, loginHandle, Protocol.DAID_EVTLKG_SENSOR_AEVTCFG, jsonObject, false);
        Object[] logArgs = new Object[1];
        logArgs[0] = "actionResult: " + actionResult;
        LogUtils.d(TAG, logArgs);
        if (actionResult == null || actionResult.getResult() != 256) {
            return null;
        }
        return actionResult.getData().getOut();
    }

    /**
     * Sends only the asnd section for the listed sensors.
     */
    public static Object setSound(List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfo, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectIds) {
        LogUtils.d(TAG, "setSound: sens=" + alarmActionLinkageConfigSensorInfo + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectIds);
        return setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfo, deviceInfo, loginHandle, objectIds, false, false, false, false, false, true, false);
    }

    /**
     * Sends only the sw bitmask for the listed sensors.
     */
    public static Object setSw(List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfo, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectIds) {
        LogUtils.d(TAG, "setSw: sens=" + alarmActionLinkageConfigSensorInfo + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectIds);
        return setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfo, deviceInfo, loginHandle, objectIds, false, false, false, false, false, false, true);
    }

    /**
     * Sends only the ctrl section, with unit and recovery pair, for the listed sensors.
     */
    public Object setControllerParam(List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfo, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectIds) {
        LogUtils.d(TAG, "setControllerParam: sens=" + alarmActionLinkageConfigSensorInfo + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectIds);
        return setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfo, deviceInfo, loginHandle, objectIds, false, false, false, true, false, false, false);
    }

    /**
     * Sends only pintv for the listed sensors.
     */
    public Object setPushInterval(List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfo, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectIds) {
        LogUtils.d(TAG, "setPushInterval: sens=" + alarmActionLinkageConfigSensorInfo + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectIds);
        return setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfo, deviceInfo, loginHandle, objectIds, false, false, false, false, true, false, false);
    }

    /**
     * Sends only the sche durations for the listed sensors.
     */
    public Object setTimePeriod(List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfo, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectIds) {
        LogUtils.d(TAG, "setTimePeriod: sens=" + alarmActionLinkageConfigSensorInfo + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectIds);
        return setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfo, deviceInfo, loginHandle, objectIds, true, false, false, false, false, false, false);
    }

    /**
     * Sends only tdet, and only for listed sensors that are not value-type.
     */
    public Object setTriggerTypeSensorData(List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfo, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectIds) {
        LogUtils.d(TAG, "setTriggerTypeSensorData: sens=" + alarmActionLinkageConfigSensorInfo + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectIds);
        return setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfo, deviceInfo, loginHandle, objectIds, false, false, true, false, false, false, false);
    }

    /**
     * Sends only vdet, and only for listed sensors that are value-type.
     */
    public Object setValueTypeSensorData(List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfo, DeviceInfo deviceInfo, LoginHandle loginHandle, List<Integer> objectIds) {
        LogUtils.d(TAG, "setValueTypeSensorData: sens=" + alarmActionLinkageConfigSensorInfo + " device=" + deviceInfo + " loginHandle=" + loginHandle + " objectIds=" + objectIds);
        return setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfo, deviceInfo, loginHandle, objectIds, false, true, false, false, false, false, false);
    }
}
