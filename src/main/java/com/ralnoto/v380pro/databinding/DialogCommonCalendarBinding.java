/*
 * Holds typed references to the views of the dialog_common_calendar layout: a CalendarPager, two
 * LinearLayouts and two TextViews under a LinearLayout root. Both inflate overloads load the
 * layout and pass its root to bind, and bind can also wrap a view tree that was inflated
 * elsewhere. bind finds all five children by id and calls the private constructor only if every
 * one is present. The fields are final and set once, so a binding always refers to one fixed view
 * tree.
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
import com.ralnoto.v380pro.ui.calendar.CalendarPager;

public final class DialogCommonCalendarBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which returns it as a LinearLayout rather than a
     * plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CalendarPager cpCalendarView;

    @NonNull
    public final LinearLayout llCalendarDateNext;

    @NonNull
    public final LinearLayout llCalendarDatePre;

    @NonNull
    public final TextView tvCalendarTimezone;

    @NonNull
    public final TextView tvCalendarTitle;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view, which is
     * what keeps the NonNull marks on the public fields true.
     */
    private DialogCommonCalendarBinding(@NonNull LinearLayout rootView,
            @NonNull CalendarPager cpCalendarView, @NonNull LinearLayout llCalendarDateNext,
            @NonNull LinearLayout llCalendarDatePre, @NonNull TextView tvCalendarTimezone,
            @NonNull TextView tvCalendarTitle) {
        this.rootView = rootView;
        this.cpCalendarView = cpCalendarView;
        this.llCalendarDateNext = llCalendarDateNext;
        this.llCalendarDatePre = llCalendarDatePre;
        this.tvCalendarTimezone = tvCalendarTimezone;
        this.tvCalendarTitle = tvCalendarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not resolved against any
        // container, so whoever adds the returned root to a view gets default layout parameters
        // unless it sets its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching is done separately because
        // inflate with attachToRoot true returns the parent instead of the layout's own root, and
        // bind needs the layout's root.
        View root = inflater.inflate(R.layout.dialog_common_calendar, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException after the layout has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonCalendarBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        // Children are looked up in a fixed order, so when several are absent only the first one
        // reached is reported.
        missingId: {
            id = R.id.cp_calendar_view;
            CalendarPager cpCalendarView = ViewBindings.findChildViewById(rootView, id);
            if (cpCalendarView == null) {
                break missingId;
            }

            id = R.id.ll_calendar_date_next;
            LinearLayout llCalendarDateNext = ViewBindings.findChildViewById(rootView, id);
            if (llCalendarDateNext == null) {
                break missingId;
            }

            id = R.id.ll_calendar_date_pre;
            LinearLayout llCalendarDatePre = ViewBindings.findChildViewById(rootView, id);
            if (llCalendarDatePre == null) {
                break missingId;
            }

            id = R.id.tv_calendar_timezone;
            TextView tvCalendarTimezone = ViewBindings.findChildViewById(rootView, id);
            if (tvCalendarTimezone == null) {
                break missingId;
            }

            id = R.id.tv_calendar_title;
            TextView tvCalendarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCalendarTitle == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a LinearLayout, and any other root class
            // fails here with a ClassCastException.
            return new DialogCommonCalendarBinding((LinearLayout) rootView, cpCalendarView,
                    llCalendarDateNext, llCalendarDatePre, tvCalendarTimezone, tvCalendarTitle);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry, so a
        // missing pager gives a message ending in id/cp_calendar_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
