/*
 * Models a sign-in reply on three levels: code and msg at the top, then a DataData payload holding
 * the user's latest point totals, a list of point increments and an optional next prize. Each
 * level is a static nested class with only fields, getters and setters. Totals and day counts are
 * read exactly as received. Nothing here sums, checks or parses them, and the two sign dates stay
 * strings.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

/*** 签到相关Json*/
public class SignInInfoJsonParse {

    /**
     * code : 10000
     * msg : 您已连续签到2天，恭喜获得物品种类：3
     * data : {"user_latest_point":{"total_point_num":560,"available_point_num":560,"cost_point_num":0,
     * "expired_point_num":0,"keep_sign_days":2,"accumulative_sign_days":3,"first_extra_gift":0,
     * "sign_remind":1,"first_sign_date":"2020-07-22","last_sign_date":"2020-07-25"},
     * "increment_total_point":10,
     * "increment_point_list":[{"point_num":10,"type":20}]}
     */

    private int code;
    private String msg;
    /**
     * Null until setData runs, so getData can return null.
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

    /**
     * In the sample, increment_total_point 10 equals the point_num of the single
     * increment_point_list entry. The class does not check that the total matches the list.
     */
    public static class DataData {
        /**
         * user_latest_point : {"total_point_num":560,"available_point_num":560,"cost_point_num":0,
         * "expired_point_num":0,"keep_sign_days":2,"accumulative_sign_days":3,"first_extra_gift":0,
         * "sign_remind":1,"first_sign_date":"2020-07-22","last_sign_date":"2020-07-25"}
         * increment_total_point : 10
         * increment_point_list : [{"point_num":10,"type":20}]
         */

        private UserLatestPointData user_latest_point;
        private int increment_total_point;
        private List<IncrementPointListData> increment_point_list;
        /**
         * next_prize is absent from the sample and stays null unless a reply supplies it, so
         * callers must check it before reading NextPrizeData fields.
         */
        private NextPrizeData next_prize;

        public UserLatestPointData getUser_latest_point() {
            return user_latest_point;
        }

        public void setUser_latest_point(UserLatestPointData user_latest_point) {
            this.user_latest_point = user_latest_point;
        }

        public int getIncrement_total_point() {
            return increment_total_point;
        }

        public void setIncrement_total_point(int increment_total_point) {
            this.increment_total_point = increment_total_point;
        }

        public List<IncrementPointListData> getIncrement_point_list() {
            return increment_point_list;
        }

        public void setIncrement_point_list(List<IncrementPointListData> increment_point_list) {
            this.increment_point_list = increment_point_list;
        }

        public NextPrizeData getNext_prize() {
            return next_prize;
        }

        public void setNext_prize(NextPrizeData next_prize) {
            this.next_prize = next_prize;
        }

        /**
         * In the sample, total_point_num 560 equals available 560 plus cost 0 plus expired 0; that
         * relation is seen only in the data and is not computed here. keep_sign_days 2 matches the
         * two consecutive days stated in the sample msg, while accumulative_sign_days is 3.
         */
        public static class UserLatestPointData {
            /**
             * total_point_num : 560
             * available_point_num : 560
             * cost_point_num : 0
             * expired_point_num : 0
             * keep_sign_days : 2
             * accumulative_sign_days : 3
             * first_extra_gift : 0
             * sign_remind : 1
             * first_sign_date : 2020-07-22
             * last_sign_date : 2020-07-25
             */

            private int total_point_num;
            private int available_point_num;
            private int cost_point_num;
            private int expired_point_num;
            private int keep_sign_days;
            private int accumulative_sign_days;
            private int first_extra_gift;
            private int sign_remind;
            /**
             * Both dates are plain strings in year-month-day form in the sample; no date parsing
             * or time zone is applied.
             */
            private String first_sign_date;
            private String last_sign_date;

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
         * Each entry pairs a point_num with an int type. The sample entry has point_num 10 and
         * type 20, and this class defines no constants for type.
         */
        public static class IncrementPointListData {
            /**
             * point_num : 10
             * type : 20
             */

            private int point_num;
            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPoint_num() {
                return point_num;
            }

            public void setPoint_num(int point_num) {
                this.point_num = point_num;
            }
        }

        /**
         * Not present in the sample; id, name, value and need_days stay at 0 or null when unset.
         */
        public static class NextPrizeData {
            private int id;
            private String name;
            private int value;
            private int need_days;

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

            public int getNeed_days() {
                return need_days;
            }

            public void setNeed_days(int need_days) {
                this.need_days = need_days;
            }
        }
    }

}
