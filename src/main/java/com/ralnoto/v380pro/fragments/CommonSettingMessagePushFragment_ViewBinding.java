/*
 * Binds the views of the message-push settings fragment by resource id and releases them later.
 * The constructor fills the fragment's fields from the inflated layout; unbind() must run only
 * once afterwards to null them.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CommonSettingMessagePushFragment_ViewBinding implements Unbinder {
	/**
	 * Bound fragment; set to null by unbind(), which is how a second unbind() call is detected.
	 */
	private CommonSettingMessagePushFragment target;

	@UiThread
	public CommonSettingMessagePushFragment_ViewBinding(CommonSettingMessagePushFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if an id is absent from the layout or the view has another
		// type, so a layout change fails here at bind time rather than later.
		target.mCbAppPush = Utils.findRequiredViewAsType(source, R.id.cb_push_app_switch, "field 'mCbAppPush'", CheckBox.class);
		target.mCbVoice = Utils.findRequiredViewAsType(source, R.id.cb_push_voice_switch, "field 'mCbVoice'", CheckBox.class);
		target.mCbVibrate = Utils.findRequiredViewAsType(source, R.id.cb_push_vibrate_switch, "field 'mCbVibrate'", CheckBox.class);
		target.mRlVoiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_push_voice_switch_layout, "field 'mRlVoiceLayout'", RelativeLayout.class);
		target.mRlVibrateLayout = Utils.findRequiredViewAsType(source, R.id.rl_push_vibrate_switch_layout, "field 'mRlVibrateLayout'", RelativeLayout.class);
		target.mViewLine = Utils.findRequiredView(source, R.id.view_push_vibrate_line1, "field 'mViewLine'");
		target.mViewLine2 = Utils.findRequiredView(source, R.id.view_push_vibrate_line2, "field 'mViewLine2'");
	}

	/**
	 * Any subclass overriding this must call super so the fields are still cleared.
	 */
	@Override
	@CallSuper
	public void unbind() {
		CommonSettingMessagePushFragment target = this.target;
		// unbind() is single-use: a second call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mCbAppPush = null;
		target.mCbVoice = null;
		target.mCbVibrate = null;
		target.mRlVoiceLayout = null;
		target.mRlVibrateLayout = null;
		target.mViewLine = null;
		target.mViewLine2 = null;
	}
}
