/*
 * Runs a four-step APN setup flow inside AddDeviceActivity. The user enters an APN, username,
 * password and authentication type and confirms them, then passes a yellow-light step. The
 * settings are then either shown as a QR code or played as a generated sound wave. Only one of the
 * four layouts is visible at a time: curPage records which one, and backMethod walks back through
 * them. The QR step offers a refresh after a 30-second countdown. The tone step writes a WAV file,
 * loops it with a 2-second gap, and saves and restores volume, speaker routing and audio focus
 * around playback. On finish, a device id of 0 just closes the page; otherwise devices on the new
 * platform type have their bind-channel online status queried on the server, and others are added
 * through DeviceManager.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.tools.HSToneUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDevice4GAPNBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog;
import com.ralnoto.v380pro.ui.ConfirmInputInfoBottomDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @apiNote APN 配置页面
 */
public class AddDeviceAPNFragment extends BaseFragment<FragmentAddDevice4GAPNBinding> {
  private static final String TAG = "AddDeviceAPNFragment";
  /**
   * Set in onAttach by casting the host context, so attaching this fragment to any other activity
   * throws ClassCastException.
   */
  private AddDeviceActivity mActivity;

  /**
   * key 设备id
   */
  private static final String KEY_DEVICE_ID = "key_device_id";

  /**
   * Argument key for the bind token, which is passed on to AddDeviceActivity.actionStart once the
   * online-status query resolves.
   */
  private static final String KEY_BIND_TOKEN = "KEY_BIND_TOKEN";

  /**
   * Argument key for the fast PIN; initViews logs that value only as *** when it is present.
   */
  private static final String KEY_FAST_PIN = "KEY_FAST_PIN";

  /**
   * Argument key for the support-config flag word read into mSupportConfig.
   */
  private static final String KEY_SUPPORT_CONFIG = "KEY_SUPPORT_CONFIG";

  private static final String KEY_SELECTED = "KEY_SELECTED";
  /**
   * Both are null when the fragment was built by either of the two shorter newInstance overloads.
   */
  private String mBindToken, mFastPin;

  /**
   * APN 输入页面
   */
  private static final int PAGE_INPUT_APN = 0;

  /**
   * Remembers the visible step on the fragment instance, so initViews can show the same step again
   * when the view is rebuilt while the fragment lives on.
   */
  private int curPage = PAGE_INPUT_APN;

  /**
   * 黄灯页面
   */
  private static final int PAGE_YELLOW_LIGHT = 1;

  /**
   * 二维码页面
   */
  private static final int PAGE_QRCODE = 2;

  /**
   * 声波页面
   */
  private static final int PAGE_TONE = 3;

  /**
   * Device model forwarded to the nickname page after a local add; null when the caller gave none.
   */
  private String qrModel;

  /**
   * Built once on first use and reused, so the dialog keeps its highlighted option between
   * openings.
   */
  private CommonBottomOptionsDialog verifyOptionDialog;

  /**
   * apn 鉴权类型 0 不鉴权 1. pap 2. chap
   */
  private int authType = 0;
  /**
   * These values double as the positions of the options in the verification dialog, and onSelect
   * relies on that match.
   */
  private static final int AUTH_TYPE_NONE = 0;
  private static final int AUTH_TYPE_PAP = 1;
  private static final int AUTH_TYPE_CHAP = 2;

  /**
   * 当前二维码显示的是新类型，还是旧类型
   */
  private boolean isShowNewQRCode = false;

  /**
   * 定时器-产生30S刷新二维码的倒计时
   */
  private RefreshQRCodeTimer mTimer = null;
  /**
   * 0 means no device id was supplied; finishing the QR or tone step then just closes the page
   * instead of adding or querying a device.
   */
  private int mDeviceID = 0;

  /**
   * 设备平台类型
   */
  private int mPlatform = 0;
  private int mSelected = 0;
  private int mSupportConfig = 0;

  /**
   * True from onStop until the next onStart; the tone loop checks it so the sound is not replayed
   * while the page is in the background.
   */
  private boolean mIsStop = false;

  /**
   * The config text the cached WAV was generated from; when the input differs, the cached path is
   * dropped so a fresh file is generated.
   */
  private String mAPNConfigInfo = null;
  private String mToneWavFilePath = null;
  /**
   * Created lazily by startTonePlay and released in onDestroyView, so a rebuilt view gets a new
   * player.
   */
  private MediaPlayer mToneMediaPlayer = null;
  /**
   * Created on the first playback completion and then reused; stopTonePlay removes any pending
   * post of it.
   */
  private Runnable mToneLoopPlayRunnable = null;
  private AudioManager mAudioManager = null;
  /**
   * -1 means no volume has been captured yet, and restoreVolume then does nothing.
   */
  private int mEnterVolume = -1;
  /**
   * Headphone state and the entry audio mode and speaker state below are captured only when
   * headphones were detected, and restoreSpeakerphoneOn acts only in that case.
   */
  private boolean mIsHeadphonesPlugged = false;
  private int mEnterAudioMode = 0;
  private boolean mEnterIsSpeakerphoneOn = false;
  /**
   * Keeps audio settings from being restored twice: the finish and back paths restore and set it,
   * so onStop skips its own restore; it is cleared whenever tone playback is set up again.
   */
  private boolean mIsAlreadyRestoreAudio = false;

