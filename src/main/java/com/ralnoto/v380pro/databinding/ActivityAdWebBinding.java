/*
 * Holds typed references to a top bar, a progress bar and a WebView under a LinearLayout root. The
 * inflate overloads produce the root view and defer to bind. bind looks up each view by ID in a
 * fixed order and builds the binding only when all three are found; otherwise it throws, naming
 * the missing ID.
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

/**
 * 广告 WebView 页面布局。
 */
public final class ActivityAdWebBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    @NonNull
    public final ProgressBar pbAdWeb;

    @NonNull
    public final WebView webViewAd;

    private ActivityAdWebBinding(
            @NonNull LinearLayout rootView,
            @NonNull CommonTopBarNew2Binding commonTopBar,
            @NonNull ProgressBar pbAdWeb,
            @NonNull WebView webViewAd
    ) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.pbAdWeb = pbAdWeb;
        this.webViewAd = webViewAd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdWebBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdWebBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(R.layout.activity_ad_web, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAdWebBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(view, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The found view is wrapped by the top bar's own binding class before the remaining
            // lookups, so any checks that class makes run first.
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.pb_ad_web;
            ProgressBar pbAdWeb = ViewBindings.findChildViewById(view, id);
            if (pbAdWeb == null) {
                break missingId;
            }

            id = R.id.web_view_ad;
            WebView webViewAd = ViewBindings.findChildViewById(view, id);
            if (webViewAd == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout. A view of another type passed to bind
            // throws ClassCastException here, after all lookups succeed.
            return new ActivityAdWebBinding(
                    (LinearLayout) view,
                    binding_commonTopBar,
                    pbAdWeb,
                    webViewAd
            );
        }
        // Example: if the top bar and progress bar are found but the WebView is not, id still
        // holds R.id.web_view_ad, and getResourceName gives a name of the form
        // package:id/web_view_ad for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
