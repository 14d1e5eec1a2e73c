/*
 * Binds the dialog_preview_zoom_control_full layout, whose root is a LinearLayout, to typed fields
 * for its five ImageButtons and two nested LinearLayouts. inflate creates the view tree and passes
 * its root to bind, and bind can also be called on a tree inflated elsewhere. bind resolves each
 * child by id in a fixed order and builds the binding only once all seven are found. Otherwise it
 * throws, naming the first one that is missing.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogPreviewZoomControlFullBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts its argument to LinearLayout, so a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton ibtClose;

    @NonNull
    public final ImageButton ibtZoomAdd;

    @NonNull
    public final ImageButton ibtZoomMultipleAdd;

    @NonNull
    public final ImageButton ibtZoomMultipleReduce;

    @NonNull
    public final ImageButton ibtZoomReduce;

    @NonNull
    public final LinearLayout llZoom;

    @NonNull
    public final LinearLayout llZoomMultiple;

    /**
     * Called only from bind, with views that have already passed the null checks.
     */
    private DialogPreviewZoomControlFullBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtClose, @NonNull ImageButton ibtZoomAdd, @NonNull ImageButton ibtZoomMultipleAdd, @NonNull ImageButton ibtZoomMultipleReduce, @NonNull ImageButton ibtZoomReduce, @NonNull LinearLayout llZoom, @NonNull LinearLayout llZoomMultiple) {
        this.rootView = rootView;
        this.ibtClose = ibtClose;
        this.ibtZoomAdd = ibtZoomAdd;
        this.ibtZoomMultipleAdd = ibtZoomMultipleAdd;
        this.ibtZoomMultipleReduce = ibtZoomMultipleReduce;
        this.ibtZoomReduce = ibtZoomReduce;
        this.llZoom = llZoom;
        this.llZoomMultiple = llZoomMultiple;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPreviewZoomControlFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the inflater returns the layout's own root, with parent used
        // only to derive layout parameters. The optional add happens next and requires a non-null
        // parent whenever attachToParent is true.
        View inflate = inflater.inflate(R.layout.dialog_preview_zoom_control_full, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogPreviewZoomControlFullBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreviewZoomControlFullBinding bind(@NonNull View view) {
        // id is updated before each lookup, so the exception reports the view that was being
        // sought when the chain broke.
        int id = R.id.ibt_close;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_close);
        if (imageButton != null) {
            id = R.id.ibt_zoom_add;
            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_zoom_add);
            if (imageButton2 != null) {
                id = R.id.ibt_zoom_multiple_add;
                ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_zoom_multiple_add);
                if (imageButton3 != null) {
                    id = R.id.ibt_zoom_multiple_reduce;
                    ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_zoom_multiple_reduce);
                    if (imageButton4 != null) {
                        id = R.id.ibt_zoom_reduce;
                        ImageButton imageButton5 = (ImageButton) ViewBindings.findChildViewById(view, R.id.ibt_zoom_reduce);
                        if (imageButton5 != null) {
                            id = R.id.ll_zoom;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_zoom);
                            if (linearLayout != null) {
                                id = R.id.ll_zoom_multiple;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_zoom_multiple);
                                if (linearLayout2 != null) {
                                    // All seven children were found, so the root is cast and the
                                    // immutable binding is built.
                                    return new DialogPreviewZoomControlFullBinding((LinearLayout) view, imageButton, imageButton2, imageButton3, imageButton4, imageButton5, linearLayout, linearLayout2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with ibt_close and ibt_zoom_add present but ibt_zoom_multiple_add absent, the
        // message names ibt_zoom_multiple_add, no binding is returned, and the remaining four ids
        // are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
