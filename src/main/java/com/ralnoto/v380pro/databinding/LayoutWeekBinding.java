/*
 * Binds the seven day-of-week text views of layout_week to typed fields under a LinearLayout root.
 * inflate creates the view tree and passes it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves each id in order and constructs the binding only when all
 * seven are found. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class LayoutWeekBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields, the constructor parameters and the lookups all follow alphabetical order
     * (Friday, Monday, Saturday, and so on), not calendar order. All seven are TextViews, so
     * swapping two constructor arguments would still compile and mix up days; keep argument order
     * matching parameter order.
     */
    @NonNull
    public final TextView tvFriday;

    @NonNull
    public final TextView tvMonday;

    @NonNull
    public final TextView tvSaturday;

    @NonNull
    public final TextView tvSunday;

    @NonNull
    public final TextView tvThursday;

    @NonNull
    public final TextView tvTuesday;

    @NonNull
    public final TextView tvWednesday;

    private LayoutWeekBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFriday, @NonNull TextView tvMonday,
            @NonNull TextView tvSaturday, @NonNull TextView tvSunday, @NonNull TextView tvThursday,
            @NonNull TextView tvTuesday, @NonNull TextView tvWednesday) {
        this.rootView = rootView;
        this.tvFriday = tvFriday;
        this.tvMonday = tvMonday;
        this.tvSaturday = tvSaturday;
        this.tvSunday = tvSunday;
        this.tvThursday = tvThursday;
        this.tvTuesday = tvTuesday;
        this.tvWednesday = tvWednesday;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWeekBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is neither attached nor given layout params
        // derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. Attaching, if requested, is done by addView below, so
        // the inflated root, not parent, is what gets bound.
        View root = inflater.inflate(R.layout.layout_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWeekBinding bind(@NonNull View rootView) {
        // On a missing view, id is left holding the id that was not found.
        int id;
        // Falling through to the return means all seven lookups succeeded. Any null breaks out to
        // the throw that follows this block.
        missingId: {
            // tv_friday is checked first, so a tree lacking every day is reported as missing
            // tv_friday.
            id = R.id.tv_friday;
            TextView tvFriday = ViewBindings.findChildViewById(rootView, id);
            if (tvFriday == null) {
                break missingId;
            }

            id = R.id.tv_monday;
            TextView tvMonday = ViewBindings.findChildViewById(rootView, id);
            if (tvMonday == null) {
                break missingId;
            }

            id = R.id.tv_saturday;
            TextView tvSaturday = ViewBindings.findChildViewById(rootView, id);
            if (tvSaturday == null) {
                break missingId;
            }

            id = R.id.tv_sunday;
            TextView tvSunday = ViewBindings.findChildViewById(rootView, id);
            if (tvSunday == null) {
                break missingId;
            }

            id = R.id.tv_thursday;
            TextView tvThursday = ViewBindings.findChildViewById(rootView, id);
            if (tvThursday == null) {
                break missingId;
            }

            id = R.id.tv_tuesday;
            TextView tvTuesday = ViewBindings.findChildViewById(rootView, id);
            if (tvTuesday == null) {
                break missingId;
            }

            id = R.id.tv_wednesday;
            TextView tvWednesday = ViewBindings.findChildViewById(rootView, id);
            if (tvWednesday == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. It is reached only after every
            // lookup has succeeded.
            return new LayoutWeekBinding((LinearLayout) rootView, tvFriday, tvMonday, tvSaturday, tvSunday, tvThursday,
                    tvTuesday, tvWednesday);
        }
        // The message carries the full resource name, e.g. "com.ralnoto.v380pro:id/tv_friday".
        String missingId = rootView.getResources().getResourceName(id);
        // Example: a tree that has tv_friday through tv_tuesday but not tv_wednesday gets through
        // six checks and fails on the seventh, with a message ending in id/tv_wednesday.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
