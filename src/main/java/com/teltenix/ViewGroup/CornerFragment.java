/*
 * A FrameLayout whose corner radius is set through NativeBridge. The constructor is protected, so
 * only subclasses or this package can create one.
 */
package com.teltenix.ViewGroup;

import android.content.Context;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.cyvenor.nativebridge.NativeBridge;

public class CornerFragment extends FrameLayout {
    ViewOutlineProvider outlineProvider;
    private float radius;

    protected CornerFragment(Context context) {
        super(context);
    }

    public void setRadius(float radius) {
        // radius is passed as a float together with this view.
        NativeBridge.invokeVoid(new Object[]{517, this, radius});
    }
}
