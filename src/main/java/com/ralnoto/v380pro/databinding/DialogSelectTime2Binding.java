/*
 * Binds the views of the dialog_select_time2 layout, which has three WheelView widgets and a unit
 * TextView for each of them, into a holder of public final references. Both inflate overloads
 * inflate the layout and then call bind. bind finds the children in a fixed order, takes
 * llSelectTime from the root, and calls the private constructor only once everything has been
 * found. The holder only keeps references, so the views keep their state in their tree. If a
 * required ID is missing, bind throws with that ID's name rather than return a partial binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;

public final class DialogSelectTime2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Keeps the layout ID's capitalised name and the project's WheelView type; WheelView2 and
     * WheelView3 follow the same pattern.
     */
    @NonNull
    public final WheelView WheelView1;

    @NonNull
    public final WheelView WheelView2;

    @NonNull
    public final WheelView WheelView3;

    /**
     * Not a separate child: bind fills it with the root, so it and rootView are the same view.
     */
    @NonNull
    public final LinearLayout llSelectTime;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnit1;

    @NonNull
    public final TextView tvUnit2;

    @NonNull
    public final TextView tvUnit3;

    /**
     * Typed as plain View, so the lookup accepts any view type carrying view_3, and callers get
     * only View methods.
     */
    @NonNull
    public final View view3;

    private DialogSelectTime2Binding(@NonNull LinearLayout rootView, @NonNull WheelView WheelView1,
            @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
            @NonNull LinearLayout llSelectTime, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvTitle, @NonNull TextView tvUnit1, @NonNull TextView tvUnit2,
            @NonNull TextView tvUnit3, @NonNull View view3) {
        this.rootView = rootView;
        this.WheelView1 = WheelView1;
        this.WheelView2 = WheelView2;
        this.WheelView3 = WheelView3;
        this.llSelectTime = llSelectTime;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.tvUnit1 = tvUnit1;
        this.tvUnit2 = tvUnit2;
        this.tvUnit3 = tvUnit3;
        this.view3 = view3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectTime2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller must add the returned root
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectTime2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the addView below, while a non-null parent still supplies layout
        // params. attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.dialog_select_time2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectTime2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a null result breaks out with id naming that view. For
        // example, if tv_unit_2 and view_3 are both missing, the message names tv_unit_2, and
        // view_3 is never searched.
        missingId: {
            id = R.id.WheelView1;
            WheelView WheelView1 = ViewBindings.findChildViewById(rootView, id);
            if (WheelView1 == null) {
                break missingId;
            }

            id = R.id.WheelView2;
            WheelView WheelView2 = ViewBindings.findChildViewById(rootView, id);
            if (WheelView2 == null) {
                break missingId;
            }

            id = R.id.WheelView3;
            WheelView WheelView3 = ViewBindings.findChildViewById(rootView, id);
            if (WheelView3 == null) {
                break missingId;
            }

            // The cast takes the root directly, so a root that is not a LinearLayout throws
            // ClassCastException here, partway through binding.
            LinearLayout llSelectTime = (LinearLayout) rootView;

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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unit_1;
            TextView tvUnit1 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit1 == null) {
                break missingId;
            }

            id = R.id.tv_unit_2;
            TextView tvUnit2 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit2 == null) {
                break missingId;
            }

            id = R.id.tv_unit_3;
            TextView tvUnit3 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit3 == null) {
                break missingId;
            }

            id = R.id.view_3;
            // Like each lookup here, it searches only the descendants of rootView, so views with
            // the same ID in other layouts are never matched.
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            // rootView was already cast at llSelectTime, so this cast cannot fail; the two fields
            // receive the same object.
            return new DialogSelectTime2Binding((LinearLayout) rootView, WheelView1, WheelView2, WheelView3,
                    llSelectTime, tvCancel, tvConfirm, tvTitle, tvUnit1, tvUnit2, tvUnit3, view3);
        }
        // Only reachable by a break; it turns the numeric ID into its resource name so the message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
