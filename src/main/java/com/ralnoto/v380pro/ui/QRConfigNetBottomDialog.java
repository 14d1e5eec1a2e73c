/*
 * Shows a full-width bottom dialog offering two choices, trying again or switching to AP
 * configuration, and reports the choice through IClickListener as an integer code. The text
 * setters store strings. The String versions for content, second content, confirm and cancel also
 * update views that already exist. The title setters and the resource versions for content and
 * second content only store, so they take effect only before creation. init, run from onCreate,
 * applies the stored text, hides the second line when it has none, and sizes the window.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

public class QRConfigNetBottomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle;
    private Button btnTryAgain;
    private Button btnUseAPConfig;
    private TextView tvContent;
    private TextView tvContent2;
    /**
     * A null field keeps the layout's own text, except content2, where null hides that line.
     */
    private String title = null, content = null, content2 = null, confirm = null, cancel = null;
    private IClickListener onClickListener;

    public QRConfigNetBottomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
    }

    /**
     * Stores only, so a title set after the dialog is created does not appear.
     */
    public QRConfigNetBottomDialog setTitleText(String content) {
        title = content;
        return this;
    }

    public QRConfigNetBottomDialog setTitleText(int contentRes) {
        if (getContext() != null)
            title = getContext().getString(contentRes);
        return this;
    }

    public QRConfigNetBottomDialog setContentText(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
        return this;
    }

    /**
     * Stores only, so this takes effect only if called before the dialog is created.
     */
    public QRConfigNetBottomDialog setContentText(int contentRes) {
        if (getContext() != null)
            content = getContext().getString(contentRes);
        return this;
    }

    public QRConfigNetBottomDialog setContentText2(String content) {
        this.content2 = content;
        if (tvContent2 != null) {
            tvContent2.setText(content);
        }
        return this;
    }

    public QRConfigNetBottomDialog setContentText2(int contentRes) {
        if (getContext() != null)
            content2 = getContext().getString(contentRes);
        return this;
    }

    public QRConfigNetBottomDialog setConfirmText(String text) {
        this.confirm = text;
        if (btnUseAPConfig != null) {
            btnUseAPConfig.setText(confirm);
        }
        return this;
    }

    public QRConfigNetBottomDialog setConfirmText(int textRes) {
        // Delegates to the String version, which also updates the button if it already exists.
        if (getContext() != null)
            setConfirmText(getContext().getString(textRes));
        return this;
    }

    public QRConfigNetBottomDialog setCancelText(String text) {
        this.cancel = text;
        if (btnTryAgain != null) {
            btnTryAgain.setText(cancel);
        }
        return this;
    }

    public QRConfigNetBottomDialog setCancelText(int textRes) {
        if (getContext() != null)
            setCancelText(getContext().getString(textRes));
        return this;
    }

    public QRConfigNetBottomDialog setOnClickListener(IClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the constructor's context, which init checks for BaseActivity and uses for the
        // window service.
        init(mContext);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_qr_config_net_bottom);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent2 = (TextView) findViewById(R.id.tv_content_2);
        btnUseAPConfig = (Button) findViewById(R.id.btn_use_ap_config);
        btnTryAgain = (Button) findViewById(R.id.btn_try_again);
        btnTryAgain.setOnClickListener(this);
        btnUseAPConfig.setOnClickListener(this);
        if (title != null) {
            tvTitle.setText(title);
        }
        if (content != null) {
            tvContent.setText(content);
        }
        if (cancel != null) {
            btnTryAgain.setText(cancel);
        }
        if (confirm != null) {
            btnUseAPConfig.setText(confirm);
        }
        if (content2 != null) {
            tvContent2.setText(content2);
        } else {
            tvContent2.setVisibility(View.GONE);
        }

        //获取窗口对象
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕宽度
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = screenWidth;
        getWindow().setAttributes(lp);
        // When the host activity shows no navigation bar, the dialog is laid out as if the bar
        // were hidden, so it stays flush with the bottom.
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Clicking does not dismiss the dialog. The listener receives the dialog so it can close
        // it.
        if (v.getId() == R.id.btn_use_ap_config) {
            if (onClickListener != null) {
                onClickListener.onClick(this, IClickListener.CLICK_USER_AP);
            }
        } else if (v.getId() == R.id.btn_try_again) {
            if (onClickListener != null) {
                onClickListener.onClick(this, IClickListener.CLICK_TRY_AGAIN);
            }
        }
    }


    /**
     * CLICK_USER_AP (10) comes from the AP configuration button, and CLICK_TRY_AGAIN (11) from the
     * try-again button.
     */
    public interface IClickListener {
        int CLICK_USER_AP = 10;
        int CLICK_TRY_AGAIN = 11;

        void onClick(DialogInterface dialog, int data);
    }

}
