// Stand-in for com.huawei.hms.common.ApiException (HMS, not served on Maven Central).
package com.huawei.hms.common;

/** A failed HMS call. */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
