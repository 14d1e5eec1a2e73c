/*
 * Gives typed, non-null references to the views of the power mode settings layout, so callers
 * avoid repeated id lookups. The inflate methods build the view tree from the layout resource and
 * pass its root to bind. bind finds each required child by id, wraps the included top bar in its
 * own binding, and constructs an instance only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id, and no partial binding is returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * The constructor is private, so instances come only from bind; holding one means every listed
 * view was found in the tree.
 */
public final class FragmentConfigSettingPowerModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is typed as the top bar's binding rather than a View, so callers reach the bar's
     * inner views through it.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final ImageView ivSelectBattery;

    @NonNull
    public final ImageView ivSelectLong;

    @NonNull
    public final ImageView ivSelectSmart;

    @NonNull
    public final LinearLayout llBatteryAndLongMode;

    @NonNull
    public final LinearLayout llBatteryMode;

    @NonNull
    public final LinearLayout llCurrentMode;

    @NonNull
    public final LinearLayout llLongMode;

    @NonNull
    public final LinearLayout llSmartMode;

    @NonNull
    public final TextView tvBatteryDesc;

    @NonNull
    public final TextView tvBatteryTitle;

    @NonNull
    public final TextView tvCurrentMode;

    @NonNull
    public final TextView tvLongDesc;

    @NonNull
    public final TextView tvLongTitle;

    /**
     * Arguments are positional and several share a type, so swapping two ImageView or TextView
     * parameters still compiles but wires fields to the wrong views. Keep this order in step with
     * the call in bind.
     */
    private FragmentConfigSettingPowerModeBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNewBinding commonTopBar, @NonNull ImageView ivSelectBattery,
            @NonNull ImageView ivSelectLong, @NonNull ImageView ivSelectSmart,
            @NonNull LinearLayout llBatteryAndLongMode, @NonNull LinearLayout llBatteryMode,
            @NonNull LinearLayout llCurrentMode, @NonNull LinearLayout llLongMode,
            @NonNull LinearLayout llSmartMode, @NonNull TextView tvBatteryDesc,
            @NonNull TextView tvBatteryTitle, @NonNull TextView tvCurrentMode,
            @NonNull TextView tvLongDesc, @NonNull TextView tvLongTitle) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.ivSelectBattery = ivSelectBattery;
        this.ivSelectLong = ivSelectLong;
        this.ivSelectSmart = ivSelectSmart;
        this.llBatteryAndLongMode = llBatteryAndLongMode;
        this.llBatteryMode = llBatteryMode;
        this.llCurrentMode = llCurrentMode;
        this.llLongMode = llLongMode;
        this.llSmartMode = llSmartMode;
        this.tvBatteryDesc = tvBatteryDesc;
        this.tvBatteryTitle = tvBatteryTitle;
        this.tvCurrentMode = tvCurrentMode;
        this.tvLongDesc = tvLongDesc;
        this.tvLongTitle = tvLongTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same object that was passed to bind and cast to LinearLayout there.
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingPowerModeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no ViewGroup from which to create layout params for
        // the root, so layout attributes on the layout's root element are dropped. Pass a parent
        // when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingPowerModeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the layout root rather than the
        // parent, while the parent still supplies layout params. A caller passing attachToParent
        // true must also pass a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_config_setting_power_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfigSettingPowerModeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception.
        int id;
        // Lookups run in alphabetical order of id name, and only the first absent view is
        // reported. If both iv_select_long and tv_long_title are missing, the message names
        // iv_select_long.
        missingId: {
            id = R.id.common_top_bar;
            // findChildViewById searches beneath rootView and returns null rather than throwing
            // when nothing matches, which lets each check below break out.
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.iv_select_battery;
            ImageView ivSelectBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectBattery == null) {
                break missingId;
            }

            id = R.id.iv_select_long;
            ImageView ivSelectLong = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectLong == null) {
                break missingId;
            }

            id = R.id.iv_select_smart;
            ImageView ivSelectSmart = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectSmart == null) {
                break missingId;
            }

            id = R.id.ll_battery_and_long_mode;
            LinearLayout llBatteryAndLongMode = ViewBindings.findChildViewById(rootView, id);
            if (llBatteryAndLongMode == null) {
                break missingId;
            }

            id = R.id.ll_battery_mode;
            LinearLayout llBatteryMode = ViewBindings.findChildViewById(rootView, id);
            if (llBatteryMode == null) {
                break missingId;
            }

            id = R.id.ll_current_mode;
            LinearLayout llCurrentMode = ViewBindings.findChildViewById(rootView, id);
            if (llCurrentMode == null) {
                break missingId;
            }

            id = R.id.ll_long_mode;
            LinearLayout llLongMode = ViewBindings.findChildViewById(rootView, id);
            if (llLongMode == null) {
                break missingId;
            }

            id = R.id.ll_smart_mode;
            LinearLayout llSmartMode = ViewBindings.findChildViewById(rootView, id);
            if (llSmartMode == null) {
                break missingId;
            }

            id = R.id.tv_battery_desc;
            TextView tvBatteryDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryDesc == null) {
                break missingId;
            }

            id = R.id.tv_battery_title;
            TextView tvBatteryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryTitle == null) {
                break missingId;
            }

            id = R.id.tv_current_mode;
            TextView tvCurrentMode = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentMode == null) {
                break missingId;
            }

            id = R.id.tv_long_desc;
            TextView tvLongDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvLongDesc == null) {
                break missingId;
            }

            id = R.id.tv_long_title;
            TextView tvLongTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLongTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type fails
            // here with a ClassCastException, after all lookups have passed.
            return new FragmentConfigSettingPowerModeBinding((LinearLayout) rootView,
                    binding_commonTopBar, ivSelectBattery, ivSelectLong, ivSelectSmart,
                    llBatteryAndLongMode, llBatteryMode, llCurrentMode, llLongMode, llSmartMode,
                    tvBatteryDesc, tvBatteryTitle, tvCurrentMode, tvLongDesc, tvLongTitle);
        }
        // getResourceName turns the int id into a package:type/entry string, so a missing
        // tv_long_title gives a message ending in id/tv_long_title. An id the resources do not
        // know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
