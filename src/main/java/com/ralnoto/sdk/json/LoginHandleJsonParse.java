/*
 * Login reply with public fields and no accessors: an id, a Result block with code, errorId and
 * electricity, and a V380 block that nests a PRI block of flags and settings and a Network block
 * of addresses and ports. Fields are read and written directly, so any code can change them, and
 * no value is checked. toString recurses through each level, and a null nested block prints as
 * null.
 */
package com.ralnoto.sdk.json;

public class LoginHandleJsonParse {
    public int id;
    /**
     * Null until the reply is bound or set; reading result.code without first checking result
     * throws a NullPointerException.
     */
    public Result result;
    public V380 v380;

    @Override
    public String toString() {
        return "LoginHandleJsonParse{" +
                "id=" + id +
                ", result=" + result +
                ", v380=" + v380 +
                '}';
    }

    public static class Result {
        public int code;
        public int errorId;
        public int electricity;

        @Override
        public String toString() {
            return "Result{" +
                    "code=" + code +
                    ", errorId=" + errorId +
                    ", electricity=" + electricity +
                    '}';
        }
    }

    /**
     * Besides its ints, this block owns two object references, pri and network, which default to
     * null and must be checked before their fields are read.
     */
    public static class V380{
        public int version;
        public int dId;
        public int handle;
        public int session;
        public int channel;
        public int type;
        public int cam;
        public int panoX;
        public int panoY;
        public int panoRad;
        public PRI pri;
        public Network network;
        public int videoSplicing;

        @Override
        public String toString() {
            // Prints every V380 field in declaration order, calling the PRI and Network toString
            // methods in turn.
            return "V380{" +
                    "version=" + version +
                    ", dId=" + dId +
                    ", handle=" + handle +
                    ", session=" + session +
                    ", channel=" + channel +
                    ", type=" + type +
                    ", cam=" + cam +
                    ", panoX=" + panoX +
                    ", panoY=" + panoY +
                    ", panoRad=" + panoRad +
                    ", pri=" + pri +
                    ", network=" + network +
                    ", videoSplicing=" + videoSplicing +
                    '}';
        }

        /**
         * Every field here is an int defaulting to 0 except settings, a String defaulting to null,
         * so an absent key reads as 0 and cannot be told apart from a sent 0.
         */
        public static class PRI {
            public int video;
            public int audio;
            public int speak;
            public int reverse;
            public int ptz;
            public int ptzX;
            public int light;
            public int voice;
            public int color;
            public int track;
            public int lightSens;
            public int zoom;
            public int nsm;
            public int thermal;
            public int alarmVoice;
            public int trackTimer;
            public int battery;
            /**
             * This network is an int, while V380.network is a Network object, so v380.network and
             * v380.pri.network give two different types under one name.
             */
            public int network;
            public int record;
            public int time;
            public int alarm;
            public int account;
            public int staticIp;
            public int ota;
            public int agora;
            public String settings;

            @Override
            public String toString() {
                return "PRI{" +
                        "video=" + video +
                        ", audio=" + audio +
                        ", speak=" + speak +
                        ", reverse=" + reverse +
                        ", ptz=" + ptz +
                        ", ptzX=" + ptzX +
                        ", light=" + light +
                        ", voice=" + voice +
                        ", color=" + color +
                        ", track=" + track +
                        ", lightSens=" + lightSens +
                        ", zoom=" + zoom +
                        ", nsm=" + nsm +
                        ", thermal=" + thermal +
                        ", alarmVoice=" + alarmVoice +
                        ", trackTimer=" + trackTimer +
                        ", battery=" + battery +
                        ", network=" + network +
                        ", record=" + record +
                        ", time=" + time +
                        ", alarm=" + alarm +
                        ", account=" + account +
                        ", staticIp=" + staticIp +
                        ", ota=" + ota +
                        ", agora=" + agora +
                        ", settings='" + settings + '\'' +
                        '}';
            }
        }

        /**
         * Stores a server address and port and a LAN address and port as plain values; the ports
         * are ints with no range check, so values outside 0 to 65535 pass through.
         */
        public static class Network{
            public String serverIP;
            public int serverPort;
            public String lanIP;
            public int port;

            @Override
            public String toString() {
                return "Network{" +
                        "serverIP='" + serverIP + '\'' +
                        ", serverPort=" + serverPort +
                        ", lanIP='" + lanIP + '\'' +
                        ", port=" + port +
                        '}';
            }
        }
    }
}
