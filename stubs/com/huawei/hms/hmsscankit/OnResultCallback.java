// Stand-in for com.huawei.hms.hmsscankit.OnResultCallback (HMS scan kit, not on Maven Central).
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/** Codes found by the camera preview. */
public interface OnResultCallback {

    void onResult(HmsScan[] result);
}
