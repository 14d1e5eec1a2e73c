package com.ralnoto.sdk.setting;

import android.content.Context;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.objects.PromptSoundListPropertiesInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DeviceConfigSetting {
    private static final String TAG = "DeviceConfigSetting";
    /**
     * Each call takes the next value of this counter as its transaction id.
     */
    public static int nSeq;
    public static final byte[] scratchBuffer = new byte[512];

    /**
     * Fetches the device configuration with retries, then merges locally known abilities into the
     * result. Returns null if the device or handle is null. Otherwise it returns the last
     * attempt's result, and only result 256 triggers the merge and handle update.
     */
    public static DeviceConfigInfo getDeviceConfigureNewPlatform(DeviceInfo device, LoginHandle loginHandle, Context context, boolean mqOnly, boolean isRetryOnce) {
        LogUtils.d(TAG, "getDeviceConfigureNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        if (device == null || loginHandle == null) {
            return null;
        }
        DeviceConfigInfo outInfo = null;
        // One transaction id is used for every pass and every mode fallback within this call.
        int transId = ++nSeq;
        // True allows up to three passes; false allows one. Key refreshes on 1104 can add more.
        int nRetryCount = isRetryOnce ? 3 : 1;
        final LockObj lock = new LockObj();
        // This list is built once and reused unchanged for every pass and every fallback query.
        List<Long> dpIdList = new ArrayList<Long>();
        dpIdList.add(Protocol.DPID_BASIC_DEV_VERSION_INFO);
        dpIdList.add(Protocol.DPID_BASIC_MODULE_VERSION_INFO);
        dpIdList.add(Protocol.DPID_BASIC_HW_VERSION_INFO);
        dpIdList.add(Protocol.DPID_BASIC_DEV_MODEL_NAME);
        dpIdList.add(Protocol.DPID_BASIC_LOG_PARAM);
        //SD卡
        dpIdList.add(Protocol.DPID_SD_STATUS);
        dpIdList.add(Protocol.DPID_SD_CAPACITY);
        dpIdList.add(Protocol.DPID_SD_FORMAT_STATE);
        //录像
        dpIdList.add(Protocol.DPID_RECORD_MODE);
        dpIdList.add(Protocol.DPID_RECORD_QUALITY);
        dpIdList.add(Protocol.DPID_RECORD_AUDIO);
        dpIdList.add(Protocol.DPID_RECORD_LOOP);

        //时间
        dpIdList.add(Protocol.DPID_TIMEZONE);
        dpIdList.add(Protocol.DPID_TIME_FORMAT);
        dpIdList.add(Protocol.DPID_CUR_TIME);
        dpIdList.add(Protocol.DPID_DST);

        //网络
        dpIdList.add(Protocol.DPID_NET_STATIC_IP);
        dpIdList.add(Protocol.DPID_NET_NETWORK_MODE);
        dpIdList.add(Protocol.DPID_NET_WIFI_AP_SSID);
        dpIdList.add(Protocol.DPID_NET_WIFI_STA_SSID);
        dpIdList.add(Protocol.DPID_NET_WIFI_AP_PWD);

        //灯光
        dpIdList.add(Protocol.DPID_LIGHT_FLOODLIGHT_SW);
        dpIdList.add(Protocol.DPID_LIGHT_FLOODLIGHT_STATUS);
        dpIdList.add(Protocol.DPID_LIGHT_FLOODLIGHT_LIGHTNESS);
        dpIdList.add(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY);
        dpIdList.add(Protocol.DPID_LIGHT_SCHEDULE);
        dpIdList.add(Protocol.DPID_LIGHT_INDICATOR_SW);

        //云台
        dpIdList.add(Protocol.DPID_PT_PRESETS_USED_NUM);
        dpIdList.add(Protocol.DPID_PT_CRUISE_INFO);
        dpIdList.add(Protocol.DPID_PT_AUTO_RECAL);
        dpIdList.add(Protocol.DPID_PT_SPEED_H);
        dpIdList.add(Protocol.DPID_PT_SPEED_V);
        dpIdList.add(Protocol.DPID_PT_OBJ_TRACKING_SW);
        dpIdList.add(Protocol.DPID_HYBRID_ZOOM_CALIBRATION);

        //音频
        dpIdList.add(Protocol.DPID_AUDIO_DEV_AI_VOLUME);
        dpIdList.add(Protocol.DPID_AUDIO_DEV_AO_VOLUME);
        dpIdList.add(Protocol.DPID_AUDIO_LANGUAGE_TYPE);
        dpIdList.add(Protocol.DPID_AUDIO_TIPS_PROMPT_SW);

        //视频
        dpIdList.add(Protocol.DPID_VIDEO_FLIP_MODE);
        dpIdList.add(Protocol.DPID_VIDEO_ISP_NIGHTVISION);
        dpIdList.add(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE);

        //报警
        dpIdList.add(Protocol.DPID_ALARM_MAIN_SW);
        dpIdList.add(Protocol.DPID_ALARM_SOUND_TYPE);
        dpIdList.add(Protocol.DPID_ALARM_SOUND_SW);
        dpIdList.add(Protocol.DPID_ALARM_MT_SW);
        dpIdList.add(Protocol.DPID_ALARM_TIMER_INFO);
        dpIdList.add(Protocol.DPID_ALARM_MT_AREA);
        dpIdList.add(Protocol.DPID_ALARM_FLIGHT_WARN_SW);
        dpIdList.add(Protocol.DPID_ALARM_PA_SW);
        dpIdList.add(Protocol.DPID_ALARM_PA_CUSTOM_ATTR);

        //视频编码格式
        dpIdList.add(Protocol.DPID_VIDEO_ENCODING_FORMAT);

        //onvif and rtsp
        if (device.getDevAbility().isSupportOnvifAndRTSP()) {
            dpIdList.add(Protocol.DPID_EXTPROT_ONVIF_SW);
            dpIdList.add(Protocol.DPID_EXTPROT_RTSP_AUDIO_SW);
        }

        //音频编码格式
        dpIdList.add(Protocol.DPID_AUDIO_ENCODING_FORMAT);

        //AI Setting，审图
        dpIdList.add(Protocol.DPID_DET_MOVIING_SENS);
        dpIdList.add(Protocol.DPID_DET_OBJECT_MARK);
        dpIdList.add(Protocol.DPID_DET_AREA);
        dpIdList.add(Protocol.DPID_DET_TEMPERATURE_UOM);
        dpIdList.add(Protocol.DPID_DET_OBJECT_CONFIDENCE);
        dpIdList.add(Protocol.DPID_DET_TRIGSENSOR_SENS);

        //事件记录
        dpIdList.add(Protocol.DPID_EVTLKG_ALARMEVENT_SW);
        dpIdList.add(Protocol.DPID_EVTLKG_OBJAEVT_SW);
        dpIdList.add(Protocol.DPID_EVTLKG_SNDAEVT_SW);
        dpIdList.add(Protocol.DPID_EVTLKG_SENAEVT_SW);

        //低功耗
        dpIdList.add(Protocol.DPID_LOWPOWER_MODE);
        dpIdList.add(Protocol.DPID_LOWPOWER_SMART_ATTR);
        dpIdList.add(Protocol.DPID_LOWPOWER_AOV_INT_SOURCE);
        dpIdList.add(Protocol.DPID_LOWPOWER_AOV_FRAME_MODE);
        // The animal-PIR wake-up interval and work time are requested only for devices with that
        // ability.
        if (device.getDevAbility().isSupportAnimalPIR()) {
            LogUtils.d(TAG, "isSupportAnimalPIR");
            dpIdList.add(Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL);
            dpIdList.add(Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME);
        }

        //电源类型
        dpIdList.add(Protocol.DPID_POWER_STATE);
        dpIdList.add(Protocol.DPID_BATTERY_SOC);

        // The contact list is requested only when both contact abilities are present.
        if (device.getDevAbility().isSupportContacts() && device.getDevAbility().isSupportUserContact()) {
            dpIdList.add(Protocol.DPID_CONTACTS_CONTACT_LIST);
        }
        int nGetPKeyRetry = 2;
        while (nRetryCount > 0) {
            // The route is re-decided on every pass only when a context is given. With a null
            // context, mqOnly keeps the caller's value or the value flipped at the end of the
            // previous pass.
            if (context != null) {
                boolean isPPCS = mqOnly || MqttHelper.getInstance().isStartActiveP2P(device.getnDevID());
                if (isPPCS
                        && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    mqOnly = true;
                } else {
                    mqOnly = false;
                }
            }
            // The pass is counted before the attempt, so a break or the retry check below sees the
            // remaining budget.
            nRetryCount--;
            // Protocol version 5 or later, off the MQ-only route, uses the MQ platform query;
            // everything else uses the other platform query. In both, -257 retries once in the
            // opposite MR mode within the same pass. The MQ path in MR mode has no fallback.
            if (loginHandle.getPver() >= 5 && !mqOnly) {
                if (loginHandle.isMRMode()) {
                    outInfo = getConfigInfoFromNewMqPlatform2(true, transId, loginHandle, dpIdList, null);
                } else {
                    outInfo = getConfigInfoFromNewMqPlatform2(false, transId, loginHandle, dpIdList, null);
                    // -257 triggers a second try in MR mode within the same pass.
                    if (outInfo.getnResult() == -257) {
                        //自动切换MR模式
                        outInfo = getConfigInfoFromNewMqPlatform2(true, transId, loginHandle, dpIdList, null);
                    }
                }
            } else {
                if (loginHandle.isMRMode()) {
                    outInfo = getConfigInfoFromNewPlatform2(true, transId, loginHandle, dpIdList);
                    if (outInfo.getnResult() == -257) {
                        outInfo = getConfigInfoFromNewPlatform2(false, transId, loginHandle, dpIdList);
                    }
                } else {
                    outInfo = getConfigInfoFromNewPlatform2(false, transId, loginHandle, dpIdList);
                    if (outInfo.getnResult() == -257) {
                        //自动切换MR模式
                        outInfo = getConfigInfoFromNewPlatform2(true, transId, loginHandle, dpIdList);
                    }
                }
            }
            // 1104 starts a key refresh. This budget is separate from nRetryCount, so it can add
            // passes even after the normal attempts are used up. At most two refreshes happen, and
            // each forces at least one more pass so the new key gets tried.
            if (outInfo.getnResult() == 1104 && nGetPKeyRetry > 0) {
                nGetPKeyRetry--;
                if (nRetryCount <= 0) {
                    nRetryCount = 1;
                }

                // The LAN exchange authenticates with the device password. Only a non-null result
                // with 256 updates sid, sKey and permission.
                if (loginHandle.isLanPassMode()) {
                    KeyExchangeLanResult outExchangeResult =
                            LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (outExchangeResult != null && outExchangeResult.getResult() == 256) {
                        loginHandle.setSid(outExchangeResult.getSid());
                        loginHandle.setsKey(outExchangeResult.getsKey());
                        loginHandle.setPermission(outExchangeResult.getPerm());
                    }
                } else {
                    // The HTTPS exchange uses the stored pKey with a 30 second timeout. Only 256
                    // updates sid and sKey. 1103 means the pKey has to be fetched again before
                    // retrying.
                    KeyExchangeHttpsResult outExchangeResult =
                            LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(), 30000);
                    if (outExchangeResult.getResult() == 256) {
                        loginHandle.setSid(outExchangeResult.getSid());
                        loginHandle.setsKey(outExchangeResult.getsKey());
                    } else if (outExchangeResult.getResult() == 1103) {
                        // This callback runs off the calling thread. It releases the lock on
                        // failure and at the end of every response, so the wait below ends early
                        // once the fetch finishes.
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                //获取P Key
                                String strPKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (strPKey != null) {
                                    // If the lock is already released, the late response leaves
                                    // the device pKey and the handle keys unchanged.
                                    if (lock.isUnlock()) {
                                        return;
                                    }
                                    // The fetched pKey is stored on the device, so later exchanges
                                    // in this call use it.
                                    device.setpKey(strPKey);
                                    KeyExchangeHttpsResult keyExchangeResultHttps =
                                            LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                                    device.getnDevID(), 1, strPKey, 30000);
                                    if (keyExchangeResultHttps.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(keyExchangeResultHttps.getSid());
                                            loginHandle.setsKey(keyExchangeResultHttps.getsKey());
                                        }
                                    }
                                }
                                lock.notifyUnlock();
                            }
                        });
                        // The calling thread blocks here for up to 30 seconds. The callback's own
                        // key exchange also has a 30 second timeout, so a single pass can take
                        // well over a minute.
                        lock.waitLock(30000L);
                    }
                }
            }

            // only the result codes -257, 2001 and 1104 are retried
            if (outInfo.getnResult() == -257
                    || outInfo.getnResult() == 2001
                    || outInfo.getnResult() == 1104) {
                // This flip carries into the next pass only when context is null, because with a
                // non-null context the top of the loop recomputes mqOnly from the P2P and MQ
                // status. It applies only to -257 on protocol version 5 or later while MQ reports
                // offline, so the next pass tries the other route.
                if (loginHandle.getPver() >= 5 && outInfo.getnResult() == -257
                        && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    mqOnly = !mqOnly;
                }
            } else {
                // Any other result ends the loop, including 256 success and errors that are not
                // retried.
                break;
            }
        }

        // Everything below runs only on success. On failure the handle's cached state is left as
        // it was.
        if (outInfo != null && outInfo.getnResult() == 256) {
            // A success on the MQ-only route records P2P status 1 for this device, but only when a
            // context was given.
            if (mqOnly && context != null) {
                MqttHelper.getInstance().setP2pStatus(device.getnDevID(), 1);
            }
            //设置设备其他已知属性
            if (device.getDevAbility() != null) {
                if (outInfo.getDeviceXParam() == null) {
                    outInfo.setDeviceXParam(new DeviceXParam());
                }
                // 0x01 means reset is supported and 0x02 means restart is supported, so both
                // together give 3.
                int nResetEnable = 0;
                if (device.getDevAbility().isSupportReset()) {
                    nResetEnable |= 0x01;
                }
                if (device.getDevAbility().isSupportRestart()) {
                    nResetEnable |= 0x02;
                }
                outInfo.getDeviceXParam().setnResetEnable(nResetEnable);

                int nLowPowerModeList = device.getDevAbility().getNewLowPowerSupportList();
                outInfo.getDeviceXParam().setPowerModeList(nLowPowerModeList);

                // Binding info is filled in only when the model id is non-empty and both the
                // bind-way mask and the first-way mask are non-zero. Otherwise configList and
                // selected stay as the device reported them.
                if (outInfo.getDeviceXParam().getModelId() != null
                        && !outInfo.getDeviceXParam().getModelId().isEmpty()
                        && device.getDevAbility().getBindWayList() > 0
                        && device.getDevAbility().getBindFirstWay() > 0) {
                    outInfo.getDeviceXParam().setHasQRInfo(1);
                    int configList = 0;
                    int selectedWay = 0;
                    // Bit 0x01 requires pincode or WPS, plus either no bits in the upper 16 of the
                    // mask or the Wi-Fi tunnel bit. For example, pincode alone with the upper half
                    // zero gives 0x01. Pincode with an upper bit set but no tunnel bit gives
                    // nothing here.
                    if ((device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE
                            || (device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS) {
                        if ((device.getDevAbility().getBindWayList() & 0xFFFF0000) == 0
                                || (device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) {
                            configList |= 0x01;
                        }
                    }

                    if ((device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                        configList |= 0x02;
                    }
                    if ((device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        configList |= 0x08;
                    }
                    if (device.getDevAbility().isSupport5GNetFreq()) {
                        configList |= 0x10;
                    }
                    if (device.getDevAbility().isSupportConfigNetVerifyByWPS()) {
                        configList |= 0x20;
                    }
                    if ((device.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) {
                        configList |= 0x40;
                    }
                    if (device.getDevAbility().isSupportConfigNetVerifyByPinCode()) {
                        configList |= 0x100;
                    }

                    // Only one value is chosen, by priority: QR (0x02), BLE (0x40), LTE (0x08),
                    // then pincode or WPS (0x01) under the same upper-16-bit rule. If none match,
                    // it stays 0.
                    if ((device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                        selectedWay = 0x02;
                    } else if ((device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) {
                        selectedWay = 0x40;
                    } else if ((device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        selectedWay = 0x08;
                    } else if ((device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE
                            || (device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS) {
                        if ((device.getDevAbility().getBindFirstWay() & 0xFFFF0000) == 0
                                || (device.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) {
                            selectedWay = 0x01;
                        }
                    }
                    LogUtils.d(TAG, "getDeviceConfigureNewPlatform: configList=" + configList + ", selected=" + selectedWay);
                    outInfo.getDeviceXParam().setConfigList(configList);
                    outInfo.getDeviceXParam().setSelected(selectedWay);
                }

                // The AOV interrupt sources map to 0x01 PIR, 0x02 human, 0x10 move and 0x20 animal
                // PIR. Bits 0x04 and 0x08 are never set here. For example, PIR plus move gives
                // 0x11.
                int nDetectionList = 0;
                if ((device.getDevAbility().getAovIntSrc() & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) {
                    nDetectionList |= 0x01;
                }
                if ((device.getDevAbility().getAovIntSrc() & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) {
                    nDetectionList |= 0x02;
                }
                if ((device.getDevAbility().getAovIntSrc() & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) {
                    nDetectionList |= 0x10;
                }
                if ((device.getDevAbility().getAovIntSrc() & IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR) == IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR) {
                    nDetectionList |= 0x20;
                }
                outInfo.getDeviceXParam().setDetectionList(nDetectionList);

                /* 相机能力 */
                if (outInfo.getmRecordInfo() == null) {
                    outInfo.setmRecordInfo(new RecordConfigInfo());
                }
                outInfo.getmRecordInfo().setVGAEnable(device.getDevAbility().isSupportRecordSD());//1:VGA
                outInfo.getmRecordInfo().setIs720Enable(device.getDevAbility().isSupportRecordHD());//1:720P
                outInfo.getmRecordInfo().setIs1080PEnable(device.getDevAbility().isSupportRecordFHD());//1:1080P

                // When the device lists the AOV low-power mode, the value is forced to 10. A value
                // already at 1 is left alone.
                if (outInfo.getmRecordInfo().getRetrenchRecordEnable() != 1 && (nLowPowerModeList & IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) {
                    outInfo.getmRecordInfo().setRetrenchRecordEnable(10);
                }

                //音频编码能力
                if (outInfo.getAudioCodeInfo() == null) {
                    outInfo.setAudioCodeInfo(new AudioCodeInfo());
                }
                outInfo.getAudioCodeInfo().setSupport(device.getDevAbility().isSupportAudioCode());
                outInfo.getAudioCodeInfo().setSupportPCM(device.getDevAbility().isSupportAudioPCM());
                outInfo.getAudioCodeInfo().setSupportADPCM(device.getDevAbility().isSupportAudioADPCM());
                outInfo.getAudioCodeInfo().setSupportAACADTS(device.getDevAbility().isSupportAudioADTSAAC());
                outInfo.getAudioCodeInfo().setSupportG711A(device.getDevAbility().isSupportAudioG711A());
                outInfo.getAudioCodeInfo().setSupportG711U(device.getDevAbility().isSupportAudioG711U());

                //新审图能力
                if (outInfo.getAlarmV3ConfigInfo() == null && device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty()) {
                    outInfo.setAlarmV3ConfigInfo(new AlarmV3ConfigInfo());
                }
                LogUtils.d(TAG, "新侦测 ability=" + device.getDevAbility());
                if (outInfo.getAlarmV3ConfigInfo() != null && device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty()) {
                    outInfo.getAlarmV3ConfigInfo().setSupportAnymousObject(device.getDevAbility().isSupportAnymousObject());
                    outInfo.getAlarmV3ConfigInfo().setSupportHumanObject(device.getDevAbility().isSupportHumanObject());
                    outInfo.getAlarmV3ConfigInfo().setSupportCrySound(device.getDevAbility().isSupportCrySound());
                    outInfo.getAlarmV3ConfigInfo().setSupportTemperature(device.getDevAbility().isSupportTemperature());
                    outInfo.getAlarmV3ConfigInfo().setSupportHumidity(device.getDevAbility().isSupportHumidity());
                    outInfo.getAlarmV3ConfigInfo().setSupportPir(device.getDevAbility().isSupportPIR());
                    outInfo.getAlarmV3ConfigInfo().setSupportAnimalPir(device.getDevAbility().isSupportAnimalPIR());
                    outInfo.getAlarmV3ConfigInfo().setSupportActiveAlarm(device.getDevAbility().isSupportActiveAlarm());
                    outInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMovingSensitivity(device.getDevAbility().isSupportObjectDetectMovingSensitivity());
                    outInfo.getAlarmV3ConfigInfo().setSupportObjectDetectConfidence(device.getDevAbility().isSupportObjectDetectConfidence());
                    outInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMarkBox(device.getDevAbility().isSupportObjectDetectMarkBox());
                    outInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMarkTAG(device.getDevAbility().isSupportObjectDetectMarkTAG());
                    outInfo.getAlarmV3ConfigInfo().setSupportAreaXY(device.getDevAbility().isSupportAreaXY());
                    outInfo.getAlarmV3ConfigInfo().setSupportAreaRect(device.getDevAbility().isSupportAreaRect());
                    outInfo.getAlarmV3ConfigInfo().setSupportAreaLine(device.getDevAbility().isSupportAreaLine());
                    outInfo.getAlarmV3ConfigInfo().setSupportAreaMultiCoor(device.getDevAbility().isSupportAreaMultiCoor());
                    outInfo.getAlarmV3ConfigInfo().setSupportStatusStay(device.getDevAbility().isSupportStatusStay());
                    outInfo.getAlarmV3ConfigInfo().setSupportStatusEnter(device.getDevAbility().isSupportStatusEnter());
                    outInfo.getAlarmV3ConfigInfo().setSupportStatusExit(device.getDevAbility().isSupportStatusExit());
                    outInfo.getAlarmV3ConfigInfo().setSupportControllerTemperature(device.getDevAbility().isSupportControllerTemperature());
                    outInfo.getAlarmV3ConfigInfo().setSupportControllerHumidity(device.getDevAbility().isSupportControllerHumidity());

                    // query the custom prompt sound file list
                    if (device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty()
                            && device.getDevAbility().isSupportCustomPromptSounds()) {

                        // The flags ask the listing to include size, storage and type for each
                        // file.
                        int nParam = Protocol.FileListFi.FILE_SIZE.getValue()
                                | Protocol.FileListFi.FILE_STORAGE.getValue()
                                | Protocol.FileListFi.FILE_TYPE.getValue();

                        IoTFileListQueryRes fileListQueryRes = null;
                        // Result stays 0 when the query returns null, so the prompt sound list is
                        // skipped.
                        int result = 0;

                        // Protocol version 5 or later queries the custom prompt file list over MQ;
                        // older versions use the other query. Both follow the handle's MR mode.
                        if (loginHandle.getPver() >= 5) {
                            fileListQueryRes = DeviceFileSetting.fileListQueryByMq(loginHandle.isMRMode(), loginHandle,
                                    Protocol.DFID_AUDIO_CUSTOM_PROMPT, nParam, -1, null);
                            if (fileListQueryRes != null) {
                                result = fileListQueryRes.getResult();
                            }
                        } else {
                            fileListQueryRes = DeviceFileSetting.fileListQuery(loginHandle.isMRMode(), loginHandle,
                                    Protocol.DFID_AUDIO_CUSTOM_PROMPT, nParam, -1, null);
                            if (fileListQueryRes != null) {
                                result = fileListQueryRes.getResult();
                            }
                        }

                        if (result == 256) {
                            // Each successful query replaces the whole prompt sound object rather
                            // than appending to an earlier one.
                            outInfo.setPromptSoundsInfoNewPlatform(new PromptSoundsInfoNewPlatform());

                            if (outInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList == null) {
                                outInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList = new LinkedList<PromptSoundFileInfo>();
                            }

                            LogUtils.d(TAG, "fileListQueryRes= " + fileListQueryRes);
                            for (Object fileInfo : fileListQueryRes.getList()) {
                                PromptSoundFileInfo promptSoundFileInfo = new PromptSoundFileInfo(fileInfo);
                                outInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList.add(promptSoundFileInfo);
                            }

                            outInfo.getPromptSoundsInfoNewPlatform().promptSoundListPropertiesInfo
                                    = new PromptSoundListPropertiesInfo(fileListQueryRes.getAttr(), fileListQueryRes.getSpec());
                        }
                    }
                }
            }

            // Sections missing from the reply default to 0 or null, so the handle is overwritten
            // rather than keeping values from an earlier device.
            int nIspStatus = 0;
            int nMotionTracking = 0;
            List<PtzPresetInfo> ptzPresetInfoList = null;
            if (outInfo.getPlatformInfo() != null) {
                nIspStatus = outInfo.getPlatformInfo().getIspStatus();
                nMotionTracking = outInfo.getPlatformInfo().getMotionTracking();
                ptzPresetInfoList = outInfo.getPlatformInfo().getPtzPresetInfoList();
            }
            int nLightValue = 0;
            int nSensitivity = 0;
            if (outInfo.getDeviceXParam() != null) {
                nLightValue = outInfo.getDeviceXParam().getnLightValue();
                nSensitivity = outInfo.getDeviceXParam().getnLightSensitivity();
            }
            int nRecordStat = 0;
            if (outInfo.getmRecordInfo() != null) {
                nRecordStat = outInfo.getmRecordInfo().getnRecordStat();
            }
            loginHandle.setLightStatus(nLightValue);
            loginHandle.setSensitivityStatus(nSensitivity);
            loginHandle.setnStarLightStatus(nIspStatus);
            loginHandle.setMotionTrackStats(nMotionTracking);
            loginHandle.setSDCardState(nRecordStat);
            loginHandle.setPtzPresetInfoList(ptzPresetInfoList);
        }
        LogUtils.d(TAG, "getDeviceConfigureNewPlatform() returned: " + outInfo);
        return outInfo;
    }
}
