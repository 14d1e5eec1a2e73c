/*
 * Gives typed access to the views of the dialog_select_list_mode layout, so callers need no casts
 * or repeated lookups. Both inflate methods end in bind, and bind can also take a root that was
 * inflated elsewhere. bind resolves each required child once and passes the results to the private
 * constructor. The object only keeps references, so the view tree still owns the views and their
 * state. If the layout is missing any looked-up ID, bind throws a NullPointerException that names
 * it.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSelectListModeBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind passes the same object in as lySelectPattern, so these
     * two references always point at one view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivList;

    @NonNull
    public final LinearLayout llCardMode;

    @NonNull
    public final LinearLayout llListMode;

    /**
     * Not found by a child lookup but taken straight from the root, so it can never trigger the
     * missing-view exception.
     */
    @NonNull
    public final LinearLayout lySelectPattern;

    @NonNull
    public final TextView tvCard;

    @NonNull
    public final TextView tvList;

    private DialogSelectListModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard,
            @NonNull ImageView ivClose, @NonNull ImageView ivList, @NonNull LinearLayout llCardMode,
            @NonNull LinearLayout llListMode, @NonNull LinearLayout lySelectPattern, @NonNull TextView tvCard,
            @NonNull TextView tvList) {
        this.rootView = rootView;
        this.ivCard = ivCard;
        this.ivClose = ivClose;
        this.ivList = ivList;
        this.llCardMode = llCardMode;
        this.llListMode = llListMode;
        this.lySelectPattern = lySelectPattern;
        this.tvCard = tvCard;
        this.tvList = tvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectListModeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no parent layout params and stays detached until the
        // caller places it, for example as a dialog's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectListModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is passed even when attaching, so the parent only supplies layout params; the
        // addView below does the attaching. If attachToParent is true and parent is null, addView
        // throws.
        View root = inflater.inflate(R.layout.dialog_select_list_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectListModeBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so the first view not found leaves id
        // holding that ID and breaks out to the throw; the views after it are never checked.
        missingId: {
            id = R.id.ivCard;
            ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivList;
            ImageView ivList = ViewBindings.findChildViewById(rootView, id);
            if (ivList == null) {
                break missingId;
            }

            id = R.id.ll_card_mode;
            LinearLayout llCardMode = ViewBindings.findChildViewById(rootView, id);
            if (llCardMode == null) {
                break missingId;
            }

            id = R.id.ll_list_mode;
            LinearLayout llListMode = ViewBindings.findChildViewById(rootView, id);
            if (llListMode == null) {
                break missingId;
            }

            // A cast instead of a search: a root that is not a LinearLayout throws
            // ClassCastException here rather than the missing-view exception.
            LinearLayout lySelectPattern = (LinearLayout) rootView;

            id = R.id.tvCard;
            TextView tvCard = ViewBindings.findChildViewById(rootView, id);
            if (tvCard == null) {
                break missingId;
            }

            id = R.id.tvList;
            TextView tvList = ViewBindings.findChildViewById(rootView, id);
            if (tvList == null) {
                break missingId;
            }

            return new DialogSelectListModeBinding((LinearLayout) rootView, ivCard, ivClose, ivList, llCardMode,
                    llListMode, lySelectPattern, tvCard, tvList);
        }
        // Reached only through a break; getResourceName expands the numeric ID into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
