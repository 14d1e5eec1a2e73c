/*
 * Connects the fragment_album_video layout to a binding that holds its video grid and its
 * empty-state layout. Both inflate overloads route through bind. bind looks up the two children by
 * id and either returns the binding or throws a NullPointerException naming the first id not
 * found.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.trustyapp.gridheaders.TrustyGridGridView;

/**
 * The root is kept as a ConstraintLayout, so bind requires the layout's outermost view to be of
 * that type.
 */
public final class FragmentAlbumVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TrustyGridGridView gvVideosLayout;

    @NonNull
    public final LinearLayout llEmptyLayout;

    private FragmentAlbumVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TrustyGridGridView gvVideosLayout, @NonNull LinearLayout llEmptyLayout) {
        this.rootView = rootView;
        this.gvVideosLayout = gvVideosLayout;
        this.llEmptyLayout = llEmptyLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false so that bind receives the layout root. When
        // attachToParent is true, the parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.fragment_album_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlbumVideoBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // gv_videos_layout is looked up first, so when both views are missing, the exception names
        // only the grid's id.
        missingId: {
            id = R.id.gv_videos_layout;
            TrustyGridGridView gvVideosLayout = ViewBindings.findChildViewById(rootView, id);
            if (gvVideosLayout == null) {
                break missingId;
            }

            id = R.id.ll_empty_layout;
            LinearLayout llEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyLayout == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. A root of any type other than
            // ConstraintLayout would throw a ClassCastException here.
            return new FragmentAlbumVideoBinding((ConstraintLayout) rootView, gvVideosLayout,
                    llEmptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
