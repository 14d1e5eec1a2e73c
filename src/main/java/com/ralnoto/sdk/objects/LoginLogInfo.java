/*
 * Holds the record of one login attempt for a device: a login timestamp plus ordered lists of
 * dispatch-server and forward-server entries. Each entry carries its own timestamp, addresses,
 * port, command id and error codes, and forward entries also carry result codes. Callers fill the
 * object through setters and append entries to the lists the getters return, which are the live
 * lists rather than copies. getLastDispatchServer and getLastForwardServer read the tail of those
 * lists, so they return whichever entry was appended last. Each clone method copies only the
 * fields of its own object, so a cloned LoginLogInfo still shares its lists and their entries with
 * the original.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装登录相关日志信息方法
 * 包含调度内容，转发内容
 */
public class LoginLogInfo implements Cloneable {
    /**
     * 设备ID
     */
    private int deviceID;
    /**
     * 登录时间戳
     */
    private long loginTime;
    /**
     * 调度服务器链表
     */
    private List<DispatchServer> dispatchServerList = new ArrayList<>();
    /**
     * 转发服务器链表
     */
    private List<ForwardServer> forwardServersList = new ArrayList<>();
    /**
     * 其他调度服务器
     */
    private List<DispatchServer> otherDispatchServerList;

    /**
     * 调度服务器
     */
    public static class DispatchServer implements Cloneable {
        /**
         * 调度时间戳ms
         */
        private long dispatchTime;
        /**
         * 调度IP
         */
        private String ip;
        /**
         * 调度，IPV6地址
         */
        private String ipv6;
        /**
         * 调度端口
         */
        private int port;
        /**
         * 错误码
         */
        private int errorCode;
        /**
         * 错误描述
         */
        private String errorDesc;
        /**
         * 命令ID
         */
        private int cmd;

        public int getCmd() {
            return cmd;
        }

