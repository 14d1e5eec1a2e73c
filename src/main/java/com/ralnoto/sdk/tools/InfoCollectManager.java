/*
 * Collects diagnostic records for connection attempts in static state, with one lock per record.
 * There are four records: a login record, an online-status record, a shared rolling history of the
 * five most recent dispatch servers, and a cloud-service record. Callers first create a record
 * with createLoginInfo, createOnlineStateInfo or createCloudServiceInfo. Later save or set calls
 * add a dispatch or forward entry, then fill in the result, error or IPv6 address of the latest
 * entry, and they do nothing while the target record is null. For methods taking an int[] of
 * action types, element 0 picks the record and element 1 picks the dispatch or forward stage.
 */
package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.objects.CloudServiceLogInfo;
import com.ralnoto.sdk.objects.LoginLogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so all callers in the process share the same records, and getters hand
 * out clones taken while holding the matching lock.
 */
public class InfoCollectManager {
    
    /**
     * These are the codes for actionTypes arrays: LOGIN_WAN, OTHER_DISPATCH and ONLINE_STATUS are
     * tested at index 0, DISPATCH and FORWARD at index 1, and the is…ActionType helpers compare
     * against the same literal values rather than these names.
     */
    public static final int ACTION_TYPE_LOGIN_WAN = 10;
    public static final int ACTION_TYPE_DISPATCH = 11;
    public static final int ACTION_TYPE_FORWARD = 12;
    public static final int ACTION_TYPE_OTHER_DISPATCH = 13;
    public static final int ACTION_TYPE_ONLINE_STATUS = 14;
    
    /**
     * This value is stored on a forward entry as ipType, exactly as passed; nothing in this class
     * branches on it.
     */
    public static final int IP_TYPE_MR_SERVER_DOMAIN = 1;
    public static final int IP_TYPE_MR_SERVER_IP = 2;
    public static final int IP_TYPE_FORWARD_SERVER = 3;
    public static final int IP_TYPE_SAVE_SERVER = 4;
    
    /**
     * Callers pass these as errorCode, while the result methods write SOCKET_SUCCESS into the same
     * field, so success and failure share one error-code slot on each entry.
     */
    public static final int ERROR_TYPE_SOCKET_IS_NULL = 10001;
    public static final int ERROR_TYPE_SOCKET_IS_NOT_CONNECT = 10002;
    public static final int ERROR_TYPE_GET_STREAM_ERROR = 10003;
    public static final int ERROR_TYPE_SEND_DATA_ERROR = 10004;
    public static final int ERROR_TYPE_RECEIVE_DATA_ERROR = 10005;
    public static final int ERROR_TYPE_CMD_ERROR = 10006;
    
    public static final int SOCKET_SUCCESS = 10000;
    
    /**
     * This is passed to createCloudServiceInfo and stored as the record's type.
     */
    public static final int CLOUD_SERVICE_TYPE_CLOUD_STORAGE = 1;
    public static final int CLOUD_SERVICE_TYPE_CLOUD_DISK = 2;
    
    /**
     * These step numbers are passed to saveCloudServiceInfo and stored without being checked
     * against this list.
     */
    public static final int CLOUD_SERVICE_STEP_CHECK_BIND_STATUS = 1;
    public static final int CLOUD_SERVICE_STEP_GET_TOKEN = 2;
    public static final int CLOUD_SERVICE_STEP_PREPARE_BIND = 3;
    public static final int CLOUD_SERVICE_STEP_GET_TOKEN_AGAIN = 4;
    public static final int CLOUD_SERVICE_STEP_ACTIVATE = 5;
    public static final int CLOUD_SERVICE_STEP_CHECK_BIND_STATUS_AGAIN = 6;
    
    /**
     * The current login record is read and written only while holding loginLock; createLoginInfo
     * replaces it and clearLoginConditionsInfo sets it to null.
     */
    public static volatile LoginLogInfo loginInfo;
    /**
     * This online-status record has the same LoginLogInfo shape as loginInfo and is touched only
     * under onlineStateLock; in this class only createOnlineStateInfo replaces it.
     */
    public static volatile LoginLogInfo onlineStateInfo;
    /**
     * The two snapshot getters take loginLock or onlineStateLock first and then dispatchLock
     * inside it, and no method here takes another lock while holding dispatchLock; new code must
     * keep that order to avoid deadlock.
     */
    public static final Object loginLock = new Object();
    public static final Object onlineStateLock = new Object();
    
