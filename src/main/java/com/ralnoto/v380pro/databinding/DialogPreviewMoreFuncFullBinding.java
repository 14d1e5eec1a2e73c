/*
 * Binds the dialog_preview_more_func_full layout to typed references for five buttons and a close
 * button under a ConstraintLayout root. inflate produces the tree and passes it to bind. bind
 * verifies the six children in order and either returns a populated instance or throws, naming the
 * first id it failed to find. The object keeps no other state, so the same view should not be
 * bound twice expecting separate views.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPreviewMoreFuncFullBinding implements ViewBinding {

    @NonNull
    public final Button btnDisplayMode;

    @NonNull
    public final Button btnGunBallDisplayMode;

    @NonNull
    public final Button btnInstallMode;

    @NonNull
    public final Button btnInvert;

    @NonNull
    public final Button btnOpenPrivateMode;

    @NonNull
    public final ImageButton ibtClose;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind creates instances, after confirming each child exists.
     */
    private DialogPreviewMoreFuncFullBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull Button button5, @NonNull ImageButton imageButton) {
        this.rootView = constraintLayout;
        this.btnDisplayMode = button;
        this.btnGunBallDisplayMode = button2;
        this.btnInstallMode = button3;
        this.btnInvert = button4;
        this.btnOpenPrivateMode = button5;
        this.ibtClose = imageButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root ConstraintLayout given to bind, not a copy.
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewMoreFuncFullBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPreviewMoreFuncFullBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the return value the layout root, even when a parent is supplied for
        // layout parameters.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_preview_more_func_full, viewGroup, false);
        if (attachToParent) {
            // attachToParent true with a null viewGroup is not allowed, because addView is invoked
            // on it directly.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static DialogPreviewMoreFuncFullBinding bind(@NonNull View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int missingId = R.id.btn_display_mode;
        // The buttons are checked in the order of their fields; a missing btn_display_mode fails
        // at once with missingId still at its starting value.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_display_mode);
        if (button != null) {
            missingId = R.id.btn_gun_ball_display_mode;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btn_gun_ball_display_mode);
            if (button2 != null) {
                missingId = R.id.btn_install_mode;
                Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.btn_install_mode);
                if (button3 != null) {
                    missingId = R.id.btn_invert;
                    Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.btn_invert);
                    if (button4 != null) {
                        missingId = R.id.btn_open_private_mode;
                        Button button5 = (Button) ViewBindings.findChildViewById(view, R.id.btn_open_private_mode);
                        if (button5 != null) {
                            missingId = R.id.ibt_close;
                            // The close button is checked last, so a layout lacking only ibt_close
                            // fails only after all five buttons have been found.
                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_close);
                            if (imageButton != null) {
                                // Casts the root to ConstraintLayout; a different root type throws
                                // ClassCastException instead of the missing-view error.
                                return new DialogPreviewMoreFuncFullBinding((ConstraintLayout) view, button, button2, button3, button4, button5, imageButton);
                            }
                        }
                    }
                }
            }
        }
        // Example: if btn_invert is missing, missingId was set to btn_invert just before its
        // lookup, and that resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
