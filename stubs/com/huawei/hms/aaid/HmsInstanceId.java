// Stand-in for com.huawei.hms.aaid.HmsInstanceId (HMS push, not served on Maven Central): the push service is not reachable here.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/** Hands out the HMS push token; here every request fails as with no HMS Core on the phone. */
public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS push service not reachable");
    }
}
