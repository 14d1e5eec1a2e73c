/*
 * Keeps per-device state for a split-screen view: device info, login handle, 4G card info,
 * pan-tilt state, flags for prompts already shown, and a cached list of recent recording items.
 * Setting the login handle or the recording list calls syncLoginHandleInfoToRecentRecordItemInfo.
 * That method copies the handle's device and platform types and the device's vsPos into every list
 * item, then notifies the update listener. It only logs until both handle and list are non-null,
 * so the two setters can be called in either order. isRecentRecordCacheValid lets callers reuse
 * the list for up to five minutes.
 */
package com.ralnoto.v380pro.entities;

import android.os.Looper;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

/**
 * @Description: 分屏多设备信息类
 */
public class MultiDeviceInfo {
    private static final String TAG = "MultiDeviceInfo";
    private DeviceInfoWithAlarmMessage deviceInfo;
    /**
     * Setting this through setLoginHandle triggers the item sync. The four-argument constructor
     * assigns it directly without syncing.
     */
    private LoginHandle loginHandle;
    /** 设备4G卡信息 */
    private Device4GCardInfo device4GCardInfo;
    /** 设备云台状态<br/>-1:云台静止而且复位<br/>0:图像左移<br/>1:图像右移<br/>2:图像上移<br/>3:图像下移<br/> */
    private int cruiseState = -1;
    /** 0:非mjpeg<br/>1:mjpeg */
    private int isMjpeg = 0;
    /** 是否显示过本次流量提示窗口 */
    private boolean isAlreadyShowFlow;
    /** 是否是电池机（电池电量显示，根据包头来判断） */
    private boolean isAlreadyShowBattery;
    /** 是否查询到了最新录像数据*/
    private boolean isRecentRecordSearchOK;
    /** 最新录像数据更新时间*/
    private long recentRecordUpdateTime;
    /** 最新录像数据日期*/
    private String recentRecordDate;
    /** 最新录像数据实体*/
    private List<PreviewRecentRecordingsAdapter.ItemInfo> recentRecordItemInfoList;
    /** 最新录像数据更新监听回调*/
    private OnRecentRecordItemUpdateListener onRecentRecordItemUpdateListener;

    /**
     * Leaves the listener null, so later syncs still update the items but notify nobody.
     */
    public MultiDeviceInfo() {
    }

