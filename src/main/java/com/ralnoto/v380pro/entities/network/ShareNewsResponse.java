/*
 * Models a reply carrying a result and error code, a list of ShareNewBean records, optional
 * notice, expired and free-event blocks, and several scalar values. Callers use it only through
 * plain getters and setters, and no method derives one field from another. Some fields start with
 * non-default values, such as tips at 10 and mark at empty, and these initializers run whenever
 * the implicit no-argument constructor builds an instance. A new object therefore reports
 * getTips() as 10 rather than 0.
 */
package com.ralnoto.v380pro.entities.network;

import java.io.Serializable;
import java.util.List;

/**
 * This class and its nested beans ExpiredBean, NoticeBean, FreeEventBean and ShareNewBean all
 * implement Serializable.
 */
public class ShareNewsResponse implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping a field changes that value, and instances serialized before the change will no
     * longer deserialize.
     */
    private int result;
    private int error_code;
    private int preview_pm;
    private int msg_ver;
    /**
     * Starts at 10 for any instance built by the constructor, so code testing for 0 to spot an
     * unset value would never see it.
     */
    private int tips = 10;
    /**
     * is_open_service, expired, free_event and google_link are marked Deprecated, yet all still
     * have working getters and setters and still appear in toString.
     */
    @Deprecated
    private int is_open_service;
    @Deprecated
    private ExpiredBean expired;
    private NoticeBean notice;

    /**
     * These accessors use free_event, which is declared further down; Java allows a method to
     * refer to a field declared later in the class.
     */
    public FreeEventBean getFree_event() {
        return free_event;
    }

    public void setFree_event(FreeEventBean free_event) {
        this.free_event = free_event;
    }

    /**
     * Defaults type to 10 and png and link to empty strings, so a new instance holds no null
     * strings until a setter or deserializer writes one.
     */
    public static class FreeEventBean implements Serializable {
        private int type = 10;
        private String png = "";
        private String link = "";

        public String getPng() {
            return png;
        }

        public void setPng(String png) {
            this.png = png;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        @Override
        public String toString() {
            return "FreeEventBean{" +
                    "type='" + type + '\'' +
                    ", png='" + png + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }

    @Deprecated
    private FreeEventBean free_event;
    /**
     * discount has no initializer, so it reads 0 until set. It is the only field of this class
     * that toString does not print.
     */
    private int discount;


    @Deprecated
    private String google_link;

    /**
     * Stays null until setData or deserialization fills it. For a whole response to serialize, the
     * stored list object itself must be serializable, because Java serialization writes the list
     * as stored.
     */
    private List<ShareNewBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getPreview_pm() {
        return preview_pm;
    }

    public void setPreview_pm(int preview_pm) {
        this.preview_pm = preview_pm;
    }

    public int getMsg_ver() {
        return msg_ver;
    }

    public void setMsg_ver(int msg_ver) {
        this.msg_ver = msg_ver;
    }

    public List<ShareNewBean> getData() {
        return data;
    }

    public void setData(List<ShareNewBean> data) {
        this.data = data;
    }

    public int getIs_open_service() {
        return is_open_service;
    }

    public ExpiredBean getExpired() {
        return expired;
    }

    public void setExpired(ExpiredBean expired) {
        this.expired = expired;
    }

    /**
     * Initialized to empty, so getMark() returns an empty string rather than null on a new
     * instance.
     */
    private String mark = "";

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public void setIs_open_service(int is_open_service) {
        this.is_open_service = is_open_service;
    }

    public String getGoogle_link() {
        return google_link;
    }

    public void setGoogle_link(String google_link) {
        this.google_link = google_link;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    @Override
    public String toString() {
        // Printing descends into data, expired, notice and free_event through their own toString
        // methods, so a long data list makes the output long.
        return "ShareNewsResponse{" +
                "result=" + result +
                ", error_code=" + error_code +
                ", preview_pm=" + preview_pm +
                ", msg_ver=" + msg_ver +
                ", tips=" + tips +
                ", is_open_service=" + is_open_service +
                ", mark='" + mark + '\'' +
                ", google_link='" + google_link + '\'' +
                ", data=" + data +
                ", expired=" + expired +
                ", notice=" + notice +
                ", free_event=" + free_event +
                '}';
    }

    /**
     * One share record. The three SHARE constants name the values 10, 20 and 30, but this class
     * compares no field against them, and setStatus accepts any int.
     */
    public static class ShareNewBean implements Serializable {
        public static final int SHARE_ACCEPT = 10;
        public static final int SHARE_ACCEPTED = 20;
        public static final int SHARE_REFUSE = 30;

        private int share_id;
        private String from_username;
        private int from_user_id;
        private int device_id;
        private String str;
        private int device_model;
        private int status;
        private String sub_server;
        private int sort;
        private int p_id;
        private String mqsl;
        private int pver;
        private String rk;
        private String nickname;
        private String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setRk(String rk) {
            this.rk = rk;
        }

        public String getRk() {
            return rk;
        }

        public void setPver(int pver) {
            this.pver = pver;
        }

        public int getPver() {
            return pver;
        }

        public void setMqsl(String mqsl) {
            this.mqsl = mqsl;
        }

        public String getMqsl() {
            return mqsl;
        }

        public int getShare_id() {
            return share_id;
        }

        public void setShare_id(int share_id) {
            this.share_id = share_id;
        }

        public String getFrom_username() {
            return from_username;
        }

        public void setFrom_user_id(int from_user_id) {
            this.from_user_id = from_user_id;
        }

        public int getFrom_user_id() {
            return from_user_id;
        }

        public void setFrom_username(String from_username) {
            this.from_username = from_username;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public int getDevice_model() {
            return device_model;
        }

        public void setDevice_model(int device_model) {
            this.device_model = device_model;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSub_server() {
            return sub_server;
        }

        public void setSub_server(String sub_server) {
            this.sub_server = sub_server;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public String toString() {
            // Prints all fifteen fields, with each string field wrapped in quotes so a null shows
            // as 'null'.
            return "ShareNewBean{" +
                    "share_id=" + share_id +
                    ", from_username='" + from_username + '\'' +
                    ", from_user_id=" + from_user_id +
                    ", device_id=" + device_id +
                    ", str='" + str + '\'' +
                    ", device_model=" + device_model +
                    ", status=" + status +
                    ", sub_server='" + sub_server + '\'' +
                    ", sort=" + sort +
                    ", p_id=" + p_id +
                    ", mqsl='" + mqsl + '\'' +
                    ", pver=" + pver +
                    ", rk='" + rk + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", ip='" + ip + '\'' +
                    '}';
        }
    }

    /**
     * Every field here has an explicit initial value of empty or 0. setType accepts any string, so
     * type is not limited to the three TYPE constants.
     */
    public static class ExpiredBean implements Serializable {
        public static final String TYPE_SERVICE = "service";
        public static final String TYPE_DISK = "disk";
        public static final String TYPE_DISK_VIP = "disk-vip";
        private String type = "";
        private int service_id = 0;
        private int device_id = 0;
        private int disk_id = 0;
        private int day = 0;
        private String unbind_type = "";
        private int expire_time = 0;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getDisk_id() {
            return disk_id;
        }

        public void setDisk_id(int disk_id) {
            this.disk_id = disk_id;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getUnbind_type() {
            return unbind_type;
        }

        public void setUnbind_type(String unbind_type) {
            this.unbind_type = unbind_type;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        @Override
        public String toString() {
            return "ExpiredBean{" +
                    "type='" + type + '\'' +
                    ", service_id=" + service_id +
                    ", device_id=" + device_id +
                    ", disk_id=" + disk_id +
                    ", day=" + day +
                    ", unbind_type='" + unbind_type + '\'' +
                    ", expire_time=" + expire_time +
                    '}';
        }
    }

    /**
     * Holds a type string that starts empty and an int expire_time that starts at 0. It mirrors
     * two of ExpiredBean's fields but declares no type constants.
     */
    public static class NoticeBean implements Serializable {
        private String type = "";
        private int expire_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        @Override
        public String toString() {
            return "UpdataAiUcloudTipsInfo{" +
                    "type='" + type + '\'' +
                    ", expire_time=" + expire_time +
                    '}';
        }
    }

}
