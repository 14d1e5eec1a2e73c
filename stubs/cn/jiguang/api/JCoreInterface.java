// Stand-in for cn.jiguang.api.JCoreInterface (JCore of JPush, not served on Maven Central).
package cn.jiguang.api;

import android.content.Context;

/** JCore settings. */
public class JCoreInterface {

    public static void testCountryCode(Context context, String countryCode) {
    }
}
