/*
 * Holds typed references to the views of the device-list top advertisement layout: a looping pager
 * with three indicator images, fold and unfold images, and an expiry row with a text view and a
 * close image. Both inflate overloads create the layout and pass its root to bind. bind looks up
 * each required child by id in a fixed order and either builds the binding or throws an exception
 * naming the first id it did not find. The fields are final, so callers read the same view objects
 * for the life of the binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.LoopViewPager;

/**
 * Instances can only be created through bind, because the constructor is private and bind checks
 * every view before calling it.
 */
public final class ItmeDeviceListTopAdBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
     * RelativeLayout, so a root of any other type fails there.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivExpireClose;

    @NonNull
    public final ImageView ivFoldAd;

    @NonNull
    public final ImageView ivUnfoldAd;

    @NonNull
    public final ImageView ivViewpageIndicator1;

    @NonNull
    public final ImageView ivViewpageIndicator2;

    @NonNull
    public final ImageView ivViewpageIndicator3;

    @NonNull
    public final LinearLayout llExpire;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final TextView tvExpire;

    /**
     * This is a custom pager type, but bind finds it by id like the stock widgets and does no
     * extra setup on it.
     */
    @NonNull
    public final LoopViewPager viewpagerLayout;

    private ItmeDeviceListTopAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivExpireClose,
            @NonNull ImageView ivFoldAd, @NonNull ImageView ivUnfoldAd, @NonNull ImageView ivViewpageIndicator1,
            @NonNull ImageView ivViewpageIndicator2, @NonNull ImageView ivViewpageIndicator3,
            @NonNull LinearLayout llExpire, @NonNull LinearLayout llIndicator, @NonNull TextView tvExpire,
            @NonNull LoopViewPager viewpagerLayout) {
        this.rootView = rootView;
        this.ivExpireClose = ivExpireClose;
        this.ivFoldAd = ivFoldAd;
        this.ivUnfoldAd = ivUnfoldAd;
        this.ivViewpageIndicator1 = ivViewpageIndicator1;
        this.ivViewpageIndicator2 = ivViewpageIndicator2;
        this.ivViewpageIndicator3 = ivViewpageIndicator3;
        this.llExpire = llExpire;
        this.llIndicator = llIndicator;
        this.tvExpire = tvExpire;
        this.viewpagerLayout = viewpagerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and stays detached; the
     * caller must add it to a hierarchy.
     */
    @NonNull
    public static ItmeDeviceListTopAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItmeDeviceListTopAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself rather than the
        // parent, while still letting the inflater build layout params from parent; attaching is
        // then done by hand below.
        View root = inflater.inflate(R.layout.itme_device_list_top_ad, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItmeDeviceListTopAdBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Each lookup leaves this labelled block on a null result, and reaching the return means
        // all ten views were found; for example, if iv_fold_ad is absent, the block exits with id
        // equal to R.id.iv_fold_ad and the later eight lookups are skipped.
        missingId: {
            id = R.id.iv_expire_close;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when none of them has this id.
            ImageView ivExpireClose = ViewBindings.findChildViewById(rootView, id);
            if (ivExpireClose == null) {
                break missingId;
            }
            id = R.id.iv_fold_ad;
            ImageView ivFoldAd = ViewBindings.findChildViewById(rootView, id);
            if (ivFoldAd == null) {
                break missingId;
            }
            id = R.id.iv_unfold_ad;
            ImageView ivUnfoldAd = ViewBindings.findChildViewById(rootView, id);
            if (ivUnfoldAd == null) {
                break missingId;
            }
            id = R.id.iv_viewpage_indicator_1;
            ImageView ivViewpageIndicator1 = ViewBindings.findChildViewById(rootView, id);
            if (ivViewpageIndicator1 == null) {
                break missingId;
            }
            id = R.id.iv_viewpage_indicator_2;
            ImageView ivViewpageIndicator2 = ViewBindings.findChildViewById(rootView, id);
            if (ivViewpageIndicator2 == null) {
                break missingId;
            }
            id = R.id.iv_viewpage_indicator_3;
            ImageView ivViewpageIndicator3 = ViewBindings.findChildViewById(rootView, id);
            if (ivViewpageIndicator3 == null) {
                break missingId;
            }
            id = R.id.ll_expire;
            LinearLayout llExpire = ViewBindings.findChildViewById(rootView, id);
            if (llExpire == null) {
                break missingId;
            }
            id = R.id.ll_indicator;
            LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llIndicator == null) {
                break missingId;
            }
            id = R.id.tv_expire;
            TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
            if (tvExpire == null) {
                break missingId;
            }
            id = R.id.viewpager_layout;
            LoopViewPager viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerLayout == null) {
                break missingId;
            }
            // The cast requires the root to be a RelativeLayout; any other type throws
            // ClassCastException here, after all the lookups have succeeded.
            return new ItmeDeviceListTopAdBinding((RelativeLayout) rootView, ivExpireClose, ivFoldAd, ivUnfoldAd,
                    ivViewpageIndicator1, ivViewpageIndicator2, ivViewpageIndicator3, llExpire, llIndicator, tvExpire,
                    viewpagerLayout);
        }
        // getResourceName turns the numeric id into its resource name for the message; only the
        // first missing id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
