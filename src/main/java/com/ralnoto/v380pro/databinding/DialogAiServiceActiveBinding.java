/*
 * Gives typed access to the ten child views of the dialog_ai_service_active layout and to its
 * LinearLayout root. Callers either inflate the layout through one of the two inflate overloads or
 * pass an existing root to bind. Both paths end in bind, which resolves each id in a fixed order
 * and either constructs the binding or throws on the first absent id. Every field is final and
 * assigned once, so a binding never changes which views it points to.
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

public final class DialogAiServiceActiveBinding implements ViewBinding {
    /**
     * The root stays private and is reached only through getRoot, which the ViewBinding interface
     * requires.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is non-null because bind throws before reaching the constructor if
     * any lookup fails.
     */
    @NonNull
    public final ConstraintLayout clActiveAiServiceBtn;

    @NonNull
    public final ImageView ivAiServicePromotionImg;

    @NonNull
    public final ImageView ivCloseDialog;

    @NonNull
    public final ImageView ivTriangle;

    @NonNull
    public final LinearLayout llCurrentPrice;

    @NonNull
    public final TextView tvAiPromotionTips;

    @NonNull
    public final TextView tvAiPromotionTitle;

    @NonNull
    public final TextView tvAiServiceActiveTips;

    @NonNull
    public final TextView tvCurrentPrice;

    @NonNull
    public final TextView tvOriginalPrice;

    /**
     * Private, so bind is the only way to build an instance, which keeps the non-null guarantee on
     * every field.
     */
    private DialogAiServiceActiveBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clActiveAiServiceBtn, @NonNull ImageView ivAiServicePromotionImg,
            @NonNull ImageView ivCloseDialog, @NonNull ImageView ivTriangle,
            @NonNull LinearLayout llCurrentPrice, @NonNull TextView tvAiPromotionTips,
            @NonNull TextView tvAiPromotionTitle, @NonNull TextView tvAiServiceActiveTips,
            @NonNull TextView tvCurrentPrice, @NonNull TextView tvOriginalPrice) {
        this.rootView = rootView;
        this.clActiveAiServiceBtn = clActiveAiServiceBtn;
        this.ivAiServicePromotionImg = ivAiServicePromotionImg;
        this.ivCloseDialog = ivCloseDialog;
        this.ivTriangle = ivTriangle;
        this.llCurrentPrice = llCurrentPrice;
        this.tvAiPromotionTips = tvAiPromotionTips;
        this.tvAiPromotionTitle = tvAiPromotionTitle;
        this.tvAiServiceActiveTips = tvAiServiceActiveTips;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvOriginalPrice = tvOriginalPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAiServiceActiveBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater drops the root's layout_ attributes from the XML,
        // because there is no container to generate params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAiServiceActiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build matching layout params
        // without adding the view. Adding is left to the explicit step below, so bind always
        // receives the layout root itself.
        View root = inflater.inflate(R.layout.dialog_ai_service_active, parent, false);
        // parent must not be null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAiServiceActiveBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Ids are checked in declaration order. When several views are missing, the exception
            // names the earliest: cl_active_ai_service_btn is checked first and tv_original_price
            // last.
            id = R.id.cl_active_ai_service_btn;
            ConstraintLayout clActiveAiServiceBtn = ViewBindings.findChildViewById(rootView, id);
            if (clActiveAiServiceBtn == null) {
                break missingId;
            }

            id = R.id.iv_ai_service_promotion_img;
            ImageView ivAiServicePromotionImg = ViewBindings.findChildViewById(rootView, id);
            if (ivAiServicePromotionImg == null) {
                break missingId;
            }

            id = R.id.iv_close_dialog;
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.iv_triangle;
            ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
            if (ivTriangle == null) {
                break missingId;
            }

            id = R.id.ll_current_price;
            LinearLayout llCurrentPrice = ViewBindings.findChildViewById(rootView, id);
            if (llCurrentPrice == null) {
                break missingId;
            }

            id = R.id.tv_ai_promotion_tips;
            TextView tvAiPromotionTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAiPromotionTips == null) {
                break missingId;
            }

            id = R.id.tv_ai_promotion_title;
            TextView tvAiPromotionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAiPromotionTitle == null) {
                break missingId;
            }

            id = R.id.tv_ai_service_active_tips;
            TextView tvAiServiceActiveTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAiServiceActiveTips == null) {
                break missingId;
            }

            id = R.id.tv_current_price;
            TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPrice == null) {
                break missingId;
            }

            id = R.id.tv_original_price;
            TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. Any other root type fails
            // here with ClassCastException.
            return new DialogAiServiceActiveBinding((LinearLayout) rootView, clActiveAiServiceBtn,
                    ivAiServicePromotionImg,
                    ivCloseDialog, ivTriangle, llCurrentPrice, tvAiPromotionTips,
                    tvAiPromotionTitle,
                    tvAiServiceActiveTips, tvCurrentPrice, tvOriginalPrice);
        }
        // id still holds the value assigned just before the failed lookup, so getResourceName
        // returns that view's full name, such as package:id/iv_triangle when only that view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
