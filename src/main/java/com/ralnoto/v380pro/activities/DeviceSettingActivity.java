/*
 * Hosts every device setting screen in one container, swapping fragments by an integer index.
 * actionStart packs device info, list position and login handle into a bundle that
 * doInOnCreateMethod unpacks before showing index 9. Two public flags decide what a back press
 * does: finish, go to index 0 or go to index 9. While the static sIsModify is true, back presses
 * are ignored; onDestroy resets it along with two global flags.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.CheckHardwareVersionFragment;
import com.ralnoto.v380pro.fragments.CheckSDCardMemoryFragment;
import com.ralnoto.v380pro.fragments.Device433AlarmFragment;
import com.ralnoto.v380pro.fragments.DeviceAlarmSettingFragment;
import com.ralnoto.v380pro.fragments.DeviceDateTimeFragment;
import com.ralnoto.v380pro.fragments.DeviceIPSettingFragment;
import com.ralnoto.v380pro.fragments.DeviceInfomationFragment;
import com.ralnoto.v380pro.fragments.DeviceLanguageFragment;
import com.ralnoto.v380pro.fragments.DeviceMainInfomationFragment;
import com.ralnoto.v380pro.fragments.DeviceModifyNetFragment;
import com.ralnoto.v380pro.fragments.DeviceModifyPwdFragment;
import com.ralnoto.v380pro.fragments.DeviceMotionSensitivityFragment;
import com.ralnoto.v380pro.fragments.DeviceRecordSettingFragment;
import com.ralnoto.v380pro.fragments.SettingMainFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.HandleBackUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class DeviceSettingActivity extends BaseActivity {

	private static final String TAG = "DeviceSettingContinerActivity";
	/**
	 * These keys must match between actionStart, which writes the bundle, and doInOnCreateMethod,
	 * which reads it.
	 */
	private static final String KEY_SETTING_BUNDLE = "SettingBundle";
	private static final String KEY_SETTING_DEVICEINFO = "SettingDeviceInfo";
	private static final String KEY_SETTING_DEVICEINFO_POSITION = "SettingDeviceInfoPosition";
	private static final String KEY_SETTING_LOGINHANDLE = "SettingLoginHandle";
	private static final String KEY_SETTING_TYPE = "SettingType";
	@BindView(R.id.fl_setting_container)
	FrameLayout mFlSettingContainer;
	/**
	 * Set true by indices 5, 7, 8 and 12; the next back press then shows index 0 and clears it.
	 */
	public boolean isBackToDevInfoFragment = false;
	/**
	 * Only index 9 sets this true, so back from the main setting screen finishes the activity;
	 * every other index clears it.
	 */
	public boolean isBackFromActivity = false;
	public DeviceInfo mDeviceInfo;
	public LoginHandle mLoginHandle;
	/**
	 * These configuration objects are public and never assigned in this class, so they stay null
	 * unless something else sets them.
	 */
	public NetworkConfigInfo mNetworkInformation;
	public IPConfigInfo mIPConfigInfo;
	public RecordConfigInfo mRecordInfo;
	public AlarmConfigInfo mAlarmInfo;
	public DateTimeConfigInfo mDateTimeInfo;
	public DeviceXParam mDeviceXParam;
	public int mInfoListPosition;
	/**
	 * When true, one back press on the handled branch is swallowed and the flag is reset.
	 */
	public boolean isNotBack = false;
	/**
	 * Static, so its value is shared by every instance and survives until onDestroy clears it.
	 */
	public static boolean sIsModify = false;

	/**
	 * Never reassigned here, so the activity always opens on SettingMainFragment.
	 */
	private int mSettingType = 9;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_device_setting);
	}

	@Override
	public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
		// Without an intent or bundle the device fields stay null and the position stays 0, but
		// the first fragment is still shown.
		if (intent != null) {
			Bundle devInfoBundle = intent.getBundleExtra(KEY_SETTING_BUNDLE);
			if (devInfoBundle != null) {
				mDeviceInfo = devInfoBundle.getParcelable(KEY_SETTING_DEVICEINFO);
				mInfoListPosition = devInfoBundle.getInt(KEY_SETTING_DEVICEINFO_POSITION);
				mLoginHandle = devInfoBundle.getParcelable(KEY_SETTING_LOGINHANDLE);
			}
		}
		showSettingFragment(mSettingType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GlobalDefines.sIsGetDeviceConfigureManager = true;
		GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;
		sIsModify = false;
		dismissLoadingDialog();
	}

	/**
	 * Each index maps to one fragment; an index outside 0 to 13 leaves both the fragment and the
	 * flags unchanged. For example, index 5 sets isBackToDevInfoFragment true and clears
	 * isBackFromActivity.
	 */
	public void showSettingFragment(int index) {
		LogUtil.i(TAG, "changeFragment: index = " + index);
		LogUtil.i(TAG, "fragment == null " + "changeFragment: index = " + index);
		switch (index) {
			case 0:
				isBackFromActivity = false;
				replaceFragment(DeviceMainInfomationFragment.newInstance());
				break;
			case 1:
				isBackFromActivity = false;
				replaceFragment(DeviceModifyNetFragment.newInstance());
				break;
			case 2:
				isBackFromActivity = false;
				replaceFragment(DeviceRecordSettingFragment.newInstance());
				break;
			case 3:
				isBackFromActivity = false;
				replaceFragment(DeviceAlarmSettingFragment.newInstance());
				break;
			case 4:
				isBackFromActivity = false;
				replaceFragment(DeviceIPSettingFragment.newInstance());
				break;
			case 5:
				isBackToDevInfoFragment = true;
				isBackFromActivity = false;
				replaceFragment(DeviceModifyPwdFragment.newInstance());
				break;
			case 6:
				isBackFromActivity = false;
				replaceFragment(Device433AlarmFragment.newInstance());
				break;
			case 7:
				isBackToDevInfoFragment = true;
				isBackFromActivity = false;
				replaceFragment(CheckSDCardMemoryFragment.newInstance());
				break;
			case 8:
				isBackToDevInfoFragment = true;
				isBackFromActivity = false;
				replaceFragment(CheckHardwareVersionFragment.newInstance());
				break;
			case 9:
				isBackFromActivity = true;
				replaceFragment(SettingMainFragment.newInstance());
				break;
			case 10:
				isBackFromActivity = false;
				replaceFragment(DeviceInfomationFragment.newInstance());
				break;
			case 11:
				isBackFromActivity = false;
				replaceFragment(DeviceLanguageFragment.newInstance());
				break;
			case 12:
				isBackToDevInfoFragment = true;
				isBackFromActivity = false;
				replaceFragment(DeviceDateTimeFragment.newInstance());
				break;
			case 13:
				isBackFromActivity = false;
				replaceFragment(DeviceMotionSensitivityFragment.newInstance());
				break;
			default:
				break;
		}
	}

	/**
	 * Each swap is added to the back stack, but onBackPressed here never calls super, so back
	 * navigation works by issuing new replacements.
	 */
	private void replaceFragment(Fragment fragment) {
		if (null == fragment) {
			return;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.fl_setting_container, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * The caller's context starts the activity, and the three values travel together in one bundle
	 * under KEY_SETTING_BUNDLE.
	 */
	public static void actionStart(Context packageContext, DeviceInfo deviceInfo, int position, LoginHandle loginHandle) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_SETTING_DEVICEINFO, deviceInfo);
		bundle.putInt(KEY_SETTING_DEVICEINFO_POSITION, position);
		bundle.putParcelable(KEY_SETTING_LOGINHANDLE, loginHandle);
		Intent intent = new Intent(packageContext, DeviceSettingActivity.class)
			.putExtra(KEY_SETTING_BUNDLE, bundle);
		packageContext.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		LogUtil.i("test_xhm", "setting activity onBackPressed");
		// Both branches navigate the same way when sIsModify is false; only this one honours
		// isNotBack. For example, after index 5 the first back shows index 0, the next shows index
		// 9 and the next finishes.
		if (HandleBackUtil.handleBackPress(this)) {
			if (!sIsModify) {
				LogUtil.i("test_xhm", "HandleBackUtil.handleBackPress");
				// Read before any navigation, so the instanceof check below tests the screen that
				// was showing when back was pressed.
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_setting_container);
				LogUtil.i("test_xhm", " finish Activity " + isBackFromActivity + " finish InfoFragment "
					+ isBackToDevInfoFragment);
				if (isNotBack) {
					isNotBack = false;
				} else {
					if (isBackFromActivity) {
						finish();
					} else {
						if (isBackToDevInfoFragment) {
							showSettingFragment(0);
							// The flag was true to reach this line, so this sets it to false, and
							// the next back from index 0 goes to index 9.
							isBackToDevInfoFragment = !isBackToDevInfoFragment;
						} else {
							showSettingFragment(9);
							isBackFromActivity = true;
						}
					}
					// Leaving DeviceInfomationFragment always ends on index 0, replacing whatever
					// the branch above just showed.
					if (fragment instanceof DeviceInfomationFragment) {
						showSettingFragment(0);
					}
				}
			}
		} else {
			if (!sIsModify) {
				LogUtil.i("test_xhm", "!HandleBackUtil.handleBackPress");
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_setting_container);
				LogUtil.i("test_xhm", " finish Activity " + isBackFromActivity + " finish InfoFragment "
					+ isBackToDevInfoFragment);
				if (isBackFromActivity) {
					finish();
				} else {
					if (isBackToDevInfoFragment) {
						showSettingFragment(0);
						isBackToDevInfoFragment = !isBackToDevInfoFragment;
					} else {
						showSettingFragment(9);
						isBackFromActivity = true;
					}
				}
				if (fragment instanceof DeviceInfomationFragment) {
					showSettingFragment(0);
				}
			}
		}
	}
}
