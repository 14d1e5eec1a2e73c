/*
 * Keeps only the resultStatus entry of the payment SDK's result map. A null map leaves the status
 * null.
 */
package com.ralnoto.v380pro.alipay;

import java.util.Map;

/**
 * 支付宝 SDK 支付结果（payV2 返回的 Map）。resultStatus 为 "9000" 表示支付成功。
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
