/*
 * Binds the views of the activity_cloud_video_mesage_center layout to typed fields: a LinearLayout
 * root, a nested top-bar binding and a RecyclerView. Both inflate methods inflate the layout and
 * pass it to bind, and bind can also be called on a view tree the caller already holds. bind looks
 * up each required child by id and either returns a fully populated instance or throws, so a
 * returned binding holds no null view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCloudVideoMesageCenterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the binding built from the common_top_bar child rather than the raw view, so the top
     * bar's own children are reached through it.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    @NonNull
    public final RecyclerView rvMessageList;

    private ActivityCloudVideoMesageCenterBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull RecyclerView rvMessageList) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.rvMessageList = rvMessageList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudVideoMesageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloudVideoMesageCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToParent false lets the parent supply layout
        // params while attachment waits for the next step; parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_cloud_video_mesage_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudVideoMesageCenterBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by resource name.
        int id;
        missingId: {
            View commonTopBar;
            id = R.id.common_top_bar;
            commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.rv_message_list;
            RecyclerView rvMessageList = ViewBindings.findChildViewById(rootView, id);
            if (rvMessageList == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind throws ClassCastException when handed a
            // root of any other type.
            return new ActivityCloudVideoMesageCenterBinding((LinearLayout) rootView, binding_commonTopBar,
                    rvMessageList);
        }
        // Reached only through a break, while id still names the failed lookup; a missing
        // rv_message_list, for example, yields a message ending in its resource name, in the form
        // package:id/rv_message_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
