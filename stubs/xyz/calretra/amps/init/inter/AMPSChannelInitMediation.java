// Stand-in for xyz.calretra.amps.init.inter.AMPSChannelInitMediation (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;

/**
 * Initialises one channel (ad network) SDK.
 */
public abstract class AMPSChannelInitMediation {

    public abstract void initSDK(AMPSInitAdapterConfig config, IAMPSChannelInitCallBack callBack);

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    protected void initSDKSuccess(IAMPSChannelInitCallBack callBack) {
        if (callBack != null) {
            callBack.successCallBack();
        }
    }

    protected void initSDKFail(IAMPSChannelInitCallBack callBack, AMPSError error) {
        if (callBack != null) {
            callBack.failCallBack(error);
        }
    }
}
