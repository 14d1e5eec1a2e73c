// Stand-in for xyz.calretra.amps.ad.unified.inter.AMPSBaseTransformEntry (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.inter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

import xyz.calretra.amps.ad.unified.adapter.AMPSUnifiedNativeAdapter;
import xyz.calretra.amps.ad.unified.view.AMPSUnifiedRootContainer;

/**
 * What the channel adapters turn their loaded ads into: the ad's price, its adapter and the listeners of
 * its events. Fields a channel does not have stay empty.
 */
public abstract class AMPSBaseTransformEntry implements AMPSUnifiedNativeItem, AMPSAppDetail, AMPSUnifiedOptimizeController {

    /** events of a shown ad (the name is this stand-in's) */
    public interface EventListener {
        void onADExposed();

        void onADExposeError(int code, String message);

        void onADClicked();
    }

    protected Context mContext;
    protected int mEcpm;
    protected Object mExtra;
    protected AMPSUnifiedNativeAdapter mAdapter;
    protected EventListener mAdEventListener;
    protected AMPSUnifiedDownloadListener mDownloadListener;

    public AMPSBaseTransformEntry(Context context, int ecpm, Object extra, AMPSUnifiedNativeAdapter adapter) {
        this.mContext = context;
        this.mEcpm = ecpm;
        this.mExtra = extra;
        this.mAdapter = adapter;
    }

    @Override
    public String getActionButtonText() {
        return null;
    }

    @Override
    public Map<String, Object> getExtras() {
        return null;
    }

    @Override
    public String getAdSource() {
        return null;
    }

    @Override
    public View getAdSourceLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public AMPSAppDetail getAppDetail() {
        return null;
    }

    @Override
    public AMPSUnifiedOptimizeController getOptimizeController() {
        return null;
    }

    @Override
    public void setDownloadListener(AMPSUnifiedDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    @Override
    public void destroy() {
        mAdEventListener = null;
        mDownloadListener = null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAppSize() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPermissionInfo() {
        return null;
    }

    @Override
    public String getAppPrivacyPolicy() {
        return null;
    }

    @Override
    public String getAppDescription() {
        return null;
    }

    @Override
    public String getAppDeveloper() {
        return null;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }
}
