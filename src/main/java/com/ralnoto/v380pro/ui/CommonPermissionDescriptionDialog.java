/*
 * Shows a dialog, pinned to the top of the screen, that holds one explanatory text. The text must
 * be set with setContentText before show(), because init copies it into the view only once, in
 * onCreate. Tapping outside closes the dialog, and its width is the smaller screen dimension.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;

/**
 * 权限说明对话框
 */
public class CommonPermissionDescriptionDialog extends Dialog{
    
    /**
     * 显示的文本内容
     */
    private String mContentText;
    
    public CommonPermissionDescriptionDialog(Context context){
        super(context, R.style.MyDialogStyle);
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Uses the dialog's own context, because this class keeps no context field.
        init(getContext());
    }
    
    /**
     * 初始化
     * @param context 存储上下文对象
     */
    private void init(Context context){
        setContentView(R.layout.dialog_permission_description_layout);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(mContentText);
        
        setCanceledOnTouchOutside(true);
        int width = CustomViewUtil.getScreenW(context);
        int height = CustomViewUtil.getScreenH(context);
        // For example, a 2400 by 1080 screen gives a width of 1080 in either orientation.
        if(width >= height){
            width = height;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        // Unlike the permission denied dialog, this one sits at the top edge.
        params.gravity = Gravity.TOP;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
        
    }
    
    /**
     * 设置显示的文本内容
     * @param contentText 显示的文本内容
     * @return this
     */
    public CommonPermissionDescriptionDialog setContentText(String contentText){
        mContentText = contentText;
        return this;
    }
}
