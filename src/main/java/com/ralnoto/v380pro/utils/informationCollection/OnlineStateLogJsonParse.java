package com.ralnoto.v380pro.utils.informationCollection;

import java.util.List;

/**
 * Wraps the server entries tried while checking a device's online state.
 */
public class OnlineStateLogJsonParse {
    private List<OnlineStateMsg> msg;

    public List<OnlineStateMsg> getMsg() {
        return msg;
    }

    public void setMsg(List<OnlineStateMsg> msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "OnlineStateLogJsonParse{" +
                "msg=" + msg +
                '}';
    }

    /**
     * One server entry with address, port and result code.
     */
    public static class OnlineStateMsg {
        private String ip;  // IP地址
        private int port;   // 端口号
        private int fr;     // 结果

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
            return "OnlineStateMsg{" +
                    "ip='" + ip + '\'' +
                    ", port=" + port +
                    ", fr=" + fr +
                    '}';
        }
    }
}