    /**
     * This rolling history of at most five dispatch entries is shared by every action type, with
     * new entries appended and index 0 dropped once five are held. Only
     * LoginLogInfo.DispatchServer objects are added in this class, which the casts below rely on.
     */
    public static volatile ArrayList dispatchServers = new ArrayList();
    public static final Object dispatchLock = new Object();
    
    /**
     * This stays null until createCloudServiceInfo runs and is guarded by cloudServiceLock.
     */
    public static volatile CloudServiceLogInfo cloudServiceInfo = null;
    public static final Object cloudServiceLock = new Object();
    
    /**
     * Starts a fresh login record stamped with the current time, discarding any previous record
     * with its entries. The login save and set methods ignore calls until this has run.
     */
    public static void createLoginInfo(int deviceId) {
        synchronized (loginLock) {
            loginInfo = new LoginLogInfo();
            loginInfo.setDeviceID(deviceId);
            loginInfo.setLoginTime(System.currentTimeMillis());
        }
    }
    
    /**
     * Works like createLoginInfo, but for the online-status record under onlineStateLock.
     */
    public static void createOnlineStateInfo(int deviceId) {
        synchronized (onlineStateLock) {
            onlineStateInfo = new LoginLogInfo();
            onlineStateInfo.setDeviceID(deviceId);
            onlineStateInfo.setLoginTime(System.currentTimeMillis());
        }
    }
    
    /**
     * Builds a timestamped dispatch entry without storing it; the caller then hands it to
     * setLoginDispatchInfo, setOnlineStateDispatchInfo or setDispatchInfo.
     */
    public static LoginLogInfo.DispatchServer createDispatchInfo(String ip, int port) {
        LoginLogInfo.DispatchServer dispatchServer = new LoginLogInfo.DispatchServer();
        dispatchServer.setIp(ip);
        dispatchServer.setPort(port);
        dispatchServer.setDispatchTime(System.currentTimeMillis());
        return dispatchServer;
    }
    
    /**
     * Appends the entry to the login record's dispatch list; the entry is dropped when no login
     * record exists.
     */
    public static void setLoginDispatchInfo(LoginLogInfo.DispatchServer dispatchServer) {
        synchronized (loginLock) {
            if (loginInfo != null && loginInfo.getDispatchServerList() != null) {
                loginInfo.getDispatchServerList().add(dispatchServer);
            }
        }
    }
    
    /**
     * Marks the entry returned by getLastDispatchServer as answered by storing the command and
     * SOCKET_SUCCESS as its error code.
     */
    public static void setLoginDispatchResultInfo(int cmd) {
        synchronized (loginLock) {
            if (loginInfo != null && loginInfo.getLastDispatchServer() != null) {
                loginInfo.getLastDispatchServer().setCmd(cmd);
                loginInfo.getLastDispatchServer().setErrorCode(SOCKET_SUCCESS);
            }
        }
    }
    
    /**
     * Writes a failure to the same entry that setLoginDispatchResultInfo would mark, overwriting
     * any earlier SOCKET_SUCCESS there.
     */
    public static void setLoginErrorInfo(int errorCode, String errorDesc) {
        synchronized (loginLock) {
            if (loginInfo != null && loginInfo.getLastDispatchServer() != null) {
                loginInfo.getLastDispatchServer().setErrorCode(errorCode);
                loginInfo.getLastDispatchServer().setErrorDesc(errorDesc);
            }
        }
    }
    
    /**
     * This is the forward counterpart of createDispatchInfo; ipType is stored as given.
     */
    public static LoginLogInfo.ForwardServer createForwardInfo(int ipType, String ip, int port) {
        LoginLogInfo.ForwardServer forwardServer = new LoginLogInfo.ForwardServer();
        forwardServer.setIpType(ipType);
        forwardServer.setIp(ip);
        forwardServer.setPort(port);
        forwardServer.setForwardTime(System.currentTimeMillis());
        return forwardServer;
    }
    
