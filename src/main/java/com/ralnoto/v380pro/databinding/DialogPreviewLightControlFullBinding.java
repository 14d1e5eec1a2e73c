/*
 * Binds the dialog_preview_light_control_full layout, whose root is a LinearLayout, to typed
 * fields for a close button and three text views. inflate builds the view tree and hands its root
 * to bind. bind fetches the four children in order and either returns a filled instance or throws,
 * naming the first absent id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPreviewLightControlFullBinding implements ViewBinding {

    @NonNull
    public final ImageButton ibtClose;

    @NonNull
    public final TextView tvControlAuto;

    @NonNull
    public final TextView tvControlClose;

    @NonNull
    public final TextView tvControlOpen;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
     */
    private DialogPreviewLightControlFullBinding(@NonNull LinearLayout linearLayout, @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.ibtClose = imageButton;
        this.tvControlAuto = textView;
        this.tvControlClose = textView2;
        this.tvControlOpen = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewLightControlFullBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching; the caller must add getRoot to a container
        // itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPreviewLightControlFullBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout parameters here, and attaching happens below, so the
        // returned view is always the layout root.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_preview_light_control_full, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static DialogPreviewLightControlFullBinding bind(@NonNull View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int missingId = R.id.ibt_close;
        // Lookups follow the field order: ibt_close, then tv_control_auto, tv_control_close and
        // tv_control_open; each step runs only if the one before found its view.
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_close);
        if (imageButton != null) {
            missingId = R.id.tv_control_auto;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_control_auto);
            if (textView != null) {
                missingId = R.id.tv_control_close;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_control_close);
                if (textView2 != null) {
                    missingId = R.id.tv_control_open;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_control_open);
                    if (textView3 != null) {
                        // Casting the root to LinearLayout fails with ClassCastException if the
                        // layout's top element is of another type.
                        return new DialogPreviewLightControlFullBinding((LinearLayout) view, imageButton, textView, textView2, textView3);
                    }
                }
            }
        }
        // Example: when ibt_close is present but tv_control_auto is missing, missingId holds
        // tv_control_auto and its full resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
