package com.ralnoto.sdk.setting;

import android.content.Context;
import com.ralnoto.sdk.json.RepeaterStationWanCutOffScheduleJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * 提供设备设置，查询的类
 */
public class DeviceConfigSetting {
    private static final String TAG = "DeviceConfigSetting";
    public static final byte[] bLock = new byte[512];
    public static int sSeq = 0;

    /**
     * Fetches the listed data points over the MQ or the direct platform path, retrying for results
     * -257, 2001 and 1104. Returns null when device or loginHandle is null.
     */
    public static DeviceConfigInfo getNewPlatformDeviceConfig(DeviceInfo device, LoginHandle loginHandle, List<Long> dpList, Context context, boolean isForceUseMqtt, boolean isRetry) {
        LogUtils.d(TAG, "getNewPlatformDeviceConfig() called with: device = [" + device + "], loginHandle = [" + loginHandle + "], dpList = [" + dpList + "]");
        if (device == null || loginHandle == null) {
            return null;
        }
        // Every attempt in this call reuses one sequence number taken from the shared counter.
        int seq = ++sSeq;
        // isRetry allows three attempts; otherwise only one.
        int retryCount = isRetry ? 3 : 1;
        LockObj lockObj = new LockObj();
        DeviceConfigInfo deviceConfigInfo = null;
        // Caps key refreshes triggered by result 1104 at two per call.
        int retryGetPkey = 2;
        while (retryCount > 0) {
            // With a context, the MQTT choice is recomputed on every pass: forced or active P2P,
            // and MQ offline. Without one, the passed flag or the toggle below carries over.
            if (context != null) {
                if ((isForceUseMqtt || MqttHelper.getInstance().isStartActiveP2P(device.getnDevID()))
                        && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    isForceUseMqtt = true;
                } else {
                    isForceUseMqtt = false;
                }
            }
            retryCount--;
            // On -257, the other isMRMode value is tried once within the same pass. In MR mode on
            // the MQ path there is no fallback.
            if (loginHandle.getPver() >= 5 && !isForceUseMqtt) {
                if (loginHandle.isMRMode()) {
                    deviceConfigInfo = getConfigInfoFromNewMqPlatform2(true, seq, loginHandle, dpList, null);
                } else {
                    deviceConfigInfo = getConfigInfoFromNewMqPlatform2(false, seq, loginHandle, dpList, null);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = getConfigInfoFromNewMqPlatform2(true, seq, loginHandle, dpList, null);
                    }
                }
            } else {
                if (loginHandle.isMRMode()) {
                    deviceConfigInfo = getConfigInfoFromNewPlatform2(true, seq, loginHandle, dpList);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = getConfigInfoFromNewPlatform2(false, seq, loginHandle, dpList);
                    }
                } else {
                    deviceConfigInfo = getConfigInfoFromNewPlatform2(false, seq, loginHandle, dpList);
                    if (deviceConfigInfo.getnResult() == -257) {
                        deviceConfigInfo = getConfigInfoFromNewPlatform2(true, seq, loginHandle, dpList);
                    }
                }
            }
            // The key is refreshed and retryCount is raised to at least 1, so a fresh attempt
            // always follows with the new sid and key.
            if (deviceConfigInfo.getnResult() == 1104 && retryGetPkey > 0) {
                retryGetPkey--;
                if (retryCount <= 0) {
                    retryCount = 1;
                }
                if (loginHandle.isLanPassMode()) {
                    KeyExchangeLanResult res = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), device.getStrPassword());
                    // Only result 256 replaces the sid, key and permission; any other result keeps
                    // the old values.
                    if (res != null && res.getResult() == 256) {
                        loginHandle.setSid(res.getSid());
                        loginHandle.setsKey(res.getsKey());
                        loginHandle.setPermission(res.getPerm());
                    }
                } else {
                    KeyExchangeHttpsResult httpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, device.getpKey(), 30 * 1000);
                    if (httpsResult.getResult() == 256) {
                        loginHandle.setSid(httpsResult.getSid());
                        loginHandle.setsKey(httpsResult.getsKey());
                    } else if (httpsResult.getResult() == 1103) {
                        OkHttpUtils.getDevicePKey(device.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d(TAG, "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String strPkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (strPkey != null) {
                                    // Once the lock reports unlocked, the device pKey and the
                                    // handle are left unchanged.
                                    if (lockObj.isUnlock()) {
                                        return;
                                    }
                                    device.setpKey(strPkey);
                                    KeyExchangeHttpsResult httpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, device.getnDevID(), 1, strPkey, 30 * 1000);
                                    if (httpsResult.getResult() == 256) {
                                        if (loginHandle != null) {
                                            loginHandle.setSid(httpsResult.getSid());
                                            loginHandle.setsKey(httpsResult.getsKey());
                                        }
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        // Blocks the calling thread for up to 30 000 ms until a callback releases
                        // the lock.
                        lockObj.waitLock(30 * 1000L);
                    }
                }
            }
            // Any other result, including success, ends the loop with that result.
            if (deviceConfigInfo.getnResult() == -257 || deviceConfigInfo.getnResult() == 2001 || deviceConfigInfo.getnResult() == 1104) {
                // 结果为-257且设备MQ离线时，切换通信方式重试
                if (loginHandle.getPver() >= 5 && deviceConfigInfo.getnResult() == -257 && MqttHelper.getInstance().isMQOffLine(device.getDeviceMQStatus(), device.getnDevID(), device.getDeviceModel())) {
                    isForceUseMqtt = !isForceUseMqtt;
                }
            } else {
                break;
            }
        }
        // Marks P2P status 1 only after a success over MQTT, and only when a context was given.
        if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
            if (isForceUseMqtt) {
                if (context != null) {
                    MqttHelper.getInstance().setP2pStatus(device.getnDevID(), 1);
                }
            }
        }
        LogUtils.d(TAG, "getNewPlatformDeviceConfig() returned: " + deviceConfigInfo);
        return deviceConfigInfo;
    }

    /**
     * 设置新平台设备配置
     * @param device 要设置的设备
     * @param loginHandle 当前设备登录句柄
     * @param listParam 新平台设备配置参数列表
     */
    public static DeviceConfigInfo setConfigInfoNewPlatform(DeviceInfo device, LoginHandle loginHandle,
                                                            List<JSONObject> listParam) {
        // Defaults to forcing MQ.
        return setConfigInfoNewPlatform(device, loginHandle, listParam, null, null, null,true);
    }

    /**
     * 设置新平台设备配置
     */
    public static DeviceConfigInfo setConfigInfoNewPlatform(DeviceInfo device, LoginHandle loginHandle,
                                                            List<JSONObject> listParam, boolean isForceUseMQ) {
        // No result callback or extra arguments are passed.
        return setConfigInfoNewPlatform(device, loginHandle, listParam, null, null, null,isForceUseMQ);
    }

    public static ActionResult startActionNewPlatform(DeviceInfo deviceToOperate, LoginHandle loginHandle, long lnDeviceActionID, JSONObject j) {
        return startActionNewPlatform(deviceToOperate, loginHandle, lnDeviceActionID, 0, j);
    }

    public static DeviceConfigInfo getNewPlatformDeviceConfig(DeviceInfo device, LoginHandle loginHandle, List<Long> dpList, Context context) {
        // Defaults to not forcing MQTT and to three attempts.
        return getNewPlatformDeviceConfig(device, loginHandle, dpList, context, false, true);
    }

    /**
     * Converts one day's schedule. A null day gives null. A null schedule list gives a day whose
     * list was never set.
     */
    public static RepeaterStationWanCutOffScheduleInfo.DayBean convertDayBean(RepeaterStationWanCutOffScheduleJsonParse.DayBean dayBean) {
        if (dayBean == null) {
            return null;
        }
        RepeaterStationWanCutOffScheduleInfo.DayBean day = new RepeaterStationWanCutOffScheduleInfo.DayBean();
        if (dayBean.getSche() == null) {
            return day;
        }
        List<RepeaterStationWanCutOffScheduleInfo.ScheBean> listSche = new ArrayList<>();
        day.setSche(listSche);
        for (int i = 0; i < dayBean.getSche().size(); i++) {
            RepeaterStationWanCutOffScheduleInfo.ScheBean scheBean = new RepeaterStationWanCutOffScheduleInfo.ScheBean();
            RepeaterStationWanCutOffScheduleJsonParse.DayBean.ScheBean s = (RepeaterStationWanCutOffScheduleJsonParse.DayBean.ScheBean) dayBean.getSche().get(i);
            try {
                // Times are "H:M:S". For example, "08:30:00" becomes 8, 30, 0. An entry with fewer
                // than three fields, a non-number or a null time throws and is dropped without
                // notice.
                String[] split = s.getSdt().split(":");
                int sHour = Integer.parseInt(split[0]);
                int sMinute = Integer.parseInt(split[1]);
                int sSecond = Integer.parseInt(split[2]);
                String[] split1 = s.getEdt().split(":");
                int eHour = Integer.parseInt(split1[0]);
                int eMinute = Integer.parseInt(split1[1]);
                int eSecond = Integer.parseInt(split1[2]);
                scheBean.setEnable(s.isEn());
                scheBean.setSdt(new RepeaterStationWanCutOffScheduleInfo.DatetimeBean(sHour, sMinute, sSecond));
                scheBean.setEdt(new RepeaterStationWanCutOffScheduleInfo.DatetimeBean(eHour, eMinute, eSecond));
                day.getSche().add(scheBean);
            } catch (Exception e) {
                //ignore
            }
        }
        return day;
    }
}
