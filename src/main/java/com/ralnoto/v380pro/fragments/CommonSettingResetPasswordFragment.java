/*
 * Lets a logged-in user change their password from the settings screen, then sends them back to
 * login. A confirm click validates the three fields locally, shows a loading dialog and starts
 * ResetPasswordThread, which signs the request and posts it asynchronously. Each callback hands
 * the server reply back as a what-819 message on mBaseFragmentHandler, and handleMessage maps its
 * error_code to an inline error or the finish layout. A shared counter, mResetPasswordThreadID, is
 * bumped on every start and on onDestroyView, so replies from superseded or orphaned requests are
 * dropped. The form and the finish layout are swapped by toggling visibility, and
 * isGoBackLoginPage records which one is showing.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.ResetPasswordActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSettingResetPasswordFragment extends BaseFragment {
	@NonNull
	@BindView(R.id.et_common_setting_old_pwd)
	EditText mEtOldPwd;
	@NonNull
	@BindView(R.id.et_common_setting_new_pwd)
	EditText mEtNewPwd;
	@NonNull
	@BindView(R.id.et_common_setting_confirm_pwd)
	EditText mEtConfirmPwd;
	@NonNull
	@BindView(R.id.btn_common_setting_confirm_pwd)
	Button mBtnConfirm;
	@NonNull
	@BindView(R.id.txt_common_setting_input_pwd_err)
	TextView mTxtInputPwdErr;
	@NonNull
	@BindView(R.id.ll_common_setting_input_pwd_err)
	LinearLayout mLlInputPwdErr;
	@NonNull
	@BindView(R.id.txt_common_setting_forget_old_pwd)
	TextView mTxtForgetOldPwd;
	@NonNull
	@BindView(R.id.rl_common_setting_reset_pwd_finish)
	RelativeLayout mRlFinishLayout;
	@NonNull
	@BindView(R.id.cb_common_setting_old_psw_visibility)
	CheckBox mCbOldPwdVisible;
	@NonNull
	@BindView(R.id.cb_common_setting_new_psw_visibility)
	CheckBox mCbNewPwdVisible;
	@NonNull
	@BindView(R.id.cb_common_setting_commit_psw_visibility)
	CheckBox mCbCommitPwdVisible;
	@NonNull
	@BindView(R.id.cl_common_setting_reset_pwd_info_layout)
	ConstraintLayout mClResetPwdInfoLayout;
	@NonNull
	@BindView(R.id.view_top)
	TextView mTxtTop;
	@NonNull
	@BindView(R.id.btn_common_setting_reset_pwd_return)
	Button mBtnReturn;
	@BindView(R.id.iv_common_setting_clean_old_pwd)
	ImageView mIvCleanOldPwd;
	@BindView(R.id.iv_common_setting_clean_new_pwd)
	ImageView mIvCleanNewPwd;
	@BindView(R.id.iv_common_setting_clean_confirm_pwd)
	ImageView mIvCleanConfirmPwd;
	/**
	 * Generation counter shared with the worker thread and its callbacks. A request may deliver
	 * its result only while this still equals the id it captured, so incrementing it cancels
	 * delivery for any request still in flight.
	 */
	private int mResetPasswordThreadID = 0;
	/**
	 * Host activity, used for the loading dialog, toasts, token expiry handling and as the Intent
	 * context; set in onAttach.
	 */
	private CommonSettingActivity mActivity;
	/**
	 * True only while the success (finish) layout is shown.
	 */
	private boolean isGoBackLoginPage;

	@NonNull
	public static CommonSettingResetPasswordFragment newInstance() {
		return new CommonSettingResetPasswordFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if this fragment is attached to any activity other
		// than CommonSettingActivity.
		mActivity = (CommonSettingActivity) context;
	}

	@Override
	public void initViews(@NonNull View rootView) {
		// The form is always the first state shown; the finish layout appears only after a
		// successful reply.
		showResetPwdLayout();
	}

	@NonNull
	@Override
	public View getLayoutView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
		return layoutInflater.inflate(R.layout.fragment_common_setting_reset_password, parent, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Bumping the counter here stops a reply that arrives after the view is gone from reaching
		// the now-unbound views.
		stopResetPasswordThread();
	}

	/**
	 * Handles the confirm, return, forgot-password and three clear-field buttons.
	 */
	@OnClick({R.id.btn_common_setting_confirm_pwd, R.id.btn_common_setting_reset_pwd_return, R.id.txt_common_setting_forget_old_pwd, R.id.iv_common_setting_clean_old_pwd, R.id.iv_common_setting_clean_new_pwd, R.id.iv_common_setting_clean_confirm_pwd})
	public void OnClick(@NonNull View view) {
		switch (view.getId()) {
			case R.id.btn_common_setting_confirm_pwd: {
				LogUtil.i("update-password", "onClick");
				// The checks run in order and stop at the first failure, each writing its message
				// into the shared error row.
				if (mEtNewPwd.getText().toString().equals("")) {
					mLlInputPwdErr.setVisibility(View.VISIBLE);
					mTxtInputPwdErr.setText(getResources().getString(R.string.str_confirm_correct_password));
					return;
				}
				if (mEtOldPwd.getText().toString().equals(mEtNewPwd.getText().toString())) {
					mLlInputPwdErr.setVisibility(View.VISIBLE);
					mTxtInputPwdErr.setText(getResources().getString(R.string.str_pwd_can_not_be_same));
					return;
				}
				if (!mEtNewPwd.getText().toString().equals(mEtConfirmPwd.getText().toString())) {
					LogUtil.i("update-password", "密码不一致");
					mLlInputPwdErr.setVisibility(View.VISIBLE);
					mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_do_not_match));
					return;
				}
				// Both fields are checked, but because the previous step requires them to be
				// equal, this is one length rule: at least 6 characters.
				if (mEtNewPwd.getText().toString().length() < 6 || mEtConfirmPwd.getText().toString().length() < 6) {
					LogUtil.i("update-password", "密码长度判断");
					mLlInputPwdErr.setVisibility(View.VISIBLE);
					mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_format_error));
					return;
				}
				// Counts how many character classes the new password uses (digits, ASCII letters,
				// listed special characters). Each loop breaks after its first match, so each
				// class adds at most 1.
				int countPwdKind = 0;
				for (int i = '0'; i <= '9'; i++) {
					if (mEtNewPwd.getText().toString().contains((char) i + "")) {
						countPwdKind++;
						LogUtil.i("update-password", "密码包含数字");
						break;
					}
				}
				// The range 'A'..'z' also covers the six symbols between 'Z' and 'a'; the
				// condition skips them, so only A–Z and a–z count as letters.
				for (int j = 'A'; j <= 'z'; j++) {
					if ((j <= 'Z' || j >= 'a') && mEtNewPwd.getText().toString().contains((char) j + "")) {
						countPwdKind++;
						LogUtil.i("update-password", "密码包含字母");
						break;
					}
				}
				// The special characters come from a string resource, and each of its characters
				// is tested on its own.
				String strSpecialCharacter = getResources().getString(R.string.str_special_character);
				String[] strarr = new String[strSpecialCharacter.length()];
				for (int i = 0; i < strSpecialCharacter.length(); i++) {
					strarr[i] = strSpecialCharacter.substring(i, i + 1);
					if (mEtNewPwd.getText().toString().contains(strarr[i])) {
						countPwdKind++;
						LogUtil.i("update-password", "密码包含字符 strarr[i] = " + strarr[i]);
						break;
					}
				}
				// At least two classes are required. For example, "abc123" scores 2 (digit +
				// letter) and passes, while "abcdefg" scores 1 and is rejected.
				if (countPwdKind < 2) {
					LogUtil.i("update-password", "ountPwdKind < 2");

					mLlInputPwdErr.setVisibility(View.VISIBLE);
					mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_format_error));
					return;
				}
				mLlInputPwdErr.setVisibility(View.GONE);
				// The loading dialog is dismissed in handleMessage, which every reply path
				// (success, error or failure) reaches through a posted message.
				mActivity.showLoadingDialog(false, "", null);
				startResetPasswordThread();
				break;
			}
			case R.id.btn_common_setting_reset_pwd_return:
				// Return is visible only on the finish layout, so this runs after a successful
				// change.
				gotoLoginPage();
				break;
			case R.id.txt_common_setting_forget_old_pwd:
				startActivity(new Intent(mActivity, ResetPasswordActivity.class));
				break;
			case R.id.iv_common_setting_clean_old_pwd:
				mEtOldPwd.setText("");
				mIvCleanOldPwd.setVisibility(View.GONE);
				break;
			case R.id.iv_common_setting_clean_new_pwd:
				mEtNewPwd.setText("");
				mIvCleanNewPwd.setVisibility(View.GONE);
				break;
			case R.id.iv_common_setting_clean_confirm_pwd:
				mEtConfirmPwd.setText("");
				mIvCleanConfirmPwd.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Calls ActivityManager's finishAllActivity before starting LoginActivity; the Intent is
	 * created from mActivity first.
	 */
	public void gotoLoginPage() {
		Intent intent = new Intent(mActivity, LoginActivity.class);
		ActivityManager.getActivityManager().finishAllActivity();
		startActivity(intent);
	}

	public void goBack() {
		// Redirects to login only from the finish layout; while the form is showing, this does
		// nothing.
		if (mRlFinishLayout.getVisibility() == View.VISIBLE) {
			gotoLoginPage();
		}
	}

	public boolean isGoBackLoginPage() {
		return isGoBackLoginPage;
	}

	/**
	 * Puts the screen into form mode and attaches the visibility-toggle and text listeners.
	 * Because each call adds a new set of text watchers, it is only run once, from initViews.
	 */
	private void showResetPwdLayout() {
		mClResetPwdInfoLayout.setVisibility(View.VISIBLE);

		isGoBackLoginPage = false;
		mBtnConfirm.setVisibility(View.VISIBLE);
		mTxtTop.setVisibility(View.VISIBLE);
		mRlFinishLayout.setVisibility(View.GONE);
		mBtnReturn.setVisibility(View.GONE);
		mCbOldPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					// 显示密码
					mEtOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					// Changing the transformation method can move the cursor, so the cursor is put
					// back at the end of the text in both branches.
					mEtOldPwd.setSelection(mEtOldPwd.getText().toString().length());
				} else {
					// 隐藏密码
					mEtOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mEtOldPwd.setSelection(mEtOldPwd.getText().toString().length());
				}
			}
		});
		mCbNewPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					// 显示密码
					mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mEtNewPwd.setSelection(mEtNewPwd.getText().toString().length());
				} else {
					// 隐藏密码
					mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mEtNewPwd.setSelection(mEtNewPwd.getText().toString().length());
				}
			}
		});
		mCbCommitPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					// 显示密码
					mEtConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mEtConfirmPwd.setSelection(mEtConfirmPwd.getText().toString().length());
				} else {
					// 隐藏密码
					mEtConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mEtConfirmPwd.setSelection(mEtConfirmPwd.getText().toString().length());
				}
			}
		});
		setEditTextWatcher();
	}

	/**
	 * Success state: hides the form and the confirm button and shows the finish layout with its
	 * return button.
	 */
	private void showResetPwdFinishLayout() {
		isGoBackLoginPage = true;
		mClResetPwdInfoLayout.setVisibility(View.GONE);
		mBtnConfirm.setVisibility(View.GONE);
		mTxtTop.setVisibility(View.GONE);
		mRlFinishLayout.setVisibility(View.VISIBLE);
		mBtnReturn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handleMessage(@NonNull Message message) {
		super.handleMessage(message);
		// Dismissed before the message code is checked, so any message sent to this handler closes
		// the dialog.
		mActivity.dismissLoadingDialog();
		switch (message.what) {
			case 819: {
				Bundle bundle = message.getData();
				if (bundle != null) {
					String strResult = bundle.getString("msgData");
					if (strResult != null) {
						// "-1" is the marker the callbacks use for a transport failure, a
						// non-successful HTTP status or an empty body, so all three show the
						// network-error toast.
						if (strResult.equals("-1")) {
							mActivity.showToast(getString(R.string.str_network_error), 0);
							return;
						}
						try {
							JSONObject jobj = new JSONObject(strResult);
							// error_code is read as a string and converted to an int, so the
							// server may send it either quoted or as a number.
							int errorCode = Integer.parseInt(jobj.getString("error_code"));
							switch (errorCode) {
								// Only a 0 code leaves the form; every other code keeps the form
								// open with an error message, so the user can retry.
								case 0: {
									showResetPwdFinishLayout();
									break;
								}
								// Token expiry is handled by the activity, not shown inline.
								case 401: {
									mActivity.handleToken401();
									break;
								}
								case 500: {
									mLlInputPwdErr.setVisibility(View.VISIBLE);
									mTxtInputPwdErr.setText(getResources().getString(R.string.str_server_error));
									break;
								}
								case 21007: {
									//  Old password is incorrect
									mLlInputPwdErr.setVisibility(View.VISIBLE);
									mTxtInputPwdErr.setText(getResources().getString(R.string.str_old_pwd_error));
									break;
								}
								default: {
									mLlInputPwdErr.setVisibility(View.VISIBLE);
									mTxtInputPwdErr.setText(getResources().getString(R.string.str_reset_pwd_fail));
									break;
								}
							}
						} catch (JSONException e) {
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * The new id is stored before the thread starts, so every earlier request stops matching. The
	 * field values are copied now, so later edits do not affect this request.
	 */
	private void startResetPasswordThread() {
		mResetPasswordThreadID++;
		new ResetPasswordThread(GlobalDefines.sAccessToken, mEtOldPwd.getText().toString(), mEtNewPwd.getText().toString(), mResetPasswordThreadID, this).start();
	}

	/**
	 * Does not interrupt anything; it only makes the current id stale so pending callbacks skip
	 * their message.
	 */
	private void stopResetPasswordThread() {
		mResetPasswordThreadID++;
	}

	/**
	 * Each watcher shows its field's clear icon only while that field contains text.
	 */
	private void setEditTextWatcher() {
		mEtOldPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (charSequence != null && !charSequence.toString().equals("")) {
					mIvCleanOldPwd.setVisibility(View.VISIBLE);
				} else {
					mIvCleanOldPwd.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		mEtNewPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (charSequence != null && !charSequence.toString().equals("")) {
					mIvCleanNewPwd.setVisibility(View.VISIBLE);
				} else {
					mIvCleanNewPwd.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		mEtConfirmPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (charSequence != null && !charSequence.toString().equals("")) {
					mIvCleanConfirmPwd.setVisibility(View.VISIBLE);
				} else {
					mIvCleanConfirmPwd.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	/**
	 * Inner (non-static) worker class: it reads the outer fragment's mResetPasswordThreadID and
	 * mBaseFragmentHandler directly. It only builds and enqueues the request; the HTTP call itself
	 * runs on the HTTP client's own threads.
	 */
	private class ResetPasswordThread extends Thread {
		@NonNull
		private String mAccessToken;
		@NonNull
		private String mOldPassword;
		@NonNull
		private String mNewPassword;
		private int mThreadID;

		public ResetPasswordThread(@NonNull String accessToken, @NonNull String oldPassword, @NonNull String newPwd, int threadID, @NonNull CommonSettingResetPasswordFragment resetPasswordFragment) {
			mAccessToken = accessToken;
			mOldPassword = oldPassword;
			mNewPassword = newPwd;
			mThreadID = threadID;
			mWeakReference = new WeakReference<CommonSettingResetPasswordFragment>(resetPasswordFragment);
		}

		@NonNull
		private WeakReference<CommonSettingResetPasswordFragment> mWeakReference;

		public void run() {
			super.run();
			CommonSettingResetPasswordFragment fragment = mWeakReference.get();
			// Skips the request entirely if another start or a destroy happened between start()
			// and run().
			if (mThreadID == mResetPasswordThreadID) {
				long timeStamp = System.currentTimeMillis();
				// The server expects a timestamp in whole seconds. For example, 12345678 ms
				// becomes "12345".
				String secondTimeStamp = (timeStamp / 1000) + "";
				// The signature input lists the parameters in alphabetical key order, then the
				// timestamp, followed by a fixed suffix string. Its MD5 goes into the body as
				// "sign", so any change to the fields or their order here has to match on the
				// server.
				String sign = "accesstoken=" + mAccessToken + "&newpassword=" + mNewPassword + "&oldpassword=" + mOldPassword + "&timestamp=" + secondTimeStamp + "SIGN_SALT_PLACEHOLDER";
				sign = GlobalDefines.md5(sign);
				try {
					JSONObject json = new JSONObject();
					json.put("sign", sign);
					json.put("timestamp", secondTimeStamp);
					json.put("accesstoken", mAccessToken);
					json.put("newpassword", mNewPassword);
					json.put("oldpassword", mOldPassword);
					String strJson = json.toString();
					// The JSON body goes to the billing-system prefix plus this path, using the
					// shared client from HttpUtils.getInstance().
					String url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "user/update-password";
					RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);
					Request request = new Request.Builder().url(url).post(body).build();
					HttpUtils.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
						@Override
						public void onFailure(@NonNull Call call, @NonNull IOException e) {
							LogUtil.i("update-password", "onFailure");
							// The id is checked again at callback time, because the fragment may
							// have been destroyed or a new request started while this one was in
							// flight.
							if (mThreadID == mResetPasswordThreadID) {
								Bundle bl = new Bundle();
								Message msg = mBaseFragmentHandler.obtainMessage();
								msg.what = 819;
								bl.putString("msgData", "-1");
								msg.setData(bl);
								mBaseFragmentHandler.sendMessage(msg);
							}
						}

						@Override
						public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
							// Defaults to the failure marker; it is replaced only by a non-empty
							// body from a 2xx response.
							String strData = "-1";
							if (response.isSuccessful()) {
								String strBody = response.body().string();
								if (strBody != null && strBody.length() > 0) {
									strData = strBody;
								}
							} else {
								response.close();
							}
							// A cancelled call posts nothing, which leaves the loading dialog up
							// until some other message arrives.
							if (!call.isCanceled()) {
								if (mThreadID == mResetPasswordThreadID) {
									LogUtil.i("update-password", "onResponse = " + strData);
									Bundle bl = new Bundle();
									Message msg = mBaseFragmentHandler.obtainMessage();
									msg.what = 819;
									bl.putString("msgData", strData);
									msg.setData(bl);
									mBaseFragmentHandler.sendMessage(msg);
								}
							}
						}
					});
				} catch (Exception e) {

				}
			}

		}
	}

}
