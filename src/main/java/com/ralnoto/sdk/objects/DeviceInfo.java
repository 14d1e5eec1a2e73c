/*
 * Mutable device record that can also cross Android component boundaries as a Parcelable. Values
 * go in through the constructors or setters and come out through getters. Records cross Intent or
 * process boundaries through writeToParcel and the protected Parcel constructor, which CREATOR
 * calls. Those two methods must handle the fields in exactly the same order and with matching
 * types. The copy constructor must also list every field, so a new field has to be added in all
 * three places. copyDeviceInfoWithoutImage builds on the copy constructor to drop the cover
 * bitmap.
 */
package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息：设备列表、数据库和登录共用的设备记录。
 */
public class DeviceInfo implements Parcelable {
    /**
     * Android finds this public static field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array whose slots are
     * null.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /** 数据库记录ID，未入库为-1 */
    protected int nID = -1;
    /** 设备ID */
    protected int nDevID;
    /** 设备昵称 */
    protected String strName;
    /**
     * strIP is a separate field from ip further down; each has its own accessors and its own place
     * in the Parcel.
     */
    protected String strIP;
    protected int nPort;
    protected String strUsername;
    protected String strPassword;
    protected String strMac;
    /** 设备域名 */
    protected String strDomain;
    /** 保存方式，见Defines.SERVER_SAVE_TYPE_* */
    protected int nSaveType;
    /** 转发服务器 */
    protected String strMRServer;
    protected int nMRPort;
    /**
     * No field constructor sets this; it starts false until setbIsMRMode, the copy constructor or
     * the Parcel constructor gives it a value.
     */
    protected boolean bIsMRMode;
    /** 设备封面 */
    protected Bitmap faceImage;
    protected long lLastMsgFreshTime;
    protected long lLastMsgGetTime;
    protected int nNewMsgCount;
    /** 在线状态 */
    protected int nOnLineStat;
    protected long lOnLineStatChaneTime;
    /** 布防状态 */
    protected int isAlarmOn;
    protected int productID;
    /** 是否已同步到服务器 */
    protected int isSynchronized;
    protected boolean canUpdateDevice;
    /**
     * Set only by the group constructor, by setnGroupId, or by copying or unparceling; otherwise
     * 0.
     */
    protected int nGroupId;
    protected long lAlarmStatusChangeTime;
    /** 设备类型 */
    protected int deviceModel;
    protected int deviceTypeSync;
    protected long lastPwdErrTime;
    protected int shareId;
    /** 分享者 */
    protected String fromUsername;
    /** 低功耗设备在列表中的状态 */
    protected int listLowPowerDeviceState;
    /** 低功耗设备在预览中的状态 */
    protected int liveLowPowerDeviceState;
    protected int lowPowerDeviceChargingTime;
    protected int lowPowerElectricity;
    protected String lowPowerDeviceEq;
    protected int tlvType;
    /** 平台类型，见Defines.DEVICE_PLATFORM_TYPE_* */
    protected int platformType;
    protected String model;
    /** 设备公钥 */
    protected String pKey;
    /** 分享权限位 */
    protected long permission;
    /** 设备能力集缓存 */
    protected IoTDevAbility devAbility;
    protected boolean updateDevAbility;
    /** 局域网密码登录方式 */
    protected boolean lanPassMode;
    protected String subDispatch;
    protected boolean haveAlarmMessage;
    protected int subProductId;
    protected int allSort;
    protected int groupSort;
    /** 支持的配网方式位 */
    protected int configNetWayList;
    protected int p2pIdx;
    protected boolean mandatoryUpdate;
    protected int ignoreOtaVersion;
    protected int cloudReplayEntrance;
    protected boolean panoBulb;
    protected String mqsl;
    /** 协议版本，5及以上使用MQ信令 */
    protected int pver;
    protected int from_user_id;
    protected String RK;
    protected String factoryId;
    protected int imSwitch;
    protected int deviceMQStatus;
    /**
     * Independent of strIP; the two are copied and parceled as separate values.
     */
    protected String ip;
    protected int timezoneHHmm;
    protected int timezoneDst;
    protected int timezoneStatus;
    protected long timezoneUpdatedAt;
    /** 是否接收报警推送 */
    protected boolean recvMsg = true;

