/*
 * Describes a user points response: a code and msg pair plus one DataData payload. DataData groups
 * its parts into separate static classes: an upload config, the user's sign-in and point counters,
 * total prize worth, a table of sign-in rewards, a set of image strings and a list of prizes.
 * Every class here is a plain holder: values are only stored through setters and read back through
 * getters, with nothing computed or validated. No class overrides toString, so printing one shows
 * only the default object form. Each nested reference and the prize list stays null until its
 * setter is called.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

/**
 * Package:com.ralnoto.v380pro.json
 * ClassName:UserIntegralInfoJsonParse
 * Description: 用户积分信息
 */

public class UserIntegralInfoJsonParse {

    /**
     * code : 200
     * msg : SUCCESS
     */

    private int code;
    private String msg;
    /**
     * Null until set, and every getter on it needs that check first.
     */
    private DataData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataData getData() {
        return data;
    }

    public void setData(DataData data) {
        this.data = data;
    }

    public static class DataData {
        /**
         * used_prize_total_worth : {"total_worth":0,"total_foreign_worth":0}
         * sign_reward : {"first_sign":30,"remainder_1":1,"remainder_2":1,"remainder_3":1,"remainder_30":7,"remainder_4":1,"remainder_5":1,"remainder_6":1,"remainder_7":4}
         * prize_list : [{"id":1,"name":"东贝","value":138,"type":20},{"id":2,"name":"星巴克","value":28800,"type":20},{"id":3,"name":"优惠卷","value":14,"type":10},{"id":4,"name":"红包","value":1,"type":10}]
         */

        private String access_token;
        /**
         * Holds base_url and the is_upload flag. It is null when the response carried no such
         * part.
         */
        private BurialConfigData burial_config;
        /**
         * Holds sign-day counts, two date strings and four point counters for the current user.
         */
        private UserLatestPointData user_latest_point;
        private UsedPrizeTotalWorthData used_prize_total_worth;
        /**
         * A fixed table of reward numbers keyed by first_sign and remainder_1 to remainder_7 plus
         * remainder_30.
         */
        private SignRewardData sign_reward;
        /**
         * Seven image strings; absent from the sample, so it may well stay null.
         */
        private ImgListData img_list;
        /**
         * Elements keep the sample order (ids 1 to 4 there). The list itself is null until
         * setPrize_list is called.
         */
        private List<PrizeListData> prize_list;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public BurialConfigData getBurial_config() {
            return burial_config;
        }

        public void setBurial_config(BurialConfigData burial_config) {
            this.burial_config = burial_config;
        }

        public UserLatestPointData getUser_latest_point() {
            return user_latest_point;
        }

        public void setUser_latest_point(UserLatestPointData user_latest_point) {
            this.user_latest_point = user_latest_point;
        }

        public UsedPrizeTotalWorthData getUsed_prize_total_worth() {
            return used_prize_total_worth;
        }

        public void setUsed_prize_total_worth(UsedPrizeTotalWorthData used_prize_total_worth) {
            this.used_prize_total_worth = used_prize_total_worth;
        }

        public SignRewardData getSign_reward() {
            return sign_reward;
        }

        public void setSign_reward(SignRewardData sign_reward) {
            this.sign_reward = sign_reward;
        }

        public ImgListData getImg_list() {
            return img_list;
        }

        public void setImg_list(ImgListData img_list) {
            this.img_list = img_list;
        }

        public List<PrizeListData> getPrize_list() {
            return prize_list;
        }

        public void setPrize_list(List<PrizeListData> prize_list) {
            this.prize_list = prize_list;
        }

        /**
         * Two settings: a base_url string and a boolean is_upload.
         */
        public static class BurialConfigData {
            /**
             * is_upload : true
             */

            private String base_url;
            /**
             * A boolean defaults to false, so isIs_upload returns false until setIs_upload(true)
             * is called, even when the sample shows true.
             */
            private boolean is_upload;

            public String getBase_url() {
                return base_url;
            }

            public void setBase_url(String base_url) {
                this.base_url = base_url;
            }

            /**
             * The accessor name adds the usual is prefix to a field that already starts with is.
             * Renaming either the field or the method changes the name callers use.
             */
            public boolean isIs_upload() {
                return is_upload;
            }