    /**
     * These three methods mirror the login dispatch methods above, but for onlineStateInfo under
     * onlineStateLock.
     */
    public static void setOnlineStateDispatchInfo(LoginLogInfo.DispatchServer dispatchServer) {
        synchronized (onlineStateLock) {
            if (onlineStateInfo != null && onlineStateInfo.getDispatchServerList() != null) {
                onlineStateInfo.getDispatchServerList().add(dispatchServer);
            }
        }
    }
    
    public static void setOnlineStateDispatchResultInfo(int cmd) {
        synchronized (onlineStateLock) {
            if (onlineStateInfo != null && onlineStateInfo.getLastDispatchServer() != null) {
                onlineStateInfo.getLastDispatchServer().setCmd(cmd);
                onlineStateInfo.getLastDispatchServer().setErrorCode(SOCKET_SUCCESS);
            }
        }
    }
    
    public static void setOnlineStateErrorInfo(int errorCode, String errorDesc) {
        synchronized (onlineStateLock) {
            if (onlineStateInfo != null && onlineStateInfo.getLastDispatchServer() != null) {
                onlineStateInfo.getLastDispatchServer().setErrorCode(errorCode);
                onlineStateInfo.getLastDispatchServer().setErrorDesc(errorDesc);
            }
        }
    }
    
    /**
     * The entry is built outside the lock, so only the append runs under loginLock; when no login
     * record exists, the entry is built and then dropped.
     */
    public static void saveLoginDispatchInfo(String ip, int port) {
        LoginLogInfo.DispatchServer dispatchServer = new LoginLogInfo.DispatchServer();
        dispatchServer.setIp(ip);
        dispatchServer.setPort(port);
        dispatchServer.setDispatchTime(System.currentTimeMillis());
        synchronized (loginLock) {
            if (loginInfo != null && loginInfo.getDispatchServerList() != null) {
                loginInfo.getDispatchServerList().add(dispatchServer);
            }
        }
    }
    
    /**
     * This is the online-status version of saveLoginDispatchInfo, appending under onlineStateLock.
     */
    public static void saveOnlineStateDispatchInfo(String ip, int port) {
        LoginLogInfo.DispatchServer dispatchServer = new LoginLogInfo.DispatchServer();
        dispatchServer.setIp(ip);
        dispatchServer.setPort(port);
        dispatchServer.setDispatchTime(System.currentTimeMillis());
        synchronized (onlineStateLock) {
            if (onlineStateInfo != null && onlineStateInfo.getDispatchServerList() != null) {
                onlineStateInfo.getDispatchServerList().add(dispatchServer);
            }
        }
    }
    
    /**
     * Adds an entry to the shared five-entry history, and unlike the login and online variants it
     * needs no record to exist. For example, with entries A to E held, saving F removes A at index
     * 0 and appends F, leaving B to F.
     */
    public static void saveDispatchInfo(String ip, int port) {
        LoginLogInfo.DispatchServer dispatchServer = new LoginLogInfo.DispatchServer();
        dispatchServer.setIp(ip);
        dispatchServer.setPort(port);
        dispatchServer.setDispatchTime(System.currentTimeMillis());
        synchronized (dispatchLock) {
            if (dispatchServers.size() < 5) {
                dispatchServers.add(dispatchServer);
            } else {
                dispatchServers.remove(0);
                dispatchServers.add(dispatchServer);
            }
        }
    }
    
    /**
     * Appends a forward entry to the login record; saveLoginResultInfo and saveLoginErrorInfo
     * later write to the entry returned by getLastForwardServer.
     */
    public static void saveLoginForwardInfo(int ipType, String ip, int port) {
        LoginLogInfo.ForwardServer forwardServer = new LoginLogInfo.ForwardServer();
        forwardServer.setIpType(ipType);
        forwardServer.setIp(ip);
        forwardServer.setPort(port);
        forwardServer.setForwardTime(System.currentTimeMillis());
        synchronized (loginLock) {
            if (loginInfo != null && loginInfo.getForwardServersList() != null) {
                loginInfo.getForwardServersList().add(forwardServer);
            }
        }
    }
    
