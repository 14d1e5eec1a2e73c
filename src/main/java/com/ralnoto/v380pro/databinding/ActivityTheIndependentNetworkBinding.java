/*
 * Binds the views of the activity_the_independent_network layout to typed final fields, so code
 * can reach each control without repeated id lookups. Both inflate overloads inflate the layout,
 * attach it to a parent only if asked, and hand the root to bind. bind resolves every required id
 * in a fixed order, wraps the included top bar in its own binding, and calls the private
 * constructor only when every lookup has succeeded. If any required view is absent, no binding is
 * built and a NullPointerException names the first missing resource.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Every public field is final and assigned once in the constructor, so a binding keeps pointing at
 * the same view objects for its whole life; re-inflating the layout needs a new binding from
 * inflate or bind.
 */
public final class ActivityTheIndependentNetworkBinding implements ViewBinding {
    @NonNull
    public final EditText etManuallyAddIdInput;

    @NonNull
    public final EditText etManuallyInputId;

    @NonNull
    public final FrameLayout flSetDeviceName;

    @NonNull
    public final ImageView ivManuallyAddIdDelete;

    @NonNull
    public final ImageView ivManuallyAddIdScan;

    @NonNull
    public final ImageView ivManuallyInputDelete;

    @NonNull
    public final ImageView ivTopSearch;

    @NonNull
    public final LinearLayout llManuallyAddIdLayout;

    @NonNull
    public final LinearLayout llManuallyInputLayout;

    @NonNull
    public final LinearLayout llSearchEquipmentLayout;

    /**
     * Unlike the other fields, this holds the binding returned by CommonTopBarNewBinding.bind for
     * the included layout, not the View found under rl_common_top_bar.
     */
    @NonNull
    public final CommonTopBarNewBinding rlCommonTopBar;

    @NonNull
    public final RecyclerView rvManuallyAddIdIdList;

    @NonNull
    public final RecyclerView rvSearchEquipmentList;

    @NonNull
    public final TextView tvInTheSearch;

    @NonNull
    public final TextView tvInputDeviceTypeTips;

    @NonNull
    public final TextView tvManuallyAddIdAccomplish;

    @NonNull
    public final TextView tvManuallyAddIdAdd;

    @NonNull
    public final TextView tvManuallyAddIdAmount;

    @NonNull
    public final TextView tvManuallyInputConfirm;

    @NonNull
    public final TextView tvSearchEquipmentAccomplish;

    @NonNull
    public final TextView tvSearchEquipmentAmount;

    @NonNull
    public final TextView tvSearchEquipmentManuallyAdd;

