/*
 * Builds a non-cancelable dialog that confirms how much unlock time was earned. It offers more
 * time for watching one or three further reward ads, or lets the user give up. Views are set up in
 * the constructor. Each of the three buttons calls its listener method, if a listener is set, and
 * then dismisses the dialog; that is the only user action that closes it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdControl;

public class UnlockSucceededTipsDialog extends Dialog {
    private Context mContext;

    /**
     * Number of rewards just granted. It is multiplied by the per-ad reward duration to get the
     * total shown.
     */
    private int mGetRewardCount;

    private OnDialogBtnClickedListener mListener;

    public UnlockSucceededTipsDialog(Context context, int getRewardCount, OnDialogBtnClickedListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mGetRewardCount = getRewardCount;
        mListener = listener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_unlock_succeed_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvUnlockSucceed = (TextView) findViewById(R.id.tv_get_unlock_duration_tips);
        // The int count is promoted to long in the multiplication. With a count of 2 and a
        // duration of 1800 the text shows 2 * 1800 / 60 = 60, and a count of 0 shows 0.
        tvUnlockSucceed.setText(mContext.getResources().getString(R.string.str_get_unlock_duration_tips, (mGetRewardCount * AdControl.sRewardVideoAdRewardDuration / 60L)));

        TextView tvWatchThreeAd = (TextView) findViewById(R.id.tv_watch_three_ads);
        // The three-ad offer uses the same formula with a fixed count of 3, so a duration of 1800
        // shows 90.
        tvWatchThreeAd.setText(mContext.getString(R.string.str_get_unlock_duration_by_three_ad, (3L * AdControl.sRewardVideoAdRewardDuration / 60L)));
        tvWatchThreeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onWatchThreeAdClicked();
                }
                dismiss();
            }
        });

        TextView tvWatchOneAd = (TextView) findViewById(R.id.tv_watch_one_ad);
        // The one-ad offer shows the single-ad duration divided by 60, truncated.
        tvWatchOneAd.setText(mContext.getString(R.string.str_get_unlock_duration_by_ad, (AdControl.sRewardVideoAdRewardDuration / 60L)));
        tvWatchOneAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onWatchOneAdClicked();
                }
                dismiss();
            }
        });

        TextView tvGiveUpWatchAd = (TextView) findViewById(R.id.tv_give_up_watch_ad);
        tvGiveUpWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGiveUpWatchAd();
                }
                dismiss();
            }
        });

        // Makes the window span the full default display width, centered.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
    }

    public interface OnDialogBtnClickedListener {
        void onWatchThreeAdClicked();

        void onWatchOneAdClicked();

        void onGiveUpWatchAd();
    }
}