    /**
     * Leaves nID at -1 and recvMsg at true; every other field starts at its Java default.
     */
    public DeviceInfo() {
    }

    /**
     * Base constructor that the other field constructors chain to. It sets only these nine fields,
     * so strMac, nGroupId and the rest stay at their defaults, and recvMsg stays true.
     */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername, String strPassword, String strDomain, int nSaveType) {
        this.nID = nID;
        this.nDevID = nDevID;
        this.strName = strName;
        this.strIP = strIP;
        this.nPort = nPort;
        this.strUsername = strUsername;
        this.strPassword = strPassword;
        this.strDomain = strDomain;
        this.nSaveType = nSaveType;
    }

    /**
     * Sets the nine base fields through the base constructor, then adds the MAC.
     */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername, String strPassword, String strMac, String strDomain, int nSaveType) {
        this(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strDomain, nSaveType);
        this.strMac = strMac;
    }

    /**
     * nGroupId is the second argument here, between nID and nDevID, so callers must not pass
     * arguments in the order of the other constructors. It chains through the MAC constructor, so
     * the group, the MAC and the nine base fields are all set.
     */
    public DeviceInfo(int nID, int nGroupId, int nDevID, String strName, String strIP, int nPort, String strUsername, String strPassword, String strMac, String strDomain, int nSaveType) {
        this(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strMac, strDomain, nSaveType);
        this.nGroupId = nGroupId;
    }

    /**
     * 演示设备：带转发服务器和封面。
     */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername, String strPassword, String strDomain, int nSaveType, String strMRServer, int nMRPort, Bitmap faceImage) {
        // Chains to the nine-field constructor, not the MAC one, so strMac stays null for demo
        // devices.
        this(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strDomain, nSaveType);
        this.strMRServer = strMRServer;
        this.nMRPort = nMRPort;
        this.faceImage = faceImage;
    }

    /**
     * 复制other的全部字段（对象字段按引用共享）。
     */
    public DeviceInfo(DeviceInfo other) {
        // Assigns each field one by one. A field left out of this list would keep its initializer
        // value in the copy, -1 for nID or true for recvMsg, instead of the source's value.
        this.nID = other.nID;
        this.nDevID = other.nDevID;
        this.strName = other.strName;
        this.strIP = other.strIP;
        this.nPort = other.nPort;
        this.strUsername = other.strUsername;
        this.strPassword = other.strPassword;
        this.strMac = other.strMac;
        this.strDomain = other.strDomain;
        this.nSaveType = other.nSaveType;
        this.strMRServer = other.strMRServer;
        this.nMRPort = other.nMRPort;
        this.bIsMRMode = other.bIsMRMode;
        // The copy points at the same Bitmap object; copyDeviceInfoWithoutImage clears only the
        // copy's reference, and the source keeps its bitmap.
        this.faceImage = other.faceImage;
        this.lLastMsgFreshTime = other.lLastMsgFreshTime;
        this.lLastMsgGetTime = other.lLastMsgGetTime;
        this.nNewMsgCount = other.nNewMsgCount;
        this.nOnLineStat = other.nOnLineStat;
        this.lOnLineStatChaneTime = other.lOnLineStatChaneTime;
        this.isAlarmOn = other.isAlarmOn;
        this.productID = other.productID;
        this.isSynchronized = other.isSynchronized;
        this.canUpdateDevice = other.canUpdateDevice;
        this.nGroupId = other.nGroupId;
        this.lAlarmStatusChangeTime = other.lAlarmStatusChangeTime;
        this.deviceModel = other.deviceModel;
        this.deviceTypeSync = other.deviceTypeSync;
        this.lastPwdErrTime = other.lastPwdErrTime;
        this.shareId = other.shareId;
        this.fromUsername = other.fromUsername;
        this.listLowPowerDeviceState = other.listLowPowerDeviceState;
        this.liveLowPowerDeviceState = other.liveLowPowerDeviceState;
        this.lowPowerDeviceChargingTime = other.lowPowerDeviceChargingTime;
        this.lowPowerElectricity = other.lowPowerElectricity;
        this.lowPowerDeviceEq = other.lowPowerDeviceEq;
        this.tlvType = other.tlvType;
        this.platformType = other.platformType;
        this.model = other.model;
        this.pKey = other.pKey;
        this.permission = other.permission;
        // The IoTDevAbility object is shared, so changes made through one record's reference show
        // up in the other.
        this.devAbility = other.devAbility;
        this.updateDevAbility = other.updateDevAbility;
        this.lanPassMode = other.lanPassMode;
        this.subDispatch = other.subDispatch;
        this.haveAlarmMessage = other.haveAlarmMessage;
        this.subProductId = other.subProductId;
        this.allSort = other.allSort;
        this.groupSort = other.groupSort;
        this.configNetWayList = other.configNetWayList;
        this.p2pIdx = other.p2pIdx;
        this.mandatoryUpdate = other.mandatoryUpdate;
        this.ignoreOtaVersion = other.ignoreOtaVersion;
        this.cloudReplayEntrance = other.cloudReplayEntrance;
        this.panoBulb = other.panoBulb;
        this.mqsl = other.mqsl;
        this.pver = other.pver;
        this.from_user_id = other.from_user_id;
        this.RK = other.RK;
        this.factoryId = other.factoryId;
        this.imSwitch = other.imSwitch;
        this.deviceMQStatus = other.deviceMQStatus;
        this.ip = other.ip;
        this.timezoneHHmm = other.timezoneHHmm;
        this.timezoneDst = other.timezoneDst;
        this.timezoneStatus = other.timezoneStatus;
        this.timezoneUpdatedAt = other.timezoneUpdatedAt;
        // Copied explicitly; without this line the copy would fall back to the initializer value
        // true.
        this.recvMsg = other.recvMsg;
    }

    /**
     * A Parcel carries no field names, so each read must match the write at the same position. A
     * skipped or reordered read shifts every later value. Field initializers run first, but this
     * constructor overwrites each of them, including nID and recvMsg.
     */
    protected DeviceInfo(Parcel in) {
        nID = in.readInt();
        nDevID = in.readInt();
        strName = in.readString();
        strIP = in.readString();
        nPort = in.readInt();
        strUsername = in.readString();
        strPassword = in.readString();
        strMac = in.readString();
        strDomain = in.readString();
        nSaveType = in.readInt();
        strMRServer = in.readString();
        nMRPort = in.readInt();
        // Booleans travel as one byte: any nonzero byte reads as true, matching the 1 or 0 that
        // writeToParcel writes.
        bIsMRMode = in.readByte() != 0;
        // Needs Bitmap's class loader to rebuild the nested Parcelable; a cover written as null
        // comes back as null.
        faceImage = in.readParcelable(Bitmap.class.getClassLoader());
        lLastMsgFreshTime = in.readLong();
        lLastMsgGetTime = in.readLong();
        nNewMsgCount = in.readInt();
        nOnLineStat = in.readInt();
        lOnLineStatChaneTime = in.readLong();
        isAlarmOn = in.readInt();
        productID = in.readInt();
        isSynchronized = in.readInt();
        canUpdateDevice = in.readByte() != 0;
        nGroupId = in.readInt();
        lAlarmStatusChangeTime = in.readLong();
        deviceModel = in.readInt();
        deviceTypeSync = in.readInt();
        lastPwdErrTime = in.readLong();
        shareId = in.readInt();
        fromUsername = in.readString();
        listLowPowerDeviceState = in.readInt();
        liveLowPowerDeviceState = in.readInt();
        lowPowerDeviceChargingTime = in.readInt();
        lowPowerElectricity = in.readInt();
        lowPowerDeviceEq = in.readString();
        tlvType = in.readInt();
        platformType = in.readInt();
        model = in.readString();
        pKey = in.readString();
        permission = in.readLong();
        // Rebuilt with IoTDevAbility's class loader; a null ability written by writeToParcel reads
        // back as null.
        devAbility = in.readParcelable(IoTDevAbility.class.getClassLoader());
        updateDevAbility = in.readByte() != 0;
        lanPassMode = in.readByte() != 0;
        subDispatch = in.readString();
        haveAlarmMessage = in.readByte() != 0;
        subProductId = in.readInt();
        allSort = in.readInt();
        groupSort = in.readInt();
        configNetWayList = in.readInt();
        p2pIdx = in.readInt();
        mandatoryUpdate = in.readByte() != 0;
        ignoreOtaVersion = in.readInt();
        cloudReplayEntrance = in.readInt();
        panoBulb = in.readByte() != 0;
        mqsl = in.readString();
        pver = in.readInt();
        from_user_id = in.readInt();
        RK = in.readString();
        factoryId = in.readString();
        imSwitch = in.readInt();
        deviceMQStatus = in.readInt();
        ip = in.readString();
        timezoneHHmm = in.readInt();
        timezoneDst = in.readInt();
        timezoneStatus = in.readInt();
        timezoneUpdatedAt = in.readLong();
        // Last value read, matching the last value written; a new field belongs after this line
        // and after the matching write.
        recvMsg = in.readByte() != 0;
    }

    /**
     * 复制一份不带封面图片的设备信息，用于放入Intent等场合。
     */
    public DeviceInfo copyDeviceInfoWithoutImage() {
        // Because this goes through the copy constructor, every field that constructor copies is
        // in the result; only faceImage is then cleared. The source keeps its bitmap, and a Parcel
        // made from the copy carries a null cover instead of pixel data.
        DeviceInfo copy = new DeviceInfo(this);
        copy.faceImage = null;
        return copy;
    }

    /**
     * Same field as getisSynchronized; the two methods differ only in the spelling of the name.
     */
    public int getIsSynchronized() {
        return isSynchronized;
    }

    /**
     * 数据库记录的设备类型；登录后与LoginHandle.getNewDeviceType()比较。
     */
    public int getRealDeviceModel() {
        // Returns the same field as getDeviceModel.
        return deviceModel;
    }

    public int getnID() {
        return nID;
    }

    public void setnID(int nID) {
        this.nID = nID;
    }

    public int getnDevID() {
        return nDevID;
    }

    public void setnDevID(int nDevID) {
        this.nDevID = nDevID;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrIP() {
        return strIP;
    }

    public void setStrIP(String strIP) {
        this.strIP = strIP;
    }

    public int getnPort() {
        return nPort;
    }

    public void setnPort(int nPort) {
        this.nPort = nPort;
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

    public String getStrMac() {
        return strMac;
    }

    public void setStrMac(String strMac) {
        this.strMac = strMac;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public void setStrDomain(String strDomain) {
        this.strDomain = strDomain;
    }

    public int getnSaveType() {
        return nSaveType;
    }

    public void setnSaveType(int nSaveType) {
        this.nSaveType = nSaveType;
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

    public boolean isbIsMRMode() {
        return bIsMRMode;
    }

    public void setbIsMRMode(boolean bIsMRMode) {
        this.bIsMRMode = bIsMRMode;
    }

    public Bitmap getFaceImage() {
        return faceImage;
    }

    /**
     * A bitmap stored here is written into the Parcel by writeToParcel; copyDeviceInfoWithoutImage
     * gives a record without it.
     */
    public void setFaceImage(Bitmap faceImage) {
        this.faceImage = faceImage;
    }

    public long getlLastMsgFreshTime() {
        return lLastMsgFreshTime;
    }

    public void setlLastMsgFreshTime(long lLastMsgFreshTime) {
        this.lLastMsgFreshTime = lLastMsgFreshTime;
    }

    public long getlLastMsgGetTime() {
        return lLastMsgGetTime;
    }

    public void setlLastMsgGetTime(long lLastMsgGetTime) {
        this.lLastMsgGetTime = lLastMsgGetTime;
    }

    public int getnNewMsgCount() {
        return nNewMsgCount;
    }

    public void setnNewMsgCount(int nNewMsgCount) {
        this.nNewMsgCount = nNewMsgCount;
    }

    public int getnOnLineStat() {
        return nOnLineStat;
    }

    public void setnOnLineStat(int nOnLineStat) {
        this.nOnLineStat = nOnLineStat;
    }

    public long getlOnLineStatChaneTime() {
        return lOnLineStatChaneTime;
    }

    public void setlOnLineStatChaneTime(long lOnLineStatChaneTime) {
        this.lOnLineStatChaneTime = lOnLineStatChaneTime;
    }

    public int getIsAlarmOn() {
        return isAlarmOn;
    }

    public void setIsAlarmOn(int isAlarmOn) {
        this.isAlarmOn = isAlarmOn;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    /**
     * Other spelling of getIsSynchronized, reading the same int.
     */
    public int getisSynchronized() {
        return isSynchronized;
    }

    /**
     * Only setter for isSynchronized, whichever getter spelling is used to read it.
     */
    public void setisSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public boolean isCanUpdateDevice() {
        return canUpdateDevice;
    }

    public void setCanUpdateDevice(boolean canUpdateDevice) {
        this.canUpdateDevice = canUpdateDevice;
    }

    public int getnGroupId() {
        return nGroupId;
    }

    public void setnGroupId(int nGroupId) {
        this.nGroupId = nGroupId;
    }

    public long getlAlarmStatusChangeTime() {
        return lAlarmStatusChangeTime;
    }

    public void setlAlarmStatusChangeTime(long lAlarmStatusChangeTime) {
        this.lAlarmStatusChangeTime = lAlarmStatusChangeTime;
    }

    /**
     * Same value as getRealDeviceModel.
     */
    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getDeviceTypeSync() {
        return deviceTypeSync;
    }

    public void setDeviceTypeSync(int deviceTypeSync) {
        this.deviceTypeSync = deviceTypeSync;
    }

    public long getLastPwdErrTime() {
        return lastPwdErrTime;
    }

    public void setLastPwdErrTime(long lastPwdErrTime) {
        this.lastPwdErrTime = lastPwdErrTime;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public int getListLowPowerDeviceState() {
        return listLowPowerDeviceState;
    }

    public void setListLowPowerDeviceState(int listLowPowerDeviceState) {
        this.listLowPowerDeviceState = listLowPowerDeviceState;
    }

    public int getLiveLowPowerDeviceState() {
        return liveLowPowerDeviceState;
    }

    public void setLiveLowPowerDeviceState(int liveLowPowerDeviceState) {
        this.liveLowPowerDeviceState = liveLowPowerDeviceState;
    }

    public int getLowPowerDeviceChargingTime() {
        return lowPowerDeviceChargingTime;
    }

    public void setLowPowerDeviceChargingTime(int lowPowerDeviceChargingTime) {
        this.lowPowerDeviceChargingTime = lowPowerDeviceChargingTime;
    }

    public int getLowPowerElectricity() {
        return lowPowerElectricity;
    }

    public void setLowPowerElectricity(int lowPowerElectricity) {
        this.lowPowerElectricity = lowPowerElectricity;
    }

    public String getLowPowerDeviceEq() {
        return lowPowerDeviceEq;
    }

    public void setLowPowerDeviceEq(String lowPowerDeviceEq) {
        this.lowPowerDeviceEq = lowPowerDeviceEq;
    }

    public int getTlvType() {
        return tlvType;
    }

    public void setTlvType(int tlvType) {
        this.tlvType = tlvType;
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

    public String getpKey() {
        return pKey;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    /**
     * Kept as a long and parceled with writeLong and readLong, so all 64 permission bits survive a
     * round trip.
     */
    public long getPermission() {
        return permission;
    }

    public void setPermission(long permission) {
        this.permission = permission;
    }

    /**
     * Returns the shared object; the copy constructor hands the same reference to copies.
     */
    public IoTDevAbility getDevAbility() {
        return devAbility;
    }

    public void setDevAbility(IoTDevAbility devAbility) {
        this.devAbility = devAbility;
    }

    public boolean isUpdateDevAbility() {
        return updateDevAbility;
    }

    public void setUpdateDevAbility(boolean updateDevAbility) {
        this.updateDevAbility = updateDevAbility;
    }

    public boolean isLanPassMode() {
        return lanPassMode;
    }

    public void setLanPassMode(boolean lanPassMode) {
        this.lanPassMode = lanPassMode;
    }

    public String getSubDispatch() {
        return subDispatch;
    }

    public void setSubDispatch(String subDispatch) {
        this.subDispatch = subDispatch;
    }

    public boolean isHaveAlarmMessage() {
        return haveAlarmMessage;
    }

    public void setHaveAlarmMessage(boolean haveAlarmMessage) {
        this.haveAlarmMessage = haveAlarmMessage;
    }

    public int getSubProductId() {
        return subProductId;
    }

    public void setSubProductId(int subProductId) {
        this.subProductId = subProductId;
    }

    public int getAllSort() {
        return allSort;
    }

    public void setAllSort(int allSort) {
        this.allSort = allSort;
    }

    public int getGroupSort() {
        return groupSort;
    }

    public void setGroupSort(int groupSort) {
        this.groupSort = groupSort;
    }

    public int getConfigNetWayList() {
        return configNetWayList;
    }

    public void setConfigNetWayList(int configNetWayList) {
        this.configNetWayList = configNetWayList;
    }

    public int getP2pIdx() {
        return p2pIdx;
    }

    public void setP2pIdx(int p2pIdx) {
        this.p2pIdx = p2pIdx;
    }

    public boolean isMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }

    public int getIgnoreOtaVersion() {
        return ignoreOtaVersion;
    }

    public void setIgnoreOtaVersion(int ignoreOtaVersion) {
        this.ignoreOtaVersion = ignoreOtaVersion;
    }

    public int getCloudReplayEntrance() {
        return cloudReplayEntrance;
    }

    public void setCloudReplayEntrance(int cloudReplayEntrance) {
        this.cloudReplayEntrance = cloudReplayEntrance;
    }

    public boolean isPanoBulb() {
        return panoBulb;
    }

    public void setPanoBulb(boolean panoBulb) {
        this.panoBulb = panoBulb;
    }

    public String getMqsl() {
        return mqsl;
    }

    public void setMqsl(String mqsl) {
        this.mqsl = mqsl;
    }

    public int getPver() {
        return pver;
    }

    public void setPver(int pver) {
        this.pver = pver;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getRK() {
        return RK;
    }

    public void setRK(String RK) {
        this.RK = RK;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public int getImSwitch() {
        return imSwitch;
    }

    public void setImSwitch(int imSwitch) {
        this.imSwitch = imSwitch;
    }

    public int getDeviceMQStatus() {
        return deviceMQStatus;
    }

    public void setDeviceMQStatus(int deviceMQStatus) {
        this.deviceMQStatus = deviceMQStatus;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getTimezoneHHmm() {
        return timezoneHHmm;
    }

    public void setTimezoneHHmm(int timezoneHHmm) {
        this.timezoneHHmm = timezoneHHmm;
    }

    public int getTimezoneDst() {
        return timezoneDst;
    }

    public void setTimezoneDst(int timezoneDst) {
        this.timezoneDst = timezoneDst;
    }

    public int getTimezoneStatus() {
        return timezoneStatus;
    }

    public void setTimezoneStatus(int timezoneStatus) {
        this.timezoneStatus = timezoneStatus;
    }

    public long getTimezoneUpdatedAt() {
        return timezoneUpdatedAt;
    }

    public void setTimezoneUpdatedAt(long timezoneUpdatedAt) {
        this.timezoneUpdatedAt = timezoneUpdatedAt;
    }

    /**
     * True by default for records made by the field constructors; copying or unparceling carries
     * the source's value instead.
     */
    public boolean isRecvMsg() {
        return recvMsg;
    }

    public void setRecvMsg(boolean recvMsg) {
        this.recvMsg = recvMsg;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format that the Parcel constructor reads back; both lists must
        // stay aligned field for field.
        dest.writeInt(nID);
        dest.writeInt(nDevID);
        dest.writeString(strName);
        dest.writeString(strIP);
        dest.writeInt(nPort);
        dest.writeString(strUsername);
        dest.writeString(strPassword);
        dest.writeString(strMac);
        dest.writeString(strDomain);
        dest.writeInt(nSaveType);
        dest.writeString(strMRServer);
        dest.writeInt(nMRPort);
        // Booleans are written as byte 1 or 0 because the Parcel constructor reads them back with
        // readByte.
        dest.writeByte((byte) (bIsMRMode ? 1 : 0));
        // Puts the bitmap's pixel data into the Parcel along with the other fields, passing the
        // flags through; a null cover is written as null.
        dest.writeParcelable(faceImage, flags);
        dest.writeLong(lLastMsgFreshTime);
        dest.writeLong(lLastMsgGetTime);
        dest.writeInt(nNewMsgCount);
        dest.writeInt(nOnLineStat);
        dest.writeLong(lOnLineStatChaneTime);
        dest.writeInt(isAlarmOn);
        dest.writeInt(productID);
        dest.writeInt(isSynchronized);
        dest.writeByte((byte) (canUpdateDevice ? 1 : 0));
        dest.writeInt(nGroupId);
        dest.writeLong(lAlarmStatusChangeTime);
        dest.writeInt(deviceModel);
        dest.writeInt(deviceTypeSync);
        dest.writeLong(lastPwdErrTime);
        dest.writeInt(shareId);
        dest.writeString(fromUsername);
        dest.writeInt(listLowPowerDeviceState);
        dest.writeInt(liveLowPowerDeviceState);
        dest.writeInt(lowPowerDeviceChargingTime);
        dest.writeInt(lowPowerElectricity);
        dest.writeString(lowPowerDeviceEq);
        dest.writeInt(tlvType);
        dest.writeInt(platformType);
        dest.writeString(model);
        dest.writeString(pKey);
        // Written as a long; reading it back with any narrower method would misalign every value
        // after it.
        dest.writeLong(permission);
        // Nested Parcelable written with the same flags; the reader needs IoTDevAbility's class
        // loader to rebuild it.
        dest.writeParcelable(devAbility, flags);
        dest.writeByte((byte) (updateDevAbility ? 1 : 0));
        dest.writeByte((byte) (lanPassMode ? 1 : 0));
        dest.writeString(subDispatch);
        dest.writeByte((byte) (haveAlarmMessage ? 1 : 0));
        dest.writeInt(subProductId);
        dest.writeInt(allSort);
        dest.writeInt(groupSort);
        dest.writeInt(configNetWayList);
        dest.writeInt(p2pIdx);
        dest.writeByte((byte) (mandatoryUpdate ? 1 : 0));
        dest.writeInt(ignoreOtaVersion);
        dest.writeInt(cloudReplayEntrance);
        dest.writeByte((byte) (panoBulb ? 1 : 0));
        dest.writeString(mqsl);
        dest.writeInt(pver);
        dest.writeInt(from_user_id);
        dest.writeString(RK);
        dest.writeString(factoryId);
        dest.writeInt(imSwitch);
        dest.writeInt(deviceMQStatus);
        // The second address field, written separately from strIP earlier in the sequence.
        dest.writeString(ip);
        dest.writeInt(timezoneHHmm);
        dest.writeInt(timezoneDst);
        dest.writeInt(timezoneStatus);
        dest.writeLong(timezoneUpdatedAt);
        // Last value written; anything appended after it must be read after recvMsg in the Parcel
        // constructor.
        dest.writeByte((byte) (recvMsg ? 1 : 0));
    }

    @Override
    public String toString() {
        // Prints only a subset of fields; username, password, MAC, keys and the cover image are
        // not included.
        return "DeviceInfo{" +
                "nID=" + nID +
                ", nDevID=" + nDevID +
                ", strName='" + strName + '\'' +
                ", strIP='" + strIP + '\'' +
                ", nPort=" + nPort +
                ", strDomain='" + strDomain + '\'' +
                ", nSaveType=" + nSaveType +
                ", nOnLineStat=" + nOnLineStat +
                ", isAlarmOn=" + isAlarmOn +
                ", nGroupId=" + nGroupId +
                ", deviceModel=" + deviceModel +
                ", platformType=" + platformType +
                ", model='" + model + '\'' +
                ", permission=" + permission +
                ", pver=" + pver +
                '}';
    }
}
