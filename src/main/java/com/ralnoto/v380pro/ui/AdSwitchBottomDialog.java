package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Shows a bottom dialog with three tappable texts, each forwarded to a matching OnBtnClickListener
 * callback before the dialog dismisses itself. onCreate inflates the layout, wires the clicks and
 * then calls setLocation to size and pin the window. The dialog cannot be cancelled by the back
 * key or an outside touch, so only these taps close it.
 */
public class AdSwitchBottomDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tvCancel, tvConfirm , tvContent;

    private OnBtnClickListener onBtnClickListener;

    public interface OnBtnClickListener{
        void onClickOpenService();
        void onClickCancel();
        void onClickConfirm();
    }

    public AdSwitchBottomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    /**
     * Returns this so the listener can be chained onto the constructor before show().
     */
    public AdSwitchBottomDialog setOnClickListener(OnBtnClickListener onBtnClickListener){
        this.onBtnClickListener = onBtnClickListener;
        return this;
    }

    /**
     * Also called from init; the context argument, not mContext, decides the navigation-bar check.
     */
    public void setLocation(Context context){
        // 首先获取屏幕的宽高，做的是手机上可用宽和高
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);
        // 取宽高中较小的一边作为弹窗宽度
        int width = w < h ? w : h;

        LogUtil.i("xdt_test_20201207","w = " + w + ",h = " + h + ",width = " + width);

        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = width;

        getWindow().setAttributes(lp);
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).hasVisibleNavigationBar) {
                // 如果导航键隐藏了，就让dialog也同步隐藏导航栏
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(mContext);
    }

    private void init(Context context){
        setContentView(R.layout.dialog_ad_switch_bottom);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        setLocation(context);

        // Both flags are off, so back presses and outside taps are ignored and a button tap is the
        // only way the dialog closes itself.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_content) {
            // Dismissal sits inside the null check: without a listener, a tap neither notifies
            // anyone nor closes the dialog.
            if (onBtnClickListener != null){
                onBtnClickListener.onClickOpenService();
                dismiss();
            }
        } else if (id == R.id.tv_cancel) {
            if (onBtnClickListener!=null){
                onBtnClickListener.onClickCancel();
                dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            if (onBtnClickListener!=null){
                onBtnClickListener.onClickConfirm();
                dismiss();
            }
        }
    }


}
