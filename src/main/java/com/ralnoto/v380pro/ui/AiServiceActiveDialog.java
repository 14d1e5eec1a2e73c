/*
 * Shows a centered, full-screen promotion for an AI service with a title, tip text, an image, a
 * current price and a struck-through original price. The view type chosen at construction selects
 * either the alert or the replay content. Prices arrive as ready-made strings and are shown as
 * given. onCreate attaches the binding, sizes the window through initDialogLocation and then fills
 * the views. The activate button reports through OnActiveBtnClickListener and then closes the
 * dialog; the close icon only closes it.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogAiServiceActiveBinding;

public class AiServiceActiveDialog extends Dialog {
    private final static String TAG = "AiServiceActiveDialog";
    /**
     * onCreate tests only for ALERT, so REPLAY and any other value get the replay content.
     */
    public final static int VIEW_TYPE_AI_SERVICE_PROMOTION_ALERT = 0;
    public final static int VIEW_TYPE_AI_SERVICE_PROMOTION_REPLAY = 1;
    private int mViewType;
    private String mCurrentPrice;
    private String mOriginalPrice;
    private Context mContext;
    /**
     * Field initializers run after the Dialog super constructor has created the window, so
     * getLayoutInflater already works here.
     */
    private DialogAiServiceActiveBinding binding = DialogAiServiceActiveBinding.inflate(getLayoutInflater());
    private OnActiveBtnClickListener mOnActiveBtnClickListener;

    public AiServiceActiveDialog(Context context, int viewType, String currentPrice, String originalPrice, OnActiveBtnClickListener onActiveBtnClickListener) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.mViewType = viewType;
        this.mCurrentPrice = currentPrice;
        this.mOriginalPrice = originalPrice;
        this.mOnActiveBtnClickListener = onActiveBtnClickListener;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        initDialogLocation();
        if (mViewType == VIEW_TYPE_AI_SERVICE_PROMOTION_ALERT) {
            binding.tvAiPromotionTitle.setText(R.string.str_ai_service_promotion_title1);
            binding.tvAiPromotionTips.setText(R.string.str_ai_service_promotion_tips1);
            // The language code string resource picks the alert image: the two listed codes get
            // one drawable and every other code gets the other.
            String language = mContext.getString(R.string.common_language_code);
            if (language.equals("cn") || language.equals("cht")) {
                binding.ivAiServicePromotionImg.setImageResource(R.drawable.img_notify_ch_nor_343);
            } else {
                binding.ivAiServicePromotionImg.setImageResource(R.drawable.img_notify_en_nor_343);
            }
        } else {
            binding.tvAiPromotionTitle.setText(R.string.str_ai_service_promotion_title2);
            binding.tvAiPromotionTips.setText(R.string.str_ai_service_promotion_tips2);
            binding.ivAiServicePromotionImg.setImageResource(R.drawable.img_replay_nor_343);
        }
        binding.tvAiServiceActiveTips.setText(mContext.getResources().getString(R.string.str_ai_service_active_tips));
        binding.tvCurrentPrice.setText(mCurrentPrice);
        binding.tvOriginalPrice.setText(mOriginalPrice);
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps anti-aliasing and any other
        // paint flags; assigning the flag alone would clear them.
        binding.tvOriginalPrice.getPaint().setAntiAlias(true);
        binding.tvOriginalPrice.getPaint().setFlags(binding.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // createFromAsset loads the font file again on each call and throws if the asset is
        // missing.
        binding.tvAiPromotionTitle.setTypeface(Typeface.createFromAsset(mContext.getResources().getAssets(), "AlimamaFangYuanTiVF-Thin.ttf"));
        binding.tvAiPromotionTips.setTypeface(Typeface.createFromAsset(mContext.getResources().getAssets(), "AlimamaFangYuanTiVF-Thin.ttf"));
        binding.clActiveAiServiceBtn.setOnClickListener(view -> {
            // The callback runs before dismiss; a null listener means the button only closes the
            // dialog.
            if (mOnActiveBtnClickListener != null) {
                mOnActiveBtnClickListener.onActiveBtnClick();
            }
            dismiss();
        });
        binding.ivCloseDialog.setOnClickListener(view -> dismiss());
    }

    /**
     * Uses the full window width, MATCH_PARENT height and centered gravity, so the dialog covers
     * the screen and the layout places its content. The width comes from getCurrentWindowMetrics
     * on API level R and above, and from the default display on older versions.
     */
    private void initDialogLocation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int dialogWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialogWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            dialogWidth = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            windowParams.y = 0;
            windowParams.width = dialogWidth;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            // Only a BaseActivity context can request the hidden-navigation layout, and only when
            // its bar is not visible.
            if (mContext instanceof BaseActivity) {
                boolean hasVisibleNavigationBar = ((BaseActivity) mContext).hasVisibleNavigationBar;
                if (!hasVisibleNavigationBar) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
    }

    public interface OnActiveBtnClickListener {
        void onActiveBtnClick();
    }
}
