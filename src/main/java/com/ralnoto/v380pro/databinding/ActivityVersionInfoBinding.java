/*
 * Holds typed references to the version-info screen: a nested common top bar, a refresh text, a
 * swipe target layout, and a RecyclerViewEmptySupport list with its empty-state LinearLayout, all
 * under a LinearLayout root. The inflate methods create the layout and hand it to bind, which can
 * also be used on a tree inflated elsewhere. bind checks each required view in turn and throws
 * naming the first one absent, so a constructed binding has no null fields.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;

public final class ActivityVersionInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    /**
     * Same object as rootView, exposed publicly under the root's own id name.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final LinearLayout recyclerEmptySupportEmptyView;

    @NonNull
    public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

    @NonNull
    public final RelativeLayout swipeTarget;

    @NonNull
    public final TextView tvRefresh;

    private ActivityVersionInfoBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull LinearLayout main,
            @NonNull LinearLayout recyclerEmptySupportEmptyView,
            @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
            @NonNull RelativeLayout swipeTarget, @NonNull TextView tvRefresh) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.main = main;
        this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
        this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
        this.swipeTarget = swipeTarget;
        this.tvRefresh = tvRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately so bind sees
        // the same root in both cases, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_version_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVersionInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure exit: id is set before every lookup, so after a
        // break it names the view that was missing.
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The included bar gets its own binding; exceptions it throws pass straight out of
            // this method.
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            // The root is not looked up by id, so it can never trigger the missing-id path, but a
            // non-LinearLayout root throws ClassCastException here before the remaining lookups
            // run.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.recycler_empty_support_empty_view;
            LinearLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerEmptySupportEmptyView == null) {
                break missingId;
            }

            id = R.id.recycler_empty_support_recycler_view;
            // The generic lookup casts to the custom list type on assignment, so a view with this
            // id of another class raises ClassCastException rather than the missing-view error.
            RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerEmptySupportRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            RelativeLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.tv_refresh;
            TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }

            // rootView goes in twice, so getRoot and main return the same LinearLayout.
            return new ActivityVersionInfoBinding((LinearLayout) rootView, binding_commonTopBar, main,
                    recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, swipeTarget, tvRefresh);
        }
        // Converts the id recorded at the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
