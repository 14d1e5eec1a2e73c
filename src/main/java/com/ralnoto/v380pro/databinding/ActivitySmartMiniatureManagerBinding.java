/*
 * Binds the activity_smart_miniature_manager layout, a LinearLayout root holding a frame container
 * and an included top bar. inflate builds the view tree and bind resolves both children, wrapping
 * the top bar in its own CommonTopBarNew2Binding; a missing id ends in a NullPointerException
 * naming it.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivitySmartMiniatureManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout android;
    @NonNull
    public final FrameLayout flContainer;
    /**
     * Nested binding over the included top bar; the bar's inner views are reached through it.
     */
    @NonNull
    public final CommonTopBarNew2Binding layoutTopBar;

    private ActivitySmartMiniatureManagerBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flContainer,
            @NonNull CommonTopBarNew2Binding layoutTopBar) {
        this.android = rootView;
        this.flContainer = flContainer;
        this.layoutTopBar = layoutTopBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return android;
    }

    @NonNull
    public static ActivitySmartMiniatureManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against the parent only for layout params, then attaches by hand so that bind
     * receives the layout root; attaching requires a non-null parent.
     */
    @NonNull
    public static ActivitySmartMiniatureManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_smart_miniature_manager, parent, false);
        if (attachToParent) { parent.addView(view); }
        return bind(view);
    }

    @NonNull
    public static ActivitySmartMiniatureManagerBinding bind(@NonNull View android) {
        int id;
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(android, id);
            if (flContainer == null) break missingId;

            // If the include is absent, the break leaves id at R.id.layout_top_bar and the
            // exception names that entry; the nested bind runs only when the include is present.
            id = R.id.layout_top_bar;
            View inner = ViewBindings.findChildViewById(android, id);
            if (inner == null) break missingId;
            CommonTopBarNew2Binding layoutTopBar = CommonTopBarNew2Binding.bind(inner);
            return new ActivitySmartMiniatureManagerBinding((LinearLayout) android, flContainer, layoutTopBar);
        }
        throw new NullPointerException("Missing required view with ID: " + android.getResources().getResourceName(id));
    }
}
