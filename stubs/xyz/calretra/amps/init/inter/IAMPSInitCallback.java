// Stand-in for xyz.calretra.amps.init.inter.IAMPSInitCallback (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.common.AMPSError;

public interface IAMPSInitCallback {
    void successCallback();

    void failCallback(AMPSError error);
}
