/*
 * Binds the views of the fragment_ucloud_rec_date_catalog layout to typed final fields, in the
 * same way as FragmentUcloudRecChannelBinding. It also binds cl_expand_tips_layout and
 * iv_close_tips, and its empty and load-error containers use the date_catalog IDs in place of the
 * channel ones. Both inflate methods inflate the layout and pass the resulting root to bind. bind
 * looks up fifteen views and only then calls the private constructor, so an instance exists only
 * when every view was found. If a view is missing, bind throws a NullPointerException that names
 * the missing ID, and the caller gets no partial binding.
 */
package com.ralnoto.v380pro.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AlarmPicFooterView;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

/**
 * Holds only the root and thirteen view references, each final and assigned once, so an instance
 * stays tied to the single view tree it was bound from; a newly inflated tree needs a new instance
 * from inflate or bind.
 */
public final class FragmentUcloudRecChannelBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which meets the ViewBinding contract while
     * narrowing the return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is non-null in any instance, because bind reaches the constructor
     * only after all thirteen lookups returned a view.
     */
    @NonNull
    public final Button btnReloadUcloudRec;

    @NonNull
    public final Button btnUcloudRecEmpty;

    @NonNull
    public final ConstraintLayout clUcloudRecChannelCatalogEmptyLayout;

    @NonNull
    public final ConstraintLayout clUcloudRecChannelCatalogLoadError;

    @NonNull
    public final ImageView ivLoadError;

    @NonNull
    public final ImageView ivUcloudRecEmpty;

    @NonNull
    public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

    @NonNull
    public final AlarmPicFooterView swipeLoadMoreFooter;

    @NonNull
    public final AlarmPicHeaderView swipeRefreshHeader;

    @NonNull
    public final RelativeLayout swipeTarget;

    @NonNull
    public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog;

    @NonNull
    public final TextView tvUcloudRecEmpty;

    @NonNull
    public final TextView tvUcloudRecLoadError;

    /**
     * Private, so bind is the only way to obtain an instance; it stores its arguments as given and
     * does no checks of its own.
     */
    private FragmentUcloudRecChannelBinding(@NonNull LinearLayout rootView, @NonNull Button btnReloadUcloudRec,
            @NonNull Button btnUcloudRecEmpty, @NonNull ConstraintLayout clUcloudRecChannelCatalogEmptyLayout,
            @NonNull ConstraintLayout clUcloudRecChannelCatalogLoadError, @NonNull ImageView ivLoadError,
            @NonNull ImageView ivUcloudRecEmpty, @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
            @NonNull AlarmPicFooterView swipeLoadMoreFooter, @NonNull AlarmPicHeaderView swipeRefreshHeader,
            @NonNull RelativeLayout swipeTarget,
            @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog,
            @NonNull TextView tvUcloudRecEmpty, @NonNull TextView tvUcloudRecLoadError) {
        this.rootView = rootView;
        this.btnReloadUcloudRec = btnReloadUcloudRec;
        this.btnUcloudRecEmpty = btnUcloudRecEmpty;
        this.clUcloudRecChannelCatalogEmptyLayout = clUcloudRecChannelCatalogEmptyLayout;
        this.clUcloudRecChannelCatalogLoadError = clUcloudRecChannelCatalogLoadError;
        this.ivLoadError = ivLoadError;
        this.ivUcloudRecEmpty = ivUcloudRecEmpty;
        this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
        this.swipeLoadMoreFooter = swipeLoadMoreFooter;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeToLoadLayoutUcloudRecCatalog = swipeToLoadLayoutUcloudRecCatalog;
        this.tvUcloudRecEmpty = tvUcloudRecEmpty;
        this.tvUcloudRecLoadError = tvUcloudRecLoadError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the root gets no layout params from a
     * container; the InflateParams lint check, which flags that null parent, is suppressed here.
     */
    @NonNull
    @SuppressLint("InflateParams")
    public static FragmentUcloudRecChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it directly.
     */
    @NonNull
    public static FragmentUcloudRecChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, because with true LayoutInflater would return parent
        // rather than the layout's own root, and bind needs that root; parent is still passed so
        // the root gets layout params generated by it.
        View root = inflater.inflate(R.layout.fragment_ucloud_rec_channel, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if bind then throws for a missing view, the
            // inflated tree is already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; otherwise the cast at construction throws
     * ClassCastException, and that happens only after every lookup has succeeded.
     */
    @NonNull
    public static FragmentUcloudRecChannelBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out and is reported by its ID.
        int id;
        missingId: {
            // id is assigned before each lookup so that after a break it still holds the failing
            // ID; the order of lookups decides which ID is reported when several are absent, e.g.
            // with both swipe_target and tv_ucloud_rec_empty missing, only swipe_target is named.
            id = R.id.btn_reload_ucloud_rec;
            Button btnReloadUcloudRec = ViewBindings.findChildViewById(rootView, id);
            if (btnReloadUcloudRec == null) {
                break missingId;
            }

            id = R.id.btn_ucloud_rec_empty;
            Button btnUcloudRecEmpty = ViewBindings.findChildViewById(rootView, id);
            if (btnUcloudRecEmpty == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_rec_channel_catalog_empty_layout;
            ConstraintLayout clUcloudRecChannelCatalogEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (clUcloudRecChannelCatalogEmptyLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_rec_channel_catalog_load_error;
            ConstraintLayout clUcloudRecChannelCatalogLoadError = ViewBindings.findChildViewById(rootView, id);
            if (clUcloudRecChannelCatalogLoadError == null) {
                break missingId;
            }

            id = R.id.iv_load_error;
            ImageView ivLoadError = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadError == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_rec_empty;
            ImageView ivUcloudRecEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivUcloudRecEmpty == null) {
                break missingId;
            }

            id = R.id.recycler_empty_support_recycler_view;
            RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerEmptySupportRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_load_more_footer;
            AlarmPicFooterView swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
            if (swipeLoadMoreFooter == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_header;
            AlarmPicHeaderView swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshHeader == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            RelativeLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.swipe_to_load_layout_ucloud_rec_catalog;
            SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog = ViewBindings.findChildViewById(rootView, id);
            if (swipeToLoadLayoutUcloudRecCatalog == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_rec_empty;
            TextView tvUcloudRecEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvUcloudRecEmpty == null) {
                break missingId;
            }

            id = R.id.tv_ucloud_rec_load_error;
            TextView tvUcloudRecLoadError = ViewBindings.findChildViewById(rootView, id);
            if (tvUcloudRecLoadError == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded, so the LinearLayout cast is the
            // one step here that can still fail.
            return new FragmentUcloudRecChannelBinding((LinearLayout) rootView, btnReloadUcloudRec, btnUcloudRecEmpty,
                    clUcloudRecChannelCatalogEmptyLayout, clUcloudRecChannelCatalogLoadError, ivLoadError,
                    ivUcloudRecEmpty, recyclerEmptySupportRecyclerView, swipeLoadMoreFooter, swipeRefreshHeader,
                    swipeTarget, swipeToLoadLayoutUcloudRecCatalog, tvUcloudRecEmpty, tvUcloudRecLoadError);
        }
        // Runs only after a break; getResourceName turns the integer ID into its full name of the
        // form package:id/entry, e.g. one ending in id/swipe_target, so the message names the view
        // instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
