/*
 * Binds a layout whose views are inflated directly into a container supplied by the caller, for an
 * ad-free-time claim panel. The panel holds text buttons, arrow images, a sandclock image, three
 * constraint containers for a default collapsed state, a default expanded state and a countdown,
 * and separate hour, minute and second text views. Unlike a self-contained layout, the single
 * inflate requires a parent, adds the layout's views to it, and then binds the parent itself as
 * the root. bind looks up all eighteen child views by id in order and either builds the binding or
 * throws an exception naming the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutAdFreeTimeClaimViewBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever container the caller passed to inflate, or
     * whatever view was given to bind; getRoot returns that same object.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnExtendTime;

    @NonNull
    public final TextView btnWatchAd;

    @NonNull
    public final ConstraintLayout clCountdownCard;

    @NonNull
    public final ImageView ivCountdownCloudPlay;

    @NonNull
    public final ImageView ivCountdownCollapseArrow;

    @NonNull
    public final ImageView ivCountdownExpandArrow;

    @NonNull
    public final ImageView ivDefaultCollapseArrow;

    @NonNull
    public final ImageView ivSandclock;

    /**
     * These three state containers are each bound separately and all are required; this class sets
     * no visibility on them, so switching between them is up to the caller.
     */
    @NonNull
    public final ConstraintLayout layoutCountdown;

    @NonNull
    public final ConstraintLayout layoutDefaultCollapsed;

    @NonNull
    public final ConstraintLayout layoutDefaultExpanded;

    @NonNull
    public final LinearLayout llCountdownTimer;

    @NonNull
    public final TextView tvAdTips;

    /**
     * The countdown is split across separate hour, minute and second text views; this binding only
     * exposes them and writes no text into them.
     */
    @NonNull
    public final TextView tvCountdownHour;

    @NonNull
    public final TextView tvCountdownMinute;

    @NonNull
    public final TextView tvCountdownRemainingLabel;

    @NonNull
    public final TextView tvCountdownSecond;

    @NonNull
    public final TextView tvDefaultCollapsedText;

    private LayoutAdFreeTimeClaimViewBinding(@NonNull View rootView, @NonNull TextView btnExtendTime,
            @NonNull TextView btnWatchAd, @NonNull ConstraintLayout clCountdownCard,
            @NonNull ImageView ivCountdownCloudPlay, @NonNull ImageView ivCountdownCollapseArrow,
            @NonNull ImageView ivCountdownExpandArrow, @NonNull ImageView ivDefaultCollapseArrow,
            @NonNull ImageView ivSandclock, @NonNull ConstraintLayout layoutCountdown,
            @NonNull ConstraintLayout layoutDefaultCollapsed, @NonNull ConstraintLayout layoutDefaultExpanded,
            @NonNull LinearLayout llCountdownTimer, @NonNull TextView tvAdTips, @NonNull TextView tvCountdownHour,
            @NonNull TextView tvCountdownMinute, @NonNull TextView tvCountdownRemainingLabel,
            @NonNull TextView tvCountdownSecond, @NonNull TextView tvDefaultCollapsedText) {
        this.rootView = rootView;
        this.btnExtendTime = btnExtendTime;
        this.btnWatchAd = btnWatchAd;
        this.clCountdownCard = clCountdownCard;
        this.ivCountdownCloudPlay = ivCountdownCloudPlay;
        this.ivCountdownCollapseArrow = ivCountdownCollapseArrow;
        this.ivCountdownExpandArrow = ivCountdownExpandArrow;
        this.ivDefaultCollapseArrow = ivDefaultCollapseArrow;
        this.ivSandclock = ivSandclock;
        this.layoutCountdown = layoutCountdown;
        this.layoutDefaultCollapsed = layoutDefaultCollapsed;
        this.layoutDefaultExpanded = layoutDefaultExpanded;
        this.llCountdownTimer = llCountdownTimer;
        this.tvAdTips = tvAdTips;
        this.tvCountdownHour = tvCountdownHour;
        this.tvCountdownMinute = tvCountdownMinute;
        this.tvCountdownRemainingLabel = tvCountdownRemainingLabel;
        this.tvCountdownSecond = tvCountdownSecond;
        this.tvDefaultCollapsedText = tvDefaultCollapsedText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required because the views are added straight into it and the parent then
     * serves as the binding root.
     */
    @NonNull
    public static LayoutAdFreeTimeClaimViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Despite the @NonNull annotation, a null parent can still arrive at runtime; this check
        // turns it into an immediate NullPointerException with the message parent, before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent; its return value is not kept
        // because parent is the root from here on.
        inflater.inflate(R.layout.layout_ad_free_time_claim_view, parent);
        // Binding the parent means lookups cover every view below it, including any it already
        // held before this call, not only the newly added ones.
        return bind(parent);
    }

    @NonNull
    public static LayoutAdFreeTimeClaimViewBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the missing view.
        int id;
        // Lookups run in a fixed order and stop at the first null; for example, if
        // tv_countdown_minute is absent, the fourteen earlier lookups succeed, the break leaves id
        // at R.id.tv_countdown_minute, and the last three lookups never run.
        missingId: {
            id = R.id.btn_extend_time;
            // findChildViewById searches below rootView, not rootView itself, and returns null
            // when no view there has this id.
            TextView btnExtendTime = ViewBindings.findChildViewById(rootView, id);
            if (btnExtendTime == null) {
                break missingId;
            }
            id = R.id.btn_watch_ad;
            TextView btnWatchAd = ViewBindings.findChildViewById(rootView, id);
            if (btnWatchAd == null) {
                break missingId;
            }
            id = R.id.cl_countdown_card;
            ConstraintLayout clCountdownCard = ViewBindings.findChildViewById(rootView, id);
            if (clCountdownCard == null) {
                break missingId;
            }
            id = R.id.iv_countdown_cloud_play;
            ImageView ivCountdownCloudPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivCountdownCloudPlay == null) {
                break missingId;
            }
            id = R.id.iv_countdown_collapse_arrow;
            ImageView ivCountdownCollapseArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivCountdownCollapseArrow == null) {
                break missingId;
            }
            id = R.id.iv_countdown_expand_arrow;
            ImageView ivCountdownExpandArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivCountdownExpandArrow == null) {
                break missingId;
            }
            id = R.id.iv_default_collapse_arrow;
            ImageView ivDefaultCollapseArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDefaultCollapseArrow == null) {
                break missingId;
            }
            id = R.id.iv_sandclock;
            ImageView ivSandclock = ViewBindings.findChildViewById(rootView, id);
            if (ivSandclock == null) {
                break missingId;
            }
            id = R.id.layout_countdown;
            ConstraintLayout layoutCountdown = ViewBindings.findChildViewById(rootView, id);
            if (layoutCountdown == null) {
                break missingId;
            }
            id = R.id.layout_default_collapsed;
            ConstraintLayout layoutDefaultCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (layoutDefaultCollapsed == null) {
                break missingId;
            }
            id = R.id.layout_default_expanded;
            ConstraintLayout layoutDefaultExpanded = ViewBindings.findChildViewById(rootView, id);
            if (layoutDefaultExpanded == null) {
                break missingId;
            }
            id = R.id.ll_countdown_timer;
            LinearLayout llCountdownTimer = ViewBindings.findChildViewById(rootView, id);
            if (llCountdownTimer == null) {
                break missingId;
            }
            id = R.id.tv_ad_tips;
            TextView tvAdTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAdTips == null) {
                break missingId;
            }
            id = R.id.tv_countdown_hour;
            TextView tvCountdownHour = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdownHour == null) {
                break missingId;
            }
            id = R.id.tv_countdown_minute;
            TextView tvCountdownMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdownMinute == null) {
                break missingId;
            }
            id = R.id.tv_countdown_remaining_label;
            TextView tvCountdownRemainingLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdownRemainingLabel == null) {
                break missingId;
            }
            id = R.id.tv_countdown_second;
            TextView tvCountdownSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdownSecond == null) {
                break missingId;
            }
            id = R.id.tv_default_collapsed_text;
            TextView tvDefaultCollapsedText = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultCollapsedText == null) {
                break missingId;
            }
            // No cast is applied to rootView, so any View type, including the parent from inflate,
            // is accepted as the root.
            return new LayoutAdFreeTimeClaimViewBinding(rootView, btnExtendTime, btnWatchAd, clCountdownCard,
                    ivCountdownCloudPlay, ivCountdownCollapseArrow, ivCountdownExpandArrow, ivDefaultCollapseArrow,
                    ivSandclock, layoutCountdown, layoutDefaultCollapsed, layoutDefaultExpanded, llCountdownTimer,
                    tvAdTips, tvCountdownHour, tvCountdownMinute, tvCountdownRemainingLabel, tvCountdownSecond,
                    tvDefaultCollapsedText);
        }
        // getResourceName gives the readable name of the first missing id for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
