/*
 * Shows a dialog, pinned to the bottom of the screen, with a message, an optional title, and
 * cancel and confirm buttons, used to tell the user a permission is turned off. The setters only
 * store values. init copies them into the views once, during onCreate, so they must be called
 * before show(). Button taps and the back key are reported through OnButtonClickListener. The
 * buttons do not close the dialog themselves, while the back key also runs the default Dialog
 * handling.
 */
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

/**
 * 通用权限禁用对话框
 * 例如通知权限禁用时弹出的提示框
 */
public class CommonPermissionDeniedDialog extends Dialog {
    
    /**
     * 是否显示标题
     */
    private boolean isShowTitle;
    
    /**
     * 显示文本
     */
    private String mContentText;
    
    /**
     * 按钮点击事件监听器
     */
    private OnButtonClickListener mListener;
    
    /**
     * 存储上下文对象
     */
    private Context mContext;
    
    /**
     * Keeps the context so init can measure the screen and check whether the host is a
     * BaseActivity.
     */
    public CommonPermissionDeniedDialog(Context context){
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        init(mContext);
    }
    
    @Override
    public void onBackPressed(){
        // The listener runs first. Then the default back handling runs, which cancels the dialog
        // if it is cancelable.
        if (mListener != null) {
            mListener.onBackPressed();
        }
        super.onBackPressed();
    }
    
    /**
     * 初始化
     * @param context 存储上下文对象
     */
    private void init(Context context){
        setContentView(R.layout.dialog_permission_denied_layout);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    
        // isShowTitle defaults to false, so the title stays hidden unless setShowTitle(true) was
        // called.
        tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        tvContent.setText(mContentText);
    
        //设置取消按钮监听事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            /**
             * 当点击“取消”按钮时
             * 触发接口onCancelClicked()
             * @param view 触发监听事件的View
             */
            @Override
            public void onClick(View view){
                // Only notifies the listener; closing the dialog is left to the listener.
                if (mListener != null) {
                    mListener.onCancelClicked();
                }
            }
        });
    
        //设置确认按钮监听事件
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            /**
             * 当点击“确认”按钮时
             * 触发接口onConfirmClicked()
             * @param view 触发监听事件的View
             */
            @Override
            public void onClick(View view){
                if (mListener != null) {
                    mListener.onConfirmClicked();
                }
            }
        });
    
        // Taps outside do not close this dialog.
        setCanceledOnTouchOutside(false);
        int width = CustomViewUtil.getScreenW(context);
        int height = CustomViewUtil.getScreenH(context);
        // The width becomes the smaller of the two values the helpers return. For a 1920 by 1080
        // screen it is 1080, so in landscape the dialog is as wide as it would be in portrait.
        if(width >= height){
            width = height;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
    
        //没有可见导航栏时，布局延伸到导航栏区域
        if (context instanceof BaseActivity) {
            // Same rule as the options dialog: the layout extends under the navigation bar only
            // when a BaseActivity reports that the bar is not visible.
            if (!((BaseActivity)context).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }
    
    /**
     * 设置显示的文本内容
     * @param contentText 显示的文本内容
     * @return this
     */
    public CommonPermissionDeniedDialog setContentText(String contentText){
        // Stored until init runs. If it is never called, setText receives null.
        mContentText = contentText;
        return this;
    }
    
    /**
     * 设置标题的显示状态
     * @param showTitle 显示状态，true:显示，false不显示
     * @return this
     */
    public CommonPermissionDeniedDialog setShowTitle(boolean showTitle){
        isShowTitle = showTitle;
        return this;
    }
    
    /**
     * 设置按钮的监听事件
     * @param listener 监听器
     * @return this
     */
    public CommonPermissionDeniedDialog setButtonClickListener(OnButtonClickListener listener){
        mListener = listener;
        return this;
    }
    
    /**
     * 按钮点击监听接口
     */
    public interface OnButtonClickListener {
        
        /**
         * 当点击“取消”按钮时
         * 触发此接口
         */
        void onCancelClicked();
    
        /**
         * 当点击“确认”按钮时
         * 触发此接口
         */
        void onConfirmClicked();
    
        /**
         * 当点击“返回”键时
         * 触发此接口
         */
        void onBackPressed();
    }
}
