/*
 * Binds the views of the fragment_config_setting_pir layout to typed final fields, so a screen can
 * reach each view without repeated lookups. Callers either use one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up every
 * expected child by id in a fixed order and calls the private constructor only after all of them
 * are found. The first absent id ends the lookup with a NullPointerException that names that id.
 * The root must be a LinearLayout, and the view under common_top_bar is wrapped in its own
 * CommonTopBarNewBinding instead of being stored as a raw view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.TriangleRangeView;

/**
 * 类描述:配置-设置PIR页面
 */
public final class FragmentConfigSettingPirBinding implements ViewBinding {
    /**
     * This is the exact view given to bind, cast to LinearLayout, and getRoot hands it out
     * unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbOpenPir;

    @NonNull
    public final ConstraintLayout clNewVersionPirLayout;

    @NonNull
    public final ConstraintLayout clPirSettingLayout;

    @NonNull
    public final ConstraintLayout clSettingPirLayout;

    /**
     * Holds a nested binding that CommonTopBarNewBinding.bind builds over the view with id
     * common_top_bar, so that view's children are reached through this object rather than through
     * a raw View.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    /**
     * The four Guideline fields are looked up like any other child, so the layout must give each
     * of them its id even though guidelines draw nothing.
     */
    @NonNull
    public final Guideline glRange1Pos;

    @NonNull
    public final Guideline glRangeBottomPos;

    @NonNull
    public final Guideline glRangeLeftPos;

    @NonNull
    public final Guideline glRangeTopPos;

    @NonNull
    public final ImageView ivPirSettingTipsIcon;

    @NonNull
    public final ImageView ivSelectClose;

    @NonNull
    public final ImageView ivSelectHigh;

    @NonNull
    public final ImageView ivSelectLow;

    @NonNull
    public final ImageView ivSelectNormal;

    @NonNull
    public final ImageView ivSensitivityAdd;

    @NonNull
    public final ImageView ivSensitivityReduce;

    @NonNull
    public final ImageView ivSettingPir;

    @NonNull
    public final LinearLayout llClose;

    @NonNull
    public final LinearLayout llHight;

    @NonNull
    public final LinearLayout llLow;

    @NonNull
    public final LinearLayout llNormal;

    /**
     * Both this container and nsvNewVersionPirLayout are required by bind, so the layout has to
     * keep both in the tree at the same time; this class never changes their visibility.
     */
    @NonNull
    public final LinearLayout llOldVersionPirLayout;

    @NonNull
    public final NestedScrollView nsvNewVersionPirLayout;

    @NonNull
    public final SeekBar sbSensitivity;

    @NonNull
    public final TextView textView2;

    /**
     * Typed as the app's own TriangleRangeView, so the view carrying the trv_range id must be that
     * class or a subclass of it.
     */
    @NonNull
    public final TriangleRangeView trvRange;

    @NonNull
    public final TextView tvCurPirSensitivity;

    @NonNull
    public final TextView tvPirLevelTips;

    @NonNull
    public final TextView tvPirSettingTips2;

    @NonNull
    public final TextView tvSelectHigh;

    @NonNull
    public final TextView tvSelectLow;

    @NonNull
    public final TextView tvSelectNormal;

    @NonNull
    public final TextView tvSensitivitySetting;

    @NonNull
    public final TextView tvSuperStandbyModePirTips;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final View viewLineClose;

    private FragmentConfigSettingPirBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbOpenPir,
            @NonNull ConstraintLayout clNewVersionPirLayout, @NonNull ConstraintLayout clPirSettingLayout,
            @NonNull ConstraintLayout clSettingPirLayout, @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull Guideline glRange1Pos, @NonNull Guideline glRangeBottomPos, @NonNull Guideline glRangeLeftPos,
            @NonNull Guideline glRangeTopPos, @NonNull ImageView ivPirSettingTipsIcon,
            @NonNull ImageView ivSelectClose, @NonNull ImageView ivSelectHigh, @NonNull ImageView ivSelectLow,
            @NonNull ImageView ivSelectNormal, @NonNull ImageView ivSensitivityAdd,
            @NonNull ImageView ivSensitivityReduce, @NonNull ImageView ivSettingPir, @NonNull LinearLayout llClose,
            @NonNull LinearLayout llHight, @NonNull LinearLayout llLow, @NonNull LinearLayout llNormal,
            @NonNull LinearLayout llOldVersionPirLayout, @NonNull NestedScrollView nsvNewVersionPirLayout,
            @NonNull SeekBar sbSensitivity, @NonNull TextView textView2, @NonNull TriangleRangeView trvRange,
            @NonNull TextView tvCurPirSensitivity, @NonNull TextView tvPirLevelTips,
            @NonNull TextView tvPirSettingTips2, @NonNull TextView tvSelectHigh, @NonNull TextView tvSelectLow,
            @NonNull TextView tvSelectNormal, @NonNull TextView tvSensitivitySetting,
            @NonNull TextView tvSuperStandbyModePirTips, @NonNull TextView tvTips, @NonNull View viewLineClose) {
        // These are plain one-to-one copies, and the argument order in bind must match this
        // parameter list exactly, because many neighbouring parameters share a type and a swap
        // would still compile.
        this.rootView = rootView;
        this.cbOpenPir = cbOpenPir;
        this.clNewVersionPirLayout = clNewVersionPirLayout;
        this.clPirSettingLayout = clPirSettingLayout;
        this.clSettingPirLayout = clSettingPirLayout;
        this.commonTopBar = commonTopBar;
        this.glRange1Pos = glRange1Pos;
        this.glRangeBottomPos = glRangeBottomPos;
        this.glRangeLeftPos = glRangeLeftPos;
        this.glRangeTopPos = glRangeTopPos;
        this.ivPirSettingTipsIcon = ivPirSettingTipsIcon;
        this.ivSelectClose = ivSelectClose;
        this.ivSelectHigh = ivSelectHigh;
        this.ivSelectLow = ivSelectLow;
        this.ivSelectNormal = ivSelectNormal;
        this.ivSensitivityAdd = ivSensitivityAdd;
        this.ivSensitivityReduce = ivSensitivityReduce;
        this.ivSettingPir = ivSettingPir;
        this.llClose = llClose;
        this.llHight = llHight;
        this.llLow = llLow;
        this.llNormal = llNormal;
        this.llOldVersionPirLayout = llOldVersionPirLayout;
        this.nsvNewVersionPirLayout = nsvNewVersionPirLayout;
        this.sbSensitivity = sbSensitivity;
        this.textView2 = textView2;
        this.trvRange = trvRange;
        this.tvCurPirSensitivity = tvCurPirSensitivity;
        this.tvPirLevelTips = tvPirLevelTips;
        this.tvPirSettingTips2 = tvPirSettingTips2;
        this.tvSelectHigh = tvSelectHigh;
        this.tvSelectLow = tvSelectLow;
        this.tvSelectNormal = tvSelectNormal;
        this.tvSensitivitySetting = tvSensitivitySetting;
        this.tvSuperStandbyModePirTips = tvSuperStandbyModePirTips;
        this.tvTips = tvTips;
        this.viewLineClose = viewLineClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on every call, the one that inflate created or that was
        // passed to bind.
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent, so the root gets no layout params from a parent and
     * is not attached anywhere.
     */
    @NonNull
    public static FragmentConfigSettingPirBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because parent.addView is then called
     * on it; a null parent with true fails with a NullPointerException before bind runs.
     */
    @NonNull
    public static FragmentConfigSettingPirBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when a parent is given. The parent only supplies
        // layout params, so inflate returns the layout's own root rather than the parent, and bind
        // needs that root to find the children; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.fragment_config_setting_pir, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so the missing-id check in bind also guards freshly
        // inflated layouts.
        return bind(root);
    }

    /**
     * Accepts a root that was inflated elsewhere. It needs every id below somewhere beneath it and
     * must itself be a LinearLayout, otherwise the final cast throws a ClassCastException.
     */
    @NonNull
    public static FragmentConfigSettingPirBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it still names the view that was
        // not found, which is how the error message after the block knows what to report.
        int id;
        // The labelled block is a single exit for every failed lookup: each break skips straight
        // to the exception after the block, while a complete run returns from inside it, so the
        // code after the block runs only on failure.
        missingId: {
            // Lookups run in this fixed order and stop at the first null, so when several ids are
            // absent only the earliest in this sequence is reported.
            id = R.id.cb_open_pir;
            CheckBox cbOpenPir = ViewBindings.findChildViewById(rootView, id);
            if (cbOpenPir == null) {
                break missingId;
            }

            id = R.id.cl_new_version_pir_layout;
            ConstraintLayout clNewVersionPirLayout = ViewBindings.findChildViewById(rootView, id);
            if (clNewVersionPirLayout == null) {
                break missingId;
            }

            id = R.id.cl_pir_setting_layout;
            ConstraintLayout clPirSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (clPirSettingLayout == null) {
                break missingId;
            }

            id = R.id.cl_setting_pir_layout;
            ConstraintLayout clSettingPirLayout = ViewBindings.findChildViewById(rootView, id);
            if (clSettingPirLayout == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            // Fetched as a plain View because only its presence is checked here; the next step
            // passes it to CommonTopBarNewBinding.bind, which builds the nested binding stored in
            // commonTopBar.
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarNewBinding binding = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.gl_range_1_pos;
            Guideline glRange1Pos = ViewBindings.findChildViewById(rootView, id);
            if (glRange1Pos == null) {
                break missingId;
            }

            id = R.id.gl_range_bottom_pos;
            Guideline glRangeBottomPos = ViewBindings.findChildViewById(rootView, id);
            if (glRangeBottomPos == null) {
                break missingId;
            }

            id = R.id.gl_range_left_pos;
            Guideline glRangeLeftPos = ViewBindings.findChildViewById(rootView, id);
            if (glRangeLeftPos == null) {
                break missingId;
            }

            id = R.id.gl_range_top_pos;
            Guideline glRangeTopPos = ViewBindings.findChildViewById(rootView, id);
            if (glRangeTopPos == null) {
                break missingId;
            }

            id = R.id.iv_pir_setting_tips_icon;
            ImageView ivPirSettingTipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPirSettingTipsIcon == null) {
                break missingId;
            }

            id = R.id.iv_select_close;
            ImageView ivSelectClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectClose == null) {
                break missingId;
            }

            id = R.id.iv_select_high;
            ImageView ivSelectHigh = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectHigh == null) {
                break missingId;
            }

            id = R.id.iv_select_low;
            ImageView ivSelectLow = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectLow == null) {
                break missingId;
            }

            id = R.id.iv_select_normal;
            ImageView ivSelectNormal = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectNormal == null) {
                break missingId;
            }

            id = R.id.iv_sensitivity_add;
            ImageView ivSensitivityAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivSensitivityAdd == null) {
                break missingId;
            }

            id = R.id.iv_sensitivity_reduce;
            ImageView ivSensitivityReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivSensitivityReduce == null) {
                break missingId;
            }

            id = R.id.iv_setting_pir;
            ImageView ivSettingPir = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingPir == null) {
                break missingId;
            }

            id = R.id.ll_close;
            LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.ll_hight;
            LinearLayout llHight = ViewBindings.findChildViewById(rootView, id);
            if (llHight == null) {
                break missingId;
            }

            id = R.id.ll_low;
            LinearLayout llLow = ViewBindings.findChildViewById(rootView, id);
            if (llLow == null) {
                break missingId;
            }

            id = R.id.ll_normal;
            LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
            if (llNormal == null) {
                break missingId;
            }

            id = R.id.ll_old_version_pir_layout;
            LinearLayout llOldVersionPirLayout = ViewBindings.findChildViewById(rootView, id);
            if (llOldVersionPirLayout == null) {
                break missingId;
            }

            id = R.id.nsv_new_version_pir_layout;
            NestedScrollView nsvNewVersionPirLayout = ViewBindings.findChildViewById(rootView, id);
            if (nsvNewVersionPirLayout == null) {
                break missingId;
            }

            id = R.id.sb_sensitivity;
            SeekBar sbSensitivity = ViewBindings.findChildViewById(rootView, id);
            if (sbSensitivity == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.trv_range;
            TriangleRangeView trvRange = ViewBindings.findChildViewById(rootView, id);
            if (trvRange == null) {
                break missingId;
            }

            id = R.id.tv_cur_pir_sensitivity;
            TextView tvCurPirSensitivity = ViewBindings.findChildViewById(rootView, id);
            if (tvCurPirSensitivity == null) {
                break missingId;
            }

            id = R.id.tv_pir_level_tips;
            TextView tvPirLevelTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPirLevelTips == null) {
                break missingId;
            }

            id = R.id.tv_pir_setting_tips_2;
            TextView tvPirSettingTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPirSettingTips2 == null) {
                break missingId;
            }

            id = R.id.tv_select_high;
            TextView tvSelectHigh = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectHigh == null) {
                break missingId;
            }

            id = R.id.tv_select_low;
            TextView tvSelectLow = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectLow == null) {
                break missingId;
            }

            id = R.id.tv_select_normal;
            TextView tvSelectNormal = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectNormal == null) {
                break missingId;
            }

            id = R.id.tv_sensitivity_setting;
            TextView tvSensitivitySetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSensitivitySetting == null) {
                break missingId;
            }

            id = R.id.tv_super_standby_mode_pir_tips;
            TextView tvSuperStandbyModePirTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperStandbyModePirTips == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.view_line_close;
            View viewLineClose = ViewBindings.findChildViewById(rootView, id);
            if (viewLineClose == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The cast to LinearLayout is the last
            // check and throws a ClassCastException if the root has another type, and the argument
            // order mirrors the constructor's parameter list.
            return new FragmentConfigSettingPirBinding((LinearLayout) rootView, cbOpenPir, clNewVersionPirLayout,
                    clPirSettingLayout, clSettingPirLayout, binding, glRange1Pos, glRangeBottomPos, glRangeLeftPos,
                    glRangeTopPos, ivPirSettingTipsIcon, ivSelectClose, ivSelectHigh, ivSelectLow, ivSelectNormal,
                    ivSensitivityAdd, ivSensitivityReduce, ivSettingPir, llClose, llHight, llLow, llNormal,
                    llOldVersionPirLayout, nsvNewVersionPirLayout, sbSensitivity, textView2, trvRange,
                    tvCurPirSensitivity, tvPirLevelTips, tvPirSettingTips2, tvSelectHigh, tvSelectLow,
                    tvSelectNormal, tvSensitivitySetting, tvSuperStandbyModePirTips, tvTips, viewLineClose);
        }
        // id still holds the id of the failed lookup; for example, it is R.id.gl_range_top_pos if
        // every earlier view was found, and getResourceName turns it into a readable
        // package:type/entry name ending in id/gl_range_top_pos. This local variable only shares
        // its spelling with the block label, since Java keeps labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so callers are not forced to handle it, and inflating a
        // layout that lacks any required id crashes at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
