/*
 * Holds one purchase order record as plain mutable fields and lets it cross Android component or
 * process boundaries as a Parcelable. writeToParcel writes three ints and then seven strings in a
 * fixed order. The Parcel constructor, which CREATOR uses, and readFromParcel both read that same
 * order, so all three must change together. Every field starts at zero or null until a setter or a
 * parcel read fills it.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {

    /**
     * The three int fields are written to and read from the parcel before all the strings. Nothing
     * here checks their values; they are stored exactly as given.
     */
    private int autoRenew;
    private int userId;
    private int purchaseState;
    /**
     * The string fields may be null. Parcel.writeString and readString carry a null through
     * unchanged, so a null survives a round trip.
     */
    private String fromApp;
    private String orderId;
    private String orderNoOrContractCode;
    private String productId;
    private String purchaseToken;
    private String developerPayload;
    private String googleLink;

    public int getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(int autoRenew) {
        this.autoRenew = autoRenew;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNoOrContractCode() {
        return orderNoOrContractCode;
    }

    public void setOrderNoOrContractCode(String orderNoOrContractCode) {
        this.orderNoOrContractCode = orderNoOrContractCode;
    }


    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getGoogleLink() {
        return googleLink;
    }

    public void setGoogleLink(String googleLink) {
        this.googleLink = googleLink;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case the Parcelable
     * content flags describe.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes autoRenew, userId and purchaseState, then fromApp through googleLink; flags is unused
     * because no nested Parcelable is written. A new field must go at the same position here, in
     * readFromParcel and in the Parcel constructor, or every later value is read into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.autoRenew);
        dest.writeInt(this.userId);
        dest.writeInt(this.purchaseState);
        dest.writeString(this.fromApp);
        dest.writeString(this.orderId);
        dest.writeString(this.orderNoOrContractCode);
        dest.writeString(this.productId);
        dest.writeString(this.purchaseToken);
        dest.writeString(this.developerPayload);
        dest.writeString(this.googleLink);
    }

    /**
     * Refills an existing instance from a parcel written by writeToParcel and overwrites all ten
     * fields. The parcel must be positioned at the start of such a record. This method is not part
     * of the Parcelable interface, so callers invoke it directly.
     */
    public void readFromParcel(Parcel source) {
        this.autoRenew = source.readInt();
        this.userId = source.readInt();
        this.purchaseState = source.readInt();
        this.fromApp = source.readString();
        this.orderId = source.readString();
        this.orderNoOrContractCode = source.readString();
        this.productId = source.readString();
        this.purchaseToken = source.readString();
        this.developerPayload = source.readString();
        this.googleLink = source.readString();
    }

    /**
     * Leaves every field at its default so that setters can fill it.
     */
    public OrderInfo() {
    }

    /**
     * Reads the same sequence as readFromParcel. CREATOR calls it to rebuild an instance from a
     * parcel.
     */
    protected OrderInfo(Parcel in) {
        this.autoRenew = in.readInt();
        this.userId = in.readInt();
        this.purchaseState = in.readInt();
        this.fromApp = in.readString();
        this.orderId = in.readString();
        this.orderNoOrContractCode = in.readString();
        this.productId = in.readString();
        this.purchaseToken = in.readString();
        this.developerPayload = in.readString();
        this.googleLink = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling. newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    /**
     * Lists every field and wraps each string in quotes, so a null string appears as 'null'.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "autoRenew=" + autoRenew +
                ", userId=" + userId +
                ", purchaseState=" + purchaseState +
                ", fromApp='" + fromApp + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNoOrContractCode='" + orderNoOrContractCode + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", googleLink='" + googleLink + '\'' +
                '}';
    }
}
