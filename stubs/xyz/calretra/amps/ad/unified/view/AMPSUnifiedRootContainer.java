// Stand-in for xyz.calretra.amps.ad.unified.view.AMPSUnifiedRootContainer (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** the view a unified native ad is bound into */
public class AMPSUnifiedRootContainer extends FrameLayout {
    public AMPSUnifiedRootContainer(Context context) {
        super(context);
    }

    public AMPSUnifiedRootContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
