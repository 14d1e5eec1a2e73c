// Stand-in for xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.common.AMPSError;

public interface IAMPSChannelInitCallBack {
    void successCallBack();

    void failCallBack(AMPSError error);
}
