// Stand-in for xyz.calretra.amps.ad.unified.inter.AMPSUnifiedOptimizeController (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.inter;

public interface AMPSUnifiedOptimizeController {
    boolean isExpressAd();
}
