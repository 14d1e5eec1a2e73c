/*
 * Shows a bottom dialog that counts down a login lockout and closes itself when the count ends.
 * The setters store the title, content, confirm text, colors, cancelability and the length in
 * seconds. onCreate then runs init, which inflates the layout, applies the stored values, places
 * the window and starts a one-second LimitTimer. Each tick rewrites the content with the seconds
 * left, and either the end of the count or the confirm button dismisses the dialog. The title,
 * confirm text, resource color, cancelability and length are read only in init, so they must be
 * set before the dialog is first shown.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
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

import java.lang.ref.WeakReference;

public class LoginLimitDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "LoginLimitDialog";
    private String title = "";
    private String content = "";
    private String confirm = "";
    private int textColorConfirm = R.color.ColorBlue;
    private ColorStateList colorStateListConfirm;
    private boolean canCancelOutsize = true;
    private OnItemClickCallback onItemClickCallback;
    private TextView tvTitle, tvContent, tvConfirm;
    private Context mContext;
    private LimitTimer mTimer = null ;
    /**
     * Length of the count in seconds, turned into milliseconds in init. At 0 the timer has nothing
     * left to count, so it finishes at once and the dialog closes as soon as it shows.
     */
    private int totalTime = 0 ;

    public LoginLimitDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    /**
     * Takes a color resource id, not a color value, because init resolves it with getColor. It has
     * no effect once init has run.
     */
    public LoginLimitDialog setConfirmTextColor(int color) {
        this.textColorConfirm = color;
        return this;
    }

    /**
     * Stored for init, which applies it over the textColorConfirm resource, and written to
     * tvConfirm too once it exists.
     */
    public LoginLimitDialog setConfirmTextColor(ColorStateList colors) {
        this.colorStateListConfirm = colors;
        if (tvConfirm != null) {
            this.tvConfirm.setTextColor(colors);
        }
        return this;
    }


    public LoginLimitDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * The content is parsed as HTML both here and in init. Once the timer is running, its ticks
     * overwrite whatever was set here.
     */
    public LoginLimitDialog setContentTextWithColor(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(Html.fromHtml(content));
        }
        return this;
    }

    public LoginLimitDialog setCanCancelOutsize(boolean canCancelOutsize) {
        this.canCancelOutsize = canCancelOutsize;
        return this;
    }

    public LoginLimitDialog setConfirmText(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public LoginLimitDialog setOnClickListener(OnItemClickCallback callback) {
        this.onItemClickCallback = callback;
        return this;
    }

    public LoginLimitDialog setTitleText(int id) {
        // With no context, the stored title stays as it was.
        if (getContext() != null) {
            this.title = getContext().getString(id);
        }
        return this;
    }

    public LoginLimitDialog setContentTextWithColor(int id) {
        if (getContext() != null) {
            this.content = getContext().getString(id);
            if (tvContent != null) {
                tvContent.setText(Html.fromHtml(content));
            }
        }
        return this;
    }

    public LoginLimitDialog setConfirmText(int id) {
        if (getContext() != null) {
            this.confirm = getContext().getString(id);
        }
        return this;
    }

    public LoginLimitDialog setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    /**
     * Gives the window the shorter screen side as its width and pins it to the bottom, so the
     * width is the same in both orientations. A 1080x2340 screen gives 1080 whether upright or
     * turned.
     */
    public void setLocation(Context context) {
        int width;
        int widthScreen = CustomViewUtil.getScreenW(context);
        int heightScreen = CustomViewUtil.getScreenH(context);
        width = widthScreen;
        if (widthScreen >= heightScreen) {
            width = heightScreen;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
        // The navigation bar is hidden on this window only when the owning activity reports that
        // it has none visible.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity != null) {
                if (!baseActivity.hasVisibleNavigationBar)
                    getWindow().getDecorView().
                            setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(mContext);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_login_limit);
        tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvContent = ((TextView) findViewById(R.id.tv_content3));
        tvConfirm = ((TextView) findViewById(R.id.tv_confirm));
        tvConfirm.setOnClickListener(this);
        // The resource color is applied first, and a ColorStateList from the other setter then
        // overrides it.
        tvConfirm.setTextColor(context.getResources().getColor(this.textColorConfirm));
        if (colorStateListConfirm != null) {
            tvConfirm.setTextColor(colorStateListConfirm);
        }
        tvTitle.setText(title);
        tvContent.setText(Html.fromHtml(content));
        tvConfirm.setText(confirm);
        setLocation(context);
        // The same flag controls both outside touches and the back key.
        setCanceledOnTouchOutside(canCancelOutsize);
        setCancelable(canCancelOutsize);
        LogUtil.i(TAG, "run: init -> totalTime = " + totalTime);
        // The 1000L factor makes the multiplication run in long arithmetic.
        mTimer = new LimitTimer(this, totalTime * 1000L, 1000) ;
        mTimer.start();
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it sees the dialog still showing.
        if (v.getId() == R.id.tv_confirm) {
            if (onItemClickCallback != null) {
                onItemClickCallback.onClickConfirm();
            }
            dismiss();
        }
    }

    /**
     * The window goes when the dialog is dismissed (confirm, back, outside touch, the end of the
     * count) and when the owning activity is destroyed; the countdown stops with it, so no late
     * tick or dismiss reaches a window that is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * The timer is created in init, and its callbacks come back on that thread. It reaches the
     * dialog through the weak reference and does nothing once that reference is cleared.
     */
    private class LimitTimer extends CountDownTimer {
        WeakReference<LoginLimitDialog> mWeakReference ;
        public LimitTimer(LoginLimitDialog dialog, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mWeakReference = new WeakReference<>(dialog) ;
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "run: onFinish");
            LoginLimitDialog dialog = mWeakReference.get() ;
            if(dialog != null){
                dialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i(TAG, "run: onTick -> millisUntilFinished = " + millisUntilFinished);
            LoginLimitDialog dialog = mWeakReference.get() ;
            // tvContent is null until init runs. The string gets the whole seconds left, truncated
            // by the integer division: 29987 ms left shows as 29.
            if(dialog != null && dialog.tvContent != null){
                dialog.tvContent.setText(Html.fromHtml(
                        dialog.getContext().getResources().getString(R.string.str_login_limit_content, (int) (millisUntilFinished / 1000))));
            }
        }
    }

    public interface OnItemClickCallback {
        void onClickConfirm();
    }
}
