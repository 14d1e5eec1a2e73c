/*
 * Gives typed, non-null references to the views of the private mode settings layout: a confirm
 * button, the included top bar, a timer setting label, and three parallel timer groups whose ids
 * carry no suffix, 2 and 3. inflate builds the tree from the layout resource and passes its root
 * to bind. bind resolves every id in turn, wraps the top bar in its own binding, and constructs an
 * instance only when all are found. Any absent view ends binding with a NullPointerException
 * naming the first missing id, and getRoot returns the ConstraintLayout root.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Fields ending in 2 or 3 mirror the unsuffixed ones, one set per timer group. Each set holds a
 * ConstraintLayout, an add-time label, a time, a title, title content and a split view.
 */
public final class FragmentConfigSettingPrivateModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ConstraintLayout clTimer;

    @NonNull
    public final ConstraintLayout clTimer2;

    @NonNull
    public final ConstraintLayout clTimer3;

    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final TextView tvAddTimerTime;

    @NonNull
    public final TextView tvAddTimerTime2;

    @NonNull
    public final TextView tvAddTimerTime3;

    @NonNull
    public final TextView tvTimerSetting;

    @NonNull
    public final TextView tvTimerTime;

    @NonNull
    public final TextView tvTimerTime2;

    @NonNull
    public final TextView tvTimerTime3;

    @NonNull
    public final TextView tvTimerTimeTitle;

    @NonNull
    public final TextView tvTimerTimeTitle2;

    @NonNull
    public final TextView tvTimerTimeTitle3;

    @NonNull
    public final TextView tvTimerTimeTitleContent;

    @NonNull
    public final TextView tvTimerTimeTitleContent2;

    @NonNull
    public final TextView tvTimerTimeTitleContent3;

    /**
     * Split views are bound as plain View because nothing beyond the base type is used, so any
     * widget class can back these ids.
     */
    @NonNull
    public final View viewTimerTimeTitleSplit;

    @NonNull
    public final View viewTimerTimeTitleSplit2;

    @NonNull
    public final View viewTimerTimeTitleSplit3;

    /**
     * Twenty-one views plus the root arrive by position, thirteen of them TextViews. Swapping two
     * TextView arguments compiles yet cross-wires the timer groups, so this order must match both
     * the field list and the call in bind.
     */
    private FragmentConfigSettingPrivateModeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnConfirm, @NonNull ConstraintLayout clTimer,
            @NonNull ConstraintLayout clTimer2, @NonNull ConstraintLayout clTimer3,
            @NonNull CommonTopBarNewBinding commonTopBar, @NonNull TextView tvAddTimerTime,
            @NonNull TextView tvAddTimerTime2, @NonNull TextView tvAddTimerTime3,
            @NonNull TextView tvTimerSetting, @NonNull TextView tvTimerTime,
            @NonNull TextView tvTimerTime2, @NonNull TextView tvTimerTime3,
            @NonNull TextView tvTimerTimeTitle, @NonNull TextView tvTimerTimeTitle2,
            @NonNull TextView tvTimerTimeTitle3, @NonNull TextView tvTimerTimeTitleContent,
            @NonNull TextView tvTimerTimeTitleContent2, @NonNull TextView tvTimerTimeTitleContent3,
            @NonNull View viewTimerTimeTitleSplit, @NonNull View viewTimerTimeTitleSplit2,
            @NonNull View viewTimerTimeTitleSplit3) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clTimer = clTimer;
        this.clTimer2 = clTimer2;
        this.clTimer3 = clTimer3;
        this.commonTopBar = commonTopBar;
        this.tvAddTimerTime = tvAddTimerTime;
        this.tvAddTimerTime2 = tvAddTimerTime2;
        this.tvAddTimerTime3 = tvAddTimerTime3;
        this.tvTimerSetting = tvTimerSetting;
        this.tvTimerTime = tvTimerTime;
        this.tvTimerTime2 = tvTimerTime2;
        this.tvTimerTime3 = tvTimerTime3;
        this.tvTimerTimeTitle = tvTimerTimeTitle;
        this.tvTimerTimeTitle2 = tvTimerTimeTitle2;
        this.tvTimerTimeTitle3 = tvTimerTimeTitle3;
        this.tvTimerTimeTitleContent = tvTimerTimeTitleContent;
        this.tvTimerTimeTitleContent2 = tvTimerTimeTitleContent2;
        this.tvTimerTimeTitleContent3 = tvTimerTimeTitleContent3;
        this.viewTimerTimeTitleSplit = viewTimerTimeTitleSplit;
        this.viewTimerTimeTitleSplit2 = viewTimerTimeTitleSplit2;
        this.viewTimerTimeTitleSplit3 = viewTimerTimeTitleSplit3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same object that was given to bind and cast to ConstraintLayout there.
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingPrivateModeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, the inflater cannot create layout params for the root, so layout
        // attributes on the root element are dropped. Use the three-argument form with a parent
        // when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingPrivateModeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root, not the parent. Attaching
        // is done by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_config_setting_private_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing, the root has already joined parent
        // when the exception escapes.
        return bind(root);
    }

    @NonNull
    public static FragmentConfigSettingPrivateModeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception.
        int id;
        // Ids are checked in alphabetical order of name, which fixes which one is reported when
        // several are absent. With cl_timer2 and tv_timer_time3 both missing, the message names
        // cl_timer2. Digits sort before the underscore, so tv_timer_time3 is checked before
        // tv_timer_time_title.
        missingId: {
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cl_timer;
            ConstraintLayout clTimer = ViewBindings.findChildViewById(rootView, id);
            if (clTimer == null) {
                break missingId;
            }

            id = R.id.cl_timer2;
            ConstraintLayout clTimer2 = ViewBindings.findChildViewById(rootView, id);
            if (clTimer2 == null) {
                break missingId;
            }

            id = R.id.cl_timer3;
            ConstraintLayout clTimer3 = ViewBindings.findChildViewById(rootView, id);
            if (clTimer3 == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The top bar is looked up as a plain View and wrapped only after its null check, so
            // the nested binding is never built from null.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.tv_add_timer_time;
            TextView tvAddTimerTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTimerTime == null) {
                break missingId;
            }

            id = R.id.tv_add_timer_time2;
            TextView tvAddTimerTime2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTimerTime2 == null) {
                break missingId;
            }

            id = R.id.tv_add_timer_time3;
            TextView tvAddTimerTime3 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTimerTime3 == null) {
                break missingId;
            }

            id = R.id.tv_timer_setting;
            TextView tvTimerSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerSetting == null) {
                break missingId;
            }

            // Each suffixed lookup repeats the unsuffixed one for the next timer group. A further
            // group would need ids here plus fields and constructor parameters, all in matching
            // order.
            id = R.id.tv_timer_time;
            TextView tvTimerTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTime == null) {
                break missingId;
            }

            id = R.id.tv_timer_time2;
            TextView tvTimerTime2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTime2 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time3;
            TextView tvTimerTime3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTime3 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title;
            TextView tvTimerTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTimeTitle == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title2;
            TextView tvTimerTimeTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTimeTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title3;
            TextView tvTimerTimeTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTimeTitle3 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title_content;
            TextView tvTimerTimeTitleContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTimeTitleContent == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title_content2;
            TextView tvTimerTimeTitleContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTimeTitleContent2 == null) {
                break missingId;
            }

            id = R.id.tv_timer_time_title_content3;
            TextView tvTimerTimeTitleContent3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerTimeTitleContent3 == null) {
                break missingId;
            }

            id = R.id.view_timer_time_title_split;
            View viewTimerTimeTitleSplit = ViewBindings.findChildViewById(rootView, id);
            if (viewTimerTimeTitleSplit == null) {
                break missingId;
            }

            id = R.id.view_timer_time_title_split2;
            View viewTimerTimeTitleSplit2 = ViewBindings.findChildViewById(rootView, id);
            if (viewTimerTimeTitleSplit2 == null) {
                break missingId;
            }

            id = R.id.view_timer_time_title_split3;
            View viewTimerTimeTitleSplit3 = ViewBindings.findChildViewById(rootView, id);
            if (viewTimerTimeTitleSplit3 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other type fails
            // here with a ClassCastException even though every lookup succeeded.
            return new FragmentConfigSettingPrivateModeBinding((ConstraintLayout) rootView,
                    btnConfirm, clTimer, clTimer2, clTimer3, binding_commonTopBar,
                    tvAddTimerTime, tvAddTimerTime2, tvAddTimerTime3, tvTimerSetting, tvTimerTime,
                    tvTimerTime2, tvTimerTime3, tvTimerTimeTitle, tvTimerTimeTitle2,
                    tvTimerTimeTitle3, tvTimerTimeTitleContent, tvTimerTimeTitleContent2,
                    tvTimerTimeTitleContent3, viewTimerTimeTitleSplit, viewTimerTimeTitleSplit2,
                    viewTimerTimeTitleSplit3);
        }
        // getResourceName converts the int id to a package:type/entry string, so a missing
        // btn_confirm gives a message ending in id/btn_confirm. An id the resources do not know
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
