package com.ralnoto.sdk.setting;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_binding_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_lowpower_aov_interrupt_source_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_lowpower_mode_bmpc32;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.Protocol.FileListFi;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.objects.PromptSoundListPropertiesInfo;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 设备设置
 */
public class DeviceConfigSetting {
    /**
     * Incremented once per configuration query. The value taken at entry is the sequence number
     * for every request this call sends, including repeats after a key exchange.
     */
    public static int requestSeq;

    public static final byte[] scratchBuffer = new byte[512];

    /**
     * 获取设备配置信息（新平台）
     */
    public static DeviceConfigInfo getDeviceConfigureNewPlatformFromMQ(final DeviceInfo device, LoginHandle loginHandle, Socket socket, boolean includingAdvancedPTZ) {
        // Queries the device's data points over the message platform, then fills fields derived
        // from its abilities. Returns null when device or loginHandle is null, or when no query is
        // made because the protocol version is below 5. Otherwise it returns the last reply, whose
        // result is 256 only on success.
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatformFromMQ() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        if (device == null || loginHandle == null) {
            return null;
        }
        int seq = ++requestSeq;
        // Callers that include advanced PTZ get three query passes, others get one. A key-exchange
        // retry can add one more pass.
        int nTryCnt = includingAdvancedPTZ ? 3 : 1;
        final LockObj lock = new LockObj();
        List list = new ArrayList();
        list.add(Protocol.DPID_BASIC_DEV_VERSION_INFO);
        list.add(Protocol.DPID_BASIC_MODULE_VERSION_INFO);
        list.add(Protocol.DPID_BASIC_HW_VERSION_INFO);
        list.add(Protocol.DPID_BASIC_DEV_MODEL_NAME);
        list.add(Protocol.DPID_BASIC_LOG_PARAM);

        list.add(Protocol.DPID_SD_STATUS);
        list.add(Protocol.DPID_SD_CAPACITY);
        list.add(Protocol.DPID_SD_FORMAT_STATE);

        list.add(Protocol.DPID_RECORD_MODE);
        list.add(Protocol.DPID_RECORD_QUALITY);
        list.add(Protocol.DPID_RECORD_AUDIO);
        list.add(Protocol.DPID_RECORD_LOOP);

        list.add(Protocol.DPID_TIMEZONE);
        list.add(Protocol.DPID_TIME_FORMAT);
        list.add(Protocol.DPID_CUR_TIME);
        list.add(Protocol.DPID_DST);

        list.add(Protocol.DPID_NET_STATIC_IP);
        list.add(Protocol.DPID_NET_NETWORK_MODE);
        list.add(Protocol.DPID_NET_WIFI_AP_SSID);
        list.add(Protocol.DPID_NET_WIFI_STA_SSID);
        list.add(Protocol.DPID_NET_WIFI_AP_PWD);

        list.add(Protocol.DPID_LIGHT_FLOODLIGHT_SW);
        list.add(Protocol.DPID_LIGHT_FLOODLIGHT_STATUS);
        list.add(Protocol.DPID_LIGHT_FLOODLIGHT_LIGHTNESS);
        list.add(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY);
        list.add(Protocol.DPID_LIGHT_SCHEDULE);
        list.add(Protocol.DPID_LIGHT_INDICATOR_SW);

        list.add(Protocol.DPID_PT_PRESETS_USED_NUM);
        list.add(Protocol.DPID_PT_CRUISE_INFO);
        list.add(Protocol.DPID_PT_AUTO_RECAL);
        list.add(Protocol.DPID_PT_SPEED_H);
        list.add(Protocol.DPID_PT_SPEED_V);
        list.add(Protocol.DPID_PT_OBJ_TRACKING_SW);

        list.add(Protocol.DPID_HYBRID_ZOOM_CALIBRATION);

        list.add(Protocol.DPID_AUDIO_DEV_AI_VOLUME);
        list.add(Protocol.DPID_AUDIO_DEV_AO_VOLUME);
        list.add(Protocol.DPID_AUDIO_LANGUAGE_TYPE);
        list.add(Protocol.DPID_AUDIO_TIPS_PROMPT_SW);
        list.add(Protocol.DPID_VIDEO_FLIP_MODE);
        list.add(Protocol.DPID_VIDEO_ISP_NIGHTVISION);
        list.add(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE);

        list.add(Protocol.DPID_ALARM_MAIN_SW);
        list.add(Protocol.DPID_ALARM_SOUND_TYPE);
        list.add(Protocol.DPID_ALARM_SOUND_SW);
        list.add(Protocol.DPID_ALARM_MT_SW);
        list.add(Protocol.DPID_ALARM_TIMER_INFO);
        list.add(Protocol.DPID_ALARM_MT_AREA);
        list.add(Protocol.DPID_ALARM_FLIGHT_WARN_SW);
        list.add(Protocol.DPID_ALARM_PA_SW);
        list.add(Protocol.DPID_ALARM_PA_CUSTOM_ATTR);

        list.add(Protocol.DPID_VIDEO_ENCODING_FORMAT);

        // Optional data points are requested only when the ability flags report them, so the list
        // length varies by device.
        if (device.getDevAbility().isSupportOnvifAndRTSP()) {
            list.add(Protocol.DPID_EXTPROT_ONVIF_SW);
            list.add(Protocol.DPID_EXTPROT_RTSP_AUDIO_SW);
        }
        list.add(Protocol.DPID_AUDIO_ENCODING_FORMAT);
        list.add(Protocol.DPID_DET_MOVIING_SENS);
        list.add(Protocol.DPID_DET_OBJECT_MARK);
        list.add(Protocol.DPID_DET_AREA);
        list.add(Protocol.DPID_DET_TEMPERATURE_UOM);
        list.add(Protocol.DPID_DET_OBJECT_CONFIDENCE);
        list.add(Protocol.DPID_DET_TRIGSENSOR_SENS);
        list.add(Protocol.DPID_EVTLKG_ALARMEVENT_SW);
        list.add(Protocol.DPID_EVTLKG_OBJAEVT_SW);
        list.add(Protocol.DPID_EVTLKG_SNDAEVT_SW);
        list.add(Protocol.DPID_EVTLKG_SENAEVT_SW);

        list.add(Protocol.DPID_LOWPOWER_MODE);
        list.add(Protocol.DPID_LOWPOWER_SMART_ATTR);
        list.add(Protocol.DPID_LOWPOWER_AOV_INT_SOURCE);
        list.add(Protocol.DPID_LOWPOWER_AOV_FRAME_MODE);
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatformFromMQ device.getDevAbility()= " + device.getDevAbility());
        if (device.getDevAbility().isSupportAnimalPIR()) {
            LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatformFromMQ isSupportAnimalPIR");
            list.add(Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL);
            list.add(Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME);
        }

        list.add(Protocol.DPID_POWER_STATE);

        if (device.getDevAbility().isSupportContacts() && device.getDevAbility().isSupportUserContact()) {
            list.add(Protocol.DPID_CONTACTS_CONTACT_LIST);
        }

        DeviceConfigInfo devInfo = null;
        // At most two key exchanges per call, independent of nTryCnt.
        int nRetryCnt = 2;
        while (nTryCnt > 0) {
            nTryCnt--;
            // Below version 5 nothing is sent. devInfo stays null and each pass just continues, so
            // the method returns null.
            if (loginHandle.getPver() >= 5) {
                if (loginHandle.isMRMode()) {
                    devInfo = DeviceConfigSetting.getConfigInfoFromNewMqPlatform2(true, seq, loginHandle, list, socket);
                    devInfo.getnResult();
                } else {
                    // Outside MR mode the non-MR query is tried first. On -257 it is repeated once
                    // in MR mode within the same pass.
                    devInfo = DeviceConfigSetting.getConfigInfoFromNewMqPlatform2(false, seq, loginHandle, list, socket);
                    if (devInfo.getnResult() == -257) {
                        devInfo = DeviceConfigSetting.getConfigInfoFromNewMqPlatform2(true, seq, loginHandle, list, socket);
                    }
                }
            }
            // 1104 triggers a fresh key exchange. The query itself is repeated on the next pass
            // with the new session values.
            if (devInfo != null && devInfo.getnResult() == 1104 && nRetryCnt > 0) {
                // redo the key exchange, then query again
                nRetryCnt--;
                // Ensures the refreshed session is used at least once, even when this was the last
                // planned pass.
                if (nTryCnt <= 0) {
                    // keep one more pass for the retry
                    nTryCnt++;
                }
                // LAN pass mode exchanges keys directly with the device using its LAN address,
                // port and stored password, and also refreshes the permission. The MQ path below
                // updates only sid and key.
                if (loginHandle.isLanPassMode()) {
                    final KeyExchangeLanResult keyExcRes = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    if (keyExcRes != null && keyExcRes.getResult() == 256) {
                        loginHandle.setSid(keyExcRes.getSid());
                        loginHandle.setsKey(keyExcRes.getsKey());
                        loginHandle.setPermission(keyExcRes.getPerm());
                    }
                } else {
                    KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromMqSync(device);
                    // Any result other than 256 or 1103 leaves the current sid and key in place.
                    if (result.getResult() == 256) {
                        loginHandle.setSid(result.getSid());
                        loginHandle.setsKey(result.getsKey());
                    } else if (result.getResult() == 1103) {
                        // fetch the device key again and repeat the key exchange
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");

                                lock.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String key = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (key != null) {
                                    // If the lock is already released when the key arrives, the
                                    // key is neither stored nor used.
                                    if (lock.isUnlock()) {
                                        return;
                                    }
                                    device.setpKey(key);
                                    KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromMqSync(device);
                                    if (result.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(result.getSid());
                                            loginHandle.setsKey(result.getsKey());
                                        }
                                    }
                                }
                                lock.notifyUnlock();
                            }
                        });
                        // The key fetch is asynchronous. This pass blocks here for up to 30
                        // seconds, until either callback releases the lock. The same lock object
                        // is reused on every pass of the loop.
                        lock.waitLock(30 * 1000);
                    }
                }
            }
            // Only these results lead to another pass. Any other result, success or error, ends
            // the loop. When no passes are left, continue also ends it.
            if (devInfo == null || devInfo.getnResult() == -257 || devInfo.getnResult() == 2001 || devInfo.getnResult() == 1104) {
                continue;
            } else {
                break;
            }
        }
        // The fields below are filled only on success. A failed reply is returned as the device
        // sent it.
        if (devInfo != null && devInfo.getnResult() == 256) {
            if (device.getDevAbility() != null) {
                if (devInfo.getDeviceXParam() == null) {
                    devInfo.setDeviceXParam(new DeviceXParam());
                }
                // Bit 0 marks reset support and bit 1 restart, so both together give 3.
                int flag = 0;
                if (device.getDevAbility().isSupportReset()) {
                    flag |= 1;
                }
                if (device.getDevAbility().isSupportRestart()) {
                    flag |= 1 << 1;
                }
                devInfo.getDeviceXParam().setnResetEnable(flag);

                int powerModelList = device.getDevAbility().getNewLowPowerSupportList();
                devInfo.getDeviceXParam().setPowerModeList(powerModelList);
                // Binding info is filled only when the device reports a model id and both binding
                // masks are non-zero. Otherwise hasQRInfo and the binding lists keep their
                // defaults.
                if (devInfo.getDeviceXParam().getModelId() != null && devInfo.getDeviceXParam().getModelId().length() != 0 && device.getDevAbility().getBindWayList() > 0 && device.getDevAbility().getBindFirstWay() > 0) {
                    devInfo.getDeviceXParam().setHasQRInfo(1);
                    int config = 0;
                    // Pincode or WPS maps to config bit 1. If the way list sets any bit above the
                    // low 16, the WiFi tunnel bit is also required. With only low bits set,
                    // pincode or WPS alone is enough.
                    if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_PINCODE) == _abl_binding_bmpc32.ABL_BINDING_PINCODE || (device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_WPS) == _abl_binding_bmpc32.ABL_BINDING_WPS) {
                        //pincode wps ble二选一
                        if ((device.getDevAbility().getBindWayList() & ~0xFFFF) != 0) {
                            if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) {
                                config = 1;
                            }
                        } else {
                            config = 1;
                        }
                    }
                    // The remaining bits are 2 QR code, 8 LTE tunnel, 0x10 5G, 0x20 WPS
                    // verification, 0x40 BLE tunnel and 0x100 pincode verification. A device with
                    // QR code, LTE tunnel and 5G gives 0x1A.
                    if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_QRCODE) == _abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                        config |= 2;
                    }
                    if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        config |= 8;
                    }
                    if (device.getDevAbility().isSupport5GNetFreq()) {
                        config |= 0x10;
                    }
                    if (device.getDevAbility().isSupportConfigNetVerifyByWPS()) {
                        config |= 0x20;
                    }
                    if ((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) {
                        config |= 0x40;
                    }
                    if (device.getDevAbility().isSupportConfigNetVerifyByPinCode()) {
                        config |= 0x100;
                    }

                    // selected holds one way only, using the same values as config. Priority is QR
                    // code, then BLE tunnel, then LTE tunnel, then pincode/WPS. It stays 0 when
                    // none matches.
                    int selected = 0;
                    if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_QRCODE) == _abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                        selected = 2;
                    } else if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_BLE_TUNNEL) {
                        selected = 64;
                    } else if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        selected = 8;
                    } else if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_PINCODE) == _abl_binding_bmpc32.ABL_BINDING_PINCODE || (device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_WPS) == _abl_binding_bmpc32.ABL_BINDING_WPS) {
                        //pincode/wps
                        if ((device.getDevAbility().getBindFirstWay() & ~0xFFFF) != 0) {
                            if ((device.getDevAbility().getBindFirstWay() & _abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) == _abl_binding_bmpc32.ABL_BINDING_WIFI_TUNNEL) {
                                selected = 1;
                            }
                        } else {
                            selected = 1;
                        }
                    }

                    LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatform: configList=" + config + ", selected=" + selected);
                    devInfo.getDeviceXParam().setConfigList(config);
                    devInfo.getDeviceXParam().setSelected(selected);
                }

                // AOV interrupt sources map to 1 PIR, 2 human, 0x10 motion and 0x20 animal PIR.
                // PIR plus motion gives 0x11.
                int detectionList = 0;
                if ((device.getDevAbility().getAovIntSrc() & _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) == _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_PIR) {
                    detectionList |= 1;
                }
                if ((device.getDevAbility().getAovIntSrc() & _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) == _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_HUMAN_DET) {
                    detectionList |= 2;
                }
                if ((device.getDevAbility().getAovIntSrc() & _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) == _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_MOVE_DET) {
                    detectionList |= 0x10;
                }
                if ((device.getDevAbility().getAovIntSrc() & _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR) == _abl_lowpower_aov_interrupt_source_bmpc32.ABL_LP_AOV_INT_SRC_ANIMAL_PIR) {
                    detectionList |= 0x20;
                }
                devInfo.getDeviceXParam().setDetectionList(detectionList);

                if (devInfo.getmRecordInfo() == null) {
                    devInfo.setmRecordInfo(new RecordConfigInfo());
                }

                devInfo.getmRecordInfo().setVGAEnable(device.getDevAbility().isSupportRecordSD());
                devInfo.getmRecordInfo().setIs720Enable(device.getDevAbility().isSupportRecordHD());
                devInfo.getmRecordInfo().setIs1080PEnable(device.getDevAbility().isSupportRecordFHD());

                // A reported value of 1 is kept. Otherwise AOV-capable devices get 10, and others
                // keep the value the device sent.
                if (devInfo.getmRecordInfo().getRetrenchRecordEnable() != 1) {
                    if ((powerModelList & _abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) == _abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV) {
                        devInfo.getmRecordInfo().setRetrenchRecordEnable(10);
                    }
                }
                if (devInfo.getAudioCodeInfo() == null) {
                    devInfo.setAudioCodeInfo(new AudioCodeInfo());
                }
                devInfo.getAudioCodeInfo().setSupport(device.getDevAbility().isSupportAudioCode());
                devInfo.getAudioCodeInfo().setSupportPCM(device.getDevAbility().isSupportAudioPCM());
                devInfo.getAudioCodeInfo().setSupportADPCM(device.getDevAbility().isSupportAudioADPCM());
                devInfo.getAudioCodeInfo().setSupportAACADTS(device.getDevAbility().isSupportAudioADTSAAC());
                devInfo.getAudioCodeInfo().setSupportG711A(device.getDevAbility().isSupportAudioG711A());
                devInfo.getAudioCodeInfo().setSupportG711U(device.getDevAbility().isSupportAudioG711U());

                // An alarm section sent by the device is always filled with the flags below. An
                // empty one is created only when the ability lists detection types.
                if (devInfo.getAlarmV3ConfigInfo() == null) {
                    if (device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty()) {
                        devInfo.setAlarmV3ConfigInfo(new AlarmV3ConfigInfo());
                    }
                }
                LogUtils.d("DeviceConfigSetting", "新侦测 ability=" + device.getDevAbility());
                if (devInfo.getAlarmV3ConfigInfo() != null) {
                    devInfo.getAlarmV3ConfigInfo().setSupportAnymousObject(device.getDevAbility().isSupportAnymousObject());
                    devInfo.getAlarmV3ConfigInfo().setSupportHumanObject(device.getDevAbility().isSupportHumanObject());
                    devInfo.getAlarmV3ConfigInfo().setSupportCrySound(device.getDevAbility().isSupportCrySound());
                    devInfo.getAlarmV3ConfigInfo().setSupportTemperature(device.getDevAbility().isSupportTemperature());
                    devInfo.getAlarmV3ConfigInfo().setSupportHumidity(device.getDevAbility().isSupportHumidity());
                    devInfo.getAlarmV3ConfigInfo().setSupportPir(device.getDevAbility().isSupportPIR());
                    devInfo.getAlarmV3ConfigInfo().setSupportAnimalPir(device.getDevAbility().isSupportAnimalPIR());
                    devInfo.getAlarmV3ConfigInfo().setSupportActiveAlarm(device.getDevAbility().isSupportActiveAlarm());
                    devInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMovingSensitivity(device.getDevAbility().isSupportObjectDetectMovingSensitivity());
                    devInfo.getAlarmV3ConfigInfo().setSupportObjectDetectConfidence(device.getDevAbility().isSupportObjectDetectConfidence());
                    devInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMarkBox(device.getDevAbility().isSupportObjectDetectMarkBox());
                    devInfo.getAlarmV3ConfigInfo().setSupportObjectDetectMarkTAG(device.getDevAbility().isSupportObjectDetectMarkTAG());
                    devInfo.getAlarmV3ConfigInfo().setSupportAreaXY(device.getDevAbility().isSupportAreaXY());
                    devInfo.getAlarmV3ConfigInfo().setSupportAreaRect(device.getDevAbility().isSupportAreaRect());
                    devInfo.getAlarmV3ConfigInfo().setSupportAreaLine(device.getDevAbility().isSupportAreaLine());
                    devInfo.getAlarmV3ConfigInfo().setSupportAreaMultiCoor(device.getDevAbility().isSupportAreaMultiCoor());
                    devInfo.getAlarmV3ConfigInfo().setSupportStatusStay(device.getDevAbility().isSupportStatusStay());
                    devInfo.getAlarmV3ConfigInfo().setSupportStatusEnter(device.getDevAbility().isSupportStatusEnter());
                    devInfo.getAlarmV3ConfigInfo().setSupportStatusExit(device.getDevAbility().isSupportStatusExit());
                    devInfo.getAlarmV3ConfigInfo().setSupportControllerTemperature(device.getDevAbility().isSupportControllerTemperature());
                    devInfo.getAlarmV3ConfigInfo().setSupportControllerHumidity(device.getDevAbility().isSupportControllerHumidity());
                }

                // Custom prompt sounds are listed only for devices that have detection types and
                // custom prompt sound support. result stays 0 when the query returns nothing, so
                // this section is then skipped.
                if (device.getDevAbility().getDetect() != null && !device.getDevAbility().getDetect().isEmpty() && device.getDevAbility().isSupportCustomPromptSounds()) {
                    int result = 0;
                    int filter = FileListFi.FILE_TYPE.getValue() | FileListFi.FILE_SIZE.getValue() | FileListFi.FILE_STORAGE.getValue();
                    IoTFileListQueryRes fileListQueryRes = null;
                    if (loginHandle.getPver() >= 5) {
                        fileListQueryRes = DeviceFileSetting.fileListQueryByMq(loginHandle.isMRMode(), loginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT, filter, -1, null);
                        if (fileListQueryRes != null) {
                            result = fileListQueryRes.getResult();
                        }
                    } else {
                        fileListQueryRes = DeviceFileSetting.fileListQuery(loginHandle.isMRMode(), loginHandle, Protocol.DFID_AUDIO_CUSTOM_PROMPT, filter, -1, null);
                        if (fileListQueryRes != null) {
                            result = fileListQueryRes.getResult();
                        }
                    }
                    if (result == 256) {
                        // Any prompt sound data already in devInfo is replaced by this list.
                        devInfo.setPromptSoundsInfoNewPlatform(new PromptSoundsInfoNewPlatform());
                        if (devInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList == null) {
                            devInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList = new LinkedList<>();
                        }
                        for (Object fileInfoObj : fileListQueryRes.getList()) {
                            PromptSoundFileInfo fileInfo = new PromptSoundFileInfo(fileInfoObj);
                            devInfo.getPromptSoundsInfoNewPlatform().promptSoundFileInfoList.add(fileInfo);
                        }
                        devInfo.getPromptSoundsInfoNewPlatform().promptSoundListPropertiesInfo = new PromptSoundListPropertiesInfo(fileListQueryRes.getAttr(), fileListQueryRes.getSpec());
                    }
                }
            }
            // Runs on every successful reply, even without an ability object. Missing sections
            // leave the handle with 0 values and a null preset list.
            int ispStatus = 0;
            int motionTrackStats = 0;
            List<PtzPresetInfo> presetInfoList = null;
            if (devInfo.getPlatformInfo() != null) {
                ispStatus = devInfo.getPlatformInfo().getIspStatus();
                motionTrackStats = devInfo.getPlatformInfo().getMotionTracking();
                presetInfoList = devInfo.getPlatformInfo().getPtzPresetInfoList();
            }
            int lightStatus = 0;
            int sensitivityStatus = 0;
            if (devInfo.getDeviceXParam() != null) {
                lightStatus = devInfo.getDeviceXParam().getnLightValue();
                sensitivityStatus = devInfo.getDeviceXParam().getnLightSensitivity();
            }
            int sdCardState = 0;
            if (devInfo.getmRecordInfo() != null) {
                sdCardState = devInfo.getmRecordInfo().getnRecordStat();
            }
            loginHandle.setLightStatus(lightStatus);
            loginHandle.setSensitivityStatus(sensitivityStatus);
            loginHandle.setnStarLightStatus(ispStatus);
            loginHandle.setMotionTrackStats(motionTrackStats);
            loginHandle.setSDCardState(sdCardState);
            loginHandle.setPtzPresetInfoList(presetInfoList);
        }
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatform() returned: " + devInfo);
        return devInfo;
    }
}