    /**
     * This is the online-status version of saveLoginForwardInfo.
     */
    public static void saveOnlineStateForwardInfo(int ipType, String ip, int port) {
        LoginLogInfo.ForwardServer forwardServer = new LoginLogInfo.ForwardServer();
        forwardServer.setIpType(ipType);
        forwardServer.setIp(ip);
        forwardServer.setPort(port);
        forwardServer.setForwardTime(System.currentTimeMillis());
        synchronized (onlineStateLock) {
            if (onlineStateInfo != null && onlineStateInfo.getForwardServersList() != null) {
                onlineStateInfo.getForwardServersList().add(forwardServer);
            }
        }
    }
    
    /**
     * Fills in the reply on the login record's last forward entry: the command, result code,
     * result value, and SOCKET_SUCCESS as its error code. It does nothing when there is no record
     * or no forward entry.
     */
    public static void saveLoginResultInfo(int cmd, int resultType, int result) {
        synchronized (loginLock) {
            if (loginInfo != null && loginInfo.getLastForwardServer() != null) {
                loginInfo.getLastForwardServer().setCmd(cmd);
                loginInfo.getLastForwardServer().setResultCode(resultType);
                loginInfo.getLastForwardServer().setResultValue(result);
                loginInfo.getLastForwardServer().setErrorCode(SOCKET_SUCCESS);
            }
        }
    }
    
    /**
     * This is the online-status version of saveLoginResultInfo.
     */
    public static void saveOnlineStateResultInfo(int cmd, int resultType, int result) {
        synchronized (onlineStateLock) {
            if (onlineStateInfo != null && onlineStateInfo.getLastForwardServer() != null) {
                onlineStateInfo.getLastForwardServer().setCmd(cmd);
                onlineStateInfo.getLastForwardServer().setResultCode(resultType);
                onlineStateInfo.getLastForwardServer().setResultValue(result);
                onlineStateInfo.getLastForwardServer().setErrorCode(SOCKET_SUCCESS);
            }
        }
    }
    
    /**
     * First marks the newest history entry as answered, whatever actionTypes holds. It then copies
     * the result to the login record if element 0 is 10, or else to the online-status record if
     * element 0 is 14; for 13 only the history changes. For example, {14, 11} with cmd 5 sets cmd
     * 5 and SOCKET_SUCCESS on both the history entry and onlineStateInfo's last dispatch entry.
     */
    public static void saveDispatchResultInfo(int[] actionTypes, int cmd) {
        synchronized (dispatchLock) {
            // An empty history is skipped, which avoids reading index -1.
            if (dispatchServers.size() > 0) {
                ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setCmd(cmd);
                ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setErrorCode(SOCKET_SUCCESS);
            }
        }
        // A null actionTypes throws here, after the history has already been updated.
        if (isCollectionLoginActionType(actionTypes)) {
            synchronized (loginLock) {
                if (loginInfo != null && loginInfo.getLastDispatchServer() != null) {
                    loginInfo.getLastDispatchServer().setCmd(cmd);
                    loginInfo.getLastDispatchServer().setErrorCode(SOCKET_SUCCESS);
                }
            }
        } else if (isOnlineStatusActionType(actionTypes)) {
            synchronized (onlineStateLock) {
                if (onlineStateInfo != null && onlineStateInfo.getLastDispatchServer() != null) {
                    onlineStateInfo.getLastDispatchServer().setCmd(cmd);
                    onlineStateInfo.getLastDispatchServer().setErrorCode(SOCKET_SUCCESS);
                }
            }
        }
    }
    
    /**
     * Applies the same rolling five-entry append as saveDispatchInfo to an entry built by
     * createDispatchInfo.
     */
    public static void setDispatchInfo(LoginLogInfo.DispatchServer dispatchServer) {
        synchronized (dispatchLock) {
            if (dispatchServers.size() < 5) {
                dispatchServers.add(dispatchServer);
            } else {
                dispatchServers.remove(0);
                dispatchServers.add(dispatchServer);
            }
        }
    }
    
    /**
     * Marks the newest history entry, at index size minus 1, as answered; an empty history is
     * ignored.
     */
    public static void setDispatchResultInfo(int cmd) {
        synchronized (dispatchLock) {
            if (dispatchServers.size() > 0) {
                ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setCmd(cmd);
                ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setErrorCode(SOCKET_SUCCESS);
            }
        }
    }
    
