package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each worker carries the id current when it was made. When a field below has moved on, its result
 * is dropped, so only the latest request updates the list.
 */
public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {

    private HomePageActivity mHomePageActivity;
    private int mLanSearchID;
    private int mGetUserDeviceListThreadID = 0;
    private int mBindDeviceListToServiceThreadID;

    /**
     * Holds the fragment weakly so a running scan does not keep it alive.
     */
    private static class LanSearchThread extends Thread {
        private WeakReference<DeviceListFragment> mWeakReference;
        private int mLanSearchThreadID;

        public LanSearchThread(int lanSearchThreadID, DeviceListFragment deviceListFragment) {
            mLanSearchThreadID = lanSearchThreadID;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            DeviceListFragment deviceListFragment = mWeakReference.get();
            if (deviceListFragment != null) {
                ArrayList<DeviceInfo> deviceList;
                // Up to two scans; the first non-null list is posted and ends the thread.
                for (int i = 0; i < 2; i++) {
                    deviceList = DeviceScanner.getDeviceListFromLanByType(2);
                    // A result from an older search is discarded when mLanSearchID has changed
                    // since.
                    if (deviceList != null && mLanSearchThreadID == deviceListFragment.mLanSearchID) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("KEY_LAN_SEARCH_LIST", deviceList);
                        deviceListFragment.sendMsgWithBundle(10402, 10000, 0, bundle);
                        return;
                    }
                }
                // Failure is reported only if both scans gave null and this search is still the
                // current one.
                if (mLanSearchThreadID == deviceListFragment.mLanSearchID)
                    deviceListFragment.sendMsg(10402, 10001, -1);
            }
        }
    }

    // 低功耗设备休眠唤醒状态检测定时器
    private class LowPowerDeviceStateCheckHelper {
        /**
         * In seconds; multiplied by 1000 for Timer.
         */
        private static final int Default_Interval_Time = 10;
        private int checkInterval = Default_Interval_Time;
        private Timer checkTimer;
        private int timerId;
        private long lastTimestamp;

        public void startTimer() {
            stopTimer();
            LogUtil.i("DeviceListFragment", "LowPowerDeviceStateCheckThread startTimer: ");
            // The first run waits as long as has passed since the last run, e.g. last run 4 s ago
            // gives a 4000 ms delay. Gaps over the interval, e.g. 15 s with 10 s, and the first
            // start, where lastTimestamp is 0, run at once. abs covers a clock set backwards.
            long delay = Math.abs(System.currentTimeMillis() - lastTimestamp);
            if (delay > checkInterval * 1000) {
                delay = 0;
            }
            checkTimer = new Timer();
            // The task keeps the id it started with; stopTimer bumps timerId, so a stop makes the
            // loop below quit before the next device, even though Timer.cancel does not halt a run
            // already in progress.
            int curId = timerId;
            checkTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    lastTimestamp = System.currentTimeMillis();
                    // A copy, so the loop works on a fixed snapshot while the manager's list may
                    // change.
                    List<DeviceInfoWithAlarmMessage> handlerDeviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                    LogUtil.i("DeviceListFragment", "checkLowPowerDeviceState: quest list size " + handlerDeviceList.size());
                    List<DeviceInfoWithAlarmMessage> lowPowerDevices = new ArrayList<>();
                    int batch = 0;
                    for (int i = 0; curId == timerId && i < handlerDeviceList.size(); i++) {
                        DeviceInfoWithAlarmMessage deviceInfo = handlerDeviceList.get(i);
                        if (deviceInfo == null) {
                            continue;
                        }
                        // Model 0 with pver below 5 is also handled as a low-power device.
                        if (GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel())
                                || GlobalDefines.isWiFiLowPowerDevice(deviceInfo.getDeviceModel())
                                || (deviceInfo.getDeviceModel() == 0 && deviceInfo.getPver() < 5)) {
                            lowPowerDevices.add(deviceInfo);
                            LogUtils.dCheckStatusVerbose("DeviceListFragment", "event=low_power_route did=", deviceInfo.getnDevID(),
                                    " pver=", deviceInfo.getPver(),
                                    " deviceModel=", deviceInfo.getDeviceModel(),
                                    " currentPowerState=", deviceInfo.getListLowPowerDeviceState());
                        }
                        // Requests hold at most 3 devices. The last index always flushes what has
                        // been collected, even when fewer than 3.
                        if (lowPowerDevices.size() >= 3 || i == handlerDeviceList.size() - 1) {
                            LogUtils.dCheckStatusVerbose("DeviceListFragment",
                                    "event=low_power_query_start batch=", ++batch,
                                    " deviceCount=", lowPowerDevices.size(),
                                    " devices=", summarizeDeviceEndpoints(lowPowerDevices));
                            // The callback runs on an OkHttp thread, not the Timer thread, so
                            // results can arrive after the timer was stopped.
                            OkHttpUtil.checkLowPowerDeviceState(lowPowerDevices, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                            "event=low_power_end result=failure server=",
                                            call == null ? null : call.request().url().host()
                                                    + ":" + call.request().url().port()
                                                    + call.request().url().encodedPath(),
                                            " error=", e);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtils.dCheckStatusVerbose("DeviceListFragment",
                                            "event=low_power_http_response server=",
                                            call == null ? null : call.request().url().host()
                                                    + ":" + call.request().url().port()
                                                    + call.request().url().encodedPath(),
                                            " httpCode=", response == null ? -1 : response.code(),
                                            " successful=", response != null && response.isSuccessful());
                                    if (response.isSuccessful()) {
                                        String checkLowPowerDeviceStateResponse = response.body() != null ? response.body().string() : null;
                                        if (!TextUtils.isEmpty(checkLowPowerDeviceStateResponse)) {
                                            LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                                    "event=low_power_end result=success server=",
                                                    call == null ? null : call.request().url().host()
                                                            + ":" + call.request().url().port()
                                                            + call.request().url().encodedPath(),
                                                    " httpCode=", response.code(),
                                                    " body=", checkLowPowerDeviceStateResponse.length() > 512
                                                            ? checkLowPowerDeviceStateResponse.substring(0, 512) + "..."
                                                            : checkLowPowerDeviceStateResponse);
                                            try {
                                                JSONObject jsonObject = new JSONObject(checkLowPowerDeviceStateResponse);
                                                int code = jsonObject.optInt("code");
                                                int interval = jsonObject.optInt("interval");
                                                // Only code 2400 is applied; any other code is just
                                                // logged.
                                                if (code == 2400) {
                                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                                    for (int index = 0; jsonArray != null && index < jsonArray.length(); index++) {
                                                        JSONObject jsonObject1 = jsonArray.optJSONObject(index);
                                                        int did = jsonObject1.optInt("did");
                                                        int wm = jsonObject1.optInt("wm");
                                                        // A missing "wt" counts as 0 charging time.
                                                        int wt = jsonObject1.has("wt") ? jsonObject1.optInt("wt") : 0;
                                                        int ele = jsonObject1.optInt("ele");
                                                        // A fresh copy per entry, so changes to the
                                                        // manager's list during the loop do not affect this
                                                        // iteration.
                                                        List<DeviceInfoWithAlarmMessage> sdkDeviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                                                        for (DeviceInfoWithAlarmMessage sdkDeviceInfo : sdkDeviceList) {
                                                            if (sdkDeviceInfo != null && did == sdkDeviceInfo.getnDevID()) {
                                                                // Any wm other than 4 or 5 maps to 0, which replaces
                                                                // a state set earlier.
                                                                int state = 0;

                                                                if (wm == 4) {
                                                                    state = 502;//低功耗设备处于待唤醒状态
                                                                } else if (wm == 5) {
                                                                    state = 501;//低功耗设备处于在线状态
                                                                }
                                                                // 10405 is posted only when state, charging time or
                                                                // electricity actually changed, so unchanged polls
                                                                // cause no UI refresh.
                                                                boolean isNeedRefreshUI = false;
                                                                if (state != sdkDeviceInfo.getListLowPowerDeviceState()) {
                                                                    isNeedRefreshUI = true;
                                                                    sdkDeviceInfo.setListLowPowerDeviceState(state);
                                                                }
                                                                if (wt != sdkDeviceInfo.getLowPowerDeviceChargingTime()) {
                                                                    isNeedRefreshUI = true;
                                                                    sdkDeviceInfo.setLowPowerDeviceChargingTime(wt);
                                                                }
                                                                if (ele != sdkDeviceInfo.getLowPowerElectricity()) {
                                                                    isNeedRefreshUI = true;
                                                                    sdkDeviceInfo.setLowPowerElectricity(ele);
                                                                }
                                                                if (isNeedRefreshUI) {
                                                                    LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                                                            "event=low_power_state_apply did=", did,
                                                                            " wm=", wm,
                                                                            " mappedPowerState=", state,
                                                                            " chargingTime=", wt,
                                                                            " electricity=", ele);
                                                                    sendMsg(10405, 10000, 0, sdkDeviceInfo);
                                                                }
                                                                // Only the first device with this id is updated.
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // The period was fixed when the timer was scheduled,
                                                    // so a new server interval only takes effect on the
                                                    // next startTimer. optInt gives 0 when "interval" is
                                                    // absent.
                                                    if (interval != checkInterval) {
                                                        checkInterval = interval;
                                                        sendMsg(10417, 0, 0);
                                                    }
                                                } else {
                                                    LogUtil.e("DeviceListFragment", "checkLowPowerDeviceState onResponse: code " + code);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LogUtil.e("DeviceListFragment", "checkLowPowerDeviceState onResponse: exception " + e.toString());
                                            }
                                        } else {
                                            LogUtil.i("DeviceListFragment", "checkLowPowerDeviceState onResponse: body empty");
                                        }
                                    } else {
                                        LogUtil.i("DeviceListFragment", "checkLowPowerDeviceState onResponse: failed");
                                    }
                                }
                            });
                            // Reset so the next batch starts empty.
                            lowPowerDevices.clear();
                            try {
                                // The one-second pause per batch runs on the Timer thread, so 30
                                // low-power devices (10 batches) spend about 10 s here. With
                                // fixed-rate scheduling, runs that fall behind are started back to
                                // back.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, delay, checkInterval * 1000);
        }

        /**
         * Safe to call when no timer runs: only an active timer is cancelled and only then does
         * timerId change.
         */
        public void stopTimer() {
            if (checkTimer != null) {
                LogUtil.i("DeviceListFragment", "LowPowerDeviceStateCheckThread stopTimer: ");
                checkTimer.cancel();
                checkTimer = null;
                ++timerId;
            }
        }
    }

    /**
     * Submits each device of the list separately to the server; callbacks re-check
     * mBindDeviceListToServiceThreadID so a newer bind round silences older ones.
     */
    private static class BindDeviceListToServiceThread extends Thread {
        private int mThreadID;
        private WeakReference<DeviceListFragment> mWeakReference;
        private ArrayList<DeviceInfo> mDeviceList;
        private int mDeviceID;
        private String mDeviceUsername;
        private String mDevicePwd;
        private String mNickName;
        private int mGroupID;

        public BindDeviceListToServiceThread(ArrayList<DeviceInfo> deviceInfoArrayList, int threadID, DeviceListFragment deviceListFragment) {
            mDeviceList = deviceInfoArrayList;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment deviceListFragment = mWeakReference.get();
            // Nothing is sent when a newer bind round started before this thread ran.
            if (deviceListFragment != null && mThreadID == deviceListFragment.mBindDeviceListToServiceThreadID) {
                if (mDeviceList != null && mDeviceList.size() > 0) {
                    for (int i = 0; i < mDeviceList.size(); i++) {
                        DeviceInfo deviceInfo = mDeviceList.get(i);
                        // Only the response for the last list index carries true in
                        // KEY_UPDATE_DEVICE_LIST_UI.
                        boolean isLastOne = i == mDeviceList.size() - 1;
                        LogUtil.i("DeviceListFragment", "startBindDeviceListToServiceThread isLastOne = " + isLastOne);
                        // Shared devices are not submitted.
                        if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                            mDeviceID = deviceInfo.getnDevID();
                            mDeviceUsername = deviceInfo.getStrUsername();
                            mDevicePwd = deviceInfo.getStrPassword();
                            mNickName = deviceInfo.getStrName();
                            mGroupID = deviceInfo.getnGroupId();
                            int isGooglePlayAvailable = 0;
                            // The billing check is made only overseas; elsewhere the server
                            // receives 0.
                            if (GlobalConfiguration.sIsOversea) {
                                isGooglePlayAvailable = deviceListFragment.mHomePageActivity.isGooglePlayBillingAvailable() ? 1 : 0;
                            }
                            OkHttpUtil.commitUserDeviceList(deviceListFragment.mHomePageActivity, mDeviceID, mDeviceUsername, mDevicePwd, mNickName, mGroupID, isGooglePlayAvailable, new okhttp3.Callback() {

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.i("DeviceListFragment", "startBindDeviceListToServiceThread onFailure exception: " + e.toString());
                                    // A failure is posted only if the call was not cancelled and
                                    // this thread is still the current bind request.
                                    if (!call.isCanceled() && mThreadID == deviceListFragment.mBindDeviceListToServiceThreadID) {
                                        sendFailureMsg(-1);
                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String responseData = response.body() != null ? response.body().string() : null;
                                        // Success is posted only with a non-null body, an
                                        // uncancelled call and a current thread id. Otherwise an
                                        // uncancelled call reports failure.
                                        if (responseData != null && !call.isCanceled() && mThreadID == deviceListFragment.mBindDeviceListToServiceThreadID) {
                                            LogUtil.i("DeviceListFragment", "startBindDeviceListToServiceThread onResponse responseData: " + responseData);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("msgData", responseData);
                                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
                                            bundle.putBoolean("KEY_UPDATE_DEVICE_LIST_UI", isLastOne);
                                            deviceListFragment.sendMsgWithBundle(10403, 10000, 0, bundle);
                                        } else {
                                            if (!call.isCanceled()) {
                                                sendFailureMsg(-1);
                                            }
                                        }
                                    } else {
                                        if (!call.isCanceled()) {
                                            sendFailureMsg(-1);
                                        }
                                    }
                                }

                                // The failure message carries the error code and mDeviceID as read
                                // when the callback runs.
                                private void sendFailureMsg(int nErrorCode) {
                                    deviceListFragment.sendMsg(10403, 10001, nErrorCode, mDeviceID);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Not static, so the id check reads the enclosing fragment directly.
     */
    private class GetUserDeviceListThread extends Thread {
        private WeakReference<DeviceListFragment> mWeakReference;
        private int mThreadID;
        private boolean isShowDialog;

        public GetUserDeviceListThread(int threadID, DeviceListFragment deviceListFragment, boolean showDialog) {
            LogUtil.d("DeviceListFragment", "GetUserDeviceListThread() called with: threadID = [" + threadID + "], deviceListFragment = [" + deviceListFragment + "]");
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(deviceListFragment);
            isShowDialog = showDialog;
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment deviceListFragment = mWeakReference.get();
            if (deviceListFragment != null) {
                // Only the most recent request proceeds; older threads end without fetching.
                if (mThreadID == DeviceListFragment.this.mGetUserDeviceListThreadID) {
                    LogUtil.i("DeviceListFragment", "GetUserDeviceListThread 00");
                    // The access token is read when the thread runs, not when it was created.
                    DeviceListFragment.this.startGetUserDeviceList(GlobalDefines.sAccessToken, isShowDialog);
                }
            }
        }
    }
}
