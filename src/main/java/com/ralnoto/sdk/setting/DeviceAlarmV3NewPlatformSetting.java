/*
 * Turns fields of an alarm V3 configuration into JSON data-point entries for a device on the new
 * platform and writes them to that device. getDetectPropertiesParams does the core work. A set of
 * boolean flags and a trigger-sensor id choose which entries it appends, and DeviceConfigSetting
 * wraps each entry with its data-point id. setDetectProperties sends that list in one
 * DeviceConfigSetting.setConfigInfoNewPlatform call and returns the reply's result code. The
 * one-purpose setters raise a single flag and go through the shorter overload at the end, which
 * fixes the visual-sensitivity flag to false. setDetectAreaAndLinkageDetection instead pairs the
 * detection-area entry with an alarm action linkage object and writes both in one call.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.format.DeviceInfoHandleAppender;
import com.ralnoto.sdk.format.ExceptionAppender;
import com.ralnoto.sdk.format.StringJsonObjectConcat;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The class has no fields and every method is static, so calls share no state. The two
 * setDetectProperties overloads differ only in arity: sixteen parameters without the
 * visual-sensitivity flag and seventeen with it.
 */
public class DeviceAlarmV3NewPlatformSetting
{

    /**
     * @param alarmConfigInfo alarm V3 设置
     * @param deviceInfo Current DeviceInfo
     * @param loginHandle Current login handle
     * @return The alarm response code
     */
    public static int SetAlarmEventSwitch(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setAlarmEventSwitch deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Of the eight flags after the id, only the fifth (isSetAlarmEventSwitch) is true, so the
        // list holds at most one entry: the integer from getAlarmEventSwitch under
        // DPID_EVTLKG_ALARMEVENT_SW.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, false, 0, false, false, false, false, true,
                false, false, false);
    }

    /**
     * @param alarmConfigInfo alarm Configuration class
     * @param deviceInfo Current DeviceInfo
     * @param loginHandle Current login handle
     * @param isSetObjectSwitch Whether to set AI Object Detection switch message
     * @param isSetSoundSwitch Whether to set AI sound detection switch message
     * @param isSetSensorSwitch Whether to set AI sensor detection switch message
     * @param isSetMovingSensitivity Whether to set AI Moving Object Detection sensitivity message
     * @param trigsensorSensID ID of the trigger sensor whose sensitivity is set, 0 for none
     * @param isSetObjectMark Whether to set AI object mark message
     * @param isSetDetectArea Whether to set rectangular detection area information and matrix detection information
     * @param isSetTemperatureUnit Whether to set temperature unit information
     * @param isSetObjectConfidence Whether to set AI object detection confidence information
     * @param isSetAlarmEventSwitch Whether to set the alarm event linkage switch
     * @param isSetObjectEventSwitch Whether to set the AI object event linkage switch
     * @param isSetSoundEventSwitch Whether to set the AI sound event linkage switch
     * @param isSetSensorEventSwitch Whether to set the AI sensor event linkage switch
     * @param isSetVisualSensitivity Whether to set the visual object sensitivity information
     * @return JSONObject objects list
     */
    public static List<JSONObject> getDetectPropertiesParams(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo,
            LoginHandle loginHandle, boolean isSetObjectSwitch, boolean isSetSoundSwitch, boolean isSetSensorSwitch,
            boolean isSetMovingSensitivity, int trigsensorSensID, boolean isSetObjectMark, boolean isSetDetectArea,
            boolean isSetTemperatureUnit, boolean isSetObjectConfidence, boolean isSetAlarmEventSwitch,
            boolean isSetObjectEventSwitch, boolean isSetSoundEventSwitch, boolean isSetSensorEventSwitch, boolean isSetVisualSensitivity)
    {
        // Entries are appended one block per flag, in block order rather than parameter order.
        // Visual sensitivity comes right after moving sensitivity, and the alarm event switch
        // always comes last.
        List<JSONObject> jsonObjectList = new ArrayList<>();
        // Returns an empty list, so nothing is sent, when the device or login is missing, the
        // device id or port is zero or below, or the login's platform type is below
        // DEVICE_PLATFORM_TYPE_NEW. alarmConfigInfo itself is not checked here.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0 || loginHandle == null || loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW)
        {
            return jsonObjectList;
        }

        // Object detection switches are keyed by the object ability id as a string. An object the
        // configuration does not mark as supported is left out, so with neither supported an empty
        // object is still appended.
        if (isSetObjectSwitch)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                // Each key is gated by its own isSupport check, so supported and unsupported
                // objects can be mixed in one entry, e.g. a human key with no anonymous key.
                if (alarmConfigInfo.isSupportHumanObject())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN), alarmConfigInfo
                            .getHumanObjectSwitch());
                }
                if (alarmConfigInfo.isSupportAnymousObject())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS), alarmConfigInfo
                            .getAnymousObjectSwitch());
                }
            }
            catch (Exception e)
            {
                // An exception inside any of these try blocks is only logged. The object, possibly
                // half filled, is still appended below, so one failing field neither drops its
                // entry nor stops the later blocks.
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsSwitch error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            // createJSONObjectValueJsonObj pairs the data-point id with the nested object, so each
            // raised flag yields exactly one list element.
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_OBJECT_SW, jsonObject));
        }

        // Only the cry sound is mapped. When it is unsupported the sound entry goes out as an
        // empty object.
        if (isSetSoundSwitch)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                if (alarmConfigInfo.isSupportCrySound())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sound_id.ABL_DETECT_SOUND_CRY), alarmConfigInfo
                            .getCrySoundSwitch());
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsSwitch error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_SOUND_SW, jsonObject));
        }

        // Temperature, humidity, PIR and animal PIR each add their key only when supported, so the
        // sensor entry can hold anywhere from none to all four keys.
        if (isSetSensorSwitch)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                if (alarmConfigInfo.isSupportTemperature())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE),
                            alarmConfigInfo.getTemperatureSwitch());
                }
                if (alarmConfigInfo.isSupportHumidity())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY), alarmConfigInfo
                            .getHumiditySwitch());
                }
                if (alarmConfigInfo.isSupportPir())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR), alarmConfigInfo.getPirSwitch());
                }
                //animal pir sensor
                if (alarmConfigInfo.isSupportAnimalPir()) {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR), alarmConfigInfo.getAnimalPirSwitch());
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsSensorSwitch error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_SENSOR_SW, jsonObject));
        }

        // Sends one level under "set", gated on isSupportAnymousObject rather than on a separate
        // sensitivity check. Without that support the entry is an empty object.
        if (isSetMovingSensitivity)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                if (alarmConfigInfo.isSupportAnymousObject())
                {
                    jsonObject.put("set", alarmConfigInfo.getCurSensitivityLevel());
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsMovingSensitivity error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_MOVIING_SENS, jsonObject));
        }

        // Builds one nested {"max","set"} object per trigger sensor in the visual sensitivity map,
        // keyed by the id as a string. For example, an entry 2 with max 10 and set 4 gives
        // {"2":{"max":10,"set":4}}.
        if (isSetVisualSensitivity) {
            Map<Integer, AlarmV3ConfigInfo.TrigsensorSens> trigsensorSensMap = alarmConfigInfo.getVisualObjectSensMap();
            // A null or empty map appends nothing, unlike the other blocks, which always append
            // even an empty object.
            if (trigsensorSensMap != null && !trigsensorSensMap.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<Integer, AlarmV3ConfigInfo.TrigsensorSens> entry : trigsensorSensMap.entrySet()) {
                    int trigsensorID = (int) entry.getKey();
                    // Id 0 is skipped, matching the convention of trigsensorSensID where 0 means
                    // none.
                    if (trigsensorID == 0) {
                        continue;
                    }

                    AlarmV3ConfigInfo.TrigsensorSens sens = entry.getValue();
                    if (sens == null) {
                        continue;
                    }

                    JSONObject subJsonObject = new JSONObject();
                    try {
                        subJsonObject.put("max", sens.getMax());
                        subJsonObject.put("set", sens.getSet());
                        // The id key is added only after both fields are in place, and a failure
                        // moves on to the next sensor, so no sensor appears with only part of its
                        // values.
                        jsonObject.put(String.valueOf(trigsensorID), subJsonObject);
                    } catch (Exception e) {
                        LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParams isSetVisualSensitivity error:", e));
                        continue;
                    }
                }

                // If every map entry was skipped, no entry is added at all.
                if (jsonObject.length() > 0) {
                    LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("getDetectPropertiesParams isSetVisualSensitivity jsonObject=", jsonObject));
                    // This uses DPID_DET_OBJECT_CONFIDENCE, the same data-point id as the
                    // confidence block further down, so raising both flags puts two entries with
                    // that id into the list.
                    jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_OBJECT_CONFIDENCE, jsonObject));
                }
            }
        }

        // A non-zero id sends that one trigger sensor's sensitivity, read from the configuration,
        // shaped like {"3":{"max":5,"set":2}} for id 3. If a read throws before the id key is set,
        // the entry is still appended, but as an empty object.
        if (trigsensorSensID != 0)
        {
            JSONObject jsonObject = new JSONObject();
            JSONObject subJsonObject = new JSONObject();
            try
            {
                AlarmV3ConfigInfo.TrigsensorSens trigsensorSens = alarmConfigInfo.getTrigsensorSensMap(trigsensorSensID);
                subJsonObject.put("max", trigsensorSens.getMax());
                subJsonObject.put("set", trigsensorSens.getSet());
                jsonObject.put(trigsensorSensID + "", subJsonObject);
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsMovingSensitivity error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_TRIGSENSOR_SENS, jsonObject));
        }

        // Each mark array is folded into an int bit mask, where element i being true turns on bit
        // i. For example, {true, false, true} gives 1 | 4 = 5.
        if (isSetObjectMark)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                // A null array leaves that object's key out, while an empty array sends 0.
                if (alarmConfigInfo.getHumanObjectMark() != null)
                {
                    boolean[] humanObjectMarkList = alarmConfigInfo.getHumanObjectMark();
                    int humanObjectMarkValue = 0;
                    for (int i = 0; i < humanObjectMarkList.length; i++)
                    {
                        if (humanObjectMarkList[i])
                        {
                            // Only indexes 0 to 31 map to distinct bits, since Java takes an int
                            // shift count modulo 32.
                            humanObjectMarkValue |= (0x01<<i);
                        } 
                    }
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN), humanObjectMarkValue);
                }
                // The anonymous object's marks are folded the same way and sent under their own
                // ability id.
                if (alarmConfigInfo.getAnymousObjectMark() != null)
                {
                    boolean[] anymousObjectMarkList = alarmConfigInfo.getAnymousObjectMark();
                    int anymousObjectMarkValue = 0;
                    for (int i = 0; i < anymousObjectMarkList.length; i++)
                    {
                        if (anymousObjectMarkList[i])
                        {
                            anymousObjectMarkValue |= (0x01<<i);
                        } 
                    }
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS), anymousObjectMarkValue);
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsMark error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_OBJECT_MARK, jsonObject));
        }

        // The area entry can carry two independent parts, "matrix" and "coor", each added only
        // when its source is present.
        if (isSetDetectArea)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                // matrix alogorithm的检测区域
                if (alarmConfigInfo.getMatrix() != null)
                {
                    LogUtils.d("DeviceAlarmV3Setting", "getDetectPropertiesParams: alarmConfigInfo.getMatrix().getSettingJson()= " + alarmConfigInfo.getMatrix().getSettingJson());
                    // getSettingJson must yield a JSON object text. A parse failure jumps to the
                    // catch and also skips the coor part, since that part is built afterwards.
                    jsonObject.put("matrix", new JSONObject(alarmConfigInfo.getMatrix().getSettingJson()));
                }

                // coordinate alogorithm的检测区域
                if (alarmConfigInfo.getCoor() != null
                        && alarmConfigInfo.getCoor().getAreas() != null)
                {
                    // Gson serialises the whole coordinate object, which is then reparsed into an
                    // org.json object so it can be nested beside the matrix.
                    String coorJsonDate = new Gson().toJson(alarmConfigInfo.getCoor());
                    LogUtils.d("DeviceAlarmV3Setting", "alarmConfigInfo: alarm rect area, params=" + coorJsonDate);
                    jsonObject.put("coor", new JSONObject(coorJsonDate));
                } else {
                    // A missing coor or missing areas list is only logged. The area entry is still
                    // sent, holding the matrix alone or nothing.
                    LogUtils.e("DeviceAlarmV3Setting", "getDetectPropertiesParams: coor info err, " + new Gson().toJson(alarmConfigInfo.getCoor()));
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParams detect area error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_AREA, jsonObject));
        }

        if (isSetTemperatureUnit)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                // The temperature unit value goes under "set" exactly as the configuration returns
                // it, with no support check.
                jsonObject.put("set", alarmConfigInfo.getTemperatureUnit());
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsTemperatureUnit error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_TEMPERATURE_UOM, jsonObject));
        }

        // Only the human object's confidence is sent, and only when human objects are supported.
        // Otherwise the entry is an empty object.
        if (isSetObjectConfidence)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                if (alarmConfigInfo.isSupportHumanObject())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN), alarmConfigInfo
                            .getHumanObjectDetectConfidence());
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsConfidence error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_DET_OBJECT_CONFIDENCE, jsonObject));
        }

        // The event-linkage switch blocks mirror the detection switch blocks above, using the same
        // keys and support checks. They read the alarm-event getters instead and use the EVTLKG
        // data-point ids.
        if (isSetObjectEventSwitch)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                if (alarmConfigInfo.isSupportHumanObject())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_HUMAN), alarmConfigInfo
                            .getAlarmEventHumanObjectSwitch());
                }
                if (alarmConfigInfo.isSupportAnymousObject())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_object_id.ABL_DETECT_OBJECT_ANYMOUS), alarmConfigInfo
                            .getAlarmEventAnymousObjectSwitch());
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsSwitch error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_EVTLKG_OBJAEVT_SW, jsonObject));
        }

        if (isSetSoundEventSwitch)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                // As with the detection sound switch, only the cry sound is covered, gated by the
                // same isSupportCrySound check.
                if (alarmConfigInfo.isSupportCrySound())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sound_id.ABL_DETECT_SOUND_CRY), alarmConfigInfo
                            .getAlarmEventCrySoundSwitch());
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsSoundSwitch error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_EVTLKG_SNDAEVT_SW, jsonObject));
        }

        if (isSetSensorEventSwitch)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                // Humidity reads getAlarmEventHumidSwitch. The other three sensors follow the
                // pattern of the detection sensor block, each behind its own support check.
                if (alarmConfigInfo.isSupportTemperature())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_TEMPERATURE),
                            alarmConfigInfo.getAlarmEventTemperatureSwitch());
                }
                if (alarmConfigInfo.isSupportHumidity())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_HUMIDITY), alarmConfigInfo
                            .getAlarmEventHumidSwitch());
                }
                if (alarmConfigInfo.isSupportPir())
                {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR), alarmConfigInfo.getAlarmEventPirSwitch());
                }
                //animal pir sensor
                if (alarmConfigInfo.isSupportAnimalPir()) {
                    jsonObject.put(String.valueOf(IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR), alarmConfigInfo.getAlarmEventAnimalPirSwitch());
                }
            }
            catch (Exception e)
            {
                LogUtils.e("DeviceAlarmV3Setting", ExceptionAppender.appendException("getDetectPropertiesParamsSensorSwitch error:", e));
            }
            LogUtils.d("DeviceAlarmV3Setting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
            jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_EVTLKG_SENAEVT_SW, jsonObject));
        }

        if (isSetAlarmEventSwitch)
        {
            // Unlike the other entries, this one carries a plain int built by
            // createIntValueJsonObj, not a nested object. It is added without any support check.
            jsonObjectList.add(DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_EVTLKG_ALARMEVENT_SW, alarmConfigInfo
                    .getAlarmEventSwitch()));
        }

        // May be empty even when the device check passed, e.g. all flags false and
        // trigsensorSensID 0, or only the visual flag raised with an empty map.
        return jsonObjectList;
    }

    public static int setDetectArea(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setDetectArea deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Only the seventh argument after the id (isSetDetectArea) is true, so a single
        // DPID_DET_AREA entry is written.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, false, 0, false, true, false, false,
                false, false, false, false);
    }

    public static int setDetectAreaAndLinkageDetection(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle,
            List<AlarmActionLinkageConfigObjectInfo> alarmActionLinkageConfigObjectInfoList, List<Integer> videoNoList)
    {
        // Calls the seventeen-parameter form directly with only the area flag raised. Because the
        // area block always appends, this list is empty only when the device or login check
        // failed.
        List<JSONObject> jsonObjectList = getDetectPropertiesParams(alarmConfigInfo, deviceInfo,
                loginHandle, false, false, false, false, 0, false, true, false, false, false,
                false, false, false, false);
        // The trailing flags choose which parts of the linkage configuration are built from the
        // list and video numbers. A null result aborts the send below.
        JSONObject jsonObjectConf = AlarmActionLinkageConfigObjectSetting.getAlarmActionLinkageConfigObjectInfoParams
                (alarmActionLinkageConfigObjectInfoList, deviceInfo, loginHandle, videoNoList, false,
                        true, false, false, false);
        LogUtils.d("DeviceAlarmV3Setting", "setDetectAreaAndLinkageDetection: jsonObjectList=" + jsonObjectList + ", jsonObjectConf="
                + jsonObjectConf);
        // Returns -257 before anything is sent when either half is missing, so the area and the
        // linkage are written together or not at all.
        if (jsonObjectList.isEmpty() || jsonObjectConf == null) {
            return -257;
        }
        // Both parts go out in one call, with DAID_EVTLKG_OBJECT_AEVTCFG as the action id. Its
        // return value is passed back unchanged.
        return DeviceConfigSetting.configSettingV1AndActionV3NewPlatform(deviceInfo, loginHandle, jsonObjectList,
                Protocol.DAID_EVTLKG_OBJECT_AEVTCFG, jsonObjectConf, false);
    }

    /**
     * @param alarmConfigInfo alarm Configuration class
     * @param deviceInfo Current DeviceInfo
     * @param loginHandle Current login handle
     */
    public static int setDetectMovingSensitivity(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setDetectMovingSensitivity deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Raises isSetMovingSensitivity alone. This sends the current level under "set", or an
        // empty object when anonymous objects are unsupported.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, true, 0, false, false, false, false,
                false, false, false, false);
    }

    /**
     * @param alarmConfigInfo alarm Configuration class
     * @param deviceInfo Current DeviceInfo
     * @param loginHandle Current login handle
     */
    public static int setDetectObjectConfidence(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setDetectObjectConfidence deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Raises isSetObjectConfidence alone, so only the human detection confidence is written.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, false, 0, false, false, false, true,
                false, false, false, false);
    }

    /**
     * @param alarmConfigInfo alarm Configuration class
     * @param deviceInfo Current DeviceInfo
     * @param loginHandle Current login handle
     */
    public static int setDetectObjectMark(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setDetectObjectMark deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Raises isSetObjectMark alone. Both mark arrays that are non-null are sent as bit masks
        // in one entry.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, false, 0, true, false, false, false,
                false, false, false, false);
    }

    /**
     * @param alarmConfigInfo alarm Configuration class
     * @param deviceInfo Current DeviceInfo
     * @param loginHandle Current login handle
     */
    public static int setDetectObjectSwitch(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setDetectObjectSwitch deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Raises isSetObjectSwitch alone, writing the human and anonymous detection switches the
        // configuration supports.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, true, false, false, false, 0, false, false, false, false,
                false, false, false, false);
    }

    /**
     * @param alarmConfigInfo alarm Configuration class
     * @param deviceInfo Current DeviceInfo
     * @param loginHandle Current login handle
     * @param isSetObjectSwitch Whether to set AI Object Detection switch message
     * @param isSetSoundSwitch Whether to set AI sound detection switch message
     * @param isSetSensorSwitch Whether to set AI sensor detection switch message
     * @param isSetMovingSensitivity Whether to set AI Moving Object Detection sensitivity message
     * @param trigsensorSensID ID of the trigger sensor whose sensitivity is set, 0 for none
     * @param isSetObjectMark Whether to set AI object mark message
     * @param isSetDetectArea Whether to set rectangular detection area information and matrix detection information
     * @param isSetTemperatureUnit Whether to set temperature unit information
     * @param isSetObjectConfidence Whether to set AI object detection confidence information
     * @param isSetAlarmEventSwitch Whether to set the alarm event linkage switch
     * @param isSetObjectEventSwitch Whether to set the AI object event linkage switch
     * @param isSetSoundEventSwitch Whether to set the AI sound event linkage switch
     * @param isSetSensorEventSwitch Whether to set the AI sensor event linkage switch
     * @param isSetVisualSensitivity Whether to set the visual object sensitivity information
     * @return The device result code, or 0 when nothing was sent or no result came back
     */
    public static int setDetectProperties(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle,
            boolean isSetObjectSwitch, boolean isSetSoundSwitch, boolean isSetSensorSwitch, boolean isSetMovingSensitivity,
            int trigsensorSensID, boolean isSetObjectMark, boolean isSetDetectArea, boolean isSetTemperatureUnit,
            boolean isSetObjectConfidence, boolean isSetAlarmEventSwitch, boolean isSetObjectEventSwitch, boolean isSetSoundEventSwitch,
            boolean isSetSensorEventSwitch, boolean isSetVisualSensitivity)
    {
        // The log lists every boolean flag but not trigsensorSensID.
        LogUtils.d("DeviceAlarmV3Setting", DeviceInfoHandleAppender.appendDeviceInfoAndHandle("setDetectMessage deviceInfo= ", deviceInfo,
                " loginHandle= ", loginHandle, " isSetObjectSwitch= ").append(isSetObjectSwitch).append(" isSetSoundSwitch= ").append(
                isSetSoundSwitch).append(" isSetSensorSwitch= ").append(isSetSensorSwitch).append(" isSetMovingSensitivity= ").append(
                isSetMovingSensitivity).append(" isSetObjectMark= ").append(isSetObjectMark).append(" isSetDetectArea= ").append(
                isSetDetectArea).append(" isSetTemperatureUnit= ").append(isSetTemperatureUnit).append(" isSetObjectConfidence= ").append(
                isSetObjectConfidence).append(" isSetAlarmEventSwitch= ").append(isSetAlarmEventSwitch).append(" isSetObjectEventSwitch= ")
                .append(isSetObjectEventSwitch).append(" isSetSoundEventSwitch= ").append(isSetSoundEventSwitch).append(" isSetSensorEventSwitch= ")
                .append(isSetSensorEventSwitch).append(" isSetVisualSensitivity= ").append(isSetVisualSensitivity).toString());
        List<JSONObject> jsonObjectList = getDetectPropertiesParams(alarmConfigInfo, deviceInfo, loginHandle, isSetObjectSwitch,
                isSetSoundSwitch, isSetSensorSwitch, isSetMovingSensitivity, trigsensorSensID, isSetObjectMark, isSetDetectArea,
                isSetTemperatureUnit, isSetObjectConfidence, isSetAlarmEventSwitch, isSetObjectEventSwitch, isSetSoundEventSwitch,
                isSetSensorEventSwitch, isSetVisualSensitivity);
        LogUtils.d("DeviceAlarmV3Setting", "jsonObjectList= " + jsonObjectList);
        // An empty list returns 0 without contacting the device, the same value as a null reply,
        // so 0 alone does not show whether a write happened.
        if (!jsonObjectList.isEmpty())
        {
            // The whole list goes to the device in a single call, and the result code is taken
            // from the reply object it returns.
            DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle, jsonObjectList);
            return deviceConfigInfo != null ? deviceConfigInfo.getnResult() : 0;
        }
        return 0;
    }

    public static int setDetectSensorSwitch(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setDetectSensorSwitch deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Raises isSetSensorSwitch alone, writing the temperature, humidity, PIR and animal PIR
        // switches that are supported.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, true, false, 0, false, false, false, false,
                false, false, false, false);
    }

    public static int setDetectSoundSwitch(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setDetectSoundSwitch deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Raises isSetSoundSwitch alone, writing the cry sound switch or an empty object.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, true, false, false, 0, false, false, false, false,
                false, false, false, false);
    }

    public static int setDetectTemperatureUnit(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setDetectTemperatureUnit deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Raises isSetTemperatureUnit alone. The unit is always present in the entry because it
        // has no support check.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, false, 0, false, false, true, false,
                false, false, false, false);
    }

    public static int setObjectAlarmEventSwitch(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setObjectAlarmEventSwitch deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Only the sixth flag after the id (isSetObjectEventSwitch) is true, writing the human and
        // anonymous event-linkage switches.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, false, 0, false, false, false, false,
                false, true, false, false);
    }

    public static int setSensorAlarmEventSwitch(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setSensorAlarmEventSwitch deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Only the last flag (isSetSensorEventSwitch) is true, writing the sensor event-linkage
        // switches.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, false, 0, false, false, false, false,
                false, false, false, true);
    }

    public static int setSoundAlarmEventSwitch(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle)
    {
        LogUtils.d("DeviceAlarmV3Setting", "setSoundAlarmEventSwitch deviceinfo= " + deviceInfo + " loginHandle= " + loginHandle);
        // Only the seventh flag after the id (isSetSoundEventSwitch) is true, writing the cry
        // sound event-linkage switch.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, false, false, false, false, 0, false, false, false, false,
                false, false, true, false);
    }

    // Same as the full variant, without setting the visual object sensitivity
    public static int setDetectProperties(AlarmV3ConfigInfo alarmConfigInfo, DeviceInfo deviceInfo, LoginHandle loginHandle,
            boolean isSetObjectSwitch, boolean isSetSoundSwitch, boolean isSetSensorSwitch, boolean isSetMovingSensitivity,
            int trigsensorSensID, boolean isSetObjectMark, boolean isSetDetectArea, boolean isSetTemperatureUnit,
            boolean isSetObjectConfidence, boolean isSetAlarmEventSwitch, boolean isSetObjectEventSwitch, boolean isSetSoundEventSwitch,
            boolean isSetSensorEventSwitch)
    {
        // Every one-purpose setter in this class goes through this form, so none of them ever
        // sends visual sensitivity. Callers that need it must use the seventeen-parameter form.
        return setDetectProperties(alarmConfigInfo, deviceInfo, loginHandle, isSetObjectSwitch, isSetSoundSwitch, isSetSensorSwitch,
                isSetMovingSensitivity, trigsensorSensID, isSetObjectMark, isSetDetectArea, isSetTemperatureUnit, isSetObjectConfidence,
                isSetAlarmEventSwitch, isSetObjectEventSwitch, isSetSoundEventSwitch, isSetSensorEventSwitch, false);
    }
}
