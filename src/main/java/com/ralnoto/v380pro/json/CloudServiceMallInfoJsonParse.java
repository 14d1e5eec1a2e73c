/*
 * Holds a cloud-service mall reply: a result and error code, the payment options pay_way and
 * pay_way2, a protocol string, and one product in the nested DataBean. The outer class only stores
 * values through get/set pairs. Only DataBean implements Parcelable, so it is the part that can go
 * into an Intent or Bundle. It writes thirteen of its fields to a Parcel and reads them back in
 * the same fixed order.
 */
package com.ralnoto.v380pro.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudServiceMallInfoJsonParse {

    private int result;
    private int error_code;
    private String pay_way;
    private String pay_way2;
    private String protocol;

    /**
     * The product sits in this nested object, and it is the only part that can be parceled, so
     * code handing the product to another component should pass getData() rather than this outer
     * instance.
     */
    private DataBean data;

    public String getPay_way2() {
        return pay_way2;
    }

    public void setPay_way2(String pay_way2) {
        this.pay_way2 = pay_way2;
    }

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

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Prices (original_price, product_price, v_price) and currency_type are kept as strings, and
     * nothing here parses or formats them. The int fields hold whatever values were set, with no
     * range checks.
     */
    public static class DataBean implements Parcelable {
        private String original_price;
        private int product_id;
        private String product_name;
        private String product_price;
        private int brain;
        private int notice;
        private int package_valid_time;
        private int package_type;
        private int record_save_day;
        private int product_stock;
        private String foreign_language;
        private int status;
        private String currency_type;
        private String v_price;

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public int getBrain() {
            return brain;
        }

        public void setBrain(int brain) {
            this.brain = brain;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getPackage_valid_time() {
            return package_valid_time;
        }

        public void setPackage_valid_time(int package_valid_time) {
            this.package_valid_time = package_valid_time;
        }

        public int getPackage_type() {
            return package_type;
        }

        public void setPackage_type(int package_type) {
            this.package_type = package_type;
        }

        public int getRecord_save_day() {
            return record_save_day;
        }

        public void setRecord_save_day(int record_save_day) {
            this.record_save_day = record_save_day;
        }

        public int getProduct_stock() {
            return product_stock;
        }

        public void setProduct_stock(int product_stock) {
            this.product_stock = product_stock;
        }

        public String getForeign_language() {
            return foreign_language;
        }

        public void setForeign_language(String foreign_language) {
            this.foreign_language = foreign_language;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(String currency_type) {
            this.currency_type = currency_type;
        }

        public String getV_price() {
            return v_price;
        }

        public void setV_price(String v_price) {
            this.v_price = v_price;
        }

        /**
         * Returns 0 because none of the parceled values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.product_id);
            dest.writeString(this.product_name);
            dest.writeString(this.product_price);
            dest.writeInt(this.brain);
            dest.writeInt(this.notice);
            dest.writeInt(this.package_valid_time);
            dest.writeInt(this.package_type);
            dest.writeInt(this.record_save_day);
            dest.writeInt(this.product_stock);
            dest.writeString(this.foreign_language);
            dest.writeInt(this.status);
            dest.writeString(this.currency_type);
            dest.writeString(this.v_price);
        }

        /**
         * The only constructor declared, so instances come either from CREATOR or from code that
         * has a Parcel at hand. Its read sequence mirrors writeToParcel one-to-one.
         */
        public DataBean(Parcel in) {
            this.product_id = in.readInt();
            this.product_name = in.readString();
            this.product_price = in.readString();
            this.brain = in.readInt();
            this.notice = in.readInt();
            this.package_valid_time = in.readInt();
            this.package_type = in.readInt();
            this.record_save_day = in.readInt();
            this.product_stock = in.readInt();
            this.foreign_language = in.readString();
            this.status = in.readInt();
            this.currency_type = in.readString();
            this.v_price = in.readString();
        }

        /**
         * Android finds this static field by its name CREATOR when unparceling a DataBean. The raw
         * Creator type still lets createFromParcel return DataBean as a covariant override.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
