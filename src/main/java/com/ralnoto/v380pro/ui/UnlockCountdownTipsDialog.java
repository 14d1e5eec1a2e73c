/*
 * Shows a non-cancelable prompt saying that an unlock period is about to end or has ended, for
 * either the alarm-event or the cloud-replay reward-ad scene. All layout, text and click wiring
 * happen in the constructor through initView, so the dialog is ready as soon as it is built. Each
 * button reports to the caller's listener, when one is set, and then dismisses the dialog. Back
 * and outside taps are disabled, so the user can close it only through these buttons.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.ad.AdControl;

public class UnlockCountdownTipsDialog extends Dialog {
    private Context mContext;
    private OnDialogBtnClickedListener mListener;
    private AdAppearScene mAdAppearScene;
    /**
     * Chooses between the expired message and the less-than-five-minutes message within the chosen
     * scene.
     */
    private boolean isUnlockExpired;
    /**
     * When false, the watch-ads button is hidden and only activate-service and close remain.
     */
    private boolean isSupportAdUnlock;

    public UnlockCountdownTipsDialog(Context context, AdAppearScene adAppearScene, boolean isExpired, boolean isSupportAdUnlock, OnDialogBtnClickedListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mAdAppearScene = adAppearScene;
        isUnlockExpired = isExpired;
        this.isSupportAdUnlock = isSupportAdUnlock;
        mListener = listener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_unlock_countdown_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvUnlockCountdownTips = (TextView) findViewById(R.id.tv_unlock_countdown_tips);

        // Only the two reward-video scenes set text, so any other scene leaves the layout's
        // default text. A null scene throws when switched on.
        switch (mAdAppearScene) {
            case REWARD_VIDEO_AD_ALARM_EVENT -> {
                tvUnlockCountdownTips.setText(mContext.getResources().getString(isUnlockExpired ? R.string.str_unlock_duration_expired : R.string.str_unlock_duration_less_than_five_minutes));
            }
            case REWARD_VIDEO_AD_CLOUD_REPLAY -> {
                tvUnlockCountdownTips.setText(mContext.getResources().getString(isUnlockExpired ? R.string.str_cloud_replay_unlock_duration_expired : R.string.str_cloud_replay_unlock_duration_less_than_five_minutes));
            }
        }

        TextView tvWatchAds = (TextView) findViewById(R.id.tv_watch_ads);
        if (isSupportAdUnlock) {
            tvWatchAds.setVisibility(View.VISIBLE);
            // The reward duration is divided by 60 with integer truncation, so a value of 1800 is
            // shown as 30 and anything under 60 is shown as 0.
            tvWatchAds.setText(mContext.getString(R.string.str_view_ad_for_reward_time, (AdControl.sRewardVideoAdRewardDuration / 60L)));
            tvWatchAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onWatchAdsClicked();
                    }
                    dismiss();
                }
            });
        } else {
            tvWatchAds.setVisibility(View.GONE);
        }

        TextView tvActiveService = (TextView) findViewById(R.id.tv_active_service);
        tvActiveService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onActivateServiceClicked();
                }
                dismiss();
            }
        });

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCloseClicked();
                }
                dismiss();
            }
        });

        // Stretches the window to the full default display width and centers it, overriding the
        // width the style would give.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
    }

    public interface OnDialogBtnClickedListener {
        void onWatchAdsClicked();

        void onActivateServiceClicked();

        void onCloseClicked();
    }
}
