package com.ralnoto.v380pro.activities;

import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.huawei.hms.hmsscankit.RemoteView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;
import java.util.StringTokenizer;

public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {
  private RemoteView remoteView;
  private int scannerType = 0;

  private void initScannerBarAnimation() {
    if (scannerType == 0) {
      binding.viewScanner.setVisibility(View.GONE);
      // Posted so the scanner frame has been laid out; before layout, getTop and getBottom are
      // still zero and the bar would not move.
      binding.clRootLayout.post(() -> {
        // Travel distance is the frame's inner height, e.g. top 100, bottom 700, padding 20 each
        // gives 560 px.
        int height = binding.clScannerNew.getBottom() - binding.clScannerNew.getPaddingBottom() -
                binding.clScannerNew.getTop() - binding.clScannerNew.getPaddingTop();
        TranslateAnimation scanAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
        scanAnimation.setDuration(1500);
        // 匀速
        scanAnimation.setInterpolator(new LinearInterpolator());
        // 无限循环
        scanAnimation.setRepeatCount(Animation.INFINITE);
        // 每次从头开始
        scanAnimation.setRepeatMode(Animation.RESTART);
        binding.viewScannerNew.setBackgroundResource(R.drawable.shape_capture_scanner_new);
        binding.viewScannerNew.startAnimation(scanAnimation);
      });
    } else {
      binding.clScannerNew.setVisibility(View.GONE);
      binding.viewScannerNew.setVisibility(View.GONE);
      // Types 2, 6, 7 and 8 share the wider scanner bar, 2 dp tall.
      boolean isBindPlatform = scannerType == 2 || scannerType == 6 || scannerType == 7 || scannerType == 8;
      if (isBindPlatform) {
        binding.viewScanner.setBackgroundResource(R.drawable.shape_capture_scanner_new);
      }
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewScanner.getLayoutParams();
      if (isBindPlatform) {
        params.height = DimenUtil.dp2pxInt(this, 2f);
      }
      final DisplayMetrics metrics = getResources().getDisplayMetrics();
      final int screenWidth = metrics.widthPixels;
      final int screenHeight = metrics.heightPixels;
      // For example, a 1080 px wide screen gives 842 px for these types, otherwise 540 px.
      params.width = (int) (screenWidth * (isBindPlatform ? 0.78 : 0.5));
      // -1 clears the bottom constraint, so only topMargin places the bar.
      params.bottomToBottom = -1;
      double topMarginPercent;
      double bottomPercent;
      if (scannerType == 8) {
        topMarginPercent = 0.3d;
        bottomPercent = 0.7d;
      } else if (isBindPlatform) {
        topMarginPercent = 0.25d;
        bottomPercent = 0.56d;
      } else {
        topMarginPercent = 0.38d;
        bottomPercent = 0.6d;
      }
      // With a 2000 px screen, type 8 sweeps from 600 to 1400 (800 px), the other bind types from
      // 500 to 1120 (620 px), and the rest from 760 to 1200 (440 px).
      int topMargin = (int) (screenHeight * topMarginPercent);
      int bottom = (int) (screenHeight * bottomPercent);
      int height = bottom - topMargin;
      params.topMargin = topMargin;
      binding.viewScanner.setLayoutParams(params);
      TranslateAnimation scanAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
      scanAnimation.setDuration(1500);
      // 匀速
      scanAnimation.setInterpolator(new LinearInterpolator());
      // 无限循环
      scanAnimation.setRepeatCount(Animation.INFINITE);
      // 每次从头开始
      scanAnimation.setRepeatMode(Animation.RESTART);
      scanAnimation.start();
      binding.viewScanner.setAnimation(scanAnimation);
    }
  }

  private void initFulScreenLightStatsBar() {
    int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    getWindow().getDecorView().setSystemUiVisibility(flag);
  }

  private void initFulScreenDarkStatsBar() {
    // LIGHT_STATUS_BAR draws dark status bar icons, for light backgrounds.
    int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    getWindow().getDecorView().setSystemUiVisibility(flag);
  }

  /**
   * 设置状态栏颜色
   */
  private void initFullScreen() {
    setStatusBarColor(R.color.color_invariant_00000000);
    Window window = getWindow();
    View decorView = window.getDecorView();
    // 取消半透明导航栏
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    // 内容延伸到导航栏下方
    int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    decorView.setSystemUiVisibility(option);

    // 需要设置这个 flag 才能设置系统栏颜色
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // 导航栏颜色
    window.setNavigationBarColor(Color.TRANSPARENT);
    // setNavigationBarContrastEnforced exists only from API 29.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // 不强制导航栏对比度
      window.setNavigationBarContrastEnforced(false);
    }
  }

  private void initUCloudScanner() {
    // Bottom padding keeps this content above the navigation bar when the layout extends beneath
    // it.
    binding.llUcloud.setPadding(0, 0, 0, getNavigationBarHeight());
    binding.commonTopBar.btnLeftCommonTopBar.setImageResource(R.drawable.icon_return_w_nor_20);
    binding.commonTopBar.rlCommonTopBar.setBackgroundColor(getResources().
            getColor(R.color.color_invariant_00ffffff));
    binding.tvErCodeContent.setText(getString(R.string.str_scan_qr_code));
    binding.tvManualInput.setText(getString(R.string.str_munal_input_code));
    binding.tvManualInput.setVisibility(View.VISIBLE);
    binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_exchange_service_title);
    binding.commonTopBar.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
    binding.llUcloud.setVisibility(View.VISIBLE);
    // Zero specs mean UNSPECIFIED, so the layout measures at its natural size.
    binding.llUcloud.measure(0, 0);
    binding.tvNoUcloudCardTips.setVisibility(View.VISIBLE);
    new EditTextUtil(binding.etSeriesNumber, binding.ivSeriesNumber, null);
  }

  private String parseResultNew(String result) {
    String newCode = null;
    if (result != null) {
      result = result.trim();
    }
    // Only a string starting with this prefix is parsed. StringTokenizer skips empty tokens, so
    // the third non-empty token is taken, and null is returned when there is none.
    if (result != null && result.indexOf("QRRESULT^111^") == 0) {
      StringTokenizer instruction = new StringTokenizer(result, "^");
      int i = 0;
      while (instruction.hasMoreTokens()) {
        String nextToken = instruction.nextToken();
        if (i == 2) {
          //设备ID
          newCode = nextToken;
        }
        i++;
      }
    }
    return newCode;
  }

  private String parseRepeaterResult(String result) {
    String newCode = null;
    if (result != null) {
      result = result.trim();
    }
    // Same layout as parseResultNew, but with the 112 prefix.
    if (result != null && result.indexOf("QRRESULT^112^") == 0) {
      StringTokenizer instruction = new StringTokenizer(result, "^");
      int i = 0;
      while (instruction.hasMoreTokens()) {
        String nextToken = instruction.nextToken();
        if (i == 2) {
          //设备ID
          newCode = nextToken;
        }
        i++;
      }
    }
    return newCode;
  }

  /**
   * 按扫码类型分发扫码结果
   *
   * @param result 扫码结果
   */
  public void handleDecode(String result) {
    String newResult = QRCodeUtils.convertQrContent(result);
    LogUtil.feedback().i("CaptureActivity", "handleDecode scannerType = " + scannerType + "\noriginalContent: " + result + "\nconvert QR Content: " + newResult);
    LogUtil.i("CaptureActivity", "remote pause");
    // Scanning is paused before dispatch so the same code is not decoded again while it is
    // handled. Any scannerType without a case below does nothing else after this.
    remoteView.pauseContinuouslyScan();
    switch (scannerType) {
      case 0: {
        // A handled browser instruction ends dispatch here.
        if (handleBrowserInstruction(newResult)) return;
        // A true result means the code was consumed as a network-config code.
        if (handleDecodeConfigType(newResult)) {
          //扫码入网
        } else {
          handleDecodeHomePage(newResult);
        }
        break;
      }
      case 1:
      case 3: {
        handleDecodeAddDevice(newResult);
        break;
      }
      case 2:
      case 6:
      case 7: {
        handleDeCodeUCloud(newResult);
        break;
      }
      case 4: {
        if (handleDecodeConfigType(newResult)) {
          //扫码入网
        } else {
          handleDecodeAddDevice(newResult);
        }
        break;
      }
      case 5: {
        if (handleBrowserInstruction(newResult)) return;
        handleWebViewInstruction(newResult);
        break;
      }
      case 8: {
        if (handleDecodeConfigType(newResult)) {
          //扫码入网
        } else {
          // Type 8 accepts only config codes. Anything else shows a toast and calls
          // restart(false).
          showToast(getString(R.string.qr_code_is_incorrect), Toast.LENGTH_SHORT);
          restart(false);
        }
      }
    }
  }
}
