/*
 * Gives typed access to the item_cloud_bind_device layout: a ConstraintLayout root holding an
 * inner LinearLayout, two ImageViews, two TextViews and two plain divider views. The inflate
 * overloads create the layout and pass its root to bind. bind also accepts a view inflated
 * elsewhere. It casts the root, looks up the seven children one after another, and either returns
 * a holder with all of them or throws naming the first child it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemCloudBindDeviceBinding implements ViewBinding {
    /**
     * Refers to the same object as rootView, because bind passes the cast root for both; this
     * field is the public handle to that root.
     */
    public final ConstraintLayout clAll;
    public final LinearLayout clUcloudBoundDeviceItem;
    public final ImageView ivLieftIcon;
    public final ImageView ivPlaybackIcon;
    private final ConstraintLayout rootView;
    public final TextView tvBindDeviceId;
    public final TextView tvSetting;
    public final View viewNoMargeinDivider;
    public final View viewWithMargeinDivider;

    private ItemCloudBindDeviceBinding(ConstraintLayout rootView, ConstraintLayout clAll, LinearLayout clUcloudBoundDeviceItem, ImageView ivLieftIcon, ImageView ivPlaybackIcon, TextView tvBindDeviceId, TextView tvSetting, View viewNoMargeinDivider, View viewWithMargeinDivider) {
        this.rootView = rootView;
        this.clAll = clAll;
        this.clUcloudBoundDeviceItem = clUcloudBoundDeviceItem;
        this.ivLieftIcon = ivLieftIcon;
        this.ivPlaybackIcon = ivPlaybackIcon;
        this.tvBindDeviceId = tvBindDeviceId;
        this.tvSetting = tvSetting;
        this.viewNoMargeinDivider = viewNoMargeinDivider;
        this.viewWithMargeinDivider = viewWithMargeinDivider;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Builds a detached row with no parent; because the parent is null, the inflater cannot work
     * out layout params from a container.
     */
    public static ItemCloudBindDeviceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater gets false so it returns the inflated root and not viewGroup; the view is then
     * attached by hand when asked. A true flag with a null viewGroup fails at addView.
     */
    public static ItemCloudBindDeviceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_cloud_bind_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemCloudBindDeviceBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child is present.
        ConstraintLayout clAll = (ConstraintLayout) view;
        // id is moved forward before each lookup, so when a lookup returns null, id still names
        // that view; if tv_setting is missing, id is R.id.tv_setting when the exception is built.
        int id = R.id.cl_ucloud_bound_device_item;
        LinearLayout clUcloudBoundDeviceItem = ViewBindings.findChildViewById(view, R.id.cl_ucloud_bound_device_item);
        if (clUcloudBoundDeviceItem != null) {
            id = R.id.iv_lieft_icon;
            ImageView ivLieftIcon = ViewBindings.findChildViewById(view, R.id.iv_lieft_icon);
            if (ivLieftIcon != null) {
                id = R.id.iv_playback_icon;
                ImageView ivPlaybackIcon = ViewBindings.findChildViewById(view, R.id.iv_playback_icon);
                if (ivPlaybackIcon != null) {
                    id = R.id.tv_bind_device_id;
                    TextView tvBindDeviceId = ViewBindings.findChildViewById(view, R.id.tv_bind_device_id);
                    if (tvBindDeviceId != null) {
                        id = R.id.tv_setting;
                        TextView tvSetting = ViewBindings.findChildViewById(view, R.id.tv_setting);
                        if (tvSetting != null) {
                            id = R.id.view_no_margein_divider;
                            View viewNoMargeinDivider = ViewBindings.findChildViewById(view, R.id.view_no_margein_divider);
                            if (viewNoMargeinDivider != null) {
                                id = R.id.view_with_margein_divider;
                                View viewWithMargeinDivider = ViewBindings.findChildViewById(view, R.id.view_with_margein_divider);
                                if (viewWithMargeinDivider != null) {
                                    // clAll appears twice because the root fills both the rootView
                                    // and clAll slots of the constructor.
                                    return new ItemCloudBindDeviceBinding(clAll, clAll, clUcloudBoundDeviceItem, ivLieftIcon, ivPlaybackIcon, tvBindDeviceId, tvSetting, viewNoMargeinDivider, viewWithMargeinDivider);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its full resource name, so the message shows a
        // readable name and not a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
