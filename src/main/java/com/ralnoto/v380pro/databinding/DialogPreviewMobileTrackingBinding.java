/*
 * Gives typed access to the views of the dialog_preview_mobile_tracking layout: a checkbox, a
 * close button, two image views and four text views, under a ConstraintLayout root. inflate
 * creates the tree from the layout resource and always finishes by calling bind. bind checks the
 * eight children one after another and constructs the object only when every one exists. The first
 * missing child stops the chain and becomes the subject of a NullPointerException. Callers read
 * the public final fields and use getRoot as the dialog's content.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPreviewMobileTrackingBinding implements ViewBinding {

    @NonNull
    public final CheckBox cbMobileTracking;

    @NonNull
    public final ImageButton ibtClose;

    @NonNull
    public final ImageView ivMobileTracking;

    @NonNull
    public final ImageView ivMobileTracking2;

    @NonNull
    public final TextView tvOpenMobileTrackingSetWatchPosition;

    @NonNull
    public final TextView tvPleaseSetWatchPosition;

    @NonNull
    public final TextView tvPleaseSetWatchPosition2;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, and reached only from bind once all eight lookups have returned non-null views, so
     * each field can be used without a null check.
     */
    private DialogPreviewMobileTrackingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CheckBox checkBox, @NonNull ImageButton imageButton, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = constraintLayout;
        this.cbMobileTracking = checkBox;
        this.ibtClose = imageButton;
        this.ivMobileTracking = imageView;
        this.ivMobileTracking2 = imageView2;
        this.tvOpenMobileTrackingSetWatchPosition = textView;
        this.tvPleaseSetWatchPosition = textView2;
        this.tvPleaseSetWatchPosition2 = textView3;
        this.tvTitle = textView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed into bind, typed as ConstraintLayout.
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewMobileTrackingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root's layout attributes are not resolved against any
        // container until the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPreviewMobileTrackingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root itself; attaching,
        // when requested, is done by hand below.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_preview_mobile_tracking, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup when attachToParent is true, because addView is called
            // on it directly.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static DialogPreviewMobileTrackingBinding bind(@NonNull View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int missingId = R.id.cb_mobile_tracking;
        // The checkbox is required first; if it is missing, missingId still holds
        // cb_mobile_tracking from its initial value and no further lookups run.
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.cb_mobile_tracking);
        if (checkBox != null) {
            missingId = R.id.ibt_close;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_close);
            if (imageButton != null) {
                missingId = R.id.iv_mobile_tracking;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_mobile_tracking);
                if (imageView != null) {
                    missingId = R.id.iv_mobile_tracking_2;
                    // iv_mobile_tracking and iv_mobile_tracking_2 are distinct ids, each looked up
                    // and required on its own, as are the two tv_please_set_watch_position ids
                    // below.
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_mobile_tracking_2);
                    if (imageView2 != null) {
                        missingId = R.id.tv_open_mobile_tracking_set_watch_position;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_open_mobile_tracking_set_watch_position);
                        if (textView != null) {
                            missingId = R.id.tv_please_set_watch_position;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_please_set_watch_position);
                            if (textView2 != null) {
                                missingId = R.id.tv_please_set_watch_position_2;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_please_set_watch_position_2);
                                if (textView3 != null) {
                                    missingId = R.id.tv_title;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                    if (textView4 != null) {
                                        // The root is cast to ConstraintLayout, so a layout whose
                                        // top element has another type fails here with
                                        // ClassCastException.
                                        return new DialogPreviewMobileTrackingBinding((ConstraintLayout) view, checkBox, imageButton, imageView, imageView2, textView, textView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first six views are found but tv_please_set_watch_position_2 is not,
        // missingId was last set to that id, so getResourceName puts its full name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
