/*
 * Shows a non-cancellable notice that counts down 3 seconds before the app jumps to a service,
 * with the text chosen by service type. onStart sizes the window and restarts the timer, and
 * onStop cancels it, so the countdown runs only while the dialog is started. Each tick rewrites
 * the tip with the remaining whole seconds. On finish, the dialog dismisses itself and notifies
 * the listener, but only if its window is still attached.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogJumpCountdownDialogBinding;

public class JumpCountdownDialog extends Dialog {


    private static final long COUNTDOWN_DURATION_MILLIS = 3000;
    private static final long COUNTDOWN_INTERVAL_MILLIS = 1000;

    /**
     * Any service type other than SERVICE_TYPE_AI_ALERT gets the cloud storage text.
     */
    public static final int SERVICE_TYPE_AI_ALERT = 0;
    public static final int SERVICE_TYPE_CLOUD_STORAGE = 1;
    private int mServiceType;
    private final DialogJumpCountdownDialogBinding binding;
    private CountDownTimer mCountDownTimer;
    private final OnCountdownFinishListener listener;
    /**
     * Guards finishCountdown so dismissal and the callback happen at most once per countdown run.
     */
    private boolean isCountdownFinished;

    public JumpCountdownDialog(@NonNull Context context,int serviceType, OnCountdownFinishListener listener) {
        super(context, R.style.MyDialogStyle);
        mServiceType = serviceType;
        this.listener = listener;

        binding = DialogJumpCountdownDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Neither back nor an outside touch closes the dialog, so within this class it closes only
        // when the countdown finishes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        configureWindow();
        // Runs on every onStart, so a dialog that is stopped and started again counts down from 3.
        startCountdown();
    }

    @Override
    protected void onStop() {
        // The timer is cancelled before super.onStop so no tick or finish fires after the dialog
        // stops.
        cancelCountdown();
        super.onStop();
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Full width with wrap-content height, and no dimming of the screen behind.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void startCountdown() {
        // Cancels any earlier timer so two countdowns never run at once.
        cancelCountdown();
        isCountdownFinished = false;
        // Shows 3 immediately so the text is right before the timer's first tick.
        updateCountdownTips(3);
        mCountDownTimer = new CountDownTimer(COUNTDOWN_DURATION_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the display never shows 0 while time remains: 2999 ms shows 3, 1998
                // ms shows 2 and 999 ms shows 1.
                int secondsRemaining = (int) Math.ceil(millisUntilFinished / 1000.0);
                updateCountdownTips(secondsRemaining);
            }

            @Override
            public void onFinish() {
                finishCountdown();
            }
        }.start();
    }

    private void updateCountdownTips(int secondsRemaining) {
        int tipsResId = mServiceType == SERVICE_TYPE_AI_ALERT
                ? R.string.str_jump_countdown_tips_ai_alert
                : R.string.str_jump_countdown_tips_cloud_storage;
        // The remaining seconds are passed as the format argument of the chosen string.
        binding.tvCountdownTips.setText(getContext().getString(tipsResId, secondsRemaining));
    }

    private void finishCountdown() {
        if (isCountdownFinished) {
            return;
        }
        isCountdownFinished = true;

        Window window = getWindow();
        if (window != null) {
            View decorView = window.peekDecorView();
            // If the decor view is missing or detached, the dialog neither dismisses nor calls the
            // listener, though the run is still marked finished.
            if (decorView != null && decorView.isAttachedToWindow()) {
                dismiss();
                if (listener != null) {
                    listener.onCountdownFinish();
                }
            }
        }
    }

    private void cancelCountdown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Cleared so later cancel calls do nothing and a new timer can be created.
            mCountDownTimer = null;
        }
    }

    public interface OnCountdownFinishListener {

        void onCountdownFinish();
    }
}
