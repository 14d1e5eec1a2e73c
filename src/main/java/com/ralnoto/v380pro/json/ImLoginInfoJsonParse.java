/*
 * Holds an IM login reply: an error code, a message and a nested Data block. Data carries the app
 * id, the app user id, a login token with its expiry as a long, an MQTT on/off value and an
 * optional MqttConfig with broker URL, username, password and client id. The classes only store
 * values, and each toString prints the nested one, so printing the outer object prints the whole
 * tree.
 */
package com.ralnoto.v380pro.json;

public class ImLoginInfoJsonParse {

    private int err_code;
    private String msg;
    /**
     * The same null-or-object reference is returned by getData. Callers need to check it for null
     * before reading the token or the MQTT settings.
     */
    private Data data;

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ImLoginInfoJsonParse{" +
                "err_code=" + err_code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data {

        private String app_id;
        private String app_user_id;
        private String login_token;
        /**
         * Kept as a long rather than an int, so the value is not cut to 32 bits. This class does
         * not convert or compare it.
         */
        private long login_expire_time;
        /**
         * A plain int with no fixed set of values here; mqtt_config is stored separately, whatever
         * this value is.
         */
        private int mqtt_on_off;
        private MqttConfig mqtt_config;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_user_id() {
            return app_user_id;
        }

        public void setApp_user_id(String app_user_id) {
            this.app_user_id = app_user_id;
        }

        public String getLogin_token() {
            return login_token;
        }

        public void setLogin_token(String login_token) {
            this.login_token = login_token;
        }

        public long getLogin_expire_time() {
            return login_expire_time;
        }

        public void setLogin_expire_time(long login_expire_time) {
            this.login_expire_time = login_expire_time;
        }

        public int getMqtt_on_off() {
            return mqtt_on_off;
        }

        public void setMqtt_on_off(int mqtt_on_off) {
            this.mqtt_on_off = mqtt_on_off;
        }

        public MqttConfig getMqtt_config() {
            return mqtt_config;
        }

        public void setMqtt_config(MqttConfig mqtt_config) {
            this.mqtt_config = mqtt_config;
        }

        /**
         * Includes login_token verbatim, so whatever receives this string also receives the token.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "app_id='" + app_id + '\'' +
                    ", app_user_id='" + app_user_id + '\'' +
                    ", login_token='" + login_token + '\'' +
                    ", login_expire_time=" + login_expire_time +
                    ", mqtt_on_off=" + mqtt_on_off +
                    ", mqtt_config=" + mqtt_config +
                    '}';
        }

        /**
         * Groups the four values needed to open an MQTT connection. All are plain strings with no
         * validation or defaults.
         */
        public static class MqttConfig {

            private String broker_url;
            private String username;
            private String password;
            private String client_id;

            public String getBroker_url() {
                return broker_url;
            }

            public void setBroker_url(String broker_url) {
                this.broker_url = broker_url;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getClient_id() {
                return client_id;
            }

            public void setClient_id(String client_id) {
                this.client_id = client_id;
            }

            /**
             * Includes password in plain text, so logging an ImLoginInfoJsonParse or its Data
             * writes the password along with it.
             */
            @Override
            public String toString() {
                return "MqttConfig{" +
                        "broker_url='" + broker_url + '\'' +
                        ", username='" + username + '\'' +
                        ", password='" + password + '\'' +
                        ", client_id='" + client_id + '\'' +
                        '}';
            }
        }
    }
}
