// Stand-in for com.meizu.cloud.pushsdk.handler.MzPushMessage (Meizu push, not served on Maven Central).
package com.meizu.cloud.pushsdk.handler;

/** A message delivered by Meizu push. */
public class MzPushMessage {
}
