/*
 * Plain mutable record of one device entry, with account, identity, grouping, sort, version and
 * connection fields. Identity rests on did alone: equals and hashCode ignore every other field.
 * Two entries with the same did but different nicknames or groups therefore count as one in sets
 * and as map keys. Every field starts at zero or null, and each getter returns what its setter
 * last stored, with no checks or conversion.
 */
package com.ralnoto.v380pro.entities;

public class ServiceDeviceInfo {

    private String account;
    /**
     * 设备ID
     */
    private int did;
    /**
     * The int fields below default to 0 and the String fields to null until set, so a caller
     * cannot tell an unset int from an assigned 0.
     */
    private int saveType;
    private int serviceId;
    private int groupId;
    private int modelId;
    private int ver;
    private int tlv;
    private int platformType;
    private String pwd;
    private String nickname;
    private String randKey;
    private String pKey;
    private String model;
    /**
     * Held as a long, so values beyond the int range keep their full width through getPermission.
     */
    private long permission;
    private int shareId;
    private String formUser;
    private String subDispatch;
    private int subProductId;
    private int allSort;
    private int groupSort;
    private int p2pIdx;
    private int cloudReplayEntrance;
    private String mqsl;
    private int pver;
    private int from_user_id;
    private String rk;
    private String factoryId;
    private int imSwitch;
    private String ip;

    public int getDid() {
        return did;
    }

    /**
     * Changing did changes equals and hashCode. An entry must not be changed this way while it is
     * in a HashSet or is a HashMap key, or lookups under either ID will miss it.
     */
    public void setDid(int did) {
        this.did = did;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getTlv() {
        return tlv;
    }

    public void setTlv(int tlv) {
        this.tlv = tlv;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Stored as given, with no trimming or null check, like every setter in this class.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRandKey() {
        return randKey;
    }

    public void setRandKey(String randKey) {
        this.randKey = randKey;
    }

    public String getpKey() {
        return pKey;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getPermission() {
        return permission;
    }

    public void setPermission(long permission) {
        this.permission = permission;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getFormUser() {
        return formUser;
    }

    public void setFormUser(String formUser) {
        this.formUser = formUser;
    }

    public String getSubDispatch() {
        return subDispatch;
    }

    public void setSubDispatch(String subDispatch) {
        this.subDispatch = subDispatch;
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

    public int getP2pIdx() {
        return p2pIdx;
    }

    public void setP2pIdx(int p2pIdx) {
        this.p2pIdx = p2pIdx;
    }

    public int getCloudReplayEntrance() {
        return cloudReplayEntrance;
    }

    public void setCloudReplayEntrance(int cloudReplayEntrance) {
        this.cloudReplayEntrance = cloudReplayEntrance;
    }

    public void setMqsl(String mqsl) {
        this.mqsl = mqsl;
    }

    public String getMqsl() {
        return mqsl;
    }

    public void setPver(int pver) {
        this.pver = pver;
    }

    public int getPver() {
        return pver;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getRk() {
        return rk;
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

    /**
     * Stored as a plain string; nothing here checks its format.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a
     * ServiceDeviceInfo even when the did matches. Once the classes match, only did is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ServiceDeviceInfo that = (ServiceDeviceInfo) o;
        return did == that.did;
    }

    /**
     * Returns did itself, which keeps it consistent with equals: a did of 1001 hashes to 1001
     * whatever the other fields hold.
     */
    @Override
    public int hashCode() {
        return did;
    }

    /**
     * Lists every field, wrapping strings in quotes and showing null strings as null.
     */
    @Override
    public String toString() {
        return "ServiceDeviceInfo{" +
                "account='" + account + '\'' +
                ", did=" + did +
                ", saveType=" + saveType +
                ", serviceId=" + serviceId +
                ", groupId=" + groupId +
                ", modelId=" + modelId +
                ", ver=" + ver +
                ", tlv=" + tlv +
                ", platformType=" + platformType +
                ", pwd='" + pwd + '\'' +
                ", nickname='" + nickname + '\'' +
                ", randKey='" + randKey + '\'' +
                ", pKey='" + pKey + '\'' +
                ", model='" + model + '\'' +
                ", permission=" + permission +
                ", shareId=" + shareId +
                ", formUser='" + formUser + '\'' +
                ", subDispatch='" + subDispatch + '\'' +
                ", subProductId=" + subProductId +
                ", allSort=" + allSort +
                ", groupSort=" + groupSort +
                ", p2pIdx=" + p2pIdx +
                ", cloudReplayEntrance=" + cloudReplayEntrance +
                ", mqsl='" + mqsl + '\'' +
                ", pver=" + pver +
                ", from_user_id=" + from_user_id +
                ", rk='" + rk + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", imSwitch=" + imSwitch +
                ", ip='" + ip + '\'' +
                '}';
    }
}
