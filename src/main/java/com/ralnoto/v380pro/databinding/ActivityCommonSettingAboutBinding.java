/*
 * Binds the activity_common_setting_about layout to typed fields: four ConstraintLayout sections,
 * a nested top-bar binding, five ImageViews, ten TextViews, a LinearLayout, a ScrollView and two
 * plain separator Views, all under a LinearLayout root. Each inflate method inflates the layout
 * and hands the tree to bind, and bind can also be called on a tree the caller already has. bind
 * resolves the twenty-four children one by one in a fixed order, leaves through a single labeled
 * block on the first miss, and throws with that id's resource name. Because of this, a returned
 * binding has all of its fields set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCommonSettingAboutBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the incoming view to LinearLayout before storing it
     * here.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clCommonSettingAboutSoftwareInfo;

    @NonNull
    public final ConstraintLayout clCommonSettingAboutUpdate;

    @NonNull
    public final ConstraintLayout clCommonSettingAboutVersionInfo;

    @NonNull
    public final ConstraintLayout clCommonSettingBatchDeleteDevice;

    /**
     * Uses CommonTopBarNewBinding, a different nested binding class from the
     * CommonTopBarNew2Binding used by the other screens' bindings here, so the top bar's children
     * are reached through that type.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final ImageView ivCheckPoint;

    @NonNull
    public final ImageView ivCheckState;

    @NonNull
    public final ImageView ivCommonSettingAboutQrcode;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivVersionInfoState;

    /**
     * A LinearLayout found by id among the root's descendants, separate from rootView even though
     * both share the LinearLayout type.
     */
    @NonNull
    public final LinearLayout llMainLayout;

    @NonNull
    public final ScrollView svDetailLayout;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvAssignServer;

    @NonNull
    public final TextView tvCheckState;

    @NonNull
    public final TextView tvCheckText;

    @NonNull
    public final TextView tvConfigOption;

    @NonNull
    public final TextView tvDataSimulation;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvScanQrcodeTips;

    @NonNull
    public final TextView tvVersionInfoText;

    /**
     * Typed as plain View, so the lookup for view_line1 and view_line2 accepts any view class
     * under those ids.
     */
    @NonNull
    public final View viewLine1;

    @NonNull
    public final View viewLine2;

    /**
     * Private and positional, taking the root plus twenty-four children; ten of the parameters are
     * TextViews, so swapping two of them in the call in bind would still compile and would bind
     * fields to the wrong views.
     */
    private ActivityCommonSettingAboutBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clCommonSettingAboutSoftwareInfo,
            @NonNull ConstraintLayout clCommonSettingAboutUpdate,
            @NonNull ConstraintLayout clCommonSettingAboutVersionInfo,
            @NonNull ConstraintLayout clCommonSettingBatchDeleteDevice, @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull ImageView ivCheckPoint, @NonNull ImageView ivCheckState,
            @NonNull ImageView ivCommonSettingAboutQrcode, @NonNull ImageView ivLogo,
            @NonNull ImageView ivVersionInfoState, @NonNull LinearLayout llMainLayout,
            @NonNull ScrollView svDetailLayout, @NonNull TextView tvAppName, @NonNull TextView tvAppVersion,
            @NonNull TextView tvAssignServer, @NonNull TextView tvCheckState, @NonNull TextView tvCheckText,
            @NonNull TextView tvConfigOption, @NonNull TextView tvDataSimulation, @NonNull TextView tvDetail,
            @NonNull TextView tvScanQrcodeTips, @NonNull TextView tvVersionInfoText, @NonNull View viewLine1,
            @NonNull View viewLine2) {
        this.rootView = rootView;
        this.clCommonSettingAboutSoftwareInfo = clCommonSettingAboutSoftwareInfo;
        this.clCommonSettingAboutUpdate = clCommonSettingAboutUpdate;
        this.clCommonSettingAboutVersionInfo = clCommonSettingAboutVersionInfo;
        this.clCommonSettingBatchDeleteDevice = clCommonSettingBatchDeleteDevice;
        this.commonTopBar = commonTopBar;
        this.ivCheckPoint = ivCheckPoint;
        this.ivCheckState = ivCheckState;
        this.ivCommonSettingAboutQrcode = ivCommonSettingAboutQrcode;
        this.ivLogo = ivLogo;
        this.ivVersionInfoState = ivVersionInfoState;
        this.llMainLayout = llMainLayout;
        this.svDetailLayout = svDetailLayout;
        this.tvAppName = tvAppName;
        this.tvAppVersion = tvAppVersion;
        this.tvAssignServer = tvAssignServer;
        this.tvCheckState = tvCheckState;
        this.tvCheckText = tvCheckText;
        this.tvConfigOption = tvConfigOption;
        this.tvDataSimulation = tvDataSimulation;
        this.tvDetail = tvDetail;
        this.tvScanQrcodeTips = tvScanQrcodeTips;
        this.tvVersionInfoText = tvVersionInfoText;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonSettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached tree whose root layout
        // attributes have no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonSettingAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only; attachToParent is applied separately below.
        View root = inflater.inflate(R.layout.activity_common_setting_about, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonSettingAboutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by resource name.
        int id;
        // Every lookup below breaks to the end of this block on a miss, skipping the constructor
        // and leaving id set to the failing view for the throw after the block.
        missingId: {
            id = R.id.cl_common_setting_about_software_info;
            // The generic findChildViewById result is cast to ConstraintLayout on assignment, so a
            // view of another class under this id throws ClassCastException here rather than
            // reaching the missing-view message.
            ConstraintLayout clCommonSettingAboutSoftwareInfo = ViewBindings.findChildViewById(rootView, id);
            if (clCommonSettingAboutSoftwareInfo == null) {
                break missingId;
            }

            id = R.id.cl_common_setting_about_update;
            ConstraintLayout clCommonSettingAboutUpdate = ViewBindings.findChildViewById(rootView, id);
            if (clCommonSettingAboutUpdate == null) {
                break missingId;
            }

            id = R.id.cl_common_setting_about_version_info;
            ConstraintLayout clCommonSettingAboutVersionInfo = ViewBindings.findChildViewById(rootView, id);
            if (clCommonSettingAboutVersionInfo == null) {
                break missingId;
            }

            id = R.id.cl_common_setting_batch_delete_device;
            ConstraintLayout clCommonSettingBatchDeleteDevice = ViewBindings.findChildViewById(rootView, id);
            if (clCommonSettingBatchDeleteDevice == null) {
                break missingId;
            }

            // The top bar is checked fifth, so a layout missing both a cl_ section and
            // common_top_bar reports only the cl_ id, because that lookup runs first.
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The found view is passed to CommonTopBarNewBinding.bind, and only the resulting
            // binding, not the raw View, is stored and passed to the constructor.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.iv_check_point;
            ImageView ivCheckPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckPoint == null) {
                break missingId;
            }

            id = R.id.iv_check_state;
            ImageView ivCheckState = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckState == null) {
                break missingId;
            }

            id = R.id.iv_common_setting_about_qrcode;
            ImageView ivCommonSettingAboutQrcode = ViewBindings.findChildViewById(rootView, id);
            if (ivCommonSettingAboutQrcode == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_version_info_state;
            ImageView ivVersionInfoState = ViewBindings.findChildViewById(rootView, id);
            if (ivVersionInfoState == null) {
                break missingId;
            }

            id = R.id.ll_main_layout;
            // Found by id like the other children; the root itself is never matched here even
            // though it is also a LinearLayout, because the lookup walks the children of rootView.
            LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMainLayout == null) {
                break missingId;
            }

            id = R.id.sv_detail_layout;
            // Cast to ScrollView on assignment; a view of another class under sv_detail_layout
            // throws ClassCastException instead of breaking out.
            ScrollView svDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (svDetailLayout == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_app_version;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tv_assign_server;
            TextView tvAssignServer = ViewBindings.findChildViewById(rootView, id);
            if (tvAssignServer == null) {
                break missingId;
            }

            id = R.id.tv_check_state;
            TextView tvCheckState = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckState == null) {
                break missingId;
            }

            id = R.id.tv_check_text;
            TextView tvCheckText = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckText == null) {
                break missingId;
            }

            id = R.id.tv_config_option;
            TextView tvConfigOption = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigOption == null) {
                break missingId;
            }

            id = R.id.tv_data_simulation;
            TextView tvDataSimulation = ViewBindings.findChildViewById(rootView, id);
            if (tvDataSimulation == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_scan_qrcode_tips;
            TextView tvScanQrcodeTips = ViewBindings.findChildViewById(rootView, id);
            if (tvScanQrcodeTips == null) {
                break missingId;
            }

            id = R.id.tv_version_info_text;
            TextView tvVersionInfoText = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionInfoText == null) {
                break missingId;
            }

            id = R.id.view_line1;
            // The separator lookups run last, so they are reported only when every earlier child
            // was found.
            View viewLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly, and every reference
            // passed is non-null by this point; rootView is cast to LinearLayout, which throws for
            // a root of another type.
            return new ActivityCommonSettingAboutBinding((LinearLayout) rootView, clCommonSettingAboutSoftwareInfo,
                    clCommonSettingAboutUpdate, clCommonSettingAboutVersionInfo, clCommonSettingBatchDeleteDevice,
                    binding_commonTopBar, ivCheckPoint, ivCheckState, ivCommonSettingAboutQrcode, ivLogo,
                    ivVersionInfoState, llMainLayout, svDetailLayout, tvAppName, tvAppVersion, tvAssignServer,
                    tvCheckState, tvCheckText, tvConfigOption, tvDataSimulation, tvDetail, tvScanQrcodeTips,
                    tvVersionInfoText, viewLine1, viewLine2);
        }
        // Reached only after a break; for example, if tv_detail is missing while everything before
        // it was found, id holds tv_detail, and the message is "Missing required view with ID: "
        // followed by a name ending in id/tv_detail.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers receive either a complete
        // binding or an exception and never a partially filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
