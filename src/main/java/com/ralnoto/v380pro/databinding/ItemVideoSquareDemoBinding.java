/*
 * Binds the two required views of the item_video_square_demo layout, a CustomRoundAngleImageView
 * and an AutoTextView, to typed fields under a LinearLayout root. Both inflate overloads inflate
 * the layout and hand the root to bind. bind checks the image view first and the text view second,
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.textview.AutoTextView;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class ItemVideoSquareDemoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CustomRoundAngleImageView ivVideoSquareGridItem;
    @NonNull
    public final AutoTextView tvVideoSquareGridItem;

    private ItemVideoSquareDemoBinding(@NonNull LinearLayout rootView,
            @NonNull CustomRoundAngleImageView ivVideoSquareGridItem, @NonNull AutoTextView tvVideoSquareGridItem) {
        this.rootView = rootView;
        this.ivVideoSquareGridItem = ivVideoSquareGridItem;
        this.tvVideoSquareGridItem = tvVideoSquareGridItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoSquareDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root carries no parent-derived layout params and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoSquareDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false and added afterwards. The root still gets
        // layout params from parent, and the caller decides whether to attach it. A true flag with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_video_square_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoSquareDemoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a failed lookup leaves that ID behind when the
        // labeled block is exited.
        missingId: {
            id = R.id.iv_video_square_grid_item;
            CustomRoundAngleImageView ivVideoSquareGridItem = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoSquareGridItem != null) {
                id = R.id.tv_video_square_grid_item;
                AutoTextView tvVideoSquareGridItem = ViewBindings.findChildViewById(rootView, id);
                if (tvVideoSquareGridItem != null) {
                    // The root must be a LinearLayout; any other type fails this cast.
                    return new ItemVideoSquareDemoBinding((LinearLayout) rootView, ivVideoSquareGridItem,
                            tvVideoSquareGridItem);
                }
            }
            break missingId;
        }
        // If both children are missing, only iv_video_square_grid_item is reported, because it is
        // checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
