/*
 * Maps a reply holding a result code, an error code and a data block with two address-and-port
 * pairs; with no setters the values come from reflection, and a missing data block stays null.
 */
package com.ralnoto.v380pro.entities.network;

/**
 * The cloud-record server pair closest to the user.
 */
public class CloudRecOptimalIPJsonParse {
    private int result;
    private int error_code;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Two independent address-and-port pairs; each port is a plain int that stays 0 when its key
     * is absent.
     */
    public static class DataBean {
        private String ecs_ip;
        private int ecs_port;
        private String ecs_ip2;
        private int ecs_port2;

        public String getEcs_ip() {
            return ecs_ip;
        }

        public int getEcs_port() {
            return ecs_port;
        }

        public String getEcs_ip2() {
            return ecs_ip2;
        }

        public int getEcs_port2() {
            return ecs_port2;
        }
    }
}
