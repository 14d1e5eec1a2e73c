/*
 * Extends the SDK DeviceInfo with a list of alarm messages and a flag for showing the classic-mode
 * alarm view. The constructor builds a new object by copying each DeviceInfo property through its
 * matching getter and setter pair, then attaches the alarm list. A device record can thus be shown
 * with its alarms without changing the fields of the original DeviceInfo object.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoWithAlarmMessage extends DeviceInfo implements Serializable {
    /**
     * Held by reference: the list passed in or set is the one stored, so later changes to it are
     * seen here.
     */
    private List<ObjectAlarmMessage> mAlarmMessageList;
    /**
     * Starts false for every new instance, because the constructor does not take it from
     * deviceInfo.
     */
    private boolean isShowClassicModeAlarmView = false;

    /**
     * The implicit super() runs first, then each setter copies one property. A DeviceInfo property
     * missing from this list keeps the default from DeviceInfo's no-argument constructor, so any
     * property added to DeviceInfo must also be copied here. Object values such as lists and the
     * face image are passed as the getters return them and are not cloned here. A null deviceInfo
     * throws NullPointerException at the first getter call.
     */
    public DeviceInfoWithAlarmMessage(DeviceInfo deviceInfo, List<ObjectAlarmMessage> mAlarmMessageList) {
        setnID(deviceInfo.getnID());
        setbIsMRMode(deviceInfo.isbIsMRMode());
        setStrName(deviceInfo.getStrName());
        setStrIP(deviceInfo.getStrIP());
        setnPort(deviceInfo.getnPort());
        setStrUsername(deviceInfo.getStrUsername());
        setStrPassword(deviceInfo.getStrPassword());
        setStrDomain(deviceInfo.getStrDomain());
        setnSaveType(deviceInfo.getnSaveType());
        setnDevID(deviceInfo.getnDevID());
        setFaceImage(deviceInfo.getFaceImage());
        setlLastMsgFreshTime(deviceInfo.getlLastMsgFreshTime());
        setlLastMsgGetTime(deviceInfo.getlLastMsgGetTime());
        setnNewMsgCount(deviceInfo.getnNewMsgCount());
        setnOnLineStat(deviceInfo.getnOnLineStat());
        setlOnLineStatChaneTime(deviceInfo.getlOnLineStatChaneTime());
        setIsAlarmOn(deviceInfo.getIsAlarmOn());
        setProductID(deviceInfo.getProductID());
        setisSynchronized(deviceInfo.getisSynchronized());
        setCanUpdateDevice(deviceInfo.isCanUpdateDevice());
        setnGroupId(deviceInfo.getnGroupId());
        setlAlarmStatusChangeTime(deviceInfo.getlAlarmStatusChangeTime());
        setDeviceModel(deviceInfo.getDeviceModel());
        setDeviceTypeSync(deviceInfo.getDeviceTypeSync());
        setLastPwdErrTime(deviceInfo.getLastPwdErrTime());
        setShareId(deviceInfo.getShareId());
        setFromUsername(deviceInfo.getFromUsername());
        setListLowPowerDeviceState(deviceInfo.getListLowPowerDeviceState());
        setLowPowerDeviceChargingTime(deviceInfo.getLowPowerDeviceChargingTime());
        setLowPowerElectricity(deviceInfo.getLowPowerElectricity());
        setLowPowerDeviceEq(deviceInfo.getLowPowerDeviceEq());
        setTlvType(deviceInfo.getTlvType());
        setPlatformType(deviceInfo.getPlatformType());
        setModel(deviceInfo.getModel());
        setpKey(deviceInfo.getpKey());
        setPermission(deviceInfo.getPermission());
        setDevAbility(deviceInfo.getDevAbility());
        setUpdateDevAbility(deviceInfo.isUpdateDevAbility());
        setLanPassMode(deviceInfo.isLanPassMode());
        setSubDispatch(deviceInfo.getSubDispatch());
        setHaveAlarmMessage(deviceInfo.isHaveAlarmMessage());
        setSubProductId(deviceInfo.getSubProductId());
        setAllSort(deviceInfo.getAllSort());
        setGroupSort(deviceInfo.getGroupSort());
        setConfigNetWayList(deviceInfo.getConfigNetWayList());
        setP2pIdx(deviceInfo.getP2pIdx());
        setMandatoryUpdate(deviceInfo.isMandatoryUpdate());
        setIgnoreOtaVersion(deviceInfo.getIgnoreOtaVersion());
        setCloudReplayEntrance(deviceInfo.getCloudReplayEntrance());
        setPanoBulb(deviceInfo.isPanoBulb());
        setMqsl(deviceInfo.getMqsl());
        setPver(deviceInfo.getPver());
        setFrom_user_id(deviceInfo.getFrom_user_id());
        setRK(deviceInfo.getRK());
        setFactoryId(deviceInfo.getFactoryId());
        setImSwitch(deviceInfo.getImSwitch());
        setDeviceMQStatus(deviceInfo.getDeviceMQStatus());
        setIp(deviceInfo.getIp());
        setTimezoneHHmm(deviceInfo.getTimezoneHHmm());
        setTimezoneDst(deviceInfo.getTimezoneDst());
        setTimezoneStatus(deviceInfo.getTimezoneStatus());
        setTimezoneUpdatedAt(deviceInfo.getTimezoneUpdatedAt());

        // Stored after all properties are copied; a null list is accepted and getAlarmMessageList
        // returns it as is.
        this.mAlarmMessageList = mAlarmMessageList;
    }

    public List<ObjectAlarmMessage> getAlarmMessageList() {
        return mAlarmMessageList;
    }

    public void setAlarmMessageList(List<ObjectAlarmMessage> mAlarmMessageList) {
        this.mAlarmMessageList = mAlarmMessageList;
    }

    public boolean isShowClassicModeAlarmView() {
        return isShowClassicModeAlarmView;
    }

    public void setShowClassicModeAlarmView(boolean showClassicModeAlarmView) {
        isShowClassicModeAlarmView = showClassicModeAlarmView;
    }

    /**
     * Prints the two added fields first, then appends the superclass text for the copied device
     * properties.
     */
    @Override
    public String toString() {
        return "DeviceInfoWithAlarmMessage{" +
                "mAlarmMessageList=" + mAlarmMessageList +
                ", isShowClassicModeAlarmView=" + isShowClassicModeAlarmView +
                "} " + super.toString();
    }
}
