/*
 * Shows a full-screen promotion dialog in either an activate or a renew form. It picks Chinese or
 * English images and texts from the app's language code resource. The payment button calls the
 * listener and then always dismisses the dialog, while the close icon only dismisses. The view
 * type is fixed at construction and read once, in onCreate.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogCloudServicePromotionBinding;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 视频云储存推广弹窗: 1.开通视频云储存 2.续费视频云储存
 */
public class CloudServicePromotionDialog extends Dialog {
    private static final String TAG = "CloudServicePromotionDialog";

    /**
     * Any view type other than VIEW_TYPE_CLOUD_SERVICE_ACTIVE is shown in the renew form, because
     * both layout branches test only for this value.
     */
    public static final int VIEW_TYPE_CLOUD_SERVICE_ACTIVE = 0;
    public static final int VIEW_TYPE_CLOUD_SERVICE_RENEW = 1;

    private DialogCloudServicePromotionBinding binding;
    private Context mContext;
    private OnPaymentBtnClickListener mOnPaymentBtnClickListener;

    // 判断用户进来是要开通还是续费,默认开通
    private int mViewType = VIEW_TYPE_CLOUD_SERVICE_ACTIVE;

    /**
     * Views are inflated here, but texts and visibility are applied only when onCreate runs on
     * first show.
     */
    public CloudServicePromotionDialog(Context context, int viewType, OnPaymentBtnClickListener listener) {
        super(context, R.style.DialogTheme);
        binding = DialogCloudServicePromotionBinding.inflate(getLayoutInflater());
        mContext = context;
        mViewType = viewType;
        mOnPaymentBtnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        // Window size and position are set before the views are configured.
        initDialogLocation();

        // The code comes from a string resource, so it follows the resource locale the app
        // resolves, not a separate setting.
        String languageCode = mContext.getString(R.string.common_language_code);
        LogUtil.d(TAG, "onCreate languageType: " + languageCode + " mViewType: " + mViewType);
        // 中文或繁体
        if (languageCode.equals("cn") || languageCode.equals("cht")) {
            // The unused top image is set INVISIBLE rather than GONE, so its space is kept and the
            // layout does not shift between languages.
            binding.ivTopCh.setVisibility(View.VISIBLE);
            binding.ivTopEn.setVisibility(View.INVISIBLE);
            binding.llExpiredTitleCh.setVisibility(View.VISIBLE);
            binding.tvExpiredTitleEn.setVisibility(View.GONE);
            binding.tvExpiredSoonTitleEn.setVisibility(View.GONE);
            binding.llIconContentCh.setVisibility(View.VISIBLE);
            binding.llIconContentEn.setVisibility(View.GONE);

            if (mViewType == VIEW_TYPE_CLOUD_SERVICE_ACTIVE) {
                binding.tvExpiredTips.setVisibility(View.VISIBLE);
                binding.tvExpiredRemindTips.setVisibility(View.GONE);
                binding.tvRightsNotice.setText(R.string.cloud_service_rights_notice1);
                binding.tvPayment.setText(R.string.cloud_service_purchase_immediately);
            } else {
                binding.tvExpiredTips.setVisibility(View.GONE);
                binding.tvExpiredRemindTips.setVisibility(View.VISIBLE);
                binding.tvRightsNotice.setText(R.string.cloud_service_rights_notice2);
                binding.tvPayment.setText(R.string.str_immediately_renewal);
            }
        } else {
            // 英文或其他语言
            binding.ivTopCh.setVisibility(View.INVISIBLE);
            binding.ivTopEn.setVisibility(View.VISIBLE);
            binding.llExpiredTitleCh.setVisibility(View.GONE);
            binding.llIconContentCh.setVisibility(View.GONE);
            binding.llIconContentEn.setVisibility(View.VISIBLE);

            // In English the two forms differ by which title shows. In the Chinese branch both
            // English titles are hidden and the two tip texts are switched instead.
            if (mViewType == VIEW_TYPE_CLOUD_SERVICE_ACTIVE) {
                binding.tvExpiredSoonTitleEn.setVisibility(View.GONE);
                binding.tvExpiredTitleEn.setVisibility(View.VISIBLE);
                binding.tvRightsNotice.setText(R.string.cloud_service_rights_notice1);
                binding.tvPayment.setText(R.string.cloud_service_purchase_immediately);
            } else {
                binding.tvExpiredSoonTitleEn.setVisibility(View.VISIBLE);
                binding.tvExpiredTitleEn.setVisibility(View.GONE);
                binding.tvRightsNotice.setText(R.string.cloud_service_rights_notice2);
                binding.tvPayment.setText(R.string.str_immediately_renewal);
            }
        }
        // The typeface is loaded from the assets folder on every onCreate and applied only to the
        // rights notice text.
        Typeface typeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "AlimamaFangYuanTiVF-Thin.ttf");
        binding.tvRightsNotice.setTypeface(typeface);

        binding.ivCloseDialog.setOnClickListener((closeListener) -> {
            dismiss();
        });

        // The dialog dismisses even when no listener was supplied.
        binding.tvPayment.setOnClickListener((paymentListener) -> {
            if (mOnPaymentBtnClickListener != null) {
                mOnPaymentBtnClickListener.onPaymentBtnClick();
            }
            dismiss();
        });
    }

    /**
     * 调整弹窗位置和大小
     */
    private void initDialogLocation() {
        // Uses window bounds on Android R and later and the display width below it. Together with
        // the match-parent height, the window covers the whole screen, centered.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = manager.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = manager.getDefaultDisplay().getWidth();
        }
        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.y = 0;
            params.width = width;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Lets the layout extend under the navigation bar when the host activity reports none
            // visible.
            if (mContext instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mContext;
                if (!baseActivity.hasVisibleNavigationBar) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
    }

    public interface OnPaymentBtnClickListener {
        void onPaymentBtnClick();
    }
}