    /**
     * Writes an error to the newest history entry only; the login and online records are left
     * untouched.
     */
    public static void setDispatchErrorInfo(int errorCode, String errorDesc) {
        synchronized (dispatchLock) {
            if (dispatchServers.size() > 0) {
                ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setErrorCode(errorCode);
                ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setErrorDesc(errorDesc);
            }
        }
    }
    
    /**
     * This is the error counterpart of saveDispatchResultInfo: the history always gets the error,
     * then the login record (10) or else the online-status record (14) gets it too.
     */
    public static void saveDispatchErrorInfo(int[] actionTypes, int errorCode, String errorDesc) {
        synchronized (dispatchLock) {
            if (dispatchServers.size() > 0) {
                ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setErrorCode(errorCode);
                ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setErrorDesc(errorDesc);
            }
        }
        if (isCollectionLoginActionType(actionTypes)) {
            synchronized (loginLock) {
                if (loginInfo != null && loginInfo.getLastDispatchServer() != null) {
                    loginInfo.getLastDispatchServer().setErrorCode(errorCode);
                    loginInfo.getLastDispatchServer().setErrorDesc(errorDesc);
                }
            }
        } else if (isOnlineStatusActionType(actionTypes)) {
            synchronized (onlineStateLock) {
                if (onlineStateInfo != null && onlineStateInfo.getLastDispatchServer() != null) {
                    onlineStateInfo.getLastDispatchServer().setErrorCode(errorCode);
                    onlineStateInfo.getLastDispatchServer().setErrorDesc(errorDesc);
                }
            }
        }
    }
    
    /**
     * Writes an error to the login record's last forward entry, overwriting any SOCKET_SUCCESS set
     * by saveLoginResultInfo.
     */
    public static void saveLoginErrorInfo(int errorCode, String errorDesc) {
        synchronized (loginLock) {
            if (loginInfo != null && loginInfo.getLastForwardServer() != null) {
                loginInfo.getLastForwardServer().setErrorCode(errorCode);
                loginInfo.getLastForwardServer().setErrorDesc(errorDesc);
            }
        }
    }
    
    /**
     * This is the online-status version of saveLoginErrorInfo.
     */
    public static void saveOnlineStateErrorInfo(int errorCode, String errorDesc) {
        synchronized (onlineStateLock) {
            if (onlineStateInfo != null && onlineStateInfo.getLastForwardServer() != null) {
                onlineStateInfo.getLastForwardServer().setErrorCode(errorCode);
                onlineStateInfo.getLastForwardServer().setErrorDesc(errorDesc);
            }
        }
    }
    
    /**
     * Routes an error using both elements: element 0 picks the online-status (14) or login (10)
     * record, element 1 picks its last dispatch (11) or forward (12) entry, and only the first
     * matching branch runs. Separately, any array with a dispatch stage also writes the error to
     * the newest history entry. For example, {10, 12} updates only the login forward entry, while
     * {13, 11} updates only the history.
     */
    public static void saveErrorInfo(int[] actionTypes, int errorCode, String errorDesc) {
        if (isOnlineStatusActionType(actionTypes) && isDispatchActionType(actionTypes)) {
            synchronized (onlineStateLock) {
                if (onlineStateInfo != null && onlineStateInfo.getLastDispatchServer() != null) {
                    onlineStateInfo.getLastDispatchServer().setErrorCode(errorCode);
                    onlineStateInfo.getLastDispatchServer().setErrorDesc(errorDesc);
                }
            }
        } else if (isOnlineStatusActionType(actionTypes) && isForwardActionType(actionTypes)) {
            synchronized (onlineStateLock) {
                if (onlineStateInfo != null && onlineStateInfo.getLastForwardServer() != null) {
                    onlineStateInfo.getLastForwardServer().setErrorCode(errorCode);
                    onlineStateInfo.getLastForwardServer().setErrorDesc(errorDesc);
                }
            }
        } else if (isCollectionLoginActionType(actionTypes) && isDispatchActionType(actionTypes)) {
            synchronized (loginLock) {
                if (loginInfo != null && loginInfo.getLastDispatchServer() != null) {
                    loginInfo.getLastDispatchServer().setErrorCode(errorCode);
                    loginInfo.getLastDispatchServer().setErrorDesc(errorDesc);
                }
            }
        } else if (isCollectionLoginActionType(actionTypes) && isForwardActionType(actionTypes)) {
            synchronized (loginLock) {
                if (loginInfo != null && loginInfo.getLastForwardServer() != null) {
                    loginInfo.getLastForwardServer().setErrorCode(errorCode);
                    loginInfo.getLastForwardServer().setErrorDesc(errorDesc);
                }
            }
        }
        if (isDispatchActionType(actionTypes)) {
            synchronized (dispatchLock) {
                if (dispatchServers.size() > 0) {
                    ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setErrorCode(errorCode);
                    ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setErrorDesc(errorDesc);
                }
            }
        }
    }
    