        public long getDispatchTime() {
            return dispatchTime;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public String getIp() {
            return ip;
        }

        public String getIpv6() {
            return ipv6;
        }

        public int getPort() {
            return port;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public void setDispatchTime(long dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }

        public void setPort(int port) {
            this.port = port;
        }

        @Override
        public String toString() {
            return "DispatchServer{" +
                    "dispatchTime=" + dispatchTime +
                    ", ip='" + ip + '\'' +
                    ", ipv6='" + ipv6 + '\'' +
                    ", port=" + port +
                    ", errorCode=" + errorCode +
                    ", errorDesc='" + errorDesc + '\'' +
                    ", cmd=" + cmd +
                    '}';
        }

        /**
         * Object.clone copies each field of this entry, and all seven are primitives or Strings,
         * so the copy shares no mutable state with the original. The catch branch cannot be
         * reached because the class implements Cloneable, so in practice the method returns a copy
         * rather than null.
         */
        @Override
        public DispatchServer clone() {
            DispatchServer server;
            try {
                server = (DispatchServer) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                server = null;
            }
            return server;
        }
    }

    /**
     * 转发服务器
     */
    public static class ForwardServer implements Cloneable {
        /**
         * 转发时间戳ms
         */
        private long forwardTime;
        /**
         * IP地址
         */
        private String ip;
        /**
         * IPV6
         */
        private String ipv6;
        /**
         * 转发服务器类型
         */
        private int ipType;
        /**
         * 转发服务器对应端口
         */
        private int port;
        /**
         * 错误码
         */
        private int errorCode;
        /**
         * 错误描述
         */
        private String errorDesc;
        /**
         * 命令ID
         */
        private int cmd;
        /**
         * 转发服务器回复结果码
         */
        private int resultCode;
        /**
         * 转发服务器回复结果值
         */
        private int resultValue;

        public int getCmd() {
            return cmd;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public long getForwardTime() {
            return forwardTime;
        }

        public String getIp() {
            return ip;
        }

        public int getIpType() {
            return ipType;
        }

        public String getIpv6() {
            return ipv6;
        }

        public int getPort() {
            return port;
        }

        public int getResultCode() {
            return resultCode;
        }

        public int getResultValue() {
            return resultValue;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public void setForwardTime(long forwardTime) {
            this.forwardTime = forwardTime;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIpType(int ipType) {
            this.ipType = ipType;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultValue(int resultValue) {
            this.resultValue = resultValue;
        }

        @Override
        public String toString() {
            return "ForwardServer{" +
                    "ipType=" + ipType +
                    ", forwardTime=" + forwardTime +
                    ", ip='" + ip + '\'' +
                    ", ipv6='" + ipv6 + '\'' +
                    ", port=" + port +
                    ", errorCode=" + errorCode +
                    ", errorDesc='" + errorDesc + '\'' +
                    ", cmd=" + cmd +
                    ", resultCode=" + resultCode +
                    ", resultValue=" + resultValue +
                    '}';
        }

        /**
         * Works the same way as DispatchServer.clone: the ten primitive and String fields are
         * copied directly, so the copy can be changed without affecting the original entry.
         */
        @Override
        public ForwardServer clone() {
            ForwardServer server;
            try {
                server = (ForwardServer) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                server = null;
            }
            return server;
        }
    }

    public int getDeviceID() {
        return deviceID;
    }

    /**
     * Returns the field itself, so adding to the returned list records a new dispatch entry on
     * this object; a new object starts with an empty ArrayList here, not null.
     */
    public List<DispatchServer> getDispatchServerList() {
        return dispatchServerList;
    }

    /**
     * Returns the same live reference as the dispatch getter does, and the list likewise starts as
     * an empty ArrayList.
     */
    public List<ForwardServer> getForwardServersList() {
        return forwardServersList;
    }

    /**
     * The null check is needed because setDispatchServerList accepts null. With three entries the
     * size is 3 and index 2 is returned; with a null or empty list the result is null, so callers
     * must check it before use.
     */
    public DispatchServer getLastDispatchServer() {
        if (dispatchServerList != null && dispatchServerList.size() > 0)
            return (dispatchServerList.get(dispatchServerList.size() - 1));
        else
            return (null);
    }

    /**
     * Mirrors getLastDispatchServer for the forward list: null when the list is null or empty,
     * otherwise the element at size - 1.
     */
    public ForwardServer getLastForwardServer() {
        if (forwardServersList != null && forwardServersList.size() > 0)
            return (forwardServersList.get(forwardServersList.size() - 1));
        else
            return (null);
    }

    public long getLoginTime() {
        return loginTime;
    }

    /**
     * Unlike the other two lists this one has no initial value, so it is null until
     * setOtherDispatchServerList is called.
     */
    public List<DispatchServer> getOtherDispatchServerList() {
        return otherDispatchServerList;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * Stores the caller's list by reference in place of the initial empty list, so later changes
     * the caller makes to that list show through here; passing null makes getLastDispatchServer
     * return null.
     */
    public void setDispatchServerList(List<DispatchServer> dispatchServerList) {
        this.dispatchServerList = dispatchServerList;
    }

    /**
     * Replaces the forward list by reference in the same way; null is accepted, and
     * getLastForwardServer handles it.
     */
    public void setForwardServersList(List<ForwardServer> forwardServersList) {
        this.forwardServersList = forwardServersList;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setOtherDispatchServerList(List<DispatchServer> otherDispatchServerList) {
        this.otherDispatchServerList = otherDispatchServerList;
    }

    /**
     * Each list is rendered through its own toString, which for the default ArrayList prints each
     * entry's toString; an unset otherDispatchServerList prints as "null".
     */
    @Override
    public String toString() {
        return "LoginLogInfo{" +
                "deviceID=" + deviceID +
                ", loginTime=" + loginTime +
                ", dispatchServerList=" + dispatchServerList +
                ", forwardServersList=" + forwardServersList +
                ", otherDispatchServerList=" + otherDispatchServerList +
                '}';
    }

    /**
     * super.clone copies deviceID, loginTime and the three list references, so the clone and the
     * original share the same lists and entries, and adding to one's dispatch list is visible in
     * the other. Copy the lists and clone each entry where an independent copy is required.
     */
    @Override
    public LoginLogInfo clone() {
        LoginLogInfo info;
        try {
            info = (LoginLogInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }
}
