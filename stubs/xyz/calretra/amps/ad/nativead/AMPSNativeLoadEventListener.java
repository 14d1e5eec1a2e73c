// Stand-in for xyz.calretra.amps.ad.nativead.AMPSNativeLoadEventListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.nativead;

import java.util.List;

import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;

public interface AMPSNativeLoadEventListener {
    void onAmpsAdLoad(List<AMPSNativeAdExpressInfo> ads);

    void onAmpsAdFailed(AMPSError error);
}