    /**
     * Sets only the four given fields. The recording list stays null, so no sync takes effect
     * until setRecentRecordItemInfoList is called.
     */
    public MultiDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo, LoginHandle loginHandle, Device4GCardInfo device4GCardInfo, OnRecentRecordItemUpdateListener onRecentRecordItemUpdateListener) {
        this.deviceInfo = deviceInfo;
        this.loginHandle = loginHandle;
        this.device4GCardInfo = device4GCardInfo;
        this.onRecentRecordItemUpdateListener = onRecentRecordItemUpdateListener;
    }

    public DeviceInfoWithAlarmMessage getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoWithAlarmMessage deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public LoginHandle getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        this.loginHandle = loginHandle;
        // The sync runs after assignment so the new handle's types reach the items already in the
        // list; a null handle skips the copy.
        syncLoginHandleInfoToRecentRecordItemInfo();
    }

    public boolean isAlreadyShowFlow() {
        return isAlreadyShowFlow;
    }

    public void setAlreadyShowFlow(boolean alreadyShowFlow) {
        isAlreadyShowFlow = alreadyShowFlow;
    }

    public Device4GCardInfo getDevice4GCardInfo() {
        return device4GCardInfo;
    }

    public void setDevice4GCardInfo(Device4GCardInfo device4GCardInfo) {
        this.device4GCardInfo = device4GCardInfo;
    }

    public int getCruiseState() {
        return cruiseState;
    }

    public void setCruiseState(int cruiseState) {
        this.cruiseState = cruiseState;
    }

    public int getIsMjpeg() {
        return isMjpeg;
    }

    public void setIsMjpeg(int isMjpeg) {
        this.isMjpeg = isMjpeg;
    }

    public boolean isAlreadyShowBattery() {
        return isAlreadyShowBattery;
    }

    public void setAlreadyShowBattery(boolean alreadyShowBattery) {
        isAlreadyShowBattery = alreadyShowBattery;
    }

    public boolean isRecentRecordSearchOK() {
        return isRecentRecordSearchOK;
    }

    public void setRecentRecordSearchOK(boolean recentRecordSearchOK) {
        isRecentRecordSearchOK = recentRecordSearchOK;
    }

    public long getRecentRecordUpdateTime() {
        return recentRecordUpdateTime;
    }

    public void setRecentRecordUpdateTime(long recentRecordUpdateTime) {
        this.recentRecordUpdateTime = recentRecordUpdateTime;
    }

    public String getRecentRecordDate() {
        return recentRecordDate;
    }

    public void setRecentRecordDate(String recentRecordDate) {
        this.recentRecordDate = recentRecordDate;
    }

    /**
     * The cache is valid only when all of these hold: a search succeeded; the update time is
     * positive; the elapsed time is in the range 0 up to but not including 300,000 ms; and, if a
     * date is given, it is non-empty and equals the stored date. A null date skips the date check.
     * For example, updated at 1,000,000 and checked at 1,250,000 gives 250,000 ms, which is valid;
     * checked at 1,300,000 gives 300,000, which is not. A currentTime earlier than the update time
     * gives a negative elapsed time and also fails.
     */
    public boolean isRecentRecordCacheValid(long currentTime, String currentDate) {
        long time = currentTime - recentRecordUpdateTime;
        return isRecentRecordSearchOK && recentRecordUpdateTime > 0 && time >= 0 && time < 5 * 60 * 1000
                && (currentDate == null || (!currentDate.isEmpty() && currentDate.equals(recentRecordDate)));
    }

    public List<PreviewRecentRecordingsAdapter.ItemInfo> getRecentRecordItemInfoList() {
        return recentRecordItemInfoList;
    }

    /**
     * The list is stored by reference, so the sync that follows changes the caller's items in
     * place.
     */
    public void setRecentRecordItemInfoList(List<PreviewRecentRecordingsAdapter.ItemInfo> recentRecordItemInfoList) {
        this.recentRecordItemInfoList = recentRecordItemInfoList;
        syncLoginHandleInfoToRecentRecordItemInfo();
    }

    private void syncLoginHandleInfoToRecentRecordItemInfo() {
        int devID = 0;
        if (deviceInfo != null) {
            devID = deviceInfo.getnDevID();
        }
        // Used only for the log line. The method runs on whichever thread calls the setter and
        // takes no lock.
        boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        // Collects which input is missing, for the debug log only.
        String debugTip = "";
        if (loginHandle == null) {
            debugTip += "loginHandle_null";
        }
        if (recentRecordItemInfoList == null) {
            debugTip += "recentRecordItemInfoList_null";
        }
        LogUtil.d(TAG, "syncLoginHandleInfoToRecentRecordItemInfo "
                + "ID:" + devID + " "
                + "isMainThread:" + isMainThread + " "
                + debugTip + " "
                + LogUtil.getCallStackTraceInfo());
        if (loginHandle != null && recentRecordItemInfoList != null) {
            int newDeviceType = loginHandle.getNewDeviceType();
            int phoneType = loginHandle.getPlatformType();
            // Falls back to 0 when the device info or its ability object is missing.
            int vsPos = 0;
            if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
                vsPos = deviceInfo.getDevAbility().getVsPos();
            }
            int size = recentRecordItemInfoList.size();
            for (int i = 0; i < size; i++) {
                PreviewRecentRecordingsAdapter.ItemInfo itemInfo = recentRecordItemInfoList.get(i);
                itemInfo.setNewDeviceType(newDeviceType);
                itemInfo.setPlatformType(phoneType);
                itemInfo.setVsPos(vsPos);
            }
            // The listener fires only after a real sync, never when the handle or the list is
            // null.
            if (onRecentRecordItemUpdateListener != null) {
                onRecentRecordItemUpdateListener.onUpdate(this);
            }
        }
    }

    @Override
    public String toString() {
        int devID = 0;
        if (deviceInfo != null) {
            devID = deviceInfo.getnDevID();
        }
        // Prints only the identity hash and the device id, which is 0 when there is no device
        // info, instead of every field.
        return "MultiDeviceinfo@" + Integer.toHexString(hashCode()) + "{" + devID + "}";
    }

    public interface OnRecentRecordItemUpdateListener {
        void onUpdate(MultiDeviceInfo multiDeviceInfo);
    }
}
