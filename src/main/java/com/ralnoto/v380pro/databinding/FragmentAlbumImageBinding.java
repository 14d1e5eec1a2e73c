/*
 * Connects the fragment_album_image layout to a binding that holds its photo grid and its
 * empty-state layout. The inflate overloads create the view tree and delegate to bind. bind finds
 * both children by id and throws a NullPointerException naming the first one that is missing.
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
 * Unlike the add-device bindings, this one has a ConstraintLayout root, so bind's cast fails for a
 * layout rooted in any other type.
 */
public final class FragmentAlbumImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TrustyGridGridView gvPhotosLayout;

    @NonNull
    public final LinearLayout llEmptyLayout;

    private FragmentAlbumImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull TrustyGridGridView gvPhotosLayout, @NonNull LinearLayout llEmptyLayout) {
        this.rootView = rootView;
        this.gvPhotosLayout = gvPhotosLayout;
        this.llEmptyLayout = llEmptyLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout root reaches bind rather than the parent.
        // Passing true for attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_album_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlbumImageBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // gv_photos_layout is checked before ll_empty_layout, so if both are absent only the
        // grid's id is reported.
        missingId: {
            id = R.id.gv_photos_layout;
            TrustyGridGridView gvPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (gvPhotosLayout == null) {
                break missingId;
            }

            id = R.id.ll_empty_layout;
            LinearLayout llEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyLayout == null) {
                break missingId;
            }

            // Both views are non-null at this point; the cast sets the type the layout root must
            // have.
            return new FragmentAlbumImageBinding((ConstraintLayout) rootView, gvPhotosLayout,
                    llEmptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
