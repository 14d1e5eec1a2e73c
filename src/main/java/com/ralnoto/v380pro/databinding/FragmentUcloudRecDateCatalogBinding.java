/*
 * Binds the views of the fragment_ucloud_rec_date_catalog layout to typed final fields, in the
 * same way as FragmentUcloudRecChannelBinding, but it also binds cl_expand_tips_layout and
 * iv_close_tips and uses the date_catalog IDs for its empty and load-error containers. Both
 * inflate methods inflate the layout and pass its root to bind. bind looks up fifteen views and
 * only then calls the private constructor, so an instance exists only when every view was found.
 * Otherwise bind throws a NullPointerException naming the missing ID, and no partial binding is
 * returned.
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
 * Stores only the root and fifteen view references, all final, so an instance cannot be rebound to
 * another tree; each newly inflated layout needs its own binding from inflate or bind.
 */
public final class FragmentUcloudRecDateCatalogBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, which fulfils ViewBinding while returning the narrower
     * LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * No public view field can be null in an instance, since the constructor is called only after
     * every one of the fifteen lookups in bind returned a view.
     */
    @NonNull
    public final Button btnReloadUcloudRec;

    @NonNull
    public final Button btnUcloudRecEmpty;

    @NonNull
    public final ConstraintLayout clExpandTipsLayout;

    @NonNull
    public final ConstraintLayout clUcloudRecDateCatalogEmptyLayout;

    @NonNull
    public final ConstraintLayout clUcloudRecDateCatalogLoadError;

    @NonNull
    public final ImageView ivCloseTips;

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
     * Private so that bind is the sole route to an instance; the arguments are stored exactly as
     * received, with no checks here.
     */
    private FragmentUcloudRecDateCatalogBinding(@NonNull LinearLayout rootView, @NonNull Button btnReloadUcloudRec,
            @NonNull Button btnUcloudRecEmpty, @NonNull ConstraintLayout clExpandTipsLayout,
            @NonNull ConstraintLayout clUcloudRecDateCatalogEmptyLayout,
            @NonNull ConstraintLayout clUcloudRecDateCatalogLoadError, @NonNull ImageView ivCloseTips,
            @NonNull ImageView ivLoadError, @NonNull ImageView ivUcloudRecEmpty,
            @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
            @NonNull AlarmPicFooterView swipeLoadMoreFooter, @NonNull AlarmPicHeaderView swipeRefreshHeader,
            @NonNull RelativeLayout swipeTarget,
            @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog,
            @NonNull TextView tvUcloudRecEmpty, @NonNull TextView tvUcloudRecLoadError) {
        this.rootView = rootView;
        this.btnReloadUcloudRec = btnReloadUcloudRec;
        this.btnUcloudRecEmpty = btnUcloudRecEmpty;
        this.clExpandTipsLayout = clExpandTipsLayout;
        this.clUcloudRecDateCatalogEmptyLayout = clUcloudRecDateCatalogEmptyLayout;
        this.clUcloudRecDateCatalogLoadError = clUcloudRecDateCatalogLoadError;
        this.ivCloseTips = ivCloseTips;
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
     * Passes a null parent and no attaching, so the root is created without container layout
     * params; the InflateParams lint check, which warns about the null parent, is suppressed on
     * this method.
     */
    @NonNull
    @SuppressLint("InflateParams")
    public static FragmentUcloudRecDateCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * without a check.
     */
    @NonNull
    public static FragmentUcloudRecDateCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false in every case, since passing true would make LayoutInflater
        // return parent instead of the layout root that bind needs; parent is still supplied so
        // the root receives layout params generated by it.
        View root = inflater.inflate(R.layout.fragment_ucloud_rec_date_catalog, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so if a required view turns out to be missing and bind
            // throws, the inflated tree has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView has to be a LinearLayout; a different root type throws ClassCastException at the
     * constructor call, and only after all fifteen lookups have passed.
     */
    @NonNull
    public static FragmentUcloudRecDateCatalogBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out and is reported by its ID.
        int id;
        missingId: {
            // Each step writes id before its lookup, so that after a break id holds the ID that
            // failed; the fixed order means only the earliest absent ID is reported, e.g. if both
            // cl_expand_tips_layout and iv_close_tips are missing, the error names
            // cl_expand_tips_layout.
            id = R.id.btn_reload_ucloud_rec;
            // A null result means no view with this ID was found, and that null is the only case
            // each check tests for before breaking out.
            Button btnReloadUcloudRec = ViewBindings.findChildViewById(rootView, id);
            if (btnReloadUcloudRec == null) {
                break missingId;
            }

            id = R.id.btn_ucloud_rec_empty;
            Button btnUcloudRecEmpty = ViewBindings.findChildViewById(rootView, id);
            if (btnUcloudRecEmpty == null) {
                break missingId;
            }

            id = R.id.cl_expand_tips_layout;
            ConstraintLayout clExpandTipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (clExpandTipsLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_rec_date_catalog_empty_layout;
            ConstraintLayout clUcloudRecDateCatalogEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (clUcloudRecDateCatalogEmptyLayout == null) {
                break missingId;
            }

            id = R.id.cl_ucloud_rec_date_catalog_load_error;
            ConstraintLayout clUcloudRecDateCatalogLoadError = ViewBindings.findChildViewById(rootView, id);
            if (clUcloudRecDateCatalogLoadError == null) {
                break missingId;
            }

            id = R.id.iv_close_tips;
            ImageView ivCloseTips = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseTips == null) {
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

            // Reached only after all fifteen lookups succeed; the cast of rootView to LinearLayout
            // is the last step that can fail.
            return new FragmentUcloudRecDateCatalogBinding((LinearLayout) rootView, btnReloadUcloudRec,
                    btnUcloudRecEmpty, clExpandTipsLayout, clUcloudRecDateCatalogEmptyLayout,
                    clUcloudRecDateCatalogLoadError, ivCloseTips, ivLoadError, ivUcloudRecEmpty,
                    recyclerEmptySupportRecyclerView, swipeLoadMoreFooter, swipeRefreshHeader, swipeTarget,
                    swipeToLoadLayoutUcloudRecCatalog, tvUcloudRecEmpty, tvUcloudRecLoadError);
        }
        // Executed only after a break; getResourceName maps the integer in id to its full name of
        // the form package:id/entry, e.g. ending in id/iv_close_tips, so the exception message
        // identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
