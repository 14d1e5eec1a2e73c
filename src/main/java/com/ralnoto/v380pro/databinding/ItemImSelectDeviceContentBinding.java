/*
 * Binds the views of the item_im_select_device_content layout to typed, final fields so callers
 * reach them without their own findViewById calls. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up seven required descendants by ID and returns a binding only
 * when all are found. Otherwise it throws a NullPointerException that names the first ID it could
 * not find. The layout root must be a LinearLayout and is returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemImSelectDeviceContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivIc;

    @NonNull
    public final ConstraintLayout llDev;

    @NonNull
    public final TextView tvDid;

    @NonNull
    public final TextView tvImDot;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvNoDev;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ItemImSelectDeviceContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
            @NonNull ImageView ivIc, @NonNull ConstraintLayout llDev, @NonNull TextView tvDid,
            @NonNull TextView tvImDot, @NonNull TextView tvNickname, @NonNull TextView tvNoDev) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivIc = ivIc;
        this.llDev = llDev;
        this.tvDid = tvDid;
        this.tvImDot = tvImDot;
        this.tvNickname = tvNickname;
        this.tvNoDev = tvNoDev;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImSelectDeviceContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's own layout attributes are not turned into layout
        // params and the view starts detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImSelectDeviceContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to LayoutInflater only so it can build matching layout params;
        // attaching is always deferred to addView below. When attachToParent is true, parent must
        // be non-null.
        View root = inflater.inflate(R.layout.item_im_select_device_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImSelectDeviceContentBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so after a break it still names the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.iv_arrow;
            // findChildViewById searches the children of rootView and their subtrees, not rootView
            // itself, and returns null when nothing matches.
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_ic;
            ImageView ivIc = ViewBindings.findChildViewById(rootView, id);
            if (ivIc == null) {
                break missingId;
            }

            id = R.id.ll_dev;
            ConstraintLayout llDev = ViewBindings.findChildViewById(rootView, id);
            if (llDev == null) {
                break missingId;
            }

            id = R.id.tv_did;
            TextView tvDid = ViewBindings.findChildViewById(rootView, id);
            if (tvDid == null) {
                break missingId;
            }

            id = R.id.tv_im_dot;
            TextView tvImDot = ViewBindings.findChildViewById(rootView, id);
            if (tvImDot == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_no_dev;
            TextView tvNoDev = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDev == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned a view; the cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ItemImSelectDeviceContentBinding((LinearLayout) rootView, ivArrow, ivIc, llDev, tvDid,
                    tvImDot, tvNickname, tvNoDev);
        }
        // Converts the numeric ID into its package-qualified resource name so the exception
        // message identifies the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
