/*
 * Wraps the dialog_preview_light_control layout so callers get typed references to its close
 * button and six text views instead of looking each one up by id. Either inflate overload builds
 * the view tree and passes its root to bind. bind finds the children in a fixed order and
 * constructs the object only when all seven are present; otherwise it throws, naming the first id
 * it could not find. An instance holds nothing but these final references, fixed once bind
 * returns.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPreviewLightControlBinding implements ViewBinding {

    @NonNull
    public final ImageButton ibtClose;

    @NonNull
    public final TextView tvAovNotSupportTurnOnLightTip;

    @NonNull
    public final TextView tvControlAuto;

    @NonNull
    public final TextView tvControlClose;

    @NonNull
    public final TextView tvControlOpen;

    @NonNull
    public final TextView tvLightSettingTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that bind is the only way in, which means every field refers to a view that was
     * actually found.
     */
    private DialogPreviewLightControlBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = constraintLayout;
        this.ibtClose = imageButton;
        this.tvAovNotSupportTurnOnLightTip = textView;
        this.tvControlAuto = textView2;
        this.tvControlClose = textView3;
        this.tvControlOpen = textView4;
        this.tvLightSettingTips = textView5;
        this.tvTitle = textView6;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was handed to bind, typed as the layout's root class.
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewLightControlBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the inflated root has nothing to resolve its layout attributes
        // against; use the three-argument overload when those matter.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPreviewLightControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // False is passed even when attaching, so the inflater returns the layout root rather than
        // the parent, while a non-null parent still supplies layout parameters.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_preview_light_control, viewGroup, false);
        if (attachToParent) {
            // A true flag needs a non-null parent, because the view is added to it directly.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static DialogPreviewLightControlBinding bind(@NonNull View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int missingId = R.id.ibt_close;
        // Children are searched under view in this order, and the first null ends the search, so
        // only one missing id is ever reported.
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_close);
        if (imageButton != null) {
            missingId = R.id.tv_aov_not_support_turn_on_light_tip;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_aov_not_support_turn_on_light_tip);
            if (textView != null) {
                missingId = R.id.tv_control_auto;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_control_auto);
                if (textView2 != null) {
                    missingId = R.id.tv_control_close;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_control_close);
                    if (textView3 != null) {
                        missingId = R.id.tv_control_open;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_control_open);
                        if (textView4 != null) {
                            missingId = R.id.tv_light_setting_tips;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_light_setting_tips);
                            if (textView5 != null) {
                                missingId = R.id.tv_title;
                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                if (textView6 != null) {
                                    // The root itself must be a ConstraintLayout; otherwise this
                                    // cast throws ClassCastException instead of the missing-view
                                    // error.
                                    return new DialogPreviewLightControlBinding((ConstraintLayout) view, imageButton, textView, textView2, textView3, textView4, textView5, textView6);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. For example, if tv_control_auto is absent,
        // missingId was last set to it, so the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
