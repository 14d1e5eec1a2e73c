/*
 * Binds the views of the dialog_select_time_new layout to typed fields: seven ConstraintLayout
 * containers, four WheelView wheels, and the title, confirm and three unit TextViews. A binding
 * comes either from an inflate overload, which inflates the layout and may attach it to a parent,
 * or from bind on a root that already exists. bind checks all seventeen child IDs in a fixed order
 * and throws on the first one that is missing. Only a binding with every view present is built,
 * and getRoot hands back the ConstraintLayout root.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;

public final class DialogSelectTimeNewBinding implements ViewBinding {
    /**
     * Six containers share the cl prefix; cl_unit sits beside cl_unit1 to cl_unit3, so the three
     * numbered containers line up with the three numbered unit labels, but nothing here enforces
     * that link.
     */
    public final ConstraintLayout clConfirm;
    public final ConstraintLayout clTitle;
    public final ConstraintLayout clUnit;
    public final ConstraintLayout clUnit1;
    public final ConstraintLayout clUnit2;
    public final ConstraintLayout clUnit3;
    /**
     * llSelectTime is a ConstraintLayout here, while the five-wheel binding binds the same ID as a
     * LinearLayout, so code shared between the two dialogs must not assume one class.
     */
    public final ConstraintLayout llSelectTime;
    /**
     * Private and reachable only through getRoot; bind casts the incoming root to ConstraintLayout
     * before storing it.
     */
    private final ConstraintLayout rootView;
    /**
     * tvCancel is typed ConstraintLayout, so the tv_cancel view in this layout must be a
     * ConstraintLayout or bind fails on its cast; it has no setText, and callers can only treat it
     * as a container or click target.
     */
    public final ConstraintLayout tvCancel;
    public final TextView tvConfirm;
    public final TextView tvTitle;
    public final TextView tvUnit1;
    public final TextView tvUnit2;
    public final TextView tvUnit3;
    /**
     * Four wheels, wheelView plus wheelView1 to wheelView3, against three unit labels; which wheel
     * a label describes is decided by the calling code.
     */
    public final WheelView wheelView;
    public final WheelView wheelView1;
    public final WheelView wheelView2;
    public final WheelView wheelView3;

    /**
     * bind is the only caller and runs it only once all seventeen lookups succeed, so no public
     * field of a built binding is ever null.
     */
    private DialogSelectTimeNewBinding(ConstraintLayout rootView, ConstraintLayout clConfirm, ConstraintLayout clTitle, ConstraintLayout clUnit, ConstraintLayout clUnit1, ConstraintLayout clUnit2, ConstraintLayout clUnit3, ConstraintLayout llSelectTime, ConstraintLayout tvCancel, TextView tvConfirm, TextView tvTitle, TextView tvUnit1, TextView tvUnit2, TextView tvUnit3, WheelView wheelView, WheelView wheelView1, WheelView wheelView2, WheelView wheelView3) {
        this.rootView = rootView;
        this.clConfirm = clConfirm;
        this.clTitle = clTitle;
        this.clUnit = clUnit;
        this.clUnit1 = clUnit1;
        this.clUnit2 = clUnit2;
        this.clUnit3 = clUnit3;
        this.llSelectTime = llSelectTime;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.tvUnit1 = tvUnit1;
        this.tvUnit2 = tvUnit2;
        this.tvUnit3 = tvUnit3;
        this.wheelView = wheelView;
        this.wheelView1 = wheelView1;
        this.wheelView2 = wheelView2;
        this.wheelView3 = wheelView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogSelectTimeNewBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent and no attach, equivalent to inflate(inflater, null,
        // false).
        return inflate(inflater, null, false);
    }

    public static DialogSelectTimeNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that root is always the layout's own top view; parent
        // only supplies layout params here. If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_select_time_new, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so a failing bind throws with root already added to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSelectTimeNewBinding bind(View rootView) {
        // id is overwritten before each lookup, so after a failure it holds exactly the ID whose
        // view was missing.
        int id = R.id.cl_confirm;
        ConstraintLayout clConfirm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clConfirm != null) {
            id = R.id.cl_title;
            ConstraintLayout clTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTitle != null) {
                id = R.id.cl_unit;
                ConstraintLayout clUnit = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clUnit != null) {
                    id = R.id.cl_unit1;
                    ConstraintLayout clUnit1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clUnit1 != null) {
                        id = R.id.cl_unit2;
                        ConstraintLayout clUnit2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (clUnit2 != null) {
                            id = R.id.cl_unit3;
                            ConstraintLayout clUnit3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (clUnit3 != null) {
                                id = R.id.llSelectTime;
                                ConstraintLayout llSelectTime = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llSelectTime != null) {
                                    id = R.id.tv_cancel;
                                    // Lookups run in field-declaration order; a view found with an
                                    // unexpected class throws ClassCastException here, before any
                                    // later ID is checked.
                                    ConstraintLayout tvCancel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (tvCancel != null) {
                                        id = R.id.tv_confirm;
                                        TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvConfirm != null) {
                                            id = R.id.tv_title;
                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvTitle != null) {
                                                id = R.id.tv_unit_1;
                                                TextView tvUnit1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvUnit1 != null) {
                                                    id = R.id.tv_unit_2;
                                                    TextView tvUnit2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvUnit2 != null) {
                                                        id = R.id.tv_unit_3;
                                                        TextView tvUnit3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvUnit3 != null) {
                                                            id = R.id.wheelView;
                                                            WheelView wheelView = (WheelView) ViewBindings.findChildViewById(rootView, id);
                                                            if (wheelView != null) {
                                                                id = R.id.wheelView1;
                                                                WheelView wheelView1 = (WheelView) ViewBindings.findChildViewById(rootView, id);
                                                                if (wheelView1 != null) {
                                                                    id = R.id.wheelView2;
                                                                    WheelView wheelView2 = (WheelView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (wheelView2 != null) {
                                                                        id = R.id.wheelView3;
                                                                        WheelView wheelView3 = (WheelView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (wheelView3 != null) {
                                                                            // The root cast adds one more requirement: rootView
                                                                            // must itself be a ConstraintLayout, or this line
                                                                            // throws ClassCastException.
                                                                            return new DialogSelectTimeNewBinding((ConstraintLayout) rootView, clConfirm, clTitle, clUnit, clUnit1, clUnit2, clUnit3, llSelectTime, tvCancel, tvConfirm, tvTitle, tvUnit1, tvUnit2, tvUnit3, wheelView, wheelView1, wheelView2, wheelView3);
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
                        }
                    }
                }
            }
        }
        // Only the first missing ID is reported, because the nested checks stop at the first null.
        // For example, if cl_unit1 and wheelView3 are both absent, the message names cl_unit1
        // alone, and fixing it reveals the next.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
