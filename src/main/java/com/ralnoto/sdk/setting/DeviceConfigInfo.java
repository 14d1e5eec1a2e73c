/*
 * Carries the outcome of a device configuration exchange: an int result code, a version number and
 * one slot for each configuration area, such as alarm, network, record or audio-code settings.
 * Nothing is computed here. Each slot starts null and is filled only through its setter, and each
 * getter returns whatever reference was last stored. DeviceAudioCodeSetting reads just the result
 * code from the instance that DeviceConfigSetting.setConfigInfoNewPlatform returns.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.objects.DeviceXParam;

import java.io.Serializable;

/**
 * Because the class is Serializable, writing an instance also writes every non-null slot, so each
 * slot type must be Serializable as well or writeObject throws NotSerializableException. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding, removing
 * or renaming a field makes older serialized copies unreadable.
 */
public class DeviceConfigInfo implements Serializable{

    /**
     * Defaults to -1, so a holder whose result was never filled in reads as -1 rather than 0.
     * DeviceAudioCodeSetting hands this value straight back to its own caller, and there 0 means
     * nothing was sent.
     */
    private int nResult = -1;
    /**
     * Plain int defaulting to 0, and nothing in this class ties it to any slot's content.
     */
    private int nVersion = 0;
    /**
     * Every object slot from here down is null until its setter is called, so callers must check a
     * getter's result before using it.
     */
    private AccountConfigInfo mAccountInfo = null;
    private DateTimeConfigInfo mDateTimeInfo = null;
    private NetworkConfigInfo mNetworkInfo = null;
    private RecordConfigInfo mRecordInfo = null;
    private VersionConfigInfo mVersionInfo = null;
    private IPConfigInfo mIPInfo = null;
    private DeviceXParam mDeviceXParam = null;
    private ThermalConfigInfo mThermalInfo = null;
    private PTZXCruiseConfigInfo mPTZXCruiseConfigInfo = null;
    private WhiteLightConfigInfo mWhiteLightInfo = null;
    /**
     * Declared without an initializer, like privateModeInfo, cpeInfo, activeAlarmInfo and the car,
     * pet and wake-up slots. Java still starts these at null, so they behave exactly like the
     * slots written with = null.
     */
    private AIHumanDetectConfigInfo mAIHumanDetectConfigInfo;
    private TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = null;
    private PrivateModeInfo privateModeInfo;
    private CPEInfo cpeInfo;
    private ActiveAlarmInfo activeAlarmInfo;
    private AlarmConfigInfo mAlarmInfo = null;
    private PlatformInfo platformInfo = null;
    private CarDetectConfigInfo mCarDetectConfigInfo;
    private PetDetectConfigInfo mPetDetectConfigInfo;
    private PirWakeUpConfigInfo mPirWakeUpConfigInfo;
    private AudioCodeInfo mAudioCodeInfo = null;
    private RepeaterStationInfo repeaterStationInfo = null;
    /**
     * Unlike the other areas, this one is kept as a raw String rather than a typed object, so its
     * content is not checked here. toString prints it in single quotes.
     */
    private String devLogConfig = null;
    private AlarmV3ConfigInfo alarmV3ConfigInfo = null;
    private MultiZoomCalibrateInfo multiZoomCalibrateInfo = null;
    private ContactsConfigInfo contactsConfigInfo = null;
    private PromptSoundsInfoNewPlatform promptSoundsInfoNewPlatform = null;

    /**
     * Accessors come in get/set pairs named after the field with its m prefix dropped, except for
     * the group further down that keeps the m or n prefix in the method name.
     */
    public AIHumanDetectConfigInfo getAIHumanDetectConfigInfo() {
        return mAIHumanDetectConfigInfo;
    }

    /**
     * Setters store the reference as given without copying, so later changes to the passed object
     * are visible through this holder, and passing null empties the slot.
     */
    public void setAIHumanDetectConfigInfo(AIHumanDetectConfigInfo mAIHumanDetectConfigInfo) {
        this.mAIHumanDetectConfigInfo = mAIHumanDetectConfigInfo;
    }

    public ActiveAlarmInfo getActiveAlarmInfo() {
        return activeAlarmInfo;
    }

    public void setActiveAlarmInfo(ActiveAlarmInfo activeAlarmInfo) {
        this.activeAlarmInfo = activeAlarmInfo;
    }

    public AlarmConfigInfo getAlarmInfo() {
        return mAlarmInfo;
    }

    public void setAlarmInfo(AlarmConfigInfo mAlarmInfo) {
        this.mAlarmInfo = mAlarmInfo;
    }

    public AlarmV3ConfigInfo getAlarmV3ConfigInfo() {
        return alarmV3ConfigInfo;
    }

