/*
 * Binds the six required views of the item_wallet_cloud_storage_plan layout to typed fields under
 * a LinearLayout root: an ImageView, a nested LinearLayout and four TextViews. Both inflate
 * overloads inflate the layout and pass the root to bind. bind checks the IDs in alphabetical
 * order of name and throws a NullPointerException naming the first missing one. The class keeps no
 * state beyond these references and does not fill in any text or image.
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

public final class ItemWalletCloudStoragePlanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivActivationStatus;
    @NonNull
    public final LinearLayout llPlanDetailLayout;
    @NonNull
    public final TextView tvPlanEffectDate;
    @NonNull
    public final TextView tvPlanEffectTime;
    @NonNull
    public final TextView tvPlanName;
    @NonNull
    public final TextView tvPlanStatus;

    /**
     * Private, so every instance comes from bind after all six lookups have returned non-null
     * views.
     */
    private ItemWalletCloudStoragePlanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActivationStatus,
            @NonNull LinearLayout llPlanDetailLayout, @NonNull TextView tvPlanEffectDate,
            @NonNull TextView tvPlanEffectTime, @NonNull TextView tvPlanName, @NonNull TextView tvPlanStatus) {
        this.rootView = rootView;
        this.ivActivationStatus = ivActivationStatus;
        this.llPlanDetailLayout = llPlanDetailLayout;
        this.tvPlanEffectDate = tvPlanEffectDate;
        this.tvPlanEffectTime = tvPlanEffectTime;
        this.tvPlanName = tvPlanName;
        this.tvPlanStatus = tvPlanStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWalletCloudStoragePlanBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletCloudStoragePlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, and attaching is done below. The parent still supplies the
        // root's layout params.
        View root = inflater.inflate(R.layout.item_wallet_cloud_storage_plan, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWalletCloudStoragePlanBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID to id first, so a failed lookup leaves id naming the view that
        // was not found.
        missingId: {
            id = R.id.iv_activation_status;
            ImageView ivActivationStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivActivationStatus != null) {
                id = R.id.ll_plan_detail_layout;
                LinearLayout llPlanDetailLayout = ViewBindings.findChildViewById(rootView, id);
                if (llPlanDetailLayout != null) {
                    id = R.id.tv_plan_effect_date;
                    TextView tvPlanEffectDate = ViewBindings.findChildViewById(rootView, id);
                    if (tvPlanEffectDate != null) {
                        id = R.id.tv_plan_effect_time;
                        TextView tvPlanEffectTime = ViewBindings.findChildViewById(rootView, id);
                        if (tvPlanEffectTime != null) {
                            id = R.id.tv_plan_name;
                            TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
                            if (tvPlanName != null) {
                                id = R.id.tv_plan_status;
                                TextView tvPlanStatus = ViewBindings.findChildViewById(rootView, id);
                                if (tvPlanStatus != null) {
                                    // Runs only when all six lookups succeed. A root of another
                                    // type than LinearLayout fails this cast.
                                    return new ItemWalletCloudStoragePlanBinding((LinearLayout) rootView,
                                            ivActivationStatus, llPlanDetailLayout, tvPlanEffectDate,
                                            tvPlanEffectTime, tvPlanName, tvPlanStatus);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if tv_plan_effect_time is missing, the first three lookups pass and the
        // message names tv_plan_effect_time. tv_plan_name and tv_plan_status are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
