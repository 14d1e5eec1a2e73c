/*
 * Records the stages of one in-app purchase attempt for a user: product details, package parsing
 * and matching, launching the billing flow, the payment result, reconnect attempts and the order
 * check. Each stage has its own timestamp field. The class is a plain changeable holder with only
 * the default constructor, so every int and long starts at 0 and every String at null. The code
 * here imposes no order on which stage is set first.
 */
package com.ralnoto.v380pro.entities;

public class GoogleInAppPayRecordInfo {
    /**
     * Values for matchPackageStatus. A new record holds 0, so it reads as MATCH_STATUS_EXIST until
     * setMatchPackageStatus is called.
     */
    public static final int MATCH_STATUS_NOT_FOUND = 1;
    public static final int MATCH_STATUS_EXIST = 0;
    public static final int MATCH_STATUS_PACKAGE_NULL = 2;
    /**
     * A value for orderCheckResult; it is negative, so it never matches the default 0.
     */
    public static final int ORDER_CHECK_RESULT_CANCEL = -100;
    private int userId;
    /**
     * Stored as an int flag, not a boolean; no values for it are defined here.
     */
    private int autoRenew;
    /**
     * Holds either an order number or a contract code in one field; nothing here records which of
     * the two it is.
     */
    private String orderNoOrContractCode;
    private String productId;
    private String productLabel;
    private String productDiscount;
    /**
     * The timestamp fields are plain longs with no unit enforced. 0 is also the value of a stage
     * that was never set, so a timestamp of 0 cannot be told apart from an unset one.
     */
    private long prasePackageTimestamp;
    private int matchPackageStatus;
    private long matchPackageTimestamp;
    /**
     * No constants for launchBillingFlowStatus or payResult are defined in this class, so their
     * meaning comes from whoever sets them.
     */
    private int launchBillingFlowStatus;
    private long launchBillingFlowTimestamp;
    private int payResult;
    private long payResultTimestamp;
    /**
     * A plain counter that nothing here increments, so callers must read it, add to it and set it
     * back.
     */
    private int reConnectCount;
    /**
     * The three order-check values each have their own timestamp, so info, result and message can
     * be updated at different times.
     */
    private String orderCheckInfo;
    private long orderCheckInfoTimestamp;
    /**
     * May hold ORDER_CHECK_RESULT_CANCEL; no other values are named here.
     */
    private int orderCheckResult;
    private String orderCheckMsg;
    private long orderCheckResultTimestamp;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(int autoRenew) {
        this.autoRenew = autoRenew;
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

    public String getProductLabel() {
        return productLabel;
    }

    public void setProductLabel(String productLabel) {
        this.productLabel = productLabel;
    }

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    public long getPrasePackageTimestamp() {
        return prasePackageTimestamp;
    }

    public void setPrasePackageTimestamp(long prasePackageTimestamp) {
        this.prasePackageTimestamp = prasePackageTimestamp;
    }

    public int getMatchPackageStatus() {
        return matchPackageStatus;
    }

    public void setMatchPackageStatus(int matchPackageStatus) {
        this.matchPackageStatus = matchPackageStatus;
    }

    public long getMatchPackageTimestamp() {
        return matchPackageTimestamp;
    }

    public void setMatchPackageTimestamp(long matchPackageTimestamp) {
        this.matchPackageTimestamp = matchPackageTimestamp;
    }

    public int getLaunchBillingFlowStatus() {
        return launchBillingFlowStatus;
    }

    public void setLaunchBillingFlowStatus(int launchBillingFlowStatus) {
        this.launchBillingFlowStatus = launchBillingFlowStatus;
    }

    public long getLaunchBillingFlowTimestamp() {
        return launchBillingFlowTimestamp;
    }

    public void setLaunchBillingFlowTimestamp(long launchBillingFlowTimestamp) {
        this.launchBillingFlowTimestamp = launchBillingFlowTimestamp;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public long getPayResultTimestamp() {
        return payResultTimestamp;
    }

    public void setPayResultTimestamp(long payResultTimestamp) {
        this.payResultTimestamp = payResultTimestamp;
    }

    public int getReConnectCount() {
        return reConnectCount;
    }

    public void setReConnectCount(int reConnectCount) {
        this.reConnectCount = reConnectCount;
    }

    public String getOrderCheckInfo() {
        return orderCheckInfo;
    }

    public void setOrderCheckInfo(String orderCheckInfo) {
        this.orderCheckInfo = orderCheckInfo;
    }

    public long getOrderCheckInfoTimestamp() {
        return orderCheckInfoTimestamp;
    }

    public void setOrderCheckInfoTimestamp(long orderCheckInfoTimestamp) {
        this.orderCheckInfoTimestamp = orderCheckInfoTimestamp;
    }

    public int getOrderCheckResult() {
        return orderCheckResult;
    }

    public void setOrderCheckResult(int orderCheckResult) {
        this.orderCheckResult = orderCheckResult;
    }

    public String getOrderCheckMsg() {
        return orderCheckMsg;
    }

    public void setOrderCheckMsg(String orderCheckMsg) {
        this.orderCheckMsg = orderCheckMsg;
    }

    public long getOrderCheckResultTimestamp() {
        return orderCheckResultTimestamp;
    }

    public void setOrderCheckResultTimestamp(long orderCheckResultTimestamp) {
        this.orderCheckResultTimestamp = orderCheckResultTimestamp;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null one prints as 'null', so an unset
        // field and the literal text null look the same.
        return "GoogleInAppPayRecordInfo{" +
                "userId=" + userId +
                ", autoRenew=" + autoRenew +
                ", orderNoOrContractCode='" + orderNoOrContractCode + '\'' +
                ", productId='" + productId + '\'' +
                ", productLabel='" + productLabel + '\'' +
                ", productDiscount='" + productDiscount + '\'' +
                ", prasePackageTimestamp=" + prasePackageTimestamp +
                ", matchPackageStatus=" + matchPackageStatus +
                ", matchPackageTimestamp=" + matchPackageTimestamp +
                ", launchBillingFlowStatus=" + launchBillingFlowStatus +
                ", launchBillingFlowTimestamp=" + launchBillingFlowTimestamp +
                ", payResult=" + payResult +
                ", payResultTimestamp=" + payResultTimestamp +
                ", reConnectCount=" + reConnectCount +
                ", orderCheckInfo='" + orderCheckInfo + '\'' +
                ", orderCheckInfoTimestamp=" + orderCheckInfoTimestamp +
                ", orderCheckResult=" + orderCheckResult +
                ", orderCheckMsg='" + orderCheckMsg + '\'' +
                ", orderCheckResultTimestamp=" + orderCheckResultTimestamp +
                '}';
    }
}
