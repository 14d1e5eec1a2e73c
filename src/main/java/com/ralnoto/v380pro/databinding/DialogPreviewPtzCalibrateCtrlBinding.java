/*
 * Binds the dialog_preview_ptz_calibrate_ctrl layout, whose root is a LinearLayout, to four text
 * views. inflate builds the tree from the layout resource and passes its root to bind. bind looks
 * each child up in order and returns an instance only when all four exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPreviewPtzCalibrateCtrlBinding implements ViewBinding {

    @NonNull
    public final TextView tvAllPicture;

    @NonNull
    public final TextView tvCurPicture;

    @NonNull
    public final TextView tvCurScreenNoSupportCalibrateTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; bind is the only caller, and it calls only after every lookup succeeds.
     */
    private DialogPreviewPtzCalibrateCtrlBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.tvAllPicture = textView;
        this.tvCurPicture = textView2;
        this.tvCurScreenNoSupportCalibrateTip = textView3;
        this.tvTitle = textView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewPtzCalibrateCtrlBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching, leaving placement to the caller through
        // getRoot.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPreviewPtzCalibrateCtrlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is told not to attach, so the layout root is returned even when viewGroup
        // is non-null.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_preview_ptz_calibrate_ctrl, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null viewGroup, since addView is called on it
            // directly.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static DialogPreviewPtzCalibrateCtrlBinding bind(@NonNull View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int missingId = R.id.tv_all_picture;
        // Lookups run tv_all_picture, tv_cur_picture, tv_cur_screen_no_support_calibrate_tip,
        // tv_title; a null at any step skips the rest.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_all_picture);
        if (textView != null) {
            missingId = R.id.tv_cur_picture;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cur_picture);
            if (textView2 != null) {
                missingId = R.id.tv_cur_screen_no_support_calibrate_tip;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cur_screen_no_support_calibrate_tip);
                if (textView3 != null) {
                    missingId = R.id.tv_title;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (textView4 != null) {
                        // Casting the root to LinearLayout throws ClassCastException if the
                        // layout's top element is another type.
                        return new DialogPreviewPtzCalibrateCtrlBinding((LinearLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        // Example: if the first three text views exist but tv_title does not, missingId was last
        // set to tv_title, so its resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
