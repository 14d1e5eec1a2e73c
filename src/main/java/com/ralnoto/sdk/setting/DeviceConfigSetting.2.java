package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.AlarmAreaJsonParse;
import com.ralnoto.sdk.json.AlarmTimeSetJsonParse;
import com.ralnoto.sdk.json.IpInfoJsonParse;
import com.ralnoto.sdk.json.NewLowPowerJsonParse;
import com.ralnoto.sdk.json.PtzCruiseJsonParse;
import com.ralnoto.sdk.json.PtzTimerCheckJsonParse;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.LogUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds lists of data point JSON objects keyed by Protocol DPIDs, one list per settings screen.
 * Entries appear in the order they are added below. Every list builder returns null for null
 * input, so callers must check for null before using the list.
 */
public class DeviceConfigSetting {

    public static List<JSONObject> createAlarmConfigPidList1(AlarmConfigInfo alarmConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList1() called with: alarmConfigInfo = [" + alarmConfigInfo + "]");
        // Null input returns null, not an empty list.
        if (alarmConfigInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        boolean bMainSwitch = alarmConfigInfo.isbMainAlarmSwitch();

        dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, bMainSwitch));

        boolean bMTSw = alarmConfigInfo.isbMotionAlarmSwitch();

        dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, bMTSw));

        boolean vioceSW = alarmConfigInfo.isbAlarmVoiceSwitch();

        dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, vioceSW));


        AlarmTimeSetJsonParse alarmTimeSetJsonParse = alarmConfigInfo.getAlarmTimeSetJsonParse();

        // If conversion fails, the entry is still added, carrying an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            // Gson takes the JSON keys from the bean's field names. Renaming a field in
            // AlarmTimeSetJsonParse changes what is sent to the device.
            jsonObject = new JSONObject(new Gson().toJson(alarmTimeSetJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject));

        // Rows and columns go with the area list, so the device can lay out the area grid.
        AlarmAreaJsonParse alarmAreaJsonParse = new AlarmAreaJsonParse();
        alarmAreaJsonParse.setAlarmAreaRowCnt(alarmConfigInfo.getAlarmrows());
        alarmAreaJsonParse.setAlarmAreaLineCnt(alarmConfigInfo.getAlarmcolumns());
        alarmAreaJsonParse.setAlarmArea(alarmConfigInfo.getAlarmAreaList());


        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1 = new JSONObject(new Gson().toJson(alarmAreaJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, jsonObject1));

        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList1() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createAudioCodeConfigPidList(AudioCodeInfo audioCodeInfo) {
        LogUtils.d("DeviceConfigSetting", "createAudioCodeConfigPidList() called with: audioCodeInfo = [" + audioCodeInfo + "]");
        if (audioCodeInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        int nShortVideoDuration = audioCodeInfo.getNowUsedCode();

        // The audio code in use is sent as the only entry.
        dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_AUDIO_ENCODING_FORMAT, nShortVideoDuration));

        LogUtils.d("DeviceConfigSetting", "createAudioCodeConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    /**
     * Each single-value helper forwards to its three-argument overload, passing -1 as the third
     * argument.
     */
    public static JSONObject createBooleanValueJsonObj(long pid, boolean value) {
        return createBooleanValueJsonObj(pid, value, -1);
    }

    public static List<JSONObject> createDateTimeConfigPidList(DateTimeConfigInfo dateTimeConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createDateTimeConfigPidList() called with: dateTimeConfigInfo = [" + dateTimeConfigInfo + "]");
        if (dateTimeConfigInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        // Index and offset share one int: 8 and 30 give 830. Keep the offset within 0..99, or it
        // runs into the index part.
        int nTimeZone = dateTimeConfigInfo.getnTimeZoneIndex() * 100 + dateTimeConfigInfo.getnTimeOffset();

        dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_TIMEZONE, nTimeZone));

        dpJsonObjList.add(createStringValueJsonObj(Protocol.DPID_CUR_TIME, dateTimeConfigInfo.getStrTime()));

        LogUtils.d("DeviceConfigSetting", "createDateTimeConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createDeviceXParamConfigPidList(DeviceXParam deviceXParam) {
        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() called with: deviceXParam = [" + deviceXParam + "]");
        if (deviceXParam == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        // 0 means not set and sends nothing. 2 maps to 0, and every other nonzero value maps to 1.
        if (deviceXParam.getnRtspVideoType() != 0) {
            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ENCODING_FORMAT, deviceXParam.getnRtspVideoType() == 2 ? 0 : 1));
        }

        // Only 1, 2 and 3 are sent. Other nonzero values are dropped without an entry.
        if (deviceXParam.getnLightSensitivity() != 0) {
            int nLightSensitivity = 0;
            if (deviceXParam.getnLightSensitivity() == 1) {
                nLightSensitivity = 1;
            } else if (deviceXParam.getnLightSensitivity() == 2) {
                nLightSensitivity = 2;
            } else if (deviceXParam.getnLightSensitivity() == 3) {
                nLightSensitivity = 3;
            }

            if (nLightSensitivity != 0) {
                dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY, nLightSensitivity));
            }
        }

        // The mapping is 1→0, 10→1 and 11→2. Any other nonzero value still sends 0, the same as 1.
        if (deviceXParam.getVideoStandard() != 0) {
            int nVideoStandard = 0;
            if (deviceXParam.getVideoStandard() == 1) {
                nVideoStandard = 0;
            } else if (deviceXParam.getVideoStandard() == 10) {
                nVideoStandard = 1;
            } else if (deviceXParam.getVideoStandard() == 11) {
                nVideoStandard = 2;
            }

            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE, nVideoStandard));
        }

        // getnRtspEnable() packs two flags in decimal. The ONVIF flag is the value mod 100 and the
        // RTSP audio flag is the hundreds part, so 201 gives onvif 1 (true) and audio 2 (false). A
        // part equal to 0 sends no entry, 1 means on, and any other nonzero value means off.
        int nRtspflag_onvif = deviceXParam.getnRtspEnable() % 100;
        int nRtspflag_audio = deviceXParam.getnRtspEnable() / 100;

        if (nRtspflag_onvif != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_EXTPROT_ONVIF_SW, nRtspflag_onvif == 1));
        }

        if (nRtspflag_audio != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_EXTPROT_RTSP_AUDIO_SW, nRtspflag_audio == 1));
        }

        if (deviceXParam.getIndicatorLightEnable() != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_LIGHT_INDICATOR_SW, deviceXParam.getIndicatorLightEnable() == 1));
        }

        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static JSONObject createDoubleValueJsonObj(long pid, double value) {
        return createDoubleValueJsonObj(pid, value, -1);
    }

    public static JSONObject createFloatValueJsonObj(long pid, float value) {
        return createFloatValueJsonObj(pid, value, -1);
    }

    public static List<JSONObject> createIPConfigPidList(IPConfigInfo ipConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createIPConfigPidList() called with: ipConfigInfo = [" + ipConfigInfo + "]");
        if (ipConfigInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();


        IpInfoJsonParse ipInfoJsonParse = new IpInfoJsonParse();
        // The switch is filled from the DHCP-disabled flag, not from a DHCP-enabled one.
        ipInfoJsonParse.setNetwork_ip_sw(ipConfigInfo.isDisableDHCP());
        ipInfoJsonParse.setNetwork_ip(ipConfigInfo.getStrIP());
        ipInfoJsonParse.setNetwork_mask(ipConfigInfo.getStrMask());
        ipInfoJsonParse.setNetwork_gateway(ipConfigInfo.getStrGateway());
        ipInfoJsonParse.setNetwork_dns1(ipConfigInfo.getStrDNS1());
        ipInfoJsonParse.setNetwork_dns2(ipConfigInfo.getStrDNS2());

        // Unlike the alarm lists, this stays null when conversion fails, and the entry is still
        // added with that null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(ipInfoJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_NET_STATIC_IP, jsonObject));

        LogUtils.d("DeviceConfigSetting", "createIPConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static JSONObject createIntValueJsonObj(long pid, int value) {
        return createIntValueJsonObj(pid, value, -1);
    }

    public static JSONObject createJSONObjectValueJsonObj(long pid, JSONObject value) {
        return createJSONObjectValueJsonObj(pid, value, -1);
    }

    public static JSONObject createLongValueJsonObj(long pid, long value) {
        return createLongValueJsonObj(pid, value, -1);
    }


    /**
     * This repeats createDeviceXParamConfigPidList step for step, then adds the low-power and AOV
     * entries. Changes to the shared part must be made in both methods.
     */
    public static List<JSONObject> createMqDeviceXParamConfigPidList(DeviceXParam deviceXParam) {
        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() called with: deviceXParam = [" + deviceXParam + "]");
        if (deviceXParam == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        if (deviceXParam.getnRtspVideoType() != 0) {
            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ENCODING_FORMAT, deviceXParam.getnRtspVideoType() == 2 ? 0 : 1));
        }

        if (deviceXParam.getnLightSensitivity() != 0) {
            int nLightSensitivity = 0;
            if (deviceXParam.getnLightSensitivity() == 1) {
                nLightSensitivity = 1;
            } else if (deviceXParam.getnLightSensitivity() == 2) {
                nLightSensitivity = 2;
            } else if (deviceXParam.getnLightSensitivity() == 3) {
                nLightSensitivity = 3;
            }

            if (nLightSensitivity != 0) {
                dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY, nLightSensitivity));
            }
        }

        if (deviceXParam.getVideoStandard() != 0) {
            int nVideoStandard = 0;
            if (deviceXParam.getVideoStandard() == 1) {
                nVideoStandard = 0;
            } else if (deviceXParam.getVideoStandard() == 10) {
                nVideoStandard = 1;
            } else if (deviceXParam.getVideoStandard() == 11) {
                nVideoStandard = 2;
            }

            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE, nVideoStandard));
        }

        // Same decimal split as in createDeviceXParamConfigPidList: onvif is the value mod 100 and
        // audio is the value divided by 100. 0 skips the entry, 1 is true, and anything else is
        // false.
        int nRtspflag_onvif = deviceXParam.getnRtspEnable() % 100;
        int nRtspflag_audio = deviceXParam.getnRtspEnable() / 100;

        if (nRtspflag_onvif != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_EXTPROT_ONVIF_SW, nRtspflag_onvif == 1));
        }

        if (nRtspflag_audio != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_EXTPROT_RTSP_AUDIO_SW, nRtspflag_audio == 1));
        }

        if (deviceXParam.getIndicatorLightEnable() != 0) {
            dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_LIGHT_INDICATOR_SW, deviceXParam.getIndicatorLightEnable() == 1));
        }

        if (deviceXParam.getPowerMode() != 0) {
            // The cast keeps only the low 16 bits of the power mode, so 0x01000002 is sent as 2.
            // The top byte is read separately below.
            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LOWPOWER_MODE, (short) deviceXParam.getPowerMode()));

            // Smart switching is reported only when getPowerModeList() is positive; otherwise the
            // state is 0.
            int nState = (deviceXParam.getPowerModeList() > 0) ? IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_SMART_SWITCHING : 0;
            NewLowPowerJsonParse newLowPowerJsonParse = new NewLowPowerJsonParse();
            // Only the top byte of the power mode picks the mode outside the schedule: 1 selects
            // power saving and anything else selects standby. For example 0x01000002 gives power
            // saving.
            newLowPowerJsonParse.setMode_outsche((deviceXParam.getPowerMode() >> 24 == 1) ? IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_POWER_SAVING : IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_STANBY);
            newLowPowerJsonParse.setSche(DeviceXParam.getScheList(deviceXParam));
            newLowPowerJsonParse.setState(nState);
            // The schedule maximum is always sent as 3, whatever the schedule list holds.
            newLowPowerJsonParse.setSche_max(3);

            Gson gson = new Gson();
            String s = gson.toJson(newLowPowerJsonParse);
            try {
                JSONObject jsonObject = new JSONObject(s);
                dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_LOWPOWER_SMART_ATTR, jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The entry is gated on getDetectionList(), but its bits are read from getDetection(). If
        // none of bits 1, 2, 16 or 32 is set, the entry is still sent with value 0. Other bits are
        // ignored.
        if (deviceXParam.getDetectionList() != 0) {
            int nState = 0;
            if ((deviceXParam.getDetection() & 1) == 1) {
                nState = nState | IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR;
            }
            if ((deviceXParam.getDetection() & 2) == 2) {
                nState = nState | IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET;
            }
            if ((deviceXParam.getDetection() & 16) == 16) {
                nState = nState | IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET;
            }
            if ((deviceXParam.getDetection() & 32) == 32) {
                nState = nState | IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR;
            }
            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LOWPOWER_AOV_INT_SOURCE, nState));
        }

        LogUtils.d("DeviceConfigSetting", "createMqDeviceXParamConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createNetworkConfigPidList(NetworkConfigInfo networkConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createNetworkConfigPidList() called with: networkConfigInfo = [" + networkConfigInfo + "]");
        if (networkConfigInfo == null) {
            return null;
        }

        // For non-null input this always returns an empty, non-null list.
        List<JSONObject> dpJsonObjList = new ArrayList<>();

        LogUtils.d("DeviceConfigSetting", "createNetworkConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createNewLowPowerConfigPidList(NewLowPowerInfo newlowPowerInfo) {
        LogUtils.d("DeviceConfigSetting", "createAudioCodeConfigPidList() called with: audioCodeInfo = [" + newlowPowerInfo + "]");
        if (newlowPowerInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        // The current low-power mode is sent as the only entry.
        int nShortVideoDuration = newlowPowerInfo.getNowUsedMode();

        dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_LOWPOWER_MODE, nShortVideoDuration));

        LogUtils.d("DeviceConfigSetting", "createAudioCodeConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }


    public static List<JSONObject> createPTZXCruiseConfigPidList(PTZXCruiseConfigInfo ptzCruiseConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createPTZXCruiseConfigPidList() called with: ptzxCruiseConfigInfo = [" + ptzCruiseConfigInfo + "]");
        if (ptzCruiseConfigInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();


        ArrayList<PtzCruiseJsonParse.PtzTimerScheduleBean> ptzTimerScheduleBeans = new ArrayList<>();
        // A null timer list yields an empty schedule array; the cruise entry is still sent.
        if (ptzCruiseConfigInfo.getTimerCruiseInfoList() != null) {
            for (PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo : ptzCruiseConfigInfo.getTimerCruiseInfoList()) {
                PtzCruiseJsonParse.PtzTimerScheduleBean ptzTimerScheduleBean = new PtzCruiseJsonParse.PtzTimerScheduleBean();
                ptzTimerScheduleBean.setId(timerCruiseInfo.getId());

                // Each part is padded only when below 10, so 9, 5, 0 gives "09:05:00". Parts are
                // expected to be non-negative and under 100, or the result is not two digits.
                String timeConfig = "";

                if (timerCruiseInfo.getStartH() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getStartH();
                timeConfig += ":";
                if (timerCruiseInfo.getStartM() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getStartM();
                timeConfig += ":";
                if (timerCruiseInfo.getStartS() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getStartS();

                ptzTimerScheduleBean.setS_time(timeConfig);

                timeConfig = "";

                if (timerCruiseInfo.getEndH() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getEndH();
                timeConfig += ":";
                if (timerCruiseInfo.getEndM() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getEndM();
                timeConfig += ":";
                if (timerCruiseInfo.getEndS() < 10) {
                    timeConfig += "0";
                }
                timeConfig += timerCruiseInfo.getEndS();

                ptzTimerScheduleBean.setE_time(timeConfig);

                ptzTimerScheduleBeans.add(ptzTimerScheduleBean);
            }
        }

        ArrayList<PtzCruiseJsonParse.PtzAutoRouteInfoBean> ptzAutoRouteInfoBeans = new ArrayList<>();
        // A null route list yields an empty route array.
        if (ptzCruiseConfigInfo.getAutoCruiseInfoList() != null){
            for (PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo : ptzCruiseConfigInfo.getAutoCruiseInfoList()){
                PtzCruiseJsonParse.PtzAutoRouteInfoBean ptzAutoRouteInfoBean = new PtzCruiseJsonParse.PtzAutoRouteInfoBean();

                // Same HH:MM:SS padding as the timer schedule, for example 7, 30, 0 gives
                // "07:30:00".
                String timeConfig = "";

                if (autoCruiseInfo.getStartH() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getStartH();
                timeConfig += ":";
                if (autoCruiseInfo.getStartM() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getStartM();
                timeConfig += ":";
                if (autoCruiseInfo.getStartS() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getStartS();
                ptzAutoRouteInfoBean.setS_time(timeConfig);

                timeConfig = "";
                if (autoCruiseInfo.getEndH() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getEndH();
                timeConfig += ":";
                if (autoCruiseInfo.getEndM() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getEndM();
                timeConfig += ":";
                if (autoCruiseInfo.getEndS() < 10){
                    timeConfig += "0";
                }
                timeConfig += autoCruiseInfo.getEndS();
                ptzAutoRouteInfoBean.setE_time(timeConfig);

                // The position count comes from getPTZXCount() and is not checked against the size
                // of the data bean list.
                ptzAutoRouteInfoBean.setPos_cnt(autoCruiseInfo.getPTZXCount());

                ArrayList<PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean> autoPositionBeans = new ArrayList<>();
                // A null data list yields an empty auto_position array rather than leaving the
                // field out.
                if (autoCruiseInfo.getDataBeanList() != null){
                    for (PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean : autoCruiseInfo.getDataBeanList()){
                        PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean autoPositionBean = new PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean();
                        autoPositionBean.setId(dataBean.getId());
                        autoPositionBean.setStay_sec(dataBean.getStayDuration());
                        autoPositionBeans.add(autoPositionBean);
                    }

                }
                ptzAutoRouteInfoBean.setAuto_position(autoPositionBeans);


                ptzAutoRouteInfoBeans.add(ptzAutoRouteInfoBean);

            }
        }



        PtzCruiseJsonParse ptzCruiseJsonParse = new PtzCruiseJsonParse();

        // Position, route and per-route limits are sent back together with the user's choices in
        // one object.
        ptzCruiseJsonParse.setPtz_position_total_cnt(ptzCruiseConfigInfo.getPTZXUsableCount());
        ptzCruiseJsonParse.setPtz_cruise_route_total_cnt(ptzCruiseConfigInfo.getAutoMax());
        ptzCruiseJsonParse.setPtz_cruise_route_position_max(ptzCruiseConfigInfo.getPointOfAutoMax());
        ptzCruiseJsonParse.setMode_priority(ptzCruiseConfigInfo.getActionType());
        
        ptzCruiseJsonParse.setPtz_timer_enable(ptzCruiseConfigInfo.isPTZXTimerEnable());
        ptzCruiseJsonParse.setPtz_timer_cnt(ptzCruiseConfigInfo.getPTZXTimerCount());
        ptzCruiseJsonParse.setPtz_timer_schedule(ptzTimerScheduleBeans);
        
        ptzCruiseJsonParse.setPtz_auto_enable(ptzCruiseConfigInfo.isPTZXAutoEnable());
        ptzCruiseJsonParse.setPtz_auto_route_cnt(ptzCruiseConfigInfo.getPTZXAutoCount());
        ptzCruiseJsonParse.setPtz_auto_route_info(ptzAutoRouteInfoBeans);

        // Stays null when conversion fails; the cruise entry is still added.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(ptzCruiseJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_PT_CRUISE_INFO, jsonObject));

        // The daily recalibration time uses the same zero padding, for example 3, 0, 0 gives
        // "03:00:00".
        String timeConfig = "";

        if (ptzCruiseConfigInfo.getPtzAutoCheckTimeH() < 10){
            timeConfig += "0";
        }
        timeConfig += ptzCruiseConfigInfo.getPtzAutoCheckTimeH();
        timeConfig += ":";
        if (ptzCruiseConfigInfo.getPtzAutoCheckTimeM() < 10){
            timeConfig += "0";
        }
        timeConfig += ptzCruiseConfigInfo.getPtzAutoCheckTimeM();
        timeConfig += ":";
        if (ptzCruiseConfigInfo.getPtzAutoCheckTimeS() < 10){
            timeConfig += "0";
        }
        timeConfig += ptzCruiseConfigInfo.getPtzAutoCheckTimeS();

        PtzTimerCheckJsonParse ptzTimerCheckJsonParse = new PtzTimerCheckJsonParse();
        // Enabled only when the flag is exactly 1.
        ptzTimerCheckJsonParse.setEnable(ptzCruiseConfigInfo.getPtzAutoCheckEnable() == 1);
        ptzTimerCheckJsonParse.setTimespot(timeConfig);

        // Stays null when conversion fails; the recalibration entry is still added.
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject(new Gson().toJson(ptzTimerCheckJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dpJsonObjList.add(createJSONObjectValueJsonObj(Protocol.DPID_PT_AUTO_RECAL, jsonObject1));

        LogUtils.d("DeviceConfigSetting", "createPTZXCruiseConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }

    public static List<JSONObject> createPromptConfigPidList(DevicePromptInfo devicePromptInfo) {
        LogUtils.d("DeviceConfigSetting", "createPromptConfigPidList() called with: devicePromptInfo = [" + devicePromptInfo + "]");
        if (devicePromptInfo == null) {
            return null;
        }

        List<JSONObject> dpJsonObjList = new ArrayList<>();

        boolean bMainSwitch = devicePromptInfo.isPromptVoiceMainSwitch();

        dpJsonObjList.add(createBooleanValueJsonObj(Protocol.DPID_AUDIO_TIPS_PROMPT_SW, bMainSwitch));


        // The language entry is sent only when the language setting is enabled; the prompt switch
        // is always sent.
        if (devicePromptInfo.isLanguageEnable()) {
            int a = 0;
            // Language 1000 is sent as 0, and any other language as 1.
            a = (devicePromptInfo.getLanguage() == 1000) ? 0 : 1;

            dpJsonObjList.add(createIntValueJsonObj(Protocol.DPID_AUDIO_LANGUAGE_TYPE, a));
        }


        LogUtils.d("DeviceConfigSetting", "createPromptConfigPidList() returned: " + dpJsonObjList);
        return dpJsonObjList;
    }
}
