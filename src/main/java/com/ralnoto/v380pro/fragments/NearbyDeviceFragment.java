/*
 * Shows the nearby devices found while adding a device and handles taps on them. Results come
 * either from the host activity's Bluetooth and device search or, when the fragment is created for
 * LAN search, from its own background thread. The fragment renders two lists owned by the host
 * activity; the activity's callbacks and the LAN thread edit those lists, then refresh the title
 * count and the adapter. The LAN thread runs off the main thread and hands its result back through
 * the fragment handler. A counter bumped by every start and stop lets the fragment drop results
 * from any search that was cancelled or replaced.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.adapters.NearbyDeviceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentNearbyDeviceBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyDeviceFragment extends BaseFragment<FragmentNearbyDeviceBinding> {
	private static final String TAG = "NearbyDeviceFragment";

	/**
	 * Host activity, set in onAttach. Its search lists, search flags and add-device helpers are
	 * shared with this fragment, and every other method here dereferences it.
	 */
	private AddDeviceActivity mActivity;
	private NearbyDeviceListAdapter mAdapter;

	/**
	 * True when built through newInstance(true). Refresh then runs the fragment's own LAN search
	 * instead of the activity's search.
	 */
	private boolean mIsFormLanSearch = false;
	/**
	 * Set only while a LAN search is running, so stopLanSearch resets the scanner once per search.
	 */
	private boolean mIsLanSearching = false;
	/**
	 * Generation number for LAN searches. Each thread keeps the value it started with and gives up
	 * once this differs. For example, a start makes it 1 and the thread holds 1; a stop makes it
	 * 2, so that thread's later checks fail and it posts nothing.
	 */
	private int mLanSearchID;

	public static NearbyDeviceFragment newInstance() {
		return new NearbyDeviceFragment();
	}

	/**
	 * The flag is read back in initViews under the same key; the no-argument factory leaves it
	 * false.
	 */
	public static NearbyDeviceFragment newInstance(boolean isFormLanSearch) {
		NearbyDeviceFragment fragment = new NearbyDeviceFragment();
		Bundle args = new Bundle();
		args.putBoolean("KYE_IS_FORM_LAN_SEARCH", isFormLanSearch);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		mActivity = (AddDeviceActivity) context;
	}

	@Override
	protected int[] bindClickId() {
		return new int[]{R.id.btn_left_common_top_bar, R.id.iv_refresh};
	}

	@Override
	protected void onClicked(View v) {
		LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + v + "]");
		int id = v.getId();
		if (id == R.id.btn_left_common_top_bar) {
			onBackPressed();
		} else if (id == R.id.iv_refresh) {
			// Ignored while any search is already running, so one tap never starts a second search
			// on top of another.
			if (mActivity.mIsSearching || binding.swipeToLoadLayoutNearbyDevice.isRefreshing()) {
				return;
			}
			if (mIsFormLanSearch) {
				// The LAN search cannot refuse, so the spinner is shown first. The activity search
				// may refuse, so the spinner is shown only when it reports that it started.
				binding.swipeToLoadLayoutNearbyDevice.setRefreshing(true);
				startLanSearch();
			} else {
				if (mActivity.startSearchDevice()) {
					binding.swipeToLoadLayoutNearbyDevice.setRefreshing(true);
				}
			}
		}
	}

	@Override
	public void initViews(View view) {
		LogUtil.d(TAG, "initViews() called with: view = [" + view + "]");

		binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_add_nearby_device);

		// Reset before reading arguments so that a missing bundle means activity search mode.
		mIsFormLanSearch = false;
		Bundle args = getArguments();
		if (args != null) {
			mIsFormLanSearch = args.getBoolean("KYE_IS_FORM_LAN_SEARCH", false);
		}

		// Shows the spinner when the activity began searching before this view existed.
		if (mActivity.mIsSearching) {
			binding.swipeToLoadLayoutNearbyDevice.setRefreshing(true);
		}

		binding.tvTitle.setText(Html.fromHtml(getString(R.string.device_search_total_found_some_device, mActivity.getSearchSize())));
		// The adapter receives the activity's own list objects. Later edits to those lists appear
		// after notifyDataSetChanged without handing over new lists.
		mAdapter = new NearbyDeviceListAdapter(mActivity.mSearchDeviceInfoList, mActivity.mSearchBleDeviceInfoList, new NearbyDeviceListAdapter.IClickListener() {
			@Override
			public void onItemClick(int pos, SearchDeviceInfo searchDeviceInfo) {
				LogUtil.d(TAG, "onItemClick() called with: pos = [" + pos + "]");
				LogUtil.feedback().d(TAG, "onItemClick() called with: pos = [" + pos + "]");
				// Rejects positions past the combined count reported by the activity, such as a
				// tap that arrives after the lists shrank.
				if (pos < 0 || pos >= mActivity.getSearchSize()) {
					return;
				}
				if (searchDeviceInfo == null) {
					return;
				}
				if (searchDeviceInfo.getType() == 1) {
					LogUtil.feedback().d(TAG, "onItemClick: type is ap");
					mActivity.handleAPDeviceClick(searchDeviceInfo);
				} else if (searchDeviceInfo.getType() == 2) {
					LogUtil.feedback().d(TAG, "onItemClick: type is search");
					// A LAN search result on the new platform is verified here directly. Any other
					// type-2 entry goes to the activity along with this fragment's handler.
					if (mIsFormLanSearch && searchDeviceInfo.getDeviceInfo() != null && searchDeviceInfo.getDeviceInfo().getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
						DeviceInfo newDeviceInfo = searchDeviceInfo.getDeviceInfo();
						// When this device was stored from an earlier LAN login, its saved name is
						// kept and its saved password is tried. Otherwise the fixed literal is
						// passed as the password.
						DeviceInfo oldDeviceInfo = DeviceManager.getInstance().getLanDevice(newDeviceInfo.getnDevID());
						if (oldDeviceInfo != null) {
							newDeviceInfo.setStrName(oldDeviceInfo.getStrName());
							mActivity.verifyLanDeviceLanPass(newDeviceInfo, oldDeviceInfo.getStrPassword(), true);
						} else {
							mActivity.verifyLanDeviceLanPass(newDeviceInfo, "origin", true);
						}
					} else {
						mActivity.handleLanDeviceClick(mBaseFragmentHandler, searchDeviceInfo);
					}
				} else if (searchDeviceInfo.getType() == 3) {
					LogUtil.feedback().d(TAG, "onItemClick: type is bluetooth");
					mActivity.handleBluetoothDeviceClick(searchDeviceInfo);
				}
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
		binding.recyclerEmptySupportRecyclerView.setLayoutManager(linearLayoutManager);
		binding.recyclerEmptySupportRecyclerView.setAdapter(mAdapter);
		binding.recyclerEmptySupportRecyclerView.setOutlineProvider(new ViewOutlineProvider() {

			@Override
			public void getOutline(View view, Outline outline) {
				// Rounds the list corners with a 30-pixel radius; setClipToOutline below makes the
				// children clip to that shape.
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
			}
		});
		binding.recyclerEmptySupportRecyclerView.setClipToOutline(true);

		binding.swipeToLoadLayoutNearbyDevice.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				LogUtil.feedback().d(TAG, "onRefresh");
				if (mIsFormLanSearch) {
					startLanSearch();
				} else {
					// The swipe gesture has already turned the spinner on, so it is turned off
					// here when the activity declines to start a search.
					if (!mActivity.startSearchDevice()) {
						binding.swipeToLoadLayoutNearbyDevice.setRefreshing(false);
					}
				}
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		LogUtil.feedback().d(TAG, "onBackPressed() called");
		// Stops the LAN search before leaving so its thread drops its result instead of posting
		// it.
		stopLanSearch();
		// With an empty back stack this fragment is the last screen, so the activity closes;
		// otherwise only this fragment is popped. The press is always reported as handled.
		if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
			mActivity.finish();
		} else {
			mActivity.getSupportFragmentManager().popBackStack();
		}
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Every kind of search is stopped when the fragment leaves the screen; a new one starts
		// only on refresh.
		mActivity.stopBLEDeviceSearch();
		mActivity.stopDeviceSearchThread();
		stopLanSearch();
	}

	// Nearby devices section

	public void onNearbyDeviceSearchStart() {
		LogUtil.feedback().d(TAG, "onNearbyDeviceSearchStart() called");
		// Returns quietly when there is no view binding.
		if (binding == null) {
			return;
		}
		if (!binding.swipeToLoadLayoutNearbyDevice.isRefreshing()) {
			binding.swipeToLoadLayoutNearbyDevice.setRefreshing(true);
		}
	}

	public void onDeviceSearchFinish() {
		LogUtil.feedback().d(TAG, "onDeviceSearchFinish() called");
		// Removes from the search list each entry that also appears among the Bluetooth results,
		// matching the id taken from the Bluetooth name against the entry's string id. For
		// example, a Bluetooth name yielding 12345 removes the first entry whose id is "12345", so
		// the device is listed once, under Bluetooth. Only the first match per Bluetooth entry is
		// removed.
		for (int i = 0; i < mActivity.mSearchBleDeviceInfoList.size(); i++) {
			int deviceID = BluetoothUtils.getDeviceIdFromBleName(mActivity.mSearchBleDeviceInfoList.get(i).getBleDevice());
			for (int j = 0; j < mActivity.mSearchDeviceInfoList.size(); j++) {
				SearchDeviceInfo searchDeviceInfo = mActivity.mSearchDeviceInfoList.get(j);
				if (searchDeviceInfo.getDeviceStrId().equals(String.valueOf(deviceID))) {
					mActivity.mSearchDeviceInfoList.remove(j);
					break;
				}
			}
		}

		// Each view is null-checked, so the list clean-up above still runs when there is no
		// binding.
		if (binding != null && binding.swipeToLoadLayoutNearbyDevice != null) {
			binding.swipeToLoadLayoutNearbyDevice.setRefreshing(false);
		}

		if (binding != null && binding.tvTitle != null) {
			binding.tvTitle.setText(Html.fromHtml(getString(R.string.device_search_total_found_some_device, mActivity.getSearchSize())));
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void onNearbyBleDeviceFound(SearchDeviceInfo searchDeviceInfo) {
		LogUtil.feedback().d(TAG, "onNearbyBleDeviceFound() called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
		String currentWiFiName = mActivity.getCurrentWiFiName();
		LogUtil.feedback().d(TAG, "onNearbyBleDeviceFound: currentWiFiName=" + currentWiFiName);
		boolean isOldDeviceAP = GlobalDefines.isOldPlatformDeviceAP(currentWiFiName);
		boolean isNewDeviceAP = GlobalDefines.isNewPlatformDeviceAP(currentWiFiName);
		// While the phone is joined to a device's own access point, only a Bluetooth device with
		// that access point's id is kept. Any other is taken out of the Bluetooth list, and the
		// method returns before refreshing the view.
		if (isOldDeviceAP || isNewDeviceAP) {
			if (searchDeviceInfo != null && searchDeviceInfo.getBleDevice() != null) {
				int deviceId = BluetoothUtils.getDeviceIdFromBleName(searchDeviceInfo.getBleDevice());
				if (deviceId != GlobalDefines.parseDeviceIDFormAPName(currentWiFiName)) {
					mActivity.mSearchBleDeviceInfoList.remove(searchDeviceInfo);
					return;
				}
			}
		}

		// Same de-duplication as onDeviceSearchFinish, so a device found both by Bluetooth and by
		// search is shown only as the Bluetooth entry.
		for (int i = 0; i < mActivity.mSearchBleDeviceInfoList.size(); i++) {
			int deviceID = BluetoothUtils.getDeviceIdFromBleName(mActivity.mSearchBleDeviceInfoList.get(i).getBleDevice());
			for (int j = 0; j < mActivity.mSearchDeviceInfoList.size(); j++) {
				SearchDeviceInfo info = mActivity.mSearchDeviceInfoList.get(j);
				if (info.getDeviceStrId().equals(String.valueOf(deviceID))) {
					mActivity.mSearchDeviceInfoList.remove(j);
					break;
				}
			}
		}

		binding.tvTitle.setText(Html.fromHtml(getString(R.string.device_search_total_found_some_device, mActivity.getSearchSize())));
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void startLanSearch() {
		LogUtil.feedback().d(TAG, "startLanSearch");
		// Bumping the id first makes any older thread stale before the new one starts.
		mLanSearchID++;
		mIsLanSearching = true;
		new LanSearchThread(mLanSearchID).start();
	}

	public void stopLanSearch() {
		LogUtil.feedback().d(TAG, "stopLanSearch");
		// Bumped even when no search runs, so a result that is already posted finds a mismatch and
		// is dropped.
		mLanSearchID++;
		if (mIsLanSearching) {
			mIsLanSearching = false;
			DeviceScanner.reset();
		}
		if (binding != null) {
			binding.swipeToLoadLayoutNearbyDevice.setRefreshing(false);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtil.i(TAG, "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);
		// Only this message is handled; any other value goes to the base class alone. A device
		// info with arg1 10000 is added directly, and one with arg2 -260 or -261 opens the
		// authorize screen for that device id. Every other case, including a missing bundle or
		// device info, ends in the failure toast.
		if (msg.what == 10407) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
				if (deviceInfo != null) {
					if (msg.arg1 == 10000) {
						mActivity.addDeviceDirect(deviceInfo);
						return;
					}

					if (msg.arg2 == -260 || msg.arg2 == -261) {
						AuthorizeActivity.actionStartForResult(mActivity, 1, deviceInfo.getnDevID());
						return;
					}
				}
			}
			showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
		// Authorization returns the device id, user name and password. They go into a new
		// DeviceInfo with fixed remaining fields, which is added directly. The id extra must be a
		// decimal integer, or Integer.parseInt throws.
		if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String deviceId = data.getStringExtra("KEY_DEVICE_ID");
					String loginName = data.getStringExtra("KEY_LOGIN_USERNAME");
					String loginPass = data.getStringExtra("KEY_LOGIN_PASSWORD");
					DeviceInfo deviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceId), "", "192.168.1.1", 8800, loginName, loginPass, "", deviceId + ".devices.example", Defines.SERVER_SAVE_TYPE_ADD);
					mActivity.addDeviceDirect(deviceInfo);
				}
			}
		}
	}

	/**
	 * Runs one LAN search. It finds the access point the phone is joined to if that belongs to a
	 * device, queries the LAN, filters the results and posts the final list to the main thread.
	 * mThreadID is checked between stages so that a stopped or replaced search ends early.
	 */
	private class LanSearchThread extends Thread {
		private final int mThreadID;

		public LanSearchThread(int threadID) {
			mThreadID = threadID;
		}

		@Override
		public void run() {
			String currentWiFiName = mActivity.getCurrentWiFiName();
			LogUtil.feedback().d(TAG, "LanSearchThread run: currentWiFiName=" + currentWiFiName);
			boolean isOldDeviceAP = GlobalDefines.isOldPlatformDeviceAP(currentWiFiName);
			boolean isNewDeviceAP = GlobalDefines.isNewPlatformDeviceAP(currentWiFiName);
			int apDeviceId = 0;
			SearchDeviceInfo apSearchDeviceInfo = null;
			if (isOldDeviceAP || isNewDeviceAP) {
				// Scans up to three times and stops at the first scan that lists any device access
				// point.
				final int TRY_SCAN_WIFI_MAX_COUNT = 3;
				for (int i = 0; i < TRY_SCAN_WIFI_MAX_COUNT; i++) {
					if (mThreadID != mLanSearchID) {
						break;
					}
					mActivity.scanWifiList();
					if (mActivity.mScanInfoAP.size() > 0) {
						break;
					}
				}
				LogUtil.feedback().d(TAG, "LanSearchThread run: scanAPList=" + (mActivity.mScanInfoAP == null ? null : mActivity.mScanInfoAP.toString()));
				for (int i = 0; i < mActivity.mScanInfoAP.size(); i++) {
					if (mThreadID != mLanSearchID) {
						break;
					}
					WifiScanInfo info = mActivity.mScanInfoAP.get(i);
					if (info != null) {
						if (info.getScanResult() != null) {
							// The scan result whose SSID equals the joined network becomes a
							// type-1 entry. Its id, parsed from the name, lets a matching LAN
							// result below carry the same access point details.
							if (currentWiFiName.equals(info.getScanResult().SSID)) {
								apDeviceId = GlobalDefines.parseDeviceIDFormAPName(info.getScanResult().SSID);
								NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
								nearbyDeviceInfo.setName(info.getScanResult().SSID);
								nearbyDeviceInfo.setScanResult(info.getScanResult());
								apSearchDeviceInfo = new SearchDeviceInfo(1, nearbyDeviceInfo, null);
								break;
							}
						}
					}
				}
			}
			if (mThreadID != mLanSearchID) {
				return;
			}
			List<SearchDeviceInfo> searchDeviceInfoList = new ArrayList<>();
			ArrayList<DeviceAsSearch> lanDeviceList = null;
			// The LAN is queried only while Wi-Fi is connected. Otherwise the list stays empty,
			// and the posted result empties the shown list.
			if (Functions.isWifiConnected(mActivity)) {
				lanDeviceList = DeviceScanner.getDeviceListFromLanByType3(2, 10);
				LogUtil.feedback().d(TAG, "LanSearchThread run: lanDeviceList=" + (lanDeviceList == null ? null : lanDeviceList.toString()));
			}
			if (lanDeviceList != null && lanDeviceList.size() > 0) {
				int ownAPDeviceId = GlobalDefines.parseDeviceIDFormAPName(currentWiFiName);
				for (DeviceAsSearch deviceAsSearch : lanDeviceList) {
					if (deviceAsSearch == null) {
						continue;
					}
					// On a device access point, only the device with the access point's own id is
					// kept.
					if ((isOldDeviceAP || isNewDeviceAP) && deviceAsSearch.getnDevID() != ownAPDeviceId) {
						LogUtil.feedback().d(TAG, "LanSearchThread run: filter lanDevice " + deviceAsSearch.getnDevID());
						continue;
					}
					// New-platform devices are skipped when they are base stations. They are also
					// skipped when their bind state is non-zero, unless the phone is on a
					// new-platform device access point.
					if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && deviceAsSearch.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION) {
						LogUtil.feedback().d(TAG, "LanSearchThread run: filter lanDevice iot station " + deviceAsSearch.getnDevID());
						continue;
					}
					if (!isNewDeviceAP && deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && deviceAsSearch.getBindState() != 0) {
						LogUtil.feedback().d(TAG, "LanSearchThread run: filter lanDevice iot " + deviceAsSearch.getnDevID());
						continue;
					}
					SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(2, null, deviceAsSearch);
					if (apDeviceId == deviceAsSearch.getnDevID() && apSearchDeviceInfo != null) {
						searchDeviceInfo.setNearbyDeviceInfo(apSearchDeviceInfo.getNearbyDeviceInfo());
					}
					searchDeviceInfoList.add(searchDeviceInfo);
				}
			}
			if (mThreadID != mLanSearchID) {
				return;
			}
			ArrayList<SearchDeviceInfo> returnSearchDeviceInfoList = new ArrayList<>();
			// Entries whose id comes out as 0 are dropped, as are devices already in
			// DeviceManager's device list. An entry with access point details takes its id from
			// the access point name; any other entry takes it from its device info.
			for (SearchDeviceInfo searchDeviceInfo : searchDeviceInfoList) {
				int deviceId = 0;
				if (searchDeviceInfo.getNearbyDeviceInfo() != null) {
					if (searchDeviceInfo.getNearbyDeviceInfo().getName() != null) {
						deviceId = GlobalDefines.parseDeviceIDFormAPName(searchDeviceInfo.getNearbyDeviceInfo().getName());
					}
				} else if (searchDeviceInfo.getDeviceInfo() != null) {
					deviceId = searchDeviceInfo.getDeviceInfo().getnDevID();
				}
				if (deviceId == 0) {
					continue;
				}
				boolean isSame = false;
				for (DeviceInfoWithAlarmMessage deviceInfo : DeviceManager.getInstance().getDeviceList()) {
					if (deviceInfo == null) {
						continue;
					}
					if (deviceId == deviceInfo.getnDevID()) {
						LogUtil.feedback().d(TAG, "LanSearchThread run: filter same " + searchDeviceInfo.getDeviceStrId());
						isSame = true;
						break;
					}
				}
				if (!isSame) {
					returnSearchDeviceInfoList.add(searchDeviceInfo);
				}
			}
			// Skips posting when the fragment handler is null.
			if (mThreadID != mLanSearchID || mBaseFragmentHandler == null) {
				return;
			}
			mBaseFragmentHandler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the main thread, since a stop can land between the post and
					// this run.
					if (mThreadID != mLanSearchID) {
						return;
					}
					// Ends this search, which hides the spinner and advances the id. It then swaps
					// the contents of the activity's list in place, so the adapter keeps the same
					// list object.
					stopLanSearch();
					mActivity.mSearchDeviceInfoList.clear();
					mActivity.mSearchDeviceInfoList.addAll(returnSearchDeviceInfoList);
					binding.tvTitle.setText(Html.fromHtml(getString(R.string.device_search_total_found_some_device, mActivity.getSearchSize())));
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
}
