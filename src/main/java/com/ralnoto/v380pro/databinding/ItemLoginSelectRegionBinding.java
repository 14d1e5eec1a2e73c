/*
 * Binds the item_login_select_region layout to typed final fields: a LinearLayout root and three
 * required descendants. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up the descendants by ID and throws a NullPointerException naming the first missing one. The
 * root object fills both the private rootView and the public llRegionItem field.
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

public final class ItemLoginSelectRegionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSelectRegion;

    /**
     * The root view itself, obtained in bind by casting rootView rather than by an ID lookup.
     */
    @NonNull
    public final LinearLayout llRegionItem;

    @NonNull
    public final TextView txtSelectRegion;

    @NonNull
    public final View viewLineBottom;

    /**
     * Private; bind is the only caller and supplies views it has already checked.
     */
    private ItemLoginSelectRegionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSelectRegion, @NonNull LinearLayout llRegionItem,
            @NonNull TextView txtSelectRegion, @NonNull View viewLineBottom) {
        this.rootView = rootView;
        this.ivSelectRegion = ivSelectRegion;
        this.llRegionItem = llRegionItem;
        this.txtSelectRegion = txtSelectRegion;
        this.viewLineBottom = viewLineBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoginSelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached, and its layout attributes produce no layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoginSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout params. Attachment happens below, and
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_login_select_region, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoginSelectRegionBinding bind(@NonNull View rootView) {
        // Always set to the ID about to be searched, so after a break it names the absent view.
        int id;
        missingId: {
            id = R.id.iv_select_region;
            // findChildViewById looks only below rootView and returns null when nothing has this
            // ID.
            ImageView ivSelectRegion = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectRegion == null) {
                break missingId;
            }

            // The cast sits between lookups and does not change id. A root that is not a
            // LinearLayout throws ClassCastException here, after the first lookup but before the
            // rest.
            LinearLayout llRegionItem = (LinearLayout) rootView;

            id = R.id.txt_select_region;
            TextView txtSelectRegion = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectRegion == null) {
                break missingId;
            }

            id = R.id.view_line_bottom;
            View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewLineBottom == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; rootView and llRegionItem end up as
            // the same object.
            return new ItemLoginSelectRegionBinding((LinearLayout) rootView, ivSelectRegion, llRegionItem,
                    txtSelectRegion, viewLineBottom);
        }
        // Turns the ID left in id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
