/*
 * Binds the activity_developer_option layout: a root LinearLayout, a FrameLayout meant to hold
 * fragments, and an included top bar wrapped in CommonTopBarNew2Binding. inflate builds the tree
 * and passes its root to bind, which looks up both required children by ID and throws, naming the
 * first one it did not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityDeveloperOptionBinding implements ViewBinding {
    public final FrameLayout flFragmentContainer;
    private final LinearLayout rootView;
    public final CommonTopBarNew2Binding rlCommonTopBar;

    private ActivityDeveloperOptionBinding(LinearLayout linearLayout, FrameLayout frameLayout, CommonTopBarNew2Binding commonTopBarNew2Binding) {
        this.rootView = linearLayout;
        this.flFragmentContainer = frameLayout;
        this.rlCommonTopBar = commonTopBarNew2Binding;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDeveloperOptionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDeveloperOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // As in the other inflate, viewGroup must be non-null when attachToParent is true, and the
        // root is attached before bind runs.
        View root = layoutInflater.inflate(R.layout.activity_developer_option, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeveloperOptionBinding bind(View view) {
        // id tracks the current lookup, so the exception names fl_fragment_container or
        // rl_common_top_bar, whichever is missing first.
        int id = R.id.fl_fragment_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_fragment_container);
        if (frameLayout != null) {
            id = R.id.rl_common_top_bar;
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.rl_common_top_bar);
            if (findChildViewById != null) {
                // The root is cast to LinearLayout here, so bind works only on this layout's root.
                return new ActivityDeveloperOptionBinding((LinearLayout) view, frameLayout, CommonTopBarNew2Binding.bind(findChildViewById));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
