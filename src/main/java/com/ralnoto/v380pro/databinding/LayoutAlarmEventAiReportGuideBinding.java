/*
 * Binds an AI report guide for alarm events, laid out in a ConstraintLayout with two guide line
 * images, close and experience-now texts, guide content and tips texts, and a top bar fill view.
 * inflate creates the layout and passes its root to bind. bind uses the root itself as the named
 * guide container, looks up the other seven children by id, and either builds the binding or
 * throws an exception naming the first missing id.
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

public final class LayoutAlarmEventAiReportGuideBinding implements ViewBinding {
    /**
     * Root returned by getRoot; it is the same object as clAlarmEventAiReportGuide.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind passes the cast root for both this field and rootView, so the two refer to one view.
     */
    @NonNull
    public final ConstraintLayout clAlarmEventAiReportGuide;

    @NonNull
    public final ImageView ivGuideLine;

    @NonNull
    public final ImageView ivGuideLineTopOval;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvExperienceNow;

    @NonNull
    public final TextView tvGuideContent;

    @NonNull
    public final TextView tvGuideTips;

    /**
     * Typed as plain View, so a view of any class with this id satisfies bind.
     */
    @NonNull
    public final View viewTopBarFill;

    private LayoutAlarmEventAiReportGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAlarmEventAiReportGuide, @NonNull ImageView ivGuideLine,
            @NonNull ImageView ivGuideLineTopOval, @NonNull TextView tvClose, @NonNull TextView tvExperienceNow,
            @NonNull TextView tvGuideContent, @NonNull TextView tvGuideTips, @NonNull View viewTopBarFill) {
        this.rootView = rootView;
        this.clAlarmEventAiReportGuide = clAlarmEventAiReportGuide;
        this.ivGuideLine = ivGuideLine;
        this.ivGuideLineTopOval = ivGuideLineTopOval;
        this.tvClose = tvClose;
        this.tvExperienceNow = tvExperienceNow;
        this.tvGuideContent = tvGuideContent;
        this.tvGuideTips = tvGuideTips;
        this.viewTopBarFill = viewTopBarFill;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlarmEventAiReportGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlarmEventAiReportGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the call returns the layout root rather than the parent; attaching,
        // if requested, happens by hand next.
        View root = inflater.inflate(R.layout.layout_alarm_event_ai_report_guide, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlarmEventAiReportGuideBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the exception below; for example, if tv_close is missing, id is
        // R.id.tv_close after two successful lookups, and the remaining four are skipped.
        missingId: {
            // The guide container is the root itself, which findChildViewById would not find
            // because it only searches below the root; this cast runs before any lookup, so a root
            // that is not a ConstraintLayout throws ClassCastException first.
            ConstraintLayout clAlarmEventAiReportGuide = (ConstraintLayout) rootView;
            id = R.id.iv_guide_line;
            ImageView ivGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (ivGuideLine == null) {
                break missingId;
            }
            id = R.id.iv_guide_line_top_oval;
            ImageView ivGuideLineTopOval = ViewBindings.findChildViewById(rootView, id);
            if (ivGuideLineTopOval == null) {
                break missingId;
            }
            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }
            id = R.id.tv_experience_now;
            TextView tvExperienceNow = ViewBindings.findChildViewById(rootView, id);
            if (tvExperienceNow == null) {
                break missingId;
            }
            id = R.id.tv_guide_content;
            TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideContent == null) {
                break missingId;
            }
            id = R.id.tv_guide_tips;
            TextView tvGuideTips = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideTips == null) {
                break missingId;
            }
            id = R.id.view_top_bar_fill;
            View viewTopBarFill = ViewBindings.findChildViewById(rootView, id);
            if (viewTopBarFill == null) {
                break missingId;
            }
            // The root is passed twice, once as rootView and once as the named container field.
            return new LayoutAlarmEventAiReportGuideBinding(clAlarmEventAiReportGuide, clAlarmEventAiReportGuide,
                    ivGuideLine, ivGuideLineTopOval, tvClose, tvExperienceNow, tvGuideContent, tvGuideTips,
                    viewTopBarFill);
        }
        // Converts the first missing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
