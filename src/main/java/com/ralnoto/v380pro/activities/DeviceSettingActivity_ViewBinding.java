/*
 * Butter Knife binding that assigns the setting container FrameLayout to the activity's field from
 * the given root view, and nulls the field again on unbind.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
	private DeviceSettingActivity target;

	@UiThread
	public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target, View source) {
		this.target = target;

		target.mFlSettingContainer = Utils.findRequiredViewAsType(source,
			R.id.fl_setting_container,
			"field 'mFlSettingContainer'",
			FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		final DeviceSettingActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before the field makes any second unbind call throw at the null check.
		this.target = null;

		target.mFlSettingContainer = null;
	}
}