    /**
     * Stage checks read element 1, so an array shorter than two is never a dispatch or forward
     * stage, and a null array throws NullPointerException.
     */
    public static boolean isDispatchActionType(int[] actionTypes) {
        return actionTypes.length > 1 && actionTypes[1] == 11;
    }
    
    public static boolean isForwardActionType(int[] actionTypes) {
        return actionTypes.length > 1 && actionTypes[1] == 12;
    }
    
    /**
     * Category checks read element 0, so an empty array matches none of them.
     */
    public static boolean isCollectionLoginActionType(int[] actionTypes) {
        return actionTypes.length > 0 && actionTypes[0] == 10;
    }
    
    public static boolean isOtherDispatchActionType(int[] actionTypes) {
        return actionTypes.length > 0 && actionTypes[0] == 13;
    }
    
    public static boolean isOnlineStatusActionType(int[] actionTypes) {
        return actionTypes.length > 0 && actionTypes[0] == 14;
    }
    
    /**
     * Uses the same routing as saveErrorInfo, but at most one target is updated per call, and the
     * history is written only when element 0 is 13 and element 1 is 11.
     */
    public static void saveIPv6Info(int[] actionTypes, String ipv6) {
        if (isOnlineStatusActionType(actionTypes) && isDispatchActionType(actionTypes)) {
            synchronized (onlineStateLock) {
                if (onlineStateInfo != null && onlineStateInfo.getLastDispatchServer() != null) {
                    onlineStateInfo.getLastDispatchServer().setIpv6(ipv6);
                }
            }
        } else if (isOnlineStatusActionType(actionTypes) && isForwardActionType(actionTypes)) {
            synchronized (onlineStateLock) {
                if (onlineStateInfo != null && onlineStateInfo.getLastForwardServer() != null) {
                    onlineStateInfo.getLastForwardServer().setIpv6(ipv6);
                }
            }
        } else if (isCollectionLoginActionType(actionTypes) && isDispatchActionType(actionTypes)) {
            synchronized (loginLock) {
                if (loginInfo != null && loginInfo.getLastDispatchServer() != null) {
                    loginInfo.getLastDispatchServer().setIpv6(ipv6);
                }
            }
        } else if (isCollectionLoginActionType(actionTypes) && isForwardActionType(actionTypes)) {
            synchronized (loginLock) {
                if (loginInfo != null && loginInfo.getLastForwardServer() != null) {
                    loginInfo.getLastForwardServer().setIpv6(ipv6);
                }
            }
        } else if (isOtherDispatchActionType(actionTypes) && isDispatchActionType(actionTypes)) {
            synchronized (dispatchLock) {
                if (dispatchServers.size() > 0) {
                    ((LoginLogInfo.DispatchServer) dispatchServers.get(dispatchServers.size() - 1)).setIpv6(ipv6);
                }
            }
        }
    }
    
    /**
     * Copies clones into a new list while holding dispatchLock, so callers can iterate without the
     * lock while saves keep rotating the history.
     */
    public static List<LoginLogInfo.DispatchServer> getDispatchServerConditionsList() {
        List<LoginLogInfo.DispatchServer> tmpDispatchServerList = new ArrayList<>();
        synchronized (dispatchLock) {
            for (LoginLogInfo.DispatchServer dispatchServer : (ArrayList<LoginLogInfo.DispatchServer>) dispatchServers) {
                tmpDispatchServerList.add(dispatchServer.clone());
            }
            return tmpDispatchServerList;
        }
    }
    
