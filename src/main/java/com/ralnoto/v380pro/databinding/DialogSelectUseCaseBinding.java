/*
 * Binds the views of the dialog_select_use_case layout: a title, a content text, cancel and
 * confirm buttons, two split lines, and a LAN and a WAN option, each made of a container, an
 * ImageView and a TextView. An inflate overload inflates the layout and may attach it to a parent,
 * then calls bind, which can also be called on its own with an existing root. bind looks up all
 * twelve child IDs in a fixed order and throws on the first one that is missing. A built instance
 * never changes, and its root is the LinearLayout that bind received.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSelectUseCaseBinding implements ViewBinding {
    public final Button btnDialogBaseCancel;
    public final Button btnDialogBaseConfirm;
    /**
     * The LAN and WAN options mirror each other: container, selection ImageView and label. Nothing
     * here reads or sets which option is chosen; that state is left to the calling code.
     */
    public final ConstraintLayout clLanConnect;
    public final ConstraintLayout clWanConnect;
    public final ImageView ivLanConnectSelect;
    public final ImageView ivWanConnectSelect;
    private final LinearLayout rootView;
    public final TextView tvDialogBaseContent;
    public final TextView tvDialogBaseTitle;
    public final TextView tvLanConnect;
    public final TextView tvWanConnect;
    /**
     * The two split views are stored as plain View, so bind accepts any view class for those IDs.
     */
    public final View viewSplitDialogBaseHorizontal;
    public final View viewSplitDialogBaseVertical;

    /**
     * Called only from bind after every lookup returned non-null, so all public fields of a built
     * binding are non-null.
     */
    private DialogSelectUseCaseBinding(LinearLayout rootView, Button btnDialogBaseCancel, Button btnDialogBaseConfirm, ConstraintLayout clLanConnect, ConstraintLayout clWanConnect, ImageView ivLanConnectSelect, ImageView ivWanConnectSelect, TextView tvDialogBaseContent, TextView tvDialogBaseTitle, TextView tvLanConnect, TextView tvWanConnect, View viewSplitDialogBaseHorizontal, View viewSplitDialogBaseVertical) {
        this.rootView = rootView;
        this.btnDialogBaseCancel = btnDialogBaseCancel;
        this.btnDialogBaseConfirm = btnDialogBaseConfirm;
        this.clLanConnect = clLanConnect;
        this.clWanConnect = clWanConnect;
        this.ivLanConnectSelect = ivLanConnectSelect;
        this.ivWanConnectSelect = ivWanConnectSelect;
        this.tvDialogBaseContent = tvDialogBaseContent;
        this.tvDialogBaseTitle = tvDialogBaseTitle;
        this.tvLanConnect = tvLanConnect;
        this.tvWanConnect = tvWanConnect;
        this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
        this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogSelectUseCaseBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach; the caller must add getRoot to a window or
        // container itself.
        return inflate(inflater, null, false);
    }

    public static DialogSelectUseCaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's top view rather than
        // parent; parent, when given, only shapes layout params.
        View root = inflater.inflate(R.layout.dialog_select_use_case, parent, false);
        if (attachToParent) {
            // Adds root before bind runs, so when bind throws, root has already been added to
            // parent. attachToParent true with a null parent fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSelectUseCaseBinding bind(View rootView) {
        // id is reassigned before every lookup so that it names the missing view if a check fails.
        int id = R.id.btn_dialog_base_cancel;
        Button btnDialogBaseCancel = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnDialogBaseCancel != null) {
            id = R.id.btn_dialog_base_confirm;
            Button btnDialogBaseConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDialogBaseConfirm != null) {
                id = R.id.cl_lan_connect;
                ConstraintLayout clLanConnect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clLanConnect != null) {
                    id = R.id.cl_wan_connect;
                    ConstraintLayout clWanConnect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clWanConnect != null) {
                        id = R.id.iv_lan_connect_select;
                        // Each typed lookup casts the found view; a view with this ID but another
                        // class throws ClassCastException, not the NullPointerException at the
                        // end.
                        ImageView ivLanConnectSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivLanConnectSelect != null) {
                            id = R.id.iv_wan_connect_select;
                            ImageView ivWanConnectSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivWanConnectSelect != null) {
                                id = R.id.tv_dialog_base_content;
                                TextView tvDialogBaseContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvDialogBaseContent != null) {
                                    id = R.id.tv_dialog_base_title;
                                    TextView tvDialogBaseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvDialogBaseTitle != null) {
                                        id = R.id.tv_lan_connect;
                                        TextView tvLanConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvLanConnect != null) {
                                            id = R.id.tv_wan_connect;
                                            TextView tvWanConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvWanConnect != null) {
                                                id = R.id.view_split_dialog_base_horizontal;
                                                // No cast on this lookup or the next one, so only
                                                // absence can fail them, never class.
                                                View viewSplitDialogBaseHorizontal = ViewBindings.findChildViewById(rootView, id);
                                                if (viewSplitDialogBaseHorizontal != null) {
                                                    id = R.id.view_split_dialog_base_vertical;
                                                    View viewSplitDialogBaseVertical = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewSplitDialogBaseVertical != null) {
                                                        // Casting rootView requires the root itself to be a
                                                        // LinearLayout; any other root class throws
                                                        // ClassCastException here, after all twelve children
                                                        // were found.
                                                        return new DialogSelectUseCaseBinding((LinearLayout) rootView, btnDialogBaseCancel, btnDialogBaseConfirm, clLanConnect, clWanConnect, ivLanConnectSelect, ivWanConnectSelect, tvDialogBaseContent, tvDialogBaseTitle, tvLanConnect, tvWanConnect, viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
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
        // Reached only when a lookup returned null; the nested checks stop at the first absent
        // view, so only that resource name is reported. For example, if tv_lan_connect is absent,
        // later IDs are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
