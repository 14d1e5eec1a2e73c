/*
 * A screen where the user enters a username and a new password for a device, and which pushes them
 * to the device in the background. Three text watchers keep one readiness flag each and enable the
 * confirm button only when all three are set. A confirm tap re-checks the input, shows a loading
 * dialog and starts DevUserPwdConfigThread. The thread logs in if needed, calls
 * DeviceAccountSetting.setAccountConfig and posts a what=256 message that handleMessage turns into
 * a result intent or a toast. A shared generation counter, mSetUserConfigThreadID, lets cancel,
 * destroy or a restart silence an older thread.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.PopupwindowSetDevicePwdBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SystemStatusBar;

import java.io.IOException;

/**
 * 修改密码
 */
public class DevEmptyPwdSettingActivity extends BaseActivity<PopupwindowSetDevicePwdBinding> {
	private static final String TAG = "DevEmptyPwdSettingActivity";
	/**
	 * Keys of the result intent: KEY_RESULT carries the result code, KEY_WINDOW the play window
	 * index and KEY_BUNDLE a bundle holding the new username and password under KEY_NEW_USERNAME
	 * and KEY_NEW_PASSWORD.
	 */
	public static final String KEY_BUNDLE = "KEY_BUNDLE",
			KEY_RESULT = "KEY_RESULT",
			KEY_WINDOW = "KEY_WINDOW", KEY_NEW_USERNAME = "KEY_NEW_USERNAME",
			KEY_NEW_PASSWORD = "KEY_NEW_PASSWORD";
	public static final int REQUEST_CODE_PREVIEW = 100;
	private DeviceInfo mDeviceInfo = null;
	public LoginHandle mLoginHandle = null;
	private int mPlayWnd = -1;
	/**
	 * Generation counter bumped by every start and stop; a worker posts only while its captured
	 * value still equals this field, so results of a cancelled or replaced thread are dropped.
	 */
	private int mSetUserConfigThreadID = 0;
	/**
	 * The confirm button is enabled only while all three flags are true; each watcher sets its own
	 * flag and enables the button only if the other two are already set.
	 */
	private boolean userNameReady = false;
	private boolean pwdReady = false;
	private boolean confirmPwdReady = false;
	private DevEmptyPwdSettingActivity.DevUserPwdConfigThread mUserConfigThread;
	/**
	 * Returns silently on a null activity. The extras are read back in doInOnCreateMethod under
	 * the same literal keys, so both places must change together; playWnd ends up as the window
	 * index returned under KEY_WINDOW.
	 */
	public static void actionStart(Activity activity, int requestCode, DeviceInfo info, LoginHandle loginHandle, int playWnd) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, DevEmptyPwdSettingActivity.class);
		intent.putExtra("KEY_LOGIN_DEVICE_INFO", info);
		intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
		intent.putExtra("play_window_index", playWnd);
		activity.startActivityForResult(intent, requestCode);

	}

	@Override
	protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
		// On Android 15 and later the root view gets vertical padding instead of a status bar
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
		} else {
			// 设置状态栏颜色
			SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.color_title_ffffff));
		}
		// Without a launching intent there is no device to configure, so the screen closes at
		// once.
		if (intent == null) {
			finish();
			return;
		}
		binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_deivce_password);

		mDeviceInfo = intent.getParcelableExtra("KEY_LOGIN_DEVICE_INFO");

		mLoginHandle = intent.getParcelableExtra("KEY_LOGIN_HANDLE");

		// Defaults to -1 when the caller passed no window index.
		mPlayWnd = intent.getIntExtra("play_window_index", -1);

		// The username field gets a clear icon but no visibility toggle, hence the null.
		new EditTextUtil(binding.txtDeviceSettingModifyUsernameText, binding.ivDeviceSettingModifyUsername, null);
		new EditTextUtil(binding.etNewPwd, binding.ivCleanNewPwd, binding.ivNewPswVisibility);
		new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPswVisibility);
		binding.txtDeviceSettingModifyUsernameText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (null != s) {
					// Any non-empty username counts as ready; length is not limited here.
					if (s.toString().length() > 0) {
						userNameReady = true;
						if (pwdReady && confirmPwdReady && !binding.btnConfirm.isEnabled()) {
							binding.btnConfirm.setEnabled(true);
						}
					} else {
						userNameReady = false;
						if (binding.btnConfirm.isEnabled()) {
							binding.btnConfirm.setEnabled(false);
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		binding.etNewPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (null != s) {
					String pwd = s.toString();
					// Accepts 8 to 40 characters inclusive: 7 characters clears pwdReady and
					// disables the button, 8 sets it. The strength and tips views below are
					// refreshed on every change whatever the length.
					if (pwd.length() >= 8 && pwd.length() <= 40) {
						pwdReady = true;
						if (confirmPwdReady && userNameReady && !binding.btnConfirm.isEnabled()) {
							binding.btnConfirm.setEnabled(true);
						}
					} else {
						pwdReady = false;
						if (binding.btnConfirm.isEnabled()) {
							binding.btnConfirm.setEnabled(false);
						}
					}
					GlobalDefines.passwordStrength(DevEmptyPwdSettingActivity.this, pwd, binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength, binding.layoutCommonPasswordTips.llPwdStrengthLayout, binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips, binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout, binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
							binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordNumberTips, binding.layoutCommonPasswordTips.tvPasswordNumberTips, binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (null != s) {
					String newPwd = s.toString();
					// Only the length is checked here; whether both passwords match is checked on
					// the confirm tap.
					if (newPwd.length() < 8 || newPwd.length() > 40) {
						confirmPwdReady = false;
						if (binding.btnConfirm.isEnabled()) {
							binding.btnConfirm.setEnabled(false);
						}
					} else {
						confirmPwdReady = true;
						if (userNameReady && pwdReady && !binding.btnConfirm.isEnabled()) {
							binding.btnConfirm.setEnabled(true);
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order (empty username, mismatch, then
				// GlobalDefines.isNeedModifyPwd on the new password), and the first failure shows
				// its toast and stops.
				if (binding.txtDeviceSettingModifyUsernameText.getText().length() <= 0) {
					showToast(getResources().getString(R.string.Please_enter_username), Toast.LENGTH_SHORT);
					return;
				}

				String newPwd = binding.etNewPwd.getText().toString();
				String confirmPwd = binding.etConfirmPwd.getText().toString();
				if (!newPwd.equals(confirmPwd)) {
					showToast(R.string.str_password_do_not_match);
					return;
				}

				if (GlobalDefines.isNeedModifyPwd(binding.etNewPwd.getText().toString())) {
					showToast(R.string.str_password_format_error);
					return;
				}

				// Cancelling the loading dialog stops the worker, whose counter bump makes any
				// later result be ignored.
				showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
					@Override
					public void onCancel() {
						stopSetDevUserPwdConfigThread();
					}
				});

				// Works on the object returned by copyDeviceInfoWithoutImage, not on mDeviceInfo,
				// before its credentials are overwritten for the login.
				DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
				deviceInfo.setStrUsername("admin");
				deviceInfo.setStrPassword("");
				startSetDevUserPwdConfigThread(binding.txtDeviceSettingModifyUsernameText.getText().toString(), binding.etNewPwd.getText().toString(), deviceInfo, mLoginHandle, mPlayWnd);
			}
		});
		// Setting the text fires the username watcher, so a prefilled non-empty name already marks
		// userNameReady; the cursor is then moved to the end.
		binding.txtDeviceSettingModifyUsernameText.setText(mDeviceInfo.getStrUsername());
		binding.txtDeviceSettingModifyUsernameText.setSelection(binding.txtDeviceSettingModifyUsernameText.getText().toString().length());
	}

	@Override
	public void onBackPressed() {
		// Back reports RESULT_CANCELED so the caller can tell it apart from a completed change.
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Bumping the counter here keeps a still-running worker from posting into a destroyed
		// screen.
		stopSetDevUserPwdConfigThread();
		super.onDestroy();
	}

	@Override
	protected int[] bindClickId() {
		return new int[]{R.id.btn_left_common_top_bar, R.id.cl_device_setting_layout};
	}

	@Override
	protected void onClicked(View view) {
		// CanClickUtil.isCanClick(500) drops taps that come too close together.
		if (!CanClickUtil.isCanClick(500)) {
			return;
		}
		int id = view.getId();
		if (id == R.id.btn_left_common_top_bar) {
			onBackPressed();
		} else if (id == R.id.cl_device_setting_layout) {
			hintKbTwo(view);
		}
	}

	/**
	 * Only what=256 comes from the worker, with the result code in arg1. Code 256 returns the new
	 * credentials to the caller and finishes; the listed negative codes map to their toasts, and
	 * any other code, such as the -257 posted on login or set failure, shows the network error
	 * text.
	 */
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case 256:
				dismissLoadingDialog();
				switch (msg.arg1) {
					case 256:
						// 修改密码成功后返回上个页面
						Bundle bundle = msg.getData();
						if (null == bundle) {
							return;
						}
						Intent intent = new Intent();
						intent.putExtra(KEY_RESULT, msg.arg1);
						intent.putExtra(KEY_WINDOW, msg.arg2);
						intent.putExtra(KEY_BUNDLE, bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
						break;
					case -262:
						showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
						break;
					case -261:
						showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
						break;
					case -260:
						showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
						break;
					case -259:
						showToast(getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
						break;
					default:
						showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
				}
			default:

				break;
		}
	}

	/**
	 * The new counter value is handed to the thread as its generation, so only this thread's
	 * messages stay valid.
	 */
	private void startSetDevUserPwdConfigThread(String new_username, String new_pwd, DeviceInfo deviceInfo, LoginHandle loginHandle, int playWnd) {
		++mSetUserConfigThreadID;
		mUserConfigThread = new DevEmptyPwdSettingActivity.DevUserPwdConfigThread(new_username, new_pwd, deviceInfo, loginHandle, playWnd, mSetUserConfigThreadID);
		mUserConfigThread.start();
	}

	/**
	 * The counter is bumped before the interrupt because the worker checks its generation at each
	 * step, while a stopped thread may still be inside a blocking call.
	 */
	private void stopSetDevUserPwdConfigThread() {
		++mSetUserConfigThreadID;
		if (null != mUserConfigThread) {
			mUserConfigThread.interrupt();
			mUserConfigThread = null;
		}
	}

	/**
	 * Runs login and account change off the UI thread and reports back only through
	 * mBaseActivityHandler.
	 */
	private class DevUserPwdConfigThread extends Thread {
		private String m_newUsername = null;
		private String m_newPassword = null;
		private DeviceInfo deviceInfo = null;
		private LoginHandle loginHandle = null;
		private int windowIndex = -1;
		private int mSetThread = 0;
		/**
		 * Caps the number of setAccountConfig attempts at two.
		 */
		private int runCount = 2;

		public DevUserPwdConfigThread(String strNewUsername, String strNewPassword, DeviceInfo deviceInfo, LoginHandle loginHandle, int windowIndex, int setThread) {
			m_newUsername = strNewUsername;
			m_newPassword = strNewPassword;
			this.deviceInfo = deviceInfo;
			this.loginHandle = loginHandle;
			this.windowIndex = windowIndex;
			mSetThread = setThread;
		}

		@Override
		public void run() {
			AccountConfigInfo accountConfigInfo = null;

			// Overwrites the login credentials again on this copy before any login is attempted.
			deviceInfo.setStrUsername("admin");
			deviceInfo.setStrPassword("");
			// Logs in only when the caller passed no handle; an IOException leaves the handle
			// null, which is later reported as -257.
			if (loginHandle == null) {
				try {
					loginHandle = Functions.SettingLogin(deviceInfo, DevEmptyPwdSettingActivity.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// A stale or interrupted thread does nothing further and posts nothing.
			if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
				if ((loginHandle != null)
						&& (loginHandle.getnResult() == 256)) {
					// Trace: the first attempt returns -276, so the thread logs in again; if that
					// login gives 256 it makes the second attempt. Any other result ends the loop
					// at once. A second -276 ends the loop with that code as the result.
					for (int i = 0; i < runCount; i++) {
						if (mSetThread != mSetUserConfigThreadID) {
							break;
						}
						accountConfigInfo = DeviceAccountSetting.setAccountConfig(
								deviceInfo, m_newUsername, m_newPassword, 0,
								loginHandle);
						// 连接数已满时重新登录后再试
						if (accountConfigInfo != null
								&& accountConfigInfo.getnResult() == -276) {
							if (mSetThread != mSetUserConfigThreadID) {
								break;
							}
							try {
								loginHandle = Functions.SettingLogin(deviceInfo, DevEmptyPwdSettingActivity.this);
								if (loginHandle == null
										|| loginHandle.getnResult() != 256) {
									break;
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							break;
						}
					}
				} else {

					// A failed login posts its own result code, or -257 for a null handle, with no
					// window index and no bundle.
					if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
						Message msg = mBaseActivityHandler.obtainMessage();
						msg.what = 256;
						msg.arg1 = (loginHandle != null) ? loginHandle.getnResult()
								: -257;
						mBaseActivityHandler.sendMessage(msg);
						return;
					}
				}

				// Posts the set result with the window index and the credentials bundle;
				// handleMessage uses the bundle only when the code is 256.
				if (accountConfigInfo != null) {
					if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
						Message msg = mBaseActivityHandler.obtainMessage();
						msg.what = 256;
						msg.arg1 = accountConfigInfo.getnResult();
						msg.arg2 = windowIndex;
						Bundle bundle = new Bundle();
						bundle.putString(KEY_NEW_USERNAME, m_newUsername);
						bundle.putString(KEY_NEW_PASSWORD, m_newPassword);
						msg.setData(bundle);
						mBaseActivityHandler.sendMessage(msg);
					}
				} else {
					// No set result at all, for example after a break before the first attempt, is
					// reported as -257.
					if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
						Message msg = mBaseActivityHandler.obtainMessage();
						msg.what = 256;
						msg.arg1 = -257;
						mBaseActivityHandler.sendMessage(msg);
					}
				}
			}
		}
	}

	/**
	 * Tapping the background layout hides the soft keyboard using the tapped view's window token.
	 */
	private void hintKbTwo(View v) {
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}
}
