/*
 * Binds the item_login_record layout, a LinearLayout root with two required text views, to typed
 * final fields. The inflate overloads build the tree and pass it to bind. bind looks up both text
 * views by ID, in the order from then time, and throws a NullPointerException naming the first one
 * it cannot find.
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

public final class ItemLoginRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvLoginRecordFrom;

    @NonNull
    public final TextView tvLoginRecordTime;

    /**
     * Private; instances come only from bind after both views have been found.
     */
    private ItemLoginRecordBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvLoginRecordFrom, @NonNull TextView tvLoginRecordTime) {
        this.rootView = rootView;
        this.tvLoginRecordFrom = tvLoginRecordFrom;
        this.tvLoginRecordTime = tvLoginRecordTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoginRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is left detached and its layout attributes do not
        // become layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoginRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root. A true
        // attachToParent then attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_login_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoginRecordBinding bind(@NonNull View rootView) {
        // Updated before each lookup so a break leaves it naming the missing view.
        int id;
        missingId: {
            id = R.id.tv_login_record_from;
            // Only descendants of rootView are searched; a null result means no view has this ID.
            TextView tvLoginRecordFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginRecordFrom == null) {
                break missingId;
            }

            id = R.id.tv_login_record_time;
            TextView tvLoginRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginRecordTime == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new ItemLoginRecordBinding((LinearLayout) rootView, tvLoginRecordFrom, tvLoginRecordTime);
        }
        // Builds the message from the resource name, for example the name of tv_login_record_time
        // when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
