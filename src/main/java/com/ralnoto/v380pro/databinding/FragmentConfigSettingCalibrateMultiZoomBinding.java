/*
 * Binds the widgets of one inflated layout to typed final fields, so a screen can reach each one
 * without looking it up again. Both inflate methods inflate the layout and end in bind. A caller
 * can also pass an already inflated root straight to bind. bind looks up every required child by
 * ID in a fixed order and wraps the included top bar in its own binding. It builds the object only
 * after every lookup succeeds, so each field is set once by the private constructor and never
 * changes afterwards.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CalibrateZoomOptView;

/**
 * 多倍镜头校准
 */
public final class FragmentConfigSettingCalibrateMultiZoomBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout. It is private, so callers reach it only
     * through getRoot, while every child widget is exposed as a public final field.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnBottom;
    @NonNull
    public final CalibrateZoomOptView calibrateZoomOptView;
    @NonNull
    public final CheckBox cbCalibrateSwitch;
    @NonNull
    public final ConstraintLayout clLenCalibrate;
    @NonNull
    public final Guideline guideLineVerticalCenter;
    @NonNull
    public final ImageView ivCalibrateScreen;
    @NonNull
    public final ImageView ivLenScreen;
    @NonNull
    public final ImageView ivReferenceScreen;
    /**
     * Holds a nested binding rather than a plain View. bind builds it from the included top-bar
     * view, so that layout's own widgets are reached through this object and are not separate
     * fields here.
     */
    @NonNull
    public final CommonTopBarNewBinding layoutCommonTopBar;
    @NonNull
    public final LinearLayout llGetLenImage;
    @NonNull
    public final LinearLayout llGetLenImageProgress;
    @NonNull
    public final LinearLayout llSwitch;
    @NonNull
    public final NestedScrollView nsvLenCenter;
    @NonNull
    public final ProgressBar pbGetLenImageProgress;
    /**
     * Neither list gets an adapter or layout manager in this class; the fields only hold the found
     * views, and filling the lists is left to whoever uses the binding.
     */
    @NonNull
    public final RecyclerView rvLenCenter;
    @NonNull
    public final RecyclerView rvStep;
    @NonNull
    public final TextView tvCalibrateScreenTitle;
    @NonNull
    public final TextView tvGetLenImageProgress;
    @NonNull
    public final TextView tvGetLenImageState;
    @NonNull
    public final TextView tvIgnore;
    @NonNull
    public final TextView tvLenCenterTitle;
    @NonNull
    public final TextView tvLenScreenTitle;
    @NonNull
    public final TextView tvReferenceScreenTitle;
    @NonNull
    public final TextView tvRefreshImage;
    @NonNull
    public final TextView tvSwitchDesc;
    @NonNull
    public final TextView tvSwitchTitle;
    @NonNull
    public final TextView tvZoomReduction;

    /**
     * Private, so bind is the only way to create an instance. Every argument reaching here has
     * already passed a null check in bind, which is what makes the NonNull markings on the fields
     * hold.
     */
    private FragmentConfigSettingCalibrateMultiZoomBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnBottom, @NonNull CalibrateZoomOptView calibrateZoomOptView,
            @NonNull CheckBox cbCalibrateSwitch, @NonNull ConstraintLayout clLenCalibrate,
            @NonNull Guideline guideLineVerticalCenter, @NonNull ImageView ivCalibrateScreen,
            @NonNull ImageView ivLenScreen, @NonNull ImageView ivReferenceScreen,
            @NonNull CommonTopBarNewBinding layoutCommonTopBar, @NonNull LinearLayout llGetLenImage,
            @NonNull LinearLayout llGetLenImageProgress, @NonNull LinearLayout llSwitch,
            @NonNull NestedScrollView nsvLenCenter, @NonNull ProgressBar pbGetLenImageProgress,
            @NonNull RecyclerView rvLenCenter, @NonNull RecyclerView rvStep,
            @NonNull TextView tvCalibrateScreenTitle, @NonNull TextView tvGetLenImageProgress,
            @NonNull TextView tvGetLenImageState, @NonNull TextView tvIgnore,
            @NonNull TextView tvLenCenterTitle, @NonNull TextView tvLenScreenTitle,
            @NonNull TextView tvReferenceScreenTitle, @NonNull TextView tvRefreshImage,
            @NonNull TextView tvSwitchDesc, @NonNull TextView tvSwitchTitle,
            @NonNull TextView tvZoomReduction) {
        this.rootView = rootView;
        this.btnBottom = btnBottom;
        this.calibrateZoomOptView = calibrateZoomOptView;
        this.cbCalibrateSwitch = cbCalibrateSwitch;
        this.clLenCalibrate = clLenCalibrate;
        this.guideLineVerticalCenter = guideLineVerticalCenter;
        this.ivCalibrateScreen = ivCalibrateScreen;
        this.ivLenScreen = ivLenScreen;
        this.ivReferenceScreen = ivReferenceScreen;
        this.layoutCommonTopBar = layoutCommonTopBar;
        this.llGetLenImage = llGetLenImage;
        this.llGetLenImageProgress = llGetLenImageProgress;
        this.llSwitch = llSwitch;
        this.nsvLenCenter = nsvLenCenter;
        this.pbGetLenImageProgress = pbGetLenImageProgress;
        this.rvLenCenter = rvLenCenter;
        this.rvStep = rvStep;
        this.tvCalibrateScreenTitle = tvCalibrateScreenTitle;
        this.tvGetLenImageProgress = tvGetLenImageProgress;
        this.tvGetLenImageState = tvGetLenImageState;
        this.tvIgnore = tvIgnore;
        this.tvLenCenterTitle = tvLenCenterTitle;
        this.tvLenScreenTitle = tvLenScreenTitle;
        this.tvReferenceScreenTitle = tvReferenceScreenTitle;
        this.tvRefreshImage = tvRefreshImage;
        this.tvSwitchDesc = tvSwitchDesc;
        this.tvSwitchTitle = tvSwitchTitle;
        this.tvZoomReduction = tvZoomReduction;
    }

    /**
     * Meets the ViewBinding contract and returns the same LinearLayout on every call, namely the
     * root that bind was given.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingCalibrateMultiZoomBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToParent false, so the inflated view is not attached to
        // anything and its root layout parameters are resolved without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingCalibrateMultiZoomBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand below. With attach
        // set to true, LayoutInflater returns the parent instead of the layout root, and bind
        // would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_config_setting_calibrate_multi_zoom, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, otherwise addView
        // throws a NullPointerException. When it is false, parent only supplies layout parameters
        // during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation and attaching are finished here, so the lookups in bind work on a complete
        // view tree whether or not it sits in a parent.
        return bind(root);
    }

    @NonNull
    public static FragmentConfigSettingCalibrateMultiZoomBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed; the error message after the block reads it.
        int id;
        // Each failed lookup breaks out of this block. The success path returns from inside it, so
        // reaching the code after the block always means some required view was missing.
        missingId: {
            id = R.id.btn_bottom;
            // findChildViewById returns null when no view under rootView has the ID. The order of
            // these checks decides which ID is reported: if both btn_bottom and tv_ignore are
            // absent, only btn_bottom is named, because the first failure stops the search.
            Button btnBottom = ViewBindings.findChildViewById(rootView, id);
            if (btnBottom == null) {
                break missingId;
            }

            id = R.id.calibrate_zoom_opt_view;
            // The generic return type inserts a cast at this assignment. A view that exists with
            // this ID but is of another type causes a ClassCastException here, not the missing-ID
            // path.
            CalibrateZoomOptView calibrateZoomOptView = ViewBindings.findChildViewById(rootView, id);
            if (calibrateZoomOptView == null) {
                break missingId;
            }

            id = R.id.cb_calibrate_switch;
            CheckBox cbCalibrateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbCalibrateSwitch == null) {
                break missingId;
            }

            id = R.id.cl_len_calibrate;
            ConstraintLayout clLenCalibrate = ViewBindings.findChildViewById(rootView, id);
            if (clLenCalibrate == null) {
                break missingId;
            }

            id = R.id.guide_line_vertical_center;
            Guideline guideLineVerticalCenter = ViewBindings.findChildViewById(rootView, id);
            if (guideLineVerticalCenter == null) {
                break missingId;
            }

            id = R.id.iv_calibrate_screen;
            ImageView ivCalibrateScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivCalibrateScreen == null) {
                break missingId;
            }

            id = R.id.iv_len_screen;
            ImageView ivLenScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivLenScreen == null) {
                break missingId;
            }

            id = R.id.iv_reference_screen;
            ImageView ivReferenceScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceScreen == null) {
                break missingId;
            }

            id = R.id.layout_common_top_bar;
            // Fetched as a plain View because it is the root of an included layout; its typed
            // children are bound in the next step by the top bar's own binding.
            View layoutCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutCommonTopBar == null) {
                break missingId;
            }
            // Built as soon as the included view is found, before the remaining lookups, so this
            // nested binding is created even when a later check then fails.
            CommonTopBarNewBinding binding_layoutCommonTopBar = CommonTopBarNewBinding.bind(layoutCommonTopBar);

            id = R.id.ll_get_len_image;
            LinearLayout llGetLenImage = ViewBindings.findChildViewById(rootView, id);
            if (llGetLenImage == null) {
                break missingId;
            }

            id = R.id.ll_get_len_image_progress;
            LinearLayout llGetLenImageProgress = ViewBindings.findChildViewById(rootView, id);
            if (llGetLenImageProgress == null) {
                break missingId;
            }

            id = R.id.ll_switch;
            LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
            if (llSwitch == null) {
                break missingId;
            }

            id = R.id.nsv_len_center;
            NestedScrollView nsvLenCenter = ViewBindings.findChildViewById(rootView, id);
            if (nsvLenCenter == null) {
                break missingId;
            }

            id = R.id.pb_get_len_image_progress;
            ProgressBar pbGetLenImageProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbGetLenImageProgress == null) {
                break missingId;
            }

            id = R.id.rv_len_center;
            RecyclerView rvLenCenter = ViewBindings.findChildViewById(rootView, id);
            if (rvLenCenter == null) {
                break missingId;
            }

            id = R.id.rv_step;
            RecyclerView rvStep = ViewBindings.findChildViewById(rootView, id);
            if (rvStep == null) {
                break missingId;
            }

            id = R.id.tv_calibrate_screen_title;
            TextView tvCalibrateScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCalibrateScreenTitle == null) {
                break missingId;
            }

            id = R.id.tv_get_len_image_progress;
            TextView tvGetLenImageProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvGetLenImageProgress == null) {
                break missingId;
            }

            id = R.id.tv_get_len_image_state;
            TextView tvGetLenImageState = ViewBindings.findChildViewById(rootView, id);
            if (tvGetLenImageState == null) {
                break missingId;
            }

            id = R.id.tv_ignore;
            TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
            if (tvIgnore == null) {
                break missingId;
            }

            id = R.id.tv_len_center_title;
            TextView tvLenCenterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLenCenterTitle == null) {
                break missingId;
            }

            id = R.id.tv_len_screen_title;
            TextView tvLenScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLenScreenTitle == null) {
                break missingId;
            }

            id = R.id.tv_reference_screen_title;
            TextView tvReferenceScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReferenceScreenTitle == null) {
                break missingId;
            }

            id = R.id.tv_refresh_image;
            TextView tvRefreshImage = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshImage == null) {
                break missingId;
            }

            id = R.id.tv_switch_desc;
            TextView tvSwitchDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchDesc == null) {
                break missingId;
            }

            id = R.id.tv_switch_title;
            TextView tvSwitchTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchTitle == null) {
                break missingId;
            }

            id = R.id.tv_zoom_reduction;
            TextView tvZoomReduction = ViewBindings.findChildViewById(rootView, id);
            if (tvZoomReduction == null) {
                break missingId;
            }

            // The cast requires the root of the layout to be a LinearLayout; any other root type
            // throws a ClassCastException here, after all the child lookups have already passed.
            return new FragmentConfigSettingCalibrateMultiZoomBinding((LinearLayout) rootView,
                    btnBottom, calibrateZoomOptView, cbCalibrateSwitch, clLenCalibrate,
                    guideLineVerticalCenter, ivCalibrateScreen, ivLenScreen, ivReferenceScreen,
                    binding_layoutCommonTopBar, llGetLenImage, llGetLenImageProgress, llSwitch,
                    nsvLenCenter, pbGetLenImageProgress, rvLenCenter, rvStep, tvCalibrateScreenTitle,
                    tvGetLenImageProgress, tvGetLenImageState, tvIgnore, tvLenCenterTitle,
                    tvLenScreenTitle, tvReferenceScreenTitle, tvRefreshImage, tvSwitchDesc,
                    tvSwitchTitle, tvZoomReduction);
        }
        // Turns the numeric ID into its full resource name, for example a form such as
        // package:id/tv_ignore, so the message names the view in readable form rather than as a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, which keeps the NonNull promise on bind. The only
        // other way out of bind is the fully built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
