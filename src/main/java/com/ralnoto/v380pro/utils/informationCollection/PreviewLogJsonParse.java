package com.ralnoto.v380pro.utils.informationCollection;

import java.util.List;

/**
 * Wraps the server entries tried while waiting for a preview picture, plus the wait time.
 */
public class PreviewLogJsonParse {
    private int cwt;   // 等待出图时长（毫秒）
    private List<PreviewMsg> msg;

    public int getCwt() {
        return cwt;
    }

    public void setCwt(int cwt) {
        this.cwt = cwt;
    }

    public List<PreviewMsg> getMsg() {
        return msg;
    }

    public void setMsg(List<PreviewMsg> msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PreviewLogJsonParse{" +
                "cwt=" + cwt + ", " +
                "msg=" + msg +
                '}';
    }

    /**
     * One server entry with address, port and result code.
     */
    public static class PreviewMsg {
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
            return "PreviewMsg{" +
                    "ip='" + ip + '\'' +
                    ", port=" + port +
                    ", fr=" + fr +
                    '}';
        }
    }
}
