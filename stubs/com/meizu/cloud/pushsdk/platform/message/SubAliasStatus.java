// Stand-in for com.meizu.cloud.pushsdk.platform.message.SubAliasStatus (Meizu push, not served on Maven Central).
package com.meizu.cloud.pushsdk.platform.message;

/** A Meizu push status report. */
public class SubAliasStatus {
}
