// Stand-in for com.huawei.hms.ml.scan.HmsScan (HMS scan kit, not on Maven Central): a decoded code.
package com.huawei.hms.ml.scan;

/** One decoded code and its text. */
public class HmsScan {

    /** The QR code format. */
    public static final int QRCODE_SCAN_TYPE = 1;

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public String toString() {
        return "HmsScan{" + originalValue + "}";
    }
}
