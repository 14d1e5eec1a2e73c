// Stand-in for xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.nativead.adapter;

import java.util.List;

import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.base.AMPSBaseAdapter;
import xyz.calretra.amps.common.AMPSError;

public abstract class AMPSNativeAdapter extends AMPSBaseAdapter<AMPSNativeAdAdapterListener> {
    protected int adCount;
    protected int expressViewWidthDp;
    protected int expressViewHeightDp;

    public abstract List<AMPSNativeAdExpressInfo> getNativeListInfo();

    public void onRender() {
    }

    public void notifyBidResultOnRender() {
    }

    public void onRenderSuccess() {
    }

    public void onRenderFail(AMPSError error) {
    }

    public void onAdShow(AMPSNativeAdExpressInfo ad) {
    }

    public void onAdClicked(AMPSNativeAdExpressInfo ad) {
    }

    public void onAdDismiss(AMPSNativeAdExpressInfo ad) {
    }
}
