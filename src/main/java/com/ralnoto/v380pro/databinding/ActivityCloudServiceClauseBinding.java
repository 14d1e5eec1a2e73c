/*
 * Binds the views of the activity_cloud_service_clause layout: an included top bar wrapped in its
 * own CommonTopBarNew2Binding, a ProgressBar and a WebView. inflate builds the tree and hands its
 * root to bind. bind looks up the three ids in order and throws on the first one missing, so a
 * returned object always has every field set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCloudServiceClauseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a view, created in bind from the view found under
     * common_top_bar.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    @NonNull
    public final ProgressBar pbCloudServiceClause;

    @NonNull
    public final WebView webCloudServiceClause;

    private ActivityCloudServiceClauseBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ProgressBar pbCloudServiceClause,
            @NonNull WebView webCloudServiceClause) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.pbCloudServiceClause = pbCloudServiceClause;
        this.webCloudServiceClause = webCloudServiceClause;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudServiceClauseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudServiceClauseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout's root. Attaching happens
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_cloud_service_clause, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudServiceClauseBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            // The include is checked first, so a layout lacking the top bar fails on
            // common_top_bar before the progress bar or web view is examined.
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.pb_cloud_service_clause;
            ProgressBar pbCloudServiceClause = ViewBindings.findChildViewById(rootView, id);
            if (pbCloudServiceClause == null) {
                break missingId;
            }

            id = R.id.web_cloud_service_clause;
            WebView webCloudServiceClause = ViewBindings.findChildViewById(rootView, id);
            if (webCloudServiceClause == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a LinearLayout. A root of another type
            // throws ClassCastException here even though every id was found.
            return new ActivityCloudServiceClauseBinding((LinearLayout) rootView,
                    binding_commonTopBar, pbCloudServiceClause, webCloudServiceClause);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
