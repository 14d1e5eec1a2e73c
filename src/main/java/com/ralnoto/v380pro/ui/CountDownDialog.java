/*
 * A bottom dialog that holds back its close action for a countdown. While the timer runs, the
 * close button shows the remaining seconds and the take-card option is hidden; when it ends, the
 * close label and the option appear. show(time, content, deviceId, iccId) stores the values, calls
 * init, then shows the dialog. Closing always goes through onBackPressed, which does not dismiss
 * but reports the remaining seconds to the listener, leaving the decision to the caller. Any
 * running timer is cancelled before a new one starts and in onStop.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class CountDownDialog extends Dialog {
    TextView tvConfirm;
    TextView tvApplyForTakeCard;
    private String iccId = "";
    /**
     * Remaining seconds. The countdown lowers it on every tick and onFinish sets it to 0, so
     * onClickClose reports how much of the wait was left.
     */
    private int time;
    private String content;
    private CountDownDialog.OnClickListener listener;
    private int deviceId;
    private CountDownTimer countDownTimer;

    /**
     * Content, placement and non-dismissal on outside touches are fixed once here. Each show call
     * only refreshes the text and restarts the timer.
     */
    public CountDownDialog(Context context, CountDownDialog.OnClickListener listener) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_count_down);
        setLocation(context);
        setCanceledOnTouchOutside(false);
        this.listener = listener;
    }

    public void show(int time, String content, int deviceId, String iccId) {
        this.content = content;
        this.time  = time;
        this.deviceId = deviceId;
        this.iccId = iccId;
        init();
        this.show();
    }

    private void init() {
        // Views are looked up and wired only on the first show, so repeated show calls reuse the
        // same buttons and handlers.
        if(tvConfirm == null){
            tvConfirm = findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the button through onBackPressed, so the button and the back key both
                    // report the remaining time in the same way.
                    onBackPressed();
                }
            });
        }
        if(tvApplyForTakeCard == null){
            tvApplyForTakeCard = findViewById(R.id.tv_apply_for_take_card);
            tvApplyForTakeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClickApplyForTakeCard();
                    }
                }
            });
        }
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        LogUtil.i("xdt_test_20211014", "init.time = " + time);
        // Drops any timer from an earlier show so that two countdowns never update the button at
        // once.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(time > 0) {
            // Runs for time seconds with one-second ticks; for example, time = 5 gives a 5000 ms
            // timer that counts the label down a second at a time.
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.i("xdt_test_20210925", "onTick.millisUntilFinished = " + millisUntilFinished);
                    if(tvConfirm != null){
                        // The update is posted to the view's message queue, so the label and
                        // visibility changes run on that view's thread.
                        tvConfirm.post(new Runnable() {
                            @Override
                            public void run() {
                                tvApplyForTakeCard.setVisibility(View.GONE);
                                tvConfirm.setTextColor(tvConfirm.getContext().getResources().getColor(R.color.color_999999));
                                // The post-decrement shows the current value first and then lowers
                                // the field, so with time = 5 the first label reads 5 and the
                                // field becomes 4.
                                tvConfirm.setText(Html.fromHtml(getContext().getString(R.string.close_count_down_tips, time--)));
                            }
                        });

                    }
                }
                @Override
                public void onFinish() {
                    LogUtil.i("xdt_test_20210925", "onFinish");
                    if(tvConfirm != null){
                        tvConfirm.post(new Runnable() {
                            @Override
                            public void run() {
                                // Forced to 0 so that a close after the countdown reports no time
                                // left, whatever the tick count reached.
                                time = 0;
                                tvConfirm.setTextColor(tvConfirm.getContext().getResources().getColor(R.color.color_666666));
                                tvConfirm.setText(R.string.str_pc_login_close);
                                tvApplyForTakeCard.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }.start();
        }else {
            // A zero or negative time skips the timer and shows the final close state and
            // take-card option at once.
            tvConfirm.setTextColor(tvConfirm.getContext().getResources().getColor(R.color.color_666666));
            tvConfirm.setText(R.string.str_pc_login_close);
            tvApplyForTakeCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the smaller of screen width and height as the width, so the sheet keeps its portrait
     * width in landscape.
     */
    public void setLocation(Context context) {
        int width = CustomViewUtil.getScreenW(context);
        int height = CustomViewUtil.getScreenH(context);
        width = width >= height ? height : width;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;//设置Dialog位置在底部
        lp.y = 0;//设置Dialog距离底部的距离
        lp.width = width; //设置宽
        getWindow().setAttributes(lp);
        if (context instanceof BaseActivity && !((BaseActivity)context).hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown when the dialog stops, so no further ticks update hidden views. A
        // later show starts a fresh timer from the given time.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("xdt_test_20210925", "onBackPressed");
        if(listener != null){
            listener.onClickClose(time);
        }
    }

    /**
     * onClickClose receives the remaining seconds (0 once the countdown has ended);
     * onClickApplyForTakeCard fires only from the option shown after the countdown.
     */
    public interface OnClickListener{
        void onClickClose(int time);
        void onClickApplyForTakeCard();
    }
}
