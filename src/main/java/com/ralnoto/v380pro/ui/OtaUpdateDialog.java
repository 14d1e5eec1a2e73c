/*
 * Shows an update-notice dialog built from an OtaInfo: a list of release-note lines, the version
 * name, the release time and an optional tip. Its window is stretched to the screen width and
 * centred. Cancel dismisses the dialog, and Confirm only notifies the listener.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.OtaUpdateContentAdapter;
import com.ralnoto.v380pro.databinding.DialogOtaUpdateBinding;

import java.util.ArrayList;
import java.util.List;

public class OtaUpdateDialog extends Dialog {

  private final List<String> contentsList = new ArrayList<>();

  private final OtaInfo otaInfo;
  private final OnConfirmListener listener;
  private OtaUpdateContentAdapter otaUpdateContentAdapter;

  /**
   * Field initialisers run after the Dialog super constructor, so the layout inflater already
   * carries the themed context.
   */
  private final DialogOtaUpdateBinding binding = DialogOtaUpdateBinding.inflate(getLayoutInflater());

  public OtaUpdateDialog(Context context, OtaInfo otaInfo, OnConfirmListener listener) {
    super(context, R.style.MyDialogStyle);
    this.otaInfo = otaInfo;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(binding.getRoot());
    WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Window dialogWindow = this.getWindow();
    int width;
    // Screen width comes from current window metrics on API 30 and above; older releases use the
    // default display's width.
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
    initView();
  }

  private void initView() {
    // Release notes are split on newlines after outer whitespace is trimmed. Lines that are
    // exactly empty are dropped, but lines holding only spaces are kept. With no popup text, the
    // list stays empty.
    if (otaInfo.getPopup() != null) {
      contentsList.clear();
      String[] split = otaInfo.getPopup().trim().split("\n");
      for (String s : split) {
        if (!s.isEmpty()) {
          contentsList.add(s);
        }
      }
    }
    otaUpdateContentAdapter = new OtaUpdateContentAdapter(contentsList);
    binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.rv.setAdapter(otaUpdateContentAdapter);
    if (otaInfo.getVersionName() != null) {
      binding.tvVersion.setText(otaInfo.getVersionName());
    }
    if (otaInfo.getRelease_time() != null) {
      binding.tvTime.setText(getContext().getString(R.string.str_update_time) + otaInfo.getRelease_time());
    }
    // The tip shows only when getUpgrade() returns 20.
    binding.tvTips.setVisibility(otaInfo.getUpgrade() == 20 ? View.VISIBLE : View.GONE);
    binding.tvCancel.setOnClickListener(v -> cancel());
    // Confirm does not dismiss the dialog; closing it is left to the listener.
    binding.tvConfirm.setOnClickListener(v -> {
      if (listener != null) {
        listener.onConfirm();
      }
    });
  }

  public interface OnConfirmListener {
    void onConfirm();
  }
}
