// Stand-in for com.app.hubert.guide.listener.OnGuideChangedListener (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

/** The guide was put up or taken down. */
public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
