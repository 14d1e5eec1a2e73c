/*
 * FrameLayout whose constructor runs initViews right after super, so native setup happens once per
 * instance before any other method, such as showLoading, can be called.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyvenor.nativebridge.NativeBridge;

public class PreLoadingView extends FrameLayout {

    public PreLoadingView(Context context) {

        super(context);
        initViews();
    }


    private void initViews() {
        NativeBridge.mv(new Object[]{2725, this});
    }


    public void showLoading() {
        NativeBridge.mv(new Object[]{2726, this});
    }
}
