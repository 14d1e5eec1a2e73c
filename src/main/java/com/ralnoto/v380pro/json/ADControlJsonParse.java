/*
 * Holds a flat set of advertising and feature-control settings as private fields, each read and
 * written through plain getters and setters with no validation, conversion or logic between them.
 * Field names keep an underscore form, while accessor names mix that form with camelCase, and
 * several fields can be reached through two accessor pairs. Until a setter runs, int fields read
 * 0, boolean fields read false and the two String fields read null, so an explicit zero or false
 * cannot be told apart from a value that was never set.
 */
package com.ralnoto.v380pro.json;

/**
 * No constructor is declared, so only the implicit no-argument constructor exists and every field
 * starts at its Java default until it is assigned.
 */
public class ADControlJsonParse {
    /**
     * Unlike the boolean switch fields below, this switch is an int, so any integer can be stored
     * here and callers must decide themselves which values count as on.
     */
    private int commerce_ad_switch;
    private int type;
    private int banner_type;
    /**
     * One of only two String fields here, the other being service_entrance, and the setter stores
     * whatever reference it gets, so null is kept as null.
     */
    private String cross_bottom_url;
    /**
     * Nothing in this class defines which result values exist or what they mean, so comparisons
     * against it live with the code that reads it.
     */
    private int result;
    private int demo_type;
    private boolean easy_login_switch;
    private boolean ad_free_switch;
    private int ad_free_time;
    private int ad_free_day;
    private int overtime;
    private int plaza;
    /**
     * This field has two accessor pairs, getPreview4gInterval/setPreview4gInterval and
     * getPreview_4g_interval/setPreview_4g_interval. Both read and write this single field, so a
     * value set through one pair is immediately visible through the other.
     */
    private int preview_4g_interval;
    private int rest_time;
    private int show_interval;
    private int show_max_times_per_day;
    private int duration;
    private int frequency;
    private int ad_frequency;
    private int interval;
    /**
     * The warm_start fields, together with splash_type and integral_switch below, each have both a
     * camelCase and an underscore accessor pair that act on the same field.
     */
    private int warm_start_time;
    private int warm_start_count;
    private boolean warm_start_off;
    private boolean manual_switch;
    private boolean order_switch;
    private int splash_type;
    private boolean integral_switch;
    private int scene;
    private int overrun;
    /**
     * The insert_ad fields are reached only through the getInterstitialAd* and setInterstitialAd*
     * accessors, so searching by accessor name will not find these field names, and the reverse.
     */
    private int insert_ad_count;
    private int insert_ad_interval;
    private boolean insert_ad_switch;

    private boolean screen_ad_switch;
    private int screen_ad_interval;
    private int screen_ad_count;
    private int information_flow_frequency;
    private int information_flow_interval;

    /**
     * Like cross_bottom_url this is a String that stays null until set, so callers must check it
     * before use.
     */
    private String service_entrance;

    /**
     * Read by isInformationFlowSwitchON but written by setInformationFlowSwitch; the two names
     * differ, yet both act on this field.
     */
    private boolean information_flow_switch;
    private boolean info_inventory_switch;
    private boolean incentive_ad_switch;
    private int incentive_ad_count;
    private int incentive_ad_interval;
    private int incentive_reward_duration;
    private int tb_tge_duration;
    private int information_feed_close_duration;

    public int getAd_free_day() {
        return ad_free_day;
    }

    /**
     * Like every setter in this class it assigns directly with no range check, so negative or very
     * large values are stored unchanged.
     */
    public void setAd_free_day(int ad_free_day) {
        this.ad_free_day = ad_free_day;
    }

    public boolean isAd_free_switch() {
        return ad_free_switch;
    }

    public void setAd_free_switch(boolean ad_free_switch) {
        this.ad_free_switch = ad_free_switch;
    }

    public int getAd_free_time() {
        return ad_free_time;
    }

    public void setAd_free_time(int ad_free_time) {
        this.ad_free_time = ad_free_time;
    }

    public int getAd_frequency() {
        return ad_frequency;
    }

