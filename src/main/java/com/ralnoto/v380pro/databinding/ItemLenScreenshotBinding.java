/*
 * Binds the item_len_screenshot layout, a ConstraintLayout root with five required descendants, to
 * typed final fields. They include the app's CustomMaskView and a nested ConstraintLayout. The
 * inflate overloads build the tree and hand its root to bind. bind looks up each descendant by ID
 * in order and throws a NullPointerException naming the first ID that is absent. A binding is
 * returned only when all five are present.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomMaskView;

public final class ItemLenScreenshotBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as the app's CustomMaskView type, so bind's lookup yields a value of that type when
     * it finds a view with this ID.
     */
    @NonNull
    public final CustomMaskView customMaskView;

    @NonNull
    public final ImageView ivLenScreen;

    @NonNull
    public final ImageView ivLenScreenSmall;

    @NonNull
    public final TextView tvLenName;

    /**
     * A nested ConstraintLayout found by ID inside the root, unlike the root itself, which getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout viewCross;

    /**
     * Private; instances come only from bind once all five views are found.
     */
    private ItemLenScreenshotBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomMaskView customMaskView, @NonNull ImageView ivLenScreen,
            @NonNull ImageView ivLenScreenSmall, @NonNull TextView tvLenName,
            @NonNull ConstraintLayout viewCross) {
        this.rootView = rootView;
        this.customMaskView = customMaskView;
        this.ivLenScreen = ivLenScreen;
        this.ivLenScreenSmall = ivLenScreenSmall;
        this.tvLenName = tvLenName;
        this.viewCross = viewCross;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLenScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; with no parent, the root's layout attributes produce no layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLenScreenshotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. attachToParent is applied afterwards by
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_len_screenshot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLenScreenshotBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the code after the labeled block knows which
        // view was missing.
        int id;
        missingId: {
            id = R.id.custom_mask_view;
            // Searches below rootView and returns null if no descendant carries this ID.
            CustomMaskView customMaskView = ViewBindings.findChildViewById(rootView, id);
            if (customMaskView == null) {
                break missingId;
            }

            id = R.id.iv_len_screen;
            ImageView ivLenScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivLenScreen == null) {
                break missingId;
            }

            id = R.id.iv_len_screen_small;
            ImageView ivLenScreenSmall = ViewBindings.findChildViewById(rootView, id);
            if (ivLenScreenSmall == null) {
                break missingId;
            }

            id = R.id.tv_len_name;
            TextView tvLenName = ViewBindings.findChildViewById(rootView, id);
            if (tvLenName == null) {
                break missingId;
            }

            id = R.id.view_cross;
            ConstraintLayout viewCross = ViewBindings.findChildViewById(rootView, id);
            if (viewCross == null) {
                break missingId;
            }

            // Only reached when every lookup returned a view; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ItemLenScreenshotBinding((ConstraintLayout) rootView, customMaskView, ivLenScreen,
                    ivLenScreenSmall, tvLenName, viewCross);
        }
        // Converts the failing ID to its resource name so the exception says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
