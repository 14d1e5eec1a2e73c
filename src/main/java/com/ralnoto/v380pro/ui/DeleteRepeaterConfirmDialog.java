/*
 * Shows a bottom-anchored, full-width confirmation dialog with two bulleted tips and a confirm
 * button gated by a toggle. The binding is inflated in the constructor; tip text, window placement
 * and click handlers are applied in onCreate. Tapping clConfirm flips tvConfirm's enabled state
 * and copies it into the selected state of ivConfirm and clConfirm. An enabled tvConfirm hands the
 * dialog to SelectedListener without dismissing it; tvCancel only dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogDeleteRepeaterConfirmBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class DeleteRepeaterConfirmDialog extends Dialog {
    private final DialogDeleteRepeaterConfirmBinding binding;
    private final SelectedListener listener;
    /**
     * Kept as passed in for the BaseActivity test, since getContext() on a themed dialog returns a
     * wrapper that fails it.
     */
    private Context mContext;

    public interface SelectedListener{
        void onSelected(DialogInterface dialog);
    }

    public DeleteRepeaterConfirmDialog(Context context, SelectedListener listener) {
        super(context, R.style.MyDialogStyle);
        this.listener = listener;
        binding = DialogDeleteRepeaterConfirmBinding.inflate(getLayoutInflater());
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        int padding = DimenUtil.dp2pxInt(getContext(), 10f);// 间距
        int color = getContext().getResources().getColor(R.color.ColorGrayHeavy);// 符号颜色
        // A single span with a 10dp gap and gray bullet is attached to both tips.
        BulletSpan bulletSpan = new BulletSpan(padding, color);
        String content = getContext().getString(R.string.str_unbind_repeater_station_tips_1);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The span covers the whole tip; an empty string would be rejected here as a zero-length
        // SPAN_EXCLUSIVE_EXCLUSIVE span.
        builder.setSpan(bulletSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTips1.setText(builder);

        content = getContext().getString(R.string.unbind_repeater_station_tips_2);
        builder = new SpannableStringBuilder(content);
        builder.setSpan(bulletSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTips2.setText(builder);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // API 30 and later use the current window bounds; earlier versions use the display width.
        int windowWidth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? windowManager.getCurrentWindowMetrics().getBounds().width() : windowManager.getDefaultDisplay().getWidth();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = windowWidth;
            dialogWindow.setAttributes(lp);

            if (mContext instanceof BaseActivity) {
                if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                    // Lays the decor out as though the navigation bar were hidden when the host
                    // reports none visible; it does not itself hide the bar.
                    dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }

        initListener();
    }

    private void initListener() {
        binding.clConfirm.setOnClickListener(v -> {
            // Each tap inverts the enabled state, then the next two lines mirror the new value.
            binding.tvConfirm.setEnabled(!binding.tvConfirm.isEnabled());
            binding.ivConfirm.setSelected(binding.tvConfirm.isEnabled());
            binding.clConfirm.setSelected(binding.tvConfirm.isEnabled());
        });

        binding.tvCancel.setOnClickListener(v -> dismiss());

        // Only reached while tvConfirm is enabled, which the toggle above controls.
        binding.tvConfirm.setOnClickListener(v -> {
            if(listener != null){
                listener.onSelected(DeleteRepeaterConfirmDialog.this);
            }
        });
    }
}