  /**
   * 查询绑定通道在线状态的自增id
   */
  private int mQueryDeviceOnlineId;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mActivity = (AddDeviceActivity) context;
  }

  /**
   * Supplies only the model, so mDeviceID stays 0 and finishing the flow simply closes the page.
   */
  public static AddDeviceAPNFragment newInstance(String qrModel) {
    AddDeviceAPNFragment fragment = new AddDeviceAPNFragment();
    Bundle args = new Bundle();
    if (qrModel != null) {
      args.putString("KEY_NEW_DEVICE_MODEL", qrModel);
    }

    fragment.setArguments(args);
    return fragment;
  }

  public static AddDeviceAPNFragment newInstance(int deviceId, String qrModel) {
    AddDeviceAPNFragment fragment = new AddDeviceAPNFragment();
    Bundle args = new Bundle();
    args.putInt(KEY_DEVICE_ID, deviceId);
    if (qrModel != null) {
      args.putString("KEY_NEW_DEVICE_MODEL", qrModel);
    }

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The platform type chooses the finish path: values at or above Defines.DEVICE_PLATFORM_TYPE_NEW
   * query the server, lower ones add the device locally.
   */
  public static AddDeviceAPNFragment newInstance(int deviceId, int platformType, int selected, String bindToken, String fastPin, String qrModel, int supportConfig) {
    AddDeviceAPNFragment fragment = new AddDeviceAPNFragment();
    Bundle args = new Bundle();
    args.putInt(KEY_DEVICE_ID, deviceId);
    args.putInt("KEY_PLATFORM_TYPE", platformType);
    args.putInt(KEY_SELECTED, selected);
    args.putString(KEY_BIND_TOKEN, bindToken);
    args.putString(KEY_FAST_PIN, fastPin);
    if (qrModel != null) {
      args.putString("KEY_NEW_DEVICE_MODEL", qrModel);
    }
    args.putInt(KEY_SUPPORT_CONFIG, supportConfig);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int[] bindClickId() {
    // Lists the view ids handled by the branches of onClicked.
    return new int[]{
        R.id.ll_verify_way, R.id.tv_apn_next, R.id.tv_yellow_light_next, R.id.tv_qr_code_finish, R.id.btn_left_common_top_bar, R.id.iv_qr_code, R.id.ll_refresh_qr_code, R.id.tv_tone_finish,
    };
  }

  @Override
  protected void onClicked(View view) {
    LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + view + "]");
    int id = view.getId();
    if (id == R.id.ll_verify_way) {
      showBottomVerifyOptionsDialog();
    } else if (id == R.id.tv_apn_next) {
      showConfirmInputInfoDialog();
    } else if (id == R.id.tv_yellow_light_next) {
      // && binds tighter than ||, so the tone step is chosen when the activity's QR info exists
      // and supports tone APN, or when bit 0x200 is set in the activity's flags regardless of the
      // QR info. For example, with no QR info and flags 0x201, 0x201 & 0x200 gives 0x200 and the
      // tone step is used.
      if (mActivity.mDeviceQR != null && mActivity.mDeviceQR.isSupportToneConfigAPN() || (mActivity.mSupportConfig & 0x200) == 0x200) {
        showLayout(binding.clTone, binding.llYellowLight);
        curPage = PAGE_TONE;
        // The flag is cleared before audio is taken over, so a later onStop or back press restores
        // it. Audio focus, speaker routing and volume are set before playback starts.
        mIsAlreadyRestoreAudio = false;
        requestAudioFocus();
        setSpeakerphoneOn();
        setVolume();
        startTonePlay();
      } else {
        // The compact format is shown first. Brightness is raised to 255, the top of the screen
        // brightness range, while the code is on screen.
        createQrCodeNew();
        showLayout(binding.clQrCode, binding.llYellowLight);
        curPage = PAGE_QRCODE;
        mActivity.setAppScreenBrightness(255);
      }
    } else if (id == R.id.tv_qr_code_finish) {
      // Screen brightness is put back to the value from getScreenBrightness before leaving the QR
      // step.
      mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
      if (mDeviceID != 0) {
        if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
          queryIotDevWanBindChnOnlineStatus(mDeviceID);
        } else {
          add4gDevice();
        }
      } else {
        finishAPNConfig();
      }
    } else if (id == R.id.tv_tone_finish) {
      // Audio is torn down and the flag set, so the onStop that follows when this page closes does
      // not restore the volume and routing a second time.
      stopTonePlay();
      restoreVolume();
      restoreSpeakerphoneOn();
      abandonAudioFocus();
      mIsAlreadyRestoreAudio = true;
      if (mDeviceID != 0) {
        if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
          queryIotDevWanBindChnOnlineStatus(mDeviceID);
        } else {
          add4gDevice();
        }
      } else {
        finishAPNConfig();
      }
    } else if (id == R.id.btn_left_common_top_bar) {
      backMethod();
    } else if (id == R.id.iv_qr_code || id == R.id.ll_refresh_qr_code) {
      // Taps do nothing until the refresh tip appears after the 30-second timer. Each refresh
      // switches the format: a compact code is replaced by the older long-key code, and vice
      // versa.
      if (binding.llRefreshQrCode.getVisibility() == View.VISIBLE) {
        if (isShowNewQRCode) {
          createQrCode();
        } else {
          createQrCodeNew();
        }
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    mIsStop = false;
    // Coming back to the foreground on the tone step takes over the audio and restarts the sound,
    // mirroring what onStop released.
    if (binding.clTone.getVisibility() == View.VISIBLE) {
      mIsAlreadyRestoreAudio = false;
      requestAudioFocus();
      setSpeakerphoneOn();
      setVolume();
      startTonePlay();
    }
  }

  @Override
  public void initViews(View view) {
    Bundle arguments = getArguments();
    if (arguments != null) {
      mDeviceID = arguments.getInt(KEY_DEVICE_ID, 0);
      LogUtil.i(TAG, "initViews mDeviceID = " + mDeviceID);
      qrModel = arguments.getString("KEY_NEW_DEVICE_MODEL");
      mPlatform = arguments.getInt("KEY_PLATFORM_TYPE", 0);
      mSelected = arguments.getInt(KEY_SELECTED, 0);
      mBindToken = arguments.getString(KEY_BIND_TOKEN);
      mFastPin = arguments.getString(KEY_FAST_PIN);
      mSupportConfig = arguments.getInt(KEY_SUPPORT_CONFIG, 0);
    }
    // The bind token and fast PIN are masked in the log, and only whether each is null is
    // recorded.
    LogUtil.feedback().d(TAG, "initViews mDeviceID = " + mDeviceID + "\n" + "qrModel: " + qrModel + "\n" + "mPlatform = " + mPlatform + "\n" + "mSelected = " + mSelected + "\n" + "mBindToken: " + (mBindToken == null ? null : "***") + "\n" + "mFastPin: " + (mFastPin == null ? null : "***") + "\n" + "mSupportConfig = " + mSupportConfig);
    new EditTextUtil(binding.etApn, binding.ivCleanApn, null);
    new EditTextUtil(binding.etUsername, binding.ivCleanUsername, null);
    // Only the password field passes a third view to EditTextUtil.
    new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);

    // All four layouts are hidden first so exactly one is shown for curPage. Returning to the QR
    // step regenerates the compact code and restarts the timer. Returning to the tone step only
    // shows the layout, and playback is restarted by onStart, which checks clTone visibility.
    binding.llApnInputLayout.setVisibility(View.GONE);
    binding.llYellowLight.setVisibility(View.GONE);
    binding.clQrCode.setVisibility(View.GONE);
    binding.clTone.setVisibility(View.GONE);

    switch (curPage) {
      case PAGE_YELLOW_LIGHT: {
        binding.llYellowLight.setVisibility(View.VISIBLE);
      }
      break;

      case PAGE_QRCODE: {
        binding.clQrCode.setVisibility(View.VISIBLE);
        createQrCodeNew();
      }
      break;

      case PAGE_TONE: {
        binding.clTone.setVisibility(View.VISIBLE);
      }
      break;

      case PAGE_INPUT_APN:
      default: {
        binding.llApnInputLayout.setVisibility(View.VISIBLE);
      }
      break;
    }

    binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_apn_setting);

    Glide.with(mAttachActivity).asGif().load(R.drawable.adddevice_lowpower_img_yellowlight).into(binding.ivYellowLightGif);

    // The yellow-light Next button follows the checkbox, so it is enabled only while the box is
    // ticked.
    binding.cbYellowLightQuickFlash.setOnCheckedChangeListener((buttonView, isChecked) -> binding.tvYellowLightNext.setEnabled(isChecked));
    binding.tvApnScanTips.setText(Html.fromHtml(getString(R.string.str_apn_qrcode_tips)));
    binding.tvToneConfigSuccessTips.setText(Html.fromHtml(getString(R.string.str_apn_qrcode_tips)));

    binding.etApn.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The APN is capped at 127 characters. Replacing text fires afterTextChanged again, but
        // the length is then 127, so the check stops. For example, pasting 130 characters removes
        // characters 127 to 129.
        if (s.length() > 127) {
          s.replace(127, s.length(), "");
        }
      }
    });

    binding.etUsername.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        LogUtil.d(TAG, "afterTextChanged " + s.toString());
        // The username is capped at 31 characters in the same way; the password field has no cap
        // here.
        if (s.length() > 31) {
          s.replace(31, s.length(), "");
        }
        LogUtil.d(TAG, "afterTextChanged result " + s.toString());
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    // mIsStop is set before playback stops, so a completion callback arriving now does not post
    // another replay.
    mIsStop = true;
    super.onStop();
    stopTonePlay();
    // Audio is restored here only if the finish or back path has not already done it.
    if (!mIsAlreadyRestoreAudio) {
      restoreVolume();
      restoreSpeakerphoneOn();
      abandonAudioFocus();
      mIsAlreadyRestoreAudio = true;
    }
  }

  @Override
  public void onDestroyView() {
    if (mToneMediaPlayer != null) {
      mToneMediaPlayer.stop();
      mToneMediaPlayer.release();
      mToneMediaPlayer = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // The timer is cancelled here rather than with the view; if it fires between the two,
    // showOrHideRefreshQRCodeTips ignores it when binding is null.
    cancelTimer();
    super.onDestroy();
  }

  /**
   * 底部底栏显示选择鉴权方式列表
   */
  private void showBottomVerifyOptionsDialog() {
    LogUtil.feedback().d(TAG, "showBottomVerifyOptionsDialog");
    if (verifyOptionDialog == null) {
      ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoList = new ArrayList<>();
      optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(AUTH_TYPE_NONE, getString(R.string.str_none), true));
      optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(AUTH_TYPE_PAP, getString(R.string.str_pap_verify), false));
      optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(AUTH_TYPE_CHAP, getString(R.string.str_chap_verify), false));
      verifyOptionDialog = new CommonBottomOptionsDialog(requireContext(), getString(R.string.str_verify_way), optionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
        @Override
        public void onSelect(int pos) {
          // pos is the list index, which equals the AUTH_TYPE constant at that position, so
          // reordering optionsInfoList would set the wrong authType.
          verifyOptionDialog.notifySelect(pos);
          binding.tvVerifyOptions.setText(optionsInfoList.get(pos).getItemName());
          verifyOptionDialog.dismiss();
          switch (pos) {
            case AUTH_TYPE_PAP: {
              authType = AUTH_TYPE_PAP;
            }
            break;

            case AUTH_TYPE_CHAP: {
              authType = AUTH_TYPE_CHAP;
            }
            break;

            case AUTH_TYPE_NONE: {
              authType = AUTH_TYPE_NONE;
            }
            break;
          }
        }
      });
    }
    verifyOptionDialog.show();
  }

  /**
   * 生成二维码，展示
   */
  private void createQrCode() {
    // Older, long-key format: the four fields go into JSON, which is Base64-encoded with NO_WRAP
    // so the QR text has no line breaks.
    String apn = binding.etApn.getText().toString();
    String username = binding.etUsername.getText().toString();
    String pwd = binding.etPwd.getText().toString();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("apn", apn);
      jsonObject.put("username", username);
      jsonObject.put("password", pwd);
      jsonObject.put("auth_type", authType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String jsonStr = jsonObject.toString();
    // getBytes uses the platform default charset, which is UTF-8 on Android.
    String base64 = Base64.encodeToString(jsonStr.getBytes(), Base64.NO_WRAP);
    LogUtil.feedback().i(TAG, "createQrCode length=" + jsonStr.length() + "\n" + "base64 length=" + base64.length());

    Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, base64, null, false);
    Glide.with(this).load(bitmap).into(binding.ivQrCode);
    isShowNewQRCode = false;
    // Drawing a new code hides the refresh tip and restarts the 30-second countdown.
    binding.llRefreshQrCode.setVisibility(View.GONE);

    startTimer();
  }

  /**
   * Builds the compact payload with single-letter keys, shared by the new QR format and the
   * sound-wave path. For APN "cmnet" with empty username and password and authType 0, the JSON is
   * 33 characters, and 33 bytes Base64-encode to 4 × 11 = 44 characters.
   */
  private String createAPNConfigInfoNew() {
    String apn = binding.etApn.getText().toString();
    String username = binding.etUsername.getText().toString();
    String pwd = binding.etPwd.getText().toString();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("a", apn);
      jsonObject.put("u", username);
      jsonObject.put("p", pwd);
      jsonObject.put("t", authType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String jsonStr = jsonObject.toString();
    LogUtil.feedback().i(TAG, "createAPNConfigInfo length=" + jsonStr.length());
    return jsonStr;
  }

  /**
   * 生成二维码，展示-新格式
   */
  private void createQrCodeNew() {
    // Same as createQrCode, but with the compact payload; isShowNewQRCode records this so the next
    // refresh switches formats.
    String base64 = Base64.encodeToString(createAPNConfigInfoNew().getBytes(), Base64.NO_WRAP);
    LogUtil.feedback().i(TAG, "createQrCodeNew length=" + base64.length());

    Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, base64, null, false);
    Glide.with(this).load(bitmap).into(binding.ivQrCode);
    isShowNewQRCode = true;
    binding.llRefreshQrCode.setVisibility(View.GONE);

    startTimer();
  }

  /**
   * Moves forward a step: the incoming view slides in from the right and the outgoing one slides
   * out to the left. hideLayout runs the mirror animation for going back.
   */
  private void showLayout(View inView, View outView) {
    inView.setVisibility(View.VISIBLE);
    inView.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_in));

    outView.setVisibility(View.GONE);
    outView.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_out));
  }

  private void hideLayout(View inView, View outView) {
    inView.setVisibility(View.VISIBLE);
    inView.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));

    outView.setVisibility(View.GONE);
    outView.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));
  }

  /**
   * Steps back one page. Leaving the QR step also cancels the timer and restores brightness;
   * leaving the tone step also restores audio. From the input step the whole fragment is popped,
   * or the activity is finished when nothing is on the back stack.
   */
  public void backMethod() {
    LogUtil.feedback().d(TAG, "backMethod");
    if (binding.llYellowLight.getVisibility() == View.VISIBLE) {
      hideLayout(binding.llApnInputLayout, binding.llYellowLight);
      curPage = PAGE_INPUT_APN;
    } else if (binding.clQrCode.getVisibility() == View.VISIBLE) {
      hideLayout(binding.llYellowLight, binding.clQrCode);
      curPage = PAGE_YELLOW_LIGHT;
      cancelTimer();
      binding.llRefreshQrCode.setVisibility(View.GONE);
      mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
    } else if (binding.clTone.getVisibility() == View.VISIBLE) {
      stopTonePlay();
      restoreVolume();
      restoreSpeakerphoneOn();
      abandonAudioFocus();
      mIsAlreadyRestoreAudio = true;
      hideLayout(binding.llYellowLight, binding.clTone);
      curPage = PAGE_YELLOW_LIGHT;
    } else {
      if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
        mActivity.finish();
      } else {
        mActivity.getSupportFragmentManager().popBackStack();
      }
    }
  }

  /**
   * 直接结束页面
   */
  private void finishAPNConfig() {
    // Pops this fragment if the back stack has entries, otherwise finishes the activity.
    LogUtil.feedback().d(TAG, "finishAPNConfig");
    if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
      mActivity.finish();
    } else {
      mActivity.getSupportFragmentManager().popBackStack();
    }
  }

  private void showConfirmInputInfoDialog() {
    LogUtil.feedback().d(TAG, "showConfirmInputInfoDialog");
    // Shows the entered values and the verification label for review; the flow moves to the
    // yellow-light step only through onClickConfirm.
    ConfirmInputInfoBottomDialog dialog = new ConfirmInputInfoBottomDialog(mActivity);
    dialog.setAPNText(binding.etApn.getText().toString()).setUsernameText(binding.etUsername.getText().toString()).setPasswordText(binding.etPwd.getText().toString()).setVerifyWayText(binding.tvVerifyOptions.getText().toString()).setListener(new ConfirmInputInfoBottomDialog.OnClickListener() {
      @Override
      public void onClickConfirm(DialogInterface dialog) {
        LogUtil.feedback().d(TAG, "showConfirmInputInfoDialog confirm");
        showLayout(binding.llYellowLight, binding.llApnInputLayout);
        curPage = PAGE_YELLOW_LIGHT;
      }
    }).show();
  }

  private void showOrHideRefreshQRCodeTips(boolean isShow) {
    // The null check covers a timer that finishes after the view binding is gone.
    if (binding != null) {
      binding.llRefreshQrCode.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * 开启计时刷新二维码
   */
  private void startTimer() {
    LogUtil.feedback().d(TAG, "startTimer");
    // An existing timer is reused and started again, counting 30 000 ms with a 1 000 ms tick.
    // cancelTimer nulls it, so the next start builds a new one.
    if (mTimer == null) {
      mTimer = new RefreshQRCodeTimer(this, 30_000, 1000);
    }
    mTimer.start();
  }

  /**
   * 取消计时
   */
  private void cancelTimer() {
    LogUtil.feedback().d(TAG, "cancelTimer");
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  /**
   * onTick only logs; onFinish shows the refresh tip through a weak reference to the fragment, and
   * does nothing if the fragment has already been collected.
   */
  private class RefreshQRCodeTimer extends CountDownTimer {
    private WeakReference<AddDeviceAPNFragment> mWeakReference;

    public RefreshQRCodeTimer(AddDeviceAPNFragment fragment, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      mWeakReference = new WeakReference<>(fragment);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      LogUtil.i(TAG, "onTick");
    }

    @Override
    public void onFinish() {
      LogUtil.feedback().i(TAG, "RefreshQRCodeTimer onFinish");
      AddDeviceAPNFragment fragment = mWeakReference.get();
      if (fragment != null) {
        fragment.showOrHideRefreshQRCodeTips(true);
      }
    }
  }

  /**
   * 添加4g设备
   */
  private void add4gDevice() {
    // Adds the device locally with user "admin" and an empty password. Result 0 opens the nickname
    // page, with a bundle asking the list to refresh this device. Results 1 and 2 show the invalid
    // id and invalid username toasts and close the page. Result 3 reports a duplicate and restarts
    // the home page with a refresh. Any other value shows the generic failure toast.
    int result = DeviceManager.getInstance().addDeviceFromManually(String.valueOf(mDeviceID), "admin", "");
    LogUtil.feedback().i(TAG, "add4gDevice deviceID: " + this.mDeviceID + " ,result = " + result);
    switch (result) {
      case 0: {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_REFRESH_LIST", true);
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
        if (qrModel != null) {
          bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        }

        NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
        fragment.setArguments(bundle);
        mActivity.addFragmentToBackStack(fragment);
      }
      break;

      case 1: {
        mActivity.showToast(getString(R.string.str_device_id_invalid),
            Toast.LENGTH_SHORT);
        finishAPNConfig();
      }
      break;

      case 2: {
        mActivity.showToast(getString(R.string.str_device_username_invalid),
            Toast.LENGTH_SHORT);
        finishAPNConfig();
      }
      break;

      case 3: {
        mActivity.showToast(getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
        Intent refreshIntent = new Intent(mActivity, HomePageActivity.class);
        refreshIntent.putExtra("KEY_REFRESH_LIST", true);
        refreshIntent.putExtra("KEY_DEVICE_ID", mDeviceID);
        startActivity(refreshIntent);
        mActivity.finish();
      }
      break;

      default: {
        mActivity.showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
        finishAPNConfig();
      }
      break;
    }
  }

  private void setVolume() {
    try {
      if (mAudioManager == null && mAttachActivity != null) {
        mAudioManager = (AudioManager) mAttachActivity.getSystemService(Context.AUDIO_SERVICE);
      }
      if (mAudioManager != null) {
        // The entry volume is saved before the change, so restoreVolume can put it back. The new
        // volume is 80 % of the maximum, truncated: a maximum of 15 gives 12 and a maximum of 25
        // gives 20.
        mEnterVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogUtil.feedback().d(TAG, "setVolume: mEnterVolume=" + mEnterVolume + ", streamMaxVolume=" + streamMaxVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (streamMaxVolume * 0.8), AudioManager.FLAG_SHOW_UI);
        if (mActivity != null) {
          mActivity.showToast(R.string.current_volume_80);
        }
      }
    } catch (Exception exception) {
      LogUtil.feedback().e(TAG, "setVolume: e=" + exception);
    }
  }

  private void restoreVolume() {
    try {
      LogUtil.feedback().d(TAG, "restoreVolume: mEnterVolume=" + mEnterVolume);
      // Restores only when a volume was captured and the current volume differs from it.
      if (mAudioManager != null && mEnterVolume != -1) {
        int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (streamVolume != mEnterVolume) {
          mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mEnterVolume, AudioManager.FLAG_SHOW_UI);
        }
      }
    } catch (Exception e) {
      LogUtil.feedback().e(TAG, "restoreVolume: e=" + e);
    }
  }

  private boolean requestAudioFocus() {
    LogUtil.feedback().d(TAG, "requestAudioFocus");
    boolean result = false;
    try {
      if (mAudioManager == null && mAttachActivity != null) {
        mAudioManager = (AudioManager) mAttachActivity.getSystemService(Context.AUDIO_SERVICE);
      }
      if (mAudioManager != null) {
        int ret;
        // API 26 and later need an AudioFocusRequest; older versions use the stream-based call.
        // Both ask for transient focus, and a return of 0 (request failed) yields false.
        if (Build.VERSION.SDK_INT >= 26) {
          AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
          ret = mAudioManager.requestAudioFocus(request);
        } else {
          ret = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        result = (ret != 0);
      }
    } catch (Exception exception) {
      LogUtil.feedback().e(TAG, "requestAudioFocus: e=" + exception);
    }
    return result;
  }

  private boolean abandonAudioFocus() {
    LogUtil.feedback().d(TAG, "abandonAudioFocus");
    boolean result = false;
    try {
      if (mAudioManager != null) {
        int ret;
        if (Build.VERSION.SDK_INT >= 26) {
          // A new request with the same transient gain is built for abandoning, rather than the
          // one used in requestAudioFocus.
          AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
          ret = mAudioManager.abandonAudioFocusRequest(request);
        } else {
          ret = mAudioManager.abandonAudioFocus(null);
        }
        result = (ret != 0);
      }
    } catch (Exception exception) {
      LogUtil.feedback().e(TAG, "abandonAudioFocus: e=" + exception);
    }
    return result;
  }

  private void setSpeakerphoneOn() {
    try {
      if (mAudioManager == null && mAttachActivity != null) {
        mAudioManager = (AudioManager) mAttachActivity.getSystemService(Context.AUDIO_SERVICE);
      }
      if (mAudioManager != null) {
        // When a wired headset or Bluetooth A2DP is active, the current mode and speaker state are
        // saved first. The phone is then switched to communication mode with the speakerphone on,
        // which routes the tone to the loudspeaker instead of the headphones.
        mIsHeadphonesPlugged = mAudioManager.isWiredHeadsetOn() || mAudioManager.isBluetoothA2dpOn();
        LogUtil.feedback().d(TAG, "setSpeakerphoneOn: isHeadphonesPlugged=" + mIsHeadphonesPlugged);
        if (mIsHeadphonesPlugged) {
          mEnterAudioMode = mAudioManager.getMode();
          mEnterIsSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();
          mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
          mAudioManager.setSpeakerphoneOn(true);
        }
      }
    } catch (Exception exception) {
      LogUtil.feedback().e(TAG, "setSpeakerphoneOn: e=" + exception);
    }
  }

  private void restoreSpeakerphoneOn() {
    LogUtil.feedback().d(TAG, "restoreSpeakerphoneOn");
    try {
      // Acts only if setSpeakerphoneOn saw headphones, and changes the mode and speaker state only
      // where they differ from the saved values.
      if (mAudioManager != null && mIsHeadphonesPlugged) {
        if (mAudioManager.getMode() != mEnterAudioMode) {
          mAudioManager.setMode(mEnterAudioMode);
        }
        if (mAudioManager.isSpeakerphoneOn() != mEnterIsSpeakerphoneOn) {
          mAudioManager.setSpeakerphoneOn(mEnterIsSpeakerphoneOn);
        }
      }
    } catch (Exception exception) {
      LogUtil.feedback().e(TAG, "restoreSpeakerphoneOn: e=" + exception);
    }
  }

  private void startTonePlay() {
    String apnConfigInfo = createAPNConfigInfoNew();
    LogUtil.feedback().i(TAG, "startTonePlay length=" + apnConfigInfo.length());
    // A changed config, such as an edited APN, clears the cached path so a new WAV is generated;
    // unchanged input reuses the existing file if it still exists on disk.
    if (!apnConfigInfo.equals(mAPNConfigInfo)) {
      mAPNConfigInfo = apnConfigInfo;
      mToneWavFilePath = null;
    }
    if (mAPNConfigInfo != null && !mAPNConfigInfo.isEmpty()) {
      if (mToneWavFilePath == null || !new File(mToneWavFilePath).exists()) {
        String wavFilePath = null;
        try {
          String directoryPath = GlobalDefines.getToneCacheDir(mActivity);
          if (directoryPath != null) {
            File directory = new File(directoryPath);
            if (!directory.exists()) {
              // mkdirs is tried a second time before giving up on the cache directory.
              if (!directory.mkdirs()) {
                if (!directory.mkdirs()) {
                  LogUtil.feedback().e(TAG, "startTonePlay: 声波文件存储文件夹创建失败！");
                  return;
                }
              }
            }
            // A timestamp in the name gives each generated tone its own file.
            wavFilePath = directoryPath + File.separator + "tone_" + System.currentTimeMillis() + ".wav";
          }
        } catch (Exception ignored) {

        }
        if (wavFilePath == null) {
          LogUtil.feedback().e(TAG, "startTonePlay: 声波文件存储路径为空！");
          return;
        }
        // generateTone writes the WAV for the compact config text; any non-zero code is treated as
        // failure, and playback is not attempted.
        int errCode = HSToneUtils.generateTone(mAPNConfigInfo, wavFilePath);
        LogUtil.feedback().d(TAG, "startTonePlay: HSToneUtils generateTone ret=" + errCode + ", path=" + wavFilePath);
        if (errCode != 0) {
          LogUtil.feedback().e(TAG, "startTonePlay: 声波生成失败！errCode=" + errCode);
          return;
        }
        mToneWavFilePath = wavFilePath;
      }
      // The player and its listeners are set up once. onPrepared starts playback. onCompletion
      // schedules a replay 2 000 ms later while the tone layout is visible and the page is not
      // stopped, and the runnable checks that again because the state can change during the delay.
      if (mToneMediaPlayer == null) {
        mToneMediaPlayer = new MediaPlayer();
        mToneMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
          }
        });
        mToneMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            LogUtil.feedback().d(TAG, "startTonePlay: onCompletion() called with: mp = [" + mp + "]");
            if (mToneLoopPlayRunnable == null) {
              mToneLoopPlayRunnable = new Runnable() {
                @Override
                public void run() {
                  if (binding != null && binding.clTone.getVisibility() == View.VISIBLE && !mIsStop) {
                    if (mToneMediaPlayer != null) {
                      try {
                        mToneMediaPlayer.start();
                      } catch (Exception exception) {
                        LogUtil.feedback().e(TAG, "startTonePlay: tone play loop e=" + exception);
                      }
                    }
                  }
                }
              };
            }
            if (binding.clTone.getVisibility() == View.VISIBLE && !mIsStop) {
              mBaseFragmentHandler.postDelayed(mToneLoopPlayRunnable, 2_000);
            }
          }
        });
        mToneMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtil.feedback().e(TAG, "startTonePlay: tone play onError() called with: mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
            // Returning false makes MediaPlayer call the completion listener after the error.
            return false;
          }
        });
      }
      try {
        // reset returns the reused player to its idle state so a new data source can be set;
        // prepareAsync then leads to onPrepared, which starts the sound.
        mToneMediaPlayer.reset();
        mToneMediaPlayer.setDataSource(mToneWavFilePath);
        mToneMediaPlayer.prepareAsync();
      } catch (Exception exception) {
        LogUtil.feedback().e(TAG, "startTonePlay: tone play e=" + exception);
      }
    } else {
      LogUtil.feedback().e(TAG, "startTonePlay: 配网信息为空！");
    }
  }

  private void stopTonePlay() {
    LogUtil.feedback().d(TAG, "stopTonePlay");
    // The pending replay is removed first, so a stopped player is not restarted by the 2-second
    // loop; the player itself is kept for reuse.
    if (mToneLoopPlayRunnable != null) {
      mBaseFragmentHandler.removeCallbacks(mToneLoopPlayRunnable);
    }
    if (mToneMediaPlayer != null) {
      mToneMediaPlayer.stop();
    }
  }

  /**
   * 查询设备互联网绑定通道在线状态
   *
   * @param did 设备id
   */
  private void queryIotDevWanBindChnOnlineStatus(int did) {
    LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus() called with: did = [" + did + "]");
    // Each query takes a new id, and cancelling the loading dialog bumps the counter. Callbacks
    // act only if their id still matches. For example, a query starts with id 1, the user cancels
    // and the counter becomes 2, so the late response compares 1 with 2 and is dropped.
    int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
      @Override
      public void onCancel() {
        mQueryDeviceOnlineId++;
      }
    });
    OkHttpUtils.queryIotDevWanBindChnOnlineStatus(did, new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus-onFailure() called with: call = [" + call + "], e = [" + e + "]");
        doSomeOnFail(-1);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse() called with: call = [" + call + "], response = [" + response + "]");
        // A non-success HTTP status is closed and reported as -2; a cancelled call is closed
        // without any message.
        if (!response.isSuccessful()) {
          response.close();
          doSomeOnFail(-2);
          return;
        }
        if (call.isCanceled()) {
          response.close();
          return;
        }
        String strBody = null;
        IotOnlineDeviceBindJsonParse jsonParse;
        // A missing body leaves strBody null; Gson returns null for null input, and that ends up
        // as failure -3, as do parse errors.
        if (response.body() != null) {
          strBody = response.body().string();
        }
        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: strBody=" + strBody);
        try {
          jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
        } catch (Exception exception) {
          jsonParse = null;
        }
        if (jsonParse == null) {
          doSomeOnFail(-3);
          return;
        }
        IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
        // UI work is posted to mBaseFragmentHandler, where the id check and the navigation happen.
        mBaseFragmentHandler.post(new Runnable() {
          @Override
          public void run() {
            if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
              // 7406 设备互联网绑定通道在线
              if (finalJsonParse.getCode() == 7406) {
                LogUtil.d(TAG, "queryIotDevWanBindChnOnlineStatus: 设备互联网绑定通道在线，跳转设备已上线页面 queryDeviceOnlineId=" + queryDeviceOnlineId);
                mActivity.dismissLoadingDialog();
                // The online and offline results each restart AddDeviceActivity with different
                // step and state arguments, passing the activity's selection, QR info and the bind
                // token, and then finish the current activity.
                AddDeviceActivity.actionStart(mActivity, 10, mDeviceID, mPlatform, 1, mActivity.mSelected, mActivity.mDeviceQR, mBindToken);
                mActivity.finish();
              } else if (finalJsonParse.getCode() == 7403) { // 7403: 设备互联网绑定通道离线
                LogUtil.d(TAG, "queryIotDevWanBindChnOnlineStatus: 设备互联网绑定通道离线，4G设备跳转设备未就绪页面 queryDeviceOnlineId=" + queryDeviceOnlineId);
                mActivity.dismissLoadingDialog();
                AddDeviceActivity.actionStart(mActivity, 11, mDeviceID, mPlatform, 0, mActivity.mSelected, mActivity.mDeviceQR, mBindToken);
                mActivity.finish();
              } else {
                // Any other server code is handled like a network failure.
                int errorCode = finalJsonParse.getCode();
                doSomeOnFail(errorCode);
              }
            }
          }
        });
      }

      // Shared failure path: -1 for a transport failure, -2 for an unsuccessful HTTP status, -3
      // for an unparsable body, or the server code. All of them show the same network-error toast,
      // and only if the query is still current.
      private void doSomeOnFail(int errorCode) {
        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
        mBaseFragmentHandler.post(new Runnable() {
          @Override
          public void run() {
            if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
              mActivity.dismissLoadingDialog();
              mActivity.showToast(R.string.str_network_error);
            }
          }
        });
      }
    });
  }
}
