/*
 * Holds everything known about one device login: the result code, connection addresses and
 * credentials, server and session handles, the device's capabilities and status values, and two
 * lists for PTZ presets and sensor states. It is Parcelable so it can travel in a Bundle, as
 * Cloud_getRecordFileServer sends it under "login_handle". writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, so a field added or moved must change in both at
 * the same position, or every later value is read into the wrong field. A new handle starts with
 * nResult -257 and activeAlarmState -1, every other number 0, booleans false and both lists empty.
 */
package com.ralnoto.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.setting.PtzPresetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备登录句柄：登录结果、会话信息和登录后取得的设备状态。
 */
public class LoginHandle implements Parcelable {
    /**
     * Android looks this static field up by name to rebuild handles. createFromParcel defers to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LoginHandle> CREATOR = new Parcelable.Creator<LoginHandle>() {
        @Override
        public LoginHandle createFromParcel(Parcel in) {
            return new LoginHandle(in);
        }

        @Override
        public LoginHandle[] newArray(int size) {
            return new LoginHandle[size];
        }
    };

    /** 登录结果，256为成功 */
    private int nResult = -257;
    /** 设备返回的原始结果码 */
    private int realRet;
    /**
     * Besides the camera and panorama values, the only field Cloud_getRecordFileServer sets on the
     * handle it builds.
     */
    private int nDeviceID;
    /** 设备协议版本 */
    private int version;
    private int deviceType;
    private int newDeviceType;
    private int deviceModelType;
    private int platformType;
    private String model;
    private int pver;
    private int tlvType;
    private long permission;
    /** 服务器登录句柄 */
    private long lHandle;
    /**
     * Like lHandle, kept as a long and parcelled with writeLong, so all 64 bits survive the round
     * trip.
     */
    private long lTokenSession;
    /** 会话ID */
    private int sid;
    /** 会话密钥 */
    private byte[] sKey;
    private int channelHandle;
    private String channelToken;
    private int channelNum;
    /**
     * camType and the three pano fields are filled from the cloud record list reply keys cam_type,
     * pano_x, pano_y and pano_rad, each 0 when the key is missing.
     */
    private int camType;
    private int panoX;
    private int panoY;
    private int panoRad;
    /** 是否经转发服务器登录 */
    private boolean MRMode;
    private boolean bInLan;
    /** 局域网密码登录方式 */
    private boolean lanPassMode;
    /** 是否指定了转发服务器 */
    private boolean setMRServer;
    /**
     * Address and credential strings are parcelled with writeString, so null values come back as
     * null.
     */
    private String strIP;
    private String strLanIP;
    private int nPort;
    private String strDomain;
    private String strMRServer;
    private int nMRPort;
    private String strUsername;
    /**
     * Parcelled like the other strings but left out of toString.
     */
    private String strPassword;
    /** 服务器记录的设备公网IP */
    private String deviceIp;
    /** 实际登录所用地址 */
    private String loginIP;
    private int netType;
    private int networkFreq;
    private int mIsTopo;
    private boolean bAudio;
    private boolean bSpeak;
    private boolean bPTZ;
    private boolean bPTZX;
    private boolean bReversePRI;
    private int nPTZXCount;
    private int ptzType;
    private int zoom;
    private int touchAlarm;
    private int personalizedTimer;
    private int videoSplicing;
    private int privateMode;
    private int lightStatus;
    private int sensitivityStatus;
    private int nStarLightStatus;
    private int motionTrackStats;
    private int SDCardState;
    /** -1表示不支持 */
    private int activeAlarmState = -1;
    private boolean v3AlarmDevice;
    private int displayMode;
    private int fixType;
    private int linkageCalibrate;
    private int resolutionSp;
    private int voiceResult;
    /** 是否已取到设备状态 */
    private boolean getStatusSuccess;
    /** 预置位列表 */
    private List<PtzPresetInfo> ptzPresetInfoList = new ArrayList<>();
    /** 温湿度等传感器状态，下标0温度、1湿度，-1表示不支持 */
    private List<Integer> alarmV3SensorSupport = new ArrayList<>();

