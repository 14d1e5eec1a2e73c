/*
 * Gives typed access to the children of a ConstraintLayout-rooted layout: two nested
 * ConstraintLayout containers, one image view and six text views. inflate creates the tree from a
 * single layout resource and forwards it to bind. bind checks the nine IDs one after another and
 * constructs the holder only when all resolve. A caller that already has an inflated view can call
 * bind directly, and getRoot then yields that same view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemContactBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clAddContactTip;

    @NonNull
    public final ConstraintLayout clContactItem;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAddContactTip1;

    @NonNull
    public final TextView tvAddContactTip2;

    @NonNull
    public final TextView tvAddContactTip3;

    @NonNull
    public final TextView tvAddContactTipTitle;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvUsername;

    /**
     * With six TextView parameters in a row, argument order alone ties each field to its view.
     * This order must match bind's call, because the compiler cannot catch a swap.
     */
    private ItemContactBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = constraintLayout;
        this.clAddContactTip = constraintLayout2;
        this.clContactItem = constraintLayout3;
        this.ivAvatar = imageView;
        this.tvAddContactTip1 = textView;
        this.tvAddContactTip2 = textView2;
        this.tvAddContactTip3 = textView3;
        this.tvAddContactTipTitle = textView4;
        this.tvNickname = textView5;
        this.tvUsername = textView6;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent; attachToParent is false, so the null viewGroup is never
        // dereferenced.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup may be null here; it only shapes the root's layout parameters, and attaching
        // is left to the addView call.
        View inflate = layoutInflater.inflate(R.layout.item_contact, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemContactBinding bind(@NonNull View view) {
        // Lookups run in the order of the constructor's non-root parameters, and each assignment
        // to id precedes its lookup, so the error message names the first unresolved child.
        int id = R.id.cl_add_contact_tip;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.cl_contact_item;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout2 != null) {
                id = R.id.iv_avatar;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    // For example, if both containers and the avatar resolve but
                    // tv_add_contact_tip_1 does not, the nested checks stop here and the message
                    // reports tv_add_contact_tip_1 even if later IDs are also absent.
                    id = R.id.tv_add_contact_tip_1;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.tv_add_contact_tip_2;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.tv_add_contact_tip_3;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = R.id.tv_add_contact_tip_title;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView4 != null) {
                                    id = R.id.tv_nickname;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView5 != null) {
                                        id = R.id.tv_username;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView6 != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null; a root that is not a ConstraintLayout
                                            // fails the cast with ClassCastException.
                                            return new ItemContactBinding((ConstraintLayout) view, constraintLayout, constraintLayout2, imageView, textView, textView2, textView3, textView4, textView5, textView6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns id back into its resource name for the message and throws
        // Resources.NotFoundException if no resource has that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
