/*
 * Maps the ad server's reply onto a result code, a version id, a list of ads, the rating-prompt
 * switches and the refill-card ad, each nested type read only through getters. With no setters,
 * all values come from reflection such as Gson, and any object or list missing from the reply
 * stays null, so data, ratingData and refill_card_data need a null check before use.
 */
package com.ralnoto.v380pro.entities.network;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's reply: the ads to show, the rating prompt switches and the refill-card ad.
 */
public class AdResponse {
    private int result;
    private int now_ver_id;
    private List<AdInfo> data;
    private RatingData ratingData;
    private RefillCardData refill_card_data;

    public int getResult() {
        return result;
    }

    public int getNow_ver_id() {
        return now_ver_id;
    }

    public List<AdInfo> getData() {
        return data;
    }

    public RatingData getRatingData() {
        return ratingData;
    }

    public RefillCardData getRefill_card_data() {
        return refill_card_data;
    }

    /**
     * Prints only result, now_ver_id and data; the rating and refill-card parts are left out of
     * logs. The list prints through List.toString, and AdInfo does not override toString, so each
     * ad shows as its class name and hash code.
     */
    @Override
    public String toString() {
        return "AdResponse{" +
                "result=" + result +
                ", now_ver_id=" + now_ver_id +
                ", data=" + data +
                '}';
    }

    /**
     * One ad: type, title, content, link, frequency and duration, with image, jumptype and
     * jumplink as lists that are null when absent from the reply.
     */
    public static class AdInfo {
        private int type;
        private String title;
        private String content;
        private ArrayList<String> image;
        private String link;
        private ArrayList<String> jumptype;
        private ArrayList<String> jumplink;
        private int frequency;
        private int duration;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public ArrayList<String> getJumptype() {
            return jumptype;
        }

        public ArrayList<String> getJumplink() {
            return jumplink;
        }

        public int getFrequency() {
            return frequency;
        }

        public int getDuration() {
            return duration;
        }
    }

    /**
     * Three independent switches, each false when missing from the reply.
     */
    public static class RatingData {
        private boolean mainSwitch;
        private boolean cloudReplaySwitch;
        private boolean guardSwitch;

        public boolean isMainSwitch() {
            return mainSwitch;
        }

        public boolean isCloudReplaySwitch() {
            return cloudReplaySwitch;
        }

        public boolean isGuardSwitch() {
            return guardSwitch;
        }
    }

    /**
     * Its switch is an int, not a boolean; by the field comment the on value is 10, so the test is
     * against 10 and not against non-zero.
     */
    public static class RefillCardData {
        /**
         * 10 when the ad is on.
         */
        private int ad_switch;
        private String name;
        private String jumplink;
        private int open_type;

        public int getAd_switch() {
            return ad_switch;
        }

        public String getName() {
            return name;
        }

        public String getJumplink() {
            return jumplink;
        }

        public int getOpen_type() {
            return open_type;
        }
    }
}