    /**
     * Attaches a fresh list of history clones to the live login record, leaving out entries whose
     * error code is still 0, then returns a clone of the record. It returns null without reading
     * the history when no login record exists.
     */
    public static LoginLogInfo getLoginConditionsFromWAN() {
        synchronized (loginLock) {
            if (loginInfo != null) {
                // dispatchLock is nested inside loginLock, following the lock order described at
                // loginLock.
                synchronized (dispatchLock) {
                    ArrayList<LoginLogInfo.DispatchServer> tmpDispatchServerList = new ArrayList<>();
                    for (LoginLogInfo.DispatchServer dispatchServer : (ArrayList<LoginLogInfo.DispatchServer>) dispatchServers) {
                        if (dispatchServer.getErrorCode() != 0) {
                            tmpDispatchServerList.add(dispatchServer.clone());
                        }
                    }
                    loginInfo.setOtherDispatchServerList(tmpDispatchServerList);
                }
                return loginInfo.clone();
            } else {
                return null;
            }
        }
    }
    
    /**
     * Works like getLoginConditionsFromWAN, but for the online-status record, nesting dispatchLock
     * inside onlineStateLock.
     */
    public static LoginLogInfo getOnlineStateLoginConditionsInfo() {
        synchronized (onlineStateLock) {
            if (onlineStateInfo != null) {
                synchronized (dispatchLock) {
                    ArrayList<LoginLogInfo.DispatchServer> tmpDispatchServerList = new ArrayList<>();
                    for (LoginLogInfo.DispatchServer dispatchServer : (ArrayList<LoginLogInfo.DispatchServer>) dispatchServers) {
                        if (dispatchServer.getErrorCode() != 0) {
                            tmpDispatchServerList.add(dispatchServer.clone());
                        }
                    }
                    onlineStateInfo.setOtherDispatchServerList(tmpDispatchServerList);
                }
                return onlineStateInfo.clone();
            } else {
                return null;
            }
        }
    }
    
    /**
     * After this runs, login save and set calls are ignored until createLoginInfo runs again.
     */
    public static void clearLoginConditionsInfo() {
        synchronized (loginLock) {
            if (loginInfo != null) {
                loginInfo = null;
            }
        }
    }
    
    /**
     * Starts a new cloud-service record stamped with the current time, replacing any earlier
     * record and its step results.
     */
    public static void createCloudServiceInfo(int cloudServiceType, int deviceID) {
        synchronized (cloudServiceLock) {
            cloudServiceInfo = new CloudServiceLogInfo();
            cloudServiceInfo.setType(cloudServiceType);
            cloudServiceInfo.setDeviceID(deviceID);
            cloudServiceInfo.setTimestamp(System.currentTimeMillis());
        }
    }
    
    /**
     * Returns a clone taken under cloudServiceLock, or null when no record has been created.
     */
    public static CloudServiceLogInfo getCloudServiceConditionsInfo() {
        synchronized (cloudServiceLock) {
            return cloudServiceInfo != null ? cloudServiceInfo.clone() : null;
        }
    }
    
    /**
     * Returns the text "null" instead of a null reference, so the result can be logged directly.
     */
    public static String getCloudServiceConditionsInfoString() {
        CloudServiceLogInfo logInfo = getCloudServiceConditionsInfo();
        return logInfo != null ? logInfo.toString() : "null";
    }
    
    /**
     * Appends one step result to the current record; the bean is built outside the lock and
     * dropped when no record exists.
     */
    public static void saveCloudServiceInfo(int step, int errorType, int succeed, int errorCode) {
        CloudServiceLogInfo.CloudServiceResultInfo dataBean = new CloudServiceLogInfo.CloudServiceResultInfo();
        dataBean.setStep(step);
        dataBean.setErrorType(errorType);
        dataBean.setResult(succeed);
        dataBean.setErrorCode(errorCode);
        synchronized (cloudServiceLock) {
            if (cloudServiceInfo != null && cloudServiceInfo.getDataBeanList() != null) {
                cloudServiceInfo.getDataBeanList().add(dataBean);
            }
        }
    }
}
