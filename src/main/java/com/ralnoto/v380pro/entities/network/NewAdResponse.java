/*
 * Models a server reply that Gson maps onto nested beans: a top-level code and version, a list of
 * AdData groups each holding AdItem entries with their Link targets, plus one RefillCardData block
 * and one RatingData block. The snake_case field names are what Gson matches against JSON keys by
 * default, so renaming an unannotated field changes which key fills it. Every class exposes its
 * fields through plain getters and setters. The toString methods nest, so printing the response
 * walks the whole tree.
 */
package com.ralnoto.v380pro.entities.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewAdResponse {

    /**
     * Known values of code are named here: 1000 for success and three negative error codes.
     * Nothing in this class checks code against them, and a reply with no code key leaves it at 0,
     * which matches none of them.
     */
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_FORMAT_ERROR = -1001;
    public static final int CODE_SIGN_ERROR = -1002;
    public static final int CODE_OTHER_ERROR = -1003;

    private int code;
    private int ver_id;
    /**
     * Stays null when the reply has no ad_data key, so callers must null-check before iterating.
     */
    private List<AdData> ad_data;



    private RefillCardData refill_card_data;
    private RatingData rating_data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getVer_id() {
        return ver_id;
    }

    public void setVer_id(int ver_id) {
        this.ver_id = ver_id;
    }

    public List<AdData> getAd_data() {
        return ad_data;
    }

    public void setAd_data(List<AdData> ad_data) {
        this.ad_data = ad_data;
    }

    public RefillCardData getRefill_card_data() {
        return refill_card_data;
    }

    public void setRefill_card_data(RefillCardData refill_card_data) {
        this.refill_card_data = refill_card_data;
    }

    public RatingData getRating_data() {
        return rating_data;
    }

    public void setRating_data(RatingData rating_data) {
        this.rating_data = rating_data;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on ad_data, refill_card_data and rating_data, so the output
        // includes every nested AdData, AdItem and Link. Any absent part prints as null.
        return "NewAdResponse{" +
                "code=" + code +
                ", ver_id=" + ver_id +
                ", ad_data=" + ad_data +
                ", refill_card_data=" + refill_card_data +
                ", rating_data=" + rating_data +
                '}';
    }

    /**
     * Each switch is an int with named values SWITCH_OFF (0) and SWITCH_ON (1). An absent key
     * leaves it at 0, the same as SWITCH_OFF, and any other number is stored unchanged.
     */
    public static class RatingData {

        public static final int SWITCH_OFF = 0;
        public static final int SWITCH_ON = 1;

        private int main_switch;
        private int cloud_replay_switch;
        private int guard_switch;

        public int getMain_switch() {
            return main_switch;
        }

        public void setMain_switch(int main_switch) {
            this.main_switch = main_switch;
        }

        public int getCloud_replay_switch() {
            return cloud_replay_switch;
        }

        public void setCloud_replay_switch(int cloud_replay_switch) {
            this.cloud_replay_switch = cloud_replay_switch;
        }

        public int getGuard_switch() {
            return guard_switch;
        }

        public void setGuard_switch(int guard_switch) {
            this.guard_switch = guard_switch;
        }

        @Override
        public String toString() {
            return "RatingData{" +
                    "main_switch=" + main_switch +
                    ", cloud_replay_switch=" + cloud_replay_switch +
                    ", guard_switch=" + guard_switch +
                    '}';
        }
    }

    public static class RefillCardData {

        /**
         * These OPEN_TYPE values 0, 1 and 2 repeat AdItem's constants with the same numbers, so a
         * comparison gives the same result whichever class's constant is used.
         */
        public static final int OPEN_TYPE_NONE = 0;
        public static final int OPEN_TYPE_INTERNAL = 1;
        public static final int OPEN_TYPE_EXTERNAL = 2;

        public static final int SWITCH_OFF = 0;
        public static final int SWITCH_ON = 1;

        /**
         * switch is a Java keyword and cannot name a field, so SerializedName maps the JSON key
         * switch onto switchStatus. The Java name can change freely as long as the annotation
         * stays.
         */
        @SerializedName("switch")
        private int switchStatus;
        private String image;
        private String name;
        private String link;
        /**
         * open_type holds a raw int; nothing here restricts it to the three OPEN_TYPE constants.
         */
        private int open_type;
        private String link_index;
        private String link_query;

        public int getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(int switchStatus) {
            this.switchStatus = switchStatus;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getOpen_type() {
            return open_type;
        }

        public void setOpen_type(int open_type) {
            this.open_type = open_type;
        }

        public String getLink_index() {
            return link_index;
        }

        public void setLink_index(String link_index) {
            this.link_index = link_index;
        }

        public String getLink_query() {
            return link_query;
        }

        public void setLink_query(String link_query) {
            this.link_query = link_query;
        }

        @Override
        public String toString() {
            return "RefillCardData{" +
                    "switchStatus=" + switchStatus +
                    ", image='" + image + '\'' +
                    ", name='" + name + '\'' +
                    ", link='" + link + '\'' +
                    ", open_type=" + open_type +
                    ", link_index='" + link_index + '\'' +
                    ", link_query='" + link_query + '\'' +
                    '}';
        }
    }

    /**
     * Groups ad items under one scene number. TYPE_LIST_AD (1) and TYPE_ME_AD (2) are declared
     * here, but this class ties them to no field, scene included.
     */
    public static class AdData {

        public static final int TYPE_LIST_AD = 1;
        public static final int TYPE_ME_AD = 2;

        private int scene;
        private List<AdItem> list;

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public List<AdItem> getList() {
            return list;
        }

        public void setList(List<AdItem> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "AdData{" +
                    "scene=" + scene +
                    ", list=" + list +
                    '}';
        }


    }


    /**
     * One ad entry with an image, an interval, a mold number and a list of links. The MOLD
     * constants name the values 1 through 6 and the OPEN_TYPE constants 0 through 2, and none of
     * the setters enforces them.
     */
    public static class AdItem {

        public static final int MOLD_OLD_CLOUD = 1;
        public static final int MOLD_CLOUD_DISK = 2;
        public static final int MOLD_NEW_CLOUD = 3;
        public static final int MOLD_AI_ALARM = 4;
        public static final int MOLD_AI_DAILY = 5;
        public static final int MOLD_INTEGRAL =6;


        public static final int OPEN_TYPE_NONE = 0;
        public static final int OPEN_TYPE_INTERNAL = 1;
        public static final int OPEN_TYPE_EXTERNAL = 2;

        private int id;
        private int interval;
        private String image;
        /**
         * Declared as ArrayList rather than List, so setLinks accepts only that concrete type; a
         * caller holding another List must copy it into an ArrayList first.
         */
        private ArrayList<Link> links;
        private int mold;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getMold() {
            return mold;
        }

        public void setMold(int mold) {
            this.mold = mold;
        }

        public void setLinks(ArrayList<Link> links) {
            this.links = links;
        }

        public ArrayList<Link> getLinks() {
            return links;
        }

        @Override
        public String toString() {
            return "AdItem{" +
                    "id=" + id +
                    ", interval=" + interval +
                    ", image='" + image + '\'' +
                    ", links=" + links +
                    ", mold=" + mold +
                    '}';
        }

    }
    /**
     * A link target with its own id and open_type. It declares no constants of its own and stores
     * open_type as any int.
     */
    public static class Link {

        private int id;
        private String link;
        private int open_type;

        public void setId(int id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setOpen_type(int open_type) {
            this.open_type = open_type;
        }

        public int getId() {
            return id;
        }

        public int getOpen_type() {
            return open_type;
        }

        public String getLink() {
            return link;
        }


        @Override
        public String toString() {
            return "Link{" +
                    "id=" + id +
                    ", link='" + link + '\'' +
                    ", open_type=" + open_type +
                    '}';
        }
    }
}
