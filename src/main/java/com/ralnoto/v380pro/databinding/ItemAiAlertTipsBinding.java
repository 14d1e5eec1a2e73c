/*
 * Wraps the view tree inflated from the item_ai_alert_tips layout in an object whose final fields
 * give typed access to fifteen child views under a LinearLayout root. Callers get an instance
 * either through inflate, which inflates the layout and passes the root to bind, or by calling
 * bind on a tree they already hold. bind looks up every child by id and reaches the private
 * constructor only with the full set, so a constructed binding never has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemAiAlertTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field names form three parallel sets (unsuffixed, Free and Penny), each with a
     * ConstraintLayout, a title, a description and a more icon; tvCurrentPrice, tvOriginalPrice
     * and tvFreeTrial fall outside those sets.
     */
    @NonNull
    public final ConstraintLayout clActiveAiAlertLayout;

    @NonNull
    public final ConstraintLayout clFreeAiAlertLayout;

    @NonNull
    public final ConstraintLayout clPennyAiAlertLayout;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivMoreFree;

    @NonNull
    public final ImageView ivMorePenny;

    @NonNull
    public final TextView tvCurrentPrice;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvDescFree;

    @NonNull
    public final TextView tvDescPenny;

    @NonNull
    public final TextView tvFreeTrial;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleFree;

    @NonNull
    public final TextView tvTitlePenny;

    /**
     * Private, so bind is the only way to build an instance, and it passes in only views it has
     * already checked for null.
     */
    private ItemAiAlertTipsBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clActiveAiAlertLayout,
            @NonNull ConstraintLayout clFreeAiAlertLayout,
            @NonNull ConstraintLayout clPennyAiAlertLayout, @NonNull ImageView ivMore,
            @NonNull ImageView ivMoreFree, @NonNull ImageView ivMorePenny,
            @NonNull TextView tvCurrentPrice, @NonNull TextView tvDesc,
            @NonNull TextView tvDescFree, @NonNull TextView tvDescPenny,
            @NonNull TextView tvFreeTrial, @NonNull TextView tvOriginalPrice,
            @NonNull TextView tvTitle, @NonNull TextView tvTitleFree,
            @NonNull TextView tvTitlePenny) {
        this.rootView = rootView;
        this.clActiveAiAlertLayout = clActiveAiAlertLayout;
        this.clFreeAiAlertLayout = clFreeAiAlertLayout;
        this.clPennyAiAlertLayout = clPennyAiAlertLayout;
        this.ivMore = ivMore;
        this.ivMoreFree = ivMoreFree;
        this.ivMorePenny = ivMorePenny;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvDesc = tvDesc;
        this.tvDescFree = tvDescFree;
        this.tvDescPenny = tvDescPenny;
        this.tvFreeTrial = tvFreeTrial;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvTitle = tvTitle;
        this.tvTitleFree = tvTitleFree;
        this.tvTitlePenny = tvTitlePenny;
    }

    /**
     * Narrows the View return type of ViewBinding to LinearLayout, the view a caller places into a
     * hierarchy.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so LayoutInflater cannot turn the root element's layout attributes into
     * layout parameters, and the caller must attach the returned root itself.
     */
    @NonNull
    public static ItemAiAlertTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiAlertTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true; passing
        // parent still lets it build the root's layout parameters for that parent type, and
        // attaching is left to addView below.
        View root = inflater.inflate(R.layout.item_ai_alert_tips, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree whose root is a LinearLayout containing all fifteen ids, whether or
     * not it came from inflate here.
     */
    @NonNull
    public static ItemAiAlertTipsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id in the outer variable before searching and leaves the labelled
        // block on a null result, so afterwards id holds the first id in this order that was not
        // found; if every view before tv_desc is present but tv_desc is missing, the lookups stop
        // there and the later ids are never searched.
        missingId: {
            id = R.id.cl_active_ai_alert_layout;
            // ViewBindings.findChildViewById searches the views below rootView, not rootView
            // itself; its result is cast to the variable's type, so a view with this id but of
            // another class throws ClassCastException instead of yielding null.
            ConstraintLayout clActiveAiAlertLayout = ViewBindings.findChildViewById(rootView, id);
            if (clActiveAiAlertLayout == null) {
                break missingId;
            }

            id = R.id.cl_free_ai_alert_layout;
            ConstraintLayout clFreeAiAlertLayout = ViewBindings.findChildViewById(rootView, id);
            if (clFreeAiAlertLayout == null) {
                break missingId;
            }

            id = R.id.cl_penny_ai_alert_layout;
            ConstraintLayout clPennyAiAlertLayout = ViewBindings.findChildViewById(rootView, id);
            if (clPennyAiAlertLayout == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_more_free;
            ImageView ivMoreFree = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreFree == null) {
                break missingId;
            }

            id = R.id.iv_more_penny;
            ImageView ivMorePenny = ViewBindings.findChildViewById(rootView, id);
            if (ivMorePenny == null) {
                break missingId;
            }

            id = R.id.tv_current_price;
            TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPrice == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_desc_free;
            TextView tvDescFree = ViewBindings.findChildViewById(rootView, id);
            if (tvDescFree == null) {
                break missingId;
            }

            id = R.id.tv_desc_penny;
            TextView tvDescPenny = ViewBindings.findChildViewById(rootView, id);
            if (tvDescPenny == null) {
                break missingId;
            }

            id = R.id.tv_free_trial;
            TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTrial == null) {
                break missingId;
            }

            id = R.id.tv_original_price;
            TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_free;
            TextView tvTitleFree = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleFree == null) {
                break missingId;
            }

            id = R.id.tv_title_penny;
            TextView tvTitlePenny = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePenny == null) {
                break missingId;
            }

            // The cast to LinearLayout is reached only after all fifteen lookups succeed, and a
            // root of another class throws ClassCastException here.
            return new ItemAiAlertTipsBinding((LinearLayout) rootView, clActiveAiAlertLayout,
                    clFreeAiAlertLayout, clPennyAiAlertLayout, ivMore, ivMoreFree, ivMorePenny,
                    tvCurrentPrice, tvDesc, tvDescFree, tvDescPenny, tvFreeTrial, tvOriginalPrice,
                    tvTitle, tvTitleFree, tvTitlePenny);
        }
        // getResourceName expands the stored id into its full package:id/entry name, ending in
        // id/tv_desc for the case above, so the message names the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
