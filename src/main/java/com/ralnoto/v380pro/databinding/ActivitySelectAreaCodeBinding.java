/*
 * Binds the activity_select_area_code layout, whose root is a ConstraintLayout, to typed fields
 * for its top bar, search box, two recycler lists and a network-error pull-to-refresh area. Both
 * inflate overloads lead into bind, which resolves each child by id, casts it to its declared type
 * and passes the full set to the private constructor. A single missing id aborts binding with a
 * NullPointerException that names the resource, so no partly filled instance is returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * All fields are final and set once in the constructor, so an instance reflects exactly one view
 * tree; a newly inflated tree needs a new binding.
 */
public final class ActivitySelectAreaCodeBinding implements ViewBinding {
    /**
     * Root view; bind fills it by casting the received view to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout android;
    @NonNull
    public final Button btnLeftTopBar;
    @NonNull
    public final Button btnPhoneRegionCancel;
    @NonNull
    public final ConstraintLayout clRegion;
    @NonNull
    public final ConstraintLayout clSearch;
    @NonNull
    public final ConstraintLayout clTopBar;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivNetworkError;
    @NonNull
    public final RecyclerView rvPhoneRegionList;
    @NonNull
    public final RecyclerView rvSearch;
    @NonNull
    public final SwipeRefreshLayout srlNetworkError;
    @NonNull
    public final TextView tvCommonRegion;
    @NonNull
    public final TextView tvNetworkError;
    @NonNull
    public final TextView tvTopBar;

    /**
     * Plain assignment only; instances can be created solely through bind.
     */
    private ActivitySelectAreaCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnLeftTopBar,
            @NonNull Button btnPhoneRegionCancel,
            @NonNull ConstraintLayout clRegion,
            @NonNull ConstraintLayout clSearch,
            @NonNull ConstraintLayout clTopBar,
            @NonNull EditText etSearch,
            @NonNull ImageView ivNetworkError,
            @NonNull RecyclerView rvPhoneRegionList,
            @NonNull RecyclerView rvSearch,
            @NonNull SwipeRefreshLayout srlNetworkError,
            @NonNull TextView tvCommonRegion,
            @NonNull TextView tvNetworkError,
            @NonNull TextView tvTopBar) {
        this.android = rootView;
        this.btnLeftTopBar = btnLeftTopBar;
        this.btnPhoneRegionCancel = btnPhoneRegionCancel;
        this.clRegion = clRegion;
        this.clSearch = clSearch;
        this.clTopBar = clTopBar;
        this.etSearch = etSearch;
        this.ivNetworkError = ivNetworkError;
        this.rvPhoneRegionList = rvPhoneRegionList;
        this.rvSearch = rvSearch;
        this.srlNetworkError = srlNetworkError;
        this.tvCommonRegion = tvCommonRegion;
        this.tvNetworkError = tvNetworkError;
        this.tvTopBar = tvTopBar;
    }

    /**
     * Returns the same root instance that bind received.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return android;
    }

    /**
     * Inflates with no parent, so the root has no parent-derived layout params and stays
     * unattached.
     */
    @NonNull
    public static ActivitySelectAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. Attaching happens afterwards via
     * addView, so inflate returns the layout root for bind. Passing true with a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static ActivitySelectAreaCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_select_area_code, parent, false);
        if (attachToParent) { parent.addView(view); }
        return bind(view);
    }

    /**
     * Lookups run in field order and the first null ends the search, so only one missing id is
     * reported even when several are absent. The explicit casts throw ClassCastException if a view
     * with a matching id has a different type.
     */
    @NonNull
    public static ActivitySelectAreaCodeBinding bind(@NonNull View android) {
        // Tracks the id of the lookup in progress so the throw below reports the one that failed.
        int id;
        missingId: {
            id = R.id.btn_left_top_bar;
            Button btnLeftTopBar = (Button) ViewBindings.findChildViewById(android, id);
            if (btnLeftTopBar == null) break missingId;

            id = R.id.btn_phone_region_cancel;
            Button btnPhoneRegionCancel = (Button) ViewBindings.findChildViewById(android, id);
            if (btnPhoneRegionCancel == null) break missingId;

            id = R.id.cl_region;
            ConstraintLayout clRegion = (ConstraintLayout) ViewBindings.findChildViewById(android, id);
            if (clRegion == null) break missingId;

            id = R.id.cl_search;
            ConstraintLayout clSearch = (ConstraintLayout) ViewBindings.findChildViewById(android, id);
            if (clSearch == null) break missingId;

            id = R.id.cl_top_bar;
            ConstraintLayout clTopBar = (ConstraintLayout) ViewBindings.findChildViewById(android, id);
            if (clTopBar == null) break missingId;

            id = R.id.et_search;
            EditText etSearch = (EditText) ViewBindings.findChildViewById(android, id);
            if (etSearch == null) break missingId;

            id = R.id.iv_network_error;
            ImageView ivNetworkError = (ImageView) ViewBindings.findChildViewById(android, id);
            if (ivNetworkError == null) break missingId;

            id = R.id.rv_phone_region_list;
            RecyclerView rvPhoneRegionList = (RecyclerView) ViewBindings.findChildViewById(android, id);
            if (rvPhoneRegionList == null) break missingId;

            id = R.id.rv_search;
            RecyclerView rvSearch = (RecyclerView) ViewBindings.findChildViewById(android, id);
            if (rvSearch == null) break missingId;

            id = R.id.srl_network_error;
            SwipeRefreshLayout srlNetworkError = (SwipeRefreshLayout) ViewBindings.findChildViewById(android, id);
            if (srlNetworkError == null) break missingId;

            id = R.id.tv_common_region;
            TextView tvCommonRegion = (TextView) ViewBindings.findChildViewById(android, id);
            if (tvCommonRegion == null) break missingId;

            id = R.id.tv_network_error;
            TextView tvNetworkError = (TextView) ViewBindings.findChildViewById(android, id);
            if (tvNetworkError == null) break missingId;

            id = R.id.tv_top_bar;
            TextView tvTopBar = (TextView) ViewBindings.findChildViewById(android, id);
            if (tvTopBar == null) break missingId;

            // Runs only after all thirteen lookups have succeeded; the root cast requires a
            // ConstraintLayout.
            return new ActivitySelectAreaCodeBinding((ConstraintLayout) android, btnLeftTopBar,
                    btnPhoneRegionCancel, clRegion, clSearch, clTopBar, etSearch, ivNetworkError,
                    rvPhoneRegionList, rvSearch, srlNetworkError, tvCommonRegion, tvNetworkError, tvTopBar);
        }
        // Example: with every view present except rv_search, id equals R.id.rv_search at the break
        // and the message names that entry.
        throw new NullPointerException("Missing required view with ID: " + android.getResources().getResourceName(id));
    }
}
