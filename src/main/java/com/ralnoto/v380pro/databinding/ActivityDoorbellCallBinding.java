/*
 * Holds typed references to the doorbell call screen, whose root is a ConstraintLayout. The screen
 * holds a reply container, an alarm image in the app's CustomRoundAngleImageView widget, answer,
 * cancel, reply and device-icon images, an animation view, and device id, name and answer texts.
 * inflate builds the tree and passes its root to bind, which looks up all ten children by id in a
 * fixed order and throws on the first missing one. An instance is built only after every lookup
 * succeeds, so none of its fields is null.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class ActivityDoorbellCallBinding implements ViewBinding {
    /**
     * Root typed as ConstraintLayout, so getRoot hands it back without the caller casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clReply;

    /**
     * findChildViewById's generic result is assigned to this widget type, so a layout that
     * declares a plain ImageView under iv_alarm_img makes bind throw ClassCastException instead of
     * returning.
     */
    @NonNull
    public final CustomRoundAngleImageView ivAlarmImg;

    @NonNull
    public final ImageView ivAnswer;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivReply;

    /**
     * Animation view from the Lottie library; bind only finds it and does not start playback.
     */
    @NonNull
    public final LottieAnimationView lavAnswerBg;

    /**
     * Found under the id tv_anwser, spelled as the layout declares it.
     */
    @NonNull
    public final TextView tvAnwser;

    @NonNull
    public final TextView tvDeviceId;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * Private, so instances come only from bind; its many ImageView and TextView arguments are
     * passed by position, and swapping two same-typed ones would compile but bind the wrong views.
     */
    private ActivityDoorbellCallBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clReply, @NonNull CustomRoundAngleImageView ivAlarmImg,
            @NonNull ImageView ivAnswer, @NonNull ImageView ivCancel, @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivReply, @NonNull LottieAnimationView lavAnswerBg,
            @NonNull TextView tvAnwser, @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.clReply = clReply;
        this.ivAlarmImg = ivAlarmImg;
        this.ivAnswer = ivAnswer;
        this.ivCancel = ivCancel;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivReply = ivReply;
        this.lavAnswerBg = lavAnswerBg;
        this.tvAnwser = tvAnwser;
        this.tvDeviceId = tvDeviceId;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDoorbellCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDoorbellCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the root, which is attached by addView below
        // only when asked; that step throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.activity_doorbell_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDoorbellCallBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; any break leaves it on the missing view, so if
        // iv_answer is absent after cl_reply and iv_alarm_img were found, the message names
        // iv_answer.
        missingId: {
            id = R.id.cl_reply;
            ConstraintLayout clReply = ViewBindings.findChildViewById(rootView, id);
            if (clReply == null) {
                break missingId;
            }

            id = R.id.iv_alarm_img;
            CustomRoundAngleImageView ivAlarmImg = ViewBindings.findChildViewById(rootView, id);
            if (ivAlarmImg == null) {
                break missingId;
            }

            id = R.id.iv_answer;
            ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
            if (ivAnswer == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.iv_reply;
            ImageView ivReply = ViewBindings.findChildViewById(rootView, id);
            if (ivReply == null) {
                break missingId;
            }

            id = R.id.lav_answer_bg;
            LottieAnimationView lavAnswerBg = ViewBindings.findChildViewById(rootView, id);
            if (lavAnswerBg == null) {
                break missingId;
            }

            id = R.id.tv_anwser;
            TextView tvAnwser = ViewBindings.findChildViewById(rootView, id);
            if (tvAnwser == null) {
                break missingId;
            }

            id = R.id.tv_device_id;
            TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceId == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout to match the field; a layout with another root
            // type throws ClassCastException here.
            return new ActivityDoorbellCallBinding((ConstraintLayout) rootView, clReply, ivAlarmImg,
                    ivAnswer, ivCancel, ivDeviceIcon, ivReply, lavAnswerBg, tvAnwser, tvDeviceId,
                    tvDeviceName);
        }
        // The missing id is turned into its resource name for the NullPointerException message,
        // which is thrown to the caller unhandled.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
