/*
 * Shows a checklist of the Wi-Fi, location permission, GPS, Bluetooth permission and Bluetooth
 * switch states needed to search for nearby devices. Each check is requested through a headless
 * child GetPermissionFragment. That child is created on first creation and found again by tag
 * after recreation. Its reported states are copied back into the checkboxes by an
 * OnPermissionChange callback, which initViews registers and onDestroyView clears. The checkbox
 * listeners act only on user presses that turn a box on, so the callback's own setChecked calls
 * never start a new request.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentNearbyDeviceHelpBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class NearbyDeviceHelpFragment extends
		BaseFragment<FragmentNearbyDeviceHelpBinding> {

	private static final String TAG = "NearbyDeviceHelpFragment";

	private AddDeviceActivity mActivity;
	private GetPermissionFragment getPermissionFragment;

	public NearbyDeviceHelpFragment() {
	}

	public static NearbyDeviceHelpFragment newInstance() {
		return new NearbyDeviceHelpFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i(TAG, "onCreate invoke" + this + "  " + savedInstanceState);
		LogUtil.e(
				TAG,
				"fragments: "
						+ requireActivity().getSupportFragmentManager().getFragments());
		LogUtil.e(
				TAG,
				"backStacks: "
						+ requireActivity().getSupportFragmentManager().getBackStackEntryCount());

		// A null bundle means first creation, so the child is added here. After recreation the
		// child fragment manager restores it, and adding it again would leave two instances under
		// the same tag.
		if (savedInstanceState == null) {
			getPermissionFragment = GetPermissionFragment.newInstance(
					new GetPermissionFragment.PermissionState(true, true, true,
							R.string.permission_description_content_search_nearby_devices));
			getChildFragmentManager().beginTransaction()
					.add(getPermissionFragment,
							GetPermissionFragment.class.getCanonicalName())
					.commit();
		} else {
			// The lookup uses the same canonical-class-name tag as the add above, so both paths
			// leave getPermissionFragment pointing at the single child.
			getPermissionFragment = (GetPermissionFragment) getChildFragmentManager().findFragmentByTag(
					GetPermissionFragment.class.getCanonicalName());
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The cast requires the host to be an AddDeviceActivity; any other host throws
		// ClassCastException here.
		mActivity = ((AddDeviceActivity) context);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The callback writes into this fragment's binding views, so it is detached once those
		// views are gone; initViews registers it again when a new view is built.
		getPermissionFragment.setOnPermissionChange(null);
	}

	@Override
	protected int[] bindClickId() {
		// Only the top-bar back button is bound, which is why onClicked pops the fragment without
		// checking the view id.
		return new int[]{R.id.btn_left_common_top_bar};
	}

	@Override
	protected void onClicked(@NonNull View v) {
		mActivity.popFragment();
	}

	@Override
	public void initViews(@NonNull View rootView) {
		binding.commonTopBar.tvTextCommonTopBar
				.setText(R.string.str_add_nearby_device);

		// This must run after the binding exists, because it both attaches listeners and registers
		// the callback that fills the boxes.
		initPermissionCheck();
	}

	private void initPermissionCheck() {
		binding.cbWifiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (filterCbCallback(buttonView, isChecked)) return;
			getPermissionFragment.openWifi();
		});

		binding.cbLocationPermission.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (filterCbCallback(buttonView, isChecked)) return;
			getPermissionFragment.requestLocationPermission();
		});

		binding.cbGps.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (filterCbCallback(buttonView, isChecked)) return;
			getPermissionFragment.openGps();
		});

		binding.cbBlePermission.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (filterCbCallback(buttonView, isChecked)) return;
			getPermissionFragment.requestBluetoothPermission();
		});

		binding.cbBle.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (filterCbCallback(buttonView, isChecked)) return;
			getPermissionFragment.openBluetooth();
		});
		// While the Bluetooth permission is missing, this view is visible over the switch (see the
		// callback below), so a tap on it shows a hint instead of toggling Bluetooth.
		binding.viewOpenBluetoothSwitchTips.setOnClickListener(v -> {
			Toast.makeText(mActivity, getString(R.string.bluetooth_permission_first), Toast.LENGTH_SHORT).show();
		});

		getPermissionFragment.setOnPermissionChange(new GetPermissionFragment.OnPermissionChange() {
			@Override
			public void onChange(GetPermissionFragment fragment, boolean isWifiOn, boolean locationPermission, boolean isGpsOn, boolean bleSwitchPermissionOn, boolean isBleOn) {
				GetPermissionFragment.PermissionState state = fragment.getState();
				if (state.isNeedWifi) {
					binding.cbWifiSwitch.setChecked(isWifiOn);
				}
				if (state.isNeedLocationPermission) {
					binding.cbLocationPermission.setChecked(locationPermission);
				}
				if (state.isNeedGps) {
					binding.cbGps.setChecked(isGpsOn);
				}
				if (state.isNeedBluetoothPermission) {
					binding.cbBlePermission.setChecked(bleSwitchPermissionOn);
				}

				// The Bluetooth switch is only usable once its permission is granted; otherwise it
				// is disabled and the tip view covers it.
				binding.cbBle.setEnabled(bleSwitchPermissionOn);
				binding.viewOpenBluetoothSwitchTips.setVisibility(bleSwitchPermissionOn ? View.GONE : View.VISIBLE);

				if (state.isNeedBluetooth) {
					binding.cbBle.setChecked(isBleOn);
				}
			}
		});
	}

	/**
	 * Returns true when the listener should do nothing. A box changed by code (not pressed) is
	 * ignored. A user tap that unchecks the box is forced back to checked and ignored, so a
	 * granted item can't be switched off here. Only a user tap that checks the box returns false
	 * and sends the request.
	 */
	private boolean filterCbCallback(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.isPressed()) {
			if (!isChecked) {
				buttonView.setChecked(true);
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

}
