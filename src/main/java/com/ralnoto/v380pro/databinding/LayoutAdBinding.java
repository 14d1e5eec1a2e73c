/*
 * Binds an advertisement layout made of two ad containers, two close images and a rounded-corner
 * content image under a LinearLayout root. inflate creates the layout and hands its root to bind.
 * bind resolves the five children by id in order and either constructs the binding or throws an
 * exception naming the first id it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class LayoutAdBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts the given view to LinearLayout, so a root of another
     * type fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAdBannerContainerListMode;

    @NonNull
    public final FrameLayout flDeviceListAdContainerClassic;

    @NonNull
    public final ImageView ivBannerAdClose;

    @NonNull
    public final ImageView ivDeviceListAdCloseClassic;

    /**
     * The generic lookup result is assigned to this custom image type, so a view with this id of
     * an unrelated class fails with ClassCastException in bind.
     */
    @NonNull
    public final CustomRoundAngleImageView ivDeviceListAdContentClassic;

    private LayoutAdBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAdBannerContainerListMode,
            @NonNull FrameLayout flDeviceListAdContainerClassic, @NonNull ImageView ivBannerAdClose,
            @NonNull ImageView ivDeviceListAdCloseClassic,
            @NonNull CustomRoundAngleImageView ivDeviceListAdContentClassic) {
        this.rootView = rootView;
        this.flAdBannerContainerListMode = flAdBannerContainerListMode;
        this.flDeviceListAdContainerClassic = flDeviceListAdContainerClassic;
        this.ivBannerAdClose = ivBannerAdClose;
        this.ivDeviceListAdCloseClassic = ivDeviceListAdCloseClassic;
        this.ivDeviceListAdContentClassic = ivDeviceListAdContentClassic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so the call returns the layout root instead of the parent;
        // attaching, if requested, is done by hand next.
        View root = inflater.inflate(R.layout.layout_ad, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAdBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress so the error path can name it.
        int id;
        // A null lookup breaks out of this block to the exception below; for example, a missing
        // iv_banner_ad_close leaves id at R.id.iv_banner_ad_close after two successful lookups,
        // and the last two are not tried.
        missingId: {
            id = R.id.fl_ad_banner_container_list_mode;
            // findChildViewById looks only at the views below rootView and returns null when the
            // id is not there.
            FrameLayout flAdBannerContainerListMode = ViewBindings.findChildViewById(rootView, id);
            if (flAdBannerContainerListMode == null) {
                break missingId;
            }
            id = R.id.fl_device_list_ad_container_classic;
            FrameLayout flDeviceListAdContainerClassic = ViewBindings.findChildViewById(rootView, id);
            if (flDeviceListAdContainerClassic == null) {
                break missingId;
            }
            id = R.id.iv_banner_ad_close;
            ImageView ivBannerAdClose = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerAdClose == null) {
                break missingId;
            }
            id = R.id.iv_device_list_ad_close_classic;
            ImageView ivDeviceListAdCloseClassic = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceListAdCloseClassic == null) {
                break missingId;
            }
            id = R.id.iv_device_list_ad_content_classic;
            CustomRoundAngleImageView ivDeviceListAdContentClassic = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceListAdContentClassic == null) {
                break missingId;
            }
            // Reached only when all five views were found; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new LayoutAdBinding((LinearLayout) rootView, flAdBannerContainerListMode,
                    flDeviceListAdContainerClassic, ivBannerAdClose, ivDeviceListAdCloseClassic,
                    ivDeviceListAdContentClassic);
        }
        // Converts the numeric id to its resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
