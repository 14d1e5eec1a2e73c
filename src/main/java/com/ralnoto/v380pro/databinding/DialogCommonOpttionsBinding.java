/*
 * Holds typed references to the views of the dialog_common_opttions layout under a LinearLayout
 * root: a RelativeLayout, a RecyclerView, three TextViews and a divider View. The inflate
 * overloads load the layout and pass its root to bind, and bind can also wrap a tree inflated
 * elsewhere. bind finds the six children by id and calls the private constructor only when all are
 * present. The binding only stores the references, so setting anything on them, including the
 * RecyclerView, is left to the caller.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCommonOpttionsBinding implements ViewBinding {
    /**
     * Private, and exposed through getRoot typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlButton;

    /**
     * Only the reference is stored here. bind sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvOptionsList;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewSplitButtonVertical;

    /**
     * Arguments arrive by position from bind in alphabetical id order. The three TextViews share a
     * type, so reordering them in the call would compile and cross-wire tvCancel, tvConfirm and
     * tvTitle.
     */
    private DialogCommonOpttionsBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout rlButton, @NonNull RecyclerView rvOptionsList,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
            @NonNull View viewSplitButtonVertical) {
        this.rootView = rootView;
        this.rlButton = rlButton;
        this.rvOptionsList = rvOptionsList;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.viewSplitButtonVertical = viewSplitButtonVertical;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonOpttionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not applied until a caller
        // supplies layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonOpttionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root. With true it would
        // return the parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.dialog_common_opttions, parent, false);
        // When attachToParent is true, parent must not be null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonOpttionsBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        // The six lookups run in a fixed order. If rv_options_list and tv_title are both absent,
        // only rv_options_list is reported.
        missingId: {
            id = R.id.rl_button;
            // Found by id anywhere inside rootView, not only among its direct children, so moving
            // the view deeper in the layout needs no change here.
            RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
            if (rlButton == null) {
                break missingId;
            }

            id = R.id.rv_options_list;
            RecyclerView rvOptionsList = ViewBindings.findChildViewById(rootView, id);
            if (rvOptionsList == null) {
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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_split_button_vertical;
            View viewSplitButtonVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitButtonVertical == null) {
                break missingId;
            }

            // Reached only with all six views found. The root must be a LinearLayout, otherwise
            // this cast throws a ClassCastException.
            return new DialogCommonOpttionsBinding((LinearLayout) rootView, rlButton, rvOptionsList,
                    tvCancel, tvConfirm, tvTitle, viewSplitButtonVertical);
        }
        // The id of the failed lookup becomes a package:id/entry name. For example, a missing
        // view_split_button_vertical gives a message ending in id/view_split_button_vertical.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