            public void setIs_upload(boolean is_upload) {
                this.is_upload = is_upload;
            }
        }

        /**
         * Sign-in and point state. The sample shows keep_sign_days 0 beside accumulative_sign_days
         * 1, so the two day counts move separately and neither is derived from the other here.
         */
        public static class UserLatestPointData {
            /**
             * keep_sign_days : 0
             * accumulative_sign_days : 1
             * first_extra_gift : 30
             * sign_remind : 10
             * total_point_num : 38
             * available_point_num : 38
             * cost_point_num : 0
             * expired_point_num : 0
             */

            private int keep_sign_days;
            private int accumulative_sign_days;
            private int first_extra_gift;
            /**
             * The sample gives 10. No constants for it exist here, so any int is accepted.
             */
            private int sign_remind;
            /**
             * Both dates are kept as raw strings and nothing here parses them, so their format is
             * whatever was set. They are null when unset.
             */
            private String first_sign_date;
            private String last_sign_date;
            /**
             * The four point counters are independent ints. The sample has total 38, available 38,
             * cost 0 and expired 0, but this class never derives one from the others, so a caller
             * that needs them consistent must check that itself.
             */
            private int total_point_num;
            private int available_point_num;
            private int cost_point_num;
            private int expired_point_num;

            public int getKeep_sign_days() {
                return keep_sign_days;
            }

            public void setKeep_sign_days(int keep_sign_days) {
                this.keep_sign_days = keep_sign_days;
            }

            public int getAccumulative_sign_days() {
                return accumulative_sign_days;
            }

            public void setAccumulative_sign_days(int accumulative_sign_days) {
                this.accumulative_sign_days = accumulative_sign_days;
            }

            public int getFirst_extra_gift() {
                return first_extra_gift;
            }

            public void setFirst_extra_gift(int first_extra_gift) {
                this.first_extra_gift = first_extra_gift;
            }

            public int getSign_remind() {
                return sign_remind;
            }

            public void setSign_remind(int sign_remind) {
                this.sign_remind = sign_remind;
            }

            public String getFirst_sign_date() {
                return first_sign_date;
            }

            public void setFirst_sign_date(String first_sign_date) {
                this.first_sign_date = first_sign_date;
            }

            public String getLast_sign_date() {
                return last_sign_date;
            }

            public void setLast_sign_date(String last_sign_date) {
                this.last_sign_date = last_sign_date;
            }

            public int getTotal_point_num() {
                return total_point_num;
            }

            public void setTotal_point_num(int total_point_num) {
                this.total_point_num = total_point_num;
            }

            public int getAvailable_point_num() {
                return available_point_num;
            }

            public void setAvailable_point_num(int available_point_num) {
                this.available_point_num = available_point_num;
            }

            public int getCost_point_num() {
                return cost_point_num;
            }

            public void setCost_point_num(int cost_point_num) {
                this.cost_point_num = cost_point_num;
            }

            public int getExpired_point_num() {
                return expired_point_num;
            }

            public void setExpired_point_num(int expired_point_num) {
                this.expired_point_num = expired_point_num;
            }
        }

        /**
         * Two int totals, both 0 in the sample. They default to 0 when unset as well, so a zero
         * cannot be told apart from a missing value.
         */
        public static class UsedPrizeTotalWorthData {
            /**
             * total_worth : 0
             * total_foreign_worth : 0
             */

            private int total_worth;
            private int total_foreign_worth;

            public int getTotal_worth() {
                return total_worth;
            }

            public void setTotal_worth(int total_worth) {
                this.total_worth = total_worth;
            }

            public int getTotal_foreign_worth() {
                return total_foreign_worth;
            }

            public void setTotal_foreign_worth(int total_foreign_worth) {
                this.total_foreign_worth = total_foreign_worth;
            }
        }

        /**
         * Reward numbers for sign-in. The sample has first_sign 30, remainder_1 to remainder_6 all
         * 1, remainder_7 4 and remainder_30 7. Fields exist only for N from 1 to 7 and for 30, so
         * there is no slot for any other N.
         */
        public static class SignRewardData {
            /**
             * first_sign : 30
             * remainder_1 : 1
             * remainder_2 : 1
             * remainder_3 : 1
             * remainder_30 : 7
             * remainder_4 : 1
             * remainder_5 : 1
             * remainder_6 : 1
             * remainder_7 : 4
             */

