/*
 * Wraps the web page screen layout: a LinearLayout root holding an included top bar, bound through
 * CommonTopBarNew2Binding, plus a ProgressBar and a WebView. inflate builds the tree from
 * R.layout.activity_common_web. bind resolves the three children in that order and constructs the
 * instance only when all exist, so none of its fields is null.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCommonWebBinding implements ViewBinding {
    public final CommonTopBarNew2Binding commonTopBar;
    public final ProgressBar pbLoadingProgress;
    private final LinearLayout rootView;
    public final WebView wbCommonWeb;

    private ActivityCommonWebBinding(LinearLayout rootView, CommonTopBarNew2Binding commonTopBar, ProgressBar pbLoadingProgress, WebView wbCommonWeb) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.pbLoadingProgress = pbLoadingProgress;
        this.wbCommonWeb = wbCommonWeb;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCommonWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the root by hand, since inflate with attach true
     * returns the parent instead of the root. A true flag requires a non-null parent.
     */
    public static ActivityCommonWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_common_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first missing child, and id names it in the exception. For example, if only
     * wb_common_web is absent, the top bar and progress bar lookups succeed, id is left at
     * R.id.wb_common_web, and the NullPointerException names that id.
     */
    public static ActivityCommonWebBinding bind(View rootView) {
        int id = R.id.common_top_bar;
        View commonTopBarView = ViewBindings.findChildViewById(rootView, id);
        if (commonTopBarView != null) {
            CommonTopBarNew2Binding commonTopBar = CommonTopBarNew2Binding.bind(commonTopBarView);
            id = R.id.pb_loading_progress;
            ProgressBar pbLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingProgress != null) {
                id = R.id.wb_common_web;
                WebView wbCommonWeb = (WebView) ViewBindings.findChildViewById(rootView, id);
                if (wbCommonWeb != null) {
                    return new ActivityCommonWebBinding((LinearLayout) rootView, commonTopBar, pbLoadingProgress, wbCommonWeb);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
