// Stand-in for xyz.calretra.amps.ad.unified.inter.AMPSUnifiedNativeItem (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.inter;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.Map;

import xyz.calretra.amps.ad.unified.view.AMPSUnifiedRootContainer;

/** one unified (self-rendered) native ad */
public interface AMPSUnifiedNativeItem {
    boolean isValid();

    String getTitle();

    String getDesc();

    String getActionButtonText();

    Map<String, Object> getExtras();

    String getAdSource();

    View getAdSourceLogo();

    String getIconUrl();

    String getMainImageUrl();

    List<String> getImagesUrl();

    int getImageWidth();

    int getImageHeight();

    AMPSUnifiedPattern getAdPattern();

    AMPSAppDetail getAppDetail();

    AMPSUnifiedOptimizeController getOptimizeController();

    void bindAdToRootContainer(Activity activity, AMPSUnifiedRootContainer rootContainer, List<View> views, List<View> filterViewList);

    void setDownloadListener(AMPSUnifiedDownloadListener downloadListener);

    void destroy();
}
