package com.ralnoto.v380pro.json;

import com.ralnoto.v380pro.entities.network.ShareNewsResponse;
import java.util.List;

public class UserDeivceListJsonParse extends BaseJsonParse {
    private int user_id;
    private boolean renew_token;
    private boolean set_username;
    private int wx_mark;
    private int opinion_switch;
    private int serve;
    private int cloud;
    private int mqtt;
    private int cascade;
    private int n_off;
    private int o_off;
    private List<DataBean> data;
    /**
     * Ids of the devices bound to this account.
     */
    private List<Integer> dataBind;
    private List<ShareNewsResponse.ShareNewBean> data_share;

    public int getUser_id() {
        return user_id;
    }

    public boolean isRenew_token() {
        return renew_token;
    }

    public boolean isSet_username() {
        return set_username;
    }

    public int getWx_mark() {
        return wx_mark;
    }

    public int getOpinion_switch() {
        return opinion_switch;
    }

    public int getServe() {
        return serve;
    }

    public int getCloud() {
        return cloud;
    }

    public int getMqtt() {
        return mqtt;
    }

    public int getCascade() {
        return cascade;
    }

    public int getN_off() {
        return n_off;
    }

    public int getO_off() {
        return o_off;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<Integer> getDataBind() {
        return dataBind;
    }

    public List<ShareNewsResponse.ShareNewBean> getData_share() {
        return data_share;
    }

    public static class DataBean {
        private int device_id;
        private String device_account;
        private String device_password;
        private String rand_key;
        private int ver;
        private int pver;
        private int type;
        private int service_id;
        private int group_id;
        private int device_model;
        private int tlv_type;
        private String model;
        private String public_key;
        private long permission;
        private String nickname;
        private int sort;
        private String ip;
        private String mqsl;
        private String rk;
        private String sub_server;
        private int p_id;
        private String f_id;
        private int im_off;

        public int getDevice_id() {
            return device_id;
        }

        public String getDevice_account() {
            return device_account;
        }

        public String getDevice_password() {
            return device_password;
        }

        public String getRand_key() {
            return rand_key;
        }

        public int getVer() {
            return ver;
        }

        public int getPver() {
            return pver;
        }

        public int getType() {
            return type;
        }

        public int getService_id() {
            return service_id;
        }

        public int getGroup_id() {
            return group_id;
        }

        public int getDevice_model() {
            return device_model;
        }

        public int getTlv_type() {
            return tlv_type;
        }

        public String getModel() {
            return model;
        }

        public String getPublic_key() {
            return public_key;
        }

        public long getPermission() {
            return permission;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSort() {
            return sort;
        }

        public String getIp() {
            return ip;
        }

        public String getMqsl() {
            return mqsl;
        }

        public String getRk() {
            return rk;
        }

        public String getSub_server() {
            return sub_server;
        }

        public int getP_id() {
            return p_id;
        }

        public String getF_id() {
            return f_id;
        }

        public int getIm_off() {
            return im_off;
        }
    }
}
