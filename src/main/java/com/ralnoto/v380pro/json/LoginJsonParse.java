/*
 * Login reply. data carries the user id, name, access token, two server address pairs and a
 * service flag. user_position and registerTime sit beside data at the top level, so they are read
 * from this class, not from DataBean.
 */
package com.ralnoto.v380pro.json;

public class LoginJsonParse extends BaseJsonParse {
    private DataBean data;
    private String user_position;
    /**
     * The only camelCase name here, and no unit is stated for it.
     */
    private long registerTime;

    public DataBean getData() {
        return data;
    }

    public String getUser_position() {
        return user_position;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public static class DataBean {
        private int user_id;
        private String username;
        private String access_token;
        /**
         * The two address pairs are separate fields, not a list; ecs_ip goes with ecs_port, and
         * ecs_ip2 with ecs_port2.
         */
        private String ecs_ip;
        private int ecs_port;
        private String ecs_ip2;
        private int ecs_port2;
        private int is_open_service;

        public int getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getAccess_token() {
            return access_token;
        }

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

        public int getIs_open_service() {
            return is_open_service;
        }
    }
}