    public void setAd_frequency(int ad_frequency) {
        this.ad_frequency = ad_frequency;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(int banner_type) {
        this.banner_type = banner_type;
    }

    public int getCommerce_ad_switch() {
        return commerce_ad_switch;
    }

    public void setCommerce_ad_switch(int commerce_ad_switch) {
        this.commerce_ad_switch = commerce_ad_switch;
    }

    public String getCross_bottom_url() {
        return cross_bottom_url;
    }

    /**
     * Stores the given reference as is; null is accepted and later returned by
     * getCross_bottom_url.
     */
    public void setCross_bottom_url(String cross_bottom_url) {
        this.cross_bottom_url = cross_bottom_url;
    }

    public int getDemo_type() {
        return demo_type;
    }

    public void setDemo_type(int demo_type) {
        this.demo_type = demo_type;
    }

    public boolean isEasy_login_switch() {
        return easy_login_switch;
    }

    public void setEasy_login_switch(boolean easy_login_switch) {
        this.easy_login_switch = easy_login_switch;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public int getPlaza() {
        return plaza;
    }

    public void setPlaza(int plaza) {
        this.plaza = plaza;
    }

    /**
     * Same field as getPreview_4g_interval further down. Neither accessor keeps its own copy, so
     * the two always agree.
     */
    public int getPreview4gInterval() {
        return preview_4g_interval;
    }

    public void setPreview4gInterval(int preview_4g_interval) {
        this.preview_4g_interval = preview_4g_interval;
    }

    public int getRest_time() {
        return rest_time;
    }

    public void setRest_time(int rest_time) {
        this.rest_time = rest_time;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getShow_interval() {
        return show_interval;
    }

    public void setShow_interval(int show_interval) {
        this.show_interval = show_interval;
    }

    public int getShow_max_times_per_day() {
        return show_max_times_per_day;
    }

    public void setShow_max_times_per_day(int show_max_times_per_day) {
        this.show_max_times_per_day = show_max_times_per_day;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWarm_start_time() {
        return warm_start_time;
    }

    public void setWarm_start_time(int warm_start_time) {
        this.warm_start_time = warm_start_time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * CamelCase twin of getWarm_start_count; both read warm_start_count.
     */
    public int getWarmStartCount() {
        return warm_start_count;
    }

    public void setWarmStartCount(int warm_start_count) {
        this.warm_start_count = warm_start_count;
    }

    /**
     * CamelCase twin of isWarm_start_off; both read warm_start_off, which is false until set.
     */
    public boolean isWarmStartOff() {
        return warm_start_off;
    }

    public void setWarmStartOff(boolean warm_start_off) {
        this.warm_start_off = warm_start_off;
    }

    /**
     * CamelCase twin of getSplash_type, acting on the same splash_type field.
     */
    public int getSplashType() {
        return splash_type;
    }

    public void setSplashType(int splash_type) {
        this.splash_type = splash_type;
    }

    /**
     * CamelCase twin of isIntegral_switch, acting on the same integral_switch field.
     */
    public boolean isIntegralSwitch() {
        return integral_switch;
    }

    public void setIntegralSwitch(boolean integral_switch) {
        this.integral_switch = integral_switch;
    }

    /**
     * Underscore-form duplicate of getPreview4gInterval. Changing either accessor's behaviour
     * would make the two pairs disagree about one field.
     */
    public int getPreview_4g_interval() {
        return preview_4g_interval;
    }

    public void setPreview_4g_interval(int preview_4g_interval) {
        this.preview_4g_interval = preview_4g_interval;
    }

    public int getWarm_start_count() {
        return warm_start_count;
    }

    public void setWarm_start_count(int warm_start_count) {
        this.warm_start_count = warm_start_count;
    }

    public boolean isWarm_start_off() {
        return warm_start_off;
    }

    public void setWarm_start_off(boolean warm_start_off) {
        this.warm_start_off = warm_start_off;
    }

    public int getSplash_type() {
        return splash_type;
    }

    public void setSplash_type(int splash_type) {
        this.splash_type = splash_type;
    }

    public boolean isIntegral_switch() {
        return integral_switch;
    }

    public void setIntegral_switch(boolean integral_switch) {
        this.integral_switch = integral_switch;
    }

    public boolean isManual_switch() {
        return manual_switch;
    }

    public void setManual_switch(boolean manual_switch) {
        this.manual_switch = manual_switch;
    }

    public boolean isInfoInventorySwitch() {
        return info_inventory_switch;
    }

    public void setInfoInventorySwitch(boolean info_inventory_switch) {
        this.info_inventory_switch = info_inventory_switch;
    }

    public int getOverrun() {
        return overrun;
    }

    public void setOverrun(int overrun) {
        this.overrun = overrun;
    }
    /**
     * Returns insert_ad_count under an interstitial name; the field itself keeps the insert_ad
     * spelling.
     */
    public int getInterstitialAdCount() {
        return insert_ad_count;
    }

    public void setInterstitialAdCount(int insert_ad_count) {
        this.insert_ad_count = insert_ad_count;
    }

    public int getInterstitialAdInterval() {
        return insert_ad_interval;
    }

    public void setInterstitialAdInterval(int insert_ad_interval) {
        this.insert_ad_interval = insert_ad_interval;
    }

    public boolean isInterstitialAdSwitch() {
        return insert_ad_switch;
    }

    /**
     * Writes insert_ad_switch, which is read back by isInterstitialAdSwitch.
     */
    public void setInterstitialAdSwitch(boolean insert_ad_switch) {
        this.insert_ad_switch = insert_ad_switch;
    }
    public boolean isScreenAdSwitch() {
        return screen_ad_switch;
    }

    public void setScreenAdSwitch(boolean screen_ad_switch) {
        this.screen_ad_switch = screen_ad_switch;
    }

    public int getScreenAdInterval() {
        return screen_ad_interval;
    }

    public void setScreenAdInterval(int screen_ad_interval) {
        this.screen_ad_interval = screen_ad_interval;
    }
    public int getScreenAdCount() {
        return screen_ad_count;
    }

    public void setScreenAdCount(int screen_ad_count) {
        this.screen_ad_count = screen_ad_count;
    }
    public int getInformationFlowFrequency() {
        return information_flow_frequency;
    }

    public void setInformationFlowFrequency(int information_flow_frequency) {
        this.information_flow_frequency = information_flow_frequency;
    }
    public int getInformationFlowInterval() {
        return information_flow_interval;
    }

    public void setInformationFlowInterval(int information_flow_interval) {
        this.information_flow_interval = information_flow_interval;
    }
    /**
     * The ON suffix appears only on this getter; the matching setter is setInformationFlowSwitch.
     */
    public boolean isInformationFlowSwitchON() {
        return information_flow_switch;
    }

    public void setInformationFlowSwitch(boolean information_flow_switch) {
        this.information_flow_switch = information_flow_switch;
    }
    /**
     * May return null, since service_entrance is never given a default value.
     */
    public String getService_entrance() {
        return service_entrance;
    }

    public void setService_entrance(String service_entrance) {
        this.service_entrance = service_entrance;
    }

    public boolean isOrderSwitch() {
        return order_switch;
    }

    public void setOrderSwitch(boolean order_switch) {
        this.order_switch = order_switch;
    }

    /**
     * The incentive_ad boolean and its count and interval fields are independent values; no
     * accessor links a count or interval to whether the switch is on.
     */
    public boolean isIncentiveAdSwitch() {
        return incentive_ad_switch;
    }

    public void setIncentiveAdSwitch(boolean incentive_ad_switch) {
        this.incentive_ad_switch = incentive_ad_switch;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getIncentiveAdCount() {
        return incentive_ad_count;
    }

    public void setIncentiveAdCount(int incentive_ad_count) {
        this.incentive_ad_count = incentive_ad_count;
    }

    public int getIncentiveAdInterval() {
        return incentive_ad_interval;
    }

    public void setIncentiveAdInterval(int incentive_ad_interval) {
        this.incentive_ad_interval = incentive_ad_interval;
    }

    public int getIncentive_reward_duration() {
        return incentive_reward_duration;
    }

    public void setIncentive_reward_duration(int incentive_reward_duration) {
        this.incentive_reward_duration = incentive_reward_duration;
    }

    public int getTbTgeDuration() {
        return tb_tge_duration;
    }

    public void setTbTgeDuration(int tb_tge_duration) {
        this.tb_tge_duration = tb_tge_duration;
    }

    /**
     * Plain int with default 0, so an unset close duration reads as zero.
     */
    public int getInformationFeedCloseDuration() {
        return information_feed_close_duration;
    }

    public void setInformationFeedCloseDuration(int information_feed_close_duration) {
        this.information_feed_close_duration = information_feed_close_duration;
    }
}
