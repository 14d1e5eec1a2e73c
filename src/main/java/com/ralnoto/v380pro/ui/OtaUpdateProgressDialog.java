/*
 * Shows the progress of an update, then a success or failure result, in a full-width, centred
 * dialog that back presses and outside touches cannot dismiss. While the update runs, the cancel
 * button calls cancel(). setResult hides the progress views, shows an animation and a bottom bar,
 * and sends both buttons to the listener, passing the outcome with Confirm.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogOtaUpdateProgressBinding;

public class OtaUpdateProgressDialog extends Dialog {

  /**
   * The views are inflated at construction, so setProgress and setResult write to existing views
   * even before the dialog is shown.
   */
  private final DialogOtaUpdateProgressBinding binding = DialogOtaUpdateProgressBinding.inflate(getLayoutInflater());
  private final String version;
  private final OnConfirmListener onConfirmListener;

  public OtaUpdateProgressDialog(Context context, String version, OnConfirmListener onConfirmListener) {
    super(context, R.style.MyDialogStyle);
    this.version = version;
    this.onConfirmListener = onConfirmListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(binding.getRoot());
    WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Window dialogWindow = this.getWindow();
    int width;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      width = manager.getCurrentWindowMetrics().getBounds().width();
    } else {
      width = manager.getDefaultDisplay().getWidth();
    }
    if (dialogWindow != null) {
      WindowManager.LayoutParams params = dialogWindow.getAttributes();
      params.gravity = Gravity.CENTER;
      params.y = 0;
      params.width = width;
      dialogWindow.setAttributes(params);
    }
    setCanceledOnTouchOutside(false);
    // Only the buttons can close the dialog, so it cannot be dismissed by accident while the
    // update is in progress.
    setCancelable(false);
    binding.tvVersion.setText(version);
    binding.btCancel.setOnClickListener(v -> cancel());
  }

  public void setProgress(int progress) {
    binding.progress.setProgress(progress);
    // The label is just the number with a percent sign, such as 42 giving "42%"; no clamping is
    // applied here.
    binding.tvProgress.setText(progress + "%");
  }

  /**
   * The outcome chooses the title, the animation asset folder and file, the Confirm text, and
   * whether Cancel is visible (hidden on success).
   */
  public void setResult(boolean success) {
    binding.tvTitle.setText(success ? R.string.str_update_success : R.string.str_update_fail);
    binding.progress.setVisibility(View.GONE);
    binding.clProgress.setVisibility(View.GONE);
    binding.lav.setImageAssetsFolder(success ? "ota_success" : "ota_fail");
    binding.lav.setAnimation(success ? "ota_success.json" : "ota_fail.json");
    binding.lav.setVisibility(View.VISIBLE);
    binding.clBottom.setVisibility(View.VISIBLE);
    binding.btCancel.setVisibility(success ? View.GONE : View.VISIBLE);
    // After a result, Cancel no longer calls cancel(); it reports to the listener, which decides
    // whether to close the dialog.
    binding.btCancel.setOnClickListener(v -> {
      if (onConfirmListener != null) {
        onConfirmListener.onCancel();
      }
    });
    binding.btConfirm.setText(success ? R.string.str_confirm : R.string.str_ota_retry);
    binding.btConfirm.setOnClickListener(v -> {
      if (onConfirmListener != null) {
        onConfirmListener.onConfirm(success);
      }
    });
  }

  public interface OnConfirmListener {
    void onCancel();
    void onConfirm(boolean isSuccess);
  }

}
