/*
 * Binds the views of the fragment_config_mesh_device_modify_network layout into one object with a
 * final public field per required view, so callers reach widgets through fields instead of
 * repeated lookups. An instance comes either from inflate, which inflates the layout and hands its
 * root to bind, or from calling bind directly on a root that is already inflated. bind looks up
 * each required id in a fixed order and throws on the first one it cannot find, so a returned
 * instance holds every looked-up view. The top bar is wrapped in its own CommonTopBarNewBinding
 * rather than stored as a raw view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

/**
 * Instances are fixed holders: every field is final and set only by the private constructor, which
 * only bind calls, so a binding cannot be built with a view left out.
 */
public final class FragmentConfigMeshDeviceModifyNetworkBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the view passed to it to
     * ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final CheckBox cbApModel;

    @NonNull
    public final CheckBox cbMeshModel;

    @NonNull
    public final CheckBox cbStationModel;

    /**
     * Typed TextView even though its name starts with cl like the ConstraintLayout fields; bind
     * raises ClassCastException if the view under cl_ap_des is of another type.
     */
    @NonNull
    public final TextView clApDes;

    @NonNull
    public final ConstraintLayout clApModel;

    @NonNull
    public final ConstraintLayout clApName;

    @NonNull
    public final ConstraintLayout clApPassword;

    @NonNull
    public final ConstraintLayout clApRoot;

    @NonNull
    public final TextView clApTitle;

    @NonNull
    public final ConstraintLayout clMeshSettingLayout;

    @NonNull
    public final ConstraintLayout clStationModel;

    @NonNull
    public final ConstraintLayout clStationRoot;

    @NonNull
    public final ConstraintLayout clWifiName;

    @NonNull
    public final ConstraintLayout clWifiPassword;

    /**
     * Holds a nested binding rather than a View; reach the top bar's widgets through that
     * binding's own fields and its root through its getRoot.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    /**
     * Three PasswordEditText fields follow, for the plain, Ap and LowPower names; the ImageView
     * fields below repeat the same three suffixes.
     */
    @NonNull
    public final PasswordEditText etChangeDeviceNetWifiPwd;

    @NonNull
    public final PasswordEditText etChangeDeviceNetWifiPwdAp;

    @NonNull
    public final PasswordEditText etChangeDeviceNetWifiPwdLowPower;

    @NonNull
    public final ImageView ivCleanWifiPwd;

    @NonNull
    public final ImageView ivCleanWifiPwdAp;

    @NonNull
    public final ImageView ivCleanWifiPwdLowPower;

    @NonNull
    public final ImageView ivMoreWifi;

    @NonNull
    public final ImageView ivMoreWifiLowPower;

    @NonNull
    public final ImageView ivWifiPasswordVisability;

    @NonNull
    public final ImageView ivWifiPasswordVisabilityAp;

    @NonNull
    public final ImageView ivWifiPasswordVisabilityLowPower;

    /**
     * Typed ConstraintLayout despite the ll prefix it shares with the two LinearLayout fields
     * below.
     */
    @NonNull
    public final ConstraintLayout llApSettingLayout;

    @NonNull
    public final LinearLayout llWifiSettingLayout;

    @NonNull
    public final LinearLayout llWifiSettingLayoutLowPower;

    @NonNull
    public final TextView tvApName;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvWifiLowPowerTipsLayout;

    @NonNull
    public final TextView tvWifiName;

    @NonNull
    public final TextView tvWifiNameLowPower;

    private FragmentConfigMeshDeviceModifyNetworkBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnSave, @NonNull CheckBox cbApModel,
            @NonNull CheckBox cbMeshModel, @NonNull CheckBox cbStationModel,
            @NonNull TextView clApDes, @NonNull ConstraintLayout clApModel,
            @NonNull ConstraintLayout clApName, @NonNull ConstraintLayout clApPassword,
            @NonNull ConstraintLayout clApRoot, @NonNull TextView clApTitle,
            @NonNull ConstraintLayout clMeshSettingLayout, @NonNull ConstraintLayout clStationModel,
            @NonNull ConstraintLayout clStationRoot, @NonNull ConstraintLayout clWifiName,
            @NonNull ConstraintLayout clWifiPassword, @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull PasswordEditText etChangeDeviceNetWifiPwd,
            @NonNull PasswordEditText etChangeDeviceNetWifiPwdAp,
            @NonNull PasswordEditText etChangeDeviceNetWifiPwdLowPower,
            @NonNull ImageView ivCleanWifiPwd, @NonNull ImageView ivCleanWifiPwdAp,
            @NonNull ImageView ivCleanWifiPwdLowPower, @NonNull ImageView ivMoreWifi,
            @NonNull ImageView ivMoreWifiLowPower, @NonNull ImageView ivWifiPasswordVisability,
            @NonNull ImageView ivWifiPasswordVisabilityAp,
            @NonNull ImageView ivWifiPasswordVisabilityLowPower,
            @NonNull ConstraintLayout llApSettingLayout, @NonNull LinearLayout llWifiSettingLayout,
            @NonNull LinearLayout llWifiSettingLayoutLowPower, @NonNull TextView tvApName,
            @NonNull TextView tvSelect, @NonNull TextView tvWifiLowPowerTipsLayout,
            @NonNull TextView tvWifiName, @NonNull TextView tvWifiNameLowPower) {
        // Each field is written exactly once here, in the same order as the parameter list.
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.cbApModel = cbApModel;
        this.cbMeshModel = cbMeshModel;
        this.cbStationModel = cbStationModel;
        this.clApDes = clApDes;
        this.clApModel = clApModel;
        this.clApName = clApName;
        this.clApPassword = clApPassword;
        this.clApRoot = clApRoot;
        this.clApTitle = clApTitle;
        this.clMeshSettingLayout = clMeshSettingLayout;
        this.clStationModel = clStationModel;
        this.clStationRoot = clStationRoot;
        this.clWifiName = clWifiName;
        this.clWifiPassword = clWifiPassword;
        this.commonTopBar = commonTopBar;
        this.etChangeDeviceNetWifiPwd = etChangeDeviceNetWifiPwd;
        this.etChangeDeviceNetWifiPwdAp = etChangeDeviceNetWifiPwdAp;
        this.etChangeDeviceNetWifiPwdLowPower = etChangeDeviceNetWifiPwdLowPower;
        this.ivCleanWifiPwd = ivCleanWifiPwd;
        this.ivCleanWifiPwdAp = ivCleanWifiPwdAp;
        this.ivCleanWifiPwdLowPower = ivCleanWifiPwdLowPower;
        this.ivMoreWifi = ivMoreWifi;
        this.ivMoreWifiLowPower = ivMoreWifiLowPower;
        this.ivWifiPasswordVisability = ivWifiPasswordVisability;
        this.ivWifiPasswordVisabilityAp = ivWifiPasswordVisabilityAp;
        this.ivWifiPasswordVisabilityLowPower = ivWifiPasswordVisabilityLowPower;
        this.llApSettingLayout = llApSettingLayout;
        this.llWifiSettingLayout = llWifiSettingLayout;
        this.llWifiSettingLayoutLowPower = llWifiSettingLayoutLowPower;
        this.tvApName = tvApName;
        this.tvSelect = tvSelect;
        this.tvWifiLowPowerTipsLayout = tvWifiLowPowerTipsLayout;
        this.tvWifiName = tvWifiName;
        this.tvWifiNameLowPower = tvWifiNameLowPower;
    }

    /**
     * Returns the rootView stored at construction, the same instance on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attach, so the root gets no
     * layout params from a parent and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static FragmentConfigMeshDeviceModifyNetworkBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it.
     */
    @NonNull
    public static FragmentConfigMeshDeviceModifyNetworkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is the layout root itself, which
        // bind needs; with true, LayoutInflater would return parent instead. A non-null parent
        // still supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_config_mesh_device_modify_network, parent, false);
        if (attachToParent) {
            // Runs after inflation and before bind, so the views are already in parent's hierarchy
            // when the binding is built; with a null parent this line throws NullPointerException.
            parent.addView(root);
        }
        // If a required view is missing, bind throws here, and a root already attached above stays
        // in parent.
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere; it must be a ConstraintLayout containing every id looked
     * up below, or this method throws.
     */
    @NonNull
    public static FragmentConfigMeshDeviceModifyNetworkBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; declared outside the labeled block so the code
        // after it can report which id failed.
        int id;
        // Each failed lookup breaks out of this block, skipping the return, so control falls to
        // the exception with id still set to the failing lookup. Example: if cb_mesh_model is
        // absent, btn_save and cb_ap_model pass, id is R.id.cb_mesh_model at the break, and the
        // message names that resource.
        missingId: {
            id = R.id.btn_save;
            // findChildViewById searches below the root and returns null when no view has the id;
            // its result is cast to the local's declared type, so a view of another type under
            // this id raises ClassCastException rather than taking the null path.
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cb_ap_model;
            CheckBox cbApModel = ViewBindings.findChildViewById(rootView, id);
            if (cbApModel == null) {
                break missingId;
            }

            id = R.id.cb_mesh_model;
            CheckBox cbMeshModel = ViewBindings.findChildViewById(rootView, id);
            if (cbMeshModel == null) {
                break missingId;
            }

            id = R.id.cb_station_model;
            CheckBox cbStationModel = ViewBindings.findChildViewById(rootView, id);
            if (cbStationModel == null) {
                break missingId;
            }

            id = R.id.cl_ap_des;
            TextView clApDes = ViewBindings.findChildViewById(rootView, id);
            if (clApDes == null) {
                break missingId;
            }

            id = R.id.cl_ap_model;
            ConstraintLayout clApModel = ViewBindings.findChildViewById(rootView, id);
            if (clApModel == null) {
                break missingId;
            }

            id = R.id.cl_ap_name;
            ConstraintLayout clApName = ViewBindings.findChildViewById(rootView, id);
            if (clApName == null) {
                break missingId;
            }

            id = R.id.cl_ap_password;
            ConstraintLayout clApPassword = ViewBindings.findChildViewById(rootView, id);
            if (clApPassword == null) {
                break missingId;
            }

            id = R.id.cl_ap_root;
            ConstraintLayout clApRoot = ViewBindings.findChildViewById(rootView, id);
            if (clApRoot == null) {
                break missingId;
            }

            id = R.id.cl_ap_title;
            TextView clApTitle = ViewBindings.findChildViewById(rootView, id);
            if (clApTitle == null) {
                break missingId;
            }

            id = R.id.cl_mesh_setting_Layout;
            ConstraintLayout clMeshSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (clMeshSettingLayout == null) {
                break missingId;
            }

            id = R.id.cl_station_model;
            ConstraintLayout clStationModel = ViewBindings.findChildViewById(rootView, id);
            if (clStationModel == null) {
                break missingId;
            }

            id = R.id.cl_station_root;
            ConstraintLayout clStationRoot = ViewBindings.findChildViewById(rootView, id);
            if (clStationRoot == null) {
                break missingId;
            }

            id = R.id.cl_wifi_name;
            ConstraintLayout clWifiName = ViewBindings.findChildViewById(rootView, id);
            if (clWifiName == null) {
                break missingId;
            }

            id = R.id.cl_wifi_password;
            ConstraintLayout clWifiPassword = ViewBindings.findChildViewById(rootView, id);
            if (clWifiPassword == null) {
                break missingId;
            }

            // Looked up as a plain View first, so a missing top bar still takes the missing-id
            // path before any nested binding is built on it.
            id = R.id.common_top_bar;
            View commonTopBarView = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBarView == null) {
                break missingId;
            }
            // The nested binding is built from the found view before the remaining lookups
            // continue; id is not changed by this call.
            CommonTopBarNewBinding commonTopBar = CommonTopBarNewBinding.bind(commonTopBarView);

            id = R.id.et_change_device_net_wifi_pwd;
            PasswordEditText etChangeDeviceNetWifiPwd = ViewBindings.findChildViewById(rootView, id);
            if (etChangeDeviceNetWifiPwd == null) {
                break missingId;
            }

            id = R.id.et_change_device_net_wifi_pwd_ap;
            PasswordEditText etChangeDeviceNetWifiPwdAp = ViewBindings.findChildViewById(rootView, id);
            if (etChangeDeviceNetWifiPwdAp == null) {
                break missingId;
            }

            id = R.id.et_change_device_net_wifi_pwd_low_power;
            PasswordEditText etChangeDeviceNetWifiPwdLowPower = ViewBindings.findChildViewById(rootView, id);
            if (etChangeDeviceNetWifiPwdLowPower == null) {
                break missingId;
            }

            id = R.id.iv_clean_wifi_pwd;
            ImageView ivCleanWifiPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanWifiPwd == null) {
                break missingId;
            }

            id = R.id.iv_clean_wifi_pwd_ap;
            ImageView ivCleanWifiPwdAp = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanWifiPwdAp == null) {
                break missingId;
            }

            id = R.id.iv_clean_wifi_pwd_low_power;
            ImageView ivCleanWifiPwdLowPower = ViewBindings.findChildViewById(rootView, id);
            if (ivCleanWifiPwdLowPower == null) {
                break missingId;
            }

            id = R.id.iv_more_wifi;
            ImageView ivMoreWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreWifi == null) {
                break missingId;
            }

            id = R.id.iv_more_wifi_low_power;
            ImageView ivMoreWifiLowPower = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreWifiLowPower == null) {
                break missingId;
            }

            id = R.id.iv_wifi_password_visability;
            ImageView ivWifiPasswordVisability = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiPasswordVisability == null) {
                break missingId;
            }

            id = R.id.iv_wifi_password_visability_ap;
            ImageView ivWifiPasswordVisabilityAp = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiPasswordVisabilityAp == null) {
                break missingId;
            }

            id = R.id.iv_wifi_password_visability_low_power;
            ImageView ivWifiPasswordVisabilityLowPower = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiPasswordVisabilityLowPower == null) {
                break missingId;
            }

            id = R.id.ll_ap_setting_layout;
            ConstraintLayout llApSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (llApSettingLayout == null) {
                break missingId;
            }

            id = R.id.ll_wifi_setting_layout;
            LinearLayout llWifiSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (llWifiSettingLayout == null) {
                break missingId;
            }

            id = R.id.ll_wifi_setting_layout_low_power;
            LinearLayout llWifiSettingLayoutLowPower = ViewBindings.findChildViewById(rootView, id);
            if (llWifiSettingLayoutLowPower == null) {
                break missingId;
            }

            id = R.id.tv_ap_name;
            TextView tvApName = ViewBindings.findChildViewById(rootView, id);
            if (tvApName == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            id = R.id.tv_wifi_lowPower_tips_layout;
            TextView tvWifiLowPowerTipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiLowPowerTipsLayout == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name_low_power;
            TextView tvWifiNameLowPower = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiNameLowPower == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast needs rootView to be a
            // ConstraintLayout and throws ClassCastException otherwise. Arguments must follow the
            // constructor's parameter order, since many neighbouring parameters share a type and a
            // swap would compile yet bind the wrong views.
            return new FragmentConfigMeshDeviceModifyNetworkBinding((ConstraintLayout) rootView, btnSave,
                    cbApModel, cbMeshModel, cbStationModel, clApDes, clApModel, clApName,
                    clApPassword, clApRoot, clApTitle, clMeshSettingLayout, clStationModel,
                    clStationRoot, clWifiName, clWifiPassword, commonTopBar, etChangeDeviceNetWifiPwd,
                    etChangeDeviceNetWifiPwdAp, etChangeDeviceNetWifiPwdLowPower, ivCleanWifiPwd,
                    ivCleanWifiPwdAp, ivCleanWifiPwdLowPower, ivMoreWifi, ivMoreWifiLowPower,
                    ivWifiPasswordVisability, ivWifiPasswordVisabilityAp,
                    ivWifiPasswordVisabilityLowPower, llApSettingLayout, llWifiSettingLayout,
                    llWifiSettingLayoutLowPower, tvApName, tvSelect, tvWifiLowPowerTipsLayout,
                    tvWifiName, tvWifiNameLowPower);
        }
        // Reached only by a break out of missingId; getResourceName turns the numeric id into its
        // package:type/name form for the message, and throws Resources.NotFoundException instead
        // if the id is not a known resource.
        String resourceName = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message carries the resource name, for example
        // one ending in id/btn_save when btn_save is the first absent view; later ids are never
        // checked once one fails.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
