/*
 * Builds the view tree of the dialog_unlock_succeed_layout resource and keeps typed, non-null
 * handles to its six required children. Both inflate overloads end in bind. bind looks up each
 * child by ID in a fixed order and calls the private constructor only once all six are found. A
 * missing child makes bind throw a NullPointerException naming the first absent ID, so no partly
 * filled binding is ever returned.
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

public final class DialogUnlockSucceedLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated tree. getRoot returns it typed as ConstraintLayout because bind casts
     * the root view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTopView;

    @NonNull
    public final LinearLayout llContentLayout;

    @NonNull
    public final TextView tvGetUnlockDurationTips;

    @NonNull
    public final TextView tvGiveUpWatchAd;

    @NonNull
    public final TextView tvWatchOneAd;

    @NonNull
    public final TextView tvWatchThreeAds;

    private DialogUnlockSucceedLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTopView,
            @NonNull LinearLayout llContentLayout, @NonNull TextView tvGetUnlockDurationTips,
            @NonNull TextView tvGiveUpWatchAd, @NonNull TextView tvWatchOneAd, @NonNull TextView tvWatchThreeAds) {
        this.rootView = rootView;
        this.ivTopView = ivTopView;
        this.llContentLayout = llContentLayout;
        this.tvGetUnlockDurationTips = tvGetUnlockDurationTips;
        this.tvGiveUpWatchAd = tvGiveUpWatchAd;
        this.tvWatchOneAd = tvWatchOneAd;
        this.tvWatchThreeAds = tvWatchThreeAds;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnlockSucceedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has nothing to build LayoutParams from, so the root's
        // layout_ attributes are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnlockSucceedLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching. A true value makes LayoutInflater return
        // the parent rather than the layout root, and bind must receive the layout root.
        View root = inflater.inflate(R.layout.dialog_unlock_succeed_layout, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null or this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnlockSucceedLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out of this block with id still holding the ID just tried. For
        // example, if iv_top_view is found but ll_content_layout is not, the code below reports
        // ll_content_layout, and the four TextView lookups never run.
        missingId: {
            id = R.id.iv_top_view;
            ImageView ivTopView = ViewBindings.findChildViewById(rootView, id);
            if (ivTopView == null) {
                break missingId;
            }

            id = R.id.ll_content_layout;
            LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (llContentLayout == null) {
                break missingId;
            }

            id = R.id.tv_get_unlock_duration_tips;
            TextView tvGetUnlockDurationTips = ViewBindings.findChildViewById(rootView, id);
            if (tvGetUnlockDurationTips == null) {
                break missingId;
            }

            id = R.id.tv_give_up_watch_ad;
            TextView tvGiveUpWatchAd = ViewBindings.findChildViewById(rootView, id);
            if (tvGiveUpWatchAd == null) {
                break missingId;
            }

            id = R.id.tv_watch_one_ad;
            TextView tvWatchOneAd = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchOneAd == null) {
                break missingId;
            }

            id = R.id.tv_watch_three_ads;
            TextView tvWatchThreeAds = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchThreeAds == null) {
                break missingId;
            }

            return new DialogUnlockSucceedLayoutBinding((ConstraintLayout) rootView, ivTopView, llContentLayout,
                    tvGetUnlockDurationTips, tvGiveUpWatchAd, tvWatchOneAd, tvWatchThreeAds);
        }
        // getResourceName gives the full package:type/entry form, so the example above ends the
        // message with id/ll_content_layout after the package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
