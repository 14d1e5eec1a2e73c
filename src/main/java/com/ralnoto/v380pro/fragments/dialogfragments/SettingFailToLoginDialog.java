/*
 * Shows a device login dialog that collects a username and password. Depending on how many wrong
 * passwords a device has had, it either shows how many attempts remain or locks the confirm button
 * for a three-minute countdown. The caller passes the device id and failure count through
 * setPwdFailAmount, which stores them and, once the binding exists, sets the hint text and the
 * confirm button; initView runs it again so values set before the view was built still apply.
 * Lockout start times and failure counts are kept per device id in the DeviceManager singleton, so
 * a countdown carries on when the dialog is reopened. A PwdErrCountDownTimer updates the confirm
 * label every second and clears the device's failure entry when it ends, and dismissing the dialog
 * cancels it.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogFailToLoginLayoutBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.EditTextUtilNew;

import java.util.Map;

public class SettingFailToLoginDialog extends BaseDialogFragment<DialogFailToLoginLayoutBinding> {

	/**
	 * Failure count at which the remaining-attempts hint appears; at 2 failures the hint shows 5 -
	 * 2 = 3 attempts left.
	 */
	public static final int DEV_PWD_ERR_TIPS_TIMES = 2;
	/**
	 * Failure count at which the lockout starts and the confirm button is disabled.
	 */
	public static final int DEV_PWD_ERR_COUNT_DOWN_TIMES = 5;
	/**
	 * Lockout length in seconds, 3 * 60 = 180.
	 */
	public static final int DEV_PWD_ERR_TIME_SECOND = 3 * 60;
	public static final boolean IS_RESET_DEV_PWD_ERR_AMOUNT = true;

	private final String TAG = SettingFailToLoginDialog.class.getSimpleName();

	/**
	 * Read in onStart and resetWidth, so it must be set before the dialog starts to take effect.
	 */
	private boolean mCanCanceledOnTouchOutside = false;

	/**
	 * Kept so that initView can apply values that were given before the view existed.
	 */
	private int deviceID = 0;
	private int pwdFailAmount = 0;

	private Activity mAttachActivity = null;
	private OnDialogButtonClickListener mClickListener;
	private DialogInterface.OnDismissListener mOnDismissListener;
	private PwdErrCountDownTimer mPwdErrCountDownTimer;

	public interface OnDialogButtonClickListener {
		void onCancelClick();

		void onConfirmClick(String username, String password);

		void onForgotClick();
	}

	public static SettingFailToLoginDialog newInstance() {
		return new SettingFailToLoginDialog();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Casts the host to an Activity; onStart and resetWidth read display metrics through it.
		mAttachActivity = (Activity) context;
	}

	public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
		mClickListener = listener;
	}

	public void setCanceledOnTouchOutside(boolean canCancelOutside) {
		this.mCanCanceledOnTouchOutside = canCancelOutside;
	}

	@Override
	protected void initView(View view) {
		// The username field gets no visibility toggle (null), while the password field gets one
		// plus a 40-character cap; setDigits limits input to the characters in those resource
		// strings.
		binding.layoutInputUsername.llRoot.setBackground(getResources().getDrawable(R.drawable.shape_fill_fff6f8fa_ff000000_r12));
		binding.layoutInputPwd.llRoot.setBackground(getResources().getDrawable(R.drawable.shape_fill_fff6f8fa_ff000000_r12));
		//username
		new EditTextUtilNew(binding.layoutInputUsername.etInput, binding.layoutInputUsername.ivClear, null)
				.setHint(R.string.str_hint_input_device_username_desc)
				.setDigits(getString(R.string.edittext_rule_username));
		//password
		new EditTextUtilNew(binding.layoutInputPwd.etInput, binding.layoutInputPwd.ivClear, binding.layoutInputPwd.ivVisibility)
				.setHint(R.string.str_hint_input_device_pwd_desc)
				.setDigits(getString(R.string.edittext_rule_password))
				.setMaxLength(40);

		// setPwdFailAmount returns early while binding is null, so stored values take effect here.
		setPwdFailAmount(deviceID, pwdFailAmount);

		binding.tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected int[] bindClickId() {
		return new int[]{
				R.id.tv_cancel,
				R.id.tv_confirm,
				R.id.tv_forget
		};
	}

	@Override
	protected void onClicked(View view) {
		int viewId = view.getId();
		// Cancel notifies the listener and then dismisses; onDismiss then cancels any running
		// countdown.
		if (viewId == R.id.tv_cancel) {
			if (mClickListener != null) {
				mClickListener.onCancelClick();
			}
			if (getDialog() != null) {
				getDialog().dismiss();
			}
		} else if (viewId == R.id.tv_confirm) {
			// Both values are trimmed, so leading and trailing spaces never reach the listener.
			String username = binding.layoutInputUsername.etInput.getText().toString().trim();
			String password = binding.layoutInputPwd.etInput.getText().toString().trim();

			if (mClickListener != null) {
				mClickListener.onConfirmClick(username, password);
			}
			if (getDialog() != null) {
				getDialog().dismiss();
			}
		} else if (viewId == R.id.tv_forget) {
			// Unlike cancel and confirm, forgot leaves the dialog open.
			if (mClickListener != null) {
				mClickListener.onForgotClick();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(mCanCanceledOnTouchOutside);
			Window window = dialog.getWindow();
			if (window != null) {
				window.setBackgroundDrawableResource(android.R.color.transparent);
			}
			DisplayMetrics dm = new DisplayMetrics();
			mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The width is the shorter screen side: 1080x2340 gives 1080, and landscape 2340x1080
			// also gives 1080.
			dialog.getWindow().setLayout(dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void setPwdFailAmount(int deviceID, int pwdFailAmount) {
		this.deviceID = deviceID;
		this.pwdFailAmount = pwdFailAmount;

		// The arguments were stored above, so returning here only postpones the UI update until
		// initView.
		if (binding == null)
			return;

		// Three bands: below 2 the hint is hidden, 2 to 4 shows remaining attempts, and 5 or more
		// goes through the lockout check.
		if (pwdFailAmount >= DEV_PWD_ERR_TIPS_TIMES) {
			if (pwdFailAmount >= DEV_PWD_ERR_COUNT_DOWN_TIMES) {
				long lastErrTime;
				long curTime = System.currentTimeMillis();

				// Exactly 5 with no lockout still running means the lockout starts now, so the
				// start time is recorded per device. Otherwise the stored start time is reused,
				// so reopening the dialog continues the same countdown.
				long storedErrTime = DeviceManager.getInstance().getLastPwdErrTimeByDeviceId(deviceID);
				if (pwdFailAmount == DEV_PWD_ERR_COUNT_DOWN_TIMES
						&& (curTime - storedErrTime) / 1000 >= DEV_PWD_ERR_TIME_SECOND) {
					DeviceManager.getInstance().setLastPwdErrTimeByDeviceId(deviceID, curTime);
					lastErrTime = curTime;
				} else {
					lastErrTime = storedErrTime;
				}

				// Example: the lockout started 60 s ago, so 60 < 180 gives a 120 s countdown and
				// the confirm button reads its label plus "(120…)" and stays disabled.
				long pwdErrDuration = (curTime - lastErrTime) / 1000;
				if (pwdErrDuration < DEV_PWD_ERR_TIME_SECOND) {
					pwdErrDuration = DEV_PWD_ERR_TIME_SECOND - pwdErrDuration;
					mPwdErrCountDownTimer = new PwdErrCountDownTimer(pwdErrDuration * 1000, 1000);
					mPwdErrCountDownTimer.start();
					binding.tvPwdErrTimes.setText(R.string.dev_pwd_err_times_over);
					binding.tvPwdErrTimes.setVisibility(View.VISIBLE);
					if (mAttachActivity != null) {
						binding.tvConfirm.setText(
								mAttachActivity.getString(R.string.str_confirm)
										+ "(" + pwdErrDuration + mAttachActivity.getString(R.string.str_seconds) + ")");
					}
					binding.tvConfirm.setEnabled(false);
				} else {
					// Lockout expired: the device's failure entry is removed from the shared map
					// so counting starts over, and confirm is re-enabled.
					if (mAttachActivity != null) {
						Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
						if (devicePwdFailAmountMap.containsKey(deviceID)) {
							devicePwdFailAmountMap.remove(deviceID);
						}
					}
					binding.tvPwdErrTimes.setVisibility(View.GONE);
					binding.tvConfirm.setEnabled(true);
				}
			} else {
				if (mAttachActivity != null) {
					binding.tvPwdErrTimes.setText(mAttachActivity.getString(
							R.string.dev_pwd_err_remaining_times,
							(DEV_PWD_ERR_COUNT_DOWN_TIMES - pwdFailAmount)
					));
				}
				binding.tvConfirm.setEnabled(true);
				binding.tvPwdErrTimes.setVisibility(View.VISIBLE);
			}
		} else {
			binding.tvPwdErrTimes.setVisibility(View.GONE);
			binding.tvConfirm.setEnabled(true);
		}
	}

	private class PwdErrCountDownTimer extends CountDownTimer {

		public PwdErrCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Rounds up: 119,400 ms gives 119 + 1 = 120, matching the 120 first shown by
			// setPwdFailAmount.
			final int REST_INTERVAL_TIME = (int) (millisUntilFinished / 1000) + 1;
			// The timer can fire after the view is gone or hidden, so the label is only touched
			// while the binding is usable.
			if (isVisible() && binding != null && binding.tvConfirm != null && mAttachActivity != null) {
				binding.tvConfirm.setText(
						mAttachActivity.getString(R.string.str_confirm)
								+ "(" + REST_INTERVAL_TIME + mAttachActivity.getString(R.string.str_seconds) + ")");
			}
		}

		@Override
		public void onFinish() {
			if (isVisible() && binding != null && binding.tvConfirm != null && mAttachActivity != null) {
				binding.tvConfirm.setText(mAttachActivity.getString(R.string.str_confirm));
				binding.tvConfirm.setEnabled(true);
			}
			if (mAttachActivity != null) {
				// The failure count is cleared even when the dialog isn't visible, so the device's
				// lockout still ends.
				DeviceManager.getInstance().getDevicePwdFailAmountMap().remove(deviceID);
			}
			if (binding != null && binding.tvPwdErrTimes != null) {
				binding.tvPwdErrTimes.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		DialogFragmentUtlis.show(this, manager, tag);
	}

	/**
	 * Same setup as onStart, but uses the full screen width instead of the shorter side.
	 */
	public void resetWidth() {
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(mCanCanceledOnTouchOutside);
			Window window = dialog.getWindow();
			if (window != null) {
				window.setBackgroundDrawableResource(android.R.color.transparent);
			}
			DisplayMetrics dm = new DisplayMetrics();
			mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			dialog.getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mOnDismissListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (mPwdErrCountDownTimer != null) {
			// Cancelled before super.onDismiss so no later tick updates a dismissed dialog.
			mPwdErrCountDownTimer.cancel();
		}
		super.onDismiss(dialog);
		// The caller's listener runs after the dialog's own cleanup.
		if (mOnDismissListener != null) {
			mOnDismissListener.onDismiss(dialog);
		}
	}
}
