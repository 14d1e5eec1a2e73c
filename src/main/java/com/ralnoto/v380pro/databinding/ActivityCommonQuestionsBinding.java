/*
 * Binds the activity_common_questions layout: a nested top-bar binding, a ProgressBar and a
 * WebView under a LinearLayout root. Both inflate methods inflate the layout and pass it to bind,
 * which looks up the three children in order and either returns a complete binding or throws,
 * naming the first missing id.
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

public final class ActivityCommonQuestionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as CommonTopBarNew2Binding, so callers reach the top bar's inner views through this
     * nested binding, not through the raw View.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    @NonNull
    public final ProgressBar pbCommonQuestions;

    @NonNull
    public final WebView webViewCommonQuestions;

    private ActivityCommonQuestionsBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ProgressBar pbCommonQuestions,
            @NonNull WebView webViewCommonQuestions) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.pbCommonQuestions = pbCommonQuestions;
        this.webViewCommonQuestions = webViewCommonQuestions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonQuestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachment happens below, and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_common_questions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonQuestionsBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by resource name.
        int id;
        missingId: {
            View commonTopBar;
            id = R.id.common_top_bar;
            // The top bar is first found as a plain View and only then handed to
            // CommonTopBarNew2Binding.bind; a missing common_top_bar breaks out before that call
            // is made.
            commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.pb_common_questions;
            ProgressBar pbCommonQuestions = ViewBindings.findChildViewById(rootView, id);
            if (pbCommonQuestions == null) {
                break missingId;
            }

            id = R.id.web_view_common_questions;
            // Reached only if the top bar and progress bar were both found, because each earlier
            // miss breaks out first.
            WebView webViewCommonQuestions = ViewBindings.findChildViewById(rootView, id);
            if (webViewCommonQuestions == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so a root of another type throws
            // ClassCastException even when every child was found.
            return new ActivityCommonQuestionsBinding((LinearLayout) rootView, binding_commonTopBar,
                    pbCommonQuestions, webViewCommonQuestions);
        }
        // If the WebView is absent after the other two lookups succeed, id still holds
        // web_view_common_questions, and the exception message carries that resource name in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
