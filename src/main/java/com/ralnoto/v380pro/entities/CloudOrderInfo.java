/*
 * Holds one order's id, amount, timestamp, payment type, product name, status code and currency
 * string, with helpers that format the date and price for display. As a Parcelable, its
 * writeToParcel and Parcel constructor use the same seven-field order, which must stay in step.
 * The status constants name known values of mStatus, but setStatus does not restrict it to them.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.tools.DatetimeUtils;

public class CloudOrderInfo implements Parcelable {

    /**
     * 订单状态
     */

    public static final int ORDER_STATUS_ALREADY_PAY = 20;  // 已支付
    public static final int ORDER_STATUS_REFUNDING = 50;    // 退款中
    public static final int ORDER_STATUS_REFUND_FAILED = 60; // 退款失败
    public static final int ORDER_STATUS_REFUNDED = 70; // 退款完成

    private int mID;
    private float mAmount;
    private long mTimestamp;
    private String mPayType;
    private String mProductName;
    private int mStatus;
    private String mCurrencyType;

    public CloudOrderInfo() {
    }

    public String getDate() {
        // Formatting is delegated to DatetimeUtils.getOrderDate with the raw timestamp.
        return DatetimeUtils.getOrderDate(mTimestamp);
    }

    public String getPriceText(){
        // A currency string of "V" in either case goes after the amount and any other goes before
        // it, so 9.9 with "V" gives "9.9V" and with "$" gives "$9.9". The float is appended as
        // text, so 10 shows as "10.0". mCurrencyType must be set before this is called.
        if (mCurrencyType.equals("V")|| mCurrencyType.equals("v")){
            return mAmount+mCurrencyType;
        }else{
            return mCurrencyType+mAmount;
        }
    }

    public int getID() {
        return mID;
    }

    public void setID(int ID) {
        mID = ID;
    }

    public float getAmount() {
        return mAmount;
    }

    public void setAmount(float amount) {
        mAmount = amount;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getCurrencyType() {
        return mCurrencyType;
    }

    public void setCurrencyType(String currencyType) {
        mCurrencyType = currencyType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor below; a new field must
        // be added at the same position in both.
        dest.writeInt(this.mID);
        dest.writeFloat(this.mAmount);
        dest.writeLong(this.mTimestamp);
        dest.writeString(this.mPayType);
        dest.writeString(this.mProductName);
        dest.writeInt(this.mStatus);
        dest.writeString(this.mCurrencyType);
    }

    /**
     * Rebuilds an order from a Parcel through CREATOR, reading each field back with the matching
     * typed read.
     */
    protected CloudOrderInfo(Parcel in) {
        this.mID = in.readInt();
        this.mAmount = in.readFloat();
        this.mTimestamp = in.readLong();
        this.mPayType = in.readString();
        this.mProductName = in.readString();
        this.mStatus = in.readInt();
        this.mCurrencyType = in.readString();
    }

    public static final Creator<CloudOrderInfo> CREATOR = new Creator<CloudOrderInfo>() {
        @Override
        public CloudOrderInfo createFromParcel(Parcel source) {
            return new CloudOrderInfo(source);
        }

        @Override
        public CloudOrderInfo[] newArray(int size) {
            return new CloudOrderInfo[size];
        }
    };
}
