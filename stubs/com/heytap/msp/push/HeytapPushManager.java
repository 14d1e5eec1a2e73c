// Stand-in for com.heytap.msp.push.HeytapPushManager (OPPO/heytap push, not on Maven Central): the push service is not reachable here.
package com.heytap.msp.push;

/** OPPO push entry points. */
public class HeytapPushManager {

    /** Null: not registered. */
    public static String getRegisterID() {
        return null;
    }
}