    public void setAlarmV3ConfigInfo(AlarmV3ConfigInfo alarmV3ConfigInfo) {
        this.alarmV3ConfigInfo = alarmV3ConfigInfo;
    }

    public AudioCodeInfo getAudioCodeInfo() {
        return mAudioCodeInfo;
    }

    public void setAudioCodeInfo(AudioCodeInfo mAudioCodeInfo) {
        this.mAudioCodeInfo = mAudioCodeInfo;
    }

    public CarDetectConfigInfo getCarDetectConfigInfo() {
        return mCarDetectConfigInfo;
    }

    public void setCarDetectConfigInfo(CarDetectConfigInfo mCarDetectConfigInfo) {
        this.mCarDetectConfigInfo = mCarDetectConfigInfo;
    }

    public ContactsConfigInfo getContactsConfigInfo() {
        return contactsConfigInfo;
    }

    public void setContactsConfigInfo(ContactsConfigInfo contactsConfigInfo) {
        this.contactsConfigInfo = contactsConfigInfo;
    }

    public CPEInfo getCpeInfo() {
        return cpeInfo;
    }

    public void setCpeInfo(CPEInfo cpeInfo) {
        this.cpeInfo = cpeInfo;
    }

    /**
     * Returns the raw String as stored, or null when it was never set.
     */
    public String getDevLogConfig() {
        return devLogConfig;
    }

    public void setDevLogConfig(String devLogConfig) {
        this.devLogConfig = devLogConfig;
    }

    public DeviceXParam getDeviceXParam() {
        return mDeviceXParam;
    }

    public void setDeviceXParam(DeviceXParam mDeviceXParam) {
        this.mDeviceXParam = mDeviceXParam;
    }

    /**
     * Null unless a caller has stored a MultiZoomCalibrateInfo. DeviceCalibrateZoomSetting sends
     * its calibration requests without reading or filling this slot.
     */
    public MultiZoomCalibrateInfo getMultiZoomCalibrateInfo() {
        return multiZoomCalibrateInfo;
    }

    public void setMultiZoomCalibrateInfo(MultiZoomCalibrateInfo multiZoomCalibrateInfo) {
        this.multiZoomCalibrateInfo = multiZoomCalibrateInfo;
    }

    public PTZXCruiseConfigInfo getPTZXCruiseConfigInfo() {
        return mPTZXCruiseConfigInfo;
    }

    public void setPTZXCruiseConfigInfo(PTZXCruiseConfigInfo mPTZXCruiseConfigInfo) {
        this.mPTZXCruiseConfigInfo = mPTZXCruiseConfigInfo;
    }

    public PetDetectConfigInfo getPetDetectConfigInfo() {
        return mPetDetectConfigInfo;
    }

    public void setPetDetectConfigInfo(PetDetectConfigInfo mPetDetectConfigInfo) {
        this.mPetDetectConfigInfo = mPetDetectConfigInfo;
    }

    public PirWakeUpConfigInfo getPirWakeUpConfigInfo() {
        return mPirWakeUpConfigInfo;
    }

