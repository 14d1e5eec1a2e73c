/*
 * A toast-like dialog that shows one line of text and dismisses itself after a delay. The timer is
 * started in init from the constructor, not when the dialog is shown, so the delay counts from
 * construction.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

public class ToastDialog extends Dialog {

    private final String TAG = "ToastDialog";

    private TextView tvContent;

    private Context mContext;
    private String mToastContent;
    /**
     * The 2000 ms default applies only to the constructors that take no duration; those
     * constructors also leave mToastContent null.
     */
    private long mDuration = 2000;

    public ToastDialog(Context context, String content, long duration) {
        super(context, R.style.ToastDialogStyle);
        mContext = context;
        mToastContent = content;
        mDuration = duration;

        init();
    }

    public ToastDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    protected ToastDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.layout_dialog_toast);

        tvContent = (TextView) findViewById(R.id.tv_toast_content);
        LogUtil.d(TAG, "setTips, tips: " + mToastContent + ", duration = " + mDuration);
        tvContent.setText(mToastContent);

        // The no-argument Handler uses the current thread's Looper, so the dialog must be created
        // on a thread that has one, such as the main thread. It then dismisses after mDuration
        // milliseconds, whether or not show was called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastDialog.this.dismiss();
            }
        }, mDuration);
    }
}
