/*
 * Shows a dialog with a title, a body text and a close button. The views are bound in the
 * constructor through init, so setData can be called before show. The close button only dismisses
 * the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

public class TipDialog extends Dialog {
    public static final int DIALOG_TYPE_1 = 1;
    public static final int DIALOG_TYPE_2 = 2;
    public static final int DIALOG_TYPE_3 = 3;

    public static final int OP_TYPE_CONFIRM = 1;
    public static final int OP_TYPE_CANCEL = 2;
    public static final int OP_TYPE_CLOSE = 3;

    private static final String TAG = "SelectTimeDialog3";

    ImageButton ibtClose;
    TextView tvTitle;
    TextView tvContent;

    private Context mContext;

    public TipDialog(Context context) {
        super(context, R.style.LoginDlg);
        mContext = context;
        init();
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    protected TipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    public TipDialog setData(String title, String content) {
        // A null title or content is shown as empty text rather than passed to setText.
        tvTitle.setText(title == null ? "" : title);
        tvContent.setText(content == null ? "" : content);
        return this;
    }

    private void init() {
        setContentView(R.layout.dialog_tip);
        ibtClose = (ImageButton) findViewById(R.id.ibt_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);

        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; no result or callback is reported to the caller.
                TipDialog.this.dismiss();
            }
        });
    }
}