    /**
     * Leaves every field at its declared default, so nResult reads -257 until setnResult is
     * called.
     */
    public LoginHandle() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so position alone decides which value lands in which field.
     */
    protected LoginHandle(Parcel in) {
        nResult = in.readInt();
        realRet = in.readInt();
        nDeviceID = in.readInt();
        version = in.readInt();
        deviceType = in.readInt();
        newDeviceType = in.readInt();
        deviceModelType = in.readInt();
        platformType = in.readInt();
        model = in.readString();
        pver = in.readInt();
        tlvType = in.readInt();
        permission = in.readLong();
        lHandle = in.readLong();
        lTokenSession = in.readLong();
        sid = in.readInt();
        // createByteArray returns null when writeByteArray was given a null array, so a handle
        // without a session key stays without one.
        sKey = in.createByteArray();
        channelHandle = in.readInt();
        channelToken = in.readString();
        channelNum = in.readInt();
        camType = in.readInt();
        panoX = in.readInt();
        panoY = in.readInt();
        panoRad = in.readInt();
        // Each boolean comes back from the single byte written for it; any non-zero byte means
        // true.
        MRMode = in.readByte() != 0;
        bInLan = in.readByte() != 0;
        lanPassMode = in.readByte() != 0;
        setMRServer = in.readByte() != 0;
        strIP = in.readString();
        strLanIP = in.readString();
        nPort = in.readInt();
        strDomain = in.readString();
        strMRServer = in.readString();
        nMRPort = in.readInt();
        strUsername = in.readString();
        strPassword = in.readString();
        deviceIp = in.readString();
        loginIP = in.readString();
        netType = in.readInt();
        networkFreq = in.readInt();
        mIsTopo = in.readInt();
        bAudio = in.readByte() != 0;
        bSpeak = in.readByte() != 0;
        bPTZ = in.readByte() != 0;
        bPTZX = in.readByte() != 0;
        bReversePRI = in.readByte() != 0;
        nPTZXCount = in.readInt();
        ptzType = in.readInt();
        zoom = in.readInt();
        touchAlarm = in.readInt();
        personalizedTimer = in.readInt();
        videoSplicing = in.readInt();
        privateMode = in.readInt();
        lightStatus = in.readInt();
        sensitivityStatus = in.readInt();
        nStarLightStatus = in.readInt();
        motionTrackStats = in.readInt();
        SDCardState = in.readInt();
        activeAlarmState = in.readInt();
        v3AlarmDevice = in.readByte() != 0;
        displayMode = in.readInt();
        fixType = in.readInt();
        linkageCalibrate = in.readInt();
        resolutionSp = in.readInt();
        voiceResult = in.readInt();
        getStatusSuccess = in.readByte() != 0;
        // readList appends into ptzPresetInfoList, which the field initializer has already created
        // empty. The class loader lets Parcel rebuild the PtzPresetInfo items.
        in.readList(ptzPresetInfoList, PtzPresetInfo.class.getClassLoader());
        // Sensor states come back as Integer values in their original order, so indexes 0 and 1
        // keep their meaning.
        in.readList(alarmV3SensorSupport, Integer.class.getClassLoader());
    }

    /**
     * Package-private, so only code in com.ralnoto.sdk.media can record the device's raw code,
     * while nResult has a public setter.
     */
    void setRealRet(int realRet) {
        this.realRet = realRet;
    }

    /**
     * Returns -257 unless setnResult has been called; the field comment gives 256 as success.
     */
    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getRealRet() {
        return realRet;
    }

    public int getnDeviceID() {
        return nDeviceID;
    }

    public void setnDeviceID(int nDeviceID) {
        this.nDeviceID = nDeviceID;
    }

    /**
     * CloudServiceHelper sends this value as "version" in the token and activation requests, and
     * uses 0 when no handle is passed.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getNewDeviceType() {
        return newDeviceType;
    }

    public void setNewDeviceType(int newDeviceType) {
        this.newDeviceType = newDeviceType;
    }

    public int getDeviceModelType() {
        return deviceModelType;
    }

    public void setDeviceModelType(int deviceModelType) {
        this.deviceModelType = deviceModelType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getPver() {
        return pver;
    }

    public void setPver(int pver) {
        this.pver = pver;
    }

    public int getTlvType() {
        return tlvType;
    }

    public void setTlvType(int tlvType) {
        this.tlvType = tlvType;
    }

    public long getPermission() {
        return permission;
    }

    public void setPermission(long permission) {
        this.permission = permission;
    }

    public long getlHandle() {
        return lHandle;
    }

    public void setlHandle(long lHandle) {
        this.lHandle = lHandle;
    }

    public long getlTokenSession() {
        return lTokenSession;
    }

    public void setlTokenSession(long lTokenSession) {
        this.lTokenSession = lTokenSession;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this handle and in
     * any later parcel written from it.
     */
    public byte[] getsKey() {
        return sKey;
    }

