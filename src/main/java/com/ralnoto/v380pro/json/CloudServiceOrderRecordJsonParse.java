/*
 * Reply listing order records, with one WalletData per order. Each entry holds the product,
 * amount, currency, payment type, status and an order time. getTimeText formats that time through
 * DatetimeUtils.getOrderDate, and setData lets a caller replace the whole list.
 */
package com.ralnoto.v380pro.json;

import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.List;

public class CloudServiceOrderRecordJsonParse extends BaseJsonParse {
    private List<WalletData> data;

    public List<WalletData> getData() {
        return data;
    }

    public void setData(List<WalletData> data) {
        this.data = data;
    }

    public static class WalletData {
        private int id;
        private int deviceId;
        private String new_product_name;
        /**
         * A float cannot hold every decimal amount exactly, so format it for display rather than
         * printing the raw value.
         */
        private float amount;
        private String currency_type;
        /**
         * pay_type is a string, unlike the int type numbers used by the order filter dialog.
         */
        private String pay_type;
        private int status;
        /**
         * Order time, in seconds.
         */
        private long time;

        public int getId() {
            return id;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getNew_product_name() {
            return new_product_name;
        }

        public float getAmount() {
            return amount;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public int getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }

        public String getTimeText() {
            // Formats again on every call; nothing is cached.
            return DatetimeUtils.getOrderDate(time);
        }
    }
}
