/*
 * Reply listing top-ups, each RechargeRecord having a float amount, a date string and a numeric
 * time. Both date and time are kept, and this class does not check that they agree.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class CloudServiceRechargeRecordJsonParse extends BaseJsonParse {
    private List<RechargeRecord> data;

    public List<RechargeRecord> getData() {
        return data;
    }

    public static class RechargeRecord {
        private float amount;
        private String date;
        private long time;

        public float getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public long getTime() {
            return time;
        }
    }
}
