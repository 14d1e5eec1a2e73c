/*
 * Holds the settings a phone client carries for push registration: app and device identity,
 * account, channel and third-party push ids, language, and the receive, vibrate and sound
 * switches. It is a plain mutable holder with no checks. The full constructor and the setters
 * store whatever they are given, the getters return it as stored, and toString prints every field.
 */
package com.ralnoto.sdk.push;

public class PhoneClient {
    /**
     * With the no-arg constructor every int field starts at 0, including those without an
     * initializer, each boolean at false, and the Long and String fields at null.
     */
    private int nAppID = 0;                        // 应用 ID
    private int nAppMode = 0;                ;        // 应用模式
    private int nPhoneType = 0;
    private int nSystemVersion = 0;
    private int nEnv = 0;
    private int nThirdPushType;                // 第三方推送类型
    private int nAccountUserID;                // 用户帐号 ID
    private int nVersionCode;                // APP 版本号

    /**
     * Boxed Long, so it can be null, which it is after the no-arg constructor; code that unboxes
     * it to long must check first.
     */
    private Long lChannelID;                // 通道 ID
    private String strClientID;             // clientID
    private String strPhoneNum;                // 手机号
    private String strAPIKey;                    // 推送 API_KEY
    private String strAppName;              // 应用名称
    private String strUserID;
    private String strSoundFile;
    private String strLanguageType;            // 当前语言类型
    /**
     * Separate from the int nAppID; nothing in this class keeps the two in step, and each has its
     * own getter and setter.
     */
    private String strAppID;
    private String strThirdPushClientID;    // 第三方 Push 的 ClientID

    private boolean isRecvMsg;                // 是否接收消息,  true: 接收消息; false: 不接收消息
    private boolean isVibrate;                // 是否需要震动,  true: 需要震动; false: 不需要震动
    private boolean isSound;                  // 是否需要播放声音,  true: 需要播放声音; false: 不需要播放声音

    /**
     * Only the full constructor, getnAchVer, setnAchVer and toString touch this field; the class
     * gives it no other meaning.
     */
    private int nAchVer;
    public PhoneClient(){
    }

    /**
     * Parameters follow the field declaration order one for one. Eight ints sit side by side, then
     * runs of Strings and booleans, so two swapped arguments of the same type still compile and
     * land in the wrong fields. No argument is checked, so nulls are stored as given.
     */
    public PhoneClient(int nAppID, int nAppMode, int nPhoneType, int nSystemVersion, int nEnv, int nThirdPushType,
                       int nAccountUserID, int nVersionCode, Long lChannelID, String strClientID, String strPhoneNum,
                       String strAPIKey, String strAppName, String strUserID, String strSoundFile, String strLanguageType,
                       String strAppID, String strThirdPushClientID, boolean isRecvMsg, boolean isVibrate, boolean isSound,
                       int nAchVer)
    {
        this.nAppID = nAppID;                        // 应用 ID
        this.nAppMode = nAppMode;;        // 应用模式
        this.nPhoneType = nPhoneType;
        this.nSystemVersion = nSystemVersion;
        this.nEnv = nEnv;
        this.nThirdPushType = nThirdPushType;                // 第三方推送类型
        this.nAccountUserID = nAccountUserID;                // 用户帐号 ID
        this.nVersionCode = nVersionCode;                // APP 版本号

        this.lChannelID = lChannelID;                // 通道 ID
        this.strClientID = strClientID;             // clientID
        this.strPhoneNum = strPhoneNum;                // 手机号
        this.strAPIKey = strAPIKey;                    // 推送 API_KEY
        this.strAppName = strAppName;                  // 应用名称
        this.strUserID = strUserID;
        this.strSoundFile = strSoundFile;
        this.strLanguageType = strLanguageType;        // 当前语言类型
        this.strAppID = strAppID;
        this.strThirdPushClientID = strThirdPushClientID;     // 第三方推送的client id

        this.isRecvMsg = isRecvMsg;
        this.isVibrate = isVibrate;
        this.isSound = isSound;

        this.nAchVer = nAchVer;
    }

    public int getAppID() {
        return nAppID;
    }

    public int getAppMode() {
        return nAppMode;
    }

    public int getPhoneType() {
        return nPhoneType;
    }

    public int getSystemVersion() {
        return nSystemVersion;
    }

    public int getEnv() {
        return nEnv;
    }

    public int getAccountUserID() {
        return nAccountUserID;
    }

    public int getVersionCode() {
        return nVersionCode;
    }

    /**
     * Returns null, not 0, when no channel id was set.
     */
    public Long getChannelID() {
        return lChannelID;
    }

    public String getClientID() {
        return strClientID;
    }

    public String getPhoneNum() {
        return strPhoneNum;
    }

    public String getAPIKey() {
        return strAPIKey;
    }

    public String getAppName() {
        return strAppName;
    }