    public void setPirWakeUpConfigInfo(PirWakeUpConfigInfo mPirWakeUpConfigInfo) {
        this.mPirWakeUpConfigInfo = mPirWakeUpConfigInfo;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public void setPlatformInfo(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    public PrivateModeInfo getPrivateModeInfo() {
        return privateModeInfo;
    }

    public void setPrivateModeInfo(PrivateModeInfo privateModeInfo) {
        this.privateModeInfo = privateModeInfo;
    }

    public PromptSoundsInfoNewPlatform getPromptSoundsInfoNewPlatform() {
        return promptSoundsInfoNewPlatform;
    }

    public void setPromptSoundsInfoNewPlatform(PromptSoundsInfoNewPlatform promptSoundsInfoNewPlatform) {
        this.promptSoundsInfoNewPlatform = promptSoundsInfoNewPlatform;
    }

    public RepeaterStationInfo getRepeaterStationInfo() {
        return repeaterStationInfo;
    }

    public void setRepeaterStationInfo(RepeaterStationInfo repeaterStationInfo) {
        this.repeaterStationInfo = repeaterStationInfo;
    }

    public ThermalConfigInfo getThermalInfo() {
        return mThermalInfo;
    }

    public void setThermalInfo(ThermalConfigInfo mThermalInfo) {
        this.mThermalInfo = mThermalInfo;
    }

    public TimeBacktrackingConfigInfo getTimeBacktrackingConfigInfo() {
        return timeBacktrackingConfigInfo;
    }

    public void setTimeBacktrackingConfigInfo(TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        this.timeBacktrackingConfigInfo = timeBacktrackingConfigInfo;
    }

    public WhiteLightConfigInfo getWhiteLightInfo() {
        return mWhiteLightInfo;
    }

    public void setWhiteLightInfo(WhiteLightConfigInfo mWhiteLightInfo) {
        this.mWhiteLightInfo = mWhiteLightInfo;
    }

    /**
     * From here down the accessor names keep the field prefix (getmAccountInfo, setnResult).
     * JavaBeans-style introspection therefore sees properties named mAccountInfo and nResult, not
     * accountInfo or result.
     */
    public AccountConfigInfo getmAccountInfo() {
        return mAccountInfo;
    }

    public void setmAccountInfo(AccountConfigInfo mAccountInfo) {
        this.mAccountInfo = mAccountInfo;
    }

    public DateTimeConfigInfo getmDateTimeInfo() {
        return mDateTimeInfo;
    }

    public void setmDateTimeInfo(DateTimeConfigInfo mDateTimeInfo) {
        this.mDateTimeInfo = mDateTimeInfo;
    }

    public IPConfigInfo getmIPInfo() {
        return mIPInfo;
    }

    public void setmIPInfo(IPConfigInfo mIPInfo) {
        this.mIPInfo = mIPInfo;
    }

    public NetworkConfigInfo getmNetworkInfo() {
        return mNetworkInfo;
    }

    public void setmNetworkInfo(NetworkConfigInfo mNetworkInfo) {
        this.mNetworkInfo = mNetworkInfo;
    }

    public RecordConfigInfo getmRecordInfo() {
        return mRecordInfo;
    }

    public void setmRecordInfo(RecordConfigInfo mRecordInfo) {
        this.mRecordInfo = mRecordInfo;
    }

    public VersionConfigInfo getmVersionInfo() {
        return mVersionInfo;
    }

    public void setmVersionInfo(VersionConfigInfo mVersionInfo) {
        this.mVersionInfo = mVersionInfo;
    }

    /**
     * Returns the code last set, or -1 when setnResult was never called.
     */
    public int getnResult() {
        return nResult;
    }

    /**
     * No range check is made, so any int, including a negative code, is stored.
     */
    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    /**
     * Returns 0 until setnVersion is called.
     */
    public int getnVersion() {
        return nVersion;
    }

    public void setnVersion(int nVersion) {
        this.nVersion = nVersion;
    }

    /**
     * Builds a one-line dump of all fields in declaration order, with each nested object
     * contributing its own toString. A newly added field must be appended here by hand or it will
     * not appear in the output.
     */
    @Override
    public String toString() {
        // String concatenation goes through String.valueOf for each slot, so an unset slot prints
        // as the text null instead of throwing.
        return "DeviceConfigInfo{" +
                "nResult=" + nResult +
                ", nVersion=" + nVersion +
                ", mAccountInfo=" + mAccountInfo +
                ", mDateTimeInfo=" + mDateTimeInfo +
                ", mNetworkInfo=" + mNetworkInfo +
                ", mRecordInfo=" + mRecordInfo +
                ", mVersionInfo=" + mVersionInfo +
                ", mIPInfo=" + mIPInfo +
                ", mDeviceXParam=" + mDeviceXParam +
                ", mThermalInfo=" + mThermalInfo +
                ", mPTZXCruiseConfigInfo=" + mPTZXCruiseConfigInfo +
                ", mWhiteLightInfo=" + mWhiteLightInfo +
                ", mAIHumanDetectConfigInfo=" + mAIHumanDetectConfigInfo +
                ", timeBacktrackingConfigInfo=" + timeBacktrackingConfigInfo +
                ", privateModeInfo=" + privateModeInfo +
                ", cpeInfo=" + cpeInfo +
                ", activeAlarmInfo=" + activeAlarmInfo +
                ", mAlarmInfo=" + mAlarmInfo +
                ", platformInfo=" + platformInfo +
                ", mCarDetectConfigInfo=" + mCarDetectConfigInfo +
                ", mPetDetectConfigInfo=" + mPetDetectConfigInfo +
                ", mPirWakeUpConfigInfo=" + mPirWakeUpConfigInfo +
                ", mAudioCodeInfo=" + mAudioCodeInfo +
                ", repeaterStationInfo=" + repeaterStationInfo +
                ", devLogConfig='" + devLogConfig + '\'' +
                ", alarmV3ConfigInfo=" + alarmV3ConfigInfo +
                ", multiZoomCalibrateInfo=" + multiZoomCalibrateInfo +
                ", contactsConfigInfo=" + contactsConfigInfo +
                ", promptSoundsInfoNewPlatform=" + promptSoundsInfoNewPlatform +
                '}';
    }
}
