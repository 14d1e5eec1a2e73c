/*
 * Binds a CaptureActivity's top bar, camera preview surface and viewfinder view to the activity's
 * fields, found under a root view. Only the left top-bar button gets a debounced click listener,
 * which forwards to the activity's onViewClicked. unbind clears every field and that listener
 * once, and it throws on any later call.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.zxing.view.ViewfinderView;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    private View view2131230833;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
        this.target = target;

        View view;
        // The left button is the only view here that is kept in a field for later listener
        // removal.
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        view2131230833 = view;
        // The debounced listener ignores rapid repeat taps before calling into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
        // The right button is bound but gets no click handler here.
        target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
        target.mSvPreviewView = Utils.findRequiredViewAsType(source, R.id.sv_preview_view, "field 'mSvPreviewView'", SurfaceView.class);
        target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", ViewfinderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final CaptureActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnLeftCommonTopBar = null;
        target.mTvTextCommonTopBar = null;
        target.mBtnRightCommonTopBar = null;
        target.mSvPreviewView = null;
        target.mViewfinderView = null;

        // Detaching the listener releases the reference to the activity that the listener holds.
        view2131230833.setOnClickListener(null);
        view2131230833 = null;
    }
}
