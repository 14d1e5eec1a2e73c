/*
 * Reply with refund details: refund numbers, payment type and a time. The raw time has no getter,
 * so getTimeText is the only way to read it; it uses the same DatetimeUtils formatter as order
 * records.
 */
package com.ralnoto.v380pro.json;

import com.ralnoto.sdk.tools.DatetimeUtils;

public class CloudServiceRefundInfoJsonParse extends BaseJsonParse {
    private String refund_no;
    private String refund_trade_no;
    private String pay_type;
    /**
     * Refund time, in seconds.
     */
    private long time;

    public String getRefund_no() {
        return refund_no;
    }

    public String getRefund_trade_no() {
        return refund_trade_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getTimeText() {
        return DatetimeUtils.getOrderDate(time);
    }
}
