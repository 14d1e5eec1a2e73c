/*
 * Shows a titled message with a single dismiss button. Both strings are fixed when the dialog is
 * constructed and are applied to the layout in onCreate; no setter changes them afterwards.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;

/**
 * 通用提示框
 */
public class CommonTipsDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;

    public CommonTipsDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.LoginDlg);
        this.title = title;
        this.content = content;
    }

    /**
     * Resolves both resource IDs through the context at construction time, so the text is fixed in
     * the constructor's locale and configuration.
     */
    public CommonTipsDialog(@NonNull Context context, int titleResId, int contentResId) {
        this(context,
                context.getResources().getString(titleResId),
                context.getResources().getString(contentResId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tips);
        TextView tvTipsTitle = findViewById(R.id.tv_tips_title);
        TextView tvTipsContent = findViewById(R.id.tv_tips_content);
        findViewById(R.id.btn_tips_dismiss).setOnClickListener(this);
        tvTipsTitle.setText(title);
        tvTipsContent.setText(content);
    }

    @Override
    public void onClick(View view) {
        // Only the dismiss button is registered with this listener, so every click that reaches
        // here closes the dialog.
        if (view.getId() == R.id.btn_tips_dismiss) {
            dismiss();
        }
    }
}
