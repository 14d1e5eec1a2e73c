// Stand-in for com.chuanglan.shanyan_sdk.OneKeyLoginManager (one-key sign-in SDK, not on Maven Central): sign-in is not granted here.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/** One-key sign-in by the carrier. Init fails, so no sign-in page is ever opened: opening one is refused. */
public class OneKeyLoginManager {

    /** Init status handed to the listener: the carrier sign-in service is not available. */
    public static final int INIT_NOT_AVAILABLE = -1;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(INIT_NOT_AVAILABLE, "one-key sign-in is not available");
    }

    /** The look of the sign-in page; no page is opened here, so it is not kept. */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /** The page can't be opened: the carrier sign-in service is not available. */
    public void openLoginAuth(boolean finishOnSuccess, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(INIT_NOT_AVAILABLE, "one-key sign-in is not available");
    }

    /** Closes the sign-in page; none is open. */
    public void finishAuthActivity() {
    }
}
