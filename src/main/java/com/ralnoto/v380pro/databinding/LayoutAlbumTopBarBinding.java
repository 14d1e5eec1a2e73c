/*
 * Binds a top bar layout: a RelativeLayout with left and right buttons and three text views for
 * the centre, left and right labels. inflate creates the layout and passes its root to bind. bind
 * resolves the five children by id in a fixed order and either builds the binding or throws an
 * exception naming the first id it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutAlbumTopBarBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts the given view to RelativeLayout, so any other root
     * type fails there.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    @NonNull
    public final TextView tvTextCommonTopBar;

    @NonNull
    public final TextView tvTextLeftCommonTopBar;

    @NonNull
    public final TextView tvTextRightCommonTopBar;

    private LayoutAlbumTopBarBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeftCommonTopBar,
            @NonNull Button btnRightCommonTopBar, @NonNull TextView tvTextCommonTopBar,
            @NonNull TextView tvTextLeftCommonTopBar, @NonNull TextView tvTextRightCommonTopBar) {
        this.rootView = rootView;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.tvTextLeftCommonTopBar = tvTextLeftCommonTopBar;
        this.tvTextRightCommonTopBar = tvTextRightCommonTopBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the call returns the layout root itself; attaching, if requested, is
        // done by hand next.
        View root = inflater.inflate(R.layout.layout_album_top_bar, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumTopBarBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks to the exception below; for example, a missing
        // tv_text_common_top_bar leaves id at R.id.tv_text_common_top_bar after both buttons are
        // found, and the last two lookups are skipped.
        missingId: {
            id = R.id.btn_left_common_top_bar;
            Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }
            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }
            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }
            id = R.id.tv_text_left_common_top_bar;
            TextView tvTextLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextLeftCommonTopBar == null) {
                break missingId;
            }
            id = R.id.tv_text_right_common_top_bar;
            TextView tvTextRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTextRightCommonTopBar == null) {
                break missingId;
            }
            // Reached only when all five views were found; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new LayoutAlbumTopBarBinding((RelativeLayout) rootView, btnLeftCommonTopBar, btnRightCommonTopBar,
                    tvTextCommonTopBar, tvTextLeftCommonTopBar, tvTextRightCommonTopBar);
        }
        // getResourceName makes the exception name the missing view rather than show a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
