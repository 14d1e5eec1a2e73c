/*
 * Binds the views of the dialog_select_time_12 layout, which holds two WheelViewWithConner
 * widgets, into a holder of public final references. The inflate overloads both end in bind, which
 * looks up children in a fixed order and builds the holder only when all of them are found. One
 * field, clSelect, is the root itself rather than a looked-up child. The holder only keeps
 * references, so the widgets keep their own state inside the view tree. If a lookup fails, bind
 * throws with the missing ID's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelViewWithConner;

public final class DialogSelectTime12Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field name keeps the layout ID's capital letter, so it reads WheelView1 rather than
     * wheelView1; it is typed to the project's WheelViewWithConner widget.
     */
    @NonNull
    public final WheelViewWithConner WheelView1;

    @NonNull
    public final WheelViewWithConner WheelView2;

    /**
     * Same object as rootView, because bind casts the root into this field instead of searching
     * for a child.
     */
    @NonNull
    public final ConstraintLayout clSelect;

    @NonNull
    public final ConstraintLayout clSelectTime;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvSelectValTips;

    @NonNull
    public final TextView tvTitle;

    private DialogSelectTime12Binding(@NonNull ConstraintLayout rootView,
            @NonNull WheelViewWithConner WheelView1, @NonNull WheelViewWithConner WheelView2,
            @NonNull ConstraintLayout clSelect, @NonNull ConstraintLayout clSelectTime,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvHint,
            @NonNull TextView tvSelectValTips, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.WheelView1 = WheelView1;
        this.WheelView2 = WheelView2;
        this.clSelect = clSelect;
        this.clSelectTime = clSelectTime;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvHint = tvHint;
        this.tvSelectValTips = tvSelectValTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectTime12Binding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent layout params, and the caller must place the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectTime12Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach so that parent only supplies layout params; addView
        // below attaches when asked. If parent is null and attachToParent is true, addView throws.
        View root = inflater.inflate(R.layout.dialog_select_time_12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectTime12Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so the throw below reports the first view not found. For
        // example, if WheelView2 and tv_title are both missing, only WheelView2 is named.
        missingId: {
            id = R.id.WheelView1;
            WheelViewWithConner WheelView1 = ViewBindings.findChildViewById(rootView, id);
            if (WheelView1 == null) {
                break missingId;
            }

            id = R.id.WheelView2;
            WheelViewWithConner WheelView2 = ViewBindings.findChildViewById(rootView, id);
            if (WheelView2 == null) {
                break missingId;
            }

            // Taking the root by cast means a non-ConstraintLayout root throws ClassCastException
            // here, partway through binding, rather than the missing-view exception.
            ConstraintLayout clSelect = (ConstraintLayout) rootView;

            id = R.id.cl_select_time;
            ConstraintLayout clSelectTime = ViewBindings.findChildViewById(rootView, id);
            if (clSelectTime == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_select_val_tips;
            TextView tvSelectValTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectValTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast again for the private field; it was already checked at the clSelect
            // cast, so this cast cannot fail.
            return new DialogSelectTime12Binding((ConstraintLayout) rootView, WheelView1, WheelView2, clSelect,
                    clSelectTime, tvCancel, tvConfirm, tvHint, tvSelectValTips, tvTitle);
        }
        // Reached only through a break; it resolves the stored ID to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