    public String getUserID() {
        return strUserID;
    }

    public String getSoundFile() {
        return strSoundFile;
    }

    /**
     * The getter and setter for strLanguageType use the shorter name Language.
     */
    public String getLanguage() {
        return strLanguageType;
    }

    /**
     * Returns the String app id, not the int one that getAppID returns.
     */
    public String getStrAppID() {
        return strAppID;
    }

    public boolean isRecvMsg() {
        return isRecvMsg;
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public boolean isSound() {
        return isSound;
    }

    /**
     * Setters apply no range checks; for example, setAppID(-1) stores -1.
     */
    public void setAppID(int nAppID) {
        this.nAppID = nAppID;
    }                    // 应用 ID

    public void setAppMode(int nAppMode) {
        this.nAppMode = nAppMode;
    }        // 应用模式

    public void setPhoneType(int nPhoneType) {
        this.nPhoneType = nPhoneType;
    }

    public void setSystemVersion(int nSystemVersion) {
        this.nSystemVersion = nSystemVersion;
    }

    public void setEnv(int nEnv) {
        this.nEnv = nEnv;
    }

    public void setAccountUserID(int nAccountUserID) {
        this.nAccountUserID = nAccountUserID;
    }    // 用户帐号 ID

    public void setVersionCode(int nVersionCode) {
        this.nVersionCode = nVersionCode;
    }                // APP 版本号

    /**
     * Accepts null, which clears the channel id.
     */
    public void setChannelID(Long lChannelID) {
        this.lChannelID = lChannelID;
    }                // 通道 ID

    public void setClientID(String strClientID) {
        this.strClientID = strClientID;
    }             // clientID

    public void setPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }                // 手机号

    public void setAPIKey(String strAPIKey) {
        this.strAPIKey = strAPIKey;
    }                    // 推送 API_KEY

    public void setAppName(String strAppName) {
        this.strAppName = strAppName;
    }                  // 应用名称

    /**
     * Sets the same field that getUserID returns.
     */
    public void setStrUserID(String strUserID) {
        this.strUserID = strUserID;
    }

    public void setSoundFile(String strSoundFile) {
        this.strSoundFile = strSoundFile;
    }

    public void setLanguage(String strLanguageType) {
        this.strLanguageType = strLanguageType;
    }            // 当前语言类型

    public void setStrAppID(String strAppID) {
        this.strAppID = strAppID;
    }

    /**
     * Boolean setters drop the "is" of the field name while the getters keep it, so isRecvMsg()
     * pairs with setRecvMsg(...).
     */
    public void setRecvMsg(boolean recvMsg) {
        isRecvMsg = recvMsg;
    }    //true: 接收消息; false: 不接收消息

    public void setVibrate(boolean vibrate) {
        isVibrate = vibrate;
    }    //true: 需要震动; false: 不需要震动

    public void setSound(boolean sound) {
        isSound = sound;
    }      //true: 需要播放声音; false: 不需要播放声音


    public int getThirdPushType() {
        return nThirdPushType;
    }

    public void setThirdPushType(int nThirdPushType) {
        this.nThirdPushType = nThirdPushType;
    }

    public String getThirdPushClientID() {
        return strThirdPushClientID;
    }

    public void setThirdPushClientID(String strThirdPushClientID) {
        this.strThirdPushClientID = strThirdPushClientID;
    }

    public int getnAchVer() {
        return nAchVer;
    }

    public void setnAchVer(int nAchVer) {
        this.nAchVer = nAchVer;
    }

    /**
     * Prints all 22 fields verbatim, including the phone number, API key and client ids, so
     * anything that logs this object records them too.
     */
    @Override
    public String toString() {
        return "PhoneClient{" +
                "nAppID=" + nAppID +
                ", nAppMode=" + nAppMode +
                ", nPhoneType=" + nPhoneType +
                ", nSystemVersion=" + nSystemVersion +
                ", nEnv=" + nEnv +
                ", nThirdPushType=" + nThirdPushType +
                ", nAccountUserID=" + nAccountUserID +
                ", nVersionCode=" + nVersionCode +
                ", lChannelID=" + lChannelID +
                ", strClientID='" + strClientID + '\'' +
                ", strPhoneNum='" + strPhoneNum + '\'' +
                ", strAPIKey='" + strAPIKey + '\'' +
                ", strAppName='" + strAppName + '\'' +
                ", strUserID='" + strUserID + '\'' +
                ", strSoundFile='" + strSoundFile + '\'' +
                ", strLanguageType='" + strLanguageType + '\'' +
                ", strAppID='" + strAppID + '\'' +
                ", strThirdPushClientID='" + strThirdPushClientID + '\'' +
                ", isRecvMsg=" + isRecvMsg +
                ", isVibrate=" + isVibrate +
                ", isSound=" + isSound +
                ", nAchVer=" + nAchVer +
                '}';
    }
}
