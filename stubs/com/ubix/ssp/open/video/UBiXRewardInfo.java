// Stand-in for com.ubix.ssp.open.video.UBiXRewardInfo (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.video;

/** What a watched reward video grants. */
public class UBiXRewardInfo {
}