    /**
     * Stores the caller's array without copying; later changes to that array affect this handle.
     */
    public void setsKey(byte[] sKey) {
        this.sKey = sKey;
    }

    public int getChannelHandle() {
        return channelHandle;
    }

    public void setChannelHandle(int channelHandle) {
        this.channelHandle = channelHandle;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getCamType() {
        return camType;
    }

    public void setCamType(int camType) {
        this.camType = camType;
    }

    public int getPanoX() {
        return panoX;
    }

    public void setPanoX(int panoX) {
        this.panoX = panoX;
    }

    public int getPanoY() {
        return panoY;
    }

    public void setPanoY(int panoY) {
        this.panoY = panoY;
    }

    public int getPanoRad() {
        return panoRad;
    }

    public void setPanoRad(int panoRad) {
        this.panoRad = panoRad;
    }

    public boolean isMRMode() {
        return MRMode;
    }

    public void setMRMode(boolean MRMode) {
        this.MRMode = MRMode;
    }

    public boolean isbInLan() {
        return bInLan;
    }

    public void setbInLan(boolean bInLan) {
        this.bInLan = bInLan;
    }

    public boolean isLanPassMode() {
        return lanPassMode;
    }

    public void setLanPassMode(boolean lanPassMode) {
        this.lanPassMode = lanPassMode;
    }

    public boolean isSetMRServer() {
        return setMRServer;
    }

    public void setSetMRServer(boolean setMRServer) {
        this.setMRServer = setMRServer;
    }

    public String getStrIP() {
        return strIP;
    }

    public void setStrIP(String strIP) {
        this.strIP = strIP;
    }

    public String getStrLanIP() {
        return strLanIP;
    }

    public void setStrLanIP(String strLanIP) {
        this.strLanIP = strLanIP;
    }

    public int getnPort() {
        return nPort;
    }

    public void setnPort(int nPort) {
        this.nPort = nPort;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public void setStrDomain(String strDomain) {
        this.strDomain = strDomain;
    }

    public String getStrMRServer() {
        return strMRServer;
    }

    public void setStrMRServer(String strMRServer) {
        this.strMRServer = strMRServer;
    }

    public int getnMRPort() {
        return nMRPort;
    }

    public void setnMRPort(int nMRPort) {
        this.nMRPort = nMRPort;
    }

    public String getStrUsername() {
        return strUsername;
    }

    public void setStrUsername(String strUsername) {
        this.strUsername = strUsername;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getLoginIP() {
        return loginIP;
    }

    public void setLoginIP(String loginIP) {
        this.loginIP = loginIP;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getNetworkFreq() {
        return networkFreq;
    }

    public void setNetworkFreq(int networkFreq) {
        this.networkFreq = networkFreq;
    }

    public int getmIsTopo() {
        return mIsTopo;
    }

    public void setmIsTopo(int mIsTopo) {
        this.mIsTopo = mIsTopo;
    }

    public boolean isbAudio() {
        return bAudio;
    }

    public void setbAudio(boolean bAudio) {
        this.bAudio = bAudio;
    }

    public boolean isbSpeak() {
        return bSpeak;
    }

    public void setbSpeak(boolean bSpeak) {
        this.bSpeak = bSpeak;
    }

    public boolean isbPTZ() {
        return bPTZ;
    }

    public void setbPTZ(boolean bPTZ) {
        this.bPTZ = bPTZ;
    }

    public boolean isbPTZX() {
        return bPTZX;
    }

    public void setbPTZX(boolean bPTZX) {
        this.bPTZX = bPTZX;
    }

    public boolean isbReversePRI() {
        return bReversePRI;
    }

    public void setbReversePRI(boolean bReversePRI) {
        this.bReversePRI = bReversePRI;
    }

    public int getnPTZXCount() {
        return nPTZXCount;
    }

    public void setnPTZXCount(int nPTZXCount) {
        this.nPTZXCount = nPTZXCount;
    }

    public int getPtzType() {
        return ptzType;
    }

    public void setPtzType(int ptzType) {
        this.ptzType = ptzType;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getTouchAlarm() {
        return touchAlarm;
    }

    public void setTouchAlarm(int touchAlarm) {
        this.touchAlarm = touchAlarm;
    }

    public int getPersonalizedTimer() {
        return personalizedTimer;
    }

    public void setPersonalizedTimer(int personalizedTimer) {
        this.personalizedTimer = personalizedTimer;
    }

    public int getVideoSplicing() {
        return videoSplicing;
    }

    public void setVideoSplicing(int videoSplicing) {
        this.videoSplicing = videoSplicing;
    }

    public int getPrivateMode() {
        return privateMode;
    }

    public void setPrivateMode(int privateMode) {
        this.privateMode = privateMode;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getSensitivityStatus() {
        return sensitivityStatus;
    }

    public void setSensitivityStatus(int sensitivityStatus) {
        this.sensitivityStatus = sensitivityStatus;
    }

    public int getnStarLightStatus() {
        return nStarLightStatus;
    }

    public void setnStarLightStatus(int nStarLightStatus) {
        this.nStarLightStatus = nStarLightStatus;
    }

    public int getMotionTrackStats() {
        return motionTrackStats;
    }

    public void setMotionTrackStats(int motionTrackStats) {
        this.motionTrackStats = motionTrackStats;
    }

    public int getSDCardState() {
        return SDCardState;
    }

    public void setSDCardState(int SDCardState) {
        this.SDCardState = SDCardState;
    }

    /**
     * The default -1 means not supported, per the field comment. It is parcelled as a plain int,
     * so -1 survives the round trip.
     */
    public int getActiveAlarmState() {
        return activeAlarmState;
    }

    public void setActiveAlarmState(int activeAlarmState) {
        this.activeAlarmState = activeAlarmState;
    }

    public boolean isV3AlarmDevice() {
        return v3AlarmDevice;
    }

    public void setV3AlarmDevice(boolean v3AlarmDevice) {
        this.v3AlarmDevice = v3AlarmDevice;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getFixType() {
        return fixType;
    }

    public void setFixType(int fixType) {
        this.fixType = fixType;
    }

    public int getLinkageCalibrate() {
        return linkageCalibrate;
    }

    public void setLinkageCalibrate(int linkageCalibrate) {
        this.linkageCalibrate = linkageCalibrate;
    }

    public int getResolutionSp() {
        return resolutionSp;
    }

    public void setResolutionSp(int resolutionSp) {
        this.resolutionSp = resolutionSp;
    }

    public int getVoiceResult() {
        return voiceResult;
    }

    public void setVoiceResult(int voiceResult) {
        this.voiceResult = voiceResult;
    }

    /**
     * Stays false on a new handle until setGetStatusSuccess(true) is called.
     */
    public boolean isGetStatusSuccess() {
        return getStatusSuccess;
    }

    public void setGetStatusSuccess(boolean getStatusSuccess) {
        this.getStatusSuccess = getStatusSuccess;
    }

    /**
     * Returns the live list; callers that add presets change this handle directly.
     */
    public List<PtzPresetInfo> getPtzPresetInfoList() {
        return ptzPresetInfoList;
    }

    /**
     * Replaces the list reference with the one given, used as is; writeToParcel later writes
     * whatever that list holds.
     */
    public void setPtzPresetInfoList(List<PtzPresetInfo> ptzPresetInfoList) {
        this.ptzPresetInfoList = ptzPresetInfoList;
    }

    /**
     * Returns the live list, so reads reflect later addAlarmV3SensorStateItem and
     * setAlarmV3SensorState calls.
     */
    public List<Integer> getAlarmV3SensorSupport() {
        return alarmV3SensorSupport;
    }

    /**
     * Appends at the end, so call order decides the index: the first call fills index 0
     * (temperature) and the second fills index 1 (humidity).
     */
    public void addAlarmV3SensorStateItem(int state) {
        alarmV3SensorSupport.add(state);
    }

    /**
     * 下标超出已添加的项时不做任何事。
     */
    public void setAlarmV3SensorState(int index, int state) {
        // Checks both ends: on an empty list every index is ignored, and with two items an index
        // of 2 or -1 does nothing instead of throwing.
        if (index >= 0 && index < alarmV3SensorSupport.size()) {
            alarmV3SensorSupport.set(index, state);
        }
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; inserting a field here without
        // the same insert there shifts every value after it.
        dest.writeInt(nResult);
        dest.writeInt(realRet);
        dest.writeInt(nDeviceID);
        dest.writeInt(version);
        dest.writeInt(deviceType);
        dest.writeInt(newDeviceType);
        dest.writeInt(deviceModelType);
        dest.writeInt(platformType);
        dest.writeString(model);
        dest.writeInt(pver);
        dest.writeInt(tlvType);
        dest.writeLong(permission);
        dest.writeLong(lHandle);
        dest.writeLong(lTokenSession);
        dest.writeInt(sid);
        // writeByteArray accepts a null sKey, and the reader turns it back into null.
        dest.writeByteArray(sKey);
        dest.writeInt(channelHandle);
        dest.writeString(channelToken);
        dest.writeInt(channelNum);
        dest.writeInt(camType);
        dest.writeInt(panoX);
        dest.writeInt(panoY);
        dest.writeInt(panoRad);
        // Each boolean becomes one byte, 1 for true and 0 for false, matching the != 0 test on
        // read.
        dest.writeByte((byte) (MRMode ? 1 : 0));
        dest.writeByte((byte) (bInLan ? 1 : 0));
        dest.writeByte((byte) (lanPassMode ? 1 : 0));
        dest.writeByte((byte) (setMRServer ? 1 : 0));
        dest.writeString(strIP);
        dest.writeString(strLanIP);
        dest.writeInt(nPort);
        dest.writeString(strDomain);
        dest.writeString(strMRServer);
        dest.writeInt(nMRPort);
        dest.writeString(strUsername);
        dest.writeString(strPassword);
        dest.writeString(deviceIp);
        dest.writeString(loginIP);
        dest.writeInt(netType);
        dest.writeInt(networkFreq);
        dest.writeInt(mIsTopo);
        dest.writeByte((byte) (bAudio ? 1 : 0));
        dest.writeByte((byte) (bSpeak ? 1 : 0));
        dest.writeByte((byte) (bPTZ ? 1 : 0));
        dest.writeByte((byte) (bPTZX ? 1 : 0));
        dest.writeByte((byte) (bReversePRI ? 1 : 0));
        dest.writeInt(nPTZXCount);
        dest.writeInt(ptzType);
        dest.writeInt(zoom);
        dest.writeInt(touchAlarm);
        dest.writeInt(personalizedTimer);
        dest.writeInt(videoSplicing);
        dest.writeInt(privateMode);
        dest.writeInt(lightStatus);
        dest.writeInt(sensitivityStatus);
        dest.writeInt(nStarLightStatus);
        dest.writeInt(motionTrackStats);
        dest.writeInt(SDCardState);
        dest.writeInt(activeAlarmState);
        dest.writeByte((byte) (v3AlarmDevice ? 1 : 0));
        dest.writeInt(displayMode);
        dest.writeInt(fixType);
        dest.writeInt(linkageCalibrate);
        dest.writeInt(resolutionSp);
        dest.writeInt(voiceResult);
        dest.writeByte((byte) (getStatusSuccess ? 1 : 0));
        // writeList records the size and then each element through Parcel.writeValue; the reader
        // rebuilds the elements in the same order.
        dest.writeList(ptzPresetInfoList);
        dest.writeList(alarmV3SensorSupport);
    }

    @Override
    public String toString() {
        // Prints only a subset of fields: username, password, session key and tokens are not
        // included. Quoted strings show a null value as 'null'.
        return "LoginHandle{" +
                "nResult=" + nResult +
                ", nDeviceID=" + nDeviceID +
                ", version=" + version +
                ", newDeviceType=" + newDeviceType +
                ", platformType=" + platformType +
                ", pver=" + pver +
                ", lHandle=" + lHandle +
                ", sid=" + sid +
                ", MRMode=" + MRMode +
                ", bInLan=" + bInLan +
                ", strIP='" + strIP + '\'' +
                ", strLanIP='" + strLanIP + '\'' +
                ", nPort=" + nPort +
                ", camType=" + camType +
                ", videoSplicing=" + videoSplicing +
                '}';
    }
}
