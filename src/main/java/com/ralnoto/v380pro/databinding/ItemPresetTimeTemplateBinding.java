/*
 * Binds the item_preset_time_template layout into final fields: a LinearLayout root holding a
 * template-name text view and a decoration view. The inflate overloads create the tree and
 * delegate to bind. bind looks both children up once and throws with the missing view's resource
 * name if either is absent.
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

public final class ItemPresetTimeTemplateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTemplateName;

    @NonNull
    public final View viewItemDecoration;

    private ItemPresetTimeTemplateBinding(@NonNull LinearLayout rootView,
                                          @NonNull TextView tvTemplateName, @NonNull View viewItemDecoration) {
        this.rootView = rootView;
        this.tvTemplateName = tvTemplateName;
        this.viewItemDecoration = viewItemDecoration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPresetTimeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching, so the root has no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetTimeTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here; the parent, when given, only shapes layout params, and
        // addView below is the single place attaching happens.
        View root = inflater.inflate(R.layout.item_preset_time_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetTimeTemplateBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first missing view.
        int id;
        missingId: {
            // Lookup order fixes which id gets reported: a tree missing both children reports
            // tv_template_name.
            id = R.id.tv_template_name;
            TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
            if (tvTemplateName == null) {
                break missingId;
            }

            id = R.id.view_item_decoration;
            View viewItemDecoration = ViewBindings.findChildViewById(rootView, id);
            if (viewItemDecoration == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new ItemPresetTimeTemplateBinding((LinearLayout) rootView, tvTemplateName,
                    viewItemDecoration);
        }
        // getResourceName gives the id's package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
