/*
 * Binds the popup_yzw_horizontal_item layout: two Buttons and two plain Views under a
 * ConstraintLayout root. bind looks up all four by id in order, and a missing one aborts
 * construction with an exception naming it. The fields are final and set once in the private
 * constructor.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class PopupYzwHorizontalItemBinding implements ViewBinding {
    /**
     * Layout root; the cast in bind requires the top element to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPopupYzwInvoke;

    @NonNull
    public final Button btnPopupYzwSet;

    /**
     * Typed as plain View, so any widget carrying these split ids binds without a cast error.
     */
    @NonNull
    public final View viewPopupYzwHorizontalSplit;

    @NonNull
    public final View viewPopupYzwVerticalSplit;

    private PopupYzwHorizontalItemBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull Button btnPopupYzwInvoke, @NonNull Button btnPopupYzwSet,
                                          @NonNull View viewPopupYzwHorizontalSplit, @NonNull View viewPopupYzwVerticalSplit) {
        this.rootView = rootView;
        this.btnPopupYzwInvoke = btnPopupYzwInvoke;
        this.btnPopupYzwSet = btnPopupYzwSet;
        this.viewPopupYzwHorizontalSplit = viewPopupYzwHorizontalSplit;
        this.viewPopupYzwVerticalSplit = viewPopupYzwVerticalSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupYzwHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupYzwHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return this layout's root, not the parent; attaching is done by hand
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_yzw_horizontal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupYzwHorizontalItemBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks to the throw, with id still set to the missing view's id. For
        // example, if only view_popup_yzw_vertical_split is absent, the three earlier lookups
        // succeed and the message names that id.
        missingId:
        {
            id = R.id.btn_popup_yzw_invoke;
            // findChildViewById is generic, so assigning to Button is a cast: a view with this id
            // that is not a Button throws ClassCastException here rather than returning null.
            Button btnPopupYzwInvoke = ViewBindings.findChildViewById(rootView, id);
            if (btnPopupYzwInvoke == null) {
                break missingId;
            }

            id = R.id.btn_popup_yzw_set;
            Button btnPopupYzwSet = ViewBindings.findChildViewById(rootView, id);
            if (btnPopupYzwSet == null) {
                break missingId;
            }

            id = R.id.view_popup_yzw_horizontal_split;
            View viewPopupYzwHorizontalSplit = ViewBindings.findChildViewById(rootView, id);
            if (viewPopupYzwHorizontalSplit == null) {
                break missingId;
            }

            id = R.id.view_popup_yzw_vertical_split;
            View viewPopupYzwVerticalSplit = ViewBindings.findChildViewById(rootView, id);
            if (viewPopupYzwVerticalSplit == null) {
                break missingId;
            }

            return new PopupYzwHorizontalItemBinding((ConstraintLayout) rootView,
                    btnPopupYzwInvoke, btnPopupYzwSet, viewPopupYzwHorizontalSplit,
                    viewPopupYzwVerticalSplit);
        }
        // The full resource name makes clear which view id was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
