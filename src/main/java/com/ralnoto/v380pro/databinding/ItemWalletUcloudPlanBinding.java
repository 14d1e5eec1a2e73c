/*
 * Binds the three required views of the item_wallet_ucloud_plan layout to typed fields under a
 * LinearLayout root: two TextViews and a plain View. Both inflate overloads inflate the layout and
 * pass the root to bind. bind checks tv_plan_effect_date, tv_plan_title and view_line_buttom in
 * that order and throws a NullPointerException naming the first one absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemWalletUcloudPlanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvPlanEffectDate;
    @NonNull
    public final TextView tvPlanTitle;
    /**
     * Held as a plain View, so any view type in the layout with this ID satisfies bind.
     */
    @NonNull
    public final View viewLineButtom;

    /**
     * Private, so instances exist only after bind has found all three views.
     */
    private ItemWalletUcloudPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlanEffectDate,
            @NonNull TextView tvPlanTitle, @NonNull View viewLineButtom) {
        this.rootView = rootView;
        this.tvPlanEffectDate = tvPlanEffectDate;
        this.tvPlanTitle = tvPlanTitle;
        this.viewLineButtom = viewLineButtom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWalletUcloudPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root has no parent layout params and the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletUcloudPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false, and attaching is done below when asked.
        // A true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_wallet_ucloud_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWalletUcloudPlanBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves its own ID in id and falls through to the error path after the
        // labeled block.
        missingId: {
            id = R.id.tv_plan_effect_date;
            TextView tvPlanEffectDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanEffectDate != null) {
                id = R.id.tv_plan_title;
                TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvPlanTitle != null) {
                    id = R.id.view_line_buttom;
                    View viewLineButtom = ViewBindings.findChildViewById(rootView, id);
                    if (viewLineButtom != null) {
                        // If the root is not a LinearLayout, this cast throws even when all three
                        // children exist.
                        return new ItemWalletUcloudPlanBinding((LinearLayout) rootView, tvPlanEffectDate, tvPlanTitle,
                                viewLineButtom);
                    }
                }
            }
            break missingId;
        }
        // For example, if only view_line_buttom is missing, both TextView lookups pass and the
        // message names view_line_buttom.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
