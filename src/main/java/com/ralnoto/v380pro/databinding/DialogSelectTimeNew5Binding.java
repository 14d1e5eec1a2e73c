/*
 * Holds direct references to the views of the dialog_select_time_new5 layout: four WheelView
 * wheels, three unit labels, cancel, close and confirm texts, and two LinearLayout containers.
 * Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated root to bind. Both paths end in bind, which resolves every child ID in a fixed order
 * and either builds the binding or throws. A built instance never changes, and getRoot returns the
 * LinearLayout that bind received.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;

public final class DialogSelectTimeNew5Binding implements ViewBinding {
    /**
     * Four wheels are bound but only three unit labels, tvUnit1 to tvUnit3; nothing here pairs a
     * wheel with a label, so any pairing lives in the code that drives the dialog.
     */
    public final WheelView WheelView1;
    public final WheelView WheelView2;
    public final WheelView WheelView3;
    public final WheelView WheelView4;
    public final LinearLayout llCancel;
    public final LinearLayout llSelectTime;
    public final TextView tvCancel;
    public final TextView tvClose;
    public final TextView tvConfirm;
    public final TextView tvUnit1;
    public final TextView tvUnit2;
    public final TextView tvUnit3;
    /**
     * Kept private and exposed only through getRoot; typed LinearLayout because bind casts the
     * root to that class.
     */
    private final LinearLayout rootView;

    /**
     * Only bind calls this constructor, and only after every lookup returned non-null, so every
     * public field of a built binding is non-null.
     */
    private DialogSelectTimeNew5Binding(LinearLayout rootView, WheelView WheelView1, WheelView WheelView2, WheelView WheelView3, WheelView WheelView4, LinearLayout llCancel, LinearLayout llSelectTime, TextView tvCancel, TextView tvClose, TextView tvConfirm, TextView tvUnit1, TextView tvUnit2, TextView tvUnit3) {
        this.rootView = rootView;
        this.WheelView1 = WheelView1;
        this.WheelView2 = WheelView2;
        this.WheelView3 = WheelView3;
        this.WheelView4 = WheelView4;
        this.llCancel = llCancel;
        this.llSelectTime = llSelectTime;
        this.tvCancel = tvCancel;
        this.tvClose = tvClose;
        this.tvConfirm = tvConfirm;
        this.tvUnit1 = tvUnit1;
        this.tvUnit2 = tvUnit2;
        this.tvUnit3 = tvUnit3;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogSelectTimeNew5Binding inflate(LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent until the
        // caller attaches it somewhere.
        return inflate(inflater, null, false);
    }

    public static DialogSelectTimeNew5Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand below, so root is the
        // layout's own top view rather than parent, while parent still shapes its layout params.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_select_time_new5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSelectTimeNew5Binding bind(View rootView) {
        // id is reused for every lookup so that, when one fails, it still holds the missing ID for
        // the exception message at the end.
        int id = R.id.WheelView1;
        // Each lookup searches below rootView and casts to the field's class; a view with the
        // right ID but another class raises ClassCastException rather than the
        // NullPointerException below.
        WheelView wheelView1 = (WheelView) ViewBindings.findChildViewById(rootView, id);
        if (wheelView1 != null) {
            id = R.id.WheelView2;
            WheelView wheelView2 = (WheelView) ViewBindings.findChildViewById(rootView, id);
            if (wheelView2 != null) {
                id = R.id.WheelView3;
                WheelView wheelView3 = (WheelView) ViewBindings.findChildViewById(rootView, id);
                if (wheelView3 != null) {
                    id = R.id.WheelView4;
                    WheelView wheelView4 = (WheelView) ViewBindings.findChildViewById(rootView, id);
                    if (wheelView4 != null) {
                        id = R.id.ll_cancel;
                        LinearLayout llCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llCancel != null) {
                            id = R.id.llSelectTime;
                            LinearLayout llSelectTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llSelectTime != null) {
                                id = R.id.tv_cancel;
                                TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvCancel != null) {
                                    id = R.id.tv_close;
                                    TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvClose != null) {
                                        id = R.id.tv_confirm;
                                        TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvConfirm != null) {
                                            id = R.id.tv_unit_1;
                                            TextView tvUnit1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvUnit1 != null) {
                                                id = R.id.tv_unit_2;
                                                TextView tvUnit2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvUnit2 != null) {
                                                    id = R.id.tv_unit_3;
                                                    TextView tvUnit3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvUnit3 != null) {
                                                        // The root cast means bind also fails with
                                                        // ClassCastException if rootView is not a
                                                        // LinearLayout.
                                                        return new DialogSelectTimeNew5Binding((LinearLayout) rootView, wheelView1, wheelView2, wheelView3, wheelView4, llCancel, llSelectTime, tvCancel, tvClose, tvConfirm, tvUnit1, tvUnit2, tvUnit3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; lookups stop at the first missing view, so
        // only that ID is named. For example, if both tv_unit_2 and tv_unit_3 are absent, the
        // message names tv_unit_2.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
