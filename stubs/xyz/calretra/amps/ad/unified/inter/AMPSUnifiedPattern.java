// Stand-in for xyz.calretra.amps.ad.unified.inter.AMPSUnifiedPattern (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.inter;

/** layout of a unified native ad */
public enum AMPSUnifiedPattern {
    AD_PATTERN_UNKNOWN,
    AD_PATTERN_TEXT_IMAGE,
    AD_PATTERN_3_IMAGES,
    AD_PATTERN_VIDEO
}
