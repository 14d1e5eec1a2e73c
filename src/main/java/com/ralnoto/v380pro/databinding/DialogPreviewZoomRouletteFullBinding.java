/*
 * Binds the dialog_preview_zoom_roulette_full layout, a ConstraintLayout root holding one
 * ImageButton and one ZoomRouletteLandscapeView, to typed fields. inflate creates the tree and
 * hands its root to bind. bind resolves both children by id and throws if either is missing.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.ZoomRouletteLandscapeView;

public final class DialogPreviewZoomRouletteFullBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ibtUnfoldZoomRoulette;

    /**
     * Typed as ZoomRouletteLandscapeView, so bind's cast needs the view with this id to be that
     * class or a subclass of it.
     */
    @NonNull
    public final ZoomRouletteLandscapeView zoomRouletteView;

    private DialogPreviewZoomRouletteFullBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibtUnfoldZoomRoulette, @NonNull ZoomRouletteLandscapeView zoomRouletteView) {
        this.rootView = rootView;
        this.ibtUnfoldZoomRoulette = ibtUnfoldZoomRoulette;
        this.zoomRouletteView = zoomRouletteView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewZoomRouletteFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the layout's own root, not parent, reaches bind. Adding the view
        // afterwards requires a non-null parent.
        View inflate = inflater.inflate(R.layout.dialog_preview_zoom_roulette_full, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogPreviewZoomRouletteFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreviewZoomRouletteFullBinding bind(@NonNull View view) {
        // The button is sought first. If it is missing, the exception names
        // ibt_unfold_zoom_roulette and the roulette view is never looked up.
        int id = R.id.ibt_unfold_zoom_roulette;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_unfold_zoom_roulette);
        if (imageButton != null) {
            id = R.id.zoom_roulette_view;
            ZoomRouletteLandscapeView zoomRouletteLandscapeView = (ZoomRouletteLandscapeView) ViewBindings.findChildViewById(view, R.id.zoom_roulette_view);
            if (zoomRouletteLandscapeView != null) {
                return new DialogPreviewZoomRouletteFullBinding((ConstraintLayout) view, imageButton, zoomRouletteLandscapeView);
            }
        }
        // Reached only when one of the two lookups returned null; id then holds the identifier of
        // that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
