/*
 * Binds the popup_yzw_vertical_item layout: two Buttons and two Views under a ConstraintLayout
 * root. It uses the same four view ids as PopupYzwHorizontalItemBinding, and the lookups search
 * only within the given root, so the two layouts do not clash. bind checks every id in order
 * before building the binding.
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

public final class PopupYzwVerticalItemBinding implements ViewBinding {
    /**
     * Layout root; the cast in bind requires a ConstraintLayout top element.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPopupYzwInvoke;

    @NonNull
    public final Button btnPopupYzwSet;

    /**
     * Plain View type, so the split views bind whatever widget class the layout uses for them.
     */
    @NonNull
    public final View viewPopupYzwHorizontalSplit;

    @NonNull
    public final View viewPopupYzwVerticalSplit;

    private PopupYzwVerticalItemBinding(@NonNull ConstraintLayout rootView,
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
    public static PopupYzwVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupYzwVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; false yields the layout root for bind. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_yzw_vertical_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupYzwVerticalItemBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks to the throw with id left at that view. For example, if
        // btn_popup_yzw_set is missing, the message names it and the two split lookups never run.
        missingId:
        {
            id = R.id.btn_popup_yzw_invoke;
            // The generic lookup is cast on assignment, so a non-Button view with this id throws
            // ClassCastException instead of breaking out.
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

            return new PopupYzwVerticalItemBinding((ConstraintLayout) rootView,
                    btnPopupYzwInvoke, btnPopupYzwSet, viewPopupYzwHorizontalSplit,
                    viewPopupYzwVerticalSplit);
        }
        // Converts the leftover id to its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