            private int first_sign;
            private int remainder_1;
            private int remainder_2;
            private int remainder_3;
            /**
             * Declared between remainder_3 and remainder_4, following the sample's order, while
             * its accessors come after remainder_7's.
             */
            private int remainder_30;
            private int remainder_4;
            private int remainder_5;
            private int remainder_6;
            private int remainder_7;

            public int getFirst_sign() {
                return first_sign;
            }

            public void setFirst_sign(int first_sign) {
                this.first_sign = first_sign;
            }

            public int getRemainder_1() {
                return remainder_1;
            }

            public void setRemainder_1(int remainder_1) {
                this.remainder_1 = remainder_1;
            }

            public int getRemainder_2() {
                return remainder_2;
            }

            public void setRemainder_2(int remainder_2) {
                this.remainder_2 = remainder_2;
            }

            public int getRemainder_3() {
                return remainder_3;
            }

            public void setRemainder_3(int remainder_3) {
                this.remainder_3 = remainder_3;
            }

            public int getRemainder_4() {
                return remainder_4;
            }

            public void setRemainder_4(int remainder_4) {
                this.remainder_4 = remainder_4;
            }

            public int getRemainder_5() {
                return remainder_5;
            }

            public void setRemainder_5(int remainder_5) {
                this.remainder_5 = remainder_5;
            }

            public int getRemainder_6() {
                return remainder_6;
            }

            public void setRemainder_6(int remainder_6) {
                this.remainder_6 = remainder_6;
            }

            public int getRemainder_7() {
                return remainder_7;
            }

            public void setRemainder_7(int remainder_7) {
                this.remainder_7 = remainder_7;
            }

            /**
             * The only remainder accessor for a number above 7, so code that steps through
             * remainders by number needs a separate case here.
             */
            public int getRemainder_30() {
                return remainder_30;
            }

            public void setRemainder_30(int remainder_30) {
                this.remainder_30 = remainder_30;
            }
        }

        /**
         * Seven image strings: an img_ set and an img_day3_ set, each with _dis, _nor and _sel
         * suffixes, plus a single img_day7 with no suffix. Nothing checks that any of them is
         * present.
         */
        public static class ImgListData {
            private String img_dis;
            private String img_nor;
            private String img_sel;
            private String img_day3_dis;
            private String img_day3_nor;
            private String img_day3_sel;
            private String img_day7;

            public String getImg_dis() {
                return img_dis;
            }

            public void setImg_dis(String img_dis) {
                this.img_dis = img_dis;
            }

            public String getImg_nor() {
                return img_nor;
            }

            public void setImg_nor(String img_nor) {
                this.img_nor = img_nor;
            }

            public String getImg_sel() {
                return img_sel;
            }

            public void setImg_sel(String img_sel) {
                this.img_sel = img_sel;
            }

            public String getImg_day3_dis() {
                return img_day3_dis;
            }

            public void setImg_day3_dis(String img_day3_dis) {
                this.img_day3_dis = img_day3_dis;
            }

            public String getImg_day3_nor() {
                return img_day3_nor;
            }

            public void setImg_day3_nor(String img_day3_nor) {
                this.img_day3_nor = img_day3_nor;
            }

            public String getImg_day3_sel() {
                return img_day3_sel;
            }

            public void setImg_day3_sel(String img_day3_sel) {
                this.img_day3_sel = img_day3_sel;
            }

            public String getImg_day7() {
                return img_day7;
            }

            public void setImg_day7(String img_day7) {
                this.img_day7 = img_day7;
            }
        }

        /**
         * One prize entry. The sample lists four, with types 20, 20, 10 and 10.
         */
        public static class PrizeListData {
            /**
             * id : 1
             * name : 东贝
             * value : 138
             * type : 20
             */

            private int id;
            /**
             * A display string stored as given; it can be null.
             */
            private String name;
            /**
             * Stored as a raw int, for example 138, 28800, 14 and 1 in the sample; no unit or
             * scaling is applied here.
             */
            private int value;
            /**
             * The sample uses only 10 and 20, but no constants are defined for them, so
             * comparisons rely on those literal numbers.
             */
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

}
