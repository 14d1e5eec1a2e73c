/*
 * Popup with a close control that builds on BasePopupWindow and acts as its own click listener.
 * Its content, size, state changes, showing and click handling go through NativeBridge.
 * CloseListener lets the owner answer canClose and be told onClose.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.teltenix.R;

import com.cyvenor.nativebridge.NativeBridge;

public class ClosablePopupWindow extends BasePopupWindow implements View.OnClickListener {
    protected View adContainer;

    protected TextView closeText;

    public ClosablePopupWindow(Context context, CloseListener listener, int style) {
        super(context, listener, style);
        // Runs only after the base constructor has set the content view, so the R.id.close_ad
        // button is registered with this window once the content exists.
        setClickListeners(this, new int[]{R.id.close_ad});
    }

    @Override // com.cyvenor.mi.ad.BasePopupWindow
    protected View createContentView() {
        return (View) NativeBridge.mo(new Object[]{3215, this});
    }

    @Override // com.cyvenor.mi.ad.BasePopupWindow
    public void showAt(final View anchor) {
        NativeBridge.mv(new Object[]{3216, this, anchor});
    }

    @Override // com.cyvenor.mi.ad.BasePopupWindow
    protected void onStateChanged(boolean playing) {
        NativeBridge.mv(new Object[]{3217, this, Boolean.valueOf(playing)});
    }

    @Override // com.cyvenor.mi.ad.BasePopupWindow
    protected int getContentHeight() {
        return NativeBridge.mi(new Object[]{3218, this});
    }

    @Override // com.cyvenor.mi.ad.BasePopupWindow
    protected int getContentWidth() {
        return NativeBridge.mi(new Object[]{3219, this});
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NativeBridge.mv(new Object[]{3220, this, v});
    }

    public interface CloseListener {
        boolean canClose();

        void onClose();
    }
}