    /**
     * Private and exposed only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private so that instances come only from bind, after every required view has been found; the
     * arguments are stored exactly as given.
     */
    private ActivityTheIndependentNetworkBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etManuallyAddIdInput, @NonNull EditText etManuallyInputId,
            @NonNull FrameLayout flSetDeviceName, @NonNull ImageView ivManuallyAddIdDelete,
            @NonNull ImageView ivManuallyAddIdScan, @NonNull ImageView ivManuallyInputDelete,
            @NonNull ImageView ivTopSearch, @NonNull LinearLayout llManuallyAddIdLayout,
            @NonNull LinearLayout llManuallyInputLayout, @NonNull LinearLayout llSearchEquipmentLayout,
            @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull RecyclerView rvManuallyAddIdIdList,
            @NonNull RecyclerView rvSearchEquipmentList, @NonNull TextView tvInTheSearch,
            @NonNull TextView tvInputDeviceTypeTips, @NonNull TextView tvManuallyAddIdAccomplish,
            @NonNull TextView tvManuallyAddIdAdd, @NonNull TextView tvManuallyAddIdAmount,
            @NonNull TextView tvManuallyInputConfirm, @NonNull TextView tvSearchEquipmentAccomplish,
            @NonNull TextView tvSearchEquipmentAmount, @NonNull TextView tvSearchEquipmentManuallyAdd) {
        this.rootView = rootView;
        this.etManuallyAddIdInput = etManuallyAddIdInput;
        this.etManuallyInputId = etManuallyInputId;
        this.flSetDeviceName = flSetDeviceName;
        this.ivManuallyAddIdDelete = ivManuallyAddIdDelete;
        this.ivManuallyAddIdScan = ivManuallyAddIdScan;
        this.ivManuallyInputDelete = ivManuallyInputDelete;
        this.ivTopSearch = ivTopSearch;
        this.llManuallyAddIdLayout = llManuallyAddIdLayout;
        this.llManuallyInputLayout = llManuallyInputLayout;
        this.llSearchEquipmentLayout = llSearchEquipmentLayout;
        this.rlCommonTopBar = rlCommonTopBar;
        this.rvManuallyAddIdIdList = rvManuallyAddIdIdList;
        this.rvSearchEquipmentList = rvSearchEquipmentList;
        this.tvInTheSearch = tvInTheSearch;
        this.tvInputDeviceTypeTips = tvInputDeviceTypeTips;
        this.tvManuallyAddIdAccomplish = tvManuallyAddIdAccomplish;
        this.tvManuallyAddIdAdd = tvManuallyAddIdAdd;
        this.tvManuallyAddIdAmount = tvManuallyAddIdAmount;
        this.tvManuallyInputConfirm = tvManuallyInputConfirm;
        this.tvSearchEquipmentAccomplish = tvSearchEquipmentAccomplish;
        this.tvSearchEquipmentAmount = tvSearchEquipmentAmount;
        this.tvSearchEquipmentManuallyAdd = tvSearchEquipmentManuallyAdd;
    }

    /**
     * Returns the same object bind received, now typed as the layout's LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for a detached root: passes a null parent and false, so the caller must place
     * getRoot() into a hierarchy itself.
     */
    @NonNull
    public static ActivityTheIndependentNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTheIndependentNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the root's layout
        // parameters still come from the parent's type; with true, inflate would return the parent
        // instead, and bind would receive the wrong view.
        View root = inflater.inflate(R.layout.activity_the_independent_network, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, because addView
        // is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Either every required id resolves and a fully populated binding is returned, or nothing is
     * built and an exception is thrown. Lookups search the root's children and their descendants,
     * so a view may sit at any depth below the root.
     */
    @NonNull
    public static ActivityTheIndependentNetworkBinding bind(@NonNull View rootView) {

        // Holds the id currently being looked up; after a break it still names the view that was
        // not found, and the error path after the block reads it.
        int id;
        // Labeled block that serves as the single exit for all lookup failures: each null result
        // breaks out here, skipping the constructor call and falling through to the exception.
        missingId: {
            id = R.id.et_manually_add_id_input;
            // Lookups run in this fixed order, so when several views are missing the message names
            // only the first one checked; for example, if et_manually_input_id and
            // tv_in_the_search are both absent, only et_manually_input_id is reported.
            EditText etManuallyAddIdInput = ViewBindings.findChildViewById(rootView, id);
            if (etManuallyAddIdInput == null) {
                break missingId;
            }

            id = R.id.et_manually_input_id;
            EditText etManuallyInputId = ViewBindings.findChildViewById(rootView, id);
            if (etManuallyInputId == null) {
                break missingId;
            }

            id = R.id.fl_set_device_name;
            FrameLayout flSetDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (flSetDeviceName == null) {
                break missingId;
            }

            id = R.id.iv_manually_add_id_delete;
            ImageView ivManuallyAddIdDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivManuallyAddIdDelete == null) {
                break missingId;
            }

            id = R.id.iv_manually_add_id_scan;
            ImageView ivManuallyAddIdScan = ViewBindings.findChildViewById(rootView, id);
            if (ivManuallyAddIdScan == null) {
                break missingId;
            }

            id = R.id.iv_manually_input_delete;
            ImageView ivManuallyInputDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivManuallyInputDelete == null) {
                break missingId;
            }

            id = R.id.iv_top_search;
            ImageView ivTopSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivTopSearch == null) {
                break missingId;
            }

            id = R.id.ll_manually_add_id_layout;
            LinearLayout llManuallyAddIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (llManuallyAddIdLayout == null) {
                break missingId;
            }

            id = R.id.ll_manually_input_layout;
            LinearLayout llManuallyInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (llManuallyInputLayout == null) {
                break missingId;
            }

            id = R.id.ll_search_equipment_layout;
            LinearLayout llSearchEquipmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSearchEquipmentLayout == null) {
                break missingId;
            }

            id = R.id.rl_common_top_bar;
            // The include is fetched as a plain View because only its presence is checked here;
            // its typed views are resolved by the nested bind call after the null check.
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind leaves this method as it is, instead of
            // going through the missing-id path below.
            CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

            id = R.id.rv_manually_add_id_id_list;
            RecyclerView rvManuallyAddIdIdList = ViewBindings.findChildViewById(rootView, id);
            if (rvManuallyAddIdIdList == null) {
                break missingId;
            }

            id = R.id.rv_search_equipment_list;
            RecyclerView rvSearchEquipmentList = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchEquipmentList == null) {
                break missingId;
            }

            id = R.id.tv_in_the_search;
            TextView tvInTheSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvInTheSearch == null) {
                break missingId;
            }

            id = R.id.tv_input_device_type_tips;
            TextView tvInputDeviceTypeTips = ViewBindings.findChildViewById(rootView, id);
            if (tvInputDeviceTypeTips == null) {
                break missingId;
            }

            id = R.id.tv_manually_add_id_accomplish;
            TextView tvManuallyAddIdAccomplish = ViewBindings.findChildViewById(rootView, id);
            if (tvManuallyAddIdAccomplish == null) {
                break missingId;
            }

            id = R.id.tv_manually_add_id_add;
            TextView tvManuallyAddIdAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvManuallyAddIdAdd == null) {
                break missingId;
            }

            id = R.id.tv_manually_add_id_amount;
            TextView tvManuallyAddIdAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvManuallyAddIdAmount == null) {
                break missingId;
            }

            id = R.id.tv_manually_input_confirm;
            TextView tvManuallyInputConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvManuallyInputConfirm == null) {
                break missingId;
            }

            id = R.id.tv_search_equipment_accomplish;
            TextView tvSearchEquipmentAccomplish = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchEquipmentAccomplish == null) {
                break missingId;
            }

            id = R.id.tv_search_equipment_amount;
            TextView tvSearchEquipmentAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchEquipmentAmount == null) {
                break missingId;
            }

            id = R.id.tv_search_equipment_manually_add;
            TextView tvSearchEquipmentManuallyAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchEquipmentManuallyAdd == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type whose ids all resolve
            // fails here with ClassCastException rather than the missing-view error.
            return new ActivityTheIndependentNetworkBinding((LinearLayout) rootView, etManuallyAddIdInput,
                    etManuallyInputId, flSetDeviceName, ivManuallyAddIdDelete, ivManuallyAddIdScan,
                    ivManuallyInputDelete, ivTopSearch, llManuallyAddIdLayout, llManuallyInputLayout,
                    llSearchEquipmentLayout, binding_rlCommonTopBar, rvManuallyAddIdIdList, rvSearchEquipmentList,
                    tvInTheSearch, tvInputDeviceTypeTips, tvManuallyAddIdAccomplish, tvManuallyAddIdAdd,
                    tvManuallyAddIdAmount, tvManuallyInputConfirm, tvSearchEquipmentAccomplish,
                    tvSearchEquipmentAmount, tvSearchEquipmentManuallyAdd);
        }
        // getResourceName returns the qualified package:type/entry form, so the message shows the
        // id's entry name rather than its raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message carries the resource
        // name found above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
