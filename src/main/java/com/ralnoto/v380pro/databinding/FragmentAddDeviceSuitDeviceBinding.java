/*
 * Wraps the fragment_add_device_suit_device layout so callers reach each required child view
 * through a typed field rather than looking it up by ID. Both inflate overloads inflate the layout
 * and hand the root to bind. bind searches the tree for each required ID in a fixed order and
 * builds the binding only if every one is found. If one is missing, it throws a
 * NullPointerException that names the first missing ID. After construction nothing is reassigned,
 * so a binding stays tied to the one view tree it was built from.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class FragmentAddDeviceSuitDeviceBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every view field is final, and the constructor is reached only after all 32 lookups in bind
     * succeed, so no field of a built instance is null.
     */
    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    @NonNull
    public final ConstraintLayout clRepeaterNetworkConfigLayout;

    @NonNull
    public final ConstraintLayout clRepeaterTipsLayout;

    @NonNull
    public final EditText etManuallyAddIdInput;

    @NonNull
    public final EditText etManuallyInputId;

    @NonNull
    public final ImageView ivManuallyAddIdDelete;

    @NonNull
    public final ImageView ivManuallyAddIdScan;

    @NonNull
    public final ImageView ivManuallyInputDelete;

    @NonNull
    public final ImageView ivRepeaterSearch;

    @NonNull
    public final ImageView ivTopSearch;

    @NonNull
    public final LinearLayout llElectricityPromptLayout;

    @NonNull
    public final LinearLayout llManuallyAddIdLayout;

    @NonNull
    public final LinearLayout llManuallyInputLayout;

    @NonNull
    public final LinearLayout llSearchEquipmentLayout;

    /**
     * This class sets no adapter on either RecyclerView, so any list content depends on what
     * callers attach.
     */
    @NonNull
    public final RecyclerView rvManuallyAddIdIdList;

    @NonNull
    public final RecyclerView rvSearchEquipmentList;

    @NonNull
    public final TextView tvGetCloudList;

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
    public final TextView tvNext;

    @NonNull
    public final TextView tvRepeaterSearch;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvSearchEquipmentAccomplish;

    @NonNull
    public final TextView tvSearchEquipmentAmount;

    @NonNull
    public final TextView tvSearchEquipmentManuallyAdd;

    @NonNull
    public final TextView tvTextCommonTopBar;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so bind is the only way to create an instance. Many parameters share a type
     * (fifteen are TextView), so the argument order in bind must match this parameter order
     * exactly; a swap would still compile but would wire the wrong view to a field.
     */
    private FragmentAddDeviceSuitDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeftCommonTopBar,
            @NonNull Button btnRightCommonTopBar, @NonNull ConstraintLayout clRepeaterNetworkConfigLayout,
            @NonNull ConstraintLayout clRepeaterTipsLayout, @NonNull EditText etManuallyAddIdInput,
            @NonNull EditText etManuallyInputId, @NonNull ImageView ivManuallyAddIdDelete,
            @NonNull ImageView ivManuallyAddIdScan, @NonNull ImageView ivManuallyInputDelete,
            @NonNull ImageView ivRepeaterSearch, @NonNull ImageView ivTopSearch,
            @NonNull LinearLayout llElectricityPromptLayout, @NonNull LinearLayout llManuallyAddIdLayout,
            @NonNull LinearLayout llManuallyInputLayout, @NonNull LinearLayout llSearchEquipmentLayout,
            @NonNull RecyclerView rvManuallyAddIdIdList, @NonNull RecyclerView rvSearchEquipmentList,
            @NonNull TextView tvGetCloudList, @NonNull TextView tvInTheSearch,
            @NonNull TextView tvInputDeviceTypeTips, @NonNull TextView tvManuallyAddIdAccomplish,
            @NonNull TextView tvManuallyAddIdAdd, @NonNull TextView tvManuallyAddIdAmount,
            @NonNull TextView tvManuallyInputConfirm, @NonNull TextView tvNext, @NonNull TextView tvRepeaterSearch,
            @NonNull TextView tvRetry, @NonNull TextView tvSearchEquipmentAccomplish,
            @NonNull TextView tvSearchEquipmentAmount, @NonNull TextView tvSearchEquipmentManuallyAdd,
            @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.clRepeaterNetworkConfigLayout = clRepeaterNetworkConfigLayout;
        this.clRepeaterTipsLayout = clRepeaterTipsLayout;
        this.etManuallyAddIdInput = etManuallyAddIdInput;
        this.etManuallyInputId = etManuallyInputId;
        this.ivManuallyAddIdDelete = ivManuallyAddIdDelete;
        this.ivManuallyAddIdScan = ivManuallyAddIdScan;
        this.ivManuallyInputDelete = ivManuallyInputDelete;
        this.ivRepeaterSearch = ivRepeaterSearch;
        this.ivTopSearch = ivTopSearch;
        this.llElectricityPromptLayout = llElectricityPromptLayout;
        this.llManuallyAddIdLayout = llManuallyAddIdLayout;
        this.llManuallyInputLayout = llManuallyInputLayout;
        this.llSearchEquipmentLayout = llSearchEquipmentLayout;
        this.rvManuallyAddIdIdList = rvManuallyAddIdIdList;
        this.rvSearchEquipmentList = rvSearchEquipmentList;
        this.tvGetCloudList = tvGetCloudList;
        this.tvInTheSearch = tvInTheSearch;
        this.tvInputDeviceTypeTips = tvInputDeviceTypeTips;
        this.tvManuallyAddIdAccomplish = tvManuallyAddIdAccomplish;
        this.tvManuallyAddIdAdd = tvManuallyAddIdAdd;
        this.tvManuallyAddIdAmount = tvManuallyAddIdAmount;
        this.tvManuallyInputConfirm = tvManuallyInputConfirm;
        this.tvNext = tvNext;
        this.tvRepeaterSearch = tvRepeaterSearch;
        this.tvRetry = tvRetry;
        this.tvSearchEquipmentAccomplish = tvSearchEquipmentAccomplish;
        this.tvSearchEquipmentAmount = tvSearchEquipmentAmount;
        this.tvSearchEquipmentManuallyAdd = tvSearchEquipmentManuallyAdd;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.tvTips = tvTips;
    }

    /**
     * Returns the root passed to bind, not a copy, so adding or removing it changes the live view
     * hierarchy.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. The root then gets no LayoutParams built from its own
     * layout_ attributes, because LayoutInflater needs a parent to create them.
     */
    @NonNull
    public static FragmentAddDeviceSuitDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent decides whether this method adds the root to parent; parent may be null only
     * when attachToParent is false.
     */
    @NonNull
    public static FragmentAddDeviceSuitDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against a real parent with attachToRoot false lets the parent build
        // LayoutParams from the root's layout_ attributes while leaving the actual add to the next
        // step. The call therefore returns the layout root itself rather than parent.
        View root = inflater.inflate(R.layout.fragment_add_device_suit_device, parent, false);
        // When this is true with a null parent, parent.addView throws a NullPointerException. The
        // add happens before bind runs, so if a required ID is then missing, the exception is
        // thrown after the root has already been placed in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding's root is the same view that was just inflated and possibly attached.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the cast at construction throws ClassCastException. Each
     * lookup searches the children of rootView and their descendants, so an ID carried only by
     * rootView itself is not matched.
     */
    @NonNull
    public static FragmentAddDeviceSuitDeviceBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required view that is missing; id then holds its ID.
        int id;
        missingId: {
            // Setting id before each lookup is what lets the failure message name the right view.
            // For example, if tv_retry is absent but every earlier view is present, the break
            // leaves id equal to R.id.tv_retry, and the message ends in the package-qualified name
            // such as …:id/tv_retry.
            id = R.id.btn_left_common_top_bar;
            // The result type is inferred from the declared variable. A view that has this ID but
            // a different class fails with ClassCastException here, not with the missing-view
            // exception below.
            Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.cl_repeater_network_config_layout;
            // Lookups run in alphabetical order of ID name (btn, cl, et, iv, ll, rv, tv). When
            // several views are missing, only the earliest is reported. For example, if both
            // cl_repeater_tips_layout and tv_tips are absent, the message names
            // cl_repeater_tips_layout.
            ConstraintLayout clRepeaterNetworkConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (clRepeaterNetworkConfigLayout == null) {
                break missingId;
            }

            id = R.id.cl_repeater_tips_layout;
            ConstraintLayout clRepeaterTipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (clRepeaterTipsLayout == null) {
                break missingId;
            }

            id = R.id.et_manually_add_id_input;
            EditText etManuallyAddIdInput = ViewBindings.findChildViewById(rootView, id);
            if (etManuallyAddIdInput == null) {
                break missingId;
            }

            id = R.id.et_manually_input_id;
            EditText etManuallyInputId = ViewBindings.findChildViewById(rootView, id);
            if (etManuallyInputId == null) {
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

            id = R.id.iv_repeater_search;
            ImageView ivRepeaterSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivRepeaterSearch == null) {
                break missingId;
            }

            id = R.id.iv_top_search;
            ImageView ivTopSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivTopSearch == null) {
                break missingId;
            }

            id = R.id.ll_electricity_prompt_layout;
            LinearLayout llElectricityPromptLayout = ViewBindings.findChildViewById(rootView, id);
            if (llElectricityPromptLayout == null) {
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

            // The RecyclerView lookups follow the same pattern: each one is a separate search of
            // the tree, and a null result ends the block at once without searching for the views
            // that come after.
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

            id = R.id.tv_get_cloud_list;
            TextView tvGetCloudList = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCloudList == null) {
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

            // A view whose ID lies deeper in the alphabet is never searched for if an earlier one
            // is missing, so a single failure can hide later missing IDs until the first is fixed.
            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_repeater_search;
            TextView tvRepeaterSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvRepeaterSearch == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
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

            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            // This is the last required view; only when it is found does control fall through to
            // the constructor call.
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The constructor receives the views in the same order as its parameters. The cast to
            // LinearLayout happens here, after all lookups, so a wrong root type surfaces only
            // once every child has been found.
            return new FragmentAddDeviceSuitDeviceBinding((LinearLayout) rootView, btnLeftCommonTopBar,
                    btnRightCommonTopBar, clRepeaterNetworkConfigLayout, clRepeaterTipsLayout, etManuallyAddIdInput,
                    etManuallyInputId, ivManuallyAddIdDelete, ivManuallyAddIdScan, ivManuallyInputDelete,
                    ivRepeaterSearch, ivTopSearch, llElectricityPromptLayout, llManuallyAddIdLayout,
                    llManuallyInputLayout, llSearchEquipmentLayout, rvManuallyAddIdIdList, rvSearchEquipmentList,
                    tvGetCloudList, tvInTheSearch, tvInputDeviceTypeTips, tvManuallyAddIdAccomplish,
                    tvManuallyAddIdAdd, tvManuallyAddIdAmount, tvManuallyInputConfirm, tvNext, tvRepeaterSearch,
                    tvRetry, tvSearchEquipmentAccomplish, tvSearchEquipmentAmount, tvSearchEquipmentManuallyAdd,
                    tvTextCommonTopBar, tvTips);
        }
        // Reached only through a break, with id holding the first missing ID. getResourceName
        // turns it into the package:type/entry form for the message; because every ID tried comes
        // from R, it names a real resource.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the chosen failure type, so callers that catch only other
        // exceptions will not intercept a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
