/*
 * Shows a bottom-anchored, full-width confirmation dialog with three bulleted tips and a confirm
 * button gated by a toggle. The binding is inflated in the constructor, but tip text, window
 * placement and click handlers are applied only in onCreate. Tapping clConfirm flips tvConfirm's
 * enabled state and mirrors it into ivConfirm and clConfirm. An enabled tvConfirm passes the
 * dialog to SelectedListener without dismissing it, while tvCancel only dismisses.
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
import com.ralnoto.v380pro.databinding.DialogDeleteRepeaterAndDeviceConfirmBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class DeleteRepeaterAndDeviceConfirmDialog extends Dialog {
    private final DialogDeleteRepeaterAndDeviceConfirmBinding binding;
    private final SelectedListener listener;
    /**
     * Kept as passed in because only it is tested for BaseActivity; getContext() on a dialog built
     * with a theme returns a theme wrapper, which would fail that check.
     */
    private Context mContext;

    public interface SelectedListener{
        void onSelected(DialogInterface dialog);
    }

    public DeleteRepeaterAndDeviceConfirmDialog(Context context, SelectedListener listener) {
        super(context, R.style.MyDialogStyle);
        this.listener = listener;
        binding = DialogDeleteRepeaterAndDeviceConfirmBinding.inflate(getLayoutInflater());
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        int padding = DimenUtil.dp2pxInt(getContext(), 10f);// 间距
        int color = getContext().getResources().getColor(R.color.ColorGrayHeavy);// 符号颜色
        // One span serves all three tips; it holds only the 10dp gap and the bullet color.
        BulletSpan bulletSpan = new BulletSpan(padding, color);
        String content = getContext().getString(R.string.unbind_repeater_station_tips_1);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Spanning 0 to length bullets the whole tip; the string must not be empty, as
        // SpannableStringBuilder rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span.
        builder.setSpan(bulletSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTips1.setText(builder);

        content = getContext().getString(R.string.unbind_repeater_station_tips_2);
        builder = new SpannableStringBuilder(content);
        builder.setSpan(bulletSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTips2.setText(builder);

        content = getContext().getString(R.string.unbind_repeater_station_tips_3);
        builder = new SpannableStringBuilder(content);
        builder.setSpan(bulletSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvTips3.setText(builder);


        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // From API 30 the width comes from the current window bounds; older versions read the
        // display width.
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
                    // Only lays the decor out as if the navigation bar were hidden, matching a
                    // host whose flag says it shows none.
                    dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }

        initListener();
    }

    private void initListener() {
        binding.clConfirm.setOnClickListener(v -> {
            // If tvConfirm is disabled it becomes enabled, and the next two lines copy the new
            // state, so icon, container and button agree.
            binding.tvConfirm.setEnabled(!binding.tvConfirm.isEnabled());
            binding.ivConfirm.setSelected(binding.tvConfirm.isEnabled());
            binding.clConfirm.setSelected(binding.tvConfirm.isEnabled());
        });

        binding.tvCancel.setOnClickListener(v -> dismiss());

        // Android fires this only while tvConfirm is enabled, so the toggle above gates the
        // callback.
        binding.tvConfirm.setOnClickListener(v -> {
            if(listener != null){
                listener.onSelected(DeleteRepeaterAndDeviceConfirmDialog.this);
            }
        });
    }
}
