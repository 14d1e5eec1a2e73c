/*
 * Shows a non-cancelable loading dialog whose tip text reports how many seconds the user has
 * waited, with one button to give up. A main-looper Handler reposts mTimerRunnable every second
 * while the dialog is started: onStart arms it and onStop removes it. Each tick increments
 * mWaitSeconds and reformats the tip string with that count.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

//  loading dialog
public class RewardVideoAdLoadingDialog extends Dialog {

    /**
     * Seconds shown in the tips; set to 0 only in initView, so a dialog shown again continues from
     * its previous count.
     */
    private int mWaitSeconds;

    private Context mContext;

    private TextView tvGetUnlockDurationTips;

    private OnDialogBtnClickedListener mListener;

    // timer handler
    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());

    // counts waited seconds and refreshes the tips every second
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            ++mWaitSeconds;
            updateTipsText();
            // Reposting itself makes the runnable tick once a second until removeCallbacks stops
            // it.
            mTimerHandler.postDelayed(this, 1000L);
        }
    };


    public RewardVideoAdLoadingDialog(Context context, OnDialogBtnClickedListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mListener = listener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_reward_video_ad_loading_layout);
        // With back and outside touches disabled, the give-up button is the dialog's own way to
        // close itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tvGetUnlockDurationTips = findViewById(R.id.tv_reward_video_ad_loading_tips);
        mWaitSeconds = 0;
        updateTipsText();

        findViewById(R.id.tv_give_up_watch_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onGiveUpWatchAd();
                }

                dismiss();
            }
        });

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.y = 0;
        // Full display width, centred with gravity CENTER and no vertical offset.
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
    }

    private void updateTipsText() {
        if (null != tvGetUnlockDurationTips && null != mContext) {
            String tipsText = mContext.getResources().getString(R.string.str_reward_video_ad_loading_tips, mWaitSeconds);
            tvGetUnlockDurationTips.setText(tipsText);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Removing first keeps a repeated start from chaining two runnables, which would count two
        // seconds per real second.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.postDelayed(mTimerRunnable, 1000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    public interface OnDialogBtnClickedListener {
        void onGiveUpWatchAd();
    }
}
