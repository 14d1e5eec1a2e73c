/*
 * Binds the activity_ucloud_renew_package layout to typed references. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up each required child by ID, wraps the
 * common_top_bar view in its own binding, and passes everything to the private constructor. A
 * built instance keeps no other state: one non-null public final reference per listed view plus
 * the LinearLayout root returned by getRoot. If any ID is missing, bind throws instead of
 * returning a partly filled binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityUcloudRenewPackageBinding implements ViewBinding {
    @NonNull
    public final Button btnReloadUcloudRenew;
    @NonNull
    public final ConstraintLayout clUcloudPlanIntroducLayout;
    @NonNull
    public final ConstraintLayout clUcloudRenewLayout;
    @NonNull
    public final ConstraintLayout clUcloudRenewLoadErrorLayout;
    @NonNull
    public final ConstraintLayout clWithoutUcloudPlanDetail;
    /**
     * Holds a nested binding, not a plain view. bind finds the common_top_bar view and passes it
     * to CommonTopBarNew2Binding.bind, so the top bar's own children are reached through this
     * object.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;
    @NonNull
    public final ImageView ivLoadError;
    @NonNull
    public final ImageView ivNoLogin;
    @NonNull
    public final LinearLayout llUcloudRenewLayout;
    /**
     * Private and exposed only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout. bind casts the root it receives to this type, so the layout's root element
     * must be a LinearLayout or the cast throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvRenewPlanList;
    @NonNull
    public final RecyclerView rvUcloudPlanTypeList;
    @NonNull
    public final TextView tvSelectPackageDurationTitle;
    @NonNull
    public final TextView tvUcloudPackageIntroduceTitle;
    @NonNull
    public final TextView tvUcloudPlanIntroduce1;
    @NonNull
    public final TextView tvUcloudPlanIntroduce2;
    @NonNull
    public final TextView tvUcloudRecLoadError;
    @NonNull
    public final View viewH1;

    /**
     * Private, so instances come only from bind after every lookup has returned a non-null view;
     * each argument is stored once in the field of the same name.
     */
    private ActivityUcloudRenewPackageBinding(@NonNull LinearLayout rootView, @NonNull Button btnReloadUcloudRenew,
            @NonNull ConstraintLayout clUcloudPlanIntroducLayout, @NonNull ConstraintLayout clUcloudRenewLayout,
            @NonNull ConstraintLayout clUcloudRenewLoadErrorLayout,
            @NonNull ConstraintLayout clWithoutUcloudPlanDetail, @NonNull CommonTopBarNew2Binding commonTopBar,
            @NonNull ImageView ivLoadError, @NonNull ImageView ivNoLogin, @NonNull LinearLayout llUcloudRenewLayout,
            @NonNull RecyclerView rvRenewPlanList, @NonNull RecyclerView rvUcloudPlanTypeList,
            @NonNull TextView tvSelectPackageDurationTitle, @NonNull TextView tvUcloudPackageIntroduceTitle,
            @NonNull TextView tvUcloudPlanIntroduce1, @NonNull TextView tvUcloudPlanIntroduce2,
            @NonNull TextView tvUcloudRecLoadError, @NonNull View viewH1) {
        this.rootView = rootView;
        this.btnReloadUcloudRenew = btnReloadUcloudRenew;
        this.clUcloudPlanIntroducLayout = clUcloudPlanIntroducLayout;
        this.clUcloudRenewLayout = clUcloudRenewLayout;
        this.clUcloudRenewLoadErrorLayout = clUcloudRenewLoadErrorLayout;
        this.clWithoutUcloudPlanDetail = clWithoutUcloudPlanDetail;
        this.commonTopBar = commonTopBar;
        this.ivLoadError = ivLoadError;
        this.ivNoLogin = ivNoLogin;
        this.llUcloudRenewLayout = llUcloudRenewLayout;
        this.rvRenewPlanList = rvRenewPlanList;
        this.rvUcloudPlanTypeList = rvUcloudPlanTypeList;
        this.tvSelectPackageDurationTitle = tvSelectPackageDurationTitle;
        this.tvUcloudPackageIntroduceTitle = tvUcloudPackageIntroduceTitle;
        this.tvUcloudPlanIntroduce1 = tvUcloudPlanIntroduce1;
        this.tvUcloudPlanIntroduce2 = tvUcloudPlanIntroduce2;
        this.tvUcloudRecLoadError = tvUcloudRecLoadError;
        this.viewH1 = viewH1;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, leaving the caller to place the view returned
     * by getRoot.
     */
    @NonNull
    public static ActivityUcloudRenewPackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUcloudRenewPackageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false. A non-null parent lets the
        // inflater build layout params for the root from its layout attributes, while the adding
        // is left to the next step so it happens at most once.
        View root = inflater.inflate(R.layout.activity_ucloud_renew_package, parent, false);
        // With attachToParent true a non-null parent is required, since addView is called on it
        // directly. bind only searches below root, so adding it first does not change which views
        // are found.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUcloudRenewPackageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        // The labeled block lets any failed lookup leave with break while id still holds the ID
        // that failed. The code after the block runs only on that path, because a full match
        // returns from inside it.
        missingId: {
            id = R.id.btn_reload_ucloud_renew;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches. A view of another class carrying this
            // ID throws ClassCastException at this assignment rather than producing null.
            Button btnReloadUcloudRenew = ViewBindings.findChildViewById(rootView, id);
            if (btnReloadUcloudRenew == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_plan_introduc_layout;
            ConstraintLayout clUcloudPlanIntroducLayout = ViewBindings.findChildViewById(rootView, id);
            if (clUcloudPlanIntroducLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_renew_layout;
            ConstraintLayout clUcloudRenewLayout = ViewBindings.findChildViewById(rootView, id);
            if (clUcloudRenewLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_renew_load_error_layout;
            ConstraintLayout clUcloudRenewLoadErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (clUcloudRenewLoadErrorLayout == null) {
                break missingId;
            }

            id = R.id.cl_without_ucloud_plan_detail;
            ConstraintLayout clWithoutUcloudPlanDetail = ViewBindings.findChildViewById(rootView, id);
            if (clWithoutUcloudPlanDetail == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested bind runs only after the top bar view is found, so a missing
            // common_top_bar is reported under its own ID here.
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.iv_load_error;
            ImageView ivLoadError = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadError == null) {
                break missingId;
            }

            id = R.id.iv_no_login;
            ImageView ivNoLogin = ViewBindings.findChildViewById(rootView, id);
            if (ivNoLogin == null) {
                break missingId;
            }

            id = R.id.ll_ucloud_renew_layout;
            LinearLayout llUcloudRenewLayout = ViewBindings.findChildViewById(rootView, id);
            if (llUcloudRenewLayout == null) {
                break missingId;
            }

            id = R.id.rv_renew_plan_list;
            RecyclerView rvRenewPlanList = ViewBindings.findChildViewById(rootView, id);
            if (rvRenewPlanList == null) {
                break missingId;
            }

            id = R.id.rv_ucloud_plan_type_list;
            RecyclerView rvUcloudPlanTypeList = ViewBindings.findChildViewById(rootView, id);
            if (rvUcloudPlanTypeList == null) {
                break missingId;
            }

            id = R.id.tv_select_package_duration_title;
            TextView tvSelectPackageDurationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectPackageDurationTitle == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_package_introduce_title;
            TextView tvUcloudPackageIntroduceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUcloudPackageIntroduceTitle == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_plan_introduce_1;
            TextView tvUcloudPlanIntroduce1 = ViewBindings.findChildViewById(rootView, id);
            if (tvUcloudPlanIntroduce1 == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_plan_introduce_2;
            TextView tvUcloudPlanIntroduce2 = ViewBindings.findChildViewById(rootView, id);
            if (tvUcloudPlanIntroduce2 == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_rec_load_error;
            TextView tvUcloudRecLoadError = ViewBindings.findChildViewById(rootView, id);
            if (tvUcloudRecLoadError == null) {
                break missingId;
            }

            id = R.id.view_h1;
            View viewH1 = ViewBindings.findChildViewById(rootView, id);
            if (viewH1 == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded, so no argument is null.
            return new ActivityUcloudRenewPackageBinding((LinearLayout) rootView, btnReloadUcloudRenew,
                    clUcloudPlanIntroducLayout, clUcloudRenewLayout, clUcloudRenewLoadErrorLayout,
                    clWithoutUcloudPlanDetail, binding_commonTopBar, ivLoadError, ivNoLogin, llUcloudRenewLayout,
                    rvRenewPlanList, rvUcloudPlanTypeList, tvSelectPackageDurationTitle, tvUcloudPackageIntroduceTitle,
                    tvUcloudPlanIntroduce1, tvUcloudPlanIntroduce2, tvUcloudRecLoadError, viewH1);
        }
        // id holds the first ID, in lookup order, that was not found, and later IDs are never
        // checked. getResourceName turns it into a package:type/entry string, so a missing
        // tv_ucloud_plan_introduce_1 yields a message ending in "id/tv_ucloud_plan_introduce_1".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning keeps bind from ever yielding a binding with a null
        // field, which the @NonNull fields promise.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
