/*
 * Shows a bottom dialog with a QR code generated from the given content, with the logo_qrcode
 * drawable passed as its logo, and cancel and save buttons. Cancel, save and back each dismiss the
 * dialog first and then notify OnBtnClickListener. Save also passes the encoded content back to
 * the caller.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;

/**
 * 公众号二维码 dialog
 */
public class SaveWeChatPublicQRCodeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvCancel, tvSave;
    private ImageView ivQrCode;
    private String mContent;
    private OnBtnClickListener mOnBtnClickListener;

    public SaveWeChatPublicQRCodeDialog(Context context, String content,OnBtnClickListener onBtnClickListener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOnBtnClickListener = onBtnClickListener;
        // Assigned before init, which encodes mContent into the QR bitmap.
        mContent = content;
        init(context);
    }

    /**
     * 初始化对话框布局
     */
    private void init(Context context) {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_save_wechat_public_qrcode);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSave = findViewById(R.id.tv_save);
        ivQrCode = findViewById(R.id.iv_qrcode);
        Bitmap logoBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.logo_qrcode);
        Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(context,mContent,logoBitmap, false);
        // Memory and disk caching are skipped, and the bitmap keeps its original size, scaled with
        // fitCenter to the ImageView.
        RequestOptions reSize = new RequestOptions().skipMemoryCache(true).override(
                Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH).fitCenter();
        Glide.with(mContext).load(bitmap).apply(reSize).into(ivQrCode);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Takes its width from CustomViewUtil and is anchored to the bottom edge with y of 0.
        int width = CustomViewUtil.getScreenW(context);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
        if (context instanceof BaseActivity) {
            // Without a visible navigation bar in the hosting BaseActivity, the layout may extend
            // under the navigation area.
            if(!((BaseActivity) context).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_cancel == v.getId()) {
            dismiss();
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickCancel();
            }
        } else if (R.id.tv_save == v.getId()) {
            // Dismissed before the callback, so onClickSave runs with the dialog closed; it
            // receives the same string that was encoded.
            dismiss();
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onClickSave(mContent);
            }
        }

    }

    @Override
    public void onBackPressed() {
        dismiss();
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.onBackPressed();
        }
    }

    public interface OnBtnClickListener {
        void onBackPressed();
        void onClickSave(String content);

        void onClickCancel();
    }

}
