/*
 * Holds typed references to the views of the dialog_common_notice_vertical layout: two Buttons and
 * two TextViews under a ConstraintLayout root. The inflate overloads load the layout and hand its
 * root to bind. bind finds the four children by id and builds the binding only when all are
 * present, otherwise it throws naming the first absent id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCommonNoticeVerticalBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnBottom;

    @NonNull
    public final Button btnTop;

    @NonNull
    public final TextView tvContentSingle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Both Buttons and both TextViews share types, so the positional call in bind must keep this
     * order or the fields would point at each other's views.
     */
    private DialogCommonNoticeVerticalBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnBottom, @NonNull Button btnTop, @NonNull TextView tvContentSingle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBottom = btnBottom;
        this.btnTop = btnTop;
        this.tvContentSingle = tvContentSingle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonNoticeVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned root has default layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonNoticeVerticalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the call returns the layout's own root for bind, not
        // the parent.
        View root = inflater.inflate(R.layout.dialog_common_notice_vertical, parent, false);
        // A true flag requires a non-null parent, otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonNoticeVerticalBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        // Lookups go btn_bottom, btn_top, tv_content_single, tv_title, and only the first missing
        // one in that order is reported.
        missingId: {
            id = R.id.btn_bottom;
            Button btnBottom = ViewBindings.findChildViewById(rootView, id);
            if (btnBottom == null) {
                break missingId;
            }

            id = R.id.btn_top;
            Button btnTop = ViewBindings.findChildViewById(rootView, id);
            if (btnTop == null) {
                break missingId;
            }

            id = R.id.tv_content_single;
            TextView tvContentSingle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentSingle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws a
            // ClassCastException.
            return new DialogCommonNoticeVerticalBinding((ConstraintLayout) rootView, btnBottom,
                    btnTop, tvContentSingle, tvTitle);
        }
        // For example, a missing tv_title gives a message ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
