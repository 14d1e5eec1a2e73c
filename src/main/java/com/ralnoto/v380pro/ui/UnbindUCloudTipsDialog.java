/*
 * A bottom confirmation dialog for an unbind action. Its text is built from the device ID, and a
 * checkbox state is reported on confirm. The constructor only stores its arguments; the views are
 * built in onCreate, which Dialog runs on first show, so cbClear and the text views are null
 * before then. Touching outside does not close it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class UnbindUCloudTipsDialog extends Dialog {

    private int mDeviceID;
    private OnButtonClickListener mOnButtonClickListener;
    private TextView tvCancel, tvConfirm, tvContent;
    private CheckBox cbClear;
    private Context mContext;

    public UnbindUCloudTipsDialog(Context context, int mDeviceID, OnButtonClickListener listener) {
        super(context, R.style.MyDialogStyle);
        this.mDeviceID = mDeviceID;
        mOnButtonClickListener = listener;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and listeners are set up here rather than in the constructor, so the views
        // only exist once the dialog is created.
        init(mContext);
    }

    private void init(final Context context) {
        setContentView(R.layout.dialog_unbind_ucloud_tips_bottom);
        setLocation(context);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent = findViewById(R.id.tv_content);
        cbClear = findViewById(R.id.cb_clear);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onCancelClick();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the checkbox is read and passed on. The
                // views still exist after dismiss, so its state is intact.
                dismiss();
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onConfirmClick(cbClear.isChecked());
                }
            }
        });
        // The numeric device ID is formatted into the resource string, and the result is parsed as
        // HTML.
        tvContent.setText(Html.fromHtml(context.getResources().getString(R.string.whether_unbind_ucloud_tips,mDeviceID)));
        setLocation(context);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Makes the width the shorter screen side and anchors the sheet to the bottom. When the
     * activity has no visible navigation bar, the layout may extend beneath it.
     */
    public void setLocation(Context context){
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);
        int width = w < h ? w : h;
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.y = 0;//设置对话框在垂直方向的显示位置的偏移量，正数往上，负数往下
        p.width = width;
        getWindow().setAttributes(p);
        if(context instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity)context;
            if(!baseActivity.hasVisibleNavigationBar){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }


    /**
     * Confirm receives the checkbox state and cancel receives nothing. Both are skipped when no
     * listener was given.
     */
    public interface OnButtonClickListener {
        void onConfirmClick(boolean clearEvent);

        void onCancelClick();
    }

}
