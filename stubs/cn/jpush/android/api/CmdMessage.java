// Stand-in for cn.jpush.android.api.CmdMessage (JPush SDK, not served on Maven Central).
package cn.jpush.android.api;

import android.os.Bundle;

/** A command result from the JPush service. */
public class CmdMessage {

    public int cmd;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", extra=" + extra + "}";
    }
}
