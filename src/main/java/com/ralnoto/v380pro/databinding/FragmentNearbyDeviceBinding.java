/*
 * Binds the fragment_nearby_device layout. inflate builds the tree and passes it to bind, which
 * finds each required child by id, wraps the common_top_bar view in its own
 * CommonTopBarNewBinding, and gives everything to the private constructor. Callers then reach the
 * swipe-to-load container, its refresh header, the recycler view with its empty-state view, and
 * the title and no-device texts through final fields. A missing id stops bind with a
 * NullPointerException naming that id.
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
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class FragmentNearbyDeviceBinding implements ViewBinding {
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final LinearLayout recyclerEmptySupportEmptyView;

    @NonNull
    public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

    @NonNull
    public final AlarmPicHeaderView swipeRefreshHeader;

    @NonNull
    public final LinearLayout swipeTarget;

    @NonNull
    public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutNearbyDevice;

    @NonNull
    public final TextView tvNoDevice;

    @NonNull
    public final TextView tvTitle;

    private FragmentNearbyDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNewBinding commonTopBar, @NonNull ImageView ivRefresh,
            @NonNull LinearLayout recyclerEmptySupportEmptyView,
            @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
            @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull LinearLayout swipeTarget,
            @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutNearbyDevice,
            @NonNull TextView tvNoDevice, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.ivRefresh = ivRefresh;
        this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
        this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeToLoadLayoutNearbyDevice = swipeToLoadLayoutNearbyDevice;
        this.tvNoDevice = tvNoDevice;
        this.tvTitle = tvTitle;
    }

    /**
     * Declared after the constructor but still final and assigned there; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so bind sees the layout root; addView attaches it only
        // when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_nearby_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNearbyDeviceBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message below.
        int id;
        missingId: {
            id = R.id.common_top_bar;
            // Looked up as a plain View because it is only handed to CommonTopBarNewBinding.bind,
            // which builds the nested binding from it.
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups. If it throws, that exception
            // leaves this method unchanged instead of going through the missing-id message below.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.iv_refresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.recycler_empty_support_empty_view;
            LinearLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerEmptySupportEmptyView == null) {
                break missingId;
            }

            id = R.id.recycler_empty_support_recycler_view;
            RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerEmptySupportRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_header;
            AlarmPicHeaderView swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshHeader == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            LinearLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.swipe_to_load_layout_nearby_device;
            // The generic lookup casts to the declared widget type at this assignment, so a view
            // with this id but another class fails with ClassCastException rather than a
            // missing-id error.
            SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutNearbyDevice = ViewBindings.findChildViewById(rootView, id);
            if (swipeToLoadLayoutNearbyDevice == null) {
                break missingId;
            }

            id = R.id.tv_no_device;
            TextView tvNoDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDevice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; the cast runs only once all lookups
            // have passed.
            return new FragmentNearbyDeviceBinding((LinearLayout) rootView, binding_commonTopBar,
                    ivRefresh, recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView,
                    swipeRefreshHeader, swipeTarget, swipeToLoadLayoutNearbyDevice, tvNoDevice,
                    tvTitle);
        }
        // id still holds the lookup that failed, so the message names the first missing view in
        // check order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
