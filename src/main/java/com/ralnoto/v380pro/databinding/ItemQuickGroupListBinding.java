/*
 * Wraps the item_quick_group_list layout, a lone TextView root that tvGroupName also points to.
 * bind only null-checks and casts; there are no child lookups that could fail.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

public final class ItemQuickGroupListBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvGroupName;

    private ItemQuickGroupListBinding(@NonNull TextView rootView, @NonNull TextView tvGroupName) {
        this.rootView = rootView;
        this.tvGroupName = tvGroupName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuickGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuickGroupListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below; with attachToParent true the parent must not be
        // null.
        View root = inflater.inflate(R.layout.item_quick_group_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuickGroupListBinding bind(@NonNull View rootView) {
        // Casting null would pass, so this is the only guard against binding a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ClassCastException results if the root is any view other than a TextView.
        TextView tvGroupName = (TextView) rootView;

        return new ItemQuickGroupListBinding((TextView) rootView, tvGroupName);
    }
}
