/*
 * Holds typed references to the views of the dialog_common_calendar_with_period layout under a
 * ConstraintLayout root: a CalendarPager with two ImageViews beside it, a period section in a
 * CardView and ConstraintLayout, two WheelViews, several TextViews, two divider Views and a
 * Guideline. inflate loads the layout and hands its root to bind, and bind can also be called on a
 * view inflated elsewhere. bind resolves eighteen children by id, stops at the first one that is
 * absent, and calls the private constructor only when all are found. As a result, every public
 * field of a finished binding refers to a view in the same tree.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;
import com.ralnoto.v380pro.ui.calendar.CalendarPager;

public final class DialogCommonCalendarWithPeriodBinding implements ViewBinding {
    /**
     * Private, and exposed through getRoot with the ConstraintLayout type, so callers can use
     * ConstraintLayout methods on it without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPeriodLayout;

    @NonNull
    public final CalendarPager cpCalendarView;

    @NonNull
    public final CardView cvPeriodLayout;

    /**
     * A Guideline is itself a View, so it is found and stored like the visible children even
     * though ConstraintLayout uses it only to position other views.
     */
    @NonNull
    public final Guideline glCenter;

    @NonNull
    public final ImageView ivCalendarNextMonth;

    @NonNull
    public final ImageView ivCalendarPreMonth;

    @NonNull
    public final LinearLayout llCalendarMainLayout;

    @NonNull
    public final TextView tvAllDay;

    @NonNull
    public final TextView tvCalendarTimezone;

    @NonNull
    public final TextView tvCalendarTitle;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvConfirmPeriod;

    @NonNull
    public final TextView tvPeriod;

    /**
     * Typed as plain View, so only View methods are available on this field and on viewSplitTop
     * without a cast.
     */
    @NonNull
    public final View viewSplitBottom;

    @NonNull
    public final View viewSplitTop;

    @NonNull
    public final WheelView wheelViewEnd;

    @NonNull
    public final WheelView wheelViewStart;

    /**
     * Parameters follow the same alphabetical id order that bind uses, and bind passes them by
     * position. Many share the TextView type, so swapping two of them in the call would still
     * compile and would silently bind each field to the other's view.
     */
    private DialogCommonCalendarWithPeriodBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPeriodLayout, @NonNull CalendarPager cpCalendarView,
            @NonNull CardView cvPeriodLayout, @NonNull Guideline glCenter,
            @NonNull ImageView ivCalendarNextMonth, @NonNull ImageView ivCalendarPreMonth,
            @NonNull LinearLayout llCalendarMainLayout, @NonNull TextView tvAllDay,
            @NonNull TextView tvCalendarTimezone, @NonNull TextView tvCalendarTitle,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvConfirmPeriod, @NonNull TextView tvPeriod,
            @NonNull View viewSplitBottom, @NonNull View viewSplitTop,
            @NonNull WheelView wheelViewEnd, @NonNull WheelView wheelViewStart) {
        this.rootView = rootView;
        this.clPeriodLayout = clPeriodLayout;
        this.cpCalendarView = cpCalendarView;
        this.cvPeriodLayout = cvPeriodLayout;
        this.glCenter = glCenter;
        this.ivCalendarNextMonth = ivCalendarNextMonth;
        this.ivCalendarPreMonth = ivCalendarPreMonth;
        this.llCalendarMainLayout = llCalendarMainLayout;
        this.tvAllDay = tvAllDay;
        this.tvCalendarTimezone = tvCalendarTimezone;
        this.tvCalendarTitle = tvCalendarTitle;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvConfirmPeriod = tvConfirmPeriod;
        this.tvPeriod = tvPeriod;
        this.viewSplitBottom = viewSplitBottom;
        this.viewSplitTop = viewSplitTop;
        this.wheelViewEnd = wheelViewEnd;
        this.wheelViewStart = wheelViewStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonCalendarWithPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the root keeps default layout parameters
        // until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonCalendarWithPeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root. Given true,
        // it would return the parent, and bind would then look for children under the wrong view.
        View root = inflater.inflate(R.layout.dialog_common_calendar_with_period, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException, so callers
        // must pass both or neither.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonCalendarWithPeriodBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        // The eighteen lookups run in a fixed order, and the first null ends the block. If both
        // WheelViews were missing, only wheel_view_end would be reported, because it is checked
        // before wheel_view_start.
        missingId: {
            id = R.id.cl_period_layout;
            // findChildViewById searches the views inside rootView but not rootView itself. A
            // child with this id at any depth is found, so nesting in the layout can change
            // without touching this code as long as the ids stay the same.
            ConstraintLayout clPeriodLayout = ViewBindings.findChildViewById(rootView, id);
            if (clPeriodLayout == null) {
                break missingId;
            }

            id = R.id.cp_calendar_view;
            CalendarPager cpCalendarView = ViewBindings.findChildViewById(rootView, id);
            if (cpCalendarView == null) {
                break missingId;
            }

            id = R.id.cv_period_layout;
            CardView cvPeriodLayout = ViewBindings.findChildViewById(rootView, id);
            if (cvPeriodLayout == null) {
                break missingId;
            }

            id = R.id.gl_center;
            Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
            if (glCenter == null) {
                break missingId;
            }

            id = R.id.iv_calendar_next_month;
            ImageView ivCalendarNextMonth = ViewBindings.findChildViewById(rootView, id);
            if (ivCalendarNextMonth == null) {
                break missingId;
            }

            id = R.id.iv_calendar_pre_month;
            ImageView ivCalendarPreMonth = ViewBindings.findChildViewById(rootView, id);
            if (ivCalendarPreMonth == null) {
                break missingId;
            }

            id = R.id.ll_calendar_main_layout;
            LinearLayout llCalendarMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (llCalendarMainLayout == null) {
                break missingId;
            }

            id = R.id.tv_all_day;
            TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
            if (tvAllDay == null) {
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

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_confirm_period;
            TextView tvConfirmPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPeriod == null) {
                break missingId;
            }

            id = R.id.tv_period;
            TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriod == null) {
                break missingId;
            }

            id = R.id.view_split_bottom;
            View viewSplitBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitBottom == null) {
                break missingId;
            }

            id = R.id.view_split_top;
            View viewSplitTop = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitTop == null) {
                break missingId;
            }

            id = R.id.wheel_view_end;
            WheelView wheelViewEnd = ViewBindings.findChildViewById(rootView, id);
            if (wheelViewEnd == null) {
                break missingId;
            }

            id = R.id.wheel_view_start;
            WheelView wheelViewStart = ViewBindings.findChildViewById(rootView, id);
            if (wheelViewStart == null) {
                break missingId;
            }

            // Reached only when all eighteen locals are non-null. The root is cast to
            // ConstraintLayout, so a layout whose root has another class fails here with a
            // ClassCastException.
            return new DialogCommonCalendarWithPeriodBinding((ConstraintLayout) rootView,
                    clPeriodLayout, cpCalendarView, cvPeriodLayout, glCenter, ivCalendarNextMonth,
                    ivCalendarPreMonth, llCalendarMainLayout, tvAllDay, tvCalendarTimezone,
                    tvCalendarTitle, tvCancel, tvConfirm, tvConfirmPeriod, tvPeriod, viewSplitBottom,
                    viewSplitTop, wheelViewEnd, wheelViewStart);
        }
        // id still holds the last id that was tried, which is the one that failed. For example, if
        // only wheel_view_start is absent, all seventeen earlier lookups succeed and the message
        // ends in id/wheel_view_start.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
