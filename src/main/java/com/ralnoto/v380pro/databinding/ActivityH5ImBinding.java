/*
 * Binds the views of the activity_h5_im layout, rooted in a ConstraintLayout, to typed fields. It
 * follows the same inflate-then-bind path as the group management binding. bind checks five ids in
 * order, wraps two of the found views in nested bindings, and throws a NullPointerException naming
 * the first id that has no view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityH5ImBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Nested binding built from the view under common_top_bar, not a View itself.
     */
    public final CommonTopBarNew2Binding commonTopBar;
    public final FrameLayout fl;
    /**
     * Also a nested binding; its views are reached through its own fields.
     */
    public final CommonLoadingFailureLayoutBinding loadingFailureLayout;
    public final ProgressBar pb;
    public final WebView wv;

    private ActivityH5ImBinding(ConstraintLayout rootView,
                                CommonTopBarNew2Binding commonTopBar,
                                FrameLayout fl,
                                CommonLoadingFailureLayoutBinding loadingFailureLayout,
                                ProgressBar pb,
                                WebView wv) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.fl = fl;
        this.loadingFailureLayout = loadingFailureLayout;
        this.pb = pb;
        this.wv = wv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityH5ImBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityH5ImBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates with attaching off so the returned root is this layout's own ConstraintLayout;
        // a non-null parent is needed only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_h5_im, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityH5ImBinding bind(@NonNull View rootView) {
        int id = R.id.common_top_bar;
        View commonTopBarView = ViewBindings.findChildViewById(rootView, id);
        if (commonTopBarView != null) {
            // Built before the fl lookup, so an exception from this nested bind leaves bind before
            // any later id is checked.
            CommonTopBarNew2Binding commonTopBar = CommonTopBarNew2Binding.bind(commonTopBarView);

            id = R.id.fl;
            FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
            if (fl != null) {
                id = R.id.loading_failure_layout;
                View loadingView = ViewBindings.findChildViewById(rootView, id);
                if (loadingView != null) {
                    // Second nested binding, built only after fl has been found.
                    CommonLoadingFailureLayoutBinding loadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(loadingView);

                    id = R.id.pb;
                    ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
                    if (pb != null) {
                        id = R.id.wv;
                        WebView wv = ViewBindings.findChildViewById(rootView, id);
                        if (wv != null) {
                            // The cast needs the given root to be a ConstraintLayout, or it throws
                            // a ClassCastException after all five lookups pass.
                            return new ActivityH5ImBinding((ConstraintLayout) rootView,
                                    commonTopBar,
                                    fl,
                                    loadingFailureLayout,
                                    pb,
                                    wv);
                        }
                    }
                }
            }
        }
        // id still holds the id of the failed lookup, for example R.id.wv if only the web view is
        // absent.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
