package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

/**
 * 日志上传进度弹框：显示上传百分比，取消时交给 OnCancelListener（由调用方关闭弹框）
 */
public class FeedbackProgressDialog extends Dialog {

    private final ProgressBar mPbProgress;
    private final TextView mTvProgress;

    public FeedbackProgressDialog(Context context, OnCancelListener listener) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_feedback_progress);
        // The back key and outside taps are both disabled, which leaves the cancel text as the
        // only way to react.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mPbProgress = findViewById(R.id.pb_feedback_progress);
        mTvProgress = findViewById(R.id.tv_feedback_progress);
        mPbProgress.setMax(100);
        updateProgress(0);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /**
     * @param progress 0~100
     */
    public void updateProgress(int progress) {
        mPbProgress.setProgress(progress);
        mTvProgress.setText(progress + "%");
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
