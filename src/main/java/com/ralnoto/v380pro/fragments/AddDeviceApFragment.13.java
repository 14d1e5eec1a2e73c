package com.ralnoto.v380pro.fragments;

import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

	private AddDeviceActivity mActivity;

	private String mWifiName = "";

	private int mConfigHotspotToWifiID;

	private int mGetStateID;
	private long startConfigTime = 0;
	private DeviceInfo mDeviceInfo;
	private LoginHandle mLoginHandle;
	private static boolean sIsTimerFinish;
	private static String sStrDeviceIDForCheck;

	/**
	 * 登录设备热点并下发WiFi配置，等待手机切换到目标WiFi后在局域网中查找该设备
	 */
	private static class ConfigHotspotToWifiThread extends Thread {

		private WeakReference<AddDeviceApFragment> mWeakReference;

		private int mThreadID;
		private String mWifiName;

		private String mWifiPwd;

		private ScanResult mScanResult;

		public ConfigHotspotToWifiThread(int mID, AddDeviceApFragment fragment, String mWifiName, ScanResult mScanResult, String mWifiPwd) {
			this.mThreadID = mID;

			this.mScanResult = mScanResult;
			this.mWifiName = mWifiName;
			this.mWifiPwd = mWifiPwd;
			this.mWeakReference = new WeakReference<>(fragment);
		}

		@Override
		public void run() {

			AddDeviceApFragment fragment = mWeakReference.get();
			// A thread only keeps working while its ID matches mConfigHotspotToWifiID; when the
			// field takes a new value, this thread exits at its next check. The ID is checked
			// again after every blocking call.
			if (fragment == null || fragment.mConfigHotspotToWifiID != mThreadID) {
				return;
			}
			LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 1");
			com.ralnoto.v380pro.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
			LoginHandle loginRet = null;
			if (null != fragment.mDeviceInfo) {
				loginRet = LoginHelper.lanLogin(fragment.mDeviceInfo, 2);
			}

			LogUtil.e("AddDeviceApFragment", "ConfigHotspotToWifiThread run: mConfigHotspotToWifiID = " + fragment.mConfigHotspotToWifiID + ", mThreadID = " + mThreadID);
			// Only a login result of 256 counts as success; any other result, or no login at all,
			// goes to the failure branch below.
			if (null != loginRet && loginRet.getnResult() == 256 && fragment.mConfigHotspotToWifiID == mThreadID) {
				fragment.mLoginHandle = loginRet;
				LogUtil.feedback().d("AddDeviceApFragment", "ConfigHotspotToWifiThread: 登录成功");

				// Without a scan result the thread only continues in repeater mode; otherwise it
				// ends here without sending a message.
				if (!fragment.mActivity.mIsSelectedRepeaterStationNet && null == this.mScanResult) {
					return;
				}
				LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 2-1");
				String strWifiSSID = this.mWifiName;

				// Security capabilities are empty when no scan result is given, as in repeater
				// mode.
				String strWifiSecurity = null == this.mScanResult ? "" : this.mScanResult.capabilities;

				// 开始设置网络
				fragment.setStartConfigTime();
				LogUtil.feedback().d("AddDeviceApFragment", "ConfigHotspotToWifiThread: 登录成功，开始设置网络");
				NetworkConfigInfo networkConfigInfo = DeviceNetworkSetting.setNetworkConfig(loginRet, fragment.mDeviceInfo,
						1002, strWifiSSID, mWifiPwd);
				LogUtil.feedback().d("AddDeviceApFragment",
						"ConfigHotspotToWifiThread: 设置网络完成 networkConfigInfo: " + (networkConfigInfo != null ? networkConfigInfo.toString() : null));
				if (null != networkConfigInfo && networkConfigInfo.getnResult() == 256 && fragment.mConfigHotspotToWifiID == mThreadID) {
					LogUtil.i("AddDeviceApFragment", "ConfigHotspotToWifiThread: 3");

					fragment.mActivity.connectToSpecifiedWifi(2, this.mWifiName, mWifiPwd, strWifiSecurity);
					// 切换wifi中，此处阻塞，直到wifi切换成功或者手机设置中选中取消
					boolean isNeedSuccess = fragment.mActivity.mIsSelectedRepeaterStationNet;
					boolean isSuccess = false;
					WifiInfo wifiInfo;
					// Poll every 300 ms until the phone joins the target WiFi or the ID changes.
					// An interrupt is logged and polling goes on.
					while (fragment.mConfigHotspotToWifiID == mThreadID && null != fragment.mActivity.getmWifiManager()) {
						wifiInfo = fragment.mActivity.getmWifiManager().getConnectionInfo();
						if (null != wifiInfo) {
							LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread wifiName = " + wifiInfo.getSSID() + ", " + this.mWifiName);
							// In repeater mode, any known SSID that is not a device hotspot counts
							// as success.
							if (isNeedSuccess && !"<unknown ssid>".equals(wifiInfo.getSSID()) && null != wifiInfo.getSSID()
									&& !LoginHelper.checkIsAP2(wifiInfo.getSSID())) {
								isSuccess = true;
								break;
							}
							// Android reports the SSID wrapped in double quotes, so the target
							// name is quoted before comparing. The "_5G" variant of the name also
							// matches.
							if (("\"" + strWifiSSID + "\"").equals(wifiInfo.getSSID()) || ("\"" + strWifiSSID + "_5G" + "\"").equals(wifiInfo.getSSID())) {
								if (SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState())) {
									LogUtil.e("AddDeviceApFragment", "ConfigHotspotToWifiThread success " + strWifiSSID);
									isSuccess = true;
									break;
								}
							}
						}

						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 4");

					if (isSuccess && fragment.mConfigHotspotToWifiID == mThreadID) {
						LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 5");
						DeviceInfo deviceInfo = null;
						boolean networkFindDoughtDev = false;
						// This loop ends only when the device is found on the LAN or the ID
						// changes.
						while (fragment.mConfigHotspotToWifiID == mThreadID) {
							// While the phone is still on a device hotspot, wait 500 ms instead of
							// scanning.
							if (isNeedSuccess && GlobalDefines.parseDeviceIDFormAPName(fragment.getCurrentWiFiName()) > 0) {
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
								}
								continue;
							}
							ArrayList<DeviceInfo> mResultsListTemp = DeviceScanner.getDeviceListFromLan();
							if (null != mResultsListTemp && mResultsListTemp.size() > 0) {
								for (DeviceInfo devInfo : mResultsListTemp) {
									LogUtil.feedback().d("AddDeviceApFragment", "ConfigHotspotToWifiThread 局域网搜索 deviceID = " + (devInfo != null ? devInfo.getnDevID() : null));
									if (null != devInfo && null != fragment.mDeviceInfo && devInfo.getnDevID() == fragment.mDeviceInfo.getnDevID()) {
										networkFindDoughtDev = true;
										deviceInfo = devInfo;
										break;
									}
								}
								if (networkFindDoughtDev) {
									break;
								}
							}
						}

						if (networkFindDoughtDev && fragment.mConfigHotspotToWifiID == mThreadID) {
							LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 6");
							// arg1 = 1, arg2 = 2 carries the found device to the handler, with the
							// credentials from mDeviceInfo.
							Message message = fragment.mBaseFragmentHandler.obtainMessage();
							message.arg1 = 1;
							message.arg2 = 2;
							if (null != fragment.mDeviceInfo) {
								deviceInfo.setStrUsername(fragment.mDeviceInfo.getStrUsername());
								deviceInfo.setStrPassword(fragment.mDeviceInfo.getStrPassword());
							}
							// loginRet is non-null here, because this branch requires a successful
							// login.
							deviceInfo.setDeviceModel(loginRet.getDeviceType());
							message.obj = deviceInfo;
							fragment.mBaseFragmentHandler.sendMessage(message);
						} else {
							LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 7");
						}
					} else {
						LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 8");
					}
				}
			} else {
				if (fragment.mConfigHotspotToWifiID == mThreadID) {
					LogUtil.feedback().e("AddDeviceApFragment", "ConfigHotspotToWifiThread 登录失败");

					Message message = fragment.mBaseFragmentHandler.obtainMessage();
					message.arg1 = 0;
					// arg2 is -1 when no login was attempted or lanLogin returned null.
					message.arg2 = null != loginRet ? loginRet.getnResult() : -1;
					fragment.mBaseFragmentHandler.sendMessage(message);
				}
			}
		}
	}

	private static class ProgressCountDownTimer extends CountDownTimer {


		private static final String TAG = "AddDeviceApFragment$ProgressCountDownTimer";

		private WeakReference<AddDeviceApFragment> mWeakReference;
		private long mMillisInFuture;
		private float mStartProgress = 0;

		/**
		 * @param millisInFuture    表示以毫秒为单位 倒计时的总数
		 *                          例如 millisInFuture=1000 表示1秒
		 * @param countDownInterval 表示 间隔 毫秒
		 *                          例如：countDownInterval=1000 表示每1000毫秒调用一次onTick()
		 */
		public ProgressCountDownTimer(long millisInFuture, long countDownInterval, AddDeviceApFragment fragment) {
			super(millisInFuture, countDownInterval);
			mWeakReference = new WeakReference<>(fragment);
			this.mMillisInFuture = millisInFuture;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			LogUtil.d(TAG, "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
			AddDeviceApFragment fragment = mWeakReference.get();
			// Fraction of the countdown elapsed. For example, with a 100000 ms timer and 60000 ms
			// left, (100000 - 60000) / 100000 = 0.4.
			mStartProgress = (mMillisInFuture - millisUntilFinished) * 1f / mMillisInFuture;
			// This fires only on ticks whose progress rounds to 40, meaning between 0.395 and
			// 0.405. A coarse tick interval can step over that range, so the server query may
			// never start.
			if (Math.round(mStartProgress * 100) == 40 && fragment != null && fragment.mDeviceInfo != null) {
				sStrDeviceIDForCheck = String.valueOf(fragment.mDeviceInfo.getnDevID());
				if (!TextUtils.isEmpty(sStrDeviceIDForCheck)) {
					fragment.startGetDeviceStateFromServer(sStrDeviceIDForCheck);
					fragment.startCheckNetwork();
				}
			}
		}

		@Override
		public void onFinish() {
			LogUtil.d(TAG, "ProgressCountDownTimer onFinish ");
			AddDeviceApFragment fragment = mWeakReference.get();
			LogUtil.d(TAG, new Object[]{"ProgressCountDownTimer onFinish: fragment=" + fragment});
			if (fragment != null) {
				// These flags are static, so they are shared by every instance of the fragment.
				sIsTimerFinish = true;
				sStrDeviceIDForCheck = null;
				fragment.cancelWifiConfig(false);
				if (fragment.isVisible()) {
					fragment.showWifiConfigFailLayout();
				}
				fragment.stopGetDeviceStateFromServer();
			}
		}
	}

	private static class GetDeviceStateRunnable implements Runnable {

		private WeakReference<AddDeviceApFragment> weakReference;
		private String deviceID;
		private int searchThreadID;

		public GetDeviceStateRunnable(AddDeviceApFragment fragment, int id, String deviceID) {
			weakReference = new WeakReference<>(fragment);
			this.deviceID = deviceID;
			this.searchThreadID = id;
		}

		@Override
		public void run() {
			AddDeviceApFragment fragment = weakReference.get();
			if (fragment == null || fragment.mGetStateID != searchThreadID) {
				return;
			}
			DeviceInfo tempDeviceInfo = null;
			try {
				// If deviceID does not parse as an int, tempDeviceInfo stays null. The query is
				// then skipped and a failure (arg2 = 3) is reported.
				tempDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, "192.168.1.1", 8800, "admin", "", "",
						deviceID + ".devices.example", Defines.SERVER_SAVE_TYPE_ADD);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			SearchStateResult searchResult = null;
			if (null != tempDeviceInfo) {
				LogUtil.d("AddDeviceApFragment", "GetDeviceStateRunnable() run: startConfigTime=" + fragment.startConfigTime);
				searchResult = LoginHelper.getSearchStatFromMR(tempDeviceInfo, fragment.startConfigTime);
			}
			// Check the ID again after the server call, so that a superseded query sends nothing.
			if (fragment.mGetStateID != searchThreadID) {
				return;
			}
			// Success needs both result 1001 and online state 1.
			if (null != searchResult && searchResult.getnResult() == 1001
					&& searchResult.getnOnlineStat() == 1) {
				LogUtil.feedback().i("AddDeviceApFragment", "GetDeviceStateRunnable: 获取设备状态成功");
				tempDeviceInfo.setnOnLineStat(searchResult.getnOnlineStat());
				tempDeviceInfo.setStrIP(searchResult.getnServerIP());
				// If mDeviceInfo is null, no message is sent even on success.
				if (null != fragment.mDeviceInfo) {
					tempDeviceInfo.setStrUsername(fragment.mDeviceInfo.getStrUsername());
					tempDeviceInfo.setStrPassword(fragment.mDeviceInfo.getStrPassword());
					Message message = fragment.mBaseFragmentHandler.obtainMessage();
					message.arg1 = 1;
					message.arg2 = 2;
					message.obj = tempDeviceInfo;
					fragment.mBaseFragmentHandler.sendMessage(message);
				}
			} else {
				LogUtil.feedback().d("AddDeviceApFragment", "GetDeviceStateRunnable: 查询失败");
				Message message = fragment.mBaseFragmentHandler.obtainMessage();
				message.arg1 = 1;
				message.arg2 = 3;
				fragment.mBaseFragmentHandler.sendMessage(message);
			}
		}
	}

}
