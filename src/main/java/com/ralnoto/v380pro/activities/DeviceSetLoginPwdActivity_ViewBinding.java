/*
 * Butter Knife binding for the login password activity: it looks up each view in the given root,
 * assigns it to the matching field on the target activity and sends clicks from five of them to
 * the activity's single onClick. The constructor must run after the layout is set, and unbind
 * reverses every assignment. Each binding instance can be unbound exactly once.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceSetLoginPwdActivity_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
	 * already cleared.
	 */
	private DeviceSetLoginPwdActivity target;

	/**
	 * The five clickable views are kept here so unbind can detach their listeners even after the
	 * target's fields have been nulled.
	 */
	private View view7f08032a;
	private View view7f08027e;
	private View view7f080440;
	private View view7f08044d;
	private View view7f080441;

	@UiThread
	public DeviceSetLoginPwdActivity_ViewBinding(DeviceSetLoginPwdActivity target) {
		// Searches the whole window decor view, so the activity's content view must already be set
		// or every required lookup fails.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeviceSetLoginPwdActivity_ViewBinding(final DeviceSetLoginPwdActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException with this description if the id is absent,
		// and castView then checks that the view really is a Button.
		view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar,
			"field 'mBtnLeftCommonTopBar' and method 'onClick'");
		target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar,
			"field 'mBtnLeftCommonTopBar'", Button.class);
		view7f08032a = view;
		// All five click listeners call the same target.onClick, so that method has to tell the
		// views apart by id; the debouncing listener drops rapid repeat clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		// Views without click handling use the combined lookup-and-cast call, so there is no saved
		// reference and no listener to detach later.
		target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source,
			R.id.tv_text_common_top_bar,
			"field 'mTxtCommonTopBar'",
			TextView.class);

		target.mEtOldPwd = Utils.findRequiredViewAsType(source,
			R.id.et_old_pwd,
			"field 'mEtOldPwd'",
			EditText.class);

		target.mEtNewPwd = Utils.findRequiredViewAsType(source,
			R.id.et_new_pwd,
			"field 'mEtNewPwd'",
			EditText.class);

		target.mEtConfirmPwd = Utils.findRequiredViewAsType(source,
			R.id.et_confirm_pwd,
			"field 'mEtConfirmPwd'",
			EditText.class);

		view = Utils.findRequiredView(source, R.id.iv_clean_old_pwd,
			"field 'mIvCleanOldPwd' and method 'onClick'");
		target.mIvCleanOldPwd = Utils.castView(view, R.id.iv_clean_old_pwd,
			"field 'mIvCleanOldPwd'", ImageView.class);
		view7f080441 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.iv_clean_new_pwd,
			"field 'mIvCleanNewPwd' and method 'onClick'");
		target.mIvCleanNewPwd = Utils.castView(view, R.id.iv_clean_new_pwd,
			"field 'mIvCleanNewPwd'", ImageView.class);
		view7f08044d = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.iv_clean_confirm_pwd,
			"field 'mIvCleanConfirmPwd' and method 'onClick'");
		target.mIvCleanConfirmPwd = Utils.castView(view, R.id.iv_clean_confirm_pwd,
			"field 'mIvCleanConfirmPwd'", ImageView.class);
		view7f080440 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		target.mLlInputPwdErr = Utils.findRequiredViewAsType(source,
			R.id.ll_input_pwd_err,
			"field 'mLlInputPwdErr'",
			LinearLayout.class);

		// The confirm button in the layout is bound to the field mBtnSave.
		view = Utils.findRequiredView(source, R.id.btn_confirm,
			"field 'mBtnSave' and method 'onClick'");
		target.mBtnSave = Utils.castView(view, R.id.btn_confirm,
			"field 'mBtnSave'", Button.class);
		view7f08027e = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		target.mTxtInputPwdErr = Utils.findRequiredViewAsType(source,
			R.id.txt_input_pwd_err,
			"field 'mTxtInputPwdErr'",
			TextView.class);

		target.mTxtUsername = Utils.findRequiredViewAsType(source,
			R.id.txt_device_setting_modify_username_text,
			"field 'mTxtUsername'",
			TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The local copy lets this.target be cleared first, so a second unbind call hits the null
		// check and throws.
		final DeviceSetLoginPwdActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mBtnLeftCommonTopBar = null;
		target.mTxtCommonTopBar = null;
		target.mEtOldPwd = null;
		target.mEtNewPwd = null;
		target.mEtConfirmPwd = null;
		target.mIvCleanOldPwd = null;
		target.mIvCleanNewPwd = null;
		target.mIvCleanConfirmPwd = null;
		target.mLlInputPwdErr = null;
		target.mBtnSave = null;
		target.mTxtInputPwdErr = null;
		target.mTxtUsername = null;

		// Removing the anonymous listeners drops their captured reference to the activity along
		// with the view reference.
		view7f08032a.setOnClickListener(null);
		view7f08032a = null;
		view7f080441.setOnClickListener(null);
		view7f080441 = null;
		view7f08044d.setOnClickListener(null);
		view7f08044d = null;
		view7f080440.setOnClickListener(null);
		view7f080440 = null;
		view7f08027e.setOnClickListener(null);
		view7f08027e = null;
	}
}
