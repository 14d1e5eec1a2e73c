/*
 * Holds a list of DeviceLoginMsg entries, each an IP string, a port and fr, with getters and
 * setters at both levels. toString on the outer object prints the list. The list then prints each
 * entry through DeviceLoginMsg.toString, giving nested text such as msg=[DeviceLoginMsg{ip='…',
 * port=0, fr=0}].
 */
package com.ralnoto.v380pro.utils.informationCollection;

import java.util.List;

public class DeviceLoginLogJsonParse {
    private List<DeviceLoginMsg> msg;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object; null
     * until setMsg is called.
     */
    public List<DeviceLoginMsg> getMsg() {
        return msg;
    }

    public void setMsg(List<DeviceLoginMsg> msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DeviceLoginLogJsonParse{" +
                "msg=" + msg +
                '}';
    }

    /**
     * Static nested class, so entries can be created without an outer DeviceLoginLogJsonParse
     * instance.
     */
    public static class DeviceLoginMsg {
        private String ip;  // IP地址
        private int port;   //端口号
        private int fr;   //来源

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getFr() {
            return fr;
        }

        public void setFr(int fr) {
            this.fr = fr;
        }

        @Override
        public String toString() {
            return "DeviceLoginMsg{" +
                    "ip='" + ip + '\'' +
                    ", port=" + port +
                    ", fr=" + fr +
                    '}';
        }
    }
}
