/*
 * Prompts the user to unlock a feature. In the default mode a single unlock button is shown; in
 * view-ad mode the user can instead watch a reward ad or purchase. Each choice and the close icon
 * are forwarded to a Listener. initView wires every view from the constructor, so the dialog is
 * ready before show(), and onStart then sizes the window. The type only changes presentation:
 * TYPE_CLOUD hides the top image, removes the content's top margin and swaps the title texts,
 * while any other value keeps the layout defaults.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

public class GuideBuyUcloudDialog extends Dialog {
    private static final String TAG = "GuideBuyUcloudDialog";

    /**
     * Only TYPE_CLOUD is checked by value; TYPE_AI_ALARM, like any other number, keeps the default
     * look.
     */
    public final static int TYPE_AI_ALARM = 1;
    public final static int TYPE_CLOUD = 2;
    private Listener mListener;

    public GuideBuyUcloudDialog(Context context, int type, boolean isViewAdMode, Listener listener) {
        super(context, R.style.MyDialogStyle);
        this.mListener = listener;
        initView(type, isViewAdMode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager vm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenWidth = vm.getDefaultDisplay().getWidth();
        int screenHeight = vm.getDefaultDisplay().getHeight();
        params.y = 0;
        // The width is the shorter screen side minus 32 dp, so it does not change with
        // orientation. For example, on a 1080x2340 screen where 32 dp converts to 96 px, the width
        // is 984.
        params.width = Math.min(screenWidth, screenHeight) - DimenUtil.dp2pxInt(getContext(), 32);
        getWindow().setAttributes(params);
    }

    private void initView(int type, boolean isViewAdMode) {
        setContentView(R.layout.dialog_guide_buy_ucloud);

        // The close icon only calls onCancel and does not dismiss here, so the listener decides
        // whether the dialog closes.
        findViewById(R.id.iv_close).setOnClickListener((v) -> {
            LogUtil.d(TAG, "initView: onClick close");
            if (mListener != null) {
                mListener.onCancel(GuideBuyUcloudDialog.this);
            }
        });

        final TextView tvUnlock = findViewById(R.id.tv_unlock);
        final TextView tvViewAd = findViewById(R.id.tv_view_ad);
        final TextView tvPurchaseService = findViewById(R.id.tv_purchase_service);
        // Exactly one set is visible: unlock alone, or view-ad together with purchase.
        tvUnlock.setVisibility(isViewAdMode? View.GONE : View.VISIBLE);
        tvViewAd.setVisibility(isViewAdMode? View.VISIBLE : View.GONE);
        tvPurchaseService.setVisibility(isViewAdMode? View.VISIBLE : View.GONE);

        if (!isViewAdMode) {
            // The action fires on ACTION_DOWN, not on release, and every touch event is consumed
            // by returning true. Each press therefore calls the listener once, before the finger
            // lifts.
            tvUnlock.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogUtil.d(TAG, "initView: onClick unlock");
                            if (mListener != null) {
                                mListener.onUnlock(GuideBuyUcloudDialog.this);
                            }
                            tvUnlock.setSelected(true);
                            break;
                    }

                    return true;
                }
            });
        }

        if (isViewAdMode) {
            // The reward duration is divided by 60 before being formatted into the button text.
            tvViewAd.setText(getContext().getString(R.string.str_view_ad_for_reward_time, AdControl.sRewardVideoAdRewardDuration / 60));
            // The ad and purchase buttons start out highlighted, and their touch handlers set the
            // same state again.
            tvViewAd.setSelected(true);
            tvViewAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogUtil.d(TAG, "initView: onClick view ad");
                            if (mListener != null) {
                                mListener.onViewAd(GuideBuyUcloudDialog.this);
                            }
                            tvViewAd.setSelected(true);
                            break;
                    }

                    return true;
                }
            });
        }
        if (isViewAdMode) {
            tvPurchaseService.setSelected(true);
            tvPurchaseService.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogUtil.d(TAG, "initView: onClick purchase");
                            if (mListener != null) {
                                mListener.onPurchase(GuideBuyUcloudDialog.this);
                            }
                            tvPurchaseService.setSelected(true);
                            break;
                    }

                    return true;
                }
            });
        }
        // These casts require ll_content to sit in a ConstraintLayout and tv_title in a
        // LinearLayout. Moving either view to another parent type makes the cast fail at runtime.
        if (type == TYPE_CLOUD) {
            ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) findViewById(R.id.ll_content).getLayoutParams();
            contentLp.topMargin = 0;
            findViewById(R.id.ll_content).setLayoutParams(contentLp);
            findViewById(R.id.iv_top).setVisibility(View.GONE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.tv_title).getLayoutParams();
            // The removed top image is replaced by a 16 dp gap above the title.
            lp.topMargin = GlobalDefines.dp2px(getContext(), 16);
            findViewById(R.id.tv_title).setLayoutParams(lp);
            ((TextView) findViewById(R.id.tv_title)).setText(getContext().getString(R.string.str_unlock_the_experience_video));
            ((TextView) findViewById(R.id.tv_title_tip)).setText(getContext().getString(R.string.str_official_version_has_more_benefits));
        }
    }

    /**
     * An abstract class rather than an interface, so callers must implement only onCancel. The
     * other three callbacks just log unless overridden.
     */
    public static abstract class Listener {
        public void onUnlock(GuideBuyUcloudDialog dialog) {
            LogUtil.d(TAG, "onUnlock 默认");
        };
        public void onViewAd(GuideBuyUcloudDialog dialog) {
            LogUtil.d(TAG, "onViewAd 默认");
        }
        public void onPurchase(GuideBuyUcloudDialog dialog) {
            LogUtil.d(TAG, "onPurchase 默认");
        }
        public abstract void onCancel(GuideBuyUcloudDialog dialog);
    }
}
