/*
 * Extends DeviceInfo with per-device search and configuration fields: a config id, a device type,
 * a father id and type, an alarm state, a bind state, a config-net ability value and a special
 * device type. Each of the three constructors first sets the same defaults (device type 0, father
 * id empty, father type 0, alarm state 1, bind state -1, and 0 for the last two). Each then copies
 * the shared name, address, login, MAC, domain, save type and id values into the inherited fields,
 * with bIsMRMode forced to false. The constructors differ only in which extra values they accept,
 * and toString joins this class's fields with the parent's text.
 */
package com.ralnoto.sdk.objects;

public class DeviceAsSearch extends DeviceInfo {
    private int nConfigId;
    private int nDeviceType;
    private String strFatherId;
    private int nFatherType;
    private int nAlarmStat;
    private int bindState;
    private int configNetAbility;
    private int specDevType;


    /**
     * This is the only constructor that sets device type, father id, father type and alarm state
     * from arguments, and the only one that takes no port, so nPort keeps whatever DeviceInfo's
     * no-argument constructor leaves there.
     */
    public DeviceAsSearch(int nID, int nDevID, int nConfigId, String strName, String strIP,
                          String strUsername, String strPassword, String strMac,
                          String strDomain, int nSaveType, int nDeviceType, String strFatherId,
                          int nFatherType, int nAlarmStat) {
        super();
        // The defaults are written before the caller's values, and four of them are replaced at
        // the end of this constructor. bindState, configNetAbility and specDevType keep their
        // defaults of -1, 0 and 0 until the setters change them.
        this.nDeviceType = 0;
        this.strFatherId = "";
        this.nFatherType = 0;
        this.nAlarmStat = 1;
        this.bindState = -1;
        this.configNetAbility = 0;
        this.specDevType = 0;
        this.nID = nID;
        // bIsMRMode is forced to false whatever the caller passes, and the other two constructors
        // do the same.
        this.bIsMRMode = false;
        this.strName = strName;
        this.strIP = strIP;
        this.strUsername = strUsername;
        this.strPassword = strPassword;
        this.strDomain = strDomain;
        this.nSaveType = nSaveType;
        this.nDevID = nDevID;
        this.strMac = strMac;
        this.nConfigId = nConfigId;

        // These assignments must stay after the defaults above, or the defaults would win. A null
        // strFatherId replaces the empty-string default with null.
        this.nDeviceType = nDeviceType;
        this.strFatherId = strFatherId;
        this.nFatherType = nFatherType;
        this.nAlarmStat = nAlarmStat;
    }

    /**
     * It takes a port but no device type, father or alarm values, so those stay at 0, empty, 0 and
     * 1.
     */
    public DeviceAsSearch(int nID, int nDevID, int nConfigId, String strName, String strIP, int nPort,
                          String strUsername, String strPassword, String strMac, String strDomain, int nSaveType) {
        super();
        this.nDeviceType = 0;
        this.strFatherId = "";
        this.nFatherType = 0;
        this.nAlarmStat = 1;
        this.bindState = -1;
        this.configNetAbility = 0;
        this.specDevType = 0;
        this.nID = nID;
        this.bIsMRMode = false;
        this.strName = strName;
        this.strIP = strIP;
        this.nPort = nPort;
        this.strUsername = strUsername;
        this.strPassword = strPassword;
        this.strDomain = strDomain;
        this.nSaveType = nSaveType;
        this.nDevID = nDevID;
        this.strMac = strMac;
        this.nConfigId = nConfigId;
    }

    public int getnConfigId() {
        return nConfigId;
    }

    public void setnConfigId(int nConfigId) {
        this.nConfigId = nConfigId;
    }

    public int getnDeviceType() {
        return nDeviceType;
    }

    public void setnDeviceType(int nDeviceType) {
        this.nDeviceType = nDeviceType;
    }

    public String getStrFatherId() {
        return strFatherId;
    }

    public void setStrFatherId(String strFatherId) {
        this.strFatherId = strFatherId;
    }

    public int getnFatherType() {
        return nFatherType;
    }

    public void setnFatherType(int nFatherType) {
        this.nFatherType = nFatherType;
    }

    public int getnAlarmStat() {
        return nAlarmStat;
    }

    public void setnAlarmStat(int nAlarmStat) {
        this.nAlarmStat = nAlarmStat;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public int getConfigNetAbility() {
        return configNetAbility;
    }

    public void setConfigNetAbility(int configNetAbility) {
        this.configNetAbility = configNetAbility;
    }

    public int getSpecDevType() {
        return specDevType;
    }

    public void setSpecDevType(int specDevType) {
        this.specDevType = specDevType;
    }

    /**
     * This class's fields come first, then "} " and the parent's own text, for example
     * DeviceAsSearch{nConfigId=3, ...} followed by whatever DeviceInfo.toString returns.
     */
    @Override
    public String toString() {
        return "DeviceAsSearch{" +
                "nConfigId=" + nConfigId +
                ", nDeviceType=" + nDeviceType +
                ", strFatherId='" + strFatherId + '\'' +
                ", nFatherType=" + nFatherType +
                ", nAlarmStat=" + nAlarmStat +
                ", bindState=" + bindState +
                ", configNetAbility=" + configNetAbility +
                ", specDevType=" + specDevType +
                "} " + super.toString();
    }

    /**
     * It is identical to the port-taking constructor above except that it also stores isAlarmOn.
     */
    public DeviceAsSearch(int nID, int nDevID, int nConfigId, String strName, String strIP, int nPort,
                          String strUsername, String strPassword, String strMac, String strDomain, int nSaveType, int isAlarmOn) {
        super();
        this.nDeviceType = 0;
        this.strFatherId = "";
        this.nFatherType = 0;
        this.nAlarmStat = 1;
        this.bindState = -1;
        this.configNetAbility = 0;
        this.specDevType = 0;
        this.nID = nID;
        this.bIsMRMode = false;
        this.strName = strName;
        this.strIP = strIP;
        this.nPort = nPort;
        this.strUsername = strUsername;
        this.strPassword = strPassword;
        this.strDomain = strDomain;
        this.nSaveType = nSaveType;
        this.nDevID = nDevID;
        this.strMac = strMac;
        this.nConfigId = nConfigId;
        // isAlarmOn is an inherited field separate from nAlarmStat, so after this constructor
        // nAlarmStat still holds its default of 1 whatever isAlarmOn is set to.
        this.isAlarmOn = isAlarmOn;
    }
}
